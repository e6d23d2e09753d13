/*
 * Answers property queries over one imposition data object for the fold and layout screens,
 * walking its tree of signatures, duplicates, sheets, sheet sides and folds. Target fold entries
 * built by createTargetFoldInfoList are later marked by updateTargetFoldInfoFlg for paper fit and
 * use, and resolved by createFoldDetailInfoList into fold details through the signature index,
 * signature number, sheet index, side and fold number they carry. createFoldDetailInfo and
 * remakeFoldDetailInfo run a prepress layout flattening for a single sheet setting and turn its
 * first sheet into a fold detail. Other methods flatten the same tree into fold lists, surface
 * fold lists and a sorted page order list, or count sheets, sides and folds and measure layout
 * areas. The single field holds the data; it must be set by the constructor or setImpositionData
 * before any query, and clear() empties it.
 */
package jp.co.pelvalix.equios.eqimp.flatting.command;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.pelvalix.equios.eqimp.EQImpositionData;
import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingParams;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingUtil;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpPrepressLayoutFlatting;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpPropFindCommand;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldLayoutSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldListInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.ImpFoldData;
import jp.co.pelvalix.equios.eqimp.ifc.data.ImpSurfaceData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageOrderData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageOrderDataList;
import jp.co.pelvalix.equios.eqimp.ifc.data.SheetSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.TargetFoldInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.UIFoldPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.UIFoldPositionList;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripCellParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;
import jp.co.pelvalix.equios.eqimp.ifc.data.id.SheetName;
import jp.co.pelvalix.equios.eqimp.ifc.data.id.SignatureName;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.SortSignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailDuplicateSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailPageData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheet;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSide;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.Surface;
import jp.co.pelvalix.equios.eqimp.make.EQImpSheetDetailMaker;

/**
 * 面付けデータプロパティ取得コマンド.<br>
 * 面付けデータプロパティ取得コマンド
 *
 */
public class EQImpPropFindCommand implements IImpPropFindCommand {

	/** 面付けデータ. */
	private EQImpositionData mImpositionData = null;

	/**
	 * コンストラクタ.
	 * @param impositionData 面付けデータ
	 */
	public EQImpPropFindCommand(EQImpositionData impositionData) {
		// The reference itself is kept, so every query reads the live imposition data, and some
		// methods (updateTargetFoldInfoFlg, createFoldDetailInfoList with isCopy false) hand out
		// or change objects inside it.
		mImpositionData = impositionData;
	}

	/**
	 * 終了処理。
	 */
	public void clear() {
		// After this every query method dereferences a null field and throws NullPointerException,
		// until setImpositionData supplies new data.
		mImpositionData = null;
	}

	/**
	 * 面付けデータをセットする。
	 * @param impositionData 面付けデータ
	 */
	public void setImpositionData(EQImpositionData impositionData) {
		// Lets one command instance serve other imposition data; this field is the only state kept
		// between calls.
		mImpositionData = impositionData;
	}

	/**
	 * 印刷情報を取得。<br>
	 *		折丁単位で印刷データを設定
	 *		①ワークフローID、セクションID、用紙使用フラグ・状態を設定
	 *		②印刷設定から、適用面の情報を受け取り、用紙サイズを取得
	 *		③判定にグリッパーの取得を加えて用紙サイズを計算
	 *		④テーブルから折丁のサイズを取得し、印刷用紙のサイズ以内か判定しフラグを設定
	 *		⑤適用面から折丁を使用しているかのフラグを設定
	 * @param index 折丁インデックス
	 * @param targetFoldInfoList ターゲット折丁情報リスト
	 */
	public void updateTargetFoldInfoFlg(int index, List<TargetFoldInfo> targetFoldInfoList) {

		// A null or empty list returns at once, before the imposition data is read, so no flag is
		// changed.
		if (null == targetFoldInfoList || targetFoldInfoList.size() == 0) {
			return;
		}

		// 印刷情報取得
		Map<Integer, Integer> workFlowMap = new HashMap<Integer, Integer>();
		// Maps each section number to the workflow ID of the first entry of that section whose
		// workflow name is PlateMaking or ImpositionProofing; later entries of the same section do
		// not overwrite it, and entries with a null name are skipped. Only reference-fold entries
		// from createTargetFoldInfoList carry a workflow name.
		for (TargetFoldInfo targetFoldInfo : targetFoldInfoList) {
			if (targetFoldInfo.getWorkFlowName() == null) {
				continue;
			}
			if (targetFoldInfo.getWorkFlowName().equals("PlateMaking")
					|| targetFoldInfo.getWorkFlowName().equals("ImpositionProofing")) {
				Integer sectionNumber = targetFoldInfo.getSectionNumber();
				if (!workFlowMap.containsKey(sectionNumber)) {
					workFlowMap.put(sectionNumber, targetFoldInfo.getWorkFlowID());
				}
			}
		}
		// The paper of the signature at index is the single reference for the fit test of every
		// entry in the list.
		SignatureData signatureData = mImpositionData.getSignatureData(index);
		double[] paperSize = new double[2];
		paperSize[0] = signatureData.getPrintSettingData().getPaperSize()[0];
		// The second dimension excludes the gripper width, e.g. paper 1000 x 700 with a gripper of
		// 10 gives 1000 x 690 before EQDSSUtil.harfUp is applied.
		paperSize[1] = signatureData.getPrintSettingData().getPaperSize()[1] - signatureData.getPrintSettingData().getPaperGripperWidth();

		// 用紙サイズを丸める
		paperSize[0] = EQDSSUtil.harfUp(paperSize[0]);
		paperSize[1] = EQDSSUtil.harfUp(paperSize[1]);

		// Fold sizes pass through EQDSSUtil.harfUp as the paper size did, so both sides of the
		// comparison get the same treatment; entries without a fold size keep whatever fit flag
		// they had.
		for (TargetFoldInfo targetFoldInfo : targetFoldInfoList) {
			if (targetFoldInfo.getFoldSize() != null && paperSize != null) {
				double[] foldSize = new double[2];
				foldSize[0] = EQDSSUtil.harfUp(targetFoldInfo.getFoldSize()[0]);
				foldSize[1] = EQDSSUtil.harfUp(targetFoldInfo.getFoldSize()[1]);
				// The fold fits as given or turned by 90 degrees. E.g. paper 1000 x 690 and fold
				// 680 x 900: the first test fails because 690 < 900, but the turned test holds
				// (1000 >= 900 and 690 >= 680), so isFitInPaper becomes true.
				if ((paperSize[0] >= foldSize[0] && paperSize[1] >= foldSize[1])
						|| (paperSize[0] >= foldSize[1] && paperSize[1] >= foldSize[0])) {
					targetFoldInfo.setIsFitInPaper(true);
				} else {
					targetFoldInfo.setIsFitInPaper(false);
				}
			}
		}

		// 折丁使用フラグ取得
		List<?> signatureDataList = mImpositionData.getSignatureDataList().list();
		// Holds one key per fold on every side of every sheet of every duplicate of every
		// signature; an entry counts as used when its toKey() equals one of these strings, so the
		// key built here and toKey() must follow the same format.
		Set<String> isUsedSet = new HashSet<String>();
		for (int i = 0; i < signatureDataList.size(); i++) {
			SignatureData signatureData2 = (SignatureData) signatureDataList.get(i);
			// Duplicates are addressed by ID as signatureID + j for j from 0 up to the duplication
			// count; an ID with no duplicate is skipped.
			for (int j = 0; j < signatureData2.getDuplicationNum(); j++) {
				SheetDetailDuplicateSignature duplicateSignature = signatureData2.getDuplicateSignature(signatureData2.getSignatureID() + j);
				if (duplicateSignature == null) {
					continue;
				}
				List<SheetDetailSheet> sheetList = duplicateSignature.getSheetList();
				for (SheetDetailSheet sheetDetailSheet : sheetList) {
					SheetDetailSheetSide sheetArray = null;
					for (int k = 0; k < sheetDetailSheet.getSideList().size(); k++) {
						sheetArray = sheetDetailSheet.getSideList().get(k);
						for (SheetDetailFold sheetDetailFold : sheetArray.getFoldList()) {
							// Example key: section 2, workflow 5, press signature 3, press sheet
							// 1, press fold 4, real side 0 gives "2,5,3,0,4,0"; the sheet number
							// goes in zero-based while the others are taken as stored.
							String key = "" + sheetDetailFold.getPressSectionNumber() + ",";
							// A fold whose workflow ID is -1 takes the ID mapped for its section, if
							// any (a section without a workflow keeps -1). That ID is also written
							// back into the fold, so this method changes the stored sheet detail data.
							if (sheetDetailFold.getPressWorkFlowID() == -1 && workFlowMap.containsKey(sheetDetailFold.getPressSectionNumber())) {
								sheetDetailFold.setPressWorkFlowID(workFlowMap.get(sheetDetailFold.getPressSectionNumber()));
							}
							// The workflow ID is read after the write-back above, so a fold filled
							// from the section map is keyed with the mapped ID.
							key += sheetDetailFold.getPressWorkFlowID() + ",";
							key += sheetDetailFold.getPressImpSignatureNo() + ",";
							key += (sheetDetailFold.getPressImpSheetNo() - 1) + ",";
							key += sheetDetailFold.getPressImpFoldNo() + ",";
							key += sheetDetailFold.getRealSheetSide();
							isUsedSet.add(key);
						}
					}
				}
			}
		}

		// Every entry's used flag is rewritten, so it reflects only the sheet detail data as it
		// stands now.
		for (TargetFoldInfo targetFoldInfo : targetFoldInfoList) {
			if (isUsedSet.contains(targetFoldInfo.toKey())) {
				targetFoldInfo.setIsUsed(true);
			} else {
				targetFoldInfo.setIsUsed(false);
			}
		}
	}

