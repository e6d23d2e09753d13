package jp.co.pelvalix.egleg.ofa.hotfolderlist;

/**
 * A named feature class of a device's hot folder list (&lt;NamedFeatureList ClassName="..."
 * ClassType="..."/&gt;).
 */
public class NamedFeatureList {
	private final String mClassName;
	private final String mClassType;

	NamedFeatureList(String className, String classType) {
		mClassName = className;
		mClassType = classType;
	}

	public String getClassName() {
		return mClassName;
	}

	public String getClassType() {
		return mClassType;
	}
}
