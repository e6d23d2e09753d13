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
 * <!ELEMENT SeparationSpec EMPTY>
 * <!ATTLIST SeparationSpec
 *           Class CDATA #FIXED "Parameter"
 *           Name CDATA #REQUIRED
 * >
 */

public class SeparationSpec implements DataObjectInterface {
    
    // ****************************************************
    // Fields
    // ****************************************************
    
    /** element name */
    public static final String ELEMENT_NAME = "SeparationSpec";
    
    /** attribute name */
    private static final String ATTRIBUTE_NAME_CLASS = "Class";
    /** attribute name */
    private static final String ATTRIBUTE_NAME_NAME = "Name";
    
    /** fixed class */
    public static final String CLASS_PARAMETER = "Parameter";

    
    /** Class content */
    private String  mClass = CLASS_PARAMETER;
    
    /** Name content */
    private String  mName = null;
    
    /** update manager */
    private UpdateManagerInterface mUpdateManager = null;

    // ****************************************************
    // Constructors
    // ****************************************************
    
    /**
     * constructor
     * @param um update manager
     */
    public SeparationSpec(UpdateManagerInterface um) {
        mUpdateManager = um;
    }
    
    // ****************************************************
    // Methods of DataObjectInterface
    // ****************************************************
    
    /**
     * logic of setter for mClass(without UpdateManager handling)
     * <p>
     * in SeparationSpec, this setter is for parseElement
     * </p>
     * @param cls class
     */
    private void setClassValueBase(String cls) {
        mClass = cls;
    }
    
    /**
     * setter for mClass
     * <p>
     * Fixed value: Parameter
     * </p>
     * @param cls class
     */
    public void setClassValue(String cls) {
        // Any value is stored as given, even though the DTD fixes Class to Parameter, and it is
        // written out unchanged.
        setClassValueBase(cls);
        // The public setters flag the update manager; the Base setters used by parseElement do
        // not.
        mUpdateManager.setIsUpdate(true);
    }
    
    /**
     * getter for mClass
     * @return class
     */
    public String getClassValue() {
        return mClass;
    }
    
    /**
     * logic of setter for mName(without UpdateManager handling)
     * <p>
     * in SeparationSpec, this setter is for parseElement
     * </p>
     * @param name name
     */
    private void setNameBase(String name) {
        mName = name;
    }
    
    /**
     * setter for mName
     * @param name name
     */
    public void setName(String name) {
        setNameBase(name);
        mUpdateManager.setIsUpdate(true);
    }
    
    /**
     * getter for mName
     * @return name
     */
    public String getName() {
        return mName;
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
        //// Class
        prop.setProperty(ATTRIBUTE_NAME_CLASS, mClass);
        //// Name
        prop.setProperty(ATTRIBUTE_NAME_NAME, JobModelUtility.convertString(mName));

        // open/close tag
        String[] dataString = JobModelUtility.createElementString(ELEMENT_NAME, prop, false);

        // write Writer
        try {
            // Class goes into Properties without conversion, so mClass must not be null here;
            // Properties rejects null values with NullPointerException. Name goes through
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
        // An absent Class attribute keeps the Parameter default. The Base
        // setters keep parsing from flagging an update.
        setClassValueBase(prop.getProperty(ATTRIBUTE_NAME_CLASS, CLASS_PARAMETER));
        setNameBase(prop.getProperty(ATTRIBUTE_NAME_NAME));
    }
    
    /*
     * (non-Javadoc)
     * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#appendChild(jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface)
     */
    public void appendChild(DataObjectInterface obj) {
        // nothing
    }
    
}
