/*
 * Wraps one ImpositionDocument together with a TargetLayout that works on one of its layouts. Each
 * way of replacing the document (creating, setting, loading, cloning) ends by rebinding
 * mTargetLayout to layout 0. Saving and loading XML go through the ImpositionDocument. Most
 * selection, hit-test and surface queries are forwarded to mTargetLayout. Page numbering helpers
 * call PageBoxUtil across the front and back surfaces and keep the last page order ID in
 * mCurrentPageOrderID. The transaction and front/back connect methods do nothing in this class.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import java.awt.Polygon;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWDocumentService;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ISurface;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.Path;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBoxUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.ImpositionLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.TargetLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layoutprohibitedarea.LayoutProhibitedAreaList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.TargetSurface;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.data.CheckFWObjectParamInfo;

/**
 * 配置ドキュメントクラス<br>
 */
public class LayoutDocument implements IFWDocumentService {

	// 本文が単面のとき
	public static final String VAL_SINGLESIDED = "SingleSided";
	// 本文が表裏同一のとき
	public static final String VAL_BOTHSIDED = "BothSided";
	// 本文（紙）が表裏異なるとき（リバースグリッパ選択時）
	public static final String VAL_BOTHSIDED_REVERSE_GRIPPER = "BothSided_ReverseGripper";

	/**
	 * インポジションドキュメントクラス
	 */
	protected ImpositionDocument mDocument = null;

	/**
	 * 配置情報クラス
	 */
	protected TargetLayout mTargetLayout = new TargetLayout();

	/**
	 * 現在のオブジェクト順序
	 */
	private long mCurrentPageOrderID = -1;

	/**
	 * コンストラクタ
	 */
	public LayoutDocument() {
	}

