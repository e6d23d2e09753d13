/*
 * Checked exception that InputFileManager.checkRegisteredFiles throws when the hot folder cannot
 * be listed, the conditions file cannot be read or the result list cannot be written. It carries
 * the folder, the paths gathered so far and the JMF ReturnCode.
 */
package jp.co.pelvalix.egleg.flc.ifm;

import java.io.File;
import java.util.List;

/**
 * ホットフォルダの登録済みファイルを確認できなかった。
 */
public class IFMCheckRegisteredFilesException extends Exception {

	private static final long serialVersionUID = 1L;

	private final File mHotFolder;
	private final List mRegisteredFilesList;
	/**
	 * InputFileManager sets this to 6 for argument errors and to 1 when the result file cannot be
	 * written.
	 */
	private final int mJMFReturnCode;

	public IFMCheckRegisteredFilesException(String message, File hotFolder, List registeredFilesList,
			int jmfReturnCode) {
		super(message);
		mHotFolder = hotFolder;
		mRegisteredFilesList = registeredFilesList;
		mJMFReturnCode = jmfReturnCode;
	}

	public File getHotFolder() {
		return mHotFolder;
	}

	public List getRegisteredFilesList() {
		return mRegisteredFilesList;
	}

	/** @return 応答のReturnCode */
	public int getJMFReturnCode() {
		return mJMFReturnCode;
	}
}
