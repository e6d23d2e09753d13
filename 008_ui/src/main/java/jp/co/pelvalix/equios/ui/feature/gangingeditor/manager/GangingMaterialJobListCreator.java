/*
 * Builds a GangingMaterialJobList tree (job, section, signature, surface, with folds and color
 * entries) from a list of job summaries. For each job it opens a JobModel on the job's first
 * product link. Jobs with no assigned surface are skipped and their names added to
 * nothingAssignedJobList. For the other jobs it walks each section's press signatures and their
 * duplicates, and takes each layout of the imposition document whose front surface has the normal
 * layout style. For each such layout it creates a front surface, plus a back surface when one
 * exists, matching each to the section's SurfaceList by signature ID, sheet ID and side. Jobs that
 * had any layout without the normal style are reported together in one ResponseDetail tagged
 * TARGET_FAIL_MULTIFOLD.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.manager;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.MaterialFoldInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.ImpositionLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailDuplicateSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.ColorEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialFold;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialSignature;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialSurface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;

/**
 * 連結マテリアルリスト生成クラス.
 *
 */
public class GangingMaterialJobListCreator {
	
	/** 多丁付き折り情報なし */
	public static final String TARGET_FAIL_MULTIFOLD = "failedOfMultiFold";

	/**
	 * 連結マテリアル情報ドキュメント(オブジェクト)生成
	 *
	 * @param aList ジョブリスト
	 * @param nothingAssignedJobList 面付けの無いJOBリスト
	 * @param aProgress プログレスモデル
	 * @param responseDetails 応答詳細リスト
	 * @return 連結マテリアルリストモデル
	 * @throws Exception 例外
	 */
	public GangingMaterialJobList createGangingMaterialJobList(
			List<JobSummary> aList,
			List<String> nothingAssignedJobList,
			GangingJobPresetResponse.GangingPresetProgress aProgress,
			List<ResponseDetail> responseDetails) throws Exception {
		
		// Reset to false for each job, and set when any layout's front surface fails
		// checkNormalLayoutStyle; it marks the job for the report built after the loop.
		boolean isDetectRefFOldCount;
		// Names of the jobs flagged through isDetectRefFOldCount, in processing order.
		List<String> done_tmp = new ArrayList<String>();
		GangingMaterialJobList gangingMaterialJobList = new GangingMaterialJobList();

		try {

			for (JobSummary job : aList) {
				
				isDetectRefFOldCount = false;

				JobModel jb = new JobModel(job.getJobName());
				// The selected product is always the job's first product link, and the
				// getProductProperty call below reads from that selection.
				jb.setSelectProductName(jb.getJobProperty().getProductLink(0).getProductName());
				ProductProperty pp = jb.getProductProperty();
				// 未面付けならば処理しない
				if (!this.checkAssigned(jb)) {
					// Skipped jobs still advance the progress, so the progress advances once for
					// every entry of aList, whether it is skipped or processed.
					nothingAssignedJobList.add(job.getJobName());
					aProgress.countUpProgress();
					continue;
				}

				// The job node is created here but is added to the list only after all its
				// sections are built.
				GangingMaterialJob gangingMaterialJob = createGanginMaterialJob(gangingMaterialJobList, job);
				for (int sIndex = 0; sIndex < pp.sizeSectionLink(); sIndex++) {
					String sectionName = pp.getSectionLink(sIndex).getSectionName();
					SectionProperty sp = jb.getSectionProperty(sectionName);

					// 面情報リスト
					SurfaceList origSL = jb.getSurfaceList(sectionName);
					// When impoSvc is null the section is still added to the job, with no
					// signatures.
					EQImpositionService impoSvc = jb.getImposiService(sectionName);
					GangingMaterialSection gangingMaterialSection =
							createGanginMaterialSection(gangingMaterialJobList,
									pp.getProductName(),
									sp);

					if (impoSvc != null) {
						List<SignatureData> psl = impoSvc.getPressSignatureList();
						for (int i = 0; i < psl.size(); i++) {
							SignatureData pressSignature = psl.get(i);

							// 多丁付けのセクションの重複展開処理.
							int dupliNum = pressSignature.getDuplicationNum();
							// Duplicates use consecutive IDs starting at the press signature's ID;
							// for example ID 3 with dupliNum 2 looks up duplicates 3 and 4.
							for (int j = 0; j < dupliNum; j++) {
								SheetDetailDuplicateSignature dupliSig =
										pressSignature.getDuplicateSignature(pressSignature.getSignatureID() + j);

								// 重複展開元の丁ID
								int orgSigId = dupliSig.getDuplicateID();

								GangingMaterialSignature gangingMaterialSignature = createGangingMaterialSignature(
										gangingMaterialJobList, dupliSig);

								// Each duplicate reads the imposition document of the same press
								// signature, so all duplicates get the same layouts and folds.
								// Only orgSigId, which selects the SurfaceEntry, differs between
								// them.
								ImpositionDocument impoDoc = impoSvc.impositionDocument(pressSignature, true);

								for (int l = 0; l < impoDoc.getLayoutNum(); l++) {
									ImpositionLayout layout = impoDoc.getLayout(l);
									PressSurface pressFrontSurface = (PressSurface) layout.getFrontSurface();

									// Layouts without the normal style produce no surface; they
									// only flag the job for the TARGET_FAIL_MULTIFOLD report.
									if(pressFrontSurface.checkNormalLayoutStyle()){
										// The layout's sheet index is the key matched against
										// SurfaceEntry sheet IDs, together with the signature ID
										// and the side.
										long sheetID = layout.getMSheetIndex();

										GangingMaterialSurface gangingMaterialSurface_f = createGangingMaterialSurface(
												gangingMaterialJobList,
												jb,
												sp,
												findSurfaceEntry(origSL, orgSigId, sheetID, true));

										// Folds come from the imposition press surface, while
										// sheet, side, status and colors come from the matched
										// SurfaceEntry.
										addGangingMaterialFold(gangingMaterialSurface_f,
												gangingMaterialJobList, pressFrontSurface);

										gangingMaterialSignature
												.addGangingMaterialSurface(gangingMaterialSurface_f);

										// Backがあれば, Backも同様の処理を行う.
										if (layout.getAttIsBackCreated()) {
											PressSurface pressBackSurface = (PressSurface) layout.getBackSurface();
											GangingMaterialSurface gangingMaterialSurface_b = createGangingMaterialSurface(
													gangingMaterialJobList,
													jb,
													sp,
													findSurfaceEntry(origSL, orgSigId, sheetID, false));

											addGangingMaterialFold(gangingMaterialSurface_b,
													gangingMaterialJobList, pressBackSurface);

											gangingMaterialSignature
													.addGangingMaterialSurface(gangingMaterialSurface_b);

										}
									}else{
										isDetectRefFOldCount = true;
									}

								}

								// 丁に1面でも追加された場合にのみセクションへ追加
								if (gangingMaterialSignature.sizeGangingMaterialSurface() > 0) {
									gangingMaterialSection.addGangingMaterialSignature(gangingMaterialSignature);
								}
							}
						}
					}

					// セクションを追加
					gangingMaterialJob.addGangingMaterialSection(gangingMaterialSection);
				}

				// ジョブを追加
				gangingMaterialJobList.addGangingMaterialJob(gangingMaterialJob);

				// プログレス更新
				aProgress.countUpProgress();
				
				if (isDetectRefFOldCount)
					done_tmp.add(job.getJobName());
				
			}

		}catch (Exception e) {
			throw e;
		}
		
		// One detail covers all flagged jobs and carries their names as its extension list;
		// nothing is added when responseDetails is null or no job was flagged.
		if (responseDetails != null && done_tmp.size() > 0) {
			ResponseDetail responseDetail = new ResponseDetail(TARGET_FAIL_MULTIFOLD, ResponseDetail.EventType.NORMAL);
			responseDetail.setExtensionList(done_tmp);
			responseDetails.add(responseDetail);
		}

		return gangingMaterialJobList;
	}

