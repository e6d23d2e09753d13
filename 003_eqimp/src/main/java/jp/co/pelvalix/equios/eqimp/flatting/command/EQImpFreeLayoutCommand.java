/*
 * Applies free-layout edits (insert, delete, move, copy, step-and-repeat, modify, renumber) to the
 * folds of one signature in the imposition data. Each public edit follows the same path: it looks
 * up the signature by ID, changes the stripping model through the shared EQImpStrippingFlatting,
 * and then passes the same signature to the flatting update command. Most edits then refresh
 * accessory information, and a delete also refreshes page progression. When the imposition uses
 * free progression, insert and copy shift job page numbers past the signature's current maximum so
 * new pages follow the existing ones. Each edit returns false on any exception, and steps already
 * done are not rolled back.
 */
package jp.co.pelvalix.equios.eqimp.flatting.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.pelvalix.equios.eqimp.EQImpositionData;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingUtil;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpStrippingFlatting;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpFreeLayoutCommand;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldNumber;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldNumberList;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.SheetSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.TargetFoldInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_CellParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripCellParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailDuplicateSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailPageData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheet;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSide;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * フリーレイアウト時のコマンド
 *
 */
public class EQImpFreeLayoutCommand implements IImpFreeLayoutCommand {

	/**
	 * 自クラス名
	 */
	private final static String CLASS_NAME = "EQImpFreeLayoutCommand";

	/**
	 * 割付モデル
	 */
	private EQImpositionData mImpositionData = null;

	/**
	 * EQImpPropFindCommand
	 */
	private EQImpPropFindCommand mPropFindCommand = null;

	/**
	 * EQImpFreeLayoutUpdateCommand
	 */
	private EQImpFreeLayoutUpdateCommand mFreeLayoutUpdateCommand = null;

	/**
	 * EQImpAccessoryCommand
	 */
	private EQImpAccessoryCommand mAccessoryCommand = null;

	/**
	 * EQImpPageProgressUpdateCommand
	 */
	private EQImpPageProgressUpdateCommand mPageProgressUpdateCommand = null;

	/**
	 * 割り付け情報
	 */
	private EQImpStrippingFlatting mImpStrippingFlatting = new EQImpStrippingFlatting();

	/**
	 * コンストラクタ
	 * @param impositionData
	 */
	public EQImpFreeLayoutCommand(EQImpositionData impositionData) {
		// Builds every helper command around the given model, so each command is ready to use as
		// soon as it is constructed.
		setImpositionData(impositionData);
	}

