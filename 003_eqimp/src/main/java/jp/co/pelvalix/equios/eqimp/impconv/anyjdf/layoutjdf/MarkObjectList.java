/*
 * Groups a surface's mark objects as an XML entity built from "MarkObject" child elements and as a
 * Swing tree node between a Surface parent and its marks. Most calls walk the list in order and
 * forward the work to each MarkObject: reading PDFs, preparing off-screen clip boxes, recording
 * origins, drawing, hit-testing and selection. setFileSpec resolves each mark's file from a
 * RunList by its ord, and getAllMarkFiles later gathers the distinct real paths. setTreeNodeID
 * numbers this node first and then its children in list order. setParent must run before
 * getMarkRunList, which dereferences the parent.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity;

import org.w3c.dom.Element;

/**
 * マークオブジェクトクラス.
 * 
 * スペック)
 * 		xsd:element name="MarkObject" type="MarkObjectInfo" (*)
 */
public class MarkObjectList extends XMLEntity implements TreeNode
{
	public static final String NODE_MARKOBJECT = "MarkObject";

	// 名前
	private String					mName		= "Mark";
	// マークオブジェクト
	private List					mMarkObjectList	= new ArrayList();

	// 親
	private Surface	mParent		= null;
	
	//　TreeのノードID
	private int mTreeNodeID = 0;

	public MarkObjectList()
	{
		super( "", "" );
	}

	/**
	 * 解放処理を行う.
	 */
	public void clear()
	{
		// After clear, toString returns null, so the node shows no name in a tree; each child is
		// cleared before the list is emptied.
		mName = null;
		// The null check matters because setNodeMarkObjectList can install any list reference,
		// including null.
		if ( null != mMarkObjectList ) {
			for ( int i = 0; i < mMarkObjectList.size(); i++ ) {
				MarkObject obj = (MarkObject)mMarkObjectList.get( i );
				obj.clear();
			}
			mMarkObjectList.clear();
		}
		mParent = null;
	}

	/**
	 * MarkObjectのリストを追加する.
	 * 
	 * @param markObject
	 */
	public void addNodeMarkObject(MarkObject markObject)
	{
		mMarkObjectList.add( markObject );
	}

	/**
	 * MarkObjectのリストを取得する.
	 * 
	 * @return
	 */
	public List getMarkObjectList()
	{
		return mMarkObjectList;
	}
	
	/**
	 * Markの面付け前のRunListを取得する.
	 * @return
	 */
	public RunList getMarkRunList(){
		// Throws NullPointerException when setParent was never called or clear has run, because
		// mParent is then null.
		return mParent.getRunList( 1 );
	}
	
	/**
	 * 保持しているSurfaceを取得する.
	 * @return
	 */
	public Surface getParentSurface(){
		return mParent;
	}
	
