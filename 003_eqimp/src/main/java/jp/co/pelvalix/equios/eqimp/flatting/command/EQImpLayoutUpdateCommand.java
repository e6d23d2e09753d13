/*
 * Recomputes the imposition of normal signatures, either for one edited signature together with
 * the signatures tied to it, or for every signature at once. Both paths first bring names, default
 * fold layouts and per-sheet fold parameters in line with the UI settings, then flatten in a fixed
 * order: strip cell parameters for each sheet setting, fold positions from the layout grid, normal
 * flattening, accessories and area checks, sheet detail counts, progress, tumble and creep
 * offsets, press flattening, and finally spine mark offsets. All state is shared through the
 * inherited mImpositionData, mPageProgressUpdater, mAccessoryCommand and mPropFindCommand.
 * updateSettingData must run before flattening, and cellparamFlatting before updateFoldPositions,
 * because each step reads what the one before it wrote.
 */
package jp.co.pelvalix.equios.eqimp.flatting.command;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.EQImpositionData;
import jp.co.pelvalix.equios.eqimp.conv.FoldPosition;
import jp.co.pelvalix.equios.eqimp.conv.FoldPositionList;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingMain;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingParams;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpStrippingFlatting;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSheet;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSignature;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldLayoutSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.NormalSignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.UIFoldPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.UIFoldPositionList;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripCellParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.id.SheetName;
import jp.co.pelvalix.equios.eqimp.ifc.data.id.SignatureName;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSignature;

/**
 * 面づけデータ更新コマンドクラス。
 */
public class EQImpLayoutUpdateCommand extends EQImpFreeLayoutUpdateCommand {

    /**
     * コンストラクタ
     * 
     * @param data
     *            面づけデータ
     */
    public EQImpLayoutUpdateCommand(EQImpositionData data) {
        super(data);
    }

    /**
     * Returns false for a null signature and after an OutOfMemoryError; otherwise true. Changes
     * made before an OutOfMemoryError are not rolled back.
     */
    @Override
    public boolean updateImposition(SignatureData signatureDataParam, boolean isResetNombre, boolean isResetSheetList) {
        if (signatureDataParam == null) {
            return false;
        }

        // When the basic settings call for flattening everything, the no-argument
        // updateImpositionAll runs with both reset flags true, and the caller's flags are ignored.
        if (mImpositionData.getBasicSettingData().isNeedAllFlatting()) {
            return updateImpositionAll();
        }

        try {
            // Names and default fold settings are prepared before updateSettingData, which reads
            // getSignatureNameList().get(0) and looks that name up in the stripping name map.
            updateSignatureNames(signatureDataParam);
            updateDefaultSettingData(signatureDataParam);

            // UIの気の利いた設定の値を面づけに反映する。
            updateSettingData((NormalSignatureData) signatureDataParam);

            // 面づけ計算処理。
            List<NormalSignatureData> sigDataList = new ArrayList<>();

            // 重複負荷印刷物が設定されている場合、編集対象印刷が、同じ重複負荷数の印刷物に関して面づけ更新を行う。
            SignatureData[] signatureDataAry = mImpositionData.getSignatureDataAry();
            // Collects the edited signature, matched by ID, plus every other signature whose print
            // settings return true from overwrite against the edited one's. Because of the
            // short-circuit, overwrite is not called for the edited signature itself. The error
            // data of each collected signature is cleared.
            for (int i = 0; i < signatureDataAry.length; i++) {
                if (signatureDataAry[i].getSignatureID() == signatureDataParam.getSignatureID()
                        || signatureDataAry[i].getPrintSettingData().overwrite(signatureDataParam.getPrintSettingData())) {
                    sigDataList.add((NormalSignatureData) signatureDataAry[i]);

                    signatureDataAry[i].getErrorData().clear();
                }
            }

            // 印刷物順番を更新。
            updateSignatureNumbers();
            // Numbering is refreshed in both the signature list and the signature manager before
            // any signature is flattened.
            mImpositionData.getImpSignatureManager().updateSignatureNumbers();

            for (int i = 0; i < sigDataList.size(); i++) {

                NormalSignatureData signatureData = sigDataList.get(i);
                // A nombre reset marks the signature as EQ-edited and enables its fold layout, so
                // the block below always runs in that case.
                if (isResetNombre) {
                    signatureData.setIsEQEdit(true);
                    signatureData.getFoldLayoutSettingData().setIsEnabled(true);
                }
                if (signatureData.isEQEdit()) {
                    // Sheet settings are rebuilt only when both reset flags are set or when none
                    // exist. For example, with isResetNombre true, isResetSheetList false and
                    // three existing sheet settings, the three are kept.
                    if ((isResetNombre && isResetSheetList) || signatureData.getSheetSettingDataNum() == 0) {
                        signatureData.initSheetSettingDataList(mImpositionData.getBasicSettingData().getPageSize(), mImpositionData
                                .getBasicSettingData().getStichType(), mImpositionData.getBasicSettingData().getJogSide());
                    }

                    // The duplicate count produced by updateDuplicateSignature is pushed to both
                    // the sheet detail signature list and the signature manager, so the two agree
                    // before flattening.
                    signatureData.updateDuplicateSignature();
                    mImpositionData.getSheetDetailData().getSignatureList()
                            .updateDuplicationNum(signatureData, signatureData.getDuplicationNum());
                    mImpositionData.getImpSignatureManager().setSigDuplicationNum(signatureData,
                            signatureData.getDuplicationNum(), false);
                }

                // 実際の面づけ処理。
                layoutFlatting(signatureData, isResetNombre, isResetSheetList);
            }

            // Progress and edit flags are updated once, after every collected signature has been
            // flattened.
            mPageProgressUpdater.updateProgress();
            updateEditFlg();

            return true;
        } catch (OutOfMemoryError e) {
            System.out.println("OutOfMemory error");
            return false;
        }
    }

