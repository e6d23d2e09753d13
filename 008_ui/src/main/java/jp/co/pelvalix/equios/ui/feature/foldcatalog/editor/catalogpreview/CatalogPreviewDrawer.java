/*
 * Draws a preview of one fold-catalog sheet onto a Graphics context, using a grid of 36 px cells
 * and reading the catalog from the manager returned by FoldCatalogHolder.getInstance(). The public
 * drawCatalogPreview_SelectPage is the entry point: it draws the dotted grid, then the cut, fold
 * and bind steps with their marks, then page numbers with direction marks, then the sheet frame
 * and the lay corner, and uses the mirrored "Back" variants when the DrawMode is BACK. Page
 * numbers come from writing the catalog to a temporary XML file, loading it with FoldCatalogLoader
 * and running EQImpSignatureProgressMaker; the front result is cached per sheet as a SheetInfo in
 * the manager and redrawn later by drawPageNo_SelectPage2. The mark and direction images are
 * loaded on first use into static fields shared by all instances. Grid Y is flipped everywhere, so
 * grid row 0 is the bottom row of the drawn sheet.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.catalogpreview;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import jp.co.pelvalix.equios.eqimp.data.PageBlockData;
import jp.co.pelvalix.equios.eqimp.data.SheetArray;
import jp.co.pelvalix.equios.eqimp.make.EQImpSignatureProgressMaker;
import jp.co.pelvalix.equios.eqimp.make.FoldProgressMain;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorUtils;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogFileIOManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.customview.SheetInfo;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogBind;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogCut;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogFold;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogRotate;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogStep;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.util.UIPartsDrawer;
import jp.co.pelvalix.equios.ui.resource.icon.feature.foldcatalog.editor.IconKeyFoldCatalogEditor;

/**
 * テンプレートプレビュー(テンプレートエディター用)
 *
 */
public class CatalogPreviewDrawer {

	/**
	 * Black, used for the dotted cell grid and the sheet frame.
	 */
	private static Color BRACK_LINE_COLOR = new Color(0,0,0);
	private static Color LINE_COLOR_LAY = new Color(153,51,102);						// レイ
	private static Color CUT_LINE_COLOR = Color.YELLOW;									// 裁断
	private static Color UP_LINE_COLOR = Color.BLUE;									// 上折り
	private static Color DOWN_LINE_COLOR = Color.RED;									// 下折り
	/**
	 * Used only for the bind arrow drawn through drawArrowUpU in both fold-state methods.
	 */
	private static Color BIND_LINE_COLOR = new Color(153,0,153);						// 上げ綴じ

	/**
	 * Passed as the last argument of drawArrowUpU for every bind arrow.
	 */
	private static int ARROW_START_RADIUS = 4;

	/**
	 * The lay mark is an L of two 12 px arms placed outside a bottom corner of the frame; the
	 * LAY_MARGIN values give its 5 px offset from the frame, and LAY_MARGIN_Y also sets the gap
	 * between the frame and every cut or fold mark image.
	 */
	private static final int LAY_SIZE_X = 12;
	private static final int LAY_SIZE_Y = 12;
	private static final int LAY_MARGIN_X = 5;
	private static final int LAY_MARGIN_Y = 5;

	// プリミティブ系描画工具
	private static UIPartsDrawer partsDrawer = new UIPartsDrawer();

	// マーク画像
	private static BufferedImage upImg = null;			// 上折り
	/**
	 * These image caches are static, so every instance shares them; each is read from an icon file
	 * path on first use, and null means either not yet read or the last read failed, in which case
	 * the next draw tries the read again.
	 */
	private static BufferedImage downImg = null;		// 下折り
	private static BufferedImage cutImg = null;			// 裁断
	/**
	 * Only front-side direction marks use this cache; drawPageDirectionMark_BackSite reads its
	 * image into a local variable instead.
	 */
	private static BufferedImage pageDirImg = null;		// ページ向き

	/**
	 * 基盤目盛を描画
	 *
	 * @param graphics グラフィックコンテキスト
	 * @param orgX 原点X
	 * @param orgY 原点Y
	 * @param numberUpX NumberUpX
	 * @param numberUpY NumberUpY
	 */
	private void drawBaseDotLine(Graphics graphics, int orgX, int orgY, int numberUpX, int numberUpY) {
		/** 目盛線を描画 */
		for (int xNum = 1; xNum < numberUpX; xNum++) {
			// Interior vertical lines sit on cell boundaries n*36 for n = 1..numberUpX-1, leaving
			// the outer edges to drawSheetRect; for numberUpX=3 they fall at orgX+36 and orgX+72,
			// and a one-column sheet gets none.
			int x1 = orgX + (xNum * 36);
			int x2 = x1;
			// Each vertical line is drawn as one 36 px segment per row, starting at the row's
			// bottom edge (flipped Y) and going up.
			for (int yNum = 0; yNum < numberUpY; yNum++) {
				int y1 = orgY + ((numberUpY - yNum) * 36);
				int y2 = y1 - 36;
				// 点描画
				partsDrawer.drawDotLine(graphics, x1, y1, x2, y2, BRACK_LINE_COLOR);
			}
		}

		// Interior horizontal lines are counted from the top edge and again drawn one 36 px
		// segment per column; a 1×1 sheet has no grid lines at all.
		for (int yNum = 1; yNum < numberUpY; yNum++) {
			int y1 = orgY + (yNum * 36);
			int y2 = y1;
			for (int xNum = 0; xNum < numberUpX; xNum++) {
				int x1 = orgX + (xNum * 36);
				int x2 = x1 + 36;
				partsDrawer.drawDotLine(graphics, x1, y1, x2, y2, BRACK_LINE_COLOR);
			}
		}
	}

	/**
	 * 用紙枠を描画
	 *
	 * @param graphics グラフィックコンテキスト
	 * @param orgX 原点X
	 * @param orgY 原点Y
	 */
	private void drawSheetRect(Graphics graphics, int orgX, int orgY, int numberUpX, int numberUpY) {
		((Graphics2D)graphics).setStroke(new BasicStroke(2.0F,
				BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER));

		// The frame size is the cell count times 36, so a 4×2 sheet gives a 144×72 px rectangle;
		// the 2 px stroke set above stays on the Graphics after this method returns.
		int width = 36 * numberUpX;
		int height = 36 * numberUpY;

		// 紙枠描画(黒枠)
		partsDrawer.drawRectangle(graphics, orgX, orgY, width, height, BRACK_LINE_COLOR);
	}

	/**
	 * レイ線描画
	 *
	 * @param graphics グラフィックコンテキスト
	 * @param orgX 原点X
	 * @param orgY 原点Y
	 * @param numberUpX NumberUpX
	 * @param numberUpY NumberUpY
	 */
	private void drawLay(Graphics graphics, int orgX, int orgY, int numberUpX, int numberUpY) {
		// The L's corner sits 5 px left of and below the frame's bottom-left corner, with one arm
		// running 12 px right and one 12 px up; for orgX=10, orgY=10, numberUpY=2 the corner is at
		// (5, 87) and the arms end at (17, 87) and (5, 75).
		int startX = orgX - LAY_MARGIN_X;
		int startY = orgY + (36 * numberUpY) + LAY_MARGIN_Y;

		((Graphics2D)graphics).setStroke(new BasicStroke(2.0F,
				BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER));

		int drawedX = startX + LAY_SIZE_X;
		partsDrawer.drawLine(graphics,
				startX, startY, drawedX, startY, LINE_COLOR_LAY);

		int drawedY = startY - LAY_SIZE_Y;
		partsDrawer.drawLine(graphics,
				startX, startY, startX, drawedY, LINE_COLOR_LAY);
	}

	/**
	 * レイ線描画
	 *
	 * @param graphics グラフィックコンテキスト
	 * @param orgX 原点X
	 * @param orgY 原点Y
	 * @param numberUpX NumberUpX
	 * @param numberUpY NumberUpY
	 */
	private void drawLay_Back(Graphics graphics, int orgX, int orgY, int numberUpX, int numberUpY) {
		// Mirror of drawLay for the back face: the corner sits 5 px right of and below the
		// bottom-right frame corner and the arms run 12 px left and 12 px up.
		int startX = orgX + (36 * numberUpX) + LAY_MARGIN_X;
		int startY = orgY + (36 * numberUpY) + LAY_MARGIN_Y;

		((Graphics2D)graphics).setStroke(new BasicStroke(2.0F,
				BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER));

		int drawedX = startX - LAY_SIZE_X;
		partsDrawer.drawLine(graphics,
				startX, startY, drawedX, startY, LINE_COLOR_LAY);

		int drawedY = startY - LAY_SIZE_Y;
		partsDrawer.drawLine(graphics,
				startX, startY, startX, drawedY, LINE_COLOR_LAY);
	}

