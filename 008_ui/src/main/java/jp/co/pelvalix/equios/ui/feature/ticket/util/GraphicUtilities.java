/*
 * Static helpers that paint onto a java.awt.Graphics: gradient fills built line by line from
 * colour tables, solid and dotted lines, thick lines as filled polygons, pixel patterns, nested
 * and two-tone frames, and text that is aligned, cut with an ellipsis or wrapped inside a box. The
 * colour tables come from createGradientColor and createShadowColor(s), and drawGradient consumes
 * them one entry per line. The single-line text overloads all end in drawString(x, y, width, …,
 * mode), which trims through createOmitText and subStr and then calls the top-edge drawString that
 * adds the font ascent. The wrapping overloads split text with toBreakText and getFitText and
 * place each line with calc_X. The class keeps no mutable state, and methods that take a colour
 * leave it set on the Graphics; methods with a try block rethrow failures as GuiException tagged
 * through addClassMethod.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.ui.common.util.MathUtil;
import jp.co.pelvalix.equios.ui.common.util.StringEx;
import jp.co.pelvalix.equios.ui.feature.ticket.exception.GuiException;

/**
 * 描画に関するユーティリティクラス
 */
public class GraphicUtilities {

    /**
     * drawGradient treats any angle type other than VERTICAL as horizontal, drawing one vertical
     * line per column.
     */
    public static final int HORIZONTAL         = 0;   //横
    public static final int VERTICAL           = 1;   //縦
    /**
     * The spread types only change drawGradient's result when the table holds at least as many
     * colours as there are lines to draw.
     */
    public static final int FLAT_DISTRIBUTE    = 0;   //均等分散
    public static final int FIRST_DISTRIBUTE   = 1;   //前方集中
    public static final int END_DISTRIBUTE     = 2;   //後方集中
    /**
     * These two values match the bits 0x1 and 0x2 that drawPixs tests in its style argument, so
     * OR-ing them into 3 flips a pattern both ways.
     */
    public static final int HORIZONTAL_REVERSE = 1;   //左右反転
    public static final int VERTICAL_REVERSE   = 2;   //上下反転
    public static final int NOT_REVERSE        = 0;   //無反転
    /**
     * LEFT, CENTER and RIGHT serve as horizontal alignment; LEFT and RIGHT also pick the omission
     * mode of drawString, and CENTER with TOP and BOTTOM is the vertical alignment.
     */
    public static final int LEFT               = 0;   //左寄せ
    public static final int CENTER             = 1;   //中央寄せ
    public static final int RIGHT              = 2;   //右寄せ
    public static final int TOP                = 3;   //上
    public static final int BOTTOM             = 4;   //下

    /** 線型でグラデーションを描画 */
    public final static int GRADIENT_TYPE_LINEAR = 1;

    /** 放物線型(上へのべるの)でグラデーションを描画 */
    public final static int GRADIENT_TYPE_DENT = 2;

    /** 放物線型(下へのべるの)でグラデーションを描画 */
    public final static int GRADIENT_TYPE_CONVEX = 3;

    /** 円型でグラデーションを描画 */
    public final static int GRADIENT_TYPE_CIRCLE = 4;

    /** ログ出力先パス */
    public final static String ERROR_LOG_PATH = null;

    /** 省略対象であることを示す文字列 */
    static final String OMMISION = "...";
    
    /** デフォルトの影の濃さ */
    protected static final int DEFAULT_SHADE_RANGE = 2;

    /**
     * drawGradient
     * (指定エリアより大きな矩形に対しグラデトライションを描画)
     *
     * @param in_g2
     * @param in_RectSrc
     * @param in_RectDraw
     * @param in_TblColor
     * @param in_AngleType
     * @return result
     */
    public static boolean drawGradient(Graphics in_g2,
            Rectangle in_RectSrc,
            Rectangle in_RectDraw,
            Color[] in_TblColor,
            int in_AngleType) throws GuiException, Exception{
        // Failures are collected here and rethrown once after the try, so a GuiException gets this
        // class and method added, and any other exception is wrapped in a new GuiException first.
        @SuppressWarnings("unused")
        GuiException wk_Excp = null;
        boolean result = true;
        try{
            if((in_g2 == null) || (in_RectSrc == null) || (in_RectDraw == null) || (in_TblColor == null)){
                // Error code 200 marks a missing argument; 201 below marks a draw rectangle
                // outside the source rectangle.
                throw new GuiException("The argument is null.", 200);
            }
            // The draw rectangle must lie wholly inside the source rectangle, edges included, or
            // nothing is drawn.
            if((in_RectSrc.x > in_RectDraw.x)||
                    (in_RectSrc.y > in_RectDraw.y)||
                    (in_RectSrc.x + in_RectSrc.width < in_RectDraw.x + in_RectDraw.width)||
                    (in_RectSrc.y + in_RectSrc.height < in_RectDraw.y + in_RectDraw.height)){

                throw new GuiException("Draw Size is out of Canvas.", 201);
            }
            // The gradient always spans the whole source rectangle, while only lines that fall
            // inside the draw rectangle are painted, so repeated calls with different draw
            // rectangles on one source continue one unbroken gradient.
            int count = 0;

            //グラデーションの向きでループ数を変える
            if(in_AngleType == VERTICAL){
                count = in_RectSrc.height;
            }else{
                count = in_RectSrc.width;
            }

            //グラデーション描画
            int index = 0;                          //色テーブルのインデックス

            // With fewer colours than lines each colour is stretched, e.g. 4 colours over 8 lines
            // give 0,0,1,1,2,2,3,3; otherwise both ends are hit, e.g. 5 colours over 3 lines give
            // 0,2,4, and a single line gives NaN, which casts to index 0.
            for(int i = 0; i < count; i++){
                //グラデーションテーブルのインデックスを算出
                if(in_TblColor.length < count){
                    //テーブルに定義されている色よりも多くのループがかかるとき
                    //テーブルのインデックスを均等に分散し各ループに取り出す色を算出する。
                    index = (int)(i * ((double)in_TblColor.length / count));
                }else{
                    //テーブルに定義されている色よりも多くのループがかからないとき
                    //テーブルのインデックスを均等に分散し各ループに取り出す色を算出する。
                    index = (int)(i * ((double)(in_TblColor.length - 1) / (count - 1)));
                }
                //描画色を決定
                in_g2.setColor(in_TblColor[index]);

                //※複数回の描画でも、グラデーション出力対象枠以外は描画しないようにする。
                if(in_AngleType == VERTICAL){
                    //縦方向(横線)
                    int h = in_RectSrc.y + i;
                    //描画
                    if((h >= in_RectDraw.y)&&(h <= in_RectDraw.y + in_RectDraw.height -1)){
                        // Only rows within the draw rectangle are painted, each clipped to its
                        // width with both end pixels included.
                        in_g2.drawLine(in_RectDraw.x,                              //始点(x)
                                h,                                          //始点(y)
                                in_RectDraw.x + in_RectDraw.width -1,       //終点(x)
                                h);                                         //終点(y)
                    }
                }else{
                    //横方向(縦線)
                    int w = in_RectSrc.x + i;
                    //描画
                    if((w >= in_RectDraw.x)&&(w <= in_RectDraw.x + in_RectDraw.width -1)){
                        // Only columns within the draw rectangle are painted, each clipped to its
                        // height with both end pixels included.
                        in_g2.drawLine(w,                                           //始点(x)
                                in_RectDraw.y,                               //始点(y)
                                w,                                           //終点(x)
                                in_RectDraw.y + in_RectDraw.height -1);      //終点(y)
                    }
                }
            }
        }catch(GuiException e){
            wk_Excp = e;
        }catch(Exception e){
            // An empty colour table fails at its first lookup here and leaves as a wrapped
            // GuiException.
            wk_Excp = new GuiException(e);
        }
        if(wk_Excp != null){
            wk_Excp.addClassMethod("GraphicUtilities", "drawGradient");
            throw wk_Excp;
        }
        return result;
    }

