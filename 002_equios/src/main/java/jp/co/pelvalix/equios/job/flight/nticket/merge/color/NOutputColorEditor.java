/*
 * Turns the job's XML settings into edits of the JDF recipe tree that BaseColorEditor holds in
 * mEditableRoot. execute() runs in a fixed order: the first color-management pass (resource
 * CSCP-1), then loading the output setting, output color and output plate files, then rebuilding
 * the colorant order and pool, then writing print, media and screening values into process inputs,
 * then the second pass (resource CSCP-2), and finally Fanout when flagged. A shared NMediaDBUtil
 * carries media lookups between steps. postProcess() then copies second-pass params onto
 * RunList-fed scr:DigitalPrinting processes. Failures are logged and thrown as
 * TicketMergeException.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.color;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;
import com.heidelberg.JDFLib.core.vResource;
import com.heidelberg.JDFLib.pool.JDFResourceLinkPool;
import com.heidelberg.JDFLib.pool.JDFResourcePool;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResourceLink;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.cfw.scope.WrongRecipeElementTypeException;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapOpener;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapResource;
import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.ofa.media.ConvertProfileInfo;
import jp.co.pelvalix.egleg.ofa.media.Media;
import jp.co.pelvalix.egleg.ofa.media.MediaDB;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.MisConfigUtil;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.equios.form.file.color.ColorInfo;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.ImpositionSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor.InputColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.CustomizedDeviceLinkSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.CustomizedMediaSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OutputColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.ColorantAlias;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.ColorantControl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.OutputPlate;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.NamedFeature;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.OptionParams;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.OutputSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.PrintCondition;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.Printer;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.PrintingParams;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.Recorder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.LinkedPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.LinkedPartList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SeparationSpec;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TargetColorSpec;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TotalColorSetting;
import jp.co.pelvalix.equios.job.body.nmodel.AutoPilot4SectionXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.FanoutXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.InputColorXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.OutputColorXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.OutputPlateXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.OutputSettingXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.OwXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.TotalColorXMLAccessor;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.ProcessTypeChecker;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException.TicketMergeErrorType;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.NMediaDBUtil;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.ProxyColorValueGetter;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;
import jp.co.pelvalix.equios.job.flight.nticket.model.OutputXMLInfo;
import jp.co.pelvalix.swc.plaf.wapi.UNC;
import jp.co.pelvalix.swc.util.FileUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Relies on mEditableRoot (the recipe being edited) and mJobName (the job whose folder the XML
 * accessors read), both inherited from BaseColorEditor. execute() must run before postProcess(),
 * because postProcess() looks for the 2ndCMM ColorSpaceConversionParams link that edit_2ndCMM adds
 * to each CMM process.
 */
public class NOutputColorEditor extends BaseColorEditor {

	/**
	 * Passed with each method name to LogOut so that every error line names this class.
	 */
	private static final String CLASS_NAME = "NOutputColorEditor";

	/**
	 * Option name that ties a CustomizedMediaSetting, a CustomizedDeviceLinkSetting or a media DB
	 * profile query to a print side.
	 */
	private static final String TARGET_SIDES = "TargetSides";
	/**
	 * "Both" is the first side asked of the media DB and the fallback key when a side has no entry
	 * of its own. getUsage also returns it when a resource has no Usage attribute.
	 */
	private static final String SIDE_BOTH = "Both";
	private static final String SIDE_FRONT = "Front";
	private static final String SIDE_BACK = "Back";

	/**
	 * Names matched against PrintCondition entries: SPM, SpeedMode and Resolution come from
	 * OptionParams, and InitSpeed and MaxSpeed come from PrintingParams.
	 */
	private static final String PARAM_SPM = "SPM";
	private static final String PARAM_SPEED_MODE = "SpeedMode";
	private static final String PARAM_MAX_SPEED = "MaxSpeed";
	private static final String PARAM_INIT_SPEED = "InitSpeed";
	private static final String PARAM_RESOLUTION = "Resolution";

	/**
	 * STANDARD and DEVICE_LINK are written to scr:ProfileType on each per-side
	 * ColorSpaceConversionOp. MEDIA_DB_LINK is matched against scr:DotGain Operation and
	 * ColorSpaceConversionOp scr:Mode. The last two are FileSpec ResourceUsage values.
	 */
	private static final String STANDARD = "Standard";
	private static final String DEVICE_LINK = "DeviceLink";
	private static final String MEDIA_DB_LINK = "MediaDBLink";
	private static final String FINAL_TARGET_DEVICE = "FinalTargetDevice";
	private static final String DEVICE_LINK_PROFILE = "DeviceLinkProfile";

	/** 入力カラー設定(InputColor.xml)によるカラーマネジメント処理 */
	private static final String PROCESS_USAGE_1ST_CMM = "1stCMM";
	/** 出力カラー設定(OutputColor.xml)によるカラーマネジメント処理 */
	private static final String PROCESS_USAGE_2ND_CMM = "2ndCMM";

	/**
	 * Child types of the second-pass ColorSpaceConversionParams whose URL attributes are
	 * rewritten.
	 */
	private static final String JDF_NODE_SCR_TONE_CONTROL = "scr:ToneControl";
	private static final String JDF_NODE_SCR_DOT_GAIN = "scr:DotGain";

	/**
	 * Attributes set on an scr:DotGain whose Operation is MediaDBLink, next to its media DB URL.
	 */
	private static final String ATTR_MEDIA_NAME = "MediaName";
	private static final String ATTR_SPM = "SPM";

	// ColorantControl ColorantOrder関連
	private static final String NODE_COLORANT_CONTROL = "ColorantControl";
	/**
	 * Both ColorantControl children are stripped from every ColorantControl input and replaced
	 * with the ones built from OutputPlate.xml.
	 */
	private static final String NODE_DEVICE_COLORANT_ORDER = "DeviceColorantOrder";
	private static final String NODE_COLORANT_ALIAS = "ColorantAlias";
	private static final String ATTR_REPLACEMENT_COLORANT_NAME = "ReplacementColorantName";
	/**
	 * Element type for entries of ColorantControl/ColorantOrder (section colorants) and of the
	 * OutputPlate-derived DeviceColorantOrder and ColorantAlias.
	 */
	private static final String JDF_NODE_SEPARATION_SPEC = "SeparationSpec";

	// ColorantControl ColorantOrder(Outputplate.xmlからの変換先)
	// SeparationSpec関連
	private static final String ATTR_SCR_OUTPUT_MODE = "scr:OutputMode";
	/**
	 * Optional screening attributes copied from an OutputPlate SeparationSpec. scr:Spm is also set
	 * on ScreeningParams from the SPM option.
	 */
	private static final String ATTR_SCR_ANGLE_MAP = "scr:AngleMap";
	private static final String ATTR_SCR_SPM = "scr:Spm";
	private static final String NODE_SCR_DOT_TIFF_RECORDING_PARAMS = "scr:DotTiffRecordingParams";
	/**
	 * Set on scr:DotTiffRecordingParams only when the recorder names a non-empty magazine.
	 */
	private static final String ATTR_SCR_REC_MAGAZINE_NAME = "scr:REC_MagazineName";

	// ScreeningParams関連
	private static final String NODE_SCREENING_PARAMS = "ScreeningParams";
	/**
	 * Copied from OutputPlate ScreeningParams onto each ScreeningParams input resource.
	 */
	private static final String ATTR_INDIVIDUAL_SCREENING = "IndividualScreening";

	// scr:DigitalPrintingParams関連
	private static final String ATTR_AMOUNT = "Amount";
	/**
	 * Attributes written onto each scr:DigitalPrintingParams input. Each one is written only when
	 * the output setting supplies a value.
	 */
	private static final String ATTR_SPEED_MODE = "SpeedMode";
	private static final String ATTR_RESOLUTION = "Resolution";
	private static final String ATTR_MAX_SPEED = "MaxSpeed";
	private static final String ATTR_INIT_SPEED = "InitSpeed";
	private static final String ATTR_COLLATE = "Collate";
	private static final String ATTR_PAGE_DELIVERY = "PageDelivery";
	private static final String NODE_NAMED_FEATURE = "NamedFeature";

	// scr:DigitalPrintingParams Media関連
	private static final String ATTR_SCR_OUTPUT_PRINTER_NAME = "scr:OutputPrinterName";

	// scr:ImpositionParams関連
	private static final String JDF_NODE_SCR_IMPOSITION_PARAMS = "scr:ImpositionParams";

	// Fanout関連
	private static final String JDF_NODE_FANOUT = "Fanout";
	/**
	 * Set to true on every Fanout element that edit_Fanout rebuilds.
	 */
	private static final String ATTR_FANOUT_ADJUSTMENT = "FanoutAdjustment";

	// デバイスリンク設定
	private static final String ATTR_RENDERING_INTENT = "RenderingIntent";
	/**
	 * Fixed values forced onto a per-side ColorSpaceConversionOp when it takes the device link
	 * branch: perceptual intent, and every preserve flag off.
	 */
	private static final String RENDERING_INTENT_PERCEPTUAL = "Perceptual";
	private static final String ATTR_PRESERVE_BLACK = "PreserveBlack";
	private static final String ATTR_SCR_RGB0002BLACK = "scr:RGB0002Black";
	private static final String ATTR_SCR_PRESERVE_PAPER = "scr:PreservePaper";
	private static final String ATTR_SCR_PRESERVE_BLACK_ONLY = "scr:PreserveBlackOnly";
	private static final String ATTR_SCR_PRESERVE_PURE_COLOR = "scr:PreservePureColor";

	// 2ndCMM
	private static final String JDF_ATT_JOB_SPOT_URL = "JobSpotURL";
	private static final String JDF_ATT_JOB_SPOT_BASE_URL = "JobSpotBaseURL";
	private static final String JDF_ATT_OPERATION = "Operation";
	private static final String JDF_ATT_RESOURCE_USAGE = "ResourceUsage";
	private static final String JDF_ATT_SCR_GRAY_SW = "scr:GraySW";
	private static final String JDF_ATT_SCR_MODE = "scr:Mode";
	private static final String JDF_ATT_SCR_PROFILE_TYPE = "scr:ProfileType";
	private static final String JDF_ATT_SCR_USE_TARGET = "scr:UseTarget";
	private static final String JDF_ATT_SYS_SPOT_BASE_URL = "SystemSpotBaseURL";
	private static final String JDF_ATT_URL = "URL";
	private static final String JDF_ATT_USAGE = "Usage";
	private static final String JDF_ATT_CLASS = "Class";
	private static final String JDF_ATT_SCR_OWNER_TYPE = "scr:OwnerType";
	/**
	 * scr:OwnerType on the per-side FileSpec: "Job" when a CustomizedMediaSetting supplies the
	 * ICC, otherwise "System".
	 */
	private static final String SCR_OWNER_TYPE_SYSTEM = "System";
	private static final String SCR_OWNER_TYPE_JOB = "Job";

	/**
	 * Names used when the job property's director type is "MIS". The root's ResourcePool gets one
	 * MISDetails with ID MISDETAILS-0, and every JDF-named process node gets one input
	 * MISDetailsLink pointing at it.
	 */
	private static final String JDF_ATT_MISDETAILSLINK = "MISDetailsLink";
	private static final String JDF_ATT_RESOURCELINKPOOL = "ResourceLinkPool";
	private static final String JDF_ATT_RESOURCEPOOL = "ResourcePool";
	private static final String JDF_ATT_STATUS = "Status";
	private static final String JDF_ATT_RREF = "rRef";
	private static final String JDF_ATT_ID = "ID";
	private static final String JDF_ATT_JDF = "JDF";
	private static final String AVAILIBLE = "Available";
	private static final String INPUT = "Input";

	/**
	 * Immutable inputs set once in the constructor. Only mImpSetting may be null; it is only
	 * forwarded to createMediaNode_AttributeMap.
	 */
	protected final String mTicketFolder;
	protected final String mProductName;
	protected final String mWorkFlowID;
	protected final String mColorSpecName;
	protected final SectionProperty mSectionProperty;
	protected final JobProperty mJobProperty;
	protected final OutputXMLInfo mXMLInfo;
	protected final ImpositionSetting mImpSetting;