	/**
	 * コンストラクタ
	 * 
	 * @param side 表裏
	 */
	public LayoutDocument(int side) {
		// initialize goes through createImpositionDocument, so after construction a document
		// exists and mTargetLayout is bound to its layout 0 if it has one.
		this();
		this.initialize(side);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param doc インポジションドキュメント
	 */
	public LayoutDocument(ImpositionDocument doc) {
		this();
		// The given document is stored as is; if it is null, setTargetLayout binds nothing and
		// returns false.
		this.setImpositionDocument(doc);
	}

	/**
	 * コンストラクタ（コピー用）
	 * 
	 * @param doc クローン元
	 */
	protected LayoutDocument(LayoutDocument doc) {
		// Builds a new ImpositionDocument from the source's document. The clone keeps the fresh
		// TargetLayout from the field initializer, so the source's selection state is not carried
		// over, and only layout 0 is rebound.
		mDocument = new ImpositionDocument(doc.mDocument);
		this.setTargetLayout(0);
	}

	/**
	 * クリア
	 */
	public void clear() {
		// Only the document reference is dropped. mTargetLayout keeps its last binding and
		// selection, and methods guarded by mDocument then return null or false, or do nothing.
		mDocument = null;
	}

	/**
	 * オブジェクトの複製にはこのメソッドを使用すること
	 * 
	 * @return クローン
	 */
	public LayoutDocument cloneFWDocument() {
		// Goes through the protected copy constructor, so the result has its own TargetLayout
		// bound to layout 0.
		return new LayoutDocument(this);
	}

	/**
	 * 初期処理
	 * 
	 * @param side 表裏
	 */
	private void initialize(int side) {
		this.createImpositionDocument(side);
	}

	/**
	 * IImpositionDocument[表裏]を設定する
	 * 
	 * @param doc インポジションドキュメント
	 */
	public void setImpositionDocument(ImpositionDocument doc) {
		// Replaces the document outright. If the new document is null or has no layout 0,
		// mTargetLayout keeps whatever layout it was bound to before.
		mDocument = doc;

		// TargetLayoutの設定
		this.setTargetLayout(0);
	}

	/**
	 * 配置対象を取得する
	 * 
	 * @return 配置ドキュメントクラス
	 */
	public ImpositionDocument getImpositionDocument() {
		return mDocument;
	}

	/**
	 * インポジションドキュメントを作成する
	 */
	public void createImpositionDocument(int side) {
		// Discards the current document and passes side straight to the ImpositionDocument
		// constructor, then binds layout 0 of the new document.
		mDocument = new ImpositionDocument(side);

		// TargetLayoutの設定
		this.setTargetLayout(0);
	}

	/**
	 * 選択サーフェスを設定します
	 * 
	 * @param surface 選択サーフェス
	 */
	public void setSelectSurface(ISurface surface) {
		// This accessor and the ones that follow forward to mTargetLayout, so they reflect
		// whichever layout setTargetLayout last bound successfully.
		mTargetLayout.setSelectSurface(surface);
	}

	/**
	 * 選択サーフェスを取得します
	 * 
	 * @return 選択サーフェス
	 */
	public ISurface getSelectSurface() {
		return mTargetLayout.getSelectSurface();
	}

	/**
	 * 接続サーフェスを取得します
	 * 
	 * @return 接続サーフェス
	 */
	public ISurface getConnectSurface() {
		return mTargetLayout.getConnectSurface();
	}

	/**
	 * 接続サーフェスTargetの表面を取得します
	 * 
	 * @return 接続サーフェスを取得したTarget表面
	 */
	public TargetSurface getTargetFrontSurface() {
		return mTargetLayout.getTargetFrontSurface();
	}

	/**
	 * 接続サーフェスTargetの裏面を取得します
	 * 
	 * @return 接続サーフェスを取得したTarget裏面
	 */
	public TargetSurface getTargetBackSurface() {
		return mTargetLayout.getTargetBackSurface();
	}

	/**
	 * フロントサーフェスを取得します
	 * 
	 * @return フロントサーフェス
	 */
	public ISurface getFrontSurface() {
		return mTargetLayout.getFrontSurface();
	}

	/**
	 * バックサーフェスを取得します
	 * 
	 * @return バックサーフェス
	 */
	public ISurface getBackSurface() {
		return mTargetLayout.getBackSurface();
	}

	// 1st サイドサーフェスをセット
	public boolean setTargetLayout(int side) {
		// Returns true only when a document exists and has a layout for side; on false the
		// previous binding in mTargetLayout is left in place. Every document replacement in this
		// class calls it with 0.
		boolean rtn = false;

		if (mDocument != null) {
			ImpositionLayout targetImpositionLayout = mDocument.getLayout(side);
			if (targetImpositionLayout != null) {
				mTargetLayout.setTargetLayout(targetImpositionLayout);
				rtn = true;
			}
		}
		return rtn;
	}

	/**
	 * 配置ページを取得します
	 * 
	 * @return 配置ページ
	 */
	public TargetLayout getTargetLayout() {
		return this.mTargetLayout;
	}

	/**
	 * XMLファイルを読み込む
	 * 
	 * @param path ロードパス
	 * @throws ServiceException サービス例外
	 */
	public void load(String path) throws ServiceException {
		try {
			// XMLファイルを読み込み
			File file = new File(path);
			// Any failure, including a ServiceException from load(InputStream), is printed and
			// rethrown as a ServiceException with key ERR_FAILEDTOLOADXML.
			FileInputStream fis = new FileInputStream(file);
			this.load(fis);

			// 正常完了したらファイルクローズ
			fis.close();

			// The path is recorded only after a successful read. Its second argument is empty
			// here, while save passes the same path twice.
			this.setPath(new Path(path, ""));

		} catch (Exception e) {
			e.printStackTrace();
			throw new ServiceException("ERR_FAILEDTOLOADXML");
		}
	}

	/**
	 * 入力ストリームを読み込む
	 * 
	 * @param is 入力ストリーム
	 * @throws ServiceException サービス例外
	 */
	public void load(InputStream is) throws ServiceException {
		// With no document the stream is not read at all. After loading, layout 0 is rebound, so
		// mTargetLayout works on whatever layout 0 the document holds after loading.
		if (mDocument != null) {

			// StringからDocumentを作成、構築～構造チェック
			mDocument.load(is);

			// TargetLayoutの設定
			this.setTargetLayout(0);

		}
	}

	/**
	 * XMLファイルを保存する
	 * 
	 * @param path 保存パス
	 * @throws ServiceException サービス例外
	 */
	public void save(String path) throws ServiceException {

		try {
			FileOutputStream fos = null;
			// Without a document, or when makeXmlDocument returns null, nothing is written and the
			// path stays unchanged. Any exception becomes a ServiceException with key
			// ERR_FAILEDTOSAVEXML.
			if (mDocument == null) {
				// ドキュメントが無い場合は何もしない
			} else {
				// XML文字列生成
				ByteBuffer xml = mDocument.makeXmlDocument();
				if (xml != null) {
					// ファイル書き込み
					File file = new File(path);
					fos = new FileOutputStream(file);
					fos.write(xml.array());

					// ファイルクローズ
					fos.close();

					// 保存パス設定
					this.setPath(new Path(path, path));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServiceException("ERR_FAILEDTOSAVEXML");
		}
	}

	/**
	 * XMLドキュメントを作成する
	 * 
	 * @return xml XMLドキュメント
	 * @throws ServiceException サービス例外
	 *             java.nio.charset.CharacterCodingException
	 */
	public ByteBuffer makeXmlDocument() throws ServiceException, CharacterCodingException {
		// Returns null when there is no document.
		ByteBuffer xml = null;
		if (mDocument != null) {
			// 文字生成
			xml = mDocument.makeXmlDocument();
		}
		return xml;
	}

	/**
	 * IDを取得します
	 * 
	 * @return ID
	 */
	public String getDocID() {
		// getDocID, getPath and setPath all treat a missing document as null or a no-op.
		if (mDocument != null) {
			return mDocument.getDocID();

		}
		return null;
	}

	/**
	 * パスを取得します
	 * 
	 * @return パス
	 */
	public Path getPath() {
		if (mDocument != null) {
			return mDocument.getPath();
		}
		return null;
	}

	/**
	 * パスをセットします
	 * 
	 * @param path パス
	 */
	public void setPath(Path path) {
		if (mDocument != null) {
			mDocument.setPath(path);
		}
	}

	// 選択オブジェクト群を配列にして返す（複数の場合を考慮）
	public IFWObject[] getSelectObject() {
		return mTargetLayout.getSelectObject();
	}

	// 最上位選択オブジェクト1つを返す
	public IFWObject getSuperSelectObject() {
		return mTargetLayout.getSuperSelectObject();
	}

	public void selectAll() throws ServiceException {
		mTargetLayout.selectAll();
	}

	public List getLayerObject(String layerName, int viewMode) {
		return mTargetLayout.getLayerObject(layerName, viewMode);
	}

	// 用紙グリッパーがリバースか
	public boolean getPaperGripperReverse() {
		return this.mTargetLayout.getPaperGripperReverse();
	}

	// 裏面作成の有無をセット
	public void setAttIsBackCreated(boolean att) {
		mTargetLayout.setAttIsBackCreated(att);
	}

	// 裏面作成の有無を取得
	public boolean getAttIsBackCreated() {
		return mTargetLayout.getAttIsBackCreated();
	}

	// インポジションワークのスタイルをセットする
	public void setAttWorkStyle(String attWorkStyle) {
		mTargetLayout.setAttWorkStyle(attWorkStyle);
	}

	// インポジションワークのスタイルを取得する
	public String getAttWorkStyle() {
		return mTargetLayout.getAttWorkStyle();
	}

	// 用紙＆折り領域の配置判定を行う
	public boolean isPaperAndPageBox() {
		return mTargetLayout.isPaperAndPageBox();
	}

	// 用紙の存在判定
	public boolean hasPaper() {
		return mTargetLayout.hasPaper();
	}

	// 版の存在判定
	public boolean hasPlate() {
		return mTargetLayout.hasPlate();
	}

	// 折り表示領域Noが選択されているか
	public boolean isFoldLayoutAreaEnable() {
		return mTargetLayout.isFoldLayoutAreaEnable();
	}

	// 現在選択されている折り表示領域Noを返す
	public int getFoldLayoutAreaBasePt() {
		return mTargetLayout.getFoldLayoutAreaBasePt();
	}

	// 現在選択されている折り領域を返します
	public double[] getFoldLayoutArea() {
		return mTargetLayout.getFoldLayoutArea();
	}

	// 現在選択されている折り領域を元に求められる配置のオフセット値を返します
	public Point2D.Double getFoldLayoutOffset() {
		return mTargetLayout.getFoldLayoutOffset();
	}

	// 折り領域のチェックを行います
	public CheckFWObjectParamInfo checkFoldLayoutArea(double[] pageBoxRect) {
		return mTargetLayout.checkFoldLayoutArea(pageBoxRect);
	}

	// オブジェクトが選択された状態か
	public boolean isAnythingSelected() {
		return mTargetLayout.isAnythingSelected();
	}

	// 裏面サーフェスが作成されたか
	public boolean isBackSurfaceCreated() {
		return mTargetLayout.isBackSurfaceCreated();
	}

	// 配置オブジェクトが選択された状態か
	public boolean isObjectSelected() {
		return mTargetLayout.isObjectSelected();
	}

	// 用紙が選択されたか
	public boolean isPaperSelected() {
		return mTargetLayout.isPaperSelected();
	}

	// 版が選択された状態か
	public boolean isPlateSelected() {
		return mTargetLayout.isPlateSelected();
	}

	// 親折り領域表示物が選択された状態か
	public boolean isParentObjectSelected() {
		return mTargetLayout.isParentObjectSelected();
	}

	// 参照表示折り領域が選択された状態か
	public boolean isRefFoldSelected() {
		return mTargetLayout.isRefFoldSelected();
	}

	/**
	 * Returns nothing, so its effect is whatever state mTargetLayout updates for the polygon under
	 * the given transform and view mode.
	 */
	public void contains(Polygon poly, LB_AffinTransform trans, int viewMode) {
		// TargetLayoutに処理を委譲する
		mTargetLayout.contains(poly, trans, viewMode);
	}

	/**
	 * Point variant of the hit test above, with the same forwarding and no return value.
	 */
	public void contains(Point2D.Double clickPt, LB_AffinTransform trans, int viewMode) {
		// TargetLayoutに処理を委譲する
		mTargetLayout.contains(clickPt, trans, viewMode);
	}

	/**
	 * 指定したオブジェクトをドキュメントに追加する
	 * 
	 * @param clickPt クリックポイント
	 * @param trans アフィン変換
	 * @param obj 追加するオブジェクト
	 * @param isCrossRef isCrossRef
	 */
	public void insertObject(Point2D.Double clickPt, LB_AffinTransform trans, IFWObject obj,
			boolean isCrossRef) {
		mTargetLayout.insertObject(clickPt, trans, obj, isCrossRef);
	}

	// 引数分移動する
	public void translate(Point2D.Double pt) throws ServiceException {
		mTargetLayout.translate(pt);
	}

	// Transaction機能開始
	public void startTransaction() {
		// このクラスはTransaction機能を持たない
	}

	// Transaction機能終了
	public void endTransaction() {
		// このクラスはTransaction機能を持たない
	}

	// 内部処理 paperの裏面と本文の表裏面の接続設定
	public void setConnectFBSurface(boolean checkFlag) {
		// 本文、用紙共、裏面接続フラグの保持を行わない
	}

	// 内部処理 paperの裏面と本文の表裏面の接続設定
	public boolean getConnectFBSurface() {
		// Always false, matching setConnectFBSurface, which stores nothing.
		return false;
	}

	/**
	 * ページ番号を再採番します<br>
	 * IFWObjectではなくISurfaceに対して処理します
	 * 
	 */
	protected void renumberPages() {
		// PageBoxUtil renumbers across the front and back surfaces. Its return value becomes the
		// current page order ID that getNextPageOrderID later uses.
		mCurrentPageOrderID = PageBoxUtil.renumberPages(getFrontSurface(), getBackSurface());
	}

	/**
	 * ページオーダーIDを再採番します<br>
	 * IFWObjectではなくISurfaceに対して処理します
	 * 
	 */
	protected void renumberPageOrderIDs() {
		// As with renumberPages, the returned value replaces mCurrentPageOrderID.
		mCurrentPageOrderID = PageBoxUtil.renumberPageOrderIDs(getFrontSurface(), getBackSurface());
	}

	/**
	 * 指定のオブジェクトの番号を振る
	 */
	protected void numberPage(PageBox sub, ISurface surface) {
		// A null PageBox is ignored; otherwise this base version assigns no number.
		if (sub == null) {
			return;
		}
		// TODO 必要な場合、各実クラスで実装する
	}

	// 次のページ番号取得（常に新しいもの）
	protected long getNextPageNo() {

		// Takes the larger of the two surfaces' maximum page numbers and adds one. For example,
		// front 4 and back 7 give 8; a negative maximum, such as both reporting -1, gives 1.
		long maxNo = Math.max(PageBoxUtil.getMaxPageNo(this.getFrontSurface()),
				PageBoxUtil.getMaxPageNo(this.getBackSurface()));

		if (maxNo < 0) {
			return 1;
		}
		return maxNo + 1;
	}

	// 次のページオーダーID取得
	protected long getNextPageOrderID(ISurface parent) {

		// Combines the order ID stored by the last renumbering (initially -1) with whether parent
		// is the front face.
		return PageBoxUtil.nextPageOrderID(mCurrentPageOrderID, isFront(parent));
	}

	/**
	 * 表面か判定
	 * 
	 * @param parent
	 * @return true:表面、false:裏面
	 */
	protected boolean isFront(ISurface parent) {
		// parent must not be null. Any face value that JFWUtil.isEqual does not match to Front
		// counts as back.
		return JFWUtil.isEqual(parent.getAttFace(), "Front");
	}

	public LayoutProhibitedAreaList getLayoutProhibitedAreaList() {
		return mTargetLayout.getLayoutProhibitedAreaList();
	}

}
