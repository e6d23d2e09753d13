/*
 * Builds and sends a shoot-output-ticket JMF command to the jci service for each proof action
 * target of a job, and reports progress and an overall result. setArgumentList must run first: it
 * copies a positional argument list into the fields and, once the server URL and job name are set,
 * asks the job model finder for the job root. run then walks the targets in order. For each one it
 * writes an operation log, optionally locks the target's documents through the gatekeeper, builds
 * the JMF with makeCommandScrShootOutputTicketJMFString, releases the lock and submits. Failed
 * targets are collected and attached to an ABORTED response detail.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrShootOutputTicket;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrOutputOption;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrOutputVersion;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrOutputVersionOption;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrPageRange;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrShootOutputTicketParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrTicketPublishingTarget;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProofActionTarget;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.TicketPublishingTarget;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.client.accsessor.GatekeeperAccessor;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 出力チケット発行を行うコマンドを発行するクラス<br>
 * [説明]<br>
 * 　指定されたシートの出力チケット発行を行う
 *
 */
public class ShootOutputTicketResponse extends AbstractJobResponse {
	
	/** クラス名 */
	private static final String CLASS_NAME = "ShootOutputTicketResponse";
	
	/**
	 * サービス名。<br>
	 * ｢/jci｣を表す文字列
	 */
	private static final String ALIAS_JCI = "jci";
	
	/**
	 * プロトコル<br>
	 * ｢http://｣を表す文字列
	 */
	private static final String HTTP_PROTOCOL = "http://";
	
	/**
	 * URLセパレータ<br>
	 * ｢/｣を表す文字
	 */
	private static final char URL_SEPARATOR = '/';
	
	/**
	 * IPとポート番号セパレータ<br>
	 * ｢:｣を表す文字
	 */
	private static final char IP_SEPARATOR = ':';

	/** jciのURL */
	private String mServerURL;
	/** JobID */
	private String mJobID;
	/** ジョブ名 */
	private String mJobName;
	/** JIRクライアント名 */
	private String mOperatorName;
	/**
	 *   チケット種別<br>
	 * Preflight：プリフライト<br>
	 * InputTicket：インプットチケット<br>
	 * OutputTicket：アウトプットチケット
	 */
	private String mTicketPath;
	/** プロセスグループ名 */
	private String mProcessGroup;
	/** ActionTarget */
	private ProofActionTarget[] mProofActionTargetArray;
	/** SenderID */
	private String mSenderID;
	/** コメント */
	private String mComment;
	/** SenderName<br> */
	private String mSenderName = null;
	/** ScrPageRange<br> */
	private List<ScrPageRange> mScrPageRangeList;
	/**
	 * SenderIP<br>
	 * 操作したクライアントのIPアドレス。
	 */
	private String mSenderIP = null;
	/**
	 * セクション番号をキーにもつSectionPropertyのMap。<br>
	 * ロック判定で文書名を求めるときに必要となる。
	 */
	private Map<Integer, SectionProperty> mSectionPropertyMap;
	/**
	 * プロダクト名<br>
	 * appendix.xmlを参照
	 */
	private String mProductName = null;
	/**
	 * 割り付けのないページの出力の有無<br>
	 * falseの場合はブランクページ、元のPDFに割り付けのないページも出力<br>
	 * trueの場合は元のPDFから印刷対象ページ画像を切り出して出力
	 */
	private Boolean mOutputNotAssignedPage = null;
	/**
	 * ロックを使うか否か<br>
	 * true：使う
	 * false：使わない（省略も可）
	 */
	private Boolean mVersioning;
	/**
	 * instanceの文字列<br>
	 * 工程履歴情報の一つ<br>
	 * lockを使う場合、ロック判定用に使用
	 */
	private String[] mHexUnicodeArray;
	/**
	 * ジョブ実体のString<br>
	 * ProofActionTargetにはジョブのフォルダ名が無いため
	 */
	private String mJobRootURLString;
	
	/** 出力チケットの送り先指定 */
	private TicketPublishingTarget mTicketPublishingTarget = null;

