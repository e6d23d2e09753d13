/*
 * Paints a LayoutPanel as a scaled grid of page cells. Fold rectangles sit on top, each with its
 * number and name drawn along the fold's rotation, followed by orange gap strips, a hover
 * highlight and an optional disabled overlay with an icon. calcGridArea, calcPageCellSize and the
 * shared SHEET_GAP + 1 base offset also drive getPageCellPoint and getGapArea, so hit-testing and
 * gap lookup use the same geometry as the drawing. Instance state is the mouse point set by
 * callers and read during paint, a lazily built font list, and a text layout cache that each paint
 * trims to the layouts still needed.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.text.AttributedString;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.PanelUI;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.common.util.MathUtil;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * Each instance holds the mouse point and the layout cache that paint reads, so two panels sharing
 * one instance would share that state.
 */
public class LayoutPaneUI extends PanelUI {

	/** フォールドカウンタ関係の背景色*/
	static final Color FRONT_BACKGROUND = Color.WHITE;
	/**
	 * Used instead of FRONT_BACKGROUND when the page cell model reports the back side.
	 */
	static final Color BACK_BACKGROUND = new Color(0x87, 0x87, 0x87);
	static final Color PAGE_CELL_BORDER_COLOR = new Color(0x9B, 0x9B, 0x9B);
	static final Color PAGE_CELL_SEL_COLOR = new Color(0xE6, 0xE6, 0xE6);
	/** 畳方関係の枠色*/
	static final Color FOLD_BORDER_COLOR = new Color(70, 140, 255);
	/**
	 * Fold border for a selected fold; FOLD_BORDER_COLOR is used otherwise.
	 */
	static final Color SEL_FOLD_BORDER_COLOR = new Color(70, 128, 255);
	/** 畳方関係の背景色 */
	static final Color FRONT_FOLD_COLOR = new Color(0x96, 0xCB, 0xFF, (int)MathUtil.roundOff(102.0));
	/**
	 * Alpha values are fractions of 255 passed through roundOff: 102.0 is 40% opacity and 178.5 is
	 * 70%.
	 */
	static final Color FRONT_FOLD_SEL_COLOR = new Color(0, 128, 255, (int)MathUtil.roundOff(178.5));
	static final Color BACK_FOLD_COLOR = new Color(64, 64, 64, (int)MathUtil.roundOff(102.0));
	static final Color BACK_FOLD_SEL_COLOR = new Color(64, 64, 64, (int)MathUtil.roundOff(178.5));
	/** 畳方関係の文字色 */
	static final Color FRONT_FOLD_FOREGROUND = Color.BLACK;
	/**
	 * Text colours are chosen by two tests in paint: selected or not, and front or back side.
	 */
	static final Color FRONT_FOLD_SEL_FOREGROUND = Color.WHITE;
	static final Color BACK_FOLD_FOREGROUND = Color.WHITE;
	static final Color BACK_FOLD_SEL_FOREGROUND = Color.WHITE;
	/** 無効領域の背景色 */
	static final Color DISABLED_AREA_COLOR = new Color(0, 0, 0, (int)MathUtil.roundOff(127.5));
	/** 隙間設定進捗の色 */
	static final Color GAP_SET_COLOR = new Color(0xF2, 0x66, 0x38);
	/** 隙間設定領域のマウス用アクセント色 */
	static final Color GAP_ROLLOVER_BORDER_COLOR = new Color(0x82, 0x22, 0x26);
	/**《定数》ページセル間の隙間 */
	static final Insets GAP = new Insets(1,1,1,1);
	/** レイアウトエリアの四隅の隙間 */
	static final int SHEET_GAP = 2;	//座標値で2ピクセル分

	/** テキストレイアウト作成用のフォント */
	private Font[] mFonts;
	/** マウスの座標 */
	private Point mMousePoint;
	/** 作成済みテキストレイアウトのキャッシュ */
	private Map<String, TextLayout[]> mTextLayoutMap = new LinkedHashMap<String, TextLayout[]>();

