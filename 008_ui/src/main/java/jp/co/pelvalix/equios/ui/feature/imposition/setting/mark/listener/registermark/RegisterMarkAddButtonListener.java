/*
 * Handles the add button for register marks listed in a JXTableEx backed by
 * RegisterMarkTableModel. A click first runs the inherited button handling, which uses the hooks
 * overridden here: getSelectSubType turns the selected row's mark type into a localized label, and
 * getMarkManagerDlg opens the dialog on that label. getMarkInfo supplies a fresh entry, updateInfo
 * fills it from the chosen ResourceRegisterMark, and updateComponent inserts it below the selected
 * row. Filling the entry sets its mark type, its file URL, path and date, and registers it in the
 * service's PartsManagementData if that holds nothing under the mark name. After the inherited
 * handling, the manager refreshes which edit buttons are enabled.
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

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumMarkName;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.PartsManagementData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo.MarkDetailType;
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
 * 【特殊マークの追加ボタンリスナー】
 */
@SuppressWarnings("serial")
public class RegisterMarkAddButtonListener extends AbstractMarkSettingButtonListener {

    /** マーク設定マネージャ */
    private AbstractMarkSettingManager mMarkSettingManager;

    /**
     * コンストラクタ
     */
    public RegisterMarkAddButtonListener(JComponent tagert, Mark.TYPE markType, SettingModel model) {
        super(tagert, markType, model);
    }

    /**
     * @param markSettingManager the markSettingManager to set
     */
    public void setMarkSettingManager(AbstractMarkSettingManager markSettingManager) {
        // actionPerformed calls this manager without a null check, so it has to be set before the
        // first click.
        mMarkSettingManager = markSettingManager;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        super.actionPerformed(event);
        // The inherited handling may have inserted a row, so the enabled state of the edit buttons
        // is recalculated afterwards.
        mMarkSettingManager.updateEnableEditButtons();
    }

