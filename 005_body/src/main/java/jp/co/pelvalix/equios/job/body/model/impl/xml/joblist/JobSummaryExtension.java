package jp.co.pelvalix.equios.job.body.model.impl.xml.joblist;

import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobProperty;

/**
 * Plain pair of a summary and an optional property. Neither the constructor nor the setters check
 * for null or link the two objects.
 */
public class JobSummaryExtension {
	private JobSummary mJobSummary = null;
	private OptionalJobProperty mOptionalJobProperty = null;

	public JobSummaryExtension(JobSummary js , OptionalJobProperty op){
		mJobSummary = js;
		mOptionalJobProperty = op;
	}
	/**
	 * @return Returns the jobSummary.
	 */
	public JobSummary getJobSummary() {
		return this.mJobSummary	 ;
	}
	/**
	 * @param js The jobSummary to set.
	 */
	public void setJobSummary(JobSummary js) {
		this.mJobSummary = js;
	}
	/**
	 * @return Returns the optionalJobProperty.
	 */
	public OptionalJobProperty getOptionalJobProperty() {
		return this.mOptionalJobProperty;
	}
	/**
	 * @param op The optionalJobProperty to set.
	 */
	public void setOptionalJobProperty(OptionalJobProperty op) {
		this.mOptionalJobProperty = op;
	}



}
