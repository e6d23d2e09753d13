/*
 * Handles a screen command that reserves, cancels, confirms or renames a job ID through the shared
 * JobIDManager. runObject reads the process type and new job ID from the command and dispatches to
 * one helper. It turns any exception into a return code, so callers always get a response. For
 * Change, the manager rename runs first; only if it succeeds is the entry in the in-memory
 * optional job list renamed and the list file rewritten with retries. The response carries the job
 * ID that was reserved or requested.
 */
package jp.co.pelvalix.equios.job.flight.operation;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrPublishJobId;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrPublishJobId;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobListMemory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.XMLManagerForOptionalJobList;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;
import jp.co.pelvalix.equios.unit.gk.service.logic.JobIDManager;
import jp.co.pelvalix.equios.unit.gk.service.logic.JobIDPublishException;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * JOBID払いだし
 */
public class PublishJobId implements JCIObjectInterface {
  //######################################
  //定数
  //######################################
	/** リトライ回数定数 */
	private static final int RETRY_COUNT = 5;
	/** クラス名定数 */
	private static final String CLASS_NAME = "PublishJobId";
	/** リターンコード. 0:正常 */
	private static final int RETURN_CODE_SUCCESS = 0;
	/** リターンコード. -1:その他異常 */
	private static final int RETURN_CODE_ERROR = -1;
	/** リターンコード. -2:旧JobIDが見つからない */
	private static final int RETURN_CODE_ERROR_JOB_USING = -2;
	
	//######################################
	//メソッド
	//######################################
	/**
	 * ＪＣＩアクセサの実処理
	 * @param message コマンド電文
	 * @return レスポンス電文
	 */
	public Response runObject(Message message) throws Exception {
		
		//######################################
		//変数宣言
		//######################################
		CommandScrPublishJobId command = (CommandScrPublishJobId)message;
		ResponseScrPublishJobId response = (ResponseScrPublishJobId)command.makeResponse();
		String newJobId = null;
		String lastJobId = null;
		// Stays 0 unless an exception is caught: -2 only for a JobIDPublishException whose status
		// is "Last JobID Not Found", -1 for everything else.
		int returnCode = RETURN_CODE_SUCCESS;
		String methodName = "runObject";
		
		//######################################
		//実行
		//######################################
		//開始ログを出力
		LoggerHolder.getLogger().verbose(new LogMessage("start", methodName, CLASS_NAME));
		
		// 処理タイプ取得
		String processType = command.getProcessTypeOptionParam().getValue();
		// 操作対象JobID取得
		newJobId = command.getNewJobIDOptionParam().getValue();
		
		try {
			// Process types are matched exactly and case-sensitively; anything else, including
			// null, is logged and rejected with return code -1.
			if ("Reserve".equals(processType)) {
				// JobID新規払い出し
				newJobId = this.reserveJobID(newJobId);
			} else if ("CancelReserve".equals(processType)) {
				// JobID払い出しキャンセル
				this.cancelReservedJobID(newJobId);
			} else if ("Use".equals(processType)) {
				// JobID確定
				this.useJobID(newJobId);
			} else if ("Change".equals(processType)) {
				// 操作対象JobID取得
				lastJobId = command.getLastJobIDOptionParam().getValue();
				// JobID変更&POOL配下のジョブログ名称変更
				this.changeJobID(lastJobId,newJobId);
				// OptionalJobList.xmlの一致
				this.synchronizedOptionalJobList(lastJobId,newJobId);
			} else {
				String message1 = "unknown process type : " + processType;
				LoggerHolder.getLogger().warning(
						new LogMessage(message1, methodName, CLASS_NAME));
				// 処理タイプ不正
				throw new IllegalArgumentException(message1);
			}
		} catch  (JobIDPublishException e) {
			e.printStackTrace();
			// 例外発生時ステータス取得
			if ("Last JobID Not Found".equals(e.getErrorStatus())) {
				// 旧JobIDが見つからない
				returnCode = RETURN_CODE_ERROR_JOB_USING;
			} else {
				// その他の異常
				returnCode = RETURN_CODE_ERROR;
			}
		} catch (Exception  e) {
			e.printStackTrace();
			// その他の異常
			returnCode = RETURN_CODE_ERROR;
		}		
		response.setReturnCode(returnCode);
		// For Reserve this is the reserved ID, possibly generated by the manager; for other types,
		// or when reserving fails, it is the ID from the request.
		response.setJobID(newJobId);
		 
		return response;
	}
	/**
	 * JOBID新規払い出し
	 * @param newJobId 新規JOBID
	 * @return 予約JOBID
	 */
	private String reserveJobID(String newJobId){
		String methodName = "reserveJobID(String)"; 
		String retJobId = newJobId;
		
		// A non-empty ID is registered as given and a false result becomes an exception; a null or
		// empty ID lets the manager choose one.
		if (null != newJobId && !"".equals(newJobId)){
			// JobIDをシステムに登録
			if (!JobIDManager.getInstance().reserveJobID(newJobId)){
				// JobID登録できなかったら、例外発生 
				String message1 = "failed to reserve JobID : " + newJobId;
				LoggerHolder.getLogger().warning(
						new LogMessage(message1, methodName, CLASS_NAME));
				throw new IllegalStateException(message1);
			}
		} else {
			// Jobid指定が無かった場合は、JobIDを採番 
			retJobId = JobIDManager.getInstance().reserveJobID();
		}
		
		return retJobId;
	}
	/**
	 * JOBID払い出しキャンセル
	 * @param newJobId 新規JOBID
	 */
	private void cancelReservedJobID(String newJobId){
		String methodName = "cancelReservedJobID(String)"; 
		
		// Null or empty IDs are refused before the manager is called; the manager's result is not
		// checked here.
		if (null != newJobId && !"".equals(newJobId)){
			// JOBID取消
			JobIDManager.getInstance().cancelReservedJobID(newJobId);
		} else {
			// 引数不正エラー
			String message1 = "not specified JobID : " + newJobId;
			LoggerHolder.getLogger().warning(
					new LogMessage(message1, methodName, CLASS_NAME));
			throw new IllegalArgumentException(message1);
		}
	}
	/**
	 * JOBID確定
	 * @param newJobId 新規JOBID
	 */
	private void useJobID(String newJobId){
		String methodName = "useJobID(String)"; 
		
		// Same empty check as cancelReservedJobID; the manager's return value is not examined.
		if (null != newJobId && !"".equals(newJobId)){
			// JOBID確定
			JobIDManager.getInstance().useReservedJobID(newJobId);
		} else {
			// 引数不正エラー
			String message1 = "not specified JobID : " + newJobId;
			LoggerHolder.getLogger().warning(
					new LogMessage(message1, methodName, CLASS_NAME));
			throw new IllegalArgumentException(message1);
		}
	}

