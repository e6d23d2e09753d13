/*
 * Deletes the accessories currently selected in the manager by finding the strip mark behind each
 * one in the target signature's sheet 0 and switching that mark off. It then runs the apply action
 * once and refreshes every edit manager. The mark list to search is chosen from the selected
 * object's parent. Fold and reference-fold parents map to a per-fold list, while fold layout area,
 * paper and plate parents each have a single list. execute returns false when the manager, service
 * or signature data is missing, and true otherwise.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSignature;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingManager;

/**
 * 付属をdeleteするコマンド
 *
 */
public class DeleteAccessoryCommand extends AbstractMarkCommand {

    /**
     * 名前を取得する
     *
     * @return 名前
     */
    @Override
    public String getName() {
        return "Delete Accessory";
    }

    /**
     * コマンド実行
     *
     * @param manager AccessoryEditCommandManagerオブジェクト
     * @return true:正常、false:異常
     */
    @Override
    public boolean execute(final AccessoryEditCommandManager manager) {
        if (manager == null) {
            return false;
        }
        EQImpositionService service = manager.getEQImpositionService();
        if (service == null) {
            return false;
        }

        // The service is cast to EQImpositionDataService to reach the signature data, so a service
        // of another implementation fails here with a ClassCastException.
        SignatureData signatureData = ((EQImpositionDataService) service).getSignatureData(manager.getTargetSignatureID());
        if (signatureData == null) {
            return false;
        }

        List<IFWObject> selectObjectList = manager.getSelectAccessoryList();
        // An empty selection counts as success and returns before any apply or dialog refresh
        // happens.
        if (selectObjectList.size() == 0) {
            return true;
        }

        // The accessory info list is built once for the whole selection and reused to find the
        // fold on which each fold-owned accessory sits.
        List foldList = service.createAccessoryListInfo(manager.getTargetSignatureID());
        int foldNo = 0;
        for (IFWObject object : selectObjectList) {
            EQParamsSignature signature = signatureData.getEQParamsSignature();
            DS_StripMarkList stripMarkList = null;
            if (((FWObject) object).getFWParent() instanceof Fold) {
                foldNo = getFoldNoWhereAccessoryIsAllocated(foldList, object.getAttID());
                // The fold number returned is reduced by one before it indexes sheet 0's fold mark
                // lists; for example, an accessory found on fold 2 reads list index 1.
                stripMarkList = signature.getEQParamsSheet(0).getFoldDSStripMarkList(foldNo - 1);
            } else if (((FWObject) object).getFWParent() instanceof RefFold) {
                foldNo = getFoldNoWhereAccessoryIsAllocated(foldList, object.getAttID());
                stripMarkList = signature.getEQParamsSheet(0).getFoldDSStripMarkList(foldNo - 1);
            } else if (((FWObject) object).getFWParent() instanceof FoldLayoutArea) {
                // Any parent other than the five types checked leaves stripMarkList null, so that
                // object is skipped without any change.
                stripMarkList = signature.getEQParamsSheet(0).getFoldLayoutDSStripMarkList();
            } else if (((FWObject) object).getFWParent() instanceof Paper) {
                stripMarkList = signature.getEQParamsSheet(0).getPaperDSStripMarkList();
            } else if (((FWObject) object).getFWParent() instanceof Plate) {
                stripMarkList = signature.getEQParamsSheet(0).getPlateDSStripMarkList();
            }

            DS_StripMark stripMark = null;
            DS_StripMarkGroup group = null;
            if (stripMarkList != null) {
                // Groups are scanned in order, and the first mark whose own object or connected
                // object has the selected attribute ID wins. The outer break keeps group pointing
                // at the group that holds that mark, which the code after the loop depends on.
                for (int i = 0; i < stripMarkList.getList().size(); i++) {
                    group = stripMarkList.getDSStripMarkGroup(i);
                    for (DS_StripMark mark : (List<DS_StripMark>) (List) group.getDSStripMarkList()) {
                        if (mark.getFWObject().getAttID() == object.getAttID()) {
                            stripMark = mark;
                            break;
                        } else if ((mark.getConnectFWObject() != null) && (mark.getConnectFWObject().getAttID() == object.getAttID())) {
                            stripMark = mark;
                            break;
                        }
                    }
                    if (stripMark != null) {
                        break;
                    }
                }
            }
            if (stripMark != null) {
                // The mark is switched off rather than removed from its group, so it stays in the
                // list.
                stripMark.setIsUseMark(false);
                // For register and spine marks, the owning group is also flagged as edited.
                if (object instanceof RegisterMark) {
                    group.setIsEditGroup(true);
                } else if (object instanceof SpineMark) {
                    group.setIsEditGroup(true);
                }
            }
        }

        //付属コマンド実行
        manager.execApplyAction();

        //マーク設定ダイアログのパラメータ更新
        for (AbstractImpositionSettingManager mgr : manager.getAccessoryLayoutManager().getEditManagerList()) {
            // Each edit manager reloads its parameters after the apply, so the mark-setting
            // dialogs reflect the marks that were switched off.
            mgr.setParam();
        }

        return true;
    }

    /**
     * コマンドキャンセル
     *
     * @param manager AccessoryEditCommandManagerオブジェクト
     * @return true:正常、false:異常
     */
    @Override
    public boolean cancel(final AccessoryEditCommandManager manager) {
        // Cancelling does nothing and always reports false.
        return false;
    }

    /**
     * 選択状態の変化の通知
     *
     * @param manager AccessoryEditCommandManagerオブジェクト
     * @param data SelectEditTargetData
     */
    @Override
    public void notify(final AccessoryEditCommandManager manager, final SelectEditTargetData data) {
    }
}
