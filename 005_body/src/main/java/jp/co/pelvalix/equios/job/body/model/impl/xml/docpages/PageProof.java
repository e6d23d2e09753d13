/*
 * Represents one PageProof element: process type, process sub-type, queue entry ID and a composite
 * flag as attributes, plus an ordered list of ProofFile children. Public setters store a value and
 * then mark the shared update manager as changed, while base setters, used by parseElement, only
 * store. Parsing fills the proof-file list through appendChild, and editing goes through the add,
 * set, remove and clear methods. Writing emits the attributes, then each proof file in order, then
 * the closing part when there is at least one file.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.docpages;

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

public class PageProof implements DataObjectInterface {

	public static final String ELEMENT_NAME = "PageProof";

	// String
	private static final String ATTRIBUTE_NAME_PROCESS_TYPE = "ProcessType";
	private static final String ATTRIBUTE_NAME_PROCESS_SUB_TYPE = "ProcessSubType";
	private static final String ATTRIBUTE_NAME_QUEUE_ENTRY_ID = "QueueEntryID";
	// boolean
	private static final String ATTRIBUTE_NAME_IS_COMPOSITE = "IsComposite";

	//---------------------------------------------------------------------------------------------------------------//

	private String mProcessType;
	private String mProcessSubType;
	private String mQueueEntryID;
	private boolean mIsComposite;

	private JOBArrayList<ProofFile> mProofFileList;

	//---------------------------------------------------------------------------------------------------------------//

	private UpdateManagerInterface mUpdateManager = null;

	//---------------------------------------------------------------------------------------------------------------//

	public PageProof(final UpdateManagerInterface updateManager) {
		mUpdateManager = updateManager;

		// The proof-file list is given the same manager that the attribute setters notify, and it
		// exists from construction on, so the list methods never see a null list.
		mProofFileList = new JOBArrayList<ProofFile>(mUpdateManager);
	}

	//---------------------------------------------------------------------------------------------------------------//

	private void setProcessTypeBase(final String value) {
		mProcessType = value;
	}

	public void setProcessType(final String value) {
		setProcessTypeBase(value);
		mUpdateManager.setIsUpdate(true);
	}

	public String getProcessType() {
		return mProcessType;
	}

	//---------------------------------------------------------------------------------------------------------------//

	private void setProcessSubTypeBase(final String value) {
		mProcessSubType = value;
	}

	public void setProcessSubType(final String value) {
		setProcessSubTypeBase(value);
		mUpdateManager.setIsUpdate(true);
	}

	public String getProcessSubType() {
		return mProcessSubType;
	}

	//---------------------------------------------------------------------------------------------------------------//

	private void setQueueEntryIDBase(final String value) {
		mQueueEntryID = value;
	}

	public void setQueueEntryID(final String value) {
		setQueueEntryIDBase(value);
		mUpdateManager.setIsUpdate(true);
	}

	public String getQueueEntryID() {
		return mQueueEntryID;
	}

	//---------------------------------------------------------------------------------------------------------------//

	private void setIsCompositeBase(final boolean value) {
		mIsComposite = value;
	}

	public void setIsComposite(final boolean value) {
		setIsCompositeBase(value);
		mUpdateManager.setIsUpdate(true);
	}

	public boolean getIsComposite() {
		return mIsComposite;
	}


	//---------------------------------------------------------------------------------------------------------------//
	/**
	 * mProofFileListに、fileを保持する。
	 * @param file
	 */
	public void addProofFile(final ProofFile file) {
		// The editing methods use the list's addUpdate, setUpdate, removeUpdate and clearUpdate
		// calls; only appendChild uses plain add, during parsing.
		mProofFileList.addUpdate(file);
	}

	/**
	 *
	 * @param index
	 * @param file
	 */
	public void addProofFile(final int index, final ProofFile file) {
		mProofFileList.addUpdate(index, file);
	}

	/**
	 *
	 * @param index
	 */
	public ProofFile getProofFile(final int index) {
		return mProofFileList.get(index);
	}

	/**
	 *
	 * @param index
	 * @param file
	 */
	public void setProofFile(final int index, final ProofFile file) {
		mProofFileList.setUpdate(index, file);
	}

	/**
	 *
	 * @param index
	 */
	public void removeProofFile(final int index) {
		mProofFileList.removeUpdate(index);
	}

	public void clearProofFile() {
		mProofFileList.clearUpdate();
	}

	public int sizeProofFile() {
		return mProofFileList.size();
	}

	//---------------------------------------------------------------------------------------------------------------//

	@Override
	public String makeTextElement() throws IOException {
		final StringWriter sw = new StringWriter();

		makeTextElement(sw);

		return sw.toString();
	}

	/**
	 *
	 * @param out
	 */
	@Override
	public void makeTextElement(final Writer out) throws IOException {

		final Properties props = new Properties();
		// Properties rejects null values, so ProcessType and QueueEntryID must be set before
		// writing; otherwise setProperty throws NullPointerException.
		props.setProperty(ATTRIBUTE_NAME_PROCESS_TYPE, getProcessType());
		// 未設定の場合は空文字で出力する
		if (null == getProcessSubType()) {
			// Fills a missing sub-type through the base setter, so the empty string stays in the
			// object after writing, yet the update flag is not raised. For example, a parsed proof
			// without ProcessSubType is written with ProcessSubType="", and getProcessSubType
			// returns "" afterwards.
			setProcessSubTypeBase("");
		}
		props.setProperty(ATTRIBUTE_NAME_PROCESS_SUB_TYPE, getProcessSubType());
		props.setProperty(ATTRIBUTE_NAME_QUEUE_ENTRY_ID, getQueueEntryID());
		// The composite flag is primitive, so it is written every time, as "true" or "false".
		props.setProperty(ATTRIBUTE_NAME_IS_COMPOSITE, Boolean.toString(getIsComposite()));

		final int size = sizeProofFile();
		// With a size of 0 the element is written childless and the second string of the array is
		// skipped. Otherwise each ProofFile writes itself to the same Writer between the two
		// parts, in list order.
		final boolean isChild = (0 != size);
		final String[] ary = JobModelUtility.createElementString(ELEMENT_NAME, props, isChild);

		try {
			out.write(ary[0]);

			if (isChild) {
				for (int i = 0; i < size; i++) {
					getProofFile(i).makeTextElement(out);
				}
				out.write(ary[1]);
			}
		} catch (final IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(
					new LogMessage("IOException：writing Writer failed",
								   "makeTextElement(Writer)",
								   ELEMENT_NAME));		// スローするだけではダメ!!
			throw e;	// 上位でも確実にキャッチするように
		}
	}

	//---------------------------------------------------------------------------------------------------------------//

	/**
	 *
	 * @param props
	 */
	@Override
	public void parseElement(final Properties props) {
		// Reading does not mark the document as changed. Missing string attributes stay null, and
		// IsComposite is true only for the text "true" in any letter case, so an absent attribute
		// reads as false.
		setProcessTypeBase(props.getProperty(ATTRIBUTE_NAME_PROCESS_TYPE));
		setProcessSubTypeBase(props.getProperty(ATTRIBUTE_NAME_PROCESS_SUB_TYPE));
		setQueueEntryIDBase(props.getProperty(ATTRIBUTE_NAME_QUEUE_ENTRY_ID));
		setIsCompositeBase(  Boolean.parseBoolean(props.getProperty(ATTRIBUTE_NAME_IS_COMPOSITE)));
	}

	//---------------------------------------------------------------------------------------------------------------//

	@Override
	public void appendChild(final DataObjectInterface dataObject) {
		// The cast assumes the parser hands only ProofFile objects here; any other type raises
		// ClassCastException.
		mProofFileList.add((ProofFile)dataObject);
	}

	//---------------------------------------------------------------------------------------------------------------//

}