	/**
	 * JOBID変更&POOL配下のジョブログ名称変更
	 * @param lastJobId 旧JOBID
	 * @param newJobId 新ＪＯＢＩＤ
	 * @throws JobIDPublishException ジョブログ変更異常
	 */
	private void changeJobID(String lastJobId,String newJobId) throws JobIDPublishException {
		String methodName = "changeJobID(String,String)"; 	
		
		// Both IDs must be non-empty, the old ID checked first; a false result from the manager
		// becomes an IllegalStateException.
		if (null != lastJobId && !"".equals(lastJobId)){
			if (null != newJobId && !"".equals(newJobId)){
				// JOBID変更&POOL配下のジョブログ名称変更
				if (!JobIDManager.getInstance().changeJobID(lastJobId,newJobId)){
					// JOBID変更エラー
					String message1 = "failed to change JobID : " + lastJobId + "/" + newJobId;
					LoggerHolder.getLogger().warning(
							new LogMessage(message1, methodName, CLASS_NAME));
					throw new IllegalStateException(message1);
				}
			} else {
				// 引数不正エラー
				String message1 = "not specified NewJobID : " + newJobId;
				LoggerHolder.getLogger().warning(
						new LogMessage(message1, methodName, CLASS_NAME));
				throw new IllegalArgumentException(message1);
			}
		} else {
			// 引数不正エラー
			String message1 = "not specified LastJobID : " + lastJobId;
			LoggerHolder.getLogger().warning(
					new LogMessage(message1, methodName, CLASS_NAME));
			throw new IllegalArgumentException(message1);
		}
	}
	
	/**
	 * OptionalJobList.xmlの一致
	 * @param lastJobId 旧JobID
	 * @param newJobId 新JobID
	 */
	private void synchronizedOptionalJobList(String lastJobId, String newJobId) throws JobIDPublishException{
		// オプションジョブリストのJobIDを更新
		OptionalJobList optional = JobListMemory.getJoblistMemory().getOptionalJobList();
		// A missing list, or a missing entry below, is only logged; the Change request still
		// reports success.
		if(optional == null) {
			LoggerHolder.getLogger().warning(new LogMessage("failed load optionaljoblist.xml.", "synchronizedOptionalJobList", CLASS_NAME));
			return;
		}
		OptionalJobProperty prop = optional.getOptionalJobProperty(lastJobId);
		if (prop == null){
			LoggerHolder.getLogger().warning(new LogMessage("failed get OptionalJobProperty element. (" + lastJobId + ")", "synchronizedOptionalJobList", CLASS_NAME));
			return;
		}
		// The in-memory entry is renamed before the file write, so it keeps the new ID even if
		// every write attempt fails.
		prop.setJobID(newJobId);
		// オプションジョブリストXMLファイル書き込み
		XMLManagerForOptionalJobList manager = new XMLManagerForOptionalJobList();
		StringBuffer sb = new StringBuffer();
		sb.append(FlcConfigMap.getWorkDir());
		sb.append(File.separatorChar);
		sb.append(WorkFolderStructure.getSummaryJobPath());
		sb.append(File.separatorChar);
		sb.append(JobFolderStructure.getOptionalJoblistXml());
		// Built as work directory, summary job folder, then the optional job list file name, with
		// any forward slashes turned into the platform separator.
		File fileOptJobList = new File(sb.toString().replace('/', File.separatorChar));
		// リトライ処理
		for(int i=0; i < RETRY_COUNT; i++){
			try {
				manager.write(optional,fileOptJobList);
				break;
			} catch (IOException e){
				String message = "failed to change JobID : " + lastJobId + "/" + newJobId + ".(" + (i+1) + ")";
				LoggerHolder.getLogger().warning(new LogMessage(message, "synchronizedOptionalJobList", CLASS_NAME));
				// On the fifth failure (i = 4) the error is raised instead of waiting again.
				if(i >= RETRY_COUNT - 1) {
					throw new IllegalStateException(message);
				} else {
					// リトライ間隔0.2秒
					try{
						// An interrupt during the wait ends the retries with an
						// IllegalStateException.
						Thread.sleep(200);
					} catch (InterruptedException e2){
						String message2 = "failed to change JobID : " + lastJobId + "/" + newJobId + ".(" + e2.getMessage() + ")";
						LoggerHolder.getLogger().warning(new LogMessage(message2, "synchronizedOptionalJobList", CLASS_NAME));
						throw new IllegalStateException(message2);
					}
				}
			}
		}
	}
}
