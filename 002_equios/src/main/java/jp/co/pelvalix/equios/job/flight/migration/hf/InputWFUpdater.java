/*
 * Migrates a legacy hot folder's input workflow into the settings files under a target directory.
 * execute reads autopilot.xml and the two inputcolor.xml files whose folders are named in
 * totalcolor.xml. It rebuilds each of them in memory from the recipe held in the ProcSet. It then
 * creates a new ticket folder holding the recipe template and a property file, and writes the
 * rebuilt settings back over the files it read. updateAutoPilot must run first, because
 * updateInputWorkFLow stores the chosen color spec name and the main workflow in fields that the
 * later steps read. Having no enabled ticket workflow aborts with HFConverterException, while
 * several are recorded in the returned map.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.cfw.scope.RecipeTikcet;
import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.ofa.profile.IccProfileParser;
import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.egleg.rlx.hfprop.HotFolder;
import jp.co.pelvalix.egleg.rlx.hfprop.PageOrder;
import jp.co.pelvalix.egleg.rlx.hfprop.RunList;
import jp.co.pelvalix.egleg.tfa.util.TfaSystemInformation;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoMainFlow;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.InputConditionList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.InputWorkFlow;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.InputWorkFlowList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.PortalSystem;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.TicketPublishingTarget;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.XMLManagerForAutoPilot;
import jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor.InputColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor.XMLManagerForInputColor;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.InputColorSpec;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TotalColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.XMLManagerForTotalColor;
import jp.co.pelvalix.swc.util.FileUtil;

import org.xml.sax.SAXException;

/**
 * 入力ワークフローの移行処理を行います。<br />
 */
public class InputWFUpdater {

	/** A-Ripを表現する文字列 */
	private static final String HF_PROPERTY_PROCESSOR_TYPE_A_RIP = "a-rip";

	/** Propertyの拡張子 */
	private static final String PROPERTY_FILE_EXTENSION = ".property";

	/** TemplateFileがnullの場合の例外メッセージ */
	private static final String INPUT_TEMPLATE_FILE_IS_NULL_EXCEPTION = "input " +
			"TemplateFile is null";

	/** ProcSetがnullの場合の例外メッセージ */
	private static final String INPUT_PROC_SET_IS_NULL_EXCEPTION = "input ProcSet " +
			"is null";

	/** 合計カラー設定XMLファイル名 */
	private static final String TOTALCOLOR_XML_FILENAME = "totalcolor.xml";

	/** InputProcess */
	private static final String TYPE_SCR_PW_INPUT = "scr:PwInput";

	/** チケットファイル */
	private static final String TYPE_TICKET = "Ticket";

	/** The extension of Template file */
	private static final String TEMPLATE_FILE_EXTENSION = ".template";

	/** ページフォルダ名 */
	private static final String PAGE_FOLDER_NAME = "page";

	/** チケットフォルダ名 */
	private static final String TICKET_FOLDER_NAME = "ticket";

	/** ローカル設定フォルダ名 */
	private static final String LOCALSETTING_FOLDER_NAME = "localsetting";

	/** 入力カラー設定XMLファイル名 */
	private static final String INPUTCOLOR_XML_FILE_NAME = "inputcolor.xml";

	/** 合計カラー設定フォルダ名 */
	private static final String JOBTOTAL_FOLDER_NAME = "jobtotal";

	/** カラーフォルダ名 */
	private static final String COLOR_FOLDER_NAME = "color";

	/** AutoPilot設定XMLファイル名 */
	private static final String AUTOPILOT_XML_FILE_NAME = "autopilot.xml";

	/** 入力ワークフローは存在しない */
	private static final Integer INPUT_WORKFLOW_NOT_EXIST_KEY = -10;
	/**
	 * Key stored in the error map when more than one enabled ticket workflow is found; the
	 * migration still continues with the first of them.
	 */
	private static final Integer EXIST_MANY_INPUT_WORKFLOW_KEY = -20;
	/**
	 * Value stored with INPUT_WORKFLOW_NOT_EXIST_KEY, so the map entry carries nothing beyond its
	 * key.
	 */
	private static final List<String> INPUT_WORKFLOW_NOT_EXIST_INFO = null;
	/**
	 * Value stored with EXIST_MANY_INPUT_WORKFLOW_KEY, likewise null.
	 */
	private static final List<String> EXIST_MANY_INPUT_WORKFLOW_INFO = null;


	/** A set of procedures and recipe tree */
	private ProcSet mProcSet = null;

	/** MapOfError */
	private  Map<Integer, List<String>> mMapOfError;

	/** チケット名 */
	private String mTargetTicketName = "";

	/** 入力カラー設定 */
	private String mInputColorSetting = "";

	/** メインの入力ワークフロー */
	private InputWorkFlow mMainInputWorkFlow = null;

	/** 委任入力カラー設定 */
	private String mInputDelegateColorSetting = "";

	/** OperationLogMgr */
	private OperationLogMgr mOperationLogMgr;

	/**
	 * This is a construction method.
	 */
	public InputWFUpdater() {

	}

	/**
	 * Constructor.
	 *
	 * @param argOperationLogMgr OperationLogMgr
	 */
	public InputWFUpdater(OperationLogMgr argOperationLogMgr) {
		// The manager may be null, as with the no-argument constructor; updateInputWorkFlowList
		// then skips its log entries but still records the map keys.
		mOperationLogMgr = argOperationLogMgr;
	}


