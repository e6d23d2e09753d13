/*
 * Opens a modal property dialog for the first selected accessory on a signature and writes the
 * confirmed values back into the matching strip mark. execute resolves the signature data, then
 * picks the strip-mark list of sheet 0 that fits the accessory's parent (fold, reference fold,
 * fold layout area, paper or plate). It also notes whether that parent is the back side, then
 * finds the strip mark whose own or connected object has the accessory's attribute ID. One of
 * three private editors, chosen by accessory type, copies the strip mark into a detail-info bean,
 * converting back-side offsets and swapping the two two-sided targets, and shows the dialog. On OK
 * it applies the inverse conversion to the strip mark before calling the manager's apply action,
 * with realBasePointType remapping anchor indices by rotation for the generic accessory editor
 * only.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command;

import java.awt.Container;
import java.io.File;
import java.util.List;

import javax.swing.JDialog;

import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSignature;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OtherAccessoryDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.SpineMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foliomark.FolioMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.MarkLayoutPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.MarkPropertyDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.other.OtherAccessoryPropertyDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.registermark.RegisterMarkPropertyDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.spinemark.SpineMarkPropertyDlg;

/**
 * Command run by the accessory edit command manager; it keeps no fields of its own, so every call
 * works only from the manager passed in.
 */
public class AccessoryPropertyCommand extends AbstractMarkCommand {