    /**
     * drawGradient
     * (グラデトライション描画)
     *
     * @param g2
     * @param in_Rect
     * @param in_TblColor
     * @param in_AngleType
     * @param in_GradSprType <br/>
     *        FLAT_DISTRIBUTE(均等) <br/>
     *        FIRST_DISTRIBUTE(前方集中) <br/>
     *        END_DISTRIBUTE(後方集中) <br/>
     */
    public static void drawGradient(Graphics g2, Rectangle in_Rect,
            Color[] in_TblColor, int in_AngleType,
            int in_GradSprType) throws GuiException{
        // Same collect-and-rethrow pattern as the clipped overload; this overload paints the whole
        // rectangle with no clip area.
        GuiException wk_Excp = null;

        try{
            if((g2 == null) || (in_Rect == null) || (in_TblColor == null)){
                throw new GuiException("The argument is null.", 200);
            }

            // One line per pixel row for VERTICAL, otherwise one per pixel column.
            int count = 0;  //描画数
            int index = 0;  //色テーブルインデックス

            //グラデーションの向きで描画数を設定
            if(in_AngleType == VERTICAL){
                //縦
                count = in_Rect.height;
            }else{
                //横
                count = in_Rect.width;
            }

            //グラデーション描画
            for(int i = 0; i < count; i++){
                // When lines outnumber colours, every spread type falls back to the even stretch i
                // * length / count, e.g. 3 colours over 6 lines give 0,0,1,1,2,2.
                index = 0;
                //グラデーションテーブルのインデックスを算出
                if(count > in_TblColor.length){
                    //テーブルに定義されている色よりも多くのループがかかるとき
                    //テーブルのインデックスを均等に分散し各ループに取り出す色を算出する。
                    index = (int)(i * ((double)in_TblColor.length / count));
                }else{
                    // With colours to spare, FLAT picks evenly including both ends, FIRST uses the
                    // first count entries and any other value the last count, e.g. 10 colours over
                    // 4 lines give 0,3,6,9, then 0..3, then 6..9.
                    if(in_GradSprType == FLAT_DISTRIBUTE){
                        //テーブルに定義されている色よりも多くのループがかからないとき
                        //テーブルのインデックスを均等に分散し各ループに取り出す色を算出する。
                        index = (int)(i * ((double)(in_TblColor.length - 1) / (count - 1)));
                    }else if(in_GradSprType == FIRST_DISTRIBUTE){
                        //テーブルの先頭から順に色を取り出す。
                        index = i;
                    }else{
                        //テーブルの末尾に合わせて色を取り出す。
                        index = i + (in_TblColor.length - count);
                    }
                }

                //描画色を決定
                g2.setColor(in_TblColor[index]);

                //描画する点・線
                if(in_AngleType == VERTICAL){
                    //縦方向(横線)
                    drawHorizontalLine(g2, in_Rect.x,  in_Rect.y + i, in_Rect.width);
                }else{
                    //横方向(縦線)
                    drawVerticalLine(g2, in_Rect.x + i, in_Rect.y, in_Rect.height);
                }
            }
        }catch(GuiException e){
            wk_Excp = e;
        }catch(Exception e){
            wk_Excp = new GuiException(e);
        }

        if(wk_Excp != null){
            wk_Excp.addClassMethod("GraphicUtilities", "drawGradient");
            // The rethrow is tagged drawGradient, the same as the other overload, so the tag alone
            // does not tell which one failed.
            throw wk_Excp;
        }
    }

    /**
     * drawGradient
     * (グラデトライション描画)
     *
     * @param g2
     * @param in_Rect
     * @param in_TblColor
     * @param in_AngleType
     */
    public static void drawGradient(Graphics g2, Rectangle in_Rect,
            Color[]in_TblColor, int in_AngleType) throws GuiException{
        // Delegates with FLAT_DISTRIBUTE, so the table is spread evenly over the lines.
        drawGradient(g2, in_Rect, in_TblColor, in_AngleType, FLAT_DISTRIBUTE);
    }

    /**
     * drawGradient
     * (デフォルトのグラデーション描画)
     *
     * @param g2
     * @param in_Rect
     * @param in_TblColor
     */
    public static void drawGradient(Graphics g2, Rectangle in_Rect,
            Color[]in_TblColor) throws GuiException, Exception{
        // Vertical by default: colours run from the top row down.
        drawGradient(g2, in_Rect, in_TblColor, VERTICAL);
    }

    /**
     * drawHorizontalLine
     * (横方向直線の描画)
     *
     * @param in_g2
     * @param in_x
     * @param in_y
     * @param in_width
     */
    public static void drawHorizontalLine(Graphics in_g2, int in_x, int in_y, int in_width){
        // A zero width draws nothing; otherwise drawLine includes both ends, so exactly in_width
        // pixels are set starting at in_x.
        if(in_width == 0){
            return;
        }
        in_g2.drawLine(in_x,              //始点(x)
                in_y,              //始点(y)
                in_x + in_width - 1,  //終点(x)
                in_y);
    }

    /**
     * drawVerticalLine
     * (縦方向直線の描画)
     *
     * @param in_g2
     * @param in_x
     * @param in_y
     * @param in_height
     */
    public static void drawVerticalLine(Graphics in_g2, int in_x, int in_y, int in_height){
        // A zero height draws nothing; otherwise exactly in_height pixels are set downward from
        // in_y.
        if(in_height == 0){
            return;
        }
        in_g2.drawLine(in_x,
                in_y,
                in_x,
                in_y + in_height - 1);
    }

    /**
     * drawHorizontalDotLine
     * (横方向点線の描画)
     *
     * @param in_g2
     * @param in_x
     * @param in_y
     * @param in_width
     */
    public static void drawHorizontalDotLine(Graphics in_g2, int in_x, int in_y, int in_width){
        // Sets every second pixel from in_x, e.g. width 5 sets x, x+2 and x+4; a width of zero or
        // less sets none.
        for(int i = 0; i < in_width; i += 2){
            in_g2.drawLine(in_x + i, in_y, in_x + i, in_y);
        }
    }

    /**
     * drawHorizontalDotLine
     * (2種類の線分長と間隔による横方向点線の描画)
     */
    public static void drawHorizontalDotLine(Graphics in_g2, int in_x, int in_y, int in_width,
            int in_segLen1, int in_segLen2, int in_margin) {
        // Segments alternate between the two lengths with in_margin pixels of gap, and the last is
        // clipped at the end, e.g. x 0, width 10, lengths 3 and 2, margin 1 draw 0-2, 4-5 and 7-9,
        // and the next piece clips to 0.
        int[] lenListTmp = {in_segLen1, in_segLen2};
        int x = in_x;
        boolean cont = true;
        int curDrawLen = 0;
        while (cont) {
            for (int i = 0; i < lenListTmp.length && cont; i++) {
                // x first moves past the gap (added after the previous draw) and here past the
                // previous segment itself; curDrawLen starts at 0 so the first segment begins at
                // in_x.
                x += curDrawLen;
                curDrawLen = lenListTmp[i];
                // A segment running past in_x + in_width is cut to what remains, never below zero,
                // and clearing cont ends both loops after it is drawn.
                if (x + curDrawLen > in_x + in_width) {
                    curDrawLen = Math.max(0, in_x + in_width - x);
                    cont = false;
                }
                drawHorizontalLine(in_g2, x, in_y, curDrawLen);
                x += in_margin;
            }
        }
    }

