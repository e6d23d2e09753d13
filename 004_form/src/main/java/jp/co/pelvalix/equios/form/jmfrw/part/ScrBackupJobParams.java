/*
 * Maps a BackupJobParams element: job name, folder path and four boolean flags. parse copies every
 * attribute into the fields, sets IsJob only when that attribute is present, and then calls
 * isValid. build checks validity and writes all six attributes under a new element that carries
 * the scr namespace prefix and URI from JMFUtility. An unset IsJob reads as true, so build always
 * writes it.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * ジョブバックアップ情報を表すPartElementクラス。
 * 
 */
public class ScrBackupJobParams extends PartElement {
    private static final String ELEMENT_NAME = "BackupJobParams";
    private static final String ATTRIBUTE_JOB_NAME = "JobName";
    private static final String ATTRIBUTE_IS_OPTIMIZE = "IsOptimize";
    private static final String ATTRIBUTE_IS_PACKING = "IsPacking";
    /**
     * Spelled "IsDeletedAfterBackUp" with a capital U; parse and build use the same constant, so
     * input must match this spelling exactly.
     */
    private static final String ATTRIBUTE_IS_DELETED_AFTER_BACKUP = "IsDeletedAfterBackUp";
    private static final String ATTRIBUTE_IS_JOB = "IsJob";
    private static final String ATTRIBUTE_BACKUP_FOLDER_PATH = "BackUpFolderPath";
    
    private String mJobName = null;

    private Boolean isOptimize = null;
    
    private Boolean isPacking = null;
    
    private Boolean isDeletedAfterBackUp = null;
    
    /**
     * Null means unset; getIsJob reports true in that case, and isValid does not check this field.
     */
    private Boolean isJob = null;

    private String mBackUpFolderPath = null;

    /**
     * Elementの名前を取得する。
     * 
     * @return Element名
     */
    public static String getElementName() {
        return ELEMENT_NAME;
    }

    /**
     * JobNameを取得する。
     * 
     * @return JobName
     */
    public String getJobName() {
        return mJobName;
    }

    /**
     * JobNameを設定する。
     * 
     * @param jobName JobName
     */
    public void setJobName(final String jobName) {
        this.mJobName = jobName;
    }

    /**
     * IsOptimizeを取得する。
     * 
     * @return IsOptimize
     */
    public Boolean getIsOptimize() {
        return isOptimize;
    }

    /**
     * IsOptimizeを設定する。
     * 
     * @param isOptimize IsOptimize
     */
    public void setIsOptimize(final Boolean isOptimize) {
        this.isOptimize = isOptimize;
    }

    /**
     * IsPackingを取得する。
     * 
     * @return IsPacking
     */
    public Boolean getIsPacking() {
        return isPacking;
    }

    /**
     * IsPackingを設定する。
     * 
     * @param isPacking IsPacking
     */
    public void setIsPacking(final Boolean isPacking) {
        this.isPacking = isPacking;
    }

    /**
     * IsDeletedAfterBackUpを取得する。
     * 
     * @return IsDeletedAfterBackUp
     */
    public Boolean getIsDeletedAfterBackUp() {
        return isDeletedAfterBackUp;
    }

    /**
     * IsDeletedAfterBackUpを設定する。
     * 
     * @param isDeletedAfterBackUp IsDeletedAfterBackUp
     */
    public void setIsDeletedAfterBackUp(final Boolean isDeletedAfterBackUp) {
        this.isDeletedAfterBackUp = isDeletedAfterBackUp;
    }
    
    /**
     * isJobを取得する。<br>
     * 未設定の場合、trueを返す
     * 
     * @return isJob
     */
    public Boolean getIsJob() {
        // Builds a new Boolean on each call, so compare results with equals or booleanValue, not
        // ==.
        if (isJob == null) {
            return new Boolean(true);
        }
        return isJob;
    }