	/**
	 * 割付モデルを設定します
	 * @param impositionData
	 */
	public void setImpositionData(EQImpositionData impositionData) {
		// Each helper command is recreated here bound to the new model; mImpStrippingFlatting is
		// not recreated and stays shared across model changes.
		mImpositionData = impositionData;
		mFreeLayoutUpdateCommand = new EQImpFreeLayoutUpdateCommand(impositionData);
		mPropFindCommand = new EQImpPropFindCommand(impositionData);
		mAccessoryCommand = new EQImpAccessoryCommand(impositionData);
		mPageProgressUpdateCommand = new EQImpPageProgressUpdateCommand(impositionData);
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.ifc.command.IImpFreeLayoutCommand#clear()
	 */
	public void clear() {
		// Drops the model and clears and releases each helper command; after this, any edit method
		// fails with an exception and returns false until setImpositionData is called again.
		mImpositionData = null;

		mFreeLayoutUpdateCommand.clear();
		mFreeLayoutUpdateCommand = null;

		mPropFindCommand.clear();
		mPropFindCommand = null;

		mAccessoryCommand.clear();
		mAccessoryCommand = null;

		mPageProgressUpdateCommand.clear();
		mPageProgressUpdateCommand = null;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.ifc.command.IImpFreeLayoutCommand#insertFold(int, java.util.List, java.util.List)
	 */
	public boolean insertFold(int inSigID, List<FoldDetailInfo> inFoldDetailInfo, List<PreFoldPosition> inPreFold){
		LoggerHolder.getLogger().notice(new LogMessage(
				"-- begin --",
				"insertFold(int, List<FoldDetailInfo>,List<PreFoldPosition>)",
				CLASS_NAME));
		LoggerHolder.getLogger().notice(new LogMessage(
				"Target Signature ID:" + inSigID,
				"insertFold(int, List<FoldDetailInfo>, List<PreFoldPosition>)",
				CLASS_NAME));
		try {
			// inFoldDetailInfo and inPreFold are parallel lists read by the same index, so
			// inPreFold must have at least as many entries or the loop throws and the method
			// returns false.
			SignatureData sigData = mImpositionData.getSignatureData(inSigID);

			// フリー進行で挿入する場合があるので、ページ進行の最大値を保持してく
			int maxJobPageNumber = -1;
			// フリー進行の場合
			if (mImpositionData.isFreeProgressed()) {
				// Computed once before the loop, so every inserted fold gets the same offset; for
				// example, if the signature's largest job page is 16, pages numbered 1 to 4 in
				// each inserted fold become 17 to 20.
				maxJobPageNumber = getSigMaxJobPageNumber(sigData);
			}

			for (int idx = 0; idx < inFoldDetailInfo.size(); idx++) {
				FoldDetailInfo foldDetailInfo = inFoldDetailInfo.get(idx);
				PreFoldPosition preFold = inPreFold.get(idx);

				// For combined-section sheets, each strip mark group of the new fold gets the next
				// fold number (current sheet setting count plus one), and its sheet and repeat
				// indexes are reset to zero.
				if (mImpositionData.getSheetType() == ImpConst.Type.COMBINESECTION.getID()) {
					DS_StripMarkList dsStripMarkList = foldDetailInfo.getDS_StripMarkList();
					if (dsStripMarkList != null) {
						for (int dd = 0; dd < dsStripMarkList.getList().size(); dd++) {
							DS_StripMarkGroup dsStripMarkGroup = dsStripMarkList.getDSStripMarkGroup(dd);
							dsStripMarkGroup.setFoldNo(sigData.getSheetSettingDataNum() + 1);
							dsStripMarkGroup.setSheetIndex(0);
							dsStripMarkGroup.setRepeatIndex(0);
							// The cache path is set only when the fold supplies one; otherwise the
							// group keeps its existing path.
							if (foldDetailInfo.getImpositionPath() != null) {
								dsStripMarkGroup.setImpCachePath(foldDetailInfo.getImpositionPath());
							}
						}
					}
				}
				// An inserted fold always starts with no repeat, whatever repeat index the caller
				// passed.
				preFold.setRepeatIndex(0);

				// フリー進行で挿入する場合があるので、ジョブページ番号を更新して挿入
				if (mImpositionData.isFreeProgressed()) {
					// The front page grid is assumed to be present; only the back-side fold is
					// checked for null below.
					SheetDetailFold sheetDetailFold = foldDetailInfo.getSheetDetailFold();
					SheetDetailPageData[][] pageDatas = sheetDetailFold.getPageArray();
					for (int page_y = 0; page_y < pageDatas.length; page_y++) {
						for (int page_x = 0; page_x < pageDatas[page_y].length; page_x++) {
							SheetDetailPageData pageData = pageDatas[page_y][page_x];
							pageData.setJobPageNumber(pageData.getJobPageNumber() + maxJobPageNumber);
						}
					}
					// Shifts the back-side pages by the same offset, so front and back stay
					// aligned.
					SheetDetailFold sheetDetailFrontFold = foldDetailInfo.getSheetDetailFold_Back();
					if (sheetDetailFrontFold != null) {
						SheetDetailPageData[][] frontPageDatas = sheetDetailFrontFold.getPageArray();
						for (int page_y = 0; page_y < frontPageDatas.length; page_y++) {
							for (int page_x = 0; page_x < frontPageDatas[page_y].length; page_x++) {
								SheetDetailPageData pageData = frontPageDatas[page_y][page_x];
								pageData.setJobPageNumber(pageData.getJobPageNumber() + maxJobPageNumber);
							}
						}
					}
				}

				// 割付モデルにも登録
				mImpStrippingFlatting.insertFold(
						sigData, // 折追加対象の台割
						foldDetailInfo, // 追加する折
						preFold);
			}
			// フラッティングに追加
			mFreeLayoutUpdateCommand.addFoldLayoutFlatting(
					sigData, // 折追加対象の台割
					inFoldDetailInfo, // 追加する折
					inPreFold); // 追加位置

			// 付帯情報更新
			mAccessoryCommand.updateFoldLayoutAccessory(sigData.getSignatureID());

		} catch (Exception ex) {
			// Reached when anything above throws, including a lookup failure or mismatched list
			// sizes; earlier folds may already be inserted into the model.
			LoggerHolder.getLogger().error(new LogMessage(
					"Failed to insert fold.",
					"insertFold(int, List<FoldDetailInfo>,List<PreFoldPosition>)",
					CLASS_NAME));
			ex.printStackTrace();
			return false;
		}

		LoggerHolder.getLogger().notice(new LogMessage(
				"-- end --",
				"insertFold(int, List<FoldDetailInfo>,List<PreFoldPosition>)",
				CLASS_NAME));
		return true;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.ifc.command.IImpFreeLayoutCommand#deleteFold(int, java.util.List)
	 */
	public boolean deleteFold(int inSigID, List<PreFoldPosition> inPreFold) {
		LoggerHolder.getLogger().notice(new LogMessage(
				"-- begin --",
				"deleteFold(int, List<PreFoldPosition>)",
				CLASS_NAME));
		LoggerHolder.getLogger().notice(new LogMessage(
				"Target Signature ID:" + inSigID,
				"deleteFold(int, List<PreFoldPosition>)",
				CLASS_NAME));
		// Model first, then flatting, then fold numbering, then accessories; each later step reads
		// the signature as the earlier steps left it.
		try {

			// 対象台割を取得
			SignatureData sigData = mImpositionData.getSignatureData(inSigID);

			// 割付モデルも削除
			mImpStrippingFlatting.deleteFold(
					sigData, // 折消去対象の台割
					inPreFold);

			// フラッティングから消去
			mFreeLayoutUpdateCommand.deleteFlatting(
					sigData, // 折消去対象の台割
					inPreFold); // 消去位置

			// ページ進行更新
			mPageProgressUpdateCommand.updateImpFoldNo();

			// 付帯情報更新
			mAccessoryCommand.updateFoldLayoutAccessory(sigData.getSignatureID());

		} catch (Exception ex) {
			LoggerHolder.getLogger().error(new LogMessage(
					"Failed to delete fold.",
					"deleteFold(int, List<PreFoldPosition>)",
					CLASS_NAME));
			ex.printStackTrace();
			return false;
		}
		LoggerHolder.getLogger().notice(new LogMessage(
				"-- end --",
				"deleteFold(int,List<PreFoldPosition>)",
				CLASS_NAME));
		return true;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.ifc.command.IImpFreeLayoutCommand#moveFold(int, java.util.List)
	 */
	public boolean moveFold(int inSigID, List<PreFoldPosition> inPreFold) {
		LoggerHolder.getLogger().notice(new LogMessage(
				"-- begin --",
				"moveFold(int, List<PreFoldPosition>)",
				CLASS_NAME));
		LoggerHolder.getLogger().notice(new LogMessage(
				"Target Signature ID:" + inSigID,
				"moveFold(int, List<PreFoldPosition>)",
				CLASS_NAME));
		// inPreFold describes the blank positions left by the move, and both the model and the
		// flatting receive the same list.
		try {

			// 対象台割を取得
			SignatureData sigData = mImpositionData.getSignatureData(inSigID);

			// 割付モデルも移動
			mImpStrippingFlatting.moveFold(
					sigData, // 折移動対象の台割
					inPreFold); // 移動で発生した余白位置情報

			// フラッティングを更新
			mFreeLayoutUpdateCommand.positionFlatting(
					sigData, // 折移動対象の台割
					inPreFold); // 移動で発生した余白

			// 付帯情報更新
			mAccessoryCommand.updateFoldLayoutAccessory(sigData.getSignatureID());

		} catch (Exception ex) {
			LoggerHolder.getLogger().error(new LogMessage(
					"Failed to move fold.",
					"moveFold(int, List<PreFoldPosition>)",
					CLASS_NAME));
			ex.printStackTrace();
			return false;
		}
		LoggerHolder.getLogger().notice(new LogMessage(
				"-- end --",
				"moveFold(int,List<PreFoldPosition>)",
				CLASS_NAME));
		return true;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.ifc.command.IImpFreeLayoutCommand#copyFold(int, java.util.List)
	 */
	public boolean copyFold(int inSigID, List<PreFoldPosition> inPreFold) {
		LoggerHolder.getLogger().notice(new LogMessage(
				"-- begin --",
				"copyFold(int, List<PreFoldPosition>)",
				CLASS_NAME));
		LoggerHolder.getLogger().notice(new LogMessage(
				"Target Signature ID:" + inSigID,
				"copyFold(int, List<PreFoldPosition>)",
				CLASS_NAME));
		try {
			// 対象台割を取得
			SignatureData sigData = mImpositionData.getSignatureData(inSigID);

			// ターゲット折情報の作成
			List<TargetFoldInfo> targetFoldInfos = new ArrayList<TargetFoldInfo>();
			// Builds one target fold per position, each pointing at the existing fold whose layout
			// is copied.
			for (int pos_idx = 0; pos_idx < inPreFold.size(); pos_idx++) {
				PreFoldPosition preFold = inPreFold.get(pos_idx);
				TargetFoldInfo targetFoldInfo = mPropFindCommand.createTargetFoldInfoList(
						sigData, // 折追加対象の台割
						preFold.getFoldIndex()); // 割付位置
				targetFoldInfos.add(targetFoldInfo);
			}

			// 折情報の取得
			List<FoldDetailInfo> foldDetailInfos = mPropFindCommand.createFoldDetailInfoList(targetFoldInfos);

			// フリー進行でコピーする場合があるので、ページ進行の最大値を保持してく
			int maxJobPageNumber = -1;
			// SheetSettingDataのフォルダ番号を保持してく
			Set<Integer> beforeSheetSettingDataList = new HashSet<Integer>();
			// フリー進行の場合
			int refCnt = -1;
			// Free progression only: the offset, the fold numbers that existed before the copy,
			// and the number of distinct source folds are recorded before the copy changes the
			// signature.
			if (mImpositionData.isFreeProgressed()) {
				maxJobPageNumber = getSigMaxJobPageNumber(sigData);

				// 既存のSheetSettingDataのフォルダ番号を格納
				for (SheetSettingData shS : sigData.getSheetSettingDataList()) {
					 // These fold numbers mark cells that already existed, so the renumbering
					 // below only touches cells added by this copy.
					 for (DS_StripCellParams dsCellParams : shS.getDS_StripCellParamsList()) {
						 beforeSheetSettingDataList.add(dsCellParams.getFoldNo());
					 }
				}

				// Duplicates collapse in the set, so copying the same fold twice counts it once in
				// refCnt.
				Set<Long> refFoldIds = new HashSet<Long>();
				for (TargetFoldInfo targetFold : targetFoldInfos) {
					refFoldIds.add(targetFold.getRefFoldID());
				}
				// 参照した折数を取得
				refCnt = refFoldIds.size();
			}
			// 割付モデルも複写
			List<PreFoldPosition> preFoldList = mImpStrippingFlatting.copyFold(
					sigData, // 折追加対象の台割
					foldDetailInfos, // 割付折情報
					inPreFold); // 割付位置情報

			// フラッティングに挿入
			mFreeLayoutUpdateCommand.addFoldLayoutFlatting(
					sigData, // 折追加対象の台割
					foldDetailInfos, // 割付折情報
					preFoldList); // 割付位置情報

			// フリー進行の場合
			if (mImpositionData.isFreeProgressed()) {

				// Gathers every cell of the newly added folds, front and back, across all sheet
				// settings.
				List<DS_CellParams> cellParamsList = new ArrayList<DS_CellParams>();
				for (int sigInd = 0; sigInd < sigData.getSheetSettingDataList().size(); sigInd++) {
					SheetSettingData shS = sigData.getSheetSettingDataList().get(sigInd);
					for (DS_StripCellParams dsCellParams : shS.getDS_StripCellParamsList()) {
						// 追加された折のページ番号ではないので無視する
						if (beforeSheetSettingDataList.contains(dsCellParams.getFoldNo())) {
							continue;
						}
						for (int sht_x = 0; sht_x < dsCellParams.getCellNumX(); sht_x++) {
							for (int sht_y = 0; sht_y < dsCellParams.getCellNumY(); sht_y++) {
								DS_CellParams dCell_x = dsCellParams.getCellParams(sht_x, sht_y);
								cellParamsList.add(dCell_x);
							}
						}
					}
				}
				// 折番号順にソートする
				Collections.sort(cellParamsList, new Comparator<DS_CellParams>() {

					// Sorting by fold number groups each fold's cells together, which the
					// fold-change test in the loop below relies on; Collections.sort is stable, so
					// cells within a fold keep their gathering order.
					@Override
					public int compare(DS_CellParams cellParams1, DS_CellParams cellParams2) {
						return cellParams1.getFoldNo() - cellParams2.getFoldNo();
					}
				});

				// 係数
				int coef_c = 0;
				// 前に処理した折を保持する変数
				int beforeFoldNo = -1;
				// 前に処理した折のページ進行番号更新値を保持する変数
				int beApplyJobPageNo = maxJobPageNumber;

				// coef_c counts folds in the current round of copies, and a new round starts after
				// refCnt folds. A round applies the offset that was in force when it began. For
				// example, with a maximum of 16 and two source folds whose pages run 1 to 8 copied
				// twice, new folds 5 and 6 get 17 to 24, then fold 7 starts a round at 24 and
				// folds 7 and 8 get 25 to 32.
				for (DS_CellParams dCell : cellParamsList) {
					if (beforeFoldNo != dCell.getFoldNo()) {
						coef_c += 1; // 折nのもののみ+1
						if (coef_c > refCnt) {
							coef_c = 1;
							beApplyJobPageNo = maxJobPageNumber;
						}
					}
					SheetDetailPageData pageData;

					// 正版のページ情報更新
					pageData = dCell.getSheetDetailPageData_F();
					pageData.setJobPageNumber(pageData.getJobPageNumber() + beApplyJobPageNo);
					// Tracks the highest shifted number, so the next round continues after every
					// page already renumbered.
					if (maxJobPageNumber < pageData.getJobPageNumber()) {
						maxJobPageNumber = pageData.getJobPageNumber();
					}

					// 裏版のページ情報更新
					pageData = dCell.getSheetDetailPageData_B();
					// The back page gets the same offset as the front page of the same cell.
					pageData.setJobPageNumber(pageData.getJobPageNumber() + beApplyJobPageNo);
					if (maxJobPageNumber < pageData.getJobPageNumber()) {
						maxJobPageNumber = pageData.getJobPageNumber();
					}

					beforeFoldNo = dCell.getFoldNo();
				}
			}
			// 付帯情報更新
			mAccessoryCommand.updateFoldLayoutAccessory(sigData.getSignatureID());

		} catch (Exception ex) {
			LoggerHolder.getLogger().error(new LogMessage(
					"Failed to copy fold.",
					"copyFold(int, List<PreFoldPosition>)",
					CLASS_NAME));
			ex.printStackTrace();
			return false;
		}
		LoggerHolder.getLogger().notice(new LogMessage(
				"-- end --",
				"copyFold(int,List<PreFoldPosition>)",
				CLASS_NAME));
		return true;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.ifc.command.IImpFreeLayoutCommand#stepAndRepeatFold(int, java.util.List)
	 */
	public boolean stepAndRepeatFold(int inSigID, List<PreFoldPosition> inPreFold){
		LoggerHolder.getLogger().notice(new LogMessage(
				"-- begin --",
				"stepAndRepeatFold(int, List<PreFoldPosition>)",
				CLASS_NAME));
		LoggerHolder.getLogger().notice(new LogMessage(
				"Target Signature ID:" + inSigID,
				"stepAndRepeatFold(int, List<PreFoldPosition>)",
				CLASS_NAME));
		try {

			// 対象台割を取得
			SignatureData sigData = mImpositionData.getSignatureData(inSigID);

			// ターゲット折情報の作成
			List<TargetFoldInfo> targetFoldInfos = new ArrayList<TargetFoldInfo>();
			// Only the first position is used to choose the source fold; the whole list goes to
			// the model, which records the repeat count.
			PreFoldPosition preFold = inPreFold.get(0);
			TargetFoldInfo targetFoldInfo = mPropFindCommand.createTargetFoldInfoList(
					sigData, // 折追加対象の台割
					preFold.getFoldIndex()); // 割付位置
			targetFoldInfos.add(targetFoldInfo);

			// 折ナップS&R登録(リピート数を設定)
			mImpStrippingFlatting.stepAndRepeatFold(sigData, inPreFold);

			// 折情報の取得
			List<FoldDetailInfo> foldDetailInfos = mPropFindCommand.createFoldDetailInfoList(targetFoldInfos, false);

			// 折ナップS&R登録
			int foldIndex = inPreFold.get(0).getFoldIndex();
			// The fold index is again taken from the first position only.
			mFreeLayoutUpdateCommand.stepAndRepeatFlatting(sigData, foldDetailInfos, foldIndex);
		} catch (Exception ex) {
			LoggerHolder.getLogger().error(new LogMessage(
					"Failed to step and repeat fold.",
					"stepAndRepeatFold(int,List<PreFoldPosition>)",
					CLASS_NAME));
			ex.printStackTrace();
			return false;
		}
		LoggerHolder.getLogger().notice(new LogMessage(
				"-- end --",
				"stepAndRepeatFold(int,List<PreFoldPosition>)",
				CLASS_NAME));
		return true;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.ifc.command.IImpFreeLayoutCommand#modifyFold(int, java.util.List, java.util.List)
	 */
	public boolean modifyFold(int inSigID, List<PreFoldPosition> inPreFold, List<PageSettingData> inPageSetteData){
		LoggerHolder.getLogger().notice(new LogMessage(
				"-- begin --",
				"modifyFold(int, List<PreFoldPosition>)",
				CLASS_NAME));
		LoggerHolder.getLogger().notice(new LogMessage(
				"Target Signature ID:" + inSigID,
				"modifyFold(int, List<PreFoldPosition>)",
				CLASS_NAME));
		try {
			// 対象台割を取得
			SignatureData sigData = mImpositionData.getSignatureData(inSigID);

			// inPreFold and inPageSetteData are parallel lists, so each position is matched with
			// the page setting at the same index.
			for (int idx = 0; idx < inPreFold.size(); idx++) {
				PreFoldPosition preFold = inPreFold.get(idx);
				PageSettingData inPageSet = inPageSetteData.get(idx);
				SheetSettingData sigSheetSet = sigData.getSheetSettingData(preFold.getFoldIndex());
				// The page setting is always replaced, even when the cell update below is skipped.
				sigSheetSet.setPageSettingData(inPageSet); // 新しいページ設定を設定

				// 表裏の向きが一致するときだけ
				if (sigData.getEQParamsSignature().getEQParamsSheet(0)
						.getFoldPositionList(preFold.getFoldIndex()).getFoldPosition(0).isIsFlip()
						== preFold.isIsFlip()) {
					// 各セル情報を更新する
					EQImpFlattingUtil.updateSheetSettingData_Cell(preFold.getFoldIndex() + 1, sigSheetSet);
				}
			}
			// 割付モデルも移動
			mImpStrippingFlatting.moveFold(
					sigData, // 折移動対象の台割
					inPreFold); // 挿入位置

			// フラッティングを更新
			mFreeLayoutUpdateCommand.modifyFoldFlatting(
					sigData, // 折移動対象の台割
					inPreFold); // 修正位置

		} catch (Exception ex) {
			LoggerHolder.getLogger().error(new LogMessage(
					"Failed to modify fold.",
					"modifyFold(int,List<PreFoldPosition>)",
					CLASS_NAME));
			ex.printStackTrace();
			return false;
		}
		LoggerHolder.getLogger().notice(new LogMessage(
				"-- end --",
				"modifyFold(int,List<PreFoldPosition>)",
				CLASS_NAME));
		return true;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.ifc.command.IImpFreeLayoutCommand#modifySheetSettingData(java.util.List, java.util.List)
	 */
	public boolean modifySheetSettingData(List<TargetFoldInfo> inTargetFoldInfoList, List<SheetSettingData> inSheetSettingData){
		// 未実装
		return false;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.ifc.command.IImpFreeLayoutCommand#modifyFoldNumber(int, java.util.List)
	 */
	public boolean modifyFoldNumber(int inSigID, List<PreFoldNumber> inPreFoldNumberList) {

		LoggerHolder.getLogger().notice(new LogMessage(
				"-- begin --",
				"modifyFoldNumber(int, List<PreFoldPosition>)",
				CLASS_NAME));
		LoggerHolder.getLogger().notice(new LogMessage(
				"Target Signature ID:" + inSigID,
				"modifyFoldNumber(int, List<PreFoldPosition>)",
				CLASS_NAME));
		try {
			// 対象台割を取得
			SignatureData sigData = mImpositionData.getSignatureData(inSigID);

			// 台割にセットするSheetSettingData
			List<SheetSettingData> setSheetSettingData = new ArrayList<SheetSettingData>();
			// pnt holds the last fold index handled, starting at -1 so the first entry is always
			// taken.
			int pnt = -1;

			// Works on a sorted wrapper around the input, so entries with the same new fold index
			// are handled one after another.
			PreFoldNumberList fListWK = new PreFoldNumberList(inPreFoldNumberList);
			// ソートする
			fListWK.sort();

			List<PreFoldNumber> foldNumberList = fListWK.getPreFoldNumberList();
			for (int idx = 0; idx < foldNumberList.size(); idx++) {
				PreFoldNumber fData = foldNumberList.get(idx);
				// Only the first entry of each run of equal fold indexes adds a sheet setting, so
				// three entries for index 2 produce one setting built from the first entry's
				// before index.
				if (pnt != fData.getFoldIndex()) {
					// 変更前の折にあたるものを追加
					SheetSettingData shSetWK = sigData.getSheetSettingData(fData.getBeforeFoldIndex()).clone();

					for (DS_StripCellParams dsCell : shSetWK.getDS_StripCellParamsList()) {
						// Each strip cell of the copy is updated with 1 and the one-based new fold
						// number, such as 3 for index 2.
						dsCell.updateSheetFoldNo(1, fData.getFoldIndex() + 1);
					}

					setSheetSettingData.add(shSetWK);
					pnt = fData.getFoldIndex();
				}
			}
			// Replaces the whole list, so a fold that no entry maps to is no longer in the
			// signature; this happens before the model is renumbered with the same sorted list.
			sigData.setSheetSettingData(setSheetSettingData);

			// 折番号更新
			mImpStrippingFlatting.modifyFoldNumber(
					sigData, foldNumberList);
		} catch (Exception ex) {
			LoggerHolder.getLogger().error(new LogMessage(
					"Failed to modify fold number.",
					"modifyFoldNumber(int,List<PreFoldPosition>)",
					CLASS_NAME));
			ex.printStackTrace();
			return false;
		}

		LoggerHolder.getLogger().notice(new LogMessage(
				"-- end --",
				"modifyFoldNumber(int,List<PreFoldPosition>)",
				CLASS_NAME));
		return true;
	}

	/**
	 * 台割内のジョブページ番号の最大値を取得します
	 * @param inSignatureData
	 * @return ジョブページ番号の最大値
	 */
	private int getSigMaxJobPageNumber(SignatureData inSignatureData) {
		// Starts at 0, so a signature with no pages, or with no positive job page numbers, returns
		// 0 and the offset then leaves numbers unchanged.
		int maxJobPageNumber = 0;
		// Walks duplicates, then sheets, then sides, then folds, then each fold's page grid, so
		// the maximum covers every copy and both sides of each sheet.
		for (SheetDetailDuplicateSignature dupSig : inSignatureData.getDuplicateList()) {
			for (SheetDetailSheet sheet : dupSig.getSheetList()) {
				for (SheetDetailSheetSide sheetSide : sheet.getSideList()) {
					for (SheetDetailFold fold : sheetSide.getFoldList()) {
						SheetDetailPageData[][] pageDatas = fold.getPageArray();
						for (int page_y = 0; page_y < pageDatas.length; page_y++) {
							for (int page_x = 0; page_x < pageDatas[page_y].length; page_x++) {
								SheetDetailPageData pageData = pageDatas[page_y][page_x];
								if (maxJobPageNumber < pageData.getJobPageNumber()) {
									maxJobPageNumber = pageData.getJobPageNumber();
								}
							}
						}
					}
				}
			}
		}
		// For example, if folds on two sides hold job pages 1 to 8 and 9 to 16, this returns 16.
		return maxJobPageNumber;
	}
}
