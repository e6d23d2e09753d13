/*
 * Handles a JMF command that asks for a new cooperative job. runObject first resets the per-call
 * state. It parses the command into a key/value map plus a list of section maps, then settles the
 * job name: a given name is converted, and a missing one is generated from a format. For
 * AutoBranch templates it checks a section-branch license, then hands the map to JobCreate.
 * Failures post error events as JMF signal notifications over HTTP to the local event recorder and
 * return codes -1, 2, 6 or the JobCreate status. Success writes an operation log. Because the
 * instance fields hold one call's state, runObject is synchronized.
 */
package jp.co.pelvalix.equios.job.flight.operation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.evt.EventInformation;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.part.Comment;
import jp.co.pelvalix.egleg.jmfrw.part.Notification;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.jmfrw.signal.SignalNotification;
import jp.co.pelvalix.egleg.rapi.RapiAccessorHolder;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.egleg.utility.evt.util.TfErrorInfoProcessor;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrCreateCoopJob;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobSpecification;
import jp.co.pelvalix.equios.form.jmfrw.part.Section;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrCreateCoopJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobListMemory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.JobRootEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.JobRootLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.XMLManagerForJobRootLink;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLog;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogMaker;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * <br><br><b>クラス概要</br></b>
 *<br>　JMFのジョブ作成要求を実行するクラスです。<br>
 *
 */
public class JMFJobCreateAccessor implements JCIObjectInterface {

	//Jobの新規作成に失敗した場合に記録されるエラーコード
	public static final String EVENT_CODE_HF_CREATE_FAILD = "60";
	//想定外のエラーとして記録される際のエラーコード
	public static final String EVENT_CODE_UNEXPECTED_ERROR = "69";
	//RiteCreate実行時のエラーコード
	public static final String EVENT_CODE_RITE_CREATE_FAILD = "70";

	//呼び出し元クラス名
	private static final String CLASS_NAME = "JMFJobCreateAccessor";

	//ジョブ登録時に必要なデータ
	private String mJobName = new String();

	//ジョブ登録時に変換されたジョブ名
	private String mConvertJobName = new String();

	//ジョブ登録時に使用されるMap。
	private Map mJobCreateDataMap = new HashMap();

	/**
	 * Keys of mJobCreateDataMap, which parse fills and runObject passes to JobCreate.execute.
	 */
	protected static final String KEY_USER_NAME = "UserName";

	protected static final String KEY_JOB_NAME = "JobName";
	protected static final String KEY_JOB_ROOT_NAME = "JobRootName";
	protected static final String KEY_TEMPLATE_NAME = "TemplateName";
	protected static final String KEY_COOP_TYPE = "CoopType";
	protected static final String KEY_WAIT_RESPONSE = "IsWaitResponse";
	protected static final String KEY_NOTIFY_URL = "NotifyURL";
	protected static final String KEY_PRIORITY = "Priority";
	protected static final String KEY_AMOUNT = "Amount";
	protected static final String KEY_ORDER_ID = "OrderID";
	protected static final String KEY_CUSTOMER = "Customer";
	protected static final String KEY_KEYWORD1 = "Keyword1";
	protected static final String KEY_KEYWORD2 = "Keyword2";
	protected static final String KEY_COMMENT = "Comment";
	protected static final String KEY_COLOR_LABEL = "ColorLabel";
	protected static final String KEY_DUE_DATE = "DueDate";

	/**
	 * Key under which the whole list of per-section maps is stored in the data map.
	 */
	protected static final String KEY_SECTION_ELEMENT_LIST = "SectionElementList";

	/**
	 * One map per Section of the command, built by parse; initialize replaces this list so
	 * sections from an earlier call are not carried into the next one.
	 */
	private List<Map> mSectionMapList = new ArrayList<Map>();

	/**
	 * Keys inside each per-section map built by parse.
	 */
	protected static final String KEYSECTION_SECTION_NAME = "SectionName";
	protected static final String KEYSECTION_SECTION_INDEX = "SectionIndex";
	protected static final String KEYSECTION_NPAGES = "NPages";
	protected static final String KEYSECTION_PAGE_SIZE = "PageSize";
	protected static final String KEYSECTION_BINDING_DIRECTION = "BindingDirection";
	protected static final String KEYSECTION_BINDING_TYPE = "BindingType";

