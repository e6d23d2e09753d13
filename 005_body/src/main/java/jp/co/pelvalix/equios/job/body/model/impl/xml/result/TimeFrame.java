/*
 * Holds three numeric timing values (Total, Running, Stopping) and an ordered list of PhaseTime
 * children, and maps them to and from a TimeFrame XML element. The constructor creates the list
 * with the same update manager, so the list is never null. During loading, parseElement sets the
 * three numbers through base setters and appendChild adds each parsed PhaseTime with the list's
 * plain add. The public setters instead flag the manager, and the public list accessors go through
 * the list's update variants. makeTextElement writes the attributes and then each PhaseTime in
 * list order.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.result;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class TimeFrame implements DataObjectInterface {
    ///////// ATTRIBUTES ///////////
    public final static String ELEMENT_NAME = "TimeFrame";
    
    /// ATTRIBUTE NAME
    private final static String ATTRIBUTE_NAME_TOTAL = "Total";
    private final static String ATTRIBUTE_NAME_RUNNING = "Running";
    private final static String ATTRIBUTE_NAME_STOPPING = "Stopping";

    /// MEMBER VARIABLES
    private             long             mTotal = 0L; //  (number-prop)
    private             long             mRunning = 0L; //  (number-prop)
    private             long             mStopping = 0L; //  (number-prop)
    private             JOBArrayList<PhaseTime>             mPhaseTimeList = null; //  (child list)
    private UpdateManagerInterface mUpdateManager = null;
    ////////// CONSTRUCTORS //////////////
    public TimeFrame(UpdateManagerInterface updater) {
        mUpdateManager = updater;
        mPhaseTimeList = new JOBArrayList<PhaseTime>(updater);
    }

    ////////////// PROPERTY METHODS //////////////
    private void setTotalBase(long value){
            mTotal = value;
    }

    public void setTotal(long value) {
    setTotalBase(value);
        mUpdateManager.setIsUpdate(true);
    }

    public long getTotal()  {        return mTotal;
    }

    private void setRunningBase(long value){
            mRunning = value;
    }

    public void setRunning(long value) {
    setRunningBase(value);
        mUpdateManager.setIsUpdate(true);
    }

    public long getRunning()  {        return mRunning;
    }

    private void setStoppingBase(long value){
            mStopping = value;
    }

    public void setStopping(long value) {
    setStoppingBase(value);
        mUpdateManager.setIsUpdate(true);
    }

    public long getStopping()  {        return mStopping;
    }

    

    /**
     * Each mutating accessor from here on delegates to the matching update variant of the list
     * rather than to its plain add, set, remove or clear.
     */
    public void addPhaseTime(PhaseTime value) {
        mPhaseTimeList.addUpdate(value);
    }
    public void addPhaseTime(int index, PhaseTime value) {
        mPhaseTimeList.addUpdate(index, value);
    }
    public PhaseTime getPhaseTime(int index) {
        return mPhaseTimeList.get(index);
    }
    public void setPhaseTime(int index, PhaseTime value) {
            mPhaseTimeList.setUpdate(index, value);
    }
    public PhaseTime removePhaseTime(int index) {
        return mPhaseTimeList.removeUpdate(index);
    }
    public void clearPhaseTime() {
        mPhaseTimeList.clearUpdate();
    }
    public int sizePhaseTime() {
        return mPhaseTimeList.size();
    }
    public PhaseTime[] toArrayPhaseTime() {
        // An empty list yields null rather than a zero-length array, so callers must check for
        // null before iterating.
        if ( 0 == sizePhaseTime() ) {
            return null;
        }
        else {
            // The zero-length argument only fixes the element type, and toArray allocates an array
            // of the right size, so three phases give an array of length 3.
            return mPhaseTimeList.toArray(new PhaseTime[0]);
        }
    }

    //////////// PARSE XML METHODS //////////////////
    
    public void parseElement(java.util.Properties attributes) {
        // All three attributes are required, since a missing or non-numeric value makes
        // Long.parseLong throw NumberFormatException. The fields after the failing one keep their
        // previous values.
        setTotalBase(Long.parseLong(attributes.getProperty(ATTRIBUTE_NAME_TOTAL)));
        setRunningBase(Long.parseLong(attributes.getProperty(ATTRIBUTE_NAME_RUNNING)));
        setStoppingBase(Long.parseLong(attributes.getProperty(ATTRIBUTE_NAME_STOPPING)));
        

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
        attrProp.setProperty(ATTRIBUTE_NAME_TOTAL, Long.toString(mTotal));
        attrProp.setProperty(ATTRIBUTE_NAME_RUNNING, Long.toString(mRunning));
        attrProp.setProperty(ATTRIBUTE_NAME_STOPPING, Long.toString(mStopping));
        

        // An element with children is always requested, so even with no phases both ret[0] and
        // ret[1] are written, back to back.
        String[] ret = JobModelUtility.createElementString(ELEMENT_NAME, attrProp, true);
        try {
            writer.write(ret[0]);
            // Phases are written in list order, which is the order they were appended while
            // parsing unless the accessors changed it.
            for(int i=0, imax=mPhaseTimeList.size(); i<imax; i++) {
                mPhaseTimeList.get(i).makeTextElement(writer);
            }
            writer.write(ret[1]);
        }
        catch (java.io.IOException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)", "TimeFrame"));
            throw e;
        }
    }

    //////////////////////// CHILDREN OPERATION //////////////////////////
   public void appendChild(jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface child) {

        // Every child is cast to PhaseTime, so any other DataObjectInterface passed here throws
        // ClassCastException.
        mPhaseTimeList.add((PhaseTime)child);
        
    }

    
}
