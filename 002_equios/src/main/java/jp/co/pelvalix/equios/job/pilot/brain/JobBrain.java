/*
 * Receives autopilot signals for a job, reads the job's AutoPilot XML and hands each event type in
 * the signal to a handler for file registration, polish completion, page approval, surface
 * filling, output completion, output approval or docpages edits. Most handlers change job XML
 * files through the same gatekeeper cycle: a Lock request returns a temporary copy, the code edits
 * and writes that copy, an Update with "Overwrite" commits it, and Unlock is sent on failure
 * paths. File registration can first run PP_DocAna.exe for each input file in worker threads,
 * limited by a static counter shared by all instances, and then matches the analysis results
 * against the input workflow conditions. Output ticket publishing walks the ordered
 * OutputWorkFlowParts of a section to decide which surfaces of the next part may start. Flexible
 * and no-imposition sections are rebuilt from the document's page size and page count, and
 * afterwards pageorderlist.xml is resynchronised.
 */
package jp.co.pelvalix.equios.job.pilot.brain;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;

import javax.xml.parsers.ParserConfigurationException;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.AutoAssignOpt;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.InputWorkFlow;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.InputWorkFlowList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.PortalSystem;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.XMLManagerForAutoPilot;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.flight.progress.manager.EQJobSetup;
import jp.co.pelvalix.equios.job.flight.progress.status.type.AutoPageAssign;
import jp.co.pelvalix.equios.job.pilot.brain.impl.InputTicketPublisher;
import jp.co.pelvalix.equios.unit.dmap.docana.DocAnaDataMap;
import jp.co.pelvalix.equios.unit.dmap.docana.rule.DocumentAnalyzingRule;
import jp.co.pelvalix.equios.unit.gk.automation.autoPilot.AutoPilotSignalData;
import jp.co.pelvalix.equios.unit.gk.automation.autoPilot.JobBrainInterface;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxLog;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxSearchInfo;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.net.http.urlsol.URLSolverHolder;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;
import jp.co.pelvalix.egleg.evt.EventMessage;
import jp.co.pelvalix.egleg.evt.EventOriginInfo;
import jp.co.pelvalix.egleg.evt.EventRecorderHolder;
import jp.co.pelvalix.egleg.flc.event.FlcEventMessage;
import jp.co.pelvalix.egleg.flc.pjm.FcSetup;
import jp.co.pelvalix.egleg.flc.pjr.ScrEventDetailsSignalCreator;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.auto.synchroModel.SynchronizeModelUpdater;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperSeverAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WebDavJobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.logic.AssignAppointCreator;
import jp.co.pelvalix.equios.job.body.logic.AssignAppointInformation;
import jp.co.pelvalix.equios.job.body.logic.GetPrinterAndMediaInfo;
import jp.co.pelvalix.equios.job.body.logic.ImpObjectCoordinator;
import jp.co.pelvalix.equios.job.body.logic.OutputWorkflowCtrl;
import jp.co.pelvalix.equios.job.body.logic.PostPressWorkFlow;
import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.XMLManagerForAutoAssign;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.InputCondition;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.InputConditionList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.SatisfyNotification;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.XMLManagerForAutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.XMLManagerForOptionalJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.OutputSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.XMLManagerForOutputSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.XMLManagerForPageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.ApprovalWaitingPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.KeepSurfaceOrderControl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.job.body.nmodel.JobXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.ProductStructureInfo;
import jp.co.pelvalix.equios.job.body.nmodel.ProductXMLAccessor;
import jp.co.pelvalix.equios.job.pilot.brain.impl.OutputTicketPublisher;
import jp.co.pelvalix.equios.unit.dmap.docana.ColorObjectInfo;
import jp.co.pelvalix.equios.unit.dmap.docana.rule.InputFileType;
import jp.co.pelvalix.equios.unit.gk.automation.synchronizeModel.SynchronizeModelSignal;
import jp.co.pelvalix.equios.unit.gk.automation.synchronizeModel.SynchronizeModelSignalData;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.plaf.wapi.WapiException;
import jp.co.pelvalix.swc.plaf.wapi.WinProcess;
import jp.co.pelvalix.swc.security.cam.CommonAccountManager;
import jp.co.pelvalix.swc.util.StrUtil;
import jp.co.pelvalix.swc.util.UnitConverter;

import org.xml.sax.SAXException;

/**
 * Receives autopilot signals for a job and dispatches each event type to its handler. Handlers
 * read and update the job's XML files and publish events or tickets.
 * <p>
 * Decides, from a changed surfacelist.xml, which output workflow parts of the job may run, and
 * issues their output tickets.
 * <p>
 * {@link JobBrain} class is a class that conduct actual process.<br>
 * <br>
 * エンジン AP と Gatekeeper とのブリッジ<br>
 * <p>
 * Decides per input file whether preflight runs and which workflow applies, and updates the job's
 * DocList through GKServlet locking.
 * <p>
 * Evaluates auto-pilot input conditions against document analysis results and raises job events
 * and operation logs for the outcome.
 * <p>
 * ジョブデータに対する機能を提供する
 * <p>
 * EQ-Job実行モジュールのメインとなるクラスです.
 */
@SuppressWarnings("unused")
public class JobBrain implements JobBrainInterface {
	/**
	 * Class name written into most LogMessages of this class; many methods pass the literal
	 * "JobBrain" instead, which is the same text.
	 */
	private static final String CLASS_NAME = "JobBrain";

	/**
	 * Names of the job XML files. getJobRootPath compares against the same names, written as
	 * literals, to decide how many folders to climb from a file to the folder that holds the jobs.
	 */
	private static final String XML_FILENAME_DOCLIST		= "doclist.xml";
	private static final String XML_FILENAME_DOCPAGES	= "docpages.xml";
	private static final String XML_FILENAME_SURFACE		= "surfacelist.xml";
	private static final String XML_FILENAME_SECTION		= "section.xml";
	private static final String XML_FILENAME_JOB			= "job.xml";
	private static final String PATH_SEPARATOR = "/";

	/** Preflight exe名 */
	private static final String PREFLIGHT_EXE_NAME = "PP_DocAna.exe";
	/**
	 * Suffix of the analysis result file; PP_DocAnaExecuter builds the result path with the same
	 * literal, as <output folder>\<input name>.DocAna.
	 */
	private static final String PREFLIGHT_OUTPUT_FILE_NAME = ".DocAna";

	/** PP_DocAna.exeの実行回数 */
	private static Integer sPreflightExecutionCount = 0;

	/** HTTPプロトコル */
	private static final String HTTP_PROTOCOL = "http://";
	/** サーバポート区切り */
	private static final String PORT_SEPARATOR = ":";
	/** JCIエイリアス名 */
	private static final String ALIAS_JCI = "jci";

	/** スペース区切り */
	private static final String SPACE_SEPARATOR = " ";

	/**
	 * ファイルタイプ(PS)
	 */
	private static final String FILE_TYPE_PS = "PS";


	/**
	 * PP_DocAnaのカラーを表す(Spot)
	 */
	private static final String COLOR_SPOT = "spot";

	/**
	 * PP_DocAnaのカラーを表す(Cyan)
	 */
	private static final String COLOR_CYAN = "cyan";

	/**
	 * PP_DocAnaのカラーを表す(Magenta)
	 */
	private static final String COLOR_MAGENTA = "magenta";

	/**
	 * PP_DocAnaのカラーを表す(Yellow)
	 */
	private static final String COLOR_YELLOW = "yellow";

	/**
	 * PP_DocAnaのカラーを表す(Black)
	 */
	private static final String COLOR_BLACK = "black";

	/**
	 * Inputファイルを表す(アウトライン情報付きpdf)
	 */
	private static final String INPUT_FILE_OUTLINE_PDF = "OutlinePDF";

	/**
	 * Inputファイルを表す(ラスタへの変換を付与した画像情報付きpdf)
	 */
	private static final String INPUT_FILE_RIPED_PDF = "RipedPDF";

	/**
	 * Inputファイルを表す(ラスタへの変換を付与した画像情報付きps)
	 */
	private static final String INPUT_FILE_RIPED_PS = "RipedPS";

	/**
	 * Inputファイルを表す(印刷指示ps生成時に生成したps)
	 */
	private static final String INPUT_FILE_EXPORT_PS = "ExportPS";



	/**
	 * {@inheritDoc}
	 */
	public void notifyEvent(AutoPilotSignalData data) {
		// メソッド開始ログ(Verbose)
		LoggerHolder.getLogger().verbose(
				new LogMessage("## start ##", "notifyEvent", CLASS_NAME));

		// The try encloses the whole dispatch loop. An exception thrown by one handler, for
		// example the IllegalArgumentException from receiveOutputCompleted, is logged below, and
		// the remaining event types of the same signal are not processed.
		try {
			// 1. AutoPilotXmlデータの取得
			String target_path = data.get_TargetPath();
			// readAutoPilotXML returns null when the target path is not under the derived job root
			// or when the XML cannot be read; the signal is then dropped without handling any of
			// its events.
			AutoPilotConfig autoPilotXml =
					this.readAutoPilotXML(target_path);
			if (null == autoPilotXml) {
				return;
			}

			// 2. イベントの解析・振り分け
			String[] eventTypes = data.get_EventType();
			// A null event type array gives zero iterations. Event types and event targets are
			// parallel arrays indexed by ii.
			int eventSize = (null == eventTypes) ? 0 : eventTypes.length;
			for (int ii=0;ii<eventSize;ii++) {
				String eventTarget = null;
				// When the target array is null or shorter than the type array, the exception is
				// printed and eventTarget stays null; the matching handler still runs and receives
				// that null.
				try {
					eventTarget = data.get_EventTarget()[ii];
				} catch(Exception e) {
					e.printStackTrace();
				}
				// Event types are matched by exact string equality; an unknown type falls through
				// every branch and is ignored without a log entry.
				String eventType = eventTypes[ii];
				// A. 素材登録
				if ("file_regstration".equals(eventType)){
					// Registers newly added input files; the event target holds one or more file
					// names joined by "==SEPARATOR==".
					this.receiveFileRegistration
						(autoPilotXml, target_path, eventType, eventTarget);
				}
				// B. ポリッシュ完了
				else if ("polished_completed".equals(eventType)){
					// The polish handler is the only one that does not receive the event type; its
					// target has the form "<true|false> <name>".
					this.receivePolishedCompleted
						(autoPilotXml, target_path, eventTarget);
				}
				// C. ページ承認
				else if ("approve_page".equals(eventType)){
					// Page approval; a target of "None" replaces the content of docpages.xml with
					// an empty DocPages.
					this.approvePage
						(autoPilotXml, target_path, eventType, eventTarget);
				}
				// D. 面付け完了
				else if ("surface_filled".equals(eventType)){
					// surface_filled is passed straight to publishOutputTicket with the changed
					// surfacelist path.
					this.receiveSurfaceFilled
						(autoPilotXml, target_path, eventType, eventTarget);
				}
				// E. 出力完了
				else if ("output_completed".equals(eventType)){
					// Output completion; the target starts with "true" or "false", followed by a
					// space and surface IDs.
					this.receiveOutputCompleted
						(autoPilotXml, target_path, eventType, eventTarget);
				}
				// F. 出力承認
				else if ("approve_output".equals(eventType)){
					// Output approval; the target is compared with "Approved" to decide whether
					// approved pages are reassigned and output tickets issued.
					this.approveOutput
						(autoPilotXml, target_path, eventType, eventTarget);
				}
				// G. Docpages編集
				else if ("update_docpages_param".equals(eventType)){
					// Docpages edit; the target is a document name, checked against the docpages
					// folder name before doclist.xml is touched.
					this.receiveUpdateDocpagesParam
						(autoPilotXml, target_path, eventType, eventTarget);
				}
			}
		} catch (Exception e) {
			// The stack trace goes to standard error and a generic error is logged; exceptions
			// raised by handlers are not rethrown to the caller of notifyEvent.
			e.printStackTrace();
			LoggerHolder.getLogger().error(
					new LogMessage("caught unsolved exception",
							"notifyEvent", CLASS_NAME));
		}

		// メソッド終了ログ(Verbose)
		LoggerHolder.getLogger().verbose(
				new LogMessage("## end ##", "notifyEvent", CLASS_NAME));

	}

	/**
	 * AutoPilot.xmlを読み込みオブジェクトを取得します。
	 *
	 * @param inTargetPath パス
	 *
	 * @return パラメータ
	 */
	private AutoPilotConfig readAutoPilotXML(String inTargetPath) {
		// 1. ジョブ名の取得
		String rootPath = this.getJobRootPath(inTargetPath);
		// The job root is derived from the file name at the end of the path; for
		// root\JobA\sub\doclist.xml getJobRootPath climbs three folders and returns "root\". The
		// target path must end in doclist.xml, docpages.xml, surfacelist.xml or job.xml for a root
		// to be found.
		String path = inTargetPath;
		// The prefix test compares lower-case forms, so a root and a path that differ only in
		// letter case still match.
		if (!inTargetPath.toLowerCase().startsWith(rootPath.toLowerCase())) {
			return null;
		}
		// After the root is cut off, the first folder name is the job name: "JobA\sub\doclist.xml"
		// gives "JobA". A path with no separator after the job name makes indexOf return -1 and
		// the substring call throw.
		path = path.substring(rootPath.length());
		String jobName = path.substring(0, path.indexOf(File.separatorChar));

		// 2. xmlファイルの取得
		String xmlPath =
				JobFolderStructure.getAutopilotXmlPath(jobName);
		// rootPath already ends in a separator, so the relative AutoPilot XML path from
		// JobFolderStructure is appended to it directly.
		File xmlFile = new File(rootPath + xmlPath);

		// 3. XMLファイルの読み込み
		AutoPilotConfig rtn = null;
		XMLManagerForAutoPilot xmlManager = new XMLManagerForAutoPilot();
		try {
			// Read errors are logged per exception type and leave rtn null, which notifyEvent
			// treats as "drop the signal".
			Object readObject = xmlManager.read(xmlFile);
			rtn = (AutoPilotConfig)readObject;
		} catch (IOException e) {
			LoggerHolder.getLogger().error(
					new LogMessage("caught IOException : " + xmlFile,
							"readAutoPilotXML(String)", CLASS_NAME));
		} catch (ParserConfigurationException e) {
			LoggerHolder.getLogger().error(
					new LogMessage("caught ParserConfigurationException : "
							+ e.getMessage(), "readAutoPilotXML(String)",
							CLASS_NAME));
		} catch (SAXException e) {
			LoggerHolder.getLogger().error(
					new LogMessage("caught SAXException : "
							+ e.getMessage(), "readAutoPilotXML(String)",
							CLASS_NAME));
		}
		return rtn;
	}

	/**
	 * file_registrationイベントを受け取った際の処理を行います<br>
	 * 設定されたInputWorkFlowに従い処理を行います。<br>
	 * 1. オートマチック処理で実行できるかを判定<br>
	 * 2. InputWorkFlowのドキュメント化の設定がtrueの場合、Preflightを実行しdataMapを取得<br>
	 * 3. 各ターゲットファイルの処理<br>
	 *    a. 各InputWorkFlowで実行できるかどうか判定<br>
	 *    b. 実行できるInputWorkFlowがあればdoclist編集<br>
	 *    c. InputWorkFlow.Notifierで通知<br>
	 *    d. 実行できるInputWorkFlowがなければイベント登録<br>
	 *
	 * @param inAutoPilotXML AutoPilotXMLコンフィグ
	 * @param inTargetPath パス
	 * @param inEventType イベントタイプ
	 * @param inEventTarget イベント対象
	 */
	private void receiveFileRegistration(AutoPilotConfig inAutoPilotXML,
			String inTargetPath, String inEventType, String inEventTarget) {
		String methodName =
			"receiveFileRegistration(AutoPilotConfig, String, String, String)";

		// 1. 素材クラスの準備
		File targetFile = new File(inTargetPath);
		// The job folder is the grandparent of the target file: for root\JobA\x\doclist.xml the
		// job name is "JobA" and the job root path is "root".
		File jobDir = targetFile.getParentFile().getParentFile();
		String jobName = jobDir.getName();
		String jobRootPath = jobDir.getParent();

		// 3. 設定クラスの取得
		InputWorkFlowList inputWorkFlowList =
						inAutoPilotXML.getAutoMainFlow().getInputWorkFlowList();

		// 5. 素材の登録イベントの処理
		String[] eventTargets = inEventTarget.split("==SEPARATOR==");
		// Copied into an ArrayList because executePreflightProcess removes files whose preflight
		// failed from this very list; the list from Arrays.asList has a fixed size and would
		// reject that removal.
		List<String> eventTargetList = new ArrayList<String>();
		eventTargetList.addAll(Arrays.asList(eventTargets));

		// 6. PreflightModuleを実行
		boolean existActiveDocumentalize = false;
		// Stays true only when every enabled dividing workflow seen before the scan ends uses the
		// "NoCheck" validation rule; the first one with another rule clears it and ends the scan.
		boolean isNoCheckValidationRule = true;
		// This scan decides two things before any file is touched: whether preflight runs at all,
		// which needs at least one enabled workflow with DivideDoc set, and which command flag it
		// runs with.
		for (int ii = 0; ii < inputWorkFlowList.sizeInputWorkFlow(); ii++) {
			InputWorkFlow inputWorkFlow = inputWorkFlowList.getInputWorkFlow(ii);

			// ドキュメント化の設定がonになっていた場合
			if (inputWorkFlow.getIsEnable() && inputWorkFlow.getDivideDoc()) {
				existActiveDocumentalize = true;

				// ValidationRuleを参照しNoCheckにチェックしていないものが有る場合
				if (!inputWorkFlow.getInputConditionList().getValidationRule().equals("NoCheck"))
				{
					isNoCheckValidationRule = false;
					break;
				}
			}
		}

		// 6.1 ドキュメント化の設定が無い場合、PreflightModuleは動作させない。
		Map<String, DocAnaDataMap> dataMapMap = null;
		// Without an enabled dividing workflow no analysis is done, dataMapMap stays null, and the
		// file type and condition checks further down are skipped for every file.
		if (existActiveDocumentalize) {
			// The last argument becomes each executer's flag, which adds " -D 1" to the
			// PP_DocAna.exe command line.
			dataMapMap =
					this.executePreflightProcess(inTargetPath, eventTargetList,
							isNoCheckValidationRule);
			// A null result means an analysis result file could not be read, or every file failed
			// preflight; the whole registration then stops for every target, not only for the
			// failed one.
			if (dataMapMap == null) {
				LoggerHolder.getLogger().error(
						new LogMessage("dataMapMap is null", methodName,
								CLASS_NAME));

				return;
			}
		}

		// The array is taken after preflight, so files removed from eventTargetList because their
		// preflight failed are not processed any further.
		String[] targetNames =
				eventTargetList.toArray(new String[0]);

		// 7. DocumentAnalyzingRuleの読み込み
		String filePath = FlcConfigMap.getSystemDir() + File.separator
				+ SystemFolderStructure.getDocumentAnalyzingRulePath();

		// The DocumentAnalyzingRule file is parsed from the system folder on each registration; a
		// parse failure stops processing of all targets before any doclist change.
		DocumentAnalyzingRule dmRule = new DocumentAnalyzingRule();
		boolean result = dmRule.parse(new File(filePath));
		if (result != true) {
			LoggerHolder.getLogger()
					.error(
							new LogMessage(
									"Read DocumentAnalyzingRule.xml is Failed",
									methodName, CLASS_NAME));
			return;
		}

		for (int ii = 0; ii < targetNames.length; ii++) {

			// オートマチックで実行できるInputWorkFlowが有るかを判定する
			boolean isAutoExecutable = false;
			String targetName = targetNames[ii];

			// With preflight active, checkExecutableInputFileType may register an event and return
			// false; that file is then skipped completely, with no doclist update and no 12004
			// event.
			if (!existActiveDocumentalize || null == dataMapMap ||
			        this.checkExecutableInputFileType(dataMapMap.get(targetName), jobName, targetName)) {

				// 対象セクション名を取得
				String[] sectionNames =
						getTargetSectionName(jobRootPath, jobName, targetNames[ii]);

				// Workflows are tried in list order, and the break further down stops at the first
				// enabled one that passes its checks, so at most one workflow is applied per file.
				for (int jj = 0; jj < inputWorkFlowList.sizeInputWorkFlow(); jj++) {
					InputWorkFlow inputWorkFlow =
							inputWorkFlowList.getInputWorkFlow(jj);
					if (!inputWorkFlow.getIsEnable()) {
						continue;
					}
					// ドキュメント化の設定が設定された場合
					// チェックが通ったInputWorkFlowしか処理の対象にしない。
					if (existActiveDocumentalize &&
							(null == dataMapMap ||
							!this.checkExecutableInputWorkFlow(
									inputWorkFlow, targetName, sectionNames, dataMapMap.get(targetNames[ii]), dmRule))) {
						// A workflow whose input conditions fail against this file's analysis
						// result is passed over and the next one is tried.
						continue;
					}
					// 実行可能なワークフローが有った場合
					// オペログの出力
					String[] opLog = new String[3];
					opLog[0] = targetName;					// 入力素材名
					opLog[1] = inputWorkFlow.getTargetID();	// オペレータ名
					opLog[2] = String.valueOf(inputWorkFlow.getID());	// ワークフローID

					this.writeOperationLog(
							jobName, jobName, "eqlog.Ticket.Select.Input.Auto", opLog);

					// updateDocListXml returns false only when doclist.xml cannot be locked; that
					// return ends processing of this file and of all later files in the event.
					boolean setDividing = this.updateDocListXml(
							inTargetPath, targetName, inputWorkFlowList,
							inputWorkFlow, dataMapMap, dmRule);
					if (!setDividing) {
						LoggerHolder
								.getLogger()
								.error(
										new LogMessage(
												"setDividing is Failed",
												methodName, CLASS_NAME));
						return;
					}
					// Records that a workflow was applied, which suppresses the fallback doclist
					// update and the 12004 event after the loop.
					isAutoExecutable = true;

					// InputWorkFlow.Notifierで通知し、falseが返った場合
					if (!this.inputWorkFlowNotifier(inputWorkFlow, jobName, targetName)) {

						// Branching and ticket creation happen only when inputWorkFlowNotifier
						// returned false, meaning no enabled notification with level "Error" was
						// raised for this workflow.
						String branchWorkflowName = inputWorkFlow.getBranchWorkflowName();
						if (null != branchWorkflowName
								&& !"".equals(branchWorkflowName)) {

							// Folder that holds the job folders; job.xml, product, autoassign and
							// optional job paths are built relative to it.
							File jobFlowDir = new File(jobRootPath);

							// removeUnuseALLSectionとJobXMLの操作をセットで1トランザクションにします。
							// ショートカット操作のワークフロー切り替え処理も同期を取ります。
							synchronized (this) {
								// JobXMLを見て、ワークフロー切り替えされていないか確認する。切り替わっていれば何もしない
								File jobXmlFile = new File(jobFlowDir, JobFolderStructure.getJobXmlPath(jobName).replace("/", File.separator));
								// job.xml is read inside synchronized(this), which serialises this
								// check-and-switch with other branch switches and with the
								// synchronized methods modifyFlexibleSection and
								// updateNoImpositionWorkflow on the same JobBrain instance. A null
								// result ends the whole registration.
								JobProperty jobProperty = this.readJobXML(jobXmlFile.getAbsolutePath());
								if (null == jobProperty) {
									return;
								}

								// ワークフロー切り替えされていない場合のみ変数切り替え処理を行う
								if (!jobProperty.getIsSelectedWorkflow()) {
									// The switch runs only while job.xml's IsSelectedWorkflow is
									// false; notifyWorkflowBranch sets it to true, so a later
									// registration for the same job skips this block.
									// removeUnuseSection keeps only the section named by the
									// branch workflow and returns it, or null on failure, which
									// ends processing.
									SectionProperty remainedSectionProperty =
										this.removeUnuseSection(jobFlowDir, jobName, branchWorkflowName);
									if (remainedSectionProperty == null) {
										return;
									}
									// 自動指定のチェック処理
									File autoassignXmlFile = new File(
											jobFlowDir, JobFolderStructure.getAutoassignXmlPath(jobName, targetName));
									// Auto-assign settings are stored per input file, so the path
									// is built from the job name and this file's name.
									String autoassignXmlFilePath = autoassignXmlFile.getAbsolutePath();
									if (autoassignXmlFile.isFile()) {
										AutoAssignOpt autoassignSettings = this
												.readAutoAssignXml(autoassignXmlFilePath);
										String mainFlowAssignCls = autoassignSettings
												.getAssignClassification();
										// In "Section" mode with a specific target section number,
										// toPageOrderRange sets that number to -1 in
										// autoassign.xml; getTargetSectionName and later
										// assignment then treat the settings as a page order range
										// instead of a section index.
										if ("Section".equals(mainFlowAssignCls)
												&& -1 != autoassignSettings
														.getTargetSectionNumber()) {
											// Sectionモードのチェック
											this.toPageOrderRange(autoassignXmlFilePath);
										} else if ("Nomble".equals(mainFlowAssignCls)) {
											// Nombleモードは、チェックなし
										}
									}
									// Commits the switch: job.xml gets IsSelectedWorkflow true,
									// and the optional job gets the remaining section's page count
									// and a section count of 1.
									this.notifyWorkflowBranch(jobFlowDir, jobName, remainedSectionProperty);
								}
							}
						}

						// InputWorkFlowにInputTicket設定がされていた場合
						// InputTicketを作成する
						if (inputWorkFlow.getType().equals("Ticket")) {
							(new InputTicketPublisher()).doAction(
									inTargetPath, targetName, inputWorkFlowList, jj);
						}
					}

					// Leaves the workflow loop after the first executable workflow, whether or not
					// its notification raised an error.
					break;
				}

				// 上記ワークフロー処理では、dmRuleによるセットのケースが有った場合でも、
				// ワークフローによるセットの無い場合もあるため、後処理が必要。
				if (!isAutoExecutable) {
					// When no workflow applied, doclist.xml is still updated with a null workflow:
					// Dividing becomes "SinglePage" and, when the list does not use workflow color
					// specs, the delegation color spec is written.
					boolean setClassificationCls = this.updateDocListXml(
							inTargetPath, targetName, inputWorkFlowList,
							null, dataMapMap, dmRule);
					if (!setClassificationCls) {
						LoggerHolder
								.getLogger()
								.error(
										new LogMessage(
												"setDividing is Failed",
												methodName, CLASS_NAME));
						return;
					}
				}
				// 実行可能なワークフローが無い場合
				if (!isAutoExecutable) {
					// The unmatched file is reported as event 12004 with its file name as the only
					// parameter.
					String[] registerTargets = new String[1];
					registerTargets[0] = targetNames[ii];

					EventOriginInfo eventOrigin =
							this.createEventOriginInfo(jobName, targetName);
					this.registerEvent("12004",
							registerTargets, eventOrigin);
				}
			}
		}
	}

	/**
	 * polished_completedイベントを受け取った際の処理を行います。<br>
	 * セクションモードの場合、docpages.xmlを編集します。<br>
	 *
	 * @param inAutoPilotXML AutoPilotXMLコンフィグ
	 * @param inTargetPath パス
	 * @param inEventTarget イベント対象
	 */
	private void receivePolishedCompleted(AutoPilotConfig inAutoPilotXML,
			String inTargetPath, String inEventTarget) {
		ResponseData response = null;
		String tmpPath = null;
		// 1. docpages.xmlをLock
		RequestData request = new RequestData(
				"JobBrain", FlcConfigMap.getIPAdress(), "Lock",
				new String[] {inTargetPath}, null, null, null, null, null, null);
		// Lock on docpages.xml; a successful response carries a temporary copy path in
		// getM_TmpPath()[0], and every edit below goes to that copy until an Update commits it.
		response = GKServlet.doActionDirect(request);
		ResponseData tmpResposnse = response;
		// A failed lock ends the handler with no later step, including the flexible section update
		// and auto-assignment.
		if (!"Succeed".equals(tmpResposnse.getM_Status())) {
			LoggerHolder.getLogger().error(new LogMessage(
					"failed to lock : " + inTargetPath,
					"receivePolishedCompleted(AutoPilotConfig,String,String)",
					CLASS_NAME));
			return;
		}
		tmpPath = tmpResposnse.getM_TmpPath()[0];


		// 2. docpages.xmlの読み込み
		DocPages docpages = this.readDocpagesXml(tmpPath);

		// 2.1 読み込みに失敗した場合Unlockし処理中止
		if (null == docpages
				|| 0 == docpages.sizePageProperty()
				|| "-1".equals(docpages.getPageProperty(0))) {
			// Releases the lock and stops when the copy cannot be read or holds no page entries.
			request = new RequestData(
					"JobBrain", FlcConfigMap.getIPAdress(), "Unlock",
					new String[] {inTargetPath}, null, null, null, null, null, null);
			GKServlet.doActionDirect(request);
			return;
		}

		// The target has the form "<boolean> <name>"; a leading "true" in any letter case selects
		// section mode, for example "TRUE doc1.pdf".
		boolean isSectionMode = inEventTarget.toLowerCase().startsWith(
				Boolean.TRUE.toString());

		// 3. セクションモードの場合
		if (isSectionMode) {
			// 3.1 docpagesの内容を編集し、waitingを追加
			int pageSize = docpages.sizePageProperty();
			// In section mode every page is set waiting with approval "None", so each page of the
			// polished document needs a fresh approval.
			for (int ii = 0; ii < pageSize; ii++) {
				PageProperty pageProperty = docpages.getPageProperty(ii);
				pageProperty.setIsWaiting(true);
				pageProperty.setApprove("None");
			}

			// 3.2 docpages.xmlの書き込み
			this.writeDocpagesXml(docpages, inTargetPath, tmpPath);

			// 3.3 docpages.xml(TMP).Update
			request = new RequestData(
					"JobBrain", FlcConfigMap.getIPAdress(), "Update",
					new String[] {tmpPath},
					new String[] {"Overwrite"},
					null, null, null, null, null);
			// Update with "Overwrite" replaces the original docpages.xml with the edited copy;
			// writeDocpagesXml has already refreshed the document's lastUpdate in doclist.xml.
			response = GKServlet.doActionDirect(request);
			tmpResposnse = response;
			if ("Succeed".equals(tmpResposnse.getM_Status())) {
				// tmpPath is cleared only after a successful Update; the Unlock after the branches
				// runs only while it is still set.
				tmpPath = null;
			} else {
				LoggerHolder.getLogger().error(new LogMessage(
						"failed to update : " + inTargetPath,
						"receivePolishedCompleted(AutoPilotConfig,String,String)",
						CLASS_NAME));
			}

			// 3.4 job.xmlのupdate
			this.updatePageApproveStatusOptionalJobXml(inTargetPath);
		}
		// 4. セクションモード以外の場合
		else {
			// 3.1 docpages.xmlのUnlock
			request = new RequestData(
					"JobBrain", FlcConfigMap.getIPAdress(), "Unlock",
					new String[] {inTargetPath}, null, null, null, null, null, null);
			// Outside section mode docpages.xml is released without changes and only the optional
			// job approval flags are recomputed.
			GKServlet.doActionDirect(request);

			// 3.2 job.xmlのupdate
			this.updatePageApproveStatusOptionalJobXml(inTargetPath);

		}
		// Reached with tmpPath set only in section mode after a failed Update.
		if (null != tmpPath) {
			request = new RequestData(
					"JobBrain", FlcConfigMap.getIPAdress(), "Unlock",
					new String[] {inTargetPath}, null, null, null, null, null, null);
			GKServlet.doActionDirect(request);
		}

		// 5. section.xmlの状態を編集
		boolean modifyFlexibleSection =
			this.modifyFlexibleSection(inTargetPath,
					inEventTarget.substring(inEventTarget.indexOf(
							SPACE_SEPARATOR)+1));
		// The name after the first space of the target is passed on as the order number. A failure
		// is logged and stops the handler before the no-imposition and auto-assign steps.
		if (!modifyFlexibleSection) {
			LoggerHolder.getLogger().error(new LogMessage(
					"failed to update flexible section",
					"receivePolishedCompleted(AutoPilotConfig,String,String)",
					CLASS_NAME));
			return;
		}
		// Runs after the flexible section update; a failure here also stops the handler before
		// auto-assignment.
		boolean updateNowImposition =
			this.updateNoImpositionWorkflow(inTargetPath);
		if (!updateNowImposition) {
			LoggerHolder.getLogger().error(new LogMessage(
					"failed to update no imposition workflow in variable section",
					"receivePolishedCompleted(AutoPilotConfig,String,String)",
					CLASS_NAME));
			return;
		}

		// 6. AutoAssignが必要であれば実行する
		if (this.checkAutoAssign(inAutoPilotXML,
				new File(inTargetPath).getParentFile())) {
			// ⑨ 確定前での自動指定範囲登録チェック
			if (EQJobSetup.getInstance().getAutoAssignRangeMode() == 0
					&& !this.checkAssignRange(inTargetPath, inEventTarget
					.substring(inEventTarget.indexOf(SPACE_SEPARATOR) + 1))) {
				// With AutoAssignRangeMode 0 a missing or incomplete assign range stops
				// processing; checkAssignRange has already registered event 31018 in that case.
				LoggerHolder.getLogger().warning(new LogMessage(
						"not set assign range",
						"receivePolishedCompleted(AutoPilotConfig, String, String)",
						CLASS_NAME));
				return; // 自動指定範囲が未設定の場合は、何もしない。
			}
			// 6.1 assignDocument()を実行
			List<String> surfaceList = null;
			try {
				// Exceptions from assignDocument carry a tab-separated message: the first field is
				// an event code and the rest are event parameters, so "<code>\tA\tB" yields code
				// "<code>" and parameters {A, B}.
				surfaceList = AutoPageAssign.assignDocument(inTargetPath,
						isSectionMode);
			} catch (Exception e) {
				// イベントを登録して処理終了
				// ⑩オーダーエンド時の例外→自動指定失敗通知
				String[] exceptionDetailMessages = e.getMessage().split("\\t");
				String messageCode = exceptionDetailMessages[0];
				// The parameter array is one shorter than the split result because the first field
				// is the code.
				String[] exceptionMessages = new String[exceptionDetailMessages.length - 1];
				for (int ii = 1; ii < exceptionDetailMessages.length; ii++) {
					exceptionMessages[ii - 1] = exceptionDetailMessages[ii];
				}
				// 内部情報上はポリッシュ素材のパスをイベント対象としますが、
				// ユーザーに見せる情報は通常の入稿対象素材名になるように変換
				String th_sourceName = inEventTarget.substring(
						inEventTarget.indexOf(SPACE_SEPARATOR) + 1);
				// The job folder is taken as the third ancestor of the target path; its name
				// identifies the job in the event origin.
				File exeJobDir = new File(inTargetPath).getParentFile();
				exeJobDir = exeJobDir.getParentFile();
				exeJobDir = exeJobDir.getParentFile();
				String exeJobName = exeJobDir.getName();
				EventOriginInfo event = this.createEventOriginInfo(
						exeJobName, th_sourceName);
				// The event is reported against the job and the plain input name, and the handler
				// ends without any surface event.
				this.registerEvent(messageCode, exceptionMessages, event);
				return;
			}

			// 7. surface_filledを発行する
			PortalSystem portalSystem = null;
			// With an active PortalSystem, output tickets are published synchronously in this
			// thread; otherwise each surface gets an asynchronous surface_filled event through the
			// gatekeeper.
			boolean isActive = false;
			portalSystem = inAutoPilotXML.getPortalSystem();
			if (null != portalSystem) {
			    isActive = portalSystem.getIsActive();
			}

			if (isActive) {
                // 入稿チケット同期発行時の処理
                LoggerHolder.getLogger().verbose(new LogMessage(
                        "[4EQOL2] sync ticket publishing mode",
                        "receivePolishedCompleted()",
                        CLASS_NAME + "#EventHandlingThread"));
                // surfaceList may be null, which gives zero iterations.
                int surfaceCount = (null == surfaceList) ? 0 : surfaceList.size();
                for (int ii=0; ii<surfaceCount; ii++) {
                    try {
                        String surfaceObjectPath = surfaceList.get(ii);

                        // チケット発行
                        String msg = surfaceObjectPath;
                        File outputFile = null;
                        // Each entry is a URL string; the path solver from URLSolverHolder turns
                        // it into a local file before its canonical path is used.
                        URL tran_xmlUrl = new URL(msg);
                        outputFile = URLSolverHolder.getURLPathSolver().toLocalFile(tran_xmlUrl);
                        // Handled as if a surface_filled event had arrived for that surfacelist,
                        // so the same ticket rules apply.
                        this.publishOutputTicket(
                                outputFile.getCanonicalPath(), "surface_filled", inAutoPilotXML);
                        LoggerHolder.getLogger().verbose(new LogMessage(
                                "[4EQOL2] end ticket publishing for " + outputFile.getCanonicalPath(),
                                "receivePolishedCompleted()",
                                CLASS_NAME + "#EventHandlingThread"));
                    } catch(Exception e) {
                        // A failure on one surface is printed and logged at verbose level, and the
                        // loop goes on with the next surface.
                        e.printStackTrace();
                        LoggerHolder.getLogger().verbose(new LogMessage(
                                "[4EQOL2] failed to convert path. go to next.",
                                "receivePolishedCompleted()",
                                CLASS_NAME + "#EventHandlingThread"));
                    }
                }
            } else {
                int surfaceCount = (null == surfaceList) ? 0 : surfaceList.size();
                LoggerHolder.getLogger().verbose(new LogMessage(
                        "[4EQOL2] normal mode",
                        "receivePolishedCompleted()",
                        CLASS_NAME + "#EventHandlingThread"));
                for (int ii=0; ii<surfaceCount; ii++) {
                    // Each call starts its own thread; this handler does not wait for them to
                    // finish.
                    this.publishSurfaceFilledEvent(surfaceList.get(ii));
                }
            }
		}
	}