	/**
	 * Create GangingMaterialJob.
	 * @param list GangingMaterialJobList
	 * @param job Target Job
	 * @return GangingMaterialJob
	 */
	private GangingMaterialJob createGanginMaterialJob(GangingMaterialJobList list, JobSummary job) {
		// Every node type here is constructed with the owning list, and the caller then adds it to
		// its parent node.
		GangingMaterialJob gangingMaterialJob = new GangingMaterialJob(list);
		gangingMaterialJob.setJobName(job.getJobName());
		gangingMaterialJob.setJobRootName(job.getJobRoot());
		return gangingMaterialJob;
	}

	/**
	 * Create GangingMaterialSection.
	 * @param list GangingMaterialJobList
	 * @param productName productName
	 * @param sp SectionProperty
	 * @return GangingMaterialSection
	 */
	private GangingMaterialSection createGanginMaterialSection(
				GangingMaterialJobList list,
				String productName,
				SectionProperty sp) {
		GangingMaterialSection result = new GangingMaterialSection(list);
		result.setProductName(productName);
		result.setSectionID(sp.getSectionNumber());
		result.setSectionName(sp.getSectionName());
		result.setMacroValues(sp.getMacroValues());
		return result;
	}

	/**
	 * Create GangingMaterialSignature.
	 * @param list GangingMaterialJobList
	 * @param sds sds
	 * @return GangingMaterialSignature
	 */
	private GangingMaterialSignature createGangingMaterialSignature(
				GangingMaterialJobList list,
				SheetDetailDuplicateSignature sds) {
		GangingMaterialSignature result = new GangingMaterialSignature(list);
		// The signature ID stored is the duplicate's ID, not the press signature's base ID.
		result.setSingnatureID(sds.getDuplicateID());
		return result;
	}

