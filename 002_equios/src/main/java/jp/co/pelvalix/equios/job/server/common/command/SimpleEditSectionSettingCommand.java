/*
 * Applies section edits, sent as string parameter rows, to a job. Each row becomes a per-section
 * setting, and the job's files are locked through GKServlet so that edits go to temporary copies.
 * An OutputWorkflowCtrl built from the temporary product data then deletes sections, imports
 * output workflows, resizes pages, numbers pages, renumbers branches and rebuilds imposition and
 * the cover. After flushing, the optional job XML is rewritten and an Update request commits the
 * temporary copies; any failure after locking unlocks instead. settingFromCreateJob follows the
 * same lock, edit, flush and update path but only sets a binding direction. getTargetMap, doLock,
 * doUpdate and doUnlock share one target map whose iteration order pairs each entry with the path
 * arrays sent and received.
 */
package jp.co.pelvalix.equios.job.server.common.command;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.ofa.sysinfo.AppSetInfo;
import jp.co.pelvalix.egleg.stuff.config.SystemMainConfig;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.NombreSettingModel;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WebDavJobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.logic.ImpositionUpdateException;
import jp.co.pelvalix.equios.job.body.logic.OutputWorkflowCtrl;
import jp.co.pelvalix.equios.job.body.logic.eqimp.SectionJobImpDiff;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModel;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.XMLManagerForOptionalJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.nmodel.JobXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.ProductXMLAccessor;
import jp.co.pelvalix.equios.job.wing.sei.simpleEdit.command.section.JobDataDeleter;
import jp.co.pelvalix.equios.job.wing.sei.simpleEdit.command.section.OutputWFImporter;
import jp.co.pelvalix.equios.job.wing.sei.simpleEdit.command.section.SimpleEditImpUpdateSetting;
import jp.co.pelvalix.equios.job.wing.sei.simpleEdit.command.section.model.SectionPageSizeSetting;
import jp.co.pelvalix.equios.job.wing.sei.simpleEdit.command.section.model.SectionSetting;
import jp.co.pelvalix.equios.job.wing.sei.simpleEdit.command.section.model.TargetInfo;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.FolderTreeUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Simple Edit セクション機能について Command Class
 */
public class SimpleEditSectionSettingCommand extends SimpleEditCommandBase {
	/** クラス名 */
	public static final String CLASS_NAME = "SimpleEditSectionSettingCommand";

	/** 処理対象File/Folderを一意に表すキー:XMLJob*/
	private final String TARGET_KEY_XML_JOB = "xJb";

	/** 処理対象File/Folderを一意に表すキー:XMLPageorderlist.xml */
	private final String TARGET_KEY_XML_PAGEORDER_LIST = "xPO";

	/** 処理対象File/Folderを一意に表すキー:FolderLocalSettings */
	private final String TARGET_KEY_FOLDER_LOCAL_SETTING = "fL";

	/** 処理対象File/Folderを一意に表すキー:FolderColor */
	private final String TARGET_KEY_FOLDER_COLOR = "fC";

	/** 処理対象File/Folderを一意に表すキー:FolderOutputSetting */
	private final String TARGET_KEY_FOLDER_OUTPUT_SETTING = "fO";

	/** 処理対象File/Folderを一意に表すキー:FolderProduct */
	private final String TARGET_KEY_FOLDER_PRODUCT = "fP";

	/** 処理対象File/Folderを一意に表すキー:XMLOptionalJob(OptionalJobList対象) */
	private final String TARGET_KEY_XML_OPTIONAL_JOB = "xOJ";