	/**
	 * ページ単位でのページ承認イベントを受け取った際の処理を行います。<br>
	 *
	 * @param inAutoPilotXML AutoPilotXMLコンフィグ
	 * @param inTargetPath パス
	 * @param inEventType イベントタイプ
	 * @param inEventTarget イベント対象
	 */
	private void approvePage(AutoPilotConfig inAutoPilotXML,
			String inTargetPath, String inEventType, String inEventTarget) {
		// 事前処理
		// ・Docpages.xmlをLockする
		boolean existUpdate = false;
		// pageCount and targetPageList are filled only when a real docpages file is read, that is,
		// when the target is not "None".
		int pageCount = 0;
		List<String> targetPageList = new ArrayList<String>();
		ResponseData response = null;
		String tmpPath = null;

		// Lock on docpages.xml; the edits below are written to the temporary copy from the
		// response.
		RequestData request = new RequestData(
				"JobBrain", FlcConfigMap.getIPAdress(), "Lock",
				new String[] { inTargetPath }, null, null, null, null, null,
				null);
		response = GKServlet.doActionDirect(request);
		ResponseData tmpResponse = response;
		if (!"Succeed".equals(tmpResponse.getM_Status())) {
			LoggerHolder.getLogger().error(
					new LogMessage("failed to lock : " + inTargetPath,
							"approvePage(AutoPilotConfig,String,String,String)",
							CLASS_NAME));
			return;
		}
		tmpPath = tmpResponse.getM_TmpPath()[0];

		// ・Docpages.xmlを読み込む
		// ・Waitingフラグを立ててるものを確認
		DocPages docpages = null;
		// A target of "None" skips reading and writes an empty DocPages to the copy, which the
		// Update below commits over the original.
		if (!"None".equals(inEventTarget)) {
			docpages = this.readDocpagesXml(tmpPath);
			// 読み込みに失敗した場合Unlockし処理中止
			if (null == docpages) {
				request = new RequestData("JobBrain", FlcConfigMap
						.getIPAdress(), "Unlock",
						new String[] { inTargetPath }, null, null, null, null,
						null, null);
				GKServlet.doActionDirect(request);
				return;
			}
			pageCount = docpages.sizePageProperty();
			// Finds pages that are waiting and already carry an approval other than "None"; their
			// waiting flag is cleared and their page number recorded. Example: page 1 waiting with
			// "Approved" and page 2 waiting with "None" give targetPageList ["1"] and leave page 2
			// waiting.
			for (int ii = 0; ii < pageCount; ii++) {
				// waitingが2面以上立っているケースは考慮しない
				PageProperty pageProperty = docpages.getPageProperty(ii);
				if (pageProperty.getIsWaiting()) {
					if (!"None".equals(pageProperty
							.getApprove())) {
						pageProperty.setIsWaiting(false);
						existUpdate = true;
						targetPageList.add(pageProperty.getPageNumber());
					}
				}
			}
		} else {
			// 空のdocpages.xmlを取得
			docpages = new DocPages();
		}

		// docpages.xml(TMP)の書き込み
		this.writeDocpagesXml(docpages, inTargetPath, tmpPath);

		// docpages.xml(TMP)内容でdocpages.xmlをUpdateする.
		request = new RequestData(
				"JobBrain", FlcConfigMap.getIPAdress(), "Update",
				new String[] { tmpPath },
				new String[] { "Overwrite" }, null, null,
				null, null, null);
		// Update commits the copy; writeDocpagesXml above has also locked and updated doclist.xml
		// to refresh the document's lastUpdate.
		response = GKServlet.doActionDirect(request);
		tmpResponse = response;
		// On a failed Update the lock is released and the handler stops without reassignment or
		// optional job update.
		if (!"Succeed".equals(tmpResponse.getM_Status())) {
			request = new RequestData("JobBrain", FlcConfigMap.getIPAdress(),
					"Unlock", new String[] { inTargetPath }, null, null, null,
					null, null, null);
			GKServlet.doActionDirect(request);
			LoggerHolder.getLogger().error(
					new LogMessage("failed to update : " + inTargetPath,
							"approvePage(AutoPilotConfig,String,String,String)",
							CLASS_NAME));
			return;
		}

		// 5 targetPathに変更があった場合
		// ・面付け実行
		// ・surface_filledイベント通知
		if (existUpdate) {
			// 6.1 reassignApprovedDocument()を実行
			String[] surfaceObjectPaths = AutoPageAssign
					.reassignApprovedDocument(inTargetPath,
							inEventTarget, targetPageList);

			// 6.2 surface_filledイベント通知
			int size = null == surfaceObjectPaths ? 0
					: surfaceObjectPaths.length;
			// surfaceObjectPaths may be null, which gives zero events; each path gets a
			// surface_filled event in its own thread.
			for (int ii = 0; ii < size; ii++) {
				this.publishSurfaceFilledEvent(surfaceObjectPaths[ii]);
			}
		}
		// Runs even when nothing changed, so the optional job's page approval flags are recomputed
		// from all docpages files of the job.
		this.updatePageApproveStatusOptionalJobXml(inTargetPath);
	}

	/**
	 * surface_filledイベントを受け取った際の処理を行います。<br>
	 *
	 * @param inAutoPilotXML AutoPilotXMLコンフィグ
	 * @param inTargetPath パス
	 * @param inEventType イベントタイプ
	 * @param inEventTarget イベント対象
	 */
	private void receiveSurfaceFilled(AutoPilotConfig inAutoPilotXML,
			String inTargetPath, String inEventType, String inEventTarget) {
		// メソッド開始ログ(Verbose)
		LoggerHolder.getLogger().verbose(new LogMessage("Start " + "receiveSurfaceFilled"
				+ ", inTargetPath : " + inTargetPath + " inEventType : "
				+ inEventType + " inEventTarget : " + inEventTarget,
				"receiveSurfaceFilled(AutoPilotConfig, String, String, String)",
						CLASS_NAME));

		//出力ティケットを生成する
		publishOutputTicket(inTargetPath,inEventType,inAutoPilotXML);
	}


	/** 出力完了を受け付ける。
	 * @param config AutoPilotConfig
	 * @param inTargetPath ターゲット
	 * @param inEventType イベント種別
	 * @param inEventTarget 先頭が true / false、空白の後に面IDの並び
	 */
	private void receiveOutputCompleted(AutoPilotConfig config, String inTargetPath, String inEventType, String inEventTarget) {
		// Method label for the log messages below.
		String method = "receiveOutputCompleted(AutoPilotConfig, String, String, String)";
		LoggerHolder.getLogger().verbose(
				new LogMessage("Start receiveOutputCompleted, inTargetPath : " + inTargetPath +
						" inEventType : " + inEventType +
						" inEventTarget : " + inEventTarget,
						method, "JobBrain" ));

		// These exceptions reach the catch in notifyEvent, which logs them and drops the rest of
		// the signal.
		if (null==inEventTarget || "".equals(inEventTarget)) {
			throw new IllegalArgumentException("inEventTarget is null or empty");
		}

		// 先頭が true なら対象面を承認待ちにし、false なら出力チケットを発行する
		if (1 <= inEventTarget.indexOf(' ') && inEventTarget.length() - 1 != inEventTarget.indexOf(' ')) {

			// A valid target has a space at index 1 or later that is not its last character. "true
			// 3 5" gives bMFace "true" and pageIDs "3 5"; "true " and " 3" are rejected at the
			// final else.
			String bMFace = inEventTarget.substring(0, inEventTarget.indexOf(' '));
			String pageIDs = inEventTarget.substring(inEventTarget.indexOf(' ') + 1);

			// "true" marks the listed surfaces as waiting for approval instead of issuing tickets.
			if (Boolean.TRUE.toString().equalsIgnoreCase(bMFace)) {
				SurfaceList surfaceList = null;
				File srcFile = null;
				Object removeFolder = null;

				// Lock on surfacelist.xml; the temporary copy from the response is read, edited
				// and written below.
				RequestData update = new RequestData("JobBrain", FlcConfigMap.getIPAdress(), "Lock",
						new String[] {inTargetPath}, null, null, null, null, null, null);
				ResponseData srcResponse = GKServlet.doActionDirect(update);
				if (!"Succeed".equals(srcResponse.getM_Status())) {
					LoggerHolder.getLogger().error(
							new LogMessage(
									"failed to lock : " + inTargetPath,
									method, "JobBrain" ));
					return;
				}
				String tmpPath = srcResponse.getM_TmpPath()[0];

				surfaceList = readSurfacelistXml(tmpPath);
				if (null==surfaceList) {
					// An unreadable copy releases the lock and ends the handler.
					RequestData removeUpdateKey = new RequestData("JobBrain", FlcConfigMap.getIPAdress(), "Unlock",
							new String[] {inTargetPath}, null, null, null, null, null, null);
					GKServlet.doActionDirect(removeUpdateKey);
					return;
				}

				boolean isDBFolder = false;
				{
					File check = new File(tmpPath);
					check.getParentFile().getParentFile().getName();
					// When the copy's grandparent folder is named "_.db", approval is recorded per
					// page: each page order in the surface's Pages value gets an
					// ApprovalWaitingPage with "None". Otherwise the surface itself gets approval
					// "None".
					isDBFolder = "_.db".equals(new File(tmpPath).getParentFile().getParentFile().getName());

				}

				// The space-separated IDs are parsed as integers; a non-numeric token throws
				// NumberFormatException out of the handler.
				Integer[] pageIDArray = this.makeSurfaceIDArray(pageIDs);
				// For each surface the inner loop looks for its ID in the list and breaks after
				// the first match, so a duplicated ID in pageIDs does not add page entries twice.
				for(int n=0;n<surfaceList.sizeSurfaceEntry();n++) {
					SurfaceEntry surface = surfaceList.getSurfaceEntry(n);
					// Boxed so it can be compared with the Integer array by equals.
					Integer surfaceID = new Integer(surface.getSurfaceID());
					for(int i=0;i<pageIDArray.length;i++) {
						if(!surfaceID.equals(pageIDArray[i])) {
							continue;
						}
						surface.setIsWaiting(true);
						if(isDBFolder) {
							String[] pageOrderArray = surface.getPages().split(" ");
							for(String pageOrder : pageOrderArray) {
								ApprovalWaitingPage page = new ApprovalWaitingPage(surfaceList);
								page.setOrder(Integer.parseInt(pageOrder));
								page.setApprove("None");
								surface.addApprovalWaitingPage(page);
							}
						}
						else {
							surface.setApprove("None");
						}
						break;
					}
				}

				// The edited list goes to the temporary copy, which the Update below commits.
				writeSurfacelistXml(surfaceList, tmpPath);

				RequestData destUpdate = new RequestData("JobBrain", FlcConfigMap.getIPAdress(), "Update",
						new String[] {tmpPath}, new String[] {"Overwrite"}, null, null, null, null, null);
				ResponseData resDest = GKServlet.doActionDirect(destUpdate);
				// A failed Update releases the lock but does not return, so the optional job flags
				// are still recomputed.
				if (!"Succeed".equals(resDest.getM_Status())) {
					RequestData removeUpdateKey = new RequestData("JobBrain", FlcConfigMap.getIPAdress(), "Unlock",
							new String[] {inTargetPath}, null, null, null, null, null, null);
					GKServlet.doActionDirect(removeUpdateKey);
					LoggerHolder.getLogger().error(
							new LogMessage(
									"failed to update : " + inTargetPath,
									method, "JobBrain" ));
				}

				// Optional job flags are computed from every surfacelist of the product, with the
				// just-edited object put in place of the copy read from disk.
				this.updateApproveSurfaceStatusOptionalJobXml(this.getOptionalJobXMLPath(inTargetPath), replace(getSurfaceListList(inTargetPath), surfaceList));
			}
			else if(Boolean.FALSE.toString().equalsIgnoreCase(bMFace)) {
				// 出力チケットを発行する。
				this.publishOutputTicket(inTargetPath, inEventType, config);
			}
			else {
				// Any first word other than true or false is rejected.
				throw new IllegalArgumentException("inEventTarget is not started with boolean value");
			}
		}
		else{
			throw new IllegalArgumentException("illegal format [inEventTarget = " + inEventTarget + "]");
		}

	}

	/**
	 * Collects the surfacelists of every output workflow part of the root section and of each
	 * linked section of the job's first product. Returns null if job.xml, product.xml or any
	 * autopilot4section.xml cannot be read; missing or unreadable surfacelists are simply left
	 * out.
	 */
	private List<SurfaceList> getSurfaceListList(final String inTargetPath) {
		List<SurfaceList> result = new ArrayList<SurfaceList>();

    String jobRootFolder = this.getJobRootPath(inTargetPath);

    // readJobXML accepts any of the four recognised XML paths and finds job.xml from it, so the
    // surfacelist path can be passed directly.
    JobProperty job = this.readJobXML(inTargetPath);
  	if(job == null) {
  		LoggerHolder.getLogger().error(
  				new LogMessage(
  						"failed to load job.xml",
  						"getSurfaceListList(String)", "JobBrain" ));
  		return null;
  	}
  	//プロダクトクラス読込
    String jobName = job.getJobName();
    // Only the first product link of the job is used.
    String productName = job.getProductLink(0).getProductName();
		String productXmlPath = JobFolderStructure.getProductXmlPath(jobName, productName);
		String productPath = new File(jobRootFolder, productXmlPath).getAbsolutePath();
		ProductProperty product = this.readProductXml(productPath);
		if(product == null) {
			LoggerHolder.getLogger().error(
					new LogMessage(
							"failed to load product.xml",
							"getSurfaceListList(String)", "JobBrain" ));
			return null;
		}

    // Index -1 stands for the root section; 0 up to sizeSectionLink-1 are the linked sections in
    // product order.
    for (int sectionIndex = -1; sectionIndex < product.sizeSectionLink(); sectionIndex++) {
    	// セクションクラス読込
    	String sectionName = sectionIndex < 0 ?
    			product.getRootSectionName() : product.getSectionLink(sectionIndex).getSectionName();
    	String autopilot4sectionXmlPath = JobFolderStructure.getAutopilot4sectionXmlPath(jobName, productName, sectionName);
    	String autoPilot4SectionPath = new File(jobRootFolder, autopilot4sectionXmlPath).getAbsolutePath();
    	AutoPilot4Section section = this.readAutoPilot4SectionXml(autoPilot4SectionPath);
    	if(section == null) {
    		LoggerHolder.getLogger().error(
    				new LogMessage(
    						"failed to load autoPilot4Section.xml",
    						"getSurfaceListList(String)", "JobBrain" ));
    		return null;
    	}

      	// SurfaceListを取得
    	OutputWorkFlowRef outputWorkFlowRef = section.getOutputWorkFlowRef();
    	// One surfacelist per part reference, located by the part's RefID.
    	for(int index = 0; index < outputWorkFlowRef.sizeOutputWorkFlowPartRef(); index++){
    		String surfaceListXmlPath = JobFolderStructure.getExtensionSurfacelistXmlPath(
    				jobName, productName, sectionName, outputWorkFlowRef.getOutputWorkFlowPartRef(index).getRefID());
    		String surfaceListPath = new File(jobRootFolder, surfaceListXmlPath).getAbsolutePath();
    		SurfaceList surfaceList = this.readSurfacelistXml(surfaceListPath);
    		if(surfaceList != null){
    			result.add(surfaceList);
    		}
    	}
    }

		return result;
	}

	private List<SurfaceList> replace(List<SurfaceList> surfaceListList, SurfaceList surfaceList) {
		try{
			// A null list becomes an empty one, so when getSurfaceListList failed the caller gets
			// an empty list and both optional job flags end up false.
			if(surfaceListList == null) {
				surfaceListList = new ArrayList<SurfaceList>();
			}
			// Paths are compared by their last three segments: each file is cut after its third
			// ancestor folder, so a temporary copy and the original match when their tails agree.
			// Example: ...\P\S.db\2.0.db\surfacelist.xml compares as
			// "\S.db\2.0.db\surfacelist.xml".
			File src = new File(surfaceList.getPath());
			File srcJob = src.getParentFile().getParentFile().getParentFile();
			String srcPath = src.getAbsolutePath().substring(srcJob.getAbsolutePath().length());

			for(int index = 0; index < surfaceListList.size(); index++) {
				SurfaceList target = surfaceListList.get(index);
				File targetFile = new File(target.getPath());
				File targetJob = targetFile.getParentFile().getParentFile().getParentFile();
				String targetPath = targetFile.getAbsolutePath().substring(targetJob.getAbsolutePath().length());
				if(StrUtil.isEqual(srcPath, targetPath)) {
					// The edited object is inserted at the matching index and the old one removed,
					// so the list keeps its order and length; only the first match is replaced.
					surfaceListList.add(index, surfaceList);
					surfaceListList.remove(target);
					break;
				}
			}
		}catch(Exception e){
			// Exceptions are printed and the list is returned as far as it was changed.
			e.printStackTrace();
		}
		return surfaceListList;
	}

	/** 承認を受け付ける。
	 * @param config AutoPilotConfig
	 * @param inTargetPath ターゲット
	 * @param inEventType イベント種別
	 * @param inEventTarget 承認状態
	 */
	private void approveOutput(AutoPilotConfig config, String inTargetPath, String inEventType, String inEventTarget) {
		// Method label for the log messages below.
		String method = "approveOutput(AutoPilotConfig, String, String, String)";
		LoggerHolder.getLogger().verbose(
				new LogMessage("Start approveOutput, inTargetPath : " + inTargetPath +
						" inEventType : " + inEventType +
						" inEventTarget : " + inEventTarget,
						method, "JobBrain" ));

		File targetFile = new File(inTargetPath);
		// ProductStructureInfo derives job, product and section names and the job root folder from
		// the surfacelist path.
		ProductStructureInfo structureInfo = new ProductStructureInfo(targetFile);
		XMLManagerForSection sectionManager = new XMLManagerForSection();

		String sectionPath = JobFolderStructure
				.getSectionXmlPath(structureInfo.getJobName(),
						structureInfo.getProductName(),
						structureInfo.getSectionName());
		sectionPath = sectionPath.replace('/', File.separatorChar);
		File sectionXmlFile = new File(structureInfo.getJobRootFolder(), sectionPath);
		// section.xml is read without a lock; if it cannot be read the handler stops before
		// locking anything.
		SectionProperty section = (SectionProperty)this.readDataObject(sectionManager, sectionXmlFile);
		if(null==section) {
			return;
		}

		List<Integer> approvedSectionPageOrderList = new ArrayList<Integer>();
		File srcFile = null;
		Object removeFolder = null;

		// Lock on surfacelist.xml; the copy from the response is read and, if changed, written and
		// committed.
		RequestData update = new RequestData("JobBrain", FlcConfigMap.getIPAdress(), "Lock",
				new String[] {inTargetPath}, null, null, null, null, null, null);
		ResponseData srcResponse = GKServlet.doActionDirect(update);
		if (!"Succeed".equals(srcResponse.getM_Status())) {
			LoggerHolder.getLogger().error(
					new LogMessage(
							"failed to lock : " + inTargetPath,
							method, "JobBrain" ));
			return;
		}
		String tmpPath = srcResponse.getM_TmpPath()[0];

		SurfaceList surfaceList = readSurfacelistXml(tmpPath);
		if (null==surfaceList) {
			RequestData removeUpdateKey = new RequestData("JobBrain", FlcConfigMap.getIPAdress(), "Unlock",
					new String[] {inTargetPath}, null, null, null, null, null, null);
			GKServlet.doActionDirect(removeUpdateKey);
			return;
		}

		// update_flag records whether any waiting flag was cleared; only then is the copy written
		// and an Update sent.
		boolean update_flag = false;
		boolean appoval;
		String waiting_state = "None";
		for(int n=0;n<surfaceList.sizeSurfaceEntry();n++){
			// appoval starts true for each surface and is still true at the end only if the
			// surface counts as approved.
			appoval = true;
			SurfaceEntry surface = surfaceList.getSurfaceEntry(n);
			// 承認待ちページ
			if(0 != surface.sizeApprovalWaitingPage()){
				boolean notyet = false;
				for (int i = 0; i < surface.sizeApprovalWaitingPage(); i++){
					waiting_state = surface.getApprovalWaitingPage(i).getApprove();
					if("None".equals(waiting_state)){
						notyet = true;
						break;
					}
					if(appoval){
						appoval = "Approved".equals(waiting_state);
					}
				}
				// 未承認
				if (notyet) {
					continue;
				}
			}
			else{
				// 未承認
				waiting_state = surface.getApprove();
				// Surfaces without page entries use their own approval; "None" means undecided and
				// the surface is left as it is.
				if("None".equals(waiting_state)){
					continue;
				}
				appoval = "Approved".equals(waiting_state);
			}
			// Page numbers are collected only when the event target is "Approved"; other targets
			// still clear the waiting flags of decided surfaces.
			if("Approved".equals(inEventTarget)){
				// 承認
				if(appoval){
					// The surface's Pages value is parsed as integers: "3 4" adds 3 and 4 as
					// section page orders.
					approvedSectionPageOrderList.addAll(Arrays.asList(this.makeSurfaceIDArray(surface.getPages())));
				}
			}
			// A decided surface loses its waiting flag whether it was approved or rejected.
			if(surface.getIsWaiting()){
				surface.setIsWaiting(false);
				update_flag = true;
			}
		}

		// Optional job flags are computed from the in-memory list before it is written back.
		this.updateApproveSurfaceStatusOptionalJobXml(this.getOptionalJobXMLPath(inTargetPath), replace(getSurfaceListList(inTargetPath), surfaceList));

		if(update_flag){
			writeSurfacelistXml(surfaceList, tmpPath);

			RequestData destUpdate = new RequestData("JobBrain", FlcConfigMap.getIPAdress(), "Update",
					new String[] {tmpPath}, new String[] {"Overwrite"}, null, null, null, null, null);
			ResponseData resDest = GKServlet.doActionDirect(destUpdate);
			if (!"Succeed".equals(resDest.getM_Status())) {
				LoggerHolder.getLogger().error(
						new LogMessage(
								"failed to update : " + inTargetPath,
								method, "JobBrain" ));
				// After a failed Update nothing is reassigned and no ticket is issued; tmpPath
				// stays set, so the lock is released at the end.
				approvedSectionPageOrderList.clear();
			}
			else{
				// 更新に成功したのでロック解除は不要
				tmpPath = null;
			}
			// reassignApprovedPageOrder remaps the collected page orders through the section
			// structure before tickets are issued for the following parts.
			if(!approvedSectionPageOrderList.isEmpty()){
				// 承認されたページ順をセクションのページ順に合わせて割り当て直す。
				AutoPageAssign.reassignApprovedPageOrder(approvedSectionPageOrderList, structureInfo);
				// 承認の時の SectionPageOrderList をログに残しておく
				LoggerHolder.getLogger().verbose(
						new LogMessage(
								"approvedSectionPageOrderList : " + approvedSectionPageOrderList.toString(),
								method, "JobBrain" ));
				this.publishOutputTicket(inTargetPath, inEventType, config);
			}
		}
		// Unlock runs when no waiting flag changed or the Update failed; a successful Update is
		// not followed by an Unlock.
		if(null!=tmpPath){
			RequestData removeUpdateKey = new RequestData("JobBrain", FlcConfigMap.getIPAdress(), "Unlock",
					new String[] {inTargetPath}, null, null, null, null, null, null);
			GKServlet.doActionDirect(removeUpdateKey);
		}
	}