	/**
	 * Create GangingMaterialSurface.
	 * @param list GangingMaterialJobList
	 * @param job JobModel
	 * @param sp SectionProperty
	 * @param sf SurfaceEntry
	 * @return GangingMaterialSurface
	 */
	private GangingMaterialSurface createGangingMaterialSurface(
				GangingMaterialJobList list,
				JobModel job,
				SectionProperty sp,
				SurfaceEntry sf) {
		GangingMaterialSurface result = new GangingMaterialSurface(list);
		// Every field is read from sf, so sf must be non-null. findSurfaceEntry returns null when
		// no entry matches.
		result.setSheetID(sf.getSheetID());
		result.setSide(sf.getSide());
		result.setSheetName(sf.getSheetName());
		addColorEntry(result, job, sp, sf);
		result.setAssignStatus(sf.getAssignStatus());
		result.setColorantControlRef(sf.getColorantControlRef());
		return result;
	}

	/**
	 * Add GangingMaterialFold.
	 * @param target GangingMaterialSurface
	 * @param list GangingMaterialJobList
	 * @param surface PressSurface
	 */
	private void addGangingMaterialFold(GangingMaterialSurface target, GangingMaterialJobList list,
			PressSurface surface) {
		// One GangingMaterialFold is made per MaterialFoldInfo, in list order. Size and number-up
		// are copied into new XYPair objects, and the fold ID is cast to int.
		List<MaterialFoldInfo> foldInfo = surface.getMaterialFoldInfoList();
		for (MaterialFoldInfo aFoldInfo : foldInfo) {
			GangingMaterialFold f = new GangingMaterialFold(list);
			f.setFoldID((int) aFoldInfo.getMFoldID());
			f.setSize(new XYPair(aFoldInfo.getMSize().getX(), aFoldInfo.getMSize().getY()));
			f.setFoldMargin(aFoldInfo.getMFoldMargin());
			f.setDirection(aFoldInfo.getMDirection());
			f.setNumberUp(new XYPair(aFoldInfo.getMNumberUp().getX(), aFoldInfo.getMNumberUp().getY()));
			f.setIsRotate(aFoldInfo.isMIsRotate());
			target.addGangingMaterialFold(f);
		}
	}