	/**
	 * セクション設定MAIN処理
	 * 当メソッドにて ジョブフォルダ配下を加工して更新する。
	 *
	 * @param paramList パラメータリスト
	 * @param deleteOnError エラー時のジョブ削除フラグ
	 * @return メッセージ情報
	 */
	public Map<String, String> sectionSetting(List<List<String>> paramList, boolean deleteOnError) {
		String methodName = "sectionSetting";
		Map<String, String> responseMap = new HashMap<String, String>();
		// The job name is taken from the first element of the first parameter row; an empty list
		// yields null.
		String jobName = getJobName(paramList);

		// When no job root is found, nothing is locked and the error returns at once;
		// deleteOnError is not applied on this path.
		String jobrootFolder = WorkJobFolderStructure.getJobrootFolderPathWithRetry(jobName);
		if (jobrootFolder == null) {
			String eMsg = String.format("[Job:%s] JobRoot Not Found.", jobName);
			return buildResultMap_OnError(responseMap, "-2", eMsg, CLASS_NAME, methodName);
		}

		// Parameterを加工。必要な情報を持つMapへ変換
		Map<String, SectionSetting> parameterMap = null;
		try {
			// Each row becomes one SectionSetting keyed by section name. A duplicate section name,
			// or a row SectionSetting rejects, throws here, so the request fails before anything
			// is locked.
			parameterMap = getParameterMap(paramList);
		} catch (Exception e) {
			String eMsg = String.format("Parameter Analyzed Failed.\r\nEception Message:%s.", e.getMessage());
			responseMap = buildResultMap_OnError(responseMap, "-2", eMsg, CLASS_NAME, methodName);

			// エラー時削除
			if (deleteOnError) {
				// The job root is looked up again, and the job folder is the job name under it;
				// that folder and the job's XML file are passed to deleteJob.
				File jobFolderPath = new File(WorkJobFolderStructure.getJobrootFolderPathWithRetry(jobName), jobName);
				File xmlFile = JobXMLAccessor.getXMLFileFromJOB(jobName);
				deleteJob(xmlFile, jobFolderPath);
			}

			return responseMap;
		}
		// An empty map means no parameter rows were given, so there is nothing to edit.
		if (parameterMap == null || parameterMap.size() == 0) {
			String eMsg = "ParameterMap Size is ZERO.";
			responseMap = buildResultMap_OnError(responseMap, "-2", eMsg, CLASS_NAME, methodName);

			// エラー時削除
			if (deleteOnError) {
				File jobFolderPath = new File(WorkJobFolderStructure.getJobrootFolderPathWithRetry(jobName), jobName);
				File xmlFile = JobXMLAccessor.getXMLFileFromJOB(jobName);
				deleteJob(xmlFile, jobFolderPath);
			}

			return responseMap;
		}

		// jobPropertyの読み込み(Productファイルの場所)
		JobProperty jobProperty = JobXMLAccessor.readFromJOB(jobName);
		if (jobProperty == null) {
			String eMsg = String.format("[JobRoot:%s][Job:%s] JobProperty read Failed.", jobrootFolder, jobName);
			responseMap = buildResultMap_OnError(responseMap, "-2", eMsg, CLASS_NAME, methodName);

			// エラー時削除
			if (deleteOnError) {
				File jobFolderPath = new File(WorkJobFolderStructure.getJobrootFolderPathWithRetry(jobName), jobName);
				File xmlFile = JobXMLAccessor.getXMLFileFromJOB(jobName);
				deleteJob(xmlFile, jobFolderPath);
			}

			return responseMap;
		}
		// Only the first product link is used; its name locates the product data inside the
		// temporary product folder once locked.
		String productName = jobProperty.getProductLink(0).getProductName();

		// jobがTrueflowかどうか
		boolean isTrueflow = "Trueflow".equals(jobProperty.getProcessingSystem());
		// isLock and isUpdate drive the finally block. Once locked, any exit without a successful
		// Update request unlocks the targets and, with deleteOnError, deletes the job.
		boolean isLock = false;
		boolean isUpdate = false;

		// 処理対象File&Folderの準備(Key:FileBindKey Value:処理情報)
		Map<String, TargetInfo> target = getTargetMap(jobrootFolder, jobName);

		// Lock
		target = doLock(target);
		// doLock returns null on a failed lock or a failed folder sync. In the sync case it has
		// already sent an Unlock, so this path only reports and deletes.
		if (target == null) {
			String eMsg = String.format("[JobRoot:%s][Job:%s] Job Lock Failed.", jobrootFolder, jobName);
			responseMap = buildResultMap_OnError(responseMap, "-2", eMsg, CLASS_NAME, methodName);

			// エラー時削除
			if (deleteOnError) {
				File jobFolderPath = new File(WorkJobFolderStructure.getJobrootFolderPathWithRetry(jobName), jobName);
				File xmlFile = JobXMLAccessor.getXMLFileFromJOB(jobName);
				deleteJob(xmlFile, jobFolderPath);
			}

			return responseMap;
		}

		try {
			// Set first thing inside try, so every later return or Throwable passes through the
			// unlock in finally.
			isLock = true;

			//　outputworkflow.xml 読み込み
			File parentFile = target.get(TARGET_KEY_FOLDER_PRODUCT).getTemporary().getParentFile();

			ProductProperty property = ProductXMLAccessor.readFromTmpJOB(parentFile, productName);
			// Returning here still runs finally, which unlocks and, with deleteOnError, deletes
			// the job.
			if (property == null) {
				String eMsg = String.format("[JobRoot:%s][Job:%s] ProductProperty read Failed.", jobrootFolder, jobName);
				responseMap = buildResultMap_OnError(responseMap, "-2", eMsg, CLASS_NAME, methodName);
				return responseMap;
			}

			// system update の準備
			OutputWorkflowCtrl ctrl = new OutputWorkflowCtrl(property, true);
			// The product's binding type decides both whether the cover section may be deleted and
			// how branch indexes are numbered below.
			String bindingType = property.getBindingType();

			// 設定の妥当性チェック
			List<String> deleteSectionNameList = new ArrayList<String>();
			// Every requested section is validated before any change is made, so an unknown
			// section or a forbidden deletion aborts with ctrl untouched.
			String[] sectionNameList = ctrl.getSectionNameList();
			for (SectionSetting setting : parameterMap.values()) {
				// Sectionの存在チェック
				String settingSectionName = setting.getSectionName();
				// isEffectrive becomes true only when the requested name matches one of ctrl's
				// section names exactly.
				boolean isEffectrive = false;
				for (String sectionName : sectionNameList) {
					if (settingSectionName.equals(sectionName)) {
						isEffectrive = true;
						break;
					}
				}
				if (!isEffectrive) {
					String eMsg = String.format("[JobRoot:%s][Job:%s][Section:%s] SectionProperty not Found.", jobrootFolder, jobName, settingSectionName);
					responseMap = buildResultMap_OnError(responseMap, "-2", eMsg, CLASS_NAME, methodName);
					return responseMap;
				}

				// PerfectBoundWithCoverの場合、表紙はセクション削除不可能
				int nPage = setting.getNPage();
				// A page count of zero requests deletion of the section.
				if (nPage == 0) {
					if ("PerfectBoundWithCover".equals(bindingType)) {
						SectionProperty sectionProperty = ctrl.getSectionProperty(settingSectionName);
						// Under PerfectBoundWithCover, section number 0 is treated as the cover
						// and cannot be removed; any other section number is queued for deletion.
						if (sectionProperty.getSectionNumber() == 0) {
							String eMsg = String.format("[JobRoot:%s][Job:%s][Section:%s] can't delete Section.", jobrootFolder, jobName, settingSectionName);
							responseMap = buildResultMap_OnError(responseMap, "-2", eMsg, CLASS_NAME, methodName);
							return responseMap;
						} else {
							// 表紙以外は削除リストにいれる
							deleteSectionNameList.add(settingSectionName);
						}
					} else {
						// 表紙以外(PERFECT_BOUND_WITH_COVER以外)の設定
						deleteSectionNameList.add(settingSectionName);
					}
				}
			}
			// 全Sectionが削除される場合はエラー
			if ((deleteSectionNameList.size() > 0) && deleteSectionNameList.size() == sectionNameList.length) {
				// The queued count is compared with the product's section count. For example, with
				// 3 sections all requested at zero pages the edit is refused, while 2 of 3
				// proceeds. Keys are unique section names, so the list holds no duplicates.
				String eMsg = String.format("[JobRoot:%s][Job:%s] Can't delete all section(Please leave more than one section).",
						jobrootFolder, jobName);
				responseMap = buildResultMap_OnError(responseMap, "-2", eMsg, CLASS_NAME, methodName);
				return responseMap;
			}

			// Sectionの削除処理
			String webDAVJobFolderName = WebDavJobFolderStructure.getJobrootName(jobName);

			// deleter準備
			JobDataDeleter deleter = new JobDataDeleter(webDAVJobFolderName, jobName);
			// For each deleted section, the child data of every output workflow part it references
			// is removed through deleter, then the section is removed from ctrl. A failed removal
			// returns before flush, so ctrl's changes are never written.
			for (String sectionName : deleteSectionNameList) {
				// outputworkflowのpartファイルを取得し,該当partの子要素(layoutfile,titleentry)を削除する
				OutputWorkflowModel owModel = ctrl.getOutputWorkFlowModel(sectionName);
				OutputWorkFlowPartRef[] partRefs = owModel.getAutoPilot4Section().getOutputWorkFlowRef().toArrayOutputWorkFlowPartRef();
				// A section with no part references gets an empty array, so the loop below does
				// nothing for it.
				if (partRefs == null) {
					partRefs = new OutputWorkFlowPartRef[]{};
				}
				for (OutputWorkFlowPartRef partRef : partRefs) {
					OutputWorkFlowPart part = owModel.getOutputWorkFlowPart(partRef.getRefID());
					if (part != null) {
						//子要素の削除処理を実行
						deleter.execute(part);
					}
				}
				partRefs = null;

				// Sectionの削除処理
				if (!ctrl.removeSection(sectionName)) {
					String eMsg = String.format("[JobRoot:%s][Job:%s][Section:%s] delete Section Failed.", jobrootFolder, jobName, sectionName);
					responseMap = buildResultMap_OnError(responseMap, "-2", eMsg, CLASS_NAME, methodName);
					return responseMap;
				}
			}
			deleteSectionNameList.clear();

			// ワークフロー(PAGEORDER)の設定
			OutputWFImporter wfSetter = new OutputWFImporter(webDAVJobFolderName, jobName, isTrueflow, ctrl);
			// sectionList collects every remaining section in ctrl order, including those without
			// parameters, because branch renumbering below must walk all of them.
			List<SectionProperty> sectionList = new ArrayList<SectionProperty>();
			for (SectionProperty sp : ctrl.getSectionPropertyList()) {
				String settingSectionName = sp.getSectionName();

				// 表紙はworkflowをインポートせずに後でまとめて再作成
				sectionList.add(sp);
				// Sectionの検索
				SectionSetting setting = parameterMap.get(settingSectionName);
				// Sections without a parameter entry are left unchanged here but are still
				// renumbered and re-imposed below.
				if (setting != null) {
					// Outputworkflowの設定
					if (setting.isRepaceOutputWF()) {
						// wfSetter writes its own failure details into responseMap, so the map is
						// returned as it stands.
						if (!wfSetter.exec(setting, responseMap)) {
							return responseMap;
						}
					}

					// Section設定の妥当性チェック
					int nPage = setting.getNPage();
					SectionPageSizeSetting pageSizeSetting = setting.getPageInfo();
					NombreSettingModel nombreSetting = setting.getNombreSettingModel();
					// Deleted sections are gone from ctrl, so a remaining section reaches this
					// check with a nonzero count. A negative count with no page size and no
					// numbering changes nothing beyond any workflow import above.
					if (nPage <= 0 && pageSizeSetting == null && nombreSetting == null) {
						// どの設定も行わない場合はSection設定をスキップ
						continue;
					}

					// Sectionの設定を行う
					// Pageにあわせてせセクションを再設定
					if (nPage > 0) {
						// A positive count resizes the section first, so getNPages below returns
						// the new count.
						sp.setAvailableSectionPages(nPage);
					}
					// 再設定後のPageSize格納パラメータ
					XYPair pageSizeXyPair = sp.getPageSize();

					// PageSize情報設定の上書き
					if (pageSizeSetting != null) {
						sp.setStandardPageSize(pageSizeSetting.getPageSizeName());
						sp.setPageSize(pageSizeSetting.getPageSize());
						// With a requested size, pages get the requested pair. Otherwise they get
						// the size the section already had, and a null size leaves page sizes as
						// they are.
						pageSizeXyPair = pageSizeSetting.getPageSize();
					}

					// 出力活字設定の上書き
					SectionPageSetting sectionPageSetting = sp.getSectionPageSetting();

					// 有効なPageの分だけ設定を行う
					int maxNPages = sp.getNPages();
					// Only pages 0 through getNPages minus one of the section page setting are
					// updated.
					for (int i=0;i<maxNPages;i++) {
						SectionPage sectionPage = sectionPageSetting.getSectionPage(i);

						// PageSize設定の上書き
						if (maxNPages > 0 && pageSizeXyPair != null) {
							sectionPage.setPageSize(pageSizeXyPair);
						}

						if (nombreSetting != null) {
							// Page labels count up from the beginning number. For example, prefix
							// "P-", beginning 5 and suffix "" give "P-5", "P-6" and "P-7" for the
							// first three pages.
							int pageNum = nombreSetting.getMBeginningPageNumber() + i;
							StringBuilder pagenation = new StringBuilder();
							pagenation
							.append(nombreSetting.getMPrefix())
							.append(pageNum)
							.append(nombreSetting.getMSuffix());
							sectionPage.setPagenation(pagenation.toString());
						}
					}
				}
			}

			// ブランチのNoをふりなおす
			int sectionNo = 1;
			// Branch indexes run consecutively across sections in ctrl order, starting at 1. Each
			// section advances the counter by its page count, or by half of it (integer division)
			// for saddle stitch. Under SaddleStitch, sections of 16 and 8 pages get 1 and 9,
			// leaving 13. Under PerfectBoundWithCover, only a saddle-stitch section reached while
			// the counter is still 1 is halved. An unmatched binding combination leaves the index
			// unchanged and does not advance the counter.
			for (SectionProperty sp : sectionList) {
				String bindingTypeOrg = sp.getBindingType();
				// The current section name stays in responseMap while it is processed, so an error
				// returned from this loop carries it; the success path removes it afterwards.
				responseMap.put("SECTION_NAME", sp.getSectionName());
				// オリジナルのBINDING TYPEから変換
				if ("PerfectBoundWithCover".equals(bindingType)) {
					//widthcoverから
					if ("SaddleStitch".equals(bindingTypeOrg)) {
						// 先頭のサドルはページ数の半分で採番
						if (sectionNo == 1) {
							sp.setBranch1st_Index(sectionNo);
							sectionNo += sp.getNPages() / 2;
						} else {
							sp.setBranch1st_Index(sectionNo);
							sectionNo += sp.getNPages();
						}
					} else if ("PerfectBound".equals(bindingTypeOrg) ||
							"PerfectBoundWithCover".equals(bindingTypeOrg)) {
						sp.setBranch1st_Index(sectionNo);
						sectionNo += sp.getNPages();
					}
				} else if ("SaddleStitch".equals(bindingType)) {
					// サドルはページ数の半分で採番
					sp.setBranch1st_Index(sectionNo);
					sectionNo += sp.getNPages() / 2;
				} else if ("PerfectBound".equals(bindingType)) {
					if ("PerfectBound".equals(bindingTypeOrg) ||
							"PerfectBoundWithCover".equals(bindingTypeOrg)) {
						sp.setBranch1st_Index(sectionNo);
						sectionNo += sp.getNPages();
					} else if ("SaddleStitch".equals(bindingTypeOrg)) {
						sp.setBranch1st_Index(sectionNo);
						sectionNo += sp.getNPages();
					}
				}

				// The recalculated section is written back to ctrl before imposition is
				// recalculated from it.
				ctrl.updateSection(sp, sp.getSectionName());

				// imposition
				SimpleEditImpUpdateSetting impSetting = null;
				// Only sections with a request may supply an imposition page size; the others pass
				// null to updateImposition.
				SectionSetting setting = parameterMap.get(sp.getSectionName());
				if (setting != null) {
					impSetting = setting.getReplaceImpPageSizeSetting();
				}
				SectionJobImpDiff[] diffList = ctrl.updateImposition(sp, impSetting);
				for (SectionJobImpDiff diff : diffList) {
					// Either an imposition error or a difference between section and job
					// imposition aborts the whole edit before flush.
					if (diff.hasImpositionError() || diff.hasJobImpositionDiff()) {
						String eMsg = String.format("[JobRoot:%s][Job:%s][Section:%s] Imposition Update Failed.", jobrootFolder, jobName, sp.getSectionName());
						responseMap = buildResultMap_OnError(responseMap, "-2", eMsg, CLASS_NAME, methodName);
						return responseMap;
					}
				}
			}

			// SectionListを初期化
			sectionList.clear();
			sectionList = null;
			responseMap.remove("SECTION_NAME");

			// Coverを再作成
			try {
				// The root (cover) section is rebuilt only after every other section has its final
				// pages, branch indexes and imposition.
				ctrl.reCreateRootSectionFromSectionN(false);
			} catch (ImpositionUpdateException e) {
				String eMsg = String.format("[JobRoot:%s][Job:%s] Imposition Update Failed(reCreateRootSectionFromSectionN).", jobrootFolder, jobName);
				responseMap = buildResultMap_OnError(responseMap, "-2", eMsg, CLASS_NAME, methodName);
				return responseMap;
			}

			// system, webworkflowを保存
			ctrl.flush();

			// optionaljoblist.xml更新
			boolean isSucceed = updateOptionalJob(jobName, target, ctrl.getSectionPropertyList());
			if (!isSucceed) {
				String eMsg = String.format("[JobRoot:%s][Job:%s] OptionalJob Update Failed.", jobrootFolder, jobName);
				responseMap = buildResultMap_OnError(responseMap, "-2", eMsg, CLASS_NAME, methodName);
				return responseMap;
			}

			// JOBの更新
			isUpdate = doUpdate(target);
			// Only a successful Update commits the temporary copies. After that, isUpdate is true,
			// so finally neither unlocks nor deletes.
			if (!isUpdate) {
				String eMsg = String.format("[JobRoot:%s][Job:%s] Job Update Failed.", jobrootFolder, jobName);
				responseMap = buildResultMap_OnError(responseMap, "-2", eMsg, CLASS_NAME, methodName);
				return responseMap;
			}
			// Code 0 marks success; every error path above uses -2 through buildResultMap_OnError.
			responseMap.put("RESPONSE_CODE", "0");
			responseMap.remove("SECTION_NAME");

		} catch (Throwable e) {
			isUpdate = false;
			// Any Throwable, including errors, becomes an unknown-error response; finally still
			// runs and releases the lock.
			return buildResultMap_OnUnkwownError(responseMap, e, CLASS_NAME, methodName);
		} finally {
			// 失敗時はUnlock
			if (isLock && !isUpdate) {
				// Deletion with deleteOnError follows whatever doUnlock returns.
				doUnlock(target);

				// エラー時削除
				if (deleteOnError) {
					File jobFolderPath = new File(WorkJobFolderStructure.getJobrootFolderPathWithRetry(jobName), jobName);
					File xmlFile = JobXMLAccessor.getXMLFileFromJOB(jobName);
					deleteJob(xmlFile, jobFolderPath);
				}
			}
		}

		return responseMap;
	}

