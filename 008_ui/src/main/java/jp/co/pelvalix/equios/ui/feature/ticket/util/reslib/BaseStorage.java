/*
 * Caches sectioned resource files, made of "[name]" header lines followed by key=value lines, as a
 * map from absolute file path to a map from section name to Properties, and rereads a file when
 * its modification time grows or its size changes. Edits come in through putProperties and
 * putTagProperties, which store a section's Properties. The writeProperties overloads that take
 * arguments only record what should be saved: a whole file, a whole section or single keys. The
 * no-argument writeProperties then rewrites each recorded file: it copies the old file line by
 * line into a ".temp" file, replaces marked keys in place, appends marked keys and sections that
 * are missing, and swaps the temp file in. The marks stay after writing.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util.reslib;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.common.util.StringEx;
import jp.co.pelvalix.equios.ui.feature.ticket.exception.GuiException;
import jp.co.pelvalix.equios.ui.feature.ticket.util.Pair;
import jp.co.pelvalix.equios.ui.feature.ticket.util.log.LogUtilities;

/**
 * リソースファイル管理用基底クラス<br>
 * WARNING!!! このクラスは、スーパークラスであり、ＵＩに直結するクラスではありません<br>
 * 
 */
public abstract class BaseStorage {

    /**
     * プロパティを保持するクラス <br>
     * 保持方法について= , Hashtable( [ファイルパス], Hashtable([クラス名] , [プロパティ]) )
     */
    private Hashtable m_PropertyList = new Hashtable();

    /**
     * 書き込み対象を保持するクラス <br>
     * 保持方法= , Hashtable( [ファイルパス], ALL_PROPERTIES または Hashtable([クラス名] , [ALL_PROPERTIES または Vector(key)] ) )
     */
    private Hashtable m_WritePropertyList = new Hashtable();

    /**
     * writeProperties() が保持するデータがすべての項目を表す事を明示する１項目
     */
    private String ALL_PROPERTIES = "ALL";


    /**
     * リソースファイルの更新時間を保持するクラス
     */
    private Map m_LastModified = new HashMap();

    /**
     * リソースファイルの容量を保持するクラス
     */
    private Map m_FileLength = new HashMap();

    /**
     * The constructor is protected, so only subclasses create instances.
     */
    protected BaseStorage() {}



    /**
     * 選択したタグの Properties を Hashtable に保存します
     * 
     * @param inFilePath
     *            プロパティファイルパス
     * @param inClassName
     *            プロパティのキータグ
     * @param inProp
     *            プロパティ
     *            <p>
     *            NOTE!!! ProblemCode :無し
     *            </p>
     */
    public void putProperties(String inFilePath, String inClassName, Properties inProp) {

        // Args Check
        if (inFilePath == null || inClassName == null || inProp == null) { return; }

        // The path is used as given. getProperties and write look entries up by absolute path, so
        // only an absolute path here reaches the same entry they use.
        Hashtable oTable = getClassTable(inFilePath);

        Properties oBack = (Properties) oTable.get(inClassName);
        // copyProperty returns inProp itself whenever an old section exists, and inProp is
        // non-null here, so the caller's own Properties object is stored and later changes made
        // through it show up in the cache.
        oTable.put(inClassName, copyProperty(inProp, oBack));
    }

    /**
     * プロパティを新旧で混合します、 基準は inNew となります。 inOld は破壊されます。
     */
    private Properties copyProperty(Properties inNew, Properties inOld) {

        // With no new properties the old section is kept unchanged.
        if (inNew == null) { return inOld; }

        if (inOld == null) { return inNew; }

        // What is combined, and in which direction, is up to GuiUtilities.copyProperty. The object
        // returned below is always inNew, never a copy.
        GuiUtilities.copyProperty(inNew, inOld);

        return inNew;
    }

    /**
     * ファイルパスをキーとする、クラス Table を返す。 存在しない場合は、登録を行う
     */
    private Hashtable getClassTable(String inFilePath) {

        Hashtable oTable = (Hashtable) m_PropertyList.get(inFilePath);
        // The per-file section table is created on first use, so callers never receive null.
        if (oTable == null) {
            oTable = new Hashtable();
            m_PropertyList.put(inFilePath, oTable);
        }

        return oTable;
    }

    /**
     * 選択したタグの Properties を返します
     * 
     * @param inFilePath
     *            ロードしたいリソースファイル
     * @param inClass
     *            Properties を取得するクラス
     * @return 選択されたタグにあるプロパティ
     *         <p>
     *         NOTE!!! ProblemCode :無し
     *         </p>
     */
    public Properties getProperties(String inFilePath, Class inClass) throws GuiException {

        try {

            // Args Check
            if (inClass == null) { throw new GuiException("The param(inClass) is null.", 201); }

            // The section is looked up by the fully qualified name, so a class Login in package p
            // reads the section headed "[p.Login]".
            return getProperties(inFilePath, inClass.getName());
        }
        catch (GuiException e) {
            // The same exception instance is rethrown after this method is added to its trail.
            e.addClassMethod("BaseStorage", "getProperties");
            throw e;
        }
    }

