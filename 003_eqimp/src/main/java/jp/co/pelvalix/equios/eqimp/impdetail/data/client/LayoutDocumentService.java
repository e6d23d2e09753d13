/*
 * Wraps one page of layout data for editing, saving and loading, and sends the results on as
 * document notifications. Most editing methods follow one pattern: startTransaction(), a call into
 * mTargetLayout, then setting mTransNotifyType on success, with endTransaction() in a finally
 * block. Because this service is registered as a listener on the layout objects, object events
 * raised during that call only record a notify type. endTransaction() then takes one undo snapshot
 * through keep() and sends one notification. Undo history lives in the shared mParent, and
 * mIsNewDoc and mIsUpdated track whether the data has been loaded or saved and changed since.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.client;

import java.awt.Polygon;
import java.awt.geom.Point2D;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IAnchorInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectListener;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.common.output.WriterResult;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FileOperation;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.Path;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.EntityKeyMapper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.ImpDocSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layoutprohibitedarea.LayoutProhibitedAreaList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.Surface;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 * レイアウトデータの抽象Serviceクラスを実装するクラス。 <br>
 * このクラスでは、１ページ分のレイアウトデータサービスとして、
 * <li>Document、Layoutを介したレイアウトデータの変更・参照
 * <li>レイアウトデータのセーブ・ロード
 * <li>上記イベントの通知
 * 
 * @see ILayoutDocument
 * @see IFWObjectListener
 */
