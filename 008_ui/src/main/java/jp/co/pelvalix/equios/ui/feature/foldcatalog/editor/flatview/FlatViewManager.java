/*
 * Draws the whole flat view each time the host panel paints. It clears the panel, and only when
 * every sheet is valid does it read the final block's column and row counts, rebuild the block,
 * page and button components through FlatViewComponentManager, and paint the labels with the
 * panel's Graphics. The labels are column numbers under the block, row numbers to its left counted
 * from the bottom, and the page size ratio setting stored for each column or row. Label methods
 * read their settings from the FoldCatalogHolder instance, and each paints a white box under its
 * text before drawing the text in black.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.flatview;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorUtils;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.PageSizeRatioSetting;

/**
 * FlatViewManager.
 *
 */
public class FlatViewManager {

    /** 平面図コンポーネント */
    FlatViewComponentManager flatViewComponentManager;

    /**
     * コンストラクタ.<br>
     *
     * @param panel 平面図を描画するパネル
     */
    public FlatViewManager(JPanel panel) {
        flatViewComponentManager = new FlatViewComponentManager(panel);
    }

    /**
     * 描画<br>
     *
     * @param panel 平面図を描画するパネル
     * @param g Graphics
     */
    public void drawAll(JPanel panel, Graphics g) {
        // Removes the components added by the previous paint, so when the sheets are not valid the
        // panel is left empty.
        panel.removeAll();

        FoldCatalogEditManager foldCatalogEditManager = FoldCatalogHolder.getInstance();
        if (!foldCatalogEditManager.isValidAllSheet()) {
            // 折のブロックが確定済みなら描画
            return;
        }

        // The final block is read only after the validity check, and its two counts drive every
        // later step.
        NumberUp block = foldCatalogEditManager.getFinalBlock();
        int numberUpX = block.getNumberUpX();
        int numberUpY = block.getNumberUpY();

        // パレットを展開
        flatViewComponentManager.diployBlockPanel(0, 0, numberUpX, numberUpY);
        flatViewComponentManager.diployXButton(numberUpX, numberUpY);
        flatViewComponentManager.diployYButton(numberUpX, numberUpY);

        // 座付を描画
        drawNoX(g, numberUpX, numberUpY);
        drawNoY(g, numberUpX, numberUpY);
        drawParamX(g, numberUpX, numberUpY);
        drawParamY(g, numberUpX, numberUpY);

    }

    /**
     * 座付を描画<br>
     *
     * @param g        Graphics
     * @param numberUpX   ブロックの横数
     * @param numberUpY   ブロックの縦数
     */
    public void drawNoX(Graphics g, int numberUpX, int numberUpY) {

        Font font = FoldCatalogEditorUtils.getDrawFont();
        FontMetrics metrics = g.getFontMetrics(font);
        g.setFont(font);

        int baseX = FlatViewConf.ORIGIN_X;
        int baseY = FlatViewConf.ORIGIN_Y;
        int pageSizeX = FlatViewConf.PAGE_SIZE_X;

        // Column labels run from 1 to numberUpX left to right, each centered on its 48-pixel
        // column: a 10-pixel-wide string in column 0 starts at x = 50 + 0 + 24 - 5 = 69.
        for (int x = 0; x < numberUpX; x++) {
            String text = Integer.toString(x + 1);
            int textSizeX = metrics.stringWidth(text);
            int textSizeY = metrics.getHeight();
            int textPointX = baseX + x * pageSizeX + ((pageSizeX / 2) - (textSizeX / 2));
            // The top of the text sits one line width below the block's bottom edge at ORIGIN_Y
            // plus numberUpY pages.
            int textPointY = baseY + (numberUpY * pageSizeX) + FlatViewConf.LINE_MARGIN;

            // 余計な表示が出ないよう一旦ブランクで塗りつぶす
            g.setColor(Color.WHITE);
            g.fillRect(textPointX, textPointY, textSizeX, textSizeY);

            // 文字を描画
            g.setColor(Color.BLACK);
            // drawString takes the baseline, so the ascent is added to the top of the box.
            g.drawString(text, textPointX, textPointY + metrics.getAscent());
        }
    }