    @Override
    public boolean updateImposition(SignatureData signatureData, boolean isResetNombre) {
        // The single flag drives both the nombre reset and the sheet list reset.
        return updateImposition(signatureData, isResetNombre, isResetNombre);
    }

    /**
     * Same preparation as the single-signature path, but the order differs: sheet settings are
     * initialised before updateSettingData, and the edit flags are set afterwards. Then one
     * allLayoutFlatting call replaces per-signature flattening.
     */
    @Override
    public boolean updateImpositionAll(boolean isResetNombre, boolean isResetSheetList) {
        try {

            SignatureData[] signatureDataAry = mImpositionData.getSignatureDataAry();
            int signatureDataAryLength = signatureDataAry.length;
            for (int i = 0; i < signatureDataAryLength; i++) {
                NormalSignatureData signatureData = (NormalSignatureData) signatureDataAry[i];

                // 印刷物名を更新。
                updateSignatureNames(signatureData);

                // 印刷物の共通気の利いた設定のデフォルト値を設定
                updateDefaultSettingData(signatureData);

                if ((isResetNombre && isResetSheetList) || signatureData.getSheetSettingDataNum() == 0) {
                    signatureData.initSheetSettingDataList(mImpositionData.getBasicSettingData().getPageSize(), mImpositionData
                            .getBasicSettingData().getStichType(), mImpositionData.getBasicSettingData().getJogSide());
                }

                // UIの気の利いた設定の値を面づけに反映する。
                updateSettingData(signatureData);

                // 重複負荷設定
                mImpositionData.getImpSignatureManager().setSigDuplicationNum(signatureData, signatureData.getDuplicationNum(), false);

                // With a nombre reset, every signature becomes EQ-edited with its fold layout
                // enabled.
                if (isResetNombre) {
                    signatureData.setIsEQEdit(true);
                    signatureData.getFoldLayoutSettingData().setIsEnabled(true);

                }
            }

            // 印刷物順番を更新。
            updateSignatureNumbers();
            mImpositionData.getImpSignatureManager().updateSignatureNumbers();

            // 全体面づけ計算処理。
            allLayoutFlatting(isResetNombre, isResetSheetList);

            updateEditFlg();

            return true;
        } catch (OutOfMemoryError e) {
            System.out.println("OutOfMemory error");
            return false;
        }
    }

    @Override
    public boolean updateImpositionAll() {
        // The full rebuild defaults to resetting both the nombre and the sheet lists.
        return updateImpositionAll(true, true);
    }

    @Override
    public boolean updateImposition(SignatureData signatureData) {
        // The one-argument overload performs no update and always reports failure.
        return false;
    }

