/*
 * Draws the pieces of a fold preview (pages, folded flaps, cut lines, scissors icons, binding
 * shapes, arrows and step labels) onto the Graphics given to the constructor. A grid cell (x, y)
 * maps to pixels as x * PAGE_SIZE_X + originPositionX and y * PAGE_SIZE_Y + originPositionY, and
 * the setOriginStep/moveOriginStep methods shift that origin in whole cells. Most page shapes are
 * also pushed right by (maxPage - row) * MARGIN_3D_X, so upper rows lean right and the stack looks
 * three-dimensional. Stroking, filling and image drawing all go through UIPartsDrawer, and
 * getMaxSizeX/getMaxSizeY give the canvas extent for a layout. The no-argument constructor leaves
 * graphics and observ null, and the drawing methods pass those fields on as they are.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.preview;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.ImageObserver;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorUtils;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.util.UIPartsDrawer;
import jp.co.pelvalix.equios.ui.resource.icon.feature.foldcatalog.editor.IconKeyFoldCatalogEditor;

/**
 * プレビューウィンドウに最終形をイメージ表示するための
 * クラス<br/>
 *<br/>
 * イメージのオブジェクトを描画する<br/>
 */
public class PreviewObjectDrawer{

	//色設定
	/** 黒線カラー */
	private static Color LINE_COLOR = new Color(0,0,0);
	/** カットラインカラー */
	private static Color LINE_CUT_COLOR = new Color(255,0,0);
	/** 矢印の色 */
	private static Color ARROW_COLOR = new Color(0,128,128);
	/** 矢印の始点半径 */
	private static int ARROW_START_RADIUS = 4;
	/** レイの線カラー */
	private static Color LINE_COLOR_LAY = new Color(153,51,102);
	/** ベースのカラー */
	private static Color FILL_COLOR_BASE = new Color(0,204,153,200);
	/** 通常ページのカラー */
	private static Color FILL_COLOR_NORMAL = new Color(255,255,255,200);
	/** 折の裏面用のカラー */
	private static Color FILL_COLOR_BACK = new Color(221,221,221,200);
	/** 上製本用のカラー */
	private static Color FILL_COLOR_UP = new Color(255,255,183,200);


	//スケール設定
	private final int MARGIN_3D_X = 10;
	private final int MARGIN_3D_Y = 10;
	private final int MARGIN_FOLD_X = 6;
	/**
	 * MARGIN_FOLD_Y is the vertical lift or drop given to the free edge of a folded flap, and to
	 * the end point of the U-shaped binding arrow.
	 */
	private final int MARGIN_FOLD_Y = 6;
	/** 製本用のマージン */
	private final int MARGIN_BINDERY = 6;
	/** ページの横幅 */
	private final int PAGE_SIZE_X = 18;
	/** ページの高さ */
	private final int PAGE_SIZE_Y = 14;
	/**
	 * Lay mark geometry for drawLay3D. The mark is a 9-pixel horizontal tick plus a slanted tick
	 * that rises 7 pixels over 5 pixels to the right. LAY_MARGIN_X and LAY_MARGIN_Y move the mark
	 * 8 pixels left of the cell corner and 5 pixels below it.
	 */
	private final int LAY_SIZE_X = 9;
	private final int LAY_SIZE_Y = 7;
	private final int LAY_3D_MARGIN_X = 5;
	private final int LAY_MARGIN_X = 8;
	private final int LAY_MARGIN_Y = 5;

	/**
	 * The base pixel origin for cell (0,0). getMaxSizeX and getMaxSizeY also add these values once
	 * on each side as margins.
	 */
	private final int ORIGIN_X = 60;
	private final int ORIGIN_Y = 20;
	/**
	 * STEP_STRING_OFFSET is the gap between the two step boxes. PHASE_STRING_OFFSET is the fixed
	 * left edge of the phase label.
	 */
	private final int STEP_STRING_OFFSET = 5;
	private final int PHASE_STRING_OFFSET = 20;

	//イメージを描画する原点となる座標
	/** 原点のステップ数X */
	private int originStepX = 0;
	/** 原点のステップ数Y */
	private int originStepY = 0;
	/** 原点の座標x */
	private int originPositionX = ORIGIN_X;
	/** 原点の座標y */
	private int originPositionY = ORIGIN_Y;

	//イメージ描画用のグラフィクスとイメージオブザーバ
	/** 描画対象のグラフィック */
	private Graphics graphics;
	/** 描画対象のオブザーバ */
	private ImageObserver observ;

	//イメージ描画用のドロワ
	private UIPartsDrawer partsDrawer= new UIPartsDrawer();
	/**
	 * コンストラクタ<br/>
	 *
	 */
	public PreviewObjectDrawer(){}

	/**
	 * コンストラクタ<br/>
	 * <br/>
	 * 引数のグラフィクスオブジェクトとオブザーバを使って<br/>
	 * パーツを描画する<br/>
	 *
	 * @param observ イメージオブザーバ
	 * @param g グラフィクスオブジェクト
	 */
	public PreviewObjectDrawer(ImageObserver observ,Graphics g){
		// Both references are kept for the life of the drawer. graphics is used by every drawing
		// method, and observ only by the scissors-icon methods.
		graphics = g;
		this.observ = observ;
	}

