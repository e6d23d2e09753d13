/*
 * Transfers the attributes of a status query between a JDFLib KElement and string fields. parse
 * overwrites six fields with whatever getAttribute returns for each name. build appends an
 * unprefixed StatusQuParams child and writes each non-null field, and isValid, consulted by both,
 * accepts every state. QueueInfo is the exception: parse never reads it, so it is set only through
 * setQueueInfo, and build writes it only when it is non-empty.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.KElement;

/**
 * ステータス問い合わせコマンドの独自エレメント「StatusQuParams」を表すクラス
 */
public class StatusQuParams extends PartElement {

    /** エレメント名。 */
    private static final String ELEMENT_NAME = "StatusQuParams";

    /** アトリビュート名DeviceDetails. */
    private static final String ATTRIBUTE_DEVICEDETAILS = "DeviceDetails";

    /** アトリビュート名JobDetails. */
    private static final String ATTRIBUTE_JOBDETAILS = "JobDetails";

    /** アトリビュート名JobID. */
    private static final String ATTRIBUTE_JOB_ID = "JobID";

    /** アトリビュート名JobPartID. */
    private static final String ATTRIBUTE_JOB_PART_ID = "JobPartID";

    /** アトリビュート名QueueEntryID. */
    private static final String ATTRIBUTE_QUEUE_ENTRY_ID = "QueueEntryID";

    /** アトリビュート名EmployeeInfo. */
    private static final String ATTRIBUTE_EMPLOYEE_INFO = "EmployeeInfo";

    /** アトリビュート名QueueInfo. */
    private static final String ATTRIBUTE_QUEUE_INFO = "QueueInfo";

    /** アトリビュートQueueInfo。 */
    private String mQueueInfo;
    
    /** アトリビュートDeviceDetails。 */
    private String mDeviceDetails;

    /** アトリビュートJobDetails。 */
    private String mJobDetails;

    /** アトリビュートJobID。 */
    private String mJobID;

    /** アトリビュートJobPartID。 */
    private String mJobPartID;

    /** アトリビュートQueueEntryID。 */
    private String mQueueEntryID;

    /** アトリビュートEmployeeInfo。 */
    private String mEmployeeInfo;

    /*
     * QueueInfoを戻すゲッター
     * @return QueueInfo
     */
    public String getQueueInfo() {
        return mQueueInfo;
    }

    /*
     * QueueInfoを設定するセッター
     * @param QueueInfo
     */
    public void setQueueInfo(String info) {
        // Only build consumes this value; a QueueInfo attribute on a parsed element does not reach
        // this field.
        mQueueInfo = info;
    }

    
    /**
     * クラス内メソッド 「StatusQuParams」エレメント名を取得する
     * @return エレメント名
     */
    public static String getElementName() {
        // Unlike the Scr classes, build uses this name without a namespace prefix.
        return ELEMENT_NAME;
    }

    /**
     * DeviceDetailsを戻すゲッター。
     * @return DeviceDetails
     */
    public String getDeviceDetails() {
        return mDeviceDetails;
    }

    /**
     * DeviceDetailsを設定するセッター。
     * @param details DeviceDetails
     */
    public void setDeviceDetails(String details) {
        mDeviceDetails = details;
    }

    /**
     * JobDetailsを戻すゲッター。
     * @return JobDetails
     */
    public String getJobDetails() {
        return mJobDetails;
    }

    /**
     * JobDetailsを設定するセッター。
     * @param details JobDetails
     */
    public void setJobDetails(String details) {
        mJobDetails = details;
    }

    /**
     * JobIDを戻すゲッター。
     * @return JobID
     */
    public String getJobID() {
        return mJobID;
    }

    /**
     * JobIDを設定するセッター。
     * @param jobID JobID
     */
    public void setJobID(String jobID) {
        // JobID, JobPartID and QueueEntryID are independent; the class does not require any of
        // them to be set together.
        mJobID = jobID;
    }

    /**
     * JobPartIDを戻すゲッター。
     * @return JobPartID
     */
    public String getJobPartID() {
        return mJobPartID;
    }

    /**
     * JobPartIDが存在するかどうかを返す。
     * @return 存在は true. 存在しないは false. 
     */
    public boolean hasJobPartID() {
        // Both null and empty count as absent. For example, after parsing an element whose
        // JobPartID reads as "", this returns false while getJobPartID returns "".
        if (mJobPartID != null && !mJobPartID.equals("")) {
            return true;
        }

        return false;
    }

    /**
     * JobPartIDを設定するセッター。
     * @param jobPartID JobPartID
     */
    public void setJobPartID(String jobPartID) {
        mJobPartID = jobPartID;
    }

