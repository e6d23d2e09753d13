/*
 * Binds PodBaseState to the IntegerState element name and overrides the separator hook with "~",
 * the same one PodNumberState returns.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

/**
 * IntegerState要素のpart実装クラスです。
 * 取りえる値が、整数値を「~」で区切って列挙された値となります。
 *
 */
public class PodIntegerState extends PodBaseState {

	private static final String SEPARATOR = "~";

	private static final String ELEMENT_NAME = "IntegerState";

	/**
	 * 要素名を取得する静的メソッドです。
	 * @return 要素名
	 */
	public static String getElementName() {
		return ELEMENT_NAME;
	}


	/**
	 * 取りえる値の区切り文字を返します。
	 *
	 * @return ~
	 */
	@Override
	protected String getAllowedValueListSeparator(){
		return SEPARATOR;
	}
}
