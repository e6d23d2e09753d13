/*
 * Builds a panel for the gap between copies, with a gap-mode combo box, a basis radio pair, and X
 * and Y number fields, and keeps them in step with a CopyFreeLayoutGapDataModel that
 * getCopyFreeLayoutGapDataModel creates lazily. Data moves both ways. setFoldCopyParamToUI pushes
 * the model's mode and X/Y into the controls. Pressing Enter in either field, or a permanent focus
 * loss, runs editParams, which validates, reads the text in points and writes both values back to
 * the model. In centre-distance mode the fields show the stored gap plus the model's width and
 * height, and editParams subtracts them again. The nowValidation flag stops editParams from
 * re-entering itself.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.dialog;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.Verifiable;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;

/**
 * コピー配置の隙間の入力パネルです。
 *
 */
public class CopyFreeLayoutGapPanel extends SimpleSettingPanel {

    /**
     * メッセージ：コピー
     */
    private static final String KEY_COPY =
            getLangResource().getProperty("word.Title.FoldCopy");
    /**
     * ラベル名：配置 隙間の方法
     */
    private static final String KEY_GAPMODE =
            getLangResource().getPropertyAddColon("word.StrippingClearanceMethod");
    /**
     * コンボボックス選択肢:仕上がり幅を基準とする
     */
    private static final String KEY_GAPMODE_WIDTH =
            getLangResource().getProperty("item.GapType_0");
    /**
     * コンボボックス選択肢:仕上がり中心間距離を基準とする
     */
    private static final String KEY_GAPMODE_CENTERDISTANCE =
            getLangResource().getProperty("item.GapType_1");
    /**
     * ラベル名:X
     */
    private static final String KEY_X =
            getLangResource().getPropertyAddColon("word.X");
    /**
     * ラベル名:Y
     */
    private static final String KEY_Y =
            getLangResource().getPropertyAddColon("word.Y");

    /**
     * 配置 隙間の方法 ラベル
     */
    private JLabel mGapModeLabel = null;
    /**
     * 配置 隙間の方法 コンボボックス
     */
    private JComboBox mGapModeComboBox = null;
    /**
     *  X ラベル
     */
    private JLabel mXLabel = null;
    /**
     *  Y ラベル
     */
    private JLabel mYLabel = null;
    /**
     * X 設定パネル
     */
    private JUnitTextFieldValidation mXField = null;
    /**
     * Y 設定パネル
     */
    private JUnitTextFieldValidation mYField = null;
    /**
     * 基準ラベル
     */
    private JLabel mBasisLabel = null;
    /**
     * 間隔の基準設定パネル
     */
    private SimpleSettingPanel mPnlGapWidthType = null;
    /**
     * 対象設定パネル
     */
    private JRadioButton mRdbFoldArea = null;
    /**
     * 仕上がり範囲設定パネル
     */
    private JRadioButton mRdbFinishedArea = null;

    /**
     * 情報モデル
     */
    private CopyFreeLayoutGapDataModel mGapSettingData = null;
    /**
     * バリデーション実行中
     */
    private boolean nowValidation = false;


    /**
     * コンストラクタ
     * @param aLineHelp ラインヘルプ
     */
    public CopyFreeLayoutGapPanel(LineHelp aLineHelp) {
        // The 10-pixel insets give the whole panel a margin; initialize must run after super so
        // the layout is set on a fully built panel.
        super(aLineHelp, new Insets(10, 10, 10, 10));
        initialize();
    }

    /**
     * 初期化処理
     */
    private void initialize() {
        // gridbaglayoutを利用し、ラベルとコンポーネントをペアにして敷き詰めます。
        GridBagLayout layout = new GridBagLayout();
        // The layout object is kept and passed to addItem, because addItem sets each child's
        // constraints on this same instance before adding it.
        setLayout(layout);


        // Rows are fixed as 0 for gap mode, 1 for basis, 2 for X and 3 for Y, with labels in
        // column 0 and controls in column 1.
        addItem(layout, getGapModeLabel(), 0, 0, 1, 1,
                GridBagConstraints.EAST, new Insets(5, 10, 5, 5));
        addItem(layout, getGapModeComboBox(), 1, 0, 1, 1,
                GridBagConstraints.WEST, new Insets(5, 5, 5, 5));
        addItem(layout, getLblBasis(), 0, 1, 1, 1,
                GridBagConstraints.EAST, new Insets(5, 5, 5, 5));
        // REMAINDER lets the radio panel take the rest of row 1 rather than a single cell.
        addItem(layout, getPnlGapWidthType(), 1, 1, GridBagConstraints.REMAINDER, 1,
                GridBagConstraints.EAST, new Insets(5, 5, 5, 5));
        addItem(layout, getXLabel(), 0, 2, 1, 1,
                GridBagConstraints.EAST, new Insets(5, 10, 5, 5));
        addItem(layout, getXField(), 1, 2, 1, 1,
                GridBagConstraints.WEST, new Insets(5, 5, 5, 30));
        addItem(layout, getYLabel(), 0, 3, 1, 1,
                GridBagConstraints.EAST, new Insets(5, 10, 5, 5));
        addItem(layout, getYField(), 1, 3, 1, 1,
                GridBagConstraints.WEST, new Insets(5, 5, 5, 30));

    }