	//ジョブ作成時に該当するReference Id 
	private String mRefID = new String();

	// ジョブ作成ステータス：成功
	private static final Integer STATUS_SUCCESS = new Integer(0);

	// イベントエラー情報ファイル  
	private File mCreateJobEventErrorFile;

	//送信元IP
	private String mSenderIP;
	//送信元ID
	private String mSenderID;
	//送信先URL
	private String mEventRecorderURL;

	//イベントに記録するApplication名
	private String mApplicationName;
	//イベントに記録するOperator名
	private static final String OPERATOR_NAME = "Auto";

	//JobTplHotFolder申請時に使用するApplication名
	private static final String JOB_TPL_APPLICATION_NAME = "HFManager.exe";
	//RemoteApproveSystem申請時に使用するApplication名
	private static final String RITE_APPROVE_APPLICATION_NAME = "RiteApprove";
	//その他申請時に使用するApplication名
    private static final String OTHER_APPLICATION_NAME = "Other";
	//ＭＩＳ申請時に使用するApplication名
	public static final String MIS_APPLICATION_NAME = "MIS";

    /**
     * Keys of the event maps returned by getCreateJobEventList on ConvertJobName and JobCreate;
     * each map yields the error code and extra message passed to registerCreateJobEvent.
     */
    public static final String KEYEVENT_ERROR_CODE = "ErrorCode";
    public static final String KEYEVENT_ADD_MESSAGE = "AddMessage";

	/**
	 * Nothing is set here; initialize sets every per-call field at the start of each runObject.
	 */
	public JMFJobCreateAccessor(){}

