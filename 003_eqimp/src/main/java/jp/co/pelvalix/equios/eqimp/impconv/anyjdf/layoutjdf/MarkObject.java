/*
 * Represents a MarkObject element that behaves as a ContentObject but keeps its own reference to a
 * parent MarkObjectList. getParent returns that reference, overriding the inherited one, so tree
 * navigation reaches the mark list.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import javax.swing.tree.TreeNode;

/**
 * MarkObjectクラスは、paperXMLにおけるMarkObjectエレメントに対応しています。<br>
 * 配置、描画、選択はContentObjectと同じで、親はMarkObjectListです。
 */
public class MarkObject extends ContentObject
{
	/**
	 * ノード名MarkObjectを表す文字列
	 */
	public static final String NODE_MARKOBJECT = "MarkObject";

	/**
	 * 親クラスへの参照
	 */
	private MarkObjectList mMarkParent = null;

	public MarkObject( )
	{
		super( NODE_MARKOBJECT);
	}

	@Override
	public void clear()
	{
		super.clear();
		// Reset after the inherited clear so a reused object is detached from its old list.
		mMarkParent = null;
	}

	/**
	 * 親MarkObjectListを設定します
	 * @param parent 親MarkObjectList
	 */
	public void setParent( MarkObjectList parent)
	{
		// Until this is called, getParent returns null.
		mMarkParent = parent;
	}

	/**
	 * 親MarkObjectListへの参照を返します
	 * @return 親MarkObjectList
	 */
	@Override
	public TreeNode getParent()
	{
		return mMarkParent;
	}
}