	/**
	 * ページ数と階層の段数から必要なX座標の最大値を算出する<br/>
	 * 左右マージンと段数からオフセットする座標分も算出する<br/>
	 * 返り値は右端の座標値<br/>
	 */
	public int getMaxSizeX(int[] pages,int[] downs){
		// The width is the sum of the page cells plus 10 pixels per level in downs, between two
		// ORIGIN_X margins. For example, pages {3,2} and downs {1,0} give 60 + 54 + 10 + 36 + 0 =
		// 160, and then 220. Empty arrays give 120. downs must be at least as long as pages, or
		// indexing throws.
		int xMax = ORIGIN_X;
		//ページ数+段数分＊ページのセルサイズ＋α
		for(int i=0;i<pages.length;i++){
			xMax += pages[i]*PAGE_SIZE_X;
			xMax += downs[i] * 10;
		}
		//右側のマージン分
		return xMax + ORIGIN_X;
	}
	/**
	 * ページ数から必要なY座標の最大値を算出する<br/>
	 * 段間ごとに段間分の座標を多めに加算する<br/>
	 * 下部に上下マージン分に加算する<br/>
	 * 返り値下端の座標値<br/>
	 */
	public int getMaxSizeY(int[] pages){
		// Adds the rows of each group plus a gap of three rows between groups, but not after the
		// last one. For example, pages {3,2} gives 20 + 42 + 42 + 28 = 132, and then 152 after the
		// bottom margin. An empty array gives 40.
		int yMax = ORIGIN_Y;
		//段間ごとのスペース＊記録ページ数
		for(int i=0;i<pages.length;i++){
			yMax += PAGE_SIZE_Y*pages[i];
			if(i < pages.length -1){ yMax += PAGE_SIZE_Y * 3;}//段間は3ページ分空ける
		}
		//上下のマージンは1つ
		return yMax + ORIGIN_Y;
	}