    /**
     * 選択したタグの Properties を返します
     * 
     * @param inFilePath
     *            ロードしたいリソースファイル
     * @param inClassName
     *            Properties を取得するクラス名
     * @return 選択されたタグにある Properties
     *         <p>
     *         NOTE!!! ProblemCode :無し
     *         </p>
     */
    public Properties getProperties(String inFilePath, String inClassName) throws GuiException {

        GuiException oException = null;
        try {
            // Argements Check
            if (inFilePath == null) { throw new GuiException("The param(inFilePath) is null.",
                    201); }

            // Argements Check
            if (inClassName == null) { throw new GuiException("The param(inClassName) is null.",
                    201); }

            File oFile = new File(inFilePath);
            // Using the absolute path lets relative and absolute spellings of one file share a
            // single cache entry and its recorded time and length.
            String oKey = oFile.getAbsolutePath();

            Hashtable oClassTable = (Hashtable) m_PropertyList.get(oKey);

            // The recorded time and length default to 0, so a file missing on disk (time 0, length
            // 0) with an entry made by putTagProperties is served from the cache. A reread
            // replaces the whole entry, which drops sections put but not yet written.
            if (oClassTable == null || oFile.lastModified() > getLastModified(oKey)
                    || oFile.length() != getFileLength(oKey)) {
                oClassTable = read(oKey);
                if (oClassTable == null) { return null; }
                m_PropertyList.put(oKey, oClassTable);
            }

            // Returns null when the file has no such section.
            return (Properties) oClassTable.get(inClassName);

        }
        catch (GuiException ex) {
            oException = ex;
        }
        catch (Exception ex) {
            // Any other failure is wrapped, so callers only ever see GuiException.
            oException = new GuiException(ex);
        }

        if (oException != null) {
            oException.addClassMethod("BaseStorage", "getProperties");
            throw oException;
        }

        return null;
    }

    /**
     * プロパティを削除する。
     * 
     * @param inFilePath
     *            プロパティファイル
     */
    public void remove(String inFilePath) throws GuiException {

        GuiException oException = null;
        try {

            if (inFilePath == null) { throw new GuiException("The param(inFilePath) is null.",
                    201); }

            // Only the cached sections are dropped. The recorded time, length and write marks
            // remain, and the next getProperties rereads the file because the entry is gone.
            m_PropertyList.remove(new File(inFilePath).getAbsolutePath());
        }
        catch (Exception ex) {
            // The GuiException thrown for a null path is caught here as well, so it reaches the
            // caller wrapped inside a new GuiException.
            oException = new GuiException(ex);
        }

        if (oException != null) {
            oException.addClassMethod("BaseStorage", "remove");
            throw oException;
        }
    }

    /**
     * プロパティごとの状態を出力します
     */
    public void print() {

        // Prints to standard output each section name followed by its key/value pairs. File paths
        // are not printed, and the order follows Hashtable enumeration.
        Enumeration oFiles = m_PropertyList.keys();
        while (oFiles.hasMoreElements()) {

            String oFileKey = (String) oFiles.nextElement();
            Hashtable oClasses = (Hashtable) m_PropertyList.get(oFileKey);
            Enumeration oClassEnm = oClasses.keys();
            while (oClassEnm.hasMoreElements()) {

                String oClassKey = (String) oClassEnm.nextElement();
                System.out.println("class name = " + oClassKey);

                Properties oProp = (Properties) oClasses.get(oClassKey);
                Enumeration oPropEnm = oProp.keys();
                while (oPropEnm.hasMoreElements()) {

                    String oKey = (String) oPropEnm.nextElement();
                    String oValue = (String) oProp.get(oKey);
                    System.out.println("key = " + oKey + " , value = " + oValue);
                }
            }
        }
    }

    /**
     * プロパティファイルの内容において、inFilePathプロパティファイルの パスを記録しておき、後ほど、実際にすべてのプロパティを書き込みます。<br>
     * 
     * @param inFilePath
     *            プロパティファイルパス
     */
    public void writeProperties(String inFilePath) {

        String oKey = new File(inFilePath).getAbsolutePath();

        // Marking the whole file replaces any section or key marks recorded earlier for it.
        m_WritePropertyList.put(oKey, ALL_PROPERTIES);
    }

    /**
     * プロパティファイルの内容において、inFilePath,inClassName で特定される すべてのプロパティを保存対象にします。<br>
     * 本メソッドが呼び出されたのち、 writeProperties が呼び出される場合、inFilePath, inClassName で特定される プロパティが実際に
     * writeProperties により書き込まれます。
     * 
     * @param inFilePath
     *            プロパティファイルパス
     * @param inClassName
     *            クラスキー名
     */
    public void writeProperties(String inFilePath, String inClassName) {

        String oKey = new File(inFilePath).getAbsolutePath();

        //
        // ファイルパスより クラス取得
        //
        Object oValue = m_WritePropertyList.get(oKey);
        // Three cases. With no mark yet, a table is created with this section set to ALL. A
        // whole-file mark already covers the section, so nothing changes. With a table, the
        // section becomes ALL, replacing any key list; for example {A=[x]} becomes {A=ALL}.
        if (oValue == null) {
            // 管理対象が無い場合

            oValue = new Hashtable();

            //
            // クラス書き込み
            //
            ((Hashtable) oValue).put(inClassName, ALL_PROPERTIES);

            //
            // ファイルキーを切り替え
            //
            m_WritePropertyList.put(oKey, oValue);
        }
        else if (oValue.equals(ALL_PROPERTIES)) {
            // なにもしない

        }
        else if (oValue instanceof Hashtable) {

            //
            // クラス書き込み
            //
            ((Hashtable) oValue).put(inClassName, ALL_PROPERTIES);
        }
    }

