package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.MathUtil;

/**
 * 描画ユーティリティクラス
 *
 *
 */
public class GraphicUtil {

	/** 向き 水平 */
	public static final int HORIZONTAL = 0;	// 水平

	/** 向き 垂直 */
	public static final int VERTICAL = 1;	// 垂直

	/** 向き 均等割り付け */
	public static final int FLAT_DISTRIBUTE = 0;	// 均等割り付け

	/** 向き 先頭詰め */
	public static final int FIRST_DISTRIBUTE = 1;	// 先頭詰め

	/** 向き 後詰め */
	public static final int END_DISTRIBUTE = 2;		// 後詰め
    
    /** 向き 水平反転 */
    public static final int HORIZONTAL_REVERSE = 1; // 水平反転

    /** 向き 垂直反転 */
    public static final int VERTICAL_REVERSE = 2; // 垂直反転

	/** 向き 反転無し */
    public static final int NOT_REVERSE = 0; // 反転無し

	/** テキスト向き 左寄せ */
	public static final int LEFT = 0;	// 左寄せ

	/** テキスト向き 中央 */
	public static final int CENTER = 1;	// 中央

	/** テキスト向き 右寄せ */
	public static final int RIGHT = 2;	// 右寄せ

	/** テキスト向き 上寄せ */
	public static final int TOP = 3;	// 上寄せ

	/** テキスト向き 下寄せ */
	public static final int BOTTOM = 4;	// 下寄せ

	/** グラデーションタイプ 直線 */
	public static final int GRADIENT_TYPE_LINEAR = 1;

	/** グラデーションタイプ 中央へい降下カーブ */
	public static final int GRADIENT_TYPE_DENT = 2;

	/** グラデーションタイプ 中央凸カーブ */
	public static final int GRADIENT_TYPE_CONVEX = 3;

	/** グラデーションタイプ 円形 */
	public static final int GRADIENT_TYPE_CIRCLE = 4;

	/** エラーログのパス */
	public static final String ERROR_LOG_PATH = null;

	/** シェーディング範囲デフォルト */
	protected static final int DEFAULT_SHADE_RANGE = 2;
	
	/** 明るい灰色1 */
	final static Color GRAY1 = new Color(242, 242, 242);

	/** 明るい灰色2 */
	final static Color GRAY2 = new Color(237, 237, 237);

	/** 明るい灰色3 */
	final static Color GRAY3 = new Color(227, 227, 227);
	
    
	/**
	 * グラデーーションを表示する
	 * 
	 * @param g
	 *            Graphics
	 * @param allRect
	 *            Rectangle
	 * @param drawRect
	 *            Rectangle
	 * @param color
	 *            Color[]
	 * @param direction
	 *            int
	 * @return boolean
	 */
	public static boolean drawGradient(Graphics g, Rectangle allRect, Rectangle drawRect, Color[] color, int direction) {
		// The color index comes from the position within allRect, so drawing one allRect in
		// several drawRect pieces keeps the gradient continuous. drawRect must lie fully inside
		// allRect.
		if (allRect.x > drawRect.x || allRect.y > drawRect.y || allRect.x + allRect.width < drawRect.x + drawRect.width
				|| allRect.y + allRect.height < drawRect.y + drawRect.height) {
			System.err.println("Draw Size is out of Canvas.");
			return false;
		}

		int size;
		if (direction == VERTICAL) {
			size = allRect.height;
		} else {
			size = allRect.width;
		}
		int cnt = 0;
		double tmp;
		int idx = 0;
		for (int i = 0; i < size; i++) {
			// With fewer colors than pixels, each color covers size/length pixels: 10 colors over
			// 100 rows change every 10 rows. Otherwise pixel 0 takes the first color and pixel
			// size-1 the last.
			if (color.length < size) {
				tmp = i * ((double) color.length / (double) (size));
				idx = (int) tmp;

			} else {
				tmp = i * ((double) (color.length - 1) / (double) (size - 1));
				idx = (int) tmp;
			}
			g.setColor(color[idx]);
			if (direction == VERTICAL) {
				cnt = allRect.y + i;
				// Only rows inside drawRect are painted, but the loop walks all of allRect so the
				// index stays tied to allRect.
				if (cnt >= drawRect.y && cnt <= (drawRect.y + drawRect.height - 1)) {
					g.drawLine(drawRect.x, cnt, drawRect.x + drawRect.width - 1, cnt);
				}
			} else {
				cnt = allRect.x + i;
				if (cnt >= drawRect.x && cnt <= (drawRect.x + drawRect.width - 1)) {
					g.drawLine(cnt, drawRect.y, cnt, drawRect.y + drawRect.height - 1);
				}
			}
		}
		return true;
	}

