package jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 *
 * Structure of LatestOutputFile
 * <pre>
 * {@code
 * <!ELEMENT LatestOutputFile EMPTY>
 * <!ATTLIST LatestOutputFile
 * FilePath CDATA #REQUIRED
 * ProcessType ( PROOF | PRINTER ) #REQUIRED
 * ProcessSubType CDATA #REQUIRED
 * QueueEntryID CDATA #IMPLIED
 * >
 * input values
 * ProcessType: PROOF or PRINTER
 * ProcessSubType: all process's UUID
 * QueueEntryID: String included "-"
 * }
 * </pre>
 *
 */
public class LatestOutputFile implements DataObjectInterface, Comparable<LatestOutputFile> {

    // ****************************************************
    // Fields
    // ****************************************************

    /** element name */
    public static final String ELEMENT_NAME = "LatestOutputFile";

    /** attribute name */
    private static final String ATTRIBUTE_NAME_FILE_PATH = "FilePath";
    /** attribute name */
    private static final String ATTRIBUTE_NAME_PROCESS_TYPE = "ProcessType";
    /** attribute name */
    private static final String ATTRIBUTE_NAME_PROCESS_SUB_TYPE = "ProcessSubType";
    /** attribute name */
    private static final String ATTRIBUTE_NAME_QUEUE_ENTRY_ID = "QueueEntryID";

    /** FilePath */
    private String mFilePath = null;
    /** ProcessType */
    private String mProcessType = null;
    /** ProcessSubType */
    private String mProcessSubType = null;
    /** QueueEntryID */
    private String mQueueEntryID = null;

    /** update manager */
    private UpdateManagerInterface mUpdateManager = null;

    // ****************************************************
    // Constructor
    // ****************************************************


    /**
     * constructor
     * @param um update manager
     */
    public LatestOutputFile(UpdateManagerInterface um) {
        mUpdateManager = um;
    }

    // ****************************************************
    // Methods of DataObjectInterface
    // ****************************************************

    /**
     * logic of setter for mFilePath(without UpdateManager handling)
     * @param filePath filePath
     */
    private void setFilePathBase(String filePath) {
        mFilePath = filePath;
    }

