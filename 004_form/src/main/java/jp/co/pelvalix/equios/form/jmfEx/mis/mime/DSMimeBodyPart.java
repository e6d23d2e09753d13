/*
 * Parses a MIME entity into a tree of parts. Header lines are read and unfolded, then parsed into
 * a map of Head records keyed by lowercase name on a HeaderReader thread, which is joined before
 * the map is used. A multipart entity skips to its first boundary and builds child parts that all
 * read through one shared DSBuffRead, until a child reports the closing delimiter or the input
 * ends. Any other entity has its body written to a temp file in a directory created per top-level
 * parse. getInputStream reads a body back, decoded when a transfer encoding is set, and close
 * releases those streams and deletes the directory in the background.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.mime;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.mail.MessagingException;
import javax.mail.internet.MimeUtility;

/**
 * MimeのBodyPartクラス
 */
@SuppressWarnings("unchecked")
public class DSMimeBodyPart {

  /**
   * Maps each header name, in lowercase, to its Head; a later header with the same name replaces
   * the earlier one. A HeaderReader thread fills it, so join must return before any lookup.
   */
  private Map mHeaderInfo;
  private InputStream mInputStream;
  private String[] mHeadStr;
  /**
   * Every readLine/readLine2 call sets this. It is true only when that call read no bytes because
   * the input had ended, and the constructors check it right after the headers to detect input
   * that ended before or during them.
   */
  private boolean line_end;
  /**
   * The top-level constructor creates this directory and hands it to every nested part, so all
   * body files of one parse share it.
   */
  private File tmpdir;
  /**
   * Path of the temp file that holds the body, still transfer-encoded; it stays null for multipart
   * parts, which write no body file.
   */
  private String mBodyFile = null;
  /**
   * True once the headers were read without the input ending; it stays false when a constructor
   * returned early.
   */
  private boolean mCompleate = false;
  /**
   * True when this part was followed by its parent's closing delimiter or by end of input, which
   * tells the parent's loop to stop.
   */
  private boolean mEndPart = false;
  /**
   * Child parts in stream order; assigned only when the part was parsed as multipart, otherwise
   * null.
   */
  private DSMimeBodyPart[] mPart;

  /**
   * One read-ahead buffer shared by all nested parts of a parse. Once it exists, every read must
   * go through it, because it has already pulled up to 8192 bytes past the caller's position out
   * of the raw stream.
   */
  private DSBuffRead dsbufread;
  /**
   * Holds the streams handed out by getInputStream so that close can close them together.
   */
  private Vector is_list = new Vector();

  private static final boolean SaveBody = false;

  /**
   * マルチパートのべースコンストラクタ
   * 
   * @param _InStream
   *            InputStream
   * @exception IOException
   */
  public DSMimeBodyPart(InputStream _InStream) throws IOException {
    
    mInputStream = _InStream;
    mCompleate = false;

    CreateHeader();

    try {
      join();// ヘッダー作成を終わるまで待機
    }
    catch (InterruptedException e) {
      e.printStackTrace();
    }
    // The input ended before an empty line closed the headers, so the object is left with
    // mCompleate false and no temp directory.
    if(line_end) return;

    mCompleate = true;

    // ファイルBody書き込み処理
    //テンポラリディレクトリ作成
    tmpdir = new File(DSMimeTemp.getTempDir(), gettmpstring());
    // One directory per top-level parse, under DSMimeTemp's base path, named by gettmpstring.
    tmpdir.mkdir();
    
    // ネスト処理
    if (isMimeType("multipart/*") && (getContentType().toLowerCase().indexOf("boundary") >= 0)) {
      String boundary = getBoundary();
      // バウンダリ文字まで読み飛ばし処理
      byte[] b;
      // The preamble before the first delimiter is read byte by byte from the raw stream and
      // discarded.
      while ((b = readLine()) != null) {
        if (new String(b).startsWith("--" + boundary)) {
          break;
        }
      }
      // Created only after the first delimiter has been consumed, because its constructor
      // immediately reads a block ahead from the same stream.
      dsbufread = new DSBuffRead(mInputStream);
      Vector vtmp = new Vector();

      DSMimeBodyPart part;
      while (true) {
        // Each child consumes its headers, its body and the delimiter line after it. A child whose
        // input ended during its headers is not kept, and the loop stops after a child that saw
        // the closing delimiter or end of input.
        part = new DSMimeBodyPart(mInputStream, boundary, tmpdir, dsbufread);
        if(part.line_end) break;
        vtmp.add(part);
        if (part.mEndPart == true) break;

      }

      mPart = new DSMimeBodyPart[vtmp.size()];
      vtmp.copyInto(mPart);
      // Closes the underlying stream through DSBuffRead.
      dsbufread.close();
    }
    else {
      // Non-multipart case: everything after the empty header line, up to the end of the stream,
      // is the body.
      BodyWrite();
    }
    mInputStream.close();

  }
  
