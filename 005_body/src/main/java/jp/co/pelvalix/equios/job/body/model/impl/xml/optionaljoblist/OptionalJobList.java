package jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist;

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

/**
 * OptionalJobList
 */
public class OptionalJobList implements RootDataObjectInterface {

    /**
     * Name of element
     */
    public static final String ELEMENT_NAME = "OptionalJobList";

    // Element of OptionalJobList
    private JOBArrayList<OptionalJobProperty> mOptionalJobProperty = null;

    private String mPath;

    /**
     * This is cleared after each successful makeTextElement(Writer).
     */
    private boolean mIsUpdate = false;

    /**
     * Creates new OptionalJobList
     */
    public OptionalJobList() {
        // The list is given this object as its update manager.
        mOptionalJobProperty = new JOBArrayList<OptionalJobProperty>(this);
    }

    /**
     * Set the intended OptionalJobProperty.
     * @param optionalJobProperty OptionalJobProperty
     */
    public void addOptionalJobProperty(OptionalJobProperty optionalJobProperty) {
        this.mOptionalJobProperty.addUpdate(optionalJobProperty);
    }

    /**
     * Retrieve the element specified by index of OptionalJobProperty.
     * @param index the index of OptionalJobProperty
     * @return OptionalJobProperty
     */
    public OptionalJobProperty getOptionalJobProperty(int index) {
        return mOptionalJobProperty.get(index);
    }

    /**
     * Retrieve the element specified by JobID of OptionalJobProperty.
     * @param jobID the JobID of OptionalJobProperty
     * @return OptionalJobProperty
     */
    public OptionalJobProperty getOptionalJobProperty(String jobID) {
        OptionalJobProperty ojp = null;
        // This is a linear scan, and the first property whose JobID equals jobID wins. It returns
        // null when none matches or the list is empty. An entry with a null JobID met before a
        // match throws NullPointerException.
        for (int i = 0; i < mOptionalJobProperty.size(); i++) {
            ojp = mOptionalJobProperty.get(i);
            if (ojp.getJobID().equals(jobID)) {
                return ojp;
            }
        }
        return null;
    }

    /**
     * Retrieve all elements of OptionalJobProperty.
     * @return OptionalJobProperty[]
     */
    public OptionalJobProperty[] getOptionalJobPropertyArray() {
        return mOptionalJobProperty.toArray(new OptionalJobProperty[0]);
    }

    /**
     * Change the element specified by index of OptionalJobProperty value.
     * @param index the index of OptionalJobProperty
     * @param Optional OptionalJobProperty
     * @return OptionalJobProperty
     */
    public OptionalJobProperty setOptionalJobProperty(int index, OptionalJobProperty Optional) {
        return mOptionalJobProperty.setUpdate(index, Optional);
    }

    /**
     * Change the element specified by JobID of OptionalJobProperty value.
     * @param jobID the JobID of OptionalJobProperty
     * @param Optional OptionalJobProperty
     */
    public void setOptionalJobProperty(String jobID, OptionalJobProperty Optional) {
        OptionalJobProperty ojp = null;
        // This replaces the first entry with an equal JobID, keeping its index. When nothing
        // matches, the new property is appended at the end with addUpdate.
        for (int i = 0; i < mOptionalJobProperty.size(); i++) {
            ojp = mOptionalJobProperty.get(i);
            if (ojp.getJobID().equals(jobID)) {
                setOptionalJobProperty(i, Optional);
                return;
            }
        }
        this.mOptionalJobProperty.addUpdate(Optional);
    }

    /**
     * Delete the element specified by index of OptionalJobProperty value.
     * @param index the index of OptionalJobProperty
     * @return OptionalJobProperty
     */
    public OptionalJobProperty removeOptionalJobProperty(int index) {
        return mOptionalJobProperty.removeUpdate(index);
    }

    /**
     * Delete all elements of OptionalJobProperty value.
     */
    public void clearOptionalJobProperty() {
        mOptionalJobProperty.clearUpdate();
    }

