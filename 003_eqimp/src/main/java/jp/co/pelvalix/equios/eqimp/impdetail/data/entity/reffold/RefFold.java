/*
 * Holds one placed reference to a base fold (Fold) in a layout: the fold it points to, its
 * rotation, the base fold size and the job, section, sheet and setting attributes that identify
 * it. These values move to and from XML attributes through getAttribute and setAttribute, and to
 * and from Val.* keys through getValue and setActulValue. Placed objects are sorted into three
 * layer lists (upper finish, base fold, lower finish) by classifyObject, and draw and drawLayer
 * walk those lists, recording each drawn object's outer bounds in mAnchorObjLocateInfoList.
 * Rotation is pushed into the shared Fold under an ID, so setFold and setMRotate keep the fold in
 * step with this object. Geometry helpers turn the fold's gutter widths into bleed and frame
 * arrays reordered by rotation angle, and shift areas by the translation of a parent
 * FoldLayoutArea.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.FWObjectUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectListener;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawer;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWRootObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory.Accessory;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.Barcode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBar;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.Gutter;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GutterList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foliomark.FolioMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information.Information;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.AccessoryMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * Uses CTM, size, offset, clip box, anchor list and parent fields (mCTM, mSize, mOffset, mClipBox,
 * mAnchorList, mParent) that come from its superclasses, and adds fold-specific attributes and
 * layer bookkeeping on top of them.
 */
public class RefFold extends FWRootObject implements IRefFoldValueKey {

	/** ノード名 */
	public static final String	NODE_REFFOLD				= "RefFold";
	
	/** 属性名 */
	public static final String ATT_FOLDID = "FoldID";
	/**
	 * These XML attribute names, together with ATT_FOLDID above, are each handled in getAttribute
	 * and setAttribute and written by both makeTextDocument and makeTextChildNode, so a new
	 * attribute must be added in all four places.
	 */
	public static final String ATT_ROTATE = "Rotate";
	public static final String ATT_BASEFOLDSIZE = "BaseFoldSize";
	public static final String ATT_JOBROOTNAME = "JobRootName";
	public static final String ATT_JOBNAME = "JobName";
	public static final String ATT_PRODUCTNAME = "ProductName";
	public static final String ATT_SECTIONNAME = "SectionName";
	public static final String ATT_SECTIONNUMBER = "SectionNumber";
	public static final String ATT_SIGNATUREINDEX = "SignatureIndex";
	public static final String ATT_SHEETINDEX = "SheetIndex";
	public static final String ATT_SIDE = "Side";
	public static final String ATT_SETTINGID = "SettingID";
	public static final String ATT_SHEETSETTINGNO = "SheetSettingNo";
	public static final String ATT_REPEATINDEX = "RepeatIndex";
	public static final String ATT_SPINENUM = "SpineNum";
	public static final String ATT_WORKFLOWID = "WorkflowID";

	/** 折幅レイヤー数 */
	public static final int	LAYERNUM = 3;
	
	/** レイヤー(基本折以外、折りフレーム上層仕上部) */
	public static final int LAYER_UPPER_FINISH = 0;
	
	/** レイヤー(基本折) */
	public static final int LAYER_FOLD = 1;

	/** レイヤー(基本折以外、折りフレーム下層仕上部) */
	public static final int LAYER_LOWER_FINISH = 2;
	
	/** レイヤー(基本折)のレイヤー開始ID */
	public static final int	 LAYER_BASE_ID = 1000;
	
	/** 基本折のフォルダID */
	private long mFoldRefID = 0L;
	
	/** 基本折 */
	private Fold mFold = null;
	
	/** 回転[0..360] */
	private long mRotate = 0L;

	/** 基本折サイズ(幅、高さ) */
	private double[] mBaseFoldSize = new double[2];
	
	/** ジョブ管理ルートフォルダ */
	private String mJobRootName = null;
	
	/** ジョブ管理フォルダ */
	private String mJobName = null;
	
	/** 生産管理フォルダ */
	private String mProductName = null;

	/** 品名 */
	private String mSectionName = null;
	
	/** 品名番号(通し番号) */
	private long mSectionNumber = -1L;

	/** 裁ち台割番号(同じ品名内通し番号) */
	private long mSignatureIndex = 1L;
	
	/** 表裏面の通し番号 */
	private long mSheetIndex = 1L;
	
	/** 表裏面("Front"|"Back") */
	private String mSide = new String("Front");
	
	/** 設定ファイルID */
	private long mSettingID = 0L;

	/** 設定ファイルの通し番号 */
	private long mSheetSettingNo = 0L;
	
	/** 設定ファイルの通し番号[作業用] */
	private long mTmpSheetSettingNo = 0L;
	
	/** 裁ち回数(リピートレイアウト用) */
	private long mRepeatIndex = 0L;
	
	/** レイヤー List (配列[1]は基本折), 
	 * 基本折以外の折枠仕上部分は折りフレームの上下で分かれる。
	 */
	protected List[] mLayerList = new ArrayList[ LAYERNUM ];
	
	/** 再描画時にも座標変換が崩れないように、リアルタイムで各配置オブジェクトの外形情報を折に保持する */
	protected List<RefFoldAnchorObjectInfo> mAnchorObjLocateInfoList = new ArrayList<RefFoldAnchorObjectInfo>(); 
	
	/** 折が持つSpineMarkの数 */
	private int mSpineNum = 1;
	
	/** 基本折と重なったかどうか */
	private boolean mIsOverlapBaseFold = true;
	
	/** 基本折と重なった折 */
	private List<RefFold> mOverlapFoldList = null;
	
	/** 代表ページか否か */
	private boolean isRepresentivePage = false;
	
	/** ブラウザ用 */
	private boolean mIsLocateFrontArea = true;
	
	/** ワークフローID **/
	private int mWorkFlowID = -1;
	
	/**
	 * A single comparator is shared by every classifyObject call; its order is set to DESCENDANT
	 * before each sort, so objects with the higher layer ID, and then the higher display order,
	 * come first in each list.
	 */
	protected SortByOrd mSort = new SortByOrd();

	/**
	 * コンストラクタ
	 */
	public RefFold() {
		// The node name goes to the superclass, and then the three layer lists are allocated so
		// that they are not null after construction.
		super(NODE_REFFOLD);

		for(int i = 0; i < LAYERNUM; i++ ) {
			mLayerList[i] = new ArrayList();
		}
	}

	/**
	 * コンストラクタ
	 *
	 * @param nodeName ノード名
	 */
	public RefFold(String nodeName) {
		// Same as the default constructor except that the caller chooses the node name, which is
		// used when this class is extended.
		super(nodeName);

		for(int i = 0; i < LAYERNUM; i++ ) {
			mLayerList[i] = new ArrayList();
		}
	}

	/**
	 * コピーコンストラクタ
	 *
	 * @param src コピー元オブジェクト
	 */
	public RefFold(RefFold src) {
		// copy() must run after super(src) because it rebuilds the layer lists from this object's
		// own layer objects, not from the source's lists.
		super(src);
		copy(src);
	}

	/**
	 * コピーコンストラクタ
	 * @param src コピー元
	 * @param isCloneConnect コネクトオブジェクトもコピーするかどうか
	 */
	public RefFold(RefFold src, boolean isCloneConnect) {
		// isCloneConnect affects only the superclass copy; the fold-specific part is the same as
		// in the plain copy constructor.
		super(src, isCloneConnect);
		copy(src);
	}

	/**
	 * コピーコンストラクタ
	 * @param src コピー元
	 * @param connect コネクトオブジェクト
	 */
	public RefFold(RefFold src, IFWObject connect) {
		// The given connect object goes only to the superclass; fold attributes are still copied
		// from src.
		super(src, connect);
		copy(src);
	}

	
	/**
	 * コピー処理を行う
	 *
	 * @param src コピー元
	 */
	protected void copy(RefFold src) {
		// Rotation is copied before setFold so that setFold registers the copied rotation with the
		// fold under this object's ID.
		mRotate = src.getMRotate();
		// The fold is shared, not cloned: the source and the copy point to the same Fold instance.
		this.setFold(src.getFold());
		// The size is copied element by element into this object's own array, so later writes to
		// either array do not reach the other.
		mBaseFoldSize[0] = src.getMBaseFoldSize()[0];
		mBaseFoldSize[1] = src.getMBaseFoldSize()[1];
		
		// Null names stay null; non-null names get new String instances.
		if(src.getMJobRootName() != null) {	mJobRootName = new String(src.getMJobRootName()); }
		if(src.getMJobName() != null) {	mJobName = new String(src.getMJobName()); }
		if(src.getMProductName() != null) {	mProductName = new String(src.getMProductName()); }
		if(src.getMSectionName() != null) {	mSectionName = new String(src.getMSectionName()); }
		
		mSectionNumber = src.getMSectionNumber();
		mWorkFlowID = src.getWorkFlowID();
		
		mSignatureIndex = src.getMSignatureIndex();
		mSheetIndex = src.getMSheetIndex();
		// The side is copied without a null check, so the source must have a non-null side (the
		// default is "Front").
		mSide = new String(src.getMSide());
		mSettingID = src.getMSettingID();
		mSheetSettingNo = src.getMSheetSettingNo();
		mRepeatIndex = src.getMRepeatIndex();
		// The working setting number starts equal to the copied persistent number; the source's
		// working value is not carried over.
		mTmpSheetSettingNo = mSheetSettingNo;
		
		// getSpineMarkNum on the source prefers the highest spine fold number among its SpineMark
		// anchors and falls back to its stored count, so the copy stores that derived value.
		mSpineNum = src.getSpineMarkNum();
		
		// The field initializer only creates the array, and the copy constructors do not run the
		// allocation loop, so the lists must be created here before classifyObject clears and
		// fills them.
		for(int i = 0; i < RefFold.LAYERNUM; i++ ) {
			mLayerList[i] = new ArrayList();
		}
		
		// Layer lists are rebuilt from this object's own layer objects rather than copied from the
		// source.
		classifyObject(true);
	}