	/**
	 * Passes the recipe root, job ID and job folder to BaseColorEditor. It rejects null for each
	 * remaining argument except inImpSetting, with IllegalArgumentException naming the argument,
	 * so later methods can dereference those fields without checks.
	 */
	public NOutputColorEditor(
			String inTicketFolder,
			RecipeRoot inEditableRoot,
			JobProperty inJobProperty,
			String inJobID,
			String inJobFolder,
			String inProductName,
			String inWorkFlowID,
			SectionProperty inSectionPrp,
			String inColorSpecName,
			OutputXMLInfo inXMLInfo,
			ImpositionSetting inImpSetting)
					throws IllegalArgumentException {
		super(inEditableRoot, inJobID, inJobFolder);

		if (inTicketFolder == null) {
			throw new IllegalArgumentException("inTicketFolder is null.");
		}

		if (inJobProperty == null) {
			throw new IllegalArgumentException("inJobProperty is null.");
		}

		if (inProductName == null) {
			throw new IllegalArgumentException("inProductName is null.");
		}

		if (inWorkFlowID == null) {
			throw new IllegalArgumentException("inWorkFlowID is null.");
		}

		if (inSectionPrp == null) {
			throw new IllegalArgumentException("inSectionPrp is null.");
		}

		if (inColorSpecName == null) {
			throw new IllegalArgumentException("inColorSpecName is null.");
		}

		if (inXMLInfo == null) {
			throw new IllegalArgumentException("inXMLInfo is null.");
		}

		mTicketFolder = inTicketFolder;
		mJobProperty = inJobProperty;
		mProductName = inProductName;
		mWorkFlowID = inWorkFlowID;
		mSectionProperty = inSectionPrp;
		mColorSpecName = inColorSpecName;
		mXMLInfo = inXMLInfo;
		mImpSetting = inImpSetting;
	}

	/**
	 * Job root folder under the work job structure. createSpotBaseProfileURL appends the job's
	 * color-common path to it.
	 */
	protected String getWorkJobRootFolderPath() {

		return WorkJobFolderStructure.getJobrootFolderPath(mJobName);
	}

	/**
	 * 現在のJobフォルダよりXMLの読み取りを行います。
	 *
	 * @param inName 読み取るXMLの名前
	 * @return XMLの中身のオブジェクト
	 */
	protected OutputSetting loadOutputSetting(String inName) {

		// Reads straight from the job folder without the ticket-folder copy that readAndCopyFile
		// does. execute() uses it when the media comes from another workflow whose files are
		// already in the job.
		return OutputSettingXMLAccessor.readFromJOB(mJobName, inName);
	}

	/**
	 * 現在のJobフォルダよりXMLの読み取りを行います。
	 *
	 * @param inName 読み取るXMLの名前
	 * @return XMLの中身のオブジェクト
	 */
	protected OutputColorSetting loadOutputColor(String inName) {

		// Like loadOutputSetting, reads the named OutputColor file from the job folder only.
		return OutputColorXMLAccessor.readFromJOB(mJobName, inName);
	}

	/**
	 * 現在のJobフォルダよりXMLの読み取りを行います。
	 *
	 * @return XMLの中身のオブジェクト
	 */
	protected OutputPlate loadOutputPlate() {

		// Reads the OutputPlate for this product, section and workflow from the job folder.
		return OutputPlateXMLAccessor.readFromJob(
				mJobName, mProductName, mSectionProperty.getSectionName(), mWorkFlowID);
	}

	/**
	 * 現在のJobフォルダよりXMLの読み取りを行います。
	 *
	 * @return XMLの中身のオブジェクト
	 */
	protected TotalColorSetting loadTotalColor() {

		// Reads the job's TotalColor settings. edit_1stCMM calls this only when scr:UseTarget is
		// true, and treats null as a load failure.
		return TotalColorXMLAccessor.readFromJOB(mJobName);
	}

	/**
	 * 現在のJobフォルダよりXMLの読み取りを行います。
	 *
	 * @param inName 読み取るXMLの名前
	 * @return XMLの中身のオブジェクト
	 */
	protected InputColorSetting loadInputColor(String inName) {

		// Reads InputColor by name. edit_1stCMM passes mColorSpecName and throws if the result is
		// null.
		return InputColorXMLAccessor.readFromJOB(mJobName, inName);
	}

	@Override
	public void execute() throws TicketMergeException {

		// The first pass must run first: its return value (scr:UseTarget was false) is handed to
		// the second pass as the profile-lookup preset flag.
		final String MN = "execute()";

		// 1stCMM処理
		boolean is1stCMM = edit_1stCMM();

		// 2ndCMM処理
		NMediaDBUtil mediaUtil = new NMediaDBUtil();

		// Each of the three files is read from the ticket folder through readAndCopyFile. A null
		// result aborts the merge with FAILED_TICKET_MERGE before any colorant or output edits are
		// made.
		OutputSetting outputSetting = OutputSettingXMLAccessor.readAndCopyFile(
				mTicketFolder, mJobName, mXMLInfo.getOutputSettingName());
		if (outputSetting == null) {
			String message = "Failed load OutputSetting.xml";
			LogOut.ERROR(message, MN, CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, message);
		}

		OutputColorSetting outputColorSetting = OutputColorXMLAccessor.readAndCopyFile(
				mTicketFolder, mJobName, mXMLInfo.getOutputColorName());
		if (outputColorSetting == null) {
			String message = "Failed load OutputColor.xml";
			LogOut.ERROR(message, MN, CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, message);
		}

		OutputPlate outputPlate = OutputPlateXMLAccessor.readAndCopyFile(
				mTicketFolder, mJobName, mProductName,
				mSectionProperty.getSectionName(), mWorkFlowID);
		if (outputPlate == null) {
			String message = "Failed load OutputPlate.xml";
			LogOut.ERROR(message, MN, CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, message);
		}

		// ColorantControl/ColorantOrder
		edit_ColorantConrol_ColorantOrder();

		// Uses this workflow's own OutputSetting and OutputPlate. mediaUtil is shared with
		// edit_2ndCMM so both use the same utility instance.
		edit_OutputSetting(
				mediaUtil, outputPlate, outputSetting, mJobProperty);

		// Finds which workflow's printer and media drive the second pass, and whether this
		// workflow is flagged for Fanout. The Fanout flag always comes from this workflow's own
		// entry.
		WFInfo wfInfo = getWorkflowRefIDForMedia(mWorkFlowID);

		String refID = wfInfo.getWorkflowRefID();
		String outputColorName = mXMLInfo.getOutputColorName();

		// When another workflow carries the media, that workflow's OutputSetting and OutputColor
		// names come from the job's OW data and are loaded from the job folder. Example: this
		// workflow W2 links to W1, so CSCP-2 is built from W1's printer, media and OutputColor,
		// while the print values written earlier still came from W2's files.
		if (mWorkFlowID.equals(refID) == false) {

			OutputXMLInfo refXML = OutputXMLInfo.getXMLInformationFromWF(
					refID, OwXMLAccessor.readFromJOB(mJobName));

			outputSetting = loadOutputSetting(refXML.getOutputSettingName());
			outputColorSetting = loadOutputColor(refXML.getOutputColorName());
			outputColorName = refXML.getOutputColorName();
		}

		// The OutputColor file name goes along with the loaded settings so that customized ICC and
		// spot paths can be resolved relative to that file's folder.
		edit_2ndCMM(
				mediaUtil, outputSetting, outputColorSetting, outputColorName, is1stCMM);

		// Runs after both color passes, and only when this workflow's autopilot entry is flagged
		// as Fanout.
		if (wfInfo.isFanout()) {
			edit_Fanout(mXMLInfo);
		}
	}

	/**
	 * Each scr:DigitalPrinting that takes a document RunList gets a copy of the 2ndCMM
	 * ColorSpaceConversionParams from the nearest earlier process producing that RunList. Example:
	 * P0 outputs RunList rRef RL1 and links CSCP-2 as 2ndCMM; P1 is DigitalPrinting with ID "DP"
	 * and input RL1. P1 gains a resource "DP-Color-Add" and an input link to it with ProcessUsage
	 * 2ndCMM. A DigitalPrinting with no RunList input or no matching producer is left unchanged.
	 */
	@Override
	public void postProcess() throws TicketMergeException {

		final String MN = "postProcess()";

		// ProcessOrderの後ろから順番をチェックする。
		RecipeProcess[] processArray = mEditableRoot.getProcessChildren();
		// Every DigitalPrinting is handled on its own. The backward outer scan is simply the order
		// in which they are visited.
		for (int i = processArray.length - 1; i >= 0; i--) {

			RecipeProcess recipeProcess = processArray[i];

			String type = recipeProcess.getType();

			if ("scr:DigitalPrinting".equals(type) == false) {

				continue;
			}

			// DigitalPrintingの入力のうちRunListリンクのrRefを取得する。
			String runListRefID = null;
			for (RecipeResourceLink resourceLink : recipeProcess.getInputResourceLink()) {

				// Only the first input link that is both a document and a RunList is used to find
				// the producer.
				if (resourceLink.isDocument() && resourceLink.isRunListLink()) {
					runListRefID = resourceLink.getRefID();
					break;
				}
			}

			if (runListRefID == null) {
				continue;
			}

			// 前のProcessを逆順にたどる。
			boolean find = false;
			// Walks backward from the process just before this one, so the closest producer of the
			// RunList wins.
			for (int j = i - 1; j >= 0; j--) {
				RecipeProcess previousProcess = processArray[j];

				// previousProcessのoutputがDigitalPrintingとRunListでつながっているかどうか
				for (RecipeResourceLink resourceLink : previousProcess.getOutputResourceLink()) {

					// A producer matches when one of its document RunList outputs has the same
					// rRef as the DigitalPrinting's RunList input.
					if ((resourceLink.isDocument() && resourceLink.isRunListLink())
							&& (runListRefID.equals(resourceLink.getRefID()))) {

						// previousProcess (ie 2ndCMM) のinputに、ColorSpaceConversionParams/2ndCMMから
						// rRefを取得する。
						for (RecipeResourceLink inputResourceLink : previousProcess
								.getInputResourceLink()) {
							// Only links to ColorSpaceConversionParams with ProcessUsage 2ndCMM
							// qualify; the 1stCMM link (CSCP-1) is skipped.
							if (inputResourceLink.isColorSpaceConversionParamsLink() == false) {
								continue;
							}

							if (PROCESS_USAGE_2ND_CMM.equals(inputResourceLink.getProcessUsage()) == false) {
								continue;
							}

							for(RecipeResource inputResource : previousProcess.getInputResource()) {
								if (inputResource.isColorSpaceConversionParams() == false) {
									continue;
								}

								// The linked resource is found among the producer's inputs by
								// matching its ID with the link's rRef.
								if (inputResource.getID().equals(inputResourceLink.getRefID())) {
									try {
										// The copy is made by parsing the resource's XML text, so
										// the DigitalPrinting gets its own element and the
										// producer keeps the original.
										RecipeResource newResource = RecipeMaker.createResourceFromXML(
												inputResource.toXMLString());
										// The ID is derived from the DigitalPrinting's ID so that
										// copies added to different processes do not collide.
										newResource.setID(recipeProcess.getID() + "-Color-Add");

										recipeProcess.appendResource(newResource);
										// recipeProcess (ie
										// DigitalPrinting) に追加する
										recipeProcess.addResourceLink(
												"ColorSpaceConversionParams",
												newResource.getID(), true, PROCESS_USAGE_2ND_CMM);

										find = true;
										break;

									} catch (Exception e) {
										String message = "Failed parse ColorSpaceConversionParams";
										LogOut.ERROR(e, message, MN, CLASS_NAME);
										throw new TicketMergeException(
												TicketMergeErrorType.FAILED_TICKET_MERGE,
												message);
									}
								}
							}

							// Once a copy is added, find breaks out of every enclosing loop up to
							// the backward scan, so each DigitalPrinting gets at most one copy.
							if (find) {
								break;
							}
						}
					}

					if (find) {
						break;
					}
				}

				if (find) {
					break;
				}
			}
		}
	}

