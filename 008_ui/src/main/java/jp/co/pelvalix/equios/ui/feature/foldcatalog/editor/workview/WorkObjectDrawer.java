/*
 * Draws the work view's fixed graphics onto one Graphics: the grid of page rectangles, the
 * boundary numbers below it, a dot marking the base page, and the binding corner mark. All
 * positions derive from WorkViewConf's 36 px pages starting at (50, 50). The drawer keeps the
 * Graphics it was built with, and WorkViewManager builds a new drawer on each paint.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.workview;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.ImageObserver;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorUtils;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.util.UIPartsDrawer;

/**
 * ワーク画面のワークを描画するクラス
 */
public class WorkObjectDrawer {

    // ページの色
    private static Color LINE_COLOR = new Color(0,0,0);

    // 綴じ位置線のサイズと位置。
    private final static int LAY_SIZE_X         = 18;
    /**
     * The binding mark is an L of two 18 px lines whose corner sits 5 px left of and 5 px below
     * the block's bottom-left corner.
     */
    private final static int LAY_SIZE_Y         = 18;
    private final static int LAY_MARGIN_X       = 5;
    private final static int LAY_MARGIN_Y       = 5;

    // 綴じの色
    private static Color LINE_COLOR_LAY = new Color(153, 51, 102);

    // 基準ページマークの色
    private static Color BASE_PAGE_MARK_COLOR = Color.BLUE;

    /**
     * 基準ページマークのオフセットとサイズ。
     */
    private final static int BASE_PAGE_MARK_OFFSET   = 3; // 配置を数値で設定
    /**
     * The base-page dot is 5 px across and inset 3 px from the page edges.
     */
    private final static int BASE_PAGE_MARK_SIZE     = 5;

    private ImageObserver observ = null;

    private Graphics graphics = null;

    private UIPartsDrawer partsDrawer = new UIPartsDrawer();

    /**
     * <p>
     * コンストラクタ
     * 
     * <div lang='ja'>コンストラクタ
     * </div>
     *
     * @param observ   イメージを描画しているパネルなど
     * @param graphics グラフィックス情報
     */
    public WorkObjectDrawer(ImageObserver observ, Graphics graphics){
        this.graphics = graphics;
        this.observ = observ;

    }

    /**
     * <p>
     * ページブロックを描画する
     * 
     * <div lang='ja'>ページブロックを描画する
     * </div>
     *
     * @param numberUpX                横ページ数
     * @param numberUpY                縦ページ数
     */
    public void drawBlock(int numberUpX,int numberUpY){
        // Column x spans x*36+50 to x*36+86. For 3 by 2 pages the rectangles cover x 50 to 158 and
        // y 50 to 122.
        for(int x=0;x<numberUpX;x++){
            for(int y=0;y<numberUpY;y++){
                partsDrawer.drawRectangle(graphics,
                                          x*WorkViewConf.PAGE_SIZE_X+WorkViewConf.ORIGIN_X,
                                          y*WorkViewConf.PAGE_SIZE_Y+WorkViewConf.ORIGIN_Y,
                                          WorkViewConf.PAGE_SIZE_X,
                                          WorkViewConf.PAGE_SIZE_Y,
                                          LINE_COLOR);
            }
        }
    }
    
    /**
     * <p>
     * 工程順を描画する
     * 
     * <div lang='ja'>工程順を描画する
     * </div>
     *
     * @param numberUpX                横ページ数
     * @param numberUpY                縦ページ数
     * @param offset                位置からのオフセット
     */
    public void drawFoldNo(int numberUpX, int numberUpY, int offset){
        Font fo = FoldCatalogEditorUtils.getDrawFont();
        FontMetrics fontMetrics = graphics.getFontMetrics(fo);
        graphics.setFont(fo);

        // Labels 1 to numberUpX-1, one per internal boundary, matching the fold button columns.
        // Label i+1 is centred on x = (i+1)*36 + 50, one pixel under the block's bottom edge.
        for(int i=0; i<numberUpX-1; i++){

            String s = Integer.toString(i+1);
            int wd = fontMetrics.stringWidth(s);
            int ed = fontMetrics.getHeight();

            int x = (1+i) * WorkViewConf.PAGE_SIZE_X + WorkViewConf.ORIGIN_X - wd/2 ;
            int y = numberUpY * WorkViewConf.PAGE_SIZE_Y + WorkViewConf.ORIGIN_Y + 1;
            // A white box the size of the text is filled first so the number stays readable.
            // drawString takes a baseline, hence y plus the ascent.
            graphics.setColor(Color.white);
            graphics.fillRect(x,y,wd,ed);
            graphics.setColor(Color.black);
            graphics.drawString(s, x, y+fontMetrics.getAscent());
        }
    }

