/*
 * Maps a JobPhase element, which carries a queue entry's identifiers, status and amounts, to
 * fields and back. parse reads every attribute and converts Amount, TotalAmount and
 * PercentCompleted to numbers when they parse. The scr-prefixed attribute names are built by
 * joining JMFUtility's prefix, a colon and the base name. build appends a JobPhase child to the
 * parent, always writing QueueEntryID and Status and writing the rest only when set. isValid
 * requires QueueEntryID and Status to be non-null, and it decides the result of both parse and
 * build.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.apache.commons.lang.math.NumberUtils;
import org.cip4.jdflib.core.KElement;

public class JobPhase extends PartElement{
    
    /** JobPhaseの要素名*/
    private static final String ELEMENT_NAME = "JobPhase";

    /** 属性：QueueEntryID */
    private static final String ATTRIBUTE_QUEUEENTRYID = "QueueEntryID";
    /** 属性：Status */
    private static final String ATTRIBUTE_STATUS = "Status";
    /** 属性：Amount */
    private static final String ATTRIBUTE_AMOUNT = "Amount";
    /** 属性：TotalAmount */
    private static final String ATTRIBUTE_TOTALAMOUNT = "TotalAmount";
    /** 属性：PercentCompleted */
    private static final String ATTRIBUTE_PERCENTCOMPLETED = "PercentCompleted";
    /** 属性：JobID */
    private static final String ATTRIBUTE_JOBID = "JobID";
    /** 属性：JobPartID */
    private static final String ATTRIBUTE_JOBPARTID = "JobPartID";
    /** 属性：JobName */
    private static final String ATTRIBUTE_JOBNAME = "JobName";
    /** 属性：SenderID */
    private static final String ATTRIBUTE_SENDERID = "SenderID";
    /** 属性：StartTime */
    private static final String ATTRIBUTE_START_TIME = "StartTime";
    
    /** 属性：QueueEntryIDの値*/
    private String mQueueEntryID;
    
    /** 属性：Statusの値*/
    private String mStatus;
    
    /** 属性：Amountの値*/
    private Integer mAmount;
    
    /** 属性：TotalAmountの値*/
    private Integer mTotalAmount;
    
    /** 属性：PercentCompletedの値*/
    private Double mPercentCompleted;

    /** 属性：scr:JobIDの値*/
    private String mScrJobID;
    
    /** 属性：JobIDの値*/
    private String mJobID;

    /** 属性：JobPartIDの値*/
    private String mJobPartID;
    
    /** 属性：scr:JobPartIDの値*/
    private String mScrJobPartID;
    
    /** 属性：scr:JobNameの値*/
    private String mScrJobName;
    
    /** 属性：scr:SenderIDの値*/
    private String mScrSenderID;
    
    /** 属性：StartTimeの値*/
    private String mStartTime;
    

    // Getter & Setter
    public static String getElementName() {
        return JobPhase.ELEMENT_NAME;
    }
    
    public String getQueueEntryID() {
        return mQueueEntryID;
    }

    public void setQueueEntryID(String queueEntryID) {
        this.mQueueEntryID = queueEntryID;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    /**
     * The numeric getters return -1 when a value was never set or could not be converted. A stored
     * -1 therefore cannot be told apart from a missing value.
     */
    public int getAmount() {
        return (mAmount == null) ? -1 : mAmount.intValue();
    }

    public void setAmount(int amount) {
        this.mAmount = new Integer(amount);
    }

    public double getPercentCompleted() {
        return (mPercentCompleted == null) ? -1 : mPercentCompleted.doubleValue();
    }

    public void setPercentCompleted(double percentCompleted) {
        this.mPercentCompleted = new Double(percentCompleted);
    }

    public int getTotalAmount() {
        return (mTotalAmount == null) ? -1 : mTotalAmount.intValue();
    }

    public void setTotalAmount(int totalAmount) {
        this.mTotalAmount = new Integer(totalAmount);
    }
    
    public String getScrJobID() {
        return mScrJobID;
    }

    public void setScrJobID(String scrJobID) {
        this.mScrJobID = scrJobID;
    }
    
    public String getJobID() {
        return mJobID;
    }

    public void setJobID(String JobID) {
        this.mJobID = JobID;
    }
    
    public String getJobPartID() {
        return mJobPartID;
    }

    public void setJobPartID(String jobPartID) {
        this.mJobPartID = jobPartID;
    }
    
    public String getScrJobPartID() {
        return mScrJobPartID;
    }

    public void setScrJobPartID(String scrJobPartID) {
        this.mScrJobPartID = scrJobPartID;
    }
    
    public String getScrJobName() {
        return mScrJobName;
    }

    public void setScrJobName(String JobName) {
        this.mScrJobName = JobName;
    }
    
    public String getScrSenderID() {
        return mScrSenderID;
    }

    public void setScrSenderID(String SenderID) {
        this.mScrSenderID = SenderID;
    }
    
    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        this.mStartTime = startTime;
    }

    /**
     * XMLドキュメントノードを解析し、当クラスへ格納します。
     * 
     * @param element jobPhaseの要素
     * @return
     */
    @Override
    public boolean parse(KElement element) {
        // 各属性の値を取得(値が取得できない場合も正常系とする)
        this.mQueueEntryID = element.getAttribute(ATTRIBUTE_QUEUEENTRYID);
        // Unlike the numeric fields, the string fields are assigned whatever getAttribute returns,
        // so they are overwritten on every parse.
        this.mStatus = element.getAttribute(ATTRIBUTE_STATUS);
        try {
            String amount = element.getAttribute(ATTRIBUTE_AMOUNT);
            // isNumber accepts forms that Integer cannot take. For Amount="1.5", isNumber is true,
            // new Integer throws NumberFormatException, the catch swallows it, and mAmount keeps
            // its previous value. The same happens for values beyond the int range.
            if (amount != null && NumberUtils.isNumber(amount)) {
                this.mAmount = new Integer(amount);
            }
        } catch (Exception e) {
        }
        try {
            String totalAmount = element.getAttribute(ATTRIBUTE_TOTALAMOUNT);
            if (totalAmount != null && NumberUtils.isNumber(totalAmount)) {
                this.mTotalAmount = new Integer(totalAmount);
            }
        } catch (Exception e) {
        }
        try {
            String percentCompleted = element.getAttribute(ATTRIBUTE_PERCENTCOMPLETED);
            if (percentCompleted != null && NumberUtils.isNumber(percentCompleted)) {
                // A Double is stored, so PercentCompleted="50" is kept as 50.0 and build later
                // writes it back as "50.0".
                this.mPercentCompleted = new Double(percentCompleted);
            }
        } catch (Exception e) {
        }
        
        this.mJobID = element.getAttribute(ATTRIBUTE_JOBID);
        // With a prefix p, the attribute read here is p:JobID, a separate field from the
        // unprefixed JobID read just above. The next four prefixed reads use the same scheme.
        this.mScrJobID = element.getAttribute(JMFUtility.getScrNamespacePrefix() + ":" + ATTRIBUTE_JOBID);
        this.mJobPartID = element.getAttribute(ATTRIBUTE_JOBPARTID);
        this.mScrJobPartID = element.getAttribute(JMFUtility.getScrNamespacePrefix() + ":" + ATTRIBUTE_JOBPARTID);
        this.mScrJobName = element.getAttribute(JMFUtility.getScrNamespacePrefix() + ":" + ATTRIBUTE_JOBNAME);
        this.mScrSenderID = element.getAttribute(JMFUtility.getScrNamespacePrefix() + ":" + ATTRIBUTE_SENDERID);
        this.mStartTime = element.getAttribute(ATTRIBUTE_START_TIME);

        // The result depends only on QueueEntryID and Status; badly formed numbers never make
        // parse fail.
        return isValid();
    }

    /***
     * 当クラスの情報へ基づき、親要素へJobPhase要素を生成します。
     * 
     * @param element
     *            親要素
     * @return
     */
    @Override
    public boolean build(KElement element) {
        // If QueueEntryID or Status is null, nothing is appended and false is returned.
        if (!isValid()) {
            return false;
        }

        // JobPhase要素の生成
        KElement queueEntryElement = element.appendElement(JobPhase.ELEMENT_NAME);
        queueEntryElement.appendAttribute(ATTRIBUTE_QUEUEENTRYID, mQueueEntryID, null, null, false);
        queueEntryElement.appendAttribute(ATTRIBUTE_STATUS, mStatus, null, null, false);
        // Numbers are written with toString, so an Integer 7 becomes "7". Unset numbers are left
        // out rather than written as -1.
        if (mAmount != null) {
            queueEntryElement.appendAttribute(ATTRIBUTE_AMOUNT, mAmount.toString(), null, null, false);
        }
        if (mTotalAmount != null) {
            queueEntryElement.appendAttribute(ATTRIBUTE_TOTALAMOUNT, mTotalAmount.toString(), null, null, false);
        }
        if (mPercentCompleted != null) {
            queueEntryElement.appendAttribute(ATTRIBUTE_PERCENTCOMPLETED, mPercentCompleted.toString(), null, null, false);
        }
        // From here on, string attributes are left out both when null and when empty. QueueEntryID
        // and Status above, by contrast, are written whenever they are non-null, even if empty.
        if (mJobID != null && !mJobID.equals("")) {
            queueEntryElement.appendAttribute(ATTRIBUTE_JOBID, mJobID, null, null, false);
        }
        if (mScrJobID != null && !mScrJobID.equals("")) {
            queueEntryElement.appendAttribute(JMFUtility.getScrNamespacePrefix() + ":" + ATTRIBUTE_JOBID, mScrJobID, null, null, false);
        }
        if (mJobPartID != null && !mJobPartID.equals("")) {
            queueEntryElement.appendAttribute(ATTRIBUTE_JOBPARTID, mJobPartID, null, null, false);
        }
        if (mScrJobPartID != null && !mScrJobPartID.equals("")) {
            queueEntryElement.appendAttribute(JMFUtility.getScrNamespacePrefix() + ":" + ATTRIBUTE_JOBPARTID, mScrJobPartID, null, null, false);
        }
        if (mScrJobName != null && !mScrJobName.equals("")) {
            queueEntryElement.appendAttribute(JMFUtility.getScrNamespacePrefix() + ":" + ATTRIBUTE_JOBNAME, mScrJobName, null, null, false);
        }
        if (mScrSenderID != null && !mScrSenderID.equals("")) {
            queueEntryElement.appendAttribute(JMFUtility.getScrNamespacePrefix() + ":" + ATTRIBUTE_SENDERID, mScrSenderID, null, null, false);
        }
        if (mStartTime != null && !mStartTime.equals("")) {
            queueEntryElement.appendAttribute(ATTRIBUTE_START_TIME, mStartTime, null, null, false);
        }
        return true;
    }

    /**
     * 生成する要素が全て揃っているかチェックします。
     * 
     * @return
     */
    @Override
    public boolean isValid() {
        // An empty QueueEntryID or Status passes this check; only null fails it.
        boolean isValid = true;
        // 属性QueueEntryID と Statusは必須
        if (mQueueEntryID == null || mStatus == null) {
            isValid = false;
        }
        return isValid;
    }
}
