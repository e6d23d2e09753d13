/*
 * Base for objects that save themselves as XML: a subclass supplies the body through
 * getOutputString, and write puts a UTF-8 XML declaration line before it and saves the result to a
 * given file or to the path set at construction. Also gives subclasses small string helpers for
 * backslash-to-slash path conversion, a null-or-empty test and joining arrays.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.impexe.common;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 本クラスはJMF応答のあるXML向けベース抽象クラスです。<BR>
 * 
 * 本クラスではデータをファイルに書き込むメソッドを提供します。<BR>
 * 本クラスを継承したクラスでは本クラスの抽象メソッドを実装することにより
 * フレームワークとの連携機構としての動作を行うことが出来ます。
 * 
 */
public abstract class MisXML {

    /** 現在のクラス名 */
    private final String CNAME = "MisXML";
    
	/** XMLファイル保存パス */
	protected File mFilePath;

	/** XMLエンコードデフォルト値 */
	public static final String DEFAULT_XML_ENCODING = "UTF-8";

	/** XMLヘッダ文字列 */
	public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"" + DEFAULT_XML_ENCODING + "\"?>";

	/**
	 * コンストラクタ<br>
	 * @param filePath XMLファイル保存パス
	 */
	public MisXML(File filePath) {
		mFilePath = filePath;
	}

	// ---------------------------
	// Public Methods
	// ---------------------------
	/**
	 * XMLデータを指定したファイルに書き込みます
	 * @param newFile 書き込み対象ファイル
	 * @return 書き込み対象ファイル
	 * @throws IOException
	 */
	public synchronized File write(File newFile) throws IOException {
		BufferedWriter bw = null;
		try {
			// The writer encodes with the same UTF-8 named in XML_HEADER, so the declaration
			// matches the bytes on disk.
			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(newFile), DEFAULT_XML_ENCODING));
			bw.write(MisXML.XML_HEADER);
			bw.newLine();
			bw.write(this.getOutputString());
			bw.flush();
			bw.close();
		}
		catch (IOException e) {
            // The log names mFilePath, the constructor's path, even when write was handed a
            // different newFile.
            LoggerHolder.getLogger().warning(
                    new LogMessage("Failed to write xml. : " + mFilePath.getAbsolutePath(),
                            "write(File)", CNAME));	        
			e.printStackTrace();
			// Rethrown after logging, so callers still see the write failure.
			throw e;
		}
		finally {
			// Errors from close in finally are ignored so they cannot replace an exception already
			// being thrown.
			try{
				if (bw != null) {
						bw.close();
						bw = null;
				}
			}catch(Exception e2){}
		}
	    return newFile;
	}

	/**
	 * コンストラクタで指定されたXMLファイルに出力します
	 * @return 書き込み対象ファイル
	 * @throws IOException
	 */
	public File write() throws IOException {
		// Delegates to the synchronized write(File), so both overloads share its locking on this
		// instance.
		return write(mFilePath);
	}

	/**
	 * 各XML出力文字列を取得します。<BR>
	 * 
	 * 各クラスごとに保存対象となるXML文字列が存在しているのでここでは、このクラスで
	 * どんな文字列であるか示す抽象メソッドを実装する。
	 * 
	 * @return 出力文字列
	 */
	protected abstract String getOutputString();

	// ---------------------------
	// Utility Methods
	// ---------------------------
	/**
	 * パス指定文字列を変換します。Windowsのファイル区切り文字をUNIX形式に変換します。
	 * 
	 * 例) c:\\work\test.jdf -> c:/work/test.jdf
	 * 
	 * @param str
	 * @return
	 */
	protected static String convertPausedPath(String str) {
		// Backslashes are delimiters and runs of them give no empty tokens: c:\\work\test.jdf
		// yields c:, work and test.jdf, joined as c:/work/test.jdf.
		StringTokenizer st = new StringTokenizer(str, "\\");
		StringBuffer sb = new StringBuffer();
		while (st.hasMoreTokens()) {
			sb.append(st.nextToken()).append("/");
		}
		// Removes the slash appended after the last token.
		return sb.substring(0, sb.length() - 1);
	}

	/**
	 * 文字列がnullまたは空文字かを判定します。<BR>
	 * 
	 * 
	 * @param str 文字列
	 * @return nullまたは空文字の場合true、それ以外はfalse
	 */
	protected boolean isNullorBrank(String str) {
		if(str == null){
			return true;
		}
		else if(str.equals("")){
			return true;
		}
		return false;
	}
	

	/**
	 * 指定された文字列配列を1つの文字列に変換します。<BR>
	 * 連結する際に使用するセパレータは半角スペースを使用します。
	 * 
	 * @param strs
	 *  変換元文字列配列
	 * @return 変換後文字列
	 */
	protected String toOneString(String[] strs) {
		return toOneString(strs, null);
	}

	/**
	 * 指定された文字列配列を１つの文字列に変換します。<BR>
	 * 連結する際に使用するセパレータの文字を指定します。指定なしの場合はスペースのみになります。
	 * 
	 * @param strs
	 *  変換元文字列配列
	 * @param token
	 *  セパレータ文字列
	 * @return 変換後文字列
	 */
	protected String toOneString(String[] strs, String token) {
		// A null or empty array gives null, not an empty string.
		int length = (null == strs) ? 0 : strs.length;

		if (length == 0) {
			return null;
		}
		// A null separator falls back to one space, which the one-argument toOneString relies on.
		if (token == null) {
			token = " ";
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			sb.append(strs[i]);
			// The separator goes only between elements: {"a","b","c"} with "," gives a,b,c.
			if (i != length - 1) {
				sb.append(token);
			}
		}
		return sb.toString();
	}
}