    /**
     * デフォルトコンストラクタ
     */
    public AccessoryPropertyCommand() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return "Accessory Setting";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean execute(AccessoryEditCommandManager manager) {

        // A missing manager is a failure (false), whereas an empty selection later counts as
        // success (true) with nothing done.
        if (manager == null) return false;

        EQImpositionService service = manager.getEQImpositionService();
        if (service == null) return false;

        // The service is cast to the data-service type to reach signature data; a service of
        // another type would throw ClassCastException here. No signature data for the target ID
        // means failure.
        SignatureData signatureData = ((EQImpositionDataService) service).getSignatureData(manager.getTargetSignatureID());
        if (signatureData == null) {
            return false;
        }
        List<IFWObject> selectList = manager.getSelectAccessoryList();
        // Nothing selected is not an error: the command succeeds without opening a dialog.
        if (selectList.size() == 0) return true;

        // Raw accessory info list for the signature; it is used only to find which fold holds the
        // selected accessory.
        List markList = service.createAccessoryListInfo(manager.getTargetSignatureID());
        // Only the first selected accessory is edited; any further selections are ignored.
        IFWObject edittarget = selectList.get(0);
        if (edittarget != null) {
            EQParamsSignature signatureParamsData = signatureData.getEQParamsSignature();

            // isBack defaults to front, and markList2 stays null when the parent is none of the
            // five handled types, in which case no strip mark is found and the method still
            // returns true.
            boolean isBack = false;
            DS_StripMarkList markList2 = null;
            if (((FWObject) edittarget).getFWParent() instanceof Fold) {
                // The fold number is used minus one as a list index, so fold number 3 reads the
                // strip-mark list at index 2. Only sheet 0 of the signature parameters is ever
                // consulted.
                int selectFoldNo = getFoldNoWhereAccessoryIsAllocated(markList, edittarget.getAttID());
                markList2 = signatureParamsData.getEQParamsSheet(0).getFoldDSStripMarkList(selectFoldNo - 1);

                // Fold and reference-fold parents mark their side with a string; only the exact
                // value "Back" selects the back side.
                if (((Fold)((FWObject) edittarget).getFWParent()).getMSide().equals("Back")) {
                    isBack = true;
                }
            }
            else if (((FWObject) edittarget).getFWParent() instanceof RefFold) {
                int selectFoldNo = getFoldNoWhereAccessoryIsAllocated(markList, edittarget.getAttID());
                markList2 = signatureParamsData.getEQParamsSheet(0).getFoldDSStripMarkList(selectFoldNo - 1);

                if (((RefFold)((FWObject) edittarget).getFWParent()).getMSide().equals("Back")) {
                    isBack = true;
                }
            }
            else if (((FWObject) edittarget).getFWParent() instanceof FoldLayoutArea) {
                markList2 = signatureParamsData.getEQParamsSheet(0).getFoldLayoutDSStripMarkList();
                // Area, paper and plate parents report the side as a boolean face flag: true means
                // front, false means back.
                if (((FoldLayoutArea)((FWObject) edittarget).getFWParent()).getFace()) {
                    isBack = false;
                }
                else {
                    isBack = true;
                }
            }
            else if (((FWObject) edittarget).getFWParent() instanceof Paper) {
                markList2 = signatureParamsData.getEQParamsSheet(0).getPaperDSStripMarkList();
                if (((Paper)((FWObject) edittarget).getFWParent()).getFace()) {
                    isBack = false;
                }
                else {
                    isBack = true;
                }
            }
            else if (((FWObject) edittarget).getFWParent() instanceof Plate) {
                markList2 = signatureParamsData.getEQParamsSheet(0).getPlateDSStripMarkList();
                if (((Plate)((FWObject) edittarget).getFWParent()).getFace()) {
                    isBack = false;
                }
                else {
                    isBack = true;
                }
            }
           
            // stripMarkGroup is left pointing at the group being scanned when the match is found,
            // and execute later flags that group as edited.
            DS_StripMarkGroup stripMarkGroup = null;
            DS_StripMark stripMark = null;
            if (markList2 != null) {
                for (int i = 0; i < markList2.getList().size(); i++) {
                    stripMarkGroup = markList2.getDSStripMarkGroup(i);
                    for (DS_StripMark stripMark2 : stripMarkGroup.getDSStripMarkList()) {
                        // A strip mark matches when either its own object or its connected object
                        // has the selected accessory's attribute ID (compared with ==); the first
                        // match wins and both loops stop.
                        if (stripMark2.getFWObject().getAttID() == edittarget.getAttID()) {
                            stripMark = stripMark2;
                            break;
                        }
                        else if (stripMark2.getConnectFWObject() != null &&
                                 stripMark2.getConnectFWObject().getAttID() == edittarget.getAttID()) {
                            stripMark = stripMark2;
                            break;
                        }
                    }
                    // Leave the group loop as soon as the inner loop found a match, so
                    // stripMarkGroup keeps the matching group.
                    if (stripMark != null) break;
                }
            }

            // No matching strip mark means no dialog and no change.
            if (stripMark != null) {
                if (edittarget instanceof RegisterMark) {
                    editRegisterMarkMarkProperty(service, signatureData, manager, stripMark, isBack);
                    // The group is flagged after the editor returns, whether the dialog was
                    // confirmed, cancelled, or skipped because no layout panel was found.
                    stripMarkGroup.setIsEditGroup(true);
                }
                else if (edittarget instanceof FolioMark) {
                    // フォリオマークはここでは編集しない
                }
                else if (edittarget instanceof SpineMark) {
                    editSpineMarkMarkProperty(service, signatureData, manager, stripMark, isBack);
                    stripMarkGroup.setIsEditGroup(true);
                }
                else {
                    // Every other accessory type goes to the generic editor, and its group is not
                    // flagged as edited.
                    editOtherMarkMarkProperty(service, signatureData, manager, stripMark, isBack);
                }
            }
        }
        // Reaching here returns true even if no strip mark matched or the dialog was cancelled.
        return true;
    }


