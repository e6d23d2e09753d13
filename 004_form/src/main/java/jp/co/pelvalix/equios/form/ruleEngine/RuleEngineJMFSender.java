/*
 * Builds JMF messages for the rule engine and posts them over HTTP to the local host's own address
 * at RuleEngineSetup.getPort(). The constructor registers the HTTP protocol with PlayClient and
 * resolves that address once, and every send method builds its URL from it. registerEventJMF turns
 * an error-data map into a notification posted to "/flc". createJobCommandJMF and
 * registerContentCommandJMF post commands to "/jci" and parse the reply through sendJMF and
 * receiveJMF. The command methods report failure through a returned map, and
 * createJobAndregisterContentCommandJMF chains them in that order, passing the same settings map
 * to both.
 */
package jp.co.pelvalix.equios.form.ruleEngine;

import java.io.File;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.part.Comment;
import jp.co.pelvalix.egleg.jmfrw.part.Notification;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.jmfrw.signal.SignalNotification;
import jp.co.pelvalix.egleg.ruleEngine.RuleEngineException;
import jp.co.pelvalix.egleg.utility.evt.util.TfErrorInfoProcessor;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrCreateCoopJob;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrRegisterContents;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrContentEntry;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobSpecification;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrUserInfo;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrCreateCoopJob;
import jp.co.pelvalix.swc.net.rac.dav.HttpProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * RuleEngine用JMF送信クラス
 *
 */
public class RuleEngineJMFSender {
	/** クラス名 */
	private static String CLASS_NAME = "RuleEngineJMFSender";
	/** Responseコード：通常 */
	private static String NORMAL_RESPONSE_CODE = "6";
	/** 送信元IPアドレス */
	private String mSenderIP = null;
	/** 送信元ID */
	private String mSenderID = null;
	/** アプリケーション名 */
	private String APPLICATION_NAME = "RuleEngine";
	/** ユーザ名 */
	private String USER_NAME = "System";
	/** 連携ジョブタイプ */
	private String COOP_TYPE = "Other";
	/** ジョブ名(ResponseScrCreateCoopJobデータ) */
	private String mJobName = null;

	/**
	 * コンストラクタ
	 */
	public RuleEngineJMFSender() {
		// メソッド名
		String METHOD_NAME = "RuleEngineJMFSender";
		// エラーデータ
		Map<String, String> errorData = null;
		// If protocol registration or the address lookup fails, the error is only logged and
		// mSenderIP stays null; that null then becomes the host text in each URL built later.
		try
		{
			PlayClient.addProtocolService(new HttpProtocolService());
			errorData = null;

			// JMF送信元IPを取得
			mSenderIP = InetAddress.getLocalHost().getHostAddress();

			// 送信元ID = クラス名
			mSenderID = CLASS_NAME;
		}
		catch (Exception e)
		{
			// エラーデータを生成
			errorData = new HashMap<String, String>();
			errorData.put("ERROR_CODE", "9999");
			errorData.put("CLASS_NAME", CLASS_NAME);
			errorData.put("METHOD_NAME", METHOD_NAME);
			errorData.put("MESSAGE", "Faild to connect server.");
			// ロガー
			LoggerHolder.getLogger().error(new LogMessage(errorData.get("MESSAGE"), errorData.get("METHOD_NAME"), errorData.get("CLASS_NAME")));
		}
	}

