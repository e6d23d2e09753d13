/*
 * Builds a Swing settings panel for gap adjustment between selected layout objects. The user picks
 * a mode (finished width or center distance), a direction (horizontal or vertical), a basis (fold
 * trim or finished area, shown in width mode only) and a numeric gap value. Every control writes
 * into one lazily created GapFreeLayoutDataModel and calls its updateUIData. When the model
 * supplies a SetGapFreeLayoutCommand, the control also passes the model's gap value to it for
 * preview. setDialogParam copies the model into the controls, updateStatus enables or disables
 * applying for the current selection, and the Apply button runs the command with the model's
 * value.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.dialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.bean.setting.Verifiable;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.GapFreeLayoutData;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.SetGapFreeLayoutCommand;

/**
 * Each component is built lazily by its getter on first call and kept in a field, so initialize
 * and the listeners can call the getters freely and always get the same instance.
 */
public class GapFreeLayoutPanel extends SimpleSettingPanel {

    /**
     * 隙間設定タイトル名
     */
    private static final String KEY_GAP_SETTING = getLangResource().getProperty("word.Title.GapSetting");
    /**
     * 隙間調整方式キー
     */
    private static final String KEY_GAPMODE = getLangResource().getPropertyAddColon("word.StrippingClearanceMethod");
    /**
     * 隙間調整（仕上がり間隔）キー
     */
    private static final String KEY_GAPMODE_WIDTH = getLangResource().getProperty("item.GapType_0");
    /**
     * 隙間調整（中心間距離）キー
     */
    private static final String KEY_GAPMODE_CENTERDISTANCE = getLangResource().getProperty("item.GapType_1");
    /**
     * 隙間調整方向キー
     */
    private static final String KEY_GAPDIR = getLangResource().getPropertyAddColon("word.CreepDirection");
    /**
     * 隙間調整（水平）キー
     */
    private static final String KEY_GAPDIR_X = getLangResource().getProperty("item.GapDirection_0");
    /**
     * 隙間調整（垂直）キー
     */
    private static final String KEY_GAPDIR_Y = getLangResource().getProperty("item.GapDirection_1");
    /**
     * 隙間調整値キー
     */
    private static final String KEY_GAPVALUE = getLangResource().getPropertyAddColon("word.Value");
    /**
     * 隙間情報表示枠ラベルタグ
     */
    private static final String KEY_GAPINFO_TITLE = getLangResource().getPropertyAddColon("word.FreeLayout.CurrentValue");
    /**
     * 適用ボタンキー
     */
    private static final String KEY_APPLY = getLangResource().getProperty("word.Apply");

    /**
     * ダイアログのオーナー参照
     */
    private Window mOwner = null;

    /**
     * 隙間調整方式ラベル
     */
    private JLabel mGapModeLabel = null;
    /**
     * 隙間調整方式コンボボックス
     */
    private JComboBox mGapModeComboBox = null;

    /**
     * 隙間調整方向ラベル
     */
    private JLabel mGapDirLabel = null;
    /**
     * 隙間調整方向コンボボックス
     */
    private JComboBox mGapDirComboBox = null;

    /**
     * 隙間値ラベル
     */
    private JLabel mGapValueLabel = null;
    /**
     * 隙間値入力項目
     */
    private JUnitTextFieldValidation mGapValueField = null;

    /**
     * 隙間情報ラベル
     */
    private JLabel mGapInfoLabel = null;
    /**
     * 隙間情報枠
     */
    private JUnitTextFieldValidation mGapInfoFiled = null;

    /**
     * 適用ボタン
     */
    private JButton mApplyButton = null;

    /**
     * 隙間横調整基準パネル
     */
    private SimpleSettingPanel mPnlGapWidthType = null;

    /**
     * Label of the basis row; the gap mode listener hides it, with both radio buttons, whenever
     * center distance is chosen.
     */
    private JLabel mBasisLabel = null;

    /**
     * 隙間横調整基準（折りトンボ）
     */
    private JRadioButton mRdbFoldArea = null;

