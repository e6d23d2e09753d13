/*
 * Rewrites host names in chosen path attributes of an XML workflow file to localhost. changeHost
 * splits and trims the host list, opens a .temp file beside the input, and SAX-parses the input
 * with this object as handler. startElement, characters and endElement write each event back out,
 * passing attribute values through convert, which uses check to pick the path attributes and
 * replaces the host part of double-separator paths. When parsing and closing succeed, the original
 * is deleted and the temp file takes its name. mWriter, mError, mHostName and mFileName are shared
 * between changeHost and the callbacks, which is why changeHost is synchronized.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * OutputWorkFlowのホスト名をループバック(localhost)に置き換える。<BR>
 *
 */
public class OutputHostNameChanger extends DefaultHandler {
    /**
     * メインメソッド
     * @param args 未使用
     */
    public static void main(String[] args) {
        // Runs a conversion with an empty host string; split yields one empty name, and convert
        // treats an empty name as matching any host, so every non-localhost host in the chosen
        // attributes is rewritten.
        new OutputHostNameChanger().changeHost(new File("D:/TrueflowWork/hotfolder/HF002/.template"),"");
    }

    /**
     * ホスト名出力用バッファ
     */
    private BufferedWriter mWriter = null;

    /**
     * ホスト名変換に使用するファイル名。ログ出力用。<BR>
     */
    private String mFileName = null;

    /**
     * ホスト名
     */
    private String[] mHostName = null;

    /**
     * 出力エラーの有無
     */
    private boolean mError = false;

    /**
     * マルチバイト文字の右端のブランクを除去します
     * @param text 対象文字列
     * @return ブランク除去後の文字列
     */
    private static String trimEndSpace(String text){

        // Null becomes an empty string, so trim, trimStartSpace and trimEndSpace never return
        // null.
        if (text == null) return "";
        try{
            text = text.trim();//半角ブランク除去
            // The text is encoded with the platform default charset, and blanks are removed as the
            // byte pair 0x81 0x40.
            byte[] byteText = text.getBytes();//マルチバイト文字として除去

            if(byteText != null){

                int byteLength = byteText.length;
                int index = byteLength ;
                byte bTarget1 = 0;
                byte bTarget2 = 0;
                // Walks back two bytes at a time from the end while the last pair is 0x81 0x40;
                // afterwards index is the number of bytes to keep. Example: bytes a, b, 0x81, 0x40
                // start at index 4, the pair at 2 and 3 matches, index becomes 2, the pair a, b
                // stops the loop, and the first two bytes are returned. Pairs are aligned to the
                // end of the array, not to character boundaries.
                for(; 0<index; index-=2)
                {
                    bTarget1 = byteText[index-2];
                    bTarget2 = byteText[index-1];
                    if(bTarget1 != (byte)0x81 || bTarget2 != (byte)0x40){
                        break;
                    }
                }

                if (index<byteLength) {
                    byte[] temp = new byte[index];
                    System.arraycopy(byteText,0,temp,0,index);
                    return new String(temp);
                }
            }

        }
        catch(ArrayIndexOutOfBoundsException e){}
        catch(NullPointerException e){}
        // Reached when nothing was removed, or when a pair ran past the start of an odd-length
        // array and the caught exception left the String.trim result as it was.
        return text;
    }

    /**
     * マルチバイト文字の左端のブランクを除去します
     * @param text 対象文字列
     * @return ブランク除去後の文字列
     */
    private static String trimStartSpace(String text){

        if (text == null) return "";
        try{
            text = text.trim();//半角ブランク除去
            byte[] byteText = text.getBytes();//マルチバイト文字として除去
            if(byteText != null){

                int index = 0 ;
                int byteLength = byteText.length;
                byte bTarget1 = 0;
                byte bTarget2 = 0;
                // Same scan from the front: index ends just after the last leading 0x81 0x40 pair,
                // and 0 means there is nothing to remove.
                for(int i=0; i<byteLength; i+=2)
                {
                    bTarget1 = byteText[i];
                    bTarget2 = byteText[i+1];
                    if(bTarget1 == (byte)0x81 && bTarget2 == (byte)0x40){
                        index = i+2;
                    }
                    else break;
                }

                // If a pair runs past the end of the array, the caught exception skips this copy
                // and the String.trim result is returned instead.
                if (index>0) {
                    byte[] temp = new byte[byteLength-index];
                    System.arraycopy(byteText,index,temp,0,byteLength-index);
                    return new String(temp);
                }
            }

        }
        catch(ArrayIndexOutOfBoundsException e){}
        catch(NullPointerException e){}
        return text;
    }

