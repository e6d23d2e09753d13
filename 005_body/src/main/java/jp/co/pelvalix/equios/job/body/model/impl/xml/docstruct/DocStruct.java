/*
 * Holds the root DocStruct element, which has two integer attributes and an ordered list of
 * RecordInfo children, and converts it to and from XML text. The handler creates it, then
 * parseElement fills the attributes and appendChild adds each parsed RecordInfo, and neither
 * touches the update flag. The public setters and the list's update methods are the editing path.
 * makeTextElement writes a full document, with the XML declaration first, then this element and
 * each child in list order, and it clears the update flag once writing succeeds.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.docstruct;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * DocStruct要素のDataObject。
 */
public class DocStruct implements RootDataObjectInterface {

	/*
	 * -----------------------------------------------------------------------
	 * 静的コンスタント
	 * -----------------------------------------------------------------------
	 */
	static public final String ELEMENT_NAME = "DocStruct";									// Element名

	/**
	 * parseElement reads and makeTextElement writes under these same keys, so renaming one breaks
	 * the round trip.
	 */
	private static final String ATTRIBUTE_NAME_NPAGES_PER_RECORD = "NPagesPerRecord";		// 属性名
	private static final String ATTRIBUTE_NAME_RECORD_COUNT = "RecordCount";

	private static final int RECORD_COUNT_IRREGULAR	= -1;	//	Recordが不規則である（RecordInfoが複数）

	/*
	 * -----------------------------------------------------------------------
	 * メンバ変数
	 * -----------------------------------------------------------------------
	 */
	private int mNPagesPerRecord					= -1;						// 属性値  Recordあたりの平均ページ数
	/**
	 * Taken from the RecordCount attribute and written back as is; nothing in this class keeps it
	 * equal to the list size.
	 */
	private int mRecordCount						= 0;						// 属性値  RecordInfoの数
	private JOBArrayList<RecordInfo> mRecordInfo	= null;						// RecordInfo要素

	// XML記述更新フラグ
	private boolean	mIsUpdate		= false;

	/**
	 * Only stored and returned through setPath and getPath; it plays no part in parsing or
	 * writing.
	 */
	private String	mPath			= null;

	/*
	 * -----------------------------------------------------------------------
	 * コンストラクタ
	 * -----------------------------------------------------------------------
	 */
	/**
	 * コンストラクタ
	 */
	public DocStruct(){
		// Created here so that sizeRecordInfo and appendChild never meet a null list; the list is
		// built with this object as its argument.
		mRecordInfo = new JOBArrayList<RecordInfo>(this);

	}

	/*
	 * -----------------------------------------------------------------------
	 * 属性系
	 * -----------------------------------------------------------------------
	 */

	 /* NPagesPerRecord属性用メソッド群
	  * --------------------------- */
	/**
	 * Recordあたりの平均ページ数設定メソッド。
	 * このメソッドでは汎用変数に値のセットのみ行い、XMLファイル上の値更新は行わない。
	 * @param nPagesPerRecord Recordあたりの平均ページ数。RECORD_COUNT_IRREGULARの場合不規則
	 */
	private void setNPagesPerRecordBase(int nPagesPerRecord){
		// Base setters change the field alone, so loading a file through parseElement does not
		// mark the object as changed.
		mNPagesPerRecord = nPagesPerRecord;
	}
	public void setNPagesPerRecord(int nPagesPerRecord){
		setNPagesPerRecordBase(nPagesPerRecord);
		// After this, IsUpdate returns true until makeTextElement next completes without an
		// exception.
		setIsUpdate(true);
	}
	/**
	 * Recordあたりの平均ページ数を返す。
	 * @return Recordあたりの平均ページ数。RECORD_COUNT_IRREGULARの場合不規則
	 */
	public int getNPagesPerRecord(){
		return mNPagesPerRecord;
	}

	/* RecordCount属性用メソッド群
	 * ----------------------- */
	/**
	 * Record数設定メソッド。
	 * このメソッドでは、実計算値ではなく属性の値を記載している
	 * ので注意が必要。
	 * @param recordCount Record数
	 */
	private void setRecordCountBase(int recordCount){
		mRecordCount = recordCount;
	}
	public void setRecordCount(int recordCount){
		setRecordCountBase(recordCount);
		setIsUpdate(true);
	}
	/**
	 * Record数を取得する。
	 * このメソッドでは、実計算値ではなく属性の値を取得する。
	 * @return Record数
	 */
	public int getRecordCount(){
		return mRecordCount;
	}

