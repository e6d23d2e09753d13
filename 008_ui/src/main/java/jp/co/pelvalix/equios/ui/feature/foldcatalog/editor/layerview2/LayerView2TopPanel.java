/*
 * Places the label column on the left and the scrollable sheet layout on the right, with no
 * visible divider. On each paint it recomputes the label width and a shared height from the
 * current bindery list and pushes them into both children. This keeps the divider position and the
 * child sizes in step with the data.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.layerview2;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp;

/**
 * 差モードのスプリットパネル
 * 
 *
 */
public class LayerView2TopPanel extends JSplitPane {

	/** Web / リボン情報部 */
	LayerView2TopLeftPanel infoPanel;

	/** 製本情報部 */
	LayerView2TopRightPanel sheetPanel;

	/**
	 * コンストラクタ
	 */
	LayerView2TopPanel() {
		super(JSplitPane.HORIZONTAL_SPLIT);
		this.setOpaque(true);
		this.setBorder(new EmptyBorder(0, 0, 0, 0));

		infoPanel = new LayerView2TopLeftPanel();
		this.setLeftComponent(infoPanel);

		sheetPanel = new LayerView2TopRightPanel();
		this.setRightComponent(sheetPanel);

		this.setDividerSize(0);
	}

	/**
	 * 描画
	 */
	@Override
	public void paintComponent(final Graphics g) {
		super.paintComponent(g);

		if ((infoPanel != null) && (sheetPanel != null)) {

			int wid = infoPanel.getPanelWid();
			int hei = getPanelHei();

			Dimension dim = new Dimension(wid, hei);
			// Each size is written only when it differs from the current value, so repeated paints
			// with unchanged data leave the layout alone.
			if (this.getDividerLocation() != wid) {
				this.setDividerLocation(wid);
			}
			if (!dim.equals(infoPanel.getPreferredSize())) {
				infoPanel.setPreferredSize(dim);
			}

			// The right side receives the same height as the left, so the rows of both panels line
			// up.
			int retWid = sheetPanel.getPanelWid();
			int retHei = getPanelHei();

			sheetPanel.resizePanel(retWid, retHei);
		}
	}

	/**
	 * スプリットパネルの高さ
	 * 
	 * @return 高さ
	 */
	public int getPanelHei() {
		int hei = 0;
		FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();
		if (manager.isEditLayer()) {
			NumberUp[] bindList = manager
					.getFoldCatalog().getCurrentBinderyList();
			// The height is the 30-pixel top offset plus 40 per row; three entries give 150.
			hei = 20 + 10 + bindList.length * 40;
		}

		return hei;
	}
}