     /**
     * 見当マークのプロパティを編集する
     */
    private void editRegisterMarkMarkProperty(EQImpositionService service,
                                              SignatureData impData,
                                              AccessoryEditCommandManager manager,
                                              DS_StripMark editTarget,
                                              boolean isBack) {

        // The stored offset is converted to the coordinates the dialog shows. On the back side,
        // work-and-back negates x and any other print style negates y; e.g. a stored (5, 3)
        // appears as (-5, 3) under work-and-back and (5, -3) otherwise. The write-back after OK
        // applies the same negation, so an unedited value returns unchanged.
        double[] offset = new double[2];
        if (isBack) {
            //裏面の場合は座標を反転する
            if (impData.getPrintSettingData().getPrintStile().equals(ImpConst.PrintStyle.WORK_AND_BACK.getName())) {
                offset[0] = -editTarget.getDS_AdsorptionInfo().getOffset()[0];
                offset[1] = editTarget.getDS_AdsorptionInfo().getOffset()[1];
            }
            else {
                offset[0] = editTarget.getDS_AdsorptionInfo().getOffset()[0];
                offset[1] = -editTarget.getDS_AdsorptionInfo().getOffset()[1];
            }
        }
        else {
            offset[0] = editTarget.getDS_AdsorptionInfo().getOffset()[0];
            offset[1] = editTarget.getDS_AdsorptionInfo().getOffset()[1];
        }

        // The detail bean carries the current mark type, line width, size, file URL and file name
        // into the dialog; the name is the last path element of the original URL.
        RegisterMarkDetailInfo registerMarkDetailInfo = new RegisterMarkDetailInfo();
        registerMarkDetailInfo.setMarkType(editTarget.getMarkDetailType());
        registerMarkDetailInfo.setLinewidth(editTarget.getScrLineWidth());
        registerMarkDetailInfo.setWidth(editTarget.getAbsoluteWidth());
        registerMarkDetailInfo.setHeight(editTarget.getAbsoluteHeight());
        registerMarkDetailInfo.setFileURL(editTarget.getScrOriginalMarkURL());
        registerMarkDetailInfo.setFileName(new File(editTarget.getScrOriginalMarkURL()).getName());
        registerMarkDetailInfo.setOffset(offset);

        registerMarkDetailInfo.setRotate(editTarget.getDS_Position().getRotate());
        // Naming is crossed: the dialog's anchor comes from the reference-anchor object and its
        // reference anchor from the strip mark's own anchor. The write-back uses the same
        // crossing, so each value returns to the field it came from.
        registerMarkDetailInfo.setAnchor(DSStrippingEnum.Anchor.getEnum(editTarget.getDS_RefAnchor().getAnchor()).getIntValue());
        registerMarkDetailInfo.setRefAnchor(DSStrippingEnum.Anchor.getEnum(editTarget.getAnchor()).getIntValue());
        // BOTH_SAME and BOTH_FLIPPED_H are swapped before display and swapped again on write-back,
        // so an unchanged choice round-trips; other side values pass through as they are.
        String markSide = editTarget.getMarkSide();
        if (markSide.equals(AMarkDetailInfo.Target.BOTH_SAME.getName())) {
            markSide = AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName();
        }
        else if (markSide.equals(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName())) {
            markSide = AMarkDetailInfo.Target.BOTH_SAME.getName();
        }
        registerMarkDetailInfo.setTarget(markSide);
        registerMarkDetailInfo.setIsSet(true);
        registerMarkDetailInfo.setIsUsedMark(true);

        // Without a layout panel the method returns before showing anything or touching the strip
        // mark.
        MarkLayoutPanel panel = manager.getAccessoryLayoutManager().getMarkLayoutPanel();
        if (panel == null) return;
        Container window = panel.getTopLevelAncestor();
        // The panel's top-level ancestor must be a JDialog, or the cast throws ClassCastException.
        // The second argument passes whether the accessory edit panel is enabled.
        RegisterMarkPropertyDlg dlg = new RegisterMarkPropertyDlg((JDialog) window, panel.getMarkEditBoard().getAccessoryEditPanel().isEnabled(), MarkPropertyDlg.MODE.MODAL);
        dlg.getModel().setEQImpositionService(service);
        dlg.getModel().setSignatureData(impData);
        dlg.getModel().setParentType(this.getParentType(editTarget));  

        dlg.setMarkInfo(registerMarkDetailInfo);
        // The model is filled and the mark info set before fireChangedData and pack, so the
        // dialog's controls and size reflect the loaded values.
        dlg.fireChangedData();
        dlg.pack();
        // オプションダイアログを表示する
        OptionDialog.RETURN returnValue = dlg.showDlg();
        // Any result other than OK_YES leaves the strip mark untouched.
        if (returnValue != OptionDialog.RETURN.OK_YES) {
            return;
        }

        RegisterMarkDetailInfo markDetails = (RegisterMarkDetailInfo)dlg.getMarkInfo();
        //EditTarget座標のセット
        editTarget.setIsModify(true);
        boolean isTran = false;
        // From here the strip mark is changed in place and marked modified even if every value
        // came back unchanged. A file change is detected by file name only, so a same-named file
        // in another folder does not replace the URL; a new file clears the local URL and stores
        // the new original URL.
        if (!new File(editTarget.getScrOriginalMarkURL()).getName().equals(markDetails.getFileName())) {
            editTarget.setScrLocalMarkURL("");
            editTarget.setScrOriginalMarkURL(markDetails.getFileURL());
            isTran = true;
        }
        // Line width, width and height are compared with != against the dialog values; any
        // difference is copied over and counts as a transformation.
        if (editTarget.getScrLineWidth() != markDetails.getLinewidth()) {
            editTarget.setScrLineWidth(markDetails.getLinewidth());
            isTran = true;
        }
        if (editTarget.getAbsoluteWidth() != markDetails.getWidth()) {
            editTarget.setAbsoluteWidth(markDetails.getWidth());
            isTran = true;
        }
        if (editTarget.getAbsoluteHeight() != markDetails.getHeight()) {
            editTarget.setAbsoluteHeight(markDetails.getHeight());
            isTran = true;
        }
        // The transformation flag is overwritten with the result of the four comparisons, so it
        // becomes false when file name, line width, width and height all match the previous
        // values.
        editTarget.setIsTransformation(isTran);

        if (isBack) {
            //裏面の場合は座標を反転する
            if (impData.getPrintSettingData().getPrintStile().equals(ImpConst.PrintStyle.WORK_AND_BACK.getName())) {
                offset[0] = -markDetails.getOffset()[0];
                offset[1] = markDetails.getOffset()[1];
            }
            else {
                offset[0] = markDetails.getOffset()[0];
                offset[1] = -markDetails.getOffset()[1];
            }
        }
        else {
            offset[0] = markDetails.getOffset()[0];
            offset[1] = markDetails.getOffset()[1];
        }

        // The same back-side negation used before display converts the dialog offset back to
        // stored coordinates; e.g. (-5, 3) under work-and-back becomes (5, 3).
        editTarget.getDS_AdsorptionInfo().setOffset(offset);

        // The rotation is written both to the orientation and to the position object.
        editTarget.setOrientaion(markDetails.getRotate());
        editTarget.getDS_Position().setRotate(markDetails.getRotate());
        editTarget.getDS_RefAnchor().setAnchor(DSStrippingEnum.Anchor.getEnum(markDetails.getAnchor()).getValue());
        editTarget.setAnchor(DSStrippingEnum.Anchor.getEnum(markDetails.getRefAnchor()).getValue());
        String target = markDetails.getTarget();
        if (target.equals(AMarkDetailInfo.Target.BOTH_SAME.getName())) {
            target = AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName();
        }
        else if (target.equals(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName())) {
            target = AMarkDetailInfo.Target.BOTH_SAME.getName();
        }
        editTarget.setMarkSide(target);

        // The manager's apply action runs only after every field has been written.
        manager.execApplyAction();
    }

