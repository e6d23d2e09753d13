/*
 * Draws a title strip with a fixed opaque background colour. It holds a transparent inner panel
 * that lays out a 5-pixel gap, then an icon-and-text title label, then glue that pushes the label
 * to the left. The label is built lazily, and its text comes from the imposition language
 * resource.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * 折合せリストタイトルバーです。
 */
public class FoldCatalogLisTitleBar extends JPanel {

    /**
     * 背景色
     */
    private static final Color BACKGROUND = new Color(196, 222, 248);

    /**
     * タイトル
     */
    private JLabel mLblTitle;

    /**
     * public constractor
     */
    public FoldCatalogLisTitleBar() {
        // init runs in the constructor, so the title label already exists once construction
        // returns.
        super();
        init();
    }

    /**
     * コンポーネントの初期化
     */
    private void init() {

        // 各パネルの設定
        this.setLayout(new BorderLayout());
        // Opacity must be on for the background colour to be painted.
        this.setOpaque(true);
        this.setBackground(BACKGROUND);
        // An empty border leaves no frame around the strip.
        this.setBorder(BorderFactory.createEmptyBorder());

        // コンポーネント生成
        JPanel pnlLeft = new JPanel();
        pnlLeft.setLayout(new BoxLayout(pnlLeft, BoxLayout.X_AXIS));
        // Not opaque, so the outer panel's background shows through behind the title.
        pnlLeft.setOpaque(false);

        // アイコン設定
        pnlLeft.add(Box.createHorizontalStrut(5));
        pnlLeft.add(getLblTitle());
        // Glue takes up the remaining horizontal space, which keeps the title against the left
        // edge when the bar is wider than its content.
        pnlLeft.add(Box.createGlue());

        // コンポーネント配置
        add(pnlLeft, BorderLayout.CENTER);
    }

    /**
     * タイトルを返します。
     * @return タイトル
     */
    public JLabel getLblTitle() {
        // The label is built once; later calls return the same label with the same icon and text.
        if (mLblTitle == null) {
            mLblTitle = new JLabel();

            // アイコンを設定
            mLblTitle.setIcon(ImageLoader.getImageIcon(IconKeyCommon.GLOBAL_20));

            mLblTitle.setText(getResource().getProperty("word.FoldCatalogList"));
        }
        return mLblTitle;
    }

    /**
     * 言語リソースを返します。
     *
     * @return 言語リソース
     */
    public LangResource getResource() {
        // Looked up on every call, from the same resource path used by the other panels here.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }
}