    /**
     * 隙間横調整基準（仕上がり）
     */
    private JRadioButton mRdbFinishedArea = null;

    /**
     * 隙間調整設定データ
     */
    private GapFreeLayoutDataModel mGapSettingData = null;
    /**
     * バリデーションチェック中判別フラグ
     */
    private boolean nowValidation = false;

    /**
     * コンストラクタ
     * @param owner ダイアログのオーナー
     */
    public GapFreeLayoutPanel(JDialog owner) {
        // The right inset is taken from the inherited LAYOUT_VIEW_INSETS, while the other three
        // sides are fixed at 20.
        super(null, new Insets(20, 20, 20, LAYOUT_VIEW_INSETS.right));
        setOpaque(false);

        mOwner = owner;
        // Called last, so the owner reference is already set when components are created.
        initialize();
    }

    /**
     * 初期化
     */
    private void initialize() {
        setOpaque(true);
        setBorder(new EmptyBorder(4, 4, 4, 4));

        // Two-column grid: labels sit in column 0 anchored east, controls in column 1, one row
        // each for mode, basis, direction, value and current gap, with Apply in row 5.
        GridBagLayout layout = new GridBagLayout();
        setLayout(layout);

        addItem(layout, getGapModeLabel(), 0, 0, 1, 1, GridBagConstraints.EAST, new Insets(3, 3, 3, 3));
        addItem(layout, getGapModeComboBox(), 1, 0, 1, 1, GridBagConstraints.WEST, new Insets(3, 3, 3, 3));

        addItem(layout, getLblBasis(), 0, 1, 1, 1, GridBagConstraints.EAST, new Insets(3, 3, 3, 3));
        addItem(layout, getPnlGapWidthType(), 1, 1, 1, 1, GridBagConstraints.EAST, new Insets(3, 3, 3, 3));

        addItem(layout, getGapDirLabel(), 0, 2, 1, 1, GridBagConstraints.EAST, new Insets(3, 3, 3, 3));
        addItem(layout, getGapDirComboBox(), 1, 2, 1, 1, GridBagConstraints.WEST, new Insets(3, 3, 3, 3));

        addItem(layout, getGapValueLabel(), 0, 3, 1, 1, GridBagConstraints.EAST, new Insets(3, 3, 3, 3));
        // The extra right inset of 30 gives the value field more room on its right than the other
        // rows.
        addItem(layout, getGapValueField(), 1, 3, 1, 1, GridBagConstraints.WEST, new Insets(3, 3, 3, 30));

        addItem(layout, getGapInfoLabel(), 0, 4, 1, 1, GridBagConstraints.EAST, new Insets(3, 3, 3, 3));
        addItem(layout, getGapInfoField(), 1, 4, 1, 1, GridBagConstraints.WEST, new Insets(3, 3, 3, 3));

        // Apply has no label beside it and is right-aligned under the control column.
        addItem(layout, getApplyButton(), 1, 5, 1, 1, GridBagConstraints.EAST, new Insets(3, 3, 3, 3));
    }

    /**
     * Wraps GridBagLayout.setConstraints plus add, so constraints are registered on the same
     * layout that initialize installed before the component is added to this panel.
     */
    private void addItem(GridBagLayout gridBagLayout, Component c, int x, int y, int width, int height, int anchor, Insets insets) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = x;
        gridBagConstraints.gridy = y;
        gridBagConstraints.gridwidth = width;
        gridBagConstraints.gridheight = height;
        gridBagConstraints.anchor = anchor;
        gridBagConstraints.insets = insets;