	/**
	 * 基本折とレイヤーリストを解除する
	 */
	public void clear() {
		// After clear the layer lists are null, so classifyObject, draw, drawLayer and the other
		// list users must not be called until the lists are allocated again.
		mFold = null;

		for(int i = 0; i < LAYERNUM; i++ ){
			mLayerList[i].clear();
			mLayerList[i] = null;
		}
	}
	
	/**
	 * FWObjectPlgInfo を取得する
	 * @return FWObjectPlgInfo
	 */
	public FWObjectPlgInfo getFWObjectPlgInfo() {
		// Reads the plugin info from the UI object found by getFWUIObject and casts it to
		// FWObjectPlgInfo.
		return (FWObjectPlgInfo)getFWUIObject().getFWObjectPlgInfo();
	}

	/**
	 * オブジェクト種別の取得
	 *
	 * @return オブジェクト種別
	 */
	public int getMarkType() {
		return getFWUIObject().getMarkType();
	}

	/**
	 * オブジェクトのコピーを生成する
	 * @return　生成したオブジェクト
	 */
	public IFWObject cloneFWObject() {
		return new RefFold(this);
	}

	/**
	 * オブジェクトのコピーを生成する（コネクトオブジェクトの処理を選択可能）
	 *
	 * @param isCloneConnect コネクトオブジェクトのクローンを作成するかどうか[ true:作成する、false:作成しない ]
	 * @return 生成したオブジェクト
	 */
	public IFWObject cloneFWObject(boolean isCloneConnect) {
		return new RefFold(this, isCloneConnect);
	}
	
	/**
	 * コネクトオブジェクトを指定して自身のコピーを作成する
	 *
	 * @param connect コネクトオブジェクト
	 * @return コピーしたオブジェクト
	 */
	public IFWObject cloneFWObjectToConnect(IFWObject connect) {
		return new RefFold(this, connect);
	}
	
	/**
	 * 折サイズからfoldObj左上原点の外形サイズを計算する
	 */
	private void updateSize() {
		// Nothing is computed while no fold is set.
		if (mFold == null) return;
		
		Fold fold = mFold;
		Point2D.Double size = fold.getAttSize();
		fold.getAttBleed();
		double[] margin = fold.getMFoldMargin();
		
		// Margins 0 and 1 widen the width and margins 2 and 3 widen the height; for example, a
		// size of 200 x 300 with margins {5, 5, 10, 10} gives 210 x 320.
		double x = size.x + margin[0] + margin[1];
		double y = size.y + margin[2] + margin[3];
		
		setAttSize(new Point2D.Double(x,y));
		
		// This object's CTM array is changed in place and then stored back; its translation
		// becomes the fold's translation minus margin[0] and margin[1], so a fold at (50, 80) with
		// margins {5, 5, 10, 10} gives (45, 75).
		double[] foldCTM = fold.getAttCTM();
		double[] RefCTM = getAttCTM();
		RefCTM[4] = foldCTM[4] - margin[0];
		RefCTM[5] = foldCTM[5] - margin[1];
		
		setAttCTM(RefCTM);
		
	}
	
	/**
	 * 基本折を設定する。
	 * @param fold 設定する基本折。ReferenceIDは変更される。
	 */
	public void setFold(Fold fold) {
		// Storing the fold also overwrites mFoldRefID with the fold's own ID and registers the
		// current rotation under this object's ID; a null fold leaves the earlier ID unchanged.
		this.mFold = fold;
		if (mFold != null) {
			mFoldRefID = mFold.getAttID();
			mFold.setMRotate(getAttID(), mRotate);
		}
	}
	
	/**
	 * 折のレイヤーへ追加する
	 */
	public void entryFoldLayer() {
		// The contains check means repeated calls add the fold at most once.
		if (mFold != null && !mLayerList[LAYER_FOLD].contains(mFold)) {
			mLayerList[LAYER_FOLD].add(mFold);
		}
	}
	
	/**
	 * 折を削除
	 */
	public void delFold() {
		if (mFold != null) {
			// Only this object's rotation entry is removed from the shared fold; mFold itself
			// stays set.
			mFold.delMRotate(getAttID());
		}
	}

	/**
	 * 基本折を取得します.
	 * @return 基本折
	 */
	public Fold getFold() {
		return mFold;
	}

	/**
	 * 基本折のフォルダIDを返します.
	 * @return ID 基本折のフォルダID
	 */
	public long getRefFoldID() {
		return mFoldRefID;
	}

	/**
	 * 基本折のフォルダIDを設定します.
	 * @param id 基本折のフォルダID
	 */
	public void setRefFoldID(long id) {
		// Changing the ID does not change mFold, so the two can differ until setFold is called
		// again.
		mFoldRefID = id;
	}
	
	/**
	 * 回転を取得[0..360]
	 * @return rotate
	 */
	public long getMRotate() {
		return mRotate;
	}

	/**
	 * 回転を設定
	 * @param rotate 設定値[0..360]
	 */
	public void setMRotate(long rotate) {
		// Keeps the shared fold's per-reference rotation in step with this object's value.
		mRotate = rotate;
		if (mFold != null) {
			mFold.setMRotate(getAttID(), mRotate);
		}
	}
	
	/**
	 * 基本折サイズを返します.
	 * @return double[]
	 */
	public double[] getMBaseFoldSize() {
		// Returns the live array, so writing to it changes this object's size.
		return mBaseFoldSize;
	}

	/**
	 * 基本折サイズを設定します.
	 * @param args 基本折サイズ(サイズ)
	 */
	public void setMBaseFoldSize(double[] args) {
		// The given array is stored as is; getAttribute and getMinmax read its first two elements.
		mBaseFoldSize = args;
	}

	/**
	 * ジョブ管理フォルダを返します.
	 * @return ジョブ管理フォルダ
	 */
	public String getMJobName() {
		return mJobName;
	}

	/**
	 * ジョブ管理フォルダを設定します.
	 * @param args ジョブ管理フォルダ
	 */
	public void setMJobName(String args) {
		mJobName = args;
	}

	/**
	 * 生産管理フォルダを返します.
	 * @return 生産管理フォルダ
	 */
	public String getMProductName() {
		return mProductName;
	}

	/**
	 * 生産管理フォルダを設定します.
	 * @param args 生産管理フォルダ
	 */
	public void setMProductName(String args) {
		mProductName = args;
	}

	/**
	 * 品名を返します.
	 * @return 品名
	 */
	public String getMSectionName() {
		return mSectionName;
	}

	/**
	 * 品名を設定します.
	 * @param args 品名
	 */
	public void setMSectionName(String args) {
		mSectionName = args;
	}

	/**
	 * 品名番号(通し番号)を返します.
	 * @return long
	 */
	public long getMSectionNumber() {
		return mSectionNumber;
	}

	/**
	 * 品名番号(通し番号)を設定します.
	 * @param args 品名番号(通し番号)
	 */
	public void setMSectionNumber(long args) {
		mSectionNumber = args;
	}

	/**
	 * 裁ち台割番号(同じ品名内通し番号)を返します.
	 * @return long
	 */
	public long getMSignatureIndex() {
		return mSignatureIndex;
	}

	/**
	 * 裁ち台割番号(同じ品名内通し番号)を設定します.
	 * @param args 裁ち台割番号(同じ品名内通し番号)
	 */
	public void setMSignatureIndex(long args) {
		mSignatureIndex = args;
	}

	/**
	 * 表裏面の通し番号を返します.
	 * @return long
	 */
	public long getMSheetIndex() {
		return mSheetIndex;
	}

	/**
	 * 表裏面の通し番号を設定します.
	 * @param args 表裏面の通し番号
	 */
	public void setMSheetIndex(long args) {
		mSheetIndex = args;
	}

	/**
	 * 表裏面("Front"|"Back")を返します.
	 * @return String
	 */
	public String getMSide() {
		return mSide;
	}

	/**
	 * 表裏面("Front"|"Back")を設定します.
	 * @param args 表裏面("Front"|"Back")
	 */
	public void setMSide(String args) {
		mSide = args;
	}

	/**
	 * 表面か否かを返す
	 * @return　表面の場合は true 、それ以外は false
	 */
	public boolean isFront() {
		// Throws when the side is null; any value other than "Front" gives false, so isFront and
		// isBack can both be false for an unknown side.
		return(getMSide().equals("Front"));
	}

	/**
	 * 裏面か否かを返す
	 * @return　裏面の場合は true 、それ以外は false
	 */
	public boolean isBack() {
		return(getMSide().equals("Back"));
	}

	/**
	 * 設定ファイルIDを返します.
	 * @return long
	 */
	public long getMSettingID() {
		return mSettingID;
	}

	/**
	 * 設定ファイルIDを設定します.
	 * @param args 設定ファイルID
	 */
	public void setMSettingID(long args) {
		mSettingID = args;
	}

	/**
	 * 設定ファイルの通し番号を返します.
	 * @return long
	 */
	public long getMSheetSettingNo() {
		return mSheetSettingNo;
	}

	/**
	 * 設定ファイルの通し番号を設定します.
	 * @param args 設定ファイルの通し番号
	 */
	public void setMSheetSettingNo(long args) {
		mSheetSettingNo = args;
		// Setting the persistent number also resets the working copy to it.
		mTmpSheetSettingNo = args;
	}

	/**
	 * mTmpSheetSettingNoを返します.
	 * @return long
	 */
	public long getTmpSheetSettingNo() {
		return mTmpSheetSettingNo;
	}

	/**
	 * mTmpSheetSettingNoを設定します.
	 * @param args 設定ファイルの通し番号[作業用]
	 */
	public void setTmpSheetSettingNo(long args) {
		// Only the working value changes; the value written to XML is still the one set through
		// setMSheetSettingNo.
		mTmpSheetSettingNo = args;
	}
	
	/**
	 * 裁ち回数(リピートレイアウト用)を返します.
	 * @return long
	 */
	public long getMRepeatIndex() {
		return mRepeatIndex;
	}

	/**
	 * 裁ち回数(リピートレイアウト用)を設定します.
	 * @param args 裁ち回数(リピートレイアウト用)
	 */
	public void setMRepeatIndex(long args) {
		mRepeatIndex = args;
	}

