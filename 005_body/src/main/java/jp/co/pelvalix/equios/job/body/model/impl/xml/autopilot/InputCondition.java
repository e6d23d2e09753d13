/*
 * Models one attribute-only condition element with a type, an operator and an optional string or
 * numeric operand, all kept as strings. Public setters store a value and raise the shared update
 * flag through the UpdateManagerInterface passed in at construction. parseElement fills the fields
 * through the private base setters without raising it. makeTextElement writes the fields as
 * attributes of a single element with no end string, leaving out any operand that is null. The
 * element takes no children.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * InputCondition
 */
public class InputCondition implements DataObjectInterface {
	public static final String ELEMENT_NAME = "InputCondition";
	
	// 属性名
	private static final String ATTRIBUTE_NAME_TYPE = "Type";
	private static final String ATTRIBUTE_NAME_OPERATOR = "Operator";
	private static final String ATTRIBUTE_NAME_STRING_VALUE = "StringValue";
	private static final String ATTRIBUTE_NAME_NUMERIC_VALUE = "NumericValue";
	
	// 属性値
	public static final String OPERATOR_EQUALS = "Equals";
	/**
	 * Together with OPERATOR_EQUALS, these are the operator names the class offers to callers.
	 * setOperator and parseElement do not check a value against them, so any string is stored and
	 * written.
	 */
	public static final String OPERATOR_GREATER = "Greater";
	public static final String OPERATOR_LESS = "Less";
	public static final String OPERATOR_DISSIMILAR = "Dissimilar";
	public static final String OPERATOR_LARGER = "Larger";
	public static final String OPERATOR_SMALLER = "Smaller";
	public static final String OPERATOR_TRUE = "True";
	public static final String OPERATOR_FALSE = "False";
	public static final String OPERATOR_NEWER = "Newer";
	public static final String OPERATOR_OLDER = "Older";
	public static final String OPERATOR_CONTAINS = "Contains";
	public static final String OPERATOR_NOT_EQUALS = "NotEquals";
	public static final String OPERATOR_NOT_CONTAINS = "NotContains";
	public static final String OPERATOR_CONTAINS_SOMETHING = "ContainsSomething";
	public static final String OPERATOR_NOT_CONTAINS_ANYTHING = "NotContainsAnything";
	
	/*	Type */
	private String mType = null;
	
	/*	Operator */
	private String mOperator = null;
	
	/*	StringValue */
	private String mStringValue = null;
	
	/*	NumericValue */
	private String mNumericValue = null;
	
	/**
	 * Must be non-null before a public setter is called, since each setter dereferences it.
	 */
	private UpdateManagerInterface mUpdateManager = null;
	
	/**
	 * @param updateManager
	 */
	public InputCondition(UpdateManagerInterface updateManager) {
		mUpdateManager = updateManager;
	}
	
	/**
	 * setTypeBase
	 * @param type String
	 */
	private void setTypeBase(String type){
		this.mType = type;
	}
	/**
	 * setType
	 * @param type String
	 */
	public void setType(String type) {
		setTypeBase(type);
		mUpdateManager.setIsUpdate(true);
	}
	/**
	 * getType
	 * @return String
	 */
	public String getType() {
		return mType;
	}
	
	/**
	 * setOperatorBase
	 * @param operator String
	 */
	private void setOperatorBase(String operator) {
		this.mOperator = operator;
	}
	/**
	 * setOperator
	 * @param operator String
	 */
	public void setOperator(String operator) {
		setOperatorBase(operator);
		mUpdateManager.setIsUpdate(true);
	}
	/**
	 * getOperator
	 * @return String
	 */
	public String getOperator() {
		return mOperator;
	}
	
	/**
	 * setStringValueBase
	 * @param stringValue String
	 */
	private void setStringValueBase(String stringValue) {
		this.mStringValue = stringValue;
	}
	/**
	 * setStringValue
	 * @param stringValue String
	 */
	public void setStringValue(String stringValue) {
		setStringValueBase(stringValue);
		mUpdateManager.setIsUpdate(true);
	}
	/**
	 * getStringValue
	 * @return String
	 */
	public String getStringValue() {
		return mStringValue;
	}
	
