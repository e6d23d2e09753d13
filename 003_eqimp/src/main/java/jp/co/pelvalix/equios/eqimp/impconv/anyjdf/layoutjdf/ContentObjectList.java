package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity;

import org.w3c.dom.Element;

/**
 * Holds the ContentObject pages of one Surface and also serves them as this TreeNode's children,
 * so list order is also the tree order used by getChildAt and getIndex.
 */
public class ContentObjectList extends XMLEntity implements TreeNode{
	////////////////////////////////////
	/// 定数定義                     ///
	////////////////////////////////////
	public static final String NODE_CONTENTOBJECT = "ContentObject";

	////////////////////////////////////
	/// メンバ変数                   ///
	////////////////////////////////////
	//  表示用ページ名
	private String mName = "Page";
	//  子要素;ContentObject
	private List mContentObjectList = new ArrayList();
	/**
	 * Set through setParent. getDocumentRunList and getParent depend on it, and clear resets it to
	 * null.
	 */
	private Surface mParent = null;
	//  ツリーノードID
	private int mTreeNodeID = 0;

	////////////////////////////////////
	/// コンストラクター              ///
	////////////////////////////////////
	/**
	 *  コントラクター　特に何もせず
	 */
	public ContentObjectList() {
		super("","");
	}



	//----------------------------------------------------------
	// [概略]
	/**
	 * 各要素の消去
	 */
	//
	// [詳細]
	//  各要素の消去
	//
	// パラメータ:
	//  なし
	//
	//	戻り値:
	//   なし
	//----------------------------------------------------------
	public void clear ()
	{
		//  表示用ページ名
		mName = null;
		//  子要素;ContentObject
		if (mContentObjectList != null)
		{
			// Each child is cleared before the list is emptied. The list instance itself is kept,
			// so a list already handed out by getContentObjectList stays the same object and
			// becomes empty.
			ContentObject tmpObj = null;
			for (int ii = 0;  ii < mContentObjectList.size();++ ii)
			{
				tmpObj = (ContentObject)mContentObjectList.get(ii);
				tmpObj.clear();
			}
			mContentObjectList.clear();
		}
		// After clear, mName is null, so toString returns null from then on.
		mParent = null;
	}

	//----------------------------------------------------------
	// [概略]
	/**
	 *  子要素：ContentObjectの追加
	 */
	//
	// [詳細]
	//  子要素：ContentObjectの追加
	//
	// パラメータ:
	//  child  ...<I> ContentObject
	//
	//	戻り値:
	//   なし
	//----------------------------------------------------------
	public void addNodeContentObject(ContentObject child)
	{
		// Appends with no check for duplicates or null; a null entry would fail on the first
		// method call made on it in any loop below.
		mContentObjectList.add(child);
	}

	//----------------------------------------------------------
	// [概略]
	/**
	 *  子要素：ContentObjectリストのゲッター
	 */
	//
	// [詳細]
	//  子要素：ContentObjectリストのゲッター
	//
	// パラメータ:
	//  なし
	//
	//	戻り値:
	//  List mContentObjectList ...<O> 子要素：ContentObjectリスト
	//----------------------------------------------------------
	public List getContentObjectList() 
	{ 
		// Returns the stored list itself, not a copy, so callers that modify it change this node's
		// children.
		return mContentObjectList; 
	}

