/*
 * Applies structural and size edits to one shared EQImpositionData. Each structural edit (set
 * count, insert, delete, copy, move, up, down) goes first to the signature manager's imposition
 * documents, then to the sheet-detail signature list (skipped for combine-section sheets), then to
 * the sorted signature list. After that the fold map, page progress, error signature list and
 * auto-set priorities are refreshed as each method needs, and the modify flag is set. Page-count
 * and page-size updates build on these edits: they spread a target page count over auto-set
 * signatures in priority order and re-run layout through the injected layout-update command. They
 * then turn the error data's flags into -1/0/1 result codes.
 */
package jp.co.pelvalix.equios.eqimp.flatting.command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.EQImpositionData;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpErrorNumber;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpLayoutUpdateCommand;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpModifyCommand;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.DocData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldPageData;
import jp.co.pelvalix.equios.eqimp.ifc.data.ImpositionErrorData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSizeData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.OtherAccessorySetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripCellParams;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.SortSignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.SortSignatureList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailDuplicateSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheet;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSide;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 面付け結果の編集処理を行う
 */
public class EQImpModifyCommand implements IImpModifyCommand {
    /**
     * Class label passed to every begin/end and detail log message written by the methods below.
     */
    private static final String CLASS_NAME = "EQImpModifyCommand";

    /**
     * Injected layout-update command that recomputes layouts after copies, page-size and
     * paper-size changes, and print-style changes; setImpositionData forwards new data to it.
     */
    private IImpLayoutUpdateCommand mLayoutUpdateCommand = null;
    /**
     * Progress updater built in the constructor over the same imposition data; most structural
     * edits end with its updateProgressAll so progress reflects the new signature list.
     */
    private EQImpPageProgressUpdateCommand mPageProgressUpdater = null;
    /**
     * The imposition state that every method reads and mutates; almost every public method
     * dereferences it without a null check, so it must be set before use.
     */
    private EQImpositionData mImpositionData = null;

    /**
     * コンストラクタ
     *
     * @param impositionData
     * @param layoutUpdateCommand
     */
    public EQImpModifyCommand(EQImpositionData impositionData,
            IImpLayoutUpdateCommand layoutUpdateCommand) {
        // Builds the progress updater from the same impositionData argument, so this object, the
        // updater and the caller-supplied layout command all start on one instance.
        mImpositionData = impositionData;
        mLayoutUpdateCommand = layoutUpdateCommand;
        mPageProgressUpdater = new EQImpPageProgressUpdateCommand(
                impositionData);
    }

    /**
     * Releases all three references, clearing the progress updater before dropping it; the object
     * holds no data afterwards and is not meant to be used again.
     */
    public void clear() {
        mImpositionData = null;
        mLayoutUpdateCommand = null;
        mPageProgressUpdater.clear();
        mPageProgressUpdater = null;
    }

    /**
     * Switches this object and both collaborators to the new data together, so later edits and
     * layout or progress updates never work on different instances.
     */
    public void setImpositionData(EQImpositionData impositionData) {
        mImpositionData = impositionData;
        mLayoutUpdateCommand.setImpositionData(mImpositionData);
        mPageProgressUpdater.setImpositionData(mImpositionData);
    }

