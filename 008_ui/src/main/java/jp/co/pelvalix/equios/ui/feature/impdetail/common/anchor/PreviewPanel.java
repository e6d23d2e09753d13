/*
 * Draws the anchor preview: the usable area's background, an optional gripper strip on the bottom
 * edge, an optional gutter strip on the top or left edge, and finally a three-by-three grid of
 * anchor points on top. calcAnchorPoint derives the grid from the panel size and insets. When a
 * visible strip is not included in the area, it pulls the grid in to leave room for that strip.
 * The same margin and flag fields govern both this layout and the painting. By default the gripper
 * is shown inside the area and the gutter is hidden.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.anchor;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.GraphicUtil;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * 表示オブジェクトの位置調整グラフィックUI。
 *
 */
public class PreviewPanel extends PreviewBasePanel {
    /** グリッパーのデフォルトのマージン幅 */
    private final int GRIPPER_MARGIN = 7;

    /** グリッパー部を描画するかどうか。 */
    private boolean mIsGripeerMarginVisible;
    /** 印刷範囲の内側にグリッパー部を有する。 */
    private boolean mIsIncludeGripper;
    /** グリッパーの背景色。 */
    private static final Color GRIPPER_BACKGROUND = new Color(0, 128, 128);
    /** グリッパーの枠線の色。 */
    private static final Color GRIPPER_LINE_COLOR = Color.BLACK;
    /** グリッパーのマージン幅。 */
    private int mGripeerMargin;
    /** グリッパーの背景。 */
    private Color mGripperBackground;
    /** グリッパーの枠線色。 */
    private Color mGripperLineColor;

    /** 選択された表示オブジェクトの用紙部背景色。 */
    public static final Color SEL_OBJ_PAPER_BACKGROUND = Color.WHITE;

    /** 選択された表示オブジェクトのページ範囲部背景色。 */
    public static final Color SEL_OBJ_PAGEBOX_BACKGROUND = SEL_OBJ_DEFAULT_BACKGROUND;

    /** ギャップマージンのデフォルト幅 */
    private final int GUTTER_MARGIN = 14;

    /** ギャップを描画するかどうか。 */
    private boolean mIsGutterMarginVisible = false;
    /** 印刷範囲の内側にギャップを有する。 */
    private boolean mIsIncludeGutter = false;
    /** ギャップの背景色。 */
    private static final Color GUTTER_BACKGROUND = Color.PINK;
    /** ギャップの枠線の色。 */
    private static final Color GUTTER_LINE_COLOR = Color.BLACK;

    /** ギャップのマージン幅。 */
    private int mGutterMargin = 0;
    /** ギャップの背景。 */
    private Color mGutterBackground = null;
    /** ギャップの枠線色。 */
    private Color mGutterLineColor = null;
    /** ギャップ位置。 */
    private int mGutterPosition = 0;

    /**
     * コンストラクタ。
     */
    public PreviewPanel() {
        super();
        // 初期化
        initialize();
    }

    /**
     * 初期化処理。
     */
    private void initialize() {
        // 各種パラメータの初期化
        setGripperMargin(GRIPPER_MARGIN);
        setGripperLineColor(GRIPPER_LINE_COLOR);
        setGripperBackground(GRIPPER_BACKGROUND);
        setGripperMarginVisible(true);
        // With the gripper included, it is drawn inside the area and calcAnchorPoint does not
        // shrink the grid for it.
        setIncludeGripper(true);

        setGutterMargin(GUTTER_MARGIN);
        setGutterLineColor(GUTTER_LINE_COLOR);
        setGutterBackground(GUTTER_BACKGROUND);
        // The gutter is drawn only after setGutterMarginVisible(true).
        setGutterMarginVisible(false);
        setIncludeGutter(true);
    }