	@Override
	public void paint(Graphics g, JComponent c) {
		super.paint(g, c);
		// Only a LayoutPanel gets the layout drawing; any other component gets just the superclass
		// paint.
		if (c instanceof LayoutPanel) {
			paint((Graphics2D)g, (LayoutPanel)c);
		}
	}

	/** LayoutPanelの描画 */
	protected void paint(Graphics2D g, LayoutPanel panel) {

		// Kept so each thicker stroke set below can be put back before the next shape.
		Stroke defaultStroke = g.getStroke();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		PageCellModel pageCellModel = panel.getPageCellModel();
		PageCellSelectionModel pageCellSelectionModel = panel.getPageCellSelectionModel();

		// 背景色で全面クリア
		g.setColor(pageCellModel.isFront() ? FRONT_BACKGROUND : BACK_BACKGROUND);
		g.fillRect(0, 0, panel.getWidth(), panel.getHeight());

		// ページセル領域以外は塗りつぶしなし（クリアのみ）
		Rectangle gridArea = calcGridArea(panel);	// ページセル領域
		g.setColor(Color.WHITE);
		// Using width - 1 and height - 1 keeps the drawRect outline, which covers one extra pixel,
		// inside gridArea.
		g.fillRect(gridArea.x, gridArea.y, gridArea.width - 1, gridArea.height - 1);
		g.setColor(PAGE_CELL_BORDER_COLOR);
		g.drawRect(gridArea.x, gridArea.y, gridArea.width - 1, gridArea.height - 1);

		// ページセルを描画

		int pageCellArrayX = pageCellModel.getPageCellArray().x;
		int pageCellArrayY = pageCellModel.getPageCellArray().y;
		double[] pageCellSize = calcPageCellSize(gridArea, pageCellModel.getPageCellArray());	//ページセル1つ分の表示上のサイズ
		// The outer edge is shifted by SHEET_GAP plus one pixel; getGapArea and getPageCellPoint
		// use the same base, so hits and gap strips line up with the drawn cells.
		double baseX = gridArea.x + SHEET_GAP + 1;	//座標値(pt)に変換時に領域外になるのを防ぐため、外枠分だけ余裕を持たせる
		double baseY = gridArea.y + SHEET_GAP + 1;
		double offsetY = baseY;
		for (int y = 0; y < pageCellArrayY; y++) {
			double offsetX = baseX;
			for (int x = 0; x < pageCellArrayX; x++) {
				// Both edges are rounded from accumulated double offsets, so neighbouring cells
				// meet without drift, and GAP leaves one pixel on each side. Example: offsetX
				// 10.0, cell width 25.4 gives left 11 and right round(35.4) - 2 = 33.
				int left = (int)MathUtil.roundOff(offsetX) + GAP.left;
				int top = (int)MathUtil.roundOff(offsetY) + GAP.top;
				int right = (int)MathUtil.roundOff(offsetX + pageCellSize[0]) - GAP.right - 1;
				int bottom = (int)MathUtil.roundOff(offsetY + pageCellSize[1]) - GAP.bottom - 1;

				// The selection fill comes before the border so the border stays visible on top.
				if (pageCellSelectionModel.isSelected(x, y)) {
					g.setColor(PAGE_CELL_SEL_COLOR);
					g.fillRect(left, top, right - left, bottom - top);
				}
				g.setColor(PAGE_CELL_BORDER_COLOR);
				g.drawRect(left, top, right - left, bottom - top);

				offsetX += pageCellSize[0];
			}
			offsetY += pageCellSize[1];
		}

		//グリッド描画のためグラフィックの座標状態を保存
		AffineTransform saveAt = g.getTransform();

		// 畳方を描画
		for (FoldModel.Fold fold : panel.getFoldModel()) {

			// A fold covers location to location + array in cell units and uses the same rounding
			// and GAP as the cells, so its edges match the cells it spans.
			int left = (int)MathUtil.roundOff(baseX + fold.getLocation().x * pageCellSize[0]) + GAP.left;
			int top = (int)MathUtil.roundOff(baseY + fold.getLocation().y * pageCellSize[1]) + GAP.top;
			int right = (int)MathUtil.roundOff(baseX + pageCellSize[0] * (fold.getLocation().x + fold.getArray().x)) - GAP.right - 1;
			int bottom = (int)MathUtil.roundOff(baseY + pageCellSize[1] * (fold.getLocation().y + fold.getArray().y)) - GAP.bottom - 1;
			int width = right - left;
			int height = bottom - top;

			boolean isSelected = panel.getFoldSelectionModel().isSelected(fold);
			if (isSelected) {
				g.setColor(fold.isFront() ? FRONT_FOLD_SEL_COLOR : BACK_FOLD_SEL_COLOR);
			} else {
				g.setColor(fold.isFront() ? FRONT_FOLD_COLOR : BACK_FOLD_COLOR);
			}
			g.fillRect(left, top, width, height);
			g.setStroke(new BasicStroke(2.0f));
			g.setColor(isSelected ? SEL_FOLD_BORDER_COLOR : FOLD_BORDER_COLOR);
			g.drawRect(left, top, width, height);
			g.setStroke(defaultStroke);

			//畳み番号を描画
			int cx = left + width / 2;
			int cy = top + height / 2;
			if (isSelected) {
				g.setColor(fold.isFront() ? FRONT_FOLD_SEL_FOREGROUND : BACK_FOLD_SEL_FOREGROUND);
			} else {
				g.setColor(fold.isFront() ? FRONT_FOLD_FOREGROUND : BACK_FOLD_FOREGROUND);
			}

			// At 90 or 270 degrees width and height swap so the text runs along the rotated axis;
			// the number gets half the cross size and the name is drawn below it.
			int gridWidth = (fold.getRotate() % 180) == 0 ? width : height;
			int gridHeight = (fold.getRotate() % 180) == 0 ? (height / 2) : (width / 2);
			// limit 1 keeps the fold number on a single line, and the 4 pixels taken off leave a
			// margin inside the fold.
			TextLayout[] layouts = createTextLayouts(g, String.valueOf(fold.getFoldNo()), gridWidth-4, gridHeight-4, 1);
			//座標系を回転
			int tx = cx;
			int ty = cy;
			// Starts from the saved transform and rotates about the fold centre; any angle other
			// than the four listed leaves it unrotated.
			AffineTransform at = new AffineTransform(saveAt);
			switch (fold.getRotate()) {
			case 0:
				at.rotate(0, cx, cy);
				break;
			case 90:
				at.rotate(Math.PI*(3.0/2.0), cx, cy);
				break;
			case 180:
				at.rotate(Math.PI, cx, cy);
				break;
			case 270:
				at.rotate(Math.PI/2, cx, cy);
				break;
			}
			g.setTransform(at);
			if (layouts != null) {
				Rectangle bounds = layouts[0].getOutline(null).getBounds();
				int tleft = tx - bounds.width / 2;
				// The baseline sits above the centre by a fifth of the leftover height. Example:
				// gridHeight 40 and text height 20 put it 4 pixels above cy.
				int ttop = ty - ((gridHeight - bounds.height) / 5);
				layouts[0].draw(g, tleft, ttop);

				//6または9の場合、下線を引く
				if (fold.getFoldNo() == 6 || fold.getFoldNo() == 9) {
					// The division is integer, then the result is clamped to 1..2. gridHeight 18
					// gives 1; 30 gives 2 (30 / 12 = 2).
					float tickness = Math.min(2.0f, Math.max(1.0f, gridHeight / 12));
					g.setStroke(new BasicStroke(tickness));
					g.drawLine(tleft, ttop + (int)tickness, tleft + bounds.width, ttop + (int)tickness);
					g.setStroke(defaultStroke);
				}
			}

			//畳み方名を座標系回転して描画
			layouts = createTextLayouts(g, fold.getName(), gridWidth-4, gridHeight-4, -1);
			if (layouts != null) {
				int centerX = tx;
				int top2 = ty + 1;
				for (int i = 0; i < layouts.length; i++) {
					Rectangle bounds2 = layouts[i].getOutline(null).getBounds();
					int tleft2 = centerX - bounds2.width / 2;
					// Each baseline moves down by the line height plus 1 before drawing, so the
					// first name line ends just below the centre.
					top2 += (bounds2.height + 1);
					layouts[i].draw(g, tleft2, top2);
				}
			}
			//座標状態を描画開始前の状態に戻す
			g.setTransform(saveAt);
		}

		//不要な（存在しない畳み方のTextLayoutオブジェクトをMapから取り除く）
		int oldItems = mTextLayoutMap.size() - (panel.getFoldModel().getFoldCount() * 2);
		if (oldItems > 0) {
			// Keys are copied to an array first, so entries can be removed while walking them.
			String[] keys = mTextLayoutMap.keySet().toArray(new String[0]);
			for (int i = 0; i < oldItems; i++) {
				mTextLayoutMap.remove(keys[i]);
			}
		}

		//隙間を塗りつぶす
		Gap[] gapArea = getGapArea(panel);
		for (int i = 0; i < gapArea.length; i++) {
			g.setColor(GAP_SET_COLOR);
			g.fill(gapArea[i].getBounds());
		}

		//マウスオーバーで隙間を表示
		for (int i = 0; i < gapArea.length; i++) {
			// Enlarged by one pixel on each side to make hovering easier; getGapWidth uses the
			// same margin, so the highlight and the reported gap agree.
			Rectangle area = new Rectangle(gapArea[i].getBounds());
			area.x--;
			area.y--;
			area.width += 2;
			area.height += 2;
			if (getMousePoint() != null && area.contains(getMousePoint())) {
				g.setColor(GAP_SET_COLOR);
				g.fill(area);
				g.setStroke(new BasicStroke(1.6f));
				g.setColor(GAP_ROLLOVER_BORDER_COLOR);
				g.draw(area);
				g.setStroke(defaultStroke);
				// Only the first strip under the mouse is highlighted.
				break;
			}
		}

		// 無効エリアを描画
		Rectangle disabledArea = calcDisabledArea(panel);
		// Drawn last so the translucent overlay covers the cells, folds and gaps beneath it.
		if (disabledArea != null) {
			g.setColor(DISABLED_AREA_COLOR);
			g.fillRect(disabledArea.x, disabledArea.y, disabledArea.width, disabledArea.height);

			ImageIcon processing = ImageLoader.getImageIcon(IconKeyCommon.PAGE_PROCESSING);
			// Centres the processing icon inside the disabled rectangle.
			int left = disabledArea.x + (disabledArea.width - processing.getIconWidth()) / 2;
			int top = disabledArea.y + (disabledArea.height - processing.getIconHeight()) / 2;
			g.drawImage(processing.getImage(), left, top, null);
		}
	}

