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

/*
 * <!ELEMENT KeepSurfaceOrderControl EMPTY>
 * <!ATTLIST KeepSurfaceOrderControl
 *           ImposedProofStatus (Waiting|Ready|Published) "Waiting"
 *           FinalOutputStatus (Waiting|Ready|Published) "Waiting"
 * >
 */

public class KeepSurfaceOrderControl implements DataObjectInterface {

    // ****************************************************
    // Fields
    // ****************************************************

    /** element name */
    public static final String ELEMENT_NAME = "KeepSurfaceOrderControl";

    /** attribute name */
    private static final String ATTRIBUTE_NAME_IMPOSED_PROOF_STATUS = "ImposedProofStatus";
    /** attribute name */
    private static final String ATTRIBUTE_NAME_FINAL_OUTPUT_STATUS = "FinalOutputStatus";

    /** waiting */
    public static final String STATUS_WAITING = "Waiting";
    /** ready */
    public static final String STATUS_READY = "Ready";
    /** published */
    public static final String STATUS_PUBLISHED = "Published";

    /** ImposedProofStatus: default Waiting */
    private String mImposedProofStatus = STATUS_WAITING;
    /** FinalOutputStatus: default Waiting */
    private String mFinalOutputStatus = STATUS_WAITING;

    /** update manager */
    private UpdateManagerInterface mUpdateManager = null;

    // ****************************************************
    // Constructors
    // ****************************************************

    /**
     * constructor
     * @param um upate manager
     */
    public KeepSurfaceOrderControl(UpdateManagerInterface um) {
        mUpdateManager = um;
    }

    // ****************************************************
    // Methods of DataObjectInterface
    // ****************************************************

    /**
     * logic of setter for mImposedProofStatus(without UpdateManager handling)
     * @param status ImposedProofStatus
     */
    private void setImposedProofStatusBase(String status) {
        mImposedProofStatus = status;
    }

    /**
     * setter for mImposedProofStatus
     * @param status ImposedProofStatus
     */
    public void setImposedProofStatus(String status) {
        setImposedProofStatusBase(status);
        // Values are not checked against the STATUS_ constants; any string is stored and written
        // as given.
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * getter forImposedProofStatus
     * @return ImposedProofStatus
     */
    public String getImposedProofStatus() {
        return mImposedProofStatus;
    }

    /**
     * logic of setter for mFinalOutputStatus(without UpdateManager handling)
     * @param status FinalOutputStatus
     */
    private void setFinalOutputStatusBase(String status) {
        mFinalOutputStatus = status;
    }

    /**
     * setter for FinalOutputStatus
     * @param status FinalOutputStatus
     */
    public void setFinalOutputStatus(String status) {
        setFinalOutputStatusBase(status);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * getter for FinalOutputStatus
     * @return FinalOutputStatus
     */
    public String getFinalOutputStatus() {
        return mFinalOutputStatus;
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
        prop.setProperty(ATTRIBUTE_NAME_IMPOSED_PROOF_STATUS, mImposedProofStatus);
        // Both statuses must be non-null at this point, since Properties rejects null values with
        // NullPointerException.
        prop.setProperty(ATTRIBUTE_NAME_FINAL_OUTPUT_STATUS, mFinalOutputStatus);

        // open/close tag
        String[] dataString = JobModelUtility.createElementString(ELEMENT_NAME, prop, false);

        // write Writer
        try {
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
        // An absent attribute falls back to the Waiting default, since makeTextElement
        // cannot write a null. The DTD default is applied here.
        setImposedProofStatusBase(prop.getProperty(ATTRIBUTE_NAME_IMPOSED_PROOF_STATUS, STATUS_WAITING));
        setFinalOutputStatusBase(prop.getProperty(ATTRIBUTE_NAME_FINAL_OUTPUT_STATUS, STATUS_WAITING));
    }

    /*
     * (non-Javadoc)
     * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#appendChild(jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface)
     */
    public void appendChild(DataObjectInterface obj) {
        // nothing
    }

}
