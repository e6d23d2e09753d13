/*
 * Moves nine string attributes between a JDFLib KElement and fields of the same names. parse
 * copies each attribute that reads as non-null. build appends one child element named with the Scr
 * namespace prefix and URI, and writes each non-null field as an attribute. isValid, which both
 * consult, accepts every state. The fields are the only state, and parse never clears them, so
 * values from an earlier parse or setter persist when an attribute is missing.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.cip4.jdflib.core.KElement;

/**
 * ExtScrプライベートエクステンションとして定義された 差し戻し要求コマンドの独自構造要素「SendResultParams」を表すクラス。
 */
public class ScrSendResultParams extends PartElement {

    /** エレメント名。 */
    private static final String ELEMENT_NAME = "SendResultParams";

    /** アトリビュート名.
     * 処理済みフラグアトリビュート。 */
    private static final String ATTRIBUTE_PROCESS_JOB_ID = "ProcessJobID";

    /** アトリビュート名.
     * タスクIDアトリビュート。 */
    private static final String ATTRIBUTE_TASK_ID = "TaskID";

    /** アトリビュート名.
     * ジョブ名アトリビュート。 */
    private static final String ATTRIBUTE_JOB_NAME = "JobName";

    /** アトリビュート名.
     * ObsフォルダのパスURLアトリビュート。 */
    private static final String ATTRIBUTE_URL = "URL";

    /** アトリビュート名.
     * 機器ニックネームアトリビュート。 */
    private static final String ATTRIBUTE_DEVICE_NICK_NAME = "DeviceNickName";

    /** アトリビュート名.
     * 機器型式アトリビュート。 */
    private static final String ATTRIBUTE_DEVICE_MODEL = "DeviceModel";

    /** アトリビュート名.
     * 機器監視IF種別アトリビュート。 */
    private static final String ATTRIBUTE_FEED_TYPE = "FeedType";

    /** アトリビュート名.
     * 機器ホストアトリビュート。 */
    private static final String ATTRIBUTE_DEVICEHOST = "DeviceHost";

    /** アトリビュート名.
     * プロセス結果アトリビュート。 */
    private static final String ATTRIBUTE_PROCESS_RESULT = "ProcessResult";

    /** 処理済みフラグアトリビュートを保持するフィールド。 */
    private String mProcessJobID = null;

    /** タスクIDアトリビュートを保持するフィールド。 */
    private String mTaskID = null;

    /** ジョブ名を保持するフィールド。 */
    private String mJobName = null;

    /** Obsフォルダのパスを保持するフィールド。 */
    private String mURL = null;

    /** 機器ニックネームを保持するフィールド。 */
    private String mDeviceNickName = null;

    /** 機器型式を保持するフィールド。 */
    private String mDeviceModel = null;

    /** 機器監視IF種別を保持するフィールド。 */
    private String mFeedType = null;

    /** 機器ホストを保持するフィールド。 */
    private String mDeviceHost;

    /** プロセス結果を保持するフィールド。 */
    private String mProcessResult = null;

    /**
     * 差し戻し要求の独自構造要素「SendResultParams」エレメント名を取得する
     * @return エレメント名
     */
    public static String getElementName() {
        // Returns the bare local name; build prepends the Scr namespace prefix from JMFUtility, so
        // a caller matching the built element needs the prefixed form.
        return ELEMENT_NAME;
    }

    /**
     * 処理済みフラグアトリビュートを戻す。
     * @return 処理済みフラグアトリビュート
     */
    public String getProcessJobID() {
        return mProcessJobID;
    }

    /**
     * 処理済みフラグアトリビュートを設定する。
     * @param processJobID 処理済みフラグアトリビュート
     */
    public void setProcessJobID(String processJobID) {
        // No check is made: any string, null included, is accepted, and null means build omits
        // ProcessJobID.
        this.mProcessJobID = processJobID;
    }

    /**
     * タスクIDアトリビュートを戻す。
     * @return タスクIDアトリビュート
     */
    public String getTaskID() {
        return mTaskID;
    }

    /**
     * タスクIDアトリビュートを設定する。
     * @param taskID タスクIDアトリビュート
     */
    public void setTaskID(String taskID) {
        this.mTaskID = taskID;
    }

