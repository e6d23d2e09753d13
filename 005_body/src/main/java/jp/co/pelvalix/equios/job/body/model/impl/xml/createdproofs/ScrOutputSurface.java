/*
 * Models one scr:OutputSurface element: a SurfaceID, a Pages value and a list of ScrOutputFile
 * children, sitting between ScrCreatedProof and the files. Public setters store a value and raise
 * the shared update flag, private Base setters serve parseElement, and appendChild collects files
 * during parsing. makeTextElement writes its start tag, then each file element into the same
 * writer, then the closing part.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.createdproofs;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class ScrOutputSurface implements DataObjectInterface {

	public static final String ELEMENT_NAME = "scr:OutputSurface";

	private static final String ATTRIBUTE_NAME_SURFACE_ID= "SurfaceID";
	private static final String ATTRIBUTE_NAME_PAGES= "Pages";

	/**
	 * Both attributes start null. A null SurfaceID is left out when writing, because Properties
	 * rejects a null value.
	 */
	private String mSurfaceID = null;
	private String mPages = null;

	/**
	 * Built with the same update manager that is passed to this object.
	 */
	private JOBArrayList<ScrOutputFile> mScrOutputFileList = null;

	private UpdateManagerInterface mUpdateManager = null;

	public ScrOutputSurface(UpdateManagerInterface updateManager) {
		mUpdateManager = updateManager;
		mScrOutputFileList = new JOBArrayList<ScrOutputFile>(updateManager);
	}

	public ScrOutputFile getScrOutputFile(int i) {
		return mScrOutputFileList.get(i);
	}

	/**
	 * Raises the flag first, then replaces the entry at index i and returns the old one.
	 */
	public ScrOutputFile setScrOutputFile(int i, ScrOutputFile p) {
		mUpdateManager.setIsUpdate(true);

		return mScrOutputFileList.setUpdate(i, p);
	}

	public void addScrOutputFile(ScrOutputFile p) {
		mScrOutputFileList.addUpdate(p);

		mUpdateManager.setIsUpdate(true);
	}

	public void addScrOutputFile(int i, ScrOutputFile p) {
		mScrOutputFileList.addUpdate(i, p);

		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Remove and clear go only through the list's update variants and do not call mUpdateManager
	 * directly.
	 */
	public ScrOutputFile removeScrOutputFile(int i) {
		return mScrOutputFileList.removeUpdate(i);
	}

	public void clearScrOutputFile() {
		mScrOutputFileList.clearUpdate();
	}

	public int sizeScrOutputFile() {
		return mScrOutputFileList.size();
	}

	/**
	 * Returns null, not an empty array, when there are no files.
	 */
	public ScrOutputFile[] toArrayScrOutputFile() {
		return (0 == sizeScrOutputFile())?
				null : mScrOutputFileList.toArray(new ScrOutputFile[0]);
	}

	private void setSurfaceIDBase(String value) {
		mSurfaceID = value;
	}

	public void setSurfaceID(String value) {
		setSurfaceIDBase(value);
		mUpdateManager.setIsUpdate(true);
	}

	public String getSurfaceID() {
		return mSurfaceID;
	}

	private void setPagesBase(String value) {
		mPages = value;
	}

	public void setPages(String value) {
		setPagesBase(value);
		mUpdateManager.setIsUpdate(true);
	}

	public String getPages() {
		return mPages;
	}


	public String makeTextElement() throws IOException {

		StringWriter writer = new StringWriter();
		this.makeTextElement(writer);

		return writer.toString();
	}

	public void makeTextElement(Writer writer) throws IOException {

		Properties attribute = new Properties();

		if (mSurfaceID != null) {
			attribute.setProperty(ATTRIBUTE_NAME_SURFACE_ID, mSurfaceID);
		}
		// Pages is always written, after passing through JobModelUtility.convertString. SurfaceID,
		// by contrast, is left out when it is null.
		String tmpPages = JobModelUtility.convertString(mPages);
		attribute.setProperty(ATTRIBUTE_NAME_PAGES, tmpPages);

		// The closing part ele[1] is written only when at least one file exists.
		boolean hasChiled = sizeScrOutputFile() > 0;

		String[] ele = JobModelUtility.createElementString(ELEMENT_NAME,
				attribute, hasChiled);

		try {

			writer.write(ele[0]);

			if (hasChiled) {
				// Files are written in list order as single leaf elements.
				for (int i = 0; i < sizeScrOutputFile(); i++) {
					mScrOutputFileList.get(i).makeTextElement(writer);
				}
				writer.write(ele[1]);
			}

		} catch (IOException e) {
			e.printStackTrace();
			final String msg = "IOException：writing Writer failed";
			final String method = "makeTextElement(Writer)";
			LogMessage message = new LogMessage(msg, method, ELEMENT_NAME);
			LoggerHolder.getLogger().error(message);
			throw e;
		}
	}

	/**
	 * Uses the Base setters, so parsing leaves the flag alone. An absent attribute becomes null,
	 * and a null SurfaceID is then left out on output.
	 */
	public void parseElement(Properties attributes) {
		setSurfaceIDBase(attributes.getProperty(ATTRIBUTE_NAME_SURFACE_ID));
		setPagesBase(attributes.getProperty(ATTRIBUTE_NAME_PAGES));
	}

	/**
	 * Only ScrOutputFile children are kept; any other type is ignored.
	 */
	public void appendChild(DataObjectInterface child) {
		if (child instanceof ScrOutputFile) {
			mScrOutputFileList.add((ScrOutputFile) child);
		}
	}

}