    /**
     * アイテムをBagLayoutに追加します。
     *
     * @param aLayout 追加するBagLayout
     * @param aComponent 追加する子コンポーネント
     * @param aGridX x座標
     * @param aGridY y座標
     * @param aGridWidth 横幅
     * @param aGridHeight 縦幅
     * @param aAnchor Anchor
     * @param aInsets Insets
     */
    private void addItem(GridBagLayout aLayout, Component aComponent,
            int aGridX, int aGridY, int aGridWidth,
            int aGridHeight, int aAnchor, Insets aInsets) {
        // A new constraints object is built for each call, so no settings carry over between
        // children. fill is NONE, so every child keeps its preferred size.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = aGridX;
        constraints.gridy = aGridY;
        constraints.gridwidth = aGridWidth;
        constraints.gridheight = aGridHeight;
        constraints.anchor = aAnchor;
        constraints.fill = GridBagConstraints.NONE;
        constraints.insets = aInsets;

        aLayout.setConstraints(aComponent, constraints);
        add(aComponent);
    }

    /**
     * 配置 隙間の方法ラベル を取得します。
     * @return 配置 隙間の方法ラベル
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
     * 間隙の方法 コンボボックス を取得します。
     * @return 配置/隙間の方法 コンボボックス
     */
    public JComboBox getGapModeComboBox() {
        if (mGapModeComboBox == null) {
            // The order of the items must match getGapModeItemString, which maps WIDTH to the
            // first string and CENTERDISTANCE to the second.
            String[] modeList = {KEY_GAPMODE_WIDTH, KEY_GAPMODE_CENTERDISTANCE};

            mGapModeComboBox = new JComboBox<String>(modeList);
            if (mGapModeComboBox != null) {
                mGapModeComboBox.setEnabled(true);
                mGapModeComboBox.setPreferredSize(null);

                // A selection stores the chosen mode in the model, shows the basis radios only for
                // WIDTH, and then redisplays the model through setFoldCopyParamToUI.
                mGapModeComboBox.addActionListener(
                        new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent aTpae) {
                                // 仕上がり幅を基準とする
                                if (((String) getGapModeComboBox().getSelectedItem())
                                        .equals(KEY_GAPMODE_WIDTH)) {
                                    getCopyFreeLayoutGapDataModel().setGapMode(
                                            CopyFreeLayoutGapDataModel.GAPMODE.WIDTH);

                                    // The fold-area and finished-area choice only applies when the
                                    // gap is measured from the finished width, so the radios are
                                    // shown again here.
                                    getRdbFoldArea().setVisible(true);
                                    getRdbFinishedArea().setVisible(true);

                                } else {
                                    // 仕上がり中心間距離を基準とする
                                    getCopyFreeLayoutGapDataModel().setGapMode(
                                            CopyFreeLayoutGapDataModel.GAPMODE.CENTERDISTANCE);


                                    // The buttons are only hidden, not cleared, so their selection
                                    // survives a switch back to WIDTH.
                                    getRdbFoldArea().setVisible(false);
                                    getRdbFinishedArea().setVisible(false);

                                }
                                // The stored gap is unchanged by a mode switch, but the displayed
                                // value is recomputed. For example, a stored X of 100 with a model
                                // width of 200 shows 300 after switching to centre distance.
                                setFoldCopyParamToUI();
                            }
                        }
                    );
            }
        }
        return mGapModeComboBox;
    }

    /**
     * Xラベル を返します。
     * @return Xラベルオブジェクト
     */
    public JLabel getXLabel() {
        if (mXLabel == null) {
            mXLabel = new JLabel(KEY_X);
        }
        return mXLabel;
    }

    /**
     * X テキストフィールド を取得します。
     * @return JUnitTextFieldValidationオブジェクト
     */
    public JUnitTextFieldValidation getXField() {
        if (mXField == null) {
            // X入力テキストフィールドを作成します。
            mXField = new JUnitTextFieldValidation(10);
            if (mXField != null) {
                // X入力テキストフィールドの文字入力制限を行います。
                Validation rule = new Validation();
                if (rule != null) {
                    // The field must be non-empty, must match the decimal pattern, and must lie
                    // between -9999 and 9999 in millimetres; negative values are allowed.
                    rule.setNotNull(true);
                    rule.setRangeUnit(UnitUtil.getMM());  // 単位をミリに設定します。
                    rule.setRegularExpression(RegularExpression.DECIMAL);
                    // 最大値最小値を-9999～9999に変更します。
                    rule.setRangeMinimumValue(-9999);
                    rule.setRangeMaximumValue(9999);

                    // Registering with the panel's validation lets validation() and getError in
                    // editParams report on this field. The label text is passed for use in the
                    // error message.
                    setValidateComponent(mXField, rule,
                            new String[] { getLangResource().getProperty("word.X") });
                    // フォーカスリスナーとアクションリスナーを追加して、処理を追加します。
                    mXField.addFocusListener(new GapPanelFocusListener(KEY_X));
                    // Both listeners carry KEY_X, which getEditComponent later maps back to this
                    // field.
                    mXField.addActionListener(new GapPanelActionListener(KEY_X));
                }
            }
        }
        return mXField;
    }

    /**
     * Yラベル を返します。
     * @return Yのラベルオブジェクト
     */
    public JLabel getYLabel() {
        if (mYLabel == null) {
            mYLabel = new JLabel(KEY_Y);
        }
        return mYLabel;
    }

    /**
     * Yテキストフィールド を取得します。
     * @return
     * JUnitTextFieldValidationオブジェクト
     */
    public JUnitTextFieldValidation getYField() {
        if (mYField == null) {
            // Y入力テキストフィールドを作成します。
            mYField = new JUnitTextFieldValidation(10);
            if (mYField != null) {
                // Y入力テキストフィールドの文字入力制限を行います。
                Validation rule = new Validation();
                if (rule != null) {
                    rule.setNotNull(true);
                    rule.setRangeUnit(UnitUtil.getMM());  // 単位をミリに設定します。
                    rule.setRegularExpression(RegularExpression.DECIMAL);
                    // 最大値最小値を-9999～9999に変更します。
                    rule.setRangeMinimumValue(-9999);
                    rule.setRangeMaximumValue(9999);

                    setValidateComponent(mYField, rule,
                            new String[] { getLangResource().getProperty("word.Y") });
                    // フォーカスリスナーとアクションリスナーを追加して、処理を追加します。
                    mYField.addFocusListener(new GapPanelFocusListener(KEY_Y));
                    mYField.addActionListener(new GapPanelActionListener(KEY_Y));
                }
            }
        }
        return mYField;
    }

    /**
     * 基準ラベル を返します。
     *
     * @return 基準ラベルオブジェクト
     */
    public JLabel getLblBasis() {
        if (mBasisLabel == null) {
            mBasisLabel = new JLabel(getLangResource().getPropertyAddColon("word.Basis")); // 基準：
        }
        return mBasisLabel;
    }

    /**
     * 間隔の基準設定パネル を取得します。
     *
     * @return 間隔の基準設定パネル
     */
    public SimpleSettingPanel getPnlGapWidthType() {
        if (mPnlGapWidthType == null) {
            // The radios live in their own sub-panel so that row 1 of the outer grid holds a
            // single component.
            mPnlGapWidthType = new SimpleSettingPanel(getLineHelp());
            mPnlGapWidthType.addComponent(0, 0, getRdbFoldArea());
            mPnlGapWidthType.addComponent(1, 0, getRdbFinishedArea());

            // ラジオグループ
            ButtonGroup radioGroup = new ButtonGroup();
            // Grouping makes the two radios mutually exclusive. This panel does not preselect
            // either one.
            radioGroup.add(getRdbFinishedArea());
            radioGroup.add(getRdbFoldArea());
        }
        return mPnlGapWidthType;
    }

    /**
     * 対象設定パネル を取得します。
     *
     * @return 対象設定パネル
     */
    public JRadioButton getRdbFoldArea() {
        if (mRdbFoldArea == null) {
            mRdbFoldArea = new JRadioButton(getLangResource().getProperty("word.FinishedTrim")); //仕上げ断ち
        }
        return mRdbFoldArea;
    }
    /**
     * 仕上がり範囲設定パネル を取得します。
     *
     * @return 仕上がり範囲設定パネル
     */
    public JRadioButton getRdbFinishedArea() {
        if (mRdbFinishedArea == null) {
            mRdbFinishedArea = new JRadioButton(getLangResource().getProperty("word.Finished")); //仕上がり
        }
        return mRdbFinishedArea;
    }

    /**
    * アクションリスナー、フォーカスリスナーから呼び出されるメイン処理メソッド
    * @param aKey キー.
    * @param aMoveFlg hilightを動かすか.
    * @return boolean 値を設定したらtrue、しなかったらfalse
    */
    private boolean editParams(String aKey, boolean aMoveFlg) {
        // This shorter form always passes true for the two extra flags.
        return editParams(aKey, aMoveFlg, true, true);
    }

   /**
    * アクションリスナー、フォーカスリスナーから呼び出されるメイン処理メソッド<br>
    * @param aKey key
    * @param aMoveFlg move flag
    * @param aValueSendFlg value send flag
    * @param aShowError show error message
    * @return boolean 値を設定したらtrue、しなかったらfalse
    */
    private boolean editParams(String aKey, boolean aMoveFlg, boolean aValueSendFlg, boolean aShowError) {
        JComponent aComponent;
        ArrayList errMsgList;
        boolean result = false;

        // バリデーション実行中にこのメソットが呼び出されるようなことがあったら
        // 戻り値を返却して、以降の処理は何もしない
        if (nowValidation) {
            // Returning false here stops re-entry. The warning dialog and requestFocusInWindow can
            // move focus and fire the other field's focusLost, which would otherwise call back
            // into this method.
            return result;
        }
        // バリデーション中
        nowValidation = true;

        // aKeyから、コンポーネントを取得。
        aComponent = getEditComponent(aKey);

        // A key that matches neither X nor Y gives null, so nothing is validated or stored and the
        // result stays false.
        if (null != aComponent) {
            // バリデーション
            validation();

            // バリデーションエラーメッセージを取得
            errMsgList = getError((Verifiable) aComponent);

            // Only the first message is shown. Focus is sent back to the failing field first so
            // that the user returns there after closing the dialog.
            if (!errMsgList.isEmpty()) {
                // バリデーションエラーがあるとき
                aComponent.requestFocusInWindow();

                // エラーダイアログを表示
                JOptionPane.showMessageDialog(
                        this,
                        (String) errMsgList.get(0),
                        KEY_COPY,
                        JOptionPane.WARNING_MESSAGE);
            } else {

                double oldWidth = 0;
                double oldHeight = 0;

                // Both fields are read, not just the one that fired, so one commit always stores a
                // consistent X/Y pair. The text is converted from the display unit to points.
                double width = getXField().getPrecisionDouble(UnitUtil.getPOINT());
                double height = getYField().getPrecisionDouble(UnitUtil.getPOINT());

                // 中心間を基準にする場合、仕上がりサイズ分を差し引く
                if (getCopyFreeLayoutGapDataModel().getGapMode() == CopyFreeLayoutGapDataModel.GAPMODE.CENTERDISTANCE) {
                    // In centre-distance mode the entry is a distance between centres, so the size
                    // is taken off to get the stored gap. For example, X 300 with width 200 stores
                    // 100.
                    width = width - getCopyFreeLayoutGapDataModel().getWidth();
                    height = height - getCopyFreeLayoutGapDataModel().getHeight();
                }

                getCopyFreeLayoutGapDataModel().setValueX(width);
                getCopyFreeLayoutGapDataModel().setValueY(height);

                // True means both model values were updated. The flag is cleared below on every
                // path that got past the guard.
                result = true;
            }
        }
        // バリデーション中をクリア
        nowValidation = false;
        return result;
    }

    /**
     * KeyからComponentオブジェクトを返します。
     * @param aKey Key
     * @return JComponent
     */
    private JComponent getEditComponent(String aKey) {
        // Keys are the localized label strings, so they match only the constants given to the
        // listeners. If a field has not been created yet, null is returned.
        if (aKey.equals(KEY_X)) {
            return mXField;
        } else if (aKey.equals(KEY_Y)) {
            return mYField;
        }
        return null;
    }
    /**
     * モデルデータを返します。
     * @return CopyFreeLayoutGapDataModel model
     */
    public CopyFreeLayoutGapDataModel getCopyFreeLayoutGapDataModel() {
        // The model is created on first use, so the combo-box listener and setFoldCopyParamToUI
        // always find one.
        if (mGapSettingData == null) {
            mGapSettingData = new CopyFreeLayoutGapDataModel();
        }
        return mGapSettingData;
    }

    /**
     * モデルデータをパネルに通知します。<br>
     * これでモデルデータ→UIの通知が行われます。<br>
     */
    public void setFoldCopyParamToUI() {
        // Setting the combo box first makes the mode shown match the model before the values are
        // converted below.
        getGapModeComboBox().setSelectedItem(getGapModeItemString(
                getCopyFreeLayoutGapDataModel().getGapMode()));

        double x = getCopyFreeLayoutGapDataModel().getValueX();
        double y = getCopyFreeLayoutGapDataModel().getValueY();

        // 中心間を基準にする場合、仕上がりサイズ分を足す
        if (getCopyFreeLayoutGapDataModel().getGapMode() == CopyFreeLayoutGapDataModel.GAPMODE.CENTERDISTANCE) {
            // This is the reverse of editParams: a stored 100 with width 200 displays as 300.
            x = x + getCopyFreeLayoutGapDataModel().getWidth();
            y = y  + getCopyFreeLayoutGapDataModel().getHeight();
        }

        // Values are given in points, and the field shows them in its own unit.
        getXField().setText(x, UnitUtil.getPOINT());
        getYField().setText(y, UnitUtil.getPOINT());


    }

    /**
     * 配置/隙間の方法を示す文字列を返します。
     * @param aGapModeEnum 配置/隙間の方法の列挙記号
     * @return 配置/隙間の方法を示す文字列
     */
    private String getGapModeItemString(CopyFreeLayoutGapDataModel.GAPMODE aGapModeEnum) {
        // 仕上がり幅を基準とする
        if (aGapModeEnum == CopyFreeLayoutGapDataModel.GAPMODE.WIDTH) {
            // Any mode other than WIDTH, including null, maps to the centre-distance string.
            return KEY_GAPMODE_WIDTH;
        } else {
            // 仕上がり中心間距離を基準とする
            return KEY_GAPMODE_CENTERDISTANCE;
        }
    }

    /**
     * 面付用のリソースバンドルを取得します。
     *
     * @return 面付用のリソースバンドル
     */
    private static LangResource getLangResource() {
        // This is static because the static final label strings call it while the class
        // initializes.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

    /**
     * 面付パネル用のアクションリスナー
     */
    class GapPanelActionListener implements ActionListener {
        /**
         * キー
         */
        private String mKey = null;

        /**
         * コンストラクタです。
         *
         * @param aKey キー
         */
        public GapPanelActionListener(String aKey) {
            super();
            // The key chooses which field this listener validates and reselects.
            mKey = aKey;
        }

        @Override
        public void actionPerformed(ActionEvent aE) {
            // アクションが発生した場合、値を反映してテキストを全選択します。
            editParams(mKey, false);
            // The text is selected after every commit, even a failed one, so the next typing
            // replaces the whole value.
            JComponent componet = getEditComponent(mKey);
            if (componet != null && componet instanceof JUnitTextFieldValidation) {
                ((JUnitTextFieldValidation) componet).selectAll();
            }
        }
    }

    /**
     * 面付パネル用のフォーカスリスナー
     */
    class GapPanelFocusListener implements FocusListener {
        /**
         * このクラスで対応するコンポーネントのキー
         */
        private String mKey = null;
        /**
         * フォーカスがあったかどうか
         */
        private boolean isFocused = false;

        /**
         * コンストラクタです。
         *
         * @param aKey 設定項目を識別するキー
         */
        public GapPanelFocusListener(String aKey) {
            super();
            mKey = aKey;
        }

        @Override
        public void focusGained(FocusEvent aE) {
            // This flag makes sure only a field that really had focus commits when it loses focus.
            isFocused = true;
        }

        /**
         * オブジェクトがフォーカスを失ったときに呼び出されます。
         * @param aE フォーカスイベント
         */
        public void focusLost(FocusEvent aE) {
            if (isFocused) {
                // A temporary loss, such as switching windows, does not commit. A permanent loss
                // commits, and the flag is reset either way.
                if (!aE.isTemporary()) {
                    editParams(mKey, true);
                }
                isFocused = false;
            }
        }
    }  

}