    /**
     * プロパティフアイルの内容において、inFilePath,inClassName,inKey で特定 されるプロパティを保存対象にします。<br>
     * 本メソッドが呼び出されたのち、 writeProperties が呼び出される場合、inFilePath, inClassName で特定される プロパティが実際
     * writeProperties により書き込まれます。
     */
    public void writeProperties(String inFilePath, String inClassName, String inKey) {

        String oKey = new File(inFilePath).getAbsolutePath();

        //
        // ファイルパスより クラス取得
        //
        Object oValue = m_WritePropertyList.get(oKey);

        // With no mark yet, the file gets a table whose section holds a one-key list; for example
        // marking (f, A, x) gives {A=[x]}.
        if (oValue == null) {
            // 管理対象が無い場合

            oValue = new Hashtable();

            //
            // キーを追加
            //
            Vector oKeyList = new Vector();
            oKeyList.addElement(inKey);

            //
            // クラス情報を書き込み
            //
            ((Hashtable) oValue).put(inClassName, oKeyList);

            //
            // ファイルキーを切り替え
            //
            m_WritePropertyList.put(oKey, oValue);
        }
        else if (oValue.equals(ALL_PROPERTIES)) {
            // なにもしない

        }
        else if (oValue instanceof Hashtable) {

            Object oClassValue = ((Hashtable) oValue).get(inClassName);

            // A section not yet marked gets a new one-key list. A section already marked ALL
            // already covers every key, so nothing is added.
            if (oClassValue == null) {

                //
                // キーを追加
                //
                Vector oKeyList = new Vector();
                oKeyList.addElement(inKey);

                //
                // クラス情報を書き込み
                //
                ((Hashtable) oValue).put(inClassName, oKeyList);
            }
            else if (oClassValue.equals(ALL_PROPERTIES)) {

            }
            else if (oClassValue instanceof Vector) {
                // キーが存在しない場合のみ書き込みを行う
                if (!((Vector) oClassValue).contains(inKey)) {

                    ((Vector) oClassValue).addElement(inKey);
                }
            }
        }
    }



    /**
     * 現在、書き込み予定のリソースファイル群を実際に 書き込む。
     */
    public void writeProperties() {

        //
        // キー取得
        //
        Enumeration oFilePathes = m_WritePropertyList.keys();

        //
        // インデックス抽出
        //
        while (oFilePathes.hasMoreElements()) {

            //
            // ファイルパス
            //
            String oFilePath = (String) oFilePathes.nextElement();

            //
            // 書き込み
            //
            try {
                // Files are written in Hashtable enumeration order. Marks are not removed
                // afterwards, so another call rewrites the same files with the cached values.
                write(oFilePath);
            }
            catch (FileNotFoundException ex) {
                LogUtilities.error(this, "writeProperties",
                        "書き込み先のリソースファイルが存在しません : " + oFilePath);
            }
        }
    }



    /**
     * ---------------------------------------------------------------<br>
     * Tag用<br>
     * 選択したタグの Properties をファイルの絶対パスをキーに保存します<br>
     * ---------------------------------------------------------------<br>
     */
    public void putTagProperties(String inFilePath, String inClassName, Properties inProp) {

        // Args Check
        if (inFilePath == null || inClassName == null || inProp == null) { return; }

        //
        // ファイルパス(キー)
        //
        String oFilePath = new File(inFilePath).getAbsolutePath();
        // Unlike putProperties, this stores under the absolute path, which is the key
        // getProperties and write look up.
        Hashtable oTable = getClassTable(oFilePath);

        //
        // クラス情報を結合（新旧）
        //
        Properties oProperty = (Properties) oTable.get(inClassName);
        // Merging follows copyProperty: inProp itself becomes the stored section.
        oTable.put(inClassName, copyProperty(inProp, oProperty));
    }

    /**
     * ---------------------------------------------------------------<br>
     * Tag用<br>
     * 選択したタグの Properties を返します。失敗した場合は null を返します<br>
     * ---------------------------------------------------------------<br>
     */
    public Properties getTagProperties(String inFilePath, String inClassName) {

        try {

            // Every failure, including a null path or class name, turns into a null result.
            return getProperties(inFilePath, inClassName);

        }
        catch (Exception oE) {

        }
        return null;
    }