	/**
	 * パラメータ値を返します.
	 *
	 * @param name パラメータ名
	 * @return パラメータ値
	 */
	public String getAttribute(String name) {
		// Each attribute name maps to a string form of its field. Numbers are joined to an empty
		// string, the base fold size becomes "width height" (for example {210.0, 297.0} gives
		// "210.0 297.0"), and unknown names go to the superclass. Name fields may return null
		// while unset.
		String ret = null;
		if(name.equals(ATT_FOLDID)) {
			ret = "" + mFoldRefID;
		} else if(name.equals(ATT_ROTATE)) {
			ret = "" + mRotate;
		} else if(name.equals(ATT_BASEFOLDSIZE)) {
			ret = "" + mBaseFoldSize[0] + " " + mBaseFoldSize[1];
		} else if(name.equals(ATT_JOBROOTNAME)) {
			ret = mJobRootName;
		} else if(name.equals(ATT_JOBNAME)) {
			ret = mJobName;
		} else if(name.equals(ATT_PRODUCTNAME)) {
			ret = mProductName;
		} else if(name.equals(ATT_SECTIONNAME)) {
			ret = mSectionName;
		} else if(name.equals(ATT_SECTIONNUMBER)) {
			ret = "" + mSectionNumber;
		} else if(name.equals(ATT_SIGNATUREINDEX)) {
			ret = "" + mSignatureIndex;
		} else if(name.equals(ATT_SHEETINDEX)) {
			ret = "" + mSheetIndex;
		} else if(name.equals(ATT_SIDE)) {
			ret = mSide;
		} else if(name.equals(ATT_SETTINGID)) {
			ret = "" + mSettingID;
		} else if(name.equals(ATT_SHEETSETTINGNO)) {
			ret = "" + mSheetSettingNo;
		} else if(name.equals(ATT_REPEATINDEX)) {
			ret = "" + mRepeatIndex;
		} else if(name.equals(ATT_SPINENUM)) {
			ret = "" + mSpineNum;
		} else if(name.equals(ATT_WORKFLOWID)) {
			ret = "" + mWorkFlowID;
		} else {
			ret = super.getAttribute(name);
		}
		return ret;
	}
	
	/**
	 * キーに対応する値を返します.
	 *
	 * @param name キー
	 * @return 値
	 */
	public String getValue(String name) {

		String ret = null;
		
		// The Val.* keys cover only part of the attributes, and Val.SignatureName returns the
		// signature index number.
		if(JFWUtil.isEqual(name,"Val.FoldID")) {
			ret = Long.toString(getRefFoldID());
		} else if(JFWUtil.isEqual(name,"Val.JobName")) {
			ret =  this.getMJobName();
		} else if(JFWUtil.isEqual(name,"Val.ProductName")) {
			ret =  this.getMProductName();
		} else if(JFWUtil.isEqual(name,"Val.SectionName")) {
			ret = this.getMSectionName();
		} else if(JFWUtil.isEqual(name,"Val.SignatureName")) {
			ret =  Long.toString(getMSignatureIndex());
		} else if(JFWUtil.isEqual(name,"Val.SheetIndex")) {
			ret =  Long.toString(getMSheetIndex());
		} else if(JFWUtil.isEqual(name,"Val.Side")) {
			ret = this.getMSide();
		} else if(JFWUtil.isEqual(name,"Val.SettingID")) {
			ret =  Long.toString(getMSettingID());
		} else if(JFWUtil.isEqual(name,"Val.SheetSettingNo")) {
			ret =  Long.toString(getMSheetSettingNo());
		} else {
			// Keys not listed here are resolved by the superclass.
			ret = super.getValue(name);
		}
		return ret;
	}
	

	/**
	 * 自ノード＋子ノードのXML文字列を返します.
	 * Javaデータを構成するXML文字列を取得します。<br>
	 *
	 * @return XMLデータ
	 */
	public String makeTextDocument() throws ServiceException {

		// Builds the start tag, the superclass attributes and then this class's attributes in a
		// fixed order; each makeTextDocument(xml, name) call appends one named attribute to the
		// buffer.
		StringBuffer xml = new StringBuffer();
		xml.append("<" + NODE_REFFOLD);
		xml.append(super.makeTextDocument());
		makeTextDocument(xml , ATT_FOLDID);
		makeTextDocument(xml , ATT_ROTATE);
		makeTextDocument(xml , ATT_BASEFOLDSIZE);
		makeTextDocument(xml , ATT_JOBROOTNAME);
		makeTextDocument(xml , ATT_JOBNAME);
		makeTextDocument(xml , ATT_PRODUCTNAME);
		makeTextDocument(xml , ATT_SECTIONNAME);
		makeTextDocument(xml , ATT_SECTIONNUMBER);
		makeTextDocument(xml , ATT_SIGNATUREINDEX);
		makeTextDocument(xml , ATT_SHEETINDEX);
		makeTextDocument(xml , ATT_SIDE);
		makeTextDocument(xml , ATT_SETTINGID);
		makeTextDocument(xml , ATT_SHEETSETTINGNO);
		makeTextDocument(xml , ATT_REPEATINDEX);
		makeTextDocument(xml , ATT_SPINENUM);
		makeTextDocument(xml , ATT_WORKFLOWID);
		xml.append(">\n");

		// Anchor children are written only when an anchor list exists; otherwise the element body
		// contains just the line break.
		if (mAnchorList != null) {
			xml.append( mAnchorList.makeTextDocument() );
		}
		xml.append("</" + NODE_REFFOLD +">");
		
		return xml.toString();
	}

	/**
	 * パラメータ値を設定します.
	 *
	 * @param name パラメータ名
	 * @param value パラメータ値
	 */
	public void setAttribute(String name,String value) {
		// Null or empty values are ignored, so an attribute cannot be cleared this way and its
		// field keeps its current or default value.
		if( value == null || value.length() == 0 ) return;

		if(name.equals(ATT_FOLDID)) {
			// Numeric parsing throws NumberFormatException on malformed text, and no default is
			// applied.
			setRefFoldID(Long.parseLong(value));
		} else if(name.equals(ATT_ROTATE) ) {
			// The value goes through setMRotate so that the shared fold's rotation is updated as
			// well.
			setMRotate(Long.parseLong(value));
		} else if(name.equals(ATT_BASEFOLDSIZE) ) {
			// StrTo turns the text into a double array that replaces the stored size array.
			setMBaseFoldSize( StrTo.StrToDoubleArray(value) );
		} else if(name.equals(ATT_JOBROOTNAME)) {
			setMJobRootName(value);
		} else if(name.equals(ATT_JOBNAME) ) {
			setMJobName(value);
		} else if(name.equals(ATT_PRODUCTNAME) ) {
			setMProductName(value);
		} else if(name.equals(ATT_SECTIONNAME) ) {
			setMSectionName(value);
		} else if(name.equals(ATT_SECTIONNUMBER) ) {
			setMSectionNumber(Long.parseLong(value));
		} else if(name.equals(ATT_WORKFLOWID) ) {
			setWorkFlowID(Integer.parseInt(value));
		} else if(name.equals(ATT_SIGNATUREINDEX) ) {
			setMSignatureIndex(Long.parseLong(value));
		} else if(name.equals(ATT_SHEETINDEX) ) {
			setMSheetIndex(Long.parseLong(value));
		} else if(name.equals(ATT_SIDE) ) {
			setMSide(value);
		} else if(name.equals(ATT_SETTINGID) ) {
			setMSettingID(Long.parseLong(value));
		} else if(name.equals(ATT_SHEETSETTINGNO) ) {
			// The value goes through setMSheetSettingNo, so the working number is reset as well.
			setMSheetSettingNo(Long.parseLong(value));
		} else if(name.equals(ATT_REPEATINDEX) ) {
			setMRepeatIndex(Long.parseLong(value));
		} else if(name.equals(ATT_SPINENUM) ) {
			setMSpineNum(Integer.parseInt(value));
		} else {
			super.setAttribute(name,value);
		}
	}
	
	/**
	 * 値を設定します。
	 * (タグ、属性から設定)
	 * 
	 * @param name　タグ、属性名
	 * @param value　設定値
	 */
	protected void setActulValue(String name,String value) {

		// Each Val.* key sets this object's field and, when connected, the same field on the
		// connect object, which is cast to RefFold; keys not listed go to the superclass.
		if(JFWUtil.isEqual(name,"Val.FoldID")) {
			// The value is parsed once so that both objects get the same number; a parse error is
			// thrown before either object is changed.
			long refFoldID = Long.parseLong(value);
			setRefFoldID(refFoldID);
			if(isConnect()) {
				((RefFold)mConnectObject).setRefFoldID(refFoldID);
			}
		} else if(JFWUtil.isEqual(name,"Val.JobName")) {
			setMJobName(value);
			if(isConnect()) {
				((RefFold)mConnectObject).setMJobName(value);
			}
		} else if(JFWUtil.isEqual(name,"Val.ProductName")) {
			setMProductName(value);
			if(isConnect()) {
				((RefFold)mConnectObject).setMProductName(value);
			}
		} else if(JFWUtil.isEqual(name,"Val.SectionName")) {
			setMSectionName(value);
			if(isConnect()) {
				((RefFold)mConnectObject).setMSectionName(value);
			}
		} else if(JFWUtil.isEqual(name,"Val.SignatureName")) {
			long signatureIndex = Long.parseLong(value);
			setMSignatureIndex(signatureIndex);
			if(isConnect()) {
				((RefFold)mConnectObject).setMSignatureIndex(signatureIndex);
			}
		} else if(JFWUtil.isEqual(name,"Val.SheetIndex")) {
			long sheetIndex = Long.parseLong(value);
			setMSheetIndex(sheetIndex);
			if(isConnect()) {
				((RefFold)mConnectObject).setMSheetIndex(sheetIndex);
			}
		} else if(JFWUtil.isEqual(name,"Val.Side")) {
			setMSide(value);
			if(isConnect()) {
				((RefFold)mConnectObject).setMSide(value);
			}
		} else if(JFWUtil.isEqual(name,"Val.SettingID")) {
			long settingID = Long.parseLong(value);
			setMSettingID(settingID);
			if(isConnect()) {
				((RefFold)mConnectObject).setMSettingID(settingID);
			}
		} else if(JFWUtil.isEqual(name,"Val.SheetSettingNo")) {
			long sheetSettingNo = Long.parseLong(value);
			setMSheetSettingNo(sheetSettingNo);
			if(isConnect()) {
				((RefFold)mConnectObject).setMSheetSettingNo(sheetSettingNo);
			}
		} else {
			super.setActulValue(name,value);
		}
	}


