/*
 * Backs the fold-accessory settings panel, which covers register marks, collation and spine marks,
 * folio numbering, information parts, other parts and barcodes. It wires the panel's buttons,
 * tables, lists and checkboxes to listeners, loads accessory settings from the signature data into
 * the panel, and writes the panel back into that data and the imposition service. Reading goes
 * through setParam(), which shows either the common accessory info or per-fold infos built by
 * createFoldAccessoryInfo(). Writing goes through updateParam(), which runs updateStripMark(),
 * then updateAccessoryInfo() when apply-all is on, and then reloads with setParam(). The model's
 * selected-fold list, the apply-all checkbox and the kept fold selection are shared by all these
 * paths.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.fold;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.conv.FoldPositionList;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSheet;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSignature;
import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PartsManagementData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.FolioMarkSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.RegisterMarkSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.SpineMarkSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.FolioMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OtherAccessoryDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.SpineMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.DefaultButtonEventJXTableEx;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.DefaultSettingCreator;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.listener.RegisterMarkBrowseActionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.listener.SpineMarkBrowseActionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.nombre.DumpNombreMainPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.registermark.RegisterMarkMainPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.registermark.RegisterMarkTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.spinemark.SpineMarkMainPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.spinemark.SpineMarkTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.AbstractMarkSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.MarkSelectionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.other.OtherAccessoryAddButtonListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.other.OtherAccessoryChangeButtonListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.other.OtherAccessoryDeleteButtonListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.registermark.RegisterMarkDivideButtonListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.registermark.RegisterMarkMergeButtonListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.spinemark.SpineMarkAddButtonListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.spinemark.SpineMarkDeleteButtonListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.SubDialogManager;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;

/**
 * 折りパーツManagerクラス.
 *
 */
public class FoldAccessoryManager extends AbstractMarkSettingManager {

    /**
     * Foreground that resetDiffState() restores on each control that setAccessoryInfoList() or
     * setDumpNombreParam() can turn red; setAccessoryInfo() alone never restores it.
     */
    private final Color COLOR_NORMAL = Color.BLACK;
    /**
     * Foreground that marks a control whose value on the super-selected fold differs from at least
     * one other selected fold; it stays until the next resetDiffState() call, which only
     * setAccessoryInfoList() makes.
     */
    private final Color COLOR_DIFF = Color.RED;

    /** ダイアログ管理 */
    private SubDialogManager mDlgManager;

   /* 折りパーツ設定選択保持 */
    private KeepFoldSelectForAccessorySetting mKeepFoldSelect = null;

    /** WorlArea保持 */
    private WorkAreaPanel	mWorkAreaPanel = null;

    /**
     * コンストラクタ
     * 
     * @param simpleSettingPanel 設定パネルオブジェクト
     */
    public FoldAccessoryManager(SimpleSettingPanel simpleSettingPanel) {
        // The model is created here, which is what lets getModel() cast getSettingModel() to
        // FoldAccessoryModel. The panel passed in must be a FoldAccessoryPanel, because
        // installActionListeners() and nearly every other method cast it.
        super(simpleSettingPanel, new FoldAccessoryModel());
        // Listeners are installed once, from the constructor, so each button and table gets
        // exactly one listener of each kind for the life of this manager.
        this.installActionListeners();
    }

    /**
     * ActionListenerを登録します。
     */
    protected void installActionListeners() {
        // Every listener below gets the one SubDialogManager returned by getDlgManager(), which is
        // created lazily on this first call, so all sections open their sub dialogs through the
        // same manager.
        FoldAccessoryPanel panel = (FoldAccessoryPanel) getSimpleSettingPanel();
        SubDialogManager dlgMgr = getDlgManager();

        /* レジスターマーク */
        /* [参照]ボタン */
        RegisterMarkBrowseActionListener btnBrowseListener = new RegisterMarkBrowseActionListener(panel.getPnlRegisterMark().getTable(), panel.getPnlRegisterMark().getTableModel(), getModel());
        panel.getPnlRegisterMark().getBtnBrowse().addActionListener(btnBrowseListener);
        btnBrowseListener.setManager(dlgMgr);
        /* [マーク分割]ボタン */
        RegisterMarkDivideButtonListener btnDivideListener = new RegisterMarkDivideButtonListener(panel.getPnlRegisterMark().getTable(), Mark.TYPE.REGISTER_MARK, getModel());
        panel.getPnlRegisterMark().getBtnDivide().addActionListener(btnDivideListener);
        btnDivideListener.setManager(dlgMgr);
        btnDivideListener.setMarkSettingManager(this);
        /* [マーク統合]ボタン */
        RegisterMarkMergeButtonListener btnMergeListener = new RegisterMarkMergeButtonListener(panel.getPnlRegisterMark().getTable(), Mark.TYPE.REGISTER_MARK, getModel());
        panel.getPnlRegisterMark().getBtnMerge().addActionListener(btnMergeListener);
        btnMergeListener.setMarkSettingManager(this);
        /* テーブルの行選択状態が変化すると･･･ */
        MarkSelectionListener selectListener = new MarkSelectionListener(
                                                    panel.getPnlRegisterMark().getTable(),
                                                    Mark.TYPE.REGISTER_MARK,
                                                    getModel(),
                                                    (getMode() == ImpSettingEditDlg.MODE.EDIT));
        // The last constructor argument above is evaluated once at build time, so each selection
        // listener keeps the mode in force when this constructor ran; a later setMode() call does
        // not reach it.
        panel.getPnlRegisterMark().getTable().getSelectionModel().addListSelectionListener(selectListener);
        // The same listener also observes focus, so it is notified both when rows change and when
        // the table gains or loses focus.
        panel.getPnlRegisterMark().getTable().addFocusListener(selectListener);
        selectListener.setManager(dlgMgr);

        /* 丁合い・綴じ位置 */
        /* [参照]ボタン */
        SpineMarkBrowseActionListener spineBtnBrowseListener = new SpineMarkBrowseActionListener(panel.getPnlCollationAndClosed().getTable(), panel.getPnlCollationAndClosed().getTableModel(), getModel());
        panel.getPnlCollationAndClosed().getBtnBrowse().addActionListener(spineBtnBrowseListener);
        spineBtnBrowseListener.setManager(dlgMgr);
        /* [追加]ボタン */
        SpineMarkAddButtonListener spineBtnAddListener = new SpineMarkAddButtonListener(panel.getPnlCollationAndClosed().getTable(), Mark.TYPE.SPINE_MARK, getModel());
        panel.getPnlCollationAndClosed().getBtnAdd().addActionListener(spineBtnAddListener);
        spineBtnAddListener.setManager(dlgMgr);
        /* [削除]ボタン */
        SpineMarkDeleteButtonListener spineBtnDeleteListener = new SpineMarkDeleteButtonListener(panel.getPnlCollationAndClosed().getTable(), Mark.TYPE.SPINE_MARK, getModel());
        panel.getPnlCollationAndClosed().getBtnDelete().addActionListener(spineBtnDeleteListener);
        spineBtnDeleteListener.setMarkSettingManager(this);
        /* テーブルの行選択状態が変化すると･･･ */
        MarkSelectionListener spineSelectListener = new MarkSelectionListener(
                                                         panel.getPnlCollationAndClosed().getTable(),
                                                         Mark.TYPE.SPINE_MARK,
                                                         getModel(),
                                                         (getMode() == ImpSettingEditDlg.MODE.EDIT));
        // As with register marks, this listener's edit flag is fixed from getMode() at
        // construction.
        panel.getPnlCollationAndClosed().getTable().getSelectionModel().addListSelectionListener(spineSelectListener);
        panel.getPnlCollationAndClosed().getTable().addFocusListener(spineSelectListener);
        spineSelectListener.setManager(dlgMgr);

        /* 情報パーツ */
        /* [追加]ボタン */
        OtherAccessoryAddButtonListener infoBtnAddListener = new OtherAccessoryAddButtonListener(panel.getPnlInformation().getAccessoryList(), Mark.TYPE.INFORMATION, getModel());
        panel.getPnlInformation().getBtnAdd().addActionListener(infoBtnAddListener);
        infoBtnAddListener.setManager(dlgMgr);
        /* [編集]ボタン */
        OtherAccessoryChangeButtonListener infoBtnEditListener = new OtherAccessoryChangeButtonListener(panel.getPnlInformation().getAccessoryList(), Mark.TYPE.INFORMATION, getModel());
        panel.getPnlInformation().getBtnEdit().addActionListener(infoBtnEditListener);
        infoBtnEditListener.setManager(dlgMgr);
        /* [削除]ボタン */
        OtherAccessoryDeleteButtonListener infoBtnDeleteListener = new OtherAccessoryDeleteButtonListener(panel.getPnlInformation().getAccessoryList(), Mark.TYPE.INFORMATION, getModel());
        panel.getPnlInformation().getBtnDelete().addActionListener(infoBtnDeleteListener);
        infoBtnDeleteListener.setMarkSettingManager(this);
        /* テーブルの行選択状態が変化すると･･･ */
        MarkSelectionListener infoSelectListener = new MarkSelectionListener(
                                                        panel.getPnlInformation().getAccessoryList(),
                                                        Mark.TYPE.INFORMATION,
                                                        getModel(),
                                                        (getMode() == ImpSettingEditDlg.MODE.EDIT));
        // JList selection listeners are added on the list itself, not on a selection model as for
        // the tables above.
        panel.getPnlInformation().getAccessoryList().addListSelectionListener(infoSelectListener);
        panel.getPnlInformation().getAccessoryList().addFocusListener(infoSelectListener);
        infoSelectListener.setManager(dlgMgr);

        /* その他パーツ */
        /* [追加]ボタン */
        OtherAccessoryAddButtonListener otherBtnAddListener = new OtherAccessoryAddButtonListener(panel.getPnlOtherAccessory().getAccessoryList(), Mark.TYPE.ACCESSORY, getModel());
        panel.getPnlOtherAccessory().getBtnAdd().addActionListener(otherBtnAddListener);
        otherBtnAddListener.setManager(dlgMgr);
        /* [編集]ボタン */
        OtherAccessoryChangeButtonListener otherBtnEditListener = new OtherAccessoryChangeButtonListener(panel.getPnlOtherAccessory().getAccessoryList(), Mark.TYPE.ACCESSORY, getModel());
        panel.getPnlOtherAccessory().getBtnEdit().addActionListener(otherBtnEditListener);
        otherBtnEditListener.setManager(dlgMgr);
        /* [削除]ボタン */
        OtherAccessoryDeleteButtonListener otherBtnDeleteListener = new OtherAccessoryDeleteButtonListener(panel.getPnlOtherAccessory().getAccessoryList(), Mark.TYPE.ACCESSORY, getModel());
        panel.getPnlOtherAccessory().getBtnDelete().addActionListener(otherBtnDeleteListener);
        otherBtnDeleteListener.setMarkSettingManager(this);
        /* テーブルの行選択状態が変化すると･･･ */
        MarkSelectionListener otherSelectListener = new MarkSelectionListener(
                                                         panel.getPnlOtherAccessory().getAccessoryList(),
                                                         Mark.TYPE.ACCESSORY,
                                                         getModel(),
                                                         (getMode() == ImpSettingEditDlg.MODE.EDIT));
        panel.getPnlOtherAccessory().getAccessoryList().addListSelectionListener(otherSelectListener);
        panel.getPnlOtherAccessory().getAccessoryList().addFocusListener(otherSelectListener);
        otherSelectListener.setManager(dlgMgr);

        /* バーコード */
        /* [追加]ボタン */
        OtherAccessoryAddButtonListener barcodeBtnAddListener = new OtherAccessoryAddButtonListener(panel.getPnlBarcode().getAccessoryList(), Mark.TYPE.BARCODE, getModel());
        panel.getPnlBarcode().getBtnAdd().addActionListener(barcodeBtnAddListener);
        barcodeBtnAddListener.setManager(dlgMgr);
        /* [編集]ボタン */
        OtherAccessoryChangeButtonListener barcodeBtnEditListener = new OtherAccessoryChangeButtonListener(panel.getPnlBarcode().getAccessoryList(), Mark.TYPE.BARCODE, getModel());
        panel.getPnlBarcode().getBtnEdit().addActionListener(barcodeBtnEditListener);
        barcodeBtnEditListener.setManager(dlgMgr);
        /* [削除]ボタン */
        OtherAccessoryDeleteButtonListener barcodeBtnDeleteListener = new OtherAccessoryDeleteButtonListener(panel.getPnlBarcode().getAccessoryList(), Mark.TYPE.BARCODE, getModel());
        panel.getPnlBarcode().getBtnDelete().addActionListener(barcodeBtnDeleteListener);
        barcodeBtnDeleteListener.setMarkSettingManager(this);
        /* テーブルの行選択状態が変化すると･･･ */
        MarkSelectionListener barcodeSelectListener = new MarkSelectionListener(
                                                           panel.getPnlBarcode().getAccessoryList(),
                                                           Mark.TYPE.BARCODE,
                                                           getModel(),
                                                           (getMode() == ImpSettingEditDlg.MODE.EDIT));
        panel.getPnlBarcode().getAccessoryList().addListSelectionListener(barcodeSelectListener);
        panel.getPnlBarcode().getAccessoryList().addFocusListener(barcodeSelectListener);
        barcodeSelectListener.setManager(dlgMgr);

        /* TableListener */
        /* レジスターマーク:[参照]ボタン有効・無効制御 */
        panel.getPnlRegisterMark().getTable().getSelectionModel().addListSelectionListener(
            new ListSelectionListener(){
                // Browse is enabled only for exactly one selected row on an enabled panel; for
                // example, selecting two rows disables it. Divide and merge are then recomputed
                // from the new selection through updateEnableEditButtons().
                public void valueChanged(ListSelectionEvent e) {
                    RegisterMarkMainPanel pnlMain = ((FoldAccessoryPanel) getSimpleSettingPanel()).getPnlRegisterMark();
                    pnlMain.getBtnBrowse().setEnabled(pnlMain.getTable().getSelectedRowCount() == 1 && getSimpleSettingPanel().isEnabled());
                    updateEnableEditButtons();
                }
            }
        );
    
        /* 丁合い・綴じ位置:[参照]ボタン有効・無効制御 */
        panel.getPnlCollationAndClosed().getTable().getSelectionModel().addListSelectionListener(
            new ListSelectionListener(){
                // For the collation table, browse needs exactly one selected row, while add and
                // delete follow only the panel's enabled state, whatever the selection.
                public void valueChanged(ListSelectionEvent e) {
                	SpineMarkMainPanel pnlMain = ((FoldAccessoryPanel) getSimpleSettingPanel()).getPnlCollationAndClosed();
                    pnlMain.getBtnBrowse().setEnabled(pnlMain.getTable().getSelectedRowCount() == 1 && getSimpleSettingPanel().isEnabled());
                    pnlMain.getBtnAdd().setEnabled(getSimpleSettingPanel().isEnabled());
                    pnlMain.getBtnDelete().setEnabled(getSimpleSettingPanel().isEnabled());
                }
            }
        );

        /* StateChangeListener */
        /* すべてにトンボを適用CheckBox */
        panel.getChkApplyAll().addItemListener(
            new ItemListener(){
                // Toggling apply-all reruns updateControlState(), which turns the box back off
                // whenever isEdited() reports an edited mark row, then recomputes section
                // editability.
                public void itemStateChanged(ItemEvent e) {
                    updateControlState();
                }
            }
        );
        
        /* レジスターマークCheckBox */
        panel.getChkRegisterMark().addItemListener(
            new ItemListener(){
                // Each section checkbox only recomputes editability through
                // updatePanelControlState() and leaves the apply-all box alone.
                public void itemStateChanged(ItemEvent e) {
                	updatePanelControlState();
                }
            }
        );

        /* 丁合い・綴じ位置CheckBox */
        panel.getChkCollationAndClosed().addItemListener(
            new ItemListener(){
                public void itemStateChanged(ItemEvent e) {
                    updatePanelControlState();
                }
            }
        );
        
        /* ダンプヌンボCheckBox */
        panel.getChkDumpNombre().addItemListener(
            new ItemListener(){
                public void itemStateChanged(ItemEvent e) {
                    updatePanelControlState();
                }
            }
        );
    }

    /**
     * 編集ボタンの有効化制御を行う。
     */
    public void updateEnableEditButtons() {
        // Both buttons also need the whole settings panel enabled. With exactly one selected row,
        // exactly one of the two checks returns true; with zero or several rows both return false,
        // so both buttons go off.
        RegisterMarkMainPanel pnlMain = ((FoldAccessoryPanel) getSimpleSettingPanel()).getPnlRegisterMark();
        pnlMain.getBtnDivide().setEnabled(getSimpleSettingPanel().isEnabled() && isEnabledRegisterMarkDivideBotton());
        pnlMain.getBtnMerge().setEnabled(getSimpleSettingPanel().isEnabled() && isEnabledRegisterMarkMergeBotton());
    }

    /**
     * (レジスタマーク)「マーク分割」ボタンを有効化するかどうかを判定する。
     * 
     * @return true・・・有効
     *         false・・・無効
     */
    public boolean isEnabledRegisterMarkDivideBotton() {
        // Counts the rows that share the selected row's mark type value, where a count of two
        // means that type is already split. For example, rows [corner, corner, spread] with a
        // corner row selected give 2, so divide is off, while selecting spread gives 1 and divide
        // is on. Only a count of exactly 2 blocks divide, so 3 or more still enables it.
        DefaultButtonEventJXTableEx mTable = ((FoldAccessoryPanel) getSimpleSettingPanel()).getPnlRegisterMark().getTable();
        // Zero or several selected rows disable divide before any counting.
        if (mTable.getSelectedRowCount() != 1) {  // 選択中のマークが０もしくは複数 
            return false;
        }
        
        int int_Pos = mTable.getSelectedRow();
        // A null row info skips the count and leaves divide enabled.
        RegisterMarkDetailInfo select_Info = ((RegisterMarkTableModel) mTable.getModel()).getRegisterMarkInfo(int_Pos);
        
        if(select_Info != null) {
            int mMarkCnt = 0;
            List<RegisterMarkDetailInfo> list = ((RegisterMarkTableModel) mTable.getModel()).getRegisterMarkInfo();
            for (RegisterMarkDetailInfo info : list) {
                // The type values are compared with equals(), so every row must have a mark type
                // whose value is non-null, since equals() is called on it.
                if (info.getMarkType().getValue().equals(select_Info.getMarkType().getValue())) {
                    mMarkCnt++;
                }
            }
            if(mMarkCnt == 2) {  // 既に分割済み 
                return false;
            }
        }
        return true;
    }