    /**
     * 実際にリソースファイルを読み込んで Hashtable に格納する。
     * 
     * @param inFilePath
     *            読み込むリソースファイルのパス
     */
    private Hashtable read(String inFilePath) throws GuiException {

        BufferedReader oReader = null;
        GuiException oException = null;

        try {

            // read file
            oReader = new BufferedReader(new FileReader(inFilePath));

            File oFile = new File(inFilePath);
            // Time and length are recorded before parsing, so they match the version of the file
            // that was opened. getProperties compares against them to decide whether to reread.
            setLastModified(inFilePath, oFile.lastModified());
            setFileLength(inFilePath, oFile.length());

            // Comment removal, section headers and key=value splitting are all handled by the
            // overload below.
            Hashtable oHash = read(oReader);

            oReader.close();
            oReader = null;

            return oHash;
        }
        catch (Exception ex) {

            // Every failure, such as a missing file or an I/O error, becomes code 102. The
            // original exception is not attached.
            oException = new GuiException("failed to read resouce file.", 102);

            // The reader is closed on the failure path, because the normal close above was
            // skipped.
            if (oReader != null) {
                try {
                    oReader.close();
                }
                catch (Exception ex2) {
                }
            }
        }

        if (oException != null) {
            oException.addClassMethod("BaseStorage", "read");
            throw oException;
        }
        return null;
    }

    /**
     * 実際にリソースファイルを読み込んで Hasntable に格納する。
     * 
     * @param inReader
     *            リソースファイルのフルストリーム
     * @return 読み込んだリソースファイル
     */
    protected Hashtable read(BufferedReader inReader) throws IOException {

        Hashtable oHash = new Hashtable();
        Properties oProp = null;
        String oLine = null;
        while ((oLine = inReader.readLine()) != null) {

            // remove comment and trim
            oLine = ResUtil.removeComment(oLine.trim());

            // 空白行、コメントの場合は読み飛ばす
            if (isSpace(oLine) || isComment(oLine)) {
                // Because the line was trimmed first, indented comments and whitespace-only lines
                // are skipped too.
                continue;
            }

            // クラス名の場合
            if (isClassName(oLine)) {
                String oClass = getClassName(oLine);
                oProp = new Properties();
                // A repeated header replaces the earlier Properties, so "[A] x=1" followed later
                // by "[A] y=2" leaves section A holding only y.
                oHash.put(oClass, oProp);
            }
            // key=valueの場合の場合
            else {
                Pair oPair = getKeyValue(oLine);
                // Key/value lines that come before the first header have no section to go into and
                // are dropped.
                if (oPair != null && oProp != null) {
                    oProp.put((String) oPair.getFirstObject(), (String) oPair.getSecondObject());
                }
            }
        }

        return oHash;
    }

    /**
     * 特定のリソースファイルの プロパティを読み込みします
     * 
     * @param inPropertyID
     *            -t(resource{0}.properties)
     * @return 読み込まれたプロパティ
     */
    protected Properties loadPropertyFile(String inPropertyID) throws GuiException {

        GuiException oException = null;
        InputStream oStream = null;
        try {

            // getClass() is the runtime subclass, so a name without a leading "/" resolves
            // relative to that subclass's package. A missing resource gives null, and openStream
            // then fails into the catch below.
            URL oURL = getClass().getResource(inPropertyID);
            Properties oProperty = new Properties();
            oStream = oURL.openStream();
            oProperty.load(oStream);

            oStream.close();
            oStream = null;

            return oProperty;

        }
        catch (Exception ex) {
            // Every failure, missing resource included, becomes code 100 with the resource name in
            // the message.
            oException = new GuiException("failed to load Property file. " + inPropertyID,
                    100);

            // The stream is closed only if it was opened before the failure.
            if (oStream != null) {
                try {
                    oStream.close();
                }
                catch (Exception e) {
                }
            }
        }

        if (oException != null) {
            oException.addClassMethod("BaseStorage", "loadPropertyFile");
            throw oException;
        }
        return null;
    }

    /**
     * 先頭が"//"の場合はtrue
     * 
     * @param inLine
     *            文字列
     * @return 結果（true false)
     */
    protected boolean isComment(String inLine) {
        // In write the raw line is tested, so an indented "//" line counts as a comment only when
        // read, not when written back.
        return inLine.startsWith("//");
    }

    /**
     * "["と"]"の場合
     * 
     * @param inLine
     *            文字列
     * @return 結果（true false)
     */
    protected boolean isClassName(String inLine) {
        // "[]" also counts as a header and yields the empty section name.
        return inLine.startsWith("[") && inLine.endsWith("]");
    }

    /**
     * 文字が長さが0の時
     * 
     * @param inLine
     *            文字列
     * @return 結果（true false)
     */
    protected boolean isSpace(String inLine) {
        return inLine == null || inLine.length() <= 0;
    }

    /**
     * クラス名を返す
     * 
     * @param inLine
     *            クラス名(たとえば、 [Login] など)
     * @return クラス名
     */
    protected String getClassName(String inLine) {
        String oClassName = "";
        // Only text longer than the two brackets yields a name: "[A]" gives "A", while "[]" gives
        // "".
        if (inLine.length() > 2) {
            oClassName = inLine.substring(1, inLine.length() - 1);
        }
        return oClassName;
    }

