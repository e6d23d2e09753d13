package jp.co.pelvalix.equios.job.body.model.impl.xml.product;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * セクションが合成された時の、合成過程を保存します。
 *
 */
public class SectionStructure implements DataObjectInterface {

	/** 本クラスのxmlにおける要素名 */
	public static final String ELEMENT_NAME = "SectionStructure";

	/** セクション名記録用属性の属性名 */
	private static final String ATTRIBUTE_NAME_SECTION_NAME = "SectionName";

	/** セクション名 */
	private String mSectionName = null;

	/** 子の SectionStructure 配列 */
	private JOBArrayList<SectionStructure> mSectionStructure;

	/** このオブジェクトの所有者 */
	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * 更新管理クラスを宣言付きのコンストラクタ
	 *
	 * @param manager このオブジェクトの更新状態を管理するクラス
	 */
	public SectionStructure(UpdateManagerInterface manager) {
		// The child list is given the same manager rather than this node, so changes anywhere in
		// the nested structure mark that one owner directly.
		mUpdateManager = manager;
		mSectionStructure = new JOBArrayList<SectionStructure>(manager);
	}

	/**
	 * セクション名を設定します。
	 *
	 * @param name 設定するセクション名
	 */
	private void setSectionNameBase(String name) {
		mSectionName = name;
	}

	/**
	 * セクション名を設定します。
	 *
	 * @param name 設定するセクション名
	 */
	public void setSectionName(String name) {
		setSectionNameBase(name);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * セクション名を取得します。
	 *
	 * @return name セクション名
	 */
	public String getSectionName() {
		return mSectionName;
	}


	/**
	 * ステクチャセット を取得します。
	 *
	 * @param index 取得位置
	 * @return doi ステクチャセットオブジェクト
	 */
	public SectionStructure getSectionStructure(int index) {
		return mSectionStructure.get(index);
	}

	/**
	 * ステクチャセット を設定します。
	 *
	 * @param index 取得位置
	 * @param doi ステクチャセットオブジェクト
	 * @return 置換する前のステクチャセットオブジェクト
	 */
	public SectionStructure setSectionStructure(int index, SectionStructure doi) {
		// set and add call setIsUpdate explicitly as well as the list's *Update method; remove and
		// clear rely on the list alone.
		mUpdateManager.setIsUpdate(true);
		return mSectionStructure.setUpdate(index, doi);
	}

	/**
	 * ステクチャセット を追加します。
	 *
	 * @param doi ステクチャセットオブジェクト
	 */
	public void addSectionStructure(SectionStructure doi) {
		mSectionStructure.addUpdate(doi);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * ステクチャセット を挿入します。
	 *
	 * @param index 挿入位置
	 * @param doi ステクチャセットオブジェクト
	 */
	public void addSectionStructure(int index, SectionStructure doi) {
		mSectionStructure.addUpdate(index, doi);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * ステクチャセット を取り除きます。
	 *
	 * @param index 取得位置
	 * @return doi ステクチャセットオブジェクト
	 */
	public SectionStructure removeSectionStructure(int index) {
		return mSectionStructure.removeUpdate(index);
	}

	/**
	 * ステクチャセットをクリアします。
	 */
	public void clearSectionStructure() {
		mSectionStructure.clearUpdate();
	}

	/**
	 * ステクチャセット の数を返します。
	 *
	 * @return SectionStructure の数
	 * @see Collection#size
	 */
	public int sizeSectionStructure() {
		return mSectionStructure.size();
	}

	/**
	 * ステクチャセット を配列で返します。
	 *
	 * @return SectionStructure の配列、要素がない場合はnull
	 */
	public SectionStructure[] toArraySectionStructure() {
		// Returns null, not an empty array, when there are no children, so callers must check for
		// null.
		return 0 == sizeSectionStructure() ? null : mSectionStructure.toArray(new SectionStructure[0]);
	}

	/**
	 * 本インスタンスの値を元にXML文のテキストを生成して返します。<br/>
	 * 本メソッドはDataObjectInterfaceの使用者以外は呼び出すことはできません。
	 * @return xmlテキスト
	 * @throws IOException XML書き出しに失敗
	 */
	public String makeTextElement() throws IOException {
		Writer writer = new StringWriter();
		makeTextElement(writer);
		return writer.toString();
	}

	/**
	 * 引数のWriterに本インスタンスの値を元にXML文の要素を書き出します。
	 * このメソッドは、その階層のエレメントの書き出しを自分自身だけでなく子要素も含めて行います。<br/>
	 * 本メソッドはDataObjectInterfaceの使用者以外は呼び出すことはできません。
	 * @param writer 書き込み先
	 * @throws IOException XML書き出しに失敗
	 */
	@Override
	public void makeTextElement(Writer writer) throws IOException {
		Properties prop = new Properties();
		// mSectionName must be non-null here. Properties rejects null values with a
		// NullPointerException, and this element, unlike the others, has no convertString or null
		// check.
		prop.setProperty(ATTRIBUTE_NAME_SECTION_NAME, mSectionName);

		// Nested structures are written depth first in list order. The end tag is written only
		// when there are children.
		boolean hasChild = this.sizeSectionStructure() > 0;

		String[] xmlString = JobModelUtility.createElementString(ELEMENT_NAME, prop, hasChild);
		try {
			writer.write(xmlString[0]);

			if (hasChild) {
				int end = this.sizeSectionStructure();
				for (int index = 0; index < end; index++) {
					mSectionStructure.get(index).makeTextElement(writer);
				}

				writer.write(xmlString[1]);
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
			LoggerHolder.getLogger().error(
					new LogMessage("IOException" + "：" + "writing Writer failed", "makeTextElement(Writer)",
							ELEMENT_NAME));
			throw ioe;
		}
	}

	/**
	 * このオブジェクトのzhuｍまたは書き込み中のインスタンスにプロパティ(属性)の値を設定します。<br/>
	 * 本メソッドはDataObjectInterfaceの使用者以外は呼び出すことはできません。
	 * @param prop プロパティ
	 */
	@Override
	public void parseElement(Properties prop) {
		String sectionName = prop.getProperty(ATTRIBUTE_NAME_SECTION_NAME);
		// Stores the value without marking a change, even when the attribute is absent and the
		// value is null.
		setSectionNameBase(sectionName);
		return;
	}

	/**
	 * このオブジェクトのzhuｍまたは書き込み中のインスタンスに子要素のインスタンスを挿入します。<br/>
	 * 本メソッドはDataObjectInterfaceの使用者以外は呼び出すことはできません。
	 * @param doi 子要素のDataObjectInterface
	 */
	@Override
	public void appendChild(DataObjectInterface doi) {
		// mSectionStructure に加えるのはその要素のみでOK SectionStructure以外を追加されても無視
		if (doi instanceof SectionStructure) {
			// Plain add keeps file order and does not mark a change while loading.
			mSectionStructure.add((SectionStructure) doi);
		}
	}
}
