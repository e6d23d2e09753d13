/*
 * Keeps an ordered list of drag-and-drop listeners and fans tree events out to them: drop notifies
 * every listener in registration order, while the can-drag and can-drop checks return false at the
 * first listener that refuses and true when all agree or none are registered.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.tree;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * 各種イベントを管理する.
 *
 */
public class JFWTreeEventManager {

	private List mDragDropListener = new ArrayList();
	
	
	/**
	 * ドラッグ＆ドロップイベントを登録する.
	 */
	public void addDragDropListener(JFWTreeDragDropListener listener){
		// Duplicates are not checked, so a listener added twice is called twice per drop; remove
		// takes out one occurrence.
		mDragDropListener.add(listener);
	}
	
	/**
	 * ドラッグ＆ドロップイベントを削除する.
	 */
	public void removeDragDropListener(JFWTreeDragDropListener listener){
		mDragDropListener.remove(listener);
	}
	
	public void drop( TreeNode dropTarget, TreeNode[] nodes ){
		for( int i = 0; i < mDragDropListener.size(); i++ ){
			((JFWTreeDragDropListener)mDragDropListener.get(i)).drop(dropTarget, nodes);
		}
	}
	
	public boolean canDrop( TreeNode dropTarget, TreeNode[] nodes ){
		for( int i = 0; i < mDragDropListener.size(); i++ ){
			if( !((JFWTreeDragDropListener)mDragDropListener.get(i)).canDrop(dropTarget, nodes) ){
				return false;
			}
		}
		return true;
	}
	
	public boolean canDrag( TreeNode[] nodes ){
		for( int i = 0; i < mDragDropListener.size(); i++ ){
			if( !((JFWTreeDragDropListener)mDragDropListener.get(i)).canDrag(nodes) ){
				return false;
			}
		}
		return true;
	}
	
	public boolean canDrag( TreeNode node ){
		for( int i = 0; i < mDragDropListener.size(); i++ ){
			if( !((JFWTreeDragDropListener)mDragDropListener.get(i)).canDrag(node) ){
				return false;
			}
		}
		return true;
	}
}
