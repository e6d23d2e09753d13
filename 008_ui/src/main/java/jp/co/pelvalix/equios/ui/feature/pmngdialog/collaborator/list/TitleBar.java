/*
 * A title strip holding a single label, placed 5 pixels from the left edge, with glue after it
 * that pushes the label to the left. The label is created lazily and is shared through
 * getLblTitle, so callers set its text and icon directly.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TitleBar extends JPanel {

    /**
     * タイトルラベル
     */
    private JLabel mLblTitle;

    /**
     * コンストラクタ
     */
    public TitleBar() {
        init();
    }

    /**
     * 初期化メソッド
     */
    private void init() {
        setLayout(new BorderLayout());
        
        // AbstractDirectoryPanel replaces this black line border with an empty border after
        // construction.
        setBorder(BorderFactory.createLineBorder(Color.black));

        // パネルの生成
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        // Transparent, so the background that the owning panel sets on the title bar shows
        // through.
        panel.setOpaque(false);

        // 各パーツの並び調整
        panel.add(Box.createHorizontalStrut(5));
        panel.add(getLblTitle());
        panel.add(Box.createGlue());

        add(panel, BorderLayout.CENTER);
    }

    /**
     * ラベルを返す。
     * @return ラベル
     */
    public JLabel getLblTitle() {
        // Created on first call. init calls this first, so the same label is placed in the layout
        // and returned to callers.
        if (mLblTitle == null) {
            mLblTitle = new JLabel();
        }
        return mLblTitle;
    }
}