    /**
     * isJobを設定する。
     * 
     * @param isJob isJob
     */
    public void setIsJob(final Boolean isJob) {
        this.isJob = isJob;
    }

    
    /**
     * BackUpFolderPathを取得する。
     * 
     * @return BackUpFolderPath
     */
    public String getBackUpFolderPath() {
        return mBackUpFolderPath;
    }

    /**
     * BackUpFolderPathを設定する。
     * 
     * @param backUpFolderPath BackUpFolderPath
     */
    public void setBackUpFolderPath(final String backUpFolderPath) {
        this.mBackUpFolderPath = backUpFolderPath;
    }

    /*
     * (非 Javadoc)
     * 
     * @see jp.co.pelvalix.egleg.jmfrw.part.PartElement#parse(com.heidelberg.JDFLib.core.KElement)
     */
    public boolean parse(final KElement el) {
        // JobName
        setJobName(el.GetAttribute(ATTRIBUTE_JOB_NAME));
        // IsOptimize
        setIsOptimize(Boolean.valueOf(el.GetAttribute(ATTRIBUTE_IS_OPTIMIZE)));
        // IsPacking
        setIsPacking(Boolean.valueOf(el.GetAttribute(ATTRIBUTE_IS_PACKING)));
        // IsDeletedAfterBackUp
        setIsDeletedAfterBackUp(Boolean.valueOf(el.GetAttribute(ATTRIBUTE_IS_DELETED_AFTER_BACKUP)));

        // IsJob
        if (el.hasAttribute(ATTRIBUTE_IS_JOB)) {
            // Assigned only when the attribute is present; otherwise any earlier value
            // stays and getIsJob falls back to true.
            setIsJob(Boolean.valueOf(el.getAttribute(ATTRIBUTE_IS_JOB)));
        }

        // BackUpFolderPath
        setBackUpFolderPath(el.GetAttribute(ATTRIBUTE_BACKUP_FOLDER_PATH));


        // Boolean.valueOf never returns null, so after parse the three flags are always set and
        // the result depends on JobName and BackUpFolderPath.
        return isValid();
    }
    
    /*
     * (非 Javadoc)
     * 
     * @see jp.co.pelvalix.egleg.jmfrw.part.PartElement#build(com.heidelberg.JDFLib.core.KElement)
     */
    public boolean build(final KElement ctxEl) {
        // Invalid state appends nothing to ctxEl.
        if (!isValid()) {
            return false;
        }

        KElement backupJobParamsEl = null;

        // The tag is the scr prefix from JMFUtility, a colon and ELEMENT_NAME, created in the scr
        // namespace URI.
        backupJobParamsEl = ctxEl.AppendElement(
                (JMFUtility.getScrNamespacePrefix() + ':' + ELEMENT_NAME),
                JMFUtility.getScrNamespaceURI()
            );

        backupJobParamsEl.AppendAttribute(ATTRIBUTE_JOB_NAME, getJobName());
        backupJobParamsEl.AppendAttribute(ATTRIBUTE_IS_OPTIMIZE, getIsOptimize().toString());
        backupJobParamsEl.AppendAttribute(ATTRIBUTE_IS_PACKING, getIsPacking().toString());
        backupJobParamsEl.AppendAttribute(ATTRIBUTE_IS_DELETED_AFTER_BACKUP, getIsDeletedAfterBackUp().toString());
        // Goes through getIsJob, so an unset IsJob is written as "true".
        backupJobParamsEl.AppendAttribute(ATTRIBUTE_IS_JOB, getIsJob().toString());
        backupJobParamsEl.AppendAttribute(ATTRIBUTE_BACKUP_FOLDER_PATH, getBackUpFolderPath());

        return true;
    }

    /*
     * (非 Javadoc)
     * 
     * @see jp.co.pelvalix.egleg.jmfrw.part.PartElement#isValid()
     */
    public boolean isValid() {
        // Only the job name, the folder path and the three flags set by parse are required.
        if (null == getJobName()
                || null == getIsOptimize()
                || null == getIsPacking()
                || null == getIsDeletedAfterBackUp()
                || null == getBackUpFolderPath()
                ) {
            return false;
        }

        return true;
    }
    
}
