/*
 * Reads a StringState element: Name, an optional HasDefault flag, and MinOccurs, MaxOccurs and
 * DefaultValue as text. It then creates one Value object per Value child and collects them in
 * order through addValue. It extends PartElement directly instead of PodBaseState, so it has its
 * own parse and isValid.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import java.util.ArrayList;
import java.util.List;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;

/**
 * StringState要素のpart実装クラスです。
 */
public class PodStringState extends PartElement {

	private static final String ELEMENT_NAME = "StringState";

	private static final String ATTRIBUTE_NAME = "Name";

	private static final String ATTRIBUTE_HASDEFAULT = "HasDefault";

	private static final String ATTRIBUTE_MINOCCURS = "MinOccurs";

	private static final String ATTRIBUTE_MAXOCCURS = "MaxOccurs";

	private static final String ATTRIBUTE_DEFAULTVALUE = "DefaultValue";

	private String mName;

	private Boolean mHasDefault;

	private String mMinOccurs;

	private String mMaxOccurs;

	private List<Value> mValueList;

	private String mDefaultValue;


	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean parse(KElement elem) {

		this.setName(elem.getAttribute(ATTRIBUTE_NAME));
		String hasDefault = elem.getAttribute(ATTRIBUTE_HASDEFAULT);
		// Unlike PodDevCaps, an empty HasDefault is skipped as well as a null one, so mHasDefault
		// stays null; any other text becomes true only for "true" in any letter case.
		if((hasDefault != null) && (!"".equals(hasDefault))){
			this.setHasDefault(new Boolean(hasDefault));
		}
		this.setMinOccurs(elem.getAttribute(ATTRIBUTE_MINOCCURS));
		this.setMaxOccurs(elem.getAttribute(ATTRIBUTE_MAXOCCURS));
		this.setDefaultValue(elem.getAttribute(ATTRIBUTE_DEFAULTVALUE));

		// Value要素についてparse処理を呼び出してください
		VElement valueElmVector = elem.getChildElementVector(Value.getElementName(),null);
		// A null vector is treated as zero children, so an element with no Value children leaves
		// mValueList null rather than empty.
		int size = (valueElmVector == null)? 0 : valueElmVector.size();
		for(int i = 0;i < size;i++){
			Value valueObj = new Value();
			// Stops at the first Value that fails: with three children where the second fails, the
			// first is already in the list and the third is never read.
			if(!valueObj.parse(valueElmVector.get(i))){
				return false;
			}
			this.addValue(valueObj);
		}

		return this.isValid();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValid() {
		// Only null fails: Name="" still counts as valid here, whereas PodDevCaps rejects it.
		return (this.getName()!= null);
	}

	/**
	 * @return name
	 */
	public String getName() {
		return mName;
	}

	/**
	 * @param name セットする name
	 */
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
	 * @return valueList
	 */
	public List<Value> getValueList() {
		return mValueList;
	}

	/**
	 * @param valueList セットする valueList
	 */
	public void setValueList(List<Value> valueList) {
		this.mValueList = valueList;
	}

    /**
     * 要素名を取得する静的メソッドです。
     * @return 要素名
     */
    public static String getElementName() {
        return ELEMENT_NAME;
    }

    /**
     * VALUE要素を表すインスタンスを追加します。
     * <p>本メソッドが呼び出された初回は、インスタンスを保持するList(valueList)を新規生成し、
     * プロパティとしてインスタンスに保持させます。
     * @param v VALUE要素
     */
    public void addValue(Value v){

    	// Lazy creation keeps getValueList null until a Value is added. Parse never clears the
    	// list, so parsing twice into one instance appends both sets.
    	if(mValueList == null){
    		mValueList = new ArrayList<Value>();
    	}

    	mValueList.add(v);
    }

    /**
     * @return defaultValue
     */
    public String getDefaultValue() {
        return mDefaultValue;
    }

    /**
     * @param defaultValue セットする defaultValue
     */
    public void setDefaultValue(String defaultValue) {
        this.mDefaultValue = defaultValue;
    }
}
