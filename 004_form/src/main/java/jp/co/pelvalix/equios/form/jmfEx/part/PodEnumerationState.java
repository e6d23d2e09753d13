/*
 * Gives the PodBaseState behaviour the EnumerationState element name; unlike IntegerState and
 * NumberState, it keeps the inherited separator.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

/**
 * EnumerationState要素のpart実装クラスです。
 *
 */
public class PodEnumerationState extends PodBaseState {

	private static final String ELEMENT_NAME = "EnumerationState";

	/**
	 * 要素名を取得する静的メソッドです。
	 * @return 要素名
	 */
	public static String getElementName() {
		return ELEMENT_NAME;
	}
}