    /**
     * drawVerticalDotLine
     * (2種類の線分長と間隔による縦方向点線の描画)
     */
    public static void drawVerticalDotLine(Graphics in_g2, int in_x, int in_y, int in_height,
            int in_segLen1, int in_segLen2, int in_margin) {
        // Same stepping as the horizontal version, measured along y from in_y over in_height
        // pixels.
        int[] lenListTmp = {in_segLen1, in_segLen2};
        int y = in_y;
        boolean cont = true;
        int curDrawLen = 0;
        while (cont) {
            for (int i = 0; i < lenListTmp.length && cont; i++) {
                y += curDrawLen;
                curDrawLen = lenListTmp[i];
                if (y + curDrawLen > in_y + in_height) {
                    curDrawLen = Math.max(0, in_y + in_height - y);
                    cont = false;
                }
                drawVerticalLine(in_g2, in_x, y, curDrawLen);
                y += in_margin;
            }
        }
    }

    /**
     * drawVerticalDotLine
     * (縦方向点線の描画)
     *
     * @param in_g2
     * @param in_x
     * @param in_y
     * @param in_height
     */
    public static void drawVerticalDotLine(Graphics in_g2, int in_x, int in_y, int in_height){
        // Sets every second pixel downward from in_y, e.g. height 4 sets y and y+2.
        for(int i = 0; i < in_height; i += 2){
            in_g2.drawLine(in_x, in_y + i, in_x, in_y + i);
        }
    }

    /**
     * drawDotRect
     * (点線によるrectを描画する)
     *
     * @param in_g2
     * @param in_x
     * @param in_y
     * @param in_width
     * @param in_height
     */
    public static void drawDotRect(Graphics in_g2, int in_x, int in_y, int in_width, int in_height){
        // The far edges sit at in_y + in_height - 1 and in_x + in_width - 1, so width and height
        // count pixels; corners can be set by two edges.
        drawHorizontalDotLine(in_g2, in_x, in_y, in_width);
        drawHorizontalDotLine(in_g2, in_x, in_y + in_height - 1, in_width);
        drawVerticalDotLine(in_g2, in_x, in_y, in_height);
        drawVerticalDotLine(in_g2, in_x + in_width - 1, in_y, in_height);
    }

    /**
     * drawLine
     * (直線を描画する)
     *
     * @param in_g2
     * @param in_StartX
     * @param in_StartY
     * @param in_EndX
     * @param in_EndY
     * @param in_LineWdth
     * @param in_SupExtn
     */
    public static void drawLine(
            Graphics in_g2, int in_StartX, int in_StartY,
            int in_EndX, int in_EndY, double in_LineWdth,
            double in_SupExtn) {
        double stX; //開始座標(x)
        double edX; //終点座標(x)
        double stY; //開始座標(y)
        double edY; //終点座標(y)
        // Coordinates are moved to double so the length, direction and rotation below are not
        // rounded until the final polygon points.
        stX = (double)in_StartX;
        edX = (double)in_EndX;
        stY = (double)in_StartY;
        edY = (double)in_EndY;

        //2点間の長さを計算
        double length = Math.sqrt((edX - stX) * (edX - stX) + (edY - stY) * (edY - stY));

        //2点間の傾き
        double sinAngle = (edY - stY) / length;
        // sinAngle and cosAngle form the unit direction from start to end and drive the rotation
        // of the corners below.
        double cosAngle = (edX - stX) / length;

        //直線の端点
        length += in_SupExtn;

        // in_SupExtn lengthens only the end side of the line; a negative value shortens it, and
        // the length is clamped at zero.
        if(length < 0){
            length = 0;
        }

        double[] srcXary = new double[4];   //開始座標(x)
        double[] srcYary = new double[4];   //開始座標(y)

        // The corners first describe an axis-aligned rectangle from the origin along +x, with half
        // the line width above and below the axis.
        srcXary[0] = 0;
        srcYary[0] = in_LineWdth/2;
        srcXary[1] = length;
        srcYary[1] = in_LineWdth/2;
        srcXary[2] = length;
        srcYary[2] = -in_LineWdth/2;
        srcXary[3] = 0;
        srcYary[3] = -in_LineWdth/2;

        double wkDblX; //開始座標(x)の傾きを考慮した値を保持する
        double wkDblY; //開始座標(y)の傾きを考慮した値を保持する
        // Rotates each corner by the line's angle, e.g. start (0,0), end (10,0), width 4 keeps
        // corners (0,2), (10,2), (10,-2), (0,-2).
        for(int i = 0; i < srcXary.length; i++){
            wkDblX = (cosAngle * srcXary[i] - sinAngle * srcYary[i]);
            wkDblY = (sinAngle * srcXary[i] + cosAngle * srcYary[i]);
            srcXary[i] = wkDblX;
            srcYary[i] = wkDblY;
        }

        Polygon polygon = new Polygon();
        for(int i = 0; i < srcXary.length; i++){
            // Each rotated corner is rounded through MathUtil.roundOff and shifted back onto the
            // start point.
            polygon.addPoint((int)MathUtil.roundOff(srcXary[i]) + in_StartX,
                    (int)MathUtil.roundOff(srcYary[i]) + in_StartY);
        }
        // The thickness comes from filling the four-corner polygon rather than from a stroke.
        in_g2.fillPolygon(polygon);
    }

    /**
     * drawPoint
     * (点を描画する)
     *
     * @param in_g2
     * @param in_x
     * @param in_y
     */
    public static void drawPoint(Graphics in_g2, int in_x, int in_y){
        // A zero-length drawLine is used to set a single pixel in the current colour.
        in_g2.drawLine(in_x, in_y, in_x, in_y);
    }

    /**
     * drawPixs
     * (差分点列を描画する)
     *
     * @param in_g2
     * @param in_x
     * @param in_y
     * @param in_Point
     * @param in_ColAry
     * @param in_style : 0:なし 1:水平反転 2:垂直反転 3:水平・垂直反転
     */
    public static void drawPixs(Graphics in_g2, int in_x, int in_y,
            int[][] in_Point, Color[] in_ColAry , int in_style){
        // Row i of in_Point maps to y and column j to x, and each cell holds an index into
        // in_ColAry.
        for(int i = 0; i < in_Point.length; i++){
            for(int j = 0; j < in_Point[i].length; j++){
                // Cells whose index is negative or past the colour array are skipped, leaving that
                // pixel untouched, e.g. -1 works as a transparent cell.
                if (in_Point[i][j] >= 0 && in_Point[i][j] < in_ColAry.length) {
                    //ポイントを描画
                    in_g2.setColor(in_ColAry[in_Point[i][j]]);
                    int x = in_x + j;
                    int y = in_y + i;
                    //水平反転を行う場合
                    if((in_style & 0x1) > 0){
                        // The horizontal flip mirrors within the row's own length, e.g. a 5-cell
                        // row puts j = 0 at in_x + 4, so rows of differing lengths mirror
                        // independently.
                        x = in_x + in_Point[i].length - j - 1;
                    }
                    //垂直反転を行う場合
                    if((in_style & 0x2) > 0){
                        // The vertical flip mirrors over the number of rows, e.g. with 3 rows row
                        // 0 lands on in_y + 2.
                        y = in_y + in_Point.length - i - 1;
                    }
                    drawPoint(in_g2, x, y);
                }
            }
        }
    }

