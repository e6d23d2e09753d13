/*
 * Places the controls for the layer view onto the panel at absolute pixel positions taken from
 * LayerViewConf. Each block row gets move-left, move-right and reverse buttons, and Back and Next
 * buttons go below the rows. Enablement comes from the holder's current bindery list. Move buttons
 * need the holder's isNextStep plus an overlap in that direction, reverse needs only isNextStep,
 * Back needs existsStep, and Next uses the private isNextStep check.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.layerview;

import java.awt.Dimension;

import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp;

public class LayerComponentManager {
	/**
	 * Offsets are added to ORIGIN_X plus offsetX times 36. With 18 px buttons, left (30) and right
	 * (48) sit side by side, and reverse (84) stands 18 px apart.
	 */
	private static final int BUTTON_SIZE = 18;
	private static final int OFFSET_X_LEFT_FROM_BLOCK = 30;
	private static final int OFFSET_X_RIGHT_FROM_BLOCK = 48;
	private static final int OFFSET_X_REVERSE_FROM_BLOCK = 84;
	private static final int CENTER_Y_MARGIN = 4;
	private JPanel panel;

	public LayerComponentManager(JPanel panel) {
		this.panel = panel;
	}

	/**
	 * Example: offsetX 4 and offsetY 1 put left at (224, 62), right at (242, 62) and reverse at
	 * (278, 62); CENTER_Y_MARGIN raises each by 4 px.
	 */
	public void diployAll(int offsetX, int index, int offsetY) {
		diployMoveLeftButton(offsetX, index, offsetY);
		diployMoveRightButton(offsetX, index, offsetY);
		diployReverseButton(offsetX, index, offsetY);
	}

	public void diployMoveLeftButton(int offsetX, int index, int offsetY) {
		int x = LayerViewConf.ORIGIN_X + OFFSET_X_LEFT_FROM_BLOCK
				+ (offsetX * LayerViewConf.BLOCK_SPACE);
		int y = LayerViewConf.ORIGIN_Y + (offsetY * LayerViewConf.BLOCK_SPACE)
				- CENTER_Y_MARGIN;
		MoveLeftButton button = new MoveLeftButton(index);
		button.setBounds(x , y, BUTTON_SIZE, BUTTON_SIZE);
		boolean isEnable = false;
		// This is the holder's isNextStep, not the private method of the same name below.
		if (FoldCatalogHolder.getInstance().isNextStep()) {
			isEnable = isLeftMove(index);
		}
		button.setEnabled(isEnable);
		panel.add(button);
	}

	public void diployMoveRightButton(int offsetX, int index, int offsetY) {
		int x = LayerViewConf.ORIGIN_X + OFFSET_X_RIGHT_FROM_BLOCK
				+ (offsetX * LayerViewConf.BLOCK_SPACE);
		int y = LayerViewConf.ORIGIN_Y + (offsetY * LayerViewConf.BLOCK_SPACE)
				- CENTER_Y_MARGIN;
		MoveRightButton button = new MoveRightButton(index);
		button.setBounds(x, y, BUTTON_SIZE, BUTTON_SIZE);
		boolean isEnable = false;
		if (FoldCatalogHolder.getInstance().isNextStep()) {
			isEnable = isRightMove(index);
		}
		button.setEnabled(isEnable);
		panel.add(button);
	}

	public void diployReverseButton(int offsetX, int index, int offsetY) {
		int x = LayerViewConf.ORIGIN_X + OFFSET_X_REVERSE_FROM_BLOCK
				+ (offsetX * LayerViewConf.BLOCK_SPACE);
		int y = LayerViewConf.ORIGIN_Y + (offsetY * LayerViewConf.BLOCK_SPACE)
				- CENTER_Y_MARGIN;
		ReverseButton button = new ReverseButton(index);
		button.setBounds(x, y, BUTTON_SIZE, BUTTON_SIZE);
		boolean isEnable = false;
		if (FoldCatalogHolder.getInstance().isNextStep()) {
			isEnable = true;
		}
		button.setEnabled(isEnable);
		panel.add(button);
	}

	public void diployBackButton(int offsetY) {
		int x = LayerViewConf.ORIGIN_X;
		int y = LayerViewConf.ORIGIN_Y + (offsetY * LayerViewConf.BLOCK_SPACE)
				+ LayerViewConf.BLOCK_SPACE;
		LayerBackButton button = new LayerBackButton();
		Dimension size = button.getPreferredSize();
		button.setBounds(x, y, size.width, size.height);
		boolean canBack = FoldCatalogHolder.getInstance().existsStep();
		button.setEnabled(canBack);
		panel.add(button);
	}

	public void diployNextButton(int offsetX, int offsetY) {
		// It uses the reverse-button column, so Next lines up under the reverse buttons and level
		// with Back.
		int x = LayerViewConf.ORIGIN_X + OFFSET_X_REVERSE_FROM_BLOCK
				+ (offsetX * LayerViewConf.BLOCK_SPACE);
		int y = LayerViewConf.ORIGIN_Y + (offsetY * LayerViewConf.BLOCK_SPACE)
				+ LayerViewConf.BLOCK_SPACE;
		LayerNextButton button = new LayerNextButton();
		Dimension size = button.getPreferredSize();
		button.setBounds(x, y, size.width, size.height);
		button.setEnabled(isNextStep());
		panel.add(button);
	}

	/**
	 * True when any other block starts before this block's last cell. For cell 2 and numberUpX 3
	 * the last cell is 4, so a block at cell 3 enables the move and one at cell 4 does not; a
	 * single block never can move.
	 */
	private boolean isLeftMove(int index) {
		boolean leftMove = false;
		NumberUp[] bindList = FoldCatalogHolder.getInstance().getCurrentBinderyList();
		int currentNumberUpX = bindList[index].getNumberUpX();
		int currentNumberUpCell = bindList[index].getAbsoluteWebCellAlignment();

		for (int i = 0; i < bindList.length; i++) {
			if (i != index
					&& bindList[i].getAbsoluteWebCellAlignment() < currentNumberUpCell
							+ currentNumberUpX - 1) {
				leftMove = true;
				break;
			}
		}
		return leftMove;
	}

	/**
	 * True when any other block ends after this block's first cell. For cell 2, a block at cell 0
	 * with numberUpX 3 ends at 2 and does not count, while numberUpX 4 ends at 3 and does.
	 */
	private boolean isRightMove(int index) {
		boolean rightMove = false;
		NumberUp[] bindList = FoldCatalogHolder.getInstance().getCurrentBinderyList();
		int currentNumberUpCell = bindList[index].getAbsoluteWebCellAlignment();

		for (int i = 0; i < bindList.length; i++) {
			if ((i != index)
					&& (bindList[i].getAbsoluteWebCellAlignment()
							+ bindList[i].getNumberUpX() - 1 > currentNumberUpCell)) {
				rightMove = true;
				break;
			}
		}
		return rightMove;
	}

	/**
	 * True only when every block overlaps at least one other block in cell range. If any block
	 * overlaps none, the inner loop runs to the end and breaks the outer loop early, so the result
	 * is false. A single block gives false and an empty list gives true.
	 */
	private boolean isNextStep() {
		boolean isNext = false;
		NumberUp[] bindList = FoldCatalogHolder.getInstance().getCurrentBinderyList();
		int i = 0;
		for (i = 0; i < bindList.length; i++) {
			int x = bindList[i].getNumberUpX();
			int cell = bindList[i].getAbsoluteWebCellAlignment();
			int j = 0;
			for (j = 0; j < bindList.length; j++) {
				if (i == j) {
					continue;
				}
				int currentX = bindList[j].getNumberUpX();
				int currentCell = bindList[j].getAbsoluteWebCellAlignment();
				// Two ranges overlap when either block's start cell lies inside the other's span
				// [cell, cell + numberUpX).
				if ((cell >= currentCell && cell < currentCell + currentX)
						|| currentCell >= cell && currentCell < cell + x) {
					break;
				}
			}
			if (j == bindList.length) {
				break;
			}
		}
		if (i == bindList.length) {
			isNext = true;
		}
		return isNext;
	}
}
