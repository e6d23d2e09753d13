/*
 * Handles gatekeeper requests sent as XML over HTTP POST. doAction reads the UTF-8 body, parses it
 * with RlxCommand into a RequestData and picks a GKBaseLogic by the request Type: Lock, unlock,
 * Update, LogWriter, LogSearch or DumpLockInfo. It runs that logic and serializes the ResponseData
 * into a Response element whose children depend on Type and status. The static doActionDirect runs
 * the same logic in-process and, for Lock and SharingLock, retries while the failure reason is
 * "5", releasing multi-target locks between tries. writeOperationLog builds an operation log and
 * submits it as a LogWriter request through doActionDirect.
 */
package jp.co.pelvalix.equios.unit.gk.service.servlet;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.common.ToolLib;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxCommand;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxCommandSequence;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxEvent;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxLog;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxSearchInfo;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxTarget;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxTargetRef;
import jp.co.pelvalix.equios.unit.gk.service.logic.DumpWriterLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.ExecuteLockLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.ExecuteUnLockLogicSub;
import jp.co.pelvalix.equios.unit.gk.service.logic.ExecuteUpdateLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.GKBaseLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.LogSearchLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.LogWriterLogic;
import jp.co.pelvalix.swc.net.http.HttpRequest;
import jp.co.pelvalix.swc.net.http.HttpResponse;
import jp.co.pelvalix.swc.net.http.RequestException;
import jp.co.pelvalix.swc.net.http.err.BadRequestException;
import jp.co.pelvalix.swc.net.http.servlet.PostServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * GKサーバセット+の処理のメインとなるServlet.
 * <br>ここで、処理内容により各Logicに按分してコマンド処理を行う.<br>
 */
public class GKServlet extends PostServlet {
	/** 自分のクラス名   */
	private static final String CLASS_NAME = "GKServlet";
	
	/**
	 * retryCount equal to RETRY_UNLIMITED maps the loop limit to RETRY_LIMIT. The retry counter
	 * counts up from 0 and never reaches -1, so the loop then ends only through a break or return.
	 */
	private static final int RETRY_UNLIMITED = -1;
	// どれくらいLockをリトライするか(RETRY_UNLIMITED -> 無制限)
	private static final int RETRY_LIMIT = -1;
	// リトライ間隔(msec)
	private static final long RETRY_INTERVAL = 100;
	
	/**
	 * コンストラクタ
	 */
	public GKServlet(){
	}
	
	/**
	 * リクエストに対する処理を実行する.
	 * @param request リクエストするHttpRequestデータ
	 * @param response レスポンスするHttpRequestデータ
	 * @exception RequestException リクエストが駄目な場合の例外.
	 */
	public void doAction(HttpRequest request, HttpResponse response) throws RequestException {

		GKBaseLogic gkLogic = null;
		RequestData reqData = null;


		try {
			// Only body reading, parsing and logic selection run while holding the monitor of the
			// CLASS_NAME string. execute and response building run outside it, so logic for
			// separate requests can overlap.
			synchronized(CLASS_NAME){
				//リクエスト情報からRequestData取得
				String command = getRequestCommand(request);
				Document docCommand = ToolLib.makeNewDocument(command);
				reqData = analyzeRequest(docCommand);
				
				//対応するLogicを生成
				if(reqData.get_Type().equals("Lock")
						|| reqData.get_Type().equals("SharingLock")){
					gkLogic = new ExecuteLockLogic();
				}else if(reqData.get_Type().equals("Unlock")
							|| reqData.get_Type().equals("UnlockUser")
							|| reqData.get_Type().equals("CompelUnlock")){
					gkLogic = new ExecuteUnLockLogicSub();
				}else if(reqData.get_Type().equals("Update")){
					gkLogic = new ExecuteUpdateLogic();
				}else if(reqData.get_Type().equals("LogWriter")){
					gkLogic = new LogWriterLogic();
				}else if(reqData.get_Type().equals("LogSearch")){
					gkLogic = new LogSearchLogic();
				}else if(reqData.get_Type().equals("DumpLockInfo")){
					gkLogic = new DumpWriterLogic();
				}

				//対応するLogicがない場合例外を返す.
				if(gkLogic == null){
					LoggerHolder.getLogger().verbose(new LogMessage("The corresponding type did not exist.", "doAction", CLASS_NAME));
					// This exception is caught by the catch below and rethrown as a new
					// BadRequestException carrying its text.
					throw new BadRequestException();
				}
			}

			//ResponseData を生成
			ResponseData resData = gkLogic.execute(reqData);

			//レスポンス生成
			Document document = createResponse(resData);
			response.setAttachedDocument(ToolLib
					.documentToString(document), false);
			
		} catch (Exception e) {
			// Any failure, including parse errors and a ClassCastException from analyzeRequest,
			// becomes a BadRequestException. Because the catch rethrows, keep-alive is disabled
			// only on the success path.
			throw new BadRequestException(e.toString());
		}


		//レスポンスのキープライブを解除.
		response.setKeepAlive(false);
	}