	/**
	 * ワークフローIDからメディアが設定されているワークフローの{@code ID}を取得する。
	 *
	 * @param inWorkFlowID 検索対象のワークフローID
	 * @return メディアが設定されているワークフローの{@code ID}とFanout設定
	 * @throws TicketMergeException
	 */
	private WFInfo getWorkflowRefIDForMedia(String inWorkFlowID)
			throws TicketMergeException {

		// Returns this workflow's ID unless its autopilot entry has a RefWorkFlow link that
		// resolves to another OutputWorkFlowPartRef.
		final String MN = "getWorkflowRefIDForMedia(String)";

		// autopilot4section.xmlの読み取り
		AutoPilot4Section autoPilot4Section = AutoPilot4SectionXMLAccessor.readAndCopyFile(
				mTicketFolder, mJobName, mProductName, mSectionProperty.getSectionName());

		// A missing autopilot4section file, or no entry for the workflow, ends the merge. The
		// missing entry is reported as PRINTER_NOT_FOUND.
		if (autoPilot4Section == null) {
			String message = "Failed load autopilot4section.xml";
			LogOut.ERROR(message, MN, CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, message);
		}

		OutputWorkFlowPartRef outputWorkFlowPartRef = AutoPilot4SectionXMLAccessor.searchOutputWorkFlowPartRef(
				autoPilot4Section.getOutputWorkFlowRef(), inWorkFlowID);

		if (outputWorkFlowPartRef == null) {
			String message = String.format("WorkFlow[%s] OutputWorkFlowPartRef Not Found.", inWorkFlowID);
			LogOut.ERROR(message, MN, CLASS_NAME);
			throw new TicketMergeException(TicketMergeErrorType.PRINTER_NOT_FOUND, message);
		}

		// Read from the requesting workflow's entry, and kept even when the media comes from
		// another workflow.
		boolean isFanout = outputWorkFlowPartRef.getIsFanout();

		// 設定がない場合は渡されたワークフローIDをそのまま返却する。
		String linkedType = null;
		String linkedID = null;

		// With no LinkedPartList, an empty one, or no LinkedPart named RefWorkFlow, this
		// workflow's own ID is returned.
		LinkedPartList linkedList = outputWorkFlowPartRef.getLinkedPartList();
		if ((linkedList != null) && (linkedList.sizeLinkedPart() > 0)) {

			// 最初のRefWorkFlowを取得する
			for (int i = 0; i < linkedList.sizeLinkedPart(); i++) {
				// Only the first LinkedPart named RefWorkFlow is used; later ones are ignored.
				LinkedPart linkedPart = linkedList.getLinkedPart(i);
				if ("RefWorkFlow".equals(
						linkedPart.getLinkedName()) == false) {
					continue;
				}

				linkedType = linkedPart.getLinkedType();
				linkedID = linkedPart.getLinkedID();
				break;
			}

			if (linkedType == null) {
				return new WFInfo(inWorkFlowID, isFanout);
			}

			// OutputWorkFlowPartRef配列を取得する
			for (OutputWorkFlowPartRef outputWorkFlowPartRefTmp :
				autoPilot4Section.getOutputWorkFlowRef().toArrayOutputWorkFlowPartRef()) {

				// With link type "ID", the first entry whose RefID equals the linked ID wins. An
				// unknown link type, or no match, falls through to return this workflow's ID.
				if ("ID".equals(linkedType)) {
					if (linkedID.equals(outputWorkFlowPartRefTmp.getRefID())) {
						return new WFInfo(outputWorkFlowPartRefTmp.getRefID(), isFanout);
					}
				} else if ("ProcessType".equals(linkedType)) {
					// A linked ID equal to the final-output constant accepts the first entry whose
					// process type is platemaking or digital printing. Example: entries [A: other
					// type, B: platemaking, C: digital printing] resolve to B's RefID.
					if (OutputWorkFlowPartRef.PROCESS_TYPE_FINAL_OUTPUT.equals(linkedID)) {
						if (OutputWorkFlowPartRef.PROCESS_TYPE_PLATEMAKING.equals(
								outputWorkFlowPartRefTmp.getProcessType())) {
							return new WFInfo(outputWorkFlowPartRefTmp.getRefID(), isFanout);
						}
						if (OutputWorkFlowPartRef.PROCESS_TYPE_DIGITAL_PRINTING.equals(
								outputWorkFlowPartRefTmp.getProcessType())) {
							return new WFInfo(outputWorkFlowPartRefTmp.getRefID(), isFanout);
						}
					} else {
						// For any other linked process type, the first entry with exactly that
						// process type wins.
						if (linkedID.equals(outputWorkFlowPartRefTmp.getProcessType())) {
							return new WFInfo(outputWorkFlowPartRefTmp.getRefID(), isFanout);
						}
					}
				}
			}
		}

		// 未設定の場合はプロパティに渡されたワークフローIDを返却
		return new WFInfo(inWorkFlowID, isFanout);
	}

	/**
	 * セクションプロパティのColorantOrderからColorantControl/ColorantOrderを作り直し、
	 * 未登録のカラーをColorPoolに追加する。
	 *
	 * @throws TicketMergeException
	 */
	private void edit_ColorantConrol_ColorantOrder() throws TicketMergeException {

		// Rebuilds ColorantControl/ColorantOrder from the section property's separation specs, and
		// adds a Color to ColorPool for each name the pool lacks.
		final String MN = "edit_ColorantConrol_ColorantOrder()";

		// If the section has no separation specs (null or empty), the recipe's ColorantOrder and
		// ColorPool stay untouched.
		SeparationSpec[] specs = mSectionProperty.getColorantOrder().toArraySeparationSpec();
		if (specs == null) {
			return;
		}
		if (specs.length == 0) {
			return;
		}

		// すべてのResourceを取得する
		RecipeResource[] resourceArray = mEditableRoot.getResources();

		// ColorantControl/ColorantOrderを取得して、子要素を除去する
		RecipeResource colorantOrder = RecipeMaker.searchResource(
				resourceArray, "ColorantControl/ColorantOrder");

		// The returned resource is used from here on, because removeChildResource hands back the
		// resource to keep editing.
		colorantOrder = RecipeMaker.removeChildResource(colorantOrder, "SeparationSpec");

		// ColorPoolを検索する
		RecipeResource colorPool = RecipeMaker.searchResource(resourceArray, "ColorPool");

		// ColorPoolが既に保持しているColorをMapに格納する
		Map<String, RecipeResource> realColorMap = new HashMap<String, RecipeResource>();
		// Indexes existing Color children of ColorPool by their Name attribute; non-Color children
		// are ignored.
		for (RecipeResource colorChild : colorPool.getChildren()) {
			if (colorChild.isColor()) {
				realColorMap.put(colorChild.getAttribute("Name"), colorChild);
			}
		}

		// Supplies CMYK values for spot names, looked up in the context of this job.
		ProxyColorValueGetter colorGetter = new ProxyColorValueGetter(mJobName);
		try {
			// Every spec becomes a SeparationSpec with Class and Name, in section order, even when
			// its color already exists in the pool.
			for (SeparationSpec spec : specs) {
				String colorName = spec.getName();
				RecipeResource separationSpec = RecipeMaker.createResource(JDF_NODE_SEPARATION_SPEC);
				separationSpec.setAttribute(JDF_ATT_CLASS, spec.getClassValue());
				separationSpec.setAttribute("Name", colorName);
				colorantOrder.appendChildResource(separationSpec);

				// ColorPoolが既に持つカラー名ならばスキップ
				if (realColorMap.containsKey(colorName)) {
					continue;
				}

				// カラー名からCMYK値を取得する
				ColorInfo color = colorGetter.getColorInfo(colorName);

				// Colorを生成
				RecipeResource colorProcess = RecipeMaker.createResource("Color");
				colorProcess.setAttribute("CMYK", color.getColorCMYKValueString());
				colorProcess.setAttribute(JDF_ATT_CLASS, spec.getClassValue());
				colorProcess.setAttribute("Name", colorName);

				colorPool.appendChildResource(colorProcess);

				realColorMap.put(colorName, colorProcess);
			}

		} catch (Exception e) {
			String message = "Edit ColorantControl/ColorantOrder Failed.";
			LogOut.ERROR(e, message, MN, CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, message);
		}
	}

