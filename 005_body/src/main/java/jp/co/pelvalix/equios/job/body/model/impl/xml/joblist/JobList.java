/*
 * Holds the root of a job list document: an ordered list of JobSummary entries plus an optional
 * OptionalJobList whose properties are linked onto the summaries. Entries arrive either from
 * parsing, through appendChild, or from callers through the add/set/remove/clear methods, which
 * use the list's Update variants. makeTextElement writes the root and each summary in list order
 * and then clears the update flag. setOptionalJobList must be called after the summaries are
 * present, because linking happens only at that moment.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.joblist;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobProperty;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class JobList implements RootDataObjectInterface {
	//要素名
	public static final String ELEMENT_NAME = "JobList";
	/**
	 * Reported through IsUpdate and cleared only after a successful makeTextElement.
	 */
	private boolean mIsUpdate = false;
	private String mPath; // ルートオブジェクトに設定したパスを保持

	/**
	 * The list is constructed with this root as its owner.
	 */
	private JOBArrayList<JobSummary> mJobSummary = new JOBArrayList<JobSummary>(
			this);

	private OptionalJobList mOptionalJobList = null;

	/**
	 * @param jobSummary
	 */
	public void addJobSummary(JobSummary jobSummary) {
		mJobSummary.addUpdate(jobSummary);
	}

	/**
	 * @param index
	 * @param jobSummary
	 */
	public void addJobSummary(int index, JobSummary jobSummary) {
		mJobSummary.addUpdate(index, jobSummary);
	}

	/**
	 * @return JobSummary[]
	 */
	public JobSummary[] getJobSummaryArray() {
		// Returns null, not an empty array, when there are no summaries, so callers must check for
		// null before iterating.
		JobSummary[] jobSummary = null;
		if (0 < mJobSummary.size()) {
			jobSummary = mJobSummary.toArray(new JobSummary[0]);
		}

		return jobSummary;
	}

	/**
	 * @param index
	 * @return JobSummary
	 */
	public JobSummary getJobSummary(int index) {
		return mJobSummary.get(index);
	}

	/**
	 * @param index
	 * @param jobSummary
	 * @return JobSummary
	 */
	public JobSummary setJobSummary(int index, JobSummary jobSummary) {
		return mJobSummary.setUpdate(index, jobSummary);
	}

	/**
	 * @param index
	 * @return JobSummary
	 */
	public JobSummary removeJobSummary(int index) {
		return mJobSummary.removeUpdate(index);
	}

	public void clearJobSummary() {
		mJobSummary.clearUpdate();
	}

	/**
	 * @return int
	 */
	public int sizeJobSummary() {
		return mJobSummary.size();
	}

	/**
	 * @param isUpdate
	 */
	public void setIsUpdate(boolean isUpdate) {
		mIsUpdate = isUpdate;
	}

	/**
	 * @return boolean
	 */
	private boolean getIsUpdate() {
		return mIsUpdate;
	}

	/**
	 * @return boolean
	 */
	@Override
	public boolean IsUpdate() {
		return this.getIsUpdate();
	}

	/**
	 * @param path
	 */
	public void setPath(String path) {
		mPath = path;
	}

	/**
	 * @return String
	 */
	public String getPath() {
		return mPath;
	}


	/**
	 * @param optionalJobList OptionalJobListを設定する
	 */
	public void setOptionalJobList( OptionalJobList optionalJobList ) {
		mOptionalJobList = optionalJobList;
		// Only summaries already in the list are linked; summaries added later keep no property
		// until this setter runs again.
		this.updateRelation(); // リレーションをアップデート
	}


	/**
	 * @return mOptionalJobList OptionalJobListを返す
	 */
	public OptionalJobList getOptionalJobList() {
		return mOptionalJobList;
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
		// attr[1], the closing part, is written only when there are children, so an empty list
		// produces the declaration followed by attr[0] alone.
		boolean hasChildren = (mJobSummary.size() != 0);
		String attr[] = JobModelUtility.createElementString(ELEMENT_NAME, null,
				hasChildren);
		try {
			writer.write(JobModelUtility.getXmlDeclaration());
			writer.write(attr[0]);
			for (int ii = 0; ii < mJobSummary.size(); ii++) {
				JobSummary js = mJobSummary.get(ii);
				js.makeTextElement(writer);
			}
			if (hasChildren) {
				writer.write(attr[1]);
			}
		} catch (IOException exception) {
			exception.printStackTrace();
			LogMessage message = new LogMessage("IOException",
					"makeTextElement", ELEMENT_NAME);
			LoggerHolder.getLogger().error(message);
			throw exception;
		}

		// Reached only when every write succeeded; on IOException the exception is rethrown above
		// and the flag keeps its value.
		this.setIsUpdate(false);
	}

	/** (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#parseElement
	 */
	@Override
	public void parseElement(Properties atts) {
		// The JobList element carries no attributes that this object keeps.
		return;
	}

	/**
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface#appendChild
	 */
	@Override
	public void appendChild(DataObjectInterface child) {
		// Children of any other type are dropped silently, and plain add is used here instead of
		// addUpdate.
		if (child instanceof JobSummary) {
			mJobSummary.add((JobSummary) child);
		}
	}

	/**
	 * OptionalJobListとのリレーションをアップデートする
	 */
	private void updateRelation() {
		// For each summary, the first property with an equal job ID is attached and the search
		// stops; a summary with no match gets null, which clears an earlier link. Example:
		// summaries A and B with properties A and C leave A linked to property A and B linked to
		// null.
		OptionalJobProperty ops[] = mOptionalJobList.getOptionalJobPropertyArray();
		for (int i = 0; i < mJobSummary.size(); i++) {
			JobSummary js = mJobSummary.get(i);
			boolean flg = false;
			for (int t = 0; t < ops.length; t++) {
				OptionalJobProperty op = ops[t];
				String jobID = js.getJobID();
				if ( jobID.equals(op.getJobID()))  {
					js.setOptionalJobProperty(op);
					flg = true;
					break;
				}
			}
			if (!flg) {
				js.setOptionalJobProperty(null);
			}
		}
	}
}