	/**
	 * 入力ワークフロー移行処理を実行します。<br />
	 *
	 * @param argProcSet  A set of procedures and recipe tree
	 * @param argTargetDir 出力ディレクトリ
	 * @throws HFConverterException この処理で発生する独自例外
	 * @throws ParserConfigurationException XMLの解析エラーが発生しました。
	 * @throws SAXException XMLの解析エラーが発生しました。
	 * @throws IOException 入出錯エラーが発生しました。
	 * @return mMapOfError
	 */
	public Map<Integer, List<String>> execute(final ProcSet argProcSet, final File argTargetDir)
			throws HFConverterException, ParserConfigurationException, SAXException, IOException {

		if (argProcSet == null) {
			// mMapOfError is only created below, so this exception carries the map from an earlier
			// execute on this instance, or null on the first call.
			throw new HFConverterException(INPUT_PROC_SET_IS_NULL_EXCEPTION, mMapOfError);
		}

		if (argTargetDir == null) {
			throw new HFConverterException(INPUT_TEMPLATE_FILE_IS_NULL_EXCEPTION, mMapOfError);
		}

		mProcSet = argProcSet;
		// A new map is made for each call. The no-workflow case throws before the many-workflows
		// case is checked, so the map holds at most one entry.
		mMapOfError = new LinkedHashMap<Integer, List<String>>();

		// autopilot.xml
		File defAutoPilotFile = new File(getAutoPilotSavePath(argTargetDir));
		// The defaults are read from the same autopilot.xml that saveAutoPilot overwrites at the
		// end, so the migration rewrites that file in place.
		AutoPilotConfig defaultAutoPilotConfig = loadDefaultAutoPilot(defAutoPilotFile);
		AutoPilotConfig updatedAutopilot = new AutoPilotConfig();
		// InputColorファイル
		InputColorSetting updatedInputColor = new InputColorSetting();
		InputColorSetting updatedInputDelegateColor = new InputColorSetting();

		// 入力ワークフロー移行
		RecipeRoot recipe = mProcSet.getRecipeRoot();
		// Must run before the input color paths are resolved, because it fills mInputColorSetting,
		// mInputDelegateColorSetting and mMainInputWorkFlow. It throws HFConverterException before
		// any file is written if no enabled ticket workflow exists.
		updateAutoPilot(recipe, updatedAutopilot, defaultAutoPilotConfig, mProcSet.useApprove());

		// 入力カラー(通常)
		File defInputColorFile = new File(getInputColorSavePath(argTargetDir, mInputColorSetting));
		// mInputColorSetting is the color spec name of the first enabled ticket workflow; it is
		// looked up in totalcolor.xml to find the folder of its inputcolor.xml.
		updateInputColor(recipe, updatedInputColor, loadDefaultInputColor(defInputColorFile));

		// 入力カラー(委任)
		File defDelegateInputColorFile = new File(getInputColorSavePath(argTargetDir, mInputDelegateColorSetting));
		// Same lookup as above, using the delegation color spec name taken from the source
		// workflow list.
		updateInputColor(recipe, updatedInputDelegateColor, loadDefaultInputColor(defDelegateInputColorFile));

		// 合計カラー
		updateTotalColor(argTargetDir, recipe);

		// チケットフォルダの作成
		File ticketFolder = getTicketFolderSavePath(argTargetDir.getPath(), "_Input");

		// 既存のチケットは削除する
		File[] ticketFolderList = ticketFolder.getParentFile().listFiles();
		// Every other entry in the parent page folder, file or folder, is deleted, so the newly
		// created ticket folder is the only ticket left; entries are compared by name only.
		for (int i = 0; i < ticketFolderList.length; i++) {
			if (ticketFolderList[i].getName().equals(ticketFolder.getName())) {
				continue;
			}
			FileUtil.deleteFolder(ticketFolderList[i]);
		}

		// 入力ワークフロー内のTargetIDを更新
		mTargetTicketName = ticketFolder.getName();
		// The folder name, which may carry a (n) suffix, replaces the recipe ticket name set by
		// updateInputWorkFLow. mMainInputWorkFlow is the same object held in updatedAutopilot's
		// workflow list, so this change reaches autopilot.xml when it is saved below.
		// mTargetTicketName also becomes the property file's display name.
		mMainInputWorkFlow.setTargetID(mTargetTicketName);

		// TemplateFile
		File saveTemplate = getTemplateFileSavePath(ticketFolder);
		// Propertyfile
		File savePropertyFile = getPropertyFileSavePath(ticketFolder);

		// 新しく作成したチケットにrecipeを書き込む
		RecipeTikcet newTicket = new RecipeTikcet(saveTemplate, recipe);
		// Writes the recipe to the .template file inside the new ticket folder.
		newTicket.flush();

		// 新しいAutoPilot
		saveAutoPilot(defAutoPilotFile, updatedAutopilot);
		// 新しいInputColor
		saveInputColor(defInputColorFile, updatedInputColor);
		// 新しいDelegateInputColor
		saveInputColor(defDelegateInputColorFile, updatedInputDelegateColor);
		// 新しいPropertyFile
		createAndSavePropertyFile(savePropertyFile);

		// Empty unless several enabled ticket workflows were found.
		return mMapOfError;
	}

