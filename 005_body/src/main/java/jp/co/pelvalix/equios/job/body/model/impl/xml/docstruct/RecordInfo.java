/*
 * Holds one RecordInfo element: a string ID and two integer page attributes, with no children.
 * Parsing fills the fields directly, while each public setter also calls setIsUpdate(true) on the
 * update manager passed to the constructor, so edits are reported to that object and not recorded
 * here. makeTextElement writes a single tag carrying all three attributes.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.docstruct;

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
 * RecordInfo要素のDataObject。
 */
public class RecordInfo implements DataObjectInterface {
	/*
	 * -----------------------------------------------------------------------
	 * 静的コンスタント
	 * -----------------------------------------------------------------------
	 */
	static public final String ELEMENT_NAME = "RecordInfo";									// Element名

	private static final String ATTRIBUTE_NAME_RECORD_ID = "RecordID";						// 属性名
	private static final String ATTRIBUTE_NAME_START_PAGE = "StartPage";
	private static final String ATTRIBUTE_NAME_NPAGES = "NPages";

	/*
	 * -----------------------------------------------------------------------
	 * メンバ変数
	 * -----------------------------------------------------------------------
	 */
	private String mRecordID		= null;						// RecordID 属性値
	private int mStartPage			= 0;						// StartPage 属性値
	private int mNPages				= 0;						// NPages 属性値

	/**
	 * Every public setter calls into it, so a null manager makes those setters throw
	 * NullPointerException. XMLHandlerForDocStruct passes its root data object here.
	 */
	private UpdateManagerInterface mUpdateManager = null;		// 更新フラグ操作用インターフェース

	/**
	 * コンストラクタ
	 * @param updateManager 更新管理を行うDataObject
	 */
	public RecordInfo(UpdateManagerInterface updateManager){
		mUpdateManager = updateManager;
	}


	/*
	 * -----------------------------------------------------------------------
	 * 属性系
	 * -----------------------------------------------------------------------
	 */

	 /* RecordID 属性用メソッド群
	  * ------------------------ */
	/**
	 * このメソッドでは汎用変数に値のセットのみ行う。
	 * @param recordID レコードID
	 */
	private void setRecordIDBase(String recordID){
		mRecordID = recordID;
	}
	public void setRecordID(String recordID){
		setRecordIDBase(recordID);
		// Marks the owner as changed; RecordInfo has no update flag of its own.
		mUpdateManager.setIsUpdate(true);
	}
	public String getRecordID(){
		return mRecordID;
	}

	 /* StartPage 属性用メソッド群
	  * -------------------------- */
	/**
	 * 開始ページ番号の設定。
	 * 先頭ページのインデックスではなくページ番号である事に注意。
	 * @param startPage ページ番号（=先頭ページインデックス＋1）
	 */
	private void setStartPageBase(int startPage){
		// Stored as given with no range check, so a zero or negative page number is kept and
		// written.
		mStartPage = startPage;
	}
	public void setStartPage(int startPage){
		setStartPageBase(startPage);
		mUpdateManager.setIsUpdate(true);
	}
	public int getStartPage(){
		return mStartPage;
	}

	 /* NPages 属性用メソッド群
	  * ---------------------- */
	/**
	 * ファイル内ページ数を指定する。
	 */
	private void setNPagesBase(int nPages){
		mNPages = nPages;
	}
	public void setNPages(int nPages){
		setNPagesBase(nPages);
		mUpdateManager.setIsUpdate(true);
	}

	public int getNPages(){
		return mNPages;
	}

	/*
	 * -----------------------------------------------------------------------
	 * 要素とXMLの変換関連
	 * -----------------------------------------------------------------------
	 */
	/**
	 * XMLテキスト生成＆取得
	 * @return XMLテキスト
	 * @throws IOException IO例外
	 */
	public String makeTextElement() throws IOException {
		// Renders just this element to a string, with no XML declaration.
		StringWriter sw= new StringWriter();
		makeTextElement(sw);

		return sw.toString();
	}

	/**
	 * XMLテキスト生成
	 * @param writer DOM出力先 Writer
	 * @throws IOException IO例外
	 */
	public void makeTextElement(Writer writer) throws IOException {

		Properties attPropaties = new Properties();
		// RecordID has no default, and Properties rejects a null value, so writing before RecordID
		// is set throws NullPointerException.
		attPropaties.setProperty(ATTRIBUTE_NAME_RECORD_ID, mRecordID);
		attPropaties.setProperty(ATTRIBUTE_NAME_START_PAGE, Integer.toString(mStartPage));
		attPropaties.setProperty(ATTRIBUTE_NAME_NPAGES, Integer.toString(mNPages));

		// 子要素は持たない
		boolean hasChildElement = false;

		// Elementタグ生成
		String[] tagStrings = JobModelUtility.createElementString(ELEMENT_NAME, attPropaties, hasChildElement);

		// Element出力
		try{
			// Only the opening part is written, since hasChildElement is false and the second
			// string is never needed.
			writer.write(tagStrings[0]);							// Elementタグ

		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)", ELEMENT_NAME));
			// The exception is logged and rethrown, so a caller such as DocStruct stops its own
			// output loop as well.
			throw e;
		}
	}

	/*
	 * -----------------------------------------------------------------------
	 * データのparse
	 * -----------------------------------------------------------------------
	 */
	/**
	 * 要素parse
	 * 自身の属性とchild要素のparse
	 */
	public void parseElement(Properties propaties) {

		// 属性のparse
		setRecordIDBase	(propaties.getProperty(ATTRIBUTE_NAME_RECORD_ID ));		// RecordID
		// RecordID is stored as read and is null when absent, but a missing or non-numeric
		// StartPage or NPages makes Integer.parseInt throw NumberFormatException. The Base setters
		// leave the owner's flag untouched.
		setStartPageBase(Integer.parseInt(propaties.getProperty(ATTRIBUTE_NAME_START_PAGE )));	// StartPage
		setNPagesBase(Integer.parseInt(propaties.getProperty(ATTRIBUTE_NAME_NPAGES )));	// NPages

		// 子要素のparseは起こらない(無い)のでメソッド処理無し
	}

	/**
	 * 追加実装なし（子階層は存在しない）
	 */
	public void appendChild(DataObjectInterface child){
	}

}