    /**
     * key=valueからkeyとvalueを取り出す
     * 
     * @param inLine
     *            一行
     * @return キーと値のペア
     */
    protected Pair getKeyValue(String inLine) {
        // key value
        String[] oKeyValue = new StringEx(inLine).divide("=");
        // This relies on StringEx.divide returning at least two slots. An absent key gives no
        // pair, and an absent value becomes "".
        if (oKeyValue[0] == null) { return null; }
        String oKey = oKeyValue[0].trim();
        String oValue = "";
        if (oKeyValue[1] != null) {
            oValue = oKeyValue[1].trim();
        }

        return new Pair(oKey, oValue);
    }

    /**
     * リソースファイルの内容を全て書き直す
     * 
     * @param inFilePath
     *            書き込み先のリソースファイル
     */
    protected void write(String inFilePath) throws FileNotFoundException {

        //
        // 元となるリソースファイル
        //
        BufferedWriter oWriter = null;
        File oFile = new File(inFilePath);

        //
        // 書き込み用リソースファイル
        //
        File oTempFile = new File(inFilePath + ".temp");

        //
        // 読み込みファイルフルストリーム
        //
        BufferedReader oReader = createBufferedReader(oFile);

        //
        // 実際にファイルに書き込み
        //
        try {

            // 上書きストリーム
            oWriter = new BufferedWriter(new FileWriter(oTempFile));

            // All output goes to the temp file first, so the original stays intact until the swap
            // below.
            write(inFilePath, oReader, oWriter);


            if (oReader != null) {

                oReader.close();
                oReader = null;
            }
            oWriter.close();

            //
            // 元ファイルを一時ファイルで置き換え
            //
            oFile.delete();
            // The original is deleted before the rename. The result of renameTo is not checked.
            oTempFile.renameTo(oFile);

            // Clearing the reference keeps the finally block from deleting the file that was just
            // renamed into place.
            oTempFile = null;
        }
        catch (IOException ex) {
            // The Class overload of LogUtilities.error has an empty body, so this message is not
            // output. A failure before the delete leaves the original untouched, and finally
            // removes the partial temp file.
            LogUtilities.error(this, "write", ex.toString());
        }
        catch (Exception ex) {
            ex.printStackTrace();
            LogUtilities.debug(this, "write", "FileName = " + inFilePath);
        }
        finally {

            //
            // 後始末 読み込みフルストリーム
            //
            try {

                // On success the reader is already null. This close only runs after a failure.
                if (oReader != null) {
                    oReader.close();
                }
            }
            catch (Exception oE) {
            }

            //
            // 後始末 書き込みフルストリーム
            //
            try {

                if (oWriter != null) {
                    // On success the writer is closed a second time here, which has no effect on a
                    // closed BufferedWriter.
                    oWriter.close();
                }
            }
            catch (Exception oE) {
            }


            //
            // 残骸削除
            //
            if (oTempFile != null && oTempFile.exists()) {
                // Removes a leftover temp file after any failure that happened before the rename.
                oTempFile.delete();
            }
        }
    }

    /**
     * ---------------------------------------------------------------<br>
     * 読み込みバッファー<br>
     * 読み込みできない場合は null を返す<br>
     * ---------------------------------------------------------------<br>
     */
    private BufferedReader createBufferedReader(File oFile) {

        BufferedReader oReader = null;
        try {
            // A missing or unreadable original gives null, and write then builds the file from the
            // cached sections alone.
            oReader = new BufferedReader(new FileReader(oFile));
        }
        catch (Exception oE) {
        }

        return oReader;

    }

