/*
 * Places a new mark on the layout. execute opens the left side of the main split pane and presses
 * this command's toolbar button, and cancel releases the button. The placement itself happens in
 * notify, when a mouse-release event arrives carrying DisposeMarkCommandData. Spine mark types get
 * their strip marks from the accessory command for the target fold and put them all in one new
 * group. Any other type is built here as a single DS_StripMark whose side, anchors, context,
 * layer, offset and snapping data come from the drop position and the command data. In both paths
 * the group is added to a mark list of sheet 0 and the apply action runs.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.flatting.command.EQImpAccessoryCommand;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub.RegMarkCutWidthInfo;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSignature;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreMarkPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.SpineMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_AdsorptionInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_Position;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_RefAnchor;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.ui.common.bean.divider.AnimationSplitPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.edit.DisposeMarkCommandData;

/**
 * マークを配置するコマンド
 *
 */
public class DisposeMarkCommand extends AbstractMarkCommand {

    /**
     * コマンド実行
     *
     * @param manager AccessoryEditCommandManagerオブジェクト
     * @return true:正常、false:異常
     */
    @Override
    public boolean execute(final AccessoryEditCommandManager manager) {
        // マーク選択パネルを表示する
        AnimationSplitPane splitPane = getMainSplitPane(manager);
        // When no split pane is found, only the toolbar button state is changed.
        if (splitPane != null) {
            splitPane.setVisibleLeft(true);
        }

        manager.setToolBarButtonState(getName(), true);

        // Returns false even when the panel was shown, because the placement itself is done later
        // by notify.
        return false;
    }

    /**
     * コマンドキャンセル
     *
     * @param manager AccessoryEditCommandManagerオブジェクト
     * @return true:正常、false:異常
     */
    @Override
    public boolean cancel(final AccessoryEditCommandManager manager) {
        // Only the toolbar button is released; the left pane is left as it is.
        manager.setToolBarButtonState(getName(), false);
        return false;
    }

    /**
     * 名前を取得する
     *
     * @return 名前
     */
    @Override
    public String getName() {
        return "Dispose Mark";
    }

