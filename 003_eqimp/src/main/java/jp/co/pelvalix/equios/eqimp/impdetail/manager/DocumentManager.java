package jp.co.pelvalix.equios.eqimp.impdetail.manager;

import java.io.File;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectListener;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IPartsDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ITransaction;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.IDGenerator;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.Path;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.LayoutDocumentService;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.UnRedoFWDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.RootPartsTreeNode;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.server.RemoteAccess;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.setup.PartsObjectConfig;

/**
 * ドキュメントの管理を行う機能を提供するサービスクラス
 *
 */
public class DocumentManager implements Serializable {


	/** ドキュメントを格納するマップ */
	private Map mDocMap = new HashMap();

	/** ドキュメントID生成器 */
	private IDGenerator mDocIDGenerator = new IDGenerator();

	/** フリーID生成器 */
	private IDGenerator mFreeIDGenerator = new IDGenerator();

	/** ドキュメントの名称 */
	private static final String sDocName = "NewDoc";

	/** 同時に開けるファイル数の最大値 */
	public static final int MAX_OPEN_FILE_COUNT = 10;

	/**
	 * フリーIDを生成する。<br>
	 *
	 *
	 </p>
	 *	@param <li> none
	 *	@return <li>フリーID
	 */
	public long generateID(){
		// getNextID returns a String, so Long.parseLong throws NumberFormatException if the
		// generator ever yields a non-numeric ID.
		return Long.parseLong(mFreeIDGenerator.getNextID());
	}

	/**
	 * 新しい名称のレイアウト文書を生成します．<br>
	 *
	 </p>
	 *  @param path
	 *
	 *	@return <li>生成したレイアウト文書
	 *	@exception <li>ServiceException システム例外が発生した場合
	 */
	public ILayoutDocument createDocument(String path) throws ServiceException{
		// ドキュメントを生成
		ILayoutDocument doc = new UnRedoFWDocument().getDocument();
		// ドキュメントにパスを設定
		doc.setPath(new Path(path, ""));
		// ドキュメントを載せる
		putDocument(doc.getDocID(), doc);

		return doc;
	}

	/**
	 * 指定アドレスのレイアウト文書を開く．<br>
	 </p>
	 *  @param path ドキュメントの完全修飾名
	 *
	 *	@return <li> 取得したレイアウト文書
	 *	@exception <li> ServiceException システム例外が発生した場合
	 */
	public ILayoutDocument openDocument(String path) throws ServiceException{
		// ドキュメントを読み込み
		ILayoutDocument doc = new UnRedoFWDocument(path).getDocument();

		// The document is keyed by its own ID, so opening a document whose ID is already in the
		// map replaces the earlier entry.
		putDocument(doc.getDocID(), doc);

		return doc;
	}

	/**
	 * 開いているドキュメントを配列で取得します．<br>
	 </p>
	 *
	 *	@return <li> 定義済みLayoutDocument
	 */
	public ILayoutDocument[] getAllLayoutDocument() {

		// The map also holds parts documents keyed by type, so only LayoutDocument instances are
		// collected; the order follows HashMap iteration, not opening order, and an empty map
		// gives an empty array.
		Iterator it = mDocMap.values().iterator();
		List docList = new ArrayList();
		ILayoutDocument doc = null;
		while(it.hasNext()){
			Object obj = it.next();
			if (obj instanceof LayoutDocument) {
				docList.add(obj);
			}
		}

		return (ILayoutDocument[])docList.toArray(new ILayoutDocument[docList.size()]);
	}

	/**
	 * ドキュメントを保存する。<br>
	 </p>
	 *  @param docId 保存対象のドキュメントID
	 *  @param path 保存先のパス（nullの場合は上書き保存）
	 *
	 *	@return <li>なし
	 *	@exception <li>ServiceException システム例外が発生
	 */
	public void saveDocument(String docId, String path) throws ServiceException {
		// ドキュメントを取得
		LayoutDocumentService doc = (LayoutDocumentService)getDocument(docId);

		// ドキュメントが存在する場合
		if (doc != null) {
			// ドキュメントを検証する。
			doc.validateDocument();

			// 保存先の指定が無い場合は上書き保存
			if (path == null) {
				// Validation has already run for both branches; an unknown docId skips validation
				// and saving without error.
				doc.saveDocument();
			} else {
				// The docId must map to a LayoutDocumentService, or the cast above throws
				// ClassCastException.
				doc.saveDocument(path, true);
			}
		}
	}