	/**
	 * AutoPilotXMLファイルを読込します。<br />
	 *
	 * @param argAutoPilotXML AutoPilotXMLファイル
	 * @return AutoPilotConfig AutoPilot設定情報
	 * @throws IOException 入出錯エラーが発生しました。
	 * @throws SAXException XMLの解析エラーが発生しました。
	 * @throws ParserConfigurationException XMLの解析エラーが発生しました。
	 */
	private AutoPilotConfig loadDefaultAutoPilot(final File argAutoPilotXML)
			throws ParserConfigurationException, SAXException, IOException {

		XMLManagerForAutoPilot manager = new XMLManagerForAutoPilot();
		return (AutoPilotConfig) manager.read(argAutoPilotXML);
	}

	/**
	 * inputColorXMLファイルを読込します。<br />
	 *
	 * @param argInputColorFile 入力カラー設定XML
	 * @return jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor.InputColorSetting 入力カラー設定情報
	 * @throws IOException 入出錯エラーが発生しました。
	 * @throws SAXException XMLの解析エラーが発生しました。
	 * @throws ParserConfigurationException XMLの解析エラーが発生しました。
	 */
	private InputColorSetting loadDefaultInputColor(final File argInputColorFile)
			throws ParserConfigurationException, SAXException, IOException {

		XMLManagerForInputColor manager = new XMLManagerForInputColor();
		return (InputColorSetting) manager.read(argInputColorFile);
	}

	/**
	 * 移行後のAutoPilotファイルパスを取得します。<br />
	 *
	 * @param argTargetDir 出力ディレクトリ
	 * @return AutoPilotファイルパス
	 */
	private String getAutoPilotSavePath(final File argTargetDir) {
		String autoPilotSavePath = generatePath(argTargetDir.getPath(), AUTOPILOT_XML_FILE_NAME);
		return autoPilotSavePath;
	}

	/**
	 * 移行後のInputColorファイルを取得します。<br />
	 *
	 * @param argTargetDir 出力ディレクトリ
	 * @param argInputColor 処理開始時の入力カラー情報
	 * @return InputColorファイルパス
	 * @throws IOException 入出錯エラーが発生しました。
	 * @throws ParserConfigurationException XMLの解析エラーが発生しました。
	 * @throws SAXException XMLの解析エラーが発生しました。
	 */
	private String getInputColorSavePath(final File argTargetDir, final String argInputColor)
			throws ParserConfigurationException, SAXException, IOException {

		// totalcolor.xml is read afresh on each call, before updateTotalColor rewrites it, so both
		// input color paths come from its unchanged spec list.
		File totalColorFile = new File(generatePath(argTargetDir.getPath(), COLOR_FOLDER_NAME, JOBTOTAL_FOLDER_NAME,
				TOTALCOLOR_XML_FILENAME));

		XMLManagerForTotalColor totalColorManager = new XMLManagerForTotalColor();
		TotalColorSetting totalColor = (TotalColorSetting) totalColorManager.read(totalColorFile);

		String setFolderName = "";
		// Takes the setting path of the first spec whose name equals the given name; when none
		// matches, setFolderName stays empty.
		for (int i = 0; i < totalColor.sizeInputColorSpec(); i++) {
			InputColorSpec spec = totalColor.getInputColorSpec(i);
			if (spec.getName().equals(argInputColor)) {
				setFolderName = spec.getSettingFilePath();
				break;
			}
		}

		// With an empty folder name, generatePath yields a doubled separator such as
		// target/color/jobtotal//inputcolor.xml, which java.io.File collapses to
		// jobtotal/inputcolor.xml.
		return generatePath(argTargetDir.getPath(), COLOR_FOLDER_NAME, JOBTOTAL_FOLDER_NAME, setFolderName,
				INPUTCOLOR_XML_FILE_NAME);
	}

	/**
	 * 新しいチケットフォルダを取得します。<br />
	 *
	 * @param argPreFolder 元のHFフォルダ
	 * @param argFileName チケットのファイル名
	 * @return newFolder 新しいチケットフォルダ
	 * @throws IOException 入出錯エラーが発生しました。
	 */
	private File getTicketFolderSavePath(final String argPreFolder, final String argFileName) throws IOException {

		// チケットフォルダ名を生成する
		String lastLevelTarget = argPreFolder.substring(argPreFolder.lastIndexOf("\\") + 1);
		// Only the last backslash-separated segment of the path is kept; with no backslash,
		// lastIndexOf gives -1 and the whole path is used. For C:\hf\Foo the name becomes
		// Foo_Input.
		lastLevelTarget = lastLevelTarget + argFileName;
		String ticketPath = generatePath(argPreFolder, LOCALSETTING_FOLDER_NAME,
				TICKET_FOLDER_NAME, PAGE_FOLDER_NAME, lastLevelTarget);

		File newFolder = new File(ticketPath);
		int count = 1;
		// Each retry appends a counter to the base path, not to the previous attempt: Foo_Input,
		// then Foo_Input(1), then Foo_Input(2), until a free name is found.
		while (newFolder.exists()) {
			String folderPath = ticketPath + "(" + count++ + ")";
			newFolder = new File(folderPath);
		}

		// mkdir creates only the last folder level; execute later lists this folder's parent.
		newFolder.mkdir();

		return newFolder;

	}

	/**
	 * 新しいTemplateFileを取得します。<br />
	 *
	 * @param argFile チケットフォルダ
	 * @return TemplateFile
	 */
	private File getTemplateFileSavePath(final File argFile) {
		// The template file is named just .template inside the ticket folder, with no prefix.
		return new File(argFile, TEMPLATE_FILE_EXTENSION);
	}