    /**
     * <p>
     * 基準ページを丸で描画する
     * 
     * <div lang='ja'>基準ページを丸で描画する
     * </div>
     *
     * @param numberUpX                横ページ数
     * @param numberUpY                縦ページ数
     * @param basePagePosX            基準ページの横ページ位置
     * @param basePagePosY            基準ページの縦ページ位置
     * @param basePageInPos            基準ページのページ内位置
     */
    public void drawBasePageMark(int numberUpX,int numberUpY, int basePagePosX, int basePagePosY, int basePageInPos){

        // basePagePosY counts rows upward from the bottom, and y here is the bottom edge of that
        // row. With numberUpY = 2 and basePagePosY = 0, y = 2*36 + 50 = 122, the block's bottom.
        int x = basePagePosX * WorkViewConf.PAGE_SIZE_X + WorkViewConf.ORIGIN_X;
        int y = (numberUpY - basePagePosY) * WorkViewConf.PAGE_SIZE_Y + WorkViewConf.ORIGIN_Y;

        graphics.setColor(BASE_PAGE_MARK_COLOR);

        // Values outside 0 to 3 draw nothing. Case 0 with basePagePosX = 1 and the y above puts
        // the dot's top-left at (86 + 3, 122 - 8) = (89, 114).
        switch(basePageInPos){
            //左下位置
            case 0:
                x += BASE_PAGE_MARK_OFFSET;
                y -= BASE_PAGE_MARK_OFFSET + BASE_PAGE_MARK_SIZE;
                graphics.fillOval(x, y, BASE_PAGE_MARK_SIZE, BASE_PAGE_MARK_SIZE);
                break;
            //右下位置
            case 1:
                x += WorkViewConf.PAGE_SIZE_X - BASE_PAGE_MARK_OFFSET - BASE_PAGE_MARK_SIZE;
                y -= BASE_PAGE_MARK_OFFSET + BASE_PAGE_MARK_SIZE;
                graphics.fillOval(x, y, BASE_PAGE_MARK_SIZE, BASE_PAGE_MARK_SIZE);
                break;
            //右上位置
            case 2:
                x += WorkViewConf.PAGE_SIZE_X - BASE_PAGE_MARK_OFFSET - BASE_PAGE_MARK_SIZE;
                // Moving up 36 - 3 = 33 px from the bottom edge leaves the dot's top 3 px below
                // the page's top edge.
                y -= WorkViewConf.PAGE_SIZE_Y - BASE_PAGE_MARK_OFFSET;
                graphics.fillOval(x, y, BASE_PAGE_MARK_SIZE, BASE_PAGE_MARK_SIZE);
                break;
            //左上位置
            case 3:
                x += BASE_PAGE_MARK_OFFSET;
                y -= WorkViewConf.PAGE_SIZE_Y - BASE_PAGE_MARK_OFFSET;
                graphics.fillOval(x, y, BASE_PAGE_MARK_SIZE, BASE_PAGE_MARK_SIZE);
                break;
            default:
                break;
        }
    }
    
    /**
     * <p>
     * 綴じラインを描画する
     * 
     * <div lang='ja'>綴じラインを描画する
     * </div>
     *
     * @param x                                 横ページ数（未使用）
     * @param y                                 縦ページ数
     */
    public void drawLay(int x,int y){

        // The incoming y is the row count and is replaced by the mark's corner point: for 2 rows
        // the corner is (45, 127).
        x = WorkViewConf.ORIGIN_X - LAY_MARGIN_X;
        y = WorkViewConf.ORIGIN_Y + WorkViewConf.PAGE_SIZE_Y * y + LAY_MARGIN_Y;

        // 横線を引く
        partsDrawer.drawLine(graphics,
                        x, y,
                        x + LAY_SIZE_X, y,
                        LINE_COLOR_LAY);

        // 縦線を上側に引く
        partsDrawer.drawLine(graphics,
                        x, y,
                        x, y - LAY_SIZE_Y,
                        LINE_COLOR_LAY);
    }


}