    /**
     * Re-flattens a single signature after an edit without resetting nombre or sheet lists. It
     * first enables the signature's fold layout, clears the errors of the matching list entry and
     * refreshes the error module's signature list, then updates progress and edit flags and marks
     * the imposition as modified.
     */
    @Override
    public void updateForEdit(SignatureData signatureData) {
        ((NormalSignatureData) signatureData).getFoldLayoutSettingData().setIsEnabled(true);

        // 印刷物一覧から対応する印刷物を見つけて、エラー情報をクリアする。
        ((SignatureData) mImpositionData.getSignatureDataList().get(signatureData)).getErrorData().clear();
        mImpositionData.getImpositionErrorData().setSigList(mImpositionData.getSignatureDataAry());

        layoutFlatting(signatureData, false, false);
        mPageProgressUpdater.updateProgress();
        updateEditFlg();
        mImpositionData.setIsModify(true);
    }

    @Override
    public void updateEditFlg() {
        // Edit flags apply only to the NORMAL sheet type; any other type leaves them untouched.
        if (mImpositionData.getSheetType() != ImpConst.Type.NORMAL.getID()) {
            return;
        }
        SignatureData[] signatureDataAry = mImpositionData.getSignatureDataAry();
        boolean isEditSomeOne = false;
        // Starts true and drops to false as soon as any signature is not EQ-edited, so it ends
        // true only when all of them are.
        mImpositionData.getBasicSettingData().setIsEQEdit(true);
        for (SignatureData signatureData : signatureDataAry) {
            NormalSignatureData data = (NormalSignatureData) signatureData;
            boolean isEQEdit = false;
            // Each signature's three settings mirror that signature's isDetailEdit, while the
            // basic setting becomes true if any signature is detail-edited. For example, with
            // three signatures of which only the second is detail-edited, the second gets true,
            // the other two false, and the basic setting true.
            if (data.isDetailEdit()) {
                isEQEdit = true;
                isEditSomeOne = true;
            }
            data.getPageSettingData().setIsEditSomeOne(isEQEdit);
            data.getFoldLayoutSettingData().setIsEditSomeOne(isEQEdit);
            data.getPrintSettingData().setIsEditSomeOne(isEQEdit);

            if (!data.isEQEdit()) {
                mImpositionData.getBasicSettingData().setIsEQEdit(false);
            }
            // Print settings, and afterwards the basic settings, are backed up only once their
            // flags have been set.
            signatureData.getPrintSettingData().backUp();
        }
        mImpositionData.getBasicSettingData().setIsEditSomeOne(isEditSomeOne);
        mImpositionData.getBasicSettingData().backUp();
    }

    @Override
    public boolean layoutFlatting(SignatureData signatureDataParam) {
        // The plain overload flattens without any nombre or sheet list reset.
        return layoutFlatting(signatureDataParam, false, false);
    }

