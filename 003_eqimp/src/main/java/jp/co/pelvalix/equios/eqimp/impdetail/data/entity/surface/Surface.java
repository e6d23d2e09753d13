/*
 * Keeps one printing surface's object tree, reached through a shared root object, and mirrors it
 * into eight layer lists that drive drawing, hit-testing, selection and stacking-order edits. The
 * current selection lives in mSelObject, with one super-selected entry serving as the reference
 * for align, interval and reparent operations; editing methods act on that array, and the sorting
 * helpers reorder it in place. The inner CopyCutPaste buffers selected objects and clones them on
 * paste, while MiddlePoint works out gap midpoints between selected objects as insertion markers.
 * Several connect methods replay an edit on the counterpart objects of a linked surface by filling
 * mSelObject with those counterparts, calling the normal operation, then dropping the selection.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.FWObjectUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectList;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectListener;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IIDGenerator;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IRootObjectChangeListener;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ISurface;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawGraphics;
import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawer;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWPoint2D;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWRectangle2D;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWRootObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layoutprohibitedarea.LayoutProhibitedAreaList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.FWObjectSelector;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.data.CheckFWObjectParamInfo;

import org.w3c.dom.Element;

/**
 * 面データクラス<br>
 */
public class Surface extends FWObject implements ISurface {
	/**
	 * ルートインスタンス
	 */
	protected FWRootObject mRootObject = null;
	/**
	 * コピー＆カット＆ペースト処理
	 */
	protected CopyCutPaste mCCP = new CopyCutPaste();
	/**
	 * 選択されたオブジェクトリスト
	 */
	protected IFWObject[] mSelObject = null;
	/**
	 * One list per layer ID 0 to 7, each kept sorted by ord descending so index 0 holds the
	 * largest ord; once removeFromLayer or addObjectToLayer has renumbered a list of n objects,
	 * the entry at index i carries ord n-i-1. Drawing walks each list from its end, so index 0 is
	 * painted last and appears on top.
	 */
	protected List<IFWObject>[] mLayerList = new ArrayList[8];
	/**
	 * Scratch per-layer lists that classifyChild refills, for layers 1 to 7 only, with the
	 * descendants of one object; resetLayer reads them to move those descendants.
	 */
	List<IFWObject>[] mTmpLayerList = new ArrayList[8];
	/**
	 * ミドルポイント
	 */
	protected MiddlePoint mMiddlePoint = new MiddlePoint();
	/**
	 * マウスのドロップの座標
	 */
	protected FWPoint2D mLastDropPt = new FWPoint2D();
	/**
	 * マウスのドロップのカウント
	 */
	protected int mDropCount = 0;
	/**
	 * マウスのドロップのオフセット
	 */
	protected double mOffset = 100;
	/**
	 * Shared comparator whose direction is switched by setOrder before each sort: classifyObject,
	 * classifyChild, changeOrder and sortObject set descending, resetLayer sets ascending, so any
	 * new caller must set the order it needs first.
	 */
	protected SortByOrd mSort = new SortByOrd();
	/**
	 * Scratch list reused by both contains overloads to collect hit objects before selectObjects;
	 * it is cleared at the start of each call, so its contents are valid only until the next one.
	 */
	List retList = new ArrayList();
	/**
	 * Shared result rectangle of getObjectArea and getAllObjectArea: callers receive this same
	 * instance, so a later area call overwrites a rectangle a caller still holds. Its fields are
	 * used as left, bottom, right and top rather than x, y, width and height.
	 */
	protected FWRectangle2D ret = new FWRectangle2D();
	/**
	 * Scratch rectangle that each object's area is read into before being merged into ret.
	 */
	protected FWRectangle2D tmp = new FWRectangle2D();
	/**
	 * 面選択フラグ
	 */
	private static final boolean AREASELECT = true;
	/**
	 * 配置点選択フラグ
	 */
	private static final boolean POINTSELECT = false;

	/** 最上位選択オブジェクト */
	private IFWObject mSObject = null;

	/** ルートオブジェクトが変化した時に通知するListenerのリスト */
	private List<IRootObjectChangeListener> mRootObjectChangeListenerList =
		new ArrayList<IRootObjectChangeListener>();

	/** Default Constructor*/
	public Surface() {
		// Starts as a front surface and creates all eight layer lists and scratch lists empty; the
		// lists must exist before classifyObject or any layer edit touches them.
		super("Surface");
		mType = "Front";
		for(int i = 0; i < 8; i++) {
			mLayerList[i] = new ArrayList<IFWObject>();
			mTmpLayerList[i] = new ArrayList<IFWObject>();
		}
	}
	/** Constructor*/
	public Surface(String name) {
		super(name);
		mType = "Front";
		for(int i = 0; i < 8; i++) {
			mLayerList[i] = new ArrayList<IFWObject>();
			mTmpLayerList[i] = new ArrayList<IFWObject>();
		}
	}
	/** Copy Constructor excluding the connect object.*/
	public Surface(Surface surface) {
		// Shares the source's ID generator, connected surface and root object by reference rather
		// than copying them, so edits through either surface change the same tree; the layer lists
		// start empty until classifyObject refills them from the root.
		super(surface);
		for(int i = 0; i < 8; i++) {
			mLayerList[i] = new ArrayList<IFWObject>();
			mTmpLayerList[i] = new ArrayList<IFWObject>();
		}

		mFace = surface.mFace;
		mIDGenerator = surface.mIDGenerator;
		mConnectObject = surface.mConnectObject;
		mRootObject = surface.mRootObject;
	}

	/**
	 * 連動面との関連を含んでの複製
	 * @param surface 配置面
	 * @param connectObject 連動面
	 */
	public Surface(Surface surface, Surface connectObject) {
		// Links the two surfaces in both directions: this copy points at connectObject, and
		// connectObject is told through setAttConnectObject to point back at this copy.
		super(surface, connectObject);
		for(int i = 0; i < 8; i++) {
			mLayerList[i] = new ArrayList<IFWObject>();
			mTmpLayerList[i] = new ArrayList<IFWObject>();
		}

		mFace = surface.mFace;
		mIDGenerator = surface.mIDGenerator;
		mConnectObject = connectObject;
		connectObject.setAttConnectObject(this);
		mRootObject = surface.mRootObject;
	}
	/** 
	 * 裏面として複製する
	 * @param surface
	 * @param isBack
	 */
	public Surface(Surface surface, boolean isBack) {
		// Produces a back side: type and face are set to Back whatever isBack holds, the
		// connection flag is copied from the source, and the root object is shared by reference.
		super(surface, isBack);
		mType = "Back";
		for(int i = 0; i < 8; i++) {
			mLayerList[i] = new ArrayList<IFWObject>();
			mTmpLayerList[i] = new ArrayList<IFWObject>();
		}
		mFace = "Back";
		mIDGenerator = surface.mIDGenerator;
		mIsConnect = surface.isConnect();
		mRootObject = surface.mRootObject;
	}
	public IFWObject getRootObject() {
		return mRootObject;
	}
	/**
	 * 紙面の反対側のインスタンスを設定する<br>
	 * @param surface　紙面（反対側）
	 * @return　設定結果（設定された→true）
	 */
	public boolean setOppositeSurface(Surface surface) {
		// Always reports that nothing was set; this class stores no opposite surface.
		return false;
	}
	@Override
	public void clearFWObjectListner() {
		// Listener changes are forwarded to the root object as well, so the root receives the same
		// listeners as the surface; with no root only the surface itself is affected.
		super.clearFWObjectListner();
		if (mRootObject != null) {
			mRootObject.clearFWObjectListner();
		}
	}
	@Override
	public void addFWObjectListner(IFWObjectListener listener) {
		super.addFWObjectListner(listener);
		if (mRootObject != null) {
			mRootObject.addFWObjectListner(listener);
		}
	}
	@Override
	public void removeFWObjectListner(IFWObjectListener listener) {
		super.removeFWObjectListner(listener);
		if (mRootObject != null) {
			mRootObject.removeFWObjectListner(listener);
		}
	}
	/**
     * 自分自身以外のオブジェクトとの関連性を含まない複製を生成 <br>
	 * @return 複製
	 */
	public IFWObject cloneFWObject() {
		// Uses the copy constructor, so the clone shares the root object and the connected surface
		// instead of owning copies of them.
		return new Surface(this);
	}
	public IFWObject cloneFWObjectToConnect(IFWObject obj) {
		// The argument must be a Surface, or the cast throws; the new copy and obj become each
		// other's connected surfaces.
		return new Surface(this, (Surface)obj);
	}
	
	public IFWObject cloneFWObject(boolean isBack) {
		return new Surface(this, isBack);
	}
	/**
	 * 初期化<br>
	 */
	@Override
	public void clear() {
		// Releases all layer lists, the middle point and the copy buffer and sets them to null, so
		// after clear any drawing, selection or copy method on this surface fails with a
		// NullPointerException; the surface must not be used again.
		for (int i=0; i<8; i++) {
			mLayerList[i].clear();
			mTmpLayerList[i].clear();
			mLayerList[i] = null;
			mTmpLayerList[i] = null;
		}

		mMiddlePoint.clear(); 
		mMiddlePoint = null;
		mCCP.clear();
		mCCP = null;
		mSelObject = null;
		mComment = null;
		mRootObject = null;
	}
	@Override
	public String getAttComment() {
		return mComment;
	}
	/**
	 * 面上の全パーツリスト（ルート含む）を取得 <br>
	 * @return 面上の全パーツリスト
	 */
	public List getAllChildren() {
		// Returns null, not an empty list, when no root is set; otherwise the root's descendants
		// followed by the root itself as the last element.
		if (mRootObject == null) return null;
		List list = new ArrayList();
		mRootObject.getFWChildList(list);
		list.add(mRootObject); // Rootオブジェクトも追加する
		return list;
	}
	public IFWObject[] getSelectObject() {
		return mSelObject;
	}
	@Override
	public String getNodeNameText() {
		// Any type other than exactly Front, including null, is labelled as the back side.
		return JFWUtil.isEqual(mType, "Front") ? "表面" : "裏面";
	}
	/**
	 * 配置面の表/裏を属性として取得
	 * @return 配置面の表/裏
	 */
	public String getAttFace() {
		return getFaceString();
	}
	@Override
	public void setAttComment(String comment) {
		mComment = comment;
	}
	/**
	 * 配置面の表/裏を属性として設定
	 * @param face 配置面の表/裏
	 */
	public void setAttFace(String face) {
		setFace(face);
	}
	@Override
	public void setIDGenerator(IIDGenerator generator) {
		mIDGenerator = generator;
		// Passes the generator down so the root uses the same ID source as this surface; with no
		// root only the surface keeps it.
		if (mRootObject != null) {
			mRootObject.setIDGenerator(mIDGenerator);
		}
	}
	/**
	 * 属性値設定<br>
	 * @param name 属性名
	 * @param value 属性値 
	 */
	@Override
	public void setAttribute(String name, String value) {
		// Only Face and Comment are handled; other names are ignored silently, and a null name
		// throws.
		if (name.equals("Face")) {
			setAttFace(value);
		} else if (name.equals("Comment")) {
			setAttComment(value);
		}
	}
	/**
	 * 子要素設定<br>
	 * @throws ServiceException 
	 */
	@Override
	public boolean setChildNode(Element element) throws ServiceException {
		// Reports false for every element, so this class reads no child nodes here.
		return false;
	}
	/**
	 * RootObjectに面情報設定
	 */
	public void setChildFace() {
		if (mRootObject == null) {
			return;
		}
		// Pushes this surface's face down through the root's tree; createBackSurface calls this
		// after cloning so the children follow the Back face.
		mRootObject.setChildFace(mFace);
	}
	/**
	 * 属性値取得<br>
	 * @param name 属性名
	 * @return 属性値  
	 */
	@Override
	public String getAttribute(String name) {
		if (name.equals("Face")) {
			// String concatenation yields the text null when mFace is null, whereas Comment
			// returns a null reference itself.
			return "" + mFace;
		} else if (name.equals("Comment")) {
			return mComment;
		}
		return super.getAttribute(name);
	}
	/**
	 * XMLドキュメントを出力<br> 
	 * @throws ServiceException 
	 */
	@Override
	public String makeTextDocument() throws ServiceException {
		// Writes the Face and Comment attributes, closes the start tag with a > line, then appends
		// the root's own document text; with no root the output ends right after the start tag.
		StringBuffer strb = new StringBuffer();
		makeTextDocument(strb, "Face");
		makeTextDocument(strb, "Comment");
		strb.append(">\n");
		if (mRootObject != null) {
			strb.append(mRootObject.makeTextDocument());
		}
		return strb.toString();
	}

	/**
	 * 未貼り付け時のコピー&カットを解除
	 */
	public void cancelAction() {
		// Clears the cut marks and empties the copy buffer, so objects awaiting a cut stay where
		// they are and nothing is left to paste.
		mCCP.cancelCut();
	}
	/**
	 * 単一選択時に親オブジェクト選択モードにする
	 * @return 動作結果
	 */
	public boolean selectParent() {
		//オブジェクトが一つも選択されていない、又は複数選択状態の場合
		if (mSelObject == null || mSelObject.length != 1) {
			return false;
		}
		if (mRootObject == null) {
			return false;
		}
		// The object flagged by isSelectParentObject, found by scanning layers 1 to 7, also gets
		// parent-select mode unless it is the selected object itself, which is set in either case
		// just below.
		IFWObject superParent = getSelectParent(); //スーパー親オブジェクトを取得
		if (superParent != null && superParent != mSelObject[0]) {
			superParent.setSelectParentMode(); //スーパー親のモードを設定
		}
		mSelObject[0].setSelectParentMode();
		return true;
	}
	/**
	 * 全てのオブジェクトを選択状態にする<br>
	 * @return 動作結果
	 */
	public boolean selectAll() {
		return selectAll(true);
	}
	/**
	 * 選択状態を解除する<br>
	 * @return 動作結果
	 */
	public boolean unselectAll() {
		return selectAll(false);
	}
	/**
	 * select true:全てのオブジェクトを選択状態にする<br>
	 * select false:選択状態を解除する<br>
	 * @param select
	 * @return 動作結果
	 */
	public boolean selectAll(boolean select) {
		// With no root the selection is dropped. Otherwise the current selection's status flags
		// are cleared but mSelObject itself is kept, and the result comes from the root anchor
		// hooks, which return false in this class.
		if (mRootObject == null) {
			mSelObject = null;
			return false;
		}
		unSelectObject();

		return select ? selectRootAnchorObject() : unselectRootAnchorObject();
	}

	/**
	 * ルートアンカーオブジェクトを選択状態にする<br>
	 * @return 設定されたらTrue<br>
	 */
	public boolean selectRootAnchorObject() {
		return false;
	}

	/**
	 * ルートアンカーオブジェクトの選択状態を解除する<br>
	 * @return 設定されたらTrue<br>
	 */
	public boolean unselectRootAnchorObject() {
		return false;
	}

