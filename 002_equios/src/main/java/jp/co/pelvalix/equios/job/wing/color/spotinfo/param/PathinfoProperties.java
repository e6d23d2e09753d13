/*
 * Holds the key/value pairs for pathinfo.txt, keyed by the "**...:" marker constants, along with a
 * separate list of dat file names. PathinfoParamFile.save writes those names as "++:" lines right
 * after the PDFINFOFILE entry. The createPathInfoFile methods build the target path inside a
 * folder and call flush, which saves in UTF-8 through PathinfoParamFile. The dat list starts
 * empty; addDatFiles replaces it and addDatFile appends to it.
 */
package jp.co.pelvalix.equios.job.wing.color.spotinfo.param;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * pathinfo.txtに書き出す属性値を扱う。
 */
public class PathinfoProperties extends Properties {

	/** pathinfoファイル名 */
	public static final String PATHINFO_FNAME = "pathinfo";
	/** pathinfoファイルの拡張子 */
	public static final String PATHINFO_SUFFIX = ".txt";
	/** デフォルトエンコード */
	public static final String DEF_ENC = "UTF-8";

	/** エンコーディング<br>キー値：<code>"**ENCODING:"</code>*/
	public static final String ENCODING = "**ENCODING:";
	/** PDFINFOFILE<br>キー値：<code>"**PDFINFOFILE:"</code>*/
	public static final String PDFINFOFILE = "**PDFINFOFILE:";
	/**  PDFINFOFILE<br>
	 * -ジョブのPDFファイル(１つ)のパスを""で囲んで記述。<br><br>キー値：<code>"**TARGET_PDF: "</code>*/
	public static final String TARGET_PDF = "**TARGET_PDF: ";
	/**  PDFINFOFILE<br>
	 * -他の1つまたは複数のPDFINFOFILEに付加するフォーマット。<br><br>キー値：<code>"++:"</code>*/
	public static final String PDFINFOFILE_ANY_PREFIX = "++:";
	/**  PDFINFOFILE<br>
	 * -処理すべきページ番号。直前の"**TARGET_PDF:"の複数個所に記載<br><br>キー値：<code>"**TARGET_PAGE:"</code>*/
	public static final String TARGET_PAGE = "**TARGET_PAGE:";
	/** ジョブのスポットカラー情報が格納されたライブラリファイル<br>キー値：<code>"**JOB_SPOT:"</code>*/
	public static final String JOB_SPOT = "**JOB_SPOT:";
	/**  ジョブのスポットカラー情報のベースライブラリファイル<br>
	 * ジョブライブラリファイルとは異なるインストールされたフォルダです。ジョブライブラリ作成のコピー元のライブラリです。 
	 * これがない場合は、ベースライブラリファイルはありません。<br>キー値：<code>"**JOB_SPOTBASE:"</code>*/
	public static final String JOB_SPOTBASE = "**JOB_SPOTBASE:";
	/** 装置のカラートーンライブラリ（標準装置ライブラリとも呼ぶ）<br>キー値：<code>"**SYSTEM_SPOTBASE:"</code>*/
	public static final String SYSTEM_SPOTBASE = "**SYSTEM_SPOTBASE:";

	/**
	 * Kept outside the Properties entries, so the names are neither sorted nor format-checked with
	 * them. They are written only after a PDFINFOFILE key.
	 */
	private List<String> mDatFileList;

	/**
	 * 
	 * @param baseFolder
	 * @return pathiinfo.txtファイルのFile
	 * @throws IOException
	 */
	public File createPathInfoFile(File baseFolder)
										throws IOException {
		File pathInfo = new File(baseFolder, PATHINFO_FNAME + PATHINFO_SUFFIX);
		flush(pathInfo);
		return pathInfo;
	}

	/**
	 * pathinfo.txtをフルパス名で作成
	 * @param filepath フルパス名
	 * @return pathinfo.txtのFile情報
	 * @throws IOException ファイルI/O失敗
	 */
	public File createPathInfoFile(String filepath) throws IOException {
		// Without this check, java.io.File would treat a null parent as absent and resolve
		// pathinfo.txt against the working directory.
		if (null == filepath) {
			throw new IOException("FolderPath is null.");
		}
		File pathInfo = new File(filepath, PATHINFO_FNAME + PATHINFO_SUFFIX);
		flush(pathInfo);
		return pathInfo;
	}
	
	/**
	 * 現在登録済み属性値をファイルに書き込む
	 * @param f 保存ファイル（存在しない場合は新規作成）
	 * @throws IOException ファイルアクセス失敗
	 */
	public void flush(File f) throws IOException {
		PathinfoParamFile.save(f, this, DEF_ENC);
	}

	/**
	 * ""付加<br>
	 * 属性値の前後に"が無ければ付加する。
	 * @param value 属性値
	 * @return "付き属性値
	 */
	protected String convertValueString(String value) {
		if (null != value) {
			if (!value.startsWith("\"")) {
				value = "\"" + value;
			}
			// The second test catches a value that is a single quote character, which both starts
			// and ends with the same quote. Traces: abc becomes "abc", "abc becomes "abc", abc"
			// becomes "abc", and a lone " becomes "".
			if (!value.endsWith("\"") || value.indexOf("\"") == value.lastIndexOf("\"")) {
				value = value + "\"";
			}
		} else {
			value = "\"\"";
		}
		return value;
	}

	/**
	 * 文字列リスト。テンポラリ用。
	 * @param plist
	 */
	public void addDatFiles(String[] plist) {
		if (null == plist) {
			return;
		}
		// The fixed-size Arrays.asList view is copied into an ArrayList so that later addDatFile
		// calls can append. A null array leaves the current list unchanged.
		mDatFileList = new ArrayList<String>(Arrays.asList(plist));
	}
	/**
	 * 文字列リスト。テンポラリ用。
	 * @param dname
	 */
	public void addDatFile(String dname) {
		if (null == dname) {
			return;
		}
		// Null names are ignored, so the list never receives a null from this method.
		mDatFileList.add(dname);
	}

	/**
	 * 文字列リスト。テンポラリ用。
	 * @return mDatFileList
	 */
	public List<String> getDatFileList() {
		// Returns the live list rather than a copy, so changes made by the caller affect what save
		// writes.
		return mDatFileList;
	}

	/**
	 * コンストラクタ
	 */
	public PathinfoProperties() {
		super();
		// Starting with an empty list lets addDatFile work without an earlier addDatFiles call.
		mDatFileList = new ArrayList<String>();
	}

}