    /**
     * Retrieve the number of elements of OptionalJobProperty.
     * @return int
     */
    public int sizeOptionalJobProperty() {
        return mOptionalJobProperty.size();
    }

    /**
     * Update exist flag.
     * @return Last Update.
     */
    private boolean getIsUpdate() {
        return mIsUpdate;
    }

    /**
     * Set the acquired Update exist flag.
     * @param isUpdate isUpdate
     */
    public void setIsUpdate(boolean isUpdate) {
        this.mIsUpdate = isUpdate;
    }

    /**
     * Update exist flag.
     * @return true:updated false:not updated
     */
    public boolean IsUpdate() {
        return getIsUpdate();
    }

    /**
     * Set path of OptionalJobList in Directory service.
     * @param path path
     */
    public void setPath(String path) {
        this.mPath = path;
    }

    /**
     * Get path of OptionalJobList in Directory service.
     * @return path
     */
    public String getPath() {
        return this.mPath;
    }

    /**
     * It is implementation of parseElement().<br />
     * Do nothing because parseElement is not use in this class.
     * @param prop Properties
     */
    public void parseElement(Properties prop) {

        // none

    }

    /**
     * It is implementation of makeTextElement().
     * @return OptionalJobList
     * @throws IOException IOException
     */
    public String makeTextElement() throws IOException {
        StringWriter tmp = new StringWriter();

        try {
            // A failure is logged and rethrown, so callers still see the IOException and never get
            // partial text.
            this.makeTextElement(tmp);
        } catch (IOException e) {
            e.printStackTrace();
            //メソッド名、インタフェース名はここで書き込む
            LoggerHolder.getLogger().error(
                    new LogMessage(
                            "IOException",
                            "makeTextElement",
                            OptionalJobList.ELEMENT_NAME));

            throw e;
        }

        return tmp.toString();
    }

    /**
     * It is implementation of makeTextElement().
     * @param writer writer
     * @throws IOException IOException
     */
    public void makeTextElement(Writer writer) throws IOException {

        Properties prop = new Properties();
        boolean flg = false;

        // The child flag passed here must agree with the size check below: the end tag in
        // startAndEnd[1] is written only when the list holds at least one property.
        String[] startAndEnd = JobModelUtility.createElementString(ELEMENT_NAME, prop, mOptionalJobProperty.size() != 0 ? true : false);

        try {
            // The XML declaration is written first, so this output is a whole document.
            // OptionalJobProperty writes only its own element.
            writer.write(JobModelUtility.getXmlDeclaration());

            writer.write(startAndEnd[0]);
            // This is set only after the start tag has been written. The catch block then closes
            // the element only when an open tag exists.
            flg = true;
            if (mOptionalJobProperty.size() != 0) {
                for (int i = 0; i < mOptionalJobProperty.size(); i++) {
                    mOptionalJobProperty.get(i).makeTextElement(writer);
                }
                writer.write(startAndEnd[1]);
            }
        } catch (IOException e) {
            // close the element once the start tag has been written
            if (mOptionalJobProperty.size() != 0 && flg == true) {
                writer.write(startAndEnd[1]);
            }
            LoggerHolder.getLogger().error(
                    new LogMessage(
                            "IOException " + e.getMessage(),
                            "makeTextElement",
                            OptionalJobList.ELEMENT_NAME));

            throw e;
        }

        // This is reached only when every write succeeded. After an IOException the update flag
        // keeps its previous value.
        this.setIsUpdate(false);

    }

    /**
     * It is implementation of appendChild().
     * @param dataObject dataObject
     */
    public void appendChild(DataObjectInterface dataObject) {
        if(dataObject instanceof OptionalJobProperty){
            // This is called while building the tree from parsed input. Other DataObjectInterface
            // types are ignored, and plain add is used here, unlike addOptionalJobProperty.
            this.mOptionalJobProperty.add((OptionalJobProperty)dataObject);
        }
    }

}