	/**
	 * The file generating propertyFile.
	 *
	 * @param argFile チケットフォルダ
	 * @return PropertyFile
	 */
	private File getPropertyFileSavePath(final File argFile) {
		// Likewise, the property file is named just .property inside the ticket folder.
		return new File(argFile, PROPERTY_FILE_EXTENSION);
	}

	/**
	 * ファイルパスを生成します。<br />
	 *
	 * @param argStr ファイルパス
	 * @return ファイルパス
	 */
	private static String generatePath(String... argStr) {
		// Appends each part followed by the platform separator, then strips the final separator.
		// For example, ("D", "color", "x.xml") gives D/color/x.xml where the separator is /. No
		// parts give an empty string, and an empty part still adds a separator.
		String result = "";
		for (String path: argStr) {
			result += path + File.separator;
		}
		if (result.length() > 0) {
			return result.substring(0, result.length() - 1);
		} else {
			return result;
		}
	}

	/**
	 * 入力ワークフロー（AutoPilot）を更新します。<br />
	 *
	 * @param argRecipe recipe
	 * @param argNewAutoPilotConfig 移行先のAutopilot
	 * @param argDefaultAutoPilotConfig 移行元のAutopilot
	 * @param isUseApprove 承認プロセスを使用する
	 * @throws HFConverterException 入力ワークフロー新規作成時に情報がない場合
	 */
	private void updateAutoPilot(
			final RecipeRoot argRecipe,
			final AutoPilotConfig argNewAutoPilotConfig,
			final AutoPilotConfig argDefaultAutoPilotConfig,
			final boolean isUseApprove) throws HFConverterException {

		// 移行先
		AutoMainFlow updateAutoMainFlow;
		PortalSystem portalSystem;

		// 移行元
		AutoMainFlow defAutoMainFlow = argDefaultAutoPilotConfig.getAutoMainFlow();
		// The portal system settings are carried over from the source config.
		portalSystem = argDefaultAutoPilotConfig.getPortalSystem();

		updateAutoMainFlow = updateAutoMainFlow(defAutoMainFlow, argRecipe, argNewAutoPilotConfig, isUseApprove);

		argNewAutoPilotConfig.setAutoMainFlow(updateAutoMainFlow);
		argNewAutoPilotConfig.setPortalSystem(portalSystem);
	}

	/**
	 * AutoMainFlowを更新します。<br />
	 *
	 * @param defAutoMainFlow 移行元のAutoPilotマイン
	 * @param argRecipe recipe
	 * @param argNewAutoPilotConfig 移行先のAutopilot
	 * @param isUseApprove 承認するか
	 * @return 移行先のAutoMainFlow
	 * @throws HFConverterException 入力ワークフロー新規作成時に情報がない場合
	 */
	private AutoMainFlow updateAutoMainFlow(
			final AutoMainFlow defAutoMainFlow,
			final RecipeRoot argRecipe,
			final AutoPilotConfig argNewAutoPilotConfig,
			final boolean isUseApprove) throws HFConverterException {

		// 移行先
		AutoMainFlow autoMainFlow = new AutoMainFlow(argNewAutoPilotConfig);
		// Only the workflow list is rebuilt against the recipe. Page assignment, versioning, the
		// output, proof and input tickets and the default page assign intent are taken from the
		// source main flow.
		autoMainFlow.setInputWorkFlowList(updateInputWorkFlowList(defAutoMainFlow.getInputWorkFlowList(), argNewAutoPilotConfig, argRecipe, isUseApprove));
		autoMainFlow.setAutoPageAssign(defAutoMainFlow.getAutoPageAssignBase());
		autoMainFlow.setVersioning(defAutoMainFlow.getVersioningBase());
		autoMainFlow.setFinalOutputTicket(defAutoMainFlow.getFinalOutputTicket());
		autoMainFlow.setImposedProofTicket(defAutoMainFlow.getImposedProofTicket());
		autoMainFlow.setInputTicket(defAutoMainFlow.getInputTicket());
		autoMainFlow.setDefaultPageAssignIntent(defAutoMainFlow.getDetaultPageAssignIntent());

		return autoMainFlow;
	}

