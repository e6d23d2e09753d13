package jp.co.pelvalix.egleg.ofa.printer;

/**
 * A printer parameter that is on or off; the value as written in printerprops.xml.
 */
public class BooleanParam {
	private final String mName;
	private final String mValue;

	public BooleanParam(String name, String value) {
		mName = name;
		mValue = value;
	}

	public String getName() {
		return mName;
	}

	public String getValue() {
		return mValue;
	}

	/**
	 * @return true when the value is "true" (any case)
	 */
	public boolean isOn() {
		return Boolean.parseBoolean(mValue);
	}
}