    /**
     * 面付け実施
     * 
     * @param signatureData
     *            印刷物データ
     * @param isResetNombre
     *            折パラのローカル面づけのインデックスも無視すること。
     * @param isResetSheetList
     *            折ローカル面づけクリアフラグ
     * @return 処理結果
     */
    public boolean layoutFlatting(SignatureData signatureData, boolean isResetNombre, boolean isResetSheetList) {
        // The signature's sheet settings in the sheet detail are emptied so that flattening
        // refills them. There is nothing to clear when the signature has no sheet detail entry
        // yet.
        SheetDetailSignature sheetDetailSignature = mImpositionData.getSheetDetailData().getSheetDetailSignature(
                signatureData.getSignatureID());
        if (sheetDetailSignature != null) {
            sheetDetailSignature.getSheetSettingList().clear();
        }

        // A fresh flattening engine and parameter object are used for each call, so no layout
        // state carries over from earlier calls.
        EQImpFlattingMain flattingMain = new EQImpFlattingMain();

        // 集計情報をクリア
        flattingMain.clearPressLayoutFlatting();

        EQImpFlattingParams param = new EQImpFlattingParams(0);

        param.setBasicSettingData(mImpositionData.getBasicSettingData());
        param.setSheetDetailData(mImpositionData.getSheetDetailData());
        param.setImpCacheFile(mImpositionData.getImpositionPath().getCacheFile());
        param.setDefaultTemplateData(mImpositionData.getDefaultTemplateData());
        param.setSignatureData(signatureData);

        // フラッティングロジックを実行する。
        for (int i = 0; i < signatureData.getSheetSettingDataNum(); i++) {
            param.setSheetSettingDataNo(i);
            flattingMain.setLayoutFlatting(param);

            flattingMain.clearEditInfo(isResetNombre, isResetSheetList);

            flattingMain.cellparamFlatting();
        }

        // 折配置のセルから折位置を作る。
        updateFoldPositions((NormalSignatureData) signatureData);

        // Second pass: normal flattening of each sheet setting. An exception is printed and the
        // loop moves on to the next sheet setting, so one failing sheet does not stop the rest.
        for (int i = 0; i < signatureData.getSheetSettingDataNum(); i++) {
            param.setSheetSettingDataNo(i);
            try {
                flattingMain.setLayoutFlatting(param);
                flattingMain.normalFlatting(false);
                // The first sheet setting's prepress layout is the signature's detail document.
                if (i == 0) mImpositionData.getImpSignatureManager().setImpDocument(signatureData, param.getImpDoc(), false);
            } catch (Exception e) {
                // 例外を捕捉して処理を継続。
                e.printStackTrace();
            }
        }

        // Accessories are updated only after all sheet settings have gone through normal
        // flattening.
        mAccessoryCommand.updateAccessory(signatureData.getSignatureID());

        // Reference fold clip boxes are built only when the print settings ignore margins; the
        // area check runs in both cases.
        if (signatureData.getPrintSettingData().isIgnoreMargin()) {
            flattingMain.createAllRefFoldClipBox();

        }
        flattingMain.checkArea();

        // The press document is stored with the flag true, and it is read back through
        // getPressImpDocument for the press pass below.
        mImpositionData.getImpSignatureManager().setImpDocument(signatureData, param.getPressDoc(), true);

        // The per-signature nombre reset is one-shot: the flag is cleared as soon as the reset is
        // done.
        if (signatureData.isResetNomble()) {
            // 折ローカルの面付け結果のindex、PageIndexなど反映。
            mImpositionData.getSheetDetailData().getSheetDetailSignature(signatureData.getSignatureID()).resetNombre();
            signatureData.setIsResetNomble(false);
        }

        // 天地反転設定が変更された場合は、ノンブルをリセットする。
        if (mImpositionData.getBasicSettingData().isChangeIsTumble()) {
            // This whole-detail reset runs after the signature-local one whenever the tumble
            // setting has changed.
            mImpositionData.getSheetDetailData().resetNombre();
        }

        // Page and nombre totals are recounted after all nombre resets, just before the sheet
        // progress is built.
        mImpositionData.getSheetDetailData().calcAllPageCnt();
        mImpositionData.getSheetDetailData().calcAllNombleCnt();

        // シート割付情報を作る。
        mPageProgressUpdater.makeSheetDetailProgress();
        // 面なかせを再設定。
        mPageProgressUpdater.getSheetDetailMaker().setTumbleBookSetting(mImpositionData.getSheetDetailData(),
                mImpositionData.getBasicSettingData().isChangeIsTumble(), mImpositionData.getBasicSettingData().isTumble(), true,
                mImpositionData.getBasicSettingData().getBranchPageNum(), true, mImpositionData.getBasicSettingData()
                        .IsBackToBranchPage(), true, mImpositionData.getBasicSettingData().IsBranchToBack());

        // クリープオフセットを作る。
        mPageProgressUpdater.makeSheetDetailCreepOffset();

        param.setSignatureData(signatureData);

        // プレス面づけドキュメントを取得して設定する。
        param.setPressDocument(mImpositionData.getImpSignatureManager().getPressImpDocument(signatureData));

        // Exceptions from press flattening are printed and processing continues.
        try {
            flattingMain.setLayoutFlatting(param);
            flattingMain.pressProgressFlattingAll();
        } catch (Exception ex) {
            // 例外を捕捉して処理を継続。
            ex.printStackTrace();
        }

        mPageProgressUpdater.calcAllCnt();
        // Totals and sheet numbers are refreshed, then spine mark offsets are recalculated by a
        // new modify command bound to this command. The method returns true even if a flattening
        // step threw.
        mPageProgressUpdater.updateImpSheetNo();

        // 背幅印位置を更新
        new EQImpModifyCommand(mImpositionData, this).updateSpineMarkOffset();

        return true;

    }

    @Override
    public boolean allLayoutFlatting() {
        // A full re-flattening with no resets.
        return allLayoutFlatting(false, false);
    }

