/*
 * Lays out paper-level accessories on the front paper node of each press layout of the imposition
 * document, using the mark settings held by the shared flatting parameters. The add and simulation
 * entry points walk every sheet of the signature and point the inherited strip mark list at that
 * sheet's paper or simulation list. They then choose between fixed insertion and layered
 * insertion, depending on whether a sheet accessory order setting exists. The update and delete
 * path strips accessories from the front surface, and from the back surface when it was created.
 * It then either flags the remaining groups as modified or saves and clears them.
 */
package jp.co.pelvalix.equios.eqimp.flatting.stripmark;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrderSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

/**
 * Paper variant of the strip mark position flatting; inherited state such as mAccessoryInfo,
 * mLayoutNum and mDSStripMarkList is rewritten on each call.
 */
public class EQImpPaperStripMarkPosFlatting extends EQImpStripMarkPosFlatting {

    /**
     * コンストラクタ
     *
     * @param cparm
     */
    public EQImpPaperStripMarkPosFlatting(EQImpFlattingParams cparm) {
        super(cparm);
    }

    /**
     * Left empty, so this class adds no register marks when this hook is called.
     */
    @Override
    protected void addRegisterMark(FWObject fwObject, RegisterMarkDetailInfo detailInfo, int magicNumber2, boolean canSet) throws ServiceException {
    }

    /**
     * Same sheet walk as addAccessoryPositionFlatting, but it reads each sheet's simulation strip
     * mark list and does not update the accessory order.
     */
    public void simAddAccessoryPositionFlatting() throws ServiceException {
        // Every early return happens before any layout is touched, so nothing changes when
        // printing is not set, paper accessory info is missing or there is no press document.
        if (!mFlatting.getPrintSettingData().isPrintSet()) {
            return;
        }
        mAccessoryInfo = mFlatting.getMarkSettingData().getPaperAccessoryInfo();
        if (mAccessoryInfo == null) {
            return;
        }
        ImpositionDocument impoDoc = mFlatting.getPressDoc();
        if (impoDoc == null) {
            return;
        }
        int layoutCount = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheetNum();
        // The field mLayoutNum is the loop index, so inherited code sees the current sheet and the
        // field ends equal to layoutCount; with zero sheets the body never runs.
        for (mLayoutNum = 0; mLayoutNum < layoutCount; mLayoutNum++) {
            // Layout and sheet share one index, so the document must hold at least as many layouts
            // as the signature has sheets.
            PressLayout ppl = (PressLayout) impoDoc.getLayout(mLayoutNum);
            mDSStripMarkList = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheet(mLayoutNum)
                    .getSimDSStripMarkList();

            // A null sheet order setting selects the fixed four-group insertion; otherwise the
            // layered order is used. Only the front paper node is filled here.
            if (mFlatting.getSheetAccessoryOrderSetting() == null) {
                // AccessoryOrderSetting が設定されない場合
                paperAccessoryFlatting((FWObject) ppl.getFrontSurface().getNodePaper());
            } else {
                // AccessoryOrderSetting を設定する場合
                paperAccessoryFlatting_Layer((FWObject) ppl.getFrontSurface().getNodePaper());
            }
            // As overridden in this class, this check does nothing.
            checkAccessorySetting();
        }
    }

    @Override
    public void addAccessoryPositionFlatting() throws ServiceException {
        //印刷設定されていない場合は、処理を抜ける

        if (!mFlatting.getPrintSettingData().isPrintSet()) {
            return;
        }
        mAccessoryInfo = mFlatting.getMarkSettingData()
                .getPaperAccessoryInfo();
        // 入稿データ紙面付属の設定が無い場合は処理を抜ける
        if (mAccessoryInfo == null) {
            return;
        }
        ImpositionDocument impoDoc = mFlatting.getPressDoc();
        if (impoDoc == null) {
            return;
        }

        int layoutCount = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheetNum();
        for (mLayoutNum = 0; mLayoutNum < layoutCount; mLayoutNum++) {
            PressLayout ppl = (PressLayout) impoDoc.getLayout(mLayoutNum);
            mDSStripMarkList = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheet(mLayoutNum)
                    .getPaperDSStripMarkList();

            if (mFlatting.getSheetAccessoryOrderSetting() == null) {
                // AccessoryOrderSetting が設定されない場合
                paperAccessoryFlatting((FWObject) ppl.getFrontSurface().getNodePaper());
            } else {
                // AccessoryOrderSetting を設定する場合
                paperAccessoryFlatting_Layer((FWObject) ppl.getFrontSurface().getNodePaper());
            }

            // Unlike the simulation path, the accessory order is updated after each sheet's
            // insertion.
            updateAcsOrder();

            checkAccessorySetting();
        }
    }

    /**
     * Update without deletion: the groups are kept and flagged as modified.
     */
    public void updateAccessoryPositionFlatting() throws ServiceException {
        updateAccessoryPositionFlatting(false);
    }

    @Override
    public void deleteAccessoryPositionFlatting() throws ServiceException {
        //削除用のリストを初期化
        mSingleStripMarkGroupList.clear();
        // The removed-groups list is cleared only here, so a direct call with true appends to
        // whatever the list already holds.
        updateAccessoryPositionFlatting(true);
    }