	/**
	 * <br><b>runObject</b><br>
	 *　ＪＭＦジョブ作成要求の実行クラス<br>
	 * 
	 * @param message
	 * @return Response
	 */
	@Override
	public synchronized Response runObject(Message message) {
		// Must run before anything else: it replaces the data map, section list and names from any
		// previous call and sets the error file and recorder URL that registerCreateJobEvent
		// reads.
		initialize();

		// コマンド内容の解析     
		// Mapへデータを格納する
		CommandScrCreateCoopJob command = (CommandScrCreateCoopJob)message;

		//ＪＭＦアプリケーション名の設定 
		setApplicationName(command.getJobSpecification().getCoopType());

		// The response is made before parsing so that every exit path below can fill it through
		// createResponse.
		ResponseScrCreateCoopJob response =
			(ResponseScrCreateCoopJob) command.makeResponse();
		// parse still fills the map with everything it read and only reports whether a required
		// value was missing, so no further step runs on false.
		boolean parseResult = parse(command);
		if (!parseResult) {

			// Without a usable JobName, the name format is used instead, so the response and event
			// carry some name.
			if (mJobName == null || mJobName.equals("")) {
				mJobName = mConvertJobName;
			}

			// 想定外のエラー
			String errorCode = EVENT_CODE_UNEXPECTED_ERROR;
			// Parse failures are reported with code 69 (EVENT_CODE_UNEXPECTED_ERROR).
			String errorMessage = "Faild to analyze create Job command.";

			// Hot-folder requests also put the template name and input content name into the
			// event; other types send neither.
			if (JOB_TPL_APPLICATION_NAME.equals(mApplicationName)) {
				String templateName = command.getJobSpecification().getTemplateName();
				String inputContentName = command.getJobSpecification().getInputContentName();
				registerCreateJobEvent(null, templateName, mApplicationName, OPERATOR_NAME, inputContentName, errorCode, errorMessage);
			} else {
				registerCreateJobEvent(null, null, mApplicationName,OPERATOR_NAME, null, errorCode, errorMessage);
			}

			//パースに失敗しているので、以降の処理は行わない。
			createResponse(response, new Integer(-1));
			// Return code -1 marks a command that could not be parsed; no job is created.
			return response;
		}
		// The same JobCreate is given to ConvertJobName for naming and later runs execute, so both
		// share it.
		JobCreate jobCreate = new JobCreate();
		//キャッチするエラー情報用に保持。
		String inputContentName = command.getJobSpecification().getInputContentName();
		// Read once here for name generation below and for error reports.
		String overRideFmt = command.getJobSpecification().getOverRideFmt();
		String templateName = command.getJobSpecification().getTemplateName();

		// Explicit name path: replaceJobName converts the name, the result overwrites the raw
		// value parse stored under KEY_JOB_NAME, and checkJobName then validates the converted
		// name.
		if (mJobName != null && !mJobName.equals("")) {
			ConvertJobName convertJobName = new ConvertJobName(jobCreate);
			mJobName = convertJobName.replaceJobName(mJobName);

			mJobCreateDataMap.put(KEY_JOB_NAME, mJobName);

			if (!convertJobName.checkJobName(mJobName)) {

				// One event is posted for each error collected during the name check.
				List createJobEventList = convertJobName.getCreateJobEventList();

				for (int i = 0; i < createJobEventList.size(); i++) {
					registerCreateJobEvent(null, null, mApplicationName, OPERATOR_NAME,null, (String) ((Map) createJobEventList.get(i)).get(KEYEVENT_ERROR_CODE),(String) ((Map) createJobEventList.get(i)).get(KEYEVENT_ADD_MESSAGE));
				}

				//取得したJob名のエラーが発生した際は作成は行わない。
				createResponse(response, new Integer(2));
				// Return code 2 means the job name was rejected; no job is created.
				return response;
			}
		} else {
			// No name was given, so createJobName builds one from the format, input content name,
			// template and override format; a null result means generation failed.
			ConvertJobName convertJobName = new ConvertJobName(jobCreate);
			String rtnJobName = convertJobName.createJobName(mConvertJobName, inputContentName, templateName, overRideFmt);
			if (rtnJobName == null) {

				// The raw format string becomes mJobName so that createResponse, called next,
				// reports it as the job name.
				mJobName = command.getJobSpecification().getConvertJobNameFmt();

				// The response is filled before the events are posted; return code 2 is the same
				// as for a rejected explicit name.
				createResponse(response, new Integer(2));

				String hotFolderName = command.getJobSpecification().getTemplateName();
				String cntName = command.getJobSpecification().getInputContentName();

				//エラー内容を保持し、失敗したものをイベントポストする。
				List createJobEventList = convertJobName.getCreateJobEventList();

				for (int i = 0; i < createJobEventList.size(); i++) {
					registerCreateJobEvent(null, hotFolderName,mApplicationName, OPERATOR_NAME, cntName, (String) ((Map) createJobEventList.get(i)).get(KEYEVENT_ERROR_CODE),(String) ((Map) createJobEventList.get(i)).get(KEYEVENT_ADD_MESSAGE));
				}
				return response;
			} else {
				mJobName = rtnJobName;

				// The generated name replaces the null or empty value that parse stored under
				// KEY_JOB_NAME.
				mJobCreateDataMap.put(KEY_JOB_NAME, mJobName);
			}
		}

		Integer result = null;

		// License check: the template list is searched for the summary whose name equals the
		// requested template, and break stops at the first match. If no template matches, no check
		// is made and creation goes ahead.
		JobList jobTplListMemory = JobListMemory.getJobTplListMemory();
		
		for (int i = 0, n = jobTplListMemory.sizeJobSummary(); i < n; i++) {
			JobSummary summary = jobTplListMemory.getJobSummary(i);
			if (summary.getJobName().equals(templateName)) {
				//セクション分割の場合はライセンスの有無チェック
				if (summary.getWorkflowType().equals("AutoBranch")
						&& RapiAccessorHolder.hasRapi("BASE-JOB-SECTION_BRANCH-LIC")==false) {

					// Hot-folder requests report code 60 with template and content names, others
					// code 70; the response gets return code 6.
					String errorMessage = "Not set the BASE-JOB-SECTION_BRANCH-LIC license.";
					if (JOB_TPL_APPLICATION_NAME.equals(mApplicationName)) {
						String hotFolderName = command.getJobSpecification().getTemplateName();
						String cntName = command.getJobSpecification().getInputContentName();
						registerCreateJobEvent(null, hotFolderName, mApplicationName, OPERATOR_NAME, cntName, EVENT_CODE_HF_CREATE_FAILD, errorMessage);
					} else {
						registerCreateJobEvent(null, null, mApplicationName, OPERATOR_NAME, null, EVENT_CODE_RITE_CREATE_FAILD, errorMessage);
					}
					createResponse(response, new Integer(6));
					return response;
				}
				break;
			}
		}
			
		// execute returns a status; only 0 (STATUS_SUCCESS) counts as created, and any other
		// value, including null, takes the failure branch.
		result = jobCreate.execute(mJobCreateDataMap, mRefID);
		if (!STATUS_SUCCESS.equals(result)) {
			// Unlike the earlier failures, these events carry the settled job name.
			List createJobEventList = jobCreate.getCreateJobEventList();
			if (JOB_TPL_APPLICATION_NAME.equals(mApplicationName)) {

				String hotFolderName = command.getJobSpecification().getTemplateName();
				String cntName = command.getJobSpecification().getInputContentName();

				for (int i = 0; i < createJobEventList.size(); i++) {
					registerCreateJobEvent(mJobName, hotFolderName, mApplicationName, OPERATOR_NAME, cntName, (String) ((Map) createJobEventList.get(i)).get(KEYEVENT_ERROR_CODE),(String) ((Map) createJobEventList.get(i)).get(KEYEVENT_ADD_MESSAGE));
				}
			} else {
				for (int i = 0; i < createJobEventList.size(); i++) {
					registerCreateJobEvent(mJobName, null, mApplicationName, OPERATOR_NAME,null, (String) ((Map) createJobEventList.get(i)).get(KEYEVENT_ERROR_CODE),(String) ((Map) createJobEventList.get(i)).get(KEYEVENT_ADD_MESSAGE));
				}
			}
		} else {
			// An operation log is written only after a successful creation, using the command's
			// user name and sender IP.
			writeOperationLog(
				command.getUserInfo().getUserName(),
				message.getScrSenderIP(),
				command.getJobSpecification());
		}

		// The status from execute becomes the return code; createResponse adds a job ID only when
		// it is 0.
		createResponse(response, result);

		//レスポンスを返す
		return response;

	}
	//  -------------------------------------------------------------------------------------------------------------------------
	// コマンドの解析メソッド
	// Command解析結果をMAPに格納する
	//  -------------------------------------------------------------------------------------------------------------------------
	private boolean parse(CommandScrCreateCoopJob command) {
		String methodName = "parse()";

		boolean isAllOk = true;
		// The command ID is kept as the reference ID passed to JobCreate.execute.
		mRefID = command.getID();
		// ＵＳＥＲＮＡＭＥ
		String userName = command.getUserInfo().getUserName();
		// A null user name marks the command as bad, but parsing goes on so every problem is
		// logged and the map is still filled, including the null name.
		if (userName == null) {
			isAllOk = false;
			LoggerHolder.getLogger().warning(
					new LogMessage(	"Illegal Command. (UserName is null)",
							methodName,
							CLASS_NAME));
		}
		mJobCreateDataMap.put(KEY_USER_NAME, userName);

		ScrJobSpecification jobSpec = command.getJobSpecification();

		//      ＪＯＢＮＡＭＥ
		mJobName = jobSpec.getJobName();
		// The test below rejects the command only when the name and the format are both null or
		// empty. For example, name null with format "abc" passes, and name "" with format ""
		// fails.
		mConvertJobName = jobSpec.getConvertJobNameFmt();

		//JobName、JobNameFmtが共に存在しない場合は、エラー
		if ( (mJobName == null && mConvertJobName == null )
		|| ("".equals(mJobName) && mConvertJobName == null)
		|| (mJobName == null && "".equals(mConvertJobName))
		|| ("".equals(mJobName) && "".equals(mConvertJobName)))
		{
			isAllOk = false;
			LoggerHolder.getLogger().warning(new LogMessage("Illegal Command. (JobName is null)", methodName, CLASS_NAME));
		}
		// The raw name is stored here; runObject later overwrites this key with the converted or
		// generated name.
		mJobCreateDataMap.put(KEY_JOB_NAME, mJobName);

		//      ＪＯＢＲＯＯＴ
		String jobRoot = jobSpec.getJobRoot();
		mJobCreateDataMap.put(KEY_JOB_ROOT_NAME, jobRoot);

		//      ＴＥＭＰＬＡＴＥＮＡＭＥ
		String templateName = jobSpec.getTemplateName();
		mJobCreateDataMap.put(KEY_TEMPLATE_NAME, templateName);

		//      ＣＯＯＰＴＹＰＥ
		String cooperateType = jobSpec.getCoopType();
		mJobCreateDataMap.put(KEY_COOP_TYPE, cooperateType);

		//      ＩＳＷＡＩＴＲＥＳＰＯＮＳＥ          
		Boolean isWaitResponse = null;
		// The wait flag is stored as the string "true" or "false", and only when the command
		// carries it.
		if (jobSpec.isWaitResponse() != null) {
			mJobCreateDataMap.put(KEY_WAIT_RESPONSE, jobSpec.isWaitResponse().toString());
		}

		//      ＮＯＴＩＦＹＵＲＬ
		String notifyURL = jobSpec.getNotifyURL();
		mJobCreateDataMap.put(KEY_NOTIFY_URL, notifyURL);

		//      ＰＲＩＯＲＩＴＹ                                             
		String priority = jobSpec.getPriority();
		mJobCreateDataMap.put(KEY_PRIORITY, priority);
		
		//   Amount
		Integer amount = jobSpec.getAmount();
		// A zero or negative amount leaves KEY_AMOUNT out of the map altogether.
		if (amount.intValue() > 0) {
			mJobCreateDataMap.put(KEY_AMOUNT, amount);
		}
		//      ＯＲＤＥＲＩＤ
		String orderID = jobSpec.getOrderID();
		mJobCreateDataMap.put(KEY_ORDER_ID, orderID);
		//      ＣＵＳＴＯＭＥＲ
		String customer = jobSpec.getCustomer();
		mJobCreateDataMap.put(KEY_CUSTOMER, customer);
		//      ＫＥＹＷＯＲＤ１
		String keyword1 = jobSpec.getKeyword1();
		mJobCreateDataMap.put(KEY_KEYWORD1, keyword1);
		//      ＫＥＹＷＯＲＤ２
		String keyword2 = jobSpec.getKeyword2();
		mJobCreateDataMap.put(KEY_KEYWORD2, keyword2);
		//      ＣＯＭＭＥＮＴ
		String comment = jobSpec.getComment();
		mJobCreateDataMap.put(KEY_COMMENT, comment);
		//      ＣＯＬＯＲＬＡＢＥＬ
		String colorLabel = jobSpec.getColorLabel();
		mJobCreateDataMap.put(KEY_COLOR_LABEL, colorLabel);
		//      ＤＵＥＤＡＴＥ
		Long dueDate = jobSpec.getDueDate();
		mJobCreateDataMap.put(KEY_DUE_DATE, dueDate);

		//セクション情報取得
		List sectionList = jobSpec.getSectionList();

		// Each section becomes its own map; page count, page size and binding values are copied
		// without checks.
		for (int i = 0; i < sectionList.size(); i++) {
			Map rtnMap = new HashMap();
			Section section = (Section) sectionList.get(i);
			//      ＳＣＨＳＥＣＴＩＯＮＮＡＭＥ         
			String sheetName = section.getSectionName();
			rtnMap.put(KEYSECTION_SECTION_NAME, sheetName);
			//      ＩＮＮＤＥＸ        
			Integer sectionIdx = section.getSectionIndex();
			rtnMap.put(KEYSECTION_SECTION_INDEX, sectionIdx);

			//sectionNameと、sectionIndexがいずれもnullの場合は、エラーとする
			if (sheetName == null && sectionIdx == null) {
				// A section needs at least a name or an index; one missing both fails the parse
				// but is still added to the list.
				isAllOk = false;
				LoggerHolder.getLogger().warning(
						new LogMessage(	"Illegal Command. (SectionName & SectionIndex is null)",
								methodName,
								CLASS_NAME));
			}
			//      ＮＰＡＧＥＳ        
			rtnMap.put(KEYSECTION_NPAGES, section.getNPages());

			//      ＰＡＧＥＳＩＺＥ
			rtnMap.put(KEYSECTION_PAGE_SIZE, section.getPageSize());

			//      ＢＩＮＤＩＮＧＤＩＲＥＣＴＩＯＮ
			rtnMap.put(KEYSECTION_BINDING_DIRECTION, section.getBindingDirection());

			//      ＢＩＮＤＩＮＧＴＹＰＥ
			rtnMap.put(KEYSECTION_BINDING_TYPE, section.getBindingType());

			mSectionMapList.add(rtnMap);
		}
		// The list is put into the map as the same object, so later additions to mSectionMapList
		// would show through the map.
		mJobCreateDataMap.put(KEY_SECTION_ELEMENT_LIST, mSectionMapList);

		return isAllOk;
	}