	/**
	 * イベントJMF発行
	 *
	 * @param messageData イベントに必要なデータ
	 */
	public void registerEventJMF(Map<String, String> messageData)
	{
		// メソッド名
		String METHOD_NAME = "registerEventJMF";
		// 送信先URL
		String sendURL = "http://" + this.mSenderIP + ":" + RuleEngineSetup.getPort() + "/flc";
		// エラーファイル
		String errorcodeFilePath = RuleEngineSetup.getEqCenter() + File.separator + "proc" + File.separator + "data"
										+ File.separator + "factorysetting" + File.separator + "errorfile";
		// ERROR_CODE and CLASS_NAME from the caller's map select an entry in
		// <EqCenter>/proc/data/factorysetting/errorfile/EQ_RuleEngineEvent.txt. The processor
		// built from that entry supplies the notification's ID, class and comment texts, and a
		// lookup failure is caught below and logged, with nothing sent.
		File errorcodeFile = new File(errorcodeFilePath, "EQ_RuleEngineEvent.txt");
		// Errorクラスインスタンス取得用
		TfErrorInfoProcessor processor = null;
		// エラーデータ
		Map<String, String> errorData = null;

		try {
			String className = messageData.get("CLASS_NAME");
			// エラー情報からプロセッサ情報を作成
			processor = TfErrorInfoProcessor.getServerErrorInfo(errorcodeFile, messageData.get("ERROR_CODE"), className, null);

			// Errorオブジェクト作成
			jp.co.pelvalix.egleg.jmfrw.part.Error errorObject = new jp.co.pelvalix.egleg.jmfrw.part.Error();
			errorObject.setErrorID(String.valueOf(processor.getUniqueCode()));

			// タイトルコメント作成
			Comment titleComment = new Comment();
			titleComment.setName(Comment.getNameValueTitle());
			titleComment.setText(processor.getInfo());

			// Notificationオブジェクト作成
			Notification notification = new Notification();
			notification.setType(jp.co.pelvalix.egleg.jmfrw.part.Error.getElementName());
			notification.setClassValue(processor.getErrorClass());
			notification.setError(errorObject);
			notification.setTitleComment(titleComment);

			// 詳細コメント作成
			Comment detailComment = null;
			// The title comment is always set; detail and description comments are added only when
			// the code file gives a text for them.
			if(processor.getOther() != null)
			{
				detailComment = new Comment();
				detailComment.setName(Comment.getNameValueDetail());
				detailComment.setText(processor.getOther());
			}
			if(detailComment != null)
			{
				notification.setDetailComment(detailComment);
			}

			// 説明コメント作成
			Comment descriptionComment = null;
			if(processor.getMessage() != null)
			{
				descriptionComment = new Comment();
				descriptionComment.setName(Comment.getNameValueDescription());
				descriptionComment.setText(processor.getMessage());
			}
			if(descriptionComment != null)
			{
				notification.setDescriptionComment(descriptionComment);
			}

			// ファイル名
			if(messageData.get("FILE_NAME") != null)
			{
				// Caller keys become "Additional" comments in a fixed order: FILE_NAME, JOB_NAME,
				// JOB_ID, RULE, RULE_PROPERTY, SCRIPT_NAME, MESSAGE. Each text gets a tag, so
				// FILE_NAME "/save/job01/a.pdf" becomes "[FileName]:/save/job01/a.pdf", and absent
				// keys add nothing.
				Comment additional = new Comment();
				additional.setName(Comment.getNameValueAdditional());
				additional.setText("[FileName]:" + messageData.get("FILE_NAME"));
				notification.addAdditionalComment(additional);
			}
			// ジョブ名
			if(messageData.get("JOB_NAME") != null)
			{
				Comment additional = new Comment();
				additional.setName(Comment.getNameValueAdditional());
				additional.setText("[JobName]:" + messageData.get("JOB_NAME"));
				notification.addAdditionalComment(additional);
			}
			// ジョブID
			if(messageData.get("JOB_ID") != null)
			{
				Comment additional = new Comment();
				additional.setName(Comment.getNameValueAdditional());
				additional.setText("[JobID]:" + messageData.get("JOB_ID"));
				notification.addAdditionalComment(additional);
			}
			// ルール
			if(messageData.get("RULE") != null)
			{
				Comment additional = new Comment();
				additional.setName(Comment.getNameValueAdditional());
				additional.setText("[Rule]:" + messageData.get("RULE"));
				notification.addAdditionalComment(additional);
			}
			// ルール設定ファイル
			if(messageData.get("RULE_PROPERTY") != null)
			{
				Comment additional = new Comment();
				additional.setName(Comment.getNameValueAdditional());
				additional.setText("[ruleProperty]:" + messageData.get("RULE_PROPERTY"));
				notification.addAdditionalComment(additional);
			}
			// スクリプト名
			if(messageData.get("SCRIPT_NAME") != null)
			{
				Comment additional = new Comment();
				additional.setName(Comment.getNameValueAdditional());
				additional.setText("[ScriptName]:" + messageData.get("SCRIPT_NAME"));
				notification.addAdditionalComment(additional);
			}
			// メッセージ
			if(messageData.get("MESSAGE") != null)
			{
				Comment additional = new Comment();
				additional.setName(Comment.getNameValueAdditional());
				additional.setText("[Message]:" + messageData.get("MESSAGE"));
				notification.addAdditionalComment(additional);
			}
			// Eventメッセージ作成
			SignalNotification create = new SignalNotification();
			// The reply that sendJMF returns is not inspected; only an exception during sending
			// reaches the catch.
			create.setNotification(notification);

			// イベント送信
			this.sendJMF(create, sendURL);
		}
		catch (Exception e) {
			// エラーデータを生成
			errorData = new HashMap<String, String>();
			errorData.put("ERROR_CODE", "9999");
			errorData.put("CLASS_NAME", CLASS_NAME);
			errorData.put("METHOD_NAME", METHOD_NAME);
			errorData.put("MESSAGE", "Faild to register system event.");
			// ロガー
			LoggerHolder.getLogger().error(new LogMessage(errorData.get("MESSAGE"), errorData.get("METHOD_NAME"), errorData.get("CLASS_NAME")));
		}
	}

