/*
 * Mutable holder for where an event came from: an error type plus the job's ID, name, root,
 * operator and target, each a string with its own getter and setter.
 */
package jp.co.pelvalix.egleg.evt;

/**
 * イベントの発生元
 */
public class EventOriginInfo {

	/**
	 * Every field starts as null and stays null until its setter is called; setters store the
	 * given value without checks.
	 */
	private String mErrorType;
	private String mEquiosJobID;
	private String mEquiosJobName;
	private String mEquiosJobRoot;
	private String mEquiosJobOperator;
	private String mEquiosJobTarget;

	public String getErrorType() { return mErrorType; }
	public void setErrorType(String errorType) { mErrorType = errorType; }
	public String getEquiosJobID() { return mEquiosJobID; }
	public void setEquiosJobID(String jobID) { mEquiosJobID = jobID; }
	public String getEquiosJobName() { return mEquiosJobName; }
	public void setEquiosJobName(String jobName) { mEquiosJobName = jobName; }
	public String getEquiosJobRoot() { return mEquiosJobRoot; }
	public void setEquiosJobRoot(String jobRoot) { mEquiosJobRoot = jobRoot; }
	public String getEquiosJobOperator() { return mEquiosJobOperator; }
	public void setEquiosJobOperator(String operator) { mEquiosJobOperator = operator; }
	public String getEquiosJobTarget() { return mEquiosJobTarget; }
	public void setEquiosJobTarget(String target) { mEquiosJobTarget = target; }
}