    /**
     * 付属物データの削除or更新
     *
     * @param bool
     * @throws ServiceException
     */
    public void updateAccessoryPositionFlatting(boolean bool) throws ServiceException {

        ImpositionDocument impoDoc = mFlatting.getPressDoc();
        if (impoDoc == null) {
            return;
        }
        int layoutCount = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheetNum();
        // Uses a local index, so unlike the add paths it leaves mLayoutNum untouched.
        for (int layNum = 0; layNum < layoutCount; layNum++) {
            PressLayout ppl = (PressLayout) impoDoc.getLayout(layNum);
            mDSStripMarkList = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheet(layNum)
                    .getPaperDSStripMarkList();
            //付属物の削除用のリストを作成
            List<DS_StripMarkGroup> sList = new ArrayList<DS_StripMarkGroup>();

            PressSurface pSurface = (PressSurface) ppl.getFrontSurface();
            // The surface reclassifies its objects after each accessory removal.
            deleteAccessory(pSurface.getNodePaper());
            pSurface.classifyObject();

            //片面印刷を考慮して、裏面あるか判断する。
            if (ppl.getAttIsBackCreated()) {
                // The back surface is processed only when the layout reports it was created, which
                // covers one-sided printing.
                pSurface = (PressSurface) ppl.getBackSurface();
                deleteAccessory(pSurface.getNodePaper());
                pSurface.classifyObject();
            }

            // クリアしたデータをリストに保存する
            if (bool) {
                // In delete mode the groups are copied into a new list that becomes one entry of
                // mSingleStripMarkGroupList per layout, and the sheet's strip mark list is then
                // emptied.
                mDSStripMarkList.delectLumpStripMarkGroup(false);
                for (DS_StripMarkGroup group : mDSStripMarkList.getList()) {
                    sList.add(group);
                }
                mSingleStripMarkGroupList.add(sList);
                // ストリップマークを削除
                mDSStripMarkList.clear();
                // 削除しない場合はIsModifyのみTrueに設定
            } else {
                // In update mode each group is kept and marked modified. It is detached from its
                // parent object, and its connected object is detached too when one exists.
                for (DS_StripMarkGroup group : mDSStripMarkList.getList()) {
                    group.setIsModify(true);
                    group.getFWObject().clearFWParent();
                    if (group.getConnectFWObject() != null) {
                        group.getConnectFWObject().clearFWParent();
                    }
                }
            }
        }
    }

    /**
     * 紙面の付属物を展開する
     *
     * @param layer 対象レイヤ
     * @throws ServiceException 業務処理例外
     */
    public void paperAccessoryFlatting(FWObject layer) throws ServiceException {

        // Returns without inserting anything when mark settings or their paper accessory info are
        // missing. Otherwise the four groups are inserted in a fixed order, each with the value 2:
        // color bar, information, other accessories, barcode.
        if (mFlatting.getMarkSettingData() == null) {
            return;
        }
        if (mFlatting.getMarkSettingData().getPaperAccessoryInfo() == null) {
            return;
        }

        // カラーバー
        insertOtherAccessoryAll(layer, mFlatting.getMarkSettingData()
                .getPaperAccessoryInfo().getColorBarSetting(), 2);
        // インフォメーション
        insertOtherAccessoryAll(layer, mFlatting.getMarkSettingData()
                .getPaperAccessoryInfo().getInformationSetting(), 2);
        // その他付属物
        insertOtherAccessoryAll(layer, mFlatting.getMarkSettingData()
                .getPaperAccessoryInfo().getOtherAccessorySetting(), 2);
        // バーコード
        insertOtherAccessoryAll(layer, mFlatting.getMarkSettingData()
                .getPaperAccessoryInfo().getBarCodeSetting(), 2);
    }

    /**
     * AccessoryOrderSetting を設定した紙面の付属物を展開する
     *
     * @param layer 対象レイヤ
     * @throws ServiceException 業務処理例外
     */
    public void paperAccessoryFlatting_Layer(FWObject layer) throws ServiceException {
        // The order setting is read again before each layer, so a null setting skips both
        // insertions.
        AccessoryOrderSetting mAccessoryOrderSetting = null;

        // 下層
        mAccessoryOrderSetting = mFlatting.getSheetAccessoryOrderSetting();
        if (mAccessoryOrderSetting != null) {
            // The lower layer order is inserted first with the value 6, then the upper layer order
            // with the value 2.
            accessoryFlatting(layer, mAccessoryOrderSetting
                    .getLowerLayerAccessoryOrder(), 6);
        }
        // 上層
        mAccessoryOrderSetting = mFlatting.getSheetAccessoryOrderSetting();
        if (mAccessoryOrderSetting != null) {
            accessoryFlatting(layer, mAccessoryOrderSetting
                    .getUpperLayerAccessoryOrder(), 2);
        }
    }

    /**
     * Empty override, so the per-sheet check calls in both add paths have no effect in this class.
     */
    @Override
    public void checkAccessorySetting() {
    }

}