    /**
     * (レジスタマーク)「マーク統合」ボタンを有効化するかどうかを判定する。
     * 
     * @return true・・・有効
     *         false・・・無効
     */
    public boolean isEnabledRegisterMarkMergeBotton() {
        // Mirror of the divide check: merge is enabled only when exactly two rows carry the
        // selected row's mark type value. A null row info, or any other count such as 1 or 3,
        // disables it.
        DefaultButtonEventJXTableEx mTable = ((FoldAccessoryPanel) getSimpleSettingPanel()).getPnlRegisterMark().getTable();
        if (mTable.getSelectedRowCount() != 1) {  // 選択中のマークが０もしくは複数 
            return false;
        }
        int int_Pos = mTable.getSelectedRow();
        RegisterMarkDetailInfo select_Info = ((RegisterMarkTableModel) mTable.getModel()).getRegisterMarkInfo(int_Pos);
        // With one row selected, a null info here leaves merge disabled, the opposite of divide's
        // result for the same case.
        if(select_Info != null) {
            int mMarkCnt = 0;
            List<RegisterMarkDetailInfo> list = ((RegisterMarkTableModel) mTable.getModel()).getRegisterMarkInfo();
            for (RegisterMarkDetailInfo info : list) {
                if (info.getMarkType().getValue().equals(select_Info.getMarkType().getValue())) {
                    mMarkCnt++;
                }
            }
            if(mMarkCnt == 2) {  //２つあるものは統合可能 
                return true;
            }
        }
        return false;
    }
    
    /**
     * FoldAccessoryManagerモデルを取得
     * 
     * @return foldAccessoryManagerModel FoldAccessoryManagerモデル
     */
    public FoldAccessoryModel getModel() {
        // The cast holds because the constructor hands a new FoldAccessoryModel to the superclass.
        return (FoldAccessoryModel) getSettingModel();
    }

    /*
     * 画面（ダイアログ）のタイトル名を取得します。
     * 
     *  (non-Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractSettingManager#getName()
     */
    public String getName() {
        // The dialog title comes from the imposition resource bundle under the FoldAccessory word
        // key.
        return getLangResource().getProperty("word.FoldAccessory");
    }

    /*
     * 設定値変更時のデータ反映機能
     * 
     *  (non-Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractSettingManager#setParam()
     */
    public void setParam() {
        // Both calls work on the DefaultUISettingData from getDefaultData(), and
        // setDefaultUISetting() calls controlDefaultData() once more itself. Together they
        // overwrite the signature's common accessory info with a clone of the defaults for the
        // binding type, copy the defaults into every fold info, and turn apply-all on.
        controlDefaultData(getDefaultData());
        setDefaultUISetting(getDefaultData());
        
        // The model's setting flag is raised by updateParam() just before it calls here. In that
        // case apply-all is turned back off, and fold positions whose strip-mark list is empty get
        // the common accessories placed again.
        if (getModel().isSetting()) {
            // EQParamsSignatureのコモンパーツの最新情報に更新
            this.setIsUpdateAll(false);
            // With no common accessory info there is nothing to place, and the empty-fold pass is
            // skipped entirely.
            AccessoryInfo info = getModel().getSignatureData().getCommonAcessoryInfo();
            if (info != null) {
                EQParamsSignature newEQParam = getModel().getSignatureData().getEQParamsSignature();
                EQParamsSignature param = null;
                // Each sheet of the signature is handled on its own, and the fold list is rebuilt
                // per sheet, so each replaceAccessory() call covers only that sheet's empty folds.
                for (EQParamsSheet prSheet : newEQParam.getEQParamsSheetList()) {
                    List<RefFold> foldList = new ArrayList<RefFold>();
                    // A sheet with no fold position list contributes no folds and issues no
                    // replacement.
                    List<FoldPositionList> posList = prSheet.getFoldPositionListAry();
                    if (posList != null) {
                        for (FoldPositionList pos : posList) {
                            // Only folds carrying no strip mark at all are refilled; a fold with
                            // any strip mark keeps what it has.
                            if (prSheet.getFoldDSStripMarkList(pos.getSheetSettingIndex()).getList().isEmpty()) {
                                // The imposition document is rebuilt for each empty fold position
                                // inside this loop, not once per sheet.
                                ImpositionDocument doc = getModel().getEQImpositionService().impositionDocument(getModel().getSignatureData(), true);
                                // Objects are looked up on layer 4 of front surface 0 of the
                                // document, the same list the preview branch below uses as its
                                // default selection.
                                if (doc != null && doc.getFrontSurface(0) != null && doc.getFrontSurface(0).getLayerObject(4) != null) {
                                    List<IFWObject> mapped = doc.getFrontSurface(0).getLayerObject(4);
                                    if(mapped != null && !mapped.isEmpty()) {
                                        for (IFWObject obj : mapped) {
                                            // Only the first RefFold whose sheet setting number
                                            // equals the position's index is taken, and the break
                                            // stops the search for this position there.
                                            if ((obj instanceof RefFold) && (((RefFold) obj).getMSheetSettingNo() == pos.getSheetSettingIndex())) {
                                                foldList.add((RefFold) obj);
                                                break;
                                            }
                                        }
                                    }                                
                                }
                            }
                        }
                    }
                    // A replacement is sent only when at least one empty fold was matched to a
                    // RefFold; the common info becomes the fold accessory info.
                    if (!foldList.isEmpty()) {
                        MarkSettingData setting = new MarkSettingData();
                        setting.setFoldAccessoryInfo(info);
                        // The finished-area, paper and plate add flags are all turned off for this
                        // replacement, as updateStripMark() also does for its apply-all
                        // replacement.
                        setting.setAddFinishedAreaMark(false);
                        setting.setAddPaperMark(false);
                        setting.setAddPlateMark(false);
                        EQImpositionService impService = getModel().getEQImpositionService(); 
                        int signatureId = getModel().getSignatureData().getSignatureID();
                        // The signature ID is read from the model's signature data, and the
                        // matched RefFolds are passed as the fold list.
                        impService.getAccessoryCommand().replaceAccessory(signatureId, setting, foldList);
                    }
                }
            }
        }

        // isPrintSet() falls back to true when print data is missing. When printing is set, the
        // panel shows the common info if no fold is selected, and the selected folds otherwise.
        if (isPrintSet()) {
            // A null or empty selection means nothing is picked in the layout, so the common info
            // is shown on its own with no red flags.
            if (getModel().getMSelectFolds() == null || getModel().getMSelectFolds().isEmpty()) {
                AccessoryInfo info = getModel().getSignatureData().getCommonAcessoryInfo();
                if(info != null) {
                    setAccessoryInfo(info);
                }
            } else {
                // With a selection, setParam(List) decides between a single fold and a super
                // selection compared against the other folds.
                setParam(getModel().getMSelectFolds());
            }
         } else {
             // In preview, apply-all is forced on before anything is shown, which unlocks the
             // section controls in updatePanelControlState().
             setIsUpdateAll(true);
            
             if (getModel().isSetting()) {
                 // After an update with no selection, the selection becomes the whole layer 4 list
                 // of the first front surface. If the document or that layer is missing, the
                 // selection stays empty and setParam(List) returns at once.
                 if (getModel().getMSelectFolds() == null || getModel().getMSelectFolds().size() <= 0) {
                     // Building the document here uses the same service call as the empty-fold
                     // pass above.
                     ImpositionDocument impDoc = getModel().getEQImpositionService().impositionDocument(getModel().getSignatureData(), true);
                     if (impDoc != null && impDoc.getFrontSurface(0) != null &&
                             impDoc.getFrontSurface(0).getLayerObject(4) != null) {
                         // The document's layer list itself is handed to the model as the selected
                         // folds.
                         getModel().setMSelectFolds(impDoc.getFrontSurface(0).getLayerObject(4));
                     }
                 }
            
                 // This call may receive a list whose first element is not a RefFold, in which
                 // case setParam(List) returns without changing the panel.
                 setParam(getModel().getMSelectFolds());
             } else {
                 // In preview outside an update, the common info is shown as it stands.
                 AccessoryInfo info = getModel().getSignatureData().getCommonAcessoryInfo();
                 if(info != null) {
                     setAccessoryInfo(info);
                 }
             }
        }
        // Divide and merge buttons are recomputed last, after every table has been refilled, so
        // they reflect the rows just loaded.
        updateEnableEditButtons();
    }

    /**
     * 折りパーツ情報画面に設定する
     * 
     * @param accessoryInfo　折りパーツ情報
     */
    public void setAccessoryInfo(AccessoryInfo accessoryInfo) {
        // Shows one accessory info as it is: each section's checkbox comes from isSet() and its
        // table or list is refilled. Unlike setAccessoryInfoList(), it clears no red foreground,
        // and it passes no other folds, so the tables are marked as not multi-selected.
        if (accessoryInfo == null) {
            return;
        }
        // Each section getter of the info must return non-null, because isSet() is called on it
        // before the null-tolerant helpers run.
        FoldAccessoryPanel panel = (FoldAccessoryPanel) getSimpleSettingPanel();
        
        /* レジスターマーク */
        panel.getChkRegisterMark().setSelected(accessoryInfo.getRegisterMarkSetting().isSet());
        
        // A null fold list makes the helper build no sub lists and clear the multi-selected flag
        // on the table model.
        setRegisterMarkParam(accessoryInfo.getRegisterMarkSetting(), panel.getPnlRegisterMark().getTableModel(), null);

        /* 丁合い・綴じ位置 */
        panel.getChkCollationAndClosed().setSelected(accessoryInfo.getSpineMarkSetting().isSet());
        // Spine rows are clones of the setting's marks, unlike register rows, which are the
        // setting's own objects.
        setSpineMarkParam(accessoryInfo.getSpineMarkSetting(), panel.getPnlCollationAndClosed().getTableModel(), null);

        /* ダンプヌンボ */
        panel.getChkDumpNombre().setSelected(accessoryInfo.getFolioMarkSetting().isSet());
        // The basic settings supply the stitch type that places the gutter in the folio preview.
        setDumpNombreParam(accessoryInfo.getFolioMarkSetting(), panel.getPnlDumpNombre(), getModel().getEQImpositionService().getBasicSetting(), null);

        /* 情報パーツ */
        panel.getPnlInformation().getChkTitle().setSelected(accessoryInfo.getInformationSetting().isSet());
        // The list is cleared before refilling so repeated calls do not pile up entries; a null
        // settings list leaves it empty.
        panel.getPnlInformation().getDefaultListModel().removeAllElements();
        // Entries go in the settings list's order, and that order is read back by
        // updateAccessoryInfo().
        if (accessoryInfo.getInformationSetting().getAccessorySettingList() != null) {
            for (OtherAccessoryDetailInfo info : accessoryInfo.getInformationSetting().getAccessorySettingList()) {
                panel.getPnlInformation().getDefaultListModel().addElement(info);
            }
        }

        /* その他パーツ */
        panel.getPnlOtherAccessory().getChkTitle().setSelected(accessoryInfo.getOtherAccessorySetting().isSet());
        panel.getPnlOtherAccessory().getDefaultListModel().removeAllElements();
        if (accessoryInfo.getOtherAccessorySetting().getAccessorySettingList() != null) {
            for (OtherAccessoryDetailInfo info : accessoryInfo.getOtherAccessorySetting().getAccessorySettingList()) {
                panel.getPnlOtherAccessory().getDefaultListModel().addElement(info);
            }
        }

        /* バーコード */
        if (isVisibleControl("Barcode")) {
            panel.getPnlBarcode().getChkTitle().setSelected(accessoryInfo.getBarCodeSetting().isSet());
            panel.getPnlBarcode().getDefaultListModel().removeAllElements();
            if (accessoryInfo.getBarCodeSetting().getAccessorySettingList() != null) {
                for (OtherAccessoryDetailInfo info : accessoryInfo.getBarCodeSetting().getAccessorySettingList()) {
                    panel.getPnlBarcode().getDefaultListModel().addElement(info);
                }
            }
        }
    }

    /**
     * Once a work area is set, every updateParam() records that work area's fold selection so that
     * postProcessingUpdatePram() can restore it.
     */
    public void setWorkAreaPanel(WorkAreaPanel panel) {
    	mWorkAreaPanel = panel;
    }
    
    /**
     * Has an effect only after updateParam() has run with a work area set, since only that call
     * creates the snapshot; otherwise it does nothing.
     */
    public void postProcessingUpdatePram() {
    	if (mKeepFoldSelect != null) {
    		mKeepFoldSelect.reselect();
    	}
    }

    /*
     * ダイアログ上の入力値をデータに反映させ、更新を行う
     *  
     *  (non-Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractSettingManager#updateParam()
     */
    public void updateParam() {
    	// A fresh snapshot replaces the previous one on each call, and it is taken before any data
    	// is written, so it records the selection as it was before the update.
    	if (mWorkAreaPanel != null) {
        	// The snapshot object must be initialised with the work area before
        	// postProcessingUpdatePram() can reselect from it.
        	mKeepFoldSelect = new KeepFoldSelectForAccessorySetting();
        	mKeepFoldSelect.init(mWorkAreaPanel);
    	}
    	
        /* 印刷用ストリップマークの設定状態を反映させる */
        updateStripMark();
        
        // Strip marks are written to the service first. Then, only with apply-all checked, the
        // panel values are also copied into the common accessory info.
        if (isUpdateAll()) {
            AccessoryInfo info = getModel().getSignatureData().getCommonAcessoryInfo();
            if (info != null) {
                // A missing common info is skipped, so apply-all with no common info writes strip
                // marks only.
                updateAccessoryInfo(info);
            }
        }

        /* ダイアログ上の各パーツ設定値を反映させる */
        getModel().setSetting(true); 
        // Because setSetting(true) runs just before, setParam() sees an update in progress and
        // takes its empty-fold refill and layer-4 selection paths.
        if (getModel().isSetting() || ( !isPrintSet())) {
            // The reload starts by overwriting the common and fold infos from the defaults, as
            // described in setParam().
            setParam();
        }        
    }

    /**
     * ダイアログ上の各パーツ設定値を取得
     * 
     * @param accessoryInfo　折りパーツ情報
     */
    public void updateAccessoryInfo(AccessoryInfo accessoryInfo) {
        // Writes the panel into the given info section by section. Each list section is replaced
        // with a new ArrayList that holds the same element objects as the panel's list model, in
        // display order.
        if (accessoryInfo == null) {
            return;
        }
        FoldAccessoryPanel panel = (FoldAccessoryPanel) getSimpleSettingPanel();
        
        /* すべてにトンボを適用 */
        accessoryInfo.setIsAllFold(panel.getChkApplyAll().isSelected());
        
        /* レジスターマーク */
        accessoryInfo.getRegisterMarkSetting().setIsSet(panel.getChkRegisterMark().isSelected());
        // Register rows go through updateRegisterMarkParam(), which can show a confirmation dialog
        // when a mark's file was changed.
        updateRegisterMarkParam(accessoryInfo.getRegisterMarkSetting(), panel.getPnlRegisterMark().getTableModel());

        /* 丁合い・綴じ位置 */
        accessoryInfo.getSpineMarkSetting().setIsSet(panel.getChkCollationAndClosed().isSelected());
        // Spine rows follow the same rules as register rows, through their own helper.
        updateSpineMarkParam(accessoryInfo.getSpineMarkSetting(), panel.getPnlCollationAndClosed().getTableModel());

        /* ダンプヌンボ */
        accessoryInfo.getFolioMarkSetting().setIsSet(panel.getChkDumpNombre().isSelected());
        // Folio values are parsed from the panel controls; an unparsable rotate or font size
        // throws out of this method before the list sections below are written.
        updateDumpNombreParam(accessoryInfo.getFolioMarkSetting(), panel.getPnlDumpNombre());

        /* 情報パーツ */
        accessoryInfo.getInformationSetting().setIsSet(panel.getPnlInformation().getChkTitle().isSelected());
        // The list is rebuilt from index 0 up to getSize(), so an empty panel list stores an empty
        // list rather than null.
        List<OtherAccessoryDetailInfo> infoList = new ArrayList<OtherAccessoryDetailInfo>();
        for (int i = 0; i < panel.getPnlInformation().getDefaultListModel().getSize(); i++) {
            OtherAccessoryDetailInfo info = (OtherAccessoryDetailInfo) panel.getPnlInformation().getDefaultListModel().getElementAt(i);
            infoList.add(info);
        }
        // The new list replaces the old one, so entries removed in the panel disappear from the
        // setting.
        accessoryInfo.getInformationSetting().setAccessorySettingList(infoList);

        /* その他パーツ */
        accessoryInfo.getOtherAccessorySetting().setIsSet(panel.getPnlOtherAccessory().getChkTitle().isSelected());
        List<OtherAccessoryDetailInfo> otherList = new ArrayList<OtherAccessoryDetailInfo>();
        for (int i = 0; i < panel.getPnlOtherAccessory().getDefaultListModel().getSize(); i++) {
            OtherAccessoryDetailInfo info = (OtherAccessoryDetailInfo) panel.getPnlOtherAccessory().getDefaultListModel().getElementAt(i);
            otherList.add(info);
        }
        accessoryInfo.getOtherAccessorySetting().setAccessorySettingList(otherList);

        /* バーコード */
        accessoryInfo.getBarCodeSetting().setIsSet(panel.getPnlBarcode().getChkTitle().isSelected());
        // Barcodes are written even when the Barcode control is hidden, unlike setAccessoryInfo(),
        // which then skips loading them.
        List<OtherAccessoryDetailInfo> barcodeList = new ArrayList<OtherAccessoryDetailInfo>();
        for (int i = 0; i < panel.getPnlBarcode().getDefaultListModel().getSize(); i++) {
            OtherAccessoryDetailInfo info = (OtherAccessoryDetailInfo) panel.getPnlBarcode().getDefaultListModel().getElementAt(i);
            barcodeList.add(info);
        }
        accessoryInfo.getBarCodeSetting().setAccessorySettingList(barcodeList);
    }

