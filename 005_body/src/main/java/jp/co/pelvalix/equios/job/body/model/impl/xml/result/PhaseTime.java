/*
 * Holds one timing record, made of a start value, an end value and a status string, and reads it
 * from and writes it to a PhaseTime XML element. Parsing fills the fields through private base
 * setters, which leave the update manager alone. Each public setter also calls setIsUpdate(true)
 * on the manager given at construction. Output goes through makeTextElement, which writes the
 * element with no children.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.result;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class PhaseTime implements DataObjectInterface {
    ///////// ATTRIBUTES ///////////
    public final static String ELEMENT_NAME = "PhaseTime";
    
    /// ATTRIBUTE NAME
    private final static String ATTRIBUTE_NAME_START = "Start";
    private final static String ATTRIBUTE_NAME_END = "End";
    private final static String ATTRIBUTE_NAME_STATUS = "Status";

    /// MEMBER VARIABLES
    private             long             mStart = 0L; //  (number-prop)
    private             long             mEnd = 0L; //  (number-prop)
    private             String             mStatus; //  (string-prop)
    /**
     * Shared update manager that every public setter flags; it must be non-null before any public
     * setter runs.
     */
    private UpdateManagerInterface mUpdateManager = null;
    ////////// CONSTRUCTORS //////////////
    public PhaseTime(UpdateManagerInterface updater) {
        mUpdateManager = updater;
    }

    ////////////// PROPERTY METHODS //////////////
    private void setStartBase(long value){
            mStart = value;
    }

    public void setStart(long value) {
    setStartBase(value);
        mUpdateManager.setIsUpdate(true);
    }

    public long getStart()  {        return mStart;
    }

    private void setEndBase(long value){
            mEnd = value;
    }

    public void setEnd(long value) {
    setEndBase(value);
        mUpdateManager.setIsUpdate(true);
    }

    public long getEnd()  {        return mEnd;
    }

    private void setStatusBase(String value){
            mStatus = value;
    }

    public void setStatus(String value) {
    setStatusBase(value);
        mUpdateManager.setIsUpdate(true);
    }

    public String getStatus()  {        return mStatus;
    }

    

    //////////// PARSE XML METHODS //////////////////
    
    public void parseElement(java.util.Properties attributes) {
        // Start and End must both be present and numeric, since Long.parseLong throws
        // NumberFormatException on a missing (null) value or a malformed one such as "12a".
        setStartBase(Long.parseLong(attributes.getProperty(ATTRIBUTE_NAME_START)));
        setEndBase(Long.parseLong(attributes.getProperty(ATTRIBUTE_NAME_END)));
        // Status is copied as it is and stays null when the attribute is absent.
        setStatusBase(attributes.getProperty(ATTRIBUTE_NAME_STATUS));
        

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
        attrProp.setProperty(ATTRIBUTE_NAME_START, Long.toString(mStart));
        attrProp.setProperty(ATTRIBUTE_NAME_END, Long.toString(mEnd));
        // Properties rejects null values, so a status must be parsed or set before output or this
        // line throws NullPointerException.
        attrProp.setProperty(ATTRIBUTE_NAME_STATUS, mStatus);
        

        // false asks for a childless element, so only ret[0] is written and ret[1] is never used.
        String[] ret = JobModelUtility.createElementString(ELEMENT_NAME, attrProp, false);
        try {
            writer.write(ret[0]);
        }
        catch (java.io.IOException e) {
            e.printStackTrace();
            // The stack trace is printed and the failure logged, and then the exception is
            // rethrown, so the caller still sees the IOException.
            LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)", "PhaseTime"));
            throw e;
        }
    }

    //////////////////////// CHILDREN OPERATION //////////////////////////
   public void appendChild(jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface child) {

        
    }

    
}