    /**
     * マルチバイト文字の前後のブランクを除去します
     * @param text 対象文字列
     * @return ブランク除去後の文字列
     */
    private static String trim(String text){

        // The front is trimmed first; both passes also apply String.trim, so ASCII spaces and
        // control characters are removed as well.
        return trimEndSpace(trimStartSpace(text));

    }

    /**
     * OutputWprkFlowのパスを変更します。<BR>
     */
    public synchronized boolean changeHost(File workFlow,String hostname) {

        // A missing file or a null host list counts as success with nothing written.
        if(false == workFlow.exists() || null == hostname){
            return true;
        }

        File file = null;
        mFileName = workFlow.getAbsolutePath();
        try{

            // ホスト名リストを設定
            mHostName = hostname.split(",");

            // ホスト文字列のスペース(半角/全角)除去
            if(mHostName.length > 0){
                // Each comma-separated host name is trimmed, so a list such as a, b becomes a and
                // b; an empty entry, as produced by an empty string, matches any host in convert.
                for (int i=0; i<mHostName.length; i++){
                	mHostName[i] = trim(mHostName[i]);
                }
            }

            // Output goes to a sibling file named after the input plus .temp; openFile deletes a
            // leftover file of that name first.
            file = new File(mFileName + ".temp");

            if(true == openFile(file)){

                // 外部エンティティ・外部DTDは読み込まない
                SAXParserFactory factory = SAXParserFactory.newInstance();
                // External general and parameter entities and the external DTD are switched off
                // before parsing, so the parse does not load them.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                // parse drives the callbacks below, which write the converted document into
                // mWriter.
                factory.newSAXParser().parse(workFlow, this);
                // closeFile returns false if any write or the close failed, so a partly written
                // temp file never replaces the original.
                if(true == closeFile()){
                    // The original is deleted before the rename; if deletion fails, the method
                    // falls through, removes the temp file and returns false.
                    if(true == workFlow.delete()){
                        file.renameTo(workFlow);
                        return true;
                    }
                }
            }
        }
        catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        catch (SAXException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        // Every failure path ends here: the temp file is removed and false is returned.
        file.delete();

        return false;
    }

    @Override
    public void startDocument() {
        // The declaration states UTF-8 to match the encoding openFile gives the writer; an
        // encoding declared in the input is not carried over.
        printFile("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    }

    @Override
    public void startElement(String namespaceURI, String sName, String qName, Attributes attributes){
        // Every attribute is written back in double quotes, and element and attribute names are
        // written by qName as parsed.
        printFile("<" + qName);
        for (int i=0; i<attributes.getLength(); i++) {
            String name = attributes.getQName(i);
            String value = convert(qName, name, attributes.getValue(i));
            printFile(" " + name + "=\"" + value + "\"");
        }
        printFile(">");
    }

    @Override
    public void characters(char ch[], int start, int length) {
        // Newlines are dropped from text content before escaping, so line breaks between elements
        // disappear from the output.
        printFile(escape(new String(ch, start, length).replaceAll("\n", "")));
    }

    @Override
    public void endElement(String namespaceURI, String sName, String qName) {
        // Every element gets an explicit end tag, so an empty element is written as a start and
        // end tag pair.
        printFile("</" + qName + ">");
    }

    /**
     * Nothing is written here; closeFile, called by changeHost after parse returns, flushes and
     * closes the output.
     */
    @Override
    public void endDocument() {
    }

    /**
     * Resets mError for a new run and yields true only when the writer was created; the file must
     * be newly created and writable, otherwise mWriter stays null.
     */
    private boolean openFile(File file){
        mWriter = null;
        mError = false;

        if(true == file.exists()){
            file.delete();
        }
        try {

            if(true == file.createNewFile()){
                 if(true == file.canWrite()){

                     mWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
                 }
            }
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        // Any exception above leaves mWriter null, so the error flag follows from the writer
        // alone.
        mError = (null == mWriter);

        return (false == mError);
    }

    private boolean closeFile(){

        if(null != mWriter){

            try {
                mWriter.close();
            }
            catch (IOException e) {
                mError = true;
                e.printStackTrace();
            }
        }
        // Also reports write errors that printFile recorded during parsing.
        return (false == mError);
    }

    private void printFile(String message){

        // After the first failed write every later call is skipped, and mError stays set for
        // closeFile to report.
        if(null != mWriter && false == mError){

            try {
                mWriter.write(message);
            }
            catch (IOException e) {
                mError = true;
                e.printStackTrace();
            }
        }
    }

    private String convert(String qName, String name, String str) {

        // Escaping is done before the host search, so the returned value is ready to place between
        // double quotes.
        String value = escape(str);

        boolean change = false;

        if(true == check(qName, name)){

            // CHECK is the path separator written twice, which starts a network path; on a system
            // using / it is //.
            String CHECK = File.separator + File.separator;
            String value_local = CHECK + "localhost";
            // Steps through each double separator; next marks the end of the host part, and a
            // double separator with no later separator ends the scan. Example with separator / and
            // host list srv01: for //srv01/share, index is 0, next is 7 and temp is //srv01; it is
            // not //localhost and equals //srv01, so the value becomes //localhost/share.
            for (int index = value.indexOf(CHECK); -1 != index; index = value.indexOf(CHECK, index+2)) {

                int next = value.indexOf(File.separator, index+2);

                if(-1 != next){

                    String temp = value.substring(index, next);
                    if(false == temp.equalsIgnoreCase(value_local)){
                        for (int i=0; i<mHostName.length; i++) {

                            String replacement = CHECK + mHostName[i];
                            // An empty configured name matches any host; otherwise the comparison
                            // ignores case.
                            if(0 == mHostName[i].length() ||
                               true == temp.equalsIgnoreCase(replacement)){
                                change = true;
                                // replaceAll rewrites every occurrence of this host part in the
                                // value, not only the one at index.
                                value = value.replaceAll(temp, value_local);
                                break;
                            }
                        }
                    }
                }
                else{
                    break;
                }
            }
        }

        if(change){
            // Each rewritten attribute is reported on standard error with the file name, the new
            // value and the original value in parentheses.
            System.err.println("Changed to localhost[" + mFileName + "]. <" + qName + " " + name + "=\"" + value + "(" + str + ")" + "\">");
        }

        return value;
    }

    /**
     * SAX delivers attribute and text values unescaped, so markup characters and quotes are turned
     * back into entities; a carriage return becomes a character reference so it survives the next
     * parse.
     */
    private String escape(String in) {

        StringBuffer out = new StringBuffer();
        int len = in.length();

        for (int i=0; i<len; i++) {

            char c = in.charAt(i);

            if (c == '<') {
                out.append("&lt;");
            } else if (c == '>') {
                out.append("&gt;");
            } else if (c == '&') {
                out.append("&amp;");
            } else if (c == '"') {
                out.append("&quot;");
            } else if (c == '\'') {
                out.append("&apos;");
            } else if (c == '\r') {
                out.append("&#xD;");
            } else {
                out.append(c);
            }
        }

        return new String(out);
    }

    private boolean check(String qName, String name){

        boolean result = false;

        // Only scr: elements qualify, and then only a fixed set of element and attribute name
        // pairs compared ignoring case; every other value is copied with escaping alone.
        if (false == qName.startsWith("scr:")) {

            return false;
        }
        if (true == qName.equalsIgnoreCase("scr:RippedFileSpec")) {

            if (true == name.equalsIgnoreCase("Directory")) {
                result = true;
            }
        }
        else if (true == qName.equalsIgnoreCase("scr:PPFOption")) {

            if (true == name.equalsIgnoreCase("Directory")) {
                result = true;
            }
        }
        else if (true == qName.equalsIgnoreCase("scr:DotTiffoption")) {

            if (true == name.equalsIgnoreCase("DTCDirectory")) {
                result = true;
            }
        }
        else if (true == qName.equalsIgnoreCase("scr:PolishedInputParams")) {

            if (true == name.equalsIgnoreCase("PDFOutDirectory")) {
                result = true;
            }
            if (true == name.equalsIgnoreCase("OutputErrorReport")) {
                result = true;
            }
            if (true == name.equalsIgnoreCase("ReportOutDirectory")) {
                result = true;
            }
        }
        else if (true == qName.equalsIgnoreCase("scr:PolishedPDFOutParams")) {

            if (true == name.equalsIgnoreCase("OutputDirectory")) {
                result = true;
            }
        }
        else if (true == qName.equalsIgnoreCase("scr:PortableJobOutputParams")) {

            if (true == name.equalsIgnoreCase("OutputDirectory")) {
                result = true;
            }
        }
        else if (true == qName.equalsIgnoreCase("scr:JobExportingParams")) {

            if (true == name.equalsIgnoreCase("ExportPath")) {
                result = true;
            }
        }
        return result;
    }
}
