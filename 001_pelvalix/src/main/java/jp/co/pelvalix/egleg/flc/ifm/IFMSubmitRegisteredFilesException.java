/*
 * Checked exception that InputFileManager.submitRegisteredFiles throws when the list files cannot
 * be read, a candidate is missing from the registered list, no controller is set, or a job
 * submission fails.
 */
package jp.co.pelvalix.egleg.flc.ifm;

import java.io.File;
import java.util.List;

/**
 * 登録済みファイルを投入できなかった。
 */
public class IFMSubmitRegisteredFilesException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * This is the parent of the first candidate, or null when the lists could not be read or there
	 * are no candidates.
	 */
	private final File mHotFolder;
	private final List mCandidateFilesList;
	private final int mPriority;
	/**
	 * InputFileManager sets this to 6 for read errors, unregistered candidates or a missing
	 * controller, and to 1 when a submission fails.
	 */
	private final int mJMFReturnCode;

	public IFMSubmitRegisteredFilesException(String message, File hotFolder, List candidateFilesList,
			int priority, int jmfReturnCode) {
		super(message);
		mHotFolder = hotFolder;
		mCandidateFilesList = candidateFilesList;
		mPriority = priority;
		mJMFReturnCode = jmfReturnCode;
	}

	public File getHotFolder() {
		return mHotFolder;
	}

	public List getCandidateFilesList() {
		return mCandidateFilesList;
	}

	public int getPriority() {
		return mPriority;
	}

	/** @return 応答のReturnCode */
	public int getJMFReturnCode() {
		return mJMFReturnCode;
	}
}
