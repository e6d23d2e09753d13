/*
 * Carries the five attributes of a restore request between a JDFLib KElement and plain string
 * fields. parse reads every attribute and then reports validity. build writes nothing unless the
 * object is valid, and otherwise appends one child element named with the Scr namespace prefix and
 * URI. isValid is the rule both depend on: JobName, JobRoot and RestoreJobFolderPath must be
 * non-null. RestoreJobName and RestoreJobID are optional and are carried only when they hold a
 * non-empty value.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.cip4.jdflib.core.KElement;

/**
 * 復元要求の独自エレメント「RestoreJobParams」を表すクラス。
 */
public class ScrRestoreJobParams extends PartElement {

    /** エレメント名。 */
    private static final String ELEMENT_NAME = "RestoreJobParams";

    /** アトリビュート名JobName. */
    private static final String ATTRIBUTE_JOB_NAME = "JobName";

    /** アトリビュート名RestoreJobName. */
    private static final String ATTRIBUTE_RESTORE_JOB_NAME = "RestoreJobName";
    
    /** アトリビュート名RestoreJobID. */
    private static final String ATTRIBUTE_RESTORE_JOB_ID = "RestoreJobID";

    /** アトリビュート名JobRoot. */
    private static final String ATTRIBUTE_JON_ROOT = "JobRoot";

    /** アトリビュート名RestoreJobFolderPath. */
    private static final String ATTRIBUTE_RESTORE_FOLDER_PATH = "RestoreJobFolderPath";

    /** アトリビュートJobName。 */
    private String mJobName = null;

    /** アトリビュートRestoreJobName。 */
    private String mRestoreJobName = null;

    /** アトリビュートRestoreJobID。 */
    private String mRestoreJobID = null;

    /** アトリビュートJobRoot。 */
    private String mJobRoot = null;

    /** アトリビュートRestoreJobFolderPath。 */
    private String mRestoreJobFolderPath = null;

    /**
     * 「復元パラメータ」エレメント名を取得する
     * 
     * @return エレメント名
     */
    public static String getElementName() {
        return ELEMENT_NAME;
    }

    /**
     * アトリビュートJobNameの取得。
     * 
     * @return アトリビュートJobName
     */
    public String getJobName() {
        return mJobName;
    }

    /**
     * アトリビュートJobNameの設定。
     * 
     * @param jobName アトリビュートJobName
     */
    public void setJobName(String jobName) {
        this.mJobName = jobName;
    }

    /**
     * アトリビュートRestoreJobNameの値を取得する
     * 
     * @return アトリビュートRestoreJobName
     */
    public String getRestoreJobName() {
        return mRestoreJobName;
    }

    /**
     * アトリビュートRestoreJobNameの値を設定する.
     * 
     * @param restoreJobName アトリビュートRestoreJobName
     */
    public void setRestoreJobName(String restoreJobName) {
        this.mRestoreJobName = restoreJobName;
    }

    /**
     * アトリビュートRestoreJobIDの値を設定する.
     * 
     * @param restoreJobID アトリビュートRestoreJobID
     */
    public void setRestoreJobID(String restoreJobID) {
        this.mRestoreJobID = restoreJobID;
    }

    /**
     * アトリビュートRestoreJobIDの値を取得する.
     * 
     * @return アトリビュートRestoreJobID
     */
    public String getRestoreJobID() {
        return mRestoreJobID;
    }

    /**
     * アトリビュートJobRootの取得。
     * 
     * @return アトリビュートJobRoot
     */
    public String getJobRoot() {
        return mJobRoot;
    }

    /**
     * アトリビュートJobRootの設定。
     * 
     * @param jobRoot アトリビュートJobRoot
     */
    public void setJobRoot(String jobRoot) {
        this.mJobRoot = jobRoot;
    }

    /**
     * アトリビュートRestoreJobFolderPathの取得。
     * 
     * @return アトリビュートRestoreJobFolderPath
     */
    public String getRestoreJobFolderPath() {
        return mRestoreJobFolderPath;
    }

    /**
     * アトリビュートRestoreJobFolderPathの設定。
     * 
     * @param restoreJobFolderPath アトリビュートRestoreJobFolderPath
     */
    public void setRestoreJobFolderPath(String restoreJobFolderPath) {
        this.mRestoreJobFolderPath = restoreJobFolderPath;
    }

