package jp.co.pelvalix.egleg.ofa.paramicc;

/**
 * An ICC (output) profile of the profile list: its name and file.
 */
public class ParamICCEntry {
	private final String mName;
	private final String mFilePath;

	public ParamICCEntry(String name, String filePath) {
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
