/*
 * Checks that a string's length, in bytes or in characters, stays within a maximum, and builds the
 * localised error message for a failure. The limit and the inclusive flag of the last validate
 * call are kept in fields. createErrorConverter reads them, so a message must be built after
 * validating.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.validator;

import jp.co.pelvalix.equios.ui.common.bean.setting.Verifiable;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

public class LengthValidator implements Validator {

	 public static final int BYTE = 0;
	 public static final int CHAR = 1;

	 private int mMaxLength;
	 
	 private boolean mContain;


	/**
	 * A maxlength of zero or less, or a null value, always passes. contain chooses inclusive (<=)
	 * or exclusive (<) comparison. Byte counts use the platform default charset, and an unknown
	 * limitType leaves size at 0, which passes.
	 */
	public boolean validate(String value, int maxlength, boolean contain,int limitType) {
		this.mMaxLength = maxlength;
		this.mContain = contain;
		
		if(value != null){
			if(maxlength > 0){
				int size = 0;
				switch(limitType){
				case BYTE:
					size = value.getBytes().length;
					break;
				case CHAR:
					size = value.length();
					break;
				}
				return contain ? (size <= maxlength ) : (size < maxlength );
			}
		}
		return true;
	}
	
	
	/**
	 * Validates the trimmed verify value against the model's maximum byte length, inclusive; blank
	 * values pass.
	 */
	public boolean validate(Verifiable valid, Validation valmodel) {
		
		if (valid != null && valmodel != null  && valid.isValidate() ) {

			String value = valid.getVerifyValue();
			if (value != null) {
				value = value.trim(); 
				if (value.length() > 0){
					return validate(value , valmodel.getMaxByteLength(),true,BYTE);
				}
			}
		}
		return true;
	}
	public String getInValidMessage(String renameProh){
		return this.createErrorConverter(new String[] {renameProh}).getMessage();
	}
	

	public String getInValidMessage(String[] renames, Verifiable valid, Validation model) {
		return this.createErrorConverter(renames).getMessage();
	}
	
	/**
	 * The message is filled with the stored maximum and with either the "and below" or the "less
	 * than" wording, matching the last comparison.
	 */
	protected ErrorConverter createErrorConverter(String[] names){

		ErrorConverter ev = new ErrorConverter(LangResourceHolder.getResource("/common/common.res").getProperty("msg.err.MaxByteLength"));
		ev.setNames(names);
		ev.convertValue(String.valueOf(this.mMaxLength));
		if(mContain ){
			ev.convertComparisonOperator(LangResourceHolder.getResource("/common/common.res").getProperty("word.AndBelow"));
		}else{
			ev.convertComparisonOperator(LangResourceHolder.getResource("/common/common.res").getProperty("word.LessThan"));
		}

		return ev;
	}

}