	/**
	 * ターゲット折丁情報リスト作成。<br>
	 * ターゲット折丁情報を生成する。
	 * @param signatureData 折丁データ
	 * @param foldIndex 折丁インデックス
	 * @return ターゲット折丁情報
	 */
	public TargetFoldInfo createTargetFoldInfoList(SignatureData signatureData, int foldIndex) {
		// Builds a single entry for one fold rather than a list; it reads only the first duplicate
		// and its first sheet.
		TargetFoldInfo targetFoldInfo = null;

		String workStyle = signatureData.toWorkStyle();

		SheetDetailDuplicateSignature duplicateSignature = null;
		SheetDetailSheet sheetDetailSheet = null;
		SheetDetailSheetSide sheetDetailSheetSide = null;
		SheetDetailFold sheetDetailFold = null;

		// The duplicate with ID equal to the signature ID, its first sheet and the side obtained
		// with true are searched; the first fold whose sheet setting number equals foldIndex is
		// taken.
		duplicateSignature = signatureData.getDuplicateSignature(signatureData.getSignatureID());
		sheetDetailSheet = duplicateSignature.getSheetDetailSheet(0);
		sheetDetailSheetSide = sheetDetailSheet.getSheetDetailSheetSide(true);
		for (int i = 0; i < sheetDetailSheetSide.getFoldCnt(); i++) {
			if (sheetDetailSheetSide.getFoldList().get(i).getSheetSettingNo() == foldIndex) {
				sheetDetailFold = sheetDetailSheetSide.getFoldList().get(i);
				break;
			}
		}

		// No fold with that sheet setting number gives null, not an empty entry.
		if (sheetDetailFold == null) {
			return null;
		}

		// ターゲット折丁情報クラス作成
		targetFoldInfo = new TargetFoldInfo();
		targetFoldInfo.setSectionNumber(sheetDetailFold.getPressSectionNumber());
		targetFoldInfo.setWorkFlowID(sheetDetailFold.getPressWorkFlowID());
		targetFoldInfo.setAllFoldNumber(sheetDetailFold.getPressAllFoldNum());

		SheetSettingData sheetSettingData = signatureData.getSheetSettingData(sheetDetailFold.getSheetSettingNo());
		targetFoldInfo.setSignatureNo(signatureData.getSignatureID());
		targetFoldInfo.setSignatureIndex(signatureData.getListIndex());
		// The sheet index is the 1-based sheet number made zero-based, while the fold catalog
		// sheet index uses the fold's press sheet number instead.
		targetFoldInfo.setSheetIndex(sheetDetailSheet.getSheetNo() - 1);
		targetFoldInfo.setFoldCatalogSheetIndex(sheetDetailFold.getPressImpSheetNo() - 1);
		targetFoldInfo.setSheetNum(signatureData.getEQParamsSignature().getEQParamsSheetNum());

		targetFoldInfo.setSheetName(sheetDetailSheet.getOrgSheetName());
		// Both the back flag and the flip flag follow the real sheet side: 0 means front and not
		// flipped, any other value back and flipped; the side index is always 0 here.
		if (sheetDetailFold.getRealSheetSide() == 0) {
			targetFoldInfo.setBack(false);
		} else {
			targetFoldInfo.setBack(true);
		}
		targetFoldInfo.setSide(0);

		if (0 == sheetDetailFold.getRealSheetSide()) {
			targetFoldInfo.setIsFlip(false);
		} else {
			targetFoldInfo.setIsFlip(true);
		}

		targetFoldInfo.setFoldCatalogName(sheetSettingData.getFoldCatalog().getName());
		targetFoldInfo.setFoldNo(sheetDetailFold.getImpFoldNo());
		// The ref fold ID is taken from the ref fold's attribute ID only when a ref fold exists,
		// and is left unset otherwise.
		if (null != sheetDetailFold.getRefFold()) {
			targetFoldInfo.setRefFoldID(sheetDetailFold.getRefFold().getAttID());
		}

		targetFoldInfo.setWorkStyle(workStyle);

		return targetFoldInfo;
	}

	/**
	 * ターゲット折丁情報リスト作成。<br>
	 * ターゲット折丁情報を生成する。
	 * @param signatureData 折丁データ
	 * @param targetFoldInfoList ターゲット折丁情報
	 *
	 */
	public void createTargetFoldInfoList(SignatureData signatureData, List<TargetFoldInfo> targetFoldInfoList) {

		// A signature with zero folds adds nothing to the caller's list.
		if (signatureData.getFoldNum() == 0) {
			return;
		}

		// 印刷情報取得
		String workStyle = signatureData.toWorkStyle();
		SignatureName signatureName = null;
		SheetName sheetName = null;

		SheetDetailDuplicateSignature duplicateSignature = null;
		SheetDetailFold sheetDetailFold = null;

		// 登録済みのリファレンス折丁
		List<SheetDetailFold> RefFoldList = new ArrayList<SheetDetailFold>();
		for (int i = 0; i < signatureData.getDuplicationNum(); i++) {
			// Name entry for duplicate i from the stripping name map; it is only the last fallback
			// for sheet names and may be null.
			signatureName = mImpositionData.getEQImpIDMapRegister().getStrippingNameMap().getSignatureName(signatureData.getSignatureName(i));
			duplicateSignature = signatureData.getDuplicateSignature(signatureData.getSignatureID() + i);
			for (SheetDetailSheet sheetDetailSheet2 : duplicateSignature.getSheetList()) {

				SheetDetailSheetSide sheetArray = null;
				for (int k = 0; k < sheetDetailSheet2.getSideList().size(); k++) {
					sheetArray = sheetDetailSheet2.getSideList().get(k);
					for (SheetDetailFold fold : sheetArray.getFoldList()) {
						// A press base ID of -1 marks a reference fold, whose section and workflow
						// come from its ref fold rather than from the fold's press fields.
						if (fold.getPressBaseID() == -1) {
							// リファレンス折丁の場合
							boolean isExists = false;
							for (SheetDetailFold fold2 : RefFoldList) {
								if (fold2.getImpFoldNo() == fold.getImpFoldNo()
										&& fold2.getRealSheetSide() == fold.getRealSheetSide()) {
									isExists = true;
								}
							}
							if (isExists) {
								continue;
							}
							// The fold is recorded before the sheet setting check below, so if the
							// first occurrence of a pair has no sheet setting the pair produces no
							// entry at all.
							RefFoldList.add(fold);

							SheetSettingData sheetSettingData = null;
							TargetFoldInfo targetFoldInfo = new TargetFoldInfo();
							sheetDetailFold = fold;

							// A missing ref fold or a section number of -1 on it falls back to the
							// imposition path's section number.
							long pressSectionNumber = -1;
							if (sheetDetailFold.getRefFold() != null) {
								pressSectionNumber = sheetDetailFold.getRefFold().getMSectionNumber();
							}
							if (pressSectionNumber == -1) {
								pressSectionNumber = mImpositionData.getImpositionPath().getSectionNumber();
							}
							targetFoldInfo.setSectionNumber((int) pressSectionNumber);

							// Same fallback for the workflow ID: ref fold first, then the
							// imposition path when the value is still -1.
							int pressWorkFlowID = -1;
							if (sheetDetailFold.getRefFold() != null) {
								pressWorkFlowID = sheetDetailFold.getRefFold().getWorkFlowID();
							}
							if (pressWorkFlowID == -1) {
								pressWorkFlowID = mImpositionData.getImpositionPath().getWorkFlowID();
							}
							targetFoldInfo.setWorkFlowID(pressWorkFlowID);
							// The workflow name is set only on reference-fold entries;
							// updateTargetFoldInfoFlg needs it to build its section-to-workflow
							// map.
							String pressWorkFlowName = mImpositionData.getImpositionPath().getWorkFlowName();
							targetFoldInfo.setWorkFlowName(pressWorkFlowName);

							// The all-fold count comes from getAllFoldNum over the whole
							// imposition data, and is set only when a section number was found; if
							// both the ref fold and the path give -1 it stays unset.
							if (pressSectionNumber != -1) {
								targetFoldInfo.setAllFoldNumber(getAllFoldNum());
							}

							// Without a sheet setting for this fold's setting number the entry is
							// dropped.
							sheetSettingData = signatureData.getSheetSettingData(sheetDetailFold.getSheetSettingNo());
							if (null == sheetSettingData) {
								continue;
							}
							targetFoldInfo.setSignatureNo(signatureData.getSignatureID() + i);
							targetFoldInfo.setSignatureIndex(signatureData.getListIndex());
							targetFoldInfo.setSheetIndex(sheetDetailSheet2.getSheetNo() - 1);
							// Both sheet indexes use the sheet's own number here, whereas
							// non-reference folds take the fold catalog sheet index from the press
							// sheet number.
							targetFoldInfo.setFoldCatalogSheetIndex(sheetDetailSheet2.getSheetNo() - 1);
							targetFoldInfo.setSheetNum(signatureData.getEQParamsSignature().getEQParamsSheetNum());

							// The sheet name falls back from the original name to the sheet name,
							// then to the name map entry for the zero-based sheet number; with no
							// signature name entry it becomes the empty string, but when the entry
							// exists and lacks that sheet the value keeps its null or empty state.
							String sheetNameStr = sheetDetailSheet2.getOrgSheetName();
							if (sheetNameStr == null || sheetNameStr.length() == 0) {
								sheetNameStr = sheetDetailSheet2.getSheetName();
							}
							if (sheetNameStr == null || sheetNameStr.length() == 0) {
								if (signatureName != null) {
									sheetName = signatureName.getSheetName(sheetDetailSheet2.getSheetNo() - 1);
									if (sheetName != null) {
										sheetNameStr = sheetName.getName();
									}
								} else {
									sheetNameStr = "";
								}
							}
							targetFoldInfo.setSheetName(sheetNameStr);
							if (sheetDetailFold.getRealSheetSide() == 0) {
								targetFoldInfo.setBack(false);
							} else {
								targetFoldInfo.setBack(true);
							}
							// The side is the position within the sheet's side list, and flip is
							// true when that position differs from the fold's real sheet side,
							// e.g. a fold with real side 1 listed at position 0 is flipped.
							targetFoldInfo.setSide(k);

							if (k == sheetDetailFold.getRealSheetSide()) {
								targetFoldInfo.setIsFlip(false);
							} else {
								targetFoldInfo.setIsFlip(true);
							}

							targetFoldInfo.setFoldCatalogName(sheetSettingData.getFoldCatalog().getName());
							targetFoldInfo.setFoldNo(sheetDetailFold.getImpFoldNo());
							// Reference-fold entries carry the fold's base ID, while non-reference
							// entries carry the press base ID.
							targetFoldInfo.setRefFoldID(sheetDetailFold.getBaseID());
							targetFoldInfo.setWorkStyle(workStyle);

							// The fold size comes from the ref fold's attribute size; it is what
							// updateTargetFoldInfoFlg compares with the paper, so entries without
							// a ref fold get no fold size and no fit flag there.
							if (sheetDetailFold.getRefFold() != null) {
								double[] foldSize = new double[2];
								foldSize[0] = sheetDetailFold.getRefFold().getAttSize().x;
								foldSize[1] = sheetDetailFold.getRefFold().getAttSize().y;
								targetFoldInfo.setFoldSize(foldSize);
							}
							targetFoldInfoList.add(targetFoldInfo);
							continue;
						}

						// リファレンス折丁以外
						SheetSettingData sheetSettingData = null;
						// Each non-reference fold yields its own entry with no deduplication,
						// taking section, workflow and all-fold count from the fold's press
						// values.
						TargetFoldInfo targetFoldInfo = new TargetFoldInfo();
						sheetDetailFold = fold;
						targetFoldInfo.setSectionNumber(sheetDetailFold.getPressSectionNumber());
						targetFoldInfo.setWorkFlowID(sheetDetailFold.getPressWorkFlowID());
						targetFoldInfo.setSignatureNo(signatureData.getSignatureID() + i);
						targetFoldInfo.setSignatureIndex(signatureData.getListIndex());
						targetFoldInfo.setSheetIndex(sheetDetailSheet2.getSheetNo() - 1);
						targetFoldInfo.setSheetNum(signatureData.getEQParamsSignature().getEQParamsSheetNum());
						// The fold catalog sheet index comes from the press sheet number, made
						// zero-based.
						targetFoldInfo.setFoldCatalogSheetIndex(sheetDetailFold.getPressImpSheetNo() - 1);
						targetFoldInfo.setAllFoldNumber(sheetDetailFold.getPressAllFoldNum());

						String sheetNameStr = sheetDetailSheet2.getOrgSheetName();
						if (sheetNameStr == null || sheetNameStr.length() == 0) {
							sheetNameStr = sheetDetailSheet2.getSheetName();
						}
						if (sheetNameStr == null || sheetNameStr.length() == 0) {
							if (signatureName != null) {
								sheetName = signatureName.getSheetName(sheetDetailSheet2.getSheetNo() - 1);
								if (sheetName != null) {
									sheetNameStr = sheetName.getName();
								}
							} else {
								sheetNameStr = "";
							}
						}

						targetFoldInfo.setSheetName(sheetNameStr);
						if (sheetDetailFold.getRealSheetSide() == 0) {
							targetFoldInfo.setBack(false);
						} else {
							targetFoldInfo.setBack(true);
						}
						targetFoldInfo.setSide(k);

						if (k == sheetDetailFold.getRealSheetSide()) {
							targetFoldInfo.setIsFlip(false);
						} else {
							targetFoldInfo.setIsFlip(true);
						}

						// The sheet setting for the fold's setting number must exist here; its
						// fold catalog is read without the null check that the reference branch
						// makes.
						sheetSettingData = signatureData.getSheetSettingData(sheetDetailFold.getSheetSettingNo());
						targetFoldInfo.setFoldCatalogName(sheetSettingData.getFoldCatalog().getName());
						targetFoldInfo.setFoldNo(sheetDetailFold.getImpFoldNo());
						targetFoldInfo.setRefFoldID(sheetDetailFold.getPressBaseID());

						targetFoldInfo.setWorkStyle(workStyle);

						targetFoldInfoList.add(targetFoldInfo);
					}
				}
			}
		}
	}

