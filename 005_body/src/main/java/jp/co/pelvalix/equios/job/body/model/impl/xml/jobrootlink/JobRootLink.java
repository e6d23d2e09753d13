/*
 * Holds the root of a job root link document: an AutoRoot attribute and an ordered list of
 * JobRootEntry children. Parsing sets AutoRoot through the private Base setter and adds entries
 * through appendChild without raising the update flag, while setAutoRoot raises it and the public
 * list methods use the list's Update variants. makeTextElement writes the XML declaration, the
 * root and each entry in order, then clears the flag.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class JobRootLink implements RootDataObjectInterface {
	//要素名
	public static final String ELEMENT_NAME = "JobRootLink";
	//属性名
	private static final String ATTRIBUTE_NAME_AUTO_ROOT = "AutoRoot";

	/**
	 * Default used when the parsed element has no AutoRoot attribute, since parseElement only
	 * overwrites it with a non-null value.
	 */
	private String mAutoRoot = "jobroot";
	private boolean mIsUpdate = false;
	private String mPath; // ルートオブジェクトに設定したパスを保持


	private JOBArrayList<JobRootEntry> mJobRootEntry = new JOBArrayList<JobRootEntry>(this);

	public JobRootLink(){
		// Replaces the list from the field initialiser with another one owned by this root; either
		// way the list starts empty.
		mJobRootEntry = new JOBArrayList<JobRootEntry>(this);
	}

	/**
	 * @param autoRoot
	 */
	private void setAutoRootBase(String autoRoot) {
		mAutoRoot = autoRoot;
	}

	/**
	 * @param autoRoot
	 */
	public void setAutoRoot(String autoRoot) {
		// Passing null is allowed; the attribute is then left out when writing.
		setAutoRootBase(autoRoot);
		setIsUpdate(true);
	}

	/**
	 * @return String
	 */
	public String getAutoRoot() {
		return mAutoRoot;
	}

	/**
	 * @param jobRootEntry
	 */
	public void addJobRootEntry( JobRootEntry jobRootEntry ) {
		mJobRootEntry.addUpdate(jobRootEntry);
		return;
	}

	/**
	 * @param index
	 * @param jobRootEntry
	 */
	public void addJobRootEntry(int index, JobRootEntry jobRootEntry) {
		mJobRootEntry.addUpdate(index, jobRootEntry);
		return;
	}

	/**
	 * @param index
	 * @return JobRootEntry
	 */
	public JobRootEntry getJobRootEntry(int index) {
		return mJobRootEntry.get(index);
	}

	/**
	 * @param index
	 * @param jobRootEntry
	 * @return JobRootEntry
	 */
	public JobRootEntry setJobRootEntry(int index, JobRootEntry jobRootEntry) {
		return mJobRootEntry.setUpdate(index, jobRootEntry);
	}

	/**
	 * @param index
	 * @return JobRootEntry
	 */
	public JobRootEntry removeJobRootEntry(int index) {
		return mJobRootEntry.removeUpdate(index);
	}

	public void clearJobRootEntry() {
		mJobRootEntry.clearUpdate();
		return;
	}

	/**
	 * @return int
	 */
	public int sizeJobRootEntry() {
		return mJobRootEntry.size();
	}

	/**
	 * @param b the value of IsUpdate
	 */
	public void setIsUpdate(boolean b) {
		mIsUpdate = b;
	}

	/**
	 * @return the value of IsUpdate
	 */
	private boolean getIsUpdate() {
		return mIsUpdate;
	}

	/**
	 * @return boolean
	 */
	@Override
	public boolean IsUpdate() {
		return getIsUpdate();
	}

	/**
	 * @param path パスを設定する
	 */
	public void setPath(String path) {
		mPath = path;
	}

	/**
	 * @return mPath パスを返す
	 */
	public String getPath() {
		return mPath;
	}

	/**
	 * XMLテキストとしての要素を生成する
	 * @return XMLテキスト
	 */
	@Override
	public String makeTextElement() throws IOException {
		StringWriter writer = new StringWriter();
		this.makeTextElement(writer);
		return writer.toString();
	}

	/**
	 * XMLテキストとしての要素をWriterに書き込む
	 * @param writer  Writer
	 */
	@Override
	public void makeTextElement(Writer writer) throws IOException {
		Properties atts = new Properties();
		// The guard keeps a null AutoRoot out of Properties, which does not accept null values.
		if(mAutoRoot != null) {
			atts.setProperty(ATTRIBUTE_NAME_AUTO_ROOT, mAutoRoot);
		}
		boolean hasChildren = (mJobRootEntry.size() != 0);
		String attr[] = JobModelUtility.createElementString(ELEMENT_NAME, atts, hasChildren );
		try {
			writer.write(JobModelUtility.getXmlDeclaration());
			writer.write(attr[0]);
			for (int ii = 0; ii < mJobRootEntry.size(); ii++) {
				JobRootEntry jre = mJobRootEntry.get(ii);
				jre.makeTextElement(writer);
			}
			// The closing part is written only when entries exist, so with no entries the output
			// is the declaration followed by attr[0] alone.
			if (hasChildren) {
				writer.write(attr[1]);
			}
		} catch (IOException exception) {
			exception.printStackTrace();
			LogMessage message = new LogMessage("IOException：writing Writer failed",
					"makeTextElement(Writer)", ELEMENT_NAME);
			LoggerHolder.getLogger().error(message);
			throw exception;
		}
		// Cleared only after all writes succeed; an IOException is rethrown above and leaves the
		// flag unchanged.
		this.setIsUpdate(false);

	}

	/**
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#parseElement
	 */
	@Override
	public void parseElement(Properties atts) {
		String autoRoot = atts.getProperty(ATTRIBUTE_NAME_AUTO_ROOT);
		if(autoRoot != null) {
			this.setAutoRootBase(autoRoot);
		}
	}

	/**
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface#appendChild
	 */
	@Override
	public void appendChild(DataObjectInterface dataObject) {
		// The cast is unconditional: any child that is not a JobRootEntry throws
		// ClassCastException here, unlike JobList.appendChild, which ignores other types.
		JobRootEntry jobRootEntry = (JobRootEntry)dataObject;
		mJobRootEntry.add(jobRootEntry);
	}

}
