/*
 * Draws one row for each entry of the current bindery list while the edit manager reports layer
 * editing, and reports the width those rows need. Each row is a strip of two-tone cells numbered
 * from 1. Both paintComponent and getPanelWid read the same global state through FoldCatalogHolder
 * and share the 36-pixel cell and 10-pixel margin, so the reported width matches what is painted.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.layerview2;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorUtils;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp;

/**
 * 差モードの製本情報部分パネル
 * 
 *
 */
public class LayerView2SheetLayoutPanel extends JPanel {

	/** ページ表側色 */
	private static Color FILL_COLOR_FRONT = Color.WHITE;

	/** ページ裏側色 */
	private static Color FILL_COLOR_BACK = new Color(0xdd, 0xdd, 0xdd);

	/** ページ線色 */
	private static Color LINE_COLOR = Color.BLACK;

	/**
	 * コンストラクタ
	 */
	LayerView2SheetLayoutPanel() {
		this.setOpaque(true);
	}

	/**
	 * 描画
	 */
	@Override
	public void paintComponent(final Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		
		removeAll();
		setOpaque(true);

		FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();
		if (manager.isEditLayer()) {
			NumberUp[] bindList = manager
					.getFoldCatalog().getCurrentBinderyList();

			// 製本情報の描画
			FontMetrics metrics = g.getFontMetrics(FoldCatalogEditorUtils
					.getDrawFont());

			// minSizeX starts at 0, so it can only go negative. The most negative alignment shifts
			// every row right so that no cell starts left of the 10-pixel margin. For example,
			// alignments 0 and -2 give -2, so the row aligned at 0 starts two cells (72 px)
			// further in.
			int minSizeX = 0;
			for (int i = 0; i < bindList.length; i++) {
				int retLeft = bindList[i].getAbsoluteWebCellAlignment();
				if (minSizeX > retLeft) {
					minSizeX = retLeft;
				}
			}

			// line counts down from the last index, so the first list entry is drawn on the bottom
			// row and the last entry on the top row.
			int line = bindList.length - 1;
			for (int i = 0; i < bindList.length; i++) {
				int num = bindList[i].getNumberUpSize();

				int retLeft = bindList[i].getAbsoluteWebCellAlignment();
				for (int lp = 0; lp < num; lp++) {

					// Worked example: with lp 1, retLeft 0 and minSizeX -2, x is 10 + 3 * 36 =
					// 118. Rows are 40 pixels apart below a 30-pixel offset, so row 0 is centred
					// at y = 30.
					int x = 10 + (lp - minSizeX + retLeft) * 36;
					int y = 20 + 10 + line * 40;

					// ページ枠の描画
					if (bindList[i].isReverse()) {
						// The upper band takes the back colour when the entry is reversed and the
						// lower band takes the opposite, so the shading shows which side faces up.
						g.setColor(FILL_COLOR_BACK);
					} else {
						g.setColor(FILL_COLOR_FRONT);
					}
					g.fillRect(x, y - 4, 36, 4);
					g.setColor(LINE_COLOR);
					g.drawRect(x, y - 4, 36, 4);
					if (bindList[i].isReverse()) {
						g.setColor(FILL_COLOR_FRONT);
					} else {
						g.setColor(FILL_COLOR_BACK);
					}
					g.fillRect(x, y, 36, 4);
					g.setColor(LINE_COLOR);
					g.drawRect(x, y, 36, 4);

					String text = Integer.toString(lp + 1);
					int wid = metrics.stringWidth(text);
					int hei = metrics.getHeight();

					// The label is centred on the cell midpoint (x + 18) and on the seam y, over a
					// white box of the text's size.
					int drawX = x + 18 - wid / 2;
					int drawY = y - hei / 2;

					g.setColor(Color.white);
					g.fillRect(drawX, drawY, wid, hei);
					g.setColor(Color.black);

					// A half turn about the origin maps (px, py) to (-px, -py). Drawing at (-drawX
					// - wid, -drawY - hei + ascent) therefore lands the upside-down text on the
					// same white box. The second half turn cancels the first.
					if (bindList[i].isReverse()) {
						// 逆文字
						double xx = 0;
						double yy = 0;

						// 回転させる
						g2.rotate(Math.PI, xx, yy);

						// 逆位置に描く
						g.drawString(text, -drawX - wid, -drawY - hei
								+ metrics.getAscent());

						// 回転をもとに戻す
						g2.rotate(Math.PI, xx, yy);
					} else {
						g.drawString(text, drawX, drawY + metrics.getAscent());
					}
				}
				line--;
			}
		}
	}

	/**
	 * パネルサイズ計算
	 * 
	 * @return サイズ
	 */
	public int getPanelWid() {
		int retWid = 0;

		FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();
		if (manager.isEditLayer()) {
			int minSizeX = 0;
			int maxSizeX = 0;
			NumberUp[] bindList = manager
					.getFoldCatalog().getCurrentBinderyList();
			for (int i = 0; i < bindList.length; i++) {
				int num = bindList[i].getNumberUpSize();
				int retLeft = bindList[i].getAbsoluteWebCellAlignment();
				if (minSizeX > retLeft) {
					minSizeX = retLeft;
				}
				if (maxSizeX < num + retLeft) {
					maxSizeX = num + retLeft;
				}
			}

			// maxSizeX also starts at 0. For example, entries of size 4 aligned at 0 and size 2
			// aligned at -1 give min -1 and max 4, so the width is 20 + 5 * 36 = 200.
			retWid = 10 * 2 + (maxSizeX - minSizeX) * 36;
		}

		return retWid;
	}
}
