/*
 * Draws a 16-pixel ruler strip, horizontal or vertical, marked in millimetres or inches, for a
 * view whose mapping from document points to component pixels comes from an LB_AffinTransform. The
 * inherited scale and the unit choose a row from TICK_MM or TICK_INCH. That row sets the tick
 * spacing in points (mDIncrement) and how often long and labelled ticks appear. paintComponent
 * walks outward from zero in both directions, maps each tick through the transform and stops once
 * a tick leaves the clip. Nothing is painted until setDrawMatrix has supplied a transform.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

import javax.swing.JLabel;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;

public class LayoutDrawRuler extends LayoutDrawHeader {
    // サポート最大スケール
    static final int MAX_SCALE = 200000;

    // インチ定義
    public static final int INCH = 72; // 1インチあたりのポイント数

    public final static int HORIZONTAL = 0;
    public final static int VERTICAL = 1;

    /**
     * Holds HORIZONTAL or VERTICAL; paintComponent draws any value other than HORIZONTAL as a
     * vertical ruler.
     */
    public int mOrientation;
    public boolean mIsMetric;// if true: Metric, else: English

    /**
     * Distance between adjacent ticks, in points, taken from the chosen tick row. It is recomputed
     * whenever the scale or the unit changes and is the step of both paint loops.
     */
    private double mDIncrement = 0;
    /**
     * Maps ruler positions in points to component pixels. paintComponent returns at once while
     * this is null.
     */
    private LB_AffinTransform mDrawAF = null;

    // 目盛り間隔定義
    static final double TICK_MM[][] = { // { Threshold Scale, Major Ticks per inch, Minor # ticks, Sub Sub Div  }
        { 0.01,  200,  10,  5},		//==  2.00
        { 0.015, 100,  10,  5},		//==  3.00
        { 0.025,  50,  10,  5},		//==  5.00
        { 0.05,   25,  10,  5},		//== 10.00
        { 0.1,    20,  10,  5},		//== 20.00
        { 0.25,   10,  10,  5},		//== 50.00
        { 0.5,    5,   10,  2},		//==100.00
        { 1.0,    2,    5,  5},		//==200.00
        { 1.5,    1,   10,  5},		//==300.00
        { 3,      0.5, 10,  2},		//==600.00
        { 8,      0.2,  5,  1},		//==1600.00
    };

    /**
     * Uses the same columns as TICK_MM, but column 1 is ticks per inch, so the step is INCH /
     * column 1. For example, the row {1.0, 16, 16, 2} gives 4.5 points per tick, a label every 16
     * ticks (1 inch) and a long tick every 2 ticks.
     */
    static final double TICK_INCH[][] = { // { Threshold Scale, Major Ticks per inch, Minor # ticks, Sub Sub Div  }
        { 0.1,    2,   2,  2}, // ==.5
        { 0.5,    4,   4,  2}, // ==.25
        { 0.75,   8,   8,  2}, // ==.125
        { 1.0,   16,  16,  2}, // ==.0625
        { 2.0,   32,  32,  2}, // ==.03125
        { 4.0,   64,  64,  2}  // ==.015625
    };

    /**
     * Tick heights in pixels; labelled ticks use the full 16-pixel strip height instead.
     */
    final static int SHORT_TICK = 3;
    final static int LONG_TICK = 5;

    // ルーラーの背景色
    final static Color BACKGROUND = new Color(233, 233, 233);

    /** コンストラクタ
     * @param orientation 方向（水平：HORIZONTAL、垂直：VERTICAL）
     * @param isMetric 基準設定（メートル基準設定：TRUE、インチ基準設定:FALSE）
     */
    public LayoutDrawRuler(int orientation, boolean isMetric) {
        mOrientation = orientation;
        mIsMetric = isMetric;
        // Picks the first tick spacing from whatever scale the base class holds at construction.
        setIncrementAndUnits();
        // Tick labels use a 10-point plain font in the face that a default JLabel uses.
        setFont(new Font(new JLabel().getFont().getFontName(), Font.PLAIN, 10));
    }

    /**
     * 描画領域範囲を変更
     * @param drawAF
     */
    public void setDrawMatrix(LB_AffinTransform drawAF) {
        mDrawAF = drawAF;
    }

    public void setIsMetric(boolean isMetric) {
        this.mIsMetric = isMetric;
        // A change of unit switches tables, so the spacing must be recomputed before the repaint.
        setIncrementAndUnits();
        repaint();
    }

    // 描画情報を設定する。具体的にはscaleから目盛り間隔を決定する
    private void setIncrementAndUnits() {

        double[] tickData = getTickData();

        // Metric spacing is 72 / 25.4 ≈ 2.8346 points per mm times column 1 (mm per tick). The row
        // {0.25, 10, 10, 5} gives about 28.35 points per tick, i.e. 10 mm.
        if (mIsMetric) {
            // 1mmあたりのポイント数
            mDIncrement = 2.834645669291339 * tickData[1];
        } else {
            mDIncrement = INCH / tickData[1];
        }
    }

    /**
     * 基準設定取得
     * @return 基準設定（true:メートル基準設定、false:インチ基準設定）
     */
    public boolean isMetric() {
        return mIsMetric;
    }

    public void setMouseLocate(int x, int y) {
        super.setMouseLocate(x, y);
        repaint();
    }

    /** スケール設定
     * @param scale スケール
     */
    public void setScale(double scale) {
        // The base scale is stored first so that getTickData reads the new value when the spacing
        // is recomputed.
        super.setScale(scale);
        setIncrementAndUnits();
        repaint();
    }

    public double[] getTickData() {

        double[] ret = null;
        double[][] tickTbl = null;

        if (mIsMetric) {
            tickTbl = TICK_MM;
        } else {
            tickTbl = TICK_INCH;
        }
        // Starting from row 0 means a scale below every threshold still uses the first row.
        ret = tickTbl[0];

        // Keeps the last row whose threshold is not above mScale, which relies on the table being
        // sorted by ascending threshold. For metric with mScale 0.3, rows up to 0.25 qualify and
        // 0.5 ends the loop, giving {0.25, 10, 10, 5}.
        for (int i=0;i<tickTbl.length;i++) {
            if (tickTbl[i][0] > mScale)
                break;
            else
                ret = tickTbl[i];
        }

        return ret;
    }

    /** 描画メソッド
     * @param g グラフィックス
     */
    protected void paintComponent(Graphics g) {

        Graphics2D g2d = (Graphics2D) g ;

        Point2D.Double[] drawPoint = new Point2D.Double[2];
        Point2D.Double[] orgPoint  = new Point2D.Double[2];

        if (mDrawAF == null) return;

        // 共通領域初期化
        for(int i=0 ; i < 2; i++){
            drawPoint[i] = new Point2D.Double();
            orgPoint[i]  = new Point2D.Double();
        }

        // 描画領域取得
        Rectangle visibleRect = g.getClipBounds();

        // 背景を描画
        g.setColor(BACKGROUND);
        if (mOrientation == HORIZONTAL) {
            // The background fills the scroll pane width or height, read from the base class, in a
            // 16-pixel strip.
            g.fillRect(0, 0, mScrollPaneWidth, 16);
        } else {
            g.fillRect(0, 0, 16, mScrollPaneHeight);
        }

        // 目盛り情報取得
        double[] tick = getTickData();
        // A label shows the tick's value: tick[1] mm per tick, or 1 / tick[1] inch per tick.
        double labelStep = mIsMetric ? tick[1] : 1 / tick[1];

        // 文字列表現のついた目盛り(pt単位)
        String labelStr = null;
        int length = 0;

        g.setColor(Color.black);
        int incrCnt =0;
        // 原点（０）基準の描画
        // 目盛り描画
        for (double pos = 0;Math.abs(pos)< MAX_SCALE; pos += mDIncrement) {
            length = 0;
            // Every tick[2]-th tick is full height and labelled, every other tick[3]-th tick is
            // long, and the rest are short. With metric row {0.25, 10, 10, 5}, ticks are 10 mm
            // apart, labels read 0, 100, 200, and long ticks fall at 50, 150.
            if ((incrCnt % tick[2]) ==0) {
                length = 16;
                labelStr=Integer.toString((int)(incrCnt * labelStep));
            } else if((incrCnt %tick[3]) == 0) {
                length = LONG_TICK;
                labelStr=null;
            } else {
                length = SHORT_TICK;
                labelStr=null;
            }
            if(length!=0) {
                if (mOrientation == HORIZONTAL) {
                    drawPoint[0].setLocation(pos, 16-1);
                    drawPoint[1].setLocation(pos, 16- length - 1);
                    mDrawAF.convert(drawPoint, orgPoint);
                    // Positive ticks run rightward, so the walk ends once a tick passes the clip's
                    // right edge.
                    if ((visibleRect.x + visibleRect.width) < orgPoint[0].x) {
                        break;
                    }
                    g.drawLine((int)orgPoint[0].x, 16-1, (int)orgPoint[1].x, 16 - length - 1);
                    if(labelStr != null)
                    g.drawString(labelStr, (int)orgPoint[0].x+3, 9);
                } else {
                    drawPoint[0].setLocation(16-1, pos);
                    drawPoint[1].setLocation(16 - length - 1, pos);
                    mDrawAF.convert(drawPoint, orgPoint);
                    // The vertical walk ends once a tick lies above the clip's top, so this test
                    // expects positive positions to map upward on screen.
                    if (visibleRect.y >  orgPoint[0].y) {
                        break;
                    }
                    g.drawLine(16-1, (int)orgPoint[0].y, 16 - length - 1, (int)orgPoint[1].y);
                    if(labelStr != null) {
                        // Rotating by -90 degrees makes the text run upward. Drawing at (-y + 2,
                        // 9) then lands at x = 9, just above the tick at y. The rotation is undone
                        // before the next tick.
                        g2d.rotate(Math.toRadians(-90));
                        g.drawString(labelStr, - (int)orgPoint[0].y + 2, 9);
                        g2d.rotate(Math.toRadians(90));
                    }
                }
            }
            incrCnt++;
        }
        // 負の値の目盛り描画

        double pos = 0;
        incrCnt = 0;

        while (true){
            if (Math.abs(pos) >= MAX_SCALE) {
                break;
            }
            pos -= mDIncrement;
            length = 0;
            // The count rises before testing, so this loop starts at -mDIncrement and does not
            // redraw the zero tick. Labels show the negated value.
            incrCnt++;
            if ((incrCnt % tick[2]) ==0) {
                length = 16;
                labelStr=Integer.toString(((int)(incrCnt * labelStep))*-1);
            } else if((incrCnt % tick[3]) == 0) {
                length = LONG_TICK;
                labelStr=null;
            } else {
                length = SHORT_TICK;
                labelStr=null;
            }

            if(length==0) continue;

            if (mOrientation == HORIZONTAL) {
                drawPoint[0].setLocation(pos, 16-1);
                drawPoint[1].setLocation(pos, 16- length - 1);
                mDrawAF.convert(drawPoint, orgPoint);
                // Negative ticks run leftward and stop once past the clip's left edge. On the
                // vertical ruler they run downward and stop below the clip's bottom.
                if (visibleRect.x >  orgPoint[0].x) {
                    break;
                }
                g.drawLine((int)orgPoint[0].x, 16-1, (int)orgPoint[1].x, 16 - length - 1);
                if(labelStr != null)
                g.drawString(labelStr, (int)orgPoint[0].x+3, 9);
            } else {
                drawPoint[0].setLocation(16-1, pos);
                drawPoint[1].setLocation(16 - length - 1, pos);
                mDrawAF.convert(drawPoint, orgPoint);
                if ((visibleRect.y + visibleRect.height) < orgPoint[0].y) {
                    break;
                }
                g.drawLine(16-1, (int)orgPoint[0].y, 16 - length - 1, (int)orgPoint[1].y);
                if(labelStr != null) {
                    g2d.rotate(Math.toRadians(-90));
                    g.drawString(labelStr, - (int)orgPoint[0].y + 2, 9);
                    g2d.rotate(Math.toRadians(90));
                }
            }
        }

   }

}
