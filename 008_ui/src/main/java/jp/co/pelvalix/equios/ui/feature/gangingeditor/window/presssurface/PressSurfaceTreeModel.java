/*
 * The tree model has a plain "Root" node whose children are press-layout nodes built by
 * PressSurfaceTreeNodeConverter from the GangingImpositionManager singleton. reload syncs the
 * nodes again before notifying listeners. The current press number is stored in the manager, not
 * in the model.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.window.presssurface;

import javax.swing.tree.DefaultMutableTreeNode;

import jp.co.pelvalix.equios.ui.feature.gangingeditor.manager.GangingImpositionManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.tree.JFWTreeModel;

public class PressSurfaceTreeModel extends JFWTreeModel {

	public PressSurfaceTreeModel() {
		super(PressSurfaceTreeNodeConverter.setPresslayoutNode(createRoot()));
	}

	protected static DefaultMutableTreeNode createRoot() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Root");
		return root;
	}

	@Override
	public void reload() {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)getRoot();
		// The converter changes this same root in place and returns it, so nodes that are reused
		// keep their identity across reloads.
		DefaultMutableTreeNode newPlateTreeRoot = PressSurfaceTreeNodeConverter.setPresslayoutNode(root);
		setRoot(newPlateTreeRoot);

		super.reload();

		return;
	}

	public int getCurrentPressNo() {
		return GangingImpositionManager.getGangingImpositionManager().getCurrentIndex();
	}

	public void setCurrentPressNo(int index) {
		GangingImpositionManager.getGangingImpositionManager().setCurrentGangingSurface(index);
	}

	public PressSurfaceTreePressLayoutNode getPressLayoutNode(int pressNo) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)getRoot();
		
		PressSurfaceTreePressLayoutNode retNode = null;
		
		// A null root counts as having no layouts. The cast below relies on the converter adding
		// only press-layout nodes under the root.
		int layoutCnt = root == null ? 0 : root.getChildCount();
		for(int i=0; i<layoutCnt; i++){
			PressSurfaceTreePressLayoutNode pressLayoutNode 
				= (PressSurfaceTreePressLayoutNode)root.getChildAt(i);
			// Returns the first node whose press number matches, or null. Several layouts from one
			// ganging surface share that surface's number.
			if(pressLayoutNode.getPressNo() == pressNo){
				retNode = pressLayoutNode;
				break;
			}
		}
		
		return retNode;
	}

}