	/**
	 * ターゲット折丁情報リスト全画面生成。<br>
	 * ターゲット折丁情報を生成する。
	 * @return ターゲット折丁情報List
	 */
	public List<TargetFoldInfo> createTargetFoldInfoListAll() {
		// Signatures are visited in list order, so entries come grouped by signature, then
		// duplicate, sheet, side and fold.
		List<TargetFoldInfo> targetFoldInfoList = new ArrayList<TargetFoldInfo>();
		// 折端情報取得
		for (int i = 0; i < mImpositionData.getSignatureDataList().size(); i++) {

			SignatureData sig = (SignatureData) mImpositionData.getSignatureDataList().list().get(i);
			createTargetFoldInfoList(sig, targetFoldInfoList);
		}

		return targetFoldInfoList;
	}

	/**
	 * 折端リスト画面向け情報作成。<br>
	 * 画面情報クラスを生成する。
	 * @param signatureData 折丁データ
	 * @param foldListInfoList 折端リスト画面向け情報
	 */
	public void createFoldListInfo(SignatureData signatureData, List<FoldListInfo> foldListInfoList) {

		// Groups the folds of one signature that share a key; the map is local to this call, so
		// equal keys in two signatures give two entries.
		Map<String, FoldListInfo> foldListMap = new HashMap<String, FoldListInfo>();

		for (int i = 0; i < signatureData.getDuplicationNum(); i++) {
			SheetDetailDuplicateSignature duplicateSignature = signatureData.getDuplicateSignature(signatureData.getSignatureID() + i);

			for (SheetDetailSheet sheetDetailSheet : duplicateSignature.getSheetList()) {
				for (SheetDetailSheetSide sheetDetailSheetSide : sheetDetailSheet.getSideList()) {
					for (SheetDetailFold sheetDetailFold : sheetDetailSheetSide.getFoldList()) {

						// Example key: section 1, workflow 7, press signature 2, press sheet 1,
						// real side 0, imp fold 3 gives "1/7/2/1/0/3".
						String foldListInfoKey =
							""
								+ sheetDetailFold.getPressSectionNumber() + "/" // セクションNo
								+ sheetDetailFold.getPressWorkFlowID() + "/" // ワークフローID
								+ sheetDetailFold.getPressImpSignatureNo() + "/" // 折丁No
								+ sheetDetailFold.getPressImpSheetNo() + "/" // シートNo
								+ sheetDetailFold.getRealSheetSide() + "/" // 表裏
								+ sheetDetailFold.getImpFoldNo();

						FoldListInfo foldListInfo = foldListMap.get(foldListInfoKey);
						// The first fold of a key creates the info and appends it to the caller's
						// list, so list order follows first appearance; later folds with the same
						// key only add their base ID.
						if (foldListInfo == null) {
							SheetSettingData sheetSettingData = signatureData.getSheetSettingData(sheetDetailFold.getSheetSettingNo()); // シート設定データ
							foldListInfo = new FoldListInfo();
							foldListMap.put(foldListInfoKey, foldListInfo);
							foldListInfo.setSectionNumber(sheetDetailFold.getPressSectionNumber()); // セクションNo
							foldListInfo.setWorkflowID(sheetDetailFold.getPressWorkFlowID()); // ワークフローID
							foldListInfo.setSignatureNo(sheetDetailFold.getPressImpSignatureNo()); // 折丁No
							foldListInfo.setSheetNo(sheetDetailFold.getPressImpSheetNo()); // シートNo
							// The key groups by imp fold number, but the stored fold number is the
							// press fold number.
							foldListInfo.setFoldNo(sheetDetailFold.getPressImpFoldNo()); // 折No
							if (sheetSettingData != null) {
								foldListInfo.setFoldCatalogName(sheetSettingData.getFoldCatalog().getName()); // 折カタログ名
							}
							// 裏折の場合
							if (sheetDetailFold.getRealSheetSide() == 1) {
								foldListInfo.setIsBackFold(true); // 裏折フラグ
							}
							foldListInfoList.add(foldListInfo);
						}

						// Every fold that maps to the key adds its base ID, including those from
						// other duplicates, sheets and sides, so one info can hold several IDs.
						foldListInfo.getRefFoldIDList().add(new Long(sheetDetailFold.getBaseID())); // 折端ID
					}
				}
			}
		}
	}

	/**
	 * 折端リスト画面全展開向け情報リスト作成。<br>
	 * 画面情報クラスのリストを生成する。
	 * @return 折端リスト画面全展開向け情報リスト
	 */
	public List<FoldListInfo> createFoldListInfoAll() {
		// Runs createFoldListInfo for every signature in list order into one shared list.
		List<FoldListInfo> foldListInfoList = new ArrayList<FoldListInfo>();
		// 折端情報取得
		for (int i = 0; i < mImpositionData.getSignatureDataList().size(); i++) {
			SignatureData sig = (SignatureData) mImpositionData.getSignatureDataList().list().get(i);
			createFoldListInfo(sig, foldListInfoList);
		}
		return foldListInfoList;
	}

	/**
	 * 折端詳細情報リスト作成。<br>
	 * 折端詳細情報リストを生成する。
	 * @param targetFoldInfoList ターゲット折丁情報リスト
	 * @return 折端詳細情報リスト
	 */
	public List<FoldDetailInfo> createFoldDetailInfoList(List<TargetFoldInfo> targetFoldInfoList) {
		// Defaults to copying, so callers get detached folds, sheet settings and strip mark lists;
		// the ref folds are still the objects found in the press document.
		return createFoldDetailInfoList(targetFoldInfoList, true);
	}