	 /**
	 * グラデーションを描画する。
	 *
	 * @param g
	 *            Graphics
	 * @param rect
	 *            Rectangle
	 * @param color
	 *            Color[]
	 * @param direction
	 *            int
	 * @param offset
	 *            int
	 */
	public static void drawGradient(Graphics g, Rectangle rect, Color[] color, int direction, int offset) {
		if (g == null || rect == null || color == null) {
			System.err.println("The argument is null.");
			return;
		}
		int size;
		// Any direction other than VERTICAL is treated as horizontal.
		if (direction == VERTICAL) {
			size = rect.height;
		} else {
			size = rect.width;
		}

		int idx = 0;
		// offset matters only when there are at least as many colors as pixels. FIRST_DISTRIBUTE
		// takes the first size colors and END_DISTRIBUTE the last: with 10 colors and size 4,
		// indexes 6 to 9.
		for (int i = 0; i < size; i++) {
			// scale
			if (size > color.length) {
				idx = (int) ((double) i * ((double) color.length / (double) (size)));
			} else if (offset == FLAT_DISTRIBUTE) {
				// 均等割り付け
				idx = (int) ((double) i * ((double) (color.length - 1) / (double) (size - 1)));
			} else if (offset == FIRST_DISTRIBUTE) {
				// 先頭詰め
				idx = i;
			} else {
				// 後詰め
				idx = i + (color.length - size);
			}

			g.setColor(color[idx]);
			if (direction == VERTICAL) {
				// *** vertical line
				GraphicUtil.drawHorizontalLine(g, rect.x, rect.y + i, rect.width);
			} else {
				// *** horizontal line
				GraphicUtil.drawVerticalLine(g, rect.x + i, rect.y, rect.height);
			}
		}
	}

	 /**
	 * グラデーションを描画する。
	 *
	 * @param g
	 *            Graphics
	 * @param rect
	 *            Rectangle
	 * @param color
	 *            Color[]
	 * @param direction
	 *            int
	 */
	public static void drawGradient(Graphics g, Rectangle rect, Color[] color, int direction) {
		drawGradient(g, rect, color, direction, FLAT_DISTRIBUTE);
	}

	 /**
	 * グラデーションを描画する。
	 *
	 * @param g
	 *            Graphics
	 * @param rect
	 *            Rectangle
	 * @param color
	 *            Color[]
	 */
	public static void drawGradient(Graphics g, Rectangle rect, Color[] color) {
		// The default is VERTICAL (colors change row by row) with FLAT_DISTRIBUTE.
		drawGradient(g, rect, color, VERTICAL);
	}



	 /**
	 * 水平のラインを引く
	 *
	 * @param g
	 *            Graphics
	 * @param x
	 *            int
	 * @param y
	 *            int
	 * @param size
	 *            int サイズ
	 */
	public static void drawHorizontalLine(Graphics g, int x, int y, int size) {
		// サイズが0なら何もしない
		if (size == 0) {
			return;
		}
		// Graphics.drawLine includes both end points, so x+size-1 paints exactly size pixels. Size
		// 0 would still paint x-1 and x.
		g.drawLine(x, y, x + size - 1, y);
	}

	 /**
	 * 垂直のラインを引く
	 *
	 * @param g
	 *            Graphics
	 * @param x
	 *            int
	 * @param y
	 *            int
	 * @param size
	 *            int サイズ
	 */
	public static void drawVerticalLine(Graphics g, int x, int y, int size) {
		//サイズが0なら何もしない
		if (size == 0) {
			return;
		}

		g.drawLine(x, y, x, y + size - 1);
	}
	
	/**
	 * 水平の点線を引く。2ピクセル間隔で点を描画する
	 *
	 * @param g
	 *            Graphics
	 * @param x
	 *            int
	 * @param y
	 *            int
	 * @param size
	 *            int
	 */
	public static void drawHorizontalDotLine(Graphics g, int x, int y, int size) {

		// Points go on every second pixel from x, so size 5 paints x, x+2 and x+4. A zero-length
		// drawLine paints one pixel.
		for (int i = 0; i < size; i += 2) {
			g.drawLine(x + i, y, x + i, y);
		}
	}
	
	/**
	 * 水平の点線を引く。countDraw、countSpaceの長さの線を交互に描画する
	 *
	 * @param g
	 * @param x
	 * @param y
	 * @param size
	 * @param countDraw
	 * @param countSpace
	 * @param interval
	 *            各線の描画後に加える間隔
	 */
	public static void drawHorizontalDotLine(Graphics g, int x, int y, int size, int countDraw, int countSpace,
			int interval) {
		// Segments of countDraw and countSpace alternate, both painted in the current color, each
		// followed by an interval-pixel gap. From x 0 with 3, 1, 2 the pixels are 0-2, 5, 8-10 and
		// so on. The segment reaching x+size is cut to end at x+size-1 and is the last. At least
		// one of the three counts must be positive, or pos never advances and the loop never ends.
		int[] cnt = new int[2];
		cnt[0] = countDraw;
		cnt[1] = countSpace;
		boolean isEnd = false;
		int pos = x;
		int offset = 0;
		while (true) {
			for (int i = 0; i < cnt.length; i++) {
				pos = pos + offset;
				offset = cnt[i];
				if (pos + offset > x + size) {
					offset = Math.max(0, x + size - pos);
					isEnd = true;
				}
				drawHorizontalLine(g, pos, y, offset);
				pos += interval;
				if (isEnd) {
					return;
				}
			}
		}
	}
	
	/**
	 * 垂直方向の点線を引く。countDraw、countSpaceの長さの線を交互に描画する
	 *
	 * @param g
	 *            Graphics
	 * @param x
	 *            int
	 * @param y
	 *            int
	 * @param size
	 *            int
	 * @param countDraw
	 *            int
	 * @param countSpace
	 *            int
	 * @param interval
	 *            int 各線の描画後に加える間隔
	 */
	public static void drawVerticalDotLine(Graphics g, int x, int y, int size, int countDraw, int countSpace,
			int interval) {
		// This follows the same pattern along y; offset carries the previous length plus interval
		// into the next start.
		int[] cnt = new int[2];
		cnt[0] = countDraw;
		cnt[1] = countSpace;
		boolean isEnd = false;
		int pos = y;
		int offset = 0;

		while (true) {
			for (int i = 0; i < cnt.length; i++) {
				pos = pos + offset;
				int length = cnt[i];
				if (pos + length > y + size) {
					length = Math.max(0, y + size - pos);
					isEnd = true;
				}
				drawVerticalLine(g, x, pos, length);

				offset = length + interval;
				if (isEnd) {
					return;
				}
			}
		}
	}

