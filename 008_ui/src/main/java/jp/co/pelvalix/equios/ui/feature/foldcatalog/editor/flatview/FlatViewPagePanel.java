/*
 * One page cell of the flat view grid. It paints itself in one of three styles chosen by two
 * selection flags, and remembers its corners in the enclosing block's coordinates so a
 * block-relative point can be tested against it. The flags are set from outside through the
 * setters. Painting gives the current page precedence over a page-level selection, and an
 * unselected page gets only its outline.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.flatview;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * FlatViewPagePanelクラス.
 *
 */
public class FlatViewPagePanel extends JPanel {

    /** ページNo */
    int pageNo = 0;

    /** ページサイズ比率 */
    int pageSizeRatioX = 0;

    /** ページサイズ比率 */
    int pageSizeRatioY = 0;

    /** ブロック内X座標 */
    int indexX = 0;

    /** ブロック内Y座標 */
    int indexY = 0;

    /** 現在のページ */
    boolean selectCurrent = false;

    /** ページ表示設定 */
    boolean selectPage = false;

    /**
     * The corner fields are copied from the constructor and read only by containsParentPoint.
     */
    private int parentStartPointX;

    private int parentStartPointY;

    private int parentEndPointX;

    private int paretnEndPointY;

    /**
     * コンストラクタ.
     *
     * @param parentStartPointX 親パネルの開始座標X
     * @param parentStartPointY 親パネルの開始座標Y
     * @param parentEndPointX   親パネルの修了座標X
     * @param paretnEndPointY   親パネルの修了座標Y
     */
    public FlatViewPagePanel(int parentStartPointX, int parentStartPointY, int parentEndPointX, int paretnEndPointY) {
        super();

        this.parentStartPointX = parentStartPointX;
        this.parentStartPointY = parentStartPointY;
        this.parentEndPointX = parentEndPointX;
        this.paretnEndPointY = paretnEndPointY;
    }

    /*
     * (非 Javadoc)<br>
     * @see java.awt.Component#paint(java.awt.Graphics)
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        FlatViewPanelDrawer drawer = new FlatViewPanelDrawer(g);
        // selectCurrent wins when both flags are true, so the current page is drawn in the
        // current-page style.
        if (selectCurrent) {
            drawer.drawSelectedCurrentPage(getWidth(), getHeight());
        } else if (selectPage) {
            drawer.drawSelectedPage(getWidth(), getHeight());
        } else {
            drawer.drawPage(getWidth(), getHeight());
        }
    }

    /**
     * 親パネル基準で座標が含まれるか.
     *
     * @return true:含まれる false:含まれない
     */
    public boolean containsParentPoint(int pointX, int pointY) {
        // Start edges are excluded and end edges included: for a page spanning 48 to 96 in x, 48
        // is outside and 96 inside, so a point on a shared boundary belongs to the page before it.
        if (pointX <= parentStartPointX) {
            return false;
        }
        if (pointY <= parentStartPointY) {
            return false;
        }
        if (parentEndPointX < pointX) {
            return false;
        }
        if (paretnEndPointY < pointY) {
            return false;
        }

        return true;
    }

    /**
     * ページ単位で選択済みか否か.
     *
     * @return true:選択済み false:未選択
     */
    public boolean isSelectPage() {
        return selectPage;
    }

    /**
     * ページ単位で選択済みか否か設定.<br>
     * <br>
     * @param selectPage ページ単位で選択済みか否か
     */
    public void setSelectPage(boolean selectPage) {
        this.selectPage = selectPage;
    }

    /**
     * 選択済みか否か設定.<br>
     * <br>
     * @param select 選択済みか否か
     */
    public void setSelectCurrent(boolean select) {
        this.selectCurrent = select;
    }

}