	//----------------------------------------------------------
	// [概略]
	/**
	 *  子要素：ContentObjectの数を取得する
	 */
	//
	// [詳細]
	//  子要素：ContentObjectの数を取得する
	//
	// パラメータ:
	//  なし
	//
	//	戻り値:
	//  int    ...<O> 子要素の数
	//----------------------------------------------------------
	public int getContentObjectCount() 
	{ 
		return mContentObjectList.size(); 
	}
	//----------------------------------------------------------
	// [概略]
	/**
	 *  指定されたordのContentObjectを取得する
	 */
	//
	// [詳細]
	//  指定されたordのContentObjectを取得する
	//
	// パラメータ:
	//  ord    ...<I> ord
	//
	//	戻り値:
	//  ContentObject  ...<O> 見つからない場合はnull
	//----------------------------------------------------------
	public ContentObject getContentObject(int ord)
	{
		// Searches by the ord attribute, not by index. If several children share an ord, the first
		// in list order wins; null means no match.
		ContentObject obj = null;
		for (int ii = 0; ii < mContentObjectList.size();ii++)
		{
			obj = (ContentObject)mContentObjectList.get(ii);
			if (obj.getAttOrd() == ord)
				return obj;
		}

		return null;
	}

	//----------------------------------------------------------
	// [概略]
	/**
	 *  指定されたノードが子要素に含まれるかチェック
	 */
	//
	// [詳細]
	//  指定されたノードが子要素に含まれるかチェック
	//
	// パラメータ:
	//  node   ...<I> ノード
	//
	//	戻り値:
	//  boolean   ...<O> 含まれる場合はtrue
	//----------------------------------------------------------
	public boolean existsNode(TreeNode node)
	{
		// Compares by reference, so an equal but distinct object is not found.
		ContentObject obj = null;
		for (int ii = 0; ii < mContentObjectList.size(); ii++)
		{
			obj = (ContentObject)mContentObjectList.get(ii);
			if (obj == node)
			{
				return true;
			}
		}
		return false;
	}

	//----------------------------------------------------------
	// [概略]
	/**
	 *  親要素からドキュメントのRunListを取得する
	 */
	//
	// [詳細]
	//  親要素からドキュメントのRunListを取得する
	//
	// パラメータ:
	//  なし
	//
	//	戻り値:
	//  RunList    ...<O> RunList
	//----------------------------------------------------------
	public RunList getDocumentRunList()
	{
		// setParent must have been called first, otherwise this throws NullPointerException. Only
		// the parent's RunList at index 0 is used.
		return mParent.getRunList(0);
	}
	//----------------------------------------------------------
	// [概略]
	/**
	 *  面付けされているページ数を取得する
	 */
	//
	// [詳細]
	//  面付けされているページ数を取得する
	//
	// パラメータ:
	//  なし
	//
	//	戻り値:
	//  int    ...<O> ページ数
	//----------------------------------------------------------
	public int getNumberOfPages()
	{
		// Same value as getContentObjectCount: each ContentObject counts as one page.
		return mContentObjectList.size();
	}

	//----------------------------------------------------------
	// [概略]
	/**
	 *  ツリーノードIDの取得
	 */
	//
	// [詳細]
	//  ツリーノードIDの取得
	//
	// パラメータ:
	//  なし
	//
	//	戻り値:
	//  int    ...<O> ツリーノードID
	//----------------------------------------------------------
	public int getTreeNodeID()
	{
		return mTreeNodeID;
	}

	//----------------------------------------------------------
	// [概略]
	/**
	 *  子要素の最大ordを取得する
	 */
	//
	// [詳細]
	//  子要素の最大ordを取得する
	//
	// パラメータ:
	//  なし
	//
	//	戻り値:
	//  int    ...<O> 最大ord　子要素がない場合は-1
	//----------------------------------------------------------
	public int getMaxOrd()
	{
		// Starts at -1, so an empty list returns -1, and so does a list whose ords are all -1 or
		// lower. Example: ords 3, 7, 5 give 7.
		int maxOrd = -1;
		int ord = -1;
		ContentObject obj = null;
		for (int ii =0;ii < mContentObjectList.size();ii ++)
		{
			obj = (ContentObject)mContentObjectList.get(ii);
			ord = obj.getAttOrd();
			if (ord > maxOrd)
				maxOrd = ord; 
		}
		return maxOrd;
	}