    /**
     * createGradientColor
     * (任意の色からもう一つの任意の色へグラデーション)
     *
     * @param in_start
     * @param in_middle
     * @param in_end
     * @param in_hinnyou
     * @param in_num
     * @param in_type
     * @return
     */
    public static Color[] createGradientColor(Color in_start, Color in_middle,
            Color in_end, double in_hinnyou,
            int in_num, int in_type) throws GuiException{
        // Builds a start-middle-end table from two calls to the two-colour overload, joined at the
        // middle colour.
        @SuppressWarnings("unused")
        GuiException wk_Excp = null;
        Color[] result = null;
        try{
            if((in_start == null) || (in_middle == null) || (in_end == null)){
                throw new GuiException("The argument is null.", 200);
            }

            // in_hinnyou is the fraction of entries given to the first half, e.g. 10 entries at
            // 0.5 give topnum 5 and endnum 5.
            int topnum = (int)(in_num * in_hinnyou);
            int endnum = in_num - topnum;

            // The first list gets topnum + 1 entries because its last one, the middle colour, is
            // shared; if either part count is 1 or less the helper returns null and reading its
            // length fails, which is rethrown as a GuiException.
            Color[] topcollist = createGradientColor(in_start, in_middle, topnum + 1, in_type);
            // The second half is built from the end colour toward the middle, so the copy below
            // must read it backwards.
            Color[] endcollist = createGradientColor(in_end, in_middle, endnum, in_type);

            //前半は開始色→中間色、後半は中間色→終了色の順に詰める
            result = new Color[in_num];

            // topnum+1 entries from the first list and endnum-1 from the second together fill
            // exactly in_num slots. The second list runs from the end colour to the middle colour,
            // so it is copied backwards without its last entry, the middle colour that already
            // ends the first list.
            for(int i = 0; i < topcollist.length; i++){
                result[i] = topcollist[i];
            }

            for(int i = 0; i < endcollist.length - 1; i++){
                // For 10 entries at 0.5, the 6 first-list entries fill slots 0-5 and second-list
                // entries 3,2,1,0 fill slots 6-9.
                result[topcollist.length + i] = endcollist[endcollist.length - 2 - i];
            }
        }catch(GuiException e){
            wk_Excp = e;
        }catch(Exception e){
            wk_Excp = new GuiException(e);
        }
        if(wk_Excp != null){
            wk_Excp.addClassMethod("GraphicUtilities", "createGradientColor");
            throw wk_Excp;
        }
        return result;
    }


    /**
     * createGradientColor
     * (任意の色からもう一つの任意の色へグラデーション)
     *
     * @param in_start
     * @param in_middle
     * @param in_end
     * @param in_num
     * @param in_type
     * @return
     */
    public static Color[] createGradientColor(Color in_start, Color in_middle, Color in_end,
            int in_num, int in_type) throws GuiException{
        return createGradientColor(in_start, in_middle, in_end, 0.5, in_num, in_type);
    }

    /**
     * createGradientColor
     * (グラデーション・カラーの作成)(任意の色からもう一つの任意の色へグラデーション)
     *
     * @param in_start
     * @param in_end
     * @param in_num
     * @param in_type
     * @return
     */
    public static Color[] createGradientColor(Color in_start, Color in_end, int in_num, int in_type) throws GuiException{
        @SuppressWarnings("unused")
        GuiException wk_Excp = null;
        Color[] resultColorList = null;

        try{
            if((in_start == null) || (in_end == null)){
                throw new GuiException("The argument is null.", 200);
            }
            // One entry or fewer returns null without raising an error.
            if(in_num <= 1){
                return resultColorList;
            }
            resultColorList = new Color[in_num];
            // The differences keep their sign, so each curve can fade up or down per channel.
            double diffRed = in_end.getRed() - in_start.getRed();         //色の差(赤)
            double diffGreen = in_end.getGreen() - in_start.getGreen();   //色の差(緑)
            double diffBlue = in_end.getBlue() - in_start.getBlue();      //色の差(青)
            // Any other in_type leaves r, g and b at 0, so every entry is black.
            int r = 0;
            int g = 0;
            int b = 0;

            for(int i = 0; i < in_num; i++){
                if(in_type == GRADIENT_TYPE_LINEAR){
                    // Evenly stepped and truncated, e.g. red 0 to 255 over 4 entries gives 0, 85,
                    // 170, 255.
                    r = in_start.getRed() + (int)(diffRed / (in_num - 1) * i);
                    g = in_start.getGreen() + (int)(diffGreen / (in_num - 1) * i);
                    b = in_start.getBlue() + (int)(diffBlue / (in_num - 1) * i);
                }else if(in_type == GRADIENT_TYPE_DENT){
                    // Quadratic ease-in on t = i / (num - 1): small changes first, e.g. over 3
                    // entries the steps are 0, a quarter of the difference, then all of it.
                    double temp = ((double)i / (in_num -1));
                    r = (int)(diffRed * temp * temp) + in_start.getRed();
                    g = (int)(diffGreen * temp * temp) + in_start.getGreen();
                    b = (int)(diffBlue * temp * temp) + in_start.getBlue();
                }else if(in_type == GRADIENT_TYPE_CONVEX){
                    // temp runs from -1 to 0, so the curve starts at end minus difference, i.e.
                    // the start colour, and flattens into the end colour: an ease-out.
                    double temp = ((double)(i - (in_num - 1)) / (in_num -1));
                    r = (int)((-diffRed) * temp * temp) + in_end.getRed();
                    g = (int)((-diffGreen) * temp * temp) + in_end.getGreen();
                    b = (int)((-diffBlue) * temp * temp) + in_end.getBlue();
                }else if(in_type == GRADIENT_TYPE_CIRCLE){
                    // acos(1 - t) followed by sin traces a quarter circle, sqrt(2t - t^2); a
                    // channel with zero difference gives 0/0 = NaN, which casts to 0, so that
                    // channel stays at its start value.
                    double datminR = diffRed * i / (in_num -1);
                    double datminG = diffGreen * i / (in_num -1);
                    double datminB = diffBlue * i / (in_num -1);
                    double daagR = Math.acos((diffRed - datminR) / diffRed);
                    double daagG = Math.acos((diffGreen - datminG) / diffGreen);
                    double daagB = Math.acos((diffBlue - datminB) / diffBlue);
                    r = in_start.getRed() + (int)(diffRed * Math.sin(daagR));
                    g = in_start.getGreen() + (int)(diffGreen * Math.sin(daagG));
                    b = in_start.getBlue() + (int)(diffBlue * Math.sin(daagB));
                }
                // Color(int, int, int) rejects values outside 0-255, so each channel is clamped
                // before construction.
                if (r < 0        ) {r = 0;}
                if (g < 0        ) {g = 0;}
                if (b < 0        ) {b = 0;}
                if (r > 255      ) {r = 255;}
                if (g > 255      ) {g = 255;}
                if (b > 255      ) {b = 255;}
                resultColorList[i] = new Color(r, g, b);
            }
        }catch(GuiException e){
            wk_Excp = e;
        }catch(Exception e){
            wk_Excp = new GuiException(e);
        }

        if(wk_Excp != null){
            wk_Excp.addClassMethod("GraphicUtilities", "createGradientColor");
            throw wk_Excp;
        }

        return resultColorList;
    }

    /**
     * createShadowColor
     * (shade color 影色を作成する)
     *
     * @param in_color
     * @param in_shadow
     * @return
     */
    public static Color createShadowColor(Color in_color, double in_shadow) throws GuiException{
        @SuppressWarnings("unused")
        GuiException wk_Excp = null;
        Color result = null;
        try{
            //エラー検査
            if((in_shadow < 0) ||(in_shadow > 100)){
                // The rate is a percentage from 0 to 100 inclusive; 0 yields black and 100 keeps
                // the colour.
                throw new GuiException("The Rate is out of range.", 201);
            }

            // A null colour fails here and leaves as a wrapped GuiException.
            double r = (double)in_color.getRed();
            double g = (double)in_color.getGreen();
            double b = (double)in_color.getBlue();

            // Each channel is scaled and truncated, e.g. (200, 100, 50) at 55 becomes (110, 55,
            // 27).
            r = r * in_shadow / 100;
            g = g * in_shadow / 100;
            b = b * in_shadow / 100;
            // The result is built from RGB only, so it is opaque whatever the alpha of the input.
            result = new Color((int)r, (int)g, (int)b);
        }catch(GuiException e){
            wk_Excp = e;
        }catch(Exception e){
            wk_Excp = new GuiException(e);
        }
        if(wk_Excp != null){
            wk_Excp.addClassMethod("GraphicUtilities", "createShadowColor");
            throw wk_Excp;
        }
        return result;
    }