	/**
	 * 垂直の点線を引く。2ピクセル間隔で点を描画する
	 *
	 * @param g
	 *            Graphics
	 * @param x
	 *            int
	 * @param y
	 *            int
	 * @param size
	 *            int
	 */
	public static void drawVerticalDotLine(Graphics g, int x, int y, int size) {

		for (int i = 0; i < size; i += 2) {
			g.drawLine(x, y + i, x, y + i);
		}
	}
	
	 /**
	 * 点線でRectを描画する
	 *
	 * @param g
	 *            Graphics
	 * @param x
	 *            int
	 * @param y
	 *            int
	 * @param w
	 *            int
	 * @param h
	 *            int
	 */
	public static void drawDotRect(Graphics g, int x, int y, int w, int h) {
		// The far edges sit at +w-1 and +h-1, so the outline spans exactly w by h pixels.
		drawHorizontalDotLine(g, x, y, w);
		drawHorizontalDotLine(g, x, y + h - 1, w);
		drawVerticalDotLine(g, x, y, h);
		drawVerticalDotLine(g, x + w - 1, y, h);

	}
	
	//-- マーカー用関数 ----------------------
    
    /**
     * 位置が座標(x1, y1), (x2, y2)のベクトルで,
     * 幅width, 長さを(x1, y1)-(x2, y2)間の距離+lenとするマーカーを描く
     * マーカーの中心線上に座標(x1, y1), (x2, y2)が来て
     * len > 0の場合は(x2, y2)から前方へ伸ばし
     * len < 0の場合は(x2, y2)側を短くする
     *
     * @param g 描画を行うGraphicsクラス
     * @param x1 開始点のX座標
     * @param y1 開始点のY座標
     * @param x2 終了点のX座標
     * @param y2 終了点のY座標
     * @param width マーカーの幅
     * @param len マーカーの長さの増減
     */
    public static void drawLine(Graphics g, int x1, int y1, int x2, int y2, double width, double len) {
        double x11 = x1;
        double x12 = x2;
        double y11 = y1;
        double y12 = y2;

        // Coincident end points make dist 0, and sin and cos become 0/0.
        double dist = Math.sqrt((x12 - x11)*(x12 - x11)+(y12 - y11)*(y12 - y11));
        double sin = (y12 - y11)/dist;
        double cos = (x12 - x11)/dist;
        dist += len;
        // A negative len longer than the segment collapses the marker to zero length instead of
        // flipping it behind (x1, y1).
        if (dist < 0) dist = 0;

        // 四角の各点を計算（0, w/2, 0, -w/2のので座標点配列を原点中心で設定し後に回転移動する）
        double[] px = new double[4];
        double[] py = new double[4];
        px[0] = 0; py[0] = width/2;
        px[1] = dist; py[1] = width/2;
        px[2] = dist; py[2] = -width/2;
        px[3] = 0; py[3] = -width/2;

        // 座標回転
        for (int i = 0; i < px.length; i++) {
            // The axis-aligned rectangle is rotated onto the segment direction, then shifted to
            // (x1, y1). For (0,0)-(3,4) with width 2, sin is 0.8 and cos 0.6, and corner (5, 1)
            // maps to (2.2, 4.6).
            double rpx = cos*px[i] - sin*py[i];
            double rpy = sin*px[i] + cos*py[i];
            px[i] = rpx;
            py[i] = rpy;
        }

        Polygon poly = new Polygon();
        for (int i = 0; i < px.length; i++) {
            poly.addPoint (
            		(int) MathUtil.roundOff(px[i]) + x1, (int) MathUtil.roundOff(py[i]) + y1);
        }

        g.fillPolygon(poly);
    }
	
    /**
     * ポイントを描画する。
     * @param g 描画を行うGraphicsクラス
     * @param x 座標
     * @param y 座標
     */
    public static void drawPoint(Graphics g, int x, int y) {
        g.drawLine(x, y, x, y);
    }

	/**
     * 配列の二次元座標とPixの大きさを元に色を塗る。
     * @param g 描画を行うGraphicsクラス
     * @param offsetX オフセットX座標。drawPix０,０位置のX座標
     * @param offsetY オフセットY座標。drawPix０,０位置のY座標
     * @param drawPix Pixを表す二次元配列
     * @param colorSet 配列の値に対する色の配列
     * @param flgs 反転のフラグ
     */
    public static void drawPixs(Graphics g, int offsetX, int offsetY, int[][] drawPix, Color[] colorSet, int flgs) {
        for (int y = 0; y < drawPix.length; y++) {
            for (int x = 0; x < drawPix[y].length; x++) {
                // Values outside colorSet, such as -1, leave that pixel unpainted.
                if (drawPix[y][x] < 0 || drawPix[y][x] >= colorSet.length) continue;
                g.setColor(colorSet[drawPix[y][x]]);

                int posX = offsetX+x;
                int posY = offsetY+y;

                // 水平反転
                if ((flgs&HORIZONTAL_REVERSE) > 0) {
                    // Mirroring uses the row's own length, so with row length 5, x 0 lands at
                    // offsetX+4. flgs is a bit set, and 3 flips both ways.
                    posX = offsetX + drawPix[y].length - x -1;
                }

                // 垂直反転
                if ((flgs&VERTICAL_REVERSE) > 0) {
                    posY = offsetY + drawPix.length - y -1;
                }

                GraphicUtil.drawPoint(g, posX, posY);
            }
        }
    }