    /**
     * QueueEntryIDを戻すゲッター。
     * @return QueueEntryID
     */
    public String getQueueEntryID() {
        return mQueueEntryID;
    }

    /**
     * QueueEntryIDを設定するセッター
     * @param entryID QueueEntryID
     */
    public void setQueueEntryID(String entryID) {
        mQueueEntryID = entryID;
    }

    /**
     * EmployeeInfoを戻すゲッター
     * @return EmployeeInfo
     */
    public String getEmployeeInfo() {
        return mEmployeeInfo;
    }

    /**
     * EmployeeInfoを設定するセッター
     * @param employeeInfo EmployeeInfo
     */
    public void setEmployeeInfo(String employeeInfo) {
        mEmployeeInfo = employeeInfo;
    }

    /*
     * PartElement からのオーバーライドメソッド.
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#parse(org.cip4.jdflib.core.KElement)
     */
    @Override
    public boolean parse(KElement element) {

        // DeviceDetailsアトリビュートのパース
        mDeviceDetails = element.getAttribute(ATTRIBUTE_DEVICEDETAILS);

        // JobDetailsアトリビュートのパース
        mJobDetails = element.getAttribute(ATTRIBUTE_JOBDETAILS);

        // JobIDアトリビュートのパース
        mJobID = element.getAttribute(ATTRIBUTE_JOB_ID);

        // JobPartIDアトリビュートのパース
        mJobPartID =  element.getAttribute(ATTRIBUTE_JOB_PART_ID);

        // QueueEntryIDアトリビュートのパース
        mQueueEntryID = element.getAttribute(ATTRIBUTE_QUEUE_ENTRY_ID);

        // EmployeeInfoアトリビュートのパース
        mEmployeeInfo = element.getAttribute(ATTRIBUTE_EMPLOYEE_INFO);

        // Each of the six fields was assigned directly, so a parse replaces every earlier value,
        // unlike StopPersChParams, which copies only the attributes that are present; mQueueInfo
        // is untouched.
        return this.isValid();
    }

    /*
     * PartElement からのオーバーライドメソッド.
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#build(org.cip4.jdflib.core.KElement)
     */
    @Override
    public boolean build(KElement element) {

        // isValid returns true in every state, so this guard never stops the build.
        if (!isValid()) {
            return false;
        }

        // 「StatusQuParams」エレメントを作成し、逐次アトリビュートを付加する
        final KElement statusQueryParams = element.appendElement(ELEMENT_NAME);

        // DeviceDetailsアトリビュートがnullでなければセット
        if (mDeviceDetails != null) {
            // Fields are written only when non-null, so an empty string read by parse is written
            // back as an empty attribute.
            statusQueryParams.appendAttribute(ATTRIBUTE_DEVICEDETAILS, mDeviceDetails, null, null, false);
        }

        // JobDetailsアトリビュートがnullでなければセット
        if (mJobDetails != null) {
            statusQueryParams.appendAttribute(ATTRIBUTE_JOBDETAILS, mJobDetails, null, null, false);
        }

        // JobIDアトリビュートがnullでなければセット
        if (mJobID != null) {
            statusQueryParams.appendAttribute(ATTRIBUTE_JOB_ID, mJobID, null, null, false);
        }

        // JobPartIDアトリビュートがnullでなければセット
        if (mJobPartID != null) {
            // JobPartID uses the null test, not hasJobPartID, so an empty JobPartID is still
            // written.
            statusQueryParams.appendAttribute(ATTRIBUTE_JOB_PART_ID, mJobPartID, null, null, false);
        }

        // QueueEntryIDアトリビュートがnullでなければセット
        if (mQueueEntryID != null) {
            statusQueryParams.appendAttribute(ATTRIBUTE_QUEUE_ENTRY_ID, mQueueEntryID, null, null, false);
        }

        // EmployeeInfoアトリビュートがnullでなければセット
        if (mEmployeeInfo != null) {
            statusQueryParams.appendAttribute(ATTRIBUTE_EMPLOYEE_INFO, mEmployeeInfo, null, null, false);
        }

        // QueueInfoアトリビュートがnullでなく空文字でなければセット
		if (mQueueInfo != null && !mQueueInfo.equals("")) {
        	// QueueInfo alone requires a non-empty value. For example, setQueueInfo("") produces
        	// no QueueInfo attribute, while setJobID("") produces JobID="".
        	statusQueryParams.appendAttribute(ATTRIBUTE_QUEUE_INFO, mQueueInfo, null, null, false);
        }
        // Success is reported once the element exists; a query with all fields null yields a bare
        // StatusQuParams element.
        return true;
    }

    /*
     * PartElement からのオーバーライドメソッド.
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#isValid()
     */
    @Override
    public boolean isValid() {
        // No combination of fields is rejected, so parse always returns true.
        return true;
    }
}
