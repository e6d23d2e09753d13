/*
 * Updates an optionaljoblist.xml or pageorderlist.xml model. It first locates and reads the
 * job.xml that governs the model's path, then hands model, list, manager and that JobProperty to
 * UpdateOptionalJobList or UpdatePageOrderList. The job.xml is found by searching upward from the
 * model's path. Jobs under the templates job folder are read with read, while other jobs use
 * readExtension. The single instance is reached through getInstance, and the class keeps no other
 * state.
 */
package jp.co.pelvalix.equios.auto.synchroModel.update;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrderList;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * optionaljoblist.xml,pageorderlist.xmlの更新クラス。<br/>
 *
 */
public class UpdateExecutor {

	private static final String CLASS_NAME = "UpdateExecutor";
	
	private static UpdateExecutor mExecutor = null;
	
	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static UpdateExecutor getInstance() {
		if (mExecutor == null) {
			mExecutor = new UpdateExecutor();
		}
		return mExecutor;
	}
	
	
	public boolean execute(RootDataObjectInterface model,
			RootDataObjectInterface list, XMLManager manager) {
		
		boolean result = false;
		
		// The list's runtime type picks the updater; any other list type leaves result false and
		// no job.xml is read.
		if(list instanceof OptionalJobList){
			//ジョブ情報の取得
			JobProperty job = getJobProperty(model);
			
			// Without a readable job.xml the update is abandoned and false is returned.
			if(job == null){
				return false;
			}
			
			UpdateOptionalJobList updater = new UpdateOptionalJobList();
			result = updater.execute(model, list, manager, job);
		}else if(list instanceof PageOrderList){
			//ジョブ情報の取得
			JobProperty job = getJobProperty(model);
			
			if(job == null){
				return false;
			}
			
			UpdatePageOrderList updater = new UpdatePageOrderList();
			result = updater.execute(model, list, manager, job);
		}
		
		
		return result;
	}

	private JobProperty getJobProperty(RootDataObjectInterface model) {
		
		String modelPath = model.getPath();
		
		File targetJobFile = new File(modelPath);
		File jobXmlFile = getJobFolder(targetJobFile);
		
		if(jobXmlFile == null){
			LoggerHolder.getLogger().error(new LogMessage(
					"not found target job.xml"+ targetJobFile.getAbsolutePath() + ")", "getJobProperty" , CLASS_NAME));
			return null;
		}
		
		
		// Builds the templates job path under the work directory and converts '/' to the platform
		// separator so the substring test below can match the model path.
		String checkPath = FlcConfigMap.getWorkDir() + java.io.File.separator + WorkFolderStructure.getTemplatesJobPath();
		checkPath = checkPath.replace("/", File.separator);
		
		//テンプレートフォルダのジョブではない場合（通常ジョブ）
		if(!modelPath.contains(checkPath)){
			XMLManagerForJob jobManager = new XMLManagerForJob();
			JobProperty job = null;
			// Parser and I/O exceptions are each logged with their message and turned into a null
			// result.
			try {
				job = (JobProperty) jobManager.readExtension(jobXmlFile);
			} catch (ParserConfigurationException e) {
				LoggerHolder.getLogger().error(new LogMessage(
						"failed load job.xml."
								+ "(" + e.getMessage() + ")", "getJobProperty" , CLASS_NAME));
				return null;
			} catch (SAXException e) {
				LoggerHolder.getLogger().error(new LogMessage(
						"failed load job.xml."
								+ "(" + e.getMessage() + ")", "getJobProperty" , CLASS_NAME));
				return null;
			} catch (IOException e) {
				LoggerHolder.getLogger().error(new LogMessage(
						"failed load job.xml."
								+ "(" + e.getMessage() + ")", "getJobProperty" , CLASS_NAME));
				return null;
			}
			
			return job;
		}else{
			//テンプレートフォルダのジョブ
			XMLManagerForJob jobManager = new XMLManagerForJob();
			
			JobProperty job = null;
			// Template jobs use read instead of readExtension, and any exception is logged and
			// yields null.
			try {
				job = (JobProperty)jobManager.read(jobXmlFile);
			} catch (Exception e) {
				LoggerHolder.getLogger().error(new LogMessage(
						"failed load template job.xml."
								+ "(" + e.getMessage() + ")", "getJobProperty" , CLASS_NAME));
				return null;
			}
			
			return job;
		}
		

	}
	
	
    /**
     * 指定位置からjob.xmlを探します（再帰的に親フォルダを遡る）
     * @param xmlFile 探索を開始する位置
     * @return 見つかったjob.xml、見つからない場合はnull
     */
    private File getJobFolder(File xmlFile) {        
        
    	// Stops with null once the current file has no parent, so the filesystem root itself is
    	// never searched.
    	if(xmlFile.getParentFile() == null) {
            //到達点につき存在しない
            return null;
        }
        
        //パスに紐づくファイル列挙
        File[] subFileList = xmlFile.listFiles();
        //job.xmlを探す
        if (subFileList != null) {
            // listFiles gives null for a non-directory, so a start path naming a file simply moves
            // on to its parent; the first regular file named exactly job.xml is returned.
            for (int i = 0; i < subFileList.length; i++) {
                if (subFileList[i].isFile()
                        && subFileList[i].getName().equals("job.xml")) {
                    //存在
                	return subFileList[i];
                }
            }
        }
        
        // Recurses one level up. For example, starting at .../JobA/sub/list.xml, list.xml has no
        // children, sub has no job.xml, and JobA/job.xml is returned.
        return getJobFolder(xmlFile.getParentFile());
    }
	
}