	/** 無効領域の矩形を返す。有効な場合はnullを返す。 */
	public Rectangle calcDisabledArea(LayoutPanel panel) {

		// Code 0 or any unlisted value means nothing is disabled; 1 is the right half and 2 the
		// bottom half of the grid area.
		switch(panel.getPageCellModel().getDisabledArea()) {
		default:
		case 0:
			return null;
		case 1: {
			// 右半分
			Rectangle r = calcGridArea(panel);
			// Example: width 201 moves x by 100 and leaves width 100.
			r.x += r.width / 2;
			r.width /= 2;
			return r;
		}
		case 2: {
			// 下半分
			Rectangle r = calcGridArea(panel);
			r.height = r.height / 2 + 1;
			return r;
		}
		}
	}

	/** 文字列グリッド表示用に、グリッドのサイズと安全領域を考慮して適合する
	 *  TextLayoutの配列を作成して返す。マップにキャッシュがあればマップから取得して返す。*/
	private TextLayout[] createTextLayouts(Graphics2D g, String text, int gridWidth, int gridHeight, int limit) {

		// The colour is part of the key because it is set as the foreground attribute of the
		// layouts, so the same text in another colour needs new layouts.
		String key = "T:" + text + ",W:" + gridWidth + ",H:" + gridHeight + ",L:" + limit + ",C:" + g.getColor().toString();
		// Removing and re-adding a hit moves it to the end of the insertion order, which the
		// trimming in paint relies on.
		TextLayout[] ret = mTextLayoutMap.remove(key);
		if (ret != null) {
			mTextLayoutMap.put(key, ret);
			return ret;
		}

		// The fonts run from smallest to largest. The middle font (index 5 of 11) is tried first;
		// if it fits, larger fonts are tried upward, otherwise the smaller ones from the smallest
		// up. The loop stops at the first failure, keeping the largest font that fitted.
		try {
			int beginIndex = 0;
			int endIndex = getFonts().length - 1;

			int centerIndex = getFonts().length / 2;
			List<TextLayout> list = createTextLayouts(g, getFonts()[centerIndex], text, gridWidth);
			//指定行数を超えるならlimit超えなので落とす
			if (limit > 0 && limit < list.size() || calcHeight(list) >= gridHeight) {
				endIndex = centerIndex - 1;
			} else {
				beginIndex = centerIndex + 1;
				ret = list.toArray(new TextLayout[0]);
			}

			for (int i = beginIndex; i <= endIndex; i++) {
				list = createTextLayouts(g, getFonts()[i], text, gridWidth);
				//1文字目がはみ出すほど大きすぎた場合
				if (ret == null) {
					// When nothing has fitted yet, the first line at the smallest tried font is
					// kept as a fallback; a later font that fits replaces it.
					ret = new TextLayout[]{ list.get(0) };
				}
				//指定行数を超えるならlimit超えなので落とす
				if ((limit > 0 && limit < list.size()) || calcHeight(list) >= gridHeight) {
					break;
				} else {
					ret = list.toArray(new TextLayout[0]);
				}
			}
			return ret;
		} finally {
			// Stores whatever is returned under the key, so later paints with the same text, size,
			// limit and colour reuse it.
			mTextLayoutMap.put(key, ret);
		}
	}
	/** TextLayoutの配列の高さを計算 */
	private int calcHeight(List<TextLayout> layouts) {
		int height = 0;
		if (layouts != null && layouts.size() > 0) {
			height += layouts.size() - 1;
			for (Iterator<TextLayout> it = layouts.iterator(); it.hasNext(); ) {
				Rectangle bounds = it.next().getOutline(null).getBounds();
				height += bounds.getHeight();
			}
		}
		return height;
	}