	/**
	 *  引数セット<br>
	 * [説明]<br>
	 * 　引数のListから各メンバ変数を設定する。
	 *
	 * @param argList
	 *            引数のList
	 */
	@Override
	public void setArgumentList(@SuppressWarnings("rawtypes") List argList) {
//Todo：このようなダウンキャストは、動作不定となる要因となる。対策不要とせず、適切な対応を行うこと。
//　　 ：JobCommanderとのI/F Conventionにて決定されている手順であるため対策不要とする。
		// 引数が不正な場合
		int argList_count = null == argList ? 0 : argList.size();
		// Indexes 0 to 7 are mandatory; 8 to 17 are optional and are read only while the list is
		// long enough, so a list of exactly 8 leaves mVersioning, the section map, the comment and
		// every later field null.
		if (8 > argList_count) {
			throw new IllegalArgumentException("short arguments");
		}
		mServerURL = (String)argList.get(0) + ALIAS_JCI;
		mJobID = (String)argList.get(1);
		mJobName = (String)argList.get(2);
		mOperatorName = (String)argList.get(3);
		mTicketPath = (String)argList.get(4);
		mProcessGroup = (String)argList.get(5);
		mProofActionTargetArray = (ProofActionTarget[])argList.get(6);
		mSenderID = (String)argList.get(7);
		if (8 < argList_count) {
			mVersioning = (Boolean)argList.get(8);
		}
		if (9 < argList_count) {
			mSectionPropertyMap = (Map<Integer, SectionProperty>)argList.get(9);
		}
		if (10 < argList_count) {
			mHexUnicodeArray = (String[])argList.get(10);
		}
		if (11 < argList_count) {
			mComment = (String)argList.get(11);
		}

		// It runs here because it needs only mServerURL and mJobName; it queries the finder and
		// leaves the field null if no job of this name is found or the query throws
		// JobModelFinderException.
		mJobRootURLString = getJobroot();
		if (12 < argList_count) {
			this.mSenderName = (String)argList.get(12);
		}
		if (13 < argList_count) {
			this.mScrPageRangeList = (List<ScrPageRange>)argList.get(13);
		}
		if (14 < argList_count) {
			this.mSenderIP = (String)argList.get(14);
		}
		if (15 < argList_count) {
			  mProductName = (String)argList.get(15);
		}
		if (16 < argList_count) {
			mOutputNotAssignedPage = (Boolean)argList.get(16);
		}
		if (17 < argList_count) {
			mTicketPublishingTarget = (TicketPublishingTarget)argList.get(17);
		}
	}

	/**
	 *  [説明]<br>
	 *  引数のデータをもとに作成されたJMFを発行します。
	 */
	public void run() {

		// ProgressDetailを作成してリストに格納する
		ProgressDetail progressDetail = new ProgressDetail(CLASS_NAME);
		// The progress object is added before the loop and its percent is updated in place while
		// targets are processed.
		mProgressDetailList.add(progressDetail);

		// 結果の詳細を保持するための変数
		ResponseDetail responseDetail = null;
		// 失敗した出力アクションを保持するためのリスト
		List<ProofActionTarget> resultList = new ArrayList<ProofActionTarget>();

		// すべてのアクションを実行する
		int targetCount = mProofActionTargetArray.length;
		// An empty target array skips the loop and ends COMPLETED with no failures.
		for (int count = 0; count < targetCount; count++) {
			// キャンセル判定
			if (mPhase == PHASE_CANCEL) {
				// After break, the remaining targets are not processed. Because the detail is set,
				// the block below is skipped, so this CANCELED detail is the one added.
				mStatus = JobResponseInterface.Status.CANCELED;
				responseDetail = new ResponseDetail(CLASS_NAME,
						ResponseDetail.EventType.CANCELED);

				break;
			}
			
			// The log is written for every target the loop reaches, before the lock check, so a
			// target that later fails still appears in the operation log.
			writeOperationLog(mProofActionTargetArray[count]);

			// A null mVersioning counts as false, so only TRUE turns on locking. A failed lock,
			// including a target whose surfaces map to no document, marks the target failed. It
			// also skips JMF creation, submission and this target's progress update.
			if ((null != mVersioning) && mVersioning) {
				// チケットを出力しようとするコンテンツのロック判定
				// ロックが取得できない場合は失敗とする
				if (!checkContentLock("Lock", count)) {
					resultList.add(mProofActionTargetArray[count]);
					continue;
				}
			}

			// JMF生成
			String scrShootOutputTicketJMFString = makeCommandScrShootOutputTicketJMFString(count);

			// The unlock request is built from the same document lookup as the lock and its result
			// is ignored; it is sent after the JMF string is built but before submission.
			if ((null != mVersioning) && mVersioning) {
				// ロックを解除
				checkContentLock("Unlock", count);
			}

			// JMF発行
			String responseJMFString = submitJMF(scrShootOutputTicketJMFString,
					mServerURL);
			// returnCodeの解析
			int returnCode = getReturnCodeFromResponseJMF(responseJMFString);

			// reutnCodeを判定
			if (0 != returnCode) {
				// returnCodeが失敗の場合
				resultList.add(mProofActionTargetArray[count]);
			}

			// This uses integer arithmetic: with 3 targets the percent goes 33, 66, 100, and
			// multiplying before dividing makes the last value exactly 100.
			progressDetail.setPercent((100 * (count + 1) / targetCount));
		}

		// Only a run that was not cancelled in the loop reaches here without a detail. It is moved
		// to -2 and the outcome is taken from resultList.
		if (null == responseDetail) {
			mPhase = PHASE_FINISHED;

			// resultListからresponseDetailを生成
			if (0 == resultList.size()) {
				// resultListに何も格納されていない場合
				mStatus = JobResponseInterface.Status.COMPLETED;
				responseDetail = new ResponseDetail(CLASS_NAME,
						ResponseDetail.EventType.NORMAL);
			} else {
				// resultListにエントリが存在する場合
				mStatus = JobResponseInterface.Status.ABORTED;
				responseDetail = new ResponseDetail(CLASS_NAME,
						ResponseDetail.EventType.ABORTED);
				// The extension list carries the failed ProofActionTarget objects in loop order.
				responseDetail.setExtensionList(resultList);
			}
		}
		// Exactly one detail is added per run: CANCELED, NORMAL or ABORTED.
		mResponseDetailList.add(responseDetail);
	}

