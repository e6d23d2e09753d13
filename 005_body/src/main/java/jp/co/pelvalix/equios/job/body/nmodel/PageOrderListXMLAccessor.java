/*
 * Parses a job's page order list XML, found under the job root folder, into a PageOrderList with a
 * shared XMLManagerForPageOrderList; getXMLFileFromJOB also exposes the File itself.
 */
package jp.co.pelvalix.equios.job.body.nmodel;

import java.io.File;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.XMLManagerForPageOrderList;

/**
 * PageOrderList用XMLの読み込みを行うアクセッサです。<br>
 * 読み込み専用です。<br>
 * PageOrder用のXMLをどこから読み込むかを集中して管理します。
 * 
 */
public class PageOrderListXMLAccessor extends BaseXMLAccessor {

    private static final XMLManager mManager = new XMLManagerForPageOrderList();
    
    /**
     * 指定したJOB名に対するPageOrderList用XMLファイルを読み込みます。
     * @param jobName JOB名
     * @return PageOrderList用XMLファイル
     */
    public static PageOrderList readFromJOB(String jobName) {
        // Reading through getXMLFileFromJOB keeps the parsed file and the exposed path the same.
        File f =  getXMLFileFromJOB(jobName);
        
        return (PageOrderList) BaseXMLAccessor.readWithNoLock(mManager, f);
    }
    
    /**
     * 指定したJOB名に対するPageOrderList用XMLのFileオブジェクトを取得します。<br>
     * @param jobName JOB名
     * @return PageOrderList用XMLのFileオブジェクト
     */
    public static File getXMLFileFromJOB(String jobName){
        // The relative path from getPageorderlistXmlPath has '/' replaced by the platform
        // separator before it is resolved under the job root.
        return new File(WorkJobFolderStructure.getJobrootFolderPath(jobName), JobFolderStructure.getPageorderlistXmlPath(jobName).replace('/', File.separatorChar));
    }

}