	 /**
	 * 色のグラデーションを生成します。<br>
	 *
	 * @param cs
	 *            Color
	 * @param mid
	 *            Color
	 * @param ce
	 *            Color
	 * @param midPos
	 *            double 中間点から開始までの長さ
	 * @param num
	 *            int 色数
	 * @param type
	 *            int グラデーションタイプ
	 * @return Color[] 色の配列
	 */
	public static Color[] createGradientColor(Color cs, Color mid, Color ce, double midPos, int num, int type) {
		if (cs == null || mid == null || ce == null) {
			System.err.println("The argument is null.");
			return null;
		}

		int start = (int) (num * midPos);
		int end = num - start;

		// The top part holds start+1 colors from cs to mid, and the bottom part end colors from ce
		// to mid. The bottom is copied reversed without its last element, mid. For num 10 and
		// midPos 0.5, indexes 0..5 are cs..mid and 6..9 are bottom[3]..bottom[0], so mid sits at 5
		// and ce at 9. Both calls need start ≥ 1 and end ≥ 2, or they return null and the copy
		// loops throw.
		Color[] topColor = createGradientColor(cs, mid, start + 1, type);
		Color[] bottomColor = createGradientColor(ce, mid, end, type);

		Color[] colorSet = new Color[num];

		for (int i = 0; i < topColor.length; i++) {
			colorSet[i] = topColor[i];
		}

		for (int i = 0; i < bottomColor.length - 1; i++) {
			colorSet[topColor.length + i] = bottomColor[bottomColor.length - i - 2];
		}

		return colorSet;
	}

	 /**
	 * 色のグラデーションを生成します。<br>
	 *
	 * @param cs
	 *            Color
	 * @param mid
	 *            Color
	 * @param ce
	 *            Color
	 * @param num
	 *            int 色数
	 * @param type
	 *            int グラデーションタイプ
	 * @return Color[] 色の配列
	 */
	public static Color[] createGradientColor(Color cs, Color mid, Color ce, int num, int type) {

		return createGradientColor(cs, mid, ce, 0.5d, num, type);
	}

	 /**
	 * 色のグラデーションを生成します。<br>
	 *
	 * @param cs
	 *            Color
	 * @param ce
	 *            Color
	 * @param num
	 *            int 色数
	 * @param type
	 *            int グラデーションタイプ
	 * @return Color[] 色の配列
	 */
	public static Color[] createGradientColor(Color cs, Color ce, int num, int type) {
		if (cs == null || ce == null) {
			System.err.println("The argument is null.");
			return null;
		}

		// Fewer than two colors returns null, which also keeps num-1 from being a zero divisor
		// below.
		if (num <= 1) {
			return null;
		}
		Color[] colorSet = new Color[num];

		// RGB差分
		double dr = ce.getRed() - cs.getRed();
		double dg = ce.getGreen() - cs.getGreen();
		double db = ce.getBlue() - cs.getBlue();

		// A type other than the four GRADIENT_TYPE values leaves r, g and b at 0, so every entry
		// is black.
		int r = 0;
		int g = 0;
		int b = 0;

		for (int i = 0; i < num; i++) {

			if (type == GRADIENT_TYPE_LINEAR) {
				// Entry 0 is cs and entry num-1 is ce. With cs red 0, ce red 255 and num 4, red
				// runs 0, 85, 170, 255.
				r = cs.getRed() + (int) (dr / (double) (num - 1) * (double) i);
				g = cs.getGreen() + (int) (dg / (double) (num - 1) * (double) i);
				b = cs.getBlue() + (int) (db / (double) (num - 1) * (double) i);
			} else if (type == GRADIENT_TYPE_DENT) {
				// DENT scales the difference by t², so change starts slowly. The same example
				// gives 0, 28, 113, 255.
				double tmp = (double) i / (double) (num - 1);
				r = (int) ((dr * tmp) * tmp) + cs.getRed();
				g = (int) ((dg * tmp) * tmp) + cs.getGreen();
				b = (int) ((db * tmp) * tmp) + cs.getBlue();
			} else if (type == GRADIENT_TYPE_CONVEX) {
				// The CONVEX parabola is centred on the last index, so entry 0 is cs and entry
				// num-1 is ce. With cs red 0, ce red 255 and num 4, red runs 0, 142, 227, 255.
				double tmp = (double) (i - (num - 1)) / (double) (num - 1);
				r = (int) ((-dr * tmp) * tmp) + ce.getRed();
				g = (int) ((-dg * tmp) * tmp) + ce.getGreen();
				b = (int) ((-db * tmp) * tmp) + ce.getBlue();
			} else if (type == GRADIENT_TYPE_CIRCLE) {
				double dx = (dr * i) / (num - 1);
				double dy = (dg * i) / (num - 1);
				double dz = (db * i) / (num - 1);

				// This is acos(1 - t) with t = i/(num-1), so sin(theta) = sqrt(1 - (1 - t)²), a
				// quarter-circle ease-out. For t 0.5 and a channel difference of 255 it adds 220.
				// A zero difference gives 0/0 (NaN), and (int) of NaN is 0, so that channel stays
				// at cs.
				double theta = Math.acos((dr - dx) / dr);
				double phi = Math.acos((dg - dy) / dg);
				double delta = Math.acos((db - dz) / db);

				r = cs.getRed() + (int) (dr * Math.sin(theta));

				g = cs.getGreen() + (int) (dg * Math.sin(phi));

				b = cs.getBlue() + (int) (db * Math.sin(delta));
			}

			// 下限処理
			if (r < 0)
				r = 0;
			if (g < 0)
				g = 0;
			if (b < 0)
				b = 0;

			// 丸め処理
			if (r > 255)
				r = 255;
			if (g > 255)
				g = 255;
			if (b > 255)
				b = 255;

			colorSet[i] = new Color(r, g, b);
		}

		return colorSet;
	}