	/**
	 * 折端詳細情報リスト作成。<br>
	 * 折端詳細情報リストを生成する。
	 * @param targetFoldInfoList ターゲット折丁情報リスト
	 * @param isCopy true:コピー生成
	 * @return 折端詳細情報リスト
	 */
	public List<FoldDetailInfo> createFoldDetailInfoList(List<TargetFoldInfo> targetFoldInfoList, boolean isCopy) {
		// Null or empty input gives null, not an empty list.
		if (null == targetFoldInfoList || targetFoldInfoList.size() == 0) {
			return null;
		}

		List<FoldDetailInfo> foldDetailInfoList = new ArrayList<FoldDetailInfo>();
		for (int i = 0; i < targetFoldInfoList.size(); i++) {
			TargetFoldInfo targetFoldInfo = targetFoldInfoList.get(i);
			// The signature index picks the signature by list position, and the signature number
			// minus the signature's ID picks the duplicate, e.g. signature number 5 in a signature
			// with ID 3 selects duplicate position 2.
			SignatureData signatureData = (SignatureData) mImpositionData.getSignatureDataList().list().get(targetFoldInfo.getSignatureIndex());
			FoldDetailInfo foldDetailInfo = new FoldDetailInfo();
			foldDetailInfo.setTargetFoldInfo(targetFoldInfo);

			SheetDetailDuplicateSignature duplicateSignature = signatureData.getDuplicateList().get(targetFoldInfo.getSignatureNo() - signatureData.getSignatureID());

			SheetDetailFold sheetDetailFold_Front = null;
			SheetDetailFold sheetDetailFold_Back = null;
			for (SheetDetailSheet sheetDetailSheet : duplicateSignature.getSheetList()) {

				// Only the sheet whose zero-based number equals the target's sheet index is
				// examined.
				if (sheetDetailSheet.getSheetNo() - 1 != targetFoldInfo.getSheetIndex()) {
					continue;
				}

				// Within a sheet, the first fold seen for each imp fold number and real side is
				// kept, so a fold listed under more than one side is taken once per real side.
				Set<String> foldNoSet = new HashSet<String>();
				for (SheetDetailSheetSide sheetDetailSheetSide : sheetDetailSheet.getSideList()) {

					for (SheetDetailFold sheetDetailFold : sheetDetailSheetSide.getFoldList()) {

						if (foldNoSet.contains(sheetDetailFold.getImpFoldNo() + "," + sheetDetailFold.getRealSheetSide())) {
							continue;
						}
						foldNoSet.add(sheetDetailFold.getImpFoldNo() + "," + sheetDetailFold.getRealSheetSide());
						// Real side 0 fills the front slot and 1 the back slot; other values fill
						// neither. With isCopy each slot gets a new SheetDetailFold built from the
						// found fold.
						if (sheetDetailFold.getImpFoldNo() == targetFoldInfo.getFoldNo()) {
							if (sheetDetailFold.getRealSheetSide() == 0) {
								if (isCopy) {
									sheetDetailFold_Front = new SheetDetailFold(sheetDetailFold);
								} else {
									sheetDetailFold_Front = sheetDetailFold;
								}
							} else if (sheetDetailFold.getRealSheetSide() == 1) {
								if (isCopy) {
									sheetDetailFold_Back = new SheetDetailFold(sheetDetailFold);
								} else {
									sheetDetailFold_Back = sheetDetailFold;
								}
							}
						}
					}
				}

				// The sheet loop stops once a front fold has been found.
				if (sheetDetailFold_Front != null) {
					break;
				}
			}

			// 表面のデータがnull、裏面が存在する場合
			if (sheetDetailFold_Front == null) {
				// The back fold moves to the front slot, so the front slot is the one always used
				// below; the target fold must exist on the sheet, since with no match on either
				// side the front stays null and the following lookups dereference it.
				sheetDetailFold_Front = sheetDetailFold_Back;
				sheetDetailFold_Back = null;
			}

			foldDetailInfo.setSheetDetailFold(sheetDetailFold_Front);
			foldDetailInfo.setSheetDetailFold_Back(sheetDetailFold_Back);

			if (isCopy) {
				// The sheet setting is chosen by the front fold's setting number and cloned when
				// copying.
				foldDetailInfo.setSheetSettingData(signatureData.getSheetSettingData(sheetDetailFold_Front.getSheetSettingNo()).clone());
			} else {
				foldDetailInfo.setSheetSettingData(signatureData.getSheetSettingData(sheetDetailFold_Front.getSheetSettingNo()));
			}

			// ストリップマークリスト設定
			DS_StripMarkList dsStripMarkList =
				signatureData.getEQParamsSignature()
					.getEQParamsSheet(targetFoldInfo.getSheetIndex())
					.getFoldPositionList(sheetDetailFold_Front.getSheetSettingNo())
					.getDSStripMarkList();
			// The strip mark list is read from the EQ params of the target's sheet index and the
			// front fold's setting number; when it is null the detail gets none.
			if (dsStripMarkList != null) {
				if (isCopy) {
					foldDetailInfo.setDS_StripMarkList(dsStripMarkList.clone());
				} else {
					foldDetailInfo.setDS_StripMarkList(dsStripMarkList);
				}
			}

			// 裏面のSheetDetailFoldを見つけてRefFoldをセットする
			if (sheetDetailFold_Back != null) {
				// For two-sided folds the ref fold is looked up by the back fold's base ID when
				// the target is a back entry, otherwise by the front fold's.
				if (targetFoldInfo.isBack()) {
					foldDetailInfo.setRefFold(getRefFold(targetFoldInfo, sheetDetailFold_Back.getBaseID()));
				} else {
					foldDetailInfo.setRefFold(getRefFold(targetFoldInfo, sheetDetailFold_Front.getBaseID()));
				}
				if (foldDetailInfo.getRefFold() != null) {
					// The other side's ref fold is taken as the connect object of the one just
					// found.
					foldDetailInfo.setRefFold_Back((RefFold) foldDetailInfo.getRefFold().getConnectObject());
				}
			} else {
				//片面の場合
				foldDetailInfo.setRefFold(getRefFold(targetFoldInfo, sheetDetailFold_Front.getBaseID()));
			}

			foldDetailInfoList.add(foldDetailInfo);
		}

		return foldDetailInfoList;
	}

	/**
	 * 折端取得。<br>
	 * 折端を取得する。
	 * @param targetFoldInfo ターゲット折丁情報
	 * @param baseID ベースID
	 * @return 折端
	 */
	private RefFold getRefFold(TargetFoldInfo targetFoldInfo, int baseID) {
		// Searches the press imposition document of the target's signature, at the target's sheet
		// index.
		SignatureData signatureData = (SignatureData) mImpositionData.getSignatureDataList().list().get(targetFoldInfo.getSignatureIndex());

		ImpositionDocument doc = mImpositionData.getImpSignatureManager().getPressImpDocument(signatureData);
		// A signature without a press document gives null.
		if (doc == null) {
			return null;
		}
		Surface surface = null;
		// Side 0 reads the front surface, any other side the back surface.
		if (targetFoldInfo.getSide() == 0) {
			surface = doc.getFrontSurface(targetFoldInfo.getSheetIndex());
		} else {
			surface = doc.getBackSurface(targetFoldInfo.getSheetIndex());
		}
		// The surface must be a PressSurface; the cast throws ClassCastException otherwise.
		PressSurface pressSurface = (PressSurface) surface;

		RefFold refFold = null;
		// Returns the first ref fold in the node fold layout whose attribute ID equals baseID;
		// with no layout or no match the result is null.
		if (pressSurface.getNodeFoldLayout() != null) {
			List<RefFold> list = pressSurface.getNodeFoldLayout().getRefFoldList();
			for (int i = 0; i < list.size(); i++) {
				refFold = list.get(i);
				if (refFold.getAttID() == baseID) {
					return refFold;
				}
			}
		}
		return null;
	}

	/**
	 * 割付シート数を取得。<br>
	 * @return 面付けコアデータの全面数を取得する。「結果保持用.SheetDetailDateの全面数」
	 */
	public int getTotalSheetNum() {
		// Counts sheet sides, not sheets: each sheet adds the size of its side list, e.g. two
		// duplicates of three two-sided sheets give 12.
		int result = 0;
		// 束ごとのシート数を取得して合計を求める。
		SignatureData signatureData = null;
		SheetDetailDuplicateSignature duplicateSignature = null;
		List<?> signatureDataList = mImpositionData.getSignatureDataList().list();
		SheetDetailSheet sheetDetailSheet = null;
		for (int i = 0; i < signatureDataList.size(); i++) {
			signatureData = (SignatureData) signatureDataList.get(i);

			//重複 ソートして連番にしてループ ここではソートしてないけど
			List<?> duplicateList = signatureData.getDuplicateList();
			for (int j = 0; j < duplicateList.size(); j++) {
				duplicateSignature = (SheetDetailDuplicateSignature) duplicateList.get(j);
				// Sheets are read by position from 0 up to the duplicate's sheet count.
				int s = duplicateSignature.getSheetDetailSheetNum();
				for (int k = 0; k < s; k++) {
					sheetDetailSheet = duplicateSignature.getSheetDetailSheet(k);
					result += sheetDetailSheet.getSideList().size();
				}
			}
		}
		return result;
	}

	/**
	 * 折丁数を取得。<br>
	 * @return 面付けコアデータの折丁数を取得する。「結果保持用.SheetDetailData.折丁の総数」
	 */
	public int getTotalFoldNum() {
		// Uses only the last signature in list order, so the result is the ID of that signature's
		// last duplicate.
		int result = 0;
		// 最後の折丁のIDと重複数から折丁数を求める。
		SortSignatureData sortSignatureData = null;
		List<?> signatureDataList = mImpositionData.getSignatureDataList().list();
		// An empty signature list gives 0.
		if (signatureDataList == null || signatureDataList.size() < 1) {
			return result;
		}
		sortSignatureData = (SortSignatureData) signatureDataList.get(signatureDataList.size() - 1);
		// E.g. a last signature with ID 7 and 3 duplicates gives 7 + 3 - 1 = 9.
		result = sortSignatureData.getSignatureID() + sortSignatureData.getDuplicationNum() - 1;
		return result;
	}

	/**
	 * シート名称返却。<br>
	 * 折丁毎印刷シート番号に対応するシート名称を取得する。
	 * @param signatureListIndex リストインデックス
	 * @param orgSheetNo 折丁毎印刷シート番号
	 * @return 名称
	 */
	public String getSheetName(int signatureListIndex, int orgSheetNo) {

		// Falls back to the sheet number as text whenever a name cannot be resolved: no signature,
		// no basic setting, an unknown created application or the one named in the check below, no
		// signature names, or no entry in the name map.
		String result = null;
		SignatureData sigData = null;
		sigData = mImpositionData.getSignatureData(signatureListIndex);

		if (null == sigData) {
			// 折丁データが取得できない
			result = orgSheetNo + "";
			return result;
		}

		// 概念図データ
		if (mImpositionData.getBasicSettingData() == null) {
			// 設定データ取得できない
			return orgSheetNo + "";
		}
		// 作成アプリ
		String createdApp = null;
		// With no file information the created application stays null and the number is returned.
		if (mImpositionData.getBasicSettingData().getDSS_ScrFileInformation() != null) {
			createdApp = mImpositionData.getBasicSettingData().getDSS_ScrFileInformation().getCreatedApplicationName();
		}

		// 作成アプリがEQUIOS、または取得できない場合はシート番号を返す
		if (null == createdApp || createdApp.equals("EQUIOS")) {
			result = orgSheetNo + "";
			return result;
		}

		if (sigData.getSignatureNameList().size() == 0) {
			result = orgSheetNo + "";
			return result;
		}

		// Only the first signature name of the signature is consulted.
		SignatureName signature = mImpositionData.getEQImpIDMapRegister().getStrippingNameMap().getSignatureName(sigData.getSignatureNameList().get(0));
		if (null == signature) {
			return orgSheetNo + "";
		}
		// orgSheetNo is 1-based, so sheet 3 looks up name index 2.
		SheetName sheetName = signature.getSheetName(orgSheetNo - 1);

		if (null == sheetName) {
			result = orgSheetNo + "";
		} else {
			result = sheetName.getName();
		}

		return result;
	}