	/**
	 * 指定されたノードを持っているか否かを検査する.
	 * @return true . 持っている
	 */
	public boolean existsNode(TreeNode node){
		MarkObject nodeMark = null;
		for ( int i = 0; i < mMarkObjectList.size(); i++ ) {
			nodeMark = (MarkObject)mMarkObjectList.get( i );
			// Compares by identity, not equals, so only the very same instance counts as present.
			if( nodeMark == node ){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * TreeノードのID取得
	 */
	public int getTreeNodeID(){
		return this.mTreeNodeID;
	}

	/**
	 * ファイルの一覧を取得する.
	 * @return
	 */
	public String[] getAllMarkFiles(){
		// Keeps paths in first-seen order and drops repeats by a linear equals scan; for marks
		// with paths a, b, a the result is [a, b].
		List files = new ArrayList();
		MarkObject obj = null;
		FileSpec fs = null;
		String tmpRealPath = null;
		boolean isExists = false;
		try{
			for ( int i = 0; i < mMarkObjectList.size(); i++ ) {
				obj = (MarkObject)mMarkObjectList.get( i );
				fs = obj.getFileSpec();
				tmpRealPath = fs.getRealPath();
				isExists = false;
				for ( int k = 0; k < files.size(); k++ ) {
					if( ((String)files.get( k )).equals( tmpRealPath )){
						isExists = true;
						break;
					}
				}
				if( !isExists ){
					files.add( tmpRealPath );
				}
			}
		}catch(UnsupportedEncodingException ee){
			// A single encoding failure discards the whole result, so callers get null rather than
			// a partial array.
			return null;
		}
		
		String[] ret = new String[files.size()];
		for ( int i = 0; i < files.size(); i++ ) {
			ret[i] = (String)files.get( i );
		}
		return ret;
	}
	
	/**
	 * 選択状態を取得する.
	 * @return マークオブジェクトのリスト
	 */
	public MarkObject[] getSelectMark(){
		// Selected marks come back in list order; an empty array, never null, when none is
		// selected.
		List retList = new ArrayList();
		MarkObject mark = null;
		for ( int i = 0; i < mMarkObjectList.size(); i++ ) {
			mark = (MarkObject)mMarkObjectList.get( i );
			if( mark.isSelect() ){
				retList.add( mark );
			}
		}
		MarkObject[] ret = new MarkObject[retList.size()];
		for ( int i = 0; i < ret.length; i++ ) {
			ret[i] = (MarkObject)retList.get( i );
		}
		return ret;
	}

	/**
	 * MarkObjectのリストを設定する.
	 * @param list
	 */
	public void setNodeMarkObjectList( List list )
	{
		// Stores the given reference as is, so later changes made through the caller's list show
		// up here and the other way round.
		mMarkObjectList = list;
	}

	/**
	 * 親を設定する.
	 * @param surface
	 */
	public void setParent( Surface surface )
	{
		mParent = surface;
	}
	
	/**
	 * ノードIDを設定する.
	 * 子要素に対しても設定させる.
	 * このツリー上の一意なIDを求めるために.
	 * @param id
	 * @return 登録済みの最後のID
	 */
	public int setTreeNodeID(int id){
		// Post-increment: called with 5, this node takes 5 and the first child receives 6. Each
		// child returns the next value for the one after it, and the last value is returned. With
		// no children, a call with 5 returns 6.
		mTreeNodeID = id++;
		MarkObject mark = null;
		
		for ( int i = 0; i < mMarkObjectList.size(); i++ ) {
			mark = (MarkObject)mMarkObjectList.get( i );
			id = mark.setTreeNodeID( id );
		}
		return id;
	}
	
	/**
	 * MarkObjectのファイルスペックをセットする.
	 * @param markRunList 面付け前マークのplacedとcolorSpace情報を持つ
	 */
	public void setFileSpec(RunList markRunList){
		MarkObject obj = null;
		SearchInfo tmpSearchInfo = null;
		LayoutElement le = null;
		FileSpec tmpFs = null;
		// One SearchInfo serves every mark; only its current ord is reset per mark, so its other
		// state carries over from earlier iterations.
		tmpSearchInfo = new SearchInfo();
		for ( int i = 0; i < mMarkObjectList.size(); i++ ) {
			obj = (MarkObject)mMarkObjectList.get( i );
			tmpFs = null;
			tmpSearchInfo.setCrtOrd( 0 );
			try{
				le = markRunList.searchFileLayoutElement( obj.getAttOrd(), tmpSearchInfo );
				if( null != le ){
					tmpFs = le.getNodeFileSpec();
					// A found element without a file spec raises ServiceImplException, which the
					// catch below turns into a null spec for this mark.
					if ( null == tmpFs )
					{
						throw new ServiceImplException( 10012, toString() + " File path specified by ord is not set." );
					}
					tmpSearchInfo.setFileSpec( tmpFs );
				}
				// A null spec is also passed when no layout element matches the mark's ord; the
				// page number is whatever the search left in tmpSearchInfo.
				obj.setFileSpec( tmpFs, tmpSearchInfo.getPageNo() );
			}catch(Exception e){
				obj.setFileSpec( null, tmpSearchInfo.getPageNo() );
			}
		}
	}
	
	/**
	 * ファイルを読み込む.
	 *
	 */
	public void loadPDF(){
		MarkObject obj = null;
		for ( int i = 0; i < mMarkObjectList.size(); i++ ) {
			obj = (MarkObject)mMarkObjectList.get( i );
			obj.loadPDF();
		}
	}

	/**
	 * ページオブジェクトにオフスクリーンに表示するためのクリップボックスを事前に生成させる.
	 * @param icon
	 * @param af
	 * @param c
	 */
	public void setOffScreenInfo( Image icon,
									  AffineTransform af,
									  Component c)
	{
		MarkObject obj = null;

		for ( int i = 0; i < mMarkObjectList.size(); i++ ) {
			obj = (MarkObject)mMarkObjectList.get( i );
			obj.setOffScreenInfo( icon, af, c );
		}
	}

	/**
	 * 用紙の絶対値を原点とした再配置のための
	 * 原点座標を事前に記憶させておく.
	 */
	public void initOrigin( Point2D.Double pt )
	{
		MarkObject obj = null;

		for ( int i = 0; i < mMarkObjectList.size(); i++ ) {
			obj = (MarkObject)mMarkObjectList.get( i );
			obj.initOrigin( pt );
		}
	}
	
	/**
	 * マークオブジェクトリストの選択を実施する.
	 * 
	 * @param seledctedMark
	 * セレクトしたページオブジェクトがある場合、ノンセレクトの判定に使う
	 */
	public void setSelectPage( MarkObject seledctedMark )
	{
		MarkObject mark = null;

		for ( int i = 0; i < mMarkObjectList.size(); i++ ) {
			mark = (MarkObject)mMarkObjectList.get( i );
			// Identity match: passing null, or a mark not in this list, deselects every mark.
			if( mark == seledctedMark ){
				mark.setSelect( true );
			}else{
				mark.setSelect( false );
			}
		}
	}

	/**
	 * マークオブジェクトリストを表示する.
	 * @param g
	 * @param rect
	 * セレクタ絵枠のclipbox
	 */
	public void draw( Graphics2D g, Rectangle2D.Double rect )
	{
		MarkObject mark = null;
		for ( int i = 0; i < mMarkObjectList.size(); i++ ) {
			mark = (MarkObject)mMarkObjectList.get( i );
			// Rectangle2D equality compares x, y, width and height, so a mark whose clip box
			// equals the given rect exactly is not drawn.
			if( !mark.getAttClipBox().equals( rect ) ){
				mark.draw( g );
			}
		}
	}

	/**
	 * 現在選択しているページオブジェクトを返す.
	 * @param pt
	 * @return 選択しているページオブジェクト
	 */
	public MarkObject getSelectedObject( Point2D.Double pt )
	{
		MarkObject mark = null;
		for ( int i = 0; i < mMarkObjectList.size(); i++ ) {
			mark = (MarkObject)mMarkObjectList.get( i );
			// The first mark in list order that contains the point wins; null when none does.
			if( mark.contains( pt ) ){
				return mark;
			}
		}
		return null;
	}

	/**
	 * マウスでのクリック命令をマークリストに転送する.
	 * @param pt
	 * @param mouseButton
	 */
	public void mousePressed( Point2D.Double pt, int mouseButton ){
		MarkObject mark = null;
		for ( int i = 0; i < mMarkObjectList.size(); i++ ) {
			mark = (MarkObject)mMarkObjectList.get( i );
			// Every mark receives the press, whether or not an earlier one contained the point;
			// the result is ignored.
			mark.contains( pt, mouseButton );
		}
	}

	/**
	 * 選択状態を全てクリアにする.
	 */
	public void setInit(){
		MarkObject mark = null;
		for ( int i = 0; i < mMarkObjectList.size(); i++ ) {
			mark = (MarkObject)mMarkObjectList.get( i );
			mark.setSelect( false );
		}
	}
	
	/**
	 * ノードマークオブジェクトリストに追加する.
	 * @param nodeMarkObj
	 */
	public void addNodeMarkObjectList( MarkObject nodeMarkObj )
	{
		// Does the same as addNodeMarkObject.
		mMarkObjectList.add( nodeMarkObj );
	}

	// ---------------------------------------------------------------------
	/**
	 * setAttributeの実装.
	 * 
	 * @param attrName
	 *            属性名
	 * @param attrBody
	 *            属性値
	 */
	public void setAttribute( String attrName, String attrBody )
	{
		// Attributes on this element are ignored; only child elements carry data.
		return;
	}

	/**
	 * setChildNodeの実装.
	 * 
	 * @param childNode
	 *            子要素
	 */
	public boolean setChildNode( Element childNode ) throws ServiceImplException
	{
		String nodeName = childNode.getNodeName();
		// Any other child element name returns false and adds nothing.
		if ( nodeName.equals( NODE_MARKOBJECT )) {
			MarkObject mark = new MarkObject();
			// If init throws, the exception propagates and the mark is not added.
			mark.init( childNode );
			mMarkObjectList.add( mark );
			return true;
		}
		return false;
	}

	/**
	 * TEXT文書を生成する.
	 * 
	 * @return 生成したTEXT文書
	 */
	public String makeTextDocument() throws ServiceImplException
	{
		StringBuffer sb = new StringBuffer();
		if ( null != mMarkObjectList ) {
			for ( int i = 0; i < mMarkObjectList.size(); i++ ) {
				MarkObject obj = (MarkObject)mMarkObjectList.get( i );
				// Each mark appends its own text to the shared buffer; the list adds no enclosing
				// element of its own.
				obj.makeTextDocument( sb );
			}
		}

		return sb.toString();
	}

	/**
	 * 表示名を取得する.
	 * 
	 * @return 表示名
	 */
	public String toString()
	{
		return mName;
	}

	/**
	 * ------------------------------------------------------------------------
	 * java.swing.tree.TreeNode interface.
	 */
	/**
	 * 子の数を返す.
	 */
	public int getChildCount()
	{
		return mMarkObjectList.size();
	}

	/**
	 * 子を持つことができるか否かを返す.
	 */
	public boolean getAllowsChildren()
	{
		return true;
	}

	/**
	 * リーフか否かを返す.
	 */
	public boolean isLeaf()
	{
		return false;
	}

	/**
	 * 子のEnumerationを返す.なし
	 */
	public Enumeration children()
	{
		return null;
	}

	/**
	 * 親を返す.
	 */
	public TreeNode getParent()
	{
		return mParent;
	}

	/**
	 * 指定したインデックスの子を返す.
	 */
	public TreeNode getChildAt( int childIndex )
	{
		// Only indexes at or past the end return null; a negative index is passed on to List.get.
		if ( childIndex >= mMarkObjectList.size() ) {
			return null;
		}
		return (TreeNode)mMarkObjectList.get( childIndex );
	}

	/**
	 * 指定されたノードのインデックスを返す.
	 */
	public int getIndex( TreeNode node )
	{
		for ( int i = 0; i < mMarkObjectList.size(); i++ ) {
			// Matches by identity and returns -1 when the node is not a child.
			if ( node == (TreeNode)mMarkObjectList.get( i )) {
				return i;
			}
		}

		return -1;
	}

}
