/*
 * Splits one register-mark table row into a front-surface entry and a rear-surface entry. Its
 * overrides plug into the inherited button listener: a mark picker limited to register-mark
 * subtypes, a subtype preselected from the selected row, a new rear-surface info, filling that
 * info from the chosen resource, and inserting it into the table. Subtypes travel as localized
 * word.* label texts, which getSelectSubType produces and setRegisterMarkInfo maps back to a
 * MarkDetailType. The mark setting manager must be set before the button fires, because
 * actionPerformed uses it afterwards to refresh which edit buttons are enabled.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.registermark;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.table.TableModel;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.PartsManagementData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.feature.impdetail.factory.MarkEditorFactoryHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.registermark.RegisterMarkTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.AbstractMarkSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.AbstractMarkSettingButtonListener;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.dialog.MarkManagerDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceRegisterMark;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * レジスターマーク用 分割ボタン
 *
 */
public class RegisterMarkDivideButtonListener extends AbstractMarkSettingButtonListener {

    /**
     * レジスタマーク用 マークセッティングマネージャとする。
     */
    private AbstractMarkSettingManager mMarkSettingManager;

    /**
     * コンストラクタ
     */
    public RegisterMarkDivideButtonListener(JComponent tagert, Mark.TYPE type, SettingModel settingModel) {
        super(tagert, type, settingModel);
    }

    /**
     * マークセッティングマネージャを設定します。
     *
     */
    public void setMarkSettingManager(AbstractMarkSettingManager markSettingManager) {
        this.mMarkSettingManager = markSettingManager;
    }

    /**
     * Runs the inherited button handling, then asks the manager to refresh edit-button enablement.
     * setMarkSettingManager must already have been called, since the field is dereferenced here
     * without a null check.
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        super.actionPerformed(e);
        mMarkSettingManager.updateEnableEditButtons();

    }

    /**
     * Builds the mark picker owned by the listener's window, choosing the JFrame or JDialog
     * constructor to match the owner. Returns null when there is no window or when it is neither
     * type.
     */
    @Override
    protected MarkManagerDlg getMarkManagerDlg(String subType) {

        MarkManagerDlg markManagerDlg = null;

        Window win = getWindow();

        if (win == null) {
            return markManagerDlg;
        }

        if (win instanceof JFrame) {
            markManagerDlg = new MarkManagerDlg((JFrame)win,
                    MarkEditorFactoryHolder.createMarkEditorFactoryMap(getMarkType()));

        } else if (win instanceof JDialog) {
            markManagerDlg = new MarkManagerDlg((JDialog)win,
                    MarkEditorFactoryHolder.createMarkEditorFactoryMap(getMarkType()));

        }

        if (markManagerDlg == null) {
            return markManagerDlg;
        }
        // Only register-mark subcategories are offered: the category tree is hidden, the listed
        // word.* entries are shown, and only leaves can be picked, so a concrete subtype is chosen
        // rather than a group.
        markManagerDlg.setCategoryTreeVisible(false);
        final String REG = "word.";
        markManagerDlg.setSubCategoryVisible(REG + "RegisterMark",
                true,
                REG + "CornerRegisterMark",
                REG + "PageCenterRegisterMark",
                REG + "FoldCenterRegisterMark",
                REG + "SpreadSpineRegisterMark",
                REG + "SpreadFaceRegisterMark",
                REG + "CrossRegisterMark");

        markManagerDlg.setSelectableLeafOnly();
        markManagerDlg.selectMarkType(getMarkType(), subType);
        return markManagerDlg;
    }

    /**
     * 分割で追加する裏面用のレジスタマーク情報を生成します。
     * @return info
     */
    @Override
    protected AMarkDetailInfo getMarkInfo() {

        // The new entry starts with nothing but its rear-surface target. Its mark type, file and
        // flags are filled by setRegisterMarkInfo when updateInfo receives it.
        RegisterMarkDetailInfo info = new RegisterMarkDetailInfo();
        info.setTarget(AMarkDetailInfo.Target.REAR_SURFACE.getName());

        return info;
    }

