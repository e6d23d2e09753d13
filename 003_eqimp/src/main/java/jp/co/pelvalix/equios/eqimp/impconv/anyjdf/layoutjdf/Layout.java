/*
 * Models a JDF Layout resource: its ID, Class and Status attributes, a list of Signature children,
 * a list of Media children and an optional TransferCurvePool, and it exposes the signatures as
 * children of a Swing TreeNode. setChildNode adds each child as it comes, with this layout as its
 * parent. Page counts, sheet counts and mark files are gathered across the signatures in list
 * order. getRunList forwards to the owning ResourcePool, so setParent must have been called;
 * makeTextDocument writes only Class, Status and the signatures.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Layout.
 */
public class Layout extends XMLEntity implements TreeNode {
	/** Layout */
	public final static String NODE_LAYOUT = "Layout";
	/** Media */
	public final static String NODE_MEDIA = "Media";
	/** TransferCurvePool */
	public final static String NODE_TRANSFERCURVEPOOL = "TransferCurvePool";
	/** ID */
	public final static String ATT_ID = "ID";
	/** Class */
	public final static String ATT_CLASS = "Class";
	/** Status */
	public final static String ATT_STATUS = "Status";
	/** Signature */
	public final static String NODE_SIGNATURE = "Signature";
	/** SignatureName */
	public final static String SIGNATURE_NAME = "SignatureName";
	/** ID */
	private String mID = "";
	/** Class */
	private String mClass = "";
	/** Status */
	private String mStatus = "";
	/** Signature */
	private List mSignatureList = new ArrayList();
	/** Media */
	private List mMediaList = new ArrayList();
	/** TransferCurvePool */
	private TransferCurvePool mTransferCurvePool = null;
	/** 親 */
	private ResourcePool mParent = null;
	/** TreeNodeID */
	private int mTreeNodeID = 0;

	/**
	 * コンストラクタ.
	 */
	public Layout() {
		super(NODE_LAYOUT, "");
	}

	/**
	 * クリア.
	 */
	public void clear() {
		// Each signature and media is cleared before its list is emptied; the lists themselves
		// stay, so children can be added again. Dropping the parent means getRunList fails until
		// setParent is called again.
		mID = null;
		mClass = null;
		mStatus = null;
		mParent = null;
		if (mSignatureList != null) {
			Signature signature = null;
			for (int i = 0; i < mSignatureList.size(); i++) {
				signature = (Signature) mSignatureList.get(i);
				signature.clear();
			}
			mSignatureList.clear();
		}
		if (mMediaList != null) {
			Media fMedia = null;
			for (int i = 0; i < mMediaList.size(); i++) {
				fMedia = (Media) mMediaList.get(i);
				fMedia.clear();
			}
			mMediaList.clear();
		}
		mTransferCurvePool = null;
	}
	/**
	 * IDの取得.
	 * @return ID
	 */
	public String getAttID() {
		return mID;
	}

	/**
	 * Classの取得.
	 */
	public String getAttClass() {
		return mClass;
	}

	/**
	 * Statusの取得.
	 */
	public String getAttStatus() {
		return mStatus;
	}
	/**
	 * Signatureの取得.
	 */
	public List getNodeSignature() {
		return mSignatureList;
	}
	
	/**
	 * Mediaの取得.
	 */
	public List getNodeMedia() {
		return mMediaList;
	}

	/**
	 * TransferCurvePoolの取得.
	 */
	public TransferCurvePool getNodeTransferCurvePool() {
		return mTransferCurvePool;
	}
	
	/**
	 * マークファイル一覧取得.
	 * @return マークファイル一覧
	 */
	public String[] getAllMarkFiles() {
		Signature fSignature = null;
		String[] markFiles = null;
		List markfileList = new ArrayList();
		String val = null;
		String ret[] = null;
		boolean dupFlg = false;
		// Merges the mark files of all signatures and keeps the first occurrence of each name, in
		// order: signatures giving [a, b] and [b, c] yield [a, b, c]. Each signature must return a
		// non-null array, and with no signatures the result is empty.
		for (int i = 0; i < mSignatureList.size(); i++) {
			fSignature = (Signature) mSignatureList.get(i);
			markFiles = fSignature.getAllMarkFiles();
			for (int j = 0; j < markFiles.length; j++) {
				// 同名のファイル名あるかチェックする
				dupFlg = false;
				// Linear scan with equals over the names already kept, so each check costs the
				// size of the list so far.
				for (int k = 0; k < markfileList.size(); k++) {
					val = (String) markfileList.get(k);
					if (val.equals(markFiles[j])) {
						dupFlg = true;
						break;
					}
				}
				if (dupFlg == true) {
					// 同名のファイルがあるので無視
				} else {
					markfileList.add(markFiles[j]);
				}
			}
		}
		ret = new String[markfileList.size()];
		for (int i = 0; i < markfileList.size(); i++) {
			ret[i] = (String) markfileList.get(i);
			
		}
		return ret;
	}
	

	/**
	 * Signature数の取得
	 * @return Signature数
	 */
	public int getSignatureCount() {
		return mSignatureList.size();
	}

