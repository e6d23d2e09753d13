/*
 * The press-surface tree is synced with the ganging surfaces held by GangingImpositionManager,
 * three levels deep: press layouts, then their front and back surfaces, then their RefFold
 * entries. At each level, existing child nodes are matched to data objects with equals on the user
 * object. A match is updated in place, a new object gets a new node, and all children are then
 * replaced in data order, so nodes that are gone drop out. After each node's children are set, the
 * node clears its own selected flag if it reports a selected child.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.window.presssurface;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.gangingmaterial.GangingMaterialRefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.ImpositionLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.manager.GangingImpositionManager;

public class PressSurfaceTreeNodeConverter {

	protected static GangingImpositionManager getManager() {
		return GangingImpositionManager.getGangingImpositionManager();
	}

	/*
	 * DefaultMutableTreeNodeからPressSurfaceTreeNodeを構築。
	 */
	@SuppressWarnings("unchecked")
	public static DefaultMutableTreeNode setPresslayoutNode(DefaultMutableTreeNode root) {
		List<PressSurfaceTreePressLayoutNode> pressLayoutNodeList = new ArrayList<PressSurfaceTreePressLayoutNode>();
		// Each ganging surface index i becomes the pressNo of every PressLayout node taken from
		// that surface.
		int layoutCount = getManager().getGangingSurfaceNum();
		
		int index = getManager().getCurrentIndex();
		
		for (int i=0; i<layoutCount; i++){
			List<?> layoutList = getManager().getGangingSurface(i).getPressLayoutList();

			// A surface with no layout list adds nothing; entries that are not PressLayout are
			// skipped as well.
			if (layoutList==null){
				continue;
			}
			
			int layoutCnt = 0;
			for(ImpositionLayout layout: (List<ImpositionLayout>)layoutList ){
				if(layout instanceof PressLayout){
					// Searches the root's old children, which are only removed further down, so
					// earlier nodes can still be found and reused here.
					layoutCnt = getChildIndex(root, layout);
					PressSurfaceTreePressLayoutNode treeNode = null;
					if(layoutCnt == -1 ){
						treeNode = createPressLayoutNode((PressLayout)layout, i);
					} else {
						treeNode = updatePressLayoutNode((PressSurfaceTreePressLayoutNode)root.getChildAt(layoutCnt),
								(PressLayout)layout, i);
					}
					
					// Only layouts of the current surface can end up selected, and then only when
					// no child reports a selection. With current index 1 and two surfaces, the
					// node from surface 0 is cleared and the node from surface 1 is set selected.
					if(i == index){
						
						if(! treeNode.hasSelectedChild()){
							treeNode.setSelected(true);
						} else {
							treeNode.setSelected(false);
						}
					} else {
						treeNode.setSelected(false);
					}
					
					pressLayoutNodeList.add(treeNode);
				}
			}
		}
		
		// The old children are swapped for the collected list in manager order, so nodes for
		// layouts that are gone disappear from the tree.
		root.removeAllChildren();
		for(int i=0, cnt=pressLayoutNodeList == null ? 0 : pressLayoutNodeList.size(); i<cnt; i++){
			root.add(pressLayoutNodeList.get(i));
		}
		
		return root;
	}

	/*
	 * PressLayoutからPressSurfaceTreePressLayoutNodeを構築。
	 */
	protected static PressSurfaceTreePressLayoutNode createPressLayoutNode(PressLayout pressLayout, int pressNo) {		
		
		PressSurfaceTreePressLayoutNode retNode = new PressSurfaceTreePressLayoutNode(pressLayout, pressNo);
		
		PressSurface surface = (PressSurface)pressLayout.getFrontSurface();
		if(surface != null){
			retNode.add(createSurfaceNode(surface, pressNo));
		}
		
		// 裏面は作成されているか
		if (pressLayout.getAttIsBackCreated()) {
			surface = (PressSurface)pressLayout.getBackSurface();
			if(surface != null){
				retNode.add(createSurfaceNode(surface, pressNo));
			}
		}
		
		// A layout node gives up its own selection when any child reports one.
		if(retNode.hasSelectedChild()){
			retNode.setSelected(false);
		}
		
		return retNode;
	}

	/*
	 * PressSurfaceTreePressLayoutNodeの更新。
	 */
	protected static PressSurfaceTreePressLayoutNode updatePressLayoutNode(PressSurfaceTreePressLayoutNode pressLayoutNode,
			PressLayout pressLayout, int pressNo) {
		List<PressSurfaceTreePressSurfaceNode> surfaceNodeList = new ArrayList<PressSurfaceTreePressSurfaceNode>(); 
		
		List<PressSurface> surfaceList = new ArrayList<PressSurface>();
		PressSurface surface = (PressSurface)pressLayout.getFrontSurface();
		if(surface != null){
			surfaceList.add(surface);
		}
		
		// 裏面は作成されているか
		if (pressLayout.getAttIsBackCreated()) {
			surface = (PressSurface)pressLayout.getBackSurface();
			if(surface != null){
				surfaceList.add(surface);
			}
		}
		
		int surfaceCount = 0;
		for(PressSurface targetSurface: surfaceList){

			PressSurfaceTreePressSurfaceNode treeNode = null;
			// Matches by equals on the surface object among the layout node's old children; -1
			// means a new surface node is created.
			surfaceCount = getChildIndex(pressLayoutNode, targetSurface);
			if(surfaceCount == -1 ){
				treeNode = createSurfaceNode(targetSurface, pressNo);
			} else {
				treeNode = updateSurfaceNode((PressSurfaceTreePressSurfaceNode)pressLayoutNode.getChildAt(surfaceCount),
						targetSurface, pressNo);
			}
			
			surfaceNodeList.add(treeNode);
		}
		
		// Children are replaced only after all matching is done, since getChildIndex and
		// getChildAt read the old children.
		pressLayoutNode.removeAllChildren();
		
		for(int i=0, cnt=surfaceNodeList == null ? 0 : surfaceNodeList.size(); i<cnt; i++){
			pressLayoutNode.add(surfaceNodeList.get(i));
		}
		// The layout and press number are set again because the matched node may have been built
		// from an earlier equal object or surface index.
		pressLayoutNode.setUserObject(pressLayout);
		pressLayoutNode.setPressNo(pressNo);
		
		if(pressLayoutNode.hasSelectedChild()){
			pressLayoutNode.setSelected(false);
		}
		
		return pressLayoutNode;
	}

	/*
	 * PressSurfaceからPressSurfaceTreePressSurfaceNodeを構築。
	 */
	protected static PressSurfaceTreePressSurfaceNode createSurfaceNode(PressSurface pressSurface, int pressNo) {

		PressSurfaceTreePressSurfaceNode retNode = new PressSurfaceTreePressSurfaceNode(pressSurface);
		
		// The folds are this surface's own RefFold layer. Entries that aren't RefFold are skipped,
		// and each RefFold is cast to GangingMaterialRefFold.
		List<?> list = pressSurface.getLayerObject(4);
		
		// The for-each needs getLayerObject to return a non-null list. Each RefFold entry becomes
		// one leaf node, in layer order.
		for(Object refFold: list){
			if(refFold instanceof RefFold){
				retNode.add(createFoldNode((GangingMaterialRefFold)refFold));
			}
		}

		if(retNode.hasSelectedChild()){
			retNode.setSelected(false);
		}

		return retNode;
	}

	/*
	 * PressSurfaceTreePressSurfaceNodeの更新。
	 */
	protected static PressSurfaceTreePressSurfaceNode updateSurfaceNode(PressSurfaceTreePressSurfaceNode pressSurfaceNode,
			PressSurface pressSurface, int pressNo) {

		List<PressSurfaceTreeRefFoldNode> foldNodeList = new ArrayList<PressSurfaceTreeRefFoldNode>();
		
		// Same fold source and casts as in createSurfaceNode.
		List<?> list = pressSurface.getLayerObject(4);
		int refFoldCount = 0;
		for(Object refFold: list){
			if(refFold instanceof RefFold){
				PressSurfaceTreeRefFoldNode treeNode = null;
				// Same pattern as the layout level: reuse the old fold node whose user object
				// equals this entry, otherwise create a new node.
				refFoldCount = getChildIndex(pressSurfaceNode, refFold);
				if(refFoldCount == -1 ){
					treeNode = createFoldNode((GangingMaterialRefFold)refFold);
				} else {
					treeNode = updateFoldNode((PressSurfaceTreeRefFoldNode)pressSurfaceNode.getChildAt(refFoldCount),
							(GangingMaterialRefFold)refFold);
				}				
				foldNodeList.add(treeNode);
			}
		}

		pressSurfaceNode.removeAllChildren();
		
		for(int i=0, cnt=foldNodeList == null ? 0 : foldNodeList.size(); i<cnt; i++){
			pressSurfaceNode.add(foldNodeList.get(i));
		}
		pressSurfaceNode.setUserObject(pressSurface);
		
		if(pressSurfaceNode.hasSelectedChild()){
			pressSurfaceNode.setSelected(false);
		}
		
		return pressSurfaceNode;
	}

	/*
	 * PressSurfaceTreeRefFoldNodeの構築。
	 */
	protected static PressSurfaceTreeRefFoldNode createFoldNode(GangingMaterialRefFold refFold) {		
		return new PressSurfaceTreeRefFoldNode(refFold);
	}

	/*
	 * PressSurfaceTreeRefFoldNodeの更新。
	 */
	protected static PressSurfaceTreeRefFoldNode updateFoldNode(PressSurfaceTreeRefFoldNode pressSurfaceTreeRefFoldNode,
			GangingMaterialRefFold refFold) {
		// Only the user object is replaced; the node keeps its other state, such as icons and the
		// selected flag.
		pressSurfaceTreeRefFoldNode.setUserObject(refFold);

		return pressSurfaceTreeRefFoldNode;
	}

	/**
	 * 拡張のUserObjectがターゲットオブジェクトのノードのインデックスを返します。[-1]は該当無し。
	 *
	 * @param node 対象ノード
	 * @param target ターゲットオブジェクト
	 * @return 拡張のUserObjectがターゲットオブジェクトのノードのインデックス（[-1]は該当無し）
	 */
	private static int getChildIndex( DefaultMutableTreeNode node, Object target ) {
		// インデックス
		int surfaceCount = -1;
		AbstractPressSurfaceTreeNode treeNode = null;
		Object obj = null;
		// A null node yields -1. Each child is cast to AbstractPressSurfaceTreeNode, and a null
		// user object never matches.
		for(int i=0, cnt=node == null ? 0 : node.getChildCount(); i<cnt;i++){
			treeNode = (AbstractPressSurfaceTreeNode)node.getChildAt(i);
			obj = treeNode.getUserObject();
			// Only the first equal child is returned, so a later duplicate is never chosen.
			if((obj != null) && obj.equals(target)){
				surfaceCount = i;
				break;
			}
		}

		return surfaceCount;
	}

}