    /**
     * リソースファイルの内容を全て書き直す
     * 
     * @param inFilePath
     *            書き込み先のリソースファイル名
     * @param inReadResource
     *            元となるリソースファイル
     * @param inWrite
     *            出力先ストリーム
     */
    protected void write(String inFilePath, BufferedReader inReadResource, BufferedWriter inWrite)
            throws IOException {

        //
        // 追加対象取得
        //
        Object oTargets = m_WritePropertyList.get(inFilePath);

        //
        // 対象プロパティ
        //
        Hashtable oClassHash = (Hashtable) m_PropertyList.get(inFilePath);
        // With no cached sections, marked sections are still written as bare headers, because
        // getKeyList returns null for a missing section.
        if (oClassHash == null) { oClassHash = new Hashtable(); }

        //
        // value を書き込み時に使用する Hashtable
        //
        Properties oProp = null;
        // oProp and oKeyList always describe the section currently being copied. oKeyList shrinks
        // as keys are replaced, so what is left over is appended when the next header or the end
        // of the file is reached.
        List oKeyList = null;


        //
        // 書き込み情報生成
        //
        List oClassList = getWriteClassList(oTargets, oClassHash);

        //
        // 元のリソースファイルが読み込めた場合
        //
        if (inReadResource != null) {

            String oLine = null;
            String oClass = null;
            String[] oKeyValue = null;

            //
            // プロパティファイルの行の種類を調べる
            //
            while ((oLine = inReadResource.readLine()) != null) {

                // コメントまたは空行の場合
                if (isComment(oLine) || isSpace(oLine)) {
                    // Comment and blank lines are copied unchanged. Every line ends with "\r\n",
                    // whatever separator the original used.
                    inWrite.write(oLine);
                }
                // classの場合
                else if (isClassName(oLine)) {

                    //
                    // 未だ書き込みが行われていない場合は書き込み(リソースファイルの中間にクラスがある場合の対応)
                    //
                    writeProp(inWrite, oKeyList, oProp);

                    //
                    // classの場合、oKeyList用にクラス名取得して、書き込み
                    //
                    oClass = getClassName(oLine);

                    //
                    // 最後に書き込みリスト作成用の処理(リストにクラス名があった場合)
                    //
                    oClassList.remove(oClass);

                    //
                    //
                    // オブジェクトを切り替え
                    //
                    oProp = (Properties) oClassHash.get(oClass);
                    // A section marked ALL yields every cached key, a key list yields a copy of
                    // it, and an unmarked or uncached section yields null, so its lines are copied
                    // unchanged.
                    oKeyList = getKeyList(oProp, getReplaceKeyList(oTargets, oClass));

                    //
                    // 書き込み
                    //
                    inWrite.write(oLine);
                }
                // keyValueの場合
                else {
                    // 一行ごとの書き込み処理
                    // propがnullの場合は未だ一つもファイル設定がなされていない

                    // Key , Value を取得
                    oKeyValue = divideKeyValue(oLine);

                    // Lines whose key cannot be parsed are copied unchanged.
                    if (oKeyValue == null) {
                        //
                        // コメント処理を行っても何もデータがない場合
                        //
                        inWrite.write(oLine);
                    }
                    else if (!isContain(oKeyList, oKeyValue[0])) {

                        inWrite.write(oLine);
                    }
                    else {

                        // Once a key is replaced it leaves the list, so a second line with the
                        // same key in that section is copied unchanged. For example, with [A]
                        // marked ALL and cached {x=1, y=2}, the file's x line is rewritten and y
                        // is appended before the next header.
                        inWrite.write(replacePropertyValue(oLine, oKeyValue, oProp));

                        //
                        // 必要な書き込み作業が終わったのでキーを消す。
                        //
                        oKeyList.remove(oKeyValue[0]);
                    }
                }
                inWrite.write("\r\n");
            }
        }

        //
        // 未だ書き込みが行われていない場合は書き込み(リソースファイルの最初で指定されたクラスの対応)
        //
        writeProp(inWrite, oKeyList, oProp);


        // Only marked sections that never appeared in the original file remain here.
        if (isEmpty(oClassList)) { return; }

        //
        // 追加プロパティだけ書き込み
        //
        for (int i = 0; i < oClassList.size(); i++) {

            String oClass = (String) oClassList.get(i);
            // Each missing section is appended with its header followed by its marked keys.
            writeProp(inWrite, (String) oClassList.get(i), oTargets, oClassHash);
        }
    }

    /**
     * ターゲット定義が ALL_PROPERTIES の場合 そのまま返す。<br>
     * Hashtable の場合 、oClass をキーに検索 その他の場合 null を返す。
     */
    private Object getReplaceKeyList(Object oTargets, String oClass) {

        //
        // 対象に含まれない prop
        //
        if (oTargets == null) { return null; }

        //
        // 全てのプロパティが対象
        //
        if (oTargets.equals(ALL_PROPERTIES)) { return ALL_PROPERTIES; }

        //
        // クラス単位の指定
        //
        if (oTargets instanceof Hashtable) { return ((Hashtable) oTargets).get(oClass); }

        // Targets that are neither ALL nor a table mark nothing.
        return null;
    }

    /**
     * クラスごとに書き込みを行う。
     */
    private void writeProp(BufferedWriter inOut, String inClass, Object oTarget, Hashtable oClassHash)
            throws IOException {

        // The Class overload of LogUtilities.debug has an empty body, so this writes nothing.
        LogUtilities.debug(this, "writeProp", "inClassName = " + inClass);

        if (inOut == null || oClassHash == null) return;

        if (isEmpty(inClass)) return;

        // A section with no cached Properties still gets its header, but no keys are written for
        // it.
        Properties oProp = (Properties) oClassHash.get(inClass);

        //
        // 書き込み情報生成
        //
        List oKeyList = getKeyList(oProp, getReplaceKeyList(oTarget, inClass));


        //
        // クラス名を書き込み
        //
        writeClassName(inOut, inClass);

        //
        // 実際に書き込み
        //
        writeProp(inOut, oKeyList, oProp);
    }

    /**
     * クラス名を [クラス名] の形式で書き込みます
     * 
     * @param inOut
     *            出力先ストリーム
     * @param inClassName
     *            クラス名
     */
    private void writeClassName(BufferedWriter inOut, String inClassName) throws IOException {

        if (inOut == null || inClassName == null) { return; }

        //
        // [クラス名]　書き込み
        //
        inOut.write("[" + inClassName + "]");
        // Headers use the same "\r\n" separator as every other written line.
        inOut.write("\r\n");
    }