    /**
     * createShadowColors
     * 指定色配列の先頭から指定個数分、明度を下げた色の配列を返す
     *
     * @param colorList
     * @param drawNum
     * @return
     */
    public static Color[] createShadowColors(Color[] colorList, int drawNum) throws GuiException {
        @SuppressWarnings("unused")
        GuiException wk_Excp = null;
        Color[] resultColorList = null;
        try{
            //エラー検査
            if(colorList == null){
                throw new GuiException("The argument is null.", 201);
            }
            // Asking for more shades than colours is error 201; a negative count passes this check
            // and fails when the array is created, also surfacing as a GuiException.
            if(colorList.length < drawNum){
                throw new GuiException("The argument is wrong. inNum=" + drawNum, 201);
            }

            resultColorList = new Color[drawNum];
            // Shade rates rise evenly from 55 to 95 percent, e.g. 5 colours get 55, 65, 75, 85,
            // 95; a single colour gets 55 and a count of 0 returns an empty array.
            double wk = (drawNum > 1) ? 40.0 / (drawNum - 1) : 0.0;

            for(int i = 0; i < drawNum; i++){
                // A failure inside createShadowColor already carries that method's tag and gains
                // this one as it passes through the GuiException catch.
                resultColorList[i] = createShadowColor(colorList[i], 55.0 + ((double)i * wk));
            }
        }catch(GuiException e){
            wk_Excp = e;
        }catch(Exception e){
            wk_Excp = new GuiException(e);
        }

        if(wk_Excp != null){
            wk_Excp.addClassMethod("GraphicUtilities", "createShadowColors");
            throw wk_Excp;
        }
        return resultColorList;
    }

    /**
     * drawString
     * (文字を描画する)
     * 指定y座標を文字の上端として描画する。
     *
     * @param in_g2
     * @param in_string
     * @param in_x
     * @param in_y
     * @param in_fontMetrics
     * @param in_color
     */
    public static void drawString(Graphics in_g2, String in_string,
            int in_x, int in_y, FontMetrics in_fontMetrics, Color in_color){

        if(in_string == null){
            return;
        }

        in_g2.setColor(in_color);
        // in_y is the top of the text; adding the ascent turns it into the baseline that
        // Graphics.drawString expects.
        in_g2.drawString(in_string, in_x, in_y + in_fontMetrics.getAscent());
    }

    /**
     * drawString
     * (指定矩形内に文字列を中央寄せで折り返して描画する)
     *
     * @param in_g2
     * @param in_string
     * @param in_target
     * @param in_fontMetrics
     * @param in_color
     * @param in_lineadjust
     */
    public static void drawString(Graphics in_g2, String in_string,
            Rectangle in_target, FontMetrics in_fontMetrics, Color in_color, int in_lineadjust) throws GuiException{
        // A null string returns quietly before the other arguments are checked.
        if(in_string == null){
            return;
        }

        @SuppressWarnings("unused")
        GuiException wk_Excp = null;
        try{
            if(in_target == null || in_color == null || in_fontMetrics == null){
                throw new GuiException("The param is null.", 201);
            }

            in_g2.setColor(in_color);

            // Lines advance by the font height without leading plus the caller's extra gap
            // in_lineadjust, which may be negative to tighten lines.
            int wk_h = in_fontMetrics.getHeight() - in_fontMetrics.getLeading();
            int wk_ledding = in_lineadjust;

            //まずは領域との比較を行う。

            int wk_y = in_target.y + in_fontMetrics.getAscent();
            int wk_cks;     //文字切断位置
            String wk_str;  //かみがかりの文字列を宣言

            //開始座標を開始位置へ
            //領域限界までループ判定を繰り返す。
            while(true){
                // Each pass restarts with no cut point; if the remaining text fits the width,
                // wk_cks stays -1 and the text is drawn whole as the last line.
                wk_cks = -1;
                wk_str = in_string;
                if(in_fontMetrics.stringWidth(wk_str) > in_target.width){
                    //ここから領域幅を出るところまでで割合を出す？
                    int wk_cl = wk_str.length();    //文字列の長さ
                    // The first guess assumes evenly wide characters, e.g. 20 characters 200
                    // pixels wide in a 100-pixel box guess 10.
                    int wk_cp = (wk_cl * in_target.width) / in_fontMetrics.stringWidth(wk_str);

                    //送り位置→領域オーバーするまでの処理
                    for(int wkL = wk_cp + 1; wkL < wk_cl; wkL++){
                        if(in_fontMetrics.stringWidth(wk_str.substring(0, wkL)) <= in_target.width){
                            //オーバーしなかった→切断位置
                            wk_cks = wkL;
                        }else{
                            //オーバーした→処理終了
                            break;
                        }
                    }

                    //戻し位置→領域オーバーまでの処理
                    if(wk_cks < 0){  //送り位置(送って見つかった場合)で治まらなかった→戻る
                        // Searching backward reaches the empty prefix, which always fits, so a
                        // first character wider than the box yields a cut of 0; the whole
                        // remainder is then drawn on one line and the loop ends.
                        for(int wkL = wk_cp; wkL >= 0; wkL--){
                            if(in_fontMetrics.stringWidth(wk_str.substring(0, wkL)) <= in_target.width){
                                //オーバーしなかった→切断位置
                                wk_cks = wkL;
                                break;  //オーバーしないところが見つかった場合→ループ処理を終了させる。
                            }
                        }
                    }
                }

                wk_str = in_string;

                //切断位置を表す変数が規定値より大き場合のみ処理を加える。
                if(wk_cks > 0){
                    //切断位置文字列へ変更
                    wk_str = in_string.substring(0, wk_cks);

                    //次の行が指定エリアに収まらず、残りの文字がある場合は「...」対応をする
                    if((wk_y + wk_h + wk_ledding + in_fontMetrics.getDescent()) > (in_target.y + in_target.height) &&
                            in_string.length() > wk_cks){

                        //「...」の挟み処理
                        for(int wkA = 1; wkA < wk_cks; wkA++){
                            //「...」を挟める位置外で切る？
                            String wk_omit = in_string.substring(0, wk_cks - wkA);
                            // Characters are dropped from the cut line one by one until it plus
                            // "..." fits; if none does, the plain cut line is drawn without an
                            // ellipsis.
                            wk_omit = wk_omit + OMMISION;

                            if(in_fontMetrics.stringWidth(wk_omit) <= in_target.width){
                                //ここが文字を挟める位置だぜ？
                                wk_str = wk_omit;
                                break;
                            }
                        }
                    }
                }

                //中央寄せの座標算出とセット

                //文字列の中央への開始座標を算出
                int calc_X = calc_X(wk_str, in_target, CENTER, in_fontMetrics);
                // Each line is centred in the box; a line wider than the box starts left of its x.
                in_g2.drawString(wk_str, calc_X, wk_y);

                //yのイメージ類を補正
                wk_y += wk_h + wk_ledding;

                //ループ終了判定
                if((wk_y + in_fontMetrics.getDescent()) > (in_target.y + in_target.height)){
                    //高さを超える場合
                    break;
                }

                // Wrapping ends when the next line would overflow the height, when no cut was
                // made, or when nothing remains.
                if(wk_cks <= 0){
                    break;
                }else{
                    if(in_string.length() > wk_cks){
                        // The remainder keeps everything from the cut position on, so no character
                        // is dropped between lines.
                        in_string = in_string.substring(wk_cks);
                    }else{
                        in_string = null;
                    }
                }

                if(in_string == null){
                    //描画文字列無し
                    break;
                }
            }
        }catch(GuiException e){
            wk_Excp = e;
        }catch(Exception e){
            wk_Excp = new GuiException(e);
        }
        if(wk_Excp != null){
            wk_Excp.addClassMethod("GraphicUtilities", "drawString");
            throw wk_Excp;
        }
    }