  /**
   * マルチパートのサブコンストラクタ
   * 
   * @param _InStream
   *            InputStream
   * @param _Boundart
   *            String
   * @param _Tmpdir
   *            File
   * @exception IOException
   */
  private DSMimeBodyPart(InputStream _InStream, String _Boundart, File _Tmpdir, DSBuffRead _dsbufread) throws IOException {

    mInputStream = _InStream;
    tmpdir = _Tmpdir;
    dsbufread = _dsbufread;

    mCompleate = false;

    // Headers are read through the shared buffer, starting just after the parent's delimiter line.
    CreateHeader2();
    try {
      join();// ヘッダー作成を終わるまで待機
    }
    catch (InterruptedException e) {
      e.printStackTrace();
    }
    // The input ended during the headers; the parent sees line_end and discards this part.
    if(line_end) return;
    
    mCompleate = true;

    // ネスト処理
    if (isMimeType("multipart/*") && (getContentType().toLowerCase().indexOf("boundary") >= 0)) {
      String boundary = getBoundary();
      // バウンダリ文字まで読み飛ばし処理
      byte[] b;
      // Skips this part's own preamble up to its first inner delimiter.
      while ((b = readLine2()) != null) {
        if (new String(b).startsWith("--" + boundary)) {
          break;
        }
      }
      Vector vtmp = new Vector();
      DSMimeBodyPart part;
      while (true) {
        part = new DSMimeBodyPart(mInputStream, boundary, tmpdir, dsbufread);

        // A child that ran out of input ends this level too; line_end is passed up so the parent
        // also stops.
        if(part.line_end){
          line_end = true;
          break;
        }
        vtmp.add(part);
        if (part.mEndPart == true) break;
      }
      mPart = new DSMimeBodyPart[vtmp.size()];
      vtmp.copyInto(mPart);

      // After the inner parts, skips any epilogue up to the next delimiter line of the parent
      // boundary.
      while ((b = readLine2()) != null) {
        if (new String(b).startsWith("--" + _Boundart)) {
          break;
        }
      }

    // 親バウンダリの終端または入力終了の場合は最終パート
    if (b != null && !new String(b).startsWith("--" + _Boundart + "--")) return;
    mEndPart = true;
    return;

    }
    else {
      //バウンダリ文字が終わるまで処理をする

      if (BodyWrite2(_Boundart)) {
        // BodyWrite2 returns true when the body ended at the parent's closing delimiter or at end
        // of input; a plain delimiter means more siblings follow.
        mEndPart = true;
      }
    }

  }

  public boolean getCompleate() {
    return mCompleate;
  }

  public String[] getHeadStr(){
    return mHeadStr;
  }
  /**
   * コンテントタイプ情報を返す
   * 
   * @return String
   */
  public String getContentType() {
    // Head splits values on ',', so this returns only the first comma-separated token of the
    // header. Keys are stored lowercase, so the lookup uses a lowercase name.
    Head head = (Head) mHeaderInfo.get("content-type");
    if (head != null) {
      return head.getValue(0);
    }
    return null;
  }

  /**
   * Media type before the first ';' with its case kept; for example "text/plain; charset=x" gives
   * "text/plain". A ';' at index 0 is not cut.
   */
  public String getContentType2() {
    Head head = (Head) mHeaderInfo.get("content-type");
    if (head != null) {
      if (head.getValue(0).indexOf(";") > 0) {
        return head.getValue(0).substring(0, head.getValue(0).indexOf(";"));
      }
      else {
        return head.getValue(0);
      }
    }
    return null;
  }