	/**
	 * リクエストから送られたコマンドを取得
	 * @param request DCSシステムへのHttpRequest
	 * @return コマンド(XMLデータのString)
	 * @exception RequestException リクエストが駄目な場合の例外.
	 */
	private String getRequestCommand(HttpRequest request)throws RequestException {
		String command = null;
		try{
			// HTTPリクエストボディを取得
			command = request.getRequestBody().getBodyString("UTF-8");
		
			// A null body is rejected here; a decoding failure is rejected by the catch.
			if(command == null)
				throw new BadRequestException("Request is null.");
		}catch (UnsupportedEncodingException e){
			throw new BadRequestException(e.toString());
		}
		return command;
	}

	/**
	 * リクエストコマンド(XMLドキュメントデータ)を解析し構造体を獲得
	 * @param doc XMLドキュメントデータ
	 * @return 最終RequestData
	 */
	private RequestData analyzeRequest( Document doc ){
		// setup reads the whole document, and the command's content type then decides which fields
		// are filled: targets and a log for a sequence, only a log, or only search info.
		RlxCommand command = new RlxCommand();
		command.setup(doc);

		String senderID = command.getSenderID();
		String senderIP = command.getSenderIP();
		String type = command.getType();
		String[] targetPath = null;
		String[] targetType = null;
		List<String> evType = new ArrayList<String>();		//今後プロパティが増える場合はクラスを作成してまとめる
		List<String> evTarget = new ArrayList<String>();
		String logType = null;
		RlxLog log = null;
		RlxSearchInfo info = null;
		//リクエストコマンドの構造に合わせて取得
		if(command.getContent() instanceof RlxCommandSequence){
			RlxCommandSequence seq = (RlxCommandSequence)command.getContent();

			//Targetの取得
			RlxTarget[] target = seq.getTarget();
			if(target != null){
				targetPath = new String[target.length];
				targetType = new String[target.length];
				for(int i=0; i<target.length; i++){
					targetPath[i] = target[i].getPath();
					targetType[i] = target[i].getType();
					// Each target's content is cast to RlxTargetRef. Any other content type
					// throws, which doAction reports as a bad request.
					RlxTargetRef targetRef = (RlxTargetRef) target[i].getContent();
					
					//Event情報の取得(Eventがない場合はnullを追加)
					int n = 0;
					if(targetRef != null){
						n = targetRef.getEvent().length;
					}
					
					for(int j=0;j<n;j++){
						RlxEvent ev = new RlxEvent();
						ev = targetRef.getEvent(j);
						evType.add(ev.getType());
						evTarget.add(ev.getTarget());
					}
					// Events of all targets go into one flat list, with a single null pair for a
					// target without events. Example: target A with events e1, e2 and target B
					// with none gives eventType {e1, e2, null} for targetPath {A, B}. Indices line
					// up with targets only when each target has at most one event.
					if(n <= 0){
						evType.add(null);
						evTarget.add(null);
					}
				}
			}
			//Logの取得
			log = seq.getLog();
			if(log != null){
				logType = log.getType();
			}

		}else if(command.getContent() instanceof RlxLog){
			// A bare log or search-info content leaves targetPath, targetType and the event arrays
			// without entries.
			log = (RlxLog)command.getContent();
			logType = log.getType();
		}else if(command.getContent() instanceof RlxSearchInfo){
			info = (RlxSearchInfo)command.getContent();
		}

		//String型のList->配列に変換
		String[] eventType = null;
		String[] eventTarget = null; 
		
		// evType is always a list here, so a command without targets yields empty event arrays
		// rather than null.
		if(evType != null){
			eventType = evType.toArray(new String[0]);
			eventTarget = evTarget.toArray(new String[0]);
		}
			
		
		//構造体作成
		RequestData rd = new RequestData(senderID, senderIP, type, targetPath, targetType,
													logType, log, info , eventType , eventTarget);
		
		return rd;
	}

