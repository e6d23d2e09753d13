/*
 * Builds one signal for a target path and sends it through the reactor repository that
 * SignalPublisher provides, returning that call's result. The kind of signal comes from
 * checkTargetPath. With no event types it looks at the file system: a path to job.xml gives Job, a
 * path ending in optionalprogress.xml gives OptJob, and anything else gives Progress. With event
 * types, the type found for the target maps to Auto, Status or, by default, Synchronize.
 * createSignalObject then wraps the path, command, events and request data in the signal class for
 * that kind.
 */
package jp.co.pelvalix.equios.unit.gk.service.logic;

import java.io.File;

import jp.co.pelvalix.equios.unit.gk.automation.SignalPublisher;
import jp.co.pelvalix.equios.unit.gk.automation.autoPilot.AutoPilotSignalData;
import jp.co.pelvalix.equios.unit.gk.automation.signal.AutoPilotSignal;
import jp.co.pelvalix.equios.unit.gk.automation.signal.JobOperatorSignal;
import jp.co.pelvalix.equios.unit.gk.automation.signal.OptionalJobOperatorSignal;
import jp.co.pelvalix.equios.unit.gk.automation.signal.ProgressSignal;
import jp.co.pelvalix.equios.unit.gk.automation.signal.StatusUpdaterSignal;
import jp.co.pelvalix.equios.unit.gk.automation.signal.UpdateSignal;
import jp.co.pelvalix.equios.unit.gk.automation.status.StatusUpdaterSignalData;
import jp.co.pelvalix.equios.unit.gk.automation.synchronizeModel.SynchronizeModelSignal;
import jp.co.pelvalix.equios.unit.gk.automation.synchronizeModel.SynchronizeModelSignalData;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class SendSignal extends SignalPublisher{
	
	// event名
	private static final String JOB_EVENT = "Job";				// MultiEvent(JobOperator)
	private static final String OPT_JOB_EVENT = "OptJob";

	private static final String PROGRESS_EVENT = "Progress";

	private static final String STATUS_EVENT = "Status";

	private static final String AUTO_EVENT = "Auto";

	private static final String SYNCHRONAIZE = "Synchronize";
	
	/**
	 * Event types that checkTargetPath maps to the Auto event, matched by exact, case-sensitive
	 * string equality.
	 */
	private String[] autoEventType = {
			"approve_page",				//ページの承認
			"approve_output",			//原稿の承認
			"file_regstration",			//原稿ファイル登録
			"polished_completed",		//原稿整理完了
			"proofout_completed",		//レイアウト完了
			"surface_filled",			//刷り内容の設定完了
			"update_docpages_param",	//構成変更の反映
			"output_completed"			//pdf出力完了
			
	};
	
	/**
	 * Event types that map to the Status event; any type in neither list falls through to
	 * Synchronize.
	 */
	private String[] statusEventType = {
			
		"update_progress_status",		//進捗ステータス変更
		"update_surfacelist_status",	//面付けリスト状態変更
		"update_section_status"			//折帖済みリスト状態変更
				
	};
	
	/**
	 * Returns whatever the repository's sendSignal reports; false also comes back, with nothing
	 * sent, when event types are given but no request target matches targetPath.
	 */
	boolean sendSignal(String targetPath, String command, String[] eventType, String[] eventTarget , RequestData reqData){
		boolean result = false;
		
		// Without event types the signal kind depends only on targetPath, and the built signal
		// carries null event arrays.
		if(eventType == null){
			UpdateSignal signal = null;
			
			//event名チェック(target_pathを利用して調べる)
			String _eventName = checkTargetPath(targetPath, null);	
			
			signal = createSignalObject(targetPath, command, null, null, reqData, _eventName);
			result = this.getReactorRepository().sendSignal(signal);
		}else{
			UpdateSignal signal = null;
			
			//targetPathがいずれに該当するかを調べ、そのイベントを送る
			int targetIndex = targetEventIndex(targetPath, reqData);
			// targetEventIndex matches on file name only, and its index is reused for eventType
			// and eventTarget. Those arrays must therefore be ordered like reqData's target paths
			// and be at least as long as the matched position.
			if(targetIndex == -1){ 
				LoggerHolder.getLogger().error(new LogMessage("not found target event.", "sendSignal()", "SendSignal"));
				return false;
			}
			
			//eventnameチェック
			String _eventName = checkTargetPath(targetPath, eventType[targetIndex]);
			
			// Only the matched entry is sent, as a one-element array. If that entry is null,
			// checkTargetPath got a null event and chose the kind from the file system, and the
			// arrays hold {null}.
			signal = createSignalObject(targetPath, command, new String[] { eventType[targetIndex] }, 
					new String[] { eventTarget[targetIndex] }, reqData, _eventName);
			
			result = this.getReactorRepository().sendSignal(signal);
		}
		
		return result;
		
	}
	
	/**
	 * Returns null when eventName matches none of the six names. checkTargetPath only ever returns
	 * one of those six, so on every path through sendSignal a signal is built. Job needs a
	 * non-null reqData for the sender id, and Synchronize needs it for the synchronizer.
	 */
	private UpdateSignal createSignalObject(String srcPath , String command, String[] eventTypes, String[] eventTargets, 
				RequestData reqData, String eventName){
		UpdateSignal signal = null;
		
		if(eventName.equals(JOB_EVENT)){
			signal = new JobOperatorSignal(srcPath, command, reqData.get_SenderId());
		}
		// 他event追加時も修正すること
		else if(eventName.equals(SYNCHRONAIZE)){
			SynchronizeModelSignalData syncData = new SynchronizeModelSignalData();
			syncData.setSourcePath(srcPath);
			syncData.setEventTarget(eventTargets);
			signal = new SynchronizeModelSignal(syncData);
			((SynchronizeModelSignal)signal).setSignalSynchronizer(reqData.getSignalSynchronizer());
		}
		else if(eventName.equals(AUTO_EVENT)){
			AutoPilotSignalData autoEvtObj = new AutoPilotSignalData();
			autoEvtObj.set_EventTarget(eventTargets);
			autoEvtObj.set_EventType(eventTypes);
			autoEvtObj.set_TargetPath(srcPath);
			signal = new AutoPilotSignal(autoEvtObj);
		}
		//StatusUpdaterSignal
		else if(eventName.equals(STATUS_EVENT)){
			StatusUpdaterSignalData statusEvtObj = new StatusUpdaterSignalData();
			statusEvtObj.set_EventTarget(eventTargets);
			statusEvtObj.set_EventType(eventTypes);
			statusEvtObj.set_TargetPath(srcPath);
			signal = new StatusUpdaterSignal(statusEvtObj);
		}
		else if(eventName.equals(PROGRESS_EVENT)){
			signal = new ProgressSignal();
		}
		//optional
		else if(OPT_JOB_EVENT.equals(eventName)){
			signal = new OptionalJobOperatorSignal(command, srcPath);
		}
		
		return signal;
	}
	
	/**
	 * eventype = Jobの判別をするためのメソッド
	 * @param srcPath 対象のtargetPath
	 * @param event TargetPathに対応するevent type
	 * @return event名
	 */
	private String checkTargetPath(String srcPath, String event){
		
		String result = "";
		
		//eventが指定されている場合
		if(event != null){
			result = eventTypeChecker(event);
			return result;
		}
		
		// For a directory, the first job.xml found anywhere below it stands in for the path. If
		// none is found, srcPath becomes null and the result is Progress.
		File targetPathDir = new File(srcPath);
		if(targetPathDir.isDirectory()){
			srcPath = searchJobXML(targetPathDir);
		}
		
		if(srcPath != null){
			// Example: "/a/job.xml" gives Job. "/a/optionaljob.xml" contains job.xml but is
			// excluded here, and since it does not end in optionalprogress.xml it yields Progress.
			// "/a/optionalprogress.xml" gives OptJob.
			if(srcPath.lastIndexOf("job.xml") != -1 && !(srcPath.endsWith("optionaljob.xml"))){
				result = JOB_EVENT;
			}else if(null != srcPath && srcPath.endsWith("optionalprogress.xml")){
				result = OPT_JOB_EVENT;
			}
			else{
				result = PROGRESS_EVENT;
			}
			
		}else{
			result = PROGRESS_EVENT;
		}
		return result;
	}	

	/**
	 * job.xmlを検索
	 * @param dir 検索するディレクトリ
	 * @return 見つかったjob.xmlの絶対パス. 見つからなかった場合はnull
	 */
	private String searchJobXML(File dir){
		String result = null;
		File[] files = dir.listFiles();

		// The search is depth-first in listFiles order. A subdirectory met before a later job.xml
		// file is searched fully first, and the first hit stops every level of the recursion.
		for(int i = 0; i < files.length ; i++){
			if(files[i].isFile()){
				if(files[i].getName().equals("job.xml")){
					result = files[i].getAbsolutePath();
					break;
				}
			}else{
				result = searchJobXML(files[i]);
				if(result != null){
					break;
				}
			}
		}

		return result;
	}

	//event typeからevent名を判別
	private String eventTypeChecker(String event){
		// Example: "approve_page" gives Auto, "update_section_status" gives Status, and "foo"
		// stays Synchronize.
		String result = SYNCHRONAIZE;

		for(int i = 0; i < autoEventType.length ; i++){
			if(event.equals(autoEventType[i])){
				result = AUTO_EVENT;
				return result;
			}
		}
		
		for(int i = 0; i < statusEventType.length ; i++){
			if(event.equals(statusEventType[i])){
				result = STATUS_EVENT;
				return result;
			}
		}

		return result;
	}
	
	//0~(events.length - 1)までの値を返す.見つからなかった場合は -1
	private int targetEventIndex(String eventTgPath, RequestData reqData){
		// Only the last path component is compared. For "/x/job.xml" against targets
		// {"/p/page.xml", "/q/job.xml"} the result is 1, and the first of several equal names
		// wins.
		File file = new File(eventTgPath);
		String datapath = null;
		
		String[] reqPathArray = reqData.get_TargetPath();
		for(int i = 0; i < reqPathArray.length ;i++){
			datapath = reqPathArray[i];
			File f = new File(datapath);
			if(file.getName().equals(f.getName())){
				return i;
			}
		}
		
		return -1;
	}
}