  /**
   * コンテントID情報を返す
   * 
   * @return String
   */
  public String getContentID() {
    Head head = (Head) mHeaderInfo.get("content-id");
    if (head != null) {
      return head.getValue(0);
    }
    return null;
  }

  /**
   * 内容が添付情報か本文かを返す
   * 
   * @return String（すべて大文字）
   */
  public String getDisposition() {
    // For example, "attachment; filename=a.txt" gives "ATTACHMENT".
    Head head = (Head) mHeaderInfo.get("content-disposition");
    if (head != null) {
      if (head.getValue(0).indexOf(";") > 0) {
        return head.getValue(0).substring(0, head.getValue(0).indexOf(";")).toUpperCase();
      }
      else {
        return head.getValue(0).toUpperCase();
      }
    }
    return null;
  }

  /**
   * 添付情報の場合ファイル名を返す
   * 
   * @return String
   */
  public String getFileName() {
    // Takes all text after "filename=" in Content-Disposition, without cutting at ';', and passes
    // it through StrLib.delDoubleCoat. Without a match it falls back to "name=" in Content-Type. A
    // match at index 0 is ignored in both cases.
    Head head = (Head) mHeaderInfo.get("content-disposition");
    if (head != null) {
      if (head.getValue(0).indexOf("filename=") > 0) {
        return StrLib.delDoubleCoat(head.getValue(0).substring(head.getValue(0).indexOf("filename=") + 9, head.getValue(0).length()));
      }
    }
    // 添付ファイル名取得
    head = (Head) mHeaderInfo.get("content-type");
    if (head != null) {
      if (head.getValue(0).indexOf("name=") > 0) {
        return StrLib.delDoubleCoat(head.getValue(0).substring(head.getValue(0).indexOf("name=") + 5, head.getValue(0).length()));
      }
    }
    return null;
  }

  /**
   * エンコード種類を返す
   * 
   * @return String
   */
  public String getEncoding() {
    Head head = (Head) mHeaderInfo.get("content-transfer-encoding");
    if (head != null) {
      // Lowercased here; getInputStream passes this value straight to MimeUtility.decode.
      return head.getValue(0).toLowerCase();
    }
    return null;
  }

  /**
   * バウンダリ区切り文字を返す
   * 
   * @return String
   */
  public String getBoundary() {
    Head head = (Head) mHeaderInfo.get("content-type");
    if (head != null) {
      if (head.getValue(0).indexOf("boundary=") > 0) {
        // 9 is the length of "boundary=". Parameters after the next ';' are cut off.
        String bnd = head.getValue(0).substring(head.getValue(0).indexOf("boundary=") + 9, head.getValue(0).length());
        // For example, "multipart/mixed; boundary="xyz"; type=a" first gives ""xyz"; type=a",
        // which this line cuts to ""xyz"" before StrLib.delDoubleCoat.
        if (bnd.indexOf(";") >= 0) bnd = bnd.substring(0, bnd.indexOf(";")).trim();
        return StrLib.delDoubleCoat(bnd);
      }
    }
    return null;
  }

  /**
   * MIMEバージョンを返す
   * 
   * @return String
   */
  public String getMimeVersion() {
    Head head = (Head) mHeaderInfo.get("mime-version");
    if (head != null) {
      return head.getValue(0);
    }
    return null;
  }

  /**
   * 本文の総数を返します。
   * 
   * @return int
   */
  public int getCount() {
    // Throws NullPointerException for a part that was not parsed as multipart, since mPart is then
    // null.
    return mPart.length;
  }

  /**
   * 本文の番号で指定された、body要素を抽出して返します。
   * 
   * @param part
   *            int
   * @return DSMimeBodyPart
   */
  public DSMimeBodyPart getBodyPart(int part) {
    return mPart[part];
  }

