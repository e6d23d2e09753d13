package jp.co.pelvalix.equios.job.flight.regevt;

import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WebDavJobFolderStructure;
import jp.co.pelvalix.equios.job.body.nmodel.JobXMLAccessor;

/**
 * Carries one job's identity, operator and optional target for a single event registration. The
 * job root name is derived once, from the job name given at construction.
 */
public class EventData {
    // ----------------------------------------------------------------------
    // member variable
    private String mJobID;
    private String mJobName;
    private String mOperatorName;
    private String mJobRootName;
    /**
     * Starts as an empty string, so events registered without setTarget carry "" rather than null.
     */
    private String mTarget = "";

    /**
     * constuctor
     *
     * @param params ScrJobOperationParams
     */
    public EventData(ScrJobOperationParams params) {
        init(params.getJobID(), params.getJobName(), params.getOperatorName());
    }

    /**
     * constuctor
     *
     * @param inJobName JobName
     * @param inOperatorName OperatorName
     */
    public EventData(String inJobName, String inOperatorName) {
        // The job ID is taken from the job's XML for this name, so this constructor reads the job
        // store.
        init(JobXMLAccessor.readFromJOB(inJobName).getJobID(), inJobName, inOperatorName);
    }

    /**
     * constuctor
     *
     * @param inJobID JobID
     * @param inJobName JobName
     * @param inOperatorName OperatorName
     */
    public EventData(String inJobID, String inJobName, String inOperatorName) {
        init(inJobID, inJobName, inOperatorName);
    }

    /**
     * init
     *
     * @param inJobID JobID
     * @param inJobName JobName
     * @param inOperatorName OperatorName
     */
    private void init(String inJobID, String inJobName, String inOperatorName) {
        mJobID = inJobID;
        mJobName = inJobName;
        mOperatorName = inOperatorName;
        // Computed here and never recalculated; setTarget does not affect it.
        mJobRootName = WebDavJobFolderStructure.getJobrootName(mJobName);
    }

    /**
     * setTarget
     *
     * @param inString
     */
    public void setTarget(String inString) {
        mTarget = inString;
    }

    /**
     * getJobID
     *
     * @return JobID
     */
    public String getJobID() {
        return mJobID;
    }

    /**
     * getJobName
     *
     * @return JobName
     */
    public String getJobName() {
        return mJobName;
    }

    /**
     * getJobRootName
     *
     * @return JobRootName
     */
    public String getJobRootName() {
        return mJobRootName;
    }

    /**
     * getOperatorName
     *
     * @return OperatorName
     */
    public String getOperatorName() {
        return mOperatorName;
    }

    /**
     * getTarget
     *
     * @return Target
     */
    public String getTarget() {
        return mTarget;
    }
}