	/**
	 * CreateCoopJobコマンドJMF発行
	 *
	 * @return エラーデータ
	 * @param messageData コマンドに必要なデータ
	 */
	public Map<String, String> createJobCommandJMF(Map<String, String> messageData)
	{
		// メソッド名
		String METHOD_NAME = "createJobCommandJMF";
		// コマンド送信時のエラーデータ
		Map<String, String> errorData = new HashMap<String, String>();
		// 送信先URL
		String sendURL = "http://" + this.mSenderIP + ":" + RuleEngineSetup.getPort() + "/jci";
		// 応答JMF
		Response responseJMF = null;

		// "%Job%" gives the requested job name, "%JobID%" the order ID (set only when non-empty)
		// and "%JobTpl%" the template. The job is sent with type "Other" for user "System" of
		// application "RuleEngine", with the wait-response flag set.
		try {
			// ユーザ情報を設定
			ScrUserInfo userInfo = new ScrUserInfo();
			userInfo.setApplicationName(this.APPLICATION_NAME);
			userInfo.setUserName(this.USER_NAME);
			// ジョブ情報を設定
			ScrJobSpecification JobSpecification = new ScrJobSpecification();
			JobSpecification.setCoopType(this.COOP_TYPE);
			JobSpecification.setisWaitResponse(true);
			// ジョブ名
			JobSpecification.setJobName(messageData.get("%Job%"));
			// ジョブID
			String jobID = messageData.get("%JobID%");
			if(jobID != null && jobID.length() > 0)
			{
				JobSpecification.setOrderID(jobID);
			}
			JobSpecification.setTemplateName(messageData.get("%JobTpl%"));

			// CreateCoopJobオブジェクト作成
			CommandScrCreateCoopJob create = new CommandScrCreateCoopJob();
			create.setUserInfo(userInfo);
			create.setJobSpecification(JobSpecification);

			// コマンド送信
			responseJMF = this.receiveJMF(this.sendJMF(create, sendURL));
			// A non-zero return code is turned into an exception for the generic handler. Because
			// responseJMF is already set, that handler appends "[returnCode]=" to the message and
			// copies the code into RESPONSE_CODE.
			if(responseJMF.getReturnCode() != 0)
			{
				// 例外を強制的に発生させる
				throw new Exception();
			}
			// The cast expects a ResponseScrCreateCoopJob; any other reply type ends in the
			// generic handler.
			this.mJobName = ((ResponseScrCreateCoopJob) responseJMF).getJobName();
			// %Job%に格納されているジョブ名とRespons JMF経由で取得したジョブ名が異なる場合
			if(!this.mJobName.equals(messageData.get("%Job%")))
			{
				// If the server returns a name other than the one requested, the caller's map is
				// updated in place so later commands use it. Requesting "JobA" and getting
				// "JobA_1" yields %Job%="JobA_1" and a result of {JOB_NAME=JobA_1,
				// RESPONSE_CODE=6}. When the names match, the result stays empty.
				messageData.put("%Job%", this.mJobName);
				errorData.put("JOB_NAME", this.mJobName);
				// 正常にジョブを生成した場合、正常フラグを立てる
				errorData.put("RESPONSE_CODE", NORMAL_RESPONSE_CODE);
			}
		}
		catch (RuleEngineException e) {
			e.printStackTrace();
			// The exception's own map becomes the result, for example the "Faild to receive JMF."
			// data from receiveJMF.
			errorData = e.getMessagedata();
		}
		catch (Exception e) {
			e.printStackTrace();
			errorData.put("ERROR_CODE", "9999");
			errorData.put("CLASS_NAME", CLASS_NAME);
			errorData.put("METHOD_NAME", METHOD_NAME);
			if(responseJMF != null)
			{
				errorData.put("MESSAGE", "Faild to send createCoopCommandJMF. [returnCode]=" + responseJMF.getReturnCode());
				// エラーコードを設定
				errorData.put("RESPONSE_CODE", String.valueOf(responseJMF.getReturnCode()));
			}
			else
			{
				errorData.put("MESSAGE", "Faild to send createCoopCommandJMF.");
			}
		}
		return errorData;
	}