	/**
	 * リクエストに対しての返答XMLを作成.
	 *
	 */
	private Document createResponse(ResponseData data){
		// The four root attributes are written for every type. DumpLockInfo and any other type not
		// listed get no children.
		Document document = ToolLib.makeNewDocument();
		Element rootElement = document.createElement("Response");

		//SenderIDのセット
		rootElement.setAttribute("SenderID", data.getM_SendID());
		//SenderIPのセット
		rootElement.setAttribute("SenderIP", data.getM_SendIP());
		//Typeのセット
		rootElement.setAttribute("Type", data.getM_Type());
		//Statusのセット
		rootElement.setAttribute("Status", data.getM_Status());

		//Typeに応じてレスポンスを作成
		if(data.getM_Type().equals("Lock")
			|| data.getM_Type().equals("SharingLock")){			//LockResponce
			createLockResponse(data, document, rootElement);
		}else if(data.getM_Type().equals("Unlock")
					|| data.getM_Type().equals("CompelUnlock")
					|| data.getM_Type().equals("UnlockUser")){		//UnlockResponce
			createUnlockResponse(data, document, rootElement);
		}else if(data.getM_Type().equals("Update")){			//UpdateResponce
			createUpdateResponse(data, document, rootElement);
		}else if(data.getM_Type().equals("LogWriter")){		//LogWriterResponce
			createLogingResponse(data, document, rootElement);
		}else if(data.getM_Type().equals("LogSearch")){		//LogSearchResponce
			createLogSearchResponse(data, document, rootElement);
		}

		// The root is attached after its children are built, so the document has exactly one
		// Response element.
		document.appendChild(rootElement);

		return document;
	}

	/**
	 * Lock処理に対するレスポンスXML作成
	 * @param data 処理後の最終ResponseData
	 * @param doc レスポンスXMLドキュメントデータ
	 * @param rootElement レスポンスXMLドキュメントエレメント
	 */
	private void createLockResponse(ResponseData data, Document doc ,
													Element rootElement){
		//TargetPathの取得
		String[] targetPath = data.getM_TargetPath();
		//TmpPathの取得
		String[] tmpPath = data.getM_TmpPath();


		// On success each Target gets a Temporary child holding tmpPath at the same index, so
		// tmpPath must be at least as long as targetPath.
		if(data.getM_Status().equals("Succeed")){
			//TargetPath,TmpPath分ループさせてTarget,TemporaryのElementを作成
			for(int i=0; i<targetPath.length ; i++){
				Element tpath = doc.createElement("Target");
				tpath.setAttribute("Path", targetPath[i]);
				rootElement.appendChild(tpath);
				Element tmp = doc.createElement("Temporary");
				tmp.setAttribute("Path", tmpPath[i]);
				tpath.appendChild(tmp);
			}
		//LockFail
		}else{
			// On failure each Target gets one Reason, taken from the reason array at the target's
			// index.
			for(int i=0; i<targetPath.length ; i++){
				Element tpath = doc.createElement("Target");
				tpath.setAttribute("Path", targetPath[i]);
				rootElement.appendChild(tpath);
				createReasonResponse(data, doc, tpath, i);
			}
		}
	}

	/**
	 * UnLock処理に対するレスポンスXML作成
	 * @param data 処理後の最終ResponseData
	 * @param doc レスポンスXMLドキュメントデータ
	 * @param rootElement レスポンスXMLドキュメントエレメント
	 */
	private void createUnlockResponse(ResponseData data, Document doc ,
													Element rootElement){
		//TargetPathの取得
		String[] targetPath = data.getM_TargetPath();

		// A successful unlock answers with the root attributes only.
		if(data.getM_Status().equals("Succeed")){
		//成功時には何もしない
		//UnlockFail
		}else{
			for(int i=0; i<targetPath.length ; i++){
				Element tpath = doc.createElement("Target");
				tpath.setAttribute("Path", targetPath[i]);
				rootElement.appendChild(tpath);
				createReasonResponse(data, doc, tpath, i);
			}
		}
	}

