/*
 * Connects the section settings of a job's workflow to a Swing panel, built from three parts: a
 * section type combo, an ICC switch panel and an automatic page assignment panel with its detail
 * dialog. setDataToUI copies the model into these widgets, and updateDataFromUI and
 * savePageAssignData write them back. The cached section type and target-profile flag let the two
 * listeners tell a real user change from a repeat selection. Each listener asks for confirmation,
 * updates the model and then fires a WorkflowEvent so the controller can react. Every widget is
 * built lazily by its getter, so the first call to getViewComponent builds the whole tree.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.section;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.PageAssignIntent;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TotalColorSetting;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelpTextArea;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizerProxy;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ElementView;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.WorkflowEvent;
import jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.dialog.PageAssignConfigDlg;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobproperty.IconKeyJobProperty;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.jdesktop.swingx.VerticalLayout;

/**
 * セクション設定用View。<BR>
 * セクション設定用UIパネルを保持する。
 * 
 */
class SectionView extends ElementView {

    /** セクション処理用パネル */
    private JPanel mPnlSection;

    /** セクションタイプ選択ラベル */
    private JLabel mLblSectionType;

    /** セクションタイプ選択コンボ */
    private JComboBoxEx mCmbSectionType;

    /** 現在のパネル情報のキャッシュ ：　セクションタイプ */
    private String mCurrentSectionType;

    /** ICC選択パネル。 */
    private InputColorICCSwitch mPnlICCSwitch;

    /** 自動設定用パネル */
    private AutoPageAssignPanel mAssignPanel;

    /** セクション詳細パネル */
    private JPanel mPnlDetail;

    /** スクロールパネル */
    private JScrollPane mScrollPane;

    /** 現在ターゲット色プロファイル選択状態。 */
    private boolean mCurrentUseTargetFlag;

    /**
     * コンストラクタ
     * 
     * @param parentDialog
     *            親ダイアログ
     * @param ctrl
     *            コントローラ
     */
    public SectionView(JobPropertyDialog parentDialog, SectionCtrl ctrl) {
        // Builds no widgets, because each panel is created on first use by its getter.
        super(parentDialog, ctrl);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JComponent getViewComponent() {
        // The scroll pane wraps the detail panel, so this call builds the section, ICC and page
        // assignment panels the first time it runs.
        return getScrollPane();
    }

    @Override
    protected RowElementPanel createRowElementPanel() {
        // Supplies the icon and localized caption for the row that stands for this element in the
        // workflow list.
        return new RowElementPanel(ImageLoader
                .getImageIcon(IconKeyJobProperty.SECTION_20),
                RESOURCE.getProperty("word.SectionSetting"));
    }

    /**
     * ページ割付処理用UIパネルを取得
     * 
     * @return ページ割付処理用UIパネル
     */
    AutoPageAssignPanel getAssignPanel() {

        // The listener is added only when the panel is created, so the auto-assign button gets
        // exactly one handler however often this getter is called.
        if (mAssignPanel == null) {
            mAssignPanel = new AutoPageAssignPanel(getParentDialog(),
                    new LineHelp(new LineHelpTextArea()));
            // 自動割付を行うボタンの受け付け内容を定義
            mAssignPanel.getBtnAutoAssign().addActionListener(
                    new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Opens the detail dialog and then either saves or discards its edits.
                            updatePageAssignData();
                        }
                    });
        }