	/**
	 * 【DS】折レイアウト設定のデフォルト状態を生成。<br>
	 * 作業方式に応じた折レイアウト設定を作成する。
	 * @param foldCatalogData 折カタログデータ
	 * @param workStyle 作業方式
	 * @param isVertical true:垂直
	 * @return 折レイアウト設定
	 */
	public FoldLayoutSettingData createFoldLayoutDefaultSetting(FoldCatalogData foldCatalogData, String workStyle, boolean isVertical) {
		// Maps the work style to two flags: work-and-back sets neither, perfecting only flipped,
		// work-and-turn only reverse stripping, work-and-tumble both; any other string leaves both
		// false, the same as work-and-back.
		boolean isReverseStripping = false;
		boolean isFlipped = false;
		if (DSStrippingEnum.enumWorkStyle.WORK_AND_BACK.getValue().equals(workStyle)) {
			isReverseStripping = false;
			isFlipped = false;
		} else if (DSStrippingEnum.enumWorkStyle.PERFECTING.getValue().equals(workStyle)) {
			isReverseStripping = false;
			isFlipped = true;
		} else if (DSStrippingEnum.enumWorkStyle.WORK_AND_TURN.getValue().equals(workStyle)) {
			isReverseStripping = true;
			isFlipped = false;
		} else if (DSStrippingEnum.enumWorkStyle.WORK_AND_TUMBLE.getValue().equals(workStyle)) {
			isReverseStripping = true;
			isFlipped = true;
		}
		return createFoldLayoutDefaultSetting(foldCatalogData, isFlipped, isReverseStripping, isVertical);
	}

	/**
	 * 【DS】折レイアウト設定のデフォルト状態を生成。<br>
	 * 折レイアウト設定を作成する。
	 * @param foldCatalogData 折カタログデータ
	 * @param isFlipped true:反転
	 * @param isReverseStripping true:リバースストリッピング
	 * @param isVertical true:垂直
	 * @return 折レイアウト設定
	 */
	private FoldLayoutSettingData createFoldLayoutDefaultSetting(FoldCatalogData foldCatalogData, boolean isFlipped, boolean isReverseStripping, boolean isVertical) {
		// Builds one fold position list holding one position, or two with reverse stripping, plus
		// gap lists of zeros sized to the cell grid.
		FoldLayoutSettingData foldLayoutSetting = new FoldLayoutSettingData();

		foldLayoutSetting.clearUIFoldPositionListAry();
		UIFoldPositionList foldPositionList = new UIFoldPositionList();
		foldLayoutSetting.addUIFoldPositionList(foldPositionList);
		foldPositionList.setFoldCatalogData(foldCatalogData);

		// セットパラメータ設定
		int frontRotate = 1;
		int backRotate = 1;
		int cellNumX = 1;
		int cellNumY = 1;
		int cellGridNumX = 0;
		int cellGridNumY = 0;
		// The unrotated branch is taken when isVertical matches whether the catalog's page
		// direction is the Y grain direction; otherwise pages turn by 90 degrees and the number-up
		// axes swap, e.g. number-up 4 x 2 gives cellNumX 2 and cellNumY 4.
		if (isVertical == foldCatalogData.getPageDirection().equals(PressConst.GrainDirection.Y_DIRECTION.getName())) {
			frontRotate = 0;
			backRotate = 0;
			// In the unrotated case the back turns to 180 only when flipped; in the turned case
			// the back stays at 90 when flipped and becomes 270 when not.
			if (isFlipped) {
				backRotate = 180;
			}
			cellNumX = foldCatalogData.getNumberUp()[0];
			cellNumY = foldCatalogData.getNumberUp()[1];

		} else {
			frontRotate = 90;
			backRotate = 90;
			if (!isFlipped) {
				backRotate = 270;
			}
			cellNumX = foldCatalogData.getNumberUp()[1];
			cellNumY = foldCatalogData.getNumberUp()[0];
		}

		Rectangle rectangleFront = null;
		Rectangle rectangleBack = null;
		UIFoldPosition uiFoldPositionFront = null;
		UIFoldPosition uiFoldPositionBack = null;
		// Reverse stripping doubles the grid so front and back get separate cells: along Y when
		// flipped, along X otherwise, e.g. 2 x 4 cells not flipped give a 4 x 4 grid.
		if (isReverseStripping) {
			rectangleFront = new Rectangle();
			rectangleBack = new Rectangle();
			if (isFlipped) {
				// When flipped, the front rectangle starts at row cellNumY and the back at row 0.
				cellGridNumX = cellNumX;
				cellGridNumY = cellNumY * 2;
				rectangleFront.setBounds(0, cellNumY, cellGridNumX, cellGridNumY);
				rectangleBack.setBounds(0, 0, cellGridNumX, cellNumY);
			} else {
				// When not flipped, the front starts at column 0 and the back at column cellNumX.
				cellGridNumX = cellNumX * 2;
				cellGridNumY = cellNumY;
				rectangleFront.setBounds(0, 0, cellNumX, cellNumY);
				rectangleBack.setBounds(cellNumX, 0, cellGridNumX, cellNumY);
			}

			uiFoldPositionFront = new UIFoldPosition();
			foldPositionList.addUIFoldPosition(uiFoldPositionFront);
			uiFoldPositionFront.setIsFlip(false);
			uiFoldPositionFront.setFrontRotate(frontRotate);
			uiFoldPositionFront.setRectangleBox(rectangleFront);

			uiFoldPositionBack = new UIFoldPosition();
			foldPositionList.addUIFoldPosition(uiFoldPositionBack);
			// The back position is its own flipped position, so its rotation goes into
			// frontRotate; only the single-position layout uses setBackRotate.
			uiFoldPositionBack.setIsFlip(true);
			uiFoldPositionBack.setFrontRotate(backRotate);
			uiFoldPositionBack.setRectangleBox(rectangleBack);
		} else {
			rectangleFront = new Rectangle();
			cellGridNumX = cellNumX;
			cellGridNumY = cellNumY;
			rectangleFront.setBounds(0, 0, cellNumX, cellNumY);

			uiFoldPositionFront = new UIFoldPosition();
			foldPositionList.addUIFoldPosition(uiFoldPositionFront);
			uiFoldPositionFront.setIsFlip(false);
			uiFoldPositionFront.setFrontRotate(frontRotate);
			// With one position, the back rotation is carried on the front position.
			uiFoldPositionFront.setBackRotate(backRotate);
			uiFoldPositionFront.setRectangleBox(rectangleFront);
		}
		// Flags and grid size are stored after the positions, and the gap lists below are sized
		// from this grid.
		foldLayoutSetting.setIsReverseStripping(isReverseStripping);
		foldLayoutSetting.setIsVertical(isVertical);
		foldLayoutSetting.setCellGridNum(cellGridNumX, cellGridNumY);

		// 水平ガターリスト
		foldLayoutSetting.clearVerticalGapList();
		// Each gap list holds one more entry than cells on its axis, one per grid line, all 0.0,
		// e.g. 4 rows give 5 entries.
		for (int i = 0; i <= cellGridNumY; i++) {
			foldLayoutSetting.addVerticalGap(new Double(0.0));
		}

		// 垂直ガターリスト
		foldLayoutSetting.clearHorizontalGapList();
		// Likewise one entry per column boundary, e.g. 2 columns give 3 entries.
		for (int i = 0; i <= cellGridNumX; i++) {
			foldLayoutSetting.addHorizontalGap(new Double(0.0));
		}
		return foldLayoutSetting;
	}

	/**
	 * 面折りリスト作成<br>
	 *  SheetDetailFoldを使用して、面単位でImpSurfaceData(面データのクラス)データ生成<br>
	 *  重複する折データは最初の面にのみ登録する<br>
	 *
	 * @return 面折データのリスト
	 */

	public List<ImpSurfaceData> createSurfaceFoldList() {
		// 戻り値　面折リスト
		List<ImpSurfaceData> surfaceDataList = new ArrayList<ImpSurfaceData>();
		// 折データリスト
		List<SheetDetailFold> foldDataList = new ArrayList<SheetDetailFold>();
		// Makes one surface per sheet side of every duplicate of every signature, even when it
		// gets no folds; null lists at any level are skipped.
		List<?> signatureDataList = mImpositionData.getSignatureDataList().list();
		if (signatureDataList != null) {
			// Each element must be a SignatureData; the casts fail otherwise.
			for (SortSignatureData sortSignatureData : (List<SortSignatureData>) signatureDataList) {
				SignatureData signatureData = (SignatureData) sortSignatureData;
				int duplicationNum = signatureData.getDuplicationNum();
				for (int i = 0; i < duplicationNum; i++) {
					SheetDetailDuplicateSignature duplicateSignature = signatureData.getDuplicateSignature(signatureData.getSignatureID() + i);
					if (duplicateSignature != null) {
						List<SheetDetailSheet> sheetList = duplicateSignature.getSheetList();
						if (sheetList != null) {
							for (SheetDetailSheet sheetDetailSheet : sheetList) {
								List<SheetDetailSheetSide> sideList = sheetDetailSheet.getSideList();
								if (sideList != null) {
									int sideIndex = 0;
									for (SheetDetailSheetSide sheetDetailSheetSide : sideList) {
										ImpSurfaceData surfaceData = new ImpSurfaceData();
										// Section and workflow of each surface come from the
										// imposition path, not from its folds.
										surfaceData.setSectionNumber(mImpositionData.getImpositionPath().getSectionNumber());
										surfaceData.setWorkflowID(mImpositionData.getImpositionPath().getWorkFlowID());
										// The surface is identified by the duplicate ID, the imp
										// sheet number and the position within the side list.
										surfaceData.setSignatureIndex(duplicateSignature.getDuplicateID());
										surfaceData.setSheetIndex(sheetDetailSheet.getImpSheetNo());
										surfaceData.setSheetSide(sideIndex);
										List<SheetDetailFold> foldList = sheetDetailSheetSide.getFoldList();
										if (foldList != null) {
											for (SheetDetailFold sheetDetailFold : foldList) {
												// 折データが重複していないかをチェックし、かぶっていないものだけを対象とする
												if (!checkFoldList(foldDataList, sheetDetailFold, true)) {
													// A fold is added only to the first surface where
													// its seven press identity fields appear, because
													// foldDataList collects every fold seen so far
													// across all signatures; the check scans that list,
													// so cost grows with the square of the fold count.
													foldDataList.add(sheetDetailFold);
													ImpFoldData foldData = new ImpFoldData(); // 折の情報
													foldData.setJobRoot(sheetDetailFold.getPressJobRoot());
													foldData.setJobName(sheetDetailFold.getPressJobName());
													foldData.setProductName(sheetDetailFold.getPressProductName());
													foldData.setSectionName(sheetDetailFold.getPressSectionName());
													foldData.setBaseID(sheetDetailFold.getPressBaseID());
													foldData.setSectionNumber(sheetDetailFold.getPressSectionNumber());
													foldData.setWorkflowID(sheetDetailFold.getPressWorkFlowID());
													foldData.setImpSignatureNo(sheetDetailFold.getPressImpSignatureNo());
													foldData.setImpSheetNo(sheetDetailFold.getPressImpSheetNo());
													foldData.setImpSheetSide(sheetDetailFold.getPressImpSheetSide());
													foldData.setImpFoldNo(sheetDetailFold.getPressImpFoldNo());
													surfaceData.addFoldData(foldData);
												}
											}
										}
										sideIndex++;
										// The surface is appended after its folds, so the list
										// follows the traversal order.
										surfaceDataList.add(surfaceData);
									}
								}
							}
						}
					}
				}
			}
		}

		// 戻り値　面折リストを返す
		return surfaceDataList;
	}