	/**
	 * ドキュメントを閉じる。<br>
	 </p>
	 *  @param docId 取得対象のドキュメントID
	 *  @param save ファイルの保存確認<br>
	 *   <ul>
	 *   <li>true：ファイルの保存を行う</li>
	 *   <li>false：ファイルの保存を行わない</li>
	 *   </ul>
	 *
	 *	@return <li>なし
	 *	@exception <li>ServiceException システム例外が発生
	 */
	public void closeDocument(String docId, boolean save) throws ServiceException {
		// ドキュメントを取得
		LayoutDocumentService doc = (LayoutDocumentService)getDocument(docId);
		// ドキュメントの状態を判定
		if (doc != null) {
			// ファイルの保存を行う場合
			if (save && doc.isUpdated()) {
				// ドキュメントを保存
				doc.saveDocument();
			}
		}
		// ドキュメントを開放
		removeDocument(docId);
	}

	/**
	 * ドキュメントを更新する。<br>
	 </p>
	 *	@param docId 更新対象のドキュメントID
	 *
	 *	@return <li>なし
	 *	@exception	<li>ServiceException システム例外が発生
	 */
	public synchronized void keep(String docId) throws ServiceException {
		// ドキュメントを取得
		LayoutDocumentService doc = (LayoutDocumentService)getDocument(docId);

		// ドキュメントが存在する場合
		if (doc != null) {
			// ドキュメントを更新
			doc.keep();
			// Marks the document dirty after keep, which is what makes closeDocument(docId, true)
			// save it later.
			doc.setUpdated();
		}
	}


	/**
	 *	UNDO / REDO管理に対して、Undo操作を行えるかどうかを確認する。
	 *	<p>
	 *  @param docID ドキュメントID
	 *
	 *	@return <li>Undo操作実行可否
	 *	 true:Undo操作実行可	false:Undo操作実行不可
	 */
	public boolean canUndo(String docID){
		// An unknown ID reports false rather than failing.
		LayoutDocumentService doc = (LayoutDocumentService)getDocument(docID);
		if(doc != null){
			return doc.canUndo();
		}
		return false;
	}

	/**
	 *	UNDO / REDO管理に対して、Redo操作を行えるかどうかを確認する。
	 *	<p>
	 *  @param docID ドキュメントID
	 *
	 *	@return <li>Redo操作実行可否
	 *	 true:Redo操作実行可	false:Redo操作実行不可
	 */
	public boolean canRedo(String docID){
		LayoutDocumentService doc = (LayoutDocumentService)getDocument(docID);
		if(doc != null){
			return doc.canRedo();
		}
		return false;
	}

	/**
	 *	UNDO / REDO管理の初期化を行う。<br>
	 *	<p>
	 *  @param docID ドキュメントID
	 *
	 *	@return <li>なし
	 */
	public void initUnRedo(String docID){
		// An unknown ID is ignored.
		LayoutDocumentService doc = (LayoutDocumentService)getDocument(docID);
		if(doc != null){
			doc.initUnRedo();
		}
	}