        return mAssignPanel;
    }

    /**
     * モデルからUIパネルへデータの設定を行う。
     * 
     * @return 設定が正常に終了した場合にはtrue
     */
    boolean setDataToUI() {
        // セクションタイプ
        if (getCtrl().getModel().getSectionModel().getSectionProperty() != null) {
            // Reads the page assignment method from the section property and selects the matching
            // combo item; the rest of the method fills the page assignment panel, its dialog and
            // the ICC switch from the same model.
            String pageAssignMethod = getCtrl().getModel().getSectionModel()
                    .getSectionProperty().getPageAssignMethod();

            getCmbSectionType().selectItemInValue(pageAssignMethod);
            // mCurrentSectionType stays null until this line runs, and SectionTypeSettingWorker
            // ignores combo events while it is null, so the selection above does not trigger the
            // change prompt on first load.
            mCurrentSectionType = pageAssignMethod;
        } else {
            // With no section property the cache stays null, which hides the auto-spreading
            // setting only if the type is not "SimpleVariable" (null is not equal, so it stays
            // visible).
            if (getParentDialog().isJobTemplate()) {
                // セクション情報がない場合、ジョブテンプレートではセクションパネルを非表示
                getPnlSection().setVisible(false);
            }
        }

        // ページ割付の設定内容の取得
        AutoPageAssignPanel panel = getAssignPanel();

        // セクション変数の場合は自動折り返しの設定を非表示にする
        panel.setVisibleAutoSpreading(!"SimpleVariable".equals(mCurrentSectionType));

        AutoPilotConfig autoPilotConfig = getCtrl().getModel()
                .getAutoProcessingModel().getAutoPilotConfig();
        // The isActive flag of the automatic page assignment base drives the auto-setting
        // checkbox; the default intent read next supplies every other page assignment value.
        boolean isAutoPageAssign = autoPilotConfig
                .getAutoMainFlow().getAutoPageAssignBase().getIsActive();
        PageAssignIntent detaultPageAssignIntent = autoPilotConfig
                .getAutoMainFlow().getDetaultPageAssignIntent();

        // 自動ページ割付の有無を設定
        panel.getChkAutoSetting().setSelected(isAutoPageAssign);
        // The panel is re-enabled on every load; setEditableAllItems decides per widget what the
        // user may change.
        panel.setEnabled(true);

        // 原点種別コンボボックスへの設定
        panel.getCmbOriginBox().selectItemInValue(
                detaultPageAssignIntent.getOriginBox());

        // The dialog's fields are filled now, although it is not shown, so that opening it later
        // presents the model's current values.
        PageAssignConfigDlg pageAssignDlg = panel.getPageAssignDlg();
        // 割り付け原点コンボボックスへの設定
        pageAssignDlg.getCmbLayoutOrigin().selectItemInValue(
                detaultPageAssignIntent.getLayoutOrigin());

        // 自動折り返し設定チェックボックスへの設定
        pageAssignDlg.getChkAutoSpreading().setSelected(
                detaultPageAssignIntent.getAutoSpreading());

        // The auto-spreading checkbox is enabled here on each load, whatever its earlier state.
        pageAssignDlg.getChkAutoSpreading().setEnabled(true);

        // 表紙判定のあり・なしの設定
        pageAssignDlg.getIsContainedCover().setSelected(
                detaultPageAssignIntent.getSpreadCoverPage());

        // 自動折り返し原点の設定
        pageAssignDlg.getCmbAutoSpreading().selectItemInValue(
                detaultPageAssignIntent.getSpreadOrigin());

        // 自動浮越位置設定
        XYPair offsetPair = detaultPageAssignIntent.getOffsetOrigin();
        // Offsets are stored as numbers and shown in the point unit returned by
        // UnitUtil.getPOINT().
        pageAssignDlg.getOffsetX().setText(offsetPair.getXpoint(),
                UnitUtil.getPOINT());
        pageAssignDlg.getOffsetY().setText(offsetPair.getYpoint(),
                UnitUtil.getPOINT());

        // 設定状況の文字列を取得し、表示する
        String strViewText = panel.createPageAssignString();
        // The label shows a summary string built by the panel from its current settings, so it
        // must be set after the dialog fields above.
        panel.getLblPageAssign().setText(strViewText);

        // The target profile combo is matched by profile file path, not by profile name.
        getPnlICCSwitch().getChkPriorOutputIntent().setSelected(getCtrl().getModel().getSectionModel().getInputColorModel().isPriorIntent());
        getPnlICCSwitch().getCmbICC().selectItemInValue(getCtrl().getModel().getTotalColorSetting().getTargetColorSpec().getProfileFilePath());
        Map prop = getCtrl().getModel().getSectionModel().getInputColorModel().createColorSpaceConversionParams();
        // Boolean.valueOf yields true only for the text "true" in any case, so a missing
        // "UseTargetSW" entry (null) leaves the checkbox cleared.
        getPnlICCSwitch().getChkTargetProfile().setSelected(Boolean.valueOf((String) prop.get("UseTargetSW")));
        // setSelected does not fire action events, so no confirmation appears on load; the cached
        // flag is then aligned so the checkbox listener compares later clicks against the loaded
        // state.
        setCurrentUseTargetFlag(getPnlICCSwitch().getChkTargetProfile().isSelected());
        // Always returns true; no step here reports failure through the result.
        return true;
    }

    /**
     * 自動割付設定ボタン押下後の処理
     */
    private void updatePageAssignData() {

        // The auto-spreading setting is hidden in the dialog for the "SimpleVariable" section
        // type, then the dialog is shown and its return code is read as soon as setVisible
        // returns.
        AutoPageAssignPanel panel = getAssignPanel();
        // 実ダイアログを取得
        PageAssignConfigDlg dlg = panel.getPageAssignDlg();

        // セクション変数の場合は自動折り返しの設定を非表示にする
        dlg.setVisibleAutoSpreading(!"SimpleVariable"
                .equals(mCurrentSectionType));

        // 表示・修正
        dlg.setVisible(true);

        // ダイアログがOKで閉じられたらモデルに反映、表示を更新する
        PageAssignConfigDlg.RETURN returnVal = dlg.getReturnCode();
        // Only OK writes the dialog into the model and refreshes the summary label; any other
        // return code counts as a cancel.
        if (PageAssignConfigDlg.RETURN.OK == returnVal) {
            savePageAssignData();

            // 設定状況の文字列を取得し、表示する
            String strViewText = panel.createPageAssignString();
            panel.getLblPageAssign().setText(strViewText);
        } else {
            // On cancel the dialog is reloaded from the model, which drops the user's edits so the
            // next opening shows the saved values.
            setDataToPageAssignUI();
        }
    }

    /**
     * ページ割付処理設定タブ画面内容の保存処理
     * 
     */
    void savePageAssignData() {

        // Copies the dialog's fields into the default page assignment intent; the origin box is
        // skipped because updateDataFromUI writes it from the panel's own combo.
        AutoPageAssignPanel panel = getAssignPanel();
        // 実ダイアログを取得
        PageAssignConfigDlg dlg = panel.getPageAssignDlg();

        // 設定情報を取得
        AutoPilotConfig autoPilotConfig = getCtrl().getModel()
                .getAutoProcessingModel().getAutoPilotConfig();
        PageAssignIntent detaultPageAssignIntent = autoPilotConfig
                .getAutoMainFlow().getDetaultPageAssignIntent();

        // 原点種別コンボボックスへの設定は行なわない

        // 割り付け原点コンボボックスへの設定
        detaultPageAssignIntent.setLayoutOrigin(dlg.getCmbLayoutOrigin()
                .getValue());

        // 自動折り返し設定チェックボックスへの設定
        detaultPageAssignIntent.setAutoSpreading(dlg.getChkAutoSpreading()
                .isSelected());

        // 表紙判定のあり・なしの設定
        detaultPageAssignIntent.setSpreadCoverPage(dlg.getIsContainedCover()
                .isSelected());

        // 自動折り返し原点の設定
        detaultPageAssignIntent.setSpreadOrigin(dlg.getCmbAutoSpreading()
                .getValue());

        // 浮越位置設定
        Double offsetX = Double.valueOf(dlg.getOffsetX().getText(
                UnitUtil.getPOINT(), 5));
        // Both offsets are read as text in points with 5 as the second argument to getText and
        // parsed with Double.valueOf, which throws NumberFormatException for text that is not a
        // number; nothing here catches it.
        Double offsetY = Double.valueOf(dlg.getOffsetY().getText(
                UnitUtil.getPOINT(), 5));
        // A new XYPair replaces the stored offset rather than changing the old one.
        XYPair offsetPair = new XYPair(offsetX, offsetY);
        detaultPageAssignIntent.setOffsetOrigin(offsetPair);

    }

    /**
     * ページ割付処理設定タブの設定内容を画面上にセットする
     * 
     */
    void setDataToPageAssignUI() {

        // ページ割付ダイアログを取得
        AutoPageAssignPanel panel = getAssignPanel();
        // Does the reverse of savePageAssignData, copying the same five dialog values from the
        // model; the origin box, the summary label and the ICC switch are left as they are.
        PageAssignConfigDlg dlg = panel.getPageAssignDlg();

        AutoPilotConfig autoPilotConfig = getCtrl().getModel()
                .getAutoProcessingModel().getAutoPilotConfig();
        PageAssignIntent detaultPageAssignIntent = autoPilotConfig
                .getAutoMainFlow().getDetaultPageAssignIntent();

        // 割り付け原点コンボボックスへの設定
        dlg.getCmbLayoutOrigin().selectItemInValue(
                detaultPageAssignIntent.getLayoutOrigin());

        // 自動折り返し設定チェックボックスへの設定
        dlg.getChkAutoSpreading().setSelected(
                detaultPageAssignIntent.getAutoSpreading());

        // Re-enables the auto-spreading checkbox, as setDataToUI does.
        dlg.getChkAutoSpreading().setEnabled(true);

        // 表紙判定のあり・なしの設定
        dlg.getIsContainedCover().setSelected(
                detaultPageAssignIntent.getSpreadCoverPage());

        // 自動折り返し原点、折り返し設定の設定
        dlg.getCmbAutoSpreading().selectItemInValue(
                detaultPageAssignIntent.getSpreadOrigin());

        // 浮越位置設定を取得し、設定する
        XYPair offsetPair = detaultPageAssignIntent.getOffsetOrigin();
        dlg.getOffsetX().setText(offsetPair.getXpoint(),
                UnitUtil.getPOINT());
        dlg.getOffsetY().setText(offsetPair.getYpoint(),
                UnitUtil.getPOINT());

    }

    /**
     * UIパネルの内容をモデルへ反映する。
     * 
     * @return 反映が正常に終了した場合にはtrue
     */
    boolean updateDataFromUI() {
        // rtn is never changed, so the method always returns true.
        boolean rtn = true;
        // セクションタイプ
        if (getCtrl().getModel().getSectionModel().getSectionProperty() != null) {
            // Writes the cached type back; SectionTypeSettingWorker already stores each confirmed
            // change, so this mainly covers the value loaded by setDataToUI.
            getCtrl().getModel().getSectionModel().getSectionProperty()
            .setPageAssignMethod(mCurrentSectionType);
        }

        // The auto-assign checkbox and the origin box combo on the panel itself are saved here,
        // while the dialog's values are saved only through savePageAssignData.
        AutoPilotConfig autoPilotConfig = getCtrl().getModel()
                .getAutoProcessingModel().getAutoPilotConfig();
        PageAssignIntent detaultPageAssignIntent = autoPilotConfig
                .getAutoMainFlow().getDetaultPageAssignIntent();

        // 自動のページ割付をするかの設定を行う
        autoPilotConfig.getAutoMainFlow().getAutoPageAssignBase().setIsActive(getAssignPanel().getChkAutoSetting().isSelected());

        // 原点種別コンボボックスへの設定
        detaultPageAssignIntent.setOriginBox(getAssignPanel()
                .getCmbOriginBox().getValue());

        // ターゲットプロファイルの設定
        TotalColorSetting totalColorSetting = getCtrl().getModel().getTotalColorSetting();
        // The profile name comes from getView() of the combo selection and the file path from
        // getValue(), so both describe the same selected entry.
        totalColorSetting.getTargetColorSpec().setProfileName(getPnlICCSwitch().getCmbICC().getView().toString());
        totalColorSetting.getTargetColorSpec().setProfileFilePath(getPnlICCSwitch().getCmbICC().getValue());

        // 出力インテント優先設定。
        getCtrl().getModel().getSectionModel().getInputColorModel().setPriorIntent(
                getPnlICCSwitch().getChkPriorOutputIntent().isSelected());
        // The input colour model receives the output-intent priority checkbox; the target-profile
        // checkbox is not written here.
        return rtn;
    }

    /**
     * スクロールパネルを取得
     * 
     * @return スクロールパネル
     */
    private JScrollPane getScrollPane() {
        // The scroll pane is created once around the detail panel, and its empty border removes
        // the frame the pane would otherwise draw.
        if (mScrollPane == null) {
            mScrollPane = new JScrollPane(getPnlDetail());
            mScrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
            // Applies the application's default scroll increment to the pane.
            GuiUtilities.installDefaultIncrement(mScrollPane);
        }
        return mScrollPane;
    }

    /**
     * セクション詳細パネルを取得
     * 
     * @return セクション詳細パネル
     */
    public JPanel getPnlDetail() {
        if (mPnlDetail == null) {
            // VerticalLayout stacks the three panels with a 5-pixel gap, and the struts add 5 more
            // between them.
            mPnlDetail = new JPanel(new VerticalLayout(5));

            // This first strut is kept in a variable so its visibility can follow the section
            // panel below.
            Component verticalStrut = Box.createVerticalStrut(5);

            // セクションパネル
            mPnlDetail.add(getPnlSection());
            // ICC選択パネル
            mPnlDetail.add(verticalStrut);
            // The ICC switch panel sits between the section panel and the page assignment panel.
            mPnlDetail.add(getPnlICCSwitch());
            // 自動レイアウト選択パネル
            mPnlDetail.add(Box.createVerticalStrut(5));
            // Calling getAssignPanel here creates the panel and its button listener if they do not
            // exist yet.
            mPnlDetail.add(getAssignPanel());
                        
            // A 10-pixel empty border keeps the content away from the scroll pane edges.
            mPnlDetail.setBorder(new EmptyBorder(10, 10, 10, 10));
            
            // ・セクションパネルが非表示の場合は、スペーサを隠す
            verticalStrut.setVisible(getPnlSection().isVisible());
        }
        // The strut's visibility is read once, when this panel is first built, so a later change
        // to the section panel's visibility does not reach it.
        return mPnlDetail;
    }

    /**
     * セクションタイプラベルを取得
     * 
     * @return セクションタイプラベル
     */
    private JLabel getLblSectionType() {
        // The label text is the localized "word.Type" entry with a colon added by
        // getPropertyAddColon.
        if (mLblSectionType == null) {
            mLblSectionType = new JLabel(
                    RESOURCE.getPropertyAddColon("word.Type"));
        }
        return mLblSectionType;
    }

    /**
     * セクションタイプ選択コンボボックスを取得
     * 
     * @return セクションタイプ選択コンボボックス
     */
    JComboBoxEx getCmbSectionType() {
        // Items come from the "item.SectionType" entry of the common resource, so the values
        // offered are defined there, not in this class.
        if (mCmbSectionType == null) {
            mCmbSectionType = new JComboBoxEx();

            // 編集可
            mCmbSectionType.setEnabled(true);
            // 編集状態（入力可）にしない
            mCmbSectionType.setEditable(false);

            // コンボボックスへの値の設定
            SysResourceHolder.getResource("common/common.res")
                    .setCobmoBoxObject(mCmbSectionType,
                            "/common/common.res", "item.SectionType");

            // BoxLayout stretches a component up to its maximum size, so capping it at the
            // preferred size keeps the combo from filling the whole row.
            mCmbSectionType.setMaximumSize(new Dimension(mCmbSectionType
                    .getPreferredSize()));

            // The worker is added after the items are loaded, so filling the combo cannot reach
            // it.
            mCmbSectionType.addActionListener(new SectionTypeSettingWorker());
        }
        return mCmbSectionType;
    }

    /**
     * ICC選択パネルを取得。
     * 
     * @return ICC選択パネル。
     */
    InputColorICCSwitch getPnlICCSwitch() {
        // The checkbox listener is added once, when the panel is created.
        if (mPnlICCSwitch == null) {
            mPnlICCSwitch = new InputColorICCSwitch();
            mPnlICCSwitch.getChkTargetProfile().addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // The confirmation is asked only when the checkbox differs from the cached
                    // flag, so a reset that leaves it equal to the flag does nothing.
                    if (mCurrentUseTargetFlag != mPnlICCSwitch.getChkTargetProfile().isSelected()) {
                        int ret = JOptionPaneEx.showExDialog(
                                getParentDialog(),
                                RESOURCE.getProperty("msg.inf.Change.InputColorType"),
                                JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION,
                                RESOURCE.getProperty("word.inputcolorsetting"),
                                false, false, null, null);
                        // Yes keeps the new state and caches it, then fires
                        // INPUTCOLOR_TYPE_CHANGED so the controller can react to the new input
                        // colour type.
                        if (ret == JOptionPane.YES_OPTION) {
                            mCurrentUseTargetFlag = mPnlICCSwitch.getChkTargetProfile().isSelected();
                            getCtrl().fireEvent(WorkflowEvent.EVENT.INPUTCOLOR_TYPE_CHANGED);
                        } else {
                            // Any other answer, including closing the dialog, puts the checkbox
                            // back to the cached state.
                            mPnlICCSwitch.getChkTargetProfile().setSelected(mCurrentUseTargetFlag);
                        }
                    }
                }
                
            });
        }
        return mPnlICCSwitch;
    }

    /**
     * UIを編集可とするかを受け取り、パーツの制御を行う
     * 
     * @param enabled
     *            パーツを編集可とする場合にはtrue
     */
    @Override
    protected void setEditableAllItems(boolean enabled) {
        // 面付けの編集または選択権限
        boolean hasImposition =
                (AuthorizerProxy.getInstance().isUsable(
                        FunctionKeys.getFunction_Job_Imposition_Edit()) || AuthorizerProxy
                        .getInstance().isUsable(
                                FunctionKeys.getFunction_Job_Imposition_Select()));
        // カラー権限
        boolean hasColor = 
                AuthorizerProxy.getInstance().isUsable(
                        FunctionKeys.getFunction_Job_Color());
        // The section type needs both the enabled flag and an imposition edit or select
        // permission; the target-profile checkbox needs the colour permission.
        getCmbSectionType().setEnabled(enabled && hasImposition);
        getPnlICCSwitch().getChkTargetProfile().setEnabled(enabled && hasColor);
        // The auto-assign button is enabled only when the view is editable and automatic
        // assignment is checked; for example enabled=true with the box cleared leaves the button
        // disabled.
        getAssignPanel().getChkAutoSetting().setEnabled(enabled);
        getAssignPanel().getBtnAutoAssign().setEnabled(
                enabled && getAssignPanel().getChkAutoSetting().isSelected());

    }

    /**
     * セクションパネルを取得
     * 
     * @return セクションパネル
     */
    private JPanel getPnlSection() {

        if (mPnlSection == null) {
            mPnlSection = new JPanel();
            // X_AXIS places the label, a 10-pixel strut and the combo on one row.
            mPnlSection.setLayout(new BoxLayout(mPnlSection, BoxLayout.X_AXIS));

            mPnlSection.add(getLblSectionType());
            mPnlSection.add(Box.createHorizontalStrut(10));
            mPnlSection.add(getCmbSectionType());

            TitledBorder pnlBorder = BorderFactory.createTitledBorder(RESOURCE
                    .getProperty("word.Section"));
            // The border title uses the panel's foreground colour rather than the look-and-feel's
            // title colour.
            pnlBorder.setTitleColor(mPnlSection.getForeground());
            mPnlSection.setBorder(pnlBorder);
        }
        return mPnlSection;
    }

    /**
     * ターゲットカラー選択状態を設定する。
     * 
     * @param currentUseTargetFlag 設定する状態。
     */
    void setCurrentUseTargetFlag(boolean currentUseTargetFlag) {
        // Lets callers realign the cached flag with the checkbox so its listener does not prompt
        // for a state set in code.
        mCurrentUseTargetFlag = currentUseTargetFlag;
    }

    /**
     * セクションタイプ設定コンボボックス処理用ActionListener<BR>
     * 
     */
    private class SectionTypeSettingWorker implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Reads the newly selected type and returns without action when nothing was loaded yet
            // (cache null) or the same type was selected again. Otherwise it asks for confirmation
            // only when the dialog is not in CREATE mode and imposition data exists, stores the
            // new type in the section property, fires SECTION_TYPE_CHANGED and only then updates
            // the cache, so handlers see the model already changed.
            String newType = getCmbSectionType().getValue();
            // The cache is set only when setDataToUI found a section property, so passing this
            // check means the property was present when the type was loaded.
            if (mCurrentSectionType == null
                    || mCurrentSectionType.equals(newType)) {
                // 変更がない場合は何もしない
                return;
            }

            // The begin entry is logged only after the no-op check, and the end entry only on the
            // success path, so a cancelled change leaves a begin without an end.
            LoggerHolder.getLogger().notice(
                    new LogMessage("-- begin --", "actionPerformed(ActionEvent)",
                            "SectionTypeSettingWorker"));
            
            // ・新規作成以外で面付け情報が存在する場合のみ
            if (!getParentDialog().getEditMode().equals(JobPropertyDialog.EDITMODE.CREATE)
                    && getCtrl().getModel().getSectionModel()
                    .getOutputTargetModel().getImpositionModel()
                    .isExistsImposition()) {

                // 面付け情報が存在する場合には再設定をすべきか問い合わせる
                // 問い合わせの結果NOが選択された場合は処理を中止する
                int rtn = JOptionPaneEx.showExDialog(getParentDialog(),
                        RESOURCE.getProperty("msg.CheckSectionTypeChange"),
                        JOptionPane.INFORMATION_MESSAGE,
                        JOptionPane.YES_NO_OPTION,
                        RESOURCE.getProperty("word.Confirmation"), false,
                        false, "", null);
                // Any answer other than Yes cancels the change and keeps the model and cache as
                // they were.
                if (JOptionPane.YES_OPTION != rtn) {
                    // Reselecting the cached type fires this listener again, but the equality
                    // check above makes that second call return at once.
                    getCmbSectionType().selectItemInValue(mCurrentSectionType);
                    return;
                }
                // 選択された場合、処理を続行する
                // 決定されたタイプはモデルへ反映しておく
                getCtrl()
                        .getModel()
                        .getSectionModel()
                        .getSectionProperty()
                        .setPageAssignMethod(
                                getCmbSectionType().getValue());
            } else {
                // 決定されたタイプはモデルへ反映しておく
                getCtrl()
                        .getModel()
                        .getSectionModel()
                        .getSectionProperty()
                        .setPageAssignMethod(
                                getCmbSectionType().getValue());
            }

            // セクションタイプ変更用イベント処理の実行
            getCtrl().fireEvent(
                    WorkflowEvent.EVENT.SECTION_TYPE_CHANGED);

            // 現在のセクションタイプを更新
            mCurrentSectionType = newType;
            
            // 成功時のみ終了ログを出力
            LoggerHolder.getLogger().notice(
                    new LogMessage("-- end --", "actionPerformed(ActionEvent)",
                            "SectionTypeSettingWorker"));
        }
    }

}