    /**
     * Sets how many sets (duplicates) a signature has. It keeps the count consistent in five
     * places: the sorted list, the sheet-detail list, the signature manager, the sheet-detail
     * signature's duplicate entries, and the list's own SignatureData instance via
     * updateDuplicateSignature. Unlike the list edits, the sheet-detail update here has no
     * combine-section check, and no layout update is run.
     */
    @Override
    public void changeSetNumber(SignatureData targetSignatureData, int num) {
        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --",
                        "changeSetNumber(SignatureData, int)",
                        CLASS_NAME));
        LoggerHolder.getLogger().notice(
                new LogMessage("Duplication number: " + num,
                        "changeSetNumber(SignatureData, int)",
                        CLASS_NAME));

        // An unchanged count returns before anything is touched, so the fold map, progress and
        // modify flag stay as they are.
        if (targetSignatureData.getDuplicationNum() == num) {
            return;
        }

        if (mImpositionData.getSignatureDataList() == null) {
            return;
        }

        SortSignatureList signatureList = mImpositionData.getSignatureDataList();
        signatureList.updateDuplicationNum(targetSignatureData, num);
        mImpositionData.getSheetDetailData().getSignatureList().updateDuplicationNum(targetSignatureData, num);
        mImpositionData.getImpSignatureManager().setSigDuplicationNum(targetSignatureData, num);
        // The sheet-detail signature is looked up by the target's ID and all its duplicate entries
        // are resized to num; the following line updates duplicates on the list's own instance,
        // which is fetched from the list rather than taken from the argument.
        mImpositionData.getSheetDetailData().getSheetDetailSignature(targetSignatureData.getSignatureID()).updateDuplicateSignatureAll(num);
        ((SignatureData)signatureList.get(targetSignatureData)).updateDuplicateSignature();
        // The fold map is keyed per duplicate ID (signature ID plus set index), so it has to be
        // rebuilt after the set count changes; otherwise entries for removed sets remain and added
        // sets have none.
        updateSheetDetailFoldMap();

        mPageProgressUpdater.updateProgressAll();

        // 面付け情報変更をセットする
        mImpositionData.setIsModify(true);

        LoggerHolder.getLogger().notice(
                new LogMessage("-- end --",
                        "changeSetNumber(SignatureData, int)",
                        CLASS_NAME));
    }

    /**
     * Adds newSignatureData at the position given by targetSignatureData. Unlike the other edits,
     * a missing sorted list is created here instead of causing an early return. The method neither
     * rebuilds the fold map, updates progress nor sets the modify flag; updateSignatureSetCount
     * follows its inserts with updateImpositionAll and updateAutoSetPriority.
     */
    @Override
    public void insert(SignatureData targetSignatureData,
            SignatureData newSignatureData) {
        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --",
                        "insert(SignatureData, SignatureData)",
                        CLASS_NAME));
        LoggerHolder.getLogger().notice(
                new LogMessage("Target Signature ID:"
                        + targetSignatureData.getSignatureID(),
                        "insert(SignatureData, SignatureData)",
                        CLASS_NAME));

        // シグネチャ定義リストを生成する
        if (mImpositionData.getSignatureDataList() == null) {
            mImpositionData.setSignatureDataList(new SortSignatureList());
        }

        mImpositionData.getImpSignatureManager().insertImpDocument(null, newSignatureData);

        //結合の場合は作らない
        if (mImpositionData.getSheetType() != ImpConst.Type.COMBINESECTION.getID()) {
            // The sheet-detail list receives a freshly constructed SheetDetailSignature paired
            // with the new signature data.
            mImpositionData.getSheetDetailData().getSignatureList().insert(new SheetDetailSignature(), newSignatureData);
        }

        // シグネチャ定義を指定の位置に追加する
        mImpositionData.getSignatureDataList().insert(targetSignatureData,
                newSignatureData);

        // The reset-nombre flag is set on the target signature, the one marking the insert
        // position, not on the inserted one.
        targetSignatureData.setIsResetNomble(true);

        LoggerHolder.getLogger().notice(
                new LogMessage("-- end --",
                        "insert(SignatureData, SignatureData)",
                        CLASS_NAME));
    }

    /**
     * Removes one signature in the same order as the other edits: manager document, sheet-detail
     * entry, sorted list. It then rebuilds the fold map from the shorter list, refreshes progress,
     * resets the error data's signature list to the current array, and renumbers auto-set
     * priorities so the remaining auto-set signatures again rank 1..n.
     */
    public void delete(SignatureData targetSignatureData) {
        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --", "delete(SignatureData)",
                        CLASS_NAME));
        LoggerHolder.getLogger().notice(
                new LogMessage("Target Signature ID:"
                        + targetSignatureData.getSignatureID(),
                        "delete(SignatureData)",
                        CLASS_NAME));

        if (mImpositionData.getSignatureDataList() == null) {
            return;
        }

        mImpositionData.getImpSignatureManager().deleteImpDocument(targetSignatureData);

        //結合の場合は作らない
        if (mImpositionData.getSheetType() != ImpConst.Type.COMBINESECTION.getID()) {
            mImpositionData.getSheetDetailData().getSignatureList().delete(targetSignatureData);
        }

        mImpositionData.getSignatureDataList().delete(targetSignatureData);
        updateSheetDetailFoldMap();

        mPageProgressUpdater.updateProgressAll();
        mImpositionData.getImpositionErrorData().setSigList(mImpositionData.getSignatureDataAry());
        updateAutoSetPriority();

        // 面付け情報変更をセットする
        mImpositionData.setIsModify(true);

        LoggerHolder.getLogger().notice(
                new LogMessage("-- end --", "delete(SignatureData)",
                        CLASS_NAME));
    }

    /**
     * Array form of delete with the same refresh sequence but no logging. It additionally clears
     * the free-progressed flag in the basic settings once the sorted list is empty.
     */
    public void delete(SignatureData[] datas) {
        if (mImpositionData.getSignatureDataList() == null) {
            return;
        }
        mImpositionData.getImpSignatureManager().deleteImpDocument(datas);

        //結合の場合は作らない
        if (mImpositionData.getSheetType() != ImpConst.Type.COMBINESECTION.getID()) {
            mImpositionData.getSheetDetailData().getSignatureList().delete(datas);
        }

        mImpositionData.getSignatureDataList().delete(datas);
        updateSheetDetailFoldMap();

        // Checked after the deletion, so the flag is cleared only when these deletions removed the
        // last signature.
        if (mImpositionData.getSignatureDataList().size() == 0) {
            mImpositionData.getBasicSettingData().setIsFreeProgressed(false);
        }
        mPageProgressUpdater.updateProgressAll();
        mImpositionData.getImpositionErrorData().setSigList(mImpositionData.getSignatureDataAry());
        updateAutoSetPriority();

        // 面付け情報変更をセットする
        mImpositionData.setIsModify(true);
    }

    /**
     * Wraps the single signature in a one-element array, so cover creep handling and the per-copy
     * layout update follow the array path exactly.
     */
    public void copy(SignatureData targetSignatureData, SignatureData parentSignatureData) {
        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --",
                        "copy(SignatureData, SignatureData)",
                        CLASS_NAME));
        LoggerHolder.getLogger().notice(
                new LogMessage("Target Signature ID:"
                        + targetSignatureData.getSignatureID(),
                        "copy(SignatureData, SignatureData)",
                        CLASS_NAME));

        copy(new SignatureData[] { targetSignatureData }, parentSignatureData);

        LoggerHolder.getLogger().notice(
                new LogMessage("-- end --",
                        "copy(SignatureData, SignatureData)",
                        CLASS_NAME));
    }

    /**
     * Copies each signature in datas to the position given by parentSignatureData, or to the end
     * when it is null, and then prepares the copies. For a cover, creep values are written into
     * the first copy's strip cells and its layout is updated once. Every copy gets its signature
     * names and print-setting IDs cleared, and non-cover copies each get their own layout update.
     */
    public void copy(SignatureData[] datas, SignatureData parentSignatureData) {
        if (mImpositionData.getSignatureDataList() == null) {
            return;
        }

        // Computed before the copy because the list grows; with a null parent the copies are
        // appended, so the first copy lands at the old size. Example: four signatures and two
        // copies give startIndex 4, copies at sigDataAry[4] and [5].
        int startIndex = parentSignatureData == null ?
                mImpositionData.getSignatureDataList().size() : parentSignatureData.getListIndex() ;
        mImpositionData.getImpSignatureManager().copyImpDocument(datas, parentSignatureData);

        //結合の場合は作らない
        if (mImpositionData.getSheetType() != ImpConst.Type.COMBINESECTION.getID()) {
            mImpositionData.getSheetDetailData().getSignatureList().copy(datas, parentSignatureData);
        }
        mImpositionData.getSignatureDataList().copy(datas, parentSignatureData);

        updateSheetDetailFoldMap();
        mPageProgressUpdater.updateProgressAll();
        SignatureData[] sigDataAry = mImpositionData.getSignatureDataAry();
        mImpositionData.getImpositionErrorData().setSigList(sigDataAry);

        // Whether the copies are covers is taken from the first source signature only, and that
        // decides both the creep branch and whether the loop below runs layout per copy.
        boolean isCover = datas[0].isCover();
        if(isCover){
            // Element 0 holds horizontal creep and element 1 vertical creep. For left or right
            // stitching the binding-side creep goes into element 0, otherwise into element 1. A
            // specified-value creep amount uses the clip-area widening directly; otherwise it is
            // calculated from the total page count using the first signature's print settings
            // (sigDataAry[0], not the copy).
            double[] creepAry = { 0, 0 };
            if (mImpositionData.getBasicSettingData().getStichType().equals(ImpConst.StichType.LEFT.getName()) ||
                    mImpositionData.getBasicSettingData().getStichType().equals(ImpConst.StichType.RIGHT.getName())) {
                // 綴じ位置：左または、綴じ位置：右の場合
                if (mImpositionData.getBasicSettingData().getCreepAmount().equals(ImpConst.CreepAmount.SPECIFY_VALUE.getName())) {
                    // 折端寄せ量の指定方法が、数値指定の場合
                    creepAry[0] = mImpositionData.getBasicSettingData().getClipAreaWidening();
                } else {
                    // 折端寄せの指定方法が、自動と同じ処理
                    creepAry[0] = sigDataAry[0].getPrintSettingData().calcInitTotalCreep(mImpositionData.getBasicSettingData().getPageNum());
                }
            } else {
                if (mImpositionData.getBasicSettingData().getCreepAmount().equals(ImpConst.CreepAmount.SPECIFY_VALUE.getName())) {
                    // 折端寄せ量の指定方法が、数値指定の場合
                    creepAry[1] = mImpositionData.getBasicSettingData().getClipAreaWidening();
                } else {
                    // 折端寄せの指定方法が、自動と同じ処理
                    creepAry[1] = sigDataAry[0].getPrintSettingData().calcInitTotalCreep(mImpositionData.getBasicSettingData().getPageNum());
                }
            }
            // Walks the sheet settings of the first copy. For non-saddle binding the binding-side
            // creep is recalculated from that sheet setting's page count. For the
            // binding-side-plus-jog-edge creep type the other element gets the vertical creep. The
            // axis assignment follows the same stitching rule as above.
            for (int j = 0; j < sigDataAry[startIndex].getSheetSettingDataNum(); j++) {
                if (mImpositionData.getBasicSettingData().getStichType().equals(ImpConst.StichType.LEFT.getName()) ||
                        mImpositionData.getBasicSettingData().getStichType().equals(ImpConst.StichType.RIGHT.getName())) {
                    // 綴じ位置：左または、綴じ位置：右の場合
                    if (!mImpositionData.getBasicSettingData().getBindingType().equals(ImpConst.BindingType.SADDLE.getName())) {
                        // 中綴じでない場合
                        creepAry[0] = sigDataAry[0].getPrintSettingData().calcInitTotalCreep(sigDataAry[startIndex].getSheetSettingData(j).getSheetAryPageNum());
                    }
                    if (mImpositionData.getBasicSettingData().getCreepType().equals(ImpConst.CreepType.BINDINGSIDE_AND_JOGEDGE.getName())) {
                        // 寄せ種類が綴じ側＋PO側の場合
                        creepAry[1] = sigDataAry[0].getPrintSettingData().calcVerticalInitTotalCreep(sigDataAry[startIndex].getSheetSettingData(j).getSheetAryPageNum());
                    }
                } else {
                    if (!mImpositionData.getBasicSettingData().getBindingType().equals(ImpConst.BindingType.SADDLE.getName())) {
                        // 中綴じでない場合
                        creepAry[1] = sigDataAry[0].getPrintSettingData().calcInitTotalCreep(sigDataAry[startIndex].getSheetSettingData(j).getSheetAryPageNum());
                    }
                    if (mImpositionData.getBasicSettingData().getCreepType().equals(ImpConst.CreepType.BINDINGSIDE_AND_JOGEDGE.getName())) {
                        // 寄せ種類が綴じ側＋PO側の場合
                        creepAry[0] = sigDataAry[0].getPrintSettingData().calcVerticalInitTotalCreep(sigDataAry[startIndex].getSheetSettingData(j).getSheetAryPageNum());
                    }
                }
                // The same creepAry instance is handed to every strip cell, and values not
                // recalculated for a later sheet setting keep what an earlier iteration or the
                // initial step put there.
                List<DS_StripCellParams> stripCellParamsList = sigDataAry[startIndex].getSheetSettingData(j).getDS_StripCellParamsList();
                for (int k = 0; k < stripCellParamsList.size(); k++) {
                    DS_StripCellParams params = stripCellParamsList.get(k);
                    params.setCreep(creepAry);
                }
            }
            // Only the first copy is laid out in the cover case; for covers the loop below clears
            // identifiers but does not update layout.
            mLayoutUpdateCommand.updateImposition(sigDataAry[startIndex], false);
        }

        // Covers exactly the copied positions: startIndex 4 with two copies visits i = 4 and 5.
        for (int i = startIndex; i <= startIndex + datas.length - 1; i++) {
            sigDataAry[i].getSignatureNameList().clear();
            sigDataAry[i].getPrintSettingData().clearID();
            if (!isCover) {
                mLayoutUpdateCommand.updateImposition(sigDataAry[i], false);
            }
        }

        // 面付け情報変更をセットする
        mImpositionData.setIsModify(true);
    }

    /**
     * Moves one signature relative to parentSignatureData in the manager (exchangePos), the
     * sheet-detail list (skipped for combine-section sheets) and the sorted list, then refreshes
     * progress and the error signature list. Unlike the array form it does not rebuild the fold
     * map.
     */
    public void move(SignatureData targetSignatureData, SignatureData parentSignatureData) {
        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --",
                        "move(SignatureData, SignatureData)",
                        CLASS_NAME));
        LoggerHolder.getLogger().notice(
                new LogMessage("Target Signature ID:"
                        + targetSignatureData.getSignatureID(),
                        "move(SignatureData, SignatureData)",
                        CLASS_NAME));
        if (mImpositionData.getSignatureDataList() == null) {
            return;
        }

        mImpositionData.getImpSignatureManager().exchangePos(targetSignatureData, parentSignatureData);
        if (mImpositionData.getSheetType() != ImpConst.Type.COMBINESECTION.getID()) {
            mImpositionData.getSheetDetailData().getSignatureList().move(targetSignatureData, parentSignatureData);
        }
        mImpositionData.getSignatureDataList().move(targetSignatureData, parentSignatureData);

        mPageProgressUpdater.updateProgressAll();
        mImpositionData.getImpositionErrorData().setSigList(mImpositionData.getSignatureDataAry());
        // 面付け情報変更をセットする
        mImpositionData.setIsModify(true);

        LoggerHolder.getLogger().notice(
                new LogMessage("-- end --",
                        "move(SignatureData, SignatureData)",
                        CLASS_NAME));
    }

    @Override
    public void move(SignatureData[] datas, int destination) {
        if (mImpositionData.getSignatureDataList() == null) {
            return;
        }
        if (destination == 0) {
            return;
        }
        mImpositionData.getImpSignatureManager().exchangePos(datas, destination);
        //结合的情况下不做
        if (mImpositionData.getSheetType() != ImpConst.Type.COMBINESECTION.getID()) {
            mImpositionData.getSheetDetailData().getSignatureList().move(datas, destination);
        }
        mImpositionData.getSignatureDataList().move(datas, destination);
        updateSheetDetailFoldMap();

        mPageProgressUpdater.updateProgressAll();
        mImpositionData.getImpositionErrorData().setSigList(mImpositionData.getSignatureDataAry());

        // 面付け情報変更をセットする
        mImpositionData.setIsModify(true);
    }

    /**
     * Shifts the given signatures up through the manager, sheet-detail list and sorted list in
     * that order, then refreshes progress and the error signature list; the fold map is not
     * rebuilt here.
     */
    @Override
    public void up(SignatureData[] datas) {
        if (mImpositionData.getSignatureDataList() == null) {
            return;
        }
        mImpositionData.getImpSignatureManager().upImpDocument(datas);
        //结合的情况下不做
        if (mImpositionData.getSheetType() != ImpConst.Type.COMBINESECTION.getID()) {
            mImpositionData.getSheetDetailData().getSignatureList().up(datas);
        }
        mImpositionData.getSignatureDataList().up(datas);

        mPageProgressUpdater.updateProgressAll();
        mImpositionData.getImpositionErrorData().setSigList(mImpositionData.getSignatureDataAry());

        // 面付け情報変更をセットする
        mImpositionData.setIsModify(true);
    }

    /**
     * Mirror of up for downward shifts, with the same three-list order and the same refreshes.
     */
    @Override
    public void down(SignatureData[] datas) {
        if (mImpositionData.getSignatureDataList() == null) {
            return;
        }
        mImpositionData.getImpSignatureManager().downImpDocument(datas);
        //结合的情况下不做
        if (mImpositionData.getSheetType() != ImpConst.Type.COMBINESECTION.getID()) {
            mImpositionData.getSheetDetailData().getSignatureList().down(datas);
        }
        mImpositionData.getSignatureDataList().down(datas);

        mPageProgressUpdater.updateProgressAll();
        mImpositionData.getImpositionErrorData().setSigList(mImpositionData.getSignatureDataAry());

        // 面付け情報変更をセットする
        mImpositionData.setIsModify(true);
    }

    /**
     * Propagates a changed template document to every signature: each signature's document of the
     * target's type is updated from target when the names match, so all signatures referring to
     * the same template by name change together.
     */
    public void notifyTemplateLink(DocData target) {
        if (mImpositionData.getSignatureDataList() == null) {
            return;
        }
        List<SortSignatureData> bList = mImpositionData.getSignatureDataList().list();
        DocData sigData = null;
        SignatureData sData = null;
        for (SortSignatureData b : bList) {
            sData = (SignatureData) b;
            sigData = sData.getDocData(target.getDocType());
            if (sigData.getName().equals(target.getName())) {
                sigData.update(target);
            }
        }
    }

    /**
     * Propagates a changed mark file to every signature. Mark details are searched in three
     * places: the signature's own accessory info when present, each fold accessory info whose mark
     * setting for this type exists, and the common accessory info, which is always consulted. A
     * detail is updated when its file name equals the target's.
     */
    public void notifyMarkLink(AMarkDetailInfo target) {
        if (mImpositionData.getSignatureDataList() == null) {
            return;
        }

        List<SortSignatureData> bList = mImpositionData.getSignatureDataList().list();
        SignatureData sData = null;
        OtherAccessorySetting otherAccSetting = null;
        List<AccessoryInfo> accList = null;
        AMarkDetailInfo[] markDetailInfoList = null;
        for (SortSignatureData b : bList) {
            sData = (SignatureData) b;
            if (sData.getAcessoryInfo() != null) {
                markDetailInfoList = sData.getAcessoryInfo().getMarkSetting(target.getMarkType()).getMarkDetailInfo(
                        target.getMarkType());
                for (AMarkDetailInfo detailInfo : markDetailInfoList) {
                    if (detailInfo.getFileName().equals(target.getFileName())) {
                        detailInfo.updateMarkLink(target);
                    }
                }
            }

            accList = sData.getFoldAcessoryInfoList();
            if (accList != null) {
                for (AccessoryInfo acc : accList){
                    // The fold accessory's mark setting is cast to OtherAccessorySetting and
                    // skipped when null; only this source has that check.
                    otherAccSetting = (OtherAccessorySetting) acc.getMarkSetting(target.getMarkType());
                    if (otherAccSetting != null) {
                        markDetailInfoList = otherAccSetting.getMarkDetailInfo(target.getMarkType());
                        for (AMarkDetailInfo detailInfo : markDetailInfoList) {
                            if (detailInfo.getFileName().equals(target.getFileName())) {
                                detailInfo.updateMarkLink(target);
                            }
                        }
                    }
                }
            }

            markDetailInfoList = sData.getCommonAcessoryInfo().getMarkSetting(target.getMarkType()).getMarkDetailInfo(
                    target.getMarkType());
            for (AMarkDetailInfo detailInfo : markDetailInfoList) {
                if (detailInfo.getFileName().equals(target.getFileName())) {
                    detailInfo.updateMarkLink(target);
                }
            }
        }
    }

    /**
     * ページ数を更新する。
     *
     * @param pageNum 新しいページ数
     * @return
     */
    public int updatePageNumber(int pageNum) {
        // Delegates with the stored page count as the current count and without the all-signature
        // charge; -1 is returned only when the basic settings are missing.
        int returnCode = -1;
        BasicSettingData bData = mImpositionData.getBasicSettingData();
        if (bData == null) return returnCode;
        return updatePageNumber(pageNum, bData.getPageNum(), false);
    }

    public int updatePageNumberIncreaseOver(int pageNum) {
        // Same as updatePageNumber(int) but passes true, so a positive remainder after the greedy
        // fill is absorbed by an extra set on one auto-set signature.
        int returnCode = -1;
        BasicSettingData bData = mImpositionData.getBasicSettingData();
        if (bData == null) return returnCode;
        return updatePageNumber(pageNum, bData.getPageNum(), true);
    }


    /**
     * ページ数を更新する。戻り値で更新処理の結果を返す。 戻り値が0のときは更新処理は行われていない。
     * @param editedNum 最新のページ数
     * @param currentNum 現在のページ数
     * @return
     * 0: なにも変化しなかった。<br>
     * 1: シグネチャ構成ページ数に適合して調整された<br>
     * 2: シグネチャの自動セット数のNo.1のオブジェクトのみ1部セット+追加1ページ<br>
     * 3: すべての自動セットが解除された<br>
     * 4: 0より小さなデータを入力しました。<br>
     * -1: 何かエラーが発生しました<br>
     * -2: 自動セットのシグネチャがありません
     */
    public int updatePageNumber(int editedNum, int currentNum,
            boolean isSigAllCharge) {
        // Works out how many pages the auto-set signatures must hold. An unchanged count returns 1
        // without touching any signature. Otherwise the auto-set signatures are collected in
        // ascending priority order and the page counts of all other signatures are subtracted from
        // editedNum. Example: target 48 with a 4-page non-auto cover leaves 44 for the auto-set
        // signatures. With no auto-set signature the result is -2.
        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --",
                        "updatePageNumber(int, int, boolean)",
                        CLASS_NAME));
        LoggerHolder.getLogger().notice(
                new LogMessage("Update Page number: " + currentNum + " => " + editedNum,
                        "updatePageNumber(int, int, boolean)",
                        CLASS_NAME));

        // Starts at the new total; currentNum only serves to detect whether anything changed.
        int subPageNum = editedNum;
        int diffPageNum = subPageNum - currentNum;
        int returnCode;
        if (diffPageNum != 0) {
            boolean isAutoSetExist = false;
            List<SignatureData> autoSetSigList = new ArrayList<SignatureData>();
            SignatureData[] sigAry = mImpositionData.getSignatureDataAry();
            SignatureData editSig = null;
            for (int i = 0; i < sigAry.length; i++) {
                editSig = sigAry[i];
                if (editSig.isAutoSetNum()) {
                    isAutoSetExist = true;
                    if (autoSetSigList.isEmpty()) {
                        autoSetSigList.add(editSig);
                    } else {
                        boolean isAdd = false;
                        for (int j = 0, jCount = autoSetSigList.size(); j < jCount; j++) {
                            SignatureData autoSetSig = autoSetSigList.get(j);
                            // Insertion sort on priority with a strict comparison, so equal
                            // priorities keep array order: priorities 2, 1, 2 sort to 1, the first
                            // 2, then the second 2.
                            if (editSig.getAutoSetPriority() < autoSetSig.getAutoSetPriority()) {
                                autoSetSigList.add(j, editSig);
                                isAdd = true;
                                break;
                            }
                        }
                        if (!isAdd) {
                            autoSetSigList.add(editSig);
                        }
                    }
                } else {
                    // Cover and non-cover signatures reduce the remaining count the same way, by
                    // their whole page count.
                    if (editSig.isCover()) {
                        subPageNum = subPageNum - getSignaturePageCount(editSig);
                    } else {
                        subPageNum = subPageNum - getSignaturePageCount(editSig);
                    }
                }
            }
            if (isAutoSetExist) {
                returnCode = updateSignatureSetCount(subPageNum, autoSetSigList,
                        isSigAllCharge);
            } else {
                returnCode = -2;
            }
        } else {
            returnCode = 1;
        }
        LoggerHolder.getLogger().notice(
                new LogMessage("-- end --",
                        "updatePageNumber(int, int, boolean)",
                        CLASS_NAME));
        return returnCode;
    }

    /**
     * Distributes pageNum pages over the candidate auto-set signatures and reports the outcome
     * code described on updatePageNumber. An empty candidate list is the only case that returns -1
     * without changes.
     */
    private int updateSignatureSetCount(int pageNum,
            List<SignatureData> autoSetSigList, boolean isSigAllCharge) {
        int returnCode = -1;
        if (autoSetSigList.size() == 0) return returnCode;
        int pNum = pageNum;
        boolean isComplete = false;
        boolean isDeleCtrlSig = false;
        // With pages to fill, every candidate is first reset to one set. Then each stored template
        // signature is set to one set, passed to insert and appended to the candidates, so
        // inactive templates compete again for pages.
        if (pNum > 0) {
            //アクティブ処理の実行
            for(SignatureData sig: autoSetSigList) {
                changeSetNumber(sig, 1);
            }
            for (int loop = 0; loop < mImpositionData.getTemplateSignatureDataList().size(); loop ++){
                SignatureData sigData = (SignatureData) mImpositionData.getTemplateSignatureDataList().list().get(loop);
                changeSetNumber(sigData, 1);
                insert(sigData, null);
                autoSetSigList.add(sigData);
            }
            // When templates were added, all layouts are recomputed and priorities renumbered by
            // page count. The candidates are then re-sorted by the new priorities (ascending, ties
            // in order), so larger signatures come first. The sorted result replaces the contents
            // of the caller's list object in place.
            if (mImpositionData.getTemplateSignatureDataList().size()>0){
                mLayoutUpdateCommand.updateImpositionAll(false, true);
                updateAutoSetPriority();

                List<SignatureData> lastSigList = new ArrayList<SignatureData>();
                //アクティブ状態になった定型シグネチャ構成を元のautoSetSigListに入れる
                List<SignatureData> targetAutoSetSigList = new ArrayList<SignatureData>();
                for(int j=0; j<autoSetSigList.size(); j++) {
                    SignatureData editAutoSetSig = autoSetSigList.get(j);
                    if(lastSigList.isEmpty()) {
                        lastSigList.add(editAutoSetSig);
                    } else {
                        boolean isListInsert = false;
                        for(int i=0; i<lastSigList.size(); i++) {
                            SignatureData autoSetSig = lastSigList.get(i);
                            if(editAutoSetSig.getAutoSetPriority() < autoSetSig.getAutoSetPriority()) {
                                lastSigList.add(i, editAutoSetSig);
                                isListInsert = true;
                                break;
                            }
                        }
                        if(!isListInsert)
                            lastSigList.add(editAutoSetSig);
                    }
                }
                targetAutoSetSigList.clear();
                targetAutoSetSigList.addAll(lastSigList);
                autoSetSigList.clear();
                autoSetSigList.addAll(targetAutoSetSigList);
            }

            // Greedy fill in priority order: a candidate with p pages that fits gets remaining/p
            // sets and the remainder moves on. Example: 44 pages, candidates of 16 and 8 pages → 2
            // sets (12 left), then 1 set (4 left). Candidates that do not fit, or count zero
            // pages, go to usableList. Because all were reset to one set above, isComplete is set
            // whenever a computed count differs from 1.
            List<SignatureData> usableList = new ArrayList<SignatureData>();
            for (int i = 0; i < autoSetSigList.size(); i++) {
                SignatureData editSig = autoSetSigList.get(i);
                int sigPageNum = getSignaturePageCount(editSig);
                if (sigPageNum != 0 && pNum >= sigPageNum) {
                    int tmpPageNum = pNum / sigPageNum;
                    if (editSig.getDuplicationNum() != tmpPageNum) {
                        isComplete = true;
                    }
                    changeSetNumber(editSig, tmpPageNum);
                    pNum = pNum - (sigPageNum * tmpPageNum);
                } else {
                    usableList.add(editSig);
                }
            }

            // When no candidate fit at all, the last one (lowest priority) is taken out of
            // usableList and kept with one set. The remaining count is still positive, so the
            // result is 2 unless a template flag below overrides it.
            if (usableList.size() == autoSetSigList.size()) {
                // シグネチャが1つも使える状態にならなかった場合
                changeSetNumber(usableList.remove(usableList.size() - 1), 1);
                isComplete = true;
            } else if (pNum <= 0) {
                // 使える状態になった後に余りがなかった場合
            } else {
                // Only with isSigAllCharge is a positive remainder absorbed. If every candidate
                // was used, the last one gets one more set; otherwise the last unused one gets one
                // set. Its page count is then subtracted, which can go negative: 4 pages left and
                // a 16-page signature gives -12, hence code 4.
                if (isSigAllCharge) {
                    // 全シグネチャを処理対象にする場合
                    SignatureData editSig;
                    if (usableList.isEmpty()) {
                        editSig = autoSetSigList.get(autoSetSigList.size() - 1);
                        changeSetNumber(editSig, editSig.getDuplicationNum() + 1);
                    } else {
                        editSig = usableList.remove(usableList.size() - 1);
                        changeSetNumber(editSig, 1);
                    }
                    isComplete = true;
                    pNum = pNum - getSignaturePageCount(editSig);
                }
            }
            // 使えないシグネチャのデータは削除する。
            for (SignatureData editSig : usableList) {
                this.delete(editSig);
            }
            // Tests entries of the template list, as it stands before replacement, against the
            // current signature list; any hit sets the result to 3 and forces isComplete.
            for (int loop = 0; loop < mImpositionData.getTemplateSignatureDataList().size(); loop ++){
                if (mImpositionData.getSignatureDataList().list().contains(mImpositionData.getTemplateSignatureDataList().list().get(loop))){
                    // 非アクティブになった定型シグネチャが面付け結果に残っていたら削除フラグを立てる。
                    isDeleCtrlSig = true;
                    isComplete = true;
                    break;

                }
            }
            mImpositionData.getTemplateSignatureDataList().list().clear();
            for (SignatureData editSig : usableList) {
                mImpositionData.getTemplateSignatureDataList().list().add(editSig);
            }
        } else {
            // 残りページ数が0以下の場合
            mImpositionData.getTemplateSignatureDataList().list().clear();
            // With no pages left for auto-set signatures, every candidate becomes a template and
            // is deleted. isComplete stays false, so the result is 0.
            for (SignatureData editSig : autoSetSigList) {
                mImpositionData.getTemplateSignatureDataList().list().add(editSig);
                this.delete(editSig);
            }
        }
        // Result mapping when something changed: remainder 0 → 1, positive → 2, negative → 4, and
        // the template flag overrides to 3; priorities are renumbered afterwards. Nothing changed
        // → 0.
        if (isComplete) {
            if (pNum == 0) {
                // 最後のシグネチャ構成が余りなしで終わった場合
                returnCode = 1;
            } else if (pNum > 0) {
                // 最後のシグネチャ構成が余りありで終わった場合
                returnCode = 2;
            } else {
                // エラーが発生した場合
                returnCode = 4;
            }
            if(isDeleCtrlSig)
                returnCode = 3;
            updateAutoSetPriority();
        } else {
            returnCode = 0;
        }
        // For any result other than -1, the stored page count is overwritten with the imposition's
        // actual nombre count so it matches what the signatures now hold.
        if(returnCode != -1 && mImpositionData.getBasicSettingData().getPageNum() != mImpositionData.getImpAllNombleCnt())
            mImpositionData.getBasicSettingData().setPageNum(mImpositionData.getImpAllNombleCnt());
        return returnCode;
    }

    /**
     * Single-signature variant using ceiling division: 20 pages over an 8-page signature gives 2
     * sets with remainder 4, rounded to 3 sets with code 2; 16 pages gives exactly 2 sets and code
     * 1. A zero page count or a computed count of 0 sets one set and returns 3.
     */
    private int updateSignatureSetCount(int pageNum, SignatureData sig) {
        int returnCode = -1;
        int pNum = pageNum;
        int sigPageNum = getSignaturePageCount(sig);
        int sigSetNum = 0;
        if(sigPageNum != 0) {
            sigSetNum = pNum / sigPageNum;
            int sigSetNumBorrow = pNum % sigPageNum;
            if(sigSetNumBorrow != 0) {
                sigSetNum = sigSetNum + 1;
                returnCode = 2;
            } else {
                returnCode = 1;
            }
        }
        if (sigSetNum > 0) {
            changeSetNumber(sig, sigSetNum);
        } else {
            // 使えないシグネチャの部数を1にする。
            changeSetNumber(sig, 1);
            returnCode = 3;
        }
        if(returnCode != -1 && mImpositionData.getBasicSettingData().getPageNum() != mImpositionData.getImpAllNombleCnt())
            mImpositionData.getBasicSettingData().setPageNum(mImpositionData.getImpAllNombleCnt());
        return returnCode;
    }

    /**
     * 出力ページサイズを変更する。
     *
     * @param newPageSize
     *            double[]{x(double), y(double)}
     * @return onCode<br>
     *         -1: 何かエラーが発生しました。<br />
     *         0: ページサイズをセットしましたが、エラーが残っています<br />
     *         1: ページサイズをセットしました。
     */
    public int updatePageSize(double[] newPageSize) {
        // Expects a two-element array {width, height} and delegates to
        // updatePageSizeNotClearPageNo, so this form keeps the page count.
        double x = newPageSize[0];
        double y = newPageSize[1];
        return this.updatePageSizeNotClearPageNo(x, y);
    }

    /**
     * 出力ページサイズを変更する。ページ数を更新しない
     *
     * @param xPageSize
     *            1ページの出力幅
     * @param yPageSize
     *            1ページの出力高さ(展開面)
     * @return onCode<br>
     *         -1: 何かエラーが発生しました。<br />
     *         0: ページサイズをセットしましたが、エラーが残っています<br />
     *         1: ページサイズをセットしました。
     */
    public int updatePageSizeNotClearPageNo(double xPageSize, double yPageSize) {
        // A zero or negative dimension keeps the stored one: (0, 297) keeps the width and sets the
        // height to 297. Size type becomes "Customize" before all layouts are recomputed. When
        // both values are non-positive nothing is set, but the error state is still evaluated. Sig
        // and doc error flags are OR-ed: error → -1, warning → 0, otherwise or without error data
        // → 1.
        int returnCode = -1;
        if (xPageSize > 0 || yPageSize > 0) {
            BasicSettingData bData = mImpositionData.getBasicSettingData();
            if (bData == null) return returnCode;
            double[] pageSize = new double[2];
            pageSize[0] = xPageSize > 0 ? xPageSize : bData.getPageSize()[0];
            pageSize[1] = yPageSize > 0 ? yPageSize : bData.getPageSize()[1];
            bData.setPageSize(pageSize);
            bData.setPageSizeType("Customize");
            mLayoutUpdateCommand.updateImpositionAll(true, false); // ページ数は更新しない
        }

        ImpositionErrorData errData = mImpositionData.getImpositionErrorData();
        if (errData != null) {
            int errType = errData.getSigErrorType()
                    | errData.getImpDocErrorType();
            if (EQImpErrorNumber.hasError(errType)) {
                returnCode = -1;
            } else if (EQImpErrorNumber.hasWarning(errType)) {
                returnCode = 0;
            } else {
                returnCode = 1;
            }
        } else {
            returnCode = 1;
        }
        return returnCode;
    }


    /**
     * 出力ページサイズを変更する。
     *
     * @param xPageSize
     *            1ページの出力幅
     * @param yPageSize
     *            1ページの出力高さ(展開面)
     * @return onCode<br>
     *         -1: 何かエラーが発生しました。<br />
     *         0: ページサイズをセットしましたが、エラーが残っています<br />
     *         1: ページサイズをセットしました。
     */
    public int updatePageSize(double xPageSize, double yPageSize) {
        // Same as updatePageSizeNotClearPageNo except that updateImpositionAll gets true as its
        // second argument, where the other variant passes false alongside its note that page count
        // is not updated.
        int returnCode = -1;
        if (xPageSize > 0 || yPageSize > 0) {
            BasicSettingData bData = mImpositionData.getBasicSettingData();
            if (bData == null) return returnCode;
            double[] pageSize = new double[2];
            pageSize[0] = xPageSize > 0 ? xPageSize : bData.getPageSize()[0];
            pageSize[1] = yPageSize > 0 ? yPageSize : bData.getPageSize()[1];
            bData.setPageSize(pageSize);
            bData.setPageSizeType("Customize");
            mLayoutUpdateCommand.updateImpositionAll(true, true);
        }

        ImpositionErrorData errData = mImpositionData.getImpositionErrorData();
        if (errData != null) {
            int errType = errData.getSigErrorType()
                    | errData.getImpDocErrorType();
            if (EQImpErrorNumber.hasError(errType)) {
                returnCode = -1;
            } else if (EQImpErrorNumber.hasWarning(errType)) {
                returnCode = 0;
            } else {
                returnCode = 1;
            }
        } else {
            returnCode = 1;
        }
        return returnCode;
    }

    /**
     * Removes non-cover, non-auto-set signatures when an auto-set one exists, sums the remaining
     * signatures' page counts and reruns updatePageNumber. The stored page count is the target and
     * the sum the current value, so auto-set signatures are resized to refill the removed pages.
     * Example: stored 64, remaining 48 → 16 pages to redistribute. The result code is discarded.
     */
    public void removeWithoutAutoSetSignature() {
        deleteWithoutAutoSetSignature();
        int totalPageNum = 0;
        SignatureData[] signatureDatas = mImpositionData.getSignatureDataAry();
        for (int loop = 0; loop < signatureDatas.length; loop ++) {
            totalPageNum = totalPageNum + signatureDatas[loop].getAllNombleCnt();
        }
        updatePageNumber(mImpositionData.getBasicSettingData().getPageNum(), totalPageNum, false);
    }


    /**
     * 複数の出力ページサイズを変更する。
     *
     * @param pageSizeList
     *            1ページの出力サイズのリスト
     * @param isAllSignature
     *            シグネチャのペーパーサイズも更新するかどうかを指定します。
     * @return onCode<br>
     *         -1: 何かエラーが発生しました。<br />
     *         0: ページサイズをセットしましたが、エラーが残っています<br />
     *         1: ページサイズをセットしました。
     */
    public int updatePageSize(List<PageSizeData> pageSizeList, boolean isAllSignature) {
        // Applies per-page output sizes to auto-set signatures. After removing other signatures,
        // folds are gathered by fold number with their page sizes, and consecutive folds with
        // equal page count, auto-set flag and maximum size are grouped. The cover takes the first
        // group's size, and the first auto-set signature is resized or copied once per auto-set
        // group. The error flags then give the -1/0/1 result.
        int returnCode = -1;

        SortSignatureList SigDataList = null;
        List<SortSignatureData> SigList = null;
        SignatureData sig = null;
        SheetDetailDuplicateSignature sheetDupSig = null;
        SheetDetailSheet sheetSheet = null;
        SheetDetailSheetSide sheetSide = null;
        SheetDetailFold sheetFold = null;
        FoldPageData foldData = null;
        Iterator<SortSignatureData> itSig = null;
        Iterator<?> itSheetDupSig = null;
        Iterator<?> itSheetSheet = null;
        Iterator<?> itSheetSide = null;
        Iterator<?> itSheetFold = null;
        int pageSizeNo = 0;
        boolean hasFoldPageData = false;
        List<FoldPageData> foldPageDataList = new ArrayList<FoldPageData>();

        // 表紙と自動セット以外のシグネチャを取り外す
        removeWithoutAutoSetSignature();

        // シグネチャよりデータの設定値を取得する
        SigDataList = mImpositionData.getSignatureDataList();
        SigList = SigDataList.list();
        // Walks signature → duplicate → sheet → side → fold, so folds are visited in list order
        // and fold data is created in first-seen order.
        itSig = SigList.iterator();
        while (itSig.hasNext()) {
            sig = (SignatureData) itSig.next();
            // リスト番号順に処理する
            itSheetDupSig = sig.getDuplicateList().iterator();
            while (itSheetDupSig.hasNext()) {
                // 取得できなくなるまで
                sheetDupSig = (SheetDetailDuplicateSignature) itSheetDupSig.next();
                itSheetSheet = sheetDupSig.getSheetList().iterator();
                while (itSheetSheet.hasNext()) {
                    // 取得できなくなるまで
                    sheetSheet = (SheetDetailSheet) itSheetSheet.next();
                    itSheetSide = sheetSheet.getSideList().iterator();
                    while (itSheetSide.hasNext()) {
                        // 取得できなくなるまで
                        sheetSide = (SheetDetailSheetSide) itSheetSide.next();
                        itSheetFold = sheetSide.getFoldList().iterator();
                        while (itSheetFold.hasNext()) {
                            sheetFold = (SheetDetailFold) itSheetFold.next();
                            //--折番号毎のデータとして用意する
                            hasFoldPageData = false;
                            foldData = null;
                            // Searches existing fold data from the end; a fold number seen again
                            // (another side or duplicate) adds its pages to the existing entry
                            // instead of a new one.
                            if(foldPageDataList.size() > 0) {
                                for(int i = foldPageDataList.size() - 1; i >= 0; i--) {
                                    FoldPageData findFoldData = foldPageDataList.get(i);
                                    if(findFoldData.getFoldNo() == sheetFold.getImpFoldNo()) {
                                        foldData = findFoldData;
                                        hasFoldPageData = true;
                                        break;
                                    }
                                }
                            }

                            if(foldData == null) {
                                // The auto-set flag of a new entry comes from the signature where
                                // this fold number first appears.
                                foldData = new FoldPageData(sheetFold.getImpFoldNo(), sig.isAutoSetNum());
                            }


                            // Cells are read column by column (width outer, height inner), and
                            // editable numbers are 1-based: page 3 takes pageSizeList.get(2).
                            for (int i = 0; i < sheetFold.getMaxWidth(); i++) {
                                for (int j = 0; j < sheetFold.getMaxHeight(); j++) {
                                    pageSizeNo = sheetFold.getPageArray()[j][i].getEditableNumber() ;
                                    foldData.addPageSizeList(pageSizeList.get(pageSizeNo - 1));
                                }
                            }

                            if(!hasFoldPageData) {
                                foldPageDataList.add(foldData);
                            }

                        }
                    }
                }
            }
        }

        // 同じサイズでグループ化
        List<List<FoldPageData>> foldPageDataGroupList = new ArrayList<List<FoldPageData>>();
        List<FoldPageData> foldPageDataGroup = null;
        foldData = null;
        int oldPageNum = 0;
        boolean oldAutoSetNum = false;
        double oldWidth = 0;
        double oldHeight = 0;
        // Only adjacent runs merge: fold data A, B, A with differing properties yields three
        // groups, and the first entry always opens a group.
        for(int i = 0; i < foldPageDataList.size(); i++) {
            foldData = foldPageDataList.get(i);
            if(i == 0 || oldPageNum != foldData.getPageNum() || oldAutoSetNum != foldData.isAutoSet()
                    || oldWidth != foldData.getMaxPageSizeX() || oldHeight != foldData.getMaxPageSizeY()) {
                foldPageDataGroup = new ArrayList<FoldPageData>();
                foldPageDataGroup.add(foldData);
                foldPageDataGroupList.add(foldPageDataGroup);
                oldPageNum = foldData.getPageNum();
                oldAutoSetNum = foldData.isAutoSet();
                oldWidth = foldData.getMaxPageSizeX();
                oldHeight = foldData.getMaxPageSizeY();
            } else {
                if (foldPageDataGroup != null) {
                    foldPageDataGroup.add(foldData);
                }
            }
        }

        BasicSettingData bData = mImpositionData.getBasicSettingData();
        // Fixed page size is on only while the signatures are resized below and is switched off
        // again before the error check.
        bData.setIsFixedPageSize(true);
        double[] orgPageSize = bData.getPageSize();
        double[] pageSize = null;
        int groupNo = 0;
        int groupNoInc = 0;
        int sigNoIncLoop = 0;
        SignatureData editSigData = null;
        // The cover's size is set as the basic page size just for its layout update, then the
        // original size is restored and backed up. The loop stops after the first auto-set
        // signature; any further groups are produced as copies of it.
        for(int i = 0; i < SigList.size(); i++) {
            sig = (SignatureData) SigList.get(i);
            if (sig.isCover()) {
                // 表紙は先頭グループのサイズとする
                pageSize = new double[2];
                foldPageDataGroup = foldPageDataGroupList.get(0);
                pageSize[0] = foldPageDataGroup.get(0).getMaxPageSizeX();
                pageSize[1] = foldPageDataGroup.get(0).getMaxPageSizeY();
                bData.setPageSize(pageSize);
                if (isAllSignature) {
                    sig.getPrintSettingData().setPaperSize(pageSize);
                }
                mLayoutUpdateCommand.updateImposition(sig, true, false); // ページ数は更新しない
                bData.setPageSize(orgPageSize);
                bData.backUp();
            } else if (sig.isAutoSetNum()) {
                // The first auto-set group resizes the signature itself, with its set count equal
                // to the number of folds in the group. Each later auto-set group makes a copy
                // placed relative to the following list entry, or appended at the end, then gives
                // that copy the group's size and count.
                groupNoInc = 0;
                sigNoIncLoop = 1;
                for(groupNo = 0; groupNo < foldPageDataGroupList.size(); groupNo++) {
                    foldPageDataGroup = foldPageDataGroupList.get(groupNo);
                    if(foldPageDataGroup.get(0).isAutoSet()) {
                        if(groupNoInc > 0) {
                            // When no signature follows at i + sigNoIncLoop, the copy is appended
                            // (null parent) and the list's last element is taken as the copy.
                            if(i != SigList.size() - 1 && i + sigNoIncLoop != SigList.size()) {
                                copy(sig,
                                    (SignatureData) SigList.get(i + sigNoIncLoop));
                                editSigData = (SignatureData) SigList.get(i
                                        + sigNoIncLoop);
                                sigNoIncLoop++;
                            } else {
                                copy(sig, null);
                                editSigData = (SignatureData) SigList.get(SigList.size() - 1);
                                sigNoIncLoop++;
                            }
                            if(editSigData != null) {
                                changeSetNumber(editSigData, foldPageDataGroup.size());
                                // The basic page size is first set to 1×1 and backed up, then set
                                // to the group's maximum size before the layout update that leaves
                                // the page count unchanged.
                                pageSize = new double[2];
                                pageSize[0] = 1;
                                pageSize[1] = 1;
                                bData.setPageSize(pageSize);
                                bData.backUp();
                                pageSize[0] = foldPageDataGroup.get(0).getMaxPageSizeX();
                                pageSize[1] = foldPageDataGroup.get(0).getMaxPageSizeY();
                                bData.setPageSize(pageSize);
                                if (isAllSignature) {
                                    editSigData.getPrintSettingData()
                                            .setPaperSize(pageSize);
                                }
                                mLayoutUpdateCommand.updateImposition(
                                        editSigData, true,
                                        false); // ページ数は更新しない
                            }
                        } else {
                            changeSetNumber(sig, foldPageDataGroup.size());
                            pageSize = new double[2];
                            pageSize[0] = 1;
                            pageSize[1] = 1;
                            bData.setPageSize(pageSize);
                            bData.backUp();
                            pageSize[0] = foldPageDataGroup.get(0).getMaxPageSizeX();
                            pageSize[1] = foldPageDataGroup.get(0).getMaxPageSizeY();
                            bData.setPageSize(pageSize);
                            if (isAllSignature) {
                                sig.getPrintSettingData().setPaperSize(pageSize);
                            }
                            mLayoutUpdateCommand.updateImposition(sig, true, false); // ページ数は更新しない
                        }
                        groupNoInc++;
                    }
                }
                break;
            }
        }
        bData.setIsFixedPageSize(false);

        ImpositionErrorData errData = mImpositionData.getImpositionErrorData();
        if (errData != null) {
            int errType = errData.getSigErrorType()
                    | errData.getImpDocErrorType();
            if (EQImpErrorNumber.hasError(errType)) {
                returnCode = -1;
            } else if (EQImpErrorNumber.hasWarning(errType)) {
                returnCode = 0;
            } else {
                returnCode = 1;
            }
        } else {
            returnCode = 1;
        }
        return returnCode;
    }

    /**
     * A null signature counts as zero pages, and the greedy fill skips zero-page signatures.
     */
    private int getSignaturePageCount(SignatureData sig) {
        return sig == null ? 0 : sig.getAllNombleCnt();
    }

    /**
     * 面付け結果詳細情報をもとに、面付画面表示用に最適化された
     * 面付け情報(SheetDetailFoldMap)を更新する。
     */
    private void updateSheetDetailFoldMap() {
        // Rebuilds the map from scratch. Each duplicate is keyed as signature ID plus set index
        // (ID 5 with 3 sets → 5, 6, 7), and duplicates with no sheet-detail entry or no sheet
        // settings are skipped. For every layout of the signature's press document, front-surface
        // fold references are processed, then back ones if the back surface exists.
        List<SortSignatureData> sigList = mImpositionData.getSignatureDataList().list();
        SheetDetailData sData = mImpositionData.getSheetDetailData();
        sData.clearSheetDetailFold();
        SignatureData sig = null;
        int dupNum = 0;
        SheetDetailSignature sheetDupSig = null;
        ImpositionDocument doc = null;
        PressLayout layout = null;
        List<RefFold> refFoldList = null;
        SheetDetailSheetSide sheetSide = null;
        int signatureID = 0;
        int sheetSettingNo = 0;
        for(SortSignatureData b : sigList) {
            sig = (SignatureData) b;
            dupNum = sig.getDuplicationNum();
            for (int i = 0; i < dupNum; i++) {
                signatureID = i + sig.getSignatureID();
                sheetDupSig = sData.getSheetDetailSignature(signatureID);
                if(sheetDupSig == null || sheetDupSig.getSheetSettingListNum() == 0)
                    continue;
                doc = mImpositionData.getImpSignatureManager().getPressImpDocument(sig);
                for(int layoutNo = 0; layoutNo < doc.getLayoutNum(); layoutNo++) {
                    layout = (PressLayout) doc.getLayout(layoutNo);
                    refFoldList = ((PressSurface) layout.getFrontSurface()).getNodeFoldLayout().getRefFoldList();
                    for(RefFold r : refFoldList) {
                        sheetSettingNo = (int) r.getMSheetSettingNo();
                        // The sheet side is found through the reference's sheet-setting number and
                        // signature index, then the layout number, using the front side for
                        // front-surface references.
                        sheetSide = sheetDupSig.getSheetDetailSheetSetting(sheetSettingNo).getDuplicateSignature((int) r.getMSignatureIndex()).getSheetDetailSheet(layoutNo).getSheetDetailSheetSide(true);
                        // Only the first registration for a reference and duplicate ID is kept;
                        // the fold index passed is 0 for front references and 1 otherwise.
                        if(sData.getSheetDetailFold(r, i + sig.getSignatureID()) == null) {
                            sData.setSheetDetailFold(r, sheetSide.getSheetDetailFold((int) r.getMSheetSettingNo(), r.isFront() ? 0 : 1), i + sig.getSignatureID());
                        }
                    }
                    if(layout.getAttIsBackCreated()) {
                        refFoldList = ((PressSurface) layout.getBackSurface()).getNodeFoldLayout().getRefFoldList();
                        for(RefFold r : refFoldList) {
                            sheetSettingNo = (int) r.getMSheetSettingNo();
                            sheetSide = sheetDupSig.getSheetDetailSheetSetting(sheetSettingNo).getDuplicateSignature((int) r.getMSignatureIndex()).getSheetDetailSheet(layoutNo).getSheetDetailSheetSide(false);
                            if(sData.getSheetDetailFold(r,  i + sig.getSignatureID())== null) {
                                sData.setSheetDetailFold(r, sheetSide.getSheetDetailFold((int) r.getMSheetSettingNo(), r.isFront() ? 0 : 1), i + sig.getSignatureID());
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 面付け結果の SpineMarkOffset を更新する
     */
    public void updateSpineMarkOffset() {
        // Assigns running spine-mark offsets across all signatures, duplicates and layouts in
        // order; the offset is never reset between them.
        List<SortSignatureData> sigList = mImpositionData.getSignatureDataList().list();
        SignatureData sig = null;

        List<SheetDetailFold> foldList1 = null;
        SheetDetailFold sheetDetailFold = null;
        Iterator<SheetDetailFold> foldIt = null;
        List<RefFold> refFoldList1 = null;
        List<RefFold> refFoldList2 = null;
        RefFold refFold = null;
        Iterator<RefFold> refFoldIt = null;
        Iterator<RefFold> refFoldIt2 = null;

        int dupNum = 0;
        SheetDetailDuplicateSignature sheetDupSig = null;
        ImpositionDocument doc = null;
        PressLayout layout = null;
        SheetDetailSheet sheetSheet = null;
        SheetDetailSheetSide sheetSide = null;
        SheetDetailSheetSide sheetSide2 = null;
        SheetDetailFold sheetPairFold = null;
        RefFold srcRefFold = null;
        RefFold pairRefFold = null;

        Map<Integer, Integer> pageNoHash = new HashMap<Integer, Integer>();

        int offset = 0;
        int spineMarkNum = 0;
        for(SortSignatureData b : sigList) {
            sig = (SignatureData) b;
            dupNum = sig.getDuplicationNum();
            for (int i = 0; i < dupNum; i++) {
                sheetDupSig = sig.getDuplicateSignature(sig.getSignatureID() + i);
                if(sheetDupSig == null) continue;

                doc = mImpositionData.getImpSignatureManager().getPressImpDocument(sig);
                for(int layoutNo = 0; layoutNo < doc.getLayoutNum(); layoutNo++) {
                    layout = (PressLayout) doc.getLayout(layoutNo);
                    sheetSheet = sheetDupSig.getSheetDetailSheet(layoutNo);
                    sheetSide = sheetSheet.getSheetDetailSheetSide(true);

                    // Front folds are sorted first, so offsets follow the sorted fold order within
                    // each layout.
                    sheetSide.sortSheetDetailFold();
                    foldList1 = sheetSide.getFoldList();
                    refFoldList1 = ((PressSurface) layout.getFrontSurface()).getNodeFoldLayout().getRefFoldList();
                    sheetSide2 = null;
                    refFoldList2 = null;
                    if(layout.getAttIsBackCreated()) {
                        sheetSide2 = sheetSheet.getSheetDetailSheetSide(false);
                        refFoldList2 = ((PressSurface) layout.getBackSurface()).getNodeFoldLayout().getRefFoldList();
                    }
                    // Cleared per layout, so fold numbers are shared only within one layout.
                    pageNoHash.clear();
                    srcRefFold = null;
                    sheetDetailFold = null;
                    foldIt = foldList1.iterator();
                    while(foldIt.hasNext()) {
                        sheetDetailFold = foldIt.next();
                        // 対応するrefFold情報を探す
                        srcRefFold = null;
                        refFoldIt = refFoldList1.iterator();
                        while(refFoldIt.hasNext()) {
                            refFold = refFoldIt.next();
                            if(refFold.getAttID() == sheetDetailFold.getBaseID()) {
                                srcRefFold = refFold;
                                break;
                            }
                        }

                        // A front fold without a matching fold reference (by ID) gets no offset
                        // and does not advance it.
                        if(srcRefFold == null) {
                            System.err.println("updateSpineMarkOffset: srcRefFold is null");
                            continue;
                        }

                        // Folds with the same fold number reuse the first one's offset, and so
                        // does the paired back fold. Example: fold numbers 1, 1, 2 with spine
                        // marks 2 and 3 → offsets 0, 0, 2, and the running offset ends at 5.
                        if (pageNoHash.get(sheetDetailFold.getImpFoldNo()) != null) {
                            // 既に同じ面付NOの折が存在するので、offsetは変更しない
                            sheetDetailFold.setSpineMarkOffset(pageNoHash.get(sheetDetailFold.getImpFoldNo()));
                            if (sheetSide2 != null) {
                                sheetPairFold = sheetSide2.getSheetDetailFoldToImpFoldNo(sheetDetailFold.getImpFoldNo());
                                sheetPairFold.setSpineMarkOffset(pageNoHash.get(sheetDetailFold.getImpFoldNo()));
                            }
                            continue;
                        }

                        // 新規の折
                        sheetDetailFold.setSpineMarkOffset(offset);

                        spineMarkNum = srcRefFold.getSpineMarkNum();
                        if(sheetSide2 != null) {
                            // 裏側のoffset設定を行う
                            sheetPairFold = sheetSide2.getSheetDetailFoldToImpFoldNo(sheetDetailFold.getImpFoldNo());
                            sheetPairFold.setSpineMarkOffset(offset);
                            // 裏面側のrefFold情報を検索する
                            refFoldIt2 = refFoldList2.iterator();
                            pairRefFold = null;
                            while(refFoldIt2.hasNext()) {
                                refFold = refFoldIt2.next();
                                if(refFold.getAttID() == sheetPairFold.getBaseID()) {
                                    pairRefFold = refFold;
                                    break;
                                }
                            }
                            // The offset advances by the larger spine-mark count of the front and
                            // back references, so both faces reserve enough room.
                            if(pairRefFold != null && spineMarkNum < pairRefFold.getSpineMarkNum()) {
                                spineMarkNum = pairRefFold.getSpineMarkNum();
                            }
                        }

                        pageNoHash.put(sheetDetailFold.getImpFoldNo(), offset);
                        offset += spineMarkNum;
                    }


                }
            }
        }
    }

    /**
     *  結合面の場合の出力順の計算を行います。
     */
    public void updateCombineSectionSpineMarkOffset() {
        // For combine-section layouts each fold's offset is its fold number minus one, independent
        // of spine-mark counts. The press fold number is used unless the press base ID is -1:
        // press fold number 4 → offset 3.
        List<SortSignatureData> sigList = mImpositionData.getSignatureDataList().list();
        SignatureData sig = null;
        int dupNum = 0;
        SheetDetailDuplicateSignature sheetDupSig = null;
        List<SheetDetailSheetSide> sheetSideList = null;
        List<SheetDetailFold> sheetDetailFoldList = null;
        int pageNo = 0;
        for(SortSignatureData b : sigList) {
            sig = (SignatureData) b;
            dupNum = sig.getDuplicationNum();
            for (int i = 0; i < dupNum; i++) {
                sheetDupSig = sig.getDuplicateSignature(sig.getSignatureID() + i);
                if(sheetDupSig == null) continue;
                List<SheetDetailSheet> sheetList = sheetDupSig.getSheetList();
                for(SheetDetailSheet sheet : sheetList) {
                    sheetSideList = sheet.getSideList();
                    for(SheetDetailSheetSide sheetSide : sheetSideList) {
                        sheetDetailFoldList = sheetSide.getFoldList();
                        for(SheetDetailFold sheetDetailFold : sheetDetailFoldList) {
                            if(sheetDetailFold.getPressBaseID() == -1) {
                                pageNo = sheetDetailFold.getImpFoldNo();
                            } else {
                                pageNo = sheetDetailFold.getPressImpFoldNo();
                            }
                            sheetDetailFold.setSpineMarkOffset(pageNo - 1);
                        }
                    }
                }
           }
        }
    }

    /**
     * 出力紙サイズを変更する。
     * すべてのシグネチャが変更になる。
     *
     * @param xPaperSize
     *            出力紙サイズの幅
     * @param yPaperSize
     *            出力紙サイズの高さ
     * @return onCode<br>
     *         -1: 何かエラーが発生しました。<br />
     *         0: ページサイズをセットしましたが、エラーが残っています<br />
     *         1: ページサイズをセットしました。
     */
    public int updatePaperSize(double xPaperSize, double yPaperSize) {
        // Writes the new dimensions straight into each signature's paper-size array, fetching
        // signatures by 1-based number, skipping missing signatures or print settings and leaving
        // non-positive dimensions unchanged. One layout refresh follows. The result uses the same
        // error-flag mapping as the page-size methods.
        int returnCode = -1;
        if (xPaperSize > 0 || yPaperSize > 0) {
            SignatureData editSig = null;
            PrintSettingData printData = null;
            for(int i = 0; i < mImpositionData.getSignatureDataList().size(); i++){
                editSig = mImpositionData.getSignatureData(i + 1);
                if(editSig == null) continue;
                printData = editSig.getPrintSettingData();
                if(printData == null) continue;
                if(xPaperSize > 0)
                    printData.getPaperSize()[0] = xPaperSize;
                if(yPaperSize > 0)
                    printData.getPaperSize()[1] = yPaperSize;
            }
            mLayoutUpdateCommand.updateImpositionAll(false, false);
        }

        ImpositionErrorData errData = mImpositionData.getImpositionErrorData();
        if (errData != null) {
            int errType = errData.getSigErrorType()
                    | errData.getImpDocErrorType();
            if (EQImpErrorNumber.hasError(errType)) {
                returnCode = -1;
            } else if (EQImpErrorNumber.hasWarning(errType)) {
                returnCode = 0;
            } else {
                returnCode = 1;
            }
        } else {
            returnCode = 1;
        }
        return returnCode;
    }


    /**
     * 全てのシグネチャの印刷スタイルを変更する。
     * 折の対称性の関わる印刷スタイルの変更は行わない。
     *
     * @param printStyleName
     * @return onCode<br>
     *         -1: 設定値エラー。何も変化はない。<br />
     *         -2: 片面→両面の設定が行われたので、処理を中断した。<br />
     *         1: 印刷スタイルを反映した。<br />
     *         2: 詳細編集済みのシグネチャに反映した。<br />
     */
    public int updatePrintStyle(String printStyleName) {
        // An unknown style name returns -1 with no change. Signatures already on the style are
        // skipped. A simplex-to-duplex-side change returns -2 at once: signatures earlier in the
        // loop keep their new style and the final layout refresh is not run.
        int resultID = 1;
        ImpConst.PrintStyle style = ImpConst.PrintStyle.get(printStyleName);
        if (style == null)
            return -1;
        SignatureData editSig = null;
        PrintSettingData psData = null;
        for ( int i = 0; i < mImpositionData.getSignatureDataList().size(); i++) {
            editSig = mImpositionData.getSignatureData(i + 1);
            psData = editSig.getPrintSettingData();
            ImpConst.PrintStyle oldStyle = ImpConst.PrintStyle.get(psData.getCurrentPrintStyle());
            if (style == oldStyle)
                continue;
            if (oldStyle.isSimplex() && !style.isSimplex()) {
                // 片面から両面への変更は行わない
                return -2;
            }
            // Changes between duplex and work-and-back or perfecting are skipped without affecting
            // the result code.
            if ((style.isDuplex() && (oldStyle.isWorkAndBack() || oldStyle.isPerfecting()))
                    || (oldStyle.isDuplex() && (style.isWorkAndBack() || style.isPerfecting())))
                // 折の対称性の関わる印刷スタイルの変更は行わない
                continue;
            // Detail-edited signatures still receive the new style; the result becomes 2 to report
            // them.
            if (editSig.isDetailEdit() || editSig.isDetailEditPageNo())
                // 詳細編集済みのシグネチャがある
                resultID = 2;
            psData.setCurrentPrintStyle(style);
        }
        // A single layout refresh covers every signature changed in the loop.
        mLayoutUpdateCommand.updateImpositionAll();
        return resultID;
    }

    /**
     * 自動セット部数の優先順位をバッファのシグネチャ情報に更新する。
     */
    public void updateAutoSetPriority() {
        // Ranks auto-set signatures by descending page count with a strict comparison, so ties
        // keep list order, then numbers them from 1. Example: 8, 16, 16 pages → first 16 gets 1,
        // second 16 gets 2, 8 gets 3. Non-auto signatures get -1.
        List<SignatureData> autoSetSigList = new ArrayList<SignatureData>();
        List<SortSignatureData> sigList = mImpositionData.getSignatureDataList().list();
        SignatureData sig = null;
        for(int i=0; i<sigList.size(); i++) {
            sig =(SignatureData) sigList.get(i);

            if(sig == null) continue;
            if(sig.isAutoSetNum()) {
                if(autoSetSigList.isEmpty()) {
                    autoSetSigList.add(sig);
                } else {
                    boolean isAdd = false;
                    for(int j=0; j<autoSetSigList.size(); j++) {
                        SignatureData autoSetSig = autoSetSigList.get(j);
                        if(sig.getAllNombleCnt() > autoSetSig.getAllNombleCnt()) {
                            autoSetSigList.add(j, sig);
                            isAdd = true;
                            break;
                        }
                    }
                    if(!isAdd)
                        autoSetSigList.add(sig);
                }
            } else {
                sig.setAutoSetPriority(-1);
            }
        }
        int num = 1;
        for(int i=0; i<autoSetSigList.size(); i++) {
            SignatureData editSig = autoSetSigList.get(i);
            editSig.setAutoSetPriority(num);
            num ++;
        }
    }

    /**
     * 自動セットのシグネチャがある場合、表紙と自動セット以外のシグネチャを取り外す。
     */
    public void deleteWithoutAutoSetSignature() {
        // Does nothing unless an auto-set signature exists. Otherwise every non-cover, non-auto
        // signature is removed in one array delete, which also runs that method's refreshes.
        List<SortSignatureData> bDataList = mImpositionData.getSignatureDataList().list();
        boolean isAutoSetSigExist = false;
        List<SignatureData> deleteSigList = null;
        SignatureData[] deleteSigAry = null;
        SignatureData editSig = null;
        for (int i=0; i<bDataList.size(); i++) {
            editSig = (SignatureData) bDataList.get(i);
            if(editSig.isAutoSetNum()) {
                isAutoSetSigExist = true;
                break;
            }
        }

        if(!isAutoSetSigExist)
            return;

        deleteSigList = new ArrayList<SignatureData>();
        for (int i=0; i<bDataList.size(); i++) {
            editSig = (SignatureData) bDataList.get(i);
            if (!editSig.isCover() && !editSig.isAutoSetNum())
                deleteSigList.add(editSig);
        }
        if(!deleteSigList.isEmpty()) {
            deleteSigAry = new SignatureData[deleteSigList.size()];
            for(int i=0; i<deleteSigList.size(); i++) {
                deleteSigAry[i] = deleteSigList.get(i);
            }
            delete(deleteSigAry);
        }
    }

    /**
     * 非アクティブな定型シグネチャ構成のリストをクリアする。
     */
    public void deleteInactiveAutoSetSignature() {
        // Clears the inactive template list, so a later page-count update does not insert them
        // again.
        mImpositionData.getTemplateSignatureDataList().list().clear();
    }

    /**
     * 面付け状態に含まれるすべての自動シグネチャ構成をオート1部の非自動シグネチャに変える。
     */
    public void expandAll() {
        // The scan restarts after each successful expand because expand copies into the list being
        // iterated. It ends once a full pass finds no signature with more than one set.
        boolean isUpdate = true;

        while(isUpdate) {
            isUpdate = false;

            for(SortSignatureData b: mImpositionData.getSignatureDataList().list()) {
                if(expand((SignatureData) b)) {
                    isUpdate = true;
                    break;
                }
            }
        }
    }

    /**
     * 指定のシグネチャ構成のセット数を展開する。
     *
     * @param targetSig
     * @return
     */
    public boolean expand(SignatureData targetSig) {
        // Returns false when there is no list or the signature has one set, which lets expandAll
        // stop. Otherwise the set count drops to 1 and auto-set status and priority are cleared.
        // The signature is then copied dupNum - 1 times after itself: 3 sets become three
        // single-set signatures.
        if (mImpositionData.getSignatureDataList() == null) return false;
        targetSig.getListIndex();
        int dupNum = targetSig.getDuplicationNum();
        if(dupNum == 1) return false;
        changeSetNumber(targetSig, 1);
        targetSig.setIsAutoSetNum(false);
        targetSig.setAutoSetPriority(-1);
        SignatureData[] sigAry = new SignatureData[dupNum - 1];
        for(int j=0;j<sigAry.length;j++){
            sigAry[j] = targetSig;
        }
        copy(sigAry, targetSig);
        return true;
    }

}