	/**
	 * <br><b>createResponse</b><br>
	 * 概　要：レスポンス情報を作成する
	 * 詳　細：<br>
	 * 
	 * @param response 
	 * @param returnCode 	
	 *
	 * @exception なし
	 */
	// --------------------------------------------------------------------------
	// レスポンス情報を作成する
	// --------------------------------------------------------------------------
	private void createResponse(ResponseScrCreateCoopJob response, Integer returnCode) {
		// The job name goes both into the operation params and onto the response itself; the
		// operator name is always empty.
		ScrJobOperationParams oparams = new ScrJobOperationParams();
		oparams.setJobName(mJobName);
		//  ステータス成功の場合のみJobIDを通知する
		if(STATUS_SUCCESS.equals(returnCode)) {
			// getJobID can return null when the name is not found in the job list, so a success
			// response may still lack an ID.
			oparams.setJobID(getJobID());
		}
		oparams.setOperatorName("");
		response.setReturnCode(returnCode);
		response.setJobName(mJobName);
		response.setScrJobOperationParams(oparams);
		return;
	}

	//----------------------------------------------------------------------------
	//         初期化処理
	// このクラス内で使用する変数類を初期化する。
	//---------------------------------------------------------------------------
	private void initialize() {
		// New objects each call, because the previous map and list were handed to JobCreate and
		// must not be reused; mApplicationName is not reset here.
		mJobCreateDataMap   = new HashMap();
		mSectionMapList = new ArrayList<Map>();
		mJobName         = new String();
		mConvertJobName = new String();

		// イベントエラー情報ファイル
		mCreateJobEventErrorFile =
			new File(
				EventInformation.getErrorFileDir(),
				"EG_FlowCenterEvent.txt");
		
		// イベント送信元・送信先の設定
		mSenderIP  = FlcConfigMap.getIPAdress();
		mSenderID = "JMFJobCreateAccessor";
		mEventRecorderURL = "http://" + mSenderIP + ':' + FlcConfigMap.getEQPortNo() + "/flc";
	}

