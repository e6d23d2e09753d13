/*
 * Edits the recipe tree held in mEditableRoot for a job's input color. execute runs three steps in
 * a fixed order: it rebuilds the first CMM ColorSpaceConversionParams from the document's input
 * color setting, replaces the second CMM params with a default output color setting, and appends
 * to the ColorPool the job colors it lacks. All three steps change the same root in place, using
 * mJobName from the base class, and the first step also uses mFileName. Each failure is logged and
 * rethrown as a TicketMergeException of type FAILED_TICKET_MERGE, so later steps never run and
 * edits already made stay in the tree.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.color;

import com.heidelberg.JDFLib.resource.process.JDFColor;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.DataFormatException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeColorPool;
import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResourceLink;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.cfw.scope.WrongRecipeElementTypeException;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapOpener;
import jp.co.pelvalix.equios.form.file.color.ColorInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor.InputColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OutputColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TargetColorSpec;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TotalColorSetting;
import jp.co.pelvalix.equios.job.body.nmodel.DocListXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.InputColorXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.OutputColorXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.TotalColorXMLAccessor;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.ProcessTypeChecker;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException.TicketMergeErrorType;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.ProxyColorValueGetter;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;

/**
 *
 * InputColor.xml 変更クラス。
 *
 * <p>
 * 変更点
 * <ul>
 * <li> 1st CMM Process について、ColorSpaceConversionParmas の追加 (InputTicket)
 * <li> 1st CMM Process について、ColorSpaceConversionParmas のリンク追加 (InputTicket)
 * <li> 2nd CMM Process について、ColorSpaceConversionParmas の置換
 * <li> ColorPool に NTicket サーバの有効なカラー情報列の追加
 * </ul>
 * </p>
 *
 */
public class InputColorEditor extends BaseColorEditor {

	/** クラス名(for　log) */
	private static final String CLASS_NAME = "InputColorEditor";

	/** 1st CMM 識別子 */
	private static final String PROCESS_USAGE_1ST_CMM = "1stCMM";

	/** 2nd CMM 識別子 */
	private static final String PROCESS_USAGE_2ND_CMM = "2ndCMM";

	/** インプットファイル名*/
	private final String mFileName;

	/**
	 * コンストラクター。
	 *
	 * @param editableRoot
	 *            編集対象 RecipeRoot
	 * @param jobName
	 *            対象JOB名
	 * @param ticketName
	 *            出力ファイル名
	 * @param inFileName
	 *            インプットファイル名
	 * @throws IllegalArgumentException
	 *             <code>inFileName</code>がnullの場合
	 */
	public InputColorEditor(RecipeRoot editableRoot, String jobName, String ticketName,
			String inFileName) throws IllegalArgumentException {
		super(editableRoot, jobName, ticketName);

		// The check runs after super, so the base class has already received its arguments. Only
		// null is rejected here; an empty name is kept and later used as the DocSummary lookup key
		// in edit1stColorConversionParams.
		if (inFileName == null) {
			throw new IllegalArgumentException("inFileName is null.");
		}
		this.mFileName = inFileName;
	}

	/**
	 * 編集実行。
	 * <ul>
	 * <li> 1st CMM ColorSpaceConversionParams の追加
	 * <li> 2nd CMM ColorSpaceConversionParams の変更
	 * <li> ColorPool に NTicket サーバのカラー列を追加
	 * </ul>
	 * @throws TicketMergeException
	 */
	@Override
	public void execute() throws TicketMergeException {
		// 1st CMM ColorSpaceConversionParams の追加
		edit1stColorConversionParams();
		// 2nd CMM ColorSpaceConversionParams の変更
		edit2ndColorConversionParams();
		// ColorPool に NTicketサーバのカラー列を追加
		editColorPool();
	}

	/**
	 * ColorPool に NTicket サーバの有効なカラー情報列を追加。<br/>
	 * ColorPool にすでに存在するカラー名は削除する。
	 *
	 * @throws TicketMergeException
	 */
	private void editColorPool() throws TicketMergeException {

		//ColorPool #Resource 取得
		RecipeColorPool colorPool = null;

		// Only the first root resource for which isColorPool is true is used, because the break
		// after the conversion ends the scan.
		RecipeResource[] rootResources = mEditableRoot.getResources();
		for (int index = 0; index < rootResources.length; ++index) {
			RecipeResource target = rootResources[index];
			if (!target.isColorPool()) {
				continue;
			}

			try {
				colorPool = target.toColorPool();
			} catch (WrongRecipeElementTypeException e) {
				LogOut.ERROR(e, "RecipeResource#toColorPool() error.", "editColorPool()", CLASS_NAME);
				throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, "Failed edit ColorPool");
			}

			break;
		}