        gridBagLayout.setConstraints(c, gridBagConstraints);
        add(c);
    }

    /**
     * 隙間の設定データを取得
     * @return 隙間設定データ
     */
    public GapFreeLayoutDataModel getGapFreeLayoutDataModel(){
        // Created on first request; every listener and setDialogParam go through this method, so
        // they all share and mutate this one model.
        if(mGapSettingData == null){
            mGapSettingData = new GapFreeLayoutDataModel();
        }
        return mGapSettingData;
    }

    /**
     * コンボボックスの各アイテム文字列取得
     * @param gapmode 隙間調整方式
     * @return コンボボックスのアイテム文字列
     */
    private String getGapModeItemString(GapFreeLayoutDataModel.GAPMODE gapmode){
        // Any mode other than WIDTH, including null, maps to the center-distance label.
        if(gapmode == GapFreeLayoutDataModel.GAPMODE.WIDTH){
            return KEY_GAPMODE_WIDTH;
        }
        else{
            return KEY_GAPMODE_CENTERDISTANCE;
        }
    }

    /**
     * コンボボックスの各アイテム文字列取得
     * @param gapdir 隙間調整方向
     * @return コンボボックスのアイテム文字列
     */
    private String getGapDirItemString(GapFreeLayoutDataModel.GAPDIR gapdir){
        // Any direction other than HORIZONTAL, including null, maps to the vertical label.
        if(gapdir == GapFreeLayoutDataModel.GAPDIR.HORIZONTAL){
            return KEY_GAPDIR_X;
        }
        else{
            return KEY_GAPDIR_Y;
        }
    }

    /**
     * 適用ボタン表示コンポーネント取得
     * @return 適用ボタン
     */
    public JButton getApplyButton() {
        if (mApplyButton == null) {
            mApplyButton = new JButton(KEY_APPLY);
            if (mApplyButton != null) {
                mApplyButton.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e) {
                        // Delegates to applyPosition, which does nothing when the model has no
                        // command; updateStatus enables this button only when at least two objects
                        // are selected.
                        applyPosition();
                    }
                });
            }
        }
        return mApplyButton;
    }

    /**
     * 隙間情報(Title)表示コンポーネント取得
     * @return 隙間情報
     */
    public JLabel getGapInfoLabel() {
        if (mGapInfoLabel == null) {
            mGapInfoLabel = new JLabel();
            if (mGapInfoLabel != null) {
                mGapInfoLabel.setText(KEY_GAPINFO_TITLE);
            }
        }
        return mGapInfoLabel;
    }

    /**
     * 隙間情報表示コンポーネント取得
     * @return 隙間情報
     */
    public JUnitTextFieldValidation getGapInfoField() {
        if (mGapInfoFiled == null) {
            mGapInfoFiled = new JUnitTextFieldValidation(10);
            if (mGapInfoFiled != null) {
                // Read-only: updateStatus fills it with the common gap of the current selection
                // and blanks it otherwise.
                mGapInfoFiled.setEditable(false);
                Validation valid = new Validation();
                if (valid != null) {
                    valid.setNotNull(true);
                    valid.setRangeUnit(UnitUtil.getMM());
                    valid.setRegularExpression(RegularExpression.DECIMAL);
                }
            }
        }
        return mGapInfoFiled;
    }

    /**
     * 隙間調整方式ラベル表示コンポーネント取得
     * @return 隙間調整方式ラベル
     */
    public JLabel getGapModeLabel() {
        if (mGapModeLabel == null) {
            mGapModeLabel = new JLabel();
            if (mGapModeLabel != null) {
                mGapModeLabel.setText(KEY_GAPMODE);
            }
        }
        return mGapModeLabel;
    }

    /**
     * 隙間調整方式表示コンポーネント取得
     * @return 隙間調整方式
     */
    public JComboBox getGapModeComboBox() {
        if (mGapModeComboBox == null) {
            // The item strings are the same localized constants that the listener compares
            // against, so selection is detected by string equality, not by index.
            String[] aStrItem = new String[]{KEY_GAPMODE_WIDTH,KEY_GAPMODE_CENTERDISTANCE};
            mGapModeComboBox = new JComboBox(aStrItem);
            if (mGapModeComboBox != null) {
                mGapModeComboBox.setEnabled(true);
                mGapModeComboBox.setPreferredSize(null);
                // Preferred size is reset to null first so adjustComboBoxWidth starts from the
                // look-and-feel's computed size.
                adjustComboBoxWidth(mGapModeComboBox);
                mGapModeComboBox.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        String selectString = (String)getGapModeComboBox().getSelectedItem();
                        // Any selection that is not the width label is treated as center distance.
                        if(selectString.equals(KEY_GAPMODE_WIDTH)){
                            getGapFreeLayoutDataModel().setGapMode(GapFreeLayoutDataModel.GAPMODE.WIDTH);
                            getLblBasis().setVisible(true);
                            getRdbFoldArea().setVisible(true);
                            getRdbFinishedArea().setVisible(true);
                        }
                        else{
                            getGapFreeLayoutDataModel().setGapMode(GapFreeLayoutDataModel.GAPMODE.CENTERDISTANCE);
                            getLblBasis().setVisible(false);
                            getRdbFoldArea().setVisible(false);
                            getRdbFinishedArea().setVisible(false);
                        }
                        // Runs after either branch, so the model's ignore-margin flag is copied
                        // from the Finished radio button even in center-distance mode, where that
                        // button is hidden.
                        getGapFreeLayoutDataModel().setIsIgnoreMargin(getRdbFinishedArea().isSelected());
                        getGapFreeLayoutDataModel().updateUIData();
                    }
                });
            }
        }
        return mGapModeComboBox;
    }

    /**
     * 隙間調整方向ラベル表示コンポーネント取得
     * @return 隙間調整方向ラベル
     */
    public JLabel getGapDirLabel() {
        if (mGapDirLabel == null) {
            mGapDirLabel = new JLabel();
            if (mGapDirLabel != null) {
                mGapDirLabel.setText(KEY_GAPDIR);
            }
        }
        return mGapDirLabel;
    }

    /**
     * 隙間調整方向コンボボックス表示コンポーネント取得
     * @return 隙間調整方向コンボボックス
     */
    public JComboBox getGapDirComboBox() {
        if (mGapDirComboBox == null) {
            String[] aStrItem = new String[]{KEY_GAPDIR_X,KEY_GAPDIR_Y};
            mGapDirComboBox = new JComboBox(aStrItem);
            if (mGapDirComboBox != null) {
                mGapDirComboBox.setEnabled(true);
                mGapDirComboBox.setPreferredSize(null);
                adjustComboBoxWidth(mGapDirComboBox);
                mGapDirComboBox.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        String selectString = (String)getGapDirComboBox().getSelectedItem();
                        // Only the vertical label maps to VERTICAL; anything else falls back to
                        // HORIZONTAL.
                        if(selectString.equals(KEY_GAPDIR_Y)){
                            getGapFreeLayoutDataModel().setGapDir(GapFreeLayoutDataModel.GAPDIR.VERTICAL);
                        }
                        else{
                            getGapFreeLayoutDataModel().setGapDir(GapFreeLayoutDataModel.GAPDIR.HORIZONTAL);
                        }

                        // UI更新
                        getGapFreeLayoutDataModel().updateUIData();

                        // シミュレーションビューに反映
                        SetGapFreeLayoutCommand command = getGapFreeLayoutDataModel().getGapCommand();
                        if(command != null){
                            // Pushes the model's stored gap value, not the text currently in the
                            // value field, so unvalidated typing is not previewed.
                            command.setSimulationInfo(getGapFreeLayoutDataModel().getGapValue());
                        }
                    }
                });
            }
        }
        return mGapDirComboBox;
    }

    /**
     * 隙間値ラベル表示コンポーネント取得
     * @return 隙間値ラベル
     */
    public JLabel getGapValueLabel() {
        if (mGapValueLabel == null) {
            mGapValueLabel = new JLabel();
            if (mGapValueLabel != null) {
                mGapValueLabel.setText(KEY_GAPVALUE);
            }
        }
        return mGapValueLabel;
    }

    /**
     * 隙間値表示コンポーネント取得
     * @return 隙間値表示コンポーネント
     */
    public JUnitTextFieldValidation getGapValueField() {
        if (mGapValueField == null) {
            mGapValueField = new JUnitTextFieldValidation(10);
            if (mGapValueField != null) {
                Validation valid = new Validation();
                if (valid != null) {
                    valid.setNotNull(true);
                    valid.setRangeUnit(UnitUtil.getMM());       //mm
                    valid.setRegularExpression(RegularExpression.DECIMAL);
                    // Accepted range is -9999 to 9999 in millimetres, and the input must match the
                    // decimal pattern and not be empty.
                    valid.setRangeMinimumValue(-9999);
                    valid.setRangeMaximumValue(9999);
                    // Registers the field with the inherited validation framework, so the
                    // validation and getError calls in editParams can report on it under the
                    // localized Value name.
                    setValidateComponent(mGapValueField, valid, new String[]{getLangResource().getProperty("word.Value")});
                    // Both listeners receive the same key, which getEditComponent maps back to
                    // this field.
                    mGapValueField.addFocusListener(new GapFreeLayoutFocusListener(KEY_GAPVALUE));
                    mGapValueField.addActionListener(new GapFreeLayoutActionListener(KEY_GAPVALUE));
                }
            }
        }

        return mGapValueField;
    }

    public SimpleSettingPanel getPnlGapWidthType() {
        if (mPnlGapWidthType == null) {
            // Nested panel holding the two basis radio buttons side by side, with 10 pixels of
            // right inset.
            mPnlGapWidthType = new SimpleSettingPanel(getLineHelp(), new Insets(0, 0, 0, 10));
            mPnlGapWidthType.addComponent(0, 0, getRdbFoldArea());
            mPnlGapWidthType.addComponent(1, 0, getRdbFinishedArea());
            // The group makes the two choices mutually exclusive; neither is selected until
            // setDialogParam or the user selects one.
            ButtonGroup group = new ButtonGroup();
            group.add(getRdbFinishedArea());
            group.add(getRdbFoldArea());
        }

        return mPnlGapWidthType;
    }

    public JLabel getLblBasis() {
        if (mBasisLabel == null) {
            // Text is loaded on first call, unlike the static key constants loaded when the class
            // is initialized.
            mBasisLabel = new JLabel(getLangResource().getPropertyAddColon("word.Basis"));
        }

        return mBasisLabel;
    }

    public JRadioButton getRdbFoldArea() {
        if (mRdbFoldArea == null) {
            mRdbFoldArea = new JRadioButton(getLangResource().getProperty("word.FinishedTrim"));
            // Each radio button gets its own GapWidthTypeListener instance; the listener reads the
            // panel's state, not the event source, so either button gives the same result.
            mRdbFoldArea.addActionListener(new GapWidthTypeListener());
        }

        return mRdbFoldArea;
    }

    public JRadioButton getRdbFinishedArea() {
        if (mRdbFinishedArea == null) {
            mRdbFinishedArea = new JRadioButton(getLangResource().getProperty("word.Finished"));
            mRdbFinishedArea.addActionListener(new GapWidthTypeListener());
        }

        return mRdbFinishedArea;
    }

    class GapWidthTypeListener implements ActionListener{
        public void actionPerformed(ActionEvent e) {
            // Ignore-margin is true only when the mode combo shows the width label and Finished is
            // selected; for example center distance with Finished selected yields false.
            getGapFreeLayoutDataModel().setIsIgnoreMargin(
                    ((String)getGapModeComboBox().getSelectedItem()).equals(KEY_GAPMODE_WIDTH)
                    && getRdbFinishedArea().isSelected());
            getGapFreeLayoutDataModel().updateUIData();
            SetGapFreeLayoutCommand command = getGapFreeLayoutDataModel().getGapCommand();
            if (command != null) {
                command.setSimulationInfo(getGapFreeLayoutDataModel().getGapValue());
            }
        }
    }

    /**
     * 数値入力項目のヴァリデイションチェック
     * @param key 判定対象のキー
     * @return チェックOKの場合は true
     */
    private boolean editParams(String key, boolean showErrDlg) {
        // Short form used by both listeners; the two extra flags are passed as true.
        return editParams(key, showErrDlg, true, true);
    }
    private boolean editParams(String key, boolean showErrDlg, boolean isSetData, boolean isSetSimulationInfo) {
        // Re-entry guard: showing the warning dialog or moving focus can fire focusLost or an
        // action on the same field while a check is running. That nested call returns false at
        // once instead of validating again.
        if (nowValidation) {
            return false;
        }
        
        nowValidation = true;
        // Only the gap value key maps to a component; any other key, or a field not yet created,
        // skips validation and returns false.
        JComponent com = getEditComponent(key);
        boolean result = false;
        if (com != null) {
            validation();
            // Runs the panel-wide validation, then reads errors for this one component. Only the
            // first message is shown.
            ArrayList<String> errorMessageList = getError((Verifiable)com);

            if (!errorMessageList.isEmpty()) {
                //チェックNG
                com.requestFocusInWindow();
                //エラーメッセージダイアログ
                String errorMessage = errorMessageList.get(0);
                JOptionPane.showMessageDialog(this, errorMessage,
                        KEY_GAP_SETTING,JOptionPane.WARNING_MESSAGE);
            }
            else {
                //チェックOK
                GapFreeLayoutDataModel data = getGapFreeLayoutDataModel();
                if (data != null) {
                    if (key.equals(KEY_GAPVALUE)) {
                        // The validated text is read as a double converted to the POINT unit of
                        // UnitUtil before it is stored in the model.
                        data.setGapValue(((JUnitTextFieldValidation)com).getPrecisionDouble(UnitUtil.getPOINT()));
                    }

                    //プレビュー反映
                    SetGapFreeLayoutCommand command = data.getGapCommand();
                    if (command != null) {
                        // Also runs on success when the key is not the gap value, pushing whatever
                        // value the model already holds.
                        command.setSimulationInfo(data.getGapValue());
                    }
                }
                result = true;
            }
        }
        // Cleared on every path that got past the guard, so a failed check does not leave later
        // checks blocked.
        nowValidation = false;

        return result;
    }

    /**
     * Returns the field itself, not its lazy getter, so it is null until getGapValueField has run;
     * initialize calls that getter at construction.
     */
    private JComponent getEditComponent(String key) {
        JComponent component = null;

        if (key.equals(KEY_GAPVALUE)) {
            component = mGapValueField;
        }

        return component;
    }

    /**
     * ダイアログにデータを設定する。
     */
    public void setDialogParam() {
        GapFreeLayoutDataModel data = getGapFreeLayoutDataModel();
        if (data != null) {
            JComboBox gapModeComboBox = getGapModeComboBox();
            if(gapModeComboBox != null){
                // The mode is selected first. The radio buttons below are then set only in width
                // mode, so in center-distance mode they keep their previous state.
                gapModeComboBox.setSelectedItem(getGapModeItemString(data.getGapMode()));
            }
            if(data.getGapMode() == GapFreeLayoutDataModel.GAPMODE.WIDTH){
                // The two buttons are set to opposite values, so exactly one of them reflects the
                // model's ignore-margin flag.
                getRdbFinishedArea().setSelected(data.isIgnoreMargin());
                getRdbFoldArea().setSelected(!data.isIgnoreMargin());
            }
            JComboBox gapDirComboBox = getGapDirComboBox();
            if(gapDirComboBox != null){
                gapDirComboBox.setSelectedItem(getGapDirItemString(data.getGapDir()));
            }
            JUnitTextFieldValidation gapValueField = getGapValueField();
            if(gapValueField != null){
                // The model stores the gap in the POINT unit; the field converts it for display
                // using its own unit.
                gapValueField.setText(data.getGapValue(),UnitUtil.getPOINT());
            }
        }
    }

    /**
     * 画面項目の更新
     * @param selData 選択中オブジェクト情報
     * @param sGap 隙間情報
     */
    public void updateStatus(SelectEditTargetData selData,GapFreeLayoutData sGap) {
        // Stays false unless the info field exists, both arguments are non-null and at least two
        // objects are selected.
        boolean isEnable = false;

        JUnitTextFieldValidation gapInfoField = getGapInfoField();
        if (gapInfoField != null) {
            // Cleared first, so a single or mixed selection leaves the current-gap display blank.
            gapInfoField.setText("");
            if (selData != null && sGap != null) {
                if (selData.getSelectObjectNum() >= 2) {
                    isEnable = true;
                    // The current gap is shown only when all gaps in the selection are equal; for
                    // example three objects spaced 5 mm and 7 mm apart enable Apply but show
                    // nothing.
                    if (sGap.isSameGapWidth()) {
                        double dGap = sGap.getGapWitdh();
                        gapInfoField.setText(dGap, UnitUtil.getPOINT());
                    }
                }
            }
        }

        // 適用ボタン更新
        JButton applyButton = getApplyButton();
        if (applyButton != null) {
            applyButton.setEnabled(isEnable);
        }

        // シミュレーション情報の反映またはクリア
        SetGapFreeLayoutCommand command = getGapFreeLayoutDataModel().getGapCommand();
        if (command != null) {
            // With a valid selection the preview shows the model's gap value; otherwise, for
            // example when only one object is selected, the preview is cleared.
            if (isEnable) {
                command.setSimulationInfo(getGapFreeLayoutDataModel().getGapValue());
            }
            else {
                command.clearSimulationInfo();
            }
        }
    }

    /**
     * 適用ボタン押下時の処理
     */
    private void applyPosition() {
        SetGapFreeLayoutCommand command = getGapFreeLayoutDataModel().getGapCommand();
        if (command != null) {
            // Executes with the value last stored in the model, so text not yet committed by Enter
            // or focus loss is not applied.
            command.gapExecute(getGapFreeLayoutDataModel().getGapValue());
        }
    }

    /**
     * Static because the static key constants call it during class initialization, before any
     * instance exists.
     */
    private static LangResource getLangResource() {
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

    /**
     * コンボボックスの幅を内容に合うように調整
     * @param com コンボボックス
     */
    private void adjustComboBoxWidth(JComboBox com)
    {
        if (com != null)
        {
            JLabel lblTmp = new JLabel();
            // Starts from the current preferred size and only ever widens it, keeping its height.
            Dimension dim = com.getPreferredSize();

            int nItemCount = com.getItemCount();
            for (int i=0; i<nItemCount; i++)
            {
                // Measures each item as a plain label. For example, a preferred width of 80 and a
                // widest item of 95 pixels gives 95 + 10 = 105.
                lblTmp.setText((String)com.getItemAt(i));
                Dimension dimSub = lblTmp.getPreferredSize();
                if (dim.width < dimSub.width)
                {
                    dim.width = dimSub.width;
                }
            }
            // The 10 pixels are added even when no item was wider than the preferred size.
            dim.width += 10;
            com.setPreferredSize(dim);
        }
    }

    class GapFreeLayoutActionListener implements ActionListener {
        private String mKey = null;

        public GapFreeLayoutActionListener(String key) {
            mKey = key;
        }

        public void actionPerformed(ActionEvent e) {
            // Enter in the field validates and commits the value, then the whole text is selected
            // so the next typing replaces it.
            editParams(mKey, false);
            JComponent com = getEditComponent(mKey);
            if (com != null && com instanceof JUnitTextFieldValidation) {
                ((JUnitTextFieldValidation)com).selectAll();
            }
        }
    }

    class GapFreeLayoutFocusListener implements FocusListener {
        private String mKey = null;
        /**
         * Set on gain and cleared on loss, so only a loss that follows a gain on this field
         * triggers a check.
         */
        private boolean isFocused = false;

        public GapFreeLayoutFocusListener(String key) {
            mKey = key;
        }

        public void focusGained(FocusEvent e) {
            isFocused = true;
        }

        public void focusLost(FocusEvent e) {
            if (isFocused) {
                // Temporary losses, such as another window taking focus briefly, keep the typed
                // text unchecked; only a permanent move to another component validates and shows
                // errors.
                if (!e.isTemporary()) {
                    editParams(mKey, true);
                }
                isFocused = false;
            }
        }
    }
}