	/**
	 * <br><b>getJobID</b><br>
	 * 概　要：JobIDを取得する<br>
	 * 詳　細：Joblistからジョブ名を元に該当するJobIDを取得する<br>
	 * 
	 * @param なし
	 * @return String
	 * @exception なし
	 */

	private String getJobID() {

		// Stays null if no job matches or if reading the list throws.
		String jobID = null;
		String xmlPath =
			FlcConfigMap.getWorkDir()
				+ File.separator
				+ WorkFolderStructure.getSummaryJobPath()
				+ File.separator
				+ JobFolderStructure.getJoblistXml();
		// The configured parts may contain '/', so it is replaced with the platform separator.
		xmlPath = xmlPath.replace("/", File.separator);

		JobList jobList = null;
		try {
			// joblist.xmlの格納された場所を設定
			File joblistFile = null;

			// The in-memory job list is used when loaded; only when it is absent is joblist.xml
			// read from disk.
			if (JobListMemory.getJoblistMemory() != null) {
				jobList = JobListMemory.getJoblistMemory();
			} else {
				//オフライン用処理。joblist.xmlを直接参照。
				XMLManagerForJobList manager = new XMLManagerForJobList();
				joblistFile = new File(	xmlPath);
				jobList = (JobList) manager.read(joblistFile);
			}

			// The first summary whose name equals mJobName wins, so if names repeat, the earliest
			// entry's ID is returned.
			for (int i = 0; i < jobList.sizeJobSummary(); i++) {
				JobSummary summary = jobList.getJobSummary(i);
				if (summary.getJobName().equals(mJobName)) {
					jobID = summary.getJobID();
					break;
				}
			}
		} catch (Exception ex) {

			// The failure is only logged; null is returned and the response goes out without a job
			// ID.
			LoggerHolder.getLogger().warning(
					new LogMessage(	"getJobID Failed. ", "getJobID", CLASS_NAME));
		}
		return jobID;
	}

