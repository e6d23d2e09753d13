/*
 * Maps an ErrorDescription element with Type and Value attributes to and from two string fields;
 * LOCKING_USER is one predefined Type value. parse and build both report failure unless both
 * fields are non-null, and build appends the child only after that check.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * ErrorDescription要素のクラス
 *
 */
public class ErrorDescription extends PartElement {

	private final static String ELEMENT_NAME = "ErrorDescription";
	
	private final static String ATTRIBUTE_TYPE = "Type";
	private final static String ATTRIBUTE_VALUE = "Value";

	/* Typeの値 */
	public final static String LOCKING_USER = "LockingUser";
	
	private String mType;
	private String mValue;

	/**
	 * ErrorDescription要素名を取得します。
	 * @return ErrorDescription要素名
	 */
	static String getElementName(){
		
		return ELEMENT_NAME;
	}

	/**
	 * 種類を設定します。
	 * @param type 種類
	 */
	public void setType(String type) {

		mType = type;
	}
	
	/**
	 * 値を設定します。
	 * @param value 値
	 */
	public void setValue(String value) {
		
		mValue = value;
	}
	
	/**
	 * 種類を取得します。
	 * @return type 種類
	 */
	public String getType(){
	
		return mType;
	}
	
	/**
	 * 値を取得します。
	 * @return 値
	 */
	public String getValue(){
	
		return mValue;
	}
	
	@Override
	public boolean parse(KElement elem) {
		
		/* メンバ変数の保持 */
		this.setType(elem.GetAttribute(ATTRIBUTE_TYPE));
		this.setValue(elem.getAttribute(ATTRIBUTE_VALUE));
		
		return this.isValid();
	}

	@Override
	public boolean build(KElement elem) {
		if (!this.isValid()) {
			return false;
		}
		
		/* パラメータから属性の設定 */
		KElement errorDescription = elem.AppendElement(ErrorDescription.getElementName());
		// Both values are non-null here because isValid passed above. Type is written before
		// Value.
		errorDescription.AppendAttribute(ATTRIBUTE_TYPE, this.getType());
		errorDescription.AppendAttribute(ATTRIBUTE_VALUE, this.getValue());
		
		return true;
	}

	@Override
	public boolean isValid() {
		
		// Only null is rejected, so empty strings pass and an element with empty Type and Value is
		// still valid.
		if(this.mType != null && this.mValue != null){
		
			return true;
		}
		
		return false;
	}
		
}