	/**
	 *
	 * [説明] ScrShootOutputTicketParamsを作成、それをもとにJMF文字列を作成する。
	 *
	 */
	private String makeCommandScrShootOutputTicketJMFString(int count) {
		// CommandScrShootOutputTicket を作成
		// ScrJobOperationParams
		ScrJobOperationParams scrJobOperationParams = new ScrJobOperationParams();
		// These are the job-level identifiers shared by every target's command; only
		// ScrShootOutputTicketParams varies with count.
		scrJobOperationParams.setJobID(mJobID);
		scrJobOperationParams.setJobName(mJobName);
		scrJobOperationParams.setOperatorName(mOperatorName);

		// 引数のオペレーションに対応したScrShootOutputTicketParams
		// チケットパス
		ScrShootOutputTicketParams scrShootOutputTicketParams = new ScrShootOutputTicketParams();
		scrShootOutputTicketParams.setTicketPath(mTicketPath);
		// プロセスグループ名
		scrShootOutputTicketParams.setProcessGroup(mProcessGroup);
		// ProductName
		//appendix.xmlの<product name=”aaa”/>
		scrShootOutputTicketParams.setProductName(mProductName);
		// 出力アクションの対象であるセクションに関連する情報をセットする。
		// ローカルインプリID
		scrShootOutputTicketParams.setLocalImpName(mProofActionTargetArray[count]
				.getLocalImpName());
		// アウトプットワークフローPART参照ID
		scrShootOutputTicketParams.setOutputWorkFlowPartRefID(mProofActionTargetArray[count]
				.getOutputWorkFlowPartID());
		// セクション番号
		scrShootOutputTicketParams.setSectionNumber(mProofActionTargetArray[count]
				.getSectionNumber());
		// セクション名
		scrShootOutputTicketParams.setSectionName(mProofActionTargetArray[count].getSectionName());
		// SurfaceID
		scrShootOutputTicketParams.setSurfaceIDs(mProofActionTargetArray[count]
				.getActionSurfaceIDString());
		// OutputNotAssignedPage
		scrShootOutputTicketParams.setOutputNotAssignedPage(mOutputNotAssignedPage);

		// The version option is attached whenever mVersioning was supplied, even when it is false;
		// each mHexUnicodeArray entry becomes one ScrOutputVersion, in array order.
		if (null != mVersioning) {
			ScrOutputVersionOption oo = new ScrOutputVersionOption();
			oo.setVersioning(mVersioning);
			if (null != mHexUnicodeArray) {
				for (String hexUni: mHexUnicodeArray) {
					ScrOutputVersion o = new ScrOutputVersion();
					o.setHexUnicode(hexUni);
					oo.addOutputVersion(o);
				}
			}
			scrShootOutputTicketParams.setScrOutputVersionOption(oo);
		}

		// A page range list, even an empty one, switches the target type to Page; without one the
		// target type is left as the params object sets it.
		if (null != mScrPageRangeList) {
			for (ScrPageRange pr: mScrPageRangeList) {
				scrShootOutputTicketParams.addScrPageRange(pr);
			}
			scrShootOutputTicketParams.setTargetType(ScrShootOutputTicketParams.TargetType.Page);
		}

		// Product and host are always copied, but the load balancing group is copied only when it
		// is non-null.
		if (null != mTicketPublishingTarget) {
			ScrTicketPublishingTarget scrTicketPublishingTarget = new ScrTicketPublishingTarget();
			scrTicketPublishingTarget.setProduct(mTicketPublishingTarget.getProduct());
			scrTicketPublishingTarget.setHost(mTicketPublishingTarget.getHost());
			String lbg = mTicketPublishingTarget.getLoadBalancingGroup();
			if (null != lbg) {
				scrTicketPublishingTarget.setLoadBalancingGroup(lbg);
			}
			scrShootOutputTicketParams.setScrTicketPublishingTarget(scrTicketPublishingTarget);
		}

		// コメント指定があればセットする
		if (null != mComment) {
			ScrOutputOption scrOutputOption = new ScrOutputOption();
			scrOutputOption.setComment(mComment);
			scrShootOutputTicketParams.setScrOutputOption(scrOutputOption);
		}

		// CommandからJMFString化
		CommandScrShootOutputTicket scrShootOutputTicket = new CommandScrShootOutputTicket();
		scrShootOutputTicket.setScrJobOperationParams(scrJobOperationParams);
		scrShootOutputTicket.setScrShootOutputTicketParams(scrShootOutputTicketParams);

		JMFRoot jmfRoot = new JMFRoot();
		jmfRoot.addMessageList(scrShootOutputTicket);
		jmfRoot.setSenderID(mSenderID);

		// An explicit sender name from argument 12 takes precedence; otherwise the server-wide JMF
		// sender name from FlcConfigMap is used.
		if (mSenderName != null) {
			jmfRoot.setScrSenderName(mSenderName);
		} else {
			jmfRoot.setScrSenderName(FlcConfigMap.getServerJMFSenderName());
		}

		return jmfRoot.exportJMFString();
	}