	/**
	 * RegisterContentsコマンドJMF発行
	 *
	 * @param messageData ルール設定ファイルから読み込んだデータ
	 * @param fileData 入力ファイル情報
	 * @return エラーデータ
	 */
	public Map<String, String> registerContentCommandJMF(Map<String, String> messageData, Map<String, String> fileData)
	{
		LoggerHolder.getLogger().verbose(new LogMessage("<o> Start method registerContentCommandJMF()."));
		// メソッド名
		String METHOD_NAME = "registerContentCommandJMF";
		// コマンド送信時のエラーデータ
		Map<String, String> errorData =  new HashMap<String, String>();
		// 送信先URL
		String sendURL = "http://" + this.mSenderIP + ":" + RuleEngineSetup.getPort() + "/jci";
		// 応答JMF
		Response responseJMF = null;
		
		try {
			// ジョブ情報を設定
			ScrJobOperationParams JobOperationParams = new ScrJobOperationParams();
			JobOperationParams.setJobName(messageData.get("%Job%"));
			JobOperationParams.setOperatorName(this.USER_NAME);
			JobOperationParams.setApplicationName(this.APPLICATION_NAME);

			// ドキュメント情報を設定
			ScrContentEntry contentEntry1 = new ScrContentEntry();
			contentEntry1.setFileURL("file://" + fileData.get("FILE_NAME"));
			LoggerHolder.getLogger().verbose(new LogMessage("<o> Set params phase1 (job name, operator, application and file url)."));
			// "**FILE_OVERTYPE_MODE" must be present. "1" turns replace on and any other value
			// turns it off; a missing key throws here and ends in the generic error result.
			if(fileData.get("**FILE_OVERTYPE_MODE").equals("1"))
			{
				contentEntry1.setDoReplace(true);
			}
			else
			{
				contentEntry1.setDoReplace(false);
			}
			contentEntry1.setIsMove(true);
			LoggerHolder.getLogger().verbose(new LogMessage("<o> Set params phase2 (replace or not and move or not)."));

			// 割付開始ページ
			if(messageData.get("%IndexSt%") != null && this.valueCheck(messageData.get("%IndexSt%")))
			{
				// The start page comes from "%IndexSt%" when it is numeric, otherwise from
				// "%IndexEn%". With %IndexSt% absent and %IndexEn% "5", start and end page are
				// both 5. "2.5" passes valueCheck, but Integer.valueOf rejects it and the generic
				// 9999 result follows.
				contentEntry1.setAssignStartPage(Integer.valueOf(messageData.get("%IndexSt%")));
				LoggerHolder.getLogger().verbose(new LogMessage("<o> Set params phase3a (assign start page)."));
			}
			else if(messageData.get("%IndexEn%") != null && this.valueCheck(messageData.get("%IndexEn%")))
			{
				contentEntry1.setAssignStartPage(Integer.valueOf(messageData.get("%IndexEn%")));
				LoggerHolder.getLogger().verbose(new LogMessage("<o> Set params phase3b (assign start page from end page)."));
			}
			LoggerHolder.getLogger().verbose(new LogMessage("<o> Set params phase3x (check assign start page)."));

			// 割付終了ページ
			if(messageData.get("%IndexEn%") != null && this.valueCheck(messageData.get("%IndexEn%")))
			{
				contentEntry1.setAssignEndPage(Integer.valueOf(messageData.get("%IndexEn%")));
				LoggerHolder.getLogger().verbose(new LogMessage("<o> Set params phase4a (assign end page)."));
			}
			LoggerHolder.getLogger().verbose(new LogMessage("<o> Set params phase4x (check assign end page)."));

			// エンティティの開始ページ
			if(messageData.get("%InputSt%") != null && this.valueCheck(messageData.get("%InputSt%")))
			{
				// "%InputSt%" sets the entry's own start page, separate from the assign range
				// above.
				contentEntry1.setStartPage(Integer.valueOf(messageData.get("%InputSt%")));
				LoggerHolder.getLogger().verbose(new LogMessage("<o> Set params phase5 (start page)."));
			}
			LoggerHolder.getLogger().verbose(new LogMessage("<o> Set params phase5x (check start page)."));
			
			// ナンブルの設定
			if(messageData.get("%NombleStr%") != null)
			{
				// Without "%NombleStr%", no nomble values are set. The length defaults to 1 when
				// "%NombleLen%" is absent or not numeric.
				contentEntry1.setNombleAssignStart(messageData.get("%NombleStr%"));
				LoggerHolder.getLogger().verbose(new LogMessage("<o> Set params phase6a (assign start nomble)."));

				if(messageData.get("%NombleLen%") != null && this.valueCheck(messageData.get("%NombleLen%")))
				{
					contentEntry1.setNombleAssignLength(Integer.valueOf(messageData.get("%NombleLen%")));
					LoggerHolder.getLogger().verbose(new LogMessage("<o> Set params phase6b (assign page length)."));
				}
				else
				{
					// ナンブルの長さを設定していない場合、1桁とする
					contentEntry1.setNombleAssignLength(1);
					LoggerHolder.getLogger().verbose(new LogMessage("<o> Set params phase6c (assign page length as default:1)."));
				}
			}
			LoggerHolder.getLogger().verbose(new LogMessage("<o> Set params phase6x (nomble)."));

			// RegisterContentsオブジェクト作成
			CommandScrRegisterContents register = new CommandScrRegisterContents();
			register.setScrJobOperationParams(JobOperationParams);
			register.addContentEntry(contentEntry1);
			LoggerHolder.getLogger().verbose(new LogMessage("<o> Set params phase7 (create command param class entity)."));

			// コマンド送信
			String sandMessage = this.sendJMF(register, sendURL);
			LoggerHolder.getLogger().verbose(new LogMessage("<o> JMF was sent."));
			responseJMF = null;
			responseJMF = this.receiveJMF(sandMessage);
			LoggerHolder.getLogger().verbose(new LogMessage("<o> get JMF responce."));
			// As in createJobCommandJMF, a non-zero code becomes a 9999 map whose message includes
			// the code; no RESPONSE_CODE is recorded here.
			if(responseJMF.getReturnCode() != 0)
			{
				LoggerHolder.getLogger().verbose(new LogMessage("<o> error! throw exception"));
				// 例外を強制的に発生させる
				throw new Exception();
			}
		} catch (RuleEngineException e) {
			e.printStackTrace();
			return e.getMessagedata();
		}
		catch (Exception e) {
			e.printStackTrace();
			errorData.put("ERROR_CODE", "9999");
			errorData.put("CLASS_NAME", CLASS_NAME);
			errorData.put("METHOD_NAME", METHOD_NAME);
			if(responseJMF != null)
			{
				errorData.put("MESSAGE", "Faild to send registerContentCommandJMF. [returnCode]=" + responseJMF.getReturnCode());
			}
			else
			{
				errorData.put("MESSAGE", "Faild to send registerContentCommandJMF.");
			}
			return errorData;
		}
		LoggerHolder.getLogger().verbose(new LogMessage("<o> End method registerContentCommandJMF()."));
		// Success returns the still-empty map, which is how callers tell it apart from failure.
		return errorData;
	}
	
