/*
 * Renders tree cells so that a node in the second-selected state, when not primarily selected,
 * gets a translucent highlight instead of the tree's background. getTreeCellRendererComponent
 * stores the chosen color in a field before delegating to the superclass.
 * getBackgroundNonSelectionColor returns that field, so the superclass paints the color picked for
 * the cell being drawn.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.project;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;

import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.JFWTree;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.tree.JFWTreeCellRenderer;

public class ObjectTreeCellRenderer extends JFWTreeCellRenderer {
	
	/** 二次選択状態における背景色：フォーカス時 */
    private static final Color SELECT_SECOND_BACKGROUND = new Color(98, 155, 214, 80);
    /** 二次選択状態における背景色：非フォーカス時 */
    private static final Color SELECT_SECOND_BACKGROUND_NOT_FOCUS = new Color(236, 233, 216, 80);
    
    /** 非選択時の背景色 */
    private Color mNonSelectionBackground = null;
	
	/** 
     * コンストラクタ
     */
	public ObjectTreeCellRenderer() {
		super();
	}
	
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		// Reset to the tree's own background on every call so a highlight chosen for the previous
		// cell does not carry over to this one.
		this.mNonSelectionBackground = tree.getBackground();
		//二次選択は優先で処理する
		if (value instanceof ObjectTreeNode) {
			if (((ObjectTreeNode)value).isSecondSelected()
					&& !sel) {
				// The cast requires the tree to be a JFWTree whenever a second-selected node is
				// drawn; virtual focus picks the stronger blue tint just like real focus.
				if (tree.hasFocus() 
						|| ((JFWTree) tree).hasFocusVirtually()) {
					this.mNonSelectionBackground = SELECT_SECOND_BACKGROUND;
				}
				else {
					this.mNonSelectionBackground = SELECT_SECOND_BACKGROUND_NOT_FOCUS;
				}
			}
		}
		
		return super.getTreeCellRendererComponent(tree, value, sel, expanded,
				leaf, row, hasFocus);
	}
	
	@Override
	public Color getBackgroundNonSelectionColor() {
		return this.mNonSelectionBackground;
	}
}