	 /**
	 * シェードの色を生成します。<br>
	 * 指定された色に対するシェードの色を生成する。
	 *
	 * @param color
	 *            Color
	 * @param rate
	 *            double 比率
	 * @return Color シェードの色
	 */
	public static Color createShadowColor(Color color, double rate) {

		// rate is a percentage. (200, 100, 50) at 55 gives (110, 55, 27), each channel truncated.
		if (rate < 0 || rate > 100) {
			System.err.println("The Rate is out of range.");
			return null;
		}

		double r = color.getRed();
		double g = color.getGreen();
		double b = color.getBlue();

		return new Color((int) (r * rate / 100), (int) (g * rate / 100), (int) (b * rate / 100));
	}

	 /**
	 * シェードの色の配列を生成します。<br>
	 *
	 * @param color
	 *            Color
	 * @param inNum
	 *            int
	 * @return Color[]
	 */
	public static Color[] createShadowColors(Color[] color, int inNum) {
		if (color == null) {
			System.err.println("The argument is null.");
			return null;
		}

		if (color.length < inNum) {
			System.err.println("The argument is wrong. inNum=" + inNum);
			return null;
		}

		Color[] shadeColors = new Color[inNum];
		// Rates rise evenly from 55 to 95 percent, so inNum 5 gives 55, 65, 75, 85, 95. Only the
		// first inNum colors are used.
		double rateLevel = 40 / (double) (inNum - 1);

		for (int i = 0; i < inNum; i++) {
			shadeColors[i] = createShadowColor(color[i], 55 + rateLevel * i);
		}

		return shadeColors;
	}
	
	/**
	 * 文字を描画する。本メソッドでは行われる文字列の改行は考慮しない。
	 *
	 * @param g
	 *            Graphics
	 * @param str
	 *            String
	 * @param x
	 *            int 文字列描画時のX座標
	 * @param y
	 *            int 文字列描画時のY座標
	 * @param fontMet
	 *            FontMetrics
	 * @param color
	 *            Color
	 */
	public static void drawString(Graphics g, String str, int x, int y, FontMetrics fontMet, Color color) {
		if (str == null) {
			return;
		}
		g.setColor(color);
		g.setFont(fontMet.getFont());
		// y is the top of the text, while Graphics.drawString takes the baseline, hence the added
		// ascent.
		g.drawString(str, x, y + fontMet.getAscent());

	}

	/**
	 * 文字を描画する。 本メソッドでは行われる文字列の改行を考慮する。<br>
	 * ⇒オーバー時には最後の文字は必ず「...」にする。<br>
	 *
	 * @param g
	 *            Graphics
	 * @param text
	 *            String
	 * @param clipRect
	 *            Rectangle
	 * @param fontMet
	 *            FontMetrics
	 * @param color
	 *            Color
	 * @param breakSize
	 *            int 行間
	 */
	public static void drawString(Graphics g, String text, Rectangle clipRect,
			FontMetrics fontMet, Color color, int breakSize) {
		//クリッピングサイズと表示文字列がNULLの場合は何もしない
		if (text == null) {
			return;
		}
		if (clipRect == null || color == null || fontMet == null) {
			System.err.println("The param is null.");
			return;
		}
		g.setColor(color);
		g.setFont(fontMet.getFont());
		int lineWidth = 0;
		// Line height leaves out leading; breakSize is the extra gap between lines.
		int height = fontMet.getHeight() - fontMet.getLeading();
		int line = 0;
		String tmp;
		int offset;
		int posY = clipRect.y + fontMet.getAscent();
		tmp = text;
		while (true) {
			// ***文字列の幅を取得
			lineWidth = fontMet.stringWidth(tmp);
			offset = -1;
			// ***クリッピングの幅より大きい場合は文字を短くする
			if (lineWidth > clipRect.width) {
				int byteCnt = tmp.length();
				// This is a first guess assuming even character widths: 20 chars measuring 200 px
				// in a 100 px box gives 10. The loops then find the longest fitting prefix,
				// searching upward first and downward only if nothing above the guess fits.
				int halfNum = byteCnt * clipRect.width / lineWidth;
				String overStr = null;
				int size = -1;
				int i;
				for (i = halfNum + 1; i < byteCnt; i++) {
					overStr = tmp.substring(0, i);
					if (fontMet.stringWidth(overStr) > clipRect.width) {
						break;
					}
					size = i;
				}
				// しっかり切り落とすために幅を小さくする
				if (size < 0) {
					for (i = halfNum; i >= 0; i--) {
						overStr = tmp.substring(0, i);
						if (fontMet.stringWidth(overStr) <= clipRect.width) {
							size = i;
							break;
						}
					}
				}
				// If not even one character fits, size ends at 0, the whole remaining text is
				// drawn on this line, and the loop then ends.
				offset = size;
			}
			String str = tmp;
			if (offset > 0) {
				// 切り落とす
				str = tmp.substring(0, offset);
				// When the next line would not fit, this is the last line. If text remains, its
				// tail becomes "..." after as many characters as fit; if none fit with the dots,
				// the cut line is drawn as is.
				if (posY + height + breakSize + fontMet.getDescent() > clipRect.y
						+ clipRect.height) {
					// 次に行がオーバーした場合は「...」をつける
					if (tmp.length() > offset) {
						for (int i = 1; i < offset; i++) {
							String end = str.substring(0, offset - i);
							String omitted = end + "...";
							if (fontMet.stringWidth(omitted) <= clipRect.width) {
								str = omitted;
								break;
							}
						}
					}
				}
			}

			// 描画
			g.drawString(str, clipRect.x + (clipRect.width - fontMet.stringWidth(str)) / 2, posY);

			// ***次の座標を指定
			posY += height + breakSize;

			// ***もし次の座標がクリッピング外の場合はループを抜ける
			if (posY + fontMet.getDescent() > clipRect.y + clipRect.height) {
				break;
			}
			// ***まだ文字があれば続ける
			if (offset > 0 && tmp.length() > offset) {
				tmp = tmp.substring(offset);
			} else {
				break;
			}
		}
	}

