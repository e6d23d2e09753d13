/*
 * Builds the flat view's Swing components on the panel given to the constructor: a block panel at
 * the fixed origin holding one page panel per grid cell, a row of X buttons under the block and a
 * column of Y buttons to its left. The 64 buttons of each kind are made once in the constructor
 * and reused on every deploy call, with button i standing for column or row i. Callers pass the
 * same counts to all three deploy methods so that the buttons line up with the pages.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.flatview;

import javax.swing.JPanel;

/**
 * FlatViewComponentManager.
 *
 */
public class FlatViewComponentManager {

    /** ボタンサイズ */
    private final static int BUTTON_SIZE = 18;

    /** マージン */
    private final static int OFFSET_BLOCK = BUTTON_SIZE;

    /**
     * 15 plus half of BUTTON_SIZE is 24, half of a 48-pixel page, so each button is centered on
     * its column or row.
     */
    private final static int CENTER_MARGIN = 15;

    /** ボタン最大数 */
    private static final int BUTTON_MAX_COUNT = 64;

    private JPanel panel = null;

    private FlatXButton flatXButtonList[] = null;

    private FlatYButton flatYButtonList[] = null;

    /**
     * コンストラクタ.
     *
     * @param panel 平面図が設定されるパネル
     */
    public FlatViewComponentManager(JPanel panel) {
        this.panel = panel;

        // Counts passed to the deploy methods must not exceed this, since the button arrays are
        // indexed directly by column and row.
        int count = BUTTON_MAX_COUNT;
        this.flatXButtonList = new FlatXButton[count];
        this.flatYButtonList = new FlatYButton[count];

        for (int i = 0; i < count; i++) {
            flatXButtonList[i] = new FlatXButton("", i);
            flatYButtonList[i] = new FlatYButton("", i);
        }
    }

    /**
     * 平面図をパネルに展開<br>
     *
     */
    public void diployBlockPanel(int originX, int originY, int numberUpX, int numberUpY) {

        int lineCountX = numberUpX;
        int lineCountY = numberUpY;
        // One line width is added so the closing edge fits: 4 by 2 pages give a 193 by 97 pixel
        // block.
        int sizeX = (FlatViewConf.PAGE_SIZE_X * lineCountX) + FlatViewConf.LINE_MARGIN;
        int sizeY = (FlatViewConf.PAGE_SIZE_Y * lineCountY) + FlatViewConf.LINE_MARGIN;

        FlatViewBlockPanel blockPanel = new FlatViewBlockPanel(sizeX, sizeY);
        blockPanel.setBounds(FlatViewConf.ORIGIN_X, FlatViewConf.ORIGIN_Y, sizeX, sizeY);
        panel.add(blockPanel);

        // ページ
        for (int numX = 0; numX < lineCountX; numX++) {
            for (int numY = 0; numY < lineCountY; numY++) {
                // Page bounds are in the block panel's coordinates; the same corners go to the
                // page so that containsParentPoint can test block-relative points.
                int startPointX = numX * FlatViewConf.PAGE_SIZE_X;
                int startPointY = numY * FlatViewConf.PAGE_SIZE_Y;
                int endPointX = startPointX + FlatViewConf.PAGE_SIZE_X;
                int endPointY = startPointY + FlatViewConf.PAGE_SIZE_Y;
                FlatViewPagePanel pagePanel = new FlatViewPagePanel(startPointX, startPointY, endPointX, endPointY);
                pagePanel.setBounds(startPointX, startPointY, FlatViewConf.PAGE_SIZE_X, FlatViewConf.PAGE_SIZE_Y);
                blockPanel.add(pagePanel);

                blockPanel.addPagePanel(pagePanel);
            }
        }
    }

    /**
     * X方向ボタンを展開<br>
     *
     */
    public void diployXButton(int numberUpX, int numberUpY) {
        // X方向ボタン
        // 座標
        for (int numberX = 0; numberX < numberUpX; numberX++) {
            int x = FlatViewConf.ORIGIN_X + numberX * FlatViewConf.PAGE_SIZE_X + CENTER_MARGIN;
            // Places the row one button size below the bottom of the block: with 2 rows, y = 50 +
            // 96 + 18 = 164.
            int y = FlatViewConf.ORIGIN_Y + (numberUpY * FlatViewConf.PAGE_SIZE_Y) + OFFSET_BLOCK;
            FlatXButton xButton = flatXButtonList[numberX];
            xButton.setBounds(x, y, BUTTON_SIZE, BUTTON_SIZE);
            panel.add(xButton);
        }
    }

    /**
     * Y方向ボタンを展開.
     *
     */
    public void diployYButton(int numberUpX, int numberUpY) {
        // Y方向ボタン
        // 座標
        for (int numberY = 0; numberY < numberUpY; numberY++) {
            // x = 50 - 18 - 18 = 14, so each button spans 14 to 32 and leaves an 18-pixel gap
            // before the block.
            int x = FlatViewConf.ORIGIN_X - OFFSET_BLOCK - BUTTON_SIZE;
            int y = FlatViewConf.ORIGIN_Y + numberY * FlatViewConf.PAGE_SIZE_Y + CENTER_MARGIN;
            FlatYButton yButton = flatYButtonList[numberY];
            yButton.setBounds(x, y, BUTTON_SIZE, BUTTON_SIZE);
            panel.add(yButton);
        }
    }
}