	/**
	 * 出力設定の編集を行います。
	 * @param inMediaUtil メディアDBユーティリティ
	 * @param inOutputPlate 出力版設定のXMLファイル
	 * @param inOutputSetting 出力設定のXMLファイル
	 * @param inJobProperty ジョブプロパティオブジェクト
	 * @throws TicketMergeException XMLの編集処理に失敗した場合
	 */
	private void edit_OutputSetting(
			NMediaDBUtil inMediaUtil,
			OutputPlate inOutputPlate,
			OutputSetting inOutputSetting,
			JobProperty inJobProperty) throws TicketMergeException{

		// Values gathered from PrintCondition are applied to each process input resource by type.
		// A value left null (or an amount left at 0) means the matching attribute is not written.
		final String MN = "edit_OutputSetting(NMediaDBUtil, OutputSetting)";

		PrintCondition printCondition = inOutputSetting.getPrintCondition();

		// XMLから読み取ったデータを格納する変数
		String mediaName = null;
		String mediaGroup = null;
		Media mediaKind = null;
		String magazineName = null;
		String cpmFile = null;
		int page_item_count = 0;
		String speedMode  = null;
		String maxSpeed  = null;
		String initSpeed  = null;
		String resolution  = null;
		String pageDelivery = null;
		Boolean collate = null;
		NamedFeature namedFeature = null;

		// jobpropertyのdirectorTypeがMIS付きの場合はMISDetailsをResourcePoolに追加する。
		String directorType = inJobProperty.getDirectorType();
		// MISDetails handling only runs when the director type is exactly "MIS".
		if (directorType!=null) {
			if (directorType.equals("MIS")) {
				String misCostType = null;
				String misDeviceOperationMode = null;
				String misWorkType = null;
				String misWorkTypeDetails = null;

				// Values come from the output setting's MisDetails when present, otherwise from
				// MisConfigUtil. A null value leaves that attribute off the new MISDetails.
				if (inOutputSetting.getMisDetails() != null) {
					misCostType = inOutputSetting.getMisDetails().getCostType();
					misDeviceOperationMode	= inOutputSetting.getMisDetails().getDeviceOperationMode();
					misWorkType = inOutputSetting.getMisDetails().getWorkType();
					misWorkTypeDetails = inOutputSetting.getMisDetails().getWorkTypeDetails();
				} else {
					misCostType = MisConfigUtil.getCostType();
					misDeviceOperationMode	= MisConfigUtil.getDeviceOperationMode();
					misWorkType = MisConfigUtil.getWorkType();
					misWorkTypeDetails = MisConfigUtil.getWorkTypeDetails();
				}

				// Existing MISDetails resources are removed before one new MISDetails with Status
				// Available and fixed ID MISDETAILS-0 is appended, so repeated merges do not pile
				// up copies.
				JDFResourcePool resourcePool = mEditableRoot.getNode().GetResourcePool();
				vResource vRes = resourcePool.GetPoolChildren();
				for (int i = 0; i < vRes.size(); i++) {
					RecipeResource _res = JdfMapResource.createRecipeResource(vRes.Resource(i));
					if (_res.getType().equals("MISDetails")) {
						resourcePool.removeChild(vRes.Resource(i));
					}
				}
				KElement misDetails = resourcePool.AppendElement("MISDetails");
				misDetails.SetAttribute(JDF_ATT_STATUS, AVAILIBLE);
				misDetails.SetAttribute(JDF_ATT_ID, "MISDETAILS-0");
				if (misCostType!=null) misDetails.SetAttribute("CostType", misCostType);
				if (misDeviceOperationMode!=null) misDetails.SetAttribute("DeviceOperationMode", misDeviceOperationMode);
				if (misWorkType!=null) misDetails.SetAttribute("WorkType", misWorkType);
				if (misWorkTypeDetails!=null) misDetails.SetAttribute("WorkTypeDetails", misWorkTypeDetails);

				// ResourceLinkMIS
				for (RecipeProcess proc : mEditableRoot.getProcessChildren()) {
					// Only process nodes named JDF that have a ResourceLinkPool are relinked.
					// Their old MISDetailsLink elements are removed, and one new Input link to
					// MISDETAILS-0 is added.
					if (proc.getNode().getNodeName().equals(JDF_ATT_JDF) == false)
						continue;
					JDFResourceLinkPool resourceLinkPool = proc.getNode().GetResourceLinkPool();
					if (resourceLinkPool == null)
						continue;
					vElement vRes2 = resourceLinkPool.GetPoolChildren();
					for (int i = 0; i < vRes2.size(); i++)
						if (((Element) vRes2.get(i)).getNodeName().equals(JDF_ATT_MISDETAILSLINK))
							resourceLinkPool.removeChild((Node) vRes2.get(i));
					KElement resLinkMISDetails = resourceLinkPool.AppendElement("MISDetailsLink");
					resLinkMISDetails.SetAttribute(JDF_ATT_USAGE, INPUT);
					resLinkMISDetails.SetAttribute(JDF_ATT_RREF, "MISDETAILS-0");
				}
			}
		}

		if (printCondition != null) {

			// The job property's amount replaces the setting's amount when the use-job-property
			// flag is on. Example: setting amount 100, flag true, job amount 250: 250 is written.
			page_item_count = printCondition.getAmount();

			if (printCondition.getIsAmountUseJobPrp()) {
				page_item_count = inJobProperty.getAmount();
			}

			collate = printCondition.getCollate();
			pageDelivery = printCondition.getPageDelivery();
			namedFeature = printCondition.getNamedFeature();

			Printer printer = printCondition.getPrinter();

			jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.Media media =
					printCondition.getMedia();

			// The media DB lookup only happens when both printer and media are named. No match
			// ends the merge with MEDIA_NOT_FOUND.
			if ((printer != null) && (media != null)) {
				mediaName = media.getName();
				mediaGroup = media.getGroup();

				// 指定されているプリンタ、メディアに合致するメディアをメディアDBから検索する
				mediaKind = inMediaUtil.searchMedia(printer.getName(), mediaName);

				if (mediaKind == null) {
					String message = String.format(
							"Printer:[%s], Media:[%s] Not Found", printer.getName(),
							media.getName());
					LogOut.ERROR(message, MN, CLASS_NAME);
					throw new TicketMergeException(
							TicketMergeErrorType.MEDIA_NOT_FOUND, message);
				}
			}

			// レコーダーのマガジン名
			Recorder recorder = printCondition.getRecorder();
			if (recorder != null) {

				magazineName = recorder.getMagazine();
				// An empty magazine name counts as unset, so the recorder attribute is not
				// overwritten with an empty string.
				if ((magazineName != null) && (magazineName.length() == 0)) {
					magazineName = null;
				}
			}

			// PrintingParamsから速度設定を取得
			int cnt = printCondition.sizePrintingParams();
			// If a name repeats among PrintingParams, the last value wins.
			for (int i = 0; i < cnt; i++) {
				PrintingParams params = printCondition.getPrintingParams(i);
				if (PARAM_INIT_SPEED.equals(params.getName()) == true) {
					initSpeed = params.getValue();
				} else if (PARAM_MAX_SPEED.equals(params.getName())) {
					maxSpeed = params.getValue();
				}
			}

			// OptionParamsからSPM、速度モード、解像度を取得
			cnt = printCondition.sizeOptionParams();
			// The SPM option value names a screening file without its extension. "X" becomes
			// "X.sgd", which is set as scr:Spm on ScreeningParams.
			for (int i = 0; i < cnt; i++) {
				OptionParams option = printCondition.getOptionParams(i);
				if (PARAM_SPM.equals(option.getName())) {
					cpmFile = String.format("%s.sgd", option.getValue());
				} else if (PARAM_SPEED_MODE.equals(option.getName()) == true) {
					speedMode = option.getValue();
				} else if (PARAM_RESOLUTION.equals(option.getName()) == true) {
					resolution = option.getValue();
				}
			}
		}

		// 事前変換されたColorantControl
		RecipeResource colorantControl = cvDeviceColorantControl(inOutputPlate.getColorantControl());

		// 各Processの入力リソースを編集する
		RecipeProcess[] recipeProcess = mEditableRoot.getProcessChildren();
		// Each process's input resources are edited in place. The same gathered values go to every
		// process that has a resource of the matching type.
		for(int i = 0, len = recipeProcess.length; i < len; i++) {

			RecipeResource edtR[] = recipeProcess[i].getInputResource();
			for (RecipeResource res : edtR) {

				// Any failure inside one resource's edit, apart from the NamedFeature parse error,
				// is reported as "Edit Failed.". Resources edited before the failure stay changed.
				try {
					String type = res.getType();

					if (NODE_COLORANT_CONTROL.equals(type)) {

						// ColorantControlの子要素 (DeviceColorantOrderとColorantAlias)を削除する
						RecipeResource trgt = res;
						// Stripping both child types first keeps the rebuilt ColorantControl from
						// holding both old and new colorant order and alias elements.
						trgt = RecipeMaker.removeChildResource(trgt, NODE_DEVICE_COLORANT_ORDER);
						trgt = RecipeMaker.removeChildResource(trgt, NODE_COLORANT_ALIAS);

						// 削除したcolorantControlの子要素を再び追加する
						for (RecipeResource child : colorantControl.getChildren()) {
							String childType = child.getType();

							if (NODE_DEVICE_COLORANT_ORDER.equals(childType)) {
								trgt.appendChildResource(child);
							} else if (NODE_COLORANT_ALIAS.equals(childType)) {
								trgt.appendChildResource(child);
							}
						}
					} else if (NODE_SCREENING_PARAMS.equals(type)) {

						// The IndividualScreening value always comes from OutputPlate
						// ScreeningParams. scr:Spm is only set when the output setting has an SPM
						// option.
						res.setAttribute(ATTR_INDIVIDUAL_SCREENING,
								inOutputPlate.getScreeningParams().getIndividualScreening().booleanValue());

						if (cpmFile != null) {
							res.setAttribute(ATTR_SCR_SPM, cpmFile);
						}

					} else if ("scr:DigitalPrintingParams".equals(type) == true) {

						// An amount of 0 (no PrintCondition, or a zero setting) leaves the
						// existing Amount attribute as it is.
						if (page_item_count > 0) {
							res.setAttribute(ATTR_AMOUNT, String.valueOf(page_item_count));
						}

						if (speedMode != null) {
							res.setAttribute(ATTR_SPEED_MODE, speedMode);
						}

						if (resolution != null) {
							res.setAttribute(ATTR_RESOLUTION, resolution);
						}

						if (initSpeed != null) {
							res.setAttribute(ATTR_INIT_SPEED, initSpeed);
						}

						if (maxSpeed != null) {
							res.setAttribute(ATTR_MAX_SPEED, maxSpeed);
						}

						// PrintingParamsをそのまま属性として設定
						if ((printCondition != null) && (printCondition.sizePrintingParams() > 0)) {

							// Every PrintingParams entry is also written verbatim as an attribute
							// named after the entry. InitSpeed and MaxSpeed are therefore
							// rewritten with the same values, and any other names become extra
							// attributes.
							for (int idx = 0; idx < printCondition.sizePrintingParams(); ++idx) {
								PrintingParams params = printCondition.getPrintingParams(idx);
								res.setAttribute(params.getName(), params.getValue());
							}
						}

						// 丁合設定
						if (collate != null) {
							res.setAttribute(ATTR_COLLATE, collate.booleanValue());
						}

						if (pageDelivery != null) {
							res.setAttribute(ATTR_PAGE_DELIVERY, pageDelivery);
						}

						// NamedFeatureを置き換える
						if (namedFeature != null) {

							// Every existing NamedFeature child is removed before the one from the
							// output setting is parsed and appended, so exactly one remains.
							for (RecipeResource child : res.getChildren()) {
								if (NODE_NAMED_FEATURE.equals(child.getType())) {
									child.remove();
								}
							}

							String text = namedFeature.makeTextElement();
							RecipeResource namedFeatureResource = null;
							try {
								namedFeatureResource = (new JdfMapOpener()).parseRecipeResource(text);
							} catch (WrongRecipeElementTypeException e) {
								String message = "Failed add scr:DigitalPrintingParams/NamedFeature";
								LogOut.ERROR(e, message, MN, CLASS_NAME);
								throw new TicketMergeException(
										TicketMergeErrorType.FAILED_TICKET_MERGE, message);
							}

							res.appendChildResource(namedFeatureResource);
						}

						// 削除してから、
						// Media配下のNodeを再生成
						RecipeResource mediaResource = RecipeMaker.searchResource(
								res.getChildren(), "Media");
						// Any existing Media child is dropped and replaced with a node built from
						// the media DB entry, the media group and kind, the section property and
						// the imposition setting.
						if (mediaResource != null) {
							mediaResource.remove();
							mediaResource = null;
						}

						mediaResource = inMediaUtil.createMediaNode_AttributeMap(
								mediaKind, mediaGroup, mediaKind.getMediaKind(), mediaName,
								mSectionProperty, mImpSetting);

						res.appendChildResource(mediaResource);
					}  else if (NODE_SCR_DOT_TIFF_RECORDING_PARAMS.equals(type)) {

						// The recorder's magazine goes onto each scr:DotTiffRecordingParams input.
						if (magazineName != null) {
							res.setAttribute(ATTR_SCR_REC_MAGAZINE_NAME, magazineName);
						}
					}
				} catch (Exception e) {
					String message = "Edit Failed.";
					LogOut.ERROR(e, message, MN, CLASS_NAME);
					throw new TicketMergeException(
							TicketMergeErrorType.FAILED_TICKET_MERGE, message);
				}
			}
		}
	}

	/**
	 * ColorantControlの分離したDeviceColorantOrderとColorantAliasを整形してからJDFに追加する
	 *
	 * @param outputPlateColorantControl OutputPlateのColorantControl
	 * @return RecipeResource
	 */
	private RecipeResource cvDeviceColorantControl(ColorantControl outputPlateColorantControl) throws TicketMergeException{
		// Builds a detached ColorantControl: one DeviceColorantOrder holding the OutputPlate's
		// device separations in order, followed by one ColorantAlias per OutputPlate alias. Any
		// failure, including one from the helper converters, is reissued as FAILED_TICKET_MERGE
		// with this method's message.
		try{
			RecipeResource devicecolorantController = RecipeMaker.createResource(NODE_DEVICE_COLORANT_ORDER);
			jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.SeparationSpec[] spec =
					outputPlateColorantControl.getDeviceColorantOrder().toArraySeparationSpec();
			// A null separation array leaves the DeviceColorantOrder empty; it is still added to
			// the result.
			if(spec!=null){
				for(jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.SeparationSpec separation : spec){
					RecipeResource separationXml = cvSeparationSpec(separation);
					devicecolorantController.appendChildResource(separationXml);
				}
			}

			RecipeResource colotantControl = RecipeMaker.createResource(NODE_COLORANT_CONTROL);
			colotantControl.appendChildResource(devicecolorantController);

			ColorantAlias[] colorantAlias = outputPlateColorantControl.toArrayColorantAlias();
			if(colorantAlias!=null){
				for(ColorantAlias alias : colorantAlias){
					RecipeResource colorantAliasXml = cvColorantAlias(alias);
					colotantControl.appendChildResource(colorantAliasXml);
				}
			}
			return colotantControl;
		}catch(Exception e){
			String message = "Convert Failed (ColorantControl to RecipeResource).";
			LogOut.ERROR(e, message, "cvDeviceColorantControl(ColorantControl)", CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, message);
		}
	}

	/**
	 * ColorantAliasを整形してRecipeResourceに格納して返す
	 *
	 * @param colorantAlias ColorantAlias
	 * @return RecipeResource
	 */

	private RecipeResource cvColorantAlias(ColorantAlias colorantAlias) throws TicketMergeException{
		// Creates a ColorantAlias with ReplacementColorantName and one converted SeparationSpec
		// child for each alias separation.
		try{
			RecipeResource colorantAliasRecipeResource = RecipeMaker.createResource(NODE_COLORANT_ALIAS);
			colorantAliasRecipeResource.setAttribute(ATTR_REPLACEMENT_COLORANT_NAME, colorantAlias.getReplacementColorantName());

			jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.SeparationSpec[] spec =
					colorantAlias.toArraySeparationSpec();
			if(spec!=null){
				for(jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.SeparationSpec separation : spec){
					RecipeResource separationXML = cvSeparationSpec(separation);
					colorantAliasRecipeResource.appendChildResource(separationXML);
				}
			}
			return colorantAliasRecipeResource;
		}catch(Exception e){
			String message = "Convert Failed (ColorantAlias to RecipeResource).";
			LogOut.ERROR(e, message, "cvColorantAlias(ColorantAlias)", CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, message);
		}
	}

	/**
	 * OutputPlate.xmlのSeparationSpecからRecipeResourceを生成して返却する
	 *
	 * @param separationSpec OutputPlateのSeparationSpec
	 * @return RecipeResource
	 */
	private RecipeResource cvSeparationSpec(
			jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.SeparationSpec separationSpec)
					throws TicketMergeException{

		// Name is always set. scr:OutputMode, scr:AngleMap and scr:Spm are set only when present.
		// Example: Spm "S1" becomes scr:Spm="S1.sgd".
		String name = separationSpec.getName();
		String outputMode = separationSpec.getScrOutputMode();
		String anxleMap = separationSpec.getScrAngleMap();
		String spm = separationSpec.getScrSpm();
		try{
			RecipeResource separationSpecRecipeResource = RecipeMaker.createResource(JDF_NODE_SEPARATION_SPEC);
			separationSpecRecipeResource.setAttribute("Name", name);
			if(outputMode!=null){
				separationSpecRecipeResource.setAttribute(ATTR_SCR_OUTPUT_MODE, outputMode);
			}
			if (anxleMap!=null){
				separationSpecRecipeResource.setAttribute(ATTR_SCR_ANGLE_MAP, anxleMap);
			}
			if (spm != null){
				separationSpecRecipeResource.setAttribute(ATTR_SCR_SPM, String.format("%s.sgd", spm));
			}
			return separationSpecRecipeResource;
		}catch(Exception e){
			String message = "Convert Failed (SeparationSpec to RecipeResource).";
			LogOut.ERROR(e, message, "cvSeparationSpec(SeparationSpec)", CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, message);
		}
	}