	/**
	 * 新頁順リスト作成<br>
	 *  - 全折丁の各折のページから新頁順データを生成する
	 *  - 頁順でソートする
	 *
	 * @return pageOrderList 頁順データのリスト
	 */
	public PageOrderDataList createPageOrderList() {
		// Emits one page order entry for every page cell of every fold on every side, with no
		// deduplication unlike createSurfaceFoldList, then sorts them.
		PageOrderDataList pageOrderList = new PageOrderDataList();
		// Signatures come from the array form of the signature list here, not from list().
		SignatureData[] signatureDataAry = mImpositionData.getSignatureDataAry();
		SignatureData signatureData = null;
		if (signatureDataAry != null) {
			for (SignatureData sData : signatureDataAry) {
				signatureData = sData;
				// 重複 ソートして連番にしてループ ここではソートしてないけど
				int duplicationNum = signatureData.getDuplicationNum();
				for (int i = 0; i < duplicationNum; i++) {
					SheetDetailDuplicateSignature duplicateSignature = signatureData.getDuplicateSignature(signatureData.getSignatureID() + i);
					if (duplicateSignature != null) {
						List<SheetDetailSheet> sheetList = duplicateSignature.getSheetList();
						if (sheetList != null) {
							for (SheetDetailSheet sheetDetailSheet : sheetList) {
								List<SheetDetailSheetSide> sideList = sheetDetailSheet.getSideList();
								if (sideList != null) {
									int sideIndex = 0;
									for (SheetDetailSheetSide sheetDetailSheetSide : sideList) {
										List<SheetDetailFold> foldList = sheetDetailSheetSide.getFoldList();
										if (foldList != null) {
											for (SheetDetailFold sheetDetailFold : foldList) {
												// Folds without a page array add nothing; each row
												// of the array is read cell by cell.
												SheetDetailPageData[][] pageArray = sheetDetailFold.getPageArray();
												if (pageArray != null) {
													for (SheetDetailPageData[] pageDataList : pageArray) {
														SheetDetailPageData pData;
														for (int x = 0; x < pageDataList.length; x++) {
															pData = pageDataList[x];
															PageOrderData pageOrderData = createPageOrderData(sheetDetailFold, pData);
															// The new position is the duplicate's ID, the
															// 1-based sheet number and the position within the
															// side list; the old position and press identity
															// come from createPageOrderData.
															pageOrderData.setNewImpSignatureNo(signatureData.getSignatureID() + i);
															pageOrderData.setNewImpSheetNo(sheetDetailSheet.getSheetNo());
															pageOrderData.setNewImpSheetSide(sideIndex);
															pageOrderList.addPageOrderData(pageOrderData);
														}
													}
												}
											}
										}
										sideIndex++;
									}
								}
							}
						}
					}
				}
			}
		}

		// Sorting happens once, after all signatures have been collected.
		pageOrderList.sort();
		return pageOrderList;

	}

