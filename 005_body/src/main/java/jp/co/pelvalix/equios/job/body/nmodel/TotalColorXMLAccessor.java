/*
 * Reads a job's total color XML into a TotalColorSetting without a lock, through one manager
 * shared by the class. The file lies either under the job root folder or under a pool DB temp job
 * folder in the work directory. One readFromPoolDB overload takes that folder name from the
 * caller; the other derives it from the job name. In every case JobFolderStructure builds the
 * relative file path from the job name.
 */
package jp.co.pelvalix.equios.job.body.nmodel;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WebDavJobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TotalColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.XMLManagerForTotalColor;

/**
 * トータルカラーXMLのアクセス用ユティリティクラス
 */
public class TotalColorXMLAccessor extends BaseXMLAccessor {
    
    /**
     * Created once at class load and used by all three reads.
     */
    private static final XMLManager mManager =
        new XMLManagerForTotalColor();
    
    /**
     * JOBからの読込み
     * @param jobname String
     * @return TotalColorSetting
     */
    public static TotalColorSetting readFromJOB(String jobname) {
        
        // Relative path with '/' converted, joined onto the job root folder.
        final File f
        = new File(WorkJobFolderStructure.getJobrootFolderPath(jobname),
                   JobFolderStructure.getColorTotalXmlPath(jobname)
                   .replace('/', File.separatorChar));
        return (TotalColorSetting)readWithNoLock(mManager, f);
    }
    
    /**
     * プール DB からの読込み版
     * @param dirName String
     * @param jobName String
     * @return TotalColorSetting
     */
    public static TotalColorSetting readFromPoolDB(String dirName, String jobName) {
        
        // Parent is work directory, separator, pool DB temp job path, separator, dirName; only
        // jobName picks the relative XML path, so dirName may differ from it.
        final File f
            = new File(
                       FlcConfigMap.getWorkDir().replace('/', File.separatorChar)
                           + File.separator
                           + WorkFolderStructure.getPoolDBTempJobPath().replace('/', File.separatorChar)
                           + File.separator
                           + dirName,
                       JobFolderStructure
                           .getColorTotalXmlPath(jobName)
                           .replace('/', File.separatorChar));

        return (TotalColorSetting)readWithNoLock(mManager, f);
    }


    /**
     * PoolDBからの読込み
     * @param jobName String
     * @return TotalColorSetting
     */
    public static TotalColorSetting readFromPoolDB(String jobName) {
        // The folder name comes from WebDavJobFolderStructure.getJobrootName, so this matches
        // calling the two-argument overload with that name.
        final String dirName
            = WebDavJobFolderStructure.getJobrootName(jobName);


        final File f
            = new File(
                       FlcConfigMap.getWorkDir().replace('/', File.separatorChar)
                           + File.separator
                           + WorkFolderStructure.getPoolDBTempJobPath().replace('/', File.separatorChar)
                           + File.separator
                           + dirName,
                       JobFolderStructure
                           .getColorTotalXmlPath(jobName)
                           .replace('/', File.separatorChar));

        // Reads with no lock, like the other overloads.
        return (TotalColorSetting)readWithNoLock(mManager, f);
    }
}