	/**
	 * 　serverURLにあるホスト名とポート番号をもちいて実際の場所を取得
	 * serverURL = "http://" + ホスト名 + ":" + ポート番号 + "/" + "jci"
	 * @return 　ジョブの実体
	 */
	private String getJobroot() {

		String funcName = "getJobroot";
		try {
			// DocFinderクライアントの生成
			int startSub = mServerURL.indexOf(HTTP_PROTOCOL) + HTTP_PROTOCOL.length();
			String ipAddress = mServerURL.substring(startSub,mServerURL.indexOf(IP_SEPARATOR, startSub));
			String port = mServerURL.substring(mServerURL.indexOf(IP_SEPARATOR, startSub) + 1,mServerURL.indexOf(URL_SEPARATOR + ALIAS_JCI, startSub));

			// JobModelClientの生成
			JobModelFinderClient jobModelClient = new JobModelFinderClient();
			jobModelClient.setIPAddress(ipAddress);
			jobModelClient.setPort(port);

			// finder検索
			JobList doc = jobModelClient.findJobList();
			// This is a linear search by exact job name: the first summary with a matching name
			// supplies the job root, and no match falls through to the error log and null.
			for (int i = 0; i < doc.sizeJobSummary(); i++) {
				if (doc.getJobSummary(i).getJobName().equals(mJobName)) {
					return doc.getJobSummary(i).getJobRoot();
				}
			}
		} catch (JobModelFinderException e) {
			e.printStackTrace();
		}

		// 失敗したことのログ出力
		LoggerHolder.getLogger().error(new LogMessage("get jobroot faild",
				funcName, CLASS_NAME));
		return null;
	}