    /**
     * Hashtable 書き込み対象クラス名リストを生成する
     * 
     * @param inTarget
     *            {null,ALL_PROPERTIES , Hashtable(oClassName,["ALL" or keys]) )}
     * @param inClassHash
     */
    private List getWriteClassList(Object inTarget, Hashtable inClassHash) {

        //
        // 対象が存在しない
        //
        if (inTarget == null) return null;

        //
        // クラス名リスト
        //
        Vector oList = new Vector();

        //
        // 走査
        //
        Enumeration oClassNames = null;

        //
        // すべてのクラスが対象
        //
        if (inTarget.equals(ALL_PROPERTIES)) oClassNames = inClassHash.keys();

        //
        // クラス限定
        //
        if (inTarget instanceof Hashtable) oClassNames = ((Hashtable) inTarget).keys();

        // 該当なし
        if (oClassNames == null) { return null; }

        //
        // 配列生成
        //
        while (oClassNames.hasMoreElements()) {
            oList.add(oClassNames.nextElement());
        }

        return oList;
    }

    /**
     * 指定されたキーのプロパティを書き込みます
     * 
     * @param inOut
     *            書き込む先
     * @param inKeys
     *            書き込むキー
     * @param inProp
     *            書き込むプロパティ
     */
    private void writeProp(BufferedWriter inOut, List inKeys, Properties inProp) throws IOException {

        //
        // 対象するものがないのですありません
        //
        if (isEmpty(inKeys) || inKeys == null) { return; }

        //
        // 指定された順に書き込む
        //
        for (int i = 0; i < inKeys.size(); i++) {
            //
            // 出力
            //
            String oKey = (String) inKeys.get(i);
            // A marked key with no cached value is written with an empty value, through
            // createLine.
            inOut.write(createLine(oKey, inProp.getProperty(oKey)));
            inOut.write("\r\n");
        }
    }

    /**
     * key=valueと生成します
     * 
     * @param inKey
     *            key
     * @param inValue
     *            値
     * @return key=value
     */
    private String createLine(String inKey, String inValue) {

        // Values are written quoted, with a tab before "=": key title with value Hi gives title, a
        // tab, then = "Hi". Quotes inside the value are not escaped.
        if (inValue == null) { return inKey + "\t= \"\""; }

        return inKey + "\t= \"" + inValue + "\"";
    }


    /**
     * 指定された Properties に対する検索用キー群を配列で返す inKeys が ALL_PROPERTIES の場合、 inProp の
     * 保持しているすべてのキーを配列に展開して返す。 inKeys が Vector の場合、各要素を展開して返す。
     * 
     * @param inKeys
     *            {null,ALL_PROPRETIES , VECTOR(KEY)}
     * @return 該当オブジェクト格納無名配列 nullの場合、null が返ります。
     */
    private List getKeyList(Properties inProp, Object inKeys) {

        //
        // プロパティが存在しない
        //
        if (inProp == null || inKeys == null) { return null; }

        //
        // 配列作成
        //
        Vector oList = new Vector();

        //
        // キー列挙オブジェクト
        //
        Enumeration oKeys = inProp.keys();

        //
        // 全てのプロパティが対象
        //
        if (inKeys.equals(ALL_PROPERTIES)) {

            // Keys come in Hashtable enumeration order, so keys appended at a section's end have
            // no fixed order.
            while (oKeys.hasMoreElements()) {

                //
                // キーを追加
                //
                oList.add(oKeys.nextElement());
            }
        }

        //
        // 指定されたキーのみが対象
        //
        else if (inKeys instanceof Vector) {

            //
            // キーハッシュ
            //
            Vector oHash = (Vector) inKeys;

            // The marked keys are copied into a new list because write removes keys as it replaces
            // them. Working on the original Vector would erase the recorded marks.
            for (int i = 0; i < oHash.size(); i++) {

                //
                // 後はリストに格納
                //
                oList.add(oHash.get(i));
            }
        }

        // A mark that is neither ALL nor a Vector gives an empty list, which the writers treat as
        // nothing to write.
        return oList;
    }

    /**
     * Key=Value を Key と Value に分割する。 =でkeyがある場合はkeyのみが取得される
     * 
     * @return String[] key , value = null
     */
    private String[] divideKeyValue(String inLine) {

        // Trailing comments are stripped before splitting, so only the text before a comment is
        // compared with the marked keys.
        Pair oPair = getKeyValue(ResUtil.removeComment(inLine));
        if (oPair == null) { return null; }

        String[] oKeyValue = new String[2];
        oKeyValue[0] = (String) oPair.getFirstObject();
        oKeyValue[1] = (String) oPair.getSecondObject();
        return oKeyValue;
    }

