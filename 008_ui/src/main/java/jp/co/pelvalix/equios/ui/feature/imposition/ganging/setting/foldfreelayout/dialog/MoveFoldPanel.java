/*
 * Lays out a grid with a move-mode combo box (offset or position), a label showing the base point,
 * validated X and Y fields and an Apply button. When a field loses focus or Enter is pressed,
 * editParams validates it and sends both values to MoveFoldCommand.setSimulationInfo as a preview.
 * Apply calls moveFold, and a mode change calls the command's updateXY. Every path finds the
 * command by casting getTopLevelAncestor to MoveFoldDialog, so the panel must sit inside that
 * dialog. All coordinates go to the command in the point unit from UnitUtil.getPOINT.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.dialog;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.ui.common.bean.setting.Verifiable;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositonEditCommandKey.MoveBasePointMode;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositonEditCommandKey.MoveExecMode;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.MoveFoldCommand;

public class MoveFoldPanel extends SimpleSettingPanel {
    /**
     * Localized texts are read once, at class load, from the imposition resource. KEY_X and KEY_Y
     * also serve as listener keys that getEditComponent maps back to the fields.
     */
    private static final String KEY_MOVE = getLangResource().getProperty("word.FreeLayout.Move");
    private static final String KEY_MOVE_MODE = getLangResource().getPropertyAddColon("word.FreeLayout.MoveMode");
    private static final String KEY_OFFSET = getLangResource().getProperty("word.Offset");
    private static final String KEY_POSITION = getLangResource().getProperty("word.Position");
    private static final String KEY_BASE_POINT = getLangResource().getPropertyAddColon("word.LayoutOrigin");
    private static final String KEY_BASE_BOTTOM_CENTER = getLangResource().getProperty("item.Free.BasePoint_0");
    private static final String KEY_BASE_CENTER = getLangResource().getProperty("item.Free.BasePoint_1");
    private static final String KEY_BASE_TOP_LEFT = getLangResource().getProperty("item.Free.BasePoint_2");
    private static final String KEY_BASE_BOTTOM_LEFT = getLangResource().getProperty("item.Free.BasePoint_3");
    private static final String KEY_X = getLangResource().getPropertyAddColon("word.X");
    private static final String KEY_Y = getLangResource().getPropertyAddColon("word.Y");
    private static final String KEY_APPLY = getLangResource().getProperty("word.Apply");

    private Window mOwner = null;

    private JLabel mMoveModeLabel = null;
    /**
     * Items are KEY_OFFSET then KEY_POSITION, and the action listener maps the selected text back
     * to mExecMode.
     */
    private JComboBox mMoveModeComboBox = null;

    private JLabel mBasePointLabel = null;
    private JLabel mBasePointInfoLabel = null;

    private JLabel mXLabel = null;
    private JLabel mYLabel = null;

    private JUnitTextFieldValidation mXField = null;
    private JUnitTextFieldValidation mYField = null;

    private JButton mApplyButton = null;

    /**
     * Set by the combo listener on user selection and by setExecMode. setExecMode does not move
     * the combo; updateExecCombo copies this value into it.
     */
    private MoveExecMode mExecMode = MoveExecMode.POSITION;
    /**
     * Matches the info label's initial text, KEY_BASE_BOTTOM_CENTER.
     */
    private MoveBasePointMode mBasePointMode = MoveBasePointMode.BOTTOM_CENTER;

    /** 設定入力中ロックのためのメンバ変数 */
    private boolean nowValidation = false;

    public MoveFoldPanel(JDialog dialog) {
        super(null, new Insets(20, 20, 20, 40));
        // Overridden immediately by setOpaque(true) in initialize.
        this.setOpaque(false);

        mOwner = dialog;

        initialize();
    }

    private void initialize() {
        this.setOpaque(true);

        // Rows 0 to 4 hold, in order: mode, base point, X, Y and the Apply button. Labels are
        // anchored east in column 0 and controls west in column 1. The fields get a right inset of
        // 30.
        GridBagLayout gbLayout = new GridBagLayout();
        if (gbLayout != null) {
            setLayout(gbLayout);
            this.addItem(gbLayout, getGapInfoLabel(), 0, 0, 1, 1, GridBagConstraints.EAST,
                    new Insets(3, 3, 3, 3));
            this.addItem(gbLayout, getMoveModeComboBox(), 1, 0, 1, 1, GridBagConstraints.WEST,
                    new Insets(3, 3, 3, 3));
            this.addItem(gbLayout, getBasePointLabel(), 0, 1, 1, 1, GridBagConstraints.EAST,
                    new Insets(3, 3, 3, 3));
            this.addItem(gbLayout, getBasePointInfoLabel(), 1, 1, 1, 1, GridBagConstraints.WEST,
                    new Insets(3, 3, 3, 3));
            this.addItem(gbLayout, getXLabel(), 0, 2, 1, 1,
                    GridBagConstraints.EAST, new Insets(3, 3, 3, 3));
            this.addItem(gbLayout, getXField(), 1, 2, 1, 1, GridBagConstraints.WEST,
                    new Insets(3, 3, 3, 30));

            this.addItem(gbLayout, getYLabel(), 0, 3, 1, 1,
                    GridBagConstraints.EAST, new Insets(3, 3, 3, 3));
            this.addItem(gbLayout, getYField(), 1, 3, 1, 1, GridBagConstraints.WEST,
                    new Insets(3, 3, 3, 30));

            this.addItem(gbLayout, getApplyButton(), 1, 4, 1, 1, GridBagConstraints.EAST,
                    new Insets(3, 3, 3, 3));
        }
    }

    /**
     * fill is NONE so every component keeps its preferred size. Constraints are registered on the
     * layout before the component is added.
     */
    private void addItem(GridBagLayout gbLayout, Component comp, int x, int y, int width,
            int height, int anchor, Insets insets) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = width;
        gbc.gridheight = height;
        gbc.anchor = anchor;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = insets;
        gbLayout.setConstraints(comp, gbc);
        this.add(comp);
    }

    public JLabel getGapInfoLabel() {
        if (mMoveModeLabel == null) {
            mMoveModeLabel = new JLabel();
            if (mMoveModeLabel != null) {
                mMoveModeLabel.setText(KEY_MOVE_MODE);
            }
        }

        return mMoveModeLabel;
    }

    public JComboBox getMoveModeComboBox() {
        if (mMoveModeComboBox == null) {
            String[] execTypeString = {KEY_OFFSET, KEY_POSITION};
            mMoveModeComboBox = new JComboBox(execTypeString);

            if (mMoveModeComboBox != null) {
                // A null preferred size makes the combo compute its width from its items.
                mMoveModeComboBox.setPreferredSize(null);
                mMoveModeComboBox.setEnabled(true);

                mMoveModeComboBox.addActionListener(
                        new ActionListener() {
                            public void actionPerformed(ActionEvent evt) {
                                // Any selection other than KEY_OFFSET becomes POSITION. After the
                                // mode changes, the command is asked to refresh its coordinates
                                // for that mode.
                                if (((String) getMoveModeComboBox().getSelectedItem())
                                        .equals(KEY_OFFSET)) {
                                    mExecMode = MoveExecMode.OFFSET;
                                } else {
                                    mExecMode = MoveExecMode.POSITION;
                                }

                                // Null while the panel is not yet in a window; then the mode
                                // changes with no command call.
                                MoveFoldDialog dialog = (MoveFoldDialog) getTopLevelAncestor();
                                if (dialog != null) {
                                    MoveFoldCommand moveFoldCommand = dialog.getMoveFoldCommand();
                                    if (moveFoldCommand != null) {
                                        moveFoldCommand.updateXY();
                                    }
                                }
                            }
                        }
                );

            }
        }

        return mMoveModeComboBox;
    }

    public JLabel getBasePointLabel() {
        if (mBasePointLabel == null) {
            mBasePointLabel = new JLabel(KEY_BASE_POINT);
        }

        return mBasePointLabel;
    }

    public JLabel getBasePointInfoLabel() {
        if (mBasePointInfoLabel == null) {
            mBasePointInfoLabel = new JLabel(KEY_BASE_BOTTOM_CENTER);
        }

        return mBasePointInfoLabel;
    }

    public JLabel getXLabel() {
        if (mXLabel == null) {
            mXLabel = new JLabel(KEY_X);
        }

        return mXLabel;
    }

    public JUnitTextFieldValidation getXField() {
        if (mXField == null) {
            // Ten columns wide. Validation requires a decimal value between -9999 and 9999 in
            // millimetres. Errors name the field by the resource text "word.X" without the colon.
            mXField = new JUnitTextFieldValidation(10);

            if (mXField != null) {
                Validation validation = new Validation();

                if (validation != null) {
                    validation.setNotNull(true);
                    validation.setRangeUnit(UnitUtil.getMM());
                    validation.setRegularExpression(RegularExpression.DECIMAL);
                    validation.setRangeMinimumValue(-9999);
                    validation.setRangeMaximumValue(9999);

                    setValidateComponent(mXField, validation, new String[]{MoveFoldPanel
                            .getLangResource().getProperty("word.X")});

                    // Both listeners carry KEY_X so that editParams and getEditComponent resolve
                    // back to this field.
                    mXField.addFocusListener(new MoveFoldFocusListener(KEY_X));
                    mXField.addActionListener(new MoveFoldActionListener(KEY_X));
                }
            }
        }

        return mXField;
    }

    public JLabel getYLabel() {
        if (mYLabel == null) {
            mYLabel = new JLabel(KEY_Y);
        }

        return mYLabel;
    }

    public JUnitTextFieldValidation getYField() {
        if (mYField == null) {
            // Configured the same way as the X field, with KEY_Y as the listener key.
            mYField = new JUnitTextFieldValidation(10);

            if (mYField != null) {
                Validation validation = new Validation();

                if (validation != null) {
                    validation.setNotNull(true);
                    validation.setRangeUnit(UnitUtil.getMM());
                    validation.setRegularExpression(RegularExpression.DECIMAL);
                    validation.setRangeMinimumValue(-9999);
                    validation.setRangeMaximumValue(9999);

                    setValidateComponent(mYField, validation, new String[]{MoveFoldPanel
                            .getLangResource().getProperty("word.Y")});

                    mYField.addFocusListener(new MoveFoldFocusListener(KEY_Y));
                    mYField.addActionListener(new MoveFoldActionListener(KEY_Y));
                }
            }
        }

        return mYField;
    }

    public JButton getApplyButton() {
        if (mApplyButton == null) {
            mApplyButton = new JButton(KEY_APPLY);
            if (mApplyButton != null) {
                mApplyButton.addActionListener(
                        new ActionListener() {
                            public void actionPerformed(ActionEvent ae) {
                                // Commits the move. Editing a field only updates the preview
                                // through setSimulationInfo.
                                applyPosition();
                            }

                        }
                );
            }
        }

        return mApplyButton;
    }

    private static LangResource getLangResource() {
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

    /**
     * Passes validation as messageView, and true for both remaining flags; the body reads none of
     * the three.
     */
    private boolean editParams(String key, boolean validation) {
        return editParams(key, validation, true, true);
    }
    /**
     * パラメータ編集で、パラメータ変更処理をする
     * <br>
     * 入力エラーがあればメッセージを表示してfalse、
     * なければシミュレーション情報を更新してtrueを返す
     *
     * @param key
     *            判別用キー
     * @param messageView
     *            未使用
     * @param reCreateFlag
     *            未使用
     * @param reLayout
     *            未使用
     * @return true 成功
     * @return false 失敗
     */
    private boolean editParams(String key, boolean messageView, boolean reCreateFlag,
            boolean reLayout) {
        boolean editResult = false;

        // nowValidation blocks re-entry, so a listener firing while one edit is being processed
        // returns false without doing anything.
        if (nowValidation == false) {
            nowValidation = true;

            // An unrecognized key gives null, and the method returns false without validating.
            JComponent component = getEditComponent(key);
            if (component != null) {
                // validation runs the panel-wide checks; getError then returns only this
                // component's messages. Only the first one is shown, and focus goes back to the
                // field so it can be corrected.
                validation();

                Verifiable target = (Verifiable) component;

                ArrayList errorStrings = getError(target);

                if (!errorStrings.isEmpty()) {
                    component.requestFocusInWindow();
                    JOptionPane.showMessageDialog(this, (String) errorStrings.get(0), KEY_MOVE,
                            JOptionPane.WARNING_MESSAGE);
                } else {
                    // Both fields are read, not just the edited one. For example, after X becomes
                    // 10 mm with Y untouched, the preview gets X=10 mm and the old Y, both
                    // converted to points.
                    double xValue = 0.0;
                    double yValue = 0.0;

                    xValue = getXField().getPrecisionDouble(UnitUtil.getPOINT());
                    yValue = getYField().getPrecisionDouble(UnitUtil.getPOINT());

                    MoveFoldDialog dialog = (MoveFoldDialog) getTopLevelAncestor();
                    if (dialog != null) {
                        MoveFoldCommand moveFoldCommand = dialog.getMoveFoldCommand();
                        if (moveFoldCommand != null) {
                            moveFoldCommand.setSimulationInfo(mExecMode, xValue, yValue);
                        }
                    }

                    editResult = true;
                }
            }

            // Released on both the error path and the success path so the next edit is processed.
            nowValidation = false;
        }

        return editResult;
    }

    /**
     * 編集対象のコンポーネントを取得する
     *
     * @param key
     *            判別用キー
     * @return JComponent 編集対象コンポーネント
     */
    private JComponent getEditComponent(String key) {
        // Matched by string equality against the localized label texts the listeners were built
        // with.
        if (key.equals(KEY_X)) {
            return mXField;
        } else if (key.equals(KEY_Y)) {
            return mYField;
        }

        return null;
    }

    /**
     * setSelectedItem fires the combo's action event, so the listener re-derives mExecMode, which
     * stays the same, and asks the command to update its coordinates.
     */
    public void updateExecCombo() {
        if (mExecMode == MoveExecMode.OFFSET) {
            getMoveModeComboBox().setSelectedItem(KEY_OFFSET);
        } else {
            getMoveModeComboBox().setSelectedItem(KEY_POSITION);
        }
    }

    /**
     * When editable, the fields are filled from point, which must then be non-null, unlocked, and
     * read back so the preview matches the displayed precision. Otherwise point is not read; the
     * fields are zeroed in millimetres and locked, Apply is disabled and the preview is cleared.
     */
    public void updateXY(boolean editable, Point2D.Double point) {
        if (editable) {
            if (mXField != null) {
                mXField.setText(point.x, UnitUtil.getPOINT());
                mXField.setEditable(true);
            }
            if (mYField != null) {
                mYField.setText(point.y, UnitUtil.getPOINT());
                mYField.setEditable(true);
            }
            if (mApplyButton != null) {
                mApplyButton.setEnabled(true);
            }
            MoveFoldDialog dialog = (MoveFoldDialog) getTopLevelAncestor();
            if (dialog != null) {
                MoveFoldCommand moveFoldCommand = dialog.getMoveFoldCommand();
                if (moveFoldCommand != null) {
                    double xValue = getXField().getPrecisionDouble(UnitUtil.getPOINT());
                    double yValue = getYField().getPrecisionDouble(UnitUtil.getPOINT());
                    moveFoldCommand.setSimulationInfo(mExecMode, xValue, yValue);
                }
            }
        } else {
            if (mXField != null) {
                mXField.setText(0.0, UnitUtil.getMM());
                mXField.setEditable(false);
            }
            if (mYField != null) {
                mYField.setText(0.0, UnitUtil.getMM());
                mYField.setEditable(false);
            }
            if (mApplyButton != null) {
                mApplyButton.setEnabled(false);
            }
            MoveFoldDialog dialog = (MoveFoldDialog) getTopLevelAncestor();
            if (dialog != null) {
                MoveFoldCommand moveFoldCommand = dialog.getMoveFoldCommand();
                if (moveFoldCommand != null) {
                    moveFoldCommand.clearSimulationInfo();
                }
            }
        }
        // Refreshes the look after the enabled and editable changes.
        updateUI();
    }

    public MoveBasePointMode getBasePointMode() {
        return mBasePointMode;
    }

    /**
     * The mode is always stored. The label changes only when it exists, and a mode outside the
     * four cases keeps its old text.
     */
    public void setBasePointMode(MoveBasePointMode basePointMode) {
        mBasePointMode = basePointMode;

        if (mBasePointInfoLabel != null) {
            switch (mBasePointMode) {
                case BOTTOM_CENTER:
                    mBasePointInfoLabel.setText(KEY_BASE_BOTTOM_CENTER);
                    break;
                case CENTER:
                    mBasePointInfoLabel.setText(KEY_BASE_CENTER);
                    break;
                case TOP_LEFT:
                    mBasePointInfoLabel.setText(KEY_BASE_TOP_LEFT);
                    break;
                case BOTTOM_LEFT:
                    mBasePointInfoLabel.setText(KEY_BASE_BOTTOM_LEFT);
                    break;
            }
        }
    }

    public MoveExecMode getExecMode() {
        return mExecMode;
    }

    /**
     * Only the field changes; call updateExecCombo to make the combo show it.
     */
    public void setExecMode(MoveExecMode execMode) {
        mExecMode = execMode;
    }

    private void applyPosition() {
        // 単位はポイントで渡す
        double xValue = getXField().getPrecisionDouble(UnitUtil.getPOINT());
        // 単位はポイントで渡す
        double yValue = getYField().getPrecisionDouble(UnitUtil.getPOINT());

        MoveFoldDialog dialog = (MoveFoldDialog) getTopLevelAncestor();
        if (dialog != null) {
            MoveFoldCommand moveFoldCommand = dialog.getMoveFoldCommand();
            if (moveFoldCommand != null) {
                moveFoldCommand.moveFold(mExecMode, xValue, yValue);
            }
        }
    }
    /**
     * <br>[接口  ]  FocusListenerを実装したクラスです。
     *
     * <br>
     */
    class MoveFoldFocusListener implements FocusListener {

        /** 判別用キー */
        private String mKey = null;

        /** フォーカス取得フラグ(true:フォーカス取得済み、false:フォーカス未取得) */
        private boolean isFocused = false;

        /**
         * コンストラクタです。
         *
         * @param key
         *            判別用キー
         */
        public MoveFoldFocusListener(String key) {
            mKey = key;
        }

        /* （非 Javadoc）
         * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
         */
        public void focusGained(FocusEvent e) {
            // Marks that the field really held focus. A focus loss without a preceding gain is
            // then ignored.
            isFocused = true;
        }

        /* （非 Javadoc）
         * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
         */
        public void focusLost(FocusEvent e) {
            // Temporary losses, such as switching windows, skip validation but still reset the
            // flag. The next gain sets it again.
            if (isFocused) {
                if (!e.isTemporary()) {
                    editParams(mKey, true);
                }
                isFocused = false;
            }
        }
    }

    /**
     * <br>[接口  ]  ActionListenerを実装したクラスです。
     *
     * <br>
     */
    class MoveFoldActionListener implements ActionListener {

        /** 判別用キー */
        private String mKey = null;

        /**
         * コンストラクタです。
         *
         * @param key
         *            判別用キー
         */
        public MoveFoldActionListener(String key) {
            mKey = key;
        }

        /* （非 Javadoc）
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent evt) {
            // Enter validates the field and then selects all of its text, whether or not
            // validation passed, so the next typing replaces the value.
            editParams(mKey, false);

            JComponent component = getEditComponent(mKey);
            if (null != component && component instanceof JUnitTextFieldValidation) {
                JUnitTextFieldValidation textField = (JUnitTextFieldValidation) component;
                textField.selectAll();
            }

        }
    }
}