	/** 指定されたページを3次元用枠線のみを描画する処理<br/> */
	public void drawLay3D(int phase,int maxPage,int x,int y){
		// The start point is the cell's top-left corner with the row skew applied, moved left by
		// LAY_MARGIN_X and down by LAY_MARGIN_Y. For example, with origin (60,20), maxPage 4 and
		// cell (1,1), startX = 18 + 60 + 30 - 8 = 100 and startY = 39. The mark then runs to
		// (109,39) and to (105,32).
		int startX = x * PAGE_SIZE_X + originPositionX
				+ (maxPage - y) * MARGIN_3D_X - LAY_MARGIN_X;
		int startY = y * PAGE_SIZE_Y + originPositionY + LAY_MARGIN_Y;

		//一辺の長さは既に決まっている
		int endX = startX + LAY_SIZE_X;
		int endY = startY;
		partsDrawer.drawLine(graphics, startX, startY, endX, endY, LINE_COLOR_LAY);
		//z軸方向の線を描画する
		endX = startX + LAY_3D_MARGIN_X;
		endY = startY - LAY_SIZE_Y;
		partsDrawer.drawLine(graphics, startX, startY, endX, endY, LINE_COLOR_LAY);
	}
	/** 指定されたページのベースページを描画する処理<br/> */
	public void drawFirstPage(int phase,int maxPage,int x1,int y1,int x2,int y2){
		//スケール計算用
		int widthX1 = x1 * PAGE_SIZE_X;
		int heightY1 = y1 * PAGE_SIZE_Y;
		int widthX2 = x2 * PAGE_SIZE_X;
		int heightY2 = y2 * PAGE_SIZE_Y;

		//3次元用補正
		int modForZ1 = (maxPage - y1) * MARGIN_3D_X;
		int modForZ2 = (maxPage - y2) * MARGIN_3D_X;
		//左上角
		int p1x = originPositionX + widthX1;
		int p1y = originPositionY + heightY1;
		//左下角
		int p2x = originPositionX + widthX1;
		int p2y = originPositionY + heightY2;
		//右下角
		int p3x = originPositionX + widthX2;
		int p3y = originPositionY + heightY2;
		//右上角
		int p4x = originPositionX + widthX2;
		int p4y = originPositionY + heightY1;

		//平行四辺形の頂点はこの4点
		int[] xPoints = new int[4];
		int[] yPoints = new int[4];
		// The top vertices take the skew of row y1 and the bottom vertices the skew of row y2, so
		// a span of rows becomes one parallelogram that lines up with the per-cell blocks. For
		// example, with maxPage 4, y1 0 and y2 2, the top is shifted by 40 and the bottom by 20.
		// Only a fill is drawn here, with no outline.
		xPoints[0] = p1x + modForZ1;
		yPoints[0] = p1y;
		xPoints[1] = p2x + modForZ2;
		yPoints[1] = p2y;
		xPoints[2] = p3x + modForZ2;
		yPoints[2] = p3y;
		xPoints[3] = p4x + modForZ1;
		yPoints[3] = p4y;
		//ページを描画する
		partsDrawer.fillParallelogramTransparent(graphics, FILL_COLOR_BASE, xPoints, yPoints);
	}
	/** 指定されたページを基本ブロックとして描画する処理<br/> */
	public void drawBlock(int phase,int maxPage,int x1,int y1,int x2,int y2){
		//縦横の移動量算出用
		int plusWidthX2 = (PAGE_SIZE_X);
		// A single template cell is built at the origin: its top edge is PAGE_SIZE_X wide and its
		// bottom edge sits MARGIN_3D_X further left. Each cell in the loop is this template moved
		// by its page offset and its row skew.
		int minusZX2 = -(MARGIN_3D_X);
		int plusHeightY2 = (PAGE_SIZE_Y);
		//左上角
		int p1x = originPositionX;
		int p1y = originPositionY;
		//左下角
		int p2x = p1x + minusZX2;
		int p2y = p1y + plusHeightY2;
		//右下角
		int p3x = p1x + plusWidthX2 + minusZX2;
		int p3y = p1y + plusHeightY2;
		//右上角
		int p4x = p1x + plusWidthX2;
		int p4y = p1y + 0;
		// Covers columns x1 to x2-1 and rows y1 to y2-1. Nothing is drawn when x2 <= x1 or y2 <=
		// y1.
		for(int i = 0;i<x2-x1;i++){
			for(int j = 0;j<y2-y1;j++){
				//放射変換用変数の宣言
				int movePageX = 0;
				int movePageY = 0;
				int moveZX = 0;

				//平行四辺形の頂点はこの4点
				int[] xPoints = new int[4];
				int[] yPoints = new int[4];

				//放射変換座標の算出
				movePageX = i * PAGE_SIZE_X + x1 * PAGE_SIZE_X;
				movePageY = j * PAGE_SIZE_Y + y1 * PAGE_SIZE_Y;
				// The row skew (maxPage - y1 - j) * MARGIN_3D_X, together with the template's
				// -MARGIN_3D_X on its bottom vertices, puts a cell's bottom edge at the next row's
				// skew. For example, with maxPage 4 and row 1, the top is shifted 30 and the
				// bottom 20, which is exactly row 2's top shift, so the rows meet.
				moveZX =   (maxPage - y1 -j) * MARGIN_3D_X;

				//描画点の算出

				//左上角
				xPoints[0] = p1x + movePageX + moveZX;
				yPoints[0] = p1y + movePageY;
				//左下角
				xPoints[1] = p2x + movePageX + moveZX;
				yPoints[1] = p2y + movePageY;
				//右下角
				xPoints[2] = p3x + movePageX + moveZX;
				yPoints[2] = p3y + movePageY;
				//右上角
				xPoints[3] = p4x + movePageX + moveZX;
				yPoints[3] = p4y + movePageY;

				//ページを描画する
				partsDrawer.fillParallelogramTransparent(graphics, FILL_COLOR_NORMAL, xPoints, yPoints);
				partsDrawer.drawParallelogram(graphics, xPoints, yPoints,LINE_COLOR);

			}

		}
	}
	/** 指定されたページを基本ブロックとして描画する処理(点線)<br/> */
	public void drawDotBlock(int phase,int maxPage,int x1,int y1,int x2,int y2){
		//縦横の移動量算出用
		int plusWidthX2 = (PAGE_SIZE_X);
		int minusZX2 = -(MARGIN_3D_X);
		int plusHeightY2 = (PAGE_SIZE_Y);
		//左上角
		int p1x = originPositionX;
		int p1y = originPositionY;
		//左下角
		int p2x = p1x + minusZX2;
		int p2y = p1y + plusHeightY2;
		//右下角
		int p3x = p1x + plusWidthX2 + minusZX2;
		int p3y = p1y + plusHeightY2;
		//右上角
		int p4x = p1x + plusWidthX2;
		int p4y = p1y + 0;
		// Uses the same cell geometry as drawBlock but draws only a dotted outline, with no fill.
		for(int i = 0;i<x2-x1;i++){
			for(int j = 0;j<y2-y1;j++){
				//放射変換用変数の宣言
				int movePageX = 0;
				int movePageY = 0;
				int moveZX = 0;

				//平行四辺形の頂点はこの4点
				int[] xPoints = new int[4];
				int[] yPoints = new int[4];

				//放射変換座標の算出
				movePageX = i * PAGE_SIZE_X + x1 * PAGE_SIZE_X;
				movePageY = j * PAGE_SIZE_Y + y1 * PAGE_SIZE_Y;
				moveZX =   (maxPage - y1 -j) * MARGIN_3D_X;

				//描画点の算出

				//左上角
				xPoints[0] = p1x + movePageX + moveZX;
				yPoints[0] = p1y + movePageY;
				//左下角
				xPoints[1] = p2x + movePageX + moveZX;
				yPoints[1] = p2y + movePageY;
				//右下角
				xPoints[2] = p3x + movePageX + moveZX;
				yPoints[2] = p3y + movePageY;
				//右上角
				xPoints[3] = p4x + movePageX + moveZX;
				yPoints[3] = p4y + movePageY;

				//ページを描画する
				partsDrawer.drawDotParallelogram(graphics, xPoints, yPoints,LINE_COLOR);

			}

		}
	}
	/** 指定されたページを短辺の回転により上向きに開いた状態で描画する処理<br/> */
	public void drawFoldFrontUp(int phase,int maxPage,int x1,int y1,int x2,int y2){
		//スケール計算用
		int origin1WidthX = x1 * PAGE_SIZE_X;
		int origin1HeightY = y1 * PAGE_SIZE_Y;
		int origin2WidthX = x2 * PAGE_SIZE_X;
		int origin2HeightY = y2 * PAGE_SIZE_Y;
		//3次元用補正
		int dimension= (maxPage - y1) * MARGIN_3D_X;
		//左上角
		int p1x = originPositionX + origin1WidthX;
		int p1y = originPositionY + origin1HeightY;
		//左下角
		int p2x = originPositionX + origin1WidthX;
		int p2y = originPositionY +  origin2HeightY;
		//右下角
		int p3x = originPositionX + origin2WidthX;
		int p3y = originPositionY + origin2HeightY;
		//右上角
		int p4x = originPositionX + origin2WidthX;
		int p4y = originPositionY + origin1HeightY;

		//平行四辺形の頂点はこの4点
		int[] xPoints = new int[4];
		int[] yPoints = new int[4];
		// The top vertices get row y1's skew and the bottom vertices none. The right-hand vertices
		// (indices 2 and 3) are raised by MARGIN_FOLD_Y, so the flap looks lifted on that side.
		// Unlike drawBlock, the outline is drawn before the fill, so the fill is painted over the
		// outline.
		xPoints[0] = p1x + dimension;
		yPoints[0] = p1y;
		xPoints[1] = p2x;
		yPoints[1] = p2y;
		xPoints[2] = p3x ;
		yPoints[2] = p3y - MARGIN_FOLD_Y;
		xPoints[3] = p4x + dimension;
		yPoints[3] = p4y - MARGIN_FOLD_Y;
		//ページを描画する
		partsDrawer.drawParallelogram(graphics, xPoints, yPoints,LINE_COLOR);
		partsDrawer.fillParallelogramTransparent(graphics, FILL_COLOR_BACK, xPoints, yPoints);
	}
	/** 指定されたページを短辺の回転により下向きに開いた状態で描画する処理<br/> */
	public void drawFoldFrontDown(int phase,int maxPage,int x1,int y1,int x2,int y2){
		//スケール計算用
		int origin1WidthX = x1 * PAGE_SIZE_X;
		int origin1HeightY = y1 * PAGE_SIZE_Y;
		int origin2WidthX = x2 * PAGE_SIZE_X;
		int origin2HeightY = y2 * PAGE_SIZE_Y;
		//3次元用補正
		int dimension= (maxPage - y1) * MARGIN_3D_X;
		//左上角
		int p1x = originPositionX + origin1WidthX;
		int p1y = originPositionY + origin1HeightY;
		//左下角
		int p2x = originPositionX + origin1WidthX;
		int p2y = originPositionY +  origin2HeightY;
		//右下角
		int p3x = originPositionX + origin2WidthX;
		int p3y = originPositionY + origin2HeightY;
		//右上角
		int p4x = originPositionX + origin2WidthX;
		int p4y = originPositionY + origin1HeightY;

		//平行四辺形の頂点はこの4点
		int[] xPoints = new int[4];
		int[] yPoints = new int[4];
		xPoints[0] = p1x + dimension;
		yPoints[0] = p1y;
		xPoints[1] = p2x;
		yPoints[1] = p2y;
		xPoints[2] = p3x ;
		// Same shape as drawFoldFrontUp, but the right-hand vertices are lowered by MARGIN_FOLD_Y
		// instead of raised.
		yPoints[2] = p3y + MARGIN_FOLD_Y;
		xPoints[3] = p4x + dimension;
		yPoints[3] = p4y + MARGIN_FOLD_Y;
		//ページを描画する
		partsDrawer.drawParallelogram(graphics, xPoints, yPoints,LINE_COLOR);
		partsDrawer.fillParallelogramTransparent(graphics, FILL_COLOR_BACK, xPoints, yPoints);
	}
	/** 指定されたページを短辺の回転により左方向(上向き)に開いた状態で描画する処理<br/> */
	public void drawFoldLeftUp(int phase,int maxPage,int x1,int y1,int x2,int y2){
		//スケール計算用
		int origin1WidthX = x1 * PAGE_SIZE_X;
		int origin1HeightY = y1 * PAGE_SIZE_Y;
		int origin2WidthX = x2 * PAGE_SIZE_X;
		int origin2HeightY = y2 * PAGE_SIZE_Y;

		//3次元用補正
		int dimension= (maxPage - y1) * MARGIN_3D_X;
		// unfixedDimension is negative when y2 > y1, so the bottom vertices end up at (maxPage -
		// y2) * MARGIN_3D_X, which is row y2's skew. For example, with maxPage 4, y1 1 and y2 3,
		// the top is shifted 30 and the bottom 30 - 20 = 10.
		int unfixedDimension= (y1 - y2) * MARGIN_3D_X;
		//左上角
		int p1x = originPositionX + origin1WidthX;
		int p1y = originPositionY + origin1HeightY;
		//左下角
		int p2x = originPositionX + origin1WidthX;
		int p2y = originPositionY +  origin2HeightY;
		//右下角
		int p3x = originPositionX + origin2WidthX;
		int p3y = originPositionY + origin2HeightY;
		//右上角
		int p4x = originPositionX + origin2WidthX;
		int p4y = originPositionY + origin1HeightY;

		//平行四辺形の頂点はこの4点
		int[] xPoints = new int[4];
		int[] yPoints = new int[4];
		xPoints[0] = p1x + dimension;
		yPoints[0] = p1y;
		xPoints[1] = p2x + dimension + unfixedDimension;
		// The bottom edge (vertices 1 and 2) is raised by MARGIN_FOLD_Y, while the top edge stays
		// on row y1.
		yPoints[1] = p2y + (-MARGIN_FOLD_Y);
		xPoints[2] = p3x + dimension + unfixedDimension;
		yPoints[2] = p3y + (-MARGIN_FOLD_Y);
		xPoints[3] = p4x + dimension;
		yPoints[3] = p4y ;
		//ページを描画する
		partsDrawer.drawParallelogram(graphics, xPoints, yPoints,LINE_COLOR);
		partsDrawer.fillParallelogramTransparent(graphics, FILL_COLOR_BACK, xPoints, yPoints);
	}
	/** 指定されたページを短辺の回転により左方向(下向き)に開いた状態で描画する処理<br/> */
	public void drawFoldLeftDown(int phase,int maxPage,int x1,int y1,int x2,int y2){
		//スケール計算用
		int origin1WidthX = x1 * PAGE_SIZE_X;
		int origin1HeightY = y1 * PAGE_SIZE_Y;
		int origin2WidthX = x2 * PAGE_SIZE_X;
		int origin2HeightY = y2 * PAGE_SIZE_Y;

		//3次元用補正
		int dimension= (maxPage - y1) * MARGIN_3D_X;
		int unfixedDimension= (y1 - y2) * MARGIN_3D_X;
		//左上角
		int p1x = originPositionX + origin1WidthX;
		int p1y = originPositionY + origin1HeightY;
		//左下角
		int p2x = originPositionX + origin1WidthX;
		int p2y = originPositionY +  origin2HeightY;
		//右下角
		int p3x = originPositionX + origin2WidthX;
		int p3y = originPositionY + origin2HeightY;
		//右上角
		int p4x = originPositionX + origin2WidthX;
		int p4y = originPositionY + origin1HeightY;

		//平行四辺形の頂点はこの4点
		int[] xPoints = new int[4];
		int[] yPoints = new int[4];
		xPoints[0] = p1x + dimension;
		yPoints[0] = p1y;
		xPoints[1] = p2x + dimension + unfixedDimension;
		// Same as drawFoldLeftUp, but the bottom edge is lowered by MARGIN_FOLD_Y.
		yPoints[1] = p2y + MARGIN_FOLD_Y;
		xPoints[2] = p3x + dimension + unfixedDimension;
		yPoints[2] = p3y + MARGIN_FOLD_Y;
		xPoints[3] = p4x + dimension;
		yPoints[3] = p4y ;
		//ページを描画する
		partsDrawer.drawParallelogram(graphics, xPoints, yPoints,LINE_COLOR);
		partsDrawer.fillParallelogramTransparent(graphics, FILL_COLOR_BACK, xPoints, yPoints);
	}
	/** 指定されたページを短辺の回転により右上に開いた状態で描画する処理<br/> */
	public void drawFoldRightUp(int phase,int maxPage,int x1,int y1,int x2,int y2){
		//スケール計算用
		int origin1WidthX = x1 * PAGE_SIZE_X;
		// The vertical extent does not depend on y1. The bottom is fixed at maxPage rows, and the
		// top is y2 rows above it. y1 is used only in the horizontal shift of the top vertices.
		int topHeightY = (maxPage - y2) * PAGE_SIZE_Y;
		int origin2WidthX = x2 * PAGE_SIZE_X;
		int bottomHeightY = maxPage * PAGE_SIZE_Y;

		//3次元用補正
		int unfixedDimensionX= -(y1 - y2) * MARGIN_3D_X;
		//左下角
		int p1x = originPositionX + origin1WidthX;
		int p1y = originPositionY + bottomHeightY;
		//左上角
		int p2x = originPositionX + origin1WidthX;
		int p2y = originPositionY +  topHeightY;
		//右上角
		int p3x = originPositionX + origin2WidthX;
		int p3y = originPositionY + topHeightY;
		//右下角
		int p4x = originPositionX + origin2WidthX;
		int p4y = originPositionY + bottomHeightY;

		//平行四辺形の頂点はこの4点
		int[] xPoints = new int[4];
		int[] yPoints = new int[4];
		xPoints[0] = p1x;
		yPoints[0] = p1y;
		// The top vertices move right by (y2 - y1) * MARGIN_3D_X and up by MARGIN_FOLD_Y, while
		// the bottom vertices stay put. For example, with origin (60,20), maxPage 4, cells x 0 to
		// 1, y1 0 and y2 1, the bottom is at y 76 and the top edge is at y 56, shifted +10.
		xPoints[1] = p2x + unfixedDimensionX;
		yPoints[1] = p2y - MARGIN_FOLD_Y;
		xPoints[2] = p3x  + unfixedDimensionX;
		yPoints[2] = p3y - MARGIN_FOLD_Y;
		xPoints[3] = p4x;
		yPoints[3] = p4y;

		//ページを描画する
		partsDrawer.drawParallelogram(graphics, xPoints, yPoints,LINE_COLOR);
		partsDrawer.fillParallelogramTransparent(graphics, FILL_COLOR_BACK, xPoints, yPoints);
	}
	/** 指定されたページを短辺の回転により右下に開いた状態で描画する処理<br/> */
	public void drawFoldRightDown(int phase,int maxPage,int x1,int y1,int x2,int y2){
		//スケール計算用
		int origin1WidthX = x1 * PAGE_SIZE_X;
		int topHeightY = (maxPage - y2) * PAGE_SIZE_Y;
		int origin2WidthX = x2 * PAGE_SIZE_X;
		int bottomHeightY = maxPage * PAGE_SIZE_Y;

		//3次元用補正
		int unfixedDimensionX= -(y1 - y2) * MARGIN_3D_X;
		//左下角
		int p1x = originPositionX + origin1WidthX;
		int p1y = originPositionY + bottomHeightY;
		//左上角
		int p2x = originPositionX + origin1WidthX;
		int p2y = originPositionY +  topHeightY;
		//右上角
		int p3x = originPositionX + origin2WidthX;
		int p3y = originPositionY + topHeightY;
		//右下角
		int p4x = originPositionX + origin2WidthX;
		int p4y = originPositionY + bottomHeightY;

		//平行四辺形の頂点はこの4点
		int[] xPoints = new int[4];
		int[] yPoints = new int[4];
		xPoints[0] = p1x;
		yPoints[0] = p1y;
		xPoints[1] = p2x + unfixedDimensionX;
		// Same as drawFoldRightUp, but the top vertices are lowered by MARGIN_FOLD_Y instead of
		// raised.
		yPoints[1] = p2y + MARGIN_FOLD_Y;
		xPoints[2] = p3x  + unfixedDimensionX;
		yPoints[2] = p3y + MARGIN_FOLD_Y;
		xPoints[3] = p4x;
		yPoints[3] = p4y;

		//ページを描画する
		partsDrawer.drawParallelogram(graphics, xPoints, yPoints,LINE_COLOR);
		partsDrawer.fillParallelogramTransparent(graphics, FILL_COLOR_BACK, xPoints, yPoints);
	}
	//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	/** 対象のページの底辺方向へのカットラインを描画する<br/> */
	public void drawBottomCut(int x,int y1,int y2){
		// Both ends sit half a cell in from the column's left edge. The top end also moves right
		// by the skew difference between the two rows. For example, with origin (60,20), x 0, y1 0
		// and y2 2, the line runs from (89,20) to (69,48).
		int moveZX = (y2 - y1) * MARGIN_3D_X + PAGE_SIZE_X / 2;

		//描画点の算出
		//上側の点
		int p1x = originPositionX + x * PAGE_SIZE_X + moveZX ;
		int p1y = originPositionY + y1 * PAGE_SIZE_Y ;
		//下側の点
		int p2x = originPositionX + x * PAGE_SIZE_X + PAGE_SIZE_X / 2;
		int p2y = originPositionY + y2 * PAGE_SIZE_Y;

		partsDrawer.drawCutLine(graphics, p1x, p1y, p2x, p2y,LINE_CUT_COLOR);
	}
	/**
	 * Draws a horizontal cut line through the vertical middle of row y, from the left edge of
	 * column x1 to the left edge of column x2, with no row skew. For example, y 1 gives a line at
	 * y 41.
	 */
	public void drawLeftCut(int x1,int x2,int y){
		//描画点の算出
		//左側の点
		int p1x = (x1) * PAGE_SIZE_X + originPositionX ;
		int p1y = y * PAGE_SIZE_Y + originPositionY +(PAGE_SIZE_Y / 2) ;
		//右側の点
		int p2x = (x2) * PAGE_SIZE_X + originPositionX;
		int p2y = y * PAGE_SIZE_Y + originPositionY +(PAGE_SIZE_Y / 2) ;

		partsDrawer.drawCutLine(graphics, p1x, p1y, p2x, p2y,LINE_CUT_COLOR);
	}
	//-------------------------------------------------------------------------------------
	/** 対象のページにはさみのアイコンを描画する<br/> */
	public void drawBottomCutImage(int x,int y){

		// The scissors icon is placed 4 pixels right of and 3 pixels below the cell's top-left
		// corner. drawLeftCutImage uses an x inset of 9 instead of 4.
		String imageKey = IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_SHEARS;
		//描画点の算出(左端から)
		int p1x = x * PAGE_SIZE_X + originPositionX + 4;
		int p1y = y * PAGE_SIZE_Y + originPositionY + 3;
		partsDrawer.drawImage(graphics, imageKey, p1x, p1y, observ);
	}