	//----------------------------------------------------------
	// [概略]
	/**
	 *  すべてのページが白紙ページかどうかチェック
	 */
	//
	// [詳細]
	//  すべてのページが白紙ページかどうかチェック
	//
	// パラメータ:
	//  なし
	//
	//	戻り値:
	//  boolean    ...<O> すべて白紙ページの場合はtrue
	//----------------------------------------------------------
	public boolean isAllBlankPage()
	{
		// Starts true, so an empty list counts as all blank. The non-short-circuit &= still calls
		// isBlackPage on every child after a false.
		boolean isAllBlankPage = true;

		ContentObject obj = null;
		for (int ii =0;ii < mContentObjectList.size();ii ++)
		{
			obj = (ContentObject)mContentObjectList.get(ii);
			isAllBlankPage &= obj.isBlackPage(); 
		}
		return isAllBlankPage; 
	}

	//----------------------------------------------------------
	// [概略]
	/**
	 * 子要素：ContentObjectリストのセッター
	 */
	//
	// [詳細]
	//  子要素：ContentObjectリストのセッター
	//
	// パラメータ:
	//  List aContentObjectList ...<I> 子要素：ContentObjectリスト
	//
	//	戻り値:
	//   なし
	//----------------------------------------------------------
	public void setNodeContentObjectList(List aContentObjectList)
	{
		// Stores the given list by reference. Every element must be a ContentObject because all
		// loops cast. A null list is tolerated only by clear, makeTextDocument, toImpJDF and
		// toJDFTemplate.
		mContentObjectList = aContentObjectList;
	}


	//----------------------------------------------------------
	// [概略]
	/**
	 * 親要素のセッター
	 */
	//
	// [詳細]
	//  親要素のセッター
	//
	// パラメータ:
	//  Surface aParent ...<I> 親要素
	//
	//	戻り値:
	//   なし
	//----------------------------------------------------------
	public void setParent(Surface aParent)
	{
		mParent = aParent;
	}
	//----------------------------------------------------------
	// [概略]
	/**
	 * ツリーノードIDの設定
	 */
	//
	// [詳細]
	// ツリーノードIDの設定
	//
	// パラメータ:
	//  int aTreeNodeID ...<I> ツリーID　
	//
	//	戻り値:
	//  int    ...<O> 次に使用するツリーID
	//----------------------------------------------------------
	public int setTreeNodeID(int aTreeNodeID)
	{
		// This node takes the given ID first. The next free ID then passes to each child in list
		// order, and the ID after the last one used is returned. Example: called with 10 and two
		// children that each take one ID, this node gets 10, the children get 11 and 12, and 13 is
		// returned.
		mTreeNodeID = aTreeNodeID;
		++aTreeNodeID;
		//  IDの設定
		ContentObject obj = null;
		for (int ii = 0; ii < mContentObjectList.size();ii++)
		{
			obj = (ContentObject)mContentObjectList.get(ii);
			aTreeNodeID = obj.setTreeNodeID(aTreeNodeID);
		}


		return aTreeNodeID;
	}

	//----------------------------------------------------------
	// [概略]
	/**
	 * ページを描画するかどうかの設定
	 */
	//
	// [詳細]
	//  ページを描画するかどうかの設定
	//
	// パラメータ:
	//  isDraw   ...<I>　true:表示　false:非表示
	//
	//	戻り値:
	//   なし
	//----------------------------------------------------------
	public void setDrawPDF(boolean isDraw)
	{
		ContentObject obj = null;
		for (int ii = 0; ii < mContentObjectList.size();ii++)
		{
			obj = (ContentObject)mContentObjectList.get(ii);
			obj.setDrawPDF(isDraw);
		}
	}

	//----------------------------------------------------------
	// [概略]
	/**
	 * 指定されたノードのみ選択状態にする
	 */
	//
	// [詳細]
	//  指定されたノードのみ選択状態にする
	//
	// パラメータ:
	//  obj   ...<I>　オブジェクト
	//
	//	戻り値:
	//   なし
	//----------------------------------------------------------
	public void setSelectPage(ContentObject obj)
	{
		ContentObject subObj = null;
		for (int ii = 0; ii < mContentObjectList.size();ii++)
		{
			subObj = (ContentObject)mContentObjectList.get(ii);
			// Uses reference comparison and deselects every other child, so passing an object not
			// in the list leaves no page selected.
			if (subObj == obj)
			{
				subObj.setSelect(true);
			}
			else
				subObj.setSelect(false);
		}
	}


