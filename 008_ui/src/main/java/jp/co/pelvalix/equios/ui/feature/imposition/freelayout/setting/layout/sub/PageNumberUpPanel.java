/*
 * Provides a row of two labelled spinners for the horizontal and vertical N-UP counts, separated
 * by a 7-pixel gap. Each spinner is created lazily with a bounded integer model, 1 to 50 across
 * and 1 to 30 down, and both start at 1. The panel attaches no listeners, so callers read or watch
 * the spinners through the getters.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ImpSimpleSettingPanel;

public class PageNumberUpPanel extends ImpSimpleSettingPanel {
    private JLabel mLblX;

    private JLabel mLblY;

    private JSpinner mSpinnerX;

    private JSpinner mSpinnerY;

    /**
     * インスタンスを生成します。
     * 
     */
    public PageNumberUpPanel() {
        // No line help is passed to the base panel. Zero insets keep the row flush with its
        // container.
        super(null, new Insets(0, 0, 0, 0));

        // パネルにコンポーネントを配置
        int x = 0;
        int y = 0;
        // Columns end up as horizontal label 0, horizontal spinner 1, strut 2, vertical label 3,
        // vertical spinner 4.
        addComponent(x++, y, getLblX());
        addComponent(x++, y, getSpinnerX());
        addComponent(x++, y, Box.createHorizontalStrut(7));
        addComponent(x++, y, getLblY());
        addComponent(x++, y, getSpinnerY());
    }

    /**
     * 横方向ラベルを取得
     * 
     * @return 横方向ラベル
     */
    public JLabel getLblX() {
        if (mLblX == null) {

            // N-UPラベル
            mLblX = new JLabel(getResource().getPropertyAddColon("word.Horizontal"));
            mLblX.setEnabled(true);
        }
        return mLblX;
    }

    /**
     * 縦方向ラベルを取得
     * 
     * @return 縦方向ラベル
     */
    public JLabel getLblY() {
        if (mLblY == null) {

            // N-UPラベル
            mLblY = new JLabel(getResource().getPropertyAddColon("word.Vertical"));
            mLblY.setEnabled(true);
        }
        return mLblY;
    }

    /**
     * 横方向N-UPスピナーを取得
     * 
     * @return N-UPスピナー
     */
    public JSpinner getSpinnerX() {
        if (mSpinnerX == null) {

            // N-UPスピナー
            mSpinnerX = new JSpinner();

            // 大きさを決定（ラベルより少し大きい程度）
            Dimension dim = new Dimension(60, getLblX().getPreferredSize().height + 6);
            // The width is fixed at 60, and the height is the label's height plus 6, so a 16-pixel
            // label gives a 60 by 22 spinner.
            mSpinnerX.setPreferredSize(dim);

            // スピナーにモデルを追加
            // 範囲はX方向に1～50
            PageNumberUpSpinnerModel model = new PageNumberUpSpinnerModel(1, 50);
            // Each spinner gets its own model, so the two bounds stay independent.
            mSpinnerX.setModel(model);
            // Matches the minimum the model already starts at, so the initial value is 1.
            mSpinnerX.setValue(1);
        }
        return mSpinnerX;
    }

    /**
     * 縦方向N-UPスピナーを取得
     * 
     * @return N-UPスピナー
     */
    public JSpinner getSpinnerY() {
        if (mSpinnerY == null) {

            // N-UPスピナー
            mSpinnerY = new JSpinner();

            // 大きさを決定（ラベルより少し大きい程度）
            Dimension dim = new Dimension(60, getLblY().getPreferredSize().height + 6);
            mSpinnerY.setPreferredSize(dim);

            // スピナーにモデルを追加
            // 範囲はY方向に1～30
            PageNumberUpSpinnerModel model = new PageNumberUpSpinnerModel(1, 30);
            mSpinnerY.setModel(model);
            mSpinnerY.setValue(1);
        }
        return mSpinnerY;
    }

    // 内部クラス

    /**
     * N-UP方向にて範囲の限定がついたSpinerModel
     * 
     */
    class PageNumberUpSpinnerModel extends SpinnerNumberModel {
        /**
         * インスタンスを生成します。
         * 
         * @param min
         *            最小値
         * @param max
         *            最大値
         */
        public PageNumberUpSpinnerModel(int min, int max) {
            // The no-argument base constructor leaves the step at 1 and the value at 0. The
            // minimum and maximum are set next, and the value is then moved up to the minimum so
            // it lies inside the range.
            super();

            // 最小値設定。
            setMinimum(new Integer(min));

            // 最大値設定。
            setMaximum(new Integer(max));

            // 現在値は最小値と同じにする。
            setValue(new Integer(min));
        }
    }
}