	/**
	 * 折りマーク描画
	 *
	 * @param graphics グラフィックコンテキスト
	 * @param orgX 原点X
	 * @param orgY 原点Y
	 * @param numberUpX NumberUpX
	 * @param numberUpY NumberUpY
	 */
	private void drawFoldState(Graphics graphics, int orgX, int orgY, int numberUpX, int numberUpY) {
		// pageNo labels the marks in step order: it goes up by one after each cut and each fold
		// step, while rotate and bind steps leave it unchanged.
		int pageNo = 1;

		FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();

		// No marks at all are drawn unless the manager reports every sheet valid; the step list is
		// only read after this check.
		if (!manager.isValidAllSheet()) {
			return;
		}

		// Steps are drawn in list order, so a later step's line is painted over an earlier one at
		// the same place.
		FoldCatalogStep[] allSteps = manager.getStepList();

		for(int stepCnt = 0; stepCnt < allSteps.length; stepCnt++){
			FoldCatalogStep curStep = allSteps[stepCnt];
			Graphics2D g2 = (Graphics2D)graphics;
			if(curStep instanceof FoldCatalogCut){
				FoldCatalogCut cutStep = (FoldCatalogCut)curStep;

				// 裁断始点
				int startX = cutStep.getAbsoluteStartPositionX();
				int startY = cutStep.getAbsoluteStartPositionY();

				// 裁断終点
				int EndX = cutStep.getAbsoluteWorkingPathX();
				int EndY= cutStep.getAbsoluteWorkingPathY();

				// 座標変換
				int x1 = orgX + (startX * 36);
				// Grid positions become pixels by multiplying by 36, and Y is flipped with
				// numberUpY - y so row 0 sits at the bottom; with numberUpY=3 and startY=1, y1 =
				// orgY + 72.
				int x2 = orgX + (EndX * 36);
				int y1 = orgY + ((numberUpY - startY) * 36);
				int y2 = orgY + ((numberUpY - EndY) * 36);

				// Equal start and end X means the cut line is vertical, so drawCutMarkX puts its
				// mark below the sheet at that X; otherwise the line is horizontal and
				// drawCutMarkY puts the mark to the right of the sheet at startY.
				g2 = (Graphics2D)graphics;
				// The cut is drawn with a solid 2 px stroke, which then stays set on the Graphics
				// for the steps that follow.
				g2.setStroke(new BasicStroke(2.0F
						, BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER));

				// 裁断描画
				partsDrawer.drawLine(graphics, x1, y1, x2, y2, CUT_LINE_COLOR);
				// 裁断マーク
				if (startX == EndX) {
					// 横裁断
					drawCutMarkX(graphics, orgX, orgY, numberUpX, numberUpY, startX, pageNo);
				} else {
					// 縦裁断
					drawCutMarkY(graphics, orgX, orgY, numberUpX, numberUpY, startY, pageNo, DrawMode.FRONT);
				}

				pageNo++;

			} else if (curStep instanceof FoldCatalogRotate) {
				// Rotate steps draw nothing and do not advance pageNo.
				FoldCatalogRotate rotateStep = (FoldCatalogRotate)curStep;


			} else if (curStep instanceof FoldCatalogFold) {
				// A getAbsoluteFrom value of "Front" gives a vertical fold line at foldPosX, and
				// any other value a horizontal line at foldPosY; a getTo value of "Down" draws a
				// dotted DOWN_LINE_COLOR line with the down mark, and any other value a solid
				// UP_LINE_COLOR line with the up mark.
				FoldCatalogFold foldStep = (FoldCatalogFold)curStep;

				// 折り方向
				String foldDir = foldStep.getAbsoluteFrom();
				// 折り上げ、折り下げ
				String foldUpDown = foldStep.getTo();
				// 折り点座標
				int foldPosX = foldStep.getAbsoluteFoldingLineX();
				int foldPosY = foldStep.getAbsoluteFoldingLineY();

				// The line spans only the block the fold acts on: number cells taken from the
				// before-NumberUp's getNumberUpY, starting at its absolute offset inside the
				// sheet; the same number is used for both line directions.
				NumberUp numberUp = foldStep.getBeforeNumberUp();
				int number = numberUp.getNumberUpY();

				int offX = numberUp.getAbsoluteOffsetX();
				int offY = numberUp.getAbsoluteOffsetY();

				if(foldDir.equals("Front")){
					// X方向折り
					int x1 = orgX + (foldPosX * 36);
					int x2 = x1;

					// Walks number rows upward from row offY: numUpCnt starts at that row's
					// flipped bottom edge and steps down one cell per pass; each segment is 35 px
					// long (y1 to y1-35). Example numberUpY=4, offY=1, number=2: numUpCnt is 3
					// then 2, giving segments orgY+108 to orgY+73 and orgY+72 to orgY+37.
					for(int numUpCnt = (numberUpY - offY); numUpCnt > (numberUpY - number - offY); numUpCnt--){
						int y1 = orgY + (numUpCnt * 36);
						int y2 = y1 - 36 + 1;	// x2が決まったら、折り線一杯に引く用

						Color foldColor; 

						if(foldUpDown.equals("Down")){
							// 折り下げ
							foldColor = DOWN_LINE_COLOR;

							// 点線で
							partsDrawer.drawDotLine(
									graphics, x1, y1, x2, y2, foldColor);

							// 折りマーク
							//　折り下げマーク
							drawFoldDownMarkX(graphics, orgX, orgY, numberUpX, numberUpY, foldPosX, pageNo);
						} else {
							// 折り上げ
							foldColor = UP_LINE_COLOR;

							// Only the solid up line sets the 2 px stroke here; the down branch
							// sets no stroke before calling drawDotLine.
							g2 = (Graphics2D)graphics;
							g2.setStroke(new BasicStroke(2.0F
									, BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER));

							partsDrawer.drawLine(
									graphics, x1, y1, x2, y2, foldColor);

							// 折りマーク
							// 折り上げマーク
							drawFoldUpMarkX(graphics, orgX, orgY, numberUpX, numberUpY, foldPosX, pageNo);
						}
					}
				} else {
					//折り点
					int y1 = orgY + ((numberUpY - foldPosY) * 36);
					int y2 = y1;

					// Horizontal fold: one Y for the whole line, with one 35 px segment per column
					// from offX to offX+number-1; for offX=1 and number=2 the segments run orgX+36
					// to orgX+71 and orgX+72 to orgX+107.
					for(int numUpCnt = offX; numUpCnt < (offX + number); numUpCnt++){

						int x1 = orgX + (numUpCnt * 36);
						int x2 = x1 + 36 - 1;	

						Color foldColor = null;

						if(foldUpDown.equals("Down")){
							// 折り下げ
							foldColor = DOWN_LINE_COLOR;

							partsDrawer.drawDotLine(
									graphics, x1, y1, x2, y2, foldColor);

							// 折りマーク
							//　折り下げマーク
							drawFoldDownMarkY(graphics, orgX, orgY, numberUpX, numberUpY, foldPosY, pageNo, DrawMode.FRONT);
						} else {
							// 折り上げ
							foldColor = UP_LINE_COLOR;
							// 折り線描画
							g2 = (Graphics2D)graphics;
							g2.setStroke(new BasicStroke(2.0F
									, BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER));

							partsDrawer.drawLine(
									graphics, x1, y1, x2, y2, foldColor);

							// 折りマーク
							//　折り上げマーク
							drawFoldUpMarkY(graphics, orgX, orgY, numberUpX, numberUpY, foldPosY, pageNo, DrawMode.FRONT);
						}
					}
				}
				// pageNo advances once per fold step, however many segments it drew.
				pageNo++;
			} else if (curStep instanceof FoldCatalogBind) {
				FoldCatalogBind bindStep = (FoldCatalogBind)curStep;

				// Bind arrows are drawn only when the manager reports exactly one sheet; in any
				// other case the step draws nothing, and bind steps never change pageNo.
				if (manager.getSheetNum() == 1) {
					// 表裏で共通→1枚紙のみ描画する
					NumberUp[] numberUpList = bindStep.getBeforeNumberUpList();
					// Only binds with exactly two before-NumberUps are drawn; continue moves
					// straight to the next step.
					if (numberUpList.length != 2) {
						// 2ページ払が対象
						continue;
					}

					// The first entry is treated as the "from" block and the second as the "to"
					// block.
					NumberUp fromNumberUp = numberUpList[0];
					NumberUp toNumberUp = numberUpList[1];

					int fromOrgX = fromNumberUp.getAbsoluteOriginX();
					int toOrgX = toNumberUp.getAbsoluteOriginX();
					// The arrow starts at the centre (+18) of the cell at the "to" block's origin
					// and ends at the centre of cell fromOrgX + toWebCellX, both on the frame's
					// bottom edge; for orgX=0, toOrgX=2, fromOrgX=0 and toWebCellX=1 it runs from
					// x=90 to x=54.
					int toWebCellX = toNumberUp.getAbsoluteWebCellAlignmentX();

					// 綴じ始点(底辺点)＝底左から数えて綴じ始点を囲むフレーム原点＋(フレームのWeb枠＋枠原点(0)数
					int startBindX = orgX + (toOrgX * 36)
									      + 18;
					// 綴じ終点(頂点)＝綴じを閉じるセル中央
					int endBindX = orgX + ((fromOrgX + toWebCellX) * 36)
										+ 18;

					// 綴じ始点Y座標(底Y座標デフォルト)
					int startBindY = orgY +  (numberUpY * 36);
					// 綴じ終点Y座標
					int endBindY = startBindY;

					// 折マークサイズ
					int cutMarkHeight = 0;

					// The cut image is read here only to size the arrow; if it cannot be read its
					// height counts as 0.
					if (cutImg == null) {
						try {
							cutImg = ImageIO.read(new File(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_FOLD_CUT));
						} catch (Exception e) {
							e.printStackTrace();
							cutImg = null;
						}
					}

					// The arrow rises 10 px plus the cut image height plus one line of the draw
					// font, matching the space the marks and their page numbers take below the
					// sheet; a 16 px image with a 14 px font height gives 40 px.
					if (cutImg != null) {
						cutMarkHeight = cutImg.getHeight();
					}

					// 折マークと表示テキスト分余裕持って描画
					int arrowHeight = 10 + cutMarkHeight
							+ graphics.getFontMetrics(FoldCatalogEditorUtils.getDrawFont()).getHeight();

					// 描画色
					Color bindColor = CatalogPreviewDrawer.BIND_LINE_COLOR;
					// 上げ綴じマーク描画
					partsDrawer.drawArrowUpU(graphics, startBindX, startBindY, endBindX, endBindY,
							arrowHeight, bindColor, ARROW_START_RADIUS);
				}

			}
		}
	}