	public void drawLeftCutImage(int x,int y){
		String imageKey = IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_SHEARS;
		//描画点の算出(上から見て)
		int p1x = x * PAGE_SIZE_X + originPositionX + 9;
		int p1y = y * PAGE_SIZE_Y + originPositionY + 3;
		partsDrawer.drawImage(graphics, imageKey, p1x, p1y, observ);
	}
	//以下綴じ部描画用---------------------------------------------------------------------------
	/**
	 * 対象のページを上綴じ形式で描画する<br/>
	 */
	public void drawBinderyUp(int phase,int maxPage,int x1,int y1,int x2,int y2,int widthPage){
		//スケール計算用
		int origin1WidthX = x1 * PAGE_SIZE_X;
		int origin1HeightY = y1 * PAGE_SIZE_Y;
		int origin2WidthX = x2 * PAGE_SIZE_X;
		int origin2HeightY = y2 * PAGE_SIZE_Y;
		//3次元用補正
		int dimension= (maxPage - y1) * MARGIN_3D_X;
		//左上角
		int p1x = originPositionX + origin1WidthX;
		int p1y = originPositionY + origin1HeightY;
		//左下角
		int p2x = originPositionX + origin1WidthX;
		int p2y = originPositionY +  origin2HeightY;
		//右下角
		int p3x = originPositionX + origin2WidthX;
		int p3y = originPositionY + origin2HeightY;
		//右上角
		int p4x = originPositionX + origin2WidthX;
		int p4y = originPositionY + origin1HeightY;
		//綴じ幅分のずらし量
		int binderyShift = MARGIN_BINDERY * widthPage;

		//平行四辺形の頂点はこの4点
		int[] xPoints = new int[4];
		int[] yPoints = new int[4];
		xPoints[0] = p1x + dimension;
		yPoints[0] = p1y - binderyShift;
		xPoints[1] = p2x;
		yPoints[1] = p2y - binderyShift;
		xPoints[2] = p3x ;
		yPoints[2] = p3y - binderyShift;
		xPoints[3] = p4x + dimension;
		yPoints[3] = p4y - binderyShift;
		//ページを描画する
		partsDrawer.fillParallelogramTransparent(graphics, FILL_COLOR_UP, xPoints, yPoints);
		partsDrawer.drawParallelogram(graphics, xPoints, yPoints,LINE_COLOR);
	}

