/*
 * Models one job result entry and maps it to and from a ResultEntry XML element. It holds text
 * attributes for the task, process-job and job identifiers, the job name and the result, plus a
 * numeric start value and up to three optional children: a TimeFrame, an InkList and a MediaList.
 * During XML loading, parseElement fills the attributes through private base setters and
 * appendChild attaches the child objects, and neither touches the update manager. Each public
 * setter changes one field and then calls setIsUpdate(true) on the manager passed to the
 * constructor. makeTextElement writes the attributes and then nests any children that are present
 * inside the element.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.result;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class ResultEntry implements DataObjectInterface {
    ///////// ATTRIBUTES ///////////
    public final static String ELEMENT_NAME = "ResultEntry";
    
    /// ATTRIBUTE NAME
    private final static String ATTRIBUTE_NAME_TASK_ID = "TaskID";
    private final static String ATTRIBUTE_NAME_PROCESS_JOB_ID = "ProcessJobID";
    private final static String ATTRIBUTE_NAME_JOB_ID = "JobID";
    private final static String ATTRIBUTE_NAME_JOB_NAME = "JobName";
    private final static String ATTRIBUTE_NAME_RESULT = "Result";
    private final static String ATTRIBUTE_NAME_START = "Start";

    /// MEMBER VARIABLES
    private             String             mTaskID; //  (string-prop)
    private             String             mProcessJobID; //  (string-prop)
    private             String             mJobID; //  (string-prop)
    private             String             mJobName; //  (string-prop)
    private             String             mResult; //  (string-prop)
    private             long             mStart = 0L; //  (number-prop)
    private             TimeFrame             mTimeFrame = null; //  (child)
    private             InkList             mInkList = null; //  (child)
    /**
     * Children have getters but no setters, so they are set only through appendChild, and each
     * stays null until a matching child element arrives.
     */
    private             MediaList             mMediaList = null; //  (child)

    
    /**
     * These are the expected values for the Result attribute, but nothing in this class checks
     * mResult against them.
     */
    public final static String ENUM_RESULT_COMPLETE = "Complete";
    public final static String ENUM_RESULT_ABORT = "Abort";
    private UpdateManagerInterface mUpdateManager = null;
    ////////// CONSTRUCTORS //////////////
    public ResultEntry(UpdateManagerInterface updater) {
        mUpdateManager = updater;
    }

    ////////////// PROPERTY METHODS //////////////
    private void setTaskIDBase(String value){
            mTaskID = value;
    }

    public void setTaskID(String value) {
    setTaskIDBase(value);
        mUpdateManager.setIsUpdate(true);
    }

    public String getTaskID()  {        return mTaskID;
    }

    private void setProcessJobIDBase(String value){
            mProcessJobID = value;
    }

    public void setProcessJobID(String value) {
    setProcessJobIDBase(value);
        mUpdateManager.setIsUpdate(true);
    }

    public String getProcessJobID()  {        return mProcessJobID;
    }

    private void setJobIDBase(String value){
            mJobID = value;
    }

    public void setJobID(String value) {
    setJobIDBase(value);
        mUpdateManager.setIsUpdate(true);
    }

    public String getJobID()  {        return mJobID;
    }

    private void setJobNameBase(String value){
            mJobName = value;
    }

    public void setJobName(String value) {
    setJobNameBase(value);
        mUpdateManager.setIsUpdate(true);
    }

    public String getJobName()  {        return mJobName;
    }

    private void setResultBase(String value){
            mResult = value;
    }

    public void setResult(String value) {
    setResultBase(value);
        mUpdateManager.setIsUpdate(true);
    }

    public String getResult()  {        return mResult;
    }

    private void setStartBase(long value){
            mStart = value;
    }

    public void setStart(long value) {
    setStartBase(value);
        mUpdateManager.setIsUpdate(true);
    }

    public long getStart()  {        return mStart;
    }

    

    public TimeFrame getTimeFrame() {
        return mTimeFrame;
    }

    public InkList getInkList() {
        return mInkList;
    }

    public MediaList getMediaList() {
        return mMediaList;
    }

    //////////// PARSE XML METHODS //////////////////
    
    public void parseElement(java.util.Properties attributes) {
        setTaskIDBase(attributes.getProperty(ATTRIBUTE_NAME_TASK_ID));
        setProcessJobIDBase(attributes.getProperty(ATTRIBUTE_NAME_PROCESS_JOB_ID));
        setJobIDBase(attributes.getProperty(ATTRIBUTE_NAME_JOB_ID));
        setJobNameBase(attributes.getProperty(ATTRIBUTE_NAME_JOB_NAME));
        setResultBase(attributes.getProperty(ATTRIBUTE_NAME_RESULT));
        // Start is only written when non-zero, so it may be absent
        String start = attributes.getProperty(ATTRIBUTE_NAME_START);
        if (start != null) {
            setStartBase(Long.parseLong(start));
        }
        

    }

    ////////////////// OUTPUT XML METHODS /////////////////////

    public String makeTextElement()
        throws java.io.IOException
    {
        java.io.StringWriter writer = new java.io.StringWriter();
        makeTextElement(writer);
        return writer.toString();
    }

    public void makeTextElement(java.io.Writer writer)
        throws java.io.IOException
    {
        java.util.Properties attrProp = new java.util.Properties();
        // Properties rejects null values, so each of these five text fields must be non-null here
        // or a NullPointerException is thrown before anything reaches the writer.
        attrProp.setProperty(ATTRIBUTE_NAME_TASK_ID, mTaskID);
        attrProp.setProperty(ATTRIBUTE_NAME_PROCESS_JOB_ID, mProcessJobID);
        attrProp.setProperty(ATTRIBUTE_NAME_JOB_ID, mJobID);
        attrProp.setProperty(ATTRIBUTE_NAME_JOB_NAME, mJobName);
        attrProp.setProperty(ATTRIBUTE_NAME_RESULT, mResult);
        // Zero means not set. With mStart = 0 no Start attribute is written, and parsing that
        // output leaves mStart at 0, so the value survives a round trip.
        if(mStart!=0L){
                attrProp.setProperty(ATTRIBUTE_NAME_START, Long.toString(mStart));
            }
        

        // hasChild selects between a childless element written as ret[0] alone and a form where
        // ret[0] comes before the children and ret[1] after them.
        boolean hasChild = false;
        if (( null != mTimeFrame )||( null != mInkList )||( null != mMediaList )) hasChild = true;

        String[] ret = JobModelUtility.createElementString(ELEMENT_NAME, attrProp, hasChild);
        try {
            writer.write(ret[0]);
            if (hasChild) {
                // Children are written in a fixed order (TimeFrame, InkList, then MediaList),
                // whatever order appendChild received them in.
                if ( null != mTimeFrame ) mTimeFrame.makeTextElement(writer);
                if ( null != mInkList ) mInkList.makeTextElement(writer);
                if ( null != mMediaList ) mMediaList.makeTextElement(writer);
                writer.write(ret[1]);
            }
        }
        catch (java.io.IOException e) {
            // The stack trace is printed and the failure logged before the exception is rethrown.
            // Text already passed to the writer, such as ret[0], stays written.
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)", "ResultEntry"));
            throw e;
        }
    }

    //////////////////////// CHILDREN OPERATION //////////////////////////
   public void appendChild(jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface child) {

        // A second child of the same type replaces the first one, and a child of any other type is
        // ignored.
        if ( child instanceof TimeFrame ) {
            mTimeFrame = (TimeFrame)child;
            
        }
        else if ( child instanceof InkList ) {
            mInkList = (InkList)child;
            
        }
        else if ( child instanceof MediaList ) {
            mMediaList = (MediaList)child;
            
        }
        
    }

    
}
