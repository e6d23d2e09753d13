package jp.co.pelvalix.equios.job.body.nmodel;

import java.io.File;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;

/**
 * セクションXMLのアクセス用ユティリティクラス
 */
public class SectionXMLAccessor extends BaseXMLAccessor {

    /**
     * One manager instance, shared by all reads of this class.
     */
    private static final XMLManager mManager =
        new XMLManagerForSection();

    /**
     * XMLFileからの読込み
     * @param file File
     * @return SectionProperty
     */
    public static SectionProperty readFromXMLFile(File file) {
        // Reads without any lock. Callers must accept that a concurrent writer may change the
        // file.
        return (SectionProperty)readWithNoLock(mManager, file);
    }

    /**
     * XMLFileからの共有ロックを掛けた読込み
     * @param file File
     * @return SectionProperty
     */
    public static SectionProperty readWithSharingLock(File file) {
        // Calls the inherited two-argument overload, not itself, because the argument lists
        // differ.
        return (SectionProperty)readWithSharingLock(mManager, file);
    }

    /**
     * JOBからの読込み
     * @param jobname String
     * @param productName String
     * @param sectionName String
     * @return SectionProperty
     */
    public static SectionProperty readFromJOB(String jobname,
                                              String productName,
                                              String sectionName) {

        // Same file as readWithSharingLockFromJOB, but read without a lock.
        return (SectionProperty)readWithNoLock
            (mManager, getXMLFileFromJOB(jobname, productName, sectionName));
    }

    /**
     * JOBから共有ロックを掛けた読込み
     * @param jobname String
     * @param productName String
     * @param sectionName String
     * @return SectionProperty
     */
    public static SectionProperty readWithSharingLockFromJOB(String jobname,
                                              String productName,
                                              String sectionName) {

        // Same file as readFromJOB, but read while holding a shared lock.
        return (SectionProperty)readWithSharingLock
            (mManager, getXMLFileFromJOB(jobname, productName, sectionName));
    }

    /**
     * セクションXMLファイル(JOB)を取得
     * 
     * @param jobname JOB名
     * @param productName プロダクト名
     * @param sectionName セクション名
     * 
     * 
     * @return セクションXMLファイル
     */
	public static File getXMLFileFromJOB(String jobname, String productName, String sectionName){
		
        // The section XML path uses '/' separators. It is converted and resolved under the job
        // root folder for jobname.
        return new File(
                WorkJobFolderStructure.getJobrootFolderPath(jobname),
                JobFolderStructure
                .getSectionXmlPath(jobname, productName, sectionName)
                .replace('/', File.separatorChar));
	}
}
