/*
 * Models a colorant alias: one replacement color name plus an ordered list of ColorEntry objects.
 * While a document is loaded, parseElement reads the ReplacementColor attribute and appendChild
 * adds each nested ColorEntry, and neither marks the model as changed. Edits made through the
 * public setters and list methods go through the update manager given to the constructor.
 * makeTextElement writes the element with its attribute and then asks each entry to write itself
 * inside it.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.colorant;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.ColorEntry;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * カラント置換クラス
 */
public class ColorantAlias implements DataObjectInterface {

	/** 要素名定義 */
	public static final String ELEMENT_NAME = "ColorantAlias";
	/** 捕色先カラー名 */
	private final static String ATTRIBUTE_NAME_REPLACEMENT_COLOR = "ReplacementColor";

	/** 捕色先カラー */
	private String mReplacementColor = null;
	/** カラーリスト */
	private JOBArrayList<ColorEntry> mColorEntryList = null;
	/** アップデートマネージャ */
	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * コンストラクタ。
	 */
	public ColorantAlias(UpdateManagerInterface updateManager) {
		// The same manager is handed to the list, so the list's *Update methods and this class's
		// setters report to one shared manager.
		mUpdateManager = updateManager;
		mColorEntryList = new JOBArrayList<ColorEntry>(mUpdateManager);
	}

	/**
	 * 捕色先カラー名を設定する(更新フラグは立てない)
	 */
	private void setReplacementColorBase(String replaceColor) {
		// Called directly by parseElement so that loading a document does not count as a user
		// change; the public setter adds the flag.
		mReplacementColor = replaceColor;
	}

	/**
	 * 捕色先カラー名を設定する
	 */
	public void setReplacementColor(String replaceColor) {
		setReplacementColorBase(replaceColor);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * 捕色先カラー名を取得する
	 */
	public String getReplacementColor() {
		return mReplacementColor;
	}

	/**
	 * カラーリストに要素を追加する。
	 * @param colorEntry
	 */
	public void addColorEntry(ColorEntry colorEntry) {
		// Edits go through addUpdate, unlike appendChild, which uses plain add while parsing.
		mColorEntryList.addUpdate(colorEntry);
	}

	/**
	 * カラーリストにindexを指定して要素を追加する。
	 * @param index
	 * @param colorEntry
	 */
	public void addColorEntry(int index, ColorEntry colorEntry) {
		mColorEntryList.addUpdate(index, colorEntry);
	}

	/**
	 * カラーリストからindexを指定して
	 * 要素を取得する。
	 * @param index
	 */
	public ColorEntry getColorEntry(int index) {
		return mColorEntryList.get(index);
	}

	/**
	 * カラーリストにindexを指定して要素を設定する。
	 * @param index
	 * @param colorEntry
	 */
	public void setColorEntry(int index, ColorEntry colorEntry) {
		mColorEntryList.setUpdate(index, colorEntry);
	}

	/**
	 * カラーリストからindexを指定して要素を削除する。
	 * @param index
	 */
	public ColorEntry removeColorEntry(int index) {
		return mColorEntryList.removeUpdate(index);
	}

	/**
	 * カラーリストをクリアする。
	 */
	public void clearColorEntry() {
		mColorEntryList.clearUpdate();
	}

	/**
	 * カラーリストをサイズ取得する。
	 * @return List Size
	 */
	public int sizeColorEntry() {
		return mColorEntryList.size();
	}

	/**
	 * カラーリストを配列に変換する。
	 * @return カラーの配列(空の場合はnull)
	 */
	public ColorEntry[] toArrayColorEntry() {
		// Returns null rather than an empty array when there are no entries, so callers must check
		// for null before iterating.
		return 0 == sizeColorEntry()
			? null : mColorEntryList.toArray(new ColorEntry[0]);
	}

	/**
	 * オブジェクト単位のテキストの取得
	 * @return XMLテキストエレメントのデータを持ったXML文字列
	 */
	public String makeTextElement() throws IOException {
		// The replacement color must be set before this is called, because Properties rejects a
		// null value with a NullPointerException.
		StringWriter sw = new StringWriter();
		makeTextElement(sw);
		return sw.toString();
	}

	/**
	 * オブジェクト単位のテキストの取得(Writerに対して出力する)
	 */
	public void makeTextElement(Writer writer) throws IOException {
		// プロパティ群の作成
		Properties property = new Properties();

		// パラメータにセット
		property.setProperty(ATTRIBUTE_NAME_REPLACEMENT_COLOR, mReplacementColor);

		// The element is closed separately only when it has children; with zero entries only
		// startEndText[0] is written, while with two entries the output is the start text, two
		// ColorEntry elements and then startEndText[1].
		boolean isChild =
			(mColorEntryList.size() == 0) ? false : true;

		// 開始終了テキストの作成
		String[] startEndText =
			JobModelUtility.createElementString(ELEMENT_NAME, property, isChild);

		try {
			writer.write(startEndText[0]);
			for( int i=0; i<mColorEntryList.size(); i++ ){
				mColorEntryList.get(i).makeTextElement(writer);
			}
			if( isChild ) writer.write(startEndText[1]);
		} catch(IOException e) {
			// The failure is logged and rethrown so the caller still sees it; whatever was written
			// before the error stays in the writer.
			e.printStackTrace();
			LogMessage log = new LogMessage(
					"IOException\uff1awriting Writer failed",
					"makeTextElement(Writer)",
					ELEMENT_NAME);
			LoggerHolder.getLogger().error(log);
			throw e;
		}
	}

	/** 
	 * {@inheritDoc}
	 */
	public void parseElement(Properties property) {
		// An absent ReplacementColor attribute leaves the field null, which later makes
		// makeTextElement throw.
		setReplacementColorBase(property.getProperty(ATTRIBUTE_NAME_REPLACEMENT_COLOR));
	}

	/** 
	 * {@inheritDoc}
	 */
	public void appendChild(DataObjectInterface childObject) {
		if(childObject instanceof ColorEntry) {
			// Children of any other type are silently dropped; entries are appended in document
			// order, which keeps their position.
			mColorEntryList.add((ColorEntry)childObject);
		}
	}

}