    /**
     * リソースファイルの指定された行の中身を置き換える
     *
     * @param inOldValue
     *            元の内容
     * @param inKeyValue
     *            取得Key=Value内容
     * @param inProp
     *            置き換え後のキーに一致したプロパティ
     */
    protected String replacePropertyValue(String inOldValue, String[] inKeyValue, Properties inProp) {

        // 変換後の内容を設定します
        // key value
        String[] oOldKeyValue = new StringEx(inOldValue).divide("=");

        // 変換後のプロパティを取得します
        String oNewProp = inProp.getProperty(inKeyValue[0]);

        // キーに対応する変換後のvalueを設定します
        // ダブルクォーテーションがあるかさぐります
        oOldKeyValue[1] = replaceValue(oOldKeyValue[1], inKeyValue[1], oNewProp);

        // The key text from the original line is kept as written; only the value part is rebuilt
        // by replaceValue.
        return oOldKeyValue[0] + "=" + oOldKeyValue[1];
    }

    /**
     * inValue が置き換え対象のキーか判定します。<br>
     * inKey が Vector の場合は inValue を含むかどうか、ALL_PROPERTIES の場合は true を返します。
     *
     * @param inKey
     *            置き換え対象のキー群
     * @param inValue
     *            判定するキー
     * @return 置き換え対象の場合 true
     */
    private boolean isContain(Object inKey, String inValue) {

        // When there is no key list for the current section, every line is copied unchanged.
        if (inKey == null || inValue == null) return false;

        // 限定的な置き換え
        if (inKey instanceof Vector) return ((Vector) inKey).contains(inValue);

        //
        // 全ての置き換え
        //
        if (inKey.equals(ALL_PROPERTIES)) return true;

        return false;
    }

    /**
     * 文字列中のinValueにダブルクォーテーションがついているかさぐります
     *
     * @param inOrg
     *            元の文字列
     * @param inValue
     *            ダブルクォーテーションを含んでいる可能性のある文字列
     * @param inNewValue
     *            置き換え後のプロパティ
     * @return a String
     */
    protected String replaceValue(String inOrg, String inValue, String inNewValue) {

        // 元がからの場合はすぐに置き換え
        if (inOrg == null) {
            // With no value part in the original, only the new value is used, without quotes.
            return inNewValue;
        }

        // 置き換え元が空の場合は、そのまま、おいてバリューをつける
        if (isEmpty(inValue)) {
            // When the old value is empty, the new value is placed in front of the original value
            // text.
            return inNewValue + inOrg;
        }

        // 中身の値を取り出す
        String oValue = ResUtil.removeDoubleQuotation(inValue);

        // ダブルクォーテーションがない場合
        if (isEmpty(oValue)) {
            // ダブルクォーテーションではさむ
            String[] oSplitValue = new StringEx(inOrg).divide("\"");
            // When stripping the quotes leaves nothing, the new value is spliced in right after
            // the first double quote in the original value text.
            return oSplitValue[0] + "\"" + inNewValue + oSplitValue[1];
        }

        // 特定した、部分を置き換える
        return new StringEx(inOrg).replace(oValue, inNewValue).toString();
    }

    /**
     * 文字列が空か、空でないか inValueがnullのときにもtrueを返します
     *
     * @param inValue
     *            チェックする文字列
     * @return boolena true: 空
     */
    protected boolean isEmpty(String inValue) {
        if (inValue == null) return true;
        // Whitespace-only text counts as empty.
        return inValue.trim().length() == 0;
    }

    /**
     * リストが空か、空でないか inListがnullのときにもtrueを返します
     * 
     * @param inList
     *            チェックするリスト
     * @return boolena true: 空
     *         <p>
     */
    private boolean isEmpty(List inList) {
        return inList == null || inList.size() <= 0;
    }

    /**
     * リソースファイルの更新日付の取得
     * 
     * @param inPath
     *            リソースファイル
     * @return リソースファイルの更新日付
     */
    protected long getLastModified(String inPath) {

        if (inPath == null) { return 0; }

        Long oLong = (Long) m_LastModified.get(inPath);
        // An unrecorded path reports 0. getProperties compares this with the file's own time.
        if (oLong == null) { return 0; }

        return oLong.longValue();
    }

    /**
     * リソースファイルの更新日付の設定
     * 
     * @param inPath
     *            リソースファイル
     * @param inDate
     *            リソースファイルの更新日付
     */
    protected void setLastModified(String inPath, long inDate) {
        m_LastModified.put(inPath, new Long(inDate));
    }

    /**
     * リソースファイルの容量の取得
     * 
     * @param inPath
     *            リソースファイル
     * @return リソースファイルの容量
     */
    protected long getFileLength(String inPath) {

        if (inPath == null) { return 0; }

        Long oLong = (Long) m_FileLength.get(inPath);
        // An unrecorded path reports 0, so any non-empty file is considered changed.
        if (oLong == null) { return 0; }

        return oLong.longValue();
    }

    /**
     * リソースファイルの容量の設定
     * 
     * @param inPath
     *            リソースファイル
     * @param inLength
     *            リソースファイルの容量
     */
    protected void setFileLength(String inPath, long inLength) {
        m_FileLength.put(inPath, new Long(inLength));
    }

}
