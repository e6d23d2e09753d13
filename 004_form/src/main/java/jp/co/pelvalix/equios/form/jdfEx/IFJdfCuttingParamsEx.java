package jp.co.pelvalix.equios.form.jdfEx;

import jp.co.pelvalix.equios.form.jdfEx.impl.JdfCut;

import org.cip4.jdflib.core.KElement;

/**
 * JDFResourceEx cuttingParams 型 の Interface
 */
public interface IFJdfCuttingParamsEx {

	/**
	 * @return 子要素の cut の有無を検査する。 cutは同名の集合
	 */
	boolean hasCutChildElement();

	/**
	 * @return 子要素の cut を表す JdfCut。cutは同名の集合
	 * @see IFJdfCuttingParamsEx#hasCutChildElement()
	 */
	JdfCut[] getCutChildElement();

	/**
	 * @return 自身の要素
	 */
	KElement getElement();

	/**
	 * すべての cut を削除する。
	 */
	void removeAllCut();

	/**
	 * 新たに cutchildElement を生成する。<br>
	 * cutchildElement * の１つに対応。
	 * @return JdfCut cutchildElement
	 */
	JdfCut createCut();

	/**
	 * cut を 追加する。 cutの集合に１つ追加
	 *
	 * @param cut
	 */
	void addCut(IFJdfCut cut);

	/**
	 * This interface does not extend IFJdfResourceEx, unlike most resource interfaces here, so the
	 * cuttingParams element declares its own identity and status accessors.
	 */
	String getID();
	void setID(String id);
	String getClassName();
	void setClassName(String className);
	String getStatus();
	void setStatus(String status);

}
