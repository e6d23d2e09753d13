package jp.co.pelvalix.equios.form.jmfEx.part;

/**
 * NumberState要素のpart実装クラスです。
 * 取りえる値が、小数値を「~」で区切って列挙された値となります。
 *
 */
public class PodNumberState extends PodBaseState {

	/**
	 * Same separator as PodIntegerState, e.g. "0.5~2.5" lists 0.5 and 2.5.
	 */
	private static final String SEPARATOR = "~";

	private static final String ELEMENT_NAME = "NumberState";

	/**
	 * 要素名を取得する静的メソッドです。
	 * @return 要素名
	 */
	public static String getElementName(){
	    return ELEMENT_NAME;
	}


	/**
	 * 取りえる値の区切り文字を返します。
	 *
	 * @return ~
	 */
	@Override
	protected String getAllowedValueListSeparator() {
		return SEPARATOR;
	}
}