    /**
     * 座付を描画<br>
     *
     * @param g        Graphics
     * @param numberUpX   ブロックの横数
     * @param numberUpY   ブロックの縦数
     */
    public void drawNoY(Graphics g, int numberUpX, int numberUpY) {

        Font font = FoldCatalogEditorUtils.getDrawFont();
        FontMetrics metrics = g.getFontMetrics(font);
        g.setFont(font);

        int baseX = FlatViewConf.ORIGIN_X;
        int baseY = FlatViewConf.ORIGIN_Y;
        int pageSizeY = FlatViewConf.PAGE_SIZE_Y;

        for (int y = 0; y < numberUpY; y++) {
            // Rows are numbered from the bottom: with 3 rows the top row is labeled 3 and the
            // bottom row 1.
            String text = Integer.toString(numberUpY - y);
            int textSizeX = metrics.stringWidth(text);
            int textSizeY = metrics.getHeight();
            // Right-aligns the text so it ends one line width left of the block's left edge.
            int textPointX = baseX - (FlatViewConf.LINE_MARGIN + textSizeX);
            // Centers the text vertically in its row, the same way the column labels are centered
            // horizontally.
            int textPointY = baseY + (y * pageSizeY) + ((pageSizeY / 2) - (textSizeY / 2));

            // 余計な表示が出ないよう一旦ブランクで塗りつぶす
            g.setColor(Color.WHITE);
            g.fillRect(textPointX, textPointY, textSizeX, textSizeY);

            // 文字を描画
            g.setColor(Color.BLACK);
            g.drawString(text, textPointX, textPointY + metrics.getAscent());
        }
    }

    /**
     * ページサイズ比率設定の座付を描画（X軸）.
     *
     * @param g        Graphics
     * @param numberUpX   ブロックの横数
     * @param numberUpY   ブロックの縦数
     */
    public void drawParamX(Graphics g, int numberUpX, int numberUpY) {

        String text = "";

        Font font = FoldCatalogEditorUtils.getDrawFont();
        FontMetrics metrics = g.getFontMetrics(font);
        g.setFont(font);

        int baseX = FlatViewConf.ORIGIN_X;
        int baseY = FlatViewConf.ORIGIN_Y;
        int pageSizeX = FlatViewConf.PAGE_SIZE_X;

        FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();

        for (int x = 0; x < numberUpX; x++) {
            // Columns without a stored setting get no label.
            PageSizeRatioSetting setting = manager.getPageSizeRatioX(x);
            if (setting != null) {
                PageSizeRatioSetting.PAGE_SIZE_MODE mode = setting.getPageSizeMode();
                switch (mode) {
                // SIZE shows the adjustment size converted by point2system, formatted with
                // getDecimalNum as the last argument, then a space and the system unit name.
                case SIZE:
                    // サイズ
                    double dValue = setting.getPageAdjustmentSize();
                    String convStr = FoldCatalogEditorUtils.double2String(FoldCatalogEditorUtils.point2system(dValue), 0, FoldCatalogEditorUtils.getDecimalNum());
                    if (convStr != null) {
                        convStr = convStr + " ";
                        text = convStr + UnitUtil.getSystemUnit();
                    }
                    break;
                // SCALE shows the scale factor alone, with no unit.
                case SCALE:
                    // 比率
                    dValue = setting.getPageSizeScale();
                    convStr = FoldCatalogEditorUtils.double2String(dValue, 0, 5);
                    if (convStr != null) {
                        text = convStr;
                    }
                    break;
                }

                int textSizeX = metrics.stringWidth(text);
                int textSizeY = metrics.getHeight();
                int textPointX = baseX + x * pageSizeX + ((pageSizeX / 2) - (textSizeX / 2));
                // Subtracting the text height puts this label just above the column number, its
                // bottom one line width below the block's bottom edge.
                int textPointY = baseY + (numberUpY * pageSizeX) + FlatViewConf.LINE_MARGIN - textSizeY;

                // 余計な表示が出ないよう一旦ブランクで塗りつぶす
                g.setColor(Color.WHITE);
                g.fillRect(textPointX, textPointY, textSizeX, textSizeY);

                // 文字を描画
                g.setColor(Color.BLACK);
                g.drawString(text, textPointX, textPointY + metrics.getAscent());

            }
        }
    }

