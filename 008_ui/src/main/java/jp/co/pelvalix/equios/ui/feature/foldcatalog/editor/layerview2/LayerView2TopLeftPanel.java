/*
 * Labels each bindery-list row on the same 40-pixel rows the sheet layout panel uses, and reports
 * the column width those labels need. Rows run bottom-up, in the same order as the sheet panel.
 * The web name is used first and the ribbon name is the fallback. An entry with neither still
 * takes up its row but gets no text.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.layerview2;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorUtils;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp;

/**
 * 差モードのWeb / リボン情報部のパネル
 * 
 *
 */
public class LayerView2TopLeftPanel extends JPanel {

	/**
	 * コンストラクタ
	 */
	LayerView2TopLeftPanel() {
		this.setOpaque(true);

		this.setBorder(new EmptyBorder(0, 0, 0, 0));
	}

	/**
	 * 描画
	 */
	@Override
	public void paintComponent(final Graphics g) {
		super.paintComponent(g);

		removeAll();
		setOpaque(true);

		FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();
		if (manager.isEditLayer()) {
			// WEB / リボン名の描画
			NumberUp[] bindList = manager
					.getFoldCatalog().getCurrentBinderyList();
			FontMetrics metrics = g.getFontMetrics(FoldCatalogEditorUtils
					.getDrawFont());

			int line = bindList.length - 1;
			for (int i = 0; i < bindList.length; i++) {

				// Web名
				if (bindList[i].isAlignmentReferenceWeb()) {
					g.setColor(Color.RED);
					// The 10x10 red square marks the alignment reference entry and is centred on
					// the row's centre line, 30 + line * 40.
					g.fillRect(10, 20 + line * 40 - 5 + 10, 10, 10);
				}

				String text = bindList[i].getWebName();
				if (text == null) {
					text = bindList[i].getRibbonName();
				}

				if (text != null) {
					int hei = metrics.getHeight();

					int drawX = 30;
					// The text is centred vertically on that same centre line. It starts at x 30,
					// just right of the marker column.
					int drawY = 20 - hei / 2 + line * 40 + 10;

					g.setColor(Color.black);
					g.drawString(text, drawX, drawY + metrics.getAscent());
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
		int maxSizeX = 0;

		FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();
		if (manager.isEditLayer()) {
			NumberUp[] bindList = manager
					.getFoldCatalog().getCurrentBinderyList();

			// getGraphics gives null while the panel cannot be drawn; the width then stays 0.
			Graphics g = this.getGraphics();
			if (g != null) {
				FontMetrics metrics = g.getFontMetrics(FoldCatalogEditorUtils
						.getDrawFont());

				for (int i = 0; i < bindList.length; i++) {

					// Web名
					String text = bindList[i].getWebName();
					if (text == null) {
						text = bindList[i].getRibbonName();
					}

					if (text != null) {
						int wid = metrics.stringWidth(text);
						if (maxSizeX < wid) {
							maxSizeX = wid;
						}
					}
				}
				// The extra 40 is the 30-pixel text start plus a 10-pixel right margin. A widest
				// label of 50 px gives 90.
				maxSizeX += 20 + 10 + 10;
			}
		}

		return maxSizeX;
	}
}
