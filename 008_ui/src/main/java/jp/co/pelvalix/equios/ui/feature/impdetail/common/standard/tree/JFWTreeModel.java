/*
 * Tree model that hides child nodes rejected by any registered element filter. With no filters it
 * behaves as the standard model; with at least one, getChild, getChildCount and getIndexOfChild
 * each walk the parent's children and count only IElement nodes that every filter accepts, so the
 * three agree on positions. Filters are re-run on each call, so a change in a filter's rules shows
 * the next time the tree asks.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.tree;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.IElementFilter;

/**
 * 要素フィルタを適用するツリーのモデル.
 * 
 */
public class JFWTreeModel extends DefaultTreeModel {

	private List mElementFilterList = null;
	
	public JFWTreeModel(TreeNode root, boolean asksAllowsChildren) {
		super(root, asksAllowsChildren);
		initialize();
	}

	public JFWTreeModel(TreeNode root) {
		super(root);
		initialize();
	}

	private void initialize(){
		mElementFilterList = new ArrayList();
	}
	
	public void addElementFilter( IElementFilter filter ){
		// A filter already present is not added a second time.
		if( !mElementFilterList.contains(filter) ){
			mElementFilterList.add( filter );
		}
	}
	
	public void removeElementFilter( IElementFilter filter ){
		mElementFilterList.remove( filter );
	}
	
	public int getElementFilterSize(){
		return mElementFilterList.size();
	}
	
	public IElementFilter getElementFilter( int index ){
		return (IElementFilter)mElementFilterList.get( index );
	}
	
	/**
	 * parent の有効な子のうち index 番目の子を返す.
	 */
	public Object getChild(Object parent, int index) {
		// With no filters, non-IElement children stay visible; once any filter exists they are
		// skipped like rejected elements.
		if( getElementFilterSize() == 0 ){
			return super.getChild(parent, index);
		}
		Object ret = null;
		// 有効な子のindex
		int retIndex = 0;
		// The parent must be a TreeNode; each filtered lookup scans all of its children.
		Enumeration children = ((TreeNode)parent).children();
		while( children != null && children.hasMoreElements() ) {
			TreeNode child = (TreeNode)children.nextElement();

			if( child instanceof IElement && isValid( (IElement)child ) ){
				// Example: children A (accepted), B (rejected), C (accepted) with index 1 skip B
				// and return C.
				if( retIndex == index ){
					return child;
				}
				retIndex++;
			}
		}
		// An index beyond the visible children returns null.
		return ret;
	}

	public int getChildCount(Object parent) {
		if( getElementFilterSize() == 0 ){
			return super.getChildCount(parent);
		}
		int count = 0;
		Enumeration children = ((TreeNode)parent).children();
		while( children != null && children.hasMoreElements() ) {
			TreeNode child = (TreeNode)children.nextElement();

			if( child instanceof IElement ){
				if( isValid( (IElement)child )){
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * parent が保有する child のindex を返す.
	 * 指定オブジェクトがない場合は-1を返す.
	 * @param parent
	 * @param child
	 * @return parent が保有する child のindex
	 */
	public int getIndexOfChild(Object parent, Object child) {
		if( getElementFilterSize() == 0 ){
			return super.getIndexOfChild(parent, child);
		}
		int displayIndex = 0;

		Enumeration children = ((TreeNode)parent).children();
		while( children != null && children.hasMoreElements() ) {
			TreeNode node = (TreeNode)children.nextElement();
			if( node instanceof IElement && isValid( (IElement)node ) ){
				// Only visible nodes are counted, so in the example above C has index 1, and a
				// hidden child gives -1.
				if( node.equals(child) ){
					return displayIndex;
				}
				displayIndex++;
			}
		}
		return -1;
	}

	private boolean isValid( IElement element ){
		// Every filter must accept; the first refusal stops the loop.
		for( int i = 0; i < getElementFilterSize(); i++ ){
			if( !getElementFilter(i).isValid(element) ){
				return false;
			}
		}
		return true;
	}
}