    /**
    * {@inheritDoc}
    */
   protected Point[][] calcAnchorPoint() {

       // 有効Rectの取得
       Rectangle validRect = new Rectangle(new Point(0, 0), super.getSize());
       // The panel bounds pass through GraphicUtil.getValidRect with the insets, then with the
       // outer insets, giving the area the grid spans.
       validRect = GraphicUtil.getValidRect(validRect, super.getInsets());
       validRect = GraphicUtil.getValidRect(validRect, super.getOutInsets());

       // 座標配列（X、Y）を生成
       int[] xPointArray = new int[3];
       // Columns sit at the left edge, the middle and the right edge; for x 10 and width 200 they
       // are 10, 110 and 210, and an odd width rounds the middle down.
       xPointArray[0] = validRect.x;
       xPointArray[1] = validRect.x + (validRect.width / 2);
       xPointArray[2] = validRect.x + validRect.width;

       int[] yPointArray = new int[3];
       yPointArray[0] = validRect.y;
       yPointArray[1] = validRect.y + (validRect.height / 2);
       yPointArray[2] = validRect.y + validRect.height;

       // マージンとギャップを考慮して描画幅を再計算
       // （内側にマージン、ギャップを有する場合は考慮しない）
       if (isGripperMarginVisible() && isIncludeGripper() == false) {
           // グリッパー部
           yPointArray[1] = yPointArray[1] - (getGripperMargin() / 2);
           // With the half-margin shift of the middle row above, an external gripper lifts the
           // bottom row by the full margin: rows 0, 100, 200 with margin 7 become 0, 97, 193.
           yPointArray[2] = yPointArray[2] - getGripperMargin();
       }
       if (isGutterMarginVisible() && isIncludeGutter() == false) {
           // ギャップ部
           if (getGutterDrawPosition() == 1) {
               // An external top gutter pushes the top row down by the margin and the middle row
               // down by half the margin.
               yPointArray[0] = yPointArray[0] + getGutterMargin();
               yPointArray[1] = yPointArray[1] + (getGutterMargin() / 2);
           } else {
               // The left draw position moves the right column in by the margin and the middle by
               // half, leaving the left column in place: 10, 110, 210 with margin 14 become 10,
               // 103, 196.
               xPointArray[1] = xPointArray[1] - (getGutterMargin() / 2);
               xPointArray[2] = xPointArray[2] - getGutterMargin();
           }
       }

       // 座標配列生成
       Point[][] anchorPoints = new Point[3][3];
       for (int xCnt = 0; xCnt < xPointArray.length; xCnt++) {
           for (int yCnt = 0; yCnt < yPointArray.length; yCnt++) {
               // The array is indexed row first, so anchorPoints[2][0] is the bottom-left point
               // the strip painters read.
               anchorPoints[yCnt][xCnt] = new Point(xPointArray[xCnt], yPointArray[yCnt]);
           }
       }

       return anchorPoints;
   }

   /**
    * アンカーオブジェクトを描画する。
    * @param g Graphicsオブジェクト
    */
   protected void paintAnchorObject(Graphics g) {

       // 表示オブジェクトを描画
       paint9PointBackground(g, getAnchorPoints(), getAnchorObjLineColor(), getAnchorObjBackground());
       // ギャップ部描画
       if (isGutterMarginVisible()) {
           // Strips are painted after the area background and before the points, so they cover the
           // background but never the points.
           paintGutterMargin(g);
       }
       // グリッパ部を描画
       if (isGripperMarginVisible()) {
           paintGripperMargin(g);
       }

       // 点描画
       paint9Point(g, getAnchorPoints(), POINT_LINE_COLOR, POINT_BACKGROUND, isVisibleAnchorCenterPoint());
   }

   /**
    * グリッパ部を描画する。
    * @param g Graphicsオブジェクト
    */
   private void paintGripperMargin(Graphics g) {

       int x1, y1, x2, y2;
       Point[][] anchorPoints = getAnchorPoints();

       // The strip spans the bottom row from bottom-left to bottom-right; both points share one y,
       // so the height comes only from the margin.
       x1 = anchorPoints[2][0].x;
       y1 = anchorPoints[2][0].y;
       x2 = anchorPoints[2][2].x;
       y2 = anchorPoints[2][2].y;

       // An included gripper extends the margin upward into the area, and an external one extends
       // it below, into the space calcAnchorPoint left free.
       if (isIncludeGripper()) {
           // 内部グリッパ
           y1 = y1 - getGripperMargin();
       } else {
           // 外部グリッパ
           y2 = y2 + getGripperMargin();
       }

       g.setColor(getGripperBackground());
       g.fillRect(x1, y1, x2 - x1, y2 - y1);

       g.setColor(getAnchorObjLineColor());
       g.drawRect(x1, y1, x2 - x1, y2 - y1);

       g.setColor(getGripperLineColor());
       // The divider is inset by one pixel at each end, so the outline's corners keep the anchor
       // line colour.
       g.drawLine(x1 + 1, y1, x2 - 1, y1);
   }

