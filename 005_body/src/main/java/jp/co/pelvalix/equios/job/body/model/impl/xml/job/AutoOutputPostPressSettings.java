/*
 * Holds the AutoOutput flag and the optional Path and FileName attributes of one element, reads
 * them from parsed attributes and writes them back as a single tag. Public setters store the value
 * and then mark the shared update manager as updated, while the Base setters only store and are
 * what parseElement uses, so loading XML does not count as an edit. On read, a missing AutoOutput
 * attribute becomes false through Boolean.parseBoolean. Writing builds a Properties set, hands it
 * to JobModelUtility.createElementString and writes only the first returned string; the update
 * flag is not cleared here.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.job;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * AutoOutputPostPressSettings要素に対応するデータクラス
 */
public class AutoOutputPostPressSettings implements DataObjectInterface {
	/** 要素名 */
	public static final String ELEMENT_NAME = "AutoOutputPostPressSettings";
	/** AutoOutputの属性名 */
	public static final String ATTRIBUTE_NAME_AUTOOUTPUT = "AutoOutput";
	/** Pathの属性名 */
	public static final String ATTRIBUTE_NAME_PATH = "Path";
	/** FileNameの属性名 */
	public static final String ATTRIBUTE_NAME_FILENAME = "FileName";
	
	/** 後処理自動出力フラグID */
	private boolean mAutoOutput;
	/** 後処理用組版データファイルパスID */
	private String mPath;
	/** 後処理用組版データファイル名ID */
	private String mFileName;
	
	/** 更新フラグの管理 */
	private UpdateManagerInterface mUpdateManager = null;
	
	/**
	 * コンストラクタ
	 * @param updateManager 更新フラグの管理
	 */
	public AutoOutputPostPressSettings(UpdateManagerInterface updateManager) {
		// Public setters call this manager, so a null manager makes them throw
		// NullPointerException while parsing still works.
		mUpdateManager = updateManager;
	}
	
	/**
	 * 後処理自動出力フラグIDを取得する。
	 * @return true：後処理自動出力あり　/ false:後処理自動出力なし
	 */
	public boolean isAutoOutput() {
		return mAutoOutput;
	}
	
	/**
	 * 後処理自動出力フラグIDを設定する。
	 * @param autoOutput 後処理自動出力フラグID
	 */
	public void setAutoOutputBase(boolean autoOutput) {
		// Public so callers can change the value without raising the update flag.
		mAutoOutput = autoOutput;
	}
	
	/**
	 * 後処理自動出力フラグIDを設定する。
	 * @param autoOutput 後処理自動出力フラグID
	 */
	public void setAutoOutput(boolean autoOutput) {
		// The value is stored before the flag is raised, so the flag is never set for a value that
		// was not stored.
		setAutoOutputBase(autoOutput);
		// 更新フラグを立てる
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * 後処理用組版データファイルパスIDを取得する。
	 * @return 後処理用組版データファイルパスID
	 */
	public String getPath() {
		return mPath;
	}
	
	/**
	 * 後処理用組版データファイルパスIDを設定する。
	 * @param path 後処理用組版データファイルパスID
	 */
	public void setPathBase(String path) {
		mPath = path;
	}
	
	/**
	 * 後処理用組版データファイルパスIDを設定する。
	 * @param path 後処理用組版データファイルパスID
	 */
	public void setPath(String path) {
		setPathBase(path);
		// 更新フラグを立てる
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * 後処理用組版データファイル名IDを取得する。
	 * @return 後処理用組版データファイル名ID
	 */
	public String getFileName() {
		return mFileName;
	}
	
	/**
	 * 後処理用組版データファイル名IDを設定する。
	 * @param fileName 後処理用組版データファイル名ID
	 */
	public void setFileNameBase(String fileName) {
		mFileName = fileName;
	}
	
	/**
	 * 後処理用組版データファイル名IDを設定する。
	 * @param fileName 後処理用組版データファイル名ID
	 */
	public void setFileName(String fileName) {
		setFileNameBase(fileName);
		// 更新フラグを立てる
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * 要素を解析し属性情報を格納する。
	 * @param attrProp 属性値(属性名Name, 属性値Value)
	 */
	public void parseElement(Properties attrProp) {
		// 後処理自動出力フラグIDをXMLより取得し保持
		setAutoOutputBase(Boolean.parseBoolean(attrProp.getProperty(ATTRIBUTE_NAME_AUTOOUTPUT)));
		// 後処理用組版データファイルパスIDをXMLより取得し保持
		String path = attrProp.getProperty(ATTRIBUTE_NAME_PATH);
		// A missing Path attribute keeps the current value (null on a new object) instead of
		// overwriting it with null.
		if (path != null) {
			setPathBase(path);
		}
		// 後処理用組版データファイル名IDをXMLより取得し保持
		String fileName = attrProp.getProperty(ATTRIBUTE_NAME_FILENAME);
		// Same rule as Path: absent FileName leaves the field untouched.
		if (fileName != null) {
			setFileNameBase(fileName);
		}
	}
	
	/**
	 * 要素を表す文字列を作成する。
	 * @return 要素を表す文字列
	 * @throws IOException IO例外
	 */
	public String makeTextElement() throws IOException {
		StringWriter writer = new StringWriter();
		// The Writer overload does the work; this one just collects its output into a String.
		makeTextElement(writer);
		
		return writer.toString();
	}
	
	/**
	 * 要素を表す文字列を作成する。
	 * @param writer 作成した文字列を書き込むWriter
	 * @throws IOException IO例外
	 */
	public void makeTextElement(Writer writer) throws IOException {
		// 文字列に変換
		Properties attrProp = new Properties();
		// AutoOutput is always written as true or false; a null Path or FileName is left out
		// rather than written empty.
		attrProp.setProperty(ATTRIBUTE_NAME_AUTOOUTPUT, Boolean.toString(mAutoOutput));
		if (mPath != null) {
			attrProp.setProperty(ATTRIBUTE_NAME_PATH, mPath);
		}
		if (mFileName != null) {
			attrProp.setProperty(ATTRIBUTE_NAME_FILENAME, mFileName);
		}
		
		// 要素文字列の両終端文字列を作成
		String tagStr[] = JobModelUtility.createElementString(ELEMENT_NAME, attrProp, false);
		
		// Only the first string of the pair is written, since this element has no children to
		// place inside it.
		try {
			// 開始タグを出力
			writer.write(tagStr[0]);
		} catch (IOException e) {
			// Printed and logged, then rethrown unchanged so the caller gets the original
			// IOException.
			e.printStackTrace();
			
			// log
			LoggerHolder.getLogger().error(new LogMessage(
					"IOException",
					"makeTextElement",
					ELEMENT_NAME));
			
			// 上位に向かってスローする
			throw e;
		}
		
	}
	
	/**
	 * Any child passed in is ignored, so nested elements under this one are dropped on read.
	 */
	public void appendChild(DataObjectInterface dataObject) {
		// 子要素を持たない為、処理を行わない
	}
}
