/*
 * Settings for ContentsPorter, with setters that store values as given and no checks.
 * ContentsPorter reads most values on each use, so later changes take effect. The controller is
 * the exception: the constructor hands it to an InputFileManager only once.
 */
package jp.co.pelvalix.egleg.flc.porter;

import java.io.File;

import jp.co.pelvalix.egleg.flc.ifm.InputFileManagerIF;
import jp.co.pelvalix.egleg.flc.pjm.FlcJobControllerIF;

/**
 * {@link ContentsPorter}の設定。
 */
public class PorterSetuper {

	/**
	 * The folder where intake moves hot folder tickets before submitting them; it is created on
	 * demand.
	 */
	private File mContentsRoot;
	/**
	 * The folder for upload temporary files, created on demand by notifyUploadRequested.
	 */
	private File mTemporaryRoot;
	/**
	 * Stored as given; null means no hot folders, so listTickets is empty and both hot folder
	 * checks return false.
	 */
	private File[] mHFRoots;
	private File mTemplatesRoot;
	private InputFileManagerIF mInputFileManager;
	/**
	 * Used to submit tickets, and also handed to the InputFileManager in the porter's constructor.
	 */
	private FlcJobControllerIF mController;
	private String mRCJobMngURL;

	public File getContentsRoot() {
		return mContentsRoot;
	}

	public void setContentsRoot(File contentsRoot) {
		mContentsRoot = contentsRoot;
	}

	public File getTemporaryRoot() {
		return mTemporaryRoot;
	}

	public void setTemporaryRoot(File temporaryRoot) {
		mTemporaryRoot = temporaryRoot;
	}

	/** @return ホットフォルダの根(設定が無ければnull) */
	public File[] getHFRoots() {
		return mHFRoots;
	}

	public void setHFRoots(File[] roots) {
		mHFRoots = roots;
	}

	public File getTemplatesRoot() {
		return mTemplatesRoot;
	}

	public void setTemplatesRoot(File templatesRoot) {
		mTemplatesRoot = templatesRoot;
	}

	public InputFileManagerIF getInputFileManager() {
		return mInputFileManager;
	}

	public void setInputFileManager(InputFileManagerIF inputFileManager) {
		mInputFileManager = inputFileManager;
	}

	public FlcJobControllerIF getController() {
		return mController;
	}

	public void setController(FlcJobControllerIF controller) {
		mController = controller;
	}

	public String getRCJobMngURL() {
		return mRCJobMngURL;
	}

	public void setRCJobMngURL(String url) {
		mRCJobMngURL = url;
	}
}
