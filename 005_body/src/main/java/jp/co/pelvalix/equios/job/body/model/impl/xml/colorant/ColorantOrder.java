/*
 * Keeps the ordered list of ColorEntry objects that defines a colorant order. The element has no
 * attributes, so parseElement does nothing and the list is filled through appendChild while
 * loading. The public list methods edit it through JOBArrayList's *Update variants, which share
 * the constructor's update manager. makeTextElement writes the element and then each entry inside
 * it, in list order.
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
 * カラーオーダクラス
 */
public class ColorantOrder implements DataObjectInterface {

	/** 要素名定義 */
	public final static String ELEMENT_NAME = "ColorantOrder";

	/**
	 * List position is significant: ColorantControl.equalsParameters compares entries index by
	 * index.
	 */
	private JOBArrayList<ColorEntry> mColorEntryList = null;
	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * コンストラクタ。
	 */
	public ColorantOrder(UpdateManagerInterface updateManager) {
		mUpdateManager = updateManager;
		// The list gets the same update manager, so it can report edits made through its *Update
		// methods.
		mColorEntryList = new JOBArrayList<ColorEntry>(mUpdateManager);
	}

	/**
	 * カラーリストに要素を追加する。
	 * @param colorEntry
	 */
	public void addColorEntry(ColorEntry colorEntry) {
		// addUpdate is used for edits; appendChild uses plain add so that loading does not count
		// as a change.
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
		// Returns null rather than an empty array when the list is empty, so callers must check
		// before iterating.
		return 0 == sizeColorEntry()
			? null : mColorEntryList.toArray(new ColorEntry[0]);
	}

	/**
	 * オブジェクト単位のテキストの取得
	 * @return XMLテキストエレメントのデータを持ったXML文字列
	 */
	public String makeTextElement() throws IOException {
		StringWriter sw = new StringWriter();
		makeTextElement(sw);
		return sw.toString();
	}

	/**
	 * オブジェクト単位のテキストの取得(Writerに対して出力する)
	 */
	public void makeTextElement(Writer writer) throws IOException {

		// With zero entries only startEndText[0] is written; with three, the output is the start
		// text, three entries and then startEndText[1].
		boolean isChild =
			(mColorEntryList.size() == 0) ? false : true;

		// 開始終了テキストの作成
		String[] startEndText =
			JobModelUtility.createElementString(ELEMENT_NAME, null, isChild);

		try {
			writer.write(startEndText[0]);
			for( int i=0; i<mColorEntryList.size(); i++ ){
				mColorEntryList.get(i).makeTextElement(writer);
			}
			if( isChild ) writer.write(startEndText[1]);
		} catch(IOException e) {
			// The error is logged and rethrown; any text already written stays in the writer.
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
		//nothing to do
	}

	/**
	 * {@inheritDoc}
	 */
	public void appendChild(DataObjectInterface childObject) {
		if(childObject instanceof ColorEntry) {
			// Non-ColorEntry children are ignored, and entries are added in document order.
			mColorEntryList.add((ColorEntry)childObject);
		}
	}
}