	/**
	 * 対象のページを下綴じ形式で描画する<br/>
	 */
	public void drawBinderyDown(int phase,int maxPage,int x1,int y1,int x2,int y2,int widthPage){
		//スケール計算用
		int origin1WidthX = x1 * PAGE_SIZE_X;
		int origin1HeightY = y1 * PAGE_SIZE_Y;
		int origin2WidthX = x2 * PAGE_SIZE_X;
		int origin2HeightY = y2 * PAGE_SIZE_Y;
		//3次元用補正
		int dimension= (maxPage - y1) * MARGIN_3D_X;
		//左上角
		int p1x = originPositionX + origin1WidthX;
		int p1y = originPositionY + origin1HeightY;
		//左下角
		int p2x = originPositionX + origin1WidthX;
		int p2y = originPositionY +  origin2HeightY;
		//右下角
		int p3x = originPositionX + origin2WidthX;
		int p3y = originPositionY + origin2HeightY;
		//右上角
		int p4x = originPositionX + origin2WidthX;
		int p4y = originPositionY + origin1HeightY;
		//綴じ幅分のずらし量
		int binderyShift = MARGIN_BINDERY * widthPage;

		//平行四辺形の頂点はこの4点
		int[] xPoints = new int[4];
		int[] yPoints = new int[4];
		xPoints[0] = p1x + dimension;
		// The same shape as drawBinderyUp, moved down by binderyShift. It is drawn only as a
		// dotted outline, with no fill.
		yPoints[0] = p1y + binderyShift;
		xPoints[1] = p2x;
		yPoints[1] = p2y + binderyShift;
		xPoints[2] = p3x ;
		yPoints[2] = p3y + binderyShift;
		xPoints[3] = p4x + dimension;
		yPoints[3] = p4y + binderyShift;
		//ページを描画する
		partsDrawer.drawDotParallelogram(graphics, xPoints, yPoints, LINE_COLOR);
	}
	//以下綴じ矢印用---------------------------------------------------------------------------