	/**
	 *	Undo操作を行う
	 *	<p>
	 *  @param docID ドキュメントID
	 *
	 *	@return <li>戻された後の操作対象ドキュメント
	 *	@exception	<li>ServiceException システム例外が発生
	 */
	public synchronized ILayoutDocument undo(String docID) throws ServiceException{

		SystemManager.log().debug(
				"-- start --", "undo(" + docID + ")", this.getClass());

		ILayoutDocument returnDoc = null;
		try {
			LayoutDocumentService doc = (LayoutDocumentService)getDocument(docID);
			if(doc == null){
				// An unknown ID is an error here, unlike canUndo, which returns false.
				throw new ServiceException("Failed to undo. No such document[ID = " + docID + "]");
			}
			returnDoc = doc.undo();
			// Undo may hand back a document with a different ID, so the entry is re-keyed.
			// Removing before putting matters: if both IDs are equal, put-then-remove would drop
			// the document.
			mDocMap.remove(docID);
			mDocMap.put(returnDoc.getDocID(), returnDoc);
		} catch (Exception e) {
			// ServiceException is rethrown as is so its message survives; anything else is logged
			// and replaced by the generic code below.
			if(e instanceof ServiceException){
				throw (ServiceException) e;
			}
			SystemManager.log().thrown("Exception",
					e, "undo(" + docID + ")", this.getClass());
			throw new ServiceException("ERR_UNEXPECTEDERROR");

		}

		SystemManager.log().debug(
				"-- end --", "undo(" + docID + ")", this.getClass());

		return returnDoc;
	}

	/**
	 *	Redo操作を行う
	 *	<p>
	 *  @param docID ドキュメントID
	 *
	 *	@return <li>やり直された後の操作対象ドキュメント
	 *	@exception	<li>ServiceException システム例外が発生
	 */
	public synchronized ILayoutDocument redo(String docID) throws ServiceException{

		SystemManager.log().debug(
				"-- start --", "redo(" + docID + ")", this.getClass());

		ILayoutDocument returnDoc = null;
		try {
			LayoutDocumentService doc = (LayoutDocumentService)getDocument(docID);
			if(doc == null){
				throw new ServiceException("Failed to undo. No such document[ID = " + docID + "]");
			}
			returnDoc = doc.redo();
			// Same re-keying as undo: remove the old ID first, then store the result under its own
			// ID.
			mDocMap.remove(docID);
			mDocMap.put(returnDoc.getDocID(), returnDoc);
		} catch (Exception e) {
			if(e instanceof ServiceException){
				throw (ServiceException) e;
			}
			SystemManager.log().thrown("Exception",
					e, "redo(" + docID + ")", this.getClass());
			throw new ServiceException("ERR_UNEXPECTEDERROR");
		}
		SystemManager.log().debug(
				"-- end --", "redo(" + docID + ")", this.getClass());

		return returnDoc;
	}

	/***********************************************
	 *
	 * 部品文書の管理に関する部分集合
	 *
	 **********************************************/

	/**
	 * 新しい名前の部品文書を生成する。<br>
	 </p>
	 *
	 *  @param path パス
	 *  @param type 種別
	 *
	 *	@return <li>なし
	 *	@exception	<li>ServiceException
	 */
	public void createPartsDocument(String path, String type) throws ServiceException {

		// Parts documents are keyed by type, not by a generated ID, so a later call with the same
		// type replaces the earlier one.
		SystemManager.log().verbose("ENTRY", "createPartsDocument", this.getClass());

		try {
            // 部品文書を生成
            PartsDocument partsdoc = new PartsDocument(path, type);

            // ルートノードを設定
            RootPartsTreeNode rootNode = new RootPartsTreeNode(new File(path).toURL(), type);
            partsdoc.setRootNode(rootNode);

            // 文書を現存文書マップに格納
            putDocument(type, partsdoc);

			SystemManager.log().debug("RETURN", "createPartsDocument", this.getClass());

		} catch(ServiceException e) {
				// ServiceException passes through unchanged; other failures, such as from toURL,
				// are wrapped in the generic error.
				throw e;
		} catch(Exception e) {
			SystemManager.log().thrown("-- end --", e,
			"createPartsDocument(String,String)", this.getClass());
			throw new ServiceException("ERR_UNEXPECTEDERROR");
		}
	}

