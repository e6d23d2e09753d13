/*
 * Shows one labelled spinner for a fold number and mirrors it to and from a FoldPropertyParam. The
 * param and the widgets are created lazily by their getters. The spinner model is created
 * separately, on the first setFoldPropertyParamtoUI or initFoldNoSpinnerModel call, and is then
 * reused. setFoldPropertyParamtoUI loads the param into the spinner, and setUItoFoldPropertyParam
 * writes the spinner value back, which needs the model to exist.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.foldproperty;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * [UI共通部品] フォルド設定用メインパネル
 *
 */
public class FoldPropertyMainPanel extends SimpleSettingPanel {

    /** フォルド設定パラメータ */
    private FoldPropertyParam mFoldPropertyParam = null;

    /** [UI項目] フォルド番号設定パネル */
    private SimpleSettingPanel mFoldNoPanel = null;
    /** [UI項目] フォルド番号ラベル */
    private JLabel mFoldNoLabel = null;
    /** [UI項目] フォルド番号スピンナー */
    private JSpinner mFoldNoSpinner = null;
    /** [データ項目] フォルド番号スピナーモデル */
    private SpinnerNumberModel mFoldNoSpinnerModel = null;


    /**
     * コンストラクタ
     * @param help ヘルプ
     */
    public FoldPropertyMainPanel(LineHelp help) {
        super(help, new Insets(10, 10, 10, 10));

        initialize();
    }

    /**
     * 初期化します。
     */
    private void initialize() {
        // パネル追加
        this.addComponent(0, 0, this.getFoldNoPanel());
    }

    /**
     *
     * @return フォルド設定パラメータ
     */
    public FoldPropertyParam getFoldPropertyParam() {
        // A new param holds fold number 0 until setFoldNo is called.
        if (this.mFoldPropertyParam == null) {
            this.mFoldPropertyParam = new FoldPropertyParam();
        }

        return this.mFoldPropertyParam;
    }

    /**
     * フォルド番号設定パネルを取得します。
     * @return フォルド番号設定パネル
     */
    public SimpleSettingPanel getFoldNoPanel() {
        if (this.mFoldNoPanel == null) {
            this.mFoldNoPanel = new SimpleSettingPanel(null);
            mFoldNoPanel.addComponent(0, 0, this.getFoldNoLabel());
            mFoldNoPanel.addComponent(1, 0, this.getFoldNoSpinner());
        }
        return this.mFoldNoPanel;
    }

    /**
     * フォルド番号ラベルを取得します。
     * @return フォルド番号ラベル
     */
    public JLabel getFoldNoLabel() {
        if (this.mFoldNoLabel == null) {
            this.mFoldNoLabel = new JLabel();
            this.mFoldNoLabel.setText(LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.FoldNo"));
        }
        return this.mFoldNoLabel;
    }

    /**
     * フォルド番号スピナーを取得します。
     * @return フォルド番号スピナー
     */
    public JSpinner getFoldNoSpinner() {
        if (this.mFoldNoSpinner == null) {
            this.mFoldNoSpinner = new FoldSpinner() {
                @Override
                public void setForeground(Color fc) {
                    super.setForeground(fc);
                }
            };

            // Width is fixed at 60 and height follows the label. For example, a label 16 pixels
            // high gives a 60×22 spinner.
            Dimension preferredSize = new Dimension(60, this.getFoldNoLabel().getPreferredSize().height + 6);
            this.mFoldNoSpinner.setPreferredSize(preferredSize);
        }
        return this.mFoldNoSpinner;
    }

    /**
     * フォルド番号スピナーのデータモデルを取得します。
     * @return フォルド番号スピナーのデータモデル
     */
    public SpinnerNumberModel getFoldNoSpinnerModel() {
        // Returns null until initFoldNoSpinnerModel has run.
        return this.mFoldNoSpinnerModel;
    }

    /**
     * フォルド番号スピナーのデータモデルを初期化します。
     * @param defaultNo デフォルトのフォルド番号
     */
    public void initFoldNoSpinnerModel(int defaultNo) {
        // The model is built only once. Later calls ignore defaultNo, so callers must set the
        // value separately.
        if (this.mFoldNoSpinnerModel == null) {
            // Values start at 1 with no upper bound and step by 1. SpinnerNumberModel's
            // constructor rejects a value below the minimum, so the first defaultNo must be at
            // least 1, not the param's initial 0.
            this.mFoldNoSpinnerModel= new SpinnerNumberModel(Integer.valueOf(defaultNo),
                    Integer.valueOf(1),
                    null,
                    Integer.valueOf(1));
            this.getFoldNoSpinner().setModel(this.mFoldNoSpinnerModel);
        }
    }

    /**
     * UIの設定値をフォルド設定パラメータに設定します。
     */
    public void setUItoFoldPropertyParam() {
        // フォルド番号
        Integer integer = (Integer)this.getFoldNoSpinnerModel().getValue();
        // The Integer from the model is unboxed into the param's int field.
        this.getFoldPropertyParam().setFoldNo(integer);
    }

    /**
     * フォルド設定パラメータの設定値をUIに設定します。
     */
    public void setFoldPropertyParamtoUI() {
        // フォルド番号
        this.initFoldNoSpinnerModel(this.getFoldPropertyParam().getFoldNo());
        // Needed because an already-existing model keeps its old value. For example, loading 3 and
        // then 5 creates the model at 3 and sets it to 5 here.
        this.getFoldNoSpinnerModel().setValue(this.getFoldPropertyParam().getFoldNo());
    }


    /**
     * フォルド番号設定用スピナー
     */
    class FoldSpinner extends JSpinner {

        @Override
        public void setForeground(Color fc) {
            super.setForeground(fc);
            // The text colour comes from the editor and its child components, so the colour is
            // pushed down to them as well as to the spinner itself.
            this.getEditor().setForeground(fc);
            Component[] children = this.getEditor().getComponents();
            for (int i = 0;i < children.length;i++) {
                children[i].setForeground(fc);
            }
        }

        /**
         * 何も行わないsetValueメソッドです。
         * @param value 値
         * @param isModelValue 未使用
         */
        public void setValue(Object value, boolean isModelValue) {
        }
    }

    /**
     * フォルド設定パラメータ
     */
    public class FoldPropertyParam {

        /** フォルド番号 */
        private int mFoldNo;

        /**
         *
         * @return フォルド番号
         */
        public int getFoldNo() {
            // Returns 0 until a value has been set.
            return this.mFoldNo;
        }

        /**
         * フォルド番号を設定します。
         * @param foldNo フォルド番号
         */
        public void setFoldNo(int foldNo) {
            this.mFoldNo = foldNo;
        }
    }
}
