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
public class SectionStructurePool implements DataObjectInterface {

	/** 本クラスのxmlにおける要素名 */
	public static final String ELEMENT_NAME = "SectionStructurePool";

	/** SectionStructure 配列 */
	private JOBArrayList<SectionStructure> mSectionStructure;

	/** このオブジェクトの所有者 */
	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * 更新管理クラスを宣言付きのコンストラクタ
	 *
	 * @param manager このオブジェクトの更新状態を管理するクラス
	 */
	public SectionStructurePool(UpdateManagerInterface manager) {
		// The pool and its list share the given manager, so structure edits mark that owner, not
		// the pool.
		mUpdateManager = manager;
		mSectionStructure = new JOBArrayList<SectionStructure>(manager);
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
		// Returns null, not an empty array, when the pool is empty.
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
		// The pool has no attributes, so the property set stays empty.
		Properties prop = new Properties();

		// An empty pool is still written as a single element without children whenever
		// ProductProperty holds one.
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
		// SectionStructurePool は属性を持たない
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
