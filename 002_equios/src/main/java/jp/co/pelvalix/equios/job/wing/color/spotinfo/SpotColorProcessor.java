/*
 * Handles a prepare-spot-info JMF command. It creates a pool color subfolder named after the
 * current time in milliseconds and builds the pathinfo file there with PathinfoCreator. It then
 * writes an operation log entry and runs SpotColorExecuter, which writes spotinfo.txt into the
 * same folder. The response carries that folder's URL, and its return code is set to -1 when the
 * exit code is non-zero. Any exception is logged as an error and rethrown to the caller.
 */
package jp.co.pelvalix.equios.job.wing.color.spotinfo;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandPrepareSpotInfo;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponsePrepareSpotInfo;
import jp.co.pelvalix.equios.job.wing.color.spotinfo.param.PathinfoJMFParams;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.IPManager;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class SpotColorProcessor implements JCIObjectInterface{

	private static final String CNAME = "SpotColorProcessor";
	/* (non-Javadoc)
	 * @see jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface#runObject(Message)
	 */
	public Response runObject(Message inMessage) throws Exception {

	    Response result = null;
		
	//JMFレシーバから受け取ったCommandPrepareSpotInfoオブジェクトを変換
		CommandPrepareSpotInfo commandPrepareSpotInfo = null;

		
		try{
			// Any other message type fails this cast, and the catch below logs and rethrows it.
			commandPrepareSpotInfo = (CommandPrepareSpotInfo)inMessage;
			
			// The same millisecond value names both the save folder and the URL path, so the URL
			// points at the folder the executable writes to.
			String executeID = String.valueOf(System.currentTimeMillis());
			
			File saveDir = null;
			
	//パスの設定
			//プールフォルダのcolorフォルダ
			StringBuffer saveDirStr = new StringBuffer();
			saveDirStr.append(WorkFolderStructure.getPoolColorPath());
			saveDirStr.append("/");
			saveDirStr.append(executeID);
			
			String systemDirStr = FlcConfigMap.getWorkDir();
			
			saveDir = new File(systemDirStr,saveDirStr.toString());
			if(!saveDir.exists()){
				// The result of mkdirs is not checked here; createPathinfo tries to create the
				// folder again if it is still missing.
				saveDir.mkdirs();
			}
			
	//Pathinfoファイル生成
			PathinfoCreator pathinfoCreator = null;
			//JMFレシーバから受信したJMFCommandオブジェクのデータを格納する。
			PathinfoJMFParams pathinfoJMFParams = new PathinfoJMFParams(commandPrepareSpotInfo);
		
			pathinfoCreator = new PathinfoCreator(saveDir,pathinfoJMFParams);
			// Throws IOException when the job name or setting path resolves outside the job
			// folders.
			File pathinfoFile = pathinfoCreator.createPathinfo();
			
			//GKLOG生成
            this.writeOperationLog(pathinfoJMFParams,
            					   inMessage.getScrSenderName(),
            					   inMessage.getScrSenderIP());
	
	//外部EXE　実行資源
		//spotinfo.txtはEXE実行完了後にOUTプットされるファイルが出力されるパス+ファイル名
			File spotInfoFile = new File(saveDir,"spotinfo.txt");
			
			SpotColorExecuter spotColorExecuter;
			spotColorExecuter = new SpotColorExecuter(pathinfoFile,spotInfoFile,saveDir);
			
			// execute returns -1 when the process could not be started or waited for, so that case
			// also sets the response code to -1 below.
			int returnCode = spotColorExecuter.execute();
			
			// The URL is built whatever the exit code, so the caller receives the folder location
			// even on failure.
			String spotInfoURLStr = this.createSpotInfoURL(executeID);
			
			ResponsePrepareSpotInfo responsePrepareSpotInfo
			= (ResponsePrepareSpotInfo)commandPrepareSpotInfo.makeResponse();
		
			responsePrepareSpotInfo.setSpotInfoURL(spotInfoURLStr); 
			if(returnCode != 0)
				responsePrepareSpotInfo.setReturnCode(-1);
			
			result = responsePrepareSpotInfo;
	
		}catch(Exception e){
			LoggerHolder.getLogger().error(
		    		new LogMessage("Failed to exec " + SpotColorExecuter.getAppName() + ".",
		                    "runObject(Message)",
		                    CNAME));
			throw e;
		}
		
		return result;
	}
	
	/**
	 * 	SPOT値ファイルURLの生成<br>
	 * 
	 * @return
	 */
	private String createSpotInfoURL(String inExecuteID){
		StringBuffer spotUrlBuf = new StringBuffer();
		// The URL joins the global IP address, the configured port, the WebDAV pool color path and
		// the execute ID.
		spotUrlBuf.append("http://");
		spotUrlBuf.append(IPManager.getInstance().getGlobaIPAddress());
		spotUrlBuf.append(":");
		spotUrlBuf.append(FlcConfigMap.getEQPortNo());
		spotUrlBuf.append("/");
		spotUrlBuf.append(WebDAVFolderStructure.getPoolColorPath());
		spotUrlBuf.append("/");
		spotUrlBuf.append(inExecuteID);
	
		String spotUrlStr = spotUrlBuf.toString();
		
		LoggerHolder.getLogger().debug(new LogMessage("SpotInfoURL:\n"
	                                     + spotUrlStr,
	                                     "createSpotInfoURL(String)",
	                                     "SpotColorProcessor"));
		return spotUrlStr;
	}

	/**<br>
	 * GKLOG生成
	 * @param pathinfoJMFParams JMFレシーバーが受信したコマンドのパラメータ
	 * @param senderName 
	 * @param senderIP 
	 */
	private void writeOperationLog(
			PathinfoJMFParams pathinfoJMFParams,
	        String senderName, 
	        String senderIP) {
	    	
			String jobID = pathinfoJMFParams.getJobName();
			String printerName = pathinfoJMFParams.getPrinterName();
			// The response covers a single document, so the log entry receives a one-element
			// array.
			String[] documentNames = new String[]{
					pathinfoJMFParams.getDocFileName()};
		
		    // ログ出力
	        GKServlet.writeOperationLog(
	                OperationLogConstant.OPERATION_CATEGORY_JOB,
	                jobID,
	                printerName,
	                "eqlog.Job.Create.Spot.Info.Jmf",
	                documentNames,
	                "create spot info",
	                senderName,
	                senderIP);
	    }

}