	//----------------------------------------------------------
	// [概略]
	/**
	 *  描画メソッド
	 */
	//
	// [詳細]
	//  描画メソッド
	//
	// パラメータ:
	//  Graphics2D g2D ...<I> 
	//
	//	戻り値:
	//  なし
	//----------------------------------------------------------
	public void draw(Graphics2D g2D)
	{
		ContentObject child = null;

		// All pages are drawn before any origin, so origin markers are painted on top and no later
		// page can cover them.
		for (int ii = 0; ii < mContentObjectList.size();ii++)
		{
			child = (ContentObject)mContentObjectList.get(ii);
			child.draw(g2D);
		}

		//  基準点を描く
		for (int ii = 0; ii < mContentObjectList.size();ii++)
		{
			child = (ContentObject)mContentObjectList.get(ii);
			child.drawOrigin(g2D);
		}
	}
	//----------------------------------------------------------
	// [概略]
	/**
	 * PDFのファイルスペックのセッター
	 */
	//
	// [詳細]
	// PDFのファイルスペックのセッター 
	//
	// パラメータ:
	//  RunList runList   ...<I> RunList
	//
	//	戻り値:
	//  なし
	//----------------------------------------------------------
	public void setFileSpec(RunList runList)
	{
		ContentObject ctntObj = null;
		FileSpec spec = null;
		LayoutElement layoutElement = null;
		// One SearchInfo is reused for every child; only setCrtOrd(0) is called on it before each
		// search.
		SearchInfo searchInfo = new SearchInfo();
		for (int ii =0;ii < mContentObjectList.size();ii ++)
		{
			ctntObj = (ContentObject)mContentObjectList.get(ii);
			searchInfo.setCrtOrd(0);
			spec = null;
			try
			{
				layoutElement = runList.searchFileLayoutElement(ctntObj.getAttOrd(), searchInfo);
				if (layoutElement != null)
				{
					spec = layoutElement.getNodeFileSpec();
					if (spec != null)
						searchInfo.setFileSpec(spec);
					else
					{
						// A LayoutElement without a FileSpec raises error 10012, which the catch
						// below turns into a null file spec for this page.
						throw new ServiceImplException(10012,
														this.toString() + " File path specified by ord is not set.");
					}
				}
				ctntObj.setFileSpec(spec,searchInfo.getPageNo());
			}
			catch (Exception e)
			{
				// Any failure, including a null runList, gives this page a null file spec with
				// whatever page number searchInfo holds at that point. The loop then moves on to
				// the next page.
				ctntObj.setFileSpec(null,searchInfo.getPageNo());
				continue;
			}
		}
	}

	//----------------------------------------------------------
	// [概略]
	/**
	 * 全ページのPDFのロードを行う
	 */
	//
	// [詳細]
	//  全ページのPDFのロードを行う
	//
	// パラメータ:
	//  なし
	//
	//	戻り値:
	//  なし
	//----------------------------------------------------------
	public void loadPDF()
	{
		ContentObject obj = null;
		for (int ii = 0; ii < mContentObjectList.size();ii++)
		{
			obj = (ContentObject)mContentObjectList.get(ii);
			obj.loadPDF();
		}
	}
	//----------------------------------------------------------
	// [概略]
	/**
	 *　オフスクリーン情報の設定
	 */
	//
	// [詳細]
	//　オフスクリーン情報を全ページに設定する
	//
	// パラメータ:
	//  image   ...<I>  イメージ
	//  trans   ...<I>  変換
	//  root    ...<I>  コンポーネント
	//
	//	戻り値:
	//  なし
	//----------------------------------------------------------
	public void setOffScreenInfo(Image image,AffineTransform trans,Component root)
	{
		ContentObject obj = null;
		for (int ii = 0; ii < mContentObjectList.size();ii++)
		{
			obj = (ContentObject)mContentObjectList.get(ii);
			obj.setOffScreenInfo(image,trans,root);
		}

	}


