package jp.co.pelvalix.equios.job.wing.color.rip.param;

import jp.co.pelvalix.equios.form.jmfrw.part.OptionParam;

/**
 * send job optional parameter class.
 */
public class RipReqOptionParam {

	/** optional parameter class. */
	private OptionParam mOptionParam;

	/**
	 * constructor
	 * 
	 * @param optionParam An instance of optional parameter object
	 */
	public RipReqOptionParam(OptionParam optionParam) {
		// Stored without a check. A null argument makes getName and getValue throw
		// NullPointerException. Both read the wrapped object on each call.
		mOptionParam = optionParam;
	}

	/**
	 * Returns the Name attribute.
	 * 
	 * @return Name attribute value
	 */
	public String getName() {
		return mOptionParam.getName();
	}

	/**
	 * Returns the Value attribute.
	 * 
	 * @return Value attribute value
	 */
	public String getValue() {
		return mOptionParam.getValue();
	}
}