	/**
	 * 対象のオブジェクト間に下向きの矢印を描く<br/>
	 */
	public void drawArrowBetweenObjectsDown(int y1,int y2,int x){
		//描画点の算出
		//上側の点
		int p1x = x * PAGE_SIZE_X + originPositionX ;
		// The x position is the column's left edge and both y positions are row tops, with no skew
		// applied.
		int p1y = y1 * PAGE_SIZE_Y + originPositionY;
		//下側の点
		int p2y = y2 * PAGE_SIZE_Y + originPositionY;

		partsDrawer.drawArrowDown(graphics,p1y,p2y,p1x,ARROW_COLOR,ARROW_START_RADIUS);
	}

	public void drawBinderyArrowLeftL(int sourceX,int sourceY,int distX,int distY){
		//描画点の算出
		//上側の点
		int p1x = sourceX * PAGE_SIZE_X + originPositionX ;
		// Converts the source and destination cell corners to pixels, with no skew, and passes
		// both to the L-shaped arrow.
		int p1y = sourceY * PAGE_SIZE_Y + originPositionY;
		//下側の点
		int p2x = distX * PAGE_SIZE_X  + originPositionX ;
		int p2y = distY * PAGE_SIZE_Y + originPositionY;

		partsDrawer.drawArrowLeftL(graphics,p1x,p1y,p2x,p2y,ARROW_COLOR,ARROW_START_RADIUS);
	}