	//----------------------------------------------------------
	// [概略]
	/**
	 *  基準点の設定
	 */
	//
	// [詳細]
	//  基準点の設定
	//
	// パラメータ:
	//  pt   ...<I>  基準点
	//
	//	戻り値:
	//  なし
	//----------------------------------------------------------
	public void initOrigin(Point2D.Double pt)
	{
		ContentObject obj = null;
		for (int ii = 0; ii < mContentObjectList.size();ii++)
		{
			obj = (ContentObject)mContentObjectList.get(ii);
			obj.initOrigin(pt);
		}
	}



	//----------------------------------------------------------
	// [概略]
	/**
	 *  指定された位置が,自分の領域内かどうかチェック
	 */
	//
	// [詳細]
	//  指定された位置が,自分の領域内かどうかチェック
	//
	// パラメータ:
	//  pt   ...<I>  テストポイント
	//
	//	戻り値:
	//  ContentObject    ...<O> 含まれているオブジェクトのみ
	//----------------------------------------------------------
	public ContentObject getSelectedObject(Point2D.Double pt)
	{
		ContentObject selectObj = null;
		ContentObject obj = null;
		for (int ii = 0; ii < mContentObjectList.size();ii++)
		{
			obj = (ContentObject)mContentObjectList.get(ii);
			// Returns the first child in list order that contains the point, so where pages
			// overlap the earlier one wins. Returns null if none does.
			if (obj.contains(pt))
			{
				return obj;
			}
		}

		return selectObj;
	}

	//----------------------------------------------------------
	// [概略]
	/**
	 *  マウスポインターが押された
	 */
	//
	// [詳細]
	//  マウスポインターが押された
	//
	// パラメータ:
	//  pt   ...<I>  ポイント
	//  ctrl   ...<I> グループでの選択
	//	戻り値:
	//  なし
	//----------------------------------------------------------
	public void mousePressed(Point2D.Double pt,int ctrl)
	{
		//  オブジェクトを選択状態にする
		for (int ii = 0; ii < mContentObjectList.size(); ii++)
		{
			ContentObject tmp = (ContentObject)mContentObjectList.get(ii);
			// Every child receives the press, even after one has matched; the result of contains
			// is not used here.
			tmp.contains(pt,ctrl);
		}
	}


	//----------------------------------------------------------
	// [概略]
	/**
	 *  選択状態をクリアする
	 */
	//
	// [詳細]
	//  選択状態をクリアする
	//
	// パラメータ:
	//  なし
	//	戻り値:
	//  なし
	//----------------------------------------------------------
	public void setInit()
	{
		ContentObject child = null;
		for (int ii = 0; ii < mContentObjectList.size();ii++)
		{
			child = (ContentObject)mContentObjectList.get(ii);
			child.setSelect(false);
		}
	}


	//----------------------------------------------------------
	// [概略]
	/**
	 * 子要素：ContentObjectの追加
	 */
	//
	// [詳細]
	//  子要素：ContentObjectをリストに追加する
	//
	// パラメータ:
	//  aChild ...<I> 子要素
	//
	//	戻り値:
	//   なし
	//----------------------------------------------------------
	public void addNodeContentObjectList(ContentObject aChild)
	{
		// Same effect as addNodeContentObject: appends with no duplicate check.
		mContentObjectList.add(aChild);
	}


	//----------------------------------------------------------
	// [概略]
	/**
	 * 属性のセッター
	 */
	//
	// [詳細]
	//  属性のセッター<br>
	//
	// パラメータ:
	//  String aName	...<I> 属性名
	//  String aValue	...<I> 値
	//
	//	戻り値:
	//   なし
	//----------------------------------------------------------
	public void setAttribute(String aName, String aValue)
	{
	}