	/**
	 * 入力カラー設定によるカラーマネジメント処理(1stCMM)を行う。
	 *
	 * @return {@code scr:UseTarget}属性がfalseの場合true
	 *
	 * @throws TicketMergeException
	 */
	private boolean edit_1stCMM() throws TicketMergeException {

		// 戻り値
		boolean updatePreset = false;

		// The input color preset is chosen by the color spec name given to the constructor.
		InputColorSetting inputColorSetting = loadInputColor(mColorSpecName);
		if (inputColorSetting == null) {
			String message = "Failed load InputColor.xml";
			LogOut.ERROR(message, "edit_1stCMM()", CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, message);
		}

		// カラーマネジメント(1stCMM)
		String xmlText = null;
		try {
			// The InputColor ColorSpaceConversionParams is turned into XML text and parsed into a
			// recipe resource below.
			if (inputColorSetting.getColorSpaceConversionParams() != null) {
				xmlText = inputColorSetting.getColorSpaceConversionParams().makeTextElement();
			}
		} catch (IOException e) {
			String message = "ColorSpaceConversionParams(InputColor.xml) is null";
			LogOut.ERROR(e, message, "edit_1stCMM()", CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, message);
		}

		// Fixed ID that every CMM process links to with ProcessUsage 1stCMM.
		String aliasRefID = "CSCP-1";
		// カラースペース設定を取得してRecipeResourceに変換
		RecipeResource csResource = null;

		try{

			JdfMapOpener opener = new JdfMapOpener();
			csResource = opener.parseRecipeResource(xmlText);

			// When the parsed root is not the params element itself, its first child is taken as
			// the params.
			if (csResource.isColorSpaceConversionParams() == false) {
				csResource = csResource.getChildren()[0];
			}

		}catch(WrongRecipeElementTypeException e){
			String message = "Failed add ColorSpaceConversionParam";
			LogOut.ERROR(e, message, "edit_1stCMM()", CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, message);
		}

		// The preset name is stored on the resource so the color spec that produced it can be read
		// from the recipe.
		csResource.setID(aliasRefID);
		csResource.setAttribute("scr:PresetName", mColorSpecName);

		// scr:UseTarget属性の有無
		if (csResource.hasAttribute(JDF_ATT_SCR_USE_TARGET)) {

			// Boolean.valueOf treats only "true" (any case) as true. Example: "TRUE" uses the
			// TotalColor target and returns false; "no" skips TotalColor and returns true. Without
			// the attribute the method returns false.
			String useTarget = csResource.getAttribute(JDF_ATT_SCR_USE_TARGET);

			boolean isUseTarget = Boolean.valueOf(useTarget).booleanValue();

			updatePreset = !isUseTarget;

			if (isUseTarget) {
				// TotalColor.xmlを読み込む
				TotalColorSetting tcSetting = loadTotalColor();
				// TotalColor is read only on the use-target path, and is required there.
				if (tcSetting == null) {
					String message = "Filaied load TotalColor.xml";
					LogOut.ERROR(message, "edit_1stCMM()", CLASS_NAME);
					throw new TicketMergeException(
							TicketMergeErrorType.FAILED_TICKET_MERGE, message);
				}

				// TotalColor.xmlのターゲットプロファイルを最初のFileSpecに設定
				TargetColorSpec targetColorSpec = tcSetting.getTargetColorSpec();
				RecipeResource[] csResourceArray = csResource.getChildren();
				// Only the first direct FileSpec child gets the target profile path, after
				// localhost is replaced with the configured IP address.
				for (int i = 0; i < csResourceArray.length; i++) {

					RecipeResource child = csResourceArray[i];
					if (!child.isFileSpec()) {
						continue;
					}

					child.setAttribute(JDF_ATT_URL,
							convertLocalHostToIPAddress(targetColorSpec.getProfileFilePath()));
					break;
				}
			}
		}

		// ColorSpaceConversionOp/FileSpecのURL中のlocalhostをIPアドレスに変換する
		if (!updateColorSpaceInfo(csResource)) {
			String message ="Failed edit ColorSpaceConversionOp/FileSpec";
			LogOut.ERROR(message, "edit_1stCMM()", CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, message);
		}

		// 生成したCSCP-1をProcess単位で設定
		mEditableRoot.appendResource(csResource);

		// CSCP-1 is appended to the root once. Every process that ProcessTypeChecker says needs
		// CMM gets an input link to it with ProcessUsage 1stCMM.
		RecipeProcess[] processes = mEditableRoot.getProcessChildren();
		for (int i = 0; i < processes.length; i++) {
			RecipeProcess process = processes[i];
			if (ProcessTypeChecker.isNeedCMMProcess(process)) {
				process.addResourceLink(
						"ColorSpaceConversionParams", aliasRefID, true,
						PROCESS_USAGE_1ST_CMM);
			}
		}

		// Tells edit_2ndCMM, via getConvertProfileInfo, that scr:UseTarget was present and false.
		return updatePreset;
	}

	/**
	 * <pre>
	 * ColorSpaceConversionParams/ColorSpaceConversionOp/FileSpecの
	 * {@code URL属性}値を変更する。
	 * </pre>
	 */
	private boolean updateColorSpaceInfo(RecipeResource inResource) {

		// Only FileSpec grandchildren under ColorSpaceConversionOp children are rewritten. A
		// FileSpec directly under the params, such as the target profile set above, is not touched
		// here. Returns false on any exception so the caller can abort.
		try {
			RecipeResource[] convertOps = inResource.getChildren();
			for (int i = 0; i < convertOps.length; i++) {

				RecipeResource resource = convertOps[i];
				if (!resource.isColorSpaceConversionOp()) {
					continue;
				}

				// {@code ColorSpaceConversionOp}を発見

				for (RecipeResource child : resource.getChildren()) {

					if (child.isFileSpec() == false) {
						continue;
					}

					String url = child.getAttribute(JDF_ATT_URL);
					child.setAttribute(JDF_ATT_URL, convertLocalHostToIPAddress(url));
				}
			}

		} catch (Exception e) {
			LogOut.ERROR(e, "Failed edit ColorSpaceConversionOp.",
					"updateColorSpaceInfo(RecipeResource)", CLASS_NAME);
			return false;
		}

		return true;
	}

	/**
	 * 出力カラー設定によるカラーマネジメント処理(2ndCMM)を行う。
	 *
	 * @param inMediaUtil
	 * @param inOutSetting
	 * @param inOutColor
	 * @param inOutColorFileName
	 * @param inUpdatePreset {@code 1stCMM}で{@code scr:UseTarget}属性がfalseだったか
	 * @throws TicketMergeException
	 */
	private void edit_2ndCMM(
			NMediaDBUtil inMediaUtil,
			OutputSetting inOutSetting,
			OutputColorSetting inOutColor,
			String inOutColorFileName,
			boolean inUpdatePreset)
					throws TicketMergeException {

		/*
		 * ************************************************************
		 * カラーの情報を取得
		 * ************************************************************
		 */

		// 出力設定の内容
		PrintCondition printCondition = inOutSetting.getPrintCondition();
		String printerName = null;
		String mediaName = null;
		// Every OptionParams entry, SPM included, is kept by name. The map later serves as the
		// option set for media DB profile lookups.
		Map<String, String> printingParamMap = new HashMap<String, String>();
		String cpmFile = null;

		if (printCondition != null) {

			if (printCondition.getPrinter() != null) {
				printerName = printCondition.getPrinter().getName();
			}

			if (printCondition.getMedia() != null) {
				mediaName = printCondition.getMedia().getName();
			}

			// パラメータの中にSPMが設定されている場合があるので、Mapに保存
			int cnt = printCondition.sizeOptionParams();
			for (int i = 0; i < cnt; i++) {
				OptionParams optionParams = printCondition.getOptionParams(i);
				if (PARAM_SPM.equals(optionParams.getName())) {
					cpmFile = String.format("%s.sgd", optionParams.getValue());
				}
				printingParamMap.put(optionParams.getName(), optionParams.getValue());
			}
		}

		/*
		 * ************************************************************
		 * OutputColor.xmlからColorSpaceConversionParamsを取得
		 * ************************************************************
		 */

		RecipeResource colorSpaceConversionParams = null;
		RecipeResource[] csOperations = null;

		// Fixed ID for the second-pass params. It replaces any earlier 2ndCMM link on each CMM
		// process.
		String refID = "CSCP-2";

		try {

			// An OutputColor file without ColorSpaceConversionParams ends the merge.
			if (inOutColor.getColorSpaceConversionParams() == null) {
				String message = "OutputColor.xml \uff1a"
						+ "ColorSpaceConversionParams (2ndCMM) Not Found";
				LogOut.ERROR(message,
						"edit_2ndCMM(OutputSetting, OutputColorSetting)", CLASS_NAME);
				throw new TicketMergeException(
						TicketMergeErrorType.FAILED_TICKET_MERGE, message);
			}

			// The parsed XML's first child is taken as the params element that is edited and
			// appended to the root.
			colorSpaceConversionParams = RecipeMaker.createResourceFromXML(
					inOutColor.getColorSpaceConversionParams().makeTextElement());
			csOperations = colorSpaceConversionParams.getChildren();
			colorSpaceConversionParams = csOperations[0];
			colorSpaceConversionParams.setID(refID);

		} catch (IOException e) {
			String message = "OutputColor.xml \uff1a"
					+ "ColorSpaceConversionParams (2ndCMM) Not Found";
			LogOut.ERROR(e, message,
					"edit_2ndCMM(OutputSetting, OutputColorSetting)", CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, message);
		} catch (Exception e) {
			String message = "ColorSpaceConversionParams (2ndCMM) failed JDF Convert.";
			LogOut.ERROR(e, message, "edit_2ndCMM(OutputSetting, OutputColorSetting)", CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, message);
		}

		// The printer name is recorded on the params only when the output setting names a printer.
		if (printerName != null) {
			colorSpaceConversionParams.setAttribute(ATTR_SCR_OUTPUT_PRINTER_NAME, printerName);
		}

		/*
		 * ************************************************************
		 * ColorSpaceConversionParams配下のリソースを編集
		 * ************************************************************
		 */

		// DotGainを編集し、メディアDBを取得
		MediaDB mediaDB = edit_ScrDotGain(
				colorSpaceConversionParams, inMediaUtil, printerName, mediaName, cpmFile);

		// DotGainを編集した後に、ColorSpaceConversionOpを編集する
		edit_ColorSpaceConversionOp2(colorSpaceConversionParams, mediaDB,
				mediaName, printingParamMap, inOutColor, inOutColorFileName, inUpdatePreset);

		// 生成したCSCP-2をProcess単位で設定
		mEditableRoot.appendResource(colorSpaceConversionParams);

		// edit_ScrDotGain runs before edit_ColorSpaceConversionOp2, because the media DB it
		// returns is needed for profile lookups and path resolution. Only then is CSCP-2 appended
		// to the root and linked.
		RecipeProcess[] processes = mEditableRoot.getProcessChildren();
		for (int i = 0; i < processes.length; i++) {
			RecipeProcess process = processes[i];
			if (!ProcessTypeChecker.isNeedCMMProcess(process)) {
				continue;
			}

			RecipeResourceLink[] links = process.getInputResourceLink();
			// Only the first 2ndCMM ColorSpaceConversionParams link is replaced. Example: a link
			// to rRef "OLD" removes the input resource with ID "OLD" and the link; then a link to
			// CSCP-2 is added.
			for (int j = 0; j < links.length; j++) {
				RecipeResourceLink link = links[j];
				if (!link.isColorSpaceConversionParamsLink()
					|| !PROCESS_USAGE_2ND_CMM.equals(link.getProcessUsage())) {

					continue;
				}

				// 既になにかが張られていたら削除する(エイリアスRefID)
				String oldRefID = link.getRefID();
				RecipeResource[] resources = process.getInputResource();
				for (int k = 0; k < resources.length; k++) {
					RecipeResource resource = resources[k];
					// The old resource is matched among the process inputs by the link's rRef, and
					// only the first match is removed.
					if (oldRefID.equals(resource.getID())) {
						resource.remove();
						break;
					}
				}

				link.remove();
				break;
			}

			// CMM処理が必要なProcessに、ColorSpaceConversionParams/2ndCMMのエイリアスRefIDを設定
			process.addResourceLink(
					"ColorSpaceConversionParams",
					refID, true, PROCESS_USAGE_2ND_CMM);
		}
	}