	/**
	 * 子ノードを変換
	 *
	 * @param xmlElement タグ情報
	 * @return 変換フラグ（true で変換対象、false で変換されない）
	 * @throws ServiceException
	 */
	public boolean setChildNode(Element xmlElement)
		throws ServiceException {

		// No child element of its own is handled here; all children are converted by the
		// superclass.
		return super.setChildNode(xmlElement);
	}

	/**
	 * プラグインを取得します.
	 *
	 * @return IFWUIObject
	 */
	public IFWUIObject getFWUIObject() {
		// The UI plugin is looked up by the fully qualified name of the RefFoldUI class and bound
		// to this object.
		return FWUIObject.getUIObject(
				"jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFoldUI",this);
	}

	/**
	 * ２つの変換用CTM（パラメータ）の空間でズレを考慮した変換CTM（戻り値）を算出します。
	 * 
	 * @param parentCTM 親CTM
	 * @param childCTM 子CTM
	 * @return 変換CTM
	 */
	private double[] calculateTransCTM( double[] parentCTM, double[] childCTM ) {
		
		// Concatenates two 2D affine matrices stored as [a b c d tx ty], applying the child first
		// and then the parent. For example, parent {1,0,0,1,100,50} and child {1,0,0,1,10,20} give
		// {1,0,0,1,110,70}.
		double[] transCTM = new double[6];
		
		transCTM[0] = childCTM[0] * parentCTM[0] + childCTM[1] * parentCTM[2];
		transCTM[1] = childCTM[0] * parentCTM[1] + childCTM[1] * parentCTM[3];
		
		transCTM[2] = childCTM[2] * parentCTM[0] + childCTM[3] * parentCTM[2];
		transCTM[3] = childCTM[2] * parentCTM[1] + childCTM[3] * parentCTM[3];
		
		transCTM[4] = childCTM[4] * parentCTM[0] + childCTM[5] * parentCTM[2] + parentCTM[4];
		transCTM[5] = childCTM[4] * parentCTM[1] + childCTM[5] * parentCTM[3] + parentCTM[5];
		
		return transCTM;
	}
	
	/**
	 * 折幅プロパティを印刷するためのメソッド
	 * @param drawer
	 */
	public boolean draw(ILayoutDrawer drawer) {
		// The parent CTM is set as the correction first so that super.draw draws this frame
		// relative to its parent.
		if (mParent != null) {
			drawer.setPositionalCorrectionCTM(mParent.getAttCTM());
		}
		// Prepress mode is the default when no "RefFold" draw parameter is registered; the cast
		// expects any registered parameter to be a RefFoldDrawParam.
		LayoutDrawEnum.FoldDrawMode eFoldDrawMode = LayoutDrawEnum.FoldDrawMode.PrepressDraw;
		ILayoutDrawParam layoutParam = drawer.getLayoutDrawParam("RefFold");
		if (layoutParam != null) {
			eFoldDrawMode = ((RefFoldDrawParam)layoutParam).getFoldDrawMode(); 
		}
		boolean ret = true;
		// Prepress mode draws only this object through the superclass; any other mode also draws
		// the objects in every layer.
		if(eFoldDrawMode == LayoutDrawEnum.FoldDrawMode.PrepressDraw) {
			ret = super.draw(drawer);
		} else {
			ret = super.draw(drawer);
			if (mParent != null) {
				// Layer contents are drawn through the combined parent and own CTM so that their
				// coordinates are relative to this frame.
				drawer.setPositionalCorrectionCTM( calculateTransCTM( mParent.getAttCTM(), getAttCTM() ) );
			} else {
				drawer.setPositionalCorrectionCTM(getAttCTM());
			}
			// 基本折表示領域外の折は表示しない
			drawer.setClipRect(new Rectangle2D.Double(getAttCTM()[4], getAttCTM()[5], getAttCTM()[4] + getAttSize().x, getAttCTM()[5] + getAttSize().y));
			
			// The bounds list is rebuilt from scratch on each full draw.
			mAnchorObjLocateInfoList.clear();
			
			Point2D.Double[] rect = null;
			
			// Layers go from lower finish (2) to upper finish (0), and each list is read from its
			// end; because the lists are sorted in descending order, lower order values draw first
			// and the upper finish layer ends up on top.
			for(int lyaerNo = LAYERNUM - 1; lyaerNo >= 0; lyaerNo-- ) {
				for(int lyaerObjNo = this.mLayerList[lyaerNo].size() - 1 ; lyaerObjNo >= 0 ; lyaerObjNo--) {
					
					IFWObject obj = (IFWObject)this.mLayerList[lyaerNo].get(lyaerObjNo);
					// FolioMark objects are neither drawn nor added to the bounds list.
					if(obj instanceof FolioMark) {
						// ノンブルは印刷しない
					} else {
						// The fold gets the shared bounds list only for the length of its draw
						// call and is detached from it afterwards.
						if (obj instanceof Fold) {
							((Fold)obj).setAnchorObjLocateInfoList(mAnchorObjLocateInfoList);
						}
						obj.draw( drawer );
						if (obj instanceof Fold) {
							((Fold)obj).setAnchorObjLocateInfoList(null);
						}
						
						// 外形情報を生成
						rect = obj.getFrameMinmax();
						
						// Stores each drawn object with its min and max frame points so that
						// getAnchorObjLocateInfoList can report them later.
						this.mAnchorObjLocateInfoList.add( new RefFoldAnchorObjectInfo(obj, rect) );
					}
				}
			}
			// The correction and clip are reset so that later drawing through the same drawer is
			// not affected.
			drawer.setPositionalCorrectionCTM(null);
			drawer.setClipRect(null);
		}
		
		return ret;
	}
	
	/**
	 * Works like draw but for one layer index (0 to 2), reading the list forward and without
	 * clearing the bounds list first, so repeated calls append to it. While each Fold is drawn it
	 * receives this object's clip box, reordered for the angle, and this object's rotation under
	 * getRefFoldID().
	 */
	public boolean drawLayer(ILayoutDrawer drawer ,int layer)
	{
		if (mParent != null) {
			drawer.setPositionalCorrectionCTM(mParent.getAttCTM());
		}
		LayoutDrawEnum.FoldDrawMode eFoldDrawMode = LayoutDrawEnum.FoldDrawMode.PrepressDraw;
		ILayoutDrawParam layoutParam = drawer.getLayoutDrawParam("RefFold");
		if (layoutParam != null) {
			eFoldDrawMode = ((RefFoldDrawParam)layoutParam).getFoldDrawMode(); 
		}
		boolean ret = true;
		if(eFoldDrawMode == LayoutDrawEnum.FoldDrawMode.PrepressDraw) {
			ret = super.draw(drawer);
		} else {
			ret = super.draw(drawer);
			if (mParent != null) {
				drawer.setPositionalCorrectionCTM( calculateTransCTM( mParent.getAttCTM(), getAttCTM() ) );
			} else {
				drawer.setPositionalCorrectionCTM(getAttCTM());
			}
			// 基本折表示領域外の折は表示しない
			drawer.setClipRect(new Rectangle2D.Double(getAttCTM()[4], getAttCTM()[5], getAttCTM()[4] + getAttSize().x, getAttCTM()[5] + getAttSize().y));
			
			Point2D.Double[] rect = null;
			
			// Forward reading of a descending-sorted list draws the higher display order first,
			// which is the opposite of draw.
			for(int lyaerObjNo = 0, maxNum = this.mLayerList[layer].size() ; lyaerObjNo < maxNum ; lyaerObjNo++) {
				
				IFWObject obj = (IFWObject)this.mLayerList[layer].get(lyaerObjNo);
				double[] oldClipBox = null;
				if (obj instanceof Fold) {
					oldClipBox = ((Fold)obj).getAttClipBox();
					((Fold)obj).setAnchorObjLocateInfoList(mAnchorObjLocateInfoList);
					// Cloned so that reordering the entries does not change this object's own clip
					// box.
					double[] foldclipBox = getAttClipBox().clone();
					// 回転角度に合わせてクリップ領域の並びを入れ替える
					if(getAngle() == 180.0) {
						// At 180 degrees, entries 0 and 1 and entries 2 and 3 swap, so {a, b, c,
						// d} becomes {b, a, d, c}; angles other than 90, 180 and 270 keep the
						// order.
						double tmp = 0.0d;
						tmp = foldclipBox[0];
						foldclipBox[0] = foldclipBox[1];
						foldclipBox[1] = tmp;
						tmp = foldclipBox[2];
						foldclipBox[2] = foldclipBox[3];
						foldclipBox[3] = tmp;
										
					} else if(getAngle() == 90.0) {
						// At 90 degrees, {a, b, c, d} becomes {c, d, b, a}.
						double tmp = 0.0d;
						tmp = foldclipBox[0];
						foldclipBox[0] = foldclipBox[2];
						foldclipBox[2] = foldclipBox[1];
						foldclipBox[1] = foldclipBox[3];
						foldclipBox[3] = tmp;					
					} else if(getAngle() == 270.0) {
						// At 270 degrees, {a, b, c, d} becomes {d, c, a, b}.
						double tmp = 0.0d;
						tmp = foldclipBox[0];
						foldclipBox[0] = foldclipBox[3];
						foldclipBox[3] = foldclipBox[1];
						foldclipBox[1] = foldclipBox[2];
						foldclipBox[2] = tmp;					
					}
					((Fold)obj).setAttClipBox(foldclipBox);
					((Fold)obj).setMRotate(getRefFoldID(), getMRotate());
				}
				obj.draw( drawer );
				// Because the fold is shared, its clip box array is zeroed in place after drawing
				// instead of keeping this reference's values.
				if (obj instanceof Fold) {
					((Fold)obj).setAnchorObjLocateInfoList(null);
					((Fold)obj).getAttClipBox()[2] = 0;
					((Fold)obj).getAttClipBox()[3] = 0;
					((Fold)obj).getAttClipBox()[0] = 0;
					((Fold)obj).getAttClipBox()[1] = 0;
				}
				
				// 外形情報を生成
				rect = obj.getFrameMinmax();
				
				this.mAnchorObjLocateInfoList.add( new RefFoldAnchorObjectInfo(obj, rect) );
			}
			drawer.setPositionalCorrectionCTM(null);
			drawer.setClipRect(null);
		}
		return ret;
	}
	
