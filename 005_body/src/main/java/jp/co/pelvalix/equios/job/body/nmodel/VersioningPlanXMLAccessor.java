/*
 * Finds a product's versioning plan XML under a job's root folder and reads it into a
 * VersioningPlan with no lock, through one manager the class shares.
 */
package jp.co.pelvalix.equios.job.body.nmodel;

import java.io.File;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.VersioningPlan;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.XMLManagerForVersioning;

/**
 * バージョンニングプランXMLのアクセス用ユティリティクラス
 */
public class VersioningPlanXMLAccessor extends BaseXMLAccessor {

    /**
     * Created once at class load.
     */
    private static final XMLManager mManager =	new XMLManagerForVersioning();

    /**
     * JOBからの読込み
     * @param jobname String
     * @param productName String
     * @return VersioningPlan
     */
    public static VersioningPlan readFromJOB(String jobname, String productName){
        // Reads exactly the file getXMLFileFromJOB returns for the same names.
        return (VersioningPlan)readWithNoLock(mManager, getXMLFileFromJOB(jobname, productName));
    }

    /**
     * バージョニングプランXMLファイルのFileオブジェクト取得
     * 
     * @param jobname String
     * @param productName String
     * 
     * @return File
     * 
     */
	public static File getXMLFileFromJOB(String jobname, String productName){
        // Relative versioning plan path with '/' converted, joined onto the job root folder.
        return new File(
                WorkJobFolderStructure.getJobrootFolderPath(jobname),
                JobFolderStructure
                .getVersioningPlanXmlPath(jobname, productName)
                .replace('/', File.separatorChar));
	}
    
}