    /**
     * ジョブ名を戻す。
     * @return ジョブ名
     */
    public String getJobName() {
        return mJobName;
    }

    /**
     * ジョブ名を設定する。
     * @param jobName ジョブ名
     */
    public void setJobName(String jobName) {
        this.mJobName = jobName;
    }

    /**
     * Obsフォルダのパスを取得する。
     * @return Obsフォルダのパス
     */
    public String getURL() {
        return mURL;
    }

    /**
     * Obsフォルダのパスを設定する。
     * @param url Obsフォルダのパス
     */
    public void setURL(String url) {
        // The stored string is written verbatim as the URL attribute by build; null removes it
        // from the output.
        this.mURL = url;
    }

    /**
     * 機器ニックネームを取得する。
     * @return 機器ニックネーム
     */
    public String getDeviceNickName() {
        return mDeviceNickName;
    }

    /**
     * 機器ニックネームを設定する。
     * @param deviceNickName 機器ニックネーム
     */
    public void setDeviceNickName(String deviceNickName) {
        this.mDeviceNickName = deviceNickName;
    }

    /**
     * 機器型式を取得する。
     * @return 機器型式
     */
    public String getDeviceModel() {
        return mDeviceModel;
    }

    /**
     * 機器型式を設定する。
     * @param deviceModel 機器型式
     */
    public void setDeviceModel(String deviceModel) {
        this.mDeviceModel = deviceModel;
    }

    /**
     * 機器監視IF種別を取得する。
     * @return 機器監視IF種別
     */
    public String getFeedType() {
        return mFeedType;
    }

    /**
     * 機器監視IF種別を設定する。
     * @param feedType 機器監視IF種別
     */
    public void setFeedType(String feedType) {
        this.mFeedType = feedType;
    }

    /**
     * 機器ホストを取得する。
     * @return 機器ホスト
     */
    public String getDeviceHost() {
        return mDeviceHost;
    }

    /**
     * 機器ホストを設定する。
     * @param deviceHost 機器ホスト
     */
    public void setDeviceHost(String deviceHost) {
        this.mDeviceHost = deviceHost;
    }

    /**
     * プロセス結果を取得する。
     * @return プロセス結果
     */
    public String getProcessResult() {
        return mProcessResult;
    }

    /**
     * プロセス結果を設定する。
     * @param processResult プロセス結果
     */
    public void setProcessResult(String processResult) {
        // Setters may be called in any order before build; each one replaces its field outright.
        this.mProcessResult = processResult;
    }

    /*
     * PartElement からのオーバーライドメソッド.
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#parse(org.cip4.jdflib.core.KElement)
     */
    @Override
    public boolean parse(KElement element) {

        // ProcessJobIDアトリビュートのパース
        String processJobID = element.getAttribute(ATTRIBUTE_PROCESS_JOB_ID);
        // Each attribute is copied only when the value read is non-null; an empty string is stored
        // as it is, so a later build writes it back as an empty attribute.
        if (processJobID != null) {
            this.setProcessJobID(processJobID);
        }

        // TaskIDアトリビュートのパース
        String taskID = element.getAttribute(ATTRIBUTE_TASK_ID);
        if (taskID != null) {
            this.setTaskID(taskID);
        }

        // JobNameアトリビュートのパース
        String jobName = element.getAttribute(ATTRIBUTE_JOB_NAME);
        if (jobName != null) {
            this.setJobName(jobName);
        }

        // URLアトリビュートのパース
        String url = element.getAttribute(ATTRIBUTE_URL);
        if (url != null) {
            // URL is held as a plain string; neither here nor in build is any path or URL syntax
            // checked.
            this.setURL(url);
        }

        // DeviceNickNameアトリビュートのパース
        String deviceNickName = element.getAttribute(ATTRIBUTE_DEVICE_NICK_NAME);
        if (deviceNickName != null) {
            this.setDeviceNickName(deviceNickName);
        }

        // DeviceModelアトリビュートのパース
        String deviceModel = element.getAttribute(ATTRIBUTE_DEVICE_MODEL);
        if (deviceModel != null) {
            // DeviceModel and DeviceNickName are independent; either may be present without the
            // other.
            this.setDeviceModel(deviceModel);
        }

        // FeedTypeアトリビュートのパース
        String feedType = element.getAttribute(ATTRIBUTE_FEED_TYPE);
        if (feedType != null) {
            this.setFeedType(feedType);
        }

        // DeviceHostアトリビュートのパース
        String deviceHost = element.getAttribute(ATTRIBUTE_DEVICEHOST);
        if (deviceHost != null) {
            // mDeviceHost has no initializer, but as an object field it starts null like the
            // others, so the same null test applies.
            this.setDeviceHost(deviceHost);
        }

        // ProcessResultアトリビュートのパース
        String processResult = element.getAttribute(ATTRIBUTE_PROCESS_RESULT);
        if (processResult != null) {
            this.setProcessResult(processResult);
        }

        // isValid always returns true, so parse reports success whatever attributes were found,
        // including none at all.
        return isValid();
    }

