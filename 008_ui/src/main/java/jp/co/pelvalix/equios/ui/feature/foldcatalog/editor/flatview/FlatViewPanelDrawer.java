package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.flatview;

import java.awt.Color;
import java.awt.Graphics;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.util.UIPartsDrawer;

/**
 * FlatViewPanelDrawer.
 *
 */
public class FlatViewPanelDrawer {

    /**
     * These colours are shared by all drawers.
     */
    private static Color LINE_COLOR = new Color(0, 0, 0);

    private static Color SELECTED_COLOR = new Color(182, 254, 245);

    private static Color SELECTED_CURRENT_COLOR = new Color(255, 255, 255);

    private UIPartsDrawer partsDrawer = new UIPartsDrawer();

    /** グラフィクス */
    private Graphics graphics;

    /**
     * コンストラクタ.
     *
     * @param graphics グラフィクス
     */
    public FlatViewPanelDrawer(Graphics graphics) {
        this.graphics = graphics;
    }

    /**
     * ページを描画.
     *
     * @param sizeX パネルの横サイズ
     * @param sizeY パネルの縦サイズ
     */
    public void drawPage(int sizeX, int sizeY) {
        partsDrawer.drawRectangle(graphics, 0, 0, sizeX, sizeY, LINE_COLOR);
    }

    /**
     * ブロックを描画.
     *
     * @param sizeX パネルの横サイズ
     * @param sizeY パネルの縦サイズ
     */
    public void drawBlock(int sizeX, int sizeY) {
        // Unlike the page methods, this passes one less than the panel size. A 3-page block panel
        // is 145 wide, so the outline gets 144, which matches where the last page ends.
        partsDrawer.drawRectangle(graphics, 0, 0, sizeX - 1, sizeY - 1, LINE_COLOR);
    }

    /**
     * ページを描画.
     *
     * @param sizeX パネルの横サイズ
     * @param sizeY パネルの縦サイズ
     */
    public void drawSelectedPage(int sizeX, int sizeY) {
        // The fill comes first so the outline drawn next stays visible on top of it.
        partsDrawer.fillRectangle(graphics, SELECTED_COLOR, 0, 0, sizeX, sizeY);
        partsDrawer.drawRectangle(graphics, 0, 0, sizeX, sizeY, LINE_COLOR);
    }

    /**
     * カレントページを描画.
     *
     * @param sizeX パネルの横サイズ
     * @param sizeY パネルの縦サイズ
     */
    public void drawSelectedCurrentPage(int sizeX, int sizeY) {
        partsDrawer.fillRectangle(graphics, SELECTED_CURRENT_COLOR, 0, 0, sizeX, sizeY);
        partsDrawer.drawRectangle(graphics, 0, 0, sizeX, sizeY, LINE_COLOR);
    }

}