	/**
	 * <br><b>setApplicationName</b><br>
	 * 概　要：cooperateTypeから対応するアプリケーション名を設定する
	 * 詳　細：cooperateTypeからそれぞれ専用の値を設定。
	 * 　　　　該当しない場合は設定を変更しない。
	 * 
	 * @param String cooperateType
	 * @return なし
	 * @exception なし
	 */
	private void setApplicationName(String cooperateType){
		// Only these three coop types set a name, and MIS_APPLICATION_NAME is never chosen here.
		// Any other value leaves mApplicationName as set by an earlier call, or null on the first
		// call.
		if("JobTplHotFolder".equals(cooperateType)) {
			mApplicationName = JOB_TPL_APPLICATION_NAME;
		} else if("RemoteApproveSystem".equals(cooperateType)){
			mApplicationName = RITE_APPROVE_APPLICATION_NAME;
		} else if("Other".equals(cooperateType)) {
			mApplicationName = OTHER_APPLICATION_NAME;
		}
	}

	/**
	 * <br><b>registerCreateJobEvent</b><br>
	 * 概　要：<br>
	 * 　ジョブ作成イベントをJMFシグナルとして送信する<br>
	 * 
	 * @param jobName
	 * @param hotHolderName
	 * @param applicationName
	 * @param operatorName
	 * @param contentName
	 * @param errorCode
	 * @param message
	 * 
	 */
	//  -------------------------------------------------------------------------------------------------------------------------
	// ジョブ作成イベント登録
	//  -------------------------------------------------------------------------------------------------------------------------
	private void registerCreateJobEvent(String jobName, String hotHolderName, String applicationName, String operatorName, String contentName, String errorCode, String message) {
		// The whole build-and-send runs inside one try, so any failure is logged and swallowed,
		// and the caller still returns its response.
		try {
			// 共通エラークラスからエラー文字列を取得 
			TfErrorInfoProcessor tfErrorInfoProcessor = null;
	
			// The error code is looked up through the event error file, giving a unique code, a
			// title, an error class and optional other and message texts.
			tfErrorInfoProcessor = TfErrorInfoProcessor.getServerErrorInfo(
				mCreateJobEventErrorFile,
				errorCode,
				CLASS_NAME,
				null);
			jp.co.pelvalix.egleg.jmfrw.part.Error error = new jp.co.pelvalix.egleg.jmfrw.part.Error();
			error.setErrorID(String.valueOf(tfErrorInfoProcessor.getUniqueCode()));
			Comment titleComment = new Comment();
			titleComment.setName(Comment.getNameValueTitle());
			titleComment.setText(tfErrorInfoProcessor.getInfo());

			Notification notification = new Notification();
			notification.setType(jp.co.pelvalix.egleg.jmfrw.part.Error.getElementName());
			notification.setClassValue(tfErrorInfoProcessor.getErrorClass());
			notification.setError(error);
			notification.setTitleComment(titleComment);
			Comment detailComment = null;
			// Detail and description comments are added only when the looked-up info has them.
			if (tfErrorInfoProcessor.getOther() != null) {
				detailComment = new Comment();
				detailComment.setName(Comment.getNameValueDetail());
				detailComment.setText(tfErrorInfoProcessor.getOther());
			}
			if (detailComment != null)
				notification.setDetailComment(detailComment);
			Comment descriptionComment = null;
			if (tfErrorInfoProcessor.getMessage() != null) {
				descriptionComment = new Comment();
				descriptionComment.setName(Comment.getNameValueDescription());
				descriptionComment.setText(tfErrorInfoProcessor.getMessage());
			}
			if (descriptionComment != null)
				notification.setDescriptionComment(descriptionComment);
			// Each non-null argument becomes a labelled additional comment, in the order job name,
			// hot folder, operator, application, content and message.
			if (null != jobName) {
				Comment comment = new Comment();
				comment.setName(Comment.getNameValueAdditional());
				comment.setText("[JobName]" + jobName);
				notification.addAdditionalComment(comment);
			}
			if (null != hotHolderName) {
				Comment comment = new Comment();
				comment.setName(Comment.getNameValueAdditional());
				comment.setText("[HotHolderName]:" + hotHolderName);
				notification.addAdditionalComment(comment);
			}
			if (null != operatorName) {
				Comment comment = new Comment();
				comment.setName(Comment.getNameValueAdditional());
				comment.setText("[OperatorName]:" + operatorName);
				notification.addAdditionalComment(comment);
			}
			if (null != applicationName) {
				Comment comment = new Comment();
				comment.setName(Comment.getNameValueAdditional());
				comment.setText("[ApplicationName]:" + applicationName);
				notification.addAdditionalComment(comment);
			}
			if (null != contentName) {
				Comment comment = new Comment();
				comment.setName(Comment.getNameValueAdditional());
				comment.setText("[ContentName]:" + contentName);
				notification.addAdditionalComment(comment);
			}
			if (null != message) {
				Comment comment = new Comment();
				comment.setName(Comment.getNameValueAdditional());
				comment.setText("[Message]:" + message);
				notification.addAdditionalComment(comment);
			}
			// The notification is wrapped in a signal inside a JMF root carrying the sender ID,
			// exported to a string and sent to the event recorder URL.
			SignalNotification signal = new SignalNotification();
			signal.setNotification(notification);
			JMFRoot jmfRoot = new JMFRoot();
			jmfRoot.setSenderID(mSenderID);
			jmfRoot.addMessageList(signal);
			PlayClient.send(jmfRoot.exportJMFString(), mEventRecorderURL);

		} catch (Exception exeception) {
			// Send failures are printed and logged; no retry is made.
			exeception.printStackTrace();
			LoggerHolder.getLogger().error(
					new LogMessage(	"failed to createJobEvent",
									"createJobEvent",
									CLASS_NAME));
		}

	}