	/**
	 * コンテンツのロック判定
	 * @param requestType リクエスト種別
	 * @param count 対象アクションの位置
	 * @return 
	 */
	private boolean checkContentLock(String requestType, int count) {

		String funcName = "checkContentLock(String,int)";
		try {
			// Documents are found in two steps: surface IDs become page numbers via the section's
			// surface list XML, then page numbers become document names via mSectionPropertyMap.
			ArrayList<String> pageNumberList = getUsePageList(count);
			ArrayList<String> usingDocList = getDocmentNameList(pageNumberList, count);

			// Finding no document to lock is reported as false, which run treats as a failed
			// target.
			if ((usingDocList == null) || usingDocList.isEmpty()) {
				// 印刷対象のコンテンツなし
				return false;
			}
			String[] fileName = new String[usingDocList.size()];
			String[] lockMode = new String[usingDocList.size()];
			// Every entry's mode is "Lock" whatever requestType is; only requestType distinguishes
			// a lock request from an unlock request.
			Arrays.fill(lockMode, "Lock");

			// urlBase is mServerURL with the trailing "jci" cut off, so it keeps the same scheme,
			// host and port.
			String urlBase = mServerURL.substring(0, mServerURL.lastIndexOf(ALIAS_JCI));
			for (int pc = 0; pc < usingDocList.size(); pc++) {
				// Each path joins the job root resolved in setArgumentList with the document's
				// path inside the job folder.
				fileName[pc] = mJobRootURLString + URL_SEPARATOR + JobFolderStructure.getDocFilenamePath(mJobName, usingDocList.get(pc));
			}

			// 指定されたリクエスト種別でロック・ロック解除を行う
			gatekeeperAccess(urlBase, new RequestData(mOperatorName, mSenderID, requestType, fileName, lockMode, "client", null, null, null, null));
		} catch (Exception e) {
			// Any exception here is logged as a warning and turned into false, whether it comes
			// from reading the surface list, parsing a page number or the gatekeeper call.
			e.printStackTrace();
			LoggerHolder.getLogger().warning(new LogMessage(e.getMessage(), funcName, CLASS_NAME));
			return false;
		}

		// 正常終了
		return true;
	}

	/**
	 * 印刷対象のページ番号一覧を作成
	 * @param count
	 * @return
	 * @throws Exception
	 */
	private ArrayList<String> getUsePageList(int count) throws Exception {

		// SurfaceList URL
		String surfaceListURL = mJobRootURLString+ URL_SEPARATOR + JobFolderStructure.getExtensionSurfacelistXmlPath(mJobName,
				mProductName, mProofActionTargetArray[count].getSectionName(),
						mProofActionTargetArray[count].getOutputWorkFlowPartID());
		// 読み込みファイル
		FileMgr.ReceptionFile receptionFile = null;
		// アクションを実行する対象のSurfacesID
		Integer[] surfaceIDs = mProofActionTargetArray[count].getActionSurfaceIDArray();
		// Listに変換
		ArrayList<Integer> listSrcfaceid = new ArrayList<Integer>();
		int listCount;
		// The array is copied into a list so that contains can test each surface entry's ID.
		for (listCount=0; listCount<surfaceIDs.length; listCount++) {
			listSrcfaceid.add(surfaceIDs[listCount]);
		}


		receptionFile = FileMgr.getResource(new URL(surfaceListURL), true);
		// SurfaceListDocument作成
		SurfaceList surfaceList = (SurfaceList) new XMLManagerForSurfaceList().
		read(receptionFile);

		// 該当ページから目的サーフェスに該当するものを見つける。
		ArrayList<String> objectPageList = new ArrayList<String>();
		int CountUsePage;

		// Entries whose surface ID is not among the target's surfaces are skipped; the pages of
		// the rest are appended in entry order, and duplicates are kept.
		for (CountUsePage = 0; CountUsePage < surfaceList.sizeSurfaceEntry(); CountUsePage++) {

			// 条件 目的のシートに該当していないものは除く
			if (!listSrcfaceid.contains(surfaceList.getSurfaceEntry(CountUsePage).getSurfaceID())){
				continue;
			}
			// 該当ページエントリを取得
			String usePageEntry = surfaceList.getSurfaceEntry(CountUsePage).getPages();

			// 該当ページを取得
			// １ページの場合
			if (-1 == usePageEntry.indexOf(" ")) {
				objectPageList.add(usePageEntry);
			// ２ページ以上の場合
			} else {
				// The pages string is split on single spaces: "7" gives "7", while "3 4 5" adds
				// "3" and then "4", and the last token "5" is added once no space remains.
				int indexNext = usePageEntry.indexOf(" ");
				while (-1 != indexNext) {
					objectPageList.add(usePageEntry.substring(0, indexNext));
					usePageEntry = usePageEntry.substring(indexNext + 1);
					indexNext= usePageEntry.indexOf(" ");
					if (-1 == indexNext) {
						objectPageList.add(usePageEntry);
					}

				}
			}
		}
		return objectPageList;
	}