	/**
	 * InputWorkFlowListを更新します。<br />
	 *
	 * @param argDefFlowList 移行元のinputWorkFlowList
	 * @param argNewAutoPilotConfig 移行先のAutoPilot
	 * @param argRecipe recipe
	 * @param isUseApprove 承認を使用する
	 * @return inputWorkFlowList 移行先のinputWorkflowList
	 * @throws HFConverterException 入力ワークフロー新規作成時に情報がない場合
	 */
	private InputWorkFlowList updateInputWorkFlowList(
			final InputWorkFlowList argDefFlowList,
			final AutoPilotConfig argNewAutoPilotConfig,
			final RecipeRoot argRecipe,
			final boolean isUseApprove) throws HFConverterException {

		// 移行元
		InputWorkFlowList inputWorkFlowList = argDefFlowList;

		// 移行先
		InputWorkFlowList inputWorkFlowListNew = new InputWorkFlowList(argNewAutoPilotConfig);
		// List-level flags and the delegation color spec name come from the source list, but the
		// approval flag comes from the ProcSet.
		inputWorkFlowListNew.setStopAtLast(inputWorkFlowList.getStopAtLast());
		inputWorkFlowListNew.setUseWorkFlowColorSpec(inputWorkFlowList.getUseWorkFlowColorSpec());
		inputWorkFlowListNew.setDelegationColorSpecName(inputWorkFlowList.getDelegationColorSpecName());
		inputWorkFlowListNew.setUseApproval(isUseApprove);

		// flag marks that at least one enabled Ticket workflow was seen, and isMultipleFlow that a
		// second one was.
		boolean flag = false;
		boolean isMultipleFlow = false;
		InputWorkFlow inputWorkFlow;
		// 有効なInputWorkFlowの数を確認する
		int workFlowCount = inputWorkFlowList.sizeInputWorkFlow();
		// The first pass only counts. Workflows of other types, and disabled tickets, never count.
		// Three enabled tickets set the flags exactly as two do.
		for (int i = 0; i < workFlowCount; i++) {

			inputWorkFlow = inputWorkFlowList.getInputWorkFlow(i);
			boolean isEnable = inputWorkFlow.getIsEnable();

			// チケットの処理
			if (inputWorkFlow.getType().equals(TYPE_TICKET)) {
				if (isEnable) {
					if (!flag) {
						flag = true;
					} else {
						//２つ以上の有効なチケットがあるかどうか
						isMultipleFlow = true;
					}
				}
			}
		}

		// 入力ワークフロー処理がない場合
		if (!flag) {
			if (mOperationLogMgr != null) {
				String msgKey = "eqlog.Job.Other.MigrationHFMsg.NoInputProcess";
				mOperationLogMgr.registerDetailLog(msgKey, msgKey,
						null, OperationLogMgr.LogLevel.Error);
			}
			// 挿し込み機能から戻り「Invalidデータ」ポップアップ表示
			mMapOfError.put(INPUT_WORKFLOW_NOT_EXIST_KEY, INPUT_WORKFLOW_NOT_EXIST_INFO);
			// With no enabled ticket, the key is recorded and the exception carries the map, so
			// execute stops before writing any file.
			throw new HFConverterException("Input WorkFlow not exist", mMapOfError);
		}

		// 入力ワークフローが２つ以上ある場合
		if (isMultipleFlow) {
			if (mOperationLogMgr != null) {
				String msgKey = "eqlog.Job.Other.MigrationHFMsg.MultipleInputProcess";
				mOperationLogMgr.registerDetailLog(msgKey, msgKey,
						null, OperationLogMgr.LogLevel.Warning);
			}
			// Several enabled tickets only cause a warning: the key is recorded and the migration
			// continues using the first of them.
			mMapOfError.put(EXIST_MANY_INPUT_WORKFLOW_KEY, EXIST_MANY_INPUT_WORKFLOW_INFO);
		}

		// 委任入力カラー設定を保存する
		mInputDelegateColorSetting = inputWorkFlowList.getDelegationColorSpecName();

		// In the second pass every source workflow is copied in order, and only the first enabled
		// Ticket workflow receives the recipe. For types Ticket(disabled), Ticket(enabled),
		// Ticket(enabled), only the second one gets it. mInputDelegateColorSetting, set just
		// above, drives execute's delegation color lookup.
		InputWorkFlow inputWorkFlowNew;
		boolean flujo = false;
		for (int  i = 0; i < workFlowCount; i++) {

			inputWorkFlow = inputWorkFlowList.getInputWorkFlow(i);
			boolean isEnable = inputWorkFlow.getIsEnable();

			// チケットの処理
			if (!flujo && inputWorkFlow.getType().equals(TYPE_TICKET)) {

				// 一番最初のInputWorkflowのみ処理を行う
				if (isEnable) {
					flujo = true;
					// Passing the recipe makes updateInputWorkFLow replace the process list and
					// target ID and record this workflow as the main one.
					inputWorkFlowNew = updateInputWorkFLow(inputWorkFlow, argNewAutoPilotConfig, argRecipe);
				} else {
					// A null recipe keeps the source workflow's process list and target ID.
					inputWorkFlowNew = updateInputWorkFLow(inputWorkFlow, argNewAutoPilotConfig, null);
				}
			}else {
				inputWorkFlowNew = updateInputWorkFLow(inputWorkFlow, argNewAutoPilotConfig, null);
			}

			inputWorkFlowListNew.addInputWorkFlow(inputWorkFlowNew);
		}

		return inputWorkFlowListNew;
	}