	/** テキストからTextLayout配列を作成 */
	private List<TextLayout> createTextLayouts(Graphics2D g, Font font, String text, int maxWidth) {
		List<TextLayout> list = new ArrayList<TextLayout>();
		// Word boundaries make lines wrap between words; nextLayout still splits inside a word
		// that is wider than maxWidth, so each line has at least one character.
		BreakIterator bi = BreakIterator.getWordInstance();
		AttributedString as = new AttributedString(text);
		as.addAttribute(TextAttribute.FONT, font);
		as.addAttribute(TextAttribute.FOREGROUND, g.getColor());
		// A fully transparent background keeps the fold fill visible behind the text.
		as.addAttribute(TextAttribute.BACKGROUND, new Color(0, 0, 0, 0));
		FontRenderContext frc = g.getFontRenderContext();
		bi.setText(text);
		LineBreakMeasurer lbm = new LineBreakMeasurer(as.getIterator(), bi, frc);
		// Each nextLayout advances the position, so the loop ends once every character is on a
		// line.
		while (lbm.getPosition() < text.length()) {
			list.add(lbm.nextLayout(maxWidth));
		}
		return list;
	}

	/** フォントの配列（小さい順）*/
	private Font[] getFonts() {
		// Built on first use from the default JLabel font name: plain 4 to 9 and bold 10 to 18.
		// The ascending order is what the size search in createTextLayouts depends on.
		if (mFonts == null) {
			Font baseFont = new JLabel().getFont();
			mFonts = new Font[] {
					new Font(baseFont.getName(), Font.PLAIN, 4),
					new Font(baseFont.getName(), Font.PLAIN, 5),
					new Font(baseFont.getName(), Font.PLAIN, 6),
					new Font(baseFont.getName(), Font.PLAIN, 7),
					new Font(baseFont.getName(), Font.PLAIN, 8),
					new Font(baseFont.getName(), Font.PLAIN, 9),
					new Font(baseFont.getName(), Font.BOLD, 10),
					new Font(baseFont.getName(), Font.BOLD, 12),
					new Font(baseFont.getName(), Font.BOLD, 14),
					new Font(baseFont.getName(), Font.BOLD, 16),
					new Font(baseFont.getName(), Font.BOLD, 18),
			};
		}
		return mFonts;
	}