	/**
	 * 子XML文字列を作成する
	 *
	 * @param xmlVisitor XML作成用イベント処理
	 */
	public void makeTextChildNode(IImpositionDocumentSaveVisitor xmlVisitor) {

		// Nothing is written without a visitor.
		if (xmlVisitor == null) {
			return;
		}

		// Attributes are collected in a local buffer and passed to the visitor in one call, after
		// the start tag and the superclass output.
		StringBuffer xml = new StringBuffer();
		xmlVisitor.appentXmlString("<" + NODE_REFFOLD);
		super.makeTextChildNode(xmlVisitor);

		// XML属性の作成
		makeTextDocument(xml , ATT_FOLDID);
		makeTextDocument(xml , ATT_ROTATE);
		makeTextDocument(xml , ATT_BASEFOLDSIZE);
		makeTextDocument(xml , ATT_JOBROOTNAME);
		makeTextDocument(xml , ATT_JOBNAME);
		makeTextDocument(xml , ATT_PRODUCTNAME);
		makeTextDocument(xml , ATT_SECTIONNAME);
		makeTextDocument(xml , ATT_SECTIONNUMBER);
		makeTextDocument(xml , ATT_SIGNATUREINDEX);
		makeTextDocument(xml , ATT_SHEETINDEX);
		makeTextDocument(xml , ATT_SIDE);
		makeTextDocument(xml , ATT_SETTINGID);
		makeTextDocument(xml , ATT_SHEETSETTINGNO);
		makeTextDocument(xml , ATT_REPEATINDEX);
		makeTextDocument(xml , ATT_SPINENUM);
		makeTextDocument(xml , ATT_WORKFLOWID);
		xmlVisitor.appentXmlString( xml.toString() );
		xmlVisitor.appentXmlString(">\n");

		// Anchor children are written through the same visitor, only when an anchor list exists.
		if (mAnchorList != null) {
			mAnchorList.makeTextChildNode(xmlVisitor);
		}
		xmlVisitor.appentXmlString("</" + NODE_REFFOLD + ">");
	}
	
	/**
	 * 基本折レイヤーが空の場合は、基本折のレイヤーオブジェクトも取得する
	 */
	protected void getLayerChildObject(List list,int layer) {
		// When this object's fold layer list is empty, the fold's own objects of the requested
		// layer are added before the superclass adds its own; otherwise only the superclass result
		// is added.
		if (mFold != null) {
			List foldList = new ArrayList(); 
			this.getObjectInLayer(foldList, LAYER_FOLD);
			
			if (foldList.size() == 0) {
				mFold.getLayerObject(list, layer);
			}
		}
		super.getLayerChildObject(list, layer);
	}
	
	/**
	 * レイヤーID(3〜5)のオブジェクトを基本折用のレイヤーID(LAYER_BASE_ID〜)へ変換し、分類し直す。
	 */
	public void classifyObjectWithConvertID(){
		// Objects on layers 3, 4 and 5 are moved to 1000, 1001 and 1002 (LAYER_BASE_ID plus 0 to
		// 2), skipping null entries and this object itself, and then the lists are rebuilt.
		List layerList = new ArrayList();
		for ( int layerID = 0; layerID < LAYERNUM; layerID++ ) {
			// One temporary list is reused for each layer, so it is cleared on every pass.
			layerList.clear();
			this.getLayerObject(layerList, layerID + 3);
			if( !layerList.isEmpty() ) {
				for( int index = 0; index < layerList.size(); index++) {
					IFWObject object = (IFWObject) layerList.get(index);
					if(object != null && object != this) {
						object.setAttLayerID(RefFold.LAYER_BASE_ID + layerID);
					}
				}
			}
		}
		
		// The lists are reset because the layer IDs have just changed.
		classifyObject(true);
	}
	

	/**
	 * 基本折と仕上部のオブジェクトをレイヤー毎に分類し、表示順で並べ替える。
	 *
	 * @param isResetLayerList レイヤーリストをクリアしてから分類するかどうか
	 */
	public void classifyObject(boolean isResetLayerList) {
		// Without a reset, objects are appended, so two calls with false can add the same object
		// twice.
		if(isResetLayerList) {
			for(int i = 0; i < LAYERNUM; i++ ) {
				mLayerList[i].clear();
			}
		}
		
		// With no fold set the lists stay as they are. Otherwise each list receives the objects
		// whose layer ID is LAYER_BASE_ID plus its index; for example, index 2 takes layer 1002.
		if (mFold != null) {
			this.getLayerObject(mLayerList[LAYER_UPPER_FINISH],LAYER_BASE_ID+LAYER_UPPER_FINISH);
			this.getLayerObject( mLayerList[LAYER_LOWER_FINISH],LAYER_BASE_ID+LAYER_LOWER_FINISH);
			this.getLayerObject(mLayerList[LAYER_FOLD],LAYER_BASE_ID+LAYER_FOLD);
		}
		
		// Every list is sorted so that the higher layer ID, and then the higher display order,
		// comes first.
		mSort.setOrder( SortByOrd.DESCENDANT );
		for(int i = 0; i < LAYERNUM; i++ ) {
			Collections.sort( mLayerList[i],mSort );
		}
	}

	
	/**
	 * 指定したレイヤーにあるオブジェクトをリストに追加する。
	 * 
	 */
	public void getObjectInLayer(List<IFWObject> list , int layer ) {

		// Appends without clearing the target list; the layer index must be 0 to 2.
		for(int i = 0 ; i < this.mLayerList[layer].size() ; i++ ){
			list.add((IFWObject) this.mLayerList[layer].get(i));
		}
	}

	/**
	 * Returns the base fold size as a point, without applying the CTM.
	 */
	public Point2D.Double getMinmax() {
		Point2D.Double pos = new Point2D.Double();
		pos.x = mBaseFoldSize[0];
		pos.y = mBaseFoldSize[1];
		return pos;
	}
	
	/**
	 * 自身の正確な絶対値を取得
	 * 基本折サイズを基準とした絶対値
	 * 
	 * @param restArea セットするオブジェクトエリア
	 */
	public void getAbsArea(Rectangle2D.Double restArea){
		// Transforms the origin and the far corner of the base fold size. The width and height
		// fields receive the far corner's coordinates, not extents, and the swaps keep x <= width
		// and y <= height when the CTM flips or rotates; for example, corners (300, 0) and (0,
		// 200) give x=0, width=300, y=0, height=200.
		tmpSrcArea.setLocation(0,0);
		transform(tmpSrcArea,tmpDstArea);
		restArea.x = tmpDstArea.x;
		restArea.y = tmpDstArea.y;
		
		tmpSrcArea.setLocation( mBaseFoldSize[0], mBaseFoldSize[1] );
		transform( tmpSrcArea, tmpDstArea );
		restArea.width = tmpDstArea.x;
		restArea.height = tmpDstArea.y;
		
		if ( restArea.x > restArea.width ) {
			double tmp = restArea.x;
			restArea.x = restArea.width;
			restArea.width = tmp;
		}
		
		if ( restArea.y > restArea.height ) {
			double tmp = restArea.y;
			restArea.y = restArea.height;
			restArea.height = tmp;
		}
	}
	
	
	/**
	 * 自身の絶対位置にあるエリアを取得
	 * 
	 * @param restArea セットするエリア
	 * @param isMargineArea カットと仕上りの間の絶対値を取得するか
	 * @param nConsiderRotate 回転を考慮する
	 */
	public void getAbsArea(boolean consider ,Rectangle2D.Double restArea, boolean isMargineArea , int nConsiderRotate) {
		// The superclass area is shifted by the parent FoldLayoutArea's translation; width and
		// height are shifted too because here they hold far-edge coordinates, as in the
		// one-argument getAbsArea.
		super.getAbsArea(consider ,restArea, isMargineArea, nConsiderRotate);
		
		if( getFWParent() instanceof FoldLayoutArea ) {
			Point2D.Double parentPos = new Point2D.Double();
			parentPos.x = getFWParent().getAttCTM()[4];
			parentPos.y = getFWParent().getAttCTM()[5];
			
			restArea.x += parentPos.x;
			restArea.y += parentPos.y;
			restArea.width += parentPos.x;
			restArea.height += parentPos.y;
		}
	}

	/**
	 * 絶対値を取得(仕上がりも含む)
	 * 
	 * @param restArea 結果格納先
	 */
	public void getAbsAreaIncludeBleed(Rectangle2D.Double restArea) {
		// Same parent FoldLayoutArea shift as in getAbsArea, applied to the area that includes the
		// finish.
		super.getAbsAreaIncludeBleed(restArea);
		if( getFWParent() instanceof FoldLayoutArea ) {
			Point2D.Double parentPos = new Point2D.Double();
			parentPos.x = getFWParent().getAttCTM()[4];
			parentPos.y = getFWParent().getAttCTM()[5];
			
			restArea.x += parentPos.x;
			restArea.y += parentPos.y;
			restArea.width += parentPos.x;
			restArea.height += parentPos.y;
		}
	}