  /**
   * 指定されたMIMEタイプがContent-Type ヘッダーのMIMEタイプ部分と一致するかどうかを調べます。
   * 例えば、Content-Typeヘッダーが"text/plain"ならば、PART.isMimeType("text/plain")はtrue になります。
   * mimeTypeの末尾が"*"の場合は、"*"より前の部分で前方一致すればtrue
   * を返します。
   * 
   * @param mimeType
   *            String
   * @return boolean
   */
  public boolean isMimeType(String mimeType) {
    Head head = (Head) mHeaderInfo.get("content-type");
    if (head != null) {
      String type;
      if (head.getValue(0).indexOf(";") > 0) {
        type = head.getValue(0).substring(0, head.getValue(0).indexOf(";"));
      }
      else {
        type = head.getValue(0);
      }
      if(mimeType.endsWith("*")){
        if(type.startsWith(mimeType.substring(0, mimeType.length() - 1))){
          return true;
        }
      }
      else{
        if(type.equals(mimeType)){
          return true;
        }
      }
      return false;
    }
    return false;
  }

  /**
   * Waits for the header reader, then renders each Head as "name: v1, v2" in the LinkedHashMap's
   * first-insertion order, with names in lowercase.
   */
  public String[] getRequestHeaders() {// ヘッダーリスト作成
    try {
      join();
    }
    catch (InterruptedException e) {
      e.printStackTrace();
    }

    List list = new ArrayList();
    list.addAll(mHeaderInfo.keySet());

    String[] headArray = new String[list.size()];
    for (int i = 0; i < list.size(); i++) {
      String key = (String) list.get(i);
      Head hd = (Head) mHeaderInfo.get(key);
      headArray[i] = hd.toString();
    }

    return headArray;
  }

  /**
   * 対応するヘッダーフィールドを返します。
   * 
   * @param name
   *            String
   * @return String[]
   */
  public String[] getHeader(String name) {
    // name must be lowercase, because keys are stored lowercased. Returns the comma-split values,
    // or null when the header is missing or its line had no ':'.
    Head head = (Head) mHeaderInfo.get(name);
    if (head != null) {
      return head.getValues();
    }
    return null;
  }

  /**
   * 本文のコンテントをシリアルIOのストリームとして戻します。 スト
   * リームが解読されて、ソースに適合したimportファイルで利用できるようにします。
   * ContentTransferEncodingヘッダーフィールドの値を調べます。 場合は、解読しようとします。
   * JAVAなしのリソースとして、束縛されたjava.io.InputStreamを返すべきです。
   * 
   * @return InputStream
   * @exception FileNotFoundException
   * @exception MessagingException
   */
  public InputStream getInputStream() throws FileNotFoundException, MessagingException {
    // Each call opens a new stream on mBodyFile, so the part needs a body file, which multipart
    // parts lack. With an encoding, both the raw FileInputStream and the decoding stream are
    // recorded so that close releases both.
    InputStream inputStream = null;
    if (getEncoding() != null) {
      FileInputStream fis = new FileInputStream(mBodyFile);
      BufferedInputStream bsi = new BufferedInputStream(fis);
      is_list.add(fis);
      inputStream = MimeUtility.decode(bsi, getEncoding());
    }
    else {
      inputStream = new FileInputStream(mBodyFile);
    }
    is_list.add(inputStream);

    return inputStream;
  }

  public void close(){

    if (is_list.size() > 0) {
      InputStream[] is = new InputStream[is_list.size()];
      is_list.copyInto(is);
      for (int i = 0; i < is_list.size(); i++) {
        try{
          is[i].close();
        }catch(Exception e){
        }
      }
    }

    // Sub-parts share the top-level tmpdir, so close on any part schedules deletion of the
    // directory that holds every part's body file. Deletion runs on its own thread and this method
    // does not wait for it.
    if (tmpdir != null) {
      DelTmpFolder deltmpfolder = new DelTmpFolder(tmpdir);
      deltmpfolder.start();
    }
  }

