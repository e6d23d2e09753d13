/*
 * Models a document of selectable parts kept as a tree under a root node, tagged with a parts type
 * and a root path passed through FileOperation.conv_Separator. Change notifications go to
 * SystemManager.document(). Between startTransaction and endTransaction they are held back and
 * only the last notify type is kept. endTransaction then sends that one type for this document and
 * clears the flag. The XML element and attribute hooks do nothing here.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import org.w3c.dom.Element;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectListener;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IPartsDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ITransaction;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FileOperation;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 * 部品ドキュメント
 * 
 */
public class PartsDocument extends FWDocument implements IPartsDocument, IFWObjectListener,
		ITransaction {

	/**
	 * ルートノード
	 */
	protected RootPartsTreeNode mRootNode;

	/**
	 * ツリーのルートパス
	 */
	protected String mRootPath;

	/**
	 * [パーツ種別].<br>
	 * 紙選択ドキュメントの場合[INWE_WEB_PAPERCATALOGTYPE_xxx]<br>
	 * 機械選択ドキュメントの場合[INWE_WEB_PRESSCATALOGTYPE_xxx]<br>
	 */
	protected String mType;

	/**
	 * ノード種類
	 */
	public static final String NODE_PARTSDOCUMENT = "PartsDocument";

	/**
	 * このインスタンス（配列）
	 */
	protected PartsDocument[] mThisArray = new PartsDocument[1];

	// Transaction機能
	protected boolean mTransaction = false;

	// モデルの通知タイプ
	protected int mTransNotifyType = -1;

	public PartsDocument() {
		super(NODE_PARTSDOCUMENT, "");
		// mThisArray is a one-element array holding this, reused for every notification instead of
		// building a new array.
		mThisArray[0] = this;
	}

	/**
	 * @param rootPath
	 *            パーツがあるルートパス
	 * @param type
	 *            パーツ種別
	 */
	public PartsDocument(String rootPath, String type) {
		super(NODE_PARTSDOCUMENT, "");
		// The no-argument constructor leaves the root path and type null.
		mRootPath = FileOperation.conv_Separator(rootPath);
		mType = type;
		mThisArray[0] = this;
	}

	/**
	 * Catalogファイルと一致する種別（パーツ種別）を返す
	 * 
	 * @return 種別 [パーツ種別].<br>
	 *         紙選択ドキュメントの場合[INWE_WEB_PAPERCATALOGTYPE_xxx]<br>
	 *         機械選択ドキュメントの場合[INWE_WEB_PRESSCATALOGTYPE_xxx]<br>
	 */
	public String getType() {
		return mType;
	}

	/**
	 * ルートノードを設定する
	 * 
	 * @param mRootNode
	 *            ルートノード
	 */
	public void setRootNode(RootPartsTreeNode mRootNode) {
		this.mRootNode = mRootNode;
	}

	/**
	 * ルートノードを取得する
	 * 
	 * @return ルートノード
	 */
	public PartsTreeNode getRootNode() {
		return mRootNode;
	}

	/**
	 * パスを指定してノードを絞り込む
	 * 
	 * @param srcPaths
	 *            パス
	 * @return 検索したノード
	 */
	public PartsTreeNode searchNode(String srcPaths) {
		if (srcPaths == null) {
			return null;
		}
		// A null path returns null. Otherwise the root node must already be set through
		// setRootNode, or this call throws a NullPointerException.
		return mRootNode.searchNode(srcPaths);
	}

	public boolean setChildNode(Element elem) throws ServiceException {
		// No child elements are accepted, so this always returns false.
		return false;
	}

	public void setAttribute(String key, String val) {
		// TODO IXMLConstantNames：定数対応
	}

	public void makeTextChildNode(IImpositionDocumentSaveVisitor doc) {
	}

	public void notify(int type) {
		// Inside a transaction only the latest type is remembered, overwriting any earlier one,
		// and nothing is sent yet.
		if (mTransaction) {
			mTransNotifyType = type;
			return;
		}

		// ドキュメント通知
		SystemManager.document().notify(mThisArray, type);
	}

	protected void notify(PartsDocument partsDoc, int type) {
		// When deferred, only the type is kept, so the notification sent at endTransaction names
		// this document rather than partsDoc.
		if (mTransaction) {
			mTransNotifyType = type;
			return;
		}

		// ドキュメント通知
		SystemManager.document().notify(new PartsDocument[] { partsDoc }, type);
	}

	public void notify(IFWObject fwo, int type) {
		// fwo is not used; the notification always names this document.
		if (mTransaction) {
			mTransNotifyType = type;
			return;
		}

		// ドキュメント通知
		SystemManager.document().notify(mThisArray, type);
	}

	/* Transaction対応 */
	public void startTransaction() {
		mTransaction = true;
		SystemManager.log().notice("Transaction=" + mTransaction, "startTransaction", getClass());
	}

	public void endTransaction() {
		// -1 means no notification arrived during the transaction, so nothing is sent.
		if (mTransNotifyType != -1) {
			SystemManager.document().notify(mThisArray, mTransNotifyType);
		}
		clearTransaction();
	}

	public void clearTransaction() {
		// Calling this directly drops a pending notification without sending it.
		mTransNotifyType = -1;
		mTransaction = false;
		SystemManager.log().notice("Transaction=" + mTransaction, "clearTransaction", getClass());
	}

}