	/**
	 * Update処理に対するレスポンスXML作成
	 * @param data 処理後の最終ResponseData
	 * @param doc レスポンスXMLドキュメントデータ
	 * @param rootElement レスポンスXMLドキュメントエレメント
	 */
	private void createUpdateResponse(ResponseData data, Document doc ,
													Element rootElement){
		if(data.getM_Status().equals("Succeed")){
		//成功時には何もしない
		//UpdateFail
		}else{
			//TargetPathの取得
			String[] targetPath = data.getM_TargetPath();
			//UpdateTypeの取得
			String[] updateType = data.getM_UpdateType();
			
			for(int i=0; i<targetPath.length ; i++){
				Element tpath = doc.createElement("Target");
				tpath.setAttribute("Path", targetPath[i]);
				// updateType is read at the same index as targetPath, so both must have matching
				// lengths.
				tpath.setAttribute("Type", updateType[i]);
				rootElement.appendChild(tpath);
				createReasonResponse(data, doc, tpath, i);
			}
		}
	}

	/**
	 * LogWriterに対するレスポンスXML作成
	 * @param data 処理後の最終ResponseData
	 * @param doc レスポンスXMLドキュメントデータ
	 * @param rootElement レスポンスXMLドキュメントエレメント
	 */
	private void createLogingResponse(ResponseData data, Document doc ,
													Element rootElement){

		if(data.getM_Status().equals("Succeed")){
		//成功時には何もしない
		//LogWriteFail
		}else{
			
			String[] reason = data.getM_Reason();
			// Reasons here attach straight to the root, one per reason entry. Any lockedUserID
			// array is indexed by the same position.
			for(int i = 0 ; i < reason.length ; i++){
				createReasonResponse(data, doc, rootElement, i);
			}
		}
	}


	/**
	 * LogSearchに対するレスポンスXML作成
	 * @param data 処理後の最終ResponseData
	 * @param doc レスポンスXMLドキュメントデータ
	 * @param rootElement レスポンスXMLドキュメントエレメント
	 */
	private void createLogSearchResponse(ResponseData data, Document doc ,
													Element rootElement){

		if(data.getM_Status().equals("Succeed")){
		//検索結果のLogをresponseXMLに書き込む

			RlxLog[] log = data.getM_SearchLog();
			// Each found log becomes a Log element with sender and date attributes and one LogInfo
			// child per info line.
			for (int i = 0 ; i < log.length ; i++){
				Element logElement = doc.createElement("Log");
				RlxLog tempLog = log[i];
				logElement.setAttribute("SenderID", tempLog.getSenderID());
				logElement.setAttribute("SenderIP", tempLog.getSenderIP());
				logElement.setAttribute("Date", tempLog.getDate());

				//Logの生成
				String[] logInfo = tempLog.getLogInfo();
				for(int j = 0 ;  j < logInfo.length ; j++){
					Element infoElement = doc.createElement("LogInfo");
					// Leading and trailing whitespace of each line is trimmed before it is stored
					// as text content.
					Node cdataNode = doc.createTextNode(logInfo[j].trim());
					infoElement.appendChild(cdataNode);
					logElement.appendChild(infoElement);
				}
				rootElement.appendChild(logElement);
			}

		//LogSearchFail
		}else{

			String[] reason = data.getM_Reason();
			for(int i = 0 ; i < reason.length ; i++){
				createReasonResponse(data, doc, rootElement, i);
			}
		}
	}