	//----------------------------------------------------------
	// [概略]
	/**
	 * 子要素のセッタ<br>
	 * ContentObjectのみ生成して追加する。
	 */
	//
	// [詳細]
	//  子要素のセッタ<br>
	//  ContentObjectのみ生成して追加する。
	//
	// パラメータ:
	//  Element node ...<I> 要素
	//
	//	戻り値:
	//   boolean	...<O> 対応要素の場合はtrue
	//----------------------------------------------------------
	public boolean setChildNode(Element node) throws ServiceImplException
	{
		// Only ContentObject elements are taken; others return false and are not stored. If init
		// throws, the child is not added.
		String name = node.getNodeName();
		if (name.equals(NODE_CONTENTOBJECT))
		{
			ContentObject childObject = new ContentObject();
			childObject.init(node);
			mContentObjectList.add(childObject);
			return true;
		}
		return false;
	}



	//----------------------------------------------------------
	// [概略]
	/**
	 * テキスト文字列取得<br>
	 */
	//
	// [詳細]
	//  テキスト文字列取得<br>
	//  内部要素ContentObjectのテキスト文字列内容を連結して返す。<br>
	//
	// パラメータ:
	//  なし
	// 
	// 戻り値 :
	//  String ...<O> テキスト文字列
	//----------------------------------------------------------
	public String makeTextDocument() throws ServiceImplException
	{
		// Children write into one shared buffer in list order; a null list yields an empty string.
		StringBuffer strBuf = new StringBuffer();
		if (mContentObjectList != null)
		{
			ContentObject childObj = null;
			for (int ii = 0; ii < mContentObjectList.size(); ii++)
			{
				childObj = (ContentObject)mContentObjectList.get(ii);
				childObj.makeTextDocument(strBuf);
			}
		}
		return strBuf.toString();
	}

	//----------------------------------------------------------
	// [概略]
	/**
	 *  表示用ページ名を返す<br>
	 */
	//
	// [詳細]
	//  表示用ページ名を返す
	//
	// 引数 :
	//  なし
	//
	// 戻り値 :
	//  String ...<O> 表示用ページ名
	//----------------------------------------------------------
	public String toString()
	{
		return mName;
	}




	/**
	 * Passes the conversion to every child in list order. An exception from a child stops the loop
	 * and propagates.
	 */
	public void toImpJDF() throws ServiceImplException
	{
		if (mContentObjectList != null)
		{
			ContentObject childObj = null;
			for (int ii = 0; ii < mContentObjectList.size(); ii++)
			{
				childObj = (ContentObject)mContentObjectList.get(ii);
				childObj.toImpJDF();
			}
		}
	}

	public void toJDFTemplate() throws ServiceImplException
	{
		if (mContentObjectList != null)
		{
			ContentObject childObj = null;
			for (int ii = 0; ii < mContentObjectList.size(); ii++)
			{
				childObj = (ContentObject)mContentObjectList.get(ii);
				childObj.toJDFTemplate();
			}
		}
	}

	//----------------------------------------------------------
	// [概略]
	/**
	 *  選択されているページを取得する
	 */
	//
	// [詳細]
	//  選択されているページを取得する
	//
	// パラメータ:
	//  なし
	//
	//	戻り値:
	//  ContentObject[]  ...<O> 選択されているページ
	//----------------------------------------------------------
	public ContentObject[] getSelectPage()
	{
		// Keeps list order and returns an empty array, never null, when nothing is selected.
		List listObj = new ArrayList();
		ContentObject obj = null;
		for (int ii = 0; ii < mContentObjectList.size();ii++)
		{
			obj = (ContentObject)mContentObjectList.get(ii);
			if (obj.isSelect())
				listObj.add(obj);
		}
		ContentObject[] cObj = new ContentObject[listObj.size()];
		for (int ii = 0;ii < cObj.length;ii ++)
			cObj[ii] = (ContentObject)listObj.get(ii);
		return cObj;
	}