	public void drawBinderyArrowBottomU
		(int sourceX1,int sourceY1,int sourceX2,int sourceY2,int distX1,int distY1,int distX2,int distY2){
		//描画点の算出
		int dims = (distY2 - distY1 ) / 2 * MARGIN_3D_X;
		//上側の点
		int p1x = (sourceX1 + sourceX2 ) * PAGE_SIZE_X / 2 + originPositionX  + dims;
		// dims is half the destination's row span, truncated by integer division before it is
		// scaled, so a span of 3 gives 10. The arrow runs from the centre of the source rectangle
		// to the centre of the destination rectangle raised by MARGIN_FOLD_Y, with both ends
		// shifted by dims. For example, source (0,0)-(2,2) and destination (2,0)-(4,2) give
		// (88,34) to (124,28) with height 28.
		int p1y = (sourceY1 + sourceY2 ) * PAGE_SIZE_Y / 2 + originPositionY ;
		//下側の点
		int p2x = (distX1 + distX2 ) * PAGE_SIZE_X / 2 + originPositionX  + dims;
		int p2y =(distY1 + distY2 ) * PAGE_SIZE_Y / 2 + originPositionY - MARGIN_FOLD_Y;
		int height = (distY2 - distY1) * PAGE_SIZE_Y;

		partsDrawer.drawArrowDownU(graphics,p1x,p1y,p2x,p2y,height,
				ARROW_COLOR,ARROW_START_RADIUS);
	}