	// inFileに指定されたsurfacelist.xmlを元に、実行可能なOutputWorkFlowPartのOutputTicketを発行する
	private void publishOutputTicket(String inFile, String inSurfaceState, AutoPilotConfig inAutoPilotConfig){
		String lMethodName = "publishOutputTicket(AutoPilotConfig, String, String, String)";
		// Expects inFile as
		// <parent>\<job>\<folder>\<product>\<section>.db\<part>.db\surfacelist.xml; the folder
		// names give the part ID, section, product and job, and both .db folder names must contain
		// ".db" or lastIndexOf returns -1 and substring throws.
		File lFile = new File(inFile);
		String lString = null;
		
		// 上層ディレクトリ情報を参照するのに利用
		File lParentDir = lFile.getParentFile();
		// 例）「2.0.db」から, 「2.0」を抽出
		lString = lParentDir.getName();
		String lPartID = lString.substring(0, lString.lastIndexOf(".db"));
		lParentDir = lParentDir.getParentFile();
		// 例）「page_list.db」から, 「page_list」を抽出
		lString = lParentDir.getName();
		String lSectionName = lString.substring(0, lString.lastIndexOf(".db"));
		lParentDir = lParentDir.getParentFile();
		// 例）「product-01」から,「product-01」を抽出
		String lProductName = lParentDir.getName();
		// Skips the folder between product and job by going up two levels.
		lParentDir = lParentDir.getParentFile().getParentFile();
		// 例）「jobNameFromWorkboy」から, 「jobNameFromWorkboy」を抽出
		String lJobName = lParentDir.getName();
		// jobの上層ディレクトリまでのパスを抽出
		String lJobParentPath = lParentDir.getParent() + File.separator;
		
		// jobから、product.xmlを読み込む
		ProductProperty lProductProperty = ProductXMLAccessor.readFromJOB(lJobName, lProductName);
		// product.xml is located from the job and product names; without it no ticket can be
		// decided.
		if(null == lProductProperty){
			LoggerHolder.getLogger().error(new LogMessage("failed to read product.xml", lMethodName, "JobBrain"));
			return;
		}
		// OutputWorkflowCtrl生成
		OutputWorkflowCtrl lOutputWorkflowCtrl = new OutputWorkflowCtrl(lProductProperty);
		OutputWorkFlowPartRef lOutputWorkFlowPartRef = null;
		OutputWorkFlowPart lOutputWorkFlowPart = null;
		// loop is the index of the current part within the section's ordered part list; the
		// getters return null past the last part.
		int loop = 0;
		Integer lCounter = null;
		// inFileがRoot Sectionのものか
		boolean isRootSection = lSectionName.equals(lProductProperty.getRootSectionName());

		// 最初のPartを取得
		if(isRootSection){
			// For the root section an empty part list hands the work to the other sections.
			lOutputWorkFlowPart = lOutputWorkflowCtrl.getRootOutputWorkFlowPart(loop);
			if(null == lOutputWorkFlowPart){
				// Root Section に Part が1つも割り当てられていない場合は
				// 他のSectionを処理する(Root には何もしない)
				delegateSectionWorkflow(new File(lJobParentPath), lJobName, lProductProperty);
				return;
			}
		}else{
			lOutputWorkFlowPart = lOutputWorkflowCtrl.getOutputWorkFlowPart(lSectionName, loop);
			if(null == lOutputWorkFlowPart){
				LoggerHolder.getLogger().error(new LogMessage("failed to get 1st OutputWorkflowPart", lMethodName, "JobBrain"));
				return;
			}
		}

		// "surface_filled".contains(state) is true for "surface_filled" and for any part of that
		// text such as "" or "filled"; for "output_completed" and "approve_output" it is false and
		// the follow-on branch runs.
		if(!"surface_filled".contains(inSurfaceState)){
			// surface_filled でない場合、inFileのPartまで進めてから後続のOutputWorkFlowPartを探す
			while(!lOutputWorkFlowPart.getID().equals(lPartID)){
				// 次のOutputWorkFlowPartを取得
				if(isRootSection) {
					// Advances through the parts until the one whose ID matches inFile's folder;
					// if the first part already matches, the loop body does not run.
					lCounter = new Integer(++loop);
					lOutputWorkFlowPart = lOutputWorkflowCtrl.getRootOutputWorkFlowPart(lCounter.intValue());
				}else {
					lCounter = new Integer(++loop);
					lOutputWorkFlowPart = lOutputWorkflowCtrl.getOutputWorkFlowPart(lSectionName,
											lCounter.intValue());
				}
				// inFile's part was not found in the section's list, so nothing follows.
				if(lOutputWorkFlowPart == null){
					LoggerHolder.getLogger().error(new LogMessage("LastWorkFlowPart is Null : " + inFile, lMethodName, "JobBrain"));
					return;
				}
				if(lOutputWorkFlowPart.getID().equals(lPartID)){
					// loopを中断して処理を進行する
					break;
				}
			}

			// StopAtLast on the finished part ends the chain; no later part is started.
			if(lOutputWorkFlowPart.getStopAtLast() != null && lOutputWorkFlowPart.getStopAtLast()){
				// Partで停止が指定されている場合は終了
				LoggerHolder.getLogger().notice(new LogMessage("LastWorkFlowPart is Stop : " + inFile, lMethodName, "JobBrain"));
				return;
			}
			// 出力完了している前のSectionのSectionPropertyを取得
			SectionProperty lLastSectionProperty;
			// Section property of the finished part, used later to convert its page orders in
			// getApprovedSurfaceID.
			if(isRootSection) {
				lLastSectionProperty = lOutputWorkflowCtrl.getRootSectionProperty();
			}else {
				lLastSectionProperty = lOutputWorkflowCtrl.getSectionProperty(lSectionName);
			}
			
			// 次に実行可能なOutputWorkFlowPartを取得→順番にWaitForAllSurfaceやKeepSurfaceOrderの条件を見ていく
			HashSet<String> lSectionNames = new HashSet<String>();// 検索対象のセクション名群
			// Maps a section name to the index of its next enabled part after the finished one.
			HashMap<String, Integer> lEnableSectionList = new HashMap<String, Integer>();// Section名と実行可能なPartのindex
			lSectionNames.add(lSectionName);
			// For the root section the search goes on in the root parts after the finished index;
			// when none is left, every non-combined section is added and searched from index 0
			// (loop -1 before pre-increment). For another section only that section is searched,
			// from the finished index on. A section leaves the set once its first enabled part is
			// found or its parts run out.
			while(!lSectionNames.isEmpty()){
				Iterator<String> lIterator = lSectionNames.iterator();
				String lTempSectionName = lIterator.next();
				while(true){
					// 次のPartを取得
					OutputWorkFlowPart lNextOutputWorkFlowPart;
					if(isRootSection){
						lCounter = new Integer(++loop);
						lNextOutputWorkFlowPart = lOutputWorkflowCtrl.getRootOutputWorkFlowPart(lCounter.intValue());
					}else{
						lCounter = new Integer(++loop);
						lNextOutputWorkFlowPart = lOutputWorkflowCtrl.getOutputWorkFlowPart(lTempSectionName, lCounter.intValue());
					}

					if(null == lNextOutputWorkFlowPart){
						// Partが存在しない場合、ルートの場合とそれ以外の場合に分けなければならない
						// ルートの場合は、他のSectionを選択
						if(isRootSection){
							lSectionNames.addAll(Arrays.asList(lOutputWorkflowCtrl.getSectionNameListWithoutCombine()));
							// isRootSection is cleared here and the loop below uses it to choose
							// section-level getters, so it afterwards tells whether the root
							// itself still had an enabled part.
							isRootSection = false;
						}
						// 次のSectionの検索に備えてindexを戻す
						loop = -1;
						lSectionNames.remove(lTempSectionName);
						break;
					}else if(lNextOutputWorkFlowPart.getIsEnable()){
						lEnableSectionList.put(lTempSectionName, new Integer(loop));
						loop = -1;
						lSectionNames.remove(lTempSectionName);
						break;
					}
				}
			}
			
			// No later enabled part in any searched section.
			if(lEnableSectionList.isEmpty()){
				// 次のenableなOutputWorkFlowPartが1つもない時は終了
				LoggerHolder.getLogger().notice(new LogMessage("NextWorkFlowPart is Nonexistent : " + inFile, lMethodName, "JobBrain"));
				return;
			}
			// 各Sectionに対して、実行開始するかの判定を行う
			for(Iterator<String> lIterator = lEnableSectionList.keySet().iterator(); lIterator.hasNext();){
				String lTempSectionName = lIterator.next();
				// Index of the next enabled part found during the search.
				Integer lIndex = lEnableSectionList.get(lTempSectionName);
				OutputWorkFlowPart lNextOutputWorkFlowPart;
				SectionProperty lSectionProperty;
				if(isRootSection){
					lNextOutputWorkFlowPart = lOutputWorkflowCtrl.getRootOutputWorkFlowPart(lIndex.intValue());
					lSectionProperty = lOutputWorkflowCtrl.getRootSectionProperty();
				}else{
					lNextOutputWorkFlowPart = lOutputWorkflowCtrl.getOutputWorkFlowPart(lTempSectionName, lIndex.intValue());
					lSectionProperty = lOutputWorkflowCtrl.getSectionProperty(lTempSectionName);
				}
				// 新しく登場したPartに対応するsurfaceList.xmlのパスを取得
				String lSurfacelistXmlPath = lJobParentPath + 
									JobFolderStructure.getExtensionSurfacelistXmlPath(
														lJobName,
														lProductName,
														lTempSectionName,
														lNextOutputWorkFlowPart.getID()).replace("/", File.separator);
				// 次のPartに対応するsurfaceListを読み込む
				SurfaceList lSurfaceList = readSurfacelistXml(lSurfacelistXmlPath);
				// The finished part's surfacelist is read again from inFile to judge which of its
				// pages are done.
				SurfaceList lLastSurfaceList = readSurfacelistXml(inFile);// 直前の完了したPartに対応するsurfaceListを読み込む
				
				// 次のsurfaceList.xmlで満杯になったsurfaceIDを取得
				String lSurfaceIDs = getJustFullAssignedSurfaceID(lSurfacelistXmlPath);
				// No surface of the next part has just become full, so nothing can start for this
				// section.
				if(lSurfaceIDs.equals("")){
					continue;
				}
				
				// 直前と次のsurfaceList.xmlから、実行可能なsurfaceIDsを取得
				lSurfaceIDs = getApprovedSurfaceID(lLastSurfaceList/*直前*/,
												   lSurfaceList/*次*/,
												   lSurfaceIDs/*満杯になったID群*/,
												   lOutputWorkFlowPart.getUseApproval(),
												   lLastSectionProperty/*現在*/,
												   lSectionProperty/*次*/);
				// None of the newly full surfaces has all its pages available from the finished
				// part.
				if(lSurfaceIDs.equals("")){
					continue;
				}
				
				// 次のPartに対応するOutputWorkFlowPartRefを取得
				lOutputWorkFlowPartRef = null;
				// The part reference at the same index carries the local imposition name handed to
				// the ticket publisher.
				if(isRootSection){	
					lOutputWorkFlowPartRef = lOutputWorkflowCtrl.getRootAutoPilot4SectionOutputWorkFlowPartRef(lIndex.intValue());
				}else{
					lOutputWorkFlowPartRef = lOutputWorkflowCtrl.getAutoPilot4SectionOutputWorkFlowPartRef(lTempSectionName, lIndex.intValue());
				}
				if(null == lOutputWorkFlowPartRef){
					LoggerHolder.getLogger().error(new LogMessage("failed to get next OutputWorkflowPartRef", lMethodName, "JobBrain"));
					continue;
				}
				// OutputWorkFlowPartRefから、ImpNameを取得
				String lString2 = lOutputWorkFlowPartRef.getLocalImpName();
				
				// WaitForAllSurface: one ticket is issued only when the accepted IDs are as many
				// as the entries of the next surfacelist.
				if(lNextOutputWorkFlowPart.getWaitForAllSurface()){
					// 全surfaceが揃った場合のみ実行
					if(isAllSurfaceIDString(lSurfaceList, lSurfaceIDs)){
						new OutputTicketPublisher().doAction(lSurfacelistXmlPath, lSurfaceIDs, lNextOutputWorkFlowPart, lString2);
					}
				}else if(lNextOutputWorkFlowPart.getKeepSurfaceOrder()){
					// KeepSurfaceOrder: tickets are issued in surface order via finalOutputStatus.
					publishOutputTicketOrderedBySurface(lNextOutputWorkFlowPart, lSurfacelistXmlPath, lSurfaceIDs, lString2);
				}else{
					// Otherwise, when the finished part itself had WaitForAllSurface false and
					// KeepSurfaceOrder true, the next part waits until isAllOutputFinished holds
					// for the finished surfacelist.
					if(!lOutputWorkFlowPart.getWaitForAllSurface()
					&& lOutputWorkFlowPart.getKeepSurfaceOrder()){
						// 直前が[WTAS=False, KSO=True]の場合、すべて出力完了で実行
						if(isAllOutputFinished(lLastSurfaceList)){
							new OutputTicketPublisher().doAction(lSurfacelistXmlPath, lSurfaceIDs, lNextOutputWorkFlowPart, lString2);
						}
					}else{
						new OutputTicketPublisher().doAction(lSurfacelistXmlPath, lSurfaceIDs, lNextOutputWorkFlowPart, lString2);
					}
				}
			}
			// End of the follow-on branch.
			return;
		}

		// surface_filled branch: acts only when the first part of the section is the one whose
		// surfacelist changed.
		if(!lOutputWorkFlowPart.getID().equals(lPartID)){
			// 最初のPartのIDがinFileのPartIDと一致しない場合は処理終了
			LoggerHolder.getLogger().notice(new LogMessage("disagreement 1st OutputWorkflowPart ID:" + inFile, lMethodName, "JobBrain"));
			return;
		}
		// OutputWorkFlowPartがenableになっているか判断
		while(!lOutputWorkFlowPart.getIsEnable()){
			// 次のOutputWorkFlowPartを検索
            if(isRootSection){
            	// Disabled parts are skipped and inFile moves to the next part's surfacelist, so
            	// tickets go to the first enabled part of the section.
            	lCounter = new Integer(++loop);
            	lOutputWorkFlowPart = lOutputWorkflowCtrl.getRootOutputWorkFlowPart(lCounter.intValue());
            }else{
            	lCounter = new Integer(++loop);
            	lOutputWorkFlowPart = lOutputWorkflowCtrl.getOutputWorkFlowPart(lSectionName,
											lCounter.intValue());
            }
            if(lOutputWorkFlowPart == null){
            	// Root parts exhausted without an enabled one: the other sections are handled
            	// instead.
            	if(isRootSection) {
            		// Root Section で見つからなければ、other Sections を処理(Root には何もしない)
            		delegateSectionWorkflow(new File(lJobParentPath), lJobName, lProductProperty);
            	}else {
            		LoggerHolder.getLogger().notice(new LogMessage("failed to get enable OutputWorkflowPart", lMethodName, "JobBrain"));
            	}
                return;
            }
            // From here on inFile names the surfacelist of the enabled part found.
            inFile = lJobParentPath + JobFolderStructure.getExtensionSurfacelistXmlPath(
            				  lJobName,
							  lProductName,
							  lSectionName,
							  lOutputWorkFlowPart.getID()).replace("/", File.separator);
		}

		if(lOutputWorkFlowPart.getIsEnable()){

			String lSurfaceIDs = "";
			// The input workflow list's approval setting picks the collector: with approval, a
			// surface also needs every non-blank page approved in its docpages.xml.
			if(inAutoPilotConfig.getAutoMainFlow().getInputWorkFlowList().getUseApproval()){
				lSurfaceIDs = getJustFullAssignedApprovedSurfaceIDs(inFile);
			}else{
				lSurfaceIDs = getJustFullAssignedSurfaceID(inFile);
			}
			
			LoggerHolder.getLogger().notice(new LogMessage("Find executable surface. ID(s): " + lSurfaceIDs, lMethodName, "JobBrain"));
			// "" means no surface just became full, so no ticket is issued.
			if(!"".equals(lSurfaceIDs)){
				lOutputWorkFlowPartRef = null;
				// loop still indexes the selected part, so its reference is at the same index.
				if(isRootSection){
					lOutputWorkFlowPartRef = lOutputWorkflowCtrl.getRootAutoPilot4SectionOutputWorkFlowPartRef(loop);
				}else{
					lOutputWorkFlowPartRef = lOutputWorkflowCtrl.getAutoPilot4SectionOutputWorkFlowPartRef(lSectionName, loop);
				}
				
				if(null == lOutputWorkFlowPartRef){
					LoggerHolder.getLogger().error(new LogMessage("failed to get 1st OutputWorkflowPartRef", lMethodName, "JobBrain"));
				}else{
					String lUnitName = lOutputWorkFlowPartRef.getLocalImpName();

					if(lOutputWorkFlowPart.getWaitForAllSurface()){
						// Reads the surfacelist again to compare its entry count with the ID
						// count.
						if(isAllSurfaceIDString(inFile, lSurfaceIDs)){
							new OutputTicketPublisher().doAction(inFile, lSurfaceIDs, lOutputWorkFlowPart, lUnitName);
						}else{
							LoggerHolder.getLogger().notice(new LogMessage("WorkFlowPartRef[WaitForAllSurface:True] All Surface is Not Ready : " + inFile, lMethodName, "JobBrain"));
							return;
						}
					}else if(lOutputWorkFlowPart.getKeepSurfaceOrder()){
						publishOutputTicketOrderedBySurface(lOutputWorkFlowPart, inFile, lSurfaceIDs, lUnitName);
					}else{
						new OutputTicketPublisher().doAction(inFile, lSurfaceIDs, lOutputWorkFlowPart, lUnitName);
					}
				}
			}
		}
		return;
	}
	
	/**
	 * @param inLastSurfaceList 直前のPartのsurfaceList
	 * @param inSurfaceList 次のPartのsurfaceList
	 * @param inStringApprovedSurfaceIDs 候補となるSurfaceID(半角空白区切り)
	 * @param inIsPushApproval 承認を使用するか
	 * @param inLastSectionProperty 直前のSectionのSectionProperty
	 * @param inSectionProperty 次のSectionのSectionProperty
	 * @return 候補のうち実行可能なSurfaceID(半角空白区切り)
	 */
	private String getApprovedSurfaceID(SurfaceList inLastSurfaceList, SurfaceList inSurfaceList, String inStringApprovedSurfaceIDs, boolean inIsPushApproval,
										SectionProperty inLastSectionProperty, SectionProperty inSectionProperty){
		// Candidate IDs, the newly full surfaces of the next part, as a list of Integer.
		List<Integer> lApprovedSurfaceIDList = Arrays.asList(makeSurfaceIDArray(inStringApprovedSurfaceIDs));
		Map<Integer, List<Integer>> lInputWorkflowPlans = new HashMap<Integer, List<Integer>>();
		// Each candidate found in the next list gets its pages converted from section page orders
		// of the next section to page order numbers.
		for(SurfaceEntry lEntry : inSurfaceList.toArraySurfaceEntry()){
			if(lApprovedSurfaceIDList.contains(lEntry.getSurfaceID())){
				List<Integer> lPageOrders = sectionPageToPageOrder(inSectionProperty, Arrays.asList(makeSurfaceIDArray(lEntry.getPages())));
				lInputWorkflowPlans.put(lEntry.getSurfaceID(), lPageOrders);
			}
		}
		
		List<Integer> lApprovedSurfaceList = new ArrayList<Integer>();
		// 直前のsurfaceListから承認済み(出力済み)のページを求める
		for(SurfaceEntry lEntry : inLastSurfaceList.toArraySurfaceEntry()){
			if(inIsPushApproval){
				if(lEntry.getApprove().equals("Approved")){
					// SurfaceEntry自体がApprovedの場合
					lApprovedSurfaceList.addAll(Arrays.asList(makeSurfaceIDArray(lEntry.getPages())));
				}else{
					// SurfaceEntryがApprovedでない場合
					// SurfaceEntryに含まれる承認待ちページを参照、Approve属性を見る
					int lEnd = lEntry.sizeApprovalWaitingPage();
					for(int i = 0; i < lEnd; i++){
						ApprovalWaitingPage lApporvalPage = lEntry.getApprovalWaitingPage(i);
						if("Approved".equals(lApporvalPage.getApprove())){
							lApprovedSurfaceList.add(new Integer(lApporvalPage.getOrder()));
						}
					}
				}
			}else{
				if(lEntry.getAssignStatus().equals("Full") && lEntry.getJustOutputFinished()){
					// SurfaceEntryに含まれるすべてのpageを加える
					lApprovedSurfaceList.addAll(Arrays.asList(makeSurfaceIDArray(lEntry.getPages())));
				}
			}
		}
		// Converted through the finished part's section so both sides use page order numbers.
		lApprovedSurfaceList = sectionPageToPageOrder(inLastSectionProperty, lApprovedSurfaceList);
		

		String lReturnString = "";
		for(int i = 0; i < lApprovedSurfaceIDList.size(); i++){
			// Setting lIsSatisfy to true rejects the candidate; false at the end accepts it.
			boolean lIsSatisfy = false;// 選択したSurfaceIDが条件を満たさない
			Integer lApprovedSurfaceID = lApprovedSurfaceIDList.get(i);

			for(SurfaceEntry lEntry : inSurfaceList.toArraySurfaceEntry()){
				// A candidate whose entry in the next list has already finished output, or is not
				// newly full, is rejected.
				if(lEntry.getSurfaceID() == lApprovedSurfaceID.intValue()){
					if(lEntry.getOutputFinished()){
						lIsSatisfy = true;
						break;
					}
					if(!lEntry.getJustFullAssigned()){
						lIsSatisfy = true;
						break;
					}
				}
			}
			
			if(lIsSatisfy){
				// 次のSurfaceIDの評価へ
				continue;
			}
			
			// 次のSurfaceに割り当てられたページがすべて承認済み(出力済み)か確認する
			for(Integer lNextPageOrder : lInputWorkflowPlans.get(lApprovedSurfaceID)){
				if(!lApprovedSurfaceList.contains(lNextPageOrder)){
					lIsSatisfy = true;
					break;
				}
			}
			
			if(lIsSatisfy){
				continue;
			}

			// SurfaceIDを受理
			if(!lReturnString.equals("")){
				// Accepted IDs are joined by single spaces, for example "4 7".
				lReturnString += " ";/* 区切りの半角空白を付加 */
			}
			lReturnString += lApprovedSurfaceID.toString();
		}
		
		LoggerHolder.getLogger().verbose(new LogMessage("Return surfaceIDs : "+lReturnString.toString(), "getApprovedSurfaceID()", "JobBrain"));
		return lReturnString;
	}
	
	/**
	 * SectionPageOrderのリストをPageOrderのリストに変換して返す
	 */
	private List<Integer> sectionPageToPageOrder(SectionProperty inSectionProperty, List<Integer> inPageOrderList){
		// Maps each SectionPage order to its page order number. The output keeps the input's
		// length and order, and inputs with no SectionPage become null. Example: orders 1→5 and
		// 2→6 turn [2, 1, 3] into [6, 5, null].
		Map<Integer, Integer> lPageOrderList = new HashMap<Integer, Integer>();
		final SectionPageSetting lSectionPageSetting = inSectionProperty.getSectionPageSetting();
		int lEnd = lSectionPageSetting.sizeSectionPage();
		for(int i = 0; i < lEnd; i++){
			SectionPage lSectionPage = lSectionPageSetting.getSectionPage(i);
			lPageOrderList.put(new Integer(lSectionPage.getOrder()), lSectionPage.getPageOrderNumber());
		}

		List<Integer> lReturn = new ArrayList<Integer>();
		// 渡されたページオーダーリストの長さ、要素数を保つ
		for(Integer lInput : inPageOrderList){
			lReturn.add(lPageOrderList.get(lInput));
		}
		
		return lReturn;
	}
	
	/**
	 * @param inLastSurfaceList
	 * @return Full割当のSurfaceEntryが、すべてJustFullAssignedかJustOutputFinishedのときのみtrue
	 */
	private boolean isAllOutputFinished(SurfaceList inLastSurfaceList){
		// Entries that are not "Full" are ignored and an empty list yields true; the first Full
		// entry neither just assigned nor just finished yields false.
		boolean lReturn = true;
		for(SurfaceEntry lEntry : inLastSurfaceList.toArraySurfaceEntry()){
			if(lEntry.getAssignStatus().equals("Full")
			&& !lEntry.getJustFullAssigned()
			&& !lEntry.getJustOutputFinished()){
				lReturn = false;
				break;
			}
		}
		return lReturn;
	}
	
	/**
	 * inPathのsurfacelist.xmlのSurfaceEntry数とsurfaceIDの数が一致するか
	 */
	private boolean isAllSurfaceIDString(String inPath, String inApprovedSurfaceIDs){
		// Reads the surfacelist from disk without a lock and compares counts.
		return isAllSurfaceIDString(readSurfacelistXml(inPath), inApprovedSurfaceIDs);
	}

	/**
	 * SurfaceListのSurfaceEntry数とsurfaceID(半角空白区切り)の数が一致するか
	 */
	private boolean isAllSurfaceIDString(SurfaceList inSurfaceList, String inApprovedSurfaceIDs){
		if(inSurfaceList == null){
			throw new NullPointerException("inSurfaceList[SurfaceList] is null.");
		}
		// Only counts are compared, not which IDs: 3 entries with "1 2 3" give true, with "1 2"
		// false. Callers test for "" before calling.
		return (inSurfaceList.sizeSurfaceEntry() == inApprovedSurfaceIDs.split(" ").length);
	}
	
	/**
	 * inFileが表すファイル（product.xml）を読み込みProductPropertyクラスを返す
	 * @param inFile
	 * @return ProductProperty
	 */
	private ProductProperty readProductXml(String inFile){
		// Returns null after logging when product.xml cannot be read or parsed; callers test for
		// null.
		File lInFile = new File(inFile);
		ProductProperty lReturn = null;
		XMLManagerForProduct lXMLManagerForProduct = new XMLManagerForProduct();
		try{
			lReturn = (ProductProperty)lXMLManagerForProduct.read(lInFile);
		}catch(IOException e){
			LoggerHolder.getLogger().error(new LogMessage("caught IOException : " + inFile, "readProductXml(String)", "JobBrain"));
		}catch(ParserConfigurationException e){
			LoggerHolder.getLogger().error(new LogMessage("caught ParserConfigurationException : " + e.getMessage(), "readProductXml(String)", "JobBrain"));
		}catch(SAXException e){
			LoggerHolder.getLogger().error(new LogMessage("caught SAXException : " + e.getMessage(), "readProductXml(String)", "JobBrain"));
		}
		return lReturn;
	}
	
	/**
	 * inFileが表すファイル（autopilot4section.xml）を読み込みAutoPilot4Sectionクラスを返す
	 * @param inFile
	 * @return AutoPilot4Section
	 */
	private AutoPilot4Section readAutoPilot4SectionXml(String inFile){
		// Returns null after logging on read or parse errors; callers test for null where shown.
		File lInFile = new File(inFile);
		AutoPilot4Section lReturn = null;
		XMLManagerForAutoPilot4Section lXMLManagerForAutoPilot4Section = new XMLManagerForAutoPilot4Section();
		try{
			lReturn = (AutoPilot4Section)lXMLManagerForAutoPilot4Section.read(lInFile);
		}catch(IOException e){
			LoggerHolder.getLogger().error(new LogMessage("caught IOException : " + inFile, "readAutoPilot4SectionXml(String)", "JobBrain"));
		}catch(ParserConfigurationException e){
			LoggerHolder.getLogger().error(new LogMessage("caught ParserConfigurationException : " + e.getMessage(), "readAutoPilot4SectionXml(String)", "JobBrain"));
		}catch(SAXException e){
			LoggerHolder.getLogger().error(new LogMessage("caught SAXException : " + e.getMessage(), "readAutoPilot4SectionXml(String)", "JobBrain"));
		}
		return lReturn;
	}

	
	/**
	 * inFileが表すファイル（docPages.xml）を読み込みDocPagesクラスを返す
	 */
	private DocPages readDocpagesXml(String inFile){
		// Returns null after logging on read or parse errors.
		File lInFile = new File(inFile);
		DocPages lReturn = null;
		XMLManagerForDocPages lXMLManagerForDocPages = new XMLManagerForDocPages();
		try{
			lReturn = (DocPages)lXMLManagerForDocPages.read(lInFile);
		}catch(IOException e){
			LoggerHolder.getLogger().error(new LogMessage("caught IOException : " + inFile, "readDocpagesXml(String)", "JobBrain"));
		}catch(ParserConfigurationException e){
			LoggerHolder.getLogger().error(new LogMessage("caught ParserConfigurationException : " + e.getMessage(), "readDocpagesXml(String)", "JobBrain"));
		}catch(SAXException e){
			LoggerHolder.getLogger().error(new LogMessage("caught SAXException : " + e.getMessage(), "readDocpagesXml(String)", "JobBrain"));
		}
		return lReturn;

	}
	/**
	 * @param inDocPages
	 * @param inFilePath 通知パス
	 * @param inDocPagesPath 保存パス(writeパス)
	 */
	private void writeDocpagesXml(DocPages inDocPages, String inFilePath, String inDocPagesPath){
		// Writes the temporary copy, then refreshes the document's lastUpdate in doclist.xml. The
		// document name and doclist location come from inFilePath, not from the copy: for
		// ...\JobA\doc1.db\docpages.xml the doclist is ...\JobA\doclist.xml and the name "doc1".
		File lInFile = new File(inDocPagesPath);
		File lFilePath = new File(inFilePath);
		XMLManagerForDocPages lXMLManagerForDocPages = new XMLManagerForDocPages();
		try {
			lXMLManagerForDocPages.write(inDocPages, lInFile);
			
			// DoclistのUpdated時間を更新する
			String lJobParentPath = lFilePath.getParentFile().getParent();
			File lDoclistPath = new File(lJobParentPath, "doclist.xml");
			String lString = lFilePath.getParentFile().getName();
			notifyUpdatedToDocList(lDoclistPath, lString.substring(0, lString.indexOf(".db")));
		} catch (IOException e) {
			// A write failure is logged and doclist.xml is left unchanged.
			LoggerHolder.getLogger().error(new LogMessage("caught IOException : " + inFilePath, "writeDocpagesXml(DocPages,String)", "JobBrain"));
		}
	}



    /**
     * doclist.xml をロックし、指定文書の lastUpdate を現在時刻に更新する
     * 
     * @param directFile
     *            doclist.xml
     * @param fileName
     *            文書名
     */
    private void notifyUpdatedToDocList(File directFile, String fileName) {

        // Stays set while the doclist lock must still be released at the end.
        File tmpFile = null;

        // check out
        ResponseData lockRes = GKServlet.doActionDirect(
                new RequestData("JobBrain", FlcConfigMap.getIPAdress(),
                        "Lock",
                        new String[] { directFile.getAbsolutePath() }, null,
                        null, null, null, null, null));

        // Without the lock lastUpdate is not refreshed; the docpages write itself is unaffected.
        if (!"Succeed".equals(lockRes.getM_Status())) {
            LoggerHolder
                    .getLogger()
                    .error(new LogMessage(
                            "failed to lock file : [targetFile] = "
                                    + directFile.getName(),
                            "notifyUpdatedToDocList(File,String)", "JobBrain"));
            return;

        } else {
            tmpFile = new File(lockRes.getM_TmpPath()[0]);
        }

        XMLManagerForDocList xmlmanager = new XMLManagerForDocList();

        DocList doclist = null;

        try {
            // Read errors leave doclist null; the lock is then released at the end.
            doclist = (DocList) xmlmanager.read(tmpFile);

        } catch (ParserConfigurationException | SAXException | IOException e) {
            LoggerHolder
                    .getLogger()
                    .error(new LogMessage(
                            "failed to read file : [targetFile] = "
                                    + directFile.getName(),
                            "notifyUpdatedToDocList(File,String)", "JobBrain"));

        }

        int index;
        if (doclist != null) {
            // The first summary whose file name equals fileName gets the current time in
            // milliseconds.
            for (index = 0; index < doclist.getDocSummaryArray().length; index++) {
                DocSummary summary = doclist.getDocSummary(index);

                if (summary.getFileName().equals(fileName)) {
                    summary.setLastUpdate(System.currentTimeMillis());

                    break;
                }
            }

            // The index is below the length only when the loop broke on a match.
            if (index < doclist.getDocSummaryArray().length) {

                // update
                try {
                    xmlmanager.write(doclist, tmpFile);

                    RequestData updReq = new RequestData("JobBrain",
                            FlcConfigMap.getIPAdress(), "Update",
                                    new String[] { tmpFile.getAbsolutePath() },
                                    new String[] { "Overwrite" }, null, null,
                                    null, null, null);
                    ResponseData updateRes = GKServlet.doActionDirect(updReq);

                    if (!"Succeed".equals(updateRes.getM_Status())) {
                        LoggerHolder
                        .getLogger()
                        .error(new LogMessage(
                                "failed to update file : [targetFile] = "
                                        + directFile.getName(),
                                        "notifyUpdatedToDocList(File,String)", "JobBrain"));

                    } else {
                        // After a successful Update no Unlock is sent.
                        tmpFile = null;
                    }
                } catch (IOException e) {
                    LoggerHolder
                    .getLogger()
                    .error(new LogMessage(
                            "failed to write file : [targetFile] = "
                                    + directFile.getName(),
                                    "notifyUpdatedToDocList(File,String)", "JobBrain"));

                }

            } else {
                LoggerHolder
                .getLogger()
                .error(new LogMessage(
                        "not found targetFileName : [targetFileName] = "
                                + fileName,
                                "notifyUpdatedToDocList(File,String)", "JobBrain"));
            }
        }

        // Unlock runs after a read, write or update failure or when the name was not found.
        if (null != tmpFile) {

            GKServlet.doActionDirect(new RequestData("JobBrain",
                    FlcConfigMap.getIPAdress(), "Unlock",
                    new String[] { directFile.getAbsolutePath() },
                    null, null, null, null, null, null));
        }

    }

    /**
     * read surface list
     * 
     * @param path
     *            path
     * @return SurfaceList object
     */
    private SurfaceList readSurfacelistXml(String path) {
        // Returns null after logging on read or parse errors; several callers use the result
        // without a null test.
        File file = new File(path);
        SurfaceList ret = null;

        XMLManagerForSurfaceList xmlmanager = new XMLManagerForSurfaceList();
        try {
            ret = (SurfaceList) xmlmanager.read(file);

        } catch (IOException e) {
            LoggerHolder
                    .getLogger()
                    .error(new LogMessage("caught IOException : " + path,
                            "readSurfacelistXml(String)",
                            "JobBrain"));

        } catch (ParserConfigurationException e) {
            LoggerHolder
                    .getLogger()
                    .error(new LogMessage("caught ParserConfigurationException : "
                                                + e.getMessage(),
                                                "readSurfacelistXml(String)",
                                                "JobBrain"));

        } catch (SAXException e) {
            LoggerHolder
                    .getLogger()
                    .error(new LogMessage("caught SAXException : "
                                                + e.getMessage(),
                                                "readSurfacelistXml(String)",
                                                "JobBrain"));
        }

        return ret;
    }

    /**
     * write surfacelist into a path specified
     * 
     * @param surfaceList
     *            SurfaceList object
     * @param path
     *            path
     */
    private void writeSurfacelistXml(SurfaceList surfaceList, String path) {
        // A write failure is only logged; callers still send their Update for the unchanged copy.
        File file = new File(path);

        XMLManagerForSurfaceList xmlmanager = new XMLManagerForSurfaceList();
        try {
            xmlmanager.write(surfaceList, file);
        } catch (IOException e) {
            LoggerHolder
                    .getLogger()
                    .error(new LogMessage("caught IOException : " + path,
                            "writeSurfacelistXml(SurfaceList,String)",
                            "JobBrain"));
        }
    }

    /**
     * publish Surface filled event
     * 
     * @param path
     *            path
     */
    private void publishSurfaceFilledEvent(String path) {
        // A new thread per call, not joined; the caller continues before the event is sent.
        Thread thread = new Thread(new SurfaceFilledEventPublisher(
                path));
        thread.start();
    }