	//----------------------------------------------------------
	// [概略]
	/**
	 *  子要素数の取得メソッドを実装する<br>
	 */
	//
	// [詳細]
	//  子要素数の取得メソッドを実装する<br>
	//
	//   子要素のContentObjectリストの要素数を返す
	// パラメータ:
	//   なし
	//
	//	戻り値:
	//   int	...<O> 子要素の数
	//----------------------------------------------------------
	public int getChildCount()
	{
		return mContentObjectList.size();
	}
	//----------------------------------------------------------
	// [概略]
	/**
	 * 子要素を含むかどうかの取得メソッドを実装する<br>
	 */
	//
	// [詳細]
	//  常にtrueを返す<br>
	//
	// パラメータ:
	//  なし
	//
	//	戻り値:
	//   boolean	...<O> true
	//----------------------------------------------------------
	public boolean getAllowsChildren()
	{
		// True even when the list is empty, matching isLeaf, which is always false.
		return true;
	}
	//----------------------------------------------------------
	// [概略]
	/**
	 * 葉要素かどうかの取得メソッドを実装する<br>
	 */
	//
	// [詳細]
	//  葉要素かどうかの取得メソッドを実装する<br>
	//
	/// 常にfalseを返す
	// パラメータ:
	//  なし
	//
	//	戻り値:
	//  boolean	...<O> false
	//----------------------------------------------------------
	public boolean isLeaf()
	{
		return false;
	}
	//----------------------------------------------------------
	// [概略]
	/**
	 *  子要素を有するならばすべてをリストとして返す<br>
	 */
	//
	// [詳細]
	//  子要素を有するならばすべてをリストとして返す<br>
	//  特に実装しないのでnullを返す
	//
	// パラメータ:
	//  なし
	//
	//	戻り値:
	//  Enumeration	...<O> null
	//----------------------------------------------------------
	public Enumeration children()
	{
		return null;
	}

	//----------------------------------------------------------
	// [概略]
	/**
	 * 親要素の取得メソッドを実装する<br>
	 */
	//
	// [詳細]
	//  親要素して格納しているSurfaceを返す<br>
	//
	// パラメータ:
	//  なし
	//
	//	戻り値:
	//  TreeNode	...<O> 親要素
	//----------------------------------------------------------
	public TreeNode getParent()
	{
		return mParent;
	}
	//----------------------------------------------------------
	// [概略]
	/**
	 * 指定位置の子要素を返す<br> 
	 */
	//
	// [詳細]
	//  指定位置の子要素を返す<br>
	//  範囲外の場合はnullを返す
	//
	// パラメータ:
	//  int childIndex	...<I> インデクス
	//
	//	戻り値:
	//  TreeNode	...<O> 子要素
	//----------------------------------------------------------
	public TreeNode getChildAt(int childIndex)
	{
		// An index at or past the end gives null instead of an exception.
		if (childIndex >= mContentObjectList.size())
			return null;
		else
			return (TreeNode)mContentObjectList.get(childIndex);
	}

	//----------------------------------------------------------
	// [概略]
	/**
	 * 指定された要素のインデックスを返す<br> 
	 */
	//
	// [詳細]
	//  指定された要素のインデックスを返す<br> 
	//  見つからない場合は-1を返す
	//
	// パラメータ:
	//  TreeNode node	...<I> TreeNode
	//
	//	戻り値:
	//  int 	...<O> そのインデックス
	//----------------------------------------------------------
	public int getIndex(TreeNode node)
	{
		int ii =0;
		for (ii = 0; ii < mContentObjectList.size(); ii++)
		{
			// Uses reference comparison; -1 when the node is not a direct child.
			if (node == (TreeNode)mContentObjectList.get(ii))
				return ii;
		}
		return -1;
	}






}
