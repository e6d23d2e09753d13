package jp.co.pelvalix.equios.job.pilot.brain;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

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
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.net.http.urlsol.URLSolverHolder;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * Receives autopilot signals for a job and dispatches each event type to its handler. Handlers
 * read and update the job's XML files and publish events or tickets.
 */
public class JobBrain implements JobBrainInterface {
	private static final String CLASS_NAME = "JobBrain";

	private static final String XML_FILENAME_DOCLIST		= "doclist.xml";
	private static final String XML_FILENAME_DOCPAGES	= "docpages.xml";
	private static final String XML_FILENAME_SURFACE		= "surfacelist.xml";
	private static final String XML_FILENAME_SECTION		= "section.xml";
	private static final String XML_FILENAME_JOB			= "job.xml";
	private static final String PATH_SEPARATOR = "/";

	/** Preflight exe名 */
	private static final String PREFLIGHT_EXE_NAME = "PP_DocAna.exe";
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

		// An exception from any handler ends the loop, so the remaining events in this signal are
		// not handled.
		try {
			// 1. AutoPilotXmlデータの取得
			String target_path = data.get_TargetPath();
			AutoPilotConfig autoPilotXml =
					this.readAutoPilotXML(target_path);
			if (null == autoPilotXml) {
				return;
			}

			// 2. イベントの解析・振り分け
			String[] eventTypes = data.get_EventType();
			// A null event type array means no events are handled.
			int eventSize = (null == eventTypes) ? 0 : eventTypes.length;
			for (int ii=0;ii<eventSize;ii++) {
				String eventTarget = null;
				// If the target array is null or shorter, the exception is printed and the event
				// is still dispatched with a null target.
				try {
					eventTarget = data.get_EventTarget()[ii];
				} catch(Exception e) {
					e.printStackTrace();
				}
				String eventType = eventTypes[ii];
				// A. 素材登録
				if ("file_regstration".equals(eventType)){
					this.receiveFileRegistration
						(autoPilotXml, target_path, eventType, eventTarget);
				}
				// B. ポリッシュ完了
				else if ("polished_completed".equals(eventType)){
					this.receivePolishedCompleted
						(autoPilotXml, target_path, eventTarget);
				}
				// C. ページ承認
				else if ("approve_page".equals(eventType)){
					this.approvePage
						(autoPilotXml, target_path, eventType, eventTarget);
				}
				// D. 面付け完了
				else if ("surface_filled".equals(eventType)){
					this.receiveSurfaceFilled
						(autoPilotXml, target_path, eventType, eventTarget);
				}
				// E. 出力完了
				else if ("output_completed".equals(eventType)){
					this.receiveOutputCompleted
						(autoPilotXml, target_path, eventType, eventTarget);
				}
				// F. 出力承認
				else if ("approve_output".equals(eventType)){
					this.approveOutput
						(autoPilotXml, target_path, eventType, eventTarget);
				}
				// G. Docpages編集
				else if ("update_docpages_param".equals(eventType)){
					this.receiveUpdateDocpagesParam
						(autoPilotXml, target_path, eventType, eventTarget);
				}
			}
		} catch (Exception e) {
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
		String path = inTargetPath;
		// The prefix match ignores case. A path outside the job root yields null, and notifyEvent
		// then handles no events. For example, root "C:\jobs\" and target
		// "C:\jobs\JobA\Input\a.pdf" give jobName "JobA". A target with no separator after the job
		// name throws here, and notifyEvent's catch handles it.
		if (!inTargetPath.toLowerCase().startsWith(rootPath.toLowerCase())) {
			return null;
		}
		path = path.substring(rootPath.length());
		String jobName = path.substring(0, path.indexOf(File.separatorChar));

		// 2. xmlファイルの取得
		String xmlPath =
				JobFolderStructure.getAutopilotXmlPath(jobName);
		// The job's AutoPilot XML path is resolved relative to the job root.
		File xmlFile = new File(rootPath + xmlPath);

		// 3. XMLファイルの読み込み
		AutoPilotConfig rtn = null;
		XMLManagerForAutoPilot xmlManager = new XMLManagerForAutoPilot();
		try {
			Object readObject = xmlManager.read(xmlFile);
			// IO and parse errors leave rtn null. A wrong object type throws ClassCastException,
			// which reaches notifyEvent's catch.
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
		// The target file sits two levels below the job directory, as in <root>/JobA/<dir>/file,
		// so jobDir is its grandparent and jobRootPath is <root>.
		File jobDir = targetFile.getParentFile().getParentFile();
		String jobName = jobDir.getName();
		String jobRootPath = jobDir.getParent();

		// 3. 設定クラスの取得
		InputWorkFlowList inputWorkFlowList =
						inAutoPilotXML.getAutoMainFlow().getInputWorkFlowList();

		// 5. 素材の登録イベントの処理
		String[] eventTargets = inEventTarget.split("==SEPARATOR==");
		List<String> eventTargetList = new ArrayList<String>();
		eventTargetList.addAll(Arrays.asList(eventTargets));

		// 6. PreflightModuleを実行
		boolean existActiveDocumentalize = false;
		// This stays true only while every enabled workflow that documentalizes uses the "NoCheck"
		// validation rule. The first one that does not ends the scan.
		boolean isNoCheckValidationRule = true;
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
		// Preflight runs only when at least one enabled workflow divides documents. A null result
		// aborts the registration for every target.
		if (existActiveDocumentalize) {
			dataMapMap =
					this.executePreflightProcess(inTargetPath, eventTargetList,
							isNoCheckValidationRule);
			if (dataMapMap == null) {
				LoggerHolder.getLogger().error(
						new LogMessage("dataMapMap is null", methodName,
								CLASS_NAME));

				return;
			}
		}

		String[] targetNames =
				(String[])eventTargetList.toArray(new String[0]);

		// 7. DocumentAnalyzingRuleの読み込み
		String filePath = FlcConfigMap.getSystemDir() + File.separator
				+ SystemFolderStructure.getDocumentAnalyzingRulePath();

		DocumentAnalyzingRule dmRule = new DocumentAnalyzingRule();
		boolean result = dmRule.parse(new File(filePath));
		// Failing to parse the rule file stops processing before any target is handled.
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

			// With documentalizing off, every target goes to workflow selection. Otherwise the
			// target's preflight data must pass the file type check.
			if (!existActiveDocumentalize || null == dataMapMap ||
			        this.checkExecutableInputFileType(dataMapMap.get(targetName), jobName, targetName)) {

				// 対象セクション名を取得
				String[] sectionNames =
						getTargetSectionName(jobRootPath, jobName, targetNames[ii]);

				// The list order is the priority. The first enabled workflow that passes the
				// checks is used, and the break below stops any later one from running.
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

					boolean setDividing = this.updateDocListXml(
							inTargetPath, targetName, inputWorkFlowList,
							inputWorkFlow, dataMapMap, dmRule);
					// A doclist update failure stops this target and all remaining targets.
					if (!setDividing) {
						LoggerHolder
								.getLogger()
								.error(
										new LogMessage(
												"setDividing is Failed",
												methodName, CLASS_NAME));
						return;
					}
					isAutoExecutable = true;

					// InputWorkFlow.Notifierで通知し、falseが返った場合
					if (!this.inputWorkFlowNotifier(inputWorkFlow, jobName, targetName)) {

						String branchWorkflowName = inputWorkFlow.getBranchWorkflowName();
						if (null != branchWorkflowName
								&& !"".equals(branchWorkflowName)) {

							File jobFlowDir = new File(jobRootPath);

							// removeUnuseALLSectionとJobXMLの操作をセットで1トランザクションにします。
							// ショートカット操作のワークフロー切り替え処理も同期を取ります。
							synchronized (this) {
								// JobXMLを見て、ワークフロー切り替えされていないか確認する。切り替わっていれば何もしない
								File jobXmlFile = new File(jobFlowDir, JobFolderStructure.getJobXmlPath(jobName).replace("/", File.separator));
								JobProperty jobProperty = this.readJobXML(jobXmlFile.getAbsolutePath());
								if (null == jobProperty) {
									// These returns leave the whole method, not just this target.
									// Later targets in targetNames are not processed.
									return;
								}

								// ワークフロー切り替えされていない場合のみ変数切り替え処理を行う
								if (!jobProperty.getIsSelectedWorkflow()) {
									SectionProperty remainedSectionProperty =
										this.removeUnuseSection(jobFlowDir, jobName, branchWorkflowName);
									if (remainedSectionProperty == null) {
										return;
									}
									// 自動指定のチェック処理
									File autoassignXmlFile = new File(
											jobFlowDir, JobFolderStructure.getAutoassignXmlPath(jobName, targetName));
									String autoassignXmlFilePath = autoassignXmlFile.getAbsolutePath();
									// Auto-assign checking runs only when the target's autoassign
									// file exists. Section mode with target section number -1
									// skips the range conversion.
									if (autoassignXmlFile.isFile()) {
										AutoAssignOpt autoassignSettings = this
												.readAutoAssignXml(autoassignXmlFilePath);
										String mainFlowAssignCls = autoassignSettings
												.getAssignClassification();
										if ("Section".equals(mainFlowAssignCls)
												&& -1 != autoassignSettings
														.getTargetSectionNumber()) {
											// Sectionモードのチェック
											this.toPageOrderRange(autoassignXmlFilePath);
										} else if ("Nomble".equals(mainFlowAssignCls)) {
											// Nombleモードは、チェックなし
										}
									}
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

					break;
				}

				// 上記ワークフロー処理では、dmRuleによるセットのケースが有った場合でも、
				// ワークフローによるセットの無い場合もあるため、後処理が必要。
				if (!isAutoExecutable) {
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
		// Lock returns a temporary copy path. Once the lock succeeds, every exit before section 5
		// must end with either an Update or an Unlock on inTargetPath.
		response = GKServlet.doActionDirect(request);
		ResponseData tmpResposnse = (ResponseData)response;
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
			request = new RequestData(
					"JobBrain", FlcConfigMap.getIPAdress(), "Unlock",
					new String[] {inTargetPath}, null, null, null, null, null, null);
			GKServlet.doActionDirect(request);
			return;
		}

		// The event target has the form "<flag> <sourceName>". A flag starting with "true" (in any
		// case) selects section mode. For example, "TRUE Doc1.pdf" gives section mode with source
		// "Doc1.pdf". If there is no space, indexOf returns -1, so the substring calls below use
		// the whole string as the source name.
		boolean isSectionMode = inEventTarget.toLowerCase().startsWith(
				Boolean.TRUE.toString());

		// 3. セクションモードの場合
		if (isSectionMode) {
			// 3.1 docpagesの内容を編集し、waitingを追加
			int pageSize = docpages.sizePageProperty();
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
			response = GKServlet.doActionDirect(request);
			tmpResposnse = (ResponseData)response;
			if ("Succeed".equals(tmpResposnse.getM_Status())) {
				// A cleared tmpPath marks that the Update went through. Only a still-set tmpPath
				// triggers the extra Unlock below.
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
			GKServlet.doActionDirect(request);

			// 3.2 job.xmlのupdate
			this.updatePageApproveStatusOptionalJobXml(inTargetPath);

		}
		// tmpPath is still set here when the section-mode Update failed, and also on the
		// non-section path. In both cases an Unlock is sent.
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
		if (!modifyFlexibleSection) {
			LoggerHolder.getLogger().error(new LogMessage(
					"failed to update flexible section",
					"receivePolishedCompleted(AutoPilotConfig,String,String)",
					CLASS_NAME));
			return;
		}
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
				LoggerHolder.getLogger().warning(new LogMessage(
						"not set assign range",
						"receivePolishedCompleted(AutoPilotConfig, String, String)",
						CLASS_NAME));
				return; // 自動指定範囲が未設定の場合は、何もしない。
			}
			// 6.1 assignDocument()を実行
			List<String> surfaceList = null;
			try {
				// A thrown exception's message must follow the tab format parsed below.
				surfaceList = AutoPageAssign.assignDocument(inTargetPath,
						isSectionMode);
			} catch (Exception e) {
				// イベントを登録して処理終了
				// ⑩オーダーエンド時の例外→自動指定失敗通知
				String[] exceptionDetailMessages = e.getMessage().split("\\t");
				String messageCode = exceptionDetailMessages[0];
				String[] exceptionMessages = new String[exceptionDetailMessages.length - 1];
				for (int ii = 1; ii < exceptionDetailMessages.length; ii++) {
					exceptionMessages[ii - 1] = exceptionDetailMessages[ii];
				}
				// 内部情報上はポリッシュ素材のパスをイベント対象としますが、
				// ユーザーに見せる情報は通常の入稿対象素材名になるように変換
				String th_sourceName = inEventTarget.substring(
						inEventTarget.indexOf(SPACE_SEPARATOR) + 1);
				// The polished path sits three levels below the job directory, one level deeper
				// than a registration target.
				File exeJobDir = new File(inTargetPath).getParentFile();
				exeJobDir = exeJobDir.getParentFile();
				exeJobDir = exeJobDir.getParentFile();
				String exeJobName = exeJobDir.getName();
				EventOriginInfo event = this.createEventOriginInfo(
						exeJobName, th_sourceName);
				this.registerEvent(messageCode, exceptionMessages, event);
				return;
			}

			// 7. surface_filledを発行する
			PortalSystem portalSystem = null;
			boolean isActive = false;
			portalSystem = inAutoPilotXML.getPortalSystem();
			if (null != portalSystem) {
			    isActive = portalSystem.getIsActive();
			}

			// With an active portal system, an output ticket is published directly for each
			// surface. Otherwise a surface_filled event is published for each surface.
			if (isActive) {
                // 入稿チケット同期発行時の処理
                LoggerHolder.getLogger().verbose(new LogMessage(
                        "[4EQOL2] sync ticket publishing mode",
                        "receivePolishedCompleted()",
                        CLASS_NAME + "#EventHandlingThread"));
                // A null surface list publishes nothing.
                int surfaceCount = (null == surfaceList) ? 0 : surfaceList.size();
                for (int ii=0; ii<surfaceCount; ii++) {
                    try {
                        String surfaceObjectPath = surfaceList.get(ii);

                        // チケット発行
                        String msg = surfaceObjectPath;
                        File outputFile = null;
                        // Surface entries are URLs resolved to local files. A failed conversion or
                        // publish skips only that surface.
                        URL tran_xmlUrl = new URL(msg);
                        outputFile = URLSolverHolder.getURLPathSolver().toLocalFile(tran_xmlUrl);
                        this.publishOutputTicket(
                                outputFile.getCanonicalPath(), "surface_filled", inAutoPilotXML);
                        LoggerHolder.getLogger().verbose(new LogMessage(
                                "[4EQOL2] end ticket publishing for " + outputFile.getCanonicalPath(),
                                "receivePolishedCompleted()",
                                CLASS_NAME + "#EventHandlingThread"));
                    } catch(Exception e) {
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
		int pageCount = 0;
		List<Integer> targetPageList = new ArrayList<Integer>();
		ResponseData response = null;
		String tmpPath = null;

		RequestData request = new RequestData(
				"JobBrain", FlcConfigMap.getIPAdress(), "Lock",
				new String[] { inTargetPath }, null, null, null, null, null,
				null);
		response = GKServlet.doActionDirect(request);
		ResponseData tmpResponse = (ResponseData) response;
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
		// A target of "None" does not read the file. An empty DocPages is written instead and
		// overwrites docpages.xml through the Update below.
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
			for (int ii = 0; ii < pageCount; ii++) {
				// waitingが2面以上立っているケースは考慮しない
				PageProperty pageProperty = docpages.getPageProperty(ii);
				// Only waiting pages whose approval is no longer "None" are cleared and collected
				// for reassignment.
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
		response = GKServlet.doActionDirect(request);
		tmpResponse = response;
		// A failed Update is followed by an Unlock. A successful Update is not, matching
		// receivePolishedCompleted.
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
			for (int ii = 0; ii < size; ii++) {
				this.publishSurfaceFilledEvent(surfaceObjectPaths[ii]);
			}
		}
		// The job.xml status is updated whether or not any page changed.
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
}