   /**
    * グリッパ―部を描画するかどうかを設定する。
    * @param isGripeerVisible グリッパ―部を描画するかどうか。
    */
   public void setGripperMarginVisible(boolean isGripeerVisible) {
       this.mIsGripeerMarginVisible = isGripeerVisible;
   }

   /**
    * グリッパ―部を描画するかどうか。
    * @return グリッパ―部を描画するかどうか。
    */
   public boolean isGripperMarginVisible() {
       return mIsGripeerMarginVisible;
   }

   /**
    * グリッパ―部の幅を指定する。
    * @param gripeerMargin グリッパ―部の幅。
    */
   public void setGripperMargin(int gripeerMargin) {
       // The margin is both the strip height in paintGripperMargin and, for a visible external
       // gripper, the amount calcAnchorPoint raises the bottom row.
       this.mGripeerMargin = gripeerMargin;
   }

   /**
    * グリッパ―部の幅を取得する。
    * @return グリッパ―部の幅。
    */
   public int getGripperMargin() {
       return mGripeerMargin;
   }

   /**
    * グリッパ―部を上辺の内側に取るかどうかを指定する。
    * @param isGripperIncude グリッパ―部を上辺の内側に取るかどうか。
    */
   public void setIncludeGripper(boolean isGripperIncude) {
       this.mIsIncludeGripper = isGripperIncude;
   }

   /**
    * グリッパ―部を上辺の内側に取るかどうかを取得する。
    * @return グリッパ―部を上辺の内側に取るかどうか。
    */
   public boolean isIncludeGripper() {
       return mIsIncludeGripper;
   }

   /**
    * グリッパ―部の背景色を指定する。
    * @param gripperBackground グリッパ―部の背景色。
    */
   public void setGripperBackground(Color gripperBackground) {
       this.mGripperBackground = gripperBackground;
   }

   /**
    * グリッパ―部の背景色を取得する。
    * @return グリッパ―部の背景色。
    */
   public Color getGripperBackground() {
       return mGripperBackground;
   }

   /**
    * グリッパ―部の枠線色を指定する。
    * @param gripperLineColor グリッパ―部の枠線色。
    */
   public void setGripperLineColor(Color gripperLineColor) {
       this.mGripperLineColor = gripperLineColor;
   }

   /**
    * グリッパ―部の枠線色を取得する。
    * @return グリッパ―部の枠線色。
    */
   public Color getGripperLineColor() {
       return mGripperLineColor;
   }

   /**
    * ギャップ部を描画する。
    * @param g Graphicsオブジェクト
    */
   private void paintGutterMargin(Graphics g) {

       int x1, y1, x2, y2;
       Point[][] anchorPoints = getAnchorPoints();

       x1 = 0;
       y1 = 0;
       x2 = 0;
       y2 = 0;
       // Draw position 1 spans the top row; the other case spans the left column from top-left to
       // bottom-left.
       if (getGutterDrawPosition() == 1) {
           x1 = anchorPoints[0][0].x;
           y1 = anchorPoints[0][0].y;
           x2 = anchorPoints[0][2].x;
           y2 = anchorPoints[0][2].y;

           // ギャップ部（上部）
           if (isIncludeGutter()) {
               // When included, the strip grows down into the area; otherwise it sits above the
               // top edge.
               y2 = y2 + getGutterMargin();
           } else {
               y1 = y1 - getGutterMargin();
           }

       } else {
           x1 = anchorPoints[0][0].x;
           y1 = anchorPoints[0][0].y;
           x2 = anchorPoints[2][0].x;
           y2 = anchorPoints[2][0].y;

           // ギャップ部（左部）
           if (isIncludeGutter()) {
               // When included, the strip grows right into the area; otherwise it sits left of the
               // left edge.
               x2 = x2 + getGutterMargin();
           } else {
               x1 = x1 - getGutterMargin();
           }
       }

       g.setColor(getGutterBackground());
       g.fillRect(x1, y1, x2 - x1, y2 - y1);

       // 綴じ方向テキスト描画
       String text = LangResourceHolder.getResource("/feature/impdetail/impdetail.res")
               .getProperty("word.Gutter.LinkToSpine");
       // The label and its connecting line are drawn in the gutter background colour still set
       // from the fill, at an offset of 100 / 24, which is 4 in integer division. The line runs
       // from the text's end to 4 pixels right of the strip's top-left corner.
       FontMetrics fm = g.getFontMetrics();
       double fontHeight = fm.getStringBounds(text, g).getHeight();
       double fontWidth = fm.getStringBounds(text, g).getWidth();

       // テキスト描画
       g.drawString(text, 100 / 24, 100 / 24 + (int) fontHeight);
       // テキストからギャップ部への線描画
       g.drawLine(100 / 24 + (int) fontWidth, 100 / 24 + (int) fontHeight, x1 + 100 / 24, y1);

       // The outline is drawn in the anchor object colour, then the gutter's inner edge (bottom
       // for top, right for left) in the gutter line colour.
       g.setColor(getAnchorObjLineColor());
       g.drawRect(x1, y1, x2 - x1, y2 - y1);

       g.setColor(getGutterLineColor());
       if (getGutterDrawPosition() == 1) {
           g.drawLine(x1 + 1, y2, x2 - 1, y2);
       } else {
           g.drawLine(x2, y1 + 1, x2, y2 - 1);
       }
   }

