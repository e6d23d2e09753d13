package jp.co.pelvalix.equios.job.pilot.brain;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.flight.progress.manager.EQJobSetup;
import jp.co.pelvalix.equios.unit.gk.automation.autoPilot.JobBrainInterface;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.plaf.wapi.WapiException;
import jp.co.pelvalix.swc.plaf.wapi.WinProcess;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

@SuppressWarnings("unused")
public class JobBrain implements  JobBrainInterface{
	private static Integer sPreflightExecutionCount = 0;
	
	/**
	 * Runs PP_DocAna.exe for one input file on its own thread and keeps the result for later
	 * reading.
	 */
	private class PP_DocAnaExecuter extends Thread{

		private String mExePath;
		private String mJobName;
		private String mInputFileName;
		private boolean mGetFileTypeOnly;
		private boolean mResult = false;
		private String mOutputFilePath;

		public PP_DocAnaExecuter(String exePath , String jobName , String inputFile , boolean getFileTypeOnly) {
			mExePath = exePath;
			mJobName = jobName;
			mInputFileName = inputFile;
			mGetFileTypeOnly = getFileTypeOnly;
		}

		public void run() {
			
			//入力・出力パス
			String inputFilePath ;
			String outputDirPath = null;
			//バインドパスの取得
			String bindPath = WorkJobFolderStructure.getJobrootFolderPathWithRetry(mJobName) + File.separator;
			//入力ヒストリ
			inputFilePath = (bindPath + JobFolderStructure.getOriginalPath(mJobName) + File.separator + mInputFileName).replace("/", File.separator);

			//出力ヒストリ
			while(outputDirPath == null){
				// The folder name is the current time to the millisecond followed by the input
				// file name. The loop repeats until that folder does not exist yet, so two runs
				// for the same file never write into one output folder.
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
				df.setTimeZone(df.getTimeZone());
				Date date = new Date();
				String dateStrig = df.format(date);
				outputDirPath = (FlcConfigMap.getWorkDir() + File.separator + WorkFolderStructure.getTrashDocAnaPath() + File.separator + dateStrig + mInputFileName).replace("/", File.separator);
				File outputFolder = new File(outputDirPath);
				if(!outputFolder.exists()){
					outputFolder.mkdirs();
					break;
				}else{
					outputDirPath = null;
				}
			}

			//PP_DocAna.exeコマンド生成
			StringBuffer command = new StringBuffer();
			// Paths are quoted so that spaces in them survive on the command line.
			command.append("\"");
			command.append(mExePath);
			command.append("\"");
			// Adds "-D 1" only when just the file type is requested.
			if(mGetFileTypeOnly){
				command.append(" -D 1");
			}
			command.append(" -F ");
			command.append("\"");
			command.append(inputFilePath);
			command.append("\"");
			command.append(" -O ");
			command.append("\"");
			command.append(outputDirPath);
			command.append("\"");
			String cmd = command.toString();
			//ログ
			LoggerHolder.getLogger().verbose(new LogMessage("command :" + cmd, "run()", "JobBrain"));
		
			/* ----- エラー検知 ----- */
			try {
				//起動
				WinProcess winProcess = null;
				try {
					// The working directory is the folder holding the executable.
					winProcess = WinProcess.CreateProcess(cmd, new File(mExePath).getParent());
				} catch (WapiException e) {
					e.printStackTrace();
					LoggerHolder.getLogger().error(new LogMessage(":WinProcess#CreateProcess Error.", "run()", "JobBrain"));
					//異常終了
					throw new Exception();
				}
				if(winProcess == null){
					//ログ
					LoggerHolder.getLogger().error(new LogMessage(":WinProcess is null.", "run()", "JobBrain"));
					//異常終了
					throw new Exception();
				}
				//終了待ち 
				winProcess.waitProcess(-1);
				//戻り値の取得
				long ret = winProcess.GetExitCodeProcess();
				//ハンドルを閉じる
				winProcess.closeProcess();
				
				// Only exit code 0 counts as success; any other code leaves mResult false and is
				// only logged.
				if(ret == 0){
					//成功
					mResult = true;
				}else{
					//失敗
					int executionCount = 0;
					synchronized (sPreflightExecutionCount) {
						executionCount = sPreflightExecutionCount;
					}
					LoggerHolder.getLogger().error(new LogMessage("Failed to Preflight " 
									+ " result:" + ret 
									+ "  execution count:" + executionCount 
									+ "  execution upper limit:" + EQJobSetup.getInstance().getPreflightProcessingUpperLimit(), "run()", "JobBrain"));
				}

				//ヒストリ出力先
				mOutputFilePath = outputDirPath + File.separator + mInputFileName + ".DocAna";
				
			}catch(Exception e){
				e.printStackTrace();
				LoggerHolder.getLogger().error(new LogMessage("failed execute PP_DocAna.exe", "run()", "JobBrain"));
			} finally {
				// Runs whether the process succeeded, failed, could not be started or threw.
				finishedPrefligthExecution();
			}
		}
		
