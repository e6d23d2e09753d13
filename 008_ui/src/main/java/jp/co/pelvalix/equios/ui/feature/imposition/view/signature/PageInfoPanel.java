/*
 * Shows three page counts in one left-aligned row (total, allocated and remainder), each as a
 * caption label from the imposition language resource followed by a value label that starts at
 * "0". Labels are created by their getters on first call and added once by initGUI; the value
 * labels are exposed through public getters, and this class never changes their text itself. The
 * remainder value paints itself red unless its text is a number of 0 or less. The row's height is
 * pinned to its preferred height at build time while its width may stretch or shrink freely.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.view.signature;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.NumberUtil;

/**
 * ページ情報パネルクラス。
 */
public class PageInfoPanel extends JPanel {
    private JLabel mLblTotalPageNum;
    private JLabel mLblTotalPageNumValue;
    private JLabel mLblSettingPageNum;
    private JLabel mLblSettingPageNumValue;
    private JLabel mLblLeftoverPageNum;
    private JLabel mLblLeftoverPageNumValue;

    /**
     * Field initializers run before the constructor body, so the resource is ready when initGUI
     * asks the caption getters for their words.
     */
    private LangResource mResource = LangResourceHolder.getResource("/feature/imposition/imposition.res");

    /**
     * コンストラクタ。
     */
    public PageInfoPanel() {
        // Opaque, so the panel paints its own background instead of letting the parent show
        // through.
        this.setOpaque(true);
        initGUI();
    }

    private void initGUI() {
        this.setLayout(new FlowLayout(FlowLayout.LEFT));

        this.add(getLblTotalPageNum());
        this.add(getLblTotalPageNumValue());
        // A 5-pixel strut separates each caption/value pair from the next.
        this.add(Box.createHorizontalStrut(5));

        this.add(getLblSettingPageNum());
        this.add(getLblSettingPageNumValue());
        this.add(Box.createHorizontalStrut(5));

        this.add(getLblLeftoverPageNum());
        this.add(getLblLeftoverPageNumValue());

        // Setting these after all labels are added makes the preferred height cover every label;
        // capping the maximum height keeps a box-style parent from stretching the row vertically,
        // while a minimum width of 0 lets it shrink sideways.
        this.setMaximumSize(new Dimension(Integer.MAX_VALUE, (int)this.getPreferredSize().getHeight()));
        this.setMinimumSize(new Dimension(0, (int)this.getPreferredSize().getHeight()));
    }


    /**
     * 未割当ページ数ラベル。
     * @return 未割当ページ数ラベル
     */
    public JLabel getLblLeftoverPageNum() {
        if (mLblLeftoverPageNum == null) {
            mLblLeftoverPageNum = new JLabel(mResource.getPropertyAddColon("word.Remainder"));
        }
        return mLblLeftoverPageNum;
    }

    /**
     * 未割当ページ数の値ラベル。
     * @return 未割当ページ数の値ラベル
     */
    public JLabel getLblLeftoverPageNumValue() {
        if (mLblLeftoverPageNumValue == null) {
            // Overriding getForeground makes the colour follow the current text on every paint, so
            // no listener on text changes is needed.
            mLblLeftoverPageNumValue = new JLabel("0") {
                @Override
                public Color getForeground(){
                    // 未割当ページが0以下の数値のときのみ通常色、それ以外は赤
                    String strNum = getText();
                    boolean isLess = false;

                    if (!NumberUtil.isNumeric(strNum)) {
                        return Color.RED;
                    }

                    // Example: text "3" gives red, while "0" or "-2" gives the label's normal
                    // foreground; the default 0 applies only if conversion fails after isNumeric
                    // has passed.
                    int iNum = NumberUtil.toInt(strNum, 0);
                    isLess = (iNum <= 0);

                    if (isLess) {
                        return super.getForeground();
                    } else {
                        return Color.RED;
                    }
                }
            };
        }
        return mLblLeftoverPageNumValue;
    }

    /**
     * (全)設定済みページ数ラベル。
     * @return 全設定済みページ数ラベル
     */
    public JLabel getLblSettingPageNum() {
        if (mLblSettingPageNum == null) {
            mLblSettingPageNum = new JLabel(mResource.getPropertyAddColon("word.Allocated"));
        }
        return mLblSettingPageNum;
    }

    /**
     * (全)設定済みページ数の値ラベル。
     * @return 全設定済みページ数の値ラベル
     */
    public JLabel getLblSettingPageNumValue() {
        if (mLblSettingPageNumValue == null) {
            mLblSettingPageNumValue = new JLabel("0");
        }
        return mLblSettingPageNumValue;
    }

    /**
     * ページ総数ラベル。
     * @return ページ総数ラベル
     */
    public JLabel getLblTotalPageNum() {
        if (mLblTotalPageNum == null) {
            mLblTotalPageNum = new JLabel(mResource.getPropertyAddColon("word.NumberOfPages"));
        }
        return mLblTotalPageNum;
    }

    /**
     * ページ総数の値ラベル。
     * @return ページ総数の値ラベル
     */
    public JLabel getLblTotalPageNumValue() {
        if (mLblTotalPageNumValue == null) {
            mLblTotalPageNumValue = new JLabel("0");
        }
        return mLblTotalPageNumValue;
    }

}