    @Override
    public boolean allLayoutFlatting(boolean isResetNombre, boolean isResetSheetList) {

        // Errors and every stored imposition document are cleared first, because all signatures
        // are flattened again from the start.
        mImpositionData.getImpositionErrorData().setSigList(mImpositionData.getSignatureDataAry());
        mImpositionData.getImpositionErrorData().clearSigErrorList();

        mImpositionData.getImpSignatureManager().clearImpositionDocumentAll();

        // 再設定。
        mImpositionData.setSheetDetailData(new SheetDetailData());
        EQImpFlattingMain flattingMain = new EQImpFlattingMain();

        // 集計情報をクリア
        flattingMain.clearPressLayoutFlatting();

        EQImpFlattingParams param = new EQImpFlattingParams(0);

        param.setBasicSettingData(mImpositionData.getBasicSettingData());
        param.setSheetDetailData(mImpositionData.getSheetDetailData());
        param.setImpCacheFile(mImpositionData.getImpositionPath().getCacheFile());
        param.setDefaultTemplateData(mImpositionData.getDefaultTemplateData());

        SignatureData[] signatureDataAry = mImpositionData.getSignatureDataAry();

        // フラッティングロジックを実行する。
        for (SignatureData signatureData : signatureDataAry) {
            param.setSignatureData(signatureData);
            for (int i = 0; i < signatureData.getSheetSettingDataNum(); i++) {
                param.setSheetSettingDataNo(i);
                flattingMain.setLayoutFlatting(param);
                flattingMain.clearEditInfo(isResetNombre, isResetSheetList);

                flattingMain.cellparamFlatting();
            }
            updateFoldPositions((NormalSignatureData) signatureData);
        }

        // Second pass for each signature: the param's error list is cleared, each sheet setting is
        // normally flattened, accessories and areas are handled, and the press document is stored.
        for (SignatureData signatureData : signatureDataAry) {
            param.setSignatureData(signatureData);

            // クリアをする。
            param.clearErrorList();

            for (int i = 0; i < signatureData.getSheetSettingDataNum(); i++) {
                param.setSheetSettingDataNo(i);
                try {
                    flattingMain.setLayoutFlatting(param);
                    flattingMain.normalFlatting(false);
                    // The first sheet setting's prepress layout is the signature's detail document.
                    if (i == 0) mImpositionData.getImpSignatureManager().setImpDocument(signatureData, param.getImpDoc(), false);
                } catch (Exception ex) {
                    // 例外を捕捉して処理を継続。
                    ex.printStackTrace();
                }
            }

            mAccessoryCommand.updateAccessory(signatureData.getSignatureID());

            if (signatureData.getPrintSettingData().isIgnoreMargin()) {
                flattingMain.createAllRefFoldClipBox();

            }
            flattingMain.checkArea();

            mImpositionData.getImpSignatureManager().setImpDocument(signatureData, param.getPressDoc(), true);

            // After the manager holds the press document, the param's copy is deleted so it does
            // not carry over to the next signature.
            param.deletePressDoc();

            if (signatureData.isResetNomble()) {
                // 折ローカルの面付け結果のindex、PageIndexなど反映。
                mImpositionData.getSheetDetailData().getSheetDetailSignature(signatureData.getSignatureID()).resetNombre();
                signatureData.setIsResetNomble(false);

            }
        }

        // 天地反転設定が変更された場合は、ノンブルをリセットする。
        if (mImpositionData.getBasicSettingData().isChangeIsTumble()) {
            mImpositionData.getSheetDetailData().resetNombre();
        }

        mImpositionData.getSheetDetailData().calcAllPageCnt();
        mImpositionData.getSheetDetailData().calcAllNombleCnt();

        // A page count below 1 is filled in from the total nombre count. For example, a page count
        // of 0 with 64 nombres becomes 64.
        if (mImpositionData.getBasicSettingData().getPageNum() < 1) {
            mImpositionData.getBasicSettingData().setPageNum(mImpositionData.getImpAllNombleCnt());
        }

        // シート割付情報を作る。
        mPageProgressUpdater.makeSheetDetailProgress();
        // 面なかせを再設定。
        mPageProgressUpdater.getSheetDetailMaker().setTumbleBookSetting(mImpositionData.getSheetDetailData(),
                mImpositionData.getBasicSettingData().isChangeIsTumble(), mImpositionData.getBasicSettingData().isTumble(), true,
                mImpositionData.getBasicSettingData().getBranchPageNum(), true, mImpositionData.getBasicSettingData()
                        .IsBackToBranchPage(), true, mImpositionData.getBasicSettingData().IsBranchToBack());

        // クリープオフセットを作る。
        mPageProgressUpdater.makeSheetDetailCreepOffset();

        // Third pass: press flattening for each signature, run only after progress, tumble and
        // creep offsets have been built for the whole sheet detail.
        for (SignatureData signatureData : signatureDataAry) {
            param.setSignatureData(signatureData);

            // プレス面づけドキュメントを取得して設定する。
            param.setPressDocument(mImpositionData.getImpSignatureManager().getPressImpDocument(signatureData));

            try {
                flattingMain.setLayoutFlatting(param);
                flattingMain.pressProgressFlattingAll();
            } catch (Exception ex) {
                // 例外を捕捉して処理を継続。
                ex.printStackTrace();
            }

        }

        mPageProgressUpdater.calcAllCnt();
        // Final totals, sheet numbers and spine mark offsets, as in layoutFlatting.
        mPageProgressUpdater.updateImpSheetNo();

        // 背幅印位置を更新
        new EQImpModifyCommand(mImpositionData, this).updateSpineMarkOffset();

        return true;
    }