	/**
	 * 値確認
	 *
	 * @return Doubleチェック結果
	 */
	private boolean valueCheck(String checkedValue)
	{
		// True means only that the text parses as a double: parseDouble trims whitespace and
		// accepts "1e3" or "NaN". Callers test for null first because parseDouble throws
		// NullPointerException, not NumberFormatException, on null.
		boolean checkFlg = false;
		try
		{
			// 数値に変換
			Double.parseDouble(checkedValue);
			checkFlg = true;
		}
		catch(NumberFormatException e)
		{
			checkFlg = false;
		}
		return checkFlg;
	}

	/**
	 * 「createJobCommandJMF」と「registerContentCommandJMF」を呼び出し
	 *
	 * @return コマンド発行につき、エラーデータ
	 */
	public Map<String, String> createJobAndregisterContentCommandJMF(Map<String, String> ruleEngineSetup, Map<String, String> inputFileInfo)
	{
		//JMF応答
		Map<String, String> response = new HashMap<String, String>();
		//ジョブ作成JMF発行
		response = this.createJobCommandJMF(ruleEngineSetup);
		// 正常にコマンドを発行できた場合
		// 正常にジョブを生成した場合は応答JMFがない
		if(response.isEmpty() || NORMAL_RESPONSE_CODE.equals(response.get("RESPONSE_CODE")))
		{
			// 登録JMF発行
			response = this.registerContentCommandJMF(ruleEngineSetup, inputFileInfo);
		}
		// Content is registered only when job creation returned an empty map or RESPONSE_CODE "6";
		// otherwise the creation error map is returned and registration is skipped.
		return response;
	}