    /**
     * return surfaceID array from surfaceID stream
     * 
     * @param surfaceIDText
     *            surfaceID text
     * @return surfaceID array
     */
    private Integer[] makeSurfaceIDArray(String surfaceIDText) {

        // StringTokenizer splits on default whitespace and skips repeated separators: "3  5\t7"
        // gives {3, 5, 7}, "" gives an empty array, and a non-numeric token throws
        // NumberFormatException.
        StringTokenizer st = new StringTokenizer(surfaceIDText);

        int count = st.countTokens();
        Integer[] surfaceIDs = new Integer[count];

        for (int j = 0; j < count; j++) {
            String token = st.nextToken();

            surfaceIDs[j] = new Integer(token);
        }
        return surfaceIDs;
    }

    /**
     * return job Root Path
     * 
     * @param p
     *            path
     * @return job Root Path
     */
    private String getJobRootPath(String p) {
        // Number of parent folders to climb per file name: doclist.xml 3, docpages.xml 4,
        // surfacelist.xml 6, job.xml 2. Any other name, or a null path, returns null.
        String rootPath = null;

        if (p != null) {

            File file = new File(p);
            // The name is taken after the last File.separator, so the path must use the platform
            // separator.
            String suffix = p.substring(p.lastIndexOf(File.separator) + 1);

            int i = 0;

            if ("doclist.xml".equals(suffix)) {
                i = 3;
            } else if ("docpages.xml".equals(suffix)) {
                i = 4;
            } else if ("surfacelist.xml".equals(suffix)) {
                i = 6;
            } else if ("job.xml".equals(suffix)) {
                i = 2;
            } else {
                suffix = null;
            }

            for (int j = 0; j < i; j++) {
                file = file.getParentFile();
            }

            if (suffix != null) {
                // The root ends with a separator: root\JobA\a\b\c\d\surfacelist.xml climbs six
                // folders and returns "root\".
                rootPath = file.getPath() + File.separator;
            }

        }
        return rootPath;
    }

	/**
     * DocPages.xml フルパス
     * 
     * @param jobroot
     *            jobroot フルパス
     * @param documentName
     *            documentName 文書名
     * @return 文書Path
     */
    private String getDocPagesXMLPathList(File jobroot, String documentName) {
        // jobroot is the job folder; its parent plus the docpages path from JobFolderStructure
        // forms the result, with every "/" turned into a backslash regardless of platform.
        String path = jobroot.getParentFile().getPath() + "\\";

        path = path + JobFolderStructure.getDocpagesXmlPath(
                jobroot.getName(),
                documentName);
        path = path.replace("/", "\\");
        return path;
    }

	/**
     * XML ファイルからデータオブジェクトを読み込む
     * 
     * @param xmlManager
     *            xmlManager
     * @param file
     *            file
     * 
     * @return DataObjectInterface
     */
    private DataObjectInterface readDataObject(XMLManager xmlManager,
            File file) {
        // Returns null when reading fails; errors are printed and logged, and callers cast the
        // result to the expected type.
        DataObjectInterface dataObject = null;
        try {
            dataObject = xmlManager.read(file);
        } catch (SAXException e) {
            e.printStackTrace();
            LoggerHolder
                    .getLogger()
                    .error(new LogMessage("caught SAXException : "
                                                + file.getPath(),
                                                "getDataObject(XMLManager,File)",
                                                "JobBrain"));
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            LoggerHolder
                    .getLogger()
                    .error(new LogMessage("caught ParserConfigurationException : "
                                                + file.getPath(),
                                                "getDataObject(XMLManager,File)",
                                                "JobBrain"));
        } catch (IOException e) {
            e.printStackTrace();
            LoggerHolder
                    .getLogger()
                    .error(new LogMessage("caught IOException : "
                                                + file.getPath(),
                                                "getDataObject(XMLManager,File)",
                                                "JobBrain"));
        }
        return dataObject;
    }

    /**
     * assignStatus が "Full" かつ justFullAssigned が true の
     * SurfaceEntry の SurfaceID を返します。
     * 
     * 複数の ID は空白で区切られます。
     * 
     * パラメータ:
     * surfaceListPath SurfacelistXMLのフルパス
     * 
     * リターン: 空白区切りの SurfaceID 文字列
     */
    private String getJustFullAssignedSurfaceID(String surfaceListPath) {
        // A space is appended after a match unless it is the last entry, so a trailing space can
        // occur: entry 1 full and entry 2 not gives "1 ". makeSurfaceIDArray and split(" ") both
        // ignore that trailing space.
        StringBuffer buffer = new StringBuffer();
        SurfaceList surfaceList = readSurfacelistXml(surfaceListPath);
        for (int i = 0; i < surfaceList.sizeSurfaceEntry(); i++) {
            SurfaceEntry entry = surfaceList
                    .getSurfaceEntry(i);
            if (("Full".equals(entry.getAssignStatus()))
                    && (entry.getJustFullAssigned())) {
                buffer.append(entry.getSurfaceID());
                if (i != surfaceList.sizeSurfaceEntry() - 1) {
                    buffer.append(" ");
                }
            }
        }
        return buffer.toString();
    }

    /**
     * assignStatus が "Full" かつ justFullAssigned が true で、
     * 全ページが "Approved" になっている SurfaceEntry の SurfaceID を返します。
     * 
     * 複数の ID は空白で区切られます。
     * 
     * パラメータ:
     * surfaceListPath SurfacelistXMLのフルパス
     * 
     * リターン: 空白区切りの SurfaceID 文字列
     */
    private String getJustFullAssignedApprovedSurfaceIDs(
            String surfaceListPath) {
        // The fifth ancestor of the surfacelist is the job folder: for
        // ...\JobA\x\P\S.db\2.0.db\surfacelist.xml it is JobA, which getDocPagesXMLPathList
        // expects.
        File jobRoot = new File(surfaceListPath);
        for (int i = 0; i < 5; i++) {
            jobRoot = jobRoot.getParentFile();
        }

        StringBuffer buffer = new StringBuffer();
        SurfaceList surfaceList = readSurfacelistXml(surfaceListPath);
        for (int i = 0; i < surfaceList.sizeSurfaceEntry(); i++) {
            SurfaceEntry entry = surfaceList
                    .getSurfaceEntry(i);
            // allPagesApproved reads section.xml and docpages files for each full surface, so this
            // collector does many more file reads than getJustFullAssignedSurfaceID.
            if (("Full".equals(entry.getAssignStatus()))
                    && (entry.getJustFullAssigned())
                    && (allPagesApproved(entry,
                            surfaceListPath,
                            jobRoot))) {
                buffer.append(entry.getSurfaceID());

                if (i != surfaceList.sizeSurfaceEntry() - 1) {
                    buffer.append(" ");
                }
            }
        }
        return buffer.toString();
    }

    /**
     * surface の空白でない全ページが承認済みかどうか確認する
     * 
     * @param entry
     *            SurfaceEntry
     * @param surfaceListPath
     *            SurfacelistXMLのフルパス
     * @param jobRoot
     *            jobroot パス
     * @return true if all pages are approved
     */
    private boolean allPagesApproved(SurfaceEntry entry,
            String surfaceListPath,
            File jobRoot) {
        // section.xml sits in the section folder two levels above the surfacelist.
        String sectionPath = new File(
                new File(surfaceListPath).getParentFile().getParentFile(),
                "section.xml").getPath();

        SectionProperty sectionProperty = (SectionProperty) readDataObject(
                new XMLManagerForSection(),
                new File(sectionPath));

        // Pages are 1-based section page orders: "3 4" reads SectionPage indexes 2 and 3.
        String[] pages = entry.getPages().split(" ");

        for (int i = 0; i < pages.length; i++) {
            SectionPage sectionPage = sectionProperty
                    .getSectionPageSetting().getSectionPage(
                            Integer.valueOf(pages[i]).intValue() - 1);

            for (int j = 0; j < sectionPage.sizeAssignedPage(); j++) {
                // Blank pages do not need approval and are passed over.
                if (!sectionPage.getAssignedPage(j).getIsBlankPage()) {
                    String documentName = sectionPage.getAssignedPage(j)
                            .getDocumentName();
                    int pageNumber = sectionPage.getAssignedPage(j)
                            .getPageNumber();
                    // A non-blank page without a document cannot be approved.
                    if (documentName == null) {
                        return false;
                    }
                    String docPagesPath = getDocPagesXMLPathList(jobRoot, documentName);

                    // The document's docpages.xml is read without a lock; pageNumber is 1-based,
                    // so page 5 is index 4.
                    PageProperty pageProperty = readDocpagesXml(docPagesPath)
                            .getPageProperty(pageNumber - 1);
                    if (pageProperty == null) {
                        return false;
                    }
                    if (!"Approved".equals(pageProperty
                            .getApprove())) {
                        return false;
                    }
                }
            }
        }
        // True when every non-blank page is approved, including surfaces whose pages are all
        // blank.
        return true;
    }

    /**
     * request data を作成する
     * 
     * @return RequestData
     */
    private RequestData createRequestDataSeed() {
        // Base request with sender ID and IP; callers add type, paths and process types.
        RequestData request = new RequestData();
        request.set_SenderID("JobBrain");
        request.set_SenderIP(FlcConfigMap.getIPAdress());
        request.set_Log(null);
        request.set_SearchInfo(null);
        request.set_EventType(null);
        request.set_EventTarget(null);

        return request;
    }

