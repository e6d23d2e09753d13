package jp.co.pelvalix.equios.job.body.model.impl.xml.ow;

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
 * LinkedPart Element with the attributes LinkedName, LinkedType and LinkedID.
 */
public class LinkedPart implements DataObjectInterface {

    /** ELEMENT_NAME */
    public static final String ELEMENT_NAME = "LinkedPart";
    /** ATTRIBUTE_LINKED_NAME */
    private static final String ATTRIBUTE_LINKED_NAME = "LinkedName";
    /** ATTRIBUTE_LINKED_TYPE */
    private static final String ATTRIBUTE_LINKED_TYPE = "LinkedType";
    /** ATTRIBUTE_LINKED_ID */
    private static final String ATTRIBUTE_LINKED_ID = "LinkedID";
    //----------------------------
    // Linked Name values
    //----------------------------
    /** LINKED_NAME_OutputSetting */
    public static final String LINKED_NAME_OUTPUT_SETTING = "OutputSetting";
    /** LINKED_NAME_OutputPlate */
    public static final String LINKED_NAME_OUTPUT_PLATE = "OutputPlate";
    /** LINKED_NAME_OUTPUT_COLOR */
    public static final String LINKED_NAME_OUTPUT_COLOR = "OutputColor";
    /** LINKED_NAME_REF_WORK_FLOW */
    public static final String LINKED_NAME_REF_WORK_FLOW = "RefWorkFlow";
    //----------------------------
    // Linked Type values
    //----------------------------
    /** LINKED_TYPE_ID */
    public static final String LINKED_TYPE_ID = "ID";
    /** LINKED_TYPE_PROCESS_TYPE */
    public static final String LINKED_TYPE_PROCESS_TYPE = "ProcessType";

    /** LinkedName attribute. */
    private String mLinkedName = null;

    /** LinkedType attribute, "ID" by default. */
    private String mLinkedType = LINKED_TYPE_ID;

    
    /** LinkedID attribute. */
    private String mLinkedID;
    
    /** mUpdateManager */
    private UpdateManagerInterface mUpdateManager = null;

    /**
     * constructor.
     * @param updateManager updateManager
     */
    public LinkedPart(UpdateManagerInterface updateManager) {
    	// Every public setter calls the update manager, so it must not be null. Parsing uses the
    	// base setters and never touches it.
    	mUpdateManager = updateManager;

    }

    /**
     * setter for mLinkedName(base).
     * @param LinkedName LinkedName
     */
    private void setLinkedNameBase(String LinkedName) {
        mLinkedName = LinkedName;
    }

    /**
     * setter for mLinkedName.
     * @param LinkedName LinkedName
     */
    public void setLinkedName(String LinkedName) {
    	setLinkedNameBase(LinkedName);
    	// Marks the model as changed on every call, even if the value is the same.
    	mUpdateManager.setIsUpdate(true);
    }

    /**
     * getter for mLinkedName.
     * @return mLinkedName LinkedName
     */
    public String getLinkedName() {
        return mLinkedName;
   }

    /**
     * setter for mLinkedType(base).
     * @param LinkedType LinkedType
     */
    private void setLinkedTypeBase(String LinkedType) {
        mLinkedType = LinkedType;
    }

    /**
     * setter for mLinkedType.
     * @param LinkedType LinkedType
     */
    public void setLinkedType(String LinkedType) {
    	// Passing null here replaces the "ID" default and makes makeTextElement throw.
    	setLinkedTypeBase(LinkedType);
    	mUpdateManager.setIsUpdate(true);
    }

    /**
     * getter for mLinkedType.
     * @return mLinkedType LinkedType
     */
    public String getLinkedType() {
        return mLinkedType;
    }

    /**
     * setter for mLinkedID(base).
     * @param linkedID linkedID
     */
    private void setLinkedIDBase(String linkedID) {
        mLinkedID = linkedID;
    }

    /**
     * setter for mLinkedID.
     * @param linkedID linkedID
     */
    public void setLinkedID(String linkedID) {
        setLinkedIDBase(linkedID);
        
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * getter for mLinkedID.
     * @return mLinkedID LinkedID
     */
    public String getLinkedID() {
        return mLinkedID;
    }

    /**
     * create text of LinkedPart Element.
     * @return text of LinkedPart element in string.
     * @throws IOException Exception
     */
    public String makeTextElement() throws IOException {
        // Same output as the Writer form, collected in memory and returned as a string.
        StringWriter sw = new StringWriter();
        makeTextElement(sw);
        return sw.toString();
    }

    /**
     * create text of LinkedPart Element.
     * @param w Writer
     * @throws IOException Exception
     */
    public void makeTextElement(Writer w) throws IOException {
        Properties att = new Properties();
        // Properties rejects null values. A null LinkedName or LinkedID, whether never set or
        // absent when parsed, makes this throw NullPointerException.
        att.setProperty(ATTRIBUTE_LINKED_NAME, mLinkedName);
        att.setProperty(ATTRIBUTE_LINKED_TYPE, mLinkedType);
        att.setProperty(ATTRIBUTE_LINKED_ID, mLinkedID);

        // With no children, only the first entry of the returned array is written.
        String[] elementText = JobModelUtility.createElementString(ELEMENT_NAME, att, false);
        try {
            w.write(elementText[0]);
        } catch (IOException e) {
            // Logged and rethrown so the caller still learns of the failure.
            e.printStackTrace();
            LogMessage msg = new LogMessage("IOException\uff1awriting Writer failed", "makeTextElement(Writer)", ELEMENT_NAME);
            LoggerHolder.getLogger().error(msg);
            throw e;
        }
    }

    /**
     * parse attribute.
     * @param att Properties
     */
    public void parseElement(Properties att) {
        // LinkedName
        setLinkedNameBase(att.getProperty(ATTRIBUTE_LINKED_NAME));
        // LinkedType
        String linkedType = att.getProperty(ATTRIBUTE_LINKED_TYPE);
        // An absent LinkedType keeps the "ID" default, while an absent LinkedName or LinkedID
        // becomes null.
        if (linkedType != null) {
            setLinkedTypeBase(linkedType);
        }
        // LinkedID
        setLinkedIDBase(att.getProperty(ATTRIBUTE_LINKED_ID));
    }

    /**
     * add DataObject Element to this Element.
     * @param dataObject DataObjectInterface
     */
    public void appendChild(DataObjectInterface dataObject) {
        // Do nothing. Because LinkedPart Element has no children element. 
    }

}
