/*
 * Rewrites the color sections of an editable recipe tree for a test-page ticket. execute() first
 * installs a 1st-CMM ColorSpaceConversionParams with ID CSCP-1, built from the job's input-color
 * settings, then points the Device and scr:DigitalPrintingParams resources at the chosen printer,
 * media and print options, then installs a 2nd-CMM ColorSpaceConversionParams with ID CSCP-2,
 * built from the output-color settings and the printer's MediaDB. Each CMM step appends its
 * resource to the root and relinks every process that ProcessTypeChecker.isNeedCMMProcess accepts.
 * The 1st step's result (true only when scr:UseTarget is present and not "true") flows into the
 * 2nd step's MediaDB profile lookup. postProcess() then copies 2nd-CMM parameters onto each
 * scr:DigitalPrinting process from the earlier process that produced its RunList.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.color;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResourceLink;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.cfw.scope.WrongRecipeElementTypeException;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapOpener;
import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.ofa.media.ConvertProfileInfo;
import jp.co.pelvalix.egleg.ofa.media.Media;
import jp.co.pelvalix.egleg.ofa.media.MediaDB;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.part.OptionParam;
import jp.co.pelvalix.equios.form.jmfrw.part.TestPagePrintParams;
import jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor.InputColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.CustomizedDeviceLinkSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.CustomizedMediaSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OptionParams;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OutputColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TargetColorSpec;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TotalColorSetting;
import jp.co.pelvalix.equios.job.body.nmodel.InputColorXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.OutputColorXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.TotalColorXMLAccessor;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.ProcessTypeChecker;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException.TicketMergeErrorType;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.NMediaDBUtil;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;
import jp.co.pelvalix.swc.plaf.wapi.UNC;
import jp.co.pelvalix.swc.util.FileUtil;

/**
 * <pre>
 * テストチケット生成で使用するチケット色情報を編集する為のクラス.
 * </pre>
 *
 */
public class NTestColorEditor extends BaseColorEditor {
	
	/**
	 * Passed as the class label to every LogOut.ERROR call, next to the per-method name held in
	 * PROCESS_NAME or processName.
	 */
	private static final String CLASS_NAME = "NTestColorEditor";
	
	/**
	 * Matched as a substring of the file name by getProfileURL, not strictly as an extension, so
	 * "a.picc.bak" would also match.
	 */
	private static final String TYPE_PARAMICC = ".picc";
	
	/**
	 * Subfolder of mProfileFolderPath whose URL becomes the JobSpotBaseURL of each new
	 * scr:SpotConversionOption.
	 */
	private static final String SPOT_BASE_FOLDER = "spotbase";
	
	/**
	 * Subfolder of mProfileFolderPath that is both the JobSpotURL and the folder searched for the
	 * .picc profile when a customized media setting applies.
	 */
	private static final String EDIT_FOLDER = "edit";
	
	/**
	 * Option-parameter name whose value keys the customized media and device-link settings and is
	 * put into the MediaDB query to pick a side.
	 */
	private static final String TARGET_SIDES = "TargetSides";
	
	/**
	 * Side key used when a setting or resource covers both sides; it is also the fallback key in
	 * getUsage and in every per-side map lookup.
	 */
	private static final String SIDE_BOTH = "Both";
	
	private static final String SIDE_FRONT = "Front";
	
	private static final String SIDE_BACK = "Back";
	
	/**
	 * Names of print options read from TestPagePrintParams; SPM goes to the MediaDBLink dot gain,
	 * SpeedMode and Resolution to scr:DigitalPrintingParams.
	 */
	private static final String PARAM_SPM = "SPM";
	
	private static final String PARAM_SPEED_MODE = "SpeedMode";
	
	private static final String PARAM_RESOLUTION = "Resolution";
	
	private static final String STANDARD = "Standard";
	
	private static final String DEVICE_LINK = "DeviceLink";
	
	private static final String MEDIA_DB_LINK = "MediaDBLink";
	
	private static final String FINAL_TARGET_DEVICE = "FinalTargetDevice";
	
	private static final String DEVICE_LINK_PROFILE = "DeviceLinkProfile";
	
	/**
	 * ProcessUsage values that separate the two ColorSpaceConversionParams links on a process;
	 * relinking and postProcess match on them exactly.
	 */
	private static final String PROCESS_USAGE_1ST_CMM = "1stCMM";
	
	private static final String PROCESS_USAGE_2ND_CMM = "2ndCMM";
	
	private static final String JDF_NODE_SCR_TONE_CONTROL = "scr:ToneControl";
	
	private static final String JDF_NODE_SCR_DOT_GAIN = "scr:DotGain";
	
	private static final String ATTR_MEDIA_NAME = "MediaName";
	
	private static final String ATTR_SPM = "SPM";
	
	private static final String ATTR_SPEED_MODE = "SpeedMode";
	
	private static final String ATTR_RESOLUTION = "Resolution";
	
	private static final String ATTR_SCR_OUTPUT_PRINTER_NAME = "scr:OutputPrinterName";
	
	private static final String ATTR_RENDERING_INTENT = "RenderingIntent";
	
	private static final String RENDERING_INTENT_PERCEPTUAL = "Perceptual";
	
	private static final String ATTR_PRESERVE_BLACK = "PreserveBlack";
	
	private static final String ATTR_SCR_RGB0002BLACK = "scr:RGB0002Black";
	
	private static final String ATTR_SCR_PRESERVE_PAPER = "scr:PreservePaper";
	
	private static final String ATTR_SCR_PRESERVE_BLACK_ONLY = "scr:PreserveBlackOnly";
	
	private static final String ATTR_SCR_PRESERVE_PURE_COLOR = "scr:PreservePureColor";
	
	/**
	 * Attribute names of scr:SpotConversionOption; the media-link branch fills them with freshly
	 * built URLs, the other branch only rewrites localhost in those that exist.
	 */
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
	
	/**
	 * Set on the destination FileSpec: Job when a CustomizedMediaSetting applies to the side,
	 * System otherwise.
	 */
	private static final String JDF_ATT_SCR_OWNER_TYPE = "scr:OwnerType";
	
	private static final String SCR_OWNER_TYPE_SYSTEM = "System";
	
	private static final String SCR_OWNER_TYPE_JOB = "Job";
	
	private static final String JDF_ATT_FRIENDLY_NAME = "FriendlyName";
	
	/** 使用カラー仕様名. */
	protected final String mColorSpecName;
	
	/** テストページ印刷パラメータ. */
	private final TestPagePrintParams mTestPagePrintParams;
	
	/** Profileフォルダパス. */
	private final String mProfileFolderPath;
	
