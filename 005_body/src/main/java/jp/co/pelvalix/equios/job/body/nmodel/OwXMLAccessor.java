/*
 * Reads a job's output workflow structure XML into an OutputWorkFlowPartList through a shared
 * XMLManagerForOw. The XML comes from either the job folder or the output workflow template area.
 * It also finds one part of such a list by ID.
 */
package jp.co.pelvalix.equios.job.body.nmodel;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPartList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.XMLManagerForOw;

/**
 * OW構造を表すXMLの読み込みを行うアクセッサです。<br>
 * 読み込み専用です。<br>
 * OW構造用のXMLをどこから読み込むかを集中して管理します。
 * 
 */
public class OwXMLAccessor extends BaseXMLAccessor {

    private static final XMLManager mManager = new XMLManagerForOw();
    
    /**
     * ジョブ名からOw.xmlをJOBフォルダから取得します。
     * @param jobName JOB名
     * @return OW構造を表すオブジェクト。OWが見つからなかった場合null。
     */
    public static OutputWorkFlowPartList readFromJOB(String jobName) {
        File f = getXMLFileFromJOB(jobName);
        return (OutputWorkFlowPartList)readWithNoLock(mManager, f);
    }
    
    /**
     * Parses the template copy built by getXMLFileFromOutputWFTemplate rather than the job's own
     * file.
     */
    public static OutputWorkFlowPartList readFromOutputWFTemplate(String jobName) {
        File f = getXMLFileFromOutputWFTemplate(jobName);
        return (OutputWorkFlowPartList)readWithNoLock(mManager, f);
    }
    
    /**
     * OutputWorkFlowPartのリストから、指定したIDのOutputWorkFlowPartを取得します。<br>
     * @param partList OutputWorkFlowPartのリスト
     * @param id アウトプットワークフロー名
     * @return 指定したIDのOutputWorkFlowPart。見つからなかった場合null。
     */
    public static OutputWorkFlowPart searchOutputWorkFlowPart(OutputWorkFlowPartList partList, String id){
        // Linear scan over the array from toArrayOutputWorkFlowPart. The first part whose ID
        // equals id is returned, so with duplicate IDs later parts are never reached; null comes
        // back when none match.
        OutputWorkFlowPart[] parts = partList.toArrayOutputWorkFlowPart();
        for(int i = 0; i< parts.length; i++){
            OutputWorkFlowPart part = parts[i];
            // id.equals is called, so a null id throws NullPointerException, while a part with a
            // null ID simply does not match.
            if(id.equals(part.getID()))
                return part;
        }
        return null;
    }
    
    /**
     * Job root folder plus the relative path from getOwXml with '/' converted.
     */
    public static File getXMLFileFromJOB(String jobName) {
        return new File(WorkJobFolderStructure.getJobrootFolderPath(jobName), JobFolderStructure.getOwXml(jobName).replace('/', File.separatorChar));
    }
    
    public static File getXMLFileFromOutputWFTemplate(String jobName) {
        return new File(FlcConfigMap.getWorkDir().replace('/', File.separatorChar)
                            + File.separator + WebDAVFolderStructure.getTemplatesWorkflowOutputPath().replace('/', File.separatorChar)
                            + File.separator + JobFolderStructure.getOwXml(jobName).replace('/', File.separatorChar));
    }
}
