/*
 * Draws the outlined rectangle that holds a grid of page panels, and keeps its own list of those
 * pages beside the Swing child list. Its pixel extent comes from the constructor, and
 * containsBlock tests a point against that extent. FlatViewComponentManager sizes it as page size
 * times page count plus the line width, and adds each page both as a child and through
 * addPagePanel.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.flatview;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.util.UtilPanel;

/**
 * 平面図ブロック表示<br>
 * <br>
 *
 */
public class FlatViewBlockPanel extends UtilPanel {

    /**
     * Pixel extent given at construction; containsBlock is the only reader of this and blockSizeY.
     */
    private int blockSizeX = 0;

    private int blockSizeY = 0;

    private ArrayList pagePanelList = new ArrayList();

    /** ポップアップメニュー */
    private JPopupMenu popup = new JPopupMenu();

    /**
     * コンストラクタ<br>
     *
     * @param blockSizeX X方向ブロックサイズ
     * @param blockSizeY Y方向ブロックサイズ
     */
    public FlatViewBlockPanel(int blockSizeX, int blockSizeY) {
        super();
        this.blockSizeX = blockSizeX;
        this.blockSizeY = blockSizeY;
    }

    /*
     * (非 Javadoc)<br>
     * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
     */
    public void mouseDragged(MouseEvent e) {
    }

    /*
     * (非 Javadoc)<br>
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    public void mouseExited(MouseEvent e) {
    }

    /*
     * (非 Javadoc)<br>
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(MouseEvent e) {
    }

    /**
     * 座標が指定したブロック内の座標か.
     *
     * @param x X
     * @param y Y
     * @return true:含まれる false:含まれない
     */
    public boolean containsBlock(int x, int y) {
        // Bounds are inclusive at both ends: with blockSizeX 193, x = 0 and x = 193 return true
        // and x = 194 returns false.
        if (x < 0) {
            return false;
        }
        if (y < 0) {
            return false;
        }
        if (blockSizeX < x) {
            return false;
        }
        if (blockSizeY < y) {
            return false;
        }
        return true;
    }

    /*
     * (非 Javadoc)<br>
     * @see java.awt.Component#paint(java.awt.Graphics)
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // A new drawer wraps the current Graphics on each paint, and drawBlock passes one less
        // than the width and height to its rectangle call.
        FlatViewPanelDrawer drawer = new FlatViewPanelDrawer(g);
        drawer.drawBlock(getWidth(), getHeight());
    }

    /**
     * @param pagePanel ページパネル
     */
    public void addPagePanel(FlatViewPagePanel pagePanel) {
        // Kept beside the Swing children; the caller also adds the same panel with add, so a page
        // appears in both lists.
        pagePanelList.add(pagePanel);
    }

}