    /**
     * レジスターマーク情報を画面に反映させる。
     * 
     * @param setting　レジスターマーク設定
     * @param tableModel レジスターマークテーブルモデル
     * @param accessoryInfo_List 折りパーツ情報リスト
     */
    private void setRegisterMarkParam(RegisterMarkSetting setting, RegisterMarkTableModel tableModel, List<AccessoryInfo> accessoryInfo_List) {
        // Builds the table rows type by type in a fixed order: corner, fold center, page center,
        // spread, face spread, cross. For each type, the setting's own marks come first, followed
        // by the other folds' marks of that type. For example, if the setting has corner A and a
        // fold has corners A and B, the rows are A, whose sub list is [the fold's A], then B. If
        // two folds both carry corner B, B is appended twice.
        if (setting == null || tableModel == null) {
            return;
        }

        // infoList becomes the visible rows. subList holds, for each of the setting's own marks,
        // the other folds' marks with the same file name.
        List<RegisterMarkDetailInfo> infoList = new ArrayList<RegisterMarkDetailInfo>();
        List<List<RegisterMarkDetailInfo>> subList = new ArrayList<List<RegisterMarkDetailInfo>>();
        // p counts the setting's own marks across all types, and each sub list is inserted at
        // index p; sub lists are built only when other folds are given.
        int p = 0;

        /* 四隅トンボ */
        List<RegisterMarkDetailInfo> infoCornerList = setting.getRegisterMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.REG_CORNER);
        // Rows appended from other folds get no sub list entry; only the setting's own marks do.
        for (RegisterMarkDetailInfo info : infoCornerList) {
            // The helper returns the same object after setting its file path, so the rows are the
            // setting's own objects rather than copies.
            RegisterMarkDetailInfo setInfo = this.getRegisterMarkDetailInfo(info);
            infoList.add(setInfo);
            List<RegisterMarkDetailInfo> list = new ArrayList<RegisterMarkDetailInfo>();
            if (accessoryInfo_List != null) {
                for (AccessoryInfo accessoryInfo : accessoryInfo_List) {
                    if (accessoryInfo != null && accessoryInfo.getRegisterMarkSetting() != null) {
                    	List<RegisterMarkDetailInfo> info_List = accessoryInfo.getRegisterMarkSetting().getRegisterMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.REG_CORNER);
                    	for (RegisterMarkDetailInfo subInfo : info_List) {
	                        // Matching is by exact file name, so info.getFileName() must be
	                        // non-null for each of the setting's marks.
	                        if (info.getFileName().equals(subInfo.getFileName())) {
	                        	RegisterMarkDetailInfo setSubInfo = this.getRegisterMarkDetailInfo(subInfo);
	                            list.add(setSubInfo);
	                        }
                    	}
                    }
                }
                // Inserting at p is the same as appending, because exactly p sub lists have been
                // added before this one.
                subList.add(p, list);
            }
            // p advances even when no other folds are given, which keeps it equal to the number of
            // the setting's own marks seen so far.
            p++;
        }
        // Marks of this type from the other folds are appended after the super selection's rows.
        // mIsFile1 is cleared for each mark, so every mark whose file name is not among the super
        // selection's rows is appended.
        if (accessoryInfo_List != null) {
	        for (AccessoryInfo accessoryInfo : accessoryInfo_List) {
	            if (accessoryInfo != null && accessoryInfo.getRegisterMarkSetting() != null) {
	            	List<RegisterMarkDetailInfo> info_List = accessoryInfo.getRegisterMarkSetting().getRegisterMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.REG_CORNER);
	            	for (RegisterMarkDetailInfo info : info_List) {
	            		boolean mIsFile1 = false;
		            	for (RegisterMarkDetailInfo subInfo : infoCornerList) {
		                    if (subInfo.getFileName().equals(info.getFileName())) {
		                    	mIsFile1 = true;
		                    	break;
		                    }
		            	}       	
		
		            	// The appended row goes through the same file-path helper as the setting's
		            	// own rows.
		            	if (!mIsFile1) {
		            		RegisterMarkDetailInfo setInfo = this.getRegisterMarkDetailInfo(info);
		            		infoList.add(setInfo);
		            	}
	            	}
	            }
	        }
        }
        
        /* 折り中心トンボ */
        List<RegisterMarkDetailInfo> infoFoldCenterList = setting.getRegisterMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.REG_FOLD_CENTER);
        // Fold-center marks repeat the two passes above, with their own type list both for
        // matching and for the exclusion check.
        for (RegisterMarkDetailInfo info : infoFoldCenterList) {
            RegisterMarkDetailInfo setInfo = this.getRegisterMarkDetailInfo(info);
            infoList.add(setInfo);
            List<RegisterMarkDetailInfo> list = new ArrayList<RegisterMarkDetailInfo>();
            if (accessoryInfo_List != null) {
                for (AccessoryInfo accessoryInfo : accessoryInfo_List) {
                    if (accessoryInfo != null && accessoryInfo.getRegisterMarkSetting() != null) {
                    	List<RegisterMarkDetailInfo> info_List = accessoryInfo.getRegisterMarkSetting().getRegisterMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.REG_FOLD_CENTER);
                    	for (RegisterMarkDetailInfo subInfo : info_List) {
	                        if (info.getFileName().equals(subInfo.getFileName())) {
	                            RegisterMarkDetailInfo setSubInfo = this.getRegisterMarkDetailInfo(subInfo);
	                            list.add(setSubInfo);
	                        }
                    	}
                    }
                }
                subList.add(p, list);
            }
            p++;
        }
        // The exclusion check compares only against the setting's own fold-center marks, not
        // against marks appended from other folds.
        if (accessoryInfo_List != null) {
	        for (AccessoryInfo accessoryInfo : accessoryInfo_List) {
	            if (accessoryInfo != null && accessoryInfo.getRegisterMarkSetting() != null) {
	            	List<RegisterMarkDetailInfo> info_List = accessoryInfo.getRegisterMarkSetting().getRegisterMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.REG_FOLD_CENTER);
	            	for (RegisterMarkDetailInfo info : info_List) {
	            		boolean mIsFile1 = false;
		            	for (RegisterMarkDetailInfo subInfo : infoFoldCenterList) {
		                    if (subInfo.getFileName().equals(info.getFileName())) {
		                    	mIsFile1 = true;
		                    	break;
		                    }
		            	}       	
		
		            	if (!mIsFile1) {
		            		RegisterMarkDetailInfo setInfo = this.getRegisterMarkDetailInfo(info);
		            		infoList.add(setInfo);
		            	}
	            	}
	            }
	        }
        }

        /* ページ中心トンボ */
        List<RegisterMarkDetailInfo> infoPageCenterList = setting.getRegisterMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.REG_PAGE_CENTER);
        // Page-center marks follow the same two passes, and their sub lists continue the same p
        // count.
        for (RegisterMarkDetailInfo info : infoPageCenterList) {
            RegisterMarkDetailInfo setInfo = this.getRegisterMarkDetailInfo(info);
            infoList.add(setInfo);
            List<RegisterMarkDetailInfo> list = new ArrayList<RegisterMarkDetailInfo>();
            if (accessoryInfo_List != null) {
                for (AccessoryInfo accessoryInfo : accessoryInfo_List) {
                    if (accessoryInfo != null && accessoryInfo.getRegisterMarkSetting() != null) {
                    	List<RegisterMarkDetailInfo> info_List = accessoryInfo.getRegisterMarkSetting().getRegisterMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.REG_PAGE_CENTER);
                    	for (RegisterMarkDetailInfo subInfo : info_List) {
	                        if (info.getFileName().equals(subInfo.getFileName())) {
	                            RegisterMarkDetailInfo setSubInfo = this.getRegisterMarkDetailInfo(subInfo);
	                            list.add(setSubInfo);
	                        }
                    	}
                    }
                }
                subList.add(p, list);
            }
            p++;
        }
        if (accessoryInfo_List != null) {
	        for (AccessoryInfo accessoryInfo : accessoryInfo_List) {
	            if (accessoryInfo != null && accessoryInfo.getRegisterMarkSetting() != null) {
	            	List<RegisterMarkDetailInfo> info_List = accessoryInfo.getRegisterMarkSetting().getRegisterMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.REG_PAGE_CENTER);
	            	for (RegisterMarkDetailInfo info : info_List) {
	            		boolean mIsFile1 = false;
		            	for (RegisterMarkDetailInfo subInfo : infoPageCenterList) {
		                    if (subInfo.getFileName().equals(info.getFileName())) {
		                    	mIsFile1 = true;
		                    	break;
		                    }
		            	}       	
		
		            	if (!mIsFile1) {
		            		RegisterMarkDetailInfo setInfo = this.getRegisterMarkDetailInfo(info);
		            		infoList.add(setInfo);
		            	}
	            	}
	            }
	        }
        }

        /* 見当線 */
        List<RegisterMarkDetailInfo> infoSpreadList = setting.getRegisterMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.REG_SPREAD);
        // Spread marks follow the same two passes.
        for (RegisterMarkDetailInfo info : infoSpreadList) {
            RegisterMarkDetailInfo setInfo = this.getRegisterMarkDetailInfo(info);
            infoList.add(setInfo);
            List<RegisterMarkDetailInfo> list = new ArrayList<RegisterMarkDetailInfo>();
            if (accessoryInfo_List != null) {
                for (AccessoryInfo accessoryInfo : accessoryInfo_List) {
                    if (accessoryInfo != null && accessoryInfo.getRegisterMarkSetting() != null) {
                    	List<RegisterMarkDetailInfo> info_List = accessoryInfo.getRegisterMarkSetting().getRegisterMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.REG_SPREAD);
                    	for (RegisterMarkDetailInfo subInfo : info_List) {
	                        if (info.getFileName().equals(subInfo.getFileName())) {
	                            RegisterMarkDetailInfo setSubInfo = this.getRegisterMarkDetailInfo(subInfo);
	                            list.add(setSubInfo);
	                        }
                    	}
                    }
                }
                subList.add(p, list);
            }
            p++;
        }
        if (accessoryInfo_List != null) {
	        for (AccessoryInfo accessoryInfo : accessoryInfo_List) {
	            if (accessoryInfo != null && accessoryInfo.getRegisterMarkSetting() != null) {
	            	List<RegisterMarkDetailInfo> info_List = accessoryInfo.getRegisterMarkSetting().getRegisterMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.REG_SPREAD);
	            	for (RegisterMarkDetailInfo info : info_List) {
	            		boolean mIsFile1 = false;
		            	for (RegisterMarkDetailInfo subInfo : infoSpreadList) {
		                    if (subInfo.getFileName().equals(info.getFileName())) {
		                    	mIsFile1 = true;
		                    	break;
		                    }
		            	}       	
		
		            	if (!mIsFile1) {
		            		RegisterMarkDetailInfo setInfo = this.getRegisterMarkDetailInfo(info);
		            		infoList.add(setInfo);
		            	}
	            	}
	            }
	        }
        }

        /* 両面見当線 */
        List<RegisterMarkDetailInfo> infoFaceSpreadList = setting.getRegisterMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.REG_FACE_SPREAD);
        // Face-spread marks follow the same two passes.
        for (RegisterMarkDetailInfo info : infoFaceSpreadList) {
            RegisterMarkDetailInfo setInfo = this.getRegisterMarkDetailInfo(info);
            infoList.add(setInfo);
            List<RegisterMarkDetailInfo> list = new ArrayList<RegisterMarkDetailInfo>();
            if (accessoryInfo_List != null) {
                for (AccessoryInfo accessoryInfo : accessoryInfo_List) {
                    if (accessoryInfo != null && accessoryInfo.getRegisterMarkSetting() != null) {
                    	List<RegisterMarkDetailInfo> info_List = accessoryInfo.getRegisterMarkSetting().getRegisterMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.REG_FACE_SPREAD);
                    	for (RegisterMarkDetailInfo subInfo : info_List) {
	                        if (info.getFileName().equals(subInfo.getFileName())) {
	                            RegisterMarkDetailInfo setSubInfo = this.getRegisterMarkDetailInfo(subInfo);
	                            list.add(setSubInfo);
	                        }
                    	}
                    }
                }
                subList.add(p, list);
            }
            p++;
        }
        if (accessoryInfo_List != null) {
	        for (AccessoryInfo accessoryInfo : accessoryInfo_List) {
	            if (accessoryInfo != null && accessoryInfo.getRegisterMarkSetting() != null) {
	            	List<RegisterMarkDetailInfo> info_List = accessoryInfo.getRegisterMarkSetting().getRegisterMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.REG_FACE_SPREAD);
	            	for (RegisterMarkDetailInfo info : info_List) {
	            		boolean mIsFile1 = false;
		            	for (RegisterMarkDetailInfo subInfo : infoFaceSpreadList) {
		                    if (subInfo.getFileName().equals(info.getFileName())) {
		                    	mIsFile1 = true;
		                    	break;
		                    }
		            	}       	
		
		            	if (!mIsFile1) {
		            		RegisterMarkDetailInfo setInfo = this.getRegisterMarkDetailInfo(info);
		            		infoList.add(setInfo);
		            	}
	            	}
	            }
	        }
        }

        /* 裁ち切りトンボ */
        List<RegisterMarkDetailInfo> infoClossList = setting.getRegisterMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.REG_CLOSS);
        // Cross marks come last, so their rows and sub lists close both lists.
        for (RegisterMarkDetailInfo info : infoClossList) {
            RegisterMarkDetailInfo setInfo = this.getRegisterMarkDetailInfo(info);
            infoList.add(setInfo);
            List<RegisterMarkDetailInfo> list = new ArrayList<RegisterMarkDetailInfo>();
            if (accessoryInfo_List != null) {
                for (AccessoryInfo accessoryInfo : accessoryInfo_List) {
                    if (accessoryInfo != null && accessoryInfo.getRegisterMarkSetting() != null) {
                    	List<RegisterMarkDetailInfo> info_List = accessoryInfo.getRegisterMarkSetting().getRegisterMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.REG_CLOSS);
                    	for (RegisterMarkDetailInfo subInfo : info_List) {
	                        if (info.getFileName().equals(subInfo.getFileName())) {
	                            RegisterMarkDetailInfo setSubInfo = this.getRegisterMarkDetailInfo(subInfo);
	                            list.add(setSubInfo);
	                        }
                    	}
                    }
                }
                subList.add(p, list);
            }
            p++;
        }
        if (accessoryInfo_List != null) {
	        for (AccessoryInfo accessoryInfo : accessoryInfo_List) {
	            if (accessoryInfo != null && accessoryInfo.getRegisterMarkSetting() != null) {
	            	List<RegisterMarkDetailInfo> info_List = accessoryInfo.getRegisterMarkSetting().getRegisterMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.REG_CLOSS);
	            	for (RegisterMarkDetailInfo info : info_List) {
	            		boolean mIsFile1 = false;
		            	for (RegisterMarkDetailInfo subInfo : infoClossList) {
		                    if (subInfo.getFileName().equals(info.getFileName())) {
		                    	mIsFile1 = true;
		                    	break;
		                    }
		            	}       	
		
		            	if (!mIsFile1) {
		            		RegisterMarkDetailInfo setInfo = this.getRegisterMarkDetailInfo(info);
		            		infoList.add(setInfo);
		            	}
	            	}
	            }
	        }
        }

        // The table model receives rows and sub lists together, and is first marked as not
        // multi-selected.
        tableModel.setRegisterMarkInfo(infoList);
        tableModel.setSubRegisterMarkInfoList(subList);
        // The flag is turned on only when other folds were passed and that list is non-empty;
        // setAccessoryInfo() passes null, which leaves it off.
        tableModel.setIsMultiSelected(false);
        if (accessoryInfo_List != null) {
        	tableModel.setIsMultiSelected(!accessoryInfo_List.isEmpty());
        }
        // Listeners are notified once, after all three setters, so the table redraws from a
        // consistent state.
        tableModel.fireTableDataChanged();
    }

    /**
     * データ内のレジスターマーク設定情報をもとに、取得用のレジスターマーク設定情報を作成する
     * ＞＞　画面上からマーク未選択を選択肢として提供するために、サブ・メイン構成でマークを保持するため
     * 
     * @param setInfo 設定したいレジスターマーク設定情報
     * @return RegisterMarkDetailInfo 取得したいレジスターマーク設定情報
     */
    protected RegisterMarkDetailInfo getRegisterMarkDetailInfo(RegisterMarkDetailInfo setInfo) {
        // Returns the very object it receives, after setting its file path from the attached
        // register mark when one exists; with a null argument it returns null.
        RegisterMarkDetailInfo getInfo = setInfo;
        if (setInfo != null && setInfo.getRegisterMark() != null) {
            // The attached register mark's file path takes the place of whatever path the row
            // held.
            getInfo.setFilePath(setInfo.getRegisterMark().getAttFilePath());
        }
        return getInfo;
    }

    /**
     * 画面上のレジスターマーク設定情報を取得する
     * @param setting     レジスターマーク設定情報
     * @param tableModel  レジスターマーク選択テーブルモデル      
     */
    protected void updateRegisterMarkParam(RegisterMarkSetting setting, RegisterMarkTableModel tableModel) {
        // A null setting or table model leaves the data unchanged.
        if (setting == null || tableModel == null) {
            return;
        }
        
        /* 設定値の取得 */
        List<RegisterMarkDetailInfo> infoList = tableModel.getRegisterMarkInfo();
        // A null row list also leaves the setting unchanged. Otherwise the setting's marks are
        // replaced entirely by the rows, so a mark missing from the table is dropped from the
        // setting.
        if (infoList != null) {
            // Stored marks are read once, before the loop, so rows are always matched against the
            // setting as it was on entry.
            List<RegisterMarkDetailInfo> settingInfoList = setting.getRegisterMarkDetailInfoAll();
            List<RegisterMarkDetailInfo> setInfoList = new ArrayList<RegisterMarkDetailInfo>();
            // マークはタイプ単位で保持する
            for (RegisterMarkDetailInfo info : infoList) {
                // Rows are written back in table order. A row matches a stored one when mark types
                // are equal and the stored file name is non-null, so a row whose file was changed
                // reaches the timestamp check; only the first such match counts.
                boolean updateFlg = true;
                for (RegisterMarkDetailInfo settingInfo : settingInfoList) {
                    // Types are compared here with equals() on the type objects, not on getValue()
                    // as in the button checks.
                    if (settingInfo.getMarkType().equals(info.getMarkType())) {
                        if (settingInfo.getFileName() != null) {
                            updateFlg = false;
                            RegisterMarkDetailInfo updateInfo = updateRegisterMarkDetailInfo(info, settingInfo);
                            // A null result, for example when the model, service, parts data or
                            // panel is missing, drops this row from the saved list. For example,
                            // with stored [corner A] and rows [corner B, spread C], corner B goes
                            // through the update helper while spread C has no stored match and is
                            // kept as is.
                            if (updateInfo != null) {
                                setInfoList.add(updateInfo);
                            }
                            break;
                        }
                    }
                }
                // Rows whose type has no stored mark with a file name are kept unchanged, because
                // they are new to the setting.
                if (updateFlg) {
                    setInfoList.add(info);
                }
            }
            // The rebuilt list replaces the stored one in a single call.
            setting.setRegisterMarkDetailInfoList(setInfoList);
        }
    }

    /**
     * マーク設定済みのマークについて、マーク設定を更新する。
     *
     * @param panelMark パネルのレジマークデータ
     * @param oldMark 元レジマークデータ
     *  
     * @return 更新後のレジマークデータ
     */
    private RegisterMarkDetailInfo updateRegisterMarkDetailInfo(RegisterMarkDetailInfo panelMark, RegisterMarkDetailInfo oldMark) {
        /* 戻り値の宣言 */
        RegisterMarkDetailInfo retData = null;
        
        // updFlg tells the parts data whether to overwrite a mark that is already registered; it
        // becomes true only when the confirmation dialog returns 0.
        boolean updFlg = false;
        // With either argument null, the method returns null, and the caller then drops the row.
        if (panelMark != null && oldMark != null) {
            FoldAccessoryModel model = getModel();
            if (model != null) {
                /* 印刷パーツ管理情報取得 */
                EQImpositionService eqImpositionService = model.getEQImpositionService();
                if (eqImpositionService != null) {
                    PartsManagementData partsData = eqImpositionService.getPartsManagementData();
                    if (partsData != null) {
                        FoldAccessoryPanel panel = (FoldAccessoryPanel) getSimpleSettingPanel();
                        if (panel != null) {
                            // 同じファイルが選択された際の確認
                            Dialog parDlg = getParentDialog(panel);
                            // The prompt needs the panel to sit inside an ImpSettingEditDlg; in
                            // any other window no prompt is shown and the mark is registered with
                            // updFlg false.
                            if (parDlg instanceof ImpSettingEditDlg){
                                /* マークファイル名が違う場合のみチェック、同じファイルの場合は差し替え */
                                String name = panelMark.getFileName();
                                // A row without a file name skips the prompt and is still
                                // registered with updFlg false.
                                if (name != null) {
                                    String oldName = oldMark.getFileName();
                                    // Only a changed file name is checked; an unchanged name skips
                                    // the prompt and goes to registration with updFlg false.
                                    if (oldName != null && !name.equals(oldName)) {
                                // The lookup uses the bare name, since getFileName() strips
                                // folders and the extension; for example, "/marks/reg.eps" becomes
                                // "reg".
                                RegisterMarkDetailInfo markInfo = partsData.getRegisterMarkDetailInfo(getFileName(name));
                                // The prompt appears only when that name is already registered and
                                // its modify date differs from the panel's by !=; an unregistered
                                // name is simply registered.
                                if (markInfo != null && panelMark.getModifyDate() != markInfo.getModifyDate()) {
                                            /* 選択したファイルと登録済のマークが違う場合に更新確認ダイアログを表示する */
                                    String msg = getLangResource().getProperty("msg.war.UpdateAccessory");
                                            Object[] mArgs = {getFileName(name)};
                                    // The warning text is a MessageFormat pattern filled with the
                                    // bare file name as its only argument; the title comes from
                                    // the Confirmation word key.
                                    int rtn = JOptionPaneEx.showExDialog(parDlg, new MessageFormat(msg).format(mArgs), 
                                            1, 
                                            0, 
                                            getLangResource().getProperty("word.Confirmation"), 
                                            false, false, JOptionPaneEx.TEXT_NO, null);
                                    // Any return other than 0 leaves updFlg false, which keeps the
                                    // registered mark.
                                    if (rtn == 0) {
                                            updFlg = true;
                                            }
                                        }
                                    }
                                }
                            }
                            // ファイルが登録されていない場合は登録
                            retData = partsData.setRegisterMarkData(panelMark, updFlg);
                        }
                    }
                }
            }
        }
        // retData stays null unless every lookup above succeeded, and a null result makes the
        // caller drop the row.
        return retData;
    }

    /**
     * コンポーネントの親が存在するダイアログを取得する
     * 
     * @param component 対象コンポーネント
     * @return Dialog 対象コンポーネントの親であるダイアログ
     */
    private static Dialog getParentDialog(Container component) {
        // Walks up through getParent() recursively until it finds a Dialog; it returns null when
        // the chain ends first, for example for a panel not yet added to any window.
        Dialog ret = null;
        if (component != null) {
            // The component itself counts if it is a Dialog, so a Dialog argument returns itself.
            if (component instanceof Dialog) {
                ret = (Dialog) component;
            } else {
                ret = getParentDialog(component.getParent());
            }
        }
        return ret;
    }

    /**
     * フルパスからファイル名のみ取得する
     * 
     * @param name フルパスのファイル名
     * @return String ファイル名
     */
    protected String getFileName(String name) {
        // A null path returns null, so the parts-data lookup then receives null.
        if (name == null) {
            return null;
        }
        String fileName = name;
        /* "/"以降の文字列をファイルURLとしてセットする */
        int index1 = fileName.lastIndexOf("/");
        // The path is cut at the last "/" and then, separately, at the last backslash, so both
        // separators work, even mixed in one path.
        if (index1 >= 0) {
            fileName = fileName.substring(index1 + 1);                        
        }
        /* "\"以降の文字列をファイルURLとしてセットする */
        int index2 = fileName.lastIndexOf("\\");
        if (index2 >= 0) {
            fileName = fileName.substring(index2 + 1);                        
        }
        /* "."より前の文字列をファイル名とする */
        int index3 = fileName.lastIndexOf(".");
        // Only the text after the last dot is dropped. For example, "a/b/mark.v1.eps" gives
        // "mark.v1", and a name without a dot is kept whole.
        if (index3 >= 0) {
            fileName = fileName.substring(0, index3);
        }
        return fileName;
    }

    /**
     * 丁合い・綴じ位置情報を画面に反映させる。
     *
     * @param setting　　丁合い・綴じ位置設定
     * @param tableModel 丁合い・綴じ位置テーブルのモデル
     * @param accessoryInfo_List 折りパーツ情報リスト
     */
    private void setSpineMarkParam(SpineMarkSetting setting, SpineMarkTableModel tableModel, List<AccessoryInfo> accessoryInfo_List) {
        // Uses the same two-pass layout as setRegisterMarkParam(), with three types in the order
        // spine, collation, orientation. Rows are clones of marks, so table edits do not reach the
        // setting until updateSpineMarkParam() writes them back, whereas sub list entries are the
        // other folds' own objects.
        if (setting == null || tableModel == null) {
            return;
        }

        List<SpineMarkDetailInfo> infoList = new ArrayList<SpineMarkDetailInfo>();
        List<List<SpineMarkDetailInfo>> subList = new ArrayList<List<SpineMarkDetailInfo>>();
        int p = 0;

        /* 丁合いのぞき穴 */
        List<SpineMarkDetailInfo> infoSpineList = setting.getSpinMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.SPINE_SPINE);
        for (SpineMarkDetailInfo info : infoSpineList) {
            // Cloning here, unlike the register path, means the table's row objects are separate
            // from the data's.
            infoList.add(info.clone());
            List<SpineMarkDetailInfo> list = new ArrayList<SpineMarkDetailInfo>();
            if (accessoryInfo_List != null) {
                for (AccessoryInfo accessoryInfo : accessoryInfo_List) {
                    if (accessoryInfo != null && accessoryInfo.getRegisterMarkSetting() != null) {
                    	List<SpineMarkDetailInfo> info_List = accessoryInfo.getSpineMarkSetting().getSpinMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.SPINE_SPINE);
                    	for (SpineMarkDetailInfo subInfo : info_List) {
	                        if (info.getFileName().equals(subInfo.getFileName())) {
	                            // Sub entries are added uncloned, so they are the other folds'
	                            // objects themselves.
	                            list.add(subInfo);
	                        }
                    	}
                    }
                }
                // As in the register path, inserting at p is the same as appending.
                subList.add(p, list);
            }
            p++;
        }
        // Same appending as for register marks, with clones and the same per-mark match flag.
        if (accessoryInfo_List != null) {
	        for (AccessoryInfo accessoryInfo : accessoryInfo_List) {
	            if (accessoryInfo != null && accessoryInfo.getSpineMarkSetting() != null) {
	            	List<SpineMarkDetailInfo> info_List = accessoryInfo.getSpineMarkSetting().getSpinMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.SPINE_SPINE);
	            	for (SpineMarkDetailInfo info : info_List) {
	            		boolean mIsFile1 = false;
		            	for (SpineMarkDetailInfo subInfo : infoSpineList) {
		                    if (subInfo.getFileName().equals(info.getFileName())) {
		                    	mIsFile1 = true;
		                    	break;
		                    }
		            	}       	
		
		            	if (!mIsFile1) {
		            		// Appended marks from other folds are cloned as well, so every row in
		            		// the spine table is a copy.
		            		infoList.add(info.clone());
		            	}
	            	}
	            }
	        }
        }


        /* 丁合い */
        List<SpineMarkDetailInfo> infoCollationList = setting.getSpinMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.SPINE_COLLATION);
        // Collation marks follow the same two passes, continuing the p count.
        for (SpineMarkDetailInfo info : infoCollationList) {
            infoList.add(info.clone());
            List<SpineMarkDetailInfo> list = new ArrayList<SpineMarkDetailInfo>();
            if (accessoryInfo_List != null) {
                for (AccessoryInfo accessoryInfo : accessoryInfo_List) {
                    if (accessoryInfo != null && accessoryInfo.getRegisterMarkSetting() != null) {
                    	List<SpineMarkDetailInfo> info_List = accessoryInfo.getSpineMarkSetting().getSpinMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.SPINE_COLLATION);
                    	for (SpineMarkDetailInfo subInfo : info_List) {
	                        if (info.getFileName().equals(subInfo.getFileName())) {
	                            list.add(subInfo);
	                        }
                    	}
                    }
                }
                subList.add(p, list);
            }
            p++;
        }
        if (accessoryInfo_List != null) {
	        for (AccessoryInfo accessoryInfo : accessoryInfo_List) {
	            if (accessoryInfo != null && accessoryInfo.getSpineMarkSetting() != null) {
	            	List<SpineMarkDetailInfo> info_List = accessoryInfo.getSpineMarkSetting().getSpinMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.SPINE_COLLATION);
	            	for (SpineMarkDetailInfo info : info_List) {
	            		boolean mIsFile1 = false;
		            	for (SpineMarkDetailInfo subInfo : infoCollationList) {
		                    if (subInfo.getFileName().equals(info.getFileName())) {
		                    	mIsFile1 = true;
		                    	break;
		                    }
		            	}       	
		
		            	if (!mIsFile1) {
		            		infoList.add(info.clone());
		            	}
	            	}
	            }
	        }
        }

        
        /* 向き */
        List<SpineMarkDetailInfo> infoOrientationList = setting.getSpinMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.SPINE_ORIENTAION);
        // Orientation marks come last, using the type constant spelled as declared.
        for (SpineMarkDetailInfo info : infoOrientationList) {
            infoList.add(info.clone());
            List<SpineMarkDetailInfo> list = new ArrayList<SpineMarkDetailInfo>();
            if (accessoryInfo_List != null) {
                for (AccessoryInfo accessoryInfo : accessoryInfo_List) {
                    if (accessoryInfo != null && accessoryInfo.getRegisterMarkSetting() != null) {
                    	List<SpineMarkDetailInfo> info_List = accessoryInfo.getSpineMarkSetting().getSpinMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.SPINE_ORIENTAION);
                    	for (SpineMarkDetailInfo subInfo : info_List) {
	                        if (info.getFileName().equals(subInfo.getFileName())) {
	                            list.add(subInfo);
	                        }
                    	}
                    }
                }
                subList.add(p, list);
            }
            p++;
        }
        if (accessoryInfo_List != null) {
	        for (AccessoryInfo accessoryInfo : accessoryInfo_List) {
	            if (accessoryInfo != null && accessoryInfo.getSpineMarkSetting() != null) {
	            	List<SpineMarkDetailInfo> info_List = accessoryInfo.getSpineMarkSetting().getSpinMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.SPINE_ORIENTAION);
	            	for (SpineMarkDetailInfo info : info_List) {
	            		boolean mIsFile1 = false;
		            	for (SpineMarkDetailInfo subInfo : infoOrientationList) {
		                    if (subInfo.getFileName().equals(info.getFileName())) {
		                    	mIsFile1 = true;
		                    	break;
		                    }
		            	}       	
		
		            	if (!mIsFile1) {
		            		infoList.add(info.clone());
		            	}
	            	}
	            }
	        }
        }

        // Rows, sub lists and the multi-selected flag are set exactly as for register marks,
        // followed by a single change notification.
        tableModel.setSpineMarkInfos(infoList);
        tableModel.setSubSpineMarkInfoList(subList);
        tableModel.setIsMultiSelected(false);
        if (accessoryInfo_List != null) {
        	tableModel.setIsMultiSelected(!accessoryInfo_List.isEmpty());
        }
        tableModel.fireTableDataChanged();
    }


    /**
     * 丁合い・綴じ位置情報を取得する。
     * @param setting 丁合い・綴じ位置設定
     * @param tableModel 丁合い・綴じ位置テーブルのモデル
     */
    private void updateSpineMarkParam(SpineMarkSetting setting, SpineMarkTableModel tableModel) {
        if (setting == null || tableModel == null) {
            return;
        }
        
        /* 設定値の取得 */
        List<SpineMarkDetailInfo> infoList = tableModel.getSpineMarkInfo();
        // Same rules as for register marks: table order, first match of the type with a stored file
        // replaced by the parts data result or dropped when that is null, and the stored list replaced.
        if (infoList != null) {
            // Stored spine marks are read once, before the loop, just as for register marks.
            List<SpineMarkDetailInfo> settingInfoList = setting.getSpineMarkDetailInfoAll();
            List<SpineMarkDetailInfo> setInfoList = new ArrayList<SpineMarkDetailInfo>();
            // マークはタイプ単位で保持する
            for (SpineMarkDetailInfo info : infoList) {
                boolean updateFlg = true;
                for (SpineMarkDetailInfo settingInfo : settingInfoList) {
                    if (settingInfo.getMarkType().equals(info.getMarkType())) {
                        if (settingInfo.getFileName() != null) {
                            updateFlg = false;
                            // The update helper applies the same prompt rule using the parts
                            // data's spine lookup and registration.
                            SpineMarkDetailInfo updateInfo = updateSpineMarkDetailInfo(info, settingInfo);
                            if (updateInfo != null) {
                                setInfoList.add(updateInfo);
                            }
                            break;
                        }
                    }
                }
                if (updateFlg) {
                    setInfoList.add(info);
                }
            }
            // The rebuilt list replaces the stored spine marks entirely.
            setting.setSpinMarkDetailInfoList(setInfoList);
        }
    }

    /**
     * マーク設定済みのマークについて、マーク設定を更新する。
     *
     * @param panelMark パネルのマークデータ
     * @param oldMark 元マークデータ
     *  
     * @return 更新後のマークデータ
     */
    private SpineMarkDetailInfo updateSpineMarkDetailInfo(SpineMarkDetailInfo panelMark, SpineMarkDetailInfo oldMark) {
        /* 戻り値の宣言 */
        SpineMarkDetailInfo retData = null;
        
        // Mirror of updateRegisterMarkDetailInfo(), using the parts data's spine lookup and
        // registration; the same dialog, message key and return-0 rule apply.
        boolean updFlg = false;
        if (panelMark != null && oldMark != null) {
            FoldAccessoryModel model = getModel();
            if (model != null) {
                /* 印刷パーツ管理情報取得 */
                EQImpositionService eqImpositionService = model.getEQImpositionService();
                if (eqImpositionService != null) {
                    PartsManagementData partsData = eqImpositionService.getPartsManagementData();
                    if (partsData != null) {
                        FoldAccessoryPanel panel = (FoldAccessoryPanel) getSimpleSettingPanel();
                        if (panel != null) {
                            // 同じファイルが選択された際の確認
                            Dialog parDlg = getParentDialog(panel);
                            // Outside an ImpSettingEditDlg no prompt is shown, and the mark is
                            // registered with updFlg false.
                            if (parDlg instanceof ImpSettingEditDlg){
                                /* マークファイル名が違う場合のみチェック、同じファイルの場合は差し替え */
                                String name = panelMark.getFileName();
                                if (name != null) {
                                    String oldName = oldMark.getFileName();
                                    if (oldName != null && !name.equals(oldName)) {
                                // The bare name produced by getFileName() is the key for the
                                // registered spine mark.
                                SpineMarkDetailInfo markInfo = partsData.getSpineMarkDetailInfo(getFileName(name));
                                if (markInfo != null && panelMark.getModifyDate() != markInfo.getModifyDate()) {
                                            /* 選択したファイルと登録済のマークが違う場合に更新確認ダイアログを表示する */
                                    String msg = getLangResource().getProperty("msg.war.UpdateAccessory");
                                            Object[] mArgs = {getFileName(name)};
                                    int rtn = JOptionPaneEx.showExDialog(parDlg, new MessageFormat(msg).format(mArgs), 
                                            1, 
                                            0, 
                                            getLangResource().getProperty("word.Confirmation"), 
                                            false, false, JOptionPaneEx.TEXT_NO, null);
                                    if (rtn == 0) {
                                            updFlg = true;
                                            }
                                        }
                                    }
                                }
                            }
                            // ファイルが登録されていない場合は登録
                            retData = partsData.setSpineMarkData(panelMark, updFlg);
                        }
                    }
                }
            }
        }
        // A null result makes updateSpineMarkParam() drop the row.
        return retData;
    }

    /**
     * ダンプヌンボ情報を画面に反映させる。
     * 
     * @param setting　ダンプヌンボ設定
     * @param panel    ダンプヌンボパネル
     * @param basicSettingData     基本設定データ
     * @param accessoryInfo_List 折りパーツ情報リスト
     */
    private void setDumpNombreParam(FolioMarkSetting setting, DumpNombreMainPanel panel, BasicSettingData basicSettingData, List<AccessoryInfo> accessoryInfo_List) {
        // Puts the setting into the panel's model first, then fills each control from the
        // setting's detail info. When other folds are given, a control is turned red if any fold's
        // value differs; for example, super rotate 90 with folds at 90 and 180 turns the rotate
        // label red. Nothing here resets a red control to black.
        if (setting == null || panel == null) {
            return;
        }
        
        // The panel model keeps this setting object itself, and updateStripMark() later reads it
        // back through getDumpNombreModel().
        panel.getDumpNombreModel().setFolioMarkSetting(setting);
        /* 回転 */
        panel.getCmbRotate().selectItemInValue(String.valueOf(setting.getFolioMarkDetailInfo().getRotate()));
        // A difference found in one fold is enough; the loop keeps going, but the colour stays
        // red.
        if (accessoryInfo_List != null) {
        	int value = setting.getFolioMarkDetailInfo().getRotate();
        	for (AccessoryInfo info : accessoryInfo_List) {
        		if (info.getFolioMarkSetting() != null && info.getFolioMarkSetting().getFolioMarkDetailInfo() != null) {
        			if (info.getFolioMarkSetting().getFolioMarkDetailInfo().getRotate() != value) {
        				panel.getLblRotate().setForeground(COLOR_DIFF);
        			}
        		}
        	}
        }
      
        /* オフセット 水平方向 */
        panel.getTxtOffSetX().setText(setting.getFolioMarkDetailInfo().getOffset()[0], UnitUtil.getPOINT());
        if (accessoryInfo_List != null) {
        	double value = setting.getFolioMarkDetailInfo().getOffset()[0];
        	for (AccessoryInfo info : accessoryInfo_List) {
        		if (info.getFolioMarkSetting() != null && info.getFolioMarkSetting().getFolioMarkDetailInfo() != null) {
        			// Offsets are compared as doubles with !=, so even a tiny difference turns the
        			// field red.
        			if (info.getFolioMarkSetting().getFolioMarkDetailInfo().getOffset()[0] != value) {
        				panel.getTxtOffSetX().setForeground(COLOR_DIFF);
        			}
        		}
        	}
        }

        /* オフセット　垂直方向 */
        panel.getTxtOffSetY().setText(setting.getFolioMarkDetailInfo().getOffset()[1], UnitUtil.getPOINT());
        if (accessoryInfo_List != null) {
        	double value = setting.getFolioMarkDetailInfo().getOffset()[1];
        	for (AccessoryInfo info : accessoryInfo_List) {
        		if (info.getFolioMarkSetting() != null && info.getFolioMarkSetting().getFolioMarkDetailInfo() != null) {
        			if (info.getFolioMarkSetting().getFolioMarkDetailInfo().getOffset()[1] != value) {
        				panel.getTxtOffSetY().setForeground(COLOR_DIFF);
        			}
        		}
        	}
        }

        /* 白刷らないチェックボックス */
        panel.getChkWhiteCushion().setSelected(setting.getFolioMarkDetailInfo().isWhiteSheet());
        if (accessoryInfo_List != null) {
        	boolean value = setting.getFolioMarkDetailInfo().isWhiteSheet();
        	for (AccessoryInfo info : accessoryInfo_List) {
        		if (info.getFolioMarkSetting() != null && info.getFolioMarkSetting().getFolioMarkDetailInfo() != null) {
        			if (info.getFolioMarkSetting().getFolioMarkDetailInfo().isWhiteSheet() != value) {
        				panel.getChkWhiteCushion().setForeground(COLOR_DIFF);
        			}
        		}
        	}
        }

        /* フォント名 */
        panel.getCmbFont().selectItemInValue(setting.getFolioMarkDetailInfo().getFontName());
        if (accessoryInfo_List != null) {
        	String value = setting.getFolioMarkDetailInfo().getFontName();
        	for (AccessoryInfo info : accessoryInfo_List) {
        		if (info.getFolioMarkSetting() != null && info.getFolioMarkSetting().getFolioMarkDetailInfo() != null) {
        			// Font names are compared only when both are non-null, so a null on either
        			// side never flags a difference.
        			if (info.getFolioMarkSetting().getFolioMarkDetailInfo().getFontName() != null && value != null) {
	        			if (!info.getFolioMarkSetting().getFolioMarkDetailInfo().getFontName().equals(value)) {
	        				panel.getLblFontName().setForeground(COLOR_DIFF);
        			}
        		}
        	}
        }
        }

        
        /* フォントサイズ */
        panel.getCmbFontSize().selectItemInValue(String.valueOf(setting.getFolioMarkDetailInfo().getFontSize()));
        if (accessoryInfo_List != null) {
        	int value = setting.getFolioMarkDetailInfo().getFontSize();
        	for (AccessoryInfo info : accessoryInfo_List) {
        		if (info.getFolioMarkSetting() != null && info.getFolioMarkSetting().getFolioMarkDetailInfo() != null) {
        			if (info.getFolioMarkSetting().getFolioMarkDetailInfo().getFontSize() != value) {
        				panel.getLblSize().setForeground(COLOR_DIFF);
        			}
        		}
        	}
        }

        /* Anchor & Gutter */
        panel.getAnchorPanel().getPreviewPanel().setPosition(setting.getFolioMarkDetailInfo().getAnchor(), setting.getFolioMarkDetailInfo().getRefAnchor());
        if (accessoryInfo_List != null) {
        	int value1 = setting.getFolioMarkDetailInfo().getAnchor();
        	int value2 = setting.getFolioMarkDetailInfo().getRefAnchor();
        	for (AccessoryInfo info : accessoryInfo_List) {
        		if (info.getFolioMarkSetting() != null && info.getFolioMarkSetting().getFolioMarkDetailInfo() != null) {
        			// Anchor and reference anchor share one placement label, so a difference in
        			// either turns it red.
        			if (info.getFolioMarkSetting().getFolioMarkDetailInfo().getAnchor() != value1 || info.getFolioMarkSetting().getFolioMarkDetailInfo().getRefAnchor() != value2) {
        				panel.getLblPlacement().setForeground(COLOR_DIFF);
        			}
        		}
        	}
        }

        /* 横サイズ領域の指定をする */
        panel.getChkAreaSizeSetting().setSelected(setting.getFolioMarkDetailInfo().isAreaSpecified());
        if (accessoryInfo_List != null) {
        	boolean value = setting.getFolioMarkDetailInfo().isAreaSpecified();
        	for (AccessoryInfo info : accessoryInfo_List) {
        		if (info.getFolioMarkSetting() != null && info.getFolioMarkSetting().getFolioMarkDetailInfo() != null) {
        			if (info.getFolioMarkSetting().getFolioMarkDetailInfo().isAreaSpecified() != value) {
        				panel.getChkAreaSizeSetting().setForeground(COLOR_DIFF);
        			}
        		}
        	}
        }

        /* 横サイズ */
        panel.getTxtAreaWidth().setText(setting.getFolioMarkDetailInfo().getAreaSize()[0], UnitUtil.getPOINT());
        if (accessoryInfo_List != null) {
        	double value = setting.getFolioMarkDetailInfo().getAreaSize()[0];
        	for (AccessoryInfo info : accessoryInfo_List) {
        		if (info.getFolioMarkSetting() != null && info.getFolioMarkSetting().getFolioMarkDetailInfo() != null) {
        			if (info.getFolioMarkSetting().getFolioMarkDetailInfo().getAreaSize()[0] != value) {
        				panel.getTxtAreaWidth().setForeground(COLOR_DIFF);
        			}
        		}
        	}
        }

        /* 縦サイズ */
        panel.getTxtAreaHeight().setText(setting.getFolioMarkDetailInfo().getAreaSize()[1], UnitUtil.getPOINT());
        if (accessoryInfo_List != null) {
        	double value = setting.getFolioMarkDetailInfo().getAreaSize()[1];
        	for (AccessoryInfo info : accessoryInfo_List) {
        		if (info.getFolioMarkSetting() != null && info.getFolioMarkSetting().getFolioMarkDetailInfo() != null) {
        			if (info.getFolioMarkSetting().getFolioMarkDetailInfo().getAreaSize()[1] != value) {
        				panel.getTxtAreaHeight().setForeground(COLOR_DIFF);
        			}
        		}
        	}
        }

        /* StichType */
        if (basicSettingData != null && basicSettingData.getStichType() != null) {
            // The gutter position follows the basic setting's stitch type; a stitch type matching
            // none of the three names leaves the preview's gutter as it was.
            String stichType = basicSettingData.getStichType();
            if (stichType.equals(ImpConst.StichType.LEFT.getName())) {
                panel.getAnchorPanel().getPreviewPanel().setGutterPosition(3);
            } else if (stichType.equals(ImpConst.StichType.RIGHT.getName())) {
                panel.getAnchorPanel().getPreviewPanel().setGutterPosition(4);
            } else if (stichType.equals(ImpConst.StichType.TOP.getName())) {
                panel.getAnchorPanel().getPreviewPanel().setGutterPosition(1);
            }
        }
        
        /* 表示状態の更新 */
        panel.updateControlState();
    }

    /**
     * ダンプヌンボ情報を取得する。
     * 
     * @param setting　ダンプヌンボ設定
     * @param panel    ダンプヌンボパネル
     */
    private void updateDumpNombreParam(FolioMarkSetting setting, DumpNombreMainPanel panel) {
        // Reads the panel back into the setting's detail info in place. Rotate and font size are
        // parsed with Integer.parseInt without a guard, so a non-numeric combo value throws
        // NumberFormatException out of this method. Offset and area size fall back to {0, 0} on
        // any exception.
        if (setting == null || panel == null) {
            return;
        }

        /* 回転 */
        setting.getFolioMarkDetailInfo().setRotate(Integer.parseInt(panel.getCmbRotate().getValue()));
      
        /* オフセット */
        try {
            // Both offsets are parsed in one step, so an unparsable vertical value also resets the
            // horizontal one to 0.
            setting.getFolioMarkDetailInfo().setOffset(new double[]{
                    Double.parseDouble(panel.getTxtOffSetX().getPrecisionValue(UnitUtil.getPOINT())),
                    Double.parseDouble(panel.getTxtOffSetY().getPrecisionValue(UnitUtil.getPOINT()))});
        } catch (Exception e) {
            // The fallback replaces both values, not only the one that failed.
            setting.getFolioMarkDetailInfo().setOffset(new double[]{0, 0});
        }
        
        /* 白刷らないチェックボックス */
        setting.getFolioMarkDetailInfo().setWhiteSheet(panel.getChkWhiteCushion().isSelected());

        /* フォント名 */
        setting.getFolioMarkDetailInfo().setFontName(panel.getCmbFont().getValue());
        
        /* フォントサイズ */
        setting.getFolioMarkDetailInfo().setFontSize(Integer.parseInt(panel.getCmbFontSize().getValue()));

        /* Anchor & Gutter */
        setting.getFolioMarkDetailInfo().setAnchor(panel.getAnchorPanel().getPreviewPanel().getAnchorPosition());
        // The anchor comes from the preview's anchor position, and the reference anchor from its
        // selected-object position.
        setting.getFolioMarkDetailInfo().setRefAnchor(panel.getAnchorPanel().getPreviewPanel().getSelObjPosition());

        /* 横サイズ領域の指定をする */
        setting.getFolioMarkDetailInfo().setAreaSpecified(panel.getChkAreaSizeSetting().isSelected());

        /* 横サイズ領域 */
        try {
            // Width and height share one try block, with the same both-or-neither fallback as the
            // offsets.
            setting.getFolioMarkDetailInfo().setAreaSize(new double[]{
                    Double.valueOf(panel.getTxtAreaWidth().getPrecisionValue(UnitUtil.getPOINT())),
                    Double.valueOf(panel.getTxtAreaHeight().getPrecisionValue(UnitUtil.getPOINT()))});
        } catch (Exception e) {
            setting.getFolioMarkDetailInfo().setAreaSize(new double[]{0, 0});
        }
    }
    
    /**
     * 自クラスより参照するリソースデータを取り出します
     * 
     * @return langResource リソースデータ
     */
    private LangResource getLangResource() {
        // The bundle is fetched from LangResourceHolder on each call by its resource path; the
        // dialog title and the update prompts read their keys from it.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }
    
    /*
     * この仕事が使用可能であれば真（trye）を返します。
     * 
     *  (non-Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractSettingManager#isValid()
     */
    public boolean isValid() {
        // The whole manager counts as usable only when the AccessorySetting control is visible.
        return isVisibleControl("AccessorySetting");
    }
    
    /*
     * 設定値変更に合わせて画面制御を行います。
     * 
     *  (non-Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractSettingManager#setControlState()
     */
    public void setControlState() {
        // Applies visibility rules section by section: each collapse checkbox is shown according
        // to isVisibleControl(), and the section's checkbox, panel and closing line go through the
        // inherited setControlState() with the same control key.
        FoldAccessoryPanel panel = (FoldAccessoryPanel) getSimpleSettingPanel();

        /* All */
        setControlState(panel.getChkApplyAll(), new String[] {"FoldAccessoryApplyAll"});
        // This closing line belongs to the outer panel, whereas the section lines below come from
        // getPnlSetting(), even when they share the same LINE_ID entry.
        setControlState(panel.getClosingLine(FoldAccessoryPanel.LINE_ID[0]), new String[] {"FoldAccessoryApplyAll"});

        /* Register Mark */
        panel.getClosingChkRegisterMark().setVisible(isVisibleControl("RegisterMark"));
        // The section checkbox and its content panel are driven by the same key, so they show or
        // hide together.
        setControlState(panel.getChkRegisterMark(), new String[] {"RegisterMark"});
        setControlState(panel.getPnlRegisterMark(), new String[] {"RegisterMark"});
        setControlState(panel.getPnlSetting().getClosingLine(FoldAccessoryPanel.LINE_ID[0]), new String[] {"RegisterMark"});

        /* Collation And Closed */
        panel.getClosingChkCollationAndClosed().setVisible(isVisibleControl("CollationAndClosed"));
        setControlState(panel.getChkCollationAndClosed(), new String[] {"CollationAndClosed"});
        setControlState(panel.getPnlCollationAndClosed(), new String[] {"CollationAndClosed"});
        setControlState(panel.getPnlSetting().getClosingLine(FoldAccessoryPanel.LINE_ID[1]), new String[] {"CollationAndClosed"});

        /* Dump Nombre */
        panel.getClosingChkDumpNombre().setVisible(isVisibleControl("DumpNombre"));
        setControlState(panel.getChkDumpNombre(), new String[] {"DumpNombre"});
        setControlState(panel.getPnlDumpNombre(), new String[] {"DumpNombre"});
        setControlState(panel.getPnlSetting().getClosingLine(FoldAccessoryPanel.LINE_ID[2]), new String[] {"DumpNombre"});

        /* Information */
        panel.getPnlInformation().getClosingChkBox().setVisible(isVisibleControl("Information"));
        setControlState(panel.getPnlInformation(), new String[] {"Information"});
        setControlState(panel.getPnlSetting().getClosingLine(FoldAccessoryPanel.LINE_ID[3]), new String[] {"Information"});

        /* Other Accessory */
        panel.getPnlOtherAccessory().getClosingChkBox().setVisible(isVisibleControl("OtherAccessory"));
        setControlState(panel.getPnlOtherAccessory(), new String[] {"OtherAccessory"});
        // The closing line after other parts is the only one driven by two keys, OtherAccessory
        // and Barcode, through the overload with an extra true argument.
        setControlState(panel.getPnlSetting().getClosingLine(FoldAccessoryPanel.LINE_ID[4]), true, new String[] {"OtherAccessory",
                                                                                                                 "Barcode"});

        /* BarCode */
        panel.getPnlBarcode().getClosingChkBox().setVisible(isVisibleControl("Barcode"));
        setControlState(panel.getPnlBarcode(), new String[] {"Barcode"});
    }

    /**
     * 折りパーツ情報をコピーする。
     * 
     * @param dest コピー先の折りパーツ情報
     * @param src  コピー元の折りパーツ情報
     */
    protected void copyFoldAccessoryInfo(AccessoryInfo dest, AccessoryInfo src) {
        // Gives dest clones of seven sections of src: register, spine, folio, color bar,
        // information, other and barcode. The apply-all flag set by isAllFold is not copied, and a
        // null on either side copies nothing.
        if (src == null || dest == null) return;

        // Each section getter of src must return non-null, since clone() is called on it directly.
        dest.setRegisterMarkInfo(src.getRegisterMarkSetting().clone());
        dest.setSpineMarkSetting(src.getSpineMarkSetting().clone());
        dest.setFolioMarkSetting(src.getFolioMarkSetting().clone());
        dest.setColorBarSetting(src.getColorBarSetting().clone());
        dest.setInformationSetting(src.getInformationSetting().clone());
        dest.setOtherAccessorySetting(src.getOtherAccessorySetting().clone());
        dest.setBarCodeSetting(src.getBarCodeSetting().clone());
    }

    /**
     * 各パーツの有無を折りパーツ情報画面に設定する
     *  
     * @param objectList 折り情報リスト
     */
    public void setParam(List<IFWObject> objectList) {
        // A null or empty list leaves the panel unchanged.
        if (objectList == null || objectList.size() <= 0) {
            return;
        }
         // Only lists whose first element is a RefFold are handled; a list starting with any other
         // object is ignored as a whole.
         if (!(objectList.get(0) instanceof RefFold)) {
            return;
        }

        // With printing set, the super-selected fold is shown and every other RefFold becomes a
        // comparison info; without printing, only the first fold is shown.
        if (isPrintSet()) {
            AccessoryInfo superInfo = null;
            List<AccessoryInfo> infoList = new ArrayList<AccessoryInfo>();
            for (IFWObject object : objectList) {
                if (object != null && object instanceof RefFold) {
                    RefFold fold = (RefFold) object;
                    // If several folds report super selection, the last one wins. With none,
                    // superInfo stays null and setAccessoryInfoList() returns without touching the
                    // panel.
                    if (fold.isSuperSelect()) {
                        superInfo = createFoldAccessoryInfo((int) fold.getMSheetSettingNo());
                    } else {
                        // A fold whose signature data is missing adds a null entry to the
                        // comparison list.
                        infoList.add(createFoldAccessoryInfo((int) fold.getMSheetSettingNo()));
                    }
                }
            }
            setAccessoryInfoList(superInfo, infoList);
        } else {
            // Only the first object's sheet setting number is used, and the remaining objects are
            // ignored.
            AccessoryInfo info = createFoldAccessoryInfo((int)((RefFold) objectList.get(0)).getMSheetSettingNo());
            if (info != null) {
                setAccessoryInfo(info);
            }
        }
    }
    
    /**
     * 折り情報から各パーツ情報を作成する
     *  
     * @param foldIndex 折り情報のplateIndex
     * 
     * @return 各パーツ情報
     */
    public AccessoryInfo createFoldAccessoryInfo(int foldIndex) {
        // Builds a fresh info from the signature data held by the service. With no signature data
        // it returns null; with no EQParamsSignature it returns a bare info without folio defaults
        // or strip-mark data.
        EQImpositionService impService = getModel().getEQImpositionService();
        int signatureId = getModel().getSignatureData().getSignatureID();
        // The service must be an EQImpositionDataService for this cast to hold.
        SignatureData signatureData = ((EQImpositionDataService) impService).getSignatureData(signatureId);
        if (signatureData == null) {
            return null;
        }

        AccessoryInfo ret = new AccessoryInfo();
        EQParamsSignature param = signatureData.getEQParamsSignature();

        DS_StripMarkGroup mark = null;
        if (param != null) {
            // Only the first sheet's strip-mark list is read, indexed by the fold's sheet setting
            // number.
            DS_StripMarkList list = param.getEQParamsSheet(0).getFoldDSStripMarkList(foldIndex);
            BasicSettingData basicSettingData = impService.getBasicSetting();
            // Folio defaults from the basic settings are put into the info before the strip marks
            // are read into it.
            DefaultSettingCreator.setDefaultFolioMarkSetting(ret, basicSettingData);

            // The inherited createAccessoryInfo() fills the info from the fold's strip-mark list.
            createAccessoryInfo(list, ret);
        }
        return ret;
    }
    
    /**
     * 各パーツの有無を折りパーツ情報画面に設定する
     *  
     * @param superInfo スーパー選択時の折り情報
     * @param infoList 個別選択時の折り情報リスト
     */
    protected void setAccessoryInfoList(AccessoryInfo superInfo, List<AccessoryInfo> infoList) {
        // Shows the super-selected fold's info and marks in red the sections where other selected
        // folds differ. A null super info or list leaves the panel unchanged.
        if (superInfo == null || infoList == null) {
            return;
        }
        FoldAccessoryPanel panel = (FoldAccessoryPanel) getSimpleSettingPanel();

        // Red marks from an earlier selection are cleared first, before any new comparison.
        resetDiffState(panel);

        // An empty list, where only the super fold is selected, shows the super info alone with
        // every flag black.
        if (infoList.size() == 0) {
            setAccessoryInfo(superInfo);
            return;
        }

        /* レジスタマーク */
        boolean isSet = superInfo.getRegisterMarkSetting().isSet();
        // The checkbox turns red when any fold's isSet() differs from the super fold's.
        panel.getChkRegisterMark().setSelected(isSet);
        for (AccessoryInfo info : infoList) {
            if (isSet != info.getRegisterMarkSetting().isSet()) {
                panel.getChkRegisterMark().setForeground(COLOR_DIFF);
                break;
            }
        }

        // It also turns red when the mark counts differ; for example, 4 register marks on the
        // super fold and 3 on another fold turn it red even when both are set.
        int count = superInfo.getRegisterMarkSetting().getRegisterMarkDetailInfoSize();
        for (AccessoryInfo info : infoList) {
            if (count != info.getRegisterMarkSetting().getRegisterMarkDetailInfoSize()) {
                panel.getChkRegisterMark().setForeground(COLOR_DIFF);
                break;
            }
        }
        // The table then merges in the other folds' marks, as described in setRegisterMarkParam().
        setRegisterMarkParam(superInfo.getRegisterMarkSetting(), panel.getPnlRegisterMark().getTableModel(), infoList);

        /* Collation And Closed */
        isSet = superInfo.getSpineMarkSetting().isSet();
        panel.getChkCollationAndClosed().setSelected(isSet);
        for (AccessoryInfo info : infoList) {
            if (isSet != info.getSpineMarkSetting().isSet()) {
                panel.getChkCollationAndClosed().setForeground(COLOR_DIFF);
                break;
            }
        }

        // Spine marks are compared the same way, by isSet() and then by count.
        count = superInfo.getSpineMarkSetting().getMarkSpinDetailInfoSize();
        for (AccessoryInfo info : infoList) {
            if (count != info.getSpineMarkSetting().getMarkSpinDetailInfoSize()) {
                panel.getChkCollationAndClosed().setForeground(COLOR_DIFF);
                break;
            }
        }
        // As in the register path, the spine table gets merged rows and sub lists.
        setSpineMarkParam(superInfo.getSpineMarkSetting(), panel.getPnlCollationAndClosed().getTableModel(), infoList);

        /* DumpNombre */
        isSet = superInfo.getFolioMarkSetting().isSet();
        panel.getChkDumpNombre().setSelected(isSet);
        for (AccessoryInfo info : infoList) {
            if (isSet != info.getFolioMarkSetting().isSet()) {
                panel.getChkDumpNombre().setForeground(COLOR_DIFF);
                break;
            }
        }
        // Folio fields are compared one by one inside the helper, each with its own red control.
        setDumpNombreParam(superInfo.getFolioMarkSetting(), panel.getPnlDumpNombre(), getModel().getEQImpositionService().getBasicSetting(), infoList);
        
        /* Information */
        boolean diff = false;
        // diff records whether the checkbox is already red, so the list comparison below runs only
        // when isSet() agrees on every fold.
        isSet  = superInfo.getInformationSetting().isSet();
        panel.getPnlInformation().getChkTitle().setSelected(isSet);
        for (AccessoryInfo info : infoList) {
            if (isSet != info.getInformationSetting().isSet()) {
                panel.getPnlInformation().getChkTitle().setForeground(COLOR_DIFF);
                diff = true;
                break;
            }
        }

        // The list shows the super fold's entries first, then entries found only on other folds.
        panel.getPnlInformation().getDefaultListModel().removeAllElements();
        List<OtherAccessoryDetailInfo> thisList = superInfo.getInformationSetting().getAccessorySettingList();
        if (thisList != null) {
            for (OtherAccessoryDetailInfo info : thisList) {
                panel.getPnlInformation().getDefaultListModel().addElement(info);
            }
        }
        // When diff is false, every fold shares the super fold's isSet() value.
        if (!diff) {
                List<List<OtherAccessoryDetailInfo>> infoListList = new ArrayList<List<OtherAccessoryDetailInfo>>();
            for (AccessoryInfo info : infoList) {
                // Only folds with the section set and a non-null list join the comparison; if the
                // section is unset on every fold, no list difference is flagged.
                if (info.getInformationSetting() != null && info.getInformationSetting().isSet() && info.getInformationSetting().getAccessorySettingList() != null) {
                    infoListList.add(info.getInformationSetting().getAccessorySettingList());
                }
            }
            if (isDiffOtherAccessoryList(thisList, infoListList)) {
                panel.getPnlInformation().getChkTitle().setForeground(COLOR_DIFF);
                diff = true;
            }
        }
        // Entries of other folds whose file name is not in the super list are appended as clones
        // after the super fold's own entries; with a null super list nothing is appended.
        if (thisList != null) {
            List<List<OtherAccessoryDetailInfo>> infoAccessoryListList = new ArrayList<List<OtherAccessoryDetailInfo>>();
            for (AccessoryInfo info : infoList) {
                // This collection ignores isSet(), unlike the comparison above, so entries from
                // unset folds can still be appended.
                if (info.getInformationSetting() != null && info.getInformationSetting().getAccessorySettingList() != null) {
                    infoAccessoryListList.add(info.getInformationSetting().getAccessorySettingList());
                }
            }
            // A name present on several folds is appended once per occurrence.
            List<OtherAccessoryDetailInfo> infoListSub = entryDiffOtherAccessorySubList(thisList, infoAccessoryListList);
            for (OtherAccessoryDetailInfo info : infoListSub) {
                panel.getPnlInformation().getDefaultListModel().addElement(info);
            }
        }

        /* ByraAmount */
        diff = false;
        // Other parts follow the same three steps as information parts: isSet() check, list
        // comparison, then appending entries found only on other folds.
        isSet = superInfo.getOtherAccessorySetting().isSet();
        panel.getPnlOtherAccessory().getChkTitle().setSelected(isSet);
        for (AccessoryInfo info : infoList) {
            if (isSet != info.getOtherAccessorySetting().isSet()) {
                panel.getPnlOtherAccessory().getChkTitle().setForeground(COLOR_DIFF);
                diff = true;
                break;
            }
        }
        panel.getPnlOtherAccessory().getDefaultListModel().removeAllElements();
        thisList = superInfo.getOtherAccessorySetting().getAccessorySettingList();
        if (thisList != null) {
            for (OtherAccessoryDetailInfo info : thisList) {
                panel.getPnlOtherAccessory().getDefaultListModel().addElement(info);
            }
        }
        // The comparison runs only when isSet() agrees on every fold, as above.
        if (!diff) {
                List<List<OtherAccessoryDetailInfo>> infoApmAccessoryListList = new ArrayList<List<OtherAccessoryDetailInfo>>();
            for (AccessoryInfo info : infoList) {
                if (info.getOtherAccessorySetting() != null && info.getOtherAccessorySetting().isSet() && info.getOtherAccessorySetting().getAccessorySettingList() != null) {
                    infoApmAccessoryListList.add(info.getOtherAccessorySetting().getAccessorySettingList());
                }
            }
            if (isDiffOtherAccessoryList(thisList, infoApmAccessoryListList)) {
                panel.getPnlOtherAccessory().getChkTitle().setForeground(COLOR_DIFF);
                diff = true;
            }
        }
        // Appending again ignores isSet() on the other folds.
        if (thisList != null) {
            List<List<OtherAccessoryDetailInfo>> infoApmListListSub = new ArrayList<List<OtherAccessoryDetailInfo>>();
            for (AccessoryInfo info : infoList) {
                if (info.getOtherAccessorySetting() != null && info.getOtherAccessorySetting().getAccessorySettingList() != null) {
                    infoApmListListSub.add(info.getOtherAccessorySetting().getAccessorySettingList());
                }
            }
            List<OtherAccessoryDetailInfo> otherListSub = entryDiffOtherAccessorySubList(thisList, infoApmListListSub);
            for (OtherAccessoryDetailInfo info : otherListSub) {
                panel.getPnlOtherAccessory().getDefaultListModel().addElement(info);
            }
        }

        /* Barcode */
        diff = false;
        // The barcode checkbox is compared even when the Barcode control is hidden.
        isSet  = superInfo.getBarCodeSetting().isSet();
        panel.getPnlBarcode().getChkTitle().setSelected(isSet);
        for (AccessoryInfo info : infoList) {
            if (isSet != info.getBarCodeSetting().isSet()) {
                panel.getPnlBarcode().getChkTitle().setForeground(COLOR_DIFF);
                diff = true;
                break;
            }
        }
        // The barcode list is refilled, compared and extended only when the Barcode control is
        // visible.
        if (isVisibleControl("Barcode")) {
            panel.getPnlBarcode().getDefaultListModel().removeAllElements();
            thisList = superInfo.getBarCodeSetting().getAccessorySettingList();
            if (thisList != null) {
                for (OtherAccessoryDetailInfo info : thisList) {
                    panel.getPnlBarcode().getDefaultListModel().addElement(info);
                }
            }
            // With diff already true from isSet(), the list comparison is skipped, but the
            // appending below still runs.
            if (!diff) {
                    List<List<OtherAccessoryDetailInfo>> infoBarcodeListList = new ArrayList<List<OtherAccessoryDetailInfo>>();
                for (AccessoryInfo info : infoList) {
                    if (info.getBarCodeSetting() != null && info.getBarCodeSetting().isSet() && info.getBarCodeSetting().getAccessorySettingList() != null) {
                        infoBarcodeListList.add(info.getBarCodeSetting().getAccessorySettingList());
                    }
                }
                if (isDiffOtherAccessoryList(thisList, infoBarcodeListList)) {
                    panel.getPnlBarcode().getChkTitle().setForeground(COLOR_DIFF);
                    diff = true;
                }
            }
            if (thisList != null) {
                List<List<OtherAccessoryDetailInfo>> infoAccessoryListListSub = new ArrayList<List<OtherAccessoryDetailInfo>>();
                for (AccessoryInfo info : infoList) {
                    if (info.getBarCodeSetting() != null && info.getBarCodeSetting().getAccessorySettingList() != null) {
                        infoAccessoryListListSub.add(info.getBarCodeSetting().getAccessorySettingList());
                    }
                }
                List<OtherAccessoryDetailInfo> infoListSub = entryDiffOtherAccessorySubList(thisList, infoAccessoryListListSub);
                for (OtherAccessoryDetailInfo info : infoListSub) {
                    panel.getPnlBarcode().getDefaultListModel().addElement(info);
                }
            }
        }
    }

    /**
     * Diff状態(カラーを戻す)
     * 
     * @param foldAccessoryPanel 折りパーツパネル
     */
    private void resetDiffState(FoldAccessoryPanel foldAccessoryPanel) {
        // Sets back to black each control that setAccessoryInfoList() or setDumpNombreParam() can
        // turn red, so flags from an earlier selection do not linger.
        foldAccessoryPanel.getChkRegisterMark().setForeground(COLOR_NORMAL);
        foldAccessoryPanel.getChkCollationAndClosed().setForeground(COLOR_NORMAL);
        foldAccessoryPanel.getChkDumpNombre().setForeground(COLOR_NORMAL);
        foldAccessoryPanel.getPnlDumpNombre().getLblRotate().setForeground(COLOR_NORMAL);
        foldAccessoryPanel.getPnlDumpNombre().getTxtOffSetX().setForeground(COLOR_NORMAL);
        foldAccessoryPanel.getPnlDumpNombre().getTxtOffSetY().setForeground(COLOR_NORMAL);
        foldAccessoryPanel.getPnlDumpNombre().getChkWhiteCushion().setForeground(COLOR_NORMAL);
        foldAccessoryPanel.getPnlDumpNombre().getLblFontName().setForeground(COLOR_NORMAL);
        foldAccessoryPanel.getPnlDumpNombre().getLblSize().setForeground(COLOR_NORMAL);
        foldAccessoryPanel.getPnlDumpNombre().getLblPlacement().setForeground(COLOR_NORMAL);
        foldAccessoryPanel.getPnlDumpNombre().getChkAreaSizeSetting().setForeground(COLOR_NORMAL);
        foldAccessoryPanel.getPnlDumpNombre().getTxtAreaWidth().setForeground(COLOR_NORMAL);
        foldAccessoryPanel.getPnlDumpNombre().getTxtAreaHeight().setForeground(COLOR_NORMAL);
        foldAccessoryPanel.getPnlInformation().getChkTitle().setForeground(COLOR_NORMAL);
        foldAccessoryPanel.getPnlOtherAccessory().getChkTitle().setForeground(COLOR_NORMAL);
        foldAccessoryPanel.getPnlBarcode().getChkTitle().setForeground(COLOR_NORMAL);
    }

    /*
     * 表面オブジェクトの選択状態での設定画面更新する
     * 
     *  (non-Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.setting.SettingManager#notifySelectObject(jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData)
     */
    public void notifySelectObject(SelectEditTargetData selectEditTargetData) {
        // Handles a new selection. A change against the previous fold list turns apply-all off,
        // the new list is stored, and the panel is reloaded through setParam() when nothing is
        // selected or through setParam(List) otherwise; enabling is recomputed afterwards.
        if (selectEditTargetData == null) {
            return;
        }
        // A first selection, with no earlier list, does not clear apply-all, because
        // isChangeSelectFolds() reports no change when the old list is null.
        if (isChangeSelectFolds(getModel().getMSelectFolds(), selectEditTargetData.getSelectObjectList())) {
            setIsUpdateAll(false);
        }
        // The list is stored before reloading, since setParam() and updatePanelControlState() read
        // the selection from the model.
        getModel().setMSelectFolds(selectEditTargetData.getSelectObjectList());

        // The choice between the two reloads rests on the reported count, not on the list's size.
        if (selectEditTargetData.getSelectObjectNum() == 0) {
            setParam();
        } else {
            setParam(selectEditTargetData.getSelectObjectList());
        }
        // Enabling is recomputed after the reload, because isEdited() reads the rows just loaded.
        updateControlState();
        ((FoldAccessoryPanel) getSimpleSettingPanel()).repaint();
    }
    
    /**
     * 選択状態をチェックする
     * 
     * @param selectFolds1 前選択
     * @param selectFolds2 選択折り
     * @return true 変更あり
     */
    private boolean isChangeSelectFolds(List<IFWObject> selectFolds1, List<IFWObject> selectFolds2) {
        // Compares the two lists as sets using contains(), so order does not matter: [A, B]
        // against [B, A] is no change, while [A, B] against [A, C] is a change. Duplicates can
        // hide a change; [A, A] against [A, B] has equal size with every old item present, so it
        // reports none.
        if (selectFolds1 == null) {
            return false;
        }
        // A null new list after a non-null old one counts as a change.
        if (selectFolds2 == null) {
            return true;
        }
        // Different sizes are a change before any element is checked.
        if (selectFolds1.size() != selectFolds2.size()) {
            return true;
        }
        // Only old items are looked up in the new list; a new list with equal size covers the
        // reverse direction except where duplicates occur.
        for (IFWObject obj : selectFolds1) {
            if (!selectFolds2.contains(obj)) {
                return true;
            }
        }
        return false;
    }

    /**
     * [すべてにトンボを適用]のチェック状態を取得する
     * 
     * @return　すべてにトンボを適用
     */
    protected boolean isUpdateAll() {
        // Reads apply-all straight from the panel's checkbox; the result is false when the panel
        // is missing or of another type.
        boolean ret = false;
        if (getSimpleSettingPanel() != null && getSimpleSettingPanel() instanceof FoldAccessoryPanel) {
            FoldAccessoryPanel panel = (FoldAccessoryPanel) getSimpleSettingPanel();
            if (panel != null) {
                ret = panel.getChkApplyAll().isSelected();
            }
        }
        return ret;
    }

    /**
     * [すべてにトンボを適用]のチェック状態を設定する
     * 
     * @param check　すべてにトンボを適用
     */
    protected void setIsUpdateAll(boolean check) {
        // Does nothing unless the panel is a FoldAccessoryPanel, the same guard that isUpdateAll()
        // uses.
        if (getSimpleSettingPanel() != null && getSimpleSettingPanel() instanceof FoldAccessoryPanel) {
       FoldAccessoryPanel panel = (FoldAccessoryPanel) getSimpleSettingPanel();
        if (panel != null) {
            panel.getChkApplyAll().setSelected(check);
        }
    }
    }

    /**
     * アクティブ状態を反映
     */
    protected void updateControlState() {
        if (getSimpleSettingPanel() != null && getSimpleSettingPanel() instanceof FoldAccessoryPanel) {
            FoldAccessoryPanel panel = (FoldAccessoryPanel) getSimpleSettingPanel();
            if (panel != null) {
                // Any edited mark row forces apply-all off, and the apply-all checkbox stays
                // disabled as long as an edit remains.
                boolean settingEdit = this.isEdited();
                if (settingEdit) {
                    setIsUpdateAll(false);
                }   
                
                // The apply-all checkbox is touched only when the FoldAccessoryApplyAll control is
                // enabled; otherwise it keeps its current state.
                if (isEnableControl("FoldAccessoryApplyAll")) {
                    panel.getChkApplyAll().setEnabled(!settingEdit && panel.isEnabled());
                }
                
                /* パネルの編集可否を制御する */
                updatePanelControlState();
            }
        }
    }

    public void updatePanelControlState() {
        if (getSimpleSettingPanel() != null && getSimpleSettingPanel() instanceof FoldAccessoryPanel) {
            FoldAccessoryPanel panel = (FoldAccessoryPanel) getSimpleSettingPanel();
            if (panel != null) {
                /* すべてにトンボを適用がONまたは折りが選択されている場合に制御対象を編集可能とする */
                int foldCount = 0;
                // A null selection counts as zero folds.
                if (getModel().getMSelectFolds() != null) {
                    foldCount = getModel().getMSelectFolds().size();
                }
                // Sections open up when apply-all is on or at least one fold is selected; for
                // example, apply-all off with nothing selected disables every section, including
                // the lists.
                boolean enableFlag = (panel.getChkApplyAll().isSelected() || foldCount > 0);
                boolean modeFlag = (getMode() == ImpSettingEditDlg.MODE.EDIT);
                
                // Register, spine and folio sections additionally need edit mode, and their
                // content is editable only while their own checkbox is checked.
                if (enableFlag && modeFlag) {
                    if (isEnableControl("RegisterMark")) {
                        panel.getChkRegisterMark().setEnabled(true);
                        panel.getPnlRegisterMark().setEditable(panel.getChkRegisterMark().isSelected());
                        // Here browse is enabled for one or more selected rows on an enabled
                        // section panel, not for exactly one row as in the table listener.
                        panel.getPnlRegisterMark().getBtnBrowse().setEnabled(panel.getPnlRegisterMark().getTable().getSelectedRowCount() > 0 && panel.getPnlRegisterMark().isEnabled());
                    }
                    if (isEnableControl("CollationAndClosed")) {
                        panel.getChkCollationAndClosed().setEnabled(true);
                        panel.getPnlCollationAndClosed().setEditable(panel.getChkCollationAndClosed().isSelected());
                        panel.getPnlCollationAndClosed().getBtnBrowse().setEnabled(panel.getPnlCollationAndClosed().getTable().getSelectedRowCount() > 0 && panel.getPnlCollationAndClosed().isEnabled());
                    }
                    if (isEnableControl("DumpNombre")) {
                        panel.getChkDumpNombre().setEnabled(true);
                        panel.getPnlDumpNombre().setEditable(panel.getChkDumpNombre().isSelected());
                        panel.getPnlDumpNombre().updateControlState();
                    }
                } else {
                    // Outside edit mode, or with nothing to apply to, the three mark sections lock
                    // both checkbox and content; each is skipped if its control is not enabled.
                    if (isEnableControl("RegisterMark")) {
                        panel.getChkRegisterMark().setEnabled(false);
                        panel.getPnlRegisterMark().setEditable(false);
                    }
                    if (isEnableControl("CollationAndClosed")) {
                        panel.getChkCollationAndClosed().setEnabled(false);
                        panel.getPnlCollationAndClosed().setEditable(false);
                    }
                    if (isEnableControl("DumpNombre")) {
                        panel.getChkDumpNombre().setEnabled(false);
                        panel.getPnlDumpNombre().setEditable(false);
                    }
                }
                // The list sections ignore the mode and follow only the apply-all or selection
                // condition.
                if (isEnableControl("Information")) {
                    panel.getPnlInformation().setEditable(enableFlag);
                }
                if (isEnableControl("OtherAccessory")) {
                    panel.getPnlOtherAccessory().setEditable(enableFlag);
                }
                if (isEnableControl("Barcode")) {
                    panel.getPnlBarcode().setEditable(enableFlag);
                }
            }
        }
    }

    /**
     * 現在の情報指定状態画面の変更を取得する
     * 
     * @return 変更有りの場合true
     */
    public boolean isEdited() {
        // Returns true when any register row, or any spine row while the spine panel is visible,
        // reports isEdit(); folio and list sections are not checked.
        if (getSimpleSettingPanel() != null && getSimpleSettingPanel() instanceof FoldAccessoryPanel) {
            FoldAccessoryPanel panel = (FoldAccessoryPanel) getSimpleSettingPanel();
            List<RegisterMarkDetailInfo> registerMarkDetailInfoList = panel.getPnlRegisterMark().getTableModel().getRegisterMarkInfo();
            if (registerMarkDetailInfoList != null) {
                for (RegisterMarkDetailInfo setting : registerMarkDetailInfoList) {
                    if (setting != null && setting.isEdit()) {
                        return true;
                    }
                }
            }
            // A hidden spine panel never counts as edited.
            if (panel.getPnlCollationAndClosed().isVisible()) {
                List<SpineMarkDetailInfo> spinMarkDetailInfoList = panel.getPnlCollationAndClosed().getTableModel().getSpineMarkInfo();
                if (spinMarkDetailInfoList != null) {
                    for (SpineMarkDetailInfo setting : spinMarkDetailInfoList) {
                        if (setting != null && setting.isEdit()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * その他パーツ差し込みリストを取得する
     * 
     * @param infoList　その他パーツ差し込み情報リスト
     * @param infoAllList　　その他パーツ差し込み情報リスト(折オブジェクトリスト)
     * @return その他パーツ差し込み情報リスト
     */
    protected List<OtherAccessoryDetailInfo> entryDiffOtherAccessorySubList(List<OtherAccessoryDetailInfo> infoList, List<List<OtherAccessoryDetailInfo>> infoAllList) {

        // Collects clones of the other folds' entries whose file name is absent from infoList,
        // comparing names with isSameText(), so two null names match. For example, infoList [a, b]
        // against folds [[b, c], [c]] gives [c, c], one clone per occurrence. infoList must be
        // non-null.
        List<OtherAccessoryDetailInfo> ret = new ArrayList<OtherAccessoryDetailInfo>();

        /* その他パーツ差し込み情報リストを作成する */
        for (List<OtherAccessoryDetailInfo> infoListList : infoAllList) {
            // Null fold lists are skipped rather than treated as empty.
            if (infoListList == null) continue;

            for (OtherAccessoryDetailInfo info : infoListList) {
                boolean isSetting = false;
                for (OtherAccessoryDetailInfo thisInfo : infoList) {
                    if (isSameText(thisInfo.getFileName(), info.getFileName())) {
                        isSetting = true;
                        break;
                    }
                }
                if (!isSetting) {
                    // Clones are returned, so changes to the panel list do not reach the other
                    // folds' entries.
                    ret.add(info.clone());
                }
            }
        }
        return ret;
    }

    /**
     * その他パーツ差し込みリストの差分チェックをする
     * 
     * @param thisList　その他パーツ差し込み情報リスト(単数)
     * @param infoAllList　　その他パーツ差し込み情報リスト(折オブジェクトリスト)
     * 
     * @return true 変更あり
     */
    protected boolean isDiffOtherAccessoryList(List<OtherAccessoryDetailInfo> thisList, List<List<OtherAccessoryDetailInfo>> infoAllList) {
        
        // A null collection of fold lists never counts as a difference.
        if (infoAllList == null) {
            return false;
        }
        if (thisList != null) {
            /* 全選択折の状態を確認する */
            for (List<OtherAccessoryDetailInfo> infoListList : infoAllList) {
                // A null fold list next to a non-null super list counts as a difference.
                if (infoListList == null) {
                    return true;
                }
                // Lists of different sizes differ; for example, [a, b] against [a] returns true.
                if (thisList.size() != infoListList.size()) {
                    return true;
                }
                // Only names from the fold list are looked up in thisList, so [a, b] against [b,
                // a] and against [a, a] both report no difference.
                for (OtherAccessoryDetailInfo info : infoListList) {
                    boolean isSetting = false;
                    for (OtherAccessoryDetailInfo thisInfo : thisList) {
                        if (isSameText(thisInfo.getFileName(), info.getFileName())) {
                            isSetting = true;
                            break;
                        }
                    }
                    if (!isSetting) {
                        return true;
                    }
                }
            }
        } else {
            // With a null super list, any non-null fold list counts as a difference, even an empty
            // one.
            for (List<OtherAccessoryDetailInfo> infoListList : infoAllList) {
                if (infoListList != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 文字列比較
     * 
     * @param first  　文字列1
     * @param second  文字列2
     * @return true 等しい
     */
    private boolean isSameText(String first, String second) {
        // Equality that tolerates null: both null gives true, exactly one null gives false, and
        // otherwise String.equals() decides.
        if (first == null || second == null) {
            if (first == second) {
                return true;
            } else {
                return false;
            }
        } else {
            return first.equals(second);
        }
    }

    /**
     * 印刷あるか
     * 
     * @return boolean true:印刷あり
     */
    private boolean isPrintSet() {
        // Reads the print flag from the signature's print settings when the model, signature data
        // and print settings all exist.
        if (getModel() != null && getModel().getSignatureData() != null && getModel().getSignatureData().getPrintSettingData() != null) {
            return getModel().getSignatureData().getPrintSettingData().isPrintSet();
        }
        // Missing data counts as printing set, so those cases take the print path in setParam().
        return true;
    }

    /**
     * デフォルト設定を表示する。
     * 
     * @param data　　デフォルト設定
     */
    public void setDefaultUISetting(DefaultUISettingData data) {
        // Replaces the common accessory info with a clone of the defaults for the current binding
        // type, copies the same defaults into every non-null fold info, then turns apply-all on.
        // With null data or null basic settings, nothing changes beyond controlDefaultData().
        controlDefaultData(data);
        if (data != null && data.getBasicSettingData() != null) {
            // The defaults for the binding type must be non-null, since clone() is called on them
            // directly.
            AccessoryInfo commonAccessoryInfo = data.getFoldAccessoryInfo(data.getBasicSettingData().getBindingType());
            // The common info gets a clone, so later edits to it do not alter the default data.
            getModel().getSignatureData().setCommonAcessoryInfo(commonAccessoryInfo.clone());
            List<AccessoryInfo> accessoryInfoList = getModel().getSignatureData().getFoldAcessoryInfoList();
            for (AccessoryInfo info : accessoryInfoList) {
                if (info != null) {
                    // Each fold gets its own clones of the default's sections through
                    // copyFoldAccessoryInfo(), and its apply-all flag is kept.
                    copyFoldAccessoryInfo(info, commonAccessoryInfo);
                }
            }
            // Turning apply-all on is what makes updatePanelControlState() open the sections even
            // with no fold selected.
            setIsUpdateAll(true);
        }
    }

    /**
     * デフォルト設定を更新する。
     * 
     * @param data　　デフォルト設定
     */
    public void updateDefaultUISetting(DefaultUISettingData data) {
        // Writes the current panel values into the defaults for the current binding type, the
        // reverse of setDefaultUISetting().
        if (data != null && data.getBasicSettingData() != null) {
            updateAccessoryInfo(data.getFoldAccessoryInfo(data.getBasicSettingData().getBindingType()));
        }
    }

    /**
     * 設定画面データを種別単位に分けて制御する
     * 
     * @param defaultData デフォルト設定
     */
    public void controlDefaultData(DefaultUISettingData defaultData) {
        // Acts only when the Barcode control is hidden; in that case defaultData and its basic
        // settings must be non-null.
        if (!isVisibleControl("Barcode")) {
            // This is the finished-area info, not the fold info, and its barcode setting is
            // cleared only when that info exists.
            AccessoryInfo finishedAreaInfo = defaultData.getFinishedAreaAccessoryInfo(defaultData.getBasicSettingData().getBindingType());
            if (finishedAreaInfo != null) {
                finishedAreaInfo.getBarCodeSetting().clear();
            }
        }
    }
    
    /**
     * Set ImpSettingEditDlg.MODE of simpleSettingPanel.
     * 
     * @param mode Mode of dialog
     */
    public void setMode(ImpSettingEditDlg.MODE mode) {
        // The superclass records the mode before it is passed down to the panels.
        super.setMode(mode);
        // The three list panels get the mode directly; the selection listeners built in
        // installActionListeners() keep the mode they were built with.
        FoldAccessoryPanel panel = (FoldAccessoryPanel) getSimpleSettingPanel();
        panel.getPnlInformation().setMode(mode);
        panel.getPnlOtherAccessory().setMode(mode);
        panel.getPnlBarcode().setMode(mode);
    }

    /**
     * 印刷用ストリップマークの設定状態を反映させる。
     */
    public void updateStripMark() {
        // Pushes the panel's marks to the imposition service. With apply-all on or in preview, the
        // whole panel becomes one MarkSettingData replacing accessories with a null fold list.
        // Otherwise each selected RefFold is processed: rows tied to a strip-mark group update
        // that group in place, while rows without a matching group are queued into a new setting
        // and added to that fold afterwards.
        FoldAccessoryPanel panel = (FoldAccessoryPanel) getSimpleSettingPanel();
        // 現状設定からストリップマーク情報を取得する。
        MarkSettingData setting = new MarkSettingData();
        // info is the setting's own fold accessory info, so adding marks to info fills the setting
        // that is later sent.
        AccessoryInfo info = setting.getFoldAccessoryInfo();
        // newAdd, the setting and its info are reset at the start of each fold in the loop below,
        // so a fold's addAccessory() gets only the marks queued for that fold.
        boolean newAdd = false;

        // The service and signature ID are read once and used for every fold below.
        EQImpositionService impService = getModel().getEQImpositionService();
        int signatureId = getModel().getSignatureData().getSignatureID();
        // Print settings are read here without the null guard that isPrintSet() has, so they must
        // be non-null.
        boolean preview = (!getModel().getSignatureData().getPrintSettingData().isPrintSet());

        // The apply-all or preview path writes the whole panel through updateAccessoryInfo() and
        // issues a single replacement.
        if (panel.getChkApplyAll().isSelected() || preview) {
            updateMarkSettingData(setting);
            setting.setAddFinishedAreaMark(false);
            setting.setAddPaperMark(false);
            setting.setAddPlateMark(false);
            // The finished-area, paper and plate add flags were turned off just above, so this
            // replacement carries only the fold accessory info.
            impService.getAccessoryCommand().replaceAccessory(signatureId, setting, null);
        } else {
            // With apply-all off and no fold selected, nothing is written.
            if (getModel().getMSelectFolds() != null && !getModel().getMSelectFolds().isEmpty()) {
                EQParamsSignature prSign = getModel().getSignatureData().getEQParamsSignature();
                EQParamsSheet prSheet = null;
                List<EQParamsSheet> prSheetList = prSign.getEQParamsSheetList();
                List<IFWObject> foldList = getModel().getMSelectFolds();
                // Folds are processed in selection order, and each fold gets its own
                // updateAccessory() call.
                for (int i = 0; i < foldList.size(); i++) {
                    IFWObject object = foldList.get(i);
                    // Objects in the selection that are not RefFolds are skipped.
                    if (!(object instanceof RefFold)) {
                        continue;
                    }
                    setting = new MarkSettingData();
                    info = setting.getFoldAccessoryInfo();
                    newAdd = false;

                    /* SuperSelectの場合 */
                    if (object.isSuperSelect()) {
                        // レジスターマーク 設定
                        List<RegisterMarkDetailInfo> infoList = panel.getPnlRegisterMark().getTableModel().getRegisterMarkInfo();
                        // For the super-selected fold, each row's own strip-mark group decides
                        // what happens: with no group the row is a new mark to add, and with a
                        // group that group is updated in place.
                        if (infoList != null) {
                            for (RegisterMarkDetailInfo markInfo : infoList) {
                                // Rows in table order are checked for a group one by one.
                                if (markInfo.getStripMarkGroup() == null) {
                                    /* マークがあれば、設定の無、有 */
                                    info.getRegisterMarkSetting().setIsSet(panel.getChkRegisterMark().isSelected());
                                    // New marks take the section checkbox as isSet; later rows of
                                    // the same section write the same value again.
                                    info.getRegisterMarkSetting().addRegisterMarkDetailInfo(markInfo);
                                    newAdd = true;
                                } else {
                                    // The group's marks are refreshed from the row by the
                                    // inherited helper before the disabled flag is compared.
                                    updateRegisterMarkStripMark(markInfo);
                                    // The disabled flag is the inverse of the section checkbox.
                                    // Only a mismatch is written, and it then raises both the
                                    // modify and transformation flags; for example, checkbox off
                                    // with the group enabled sets disabled to true.
                                    if (markInfo.getStripMarkGroup().isDisabled() != (!panel.getChkRegisterMark().isSelected())) {
                                        markInfo.getStripMarkGroup().setIsDisabled(!panel.getChkRegisterMark().isSelected());
                                        // StripMark変更フラグ更新&変貌フラグ更新
                                        markInfo.getStripMarkGroup().setIsModify(true);
                                        markInfo.getStripMarkGroup().setIsTransformation(true);
                                    }
                                }
                            }
                        }

                        // 丁合い・閉じ位置 設定
                        List<SpineMarkDetailInfo> spinInfoList = panel.getPnlCollationAndClosed().getTableModel().getSpineMarkInfo();
                        // Spine rows follow the same rules, using the collation checkbox.
                        if (spinInfoList != null) {
                            for (SpineMarkDetailInfo spineInfo : spinInfoList) {
                                if (spineInfo.getStripMarkGroup() == null) {
                                    info.getSpineMarkSetting().setIsSet(panel.getChkCollationAndClosed().isSelected());
                                    info.getSpineMarkSetting().addSpinMarkDetailInfo(spineInfo);
                                    newAdd = true;
                                } else {
                                    updateSpineMarkStripMark(spineInfo);
                                    if (spineInfo.getStripMarkGroup().isDisabled() != (!panel.getChkCollationAndClosed().isSelected())) {
                                        spineInfo.getStripMarkGroup().setIsDisabled(!panel.getChkCollationAndClosed().isSelected());
                                        // StripMark変更フラグ更新&変貌フラグ更新
                                        spineInfo.getStripMarkGroup().setIsModify(true);
                                        spineInfo.getStripMarkGroup().setIsTransformation(true);
                                    }
                                }
                            }
                        }
                        // ダンプヌンボ 設定
                        updateDumpNombreParam(panel.getPnlDumpNombre().getDumpNombreModel().getFolioMarkSetting(), panel.getPnlDumpNombre());
                        // The folio settings were just read back from the panel, so foliInfo
                        // carries the current panel values.
                        FolioMarkDetailInfo foliInfo = panel.getPnlDumpNombre().getDumpNombreModel().getFolioMarkSetting().getFolioMarkDetailInfo();
                        // Without a group, the whole folio detail info is set into the new setting
                        // rather than added.
                        if (foliInfo.getStripMarkGroup() == null) {
                            info.getFolioMarkSetting().setIsSet(panel.getChkDumpNombre().isSelected());
                            info.getFolioMarkSetting().setFolioMarkDetailInfo(foliInfo);
                            newAdd = true;
                        } else {
                            // The folio group is refreshed before its disabled state is compared.
                            updateFolioMarkStripMark(foliInfo);
                            // For the folio mark, a mismatch between the disabled state and the
                            // checkbox syncs the disabled flag and marks the group modified.
                            if (foliInfo.getStripMarkGroup().isDisabled() != (!panel.getChkDumpNombre().isSelected())) {
                                foliInfo.getStripMarkGroup().setIsDisabled(!panel.getChkDumpNombre().isSelected());
                                // StripMark変更フラグ更新
                                foliInfo.getStripMarkGroup().setIsModify(true);
                            }
                        }
                        // 情報パーツ 設定
                        DefaultListModel listModel = panel.getPnlInformation().getDefaultListModel();
                        // Information entries are taken in display order from the panel's list
                        // model.
                        for (int j = 0; j < listModel.getSize(); j++) {
                            OtherAccessoryDetailInfo oInfo = (OtherAccessoryDetailInfo) listModel.getElementAt(j);
                            if (oInfo.getStripMarkGroup() == null) {
                                info.getInformationSetting().setIsSet(panel.getPnlInformation().getChkTitle().isSelected());
                                info.getInformationSetting().addAccessorySetting(oInfo);
                                newAdd = true;
                            } else {
                                updateOtherAccessoryStripMark(oInfo);
                                if (oInfo.getStripMarkGroup().isDisabled() != (!panel.getPnlInformation().getChkTitle().isSelected())) {
                                    oInfo.getStripMarkGroup().setIsDisabled(!panel.getPnlInformation().getChkTitle().isSelected());
                                    // StripMark変更フラグ更新&変貌フラグ更新
                                    oInfo.getStripMarkGroup().setIsModify(true);
                                    oInfo.getStripMarkGroup().setIsTransformation(true);
                                }
                            }
                        }
                        // その他パーツ 設定
                        DefaultListModel otherListModel = panel.getPnlOtherAccessory().getDefaultListModel();
                        for (int j = 0; j < otherListModel.getSize(); j++) {
                            OtherAccessoryDetailInfo oInfo = (OtherAccessoryDetailInfo) otherListModel.getElementAt(j);
                            if (oInfo.getStripMarkGroup() == null) {
                                info.getOtherAccessorySetting().setIsSet(panel.getPnlOtherAccessory().getChkTitle().isSelected());
                                info.getOtherAccessorySetting().addAccessorySetting(oInfo);
                                newAdd = true;
                            } else {
                                updateOtherAccessoryStripMark(oInfo);
                                if (oInfo.getStripMarkGroup().isDisabled() != (!panel.getPnlOtherAccessory().getChkTitle().isSelected())) {
                                    oInfo.getStripMarkGroup().setIsDisabled(!panel.getPnlOtherAccessory().getChkTitle().isSelected());
                                    // StripMark変更フラグ更新&変貌フラグ更新
                                    oInfo.getStripMarkGroup().setIsModify(true);
                                    oInfo.getStripMarkGroup().setIsTransformation(true);
                                }
                            }
                        }
                        // バーコードパーツ 設定
                        DefaultListModel barcodeListModel = panel.getPnlBarcode().getDefaultListModel();
                        for (int j = 0; j < barcodeListModel.getSize(); j++) {
                            OtherAccessoryDetailInfo oInfo = (OtherAccessoryDetailInfo) barcodeListModel.getElementAt(j);
                            if (oInfo.getStripMarkGroup() == null) {
                                info.getBarCodeSetting().setIsSet(panel.getPnlBarcode().getChkTitle().isSelected());
                                info.getBarCodeSetting().addAccessorySetting(oInfo);
                                newAdd = true;
                            } else {
                                updateOtherAccessoryStripMark(oInfo);
                                if (oInfo.getStripMarkGroup().isDisabled() != (!panel.getPnlBarcode().getChkTitle().isSelected())) {
                                    oInfo.getStripMarkGroup().setIsDisabled(!panel.getPnlBarcode().getChkTitle().isSelected());
                                    // StripMark変更フラグ更新&変貌フラグ更新
                                    oInfo.getStripMarkGroup().setIsModify(true);
                                    oInfo.getStripMarkGroup().setIsTransformation(true);
                                }
                            }
                        }

                        // 削除フラグをマーカに反映
                        if (!mDeleteMarkInfoList.isEmpty()) {
                            // Marks deleted in the panel, collected in the inherited list, get
                            // their groups flagged for deletion; entries without a group are
                            // skipped. This happens only in the super-selected fold's pass.
                            for (AMarkDetailInfo markInfo : mDeleteMarkInfoList) {
                                DS_StripMarkGroup group = markInfo.getStripMarkGroup();
                                if (group != null) {
                                    // StripMark変更フラグ更新
                                    group.setIsDelete(true);
                                }
                            }
                            // The list is cleared after flagging, so each deleted mark is flagged
                            // once.
                            mDeleteMarkInfoList.clear();
                        }

                        // updateAccessory() runs for every super-selected fold; addAccessory()
                        // follows only when at least one new mark was queued, and only for this
                        // fold.
                        impService.getAccessoryCommand().updateAccessory(signatureId);
                        // newAdd is set by any section that queued a row without a group.
                        if (newAdd) {
                            List<RefFold> infoListAdd = new ArrayList<RefFold>();
                            infoListAdd.add((RefFold) object);
                            impService.getAccessoryCommand().addAccessory(signatureId, setting, infoListAdd);
                        }

                    } else {
                        // For the other selected folds, rows are matched against this fold's own
                        // groups, looked up by the fold's sheet setting number.
                        int index = (int) ((RefFold) object).getMSheetSettingNo();
                        // Each sheet holding a list for this index gets its own updateAccessory()
                        // call and, when marks were queued, its own addAccessory() call.
                        for (EQParamsSheet prSheetOne : prSheetList) {
                            DS_StripMarkList list = prSheetOne.getFoldDSStripMarkList(index);
                            // Sheets without a list for this fold are skipped.
                            if (list != null) {
                                // レジスターマーク 設定
                                List<RegisterMarkDetailInfo> infoList = null;
                                infoList = panel.getPnlRegisterMark().getTableModel().getRegisterMarkInfo();
                                if (infoList != null) {
                                    // Each row is matched by mark type value and by file name
                                    // against the groups of this fold.
                                    for (RegisterMarkDetailInfo markInfo : infoList) {
                                        DS_StripMarkGroup setGroup = null;
                                        // Each group must hold at least one strip mark, because
                                        // index 0 is read for the name comparison.
                                        for (DS_StripMarkGroup groupTemp : list.getList()) {
                                            if (markInfo.getMarkType().getValue().equals(groupTemp.getMarkDetailType().getValue())) {
                                                // The row's file name is compared with
                                                // java.io.File.getName() of the first strip mark's
                                                // source URL, which is the last path part including
                                                // its extension; for example, "/m/reg.eps" gives
                                                // "reg.eps".
                                                if (markInfo.getFileName().equals(new File(groupTemp.getDSStripMark(0).getScrOriginalMarkURL()).getName())) {
                                                    setGroup = groupTemp;
                                                    // The row is tied to this fold's group only for the
                                                    // update, then given back its previous group, so it
                                                    // stays as loaded for the next fold.
                                                    DS_StripMarkGroup oldGroup = markInfo.getStripMarkGroup();
                                                    markInfo.setStripMarkGroup(groupTemp);
                                                    updateRegisterMarkStripMark(markInfo);
                                                    if (markInfo.getStripMarkGroup().isDisabled() != (!panel.getChkRegisterMark().isSelected())) {
                                                        markInfo.getStripMarkGroup().setIsDisabled(!panel.getChkRegisterMark().isSelected());
                                                        // StripMark変更フラグ更新&変貌フラグ更新
                                                        markInfo.getStripMarkGroup().setIsModify(true);
                                                        markInfo.getStripMarkGroup().setIsTransformation(true);
                                                    }
                                                    // Restoring the old group here is what keeps the
                                                    // next fold's matching independent of this one.
                                                    markInfo.setStripMarkGroup(oldGroup);
                                                    break;
                                                }
                                            }
                                        }
                                        // A row with no match on this fold is queued as a new mark
                                        // for it.
                                        if (setGroup == null) {
                                            // マークがあれば、設定の無、有
                                            info.getRegisterMarkSetting().setIsSet(panel.getChkRegisterMark().isSelected());
                                            info.getRegisterMarkSetting().addRegisterMarkDetailInfo(markInfo);
                                            newAdd = true;
                                        }
                                    }
                                }

                                // 丁合い・閉じ位置 設定
                                List<SpineMarkDetailInfo> spinInfoList = panel.getPnlCollationAndClosed().getTableModel().getSpineMarkInfo();
                                if (spinInfoList != null) {
                                    for (SpineMarkDetailInfo spineInfo : spinInfoList) {
                                        DS_StripMarkGroup setGroup = null;

                                        for (DS_StripMarkGroup groupTemp : list.getList()) {
                                            if (spineInfo.getMarkType().getValue().equals(groupTemp.getMarkDetailType().getValue())) {
                                                if (spineInfo.getFileName().equals(new File(groupTemp.getDSStripMark(0).getScrOriginalMarkURL()).getName())) {
                                                    setGroup = groupTemp;
                                                    DS_StripMarkGroup oldGroup = spineInfo.getStripMarkGroup();
                                                    spineInfo.setStripMarkGroup(groupTemp);
                                                    updateSpineMarkStripMark(spineInfo);
                                                    if (spineInfo.getStripMarkGroup().isDisabled() != (!panel.getChkCollationAndClosed().isSelected())) {
                                                        spineInfo.getStripMarkGroup().setIsDisabled(!panel.getChkCollationAndClosed().isSelected());
                                                        // StripMark変更フラグ更新&変貌フラグ更新
                                                        spineInfo.getStripMarkGroup().setIsModify(true);
                                                        spineInfo.getStripMarkGroup().setIsTransformation(true);
                                                    }
                                                    spineInfo.setStripMarkGroup(oldGroup);
                                                    break;
                                                }
                                            }
                                        }
                                        if (setGroup == null) {
                                            // マークがあれば、設定の無、有
                                            info.getSpineMarkSetting().setIsSet(panel.getChkCollationAndClosed().isSelected());
                                            info.getSpineMarkSetting().addSpinMarkDetailInfo(spineInfo);
                                            newAdd = true;
                                        }
                                    }
                                }

                                // ダンプヌンボ 設定
                                updateDumpNombreParam(panel.getPnlDumpNombre().getDumpNombreModel().getFolioMarkSetting(), panel.getPnlDumpNombre());
                                // The folio detail info is read from the panel model after being
                                // refreshed from the panel controls.
                                FolioMarkDetailInfo folioInfo = panel.getPnlDumpNombre().getDumpNombreModel().getFolioMarkSetting().getFolioMarkDetailInfo();
                                // For the folio mark, each group of the matching type is updated,
                                // with no file-name check; no new folio mark is queued for these
                                // folds.
                                for (DS_StripMarkGroup groupTemp : list.getList()) {
                                    if (folioInfo.getMarkType().getValue().equals(groupTemp.getMarkDetailType().getValue())) {
                                        // As with the other rows, the folio info's own group is
                                        // swapped out for the update and restored afterwards.
                                        DS_StripMarkGroup setGroup = groupTemp;
                                        DS_StripMarkGroup oldGroup = folioInfo.getStripMarkGroup();
                                        folioInfo.setStripMarkGroup(groupTemp);
                                        updateFolioMarkStripMark(folioInfo);
                                        if (folioInfo.getStripMarkGroup().isDisabled() != (!panel.getChkDumpNombre().isSelected())) {
                                            folioInfo.getStripMarkGroup().setIsDisabled(!panel.getChkDumpNombre().isSelected());
                                            // StripMark変更フラグ更新
                                            folioInfo.getStripMarkGroup().setIsModify(true);
                                        }
                                        // The folio info gets back its previous group.
                                        folioInfo.setStripMarkGroup(oldGroup);

                                    }
                                }
                                // 情報パーツ 設定
                                DefaultListModel listModel = panel.getPnlInformation().getDefaultListModel();
                                // Information, other parts and barcodes use the same type and
                                // file-name match as register rows, each with its own section
                                // checkbox.
                                for (int j = 0; j < listModel.getSize(); j++) {
                                    OtherAccessoryDetailInfo oInfo = (OtherAccessoryDetailInfo) listModel.getElementAt(j);
                                    DS_StripMarkGroup setGroup = null;
                                    for (DS_StripMarkGroup groupTemp : list.getList()) {
                                        if (oInfo.getMarkType().getValue().equals(groupTemp.getMarkDetailType().getValue())) {
                                            if (oInfo.getFileName().equals(new File(groupTemp.getDSStripMark(0).getScrOriginalMarkURL()).getName())) {
                                                setGroup = groupTemp;
                                                DS_StripMarkGroup oldGroup = oInfo.getStripMarkGroup();
                                                oInfo.setStripMarkGroup(groupTemp);
                                                updateOtherAccessoryStripMark(oInfo);
                                                if (oInfo.getStripMarkGroup().isDisabled() != (!panel.getPnlInformation().getChkTitle().isSelected())) {
                                                    oInfo.getStripMarkGroup().setIsDisabled(!panel.getPnlInformation().getChkTitle().isSelected());
                                                    // StripMark変更フラグ更新&変貌フラグ更新
                                                    oInfo.getStripMarkGroup().setIsModify(true);
                                                    oInfo.getStripMarkGroup().setIsTransformation(true);
                                                }
                                                oInfo.setStripMarkGroup(oldGroup);
                                            }
                                        }
                                    }
                                    // An entry with no match on this fold is queued for it.
                                    if (setGroup == null) {
                                        // マークがあれば、設定の無、有
                                        info.getInformationSetting().setIsSet(panel.getPnlInformation().getChkTitle().isSelected());
                                        info.getInformationSetting().addAccessorySetting(oInfo);
                                        newAdd = true;
                                    }
                                }

                                // その他パーツ 設定
                                DefaultListModel otherListModel = panel.getPnlOtherAccessory().getDefaultListModel();
                                for (int j = 0; j < otherListModel.getSize(); j++) {
                                    OtherAccessoryDetailInfo oInfo = (OtherAccessoryDetailInfo) otherListModel.getElementAt(j);
                                    DS_StripMarkGroup setGroup = null;
                                    for (DS_StripMarkGroup groupTemp : list.getList()) {
                                        if (oInfo.getMarkType().getValue().equals(groupTemp.getMarkDetailType().getValue())) {
                                            if (oInfo.getFileName().equals(new File(groupTemp.getDSStripMark(0).getScrOriginalMarkURL()).getName())) {
                                                setGroup = groupTemp;
                                                DS_StripMarkGroup oldGroup = oInfo.getStripMarkGroup();
                                                oInfo.setStripMarkGroup(groupTemp);
                                                updateOtherAccessoryStripMark(oInfo);
                                                if (oInfo.getStripMarkGroup().isDisabled() != (!panel.getPnlOtherAccessory().getChkTitle().isSelected())) {
                                                    oInfo.getStripMarkGroup().setIsDisabled(!panel.getPnlOtherAccessory().getChkTitle().isSelected());
                                                    // StripMark変更フラグ更新&変貌フラグ更新
                                                    oInfo.getStripMarkGroup().setIsModify(true);
                                                    oInfo.getStripMarkGroup().setIsTransformation(true);
                                                }
                                                oInfo.setStripMarkGroup(oldGroup);
                                            }
                                        }
                                    }
                                    if (setGroup == null) {
                                        // マークがあれば、設定の無、有
                                        info.getOtherAccessorySetting().setIsSet(panel.getPnlOtherAccessory().getChkTitle().isSelected());
                                        info.getOtherAccessorySetting().addAccessorySetting(oInfo);
                                        newAdd = true;
                                    }
                                }

                                // バーコードパーツ 設定
                                DefaultListModel barcodeListModel = panel.getPnlBarcode().getDefaultListModel();
                                for (int j = 0; j < barcodeListModel.getSize(); j++) {
                                    OtherAccessoryDetailInfo oInfo = (OtherAccessoryDetailInfo) barcodeListModel.getElementAt(j);
                                    DS_StripMarkGroup setGroup = null;
                                    for (DS_StripMarkGroup groupTemp : list.getList()) {
                                        if (oInfo.getMarkType().getValue().equals(groupTemp.getMarkDetailType().getValue())) {

                                            if (oInfo.getFileName().equals(new File(groupTemp.getDSStripMark(0).getScrOriginalMarkURL()).getName())) {
                                                setGroup = groupTemp;
                                                DS_StripMarkGroup oldGroup = oInfo.getStripMarkGroup();
                                                oInfo.setStripMarkGroup(groupTemp);
                                                updateOtherAccessoryStripMark(oInfo);
                                                if (oInfo.getStripMarkGroup().isDisabled() != (!panel.getPnlBarcode().getChkTitle().isSelected())) {
                                                    oInfo.getStripMarkGroup().setIsDisabled(!panel.getPnlBarcode().getChkTitle().isSelected());
                                                    // StripMark変更フラグ更新&変貌フラグ更新
                                                    oInfo.getStripMarkGroup().setIsModify(true);
                                                    oInfo.getStripMarkGroup().setIsTransformation(true);
                                                }
                                                oInfo.setStripMarkGroup(oldGroup);
                                            }
                                        }
                                    }
                                    if (setGroup == null) {
                                        // マークがあれば、設定の無、有
                                        info.getBarCodeSetting().setIsSet(panel.getPnlBarcode().getChkTitle().isSelected());
                                        info.getBarCodeSetting().addAccessorySetting(oInfo);
                                        newAdd = true;
                                    }
                                }

                                // This runs for every sheet that holds a list for the fold, before
                                // any queued marks are added.
                                impService.getAccessoryCommand().updateAccessory(signatureId);
                                if (newAdd) {
                                    List<RefFold> infoListAdd = new ArrayList<RefFold>();
                                    infoListAdd.add((RefFold) object);
                                    impService.getAccessoryCommand().addAccessory(signatureId, setting, infoListAdd);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * ダイアログの内容をセットするクラスを取得する。
     * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.AbstractMarkSettingManager
     * @param setting 各パーツ情報の設定するクラス
     */
    public void updateMarkSettingData(MarkSettingData setting) {
        // Fills the setting's fold accessory info from the whole panel through
        // updateAccessoryInfo(); updateStripMark() uses it for the apply-all and preview case.
        updateAccessoryInfo(setting.getFoldAccessoryInfo());
    }

    /**
     * Dialog Manager of each setting of Mark.
     * @return subDialogManager
     *         sub Dialog Manager
     */
    public SubDialogManager getDlgManager() {
        // Created lazily on the first call; installActionListeners() makes that call from the
        // constructor, so every listener shares this one instance.
        if (mDlgManager == null) {
            mDlgManager = new SubDialogManager();
        }
        return mDlgManager;
    }

}