	/**
	 * 絶対値を取得(繋ぎ代も含む)
	 * @param outputArea 出力用領域
	 */
	public void getFoldAbsAreaIncludeBleed( Rectangle2D.Double outputArea ) {

		// Starts from the inner fold area and widens it by the bleed reordered for the angle:
		// entry 2 moves x left, entry 1 moves y up, and entries 3 and 0 extend the width and
		// height. For example, x=10, y=20, width=110, height=220 with bleed {3, 4, 5, 6} gives 5,
		// 16, 116, 223.
		Rectangle2D.Double area = new Rectangle2D.Double();
		getFoldAbsArea( area );
		outputArea.setRect( area );
		
		double[] margine = getFoldBleed(getAngle());
		outputArea.x -= margine[2];
		outputArea.y -= margine[1];
		outputArea.width += margine[3];
		outputArea.height += margine[0];
	}

	/**
	 * 内側の自身の絶対位置にあるエリアを取得
	 * @param outputArea 出力用領域
	 */
	public void getFoldAbsArea(Rectangle2D.Double outputArea) {

		// Starts from the area that includes the finish and shrinks it by the full frame width
		// (gap, margin and over-fold) of each side, using the same index pattern as
		// getFoldAbsAreaIncludeBleed.
		Rectangle2D.Double area = new Rectangle2D.Double();
		
		this.getAbsAreaIncludeBleed(area);
		outputArea.setRect( area );
		
		double margine[] = getFoldAllMargine(getAngle());
		
		outputArea.x += margine[2];
		outputArea.y += margine[1];
		outputArea.width -= margine[3];
		outputArea.height -= margine[0];
		
	}
	
	
	/**
	 * 内側の自身の絶対位置にあるエリアからクリップ領域をもとめ取得
	 * @param outputArea 出力用領域
	 */
	public void getFoldAbsClipArea(Rectangle2D.Double outputArea){
		// Each edge moves inward by its frame width beyond the bleed plus the clip box entry for
		// that side; for example, a frame of 8, a bleed of 3 and a clip of 2 move that edge in by
		// 7. The clip box entries are used in stored order, without reordering for the angle.
		Rectangle2D.Double area = new Rectangle2D.Double();
		
		this.getAbsAreaIncludeBleed(area);
		outputArea.setRect( area );
		
		double allMargine[] = getFoldAllMargine(getAngle());
		double bleeMargine[] = getFoldBleed(getAngle());
		
		outputArea.x += ((allMargine[2] - bleeMargine[2]) + mClipBox[2]);
		outputArea.y += ((allMargine[1] - bleeMargine[1]) + mClipBox[1]);
		outputArea.width -= ((allMargine[3] - bleeMargine[3]) + mClipBox[3]);
		outputArea.height -= ((allMargine[0] - bleeMargine[0]) + mClipBox[0]); 
		
	}

	/**
	 * 自身の親のルートオブジェクトを取得
	 * 
	 * @return rootObject
	 */
	protected FWObject getRootObject() {
		// Takes the last entry collected by getFWParentList as the root; returns null when there
		// is no parent.
		List parentList = new ArrayList();
		this.getFWParentList(parentList);
		
		FWObject root = null;
		if( !parentList.isEmpty()) {
			root = (FWObject)parentList.get(parentList.size()-1);
		}
		return root;
	}

	/**
	 * 座標値等の更新を行う。
	 * CTMから計算可能な情報の更新
	 */
	public void updatePositionData(){

		// The four corners of mSize are transformed by this object's CTM into both the area array
		// and the bleed area array, which therefore hold the same points here.
		mTmpPt[0].setLocation( 0, 0 );
		mTmpPt[1].setLocation( mSize.x, 0 );
		mTmpPt[2].setLocation( mSize.x, mSize.y );
		mTmpPt[3].setLocation( 0, mSize.y );
		transform( mTmpPt[0], mTmpArea[0] );
		transform( mTmpPt[1], mTmpArea[1] );
		transform( mTmpPt[2], mTmpArea[2] );
		transform( mTmpPt[3], mTmpArea[3] );
		transform( mTmpPt[0], mTmpBleedArea[0] );
		transform( mTmpPt[1], mTmpBleedArea[1] );
		transform( mTmpPt[2], mTmpBleedArea[2] );
		transform( mTmpPt[3], mTmpBleedArea[3] );
		
		// The corners are then shifted by the parent's translation only; the parent's scale and
		// rotation are not applied.
		if( getFWParent() != null ) {
			double[] parentCTM = getFWParent().getAttCTM();
			for(int i = 0; i < 4 ; i++) {
				mTmpArea[i].x += parentCTM[4];
				mTmpArea[i].y += parentCTM[5];
				mTmpBleedArea[i].x += parentCTM[4];
				mTmpBleedArea[i].y += parentCTM[5];
			}
		}
	}

	/**
	 * Polygonを更新します。
	 * 
	 * @param transform 変換行列
	 */
	public void updatePolygon(LB_AffinTransform transform)	{

		// The parent polygon is refreshed only while mSelectParent is set; coordinates are
		// truncated to int, so 10.9 becomes 10.
		if(mSelectParent) {
			transform.convert(mTmpParentArea, mTmpPt);
			mPoly_Parent.reset();
			for(int i = 0; i < mTmpPt.length; i++) {
				mPoly_Parent.addPoint((int)mTmpPt[i].x, (int)mTmpPt[i].y);
			}
		}

		transform.convert(mTmpArea, mTmpPt);
		mPoly.reset();
		for(int i = 0; i < mTmpPt.length; i++) {
			mPoly.addPoint((int)mTmpPt[i].x, (int)mTmpPt[i].y);
		}
	}

	/**
	 * レイヤーリストの取得。
	 * 
	 * @return レイヤーリスト
	 */
	public List[] getFoldLayerList(){
		// Returns the internal array, so callers change the layer lists directly.
		return this.mLayerList;
	}

	/**
	 * 位置情報を再設定する。
	 * 
	 * @param updateType 2:オフセットを更新、1:CTMを補正
	 */
	public void resetLocation(int updateType) {
		// Without a parent, only the anchors are placed again.
		if (mParent == null){
			if (mAnchorList != null) {
				mAnchorList.resetLocation(updateType);
			}
			return;
		}
		FWObjectUtil.calcTurningState(mParent);
		// The reference difference is the origin. Mode 2 therefore stores the absolute base point
		// as the offset, and mode 1 moves the CTM so that the base point lands on the stored
		// offset; for example, a base point of (30, 40) with offset (25, 40) shifts the CTM by
		// (-5, 0). Other update types change nothing.
		Point2D.Double diffPos = new Point2D.Double(0,0);
		if (diffPos == null) {
			return;
		}
		// 自身の基点位置を計算
		Point2D.Double targetPos = getAbsBasePoint(mBasePtType, false, false, 1 );
		if (updateType == 2) {
			mOffset.x = targetPos.x - diffPos.x;
			mOffset.y = targetPos.y - diffPos.y;
			
		} else if (updateType == 1) {
			// 差分の設定
			Point2D.Double correctDiff = new Point2D.Double(
					diffPos.x - targetPos.x + mOffset.x,
					diffPos.y - targetPos.y + mOffset.y);
			
			mCTM[4] += correctDiff.x;
			mCTM[5] += correctDiff.y;
			updatePositionData();
		}
	}
	
	/**
	 * 再描画時にも座標変換が崩れないように、リアルタイムで各配置オブジェクトの外形情報を折に保持する 
	 * @return 配置オブジェクトの外形情報リスト
	 */
	public List<RefFoldAnchorObjectInfo> getAnchorObjLocateInfoList()
	{
		// Returns the live list, which each full draw clears and refills and drawLayer appends to.
		return this.mAnchorObjLocateInfoList;
	}
	
	public String getMJobRootName() {
		return this.mJobRootName;
	}
	
	public void setMJobRootName(String args) {
		this.mJobRootName = args;
	}
	
	/**
	 * アンカーオブジェクトも含めてリストをクリアする
	 */
	public void removeObjectList() {
		// Empties the anchors and then asks the fold to clear its objects, so a fold must be set.
		if (mAnchorList != null) {
			mAnchorList.removeAll();	
		}
		mFold.removeObjectList();
	}
	
	/**
	 * Listener changes are passed on to the shared fold, so clearing here also clears the fold's
	 * listeners for every reference that points to it.
	 */
	public void clearFWObjectListner() {
		super.clearFWObjectListner();
		if (mFold != null) {
			mFold.clearFWObjectListner();
		}
	}

	/**
	 * A listener added here is registered on the fold as well, so it also hears the fold's events.
	 */
	public void addFWObjectListner(IFWObjectListener listener) {
		super.addFWObjectListner(listener);
		if (mFold != null) {
			mFold.addFWObjectListner(listener);
		}
	}
	
	public void removeFWObjectListner(IFWObjectListener listener) {
		super.removeFWObjectListner(listener);
		if (mFold != null) {
			mFold.removeFWObjectListner(listener);
		}
	}
	
	/**
	 * 表示クリップ領域をもとに、基本折からのはみだしを算出（-で取得）
	 * @return　はみだし量
	 */
	public double[] calcFoldBleedMargin() {
		// Returns the negated clip box reordered for the angle, or zeros when there is no clip
		// box. The angle is truncated to int, and angles other than 90, 180 and 270 use the stored
		// order; for example, clip {1, 2, 3, 4} at 90 gives {-4, -3, -1, -2}.
		double[] rect = {0.0, 0.0, 0.0, 0.0};
		if( mClipBox == null ) return rect;
		
		// 回転角度に合わせてクリップ領域の取り出し順を変える
		switch( (int)getAngle() ) {
			default:
				rect[0] = - mClipBox[0];
				rect[1] = - mClipBox[1];
				rect[2] = - mClipBox[2];
				rect[3] = - mClipBox[3];
				break;
			case 90:
				rect[0] = - mClipBox[3];
				rect[1] = - mClipBox[2];
				rect[2] = - mClipBox[0];
				rect[3] = - mClipBox[1];
				break;
			case 180:
				rect[0] = - mClipBox[1];
				rect[1] = - mClipBox[0];
				rect[2] = - mClipBox[3];
				rect[3] = - mClipBox[2];
				break;
			case 270:
				rect[0] = - mClipBox[2];
				rect[1] = - mClipBox[3];
				rect[2] = - mClipBox[1];
				rect[3] = - mClipBox[0];
				break;
		}
		return rect;
	}

