/*
 * Shows a hidden-root, single-selection tree for customizing toolbars, built over the
 * IComponentInfo passed to the constructor. That object serves as the tree model's root. The
 * custom cell renderer draws each row, and a ToolBarTransferHandler handles drag and drop. The
 * list is kept so getToolBarList can return it.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.tree;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.datatransfer.DataFlavor;

import javax.swing.JTree;
import javax.swing.tree.TreeSelectionModel;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IComponentInfo;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.ToolBarTransferHandler;

/**
 * ToolBarカスタマイズのツリークラスです。<br>
 */
public class ToolBarCustomizeTree extends JTree {

	/** ToolBarList */
	private IComponentInfo mList = null;

	/** 選択位置 */
	private int mPointY = -1;

	/**
	 * ObjectのDataFlavor<br>
	 */
	private DataFlavor mObjectFlavor = null;

	/**
	 * コンストラクタ
	 * @param list ToolBarList
	 */
	public ToolBarCustomizeTree(IComponentInfo list) {
		super();
		/** クラスタイプのObject */
		mObjectFlavor = new DataFlavor(Object.class, "Object");
		// The list must be stored before initialize runs, because initialize builds the tree model
		// from mList.
		mList = list;
		initialize();

	}

	/**
	 * 初期化します。
	 */
	private void initialize() {
		setRootVisible(false);

		Font font = SystemManager.font().getDefaultFont();
		setFont(font);
		FontMetrics fontMetrics = getFontMetrics(font);
		// Rows get the font's line height, but never less than 24 pixels: a height of 17 gives 24
		// and a height of 30 gives 30.
		int nLineHeight = fontMetrics.getHeight();
		// 行の高さは最低24
		if (24 < nLineHeight) {
			setRowHeight(nLineHeight);
		} else {
			setRowHeight(24);
		}

		// The IComponentInfo passed in becomes the model's root, and since the root is hidden its
		// children form the visible top level.
		setModel(new ToolBarCustomizeTreeModel(mList));
		getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);

		// Row 0 is chosen only after the model is set, so it points at the first visible child
		// rather than the hidden root.
		setSelectionRow(0);

		setCellRenderer(new ToolBarCustomizeTreeCellRenderer());

		setTransferHandler(new ToolBarTransferHandler());
	}

	/** ToolBarListを返します。 */
	public IComponentInfo getToolBarList() {
		return mList;
	}

}