	/**
	 * The job's root folder is found through the job root link file; if it cannot be found or
	 * read, no operation log is written.
	 */
	private void writeOperationLog(String operatorID, String operatorIP, ScrJobSpecification jobSpec) {
		String jobRootPath = jobSpec.getJobRoot();

		File jobRoot = null;
		File jobrootlinkFile =
			new File(
				new File(
					FlcConfigMap.getWorkDir(),
					WorkFolderStructure.getSummaryJobPath().replace('/', File.separatorChar)),
				JobFolderStructure.getJobRootLinkXml().replace('/', File.separatorChar));
		XMLManagerForJobRootLink manager = new XMLManagerForJobRootLink();
		JobRootLink jobRootLink;
		try {
			jobRootLink = (JobRootLink) manager.read(jobrootlinkFile);
			int size = jobRootLink.sizeJobRootEntry();
			// A command without a job root uses the link file's auto root.
			if (jobRootPath == null) {
				jobRootPath = jobRootLink.getAutoRoot();
			}

			for (int i = 0; i < size; i++) {
				JobRootEntry entry = jobRootLink.getJobRootEntry(i);
				// The first entry whose root name matches supplies the UNC path used as the job
				// root folder.
				if (jobRootPath.equals(entry.getJobRootName())) {
					jobRoot = new File(entry.getUnc());
					break;
				}
			}
		} catch (Exception ex) {
			// A read failure is only printed; jobRoot stays null, so the method returns below.
			ex.printStackTrace();
		}
		if (null == jobRoot) {
			return;
		}
		String jobName = jobSpec.getJobName();
		// A non-null name from the command is used as sent, not converted; only a null one falls
		// back to the map, which holds the converted or generated name.
		if (jobName == null) {
			jobName = (String) mJobCreateDataMap.get(KEY_JOB_NAME);
		}
		String cooperateType = jobSpec.getCoopType();

		/** 操作ログを構築 */
		OperationLog opeLog = new OperationLog();

		opeLog.setOperatorID(operatorID);
		opeLog.setOperatorIP(operatorIP);
		// The log is stamped with the current time, not the time the command was sent.
		opeLog.setDateByLong(System.currentTimeMillis());
		opeLog.setOperationCategory(OperationLogConstant.OPERATION_CATEGORY_JOB);
		opeLog.setJobName(jobName);
		opeLog.setOperatedObject(cooperateType);
		opeLog.setTitle("eqlog.Job.Create.New.Jmf");
		opeLog.setAdditionalInfo(null);
		opeLog.setMessage("eqlog.Job.Create.New.Jmf");

		// The log entry is written for the new job under the resolved root folder, keyed by the
		// job name chosen above.
		OperationLogMaker.createNewLogForUnregistrationJob(jobRoot, jobName, opeLog);

	}
}