	/**
	 * Fanoutに必要な情報を設定する。
	 *
	 * @param inOutputXMLInfo 出力XML情報(未使用)
	 * @throws TicketMergeException
	 */
	private void edit_Fanout(OutputXMLInfo inOutputXMLInfo)
			throws TicketMergeException {

		File fanoutFile = null;

		// The Fanout file for this product, section and workflow is copied into the job, and the
		// returned file is parsed once. The parsed element is appended inside each qualifying
		// process's Fanout.
		fanoutFile = FanoutXMLAccessor.copyAndGetFile(
				mTicketFolder, mJobName, mProductName,
				mSectionProperty.getSectionName(), mWorkFlowID);

		RecipeResource recipeFanout = null;

		try {
			recipeFanout = RecipeMaker.createResourceFromXMLFile(fanoutFile);
		} catch (Exception e) {
			String message = String.format(
					"Failed read Fanout.xml :[%s]", fanoutFile.getAbsolutePath());
			LogOut.ERROR(message, "edit_Fanout(XMLInfo)", CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, message);
		}

		RecipeProcess[] processes = mEditableRoot.getProcessChildren();
		for (RecipeProcess recipeProcess : processes) {

			// Only processes that ProcessTypeChecker accepts for Fanout parameters are edited.
			if (!ProcessTypeChecker.isEnabledFanoutParam(recipeProcess)) {
				continue;
			}

			RecipeResource[] recipeInputResource = recipeProcess
					.getInputResource();

			// ImpositionParamsを取得
			RecipeResource impositionParams = null;
			// Only the first scr:ImpositionParams input is edited. A process without one is
			// skipped.
			for (RecipeResource l_recipeInputResource : recipeInputResource) {
				if (JDF_NODE_SCR_IMPOSITION_PARAMS.equals(l_recipeInputResource.getType())) {
					impositionParams = l_recipeInputResource;
					break;
				}
			}

			// ImpositionParamsが存在しない
			if (impositionParams == null) {
				continue;
			}

			RecipeResource fanout = null;
			for (RecipeResource l_recipeInputResource : impositionParams
					.getChildren()) {
				// An existing Fanout child is detached and reused, keeping its attributes and
				// children, so re-appending it below does not duplicate it.
				if (JDF_NODE_FANOUT.equals(l_recipeInputResource.getType())) {
					fanout = l_recipeInputResource;
					fanout.remove();
					break;
				}
			}

			// Fanoutが存在しない場合は新しく生成する
			if (fanout == null) {
				try {
					fanout = RecipeMaker.createResource(JDF_NODE_FANOUT);
				} catch (Exception e) {
					String message = "Failed create new JDFNode[Fannout]";
					LogOut.ERROR(message, "edit_Fanout(XMLInfo)", CLASS_NAME);
					throw new TicketMergeException(
							TicketMergeErrorType.FAILED_TICKET_MERGE, message);
				}
			}

			// FanoutAdjustment is switched on, the Fanout.xml content is added inside the Fanout,
			// and the Fanout is appended to ImpositionParams.
			fanout.setAttribute(ATTR_FANOUT_ADJUSTMENT, true);
			fanout.appendChildResource(recipeFanout);

			impositionParams.appendChildResource(fanout);
		}
	}

	/**
	 * ColorSpaceConversionParams配下のscr:DotGainノードを処理します。
	 *
	 * @param inColorSpaceConversionParams ColorSpaceConversionParamsリソース
	 * @param inMediaUtil                  メディアDBユーティリティ
	 * @param inPrinterName                プリンタ名
	 * @param inMediaName                  メディア名
	 * @param inCpmFile                    SPMファイル名
	 * @return ドットゲインで使われるメディアDB
	 * @throws TicketMergeException 処理に失敗した場合。
	 */
	private MediaDB edit_ScrDotGain(
			RecipeResource inColorSpaceConversionParams, NMediaDBUtil inMediaUtil,
			String inPrinterName, String inMediaName, String inCpmFile )
					throws TicketMergeException {

		// Returns the media DB from the last scr:DotGain whose Operation is MediaDBLink, or null
		// when there is none. Other scr:DotGain children only get localhost replaced in their URL.
		MediaDB mediaDB = null;
		for (RecipeResource colorSpaceConvertionParamsChild : inColorSpaceConversionParams.getChildren()) {
			if (!JDF_NODE_SCR_DOT_GAIN.equals(colorSpaceConvertionParamsChild.getType())) {
				continue;
			}

			String operation = colorSpaceConvertionParamsChild.getAttribute(JDF_ATT_OPERATION);
			if (MEDIA_DB_LINK.equals(operation)) {

				// The media DB is chosen by printer name. Its XML file path becomes a UNC path and
				// then a file URL in the DotGain URL.
				mediaDB = inMediaUtil.getMediaDB(inPrinterName);

				String mediaDBURL = UNC.localPathToUNCPathByAdress(
						mediaDB.getMediaDBXMLFile().getAbsolutePath());

				try {
					colorSpaceConvertionParamsChild.setAttribute(
							JDF_ATT_URL, FileUtil.fileToURL(mediaDBURL));
				} catch (MalformedURLException e) {
					String message = String.format(
							"FileUtil#fileToURL Failed.[%s]", mediaDBURL);
					LogOut.ERROR(e, message, "edit_ScrDotGain(RecipeResource, MediaDB, String)",
							CLASS_NAME);
					throw new TicketMergeException(
							TicketMergeErrorType.FAILED_TICKET_MERGE, message);
				}

				colorSpaceConvertionParamsChild.setAttribute(ATTR_MEDIA_NAME, inMediaName);

				// The SPM file is written only when the output setting's options include SPM.
				if (inCpmFile != null) {
					colorSpaceConvertionParamsChild.setAttribute(ATTR_SPM, inCpmFile);
				}
			} else {
				if (colorSpaceConvertionParamsChild.hasAttribute(JDF_ATT_URL) == true) {
					colorSpaceConvertionParamsChild.setAttribute(
							JDF_ATT_URL,
							convertLocalHostToIPAddress(
									colorSpaceConvertionParamsChild.getAttribute(JDF_ATT_URL)));
				}
			}
		}

		return mediaDB;
	}

	/**
	 * Side key for a resource. Example: Usage="Front" gives "Front", while a missing or empty
	 * Usage gives "Both", so unsided resources share one key.
	 */
	private String getUsage(RecipeResource inResource) {

		String usage = null;

		if (inResource.hasAttribute(JDF_ATT_USAGE)) {
			usage = inResource.getAttribute(JDF_ATT_USAGE);
			if (usage == null) {
				usage = SIDE_BOTH;
			}
			if (usage.length() == 0) {
				usage = SIDE_BOTH;
			}
			return usage;
		}

		return SIDE_BOTH;
	}

	/**
	 * Joins the work job root, a separator and the job's color-common path, converts the result to
	 * a UNC path, then to a file URL. It is written as JobSpotBaseURL.
	 */
	private String createSpotBaseProfileURL() throws TicketMergeException {

		final String MN = "createSpotBaseProfileURL()";

		String spotProfileFolderPath = UNC.localPathToUNCPathByAdress(
				getWorkJobRootFolderPath()
				+ File.separator
						+ JobFolderStructure.getColorCommonPath(mJobName));

		try {
			return FileUtil.fileToURL(spotProfileFolderPath);

		} catch (MalformedURLException e) {
			String message = String.format(
					"FileUtil#fileToURL Failed.[%s]", spotProfileFolderPath);
			LogOut.ERROR(e, message, MN, CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, message);
		}
	}

	/**
	 * Builds a network path from two separators, the configured IP address and the shared spot
	 * path, then makes it a file URL. With "\" as separator this reads \\<ip>\<shared path>.
	 */
	private String createSystemSpotBaseURL() throws TicketMergeException {

		final String MN = "createSystemSpotBaseURL()";

		String spotProfileFolderPath = File.separator + File.separator
				+ FlcConfigMap.getIPAdress() + File.separator
				+ SystemFolderStructure.getSharedSptbPath();

		try {
			return FileUtil.fileToURL(spotProfileFolderPath);

		} catch (MalformedURLException e) {
			String message = String.format("FileUtil#fileToURL Failed.[%s]", spotProfileFolderPath);
			LogOut.ERROR(e, message, MN, CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, message);
		}
	}

	/**
	 * Resolves a profile path relative to the media DB XML's folder. Canonicalizing removes ".."
	 * segments before the UNC and URL conversion. Example: DB file D:\db\m.xml with "..\icc\p.icc"
	 * resolves to D:\icc\p.icc.
	 */
	private String convertProfilePath(MediaDB inMediaDB, String inPaperProfilePath)
			throws TicketMergeException {

		final String MN = "convertProfilePath()";

		String outPaperProfilePath = null;

		File profileDBFolderFile = new File(inMediaDB.getMediaDBXMLFile().getParent());

		try {
			File profileFile = new File(
					profileDBFolderFile,
					inPaperProfilePath);

			String profileFilePath = UNC.localPathToUNCPathByAdress(
					profileFile.getCanonicalFile().getAbsolutePath());

			outPaperProfilePath = FileUtil.fileToURL(profileFilePath);

		} catch (MalformedURLException e) {
			String message = String.format(
					"FileUtil#fileToURL Failed.[%s][%s]",
					profileDBFolderFile.getAbsolutePath(), inPaperProfilePath);
			LogOut.ERROR(e, message, MN, CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, message);

		} catch (IOException e) {
			String message = String.format(
					"File#getCanonicalFile Failed.[%s][%s]",
					profileDBFolderFile.getAbsolutePath(), inPaperProfilePath);
			LogOut.ERROR(e, message, MN, CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, message);
		}

		return outPaperProfilePath;
	}

	/**
	 * Same resolution as convertProfilePath, but returns the URL of the profile's folder. Example:
	 * D:\db\m.xml with "..\icc\p.icc" gives D:\icc. It feeds JobSpotURL.
	 */
	private String convertProfileFolderPath(MediaDB inMediaDB, String inPaperProfilePath)
			throws TicketMergeException {

		final String MN = "convertProfileFolderPath()";

		String outPaperProfilePath = null;

		File profileDBFolderFile = new File(inMediaDB.getMediaDBXMLFile().getParent());

		try {
			File profileFile = new File(
					profileDBFolderFile, inPaperProfilePath);

			String profileFilePath = UNC.localPathToUNCPathByAdress(
					profileFile.getCanonicalFile().getParentFile().getAbsolutePath());

			outPaperProfilePath = FileUtil.fileToURL(profileFilePath);

		} catch (MalformedURLException e) {
			String message = String.format(
					"FileUtil#fileToURL Failed.[%s][%s]",
					profileDBFolderFile.getAbsolutePath(), inPaperProfilePath);
			LogOut.ERROR(e, message, MN, CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, message);

		} catch (IOException e) {
			String message = String.format(
					"File#getCanonicalFile Failed.[%s][%s]",
					profileDBFolderFile.getAbsolutePath(), inPaperProfilePath);
			LogOut.ERROR(e, message, MN, CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, message);
		}

		return outPaperProfilePath;
	}

	/**
	 * 入力された文字列のlocalhostの個所を書き換える。
	 *
	 * @param inPath 書き換えるPath
	 * @return 書き換え後のPath
	 */
	private String convertLocalHostToIPAddress(String inPath) {

		// Null and empty input come back unchanged.
		if (inPath == null) {
			return inPath;
		}

		if (inPath.length() == 0) {
			return inPath;
		}

		String outPath = inPath;
		String LOCALHOST = "localhost";

		if (outPath.indexOf(LOCALHOST) != -1) {

			int localhostIdx = outPath.indexOf(LOCALHOST);

			String subString1 = outPath.substring(0, localhostIdx);
			String subString2 = outPath.substring(localhostIdx + LOCALHOST.length());

			return subString1
					+ FlcConfigMap.getIPAdress()
					+ subString2;
		}

		return inPath;
	}