	/**
	 * 単一選択かどうかを判定する<br>
	 * @return true:単一選択　false:単一ではない、又は何も選択していない
	 */
	public boolean isSingleSelected() {
		if (mSelObject == null || mSelObject.length != 1) {
			return false;
		}
		return true;
	}
	/**
	 * 複数選択かどうかを判定する<br>
	 * @return true:複数選択　false:複数ではない、又は何も選択していない
	 */
	public boolean isMultiSelected() {
		if (mSelObject == null || mSelObject.length <= 1) {
			return false;
		}
		return true;
	}
	/**
	 * オブジェクト選択状態かどうかを判定する<br>
	 * @return true:単一又は複数を選択　false:何も選択していない
	 */
	public boolean isAnythingSelected() {
		if (mSelObject == null || mSelObject.length < 1) {
			return false;
		}
		return true;
	}
	/**
	 * 選択状態かどうかを判定する<br>
	 * @return true:何かを選択している false:何も選択していない
	 */
	public boolean isObjectSelected() {
		if (mSelObject == null || mSelObject.length < 1) {
			return false;
		}
		return true;
	}
	/**
	 * 親要素を選択状態かどうかを判定する<br>
	 * @return true:選択している false:選択していない
	 */
	public boolean isParentObjectSelected() {
		// A parent counts as selected whenever two or more objects are selected; no object type is
		// checked.
		return isMultiSelected();
	}
	/**
	 * 仕掛け折を選択状態かどうかを判定する<br>
	 * @return true:選択している false:選択していない
	 */
	public boolean isRefFoldSelected() {
		if (mSelObject == null || mSelObject.length < 1) {
			return false;
		}
		for (int i=0; i<mSelObject.length; i++) {
			if (mSelObject[i] instanceof RefFold) {
				return true;
			}
		}
		return false;
	}
	/**
	 * オブジェクト重なりを確認
	 * @return 重なり　true:あり false:なし
	 */
	public boolean hasOverlap() {
		// Compares every pair of the root's descendants once, with j starting after i.
		// isOverlapCheckTarget returning true skips an object, and in this class it returns true
		// for every object, so the result here is false. The root must be set before calling.
		List children = new ArrayList();
		mRootObject.getFWChildList(children);
		
		for (int i=0; i < children.size()-1; i++) {
			FWObject object1 = (FWObject)children.get(i);
			if (isOverlapCheckTarget(object1)) {
				continue;
			}
			for (int j=i+1; j < children.size(); j++) {
				FWObject object2 = (FWObject)children.get(j);
				if(isOverlapCheckTarget(object2)) {
					continue;
				}
				if (isOverlap(object1, object2)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 重なり判定から除外するかを判定<br>
	 * @param object
	 * @return true:対象外
	 */
	public boolean isOverlapCheckTarget(FWObject object) {
		// true means the object is left out of the overlap test; this class leaves every object
		// out.
		return true;
	}
	
	/**
	 * 2つのオブジェクトの重なりを判定
	 * @param object1
	 * @param object2
	 * @return　重なってる：true　重なってない：false
	 */
	protected boolean isOverlap(FWObject object1, FWObject object2) {
		Rectangle2D.Double rect1 = new Rectangle2D.Double();
		Rectangle2D.Double rect2 = new Rectangle2D.Double();
		object1.getAbsAreaIncludeBleed(rect1);
		object2.getAbsAreaIncludeBleed(rect2);
		// 取得領域は(左,下,右,上)の形式なので幅・高さに直して判定する
		Rectangle2D.Double intersection =
			new Rectangle2D.Double(rect1.x, rect1.y, rect1.width-rect1.x, rect1.height-rect1.y);

		// Example: left 10, bottom 20, right 50, top 60 becomes a 40 by 40 box at (10, 20).
		// intersects compares interiors, so two boxes that only touch along an edge are not an
		// overlap.
		if (intersection.intersects(new Rectangle2D.Double(rect2.x, rect2.y, rect2.width-rect2.x, rect2.height-rect2.y))) {
			return true;
		}
		return false;
	}
	
	/**
	 * 子パーツが親からはみ出ているかを判定 
	 * @param parent
	 * @param child
	 * @return はみ出している：true　はみ出ていない：false
	 */
	protected boolean isParentPushedOut(FWObject parent, FWObject child) {
		if(parent == null || child == null)
			return false;
		Rectangle2D.Double rectParent = new Rectangle2D.Double();
		Rectangle2D.Double rectChild = new Rectangle2D.Double();
		parent.getAbsAreaIncludeBleed(rectParent);
		child.getAbsAreaIncludeBleed(rectChild);

		// Same left, bottom, right, top to width and height conversion as isOverlap. The child
		// counts as pushed out unless its whole box, bleed included, lies inside the parent's box,
		// so a partial overlap also counts as pushed out.
		Rectangle2D.Double includeParent =
			new Rectangle2D.Double(rectParent.x, rectParent.y, rectParent.width-rectParent.x, rectParent.height-rectParent.y);
		if (!includeParent.contains(new Rectangle2D.Double(rectChild.x, rectChild.y, rectChild.width-rectChild.x, rectChild.height-rectChild.y))) {
			return true;
		}
		return false;
	}
	
	/**
	 * 指定オブジェクトからはみ出ているパーツのリストを取得
	 * @param targets
	 * @return	はみ出ているパーツのリスト
	 */
	protected List getPushedOutList(FWObject targets) {
		if (targets == null) {
			return null;
		}
		
		// Tests every descendant of the root against targets; a null target gives null, while a
		// root with no descendants gives an empty list. The root must be set.
		List pushedOutList = new ArrayList();
		List children = new ArrayList();
		mRootObject.getFWChildList(children);
		for (int i = 0; i < children.size(); i++) {
			FWObject child = (FWObject)children.get(i);
			if (isParentPushedOut(targets, child)) {
				pushedOutList.add(child);
			}
		}
		return pushedOutList;
	}
	/**
	 * コピー、カット処理をされているオブジェクトを持つかどうかを判定<br>
	 * @return true:保持している false:保持していない
	 */
	public boolean hasCopyCutObject() {
		return mCCP.hasCopyCutObject();
	}
	//------------------
	// Copy & Cut & Paste interface
	//------------------
	/**
	 * RootObjectを選択しているかを確認する
	 * @return true:選択している false:選択していない
	 */
	public boolean isSelectRootObject() {
		// Always false here, so copy, cut and single-object rotation are never refused for a root
		// selection in this class.
		return false;
	}

	/**
	 * オブジェクト単位でコピーを行う<br>
	 * コピーバッファにオブジェクト参照を持つ
	 * @return 動作結果
	 */
	public boolean copyObject() {
		// The buffer stores references, not clones; clones are made only when pasteObject runs.
		if (!isAnythingSelected()) {
			return false;
		}
		if (isSelectRootObject()) {
			return false;
		}
		mCCP.copyObject(mSelObject);
		return true;
	}
	/**
	 * オブジェクト単位でカットを行う<br>
	 * コピーバッファにオブジェクト参照を持つ
	 * @return 動作結果
	 */
	public boolean cutObject() {
		if (!isAnythingSelected()) {
			return false;
		}
		if (isSelectRootObject()) {
			return false;
		}
		// The buffer marks each object as being cut and drops the selection, but the objects stay
		// in their layers until the first paste.
		mCCP.cutObject(mSelObject);
		return true;
	}
	/**
	 * オブジェクトを貼り付ける
	 * @param p 貼り付け位置
	 * @param select 連動面用に複製したオブジェクト(戻り引数)
	 * @return 動作結果
	 */
	public boolean pasteObject(Point2D.Double p, List select) {
		// Delegates to the buffer; p is modified in place, and the counterparts cloned for the
		// connected surface are appended to select.
		return mCCP.pasteObject(p, select);
	}
	/**
	 * ルートオブジェクトの削除<br>
	 * サブクラスでオーバーライドする
	 * @param obj
	 * @return 動作結果 
	 */
	public boolean removeRootObject(IFWObject obj) {
		return false;
	}
	/**
	 * オブジェクトの削除
	 * @return 動作結果
	 */
	public boolean removeObject() {
		if (mSelObject == null || mSelObject.length < 1) {
			return false;
		}
		List children = new ArrayList();
		for (int i = 0; i < mSelObject.length; i++) {
			// getFWChildList appends, so the list is emptied before each selected object.
			// removeRootObject is a hook that returns false here, so each object is taken out of
			// its layer directly; its descendants leave their layers too, and only then is remove
			// called on the object.
			children.clear();
			removeConnectObject();
			if (mSelObject[i] != null) {
				if (!removeRootObject(mSelObject[i])) {
					removeFromLayer(mSelObject[i]);
				}
				mSelObject[i].getFWChildList(children);
				for (int j = 0; j < children.size(); j++) {
					removeFromLayer((IFWObject)children.get(j));
				}
				mSelObject[i].remove();
			}
		}
		// The selection is dropped and the drop and paste counters reset, so the next paste or
		// drop starts without a stagger offset.
		mSelObject = null;
		initLocalInfo();
		return true;
	}

	/**
	 * オブジェクトの回転
	 * @param angle 回転角度
	 * @return 回転中心
	 */
	public Point2D.Double rotateObject(double angle) {
		if (mSelObject == null || mSelObject.length < 1) {
			return null;
		}
		Point2D.Double rotatePt = null;
		// A single object rotates about its own reference and the returned point is its centre
		// afterwards; several objects rotate together about the centre of their union box, each
		// then recomputing its location. Returns null when nothing is selected or a single root
		// selection is refused.
		if (mSelObject.length == 1) {
			if (isSelectRootObject()) {
				return null;
			}
			mSelObject[0].rotate(angle);
			rotatePt = new Point2D.Double();
			mSelObject[0].getAbsCenter(rotatePt);
		} else {
			rotatePt = getObjectCenter(mSelObject);
			for (int i = 0; i < mSelObject.length; i++) {
				mSelObject[i].rotate(angle, rotatePt);
				mSelObject[i].resetLocation(2);
			}
		}
		return rotatePt;
	}
	/**
	 * オブジェクトの描画
	 * @return 動作結果
	 */
	@Override
	public boolean draw(ILayoutDrawer drawer) {
		IFWObject[] sortObj = null;
		int anchorSelectedObjNum = -1;
		// Layers are painted from 7 down to 0 and each list from its end to index 0, so lower
		// layer IDs and higher ords end up on top; the middle point markers are painted last, over
		// everything.
		for (int i = 7; i >= 0; i--) {
			for(int j=mLayerList[i].size()-1; j>=0; j--) {
				IFWObject object = mLayerList[i].get(j);
				object.draw(drawer);
			}
		}
		mMiddlePoint.draw(drawer);

		return true;
	}
	/**
	 * オブジェクトの描画
	 * @param g 描画サポートクラス
	 * @param transform アフィン変換クラス
	 */
	@Override
	public void draw(Graphics2D g, LB_AffinTransform transform) {
		IFWObject[] sortObj = null;
		int anchorSelectedObjNum = -1;
		// Same painting order as the drawer version: higher layer IDs first, each list from its
		// end, then the middle point markers.
		for (int i = 7; i >= 0; i--) {
			for(int j=mLayerList[i].size()-1; j>=0; j--) {
				IFWObject object = mLayerList[i].get(j);
				object.draw(g, transform);
			}	
		}
		mMiddlePoint.draw(g, transform);
	}

	/**
	 * 選択されたパーツをグループ化<br>
	 */
	public void groupObjects() {
	}
	/**
	 * 選択されたパーツをグループ解除<br>
	 */
	public void releaseObjects() {
	}

	/**
	 * ルートオブジェクト配下の選択状態からオブジェクトを再選択する
	 * @return 結果
	 */
	public boolean reSelectObject() {
		if (mRootObject == null) {
			return false;
		}
		// Rebuilds mSelObject from the selection flags stored on objects in the root's tree; if
		// none are flagged the selection is dropped and false returned.
		List selectObjList = new ArrayList();
		mRootObject.getSelectObject(selectObjList);
		if (selectObjList.size() <= 0) {
			mSelObject = null;
			return false;
		}
		selectObject (selectObjList);
		return true;
	}
	/**
	 * 選択状態にする
	 * @param selectObjList
	 * @return 結果
	 */
	public boolean selectObject (List selectObjList) {
		if (mRootObject == null) {
			return false;
		}
		// An empty list returns false and leaves the current selection untouched.
		if (selectObjList.size() <= 0) {
			return false;
		}
		if (isSelectRootObject()) {
			mSelObject = null;
		}

		// Clears the previous selection's status flags, then replaces mSelObject with the list's
		// contents in list order; setSelectStatus keeps the previous super-selected object if it
		// is still in the list, otherwise the first entry becomes super-selected.
		selectAll(false);

		mSelObject = new IFWObject[selectObjList.size()];
		for (int i=0; i < mSelObject.length; i++) {
			mSelObject[i] = (IFWObject)selectObjList.get(i);
		}
		setSelectStatus(mSelObject);

		return true;
	}

	/**
	 * オブジェクトの階層の変更
	 * @param layerID 階層番号
	 * @param index 挿入位置
	 * @return 動作結果
	 */
	public boolean changeOrder(int layerID, int index) {
		if (mSelObject == null || mSelObject.length < 1) {
			return false;
		}
		// Layer 0 cannot be a target; only IDs 1 to 7 are accepted.
		if ((layerID < 1) || (layerID >= 8)) {
			return false;
		}
		// index is clamped into 0 to the target list's size. It counts from the bottom of the
		// stack: the list is stored top first, and the position used below is size minus index.
		if (index < 0) {
			index =0;
		} else if (mLayerList[layerID].size() <= 0) {
			index = 0;
		} else if (index > mLayerList[layerID].size()) {
			index = mLayerList[layerID].size();
		}
		//選択オブジェクトの状態確認
		int selectLayerID = (mSelObject[0]).getAttLayerID();
		// All selected objects must share one layer; a mix makes the call fail without changes.
		for (int i = 1; i < mSelObject.length; i++) {
			if (selectLayerID != mSelObject[i].getAttLayerID()) {
				return false;
			}
		}

		List sortList = new ArrayList();
		//選択オブジェクトのコピー
		for (int i = 0; i < mSelObject.length; i++) {
			sortList.add(mSelObject[i]);
		}
		//選択オブジェクトを順序付け
		mSort.setOrder(1);//オーダーの大きいが先頭となる
		// After sorting, sortList runs from the highest ord to the lowest, so the moved block
		// keeps its relative stacking.
		Collections.sort(sortList, mSort);
		//同じレイヤーに移動の場合
		if (selectLayerID == layerID) {
			// topDown is the list position for the requested index. Example: 5 objects and index 2
			// give position 3. Selected objects sitting above that position are counted because
			// removing them shifts it up: one selected object at list position 1 (ord 3) gives
			// insertIndex 3 - 1 = 2.
			int topDown = mLayerList[selectLayerID].size() - index;
			int layerSize = mLayerList[selectLayerID].size();
			if (layerSize == mSelObject.length) {
				// Moving every object of a layer within that same layer changes nothing and is
				// refused.
				return false;
			}
			//選択オブジェクトに対して移動した場合のインデックスを計算
			int insertIndex = 0;
			int areaIndex = 0;
			for (int i = 0; i < mSelObject.length; i++) {
				if ((layerSize - mSelObject[i].getAttOrd() - 1) < topDown) {
					areaIndex += 1;
				}
			}
			insertIndex = topDown - areaIndex;
			if (insertIndex < 0) {
				insertIndex = 0;
			}
			//選択オブジェクトをレイヤーから除く
			for (int i = 0; i < mSelObject.length; i++) {
				mLayerList[selectLayerID].remove(mSelObject[i]);
			}
			//順序で再設定
			for (int i = 0; i < sortList.size(); i++) {
				mLayerList[layerID].add(insertIndex+i, (IFWObject)sortList.get(i));
			}
			//オーダー設定
			IFWObject object = null;
			areaIndex = 0;
			// Ords are rebuilt from the end, so the last entry gets 0 and index 0 gets size-1,
			// matching the layer ordering rule.
			for (int i = mLayerList[layerID].size() - 1; i >= 0; i--) {
				object = mLayerList[layerID].get(i);
				object.setAttOrd(areaIndex);
				areaIndex += 1;
			}
		} else {//別のレイヤーに移動の場合
			//移動先にある既存オブジェクト
			List layerList = new ArrayList();
			// The target list is rebuilt in three parts: its first size-index entries, then the
			// moved objects from highest ord to lowest, then its remaining index entries. Example:
			// a target with 4 objects and index 1 gets its top 3, the moved block, then its bottom
			// 1.
			int layerSize = mLayerList[layerID].size();
			int objectSize = sortList.size();
			//既存オブジェクト先に置く
			for (int i = 0; i < (layerSize-index); i++) {
				layerList.add(mLayerList[layerID].get(i));
			}
			//新規オブジェクト挿入
			IFWObject object = null;
			for (int i = 0; i < objectSize; i++) {
				object = (IFWObject)sortList.get(i);
				layerList.add(object);
				// removeFromLayer uses the object's old layer ID, so it must run before
				// setAttLayerID changes it; the old layer is renumbered there.
				removeFromLayer(object);
				object.setAttLayerID(layerID);
			}
			//既存オブジェクト後に置く
			for (int i = (layerSize-index); i < layerSize; i++) {
				layerList.add(mLayerList[layerID].get(i));
			}
			//現行レイヤーのオブジェクトを初期化
			mLayerList[layerID].clear();
			//新規レイヤーにオブジェクトを置く
			layerSize = layerList.size();
			for (int i = 0; i < layerSize; i++) {
				object = (IFWObject)layerList.get(i);
				// Ords are reassigned from size-1 at index 0 down to 0 at the bottom.
				object.setAttOrd(layerSize-i-1);
				mLayerList[layerID].add(object);
			}
		}
		return true;
	}
	/**
	 * 同じレイヤー内の選択オブジェクトをソート<br>
	 * @return　動作結果
	 */
	public boolean sortObject() {
		IFWObject object = null;
		List objectFilter = new ArrayList();
		List dataList = new ArrayList();
		// Layer 0 is skipped. For each other layer the selected objects (status 1) are collected
		// from the end of the list upward together with their ords; the ords are sorted ascending
		// and handed back in that same order, then the whole layer is re-sorted so list positions
		// match the ords. Layers with fewer than two selected objects are left alone.
		for (int i = 1; i < 8; i++) {
			//選択オブジェクトリストを取得
			objectFilter.clear();
			dataList.clear();
			for(int j=mLayerList[i].size()-1; j>=0; j--) {
				object = mLayerList[i].get(j);
				if (object.getSelectStatus() == 1) {
					objectFilter.add(object);
					dataList.add(new Integer(object.getAttOrd()));
				}
			}
			if (objectFilter.size() <= 1) {
				continue;
			}
			Collections.sort(dataList);

			for (int j=0; j < objectFilter.size(); j++) {
				((IFWObject)objectFilter.get(j)).setAttOrd(((Integer)dataList.get(j)).intValue());
			}

			mSort.setOrder(1);//オーダーの大きいが先頭となる
			Collections.sort(mLayerList[i], mSort);
		}
		return true;
	}

	/**
	 * レイヤーに含まれているオブジェクトを取得<br>
	 * @param layerID レイヤーID
	 * @return オブジェクトリスト
	 */
	public List<IFWObject> getLayerObject(int layerID) {
		// Returns the live list, not a copy; an ID outside 0 to 7 throws.
		return mLayerList[layerID];
	}
	/**
	 * オブジェクトを、レイヤー分けを行う<br>
	 * @param parent 親オブジェクト
	 * @param clear 既存のレイヤー内容をクリアするか
	 */
	public void classifyObject(IFWObject parent, boolean clear) {
		// With clear false the lists are not emptied before the parent's objects are gathered into
		// them. Every list is re-sorted afterwards so index 0 holds the highest ord.
		if (clear) {
			for (int i = 0; i < 8; i++) {
				mLayerList[i].clear();
			}
		}

		if (parent != null) {
			for (int i = 0; i < 8; i++) {
				parent.getLayerObject(mLayerList[i], i);
			}
		}

		mSort.setOrder(1);//オーダーの大きいが先頭となる
		for (int i = 0; i < 8; i++) {
			Collections.sort(mLayerList[i], mSort);
		}
	}
	/**
	 * オブジェクトを、レイヤー分けを行う
	 */
	public void classifyObject() {
		classifyObject(mRootObject, true);
	}

	/**
	 * 指定オブジェクト配下の子要素だけ、レイヤー分けを行う<br>
	 * @param parent 親オブジェクト
	 */
	protected void classifyChild(IFWObject parent) {
		// Unlike classifyObject this fills the scratch lists, leaves layer 0 out and never touches
		// the real layer lists.
		for (int i = 1; i < 8; i++) {
			mTmpLayerList[i].clear();
		}

		if (parent != null) {
			for (int i = 1; i < 8; i++) {
				parent.getLayerObject(mTmpLayerList[i], i);
			}
		}

		mSort.setOrder(1);//オーダーの大きいが先頭となる
		for (int i = 1; i < 8; i++) {
			Collections.sort(mTmpLayerList[i], mSort);
		}
	}
	/**
	 * 選択オブジェクト単位で親を変更する
	 * @param type 変更親オブジェクトの種類
	 * @return 動作結果
	 */
	public boolean resetParentObject(String type) {
		if (mSelObject == null || mSelObject.length < 1) {
			return false;
		}
		if (mRootObject == null) {
			return false;
		}
		IFWObject parent = null;
		// Only the type FWObject is handled; any other type returns false.
		if(type.equals("FWObject")) {
			parent = getSelectParentObject(); //スーパー親オブジェクトを優先的に取る
			if (parent == null) {
				parent = getSuperSelectObject();
			}
			if (parent == null) {
				return false;
			}
			// The list holds both the new parent's ancestors and its descendants; if any selected
			// object is among them the move is refused, which keeps an object from becoming the
			// child of its own descendant. The new parent may itself be in the selection: the
			// super-selected object then becomes the parent of the other selected objects.
			List parentList = new ArrayList();
			parent.getFWParentList(parentList);
			parent.getFWChildList(parentList);
			IFWObject obj = null;
			//新しい親の親・子に選択パーツが含まれていないかをチェック
			for (int i = 0; i < parentList.size(); i++) {
				obj = (IFWObject)parentList.get(i);
				for (int j = 0; j < mSelObject.length; j++) {
					if (obj == mSelObject[j]) {
						return false;
					}
				}
			}
			parent.setChildIsConnect();
			updateParentObject(parent, false);
			return true;
		}
		return false;
	}
	/**
	 * 選択オブジェクトの親更新を行う
	 * @param parent　選択オブジェクト親
	 * @param selected 選択状態に設定
	 * @return 動作結果
	 */
	public boolean updateParentObject(IFWObject parent, boolean selected) {
		// Every selected object other than parent is attached to it and re-located. When selected
		// is true they get status 2, parent gets status 1, and the selection collapses to parent
		// alone. mSelObject must be non-null.
		for (int i = 0; i < mSelObject.length; i++) {
			if (mSelObject[i] != parent) {
				mSelObject[i].setFWParent(parent);
				if (selected) {
					mSelObject[i].setSelectStatus(2);
				}
				mSelObject[i].resetLocation(2);
			}
		}
		resetLayer(mSelObject);
		if (selected) {
			parent.setSelectStatus(1);
			mSelObject = new IFWObject[1];
			mSelObject[0] = parent;
		}
		return true;
	}

	//------------------
	// MiddlePoint interface
	//------------------
	/**
	 * ミドルポイントを検索
	 * @return 検索結果
	 */
	public boolean searchMiddlePoint() {
		mMiddlePoint.clear();
		// Needs at least two selected objects. The sorts below reorder mSelObject in place, so the
		// order of the selection array changes as a side effect.
		if (mSelObject == null || mSelObject.length <= 1) {
			return false;
		}
		// The union box of the selection bounds where the markers are placed; its fields are left,
		// bottom, right and top.
		mMiddlePoint.setSelectArea(getObjectArea(mSelObject));

		Rectangle2D.Double[] area = null;

		//１，X方向でソートし、オブジェクト間の隙間の中点を求める
		area = sortObject(2);
		// Example for x: after sorting by left edge, A spans 0 to 10 and B spans 30 to 40; A's
		// right edge 10 lies left of B's left edge 30, so the gap midpoint 20 is recorded. Every
		// ordered pair is tried, not only neighbours.
		List xList = new ArrayList();
		for (int fore = 0; fore < mSelObject.length; fore++) {
			for (int back = fore + 1; back < mSelObject.length; back++) {
				if (area[fore].width < area[back].x) {
					xList.add(new java.lang.Double(
						(area[fore].width + area[back].x) / 2));
				}
			}
		}
		//選択オブジェクトに重なる中点を除く
		double xPt = -1;
		List tempList = new ArrayList();
		// A midpoint strictly inside any selected object's horizontal span is dropped, since it
		// does not lie in a clear gap; a midpoint exactly on an edge is kept.
		for (int i = 0; i < xList.size(); i++) {
			xPt = ((java.lang.Double)xList.get(i)).doubleValue();
			for (int j = 0; j < mSelObject.length; j++) {
				if(xPt > area[j].x && xPt < area[j].width) {
					tempList.add(xList.get(i));
					break;
				}
			}
		}
		for (int i=0; i<tempList.size(); i++) {
			xList.remove(tempList.get(i));
		}

		//２，Y方向でソートし、オブジェクト間の隙間の中点を求める
		area = sortObject(0);
		// Sorted by top edge descending, a pair has a vertical gap when the upper object's bottom
		// is above the lower object's top; the midpoint is their average, so bottom 50 and top 30
		// give 40.
		List yList = new ArrayList();
		for (int fore = 0; fore < mSelObject.length; fore++) {
			for (int back = fore + 1; back < mSelObject.length; back++) {
				if (area[fore].y > area[back].height) {
					yList.add(new java.lang.Double(
						(area[fore].y + area[back].height) / 2));
				}
			}
		}
		//選択オブジェクトに重なる中点を除く
		double yPt = -1;
		List tempList2 = new ArrayList();
		for (int i = 0; i < yList.size(); i++) {
			yPt = ((java.lang.Double)yList.get(i)).doubleValue();
			for (int j = 0; j < mSelObject.length; j++) {
				if(yPt > area[j].y && yPt < area[j].height) {
					tempList2.add(yList.get(i));
					break;
				}
			}
		}
		for (int i=0; i<tempList2.size(); i++) {
			yList.remove(tempList2.get(i));
		}
		//中点追加
		mMiddlePoint.createPoint(xList, yList);
		return true;
	}
	/**
	 * ミドルポイントオブジェクトを取得
	 * @return オブジェクト
	 */
	public ISurface.IMiddlePoint getMiddlePoint() {
		return mMiddlePoint;
	}

	//------------------
	// Tool interface
	//------------------
	/**
	 * 選択されたオブジェクトの移動を行う
	 * @param tran 移動量
	 * @return 動作結果
	 */
	public boolean translateObject(Point2D.Double tran) {
		// Each selected object moves by the same vector; the drop and paste counters are reset so
		// the next drop or paste carries no stagger offset.
		if (mSelObject == null) {
			return false;
		}
		for (int i = 0; i < mSelObject.length; i++) {
			mSelObject[i].translate(tran);
		}
		initLocalInfo();
		return true;
	}
	/**
	 * ポリゴン内のオブジェクトを選択
	 * @param target 含有ポリゴン
	 * @param transform アフィン変換
	 * @param selectMode 選択モード
	 * @return 動作結果
	 */
	public boolean contains(Polygon target, LB_AffinTransform transform, int selectMode) {
		if (mRootObject == null) {
			return false;
		}
		// Clears the middle points, then replaces the selection with every object in layers 1 to 7
		// that the polygon encloses; selectMode is not consulted.
		mMiddlePoint.clear();

		//選択リストを初期化
		retList.clear();
		//指定ポリゴンの囲みオブジェクトを取得
		getAllContains(retList, target, transform);
		//オブジェクトを選択
		selectObjects(retList);

		return true;
	}
	/**
	 * 指定座標に仕掛け折があるかを判定します。
	 * @param target 指定座標
	 * @param transform アフィン変換
	 * @return true:入っている　false:入っていない
	 */
	public boolean isContainsRefFold(Point2D.Double target,
			LB_AffinTransform transform) {

		// Only layer 4 is searched, from the end of its list up; each RefFold's position data is
		// refreshed before its hit test, so the check uses current geometry.
		for (int i = mLayerList[4].size() - 1; i >= 0; i--) {
			IFWObject content = mLayerList[4].get(i);
			if (content instanceof RefFold) {
				RefFold refFold = ((RefFold)content);
				//対象折を更新させる
				refFold.updatePositionData();
				if (refFold.contains(target, transform)) {
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * 指定座標内のオブジェクトをセレクタに登録
	 * @param select セレクタ
	 * @param target 指定座標
	 * @param transform アフィン変換
	 * @param selectMode 選択モード
	 */
	public void getAllContains(FWObjectSelector select, Point2D.Double target,
			LB_AffinTransform transform, int selectMode) {
		IFWObject object = null;
		// Mode 2 and mode 1 pass each hit to modifySelectList with the matching flag and keep the
		// selector's current list; any other mode clears the list and enters each hit. Layer 0 is
		// never hit-tested, and higher layer IDs are visited first.
		boolean isMultiOn = selectMode == 2;
		boolean isMultiOff = selectMode == 1;
		if ((!isMultiOn) && (!isMultiOff)) {
			select.clearSelectList();
		}
		//上位のレイヤーから処理を行う
		for (int i = 7; i >= 1; i--) {
			for(int j=mLayerList[i].size()-1; j>=0; j--) {
				object = mLayerList[i].get(j);
				if (object.contains(target, transform)) {
					if (isMultiOn || isMultiOff) {
						select.modifySelectList(object, isMultiOn, isMultiOff);
					} else {
						select.entrySelectList(object);
					}
				}
			}
		}
	}
	/**
	 * 指定ポリゴン内のオブジェクトをセレクタに登録
	 * @param select セレクタ
	 * @param target 対角点2点で構成されたポリゴン
	 * @param transform アフィン変換
	 * @param selectMode 選択モード
	 */
	public void getAllContains(FWObjectSelector select, Polygon target,
			LB_AffinTransform transform, int selectMode) {
		IFWObject object = null;
		// Same mode handling as the point version, with the polygon containment test.
		boolean isMultiOn = selectMode == 2;
		boolean isMultiOff = selectMode == 1;
		if ((!isMultiOn) && (!isMultiOff)) {
			select.clearSelectList();
		}
		//上位のレイヤーから処理を行う
		for (int i = 7; i >= 1; i--) {
			for(int j=mLayerList[i].size()-1; j>=0; j--) {
				object = mLayerList[i].get(j);
				if (object.contains(target, transform)) {
					if (isMultiOn || isMultiOff) {
						select.modifySelectList(object, isMultiOn, isMultiOff);
					} else {
						select.entrySelectList(object);
					}
				}
			}
		}
	}

	/**
	 * 座標に対して選択
	 * @param target 座標
	 * @param selectMode 選択モード
	 * @return 動作結果
	 */
	public boolean setectObject(FWObjectSelector select, Point2D.Double target,
			LB_AffinTransform transform, int selectMode) {
		// Returns false without touching the selector when there is no root; otherwise true
		// whether or not anything was hit.
		if (mRootObject == null) {
			return false;
		}
		//指定座標の囲みオブジェクトを取得
		getAllContains(select, target, transform, selectMode);

		return true;
	}

	/**
	 * ポリゴンに対して選択
	 * @param target ポリゴン
	 * @param selectMode 選択モード
	 * @return 動作結果
	 */
	public boolean setectObject(FWObjectSelector select, Polygon target,
			LB_AffinTransform transform, int selectMode) {
		if (mRootObject == null) {
			return false;
		}
		//指定ポリゴンの囲みオブジェクトを取得
		getAllContains(select, target, transform, selectMode);

		return true;
	}
	/**
	 * 指定座標内のオブジェクトをリストに追加
	 * @param list オブジェクトを追加するリスト
	 * @param target 指定座標
	 * @param transform アフィン変換
	 */
	@Override
	public void getAllContains(List list, Point2D.Double target, LB_AffinTransform transform) {
		// Hits are appended from layer 7 down to 1 and from each list's end toward index 0, so the
		// topmost hit ends up last in list.
		IFWObject object = null;
		//上位のレイヤーから処理を行う
		for (int i=7; i >= 1; i--) {
			for(int j=mLayerList[i].size()-1; j>=0; j--) {
				object = mLayerList[i].get(j);
				if (object.contains(target, transform)) {
					list.add(object);
				}
			}
		}
	}
	/**
	 * 指定ポリゴン内のオブジェクトをリストに追加
	 * @param list オブジェクトを追加するリスト
	 * @param target 対角点2点で構成されたポリゴン
	 * @param transform アフィン変換
	 */
	@Override
	public void getAllContains(List list, Polygon target, LB_AffinTransform transform) {
		// Same traversal as the point version, so the topmost enclosed object comes last; register
		// marks are filtered by their parent's type.
		IFWObject object = null;
		IFWObject parent = null;
		
		//上位のレイヤーから処理を行う
		for (int i = 7; i >= 1; i--) {
			for(int j=mLayerList[i].size()-1; j>=0; j--) {
				object = mLayerList[i].get(j);
				if (object.contains(target, transform)) {
					//レジマークは版・用紙・折配置領域に置かれたものだけを対象とする
					if (object instanceof RegisterMark) {
						parent = object.getFWParent();
						if (parent instanceof Plate
							|| parent instanceof Paper
							|| parent instanceof FoldLayoutArea) {
							list.add(object);
						}
					} else {
						list.add(object);
					}
				}
			}
		}		
	}
	/**
	 * 指定座標内のオブジェクトを選択
	 * @param target 指定座標
	 * @param transform アフィン変換
	 * @param selectMode 選択モード
	 * @return 動作結果
	 */
	public boolean contains(Point2D.Double target, LB_AffinTransform transform, int selectMode) {
		// The middle points are cleared even when no root is set, unlike the polygon version,
		// which returns first.
		mMiddlePoint.clear();
		if (mRootObject == null) {
			return false;
		}

		//選択リストを初期化
		retList.clear();
		//指定座標内の囲みオブジェクトを取得
		getAllContains(retList, target, transform);
		//選択リストのオブジェクトを選択状態に変更
		selectObjects(retList);

		return true;
	}
	/**
	 * 縦/横方向の中心基準の等間隔移動
	 * @param interMode 6:横方向 7:縦方向
	 * @param interSpace 間隔
	 * @return 動作結果
	 */
	public boolean intervalObject_Center(int interMode, double interSpace) {
		//選択オブジェクトの条件確認
		IFWObject superParent = getSuperSelectObject();
		// Needs two or more selected objects with one super-selected. sortObjectByCenter reorders
		// mSelObject in place by centre along the axis and returns flags for objects whose centre
		// already matches their neighbour's.
		if (superParent == null) {
			return false;
		}
		int superIdx = -1;
		//中心座標でソート
		boolean[] equal = sortObjectByCenter(interMode);

		for (int i = 0; i < mSelObject.length; i++) {
			if (superParent == mSelObject[i]) {
				superIdx = i;
				break;
			}
		}

		Rectangle2D.Double absArea = new Rectangle2D.Double();
		int turning = superParent.calcReverseTurningState();
		superParent.getAbsArea(superParent.getAttExcludeGripper(),
			absArea, superParent.getAttExcludeInvalidArea(), turning);

		Point2D.Double superCenter = new Point2D.Double();
		Point2D.Double center = new Point2D.Double();
		Point2D.Double reviseOffset = new Point2D.Double();
		superParent.getAbsCenter(superCenter);

		// Objects are placed on a grid of interSpace steps out from the reference centre;
		// passCount grows only for objects not flagged equal, so a flagged object shares the
		// previous position. Example: interSpace 50, reference centre x 200, two distinct objects
		// before it go to 150 and 100.
		int passCount = 0;
		//横方向
		if (interMode == 6) {
			//基準より前のobject
			for (int i = superIdx - 1; i >= 0; i--) {
				mSelObject[i].getAbsCenter(center);
				if (!equal[i]) {
					passCount++;
				}
				reviseOffset.setLocation(
					superCenter.x - passCount * interSpace - center.x, 0);
				mSelObject[i].translate(reviseOffset);
			}
			//基準より後のobject
			passCount = 0;
			superParent.getAbsCenter(superCenter);
			for (int i = superIdx + 1; i < mSelObject.length; i++) {
				mSelObject[i].getAbsCenter(center);
				if (!equal[i]) {
					passCount++;
				}
				reviseOffset.setLocation(
					superCenter.x + passCount * interSpace - center.x, 0);
				mSelObject[i].translate(reviseOffset);
			}
		} else if (interMode == 7) {
			//縦方向
			//基準より前のobject
			for (int i = superIdx - 1; i >= 0; i--) {
				mSelObject[i].getAbsCenter(center);
				if (!equal[i]) {
					passCount++;
				}
				reviseOffset.setLocation(
					0, superCenter.y - passCount * interSpace - center.y);
				mSelObject[i].translate(reviseOffset);
			}
			//基準より後のobject
			passCount = 0;
			superParent.getAbsCenter(superCenter);
			for (int i = superIdx + 1; i < mSelObject.length; i++) {
				mSelObject[i].getAbsCenter(center);
				if (!equal[i]) {
					passCount++;
				}
				reviseOffset.setLocation(
					0, superCenter.y + passCount * interSpace - center.y);
				mSelObject[i].translate(reviseOffset);
			}
		}
		return true;
	}

	/**
	 * 縦/横方向の等間隔移動
	 * @param interMode 6:横方向 7:縦方向
	 * @param interSpace 間隔
	 * @return 動作結果
	 */
	public boolean intervalObject(int interMode, double interSpace) {
		//選択オブジェクトの条件確認
		IFWObject superParent = getSuperSelectObject();
		if (superParent == null) {
			return false;
		}

		int superIdx = -1;
		//中心座標でソート
		boolean[] equal = sortObjectByCenter(interMode);
		for (int i = 0; i < mSelObject.length; i++) {
			if (superParent == mSelObject[i]) {
				superIdx = i;
				break;
			}
		}

		int turning = superParent.calcReverseTurningState();
		Rectangle2D.Double strandardArea = new Rectangle2D.Double();
		// Edges are spaced rather than centres; the areas are left, bottom, right, top.
		superParent.getAbsArea(false, strandardArea, false, 1);
		Rectangle2D.Double area = new Rectangle2D.Double();
		Point2D.Double desPt = new Point2D.Double();
		Point2D.Double offset = new Point2D.Double();

		//横方向
		if (interMode == 6) {
			//基準より前のobject
			for (int i = superIdx - 1; i >= 0; i--) {
				mSelObject[i].getAbsArea(false, area, false, 1);
				if(!equal[i]) {
					// The object before the reference is placed so its right edge sits interSpace
					// left of the current standard's left edge. Example: standard left 100,
					// interSpace 10, object from 20 to 50 gives a new left of 60 and an offset of
					// 40, so it spans 60 to 90. The moved object then becomes the standard for the
					// next one, forming a chain.
					desPt.x = strandardArea.x - interSpace - (area.width - area.x);
					offset.setLocation(desPt.x - area.x, 0);
				} else {//同じ位置のものは中心を揃える
					desPt.x = (strandardArea.x + strandardArea.width) / 2;
					offset.setLocation(
						desPt.x - (area.x + area.width) / 2, 0);
				}
				mSelObject[i].translate(offset);
				mSelObject[i].getAbsArea(false, strandardArea, false, 1);
			}
			//基準より後のobject
			superParent.getAbsArea(false, strandardArea, false, 1);
			// The chain restarts from the reference for the objects after it.
			for (int i = superIdx + 1; i < mSelObject.length; i++) {
				mSelObject[i].getAbsArea(false, area, false, 1);
				if(!equal[i]) {
					// Objects after the reference start interSpace to the right of the standard's
					// right edge.
					desPt.x = strandardArea.width + interSpace;
					offset.setLocation(desPt.x - area.x, 0);
				} else {
					desPt.x = (strandardArea.x + strandardArea.width) / 2;
					offset.setLocation(desPt.x - (area.x + area.width) / 2, 0);
				}
				mSelObject[i].translate(offset);
				mSelObject[i].getAbsArea(false, strandardArea, false, 1);
			}
		} else if (interMode == 7) {
			//縦方向
			//基準より前のobject
			for (int i = superIdx - 1; i >= 0; i--) {
				mSelObject[i].getAbsArea(false, area, false, 1);
				if(!equal[i]) {
					// The vertical case mirrors the horizontal one, using bottom (y) and top
					// (height).
					desPt.y = strandardArea.y - interSpace - (area.height - area.y);
					offset.setLocation(0, desPt.y - area.y);
				} else {
					desPt.y = (strandardArea.y + strandardArea.height) / 2;
					offset.setLocation(0, desPt.y - (area.y + area.height) / 2);
				}
				mSelObject[i].translate(offset);
				mSelObject[i].getAbsArea(false, strandardArea, false, 1);
			}
			//基準より後のobject
			superParent.getAbsArea(false, strandardArea, false, 1);
			for (int i = superIdx + 1; i < mSelObject.length; i++) {
				mSelObject[i].getAbsArea(false, area, false, 1);
				if(!equal[i]) {
					desPt.y = strandardArea.height + interSpace;
					offset.setLocation(0, desPt.y - area.y);
				} else {
					desPt.y = (strandardArea.y + strandardArea.height) / 2;
					offset.setLocation(0, desPt.y - (area.y + area.height) / 2);
				}
				mSelObject[i].translate(offset);
				mSelObject[i].getAbsArea(false, strandardArea, false, 1);
			}
		}
		// Overlap and frame-over flags are recomputed after the moves; the centre-based variant
		// does not do this.
		setObjectTerritoryCheck();
		return true;
	}

	/**
	 * superSelectされているオブジェクトを取得
	 * @return　オブジェクト
	 */
	protected IFWObject getSuperSelectObject() {
		//選択オブジェクトの条件確認
		if (mSelObject == null || mSelObject.length <= 1) {
			// Returns null for fewer than two selected objects, so every method relying on a
			// reference object needs a multiple selection; otherwise the first super-selected
			// entry, or null if none is flagged.
			return null;
		}

		IFWObject object = null;
		for (int i = 0; i < mSelObject.length; i++) {
			if (mSelObject[i].isSuperSelect()) {
				object = mSelObject[i];
				break;
			}
		}
		return object;
	}

	/**
	 * 位置合わせ（基準オブジェクト以外を移動）
	 * @param alignMode 位置合わせ基準
	 * @return 動作結果
	 */
	public boolean allignObject(int alignMode) {
		//選択オブジェクトの条件確認
		IFWObject superParent = getSuperSelectObject();
		if (superParent == null) {
			return false;
		}

		Rectangle2D.Double strandardArea = new Rectangle2D.Double();
		superParent.getAbsArea(false, strandardArea, false, 1);

		Point2D.Double offset = new Point2D.Double();
		Rectangle2D.Double area = new Rectangle2D.Double();

		// Modes follow the left, bottom, right, top layout of the areas: 0 matches top edges, 1
		// bottom edges, 2 left edges, 3 right edges, 4 horizontal centres and 5 vertical centres;
		// the reference object never moves. Example for mode 3: reference right edge 100 and
		// another object's right edge 80 give a shift of 20 along x. Other mode values move
		// nothing but still return true.
		if (alignMode == 0) {
			//基準オブジェクトのheightに合わせる
			for (int i = 0; i < mSelObject.length; i++) {
				if (superParent == mSelObject[i]) {
					continue;
				}
				mSelObject[i].getAbsArea(false, area, false, 1);
				offset.setLocation(0, strandardArea.height - area.height);
				mSelObject[i].translate(offset);
			}
		} else if (alignMode == 1) {
			//基準オブジェクトのyに合わせる
			for (int i = 0; i < mSelObject.length; i++) {
				if (superParent == mSelObject[i]) {
					continue;
				}
				mSelObject[i].getAbsArea(false, area, false, 1);
				offset.setLocation(0, strandardArea.y - area.y);
				mSelObject[i].translate(offset);
			}

		} else if (alignMode == 2) {
			//基準オブジェクトのxに合わせる
			for (int i = 0; i < mSelObject.length; i++) {
				if (superParent == mSelObject[i]) {
					continue;
				}
				mSelObject[i].getAbsArea(false, area, false, 1);
				offset.setLocation(strandardArea.x - area.x, 0);
				mSelObject[i].translate(offset);
			}
		} else if (alignMode == 3) {
			//基準オブジェクトのwidthに合わせる
			for (int i = 0; i < mSelObject.length; i++) {
				if (superParent == mSelObject[i]) {
					continue;
				}
				mSelObject[i].getAbsArea(false, area, false, 1);
				offset.setLocation(strandardArea.width - area.width, 0);
				mSelObject[i].translate(offset);
			}

		} else if (alignMode == 4) {
			//横方向の中央揃え
			Point2D.Double centerPt = new Point2D.Double();
			centerPt.setLocation(
				(strandardArea.x + strandardArea.width) / 2,
				(strandardArea.y + strandardArea.height) / 2
			);
			Point2D.Double selObjectCenterPt = new Point2D.Double();
			for (int i = 0; i < mSelObject.length; i++) {
				if (superParent == mSelObject[i]) {
					continue;
				}
				mSelObject[i].getAbsCenter(selObjectCenterPt);
				offset.setLocation(centerPt.x - selObjectCenterPt.x, 0);
				mSelObject[i].translate(offset);
			}

		} else if (alignMode == 5) {
			//縦方向の中央揃え
			Point2D.Double centerPt = new Point2D.Double();
			centerPt.setLocation(
				(strandardArea.x + strandardArea.width) / 2,
				(strandardArea.y + strandardArea.height) / 2
			);
			Point2D.Double selObjectCenterPt = new Point2D.Double();
			for (int i = 0; i < mSelObject.length; i++) {
				if (superParent == mSelObject[i]) {
					continue;
				}
				mSelObject[i].getAbsCenter(selObjectCenterPt);
				offset.setLocation(0, centerPt.y - selObjectCenterPt.y);
				mSelObject[i].translate(offset);
			}
		}
		return true;
	}

	/**
	 * 親オブジェクトを取得
	 * @param type
	 * @return オブジェクト
	 */
	public IFWObject getParentObject(String type) {
		// Hook that returns null in this class, which makes centerObject return false.
		return null;
	}

	/**
	 * 中心合わせを行う。(選択オブジェクト群に)
	 * @param object 基準オブジェクト類型
	 * @param alignMode 4:横方向 5:縦方向
	 * @param isAbsCoord 絶対座標ならばtrue
	 * @return 動作結果
	 */
	public boolean centerObject(String object, int alignMode, boolean isAbsCoord) {
		if (mSelObject == null || mSelObject.length < 1) {
			return false;
		}

		IFWObject parent = getParentObject(object);

		if (parent == null) {
			return false;
		}
		int turning = FWObjectUtil.calcTurningState(parent);
		Point2D.Double basePt =
			parent.getAbsBasePoint(0, isAbsCoord, false, turning);

		// The offset comes from the selection's union box measured once before any move, so all
		// objects shift by the same amount. Example: base point x 300 and a union from 100 to 200
		// give centre 150 and a shift of 150. Modes other than 4 and 5 leave the offset at zero.
		Rectangle2D.Double area = getObjectArea(mSelObject);
		Point2D.Double center = new Point2D.Double();
		if (alignMode == 4) {
			center.setLocation(
				basePt.x - (area.x + area.width) / 2, 0);
		} else if (alignMode == 5) {
			center.setLocation(0, basePt.y - (area.y + area.height) / 2);
		}
		for (int i = 0; i < mSelObject.length; i++) {
			if (alignMode == 4) {
				center.setLocation(
					basePt.x - (area.x + area.width) / 2, 0);
			} else if (alignMode == 5) {
				center.setLocation(0, basePt.y - (area.y + area.height) / 2);
			}
			mSelObject[i].translate(center);
			mSelObject[i].resetLocation(2);
		}
		return true;
	}

	/**
	 * 指定オブジェクトを選択リストから除く
	 * @param obj
	 */
	public void removeObjectFromSelect(IFWObject obj) {
		if (mSelObject == null || mSelObject.length < 1) {
			return;
		}
		//一致した場合、選択対象から除く
		List selObjList = new ArrayList();
		for (int i = 0; i < mSelObject.length; i++) {
			if (mSelObject[i] == obj) {
				continue;
			}
			selObjList.add(mSelObject[i]);
		}
		// An empty result is stored as an empty array, not null; isAnythingSelected still treats
		// that as nothing selected.
		mSelObject = (IFWObject[])selObjList.toArray(new IFWObject[selObjList.size()]);
	}

	/**
	 * 選択オブジェクトの位置設定
	 * @param moveType
	 * @param moveStrandard
	 * @param basePt
	 * @param basePosition
	 * @param isAbsCoord 絶対座標ならばtrue
	 * @return 動作結果
	 * @throws ServiceException
	 */
	public boolean setObjectLocation(int moveType, int moveStrandard, String basePt,
			Point2D.Double basePosition, boolean isAbsCoord) throws ServiceException {
		// Hook returning false in this class; connectObjectLocation depends on its result.
		return false;
	}

	/**
	 * 選択オブジェクト単位で指定座標に移動する<br>
	 * @param parent 親オブジェクト
	 * @param basePt 選択オブジェクトの基準点
	 * @param parentBasePt 親オブジェクトの基準点
	 * @return 動作結果
	 */
	protected boolean moveSelectObject(IFWObject parent, int basePt, int parentBasePt,
			Point2D.Double basePosition, boolean isAbsCoord, boolean onBleed, boolean isPaperProhibiteReverse, boolean isParentPaper) {
		if (mSelObject == null || mSelObject.length < 1) {
			return false;
		}
		if (parent == null) {
			return false;
		}

		int parentBaseType = parent.getRealBasePointType(parentBasePt);
		//一つだけ選択オブジェクトを動かす場合
		if (mSelObject.length == 1) {
			// A single object is re-parented and its base point type recorded. A Paper always
			// targets the parent's absolute base point with no bleed and turning state 1; other
			// objects use the requested coordinate mode, bleed flag and the parent's turning
			// state.
			mSelObject[0].setFWParent(parent);
			mSelObject[0].setAttParentBasePtType(parentBaseType);

			int turning = FWObjectUtil.calcTurningState(parent);
			Point2D.Double targetPt;
			if (mSelObject[0] instanceof Paper) {
				targetPt = (parent).getAbsBasePoint(parentBaseType, true, false, 1);
			} else {
				targetPt = (parent).getAbsBasePoint(parentBaseType, isAbsCoord, onBleed, turning);
			}

			if(targetPt == null) {
				return false;
			}
			Point2D.Double selectPt = getSelectObjectBasePoint(basePt, isAbsCoord);

			// The move vector is target minus the selection's base point plus basePosition: target
			// (100, 200), base (40, 50) and basePosition (5, 0) give (65, 150).
			Point2D.Double tmp = new Point2D.Double(
				targetPt.x - selectPt.x + basePosition.x, targetPt.y - selectPt.y + basePosition.y);
			mSelObject[0].translate(tmp);

			if (!(mSelObject[0] instanceof Paper)) {
				mSelObject[0].setAttExcludeInvalidArea(onBleed);
			}

			int selectBaseType = mSelObject[0].getRealBasePointType(basePt);

			mSelObject[0].setAttBasePtType(selectBaseType);
			mSelObject[0].setAttExcludeGripper(isAbsCoord);
			mSelObject[0].resetLocation(2);
		} else {
			//複数選択オブジェクトを動かす場合
			int turningState = FWObjectUtil.calcTurningState(parent);
			//移動点を取得する
			Point2D.Double targetPt = parent.getAbsBasePoint(parentBaseType, isAbsCoord, onBleed,
				turningState);
			if(targetPt == null) {
				return false;
			}
			Point2D.Double selectPt = getSelectObjectBasePoint(basePt, isAbsCoord);
			//移動ベクトルを取得
			Point2D.Double tmp = new Point2D.Double(
				targetPt.x - selectPt.x + basePosition.x, targetPt.y - selectPt.y + basePosition.y);
			// With several objects none is re-parented; all shift by one vector computed from
			// their union box.
			for (int i=0; i<mSelObject.length; i++) {
				mSelObject[i].translate(tmp);
				mSelObject[i].resetLocation(2);
			}
		}
		// Descendants are moved to the layers tied to their parents, and the drop and paste
		// counters reset.
		resetLayer(mSelObject);
		initLocalInfo();
		return true;
	}

	public IFWObject[] insertMiddlePoint(LB_AffinTransform transform, IFWObject insertObject) {
		// Maps the selected marker's position type to a layer ID and returns null without touching
		// insertObject when no type is found. Otherwise the object takes this surface's face, a
		// fresh ID, the generator and listeners and becomes super-selected, but it is not put into
		// a layer or the selection, and null is returned.
		int type = mMiddlePoint.getSelectPointType();
		int layerID = -1;
		switch (type) {
			case 0:
				layerID = 1;
				break;
			case 1:
				layerID = 2;
				break;
			//左中点
			case 2:
				layerID = 4;
				break;
			//右中点
			case 3:
				layerID = 3;
				break;

			default:
				return null;
		}

		int selIndex = 7;
		Point2D.Double pt = mMiddlePoint.getSelectPoint();

		IFWObject obj = insertObject;
		obj.setFace(mFace);
		obj.setAttID(mIDGenerator.generateID());
		obj.setIDGenerator(mIDGenerator);
		IFWObjectListener[] listeners = getFWObjectListner();
		for (int i = 0; i < listeners.length; i++) {
			obj.addFWObjectListner(listeners[i]);
		}
		obj.setSuperSelect(true);

		return null;
	}

	/**
	 * 配置オブジェクトを追加<br>
	 * @param wPoint 追加位置
	 * @param transform アフィン変換クラス
	 * @param insertObject 追加オブジェクト
	 * @param onSurface 面選択連動ケース
	 * @return 追加後の選択オブジェクトリスト
	 */
	public IFWObject[] insertObject(Point2D.Double wPoint, LB_AffinTransform transform,
			IFWObject insertObject, boolean onSurface) {
		//中点が選択されている場合
		if (mMiddlePoint.hasSelectPoint()) {
			// A selected middle point takes priority over the drop position.
			return insertMiddlePoint(transform, insertObject);
		}

		//ドロップ連続処理の場合
		if (mLastDropPt.equals(wPoint)) {
			mDropCount++;
		} else {//新規ドロップ処理の場合
			mDropCount = 0;
		}
		// The raw point is stored before the offset is added, so repeated drops at one point keep
		// matching. The nth repeat shifts x up and y down by mOffset times n: the third drop at
		// one point gets count 2, so x grows by 200 and y shrinks by 200. wPoint is changed in
		// place for the caller.
		mLastDropPt.setLocation(wPoint);

		wPoint.x += mOffset * mDropCount; //オフセット分追加
		wPoint.y -= mOffset * mDropCount; //オフセット分追加

		IFWObject[] temp = null;
		if (!onSurface && mSelObject != null) {
			temp = new IFWObject[mSelObject.length];
			for (int i = 0; i < mSelObject.length; i++) {
				temp[i] = mSelObject[i];
			}
		}
		// The previous selection is cleared and replaced by the new object alone; the object is
		// prepared here but not added to any layer.
		selectAll(false);

		IFWObject obj = insertObject;
		obj.setFace(mFace);
		obj.setAttID(mIDGenerator.generateID());
		obj.setIDGenerator(mIDGenerator);
		IFWObjectListener[] listeners = getFWObjectListner();
		for (int i = 0; i < listeners.length; i++) {
			obj.addFWObjectListner(listeners[i]);
		}

		obj.setSuperSelect(true);
		//追加オブジェクトを選択オブジェクトに設定
		mSelObject = new FWObject[1];
		mSelObject[0] = obj;

		return mSelObject;
	}
	
	/**
	 * 親に扉ページがあるかを判定<br>
	 * @param object
	 * @return true　ある：false　なし
	 */
	private boolean hasPageBoxParent(IFWObject object) {
		// Searches every ancestor, not only the direct parent.
		List parentslist = new ArrayList();
		object.getFWParentList(parentslist);
		
		for (int i=0; i<parentslist.size(); i++) {
			if ((IFWObject)parentslist.get(i) instanceof PageBox) {
				return true;
			}
		}
		return false;
	}

	/**
	 * レイヤー編集可能かを判定<br>
	 * @param object
	 * @param action 0:再配置 1:削除
	 * @return true　可能：false　不可
	 */
	protected boolean canEditToLayer(IFWObject object, int action) {
		// Hook allowing every layer edit here; resetLayer asks with action 0 and removeFromLayer
		// with action 1.
		return true;
	}
	/**
	 * 追加オブジェクトの所定階層を取得
	 * @param insertObject 追加オブジェクト
	 * @param mode 追加モード
	 * @return 所定階層
	 */
	protected int getInsertLayerID(IFWObject insertObject, int mode) {
		// Hook returning layer 1 for every object and mode.
		return 1;
	}
	/**
	 * オブジェクトのレイヤー上の親オブジェクトを取得
	 * @param object 対象オブジェクト
	 * @return 対象親オブジェクト
	 */
	protected IFWObject getLayerParentObject(IFWObject object) {
		// Hook returning null here, which makes resetLayer move nothing.
		return null;
	}
	/**
	 * 上位レイヤーかどうかを判定
	 */
	protected boolean isUpperLayer(int layerID) {
		// Layers 0 to 3 count as upper; resetLayer sends descendants from those layers to the
		// parent's main layer rather than its group layer.
		if (layerID <= 3) {
			return true;
		}
		return false;
	}
	/**
	 * オブジェクトの階層再設定
	 * @param selectObject 再配置対象オブジェクト
	 */
	private void resetLayer(IFWObject[] selectObject) {
		// List sizes are captured before any move, so every descendant inserted at a saved
		// position lands where that destination list ended when resetLayer began.
		int[] sizeArray = new int[8];
		for (int i=1; i<8; i++) {
			sizeArray[i] = mLayerList[i].size();
		}

		List orderObjList = new ArrayList();
		mSort.setOrder(0);
		// Works on mSelObject rather than the parameter; objects are processed in ascending layer
		// and ord order.
		for (int i=0; i<mSelObject.length; i++) {
			orderObjList.add(mSelObject[i]);
		}
		Collections.sort(orderObjList, mSort);
		for(int i=0; i<orderObjList.size(); i++) {
			IFWObject content = (IFWObject)orderObjList.get(i);
			if (!canEditToLayer(content, 0)) {
				continue;
			}
			//再配置オブジェクトの親オブジェクトを取得
			int layerID = -1;
			int groupLayerID = -1;
			IFWObject parent = getLayerParentObject(content);

			// The parent's type picks a pair of layers: Plate gives 1 and 7, Paper or
			// FoldLayoutArea 2 and 6, RefFold 3 and 5; any other parent leaves both at -1.
			if (null != parent) {
				//レイヤー親を取得
				if (parent instanceof Plate) {
					layerID = 1;
					groupLayerID = 7;
				} else if (parent instanceof Paper) {
					layerID = 2;
					groupLayerID = 6;
				} else if (parent instanceof FoldLayoutArea) {
					layerID = 2;
					groupLayerID = 6;
				} else if (parent instanceof RefFold) {
					layerID = 3;
					groupLayerID = 5;
				}
				classifyChild(content);
				for (int j=1; j<8; j++) {
					// Layer 4 is never moved, nor are descendants already on one of the two
					// destination layers or layers holding no descendants.
					if (j == 4) {
						continue;
					}
					if ((j == layerID || j == groupLayerID) || mTmpLayerList[j].isEmpty()) {
						continue;
					}
					int destLayer = -1;
					IFWObject object = null;
					boolean reverseSide = false;
					// When the source layer number is below the destination the descendant is
					// inserted at the saved position; otherwise it goes to the top of the
					// destination at index 0.
					if (isUpperLayer(j)) { //上部
						destLayer = layerID;
						if (j < layerID) {
							reverseSide = false;
						} else {
							reverseSide = true;
						}
					} else {
						destLayer = groupLayerID;
						if (j < groupLayerID) {
							reverseSide = false;
						} else {
							reverseSide = true;
						}
					}

					int size = mTmpLayerList[j].size();
					for (int idx=0; idx<size; idx++) {
						object = mTmpLayerList[j].get(idx);
						//一旦レイヤーから削除して移動先レイヤーに追加
						removeFromLayer(object);
						addObjectToLayer(object, destLayer, reverseSide, sizeArray[destLayer]);
					}
				}
			}
		}
	}
	/**
	 * 指定レイヤーに追加
	 * @param movePart 選択パーツ
	 * @param moveLayerID 移動先レイヤーID
	 */
	public void addObjectToLayer(IFWObject movePart, int moveLayerID) {
		// Puts the object on top of the layer, giving it the highest ord.
		addObjectToLayer(movePart, moveLayerID, true, -1);
	}
	/**
	 * 指定レイヤーに追加
	 * @param movePart 選択パーツ
	 * @param moveLayerID 移動先レイヤーID
	 * @param top true：先頭に追加 false：指定位置に挿入
	 * @param index 挿入位置（topがfalseの場合）
	 */
	private void addObjectToLayer(IFWObject movePart, int moveLayerID, boolean top, int index) {
		// Null objects and IDs outside 0 to 7 are ignored. On top, the new object takes the old
		// size as its ord, which is the top ord after insertion at index 0: a layer with ords 2,
		// 1, 0 receives ord 3. Otherwise it is inserted at index and the whole layer is renumbered
		// from size-1 at index 0 down to 0.
		if (movePart == null) {
			return;
		}
		if (moveLayerID <0 || moveLayerID >= 8) {
			return;
		}
		int idx = 0;
		Object object = null;
		if (top) {
			movePart.setAttOrd(mLayerList[moveLayerID].size());

			movePart.setAttLayerID(moveLayerID);
			mLayerList[moveLayerID].add(0, movePart);
		} else {
			movePart.setAttOrd(0);
			movePart.setAttLayerID(moveLayerID);
			mLayerList[moveLayerID].add(index, movePart);

			//reorder
			int size = mLayerList[moveLayerID].size();
			for (int i=0; i<size; i++) {
				object = mLayerList[moveLayerID].get(i);
				idx = size - i -1;
				((IFWObject)object).setAttOrd(idx);
			}
		}
	}

	/**
	 * ミドルポイント算出時ソート処理
	 * @param mode 0:height, 1:y, 2:x, 3:width
	 * @return 並べ替えた領域
	 */
	private Rectangle2D.Double[] sortObject(int mode) {
		// Returns null for a single selection or none. Reorders mSelObject in place together with
		// the returned area array, so the two stay index-aligned: modes 0 and 3 sort descending by
		// top and right edge, modes 1 and 2 ascending by bottom and left edge.
		if (mSelObject == null || mSelObject.length == 1) {
			return null;
		}

		boolean[] equal = new boolean[mSelObject.length];
		Rectangle2D.Double[] area = new Rectangle2D.Double[mSelObject.length];
		Rectangle2D.Double element = new Rectangle2D.Double();

		if (mode == 0) {
			for (int i = 0; i < mSelObject.length; i++) {
				area[i] = new Rectangle2D.Double();
				mSelObject[i].getAbsArea(false, area[i], false, 1);
				for (int j = 0; j < i; j++) {
					if (area[j].height < area[i].height) {
						element.setRect(area[i]);
						area[i].setRect(area[j]);
						area[j].setRect(element);
						IFWObject object = mSelObject[i];
						mSelObject[i] = mSelObject[j];
						mSelObject[j] = object;
						j = 0;
					}
				}
			}

			//等間隔選択チェック
			equal[0] = false;

			// The equal flags mark entries within 1 unit of the previous one but are not returned;
			// callers receive only the sorted areas.
			for (int i=1; i<mSelObject.length; i++) {
				if(Math.abs(area[i-1].height - area[i].height) <= 1f) {
					equal[i] = true;
				}
			}

		} else if (mode == 1) {
			for (int i = 0; i < mSelObject.length; i++) {
				area[i] = new Rectangle2D.Double();
				mSelObject[i].getAbsArea(false, area[i], false, 1);
				for (int j = 0; j < i; j++) {
					if (area[j].y > area[i].y) {
						element.setRect(area[i]);
						area[i].setRect(area[j]);
						area[j].setRect(element);
						IFWObject object = mSelObject[i];
						mSelObject[i] = mSelObject[j];
						mSelObject[j] = object;
						j = 0;
					}
				}
			}

			//等間隔選択チェック
			equal[0] = false;

			for (int i=1; i<mSelObject.length; i++) {
				if(Math.abs(area[i-1].y - area[i].y) <= 1f) {
					equal[i] = true;
				}
			}

		} else if (mode == 2) {
			for (int i = 0; i < mSelObject.length; i++) {
				area[i] = new Rectangle2D.Double();
				mSelObject[i].getAbsArea(false, area[i], false, 1);
				for (int j = 0; j < i; j++) {
					if (area[j].x > area[i].x) {
						element.setRect(area[i]);
						area[i].setRect(area[j]);
						area[j].setRect(element);
						IFWObject object = mSelObject[i];
						mSelObject[i] = mSelObject[j];
						mSelObject[j] = object;
						j = 0;
					}
				}
			}

			//等間隔選択チェック
			equal[0] = false;

			for (int i=1; i<mSelObject.length; i++) {
				if(Math.abs(area[i-1].x - area[i].x) <= 1f) {
					equal[i] = true;
				}
			}

		} else if (mode == 3) {
			for (int i = 0; i < mSelObject.length; i++) {
				area[i] = new Rectangle2D.Double();
				mSelObject[i].getAbsArea(false, area[i], false, 1);
				for (int j = 0; j < i; j++) {
					if (area[j].width < area[i].width) {
						element.setRect(area[i]);
						area[i].setRect(area[j]);
						area[j].setRect(element);
						IFWObject object = mSelObject[i];
						mSelObject[i] = mSelObject[j];
						mSelObject[j] = object;
						j = 0;
					}
				}
			}

			//等間隔選択チェック
			equal[0] = false;

			for (int i=1; i<mSelObject.length; i++) {
				if(Math.abs(area[i-1].width - area[i].width) <= 1f) {
					equal[i] = true;
				}
			}
		}
		return area;
	}

	/**
	 * 縦/横方向の等間隔移動のため選択オブジェクトを中心座標でソートする
	 * @param mode 6:横方向 7:縦方向
	 * @return 前後のオブジェクトと中心が揃っているかのフラグ
	 */
	private boolean[] sortObjectByCenter(int mode) {
		// Reorders mSelObject in place by centre, ascending y for mode 7 and ascending x for mode
		// 6, and returns flags indexed by the new order. The reference gets true; each other
		// object is flagged when its centre is within 1 unit of its neighbour on the side toward
		// the reference. Example: centres 100, 100.5 and 200 with the reference at 200 flag the
		// first. Null when there is no reference; other modes return all false.
		IFWObject superParent = getSuperSelectObject();

		if (superParent == null) {
			return null;
		}

		boolean[] equal = new boolean[mSelObject.length];
		Point2D.Double[] pt = new Point2D.Double[mSelObject.length];
		Point2D.Double temp = new Point2D.Double();
		int superIdx = -1;

		if (mode == 7) {
			for (int i = 0; i < mSelObject.length; i++) {
				pt[i] = new Point2D.Double();
				mSelObject[i].getAbsCenter(pt[i]);
				for (int j = 0; j < i; j++) {
					if (pt[j].y > pt[i].y) {
						temp.setLocation(pt[i]);
						pt[i].setLocation(pt[j]);
						pt[j].setLocation(temp);
						IFWObject object = mSelObject[i];
						mSelObject[i] = mSelObject[j];
						mSelObject[j] = object;
						j = 0;
					}
				}
			}

			for (int i = 0; i < mSelObject.length; i++) {
				if (superParent == mSelObject[i]) {
					superIdx = i;
					break;
				}
			}

			//等間隔選択チェック
			equal[superIdx] = true;
			for (int i = superIdx - 1; i >= 0; i--) {
				if(Math.abs(pt[i].y - pt[i + 1].y) <= 1f) {
					equal[i] = true;
				}
			}
			for (int i = superIdx + 1; i < mSelObject.length; i++) {
				if(Math.abs(pt[i - 1].y - pt[i].y) <= 1f) {
					equal[i] = true;
				}
			}
		} else if (mode == 6) {
			for (int i = 0; i < mSelObject.length; i++) {
				pt[i] = new Point2D.Double();
				mSelObject[i].getAbsCenter(pt[i]);
				for (int j = 0; j < i; j++) {
					if (pt[j].x > pt[i].x) {
						temp.setLocation(pt[i]);
						pt[i].setLocation(pt[j]);
						pt[j].setLocation(temp);
						IFWObject object = mSelObject[i];
						mSelObject[i] = mSelObject[j];
						mSelObject[j] = object;
						j = 0;
					}
				}
			}

			for (int i = 0; i < mSelObject.length; i++) {
				if (superParent == mSelObject[i]) {
					superIdx = i;
					break;
				}
			}

			//等間隔選択チェック
			equal[superIdx] = true;
			for (int i = superIdx - 1; i >= 0; i--) {
				if(Math.abs(pt[i].x - pt[i + 1].x) <= 1f) {
					equal[i] = true;
				}
			}
			for (int i = superIdx + 1; i < mSelObject.length; i++) {
				if(Math.abs(pt[i - 1].x - pt[i].x) <= 1f) {
					equal[i] = true;
				}
			}

		}
		return equal;
	}

	protected Point2D.Double getSingleSelectObjectBasePoint(int basePt, boolean exGripper) {
		// Resolves the requested base point to the object's real type first, then asks for its
		// absolute position without bleed and with turning state 1.
		int basePtType = mSelObject[0].getRealBasePointType(basePt);
		return mSelObject[0].getAbsBasePoint(basePtType, exGripper, false, 1);
	}

	/**
	 * 選択オブジェクトの基準点を取得
	 * @param basePt 基準点
	 * @param isMidPt 単一選択時に基準点取得へ渡すフラグ
	 * @return 選択オブジェクトの基準点
	 */
	private Point2D.Double getSelectObjectBasePoint(int basePt, boolean isMidPt) {
		// For several objects the point is read off their union box: 0 centre, 1 top middle, 2
		// bottom middle, 3 left middle, 4 right middle, 5 top left, 6 top right, 7 bottom left, 8
		// bottom right; any other value gives (0, 0). isMidPt is only passed on for a single
		// selection. Null when nothing is selected.
		if (mSelObject != null && mSelObject.length > 0) {
			//一つだけ選択オブジェクトに対する基準点を取得
			if (mSelObject.length == 1) {
					return getSingleSelectObjectBasePoint(basePt, isMidPt);
				} else { //複数選択オブジェクトに対する基準点を取得
					//選択オブジェクトをまとめた矩形
					Rectangle2D.Double rect = getObjectArea(mSelObject);
					Point2D.Double pt = new Point2D.Double();
					switch (basePt) {
						case 0 :
							pt.setLocation(
								(rect.x + rect.width) / 2,
								(rect.y + rect.height) / 2
							);
							break;
						case 1 :
							pt.setLocation(
								(rect.x + rect.width) / 2,
								rect.height);
							break;
						case 2 :
							pt.setLocation(
								(rect.x + rect.width) / 2,
								rect.y);
							break;
						case 3 :
							pt.setLocation(
								rect.x,
								(rect.y + rect.height) / 2);
							break;
						case 4 :
							pt.setLocation(
								rect.width,
								(rect.y + rect.height) / 2);
							break;
						case 5 :
							pt.setLocation(
								rect.x,
								rect.height);
							break;
						case 6 :
							pt.setLocation(
								rect.width,
								rect.height);
							break;
						case 7 :
							pt.setLocation(rect.x, rect.y);
							break;
						case 8 :
							pt.setLocation(rect.width, rect.y);
							break;
					}
					return pt;
				}
		}
		return null;
	}

	/**
	 * Each selected object and all its descendants go into one union, which is the shared ret
	 * instance; with no selection a zero rectangle at the origin is returned instead of null.
	 */
	public Rectangle2D.Double getSelectObjectAreaIncludeChildren() {
		//選択オブジェクトがある場合、子要素を含めた範囲
		if (mSelObject != null && mSelObject.length > 0) {
			List obj =  new ArrayList();
			for (int i = 0; i < mSelObject.length; i++) {
				obj.add(mSelObject[i]);
				mSelObject[i].getFWChildList(obj);
			}
			return getObjectArea((IFWObject[])obj.toArray(new IFWObject[obj.size()]));
		} else { //選択なしの場合は空の範囲
			return new Rectangle2D.Double(0, 0, 0, 0);
		}
	}

	/**
	 * オブジェクトのまとめ範囲を取得
	 * @param object オブジェクトリスト
	 * @return 範囲
	 */
	private Rectangle2D.Double getObjectArea(IFWObject[] object) {
		// Merges by keeping the smallest left and bottom and the largest right and top: spans 0 to
		// 10 and 5 to 20 give 0 to 20. Returns null for a null or empty array.
		if(object != null && object.length > 0) {
			object[0].getAbsArea(false, ret, false, 1);
			for (int i=1; i<object.length; i++) {
				object[i].getAbsArea(false, tmp, false, 1);
				if (ret.x > tmp.x) {
					ret.x = tmp.x;
				}
				if (ret.y > tmp.y) {
					ret.y = tmp.y;
				}
				if (ret.width < tmp.width) {
					ret.width = tmp.width;
				}
				if (ret.height < tmp.height) {
					ret.height = tmp.height;
				}
			}
			return ret;
		}
		return null;
	}
	/**
	 * Same merge for a list whose entries must be IFWObject.
	 */
	private Rectangle2D.Double getObjectArea(List object) {
		if(object != null && object.size() > 0) {
			((IFWObject)object.get(0)).getAbsArea(false, ret, false, 1);
			for (int i=1; i<object.size(); i++) {
				((IFWObject)object.get(i)).getAbsArea(false, tmp, false, 1);
				if (ret.x > tmp.x) {
					ret.x = tmp.x;
				}
				if (ret.y > tmp.y) {
					ret.y = tmp.y;
				}
				if (ret.width < tmp.width) {
					ret.width = tmp.width;
				}
				if (ret.height < tmp.height) {
					ret.height = tmp.height;
				}
			}
			return ret;
		}
		return null;
	}

	public Rectangle2D.Double getAllObjectArea(boolean include) {
		IFWObject object = null;
		IFWObject refObject = null;
		int idx = 0;
		// ret is not reset first, so the union also spans whatever rectangle ret held from the
		// previous area call. Every layer, including 0, is merged; with include true the objects
		// in each object's node anchor list are merged too.
		for (int i=0; i<8; i++) {
			int size = mLayerList[i].size();
			for(int j=0; j<size; j++) {
				object = mLayerList[i].get(j);
				object.getAbsArea(false, tmp, false, 1);
				if (ret.x > tmp.x) {
					ret.x = tmp.x;
				}
				if (ret.y > tmp.y) {
					ret.y = tmp.y;
				}
				if (ret.width < tmp.width) {
					ret.width = tmp.width;
				}
				if (ret.height < tmp.height) {
					ret.height = tmp.height;
				}

				if (include) {
					List selectorList = object.getNodeAnchorList().getObjectList();
					for (int k = 0; k < selectorList.size(); k++) {
						refObject = (IFWObject)selectorList.get(k);
						refObject.getAbsArea(false, tmp, false, 1);
						if (ret.x > tmp.x) {
							ret.x = tmp.x;
						}
						if (ret.y > tmp.y) {
							ret.y = tmp.y;
						}
						if (ret.width < tmp.width) {
							ret.width = tmp.width;
						}
						if (ret.height < tmp.height) {
							ret.height = tmp.height;
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * オブジェクトのまとめ範囲の中心点を取得
	 * @param object オブジェクトリスト
	 * @return 中心点
	 */
	protected Point2D.Double getObjectCenter(IFWObject[] object) {
		if (object == null || object.length < 1) {
			return null;
		}
		Rectangle2D.Double rect = getObjectArea(object);
		// Because width and height hold the right and top edges, the centre is their average with
		// the left and bottom: left 10 and right 30 give x 20.
		return new Point2D.Double(
			(rect.x + rect.width) / 2,
			(rect.y + rect.height) / 2
		);
	}
	private Point2D.Double getObjectCenter(List object) {
		if (object == null || object.size() < 1) {
			return null;
		}
		Rectangle2D.Double rect = getObjectArea(object);
		return new Point2D.Double(
			(rect.x + rect.width) / 2,
			(rect.y + rect.height) / 2
		);
	}

	/**
	 * リスト中の最上位オブジェクトを取得
	 * @param targetList 対象オブジェクトリスト
	 * @return 最上位オブジェクト
	 */
	protected IFWObject getTopObject(List targetList) {
		// forcusObject runs first as a hook that may narrow the list; it does nothing here. The
		// lowest layer ID wins, and within one layer the higher ord: layer 2 ord 5 loses to layer
		// 1 ord 0. Null for a null or empty list.
		forcusObject(targetList);

		if (targetList != null && targetList.size() > 0) {
			int moveSize = targetList.size();
			IFWObject object = (IFWObject)targetList.get(0);
			IFWObject target = null;

			for (int i=1; i<moveSize; i++) {
				target = (IFWObject)targetList.get(i);
				if (target.getAttLayerID() < object.getAttLayerID()) {
					object = target;
				} else if (target.getAttLayerID() == object.getAttLayerID()) {
					if (target.getAttOrd() > object.getAttOrd()) {
						object = target;
					}
				}
			}
			return object;
		}
		return null;
	}
	/**
	 * 最上位オブジェクト取得前の対象リストの絞り込み
	 * @param targetList
	 */
	protected void forcusObject(List targetList) {
	}
	/**
	 * オブジェクトを選択状態に更新
	 * @param selectObjList 選択オブジェクト
	 */
	public boolean selectObjects(List<IFWObject> selectObjList) {
		// toArray never returns null, so the list is always applied: an empty list ends with no
		// selection through setSelectStatus.
		IFWObject[] selectedObj = selectObjList.toArray(new IFWObject[0]);
		selectAll(false);
		if (selectedObj == null) {
			mSObject = null;
			return false;
		}
		setSelectStatus(selectedObj);
		return true;
	}
	/**
	 * オブジェクトの選択状態を解除 
	 */
	private void unSelectObject() {
		// Sets status 3 on each selected object and its descendants and clears super-select, but
		// leaves mSelObject pointing at the old array; callers replace it themselves.
		if (mSelObject == null) {
			return;
		}
		for (int i = 0; i < mSelObject.length; i++) {
			//状態を更新
			if (mSelObject[i] != null) {
				mSelObject[i].setSelectStatusToChild(3);
				mSelObject[i].setSuperSelect(false);
			}
		}
	}
	public IFWObject getSelectParent() {
		// Returns the first object flagged as select-parent, scanning layers 1 to 7 from index 0;
		// layer 0 is not searched.
		IFWObject object = null;
		for (int i = 1; i < 8; i++) {
			for(int j = 0; j < mLayerList[i].size(); j++) {
				object = mLayerList[i].get(j);
				if (object.isSelectParentObject()) {
					return object;
				}
			}
		}
		return null;
	}
	/**
	 * オブジェクトを選択状態に更新
	 * @param selectObj 選択オブジェクト
	 */
	public void setSelectStatus(IFWObject[] selectObj) {
		// The array itself becomes mSelObject, not a copy, and each object and its descendants get
		// status 1. The previous super-selected object keeps the role if it is in the new array;
		// otherwise the first entry takes it. A null or empty array clears both the selection and
		// the super-selected object.
		if ((selectObj != null) &&(selectObj.length > 0)) {
			mSelObject = selectObj;
			for (int i=0; i<selectObj.length; i++) {
				if (selectObj[i] != null) {
					selectObj[i].setSelectStatusToChild(1);
				}
			}

			for (int i = 0;i < mSelObject.length; i++) {
				if (mSObject == mSelObject[i]) {
					mSObject = mSelObject[i];
					mSObject.setSuperSelect(true);
					return;
				}
			}
			mSelObject[0].setSuperSelect(true);
			mSObject = selectObj[0];
		} else {
			mSelObject = null;
			mSObject = null;
		}
	}
	/**
	 * オブジェクトを該当レイヤーから削除<br>
	 * @param ob 対象オブジェクト
	 */
	public void removeFromLayer(IFWObject ob) {
		// Objects refused by canEditToLayer or carrying a layer ID outside 0 to 7 are left alone.
		// After removal the layer is renumbered so the last entry gets 0: three remaining objects
		// get ords 2, 1, 0 from index 0.
		if (!canEditToLayer(ob, 1)) {
			return;
		}
		int layerID = ob.getAttLayerID();
		if (layerID < 0 || layerID >= 8) {
			return;
		}
		//オブジェクトを削除してオーダーを更新
		mLayerList[layerID].remove(ob);
		IFWObject object = null;
		int size = mLayerList[layerID].size();
		int idx = 0;
		for (int i = size - 1; i >= 0; i--) {
			object = mLayerList[layerID].get(i);
			idx = size - i -1;
			object.setAttOrd(idx);
		}
	}
	//----------------
	// others
	//----------------
	/**
	 * ローカル情報を初期化
	 */
	protected void initLocalInfo() {
		// Resets the drop repeat count and the paste count so the next drop or paste lands without
		// a stagger offset.
		mDropCount = 0;
		mCCP.initialize();
	}

	@Override
	public FWObjectPlgInfo getFWObjectPlgInfo() {
		return null;
	}
	@Override
	protected boolean isResetLocation(String property) {
		return super.isResetLocation(property);
	}

	/**
	 * 裏面ISurfaceを作成
	 * @return 面情報
	 */
	public ISurface createBackSurface(boolean reverse) {
		// Copies through the back-side constructor, so the copy is a Back surface sharing this
		// root object; its face is pushed into the tree, its selection cleared and its own select
		// status set to 0. reverse is not read.
		Surface surface = (Surface)this.cloneFWObject(false);
		surface.setChildFace();
		surface.selectAll(false);
		surface.setSelectStatus(0);
		return surface;
	}
	/**
	 * 裏面ISurfaceを変更
	 */
	public boolean modifyBackSurface(boolean reverse) {
		// Reports success without changing anything in this class.
		return true;
	}
	/**
	 * マークタイプを取得<br>
	 * @return マークタイプ
	 */
	@Override
	public int getMarkType() {
		return -1;
	}

	/**
	 * 指定レイヤーからIDでオブジェクトを検索
	 * @param id オブジェクトID
	 * @param layerID レイヤーID
	 * @return オブジェクト
	 */
	public IFWObject searchObject(long id, int layerID) {
		// Returns the first object in the given layer with that ID, or null; other layers are not
		// searched, and an ID outside 0 to 7 throws.
		int size = mLayerList[layerID].size();
		IFWObject object = null;
		for (int i = 0; i < size; i++) {
			object = mLayerList[layerID].get(i);
			if (id == object.getAttID()) {
				return object;
			}
		}
		return null;
	}

	/**
	 * 指定座標の最上位オブジェクトが扉ページの場合に取得
	 * @param wPoint 指定座標
	 * @param transform アフィン変換クラス
	 * @return 扉ページ
	 */
	public IFWObject getTopObject(Point2D.Double wPoint, LB_AffinTransform transform) {
		ArrayList targetList = new ArrayList();
		// Hit-tests through the root's tree rather than the layer lists, then keeps the result
		// only when the topmost hit is a PageBox. The root must be set.
		mRootObject.getAllContains(targetList, wPoint, transform);
		IFWObject topObject = getTopObject(targetList);
		if (topObject instanceof PageBox) {
			return topObject;
		}
		return null;
	}

	public void setObjectLayer(IFWObject parent, IFWObject object, int layerID) {
		// The object is attached to parent first, then put on top of the given layer.
		object.setFWParent(parent);
		addObjectToLayer(object, layerID);
	}

	@Override
	public void setPaperReverseGripper(boolean reverse) {
		super.setPaperReverseGripper(reverse);
	}

	public boolean connectResetObject(IFWObject[] objects, boolean reverse) {
		if (objects == null || objects.length < 1) {
			return false;
		}
		if (mRootObject == null) {
			return false;
		}
		// Only the counterparts' reverse information is updated, then everything under the root
		// recomputes its location; reverse is not read.
		for (int i = 0; i < objects.length; i++) {
			IFWObject connectObject = objects[i].getConnectObject();
			if (connectObject != null) {
				connectObject.setReverseInfo();
			}
		}
		mRootObject.resetLocation(1);
		return true;
	}

	public boolean connectCutObject(IFWObject[] objects) {
		if (objects == null || objects.length < 1) {
			return false;
		}
		if (mRootObject == null) {
			return false;
		}
		// Drops this surface's selection and puts the given objects into its cut buffer, so the
		// next paste here removes them from their layers first.
		selectAll(false);
		mCCP.cutObject(objects);
		return true;
	}

	public boolean connectCopyObject(IFWObject[] objects) {
		if (objects == null || objects.length < 1) {
			return false;
		}
		// Unlike the cut variant, no root is required.
		mCCP.copyObject(objects);
		return true;
	}

	public boolean connectPasteObject(IFWObject[] objects) {
		if (objects == null || objects.length < 1) {
			return false;
		}
		List childList = new ArrayList();
		// Re-registers objects that were already cloned: each has its centre offset reset against
		// its counterpart, is re-attached to its own parent, and is put on top of its own recorded
		// layer together with every descendant.
		for (int i = 0; i < objects.length; i++) {
			objects[i].resetCenterOffset(objects[i].getConnectObject());
			IFWObject parent = objects[i].getFWParent();
			objects[i].setFWParent(null);
			objects[i].setFWParent(parent);
			addObjectToLayer(objects[i], objects[i].getAttLayerID());
			childList.clear();
			objects[i].getFWChildList(childList);
			for (int j = 0; j < childList.size(); j++) {
				IFWObject child = (IFWObject)childList.get(j);
				addObjectToLayer(child, child.getAttLayerID());
			}
		}
		return true;
	}

	/**
	 * The insert and rotate replay hooks do nothing in this class and report false or null.
	 */
	public boolean connectInsertObject(IFWObject parent, IFWObject object) {
		return false;
	}

	protected IFWObject connectInsertObjectSub(IFWObject object) {
		return null;
	}

	public IFWObject[] connectInsertObject(IFWObject[] objects) {
		return null;
	}

	public boolean connectRemoveObject(IFWObject[] objects) {
		if (objects == null || objects.length < 1) {
			return false;
		}
		selectAll(false);
		// Only counterparts of objects flagged as connected are collected; unused slots stay null,
		// which removeObject skips. With no counterparts nothing is removed and the call still
		// reports success.
		mSelObject = new IFWObject[objects.length];
		int count = 0;
		for (int i = 0; i < objects.length; i++) {
			if (objects[i].isConnect()) {
				IFWObject connectObject = objects[i].getConnectObject();
				if (connectObject != null) {
					mSelObject[count++] = connectObject;
				}
			}
		}
		if (count == 0) {
			mSelObject = null;
			return true;
		}
		boolean result = removeObject();
		selectAll(false);
		mSelObject = null;
		return result;
	}

	public boolean connectChangeOrder(IFWObject[] objects, int layerID, int index) {
		if (objects == null || objects.length < 1) {
			return false;
		}
		selectAll(false);
		mSelObject = new IFWObject[objects.length];
		int count = 0;
		for (int i = 0; i < objects.length; i++) {
			IFWObject connectObject = objects[i].getConnectObject();
			if (connectObject != null) {
				mSelObject[count++] = connectObject;
			}
		}
		if (count == 0) {
			mSelObject = null;
			return true;
		}
		// Trimmed to the filled slots because changeOrder reads every entry; the counterparts are
		// reordered with the same layer and index as the originals.
		mSelObject = Arrays.copyOf(mSelObject, count);
		boolean result = changeOrder(layerID, index);
		selectAll(false);
		mSelObject = null;
		return result;
	}

	public boolean connectRotateObject(IFWObject[] objects, double angle, Point2D.Double rotatePt) {
		return false;
	}

	public boolean connectTranslateObject(IFWObject[] objects, Point2D.Double tran) {
		if (objects == null || objects.length < 1) {
			return false;
		}
		Point2D.Double offset = new Point2D.Double();
		for (int i = 0; i < objects.length; i++) {
			IFWObject connectObject = objects[i].getConnectObject();
			if (connectObject != null) {
				// Counterparts first take over the originals' select status.
				connectObject.setSelectStatus(objects[i].getSelectStatus());
			}
		}
		for (int i = 0; i < objects.length; i++) {
			// offset is refilled from tran on every pass because the flip below changes it. For a
			// movable counterpart y is negated when its paper gripper is reversed, otherwise x:
			// (10, 5) becomes (10, -5) or (-10, 5). Counterparts that are not movable move by tran
			// unchanged.
			offset.setLocation(tran);
			IFWObject connectObject = objects[i].getConnectObject();
			if (connectObject != null) {
				//連動面では移動方向を反転する
				if (connectObject.getAttMovable()) {
					if (connectObject.getPaperReverseGripper()) {
						offset.y = -offset.y;
					} else {
						offset.x = -offset.x;
					}
				}
				connectObject.translate(offset);
			}
		}
		selectAll(false);
		initLocalInfo();
		return true;
	}

	public boolean connectResetParentObject(IFWObject[] objects, String type) {
		if (objects == null || objects.length < 1) {
			return false;
		}
		selectAll(false);
		mSelObject = new IFWObject[objects.length];
		int count = 0;
		for (int i = 0; i < objects.length; i++) {
			IFWObject connectObject = objects[i].getConnectObject();
			if (connectObject != null) {
				// Counterparts copy the originals' super-select flag, so resetParentObject picks
				// the matching reference object on this side.
				connectObject.setSuperSelect(objects[i].isSuperSelect());
				mSelObject[count++] = connectObject;
			}
		}
		if (count == 0) {
			mSelObject = null;
			return true;
		}
		mSelObject = Arrays.copyOf(mSelObject, count);
		boolean result = resetParentObject(type);
		// After reparenting, objects other than Plate and Paper copy the connected flag and
		// movability from their counterparts; connected objects are re-linked and have their
		// reverse information rebuilt.
		for (int i = 0; i < mSelObject.length; i++) {
			if (!(mSelObject[i] instanceof Plate) && !(mSelObject[i] instanceof Paper)) {
				mSelObject[i].setAttIsConnect(mSelObject[i].getConnectObject().isConnect());
				mSelObject[i].setAttMovable(mSelObject[i].getConnectObject().getAttMovable());
			}
			if (mSelObject[i].isConnect()) {
				mSelObject[i].resetConnectObject(mSelObject[i].getConnectObject());
				if (!(mSelObject[i] instanceof Plate) && !(mSelObject[i] instanceof Paper)) {
					mSelObject[i].setChildIsConnect();
					mSelObject[i].setChildReverseGripper(mSelObject[i].getPaperReverseGripper());
				}
				mSelObject[i].setReverseInfo();
			}
		}
		mRootObject.resetLocation(1);
		// After the locations are reset, register marks whose parent is a PageBox and that have a
		// counterpart are rebuilt from that counterpart's mark data.
		List children = new ArrayList();
		mRootObject.getFWChildList(children);
		for (int i = 0; i < children.size(); i++) {
			IFWObject object = (IFWObject)children.get(i);
			IFWObject connectObject = object.getConnectObject();
			if (connectObject != null && object instanceof RegisterMark && object.getFWParent() instanceof PageBox) {
				((RegisterMark)object).resetMarkData();
				((RegisterMark)object).modifyMark((RegisterMark)connectObject);
			}
		}
		selectAll(false);
		mSelObject = null;
		return result;
	}

	public boolean connectObjectLocation(IFWObject[] objects, int moveType, int moveStrandard, String basePt,
			Point2D.Double basePosition, boolean isAbsCoord) throws ServiceException {
		if (objects == null || objects.length < 1) {
			return false;
		}
		selectAll(false);
		// The array is not trimmed, so unused slots stay null. setObjectLocation returns false in
		// this class, so here the follow-up connectResetObject never runs; it is also skipped when
		// the first counterpart is a Paper.
		mSelObject = new IFWObject[objects.length];
		int count = 0;
		for (int i = 0; i < objects.length; i++) {
			IFWObject connectObject = objects[i].getConnectObject();
			if (connectObject != null) {
				connectObject.setSuperSelect(objects[i].isSuperSelect());
				mSelObject[count++] = connectObject;
			}
		}
		if (count == 0) {
			mSelObject = null;
			return true;
		}
		boolean result = setObjectLocation(moveType, moveStrandard, basePt, basePosition, isAbsCoord);
		if (result && !(mSelObject[0] instanceof Paper)) {
			connectResetObject(objects, getPaperReverseGripper());
		}
		selectAll(false);
		mSelObject = null;
		return result;
	}

	/** 並び替え用比較クラス */
	private class SortByOrd implements Comparator, Serializable {
		public static final int ASCENDANT = 0;
		public static final int DESCENDANT = 1;
		private int mOrder = DESCENDANT;

		public SortByOrd() {
		}
		public SortByOrd(int order) {
			mOrder = order;
		}
		public void setOrder(int order) {
			mOrder = order;
		}
		@Override
		public boolean equals(Object o) {
			return super.equals(o);
		}
		/**
		 * Compares layer ID first, then ord; DESCENDANT puts larger values first and ASCENDANT
		 * smaller ones. Example in DESCENDANT: an object on layer 3 precedes one on layer 1, and
		 * within one layer ords come out 5, 2, 0.
		 */
		public int compare(Object o1, Object o2) {
			int lv1 = ((IFWObject)o1).getAttLayerID();
			int lv2 = ((IFWObject)o2).getAttLayerID();

			if (lv1 != lv2) {
				if (mOrder == DESCENDANT) {
					return lv2 - lv1;
				}
				return lv1 - lv2;
			}
			lv1 = ((IFWObject)o1).getAttOrd();
			lv2 = ((IFWObject)o2).getAttOrd();

			if (mOrder == DESCENDANT) {
				return lv2 - lv1;
			}
			return lv1 - lv2;
		}
	}

	//------------------
	// MiddlePoint class
	//------------------
	/**
	 * インナークラス：配置中点クラス
	 */
	public class MiddlePoint implements ISurface.IMiddlePoint {
		/** 中点 */
		private FWPoint2D[] mPt =null;
		/** 描画用の中点座標 */
		private FWPoint2D[] mTmpPt = null;
		/** 中点選択状態 true:選択状態 false:未選択状態 */
		private boolean[] mSelect = null;
		/** 中点選択範囲 */
		private FWRectangle2D mSelArea = new FWRectangle2D();
		/** 中点選択範囲の頂点 */
		private FWPoint2D[] mTmpSelArea1 = new FWPoint2D[4];
		/** 描画用の中点選択範囲の頂点 */
		private FWPoint2D[] mTmpSelArea2 = new FWPoint2D[4];
		/** 中点範囲描画用 */
		private Polygon mPoly = new Polygon();

		/** コンストラクタ */
		public MiddlePoint() {
			for (int i=0; i<4; i++) {
				mTmpSelArea1[i] = new FWPoint2D();
				mTmpSelArea2[i] = new FWPoint2D();
			}
		}
		/** クリア */
		public void clear() {
			// Dropping the point arrays makes hasMiddlePoint and hasSelectPoint report false.
			mPt = null;
			mTmpPt = null;
			mSelect = null;
			mSelArea.setRect(0, 0, 0, 0);
		}
		/** Is has MiddlePoint. */
		public boolean hasMiddlePoint() {
			if (mPt == null || mPt.length <= 0) {
				return false;
			}
			return true;
		}
		/**　Has selected the point. */
		public boolean hasSelectPoint() {
			if (mSelect == null) {
				return false;
			}
			for (int i=0; i<mSelect.length; i++) {
				if (mSelect[i]) {
					return true;
				}
			}
			return false;
		}
		/**
		 * Return selected the point.
		 */
		public Point2D.Double getSelectPoint() {
			// Returns the first selected marker's world position, the stored instance rather than
			// a copy.
			if (mSelect == null) {
				return null;
			}
			for (int i=0; i<mSelect.length; i++) {
				if (mSelect[i]) {
					return mPt[i];
				}
			}
			return null;
		}
		/**
		 *	選択された中点位置取得<br>
		 * 	0:Y=height側/1:Y=y側/2:左中点/3:右中点
		 */
		public int getSelectPointType() {
			if (mSelect == null) {
				return -1;
			}
			int index = -1;
			for (int i=0; i<mSelect.length; i++) {
				if (mSelect[i]) {
					index = i;
					break;
				}
			}
			if (index == -1) {
				return -1;
			}
			// The type comes from which edge of the selection box the marker lies on, compared
			// exactly; left and right edges are checked before bottom and top, so a marker at a
			// corner reports left or right.
			if (mPt[index].x == mSelArea.x) { //左中点
				return 2;
			} else if (mPt[index].x == mSelArea.width) { //右中点
				return 3;
			} else if (mPt[index].y == mSelArea.y) {
				return 1;
			} else if (mPt[index].y == mSelArea.height) {
				return 0;
			}
			return -1;
		}
		/**
		 * Set the area of selected the point.
		 * Called when select the objects.
		 */
		public void setSelectArea(Rectangle2D.Double area) {
			// The corners are stored in the order bottom-left, bottom-right, top-right, top-left
			// for the outline drawn later.
			mSelArea.setRect(area);
			mTmpSelArea1[0].setLocation(mSelArea.x, mSelArea.y);
			mTmpSelArea1[1].setLocation(mSelArea.width, mSelArea.y);
			mTmpSelArea1[2].setLocation(mSelArea.width, mSelArea.height);
			mTmpSelArea1[3].setLocation(mSelArea.x, mSelArea.height);
		}
		/**
		 * 中点を追加<br>
		 * @param xList X軸中点リスト
		 * @param yList Y軸中点リスト
		 */
		public void createPoint(List xList, List yList) {
			// Each x midpoint yields one marker on the top edge and one on the bottom edge of the
			// selection box, each y midpoint one on the right and one on the left, so the arrays
			// hold two entries per midpoint. Example: x midpoint 20 with bottom 0 and top 50 gives
			// (20, 50) and (20, 0). setSelectArea must run first.
			int size = xList.size() * 2 + yList.size() * 2;
			mPt = new FWPoint2D[size];
			mTmpPt = new FWPoint2D[size];
			mSelect = new boolean[size];
			int index = 0;
			for (int i=0; i<xList.size(); i++) {
				mTmpPt[index] = new FWPoint2D();
				mPt[index++] = new FWPoint2D(
					((java.lang.Double)xList.get(i)).doubleValue(),
					mSelArea.height);
				mTmpPt[index] = new FWPoint2D();
				mPt[index++] = new FWPoint2D(
					((java.lang.Double)xList.get(i)).doubleValue(),
					mSelArea.y);
			}
			for (int i=0; i<yList.size(); i++) {
				mTmpPt[index] = new FWPoint2D();
				mPt[index++] = new FWPoint2D(
					mSelArea.width,
					((java.lang.Double)yList.get(i)).doubleValue());
				mTmpPt[index] = new FWPoint2D();
				mPt[index++] = new FWPoint2D(
					mSelArea.x,
					((java.lang.Double)yList.get(i)).doubleValue());
			}
		}
		/**
		 * Judge the point is contained in this object.
		 */
		public boolean contains(Point2D.Double pt, double jyoge) {
			boolean result = false;
			// Every marker is re-flagged: those whose square of half-size jyoge holds pt become
			// selected, all others lose selection. Example: jyoge 5 gives a 10 by 10 square around
			// each marker.
			for (int i=0; i<mPt.length; i++) {
				tmpArea.setRect(
					mPt[i].x-jyoge, mPt[i].y-jyoge,
					jyoge*2, jyoge*2);
				if (tmpArea.contains(pt)) {
					mSelect[i] = true;
					result = true;
				} else {
					mSelect[i] = false;
				}
			}
			return result;
		}
		/**
		 * MiddlePointを描画
		 */
		public void draw(Graphics2D g, LB_AffinTransform transform) {
			if (mPt == null || mPt.length <= 0) {
				return;
			}
			// The selection box outline is drawn from the converted corners with the surface's
			// stroke, then the previous stroke is restored.
			transform.convert(mTmpSelArea1, mTmpSelArea2);
			g.setPaint(mFrameColor);
			Stroke oldStroke = g.getStroke();
			g.setStroke(stroke);
			mPoly.reset();
			mPoly.addPoint((int)mTmpSelArea2[0].x, (int)mTmpSelArea2[0].y);
			mPoly.addPoint((int)mTmpSelArea2[1].x, (int)mTmpSelArea2[1].y);
			mPoly.addPoint((int)mTmpSelArea2[2].x, (int)mTmpSelArea2[2].y);
			mPoly.addPoint((int)mTmpSelArea2[3].x, (int)mTmpSelArea2[3].y);
			g.draw(mPoly);
			g.setStroke(oldStroke);
			for (int i=0; i<mPt.length; i++) {
				transform.convert(mPt, mTmpPt);
				// Selected markers are drawn as 10 by 10 squares in the primary colour, the rest
				// as 6 by 6 in the secondary colour, each centred on its converted point.
				if (mSelect[i]) {
					g.setPaint(mPrimarySelectColor);
					g.fillRect((int)mTmpPt[i].x - 5, (int)mTmpPt[i].y - 5, 10, 10);
					g.setPaint(mFrameColor);
					g.drawRect((int)mTmpPt[i].x - 5, (int)mTmpPt[i].y - 5, 10, 10);
				} else {
					g.setPaint(mSecondarySelectColor);
					g.fillRect((int)mTmpPt[i].x - 3, (int)mTmpPt[i].y - 3, 6, 6);
					g.setPaint(mFrameColor);
					g.drawRect((int)mTmpPt[i].x - 3, (int)mTmpPt[i].y - 3, 6, 6);
				}
			}
		}
		/**
		 * MiddlePointを描画
		 */
		public void draw(ILayoutDrawer drawer) {
			// Draws nothing when the drawer or its graphics wrapper is missing.
			if (drawer == null) {
				return;
			}
			ILayoutDrawGraphics layoutDraw = drawer.getLayoutDrawGraphics();
			if (layoutDraw == null) {
				return;
			}
			draw(layoutDraw.getDrawGraphics(), layoutDraw.getLB_AffinTransform());
		}
	}
	//------------------
	// CopyCutPaste inner class
	//------------------
	/**
	 * インナークラス：コピー&カット&ペーストクラス
	 */
	private class CopyCutPaste implements Serializable {
		/** コピーリスト */
		private List mBuffer = new ArrayList();
		/**
		 * Counterparts on the connected surface of the buffered objects, kept so a cut paste can
		 * remove them there too.
		 */
		private List mConnectBuffer = new ArrayList();
		/** カット状態フラグ（true:カット後、未ペースト false:通常） */
		private boolean mIsCut = false;
		/** 貼り付け回数 */
		private int mPasteCount = 0;
		/** 連続貼り付け位置 */
		private Point mPastePoint = new Point();
		/**
		 * Paste vector reused on every paste.
		 */
		private Point2D.Double pastePt = new FWPoint2D();

		/** スーパー親オブジェクト */
		private IFWObject mSuperSelectObject = null;

		/**
		 * Resets only the paste count; the buffers and the cut flag are kept.
		 */
		public void initialize() {
			mPasteCount = 0;
		}

		/** クリア */
		public void clear() {
			// Sets both buffers to null, so this object cannot be used afterwards.
			mBuffer.clear();
			mBuffer = null;
			mConnectBuffer.clear();
			mConnectBuffer = null;
		}
		/**
		 * オブジェクトのコピー<br>
		 */
		public boolean copyObject(IFWObject[] selObject) {
			if (selObject == null || selObject.length <= 0) {
				return false;
			}
			// mIsCut is set before cancelCut, which leaves it alone; cancelCut abandons a pending
			// cut, so its objects simply stay in place.
			mIsCut = false;
			//以前のカットデータをクリア
			cancelCut();
			//レイヤー順に並べる
			selObject = getSortedObjectList(selObject);
			mSuperSelectObject = null;
			// The last super-selected object in the sorted array is remembered so its clone
			// becomes super-selected on paste.
			for (int i=0; i<selObject.length; i++) {
				if (selObject[i].isSuperSelect()) {
					mSuperSelectObject = selObject[i];
				}
				//連動するオブジェクトも記録する
				addToBuffer(selObject[i], mBuffer);
				if (selObject[i].getConnectObject() != null) {
					addToBuffer(selObject[i].getConnectObject(), mConnectBuffer);
				}
			}
			return true;
		}
		/**
		 * オブジェクトの切り取り<br>
		 */
		public boolean cutObject(IFWObject[] selObject) {
			if (selObject == null || selObject.length <= 0) {
				return false;
			}
			mIsCut = true;
			//以前のカットデータをクリア
			cancelCut();
			//レイヤー順に並べる
			selObject = getSortedObjectList(selObject);
			mSuperSelectObject = null;
			for (int i=0; i<selObject.length; i++) {
				if (selObject[i].isSuperSelect()) {
					mSuperSelectObject = selObject[i];
				}
				//連動するオブジェクトも記録する
				addToBuffer(selObject[i], mBuffer);
				// Each object and its counterpart are flagged as being cut, and the outer
				// selection is dropped.
				selObject[i].setCuttingObject(true);
				if (selObject[i].getConnectObject() != null) {
					addToBuffer(selObject[i].getConnectObject(), mConnectBuffer);
					selObject[i].getConnectObject().setCuttingObject(true);
				}
			}
			mSelObject = null;
			return true;
		}
		/**
		 * バッファに追加<br>
		 * 親が既にバッファにあれば追加せず、子がバッファにあれば除く
		 * @param object
		 * @param bufferList
		 */
		public void addToBuffer(IFWObject object, List bufferList) {
			List parentList = new ArrayList();
			object.getFWParentList(parentList);
			List childList = new ArrayList();
			object.getFWChildList(childList);
			IFWObject obj = null;
			// The new object is placed at the front, ahead of the entries that remain. Example:
			// buffer [C], adding its parent P gives [P]; adding C again afterwards is ignored.
			for (int i=0; i<bufferList.size(); i++) {
				obj = (IFWObject)bufferList.get(i);
				if (parentList.contains(obj)) {
					return;
				}
			}
			List tmpList = new ArrayList();
			for (int i=0; i<bufferList.size(); i++) {
				obj = (IFWObject)bufferList.get(i);
				if (!childList.contains(obj)) {
					tmpList.add(obj);
				}
			}
			bufferList.clear();
			bufferList.add(object);
			for (int i=0; i<tmpList.size(); i++) {
				bufferList.add(tmpList.get(i));
			}
		}

		/**
		 *　オブジェクトのソート<br>
		 */
		private IFWObject[] getSortedObjectList(IFWObject[] selObject) {
			if (selObject == null || selObject.length <= 0) {
				return null;
			}
			// Seven buckets cover layer IDs 1 to 7, using bucket ID minus 1. Within a bucket
			// objects are kept in ascending list position, which is descending ord, and buckets
			// are joined from layer 1 to 7. Any object not found in its layer list makes the whole
			// result null.
			List sortList = new ArrayList();
			//レイヤー別組合せ
			List[] list = new ArrayList[7];
			for (int i=0; i<list.length; i++) {
				list[i] = new ArrayList();
			}
			int level = -1;
			int ord = -1;
			for (int i=0; i<selObject.length; i++) {
				level = selObject[i].getAttLayerID();
				ord = getIndexInLayer(selObject[i], level);
				if (ord == -1) {
					return null;
				}
				List ordList = list[level-1];
				boolean add = false;
				for (int j=0; j<ordList.size(); j++) {
					if (ord < getIndexInLayer((IFWObject)ordList.get(j), level)) {
						ordList.add(j, selObject[i]);
						add = true;
						break;
					}
				}
				if (!add) {
					ordList.add(selObject[i]);
				}
			}
			for (int i=0; i<list.length; i++) {
				sortList.addAll(list[i]);
			}
			//戻り値処理
			IFWObject[] result = new IFWObject[sortList.size()];
			sortList.toArray(result);
			return result;
		}

		/**
		 * レイヤー内番目取得<br>
		 * @param object
		 * @return Index
		 */
		private int getIndexInLayer(IFWObject object, int level) {
			List obs = mLayerList[level];
			// Matches by identity, not by equals.
			for (int i=0; i<obs.size(); i++) {
				if (obs.get(i) == object) {
					return i;
				}
			}
			return -1;
		}

		/**
		 * オブジェクトの貼り付け<br>
		 * @param movePt 移動位置
		 * @param individual 連動面用に複製したオブジェクト(戻り引数)
		 */
		public boolean pasteObject(Point2D.Double movePt, List individual) {
			// An empty buffer pastes nothing and reports false.
			if (mBuffer.size() <= 0) {
				return false;
			}
			selectAll(false);
			//オブジェクトまとめの中心
			Point2D.Double selectPt = getObjectCenter(mBuffer);
			// movePt becomes the vector from the buffer's centre to the paste position, changed in
			// place for the caller. Example: centre (50, 50) and paste position (150, 250) give
			// (100, 200).
			movePt.x -= selectPt.x;
			movePt.y -= selectPt.y;
			// A pending cut or a new integer-rounded vector restarts the count; repeating the same
			// vector staggers each paste by mOffset times the count, x up and y down: the second
			// paste with (100, 200) goes to (200, 100).
			if (mIsCut || mPastePoint.x != (int)movePt.x || mPastePoint.y != (int)movePt.y) {
				mPasteCount = 0;
				mPastePoint.x = (int)movePt.x;
				mPastePoint.y = (int)movePt.y;
			}
			//ペーストオフセット
			pastePt.x = movePt.x + mOffset * mPasteCount;
			pastePt.y = movePt.y - mOffset * mPasteCount;

			IFWObject originalObject = null;
			IFWObject copyObject = null;
			IFWObject parent = null;
			IFWObject childObject = null;
			IFWObject connectObject = null;
			int size = mBuffer.size();
			mSelObject = new IFWObject[size];
			List childList = new ArrayList();
			//カット時は最初の貼り付けで元のオブジェクトを削除
			if (mIsCut && mPasteCount == 0) {
				// The cut originals and their counterparts leave their layers only on the first
				// paste; clearing mIsCut makes later pastes of the same buffer behave as copies.
				removeBufferObject();
				mIsCut = false;
			}
			IFWObjectListener[] listeners = getFWObjectListner();
			//オブジェクトクローン
			for (int i=0; i<size; i++) {
				originalObject = (IFWObject)mBuffer.get(i);
				// Each clone gets a new ID and the surface's listeners, is moved by the paste
				// vector, registered on top of its own recorded layer together with its
				// descendants, and selected.
				copyObject = originalObject.cloneFWObject();
				copyObject.setAttID(mIDGenerator.generateID());
				for( int j=0; j<listeners.length; j++) {
					copyObject.addFWObjectListner(listeners[j]);
				}
				copyObject.translate(pastePt);

				parent = copyObject.getFWParent();
				copyObject.setFWParent(null);
				copyObject.setFWParent(parent);
				addObjectToLayer(copyObject, copyObject.getAttLayerID());

				mSelObject[i] = copyObject;

				//選択状態にする
				copyObject.setSelectStatusToChild(1);

				if (originalObject == mSuperSelectObject) {
					copyObject.setSuperSelect(true);
				}
				//子要素をレイヤーに追加
				childList.clear();
				copyObject.getFWChildList(childList);
				for (int k=0; k<childList.size(); k++) {
					childObject = (IFWObject)childList.get(k);
					addObjectToLayer(childObject, childObject.getAttLayerID());
				}
				// A counterpart clone is made only when the original has one and this surface is
				// connected; the two clones get fresh IDs and reference each other through
				// setAttRefID, and the counterpart is handed back through individual for the
				// caller to place.
				if (originalObject.getConnectObject() != null && mConnectObject != null) {
					connectObject = originalObject.getConnectObject().cloneFWObjectToConnect(copyObject);
					//オブジェクトの番号を設定する
					connectObject.setAttID(mIDGenerator.generateID());
					connectObject.setAttRefID(copyObject.getAttID());
					copyObject.setAttRefID(connectObject.getAttID());
					individual.add(connectObject);
				}
			}
			// The count only grows after a paste completes, so the first paste after a reset lands
			// without an offset.
			mPasteCount++;
			return true;
		}
		/**
		 * バッファのオブジェクトを面から削除<br>
		 */
		private void removeBufferObject() {
			IFWObject ifwobject = null;
			IFWObject parent = null;
			List childList = new ArrayList();
		 	// Each buffered object is released from its parent's anchors and, with its
		 	// descendants, removed from this surface's layers; counterparts are removed from the
		 	// connected surface's layers in the same way.
		 	for (int i=0; i<mBuffer.size(); i++) {
		 		ifwobject = (IFWObject)mBuffer.get(i);
		 		parent = ifwobject.getFWParent();
		 		parent.releaseAnchorObject(ifwobject);
		 		removeFromLayer(ifwobject);
		 		//子要素もレイヤーから削除
				ifwobject.getFWChildList(childList);
				for (int j=0; j<childList.size(); j++) {
					removeFromLayer((IFWObject)childList.get(j));
				}
		 	}
			if (mConnectObject != null) {
			 	for (int i=0; i<mConnectBuffer.size(); i++) {
			 		ifwobject = (IFWObject)mConnectBuffer.get(i);
			 		parent = ifwobject.getFWParent();
			 		parent.releaseAnchorObject(ifwobject);
			 		((Surface)mConnectObject).removeFromLayer(ifwobject);
					ifwobject.getFWChildList(childList);
					for (int j=0; j<childList.size(); j++) {
						((Surface)mConnectObject).removeFromLayer((IFWObject)childList.get(j));
					}
			 	}
			}
		}

		/**
		 * 未ペーストの切り取り状態を解除<br>
		 */
		public void cancelCut() {
			// Clears the cutting flag on every buffered object and counterpart before emptying
			// both buffers, so nothing stays marked after an abandoned cut.
			IFWObject obj = null;
			//以前のカットデータをクリア
			for (int i=0; i<mBuffer.size(); i++) {
				obj = (IFWObject)mBuffer.get(i);
				obj.setCuttingObject(false);
			}
			mBuffer.clear();
			for (int i = 0; i < mConnectBuffer.size(); i++) {
				obj = (IFWObject)mConnectBuffer.get(i);
				obj.setCuttingObject(false);
			}
			mConnectBuffer.clear();
		}
		/**
		 * カット／コピーしたオブジェクトを持つかを判定<br>
		 * @return true:持っている false:持っていない
		 */
		public boolean hasCopyCutObject() {
			if (mBuffer.size() > 0) {
				return true;
			}
			return false;
		}
		/**
		 * バッファーリストを返す<br>
		 * @return IFWObject[] 
		 */
		public IFWObject[] getCopyCutObjectList() {
			if (!hasCopyCutObject()) {
				return null;
			}
			// Returns a fresh array of the buffered originals, or null when the buffer is empty.
			IFWObject[] objects = new IFWObject[mBuffer.size()];
			for (int i=0; i<mBuffer.size(); i++) {
				objects[i] = (IFWObject)mBuffer.get(i);
			}
			return objects;
		}
	}

	/**
	 * The paper, plate and fold layout accessors below all report absence in this class.
	 */
	public IFWObject getNodePaper() { return null; }
	public IFWObject getNodePlate() { return null; }
	public IFWObject getNodeFoldLayout() { return null; }

	public List getPushedOutObjectFromPaper() { return null; }
	public List getPushedOutObjectFromPlate() { return null; }

	public boolean hasPaper() { return false; }
	public boolean isFoldLayoutAreaEnable() { return false; }
	public boolean hasPlate() { return false; }

	/**
	 * These status checks report false in this class.
	 */
	public boolean isPaperPushedOut() { return false; }
	public boolean isPaperSelected() { return false; }
	public boolean isPlateSelected() { return false; }
	public boolean isFoldPushedOut() { return false; }
	public boolean isFoldOverlap() { return false; }

	@Override
	public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {
		// Same output as makeTextDocument but written through the visitor, and the root writes its
		// part through the visitor too; a null visitor writes nothing.
		if(visitor == null) return;
		StringBuffer strb = new StringBuffer();
		makeTextDocument(strb, "Face");
		makeTextDocument(strb, "Comment");
		visitor.appentXmlString(strb.toString());
		visitor.appentXmlString(">\n");

		if (mRootObject != null) {
			mRootObject.makeTextChildNode(visitor);
		}
	}

	/**
	 * The fold layout area accessors have no effect in this class and return zero, null or
	 * nothing.
	 */
	public int getFoldLayoutAreaBasePt() {
		return 0;
	}
	
	public double[] getFoldLayoutArea() {
		return null;
	}

	public Point2D.Double getFoldLayoutOffset() {
		return null;
	}

	public void setFoldLayoutArea(double[] value, int basePt, Point2D.Double offset) {
	}

	public CheckFWObjectParamInfo checkFoldLayoutArea(double[] value) {
		return null;
	}

	/**
	 * オブジェクトの削除
	 * @return 動作結果
	 */
	public boolean removeObject(IFWObject[] objects) {
		if (objects == null) {
			return false;
		}
		List removed = new ArrayList();
		for (int i = 0; i < objects.length; i++) {
			removed.clear();
			// Each given object is taken out of its layer unless removeRootObject handles it, its
			// descendants leave their layers, and remove is called; unlike removeObject with no
			// arguments, no connected counterpart is removed here.
			if (!removeRootObject(objects[i])) {
				removeFromLayer(objects[i]);
			}
			objects[i].getFWChildList(removed);
			for (int j = 0; j < removed.size(); j++) {
				removeFromLayer((IFWObject)removed.get(j));
			}
			objects[i].remove();
		}
		// Objects still selected after the deletion are re-applied through setSelectStatus, so the
		// super-selected role moves if its holder was deleted; if none remain the selection is
		// dropped.
		if (mSelObject != null) {
			List selectedObj = new ArrayList();
			boolean isDell = false;
			for (int i = 0; i < mSelObject.length; i++) {
				isDell = false;
				for (int j = 0; j < objects.length; j++) {
					if (mSelObject[i] == objects[j]) {
						isDell = true;
						break;
					}
				}
				if (!isDell) {
					selectedObj.add(mSelObject[i]);
				}
			}
			if (selectedObj.isEmpty()) {
				mSelObject = null;
			} else {
				IFWObject[] tmpObj = new IFWObject[selectedObj.size()];
				selectedObj.toArray(tmpObj);
				setSelectStatus(tmpObj);
			}
		}
		initLocalInfo();
		return true;
	}
	public void connectInsertLayer(IFWObject object) {
	}
	protected void reNumberOrd(int layerId) {// ord再付与用Method
	}

	/**
	 * オブジェクトの重複・枠はみ出しの状態を更新する
	 */
	public void setObjectTerritoryCheck() {
		// Runs in a fixed order: flags are reset first, then overlap flags set, then frame-over
		// flags, so each pass starts from cleared statuses.
		List objectList = new ArrayList();
		//判定対象を取得し、状態を初期化
		objectList = setObjectCheckInitialization();
		//重複判定
		setObjectRepetition(objectList);
		//枠はみ出し判定
		setRootFrameCheck();

	}
	/**
	 * 重複判定する Objects を切り出し、状態を初期化します。<br>
	 *
	 * @return  Surface 上の重複判定対象の Objects<br>
	 */
	private List<IFWObject> setObjectCheckInitialization() {
		//重複判定対象のオブジェクトリスト
		List<IFWObject> targetList = new ArrayList();
		FWObject object = null;
		// Collects objects from layers 7 down to 1, from each list's end first, resetting both
		// status flags to 0; SpineMark objects are neither reset nor collected, and layer 0 is
		// left out.
		for (int i = 7; i >= 1; i--) {
			for(int j=mLayerList[i].size()-1; j >= 0; j--) {
				object = (FWObject)mLayerList[i].get(j);
				if (object instanceof SpineMark == true) {
					// SpineMark は重複判定から除外
				} else  {
					//ステータスの初期化
					object.setRepetitionStatus(0);
					object.setFrameOverStatus(0);
					//重複判定対象のオブジェクトリストに追加
					targetList.add(object);
				}
			}
		}
		return targetList;
	}
	/**
	 * 重複判定とステータス設定を行います。<br>
	 * @param targetList 重複判定対象のオブジェクトリスト
	 */ 
	private void setObjectRepetition(List<IFWObject> targetList) {
		IFWObject object1 = null;
		IFWObject object2 = null;
		// Every pair is tested once; objects with the same ID are not compared, and both members
		// of an overlapping pair get status 1. Nothing is set back to 0 here, so the reset must
		// run first.
		for (int i = 0; i < targetList.size(); i++ ) {
			object1 = targetList.get(i);
			if ((setObjectRepetitionCheck(object1))) {
				for (int j = i + 1; j < targetList.size(); j++ ) {
					object2 = targetList.get(j);
					if (object1.getAttID() != object2.getAttID() && setObjectRepetitionCheck(object2)){
						if(isOverlap((FWObject)object1, (FWObject)object2)){
							object1.setRepetitionStatus(1);
							object2.setRepetitionStatus(1);
						}
					}
				}
			}
		}
	}
	/**
	 * 重複判定対象の場合は<BR>
	 * Plate, Paper, RegisterMark, FoldLayoutArea以外のものは true が返る。<br>
	 * 以外は false が返る。
	 *
	 * @param object 重複チェック対象のオブジェクト<br>
	 * @return 重複チェック対象のクラスなら true, 以外は false <br>
	 */
	private boolean setObjectRepetitionCheck(IFWObject object) {
		if (  (object instanceof Plate)
			|| (object instanceof Paper)
			|| (object instanceof RegisterMark)
			|| (object instanceof FoldLayoutArea)
			)
		{
			return false;
		}else {
			return true;
		}
	}
	/**
	 * 用紙または版からはみ出ているオブジェクトの状態を設定する
	 */
	private void setRootFrameCheck(){
		List<IFWObject> objects = new ArrayList();
		if (mRootObject != null) {
			// Only a PressSurface is checked: objects pushed out of the paper are flagged when a
			// paper exists, otherwise those pushed out of the plate; with neither, nothing is
			// flagged.
			if (this instanceof PressSurface){
				if (((PressSurface)this).mPaper != null) {
					objects = getPushedOutObjectFromPaper();
				}else if(((PressSurface)this).mPlate != null) {
					objects = getPushedOutObjectFromPlate();
				}
				for (int i = 0; i < objects.size(); i++ ) {
					((FWObject)objects.get(i)).setFrameOverStatus(1);
				}
			}
		}
	}
	public void connectSetFoldLayoutArea(double[] xy, int basePt,
		Point2D.Double offset) {
	}
	public void addLayoutProhibitedArea(IFWObjectList destSurface, IFWObject[] prohibitedArea) {

	}
	public LayoutProhibitedAreaList getLayoutProhibitedAreaList() {
		return null;
	}
	/**
	 * ルートオブジェクトの変化を通知するListenerを追加<br>
	 * @param listener
	 */
	public void addRootObjectChangeListener(IRootObjectChangeListener listener) {
		// Duplicates are ignored, so a listener is registered only once.
		if (!mRootObjectChangeListenerList.contains(listener)) {
			mRootObjectChangeListenerList.add(listener);
		}
	}
	public void notifyRootObjectChangeListener() {
		// Passes the current root, possibly null, to every non-null listener in registration
		// order.
		if(mRootObjectChangeListenerList.isEmpty()) return;
		IRootObjectChangeListener listener = null;
		for (int i=0; i<mRootObjectChangeListenerList.size(); i++) {
			listener = mRootObjectChangeListenerList.get(i);
			if (listener != null) {
				listener.notifyChangeRootObject(mRootObject);
			}
		}
	}
	/**
	 * ルートオブジェクトを設定し、Listenerに通知する<br>
	 * @param rootObj
	 */
	protected void setRootObject(FWRootObject rootObj) {
		// The root is assigned before notifying, so listeners receive the new root.
		mRootObject = rootObj;
		notifyRootObjectChangeListener();
	}
	public void copyRootObjectChangeListener(Surface surface) {
		// Listeners from the other surface are added without removing this surface's own;
		// duplicates are skipped by addRootObjectChangeListener.
		if(surface.mRootObjectChangeListenerList.isEmpty()) return;
		IRootObjectChangeListener listener = null;
		for (int i=0; i<surface.mRootObjectChangeListenerList.size(); i++) {
			listener = surface.mRootObjectChangeListenerList.get(i);
			if (listener != null) {
				this.addRootObjectChangeListener(listener);
			}
		}
	}
	public void deleteRootObjectChangeListener(IRootObjectChangeListener listener) {
		mRootObjectChangeListenerList.remove(listener);
	}

	private int calcReverseTurningStatefromOutsideParam(boolean face, boolean page) {
		// face false gives 1; face true gives 2 for a page and 3 otherwise.
		int turning = 0;
		if(face) {
			if(page) {
				turning = 2;
			} else {
				turning = 3;
			}
		} else {
			turning = 1;
		}
		return turning;
	}

	public boolean checkGangingMaterialRefFoldPlate(IFWObject refFold) {
		// Accepts every RefFold in this class.
		return true;
	}
	public void moveAccessoryOnFoldLayoutArea() {
	}
}