    /**
     * 印刷物冊子番号を更新する。
     */
    public void updateSignatureNumbers() {
        // Delegates renumbering to the signature data list.
        mImpositionData.getSignatureDataList().update();
    }

    /**
     * Builds a default fold layout only when the signature has no UI fold positions and the
     * default template has a fold catalog. isPaperToPaper is true for any grain direction other
     * than the X direction's name, including null.
     */
    public void updateDefaultSettingData(SignatureData signatureData) {
        NormalSignatureData sigData = (NormalSignatureData) signatureData;
        if (sigData.getFoldLayoutSettingData().getUIFoldPositionListAry().size() == 0
                && mImpositionData.getDefaultTemplateData().getFoldCatalogData() != null) {
            String grainString = sigData.getPrintSettingData().getPaperDirection();
            boolean isPaperToPaper = !PressConst.GrainDirection.X_DIRECTION.getName().equals(grainString);

            FoldLayoutSettingData defaultData = mPropFindCommand.createFoldLayoutDefaultSetting(mImpositionData
                    .getDefaultTemplateData().getFoldCatalogData(), sigData.toWorkStyle(), isPaperToPaper);

            sigData.setDefaultFoldLayoutSettingData(defaultData);
        }
    }

    /**
     * Adds new signature names until their count equals the duplication count, and creates a sheet
     * name for each new name. It never removes names: for example, a duplication count of 3 with 1
     * name adds 2, while a count of 1 with 3 names adds none.
     */
    private void updateSignatureNames(SignatureData signatureData) {
        List<String> signatureNames = signatureData.getSignatureNameList();
        int delta = signatureData.getDuplicationNum() - signatureNames.size();
        for (int i = 0; i < delta; i++) {
            SignatureName newName = mImpositionData.getEQImpIDMapRegister().getStrippingNameMap().createSignatureName();
            signatureNames.add(newName.getName());
            newName.createSheetName();
        }
    }