    /**
     * 指定 surface の finalOutputStatus を "Ready" にし、
     * 先頭から "Waiting" の手前までの "Ready" な surface の出力チケットを発行する
     * 
     * パラメータ
     * workFlowPart OutputWorkFlowPart object
     * surfaceListPath SurfacelistXMLのフルパス
     * surfaceIDs 空白区切りの SurfaceID
     * ticketParam OutputTicketPublisher に渡す値
     * 
     * リターン：
     * 成功時 true、失敗時 false
     */
    private boolean publishOutputTicketOrderedBySurface(
            OutputWorkFlowPart workFlowPart,
            String surfaceListPath,
            String surfaceIDs,
            String ticketParam) {
        LoggerHolder.getLogger().notice(
                new LogMessage(
                        "<start>",
                        "publishOutputTicketOrderedBySurface",
                        "JobBrain"));

        // Requests here go over HTTP to this host's EQ port at "/db", unlike the direct GKServlet
        // calls used elsewhere.
        GatekeeperInterface gatekeeper = new GatekeeperSeverAccessor();

        String url = "http://" + FlcConfigMap.getIPAdress() + ":"
                + FlcConfigMap.getEQPortNo() + "/db";

        RequestData request = null;
        ResponseData response = null;

        // Check out

        request = createRequestDataSeed();
        request.set_Type("Lock");
        request.set_TargetPath(new String[] { surfaceListPath });

        // An exception or a non-"Succeed" status returns false without publishing anything.
        try {
            response = gatekeeper
                    .gatekeeperAccessor(request, url);
        } catch (Exception e) {
            e.printStackTrace();
            LoggerHolder
                    .getLogger()
                    .error(new LogMessage("failed to lock "
                                                + surfaceListPath
                                                + " by exception",
                                                "publishOutputTicketOrderedBySurface",
                                                "JobBrain"));

            return false;
        }

        if (!"Succeed".equals(response.getM_Status())) {
            LoggerHolder
                    .getLogger()
                    .error(new LogMessage("failed to lock "
                                                + surfaceListPath
                                                + " by process",
                                                "publishOutputTicketOrderedBySurface",
                                                "JobBrain"));

            return false;
        }

        String tmpPath = response.getM_TmpPath()[0];

        SurfaceList surfaceList = readSurfacelistXml(tmpPath);

        // mark the requested surfaces as Ready
        int entryCount = surfaceList.sizeSurfaceEntry();

        // Working set of requested IDs; each is removed when found so the loop can stop early.
        Set surfaceIDSet = new HashSet();
        surfaceIDSet.addAll(Arrays.asList(makeSurfaceIDArray(surfaceIDs)));

        for (int j = 0; j < entryCount; j++) {
            SurfaceEntry entry = surfaceList
                    .getSurfaceEntry(j);

            Integer surfaceID = new Integer(
                    entry.getSurfaceID());
            // Requested surfaces get finalOutputStatus "Ready", creating the control object when
            // the entry has none.
            if (surfaceIDSet.contains(surfaceID)) {
                KeepSurfaceOrderControl orderControl = entry
                        .getKeepSurfaceOrderControl();

                if (null == orderControl) {
                    orderControl = new KeepSurfaceOrderControl(
                            surfaceList);
                    entry
                            .setKeepSurfaceOrderControl(orderControl);
                }

                orderControl.setFinalOutputStatus("Ready");

                surfaceIDSet.remove(surfaceID);

                if (surfaceIDSet.isEmpty()) {
                    break;
                }
            }
        }

        List readySurfaceIDs = new ArrayList();
        // Scans from the first entry: Ready IDs are collected until the first "Waiting"; other
        // statuses neither collect nor stop. Example: [Ready, Ready, Waiting, Ready] publishes the
        // first two, and the fourth waits.
        for (int j = 0; j < entryCount; j++) {
            SurfaceEntry entry = surfaceList
                    .getSurfaceEntry(j);
            KeepSurfaceOrderControl orderControl = entry
                    .getKeepSurfaceOrderControl();

            if (null == orderControl) {
                orderControl = new KeepSurfaceOrderControl(
                        surfaceList);
                entry
                        .setKeepSurfaceOrderControl(orderControl);
            }

            String status = orderControl.getFinalOutputStatus();

            if ("Waiting".equals(status)) {
                break;
            }
            if ("Ready".equals(status)) {
                readySurfaceIDs.add(String.valueOf(entry
                        .getSurfaceID()));
            }

        }

        // The copy is written with the new Ready states and any newly created controls.
        writeSurfacelistXml(surfaceList, tmpPath);

        // Update
        request = createRequestDataSeed();
        request.set_Type("Update");
        request.set_ProcessType(new String[] { "Overwrite" });
        request.set_TargetPath(new String[] { tmpPath });
        try {
            response = gatekeeper
                    .gatekeeperAccessor(request, url);
        } catch (Exception e) {
            e.printStackTrace();
            LoggerHolder
                    .getLogger()
                    .error(new LogMessage("failed to update "
                                                + surfaceListPath
                                                + " by exception",
                                                "publishOutputTicketOrderedBySurface",
                                                "JobBrain"));

            return false;
        }

        // A failed Update releases the lock on the original path and publishes nothing.
        if (!"Succeed".equals(response.getM_Status())) {
            LoggerHolder
                    .getLogger()
                    .error(new LogMessage("failed to update "
                                                + surfaceListPath
                                                + " by process",
                                                "publishOutputTicketOrderedBySurface",
                                                "JobBrain"));
            request = createRequestDataSeed();
            request.set_Type("Unlock");
            request.set_TargetPath(new String[] { surfaceListPath });
            try {
                gatekeeper.gatekeeperAccessor(request, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        // One ticket per ready surface, in surface order, sent only after the Update succeeded.
        for (Iterator iterator = readySurfaceIDs
                .iterator(); iterator.hasNext();) {
            String readySurfaceID = (String) iterator.next();
            OutputTicketPublisher publisher = new OutputTicketPublisher();
            publisher.doAction(
                    surfaceListPath,
                    readySurfaceID,
                    workFlowPart,
                    ticketParam);
        }

        LoggerHolder.getLogger().notice(
                new LogMessage(
                        "<finish>",
                        "publishOutputTicketOrderedBySurface",
                        "JobBrain"));

        return true;
    }

    /**
     * doclist.xml の該当文書の lastUpdate を現在時刻に更新する.
     * 
     * パラメータ
     * config AutoPilotConfig object
     * docPagesPath フルDocPages.xmlファイルpath
     * unusedParam 未使用
     * documentName 文書名
     */
    private void receiveUpdateDocpagesParam(
            AutoPilotConfig config,
            String docPagesPath,
            String unusedParam,
            String documentName) {

    	// Null inputs end the handler silently.
    	if (null == docPagesPath) {
            return;
        }
        if (null == documentName) {
            return;
        }

        File docFolder = new File(docPagesPath).getParentFile();
        String docFolderPath = docFolder.getPath().replace("/", File.separator);

        String docFolderName = docFolderPath.substring(docFolderPath.lastIndexOf(File.separator) + 1);
        // The folder must be named "<documentName>.db": "doc1" passes for
        // ...\doc1.db\docpages.xml; any other name logs "Illegal value." and stops.
        if (!documentName.equals(docFolderName.substring(0, docFolderName.indexOf(".db")))) {
            LoggerHolder.getLogger().error(
                    new LogMessage(
                            "Illegal value.",
                            "receiveUpdateDocpagesParam()",
                            "JobBrain"));
            return;
        }

        // doclist.xml sits beside the document folder.
        String docListPath = docFolder.getParent() + File.separator + "doclist.xml";

        ResponseData response = null;

        // check out
        response = GKServlet.doActionDirect(new RequestData(
                "JobBrain", FlcConfigMap.getIPAdress(),
                "Lock",
                new String[] { docListPath }, null, null,
                null, null, null, null));

        if (!"Succeed".equals(response.getM_Status())) {
            LoggerHolder.getLogger().error(
                    new LogMessage(
                            "failed to lock : " + docListPath,
                            "receiveUpdateDocpagesParam()",
                            "JobBrain"));

            return;
        }

        String tmpPath = response.getM_TmpPath()[0];

        // Read from the locked copy; the first summary with the same file name gets the current
        // time.
        DocList docList = readDoclistXml(tmpPath);

        for (int i = 0; i < docList.sizeDocSummary(); i++) {

            DocSummary summary = docList.getDocSummary(i);

            if (documentName.equals(summary.getFileName())) {

                summary
                        .setLastUpdate(System.currentTimeMillis());

                break;
            }
        }

        writeDoclistXml(docList, tmpPath);

        RequestData updateRequest = new RequestData("JobBrain",
                FlcConfigMap.getIPAdress(), "Update",
                        new String[] { tmpPath },
                        new String[] { "Overwrite" }, null, null, null, null,
                        null);

        response = GKServlet.doActionDirect(updateRequest);
        // A failed Update releases the lock; after a successful Update no Unlock is sent.
        if (!"Succeed".equals(response.getM_Status())) {
            LoggerHolder.getLogger().error(
                    new LogMessage(
                            "failed to update : " + docListPath,
                            "receiveUpdateDocpagesParam()",
                            "JobBrain"));
            GKServlet.doActionDirect(new RequestData("JobBrain",
                    FlcConfigMap.getIPAdress(), "Unlock",
                            new String[] { docListPath },
                            null, null, null, null, null, null));
            return;
        }
    }
    /**
     * DocListXMLファイルを読み込み、戻す。
     * 
     * パラメータ:
     * path ファイルフルパス
     * 
     * リターン: DocList オブジェクト
     */
    private DocList readDoclistXml(
            String path) {
        File file = new File(path);
        DocList docList = null;

        XMLManagerForDocList xmlmanager = new XMLManagerForDocList();
        try {
            docList = (DocList) xmlmanager
                    .read(file);
        } catch (IOException e) {
            LoggerHolder.getLogger().error(
                    new LogMessage("caught IOException : " + path,
                            "readDoclistXml(String)", "JobBrain"));
        } catch (ParserConfigurationException e) {
            LoggerHolder.getLogger().error(
                    new LogMessage(
                            "caught ParserConfigurationException : "
                                    + e.getMessage(),
                                    "readDoclistXml(String)", "JobBrain"));
        } catch (SAXException e) {
            LoggerHolder.getLogger().error(
                    new LogMessage("caught SAXException : "
                            + e.getMessage(), "readDoclistXml(String)",
                            "JobBrain"));
        }

        return docList;
    }

    /**
     * doclist を指定されたpathに書く。
     * 
     * 
     * パラメータ:
     * docList DOCリストオブジェクト
     * path ファイルフルパス
     */
    private void writeDoclistXml(
            DocList docList, String path) {
        File file = new File(path);

        XMLManagerForDocList xmlmanager = new XMLManagerForDocList();
        try {
            xmlmanager.write(docList, file);
        } catch (IOException e) {
            LoggerHolder.getLogger().error(
                    new LogMessage("caught IOException : " + path,
                            "writeDoclistXml(SurfaceList,String)",
                            "JobBrain"));
        }
    }
    /**
     * config の AutoPageAssignBase が Active なら true を返す。
     * そうでない場合は jobroot に versioningplan.xml と autoassign.xml が両方あれば true を返す
     * @param config AutoPilotConfig object
     * @param jobRootPath Root of job
     * @return flag to permit to assign pages
     */
    private boolean checkAutoAssign(AutoPilotConfig config, File jobRootPath){
        // True when AutoPageAssignBase is active in the config; otherwise true only when
        // versioningplan.xml and autoassign.xml both exist as files directly in the given folder.
        boolean flag = false;
        flag=config.getAutoMainFlow().getAutoPageAssignBase().getIsActive();
        if(flag!=true){
            File actualVerPlan = new File(jobRootPath,"versioningplan.xml");
            File actualAutoAssign = new File(jobRootPath,"autoassign.xml");
            if (actualVerPlan.isFile() && actualAutoAssign.isFile()) {
                flag = true;
                
            }
        }
        return flag;
    }




    /**
     * プリフライトの実行
     */
    private Map<String, DocAnaDataMap> executePreflightProcess(String inputJobFolderName, List<String> inputFileNameList, boolean useMemoryFileIO) {
        String methodName = "executePreflightProcess(String, List<String>)";
        HashMap<String, DocAnaDataMap> outputDocAnaDataMapMap = null;
        ArrayList<PP_DocAnaExecuter> processingExecuterList = null;
        HashMap<String, String> outputDocAnaDataMapFilePathMap = null;
        int processedCount = 0;
        // Fixed at entry; files removed after failing still count as processed, so the loop ends
        // once every started file has finished.
        int preflightTargetFileCount = inputFileNameList.size();
        int inputFileIndex = 0;

        // パスの2階層上のフォルダ名をジョブフォルダ名とする
        String jobFolderName = new File(inputJobFolderName).getParentFile().getParentFile().getName();
        String docanaPath = FlcConfigMap.getSystemDir() + File.separator + SystemFolderStructure.getPPP_ModuleBinPath() + File.separator + "PP_DocAna.exe";
        String preflightCommand = docanaPath.replace("/", File.separator);

        processingExecuterList = new ArrayList<PP_DocAnaExecuter>();
        outputDocAnaDataMapFilePathMap = new HashMap<String, String>();

        // When preflight is forced off, every file maps to DocAnaDataMap(true) and no process
        // starts.
        boolean preflightEnabled = !EQJobSetup.getInstance().forceSkipPreflight();
        if (preflightEnabled == false) { // 無効の場合
            if (outputDocAnaDataMapMap == null) {
                outputDocAnaDataMapMap = new HashMap<String, DocAnaDataMap>();
            }
            for (int i = 0; i < preflightTargetFileCount; ++i) {
                outputDocAnaDataMapMap.put(inputFileNameList.get(i), new DocAnaDataMap(true));
            }
            return outputDocAnaDataMapMap;
        }

        while (processedCount < preflightTargetFileCount) {
            // 実行待ちのファイル数と同時実行可能数の比較 start
            while (inputFileIndex < inputFileNameList.size() && canStartPreflightExecution()) {
                //プリフライトプロセス実行処理
                PP_DocAnaExecuter docAnaExecuter = new PP_DocAnaExecuter(preflightCommand, jobFolderName, inputFileNameList.get(inputFileIndex++), useMemoryFileIO);
                // Each started executer holds one slot of the shared counter and gives it back in
                // its finally block.
                docAnaExecuter.start();
                processingExecuterList.add(docAnaExecuter);
            }// 実行待ちのファイル数と同時実行可能数の比較	end

            // 実行中のスレッドの終了状態の確認
            for (int i = 0; i < processingExecuterList.size(); ++i) {
                PP_DocAnaExecuter docAnaExecuter = processingExecuterList.get(i);
                // A finished thread is removed and --i makes the next round test the element that
                // moved into its index.
                if (!docAnaExecuter.isAlive()) {
                    // 終了した場合は実行待ちリストから削除
                    processingExecuterList.remove(i);
                    --i;

                    // 実行結果を保存
                    if (docAnaExecuter.getResult()) {
                        // 成功
                        outputDocAnaDataMapFilePathMap.put(docAnaExecuter.getInputFileName(), docAnaExecuter.getOutputFilePath());
                    }
                    else {
                        // 失敗
                        LoggerHolder.getLogger().error(new LogMessage("failed to PreflightProcess / FileName:" + docAnaExecuter.getInputFileName(), methodName, "JobBrain"));
                        //プリフライトプロセス終了時エラーイベント出力
                        registerEvent("12005",
                                 new String[]{ docAnaExecuter.getInputFileName() },
                                 createEventOriginInfo(jobFolderName, docAnaExecuter.getInputFileName())
                                 );
                        // 失敗ファイルは他の処理に含めないようにする。
                        for (int j = 0; j < inputFileNameList.size(); j++) {
                            // The failed file is removed from the caller's list; it was started
                            // earlier, so its index lies below inputFileIndex and the decrement
                            // keeps inputFileIndex on the same next file. Example: [a, b, c] with
                            // index 2, a fails → [b, c] with index 1, still pointing at c.
                            if (inputFileNameList.get(j).equals(docAnaExecuter.getInputFileName())) {
                                inputFileNameList.remove(j);
                                inputFileIndex--;
                            }
                        }
                    }

                    // Counts successes and failures alike.
                    ++processedCount;
                }
            }

                // Polls every 500 ms, including after the last thread was seen finished.
                try {
                    // 待機
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }


        // 結果をマップに格納
        for (String inputFileName : inputFileNameList) {
            // Created lazily, so if every file failed the loop does not run and null is returned,
            // which the caller treats as failure.
            if (outputDocAnaDataMapMap == null) {
                // 結果Mapを初期化
                outputDocAnaDataMapMap = new HashMap<String, DocAnaDataMap>();
            }
            // プリフライト結果ファイルからDocAnaDataMapを構築
            String docAnaDataMapFilePath = outputDocAnaDataMapFilePathMap.get(inputFileName);
            // Looks up the result path recorded for a successful run.
            File docAnaDataMapFile = new File(docAnaDataMapFilePath);
            DocAnaDataMap resultDataMap = new DocAnaDataMap();

            try {
                // One unreadable result file makes the whole result null and ends the loop.
                resultDataMap.read(docAnaDataMapFile);
                outputDocAnaDataMapMap.put(inputFileName, resultDataMap);
            } catch (IOException e) {
                e.printStackTrace();
                LoggerHolder.getLogger().error(new LogMessage("failed to read DocAna file / Path:" + docAnaDataMapFilePath, methodName, "JobBrain"));
                // プリフライト失敗として null を返す
                outputDocAnaDataMapMap = null;
                break;
            }
        }

        return outputDocAnaDataMapMap;
    }

    /** プリフライト実行数カウンタの操作 */
    public static boolean canStartPreflightExecution() {
        boolean canStart = false;
        // Class-level lock so all instances share one count. Example: with an upper limit of 2 and
        // two running analyses this returns false, and the caller retries after its sleep.
        synchronized (JobBrain.class) {
            if (sPreflightExecutionCount < EQJobSetup.getInstance().getPreflightProcessingUpperLimit()) {
                canStart = true;
                ++sPreflightExecutionCount;
            }
        }
        return canStart;
    }
    public static void finishedPrefligthExecution() {
        synchronized (JobBrain.class) {
            // Called from each executer's finally block, once per successful
            // canStartPreflightExecution.
            --sPreflightExecutionCount;
        }
    }

    /**
     * 設定方法に対応しているセクション名を取得する
     *
     * @param jobFolderPath
     * @param jobid
     * @param phaseid
     * @return
     */
    private String[] getTargetSectionName(String jobFolderPath, String jobid, String phaseid) {

        // Section names collected in first-seen order without duplicates; on any exception the
        // names gathered so far are returned.
        List<String> sectionNameList = new ArrayList<String>();

        try {
            // AutoAssignXmlとPageOrderListXmlから取得
            String autoAssignXmlPath = jobFolderPath + File.separator + JobFolderStructure.getAutoassignXmlPath(jobid, phaseid);
            // AutoAssign.xmlが存在しない場合は空のセクション名とする
            if (new File(autoAssignXmlPath).exists()) {
                // autoassign.xml exists for this file; its settings decide which sections the file
                // targets.
                AutoAssignOpt autoAssignXml = readAutoAssignXml(autoAssignXmlPath);

                // A number other than -1 selects one section by index in product1's section links.
                int targetSectionNumber = autoAssignXml.getTargetSectionNumber();
                // 特定のセクションへの設定
                if (targetSectionNumber != -1) {
                    String productXmlPath = jobFolderPath + File.separator + JobFolderStructure.getProductXmlPath(jobid, "product1").replace("/", File.separator);
                    sectionNameList.add(readProductXml(productXmlPath).getSectionLink(targetSectionNumber).getSectionName());
                }
                // 全Pageorderへの設定
                else {
                    String pageOrderListXmlpath = jobFolderPath + File.separator + JobFolderStructure.getPageorderlistXmlPath(jobid);
                    PageOrderList pageOrderListXml = readPageOrderListXml(pageOrderListXmlpath);

                    int pageOrderNumberStartPosition = 0;
                    int pageOrderNumberEndPosition = 0;

                    // "Nomble" mode: the range starts at the 1-based position of the first page
                    // order whose Nomble equals the target, or at 1 when no target is set.
                    if (autoAssignXml.getAssignClassification().equals("Nomble")) {
                        String startNombleNumber = autoAssignXml.getTargetNomble();
                        if (startNombleNumber != null) {
                            for (int pageOrderIndex = 0; pageOrderIndex < pageOrderListXml.sizePageOrder(); pageOrderIndex++) {
                                PageOrder targetPageOrder = pageOrderListXml.getPageOrder(pageOrderIndex);
                                if (targetPageOrder.getNomble().equals(startNombleNumber)) {
                                    pageOrderNumberStartPosition = pageOrderIndex + 1;
                                    break;
                                }
                            }
                        }
                        else {
                            pageOrderNumberStartPosition = 1;
                        }

                        // A length of 0 counts as 1 page. Example: target found at index 4 gives
                        // start 5; length 3 gives end 7, so page orders 5 to 7 are read.
                        int autoAssignLength = autoAssignXml.getNombleAssignLength();
                        if(autoAssignLength == 0){
                        	autoAssignLength = 1;
                        }

                        int endNumberInAnTable = pageOrderNumberStartPosition + autoAssignLength - 1;
                        pageOrderNumberEndPosition = endNumberInAnTable;
                    }
                    else {
                        String targetPageRange = autoAssignXml.getTargetPageRange();
                        if (!targetPageRange.equals("")) {
                            // Otherwise the range is "start end": "null" as start means 1 and "-1"
                            // as end means the start page. Example: "3 -1" covers page 3 only,
                            // "null 6" covers 1 to 6, and an empty string covers page 1.
                            String[] splitedTargetRange = targetPageRange.split(" ");
                            String pageOrderStartNumber = splitedTargetRange[0];
                            if (pageOrderStartNumber.equals("null")) {
                                pageOrderNumberStartPosition = 1;
                            }
                            else {
                                pageOrderNumberStartPosition = Integer.valueOf(pageOrderStartNumber);
                            }
                            String pageOrderEndNumber = splitedTargetRange[1];
                            if (pageOrderEndNumber.equals("-1")) {
                                pageOrderNumberEndPosition = pageOrderNumberStartPosition;
                            }
                            else {
                                pageOrderNumberEndPosition = Integer.valueOf(pageOrderEndNumber);
                            }
                        }
                        else {
                            pageOrderNumberStartPosition = 1;
                            pageOrderNumberEndPosition = pageOrderNumberStartPosition;
                        }
                    }

                    // Positions are 1-based, hence the -1 when indexing the page order list; each
                    // page order's section is added once.
                    for (int pageOrderIndex = pageOrderNumberStartPosition; pageOrderIndex <= pageOrderNumberEndPosition; pageOrderIndex++) {
                        // ここでのpageOrderIndexは1を開始値とする"PageOrderNumber"だから、Java単位(0<)に変換する。
                        PageOrder targetPageOrder = pageOrderListXml.getPageOrder(pageOrderIndex - 1);
                        String targetSectionName = targetPageOrder.getSectionName();
                        if(!sectionNameList.contains(targetSectionName)){
                            sectionNameList.add(targetSectionName);
                        }
                    }
                }
            }
            else {
                // Without autoassign.xml the single name "" is returned.
                sectionNameList.add("");
            }
        }catch (Exception e) {
            // Any exception, such as an index outside the page order list, is printed and logged
            // as a warning.
            e.printStackTrace();
            LoggerHolder.getLogger().warning(new LogMessage("failed to get section name", "getTargetSectionName(String, String, String)", "JobBrain"));
        }

        return sectionNameList.toArray(new String[] {});
    }



    /**
     * AutoAssignOptXMLファイルの読み込み
     * @param path
     * @return
     */
    private AutoAssignOpt readAutoAssignXml(String path) {
        File sectionNameXmlFile = new File(path);

        AutoAssignOpt autoAssignXml = null;

        // AutoAssignOptXmlファイルの読み込み
        XMLManagerForAutoAssign docListXMLManager = new XMLManagerForAutoAssign();
        try {
            // Returns null after logging on read or parse errors.
            autoAssignXml = (AutoAssignOpt)docListXMLManager.read(sectionNameXmlFile);
        }catch (IOException ioe) {
            LoggerHolder.getLogger().error(new LogMessage("caught IOException : " + path, "readAutoAssignXml(String)", "JobBrain"));
        }catch (ParserConfigurationException e) {
            LoggerHolder.getLogger().error(new LogMessage("caught ParserConfigurationException : " + e.getMessage(), "readAutoAssignXml(String)", "JobBrain"));
        }catch (SAXException e) {
            LoggerHolder.getLogger().error(new LogMessage("caught SAXException : " + e.getMessage(), "readAutoAssignXml(String)", "JobBrain"));
        }

        return autoAssignXml;
    }

    /**
     * PageOrderListXMLファイルの読み込み
     * @param path
     * @return
     */
    private PageOrderList readPageOrderListXml(String path) {
        File sectionNameXmlFile = new File(path);

        PageOrderList pageOrderListXml = null;

        // PageOrderListXmlファイルの読み込み
        XMLManagerForPageOrderList docListXMLManager = new XMLManagerForPageOrderList();
        try {
            // Returns null after logging on read or parse errors.
            pageOrderListXml = (PageOrderList)docListXMLManager.read(sectionNameXmlFile);
        }catch (IOException ioe) {
            LoggerHolder.getLogger().error(new LogMessage("caught IOException : " + path, "readPageOrderListXml(String)", "JobBrain"));
        }catch (ParserConfigurationException e) {
            LoggerHolder.getLogger().error(new LogMessage("caught ParserConfigurationException : " + e.getMessage(), "readPageOrderListXml(String)", "JobBrain"));
        }catch (SAXException e) {
            LoggerHolder.getLogger().error(new LogMessage("caught SAXException : " + e.getMessage(), "readPageOrderListXml(String)", "JobBrain"));
        }

        return pageOrderListXml;
    }

    public PageOrder[] sortByOrderNumber(PageOrderList inPageOrderList){
        PageOrder[] pagetOrderArray = inPageOrderList.toArrayPageOrder();
        Arrays.sort(pagetOrderArray, new Comparator<PageOrder>() {
            public int compare(PageOrder p1, PageOrder p2){
                // Order numbers are compared as integers, so "2" sorts before "10"; Arrays.sort on
                // objects keeps equal elements in their original order.
                if(Integer.parseInt(p1.getOrderNumber()) > Integer.parseInt(p2.getOrderNumber())){
                    return 1;
                }else if(Integer.parseInt(p1.getOrderNumber()) < Integer.parseInt(p2.getOrderNumber())){
                    return -1;
                }else{
                    return 0;
                }
            }
        });
        return pagetOrderArray;
    }


    /**
     * DocListXmlの更新
     *
     * @param inDocListPath
     * @param fileName
     * @param workFlowList
     * @param executableWorkFlow
     * @param DocAnaMap
     * @param datrule
     *
     * @return ロックに失敗した場合はfalse
     */
    private boolean updateDocListXml(String inDocListPath, String fileName, InputWorkFlowList workFlowList, InputWorkFlow executableWorkFlow, Map<String, DocAnaDataMap> DocAnaMap, DocumentAnalyzingRule datrule) {

        String methodName = "updateDocListXml(String, String[], InputWorkFlowList, InputWorkFlow, Map<String, DocAnaDataMap>)";

        String tmpPath;

        ResponseData responseData;

        // docListXmlをロック
        RequestData reqData = new RequestData("JobBrain",
                FlcConfigMap.getIPAdress(),
                "Lock",
                new String[]{inDocListPath},
                null, null, null, null, null, null);
        // Lock on doclist.xml; a failure returns false, the only false result of this method.
        responseData = GKServlet.doActionDirect(reqData);

        if (!"Succeed".equals(responseData.getM_Status())) {
            LoggerHolder.getLogger().error(new LogMessage("failed to lock : " + inDocListPath, methodName, "JobBrain"));
            return false;
        }
        tmpPath = responseData.getM_TmpPath()[0];

        String inputColorSpecName = null;
        // With workflow color specs the applied workflow's spec is used, or none when no workflow
        // applied; otherwise the list's delegation spec is used.
        if (workFlowList.getUseWorkFlowColorSpec()) {
            // ワークフローの ColorSpec を使う場合
            if (executableWorkFlow != null) {
                inputColorSpecName = executableWorkFlow.getInputColorSpecName();
            }
        }
        else {
            // デリゲーションの ColorSpec を使う場合
            inputColorSpecName = workFlowList.getDelegationColorSpecName();
        }
        if(inputColorSpecName == null){
            LoggerHolder.getLogger().warning(new LogMessage("ColorSpecName is null", methodName, "JobBrain"));
        }

        // PSのLocalizedTableを取得する
        InputFileType inputFileType = datrule.getInputFileType("PS");
        List<String> localizedTableList = null;
        String [] psLocalizedTables = inputFileType.getDetailFileTypeNameArray();
        localizedTableList = Arrays.asList(psLocalizedTables);

        // 入力ファイル名を取得
		DocList docListXml = readDoclistXml(tmpPath);
		// Only the first summary with the same file name is changed.
		for(int i=0; i<docListXml.sizeDocSummary(); i++){
		    DocSummary targetSummary = docListXml.getDocSummary(i);

            if (!fileName.equals(targetSummary.getFileName())) {
                continue;
            }

            // The color spec and setting file path are both set to the spec name; with no workflow
            // and no spec the existing values stay.
            if (executableWorkFlow != null || inputColorSpecName != null) {
                targetSummary.setInputColorSpecName(inputColorSpecName);
                targetSummary.setSettingFilePath(inputColorSpecName);
            }
            // Dividing を設定(設定XMLをもとに)
            if (executableWorkFlow != null) {
                // DivideDoc on the workflow gives "SinglePage", off gives "None"; with no workflow
                // the file is split into single pages.
                boolean divideDoc = executableWorkFlow.getDivideDoc();
                if (divideDoc) {
                    targetSummary.setDividing("SinglePage");
                }
                else {
                    targetSummary.setDividing("None");
                }
            }
            else {
                // ワークフローが無い場合は分割する
                targetSummary.setDividing("SinglePage");
            }
            // 最終更新時間
            targetSummary.setLastUpdate(System.currentTimeMillis());
            break;
        }

		// DocListXmlを書き込み
		writeDoclistXml(docListXml, tmpPath);

		// GKServletを呼び出し、DocListXmlを上書き
		reqData = new RequestData("JobBrain",
		        FlcConfigMap.getIPAdress(),
		        "Update",
		        new String[]{tmpPath},
		        new String[]{"Overwrite"},
		        null, null, null, null, null);
		// A failed Update releases the lock and is logged, but the method still returns true.
		responseData = GKServlet.doActionDirect(reqData);

		// 更新に失敗した場合はロックを解除する
		if (!"Succeed".equals(responseData.getM_Status())) {
			LoggerHolder.getLogger().error(new LogMessage("failed to update : " + inDocListPath, methodName, "JobBrain"));

			// Unlock
	        reqData = new RequestData("JobBrain",
	                FlcConfigMap.getIPAdress(),
	                "Unlock",
	                new String[]{inDocListPath},
	                null, null, null, null, null, null);
	        GKServlet.doActionDirect(reqData);
		}

        return true;

    }

	/**
	 * 入力ファイルの種類と条件リストをもとに、ワークフローが実行可能かを判定します。<br>
	 *
	 * @param inInputWorkFlow
	 * @param inDocanaPath
	 * @param targetSection
	 * @param inDocAnaDataMap
	 * @param dar
	 * @return 実行可能であればtrue
	 */
	private boolean checkExecutableInputWorkFlow(InputWorkFlow inInputWorkFlow, String inDocanaPath, String[] targetSection, DocAnaDataMap inDocAnaDataMap, DocumentAnalyzingRule dar) {

		String methodName = "isSatisfyCondition(InputWorkFlow, DocAnaDataMap)";

		boolean result = false;
		// Without an analysis result the workflow cannot be executed.
		if (inDocAnaDataMap == null) {
		    LoggerHolder.getLogger().error(new LogMessage("inDocAnaDataMap is null", methodName, "JobBrain"));
			return false;
		}

		InputConditionList condList = inInputWorkFlow.getInputConditionList();
		String workFlowInputType = condList.getInputFileType();

		int state = 0; // return用の状態変数

		InputFileType targetInputFileType = null;
		String [] inputFileTypeArray = dar.getInputFileTypeCategoryArray();
		// Finds the rule's input file type whose detail names include the analysed type; when
		// several match, the last one wins.
		for (String inputFileTypeName : inputFileTypeArray) {
		    InputFileType inputFileType = dar.getInputFileType(inputFileTypeName);
		    String [] targetLocalizedTableArray = inputFileType.getDetailFileTypeNameArray();
		    if (Arrays.asList(targetLocalizedTableArray).contains(inDocAnaDataMap.getInputFileType())) {
		        targetInputFileType = inputFileType;
		    }
		}

        // An analysed type absent from the rule leaves state 0, so the result is false.
        if (targetInputFileType == null) {
            // 取得した種類がルール上の種類にない場合和集合は無く、以降の判定に関わらずfalseである。
            LoggerHolder.getLogger().error(new LogMessage("input file type is illegal   type:" + inDocAnaDataMap.getInputFileType(), methodName, "JobBrain"));
		}
		else {
			// The workflow accepts the file when its input type is "All" or equals the matched
			// type's category.
			if (workFlowInputType.equals("All")) {
				state = 1;
			} else if (workFlowInputType.equals(targetInputFileType.getCategory())) {
				state = 1;
			}
		}

		// 入力ファイルの種類で判定
		if (state != 0) {
			// バリデーションルールで判定
			int requireValidationNumber = 0;
			// "NoCheck" accepts the file without testing conditions.
			if (condList.getValidationRule().equals("NoCheck")) {
				return true;
			} else if (condList.getValidationRule().equals("And")) {
				// "And" requires every condition; any other rule value accepts on the first
				// satisfied condition.
				requireValidationNumber = 1;
			}

			// 今回の条件数を判定
			for (int i = 0; i < condList.sizeInputCondition(); i++) {
				// result holds the last evaluated condition. Example: "And" with [true, false,
				// true] stops at false; another rule with [false, true] stops at true; an empty
				// condition list gives false.
				if (isSatisfyCondition(condList.getInputCondition(i), inDocAnaDataMap, dar, targetInputFileType, inDocanaPath, targetSection)) {
					result = true;
					if (requireValidationNumber == 0) {
						break;
					}
				} else {
					result = false;
					if (requireValidationNumber == 1) {
						break;
					}
				}
			}
		}

		return result;
	}


	/**
	 * InputConditionからドキュメント情報と合わせて判定
	 * Satisfyの場合はtrue
	 * Dissatisfyの場合はfalse
	 * @param inputCondition
	 * @param rule
	 * @return Satisfyの場合はtrue 
	 */
	private boolean isSatisfyCondition(InputCondition inputCondition,
			DocAnaDataMap docAnaRuleInfo, DocumentAnalyzingRule rule,
			InputFileType inputFileType, String fileName, String[] assignedSections) {
		String methodName = "isSatisfyCondition(InputCondition, DocAnaDataMap, DocumentAnalyzingRule)";
		String conditionType = inputCondition.getType();
		// Stays "" when the condition type is unknown or the analysed value is null.
		String actualValue = "";
		boolean isSection = false;
		
		// 検出値を取り出す
		// ---------------------------------------------------
		if (conditionType.equals("TypicalAppli")) {
			// Creator and producer are copied only when present.
			String creator = docAnaRuleInfo.getCreator();
			if (creator != null) {
				actualValue = creator;
			}
		} else if (conditionType.equals("GeneralAppli")) {
			String producer = docAnaRuleInfo.getProducer();
			if (producer != null) {
				actualValue = producer;
			}
		} else if (conditionType.equals("PageCount")) {
			// Page count as decimal text for numeric comparison.
			actualValue = Integer.toString(docAnaRuleInfo.getPageCount());
		} else if (conditionType.equals("Separated")) {
			actualValue = Boolean
					.toString(docAnaRuleInfo.getSeparation());
		} else if (conditionType.equals("PageSize")) {
			actualValue = docAnaRuleInfo.getTrimSize().getAsString();
		} else if (conditionType.equals("UniPageSize")) {
			// Only the last space-separated token of the trim size string is kept.
			String tempString = docAnaRuleInfo.getTrimSize().getAsString();
			int lastIndex = tempString.lastIndexOf(" ");
			actualValue = tempString.substring(lastIndex + 1);
		} else if (conditionType.equals("PDFVersion")) {
			actualValue = docAnaRuleInfo.getPDFVer();
		} else if (conditionType.equals("PDFConformance")) {
			String pdfxID = docAnaRuleInfo.getPDFXConformance();
			if (pdfxID != null) {
				actualValue = pdfxID;
			}
		} else if (conditionType.equals("OutputIntent")) {
			String outputIntent = docAnaRuleInfo.getOutputIntent();
			if (outputIntent != null) {
				actualValue = outputIntent;
			}
		} else if (conditionType.equals("Transparency")) {
			actualValue = Boolean.toString(docAnaRuleInfo
					.getTransparency());
		} else if (conditionType.equals("FontEmbeded")) {
			actualValue = Boolean.toString(docAnaRuleInfo
					.getAllFontExist());
		} else if (conditionType.equals("FileType")) {
			actualValue = docAnaRuleInfo.getInputFileType();
		} else if (conditionType.equals("RgbObject")) {
			actualValue = Boolean.toString(docAnaRuleInfo
					.getRGB());
		} else if (conditionType.equals("SpotColorCount")) {
			List<ColorObjectInfo> colorInfoList = docAnaRuleInfo
					.getColorObjectInfoList();
			int spotCount = 0;
			int listSize = colorInfoList == null ? 0 : colorInfoList.size();
			// Counts colour objects whose type is "spot" in any letter case.
			for (int i = 0; i < listSize; i++) {
				ColorObjectInfo info = colorInfoList.get(i);
				if (info.getType().toLowerCase().equals("spot")) {
					spotCount++;
				}
			}
			actualValue = String.valueOf(spotCount);
		} else if (conditionType.equals("SpotColorName")) {
			List<ColorObjectInfo> colorInfoList = docAnaRuleInfo
					.getColorObjectInfoList();
			String spotColorString = "";
			int listSize = colorInfoList == null ? 0 : colorInfoList.size();
			for (int i = 0; i < listSize; i++) {
				ColorObjectInfo info = colorInfoList.get(i);
				if (info.getType().toLowerCase().equals("spot")) {
					// Spot colour names joined by single spaces; the trailing space is removed
					// below.
					spotColorString = spotColorString + info.getName() + " ";
				}
			}
			if (!spotColorString.equals("")) {
				int lastIndex = spotColorString.lastIndexOf(" ");
				actualValue = spotColorString.substring(0, lastIndex);
			}
		} else if (conditionType.equals("CMYKColorCount")) {
			List<ColorObjectInfo> colorInfoList = docAnaRuleInfo
					.getColorObjectInfoList();
			// Counts colour objects whose type is one of the four process colours, compared in
			// lower case.
			List<String> cmykList = Arrays.asList("cyan", "magenta", "yellow",
					"black");
			int cmykCount = 0;
			int listSize = colorInfoList == null ? 0 : colorInfoList.size();
			for (int i = 0; i < listSize; i++) {
				ColorObjectInfo info = colorInfoList.get(i);
				if (cmykList.contains(info.getType().toLowerCase())) {
					cmykCount++;
				}
			}
			actualValue = String.valueOf(cmykCount);
		} else if (conditionType.equals("AssignSection")) {
			// Assigned sections are joined by ":", and isSection becomes true only with more than
			// one section. Example: ["A", "B"] gives "A:B" with isSection true; ["A"] gives "A"
			// with isSection false.
			actualValue = assignedSections[0];
			for (int ii = 1; ii < assignedSections.length; ii++) {
				actualValue = actualValue + ":" + assignedSections[ii];
				isSection = true;
			}
		} else if (conditionType.equals("FileName")) {
			// The file name from the event target.
			actualValue = fileName;
		}

		// 判定条件を取り出して合否を調べる
		// ---------------------------------------------------
		String category = inputFileType.getConditionCategoryRefID(conditionType);
		// The category from the rule decides how actual and configured values are compared; an
		// unknown category leaves the result false.
		String operator = inputCondition.getOperator();
		String stringValue = inputCondition.getStringValue();
		String numericValue = inputCondition.getNumericValue();
		boolean result = false;
		if (category.equals("String")) {
			if (stringValue == null) {
				LoggerHolder.getLogger().error(
						new LogMessage("StringValue is null   Category:"
								+ category, methodName, "JobBrain"));
			} else {
				// String comparisons ignore letter case.
				String cStr = stringValue.toLowerCase();
				String tStr = actualValue.toLowerCase();
				if (operator.equals("Equals")) {
					if(isSection) {
						//stringではなく，区間で判断
						
						// 8:9 or 1:4:8:9
						String[] sections = tStr.split(":");
						// With several sections, Equals is satisfied as soon as any one section
						// equals the configured value.
						for(String s : sections) {
							if(s.equals(cStr)) {
								return true;
							}
						}
					} else {
						if (tStr.equals(cStr)) {
							result = true;
						}
					}
				} else if (operator.equals("NotEquals")) {
					if(isSection) {
						//stringではなく，区間で判断
						
						String[] sections = tStr.split(":");
						for(String s : sections) {
							// With several sections, NotEquals is satisfied as soon as any one
							// section differs: "a:b" against "a" returns true because "b" differs.
							if(!s.equals(cStr)) {
								return true;
							}
						}
					} else {
						if (!tStr.equals(cStr)) {
							result = true;
						}
					}
				} else if (operator.equals("Contains")) {
					if (tStr.contains(cStr)) {
						result = true;
					}
				} else if (operator.equals("NotContains")) {
					if (!tStr.contains(cStr)) {
						result = true;
					}
				}
			}
		} else if (category.equals("Boolean")) {
			String tStr = actualValue.toLowerCase();
			// Only "true" in any letter case parses as true; anything else, including "", counts
			// as false.
			boolean tboolean = Boolean.valueOf(tStr);
			if (operator.equals("True")) {
				if (tboolean) {
					result = true;
				}
			} else if (operator.equals("False")) {
				if (!tboolean) {
					result = true;
				}
			}
		} else if (category.equals("Numeric")) {
			if (numericValue == null) {
				LoggerHolder.getLogger().error(
						new LogMessage("NumericValue is null   Category:"
								+ category, methodName, "JobBrain"));
			} else {
				// Both values are parsed as doubles; a non-numeric value throws
				// NumberFormatException out of this method.
				double cNumeric = Double.valueOf(numericValue);
				double tNumeric = Double.valueOf(actualValue);
				if (operator.equals("Equals")) {
					if (tNumeric == cNumeric) {
						result = true;
					}
				} else if (operator.equals("NotEquals")) {
					if (tNumeric != cNumeric) {
						result = true;
					}
				} else if (operator.equals("Greater")) {
					if (tNumeric > cNumeric) {
						result = true;
					}
				} else if (operator.equals("Less")) {
					if (tNumeric < cNumeric) {
						result = true;
					}
				}
			}
		} else if (category.equals("Enumeration")) {
			if (stringValue == null) {
				LoggerHolder.getLogger().error(
						new LogMessage("StringValue is null   Category:"
								+ category, methodName, "JobBrain"));
			} else {
				String cStr = stringValue.toLowerCase();
				String tStr = actualValue.toLowerCase();
				if (operator.equals("Equals")) {
					if (tStr.equals(cStr)) {
						result = true;
					}
				} else if (operator.equals("NotEquals")) {
					if (!tStr.equals(cStr)) {
						result = true;
					}
				}
			}
		} else if (category.equals("Size")) {
			if (stringValue == null) {
				LoggerHolder.getLogger().error(
						new LogMessage("StringValue is null   Category:"
								+ category, methodName, "JobBrain"));
			} else {
				// Sizes are "width height" strings; both are rounded to one decimal place, half
				// up, before comparison.
				String[] cSizes = stringValue.split(" ");
				String[] tSizes = actualValue.split(" ");
				double cWidth = (new BigDecimal(cSizes[0]).setScale(1,
						BigDecimal.ROUND_HALF_UP)).doubleValue();
				double tWidth = (new BigDecimal(tSizes[0]).setScale(1,
						BigDecimal.ROUND_HALF_UP)).doubleValue();
				double cHeight = (new BigDecimal(cSizes[1]).setScale(1,
						BigDecimal.ROUND_HALF_UP)).doubleValue();
				double tHeight = (new BigDecimal(tSizes[1]).setScale(1,
						BigDecimal.ROUND_HALF_UP)).doubleValue();
				if (operator.equals("Equals")) {
					// The tolerance is configured in millimetres, converted to points and rounded
					// to one decimal. Example: a tolerance of 2.8 pt with configured "595.3 841.9"
					// and actual "595.0 842.0" gives deltas 0.3 and 0.1, so Equals is satisfied.
					double toleranceMm = EQJobSetup.getInstance()
							.getPreflightPageSizeTolerance();
					double tolerance = UnitConverter.mmToPt(toleranceMm);
					tolerance = (new BigDecimal(tolerance)
							.setScale(1, BigDecimal.ROUND_HALF_UP))
							.doubleValue();
					double deltaWidth = Math.abs(cWidth - tWidth);
					double deltaHeight = Math.abs(cHeight - tHeight);
					if (tolerance >= deltaWidth && tolerance >= deltaHeight) {
						result = true;
					}
				} else if (operator.equals("Dissimilar")) {
					// Traced case by case, Dissimilar is true only when the configured size
					// exceeds the actual size in exactly one dimension. Example: configured
					// 600×800 and actual 595×842 give true; configured 600×850 against the same
					// actual gives false.
					if (!(cWidth <= tWidth) && !(cHeight <= tHeight)) {
						if ((cWidth > tWidth || cHeight > tHeight)
								&& (cWidth <= tWidth || cHeight <= tHeight)) {
							result = true;
						}
					} else if (cWidth > tWidth || cHeight > tHeight) {
						result = true;
					}
				} else if (operator.equals("Larger")) {
					// Larger holds when the actual size is at least the configured size in both
					// dimensions and not equal in both; Smaller is the mirror case.
					if (cWidth == tWidth && cHeight == tHeight) {
						result = false;
					} else if (cWidth <= tWidth && cHeight <= tHeight) {
						result = true;
					}
				} else if (operator.equals("Smaller")) {
					if (cWidth == tWidth && cHeight == tHeight) {
						result = false;
					} else if (cWidth >= tWidth && cHeight >= tHeight) {
						result = true;
					}
				}
			}
		} else if (category.equals("Version")) {
			if (stringValue == null) {
				LoggerHolder.getLogger().error(
						new LogMessage("StringValue is null   Category:"
								+ category, methodName, "JobBrain"));
			} else {
				String cAppli = stringValue.toLowerCase();
				if (numericValue != null && !numericValue.equals("")) {
					// A configured version is turned into the rule's canonical form; an unknown
					// version stops with false.
					String cm = rule.getCanonicalVersionString(numericValue);
					if (cm == null) {
						LoggerHolder.getLogger().error(
								new LogMessage("NumericValue is illigal   NumericValue:"
										+ numericValue
										+ "   Category:" + category, methodName,
										"JobBrain"));
						return false;
					} else {
						numericValue = cm;
					}
				}
				// The rule splits the actual value into application and version; an unknown
				// application leaves both empty.
				String[] appliInfo = rule.getApplicationInfo(actualValue);
				String tAppli = "";
				String tVersion = "";
				if (appliInfo != null) {
					tAppli = appliInfo[0].toLowerCase();
					tVersion = rule.getCanonicalVersionString(appliInfo[1]);
				}

				// Equals needs the same application and, when a version is configured, the same
				// canonical version string.
				if (operator.equals("Equals")) {
					if (tAppli.equals(cAppli)) {
						if (numericValue == null || numericValue.equals("")) {
							result = true;
						} else if (tVersion.equals(numericValue)) {
							result = true;
						}
					}
				} else if (operator.equals("NotEquals")) {
					// NotEquals holds for a different application, or for the same application
					// with a different version.
					if (!tAppli.equals(cAppli)) {
						result = true;
					} else if (numericValue != null) {
						if (!tVersion.equals(numericValue)) {
							result = true;
						}
					}
				} else if (operator.equals("Older")) {
					if (numericValue == null) {
						LoggerHolder.getLogger().error(
								new LogMessage(
										"NumericValue is null   Category:"
												+ category, methodName,
										"JobBrain"));
					} else if (tAppli.equals(cAppli)
							&& tVersion.compareTo(numericValue) > 0) {
						// Older and Newer compare canonical version strings with String.compareTo:
						// Older holds when the actual string sorts after the configured one, Newer
						// when it sorts before.
						result = true;
					}
				} else if (operator.equals("Newer")) {
					if (numericValue == null) {
						LoggerHolder.getLogger().error(
								new LogMessage(
										"NumericValue is null   Category:"
												+ category, methodName,
										"JobBrain"));
					} else if (tAppli.equals(cAppli)
							&& tVersion.compareTo(numericValue) < 0) {
						result = true;
					}
				}
			}
		} else if (category.equals("SpotColorList")) {
			if (stringValue == null) {
				LoggerHolder.getLogger().error(
						new LogMessage("StringValue is null   Category:"
								+ category, methodName, "JobBrain"));
			} else {
				String cStr = stringValue.toLowerCase();
				String tStr = actualValue.toLowerCase();
				// Spot colour lists are tested by substring over the joined names.
				if (operator.equals("ContainsSomething")) {
					if (tStr.contains(cStr)) {
						result = true;
					}
				} else if (operator.equals("NotContainsAnything")) {
					if (!tStr.contains(cStr)) {
						result = true;
					}
				}
			}
		}
		return result;
	}

	private boolean inputWorkFlowNotifier(InputWorkFlow inputWorkFlow,
			String targetSource, String targetName) {
		String methodName = "inputWorkFlowNotifier(InputWorkFlow, String, String)";
		// true once any enabled Event notification of level "Error" has been registered.
		boolean isError = false;
		Integer iID = inputWorkFlow.getID();
		// A null workflow ID becomes "" in the event parameters.
		String inputWorkFlowID = iID == null ? "" : iID.toString();
		EventOriginInfo eoi = null;
		int satisfyNotificationSize = inputWorkFlow.sizeSatisfyNotification();
		for (int i = 0; i < satisfyNotificationSize; i++) {
			SatisfyNotification satify = inputWorkFlow
					.getSatisfyNotification(i);
			// Only enabled notifications of type "Event" are acted on.
			if (satify.getIsEnable()) {
				if (satify.getType().equals("Event")) {
					String level = satify.getNotificationLevel();
					String eventCategory = "";
					List<String> parameterList = new ArrayList<String>();
					// Event parameters: target file name, workflow ID and the notification's
					// comment.
					parameterList.add(targetName);
					parameterList.add(inputWorkFlowID);
					parameterList.add(satify.getComment());
					String eventKey;
					// The origin info is built once, on the first notification, and reused.
					if (eoi == null) {
						eoi = createEventOriginInfo(targetSource, targetName);
					}
					// Levels map to event keys 12001, 12002 and 12003; an unknown level is logged
					// and skipped.
					if (level.equals("Error")) {
						eventKey = "12001";
						isError = true;
					} else if (level.equals("Warning")) {
						eventKey = "12002";
					} else if (level.equals("Information")) {
						eventKey = "12003";
					} else {
						LoggerHolder.getLogger().error(
								new LogMessage("unnown level :" + level,
										methodName, "JobBrain"));
						continue;
					}
					registerEvent(eventKey, parameterList.toArray(new String[0]),
							eoi);
				}
			}
		}
		return isError;
	}

	private void registerEvent(String eventKey, String[] parameter,
			EventOriginInfo eoi) {
		try {
			// Builds the message from the event key and parameters, records it, then pushes the
			// details to the job center.
			FlcEventMessage eventMessage = FlcEventMessage.createEventMessage(
					null, null, "EQ_JobEvent.txt", eventKey, "EQUIOSJob",
					parameter);
			String eventID = EventRecorderHolder.getEventRecoder()
					.registerEquiosJobEvent(eventMessage, eoi);
			notifyScrEventDetails(eventID, eventMessage, eoi);
		} catch (Exception e) {
			// Registration failures are logged as warnings and not rethrown, so callers go on
			// after a failed event.
			LoggerHolder.getLogger().warning(
					new LogMessage("Event registration failed",
							"registerEvent(String, String[])", "JobBrain"));
			e.printStackTrace();
		}
	}

	private EventOriginInfo createEventOriginInfo(String jobXMLPath,
			String targetName) {
		// Callers pass the job name as the first argument; it is used to read the job ID from
		// job.xml and as the job name and root lookup key.
		EventOriginInfo eoi = new EventOriginInfo();
		eoi.setErrorType("EQUIOSJob");
		String jobID = JobXMLAccessor.readFromJOB(jobXMLPath).getJobID();
		eoi.setEquiosJobID(jobID);
		eoi.setEquiosJobName(jobXMLPath);
		String jobRootName = WebDavJobFolderStructure
				.getJobrootName(jobXMLPath);
		eoi.setEquiosJobRoot(jobRootName);
		eoi.setEquiosJobTarget(targetName);
		// The operator is the autopilot user name from CommonAccountManager.
		eoi.setEquiosJobOperator(CommonAccountManager.getAutoPilotUserName());
		return eoi;
	}

	private void notifyScrEventDetails(String eventID, EventMessage em,
			EventOriginInfo eoi) {
		String methodName = "notifyScrEventDetails(String, EventMessage, EventOriginInfo)";
		String terminalIDValue = FlcConfigMap.getIPAdress();
		// The signal for the job center is built from this host's IP, the event ID, origin and
		// message.
		String signal = new ScrEventDetailsSignalCreator().makeSignal(
				terminalIDValue, eventID, eoi, em);

		// Sent to the "jci" alias on this host's EQ port; a null signal sends nothing.
		String jobCenterURL = "http://" + FlcConfigMap.getIPAdress() + ":"
				+ FlcConfigMap.getEQPortNo() + "/" + "jci";
		if (signal != null) {
			try {
				PlayClient.send(signal, jobCenterURL);
			} catch (ProtocolException pe) {
				// Protocol and connection errors are logged and not rethrown.
				LoggerHolder.getLogger().error(
						new LogMessage("Catch ProtocolException Error",
								methodName, "JobBrain"));
			} catch (ConnectException ce) {
				LoggerHolder.getLogger().error(
						new LogMessage("Catch ConnectException Error:",
								methodName, "JobBrain"));
			}
		}
	}

	private void writeOperationLog(String jobSource, String jobID,
			String jobName, String[] parameters) {
		// Callers pass the operation-log key as the third argument, and it is forwarded in two
		// positions of the accessor call.
		new GatekeeperSeverAccessor().writeOperationLog(
				OperationLogConstant.OPERATION_CATEGORY_JOB,
				jobSource, jobID, jobName, parameters, jobName,
				FlcConfigMap.getServerJMFSenderName());
	}

	// 自動アサイン設定に有効な範囲が指定されているかを確認する
	private boolean checkAssignRange(String inputWorkSource, String targetName) {
		// The job folder is the third ancestor of the given path; autoassign.xml for the target
		// file is located from it.
		File jobFolder = new File(inputWorkSource).getParentFile()
				.getParentFile().getParentFile();
		String jobName = jobFolder.getName();
		String jobPath = jobFolder.getParent();
		String assignSettingPath = jobPath
				+ File.separator
				+ JobFolderStructure
						.getAutoassignXmlPath(jobName, targetName);
		File autoassignXML = new File(assignSettingPath);
		// A missing autoassign.xml returns false without registering an event.
		if (!autoassignXML.exists()) {
			return false;
		}

		boolean rangeCheck = false;
		AutoAssignOpt autoOpt = readAutoAssignXml(assignSettingPath);
		String assignClassification = autoOpt.getAssignClassification();
		// A missing classification counts as "Section".
		if (assignClassification == null) {
			assignClassification = "Section";
		}
		if (assignClassification.equals("Section")) {
			String targetPageRange = autoOpt.getTargetPageRange();
			if (targetPageRange != null && !targetPageRange.equals("")) {
				// The range "start end" is valid only when start is not "null", "" or "-1" and end
				// is not "null" or "". Example: "5 8" passes; "-1 8" and "5 null" fail.
				String[] ranges = targetPageRange.split(" ");
				if (!ranges[0].equals("null") && !ranges[0].equals("")
						&& !ranges[0].equals("-1") && !ranges[1].equals("null")
						&& !ranges[1].equals("")) {
					rangeCheck = true;
				}
			}
		} else if (assignClassification.equals("Nomble")) {
			// "Nomble" needs a non-empty target and a length above 0.
			String targetNomble = autoOpt.getTargetNomble();
			Integer nombleAssignLength = autoOpt.getNombleAssignLength();
			if (targetNomble != null && !targetNomble.equals("")) {
				if (nombleAssignLength != null && nombleAssignLength > 0) {
					rangeCheck = true;
				}
			}
		}

		// An invalid range registers event 31018 with no parameters.
		if (!rangeCheck) {
			EventOriginInfo eoi = createEventOriginInfo(jobName, targetName);
			registerEvent("31018", new String[0], eoi);
		}
		return rangeCheck;
	}


	private boolean	checkExecutableInputFileType(DocAnaDataMap docAnaDataMap, String jobID, String filename) {
		boolean	isExecutable	= false;
		boolean	hasEvent		= false;
		// File type found by the analysis, compared against the configured handling of outline
		// PDFs and uncategorised files.
		String	inputFileType	= docAnaDataMap.getInputFileType();

		// AutoRip固有情報を取得
		String	aripInOutlinePdf		= FcSetup.getInstance().getAripInOutlinePdf();
		String	aripInNotCategorized	= FcSetup.getInstance().getAripInNotCategorized();

		// NotCategorized関連
		List<String>	typeCategoryNotCategorized = Arrays.asList("RipedPS", "RipedPDF", "ExportPS");

		String	eventID	= "";

		//---OutlinePDF---
		// 通さない場合は何もしない
		if (!aripInOutlinePdf.equals("2")) {
			if (inputFileType.equals("OutlinePDF")) {
				if (aripInOutlinePdf.equals("1")) {
					// 例外終了する場合
					hasEvent		= true;
					isExecutable	= true;
					eventID			= "12007";

				} else {
					// イベントを出す場合
					hasEvent		= true;
					eventID			= "12006";
				}
			}
		}
		//---OutlinePDF---

			//---NotCategorized---
			// 通さない場合は何もしない
			if (!aripInNotCategorized.equals("2")) {
				// RipedPS, RipedPDF and ExportPS get their own event IDs: 12009, 12011 or 12013
				// with setting "1", otherwise 12008, 12010 or 12012.
				if (typeCategoryNotCategorized.contains(inputFileType)) {
					if (aripInNotCategorized.equals("1")) {
						// 例外終了する場合
						hasEvent		= true;
						isExecutable	= true;
						if (inputFileType.equals("RipedPS")) {
							eventID = "12009";
						} else if (inputFileType.equals("RipedPDF")) {
							eventID = "12011";
						} else if (inputFileType.equals("ExportPS")) {
							eventID = "12013";
						}
					} else {
						// イベントを出す場合
						hasEvent		= true;
						if (inputFileType.equals("RipedPS")) {
							eventID = "12008";
						} else if (inputFileType.equals("RipedPDF")) {
							eventID = "12010";
						} else if (inputFileType.equals("ExportPS")) {
							eventID = "12012";
						}
					}
				}
			}
			//---NotCategorized---

		// AutoRIP起動可能
		if (hasEvent) {
			// One event with the file name as its parameter.
			this.registerEvent(eventID
					, new String[] {filename}
					, this.createEventOriginInfo(jobID, filename));
		} else {
			// Files of other types are executable without any event.
			isExecutable	= true;
		}

		return isExecutable;
	}

	private void delegateSectionWorkflow(File jobParentDir, String jobID, ProductProperty productProperty) {

		// Section毎のOutputWorkflow要求
		String	productName	= productProperty.getProductName();

		// For each linked section, the first part's surfacelist is examined.
		int	sectionLinkCount	= productProperty.sizeSectionLink();
		for (int si = 0 ; si < sectionLinkCount ; si++) {

			String	sectionName	= productProperty.getSectionLink(si).getSectionName();
			String	oareq4sectionPath	= new File(jobParentDir, JobFolderStructure.getAutopilot4sectionXmlPath(jobID, productName, sectionName).replace('/', File.separatorChar)).getAbsolutePath();
			OutputWorkFlowRef	ref	= this.readAutoPilot4SectionXml(oareq4sectionPath).getOutputWorkFlowRef();
			// Sections without part references are skipped.
			if (null == ref || 0 == ref.sizeOutputWorkFlowPartRef()) {
				continue;
			}

			String workflowName	= ref.getOutputWorkFlowPartRef(0).getRefID();
			String oasPath	= new File(jobParentDir, JobFolderStructure.getExtensionSurfacelistXmlPath(jobID, productName, sectionName, workflowName)).getAbsolutePath();
			SurfaceList surfaceList	= this.readSurfacelistXml(oasPath);

			// 全割り付けになった面を探す
			int	surfaceCount	= surfaceList.sizeSurfaceEntry();
			for (int sfi = 0 ; sfi < surfaceCount ; sfi++) {
				// One surface_filled event per section, published on the first newly full entry.
				if (surfaceList.getSurfaceEntry(sfi).getJustFullAssigned()) {
					// 全割付完了通知
					this.publishSurfaceFilledEvent(oasPath);
					break;
				}
			}
		}

	}


	private SectionProperty removeUnuseSection(File jobParentDir, String jobID, String sectionName) {

		// Becomes false when no section remains, the flush fails or the postpress update fails.
		boolean	isSuccess	= true;

		//+++ productXML にアクセス
		//create path
		String	fileName	= JobFolderStructure.getProductXmlPath(jobID, "product1").replace("/",  File.separator);
		File	productXML	= new File(jobParentDir, fileName);
		String	productXmlPath	= productXML.getAbsolutePath();

		// product1's product.xml drives the output workflow structure.
		ProductProperty	productProperty = this.readProductXml(productXmlPath);
		//--- productXML にアクセス

		//create OutputWorkflowCtrl
		OutputWorkflowCtrl	owcCtrl	= new OutputWorkflowCtrl(productProperty);
		// Removes every section except the branch section.
		for(String sName : owcCtrl.getSectionNameList()) {
			if(!sectionName.equals(sName)) {
				owcCtrl.removeSection(sName);
			}
		}

		//remain 1
		SectionProperty remainSP = owcCtrl.getSectionProperty(0);
		if(null == remainSP) {
			isSuccess	= false;
		} else {
			//set branch
			remainSP.setBranch1st_Index(new Integer(1));
			// Branch 1 starts at page 1; saddle stitch puts branch 2 right after branch 1.
			// Example: branch 1 size 8 gives branch 2 index 9.
			if(remainSP.getBindingType().equals("SaddleStitch")) {
				remainSP.setBranch2nd_Index(remainSP.getBranch1st_Index() + remainSP.getBranch1st_Size());
			}
		}

		// The root section is rebuilt from the reduced product before the changes are flushed.
		owcCtrl.removeRootSection();
		owcCtrl.addRootSection(productProperty);
		try {
			owcCtrl.flush();
		} catch (IOException e1) {
			e1.printStackTrace();
			isSuccess	= false;
		}

		//update postpress.xml
		if(isSuccess) {
			// postpress.xml is updated to refer to the remaining section name.
			isSuccess	= this.updatePostPress(sectionName, jobParentDir + File.separator + JobFolderStructure.getProductnamePath(jobID, "product1"));
		}

		SectionProperty	sectionProperty	= null;
		if(isSuccess) {
			sectionProperty	= remainSP;
		}
		// null on any failure, which makes the caller stop.
		return sectionProperty;
	}


	private boolean notifyWorkflowBranch(File jobParentDir, String jobID, SectionProperty sectionProperty) {
		final String logParser	= "notifyWorkflowBranch(File,String,SectionProperty)";

		// true only when both files were rewritten and committed.
		boolean	isSuccess	= true;
		ResponseData rData;

		// job.xml and the optional job XML are locked in one request; their temporary paths come
		// back in the same order.
		String	joPath	= new File(jobParentDir, JobFolderStructure.getJobXmlPath(jobID).replace("/", File.separator)).getAbsolutePath();
		String	ojPath	= new File(jobParentDir, JobFolderStructure.getOptionalJobXml(jobID).replace("/", File.separator)).getAbsolutePath();

		//lock
		rData	= GKServlet.doActionDirect(new RequestData("JobBrain", FlcConfigMap.getIPAdress(), "Lock", new String[]{joPath, ojPath}, null, null, null, null, null, null));
		if(!"Succeed".equals(rData.getM_Status())) {
			LoggerHolder.getLogger().error(new LogMessage("failed to lock : " + joPath + ", " + ojPath, logParser, "JobBrain"));
			return false;
		}

		//更新処理
		String path = rData.getM_TmpPath()[0];
		File	file	= new File(path);
		//JobProperty
		XMLManagerForJob manager = new XMLManagerForJob();
		JobProperty jobPR;
		try {
			jobPR = (JobProperty) manager.read(file);
			// IsSelectedWorkflow true stops later file registrations from switching the workflow
			// again.
			jobPR.setIsSelectedWorkflow(true);
			manager.write(jobPR, file);
		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("failed to write : " + path, logParser, "JobBrain"));
			isSuccess = false;
		}

		//OptionalJobProperty
		String ojTmpPath = rData.getM_TmpPath()[1];
		file	= new File(ojTmpPath);
		XMLManagerForOptionalJob opJobMan = new XMLManagerForOptionalJob();
		OptionalJobProperty	ojp;
		try {
			ojp = (OptionalJobProperty) opJobMan.read(file);


			// The optional job takes the remaining section's page count and a section count of 1.
			ojp.setNpages(sectionProperty.getNPages());
			ojp.setSectionNum(1);

			opJobMan.write(ojp, file);
		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("failed to write : " + ojTmpPath, logParser, "JobBrain"));
			isSuccess = false;
		}


		// Both copies are committed in one Update only if both edits succeeded.
		if(isSuccess) {
			//Update
			RequestData updateRD = createRequestDataSeed();
			updateRD.set_Type("Update");
			updateRD.set_ProcessType(new String[] {"Overwrite", "Overwrite"});
			updateRD.set_TargetPath(new String[] {path, ojTmpPath});

			try {
				rData = GKServlet.doActionDirect(updateRD);
				if (!"Succeed".equals(rData.getM_Status())) {
					LoggerHolder.getLogger().error(new LogMessage("failed to update " + path, logParser, "JobBrain"));
					isSuccess = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				LoggerHolder.getLogger().error(new LogMessage("failed to update " + path + " by exception", logParser, "JobBrain"));
				isSuccess = false;
			}
		}

		//failed Unlock the job.
		if(!isSuccess) {
			// Unlocks both files after any failure; after a successful Update no Unlock is sent.
			rData = GKServlet.doActionDirect(new RequestData("JobBrain", FlcConfigMap.getIPAdress(), "Unlock", new String[]{joPath, ojPath}, null, null, null, null, null, null));
		}

		return isSuccess;
	}



	private boolean toPageOrderRange(String assignXmlPath) {
		final String logParser	= "toPageOrderRange(String)";

		boolean	isSuccess	= true;
		ResponseData rData;

		//lock
		rData	= GKServlet.doActionDirect(new RequestData("JobBrain", FlcConfigMap.getIPAdress(), "Lock", new String[]{assignXmlPath}, null, null, null, null, null, null));
		if(!"Succeed".equals(rData.getM_Status())) {
			LoggerHolder.getLogger().error(new LogMessage("failed to lock : " + assignXmlPath, logParser, "JobBrain"));
			return false;
		}

		//更新処理
		String path = rData.getM_TmpPath()[0];
		File	file	= new File(path);
		XMLManagerForAutoAssign	man	= new XMLManagerForAutoAssign();
		AutoAssignOpt aao;
		try {
			aao = (AutoAssignOpt) man.read(file);
			// -1 means "no specific section" in autoassign.xml.
			aao.setTargetSectionNumber(-1);
			man.write(aao, file);
		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("failed to write : " + path, logParser, "JobBrain"));
			isSuccess = false;
		}

		if(isSuccess) {
			//Update
			RequestData updateRD = createRequestDataSeed();
			updateRD.set_Type("Update");
			updateRD.set_ProcessType(new String[] {"Overwrite"});
			updateRD.set_TargetPath(new String[] {path});

			try {
				rData = GKServlet.doActionDirect(updateRD);
				if (!"Succeed".equals(rData.getM_Status())) {
					LoggerHolder.getLogger().error(new LogMessage("failed to update " + path, logParser, "JobBrain"));
					isSuccess = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				LoggerHolder.getLogger().error(new LogMessage("failed to update " + path + " by exception", logParser, "JobBrain"));
				isSuccess = false;
			}
		}

		//failed Unlock the job.
		if(!isSuccess) {
			// Unlocks after a failure; after a successful Update no Unlock is sent.
			rData = GKServlet.doActionDirect(new RequestData("JobBrain", FlcConfigMap.getIPAdress(), "Unlock", new String[]{assignXmlPath}, null, null, null, null, null, null));
		}

		return isSuccess;
	}


	private JobProperty	readJobXML(String path) {

		final String	mname	= "readJobXML(String)";

		// Accepts any of the four recognised XML paths; the job name is the first folder under the
		// derived root.
		String	documentRootFolder	= this.getJobRootPath(path);
		if (!path.toLowerCase().startsWith(documentRootFolder.toLowerCase())) {
			return null;
		}
		String	documentRoot;
		// path.substring(documentRootFolder.length()).indexOf(File.separatorChar);
		// の値が-1の場合・・・ジョブXMLと同階層に置いたファイルを対象にした場合
		// サポート対象外とする
		documentRoot	= path.substring(documentRootFolder.length());
		// A file directly in the root has no separator after the job name, so indexOf returns -1
		// and substring throws.
		documentRoot	= documentRoot.substring(0, documentRoot.indexOf(File.separatorChar));
		String	jobxmlPath	= JobFolderStructure.getJobXmlPath(documentRoot);
		jobxmlPath	= jobxmlPath.replace("/", File.separator);
		File	jobXML	= new File(documentRootFolder + jobxmlPath);

		JobProperty jobProperty	= null;

		XMLManagerForJob	man	= new XMLManagerForJob();
		// Read errors are logged and give null.
		try {
			jobProperty	= (JobProperty)man.read(jobXML);
		} catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage("caught IOException : " + jobXML, mname, "JobBrain"));
			return null;
		} catch (ParserConfigurationException e) {
			LoggerHolder.getLogger().error(new LogMessage("caught ParserConfigurationException : " + e.getMessage(), mname, "JobBrain"));
			return null;
		} catch (SAXException e) {
			LoggerHolder.getLogger().error(new LogMessage("caught SAXException : " + e.getMessage(), mname, "JobBrain"));
			return null;
		}

		return jobProperty;
	}




	/**
	 * 可変ジョブの定形のinf構造をスキャンし、inf情報を更新する
	 * @param sectionFilePath 定型枠の枠情報ファイル(section.xml)のパス
	 * @param orderNo 注文番号
	 * @return 成否（true:成功）
	 */
	private synchronized boolean modifyFlexibleSection(String sectionFilePath , String orderNo){
		// Synchronized on this instance, like the branch switch in receiveFileRegistration and
		// updateNoImpositionWorkflow.
		final String METHOD_NAME = "modifyFlexibleSection(String)";
		final String CLASS_NAME = "JobBrain";

		LoggerHolder.getLogger().notice(
			new LogMessage("start", METHOD_NAME, CLASS_NAME));

		// EventCode
		final String EVENTCODE_FAILUREINGATEWAY = "34001";
		final String EVENTCODE_FAILUREINGATEWAY_PREINIT = "34002";

		// section.xmlのファイルパス(Ticket連携用ロック実行)
		Set<String> referenceFiles = new HashSet<String>();
		// 更新対象ファイルのロックパス(Ticket連携用ロック実行)
		Set<String> modifyTargetFiles = new HashSet<String>();

		// SectionFilePathからjobId、docNameを取得
		File sectionFile = new File(sectionFilePath);
		// The file's parent folder gives the document name without ".db"; its third ancestor gives
		// the job ID and the fourth the folder holding the jobs. Example:
		// root\JobA\ext\doc1.db\docpages.xml gives "doc1", "JobA" and "root".
		File docDbFolder = sectionFile.getParentFile();
		String docFileName = docDbFolder.getName();
		String docName = docFileName.substring(0,
			docFileName.lastIndexOf(".db"));
		File extensionFolder = docDbFolder.getParentFile();
		File folder5 = extensionFolder.getParentFile();
		String jobId = folder5.getName();
		File homeFolder = folder5.getParentFile();

		// product.xmlのパス取得
		String product_name = "product1";
		String productPath = JobFolderStructure.getProductXmlPath(
			jobId, product_name).replace('/', File.separatorChar);
		String fullPath = new File(homeFolder, productPath).getAbsolutePath();

		// product.xml読み込み
		ProductProperty productProperty = readProductXml(fullPath);
		// Failures in this method register 34001 with the document name and a reason text, then
		// return false.
		if (null == productProperty){
			LoggerHolder.getLogger().error(
				new LogMessage("failed to get ProductProperty",
					METHOD_NAME, CLASS_NAME));
			registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY,
				jobId, docName, "failed to get the ProductProperty");
			return false;
		}

		// Only products with exactly one linked section are changed; others return true without
		// any edit.
		if (1 !=
			productProperty.sizeSectionLink()){
			LoggerHolder.getLogger().notice(
				new LogMessage("not exists Section",
					METHOD_NAME, CLASS_NAME));
			return true;
		}

		// section.xmlのパス取得
		String sectionName =
			productProperty.getSectionLink(0).getSectionName();
		String sectionFullPath = new File(homeFolder,
			JobFolderStructure.getSectionXmlPath(jobId, product_name, sectionName).
				replace('/', File.separatorChar)).getAbsolutePath();

		// section.xmlのロック実行
		String sectionLockPath = lockFile(sectionFullPath);
		// referenceFiles keeps original paths for Unlock; modifyTargetFiles keeps the temporary
		// copies for the final Update.
		if (null == sectionLockPath){
			LoggerHolder.getLogger().error(
				new LogMessage("failed to lock : " + sectionFullPath,
					METHOD_NAME, CLASS_NAME));
			registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY,
				jobId, docName, "failed to lock : " + sectionFullPath);
			return false;
		}
		referenceFiles.add(sectionFullPath);
		modifyTargetFiles.add(sectionLockPath);