    /**
     * drawString
     * (指定幅内に文字列を描画する)
     *
     * @param in_g2
     * @param in_string
     * @param in_x
     * @param in_y
     * @param in_width
     * @param in_fontMetrics
     * @param in_color
     * @param in_align
     */
    public static void drawString(Graphics in_g2, String in_string,
            int in_x, int in_y, int in_width, FontMetrics in_fontMetrics,
            Color in_color, int in_align){
        // Delegates with RIGHT omission, which cuts over-wide text at its end.
        drawString(in_g2, in_string, in_x, in_y,  in_width,
                in_fontMetrics, in_color, in_align, RIGHT);
    }

    /**
     * drawString
     *  指定幅内に文字を描画します。
     *  ただし、省略モード判断有り
     * @param in_g2
     * @param in_string
     * @param in_x
     * @param in_y
     * @param in_width
     * @param in_fontMetrics
     * @param in_color
     * @param in_align
     * @param in_mode
     */
    public static void drawString(Graphics in_g2, String in_string,
            int in_x, int in_y, int in_width, FontMetrics in_fontMetrics,
            Color in_color, int in_align, int in_mode) {
        // Invalid arguments make the method return without drawing rather than throw.
        if((in_string == null) || (in_width <= 0) || (in_fontMetrics == null) || (in_color == null)){
            return;
        }
        //寄せの検査
        if ((in_align < LEFT) || (in_align > RIGHT)) {
            // Alignment must be LEFT, CENTER or RIGHT; TOP and BOTTOM lie outside that range and
            // are refused.
            return;
        }

        //省略モードの検査
        if (in_mode != RIGHT && in_mode != LEFT) {
            // The omission mode is limited to LEFT or RIGHT; CENTER is refused here.
            return;
        }

        //テキストを領域内に収める
        String wkS = createOmitText(in_string, in_width, in_fontMetrics, in_mode);
        //テキストが領域内に収まらない場合は描画しない
        if (wkS == null) {
            // null means not even one dot fits the width, so nothing is drawn.
            return;
        }

        int wkW = getStrWidth(wkS, in_fontMetrics);
        int wkX = 0;
        switch (in_align) {
            case LEFT:     // 左寄せ
                wkX = in_x;
                break;
            case CENTER:   // 中央揃え
                // Text that fills or exceeds the width starts at in_x; otherwise half the spare
                // width goes on the left, e.g. width 100 and text 40 start at in_x + 30.
                if (wkW >= in_width) {
                    wkX = in_x;
                } else {
                    wkX = in_x + (in_width - wkW) / 2;
                }
                break;
            case RIGHT:    // 右寄せ
            default:
                wkX = in_x + in_width - wkW;
                break;
        }
        // The final draw treats in_y as the text's top edge.
        drawString(in_g2, wkS, wkX, in_y, in_fontMetrics, in_color);
    }

    /**
     * createOmitText.
     * 指定領域Width内に指定テキストを収まるように省略記号を用いて文字列を省略します。
     * 省略モードが左の場合は先頭、右の場合は末尾の文字を省略します。
     * 領域幅内に文字列が収まらない場合は、nullを返します。

     * @param in_text
     * @param in_width
     * @param in_fontMetrics
     * @param in_mode
     * @return
     */
    private static String createOmitText(String in_text, int in_width, FontMetrics in_fontMetrics, int in_mode) {

        // 渡されたテキスト全体が領域内に収まる場合は、引数のまんま文字列を返す
        if (getStrWidth(in_text, in_fontMetrics) <= in_width) {
            // Text that already fits is returned unchanged, with no ellipsis.
            return in_text;
        }

        int wkL = 0;
        int wkC = -1;
        String wkS = null;

        // テキスト全体から必要な文字まで取得する。
        // 左寄せは文字列の後ろから切り貼り
        String wkCs = GraphicUtilities.OMMISION;
        // LEFT keeps the end of the text and puts the ellipsis in front; any other mode keeps the
        // start and puts it at the end.
        int wkSm = (in_mode == LEFT) ? LEFT : RIGHT;

        // テキストの後尾から、リストの最大要素数まで切り貼り
        wkL = in_text.length();
        // Finds the longest kept piece, from length - 1 down to 1, that fits without the ellipsis,
        // e.g. with 10-pixel characters and width 50, "ABCDEFG" keeps "ABCDE".
        for (int i = wkL - 1; i > 0; i--) {
            if (getStrWidth(subStr(in_text, i, wkSm), in_fontMetrics) <= in_width) {
                wkC = i;
                break;
            }
        }
        if (wkC > 0) {
            wkS = subStr(in_text, wkC, wkSm);
            // Then characters are dropped until piece plus ellipsis fits: "ABCDE..." is 80, and so
            // on down to "AB...", which at 50 is returned.
            while (wkS.length() > 0) {
                String ownedText = "";
                // 省略記号の付加
                ownedText = (in_mode == LEFT) ? wkCs + wkS : wkS + wkCs;

                int wkW = in_fontMetrics.stringWidth(ownedText);
                if (wkW <= in_width) {
                    return ownedText;
                }

                // 1文字ずつ削って再判定
                wkS = subStr(wkS, wkS.length() - 1, wkSm);
            }
        }
        // 省略記号のみで収まるか文字数分繰り返す
        wkS = wkCs;
        // If no piece of text can sit beside the ellipsis, the dots alone are tried, three, then
        // two, then one.
        while (wkS.length() > 0) {
            int wkW = in_fontMetrics.stringWidth(wkS);
            if (wkW <= in_width) {
                return wkS;
            }

            // 1文字ずつ削って再判定
            wkS = subStr(wkS, wkS.length() - 1, wkSm);
        }

        // 領域内に収まるものが見つからない場合はnullを返す
        return null;
    }

    /**
     * subStr
     * 与えられた文字列の左端または右端から指定文字数の文字を切り出して返す
     * @param in_Org
     * @param in_Count
     * @param in_Mode
     * @return   出力バッファ
     */
    private static String subStr(String in_Org, int in_Count, int in_Mode) {
        // RIGHT keeps the leftmost characters; any other mode keeps the rightmost.
        return (in_Mode == RIGHT ? leftStr(in_Org, in_Count) : rightStr(in_Org, in_Count));
    }

    /**
     * leftStr
     * 文字列の左側から指定する文字数の文字列を得る
     * @param in_Org
     * @param in_Count
     * @return
     */
    private static String leftStr(String in_Org, int in_Count) {
        // A negative count gives null, and a count past the end is cut to the whole string.
        if (in_Count < 0) {
            return null;
        }
        if (in_Count > in_Org.length()) {
            in_Count = in_Org.length();
        }
        return in_Org.substring(0, in_Count);
    }

    /**
     * rightStr
     * 文字列の右側から指定する文字数の文字列を得る
     * @param in_Org
     * @param in_Count
     * @return
     */
    private static String rightStr(String in_Org, int in_Count) {
        // Counts over the length give the whole string and negative counts give null; otherwise
        // the last in_Count characters.
        int pos = in_Org.length();
        if (in_Count > pos) {
            in_Count = pos;
        }
        if (in_Count < 0) {
            return null;
        }
        return in_Org.substring(pos - in_Count);
    }

    /**
     * getStrWidth
     * 文字列の幅を返す
     * @param in_str
     * @param in_fontMetrics
     * @return
     */
    private static int getStrWidth(String in_str, FontMetrics in_fontMetrics) {
        // All width checks in the omission path go through this one measurement.
        return in_fontMetrics.stringWidth(in_str);
    }

    /**
     * drawString
     * (指定矩形内に文字列を描画する)
     *
     * @param in_g2
     * @param in_string
     * @param in_x
     * @param in_y
     * @param in_x2
     * @param in_y2
     * @param in_fontMetrics
     * @param in_color
     * @param in_align
     * @param in_vAlign
     */
    public static void drawString(Graphics in_g2, String in_string,
            int in_x, int in_y, int in_x2, int in_y2, FontMetrics in_fontMetrics,
            Color in_color, int in_align, int in_vAlign) throws GuiException{
        // RIGHT mode cuts text that is too wide at its end.
        drawString(in_g2, in_string, in_x,in_y, in_x2, in_y2,
                in_fontMetrics, in_color, in_align, in_vAlign, RIGHT);
    }