	 /**
	 * 文字をボックス内に描画する。 オーバーした場合は改行は考慮せず、最後の文字は「...」にする。<br>
	 *
	 * @param g
	 *            Graphics
	 * @param str
	 *            String
	 * @param x
	 *            int
	 * @param y
	 *            int
	 * @param width
	 *            int
	 * @param fontMet
	 *            FontMetrics
	 * @param color
	 *            Color
	 * @param align
	 *            int 文字寄せ
	 */
	public static void drawString(Graphics g, String str, int x, int y, int width, FontMetrics fontMet, Color color,
			int align) {
		drawString(g, str, x, y, width, fontMet, color, align, GraphicUtil.END_DISTRIBUTE);
	}

	/**
	 * 文字をボックス内に描画する。 オーバーした場合はmodeに従い省略する。<br>
	 * mode: END_DISTRIBUTEなら末尾を「...」に、FLAT_DISTRIBUTEなら先頭を「...」にする。
	 */
	public static void drawString(Graphics g, String str, int x, int y, int width, FontMetrics fontMet, Color color,
			int align, int mode) {
		if (str == null || width <= 0) {
			return;
		}
		if (fontMet == null || color == null) {
			return;
		}
		// Only LEFT, CENTER and RIGHT (0 to 2) are accepted here.
		if (align < 0 || align > 2) {
			return;
		}
		// Mode reuses the distribute constants: END_DISTRIBUTE cuts the tail and FLAT_DISTRIBUTE
		// the head.
		if (mode != END_DISTRIBUTE && mode != FLAT_DISTRIBUTE) {
			return;
		}
		String newStr = createOmitText(str, width, fontMet, mode);

		// *** 省略結果がない場合は何もしない
		if (newStr == null) {
			return;
		}
		int posX = 0;
		int strWidth = getStrWidth(newStr, fontMet);

		switch (align) {
		case LEFT:
			posX = x;
			break;
		case CENTER:
			// Text exactly as wide as the box starts at x.
			if (getStrWidth(newStr, fontMet) >= width) {
				posX = x;
			} else {
				posX = x + (width - strWidth) / 2;
			}
			break;
		case RIGHT:
			posX = x + width - strWidth;
			break;
		}
		drawString(g, newStr, posX, y, fontMet, color);
	}

	 /**
	 * 文字列を省略モードに従い省略した文字列を作成する。
	 *
	 * @param src
	 *            String 省略前の文字列
	 * @param maxWidth
	 *            int 文字列領域の幅
	 * @param fontMet
	 *            FontMetrics
	 * @param mode
	 *            int ※モードが追加されたらマージすること
	 * @return 省略後の文字列、省略できない場合はnullを返す
	 */
	private static String createOmitText(String src, int maxWidth, FontMetrics fontMet, int mode) {
		// 省略なしの場合はそのまま返す
		if (getStrWidth(src, fontMet) <= maxWidth) {
			return src;
		}

		String dots = "...";

		String s = null;
		// RIGHT keeps a prefix and drops the right end; LEFT keeps a suffix.
		int side = (mode == GraphicUtil.END_DISTRIBUTE) ? RIGHT : LEFT;

		// 1文字ずつ削って幅に収まる長さを探す
		int omitIndex = -1;
		// This finds the longest part that fits without dots; the loop below then shortens it one
		// character at a time until part plus "..." fits. The empty string is never tried, so
		// omitIndex is -1 or at least 1.
		for (int i = src.length() - 1; i > 0; i--) {
			s = subStr(src, i, side);
			if (getStrWidth(s, fontMet) <= maxWidth) {
				omitIndex = i;
				break;
			}
		}
		if (omitIndex > 0) {
			s = subStr(src, omitIndex, side);
			while (s.length() > 0) {
				String str = s;
				if (mode == GraphicUtil.END_DISTRIBUTE) {
					str = str + dots;
				} else {
					str = dots + str;
				}
				if (getStrWidth(str, fontMet) <= maxWidth) {
					return str;
				}
				s = subStr(s, s.length() - 1, side);
			}
		}
		// 「...」を1文字ずつカットして評価
		s = dots;
		while (s.length() > 0) {
			if (getStrWidth(s, fontMet) <= maxWidth) {
				return s;
			}
			s = subStr(s, s.length() - 1, side);
		}
		return null;
	}