    /**
     * setter for FilePath
     * @param filePath filePath
     */
    public void setFilePath(String filePath) {
        setFilePathBase(filePath);
        // The public setters flag the update manager; the Base setters used by parseElement do
        // not.
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * getter for FilePath
     * @return FilePath
     */
    public String getFilePath() {
        return mFilePath;
    }

    /**
     * logic of setter for mProcessType(without UpdateManager handling)
     * @param processType processType
     */
    private void setProcessTypeBase(String processType) {
        mProcessType = processType;
    }

    /**
     * setter for ProcessType
     * @param processType processType
     */
    public void setProcessType(String processType) {
        setProcessTypeBase(processType);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * getter for ProcessType
     * @return ProcessType
     */
    public String getProcessType() {
        return mProcessType;
    }

    /**
     * logic of setter for mProcessSubType(without UpdateManager handling)
     * @param processSubType processSubType
     */
    private void setProcessSubTypeBase(String processSubType) {
        mProcessSubType = processSubType;
    }

    /**
     * setter for ProcessSubType
     * @param processSubType processSubType
     */
    public void setProcessSubType(String processSubType) {
        setProcessSubTypeBase(processSubType);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * getter for ProcessSubType
     * @return ProcessSubType
     */
    public String getProcessSubType() {
        return mProcessSubType;
    }

    /**
     * logic of setter for mQueueEntryID(without UpdateManager handling)
     * @param queueEntryID queueEntryID
     */
    private void setQueueEntryIDBase(String queueEntryID) {
        mQueueEntryID = queueEntryID;
    }

    /**
     * setter for QueueEntryID
     * @param queueEntryID queueEntryID
     */
    public void setQueueEntryID(String queueEntryID) {
        setQueueEntryIDBase(queueEntryID);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * getter for QueueEntryID
     * @return QueueEntryID
     */
    public String getQueueEntryID() {
        return mQueueEntryID;
    }

    /**
     * {@inheritDoc}
     */
    public String makeTextElement() throws IOException {
        StringWriter sw = new StringWriter();
        makeTextElement(sw);
        return sw.toString();
    }

    /**
     * {@inheritDoc}
     */
    public void makeTextElement(Writer w) throws IOException {
        // create Attribute Properties
        Properties prop = new Properties();
        // set Attribute
        prop.setProperty(ATTRIBUTE_NAME_FILE_PATH, mFilePath);
        // FilePath, ProcessType and ProcessSubType must all be non-null, because Properties
        // rejects null values with NullPointerException.
        prop.setProperty(ATTRIBUTE_NAME_PROCESS_TYPE, mProcessType);
        prop.setProperty(ATTRIBUTE_NAME_PROCESS_SUB_TYPE, mProcessSubType);
        // QueueEntryID is #IMPLIED, so it is left out of the element when unset.
        if (mQueueEntryID != null) {
            prop.setProperty(ATTRIBUTE_NAME_QUEUE_ENTRY_ID, mQueueEntryID);
        }

        // open/close tag
        String[] dataString = JobModelUtility.createElementString(ELEMENT_NAME, prop, false);

        // write Writer
        try {
            w.write(dataString[0]);
        } catch (IOException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)", ELEMENT_NAME));
            throw e;
        }
    }

    /**
     * {@inheritDoc}
     */
    public void parseElement(Properties prop) {
        setFilePathBase(prop.getProperty(ATTRIBUTE_NAME_FILE_PATH));
        setProcessTypeBase(prop.getProperty(ATTRIBUTE_NAME_PROCESS_TYPE));
        setProcessSubTypeBase(prop.getProperty(ATTRIBUTE_NAME_PROCESS_SUB_TYPE));
        // An absent QueueEntryID keeps whatever value is already held instead of overwriting it
        // with null.
        String queueEntryID = prop.getProperty(ATTRIBUTE_NAME_QUEUE_ENTRY_ID);
        if (queueEntryID != null) {
            setQueueEntryIDBase(queueEntryID);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void appendChild(DataObjectInterface obj) {
        // nothing
    }

    /**
     * Compare QueueEntryID
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(LatestOutputFile o) {
        // Orders by the numeric value of QueueEntryID, ascending, and returns only -1, 0 or 1.
        // Both IDs must be non-null, contain "-" and have at least three characters before it.
        // Otherwise it throws NullPointerException, ArrayIndexOutOfBoundsException or
        // StringIndexOutOfBoundsException.
        int result = 0;
        // this QueueEntryID
        String srcQeID = this.mQueueEntryID;
        // other QueueEntryID
        String dstQeID  = o.getQueueEntryID();

        // split at "-"
        String[] srcQeIDSplit = srcQeID.split("-");
        // Only the parts before and after the first "-" are used; anything after a second "-" is
        // ignored.
        String[] dstQeIDSplit = dstQeID.split("-");

        // length of "pj"
        int cntStart = "pj".length();

        // drop "pj" and the following character, then join both parts
        srcQeID = srcQeIDSplit[0].substring(cntStart + 1) + srcQeIDSplit[1];
        // The first three characters are dropped whatever they are. For example, "pjA120-34"
        // becomes "120" + "34" = "12034". Because the join leaves no separator, "pjA1-23" and
        // "pjA12-3" both give 123 and compare equal.
        dstQeID  = dstQeIDSplit[0].substring(cntStart + 1) + dstQeIDSplit[1];

        //convert to long for compare
        Long src = new Long(srcQeID);
        // NumberFormatException is thrown if what remains is not digits or is larger than
        // Long.MAX_VALUE.
        Long dst = new Long(dstQeID);

        //compare
        if (src < dst) {
            result = -1;
        } else if (src > dst) {
            result = 1;
        }

        return result;
    }

}