    /**
     * Turns the selected row's mark type into the localized subtype label that setRegisterMarkInfo
     * maps back. For example, a REG_SPREAD row yields the text of word.SpreadSpineRegisterMark.
     * REG_OTHER and any unlisted type give null, as do a missing table, model or row info.
     */
    @Override
    protected String getSelectSubType() {

        JXTableEx table = getTable();
        if (table == null || table.getModel() == null) {
            return null;
        }

        int selectRow = table.getSelectedRow();
        RegisterMarkDetailInfo info = ((RegisterMarkTableModel)table.getModel())
                .getRegisterMarkInfo(selectRow);

        if (info == null) {
            return null;
        }

        // Types are compared by getValue() rather than by enum identity.
        AMarkDetailInfo.MarkDetailType type = info.getMarkType();

        if (type.getValue().equals(AMarkDetailInfo.MarkDetailType.REG_CORNER.getValue())) {
            return getLangResource().getProperty("word.CornerRegisterMark");

        } else if (type.getValue().equals(AMarkDetailInfo.MarkDetailType.REG_SPREAD.getValue())) {
            return getLangResource().getProperty("word.SpreadSpineRegisterMark");

        } else if (type.getValue().equals(AMarkDetailInfo.MarkDetailType.REG_FACE_SPREAD.getValue())) {
            return getLangResource().getProperty("word.SpreadFaceRegisterMark");

        } else if (type.getValue().equals(AMarkDetailInfo.MarkDetailType.REG_CLOSS.getValue())) {
            return getLangResource().getProperty("word.CrossRegisterMark");

        } else if (type.getValue().equals(AMarkDetailInfo.MarkDetailType.REG_FOLD_CENTER.getValue())) {
            return getLangResource().getProperty("word.FoldCenterRegisterMark");

        } else if (type.getValue().equals(AMarkDetailInfo.MarkDetailType.REG_PAGE_CENTER.getValue())) {
            return getLangResource().getProperty("word.PageCenterRegisterMark");
        }

        return null;
    }

    /**
     * Returns the target only when it is a JXTableEx, otherwise null.
     */
    private JXTableEx getTable() {

        JComponent tagert = getTagert();
        if (tagert == null || !(tagert instanceof JXTableEx)) {
            return null;
        }
        return (JXTableEx)tagert;
    }

    @Override
    protected boolean isCategoryTreeVisible() {
        return false;
    }

    @Override
    protected void updateInfo(AMarkDetailInfo info, ResourceImage resImg, Mark.TYPE markType, String subType) {

        // Ignores the call unless both arguments have the register-mark subtypes that
        // setRegisterMarkInfo needs.
        if (info == null || !(info instanceof RegisterMarkDetailInfo) || resImg == null
                || (!(resImg instanceof ResourceRegisterMark))) {
            return;
        }
        setRegisterMarkInfo((ResourceRegisterMark)resImg, (RegisterMarkDetailInfo)info, markType,
                subType);
    }

    /**
     * Splits the selected row: its existing info becomes the SURFACE entry, the new rear-surface
     * info goes directly below it, and the selection moves to the new row. For example, with row 2
     * selected, row 2 is retargeted, the new info lands at index 3, and row 3 is selected. Returns
     * early unless the target is a JXTableEx whose model is a RegisterMarkTableModel with a list.
     */
    @Override
    protected void updateComponent(AMarkDetailInfo info) {

        JComponent tagert = getTagert();
        if (tagert == null || !(tagert instanceof JXTableEx)) {
            return;
        }
        JXTableEx table = (JXTableEx)tagert;

        TableModel model = table.getModel();
        if (model == null || !(model instanceof RegisterMarkTableModel)
                || ((RegisterMarkTableModel)model).getRegisterMarkInfo() == null) {
            return;
        }

        RegisterMarkDetailInfo orgInfo = ((RegisterMarkTableModel)model).getRegisterMarkInfo()
                .get(table.getSelectedRow());

        // getSelectedRow still points at the original row here, and it gives both the lookup index
        // and the insert position.
        orgInfo.setTarget(AMarkDetailInfo.Target.SURFACE.getName());
        ((RegisterMarkTableModel)model).getRegisterMarkInfo().add(table.getSelectedRow() + 1,
                (RegisterMarkDetailInfo)info);
        // Both arguments read the selection before it changes, so they are equal.
        table.setRowSelectionInterval(table.getSelectedRow() + 1, table.getSelectedRow() + 1);
    }