	 /**
	 * 文字列から指定した文字数分切り出す。
	 *
	 * @param src
	 *            文字列
	 * @param count
	 *            文字数
	 * @param side
	 *            省略する側 GraphicUtil.RIGHTなら左端から切り出す ※他の値なら右端から切り出す
	 * @return 切り出した文字列
	 */
	private static String subStr(String src, int count, int side) {
		if (side == RIGHT) {
			return leftStr(src, count);
		} else {
			return rightStr(src, count);
		}
	}

	 /**
	 * 文字列の左端からカウント指定した文字数の文字列を返す
	 *
	 * @param src
	 *            String
	 * @param count
	 *            int
	 * @return String
	 */
	private static String leftStr(String src, int count) {
		if (count < 0) {
			return null;
		}
		int length = src.length();
		if (count > src.length()) {
			count = src.length();
		}
		return src.substring(0, count);

	}

	 /**
	 * 文字列の右端からカウント指定した文字数の文字列を返す
	 *
	 * @param src
	 *            String
	 * @param count
	 *            int
	 * @return String
	 */
	private static String rightStr(String src, int count) {
		int length = src.length();
		// Counts above the length are clamped, and a negative count returns null.
		if (count > length) {
			count = length;
		}
		if (count < 0) {
			return null;
		}
		return src.substring(length - count);
	}

	 /**
	 * 文字列の幅を取得する。
	 *
	 * @param str
	 *            String
	 * @param fontMet
	 *            FontMetrics
	 * @return int
	 */
	private static int getStrWidth(String str, FontMetrics fontMet) {
		return fontMet.stringWidth(str);
	}
	
	 /**
	 * 文字を指定した配置で描画する。 設定水平サイズを超える場合は「...」で省略してボックス内に表示する。<br>
	 *
	 * @param g
	 *            Graphics
	 * @param str
	 *            String
	 * @param x
	 *            int 配置ボックスのX座標
	 * @param y
	 *            int 配置ボックスのY座標
	 * @param width
	 *            int 配置ボックスの横サイ
	 * @param height
	 *            int 配置ボックスの縦サイ
	 * @param fontMet
	 *            FontMetrics
	 * @param color
	 *            Color
	 * @param postureHorizontal
	 *            int 水平方向の文字寄せ
	 * @param postureVertical
	 *            int 垂直方向の文字寄せ
	 */
	public static void drawString(Graphics g, String str, int x, int y, int width, int height, FontMetrics fontMet,
			Color color, int postureHorizontal, int postureVertical) {
		drawString(g, str, x, y, width, height, fontMet, color, postureHorizontal, postureVertical, GraphicUtil.END_DISTRIBUTE);
	}

	public static void drawString(Graphics g, String str, int x, int y, int width, int height, FontMetrics fontMet,
			Color color, int postureHorizontal, int postureVertical, int mode) {
		if (fontMet == null) {
			return;
		}
		// TOP is 3 and BOTTOM 4, while CENTER is the same value 1 used for horizontal centring.
		if (postureVertical != TOP && postureVertical != CENTER && postureVertical != BOTTOM) {
			return;
		}
		int posY = y;
		final int strHeight = fontMet.getHeight() - fontMet.getLeading();

		// *** 表示モードに従い、文字列の表示開始座標を決める
		if (postureVertical == TOP) { // 上詰め
			posY = y;
		} else if (postureVertical == CENTER) {
			// With height 20 and text height 14, text starts at y+3; taller text starts above y.
			posY = y + (height - strHeight) / 2;
		} else { // *** BOTTOM
			posY = y + height - strHeight;
		}
		drawString(g, str, x, posY, width, fontMet, color, postureHorizontal, mode);
	}

	 /**
	 * 四角を描く
	 *
	 * @param g
	 *            Graphics
	 * @param x
	 *            int
	 * @param y
	 *            int
	 * @param width
	 *            int
	 * @param height
	 *            int
	 * @param thickness
	 *            int
	 * @param c
	 *            Color
	 */
	public static void drawRect(Graphics g, int x, int y, int width, int height, int thickness, Color c) {
		g.setColor(c);
		for (int i = 0; i < thickness; i++) {
			// Graphics.drawRect covers width+1 by height+1 pixels, and each pass moves in one
			// pixel per side. Thickness 2 at (0,0,10,10) draws (0,0,10,10) and (1,1,8,8).
			g.drawRect(x++, y++, width, height);
			width -= 2;
			height -= 2;
		}
	}
	