	/**
	 * CreateJobからのセクション設定
	 *
	 * @param responseMap メッセージ情報
	 * @param jobName ジョブ名
	 * @param bindingDirection セクションのBindingDirection
	 * @return 処理の成否
	 */
	public boolean settingFromCreateJob(Map<String, String> responseMap, String jobName, String bindingDirection) {
		String methodName = "settingFromCreateJob";
		// Unlike sectionSetting, errors are written into the caller's responseMap and reported
		// through the boolean, and the job is never deleted on failure.
		String jobrootFolder = WorkJobFolderStructure.getJobrootFolderPathWithRetry(jobName);
		if (jobrootFolder == null) {
			String eMsg = String.format("[Job:%s] JobRoot Not Found.", jobName);
			buildResultMap_OnError(responseMap, "-2", eMsg, CLASS_NAME, methodName);
			return false;
		}

		// jobPropertyの読み込み(Productファイルの場所)
		JobProperty jobProperty = JobXMLAccessor.readFromJOB(jobName);
		if (jobProperty == null) {
			String eMsg = String.format("[JobRoot:%s][Job:%s] JobProperty read Failed.", jobrootFolder, jobName);
			buildResultMap_OnError(responseMap, "-2", eMsg, CLASS_NAME, methodName);
			return false;
		}
		String productName = jobProperty.getProductLink(0).getProductName();

		boolean isLock = false;
		boolean isUpdate = false;

		// 処理対象File&Folderの準備(Key:FileBindKey Value:処理情報)
		Map<String, TargetInfo> target = getTargetMap(jobrootFolder, jobName);

		// Lock
		target = doLock(target);
		if (target == null) {
			String eMsg = String.format("[JobRoot:%s][Job:%s] Job Lock Failed.", jobrootFolder, jobName);
			buildResultMap_OnError(responseMap, "-2", eMsg, CLASS_NAME, methodName);
			return false;
		}

		try {
			isLock = true;

			//　outputworkflow.xml 読み込み
			File parentFile = target.get(TARGET_KEY_FOLDER_PRODUCT).getTemporary().getParentFile();
			ProductProperty property = ProductXMLAccessor.readFromTmpJOB(parentFile, productName);
			if (property == null) {
				String eMsg = String.format("[JobRoot:%s][Job:%s] ProductProperty read Failed.", jobrootFolder, jobName);
				buildResultMap_OnError(responseMap, "-2", eMsg, CLASS_NAME, methodName);
				return false;
			}

			// system update の準備
			OutputWorkflowCtrl ctrl = new OutputWorkflowCtrl(property, true);
			// Every section gets the given binding direction and is re-imposed without per-section
			// settings, page changes or branch renumbering.
			for (SectionProperty sp : ctrl.getSectionPropertyList()) {

				// BingDirectionのセット
				sp.setBindingDirection(bindingDirection);
				ctrl.updateSection(sp, sp.getSectionName());
				// imposition
				SectionJobImpDiff[] diffList = ctrl.updateImposition(sp);
				//整合チェック
				for (SectionJobImpDiff diff : diffList) {
					if (diff.hasImpositionError() || diff.hasJobImpositionDiff()) {
						String eMsg = String.format("[JobRoot:%s][Job:%s][Section:%s] Imposition Update Failed.", jobrootFolder, jobName, sp.getSectionName());
						buildResultMap_OnError(responseMap, "-2", eMsg, CLASS_NAME, methodName);
						return false;
					}
				}
			}

			//表紙BindingDirectionセット
			try {
				// The root (cover) section receives the same direction and is stored before being
				// rebuilt from the other sections.
				SectionProperty sp = ctrl.getRootSectionProperty();
				sp.setBindingDirection(bindingDirection);
				ctrl.updateRootSection(sp);
				//表紙Section再作成
				ctrl.reCreateRootSectionFromSectionN(false);
			} catch (ImpositionUpdateException e) {
				String eMsg = String.format("[JobRoot:%s][Job:%s] Imposition Update Failed(reCreateRootSectionFromSectionN).", jobrootFolder, jobName);
				buildResultMap_OnError(responseMap, "-2", eMsg, CLASS_NAME, methodName);
				return false;
			}
			// system, webworkflowを保存
			ctrl.flush();

			// JOBの更新
			isUpdate = doUpdate(target);
			if (!isUpdate) {
				String eMsg = String.format("[JobRoot:%s][Job:%s] Job Update Failed.", jobrootFolder, jobName);
				buildResultMap_OnError(responseMap, "-2", eMsg, CLASS_NAME, methodName);
				return false;
			}
			// Returning inside try still runs finally, which skips unlocking because isUpdate is
			// already true.
			return true;

		} catch (Throwable e) {
			isUpdate = false;
			buildResultMap_OnUnkwownError(responseMap, e, CLASS_NAME, methodName);
			return false;
		} finally {
			// 失敗時はUnlock
			if (isLock && !isUpdate) {
				doUnlock(target);
			}
		}
	}

