/*
 * Wraps the path of a recorder's SPM information file in a File, built once in the constructor and
 * returned unchanged by getFile.
 */
package jp.co.pelvalix.egleg.coreutil;

import java.io.File;

/**
 * レコーダのSPM情報(RecorderSPMInformation.xml)
 */
public class RecorderSPMInfo implements IRecorderSPMInfo {
	/** ファイル */
	private final File mFile;

	/**
	 * @param path RecorderSPMInformation.xmlのパス
	 */
	public RecorderSPMInfo(String path) {
		mFile = new File(path);
	}

	/** @return RecorderSPMInformation.xml */
	public File getFile() {
		return mFile;
	}
}