	 /**
	 * タイトル付きの枠線を描画する
	 *
	 * @param g
	 *            Graphics
	 * @param comp
	 *            Component
	 * @param clip
	 *            Rectangle
	 * @param color
	 *            Color
	 */
	public static void drawTitleBorder(Graphics g, Component comp, Rectangle clip, Color color) {
		// For the etched look, the lighter line is drawn one pixel down or right first, then the
		// main color at the outer position. comp's position is in its parent's coordinates and
		// must match clip's. The top line stops 4 px before comp and resumes 5 px after its right
		// edge.
		Color topColor = color;
		Color shadowColor = color.brighter().brighter();

		int labelWidth = comp.getSize().width;
		int x1 = comp.getX();
		int y1 = comp.getY();
		int space = 4;
		int addPos = 5;

		g.setColor(shadowColor);

		// *** ラベルの上のライン(下+1)
		// 左
		int x = clip.x;
		int y = clip.y + 1;
		int tWidth = x1 - space - x;
		drawHorizontalLine(g, x, y, tWidth);
		// 右
		x = x1 + labelWidth + addPos;
		y = clip.y + 1;
		tWidth = clip.x + clip.width - x;
		// The right part of the top line is skipped when the label reaches the right edge.
		if (tWidth > 0) {
			drawHorizontalLine(g, x, y, tWidth);
		}
		// 右
		drawVerticalLine(g, clip.x + clip.width - 1, clip.y + 1, clip.height - 1);
		// 下
		drawHorizontalLine(g, clip.x + 1, clip.y + clip.height - 1, clip.width - 1);
		// 左
		drawVerticalLine(g, clip.x + 1, clip.y + 1, clip.height - 1);

		//
		// 通常ライン
		//

		g.setColor(topColor);

		// *** ラベルの上のライン
		// 左
		x = clip.x;
		y = clip.y;
		tWidth = x1 - space - x;
		drawHorizontalLine(g, x, y, tWidth);
		// 右
		x = x1 + labelWidth + addPos;
		y = clip.y;
		tWidth = clip.x + clip.width - x - 2;
		if (tWidth > 0) {
			drawHorizontalLine(g, x, y, tWidth);
		}
		// 右
		drawVerticalLine(g, clip.x + clip.width - 2, clip.y, clip.height - 1);
		// 下
		drawHorizontalLine(g, clip.x, clip.y + clip.height - 2, clip.width - 1);
		// 左
		drawVerticalLine(g, clip.x, clip.y, clip.height - 1);
	}

	 /**
	 * Boarderを省いた矩形領域を取得する。
	 *
	 * @param r
	 *            Rectangle 矩形
	 * @param ins
	 *            Insets
	 * @return Rectangle 有効矩形
	 */
	public static Rectangle getValidRect(Rectangle r, Insets ins) {
		// Null insets return r itself rather than a new Rectangle. Insets wider than r give a
		// negative width or height.
		if (ins == null) {
			return r;
		}
		int x = r.x + ins.left;
		int y = r.y + ins.top;
		int w = r.width - ins.left - ins.right;
		int h = r.height - ins.top - ins.bottom;

		return new Rectangle(x, y, w, h);
	}
	
	 /**
	 * 矩形を塗りつぶす
	 *
	 * @param g
	 *            Graphics
	 * @param r
	 *            Rectangle
	 */
	public static void fillRect(Graphics g, Rectangle r) {
		g.fillRect(r.x, r.y, r.width, r.height);
	}

	 /**
	 * 矩形の枠を描画する
	 *
	 * @param g
	 *            Graphics
	 * @param r
	 *            Rectangle
	 */
	public static void drawRect(Graphics g, Rectangle r) {
		g.drawRect(r.x, r.y, r.width, r.height);
	}

	
	 /**
	 * Macのようなツートンカラーの背景をペイントする。
	 *
	 * @param g
	 *            GraphicsPanel
	 * @param panel
	 *            JComponent
	 */
	public static void paintMacLikeBackground(Graphics g, JComponent panel) {
		// 可視化出ない場合は何もしない
		if (!panel.isShowing()) {
			return;
		}
		// 不透明でない場合も何もしない
		if (!panel.isOpaque()) {
			// Non-opaque panels are left untouched so the parent shows through.
			return;
		}

		Dimension bound = panel.getSize();

		
		// This is a repeating 4-row band of GRAY1, GRAY2, GRAY3, GRAY1, painted from (0,0) over
		// the full size regardless of insets.
		for (int y = 0; y < bound.height; y += 4) {
			g.setColor(GRAY1);
			g.drawLine(0, y, bound.width, y);
			g.drawLine(0, y + 3, bound.width, y + 3);
			g.setColor(GRAY2);
			g.drawLine(0, y + 1, bound.width, y + 1);
			g.setColor(GRAY3);
			g.drawLine(0, y + 2, bound.width, y + 2);
		}
    }
    
	 /**
	 * 背景をグラデーションでペイントする。
	 *
	 * @param g
	 *            GraphicsPanel
	 * @param panel
	 *            JComponent
	 * @param colors
	 *            Color[]
	 */
	public static void paintGradientBackgrount(Graphics g, JComponent panel, Color[] colors) {
		Rectangle bound = getValidRect(new Rectangle(new Point(0, 0), panel.getSize()), panel.getInsets());

		// Row 0 gets the first color and the last row the last; 5 colors over 9 rows advance half
		// an index per row. Unlike paintMacLikeBackground, insets are left out.
		double dCount = colors.length - 1;
		dCount = dCount / (bound.height - 1);
		
		for (int y = 0; y < bound.height; y++) {
			
			g.setColor(colors[(int) MathUtil.roundOff(y * dCount)]);
			drawHorizontalLine(g, bound.x, bound.y + y, bound.width);
		}
	}
}