	/**
	 * reasonの作成
	 * @param data 処理後の最終ResponseData
	 * @param doc レスポンスXMLドキュメントデータ
	 * @param rootElement レスポンスXMLドキュメントエレメント
	 * @param count index
	 */
	private void createReasonResponse(ResponseData data , Document doc , Element rootElement , int count){
		String[] reason = data.getM_Reason();
		Element reasonElement = doc.createElement("Reason");
		// count picks the reason for this element. Callers pass a target index or a reason index.
		reasonElement.setAttribute("Code", reason[count]);
		rootElement.appendChild(reasonElement);

		//lockedUserIDを追加する lockedUserIDがない場合はAdditionalInfoを追加しない
		String[] lockedUserID = data.getM_LockedUserID();
		if(lockedUserID == null){
			return;
		}
		String userID = lockedUserID[count];
		if(userID != null && !userID.equals("")){
			// The locked user entry is a space-separated list. Example: "u1  u2" splits to "u1",
			// "", "u2", giving two AdditionalInfo elements because the empty piece is skipped.
			String[] userIDList = userID.split(" ");
			for(int i = 0 ; i < userIDList.length ; i++){
				String lockedUser = userIDList[i];
				Element additionalInfoElement = doc.createElement("AdditionalInfo");
				if(additionalInfoElement != null && lockedUser != null && !lockedUser.equals("")){
					additionalInfoElement.setAttribute("Type", "LockingUser");
					additionalInfoElement.setAttribute("Value", lockedUser);
					reasonElement.appendChild(additionalInfoElement);
				}
			}
		}
	}

	/**
	 * 対応するLogicを直接実行する
	 */
	public static ResponseData doActionDirect(RequestData rd) {
		// Passing -1 means unlimited retries, though retries only happen for Lock and SharingLock.
		return doActionDirect(rd, -1);
	}
	
	/**
	 * 対応するLogicを直接実行する. Lock失敗時はretryCount回までリトライする(-1は無制限)
	 */
	public static ResponseData doActionDirect(RequestData rd, int retryCount) {
		// This uses the same Type-to-logic mapping as doAction. An unknown type throws
		// IllegalArgumentException here instead of a bad-request error.
		GKBaseLogic gkLogic = null;

		// 対応するLogicを生成
		if (rd.get_Type().equals("Lock")
				|| rd.get_Type().equals("SharingLock")) {
			gkLogic = new ExecuteLockLogic();
		} else if (rd.get_Type().equals("Unlock")
				|| rd.get_Type().equals("UnlockUser")
				|| rd.get_Type().equals("CompelUnlock")) {
			gkLogic = new ExecuteUnLockLogicSub();
		} else if (rd.get_Type().equals("Update")) {
			gkLogic = new ExecuteUpdateLogic();
		} else if (rd.get_Type().equals("LogWriter")) {
			gkLogic = new LogWriterLogic();
		} else if (rd.get_Type().equals("LogSearch")) {
			gkLogic = new LogSearchLogic();
		} else if (rd.get_Type().equals("DumpLockInfo")) {
			gkLogic = new DumpWriterLogic();
		}

		// 対応するLogicがない場合例外を返す.
		if (gkLogic == null) {
			LoggerHolder.getLogger().verbose(
					new LogMessage("The corresponding type did not exist.",
							"doActionDirect", CLASS_NAME));
			throw new IllegalArgumentException("unknown type : " + rd.get_Type());
		}


		// ResponseData を生成
		ResponseData resData = null;
		int retried = 0;
		// Example: retryCount 2 gives a limit of 3, so execute runs at most three times.
		// retryCount 0 gives exactly one run.
		int retryLimit = (RETRY_UNLIMITED == retryCount) ? RETRY_LIMIT: (1 + retryCount);
		while (retried != retryLimit) {
			resData = gkLogic.execute(rd);
			// Success, or any request type other than Lock or SharingLock, ends the loop after a
			// single execute.
			if ("Succeed".equals(resData.getM_Status())
					|| !("Lock".equals(rd.get_Type()) || "SharingLock"
							.equals(rd.get_Type()))) {
				break;
			}

			String[] reasons = resData.getM_Reason();
			boolean alreadyLocked = false;
			int reasonCount = (null != reasons) ? reasons.length : 0;
			// Each non-null reason overwrites alreadyLocked, and the first non-null reason other
			// than "5" stops the scan with false. Example: {"5", null, "5"} gives true and
			// retries. {"5", "3"} gives false and returns at once. A null reason array also gives
			// false.
			for (int i = 0; i < reasonCount; i++) {
				if (reasons[i] != null) {
					alreadyLocked = "5".equals(reasons[i]);
					if(alreadyLocked){
						LoggerHolder.getLogger().warning(new LogMessage("locked-user : " + resData.getM_LockedUserID()[i], "doActionDirect(RequestData)", CLASS_NAME));
					}else{
						break;
					}
				}
			}

			// A lock failure for any reason other than "5" is returned without retrying.
			if (!alreadyLocked) {
				return resData;
			}

			try {
				// With several targets, an Unlock is sent for every target path of the request
				// before waiting. If that unlock does not succeed, the last lock response is
				// returned and no retry follows.
				if (rd.get_TargetPath().length > 1) {
					LoggerHolder.getLogger().warning(
							new LogMessage("Rollback...",
									"doActionDirect(RequestData)", CLASS_NAME));
					RequestData rollbackedRd = new RequestData(
							rd.get_SenderId(), rd.get_SenderIp(), "Unlock",
							rd.get_TargetPath(), null, null, null, null, null, null);
					ResponseData rollbackedRd1 = new ExecuteUnLockLogicSub()
							.execute(rollbackedRd);
					if (!"Succeed".equals(rollbackedRd1.getM_Status())) {
						LoggerHolder.getLogger().warning(
								new LogMessage("Failed to rollback.",
										"doActionDirect(RequestData)",
										CLASS_NAME));
						return resData;
					}
				}

				// Waits RETRY_INTERVAL milliseconds between attempts. An interrupt only cuts the
				// wait short and the retry still follows.
				Thread.sleep(RETRY_INTERVAL);
			} catch (InterruptedException ignoredException) {
			}
			LoggerHolder.getLogger().warning(
					new LogMessage("retry to lock", "doActionDirect",
							CLASS_NAME));
			retried++;
		}
		return resData;
	}
	