	/**
	 * InputWorkFlowを更新します。<br />
	 *
	 * @param argDefInputWorkflow 移行元の条件
	 * @param argNewAutoPilotConfig 移行先のAutoPilot
	 * @param argRecipe recipe
	 * @return 移行先のInputWorkFlow
	 */
	private InputWorkFlow updateInputWorkFLow(
			final InputWorkFlow argDefInputWorkflow,
			final AutoPilotConfig argNewAutoPilotConfig,
			final RecipeRoot argRecipe) {

		InputWorkFlow def = argDefInputWorkflow;

		// The new workflow is bound to the destination config, and its simple attributes are
		// copied from the source.
		InputWorkFlow newInputWorkflow = new InputWorkFlow(argNewAutoPilotConfig);
		newInputWorkflow.setIsEnable(def.getIsEnable());
		newInputWorkflow.setID(def.getID());
		newInputWorkflow.setInputColorSpecName(def.getInputColorSpecName());
		newInputWorkflow.setType(def.getType());
		newInputWorkflow.setBranchWorkflowName(def.getBranchWorkflowName());

		TicketPublishingTarget ticketPublishingTarget = def.getTicketPublishingTarget();
		InputConditionList inputConditionList = def.getInputConditionList();
		String targetID = def.getTargetID();

		// The publishing target and the condition list are set only when the source has them.
		if (ticketPublishingTarget != null) {
			newInputWorkflow.setTicketPublishingTarget(ticketPublishingTarget);
		}
		if (inputConditionList != null) {
			newInputWorkflow.setInputConditionList(inputConditionList);
		}

		// Satisfy notifications are added one by one, in source order.
		int ct = def.sizeSatisfyNotification();
		for (int i = 0; i < ct; i++) {
			newInputWorkflow.addSatisfyNotification(def.getSatisfyNotification(i));
		}

		// With a null recipe the process list and target ID are taken over from the source.
		if (argRecipe == null) {
			newInputWorkflow.setProcessList(def.getProcessList());
			newInputWorkflow.setTargetID(targetID);
		} else {
			// With a recipe, the process list becomes the recipe's process names and the target ID
			// becomes the recipe ticket name. The color spec name and this workflow are stored in
			// fields for execute.
			newInputWorkflow.setProcessList(getProcesListString(argRecipe));
			newInputWorkflow.setTargetID(argRecipe.getScrTicketName());
			mTargetTicketName = argRecipe.getScrTicketName();
			mInputColorSetting = def.getInputColorSpecName();
			mMainInputWorkFlow = newInputWorkflow;
		}

		return newInputWorkflow;
	}

	/**
	 * xml情報から（RecipeProcess）AutoPilotの形式に編集する
	 *
	 * @param argRecipe recipe
	 * @return {InputProcess ....}文字列
	 */
	private String getProcesListString(final RecipeRoot argRecipe) {

		RecipeProcess[] recipeProcess = argRecipe.getProcessChildren();

		StringBuilder str = new StringBuilder();
		str.append("{");

		for (RecipeProcess elem: recipeProcess) {

			// Each process is listed by its subtype, or by its type when the subtype is empty,
			// followed by a space. A scr:PwInput process with no subtype and one with subtype X
			// give {scr:PwInput X}.
			if (elem.getSubType().equals("")) {
				str.append(elem.getType() + " ");
			} else {
				str.append(elem.getSubType() + " ");
			}
		}

		// A length of 1 means only the opening brace was written, so there is no trailing space to
		// remove; no processes give {}.
		if (str.length() != 1) {
			str.delete(str.length() - 1, str.length());
		}

		str.append("}");

		return str.toString();
	}

	/**
	 * 入力カラー情報を更新します。<br />
	 *
	 * @param argRecipe recipe
	 * @param argInputColor 移行先の入力カラー設定
	 * @param argDefaultInputColor 移行元の入力カラー設定
	 * @throws IOException 入出錯エラーが発生しました。
	 * @throws ParserConfigurationException XMLの解析エラーが発生しました。
	 * @throws SAXException XMLの解析エラーが発生しました。
	 */
	private void updateInputColor(
			final RecipeRoot argRecipe,
			final InputColorSetting argInputColor,
			final InputColorSetting argDefaultInputColor)
					throws IOException, ParserConfigurationException, SAXException {

		// 初期InputColor
		InputColorSetting defaultInputColor = argDefaultInputColor;
		// The name and fast-mode flag are taken over from the source settings.
		argInputColor.setName(defaultInputColor.getName());
		argInputColor.setIsFastModeFlow(defaultInputColor.getIsFastModeFlow());

		// デバイス.カラー変換を取得する
		String resultInnerXML = getColorSpaceParamsForInputColor(argRecipe,
				defaultInputColor.getColorSpaceConversionParams().makeTextElement());

		// The conversion params are replaced only when the recipe yields text. When no scr:PwInput
		// process has a ColorSpaceConversionParams input, or formatCLSP returns an empty string,
		// argInputColor keeps what its constructor gave it.
		if (resultInnerXML != null && !resultInnerXML.equals("")) {
			argInputColor.setColorSpaceConversionParams(addAttrivbuteScrPresetName(resultInnerXML));
		}
	}

	/**
	 * DeviceColourの要素に名前空間を削除します。<br />
	 *
	 * @param memberStr DeviceColourの文字列
	 * @return "名前空間が除く"文字列
	 */
	private String removeNamespaceOfResourceNode(final String memberStr){

		// Splits on single spaces, so runs of spaces produce empty tokens.
		String store[] = memberStr.split(" ");
		StringBuilder result = new StringBuilder();

		for (int i = 0; i < store.length; i++) {

			String str = store[i].trim();

			if(str == "") {
				continue;
			}

			// An xmlns token is dropped, but when it closes the tag its terminator, /> or >, is
			// kept. For <A xmlns="n"> the result is <A >.
			if(str.startsWith("xmlns")) {
				if(str.endsWith("/>")) {
					result.append("/>");
					continue;


				}  else if (str.endsWith(">")) {
					result.append(">");
					continue;
				}
			} else {
				result.append(str);
			}

			// A space follows every processed token except the last.
			if (i == (store.length - 1)) {
			} else {
				result.append(' ');
			}

		}
		return result.toString();
	}