	/**
	 * 折りマーク(裏向き)描画
	 *
	 * @param graphics グラフィックコンテキスト
	 * @param orgX 原点X
	 * @param orgY 原点Y
	 * @param numberUpX NumberUpX
	 * @param numberUpY NumberUpY
	 */
	private void drawFoldState_Back(Graphics graphics, int orgX, int orgY, int numberUpX, int numberUpY) {
		// Same step walk as drawFoldState but for the back face: X positions are mirrored as
		// numberUpX - x, Y stays as is, and the fold style test is inverted.
		int pageNo = 1;

		FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();

		if (!manager.isValidAllSheet()) {
			return;
		}

		FoldCatalogStep[] allSteps = manager.getStepList();

		for(int stepCnt = 0; stepCnt < allSteps.length; stepCnt++){
			FoldCatalogStep curStep = allSteps[stepCnt];
			Graphics2D g2 = (Graphics2D)graphics;
			if(curStep instanceof FoldCatalogCut){
				FoldCatalogCut cutStep = (FoldCatalogCut)curStep;

				// 裏面座標算出
				// 裁断始点
				int startX = numberUpX - cutStep.getAbsoluteStartPositionX();
				int startY = cutStep.getAbsoluteStartPositionY();

				// 裁断終点
				int EndX = numberUpX - cutStep.getAbsoluteWorkingPathX();
				int EndY= cutStep.getAbsoluteWorkingPathY();

				// 座標変換
				int x1 = orgX + (startX * 36);
				int x2 = orgX + (EndX * 36);
				int y1 = orgY + ((numberUpY - startY) * 36);
				int y2 = orgY + ((numberUpY - EndY) * 36);

				// With BACK, a horizontal cut's mark is placed to the left of the sheet by
				// drawMarkY_Back instead of to the right.
				g2 = (Graphics2D)graphics;
				g2.setStroke(new BasicStroke(2.0F
						, BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER));

				// 裁断描画
				partsDrawer.drawLine(graphics, x1, y1, x2, y2, CUT_LINE_COLOR);
				// 裁断マーク
				if (startX == EndX) {
					// 横裁断
					drawCutMarkX(graphics, orgX, orgY, numberUpX, numberUpY, startX, pageNo);
				} else {
					// 縦裁断
					drawCutMarkY(graphics, orgX, orgY, numberUpX, numberUpY, startY, pageNo, DrawMode.BACK);
				}
				pageNo++;

			} else if (curStep instanceof FoldCatalogRotate) {
				// Rotate steps draw nothing and do not advance pageNo.
				FoldCatalogRotate rotateStep = (FoldCatalogRotate)curStep;

			} else if (curStep instanceof FoldCatalogFold) {
				FoldCatalogFold foldStep = (FoldCatalogFold)curStep;

				// 折り方向
				String foldDir = foldStep.getAbsoluteFrom();
				// 折り上げ、折り下げ
				String foldUpDown = foldStep.getTo();
				// 折り点座標
				int foldPosX = foldStep.getAbsoluteFoldingLineX();
				int foldPosY = foldStep.getAbsoluteFoldingLineY();

				NumberUp numberUp = foldStep.getBeforeNumberUp();
				int number = numberUp.getNumberUpY();

				int offX = numberUp.getAbsoluteOffsetX();
				int offY = numberUp.getAbsoluteOffsetY();

				// For a vertical fold the line position is mirrored before the pixel conversion,
				// so foldPosX=1 on a 3-wide sheet becomes 2.
				if(foldDir.equals("Front")){
					// 裏面X座標算出
					foldPosX = numberUpX - foldPosX;

					// X方向折り
					int x1 = orgX + (foldPosX * 36);
					int x2 = x1;

					for(int numUpCnt = (numberUpY - offY); numUpCnt > (numberUpY - number - offY); numUpCnt--){
						int y1 = orgY + (numUpCnt * 36);
						int y2 = y1 - 36 + 1;	// x2が決まったら、折り線一杯に引く用

						Color foldColor; 

						// Here "Up" gets the dotted DOWN_LINE_COLOR line and the down mark, and
						// any other value the solid up style, the reverse of the front's test on
						// "Down".
						if(foldUpDown.equals("Up")){
							// 裏なので折り下げに
							foldColor = DOWN_LINE_COLOR;
							// 点線で
							partsDrawer.drawDotLine(
									graphics, x1, y1, x2, y2, foldColor);

							// 折りマーク
							//　折り下げマーク
							drawFoldDownMarkX(graphics, orgX, orgY, numberUpX, numberUpY, foldPosX, pageNo);

						} else {
							// 折り上げ
							foldColor = UP_LINE_COLOR;
							// 折り線描画
							g2 = (Graphics2D)graphics;
							g2.setStroke(new BasicStroke(2.0F
									, BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER));

							partsDrawer.drawLine(
									graphics, x1, y1, x2, y2, foldColor);

							// 折りマーク
							//　折り上げマーク
							drawFoldUpMarkX(graphics, orgX, orgY, numberUpX, numberUpY, foldPosX, pageNo);
						}
					}
				} else {
					//折り点
					int y1 = orgY + ((numberUpY - foldPosY) * 36);
					int y2 = y1;

					// Each column c is mirrored to backPosX = numberUpX - c, which is the right
					// edge of the mirrored cell, and the segment runs one full 36 px cell left
					// from there; for numberUpX=4 and c=0 it spans orgX+108 to orgX+144.
					for(int numUpCnt = offX; numUpCnt < (offX + number); numUpCnt++){

						// 裏面X座標算出
						int backPosX = numberUpX - numUpCnt;

						int x1 = orgX + (backPosX * 36);
						int x2 = x1 - 36;	// 折り線一杯に引く用

						Color foldColor = null;
						// "Up" again picks the down style on the back face, as in the vertical
						// case.
						if(foldUpDown.equals("Up")){
							// 裏なので折り下げに
							foldColor = DOWN_LINE_COLOR;

							// The line is passed from x2 to x1 so it runs left to right.
							partsDrawer.drawDotLine(
									graphics, x2, y1, x1, y2, foldColor);

							// 折りマーク
							//　折り下げマーク
							drawFoldDownMarkY(graphics, orgX, orgY, numberUpX, numberUpY, foldPosY, pageNo, DrawMode.BACK);
						} else {
							// 折り上げ
							foldColor = UP_LINE_COLOR;
							// 折り線描画
							g2 = (Graphics2D)graphics;
							g2.setStroke(new BasicStroke(2.0F
									, BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER));

							partsDrawer.drawLine(
									graphics, x2, y1, x1, y2, foldColor);

							// 折りマーク
							//　折り上げマーク
							drawFoldUpMarkY(graphics, orgX, orgY, numberUpX, numberUpY, foldPosY, pageNo, DrawMode.BACK);
						}
					}
				}
				pageNo++;
			} else if (curStep instanceof FoldCatalogBind) {
				FoldCatalogBind bindStep = (FoldCatalogBind)curStep;

				if (manager.getSheetNum() == 1) {
					// 表裏で共通→1枚紙のみ描画する
					NumberUp[] numberUpList = bindStep.getBeforeNumberUpList();
					if (numberUpList.length != 2) {
						// 2ページ払が対象
						continue;
					}

					NumberUp fromNumberUp = numberUpList[0];
					NumberUp toNumberUp = numberUpList[1];

					// Origins are mirrored as cell indices with numberUpX - origin - 1, so origin
					// 0 on a 4-wide sheet becomes cell 3.
					int fromOrgX = numberUpX - fromNumberUp.getAbsoluteOriginX() - 1;
					int toOrgX = numberUpX - toNumberUp.getAbsoluteOriginX() - 1;
					// The end cell moves left by toWebCellX instead of right as on the front;
					// numberUpX=4, from origin 0 and to origin 2 with toWebCellX=1 give cells 1
					// and 2, so the arrow runs from orgX+54 to orgX+90.
					int toWebCellX = toNumberUp.getAbsoluteWebCellAlignmentX();

					// 綴じ始点(底辺点)＝底左から数えて綴じ始点を囲むフレーム原点＋(フレームのWeb枠＋枠原点(0)数
					int startBindX = orgX + (toOrgX * 36)
							+ 18;

					// 綴じ終点(頂点)＝綴じを閉じるセルの左隣(あるいは反対側(さらにその左隣のセル))中央
					int endBindX = orgX + ((fromOrgX - toWebCellX) * 36)
							+ 18;

					// 綴じ始点Y座標(底Y座標デフォルト)
					int startBindY = orgY +  (numberUpY * 36);
					// 綴じ終点Y座標
					int endBindY = startBindY;

					// 折マークサイズ
					int cutMarkHeight = 0;

					// Same on-demand read of the cut image, used only for the arrow height.
					if (cutImg == null) {
						try {
							cutImg = ImageIO.read(new File(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_FOLD_CUT));
						} catch (Exception e) {
							e.printStackTrace();
							cutImg = null;
						}
					}

					// Arrow height is computed exactly as on the front: 10 px plus image height
					// plus font height.
					if (cutImg != null) {
						cutMarkHeight = cutImg.getHeight();
					}

					// 折マークと表示テキスト分余裕持って描画
					int arrowHeight = 10 + cutMarkHeight
							+ graphics.getFontMetrics(FoldCatalogEditorUtils.getDrawFont()).getHeight();

					// 描画色
					Color bindColor = CatalogPreviewDrawer.BIND_LINE_COLOR;
					// 上げ綴じマーク描画
					partsDrawer.drawArrowUpU(graphics, startBindX, startBindY, endBindX, endBindY,
							arrowHeight, bindColor, ARROW_START_RADIUS);
				}

			}
		}
	}

	/**
	 * X方向の折りマークを設置する
	 *
	 * @param graphics
	 * @param orgX
	 * @param orgY
	 * @param numberUpX
	 * @param numberUpY
	 * @param pageNoX
	 */
	private void drawMarkX(Graphics graphics, int orgX, int orgY, int numberUpX, int numberUpY, int pageNoX, int pageNo, BufferedImage mark) {
		// A null image, meaning the icon could not be read, draws neither the mark nor its page
		// number.
		if (mark == null) {
			return;
		}

		int imgWidth = mark.getWidth();
		int imgHeight = mark.getHeight();

		// 座標変換
		int x1 = orgX + (pageNoX * 36);
		// The image is centred on the grid line at pageNoX*36; for orgX=10, pageNoX=2 and a 16 px
		// wide image, the left edge is 74.
		x1 = x1 - (imgWidth/2);

		// 目盛式レイ部分考慮
		int y1 = orgY + (numberUpY * 36);
		// The image top sits LAY_MARGIN_Y (5 px) below the frame's bottom edge.
		y1 += LAY_MARGIN_Y;					// マーク挿入

		// Giving destination corners plus the full source rectangle draws the image at its natural
		// size.
		int x2 = x1 + imgWidth;
		int y2 = y1 + imgHeight;

		// マーク(マーク画像)描画
		graphics.drawImage(mark, x1, y1, x2, y2, 0, 0, mark.getWidth(), mark.getHeight(), null);

		// ページ番号描画
		String pageNoLabel = Integer.toString(pageNo);

		// The page number is centred on the same line and placed under the image: its baseline is
		// frame bottom + 5 + image height + ascent, so the text box starts where the image ends.
		Font drawFont = FoldCatalogEditorUtils.getDrawFont();
		FontMetrics fontMetrics = graphics.getFontMetrics(drawFont);
		int pageNoWidth = fontMetrics.stringWidth(pageNoLabel);
		int pageNoHeight = fontMetrics.getHeight();

		// ページで描画座標補正
		x1 = orgX + (pageNoX * 36);
		x1 = x1 - (pageNoWidth/2);
		y1 = orgY + (numberUpY * 36)
				+ LAY_MARGIN_Y + imgHeight + fontMetrics.getAscent();

		// The colour and font set here stay on the Graphics after the method returns.
		graphics.setColor(Color.black);
		graphics.setFont(drawFont);
		// ページ番号描画
		graphics.drawString(pageNoLabel, x1, y1);
	}