    /**
     * Rebuilds every EQParamsSheet's fold position lists so that list i matches UI fold i.
     * Existing FoldPositionList objects are matched by fold name and reused, and others are
     * created. Accessory info is kept by fold name, so entries whose fold is no longer in the UI
     * list are dropped.
     */
    private void updateSettingData(NormalSignatureData signatureData) {
        FoldLayoutSettingData fld = signatureData.getFoldLayoutSettingData_SetCheck();
        List<UIFoldPositionList> setting = fld.getUIFoldPositionListAry();

        // Accessory info is indexed by fold name before the list is cleared, so it can be
        // reattached to folds that keep their name.
        Map<String, AccessoryInfo> accessoryData = new HashMap<String, AccessoryInfo>();
        for (AccessoryInfo accessoryInfo : signatureData.getFoldAcessoryInfoList()) {
            accessoryData.put(accessoryInfo.getFoldName(), accessoryInfo);
        }
        signatureData.getFoldAcessoryInfoList().clear();

        Map<String, List<FoldPositionList>> dataMap = new HashMap<>();

        EQParamsSignature signature = signatureData.getEQParamsSignature();
        // The old sheet list is kept so that back-side positions can be copied from it after the
        // sheets are replaced.
        List<EQParamsSheet> oldPlate = signature.getEQParamsSheetList();

        // For each fold name on sheet 0, the values list holds that fold's list from sheet 0, then
        // sheet 1, and so on. The lookup at list.get(j) below relies on this order and on index i
        // naming the same fold on every sheet.
        if (signature.getEQParamsSheetNum() != 0) {
            List<FoldPositionList> list = signature.getEQParamsSheet(0).getFoldPositionListAry();
            for (int i = 0; i < list.size(); i++) {
                FoldPositionList key = list.get(i);
                List<FoldPositionList> values = new ArrayList<>();
                values.add(key);
                for (int j = 1; j < signature.getEQParamsSheetNum(); j++) {
                    values.add(signature.getEQParamsSheet(j).getFoldPositionList(i));
                }
                dataMap.put(key.getFoldName(), values);
            }

            // The sheets are replaced with new ones that keep only their strip marks and mark
            // layers; fold position lists are added back below.
            List<EQParamsSheet> sheetList = new ArrayList<EQParamsSheet>();
            for (int i = 0; i < signature.getEQParamsSheetNum(); i++) {
                EQParamsSheet data = new EQParamsSheet();
                data.setFoldLayoutDSStripMarkList(signature.getEQParamsSheet(i).getFoldLayoutDSStripMarkList());
                data.setDS_MarkLayerList(signature.getEQParamsSheet(i).getDS_MarkLayerList());
                sheetList.add(data);
            }
            signature.setEQParamsSheetList(sheetList);
        } else {
            // A new signature has no sheet yet: it gets its first one, as the free layout does.
            signature.addEQParamsSheet(new EQParamsSheet());
        }

        // New bindery signature names for unnamed UI folds come from sheet 0 of the first
        // signature name.
        String key = signatureData.getSignatureNameList().get(0);
        SheetName mainName = mImpositionData.getEQImpIDMapRegister().getStrippingNameMap().getSignatureName(key).getSheetName(0);

        for (int i = 0; i < setting.size(); i++) {
            UIFoldPositionList data = setting.get(i);
            if (data.getName() == null) {
                data.setName(mainName.createBinderySignatureName().getName());
            }

            AccessoryInfo accessoryInfo = accessoryData.get(data.getName());
            if (accessoryInfo == null) {
                // A fold with no saved accessory gets a clone of the common accessory, or a new
                // one when there is none.
                if (signatureData.getCommonAcessoryInfo() == null) {
                    accessoryInfo = new AccessoryInfo();
                } else {
                    accessoryInfo = signatureData.getCommonAcessoryInfo().clone();
                }
                accessoryInfo.setFoldName(data.getName());
            }
            signatureData.getFoldAcessoryInfoList().add(accessoryInfo);

            List<FoldPositionList> list = dataMap.get(data.getName());

            // For example, with two sheets and UI folds A and B, where sheet 0 already held A,
            // fold A reuses its old lists for both sheets and fold B gets new lists.
            for (int j = 0; j < signature.getEQParamsSheetNum(); j++) {
                EQParamsSheet sheet = signature.getEQParamsSheet(j);
                FoldPositionList fld2 = null;
                if (list == null) {
                    fld2 = new FoldPositionList();
                } else {
                    fld2 = list.get(j);
                }

                sheet.addFoldPositionList(fld2);

                // An enabled fold layout empties the positions so that updateFoldPositions can lay
                // them out again. Otherwise the old sheet's back lists are restored, when that
                // sheet existed.
                if (fld.isEnabled()) {
                    fld2.getFoldPositionList().clear();
                } else if (oldPlate != null && oldPlate.size() > j) {
                    sheet.setFoldPositionListAry_Back(oldPlate.get(j).getFoldPositionListAry_Back());
                }
                fld2.setSheetIndex(j);
                fld2.setSheetSettingIndex(i);

                // Only sheet 0's list carries the fold name, which is the one the name map above
                // is built from.
                if (j == 0) {
                    fld2.setFoldName(data.getName());
                }
            }
        }

    }

