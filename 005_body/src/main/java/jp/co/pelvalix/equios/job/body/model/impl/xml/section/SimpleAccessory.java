package jp.co.pelvalix.equios.job.body.model.impl.xml.section;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/*
 * <!ELEMENT SimpleAccessory EMPTY>
 * <!ATTLIST SimpleAccessory
 *           FieldID CDATA #REQUIRED
 *           ReplacedText CDATA #REQUIRED
 * >
 */
public class SimpleAccessory implements DataObjectInterface {
    
    // ****************************************************
    // Fields
    // ****************************************************
    
    /** element name */
    public static final String ELEMENT_NAME = "SimpleAccessory";
    
    /** attribute name */
    private static final String ATTRIBUTE_NAME_FIELD_ID = "FieldID";
    /** attribute name */
    private static final String ATTRIBUTE_NAME_REPLACED_TEXT = "ReplacedText";
    
    /** FieldID */
    private int     mFieldID = 0;
    /** ReplacedText */
    private String  mReplacedText = null;
    
    /** update manager */
    private UpdateManagerInterface mUpdateManager = null;

    // ****************************************************
    // Constructor
    // ****************************************************
    
    /**
     * constructor
     * @param um update manager
     */
    public SimpleAccessory(UpdateManagerInterface um) {
        mUpdateManager = um;
    }
    
    // ****************************************************
    // Methods of DataObjectInterface
    // ****************************************************
    
    /**
     * logic of setter for mFieldID(without UpdateManager handling)
     * <p>
     * in SimpleAccessory, this setter is for parseElement
     * </p>
     * @param id field ID
     */
    private void setFieldIDBase(int id) {
        mFieldID = id;
    }
    
    /**
     * setter for mFieldID
     * @param id field ID
     */
    public void setFieldID(int id) {
        setFieldIDBase(id);
        // The public setters flag the update manager; the Base setters used by parseElement do
        // not.
        mUpdateManager.setIsUpdate(true);
    }
    
    /**
     * getter for mFieldID
     * @return field ID
     */
    public int getFieldID() {
        return mFieldID;
    }
    
    /**
     * logic of setter for mReplacedText(without UpdateManager handling)
     * <p>
     * in SimpleAccessory, this setter is for parseElement
     * </p>
     * @param txt replaced text
     */
    private void setReplacedTextBase(String txt) {
        mReplacedText = txt;
    }
    
    /**
     * setter for mReplacedText
     * @param txt replaced text
     */
    public void setReplacedText(String txt) {
        setReplacedTextBase(txt);
        mUpdateManager.setIsUpdate(true);
    }
    
    /**
     * getter for mReplacedText
     * @return replaced text
     */
    public String getReplacedText() {
        return mReplacedText;
    }
    
    /*
     * (non-Javadoc)
     * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#makeTextElement()
     */
    public String makeTextElement() throws IOException {
        StringWriter sw = new StringWriter();
        makeTextElement(sw);
        return sw.toString();
    }

    /*
     * (non-Javadoc)
     * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#makeTextElement(java.io.Writer)
     */
    public void makeTextElement(Writer w) throws IOException {
        // create Attribute Properties
        Properties prop = new Properties();
        // set Attribute
        //// FieldID
        prop.setProperty(ATTRIBUTE_NAME_FIELD_ID, Integer.toString(mFieldID));
        //// ReplacedText
        prop.setProperty(ATTRIBUTE_NAME_REPLACED_TEXT, JobModelUtility.convertString(mReplacedText));
        
        // open/close tag
        String[] dataString = JobModelUtility.createElementString(ELEMENT_NAME, prop, false);

        // write Writer
        try {
            // FieldID is always written, as 0 when never set; ReplacedText goes through
            // convertString first.
            w.write(dataString[0]);
        } catch (IOException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)", ELEMENT_NAME));
            // The failure is logged and rethrown, so the caller still sees it.
            throw e;
        }
    }
    
    /*
     * (non-Javadoc)
     * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#parseElement(java.util.Properties)
     */
    public void parseElement(Properties prop) {
        // Integer.parseInt throws NumberFormatException when FieldID is missing or is not a
        // decimal int; neither field is then set. The Base setters keep parsing from flagging an
        // update.
        setFieldIDBase(Integer.parseInt(prop.getProperty(ATTRIBUTE_NAME_FIELD_ID)));
        setReplacedTextBase(prop.getProperty(ATTRIBUTE_NAME_REPLACED_TEXT));
    }
    
    /*
     * (non-Javadoc)
     * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#appendChild(jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface)
     */
    public void appendChild(DataObjectInterface obj) {
        // nothing
    }
    
}