   /**
    * ギャップ部を描画するかどうかを指定する。
    * @param isGutterVisible ギャップ部を描画するかどうか。
    */
   public void setGutterMarginVisible(boolean isGutterVisible) {
       this.mIsGutterMarginVisible = isGutterVisible;
   }

   /**
    * ギャップ部を描画するかどうかを取得する。
    * @return ギャップ部を描画するかどうか。
    */
   public boolean isGutterMarginVisible() {
       return mIsGutterMarginVisible;
   }

   /**
    * ギャップ部の幅を指定する。
    * @param gutterMargin ギャップ部の幅。
    */
   public void setGutterMargin(int gutterMargin) {
       // The margin is both the strip thickness and, for a visible external gutter, the amount
       // calcAnchorPoint shrinks the grid.
       this.mGutterMargin = gutterMargin;
   }

   /**
    * ギャップ部の幅を取得する。
    * @return ギャップ部の幅。
    */
   public int getGutterMargin() {
       return mGutterMargin;
   }

   /**
    * ギャップ部を内側に取るかどうかを指定する。
    * @param isGutterIncude ギャップ部を内側に取るかどうか。
    */
   public void setIncludeGutter(boolean isGutterIncude) {
       this.mIsIncludeGutter = isGutterIncude;
   }

   /**
    * ギャップ部を内側に取るかどうかを取得する。
    * @return ギャップ部を内側に取るかどうか。
    */
   public boolean isIncludeGutter() {
       return mIsIncludeGutter;
   }

   /**
    * ギャップ部の背景色を指定する。
    * @param gutterBackground ギャップ部の背景色。
    */
   public void setGutterBackground(Color gutterBackground) {
       this.mGutterBackground = gutterBackground;
   }

   /**
    * ギャップ部の背景色を取得する。
    * @return ギャップ部の背景色。
    */
   public Color getGutterBackground() {
       return mGutterBackground;
   }

   /**
    * ギャップ部の枠線色を指定する。
    * @param gutterLineColor ギャップ部の枠線色。
    */
   public void setGutterLineColor(Color gutterLineColor) {
       this.mGutterLineColor = gutterLineColor;
   }

   /**
    * ギャップ部の枠線色を取得する。
    * @return ギャップ部の枠線色。
    */
   public Color getGutterLineColor() {
       return mGutterLineColor;
   }

   /**
    * ギャップ位置を設定する
    * @param position
    */
   public void setGutterPosition(int position) {
       // Read through getGutterDrawPosition; the default 0 draws on the left.
       this.mGutterPosition = position;
   }

   /**
    * ギャップ位置を取得する
    * @return position
    */
   public int getGutterPosition() {
       return mGutterPosition;
   }

   /**
    * ギャップの描画位置を取得する
    * @return 描画位置（1: 上部、3: 左部）
    */
   private int getGutterDrawPosition() {
       // Collapses the stored position to two draw cases: 1 and 2 map to 1 (top), and every other
       // value maps to 3 (left).
       if (getGutterPosition() == 1
               || getGutterPosition() == 2) {
           return 1;
       } else {
           return 3;
       }
   }
}
