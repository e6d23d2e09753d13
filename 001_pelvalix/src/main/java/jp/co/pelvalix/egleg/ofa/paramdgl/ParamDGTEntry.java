package jp.co.pelvalix.egleg.ofa.paramdgl;

/**
 * A dot gain table of the dot gain list: its name and file.
 */
public class ParamDGTEntry {
	private final String mName;
	private final String mFilePath;

	public ParamDGTEntry(String name, String filePath) {
		mName = name;
		mFilePath = filePath;
	}

	public String getName() {
		return mName;
	}

	public String getFilePath() {
		return mFilePath;
	}
}
