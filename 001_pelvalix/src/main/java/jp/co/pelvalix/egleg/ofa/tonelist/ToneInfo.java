package jp.co.pelvalix.egleg.ofa.tonelist;

import java.io.File;

/**
 * One tone curve of a tone list: its name and its file.
 */
public class ToneInfo {
	private final String mName;
	private final File mFile;

	/**
	 * @param name the tone name
	 * @param file the tone file
	 */
	public ToneInfo(String name, File file) {
		mName = name;
		mFile = file;
	}

	public String getName() {
		return mName;
	}

	public File getFile() {
		return mFile;
	}
}