	/** グリッドが描画される領域を返す */
	public Rectangle calcGridArea(LayoutPanel panel) {

		Insets insets = panel.getInsets();
		int x = 0;
		int y = 0;
		int panelWidth = panel.getWidth();
		int panelHeight = panel.getHeight();
		if (insets != null) {
			x = insets.left;
			y = insets.top;
			panelWidth -= (insets.left + insets.right);
			panelHeight -= (insets.top + insets.bottom);
		}

		// Three SHEET_GAP margins are taken out before fitting the cells.
		int width = panelWidth - (SHEET_GAP * 3);
		int height = panelHeight - (SHEET_GAP * 3);

		PageCellModel pageCellModel = panel.getPageCellModel();
		int cols = pageCellModel.getPageCellArray().x;
		int rows = pageCellModel.getPageCellArray().y;

		// Gaps between cells are removed first, so the aspect test uses cell area only.
		int gridWidth = width - (cols - 1) * (GAP.left + GAP.right);
		int gridHeight = height - (rows - 1) * (GAP.top + GAP.bottom);
		int displayWidth = gridWidth;
		int displayHeight = gridHeight;
		double gridCellWidth = gridWidth / (double)cols;
		double gridCellHeight = gridHeight / (double)rows;
		double gridCellHw = gridCellHeight / gridCellWidth;
		// The rate is compared with height/width, and the longer side is shortened to match.
		// Example: 300x200 with 3x2 cells gives 100x100 cells; a rate of 1.5 makes displayWidth
		// round(100 / 1.5 * 3) = 200.
		if (gridCellHw > pageCellModel.getPageCellWHRate()) {
			displayHeight = (int)MathUtil.roundOff(gridCellWidth * pageCellModel.getPageCellWHRate() * rows);
		} else
		if (gridCellHw < pageCellModel.getPageCellWHRate()) {
			displayWidth = (int)MathUtil.roundOff((gridCellHeight / pageCellModel.getPageCellWHRate()) * cols);
		}
		// The trimmed grid is centred in the space that was removed. Example: (300 - 200) / 2
		// shifts x by 50.
		int gridDisplayX = x + (gridWidth - displayWidth) / 2;
		int gridDisplayY = y + (gridHeight - displayHeight) / 2;
		// The size is the whole inner panel minus only the amount trimmed, so it still includes
		// the margins and gaps taken out above.
		return new Rectangle(gridDisplayX, gridDisplayY, panelWidth - (gridWidth - displayWidth), panelHeight - (gridHeight - displayHeight));
	}