	/**
	 * コンストラクタ.
	 *
	 * @param inEditableRoot hotFolder情報(editable)
	 * @param inJobRootName File保存ルートフォルダパス
	 * @param inJobName JobID
	 * @param inColorSpecName 使用カラー仕様名
	 * @param inParams テストページ印刷パラメータ
	 * @param inProfileFolderPath Profileフォルダパス
	 */
	public NTestColorEditor(final RecipeRoot inEditableRoot, final String inJobRootName, final String inJobName,
							final String inColorSpecName, final TestPagePrintParams inParams, final String inProfileFolderPath)
		throws IllegalArgumentException {

		// The base class must be built first; the null checks below run after it, so a null
		// argument fails only once the base constructor has returned.
		super(inEditableRoot, inJobRootName, inJobName);

		// All three values are dereferenced later without further checks (name lookups, option
		// lists, folder paths), so they are rejected here.
		if (inColorSpecName == null) {
			throw new IllegalArgumentException("inColorSpecName is null.");
		}
		if (inParams == null) {
			throw new IllegalArgumentException("inParams is null.");
		}
		if (inProfileFolderPath == null) {
			throw new IllegalArgumentException("inProfileFolderPath is null.");
		}

		mColorSpecName = inColorSpecName;
		mTestPagePrintParams = inParams;
		mProfileFolderPath = inProfileFolderPath;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void execute() throws TicketMergeException {

		//1st CMM処理
		boolean isUseTarget = edit_1stCMM();

		// A single NMediaDBUtil serves both the output-setting step and the 2nd CMM step, so both
		// look up the same printer and media through one instance. The order matters: the 1st CMM
		// step must run first because its result is an argument of the 2nd.
		NMediaDBUtil mediaDBUtil = new NMediaDBUtil();

		//ScrDigitalPrintingParams処理
		edit_OutputSetting(mediaDBUtil);

		//2nd CMM処理
		edit_2ndCMM(mediaDBUtil, mTestPagePrintParams.getDeviceName(), mTestPagePrintParams.getMediaType(), isUseTarget);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void postProcess() throws TicketMergeException {

		// Used only as the method label in the error log.
		String processName = "postProcess()";

		// Processes are scanned from last to first, and for each scr:DigitalPrinting process only
		// earlier processes are searched, so the source is the nearest earlier producer of the
		// same RunList.
		RecipeProcess[] processList = mEditableRoot.getProcessChildren();
		for (int processIndex = processList.length - 1; processIndex >= 0; processIndex--) {

			RecipeProcess process = processList[processIndex];

			// Only scr:DigitalPrinting processes receive a copied 2nd-CMM resource; all other
			// process types are skipped.
			if ("scr:DigitalPrinting".equals(process.getType())) {
				//Digital Printing Process

				String runListId = null;
				// The first input link that is both a document link and a RunList link decides
				// which RunList is traced; a process without one is skipped.
				RecipeResourceLink[] links = process.getInputResourceLink();
				for (RecipeResourceLink link : links) {
					if (link.isDocument() && link.isRunListLink()) {
						runListId = link.getRefID();
						break;
					}
				}
				if (runListId == null) {
					continue;
				}

				// Set once a copy has been added; it breaks out of every nested loop, so at most
				// one resource is copied per digital printing process.
				boolean isFind = false;
				// Walks backwards toward the start of the process list, looking for the process
				// whose output RunList has the same ref ID.
				for (int before = processIndex - 1; before >= 0; before--) {

					RecipeProcess beforeProcess = processList[before];

					// The enhanced for below has already taken the output-link array, so the later
					// reassignment of links to the input links does not change which output links
					// are scanned.
					links = beforeProcess.getOutputResourceLink();
					for (RecipeResourceLink link : links) {
						if (!link.isDocument() || !link.isRunListLink()) {
							continue;
						}
						if (!runListId.equals(link.getRefID())) {
							continue;
						}

						//Find RunList
						links = beforeProcess.getInputResourceLink();
						// Within the producing process, only a ColorSpaceConversionParams link
						// whose ProcessUsage is 2ndCMM is followed.
						for (RecipeResourceLink link2 : links) {
							if (!link2.isColorSpaceConversionParamsLink()) {
								continue;
							}
							if (!PROCESS_USAGE_2ND_CMM.equals(link2.getProcessUsage())) {
								continue;
							}

							// The link holds only an ID; the resource itself is found among the
							// process's input resources by matching that ID.
							RecipeResource[] resources = beforeProcess.getInputResource();
							for (RecipeResource resource : resources) {

								if (resource.isColorSpaceConversionParams() && resource.getID().equals(link2.getRefID())) {

									try {
										// Serializing and reparsing yields a separate resource, so
										// the one the producing process keeps is not shared. It
										// receives the ID "<process ID>-Color-Add", which differs
										// for each digital printing process.
										RecipeResource newResource = RecipeMaker.createResourceFromXML(resource.toXMLString());
										//CSCP ID 変更
										newResource.setID(process.getID() + "-Color-Add");
										// The copy is added both as a resource and as an input
										// link with ProcessUsage 2ndCMM, mirroring how the
										// producing process referenced it.
										process.appendResource(newResource);
										process.addResourceLink("ColorSpaceConversionParams",
																newResource.getID(), true, PROCESS_USAGE_2ND_CMM);
									} catch (Exception e) {
										// Any failure in the copy, parse or append ends the whole
										// post-processing with FAILED_TICKET_MERGE.
										String msg = "Failed parse ColorSpaceConversionParams";
										LogOut.ERROR(e, msg, processName, CLASS_NAME);
										throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
									}

									isFind = true;
									break;
								}
							}
							if (isFind) {
								break;
							}
						}
						if (isFind) {
							break;
						}
					}
					if (isFind) {
						break;
					}
				}
			}
		}
	}

	/**
	 * 1st CMM処理
	 *
	 * @return ColorSpaceConversionParamsのscr:UseTarget属性値のNOT
	 * @throws TicketMergeException
	 */
	private boolean edit_1stCMM() throws TicketMergeException {

		// Sets up CSCP-1 from InputColor.xml. The return value is the negation of scr:UseTarget,
		// read with Boolean.valueOf: "true" in any letter case gives false, while "false" or any
		// other text gives true. When the attribute is missing the result stays false.
		final String PROCESS_NAME = "edit_1stCMM()";

		boolean isUseTarget = false;

		// The settings are read from the pool DB using the job root, the job name and the color
		// spec name; a null result stops the merge.
		InputColorSetting setting = loadInputColor();
		if (setting == null) {
			String msg = "Failed load InputColor.xml";
			LogOut.ERROR(msg, PROCESS_NAME, CLASS_NAME);
			throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
		}

		// If the settings carry no ColorSpaceConversionParams, jdfText stays null and is still
		// handed to the parser below.
		String jdfText = null;
		try {
			if (setting.getColorSpaceConversionParams() != null) {
				jdfText = setting.getColorSpaceConversionParams().makeTextElement();
			}
		} catch (IOException e) {
			String msg = "ColorSpaceConversionParams(InputColor.xml) is null";
			LogOut.ERROR(e, msg, PROCESS_NAME, CLASS_NAME);
			throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
		}

		// Fixed ID that the relinking loop below refers to; edit_2ndCMM uses CSCP-2, so the two
		// never collide.
		String cscpId = "CSCP-1";

		RecipeResource cscp = null;
		try {
			JdfMapOpener opener = new JdfMapOpener();
			// Parse failures with the wrong element type become FAILED_TICKET_MERGE.
			cscp = opener.parseRecipeResource(jdfText);
		} catch (WrongRecipeElementTypeException e) {
			String msg = "Failed add ColorSpaceConversionParam";
			LogOut.ERROR(e, msg, PROCESS_NAME, CLASS_NAME);
			throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
		}

		// When the parsed element is a wrapper and not the ColorSpaceConversionParams, its first
		// child is taken as the parameters.
		if (!cscp.isColorSpaceConversionParams()) {
			cscp = cscp.getChildren()[0];
		}

		//Change ID
		cscp.setID(cscpId);
		// scr:PresetName records the color spec name this editor was built with.
		cscp.setAttribute("scr:PresetName", mColorSpecName);

		if (cscp.hasAttribute(JDF_ATT_SCR_USE_TARGET)) {
			String useTargetText = cscp.getAttribute(JDF_ATT_SCR_USE_TARGET);
			// Example: "TRUE" gives isTmp true and the method returns false; "no" gives isTmp
			// false and the method returns true.
			boolean isTmp = Boolean.valueOf(useTargetText);
			isUseTarget = !isTmp;

			// Only when UseTarget is true is the target profile from TotalColor.xml loaded and
			// applied; a missing TotalColor.xml then stops the merge.
			if (isTmp) {

				TotalColorSetting totalColor = loadTotalColor();
				if (totalColor == null) {
					String msg = "Filaied load TotalColor.xml";
					LogOut.ERROR(msg, PROCESS_NAME, CLASS_NAME);
					throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
				}

				TargetColorSpec colorSpec = totalColor.getTargetColorSpec();
				RecipeResource[] resources = cscp.getChildren();
				// Only the first FileSpec child takes the target profile path, with localhost
				// replaced by the configured IP; any later FileSpec children keep their URLs.
				for (int i = 0; i < resources.length; i++) {

					RecipeResource child = resources[i];
					if (!child.isFileSpec()) {
						continue;
					}

					child.setAttribute(JDF_ATT_URL, convertLocalHostToIPAddress(colorSpec.getProfileFilePath()));
					break;
				}
			}
		}

		//ColorSpaceConversionOp/FileSpec Edit
		boolean isOK = updateColorSpaceInfo(cscp);
		// updateColorSpaceInfo reports failures as false and does not throw, so the failure is
		// turned into an exception here.
		if (!isOK) {
			String msg = "Failed edit ColorSpaceConversionOp/FileSpec";
			LogOut.ERROR(msg, PROCESS_NAME, CLASS_NAME);
			throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
		}

		// The resource must be added to the root before processes link to it by the ID CSCP-1.
		mEditableRoot.appendResource(cscp);

		RecipeProcess[] processList = mEditableRoot.getProcessChildren();

		for (int process = 0; process < processList.length; process++) {

			RecipeProcess activeProcess = processList[process];
			// Only processes that ProcessTypeChecker reports as needing CMM are relinked; the
			// others keep their links.
			if (!ProcessTypeChecker.isNeedCMMProcess(activeProcess)) {
				continue;
			}

			// Per process, at most one existing 1stCMM link is removed together with the input
			// resource it refers to; the link to CSCP-1 is then added even when the process had no
			// such link.
			RecipeResourceLink[] linkList = activeProcess.getInputResourceLink();
			for (int link = 0; link < linkList.length; link++) {

				RecipeResourceLink activeLink = linkList[link];
				if (!activeLink.isColorSpaceConversionParamsLink() ||
					!PROCESS_USAGE_1ST_CMM.equals(activeLink.getProcessUsage())) {
					continue;
				}

				//Remove 1st CMM
				String resId = activeLink.getRefID();
				// Only the first input resource whose ID matches is removed, and then the search
				// stops.
				RecipeResource[] resourceList = activeProcess.getInputResource();
				for (int res = 0; res < resourceList.length; res++) {

					RecipeResource activeRes = resourceList[res];
					if (resId.equals(activeRes.getID())) {
						activeRes.remove();
						break;
					}
				}

				activeLink.remove();
				break;
			}

			//Add 1st CMM
			activeProcess.addResourceLink("ColorSpaceConversionParams",
										  cscpId, true, PROCESS_USAGE_1ST_CMM);
		}

		// Passed unchanged by execute() to edit_2ndCMM as inIsUseTarget.
		return isUseTarget;
	}

	/**
	 * 各Profile情報の編集
	 *
	 * @param colorSpaceParams ColorSpaceConversionParams
	 * @return boolean true - 正常終了
	 */
	private boolean updateColorSpaceInfo(final RecipeResource colorSpaceParams) {

		try {
			// Only FileSpec nodes that are grandchildren under a ColorSpaceConversionOp are
			// rewritten; FileSpec nodes directly under the parameters are left as they are.
			RecipeResource[] list = colorSpaceParams.getChildren();
			for (int i = 0; i < list.length; i++) {

				RecipeResource child = list[i];

				if (child.isColorSpaceConversionOp()) {

					RecipeResource[] children = child.getChildren();
					for (int j = 0; j < children.length; j++) {
						RecipeResource grandson = children[j];
						if (grandson.isFileSpec()) {
							//FileSpecのURL属性のlocalhostをIPアドレスに変換する
							grandson.setAttribute(JDF_ATT_URL, convertLocalHostToIPAddress(grandson.getAttribute(JDF_ATT_URL)));
						}
					}
				}
			}

		} catch (Exception e) {
			// Any exception is logged and reported as false, leaving the caller to decide whether
			// to abort; edit_1stCMM does abort.
			LogOut.ERROR(e, "Failed edit ColorSpaceConversionOp.", "updateColorSpaceInfo(RecipeResource)", CLASS_NAME);
			return false;
		}

		return true;
	}

	/**
	 * 出力設定(Device, scr:DigitalPrintingParams)の編集
	 *
	 * @param inMediaDBUtil NMediaDBUtil
	 * @throws TicketMergeException
	 */
	private void edit_OutputSetting(final NMediaDBUtil inMediaDBUtil) throws TicketMergeException {

		final String PROCESS_NAME = "edit_OutputSetting(NMediaDBUtil)";

		// The device name and media type both select the media record and are reused below as the
		// Device FriendlyName and the new media node's type.
		String printerName = mTestPagePrintParams.getDeviceName();
		String mediaType = mTestPagePrintParams.getMediaType();

		// A missing printer and media pair is reported as MEDIA_NOT_FOUND, not as a general merge
		// failure.
		Media media = inMediaDBUtil.searchMedia(printerName, mediaType);
		if (media == null) {
			String msg = String.format("Printer:[%s], Media:[%s] Not Found", printerName, mediaType);
			LogOut.ERROR(msg, PROCESS_NAME, CLASS_NAME);
			throw new TicketMergeException(TicketMergeErrorType.MEDIA_NOT_FOUND, msg);
		}

		// The media group comes from the print params, while the media kind comes from the MediaDB
		// record found above.
		String mediaGroup = mTestPagePrintParams.getMediaGroup();
		String mediaKind = media.getMediaKind();

		String speedMode = null;
		String resolution = null;

		//印刷オプションを取得する
		OptionParam[] optionList = mTestPagePrintParams.getOptionParams();
		// When an option appears more than once, the last value read wins for SpeedMode and
		// Resolution; options that are absent leave the values null.
		for (int opt = 0; opt < optionList.length; opt++) {

			OptionParam active = optionList[opt];

			if (PARAM_SPEED_MODE.equals(active.getName())) {
				speedMode = active.getValue();

			} else if (PARAM_RESOLUTION.equals(active.getName())) {
				resolution = active.getValue();
			}
		}

		//DigitalPrintingMedia設定
		RecipeProcess[] processList = mEditableRoot.getProcessChildren();
		// Every process's input resources are edited, not only those that need CMM.
		for (int process = 0, processLen = processList.length; process < processLen; process++) {

			RecipeProcess activeProcess = processList[process];

			//入力リソース中のMediaリソースを編集する
			RecipeResource[] resourceList = activeProcess.getInputResource();
			for (int res = 0; res < resourceList.length; res++) {

				RecipeResource activeRes = resourceList[res];

				// Any exception while editing a resource aborts the whole step with
				// FAILED_TICKET_MERGE.
				try {
					final String typeName = activeRes.getType();
					// The Device resource only has its FriendlyName set to the printer name;
					// nothing else about it changes.
					if ("Device".equals(typeName)) {
						activeRes.setAttribute(JDF_ATT_FRIENDLY_NAME, printerName);

					} else if ("scr:DigitalPrintingParams".equals(typeName)) {
						// Null values are skipped so that options absent from the test page keep
						// the ticket's existing SpeedMode and Resolution.
						if (speedMode != null) {
							activeRes.setAttribute(ATTR_SPEED_MODE, speedMode);
						}
						if (resolution != null) {
							activeRes.setAttribute(ATTR_RESOLUTION, resolution);
						}

						//既存Mediaリソースを削除する
						RecipeResource mediaResource =
							RecipeMaker.searchResource(activeRes.getChildren(), "Media");
						// The Media child found by RecipeMaker.searchResource is removed before a
						// new one is appended, so the new node does not sit next to the old one.
						if (mediaResource != null) {
							mediaResource.remove();
						}

						//新しいMediaリソースを生成、追加する
						RecipeResource newMediaResource = null;

						// The last two arguments are passed as null.
						newMediaResource = inMediaDBUtil.createMediaNode_AttributeMap(media, mediaGroup, mediaKind,
																					  mediaType, null, null);

						// The new media node is appended as a child of scr:DigitalPrintingParams,
						// taking the place of the one removed above.
						activeRes.appendChildResource(newMediaResource);
					}
				} catch (Exception e) {
					String msg = "Edit Failed.";
					LogOut.ERROR(e, msg, PROCESS_NAME, CLASS_NAME);
					throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
				}
			}
		}
	}

	/**
	 * 2ndCMM処理
	 *
	 * @param inMediaDBUtil Media検索用
	 * @param inPrinterName プリンタ機
	 * @param inMediaType メディア種類
	 * @param inIsUseTarget 1stCMMのscr:UseTarget属性値のNOT
	 * @throws TicketMergeException
	 */
	private void edit_2ndCMM(final NMediaDBUtil inMediaDBUtil, final String inPrinterName,
							 final String inMediaType, final boolean inIsUseTarget) throws TicketMergeException {

		final String PROCESS_NAME = "edit_2ndCMM(NMediaDBUtil, String, String, boolean)";

		// The OutputColor.xml folder is named by the print params, so different test pages can
		// read different output settings.
		OutputColorSetting output = loadOutputColor();
		if (output == null) {
			String msg = "Failed load OutputColor.xml";
			LogOut.ERROR(msg, PROCESS_NAME, CLASS_NAME);
			throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
		}

		// All option parameters are copied into a map, with later duplicates overwriting earlier
		// ones, and later used as the base of every MediaDB profile query.
		Map<String, String> optionParams = new HashMap<String, String>();
		String spm = null;
		OptionParam[] params = mTestPagePrintParams.getOptionParams();
		// If SPM appears more than once, the last value wins; when absent it stays null and no SPM
		// attribute is written.
		for (OptionParam param : params) {
			optionParams.put(param.getName(), param.getValue());
			if (PARAM_SPM.equals(param.getName())) {
				spm = param.getValue();
			}
		}

		//ColorSpaceConversionParams (2ndCMM)
		RecipeResource cscp = null;
		// Fixed ID used by the relinking loop below and matched by ProcessUsage 2ndCMM in
		// postProcess.
		String cscpId = "CSCP-2";
		try {
			if (output.getColorSpaceConversionParams() == null) {
				String msg = "OutputColor.xml \uff1aColorSpaceConversionParams (2ndCMM) Not Found";
				LogOut.ERROR(msg, PROCESS_NAME, CLASS_NAME);
				throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
			}

			// The parsed XML is a wrapper; its first child is taken as the
			// ColorSpaceConversionParams.
			cscp = RecipeMaker.createResourceFromXML(output.getColorSpaceConversionParams().makeTextElement()).getChildren()[0];
			//Change ID
			cscp.setID(cscpId);
		} catch (IOException e) {
			String msg = "OutputColor.xml \uff1aColorSpaceConversionParams (2ndCMM) Not Found";
			LogOut.ERROR(e, msg, PROCESS_NAME, CLASS_NAME);
			throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
		} catch (Exception e) {
			String msg = "ColorSpaceConversionParams (2ndCMM) failed JDF Convert.";
			LogOut.ERROR(e, msg, PROCESS_NAME, CLASS_NAME);
			throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
		}

		// The dot-gain edit must run before the ColorSpaceConversionOp edit because it returns the
		// MediaDB that the op edit queries for profiles.
		cscp.setAttribute(ATTR_SCR_OUTPUT_PRINTER_NAME, inPrinterName);

		//ColorSpaceConversionParams/ScrDotGain
		MediaDB mediaDB = edit_ScrDotGain(cscp, inMediaDBUtil, inPrinterName, inMediaType, spm);

		//ColorSpaceConversionParams/ColorSpaceConversionOp
		edit_ColorSpaceConversionOp2(cscp, mediaDB, inMediaType, optionParams, output, inIsUseTarget);

		//add new
		mEditableRoot.appendResource(cscp);

		// Same relinking as for the 1st CMM: per CMM process, one old 2ndCMM link and the resource
		// it refers to are removed, and a link to CSCP-2 is added.
		RecipeProcess[] processList = mEditableRoot.getProcessChildren();

		for (int process = 0; process < processList.length; process++) {

			RecipeProcess activeProcess = processList[process];
			if (!ProcessTypeChecker.isNeedCMMProcess(activeProcess)) {
				continue;
			}

			RecipeResourceLink[] linkList = activeProcess.getInputResourceLink();
			for (int link = 0; link < linkList.length; link++) {

				RecipeResourceLink activeLink = linkList[link];
				if (!activeLink.isColorSpaceConversionParamsLink() ||
					!PROCESS_USAGE_2ND_CMM.equals(activeLink.getProcessUsage())) {
					continue;
				}

				//Remove 2nd CMM
				String resId = activeLink.getRefID();
				RecipeResource[] resourceList = activeProcess.getInputResource();
				for (int res = 0; res < resourceList.length; res++) {

					RecipeResource activeRes = resourceList[res];
					if (resId.equals(activeRes.getID())) {
						activeRes.remove();
						break;
					}
				}

				activeLink.remove();
				break;
			}

			//Add 2nd CMM
			activeProcess.addResourceLink("ColorSpaceConversionParams",
										  cscpId, true, PROCESS_USAGE_2ND_CMM);
		}
	}

	/**
	 * ColorSpaceConversionParams/ScrDotGain編集
	 */
	private MediaDB edit_ScrDotGain(final RecipeResource colorSpaceConversionParams, final NMediaDBUtil inMediaDBUtil,
									final String inPrinterName, final String inMediaType, final String inSPM)
		throws TicketMergeException {

		final String PROCESS_NAME = "edit_ScrDotGain(RecipeResource, MediaDB, String, String, String)";

		// Stays null unless some scr:DotGain child has Operation MediaDBLink; with several such
		// children, the MediaDB of the last one is returned.
		MediaDB cachePath = null;

		//ScrDotGain属性取得
		RecipeResource[] children = colorSpaceConversionParams.getChildren();
		// Only direct scr:DotGain children are examined; other children are left for the op edit.
		for (int child = 0; child < children.length; child++) {

			RecipeResource active = children[child];
			if (!JDF_NODE_SCR_DOT_GAIN.equals(active.getType())) {
				continue;
			}

			String operation = active.getAttribute(JDF_ATT_OPERATION);
			// A MediaDBLink dot gain is pointed at the printer's MediaDB XML file and told which
			// media and SPM to use, in place of keeping its original URL.
			if (MEDIA_DB_LINK.equals(operation)) {

				cachePath = inMediaDBUtil.getMediaDB(inPrinterName);

				// The MediaDB XML's absolute local path is converted to a UNC path by address and
				// then to a file URL, so the URL does not depend on the local drive.
				String mediaDBPath = UNC.localPathToUNCPathByAdress(cachePath.getMediaDBXMLFile().getAbsolutePath());
				try {
					active.setAttribute(JDF_ATT_URL, FileUtil.fileToURL(mediaDBPath));
				} catch (MalformedURLException e) {
					String msg = String.format("FileUtil#fileToURL Failed.[%s]", mediaDBPath);
					LogOut.ERROR(e, msg, PROCESS_NAME, CLASS_NAME);
					throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
				}
				// The media type from the print params becomes MediaName.
				active.setAttribute(ATTR_MEDIA_NAME, inMediaType);
				//SPM
				if (inSPM != null) {
					active.setAttribute(ATTR_SPM, inSPM);
				}

			} else if (active.hasAttribute(JDF_ATT_URL)) {
				// Any other dot gain with a URL only has localhost replaced by the configured IP
				// address.
				String oldUrl = active.getAttribute(JDF_ATT_URL);
				//localhost to IPAddress.
				active.setAttribute(JDF_ATT_URL, convertLocalHostToIPAddress(oldUrl));
			}
		}

		// May be null; the caller passes it on to edit_ColorSpaceConversionOp2.
		return cachePath;
	}

	/**
	 * ColorSpaceConversionParams/ColorSpaceConversionOp編集
	 */
	private void edit_ColorSpaceConversionOp2(final RecipeResource colorSpaceConversionParams, final MediaDB mediaDB,
											  final String inMediaType, final Map<String, String> optionParams,
											  final OutputColorSetting outputColorSetting, final boolean inIsUseTarget)
		throws TicketMergeException {

		// Both flags come from ColorSpaceConversionOp children; if there are several, the last op
		// read decides them.
		boolean isMediaLink = false;
		boolean graySW = false;

		//ToneControl URL Edit & get GraySW, Link Type
		RecipeResource[] children = colorSpaceConversionParams.getChildren();
		// First pass: reads the op's mode and gray switch and rewrites localhost in any non-empty
		// scr:ToneControl URL.
		for (int child = 0; child < children.length; child++) {

			RecipeResource activeRes = children[child];

			if ("ColorSpaceConversionOp".equals(activeRes.getType())) {

				String type = activeRes.getAttribute(JDF_ATT_SCR_MODE);
				// Mode MediaDBLink selects the rebuild branch below; any other mode only has URLs
				// rewritten.
				isMediaLink = MEDIA_DB_LINK.equals(type);

				type = activeRes.getAttribute(JDF_ATT_SCR_GRAY_SW);
				// Boolean.parseBoolean gives true only for "true" in any letter case, so a missing
				// attribute means false.
				graySW = Boolean.parseBoolean(type);

			} else if (JDF_NODE_SCR_TONE_CONTROL.equals(activeRes.getType())) {
				String url = activeRes.getAttribute(JDF_ATT_URL);
				if ((url != null) && (url.length() > 0)) {
					//localhost to IPAddress.
					String convertedUrl = convertLocalHostToIPAddress(url);
					activeRes.setAttribute(JDF_ATT_URL, convertedUrl);
				}
			}
		}

		// MediaDBLink mode discards the existing op layout and rebuilds one set of op, spot option
		// and destination FileSpec per side, taking profiles from the MediaDB.
		if (isMediaLink) {
			//MediaLink Edit
			RecipeResource colorSpaceConversionOp = null;

			// Second pass over a fresh child array, since the first pass did not change the
			// structure.
			children = colorSpaceConversionParams.getChildren();
			for (int child = 0; child < children.length; child++) {

				RecipeResource activeRes = children[child];

				if ("ColorSpaceConversionOp".equals(activeRes.getType())) {

					//Remove DeviceLinkProfile before append(ColorSpaceConversionOp)
					RecipeResource[] list = activeRes.getChildren();
					// DeviceLinkProfile FileSpec children are removed from the template op,
					// because each rebuilt copy gets its own.
					for (int i = 0; i < list.length; i++) {

						RecipeResource active = list[i];
						if (!"FileSpec".equals(active.getType()) ||
							!DEVICE_LINK_PROFILE.equals(active.getAttribute(JDF_ATT_RESOURCE_USAGE))) {
							continue;
						}

						active.remove();
					}

					// The last ColorSpaceConversionOp met becomes the template that is copied for
					// each side, and it is detached from the parameters.
					colorSpaceConversionOp = activeRes;
					//Remove before append
					activeRes.remove();

				} else if ("FileSpec".equals(activeRes.getType())) {

					// Top-level FileSpec and scr:SpotConversionOption children are removed because
					// one of each is appended again per side.
					activeRes.remove();

				} else if ("scr:SpotConversionOption".equals(activeRes.getType())) {

					activeRes.remove();
				} else {
					//Ignore
				}
			}

			// Customized media settings are keyed by their first TargetSides value; a later
			// setting with the same side replaces an earlier one in the map.
			Map<String, CustomizedMediaSetting> mediaSettingMap = new HashMap<String, CustomizedMediaSetting>();
			CustomizedMediaSetting[] array = outputColorSetting.toArrayCustomizedMediaSetting();
			if (array != null) {

				CustomizedMediaSetting active;
				for (int i = 0; i < array.length; i++) {

					active = array[i];

					// A setting without a TargetSides parameter is not put into the map and so is
					// never used.
					OptionParams[] paramArray = active.toArrayOptionParams();
					for (int j = 0; j < paramArray.length; j++) {

						OptionParams o = paramArray[j];
						if (TARGET_SIDES.equals(o.getName())) {
							String key = o.getValue();
							mediaSettingMap.put(key, active);
							break;
						}
					}
				}
			}

			// Built the same way as the media-setting map; any entry at all switches every side to
			// device-link mode below.
			Map<String, CustomizedDeviceLinkSetting> deviceLinkMap = new HashMap<String, CustomizedDeviceLinkSetting>();

			CustomizedDeviceLinkSetting[] array2 = outputColorSetting.toArrayCustomizedDeviceLinkSetting();
			CustomizedDeviceLinkSetting active3;
			if (array2 != null) {
				for (int i = 0; i < array2.length; i++) {

					active3 = array2[i];

					OptionParams[] paramArray = active3.toArrayOptionParams();
					for (int j = 0; j < paramArray.length; j++) {

						OptionParams o = paramArray[j];
						if (TARGET_SIDES.equals(o.getName())) {
							String key = o.getValue();
							deviceLinkMap.put(key, active3);
							break;
						}
					}
				}
			}

			// True whenever at least one customized device-link setting has a TargetSides value,
			// whatever the MediaDB says about the operation.
			boolean isDeviceLinkLink = (deviceLinkMap.size() > 0);

			Map<String, ConvertProfileInfo> profileInfoMap = new HashMap<String, ConvertProfileInfo>();
			// The query map starts from all print options; TargetSides is added or overwritten for
			// each side being tried.
			Map<String, String> paramMap = new HashMap<String, String>(optionParams);
			ConvertProfileInfo info;
			//Request.BOTH
			paramMap.put(TARGET_SIDES, SIDE_BOTH);
			try {
				info = mediaDB.getConvertProfileInfo(inMediaType, paramMap, graySW, inIsUseTarget);
				profileInfoMap.put(SIDE_BOTH, info);
			} catch (OfaException e) {
				//none
			}
			//Request.FRONT or Request.BACK
			if (profileInfoMap.size() == 0) {

				// Front and Back are tried only if Both failed, and each is kept if found, so the
				// map ends up holding Both alone, or one or both of Front and Back.
				try {
					paramMap.put(TARGET_SIDES, SIDE_FRONT);
					info = mediaDB.getConvertProfileInfo(inMediaType, paramMap, graySW, inIsUseTarget);
					profileInfoMap.put(SIDE_FRONT, info);
				} catch (OfaException e) {
					//none
				}

				try {
					paramMap.put(TARGET_SIDES, SIDE_BACK);
					info = mediaDB.getConvertProfileInfo(inMediaType, paramMap, graySW, inIsUseTarget);
					profileInfoMap.put(SIDE_BACK, info);
				} catch (OfaException e) {
					//none
				}
			}

			// No profile for any side is reported as MEDIA_NOT_FOUND, with the MediaDB name, the
			// media and every option except TargetSides logged.
			if (profileInfoMap.size() == 0) {

				paramMap.remove(TARGET_SIDES);

				StringBuffer buffer = new StringBuffer();
				buffer.append("-------------------------------------------------------------\n");
				buffer.append("Profile Information (MediaDB) is None.....\n");
				buffer.append(String.format("    MediaDBName[%s]\n", mediaDB.getName()));
				buffer.append(String.format("    MediaName  [%s]\n", inMediaType));
				Set<Entry<String, String>> set = paramMap.entrySet();
				Iterator<?> iter = set.iterator();
				while (iter.hasNext()) {

					Entry e = (Entry) iter.next();
					buffer.append(String.format("    OptionParam  [%s, %s]\n", e.getKey(), e.getValue()));
				}
				buffer.append("-------------------------------------------------------------\n");

				String msg = buffer.toString();
				LogOut.ERROR(msg, "edit_ColorSpaceConversionOp(...)", CLASS_NAME);
				throw new TicketMergeException(TicketMergeErrorType.MEDIA_NOT_FOUND, msg);
			}

			// The query map is no longer needed once the profiles are in profileInfoMap.
			paramMap.clear();
			paramMap = null;

			Set<String> keySet = null;
			// Sides come from the customized media settings when there are any, otherwise from the
			// sides that have MediaDB profiles. Example: no settings and profiles for Front and
			// Back give two iterations.
			if (mediaSettingMap.size() == 0) {
				keySet = profileInfoMap.keySet();
			} else {
				keySet = mediaSettingMap.keySet();
			}

			Iterator<String> iterator = keySet.iterator();
			while (iterator.hasNext()) {

				String key = iterator.next();

				// A side without its own profile uses the Both profile.
				info = profileInfoMap.get(key);
				if (info == null) {
					info = profileInfoMap.get(SIDE_BOTH);
				}

				// A side without its own media setting uses the Both setting; a null setting
				// leaves the MediaDB profile as the destination.
				CustomizedMediaSetting setting = mediaSettingMap.get(key);
				if (setting == null) {
					setting = mediaSettingMap.get(SIDE_BOTH);
				}

				//FileSpec(Distination)のOwnerTypeを設定
				RecipeResource distinationFileSpec = null;
				// The destination FileSpec is owned by the job when a customized media setting
				// applies, otherwise by the system.
				try {
					distinationFileSpec = RecipeMaker.createResource("FileSpec");
					distinationFileSpec.setAttribute(JDF_ATT_SCR_OWNER_TYPE,
													 setting == null ? SCR_OWNER_TYPE_SYSTEM : SCR_OWNER_TYPE_JOB);
				} catch (Exception e) {
					StringBuffer buffer = new StringBuffer();
					buffer.append("Failed create RecipeResource(FileSpec).");

					String msg = buffer.toString();
					LogOut.ERROR(e, msg, "edit_ColorSpaceConversionOp(...)", CLASS_NAME);
					throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
				}

				//ColorSpaceConversionOp生成
				RecipeResource colorSpaceConversionOpWk = null;
				try {
					// Each side gets its own copy of the template op, made by an XML round trip,
					// so the attribute edits below stay on that side.
					colorSpaceConversionOpWk = RecipeMaker.createResourceFromXML(colorSpaceConversionOp.toXMLString());

				} catch (Exception e) {
					StringBuffer buffer = new StringBuffer();
					buffer.append("Failed create RecipeResource(ColorSpaceConversionOp).");

					String msg = buffer.toString();
					LogOut.ERROR(e, msg, "edit_ColorSpaceConversionOp(...)", CLASS_NAME);
					throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
				}

				//FileSpec(DeviceLinkProfile)生成
				RecipeResource deviceLinkFileSpec = null;
				try {
					// A DeviceLinkProfile FileSpec is created for every side and appended to the
					// op copy below, even when the operation turns out to be ParamICC or None.
					deviceLinkFileSpec = RecipeMaker.createResource("FileSpec");
					deviceLinkFileSpec.setAttribute(JDF_ATT_RESOURCE_USAGE, DEVICE_LINK_PROFILE);
				} catch (Exception e) {
					StringBuffer buffer = new StringBuffer();
					buffer.append("Failed create RecipeResource(ColorSpaceConversionOp/FileSpec).");

					String msg = buffer.toString();
					LogOut.ERROR(e, msg, "edit_ColorSpaceConversionOp(...)", CLASS_NAME);
					throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
				}

				//SpotConversionOption生成
				RecipeResource scrSpotConversionOption = null;
				try {
					// One spot conversion option per side, filled with the three spot folder URLs
					// below.
					scrSpotConversionOption = RecipeMaker.createResource("scr:SpotConversionOption");
				} catch (Exception e) {
					StringBuffer buffer = new StringBuffer();
					buffer.append("Failed create RecipeResource(ColorSpaceConversionOp/scr:SpotConverionOption).");

					String msg = buffer.toString();
					LogOut.ERROR(e, msg, "edit_ColorSpaceConversionOp(...)", CLASS_NAME);
					throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
				}

				// For Both, the four new nodes carry no Usage attribute, which getUsage also reads
				// as Both. For Front or Back, the side name becomes the Usage attribute.
				if (SIDE_BOTH.equals(key)) {
					colorSpaceConversionOpWk.removeAttribute(JDF_ATT_USAGE);
					deviceLinkFileSpec.removeAttribute(JDF_ATT_USAGE);
					distinationFileSpec.removeAttribute(JDF_ATT_USAGE);
					scrSpotConversionOption.removeAttribute(JDF_ATT_USAGE);

				} else {
					colorSpaceConversionOpWk.setAttribute(JDF_ATT_USAGE, key);
					deviceLinkFileSpec.setAttribute(JDF_ATT_USAGE, key);
					distinationFileSpec.setAttribute(JDF_ATT_USAGE, key);
					scrSpotConversionOption.setAttribute(JDF_ATT_USAGE, key);
				}

				// The MediaDB's conversion operation chooses among the device-link, ParamICC and
				// no-conversion layouts.
				Media.ConvertOperation type = info.getConvertOperaton();

				//DeviceLink (MediaDB or CustomizedDeviceLinkSetting)
				if ((type == Media.ConvertOperation.DeviceLink) || isDeviceLinkLink) {

					//ColorSpaceConversionOp/Attribute
					colorSpaceConversionOpWk.setAttribute(JDF_ATT_OPERATION, true);
					// Device-link mode fixes the rendering intent to Perceptual and turns every
					// black, paper and pure-color preservation flag off.
					colorSpaceConversionOpWk.setAttribute(JDF_ATT_SCR_PROFILE_TYPE, DEVICE_LINK);
					//RenderingIntent
					colorSpaceConversionOpWk.setAttribute(ATTR_RENDERING_INTENT, RENDERING_INTENT_PERCEPTUAL);
					//PreserveBlack
					colorSpaceConversionOpWk.setAttribute(ATTR_PRESERVE_BLACK, false);
					//RGB0002Black
					colorSpaceConversionOpWk.setAttribute(ATTR_SCR_RGB0002BLACK, false);
					//PreservePaper
					colorSpaceConversionOpWk.setAttribute(ATTR_SCR_PRESERVE_PAPER, false);
					//PreserveBlackOnly
					colorSpaceConversionOpWk.setAttribute(ATTR_SCR_PRESERVE_BLACK_ONLY, false);
					//PreservePureColor
					colorSpaceConversionOpWk.setAttribute(ATTR_SCR_PRESERVE_PURE_COLOR, false);

					// A customized device-link setting takes precedence over the MediaDB profile
					// as the device-link file.
					if (isDeviceLinkLink) {

						// Like the media settings, a side without its own
						// CustomizedDeviceLinkSetting entry uses the Both entry.
						CustomizedDeviceLinkSetting s = deviceLinkMap.get(key);
						// A side without its own device-link setting uses the Both entry, the same
						// fallback as for media settings.
						if (s == null) {
							s = deviceLinkMap.get(SIDE_BOTH);
						}
						// Name and URL come from the customized setting; only the URL has
						// localhost replaced, since it is already a URL or path given in the
						// setting.
						deviceLinkFileSpec.setAttribute("DescriptiveName", s.getDeviceLinkName());
						deviceLinkFileSpec.setAttribute(JDF_ATT_URL, convertLocalHostToIPAddress(s.getDeviceLinkPath()));

					} else {

						//ColorSpaceConversionOp/FileSpec(DeviceLinkProfile)/Attribute
						//DescriptiveName
						deviceLinkFileSpec.setAttribute("DescriptiveName", info.getProfileName());
						//URL
						deviceLinkFileSpec.setAttribute(JDF_ATT_URL, convertProfilePath(mediaDB, info.getProfilePath()));
					}
					//ResourceUsage
					deviceLinkFileSpec.setAttribute(JDF_ATT_RESOURCE_USAGE, DEVICE_LINK_PROFILE);

					// When the MediaDB pairs the device link with a ParamICC profile, the
					// destination FileSpec becomes the final target device with that profile.
					if (info.isDeviceLinkAndParamICC()) {

						//Attribute
						//ResourceUsage
						distinationFileSpec.setAttribute(JDF_ATT_RESOURCE_USAGE, FINAL_TARGET_DEVICE);

						distinationFileSpec.setAttribute("DescriptiveName", info.getProfileName_ParamICC());
						distinationFileSpec.setAttribute(JDF_ATT_URL, convertProfilePath(mediaDB, info.getProfilePath_ParamICC()));
					}

				} else if (type == Media.ConvertOperation.ParamICC) {
					//DeviceParamICC

					//ColorSpaceConversionOp
					colorSpaceConversionOpWk.setAttribute(JDF_ATT_OPERATION, true);
					//ProfileType
					colorSpaceConversionOpWk.setAttribute(JDF_ATT_SCR_PROFILE_TYPE, STANDARD);

					//FileSpec(Distination)
					//Attribute
					//DescriptiveName
					distinationFileSpec.setAttribute("DescriptiveName", info.getProfileName());
					//URL
					distinationFileSpec.setAttribute(JDF_ATT_URL, convertProfilePath(mediaDB, info.getProfilePath()));
					//ResourceUsage
					distinationFileSpec.setAttribute(JDF_ATT_RESOURCE_USAGE, FINAL_TARGET_DEVICE);

				} else if (type == Media.ConvertOperation.None) {
					//Operation
					colorSpaceConversionOpWk.setAttribute(JDF_ATT_OPERATION, false);
				}

				//Insert
				if (setting != null) {

					//FileSpec(Distination)のResourceUsage
					distinationFileSpec.setAttribute(JDF_ATT_RESOURCE_USAGE, FINAL_TARGET_DEVICE);
					//FileSpec(Distination)のDescriptiveName
					distinationFileSpec.setAttribute("DescriptiveName",
													 setting.getParamICCName());

					// A customized media setting overrides any destination chosen above: the file
					// is the first name containing .picc in the profile edit folder, and the URL
					// is null when the folder has no such file.
					try {
						distinationFileSpec.setAttribute(JDF_ATT_URL,
														 getProfileURL(mProfileFolderPath + File.separator + EDIT_FOLDER, TYPE_PARAMICC));

					} catch (MalformedURLException e) {
						String msg = String.format("ProfileURL search Failed.[%s]", mProfileFolderPath + File.separator + EDIT_FOLDER);
						LogOut.ERROR(e, msg, "edit_ColorSpaceConversionOp(...)", CLASS_NAME);
						throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
					}
				}

				//ScrSpotConversionOption
				//JobSpotBaseURL
				scrSpotConversionOption.setAttribute(JDF_ATT_JOB_SPOT_BASE_URL, createJobSpotBaseProfileURL());
				//SystemSpotBaseURL
				scrSpotConversionOption.setAttribute(JDF_ATT_SYS_SPOT_BASE_URL, createSystemSpotBaseURL());
				//JobSpotURL
				scrSpotConversionOption.setAttribute(JDF_ATT_JOB_SPOT_URL, createJobSpotProfileURL());

				//Append(ColorSpaceConversionParams)
				colorSpaceConversionOpWk.appendChildResource(deviceLinkFileSpec);
				// Order of appending: the op copy with its device-link FileSpec, then the spot
				// option, then the destination FileSpec, one group per side.
				colorSpaceConversionParams.appendChildResource(colorSpaceConversionOpWk);
				colorSpaceConversionParams.appendChildResource(scrSpotConversionOption);
				colorSpaceConversionParams.appendChildResource(distinationFileSpec);
			}

		} else {

			// Without MediaDBLink mode the structure is kept; children are only indexed by Usage
			// so that URLs can be rewritten side by side.
			Map<String, RecipeResource> colorSpaceConversionOpMap = new HashMap<String, RecipeResource>();
			Map<String, RecipeResource> deviceLinkMap = new HashMap<String, RecipeResource>();
			Map<String, RecipeResource> fileSpecMap = new HashMap<String, RecipeResource>();
			Map<String, RecipeResource> spotConversionOptionMap = new HashMap<String, RecipeResource>();

			children = colorSpaceConversionParams.getChildren();
			// Nodes sharing the same Usage value overwrite each other in these maps, so only the
			// last of each type per side is rewritten.
			for (int i = 0; i < children.length; i++) {

				RecipeResource child = children[i];

				if ("ColorSpaceConversionOp".equals(child.getType())) {

					// A missing or empty Usage counts as Both.
					String key = getUsage(child);
					colorSpaceConversionOpMap.put(key, child);

					RecipeResource[] list = child.getChildren();
					for (int j = 0; j < list.length; j++) {
						RecipeResource active = list[j];
						if ("FileSpec".equals(active.getType()) &&
							DEVICE_LINK_PROFILE.equals(active.getAttribute(JDF_ATT_RESOURCE_USAGE))) {

							// Only a FileSpec marked DeviceLinkProfile directly under the op is
							// indexed as that side's device link.
							deviceLinkMap.put(key, active);
						}
					}

				} else if ("FileSpec".equals(child.getType())) {

					// Top-level FileSpec nodes are indexed by their own Usage.
					fileSpecMap.put(getUsage(child), child);
				} else if ("scr:SpotConversionOption".equals(child.getType())) {

					spotConversionOptionMap.put(getUsage(child), child);

				} else {
					//Ignore
				}
			}

			// Only sides that have an op are visited; a FileSpec or spot option whose Usage has no
			// matching op keeps its URLs.
			Set<String> set = colorSpaceConversionOpMap.keySet();
			Iterator<String> iter = set.iterator();
			while (iter.hasNext()) {

				String key = iter.next();

				//URL Edit
				RecipeResource deviceLinkFileSpec = deviceLinkMap.get(key);
				// Each URL-bearing node of the side only has localhost replaced by the configured
				// IP; missing nodes or attributes are skipped.
				if (deviceLinkFileSpec != null) {
					if (deviceLinkFileSpec.hasAttribute(JDF_ATT_URL)) {
						String oldUrl = deviceLinkFileSpec.getAttribute(JDF_ATT_URL);
						//localhost to IPAddress.
						deviceLinkFileSpec.setAttribute(JDF_ATT_URL, convertLocalHostToIPAddress(oldUrl));
					}
				}

				RecipeResource fileSpec = fileSpecMap.get(key);
				if (fileSpec != null) {
					if (fileSpec.hasAttribute(JDF_ATT_URL)) {
						String oldUrl = fileSpec.getAttribute(JDF_ATT_URL);
						//localhost to IPAddress.
						fileSpec.setAttribute(JDF_ATT_URL, convertLocalHostToIPAddress(oldUrl));
					}
				}

				// All three spot URLs, when present, are rewritten in the same way.
				RecipeResource spotConversionOption = spotConversionOptionMap.get(key);
				if (spotConversionOption != null) {
					//JobSpotURL
					if (spotConversionOption.hasAttribute(JDF_ATT_JOB_SPOT_URL)) {
						String oldUrl = spotConversionOption.getAttribute(JDF_ATT_JOB_SPOT_URL);
						//localhost to IPAddress.
						spotConversionOption.setAttribute(JDF_ATT_JOB_SPOT_URL, convertLocalHostToIPAddress(oldUrl));
					}
					//JobSpotBaseURL
					if (spotConversionOption.hasAttribute(JDF_ATT_JOB_SPOT_BASE_URL)) {
						String oldUrl = spotConversionOption.getAttribute(JDF_ATT_JOB_SPOT_BASE_URL);
						//localhost to IPAddress.
						spotConversionOption.setAttribute(JDF_ATT_JOB_SPOT_BASE_URL, convertLocalHostToIPAddress(oldUrl));
					}
					//SystemSpotBaseURL
					if (spotConversionOption.hasAttribute(JDF_ATT_SYS_SPOT_BASE_URL)) {
						String oldUrl = spotConversionOption.getAttribute(JDF_ATT_SYS_SPOT_BASE_URL);
						//localhost to IPAddress.
						spotConversionOption.setAttribute(JDF_ATT_SYS_SPOT_BASE_URL, convertLocalHostToIPAddress(oldUrl));
					}
				}
			}
		}
	}

	/**
	 * May return null; edit_1stCMM treats null as a load failure.
	 */
	private InputColorSetting loadInputColor() {

		return InputColorXMLAccessor.readFromPoolDB(mJobRootName, mJobName, mColorSpecName);
	}

	/**
	 * Read only when the 1st CMM's scr:UseTarget is true; null is treated as a failure there.
	 */
	private TotalColorSetting loadTotalColor() {

		return TotalColorXMLAccessor.readFromPoolDB(mJobRootName, mJobName);
	}

	/**
	 * The folder name comes from the print params; null is treated as a failure by edit_2ndCMM.
	 */
	private OutputColorSetting loadOutputColor() {

		return OutputColorXMLAccessor.readFromPoolDB(mJobRootName, mJobName, mTestPagePrintParams.getOutputColorXMLFolderName());
	}

	/**
	 * Usageの取得
	 *
	 * @param inRecipeResource ColorSpaceConversionOpリソース
	 * @return Usage属性値
	 */
	private String getUsage(final RecipeResource inRecipeResource) {

		// Both is the default, covering a missing, null or empty Usage.
		String key = SIDE_BOTH;

		// Example: Usage "Front" gives "Front", Usage "" gives "Both", no Usage attribute gives
		// "Both".
		if (inRecipeResource.hasAttribute(JDF_ATT_USAGE)) {
			key = inRecipeResource.getAttribute(JDF_ATT_USAGE);
			if (key == null) {
				key = SIDE_BOTH;
			}
			if (key.length() == 0) {
				key = SIDE_BOTH;
			}

		}

		return key;
	}

	/**
	 * Lists the folder and returns the UNC file URL of the first name that contains inSuffix
	 * anywhere, or null when none does. The order comes from File.list, which is not guaranteed,
	 * so with several .picc files the choice is not fixed.
	 */
	private String getProfileURL(final String inFolderPath, final String inSuffix) throws MalformedURLException {
		boolean isFind = false;
		String fileName = null;

		// File.list returns null when the path is not a readable directory; the loop then gets no
		// array to iterate over.
		File spofbase = new File(inFolderPath);
		String[] files = spofbase.list();
		for (int i = 0; i < files.length; i++) {
			fileName = files[i];
			// lastIndexOf at or above zero means the suffix occurs somewhere in the name, not
			// necessarily at its end.
			int index = fileName.lastIndexOf(inSuffix);
			if (index >= 0) {
				isFind = true;
				break;
			}
		}

		if (!isFind) {
			return null;
		}

		// The folder path and the chosen name are joined and turned into a UNC file URL.
		return convertLocalToURL(inFolderPath + File.separator + fileName);
	}

	/**
	 * URL of the spotbase subfolder under the profile folder; a malformed URL stops the merge.
	 */
	private String createJobSpotBaseProfileURL() throws TicketMergeException {

		final String PROCESS_NAME = "createJobSpotBaseProfileURL()";

		// File(parent, child) joins the two with the platform separator.
		File spotBase = new File(mProfileFolderPath, SPOT_BASE_FOLDER);
		try {
			return convertLocalToURL(spotBase.getAbsolutePath());
		} catch (MalformedURLException e) {
			String msg = "JobSpotBaseProfile URL Converter:" + spotBase.getAbsolutePath();
			LogOut.ERROR(msg, PROCESS_NAME, CLASS_NAME);
			throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
		}
	}

	/**
	 * URL of the edit subfolder under the profile folder, the same folder getProfileURL searches
	 * for .picc files.
	 */
	private String createJobSpotProfileURL() throws TicketMergeException {

		final String PROCESS_NAME = "createJobSpotProfileURL()";

		File edit = new File(mProfileFolderPath, EDIT_FOLDER);
		try {
			return convertLocalToURL(edit.getAbsolutePath());
		} catch (MalformedURLException e) {
			String msg = "JobSpotProfile URL Converter:" + edit.getAbsolutePath();
			LogOut.ERROR(msg, PROCESS_NAME, CLASS_NAME);
			throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
		}
	}

	/**
	 * Builds the system spot base as two separators, the configured IP, one separator, then the
	 * shared spot path; with a backslash separator this forms a UNC path to this host.
	 */
	private String createSystemSpotBaseURL() throws TicketMergeException {

		final String PROCESS_NAME = "createSystemSpotBaseURL()";

		String spotbase = File.separator + File.separator + FlcConfigMap.getIPAdress() + File.separator + SystemFolderStructure.getSharedSptbPath();
		try {
			return FileUtil.fileToURL(spotbase);
		} catch (MalformedURLException e) {
			String msg = String.format("FileUtil#fileToURL Failed.[%s]", spotbase);
			LogOut.ERROR(e, msg, PROCESS_NAME, CLASS_NAME);
			throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
		}
	}

	/**
	 * ProfilePathの変換
	 */
	private String convertProfilePath(final MediaDB inMediaDB, final String inProfilePath) throws TicketMergeException {

		final String PROCESS_NAME = "convertProfilePath()";

		// Profile paths from the MediaDB are read as relative to the folder that holds the MediaDB
		// XML file.
		File file = new File(inMediaDB.getMediaDBXMLFile().getParent());
		try {
			// An absolute inProfilePath is used as it stands, since File(parent, child) does not
			// prefix the parent then.
			File profile = new File(file, inProfilePath);

			// The canonical form resolves ".." and "." segments before the UNC conversion.
			// Example: a MediaDB in C:\db and profile "..\p\x.icc" give C:\p\x.icc.
			String uncPath = UNC.localPathToUNCPathByAdress(profile.getCanonicalFile().getAbsolutePath());
			return FileUtil.fileToURL(uncPath);

		} catch (MalformedURLException e) {
			String msg = String.format("FileUtil#fileToURL Failed.[%s][%s]", file.getAbsolutePath(), inProfilePath);
			LogOut.ERROR(e, msg, PROCESS_NAME, CLASS_NAME);
			throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
		} catch (IOException e) {
			String msg = String.format("File#getCanonicalFile Failed.[%s][%s]", file.getAbsolutePath(), inProfilePath);
			LogOut.ERROR(e, msg, PROCESS_NAME, CLASS_NAME);
			throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
		}
	}

	/**
	 * localhost to IPAddress.
	 */
	private String convertLocalHostToIPAddress(final String inUrl) {

		// Null and empty inputs are returned unchanged, so callers may pass optional attribute
		// values directly.
		if (inUrl == null) {
			return inUrl;
		}

		if (inUrl.length() == 0) {
			return inUrl;
		}

		String addr = inUrl;

		String localHost = "localhost";
		// The match is case-sensitive, so "LOCALHOST" is not replaced.
		if (addr.indexOf(localHost) != -1) {

			int index = addr.indexOf(localHost);
			addr = addr.substring(0, index) + FlcConfigMap.getIPAdress() + addr.substring(index + localHost.length());
			return addr;
		}

		return inUrl;
	}

	/**
	 * Same two steps as the dot-gain and profile paths: a local path becomes a UNC path by
	 * address, then a file URL.
	 */
	private String convertLocalToURL(final String inPath) throws MalformedURLException {

		String uncPath = UNC.localPathToUNCPathByAdress(inPath);

		return FileUtil.fileToURL(uncPath);
	}
}