    /**
     * drawString
     * (指定矩形内に文字列を描画する)
     *
     * @param in_g2
     * @param in_string
     * @param in_x
     * @param in_y
     * @param in_x2
     * @param in_y2
     * @param in_fontMetrics
     * @param in_color
     * @param in_align
     * @param in_vAlign
     * @param in_mode
     */
    public static void drawString(Graphics in_g2, String in_string,
            int in_x, int in_y, int in_x2, int in_y2, FontMetrics in_fontMetrics,
            Color in_color, int in_align, int in_vAlign, int in_mode){

        // A missing font returns without drawing; the remaining checks are done by the overload
        // called below.
        if (in_fontMetrics == null) {
            return;
        }
        //縦位置の検査
        if ((in_vAlign != TOP) && (in_vAlign != CENTER) && (in_vAlign != BOTTOM)) {
            // The vertical alignment must be TOP, CENTER or BOTTOM; LEFT (0) and RIGHT (2) are
            // refused.
            return;
        }

        int wkY = in_y;                 //描画Y座標
        // in_y2 is used as a height below in_y and in_x2 is passed on as the width; e.g. in_y 10,
        // in_y2 30 and text height 12 put the top at 19 for CENTER and 28 for BOTTOM.
        int wkH = in_fontMetrics.getHeight() - in_fontMetrics.getLeading();
        if (in_vAlign == TOP) {
            // 上
            wkY = in_y;
        } else if (in_vAlign == CENTER) {
            // 中央
            wkY = in_y + (in_y2 - wkH) / 2;
        } else {
            // 下
            wkY = in_y + in_y2 - wkH;
        }

        // 文字列を描画する
        drawString(in_g2, in_string, in_x, wkY, in_x2, in_fontMetrics, in_color, in_align, in_mode);
    }

    /**
     * drawRect
     * (太い罫線の出力用)
     *
     * @param in_g2
     * @param in_x1
     * @param in_y1
     * @param in_x2
     * @param in_y2
     * @param in_width
     * @param in_color
     */
    public static void drawRect(Graphics in_g2, int in_x1, int in_y1,
            int in_x2, int in_y2, int in_width, Color in_color) {

        // in_x2 and in_y2 go to Graphics.drawRect as width and height, so the outer frame covers
        // one pixel more than each.
        in_g2.setColor(in_color);
        int wkX1 = in_x1;
        int wkY1 = in_y1;
        int wkX2 = in_x2;
        int wkY2 = in_y2;

        for (int i = 0; i < in_width; i++) {
            // Each pass steps one pixel inward and shrinks by two, e.g. width 3 draws (x, y, w,
            // h), (x+1, y+1, w-2, h-2) and (x+2, y+2, w-4, h-4).
            in_g2.drawRect(wkX1++, wkY1++, wkX2, wkY2);
            wkX2 -= 2;
            wkY2 -= 2;
        }
    }

    /**
     * drawTitleBorder
     * (タイトル付きボーダーの枠を、タイトル部分を避けて描画する)
     *
     * @param g
     * @param c
     * @param rBase
     * @param in_color
     */
    public static void drawTitleBorder(Graphics g, Component c,
            Rectangle rBase, Color in_color){

        //**********************************************************
        //描画
        //1.ライン・法線で描画する
        //2.上と以外　---大枠(document border)---
        //          v<1>------------------v G・c
        //          |                    |
        //          |                    |
        //          |                    |
        //bae_x,base_y<2>                |
        //          +--------------------+
        // 枠の外側
        // --------(だいたいこの色)--------
        // 枠の内側
        // --------(だいたいこの色)--------

        //色を設定
        Color graphiteColor = in_color;                                     //G
        // The lighter colour, brighter() applied twice, forms the highlight half of a two-tone
        // etched frame.
        Color graphiteColor2 = graphiteColor.brighter().brighter();         //G・c
        //添付ファイル枠(ライン・ボーダーの座標等を設定)
        int tw = c.getSize().width;                                         //<3>幅
        // The title component's x is compared with rBase directly, so both must be in the same
        // coordinate space.
        int x = c.getX();                                                   //<3>x座標
        //--------------------------------------------------------------------------
        //base_y<1*>                            c<3>
        //                                      |+-------+
        //bae_x                                 ||       |
        //<2*>+-------------------------------------------+
        //***注意
        //*<X>…大枠で共通のものをさす
        //--------------------------------------------------------------------------

        //---ライン---
        //大枠上と添付ファイル枠を結合するライン
        g.setColor(graphiteColor2);
        // Highlight top edge, one pixel down, from the frame's left up to 4 pixels before the
        // title; a zero width draws nothing.
        drawHorizontalLine(g,
                rBase.x, //<1*>の開始x座標
                rBase.y + 1, //<1*>y座標
                (x - 4) - rBase.x); //text前

        //添付ファイル右のライン
        int wkW1 = (rBase.x + rBase.width) - (x + tw + 5);
        // The top edge resumes 5 pixels after the title, and only if any width remains before the
        // right edge.
        if (wkW1 > 0) {
            drawHorizontalLine(g,
                    x + tw + 5, //<3>の開始x座標
                    rBase.y + 1, //<1*>y座標
                    wkW1); //tex先
        }

        //大枠の右フチ
        drawVerticalLine(g,
                rBase.x + rBase.width - 1, //<1*>x座標
                rBase.y + 1, //<1*>の開始y座標
                rBase.height - 1); //<1*>の縦幅
        //大枠下のライン
        drawHorizontalLine(g,
                rBase.x + 1, //<1*>x座標
                rBase.y + rBase.height - 1, //<1*>
                rBase.width - 1); //<2*>の幅
        //大枠の左フチ
        drawVerticalLine(g,
                rBase.x + 1, //開始X
                rBase.y + 1, //開始Y
                rBase.height - 1); //縦幅

        //一度グラファイトに戻す
        int tempbaseXg = rBase.x;
        int tempbaseYg = rBase.y;
        int tempwg = (x - 4) - tempbaseXg;
        // The base colour is drawn second, one pixel outward, so it covers the highlight where the
        // two sets cross, e.g. at (rBase.x, rBase.y + 1).
        g.setColor(graphiteColor);
        drawHorizontalLine(g ,tempbaseXg ,tempbaseYg ,tempwg); //text前

        // Two pixels shorter than the highlight piece, so it ends at the base right edge at
        // rBase.x + rBase.width - 2.
        int wkW2 = (rBase.x + rBase.width - 2) - (x + tw + 5);
        if (wkW2 > 0) {
            drawHorizontalLine(g,
                    x + tw + 5, //<3>の開始x座標
                    rBase.y, //<2*>y軸
                    wkW2); //<3>の終端x座標まで
        }

        //大枠右のライン
        drawVerticalLine(g,
        		rBase.x + rBase.width - 2,//<2*>の終端x座標
        		rBase.y, //<1*>の開始y座標
        		rBase.height - 1); //<2*>の縦幅
        //大枠下のライン
        drawHorizontalLine(g,
                rBase.x, //<1*>x座標
        		rBase.y + rBase.height - 2, //<2*>の終端y座標
        		rBase.width - 1); //<2*>の幅
        //大枠の左ライン
        drawVerticalLine(g,
                rBase.x, //<2*>x座標
                rBase.y, //<1*>の開始y座標
                rBase.height - 1); //<2*>の縦幅
    }