	/**
	 * ジョブ名の取得
	 *
	 * @param paramList パラメータリスト
	 * @return ジョブ名
	 */
	private String getJobName(List<List<String>> paramList) {
		// Returns the first element of the first row; later rows are ignored, and an empty list
		// gives null.
		for (List<String> row : paramList) {
			return row.get(0);
		}
		return null;
	}

	/**
	 * Parameterの取得
	 *
	 * @param paramList パラメータリスト
	 * @return セクション設定情報Map Key:SectionName Value:SectionSetting
	 * @throws IllegalArgumentException
	 * @throws NullPointerException
	 */
	private Map<String, SectionSetting> getParameterMap(List<List<String>> paramList) throws IllegalArgumentException, NullPointerException {
		// unitを取得(SectionSettingの生成に必要)
		AppSetInfo appInfo = AppSetInfo.getAppSetInfo(new File(SystemMainConfig.getAppliSetInfoPath()));
		// The unit read from the application settings file is passed to every SectionSetting built
		// below.
		int unit = appInfo.getUnit();
		appInfo = null;

		Map<String, SectionSetting> settingMap = null;

		try {
			settingMap = new HashMap<String, SectionSetting>();
			// Rows are processed in order; the first repeated section name throws
			// IllegalArgumentException and discards the map.
			for (List<String> param : paramList) {
				SectionSetting setting = new SectionSetting(param, unit);
				String sectionName = setting.getSectionName();

				if (settingMap.containsKey(sectionName)) {
					throw new IllegalArgumentException(String.format("Parameter duplicated [Section:%s]", sectionName));
				}

				// ここまでくれば妥当なデータ
				settingMap.put(setting.getSectionName(), setting);
			}
		} catch (IllegalArgumentException e) {
			// Rethrown unchanged, so sectionSetting reports this exception's message.
			throw e;
		}

		return settingMap;
	}