	/**
	 * ColorSpaceConversionParams要素にscr:PresetName属性を追加します。<br />
	 *
	 * @param argInnerXML ColorSpaceConversionParamsの文字列
	 * @return 属性を追加した文字列
	 */
	private String addAttrivbuteScrPresetName(final String argInnerXML){
		String resultString = "";

		// Calcular la ubicación de "ColorSpaceConversionParams"
		String closeTagWithTarget = "<ColorSpaceConversionParams";
		// Finds the first ColorSpaceConversionParams start tag, then the first > after it; if the
		// tag is absent, indexOf gives -1 and the search for > starts at the beginning.
		int locationTargetTag = argInnerXML.indexOf(closeTagWithTarget);
		// Calcular el final de "ColorSpaceConversionParams" que sigue a "ColorSpaceConversionParams"
		String closeTag = ">";
		// The text is cut one character before that >, the empty scr:PresetName attribute is
		// appended, and the rest is rejoined starting from the >.
		int locationStartSectionAdd = argInnerXML.indexOf(closeTag, locationTargetTag);
		// Extraer la primera mitad de la cadena de entrada
		String firstStringCreated = argInnerXML.substring(0, locationStartSectionAdd - 1);
		// Cadena para agregar atributo
		String stringToAdd =  " scr:PresetName=\"\"";
		// Agregar atributo
		String secondStringCreated = firstStringCreated + stringToAdd;
		// Crear cadena de salida
		resultString = secondStringCreated + argInnerXML.substring(locationStartSectionAdd);

		return resultString;
	}

	/**
	 * 入力デバイスのURLを取得します。<br />
	 *
	 * @param argRecipe recipe
	 * @return URL 入力デバイスのURL
	 */
	private String getURLForFinalTargetDevice(final RecipeRoot argRecipe) {

		// Walks every scr:PwInput process and its ColorSpaceConversionParams inputs, and returns
		// the URL of the first FileSpec child whose ResourceUsage is FinalTargetDevice; returns
		// null when none is found.
		RecipeProcess[] recipeProcess = argRecipe.getProcessChildren();

		for (RecipeProcess elem: recipeProcess) {

			// 初期操作のProcess
			if (elem.getType().equals(TYPE_SCR_PW_INPUT)) {

				RecipeResource[] inputResource = elem.getInputResource();

				for (RecipeResource elem0: inputResource) {

					if (!elem0.isColorSpaceConversionParams()) {
						continue;
					}

					RecipeResource[] fileSpec = elem0.getChildren();

					for (RecipeResource elem1 : fileSpec) {

						if (elem1.isFileSpec()) {

							RecipeResource fileSpec1 = elem1;

							if (fileSpec1.getAttribute("ResourceUsage").equals(
									"FinalTargetDevice")) {
								return fileSpec1.getAttribute("URL");
							}

						}
					}
				}

			}
		}

		return null;
	}

	/**
	 * 合計カラー設定情報を更新します。<br />
	 *
	 * @param argTargetDir 出力ディレクトリ
	 * @param argRecipe recipe
	 * @throws IOException 入出錯エラーが発生しました。
	 * @throws ParserConfigurationException XMLの解析エラーが発生しました。
	 * @throws SAXException XMLの解析エラーが発生しました。
	 */
	private void updateTotalColor(final File argTargetDir, final RecipeRoot argRecipe) throws ParserConfigurationException, SAXException, IOException {

		// デバイス・カラー変換のURL
		String urlForFinalTargetDevice = getURLForFinalTargetDevice(argRecipe);

		// Without a final target device URL, totalcolor.xml is left untouched.
		if (urlForFinalTargetDevice == null || urlForFinalTargetDevice.equals("")) {
			return;
		}

		XMLManagerForTotalColor manager = new XMLManagerForTotalColor();

		File totalColorFile = new File(generatePath(argTargetDir.getPath(), COLOR_FOLDER_NAME, JOBTOTAL_FOLDER_NAME,
				TOTALCOLOR_XML_FILENAME));

		// This read happens after execute has resolved both input color paths from the same file.
		TotalColorSetting totalColorSetting = (TotalColorSetting) manager.read(totalColorFile);

		if (totalColorSetting == null) {
			return;
		}

		// The URL becomes the target profile path; the profile name is changed only when the ICC
		// lookup finds one.
		totalColorSetting.getTargetColorSpec().setProfileFilePath(urlForFinalTargetDevice);

		String profileName = getProfileName(urlForFinalTargetDevice);
		if (profileName != null) {
			totalColorSetting.getTargetColorSpec().setProfileName(profileName);
		}


		// Writes totalcolor.xml back to the same path.
		manager.write(totalColorSetting, totalColorFile);
	}

	/**
	 * プロファイル名を取得します。<br />
	 *
	 * @param argURL URL
	 * @return プロファイル名
	 */
	private String getProfileName(final String argURL) {

		String profileName = null;

		// IccProfileParserをつくる（動作中はnewしっぱなしで良い）
		File targeCMYKDir = new File(TfaSystemInformation.getEqRootPath(), SystemFolderStructure.getICCPath());
		// The parser works on the ICC folder under the system root path.
		IccProfileParser iccProfileParser = new IccProfileParser(targeCMYKDir);
		// プロファイルのLoadを行う（通常は動作開始時に１度だけ呼ぶ）
		try {
			iccProfileParser.load();

			// レコードを更新した場合は必要なデータを再取得する
			iccProfileParser.getCMYKList();

			// Looks up the name for this URL. An OfaException during loading or lookup is printed
			// and yields null, which leaves the stored profile name unchanged.
			profileName = iccProfileParser.getProfileName(1, argURL);

		} catch (OfaException e) {
			e.printStackTrace();
		}

		return profileName;
	}