		// section.xml読み込み
		SectionProperty sectionProperty = (SectionProperty)readDataObject(
			new XMLManagerForSection(), new File(sectionLockPath));
		if (null == sectionProperty){
			LoggerHolder.getLogger().error(
				new LogMessage("failed to get SectionProperty",
					METHOD_NAME, CLASS_NAME));
			registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY,
				jobId, docName, "failed to get the SectionProperty");
			// アンロック実施
			unlockFiles(referenceFiles);
			return false;
		}

		// 可変対象外またはMixedSizeの場合は処理不要
		if (!sectionProperty.getIsFlexible() || "MixedSize".equals(sectionProperty.getImpositionType())){
			LoggerHolder.getLogger().notice(
				new LogMessage("not a flexible section",
					METHOD_NAME, CLASS_NAME));
			// アンロック実施
			unlockFiles(referenceFiles);
			return true;
		} 

		// ここに入っていると、間違いなく可変フラグが立っていることが確認できている

		// ここでJobLogにログ記録処理追加
		writeOperationLog(jobId, jobId,
			"eqlog.Ticket.Change.Section.Flexible",
			new String[]{ docName });
		
		// 処理に伴う変更された項目保持変数
		boolean isModifiedPageNumber = false;
		XYPair modifiedPageSize = null;

		int existingPageNum = sectionProperty.getNPages();
		int newPageNum = existingPageNum;

		int newStartPageOrderNumber = 1;
		int newEndPageOrderNumber = 1;

		// docList読み込み
		DocList docList = readDoclistXml(new File(homeFolder, JobFolderStructure.getDoclistXmlPath(jobId).replace('/', File.separatorChar)).getAbsolutePath());
		if (null == docList) {
			LoggerHolder.getLogger().error(
				new LogMessage("failed to get DocList", METHOD_NAME, CLASS_NAME));
			registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY, jobId, docName, "failed to get the DocList");
			// アンロック実施
			unlockFiles(referenceFiles);
			return false;
		}

		// 更新元となるpdfのpageSizeを取得
		DocSummary targetDocSummary = null;
		int docSize = docList.sizeDocSummary();
		for (int i = 0; i < docSize; i++) {
			if (docName.equals(docList.getDocSummary(i).getFileName())) {
				targetDocSummary = docList.getDocSummary(i);
				break;
			}
		}

		// 更新後PageSize設定（更新済みの場合は更新後PageSize = inf側のPageSize）
		XYPair updatePageSize = null;
		// The first time, the page size comes from the document's summary, with width and height
		// swapped for 90 or 270 degree rotation, and existingPageNum is reset to 0 so every page
		// is rebuilt.
		if(!sectionProperty.getIsUpdatedFlexible()) {
			updatePageSize = getPageSize_afterCustomRotation(targetDocSummary);	// 新規の場合はphysicalPDFのpageSizeにする
			existingPageNum = 0;
			LoggerHolder.getLogger().debug(
				new LogMessage("Update PageSize: " + updatePageSize.getXYPair().toString(), METHOD_NAME, CLASS_NAME));
		}
		else {
			// 更新済みの場合はsection.xmlのPageSizeを当てる
			updatePageSize = sectionProperty.getPageSize();
		}

		// pageorderlist読み込み
		PageOrderList pageorderlist = readPageOrderListXml(new File(homeFolder,JobFolderStructure.getPageorderlistXmlPath(jobId)).getAbsolutePath());

		// ページ数の更新が必要かどうか、ページオーダーリストから判断
		int[] assignRange = getAssignRangeForPageOrderNumber(sectionFilePath, pageorderlist, orderNo);

		// Without a stored start, the start follows the last assigned page order among the first
		// existingPageNum entries. Example: existingPageNum 8 and last assigned entry at index 5
		// give start 7; none assigned gives 1.
		if(assignRange[0] == -1) {
			// pageorderlistの最大ページを算出
			PageOrder[] sortedpgOrder =  sortByOrderNumber(pageorderlist);

			for(int i = existingPageNum - 1; i >= 0; i--) {
				if(!"NotAssigned".equals(sortedpgOrder[i].getAssignedInfo().getAssignStatus())) {
					// アサインされたページ中の最終ページが開始ページ
					newStartPageOrderNumber = i + 2;
					break;
				}
			}
		}
		else {
			// 既登録ページがあれば、値を充当
			newStartPageOrderNumber = assignRange[0];
		}

		// Without a stored end, the range covers the document's page count: start 7 and 4 pages
		// give end 10.
		if(assignRange[1] == -1) {
			// pageorderlistから獲得したページ数でエンドページを算出
			newEndPageOrderNumber = (newStartPageOrderNumber - 1) + targetDocSummary.getNPages();
		}
		else {
			// 既登録ページがあれば、値を充当
			newEndPageOrderNumber = assignRange[1];
		}

		// A computed start or end is written back to autoassign.xml.
		if(assignRange[0] == -1 || assignRange[1] == -1) {
			updateAssignRange(sectionFilePath, orderNo, newStartPageOrderNumber, newEndPageOrderNumber);
		}

		// The section grows when the range ends beyond its pages: NPages 8 and end 10 give
		// newPageNum 10.
		if (newEndPageOrderNumber > newPageNum){
			// inf(枠情報)更新が必要
			isModifiedPageNumber = true;
			newPageNum = newEndPageOrderNumber;

			LoggerHolder.getLogger().notice(
				new LogMessage("need to updage page number. from:" + sectionProperty.getNPages() + "to: " + newPageNum,
					METHOD_NAME, CLASS_NAME));
		}

		// ページ数更新不要で初期化済みの場合はスキップ
		if(!isModifiedPageNumber && sectionProperty.getIsUpdatedFlexible())
		{
			// An already initialised section that needs no more pages is released unchanged.
			LoggerHolder.getLogger().notice(
				new LogMessage("not need to updage page number.",
					METHOD_NAME, CLASS_NAME));
			// アンロック実施
			unlockFiles(referenceFiles);
			return true;
		}

		// autopilot4Sectionのパス取得
		String autopilot4sectionPath = JobFolderStructure.getAutopilot4sectionXmlPath(
			jobId, product_name, sectionName).replace('/', File.separatorChar);
		fullPath = new File(homeFolder, autopilot4sectionPath).getAbsolutePath();

		// autopilot4Sectionのロック実行
		String autopilot4sectionLockPath = lockFile(fullPath);
		// Failures from here release every file locked so far.
		if (null == autopilot4sectionLockPath){
			LoggerHolder.getLogger().error(
				new LogMessage("failed to lock : " + fullPath,
					METHOD_NAME, CLASS_NAME));
			registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY,
				jobId, docName, "failed to lock : " + fullPath);
			// アンロック実施
			unlockFiles(referenceFiles);
			return false;
		}
		referenceFiles.add(fullPath);
		modifyTargetFiles.add(autopilot4sectionLockPath);

		// autopilot4section読み込み
		AutoPilot4Section autopilot4section = readAutoPilot4SectionXml(autopilot4sectionLockPath);
		if (null == autopilot4section){
			LoggerHolder.getLogger().error(
				new LogMessage("failed to get AutoPilot4Section",
					METHOD_NAME, CLASS_NAME));
			registerFlexibleSectionEvent(
				EVENTCODE_FAILUREINGATEWAY, jobId, docName,
				"failed to get the AutoPilot4Section.");
			// アンロック実施
			unlockFiles(referenceFiles);
			return false;
		}

		// OutputWorkFlowRefを取得
		OutputWorkFlowRef ownOutputWorkFlowRef = autopilot4section.getOutputWorkFlowRef();

		if (null == ownOutputWorkFlowRef){
			LoggerHolder.getLogger().error(
				new LogMessage("failed to get OutputWorkFlowRef",
					METHOD_NAME, CLASS_NAME));
			registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY,
				jobId, docName, "failed to get the OutputWorkFlowRef.");
			// アンロック実施
			unlockFiles(referenceFiles);
			return false;
		}

		// 対象ジョブのネットワークテンプレート数取得
		final int sizeOfOutputWorkFlowPartRef = ownOutputWorkFlowRef.sizeOutputWorkFlowPartRef();

		// ネットワークテンプレ数分loop
		for (int i = sizeOfOutputWorkFlowPartRef - 1; 0 <= i; --i) {

			// Parts are processed from last to first.
			OutputWorkFlowPartRef outputWorkFlowPartRef =
				ownOutputWorkFlowRef.getOutputWorkFlowPartRef(i);
			File impFile = new File(homeFolder,
				(JobFolderStructure.getProductSectionImpPath(jobId, product_name,
					sectionName, outputWorkFlowPartRef.getLocalImpName())).replace('/',
						File.separatorChar));
			EQImpositionPath pathDoc = new EQImpositionPath(impFile, 1);

			// Opens the part's imposition data for page and paper size changes.
			EQImpositionService EqImposition = EQImpositionInterface.openImposition(pathDoc);

			// LinkedimpはImpositionデータがないので、インポジション更新は対象外
			if (!outputWorkFlowPartRef.getIsLinkedImp()) {

				// Page and paper sizes are changed only when the section is first made flexible.
				if (!sectionProperty.getIsUpdatedFlexible()) {
					// 枠情報に無印刷で記録あり、かつ当該ネットワークテンプレが無印刷対応している場合
					if (outputWorkFlowPartRef.isNoImposition()) {
						// Without ImpositionSetting the paper takes the new page size.
						if (outputWorkFlowPartRef.getImpositionSetting() == null) {
							// ImpositionSettingがない場合は、PPDの用紙サイズを新PDFのサイズに変更
							if (-1 == EqImposition.updatePaperSize(updatePageSize.getXpoint(), updatePageSize.getYpoint()))
							{
								LoggerHolder.getLogger().error(
									new LogMessage("failed to update paper-size", METHOD_NAME, CLASS_NAME));
								registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY, jobId, docName, "failed to update the paper size");
								// アンロック実施
								unlockFiles(referenceFiles);
								return false;
							}						
						}
						else {
							// With ImpositionSetting the paper size starts from the media found
							// for this part; "Page" no-imposition output area zeroes both
							// dimensions.
							GetPrinterAndMediaInfo getPrinterAndMediaInfo = getPrinterAndMediaInfo(productProperty, sectionProperty.getSectionName(), outputWorkFlowPartRef.getRefID());
							if (getPrinterAndMediaInfo != null && getPrinterAndMediaInfo.getMedia() != null) {
								// 可変変更結果を適用
								XYPair pageSize = new XYPair(getPrinterAndMediaInfo.getMedia().getDimension().getXYPair());
								
								if (getPrinterAndMediaInfo.getPrinterInfo() != null && "Page".equals(getPrinterAndMediaInfo.getPrinterInfo().getNoImpOutputArea())) {
									// geometryOfPage
									pageSize.setXpoint(0.0);
									pageSize.setYpoint(0.0);
								}
								
								String StandardRipWidthValue =  outputWorkFlowPartRef.getImpositionSetting()
										.getStandardRipWidth();
								// Width: "Page" uses the page width, "Paper" the media width;
								// otherwise a zero width takes the page width and a non-zero one
								// the media width.
								if ("Page".equals(StandardRipWidthValue)){ 
									pageSize.setXpoint(updatePageSize.getXpoint());
								}
								else if ("Paper".equals(StandardRipWidthValue)){ 
									pageSize.setXpoint(getPrinterAndMediaInfo.getMedia().getDimension().
											getXpoint());
								}
								else if (pageSize.getXpoint() == 0.0) {
									pageSize.setXpoint(updatePageSize.getXpoint());
								}
								else {
									pageSize.setXpoint(getPrinterAndMediaInfo.getMedia().getDimension().
											getXpoint());
								}
								
								boolean enablePageFeed = outputWorkFlowPartRef.getImpositionSetting().getEnablePageFeed();
								// Height: a non-zero height on a printer whose plug type does not
								// start with "TONER" becomes 0; otherwise the page height is used
								// when page feed is off, and 0 when it is on.
								if (pageSize.getYpoint() != 0.0 && !getPrinterAndMediaInfo.getPrinterInfo().getPlugType().startsWith("TONER")) {
									pageSize.setYpoint(0.0);
								} 
								else if (!enablePageFeed) {
									pageSize.setYpoint(updatePageSize.getYpoint());
								}
								else {
									pageSize.setYpoint(0.0);
								}
								
								EqImposition.updatePaperSize(pageSize.getXpoint(), pageSize.getYpoint());
							} else {
								if (-1 == EqImposition.updatePaperSize(updatePageSize.getXpoint(), updatePageSize.getYpoint()))
								{
									LoggerHolder.getLogger().error(
										new LogMessage("failed to update paper-size", METHOD_NAME, CLASS_NAME));
									registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY, jobId, docName, "failed to update the paper size");
									// アンロック実施
									unlockFiles(referenceFiles);
									return false;
								}
							}
						}
					}

					// 注意：inf(枠情報)更新系固有処理
					// ここでPageSizeを新PDFのサイズに変更
					if (-1 == EqImposition.updatePageSizeNotClearPageNo(updatePageSize.getXpoint(), updatePageSize.getYpoint()))
					{
						LoggerHolder.getLogger().error(
							new LogMessage("failed to update page-size", METHOD_NAME, CLASS_NAME));
						registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY, jobId, docName, "failed to update the page size");
						// アンロック実施
						unlockFiles(referenceFiles);
						return false;
					}
				}

				if (isModifiedPageNumber) {
					// Result 1 is success; a negative result stops with an event; 0 or a value
					// above 1 makes newPageNum the imposition's actual section page count.
					int result = EqImposition.updatePageNumberIncreaseOver(newPageNum);
					if (1 != result) {
						if (result <= 1 && result != 0) {
							LoggerHolder.getLogger().error(
								new LogMessage("failed to update page-number : "
									+ result,
									METHOD_NAME, CLASS_NAME));
							registerFlexibleSectionEvent(
								(2 != result &&
									3 != result)
									? EVENTCODE_FAILUREINGATEWAY
									: EVENTCODE_FAILUREINGATEWAY_PREINIT,
									jobId, docName,
									"failed to update the number of pages. result : "
									+ result + ", NPages : " + newPageNum);
							// アンロック実施
							unlockFiles(referenceFiles);
							return false;
						} else {
							newPageNum = EqImposition.getSectionPagesNum();
						}
					}
				}
				
				// The imposition files of each non-linked part are saved before its surfacelist is
				// changed.
				if (!EqImposition.save()) {
					// 保存失敗時
					LoggerHolder.getLogger().error(
						new LogMessage("failed to save imposition files",
							METHOD_NAME, CLASS_NAME));
					registerFlexibleSectionEvent(
						EVENTCODE_FAILUREINGATEWAY, jobId, docName,
							"failed to save the imposition files");
					// アンロック実施
					unlockFiles(referenceFiles);
					return false;
				}
			}

			// surfacelist.xmlのパス取得
			String surfacelistFullPath = new File(homeFolder,
				JobFolderStructure.getExtensionSurfacelistXmlPath(jobId, product_name,
					sectionName, outputWorkFlowPartRef.getRefID())).getAbsolutePath();

			// surfacelist.xmlのロック実行
			String surfacelistLockPath = lockFile(surfacelistFullPath);
			// Each part's surfacelist is locked as well and committed with the other files at the
			// end.
			if (null == surfacelistLockPath){
				LoggerHolder.getLogger().error(
					new LogMessage("failed to lock : " + surfacelistFullPath,
						METHOD_NAME, CLASS_NAME));
				registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY,
					jobId, docName, "failed to lock : " + surfacelistFullPath);
				// アンロック実施
				unlockFiles(referenceFiles);
				return false;
			}
			referenceFiles.add(surfacelistFullPath);
			modifyTargetFiles.add(surfacelistLockPath);

			// surfacelist.xml読み込み
			SurfaceList surfaceList = readSurfacelistXml(surfacelistLockPath);
			if (null == surfaceList){
				LoggerHolder.getLogger().error(
					new LogMessage("failed to get SurfaceList",
						METHOD_NAME, CLASS_NAME));
				registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY,
					jobId, docName, "failed to get the SurfaceList");
				// アンロック実施
				unlockFiles(referenceFiles);
				return false;
			}

			// 更新済みの場合はエントリ追加、新規の場合はSurfaceList全体を更新
			if (sectionProperty.getIsUpdatedFlexible()) {
				// An initialised section only gains entries for new surfaces; the first time the
				// whole list is rebuilt from the imposition.
				ImpObjectCoordinator.addSurfaceEntryToSurfaceList(surfaceList, EqImposition);
			}
			else {
				ImpObjectCoordinator.updateSurfaceList(surfaceList, EqImposition);
			}

			// surfacelist.xml書き出し
			writeSurfacelistXml(surfaceList, surfacelistLockPath);
		}

		// 以下の処理はinf更新専用
		if(!sectionProperty.getIsUpdatedFlexible()) {
			// The first time the section takes the document page size as a custom size.
			sectionProperty.setPageSize(updatePageSize);
			sectionProperty.setStandardPageSize("Customize");
		}

		// ページ設定のオブジェクト化
		SectionPageSetting sectionPageSetting = sectionProperty.getSectionPageSetting();

		// section.xmlにページが定義されていない場合、新たにpageオブジェクトを作る
		if(!sectionProperty.getIsUpdatedFlexible()) {
			// The first time the section's page entries are cleared so all pages are created
			// below.
			sectionPageSetting.clearSectionPage();
		}
	
		sectionProperty.setNPages(newPageNum);
		sectionProperty.setIsUpdatedFlexible(true);

		// Pages are appended from existingPageNum to newPageNum-1. Example: first run with 10
		// pages creates 10; growing from 8 to 10 adds 2.
		for (int i = existingPageNum; i < newPageNum; ++i){
			SectionPage sectionPage = ImpObjectCoordinator.createSectionPage(
				sectionProperty, i);
			sectionPageSetting.addSectionPage(sectionPage);
		}

		// section.xml書き出し
		writeSectionXml(sectionProperty, sectionLockPath);

		// apauotpilot4sectionのNPagesを更新
		ownOutputWorkFlowRef.setNPages(newPageNum);

		// autopilot4section書き出し
		writeAutopilot4sectionXml(autopilot4section, autopilot4sectionLockPath);

		/**
		 * 以下、ルートセクションのページオブジェクトを更新
		 */

		String rootSectionName = productProperty.getRootSectionName();
		// The root section's pages are rebuilt the same way, each with the new page size.
		String updateimpPath = JobFolderStructure.getSectionXmlPath(
				jobId, product_name, rootSectionName).replace('/', File.separatorChar);
		fullPath = new File(homeFolder, updateimpPath).getAbsolutePath();

		// section.xmlのロック実行
		String rootSectionLockPath = lockFile(fullPath);
		if (null == rootSectionLockPath){
			LoggerHolder.getLogger().error(
				new LogMessage("failed to lock : " + fullPath,
					METHOD_NAME, CLASS_NAME));
			registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY,
				jobId, docName, "failed to lock : " + fullPath);
			// アンロック実施
			unlockFiles(referenceFiles);
			return false;
		}
		referenceFiles.add(fullPath);
		modifyTargetFiles.add(rootSectionLockPath);

		// section.xml読み込み
		SectionProperty rootSectionProperty = (SectionProperty)readDataObject(
			new XMLManagerForSection(), new File(rootSectionLockPath));
		if (null == rootSectionProperty){
			LoggerHolder.getLogger().error(
				new LogMessage("failed to get root SectionProperty",
					METHOD_NAME, CLASS_NAME));
			registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY,
				jobId, docName, "failed to get the SectionProperty in the root section.");
			// アンロック実施
			unlockFiles(referenceFiles);
			return false;
		}

		// ページ設定のオブジェクト化
		SectionPageSetting rootSectionPageSetting = rootSectionProperty.getSectionPageSetting();

		// section.xmlにページが定義されていない場合、新たにpageオブジェクトを作る
		if(!rootSectionProperty.getIsUpdatedFlexible()) {
			rootSectionPageSetting.clearSectionPage();
		}
	
		rootSectionProperty.setNPages(newPageNum);
		rootSectionProperty.setIsUpdatedFlexible(true);

		for (int i = existingPageNum; i < newPageNum; ++i){
			SectionPage sectionPage = ImpObjectCoordinator.createSectionPage(
				rootSectionProperty, i);
			
			sectionPage.setPageSize(updatePageSize);

			rootSectionPageSetting.addSectionPage(sectionPage);
		}

		// section.xml書き出し
		writeSectionXml(rootSectionProperty, rootSectionLockPath);

		updateimpPath = JobFolderStructure.getAutopilot4sectionXmlPath(
			jobId, product_name, rootSectionName).replace('/', File.separatorChar);
		fullPath = new File(homeFolder, updateimpPath).getAbsolutePath();

		// autopilot4sectionのロック実行
		String rootAutopilot4sectionLockPath = lockFile(fullPath);
		if (null == rootAutopilot4sectionLockPath){
			LoggerHolder.getLogger().error(
				new LogMessage("failed to lock : " + fullPath,
					METHOD_NAME, CLASS_NAME));
			registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY,
				jobId, docName, "failed to lock : " + fullPath);
			// アンロック実施
			unlockFiles(referenceFiles);
			return false;
		}
		referenceFiles.add(fullPath);
		modifyTargetFiles.add(rootAutopilot4sectionLockPath);

		// autopilot4section読み込み
		AutoPilot4Section rootAutopilot4section = readAutoPilot4SectionXml(rootAutopilot4sectionLockPath);
		if (null == rootAutopilot4section){
			LoggerHolder.getLogger().error(
				new LogMessage("failed to get root AutoPilot4Section",
					METHOD_NAME, CLASS_NAME));
			registerFlexibleSectionEvent(
				EVENTCODE_FAILUREINGATEWAY, jobId, docName,
				"failed to get the AutoPilot4Section in the root section.");
			// アンロック実施
			unlockFiles(referenceFiles);
			return false;
		}

		// OutputWorkFlowRefを取得
		OutputWorkFlowRef rootOutputWorkFlowRef = rootAutopilot4section.getOutputWorkFlowRef();

		if (null == rootOutputWorkFlowRef){
			LoggerHolder.getLogger().error(
				new LogMessage("failed to get root OutputWorkFlowRef",
					METHOD_NAME, CLASS_NAME));
			registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY,
				jobId, docName, "failed to get the OutputWorkFlowRef in the root section.");
			// アンロック実施
			unlockFiles(referenceFiles);
			return false;
		}

		// The root section's part list records the same page count.
		rootOutputWorkFlowRef.setNPages(newPageNum);

		// autopilot4section書き出し
		writeAutopilot4sectionXml(rootAutopilot4section, rootAutopilot4sectionLockPath);

		// 最終的にファイル群更新
		if (!updateFiles(modifyTargetFiles)){
			// One Update commits every changed copy; a failure unlocks all originals.
			LoggerHolder.getLogger().error(
				new LogMessage("failed to update files",
					METHOD_NAME, CLASS_NAME));
			registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY,
				jobId, docName, "failed to update files by Gatekeeper.");
			// アンロック実施
			unlockFiles(referenceFiles);
			return false;
		}

		// The page order list is resynchronised from the section file after the commit.
		boolean result = updatePageOrderList(sectionFullPath);

		if (result){
			LoggerHolder.getLogger().notice(
				new LogMessage("modified", METHOD_NAME, CLASS_NAME));
		}
		else{
			LoggerHolder.getLogger().error(
				new LogMessage("failed to update page-order-list",
					METHOD_NAME, CLASS_NAME));
			registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY,
				jobId, docName, "failed to request of update pageorderlist.");
		}

		return result;
	}

	
	private XYPair getPageSize_afterCustomRotation(DocSummary docSummary) {
		// Rotation of 90 or 270 swaps width and height: 595×842 with rotation 90 gives 842×595.
		XYPair pageSize = docSummary.getPageSize();
		int customRotate = docSummary.getCustomRotate();
		
		// 物理PDFのpageSizeを指定（90/270の場合は縦横を入れ替える）
		if(customRotate == 90 || customRotate == 270) 
		{
			double sizePointX = pageSize.getXpoint();
			pageSize.setXpoint(pageSize.getYpoint());
			pageSize.setYpoint(sizePointX);
		}

		return pageSize;
	}

	private boolean updatePageOrderList(String xmlPath) {
        // Runs the synchronisation for pageorderlist.xml in this thread; any exception gives
        // false.
        boolean book = true;
        
        try {
        	SynchronizeModelSignalData sigData = new SynchronizeModelSignalData();
        	sigData.setSourcePath(xmlPath);
        	sigData.setEventTarget(new String[] {"pageorderlist.xml"});
        	SynchronizeModelSignal signal = new SynchronizeModelSignal(sigData);
        	SynchronizeModelUpdater work = new SynchronizeModelUpdater();
    		work.signalReceive(signal);
    	} catch (Exception e) {
    		book = false;
    		e.printStackTrace();
    	}
        
        return book;
	}

	/**
	 * 自動割り当て用割り当て範囲を取得する。<br>
	 * 
	 * @param jobFilePath ジョブxmlのパス
	 * @param pageOrderList ページオーダーリスト
	 * @param surfaceName 面名
	 * @return 割り当て範囲
	 */
    private synchronized int[] getAssignRangeForPageOrderNumber(String jobFilePath, PageOrderList pageOrderList,  String surfaceName) {
        // [-1, -1] means no stored range and is returned when the lock fails or the settings have
        // no range.
        int[] range = new int[2];
        range[0] = -1;
        range[1] = -1;

        // The job folder is the third ancestor of the given path; the autoassign file of that
        // target name is read.
        File jobDir = (new File(jobFilePath)).getParentFile().getParentFile().getParentFile();// 指定パスの3階層上のディレクトリ
        String jobID = jobDir.getName();
        String jobDirPath = jobDir.getParent();
        File autoassignF = new File(jobDirPath, JobFolderStructure.getAutoassignXmlPath(jobID, surfaceName));
        
        String path = autoassignF.getAbsolutePath();
        String methodName = "getAssignRange(String,String)";
        
        // ロック
        RequestData reqData = new RequestData("JobBrain", FlcConfigMap
                .getIPAdress(), "Lock", new String[] {path}, null,
                null, null, null, null, null);
        ResponseData resData = GKServlet.doActionDirect(reqData);
        if (!"Succeed".equals(resData.getM_Status())) {
            LoggerHolder.getLogger().error(new LogMessage(
                    "failed to lock : " + path, methodName, "JobBrain"));
            return range;
        }
        String tmpPath = resData.getM_TmpPath()[0];
        File tmpFile = new File(tmpPath);
        
        XMLManagerForAutoAssign manager = new XMLManagerForAutoAssign();
        try 
        {
            AutoAssignOpt opt = (AutoAssignOpt) manager.read(tmpFile);
            String assignClassification = opt.getAssignClassification();
            if(assignClassification == null)
            {
                // 過去バージョンとの兼ね合いにより、null時も見る
            	assignClassification = "Section";
            }
            
            // sectionの場合
            if(assignClassification.equals("Section"))
            {
                String pageRangeStr = opt.getTargetPageRange();
                if(pageRangeStr != null &&  !pageRangeStr.equals(""))
                {
                    String[] tmpRangeStr = pageRangeStr.split(" ");
                    LoggerHolder.getLogger().debug(new LogMessage(
                            "specified assign range : " + tmpRangeStr[0] + ", " + tmpRangeStr[1], methodName, "JobBrain"));
                    // Values "null", "" or "-1" count as missing.
                    if (tmpRangeStr[0].equals("null") || tmpRangeStr[0].equals("") ||tmpRangeStr[0].equals("-1")){
                        range[0] = -1;
                    } else {
                        range[0] = Integer.parseInt(tmpRangeStr[0]);
                    }
                    if (tmpRangeStr[1].equals("null") || tmpRangeStr[1].equals("") ||tmpRangeStr[1].equals("-1")){
                        range[1] = -1;
                    } else {
                        range[1] = Integer.parseInt(tmpRangeStr[1]);
                    }
                }
            } 
            else if(assignClassification.equals("Nomble"))
            {
                // nombleの場合
                String targetNomble = opt.getTargetNomble();
                Integer nombleAssignLength = opt.getNombleAssignLength();
                // In "Nomble" mode the range is derived from the page order list: order 5 with 3
                // pages gives [5, 7].
                AssignAppointInformation assignInfo = AssignAppointCreator.createAssignAppointForNomble(pageOrderList, targetNomble, nombleAssignLength, null);
                range[0] = assignInfo.getOrderNumber();
                range[1] = assignInfo.getOrderNumber() + assignInfo.getAssignPageNumber() - 1;
                LoggerHolder.getLogger().notice(new LogMessage("assign range from nomble : " + range[0] + ", " + range[1], methodName, "JobBrain"));
            }

            LoggerHolder.getLogger().notice(new LogMessage("assign range : " + range[0] + ", " + range[1], methodName, "JobBrain"));
        } catch (Exception e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("failed to write : " + tmpPath, methodName, "JobBrain"));
        }

        // アンロック
        reqData = new RequestData("JobBrain", FlcConfigMap
                     .getIPAdress(), "Unlock", new String[] {path}, null, null,
                 null, null, null, null);
         // The file is only read here, so it is unlocked without an Update.
         resData = GKServlet.doActionDirect(reqData);
        

        return range;
    }

    /**
     * 自動割り当て用割り当て範囲を更新する。<br>
     * 
     * @param jobFilePath ジョブxmlのパス
     * @param surfaceName 面名
     * @param startPageOrderNumber 開始ページオーダー番号
     * @param endPageOrderNumber 終了ページオーダー番号
     */
    private synchronized void updateAssignRange(String jobFilePath,  String surfaceName, int startPageOrderNumber, int endPageOrderNumber) {
        // The autoassign file of the target name is found from the job folder, the third ancestor
        // of the given path.
        File jobDir = (new File(jobFilePath)).getParentFile().getParentFile().getParentFile();// 指定パスの3階層上のディレクトリ
        String jobID = jobDir.getName();
        String jobDirPath = jobDir.getParent();
        File autoassignF = new File(jobDirPath, JobFolderStructure.getAutoassignXmlPath(jobID, surfaceName));
        
        String path = autoassignF.getAbsolutePath();
        String methodName = "updateAssignRange(String,String,int,int)";
        
        // falseのままならば最後にアンロックする
        boolean keepLocked = false;
        
        // ロック
        RequestData reqData = new RequestData("JobBrain", FlcConfigMap
                .getIPAdress(), "Lock", new String[] {path}, null,
                null, null, null, null, null);
        ResponseData resData = GKServlet.doActionDirect(reqData);
        if (!"Succeed".equals(resData.getM_Status())) {
            LoggerHolder.getLogger().error(new LogMessage(
                    "failed to lock : " + path, methodName, "JobBrain"));
            return;
        }
        String tmpPath = resData.getM_TmpPath()[0];
        File tmpFile = new File(tmpPath);
        
        // もし指定範囲が無ければ
        // ->余程変わりがない限り一回設定された値のまま変更はなし
        boolean isUpdate = false;
        
        XMLManagerForAutoAssign manager = new XMLManagerForAutoAssign();
        try 
        {
            AutoAssignOpt opt = (AutoAssignOpt) manager.read(tmpFile);
            String assignClassification = opt.getAssignClassification();
            if(assignClassification == null)
            {
                // 過去バージョンとの兼ね合いにより、null時も見る
            	assignClassification = "Section";
            }
            
            // sectionの場合
            if(assignClassification.equals("Section"))
            {
                String pageRangeStr = opt.getTargetPageRange();
                if(pageRangeStr != null &&  !pageRangeStr.equals(""))
                {
                    String[] tmpRangeStr = pageRangeStr.split(" ");
                    if (tmpRangeStr[0].equals("null") || tmpRangeStr[0].equals("") ||tmpRangeStr[0].equals("-1")){
                        isUpdate = false;
                    } else {
                        // A stored start replaces the given start; a missing stored end then sets
                        // isUpdate to false. Example: stored "5 -1" writes "5 <given end>"; stored
                        // "5 9" stays unchanged; stored "-1 9" writes "<given start> 9".
                        startPageOrderNumber = Integer.parseInt(tmpRangeStr[0]);
                        isUpdate = true;
                    }
                    if (tmpRangeStr[1].equals("null") || tmpRangeStr[1].equals("") ||tmpRangeStr[1].equals("-1")){
                        isUpdate = false;
                    } else {
                        endPageOrderNumber = Integer.parseInt(tmpRangeStr[1]);
                    }
                }
            } 
            else if(assignClassification.equals("Nomble"))
            {
                // nombleの場合
                String targetNomble = opt.getTargetNomble();
                // A valid "Nomble" setting is left unchanged.
                Integer nombleAssignLength = opt.getNombleAssignLength();
                if(targetNomble != null && 
                		!targetNomble.equals("") && 
                		nombleAssignLength!= null &&
                		nombleAssignLength.intValue() > 0)
                {
                	//値があるので変更しない
                    isUpdate = true;
                }
            }
            
            if(!isUpdate)
            {
            	// 現在の範囲で設定
            	opt.setTargetPageRange(startPageOrderNumber +  " " + endPageOrderNumber);
            	LoggerHolder.getLogger().notice(new LogMessage("update assign range : " + startPageOrderNumber + ", " + endPageOrderNumber, methodName, "JobBrain"));
            	// 書き込み
                manager.write(opt, tmpFile);
                // 書き戻し
                reqData = createRequestDataSeed();
                reqData.set_Type("Update");
                reqData.set_ProcessType(new String[] {"Overwrite"});
                reqData.set_TargetPath(new String[]{tmpPath});
                try {
                    ResponseData response = GKServlet.doActionDirect(reqData);
                    if(!"Succeed".equals(response.getM_Status()))
                    {
                        LoggerHolder.getLogger().error(new LogMessage("failed to update: " + path, methodName, "JobBrain"));
                        keepLocked = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoggerHolder.getLogger().error(new LogMessage("failed to update " + tmpPath + " by exception", methodName, "JobBrain"));
                    keepLocked = false;
                }
            }
            else
            {
                LoggerHolder.getLogger().debug(new LogMessage("assign range was not updated.", methodName, "JobBrain"));
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("failed to write : " + tmpPath, methodName, "JobBrain"));
            keepLocked = false;
        }
        
        // keepLocked is not set to true in this method, so Unlock follows every successful lock,
        // including after an Update.
        if(!keepLocked)
        {
            // アンロック
            reqData = new RequestData("JobBrain", FlcConfigMap
                         .getIPAdress(), "Unlock", new String[] {path}, null, null,
                     null, null, null, null);
            resData = GKServlet.doActionDirect(reqData);
        }
    }


	/**
	 * Builds origin info from the job ID and document name, and sends the reason text as the only
	 * event parameter.
	 */
	private void 
	registerFlexibleSectionEvent(String eventName, String originPropertyName, String originValue, String xmlFilePath) {
    	// ------イベントに割り当てるイベント発令者情報の作成
    	EventOriginInfo originInfo = createEventOriginInfo(originPropertyName, originValue);
    	
    	// ------イベント登録
    	registerEvent(eventName, 
    			new String[] {xmlFilePath}, originInfo);
	}
		
	
	private String lockFile(String path) {
	    // Returns the temporary copy path, or null when the lock fails.
	    String lockedPath = null;
	    RequestData reqData = new RequestData("JobBrain", 
	        FlcConfigMap.getIPAdress(), "Lock", 
	        new String[]{path}, null, null, null, null, null, null);
	    ResponseData resData = GKServlet.doActionDirect(reqData);
	    
	    if(null != resData && "Succeed".equals(resData.getM_Status()) ) {
	        lockedPath = resData.getM_TmpPath()[0];
	    }
	    
	    return lockedPath;
	}

	private boolean updateFiles(Set<String> filePathSet) {
		// One Update with "Overwrite" for each copy; every option is the same, so the set's order
		// does not matter.
		int size = filePathSet.size();
		String[] opts = new String[size];
		for (int i = 0; i < size; i++) {
			opts[i] = "Overwrite";
		}
		
	    RequestData reqData = new RequestData("JobBrain", 
	    		FlcConfigMap.getIPAdress(), "Update", 
	    		filePathSet.toArray(new String[0]), opts, null, null, null, null, null);
	    ResponseData resData = GKServlet.doActionDirect(reqData);
	    
	    return (null != resData && "Succeed".equals(resData.getM_Status()));
	}

	private void unlockFiles(Set<String> filePathSet) {
	    // Unlocks every original in one request; an empty set sends an empty path array.
	    RequestData reqData = new RequestData("JobBrain", 
	    		FlcConfigMap.getIPAdress(), "Unlock", 
	    		filePathSet.toArray(new String[0]), null, null, null, null, null, null);
	    GKServlet.doActionDirect(reqData);
	}

	/**
	 * SectionPropertyをXMLファイルに書き込む。
	 * 
	 * @param sectionProperty SectionPropertyオブジェクト
	 * @param filePath 書き込むファイルパス
	 */
	private void writeSectionXml(SectionProperty sectionProperty, String filePath) {
	    // A write failure is only logged; the caller still commits the copy.
	    File file = new File(filePath);
	    XMLManagerForSection xmlManager = new XMLManagerForSection();
	    try {
			xmlManager.write(sectionProperty, file);
		} catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage(
					"caught IOException : " + filePath, 
                    "writeSectionXml(SectionProperty,String)", "JobBrain"));
		} // try - catch 
	}
	
	/**
	 * AutopilotForSectionをXMLファイルに書き込む。
	 * 
	 * @param autoPilot4Section AutoPilotForSectionオブジェクト
	 * @param filePath 書き込むファイルパス
	 */
	private void writeAutopilot4sectionXml(AutoPilot4Section autoPilot4Section, String filePath) {
	    File file = new File(filePath);
	    XMLManagerForAutoPilot4Section xmlManager = new XMLManagerForAutoPilot4Section();
	    try {
	    	xmlManager.write(autoPilot4Section, file);
		} catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage(
					"caught IOException : " + filePath, 
                    "writeAutopilot4sectionXml(AutoPilot4Section,String)", "JobBrain"));
		} // try - catch 
	}
	
	
	/**
	 * pageorderlist.xmlの更新を行わせる。
	 * 
     * <p>
     * pageorderlist.xmlのシンクロをリクエストする。
     * 
     * @param filePath 同期リクエストファイルパス
     * @return 同期のリクエストが無事発行されたら、trueを返す
	 */
	private boolean requestUpdatePageOrderList(String filePath) {
        // Sends an Update for the file with process type "event", carrying "synchronize" and
        // "pageorderlist.xml" as further request fields.
        RequestData reqData = new RequestData("JobBrain", 
            FlcConfigMap.getIPAdress(), "Update", 
            new String[]{filePath}, 
            new String[]{"event"}, 
            null, null, null, new String[]{"synchronize"}, 
            new String[]{"pageorderlist.xml"});
        ResponseData resData = GKServlet.doActionDirect(reqData);
        
	    return (null != resData && "Succeed".equals(resData.getM_Status()));
	}

	private boolean updatePostPress(String _sectionName , String _postPressDirPath){
		// postpress.xml is loaded, given the section name and saved back; any exception gives
		// false.
		boolean book = true;
		try{
			String _postpressXmlPath = _postPressDirPath + File.separator + PostPressWorkFlow.POSTPRESS;
			PostPressWorkFlow a_postpress = new PostPressWorkFlow();
			a_postpress.loadPostPressFromFile(_postpressXmlPath);
			a_postpress.updateSectionName(_sectionName);
			a_postpress.savePostPress(_postPressDirPath);
		} catch (Exception e){
			e.printStackTrace();
			book = false;
		}
		return book;
	}
	
	/**
	 * The job ID is the first folder under the derived root; the optional job path is built from
	 * it with backslashes.
	 */
	private String getOptionalJobXMLPath(String docpagesXMLFilePath) {
		String _af = getJobRootPath(docpagesXMLFilePath);
        
		if (!docpagesXMLFilePath.toLowerCase().startsWith(_af.toLowerCase())) {
			return null;
		}
		
		String _jobID = docpagesXMLFilePath.substring(_af.length());
	    int _delimPos = _jobID.indexOf(File.separatorChar);
	    _jobID = _jobID.substring(0, _delimPos);

		String _optionalJobXMLPath = _af + JobFolderStructure.getOptionalJobXml(_jobID);
		_optionalJobXMLPath = _optionalJobXMLPath.replace("/",  "\\");
		return _optionalJobXMLPath;
	}
	
	/**
	 * Lists the docpages.xml path of each document in the job's doclist.
	 */
	private List<String> getDocPagesXMLPathList(String docpagesXMLFilePath) {
		
		List<String> _ret = new ArrayList<String>();
		
		// doclist.xmlを読み込む
		RequestData _message = null;
		ResponseData _responseData = null;
		
		// 該当xmlファイルのルートフォルダ
		String _af = getJobRootPath(docpagesXMLFilePath);
		
		if (!docpagesXMLFilePath.toLowerCase().startsWith(_af.toLowerCase())) {
			return null;
		}
		
        String _jobID = docpagesXMLFilePath.substring(_af.length());
        int _delimPos = _jobID.indexOf(File.separatorChar);
        _jobID = _jobID.substring(0, _delimPos);

		String _doclistXMLPath = _af + File.separatorChar + JobFolderStructure.getDoclistXmlPath(_jobID);
		_doclistXMLPath = _doclistXMLPath.replace("/",  "\\");
		
        // doclist.xml is locked while it is read from its original path, and unlocked afterwards
        // without an Update.
        _message = new RequestData("JobBrain", FlcConfigMap
                .getIPAdress(), "Lock", new String[] {
        		_doclistXMLPath}, null, null, null, null,
                null, null);
        ResponseData resData = GKServlet.doActionDirect(_message);
        
        // A lock failure returns null, and the caller skips the page approval scan.
        if (!"Succeed".equals(resData.getM_Status())) {
            LoggerHolder.getLogger().error(new LogMessage(
                    "failed to lock : " + _doclistXMLPath, "receivePolishedCompleted(DocList,String,String)", "JobBrain"));
            return null;
        }
		
		DocList _pDoclist = readDoclistXml(_doclistXMLPath);
		
		if (null == _pDoclist) {
	        _message = new RequestData("JobBrain", FlcConfigMap
	                .getIPAdress(), "Unlock", new String[] {
	        		_doclistXMLPath}, null, null, null, null,
	                null, null);
	        _responseData = GKServlet.doActionDirect(_message);
	        return null;
		}
		

		// docpages.xmlのパスを登録
		int _e = _pDoclist.sizeDocSummary();
		String _fn = null;
		String _newDocpagesXMLPath = null;
		for (int _i=0; _i<_e; _i++) {
			_fn = _pDoclist.getDocSummary(_i).getFileName();
			_newDocpagesXMLPath = _af + JobFolderStructure.getDocpagesXmlPath(_jobID, _fn);
			_newDocpagesXMLPath = _newDocpagesXMLPath.replace("/",  "\\");
			
			_ret.add(_newDocpagesXMLPath);
		}
		

        _message = new RequestData("JobBrain", FlcConfigMap
                .getIPAdress(), "Unlock", new String[] {
        		_doclistXMLPath}, null, null, null, null,
                null, null);
        _responseData = GKServlet.doActionDirect(_message);

		
		return _ret;
	}
	
	/**
	 * Returns null after logging on read or parse errors.
	 */
	private OptionalJobProperty readOptionalJobXML(String path) {
		File file = new File(path);
		OptionalJobProperty _ret = null;
		XMLManagerForOptionalJob xmlManager = new XMLManagerForOptionalJob();
		try {
			_ret = (OptionalJobProperty) xmlManager.read(file);
		} catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage(
	                "caught IOException : " + file, "readOptionalJobXML(String)", "JobBrain"));
		} catch (ParserConfigurationException e) {
			LoggerHolder.getLogger().error(new LogMessage(
	                "caught ParserConfigurationException : " + e.getMessage(), "readOptionalJobXML(String)", "JobBrain"));
		} catch (SAXException e) {
			LoggerHolder.getLogger().error(new LogMessage(
	                "caught SAXException : " + e.getMessage(), "readOptionalJobXML(String)", "JobBrain"));
		} // try - catch
		return _ret;
	}
	
	/**
	 * A write failure is only logged.
	 */
	private void writeOptionalJobXML(OptionalJobProperty optionalJobProperty, String path) {
		File file = new File(path);
		XMLManagerForOptionalJob xmlManager = new XMLManagerForOptionalJob();
		try {
			xmlManager.write(optionalJobProperty, file);
		} catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage(
					"caught IOException : " + path, 
                    "writeSurfacelistXml(OptionalJobProperty,String)", "JobBrain"));
		} // try - catch 
	}


	/**
	 * Each docpages.xml is locked, read from its original path and unlocked; a lock or read
	 * failure ends the method without updating the optional job.
	 */
	private void updatePageApproveStatusOptionalJobXml(String pageImageFilePath) {

		// False あり、もしくは1つでもreject があればTrue Falseを返すことができる
		boolean isWaitingApprove = false;
		boolean isPageRejected = false;
		
		List<String> _docpagesXMLPathList = getDocPagesXMLPathList(pageImageFilePath);
		if (_docpagesXMLPathList != null) {
			for (String docpagesXMLPath : _docpagesXMLPathList) {
			    // ロック
			    RequestData reqData = new RequestData("JobBrain", FlcConfigMap
			            .getIPAdress(), "Lock", new String[] {docpagesXMLPath}, null,
			            null, null, null, null, null);
			    ResponseData resData = GKServlet.doActionDirect(reqData);
			    if (!"Succeed".equals(resData.getM_Status())) {
			        LoggerHolder.getLogger().error(new LogMessage(
			                "failed to lock : " + docpagesXMLPath, "receivePolishedCompleted(OptionalJobProperty,String,String)", "JobBrain"));
			        return;
			    }
			    
				DocPages _docPages = readDocpagesXml(docpagesXMLPath);

				if (null == _docPages) {
					// アンロック
				    reqData = new RequestData("JobBrain", FlcConfigMap
				            .getIPAdress(), "Unlock", new String[] {docpagesXMLPath}, null,
				            null, null, null, null, null);
				    resData = GKServlet.doActionDirect(reqData);
					return;
				}


				
				// 承認待ち状態の変更
				int _sizePages = _docPages.sizePageProperty();
				PageProperty _pageProperty;
				for (int i = 0; i < _sizePages; i++) {
					_pageProperty = _docPages.getPageProperty(i);
					// Waiting becomes true for a waiting page still "None"; rejected becomes true
					// for any "Rejected" page.
					if (_pageProperty.getIsWaiting() && _pageProperty.getApprove().equals("None")) {
						isWaitingApprove = true;
					} else if (_pageProperty.getApprove().equals("Rejected")) {
						isPageRejected = true;
					}
				}
			    // アンロック
			    reqData = new RequestData("JobBrain", FlcConfigMap
			            .getIPAdress(), "Unlock", new String[] {docpagesXMLPath}, null,
			            null, null, null, null, null);
			    resData = GKServlet.doActionDirect(reqData);
			}
		}
		
		String _optionalJobXMLPath = getOptionalJobXMLPath(pageImageFilePath);
		if (_optionalJobXMLPath != null) {
			// Both flags are written to the optional job XML of the job.
			updateApprovePageStatusOptionalJobXml(_optionalJobXMLPath, isWaitingApprove, isPageRejected);
		}
	}
	
	
	
	
	
	private void updateApprovePageStatusOptionalJobXml(String optionalJobXMLPath, boolean isWaitingApprove, boolean isPageRejected) {

		RequestData _message = null;
		ResponseData _responseData = null;
		
		// lock
        _message = new RequestData("JobBrain", FlcConfigMap
                .getIPAdress(), "Lock", new String[] {
                		optionalJobXMLPath}, null, null, null, null,
                null, null);
        _responseData = GKServlet.doActionDirect(_message);
        // A failed lock leaves the optional job unchanged.
        if (!"Succeed".equals(_responseData
                .getM_Status())) {
            LoggerHolder.getLogger().error(new LogMessage(
                    "failed to lock : "
                            + optionalJobXMLPath, "receivePolishedCompleted(OptionalJobProperty,String,String)", "JobBrain"));
            return;
        }
		String _tmpPath = _responseData.getM_TmpPath()[0];
		
		// オブジェクトを作成
		OptionalJobProperty _pOptionalJobProperty = readOptionalJobXML(_tmpPath);
		
		if (null == _pOptionalJobProperty) {
			// unlock
	        _message = new RequestData("JobBrain", FlcConfigMap
	                .getIPAdress(), "Unlock", new String[] {
	                		optionalJobXMLPath}, null, null, null, null,
	                null, null);
	        _responseData = GKServlet.doActionDirect(_message);
			return;
		}

		// 承認待ち状態の変更
		_pOptionalJobProperty.setWaitApprovePage(isWaitingApprove);
		// 差し戻し状態の変更
		_pOptionalJobProperty.setIsRejectedPage(isPageRejected);
		
		// xmlファイル更新
		writeOptionalJobXML(_pOptionalJobProperty, _tmpPath);
		
		// xmlファイルを書き戻す
	    _message = new RequestData("JobBrain", 
	    		FlcConfigMap.getIPAdress(), "Update", 
	    		new String[] {_tmpPath}, new String[] {"Overwrite"}, 
	    		null, null, null, new String[] {"synchronize"}, new String[] {"optionaljoblist.xml"});
	    // The Update also requests a synchronize of optionaljoblist.xml; the Unlock below is sent
	    // whatever the Update returned.
	    _responseData = GKServlet.doActionDirect(_message);
	    
		// unlock
        _message = new RequestData("JobBrain", FlcConfigMap
                .getIPAdress(), "Unlock", new String[] {
                		optionalJobXMLPath}, null, null, null, null,
                null, null);
        _responseData = GKServlet.doActionDirect(_message);
	    
		return;
	}
	
	

	/**
	 * Flags are computed over all surfacelists of the job, including rejected approval waiting
	 * pages.
	 */
	private void updateApproveSurfaceStatusOptionalJobXml(String pageImageFilePath, List<SurfaceList> surfaceLists) {
		// False あり、もしくは1つでもreject があればTrue Falseを返すことができる
		boolean isWaitingApprove = false;
		boolean isRejected = false;
		
		SurfaceEntry _surfaceEntry = null;
		int _size = 0;
		for (SurfaceList surfaceList : surfaceLists) {
			_size = surfaceList.sizeSurfaceEntry();
			for (int i = 0; i < _size; i++) {
				_surfaceEntry = surfaceList.getSurfaceEntry(i);
				// Waiting becomes true for a waiting surface still "None"; rejected becomes true
				// for a "Rejected" surface or page.
				if (_surfaceEntry.getIsWaiting() && _surfaceEntry.getApprove().equals("None")) {
					isWaitingApprove = true;
				} else if (_surfaceEntry.getApprove().equals("Rejected")) {
					isRejected = true;
				}

				
				if (_surfaceEntry.sizeApprovalWaitingPage() > 0) {
					for (int _sizeI=0; _sizeI<_surfaceEntry.sizeApprovalWaitingPage(); _sizeI++) {
						if (StrUtil.isEqual(_surfaceEntry.getApprovalWaitingPage(_sizeI).getApprove(), "Rejected")) {
							isRejected = true;
						}
					}
				}
				
			}
		}
		updateApproveSurfaceStatusOptionalJobXml(pageImageFilePath, isWaitingApprove, isRejected);
	}


    /**
     * Optional job xmlに承認画面ステータスを書き込む.
     * @param jobPath
     * @param waitApproveSurface
     * @param isRejectedSurface
     */
    private void updateApproveSurfaceStatusOptionalJobXml (String jobPath, boolean waitApproveSurface, boolean isRejectedSurface) {
        // Locks the optional job XML, writes both flags to the copy, commits it with a synchronize
        // of optionaljoblist.xml and unlocks.
        OptionalJobProperty optionalJob = null;
        
        String optionalJobXmlTmp = null;
        
        // ロック
        ResponseData responseData = GKServlet.doActionDirect(new RequestData(
                "JobBrain",
                FlcConfigMap.getIPAdress(), "Lock",
                new String[]{jobPath},
                null,
                null,
                null,
                null,
                null,
                null));
        if (!"Succeed".equals(responseData.getM_Status())) {
            LoggerHolder.getLogger().error(new LogMessage(
                    "failed to lock : " + jobPath,
                    "receivePolishedCompleted(OptionalJobProperty,String,String)",
                    "JobBrain"));
            return;
        }
        // ロックしたファイルの読み込み
        optionalJobXmlTmp = responseData.getM_TmpPath()[0];
        // Optional Job Property の読み込み
        optionalJob = readOptionalJobXML(optionalJobXmlTmp);
        if (null == optionalJob) {
            GKServlet.doActionDirect(new RequestData(
                    "JobBrain",
                    FlcConfigMap.getIPAdress(), "Unlock",
                    new String[]{jobPath},
                    null,
                    null,
                    null,
                    null,
                    null,
                    null));
            return;
        }
        // 一時フォルダ上のXMLの処理
        optionalJob.setWaitApproveSurface(waitApproveSurface);
        optionalJob.setIsRejectedSurface(isRejectedSurface);
        writeOptionalJobXML(optionalJob, optionalJobXmlTmp);
        // XMLの更新
        GKServlet.doActionDirect(new RequestData(
                "JobBrain",
                FlcConfigMap.getIPAdress(),
                "Update",
                new String[]{optionalJobXmlTmp},
                new String[]{"Overwrite"},
                null,
                null,
                null,
                new String[]{"synchronize"},
                new String[]{"optionaljoblist.xml"}));
        // アンロック
        GKServlet.doActionDirect(new RequestData(
                "JobBrain",
                FlcConfigMap.getIPAdress(), "Unlock",
                new String[]{jobPath},
                null,
                null,
                null,
                null,
                null,
                null));
        
    }

    /**
     * XMLファイルパスからジョブ名を取得します.
     * @param path XMLファイルのパス
     * @return ジョブ名/失敗したときはnull
     */
    public String getJobNameFromXMLPath(String path) {
        // Job name is the first folder under the derived root; null when the path is outside that
        // root.
        String jobRootPath = getJobRootPath(path);
        if (!path.toLowerCase().startsWith(jobRootPath.toLowerCase())) {
            return null;
        }
        String orgPartOfPath = path.substring(jobRootPath.length());
        String jobName = orgPartOfPath.substring(0, orgPartOfPath.indexOf(File.separatorChar));
        return jobName;
    }

    /**
     * スタートパート以降のプリンタ情報とメディア情報を取得します.
     *
     */
    private GetPrinterAndMediaInfo getPrinterAndMediaInfo(ProductProperty productProperty, String startSectionName,
            String startRefId) {
        // スタートパート以降のプリンタ情報とメディア情報を取得する
        OutputWorkflowCtrl oWFCtrl = new OutputWorkflowCtrl(productProperty, true);
        // The output setting name of the part identified by section and RefID is resolved first.
        String outputSettingName = oWFCtrl.getOutputSettingName(startSectionName, startRefId);
        File xmlFile = new File(productProperty.getPath());
        File jobDir = xmlFile.getParentFile().getParentFile();
        // The output setting XML is found from the job folder, the grandparent of product.xml.
        String outputSettingXmlPath = jobDir.getParent() + "/" + JobFolderStructure.getOutputSettingXmlPath(jobDir.getName(), outputSettingName);
        // outputsettingxml
        OutputSetting outputSetting = readOutputSettingXml(outputSettingXmlPath);
        // Without output settings there is no printer or media information.
        if (outputSetting == null) {
            return null;
        }
        return new GetPrinterAndMediaInfo(outputSetting, oWFCtrl.getInfoFileAccessor());
    }

    /**
     * OutputSettingXMLの読み込み.
     * 
     * @param outputSettingXMLPath
     * @return
     */
    private OutputSetting readOutputSettingXml(String outputSettingXMLPath) {
        // Returns null after logging on read or parse errors.
        File outputSettingFile = new File(outputSettingXMLPath);
        OutputSetting outputSetting = null;
        XMLManagerForOutputSetting xmlManager = null;
        xmlManager = new XMLManagerForOutputSetting();
        try {
            outputSetting = (OutputSetting) xmlManager.read(outputSettingFile);
        } catch (IOException e) {
            LoggerHolder.getLogger().error(
                    new LogMessage(
                            "caught IOException : " + outputSettingXMLPath,
                            "readOutputSettingXml(String)",
                            "JobBrain"));
        } catch (ParserConfigurationException e) {
            LoggerHolder.getLogger().error(
                    new LogMessage(
                            "caught ParserConfigurationException : " + e.getMessage(),
                            "readOutputSettingXml(String)",
                            "JobBrain"));
        } catch (SAXException e) {
            LoggerHolder.getLogger().error(
                    new LogMessage(
                            "caught SAXException : " + e.getMessage(),
                            "readOutputSettingXml(String)",
                            "JobBrain"));
        }
        return outputSetting;
    }
    
    /**
     * Updates the "No-Imposition" workflow.
     * 
     * @param dbFile ドキュメントの db フォルダ内のファイルパス
     * @return 成功した場合 true 、失敗した場合 false
     */
    private synchronized boolean updateNoImpositionWorkflow(String dbFile) {
        // Synchronized on this instance, like modifyFlexibleSection.
        final String THIS_METHOD = "updateNoImpositionWorkflow(String)";

        LoggerHolder.getLogger().notice(new LogMessage("start", THIS_METHOD, "JobBrain"));
        
        // イベントコード
        String eventCode = "36001";
        Set<String> pathSet = new HashSet<String>();
        Set<String> tmpPathSet = new HashSet<String>();
        
        File dbFileObj = new File(dbFile);
        File dbFileDir = dbFileObj.getParentFile();
        String dbFileName = dbFileDir.getName();
        // ドキュメントファイル名(adf.db → adf)
        final String docFileName = dbFileName.substring(0, dbFileName.lastIndexOf(".db"));
        File jobDir = dbFileDir.getParentFile().getParentFile();
        String jobName = jobDir.getName();
        
        // 操作ログ書き出し
        writeOperationLog(jobName, jobName, "eqlog.Ticket.Change.Section.Flexible",
                new String[] { docFileName });
        
        File jobDataDir = jobDir.getParentFile();
        final String pd = "product1";
        File pdFile = new File(jobDataDir, JobFolderStructure.getProductXmlPath(jobName, pd).replace('/', File.separatorChar));
        ProductProperty pp = readProductXml(pdFile.getAbsolutePath());
        if (null == pp) {
            LoggerHolder.getLogger().error(new LogMessage(
                    "failed to get ProductProperty",
                    THIS_METHOD,
                    "JobBrain"));
            // 当該イベントの登録
            registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to get the ProductProperty");
            return false;
        }
        // ルートセクション/フレキシブルセクションの取得
        String rootSectionName = pp.getRootSectionName();
        File file1 = new File(jobDataDir, JobFolderStructure.getSectionXmlPath(jobName, pd, rootSectionName)
                .replace('/', File.separatorChar));
        String rootSectionXMLPath = file1.getAbsolutePath();
        // The root section is locked first; its page entries are updated after the section loop.
        String rootSectionTmp = lockFile(rootSectionXMLPath);
        if (null == rootSectionTmp) {
            // ロックできなかった.
            LoggerHolder.getLogger().error(new LogMessage(
                    "failed to lock : " + rootSectionXMLPath,
                    THIS_METHOD, "JobBrain"));
            // 当該イベントの登録
            registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to lock : " + rootSectionXMLPath);
            unlockFiles(pathSet);
            return false;
        } else {
            pathSet.add(rootSectionXMLPath);
            tmpPathSet.add(rootSectionTmp);
        }
        SectionProperty sp2 = (SectionProperty) readDataObject(
                new XMLManagerForSection(), new File(rootSectionTmp));
        if (null == sp2) {
            LoggerHolder.getLogger().error(new LogMessage(
                    "failed to get root SectionProperty",
                    THIS_METHOD,
                    "JobBrain"));
            // 当該イベントの登録
            registerFlexibleSectionEvent(eventCode, jobName, docFileName,
                    "failed to get the SectionProperty in the root section.");
            unlockFiles(pathSet);
            return false;
        }
        // Each linked section is locked and checked in turn.
        for (int sectionLinkIdx = 0; sectionLinkIdx < pp.sizeSectionLink(); sectionLinkIdx++) {
            String sectionName = pp.getSectionLink(sectionLinkIdx).getSectionName();
            File file = new File(jobDataDir, JobFolderStructure.getSectionXmlPath(jobName, pd, sectionName)
                    .replace('/', File.separatorChar));
            String sectionXMLPath = file.getAbsolutePath();
            String sectionXMLTmp = lockFile(sectionXMLPath);
            if (null == sectionXMLTmp) {
                LoggerHolder.getLogger().error(new LogMessage(
                         "failed to lock : " + sectionXMLPath,
                         THIS_METHOD, "JobBrain"));
                // 当該イベントの登録
                registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to lock : " + sectionXMLPath);
                unlockFiles(pathSet);
                return false;
            } else {
                pathSet.add(sectionXMLPath);
                tmpPathSet.add(sectionXMLTmp);
            }
            SectionProperty sp = (SectionProperty) readDataObject(
                    new XMLManagerForSection(), new File(sectionXMLTmp));
            if (null == sp) {
                LoggerHolder.getLogger().error(new LogMessage(
                        "failed to get SectionProperty",
                        THIS_METHOD,
                        "JobBrain"));
                // 当該イベントの登録
                registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to get the SectionProperty");
                unlockFiles(pathSet);
                return false;
            }
            // セクションが統合セクションの場合は、フレキシブルセクションを使用しても「何も行わない」」
            if ("CombineSection".equals(sp.getImpositionType())) {
                continue;
            }
            // A flexible section ends the whole method with true after unlocking;
            // modifyFlexibleSection handles such sections.
            if (sp.getIsFlexible()) {
                // フレキシブルセクションに対する変更が無い場合は、処理をパスする
                LoggerHolder.getLogger().notice(new LogMessage(
                        "not modify section",
                        THIS_METHOD, "JobBrain"));
                unlockFiles(pathSet);
                return true;
            }

            // 初期化後のページ数
            int nPageInit = sp.getNPages();
            // MixedSizeフラグ
            final boolean isMixedSize =
                    "MixedSize"
                    .equals(sp.getImpositionType());
            LoggerHolder.getLogger().notice(
                    new LogMessage("isMixedSize=" + isMixedSize,
                            THIS_METHOD, "JobBrain")
            );
            // 処理対象ドキュメントのページサイズ
            XYPair pageSize = null;
            // セクションがMixedSize以外の場合にのみページサイズの計算を行う
            if (!isMixedSize) {
                // Doclist の読み込み
                File file2 = new File(jobDataDir,
                        JobFolderStructure.getDoclistXmlPath(jobName).replace('/', File.separatorChar));
                DocList docList = readDoclistXml(file2.getAbsolutePath());
                if (null == docList) {
                    LoggerHolder.getLogger().error(new LogMessage(
                            "failed to get DocList",
                            THIS_METHOD,
                            "JobBrain"));
                    // 当該イベントの登録
                    registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to get the DocList");
                    unlockFiles(pathSet);
                    return false;
                } else {
                    // 処理対象ドキュメントのページサイズを取得
                    boolean isError = true;
                    // Takes the page size of the matching document summary, with rotation applied;
                    // the last match wins.
                    for (int docIdx = 0, size = docList.sizeDocSummary(); docIdx < size; docIdx++) {
                        DocSummary ds = docList.getDocSummary(docIdx);
                        if (null != ds) {
                            if (docFileName.equals(ds.getFileName())) {
                                pageSize = getPageSize_afterCustomRotation(ds);
                                isError = false;
                            }
                        }
                    }
                    // No matching summary ends the method with false after unlocking.
                    if (isError) {
                        LoggerHolder.getLogger().error(new LogMessage(
                                "failed to get page-size", THIS_METHOD,
                                "JobBrain"));
                        unlockFiles(pathSet);
                        return false;
                    }
                }
            }
            File file3 = new File(jobDataDir, JobFolderStructure.getAutopilot4sectionXmlPath(jobName, pd,
                    sectionName).replace('/', File.separatorChar));
            String autopilot4SectionXMLPath = file3.getAbsolutePath();
            String autopilot4SectionXMLTmp = lockFile(autopilot4SectionXMLPath);
            if (null == autopilot4SectionXMLTmp) {
                LoggerHolder.getLogger().error(new LogMessage(
                        "failed to lock : " + autopilot4SectionXMLPath,
                        THIS_METHOD, "JobBrain"));
                // 当該イベントの登録
                registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to lock : " + autopilot4SectionXMLPath);
                unlockFiles(pathSet);
                return false;
            } else {
                pathSet.add(autopilot4SectionXMLPath);
                tmpPathSet.add(autopilot4SectionXMLTmp);
            }
            // AutoPilot4Sectionの読み込み
            AutoPilot4Section ap4Section = readAutoPilot4SectionXml(
                    autopilot4SectionXMLTmp);
            if (null == ap4Section) {
                LoggerHolder.getLogger().error(new LogMessage(
                        "failed to get AutoPilot4Section",
                        THIS_METHOD,
                        "JobBrain"));
                // 当該イベントの登録
                registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to get the AutoPilot4Section.");
                unlockFiles(pathSet);
                return false;
            }
            // OutputWorkFlowRef の取得
            OutputWorkFlowRef oWFRef
                    = ap4Section.getOutputWorkFlowRef();
            if (null == oWFRef) {
                LoggerHolder.getLogger().error(new LogMessage(
                        "failed to get OutputWorkFlowRef",
                        THIS_METHOD,
                        "JobBrain"));
                // 当該イベントの登録
                registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to get the OutputWorkFlowRef.");
                unlockFiles(pathSet);
                return false;
            }
            int sizeOfOutputWorkFlowPartRef = oWFRef.sizeOutputWorkFlowPartRef();
            boolean isNoImpWorkFlowExsit = false;
            // Only parts that are not linked, are no-imposition and have ImpositionSetting need a
            // change.
            for (int i = (sizeOfOutputWorkFlowPartRef - 1); 0 <= i; i--) {
                OutputWorkFlowPartRef oWFPartRef
                        = oWFRef.getOutputWorkFlowPartRef(i);
                // no-imp workflowが存在し、それがリンクされていなければ、
                // 処理対象と見なす
                // ImpositionSetting もフラグの対象に含める
                if (!oWFPartRef.getIsLinkedImp() && oWFPartRef.isNoImposition()
                        && oWFPartRef.getImpositionSetting() != null) {
                    isNoImpWorkFlowExsit = true;
                }
            }
            // If none exists the method unlocks everything and returns true without touching the
            // remaining sections.
            if (!isNoImpWorkFlowExsit) {
                LoggerHolder.getLogger().notice(new LogMessage(
                        "no need to update imposition.",
                        THIS_METHOD, "JobBrain"));
                unlockFiles(pathSet);
                return true;
            }
            // output-impositionのpage-size/paper-sizeを更新する.
            // OutputWorkFlowParRefにis-no-impositionの記述があるときのみ.
            // output-impositionを開く.
            for (int i = (sizeOfOutputWorkFlowPartRef - 1); 0 <= i; i--) {
                OutputWorkFlowPartRef oWFPartRef
                        = oWFRef.getOutputWorkFlowPartRef(i);
                File file4 = new File(jobDataDir, JobFolderStructure.getProductSectionImpPath(jobName, pd, sectionName,
                        oWFPartRef.getLocalImpName()).replace('/', File.separatorChar));
                EQImpositionService eqIService = EQImpositionInterface.openImposition(new EQImpositionPath(file4, 1));
                if (!oWFPartRef.getIsLinkedImp()) {
                    if (oWFPartRef.isNoImposition()) {
                        // output-impositionの書き換えが必要な場合.
                        if (sp.isSimpleVariableMethod()) {
                            if (!isMixedSize) {
                                // ページ履歴をクリアせずに、ページサイズを更新する。
                                if (-1 == eqIService.updatePageSizeNotClearPageNo(
                                        pageSize.getXpoint(),
                                        pageSize.getYpoint())) {
                                    LoggerHolder.getLogger().error(new LogMessage(
                                            "failed to update page-size",
                                            THIS_METHOD,
                                            "JobBrain"));
                                    // 当該イベントの登録
                                    registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to update the page size");
                                    unlockFiles(pathSet);
                                    return false;
                                }
                            }
                            // Without ImpositionSetting the paper takes the page size.
                            if (oWFPartRef.getImpositionSetting() == null) {
                                if (-1 == eqIService.updatePaperSize(
                                        pageSize.getXpoint(),
                                        pageSize.getYpoint())) {
                                    LoggerHolder.getLogger().error(new LogMessage(
                                            "failed to update paper-size",
                                            THIS_METHOD,
                                            "JobBrain"));
                                    // 当該イベントの登録
                                    registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to update the paper size");
                                    unlockFiles(pathSet);
                                    return false;
                                }
                            } else {
                                GetPrinterAndMediaInfo getPIMInfo = this.getPrinterAndMediaInfo(pp, sp.getSectionName(),
                                        oWFPartRef.getRefID());
                                if (getPIMInfo != null && getPIMInfo.getMedia() != null) {
                                    // メディア情報に従う
                                    XYPair varDimension = new XYPair(getPIMInfo.getMedia().getDimension().getXYPair());
                                    // プリンタ機能から "No Imposition選択時は 画像有効領域を1枚用紙に強制する"
                                    //     という設定がある場合は、メディアに対する画像有効領域の制約指定を強制解除する。
                                    if (getPIMInfo.getPrinterInfo() != null
                                            && "Page".equals(getPIMInfo.getPrinterInfo().getNoImpOutputArea())) {
                                        // "Page" no-imposition output area zeroes both media
                                        // dimensions.
                                        varDimension.setXpoint(0);
                                        varDimension.setYpoint(0);
                                    }
                                    // RIP幅設定に従う
                                    String widthSetting = oWFPartRef.getImpositionSetting().getStandardRipWidth();
                                    // Width: "Page" uses the page width; "Paper" uses the media
                                    // width, or the page width when the media width is 0;
                                    // otherwise a zero width takes the page width and a non-zero
                                    // one the media width.
                                    if ("Page".equals(widthSetting)) {
                                        // ページタイル
                                        varDimension.setXpoint(pageSize.getXpoint());
                                    } else if ("Paper".equals(widthSetting)) {
                                        if (getPIMInfo.getMedia().getDimension().getXpoint() == 0.0) {
                                            // TODO ロールの場合仕方ない...
                                            varDimension.setXpoint(pageSize.getXpoint());
                                        } else {
                                            varDimension.setXpoint(getPIMInfo.getMedia().getDimension().getXpoint());
                                        }
                                        
                                    } else {
                                        if (varDimension.getXpoint() == 0) {
                                            // RIP幅がUnlimited 従う.
                                            varDimension.setXpoint(pageSize.getXpoint());
                                        } else {
                                            // RIP幅がMaxSizeに指定 メディア情報に従う
                                            varDimension.setXpoint(getPIMInfo.getMedia().getDimension().getXpoint());
                                        }
                                        
                                    }

                                    boolean enablePageFeed =
                                            oWFPartRef.getImpositionSetting().getEnablePageFeed();
                                    // Height: a zero media height takes the page height when page
                                    // feed is off, otherwise 0; a non-zero media height becomes 0.
                                    if (varDimension.getYpoint() == 0.0) {
                                        if (!enablePageFeed) {
                                            // エンドレスではない場合
                                            varDimension.setYpoint(pageSize.getYpoint());
                                        } else {
                                            varDimension.setYpoint(0.0);
                                        }
                                    } else {
                                        varDimension.setYpoint(0.0);
                                    }
                                    if (-1 == eqIService.updatePaperSize(
                                            varDimension.getXpoint(),
                                            varDimension.getYpoint())) {
                                        LoggerHolder.getLogger().error(new LogMessage(
                                                "failed to update paper-size",
                                                THIS_METHOD,
                                                "JobBrain"));
                                        // 当該イベントの登録
                                        registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to update the paper size");
                                        unlockFiles(pathSet);
                                        return false;
                                    }
                                }
                            }
                        } else {
                            // ImpositionSetting がある場合のみ Paper-Size を変更する。
                            if (null != oWFPartRef.getImpositionSetting()) {
                                GetPrinterAndMediaInfo getPIMInfo = this.getPrinterAndMediaInfo(pp, sp.getSectionName(),
                                        oWFPartRef.getRefID());
                                if (getPIMInfo != null && getPIMInfo.getMedia() != null) {
                                    // メディア情報に従う
                                    XYPair varDimension = new XYPair(getPIMInfo.getMedia().getDimension().getXYPair());
                                    // プリンタ機能から "No Imposition選択時は 画像有効領域を1枚用紙に強制する"
                                    //     という設定がある場合は、メディアに対する画像有効領域の制約指定を強制解除する。
                                    if (getPIMInfo.getPrinterInfo() != null
                                            && "Page".equals(getPIMInfo.getPrinterInfo().getNoImpOutputArea())) {
                                        varDimension.setXpoint(0);
                                        varDimension.setYpoint(0);
                                    }
                                    // RIP幅設定に従う
                                    String widthSetting = oWFPartRef.getImpositionSetting().getStandardRipWidth();
                                    // Other sections change only the paper size, using the
                                    // section's own page size, and always with a height of 0.
                                    if ("Page".equals(widthSetting)) {
                                        // ページタイル
                                        varDimension.setXpoint(sp.getPageSize().getXpoint());
                                    } else if ("Paper".equals(widthSetting)) {
                                        if (getPIMInfo.getMedia().getDimension().getXpoint() == 0.0) {
                                            // TODO ロールの場合仕方ない...
                                            varDimension.setXpoint(sp.getPageSize().getXpoint());
                                        } else {
                                            varDimension.setXpoint(getPIMInfo.getMedia().getDimension().getXpoint());
                                        }
                                        
                                    } else {
                                        if (varDimension.getXpoint() == 0) {
                                            // RIP幅がUnlimited 従う.
                                            varDimension.setXpoint(sp.getPageSize().getXpoint());
                                        } else {
                                            // RIP幅がMaxSizeに指定 メディア情報に従う
                                            varDimension.setXpoint(getPIMInfo.getMedia().getDimension().getXpoint());
                                        }
                                        
                                    }

                                    varDimension.setYpoint(0.0);
                                    if (-1 == eqIService.updatePaperSize(
                                            varDimension.getXpoint(),
                                            varDimension.getYpoint())) {
                                        LoggerHolder.getLogger().error(new LogMessage(
                                                "failed to update paper-size",
                                                THIS_METHOD,
                                                "JobBrain"));
                                        // 当該イベントの登録
                                        registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to update the paper size");
                                        unlockFiles(pathSet);
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                    // Imposition files of every non-linked part are saved.
                    if (!eqIService.save()) {
                        LoggerHolder.getLogger().error(new LogMessage(
                                "failed to save imposition files",
                                THIS_METHOD,
                                "JobBrain"));
                        // 当該イベントの登録
                        registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to save the imposition files");
                        unlockFiles(pathSet);
                        return false;
                    }
                }
            }
            if (!isMixedSize) {
                // Section and root page sizes are replaced only for simple variable sections here.
                if (sp.getIsFlexible() || sp.isSimpleVariableMethod()) {
                    // pageSizeを置き換える.(jpd)
                    sp.setPageSize(pageSize);
                    // pageSizeを置き換える.(sp)
                    sp.setStandardPageSize("Customize");
                    // 全てのpageの情報を置き換える.(sp)
                    SectionPageSetting sectionPageSetting = sp2.getSectionPageSetting();
                    // Every root section page gets the new page size.
                    for (int i = 0; i < sp2.getNPages(); i++) {
                        SectionPage sectionPage = sectionPageSetting.getSectionPage(i);
                        if (!isMixedSize) {
                            sectionPage.setPageSize(pageSize);
                        }
                    }
                }
            }
            // SectionPropertyを更新する
            writeSectionXml(sp, sectionXMLTmp);
            // page数をAutoPilot4Sectionに設定
            oWFRef.setNPages(nPageInit);
            // AutoPilot4Sectionを更新する
            writeAutopilot4sectionXml(ap4Section,
                    autopilot4SectionXMLTmp);
        }
        // 変更を加えたsection.xmlを書き出す
        writeSectionXml(sp2, rootSectionTmp);

        // xmlの保存リクエストを送る
        if (!updateFiles(tmpPathSet)) {
            // One Update commits all copies; a failure unlocks every original.
            LoggerHolder.getLogger().error(new LogMessage(
                    "failed to update files",
                    THIS_METHOD,
                    "JobBrain"));
            // 当該イベントの登録
            registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to update files by Gatekeeper.");
            unlockFiles(pathSet);
            return false;
        }
        
        // ページオーダーリストを更新する
        if (updatePageOrderList(rootSectionXMLPath)) {
            LoggerHolder.getLogger().notice(new LogMessage(
                    "modified",
                    THIS_METHOD, "JobBrain"));
        } else {
            LoggerHolder.getLogger().error(new LogMessage(
                    "failed to update page-order-list",
                    THIS_METHOD, "JobBrain"));
            // 当該イベントの登録
            registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to request of update pageorderlist.");
        }

        return true;
    }


	
	/**
	 * Thread that runs PP_DocAna.exe for one input file and records whether it succeeded and where
	 * the result file lies.
	 */
	private class PP_DocAnaExecuter extends Thread{

		private String mExePath;
		private String mJobName;
		private String mInputFileName;
		/**
		 * Adds " -D 1" to the command when set.
		 */
		private boolean mGetFileTypeOnly;
		/**
		 * Stays false unless the process exits with code 0.
		 */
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
				// The output folder is a timestamp with milliseconds followed by the input name
				// under the work DocAna folder; the loop retries until a new folder is created.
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
			// Command: quoted exe path, optional " -D 1", then -F with the quoted input path and
			// -O with the quoted output folder.
			command.append("\"");
			command.append(mExePath);
			command.append("\"");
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
					// Started with the exe's folder as working directory; a creation error ends
					// the run as a failure.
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
				
				// Exit code 0 means success; other codes are logged with the current count and
				// upper limit. The result path is set in both cases.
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
				// Gives back the preflight slot on every path, even after an exception.
				finishedPrefligthExecution();
			}
		}
		
		public boolean getResult(){
			return mResult;
		}
		
		public String getInputFileName(){
			return mInputFileName;
		}
		public String getOutputFilePath(){
			return mOutputFilePath;
		}

	}
	/**
	 * Sends a surface_filled event for a surfacelist through a lock and update of its unchanged
	 * copy.
	 */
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
			RlxLog log = null;
			RlxSearchInfo searchInfo = null;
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
			// Only the status "Failed" ends the run after the Lock; other statuses go on to the
			// Update.
			ResponseData resDataLock = GKServlet.doActionDirect(reqData);
			if ("Failed".equals(resDataLock.getM_Status())) {
				return;
			}
			String[] tmpPath = resDataLock.getM_TmpPath();
			reqData.set_TargetPath(tmpPath);
			reqData.set_Type("Update");
			// The Update of the unchanged copy carries event type surface_filled; a failed Update
			// unlocks the original path.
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

			// The job name is the fourth ancestor of the surfacelist path.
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