	//*************************************************************************
	/**
	 * set Origine position at any ponint
	 * @param step
	 */
	public void setOriginStepX(int step){
		// Keeps the step and recomputes the pixel origin, so step 2 gives 60 + 36 = 96. Every
		// drawing method reads the new value, so the origin must be set before drawing.
		originStepX = step;
		originPositionX = ORIGIN_X + originStepX * PAGE_SIZE_X;
	}
	public void setOriginStepY(int step){
		originStepY = step;
		originPositionY = ORIGIN_Y + originStepY * PAGE_SIZE_Y;
	}
	public void moveOriginStepX(int step){
		// Moves the origin relative to its current step, so a negative step moves it left.
		int dest = originStepX + step;
		setOriginStepX(dest);
	}
	public void moveOriginStepY(int step){
		int dest = originStepY + step;
		setOriginStepY(dest);
	}
	public void drawStepString(String prevCycle,int prevCycleWidth,
			String cycle,int currentCycleWidth,
			int startX){

		// The text height and ascent come from the editor's draw font. Drawing each string at
		// originPositionY + ascent puts the top of the text level with the top of its box.
		Font font = FoldCatalogEditorUtils.getDrawFont();
		FontMetrics metrix = graphics.getFontMetrics(font);
		int fontHeight = metrix.getHeight();
		int ascent = metrix.getAscent();

		int cursor = startX;

		// The cast throws if the Graphics is not a Graphics2D. Resetting to a default BasicStroke
		// keeps any stroke set earlier on the shared graphics out of these boxes.
		Graphics2D g = (Graphics2D)graphics;
		BasicStroke lineStyle = new BasicStroke();
		g.setStroke(lineStyle);

		//draw first area--------------------------------------------
		g.setColor(Color.white);
		// The first box runs from startX - 5 and is prevCycleWidth + 10 wide. For example, startX
		// 100 and prevCycleWidth 30 give a box from 95 to 135.
		g.fillRect(cursor - 5, originPositionY, prevCycleWidth + 10, fontHeight );
		g.setColor(Color.black);
		g.drawRect(cursor - 5, originPositionY,prevCycleWidth + 10, fontHeight );
		g.setFont(font);
		g.drawString(prevCycle, cursor, originPositionY + ascent);

		//draw second area--------------------------------------------
		g.setColor(Color.white);
		// The second box starts at startX + prevCycleWidth + STEP_STRING_OFFSET, which is 135 in
		// the example above, so it meets the first box. Its text starts 5 pixels further in, at
		// 140.
		g.fillRect(cursor  + prevCycleWidth + STEP_STRING_OFFSET, originPositionY,
				currentCycleWidth + 10, fontHeight );
		g.setColor(Color.black);
		g.drawRect(cursor + prevCycleWidth + STEP_STRING_OFFSET, originPositionY, 
				currentCycleWidth + 10, fontHeight );
		g.setFont(font);
		g.drawString(cycle, cursor + prevCycleWidth + 10, originPositionY + ascent);

	}
	public void drawPhaseString(String arg){
		Font font = FoldCatalogEditorUtils.getDrawFont();
		FontMetrics metrix = graphics.getFontMetrics(font);
		int stringWidth = metrix.stringWidth(arg);
		int fontHeight = metrix.getHeight();
		int ascent = metrix.getAscent();

		// The label sits at a fixed x of PHASE_STRING_OFFSET and ignores originPositionX. Only its
		// y follows the origin.
		int cursor = PHASE_STRING_OFFSET;

		graphics.setColor(Color.white);
		// The white background is exactly the text's width, with no outline. The graphics is left
		// with black as its colour and the draw font set.
		graphics.fillRect(cursor,originPositionY,stringWidth,fontHeight);
		graphics.setColor(Color.black);
		graphics.setFont(font);
		graphics.drawString(arg, cursor, originPositionY + ascent);
	}
}