public class LayoutDocumentService extends LayoutDocument implements
		ILayoutDocument, IFWObjectListener {

	CharsetEncoder utf8encoder = Charset.forName("UTF8").newEncoder();
	
	public static final String MAKE_DIR = "mark";
	public static final String MAKE_DIR_TMP = "mark_Tmp";
	

	/**
	 * Static, so every instance shares one list; it is null until setCopyPath() stores one.
	 */
	private static List mCopyPath = null;
	

	/**
	 * keep()で下請けのデータを消去した回数（5回ごとにGCを実行する）
	 */
	private int mClearCount = 0;

	/**
	 * After this, mParent is null, so keep(), undo(), redo(), canUndo(), canRedo() and a second
	 * clear() would dereference null. mThisArray no longer holds this document, so later
	 * notifications would carry a null entry. Treat the instance as finished.
	 */
	public void clear() {
		super.clear();
		mParent.clear();
		mParent = null;
		mTransaction = false;
		mThisArray[0] = null;
	}

	/**
	 * keep() calls this on the snapshot instances that mParent hands back, so their parent link
	 * and mThisArray stay intact while the inherited data is released.
	 */
	public void clearOnlyData() {
		// 親クラスのデータのみを消去する
		super.clear();
	}

	/**
	 * UnReundo Document
	 */
	public UnRedoFWDocument mParent = null;

	/** トランザクション中かどうか */
	protected boolean mTransaction = false;

	/** トランザクション終了時に通知する種別（-1 は通知なし） */
	protected int mTransNotifyType = -1;

	/**
	 * Stays true until load() or a save that completes sets it to false. saveDocument(String,
	 * boolean) reads it to decide whether there is an older file to unlock.
	 */
	protected boolean mIsNewDoc = true;

	/**
	 * keep() sets this through setUpdated(). load() and a completed save clear it through
	 * initUpdated().
	 */
	protected boolean mIsUpdated = false;

	/**
	 * Holds exactly this instance, so notifications can pass the document without building an
	 * array each time. undo() and redo() deliberately send the restored document instead.
	 */
	private ILayoutDocument[] mThisArray = new ILayoutDocument[1];

	/**
	 * 拡張されたクライアント用 LayoutDocument を使用する
	 */
	public LayoutDocumentService(UnRedoFWDocument parent) {
		super(1);
		mParent = parent;
		mThisArray[0] = this;

		// Listener registration is skipped when the inherited constructor leaves no target layout.
		// load() and setImpositionDocument() register the listener later.
		if (mTargetLayout != null) {
			mTargetLayout.addFWObjectListner(this);
		}

	}

	/**
	 * このクラスのコンストラクタ。FWDocumentを指定する場合に使用する。<br>
	 * 指定されたFWDocumentのデータを引き継いだ新しいFWDocumentを生成する。<br>
	 * @param service 新しいFWDocumentにデータを引き継ぐためのFWDocument
	 */
	public LayoutDocumentService(LayoutDocumentService service) {
		// The copy shares the same mParent undo history and copies the new and updated flags.
		// mTransaction is not copied, so the copy always starts outside a transaction.
		super(service);
		mParent = service.mParent;
		mIsNewDoc = service.mIsNewDoc;
		mIsUpdated = service.mIsUpdated;
		mThisArray[0] = this;

		// The listener moves from the source to the copy, so object events on the shared layout
		// reach only this instance from now on.
		if (mTargetLayout != null) {
			// 前のイベントリスナを削除
			mTargetLayout.removeFWObjectListner(service);
			// 新しくできたイベントリスナのこのクラスを登録
			mTargetLayout.addFWObjectListner(this);
			// ここで引き継がれたIDGeneratorの通番を補正
			updateIDGenerator(this);
		}
	}

	/**
	 * 指定パスのXMLデータを読み込み、レイアウトデータを復元する。
	 * 
	 * @exception ServiceException 読み込み、復元時のエラー
	 */
	public synchronized void load(String path) throws ServiceException {

		// The order after loading matters. keep() stores the loaded state in the undo history and
		// marks the data updated. initUpdated() then clears that mark, so a freshly loaded
		// document counts as unchanged.
		SystemManager.log().debug("-- start --",
				"load(" + path + ")", getClass());
		try {
			// The second argument to open() is false. The stream feeds super.load() directly
			// below.
			InputStream is = SystemManager.server().open(createURL(path), false);

			super.setPath(new Path(path, ""));
			super.load(is);
			// The front surface becomes the selected surface, so editing methods that act on the
			// selected surface start there.
			mTargetLayout.setSelectSurface(mTargetLayout.getFrontSurface());

			mIsNewDoc = false;
			keep();
			initUpdated();
			// The listener is registered on the layout present after loading. notify(2) is sent
			// only if no transaction is open.
			mTargetLayout.addFWObjectListner(this);
			notify(2);
		} catch (Exception e) {
			// Any failure asks the server to unlock the URL before rethrowing. A ServiceException
			// passes through as it is; anything else is logged and replaced by
			// ERR_UNEXPECTEDERROR.
			SystemManager.server().unlock(createURL(path));

			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			} else {
				SystemManager.log().thrown("Exception", e,
						"load(" + path + ")", getClass());
				throw new ServiceException("ERR_UNEXPECTEDERROR");
			}
		}
		SystemManager.log().debug("-- end --",
				"load(" + path + ")", getClass());
	}

	/**
	 * Pathを受け取りURLを生成する
	 * 
	 * @param path
	 * @return
	 */
	private URL createURL(String path) {

		return FileOperation.createURL(path);
	}

	/**
	 * レイアウト編集データにより、サービス実行可否をチェックする
	 * 
	 * @throws ServiceException
	 */
	public void validateDocument() throws ServiceException {
		// The checks run in a fixed order on the front surface of layout 0, and the first one that
		// fails decides the error. For example, a surface without paper always reports 11010, even
		// if its folds also overlap.
		Surface surface = mDocument.getLayout(0).getFrontSurface();
		if (!surface.hasPaper()) {
			throw new ServiceException(70, 11010, "");
		}
		if (surface.isPaperPushedOut()) {
			throw new ServiceException(70, 11020, "");
		}
		if (surface.isFoldPushedOut()) {
			throw new ServiceException(70, 11030, "");
		}
		if (surface.isFoldOverlap()) {
			throw new ServiceException(70, 11040, "");
		}

	}

	/**
	 * XMLデータを保存する。isUnlock が true の場合、保存後に元のパスのロックを解除する。
	 * 
	 * @param docPath
	 *            保存先のファイルパス
	 * @param isUnlock
	 *            ロック解除フラグ
	 */
	public synchronized void saveDocument(String docPath, boolean isUnlock)
			throws ServiceException {

		SystemManager.log().debug("-- start --",
				"saveDocument(" + docPath + ")", getClass());
		try {
			String inFilePath = docPath;
			// lastIndexOf finds ".xml" anywhere in the path, not only at the end. So
			// "dir/a.xml.bak" is kept as it is, while "dir/t1" becomes "dir/t1.xml".
			if (inFilePath.lastIndexOf(".xml") == -1) {
				inFilePath = inFilePath + ".xml";
			}

			// The split is on the last platform separator. With "/" as separator, "dir/t1.xml"
			// gives filePath "dir" and fileName "t1.xml". A path without a separator throws here,
			// and the catch below turns that into ERR_UNEXPECTEDERROR.
			int aryInd = inFilePath.lastIndexOf(File.separator);
			if (aryInd == -1) {
				throw new IllegalArgumentException(" invalied inFilePath");
			}
			String filePath = inFilePath.substring(0, aryInd);
			String fileName = inFilePath.substring(aryInd + 1);

			URL url = (new File(inFilePath)).toURL();
			// The target file is locked before writing. The previous path is kept so its lock can
			// be released only after the new file is written.
			SystemManager.server().remote(url).lock(false);
			Path oldPath = getPath();
			setPath(new Path(url.getPath(), url.getPath()));

			ByteBuffer buf = null;
			// The XML is built through a visitor that gets the document's absolute UNC path and
			// the UTF-8 declaration line. The isUnlock flag is also passed to makeXmlDocument.
			if (mDocument != null) {
				ImpDocSaveVisitor visitor = new ImpDocSaveVisitor(mDocument
						.getPath().getAbsoluteUNCPath().toString(),
						"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
				buf = mDocument.makeXmlDocument(visitor, isUnlock);
			}
			// When there is no document or no buffer, the method returns without writing,
			// unlocking or notifying. The path set above stays changed, and the flags are left as
			// they were.
			if(buf==null)return;
			SystemManager.server().save(
					url,
					new ByteArrayInputStream(buf.array(), 0, buf.limit()),
					true);

			// ロック解除
			if (isUnlock && !isNewDoc()) {
				URL curl = (new File(oldPath.getAbsoluteUNCPath()))
						.toURL();
				SystemManager.server().unlock(curl);
			}

			// 媒体属性ファイルを保存
			saveMediaTplPropertyFile(filePath, fileName);
			// These steps run only after both files are written. The undo history restarts from
			// the saved state, and notify(4) reports the save.
			initUpdated();
			mIsNewDoc = false;
			mParent.initUnRedo(this);
			notify(4);
		} catch (ServiceException se) {
			throw se;
		} catch (Exception e) {
			SystemManager.log().thrown("Exception", e,
					"saveDocument(" + docPath + ")", getClass());
			throw new ServiceException("ERR_UNEXPECTEDERROR");
		}
		SystemManager.log().debug("-- end --",
				"saveDocument(" + docPath + ")", getClass());
	}

	/**
	 * 編集内容により、媒体属性ファイルを保存する。
	 * 
	 * @param filePath
	 *            保存先
	 * @param mediaTplName
	 *            保存するテンプレートの名前
	 * @return true:保存成功, false:保存失敗
	 * @throws Exception
	 */

	private boolean saveMediaTplPropertyFile(String filePath, String mediaTplName)
			throws Exception {

		// Returns false without writing anything when there is no imposition document to read
		// from.
		if (mDocument == null) {
			return false;
		}

		MediaTplProperty mediaTplProperty = new MediaTplProperty();

		if (mediaTplProperty == null) {
			return false;
		}

		// --- 既存の媒体属性ファイルを読み込んでおく。
		mediaTplProperty.loadMediaTplProperty(filePath + File.separator);

		// --- バージョンをセット。
		mediaTplProperty.setVersion(mDocument.getAttDocVersion() + "");

		// --- 保存するテンプレートの名前をセット。
		mediaTplProperty.setMediaTplName(mediaTplName);

		// --- Pressレイアウトを取得。
		PressLayout pressLayout = (PressLayout)mDocument.getLayout(0);
		
		
		mediaTplProperty.setWorkStyle(pressLayout.getAttWorkStyle());

		// --- 版の属性を取得。
		PressSurface surface = (PressSurface) pressLayout.getFrontSurface();
		// Without a plate, the plate size is written as 0.0 x 0.0, and the plate gripper width and
		// invalid area are not set.
		Plate plate = (Plate) surface.getNodePlate();
		if (plate == null) {
			mediaTplProperty.setPlateSize(0.0, 0.0);
		} else {
			mediaTplProperty.setPlateSize(plate.getAttSize().getX(), plate
					.getAttSize().getY());
		}

		// --- 断裁紙の属性を取得。
		Paper paper = (Paper) surface.getNodePaper();
		// Without paper, the media unit, origin, grain direction, size, gripper width, offset and
		// invalid area keep whatever loadMediaTplProperty read.
		if (paper != null) {

			mediaTplProperty.setMediaUnit(EntityKeyMapper
					.convertPaperTypeIntToStr(paper.getAttPaperType()));

			// A fold layout base point type of 0 maps to CENTER, and any other value maps to
			// GRIPPER_CENTER.
			if (paper.getFoldLayoutBasePtType() == 0) {
				mediaTplProperty
						.setLayoutOrigin(MediaTplProperty.LayoutOrigin.CENTER
								.getValue());
			} else {
				mediaTplProperty
						.setLayoutOrigin(MediaTplProperty.LayoutOrigin.GRIPPER_CENTER
								.getValue());
			}

			// A direction of 0 maps to the X grain direction, and any other value to Y.
			if (paper.getDirection() == 0) {
				mediaTplProperty
						.setPaperDirection(MediaTplProperty.GrainDirection.X_DIRECTION
								.getValue());
			} else {
				mediaTplProperty
						.setPaperDirection(MediaTplProperty.GrainDirection.Y_DIRECTION
								.getValue());
			}

			mediaTplProperty.setPaperSize(paper.getAttSize().getX(), paper
					.getAttSize().getY());

		}

		// --- コメントを取得。
		mediaTplProperty.setComment(mDocument.getAttComment());

		// --- 他の属性設定。
		if (plate != null) {
			mediaTplProperty.setPlateGripperWidth(plate.getAttGripperWidth());
		}
		if (paper != null) {
			mediaTplProperty.setPaperGripperWidth(paper.getAttGripperWidth());
			// The fold layout offset of the paper is stored as its X and Y parts.
			Point2D.Double offset = paper.getFoldLayoutOffset();
			mediaTplProperty.setPaperOffset(offset.getX(), offset.getY());
		}
		if (plate != null) {
			mediaTplProperty.setPlateInvalidArea(plate.getInvalidArea());
		}
		if (paper != null) {
			mediaTplProperty.setPaperInvalidArea(paper.getInvalidArea());
		}

		// --- ファイルを保存。
		try {
			// The stack trace is printed and the exception rethrown, so saveDocument wraps it as
			// ERR_UNEXPECTEDERROR.
			mediaTplProperty.writeMediaTplProperty(filePath);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		return true;

	}

	/**
	 * XMLデータを現在のパスに保存する
	 */
	public void saveDocument() throws ServiceException {
		// The current path is saved over, and the lock is released afterwards.
		saveDocument(getPath().getAbsoluteUNCPath(), true);
		// This runs even when the overload returned early because no XML buffer was built, so the
		// document is then marked not new without having been written.
		mIsNewDoc = false;
	}

	/**
	 * 現在のパスのロックを解除する
	 */
	public void unlock() {
		// Any failure while building the URL or unlocking is swallowed, so callers get no sign of
		// it.
		try {
			URL curl = (new File(getPath().getAbsoluteUNCPath())).toURL();
			SystemManager.server().unlock(curl);
		} catch (Exception e) {
		}
	}

	/**
	 * ImpositionDocumentをセットする
	 */
	public void setImpositionDocument(ImpositionDocument doc) {
		// 親クラスのメソッドをコールする
		super.setImpositionDocument(doc);
		// All listeners on the new layout are removed first, leaving this service as the only
		// registered listener.
		if (mTargetLayout != null) {
			// 登録済みのイベントリスナーを削除してから登録し直す
			mTargetLayout.clearFWObjectListner();
			mTargetLayout.addFWObjectListner(this);
		}
	}

	// **************************************************************************************
	// *
	//
	// UnRedo用メソッド
	//
	// *
	// **************************************************************************************

	/**
	 * 自分自身で下請けの初期化を行なう際、自分と下請けを紐付けるため。
	 */
	public void initUnRedo() {
		// Makes the current state of this document the starting point of mParent's undo history.
		// createConnectSurface() and updateSheetWorkStyle() call it before changing the layout.
		mParent.initUnRedo(this);
	}

	/**
	 * 現在の状態をキープする
	 */
	public synchronized void keep() throws ServiceException {

		// 変更されたことを記録
		try {
			// The updated flag is set before asking mParent, so it stays set even if the snapshot
			// fails.
			setUpdated();

			// 下請けにダンプを要求し、clear対象データをもらう
			LayoutDocumentService[] clearDatas = mParent.keep();
			// mParent returns the instances whose data is no longer needed. Only their inherited
			// data is cleared, so they stay attached to the history.
			if (clearDatas != null && clearDatas.length > 0) {
				for (int i = 0; i < clearDatas.length; i++) {
					// 下請けが保持しているこのクラスのデータを消去させる
					clearDatas[i].clearOnlyData();
				}
				// The counter grows once for each keep() that cleared something, so garbage
				// collection runs on the 5th, 10th, 15th such call, and so on.
				mClearCount++;
				if ((mClearCount % 5) == 0) {
					System.gc();
				}
			}
		} catch (Exception e) {
			// Failures are logged with the document ID. A ServiceException is rethrown as it is,
			// and anything else becomes code 1000.
			SystemManager.log().thrown(
					"Failed to keep. DocID = " + getDocID(), e, "keep()",
					getClass());
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			} else {
				throw new ServiceException(1000, "Failed to keep. DocID = " + getDocID());
			}
		}
	}

	/**
	 * 直前の状態に戻す
	 */
	public synchronized ILayoutDocument undo() throws ServiceException {
		try {
			// mParent may return null when there is nothing to undo. Then no notification is sent
			// and null is returned.
			LayoutDocumentService doc = mParent.undo();

			// notify() の特殊ケース
			// 戻した後のドキュメントを通知するため mThisArray は使わない
			if (doc != null) {
				// Page order IDs of the restored document are renumbered before listeners see it.
				// The notification carries the restored document, not this one, and is still
				// suppressed while this instance is in a transaction.
				doc.renumberPageOrderIDs();
				notify(doc, 5);
			}
			return doc;
		} catch (Exception e) {
			SystemManager.log().thrown(
					"Failed to undo. DocID = " + getDocID(), e, "undo()",
					getClass());
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			} else {
				throw new ServiceException(1000, "Failed to undo. DocID = " + getDocID());
			}
		}
	}

	/**
	 * 取り消した操作をやり直す
	 */
	public synchronized ILayoutDocument redo() throws ServiceException {
		try {
			// Works like undo(), but non-ServiceException failures become code 1010 instead of
			// 1000.
			LayoutDocumentService doc = mParent.redo();

			// notify() の特殊ケース
			// やり直した後のドキュメントを通知するため mThisArray は使わない
			if (doc != null) {
				doc.renumberPageOrderIDs();
				notify(doc, 5);
			}
			return doc;
		} catch (Exception e) {
			SystemManager.log().thrown(
					"Failed to redo. DocID = " + getDocID(), e, "redo()",
					getClass());
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			} else {
				throw new ServiceException(1010, "Failed to redo. DocID = " + getDocID());
			}
		}
	}

	/**
	 * Both checks rely on mParent, so they fail after clear() has dropped it.
	 */
	public boolean canUndo() {
		return mParent.canUndo();
	}

	public boolean canRedo() {
		return mParent.canRedo();
	}

	/**
	 * 拡張した型でクローンを作成する
	 * 
	 * @return 自身を複製したレイアウトデータ
	 */
	public LayoutDocument cloneFWDocument() {
		// The copy shares mParent and takes over the layout listener, as the copy constructor
		// does.
		return new LayoutDocumentService(this);
	}

	// *************************************************************************************************************

	/**
	 * コピーしたオブジェクトがあるかを判断して返す
	 * 
	 * @return true=有りです
	 */
	public boolean hasCopyCutObject() {
		return mTargetLayout.hasCopyCutObject();
	}

	/**
	 * 新規作成状態であるかどうかの取得を行う.
	 * 
	 */
	public boolean isNewDoc() {
		return mIsNewDoc;
	}

	/**
	 * 前回セーブ時よりレイアウトデータが変更されているかを取得する。
	 */
	public boolean isUpdated() {
		return mIsUpdated;
	}

	public void initUpdated() {
		mIsUpdated = false;
	}

	public void setUpdated() {
		mIsUpdated = true;
	}

	// **************************************************************************************
	// *
	//
	// ILayoutDocument インターフェースの実装
	//
	// *
	// **************************************************************************************

	/**
	 * 親オブジェクトを設定し直し、更新を通知する
	 * 
	 * @param frontFoldID
	 * @throws ServiceException
	 */
	public boolean resetParentObject(String frontFoldID)
			throws ServiceException {

		// startTransaction() makes object events from the layout call only record their type. If
		// the call returns false, the finally block still runs endTransaction(), which sends
		// whatever type events recorded, or nothing if none did. On success, type 0 overrides
		// that, so endTransaction() takes a snapshot, cancels the selected surface's action and
		// notifies 0. These calls must not nest, because an inner endTransaction() clears the flag
		// of the outer one.
		try {
			startTransaction();
			boolean rc = mTargetLayout.resetParentObject(frontFoldID);
			if (!rc) {
				return false;
			}
			mTransNotifyType = 0;
		} catch (Exception e) {
			SystemManager.log().thrown(
					"Failed to reset parent. DocID = " + getDocID(), e,
					"resetParentObject()", getClass());
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			} else {
				throw new ServiceException(1190, "Failed to reset parent. DocID = " + getDocID());
			}
		} finally {
			endTransaction();
		}
		return true;
	}

	/**
	 * 現在表示中の面で、全てのオブジェクトを選択する
	 * 
	 * @throws ServiceException
	 */
	public synchronized void selectAll() throws ServiceException {
		try {
			startTransaction();
			boolean ret = mTargetLayout.selectAll();
			if (!ret) {
				return;
			}
			// Type 1 only notifies: endTransaction() neither keeps nor cancels the surface action
			// for it.
			mTransNotifyType = 1;
		} catch (Exception e) {
			SystemManager.log().thrown(
					"Failed to select all objects. DocID = " + getDocID(), e,
					"selectAll()", getClass());
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			} else {
				throw new ServiceException(1100, "Failed to select all. DocID = " + getDocID());
			}
		} finally {
			endTransaction();
		}
	}

	/**
	 * 親オブジェクトを選択する
	 */
	public synchronized void selectParent() {
		// Unlike selectAll(), failures here are only logged, and the caller gets no exception.
		try {
			startTransaction();
			boolean ret = mTargetLayout.selectParent();
			if (!ret) {
				return;
			}
			mTransNotifyType = 1;
		} catch (Exception e) {
			SystemManager.log().thrown(
					"Failed to select parent objects. DocID = " + getDocID(),
					e, "selectParent()", getClass());
			return;
		} finally {
			endTransaction();
		}
	}

	/**
	 * コピーアクションを実行する
	 * 
	 * @throws ServiceException
	 */
	public synchronized void copyObject() throws ServiceException {
		try {
			startTransaction();
			boolean ret = mTargetLayout.copyObject();
			if (!ret) {
				return;
			}
			// Setting -1 on success discards any type recorded during the call, so
			// endTransaction() sends no notification and takes no snapshot.
			mTransNotifyType = -1; // NOTIFY_NONE
		} catch (Exception e) {
			SystemManager.log().thrown(
					"Failed to copy objects. DocID = " + getDocID(), e,
					"copyObject()", getClass());
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			} else {
				throw new ServiceException(1030, "Failed to copy objects. DocID = " + getDocID());
			}
		} finally {
			endTransaction();
		}
	}

	/**
	 * カットアクションを実行する
	 * 
	 * @throws ServiceException
	 */
	public synchronized void cutObject() throws ServiceException {
		try {
			startTransaction();
			boolean ret = mTargetLayout.cutObject();
			if (!ret) {
				return;
			}
			// As with copy, a successful cut ends with no snapshot and no notification from
			// endTransaction().
			mTransNotifyType = -1; // NOTIFY_NONE
		} catch (Exception e) {
			SystemManager.log().thrown(
					"Failed to cut objects. DocID = " + getDocID(), e,
					"cutObject()", getClass());
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			} else {
				throw new ServiceException(1040, "Failed to cut objects. DocID = " + getDocID());
			}
		} finally {
			endTransaction();
		}
	}

	/**
	 * 指定した座標への貼付けアクションを実行する
	 * 
	 * @param position
	 *            貼付け座標
	 * @throws ServiceException
	 */
	public synchronized void pasteObject(Point2D.Double position)
			throws ServiceException {
		try {
			startTransaction();

			boolean ret = mTargetLayout.pasteObject(position);
			if (!ret) {
				return;
			}
			// Type 8 makes endTransaction() keep and notify, but the selected surface's action is
			// not cancelled, unlike type 0.
			mTransNotifyType = 8;
		} catch (Exception e) {
			SystemManager.log().thrown(
					"Failed to paste objects. DocID = " + getDocID(), e,
					"pasteObject()", getClass());
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			} else {
				throw new ServiceException(1050, "Failed to paste objects. DocID = " + getDocID());
			}
		} finally {
			endTransaction();
		}
	}

	/**
	 * 選択中のオブジェクトを削除する
	 * 
	 * @throws ServiceException
	 */
	public synchronized void removeObject() throws ServiceException {
		try {
			startTransaction();

			// A removal reported as done ends with type 0: snapshot, cancelled surface action,
			// notification.
			boolean ret = mTargetLayout.removeObject();
			if (!ret) {
				return;
			}
			mTransNotifyType = 0;
		} catch (Exception e) {
			SystemManager.log().thrown(
					"Failed to remove objects. DocID = " + getDocID(), e,
					"removeObject()", getClass());
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			} else {
				throw new ServiceException(1060, "Failed to remove objects. DocID = " + getDocID());
			}
		} finally {
			endTransaction();
		}
	}

	/**
	 * 選択中のオブジェクトを再選択する
	 */
	public synchronized void reSelectObject() {

		// Errors are logged and swallowed, and success notifies type 1 without a snapshot.
		try {
			startTransaction();
			boolean ret = mTargetLayout.reSelectObject();
			if (!ret) {
				return;
			}
			mTransNotifyType = 1;
		} catch (Exception e) {
			SystemManager.log().thrown(
					"Failed to reselect objects. DocID = " + getDocID(), e,
					"reSelectObject()", getClass());
			return;
		} finally {
			endTransaction();
		}

	}

	/**
	 * 指定したインデックスにあるオブジェクトを移動する
	 * 
	 * @param fromIdx
	 * @param toIdx
	 */
	public synchronized void changeOrder(int fromIdx, int toIdx) {

		// Indices go unchanged to the layout. A failure or a false result leaves the history
		// untouched, apart from types recorded by events.
		try {
			startTransaction();
			boolean ret = mTargetLayout.changeOrder(fromIdx, toIdx);
			if (!ret) {
				return;
			}
			mTransNotifyType = 0;
		} catch (Exception e) {
			SystemManager.log().thrown(
					"Failed to change order of objects. DocID = " + getDocID(),
					e, "changeOrder()", getClass());
			return;
		} finally {
			endTransaction();
		}

	}

	/**
	 * Not synchronized. The notification of type 0 is sent directly inside the transaction, so no
	 * snapshot is taken unless object events recorded 0 or 8 for endTransaction().
	 */
	public void sortObject() throws ServiceException {
		try {
			startTransaction();
			boolean ret = mTargetLayout.sortObject();
			if (!ret) {
				return;
			}
			SystemManager.document().notify(mThisArray, 0);
		} catch (Exception e) {
			SystemManager.log().thrown(
					"Failed to sort objects. DocID = " + getDocID(), e,
					"sortObject()", getClass());
			return;
		} finally {
			endTransaction();
		}
	}

	/**
	 * 指定した面でのLayerObjectを返す
	 * 
	 * @param foldId
	 *            対象がある面のフォルドID
	 * @param objectId
	 *            対象オブジェクトのID
	 */
	public List<IFWObject> getLayerObject(String foldId, int objectId) {
		return mTargetLayout.getLayerObject(foldId, objectId);
	}

	/**
	 * オブジェクトを最前面にする通知を行う。 ドキュメント更新・キープ・選択処理はしない。
	 */
	public synchronized void focusFront() {
		// Sent directly, even inside a transaction, without updating the document, keeping or
		// selecting.
		SystemManager.document().notify(mThisArray, 6);
	}

	/**
	 * オブジェクトを最背面にする通知を行う。 ドキュメント更新・キープ・選択処理はしない。
	 */
	public synchronized void focusBack() {
		SystemManager.document().notify(mThisArray, 7);
	}

	/**
	 * オブジェクトを現在選択されている面に挿入する
	 * 
	 * @param zoomRate
	 *            挿入位置
	 * @param offset
	 *            座標変換
	 * @param object
	 *            挿入対象のオブジェクト
	 * @param copyFlag
	 *            挿入時のフラグ
	 */
	public synchronized void insertObject(Point2D.Double zoomRate,
			LB_AffinTransform offset, IFWObject object, boolean copyFlag) {

		// Errors are logged and swallowed here, unlike the anchor-based insert, which throws.
		try {
			startTransaction();
			boolean ret = mTargetLayout.insertObject(zoomRate, offset, object,
					copyFlag);
			if (!ret) {
				return;
			}
			// 裏面のルートオブジェクトにもリスナを登録する
			if (mTargetLayout.isBackSurfaceCreated()
					&& mTargetLayout.getBackSurface().getRootObject() != null) {
				mTargetLayout.getBackSurface().getRootObject()
						.addFWObjectListner(this);
			}

			mTransNotifyType = 0;
		} catch (Exception e) {
			SystemManager.log().thrown(
					"Failed to insert object. DocID = " + getDocID(), e,
					"insertObject()", getClass());
			return;
		} finally {
			endTransaction();
		}

	}

	/**
	 * アンカー情報を基にオブジェクトを挿入する
	 * 
	 * @param offset
	 *            座標変換
	 * @param object
	 *            挿入対象のオブジェクト
	 * @param foldAnchorInfo
	 *            レイヤアンカー情報
	 * @param offsetSurface
	 *            対象面
	 */
	public synchronized void insertObjectWithAnchorModel(
			LB_AffinTransform offset, IFWObject object,
			IAnchorInfo foldAnchorInfo, int offsetSurface)
			throws ServiceException {

		// Success ends with type 0. Other failures become code 1170, shared with
		// insertRefFoldFromGangingJobList().
		try {
			startTransaction();
			boolean ret = mTargetLayout
					.insertObjectWithAnchorModel(offset, object,
							foldAnchorInfo, offsetSurface);
			if (!ret) {
				return;
			}
			mTransNotifyType = 0;
		} catch (Exception e) {
			SystemManager.log().thrown(
					"Failed to insert object. DocID = " + getDocID(), e,
					"insertObjectWithAnchorModel()", getClass());
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			} else {
				throw new ServiceException(1170, "Failed to insert objects. DocID = " + getDocID());
			}
		} finally {
			endTransaction();
		}

	}

	/**
	 * ガンギングジョブリストのマークから変換されたRefFoldを現在の面に挿入する
	 * 
	 * @param objects
	 *            挿入対象のオブジェクト群
	 * @param foldAnchorInfo
	 *            レイヤアンカー情報
	 * @param offsetSurface
	 *            対象面
	 */
	public synchronized void insertRefFoldFromGangingJobList(
			IFWObject[] objects, IAnchorInfo foldAnchorInfo, int offsetSurface)
			throws ServiceException {

		// Follows the transaction pattern with type 0 on success and code 1170 for other failures.
		try {
			startTransaction();
			boolean ret = mTargetLayout.insertRefFoldFromGangingJobList(
					objects, foldAnchorInfo, offsetSurface);
			if (!ret) {
				return;
			}
			mTransNotifyType = 0;
		} catch (Exception e) {
			SystemManager.log().thrown(
					"Failed to insert object. DocID = " + getDocID(), e,
					"insertRefFoldFromGangingJobList()", getClass());
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			} else {
				throw new ServiceException(1170, "Failed to insert objects. DocID = " + getDocID());
			}
		} finally {
			endTransaction();
		}

	}

	/**
	 * 選択矩形に入ったオブジェクトを選択する
	 * 
	 * @param selectVec
	 *            選択矩形
	 * @param offset
	 *            offset
	 * @param currentSurface
	 *            対象面
	 */
	public synchronized void contains(Polygon selectVec,
			LB_AffinTransform offset, int currentSurface) {

		// Selecting by polygon ends with type 1, so it only notifies. Errors are swallowed.
		try {
			startTransaction();
			boolean ret = mTargetLayout.contains(selectVec, offset,
					currentSurface);
			if (!ret) {
				return;
			}
			mTransNotifyType = 1;
		} catch (Exception e) {
			SystemManager.log().thrown(
					"Failed to select objects. DocID = " + getDocID(), e,
					"contains()", getClass());
			return;
		} finally {
			endTransaction();
		}

	}

	/**
	 * 指定した点を含むオブジェクトを選択する
	 * 
	 * @param worldPoint
	 *            選択時の点
	 * @param offset
	 *            offset
	 * @param currentSurface
	 *            対象面
	 */
	public synchronized void contains(final Point2D.Double worldPoint,
			LB_AffinTransform offset, final int currentSurface) {

		// The point-based overload ends the same way as the polygon version: type 1, errors only
		// logged.
		try {
			startTransaction();
			boolean ret = mTargetLayout.contains(worldPoint, offset,
					currentSurface);
			if (!ret) {
				return;
			}
			mTransNotifyType = 1;
		} catch (Exception e) {
			SystemManager.log().thrown(
					"Failed to select objects. DocID = " + getDocID(), e,
					"contains()", getClass());
			return;
		} finally {
			endTransaction();
		}

	}

	/**
	 * 選択されているオブジェクトを整列する
	 * 
	 * @param box
	 *            整列方法
	 * @throws ServiceException
	 */
	public synchronized void allignObject(final int box)
			throws ServiceException {

		// The value of box is passed to the layout unchanged. Other failures become code 1120.
		try {
			startTransaction();
			boolean ret = mTargetLayout.allignObject(box);
			if (!ret) {
				return;
			}
			mTransNotifyType = 0;
		} catch (Exception e) {
			SystemManager.log().thrown(
					"Failed to allign objects. DocID = " + getDocID(), e,
					"allignObject()", getClass());
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			} else {
				throw new ServiceException(1120, "Failed to allign objects. DocID = " + getDocID());
			}
		} finally {
			endTransaction();
		}

	}

	/**
	 * 選択されているオブジェクトをセンタリングする
	 * 
	 * @param baseMode
	 *            センタリング基準点
	 * @param surfaceIndex
	 *            対象面
	 * @param isPublicPartMode
	 *            モードフラグ
	 * @throws ServiceException
	 */
	public synchronized void centerObject(String baseMode, int surfaceIndex,
			boolean isPublicPartMode) throws ServiceException {

		// Other failures become code 1150.
		try {
			startTransaction();
			boolean ret = mTargetLayout.centerObject(baseMode,
					surfaceIndex,
					isPublicPartMode);
			if (!ret) {
				return;
			}
			mTransNotifyType = 0;
		} catch (Exception e) {
			SystemManager.log().thrown(
					"Failed to center objects. DocID = " + getDocID(), e,
					"centerObject()", getClass());
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			} else {
				throw new ServiceException(1150, "Failed to center objects. DocID = " + getDocID());
			}
		} finally {
			endTransaction();
		}

	}

	/**
	 * 選択されているオブジェクトを移動する
	 * 
	 * @param offset
	 *            移動量
	 * @throws ServiceException
	 */
	public synchronized void translate(Point2D.Double offset)
			throws ServiceException {

		// No transaction is opened. Outside an outer transaction, one snapshot and a type 0
		// notification follow each successful move. Inside one, both are left to the outer
		// endTransaction(). Exceptions from the layout pass through unwrapped.
		boolean ret = mTargetLayout.translate(offset);
		if (!ret) {
			return;
		}
		if (!mTransaction) {
			SystemManager.document().keep(getDocID());
			SystemManager.document().notify(mThisArray, 0);
		}
	}

	/**
	 * 選択されているオブジェクトを中心基準で等間隔に配置する
	 * 
	 * @param nPos
	 *            　縦横判定
	 * @param intervalPos
	 *            　間隔
	 * @throws ServiceException
	 */
	public synchronized void intervalObject_Center(int nPos, double intervalPos)
			throws ServiceException {

		// Other failures become code 1130.
		try {
			startTransaction();
			boolean ret = mTargetLayout.intervalObject_Center(nPos,
					intervalPos);
			if (!ret) {
				return;
			}
			mTransNotifyType = 0;
		} catch (Exception e) {
			SystemManager.log().thrown(
					"Failed to step allign objects. DocID = " + getDocID(), e,
					"intervalObject_Center()", getClass());
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			} else {
				throw new ServiceException(1130, "Failed to step allign objects. DocID = " + getDocID());
			}
		} finally {
			endTransaction();
		}

	}

	/**
	 * 選択されているオブジェクトを等間隔に配置する
	 * 
	 * @param nPos
	 *            　縦横判定
	 * @param intervalPos
	 *            　間隔
	 * @throws ServiceException
	 */
	public synchronized void intervalObject(int nPos, double intervalPos)
			throws ServiceException {

		// Other failures become code 1140.
		try {
			startTransaction();
			boolean ret = mTargetLayout.intervalObject(nPos,
					intervalPos);
			if (!ret) {
				return;
			}
			mTransNotifyType = 0;
		} catch (Exception e) {
			SystemManager.log().thrown(
					"Failed to interval objects. DocID = " + getDocID(), e,
					"intervalObject()", getClass());
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			} else {
				throw new ServiceException(1140, "Failed to step allign objects. DocID = " + getDocID());
			}
		} finally {
			endTransaction();
		}

	}

	/**
	 * 選択されている全てのオブジェクトを回転させる
	 * 
	 * @param conAngle
	 *            回転角度
	 * @throws ServiceException
	 */
	public synchronized void rotateObject(double conAngle)
			throws ServiceException {

		// Other failures become code 1070.
		try {
			startTransaction();
			boolean ret = mTargetLayout.rotateObject(conAngle);
			if (!ret) {
				return;
			}
			mTransNotifyType = 0;
		} catch (Exception e) {
			SystemManager.log().thrown(
					"Failed to rotate objects. DocID = " + getDocID(), e,
					"rotateObject()", getClass());
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			} else {
				throw new ServiceException(1070, "Failed to rotate objects. DocID = " + getDocID());
			}
		} finally {
			endTransaction();
		}

	}

	/**
	 * 選択されたオブジェクトの中心点を求める
	 * 
	 * @throws ServiceException
	 */
	public synchronized void searchMiddlePoint() throws ServiceException {

		// Type -1 on success means the result is neither kept nor announced by endTransaction().
		try {
			startTransaction();
			boolean ret = mTargetLayout.searchMiddlePoint();
			if (!ret) {
				return;
			}
			mTransNotifyType = -1;
		} catch (Exception e) {
			SystemManager.log().thrown(
					"Failed to get middle point. DocID = " + getDocID(), e,
					"searchMiddlePoint()", getClass());
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			} else {
				throw new ServiceException(1110, "Failed to search middle. DocID = " + getDocID());
			}
		} finally {
			endTransaction();
		}

	}

	/**
	 * オブジェクトの座標を指定されたものに変更する
	 * 
	 * @throws ServiceException
	 */
	public synchronized void setObjectLocation(int pos, int amendOffset,
			String foldID, Point2D.Double currentOffset, boolean gangingObject)
			throws ServiceException {

		// Unlike most editing methods, failures here are not logged before being rethrown or
		// wrapped as code 1190.
		try {
			startTransaction();
			boolean ret = mTargetLayout.setObjectLocation(pos,
					amendOffset, foldID, currentOffset, gangingObject);
			if (!ret) {
				return;
			}
			mTransNotifyType = 0;
		} catch (Exception e) {
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			} else {
				throw new ServiceException(1190, "Failed to reset parent. DocID = " + getDocID());
			}
		} finally {
			endTransaction();
		}

	}

	/**
	 * アンカー情報を基にオブジェクトの座標を変更する
	 * 
	 * @param modelInfo
	 *            アンカー情報
	 * @throws ServiceException
	 */
	public synchronized void setObjectLocation(IAnchorInfo modelInfo)
			throws ServiceException {

		// Same handling as the other overload: type 0 on success, code 1190 for other failures, no
		// logging.
		try {
			startTransaction();
			boolean ret = mTargetLayout.setObjectLocation(modelInfo);
			if (!ret) {
				return;
			}
			mTransNotifyType = 0;
		} catch (Exception e) {
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			} else {
				throw new ServiceException(1190, "Failed to reset parent. DocID = " + getDocID());
			}
		} finally {
			endTransaction();
		}

	}

	/**
	 * Inside a transaction, the type is dropped, not recorded; only notify(IFWObject, int) records
	 * types.
	 */
	protected void notify(int notifyType) {
		if (!mTransaction)
			SystemManager.document().notify(mThisArray, notifyType);
	}

	protected void notify(ILayoutDocument doc, int notifyType) {
		if (!mTransaction)
			SystemManager.document().notify(new ILayoutDocument[] { doc },
					notifyType);
	}

	/**
	 * オブジェクトから発行されるイベントを受け取る。
	 * 
	 * @param object
	 *            イベントを発行したオブジェクト
	 * @param notifyType
	 *            通知種別
	 */
	public void notify(IFWObject object, int notifyType) {
		// Listener callback from layout objects. Inside a transaction, each event overwrites the
		// recorded type, so events of type 1 then 0 leave 0. Outside one, the keep depends on the
		// stored mTransNotifyType, not on notifyType. Since clearTransaction() leaves -1 there, an
		// event outside a transaction is normally only forwarded.
		if (mTransaction) {
			mTransNotifyType = notifyType;
		} else {
			if (mTransNotifyType == 0) {
				try {
					SystemManager.document().keep(getDocID());
				} catch (Exception exRqFold) {
					SystemManager.log().thrown(
							"Failed to notify. DocID = " + getDocID(),
							exRqFold, "notify()", getClass());
				}
			}
			SystemManager.document().notify(mThisArray, notifyType);
		}
	}

	/**
	 * 一連の処理実行中に呼び出す。 トランザクション中は通知種別のみを記録し、
	 * endTransaction() で最後のものだけを通知する。
	 */
	public void startTransaction() {
		// Only sets the flag. The recorded type is reset by clearTransaction(), so a value left
		// from before stays until endTransaction().
		mTransaction = true;
	}

	/**
	 * 記録された通知種別を通知してトランザクションを終了する。<br>
	 * このメソッドの呼び出しはstartTransaction()と対になっている必要がある。
	 * 
	 * <p>
	 * 通知種別が 0 または 8 のときはキープを発行し、
	 * 0、6、7 のときは選択面のアクションをキャンセルする。
	 */

	public void endTransaction() {
		// A failed keep() is logged, not thrown, so the surface action is still cancelled and the
		// notification still sent. cancelAction() needs a selected surface on the target layout.
		// clearTransaction() always runs at the end, even when the type was -1.
		if (mTransNotifyType != -1) {
			if (mTransNotifyType == 0
					|| mTransNotifyType == 8) {
				try {
					keep();
				} catch (Exception exRqFold) {
					SystemManager.log().thrown(
							"Failed to endTransaction. DocID = " + getDocID(),
							exRqFold, "endTransaction()", getClass());
				}
			}
			if (mTransNotifyType == 0
					|| mTransNotifyType == 6
					|| mTransNotifyType == 7) {
				mTargetLayout.getSelectSurface()
						.cancelAction();
			}
			SystemManager.document().notify(mThisArray,
					mTransNotifyType);
		}

		clearTransaction();
	}

	/**
	 * トランザクション状態をクリアする。<br>
	 */
	public void clearTransaction() {
		mTransNotifyType = -1; // NOTIFY_NONE
		mTransaction = false;
	}

	/**
	 * UnRedoを初期化してから接続面を作成する
	 * 
	 * @return 作成できた場合 true
	 */
	public synchronized boolean createConnectSurface() throws ServiceException {

		try {
			startTransaction();
			// The undo history is reset to the state before the connect surface is created. The
			// keep() in endTransaction() then records the change as the next step.
			initUnRedo();
			boolean ret = mTargetLayout
					.createConnectSurface(this);
			if (!ret) {
				return false;
			}
			mTransNotifyType = 0;
		} catch (Exception e) {
			SystemManager.log().thrown(
					"create connect surface. DocID = " + getDocID(), e,
					"createConnectSurface()", getClass());
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			} else {
				throw new ServiceException(1200, "Failed to createConnectSurface. DocID = " + getDocID());
			}
		} finally {
			endTransaction();
		}
		return true;
	}

	/**
	 * 接続面の変更を通知する
	 * 
	 * @return 常に true
	 */
	public synchronized boolean modifyConnectSurface() throws ServiceException {
		// The layout is not called. Setting type 0 just forces endTransaction() to keep, cancel
		// the surface action and notify 0.
		try {
			startTransaction();
			mTransNotifyType = 0;
		} catch (Exception e) {
			SystemManager.log().thrown(
					"Failed to modify connect surface. DocID = " + getDocID(),
					e, "modifyConnectSurface()", getClass());
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			} else {
				throw new ServiceException(1210, "Failed to modify connect surface. DocID = "
								+ getDocID());
			}
		} finally {
			endTransaction();
		}
		return true;
	}

	// ***************************************************************************
	// 以下、プロパティアクセッサメソッドの実装
	// ***************************************************************************

	public static List getCopyPath() {
		return mCopyPath;
	}

	public static void setCopyPath(List copyPath) {
		LayoutDocumentService.mCopyPath = copyPath;
	}

	/* UnRedoを初期化してからシートの作業様式を変更し、更新を通知する */
	public boolean updateSheetWorkStyle(String surfaceAttrs) throws ServiceException{
		// Not synchronized. Type 0 is set whatever setSheetWorkStyle returns, so a snapshot and
		// notification follow even when it returns false.
		try{
			startTransaction();
			initUnRedo();
			boolean ret = mTargetLayout.setSheetWorkStyle(this, surfaceAttrs);
			mTransNotifyType = 0;
			return ret;
	 	} catch (Exception e) {
			SystemManager.log().thrown(
					"create connect surface. DocID = " + getDocID(), e,
					"createConnectSurface()", getClass());
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			} else {
				throw new ServiceException(1200, "Failed to createConnectSurface. DocID = " + getDocID());
			}
		} finally {
			endTransaction();
		}		
	}
	
	/**
	 * Changes the layout without a transaction, snapshot or notification, and returns false when
	 * there is no target layout.
	 */
	public boolean setSheetWorkStyle(String surfaceAttrs){
		if(mTargetLayout==null){
			return false;
		}
		return mTargetLayout.setSheetWorkStyle(this , surfaceAttrs);
	}

	/**
	 * These checks answer fixed values in this service: false here, and null from the WriterResult
	 * methods below.
	 */
	public boolean canCoordinateObject() {
		return false;
	}

	public boolean canCoordinatePaper() {
		return false;
	}

	public boolean canCoordinatePlate() {
		return false;
	}

		public WriterResult hawPushedOutPaperBaseObject(){
			return null;
		}

	public WriterResult createIMPTpl(String fullPath, final boolean isOvr) {
		return null;
	}

	
	public WriterResult hawPaperPushedOut() {
		return null;
	}

	public boolean isOverlap() {
		return false;
	}

	public WriterResult hawPushedOutPlateBaseObject() {
		return null;
	}

	public synchronized void removeObject(IFWObject[] obj)
			throws ServiceException {

		try {
			startTransaction();

			// Follows the transaction pattern for the given objects: type 0 on success, code 1060
			// for other failures.
			boolean ret = mTargetLayout.removeObject(obj);
			if (!ret) {
				return;
			}
			mTransNotifyType = 0;
		} catch (Exception e) {
			SystemManager.log().thrown(
					"Failed to remove objects. DocID = " + getDocID(), e,
					"removeObject()", getClass());
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			} else {
				throw new ServiceException(1060, "Failed to remove objects. DocID = " + getDocID());
			}
		} finally {
			endTransaction();
		}

	}

	/**
	 * @param layoutProhibitedAreaList
	 * @throws ServiceException
	 */
	public void addLayoutProhibitedArea(
			LayoutProhibitedAreaList layoutProhibitedAreaList)
			throws ServiceException {
		try {
			startTransaction();
			// No result is checked, so every call that does not throw ends with type 0: snapshot,
			// cancelled action and notification.
			mTargetLayout.addLayoutProhibitedArea(layoutProhibitedAreaList);

			mTransNotifyType = 0;
		} catch (Exception e) {
			SystemManager.log().thrown(
					"Failed to add ProhibitedArea objects. DocID = "
							+ getDocID(), e, "removeObject()", getClass());
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			} else {
				throw new ServiceException(1170, "Failed to add ProhibitedArea objects. DocID = "
								+ getDocID());
			}
		} finally {
			endTransaction();
		}
	}

	public void setFoldLayoutArea(double[] rect) throws ServiceException {
		try {
			startTransaction();
			// LayoutAreaとともに基準点、オフセットも渡す
			mTargetLayout.setFoldLayoutArea(rect, getFoldLayoutAreaBasePt(),
					getFoldLayoutOffset());

			mTransNotifyType = 0;
		} catch (Exception e) {
			SystemManager.log().thrown(
					"Failed to set FoldLayoutArea objects. DocID = "
							+ getDocID(), e, "removeObject()", getClass());
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			} else {
				throw new ServiceException(1170,
						"Failed to set FoldLayoutArea objects. DocID = "
								+ getDocID());
			}
		} finally {
			endTransaction();
		}
	}

	/**
	 * 指定されたドキュメントに合わせてIDGeneratorの通番を補正する。
	 * 
	 * @param doc
	 */
	public void updateIDGenerator(LayoutDocumentService doc) {
		// Without a target layout, this is a no-op. The copy constructor calls it only after
		// checking for a layout.
		if (mTargetLayout == null)
			return;
		mTargetLayout
				.updateIDGenerator(doc);

	}

	/**
	 * Null until setPrinterType() stores a value.
	 */
	private PRINTER_TYPE mPrinterType;

	public void setPrinterType(PRINTER_TYPE printerType) {
		mPrinterType = printerType;
		// Requires a target layout with an editor. The inkjet flag is true only for
		// PRINTER_TYPE.INKJET.
		getTargetLayout().getLayoutEditor().setIsInkJet(
				mPrinterType == PRINTER_TYPE.INKJET);
	}

	public PRINTER_TYPE getPrinterType() {
		return mPrinterType;
	}

}
