/*
 * Rebuilds every child of the layer panel on each paint. It removes all children and stops if not
 * all sheets are valid. Outside layer editing it shows one block for the current NumberUp at the
 * origin. In layer editing it lays out each bindery entry as a row of blocks with their controls,
 * and always adds Back and Next below.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.layerview;

import java.awt.Graphics;

import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp;

public class LayerViewManager {

	/**
	 * 	Layerパネルへの描画処理
	 */
	public void drawAll(JPanel panel, Graphics g){
		panel.removeAll();
		FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();

		if(!manager.isValidAllSheet()) {
			return;
		}

		LayerBlockManager layerBlockManager = new LayerBlockManager(panel);
		LayerComponentManager layerComponentManager = new LayerComponentManager(panel);
		if(!manager.isEditLayer()) {
			NumberUp currentNumberUp = manager.getCurrentNumberUp();
			layerBlockManager.diployBlock(0, currentNumberUp.getNumberUpX(),
					0, 0, currentNumberUp.isReverse());
		}
		else {
			NumberUp[] binderyList = manager.getCurrentBinderyList();

			// minCell starts at 0, so only a negative cell lowers it. maxX is the farthest right
			// end: cells 0 (numberUpX 2) and 3 (numberUpX 4) give maxX 7, which places the control
			// column at offsetX 7.
			int maxX = 0;
			int minCell = 0;

			for (int i = 0; i < binderyList.length; i++) {
				int x = binderyList[i].getNumberUpX();
				int cell = binderyList[i].getAbsoluteWebCellAlignment();
				if (maxX < x + cell) {
					maxX = x + cell;
				}
				if (minCell > cell) {
					minCell = cell;
				}
			}

			// Block rows and their controls appear only when the holder reports isNextStep. Back
			// and Next are added regardless, at row binderyList.length.
			if(manager.isNextStep()) {
				// Row is length - 1 - i, so with three entries index 2 is drawn at the top row 0
				// and index 0 at the bottom row 2.
				for(int i = binderyList.length - 1;i >= 0;i--) {
					layerBlockManager.diployBlock(i, binderyList[i].getNumberUpX(),
							binderyList[i].getAbsoluteWebCellAlignment() - minCell,
							binderyList.length - 1 - i, binderyList[i].isReverse());
					// Index 0 gets a block but no move or reverse buttons.
					if (i != 0) {
						(layerComponentManager).diployAll(maxX - minCell, i,
								binderyList.length - 1 - i);
					}
				}
			}
			(layerComponentManager).diployBackButton(binderyList.length);
			(layerComponentManager).diployNextButton(maxX - minCell, binderyList.length);
		}
	}

}