	/**
	 * ロック
	 *
	 * @param target 処理対象情報
	 * @return 処理情報(更新)
	 */
	private Map<String, TargetInfo> doLock(Map<String, TargetInfo> target) {
		// lock対象file取得
		String[] lockPath = new String[target.size()];
		// Lock paths are built in the map's value order. An unmodified HashMap iterates in the
		// same order again below, which pairs each target with the tmpPath entry at the same
		// index.
		int i=0;
		for (TargetInfo info : target.values()) {
			lockPath[i] = info.getTarget().getAbsolutePath();
			i++;
		}

		// compStatus:コンペアステータス(CIM差分のチェック) ここでは未使用
		String[] compStatus = null;

		String command = "Lock";
		RequestData rData = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
				command, lockPath, compStatus, null, null, null, null, null);
		ResponseData rsData = GKServlet.doActionDirect(rData);
		// Only a status of Succeed counts as a lock; anything else returns null without an Unlock
		// request.
		if (!"Succeed".equals(rsData.getM_Status())) {
			return null;
		}

		// テンポラリファイルをセット
		String[] tmpPath = rsData.getM_TmpPath();
		i = 0;
		for (TargetInfo info : target.values()) {
			info.setTemporary(new File(tmpPath[i]));
			i++;

			// フォルダの場合(ロック前にリアルの状態を同期しておく)
			if (info.isFolderTarget()) {
				File srcFolder = info.getTarget();
				File dstFolder = info.getTemporary().getParentFile();
				boolean isCopy = FolderTreeUtil.copyFolderTree(srcFolder, dstFolder, true);
				if (!isCopy) {
					String errMsg = String.format("failed copyFolder[%s,%s]", srcFolder, dstFolder);
					LoggerHolder.getLogger().error(new LogMessage(errMsg, "doLock(Map<String, TargetInfo>)", CLASS_NAME));
					// A failed copy releases every lock taken by this call before returning null,
					// so callers must not unlock again.
					doUnlock(target);
					return null;
				}
			}
		}