	/**
	 * signature取得.
	 * @param index 指定index
	 * @return signature
	 */
	public Signature getSignature(int index) {
		// Only a null list or an index at or past the end is mapped to null.
		if (mSignatureList == null) return null;
		else if (index >= mSignatureList.size()) return null;

		return (Signature) mSignatureList.get(index);
	}
	
	/**
	 * Media数の取得
	 * @return Media数
	 */
	public int getMediaCount() {
		return mMediaList.size();
	}
	
	/**
	 * Media取得.
	 * @param index 指定index
	 * @return media
	 */
	public Media getMedia(int index) {
		// Same bounds rule as getSignature.
		if (mMediaList == null) return null;
		else if (index >= mMediaList.size()) return null;

		return (Media) mMediaList.get(index);
	}
	
	/**
	 * ドキュメントRunListと各マークRunListを取得
	 * @param type ドキュメントRunListと各マークRunListのどちらを取得するか
	 * @return 対象のRunList
	 */
	public RunList getRunList(int type) {
		// Forwards to the owning ResourcePool, which must have been set through setParent.
		return mParent.getRunList(type);
	}	
	
	/**
	 * ページ数を取得
	 * @return ページ数
	 */
	public int getNumberOfPages() {
		int numberOfPages = 0;		
		Signature fSignature = null;
		
		// Sums the page counts of all signatures; the total is zero when there are none.
		for (int i = 0; i < mSignatureList.size(); i++) {
			fSignature = (Signature) mSignatureList.get(i);
			numberOfPages += fSignature.getNumberOfPages();
		}
		return numberOfPages;
	}
	
	/**
	 * Signature数を取得
	 * @return Signature数
	 */
	public int getNumberOfSignature() {
		return mSignatureList.size();
	}
	
	/**
	 * 面付紙数を取得
	 * @return 面付紙数
	 */
	public int getNumberOfSheet() {
		int numberOfSheet = 0;		
		Signature fSignature = null;
		
		// Sheets are summed the same way, across all signatures.
		for (int i = 0; i < mSignatureList.size(); i++) {
			fSignature = (Signature) mSignatureList.get(i);
			numberOfSheet += fSignature.getNumberOfSheets();
		}
		return numberOfSheet;
	}	
	
		
	/**
	 * TreeNodeIDの取得
	 * @return TreeNodeID
	 */
	public int getTreeNodeID() {
		return mTreeNodeID;
	}
	