    /*
     * PartElement からのオーバーライドメソッド.
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#parse(org.cip4.jdflib.core.KElement)
     */
    @Override
    public boolean parse(KElement element) {

        // JobNameアトリビュートのパース
        this.setJobName(element.getAttribute(ATTRIBUTE_JOB_NAME));

        // RestoreJobNameアトリビュートのパース
        if (element.getAttribute(ATTRIBUTE_RESTORE_JOB_NAME) != null
                && !element.getAttribute(ATTRIBUTE_RESTORE_JOB_NAME).equals("")) {
            // RestoreJobName is stored only when the attribute reads as non-null and non-empty, so
            // an element without it leaves any previously set value in place.
            this.setRestoreJobName(element.getAttribute(ATTRIBUTE_RESTORE_JOB_NAME));
        }

        // RestoreJobIDアトリビュートのパース
        if (element.getAttribute(ATTRIBUTE_RESTORE_JOB_ID) != null
                && !element.getAttribute(ATTRIBUTE_RESTORE_JOB_ID).equals("")) {
            // RestoreJobID follows the same rule: a null or empty value is ignored and the old
            // field value survives a repeated parse.
            this.setRestoreJobID(element.getAttribute(ATTRIBUTE_RESTORE_JOB_ID));
        }

        // JobRootアトリビュートのパース
        this.setJobRoot(element.getAttribute(ATTRIBUTE_JON_ROOT));

        // RestoreJobFolderPathアトリビュートのパース
        this.setRestoreJobFolderPath(element.getAttribute(ATTRIBUTE_RESTORE_FOLDER_PATH));

        // JobName, JobRoot and RestoreJobFolderPath were assigned unconditionally above, so the
        // result depends only on what this element returned for those three names, not on earlier
        // parses.
        return isValid();
    }

    /*
     * PartElement からのオーバーライドメソッド.
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#build(org.cip4.jdflib.core.KElement)
     */
    @Override
    public boolean build(KElement element) {

        // Checking first means an invalid object leaves the target element untouched, and no
        // partial RestoreJobParams child is created.
        if (!isValid()) {
            return false;
        }

        // 「復元パラメータ」エレメントを作成し、逐次アトリビュートを付加する
        final KElement restoreJobParamsElement = element.appendElement(
                JMFUtility.getScrNamespacePrefix() + ":" + ELEMENT_NAME, JMFUtility.getScrNamespaceURI());

        // JobNameアトリビュートをセット
        restoreJobParamsElement.appendAttribute(ATTRIBUTE_JOB_NAME, getJobName(), null, null, false);

        // RestoreJobNameアトリビュートをセット
        if (getRestoreJobName() != null && !getRestoreJobName().equals("")) {
            // Omitted when null or empty, mirroring parse, so a parse-then-build round trip of an
            // element without RestoreJobName produces none.
            restoreJobParamsElement.appendAttribute(ATTRIBUTE_RESTORE_JOB_NAME, getRestoreJobName(), null, null, false);
        }

        // RestoreJobIDアトリビュートをセット
        if (getRestoreJobID() != null && !getRestoreJobID().equals("")) {
            // RestoreJobID follows the same rule; for example, a value of "" set through
            // setRestoreJobID is dropped here.
            restoreJobParamsElement.appendAttribute(ATTRIBUTE_RESTORE_JOB_ID, getRestoreJobID(), null, null, false);
        }

        // JobRootアトリビュートをセット
        restoreJobParamsElement.appendAttribute(ATTRIBUTE_JON_ROOT, getJobRoot(), null, null, false);

        // RestoreJobFolderPathアトリビュートをセット
        restoreJobParamsElement.appendAttribute(ATTRIBUTE_RESTORE_FOLDER_PATH, getRestoreJobFolderPath(), null, null,
                false);

        // Reached only after the three mandatory attributes were written; they cannot be null at
        // this point because isValid passed.
        return true;
    }

    /*
     * PartElement からのオーバーライドメソッド.
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#isValid()
     */
    @Override
    public boolean isValid() {

        // Only null fails; an empty string passes. For example, JobName "a", JobRoot "" and
        // RestoreJobFolderPath "p" is valid, while a null JobRoot makes both parse and build
        // return false.
        return null != getJobName() && null != getJobRoot() && null != getRestoreJobFolderPath();

    }
}