	/**
	 * 標準のオブジェクト定義を取り込み、ルートノード一式を生成する。<br>
	 </p>
	 *  @param <li> none
	 *
	 *	@return <li>なし
	 */
	public void createPartsDocument() {
		// Builds one parts document per object plugin type.
		FWObjectPlgInfo[] objectInfo = SystemManager.plugin().getFWObjectPlgInfo();

		//オブジェクトプラグイン毎の処理
		for (int i = 0; i < objectInfo.length; i++) {
			// A failure for one plugin is logged as a warning and the loop goes on with the next
			// plugin.
			try {
				FWObjectPlgInfo work = objectInfo[i];
				String type = work.getType();

				// Defaultディレクトリのオブジェクトを取り込む。
				File rootDir = null;

				// パーツオブジェクト定義カスタマイズオプションをチェック
				PartsObjectConfig config = SystemManager.setup().getEnvironmentConfig().getPartsObjectConfig(type);
				if (config != null) {
					rootDir = config.getOpenFile();
				}
				// A configured folder is used only if it exists and is a directory; otherwise the
				// plugin's default root path under the default data directory is used.
				if (rootDir == null || !rootDir.isDirectory()) {
					// デフォルトのデータディレクトリを設定
					rootDir = new File(SystemManager.getDefaultDataDirectory(), work.getDefaultRootPath());
				}

				// getCanonicalPath may throw IOException, which the catch below turns into a
				// warning.
				String rootPath = rootDir.getCanonicalPath();

				// ルートノードを対象の種別とディレクトリで作成
				PartsDocument partsDoc = new PartsDocument(rootPath, type);
				RootPartsTreeNode rootNode = new RootPartsTreeNode(rootDir.toURL(), type);
				partsDoc.setRootNode(rootNode);

				// 文書を現存文書マップに格納
				putDocument(type, partsDoc);

				// カスタマイズフォルダ処理
				String[] msg = rootPath.split("sample");
				// Example: "/d/sample/p" splits into "/d/" and "/p", giving "/d/customize/p". With
				// two "sample"s, anything after the second is dropped. A path ending in "sample"
				// splits into one part and is left as is. The customize document replaces the
				// sample one under the same type key and reuses the root node built from the
				// sample folder.
				if (msg.length > 1) {
					rootPath = msg[0] + "customize" + msg[1];
					// カスタマイズ用に初期化
					partsDoc = new PartsDocument(rootPath, type);
					// ルートノードを設定
					partsDoc.setRootNode(rootNode);

					// 文書を現存文書マップに格納
					putDocument(type, partsDoc);
				}

			} catch (Exception ignore) {
				// シスログに無視報告
				SystemManager.log().warning(
						ignore, "createPartsDocument", this.getClass());
			}
		}
	}


	/**
	 * ドキュメントを取得する。<br>
	 </p>
	 *  @param docId ドキュメントID
	 *
	 *	@return <li>Object：ILayoutDocument/IPartsDocument
	 *	@exception	<li>None
	 */
	public Object getDocument(String docId) {
		// Returns null for an unknown ID.
		Object doc = null;
		try {
			doc = mDocMap.get(docId);
		} catch (Exception e) {
			SystemManager.log().thrown(
				"get Doc failed. id = " + docId,
				e,
				"getDocument(long)",
				this.getClass());
		}
		return doc;
	}

	/**
	 * ドキュメントを登録する。<br>
	 </p>
	 *  @param docId ドキュメントID
	 *  @param document 登録ドキュメント
	 *
	 *	@return <li>なし
	 *	@exception	<li>None
	 */
	private void putDocument(String docId, Object document) {
		// An existing entry with the same ID is replaced.
		mDocMap.put(docId, document);
	}

	/**
	 * ドキュメントを削除する。<br>
	 </p>
	 *  @param docId 削除対象のドキュメントID
	 *
	 *	@return <li>なし
	 *	@exception	<li>None
	 */
	public void removeDocument(String docId) {
		// ドキュメントの内容をクリアする
		LayoutDocumentService doc = (LayoutDocumentService)mDocMap.get(docId);
		// The entry must be a LayoutDocumentService or the cast throws; its contents are cleared
		// before the map entry is dropped.
		if(doc != null){
			doc.clear();
			doc = null;
		}
		mDocMap.remove(docId);
		System.gc();
	}