	/**
	 * 2ndCMM用のColorSpaceConversionParamsに配置し、表裏それぞれの
	 * ColorSpaceConversionOpを設定します。
	 * 
	 * @param inColorSpaceConversionParams 編集対象のCSCP
	 * @param inMediaDB                    DotGain処理で取得したメディアDB
	 * @param inMediaName                  メディア名
	 * @param inPrintingParamMap           Mapに格納されたOptionParams
	 * @param inOutputColor                OutputColorのXMLファイル内容
	 * @param inOutputColorFileName        OutputColorのXMLファイル名
	 * @param inUpdatePreset               1stCMMでscr:UseTarget属性がfalseだったか
	 * @throws TicketMergeException 処理に失敗した場合。
	 */
	private void edit_ColorSpaceConversionOp2(
			RecipeResource inColorSpaceConversionParams,
			MediaDB inMediaDB,
			String inMediaName,
			Map<String, String> inPrintingParamMap,
			OutputColorSetting inOutputColor,
			String inOutputColorFileName,
			boolean inUpdatePreset)
					throws TicketMergeException {

		// The last ColorSpaceConversionOp decides the path: scr:Mode MediaDBLink rebuilds per-side
		// elements from the media DB, anything else keeps the existing elements. scr:GraySW feeds
		// the profile lookup.
		boolean shouldAppendProfile = false;
		boolean graySW = false;

		for (RecipeResource colorSpaceConversionParamsChild : inColorSpaceConversionParams.getChildren()) {
			if ("ColorSpaceConversionOp".equals(colorSpaceConversionParamsChild.getType())) {
				String colorSpaceMode = colorSpaceConversionParamsChild.getAttribute(JDF_ATT_SCR_MODE);
				shouldAppendProfile = MEDIA_DB_LINK.equals(colorSpaceMode);
				graySW = Boolean.parseBoolean(
						colorSpaceConversionParamsChild.getAttribute(JDF_ATT_SCR_GRAY_SW));
			} else if (JDF_NODE_SCR_TONE_CONTROL.equals(colorSpaceConversionParamsChild.getType())) {
				String toneControlURL = colorSpaceConversionParamsChild.getAttribute(JDF_ATT_URL);
				if ((toneControlURL != null) && (toneControlURL.length() > 0)) {
					colorSpaceConversionParamsChild.setAttribute
							(JDF_ATT_URL, convertLocalHostToIPAddress(toneControlURL));
				}
			}
		}

		// In the MediaDBLink path, top-level FileSpec and scr:SpotConversionOption children are
		// removed. The ColorSpaceConversionOp, stripped of its DeviceLinkProfile FileSpecs, is
		// detached and kept as the template for each side.
		if (shouldAppendProfile) {

			// 複製元のColorSpaceConversionOp
			RecipeResource colorSpaceConversionOp = null;

			// 既存のDeviceLinkProfile等を削除
			for (RecipeResource colorSpaceConversionParamsChild : inColorSpaceConversionParams.getChildren()) {

				if ("ColorSpaceConversionOp".equals(colorSpaceConversionParamsChild.getType())) {
	
					for (RecipeResource colorSpaceConversionOpChild : colorSpaceConversionParamsChild.getChildren()) {
						if (!"FileSpec".equals(colorSpaceConversionOpChild.getType())) {
							continue;
						}
	
						if (!DEVICE_LINK_PROFILE.equals(
								colorSpaceConversionOpChild.getAttribute(JDF_ATT_RESOURCE_USAGE))) {
							continue;
						}
	
						// DeviceLinkProfileを削除する。
						colorSpaceConversionOpChild.remove();
					}

					colorSpaceConversionOp = colorSpaceConversionParamsChild;
					colorSpaceConversionParamsChild.remove();
	
				} else if ("FileSpec".equals(colorSpaceConversionParamsChild.getType())) {
					colorSpaceConversionParamsChild.remove();

				} else if ("scr:SpotConversionOption".equals(colorSpaceConversionParamsChild.getType())) {
					colorSpaceConversionParamsChild.remove();
				}
			}

			/*
			 * ************************************************************
			 * 面ごとのパラメータに分ける
			 * ************************************************************
			 */

			// 面に対するパラメータ
			Map<String, CustomizedMediaSetting> mediaSettingMap =
					new HashMap<String, CustomizedMediaSetting>();

			CustomizedMediaSetting[] cmsArray =
					inOutputColor.toArrayCustomizedMediaSetting();

			// Each customized media setting is keyed by its first TargetSides value. A later
			// setting with the same side replaces an earlier one.
			if (cmsArray != null) {
				for (CustomizedMediaSetting setting : cmsArray) {

					for (jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OptionParams param :
							setting.toArrayOptionParams()) {

						if (TARGET_SIDES.equals(param.getName()) == false) {
							continue;
						}

						mediaSettingMap.put(param.getValue(), setting);

						break;
					}
				}
			}

			Map<String, CustomizedDeviceLinkSetting> deviceLinkSettingMap =
					null;
			deviceLinkSettingMap =
					new HashMap<String, CustomizedDeviceLinkSetting>();

			CustomizedDeviceLinkSetting[] cdlsArray =
					inOutputColor.toArrayCustomizedDeviceLinkSetting();

			// Device link settings are keyed the same way. Any entry at all sends every side down
			// the device link branch.
			if (cdlsArray != null) {
				for (CustomizedDeviceLinkSetting setting : cdlsArray) {

					for (jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OptionParams param :
							setting.toArrayOptionParams()) {

						if (TARGET_SIDES.equals(param.getName()) == false) {
							continue;
						}

						deviceLinkSettingMap.put(param.getValue(), setting);

						break;
					}
				}
			}

			// デバイスリンク設定の有無
			boolean hasDeviceLinkSetting = deviceLinkSettingMap.size() > 0;

			Map<String, ConvertProfileInfo> profileInfoMap =
					new HashMap<String, ConvertProfileInfo>();

			// The media DB is asked first with TargetSides=Both. Only if that throws OfaException
			// are Front and Back tried separately. Example: a DB with only Front and Back entries
			// yields profiles for both, keyed Front and Back.
			Map<String, String> option = new HashMap<String, String>(inPrintingParamMap);

			option.put(TARGET_SIDES, SIDE_BOTH);

			ConvertProfileInfo convertProfileInfo = null;

			try {
				convertProfileInfo = inMediaDB.getConvertProfileInfo(
						inMediaName, option, graySW, inUpdatePreset);
				profileInfoMap.put(SIDE_BOTH, convertProfileInfo);

			} catch (OfaException e) {}

			if (profileInfoMap.size() == 0) {
				try {
					option.put(TARGET_SIDES, SIDE_FRONT);
					convertProfileInfo = inMediaDB.getConvertProfileInfo(
							inMediaName, option, graySW, inUpdatePreset);
					profileInfoMap.put(SIDE_FRONT, convertProfileInfo);

				} catch (OfaException e) {}

				try {
					option.put(TARGET_SIDES, SIDE_BACK);
					convertProfileInfo = inMediaDB.getConvertProfileInfo(
							inMediaName, option, graySW, inUpdatePreset);
					profileInfoMap.put(SIDE_BACK, convertProfileInfo);

				} catch (OfaException e) {}
			}

			// No profile for any side ends the merge with MEDIA_NOT_FOUND. The log lists the DB,
			// the media and the print options, with TargetSides left out.
			if (profileInfoMap.size() == 0) {
				option.remove(TARGET_SIDES);

				StringBuffer errorBuffer = new StringBuffer();
				errorBuffer.append("-------------------------------------------------------------\n");
				errorBuffer.append("Profile Information (MediaDB) is None.....\n");
				errorBuffer.append(String.format("    MediaDBName[%s]\n", inMediaDB.getName()));
				errorBuffer.append(String.format("    MediaName  [%s]\n", inMediaName));
				for (Map.Entry<String, String> entry : option.entrySet()) {
					errorBuffer.append(String.format("    OptionParam  [%s, %s]\n",
							entry.getKey(), entry.getValue()));
				}
				errorBuffer.append("-------------------------------------------------------------\n");

				String errorString = errorBuffer.toString();
				LogOut.ERROR(errorString, "edit_ColorSpaceConversionOp(...)", CLASS_NAME);
				throw new TicketMergeException(
						TicketMergeErrorType.MEDIA_NOT_FOUND, errorString);
			}

			option.clear();

			/*
			 * ************************************************************
			 * 面ごとに情報を作成
			 * ************************************************************
			 */

			Set<String> sideCollection = null;
			// Sides come from the customized media settings if there are any, otherwise from the
			// profiles found. Example: profiles {Both} with media settings {Front, Back} give two
			// sides, each using the Both profile.
			if (mediaSettingMap.size() == 0) {
				sideCollection = profileInfoMap.keySet();
			} else {
				sideCollection = mediaSettingMap.keySet();
			}

			for (String side : sideCollection) {

				// A side without its own profile or media setting falls back to the Both entry.
				convertProfileInfo = profileInfoMap.get(side);
				if (convertProfileInfo == null) {
					convertProfileInfo = profileInfoMap.get(SIDE_BOTH);
				}

				CustomizedMediaSetting mediaSetting = mediaSettingMap.get(side);
				if (mediaSetting == null) {
					mediaSetting = mediaSettingMap.get(SIDE_BOTH);
				}

				RecipeResource fileSpec = null;
				try {
					fileSpec = RecipeMaker.createResource(
							"FileSpec");

					// The FileSpec's owner is Job when a customized media setting applies to this
					// side, otherwise System.
					String ownerValue = SCR_OWNER_TYPE_SYSTEM;
					if (mediaSetting != null) {
						ownerValue = SCR_OWNER_TYPE_JOB;
					}

					fileSpec.setAttribute(JDF_ATT_SCR_OWNER_TYPE, ownerValue);

				} catch (Exception e) {
					StringBuffer errorBuffer = new StringBuffer();
					errorBuffer.append("Failed create RecipeResource(FileSpec).");

					String errorString = errorBuffer.toString();
					LogOut.ERROR(e, errorString, "edit_ColorSpaceConversionOp(...)", CLASS_NAME);
					throw new TicketMergeException(
							TicketMergeErrorType.FAILED_TICKET_MERGE, errorString);
				}

				RecipeResource colorSpaceOperation = null;
				try {
					// Each side gets an independent copy of the template operation, made by
					// parsing its XML text.
					colorSpaceOperation = RecipeMaker.createResourceFromXML(
							colorSpaceConversionOp.toXMLString());

				} catch (Exception e) {
					StringBuffer errorBuffer = new StringBuffer();
					errorBuffer.append("Failed create RecipeResource(ColorSpaceConversionOp).");

					String errorString = errorBuffer.toString();
					LogOut.ERROR(e, errorString, "edit_ColorSpaceConversionOp(...)", CLASS_NAME);
					throw new TicketMergeException(
							TicketMergeErrorType.FAILED_TICKET_MERGE, errorString);
				}

				RecipeResource deviceLinkFileSpec = null;
				try {
					deviceLinkFileSpec = RecipeMaker.createResource(
							"FileSpec");
					deviceLinkFileSpec.setAttribute(
							JDF_ATT_RESOURCE_USAGE, DEVICE_LINK_PROFILE);

				} catch (Exception e) {
					StringBuffer errorBuffer = new StringBuffer();
					errorBuffer.append(
							"Failed create RecipeResource(ColorSpaceConversionOp/FileSpec).");

					String errorString = errorBuffer.toString();
					LogOut.ERROR(e, errorString, "edit_ColorSpaceConversionOp(...)", CLASS_NAME);
					throw new TicketMergeException(
							TicketMergeErrorType.FAILED_TICKET_MERGE, errorString);
				}

				RecipeResource spotConverterionOption = null;
				try {
					spotConverterionOption = RecipeMaker.createResource(
							"scr:SpotConversionOption");

				} catch (Exception e) {
					StringBuffer errorBuffer = new StringBuffer();
					errorBuffer.append(
							"Failed create RecipeResource(ColorSpaceConversionOp/scr:SpotConverionOption).");

					String errorString = errorBuffer.toString();
					LogOut.ERROR(e, errorString, "edit_ColorSpaceConversionOp(...)", CLASS_NAME);
					throw new TicketMergeException(
							TicketMergeErrorType.FAILED_TICKET_MERGE, errorString);
				}

				// Under "Both" all four new elements lose Usage. Otherwise each carries the side
				// name, so the elements of one side can be matched up.
				if (SIDE_BOTH.equals(side)) {
					colorSpaceOperation.removeAttribute(JDF_ATT_USAGE);
					deviceLinkFileSpec.removeAttribute(JDF_ATT_USAGE);
					fileSpec.removeAttribute(JDF_ATT_USAGE);
					spotConverterionOption.removeAttribute(JDF_ATT_USAGE);

				} else {
					colorSpaceOperation.setAttribute(JDF_ATT_USAGE, side);
					deviceLinkFileSpec.setAttribute(JDF_ATT_USAGE, side);
					fileSpec.setAttribute(JDF_ATT_USAGE, side);
					spotConverterionOption.setAttribute(JDF_ATT_USAGE, side);
				}

				Media.ConvertOperation operation = convertProfileInfo.getConvertOperaton();
				// Device link mode applies when the media DB reports DeviceLink or when any
				// customized device link setting exists, whatever the reported operation.
				if ((operation == Media.ConvertOperation.DeviceLink) ||
						hasDeviceLinkSetting) {

					colorSpaceOperation.setAttribute(JDF_ATT_OPERATION, true);
					colorSpaceOperation.setAttribute(JDF_ATT_SCR_PROFILE_TYPE, DEVICE_LINK);
					colorSpaceOperation.setAttribute(ATTR_RENDERING_INTENT, RENDERING_INTENT_PERCEPTUAL);
					colorSpaceOperation.setAttribute(ATTR_PRESERVE_BLACK, false);
					colorSpaceOperation.setAttribute(ATTR_SCR_RGB0002BLACK, false);
					colorSpaceOperation.setAttribute(ATTR_SCR_PRESERVE_PAPER, false);
					colorSpaceOperation.setAttribute(ATTR_SCR_PRESERVE_BLACK_ONLY, false);
					colorSpaceOperation.setAttribute(ATTR_SCR_PRESERVE_PURE_COLOR, false);

					if (hasDeviceLinkSetting) {
						// The side's device link setting, or the Both one, supplies the
						// DeviceLinkProfile name and URL. Without settings, the media DB profile
						// path is resolved against the DB folder.
						CustomizedDeviceLinkSetting setting = deviceLinkSettingMap.get(side);
						if (setting == null) {
							setting = deviceLinkSettingMap.get(SIDE_BOTH);
						}
						deviceLinkFileSpec.setAttribute(
								"DescriptiveName", setting.getDeviceLinkName());
						deviceLinkFileSpec.setAttribute(
								JDF_ATT_URL,
								convertLocalHostToIPAddress(setting.getDeviceLinkPath()));
					} else {
						deviceLinkFileSpec.setAttribute(
								"DescriptiveName", convertProfileInfo.getProfileName());
						deviceLinkFileSpec.setAttribute(
								JDF_ATT_URL, convertProfilePath(inMediaDB, convertProfileInfo.getProfilePath()));
					}
					deviceLinkFileSpec.setAttribute(
							JDF_ATT_RESOURCE_USAGE, DEVICE_LINK_PROFILE);

					// A device link with a param ICC also fills the top-level FileSpec as the
					// final target device profile.
					if (convertProfileInfo.isDeviceLinkAndParamICC()) {
						fileSpec.setAttribute(
								"DescriptiveName", convertProfileInfo.getProfileName_ParamICC());
						fileSpec.setAttribute(
								JDF_ATT_URL, convertProfilePath(inMediaDB, convertProfileInfo.getProfilePath_ParamICC()));
						fileSpec.setAttribute(
								JDF_ATT_RESOURCE_USAGE, FINAL_TARGET_DEVICE);
					}

				} else if (operation == Media.ConvertOperation.ParamICC) {

					// ParamICC uses the standard profile type, and the media DB profile becomes
					// the final target device FileSpec.
					colorSpaceOperation.setAttribute(JDF_ATT_OPERATION, true);
					colorSpaceOperation.setAttribute(JDF_ATT_SCR_PROFILE_TYPE, STANDARD);

					fileSpec.setAttribute(
							"DescriptiveName", convertProfileInfo.getProfileName());
					fileSpec.setAttribute(
							JDF_ATT_URL, convertProfilePath(inMediaDB, convertProfileInfo.getProfilePath()));
					fileSpec.setAttribute(
							JDF_ATT_RESOURCE_USAGE, FINAL_TARGET_DEVICE);

				} else if (operation == Media.ConvertOperation.None) {
					// With operation None and no device link settings, only Operation=false is
					// set. The DeviceLinkProfile FileSpec is still appended, carrying just its
					// ResourceUsage and any Usage.
					colorSpaceOperation.setAttribute(JDF_ATT_OPERATION, false);
				}

				// A customized media setting overrides the FileSpec's ICC. Its relative path is
				// resolved against the folder of the OutputColor file in the job, then made a UNC
				// path and a file URL.
				if (mediaSetting != null) {
					fileSpec.setAttribute(JDF_ATT_RESOURCE_USAGE, FINAL_TARGET_DEVICE);
					fileSpec.setAttribute("DescriptiveName", mediaSetting.getParamICCName());

					File paramICCFolder = new File(
							OutputColorXMLAccessor.getXMLFileFromJOB(mJobName, inOutputColorFileName)
							.getParent());

					String paramICCPath = mediaSetting.getParamICCPath();

					File paramICCFile = new File(paramICCFolder, paramICCPath);
					paramICCPath = UNC.localPathToUNCPathByAdress(paramICCFile.getAbsolutePath());

					try {
						fileSpec.setAttribute(
								JDF_ATT_URL,
								FileUtil.fileToURL(paramICCPath));

					} catch (MalformedURLException e) {
						String message = String.format(
								"CustomizedMediaSetting - FileUtil#fileToURL Failed.[%s]",
								paramICCPath);
						LogOut.ERROR(e, message, "edit_ColorSpaceConversionOp(...)", CLASS_NAME);
						throw new TicketMergeException(
								TicketMergeErrorType.FAILED_TICKET_MERGE, message);
					}
				}

				// Both spot base URLs are set on every side's scr:SpotConversionOption, whatever
				// the operation.
				spotConverterionOption.setAttribute(
						JDF_ATT_JOB_SPOT_BASE_URL, createSpotBaseProfileURL());
				spotConverterionOption.setAttribute(
						JDF_ATT_SYS_SPOT_BASE_URL, createSystemSpotBaseURL());

				// JobSpotURL is set only when the operation is not None. It is the media DB
				// profile's folder (the param ICC's folder for device link plus ICC), or the
				// customized spot profile path as a file URL.
				if (operation != Media.ConvertOperation.None) {

					String jobSpotURLSource = null;

					if (mediaSetting == null) {

						if (convertProfileInfo.isDeviceLinkAndParamICC()) {
							jobSpotURLSource =
									convertProfileFolderPath(inMediaDB, convertProfileInfo.getProfilePath_ParamICC());
						} else {
							jobSpotURLSource = convertProfileFolderPath(
									inMediaDB, convertProfileInfo.getProfilePath());
						}

					} else {

						File paramICCFolder = new File(
								OutputColorXMLAccessor.getXMLFileFromJOB(mJobName, inOutputColorFileName).getParent());

						String spotProfilePath = mediaSetting.getSpotProfilePath();

						File spotProfileFile = new File(paramICCFolder, spotProfilePath);
						spotProfilePath =
								UNC.localPathToUNCPathByAdress(spotProfileFile.getAbsolutePath());

						try {
							jobSpotURLSource = FileUtil.fileToURL(spotProfilePath);

						} catch (MalformedURLException e) {
							String message = String.format(
									"CustomizedMediaSetting - FileUtil#fileToURL Failed.[%s]",
									spotProfilePath);
							LogOut.ERROR(e, message, "edit_ColorSpaceConversionOp(...)", CLASS_NAME);
							throw new TicketMergeException(
									TicketMergeErrorType.FAILED_TICKET_MERGE, message);
						}
					}

					if (jobSpotURLSource != null) {
						spotConverterionOption.setAttribute(
								JDF_ATT_JOB_SPOT_URL, jobSpotURLSource);
					}
				}

				// Each side contributes its operation (with the device link FileSpec inside), then
				// the spot option, then the FileSpec, appended in that order.
				colorSpaceOperation.appendChildResource(deviceLinkFileSpec);

				inColorSpaceConversionParams.appendChildResource(colorSpaceOperation);
				inColorSpaceConversionParams.appendChildResource(spotConverterionOption);
				inColorSpaceConversionParams.appendChildResource(fileSpec);
			}

		} else {

			// Without MediaDBLink the existing elements are kept. They are grouped by side via
			// getUsage, and their URLs are only rewritten from localhost to the configured IP.
			Map<String, RecipeResource> colorSpaceOpMap =
					new HashMap<String, RecipeResource>();

			Map<String, RecipeResource> deviceLinkPropileMap =
					new HashMap<String, RecipeResource>();

			Map<String, RecipeResource> fileSpecMap =
					new HashMap<String, RecipeResource>();

			Map<String, RecipeResource> spotConverterionOptionMap =
					new HashMap<String, RecipeResource>();

			String usage = null;

			// 面ごとにRecipeResourceを分ける
			for (RecipeResource colorSpaceConversionParamsChild : inColorSpaceConversionParams.getChildren()) {
				if ("ColorSpaceConversionOp".equals(colorSpaceConversionParamsChild.getType())) {

					usage = getUsage(colorSpaceConversionParamsChild);
					colorSpaceOpMap.put(usage, colorSpaceConversionParamsChild);

					for (RecipeResource colorSpaceConversionOpChild : colorSpaceConversionParamsChild.getChildren()) {
						if ("FileSpec".equals(colorSpaceConversionOpChild.getType()) == false) {
							continue;
						}

						if (DEVICE_LINK_PROFILE.equals(
								colorSpaceConversionOpChild.getAttribute(JDF_ATT_RESOURCE_USAGE)) == false) {
							continue;
						}

						// Only the DeviceLinkProfile FileSpec inside each operation is recorded
						// for its side. With duplicates, the last one found wins.
						deviceLinkPropileMap.put(usage, colorSpaceConversionOpChild);
					}

				} else if ("FileSpec".equals(colorSpaceConversionParamsChild.getType())) {
					usage = getUsage(colorSpaceConversionParamsChild);
					fileSpecMap.put(usage, colorSpaceConversionParamsChild);

				} else if ("scr:SpotConversionOption".equals(colorSpaceConversionParamsChild.getType())) {
					usage = getUsage(colorSpaceConversionParamsChild);
					spotConverterionOptionMap.put(usage, colorSpaceConversionParamsChild);
				}
			}

			// 面ごとに保存されたリソースをチェックしてプロファイル変換対象のURLがローカルホスト名なら
			// IPアドレスに変換
			Set<String> sideSet = colorSpaceOpMap.keySet();
			// Only sides that have a ColorSpaceConversionOp are visited. A FileSpec or spot option
			// whose side has no operation keeps its localhost URLs.
			for (String side : sideSet) {

				RecipeResource deviceLinkProfile = deviceLinkPropileMap.get(side);
				if (deviceLinkProfile != null) {
					if (deviceLinkProfile.hasAttribute(JDF_ATT_URL)) {
						deviceLinkProfile.setAttribute(
								JDF_ATT_URL,
								convertLocalHostToIPAddress(deviceLinkProfile.getAttribute(JDF_ATT_URL)));
					}
				}

				RecipeResource file = fileSpecMap.get(side);
				if (file != null) {
					if (file.hasAttribute(JDF_ATT_URL)) {
						file.setAttribute(
								JDF_ATT_URL,
								convertLocalHostToIPAddress(file.getAttribute(JDF_ATT_URL)));
					}
				}

				RecipeResource scrSpotConversionOpt = spotConverterionOptionMap.get(side);
				if (scrSpotConversionOpt != null) {
					if (scrSpotConversionOpt.hasAttribute(JDF_ATT_JOB_SPOT_URL)) {
						scrSpotConversionOpt.setAttribute(
							JDF_ATT_JOB_SPOT_URL,
							convertLocalHostToIPAddress(scrSpotConversionOpt.getAttribute(JDF_ATT_JOB_SPOT_URL)));
					}
					if (scrSpotConversionOpt.hasAttribute(JDF_ATT_JOB_SPOT_BASE_URL)) {
						scrSpotConversionOpt.setAttribute(
							JDF_ATT_JOB_SPOT_BASE_URL,
							convertLocalHostToIPAddress(scrSpotConversionOpt.getAttribute(JDF_ATT_JOB_SPOT_BASE_URL)));
					}
					if (scrSpotConversionOpt.hasAttribute(JDF_ATT_SYS_SPOT_BASE_URL)) {
						scrSpotConversionOpt.setAttribute(
							JDF_ATT_SYS_SPOT_BASE_URL,
							convertLocalHostToIPAddress(scrSpotConversionOpt.getAttribute(JDF_ATT_SYS_SPOT_BASE_URL)));
					}
				}
			}
		}
	}

	/**
	 * Immutable result of the workflow lookup: the workflow ID whose settings drive the second
	 * pass, and whether the requesting workflow is flagged for Fanout.
	 */
	private static class WFInfo {

		private final String mWorkflowRefID;
		private final boolean mFanout;

		public WFInfo(String inWorkflowRefID, boolean inFanout) {

			this.mWorkflowRefID = inWorkflowRefID;
			this.mFanout = inFanout;
		}

		public String getWorkflowRefID() {

			return mWorkflowRefID;
		}

		public boolean isFanout() {

			return mFanout;
		}
	}
}