	/** pageCellArrayX, pageCellArrayYの数のとき、gridAreaを描画するためのページセル1つ分のサイズ（pt）を返す */
	public double[] calcPageCellSize(Rectangle gridArea, Point pageCellArray) {
		// Removes the same three SHEET_GAP margins again; cell gaps are not subtracted, so each
		// cell size includes its GAP border. Example: width 206 with 4 columns gives 50.
		int width = gridArea.width - (SHEET_GAP * 3);
		int height = gridArea.height - (SHEET_GAP * 3);
		double pageCellWidth = width / (double)pageCellArray.x;
		double pageCellHeight = height / (double)pageCellArray.y;
		return new double[] { pageCellWidth, pageCellHeight };
	}

	/** ページセル座標を返す。領域外の場合はnull */
	public Point getPageCellPoint(LayoutPanel panel, Point point) {

		return getPageCellPoint(panel, point, true);
	}

	/** ページセル座標を返す。領域外の場合はnull */
	public Point getPageCellPoint(LayoutPanel panel, Point point, boolean isCheckDisable) {

		Rectangle disabledArea = calcDisabledArea(panel);
		// With isCheckDisable set, a point in the disabled half maps to no cell.
		if (isCheckDisable && disabledArea != null && disabledArea.contains(point)) {
			return null;
		}

		Rectangle grid = calcGridArea(panel);

		PageCellModel pageCellModel = panel.getPageCellModel();
		int gridAreaX = pageCellModel.getPageCellArray().x;
		int gridAreaY = pageCellModel.getPageCellArray().y;
		double[] pageCellSize = calcPageCellSize(grid, pageCellModel.getPageCellArray());

		double baseX = grid.x + SHEET_GAP + 1;
		double baseY = grid.y + SHEET_GAP + 1;

		double offsetY = baseY + (pageCellSize[1] * (gridAreaY - 1));
		// Rows are scanned from the bottom up and columns from left to right, with both edges
		// inclusive, so a point on a shared edge goes to the lower row or the left column.
		for (int y = gridAreaY - 1; y >= 0; y--) {
			double offsetX = baseX;
			for (int x = 0; x < gridAreaX; x++) {

				int left = (int)MathUtil.roundOff(offsetX);
				int top = (int)MathUtil.roundOff(offsetY);
				int right = (int)MathUtil.roundOff(offsetX + pageCellSize[0]);
				int bottom = (int)MathUtil.roundOff(offsetY + pageCellSize[1]);

				if (point.x >= left && point.x <= right && point.y >= top && point.y <= bottom) {
					return new Point(x, y);
				}
				offsetX += pageCellSize[0];
			}
			offsetY -= pageCellSize[1];
		}
		return null;
	}