		// colorPool is still null only when no root resource reports isColorPool, and the merge
		// cannot go on without a pool.
		if (colorPool == null) {
			String errorMsg = "ColorPool is null.";
			LogOut.ERROR(errorMsg, "editColorPool()", CLASS_NAME);
			throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, errorMsg);
		}

		//既存の ColorName のリスト(RecipeColorPool)
		Set<String> existColorNameSet = new HashSet<String>();

		// The Name attributes of the existing colors go into a set, so a name that appears more
		// than once is removed from the job color map only once.
		JDFColor[] listColor = colorPool.getAllColor();
		for (int colorCount = 0; colorCount < listColor.length; ++colorCount) {
			existColorNameSet.add(listColor[colorCount].getAttribute("Name"));
		}

		//NTicketServer のカラー情報
		Map<String, ColorInfo> lpquoteServerColorInfoMap = new ProxyColorValueGetter(mJobName).getJOB_ColorInfo();

		//すでに ColorPool に存在するものは、除く。
		for (String existColorName : existColorNameSet) {
			// A name already in the pool keeps the pool's value. For example, a pool holding A and
			// B and a job map holding B and C ends up with only C appended.
			lpquoteServerColorInfoMap.remove(existColorName);
		}

		for (Entry<String, ColorInfo> entry : lpquoteServerColorInfoMap.entrySet()) {

			String key = entry.getKey();
			ColorInfo value = entry.getValue();
			try {
				// Colors appended before a DataFormatException stay in the pool when the exception
				// aborts the merge.
				colorPool.appendColor(key, value.getColorCMYKValueString(), "");
			} catch (DataFormatException e) {
				LogOut.ERROR(e, "RecipeColorPool#appendColor() error.", "editColorPool()", CLASS_NAME);
				throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, "Failed edit ColorPool");
			}
		}
	}


	/**
	 * ColorSpaceConversion のFileSpec URL更新<br/>
	 * FileSpec の URL に含まれる localhost を
	 * NTicketStation のIPアドレスに置換。
	 *
	 * @param colorpoolResource
	 * @return 成否(Exception時はfalseを返す)
	 */
	private boolean updateColorSpaceInfo(RecipeResource colorpoolResource) {
		// Any exception in the walk, including a FileSpec without a URL attribute, is turned into
		// false; the caller then decides to throw.
		try {
			// ColorSpaceConversionOp Resource
			RecipeResource[] resources = colorpoolResource.getChildren();

			// The walk goes two levels down: children that are ColorSpaceConversionOp, and then
			// their FileSpec children.
			for (int index = 0; index < resources.length; ++index) {
				RecipeResource resource = resources[index];
				if (!resource.isColorSpaceConversionOp()) {
					continue;
				}
				// FileSpec Resource
				RecipeResource[] fileSpecs = resource.getChildren();
				for (int count = 0; count < fileSpecs.length; ++count) {
					RecipeResource fileSpec = fileSpecs[count];

					if (!fileSpec.isFileSpec()) {
						continue;
					}
					String urlAttr = fileSpec.getAttribute("URL");
					String findStr = "localhost";

					// Only the first "localhost" is replaced. For example, "x/localhost/y" becomes
					// "x/" followed by the configured IP address and then "/y"; a URL without it
					// is left unchanged.
					if (urlAttr.indexOf(findStr) != -1) {
						int index1 = urlAttr.indexOf(findStr);
						String urlAttr1 = urlAttr.substring(0, index1) +
						FlcConfigMap.getIPAdress() +
								urlAttr.substring(index1 + findStr.length());
						fileSpec.setAttribute("URL", urlAttr1);
					}
				}
			}
			return true;

		} catch (Exception e) {
			LogOut.ERROR(e, "Failed update ColorSpaceConversionOp.",
					"updateColorSpaceInfo(RecipeResource)", CLASS_NAME);
			return false;
		}
	}

	/**
	 * 1st CMM cmyk_colorspaceconversionparams を編集
	 * @throws TicketMergeException
	 */
	private void edit1stColorConversionParams() throws TicketMergeException {
		//DocList 取得
		DocList docList = DocListXMLAccessor.readFromJOB(mJobName);

		if (docList == null) {
			String errorMsg = "Failed load DocList.xml";
			LogOut.ERROR(errorMsg, "edit1stColorConversionParams()", CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, errorMsg);
		}

		//DocSummary 取得
		DocSummary docSummary =
				DocListXMLAccessor.searchDocSummary(docList, mFileName);

		if (docSummary == null) {
			String errorMsg = "DocSummary[" + mFileName + "]is null";
			LogOut.ERROR(errorMsg, "edit1stColorConversionParams()", CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, errorMsg);
		}

		//InputColor 設定ファイル名
		String inputColorSetFileName = docSummary.getSettingFilePath();

		// If the document has no setting file path, the method returns early, leaving the first
		// CMM params and their links untouched.
		if (inputColorSetFileName == null
				|| inputColorSetFileName.length() == 0) {

			return;
		}

		//InputColor(Ticket)
		InputColorSetting inputColorSetting = null;

		//InputColor.xml
		inputColorSetting =
				InputColorXMLAccessor.readFromJOB(mJobName, inputColorSetFileName);

		if (inputColorSetting == null) {
			String errorMsg = "Failed load InputColor.xml";
			LogOut.ERROR(errorMsg, "edit1stColorConversionParams()", CLASS_NAME);

			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, errorMsg);
		}


		// Params text taken from the input color setting has priority; the branch further down
		// falls back to the XML of the existing resource only when the setting has none.
		String ColorSpaceConversionParamsElementText = null;

		try {
			if (inputColorSetting.getColorSpaceConversionParams() != null) {

				ColorSpaceConversionParamsElementText = inputColorSetting.getColorSpaceConversionParams().makeTextElement();
			}
		} catch (IOException e) {
			String errorMsg = "ColorSpaceConversionParams(InputColor.xml) is null";
			LogOut.ERROR(e, errorMsg, "edit1stColorConversionParams()", CLASS_NAME);

			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, errorMsg);
		}

		//既存設定削除、ID取得(default:  ID = "CSCP-1")
		RecipeResource oldXML = null;
		// This ID is used only when the first process has no ColorSpaceConversionParams input
		// resource to take an ID from.
		String oldID = "CSCP-1";


		//Process取得(1st Color Convert プロセス)
		RecipeProcess colorConvertProcess = mEditableRoot.getProcessChildren()[0];

		// Only the first process child is examined. If it is not an input process, nothing is
		// removed and oldID keeps its default.
		if (ProcessTypeChecker.isInputProcess(colorConvertProcess)) {

			RecipeResource[] inputResources = colorConvertProcess.getInputResource();

			// Both branches remove the first existing params resource and keep its ID. The else
			// branch also keeps that resource's XML so it can be parsed and re-added.
			if (ColorSpaceConversionParamsElementText != null) {
				//ColorSpaceConversionParamsRecipe 削除
				for (int index = 0; index < inputResources.length; ++index) {
					RecipeResource resource = inputResources[index];
					if (resource.isColorSpaceConversionParams()) {
						oldXML = resource;
						oldID = oldXML.getID();
						oldXML.remove();
						break;
					}
				}
			} else {
				//保存用
				for (int index = 0; index < inputResources.length; ++index) {
					RecipeResource resource = inputResources[index];
					if (resource.isColorSpaceConversionParams()) {
						oldXML = resource;
						oldID = oldXML.getID();
						ColorSpaceConversionParamsElementText = oldXML.toXMLString();
						oldXML.remove();
						break;
					}
				}
			}
		}


		// This happens when the setting supplied no params and the first process had no params
		// resource to fall back on.
		if (ColorSpaceConversionParamsElementText == null) {
			String errorMsg = "ColorSpaceConversionParams not found";
			LogOut.ERROR(errorMsg, "edit1stColorConversionParams()", CLASS_NAME);

			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, errorMsg);
		}

		RecipeResource newXML = null;

		//Resource作成
		try {
			newXML = new JdfMapOpener().parseRecipeResource(ColorSpaceConversionParamsElementText);
		} catch (WrongRecipeElementTypeException e1) {
			String errorMsg = "Failed add ColorSpaceConversionParam";
			LogOut.ERROR(e1, errorMsg, "edit1stColorConversionParams()", CLASS_NAME);

			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, errorMsg);
		}

		//ID は、既存値を利用
		RecipeResource colorConversionParam;

		// The parsed text may be a wrapping element; in that case its first child is taken as the
		// params resource.
		if (!newXML.isColorSpaceConversionParams()) {
			colorConversionParam = newXML.getChildren()[0];
		} else {
			colorConversionParam = newXML;
		}

		// Reusing the removed resource's ID keeps existing links with that RefID pointing at the
		// new resource. PresetName records which setting file it came from.
		colorConversionParam.setID(oldID);
		colorConversionParam.setAttribute("scr:PresetName",
				inputColorSetFileName);


		//TargetColorSpace 設定
		if (colorConversionParam.hasAttribute("scr:UseTarget")
				&& Boolean.valueOf(colorConversionParam.getAttribute("scr:UseTarget"))) {

			// This is reached only when scr:UseTarget exists and Boolean.valueOf reads it as true,
			// which is the text "true" in any letter case.
			TotalColorSetting totalColorSetting =
					TotalColorXMLAccessor.readFromJOB(mJobName);

			if (totalColorSetting == null) {
				String errorMsg = "Filaied load TotalColor.xml";
				LogOut.ERROR(errorMsg,
						"edit1stColorConversionParams()", CLASS_NAME);

				throw new TicketMergeException(
						TicketMergeErrorType.FAILED_TICKET_MERGE, errorMsg);
			}

			//TargetColorSpec
			TargetColorSpec targetColorSpec =
					totalColorSetting.getTargetColorSpec();


			//FileSpec
			RecipeResource[] resources = colorConversionParam.getChildren();

			// Only the first FileSpec child gets its URL set: the target profile path, with its
			// first "localhost" replaced by the configured IP address.
			for (int index = 0; index < resources.length; ++index) {

				RecipeResource resource = resources[index];
				if (resource.isFileSpec()) {
					String findStr = "localhost";
					String IPAdress =
							targetColorSpec.getProfileFilePath();

					if (IPAdress.indexOf(findStr) != -1) {
						int index1 = IPAdress.indexOf(findStr);
						IPAdress =
								IPAdress.substring(0, index1) +
								FlcConfigMap.getIPAdress() +
								IPAdress.substring(index1 + findStr.length());
					}

					resource.setAttribute("URL", IPAdress);
					break;
				}
			}
		}

		//ColorSpaceConversionOp に含まれる IPアドレス情報の更新
		if (!updateColorSpaceInfo(colorConversionParam)) {
			String errorMsg =
					"Failed edit ColorSpaceConversionOp/FileSpec";
			LogOut.ERROR(errorMsg, "edit1stColorConversionParams()", CLASS_NAME);

			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, errorMsg);
		}

		//ChildRecipe 追加
		mEditableRoot.appendResource(colorConversionParam);

		/**
		 * InputProcess : Link 追加
		 */

		RecipeProcess[] processes = mEditableRoot.getProcessChildren();
		// An input process gets a link to oldID only if none of its links already refers to it.
		// Each CMM process gets a 1stCMM-usage link with no check of its existing links.
		for (int index = 0; index < processes.length; ++index) {

			RecipeProcess process = processes[index];
			if (ProcessTypeChecker.isInputProcess(process)) {
				//InputProcess
				boolean isFound = false;

				RecipeResourceLink[] resourceLinks = process.getInputResourceLink();
				for (int count = 0; count < resourceLinks.length; ++count) {
					RecipeResourceLink resourceLink = resourceLinks[count];

					// A link counts as existing only when it is a params link and its RefID equals
					// oldID.
					if (!resourceLink.isColorSpaceConversionParamsLink() ||
							!oldID.equals(resourceLink.getRefID())) {

						continue;
					}

					isFound = true;
					break;
				}

				if (!isFound) {
					// リンク追加
					process.addResourceLink("ColorSpaceConversionParams", oldID, true);
				}
			} else if (ProcessTypeChecker.isNeedCMMProcess(process)) {
				//CMM Process
				process.addResourceLink("ColorSpaceConversionParams",
						oldID, true, PROCESS_USAGE_1ST_CMM);
			}
		}
	}

	/**
	 * 2nd CMM ColorSpaceConversionParams を編集する。
	 *
	 * <p>
	 * 変更点
	 * <li> 2nd CMM Process について、ColorSpaceConversionParmas の変更
	 * </p>
	 *
	 * @throws TicketMergeException
	 */
	private void edit2ndColorConversionParams() throws TicketMergeException {

		// This flag records whether any process passed isNeedCMMProcess; without one, the default
		// setting is not loaded at all.
		boolean isCMMExist = false;

		//CMM Process を探し、2nd CMM 部分を削除。
		RecipeProcess[] processes = mEditableRoot.getProcessChildren();

		// For each CMM process, only the first params link with 2ndCMM usage is handled. The input
		// resource whose ID matches the link's RefID is removed first, and then the link itself.
		for (int index = 0; index < processes.length; ++index) {
			RecipeProcess process = processes[index];

			if (!ProcessTypeChecker.isNeedCMMProcess(process)) {
				continue;
			}
			isCMMExist = true;

			RecipeResourceLink[] resourceLinks = process.getInputResourceLink();
			for (int linkIndex = 0; linkIndex < resourceLinks.length; ++linkIndex) {
				RecipeResourceLink resourceLink = resourceLinks[linkIndex];
				if (!resourceLink.isColorSpaceConversionParamsLink()
						|| !PROCESS_USAGE_2ND_CMM.equals(resourceLink
								.getProcessUsage())) {
					continue;

				}
				String refID = resourceLink.getRefID();

				RecipeResource[] resourceChildren = process.getInputResource();
				for (int resIndex = 0; resIndex < resourceChildren.length; ++resIndex) {
					RecipeResource resource = resourceChildren[resIndex];

					// The match is by ID among the process's input resources. If no resource
					// matches, only the link is removed.
					if (!refID.equals(resource.getID())) {
						continue;

					}
					resource.remove();
					break;
				}
				resourceLink.remove();

				break;
			}
		}

		// Without a CMM process, the second CMM step ends after the scan above, which in that case
		// has removed nothing.
		if (!isCMMExist) {
			return;
		}

		OutputColorSetting defOutputColor =
				OutputColorXMLAccessor.readFrom_InputTicket_Default_2ndCMM();

		if (defOutputColor == null) {

			String errorMsg =
					"Failed load Default 2ndCMM OutputColor.xml";
			LogOut.ERROR(errorMsg,
					"edit2ndColorConversionParams()", CLASS_NAME);

			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, errorMsg);
		}


		RecipeResource colorConversionParams;
		// The same fixed ID is given to the new resource and to the link added to every CMM
		// process below, so the links resolve to it.
		String resourceID = "CSCP-2";

		//Resource作成
		try {
			// A default setting with no ColorSpaceConversionParams is reported as an error instead
			// of producing a resource.
			if (defOutputColor.getColorSpaceConversionParams() == null) {
				//OutputColor.xml にSampleレシピが存在しない場合。
				String errorMsg =
						"OutputColor.xml ：ColorSpaceConversionParams (2ndCMM) Not Found";
				LogOut.ERROR(errorMsg,
						"edit2ndColorConversionParams()", CLASS_NAME);

				throw new TicketMergeException(
						TicketMergeErrorType.FAILED_TICKET_MERGE, errorMsg);
			}

			String ccsParam = defOutputColor.getColorSpaceConversionParams().makeTextElement();

			RecipeResource ccsParamsResource = RecipeMaker.createResourceFromXML(ccsParam);

			// Unlike the first CMM path, the first child of the created resource is always taken
			// as the params element, with no type check.
			colorConversionParams = ccsParamsResource.getChildren()[0];

			colorConversionParams.setID(resourceID);
		} catch (IOException e) {
			//ColorSpaceConversionParams (2ndCMM) Not Found
			String errorMsg =
					"OutputColor.xml ：ColorSpaceConversionParams (2ndCMM) Not Found";
			LogOut.ERROR(e, errorMsg,
					"edit2ndColorConversionParams()", CLASS_NAME);

			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, errorMsg);
		} catch (Exception e) {
			//ColorSpaceConversionParams (2ndCMM) failed JDF Convert.
			String errorMsg = "ColorSpaceConversionParams (2ndCMM) failed JDF Convert.";
			LogOut.ERROR(e, errorMsg,
					"edit2ndColorConversionParams()", CLASS_NAME);

			throw new TicketMergeException(
					TicketMergeErrorType.FAILED_TICKET_MERGE, errorMsg);
		}

		//ChildResource 追加
		mEditableRoot.appendResource(colorConversionParams);

		/**
		 * CMM Process : Link 追加
		 */
		RecipeProcess[] processes1 = mEditableRoot.getProcessChildren();
		// Every CMM process gets a 2ndCMM-usage link to resourceID, which replaces the single
		// 2ndCMM link removed from it in the loop above.
		for (int index = 0; index < processes1.length; ++index) {

			RecipeProcess process = processes1[index];
			if (!ProcessTypeChecker.isNeedCMMProcess(process)) {
				continue;
			}
			//CMM Process
			process.addResourceLink("ColorSpaceConversionParams", resourceID,
					true, PROCESS_USAGE_2ND_CMM);
		}
	}

}