		/**
		 * True only after the process ended with exit code 0, so read it after the thread has
		 * finished.
		 */
		public boolean getResult(){
			return mResult;
		}
		
		public String getInputFileName(){
			return mInputFileName;
		}
		/**
		 * Null if the process could not be started. Otherwise it is set even when the exit code
		 * was non-zero.
		 */
		public String getOutputFilePath(){
			return mOutputFilePath;
		}

	}
	private class SurfaceFilledEventPublisher implements Runnable {

		private String mSurfaceListXmlPath;

		public SurfaceFilledEventPublisher(String surfaceListXmlPath) {
			mSurfaceListXmlPath = surfaceListXmlPath;
		}
		
		@Override
		public void run() {
			// EventType:surface_filled イベント発行
			String senderID = "JobBrain";
			String senderIP = FlcConfigMap.getIPAdress();
			String[] targetPath = new String[] { mSurfaceListXmlPath };
			String[] processType = new String[] { "Overwrite" };
			String[] log = null;
			String[] searchInfo = null;
			String jobId = getJobName(mSurfaceListXmlPath);			
			String[] eventType = new String[] { "surface_filled" };
			String[] evetTarget = new String[] { "" };
			String type = "Lock";
			RequestData reqData = new RequestData();
			reqData.set_SenderID(senderID);
			reqData.set_SenderIP(senderIP);
			reqData.set_TargetPath(targetPath);
			reqData.set_ProcessType(processType);
			reqData.set_Log(log);
			reqData.set_SearchInfo(searchInfo);
			reqData.set_EventType(eventType);
			reqData.set_EventTarget(evetTarget);
			reqData.set_Type(type);
			ResponseData resDataLock = GKServlet.doActionDirect(reqData);
			// If the lock fails, nothing is updated or unlocked.
			if ("Failed".equals(resDataLock.getM_Status())) {
				return;
			}
			String[] tmpPath = resDataLock.getM_TmpPath();
			reqData.set_TargetPath(tmpPath);
			reqData.set_Type("Update");
			// Update is sent against the temporary path returned by the lock. If it does not
			// succeed, the original path is unlocked.
			ResponseData resDataUpdate = GKServlet.doActionDirect(reqData);
			if (!"Succeed".equals(resDataUpdate.getM_Status())) {
				reqData.set_TargetPath(targetPath);
				reqData.set_Type("Unlock");
				GKServlet.doActionDirect(reqData);
			}
		}
		

		/**
		 * filecabinetLocation文字列をParseしてJob名を取得 surfaceList.xmlのファイルパスが渡される
		 * @param filecabinetLocation
		 */
		private String getJobName(String filecabinetLocation) {

			File surfaceListXMLFile = new File(filecabinetLocation);

			File output = null;
			output = surfaceListXMLFile.getParentFile();

			output = output.getParentFile();

			output = output.getParentFile();
			output = output.getParentFile();

			return output.getName();
		}
		
	}
}