	/**
	 *
	 * @param foldDataArrayList List<SheetDetailFold>  折リスト
	 * @param sheetDetailFold SheetDetailFold 折
	 * @param sectionFlg Boolean セクションフラグ
	 * @return true 存在する false 存在しない
	 */
	private boolean checkFoldList(List<SheetDetailFold> foldDataArrayList, SheetDetailFold sheetDetailFold, boolean sectionFlg) {
		// Returns true when any fold already in the list matches this one on section, workflow,
		// press signature, press sheet, press sheet side, press fold number and press base ID; an
		// empty list gives false.
		if (foldDataArrayList.size() > 0) {
			for (SheetDetailFold foldData : foldDataArrayList) {
				if (foldData.getPressSectionNumber() == sheetDetailFold.getPressSectionNumber()
						&& foldData.getPressWorkFlowID() == sheetDetailFold.getPressWorkFlowID()
						&& foldData.getPressImpSignatureNo() == sheetDetailFold.getPressImpSignatureNo()
						&& foldData.getPressImpSheetNo() == sheetDetailFold.getPressImpSheetNo()
						&& foldData.getPressImpSheetSide() == sheetDetailFold.getPressImpSheetSide()
						&& foldData.getPressImpFoldNo() == sheetDetailFold.getPressImpFoldNo()
						&& foldData.getPressBaseID() == sheetDetailFold.getPressBaseID()) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * 新頁順データ作成<br>
	 *  - 新頁順データを生成する
	 *
	 * @param fold 折
	 * @param sPageData ページ情報
	 * @return orderList 頁順データ
	 */
	private PageOrderData createPageOrderData(SheetDetailFold fold, SheetDetailPageData sPageData) {
		// Copies the fold's press identity onto a new entry and adds the page's two numbers.
		PageOrderData orderList = new PageOrderData();

		orderList.setJobRoot(fold.getPressJobRoot());
		orderList.setJobName(fold.getPressJobName());
		orderList.setProductName(fold.getPressProductName());
		orderList.setSectionName(fold.getPressSectionName());
		orderList.setSectionNumber(fold.getPressSectionNumber());
		orderList.setImpSignatureNo(fold.getPressImpSignatureNo());
		orderList.setImpSheetNo(fold.getPressImpSheetNo());
		orderList.setImpSheetSide(fold.getPressImpSheetSide());
		orderList.setImpFoldNo(fold.getPressImpFoldNo());
		orderList.setBaseID(fold.getPressBaseID());
		// The old order number is the page's job page number and the new one its editable number.
		orderList.setOldOrderNumber(sPageData.getJobPageNumber());
		orderList.setNewOrderNumber(sPageData.getEditableNumber());

		return orderList;
	}

	/**
	 * 折端詳細情報作成。<br>
	 * 折端詳細情報を生成する。
	 * @param index 折丁インデックス
	 * @param sheetSettingData シート設定データ
	 * @param foldIndex 折インデックス
	 * @return 折端詳細情報
	 */
	public FoldDetailInfo createFoldDetailInfo(int index, SheetSettingData sheetSettingData, int foldIndex) {
		// Lays out a single sheet setting of the signature at index and builds a fold detail from
		// the first sheet of the result; the caller's sheet setting is changed in place and ends
		// up in the result.
		FoldDetailInfo foldDetailInfo = new FoldDetailInfo();

		SignatureData signatureData = mImpositionData.getSignatureData(index);
		// With creep enabled, the creep array is filled before layout: for left or right stitching
		// the main value goes to index 0 and the optional vertical value to index 1; other stitch
		// types swap the two indexes.
		if (mImpositionData.getBasicSettingData().getCreepFlg() == true) {
			if (mImpositionData.getBasicSettingData().getStichType().equals(ImpConst.StichType.LEFT.getName())
					|| mImpositionData.getBasicSettingData().getStichType().equals(ImpConst.StichType.RIGHT.getName())
					) {
				// A specified amount uses the clip area widening value directly; otherwise the
				// initial total creep is computed from the basic setting's page count for saddle
				// binding and from the sheet array page count for other binding types.
				if (mImpositionData.getBasicSettingData().getCreepAmount().equals(ImpConst.CreepAmount.SPECIFY_VALUE.getName())) {
					sheetSettingData.getPageSettingData().getCreep()[0] = mImpositionData.getBasicSettingData().getClipAreaWidening();
				} else {
					if (mImpositionData.getBasicSettingData().getBindingType().equals(ImpConst.BindingType.SADDLE.getName())) {
						sheetSettingData.getPageSettingData().getCreep()[0] = signatureData.getPrintSettingData().calcInitTotalCreep(mImpositionData.getBasicSettingData().getPageNum());
					} else {
						sheetSettingData.getPageSettingData().getCreep()[0] = signatureData.getPrintSettingData().calcInitTotalCreep(sheetSettingData.getSheetAryPageNum());
					}
				}

				// The vertical creep is written only for the binding-side-and-jog-edge creep type;
				// other types leave index 1 as it was.
				if (mImpositionData.getBasicSettingData().getCreepType().equals(ImpConst.CreepType.BINDINGSIDE_AND_JOGEDGE.getName())) {
					sheetSettingData.getPageSettingData().getCreep()[1] = signatureData.getPrintSettingData().calcVerticalInitTotalCreep(sheetSettingData.getSheetAryPageNum());
				}
			} else {
				if (mImpositionData.getBasicSettingData().getCreepAmount().equals(ImpConst.CreepAmount.SPECIFY_VALUE.getName())) {
					sheetSettingData.getPageSettingData().getCreep()[1] = mImpositionData.getBasicSettingData().getClipAreaWidening();
				} else {
					if (mImpositionData.getBasicSettingData().getBindingType().equals(ImpConst.BindingType.SADDLE.getName())) {
						sheetSettingData.getPageSettingData().getCreep()[1] = signatureData.getPrintSettingData().calcInitTotalCreep(mImpositionData.getBasicSettingData().getPageNum());
					} else {
						// クリープ初期値
						sheetSettingData.getPageSettingData().getCreep()[1] = signatureData.getPrintSettingData().calcInitTotalCreep(sheetSettingData.getSheetAryPageNum());
					}
				}

				// 縦方向クリープ値をセットする
				if (mImpositionData.getBasicSettingData().getCreepType().equals(ImpConst.CreepType.BINDINGSIDE_AND_JOGEDGE.getName())) {
					sheetSettingData.getPageSettingData().getCreep()[0] = signatureData.getPrintSettingData().calcVerticalInitTotalCreep(sheetSettingData.getSheetAryPageNum());
				}

			}
		}
		// EQImpFlattingUtil.initSheetSettingData is called on the caller's sheet setting with
		// foldIndex and the back-side flag before it goes into the params.
		EQImpFlattingUtil.initSheetSettingData(foldIndex, sheetSettingData, signatureData.hasBack());
		EQImpFlattingParams params = new EQImpFlattingParams(0);
		params.setBasicSettingData(mImpositionData.getBasicSettingData());
		// The layout receives a new SheetDetailData constructed from the stored one, and the
		// results below are read back through params.getSheetDetailData().
		params.setSheetDetailData(new SheetDetailData(mImpositionData.getSheetDetailData()));
		params.setImpCacheFile(mImpositionData.getImpositionPath().getCacheFile());
		params.setEQImpPath(mImpositionData.getImpositionPath());
		params.setSignatureData(signatureData);
		// foldIndex is 1-based: the params get foldIndex - 1 as the sheet setting number, e.g. 1
		// selects setting 0.
		params.setSheetSettingDataNo(foldIndex - 1);
		params.setSheetSettingData(sheetSettingData);
		SheetDetailData sheetDetailData = params.getSheetDetailData();

		// 面付け実行
		EQImpPrepressLayoutFlatting flat = new EQImpPrepressLayoutFlatting();
		// Any exception from the layout is printed and the method returns null, with the creep
		// values already written into the sheet setting.
		try {
			flat.newPrepressLayoutFlatting(params);
		} catch (Exception e1) {
			e1.printStackTrace();
			return null;
		}
		// Page and nombre counts are computed first because execSheetDetailProgress takes the
		// all-nombre count.
		sheetDetailData.calcAllPageCnt();
		sheetDetailData.calcAllNombleCnt();

		// 結果データ作成
		EQImpSheetDetailMaker sdMaker = new EQImpSheetDetailMaker();
		sdMaker.setIsFreeProgressed(mImpositionData.isFreeProgressed());
		sdMaker.execSheetDetailProgress(sheetDetailData.getAllNombleCnt(), ImpConst.BindingType.get(mImpositionData.getBasicSettingData().getBindingType()), sheetDetailData);

		// For each sheet with strip cell params, page angles of the root fold and of its connected
		// fold are read per cell, then the params are marked with setFoldLine; sheets without
		// params, surface or root fold are skipped.
		if (params.isFoldLine()) {
			// 折線向け処理
			// 各シートのセルパラメータに折線を設定
			List<?> sheetList = params.getSheetArrayList();
			for (int i = 0; i < sheetList.size(); i++) {
				List<?> paramsList = params.getDSStripCellParamsList();
				if (paramsList.size() > 0) {
					// When the params list is not empty it is indexed by sheet position, so it
					// needs an entry for each sheet.
					DS_StripCellParams stripCellParams = (DS_StripCellParams) paramsList.get(i);
					if (stripCellParams == null) {
						continue;
					}
					Integer[][] out1 = new Integer[stripCellParams.getCellNumX()][stripCellParams.getCellNumY()]; // オモテ
					Integer[][] out2 = new Integer[stripCellParams.getCellNumX()][stripCellParams.getCellNumY()]; // ウラ
					Surface surface = params.getImpDoc().getFrontSurface(i);
					if (surface == null) {
						continue;
					}
					// The surface's root object must be a RefFold; the cast fails otherwise.
					Fold rootFold = ((RefFold) surface.getRootObject()).getFold();
					if (rootFold == null) {
						continue;
					}
					for (int x = 0; x < stripCellParams.getCellNumX(); x++) {
						for (int y = 0; y < stripCellParams.getCellNumY(); y++) {
							out1[x][y] = (int) rootFold.getPageBox(x, y).getAngle();

							if (rootFold.getConnectObject() != null) {
								Fold ConnecrRootFold = (Fold) rootFold.getConnectObject();
								out2[x][y] = (int) ConnecrRootFold.getPageBox(x, y).getAngle(); // ページの角度
							}
						}
					}
					stripCellParams.setFoldLine();
				}
			}
		}

		// The result is read from the first sheet of the duplicate with ID index under sheet
		// setting foldIndex - 1 of signature index; the first fold on the side obtained with true
		// is taken as the front.
		SheetDetailSheet sheetDetailSheet = sheetDetailData.getSheetDetailSignature(index).getSheetSetting(params.getSheetSettingDataNo()).getDuplicateSignature(index).getSheetDetailSheet(0);
		SheetDetailFold sheetDetailFold = sheetDetailSheet.getSheetDetailSheetSide(true).getFoldList().get(0);
		SheetDetailFold sheetDetailFold_Back = null;
		// The back fold is read only when the signature has a back side, otherwise it stays null.
		if (signatureData.hasBack()) {
			sheetDetailFold_Back = sheetDetailSheet.getSheetDetailSheetSide(false).getFoldList().get(0);
		}

		EQImpositionPath impositionPath = mImpositionData.getImpositionPath();
		// The entry takes section, workflow and its name from the imposition path, not from the
		// folds.
		TargetFoldInfo targetFoldInfo = new TargetFoldInfo();
		targetFoldInfo.setSectionNumber(impositionPath.getSectionNumber());
		targetFoldInfo.setWorkFlowID(impositionPath.getWorkFlowID());
		targetFoldInfo.setWorkFlowName(impositionPath.getWorkFlowName());
		targetFoldInfo.setSignatureNo(signatureData.getSignatureID());
		targetFoldInfo.setSignatureIndex(signatureData.getListIndex());
		// Only one sheet is laid out, so both sheet indexes are fixed at 0.
		targetFoldInfo.setSheetIndex(0);
		targetFoldInfo.setFoldCatalogSheetIndex(0);
		// The sheet count is the size of the sheet setting's sheet array.
		targetFoldInfo.setSheetNum(sheetSettingData.getSheetAry().size());
		targetFoldInfo.setSheetName(sheetDetailSheet.getOrgSheetName());
		if (sheetDetailFold.getRealSheetSide() == 0) {
			targetFoldInfo.setBack(false);
		} else {
			targetFoldInfo.setBack(true);
		}
		targetFoldInfo.setSide(0);
		if (0 == sheetDetailFold.getRealSheetSide()) {
			targetFoldInfo.setIsFlip(false);
		} else {
			targetFoldInfo.setIsFlip(true);
		}

		targetFoldInfo.setFoldCatalogName(sheetSettingData.getFoldCatalog().getName());
		targetFoldInfo.setFoldNo(sheetDetailFold.getImpFoldNo());
		// The ref fold ID here is the fold's base ID.
		targetFoldInfo.setRefFoldID(sheetDetailFold.getBaseID());
		targetFoldInfo.setWorkStyle(signatureData.toWorkStyle());

		foldDetailInfo.setTargetFoldInfo(targetFoldInfo);
		// Ref folds are taken straight from the laid-out folds, not looked up in the press
		// document as createFoldDetailInfoList does.
		foldDetailInfo.setRefFold(sheetDetailFold.getRefFold());
		if (sheetDetailFold_Back != null) {
			foldDetailInfo.setRefFold_Back(sheetDetailFold_Back.getRefFold());
		}
		foldDetailInfo.setSheetDetailFold(sheetDetailFold);
		foldDetailInfo.setSheetDetailFold_Back(sheetDetailFold_Back);
		// The common accessory info is cloned when present; the sheet setting below is stored as
		// the caller's object without cloning.
		if (null != signatureData.getCommonAcessoryInfo()) {
			foldDetailInfo.setAcessoryInfo(signatureData.getCommonAcessoryInfo().clone());
		}
		foldDetailInfo.setSheetSettingData(sheetSettingData);

		return foldDetailInfo;
	}

	/**
	 * 指定されたシート設定データの割付のみ行う
	 * @param index 折丁リストIndex
	 * @param sheetSettingData 設定データ
	 * @param foldIndex 折リストIndex
	 * @return 結果
	 */
	public FoldDetailInfo remakeFoldDetailInfo(int index, SheetSettingData sheetSettingData, int foldIndex) {
		// Same layout flow as createFoldDetailInfo, but without creep calculation, preparing the
		// sheet setting with updateSheetSettingData_Progress, flagging the maker as a remake, and
		// taking the fold's own accessory info.
		FoldDetailInfo foldDetailInfo = new FoldDetailInfo();

		SignatureData signatureData = mImpositionData.getSignatureData(index);
		// The sheet setting is updated in place before the layout and is the same object returned
		// in the result.
		EQImpFlattingUtil.updateSheetSettingData_Progress(sheetSettingData, signatureData.hasBack());
		EQImpFlattingParams params = new EQImpFlattingParams(0);
		params.setBasicSettingData(mImpositionData.getBasicSettingData());
		params.setSheetDetailData(new SheetDetailData(mImpositionData.getSheetDetailData()));
		params.setImpCacheFile(mImpositionData.getImpositionPath().getCacheFile());
		params.setEQImpPath(mImpositionData.getImpositionPath());
		params.setSignatureData(signatureData);
		params.setSheetSettingDataNo(foldIndex - 1);
		params.setSheetSettingData(sheetSettingData);
		SheetDetailData sheetDetailData = params.getSheetDetailData();
		// 面付け実行
		EQImpPrepressLayoutFlatting flat = new EQImpPrepressLayoutFlatting();
		try {
			flat.newPrepressLayoutFlatting(params);
		} catch (Exception e1) {
			e1.printStackTrace();
			return null;
		}

		sheetDetailData.calcAllPageCnt();
		sheetDetailData.calcAllNombleCnt();

		// 結果データ作成
		EQImpSheetDetailMaker sdMaker = new EQImpSheetDetailMaker();
		sdMaker.setIsFreeProgressed(mImpositionData.isFreeProgressed()); // 自由面付けフラグをセットする。
		// The remake flag is the only maker setting that differs from createFoldDetailInfo.
		sdMaker.setIsRemake(true); // 再作成
		sdMaker.execSheetDetailProgress(sheetDetailData.getAllNombleCnt(), ImpConst.BindingType.get(mImpositionData.getBasicSettingData().getBindingType()), sheetDetailData);

		// Same fold-line marking as in createFoldDetailInfo, with the same requirement that the
		// params list covers every sheet.
		if (params.isFoldLine()) {
			// 折線向け処理
			// 各シートのセルパラメータに折線を設定
			List<?> sheetList = params.getSheetArrayList();
			for (int i = 0; i < sheetList.size(); i++) {
				List<?> paramsList = params.getDSStripCellParamsList();
				if (paramsList.size() > 0) {
					DS_StripCellParams stripCellParams = (DS_StripCellParams) paramsList.get(i);
					if (stripCellParams == null) {
						continue;
					}
					Integer[][] out1 = new Integer[stripCellParams.getCellNumX()][stripCellParams.getCellNumY()]; // オモテ
					Integer[][] out2 = new Integer[stripCellParams.getCellNumX()][stripCellParams.getCellNumY()]; // ウラ
					Surface surface = params.getImpDoc().getFrontSurface(i);
					if (surface == null) {
						continue;
					}
					Fold rootFold = ((RefFold) surface.getRootObject()).getFold();
					if (rootFold == null) {
						continue;
					}

					for (int x = 0; x < stripCellParams.getCellNumX(); x++) {
						for (int y = 0; y < stripCellParams.getCellNumY(); y++) {
							out1[x][y] = (int) rootFold.getPageBox(x, y).getAngle(); // ページの角度
							if (rootFold.getConnectObject() != null) {
								Fold ConnecrRootFold = (Fold) rootFold.getConnectObject();
								out2[x][y] = (int) ConnecrRootFold.getPageBox(x, y).getAngle(); // ページの角度
							}
						}
					}
					stripCellParams.setFoldLine();
				}
			}
		}

		// 指定Fold
		SheetDetailSheet sheetDetailSheet = sheetDetailData.getSheetDetailSignature(index).getSheetSetting(params.getSheetSettingDataNo()).getDuplicateSignature(index).getSheetDetailSheet(0);
		// Front and back folds are taken from the first sheet of the result exactly as in
		// createFoldDetailInfo.
		SheetDetailFold sheetDetailFold = sheetDetailSheet.getSheetDetailSheetSide(true).getFoldList().get(0);
		SheetDetailFold sheetDetailFold_Back = null;
		if (signatureData.hasBack()) {
			sheetDetailFold_Back = sheetDetailSheet.getSheetDetailSheetSide(false).getFoldList().get(0);
		}

		EQImpositionPath impositionPath = mImpositionData.getImpositionPath();
		TargetFoldInfo targetFoldInfo = new TargetFoldInfo();
		targetFoldInfo.setSectionNumber(impositionPath.getSectionNumber());
		targetFoldInfo.setWorkFlowID(impositionPath.getWorkFlowID());
		targetFoldInfo.setWorkFlowName(impositionPath.getWorkFlowName());
		targetFoldInfo.setSignatureNo(signatureData.getSignatureID());
		targetFoldInfo.setSignatureIndex(signatureData.getListIndex());
		targetFoldInfo.setSheetIndex(0);
		targetFoldInfo.setFoldCatalogSheetIndex(0);
		targetFoldInfo.setSheetNum(sheetSettingData.getSheetAry().size());
		targetFoldInfo.setSheetName(sheetDetailSheet.getOrgSheetName());
		if (sheetDetailFold.getRealSheetSide() == 0) {
			targetFoldInfo.setBack(false);
		} else {
			targetFoldInfo.setBack(true);
		}
		targetFoldInfo.setSide(0);
		if (0 == sheetDetailFold.getRealSheetSide()) {
			targetFoldInfo.setIsFlip(false);
		} else {
			targetFoldInfo.setIsFlip(true);
		}

		targetFoldInfo.setFoldCatalogName(sheetSettingData.getFoldCatalog().getName());
		targetFoldInfo.setFoldNo(sheetDetailFold.getImpFoldNo());
		targetFoldInfo.setRefFoldID(sheetDetailFold.getBaseID());
		targetFoldInfo.setWorkStyle(signatureData.toWorkStyle());

		foldDetailInfo.setTargetFoldInfo(targetFoldInfo);
		foldDetailInfo.setRefFold(sheetDetailFold.getRefFold());
		if (sheetDetailFold_Back != null) {
			foldDetailInfo.setRefFold_Back(sheetDetailFold_Back.getRefFold());
		}
		foldDetailInfo.setSheetDetailFold(sheetDetailFold);
		foldDetailInfo.setSheetDetailFold_Back(sheetDetailFold_Back);

		// foldIndex - 1 selects the fold's own accessory info, stored without cloning.
		foldDetailInfo.setAcessoryInfo(signatureData.getFoldAccessoryInfo(foldIndex - 1));
		// The caller's sheet setting object goes into the result unchanged.
		foldDetailInfo.setSheetSettingData(sheetSettingData);

		return foldDetailInfo;
	}

	/**
	 * 全シート枚数の取得。<br>
	 * ワークフローから出力されるsheetの全枚数を取得する。
	 * @return 全シート枚数
	 */
	public int getAllSheetNum() {
		// Counts sheets, not sides: the sum of sheet counts over all duplicates of all signatures,
		// e.g. two duplicates of three sheets give 6.
		int result = 0;

		List<?> signatureDataList = mImpositionData.getSignatureDataList().list();
		SignatureData signatureData = null;
		for (int i = 0; i < signatureDataList.size(); i++) {
			signatureData = (SignatureData) signatureDataList.get(i);
			List<?> duplicationList = signatureData.getDuplicateList();
			for (int j = 0; j < duplicationList.size(); j++) {
				// Each duplicate in the list must be a SheetDetailDuplicateSignature; the cast
				// fails otherwise.
				result += ((SheetDetailDuplicateSignature) duplicationList.get(j)).getSheetDetailSheetNum();
			}
		}
		return result;
	}

	/**
	 * 全折丁数の取得。<br>
	 * 全折丁数を取得する。
	 * @return 全折丁数.
	 */
	public int getAllFoldNum() {
		// Sums, per signature, duplicates times folds times sheets, e.g. 2 duplicates, 4 folds and
		// 3 sheets give 24.
		int result = 0;
		List<?> list = mImpositionData.getSignatureDataList().list();
		if (list != null) {
			for (SortSignatureData sortSignatureData : (List<SortSignatureData>) list) {
				SignatureData sig = (SignatureData) sortSignatureData;
				// The sheet count of the first duplicate stands for all duplicates, so each
				// signature's duplicate list must not be empty.
				int sheetNum = sig.getDuplicateList().get(0).getSheetList().size();
				result += (sig.getDuplicationNum()) * (sig.getFoldNum() * sheetNum);
			}
		}
		return result;
	}

	/**
	 * 【DS】印刷別の配置エリアサイズを取得。<br>
	 * @param index 折丁リストのインデックス
	 * @return DS配置エリアサイズ(W,H)
	 */
	public double[] getFoldLayoutAreaSize(int index) {
		// Looks up the signature by list index and delegates.
		return getFoldLayoutAreaSize(mImpositionData.getSignatureData(index));
	}

	/**
	 * 【DS】印刷別の配置エリアサイズを取得。<br>
	 * @param signatureData 折丁データ
	 * @return DS配置エリアサイズ(W,H)
	 */
	public double[] getFoldLayoutAreaSize(SignatureData signatureData) {
		// A null signature, a print setting whose isPrintSet is true, or a signature without a
		// press document gives null.
		if (signatureData == null) {
			return null;
		} else if (signatureData.getPrintSettingData().isPrintSet()) {
			return null;
		}

		ImpositionDocument impoDoc = mImpositionData.getImpSignatureManager().getPressImpDocument(signatureData);
		if (impoDoc == null) {
			return null;
		}

		// Starts from the layout area size of the merged paper on the first front surface; the
		// surface must be a PressSurface and its paper node a Paper.
		PressSurface pressSurface = (PressSurface) impoDoc.getFrontSurface(0);
		Paper mergePaper = (Paper) pressSurface.getNodePaper();
		Point2D.Double attSize = mergePaper.getLayoutArea().getAttSize();
		double[] foldLayoutAreaSize = new double[] { attSize.x, attSize.y };
		double[] marginBox = signatureData.getPrintSettingData().getMarginBox();
		if (marginBox == null) {
			return foldLayoutAreaSize;
		}
		// Margin indexes 2 and 3 widen the width, 0 and 1 the height, e.g. an area of 500 x 400
		// with margins {10, 20, 5, 5} gives 510 x 430; without a margin box the bare area is
		// returned.
		foldLayoutAreaSize[0] += marginBox[2] + marginBox[3];
		foldLayoutAreaSize[1] += marginBox[0] + marginBox[1];
		return foldLayoutAreaSize;
	}

	/**
	 * [DS]印刷別の配置エリアサイズ(最大値)を取得。<br>
	 * @return DS配置エリアサイズ(W,H)
	 */
	public double[] getFoldLayoutAreaMaxSize() {
		// Takes the maximum per axis over every signature that reports a size, so width and height
		// may come from different signatures; null when none reports one.
		double[] foldLayout = null;
		List<?> signatureDataList = mImpositionData.getSignatureDataList().list();
		for (int i = 0; i < signatureDataList.size(); i++) {
			double[] foldLayoutAreaSize = getFoldLayoutAreaSize((SignatureData) signatureDataList.get(i));
			if (foldLayoutAreaSize != null) {
				if (null == foldLayout) {
					foldLayout = new double[] { 0, 0 };
				}
				foldLayout[0] = Math.max(foldLayout[0], foldLayoutAreaSize[0]);
				foldLayout[1] = Math.max(foldLayout[1], foldLayoutAreaSize[1]);
			}
		}
		return foldLayout;
	}

	/**
	 * ワークフロー数取得.<br>
	 * ワークフロー数(折丁リスト数)返却
	 * @return ワークフロー数(折丁リスト数)
	 */
	public int getSignatureNum() {
		// The count of signatures in the list, each one a workflow in the sense of the method's
		// name.
		return mImpositionData.getSignatureDataList().list().size();
	}

	/**
	 * 頁数自動設定のワークフロー数(折丁リスト数)返却
	 * @return 頁数自動設定のワークフロー数(折丁リスト数)
	 */
	public int getVariablePageSignatureNum() {
		int result = 0;
		List<?> signatureDataList = mImpositionData.getSignatureDataList().list();
		for (int i = 0; i < signatureDataList.size(); i++) {
			// Counts the signatures whose isAutoSetNum is true.
			if (((SignatureData) signatureDataList.get(i)).isAutoSetNum()) {
				result++;
			}
		}
		return result;
	}
}