	/** マウスの座標をセットする */
	public void setMousePoint(Point pos) {
		// paint reads this to pick the hovered gap; null turns the highlight off.
		mMousePoint = pos;
	}

	/** マウスの座標を返す */
	public Point getMousePoint() {
		return mMousePoint;
	}

	/** マウスが隙間領域上にあるときに
	 *  隙面の幅を返す。[0]...縦方向、[1]...横方向
	 *  マウスが隙間領域上にないときは null を返す */
	public double[] getGapWidth(LayoutPanel panel, Point mousePointLayoutPanel) {

		Gap[] gapArea = getGapArea(panel);
		for (int i = 0; i < gapArea.length; i++) {
			Rectangle area = new Rectangle(gapArea[i].getBounds());
			area.x--;
			area.y--;
			area.width += 2;
			area.height += 2;

			// The first enlarged strip containing the point wins, as in the paint hover.
			if (area.contains(mousePointLayoutPanel)) {
				return gapArea[i].getGapWidth();
			}
		}
		return null;
	}

	/** 隙間領域の矩形の配列を返す */
	public Gap[] getGapArea(LayoutPanel panel) {

		List<Gap> list = new ArrayList<Gap>();

		Rectangle gridArea = calcGridArea(panel);

		PageCellModel pageCellModel = panel.getPageCellModel();
		int pageCellArrayX = pageCellModel.getPageCellArray().x;
		int pageCellArrayY = pageCellModel.getPageCellArray().y;
		double[] pageCellSize = calcPageCellSize(gridArea, pageCellModel.getPageCellArray());	//ページセル1つ分の表示上のサイズ
		double baseX = gridArea.x + SHEET_GAP + 1;	//座標値(pt)に変換時に領域外になるのを防ぐため、外枠分だけ余裕を持たせる
		double baseY = gridArea.y + SHEET_GAP + 1;

		// 上下に隙間がある隙間矩形の作成
		for (int y = 0; y < pageCellArrayY - 1; y++) {

			//縦方向の隙間の大きさ(pt)を取得
			double gapY = panel.getPageCellModel().getGapY(y);
			// Horizontal strips are made only for row boundaries whose gap is positive.
			if (gapY > 0) {
				double offsetX = baseX;
				double offsetStartX = baseX;
				double offsetY = baseY + (pageCellSize[1] * (y + 1));
				// x runs one past the last column as a sentinel, so the final run of cells is
				// always emitted.
				for (int x = 0; x <= pageCellArrayX; x++) {

					FoldModel.Fold fold1 = panel.getFoldModel().getFold(x, y);
					FoldModel.Fold fold2 = panel.getFoldModel().getFold(x, y + 1);

					//最終端か、隙間の両側が同じ畳み方なら、そこまでの隙間領域を作成
					if (x == pageCellArrayX || (fold1 != null && GuiUtilities.isEqual(fold1, fold2))) {
						if (offsetX > offsetStartX) {
							int left = (int)MathUtil.roundOff(offsetStartX);
							// Each horizontal strip spans GAP plus one pixel on each side of the
							// row boundary, 4 pixels tall with GAP of 1.
							int top = (int)MathUtil.roundOff(offsetY - GAP.bottom - 1);
							int right = (int)MathUtil.roundOff(offsetX);
							int bottom = (int)MathUtil.roundOff(offsetY + GAP.top + 1);

							list.add(new Gap(new Rectangle(left, top, right - left, bottom - top) , -1, gapY));
						}
						offsetStartX = offsetX + pageCellSize[0];
					}
					// Recomputed from the base each step, so rounding does not build up along the
					// row.
					offsetX = baseX + pageCellSize[0] * (x + 1);
				}
			}
		}

		// 左右に隙間がある隙間矩形の作成
		for (int x = 0; x < pageCellArrayX - 1; x++) {

			//横方向の隙間の大きさ(pt)を取得
			double gapX = panel.getPageCellModel().getGapX(x);
			// Vertical strips mirror the horizontal pass, with rows and columns swapped.
			if (gapX > 0) {
				double offsetX = baseX + (pageCellSize[0] * (x + 1));
				double offsetY = baseY;
				double offsetStartY = baseY;
				for (int y = 0; y <= pageCellArrayY; y++) {

					FoldModel.Fold fold1 = panel.getFoldModel().getFold(x, y);
					FoldModel.Fold fold2 = panel.getFoldModel().getFold(x + 1, y);

					//最終端か、隙間の両側が同じ畳み方なら、そこまでの隙間領域を作成
					if (y == pageCellArrayY || (fold1 != null && GuiUtilities.isEqual(fold1, fold2))) {
						if (offsetY > offsetStartY) {
							int left = (int)MathUtil.roundOff(offsetX - GAP.right - 1);
							int top = (int)MathUtil.roundOff(offsetStartY - GAP.bottom);
							int right = (int)MathUtil.roundOff(offsetX + GAP.left + 1);
							int bottom = (int)MathUtil.roundOff(offsetY + GAP.top);

							// Only the column gap is stored for a vertical strip; the row slot is
							// -1.
							list.add(new Gap(new Rectangle(left, top, right - left, bottom - top), gapX, -1));
						}
						offsetStartY = offsetY + pageCellSize[1];
					}
					offsetY = baseY + pageCellSize[1] * (y + 1);
				}
			}
		}

		return list.toArray(new Gap[0]);
	}

	// 隙間の矩形とどのくらいの幅で隙間を取っているかの情報を提供する
	class Gap {

		private Rectangle mBounds;	//隙間の矩形
		private double[] mGapWidth;	//隙間の幅（[0]が縦方向、[1]が横方向の隙間の幅）

		/**
		 * Leaves bounds and widths null until the setters are called.
		 */
		public Gap() {}

		/**
		 * widthX fills element [0] and widthY element [1] of the width array.
		 */
		public Gap(Rectangle bounds, double widthX, double widthY) {
			setBounds(bounds);
			setGapWidth(new double[] { widthX, widthY });
		}

		public void setGapWidth(double[] gapWidth) {
			this.mGapWidth = gapWidth;
		}
		public double[] getGapWidth() {
			return mGapWidth;
		}

		public void setBounds(Rectangle bounds) {
			this.mBounds = bounds;
		}
		public Rectangle getBounds() {
			return mBounds;
		}
	}
}