    /**
     * レジスタマーク情報を設定します。
     */
    private void setRegisterMarkInfo(ResourceRegisterMark resRegisterMark, RegisterMarkDetailInfo detailInfo, Mark.TYPE type, String subType) {

        if (resRegisterMark == null || detailInfo == null) {
            return;
        }

        // These flags are set before the type and file are resolved, so they stay true even if the
        // file steps below fail.
        detailInfo.setIsSet(true);
        detailInfo.setIsUsedMark(true);

        // A subtype label from the dialog takes priority. It is matched against the same localized
        // word.* texts that getSelectSubType produces, plus word.OtherRegisterMark for REG_OTHER.
        // A label that matches none leaves the mark type unchanged.
        if (subType != null) {
            if (subType.equals(getLangResource().getProperty("word.CornerRegisterMark"))) {
                detailInfo.setMarkType(AMarkDetailInfo.MarkDetailType.REG_CORNER);

            } else if (subType.equals(getLangResource().getProperty("word.PageCenterRegisterMark"))) {
                detailInfo.setMarkType(AMarkDetailInfo.MarkDetailType.REG_PAGE_CENTER);

            } else if (subType.equals(getLangResource().getProperty("word.FoldCenterRegisterMark"))) {
                detailInfo.setMarkType(AMarkDetailInfo.MarkDetailType.REG_FOLD_CENTER);

            } else if (subType.equals(getLangResource().getProperty("word.SpreadSpineRegisterMark"))) {
                detailInfo.setMarkType(AMarkDetailInfo.MarkDetailType.REG_SPREAD);

            } else if (subType.equals(getLangResource().getProperty("word.SpreadFaceRegisterMark"))) {
                detailInfo.setMarkType(AMarkDetailInfo.MarkDetailType.REG_FACE_SPREAD);

            } else if (subType.equals(getLangResource().getProperty("word.CrossRegisterMark"))) {
                detailInfo.setMarkType(AMarkDetailInfo.MarkDetailType.REG_CLOSS);

            } else if (subType.equals(getLangResource().getProperty("word.OtherRegisterMark"))) {
                detailInfo.setMarkType(AMarkDetailInfo.MarkDetailType.REG_OTHER);
            }

        } else {

            // Without a subtype, the type comes from the resource's RegisterMarkType option. Bleed
            // mark maps to corner, center mark to page center, and the spread and cross accessory
            // names to their register types. Any other value, or a missing option, leaves the type
            // unchanged.
            String markName = (String)resRegisterMark.getOptionData().get("RegisterMarkType");

            if (markName != null) {
                if (markName.equals(DSStrippingEnum.enumMarkName.BLEED_MARK.getValue())) {
                    detailInfo.setMarkType(AMarkDetailInfo.MarkDetailType.REG_CORNER);
                } else if (markName.equals(DSStrippingEnum.enumMarkName.CENTER_MARK.getValue())) {
                    detailInfo.setMarkType(AMarkDetailInfo.MarkDetailType.REG_PAGE_CENTER);
                } else if (markName.equals(DSStrippingEnum.enumMarkName.ACC_RGM_SPREAD.getValue())) {
                    detailInfo.setMarkType(AMarkDetailInfo.MarkDetailType.REG_SPREAD);
                } else if (markName.equals(DSStrippingEnum.enumMarkName.ACC_RGM_CROSS.getValue())) {
                    detailInfo.setMarkType(AMarkDetailInfo.MarkDetailType.REG_CLOSS);
                }
            }

        }

        try {
            String resourceURLStr = resRegisterMark.getResourceURL();
            detailInfo.setFileURL(resourceURLStr);
            // Resolves the resource URL to a local file through FileMgr and stores its absolute
            // path and modification time next to the URL.
            File resourceFile = FileMgr.getResource(new URL(resourceURLStr), true);
            detailInfo.setFilePath(resourceFile.getAbsolutePath());
            detailInfo.setModifyDate(resourceFile.lastModified());

            // If parts management has no definition under this resource name yet, the filled info
            // is registered there.
            RegisterMarkDetailInfo detailInfoINT = getRegisterMarkDetailInfoInImp(resRegisterMark.getName());

            if (detailInfoINT == null) {

                EQImpositionService service = getModel().getEQImpositionService();
                if (service != null) {
                    PartsManagementData pmData = service.getPartsManagementData();
                    if (pmData != null) {
                        pmData.setRegisterMarkData(detailInfo, true);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a malformed URL, is printed and ends the method. The cache
            // load and reset below therefore run only after the file and registration steps
            // succeed.
            e.printStackTrace();
            return;
        }
        //ここでキャッシュ読み込み
        detailInfo.loadRegisterMark();
        detailInfo.reSetRegisterMark();

    }

    /**
     * EQImpositionServiceのPartsManagementDataを経由して、名前からレジスタマーク定義情報を取得します。
     */
    private RegisterMarkDetailInfo getRegisterMarkDetailInfoInImp(String markName) {

        // A null name, or a missing service or parts data, gives null, which setRegisterMarkInfo
        // treats as not yet registered.
        if (markName == null) {
            return null;
        }
        EQImpositionService service = getModel().getEQImpositionService();
        if (service == null) {
            return null;
        }
        PartsManagementData pmData = service.getPartsManagementData();
        if (pmData == null) {
            return null;
        }

        return pmData.getRegisterMarkDetailInfo(markName);
    }
}