	/**
	 * TerminalColour要素のSchemaを記述します。<br />
	 *
	 * @param argRecipe recipe
	 * @param argSrcColorSetting 入力カラー設定のSchema
	 * @return TerminalColourのSchema文字列
	 */
	private String getColorSpaceParamsForInputColor(final RecipeRoot argRecipe, final String argSrcColorSetting) {

		// Only the first ColorSpaceConversionParams input of the first scr:PwInput process that
		// has one is used.
		RecipeProcess[] recipeProcess = argRecipe.getProcessChildren();

		for (RecipeProcess elem: recipeProcess) {

			// 初期操作のProcess
			if (elem.getType().equals(TYPE_SCR_PW_INPUT)) {

				RecipeResource[] inputResource = elem.getInputResource();

				for (RecipeResource elem0: inputResource) {

					if (!elem0.isColorSpaceConversionParams()) {
						continue;
					}
					// RecipeResourceからColorSpaceConversionParamsのみを取得する

					String clspStr = elem0.toXMLString();
					// Namespace declarations are removed before the text is merged with the
					// default settings' XML.
					String clspStr0 = removeNamespaceOfResourceNode(clspStr);

					String memberStr = formatCLSP(clspStr0, argSrcColorSetting);

					return memberStr;
				}
			}
		}

		return null;
	}

	/**
	 * 取得したRecipeからTerminalColour要素のXML形式を作成します。<br />
	 *
	 * @param argRecipe 取得したRecipe
	 * @param argSrcColorSetting 入力カラー設定
	 * @return TerminalColour要素のXML文字列
	 */
	private String formatCLSP(final String argRecipe, final String argSrcColorSetting) {

		String inputMemberSrc = argRecipe;
		String srcColorSetting = argSrcColorSetting;

		StringBuilder sb1 = new StringBuilder();
		StringBuilder sb2 = new StringBuilder();
		StringBuilder sb3 = new StringBuilder();

		// InputColor
		int position = srcColorSetting.indexOf("</JDF>");
		// position is where </JDF> starts in the default settings text, and position0 is that
		// text's first >. The result is the recipe element's start tag, then the settings' first
		// tag, then the rest of the recipe element, then the settings' text from </JDF> on. For
		// the recipe <R a>body</R> and the settings <S>x</JDF>y, the result is <R
		// a><S>body</R></JDF>y.
		int position0 = srcColorSetting.indexOf(">");
		// Returns an empty string, which updateInputColor treats as no result, when the index just
		// past the settings' first > exceeds the recipe text's length.
		if(position0 + 1 > inputMemberSrc.length()) {
			return "";
		}
		sb1.append(srcColorSetting.substring(0, position0 + 1));
		sb2.append(srcColorSetting.substring(position, srcColorSetting.length()));

		// renderedColorSP
		int position1 = inputMemberSrc.indexOf('>');
		if(position1 + 1 > inputMemberSrc.length()) {
			return "";
		}
		String inputMemberSrcSub = inputMemberSrc.substring(position1 + 1);
		sb3.append(inputMemberSrc.substring(0, position1 + 1));

		return sb3.toString() + sb1.toString() + inputMemberSrcSub + sb2.toString();
	}

	/**
	 * AutoPilotファイルを保存します。<br />
	 *
	 * @param argAutoPilotFile autopilot.xml
	 * @param argAutoPilot 移行結果のAutopilot
	 * @throws IOException 入出錯エラーが発生しました。
	 */
	private void saveAutoPilot(final File argAutoPilotFile, final AutoPilotConfig argAutoPilot) throws IOException {
		XMLManagerForAutoPilot manager = new XMLManagerForAutoPilot();
		manager.write(argAutoPilot, argAutoPilotFile);
	}

	/**
	 * InputColor.xmlファイルを保存します。<br />
	 *
	 * @param argInputColorFile inputcolor.xml
	 * @param argInputColor 入力カラー設定情報
	 * @throws IOException IOException 入出錯エラーが発生しました。
	 */
	private void saveInputColor(final File argInputColorFile, final InputColorSetting argInputColor) throws IOException {
		XMLManagerForInputColor manager = new XMLManagerForInputColor();
		manager.write(argInputColor, argInputColorFile);
	}

	/**
	 * PropertyFileを新規作成保存します。
	 *
	 * @param argPropertyFile Propetyのファイルパス
	 * @throws IOException IOException 入出錯エラーが発生しました。
	 */
	private void createAndSavePropertyFile(final File argPropertyFile) throws IOException {

		// Builds a hot folder property for the ticket folder, stamped with the current time, using
		// the a-rip processor and a page order with an empty run list.
		HFprop hfprop = new HFprop();
		// By now mTargetTicketName holds the ticket folder name, since execute sets it before
		// calling this method.
		hfprop.setDisplayname(mTargetTicketName);
		hfprop.setLastModified(System.currentTimeMillis());

		HotFolder hFolder = new HotFolder();
		hFolder.setProcessor(HF_PROPERTY_PROCESSOR_TYPE_A_RIP);

		PageOrder pageOrder = new PageOrder();
		pageOrder.setRunList(new RunList());

		hFolder.setPageOrder(pageOrder);
		hfprop.setContent(hFolder);

		FileOutputStream fOutStram = new FileOutputStream(argPropertyFile);
		// Written as UTF-8; closing the writer also closes the file stream.
		OutputStreamWriter writer = new OutputStreamWriter(fOutStram, "UTF-8");
		// propertyを保存
		hfprop.makeTextElement(writer);
		writer.flush();
		writer.close();
	}
}