	/*
	 * -----------------------------------------------------------------------
	 * 要素とXMLの変換関連
	 * -----------------------------------------------------------------------
	 */
	/**
	 * XML更新フラグを設定するメソッド。
	 * @param update 更新したらtrueを設定
	 */
	public void setIsUpdate(boolean update) {
		mIsUpdate = update;
	}
	/**
	 * XML更新フラグを返すメソッド。
	 * @return XML更新ならばtrue、未更新ならfalseを返す。
	 */
	private boolean getIsUpdate() {
		return mIsUpdate;
	}
	/**
	 * XML更新フラグを返すメソッド。
	 * @return XML更新ならばtrue、未更新ならfalseを返す。
	 */
	public boolean IsUpdate() {
		return getIsUpdate();
	}

	/**
	 * XMLテキスト生成＆取得
	 * @return XMLテキスト
	 * @throws IOException IO例外
	 */
	public String makeTextElement() throws IOException {
		StringWriter sw= new StringWriter();
		// Builds the whole document, declaration included, in memory through the Writer overload.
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
		// Both attributes are always written, even at their defaults: an untouched object writes
		// NPagesPerRecord as -1 and RecordCount as 0.
		attPropaties.setProperty(ATTRIBUTE_NAME_NPAGES_PER_RECORD, Integer.toString(mNPagesPerRecord));
		attPropaties.setProperty(ATTRIBUTE_NAME_RECORD_COUNT, Integer.toString(mRecordCount));

		// 子要素チェック
		boolean hasChildElement = false;
		final int numRecord = sizeRecordInfo();
		// With no RecordInfo children the utility is told so, and only tagStrings[0] is written,
		// with no separate closing tag.
		if(numRecord > 0) hasChildElement = true;

		// Elementタグ生成
		String[] tagStrings = JobModelUtility.createElementString(ELEMENT_NAME, attPropaties, hasChildElement);

		// Element出力
		try{
			// XML宣言出力
			writer.write(JobModelUtility.getXmlDeclaration());
			writer.write(tagStrings[0]);
			// 子Element出力
			if(hasChildElement){
				// Each child writes itself to the same writer, so the output follows index order.
				for(int i = 0; i < numRecord; ++i) mRecordInfo.get(i).makeTextElement(writer);
				// Elementタグクローズ
				writer.write(tagStrings[1]);
			}

		} catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)", ELEMENT_NAME));
			e.printStackTrace();
			// Because the exception is rethrown, the update flag stays set when writing fails.
			throw e;
		}

		// Reached only after every write has succeeded.
		setIsUpdate(false);							// 更新フラグバック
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
		setNPagesPerRecordBase	(Integer.parseInt(propaties.getProperty(ATTRIBUTE_NAME_NPAGES_PER_RECORD )));	// NPagesPerRecord
		// getProperty returns null for an absent key, so a missing or non-numeric attribute makes
		// Integer.parseInt throw NumberFormatException.
		setRecordCountBase		(Integer.parseInt(propaties.getProperty(ATTRIBUTE_NAME_RECORD_COUNT )));

	}

	/**
	 * 子要素のDataObject（RecordInfo）をリストに登録する。　
	 */
	public void appendChild(DataObjectInterface child){
		// Any child that is not a RecordInfo causes a ClassCastException. Plain add is used rather
		// than addUpdate, in line with the Base setters used during parsing.
		mRecordInfo.add((RecordInfo)child);
	}

	/*
	 * -----------------------------------------------------------------------
	 * RecordInfo要素アクセスメソッド
	 * -----------------------------------------------------------------------
	 */
	public RecordInfo getRecordInfo(int index) {
		return mRecordInfo.get(index);
	}
	public RecordInfo setRecordInfo(int index, RecordInfo recordInfo) {
		return mRecordInfo.setUpdate(index, recordInfo);	// 設定
	}
	public void addRecordInfo(RecordInfo recordInfo) {
		mRecordInfo.addUpdate(recordInfo);
	}
	public void addRecordInfo(int index, RecordInfo recordInfo) {
		mRecordInfo.addUpdate(index,recordInfo);
	}
	public RecordInfo removeRecordInfo(int index) {
		return mRecordInfo.removeUpdate(index);
	}
	public void clearRecordInfo() {
		mRecordInfo.clearUpdate();
	}
	public int sizeRecordInfo() {
		// Counts the children actually held, which can differ from getRecordCount.
		return mRecordInfo.size();
	}

	public void setPath(String path){
		mPath = path;
	}

	public String getPath(){
		return mPath;
	}

}