	/**
	 * Y方向の折りマークを設置する
	 *
	 * @param graphics
	 * @param orgX
	 * @param orgY
	 * @param numberUpX
	 * @param numberUpY
	 * @param pageNoY
	 * @param pageNo
	 */
	private void drawMarkY(Graphics graphics, int orgX, int orgY, int numberUpX, int numberUpY, int pageNoY, int pageNo, BufferedImage mark) {
		// A null image returns before rotating, so the transform is left untouched.
		if (mark == null) {
			return;
		}

		// 回転(-90°)
		Graphics2D g2 = (Graphics2D)graphics;
		// The rotation is -90° about the device origin (0,0), not about the mark, so every
		// coordinate below is in rotated space: user x = -device y and user y = device x, and the
		// image and text read bottom to top; the rotation is undone at the end.
		g2.rotate(-(Math.PI / 2), 0, 0);

		int imgWidth = mark.getWidth();
		int imgHeight = mark.getHeight();

		/* 回転すると描画パターンに注意 */
		// 座標変換
		int x1 = -(orgY + ((numberUpY - pageNoY) * 36));
		x1 = x1 - (imgWidth/2);

		// 目盛式レイ部分(実際は反転で上部分)考慮
		int y1 = orgX + (numberUpX * 36);
		y1 += LAY_MARGIN_Y;					// マーク挿入

		/* 回転後、画像座標指定(回転すると描画座標変わる) */
		int x2 = x1 + imgWidth;
		int y2 = y1 + imgHeight;

		// マーク(マーク画像)描画
		graphics.drawImage(mark, x1, y1, x2, y2, 0, 0, mark.getWidth(), mark.getHeight(), null);

		// ページ番号を描画
		String pageNoLabel = Integer.toString(pageNo);

		Font drawFont = FoldCatalogEditorUtils.getDrawFont();
		FontMetrics fontMetrics = graphics.getFontMetrics(drawFont);

		int pageNoWidth = fontMetrics.stringWidth(pageNoLabel);
		int pageNoHeight = fontMetrics.getHeight();

		// 座標変換
		x1 = -(orgY + ((numberUpY - pageNoY) * 36));
		x1 = x1 - (pageNoWidth/2);

		// 目盛式レイ部分(実際は反転で上部分)考慮
		y1 = orgX + (numberUpX * 36);
		y1 += (LAY_MARGIN_Y + imgHeight + fontMetrics.getAscent());


		graphics.setColor(Color.black);
		graphics.setFont(drawFont);
		// ぺージ番号描画
		graphics.drawString(pageNoLabel, x1, y1);

		// 回転戻す
		g2.rotate(Math.PI / 2, 0, 0);
	}

	/**
	 * Y方向の折りマークを設置する
	 *
	 * @param graphics
	 * @param orgX
	 * @param orgY
	 * @param numberUpX
	 * @param numberUpY
	 * @param pageNoY
	 * @param pageNo
	 */
	private void drawMarkY_Back(Graphics graphics, int orgX, int orgY, int numberUpX, int numberUpY, int pageNoY, int pageNo, BufferedImage mark) {
		if (mark == null) {
			return;
		}

		// 回転(90°)
		Graphics2D g2 = (Graphics2D)graphics;
		// A +90° turn about the device origin: user x = device y and user y = -device x, which
		// puts the mark to the left of the sheet with text reading top to bottom; the turn is
		// undone at the end.
		g2.rotate(Math.PI / 2, 0, 0);

		int imgWidth = mark.getWidth();
		int imgHeight = mark.getHeight();

		/* 回転すると描画パターンに注意 */
		// 座標変換
		int x1 = orgY + ((numberUpY - pageNoY) * 36);
		x1 = x1 - (imgWidth/2);

		// 目盛式レイ部分(実際は反転で上部分)考慮
		int y1 = -(orgX - LAY_MARGIN_Y);					// マーク挿入

		/* 回転後、画像座標指定(回転すると描画座標変わる) */
		int x2 = x1 + imgWidth;
		int y2 = y1 + imgHeight;

		// マーク(マーク画像)描画
		graphics.drawImage(mark, x1, y1, x2, y2, 0, 0, mark.getWidth(), mark.getHeight(), null);

		// ページ番号を描画
		String pageNoLabel = Integer.toString(pageNo);

		Font drawFont = FoldCatalogEditorUtils.getDrawFont();
		FontMetrics fontMetrics = graphics.getFontMetrics(drawFont);

		int pageNoWidth = fontMetrics.stringWidth(pageNoLabel);
		int pageNoHeight = fontMetrics.getHeight();

		// 座標変換
		x1 = orgY + ((numberUpY - pageNoY) * 36);
		x1 = x1 - (pageNoWidth/2);
		// 目盛式レイ部分(実際は反転で上部分)考慮
		y1 = -(orgX - LAY_MARGIN_Y - imgHeight - fontMetrics.getAscent());

		// Colour and font stay set on the Graphics after return.
		graphics.setColor(Color.black);
		graphics.setFont(drawFont);
		// ぺージ番号描画
		graphics.drawString(pageNoLabel, x1, y1);

		// 回転戻す
		g2.rotate(-(Math.PI / 2), 0, 0);
	}


	/**
	 * X方向の折り下げマークを設置
	 *
	 * @param graphics
	 * @param orgX
	 * @param orgY
	 * @param numberUpX
	 * @param numberUpY
	 * @param pageNoX
	 * @param pageNo
	 */
	private void drawFoldDownMarkX(Graphics graphics, int orgX, int orgY, int numberUpX, int numberUpY, int pageNoX, int pageNo) {
		// A failed read prints the stack trace and leaves downImg null, so drawMarkX draws nothing
		// and the next call reads the file again.
		if (downImg == null) {
			try {
				downImg = ImageIO.read(new File(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_FOLD_DOWN));
			} catch (Exception e) {
				e.printStackTrace();
				downImg = null;
			}
		}
		drawMarkX(graphics, orgX, orgY, numberUpX, numberUpY, pageNoX, pageNo, downImg);
	}

	/**
	 * X方向の折り上げマークを設置
	 *
	 * @param graphics
	 * @param orgX
	 * @param orgY
	 * @param numberUpX
	 * @param numberUpY
	 * @param pageNoX
	 * @param pageNo
	 */
	private void drawFoldUpMarkX(Graphics graphics, int orgX, int orgY, int numberUpX, int numberUpY, int pageNoX, int pageNo) {
		// Same on-demand read as the down mark, using the up icon; failure leaves upImg null and
		// nothing is drawn.
		if (upImg == null) {
			try {
				upImg = ImageIO.read(new File(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_FOLD_UP));
			} catch (Exception e) {
				e.printStackTrace();
				upImg = null;
			}
		}
		drawMarkX(graphics, orgX, orgY, numberUpX, numberUpY, pageNoX, pageNo, upImg);
	}


	/**
	 * Y方向の折り下げマークを設置
	 *
	 * @param graphics
	 * @param orgX
	 * @param orgY
	 * @param numberUpX
	 * @param numberUpY
	 * @param pageNoY
	 * @param pageNo
	 */
	private void drawFoldDownMarkY(Graphics graphics, int orgX, int orgY, int numberUpX, int numberUpY, int pageNoY, int pageNo, DrawMode mode) {
		// Shares the downImg cache with drawFoldDownMarkX.
		if (downImg == null) {
			try {
				downImg = ImageIO.read(new File(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_FOLD_DOWN));
			} catch (Exception e) {
				e.printStackTrace();
				downImg = null;
			}
		}

		// BACK puts the mark on the left side of the sheet; FRONT and ALL both put it on the
		// right.
		if (mode == DrawMode.BACK) {
			drawMarkY_Back(graphics, orgX, orgY, numberUpX, numberUpY, pageNoY, pageNo, downImg);
		} else {
			drawMarkY(graphics, orgX, orgY, numberUpX, numberUpY, pageNoY, pageNo, downImg);
		}
	}

	/**
	 * Y方向の折り上げマークを設置
	 *
	 * @param graphics
	 * @param orgX
	 * @param orgY
	 * @param numberUpX
	 * @param numberUpY
	 * @param pageNoY
	 * @param pageNo
	 */
	private void drawFoldUpMarkY(Graphics graphics, int orgX, int orgY, int numberUpX, int numberUpY, int pageNoY, int pageNo, DrawMode mode) {
		// Shares the upImg cache with drawFoldUpMarkX.
		if (upImg == null) {
			try {
				upImg = ImageIO.read(new File(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_FOLD_UP));
			} catch (Exception e) {
				e.printStackTrace();
				upImg = null;
			}
		}

		if (mode == DrawMode.BACK) {
			drawMarkY_Back(graphics, orgX, orgY, numberUpX, numberUpY, pageNoY, pageNo, upImg);
		} else {
			drawMarkY(graphics, orgX, orgY, numberUpX, numberUpY, pageNoY, pageNo, upImg);
		}
	}


	/**
	 * X方向の裁断マークを設置
	 *
	 * @param graphics
	 * @param orgX
	 * @param orgY
	 * @param numberUpX
	 * @param numberUpY
	 * @param pageNoX
	 * @param pageNo
	 */
	private void drawCutMarkX(Graphics graphics, int orgX, int orgY, int numberUpX, int numberUpY, int pageNoX, int pageNo) {
		// Shares the cutImg cache that the bind code also reads for its arrow height.
		if (cutImg == null) {
			try {
				cutImg = ImageIO.read(new File(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_FOLD_CUT));
			} catch (Exception e) {
				e.printStackTrace();
				cutImg = null;
			}
		}
		drawMarkX(graphics, orgX, orgY, numberUpX, numberUpY, pageNoX, pageNo, cutImg);
	}


