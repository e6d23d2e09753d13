package jp.co.pelvalix.egleg.ofa.finisher;

/**
 * A post press parameter and its default value.
 */
public class DS_ParameterProps {
	private String mName;
	private String mDefaultValue;

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getDefaultValue() {
		return mDefaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		mDefaultValue = defaultValue;
	}
}
