/*
 * Models one scr:CreatedProof element: five attributes plus a list of ScrOutputSurface children,
 * written out as XML and read back from parsed attributes. Each attribute has a private Base
 * setter that only stores the value, used by parseElement, and a public setter that also raises
 * the flag on the UpdateManagerInterface given at construction. Writing recurses: makeTextElement
 * emits the start tag, has each surface write itself into the same writer, then writes the closing
 * part.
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

public class ScrCreatedProof implements DataObjectInterface {

	public static final String ELEMENT_NAME = "scr:CreatedProof";

	private static final String ATTRIBUTE_NAME_LAST_UPDATE = "LastUpdate";
	private static final String ATTRIBUTE_NAME_QUEUE_ENTRY_ID = "QueueEntryID";
	private static final String ATTRIBUTE_NAME_PROCESS_TYPE = "ProcessType";
	private static final String ATTRIBUTE_NAME_PROCESS_SUBTYPE = "ProcessSubType";
	private static final String ATTRIBUTE_NAME_IS_SEPARATED = "IsSeparated";


	/**
	 * Kept as a number and written with String.valueOf, so 12345L becomes the attribute text
	 * "12345".
	 */
	private long mLastUpdate;
	private String mQueueEntryID;
	private String mProcessType;
	private String mProcessSubType;
	private boolean mIsSeparated;

	private JOBArrayList<ScrOutputSurface> mScrOutputSurfaceList = null;

	/**
	 * Shared flag holder supplied by the creator and also handed to the surface list. Every public
	 * setter calls it, so it must be non-null before any of them runs.
	 */
	private UpdateManagerInterface mUpdateManager = null;

	public ScrCreatedProof(UpdateManagerInterface updateManager) {
		mUpdateManager = updateManager;
		mScrOutputSurfaceList = new JOBArrayList<ScrOutputSurface>(updateManager);
	}

	public ScrOutputSurface getScrOutputSurface(int i) {
		return mScrOutputSurfaceList.get(i);
	}

	/**
	 * The flag is raised before the replacement; the element previously at index i is returned.
	 */
	public ScrOutputSurface setScrOutputSurface(int i, ScrOutputSurface p) {
		mUpdateManager.setIsUpdate(true);

		return mScrOutputSurfaceList.setUpdate(i, p);
	}

	public void addScrOutputSurface(ScrOutputSurface p) {
		mScrOutputSurfaceList.addUpdate(p);

		mUpdateManager.setIsUpdate(true);
	}

	public void addScrOutputSurface(int i, ScrOutputSurface p) {
		mScrOutputSurfaceList.addUpdate(i, p);

		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Remove and clear go only through the list's update variants and do not call mUpdateManager
	 * here.
	 */
	public ScrOutputSurface removeScrOutputSurface(int i) {
		return mScrOutputSurfaceList.removeUpdate(i);
	}

	public void clearScrOutputSurface() {
		mScrOutputSurfaceList.clearUpdate();
	}

	public int sizeScrOutputSurface() {
		return mScrOutputSurfaceList.size();
	}

	/**
	 * Returns null, not a zero-length array, when there are no surfaces.
	 */
	public ScrOutputSurface[] toArrayScrOutputSurface() {
		return (0 == sizeScrOutputSurface())?
				null : mScrOutputSurfaceList.toArray(new ScrOutputSurface[0]);
	}

	/**
	 * Store-only setter used by parseElement, so loading values does not mark the model as
	 * changed.
	 */
	private void setLastUpdateBase(long value) {
		mLastUpdate = value;
	}

	public void setLastUpdate(long value) {
		setLastUpdateBase(value);
		mUpdateManager.setIsUpdate(true);
	}

	public long getLastUpdate() {
		return mLastUpdate;
	}

	private void setQueueEntryIDBase(String value) {
		mQueueEntryID = value;
	}

	public void setQueueEntryID(String value) {
		setQueueEntryIDBase(value);
		mUpdateManager.setIsUpdate(true);
	}

	public String getQueueEntryID() {
		return mQueueEntryID;
	}

	private void setProcessTypeBase(String value) {
		mProcessType = value;
	}

	public void setProcessType(String value) {
		setProcessTypeBase(value);
		mUpdateManager.setIsUpdate(true);
	}

	public String getProcessType() {
		return mProcessType;
	}

	private void setProcessSubTypeBase(String value) {
		mProcessSubType = value;
	}

	public void setProcessSubType(String value) {
		setProcessSubTypeBase(value);
		mUpdateManager.setIsUpdate(true);
	}

	public String getProcessSubType() {
		return mProcessSubType;
	}

	private void setIsSeparatedBase(boolean value) {
		mIsSeparated = value;
	}

	public void setIsSeparated(boolean value) {
		setIsSeparatedBase(value);
		mUpdateManager.setIsUpdate(true);
	}

	public boolean getIsSeparated() {
		return mIsSeparated;
	}


	public String makeTextElement() throws IOException {

		StringWriter writer = new StringWriter();
		this.makeTextElement(writer);

		return writer.toString();
	}

	/**
	 * QueueEntryID, ProcessType and ProcessSubType must be non-null here, because
	 * Properties.setProperty throws NullPointerException for a null value.
	 */
	public void makeTextElement(Writer writer) throws IOException {

		Properties attribute = new Properties();

		attribute.setProperty(ATTRIBUTE_NAME_LAST_UPDATE, String.valueOf(mLastUpdate));
		attribute.setProperty(ATTRIBUTE_NAME_QUEUE_ENTRY_ID, mQueueEntryID);
		attribute.setProperty(ATTRIBUTE_NAME_PROCESS_TYPE, mProcessType);
		attribute.setProperty(ATTRIBUTE_NAME_PROCESS_SUBTYPE, mProcessSubType);
		attribute.setProperty(ATTRIBUTE_NAME_IS_SEPARATED, String.valueOf(mIsSeparated));

		// The closing part ele[1] is written only when at least one surface exists.
		boolean hasChiled = sizeScrOutputSurface() > 0;

		String[] ele = JobModelUtility.createElementString(ELEMENT_NAME,
				attribute, hasChiled);

		try {

			writer.write(ele[0]);

			if (hasChiled) {
				// Surfaces are written in list order into the same writer, each including its own
				// output files.
				for (int i = 0; i < sizeScrOutputSurface(); i++) {
					mScrOutputSurfaceList.get(i).makeTextElement(writer);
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
	 * Reads through the Base setters, so parsing never raises the update flag.
	 */
	public void parseElement(Properties attributes) {
		// LastUpdate must be present and numeric. Long.valueOf throws NumberFormatException for
		// null or for text such as "abc"; "42" gives 42.
		setLastUpdateBase(Long.valueOf(attributes.getProperty(ATTRIBUTE_NAME_LAST_UPDATE)));
		setQueueEntryIDBase(attributes.getProperty(ATTRIBUTE_NAME_QUEUE_ENTRY_ID));
		setProcessTypeBase(attributes.getProperty(ATTRIBUTE_NAME_PROCESS_TYPE));
		setProcessSubTypeBase(attributes.getProperty(ATTRIBUTE_NAME_PROCESS_SUBTYPE));
		// Boolean.valueOf ignores case: "true" or "TRUE" gives true, while a missing attribute or
		// any other text gives false.
		setIsSeparatedBase(Boolean.valueOf(attributes.getProperty(ATTRIBUTE_NAME_IS_SEPARATED)));
	}

	/**
	 * Parser hook. Children that are not surfaces are ignored, and the plain add leaves the flag
	 * untouched.
	 */
	public void appendChild(DataObjectInterface child) {
		if (child instanceof ScrOutputSurface) {
			mScrOutputSurfaceList.add((ScrOutputSurface) child);
		}
	}
}