  /**
   * 指定Streamから１行読み込む
   * 
   * @exception IOException
   */
  private byte[] readLine() throws IOException {

    // Reads byte by byte up to LF or CRLF and keeps the line break; a CR not followed by LF stays
    // inside the line. It makes at most 8192 passes per call, so a longer line comes back in
    // pieces. For example, "ab\r\ncd" returns "ab\r\n" and leaves "cd".
    ByteArrayOutputStream baos = new ByteArrayOutputStream();

    int data;
    for (int i = 0; i < 8192; i++) {

      if ((data = mInputStream.read()) < 0) break;
      baos.write(data);

      if (data == 13) {
        if ((data = mInputStream.read()) < 0) break;
        baos.write(data);
        if (data == 10) break;
      }
      else if (data == 10) {
        break;
      }
    }

    if(baos.size() == 0){
      line_end = true;
      return null;
    }
    else{
      line_end = false;
      return baos.toByteArray();
    }
  }

  /**
   * Same line rule as readLine, but reads through the shared DSBuffRead.
   */
  private byte[] readLine2() throws IOException {

    ByteArrayOutputStream baos = new ByteArrayOutputStream();

    int data;
    for (int i = 0; i < 8192; i++) {

      if ((data = dsbufread.buff_read()) < 0) break;
      baos.write(data);

      if (data == 13) {
        if ((data = dsbufread.buff_read()) < 0) break;
        baos.write(data);
        if (data == 10) break;
      }
      else if (data == 10) {
        break;
      }
    }

    if(baos.size() == 0){
      line_end = true;
      return null;
    }
    else{
      line_end = false;
      return baos.toByteArray();
    }
  }

  /**
   * ファイルに内容を書き込む
   * 
   * @exception IOException
   */
  private void BodyWrite() throws IOException {

    // Copies the rest of the raw stream unchanged into a new temp file; decoding happens only in
    // getInputStream.
    File fl = File.createTempFile("mim", ".dat", tmpdir);
    mBodyFile = fl.getAbsolutePath();
    //データ書き込み
    OutputStream fos = new  FileOutputStream(fl);

    byte[] bits = new byte[8192];
    int bytesRead = 0;
    while ((bytesRead = mInputStream.read(bits, 0, bits.length)) > -1) {
      fos.write(bits, 0, bytesRead);
    }
    fos.close();

  }

  /**
   * ファイルに内容を書き込む
   * 
   * @exception IOException
   */
  private boolean BodyWrite2(String _Boundart) throws IOException {
    OutputStream fos = null;

    boolean fg = false;

    File fl = File.createTempFile("mim", ".dat", tmpdir);
    mBodyFile = fl.getAbsolutePath();
    fos = new FileOutputStream(fl);
    BufferedOutputStream bout = new BufferedOutputStream(fos);

    // Delimiter lines are looked for only among lines shorter than this. For example, boundary
    // "abc" gives 10, and both "--abc" + CRLF (7 bytes) and "--abc--" + CRLF (9 bytes) qualify.
    int check_len = _Boundart.length()+7; //基準ヘッダーサイズ--~~~~~~~~--
    byte[] b;
    byte[] pend = new byte[0];
    while((b = readLine2()) != null){
      if(b.length  < check_len){
        if(new String(b).startsWith("--"+_Boundart)) break;
      }
      // Each line break is held back and written only when another body line follows, so the
      // line break before the delimiter line is not written into the body file.
      bout.write(pend,0,pend.length);
      // For example, the lines "A" CRLF, "B" CRLF, "--abc" CRLF leave "A" CRLF "B" in the file.
      int n = b.length;
      if (n >= 2 && b[n - 2] == 13 && b[n - 1] == 10) n -= 2;
      else if (n >= 1 && b[n - 1] == 10) n -= 1;
      bout.write(b,0,n);
      pend = new byte[b.length - n];
      System.arraycopy(b, n, pend, 0, pend.length);

    }
  // The loop also ends with b null at end of input; that case and the closing delimiter both mark
  // this as the last part.
  if (b == null || (new String(b).startsWith("--" + _Boundart + "--"))){
    fg = true;
  }

  try{
    bout.flush();
    bout.close();
  }
  catch(Exception e){
  }
  try{
    fos.flush();
    fos.close();
  }
  catch(Exception e){
  }
  return fg;
  }