	/**
	 * Y方向の裁断マークを設置
	 *
	 * @param graphics
	 * @param orgX
	 * @param orgY
	 * @param numberUpX
	 * @param numberUpY
	 * @param pageNoY
	 * @param pageNo
	 * @param mode
	 */
	private void drawCutMarkY(Graphics graphics, int orgX, int orgY, int numberUpX, int numberUpY, int pageNoY, int pageNo, DrawMode mode) {
		if (cutImg == null) {
			try {
				cutImg = ImageIO.read(new File(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_FOLD_CUT));
			} catch (Exception e) {
				e.printStackTrace();
				cutImg = null;
			}
		}

		// BACK uses the left-side placement, any other mode the right side.
		if (mode == DrawMode.BACK) {
			drawMarkY_Back(graphics, orgX, orgY, numberUpX, numberUpY, pageNoY, pageNo, cutImg);
		} else {
			drawMarkY(graphics, orgX, orgY, numberUpX, numberUpY, pageNoY, pageNo, cutImg);
		}
	}

	/**
	 * シート1枚分のプレビューを描画
	 *
	 * @param g グラフィックスコンテキスト
	 * @param orgX 原点X
	 * @param orgY 原点Y
	 * @param pageIndex シートインデックス
	 */
	public void drawCatalogPreview_SelectPage(Graphics g, int orgX, int orgY, int pageIndex, DrawMode mode) {
		// 本体が持つマネージャ取得
		FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();

		// Nothing, not even the frame, is drawn unless every sheet is valid.
		if (!manager.isValidAllSheet()) {
			return;
		}

		// 必要情報取得
		NumberUp numberUp = manager.getSheetList()[pageIndex];
		// pageIndex must be a valid index into getSheetList; that sheet's NumberUp gives the grid
		// size used by every drawing step.
		int numberUpX = numberUp.getNumberUpX();
		int numberUpY = numberUp.getNumberUpY();

		// 基盤目盛描画
		drawBaseDotLine(g, orgX, orgY, numberUpX, numberUpY);

		// 折りマーク描画
		if(numberUp.isAlignmentReferenceWeb()){
			// Cut, fold and bind marks, and later the lay corner, are drawn only when the sheet's
			// alignment reference is web; grid, page numbers and frame are drawn either way.
			if (mode == DrawMode.BACK) {
				drawFoldState_Back(g, orgX, orgY, numberUpX, numberUpY);
			} else {
				drawFoldState(g, orgX, orgY, numberUpX, numberUpY);
			}
		}

		// Page numbers are drawn over the grid and marks; BACK uses the mirrored variant, which
		// recomputes its data on every call.
		if (mode == DrawMode.BACK) {
			drawPageNo_SelectPage_Back(g, orgX, orgY, numberUpX, numberUpY, pageIndex, mode);
		} else {
			drawPageNo_SelectPage(g, orgX, orgY, numberUpX, numberUpY, pageIndex, mode);
		}

		// 用紙枠描画
		drawSheetRect(g, orgX, orgY, numberUpX, numberUpY);

		// レイ線
		if(numberUp.isAlignmentReferenceWeb()){
			// The lay corner is drawn last, outside the frame.
			if (mode == DrawMode.BACK) {
				drawLay_Back(g, orgX, orgY, numberUpX, numberUpY);
			} else {
				drawLay(g, orgX, orgY, numberUpX, numberUpY);
			}
		}
	}

