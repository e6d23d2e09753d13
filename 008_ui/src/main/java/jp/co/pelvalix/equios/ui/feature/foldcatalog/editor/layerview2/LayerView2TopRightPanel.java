/*
 * Wraps the sheet layout panel in a scroll pane. resizePanel receives the width and height
 * computed during the split pane's paint and applies them only when the resulting size differs
 * from the panel's preferred size.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.layerview2;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

/**
 * 差モードの製本情報部分パネルのスクロールペイン
 * 
 *
 */
public class LayerView2TopRightPanel extends JScrollPane {

	/** 製本情報部 */
	LayerView2SheetLayoutPanel sheetLayoutPanel;

	/**
	 * コンストラクタ
	 */
	LayerView2TopRightPanel() {
		this.setOpaque(true);
		this.setBorder(new EmptyBorder(0, 0, 0, 0));

		sheetLayoutPanel = new LayerView2SheetLayoutPanel();
		this.setViewportView(sheetLayoutPanel);

	}

	/**
	 * レイアウトパネルサイズ再計算
	 * 
	 * @param retWid
	 *            幅
	 * @param retHei
	 *            高さ
	 */
	public void resizePanel(final int retWid, final int retHei) {
		if (sheetLayoutPanel != null) {

			// The layout panel is given one pixel less than the height passed in. The equality
			// check compares against this reduced size, so repeating the same inputs skips the
			// resize.
			int retHei2 = retHei - 1;
			
			Dimension dim = new Dimension(retWid, retHei2);

			if (!dim.equals(sheetLayoutPanel.getPreferredSize())) {
				// ビューポートのサイズ指定を解除し、レイアウトをリフレッシュ
				setPreferredSize(null);
				// The scroll pane's own preferred size is cleared and laid out before the view's
				// new size is set.
				doLayout();
				// サイズ設定
				sheetLayoutPanel.setPreferredSize(dim);

				// スクロールペインのビューポートのサイズ変更
				setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
				// The vertical bar is turned off, so only horizontal scrolling is possible.
				doLayout();
				this.updateUI();

			}
		}
	}

	/**
	 * 製本情報部分サイズ取得
	 * 
	 * @return サイズ
	 */
	public int getPanelWid() {
		int retWid = 0;

		if (sheetLayoutPanel != null) {
			// getPanelWid returns 0 if the layout panel was never set.
			retWid = sheetLayoutPanel.getPanelWid();
		}

		return retWid;
	}

}