  /**
   * Builds a directory name from the current time as yyMMddHHmmss, followed by a hyphen and a
   * random integer from 0 to 9998.
   */
  private String gettmpstring(){
    
    long Cal = new Date().getTime();
    SimpleDateFormat sismt = new SimpleDateFormat("yyMMddHHmmss");
    long rand = (long)(Math.random()*9999);
    StringBuffer ymd = new StringBuffer();
    ymd.append("");
    ymd.append(    sismt.format(new Date(Cal))    );
    ymd.append("");
    ymd.append("-");
    ymd.append(rand);
    
    return ymd.toString();
  }

  /**
   * Requires mHeaderInfo to be set, which CreateHeader or CreateHeader2 does.
   */
  protected void join() throws InterruptedException{
    ((HeaderInfo) mHeaderInfo).join();
  }

  /**
   * Reads header lines up to the first empty line, dropping each line's break and surrounding
   * blanks. A line ending in ';' is held and joined to the following lines with one space, so
   * "Content-Type: multipart/mixed;" followed by "boundary=x" becomes one entry. Other
   * continuation lines stay as separate entries. If the input ends first, a held line is not
   * stored.
   */
  private void CreateHeader() throws IOException {
    
    Vector headvt = new Vector();
    byte[] b = new byte[1];
    String str = "";
    String tmpstr = "";
    byte[] d;

    while ((d = readLine()) != null) {
      b = d;
      str = "";
      if (b.length >= 2 && b[b.length - 2] == 13 && b[b.length - 1] == 10) {
        str = new String(b, 0, b.length - 2);
      }
      else if (b.length >= 1 && (b[b.length - 1] == 13 || b[b.length - 1] == 10)) {
        str = new String(b, 0, b.length - 1);
      }
      else {
        str = new String(b);
      }

      // 一行の前後に空白あったら削除
      if(!str.equals("")){
        str = StrLib.endsSpase2(StrLib.startsSpase2(str));

        if(str.endsWith(";")){
          if(tmpstr != ""){
            tmpstr = tmpstr + " " + str;
          }
          else{
            tmpstr = str;
          }
          continue;
        }
        else{
          if(tmpstr != ""){
            headvt.add(tmpstr + " " + str);
          }
          else{
            headvt.add(str);
          }
          tmpstr = "";
        }
      }
      else{
        if(tmpstr != ""){
          headvt.add(tmpstr);
        }
        break;
      }
    }
    mHeadStr = new String[headvt.size()];
    headvt.copyInto(mHeadStr);

    // Starts the HeaderReader thread that parses mHeadStr into the map.
    mHeaderInfo = new HeaderInfo();
    try {
      join();
    }
    catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  /**
   * Same as CreateHeader, but reads through the shared DSBuffRead.
   */
  private void CreateHeader2() throws IOException {

    Vector headvt = new Vector();
    byte[] b = new byte[1];
    String str = "";
    String tmpstr = "";
    byte[] d;

    while ((d = readLine2()) != null) {
      b = d;
      str = "";
      if (b.length >= 2 && b[b.length - 2] == 13 && b[b.length - 1] == 10) {
        str = new String(b, 0, b.length - 2);
      }
      else if (b.length >= 1 && (b[b.length - 1] == 13 || b[b.length - 1] == 10)) {
        str = new String(b, 0, b.length - 1);
      }
      else {
        str = new String(b);
      }

      // 一行の前後に空白あったら削除
      if(!str.equals("")){
        str = StrLib.endsSpase2(StrLib.startsSpase2(str));

        if(str.endsWith(";")){
          if(tmpstr != ""){
            tmpstr = tmpstr + " " + str;
          }
          else{
            tmpstr = str;
          }
          continue;
        }
        else{
          if(tmpstr != ""){
            headvt.add(tmpstr + " " + str);
          }
          else{
            headvt.add(str);
          }
          tmpstr = "";
        }
      }
      else{
        if(tmpstr != ""){
          headvt.add(tmpstr);
        }
        break;
      }
    }
    mHeadStr = new String[headvt.size()];
    headvt.copyInto(mHeadStr);

    mHeaderInfo = new HeaderInfo();
    try {
      join();
    }
    catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  public String getMBodyFile(){
    return mBodyFile;
  }

  /**
   * ヘッドレコードクラス
   */
  @SuppressWarnings("unused")
  class Head {
    private final String headkey;
    private final String[] values;
    private final String value;

    /**
     * コンストラクタ
     * 
     * @param _HeadString
     *            ヘッダー行
     */
    private Head(String _HeadString) {
      // The key is the lowercased text before the first ':', and values are the rest split on ','
      // and trimmed. For example, "Accept: a, b" gives key "accept", values "a" and "b", and value
      // "a, b". Without a ':' the whole line becomes the key and both value fields are null.
      int idx = 0;
      if ((idx = _HeadString.indexOf(":")) != -1) {
        headkey = _HeadString.substring(0, idx).toLowerCase();
        value = _HeadString.substring(idx + 1, _HeadString.length()).trim();
        StringTokenizer st = new StringTokenizer(_HeadString.substring(idx + 1, _HeadString.length()), ",");
        int size = st.countTokens();
        values = new String[size];
        for (int i = 0; i < size; i++) {
          values[i] = st.nextToken().trim();
        }
      }
      else {
        headkey = _HeadString;
        value = null;
        values = null;
      }
    }

    private String getKey() {
      return headkey;
    }

    private String getValue() {
      return value;
    }

    private String[] getValues() {
      return values;
    }

    private String getValue(int strindex) {
      if (values.length > strindex) return values[strindex];
      return null;
    }

    public String toString() {
      StringBuffer sb = new StringBuffer(headkey);
      if (values != null) {
        sb.append(": ");
        if (values.length > 0) sb.append(values[0]);
        for (int i = 1; i < values.length; i++) {
          sb.append(", ");
          sb.append(values[i]);
        }
      }
      return sb.toString();
    }

    private int getValueSize(){
      if (values != null){
        return values.length;
      }
      return 0;
    }
  }

  /**
   * ヘッダーマップ取得クラス：ヘッダー情報の取得と保持用
   */
  class HeaderInfo extends LinkedHashMap {
    private HeaderReader mRead;
    boolean success = false;

    /**
     * コンストラクタ
     * 
     * @exception IOException
     */
    private HeaderInfo() throws IOException {
      // The map is filled on a separate thread started here, so readers must call join first.
      mRead = new HeaderReader();
      mRead.start();
    }

    private void join() throws InterruptedException{
      mRead.join();
    }
    /**
     * ヘッダー取得クラス
     * 
     */
    class HeaderReader extends Thread {

      public void run() {
        // Stops at the first null or empty line. Entries are put in order, so for a repeated name
        // the last value wins.
        for (int i = 0; i < mHeadStr.length; i++) {
          try {
            String str = mHeadStr[i];
            if (str == null || str.length() == 0) {
              return;
            }
  
            Head head = new Head(str);
            HeaderInfo.this.put(head.getKey(), head);
          }
          catch (java.lang.NullPointerException e) {
            continue;
          }
          catch (Exception e) {
            success = false;
            return;
          }
        }
      }
    }
  }

  /**
   * バッファーサイズ分を読み込み処理
   */
  class DSBuffRead {
    public static final int DSMaxBufferSise = 8192;
    private byte[] mimbyte = null;
    private ByteArrayInputStream mimbais = null;
    private InputStream is = null;
    public DSBuffRead(InputStream isin) throws IOException{
      is = isin;
      mimbyte = new byte[DSMaxBufferSise];
      int read = is.read(mimbyte);//完全読み込みは出来ない
      mimbais = new ByteArrayInputStream(mimbyte,0,read);
    }

    /**
     * Returns the next byte (0 to 255) or -1. When the buffer is used up it refills with one read
     * from the stream, and it returns -1 once that read yields no bytes.
     */
    public int buff_read() throws IOException{
      int data;
      if ((data = mimbais.read()) < 0) {
        int read = is.read(mimbyte);
        if (read > 0){
          mimbais = new ByteArrayInputStream(mimbyte,0,read);
          data = mimbais.read();
        }
        else{
          data = -1;
        }
      }
      return data;
    }

    public void close() throws IOException{
      is.close();
    }
  }
}