     /**
     * スパインマークのプロパティを編集する
     */
    private void editSpineMarkMarkProperty(EQImpositionService service,
                                           SignatureData impData,
                                           AccessoryEditCommandManager manager,
                                           DS_StripMark editTarget,
                                           boolean isBack) {

        // Same back-side conversion as for register marks: work-and-back negates x, other print
        // styles negate y, front offsets pass through.
        double[] offset = new double[2];
        if (isBack) {
            //裏面の場合は座標を反転する
            if (impData.getPrintSettingData().getPrintStile().equals(ImpConst.PrintStyle.WORK_AND_BACK.getName())) {
                offset[0] = -editTarget.getDS_AdsorptionInfo().getOffset()[0];
                offset[1] = editTarget.getDS_AdsorptionInfo().getOffset()[1];
            }
            else {
                offset[0] = editTarget.getDS_AdsorptionInfo().getOffset()[0];
                offset[1] = -editTarget.getDS_AdsorptionInfo().getOffset()[1];
            }
        }
        else {
            offset[0] = editTarget.getDS_AdsorptionInfo().getOffset()[0];
            offset[1] = editTarget.getDS_AdsorptionInfo().getOffset()[1];
        }

        // Spine marks carry no line width or size, so only type, file, offset, rotation, anchors
        // and side go to the dialog.
        SpineMarkDetailInfo spineMarkDetailInfo = new SpineMarkDetailInfo();
        spineMarkDetailInfo.setMarkType(editTarget.getMarkDetailType());
        spineMarkDetailInfo.setFileURL(editTarget.getScrOriginalMarkURL());
        spineMarkDetailInfo.setFileName(new File(editTarget.getScrOriginalMarkURL()).getName());
        spineMarkDetailInfo.setOffset(offset);

        spineMarkDetailInfo.setRotate(editTarget.getDS_Position().getRotate());
        spineMarkDetailInfo.setAnchor(DSStrippingEnum.Anchor.getEnum(editTarget.getDS_RefAnchor().getAnchor()).getIntValue());
        spineMarkDetailInfo.setRefAnchor(DSStrippingEnum.Anchor.getEnum(editTarget.getAnchor()).getIntValue());
        String markSide = editTarget.getMarkSide();
        if (markSide.equals(AMarkDetailInfo.Target.BOTH_SAME.getName())) {
            markSide = AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName();
        }
        else if (markSide.equals(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName())) {
            markSide = AMarkDetailInfo.Target.BOTH_SAME.getName();
        }
        spineMarkDetailInfo.setTarget(markSide);
        spineMarkDetailInfo.setIsSet(true);
        spineMarkDetailInfo.setIsUsedMark(true);

        MarkLayoutPanel panel = manager.getAccessoryLayoutManager().getMarkLayoutPanel();
        if (panel == null) return;
        Container window = panel.getTopLevelAncestor();
        // Needs a JDialog top-level ancestor; the enabled state of the accessory edit panel is
        // passed to the dialog.
        SpineMarkPropertyDlg dlg = new SpineMarkPropertyDlg((JDialog) window, panel.getMarkEditBoard().getAccessoryEditPanel().isEnabled(), MarkPropertyDlg.MODE.MODAL);
        dlg.getModel().setEQImpositionService(service);
        dlg.getModel().setSignatureData(impData);
        dlg.getModel().setParentType(this.getParentType(editTarget));  

        dlg.setMarkInfo(spineMarkDetailInfo);
        dlg.fireChangedData();
        dlg.pack();
        // オプションダイアログを表示する
        OptionDialog.RETURN returnValue = dlg.showDlg();
        // Cancelling leaves the strip mark unchanged, though execute still flags its group
        // afterwards.
        if (returnValue != OptionDialog.RETURN.OK_YES) {
            return;
        }

        SpineMarkDetailInfo markDetails = (SpineMarkDetailInfo)dlg.getMarkInfo();
        //EditTarget座標のセット
        editTarget.setIsModify(true);
        boolean isTran = false;
        // Only a file-name change counts as a transformation for spine marks; the flag is set to
        // true then and otherwise left as it was, never cleared.
        if (!new File(editTarget.getScrOriginalMarkURL()).getName().equals(markDetails.getFileName())) {
            editTarget.setScrLocalMarkURL(""); 
            editTarget.setScrOriginalMarkURL(markDetails.getFileURL());
            isTran = true;
        }
        if (isTran) {
            editTarget.setIsTransformation(true);
        }
        // Dialog offsets go back through the same negation used before display, keeping an
        // unedited offset unchanged.
        if (isBack) {
            //裏面の場合は座標を反転する
            if (impData.getPrintSettingData().getPrintStile().equals(ImpConst.PrintStyle.WORK_AND_BACK.getName())) {
                offset[0] = -markDetails.getOffset()[0];
                offset[1] = markDetails.getOffset()[1];
            }
            else {
                offset[0] = markDetails.getOffset()[0];
                offset[1] = -markDetails.getOffset()[1];
            }
        }
        else {
            offset[0] = markDetails.getOffset()[0];
            offset[1] = markDetails.getOffset()[1];
        }
        editTarget.getDS_AdsorptionInfo().setOffset(offset);
        editTarget.setOrientaion(markDetails.getRotate());
        editTarget.getDS_Position().setRotate(markDetails.getRotate());
        editTarget.getDS_RefAnchor().setAnchor(DSStrippingEnum.Anchor.getEnum(markDetails.getAnchor()).getValue());
        editTarget.setAnchor(DSStrippingEnum.Anchor.getEnum(markDetails.getRefAnchor()).getValue());
        String target = markDetails.getTarget();
        if (target.equals(AMarkDetailInfo.Target.BOTH_SAME.getName())) {
            target = AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName();
        }
        else if (target.equals(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName())) {
            target = AMarkDetailInfo.Target.BOTH_SAME.getName();
        }
        editTarget.setMarkSide(target);

        // Apply runs once all spine-mark fields are written.
        manager.execApplyAction();
    }