	/**
	 * ページ一覧から文書名一覧を作成
	 * @param pageNumberList
	 * @param count
	 * @return
	 * @throws Exception
	 */
	private ArrayList<String> getDocmentNameList(ArrayList<String> pageNumberList, int count) throws Exception {

		// 文書名リスト
		ArrayList<String> usingDocList = new ArrayList<String>();

		int sectionNumber = mProofActionTargetArray[count].getSectionNumber();

		// 文書名リストを作成
		for (String pageNumberStr : pageNumberList) {
			// Each page string must be a decimal integer; otherwise parseInt throws, which ends
			// the whole lock check with false.
			int pageNumber = Integer.parseInt(pageNumberStr);
			String documentName = getAssignedDocumentName(sectionNumber, pageNumber);
			// nullもしくはすでに格納されている場合は格納しない
			if ((null != documentName) && (!usingDocList.contains(documentName))) {
				// 文書名リストへ格納
				usingDocList.add(documentName);
			}
		}
		return usingDocList;
	}
	
	/**
	 * 文書名の取得メソッド
	 * @param sectionNumber セクション番号
	 * @param pageNumber ページ番号
	 * @return 文書名
	 */
	private String getAssignedDocumentName(int sectionNumber, int pageNumber) {
		// A section missing from the map gives null, so its pages contribute no document.
		SectionProperty sectionProperty = mSectionPropertyMap.get(new Integer(sectionNumber));
		if (null == sectionProperty) {
			return null;
		}

		// In a combined section the matching page entry is a reference, so the method recurses
		// into the referenced section and page order and follows chains of combined sections.
		final boolean ISCOMBINE_SECTION = "CombineSection".equals(sectionProperty.getImpositionType());
		
		SectionPageSetting sectionPageSetting = sectionProperty.getSectionPageSetting();
		int sizeSectionPage = sectionPageSetting.sizeSectionPage();
		for (int position = 0; position < sizeSectionPage; position++) {
			SectionPage sectionPage = sectionPageSetting.getSectionPage(position);
			if (pageNumber == sectionPage.getOrder()) {
				if (ISCOMBINE_SECTION) {
					return getAssignedDocumentName(sectionPage.getRefSectionNumber(), sectionPage.getRefPageOrder());
				} else {
					// The first non-blank assigned page supplies the document name. If all of them
					// are blank the loop breaks and null is returned without checking later page
					// entries.
					int sizeAssignedPage = sectionPage.sizeAssignedPage();
					for (int n = 0; n < sizeAssignedPage; n++) {
						AssignedPage assignedPage = sectionPage.getAssignedPage(n);
						if (!assignedPage.getIsBlankPage()) {
							return assignedPage.getDocumentName();
						}
					}
					break;
				}
			}
		}
		return null;
	}
	
	/**
	 * 操作ログの書き込み<br>
	 *
	 * @param proofActionTarget 出力アクションの対象であるセクションに関する情報や、アクションを実行する対象のSurfaceID
	 */
	private void writeOperationLog(ProofActionTarget proofActionTarget) {
		// A new accessor is created on each call. The message is the section name followed by the
		// surface ID string in brackets, and the gatekeeper URL comes from GatekeeperAccessor.
		GatekeeperClientAccessor accessor = new GatekeeperClientAccessor();
		
		//ログメッセージ
		final String[] messages = new String[] {
				proofActionTarget.getSectionName() +
				"[" +
				proofActionTarget.getActionSurfaceIDString() +  "]"
		};		
		
		//ログメッセージタグ
		final String MESSAGE_TAG = "eqlog.Ticket.Publish.Output";

		//ログ種別
		final String LOG_TYPE = "shoot output ticket.";
		// mSenderName and mSenderIP stay null when the argument list had fewer than 13 or 15
		// entries, and they are passed through as they are.
		accessor.writeOperationLog(OperationLogConstant.OPERATION_CATEGORY_JOB,//操作カテゴリ種別:ジョブ操作ログ
		mJobName,//ジョブ名
		proofActionTarget.getSectionName(),//セクション名
		MESSAGE_TAG,//メッセージタグ
		messages,//メッセージリスト
		LOG_TYPE,//ログ種別
		mSenderName,//操作者名
		mSenderIP,//IPアドレス
		GatekeeperAccessor.get_SendURL());//GkURL
	}
}