	/**
	 * ページ番号の描画(シートごとのもの)
	 *
	 * @param g グラフィックコンテキスト
	 * @param orgX 原点X
	 * @param orgY 原点Y
	 * @param numberUpX NumberUpX
	 * @param numberUpY NumberUpY
	 * @param pageIndex ページインデックス(シート位置→0始まり)
	 * @param mode 描画モード
	 */
	private void drawPageNo_SelectPage(Graphics g, int orgX, int orgY, int numberUpX, int numberUpY, int pageIndex, DrawMode mode) {
		Graphics2D g2 = (Graphics2D)g;
		// 本体が持つマネージャ取得
		FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();

		// Page-number data is cached per sheet as SheetInfo in the manager: with no entry for
		// pageIndex the data is computed and drawn here, otherwise drawPageNo_SelectPage2 redraws
		// from the cached grid.
		List listSheetInfo = manager.getListSheetInfo();
	    // A null or empty list is treated the same as a list with no entry for this index.
	    if (listSheetInfo == null || listSheetInfo.size() <= 0 || !(isContain(listSheetInfo, pageIndex))) {
	    	// The new SheetInfo is named "Sht" plus index+1 (index 0 gives "Sht1") and is added to
	    	// the manager only after a successful run, so a failed run is tried again on the next
	    	// paint.
	    	SheetInfo sheetInfo = new SheetInfo();
			sheetInfo.setPagePos(pageIndex);
			sheetInfo.setSheetName("Sht" + (pageIndex+1));

			// When isNextStep is true, neither branch draws any page numbers.
			if (!manager.isNextStep()) {
				// EQImp側のメイクに渡す用のおりカタファイルを一時出力する
				String timeStr = String.valueOf(new Date().getTime());
				String tempPath = ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirTemp());
				String fileName = tempPath + File.separator + "FoldCatalogEditor" + timeStr + ".xml";
				File tempDir = new File(tempPath);
				if (!tempDir.exists()) {
					tempDir.mkdirs();
				}

				// ファイル出力
				FoldCatalogFileIOManager ioManager = new FoldCatalogFileIOManager();
				ioManager.setFoldCatalogEditManager(FoldCatalogHolder.getInstance());
				ioManager.writeFoldCatalogFile(fileName, false);

				File foldFile = new File(fileName);
				FoldCatalogLoader foldLoader = new FoldCatalogLoader();
				Map error = null;
				// A loader exception is printed and leaves the map null, which skips all drawing;
				// the temp file is still deleted afterwards.
				try {
					error = foldLoader.loadFoldCatalog(foldFile, FoldCatalogLoader.FoldCatalog.NECESSARY_VERSION.getValue(), false);
				} catch (Exception e) {
					e.printStackTrace();
				}


				// Only a non-null result map from the loader is passed on to initFoldArrays.
				if(error != null){
					// エラーは無し
					// Arrayに変換
					List<SheetArray> dataList = FoldProgressMain.initFoldArrays(error);
					// Nothing is drawn if the conversion yields no sheets or
					// execFoldCatalogProcess returns false.
					if(dataList.size() > 0){
						// 折り方マッピング実行
						if(EQImpSignatureProgressMaker.execFoldCatalogProcess(dataList)){
							// 正常に終了した場合
							// 指定シートの展開データ取得
							SheetArray sortSheetArray = dataList.get(pageIndex);
							// getSheet returns a grid of lists indexed by row and then column;
							// pageIndex must also be a valid index into dataList.
							List[][] listPageBlockData = sortSheetArray.getSheet();

							//ページNoの登録
							int rows = listPageBlockData.length;
							// Only the first PageBlockData in each non-empty cell is drawn; empty
							// cells are skipped.
							for (int i = 0; i < rows; i++) {
								List[] listColumnPos = listPageBlockData[i];
								int listColumnPosSize = listColumnPos.length;
								for (int j = 0; j < listColumnPosSize; j++) {
									List listPageBlock = listColumnPos[j];
									if (listPageBlock.size() <= 0) {
										continue;
									}

									PageBlockData pageBlockData = (PageBlockData)listPageBlock.get(0);

									// X座標
									int pageX = pageBlockData.getPageX();
									// Y座標
									int pageY = pageBlockData.getPageY();
									// ページ向き
									int pageDir = pageBlockData.getPageDirectionFront();
									// ページ番号
									String pageNumber = Integer.toString(pageBlockData.getPageNumFront());

									// ページ番号描画
									Font drawFont = FoldCatalogEditorUtils.getDrawFont();
									FontMetrics fontMetrics = g.getFontMetrics(drawFont);
									int pageNoWidth = fontMetrics.stringWidth(pageNumber);
									int pageNoHeight = fontMetrics.getHeight();

									g.setColor(Color.black);
									g.setFont(drawFont);

									int x1;
									int y1;
									// Front numbers are centred in their cell at (pageX*36+18,
									// flipped Y-18); directions 0 to 3 mean 0°, 90°, 180° and
									// 270°, and any other value draws no number and also no
									// direction mark.
									switch(pageDir){
									case 0:		// 0度回転
										x1 = orgX + (pageX * 36) + 18;
										// The baseline is the cell centre minus half the font
										// height plus the ascent, which centres the text box
										// vertically; cell centre 90, height 14 and ascent 11 give
										// a baseline of 87.
										y1 = orgY + ((numberUpY - pageY) * 36) - 18 - (pageNoHeight/2) + fontMetrics.getAscent();

										// ページ番号描画
										g.drawString(pageNumber, x1 - (pageNoWidth/2), y1);

										break;
										
									// After a +90° turn about the device origin, device point (X,
									// Y) is reached with user (Y, -X), which is why the arguments
									// are built from y1 and -x1; the text reads top to bottom and
									// the turn is reverted at once.
									case 1:		// 90度回転
										x1 = orgX + (pageX * 36) + 18;

										x1 -= (pageNoHeight/2);

										y1 = orgY + ((numberUpY - pageY) * 36) - 18;
										y1 += (pageNoWidth/2);
										
										// 回転
										g2 = (Graphics2D)g;
										g2.rotate((Math.PI / 2), 0, 0);

										// ページ番号描画
										g.drawString(pageNumber, y1-pageNoWidth, -x1 + fontMetrics.getAscent() - pageNoHeight);

										// 回転戻す
										g2.rotate(-(Math.PI / 2), 0, 0);
										break;
										
									// Under a 180° turn device (X, Y) is user (-X, -Y); a second
									// 180° turn restores the transform, since two half turns make
									// a full turn.
									case 2:		// 180回転
										x1 = orgX + (pageX * 36) + 18;
										x1 += (pageNoWidth/2);

										y1 = orgY + ((numberUpY - pageY) * 36) - 18;
										y1 += (pageNoHeight/2);
										
										// 回転
										g2 = (Graphics2D)g;
										g2.rotate(Math.PI, 0, 0);

										// ページ番号描画
										g.drawString(pageNumber, -x1, -y1 + fontMetrics.getAscent());

										// 回転戻す
										g2.rotate(Math.PI, 0, 0);
										break;

									// Under a -90° turn device (X, Y) is user (-Y, X), and the
									// text reads bottom to top.
									case 3:	// 270度回転
										x1 = orgX + (pageX * 36) + 18;
										x1 += (pageNoHeight/2);

										y1 = orgY + ((numberUpY - pageY) * 36) - 18;
										y1 -= (pageNoWidth/2);
										
										// 回転
										g2 = (Graphics2D)g;
										g2.rotate(-(Math.PI / 2), 0, 0);

										// ページ番号描画
										g.drawString(pageNumber, -y1-pageNoWidth, x1 + fontMetrics.getAscent() - pageNoHeight);

										// 回転戻す
										g2.rotate((Math.PI / 2), 0, 0);
										break;
									}

									// The direction mark uses the same cell and direction, placed
									// next to the number on the side its glyph tops face.
									drawPageDirectionMark(g, orgX, orgY, numberUpX, numberUpY, pageX, pageY, pageDir);

									// In ALL mode the back-face number is also drawn, in gray,
									// near a corner of the same cell using the back direction.
									if (mode == DrawMode.ALL) {
										int pageDirBack = pageBlockData.getPageDirectionBack();
										// ページ番号
										pageNumber = Integer.toString(pageBlockData.getPageNumBack());

										// ページ番号描画
										drawFont = FoldCatalogEditorUtils.getDrawFont();
										fontMetrics = g.getFontMetrics(drawFont);
										pageNoWidth = fontMetrics.stringWidth(pageNumber);
										pageNoHeight = fontMetrics.getHeight();

										g.setColor(Color.gray);
										g.setFont(drawFont);

										switch(pageDirBack){
										case 0:		// 0度回転
											// Right-aligned 5 px inside the cell's right edge with
											// its text box ending at the cell bottom, so it sits
											// in the bottom-right corner.
											x1 = orgX + ((pageX + 1) * 36) - pageNoWidth - 5;
											y1 = orgY + ((numberUpY - pageY) * 36) - pageNoHeight + fontMetrics.getAscent();
											
											// ページ番号描画
											g.drawString(pageNumber, x1, y1);

											break;
											
										case 1:		// 90度回転
											// Uses the same +90° mapping as the front number, with
											// the text offset from the cell's left edge by one
											// font height.
											x1 = orgX + ((pageX) * 36) + pageNoHeight;
											
											y1 = orgY + ((numberUpY - pageY) * 36) - pageNoWidth - 5;
											
											// 回転
											g2 = (Graphics2D)g;
											g2.rotate((Math.PI / 2), 0, 0);

											// ページ番号描画
											g.drawString(pageNumber, y1, -x1 + fontMetrics.getAscent());

											// 回転戻す
											g2.rotate(-(Math.PI / 2), 0, 0);
											break;
											
										case 2:		// 180回転
											// Uses the 180° mapping, with the label measured from
											// the cell's top edge and its left edge.
											x1 = orgX + ((pageX) * 36) + pageNoWidth + 5;
											
											y1 = orgY + ((numberUpY - pageY - 1) * 36) + pageNoHeight;
											
											// 回転
											g2 = (Graphics2D)g;
											g2.rotate(Math.PI, 0, 0);

											// ページ番号描画
											g.drawString(pageNumber, -x1, -y1 + fontMetrics.getAscent());

											// 回転戻す
											g2.rotate(Math.PI, 0, 0);
											break;

										case 3:	// 270度回転
											// Uses the -90° mapping, with the label measured from
											// the cell's right edge and its top edge.
											x1 = orgX + ((pageX + 1) * 36) - (pageNoHeight);

											y1 = orgY + ((numberUpY - pageY - 1) * 36) + pageNoWidth + 5;
											
											// 回転
											g2 = (Graphics2D)g;
											g2.rotate(-(Math.PI / 2), 0, 0);

											// ページ番号描画
											g.drawString(pageNumber, -y1, x1 + fontMetrics.getAscent());

											// 回転戻す
											g2.rotate((Math.PI / 2), 0, 0);
											break;
										}
									}
								}
							}

							// The full grid is stored so later paints can redraw from it without
							// writing the file and running the process again.
							sheetInfo.setListPageBlockData(listPageBlockData);

							manager.addSheetInfo(sheetInfo);
						}
					}
				}

				// EQImp側のメイクに渡す用のおりカタファイルを削除する
				foldFile.delete();
			}
	    } else {
	    	// Cached path: redraws from the stored grid, again only while isNextStep is false.
	    	if (!manager.isNextStep()) {
	    		drawPageNo_SelectPage2(g, orgX, orgY, numberUpX, numberUpY, pageIndex, mode);
	    	}
	    }
	}

	/**
	 * ページ番号の描画(シートごとのもの)/裏向き
	 *
	 * @param g グラフィックコンテキスト
	 * @param orgX 原点X
	 * @param orgY 原点Y
	 * @param numberUpX NumberUpX
	 * @param numberUpY NumberUpY
	 * @param pageIndex ページインデックス(シート位置→0始まり)
	 * @param mode 描画モード
	 */
	private void drawPageNo_SelectPage_Back(Graphics g, int orgX, int orgY, int numberUpX, int numberUpY, int pageIndex, DrawMode mode) {
		Graphics2D g2 = (Graphics2D)g;
		// 本体が持つマネージャ取得
		FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();

		// Back-face numbers are recomputed through the temp file on every call; no SheetInfo is
		// read or stored here.
		if (!manager.isNextStep()) {
			// EQImp側のメイクに渡す用のおりカタファイルを一時出力する
			String timeStr = String.valueOf(new Date().getTime());
			String tempPath = ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirTemp());
			String fileName = tempPath + File.separator + "FoldCatalogEditor" + timeStr + ".xml";
			File tempDir = new File(tempPath);
			if (!tempDir.exists()) {
				tempDir.mkdirs();
			}

			// ファイル出力
			FoldCatalogFileIOManager ioManager = new FoldCatalogFileIOManager();
			ioManager.setFoldCatalogEditManager(FoldCatalogHolder.getInstance());
			ioManager.writeFoldCatalogFile(fileName, false);

			File foldFile = new File(fileName);
			FoldCatalogLoader foldLoader = new FoldCatalogLoader();
			Map error = null;
			try {
				error = foldLoader.loadFoldCatalog(foldFile, FoldCatalogLoader.FoldCatalog.NECESSARY_VERSION.getValue(), false);
			} catch (Exception e) {
				e.printStackTrace();
			}


			if(error != null){
				// エラーは無し
				// Arrayに変換
				List<SheetArray> dataList = FoldProgressMain.initFoldArrays(error);
				if(dataList.size() > 0){
					// 折り方マッピング実行
					if(EQImpSignatureProgressMaker.execFoldCatalogProcess(dataList)){
						// 正常に終了した場合
						// 指定シートの展開データ取得
						SheetArray sortSheetArray = dataList.get(pageIndex);
						// pageIndex must be a valid index into dataList, as on the front.
						List[][] listPageBlockData = sortSheetArray.getSheet();

						//ページNoの登録
						for (int i = 0; i < listPageBlockData.length; i++) {
							List[] listColumnPos = listPageBlockData[i];
							int listColumnPosSize = listColumnPos.length;
							for (int j = 0; j < listColumnPosSize; j++) {
								List listPageBlock = listColumnPos[j];
								if (listPageBlock.size() <= 0) {
									continue;
								}

								// The column is then mirrored within its row as rowLength - pageX
								// - 1, so with 4 columns 0 becomes 3; the row is unchanged.
								PageBlockData pageBlockData = (PageBlockData)listPageBlock.get(0);

								// X座標
								int pageX = pageBlockData.getPageX();
								// 裏面X座標作成
								pageX = listColumnPosSize - pageX - 1;
								// Y座標
								int pageY = pageBlockData.getPageY();
								// ページ向き
								int pageDirBack = pageBlockData.getPageDirectionBack();
								// 裏面に向けるので左右を入れ替える
								if (pageDirBack == 1) {
									// Mirroring swaps 90° and 270°, while 0° and 180° stay the
									// same.
									pageDirBack = 3;
								} else if (pageDirBack == 3) {
									pageDirBack = 1;
								}

								// ページ番号
								String pageNumber = Integer.toString(pageBlockData.getPageNumBack());

								// ページ番号描画
								Font drawFont = FoldCatalogEditorUtils.getDrawFont();
								FontMetrics fontMetrics = g.getFontMetrics(drawFont);
								int pageNoWidth = fontMetrics.stringWidth(pageNumber);
								int pageNoHeight = fontMetrics.getHeight();

								// On the back face the back numbers are the main labels, so they
								// are drawn in black rather than gray.
								g.setColor(Color.black);
								g.setFont(drawFont);
								int x1;
								int y1;
								switch(pageDirBack){
								case 0:		// 0度回転
									x1 = orgX + (pageX * 36) + 18;
									y1 = orgY + ((numberUpY - pageY) * 36) - 18 - (pageNoHeight/2) + fontMetrics.getAscent();

									// ページ番号描画
									g.drawString(pageNumber, x1 - (pageNoWidth/2), y1);

									break;
									
								case 1:		// 90度回転
									x1 = orgX + (pageX * 36) + 18;

									x1 -= (pageNoHeight/2);

									y1 = orgY + ((numberUpY - pageY) * 36) - 18;
									y1 += (pageNoWidth/2);
									
									// 回転
									g2 = (Graphics2D)g;
									g2.rotate((Math.PI / 2), 0, 0);

									// ページ番号描画
									g.drawString(pageNumber, y1-pageNoWidth, -x1 + fontMetrics.getAscent() - pageNoHeight);

									// 回転戻す
									g2.rotate(-(Math.PI / 2), 0, 0);
									break;
									
								case 2:		// 180回転
									x1 = orgX + (pageX * 36) + 18;
									x1 += (pageNoWidth/2);

									y1 = orgY + ((numberUpY - pageY) * 36) - 18;
									y1 += (pageNoHeight/2);
									
									// 回転
									g2 = (Graphics2D)g;
									g2.rotate(Math.PI, 0, 0);

									// ページ番号描画
									g.drawString(pageNumber, -x1, -y1 + fontMetrics.getAscent());

									// 回転戻す
									g2.rotate(Math.PI, 0, 0);
									break;

								case 3:	// 270度回転
									x1 = orgX + (pageX * 36) + 18;
									x1 += (pageNoHeight/2);

									y1 = orgY + ((numberUpY - pageY) * 36) - 18;
									y1 -= (pageNoWidth/2);
									
									// 回転
									g2 = (Graphics2D)g;
									g2.rotate(-(Math.PI / 2), 0, 0);

									// ページ番号描画
									g.drawString(pageNumber, -y1-pageNoWidth, x1 + fontMetrics.getAscent() - pageNoHeight);

									// 回転戻す
									g2.rotate((Math.PI / 2), 0, 0);
									break;
								}

								// The direction mark takes the mirrored column and the swapped
								// direction.
								drawPageDirectionMark(g, orgX, orgY, numberUpX, numberUpY, pageX, pageY, pageDirBack);
							}
						}
					}
				}
			}

			// EQImp側のメイクに渡す用のおりカタファイルを削除する
			foldFile.delete();
		}
	}

	/**
	 * ページ向きのマークを描画する
	 *
	 * @param g
	 * @param orgX
	 * @param orgY
	 * @param numX
	 * @param numY
	 * @param pageX
	 * @param pageY
	 * @param direction
	 */
	private void drawPageDirectionMark(Graphics g, int orgX, int orgY, int numX, int numY, int pageX, int pageY, int direction) {

		// The front direction image is read once into the static cache; if it cannot be read, the
		// method returns without drawing.
		if (pageDirImg == null) {
			try {
				pageDirImg = ImageIO.read(new File(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_PAGE_DIRECTION));
			} catch (Exception e) {
				e.printStackTrace();
				pageDirImg = null;
			}
		}

		if (pageDirImg == null) {
			return;
		}

		Graphics2D g2 = (Graphics2D)g;

		int imgWidth = pageDirImg.getWidth();
		int imgHeight = pageDirImg.getHeight();

		// The font height is used so the image sits just outside the number's text box drawn by
		// the callers.
		Font drawFont = FoldCatalogEditorUtils.getDrawFont();
		FontMetrics fontMetrics = g.getFontMetrics(drawFont);
		int pageNoHeight = fontMetrics.getHeight();

		int x, y;
		switch (direction) {
		case 0:		// 0度回転
			// The image is centred horizontally in the cell, with its bottom at the cell centre
			// minus half the text height; orgY=0, numY=2, pageY=0, text height 14 and an 8 px
			// image give y = 36 + 18 - 7 - 8 = 39.
			x = orgX + (pageX * 36) + (18 - (imgWidth/2));
			y = orgY + ((numY - pageY - 1) * 36) + (18 - (pageNoHeight/2) - imgHeight);
			// ページ向き描画
			g.drawImage(pageDirImg, x, y, x + imgWidth, y + imgHeight, 0, 0, imgWidth, imgHeight, null);
			break;

		// Under the +90° mapping y is the negated device X, so the image lands right of the cell
		// centre by half the text height.
		case 1:		// 90度回転
			x = orgY + ((numY - pageY - 1) * 36) + (18 - (imgWidth/2));
			y = orgX + (pageX * 36) + (18 + (pageNoHeight/2) + imgHeight);
			y = -y;
			g2.rotate((Math.PI / 2), 0, 0);
			// ページ向き描画
			g.drawImage(pageDirImg, x, y, x + imgWidth, y + imgHeight, 0, 0, imgWidth, imgHeight, null);
			// 回転戻す
			g2.rotate(-(Math.PI / 2), 0, 0);
			break;

		// Both coordinates are negated for the 180° turn, putting the image below the centred
		// number.
		case 2:		// 180回転
			x = orgX + (pageX * 36) + (18 + (imgWidth/2));
			x = -x;
			y = orgY + ((numY - pageY - 1) * 36) + (18 + (pageNoHeight/2) + imgHeight);
			y = -y;
			g2.rotate(Math.PI, 0, 0);
			// ページ向き描画
			g.drawImage(pageDirImg, x, y, x + imgWidth, y + imgHeight, 0, 0, imgWidth, imgHeight, null);
			// 回転戻す
			g2.rotate(Math.PI, 0, 0);
			break;

		// Under the -90° mapping only x is negated, putting the image left of the centred number.
		case 3:	// 270度回転
			x = orgY + ((numY - pageY - 1) * 36) + (18 + (imgWidth/2));
			y = orgX + (pageX * 36) + (18 - (pageNoHeight/2) - imgHeight);
			x = -x;
			g2.rotate(-(Math.PI / 2), 0, 0);
			// ページ向き描画
			g.drawImage(pageDirImg, x, y, x + imgWidth, y + imgHeight, 0, 0, imgWidth, imgHeight, null);
			// 回転戻す
			g2.rotate((Math.PI / 2), 0, 0);
			break;

		}
	}


	/**
	 * ページ番号の描画(シートごとのもの)
	 *
	 * @param g グラフィックコンテキスト
	 * @param orgX 原点X
	 * @param orgY 原点Y
	 * @param numberUpX NumberUpX
	 * @param numberUpY NumberUpY
	 * @param pageIndex ページインデックス(シート位置→0始まり)
	 * @param mode 描画モード
	 */
	public void drawPageNo_SelectPage2(Graphics g, int orgX, int orgY, int numberUpX, int numberUpY, int pageIndex, DrawMode mode) {
		// Called only once the caller has checked that the manager's list has an entry for
		// pageIndex.
		Graphics2D g2 = (Graphics2D)g;
		// 本体が持つマネージャ取得
		FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();
		List listSheetInfo = manager.getListSheetInfo();
		SheetInfo sheetInfo = null;

		// Linear search for the SheetInfo with a matching pagePos; sheetInfo is reset to null
		// after each miss, so it is null when nothing matches.
		for (int i = 0; i < listSheetInfo.size(); i++) {
			sheetInfo = (SheetInfo)listSheetInfo.get(i);
			if (sheetInfo.getPagePos() == pageIndex) {
				break;
			}
			sheetInfo = null;
		}
		if (sheetInfo == null){
			return;
		}

		// This grid is the one stored by drawPageNo_SelectPage on the first successful paint of
		// this sheet.
		List[][] listPageBlockData = sheetInfo.getListPageBlockData();
		//ページNoの登録
		for (int i = 0; i < listPageBlockData.length; i++) {
			List[] listColumnPos = listPageBlockData[i];
			int listColumnPosSize = listColumnPos.length;
			for (int j = 0; j < listColumnPosSize; j++) {
				List listPageBlock = listColumnPos[j];
				if (listPageBlock.size() <= 0) {
					continue;
				}

				PageBlockData pageBlockData = (PageBlockData)listPageBlock.get(0);

				// X座標
				int pageX = pageBlockData.getPageX();
				// Y座標
				int pageY = pageBlockData.getPageY();
				// ページ向き
				int pageDir = pageBlockData.getPageDirectionFront();
				// ページ番号
				String pageNumber = Integer.toString(pageBlockData.getPageNumFront());

				// ページ番号描画
				Font drawFont = FoldCatalogEditorUtils.getDrawFont();
				FontMetrics fontMetrics = g.getFontMetrics(drawFont);
				int pageNoWidth = fontMetrics.stringWidth(pageNumber);
				int pageNoHeight = fontMetrics.getHeight();

				g.setColor(Color.black);
				g.setFont(drawFont);

				int x1;
				int y1;
				switch(pageDir){
				case 0:		// 0度回転
					x1 = orgX + (pageX * 36) + 18;
					y1 = orgY + ((numberUpY - pageY) * 36) - 18 - (pageNoHeight/2) + fontMetrics.getAscent();

					// ページ番号描画
					g.drawString(pageNumber, x1 - (pageNoWidth/2), y1);

					break;
					
				case 1:		// 90度回転
					x1 = orgX + (pageX * 36) + 18;

					x1 -= (pageNoHeight/2);

					y1 = orgY + ((numberUpY - pageY) * 36) - 18;
					y1 += (pageNoWidth/2);
					
					// 回転
					g2 = (Graphics2D)g;
					g2.rotate((Math.PI / 2), 0, 0);

					// ページ番号描画
					g.drawString(pageNumber, y1-pageNoWidth, -x1 + fontMetrics.getAscent() - pageNoHeight);

					// 回転戻す
					g2.rotate(-(Math.PI / 2), 0, 0);
					break;
					
				case 2:		// 180回転
					x1 = orgX + (pageX * 36) + 18;
					x1 += (pageNoWidth/2);

					y1 = orgY + ((numberUpY - pageY) * 36) - 18;
					y1 += (pageNoHeight/2);
					
					// 回転
					g2 = (Graphics2D)g;
					g2.rotate(Math.PI, 0, 0);

					// ページ番号描画
					g.drawString(pageNumber, -x1, -y1 + fontMetrics.getAscent());

					// 回転戻す
					g2.rotate(Math.PI, 0, 0);
					break;

				case 3:	// 270度回転
					x1 = orgX + (pageX * 36) + 18;
					x1 += (pageNoHeight/2);

					y1 = orgY + ((numberUpY - pageY) * 36) - 18;
					y1 -= (pageNoWidth/2);
					
					// 回転
					g2 = (Graphics2D)g;
					g2.rotate(-(Math.PI / 2), 0, 0);

					// ページ番号描画
					g.drawString(pageNumber, -y1-pageNoWidth, x1 + fontMetrics.getAscent() - pageNoHeight);

					// 回転戻す
					g2.rotate((Math.PI / 2), 0, 0);
					break;
				}

				drawPageDirectionMark(g, orgX, orgY, numberUpX, numberUpY, pageX, pageY, pageDir);

				if (mode == DrawMode.ALL) {
					int pageDirBack = pageBlockData.getPageDirectionBack();
					// ページ番号
					pageNumber = Integer.toString(pageBlockData.getPageNumBack());

					// ページ番号描画
					drawFont = FoldCatalogEditorUtils.getDrawFont();
					fontMetrics = g.getFontMetrics(drawFont);
					pageNoWidth = fontMetrics.stringWidth(pageNumber);
					pageNoHeight = fontMetrics.getHeight();

					g.setColor(Color.gray);
					g.setFont(drawFont);

					switch(pageDirBack){
					case 0:		// 0度回転
						// When the back direction equals the front direction the label uses the
						// same corner offsets as the first paint; otherwise it goes to another
						// corner of the cell, with fixed 2 and 12 px adjustments.
						if (pageDirBack == pageDir) {
							x1 = orgX + ((pageX + 1) * 36) - pageNoWidth - 5;
							y1 = orgY + ((numberUpY - pageY) * 36) - pageNoHeight + fontMetrics.getAscent();
						} else {
							x1 = orgX + (pageX * 36) + pageNoWidth - 2;
							y1 = orgY + ((numberUpY - pageY - 1) * 36) - pageNoHeight + 12 + fontMetrics.getAscent();
						}
						// ページ番号描画
						g.drawString(pageNumber, x1, y1);

						break;
						
					case 1:		// 90度回転
						// The same choice for 90°: equal directions keep the left-edge placement,
						// while different ones move the label near the cell's right edge with 12
						// px adjustments.
						if (pageDirBack == pageDir) {
							x1 = orgX + ((pageX) * 36) + pageNoHeight;
							y1 = orgY + ((numberUpY - pageY) * 36) - pageNoWidth - 5;
							// 回転
							g2 = (Graphics2D)g;
							g2.rotate((Math.PI / 2), 0, 0);

							// ページ番号描画
							g.drawString(pageNumber, y1, -x1 + fontMetrics.getAscent());

							// 回転戻す
							g2.rotate(-(Math.PI / 2), 0, 0);
						} else {
							x1 = orgX + ((pageX + 1) * 36) + pageNoHeight - 12;
							y1 = orgY + ((numberUpY - pageY - 1) * 36) - pageNoWidth + 12;
							// 回転
							g2 = (Graphics2D)g;
							g2.rotate((Math.PI / 2), 0, 0);

							// ページ番号描画
							g.drawString(pageNumber, y1, -x1 + fontMetrics.getAscent());

							// 回転戻す
							g2.rotate(-(Math.PI / 2), 0, 0);
						}
						break;
						
					case 2:		// 180回転
						if (pageDirBack == pageDir) {
							x1 = orgX + ((pageX) * 36) + pageNoWidth + 5;
							y1 = orgY + ((numberUpY - pageY - 1) * 36) + pageNoHeight;
							// 回転
							g2 = (Graphics2D)g;
							g2.rotate(Math.PI, 0, 0);

							// ページ番号描画
							g.drawString(pageNumber, -x1, -y1 + fontMetrics.getAscent());

							// 回転戻す
							g2.rotate(Math.PI, 0, 0);
						} else {
							x1 = orgX + ((pageX + 1) * 36) - pageNoWidth - 20;
							y1 = orgY + ((numberUpY - pageY) * 36) + pageNoHeight - 12;
							// 回転
							g2 = (Graphics2D)g;
							g2.rotate(Math.PI, 0, 0);

							// ページ番号描画
							g.drawString(pageNumber, -x1, -y1 + fontMetrics.getAscent());

							// 回転戻す
							g2.rotate(Math.PI, 0, 0);
						}
						break;

					case 3:	// 270度回転
						if (pageDirBack == pageDir) {
							x1 = orgX + ((pageX + 1) * 36) - (pageNoHeight);
							y1 = orgY + ((numberUpY - pageY - 1) * 36) + pageNoWidth + 5;
							// 回転
							g2 = (Graphics2D)g;
							g2.rotate(-(Math.PI / 2), 0, 0);

							// ページ番号描画
							g.drawString(pageNumber, -y1, x1 + fontMetrics.getAscent());

							// 回転戻す
							g2.rotate((Math.PI / 2), 0, 0);
						} else {
							x1 = orgX + (pageX * 36) - pageNoHeight + 12;
							y1 = orgY + ((numberUpY - pageY) * 36) + pageNoWidth - 12;
							// 回転
							g2 = (Graphics2D)g;
							g2.rotate(-(Math.PI / 2), 0, 0);

							// ページ番号描画
							g.drawString(pageNumber, -y1, x1 + fontMetrics.getAscent());

							// 回転戻す
							g2.rotate((Math.PI / 2), 0, 0);
						}
						break;
					}

					// The back-side direction mark takes both directions, because its position
					// depends on whether they match.
					drawPageDirectionMark_BackSite(g, orgX, orgY, numberUpX, numberUpY, pageX, pageY, pageDir, pageDirBack);
				}
			}
		}
	}

	private void drawPageDirectionMark_BackSite(Graphics g, int orgX, int orgY, int numX, int numY, int pageX, int pageY, int direction, int backSideDir) {
		// This local variable starts as null on every call, so the back-side image file is read
		// each time rather than from a static cache.
		BufferedImage pageDirImg = null;

		if (pageDirImg == null) {
			try {
				pageDirImg = ImageIO.read(new File(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_PAGE_DIRECTION_BACK));
			} catch (Exception e) {
				e.printStackTrace();
				pageDirImg = null;
			}
		}

		if (pageDirImg == null) {
			return;
		}

		Graphics2D g2 = (Graphics2D)g;

		int imgWidth = pageDirImg.getWidth();
		int imgHeight = pageDirImg.getHeight();

		Font drawFont = FoldCatalogEditorUtils.getDrawFont();
		FontMetrics fontMetrics = g.getFontMetrics(drawFont);
		int pageNoHeight = fontMetrics.getHeight();

		int x, y;
		switch (backSideDir) {
		case 0:		// 0度回転
			// With matching directions the image goes near the bottom-left of the cell (5 px in,
			// 10 px above the bottom); otherwise near the top-right (10 px in from the right edge,
			// 2 px below the top).
			if (direction == backSideDir) {
				x = orgX + (pageX * 36) + 5;
				y = orgY + ((numY - pageY) * 36) - 10;
			// ページ向き描画
			g.drawImage(pageDirImg, x, y, x + imgWidth, y + imgHeight, 0, 0, imgWidth, imgHeight, null);
			} else {
				// Left+270
				x = orgX + ((pageX + 1) * 36) - 10;
				y = orgY + ((numY - pageY - 1) * 36) + 2;
				// ページ向き描画
				g.drawImage(pageDirImg, x, y, x + imgWidth, y + imgHeight, 0, 0, imgWidth, imgHeight, null);
			}
			break;

		case 1:		// 90度回転
			// For 90°, both placements use the +90° mapping, user (Y, -X), and differ only in
			// which corner of the cell they pick.
			if (direction == backSideDir) {
				x = orgY + ((numY - pageY - 1) * 36) + 5;
				y = orgX + (pageX * 36) + 10;
				y = -y;
				g2.rotate((Math.PI / 2), 0, 0);
				// ページ向き描画
				g.drawImage(pageDirImg, x, y, x + imgWidth, y + imgHeight, 0, 0, imgWidth, imgHeight, null);
				// 回転戻す
				g2.rotate(-(Math.PI / 2), 0, 0);
			} else {
				// Right+270
				x = orgY + ((numY - pageY) * 36) - 10;
				y = orgX + ((pageX + 1) * 36)  - 2;
				y = -y;
				g2.rotate((Math.PI / 2), 0, 0);
				// ページ向き描画
				g.drawImage(pageDirImg, x, y, x + imgWidth, y + imgHeight, 0, 0, imgWidth, imgHeight, null);
				// 回転戻す
				g2.rotate(-(Math.PI / 2), 0, 0);
			}
			break;

		case 2:		// 180回転
			// For 180°, both coordinates are negated and the transform is restored with a second
			// half turn.
			if (direction == backSideDir) {
				x = orgX + (pageX * 36) + (36 - 5);
				x = -x;
				y = orgY + ((numY - pageY - 1) * 36) + 10;
				y = -y;
				g2.rotate(Math.PI, 0, 0);
				// ページ向き描画
				g.drawImage(pageDirImg, x, y, x + imgWidth, y + imgHeight, 0, 0, imgWidth, imgHeight, null);
				// 回転戻す
				g2.rotate(Math.PI, 0, 0);
			} else {
				// Up+180
				x = orgX + (pageX * 36) + (36 - 5);
				x = -x;
				y = orgY + ((numY - pageY) * 36) - 2;
				y = -y;
				g2.rotate(Math.PI, 0, 0);
				// ページ向き描画
				g.drawImage(pageDirImg, x, y, x + imgWidth, y + imgHeight, 0, 0, imgWidth, imgHeight, null);
				// 回転戻す
				g2.rotate(Math.PI, 0, 0);
			}
			break;

		case 3:	// 270度回転
			// For 270°, only x is negated under the -90° mapping.
			if (direction == backSideDir) {
				x = orgY + ((numY - pageY) * 36) - 5;
				y = orgX + (pageX * 36) + (36 - 10);
				x = -x;
				g2.rotate(-(Math.PI / 2), 0, 0);
				// ページ向き描画
				g.drawImage(pageDirImg, x, y, x + imgWidth, y + imgHeight, 0, 0, imgWidth, imgHeight, null);
				// 回転戻す
				g2.rotate((Math.PI / 2), 0, 0);
			} else {
				// Right+180
				x = orgY + ((numY - pageY - 1) * 36) + 10;
				y = orgX + (pageX * 36) + 2;
				x = -x;
				g2.rotate(-(Math.PI / 2), 0, 0);
				// ページ向き描画
				g.drawImage(pageDirImg, x, y, x + imgWidth, y + imgHeight, 0, 0, imgWidth, imgHeight, null);
				// 回転戻す
				g2.rotate((Math.PI / 2), 0, 0);
			}
			break;
		}
	}

	/**
	 * 引数のlistSheetInfoの中にpagePosと同じpagePosを持つインスタンスが存在するか判定する。
	 *
	 * @param listSheetInfo List<SheetInfo>
	 * @param pagePos ページ位置
	 * @return boolean 存在する場合はtrue,しない場合はfalseを返す
	 */
	private boolean isContain(List listSheetInfo, int pagePos) {
		// Returns false for an empty list and stops scanning at the first SheetInfo whose pagePos
		// matches.
		boolean ret = false;
		int size = listSheetInfo.size();
		if (size <= 0) {
			return ret;
		}
		for (int i = 0; i < size; i++) {
			SheetInfo sheetInfo = (SheetInfo)listSheetInfo.get(i);
			if (sheetInfo.getPagePos() == pagePos) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * 描画モード(プロセスモード用)
	 *
	 */
	public enum DrawMode {
		/**
		 * ALL draws the front face plus gray back-face page numbers, FRONT draws the front face
		 * only, and BACK draws the mirrored back face; every branch that does not test for BACK
		 * treats ALL as FRONT, apart from the page numbers.
		 */
		ALL,
		FRONT,
		BACK;
	}
}
