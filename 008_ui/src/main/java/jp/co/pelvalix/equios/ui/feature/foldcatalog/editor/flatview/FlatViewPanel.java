/*
 * Host panel for the flat view. Every paint is handed to a FlatViewManager bound to this panel,
 * which rebuilds the children and draws the labels, and resize sets the preferred size from the
 * final block so that an enclosing scroll pane can scroll over the whole grid.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.flatview;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp;

/**
 * FlatViewPanelクラス.
 *
 */
public class FlatViewPanel extends JPanel {

    private FlatViewManager flatViewManager = null;

     /**
     * コンストラクタ.<br>
     */
    public FlatViewPanel() {
        flatViewManager = new FlatViewManager(this);
    }

    /*
     * (非 Javadoc)<br>
     * @see java.awt.Component#paint(java.awt.Graphics)
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        flatViewManager.drawAll(this, g);
    }

    /**
     * ブロックサイズ決定したうえでのリサイズ（親sizeから考慮）を行う.
     */
    public void resize(JScrollPane scrollPane) {
        // Does nothing when there is no scroll pane or no final block yet.
        if (scrollPane != null) {
            // ブロック確認済みならばリサイズ本体が動くようにする
            NumberUp block = FoldCatalogHolder.getInstance().getFinalBlock();
            if (block != null) {
                int xSize = block.getNumberUpX();
                int ySize = block.getNumberUpY();
                // 毎回親ではなくリサイズに合わせて変わる
                setPreferredSize(null);
                scrollPane.doLayout();
                // Adds a 50-pixel margin on each side of the pages: 4 by 2 pages give 292 by 196.
                setPreferredSize(
                        new Dimension(
                                50 + FlatViewConf.PAGE_SIZE_X * xSize + 50,
                                50 + FlatViewConf.PAGE_SIZE_X * ySize + 50
                        )
                );
                scrollPane.doLayout();
                scrollPane.updateUI();
            }
        }
    }
}
