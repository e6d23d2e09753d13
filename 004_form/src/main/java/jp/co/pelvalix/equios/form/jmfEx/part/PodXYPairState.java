/*
 * Reads an XYPairState element, keeping Name, HasDefault, MinOccurs and MaxOccurs in its own
 * fields and turning a non-empty DefaultValue into an XYPair. The AllowedValueList text goes
 * through the inherited createAllowedValueList and setAllowedValueList. getName and setName are
 * overridden to use this class's mName, which isValid checks.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import jp.co.pelvalix.equios.form.jmfEx.common.XYPair;

import org.cip4.jdflib.core.KElement;

/**
 * XYPairState要素のpart実装クラスです。
 * 値が、XYの２つの小数で構成された値となります。
 *
 */
public class PodXYPairState extends XYPairState {

	private static final String ELEMENT_NAME = "XYPairState";

	private static final String ATTRIBUTE_NAME = "Name";

	private static final String ATTRIBUTE_HASDEFAULT = "HasDefault";

	private static final String ATTRIBUTE_MINOCCURS = "MinOccurs";

	private static final String ATTRIBUTE_MAXOCCURS = "MaxOccurs";

	private static final String ATTRIBUTE_DEFAULTVALUE = "DefaultValue";

	private String mName;

	private Boolean mHasDefault;

	private String mMinOccurs;

	private String mMaxOccurs;

	private XYPair mDefaultValue;

	/**
	 * 要素名を取得する静的メソッドです。
	 * @return 要素名
	 */
	public static String getElementName() {
		return ELEMENT_NAME;
	}


	@Override
	public boolean parse(KElement elem) {

		this.setName(elem.getAttribute(ATTRIBUTE_NAME));
		String hasDefault = elem.getAttribute(ATTRIBUTE_HASDEFAULT);
		// A null or empty HasDefault leaves mHasDefault null; otherwise only "true" in any letter
		// case becomes true.
		if((hasDefault != null) && (!"".equals(hasDefault))){
			this.setHasDefault(new Boolean(hasDefault));
		}

		// Read by a literal name rather than a constant; an empty value is skipped, so the allowed
		// list stays as it was.
		String allowedValueList = elem.getAttribute("AllowedValueList");

		if (allowedValueList != null && !allowedValueList.equals("")) {
			this.setAllowedValueList(this.createAllowedValueList(allowedValueList));
		}

		this.setMinOccurs(elem.getAttribute(ATTRIBUTE_MINOCCURS));
		this.setMaxOccurs(elem.getAttribute(ATTRIBUTE_MAXOCCURS));

		String defaultValue = elem.getAttribute(ATTRIBUTE_DEFAULTVALUE);

		// パースの際に、XYペア形式を解析できる値以外を受け取った場合の例外処理は省略としています。

		if (defaultValue != null && !defaultValue.equals("")) {
			// Only non-empty text reaches the XYPair constructor; an empty DefaultValue leaves
			// mDefaultValue null on a new instance.
			this.setDefaultValue(new XYPair(defaultValue));
		}

		return this.isValid();

	}

	@Override
	public boolean isValid() {
		// As in PodStringState, only a null Name fails, so Name="" is accepted.
		return (this.getName()!= null);
	}

	@Override
    public String getName() {
		return mName;
	}

	@Override
    public void setName(String name) {
		this.mName = name;
	}

	/**
	 * @return hasDefault
	 */
	public Boolean isHasDefault() {
		return mHasDefault;
	}

	/**
	 * @param hasDefault セットする hasDefault
	 */
	public void setHasDefault(Boolean hasDefault) {
		this.mHasDefault = hasDefault;
	}

	/**
	 * @return minOccurs
	 */
	public String getMinOccurs() {
		return mMinOccurs;
	}

	/**
	 * @param minOccurs セットする minOccurs
	 */
	public void setMinOccurs(String minOccurs) {
		this.mMinOccurs = minOccurs;
	}

	/**
	 * @return maxOccurs
	 */
	public String getMaxOccurs() {
		return mMaxOccurs;
	}

	/**
	 * @param maxOccurs セットする maxOccurs
	 */
	public void setMaxOccurs(String maxOccurs) {
		this.mMaxOccurs = maxOccurs;
	}

	/**
	 * @return defaultValue
	 */
	public XYPair getDefaultValue() {
		return mDefaultValue;
	}

	/**
	 * @param defaultValue セットする defaultValue
	 */
	public void setDefaultValue(XYPair defaultValue) {
		this.mDefaultValue = defaultValue;
	}



}