    /*
     * PartElement からのオーバーライドメソッド.
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#build(org.cip4.jdflib.core.KElement)
     */
    @Override
    public boolean build(KElement element) {

        // Because isValid returns true in every state, this branch is not taken and build always
        // appends an element.
        if (!isValid()) {
            return false;
        }

        // 「SendResultParams」エレメントを作成し、逐次アトリビュートを付加する
        final KElement sendResultParams = element.appendElement(
                JMFUtility.getScrNamespacePrefix() + ":" + ELEMENT_NAME, JMFUtility.getScrNamespaceURI());

        // ProcessJobIDアトリビュートをセット
        String processJobID = getProcessJobID();
        if (processJobID != null) {
            // Attributes are written in a fixed order, ProcessJobID first and ProcessResult last,
            // and only for non-null fields; a fresh object with no setter calls yields an empty
            // SendResultParams element.
            sendResultParams.appendAttribute(ATTRIBUTE_PROCESS_JOB_ID, processJobID, null, null, false);
        }

        // TaskIDアトリビュートをセット
        String taskID = getTaskID();
        if (taskID != null) {
            sendResultParams.appendAttribute(ATTRIBUTE_TASK_ID, taskID, null, null, false);
        }

        // JobNameアトリビュートをセット
        String jobName = getJobName();
        if (jobName != null) {
            sendResultParams.appendAttribute(ATTRIBUTE_JOB_NAME, jobName, null, null, false);
        }

        // URLアトリビュートをセット
        String url = getURL();
        if (url != null) {
            // A URL set to "" is non-null and is therefore written as URL=""; only null suppresses
            // it.
            sendResultParams.appendAttribute(ATTRIBUTE_URL, url, null, null, false);
        }

        // DeviceNickNameアトリビュートをセット
        String deviceNickName = getDeviceNickName();
        if (deviceNickName != null) {
            sendResultParams.appendAttribute(ATTRIBUTE_DEVICE_NICK_NAME, deviceNickName, null, null, false);
        }

        // DeviceModelアトリビュートをセット
        String deviceModel = getDeviceModel();
        if (deviceModel != null) {
            sendResultParams.appendAttribute(ATTRIBUTE_DEVICE_MODEL, deviceModel, null, null, false);
        }

        // FeedTypeアトリビュートをセット
        String feedType = getFeedType();
        if (feedType != null) {
            // FeedType is copied verbatim; nothing restricts it to a set of known types.
            sendResultParams.appendAttribute(ATTRIBUTE_FEED_TYPE, feedType, null, null, false);
        }

        // DeviceHostアトリビュートをセット
        String deviceHost = getDeviceHost();
        if (deviceHost != null) {
            // DeviceHost uses the same null-only test, so parse and build round-trip any value the
            // element carried, empty ones included.
            sendResultParams.appendAttribute(ATTRIBUTE_DEVICEHOST, deviceHost, null, null, false);
        }

        // ProcessResultアトリビュートをセット
        String processResult = getProcessResult();
        if (processResult != null) {
            sendResultParams.appendAttribute(ATTRIBUTE_PROCESS_RESULT, processResult, null, null, false);
        }

        // true is returned unconditionally once the element is appended, because no attribute is
        // mandatory for this element.
        return true;
    }

    /*
     * PartElement からのオーバーライドメソッド.
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#isValid()
     */
    @Override
    public boolean isValid() {

        // Every combination of fields, including all null, counts as valid, unlike
        // ScrRestoreJobParams and ScrSenderInfo, whose isValid requires certain fields.
        return true;
    }

}