    /**
     * ページサイズ比率設定の座付を描画（Y軸）.
     *
     * @param g        Graphics
     * @param numberUpX   ブロックの横数
     * @param numberUpY   ブロックの縦数
     */
    public void drawParamY(Graphics g, int numberUpX, int numberUpY) {

        String text = "";

        Font font = FoldCatalogEditorUtils.getDrawFont();
        FontMetrics metrics = g.getFontMetrics(font);
        g.setFont(font);

        int baseX = FlatViewConf.ORIGIN_X;
        int baseY = FlatViewConf.ORIGIN_Y;
        int pageSizeY = FlatViewConf.PAGE_SIZE_Y;

        FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();

        for (int y = 0; y < numberUpY; y++) {
            // Rows without a stored setting get no label; the text is chosen the same way as for
            // columns.
            PageSizeRatioSetting setting = manager.getPageSizeRatioY(y);
            if (setting != null) {
                PageSizeRatioSetting.PAGE_SIZE_MODE mode = setting.getPageSizeMode();
                switch (mode) {
                case SIZE:
                    // サイズ
                    double dValue = setting.getPageAdjustmentSize();
                    String convStr = FoldCatalogEditorUtils.double2String(FoldCatalogEditorUtils.point2system(dValue), 0, FoldCatalogEditorUtils.getDecimalNum());
                    if (convStr != null) {
                        convStr = convStr + " ";
                        text = convStr + UnitUtil.getSystemUnit();
                    }
                    break;
                case SCALE:
                    // 比率
                    dValue = setting.getPageSizeScale();
                    convStr = FoldCatalogEditorUtils.double2String(dValue, 0, 5);
                    if (convStr != null) {
                        text = convStr;
                    }
                    break;
                }

                int textSizeX = metrics.stringWidth(text);
                int textSizeY = metrics.getHeight();
                // Before rotation, textPointX lies one text height left of the line one width left
                // of the block. textPointY centers the text's width, not its height, in the row,
                // because the text will run downward.
                int textPointX = baseX - FlatViewConf.LINE_MARGIN - textSizeY;
                int textPointY = baseY + y * pageSizeY + ((pageSizeY / 2) - (textSizeX / 2));

                // 90度回転した座標系で描画するため X/Y を入れ替える
                Graphics2D g2 = (Graphics2D) g;
                // A quarter-turn rotation about the origin maps a user point (u, v) to screen (-v,
                // u). Drawing at u = textPointY, v = -textPointX - 2h therefore puts the text's
                // box at screen x from textPointX + h to textPointX + 2h, that is 49 to 49 + h,
                // running down from textPointY.
                g2.rotate(Math.PI / 2, 0, 0);
                // 余計な表示が出ないよう一旦ブランクで塗りつぶす
                g2.setColor(Color.WHITE);
                g2.fillRect(textPointY, (-textPointX) - textSizeY * 2, textSizeX, textSizeY);

                // 文字を描画
                g2.setColor(Color.BLACK);
                g2.drawString(text, textPointY, (-textPointX) - textSizeY * 2 + metrics.getAscent());
                // Undoes the rotation on the shared Graphics so that later painting is not turned.
                g2.rotate(-Math.PI / 2, 0, 0);
            }
        }
    }
}