	/**
	 * 全面が未完了であるかを調べる
	 * @return 未完了
	 */
	public boolean isAllSurfaceInComplete() {
		Signature fSignature = null;
		
		// True only when every signature reports all its surfaces incomplete; with no signatures
		// the result is true.
		for (int i = 0; i < mSignatureList.size(); i++) {
			fSignature = (Signature) mSignatureList.get(i);
			if (fSignature.isAllSurfaceInComplete() == false) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * ID設定.
	 * @param id ID
	 */
	public void setAttID(String id) {
		mID = id;
	}

	/**
	 * Class設定.
	 * @param clas Class
	 */
	public void setAttClass(String clas) {
		mClass = clas;
	}
	
	/**
	 * Status設定.
	 * @param status Status
	 */
	public void setAttStatus(String status) {
		mStatus = status;
	}

	/**
	 * Signature設定.
	 * @param signatureList Signatureのリスト
	 */
	public void setNodeSignature(List signatureList) {
		// The caller's list itself is stored, so later changes to it show here.
		mSignatureList = signatureList;
	}

	/**
	 * Media設定.
	 * @param mediaList Mediaのリスト
	 */
	public void setNodeMedia(List mediaList) {
		mMediaList = mediaList;
	}
	
	/**
	 * 親設定.
	 * @param resourcePool 親
	 */
	public void setParent(ResourcePool resourcePool) {
		mParent = resourcePool;
	}
	
	/**
	 * TreeNodeID設定
	 * @param id TreeNodeID
	 * @return TreeNodeID
	 */
	public int setTreeNodeID (int id) {
		// This node takes id, and each signature numbers itself from the next value and passes on
		// what it returns. With id 3 the layout gets 3 and the first signature starts at 4.
		mTreeNodeID = id++;
		Signature fSignature = null;
		for (int i = 0; i < mSignatureList.size(); i++) {
			fSignature = (Signature) mSignatureList.get(i);
			id = fSignature.setTreeNodeID(id);
		}
		return id;
	}

	/**
	 * 属性設定.
	 * @param attrName 属性名
	 * @param attrValue 属性値
	 */
	public void setAttribute(String attrName, String attrValue) {
		// Names are matched exactly and case-sensitively; other names, including SignatureName,
		// are ignored.
		if (attrName.equals(ATT_ID)) {
			setAttID(attrValue);
		} else if (attrName.equals(ATT_CLASS)) {
			setAttClass(attrValue);
		} else if (attrName.equals(ATT_STATUS)) {
			setAttStatus(attrValue);
		}
	}

	/**
	 * 子要素設定.
	 * @param childElement 子要素
	 */
	public boolean setChildNode(Element childElement) throws ServiceImplException {
		String tagName = childElement.getNodeName();
		// Signature children are parsed, linked back to this layout and appended in document
		// order.
		if (tagName.equals(NODE_SIGNATURE)) {
			Signature signature = new Signature();
			signature.init(childElement);
			signature.setParent(this);
			mSignatureList.add(signature);
			return true;
		} else if (tagName.equals(NODE_LAYOUT)) {
			// アトリビュートを調べる
			NamedNodeMap attrMap = childElement.getAttributes();
			// A nested Layout counts as a signature only when it carries a SignatureName
			// attribute. Then it is parsed as a Signature and true is returned; otherwise the
			// result is false.
			int size = attrMap.getLength();
			Node attrNode = null;
			String attrName = null;
			for (int i = 0; i < size; i++) {
				attrNode = attrMap.item(i);
				attrName = attrNode.getNodeName();
				if (attrName.equals(SIGNATURE_NAME)) {
					Signature signature = new Signature();
					signature.init(childElement);
					signature.setParent(this);
					mSignatureList.add(signature);
					return true;
				}
			}
			
		} else if (tagName.equals(NODE_MEDIA)) {
			// Media and a TransferCurvePool are stored but return false, unlike signatures; a
			// second TransferCurvePool replaces the first.
			Media media = new Media();
			media.init(childElement);
			media.setParent(this);
			mMediaList.add(media);
		}else if (tagName.equals(NODE_TRANSFERCURVEPOOL)) {
			mTransferCurvePool = new TransferCurvePool();
			mTransferCurvePool.init(childElement);
			mTransferCurvePool.setParent(this);
		}
		return false;
	}
	
	/**
	 * JDFドキュメント構築.
	 * @return JDFドキュメント
	 */
	public String makeTextDocument() throws ServiceImplException {
		StringBuffer buf = new StringBuffer();
		buf.append("<Layout");
		// ID is not written, and Media and the TransferCurvePool are not written either; only
		// Class, Status and the signatures are.
		if (mClass != null) {
			buf.append(" Class=\"" + mClass + "\"");
		}
		if (mStatus != null) {
			buf.append(" Status=\"" + mStatus + "\"");
		}
		buf.append(">\n");
		if (mSignatureList != null) {
			Signature fSignature = null;
			for (int i = 0; i < mSignatureList.size(); i++) {
				fSignature = (Signature) mSignatureList.get(i);
				// Each signature appends straight into this buffer instead of returning a string.
				fSignature.makeTextDocument(buf);
			}
		}
		
		buf.append("</Layout>\n");
		return buf.toString();
	}
	
	/**
	 * toString
	 */
	public String toString() {
		// For ID L1 this gives the text Layout: ID=L1].
		return "Layout: ID=" + mID + "]";
	}

	/**
	 * SurfaceIDの設定
	 */
	public void setSurfaceID () {
		Signature fSignature = null;
		// Surface numbering starts at 1 and runs on across signatures, each one starting where the
		// previous one returned.
		int id = 1;
		for (int i = 0; i < mSignatureList.size(); i++) {
			fSignature = (Signature) mSignatureList.get(i);
			id = fSignature.setSurfaceID(id);
		}
	}
	
	// 以下、TreeNodeの実装

	/**
	 * 子ノード数を取得.
	 * @return 子ノード数
	 */
	public int getChildCount() {
		// Only signatures are tree children; media do not appear in the tree.
		return mSignatureList.size();
	}

	/**
	 * 子ノードを持てるかを返す.
	 * @return 子ノードを持てるかどうか
	 */
	public boolean getAllowsChildren() {
		return true; // 子を持つことが出来る
	}

	/**
	 * 葉ノードであるかを返す.
	 * @return 葉ノードであるかどうか
	 */
	public boolean isLeaf() {
		return false; // 葉ノードでない
	}

	/**
	 * 子ノードの列挙を取得.
	 * @return 子ノードの列挙
	 */
	public Enumeration children() {
		// No enumeration is given here; getChildCount and getChildAt are the way to reach the
		// signatures.
		return null;
	}

	/**
	 * 親ノード取得.
	 * @return 親ノード
	 */
	public TreeNode getParent() {
		// A null parent makes every layout a tree root, even though it has a ResourcePool parent
		// for getRunList.
		return null; // 親ノードなし
	}

	/**
	 * 指定番号の子ノード取得.
	 * @param index 指定番号
	 * @return 子ノード
	 */
	public TreeNode getChildAt(int index) {
		// List elements are cast to TreeNode, so the signatures must implement it; an index at or
		// past the end gives null.
		if (index >= mSignatureList.size()) return null;
		return (TreeNode) mSignatureList.get(index);
	}

	/**
	 * 指定ノードの位置を取得.
	 * @param node 指定ノード
	 * @return 子ノード位置
	 */
	public int getIndex(TreeNode node) {
		// Matches by identity, not equals, and returns -1 for a node that is not in the list.
		for (int i = 0; i < mSignatureList.size(); i++) {
			if(node == mSignatureList.get(i)) {
				return i;
			}
		}
		return -1;
	}


}
