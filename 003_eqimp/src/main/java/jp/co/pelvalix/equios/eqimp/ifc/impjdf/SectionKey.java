/*
 * Combines a job root path, job name, product name and section number into one key that can be
 * compared and hashed. Keys are built directly or from a RefFold through getInstanceOf, which
 * hands back one shared empty key when the fold is null. Null strings are turned into "" at
 * construction, so equals, hashCode and toString can call string methods without null checks.
 */
package jp.co.pelvalix.equios.eqimp.ifc.impjdf;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;

/**
 * 折パターンを一意に識別するためのキー
 */
 public class SectionKey {

    private String mJobName = "";

    private String mProductName = "";

    private String mJobRootPath = "";

    private int mSectionNumber = -1;

    /**
     * This shared key keeps the defaults "" and -1. A key built as new SectionKey(null, null,
     * null, -1) therefore equals it.
     */
    private static SectionKey sNullKey = new SectionKey();

    // Hashコード計算用
    private static final int HASH_INIT = 17;
    /**
     * hashCode starts from 17 and folds in each field as 37 * running value + field hash.
     */
    private static final int HASH_MULTIPLIER = 37;

    /**
     * コンストラクタ
     * @param jobRootPath
     * @param jobName
     * @param productName
     * @param sectionNumber
     */
    public SectionKey(String jobRootPath, String jobName, String productName, int sectionNumber) {
        // Normalizing null to "" here lets equals and hashCode dereference all three strings
        // without guards.
        mJobRootPath = jobRootPath==null ? "" : jobRootPath;
        mJobName = jobName==null ? "" : jobName;
        mProductName = productName==null ? "" : productName;
        mSectionNumber = sectionNumber;
    }

    /**
     * コンストラクタ
     */
    private SectionKey() {}

    /**
     * 折データからキーを作成する
     * @param foldData
     * @return
     */
    public static SectionKey getInstanceOf(RefFold foldData){

        if(foldData==null){

            // Every null fold gets this same instance, so null folds all map to one key.
            return SectionKey.sNullKey;
        }

        String jobRootName = foldData.getMJobRootName();
        String jobName = foldData.getMJobName();
        String productName = foldData.getMProductName();
        // The cast narrows the fold's section number to int, and keys are compared on that
        // narrowed value.
        int sectionNumber = (int)foldData.getMSectionNumber();

        return new SectionKey(jobRootName,jobName,productName,sectionNumber);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {

        if (obj == this) {
            return true;
        }

        if (!(obj instanceof SectionKey)) {
            return false;
        }

        SectionKey objTmp = (SectionKey)obj;

        // Equality uses the same four fields as hashCode, which keeps equal keys in the same hash
        // bucket.
        return mJobRootPath.equals(objTmp.mJobRootPath) && mJobName.equals(objTmp.mJobName)
            && mProductName.equals(objTmp.mProductName)
            && mSectionNumber == objTmp.mSectionNumber;

    }

    /**
     * @return the jobRootPath
     */
    public String getJobRootPath() {
        return mJobRootPath;
    }

    /**
     * @return the jobName
     */
    public String getJobName() {
        return mJobName;
    }

    /**
     * @return the productName
     */
    public String getProductName() {
        return mProductName;
    }

    /**
     * @return the sectionNumber
     */
    public int getSectionNumber() {
        return mSectionNumber;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {

        int rtValue = HASH_INIT;

        rtValue = HASH_MULTIPLIER * rtValue + this.mJobRootPath.hashCode();
        rtValue = HASH_MULTIPLIER * rtValue + this.mProductName.hashCode();
        // The section number is hashed through its decimal string, so 3 contributes
        // "3".hashCode(). Equal numbers give equal strings, so this stays consistent with equals.
        rtValue = HASH_MULTIPLIER * rtValue + new Integer(mSectionNumber).toString().hashCode();
        rtValue = HASH_MULTIPLIER * rtValue + this.mJobName.hashCode();

        return rtValue;
    }

    /**
     * Gives one field per line for display and logs. This text plays no part in equality.
     */
    public String toString() {

        String dispText = "";

        dispText += "mJobRootPath:" + this.mJobRootPath;
        dispText += "\nmJobName:" + this.mJobName;
        dispText += "\nmSectionNumber:" + this.mSectionNumber;
        dispText += "\nmProductName:" + this.mProductName;

        return dispText;
    }

}