	/**
	 * Add ColorEntry.
	 * @param target GangingMaterialSurface
	 * @param job JobModel
	 * @param sp SectionProperty
	 * @param sf SurfaceEntry
	 */
	private void addColorEntry(GangingMaterialSurface target, JobModel job, SectionProperty sp, SurfaceEntry sf) {

		// Any exception is caught and printed, so the surface is still created and keeps whatever
		// colors were added before the failure.
		try {

			DocList docList = job.getJobDocumentModel().getDocList();

			String sfPages = sf.getPages();
			// The surface's pages are space-separated section page orders; for example "3 4" looks
			// up the section pages whose order is 3 and 4. A non-numeric token throws
			// NumberFormatException, which ends color collection here.
			String[] pageSplit = sfPages.split(" ");

			// Colors are deduplicated by name across all pages of the surface, and the first
			// ColorEntry seen for a name is the one kept.
			List<String> usedColor = new ArrayList<String>();

			for (String aPageNo : pageSplit) {
				for (int i = 0; i < sp.getSectionPageSetting().sizeSectionPage(); i++) {
					SectionPage sectionPage = sp.getSectionPageSetting().getSectionPage(i);
					int aPageNoInteger = Integer.valueOf(aPageNo).intValue();
					// Only the first assigned page of a matching section page is used to find the
					// document page.
					if ((sectionPage.getOrder() == aPageNoInteger) && (sectionPage.sizeAssignedPage() > 0)) {
						AssignedPage aAssignedPage = sectionPage.getAssignedPage(0);

						for (int j = 0; j < docList.sizeDocSummary(); j++) {
							String fileName = docList.getDocSummary(j).getFileName();
							if (aAssignedPage.getDocumentName().equals(fileName)) {
								DocPages dp = job.getDocPages(fileName);

								for (int k = 0; k < dp.sizePageProperty(); k++) {
									PageProperty pp = dp.getPageProperty(k);
									// The assigned page number is converted to a string to compare
									// with the page property's page number.
									if (String.valueOf(aAssignedPage.getPageNumber()).equals(pp.getPageNumber())) {

										for (ColorEntry ce : pp.getColorEntryArray()) {
											boolean isUsed = false;
											for (String c : usedColor) {
												if (c.equals(ce.getColorName())) {
													isUsed = true;
													break;
												}
											}

											if (!isUsed) {
												target.addColorEntry(ce);
												usedColor.add(ce.getColorName());
											}
										}
									}
								}

							}
						}

					}
				}
			}

		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Find SurfaceEntry.
	 * @param srcList SurfaceList
	 * @param signatureID signatureID
	 * @param sheetID sheetID
	 * @param isFront isFront
	 * @return SurfaceEntry
	 */
	private SurfaceEntry findSurfaceEntry(SurfaceList srcList, int signatureID, long sheetID, boolean isFront) {

		// Linear scan that returns the first entry matching signature, sheet and side, or null
		// when none matches. Side must be exactly "Front" or "Back", so any other value never
		// matches.
		for (int i = 0; i < srcList.sizeSurfaceEntry(); i++) {
			SurfaceEntry aEntry = srcList.getSurfaceEntry(i);
			if (aEntry.getSignatureID() == signatureID &&
					aEntry.getSheetID() == sheetID) {
				if ((aEntry.getSide().equals("Front") && isFront)
						|| (aEntry.getSide().equals("Back") && !isFront)) {
					return aEntry;
				}
			}
		}
		return null;
	}

	/**
	 * 面付けチェック.
	 *
	 * @param job JobModel
	 * @return 面付け状態
	 */
	private boolean checkAssigned(JobModel job) {
		// Returns true as soon as any surface entry, in any section with a positive page count,
		// has an assign status other than "None". Sections with zero pages and null entries are
		// skipped.
		boolean assigned = false;
		ProductProperty jpp = job.getProductProperty();
		for (int sIndex = 0; sIndex < jpp.sizeSectionLink(); sIndex++) {
			String secName = jpp.getSectionLink(sIndex).getSectionName();
			SectionProperty sp = job.getSectionProperty(secName); //セクション
			int npages = sp.getNPages();
			if (0 < npages) {
				SurfaceList aSurList = job.getSurfaceList(secName); //面情報リスト
				for (int i = 0; i < aSurList.sizeSurfaceEntry(); i++) {
					SurfaceEntry surEntry = aSurList.getSurfaceEntry(i);
					if (null == surEntry) {
						continue;
					}

					String withChangePagesAttr = surEntry.getAssignStatus();
					if (!withChangePagesAttr.equals("None")) {
						assigned = true;
						break;
					}
				}
			}

			if (assigned) break;
		}
		return assigned;
	}

}