    /**
     * 選択状態の変化の通知
     *
     * @param manager AccessoryEditCommandManagerオブジェクト
     * @param data SelectEditTargetData
     */
    @Override
    public void notify(final AccessoryEditCommandManager manager, final SelectEditTargetData data) {
        // マークの配置
        if (data.getEventType() != SelectEditTargetData.EventType.MouseReleased) {
            // Only mouse-release events place a mark; all other event types are ignored.
            return;
        }
        if (!(data.getObjEditCommandData() instanceof DisposeMarkCommandData)) {
            return;
        }
        DisposeMarkCommandData commandData = (DisposeMarkCommandData) data.getObjEditCommandData();
        AMarkDetailInfo markDetalInfo = commandData.getMarkDetailInfo();
        // Without mark detail info there is nothing to place, so the event is dropped.
        if (markDetalInfo == null) {
            return;
        }

        PreMarkPosition position = commandData.getPreMarkPosition();

        DS_StripMarkList stripMarkList = null;
        if (manager == null) {
            return;
        }
        EQImpositionService service = manager.getEQImpositionService();
        if (service == null) {
            return;
        }
        SignatureData signatureData = ((EQImpositionDataService) service).getSignatureData(manager.getTargetSignatureID());
        if (signatureData == null) {
            return;
        }

        EQParamsSignature signature = signatureData.getEQParamsSignature();
        // The three spine types take a separate path because their marks are produced by the
        // accessory command for a fold rather than built field by field here.
        if ((markDetalInfo.getMarkType() == AMarkDetailInfo.MarkDetailType.SPINE_COLLATION)
                || (markDetalInfo.getMarkType() == AMarkDetailInfo.MarkDetailType.SPINE_ORIENTAION)
                || (markDetalInfo.getMarkType() == AMarkDetailInfo.MarkDetailType.SPINE_SPINE)) {
            // The fold number from the drop position is used unchanged as the index into sheet 0's
            // fold mark lists.
            stripMarkList = signature.getEQParamsSheet(0).getFoldDSStripMarkList(position.getFoldNo());
            // If sheet 0 has no mark list for that fold, nothing is added and no apply runs.
            // Otherwise the apply runs even when no spine marks were returned.
            if (stripMarkList != null) {
                List<DS_StripMark> list = ((EQImpAccessoryCommand) service.getAccessoryCommand()).getSpineDSStripMark(
                        signatureData.getSignatureID(), position.getFoldNo(),
                        (SpineMarkDetailInfo) markDetalInfo);
                // All returned marks go into one new group typed by the mark detail type. Each
                // mark gets an empty DS_Position, and individuality and transformation are set on
                // the group, repeated once per mark with the same values.
                if ((list != null) && !list.isEmpty()) {
                    //空のDS_Positionを設定してグループに登録し、individualityをtrueにする
                    DS_StripMarkGroup group = new DS_StripMarkGroup(markDetalInfo.getMarkType());
                    for (DS_StripMark mark : list) {
                        mark.setDS_Position(new DS_Position());
                        group.addDSStripMark(mark);
                        group.setIsIndividuality(true);
                        group.setIsTransformation(true);
                    }
                    stripMarkList.addDSStripMarkGroup(group);
                }
                //付属コマンド実行
                manager.execApplyAction();
            }
        } else {
            DS_StripMark stripMark = new DS_StripMark();
            stripMark.setMarkDetailType(markDetalInfo.getMarkType());
            // The local URL starts empty, while the original URL is taken from the mark detail's
            // file URL.
            stripMark.setScrLocalMarkURL("");
            stripMark.setScrOriginalMarkURL(markDetalInfo.getFileURL());
            // The mark is attached to the first selected object of the event.
            stripMark.setFWObject((FWObject) data.getSelectObject(0));
            // Only register marks have their line width and absolute width and height set here.
            if (markDetalInfo instanceof RegisterMarkDetailInfo) {
                RegisterMarkDetailInfo detalInfo = (RegisterMarkDetailInfo) markDetalInfo;
                stripMark.setScrLineWidth(detalInfo.getLinewidth());
                stripMark.setAbsoluteWidth(detalInfo.getWidth());
                stripMark.setAbsoluteHeight(detalInfo.getHeight());
            }
            // Any side other than exactly "Front" is treated as the rear surface.
            if (position.getMarkSide().equals("Front")) {
                stripMark.setMarkSide(AMarkDetailInfo.Target.SURFACE.getName());
            } else {
                stripMark.setMarkSide(AMarkDetailInfo.Target.REAR_SURFACE.getName());
            }
            // The mark's own anchor comes from the detail's ref-anchor value. The DS_RefAnchor
            // built below takes the detail's anchor value and is typed PARENT.
            stripMark.setAnchor(DSStrippingEnum.Anchor.getEnum(markDetalInfo.getRefAnchor()).getValue());
            DS_RefAnchor refAnchor = new DS_RefAnchor();
            refAnchor.setAnchor(DSStrippingEnum.Anchor.getEnum(markDetalInfo.getAnchor()).getValue());
            refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
            stripMark.setDS_RefAnchor(refAnchor);
            stripMark.setDS_Position(new DS_Position());
            stripMark.setOrientaion(position.getRotate());
            // The context defaults to SHEET. The anchor object type then picks the target list,
            // the context and the private layer together. PLATE uses the plate list and plate
            // layer, SHEET uses the paper list and paper layer, and FOLDLAYOUTAREA uses the fold
            // layout list with the paper layer. FOLD uses the list for the drop position's fold,
            // with the bindery-signature context and the finish layer.
            String markContext = DSStrippingEnum.enumMarkContext.SHEET.getValue();
            // If none of the four types matches, stripMarkList stays null; the mark is built but
            // never added or applied.
            if (commandData.getAnchorObjectType().getValue().equals(DisposeMarkCommandData.AnchorObjectType.PLATE.getValue())) {
                stripMarkList = signature.getEQParamsSheet(0).getPlateDSStripMarkList();
                markContext = DSStrippingEnum.enumMarkContext.PLATE.getValue();
                stripMark.setScrLayer(DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_PLATE.getValue());
            } else if (commandData.getAnchorObjectType().getValue().equals(DisposeMarkCommandData.AnchorObjectType.SHEET.getValue())) {
                stripMarkList = signature.getEQParamsSheet(0).getPaperDSStripMarkList();
                markContext = DSStrippingEnum.enumMarkContext.SHEET.getValue();
                stripMark.setScrLayer(DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_PAPER.getValue());
            } else if (commandData.getAnchorObjectType().getValue().equals(DisposeMarkCommandData.AnchorObjectType.FOLDLAYOUTAREA.getValue())) {
                stripMarkList = signature.getEQParamsSheet(0).getFoldLayoutDSStripMarkList();
                markContext = DSStrippingEnum.enumMarkContext.FOLD_LAYOUT_AREA.getValue();
                stripMark.setScrLayer(DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_PAPER.getValue());
            } else if (commandData.getAnchorObjectType().getValue().equals(DisposeMarkCommandData.AnchorObjectType.FOLD.getValue())) {
                stripMarkList = signature.getEQParamsSheet(0).getFoldDSStripMarkList(position.getFoldNo());
                markContext = DSStrippingEnum.enumMarkContext.BINDERY_SIGNATURE.getValue();
                stripMark.setScrLayer(DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_FINISH.getValue());
            }
            System.err.println("markContext:" + markContext);
            stripMark.setMarkContext(markContext);
            // The drop offset becomes a two-element x, y array; for example, an offset of (12.5,
            // -3.0) gives {12.5, -3.0}. The same array is passed to both the mark and its
            // adsorption info.
            double offset[] = new double[2];
            offset[0] = position.getOffset().x;
            offset[1] = position.getOffset().y;
            stripMark.setOffset(offset);
            DS_Position dsPosition = null;
            DS_AdsorptionInfo info = new DS_AdsorptionInfo();
            // The new adsorption info starts at point (0, 0) and carries the same offset as the
            // mark.
            info.setAdsorptionPoint(0, 0);
            info.setOffset(offset);

            stripMark.setDS_AdsorptionInfo(info);
            // A grid point is copied only when the drop position has adsorption info that holds a
            // point.
            if ((position.getDS_AdsorptionInfo() != null) && (position.getDS_AdsorptionInfo().getAdsorptionPoint() != null)) {
                stripMark.setGridPoint(position.getDS_AdsorptionInfo().getAdsorptionPoint());
            }
            RegMarkCutWidthInfo widthInfo = commandData.getRegMarkCutWidthInfo();
            // Cut-width info, when present, supplies the mark anchor and the cut bleed width.
            if (widthInfo != null) {
                stripMark.setMarkAnchor(widthInfo.getMarkAnchor());
                stripMark.setCutBleed(widthInfo.getMCutBleedWidth());
            }
            stripMark.setIsTransformation(true);
            // Each non-spine mark gets its own group marked as individual; in this path
            // transformation is set on the mark rather than on the group.
            DS_StripMarkGroup group = new DS_StripMarkGroup(stripMark.getMarkDetailType());
            group.setIsIndividuality(true);
            group.addDSStripMark(stripMark);
            // Nothing is added and no apply runs when no list was chosen above.
            if (stripMarkList != null) {
                stripMarkList.addDSStripMarkGroup(group);

                //付属コマンド実行
                manager.execApplyAction();
            }
        }
    }
}