	/**
	* 折の上下左右の繋ぎ代サイズを角度に合わせて並べ替えて得る
	* @param angle 角度
	*/
	public double[] getFoldBleed(double angle) {
		// Picks entries of the unrotated array through toBleedMarginIndex; an angle other than 0,
		// 90, 180 or 270 after truncation gives a null index array, and the lookup throws
		// NullPointerException. At 90 degrees, {r, l, t, b} becomes {b, t, r, l}.
		double[] mergin = getFoldBleed();
		int noIndex[] = toBleedMarginIndex(angle);

		return new double[]{mergin[noIndex[0]],
							mergin[noIndex[1]],
							mergin[noIndex[2]],
							mergin[noIndex[3]]};
	}
	
	/**
	* 折の上下左右の繋ぎ代サイズを得る
	*/
	public double[] getFoldBleed() {
		// 折の隙間のサイズを取得する
		GutterList HorizontalGutterList = mFold.getMHorizontalGutterList();
		// Uses the fold's gutter lists: the first and last vertical gutters give left and right,
		// and for a front fold the first horizontal gutter is the top, while for a back fold it is
		// the last.
		GutterList VerticalGutterList = mFold.getMVerticalGutterList();
		Gutter TGutter = null;
		Gutter LGutter = null;
		Gutter RGutter = null;
		Gutter BGutter = null;
		
		
		// The side is read from the fold, not from this object's mSide.
		if(getFold().getMSide().equals("Front")) {
			// 表面の折
			TGutter = HorizontalGutterList.getGutter(0);
			BGutter = HorizontalGutterList.getGutter(HorizontalGutterList.getGutterNum()-1);
		} else {
			// 裏面の折
			TGutter = HorizontalGutterList.getGutter(HorizontalGutterList.getGutterNum()-1);
			BGutter = HorizontalGutterList.getGutter(0);
		}
		LGutter = VerticalGutterList.getGutter(0);
		RGutter = VerticalGutterList.getGutter(VerticalGutterList.getGutterNum()-1);
		
		// 上下左右の繋ぎ代を格納
		double[] ChirdLen = new double[4];
		// The result is ordered right, left, top, bottom, and each entry is that gutter's gap
		// blank width.
		ChirdLen[0] = RGutter.getMGapBlankWidth();
		ChirdLen[1] = LGutter.getMGapBlankWidth();
		ChirdLen[2] = TGutter.getMGapBlankWidth();
		ChirdLen[3] = BGutter.getMGapBlankWidth();
		
		return ChirdLen;
	}
	
	/**
	* 折の上下左右の折枠を角度に合わせて並べ替えて得る
	* @param angle 角度
	*/
	public double[] getFoldAllMargine(double angle) {
		double[] mergin = getFoldAllMargine();
		int noIndex[] = toBleedMarginIndex(angle);

		return new double[]{mergin[noIndex[0]],
							mergin[noIndex[1]],
							mergin[noIndex[2]],
							mergin[noIndex[3]]};
	}
	
	/**
	* 折の上下左右の折枠を得る
	*/
	public double[] getFoldAllMargine() {
		// Chooses the top, bottom, left and right gutters the same way as getFoldBleed.
		GutterList HorizontalGutterList = mFold.getMHorizontalGutterList();
		GutterList VerticalGutterList = mFold.getMVerticalGutterList();
		Gutter TGutter = null;
		Gutter LGutter = null;
		Gutter RGutter = null;
		Gutter BGutter = null;
		if(getFold().getMSide().equals("Front")) {
			// 表面の折
			TGutter = HorizontalGutterList.getGutter(0);

			BGutter = HorizontalGutterList.getGutter(HorizontalGutterList.getGutterNum()-1);
		} else {
			// 裏面の折
			TGutter = HorizontalGutterList.getGutter(HorizontalGutterList.getGutterNum()-1);
			BGutter = HorizontalGutterList.getGutter(0);
		}

		LGutter = VerticalGutterList.getGutter(0);
		RGutter = VerticalGutterList.getGutter(VerticalGutterList.getGutterNum()-1);
		
		double[] ChirdLen = new double[4];	// 戻り値用変数
		
		// 上下左右の折枠を格納
		ChirdLen[0] = RGutter.getMGapBlankWidth() + RGutter.getMGapBlankMarginWidth() + RGutter.getMGapBlankOverFoldWidth();
		// Each side sums the gap blank, gap margin and over-fold widths; for example, 3 + 2 + 1
		// gives 6 for that side.
		ChirdLen[1] = LGutter.getMGapBlankWidth() + LGutter.getMGapBlankMarginWidth() + LGutter.getMGapBlankOverFoldWidth();
		ChirdLen[2] = TGutter.getMGapBlankWidth() + TGutter.getMGapBlankMarginWidth() + TGutter.getMGapBlankOverFoldWidth();
		ChirdLen[3] = BGutter.getMGapBlankWidth() + BGutter.getMGapBlankMarginWidth() + BGutter.getMGapBlankOverFoldWidth();
		
		return ChirdLen;
	}
	
	
	
	/*
		 * 折回転角度に対応する、マージン配列の参照インデックスを返す
		 * (0, 90, 180, 270 以外は null)
		 */
		static int[] toBleedMarginIndex(double angle) {
			// The angle is truncated to int before matching, so 90.5 matches 90, while 45 returns
			// null.
			switch( (int)angle ) {
			case 0:
				return new int[]{0,1,2,3}; 
			case 90:
				return new int[]{3,2,0,1}; 
			case 180:
				return new int[]{1,0,3,2};
			case 270:
				return new int[]{2,3,1,0};
			}
			return null;
		}
	
	/**
	 * 親座標からの相対位置移動
	 *	@param value 移動量（座標）
	 */
	public void translate( Point2D.Double value ) {
		
		// 移動に伴ってコネクトを解除する
		removeConnectObject();
		
		// Translation and offset move by the same amount, and then resetLocation(2) recomputes the
		// offset from the new base point, so the stored offset comes from that later step.
		mCTM[4] += value.x;
		mCTM[5] += value.y;
		updatePositionData();
		mOffset.x += value.x;
		mOffset.y += value.y;
		resetLocation(2);
	}
	
	/**
	 * 指定の角度で回転させる。
	 * @param arg -- 回転する角度
	 */
	public void rotate(double arg) {
		
		// 回転に伴ってコネクトを解除する
		removeConnectObject();
		
		// Rotates about the absolute center: the linear part is combined with a rotation of arg
		// degrees (90 becomes π/2 radians), and the translation is then chosen so that the size
		// center maps back to the center taken before rotating.
		sizeCenter.setLocation(mSize.x/2., mSize.y/2.);
		getAbsCenter(srcPt);
		bt.setToRotation( arg * Math.PI / 180 );
		crt.setTransform(mCTM[0], mCTM[1], mCTM[2], mCTM[3], 0., 0.);
		crt.concatenate(bt);
		crt.getMatrix(tmpCTM);
		mCTM[0] = tmpCTM[0];
		mCTM[1] = tmpCTM[1];
		mCTM[2] = tmpCTM[2];
		mCTM[3] = tmpCTM[3];
		// Translation is zeroed so that the next transform shows where the center lands under the
		// new linear part alone.
		mCTM[4] = 0.;  mCTM[5] = 0.;
		
		transform( sizeCenter, dstPt, mCTM );
		// The difference between the old center and the moved center becomes the new translation.
		mCTM[4] = srcPt.x - dstPt.x; mCTM[5] = srcPt.y - dstPt.y;
		updatePositionData();

		resetLocation(2);
	}
	
	
	 /**
	  * 引数の親オブジェクトオフセットの位置設定を行います。
	  *@param parent -- 親オブジェクト
	  *@param parentPtType -- 親の基準点タイプ
	  *@param bExcludeGripper -- グリッパー領域を無視しない場合false
	  *@param offset -- 親の基準点に対するオフセット
	  *@param basePtType -- 自分の基準点タイプ
	  */
	public void setLocation(IFWObject parent, int parentPtType, boolean bExcludeGripper, Point2D.Double offset,
			int basePtType)
	{
		// A new parent first releases this object from the old one, so mParent must be non-null
		// whenever the parents differ.
		if ( parent != mParent ) {
			mParent.releaseAnchorObject(this);
			setFWParent(parent);
		}
		
		this.mParentBasePtType = parentPtType;
		this.mOffset.setLocation(offset);
		this.mBasePtType = basePtType;
		this.mExcludeGripper = bExcludeGripper;
		
		// The parent's base point uses the reverse-turning update type and this object's uses
		// fixed flags. The CTM shifts by their difference plus the offset; for example, parent
		// point (100, 50), own point (20, 10) and offset (5, 5) give a shift of (85, 45).
		int updateType = calcReverseTurningState();
		// 基点位置の計算
		Point2D.Double srcPos = mParent.getAbsBasePoint(mParentBasePtType, mExcludeGripper, mExcludeInvalidArea, updateType);
		Point2D.Double targetPos = getAbsBasePoint(mBasePtType, false, false, 1 );
		// 座標の差分を取り出し、座標変化とする。
		Point2D.Double diffPos = new Point2D.Double(
				srcPos.x - targetPos.x + mOffset.x,
				srcPos.y - targetPos.y + mOffset.y);
		mCTM[4] += diffPos.x;
		mCTM[5] += diffPos.y;

		updatePositionData();
	}
	
	/**
	 * 反転情報をもとに反転登録を行う。
	 */
	public void setReverseInfo() {
		
		// Angle, offset and both base point types are reversed first so that setLocation places
		// the object with the reversed values.
		setReverseTurningAngle();
		setReverseOffset();
		setReverseBasePtType();
		setReverseParentBasePtType();
		
		if(mParent != null) {
			// setLocationを再設定 
			setLocation(mParent, mParentBasePtType, mExcludeGripper, mOffset, mBasePtType);
		}
	}
	
