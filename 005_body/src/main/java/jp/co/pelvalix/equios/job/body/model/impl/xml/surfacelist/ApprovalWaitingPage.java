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
 * Structure of ApprovalWaitingPage:
 * <pre>
 * {@code
 * <!ELEMENT ApprovalWaitingPage EMPTY>
 * <!ATTLIST ApprovalWaitingPage
 * Order CDATA #REQUIRED
 * Approve (None|Approved|Rejected) "None"
 * >
 * input values
 * Order: Positive integer
 * Approve: values "None", "Approved" or "Rejected"
 * }
 * </pre>
 *
 */
public class ApprovalWaitingPage implements DataObjectInterface {

    // ****************************************************
    // Fields
    // ****************************************************

    /** element name */
    public static final String ELEMENT_NAME = "ApprovalWaitingPage";

    /** attribute name */
    private static final String ATTRIBUTE_NAME_ORDER = "Order";
    /** attribute name */
    private static final String ATTRIBUTE_NAME_APPROVE = "Approve";

    /** none */
    public static final String APPROVE_NONE = "None";
    /** approved */
    public static final String APPROVE_APPROVED = "Approved";
    /** rejected */
    public static final String APPROVE_REJECTED = "Rejected";

    /** Order */
    private int     mOrder = 0;
    /** Approve */
    private String  mApprove = null;

    /** update manager */
    private UpdateManagerInterface mUpdateManager = null;

    // ****************************************************
    // Constructor
    // ****************************************************

    /**
     * constructor
     * @param um update manager
     */
    public ApprovalWaitingPage(UpdateManagerInterface um) {
        mUpdateManager = um;
    }

    // ****************************************************
    // Methods of DataObjectInterface
    // ****************************************************

    /**
     * logic of setter for mOrder(without UpdateManager handling)
     * <p>
     * Order of surface
     * </p>
     * @param order order
     */
    private void setOrderBase(int order) {
        mOrder = order;
    }

    /**
     * setter for mOrder
     * <p>
     * Order of surface
     * </p>
     * @param order order
     */
    public void setOrder(int order) {
        setOrderBase(order);
        // There is no range check: any int is stored and written, including the default 0,
        // although the DTD asks for a positive integer.
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * getter for mOrder
     * <p>
     * Order of surface
     * </p>
     * @return order
     */
    public int getOrder() {
        return mOrder;
    }

    /**
     * logic of setter for mApprove(without UpdateManager handling)
     * <p>
     * Approved: "None", "Approved", "Rejected"
     * </p>
     * @param approve approved status
     */
    private void setApproveBase(String approve) {
        mApprove = approve;
    }

    /**
     * setter for mApprove
     * <p>
     * Approved: "None", "Approved", "Rejected"
     * </p>
     * @param approve approved status
     */
    public void setApprove(String approve) {
        // The value is not checked against the APPROVE_ constants; the string is stored and
        // written as given.
        setApproveBase(approve);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * getter for mApprove
     * <p>
     * Approved: "None", "Approved", "Rejected"
     * </p>
     * @return approved status
     */
    public String getApprove() {
        return mApprove;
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
        prop.setProperty(ATTRIBUTE_NAME_ORDER, Integer.toString(mOrder));
        // mApprove starts as null (parseElement uses the default "None" when Approve is absent),
        // but Properties rejects null values. It must therefore be set before writing, or
        // NullPointerException is thrown.
        prop.setProperty(ATTRIBUTE_NAME_APPROVE, mApprove);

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
        // NumberFormatException is thrown if Order is missing or is not an int, and Approve is
        // then not read. The Base setters keep parsing from flagging an update.
        setOrderBase(Integer.parseInt(prop.getProperty(ATTRIBUTE_NAME_ORDER)));
        setApproveBase(prop.getProperty(ATTRIBUTE_NAME_APPROVE, APPROVE_NONE));
    }

    /*
     * (non-Javadoc)
     * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#appendChild(jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface)
     */
    public void appendChild(DataObjectInterface obj) {
        // nothing
    }

}