    /**
     * Lays the folds placed on the fold layout grid out as sheet 0's fold positions, when
     * updateSettingData left them all empty. Each fold starts at its cell, after the gaps and the
     * cells before it (cell sizes from setupEditLayoutInfo, rows counted from the bottom), and
     * takes its fold's size with its margins. The positions are then moved to the layout base
     * point and given their backs, as the free layout does. The sheet settings' strip cells must
     * exist (cellparamFlatting).
     */
    private void updateFoldPositions(NormalSignatureData signatureData) {
        FoldLayoutSettingData fld = signatureData.getFoldLayoutSettingData_SetCheck();
        List<UIFoldPositionList> setting = fld.getUIFoldPositionListAry();
        EQParamsSignature signature = signatureData.getEQParamsSignature();
        // Nothing is laid out when there are no UI folds, no sheet, or fewer sheet settings than
        // UI folds, since fold i reads sheet setting i.
        if (setting.isEmpty() || signature.getEQParamsSheetNum() == 0 || signatureData.getSheetSettingDataNum() < setting.size()) {
            return;
        }
        EQParamsSheet sheet = signature.getEQParamsSheet(0);
        // Any existing position on sheet 0 leaves every position untouched.
        for (FoldPositionList list : sheet.getFoldPositionListAry()) {
            if (list.getFoldPositionNum() != 0) {
                return;
            }
        }
        PrintSettingData printSettingData = signatureData.getPrintSettingData();
        sheet.setPaperSize(printSettingData.getPaperSize()[0], printSettingData.getPaperSize()[1]);
        sheet.setPaperGripper(printSettingData.getPaperGripperWidth());
        sheet.setPaperInvalidArea(printSettingData.getPaperInvalidArea());

        // Cell sizes and gaps must be set up before the loops below read them.
        fld.setupEditLayoutInfo(signatureData.getSheetSettingDataList(), false);
        for (int i = 0; i < setting.size(); i++) {
            DS_StripCellParams cellParams = signatureData.getSheetSettingData(i).getDS_StripCellParams(0);
            Point2D foldSize = cellParams.calcFoldSize(true);
            FoldPositionList list = sheet.getFoldPositionList(i);
            list.setIsReverseStripping(fld.isReverseStripping());
            for (int j = 0; j < setting.get(i).getUIFoldPositionNum(); j++) {
                UIFoldPosition uiFoldPosition = setting.get(i).getUIFoldPosition(j);
                Rectangle cells = uiFoldPosition.getRectangleBox();
                // x is the offset plus gap 0, then each earlier column's cell size and the gap
                // after it. For example, offset 5, all gaps 3, cells 100 and cells.x = 2 give 5 +
                // 3 + 103 + 103 = 214. y is found the same way using rows.
                double x = uiFoldPosition.getOffset()[0] + fld.getHorizontalGap(0);
                for (int k = 0; k < cells.x; k++) {
                    x += fld.getCellSizeX(k) + fld.getHorizontalGap(k + 1);
                }
                double y = uiFoldPosition.getOffset()[1] + fld.getVerticalGap(0);
                for (int k = 0; k < cells.y; k++) {
                    y += fld.getCellSizeY(k) + fld.getVerticalGap(k + 1);
                }
                // A rotation of 90 or 270 swaps the fold's width and height. Margins 2 and 3 widen
                // the box and margins 0 and 1 heighten it. For example, a 200 by 300 fold turned
                // with margins 1, 2, 3, 4 gives a box 307 wide and 203 high.
                boolean isTurned = uiFoldPosition.getFrontRotate() == 90 || uiFoldPosition.getFrontRotate() == 270;
                // The margin array is cloned so the fold position does not share the UI array.
                double[] margin = uiFoldPosition.getMargin().clone();

                FoldPosition foldPosition = new FoldPosition();
                foldPosition.setFoldIndex(i);
                // With reverse stripping a front and its back position make one repeat.
                foldPosition.setRepeatIndex(fld.isReverseStripping() ? j / 2 : j);
                foldPosition.setIsFlip(uiFoldPosition.isFlip());
                foldPosition.setRotate(uiFoldPosition.getFrontRotate());
                foldPosition.setAbsoluteBox(new double[] { x, y,
                        x + (isTurned ? foldSize.getY() : foldSize.getX()) + margin[2] + margin[3],
                        y + (isTurned ? foldSize.getX() : foldSize.getY()) + margin[0] + margin[1] });
                foldPosition.setInnerGap(cellParams.calcFoldGap());
                foldPosition.setRelativeBox(null);
                foldPosition.setMargin(margin);
                list.addFoldPosition(foldPosition);
            }
        }

        EQImpStrippingFlatting stripping = new EQImpStrippingFlatting();
        // Front positions are updated first. Separate back positions are created only for
        // signatures with a back and without reverse stripping.
        stripping.updateFrontFoldPosition(signatureData);
        if (signatureData.hasBack() && !fld.isReverseStripping()) {
            stripping.ceateBackFoldPosition(signatureData);
        }
    }

}
