package jp.co.pelvalix.egleg.ofa.finisher;

/**
 * A parameter of a post-press process: name and value.
 */
public class DS_Parameter {
	private String mName;
	private String mValue;

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getValue() {
		return mValue;
	}

	public void setValue(String value) {
		mValue = value;
	}
}