     /**
     * その他付属物のプロパティを設定する
     */
    private void editOtherMarkMarkProperty(EQImpositionService service,
                                           SignatureData impData,
                                           AccessoryEditCommandManager manager,
                                           DS_StripMark editTarget,
                                           boolean isBack) {

        // For generic accessories the back-side negation applies only when the stored mark side is
        // the two-sided back-to-back value; any other side keeps the offset as stored, even on the
        // back.
        double[] offset = new double[2];
        if (isBack) {
            //裏面の場合は座標を反転する
            if (editTarget.getMarkSide().equals(DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue())) {
                if (impData.getPrintSettingData().getPrintStile().equals(ImpConst.PrintStyle.WORK_AND_BACK.getName())) {
                    offset[0] = -editTarget.getDS_AdsorptionInfo().getOffset()[0];
                    offset[1] = editTarget.getDS_AdsorptionInfo().getOffset()[1];
                }
                else {
                    offset[0] = editTarget.getDS_AdsorptionInfo().getOffset()[0];
                    offset[1] = -editTarget.getDS_AdsorptionInfo().getOffset()[1];
                }
            }
            else {
                offset[0] = editTarget.getDS_AdsorptionInfo().getOffset()[0];
                offset[1] = editTarget.getDS_AdsorptionInfo().getOffset()[1];
            }
        }
        else {
            offset[0] = editTarget.getDS_AdsorptionInfo().getOffset()[0];
            offset[1] = editTarget.getDS_AdsorptionInfo().getOffset()[1];
        }

        // 編集前のマーク面が両面指定かどうか
        boolean targetOffsetChanged = false;

        // Generic accessories show no line width or size, only type, file, offset, rotation,
        // anchors and side.
        OtherAccessoryDetailInfo otherAccessoryDetailInfo = new OtherAccessoryDetailInfo();
        otherAccessoryDetailInfo.setMarkType(editTarget.getMarkDetailType());
        otherAccessoryDetailInfo.setFileURL(editTarget.getScrOriginalMarkURL());
        otherAccessoryDetailInfo.setFileName(new File(editTarget.getScrOriginalMarkURL()).getName());
        otherAccessoryDetailInfo.setOffset(offset);

        otherAccessoryDetailInfo.setRotate(editTarget.getDS_Position().getRotate());
        otherAccessoryDetailInfo.setAnchor(DSStrippingEnum.Anchor.getEnum(editTarget.getDS_RefAnchor().getAnchor()).getIntValue());
        // The reference anchor is remapped by the current rotation before display: with rotation
        // 90 an index 1 is shown as 3. The write-back applies the inverse table with the dialog's
        // rotation.
        otherAccessoryDetailInfo.setRefAnchor(this.realBasePointType(true, DSStrippingEnum.Anchor.getEnum(editTarget.getAnchor()).getIntValue(), editTarget.getDS_Position().getRotate()));
        // targetOffsetChanged records whether the stored side was one of the two two-sided values,
        // which decides later whether a connected object must be created.
        String markSide = editTarget.getMarkSide();
        if (markSide.equals(AMarkDetailInfo.Target.BOTH_SAME.getName())) {
            markSide = AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName();
            targetOffsetChanged = true;
        }
        else if (markSide.equals(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName())) {
            markSide = AMarkDetailInfo.Target.BOTH_SAME.getName();
            targetOffsetChanged = true;
        }        
        otherAccessoryDetailInfo.setTarget(markSide);
        otherAccessoryDetailInfo.setIsSet(true);
        otherAccessoryDetailInfo.setIsUsedMark(true);

        MarkLayoutPanel panel = manager.getAccessoryLayoutManager().getMarkLayoutPanel();
        if (panel == null) return;
        Container window = panel.getTopLevelAncestor();

        // Requires a JDialog top-level ancestor like the other editors.
        OtherAccessoryPropertyDlg dlg = new OtherAccessoryPropertyDlg((JDialog) window, panel.getMarkEditBoard().getAccessoryEditPanel().isEnabled(), MarkPropertyDlg.MODE.MODAL);
        dlg.getModel().setEQImpositionService(service);
        dlg.getModel().setSignatureData(impData);
        dlg.getModel().setParentType(this.getParentType(editTarget));

        dlg.setMarkInfo(otherAccessoryDetailInfo);
        dlg.fireChangedData();
        dlg.pack();
        // オプションダイアログを表示する
        OptionDialog.RETURN returnValue = dlg.showDlg();
        if (returnValue != OptionDialog.RETURN.OK_YES) {
            return;
        }

        OtherAccessoryDetailInfo markDetails = (OtherAccessoryDetailInfo)dlg.getMarkInfo();
        //EditTarget座標のセット
        editTarget.setIsModify(true);
        boolean isTran = false;
        // As for spine marks, only a file-name change sets the transformation flag, and it is
        // never cleared here.
        if (!new File(editTarget.getScrOriginalMarkURL()).getName().equals(markDetails.getFileName())) {
            editTarget.setScrLocalMarkURL(""); 
            editTarget.setScrOriginalMarkURL(markDetails.getFileURL());
            isTran = true;
        }
        if (isTran) {
            editTarget.setIsTransformation(true);
        }

        // The mirror test reads the strip mark's side before setMarkSide below replaces it, so the
        // conversion uses the side the offset was displayed with.
        if (isBack) {
            //裏面の場合は座標を反転する
            if (editTarget.getMarkSide().equals(DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue())) {
                if (impData.getPrintSettingData().getPrintStile().equals(ImpConst.PrintStyle.WORK_AND_BACK.getName())) {
                    offset[0] = -markDetails.getOffset()[0];
                    offset[1] = markDetails.getOffset()[1];
                }
                else {
                    offset[0] = markDetails.getOffset()[0];
                    offset[1] = -markDetails.getOffset()[1];
                }
            }
            else {
                offset[0] = markDetails.getOffset()[0];
                offset[1] = markDetails.getOffset()[1];
            }
        }
        else {
            offset[0] = markDetails.getOffset()[0];
            offset[1] = markDetails.getOffset()[1];
        }
        editTarget.getDS_AdsorptionInfo().setOffset(offset);
        // Unlike the other editors, the offset is written both to the adsorption info and to the
        // strip mark itself.
        editTarget.setOffset(offset);
        editTarget.setOrientaion(markDetails.getRotate());
        editTarget.getDS_Position().setRotate(markDetails.getRotate());
        editTarget.getDS_RefAnchor().setAnchor(DSStrippingEnum.Anchor.getEnum(markDetails.getAnchor()).getValue());
        // The dialog's reference anchor is mapped back with the inverse table for its rotation;
        // e.g. rotation 90 and index 3 give 1, undoing the mapping made before display.
        editTarget.setAnchor(DSStrippingEnum.Anchor.getEnum(this.realBasePointType(false, markDetails.getRefAnchor(), markDetails.getRotate())).getValue());
        String target = markDetails.getTarget();
        // When the new side is two-sided and the old one was not, the strip mark gains a connected
        // object cloned from its own object; if the old side was already two-sided the existing
        // connection is kept.
        if (target.equals(AMarkDetailInfo.Target.BOTH_SAME.getName())) {
            target = AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName();
            if (!targetOffsetChanged) {
                // 接続先FWObjectを複製して生成する
                editTarget.setConnectFWObject((FWObject)editTarget.getFWObject().cloneFWObject());
            }
        }
        else if (target.equals(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName())) {
            target = AMarkDetailInfo.Target.BOTH_SAME.getName();
            if (!targetOffsetChanged) {
                // 接続先FWObjectを複製して生成する
                editTarget.setConnectFWObject((FWObject)editTarget.getFWObject().cloneFWObject());
            }
        }
        // The side is stored only after the offset conversion above, which relied on the old side.
        editTarget.setMarkSide(target);

        // Apply runs once all generic accessory fields are written.
        manager.execApplyAction();
    }