	/**
	 * log生成の補助メソッド
	 * @param operationType operationのcategory
	 * @param jobName ジョブ名
	 * @param operatedObject 操作対象
	 * @param title タイトル
	 * @param additional 追加情報
	 * @param message メッセージ
	 * @return RlxLog
	 */
	public static RlxLog createOperationLog(String operationType, String jobName, String operatedObject
			, String title, String[] additional, String message){
		// The log type is always "operation". additional is set only when non-null.
		RlxLog log = new RlxLog();
		log.setOperationCategory(operationType);
		log.setType("operation");
		log.setJobName(jobName);
		log.setOperatedObject(operatedObject);
		log.setTitle(title);
		if(null != additional){
			log.setAdditional(additional);
		}
		log.setMessage(message);
		return log;
	}
	
	/**
	 * RlxLogDataを作って、直接doActionDirectを呼び出すメソッド
	 * @param operationType operationのcategory
	 * @param jobName ジョブ名
	 * @param operatedObject 操作対象
	 * @param title タイトル
	 * @param additional 追加情報
	 * @param message メッセージ
	 * @param senderId senderId
	 * @param senderIp clientIp/serverIp
	 * @return result
	 */
	public static boolean writeOperationLog(String operationType, String jobName, String operatedObject
			, String title, String[] additional, String message, String senderId, String senderIp){
		RlxLog log = createOperationLog(operationType, jobName, operatedObject, title, additional, message);
		// This goes through doActionDirect with unlimited retries, but LogWriter is not a lock
		// type, so the logic runs once. The result is true only for status "Succeed".
		RequestData rd = new RequestData(senderId, senderIp, "LogWriter", null, null, "operation", log, null, null, null);
		ResponseData res = GKServlet.doActionDirect(rd);
		return (null != res && "Succeed".equals(res.getM_Status()));
	}
	
	/**
	 * RlxLogDataを作って、直接doActionDirectを呼び出すメソッド
	 * @param operationType operationのcategory
	 * @param jobName ジョブ名
	 * @param operatedObject 操作対象
	 * @param title タイトル
	 * @param additional 追加情報
	 * @param message メッセージ
	 * @param senderId senderId
	 * @return result
	 */
	public static boolean writeOperationLog(String operationType, String jobName, String operatedObject
			, String title, String[] additional, String message, String senderId){
		// The sender IP defaults to the address FlcConfigMap reports.
		return writeOperationLog(operationType, jobName, operatedObject, title, additional, message, senderId, FlcConfigMap.getIPAdress()); 
	}
}