    /**
     *
     * マーク管理ダイアログの生成
     *
     * @param subType マーク管理ダイアログのサブタイプ
     */
    @Override
    protected MarkManagerDlg getMarkManagerDlg(String subType) {
        MarkManagerDlg dlg = null;
        Window window = getWindow();
        // Without an owning window no dialog is built, and null is returned.
        if (window == null) {
            return null;
        }
        if (window instanceof JFrame) {
            dlg = new MarkManagerDlg((JFrame) window, MarkEditorFactoryHolder.createMarkEditorFactoryMap(getMarkType()));

        } else if (window instanceof JDialog) {
            dlg = new MarkManagerDlg((JDialog) window,
                    MarkEditorFactoryHolder.createMarkEditorFactoryMap(getMarkType()));
        }
        // Reached when the owner is a Window other than JFrame or JDialog.
        if (dlg == null) {
            return null;
        }
        // Hidden to match isCategoryTreeVisible, which returns false for this listener.
        dlg.setCategoryTreeVisible(false);
        // All six register-mark sub-category keys are passed here, whereas the finished-area
        // variants pass only corner, spread-spine and cross.
        dlg.setSubCategoryVisible(
                "word.RegisterMark",
                true,
                "word.CornerRegisterMark",
                // ページ中央マーク
                "word.PageCenterRegisterMark",
                // 折中央マーク
                "word.FoldCenterRegisterMark",
                "word.SpreadSpineRegisterMark",
                "word.SpreadFaceRegisterMark",
                "word.CrossRegisterMark"
                 );
        dlg.setSelectableLeafOnly();
        // Preselects the leaf for the label returned by getSelectSubType, or uses the mark type
        // alone when that label is null.
        dlg.selectMarkType(getMarkType(), subType);
        return dlg;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected AMarkDetailInfo getMarkInfo() {
        // Each add starts from a new, empty detail info, and updateInfo later fills it from the
        // chosen resource.
        RegisterMarkDetailInfo markInfo = new RegisterMarkDetailInfo();
        // New marks default to the BOTH_FLIPPED_H target, stored by its name string.
        markInfo.setTarget(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName());
        return markInfo;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getSelectSubType() {
        JXTableEx table = getTable();
        if (table != null && table.getModel() != null) {
            // getSelectedRow is -1 when no row is selected, and that index is passed through
            // unchanged.
            int selectedRow = table.getSelectedRow();
            RegisterMarkDetailInfo markInfo =((RegisterMarkTableModel)table.getModel()).getRegisterMarkInfo(selectedRow);
            if (markInfo != null) {
                // Types are compared by their value strings, and each match returns the localized
                // label that setRegisterMarkInfo later compares against.
                if (markInfo.getMarkType().getValue().equals(MarkDetailType.REG_CORNER.getValue())) {
                    return getLangResource().getProperty("word.CornerRegisterMark");

                } else if (markInfo.getMarkType().getValue().equals(MarkDetailType.REG_SPREAD.getValue())) {
                    return getLangResource().getProperty("word.SpreadSpineRegisterMark");

                } else if (markInfo.getMarkType().getValue().equals(MarkDetailType.REG_FACE_SPREAD.getValue())) {
                    return getLangResource().getProperty("word.SpreadFaceRegisterMark");

                } else if (markInfo.getMarkType().getValue().equals(MarkDetailType.REG_CLOSS.getValue())) {
                    return getLangResource().getProperty("word.CrossRegisterMark");

                } else if (markInfo.getMarkType().getValue().equals(MarkDetailType.REG_FOLD_CENTER.getValue())) {
                    return getLangResource().getProperty("word.FoldCenterRegisterMark");

                } else if (markInfo.getMarkType().getValue().equals(MarkDetailType.REG_PAGE_CENTER.getValue())) {
                    return getLangResource().getProperty("word.PageCenterRegisterMark");
                }
            }
        }
        // Returns null when there is no table, no entry for the row, or a type outside these six,
        // such as REG_OTHER.
        return null;
    }

    /**
     * テーブルの取得
     */
    private JXTableEx getTable() {
        JComponent tagert = getTagert();
        // The target component is only treated as a table when it is a JXTableEx; any other
        // component gives null.
        if (tagert != null && tagert instanceof JXTableEx) {
            return (JXTableEx) tagert;
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isCategoryTreeVisible() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void updateInfo(AMarkDetailInfo markInfo, ResourceImage resourceImage, Mark.TYPE category, String selectSubType) {
        // Only a RegisterMarkDetailInfo paired with a ResourceRegisterMark is handled; any other
        // combination is ignored.
        if (markInfo == null || !(markInfo instanceof RegisterMarkDetailInfo)
                || resourceImage == null || !(resourceImage instanceof ResourceRegisterMark)) {
            return;
        }
        setRegisterMarkInfo((ResourceRegisterMark) resourceImage, (RegisterMarkDetailInfo) markInfo, category, selectSubType);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void updateComponent(AMarkDetailInfo markInfo) {
        JComponent tagert = getTagert();
        // The new entry can only be inserted into a JXTableEx whose model is a
        // RegisterMarkTableModel holding a non-null list.
        if (tagert == null || !(tagert instanceof JXTableEx)) {
            return;
        }
        JXTableEx table = (JXTableEx) tagert;
        TableModel model = table.getModel();
        if (model == null || !(model instanceof RegisterMarkTableModel)
                || ((RegisterMarkTableModel) model).getRegisterMarkInfo() == null) {
            return;
        }
        ((RegisterMarkTableModel) model).getRegisterMarkInfo().add(table.getSelectedRow() + 1, (RegisterMarkDetailInfo) markInfo);
        // Reads the selection again and selects the next row, which is the insertion index if the
        // selection did not move while the entry was added.
        table.setRowSelectionInterval(table.getSelectedRow() + 1, table.getSelectedRow() + 1);
    }

    /**
     * 選択されたマークの情報を特殊マーク情報に設定する
     */
    private void setRegisterMarkInfo(ResourceRegisterMark mark, RegisterMarkDetailInfo markInfo, Mark.TYPE category, String selectSubType) {
        if (mark == null || markInfo == null) {
            return;
        }
        // Before any type or file details are filled in, the entry is marked as set and in use.
        markInfo.setIsSet(true);
        markInfo.setIsUsedMark(true);

        // The label chosen in the dialog takes priority; the resource's RegisterMarkType option is
        // consulted only when no label was supplied. A label that matches none of the keys leaves
        // the mark type unchanged. REG_OTHER is reachable only through the label path.
        if (selectSubType != null) {
            if (selectSubType.equals(getLangResource().getProperty("word.CornerRegisterMark"))) {
                // コーナーマーク
                markInfo.setMarkType(MarkDetailType.REG_CORNER);

            } else if (selectSubType.equals(getLangResource().getProperty("word.PageCenterRegisterMark"))) {
                // ページ中央マーク
                markInfo.setMarkType(MarkDetailType.REG_PAGE_CENTER);

            } else if (selectSubType.equals(getLangResource().getProperty("word.FoldCenterRegisterMark"))) {
                // 折中央マーク
                markInfo.setMarkType(MarkDetailType.REG_FOLD_CENTER);

            } else if (selectSubType.equals(getLangResource().getProperty("word.SpreadSpineRegisterMark"))) {
                // 綴じ中マーク
                markInfo.setMarkType(MarkDetailType.REG_SPREAD);

            } else if (selectSubType.equals(getLangResource().getProperty("word.SpreadFaceRegisterMark"))) {
                // 綴じ面マーク
                markInfo.setMarkType(MarkDetailType.REG_FACE_SPREAD);

            } else if (selectSubType.equals(getLangResource().getProperty("word.CrossRegisterMark"))) {
                // クロスマーク
                markInfo.setMarkType(MarkDetailType.REG_CLOSS);

            } else if (selectSubType.equals(getLangResource().getProperty("word.OtherRegisterMark"))) {
                // その他マーク
                markInfo.setMarkType(MarkDetailType.REG_OTHER);
            }

        } else {
            // In this fallback, only the four enumMarkName values checked below change the mark
            // type; any other value, or no value, leaves the type as it was.
            String registerMarkType = (String)mark.getOptionData().get("RegisterMarkType");
            if (registerMarkType != null) {
                if (registerMarkType.equals(enumMarkName.BLEED_MARK.getValue())) {
                    // コーナーマーク
                    markInfo.setMarkType(MarkDetailType.REG_CORNER);

                } else if (registerMarkType.equals(enumMarkName.CENTER_MARK.getValue())) {
                    // ページ中央マーク
                    markInfo.setMarkType(MarkDetailType.REG_PAGE_CENTER);

                } else if (registerMarkType.equals(enumMarkName.ACC_RGM_SPREAD.getValue())) {
                    // 綴じ中マーク
                    markInfo.setMarkType(MarkDetailType.REG_SPREAD);

                } else if (registerMarkType.equals(enumMarkName.ACC_RGM_CROSS.getValue())) {
                    // クロス
                    markInfo.setMarkType(MarkDetailType.REG_CLOSS);
                }
            }
        }

        try {
            String resourceURL = mark.getResourceURL();
            markInfo.setFileURL(resourceURL);
            // Resolves the resource URL to a local File; a malformed URL or a failed lookup is
            // handled by the catch below.
            File resource = FileMgr.getResource(new URL(resourceURL), true);
            markInfo.setFilePath(resource.getAbsolutePath());
            // The resolved file's absolute path and last-modified time are both stored on the
            // entry.
            markInfo.setModifyDate(resource.lastModified());

            // PartsManagementDataにまだデータが設定されていない場合、PartsManagementData側に、情報を設定する。
            if (getRegisterMarkDetailInfoInImp(mark.getName()) == null) {
                // Registers the entry only when PartsManagementData has nothing under this mark's
                // name, so an existing entry there is never overwritten.
                EQImpositionService service = getModel().getEQImpositionService();
                if (service != null) {
                    PartsManagementData pmgrData = service.getPartsManagementData();
                    if (pmgrData != null) {
                        pmgrData.setRegisterMarkData(markInfo, true);
                    }
                }
            }
        } catch (Exception ex) {
            // On any failure this returns before the image is loaded, so the entry keeps the flags
            // and type set earlier but has no loaded mark image.
            ex.printStackTrace();
            return;
        }
        // 特殊マーク画像ファイルの読み込み
        markInfo.loadRegisterMark();
        markInfo.reSetRegisterMark();
    }


    /**
     * インポインストランスから設定されている特殊マークを取得する
     */
    private RegisterMarkDetailInfo getRegisterMarkDetailInfoInImp(String markName) {
        // Returns null when the name is null or when the service or PartsManagementData is
        // missing, and the caller then treats the mark as not yet registered.
        if (markName != null) {
            EQImpositionService service = getModel().getEQImpositionService();
            if (service != null) {
                PartsManagementData pmgrData = service.getPartsManagementData();
                if (pmgrData != null) {
                    return pmgrData.getRegisterMarkDetailInfo(markName);
                }
            }
        }
        return null;
    }

    }