	/**
	 * JMF送信
	 *
	 * @return 応答JMF文字列
	 */
	private String sendJMF(Object createCommandJMF, String sendURL) throws Exception
	{
		// The command must be a Message, or the cast fails. It is wrapped alone in a JMFRoot
		// carrying mSenderID, exported to text and posted, and PlayClient's reply text is returned
		// unparsed.
		String responseJMF = null;
		JMFRoot sendingJMFRoot = new JMFRoot();

		sendingJMFRoot.addMessageList((Message) createCommandJMF);
		sendingJMFRoot.setSenderID(this.mSenderID);
		responseJMF = sendingJMFRoot.exportJMFString();
		responseJMF = PlayClient.send(responseJMF, sendURL, true);

		return responseJMF;
	}

	/**
	 * JMF受信
	 *
	 * @return 応答メッセージ
	 */
	private Response receiveJMF(String stringJMF) throws RuleEngineException
	{
		// メソッド名
		String METHOD_NAME = "receiveJMF";

		// A reply that fails to import raises RuleEngineException with a 9999 map, which the
		// command methods return as their result. Otherwise the first message is cast to Response.
		JMFRoot receivedJMFRoot = new JMFRoot();

		// JMFデータをJMF送信クラスにセット
        if (! receivedJMFRoot.importJMFString(stringJMF))
        {
        	// エラーデータを生成
			Map<String, String> errorData = new HashMap<String, String>();
			errorData.put("ERROR_CODE", "9999");
			errorData.put("CLASS_NAME", CLASS_NAME);
			errorData.put("METHOD_NAME", METHOD_NAME);
			errorData.put("MESSAGE", "Faild to receive JMF. ");
        	throw new RuleEngineException(errorData);
        }

        return (Response)receivedJMFRoot.getMessageList().get(0);
	}
}
