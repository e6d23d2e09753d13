/*
 * Fails an enabled item whose Validation has isNotNull set, when the value is null or
 * whitespace-only; every other case passes. The error text is the required-field template filled
 * with the item names.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.validator;

import jp.co.pelvalix.equios.ui.common.bean.setting.Verifiable;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * <pre>
 * RequiredFieldValidator
 * 
 * 必須入力の項目が入力されているかを検証します
 * </pre>
 * 
 * 
 */
public class RequiredFieldValidator implements Validator {

	public boolean validate(Verifiable ver, Validation validation) {

		if (validation == null || !ver.isValidate()) {
			return true;
		}

		if (!validation.isNotNull()) {
			return true;
		}

		if (ver == null) {
			return true;
		}

		String str = ver.getVerifyValue();

		// A null value counts as not entered.
		if (str == null) {
			return false;
		}

		// Trimming means "   " fails just like an empty string.
		if (str.trim().length() > 0) {
			return true;
		}

		return false;
	}

	public String getInValidMessage(String[] names, Verifiable ver,
			Validation validation) {
		String msg = LangResourceHolder
		.getResource("/common/common.res").
        getProperty("msg.err.RequiredMessage");

		return new ErrorConverter(msg).setNames(names).getMessage();
	}

}