	/**
	 * ドキュメントオブジェクトのIDを付け替える。<br>
	 * 
	 * @param docId 旧ドキュメントID
	 * @param newDocId 新ドキュメントID
	 */
	public void resetDocument(String docId, String newDocId) {

		// ドキュメントdocIdが存在するかどうかをチェック
		LayoutDocumentService oldDocument = (LayoutDocumentService)mDocMap.get(docId);

		// An unknown old ID does nothing; an entry already under newDocId is overwritten.
		if (oldDocument != null) {

			// ドキュメントをdocIdから削除
			mDocMap.remove(docId);

			// 文書を現存文書マップに格納
			putDocument(newDocId, oldDocument);

			// A failure in keep is only printed; the re-keying stays in place.
			try {
				// 更新する
				keep(newDocId);
			} catch (ServiceException e) {
				// スタックトレースを出力
				e.printStackTrace();
			}
		}
	}

	/**
	 * ドキュメントの変更を通知する。<br>
	 *
	 *  @param documents 対象ドキュメント配列
	 *  @param kind 変更種別
	 *
	 *	@return <li>none
	 */
	public void notify(IFWDocument[] documents, int kind) {

		// The dispatch tests the array's runtime type, not its elements: an array created as
		// IFWDocument[] matches neither branch and no listener is notified.
		if (documents instanceof ILayoutDocument[]) {
			LayoutDocListenerHolder.notify((ILayoutDocument[])documents, kind);
		} else if (documents instanceof IPartsDocument[]) {
			// The array must have been created as PartsDocument[], or this cast throws
			// ClassCastException.
			PartsDocListenerHolder.notify((PartsDocument[])documents, kind);
		}
	}

	/**
	 *	ロックチェック
	 *	<p>
	 *  @param target ロックを確認したいリソースのURL
	 *
	 *	@return <li>ロックの有無
	 * 	true:ロック中 false:ロック無し
	 *
	 *	@exception <li>ServiceException リモートアクセスに失敗した場合
	 */
	public boolean isLocked(URL target) throws ServiceException{
		RemoteAccess remote = SystemManager.server().remote(target);
		// Any of the three lock states counts as locked, including a lock held by this user.
		if(remote.isLockSelf()){
			// 自分でロック
			return true;
		} else if(remote.isLockedBystander()){
			// 他人がロック
			return true;
		} else if(remote.isLock()){
			// その他のロック状態
			return true;
		}
		return false;
	}
	/**
	 *	オブジェクトリスナーを取得する。
	 *	<p>
	 *	@param docID
	 *
	 *	@return <li> IFWObjectListener
	 */
 	public IFWObjectListener getIFWObjectListener(String docID){
 		// Null for an unknown ID; throws ClassCastException if the document is not an
 		// IFWObjectListener.
 		return  (IFWObjectListener)getDocument(docID);
	}

	/**
	 * トランザクション開始を通知する。
	 * <p>
	 * @param docID DocumentID
	 */
	public void startTransaction(String docID){
		// Unknown IDs and documents without ITransaction are ignored.
		Object obj = getDocument(docID);
		if(obj instanceof ITransaction){
			((ITransaction)obj).startTransaction();
		}
	}

	/**
	 * トランザクション終了を通知する。
	 * <p>
	 * @param docID DocumentID
	 */
	public void endTransaction(String docID){
		Object obj = getDocument(docID);
		if(obj instanceof ITransaction){
			((ITransaction)obj).endTransaction();
		}
	}

	/**
	 * 部品文書に更新を通知する
	 *
	 *  @param docID ドキュメントID
	 */
	public void notify(String docID) {

		// Only parts documents are notified; layout documents are ignored.
		Object obj = getDocument(docID);
		if(obj instanceof PartsDocument){
			((PartsDocument)obj).notify(0);
		}
	}


}