    /**
     * 取り消しコマンドを表す.
     */
    @Override
    public boolean cancel(AccessoryEditCommandManager manager) {
        /* do nothing */
        return false;
    }

    /**
     * Selection change notifications need no handling by this command.
     */
    @Override
    public void notify(AccessoryEditCommandManager manager, SelectEditTargetData target) {
        /* do nothing */
    }

    /**
     * 回転角に応じて基点種別を変換する
     */
    private int realBasePointType(boolean isForward, int basePointType, int rotate) {
        // Backward direction, used when writing dialog values back. Rotations match only 0, 90,
        // 180 and 270 exactly; any other rotation, or an index outside 0 to 8 at a non-zero
        // rotation, falls through to 0.
        if (!isForward) {
            switch (rotate) {
            case 0:     //0度の場合
                return basePointType;
            // Backward 90 is the inverse of forward 90 and equal to forward 270: e.g. 3 goes to 1
            // here while forward 90 sends 1 to 3.
            case 90:
                switch (basePointType) {
                case 0:
                    // Index 0 maps to itself at every handled rotation, in both directions.
                    return 0;
                case 1:
                    return 4;
                case 2:
                    return 3;
                case 3:
                    return 1;
                case 4:
                    return 2;
                case 5:
                    return 6;
                case 6:
                    return 8;
                case 7:
                    return 5;
                case 8:
                    return 7;
                default:
                    break;
                }
                break;
            // The 180 table is its own inverse and identical in both directions: it swaps 1 with
            // 2, 3 with 4, 5 with 8 and 6 with 7.
            case 180:
                switch (basePointType) {
                case 0:
                    return 0;
                case 1:
                    return 2;
                case 2:
                    return 1;
                case 3:
                    return 4;
                case 4:
                    return 3;
                case 5:
                    return 8;
                case 6:
                    return 7;
                case 7:
                    return 6;
                case 8:
                    return 5;
                default:
                    break;
                }
                break;
            case 270:
                switch (basePointType) {
                case 0:
                    return 0;
                case 1:
                    return 3;
                case 2:
                    return 4;
                case 3:
                    return 2;
                case 4:
                    return 1;
                case 5:
                    return 7;
                case 6:
                    return 5;
                case 7:
                    return 8;
                case 8:
                    return 6;
                default:
                    break;
                }
                break;
            default:
                break;
            }
            // Reached for an unhandled rotation or index; the result is 0, not the input.
            return 0;
        }
        else {
            // Forward direction, used before display; rotation 0 returns the index unchanged,
            // whatever its value.
            switch (rotate) {
            case 0:     //0度の場合
                return basePointType;
            // Forward 90 maps 1 to 3, 2 to 4, 3 to 2, 4 to 1, 5 to 7, 6 to 5, 7 to 8 and 8 to 6.
            case 90:
                switch (basePointType) {
                case 0:
                    return 0;
                case 1:
                    return 3;
                case 2:
                    return 4;
                case 3:
                    return 2;
                case 4:
                    return 1;
                case 5:
                    return 7;
                case 6:
                    return 5;
                case 7:
                    return 8;
                case 8:
                    return 6;
                default:
                    break;
                }
                break;
            case 180:
                switch (basePointType) {
                case 0:
                    return 0;
                case 1:
                    return 2;
                case 2:
                    return 1;
                case 3:
                    return 4;
                case 4:
                    return 3;
                case 5:
                    return 8;
                case 6:
                    return 7;
                case 7:
                    return 6;
                case 8:
                    return 5;
                default:
                    break;
                }
                break;
            // Forward 270 uses the same table as backward 90, so applying forward 270 and then
            // backward 270 returns the original index.
            case 270:
                switch (basePointType) {
                case 0:
                    return 0;
                case 1:
                    return 4;
                case 2:
                    return 3;
                case 3:
                    return 1;
                case 4:
                    return 2;
                case 5:
                    return 6;
                case 6:
                    return 8;
                case 7:
                    return 5;
                case 8:
                    return 7;
                default:
                    break;
                }
                break;
            default:
                break;
            }
            // Same fallback to 0 as in the backward branch.
            return 0;
        }
    }
}