		return target;
	}

	/**
	 * UnLock
	 *
	 * @param target 処理対象情報
	 * @return 処理の成否
	 */
	private boolean doUnlock(Map<String, TargetInfo> target) {
		// target情報取得
		String[] toResponsePath = new String[target.size()];
		int i = 0;
		for (TargetInfo info : target.values()) {
			// Unlock is sent for the real target paths, not the temporary copies.
			toResponsePath[i] = info.getTarget().getAbsolutePath();
			i++;
		}

		String command = "Unlock";
		RequestData unlockRData = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
				command, toResponsePath, null, null, null, null, null, null);
		ResponseData unlockRsData = GKServlet.doActionDirect(unlockRData);

		String unlockRsStatus = unlockRsData.getM_Status();
		if (!"Succeed".equals(unlockRsStatus)) {
			return false;
		}

		return true;
	}

	/**
	 * Update
	 *
	 * @param target 処理対象情報
	 * @return 処理の成否
	 */
	private boolean doUpdate(Map<String, TargetInfo> target) {
		// target情報取得
		String[] toResponsePath = new String[target.size()];
		String[] toResponseActionType = new String[target.size()];
		String[] toResponseEventType = new String[target.size()];
		String[] toResponseEventTarget = new String[target.size()];
		int i = 0;
		// Update sends the temporary paths, in the same order as at lock time, each with action
		// RemoveAppend and its target's event type and event target. Only the optional job target
		// is built with an event; the other five use TargetInfo's one-argument constructor.
		for (TargetInfo info : target.values()) {
			toResponsePath[i] = info.getTemporary().getAbsolutePath();
			toResponseActionType[i] = "RemoveAppend";
			toResponseEventType[i] = info.getEventType();
			toResponseEventTarget[i] = info.getEventTarget();
			i++;
		}

		String command = "Update";
		RequestData requestData = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
				command, toResponsePath, toResponseActionType, null, null, null, toResponseEventType, toResponseEventTarget);
		ResponseData responseData = GKServlet.doActionDirect(requestData);

		String responseStatus = responseData.getM_Status();
		if (!"Succeed".equals(responseStatus)) {
			return false;
		}

		return true;
	}

	/**
	 * 処理対象情報取得
	 *
	 * @param jobrootFolder ジョブルート
	 * @param jobName ジョブ名
	 * @return 処理対象情報(Key:処理対象File/FolderBindKey Value:処理情報)
	 */
	private Map<String, TargetInfo> getTargetMap(String jobrootFolder, String jobName) {
		// Six targets are registered under fixed keys, each resolved under the job root through
		// JobFolderStructure. The same map is then locked, edited through its temporary copies and
		// updated as one unit.
		Map<String, TargetInfo> target = new HashMap<String, TargetInfo>();

		// ZZZXMLPageorderlist.xml
		File xmlPageorderList = new File(jobrootFolder, JobFolderStructure.getPageorderlistXmlPath(jobName));
		target.put(TARGET_KEY_XML_PAGEORDER_LIST, new TargetInfo(xmlPageorderList));

		// ZZZFolderLocalSettings
		File folderLocalSettings = new File(jobrootFolder, JobFolderStructure.getLocalsettingPath(jobName));
		target.put(TARGET_KEY_FOLDER_LOCAL_SETTING, new TargetInfo(folderLocalSettings));

		// ZZZFolderColor
		File folderColor = new File(jobrootFolder, JobFolderStructure.getColorPath(jobName));
		target.put(TARGET_KEY_FOLDER_COLOR, new TargetInfo(folderColor));

		// ZZZFolderOutputSetting
		File folderOutputSetting = new File(jobrootFolder, JobFolderStructure.getOutputSettingPath(jobName));
		target.put(TARGET_KEY_FOLDER_OUTPUT_SETTING, new TargetInfo(folderOutputSetting));

		// ZZZFolderProduct
		File folderProduct = new File(jobrootFolder, JobFolderStructure.getProductPath(jobName));
		target.put(TARGET_KEY_FOLDER_PRODUCT, new TargetInfo(folderProduct));

		// OptionalJob.xml
		File xmlOptionalJob = new File(jobrootFolder, JobFolderStructure.getOptionalJobXml(jobName));
		target.put(TARGET_KEY_XML_OPTIONAL_JOB,
				new TargetInfo(xmlOptionalJob, "synchronize", "optionaljoblist.xml"));

		return target;
	}

	/**
	 * Sectionの集合について OptionalJobX.xmlを更新する
	 *
	 * @param jobName ジョブ名
	 * @param target 処理対象情報
	 * @param selectedSectionList Section集合(ジョブ全体の同一SectionSettingを仮定)
	 * @return 処理の成否
	 */
	private boolean updateOptionalJob(String jobName, Map<String, TargetInfo> target, List<SectionProperty> selectedSectionList) {
		String methodName = "updateOptionalJob(...)";

		try {
			// 有効なSection設定が無い場合(初期値を設定する)
			String pageSizeName = "";
			String pageSize = "";
			if (selectedSectionList.size() > 0) {
				// The size name and size come from the first section alone; other sections' sizes
				// are not reflected.
				SectionProperty sp = selectedSectionList.get(0);
				pageSizeName = sp.getStandardPageSize();
				pageSize = sp.getPageSize().getXYPair();
			}

			// ページ数の合計
			int nPages = 0;
			// The page count is summed over all sections: for example, sections of 4, 16 and 8
			// pages store 28.
			for (SectionProperty sp : selectedSectionList) {
				nPages += sp.getNPages();
			}

			// optionaljobの更新
			TargetInfo tInfo = target.get(TARGET_KEY_XML_OPTIONAL_JOB);
			XMLManagerForOptionalJob optionalJobReadManager = new XMLManagerForOptionalJob();
			// The temporary copy made at lock time is read and written back, so the change reaches
			// the job only through the later doUpdate.
			OptionalJobProperty prop = (OptionalJobProperty)optionalJobReadManager.read(tInfo.getTemporary());
			prop.setSectionNum(selectedSectionList.size());
			prop.setPageSizeName(pageSizeName);
			prop.setPageSize(pageSize);
			prop.setNpages(nPages);

			optionalJobReadManager.write(prop, tInfo.getTemporary());
		} catch (Exception e) {
			String errMsg = String.format("failed load/save (Temporary)optionaljob.xml.Job:[%s", jobName);
			LoggerHolder.getLogger().error(new LogMessage(errMsg, methodName, CLASS_NAME));

			return false;
		}

		return true;
	}
}