	/**
	 * setNumericValueBase
	 * @param numericValue String
	 */
	private void setNumericValueBase(String numericValue) {
		this.mNumericValue = numericValue;
	}
	/**
	 * setNumericValue
	 * @param numericValue String
	 */
	public void setNumericValue(String numericValue) {
		// The value is held as text, so no parsing or range check happens; for example, "10.5" is
		// written back exactly as "10.5".
		setNumericValueBase(numericValue);
		mUpdateManager.setIsUpdate(true);
	}
	/**
	 * getNumericValue
	 * @return String
	 */
	public String getNumericValue() {
		return mNumericValue;
	}
	
	/**
	 * makeTextElement
	 * @return String
	 * @throws IOException IOExceptionが発生した場合にスローされる
	 */
	public String makeTextElement() throws IOException {
		StringWriter xmlBuff = new StringWriter();
		makeTextElement(xmlBuff);
		return xmlBuff.toString();
	}

	/**
	 * makeTextElement
	 * @param xmlBuff Writer
	 * @throws IOException IOExceptionが発生した場合にスローされる
	 */
	public void makeTextElement(Writer xmlBuff) throws IOException {
		
		/* Elementのattributeをセット */
		Properties attributes = new Properties();
		String valueType = mType;
		// Type and Operator are written unconditionally and must be non-null here, because
		// Properties.setProperty throws NullPointerException on a null value.
		attributes.setProperty(ATTRIBUTE_NAME_TYPE, valueType);
		
		String valueOperator = mOperator;
		attributes.setProperty(ATTRIBUTE_NAME_OPERATOR, valueOperator);
		
		String valueStringValue = null;
		// An operand is added only when set. A condition with neither operand writes just Type and
		// Operator, and one with both writes all four attributes.
		if ((valueStringValue = mStringValue) != null) {
			attributes.setProperty(ATTRIBUTE_NAME_STRING_VALUE, valueStringValue);
		}
		
		String valueNumericValue = null;
		if ((valueNumericValue = mNumericValue) != null) {
			attributes.setProperty(ATTRIBUTE_NAME_NUMERIC_VALUE, valueNumericValue);
		}
		
		
		// Passed false because no children exist, so only the first string is written and no end
		// string follows.
		String[] elementStringArray = JobModelUtility.createElementString(
				ELEMENT_NAME, attributes, false);

		try {
			/* Element開始タグ出力 */
			xmlBuff.write(elementStringArray[0]);
		} catch (IOException e) {
			// The error is printed and logged with the element name, then rethrown, so the caller
			// still sees the IOException.
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException\uff1awriting Writer failed", 
					"makeTextElement(Writer)", ELEMENT_NAME));
			throw e;
		}
	}

	/**
	 * parseElement
	 * @param attributeList 属性種別-属性値のリスト
	 */
	public void parseElement(Properties attributeList) {
		/* Typeの属性値を読み取る */
		String valueType = attributeList.getProperty(ATTRIBUTE_NAME_TYPE);
		// Type and Operator are overwritten even when absent, becoming null. A later
		// makeTextElement would then throw from setProperty until both are set again.
		setTypeBase(valueType);
		
		/* Operatorの属性値を読み取る */
		String valueOperator = attributeList.getProperty(ATTRIBUTE_NAME_OPERATOR);
		setOperatorBase(valueOperator);
		
		/* StringValueの属性値を読み取る */
		String valueStringValue = attributeList.getProperty(ATTRIBUTE_NAME_STRING_VALUE);
		// Operands are overwritten only when present, so parsing into an object that already has a
		// StringValue keeps it if the new attributes lack one. For example, StringValue "abc"
		// survives an attribute map holding only Type and Operator.
		if (valueStringValue != null) {
			setStringValueBase(valueStringValue);
		}
		
		/* NumericValueの属性値を読み取る */
		String valueNumericValue = attributeList.getProperty(ATTRIBUTE_NAME_NUMERIC_VALUE);
		if (valueNumericValue != null) {
			setNumericValueBase(valueNumericValue);
		}
	}

	/**
	 * appendChild
	 * @param child DataObjectInterface
	 */
	public void appendChild(DataObjectInterface child) {
		// do nothing
	}
}