    /**
     * drawString
     * (指定矩形内に文字列を描画する)
     *
     * @param in_g2
     * @param in_string
     * @param in_rect
     * @param in_fontMetrics
     * @param in_color
     * @param in_align
     * @param in_lineadjust
     * @param in_mode
     */
    public static void drawString(Graphics in_g2, String in_string,
            Rectangle in_rect, FontMetrics in_fontMetrics, Color in_color,
            int in_align, int in_lineadjust, int in_mode){
        // Missing arguments return quietly without drawing.
        if(in_string == null || in_rect == null || in_color == null || in_fontMetrics == null){
            return;
        }

        in_g2.setColor(in_color);

        //行を切る
        java.util.List lineList = GraphicUtilities.toBreakText(in_string, in_rect, in_fontMetrics, in_lineadjust, in_mode);
        // Nothing is drawn when the break yields no lines, as for an empty string.
        if (lineList.size() <= 0) {
            return;
        }

        int h = in_fontMetrics.getHeight() - in_fontMetrics.getLeading(); //文字の高さ
        int ystart = in_rect.y + in_fontMetrics.getAscent();
        int yadjust = Math.max(in_rect.y
                       + in_rect.height / 2 - (ystart + (lineList.size() - 1) * (h + in_lineadjust) / 2)
                       + in_fontMetrics.getAscent() / 2,
                     0);
        int y = ystart;
        String rowstr;
        //ループ設定
        for (int i = 0; i < lineList.size(); i++) {
            //さっきの条件でtoBreakTextした結果で絵る
            rowstr = (String)lineList.get(i);
            // The horizontal position of each line comes from calc_X with in_align.
            in_g2.drawString(rowstr, calc_X(rowstr, in_rect, in_align, in_fontMetrics), y + yadjust);
            y += h + in_lineadjust;
        }
    }

    /**
     * toBreakText
     * 省略モードが右以外で省略が発生した場合は、末尾側から行分割する。
     *
     * @param in_string
     * @param bounds
     * @param metrics
     * @param in_lineadjust
     * @param in_mode
     * @return
     */
    static java.util.List toBreakText(String in_string,
            Rectangle bounds, FontMetrics metrics, int in_lineadjust,
            int in_mode) {
        // The plain break already fits the box and ends the last line with "..." when text
        // overflows.
        java.util.List pre = toBreakText(in_string, bounds, metrics, in_lineadjust);

        if (in_mode == RIGHT) {
            return pre;
        }

        // Only when a mode other than RIGHT is given and the last line carries the ellipsis is the
        // text broken again from its end.
        if (pre.isEmpty() || !((String)pre.get(pre.size() - 1)).endsWith(OMMISION)) {
            return pre;
        }

        // Runs the break on StringEx.reverse of the text, so the fitting and trimming are measured
        // from the end.
        java.util.List backPre = toBreakText(StringEx.reverse(in_string), bounds, metrics, in_lineadjust);

        ArrayList ret = new ArrayList();
        int len = backPre.size();
        for (int i = 0; i < len; i++) {
            // Each line goes back through StringEx.reverse and is inserted at index 0, inverting
            // the list order so the ellipsis line comes first.
            ret.add(0, StringEx.reverse((String)backPre.get(i)));
        }

        return ret;
    }

    /**
     * toBreakText
     *
     * @param in_string
     * @param bounds
     * @param metrics
     * @param in_lineadjust
     * @return
     */
    static java.util.List toBreakText(String in_string,
            Rectangle bounds, FontMetrics metrics, int in_lineadjust) {
        java.util.List ret = new ArrayList();
        String line;
        String temp = in_string;
        int pos = 0;
        // y tracks the baseline of the line being placed, starting one ascent below the box top.
        int y = bounds.y + metrics.getAscent();
        int h = metrics.getHeight() - metrics.getLeading();
        //指定領域文まで一行ずつFitTextする
        while (true) {
            // getFitText takes at least one character from non-empty text, so each pass makes
            // progress.
            line = getFitText(temp, metrics, bounds.width);
            pos = line.length();
            //適切なところのFitTextを取得
            if (pos == 0) {
                // An empty remainder ends the break; for an empty input the list stays empty.
                break;
            }
            // The overflowing line itself is never kept; the previous line is removed and trimmed
            // until it plus "..." fits, or replaced by "..." alone.
            if (y + metrics.getDescent() > bounds.y + bounds.height) {
                //領域を超過
                //直前の行の末尾を「...」で省略する
                line = OMMISION;
                // With no previous line, the trimming runs on the ellipsis itself.
                String prev = line;
                if (ret.size() > 0) {
                    prev = (String)ret.remove(ret.size() - 1);
                }

                int en = prev.length();
                if (en > 1) {
                    for (int i = 1; i < en; i++) {
                        String wk = prev.substring(0, en - i);
                        wk = wk + OMMISION;
                        if (metrics.stringWidth(wk) <= bounds.width) {
                            line = wk;
                            break;
                        }
                    }
                }
            }
            ret.add(line);
            // Any line ending in "..." ends the break, so at most one ellipsis line is produced.
            if (line.endsWith(OMMISION)) {
                //省略されたなら破棄、はいおしまい
                break;
            }
            // The next line starts right after the characters just taken, so no text is skipped.
            temp = temp.substring(pos);
            y += h + in_lineadjust;
        }
        return ret;
    }

    /**
     * calc_X
     *
     * @param in_string
     * @param in_rect
     * @param in_align
     * @param in_fontMetrics
     * @return
     */
    private static int calc_X(String in_string, Rectangle in_rect,
            int in_align, FontMetrics in_fontMetrics){

        // RIGHT puts the text's end at the right edge, CENTER splits the spare width, and any
        // other value starts at the left edge, e.g. x 10, width 100 and text 40 give 70, 40 and
        // 10.
        switch (in_align) {
            //rectangleの右端にテキストを揃える
            case RIGHT:
                return in_rect.x + in_rect.width - in_fontMetrics.stringWidth(in_string);
            //rectangleの中央に
            case CENTER:
                return in_rect.x + (in_rect.width - in_fontMetrics.stringWidth(in_string)) / 2;
            //rectangleの開始位置から初めにテキストがある
            default:
                return in_rect.x;
        }
    }

    /**
     * getFitText
     *
     * @param in_string
     * @param inFontMetrics
     * @param in_width
     * @return
     */
    private static String getFitText(String in_string, FontMetrics inFontMetrics, int in_width) {
        // Text that already fits leaves cnt at -1 and is returned whole below.
        int width = inFontMetrics.stringWidth(in_string);
        int cnt = -1;
        //本来の文字列幅が指定領域幅より広い場合、領域に収まるところに抽出
        if (width > in_width) {
            int length = in_string.length();
            // The first guess assumes evenly wide characters; the forward scan then extends it
            // while prefixes still fit.
            int cp = length * in_width / width; //領域幅の推定値
            //抽出開始、仮指定値の直下から
            for (int i = cp + 1; i < length; i++) {
                if (inFontMetrics.stringWidth(in_string.substring(0, i)) <= in_width) {
                    //後ろから追跡し収まる点を見つける
                    cnt = i;
                } else {
                    //一度オーバーしたら終わり、前は探しても無駄
                    break;
                }
            }
            //上方向検索時の開始点
            if (cnt < 0) {
                // If even the guess plus one overflows, the scan walks back to the longest fitting
                // prefix, down to the empty one.
                for (int i = cp; i >= 0; i--) {
                    if (inFontMetrics.stringWidth(in_string.substring(0, i)) <= in_width) {
                        cnt = i;
                        break;
                    }
                }
            }
        }
        //抽出結果無しの場合は全文掲載でよし
        if (cnt < 0) {
            return in_string;
        }
        //違和感があるかもしれないけど、最小は1文字よね
        if (cnt == 0) {
            // At least one character is always taken, so a character wider than the box still gets
            // its own line.
            cnt = 1;
        }
        //抽出パタンによってもどんと戻す
        return in_string.substring(0, cnt);
    }

}