	/**
	 * 引数のオブジェクトの情報をもとに自身を再設定します。
	 *@param fwObj -- コネクトオブジェクト
	 *@return 引数が null の場合は false
	 */
	public boolean resetConnectObject(IFWObject fwObj)
	{
		if(fwObj == null) {
			return false;
		}
		// Copies the placement attributes of the given object; the parent switches to the connect
		// object of that object's parent only when both exist, otherwise the current parent stays.
		setAttCTM(fwObj.getAttCTM());
		setAttBasePt(fwObj.getAttBasePt());
		setAttBasePtType(fwObj.getAttBasePtType());
		setAttOffset(fwObj.getAttOffset());
		setAttExcludeGripper(fwObj.getAttExcludeGripper());
		setAttLayerID(fwObj.getAttLayerID());
		setAttParentBasePtType(fwObj.getAttParentBasePtType());
		setAttParentObjectType(fwObj.getAttParentObjectType());
		if(fwObj.getFWParent() != null && fwObj.getFWParent().getConnectObject() != null) {
			this.setFWParent(fwObj.getFWParent().getConnectObject());
		}
		setAttExcludeInvalidArea(fwObj.getAttExcludeInvalidArea());
		setPaperReverseGripper(fwObj.getPaperReverseGripper());

		return true;
	}
	
	/**
	 * SpineMarkの数を調べて返す
	 * @return spineMak num
	 */
	public int getSpineMarkNum() {
		// The highest spine fold number among the SpineMark anchors wins; when there is none, or
		// none above 0, the stored mSpineNum is returned. For example, marks numbered 1 and 3 give
		// 3. The anchor list must be set.
		int maxSpineNo = 0;
		List anchorList = new ArrayList();
		mAnchorList.getFWChildList(anchorList);
		for(Iterator iter = anchorList.iterator(); iter.hasNext();) {
			FWObject obj = (FWObject) iter.next();
			
			if(obj instanceof SpineMark) {
				if(maxSpineNo < ((SpineMark) obj).getAttSpineFoldNo()) {
					maxSpineNo = ((SpineMark) obj).getAttSpineFoldNo();
				}
			}
		}
		if(maxSpineNo == 0) {
			maxSpineNo = getMSpineNum();
		}
		return maxSpineNo;
	}
	
	/**
	 * SpineMarkがない場合の数を設定
	 * @param spineNum
	 */
	public void setMSpineNum(int spineNum) {
		// This count is used only when no SpineMark anchor gives a positive number.
		this.mSpineNum = spineNum;
	}
	
	/**
	 * SpineMarkがない場合の数を返す
	 * @return spineMark num
	 */
	public int getMSpineNum() {
		return this.mSpineNum;
	}
	
	/**
	 * 基本折と重なったかどうかを設定する
	 * @param isOverlapBaseFold 基本折と重なったかどうか
	 */
	public void setIsOverlapBaseFold(boolean isOverlapBaseFold) {
		 mIsOverlapBaseFold = isOverlapBaseFold;
	}
	
	/**
	 * 基本折と重なったかどうかを返す
	 * @return boolean
	 */
	public boolean isOverlapBaseFold() {
		 return mIsOverlapBaseFold;
	}

	/**
	 * 基本折と重なった折を追加する
	 * @param refFold
	 */
	public void addOverlapFold(RefFold refFold) {
		// The list is created on the first add, and the same fold can be added more than once.
		if(mOverlapFoldList == null) {
			mOverlapFoldList = new ArrayList<RefFold>();
		}
		mOverlapFoldList.add(refFold);
	}

	/**
	 * 基本折と重なった折を返す
	 * @return 基本折と重なった折
	 */
	public RefFold getOverlapFold(int index) {
		// Throws when nothing has been added, because the list is then null, or when the index is
		// out of range.
		return mOverlapFoldList.get(index);
	}
	
	/**
	 * 基本折と重なった折の数を返す
	 * @return 基本折と重なった折の数、リストがない場合は0
	 */
	public int getOverlapFoldListNum() {
		if(mOverlapFoldList == null) return 0;
		return mOverlapFoldList.size();
	}

	/**
	 * Clears all layers and puts mFold, as it is, into the fold layer alone.
	 */
	public void setFoldLayer() {
		
		// 各レイヤーをクリア
		for(int i = 0; i < LAYERNUM; i++ ) {
			mLayerList[i].clear();
		}
		
		// 基本折を基本折レイヤーへ格納
		mLayerList[LAYER_FOLD].add(mFold);
		
	}
	
	/**
	 * Places the object by layer ID minus 3, so IDs 3, 4 and 5 map to upper finish, fold and lower
	 * finish; other IDs throw an index error.
	 */
	public void setObjectLayer(FWObject object) {
		// 各レイヤーへ格納する
		mLayerList[object.getAttLayerID()-3].add(object);
	}
	
	/**
	 * @return isRepresentivePage
	 */
	public boolean isRepresentivePage() {
		return isRepresentivePage;
	}
	
	/**
	 * @param isRepresentivePage セットする isRepresentivePage
	 */
	public void setRepresentivePage(boolean isRepresentivePage) {
		// Passes the flag to every Fold in the fold layer; objects in the finish layers are not
		// touched.
		this.isRepresentivePage = isRepresentivePage;
		IFWObject obj = null;
		for( int index = 0, max = mLayerList[LAYER_FOLD].size() ; index < max ; index++ ) {
			obj = (IFWObject)mLayerList[LAYER_FOLD].get(index);
			if(obj instanceof Fold) {
				((Fold) obj).setDrawRepresntivePage(isRepresentivePage);
			}
		}
	}
	
	/**
	 * @return mIsLocateFrontArea
	 */
	public boolean isLocateFrontArea() {
		return mIsLocateFrontArea;
	}
	
	/**
	 * @param isLocateFrontArea セットする mIsLocateFrontArea
	 */
	public void setIsLocateFrontArea(boolean isLocateFrontArea) {
		this.mIsLocateFrontArea = isLocateFrontArea;
	}
	
	/**
	 * 付属マーク類のリストを返す
	 * @return 付属マーク類のリスト
	 */
	public ArrayList<FWObject> getAccessoryList() {
		// Walks the layers in the same order as draw. For a Fold, its children from getFWChildList
		// that are of the listed mark types are collected, and marks placed directly in a layer
		// are added too, so a mark can appear once per place it is found.
		ArrayList<FWObject> resultList = new ArrayList<FWObject>();
		
		FWObject obj = null;
		for(int layerNo = LAYERNUM - 1; layerNo >= 0; layerNo-- ) {
			for(int lyaerObjNo = this.mLayerList[layerNo].size() - 1 ; lyaerObjNo >= 0 ; lyaerObjNo--) {
				
				obj = (FWObject)this.mLayerList[layerNo].get(lyaerObjNo);
				if(obj instanceof Fold) {
					// 折の場合
					List children = new ArrayList();
					((Fold)obj).getFWChildList(children);
					for(int i = 0; i < children.size(); i++) {
						FWObject child = (FWObject)children.get(i);
						// Only these mark types count as accessories; other children of the fold
						// are skipped.
						if(child instanceof Barcode || 
						child instanceof Information || 
						child instanceof SpineMark || 
						child instanceof ColorBar ||
						child instanceof RegisterMark ||
						child instanceof FolioMark ||
						child instanceof Accessory ||
						child instanceof AccessoryMark) {
							resultList.add(child);
						}
					}
				}
				if(obj instanceof Barcode || 
				obj instanceof Information || 
				obj instanceof SpineMark || 
				obj instanceof ColorBar ||
				obj instanceof RegisterMark ||
				obj instanceof FolioMark ||
				obj instanceof Accessory ||
				obj instanceof AccessoryMark) {
					resultList.add(obj);
				}
			}
		}
		return resultList;
	}
	
	/**
	 * ワークフローIDを返す
	 * @return ワークフローID
	 */
	public int getWorkFlowID() {
		return mWorkFlowID;
	}
	
	/**
	 * ワークフローIDを設定
	 * @param workFlowID ワークフローID
	 */
	public void setWorkFlowID(int workFlowID) {
		mWorkFlowID = workFlowID;
	} 
	
	/**
	 * レイヤーIDと表示順で並べ替える比較クラス。
	 */
	private class SortByOrd implements Comparator, Serializable {
		/** Ascendant order */
		public static final int ASCENDANT = 0;
		
		/**
		 * Descendant order (= reverse order).
		 *
		 * @see #setOrder
		 */
		public static final int DESCENDANT = 1;

		/** 並び順 */
		private int mOrder = DESCENDANT;

		public SortByOrd() {}
		
		/**
		 * Allows the order to be chosen at construction, while classifyObject still sets
		 * DESCENDANT before sorting.
		 */
		public SortByOrd( int order ) {
			mOrder = order;
		}
		
		/**
		 * Sets descending/ascending order.
		 *
		 * @param order ASCENDANT of DESCENDANT
		 */
		public void setOrder(int order) {
			mOrder = order;
		}

		/**
		 * Defers to Object's identity equality, so two comparators are equal only if they are the
		 * same instance.
		 */
		@Override
		public boolean equals(Object object) {
			return super.equals(object);
		}
		
		/**
		 * @param obj1 first object
		 * @param obj2 second object
		 * @return difference of layer IDs, or of display orders when the layers are equal
		 */
		public int compare(Object obj1, Object obj2) {
			// Compares the layer ID first and the display order only when the layers match. In
			// DESCENDANT order the higher value comes first: layers 1000 and 1002 return 1002 -
			// 1000 = 2, which places the 1002 object before the 1000 object.
			int layer1 = ((IFWObject)obj1).getAttLayerID();
			int layer2 = ((IFWObject)obj2).getAttLayerID();
			
			if(layer1 != layer2) {
				if(mOrder == DESCENDANT) {
					return( layer2 - layer1 );
				} else {
					return( layer1 - layer2 );
				}
			}
			
			// レイヤーが同じであれば表示順で決定
			int ord1 = ((IFWObject)obj1).getAttOrd();
			int ord2 = ((IFWObject)obj2).getAttOrd();
			
			if(mOrder == DESCENDANT) {
				return( ord2 - ord1 );
			} else {
				return( ord1 - ord2 );
			}
		}
	}
}
