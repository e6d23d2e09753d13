/*
 * Defines the abstract base for layout objects: each holds a six-value affine matrix mCTM that
 * maps its local box (0,0)-(size) to absolute coordinates, plus bleed and clip margins, a parent
 * link and an anchor list of children. Position is held twice, as the matrix and as an offset from
 * an anchor point on the parent; setLocation and resetLocation(1) move the object to match the
 * offset, while resetLocation(2), translate and rotate recompute the offset from where the object
 * is. Property edits arrive as display strings through setValue, are applied in setActulValue and
 * are copied to a linked counterpart, mirrored left/right or up/down according to the movable and
 * gripper flags. Many methods share scratch points and polygons held in fields, so their results
 * are valid only until the next such call.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.common.ILogicalAge;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeConfig;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.FWObjectUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectList;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectListener;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectValueKey;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IIDGenerator;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ISurface;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawer;
import jp.co.pelvalix.equios.eqimp.impdetail.common.log.Logger;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.CloneCreator;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWBasicStroke;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWPoint2D;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWRectangle2D;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.MathUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.Path;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.LayoutDocumentService;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.Gutter;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.data.CheckFWObjectParamInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.IInputConfig;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;

/**
 * レイアウトオブジェクトとしての基本データ構造を<br>
 * 定義する抽象クラスを表す<br>
 * <br>
 */
public abstract class FWObject extends XMLEntity implements IFWObject,IFWObjectValueKey{

    /** Plateのオフセット位置を一時的に保持するための領域を表す */
    protected static FWPoint2D mPlateOffset = new FWPoint2D();

    /** オブジェクトの親 */
    protected IFWObject mParent = null;

    /** 親無し：-1、Plate：0、Paper：1、FoldLayoutArea：2、それ以外：3を設定 */
    private int mParentObjectType = -1;

    /** デフォルトフォント名 */
    public static final String DEFAULT_FONT_NAME;

    static {
        // Picks the default font name once, at class load. One branch asks AWT for the name of a
        // Font built with a null name; the other asks the system manager for its default font. Any
        // exception prints its stack trace and leaves a blank name, so class initialisation still
        // completes.
        String fontName = null;
        try{
            if(LINE_SEPARATOR == "\r\n"){
                fontName = new Font(null).getFontName();
            }else{
                fontName = SystemManager.font().getDefaultFont().getName();
            }
        }catch(Exception ex){
            ex.printStackTrace();
            fontName = "";
        }
        // The final field is assigned exactly once; every path above leaves fontName set.
        DEFAULT_FONT_NAME = fontName;
    }


    /**
     * Shared translucent composite, SRC_OVER at 15% opacity. It is public and static, so a change
     * to it affects every instance.
     */
    public static AlphaComposite mSelComp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.15f);
    /**
     * The same kind of composite at 30% opacity, also shared by all instances.
     */
    protected static AlphaComposite mCutComp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f);

    /** 外枠の座標用配列 */
    protected FWPoint2D[] mTmpArea = null;

    /** 親選択枠の座標用配列 */
    protected FWPoint2D[] mTmpParentArea = null;

    /** 裁ち落とし領域の座標用配列 */
    protected FWPoint2D[] mTmpBleedArea = null;

    /** 座標変換結果の一時保持用配列 */
    protected FWPoint2D[] mTmpPt = null;

    /**
     * Object ID. -1 means unassigned, and getAttribute then returns null, so no ID attribute is
     * written.
     */
    private long mID = -1;
    /**
     * ID of the linked counterpart. -1 means no link. The isClone constructor and setConnectObject
     * set the two objects' IDs crosswise into each other's RefID.
     */
    private long mRefID = -1;
    /**
     * Affine matrix in the order {a, b, c, d, tx, ty}. transform maps a local point (x, y) to (a*x
     * + c*y + tx, b*x + d*y + ty); the local box runs from (0,0) to mSize.
     */
    protected double[] mCTM = new double[6];
    /**
     * Clip margins indexed top, bottom, left, right, matching the Val.ClipTop/Bottom/Left/Right
     * keys in getValue.
     */
    protected double[] mClipBox = new double[4];
    /**
     * Width in x and height in y of the local box, in actual units.
     */
    protected Point2DDouble mSize = new Point2DDouble();
    /**
     * Bleed margins in the same top, bottom, left, right order as mClipBox.
     */
    protected double[] mBleed = new double[4];
    /**
     * Drawing order. A negative value means unset: drawOrd draws nothing and getAttribute omits
     * Ord.
     */
    protected int mOrd = -1;
    /**
     * Layer number matched by getLayerObject. -1 means none and is not saved.
     */
    protected int mLayerID = -1;
    protected String mType;

    /** 基準点の座標 */
    protected FWPoint2D mBasePt = new FWPoint2D();

    /** オブジェクトの起点となる位置 */
    protected int mBasePtType = 7;

    /** 親オブジェクト内の相対座標 */
    protected int mParentBasePtType = 2;

    //Gripperを含むか否かを示すフラグ
    /** true:含まない false:含む */
    protected boolean mExcludeGripper = false;

    /** 親オブジェクトからの相対座標 */
    protected FWPoint2D mOffset = new FWPoint2D();

    /** ファイルパス */
    protected String mFilePath = null;

    /** 出力ファイルパス */
    protected String mOutPutFileName = null;

    /** 単位選択 */
    protected int mUnit = 0;

    /** 子オブジェクト群を保持する */
    protected FWObjectList mAnchorList = new FWObjectList(this, FWObjectList.TYPE_ANCHORLIST);

    /** コメント */
    protected String mComment = null;

    /** 外部ファイルであるか否かを示す */
    protected boolean mExternalFile = false;

    /** Plates以下から見て、自身が側がFrontなのか、Backなのかを示す情報 */
    protected String mFace = null;

    /** IsExcludeInvalidAreaの値を保持する */
    protected boolean mExcludeInvalidArea = false;

    /**
     * Whether this object has a counterpart on the other face. isReserveCheck needs both this flag
     * and mConnectObject before an edit is copied across, and removeConnectObject only unlinks
     * while it is false.
     */
    protected boolean mIsConnect = false;

    /**
     * When true, the counterpart is mirrored: left and right margins and anchor codes swap, and
     * with mPaperReverseGripper the offset is flipped vertically.
     */
    protected boolean mMovable = false;
    /** 対応付けられたオブジェクト */
    protected IFWObject mConnectObject = null;
    /** 原紙のグリッパが右か左に実装されるかを判定する */
    protected boolean mPaperReverseGripper = false;

    /** 元ファイルのパス */
    protected String mOrgURL = null;
    /**
     * Two corners, min then max, set by setFrameMinmax. It stays null until then, and the frame
     * getters return null in that case.
     */
    private FWPoint2D [] mMinmax = null;

    /** ObjectOriginからの相対位置 */
    private FWPoint2D mObjOriginOffset = null;

    /** 表示するか否か */
    private boolean mIsDisplay = true;

    /**
     * Label text for this object; setPath fills it with the file name.
     */
    private String mText = null;
    /**
     * 0 selects the layout attribute cache and key tree, 1 the parts ones; setPropertyType turns
     * any other value into 0.
     */
    private int mPropertyType = 0;
    /**
     * Default input config: a string field that may be left empty.
     */
    private IInputConfig mInputConfig = createAttributeConfigStr();
    private boolean mEditable = true;
    /**
     * Attribute elements cached per key for property type 1, created on first use by
     * getAttributeMap.
     */
    private Map mPartsAttributeMap = null;
    /**
     * Attribute element cache for property type 0, the layout properties.
     */
    private Map mLayoutAttributeMap = null;
    private int mObjectID = 0;
    private boolean mDisabled = false;
    private boolean mIsEditGroup = false;

    /** 向き表示用の矢印 */
    protected FWPoint2D[] mArrow = new FWPoint2D[7];
    /**
     * Scratch copies of the arrow: the first holds absolute coordinates, the second screen
     * coordinates.
     */
    protected FWPoint2D[] mTmpArrow1 = new FWPoint2D[7];
    protected FWPoint2D[] mTmpArrow2 = new FWPoint2D[7];
    protected Color mArrowColor = new Color(0, 0, 0);

    /** 親マーク */
    private FWPoint2D[] mMarkPt = new FWPoint2D[4];
    /**
     * Scratch copy of the parent mark; drawParentMark converts this array in place.
     */
    private FWPoint2D[] mTmpMark1 = new FWPoint2D[4];
    private FWPoint2D[] mTmpMark2 = new FWPoint2D[4];
    private Color mMarkColor = new Color(255, 0, 0);

    /**
     * Output settings read from and written to XML; setAttribute fills blank input with the NORMAL
     * and ALLSHEET enum values.
     */
    private String mOutputType;
    private String mOutputCondition;

    /**
     * コンストラクタ
     *
     * @param inType 該当オブジェクトのタイプを示す。
     */
    public FWObject(String inType){
        // Passes the node type as the XML entity name, then builds the default arrow and mark
        // shapes before setting the identity matrix below.
        super(inType,"");
        initialize();

        // Starts as the identity matrix: no rotation, no scale and no translation.
        mCTM[0] = 1.0;
        mCTM[1] = 0.0;
        mCTM[2] = 0.0;
        mCTM[3] = 1.0;
        mCTM[4] = 0.0;
        mCTM[5] = 0.0;

        // Each corner array gets four new points. updatePositionData and the drawing code write
        // into these points rather than allocating new ones.
        mTmpArea = new FWPoint2D[4];
        mTmpParentArea = new FWPoint2D[4];
        mTmpBleedArea = new FWPoint2D[4];
        mTmpPt = new FWPoint2D[4];

        for(int i = 0;i < 4;i++){
            mTmpArea[i]  = new FWPoint2D();
            mTmpParentArea[i] = new FWPoint2D();
            mTmpBleedArea[i] = new FWPoint2D();
            mTmpPt[i] = new FWPoint2D();
        }
    }

    /**
     * コンストラクタ
     */
    public FWObject(){
        // This constructor does not call initialize, so the arrow and mark point arrays keep null
        // entries until reSizeArrow or a copy fills them.
        super("FWObject","");

        mCTM[0] = 1.0;
        mCTM[1] = 0.0;
        mCTM[2] = 0.0;
        mCTM[3] = 1.0;
        mCTM[4] = 0.0;
        mCTM[5] = 0.0;

        mTmpArea = new FWPoint2D[4];
        mTmpParentArea = new FWPoint2D[4];
        mTmpBleedArea = new FWPoint2D[4];
        mTmpPt = new FWPoint2D[4];

        for(int i = 0;i < 4;i++){
            mTmpArea[i]  = new FWPoint2D();
            mTmpParentArea[i] = new FWPoint2D();
            mTmpBleedArea[i] = new FWPoint2D();
            mTmpPt[i] = new FWPoint2D();
        }
    }

    /**
     * 外枠の最小・最大座標を設定する。<br>
     * @param poly 最小・最大座標の配列。
     */
    public void setFrameMinmax(Point2D.Double poly[]){
        // Stores the min/max pair and rebuilds mTmpArea as the four frame corners in the order
        // min, (min x, max y), max, (max x, min y). The int casts truncate each coordinate, so
        // 10.7 is stored as 10.0.
        mMinmax = FWPoint2D.convPoint2FWPoint(poly);
        mTmpArea[0].setLocation((int) mMinmax[0].x, (int) mMinmax[0].y);
        mTmpArea[1].setLocation((int) mMinmax[0].x, (int) mMinmax[1].y);
        mTmpArea[2].setLocation((int) mMinmax[1].x, (int) mMinmax[1].y);
        mTmpArea[3].setLocation((int) mMinmax[1].x, (int) mMinmax[0].y);
    }
    public Point2D.Double[] getFrameMinmax() {
        return mMinmax;
    }

    /**
     * 裁ち落としを含めた外枠の最小・最大座標を返す。<br>
     * @return 最小・最大座標の配列。未設定の場合はnull
     */
    public Point2D.Double[] getFrameMinmaxWithBleed(){
        if(mMinmax == null) {
            return null;
        }
        // Works on copies, so the stored frame stays unchanged.
        Point2D.Double wMinmax[] = new Point2D.Double[2];
        for(int cnt = 0; cnt < 2; cnt++) {
            wMinmax[cnt] = new Point2D.Double();
            wMinmax[cnt].x = mMinmax[cnt].x;
            wMinmax[cnt].y = mMinmax[cnt].y;
        }
        // Left bleed lowers min x, bottom bleed lowers min y, right bleed raises max x and top
        // bleed raises max y. Example: frame (0,0)-(100,50) with bleed top 3, bottom 2, left 1,
        // right 4 gives (-1,-2)-(104,53).
        wMinmax[0].x -= mBleed[2];
        wMinmax[0].y -= mBleed[1];
        wMinmax[1].x += mBleed[3];
        wMinmax[1].y += mBleed[0];
        return wMinmax;
    }
    /**
     * 外枠の中心座標を返す。<br>
     * @return 中心座標。未設定の場合はnull
     */
    public Point2D.Double getCenterPoint() {
        if(mMinmax == null) {
            return null;
        }
        Point2D.Double wCenter = new Point2D.Double();
        // Midpoint of the frame. For (10,20)-(110,60) this gives (60,40).
        wCenter.x = mMinmax[0].x + (mMinmax[1].x - mMinmax[0].x) / 2;
        wCenter.y = mMinmax[0].y + (mMinmax[1].y - mMinmax[0].y) / 2;
        return wCenter;
    }

    public FWObject(FWObject object){
        // Copy constructor that keeps the same ID and RefID, so the copy carries the source's
        // identity. copy() runs first; this block then sets identity, children and link fields.
        super(object);
        copy(object);

        this.mID = object.mID;
        this.mRefID = object.mRefID;

        // Builds a new anchor list owned by this copy from the source's anchor list.
        this.mAnchorList = new FWObjectList(this,object.mAnchorList);
        this.mIsConnect = object.isConnect();
        this.mMovable = object.mMovable;
        // The counterpart reference is shared, not copied, and the counterpart still points back
        // at the source.
        this.mConnectObject = object.mConnectObject;
    }

    /**
     * 対応オブジェクトを指定してコピーする。
     *
     * @param object クローンするオブジェクトを表す。
     * @param connectObject 対応付けるオブジェクト
     */
    public FWObject(FWObject object,IFWObject connectObject){
        super(object);
        copy(object);

        mID = object.mID;
        mRefID = object.mRefID;

        this.mIsConnect = object.isConnect();
        this.mMovable = object.mMovable;

        // With a given counterpart, the two objects are linked both ways and the anchor list is
        // built from both the source's and the counterpart's anchor lists. Without one, the
        // source's counterpart and its anchor list alone are used.
        if(connectObject != null){
            this.mConnectObject = connectObject;
            connectObject.setAttConnectObject( this );
            this.mAnchorList = new FWObjectList(this,object.getNodeAnchorList(),connectObject.getNodeAnchorList());
        }else{
            this.mConnectObject = object.mConnectObject;
            this.mAnchorList = new FWObjectList(this,object.mAnchorList);
        }
    }

    /**
     * コンストラクタ
     *
     * @param object クローンするオブジェクトを表す。
     */
    public FWObject(FWObject object,boolean isClone){
        // Builds a counterpart of the source. The new object takes a fresh ID from the generator
        // that copy() shares from the source, and the two objects are then linked to each other.
        super(object);

        copy(object);

        // mIDGenerator was copied from the source in copy(), so the source must have a generator
        // set before this constructor is used.
        mID = mIDGenerator.generateID();
        mRefID = -1;
        // Without isClone, the anchor list stays the empty one created by the field initializer,
        // so no children are copied.
        if(isClone){
            this.mAnchorList = new FWObjectList(this,object.mAnchorList,isClone);
        }

        this.mIsConnect = object.isConnect();
        this.mMovable = object.mMovable;

        // Links both ways: each object points at the other and stores the other's ID as RefID.
        // Example: source ID 5 and new ID 9 give the source RefID 9 and the clone RefID 5.
        mConnectObject = object;
        object.mConnectObject = this;
        mRefID = object.mID;
        object.mRefID = mID;
    }


    /**
     * Shared by the copying constructors. Geometry arrays and scratch points are deep-copied so
     * the two objects never write into the same arrays; references such as the parent, ID
     * generator and output settings are shared.
     */
    private void copy(FWObject object){
        try {
            // Resets the arrow and mark shapes to their defaults, so an arrow changed by
            // reSizeArrow is not carried over.
            initialize();

            // Only the reference is set; this step does not add the copy to the parent's anchor
            // list.
            mParent = object.mParent;

            this.mTmpArea = new FWPoint2D[4];
            this.mTmpParentArea = new FWPoint2D[4];
            this.mTmpBleedArea = new FWPoint2D[4];
            this.mTmpPt = new FWPoint2D[4];
            for( int i=0; i<4; i++ ){
                this.mTmpArea[i]  = new FWPoint2D(object.mTmpArea[i].x,object.mTmpArea[i].y);
                this.mTmpParentArea[i] = new FWPoint2D(object.mTmpParentArea[i].x,object.mTmpParentArea[i].y);
                this.mTmpBleedArea[i] = new FWPoint2D(object.mTmpBleedArea[i].x,object.mTmpBleedArea[i].y);
                this.mTmpPt[i] = new FWPoint2D(object.mTmpPt[i].x,object.mTmpPt[i].y);
            }

            // Copies the values of the scratch points. They already exist here because field
            // initializers run before any constructor body.
            this.tmpSrc.setLocation( object.tmpSrc );
            this.tmpDst.setLocation( object.tmpDst );
            this.tmpArea.setRect( object.tmpArea );
            this.tmpSrcArea.setLocation( object.tmpSrcArea );
            this.tmpDstArea.setLocation( object.tmpDstArea );

            if(object.mComment != null){
                this.mComment = new String(object.mComment);
            }
            if(object.mFilePath != null){
                this.mFilePath = new String(object.mFilePath);
            }
            if(object.mOutPutFileName != null){
                this.mOutPutFileName = new String(object.mOutPutFileName);
            }

            // Copies element by element, so later edits to one object's matrix, margins or clip
            // box do not appear in the other.
            for( int i=0; i<6; i++ ){
                this.mCTM[i] = object.mCTM[i];
            }
            for( int i=0; i<4; i++ ){
                this.mBleed[i] = object.mBleed[i];
            }
            for( int i=0; i<4; i++ ){
                this.mClipBox[i] = object.mClipBox[i];
            }

            this.mSize.setLocation( object.mSize );
            this.mOffset.setLocation( object.mOffset );
            this.mBasePt.setLocation( object.mBasePt );
            this.mExcludeGripper = object.mExcludeGripper;
            this.mBasePtType = object.mBasePtType;
            this.mParentBasePtType = object.mParentBasePtType;
            this.mParentObjectType = object.mParentObjectType;
            this.mType = object.mType;
            this.mUnit = object.mUnit;
            this.mSelectStatus = object.mSelectStatus;

            this.mOrd = object.mOrd;
            this.mLayerID = object.mLayerID;

            this.mText = object.mText;
            this.mPropertyType = object.mPropertyType;

            this.mExcludeInvalidArea = object.mExcludeInvalidArea;
            // The input config is cloned, so each object can change its own.
            if (object.mInputConfig != null) {
               this.mInputConfig = (IInputConfig) object.mInputConfig.clone();
            }
            this.mFace = object.mFace;
            this.mPaperReverseGripper = object.mPaperReverseGripper;
            this.mIsConnect = object.isConnect();
            // The generator is shared, and the isClone constructor uses it straight after this
            // call to assign a new ID.
            this.mIDGenerator = object.mIDGenerator;
            this.mSuperSelect = object.mSuperSelect;
            this.mOrgURL = object.mOrgURL;
            this.mRepetitionStatus = object.mRepetitionStatus;
            this.mFrameOverStatus = object.mFrameOverStatus;
            this.mObjectID = object.mObjectID;
            this.mDisabled = object.mDisabled;
            this.mIsEditGroup = object.mIsEditGroup;
            // Goes through the setter, so the origin offset is copied into a new point or stays
            // null.
            this.setAttObjOriginOffset(object.mObjOriginOffset);
            this.mOutputType = object.mOutputType;
            this.mOutputCondition = object.mOutputCondition;
            this.mIsDisplay = object.isDisplay();
        } catch (Throwable ex) {
            // sneakyThrow rethrows any failure unchanged, checked or not, without a throws clause
            // on this method.
            throw sneakyThrow(ex);
        }
    }

    private Map cloneAttributeMap(Map map) {
       Map result = CloneCreator.clone(map);
       if (result != null) {
          Iterator itrKey = result.keySet().iterator();
          while (itrKey.hasNext()) {
             Object key = itrKey.next();
             ValueElement2 value = (ValueElement2) result.get(key);
             value.setFWObject( this );
          }
       }
       return result;
    }
    
    private void initialize(){

        // Default arrow: a shape 60 wide and 120 long pointing along +y. The shaft runs from x 22
        // to 38 and ends at y 55; the head spans x 0 to 60 and meets at (30,120). reSizeArrow
        // replaces these points to fit the object.
        mArrow[0]  = new FWPoint2D( 22.0,  0.0);
        mArrow[1]  = new FWPoint2D( 38.0,  0.0);
        mArrow[2]  = new FWPoint2D( 38.0, 55.0);
        mArrow[3]  = new FWPoint2D( 60.0, 55.0);
        mArrow[4]  = new FWPoint2D( 30.0,120.0);
        mArrow[5]  = new FWPoint2D(  0.0, 55.0);
        mArrow[6]  = new FWPoint2D( 22.0, 55.0);
        for( int i=0; i < 7; i++ ){
            mTmpArrow1[ i ] = new FWPoint2D();
            mTmpArrow2[ i ] = new FWPoint2D();
        }

        // Default parent mark: a 40 by 40 square with corners at (80,10) and (120,50) in local
        // coordinates.
        mMarkPt[0]  = new FWPoint2D( 80.0, 10.0);
        mMarkPt[1]  = new FWPoint2D( 120.0, 10.0);
        mMarkPt[2]  = new FWPoint2D( 120.0, 50.0);
        mMarkPt[3]  = new FWPoint2D( 80.0, 50.0);
        for( int i=0; i < 4; i++ ){
            mTmpMark1[ i ] = new FWPoint2D();
            mTmpMark1[ i ] = new FWPoint2D();
        }

    }

    @Override
    public void clear(){
        // Drops every reference so the object can be collected. Afterwards the geometry, listener
        // manager and scratch fields are null, so this must be the last call on the object; any
        // later setter that notifies or transforms would hit a null field.
        mCTM = null;
        mClipBox = null;
        mSize = null;
        mBleed = null;
        mBasePt = null;
        mOffset = null;
        mFilePath = null;
        mComment = null;
        mParent = null;
        mConnectObject = null;

        mPoly = null;
        
        // Empties the anchor list before dropping it.
        if(mAnchorList != null){
            mAnchorList.clear();
            mAnchorList = null;
        }
        
        mFWObjListnerManager = null;
        mIDGenerator = null;
        mParent = null;
        mTmpArea = null;
        mTmpParentArea = null;
        mTmpBleedArea = null;
        mTmpPt = null;
        mTmpArea = null;
        mTmpParentArea = null;
        mTmpBleedArea = null;
        mTmpPt = null;
        tmpSrc = null;
        tmpDst = null;
        tmpArea = null;
        tmpSrcArea = null;
        tmpDstArea = null;
        mText = null;
        mInputConfig = null;
        mFace = null;
        arrowPoly = null;
        bleedPoly = null;
        bt = null;
        crt = null;

        dstPt = null;
        frameStroke = null;
        gripperPoly = null;
        mArrow = null;
        mArrowColor = null;
        mTmpArrow1 = null;
        mTmpArrow2 = null;
        mMarkPt = null;
        mTmpMark1 = null;
        mTmpMark1 = null;
        ordArea = null;
        ordPt = null;
        ordTmpPt = null;
        
        stroke = null;
        
        // Both attribute caches are emptied before they are released.
        if(mPartsAttributeMap != null){
            mPartsAttributeMap.clear();
            mPartsAttributeMap = null;
        }
        
        if(mLayoutAttributeMap != null){
            mLayoutAttributeMap.clear();
            mLayoutAttributeMap = null;
        }
        
        mFillColor = null;
        mFrameColor = null;
        mSelectFillColor = null;
        mBleedColor = null;
        mDefaultColor = null;
        
        // Reset last, so isConnect reports false for a cleared object.
        this.mIsConnect = false;
    }

    public long getAttID(){
        return mID;
    }

    public long getAttRefID(){
        return mRefID;
    }

    /**
     * Returns the live array. Writing into it changes the position without refreshing the cached
     * corners or notifying listeners.
     */
    public double[] getAttCTM(){
        return mCTM;
    }

    public double[] getAttClipBox(){
        return mClipBox;
    }

    /**
     * Returns the live point; setActulValue edits it directly and then passes it back to
     * setAttSize.
     */
    public Point2D.Double getAttSize(){
        return mSize;
    }

    /**
     * Returns the live array, in top, bottom, left, right order.
     */
    public double[] getAttBleed(){
        return mBleed;
    }

    public int getAttOrd(){
        return mOrd;
    }

    public int getAttLayerID(){
        return mLayerID;
    }

    public String getAttType(){
        return mType;
    }

    public Point2D.Double getAttBasePt(){
        return mBasePt;
    }

    public int getAttBasePtType(){
        return mBasePtType;
    }

    /**
     * 親無し：-1、Plate：0、Paper：1、FoldLayoutArea：2、それ以外：3を返す
     * @return 親オブジェクトタイプ
     */
    public int getAttParentObjectType(){
        return mParentObjectType;
    }

    /**
     * オブジェクト位置を決める上で、親の位置を選択する場合の位置タイプ
     * @return 親オブジェクトの位置タイプ
     */
    public int getAttParentBasePtType(){
        return mParentBasePtType;
    }

    /**
     * Gripperを含むか否かを示すフラグ
     * @return true:含まない false:含む
     */
    public boolean getAttExcludeGripper(){
        return mExcludeGripper;
    }

    public Point2D.Double getAttOffset(){
        return mOffset;
    }

    /**
     * IsExcludeInvalidAreaの値を返す
     * @return 有効領域を含むか否かを示す情報
     */
    public boolean getAttExcludeInvalidArea(){
        return mExcludeInvalidArea;
    }

    public String getAttFilePath(){
        return mFilePath;
    }

    public String getAttOutPutFileName(){
        return mOutPutFileName;
    }

    public String getAttComment(){
        return mComment;
    }

    public int getAttUnit(){
        return mUnit;
    }

    public IFWObjectList getNodeAnchorList(){
        return mAnchorList;
    }

    /**
     * オブジェクトが移動できるかどうかを判定するフラグを取得する
     * @return オブジェクトが移動できるか
     */
    public boolean getAttMovable() {
        return mMovable;
    }

    /**
     * 描画対象オブジェクトかどうかを返却する。<br>
     * @return true: 描画対象、false: 描画対象外
     */
    public boolean isDrawable(){
        return true;
    }

    /**
     * Plates以下から見て、自身が側がFrontなのか、Backなのかを示す情報を取得する。<br>
     * @return FrontもしくはBackを示す文字列
     */
    public String getFaceString(){
        return mFace;
    }

    /**
     * Plates以下から見て、自身が側がFrontなのか、Backなのかを示す情報を取得する。<br>
     * @return true:Front、false : Back
     */
    public boolean getFace(){

        // mFace must be set before this is called. Only the exact string Front returns true; any
        // other text, including Back, returns false.
        if (mFace.equals("Front")) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * 原紙のグリッパが右か左に実装されるかを判定して返す<br>
     * @return 右実装かどうかのフラグ
     */
    public boolean getPaperReverseGripper() {
        return mPaperReverseGripper;
    }

    /**
     * 指定キーに対応する表示用の値を返す。
     * @param inKey プロパティキー文字列
     * @return 表示用の値。該当しないキーの場合はnull
     */
    public String getValue(String inKey){
        // Maps a property key to display text. Compound keys give bracketed text such as "[w x
        // h]"; single numeric keys go through convertViewNumber into display units; coded values
        // go through EntityKeyMapper. An unknown key returns null, and setValue compares against
        // that null.
        if(JFWUtil.isEqual( inKey, "Val.PartsDetail.Size" )){
            return ((Point2DDouble) this.getAttSize()).getTextWH( false );
        }else if(JFWUtil.isEqual( inKey, "Val.PartsDetail.Bleed" )){
            // Rect2DDouble reads the array as top, bottom, left, right.
            return new Rect2DDouble( this.getAttBleed() ).getText( false );
        }else if(JFWUtil.isEqual( inKey, "Val.PartsDetail.ClipArea" )){
            return new Rect2DDouble( this.getAttClipBox() ).getText( false );
        }else if(JFWUtil.isEqual( inKey, "Val.Size.x" )){
            return convertViewNumber(getAttSize().x);
        }else if(JFWUtil.isEqual( inKey, "Val.Size.y" )){
            return convertViewNumber(getAttSize().y);
        }else if(JFWUtil.isEqual( inKey, "Val.Comment" ) || JFWUtil.isEqual( inKey, "Val.PartsDetail.Comment" )){
            return getAttComment();
        }else if(JFWUtil.isEqual( inKey, "Val.FileName" ) || JFWUtil.isEqual( inKey, "Val.PartsDetail.FileName" )){
            return getAttFilePath();
        }else if(JFWUtil.isEqual( inKey, "Val.BasePtType" )){
            return EntityKeyMapper.convertOrigin( getAttBasePtType() );
        }else if(JFWUtil.isEqual( inKey, "Val.ParentObjectType" )){
            return  EntityKeyMapper.convertParentObjectType( mParentObjectType );
        }else if(JFWUtil.isEqual( inKey, "Val.ParentBasePtType" )){
            return EntityKeyMapper.convertOrigin(getAttParentBasePtType());
        }else if(JFWUtil.isEqual( inKey, "Val.ExcludeGripper" )){
            return EntityKeyMapper.convertExcludeGripper(getAttExcludeGripper()?1 : 0);
        }else if(JFWUtil.isEqual( inKey, "Val.Offset.x" )){
            return convertViewNumber(getAttOffset().x);
        }else if(JFWUtil.isEqual( inKey, "Val.Offset.y" )){
            return convertViewNumber(getAttOffset().y);
        }else if(JFWUtil.isEqual( inKey, "Val.BleedLeft" )){
            // Index 2 is left and 3 is right, while 0 and 1 are top and bottom, as in every margin
            // array in this class.
            return convertViewNumber(getAttBleed()[2]);
        }else if(JFWUtil.isEqual( inKey, "Val.BleedRight" )){
            return convertViewNumber(getAttBleed()[3]);
        }else if(JFWUtil.isEqual( inKey, "Val.BleedTop" )){
            return convertViewNumber(getAttBleed()[0]);
        }else if(JFWUtil.isEqual( inKey, "Val.BleedBottom" )){
            return convertViewNumber(getAttBleed()[1]);
        }else if(JFWUtil.isEqual( inKey, "Val.ClipTop" )){
            return convertViewNumber(getAttClipBox()[0]);
        }else if(JFWUtil.isEqual( inKey, "Val.ClipBottom" )){
            return convertViewNumber(getAttClipBox()[1]);
        }else if(JFWUtil.isEqual( inKey, "Val.ClipLeft" )){
            return convertViewNumber(getAttClipBox()[2]);
        }else if(JFWUtil.isEqual( inKey, "Val.ClipRight" )){
            return convertViewNumber(getAttClipBox()[3]);
        }else if(JFWUtil.isEqual( inKey, "Val.angle" )){
            // The angle is truncated to whole degrees, so 89.9 is shown as 89.
            String ang = new String();
            ang = String.valueOf((int)getAngle());
            return ang;
        }else if(JFWUtil.isEqual( inKey, "Val.createBack.value" )){
            return EntityKeyMapper.convertIsConnect( mIsConnect );
        }
        else if(JFWUtil.isEqual( inKey, "Val.createBack.movable" )){
            return EntityKeyMapper.convertMovable( this.getAttMovable() );
        }else if(JFWUtil.isEqual( inKey, "Val.ExcludeInvalidArea" )){
            return EntityKeyMapper.convertExcludeInvalidArea( getAttExcludeInvalidArea() ? 1 : 0 ) ;
        }
        else{
            return null;
        }
    }

    public void setIDGenerator(IIDGenerator inIDGenerator){
        // Passes the generator down the anchor list, so descendants draw IDs from the same source.
        mIDGenerator = inIDGenerator;
        if( mAnchorList != null ){
            mAnchorList.setIDGenerator( inIDGenerator );
        }
    }

    public void setCuttingObject(boolean inCuttingObject) {
        // The cutting flag is likewise passed down to every child through the anchor list.
        mCuttingObject = inCuttingObject;
        if( mAnchorList != null ){
            mAnchorList.setCuttingObject( inCuttingObject );
        }
    }

    public void setAttID(String inStr){
        // Long.parseLong throws NumberFormatException on blank or non-numeric text; setAttribute
        // passes the XML value straight in.
        mID = Long.parseLong( inStr );
    }

    public void setAttID(long inID){
        mID = inID;
    }

    public void setAttRefID(String inStr){
        mRefID = Long.parseLong( inStr );
    }

    public void setAttRefID(long inRefID){
        mRefID = inRefID;
    }

    /** 
     * 座標行列をセットする
     * @param inCTM 座標行列
     */
    public void setAttCTM(double[] inCTM) {
        // Copies the six values rather than keeping the caller's array, refreshes the cached frame
        // corners and notifies listeners. inCTM must hold at least six entries.
        mCTM[0] = inCTM[0];
        mCTM[1] = inCTM[1];
        mCTM[2] = inCTM[2];
        mCTM[3] = inCTM[3];
        mCTM[4] = inCTM[4];
        mCTM[5] = inCTM[5];
        updatePositionData();
        notifyFWObjectUpdate();
    }

    /**
     * 座標行列を文字列からセットする
     * @param inStr 座標行列を表す文字列
     */
    public void setAttCTM(String inStr) {
        // Parses space-separated numbers, the format getAttribute("CTM") writes; the text must
        // give at least six values.
        double[] mat = StrTo.StrToDoubleArray( inStr );
        mCTM[0] = mat[0];
        mCTM[1] = mat[1];
        mCTM[2] = mat[2];
        mCTM[3] = mat[3];
        mCTM[4] = mat[4];
        mCTM[5] = mat[5];
        updatePositionData();
        notifyFWObjectUpdate();
    }

    public void setAttClipBox(double[] inClip){
        // Keeps the caller's array itself, so later writes to that array change the clip box;
        // setActulValue relies on this when it passes mClipBox back in. The element refresh needs
        // getAttributeElement to return an element (see there).
        mClipBox = inClip;
        getAttributeElement( "Val.ClipArea" ).setText( this.getValue ( "Val.ClipArea" ) );
        notifyFWObjectUpdate();
    }

    /**
     * サイズをセットする
     * @param inSize サイズ
     */
    public void setAttSize(Point2D.Double inSize) {
        // Copies the size into the existing point, then recomputes the corners before refreshing
        // the size element's text.
        mSize.setLocation( inSize );
        updatePositionData();
        getAttributeElement( "Val.Size" ).setText( this.getValue ( "Val.Size" ) );
        notifyFWObjectUpdate();
    }

    /**
     * サイズをセットする
     * @param inSize サイズ
     * @param inTranslate 移動量
     */
    public void setAttSizeWithTranslate(Point2D.Double inSize, Point2D.Double inTranslate ) {
        //距離の中心に直す
        Point2D.Double move = new Point2D.Double((inSize.x-mSize.x)/2, (inSize.y-mSize.y)/2);
        // move starts as half the size change on each axis, then inTranslate is added. Example:
        // width 100 growing to 120 with no translate gives move.x 10.
        if(inTranslate != null){
            move.x = move.x +  inTranslate.x;
            move.y =move.y + inTranslate.y;
        }
        mSize.setLocation( inSize );
        updatePositionData();
        // Hands move to the anchor list's translate without updating offsets, then
        // resetLocation(2) stores this object's offset from its current matrix position.
        mAnchorList.translate( move, false);
        resetLocation( 2 );
        getAttributeElement( "Val.Size" ).setText( this.getValue ( "Val.Size" ) );
        notifyFWObjectUpdate();
    }

    public void setAttBleed(double[] inBleed){
        // Stores the caller's array itself, as setAttClipBox does, and refreshes the corners.
        mBleed = inBleed;
        updatePositionData();
        notifyFWObjectUpdate();
    }

    public void setAttOrd(int inOrd){
        mOrd = inOrd;
        notifyFWObjectUpdate();
    }

    public void setAttLayerID(int inLayerID){
        mLayerID = inLayerID;
        notifyFWObjectUpdate();
    }

    public void setAttType(String inStr){
        mType = inStr;
        notifyFWObjectUpdate();
    }

    public void setAttBasePt(Point2D.Double inPt){
        // Stored as a new point built by convPoint2FWPoint, so the caller's point is not shared.
        mBasePt = FWPoint2D.convPoint2FWPoint(inPt);
        notifyFWObjectUpdate();
    }

    /**
     * 親オブジェクトタイプをセットする
     * @param type 親オブジェクトタイプ
     */
    public void setAttParentObjectType(int type){
        // The code values are those in the field comment; setFWParent calls this after every
        // reparent.
        mParentObjectType = type;
        getAttributeElement( "Val.ParentObject" ).setText( this.getValue ( "Val.ParentObject" ) );
        notifyFWObjectUpdate();
    }
    /**
     * 親オブジェクトの位置タイプをセットする
     * @param inPtType 位置タイプ
     */
    public void setAttParentBasePtType(int inPtType){
        mParentBasePtType = inPtType;
        getAttributeElement( "Val.ParentObject" ).setText( this.getValue ( "Val.ParentObject" ) );
        notifyFWObjectUpdate();
    }
    /**
     * 親オブジェクトの位置タイプをセットする
     * @param inStr 位置タイプ
     */
    public void setAttParentBasePtType(String inStr){
        // Blank input is ignored; any other non-numeric text throws NumberFormatException.
        if(inStr==null||inStr.length()==0){
            return;
        }
        setAttParentBasePtType(Integer.parseInt(inStr));
    }

    /**
     * オブジェクトの起点となる位置をセットする
     * @param inPtType 位置タイプ
     */
    public void setAttBasePtType(int inPtType){
        mBasePtType = inPtType;
        notifyFWObjectUpdate();
    }

    /**
     * Gripperを含むか否かを示すフラグ
     * @param inExcludeGripper true:含まない false:含む
     */
    public void setAttExcludeGripper(boolean inExcludeGripper){
        mExcludeGripper = inExcludeGripper;
        getAttributeElement( "Val.ParentObject" ).setText( this.getValue ( "Val.ParentObject" ) );
        notifyFWObjectUpdate();
    }
    /** 親オブジェクトの位置からのオフセットをセットする
     * @param inOffset 座標
     */
    public void setAttOffset(Point2D.Double inOffset){
        mOffset.setLocation( inOffset );
        getAttributeElement( "Val.Offset" ).setText( this.getValue( "Val.Offset" ) );
        notifyFWObjectUpdate();
    }

    /**
     * ファイルパスをセットする
     * @param inFilePath ファイルパス
     */
    public void setAttFilePath(String inFilePath) {
        mFilePath = inFilePath;
        notifyFWObjectUpdate();
    }

    /**
     * 出力ファイル名をセットする
     * @param inOutPutFileName 出力ファイル名
     */
    public void setAttOutPutFileName(String inOutPutFileName) {
      mOutPutFileName = inOutPutFileName;
      notifyFWObjectUpdate();
    }

    /**
     * コメントをセットする
     * @param inComment コメント
     */
    public void setAttComment(String inComment) {
        mComment = inComment;
        notifyFWObjectUpdate();
    }

    /**
     * 単位選択をセットする
     * @param inUnit 単位選択
     */
    public void setAttUnit(int inUnit){
        mUnit = inUnit;
        notifyFWObjectUpdate();
    }

    public void setNodeAnchorList(FWObjectList inList){
        // Replaces the children list as a whole and makes this object its parent; the previous
        // list is not cleared here.
        mAnchorList = inList;
        mAnchorList.setFWParent( this );
        notifyFWObjectUpdate();
    }

    /**
     * 回転角度を設定する
     * @param inAngle 回転角度
     */
    public void setAngle(double inAngle){
        // toRotate turns by the difference from the current angle, so this sets an absolute angle
        // rather than adding one.
        toRotate(inAngle);
        notifyFWObjectUpdate();
    }

    /**
     * 回転角度を設定する
     * @param inStr 回転角度
     */
    public void setAngle(String inStr){
        // Blank text is ignored; otherwise the text is parsed as a double in degrees.
        if(inStr==null||inStr.length()==0){
            return;
        }
        setAngle( new Double(inStr).doubleValue() );
    }

    /**
     * 裏面作成の値をセットする
     * @param inIsConnect 裏面作成の値
     */
    public void setAttIsConnect(boolean inIsConnect){
        mIsConnect = inIsConnect;
        notifyFWObjectUpdate();
    }

    /**
     * オブジェクトが移動できるかどうかを判定するフラグをセットする
     * @param inMovable trueのときに、オブジェクトが移動可能
     */
    public void setAttMovable(boolean inMovable) {
        mMovable = inMovable;
        notifyFWObjectUpdate();
    }

    public void setAttConnectObject(IFWObject inFWObject) {
        // Sets only this side of the link; setConnectObject is the method that links both sides.
        mConnectObject = inFWObject;
    }
    /**
     * Plates以下から見て、自身が側がFrontなのか、Backなのかを示す情報を格納する。<br>
     * @param inFace FrontもしくはBackを示す文字列
     */
    public void setFace(String inFace)
    {
        mFace = inFace;
    }

    /**
     * IsExcludeInvalidAreaの値をセットする
     * @param inExcludeInvalidArea
     */
    public void setAttExcludeInvalidArea(boolean inExcludeInvalidArea) {

        mExcludeInvalidArea = inExcludeInvalidArea;
        getAttributeElement( "Val.ParentObject" ).setText( this.getValue ( "Val.ParentObject" ) );
        notifyFWObjectUpdate();
    }

    public void setChildFace(String inFace)
    {
        // Sets the face here and passes it down the anchor list, so the whole subtree shares one
        // face.
        mFace = inFace;
        if(mAnchorList != null)
        {
            mAnchorList.setChildFace(inFace);
        }
    }

    /**
     * 原紙のグリッパが右か左に実装されるかを設定する<br>
     * @param inFlag 右実装かどうかのフラグ
     */
    public void setPaperReverseGripper( boolean inFlag )
    {
        mPaperReverseGripper = inFlag;
    }

    /**子オブジェクトも含めてグリッパーの設定を行う<br>
     * 
     * @param inFlag
     */
    public void setChildReverseGripper( boolean inFlag )
    {
        // Sets the gripper flag here and passes it down the anchor list to every descendant.
        mPaperReverseGripper = inFlag;
        if( mAnchorList != null )
        {
            mAnchorList.setChildReverseGripper( inFlag );
        }
    }


    @Override
    public void setPath(Path path){
        // Stores the absolute UNC form of the path as the file path and its name as the display
        // text. Listeners are notified twice, once inside setAttFilePath and once here.
        super.setPath( path );
        setAttFilePath( path.getAbsoluteUNCPath() );
        setText( path.getName() );
        notifyFWObjectUpdate();
    }

    /**
     * 画面上に表示されている文字列を設定する。ここでは、以下のケースのみ現物値への変換を行う。
     * <br>- 分配オブジェクトのXY軸値、BleedValue、ClipValue、OffsetXY
     * @param inKey XMLアトリビュート名を表す。
     * @param inValue 値を表す。
     */
    public final void setValue(String inKey,String inValue){
        // Both sides are turned into display text before comparing, so a difference that
        // disappears in display form counts as no change and nothing is written.
        String tmpValue1 = convertViewValue( inKey, inValue );
        String tmpValue2 = getValue( inKey );
        if(false == JFWUtil.isEqual2( tmpValue1, tmpValue2 )){
          // Only on a real change is the input converted to actual units and applied.
          String actualValue = convertActualValue( inKey, inValue );
          setActulValue( inKey, actualValue );

          // For layout properties, keys that move the anchor, the size or the angle rerun
          // resetLocation(1) so the object follows its offset again. Subclasses add keys through
          // isResetLocation.
          if( getPropertyType() == 0 ){
            if( JFWUtil.isEqual( inKey, "Val.Offset.x" )
                || JFWUtil.isEqual( inKey, "Val.Offset.y" )
                || JFWUtil.isEqual( inKey, "Val.Size.x" )
                || JFWUtil.isEqual( inKey, "Val.Size.y" )
                || JFWUtil.isEqual( inKey, "Val.angle")
                || this.isResetLocation(inKey)
                || JFWUtil.isEqual( inKey, "Val.BasePtType")
                || JFWUtil.isEqual( inKey, "Val.ParentBasePtType")
                || JFWUtil.isEqual( inKey, "Val.ExcludeGripper")
                || JFWUtil.isEqual( inKey, "Val.ExcludeInvalidArea")){
  
              this.resetLocation( 1 );
            }
          }
        }
        else {
          // 値が変わらない場合は表示文字列のみ揃える
          IElement element = getAttributeElement( inKey );
          // The value is unchanged, so only the element's text is reset to the current display
          // form, and only when it differs.
          if( !JFWUtil.isEqual( element.getText(), tmpValue2 ) ){
            element.setText( tmpValue2 );
          }
        }
    }

    /**
     * 入力されている値の妥当性をチェックする。
     */
    public final CheckFWObjectParamInfo checkValue(String inKey,String inValue){
          // Checks the value in actual units, the same conversion setValue applies.
          String actualValue = convertActualValue( inKey, inValue );
          return checkActulValue( inKey, actualValue );
    }

    /**
     * 現物値に変換された入力値について、clipboxとbleedの妥当性をチェックする。
     * @param inKey プロパティキー文字列
     * @param inActualValue 現物値
     * @return CheckFWObjectParamInfo
     */
    protected CheckFWObjectParamInfo checkActulValue(String inKey, String inActualValue){

    	// Keys other than the eight clip and bleed sides return the default CheckFWObjectParamInfo
    	// without any check being run.
    	CheckFWObjectParamInfo cfi = new CheckFWObjectParamInfo();

        if(JFWUtil.isEqual( inKey, "Val.ClipTop")){
        	// Builds a trial clip box with only the top replaced, so the check sees the box as it
        	// would be after the edit; the other clip branches do the same for their side.
        	double[] tmpClipArea = new double[4];
        	tmpClipArea[0] = Double.parseDouble(inActualValue);
        	tmpClipArea[1] = mClipBox[1];
        	tmpClipArea[2] = mClipBox[2];
        	tmpClipArea[3] = mClipBox[3];
        	cfi = checkClipArea(tmpClipArea, mBleed);
        }else if(JFWUtil.isEqual( inKey, "Val.ClipBottom")){
        	double[] tmpClipArea = new double[4];
        	tmpClipArea[0] = mClipBox[0];
        	tmpClipArea[1] = Double.parseDouble(inActualValue);
        	tmpClipArea[2] = mClipBox[2];
        	tmpClipArea[3] = mClipBox[3];
        	cfi = checkClipArea(tmpClipArea, mBleed);
        }else if(JFWUtil.isEqual( inKey, "Val.ClipLeft")){
        	double[] tmpClipArea = new double[4];
        	tmpClipArea[0] = mClipBox[0];
        	tmpClipArea[1] = mClipBox[1];
        	tmpClipArea[2] = Double.parseDouble(inActualValue);
        	tmpClipArea[3] = mClipBox[3];
        	cfi = checkClipArea(tmpClipArea, mBleed);
        }else if(JFWUtil.isEqual( inKey, "Val.ClipRight")){
        	double[] tmpClipArea = new double[4];
        	tmpClipArea[0] = mClipBox[0];
        	tmpClipArea[1] = mClipBox[1];
        	tmpClipArea[2] = mClipBox[2];
        	tmpClipArea[3] = Double.parseDouble(inActualValue);
        	cfi = checkClipArea(tmpClipArea, mBleed);
        }else if(JFWUtil.isEqual( inKey, "Val.BleedTop")){
        	// For bleed keys the trial array is a bleed box, checked against the current clip box.
        	double[] tmpClipArea = new double[4];
        	tmpClipArea[0] = Double.parseDouble(inActualValue);
        	tmpClipArea[1] = mBleed[1];
        	tmpClipArea[2] = mBleed[2];
        	tmpClipArea[3] = mBleed[3];
        	cfi = checkClipArea(mClipBox, tmpClipArea);
        }else if(JFWUtil.isEqual( inKey, "Val.BleedBottom")){
        	double[] tmpClipArea = new double[4];
        	tmpClipArea[0] = mBleed[0];
        	tmpClipArea[1] = Double.parseDouble(inActualValue);
        	tmpClipArea[2] = mBleed[2];
        	tmpClipArea[3] = mBleed[3];
        	cfi = checkClipArea(mClipBox, tmpClipArea);
        }else if(JFWUtil.isEqual( inKey, "Val.BleedLeft")){
        	double[] tmpClipArea = new double[4];
        	tmpClipArea[0] = mBleed[0];
        	tmpClipArea[1] = mBleed[1];
        	tmpClipArea[2] = Double.parseDouble(inActualValue);
        	tmpClipArea[3] = mBleed[3];
        	cfi = checkClipArea(mClipBox, tmpClipArea);
        }else if(JFWUtil.isEqual( inKey, "Val.BleedRight")){
        	double[] tmpClipArea = new double[4];
        	tmpClipArea[0] = mBleed[0];
        	tmpClipArea[1] = mBleed[1];
        	tmpClipArea[2] = mBleed[2];
        	tmpClipArea[3] = Double.parseDouble(inActualValue);
        	cfi = checkClipArea(mClipBox, tmpClipArea);
        }

        return cfi;
    }

    /**
	 * clipboxとbleedの妥当性をチェックする。（返値はFWObjectで保持しない）
	 * 
	 * @param clipArea
	 *            clipArea値
	 * @param bleedArea
	 *            bleedArea値
	 * @return CheckFWObjectParamInfo
	 */
	public CheckFWObjectParamInfo checkClipArea(double[] clipArea,
			double[] bleedArea) {

		// Error state 1 means an array is missing or not four long; 5 means a clip side reaches
		// the size plus bleed on its axis. Success sets the result to true with no error state.
		CheckFWObjectParamInfo cfi = new CheckFWObjectParamInfo();
		if (null != clipArea && clipArea.length == 4 && null != bleedArea
				&& bleedArea.length == 4) {
			if (false == checkClipAreaAndBleed(clipArea, bleedArea)) {
				cfi.setResult(false);
				cfi.setErrorState(5);
				return cfi;
			}
		} else {
			cfi.setResult( false);
			cfi.setErrorState( 1 );
			return cfi;
		}

		cfi.setResult( true );
		return cfi;
	}

	/**
	 * クリップ領域と裁ち落とし領域の妥当性チェック。
	 * <br>クリップ領域がサイズ領域を超えないように制御を行う。
	 * @param clipArea クリップ領域
	 * @param bleedArea 裁ち落とし領域
	 * @return true: 正常値, false: 異常値
	 */
	private boolean checkClipAreaAndBleed(
			double[] clipArea, double[] bleedArea) {

		if (null == clipArea || 4 != clipArea.length || null == bleedArea
				|| 4 != bleedArea.length) {

			return false;
		}
		// クリップ領域がサイズ領域を超えないかをチェック(ｘ,yの長さと、それぞれの裁断上下左右)
		Point2DDouble pdd = new Point2DDouble();// サイズ領域
		double[] cl = new double[4];
		double[] bl = new double[4];

		// All values are compared in display units, rounded to that unit's number of decimals.
		int decimalPoint = UnitUtil.decimalPoint();
		pdd.x = MathUtil.roundOff(getViewNumber(mSize.x),decimalPoint);
		pdd.y = MathUtil.roundOff(getViewNumber(mSize.y),decimalPoint);

        cl[0] = MathUtil.roundOff(getViewNumber(clipArea[0]),decimalPoint);
        cl[1] = MathUtil.roundOff(getViewNumber(clipArea[1]),decimalPoint);
		cl[2] = MathUtil.roundOff(getViewNumber(clipArea[2]),decimalPoint);
		cl[3] = MathUtil.roundOff(getViewNumber(clipArea[3]),decimalPoint);
        bl[0] = MathUtil.roundOff(getViewNumber(bleedArea[0]),decimalPoint);
        bl[1] = MathUtil.roundOff(getViewNumber(bleedArea[1]),decimalPoint);
        bl[2] = MathUtil.roundOff(getViewNumber(bleedArea[2]),decimalPoint);
        bl[3] = MathUtil.roundOff(getViewNumber(bleedArea[3]),decimalPoint);

	    //裁断サイズはクリップ領域内に収める制御を行う。
	    if( ((pdd.y+bl[0]) <= cl[0] ) ||
			((pdd.y+bl[1]) <= cl[1] ) ||
			((pdd.x+bl[2]) <= cl[2] ) ||
			((pdd.x+bl[3]) <= cl[3] ) ){
			// A clip side fails when it is at least the size on its axis plus that side's bleed:
			// top and bottom use the height, left and right the width. Example: height 50, top
			// bleed 3 and top clip 53 fail because 53 <= 53; a top clip of 52.9 passes.
			return false;
		}

	    return true;
	}

	private double getViewNumber( double num ){
		// Converts the number to display-unit text, strips the unit and parses it back;
		// non-numeric text left after stripping throws NumberFormatException.
		return Double.parseDouble(UnitUtil.trimUnit(convertViewNumber( num )));
	}

	/**
	 * 位置の再設定が必要なキーかどうかを判定する。
	 * @param inKey プロパティキー文字列
	 * @return true: 再設定が必要
	 */
	protected boolean isResetLocation(String inKey){
		// In this base version only ExcludeGripper needs relocation; subclasses can add keys.
		if(JFWUtil.isEqual( inKey, "Val.ExcludeGripper" )){
			return true;
		}
		return false;
	}

	/**
	 * @return マークタイプ
	 */
	abstract public int getMarkType();


	/**
	 * 現物値の設定を行う。
	 * @param inKey プロパティキー文字列
	 * @param inValue 画面の入力値を表す。
	 */
	protected void setActulValue(String inKey,String inValue){

		// gripperState encodes the two flags: 2 is movable with normal gripper, 3 movable with
		// reversed gripper, 1 fixed with normal gripper, 0 fixed with reversed gripper. Only
		// states 2 and 3 swap left and right when values are copied to the counterpart.
		int gripperState;
		if (this.mMovable) {
			if (!this.mPaperReverseGripper) {
				gripperState = 2;
			}
			else {
				gripperState = 3;
			}
		}
		else {
			if (!this.mPaperReverseGripper) {
				gripperState = 1;
			}
			else {
				gripperState = 0;
			}
		}

        // Each branch applies the value here. When isReserveCheck allows, it copies the value to
        // the counterpart and repositions it with resetLocation(1). Most branches then call
        // removeConnectObject, which unlinks only while the connect flag is off.
        if(JFWUtil.isEqual( inKey, "Val.FileName")){
            setAttFilePath(inValue);
        }else if(JFWUtil.isEqual( inKey, "Val.Size.x")){
            // getAttSize returns the live point, so point and mSize are the same object;
            // setAttSize copies it onto itself, then refreshes the corners and notifies.
            Point2D.Double point = getAttSize();
            point.x = new Double(inValue);
            setAttSize(point);
            if(isReserveCheck()){
                // The counterpart receives the same point object, and its setAttSize copies the
                // values into its own size.
                mConnectObject.setAttSize(point);
                mConnectObject.resetLocation( 1 );
            }
        }else if(JFWUtil.isEqual( inKey, "Val.Size.y")){
            Point2D.Double point = getAttSize();
            point.y = new Double(inValue);
            setAttSize(point);
            if(isReserveCheck()){
                mConnectObject.setAttSize(point);
                mConnectObject.resetLocation( 1 );
            }
        }else if(JFWUtil.isEqual( inKey, "Val.Comment")){
            setAttComment(inValue);
        }else if(JFWUtil.isEqual( inKey, "Val.BasePtType")){
            // The display text is mapped back to the 0-8 anchor code; setValueBasePtType on the
            // counterpart mirrors it when that object is movable.
            int ptType = EntityKeyMapper.convertOrigin(inValue);
            setAttBasePtType( ptType );
            if(isReserveCheck()){
                mConnectObject.setValueBasePtType(getAttBasePtType());
                mConnectObject.resetLocation( 1 );
            }
            removeConnectObject();
        }else if(JFWUtil.isEqual( inKey, "Val.ParentObjectType")){
            int parentObjectType = EntityKeyMapper.convertParentObjectType(inValue);
            setAttParentObjectType( parentObjectType );
            removeConnectObject();
        }else if(JFWUtil.isEqual( inKey, "Val.ParentBasePtType")){
            int ptType = EntityKeyMapper.convertOrigin(inValue);
            setAttParentBasePtType( ptType );
            if(isReserveCheck()){
                mConnectObject.setValueParentBasePtType(getAttParentBasePtType());
                mConnectObject.resetLocation( 1 );
            }
            removeConnectObject();
        }else if(JFWUtil.isEqual( inKey, "Val.ExcludeGripper")){
        	boolean excludeGripperState = EntityKeyMapper.isExcludeGripper(inValue);
        	setAttExcludeGripper( excludeGripperState );
            if(isReserveCheck()){
                mConnectObject.setValueExcludeGripper(getAttExcludeGripper());
                mConnectObject.resetLocation( 1 );
            }
            removeConnectObject();
        }else if(JFWUtil.isEqual( inKey, "Val.Offset.x")){
        	// Writes the field directly, then calls the setter, so mOffset stays the same object
        	// while the element is refreshed and listeners are notified.
        	mOffset.x = new Double(inValue).doubleValue();
            setAttOffset(mOffset);
            if(isReserveCheck()){
                mConnectObject.setValueOffset(mOffset);
                mConnectObject.resetLocation( 1 );
            }
            removeConnectObject();
        }else if(JFWUtil.isEqual( inKey, "Val.Offset.y")){
        	mOffset.y = new Double(inValue).doubleValue();
            setAttOffset(mOffset);
            if(isReserveCheck()){
                mConnectObject.setValueOffset(mOffset);
                mConnectObject.resetLocation( 1 );
            }
            removeConnectObject();
        }else if(inKey.equals("Val.BleedTop")){
            // mBleed is changed in place and passed back, so setAttBleed stores the same array and
            // refreshes the corners.
            mBleed[0] = new Double(inValue).doubleValue();
            setAttBleed(mBleed);
            if(isReserveCheck()){
                // Top and bottom bleed are copied straight across; the counterpart's own array is
                // edited and set back.
                double[] bleed = mConnectObject.getAttBleed();
                bleed[0] = mBleed[0];
                mConnectObject.setAttBleed(bleed);
                mConnectObject.resetLocation( 1 );
            }
            removeConnectObject();
        }else if(inKey.equals("Val.BleedBottom")){
            mBleed[1] = new Double(inValue).doubleValue();
            setAttBleed(mBleed);
            if(isReserveCheck()){
                double[] bleed = mConnectObject.getAttBleed();
                bleed[1] = mBleed[1];
                mConnectObject.setAttBleed(bleed);
                mConnectObject.resetLocation( 1 );
            }
            removeConnectObject();
        }else if(inKey.equals("Val.BleedLeft")){
            mBleed[2] = new Double(inValue).doubleValue();
            setAttBleed(mBleed);
            if(isReserveCheck()){
                double[] bleed = mConnectObject.getAttBleed();
            	// A movable counterpart is mirrored, so this object's left bleed becomes its right
            	// bleed; otherwise left stays left. Example: left 3 in state 2 sets index 3 of the
            	// counterpart's bleed to 3.
            	if(gripperState == 3 || gripperState == 2){
                    bleed[3] = mBleed[2];
            	}else{
                    bleed[2] = mBleed[2];
            	}
                mConnectObject.setAttBleed(bleed);
                mConnectObject.resetLocation( 1 );
            }
            removeConnectObject();
        }else if(inKey.equals("Val.BleedRight")){
            mBleed[3] = new Double(inValue).doubleValue();
            setAttBleed(mBleed);
            if(isReserveCheck()){
                double[] bleed = mConnectObject.getAttBleed();
            	// Mirror of the left case: when movable, the right bleed goes to the counterpart's
            	// left.
            	if(gripperState == 3 || gripperState == 2){
                    bleed[2] = mBleed[3];
            	}else{
                    bleed[3] = mBleed[3];
            	}
                mConnectObject.setAttBleed(bleed);
                mConnectObject.resetLocation( 1 );
            }
            removeConnectObject();
        }else if(JFWUtil.isEqual( inKey, "Val.ClipTop")){
            mClipBox[0] = new Double(inValue).doubleValue();
            setAttClipBox(mClipBox);
            if(isReserveCheck()){
                double[] clip = mConnectObject.getAttClipBox();
                clip[0] = mClipBox[0];
                mConnectObject.setAttClipBox(clip);
                mConnectObject.resetLocation( 1 );
            }
            removeConnectObject();
        }else if(JFWUtil.isEqual( inKey, "Val.ClipBottom")){
            mClipBox[1] = new Double(inValue).doubleValue();
            setAttClipBox(mClipBox);
            if(isReserveCheck()){
                double[] clip = mConnectObject.getAttClipBox();
                clip[1] = mClipBox[1];
                mConnectObject.setAttClipBox(clip);
                mConnectObject.resetLocation( 1 );
            }
            removeConnectObject();
        }else if(JFWUtil.isEqual( inKey, "Val.ClipLeft")){
            mClipBox[2] = new Double(inValue).doubleValue();
            setAttClipBox(mClipBox);
            if(isReserveCheck()){
                double[] clip = mConnectObject.getAttClipBox();
            	// Same side swap as for bleed when the counterpart is mirrored.
            	if(gripperState == 3 || gripperState == 2){
            		clip[3] = mClipBox[2];
            	}else{
            		clip[2] = mClipBox[2];
            	}
                mConnectObject.setAttClipBox(clip);
                mConnectObject.resetLocation( 1 );
            }
            removeConnectObject();
        }else if(JFWUtil.isEqual( inKey, "Val.ClipRight")){
            mClipBox[3] = new Double(inValue).doubleValue();
            setAttClipBox(mClipBox);
            if(isReserveCheck()){
                double[] clip = mConnectObject.getAttClipBox();
            	if(gripperState == 3 || gripperState == 2){
            		clip[2] = mClipBox[3];
            	}else{
            		clip[3] = mClipBox[3];
            	}
                mConnectObject.setAttClipBox(clip);
                mConnectObject.resetLocation( 1 );
            }
            removeConnectObject();
        }else if(JFWUtil.isEqual(inKey, "Val.createBack.value")){
        	
        	// setCreateBackValue reads the selected document from the window, so without a window
        	// this edit is dropped.
        	if(SystemManager.window() != null){
    			setCreateBackValue(EntityKeyMapper.convertIsConnect(inValue));
    		}

        }else if(JFWUtil.isEqual(inKey, "Val.createBack.movable")){
        	// The previous flag decides how the counterpart is rebuilt. Turning movable on resets
        	// it from this object and then mirrors it with setReverseInfo; turning it off only
        	// resets it.
        	boolean movable_bef = this.mMovable;
            setAttMovable(EntityKeyMapper.convertMovable(inValue));
        	removeConnectObject();

            if(isReserveCheck()){
                mConnectObject.setAttMovable(this.mMovable);
                if(movable_bef == false && this.mMovable == true){
                	mConnectObject.resetConnectObject(this);
                	mConnectObject.setReverseInfo();
                }else if(movable_bef == true && this.mMovable == false){
                	mConnectObject.resetConnectObject(this);
                }

            }
        }else if(JFWUtil.isEqual( inKey, "Val.angle")){
            // The counterpart gets the mirrored angle from getConnectRotate.
            setAngle(inValue);
            if(isReserveCheck()){
                mConnectObject.setAngle(getConnectRotate(inValue));
            }
            removeConnectObject();
        }else if(JFWUtil.isEqual( inKey, "Val.ExcludeInvalidArea") ){
            // ExcludeInvalidArea is copied to the counterpart unchanged; this branch does not call
            // removeConnectObject.
            setAttExcludeInvalidArea(EntityKeyMapper.isExcludeInvalidArea(inValue));
            if(isReserveCheck()){
                mConnectObject.setAttExcludeInvalidArea(getAttExcludeInvalidArea());
                mConnectObject.resetLocation( 1 );
            }
        }
    }
    
    private String getConnectRotate(String value){
        
        // Returns null when not connected; setActulValue calls it only after isReserveCheck, which
        // needs the connect flag. Otherwise the angle becomes 360 - a, and with a reversed gripper
        // 180 more, modulo 360. Example: 90 gives 270, or 90 with a reversed gripper.
        if(!isConnect()){
            return null;
        }
        
        double val = new Double(value).doubleValue();
        if( mPaperReverseGripper ){
            return ((360.0 - val + 180.0) % 360.0)+"";
        }
        return (360.0-val)+"";
    }

    /**
     * 現物値から画面上に表示する文字列へ変換を実施する。
     * @param inKey プロパティキー文字列
     * @param inValue  値を表す。
     */
    protected String convertViewValue(String inKey, String inValue ){
    	// Only the twelve size, offset, bleed and clip keys are numeric; other values are returned
    	// unchanged.
    	if(JFWUtil.isEqual( inKey, "Val.Size.x")
                || JFWUtil.isEqual( inKey, "Val.Size.y")
                || JFWUtil.isEqual( inKey, "Val.Offset.x")
                || JFWUtil.isEqual( inKey, "Val.Offset.y")
                || JFWUtil.isEqual( inKey, "Val.BleedTop")
                || JFWUtil.isEqual( inKey, "Val.BleedBottom")
                || JFWUtil.isEqual( inKey, "Val.BleedLeft")
                || JFWUtil.isEqual( inKey, "Val.BleedRight")
                || JFWUtil.isEqual( inKey, "Val.ClipTop")
                || JFWUtil.isEqual( inKey, "Val.ClipLeft")
                || JFWUtil.isEqual( inKey, "Val.ClipRight")
                || JFWUtil.isEqual( inKey, "Val.ClipBottom")){
                return convertViewNumber(inValue);
        }
        return inValue;
    }
    /**
     * 画面上の表示文字列から、現物値へ変換を実施する。
     * @param inKey プロパティキー文字列
     * @param inValue  値を表す。
     */
    protected String convertActualValue(String inKey, String inValue ){
        // The same twelve keys are converted from display units back to actual units; other values
        // are returned as given.
        if(JFWUtil.isEqual( inKey, "Val.Size.x")
                || JFWUtil.isEqual( inKey, "Val.Size.y")
                || JFWUtil.isEqual( inKey, "Val.Offset.x")
                || JFWUtil.isEqual( inKey, "Val.Offset.y")
                || JFWUtil.isEqual( inKey, "Val.BleedTop")
                || JFWUtil.isEqual( inKey, "Val.BleedBottom")
                || JFWUtil.isEqual( inKey, "Val.BleedLeft")
                || JFWUtil.isEqual( inKey, "Val.BleedRight")
                || JFWUtil.isEqual( inKey, "Val.ClipTop")
                || JFWUtil.isEqual( inKey, "Val.ClipLeft")
                || JFWUtil.isEqual( inKey, "Val.ClipRight")
                || JFWUtil.isEqual( inKey, "Val.ClipBottom")){
                return convActualNumber(inValue);
        }
        return inValue;
    }

    /**
     * 指定のレイヤーに存在するオブジェクトを全てリストに格納する。<br>
     * @param outList レイヤオブジェクトの格納先
     * @param layerID 検索対象レイヤID
     */
    public void getLayerObject(List outList,int layerID){
        // Pre-order: this object is added before anything the anchor list adds.
        if(this.mLayerID == layerID){
            outList.add( (Object) this);
        }
        getLayerChildObject( outList,layerID );
    }

    /**
     * 子オブジェクト群に対して、指定のレイヤーに存在するオブジェクトを検索する。<br>
     * @param outList レイヤオブジェクトの格納先
     * @param layerID 検索対象レイヤID
     */
    protected void getLayerChildObject(List outList,int layerID){
        if(mAnchorList != null){
                mAnchorList.getLayerObject(outList,layerID);
        }
    }

    public void setFillColor(int inRed, int inGreen, int inBlue){
        // Replaces the fill colour used by draw and notifies listeners.
        mFillColor = new Color(inRed, inGreen, inBlue);
        notifyFWObjectUpdate();
    }

    public IFWObject getFWRootParent(){
        // Recurses up to the object with no parent and returns it; an object without a parent is
        // its own root.
        if(mParent != null){
            return mParent.getFWRootParent();
        }
        return this;
    }

    public IFWObject getFWParent(){
        return mParent;
    }

    protected FWObject getFWObject(){
        return this;
    }

    public void getFWParentList(List outList){
        // Nearest parent first, root last.
        if(mParent != null){
            outList.add(mParent);
            mParent.getFWParentList(outList);
        }
    }

    public void getFWChildList(List outList){
        if(mAnchorList != null){
            mAnchorList.getFWChildList(outList);
        }
    }

    public void getFWChildList(List outList, String inNodeName){
        if(mAnchorList != null){
            mAnchorList.getFWChildList(outList, inNodeName);
        }
    }

    public void setParentObject(IFWObject inParent){
        mParent = inParent;
    }

    /**
     * 親オブジェクトを設定し、親の種類に応じて親オブジェクトタイプを更新する。
     * @param inParent 親オブジェクト
     */
    public void setFWParent(IFWObject inParent){
        // Setting the same parent again is a no-op, so repeated calls do not add this object to
        // the parent's children twice.
        if(mParent == inParent){
            return;
        }
        // Leaves the old parent's anchor list before joining the new one, so the object sits in at
        // most one of these lists.
        if(mParent != null){
            mParent.releaseAnchorObject(this);
        }
        if(inParent != null){
            inParent.addAnchorObject(this);
        }
        mParent = inParent;
        if(mParent == null){
            // A null parent is logged as a warning and stored as type -1, no parent.
            SystemManager.log().warning("inParent == null !!", "setFWParent", getClass());
            setAttParentObjectType(-1);
            return;
        }
        String nodeName = mParent.getNodeName();
        // The parent's node name picks the type: Plate 0, Paper 1, FoldLayoutArea 2, anything else
        // 3. Type 3 makes the createBack and ExcludeGripper elements invalid in
        // createValueElement2.
        if(JFWUtil.isEqual(nodeName, "Plate")){
            setAttParentObjectType(0);
        }else if(JFWUtil.isEqual(nodeName, "Paper")){
            setAttParentObjectType(1);
        }else if(JFWUtil.isEqual(nodeName, "FoldLayoutArea")){
            setAttParentObjectType(2);
        }else{
            setAttParentObjectType(3);
        }
    }

    public void clearFWParent(){
        // Drops only the reference; the parent's anchor list is not touched.
        mParent = null;
    }

    public void setAttParent(IFWObject inParent){
        mParent = inParent;
    }

    public void setSelectParentMode(){
        // Toggles parent-select mode. Turning it on refreshes the corners, so mTmpParentArea is
        // filled before the next draw.
        if(mSelectParent){
            mSelectParent = false;
        }else{
            mSelectParent = true;
            updatePositionData();
        }
    }

    public void setSuperSelect(boolean inSuperSelect){
        mSuperSelect = inSuperSelect;
    }

    public boolean isSuperSelect(){
        return mSuperSelect;
    }

    public boolean getSelectParentMode(){
        return mSelectParent;
    }

    public boolean isSelectParentObject(){
        return mSelectParent;
    }

    public IFWObject getSelectParentObject(){
        // Returns this object if it is in parent-select mode, otherwise whatever the anchor list
        // reports for its subtree, otherwise null.
        if(mSelectParent){
            return this;
        }
        if(mAnchorList != null){
            IFWObject selectParent = mAnchorList.getSelectParentObject();
            if(selectParent != null){
                return selectParent;
            }
        }
        return null;
    }

    public IFWObject getGroupRootParent(){
        // Climbs while the parent's type is Group and returns the outermost Group in that chain; a
        // non-Group object whose parent is not a Group gets null.
        if(mParent != null && "Group".equals(mParent.getAttType())){
            return mParent.getGroupRootParent();
        }
        if("Group".equals(mType)){
            return this;
        }
        return null;
    }

    public void getSelectObject(List outList){
        // Pre-order collection of primary-selected objects.
        if(mSelectStatus == SELECT_PRIMARY){
            outList.add(this);
        }
        if(mAnchorList != null){
            mAnchorList.getSelectObject(outList);
        }
    }

    public int getSelectStatus(){
        return mSelectStatus;
    }

    public void setSelectStatus(int inStatus){
        // NO_SELECT_ALL is stored as NO_SELECT, and any deselect also clears super-select.
        if(inStatus == NO_SELECT_ALL){
            inStatus = NO_SELECT;
        }
        mSelectStatus = inStatus;
        if(inStatus == NO_SELECT){
            mSuperSelect = false;
        }
    }

    /*=======================================================
     * ****************** レンダリング用データ  ******************
    =======================================================*/

    /** オブジェクトの表示色（塗りつぶし：白） */
    protected Color mFillColor = new Color(250,250,250);

    /** 選択されたオブジェクトの表示色（選択: 赤）       */
    public static Color mSuperSelectColor = new Color(255, 0, 0);

    /** 選択されたオブジェクトの表示色（選択: 緑）       */
    public static Color mSecondarySelectColor = new Color(0, 255, 0);

    /** 親選択枠の表示色（黄） */
    public static Color mPrimarySelectColor = new Color(255, 255, 0);

    /** 枠の表示色（黒）*/
    protected Color mFrameColor = new Color(0, 0, 0);

    /** 選択枠の線 */
    Stroke frameStroke = new FWBasicStroke(3.0f, 0,
                                               0, 10f,
                                               new float[] {1f, 0}, 0.0f);

    /** オブジェクトの選択色（選択：薄黄）*/
    protected Color mSelectFillColor = new Color(255,255,150);

    /** 裁ち落とし線の色 */
    protected Color mBleedColor = new Color(204,52,103);

    /** 裁ち落とし線の線 */
    protected FWBasicStroke stroke = new FWBasicStroke(1.0f, 0,
                                                 0, 10.0f,
                                                 new float[] {3f, 2f}, 0.0f);

    /** デフォルトの表示色 */
    protected Color mDefaultColor = new Color(200,200,200);

    /**
     * Source of new IDs. An object and its copies share it, and the isClone constructor needs it.
     */
    protected IIDGenerator mIDGenerator = null;
    /**
     * Holds this object's own listeners; add and remove calls are also passed down the anchor
     * list.
     */
    protected FWObjectListnerManager mFWObjListnerManager = new FWObjectListnerManager();

    /**
     * Screen polygon of the frame, rebuilt by updatePolygon and draw.
     */
    protected Polygon mPoly = new Polygon();
    /**
     * Screen polygon of the inner parent-select frame.
     */
    protected Polygon mPoly_Parent = new Polygon();  

    /**
     * Scratch values shared by many methods. Anything returned in them, such as the tmpDst
     * returned by getRelBasePoint, is valid only until the next call that reuses them.
     */
    protected FWPoint2D tmpSrc = new FWPoint2D();
    protected FWPoint2D tmpDst = new FWPoint2D();
    protected FWRectangle2D tmpArea = new FWRectangle2D();
    protected FWPoint2D tmpSrcArea = new FWPoint2D();
    protected FWPoint2D tmpDstArea = new FWPoint2D();
    protected Point2D.Double sizeCenter = new FWPoint2D();
    protected Point2D.Double srcPt = new FWPoint2D();
    protected Point2D.Double dstPt = new FWPoint2D();
    /**
     * Rotation scratch: bt holds the rotation, and crt the linear part of mCTM combined with it.
     */
    protected AffineTransform bt = new AffineTransform();
    protected AffineTransform crt = new AffineTransform();
    protected double[] tmpCTM = new double[6];

    /*=======================================================
     * ****************** レンダリング用エリアデータ  ******************
    =======================================================*/
    /** 親選択モードか否か */
    protected boolean mSelectParent = false;
    /**
     * Super-select flag. It is cleared on any deselect and shown as an S- prefix by drawOrd.
     */
    protected boolean mSuperSelect = false;

    /** オブジェクトが切断する種類の時か否か */
    protected boolean mCuttingObject = false;

    /** 繰り返し表示用パラメータ */
    protected int mRepetitionStatus = 0;
    
   /** 用紙外枠を越えているかを示すフラグ */
    protected int mFrameOverStatus = 0;
    
    /** HighLight表示状態 */
    protected int mHighlightStatus = 0;

    /*=======================================================
     * ****************** 以下永続化不要・画面表示用オブジェクト  ******************
    =======================================================*/

    /** 選択状態 */
    protected int mSelectStatus = NO_SELECT;

    /**
     * 子のオブジェクトにも選択状態を通知する。
     * @param status 選択状態
     */
    public void setSelectStatusToChild(int status){
        // The requested status sets this object's status and picks what the children receive.
        // NO_SELECT passes NO_SELECT_SECONDARY down; SELECT_PRIMARY and SELECT_SECONDARY pass
        // SELECT_SECONDARY; NO_SELECT_ALL passes itself. An unknown value leaves this object
        // unchanged and passes -1 down.
        int childStatus = -1;
        switch ( status ){
            case NO_SELECT:
                mSelectStatus = NO_SELECT;
                childStatus = NO_SELECT_SECONDARY;
                mSuperSelect = false;
                break;
            case SELECT_PRIMARY:
                mSelectStatus = SELECT_PRIMARY;
                childStatus = SELECT_SECONDARY;
                break;
            case SELECT_SECONDARY:
                // A secondary selection does not demote a primary one.
                if(mSelectStatus != SELECT_PRIMARY){
                    mSelectStatus = SELECT_SECONDARY;
                }
                childStatus = SELECT_SECONDARY;
                mSuperSelect = false;
                break;
            case NO_SELECT_ALL:
                mSelectStatus = NO_SELECT;
                childStatus = NO_SELECT_ALL;
                mSuperSelect = false;
                break;
            case NO_SELECT_SECONDARY:
                // Only secondary selections are cleared, so a primary-selected object keeps its
                // state.
                if(mSelectStatus == SELECT_SECONDARY){
                    mSelectStatus = NO_SELECT;
                }
                childStatus = NO_SELECT_SECONDARY;
                mSuperSelect = false;
                break;
            default:
                break;
        }
        if(mAnchorList != null){
            mAnchorList.setSelectStatusToChild( childStatus );
        }
    }

    /**
     * 自身が主選択状態かどうかを返す。<br>
     */
    public boolean isPrimarySelect(){
        if(this.mSelectStatus == SELECT_PRIMARY){
            return true;
        }
        return false;
    }

    /**
     * 自身が副選択状態かどうかを返す。<br>
     */
    public boolean isSecondarySelect(){
        if(this.mSelectStatus == SELECT_SECONDARY){
            return true;
        }
        return false;
    }

    public void collectObject(List outList, String inNodeName){
        // Post-order: the anchor list's matches are added before this object.
        if(mAnchorList != null){
            mAnchorList.collectObject(outList, inNodeName);
        }
        if(getNodeName().equals(inNodeName)){
            outList.add(this);
        }
    }

    public void getAllContains(List outList, Point2D.Double inPt, LB_AffinTransform transform){
        // Descendants are tested before this object, so they come first in the list.
        if(mAnchorList != null){
            mAnchorList.getAllContains(outList, inPt, transform);
        }
        if(contains(inPt, transform)){
            outList.add(this);
        }
    }

    public void getAllContains(List outList, Polygon inPolygon, LB_AffinTransform transform){
        if(mAnchorList != null){
            mAnchorList.getAllContains(outList, inPolygon, transform);
        }
        // This object is added only if every corner of its screen bounding box lies inside
        // inPolygon. mTmpPt is reused for those corners after updatePolygon has built mPoly from
        // it.
        updatePolygon(transform);
        Rectangle bounds = mPoly.getBounds();
        mTmpPt[0].setLocation(bounds.x, bounds.y);
        mTmpPt[1].setLocation(bounds.x + bounds.width, bounds.y);
        mTmpPt[2].setLocation(bounds.x + bounds.width, bounds.y + bounds.height);
        mTmpPt[3].setLocation(bounds.x, bounds.y + bounds.height);
        boolean contained = true;
        // &= keeps contained true only when all four corners pass.
        for(int i = 0; i < mTmpPt.length; i++){
            contained &= inPolygon.contains(mTmpPt[i]);
        }
        if(contained){
            outList.add(this);
        }
    }

    public boolean contains(Point2D.Double inPt, LB_AffinTransform transform){
        Polygon poly;
        // With a view transform the screen polygon is rebuilt; without one, a polygon in absolute
        // coordinates is built from the current corners.
        if(transform != null){
            poly = this.mPoly;
            updatePolygon(transform);
        }else{
            poly = getDefaultPolygon();
        }
        if(poly.contains(inPt)){
            return true;
        }
        // 細いオブジェクトも選択できるよう最小幅を確保する
        Rectangle bounds = poly.getBounds();
        // Narrow objects get a hit box at least 6 wide, starting 3 before their bounds, and at
        // least 6 high, starting 3 above. Example: a box 2 wide at x 100 becomes x 97 to 103.
        if(bounds.width < 6){
            bounds.x -= 3;
            bounds.width = 6;
        }
        if(bounds.height < 6){
            bounds.y -= 3;
            bounds.height = 6;
        }
        if(bounds.contains(inPt)){
            return true;
        }
        return false;
    }

    public boolean contains(Polygon inPolygon, LB_AffinTransform transform){
        updatePolygon(transform);
        Rectangle bounds = mPoly.getBounds();
        // Zero-sized bounds are widened to 1, because a Rectangle with zero width or height
        // intersects nothing.
        bounds.width = Math.max(bounds.width, 1);
        bounds.height = Math.max(bounds.height, 1);
        return inPolygon.intersects(bounds);
    }

    public void addAnchorObject(IFWObject inObject){
        // Null is ignored. The anchor list is created on demand if clear or setNodeAnchorList left
        // none.
        if(inObject == null){
            return;
        }
        if(mAnchorList == null){
            mAnchorList = new FWObjectList(this, FWObjectList.TYPE_ANCHORLIST);
        }
        mAnchorList.addObject(inObject);
    }

    public void addAnchorObjects(IFWObject[] inObjects){
        if(inObjects == null){
            return;
        }
        if(mAnchorList == null){
            mAnchorList = new FWObjectList(this, FWObjectList.TYPE_ANCHORLIST);
        }
        // Each child is attached through setFWParent, which leaves its old parent, joins this
        // anchor list and updates its parent type.
        for(int i = 0; i < inObjects.length; i++){
            inObjects[i].setFWParent(this);
        }
    }

    public void addAnchorObjects(List inList){
        if(inList == null){
            return;
        }
        if(mAnchorList == null){
            mAnchorList = new FWObjectList(this, FWObjectList.TYPE_ANCHORLIST);
        }
        // Converts the list to an array and reuses the array overload.
        addAnchorObjects((IFWObject[]) inList.toArray(new IFWObject[inList.size()]));
    }

    public void addAnchorObjects(IFWObjectList inList){
        if(inList == null){
            return;
        }
        if(mAnchorList == null){
            mAnchorList = new FWObjectList(this, FWObjectList.TYPE_ANCHORLIST);
        }
        addAnchorObjects(inList.getObjectList());
    }

    public void releaseAnchorObject(IFWObject inObject){
        // Null input or a missing anchor list makes this a no-op.
        if(inObject == null){
            return;
        }
        if(mAnchorList == null){
            return;
        }
        mAnchorList.releaseObject(inObject);
    }

    public void removeFWObject(IFWObject inObject){
        if(mAnchorList != null){
            mAnchorList.releaseObject(inObject);
        }
    }

    public void remove(){
        // Teardown order: children first, then detach from the parent, then drop a non-connected
        // link, and clear last, since clear nulls the parent and list used above.
        if(mAnchorList != null){
            mAnchorList.removeAll();
        }
        if(mParent != null){
            mParent.removeFWObject(this);
        }
        removeConnectObject();
        clear();
    }

    /**
     * 親オブジェクトと基準点情報から位置を設定する。
     */
    public void setLocation(IFWObject inParent, int inParentBasePtType, boolean inExcludeGripper, Point2D.Double inOffset,
            int inBasePtType){
        // A different parent means this object leaves the current parent's list and joins the new
        // one. mParent must not be null even when the parents match, because it is used below.
        if(inParent != mParent){
            mParent.releaseAnchorObject(this);
            setFWParent(inParent);
        }
        mParentBasePtType = inParentBasePtType;
        mOffset.setLocation(inOffset);
        mBasePtType = inBasePtType;
        mExcludeGripper = inExcludeGripper;
        // The parent's anchor honours gripper exclusion, invalid-area exclusion and the parent's
        // turning state; this object's own anchor is taken without exclusions and with state 1.
        int turningState = FWObjectUtil.calcTurningState(mParent);
        Point2D.Double parentPt = mParent.getAbsBasePoint(mParentBasePtType, mExcludeGripper,
                mExcludeInvalidArea, turningState);
        Point2D.Double selfPt = getAbsBasePoint(mBasePtType, false, false, 1);
        // move puts this object's anchor on the parent's anchor plus the offset. Example: parent
        // anchor (100,0), own anchor (10,10) and offset (5,5) give move (95,-5).
        Point2D.Double move = new Point2D.Double(parentPt.x - selfPt.x + mOffset.x,
                parentPt.y - selfPt.y + mOffset.y);
        mCTM[4] += move.x;
        mCTM[5] += move.y;
        updatePositionData();
        // Children are passed the same move without offset updates.
        if(mAnchorList != null){
            mAnchorList.translate(move, false);
        }
    }

    /**
     * 位置を再設定する。
     * @param inMode 2: 現在位置からオフセットを再計算、1: オフセットから位置を再計算
     */
    public void resetLocation(int inMode){
        // Without a parent only the children are processed; a null parent anchor point ends the
        // method.
        if(mParent == null){
            if(mAnchorList != null){
                mAnchorList.resetLocation(inMode);
            }
            return;
        }
        int turningState = FWObjectUtil.calcTurningState(mParent);
        Point2D.Double parentPt = mParent.getAbsBasePoint(mParentBasePtType, mExcludeGripper, mExcludeInvalidArea,
                turningState);
        if(parentPt == null){
            return;
        }
        Point2D.Double selfPt = getAbsBasePoint(mBasePtType, false, false, 1);
        // Mode 2 keeps the object in place and stores its current offset from the parent anchor.
        // Mode 1 keeps the offset and moves the object to match, using the same formula as
        // setLocation. Any other mode does nothing.
        if(inMode == 2){
            // Example: own anchor (50,40) and parent anchor (30,10) give offset (20,30).
            mOffset.x = selfPt.x - parentPt.x;
            mOffset.y = selfPt.y - parentPt.y;
            if(mAnchorList != null){
                mAnchorList.resetLocation(inMode);
            }
        }else if(inMode == 1){
            Point2D.Double move = new Point2D.Double(parentPt.x - selfPt.x + mOffset.x,
                    parentPt.y - selfPt.y + mOffset.y);
            mCTM[4] += move.x;
            mCTM[5] += move.y;
            updatePositionData();
            if(mAnchorList != null){
                mAnchorList.resetLocation(inMode);
            }
        }
    }

    public void updateLocation(){
        // Uses the anchor relative to the matrix origin (rotation and scale only), so tx,ty =
        // parent anchor - (relative anchor - offset) puts the anchor at parent anchor + offset.
        // Example: parent (100,0), relative (10,10), offset (5,5) give translation (95,-5). relPt
        // is the shared tmpDst and is edited in place.
        Point2D.Double relPt = getRelBasePoint(mBasePtType);
        relPt.x -= mOffset.x;
        relPt.y -= mOffset.y;
        // Unlike setLocation, the parent anchor is taken without gripper or invalid-area exclusion
        // and with turning state 1. mParent and mAnchorList must not be null.
        Point2D.Double parentPt = mParent.getAbsBasePoint(mParentBasePtType, false, false, 1);
        mCTM[4] = parentPt.x - relPt.x;
        mCTM[5] = parentPt.y - relPt.y;
        updatePositionData();
        mAnchorList.updateLocation();
    }

    public Point2D.Double getAbsBasePoint(int inPtType, boolean inExcludeGripper, boolean inExcludeInvalidArea, int inTurningState){
        // Maps anchor code 0-8 to a local point and transforms it with the full matrix. All
        // margins are zero, so code 0 is (w/2, h/2), 7 is (0,0) and 6 is (w,h). Example: size
        // 100x50 at translation (10,20) with no rotation gives (110,70) for code 6.
        getAbsArea(inExcludeGripper, new Rect2DDouble(), inExcludeInvalidArea, inTurningState);
        Point2D.Double result = new Point2D.Double();
        double[] margin = new double[4];
        margin[0] = 0.0;
        margin[2] = 0.0;
        margin[3] = 0.0;
        margin[1] = 0.0;
        Point2D.Double src = new Point2D.Double();
        switch(inPtType){
            case 0:
                src.setLocation(margin[2] + (mSize.x - margin[2] - margin[3]) / 2.0, margin[1] + (mSize.y - margin[1] - margin[0]) / 2.0);
                break;
            case 1:
                src.setLocation(margin[2] + (mSize.x - margin[2] - margin[3]) / 2.0, mSize.y - margin[0]);
                break;
            case 2:
                src.setLocation(margin[2] + (mSize.x - margin[2] - margin[3]) / 2.0, margin[1]);
                break;
            case 3:
                src.setLocation(margin[2], margin[1] + (mSize.y - margin[1] - margin[0]) / 2.0);
                break;
            case 4:
                src.setLocation(mSize.x - margin[3], margin[1] + (mSize.y - margin[1] - margin[0]) / 2.0);
                break;
            case 5:
                src.setLocation(margin[2], mSize.y - margin[0]);
                break;
            case 6:
                src.setLocation(mSize.x - margin[3], mSize.y - margin[0]);
                break;
            case 7:
                src.setLocation(margin[2], margin[1]);
                break;
            case 8:
                src.setLocation(mSize.x - margin[3], margin[1]);
                break;
            // An unknown code leaves src at (0,0), the same point as code 7.
            default:
                break;
        }
        transform(src, result);
        return result;
    }

    public Point2D.Double getRelBasePoint(int inPtType){
        switch(inPtType){
            case 0:
                // Anchor codes as local points: 0 center, 1 (w/2,h), 2 (w/2,0), 3 (0,h/2), 4
                // (w,h/2), 5 (0,h), 6 (w,h), 7 (0,0), 8 (w,0). An unknown code keeps whatever
                // tmpSrc held before.
                tmpSrc.setLocation(mSize.x / 2.0, mSize.y / 2.0);
                break;
            case 1:
                tmpSrc.setLocation(mSize.x / 2.0, mSize.y);
                break;
            case 2:
                tmpSrc.setLocation(mSize.x / 2.0, 0.0);
                break;
            case 3:
                tmpSrc.setLocation(0.0, mSize.y / 2.0);
                break;
            case 4:
                tmpSrc.setLocation(mSize.x, mSize.y / 2.0);
                break;
            case 5:
                tmpSrc.setLocation(0.0, mSize.y);
                break;
            case 6:
                tmpSrc.setLocation(mSize.x, mSize.y);
                break;
            case 7:
                tmpSrc.setLocation(0.0, 0.0);
                break;
            case 8:
                tmpSrc.setLocation(mSize.x, 0.0);
                break;
            default:
                break;
        }
        // The translation is zeroed, so the result is the anchor's position relative to the matrix
        // origin. Example: matrix {0,1,-1,0}, size 100x50, code 6 gives (-50,100).
        tmpCTM[0] = mCTM[0];
        tmpCTM[1] = mCTM[1];
        tmpCTM[2] = mCTM[2];
        tmpCTM[3] = mCTM[3];
        tmpCTM[4] = 0.0;
        tmpCTM[5] = 0.0;
        transform(tmpSrc, tmpDst, tmpCTM);
        // Returns the shared tmpDst, which the next call overwrites.
        return tmpDst;
    }

    public void getAbsArea(boolean inExcludeGripper, Rectangle2D.Double outArea, boolean inExcludeInvalidArea, int inTurningState){
        // Transforms local corners (0,0) and (w,h). outArea.x/y get the smaller coordinates and
        // width/height the larger ones, so width and height hold far-corner coordinates, not
        // extents. Example: matrix {0,1,-1,0,0,0} and size 100x50 give corners (0,0) and
        // (-50,100), so x -50, width 0, y 0, height 100.
        Rect2DDouble area1 = new Rect2DDouble();
        Rect2DDouble area2 = new Rect2DDouble();
        tmpSrcArea.setLocation(0.0, 0.0);
        transform(tmpSrcArea, tmpDstArea);
        area1.x = tmpDstArea.x;
        area1.y = tmpDstArea.y;
        area2.x = tmpDstArea.x;
        area2.y = tmpDstArea.y;
        tmpSrcArea.setLocation(mSize.x, mSize.y);
        transform(tmpSrcArea, tmpDstArea);
        area1.width = tmpDstArea.x;
        area1.height = tmpDstArea.y;
        area2.width = tmpDstArea.x;
        area2.height = tmpDstArea.y;
        outArea.x = area1.x > area2.x ? area1.x : area2.x;
        outArea.y = area1.y > area2.y ? area1.y : area2.y;
        outArea.width = area1.width < area2.width ? area1.width : area2.width;
        outArea.height = area1.height < area2.height ? area1.height : area2.height;
        if(outArea.x > outArea.width){
            double x = outArea.x;
            outArea.x = outArea.width;
            outArea.width = x;
        }
        if(outArea.y > outArea.height){
            double y = outArea.y;
            outArea.y = outArea.height;
            outArea.height = y;
        }
    }

    /**
     * 回転角度に応じて並べ替えたクリップ幅を返す。
     */
    public double[] getClipWidth(){
        // Reorders the top, bottom, left, right clip margins to match a right-angle turn; at 90
        // degrees, index 0 takes the right margin and index 2 the top. Any angle other than 0, 90,
        // 180 or 270 gives all zeros.
        double[] clip = new double[4];
        if(getAngle() == 0.0){
            clip[0] = mClipBox[0];
            clip[1] = mClipBox[1];
            clip[2] = mClipBox[2];
            clip[3] = mClipBox[3];
        }else if(getAngle() == 90.0){
            clip[0] = mClipBox[3];
            clip[1] = mClipBox[2];
            clip[2] = mClipBox[0];
            clip[3] = mClipBox[1];
        }else if(getAngle() == 180.0){
            clip[0] = mClipBox[1];
            clip[1] = mClipBox[0];
            clip[2] = mClipBox[3];
            clip[3] = mClipBox[2];
        }else if(getAngle() == 270.0){
            clip[0] = mClipBox[2];
            clip[1] = mClipBox[3];
            clip[2] = mClipBox[1];
            clip[3] = mClipBox[0];
        }
        return clip;
    }

    public void getAbsArea(Rectangle2D.Double outArea, boolean inWithBleed){
        double[] margin = new double[4];
        margin[0] = 0.0;
        margin[1] = 0.0;
        margin[2] = 0.0;
        margin[3] = 0.0;
        // With bleed, each side grows by bleed minus clip; without it, the plain local box is
        // used. Width and height again receive the far-corner coordinates. Example: bleed left 3
        // and clip left 1 extend the box 2 to the left.
        if(inWithBleed){
            margin[0] = mBleed[0] - mClipBox[0];
            margin[1] = mBleed[1] - mClipBox[1];
            margin[2] = mBleed[2] - mClipBox[2];
            margin[3] = mBleed[3] - mClipBox[3];
        }
        tmpSrcArea.setLocation(0.0 - margin[2], 0.0 - margin[1]);
        transform(tmpSrcArea, tmpDstArea);
        outArea.x = tmpDstArea.x;
        outArea.y = tmpDstArea.y;
        tmpSrcArea.setLocation(mSize.x + margin[3], mSize.y + margin[0]);
        transform(tmpSrcArea, tmpDstArea);
        outArea.width = tmpDstArea.x;
        outArea.height = tmpDstArea.y;
        if(outArea.x > outArea.width){
            double x = outArea.x;
            outArea.x = outArea.width;
            outArea.width = x;
        }
        if(outArea.y > outArea.height){
            double y = outArea.y;
            outArea.y = outArea.height;
            outArea.height = y;
        }
    }

    public void getAbsAreaIncludeBleed(Rectangle2D.Double outArea){
        // Same as the bleed variant of getAbsArea, but each side grows by the full bleed rather
        // than bleed minus clip.
        tmpSrcArea.setLocation(0.0 - mBleed[2], 0.0 - mBleed[1]);
        transform(tmpSrcArea, tmpDstArea);
        outArea.x = tmpDstArea.x;
        outArea.y = tmpDstArea.y;
        tmpSrcArea.setLocation(mSize.x + mBleed[3], mSize.y + mBleed[0]);
        transform(tmpSrcArea, tmpDstArea);
        outArea.width = tmpDstArea.x;
        outArea.height = tmpDstArea.y;
        if(outArea.x > outArea.width){
            double x = outArea.x;
            outArea.x = outArea.width;
            outArea.width = x;
        }
        if(outArea.y > outArea.height){
            double y = outArea.y;
            outArea.y = outArea.height;
            outArea.height = y;
        }
    }

    public void getAbsCenter(Point2D.Double outCenter){
        // Refreshes the corners, then averages the four transformed corners, which gives the
        // center of the parallelogram.
        updatePositionData();
        outCenter.setLocation(0.0, 0.0);
        for(int i = 0; i < 4; i++){
            outCenter.x += mTmpArea[i].x;
            outCenter.y += mTmpArea[i].y;
        }
        outCenter.x /= 4.0;
        outCenter.y /= 4.0;
    }

    protected void transform(Point2D.Double inSrc, Point2D.Double outDst, double[] inCTM){
        // Same mapping as transform(src, dst), with a caller-supplied matrix in the same six-value
        // order.
        outDst.x = inCTM[0] * inSrc.x + inCTM[2] * inSrc.y + inCTM[4];
        outDst.y = inCTM[1] * inSrc.x + inCTM[3] * inSrc.y + inCTM[5];
    }

    public void rotate(double inAngle){
        // Turns about the absolute center. Any non-connected link is dropped first. The linear
        // part becomes the old linear part times the rotation, then the translation is chosen so
        // the local center maps back to the old absolute center. The anchor list gets the same
        // turn, and resetLocation(2) recomputes the offset.
        removeConnectObject();
        sizeCenter.setLocation(mSize.x / 2.0, mSize.y / 2.0);
        getAbsCenter(srcPt);
        bt.setToRotation(inAngle * Math.PI / 180.0);
        crt.setTransform(mCTM[0], mCTM[1], mCTM[2], mCTM[3], 0.0, 0.0);
        crt.concatenate(bt);
        crt.getMatrix(tmpCTM);
        mCTM[0] = tmpCTM[0];
        mCTM[1] = tmpCTM[1];
        mCTM[2] = tmpCTM[2];
        mCTM[3] = tmpCTM[3];
        mCTM[4] = 0.0;
        mCTM[5] = 0.0;
        // Example: size 100x50 at identity turned 90 degrees. The center (50,25) maps to about
        // (-25,50) with zero translation, so tx 75 and ty -25 keep the center fixed.
        transform(sizeCenter, dstPt, mCTM);
        mCTM[4] = srcPt.x - dstPt.x;
        mCTM[5] = srcPt.y - dstPt.y;
        updatePositionData();
        mAnchorList.rotate(inAngle, srcPt);
        resetLocation(2);
    }

    public void singleRotate(double inAngle){
        // The same turn as rotate, but the anchor list and the counterpart link are left alone.
        sizeCenter.setLocation(mSize.x / 2.0, mSize.y / 2.0);
        getAbsCenter(srcPt);
        bt.setToRotation(inAngle * Math.PI / 180.0);
        crt.setTransform(mCTM[0], mCTM[1], mCTM[2], mCTM[3], 0.0, 0.0);
        crt.concatenate(bt);
        crt.getMatrix(tmpCTM);
        mCTM[0] = tmpCTM[0];
        mCTM[1] = tmpCTM[1];
        mCTM[2] = tmpCTM[2];
        mCTM[3] = tmpCTM[3];
        mCTM[4] = 0.0;
        mCTM[5] = 0.0;
        transform(sizeCenter, dstPt, mCTM);
        mCTM[4] = srcPt.x - dstPt.x;
        mCTM[5] = srcPt.y - dstPt.y;
        updatePositionData();
        resetLocation(2);
    }

    public void toSingleRotate(double inAngle){
        // Rotates by the difference needed to reach an absolute angle; going from 90 to 180 turns
        // by 90.
        removeConnectObject();
        singleRotate(inAngle - getAngle());
    }

    public void rotate(double inAngle, Point2D.Double inCenter){
        // Turns the matrix about an outside point: the origin's vector from the center is rotated,
        // and the change is added to the translation. Example: origin (10,0), center (0,0), 90
        // degrees: (10,0) becomes about (0,10), so the translation moves by (-10,10).
        srcPt.x = mCTM[4] - inCenter.x;
        srcPt.y = mCTM[5] - inCenter.y;
        bt.setToRotation(inAngle * Math.PI / 180.0);
        bt.getMatrix(tmpCTM);
        transform(srcPt, dstPt, tmpCTM);
        tmpDst.x = dstPt.x - srcPt.x;
        tmpDst.y = dstPt.y - srcPt.y;
        crt.setTransform(mCTM[0], mCTM[1], mCTM[2], mCTM[3], 0.0, 0.0);
        crt.concatenate(bt);
        crt.getMatrix(tmpCTM);
        mCTM[0] = tmpCTM[0];
        mCTM[1] = tmpCTM[1];
        mCTM[2] = tmpCTM[2];
        mCTM[3] = tmpCTM[3];
        mCTM[4] += tmpDst.x;
        mCTM[5] += tmpDst.y;
        updatePositionData();
        // The anchor list turns about the same center; this path does not recompute the offset.
        mAnchorList.rotate(inAngle, inCenter);
    }

    public void toRotate(double inAngle){
        rotate(inAngle - getAngle());
    }

    /**
     * 座標行列から回転角度（0～360度）を求める。
     */
    public double getAngle(){
        // Reads the angle from the matrix. A zero a gives 90 or 270 by the sign of b; a zero c
        // gives 0 or 180 by the sign of a; otherwise atan(b/a) is shifted into the right quadrant.
        // Examples: a 0.866, b 0.5 gives 30; a -0.866, b 0.5 gives 150; a -0.866, b -0.5 gives
        // 210; a 0.866, b -0.5 gives 330.
        if(mCTM[0] == 0.0){
            if(mCTM[1] < 0.0){
                return 270.0;
            }
            return 90.0;
        }
        if(mCTM[2] == 0.0){
            if(mCTM[0] < 0.0){
                return 180.0;
            }
            return 0.0;
        }
        double degrees = Math.toDegrees(Math.atan(mCTM[1] / mCTM[0]));
        if(degrees > 0.0){
            if(!(mCTM[0] > 0.0) || !(mCTM[1] > 0.0)){
                degrees += 180.0;
            }
        }else if(mCTM[0] > 0.0 && mCTM[1] < 0.0){
            degrees = 360.0 + degrees;
        }else{
            degrees += 180.0;
        }
        return degrees;
    }

    /**
     * 回転角度を考慮した実際の基準点タイプを返す。
     */
    public int getRealBasePointType(int inPtType){
        // Remaps an anchor code for the sector the angle lies in. Below 45 or from 315 the code is
        // kept; 45-135, 135-225 and 225-315 use the tables below. Example: at 90 degrees code 7
        // becomes 5. In the turned sectors, a code outside 0-8 becomes 0.
        double angle = getAngle();
        if(angle >= 0.0 && angle < 45.0 || angle >= 315.0 && angle <= 360.0){
            return inPtType;
        }
        if(angle >= 45.0 && angle < 135.0){
            switch(inPtType){
                case 0:
                    return 0;
                case 1:
                    return 4;
                case 2:
                    return 3;
                case 3:
                    return 1;
                case 4:
                    return 2;
                case 5:
                    return 6;
                case 6:
                    return 8;
                case 7:
                    return 5;
                case 8:
                    return 7;
                default:
                    break;
            }
        }else if(angle >= 135.0 && angle < 225.0){
            switch(inPtType){
                case 0:
                    return 0;
                case 1:
                    return 2;
                case 2:
                    return 1;
                case 3:
                    return 4;
                case 4:
                    return 3;
                case 5:
                    return 8;
                case 6:
                    return 7;
                case 7:
                    return 6;
                case 8:
                    return 5;
                default:
                    break;
            }
        }else if(angle >= 225.0 && angle < 315.0){
            switch(inPtType){
                case 0:
                    return 0;
                case 1:
                    return 3;
                case 2:
                    return 4;
                case 3:
                    return 2;
                case 4:
                    return 1;
                case 5:
                    return 7;
                case 6:
                    return 5;
                case 7:
                    return 8;
                case 8:
                    return 6;
                default:
                    break;
            }
        }
        return 0;
    }

    public void translateChildObject(Point2D.Double inMove){
        // Passes the move to the anchor list only, then stores this object's offset from where it
        // currently is.
        mAnchorList.translate(inMove, false);
        resetLocation(2);
    }

    public void translate(Point2D.Double inMove){
        // Drops a non-connected link, then moves the matrix and offset by the same delta and
        // passes the move to the anchor list without offset updates. resetLocation(2) then
        // re-derives the offset from the actual position.
        removeConnectObject();
        mCTM[4] += inMove.x;
        mCTM[5] += inMove.y;
        updatePositionData();
        mOffset.x += inMove.x;
        mOffset.y += inMove.y;
        mAnchorList.translate(inMove, false);
        resetLocation(2);
    }

    public void translate(Point2D.Double inMove, boolean inUpdateOffset){
        // Passes the move and the same flag to the anchor list; there is no link removal and no
        // offset recomputation.
        mCTM[4] += inMove.x;
        mCTM[5] += inMove.y;
        updatePositionData();
        if(inUpdateOffset){
            mOffset.x += inMove.x;
            mOffset.y += inMove.y;
        }
        mAnchorList.translate(inMove, inUpdateOffset);
    }

    protected void transform(Point2D.Double inSrc, Point2D.Double outDst){
        // Maps a local point through this object's own matrix.
        outDst.x = mCTM[0] * inSrc.x + mCTM[2] * inSrc.y + mCTM[4];
        outDst.y = mCTM[1] * inSrc.x + mCTM[3] * inSrc.y + mCTM[5];
    }

    public void updatePositionData(){
        // Refreshes the cached absolute corners in the order (0,0), (w,0), (w,h), (0,h), and in
        // parent-select mode an inner frame inset by 10 units on every side. It must run after any
        // change to mCTM or mSize, because drawing and hit tests read these arrays.
        if(mSelectParent){
            tmpSrc.setLocation(10.0, 10.0);
            transform(tmpSrc, mTmpParentArea[0]);
            tmpSrc.setLocation(mSize.x - 10.0, 10.0);
            transform(tmpSrc, mTmpParentArea[1]);
            tmpSrc.setLocation(mSize.x - 10.0, mSize.y - 10.0);
            transform(tmpSrc, mTmpParentArea[2]);
            tmpSrc.setLocation(10.0, mSize.y - 10.0);
            transform(tmpSrc, mTmpParentArea[3]);
        }
        tmpSrc.setLocation(0.0, 0.0);
        transform(tmpSrc, mTmpArea[0]);
        tmpSrc.setLocation(mSize.x, 0.0);
        transform(tmpSrc, mTmpArea[1]);
        tmpSrc.setLocation(mSize.x, mSize.y);
        transform(tmpSrc, mTmpArea[2]);
        tmpSrc.setLocation(0.0, mSize.y);
        transform(tmpSrc, mTmpArea[3]);
    }

    public void updatePolygon(LB_AffinTransform transform){
        // Converts the cached corners to screen space and rebuilds the polygons, truncating each
        // point to whole pixels.
        if(mSelectParent){
            transform.convert(mTmpParentArea, mTmpPt);
            mPoly_Parent.reset();
            for(int i = 0; i < mTmpPt.length; i++){
                mPoly_Parent.addPoint((int) mTmpPt[i].x, (int) mTmpPt[i].y);
            }
        }
        transform.convert(mTmpArea, mTmpPt);
        mPoly.reset();
        for(int i = 0; i < mTmpPt.length; i++){
            mPoly.addPoint((int) mTmpPt[i].x, (int) mTmpPt[i].y);
        }
    }

    private Polygon getDefaultPolygon(){
        // Builds a new polygon in absolute coordinates, used by contains when no view transform is
        // given.
        updatePositionData();
        Polygon poly = new Polygon();
        for(int i = 0; i < 4; i++){
            poly.addPoint((int) mTmpArea[i].x, (int) mTmpArea[i].y);
        }
        return poly;
    }

    public void draw(Graphics2D g, LB_AffinTransform transform){
        // Fills the frame polygon, then draws either a selection frame or a plain outline, then
        // the parent frame when parent-select mode is on.
        if(mSelectParent){
            transform.convert(mTmpParentArea, mTmpPt);
            mPoly_Parent.reset();
            mPoly_Parent.addPoint((int) mTmpPt[0].x, (int) mTmpPt[0].y);
            mPoly_Parent.addPoint((int) mTmpPt[1].x, (int) mTmpPt[1].y);
            mPoly_Parent.addPoint((int) mTmpPt[2].x, (int) mTmpPt[2].y);
            mPoly_Parent.addPoint((int) mTmpPt[3].x, (int) mTmpPt[3].y);
        }
        transform.convert(mTmpArea, mTmpPt);
        mPoly.reset();
        mPoly.addPoint((int) mTmpPt[0].x, (int) mTmpPt[0].y);
        mPoly.addPoint((int) mTmpPt[1].x, (int) mTmpPt[1].y);
        mPoly.addPoint((int) mTmpPt[2].x, (int) mTmpPt[2].y);
        mPoly.addPoint((int) mTmpPt[3].x, (int) mTmpPt[3].y);
        g.setPaint(mFillColor);
        g.fill(mPoly);
        // A primary selection draws in mSuperSelectColor and a secondary one in
        // mSecondarySelectColor, both with frameStroke.
        if(mSelectStatus == SELECT_PRIMARY){
            drawSelectFrame(g, transform, mSuperSelectColor);
        }else if(mSelectStatus == SELECT_SECONDARY){
            drawSelectFrame(g, transform, mSecondarySelectColor);
        }else{
            g.setPaint(mFrameColor);
            g.draw(mPoly);
        }
        drawParentFrame(g);
    }

    public void drawGripperArea(Graphics2D g, LB_AffinTransform transform, Color inFillColor, Color inFrameColor){
        // Converts mTmpBleedArea to screen space, then fills and outlines it with the given
        // colours.
        transform.convert(mTmpBleedArea, mTmpPt);
        gripperPoly.reset();
        gripperPoly.addPoint((int) mTmpPt[0].x, (int) mTmpPt[0].y);
        gripperPoly.addPoint((int) mTmpPt[1].x, (int) mTmpPt[1].y);
        gripperPoly.addPoint((int) mTmpPt[2].x, (int) mTmpPt[2].y);
        gripperPoly.addPoint((int) mTmpPt[3].x, (int) mTmpPt[3].y);
        g.setPaint(inFillColor);
        g.fill(gripperPoly);
        g.setPaint(inFrameColor);
        g.draw(gripperPoly);
    }

    public void drawSelectFrame(Graphics2D g, LB_AffinTransform transform, Color inColor){
        // Saves and restores the stroke so the caller's stroke is unchanged. The colour is chosen
        // from mSelectStatus; for other statuses the current paint is kept.
        Stroke oldStroke = g.getStroke();
        g.setStroke(frameStroke);
        if(mSelectStatus == SELECT_PRIMARY){
            g.setPaint(mSuperSelectColor);
        }else if(mSelectStatus == SELECT_SECONDARY){
            g.setPaint(mSecondarySelectColor);
        }
        g.draw(mPoly);
        g.setStroke(oldStroke);
    }

    public void drawParentFrame(Graphics2D g){
        // Runs only in parent-select mode and draws the polygon last built by draw or
        // updatePolygon.
        if(!mSelectParent){
            return;
        }
        Stroke oldStroke = g.getStroke();
        g.setStroke(frameStroke);
        g.setPaint(mPrimarySelectColor);
        g.draw(mPoly_Parent);
        g.setStroke(oldStroke);
    }

    public void drawBleed(Graphics2D g, LB_AffinTransform transform){
        // Outlines the bleed area in mBleedColor with the dashed stroke, then restores the
        // caller's stroke.
        Stroke oldStroke = g.getStroke();
        g.setStroke(this.stroke);
        transform.convert(mTmpBleedArea, mTmpPt);
        bleedPoly.reset();
        bleedPoly.addPoint((int) mTmpPt[0].x, (int) mTmpPt[0].y);
        bleedPoly.addPoint((int) mTmpPt[1].x, (int) mTmpPt[1].y);
        bleedPoly.addPoint((int) mTmpPt[2].x, (int) mTmpPt[2].y);
        bleedPoly.addPoint((int) mTmpPt[3].x, (int) mTmpPt[3].y);
        g.setPaint(mBleedColor);
        g.draw(bleedPoly);
        g.setStroke(oldStroke);
    }

    public void drawArrow(Graphics2D g, LB_AffinTransform transform){
        // Two steps: local arrow points go to absolute coordinates through mCTM, then to the
        // screen through the view transform. The polygon is filled, not outlined.
        for(int i = 0; i < mTmpArrow1.length; i++){
            transform(mArrow[i], mTmpArrow1[i]);
        }
        transform.convert(mTmpArrow1, mTmpArrow2);
        arrowPoly.reset();
        for(int i = 0; i < mTmpArrow2.length; i++){
            arrowPoly.addPoint((int) mTmpArrow2[i].x, (int) mTmpArrow2[i].y);
        }
        g.setPaint(mArrowColor);
        g.fill(arrowPoly);
    }

    protected void reSizeArrow(){
        // Defaults: arrow width 30% of its length, length 90% of the shorter side, placed at 0%
        // across and 100% along the free space.
        reSizeArrow(30, 90, 0, 100);
    }

    /**
     * オブジェクトのサイズに合わせて矢印の形状を再計算する。
     * @param inWidthRate 矢印の幅の割合（％）
     * @param inLengthRate 矢印の長さの割合（％）
     * @param inXRate 横方向の位置の割合（％）
     * @param inYRate 縦方向の位置の割合（％）
     */
    protected void reSizeArrow(int inWidthRate, int inLengthRate, int inXRate, int inYRate){
        // The shorter side, capped at 300, is the base; length, width and placement are
        // percentages of it. Example: size 200x400 with rates 30, 90, 0, 100 gives base 200,
        // length 180, width 54, top 20, left 0, a shaft from x 18 to 36 ending at y 128, and the
        // tip at (27,200).
        double base;
        if(mSize.x <= mSize.y){
            base = mSize.x;
        }else{
            base = mSize.y;
        }
        if(base > 300.0){
            base = 300.0;
        }
        double length = base * inLengthRate / 100.0;
        double width = length * inWidthRate / 100.0;
        double top = (base - length) * inYRate / 100.0;
        double left = (base - width) * inXRate / 100.0;
        double shaftEnd = length * 0.6 + top;
        double tip = length + top;
        double shaftLeft = width * 1.0 / 3.0 + left;
        double center = width * 1.0 / 2.0 + left;
        double shaftRight = width * 2.0 / 3.0 + left;
        double right = width + left;
        mArrow[0] = new FWPoint2D(shaftLeft, top);
        mArrow[1] = new FWPoint2D(shaftRight, top);
        mArrow[2] = new FWPoint2D(shaftRight, shaftEnd);
        mArrow[3] = new FWPoint2D(right, shaftEnd);
        mArrow[4] = new FWPoint2D(center, tip);
        mArrow[5] = new FWPoint2D(left, shaftEnd);
        mArrow[6] = new FWPoint2D(shaftLeft, shaftEnd);
    }

    protected void drawOrd(Graphics2D g, LB_AffinTransform transform){
        // Draws the layer and the 1-based order at the area's min corner, in a font sized 75 times
        // the view's x scale. A negative order draws nothing.
        if(mOrd < 0){
            return;
        }
        calcReverseTurningState();
        getAbsArea(false, ordArea, false, 1);
        ordPt.setLocation(ordArea.x, ordArea.y);
        transform.convert(ordPt, ordTmpPt);
        g.setFont(new Font("Dialog", 0, (int) (75.0 * transform.getScaleX())));
        if(mSuperSelect){
            g.drawString("  S-Lyr=" + mLayerID + ", Ord=" + (mOrd + 1), (int) ordTmpPt.x, (int) ordTmpPt.y);
        }else{
            g.drawString("  Lyr=" + mLayerID + ", Ord=" + (mOrd + 1), (int) ordTmpPt.x, (int) ordTmpPt.y);
        }
    }

    public void drawParentMark(Graphics2D g, LB_AffinTransform transform){
        // Maps the mark square to absolute coordinates through mCTM, then converts it to the
        // screen in place in the same array.
        for(int i = 0; i < mMarkPt.length; i++){
            transform(mMarkPt[i], mTmpMark1[i]);
        }
        transform.convert(mTmpMark1, mTmpMark1);
        parentMarkPoly.reset();
        for(int i = 0; i < mTmpMark1.length; i++){
            parentMarkPoly.addPoint((int) mTmpMark1[i].x, (int) mTmpMark1[i].y);
        }
        g.setPaint(mMarkColor);
        g.fill(parentMarkPoly);
    }

    @Override
    public void setAttribute(String inName, String inValue){
        // XML attribute dispatch. Numeric and boolean attributes skip null or empty values so the
        // field defaults stay; ID, RefID and the array attributes parse the value as given.
        // OutputType and OutputCondition fall back to NORMAL and ALLSHEET when blank.
        if(inName.equals("ID")){
            setAttID(inValue);
        }else if(inName.equals("RefID")){
            setAttRefID(inValue);
        }else if(inName.equals("CTM")){
            setAttCTM(inValue);
        }else if(inName.equals("ClipBox")){
            setAttClipBox(StrTo.StrToDoubleArray(inValue));
        }else if(inName.equals("Size")){
            setAttSize(StrTo.StrToPoint2DDouble(inValue));
        }else if(inName.equals("Bleed")){
            setAttBleed(StrTo.StrToDoubleArray(inValue));
        }else if(inName.equals("Ord")){
            if(inValue == null || inValue.length() == 0){
                return;
            }
            setAttOrd(Integer.parseInt(inValue));
        }else if(inName.equals("LayerID")){
            if(inValue == null || inValue.length() == 0){
                return;
            }
            setAttLayerID(Integer.parseInt(inValue));
        }else if(inName.equals("Type")){
            setAttType(inValue);
        }else if(inName.equals("FilePath")){
            setAttFilePath(toNormalString(inValue));
        }else if(inName.equals("BasePt")){
            setAttBasePt(StrTo.StrToPoint2DDouble(inValue));
        }else if(inName.equals("BasePtType")){
            if(inValue == null || inValue.length() == 0){
                return;
            }
            setAttBasePtType(Integer.parseInt(inValue));
        }else if(inName.equals("ParentBasePtType")){
            if(inValue == null || inValue.length() == 0){
                return;
            }
            setAttParentBasePtType(Integer.parseInt(inValue));
        }else if(inName.equals("ExcludeGripper")){
            if(inValue == null || inValue.length() == 0){
                return;
            }
            // Boolean.valueOf gives true only for the text true, in any case.
            setAttExcludeGripper(Boolean.valueOf(inValue));
        }else if(inName.equals("Offset")){
            setAttOffset(StrTo.StrToPoint2DDouble(inValue));
        }else if(inName.equals("Comment")){
            setAttComment(toNormalString(inValue));
        }else if(inName.equals("Unit")){
            if(inValue == null || inValue.length() == 0){
                return;
            }
            setAttUnit(Integer.parseInt(inValue));
        }else if(inName.equals("IsConnect")){
            if(inValue == null || inValue.length() == 0){
                return;
            }
            setAttIsConnect(Boolean.valueOf(inValue));
        }else if(inName.equals("Movable")){
            if(inValue == null || inValue.length() == 0){
                return;
            }
            setAttMovable(Boolean.valueOf(inValue));
        }else if(inName.equals("ExcludeInvalidArea")){
            if(inValue == null || inValue.length() == 0){
                return;
            }
            setAttExcludeInvalidArea(Boolean.valueOf(inValue));
        }else if(inName.equals("OutputFileName")){
            if(inValue == null || inValue.length() == 0){
                return;
            }
            setAttOutPutFileName(inValue);
        }else if(inName.equals("ObjOriginOffset")){
            if(inValue == null || inValue.length() == 0){
                return;
            }
            setAttObjOriginOffset(StrTo.StrToPoint2DDouble(inValue));
        }else if(inName.equals("OutputType")){
            if(inValue != null && inValue.length() != 0){
                setAttOutputType(inValue);
            }else{
                setAttOutputType(DSStrippingEnum.enumOutputType.NORMAL.getValue());
            }
        }else if(inName.equals("OutputCondition")){
            if(inValue != null && inValue.length() != 0){
                setAttOutputCondition(inValue);
            }else{
                setAttOutputCondition(DSStrippingEnum.enumOutputCondition.ALLSHEET.getValue());
            }
        }
    }

    @Override
    public boolean setChildNode(org.w3c.dom.Element element) throws ServiceException {
        // Any ObjectList child is consumed and returns true, but only an anchor-type list replaces
        // the children. Other element names return false.
        if(element.getNodeName().equals("ObjectList")){
            FWObjectList list = new FWObjectList(this);
            list.init(element);
            if(list.getAttListType() == FWObjectList.TYPE_ANCHORLIST){
                setNodeAnchorList(list);
            }
            return true;
        }
        return false;
    }

    @Override
    public String getAttribute(String inName){
        if(inName.equals("ID")){
            // Returns null for values that are not to be written: negative IDs and codes, null
            // arrays, and false for ExcludeGripper and ExcludeInvalidArea. IsConnect and Movable
            // are always written. Example: mOrd -1 gives null.
            return mID < 0L ? null : "" + mID;
        }
        if(inName.equals("RefID")){
            return mRefID < 0L ? null : "" + mRefID;
        }
        if(inName.equals("CTM")){
            // Six numbers joined by single spaces, the format setAttCTM(String) parses.
            return mCTM == null ? null
                    : mCTM[0] + " " + mCTM[1] + " " + mCTM[2] + " " + mCTM[3] + " " + mCTM[4] + " " + mCTM[5];
        }
        if(inName.equals("ClipBox")){
            return mClipBox == null ? null : mClipBox[0] + " " + mClipBox[1] + " " + mClipBox[2] + " " + mClipBox[3];
        }
        if(inName.equals("Size")){
            return mSize == null ? null : mSize.x + " " + mSize.y;
        }
        if(inName.equals("Bleed")){
            return mBleed == null ? null : mBleed[0] + " " + mBleed[1] + " " + mBleed[2] + " " + mBleed[3];
        }
        if(inName.equals("Ord")){
            return mOrd < 0 ? null : "" + mOrd;
        }
        if(inName.equals("LayerID")){
            return mLayerID < 0 ? null : "" + mLayerID;
        }
        if(inName.equals("Type")){
            return mType;
        }
        if(inName.equals("BasePt")){
            return mBasePt == null ? null : mBasePt.x + " " + mBasePt.y;
        }
        if(inName.equals("FilePath")){
            return mFilePath;
        }
        if(inName.equals("BasePtType")){
            return mBasePtType < 0 ? null : "" + mBasePtType;
        }
        if(inName.equals("ParentBasePtType")){
            return mParentBasePtType < 0 ? null : "" + mParentBasePtType;
        }
        if(inName.equals("ExcludeGripper")){
            return !mExcludeGripper ? null : "" + mExcludeGripper;
        }
        if(inName.equals("Offset")){
            return mOffset == null ? null : mOffset.x + " " + mOffset.y;
        }
        if(inName.equals("Comment")){
            // The comment is escaped for XML here, and setAttribute unescapes it with
            // toNormalString on load.
            return mComment == null ? null : toXMLString(mComment);
        }
        if(inName.equals("Unit")){
            return mUnit < 0 ? null : "" + mUnit;
        }
        if(inName.equals("IsConnect")){
            return "" + mIsConnect;
        }
        if(inName.equals("Movable")){
            return "" + mMovable;
        }
        // Angle is derived from the matrix; setAttribute has no Angle branch.
        if(inName.equals("Angle")){
            return "" + getAngle();
        }
        if(inName.equals("ExcludeInvalidArea")){
            return !mExcludeInvalidArea ? null : "" + mExcludeInvalidArea;
        }
        if(inName.equals("ObjOriginOffset")){
            return mObjOriginOffset == null ? null : "" + mObjOriginOffset.x + " " + mObjOriginOffset.y;
        }
        if(inName.equals("OutputType")){
            return mOutputType == null ? null : mOutputType;
        }
        if(inName.equals("OutputCondition")){
            return mOutputCondition == null ? null : mOutputCondition;
        }
        return null;
    }

    @Override
    public String makeTextDocument() throws ServiceException {
        // Writes the attributes in a fixed order. FilePath goes last through its own method, which
        // may rewrite the stored path.
        StringBuffer buffer = new StringBuffer();
        makeTextDocument(buffer, "ID");
        makeTextDocument(buffer, "RefID");
        makeTextDocument(buffer, "CTM");
        makeTextDocument(buffer, "ClipBox");
        makeTextDocument(buffer, "Size");
        makeTextDocument(buffer, "Bleed");
        makeTextDocument(buffer, "Ord");
        makeTextDocument(buffer, "LayerID");
        makeTextDocument(buffer, "Type");
        makeTextDocument(buffer, "BasePt");
        makeTextDocument(buffer, "BasePtType");
        makeTextDocument(buffer, "ParentBasePtType");
        makeTextDocument(buffer, "ExcludeGripper");
        makeTextDocument(buffer, "ExcludeInvalidArea");
        makeTextDocument(buffer, "Offset");
        makeTextDocument(buffer, "Comment");
        makeTextDocument(buffer, "Unit");
        makeTextDocument(buffer, "IsConnect");
        makeTextDocument(buffer, "Movable");
        makeTextDocument(buffer, "ObjOriginOffset");
        makeTextDocument_FilePath(buffer);
        return buffer.toString();
    }

    public int getChildCount(){
        // Presents this object to TreeNode users as a leaf: no children, no parent, and index -1.
        return 0;
    }

    public boolean getAllowsChildren(){
        return false;
    }

    public boolean isLeaf(){
        return true;
    }

    public Enumeration children(){
        return null;
    }

    public TreeNode getParent(){
        return null;
    }

    public TreeNode getChildAt(int inIndex){
        return null;
    }

    public int getIndex(TreeNode node){
        return -1;
    }

    public void clearFWObjectListner(){
        // Listener changes apply to this object and are passed down the anchor list.
        mFWObjListnerManager.clearFWObjectListner();
        if(mAnchorList != null){
            mAnchorList.clearFWObjectListner();
        }
    }

    public void addFWObjectListner(IFWObjectListener listener){
        mFWObjListnerManager.addFWObjectListner(listener);
        if(mAnchorList != null){
            mAnchorList.addFWObjectListner(listener);
        }
    }

    public void removeFWObjectListner(IFWObjectListener listener){
        mFWObjListnerManager.removeFWObjectListner(listener);
        if(mAnchorList != null){
            mAnchorList.removeFWObjectListner(listener);
        }
    }

    public IFWObjectListener[] getFWObjectListner(){
        return mFWObjListnerManager.getWObjectListener();
    }

    protected void notifyFWObjectUpdate(){
        // Logs at debug level when a logger exists, then notifies each listener with type 0.
        Logger logger = SystemManager.log();
        if(logger != null){
            logger.debug("notifyFWObjectUpdate.", "notifyFWObjectUpdate", getClass());
        }
        mFWObjListnerManager.notify(this, 0);
    }

    public String convertViewNumber(String inValue){
        // A null input and a null conversion result both become the text of 0.0.
        if(inValue == null){
            return new Double(0.0).toString();
        }
        String result = JFWUtil.convViewNumber4(inValue);
        return result == null ? new Double(0.0).toString() : result;
    }

    protected String convertViewNumber(double inValue){
        // Converts a number to display-unit text, falling back to the text of 0.0.
        String result = JFWUtil.convViewNumber2(String.valueOf(inValue));
        return result == null ? new Double(0.0).toString() : result;
    }

    protected String convActualNumber(String inValue){
        // Converts display text to actual units; null in or out gives the text of 0.0.
        if(inValue == null){
            return new Double(0.0).toString();
        }
        String result = JFWUtil.convActualNumber(inValue);
        return result == null ? new Double(0.0).toString() : result;
    }

    protected String appendUnit(String inValue){
        // Appends a space and the system unit name.
        return inValue + " " + UnitUtil.getSystemUnit();
    }

    /**
     * 指定キーの属性エレメントを返す。未作成の場合は作成して登録する。
     */
    public IElement getAttributeElement(String inKey){
        // Looks in the cache for the current property type. On a miss it needs a root key node,
        // which requires getFWUIObject to return an object; it then builds the element with the
        // configured input config and caches it. With no UI object and no cached element it
        // returns null, so setters that call setText on the result need a UI object.
        IElement element = (IElement) getAttributeMap().get(inKey);
        if(element == null){
            AttributeKeyNode rootNode = getRootAttributeKeyNode();
            if(rootNode != null){
                AttributeKeyNode keyNode = rootNode.getAttributeKey(inKey);
                IInputConfig config = null;
                Map configMap = getAttributeConfigMap();
                if(configMap != null){
                    config = (IInputConfig) configMap.get(inKey);
                }
                element = createValueElement2(config, inKey, keyNode);
                putAttributeElement(inKey, element);
            }
        }
        return element;
    }

    protected ValueElement2 createValueElement2(IInputConfig config, String inKey, IElement element){
        // Picks the element type by key: createBack keys and ExcludeGripper are valid only when
        // the parent type is not 3; createBack.movable also needs createBack.value on; other keys
        // get a plain element.
        if(!inKey.equals("Val.createBack") && !inKey.equals("Val.createBack.value")){
            if(inKey.equals("Val.createBack.movable")){
                return new ValueElement2(config, inKey, element){
                    @Override
                    public boolean isValid(){
                        boolean valid = false;
                        if(FWObject.this.getAttParentObjectType() != 3){
                            // The movable option is valid only while back creation is on, as read
                            // through getValue.
                            valid = EntityKeyMapper.convertIsConnect(FWObject.this.getValue("Val.createBack.value"));
                        }
                        return valid;
                    }
                };
            }
            if(inKey.equals("Val.ExcludeGripper")){
                return new ValueElement2(config, inKey, element){
                    @Override
                    public boolean isValid(){
                        return FWObject.this.getAttParentObjectType() != 3;
                    }
                };
            }
            return new ValueElement2(config, inKey, element);
        }
        return new ValueElement2(config, inKey, element){
            @Override
            public boolean isValid(){
                return FWObject.this.getAttParentObjectType() != 3;
            }

            @Override
            public IInputConfig getInputConfig(){
                return super.getInputConfig();
            }
        };
    }

    public AttributeKeyNode getRootAttributeKeyNode(){
        // Returns the layout key tree for property type 0 and the parts tree otherwise; icons for
        // the GENERAL and SENIOR ages are put on the node on every call.
        IFWUIObject uiObject = getFWUIObject();
        if(uiObject == null){
            return null;
        }
        AttributeKeyNode node = getPropertyType() == 0 ? uiObject.getFWObjectPlgInfo().getLayoutAttKeyNode()
                : uiObject.getFWObjectPlgInfo().getPartsAttKeyNode();
        if(node != null){
            node.putIcon("GENERAL", getIcon("GENERAL"));
            node.putIcon("SENIOR", getIcon("SENIOR"));
        }
        return node;
    }

    public boolean isEditable(){
        // Editability is decided by SystemManager for this object.
        return SystemManager.isEditableObject(this);
    }

    public boolean isExternalFile(){
        return mExternalFile;
    }

    public boolean hasChild(){
        // mAnchorList must not be null, for example after clear.
        return mAnchorList.hasChild();
    }

    public void setEditable(boolean inEditable){
        mEditable = inEditable;
    }

    private AttributeConfig createAttributeConfigStr(){
        // A string-type config that accepts empty input, used as each object's initial input
        // config.
        AttributeConfig config = new AttributeConfig();
        config.setType("TYPE_STR");
        config.setEmpty(true);
        return config;
    }

    public IElement getName(){
        return this;
    }

    public Icon getIcon(ILogicalAge age){
        return getIcon(age.getLogicalAge());
    }

    public Icon getIcon(String inAge){
        // Icons come from the parts resource map, keyed by node name, state and age.
        return getImageIcon("Enabled", inAge);
    }

    public Icon getDisabledIcon(ILogicalAge age){
        return getDisabledIcon(age.getLogicalAge());
    }

    public Icon getDisabledIcon(String inAge){
        return getImageIcon("Disabed", inAge);
    }

    protected Icon getImageIcon(String inState, String inAge){
        return SystemManager.getPartsResourceMap().getIcon(getNodeName(), inState, inAge);
    }

    public String getText(){
        return mText;
    }

    public int getPropertyType(){
        return mPropertyType;
    }

    public String getToolTipText(){
        return getText();
    }

    public void setText(String inText){
        mText = inText;
    }

    public void setPropertyType(int inType){
        // Any value other than 0 or 1 is logged and replaced by 0.
        if(inType != 0 && inType != 1){
            SystemManager.log().debug("inType = " + inType + "is error !!", "setPropertyType()", getClass());
            inType = 0;
        }
        mPropertyType = inType;
    }

    public boolean isSelected(){
        return getSelectStatus() == SELECT_PRIMARY;
    }

    public boolean isParentSelectMode(){
        // True when this object or anything under its anchor list is in parent-select mode.
        if(mSelectParent){
            return true;
        }
        if(mAnchorList != null && mAnchorList.isParentSelectMode()){
            return true;
        }
        return false;
    }

    public boolean isParent(IFWObject inObject){
        // True when inObject is any ancestor; walks up one parent at a time until a match or the
        // root.
        if(mParent == inObject){
            return true;
        }
        if(mParent == null){
            return false;
        }
        if(this == inObject){
            return false;
        }
        return mParent.isParent(inObject);
    }

    public boolean isParentPaper(){
        // Walks up until it finds a Paper (true) or a Plate (false). Every object on the way needs
        // a parent, or getNodeName is called on null.
        IFWObject parent = getFWParent();
        if(parent.getNodeName().equals("Paper")){
            return true;
        }
        if(parent.getNodeName().equals("Plate")){
            return false;
        }
        return parent.isParentPaper();
    }

    public boolean isSerchChildObject(String inNodeName){
        // Collects the children through the anchor list and casts each to FWObject; returns true
        // on the first node name match.
        List list = new ArrayList();
        getFWChildList(list);
        for(int i = 0; i < list.size(); i++){
            if(((FWObject) list.get(i)).getNodeName().equals(inNodeName)){
                return true;
            }
        }
        return false;
    }

    public void setSelected(boolean inSelected){
        // Passes 1 when selected and 0 otherwise to setSelectStatusToChild, so the children
        // follow.
        setSelectStatusToChild(inSelected ? 1 : 0);
        SystemManager.log().debug("inSelected = " + inSelected, "setSelected", getClass());
    }

    public IInputConfig getInputConfig(){
        return mInputConfig;
    }

    public void setInputConfig(IInputConfig inConfig){
        mInputConfig = inConfig;
    }

    private Map getAttributeMap(){
        // Type 0 uses the layout cache and type 1 the parts cache, each created on first use; any
        // other type returns null.
        switch(getPropertyType()){
            case 0:
                if(mLayoutAttributeMap == null){
                    mLayoutAttributeMap = new HashMap();
                }
                return mLayoutAttributeMap;
            case 1:
                if(mPartsAttributeMap == null){
                    mPartsAttributeMap = new HashMap();
                }
                return mPartsAttributeMap;
            default:
                return null;
        }
    }

    public Map getAttributeConfigMap(){
        // Only layout properties have a config map; parts properties, and objects without a UI
        // object or plugin info, get null.
        IFWUIObject uiObject = getFWUIObject();
        if(uiObject == null){
            return null;
        }
        FWObjectPlgInfo plgInfo = (FWObjectPlgInfo) uiObject.getFWObjectPlgInfo();
        if(plgInfo == null){
            return null;
        }
        if(getPropertyType() == 0){
            return plgInfo.getAttConfigMap();
        }
        return null;
    }

    public FWObjectPlgInfo getFWObjectPlgInfo(){
        FWObjectPlgInfo info = null;
        IFWUIObject uiObject = getFWUIObject();
        if(uiObject != null){
            info = (FWObjectPlgInfo) uiObject.getFWObjectPlgInfo();
        }
        return info;
    }

    public void putAttributeElement(String inKey, IElement element){
        // Stores into the cache for the current property type.
        getAttributeMap().put(inKey, element);
    }

    public boolean isValid(){
        return true;
    }

    @Override
    public String toString(){
        // Multi-line debug text; mBleed must not be null here, while mClipBox is checked.
        StringBuffer buffer = new StringBuffer();
        buffer.append("filePath=" + mFilePath).append("\nsize=" + mSize)
                .append("\nclip=" + (mClipBox != null
                ? "[" + mClipBox[0] + " " + mClipBox[1] + " " + mClipBox[2] + " " + mClipBox[3] + "]" : "null"))
                .append("\nbleed=top:" + mBleed[0] + ",bottom:" + mBleed[1])
                .append(",left:" + mBleed[2] + ",right:" + mBleed[3]).append("\nparentBasePoint=" + mParentBasePtType)
                .append("\nbasePoint=" + mBasePtType).append("\noffset=" + mOffset)
                .append("\nexcludeGripper=" + mExcludeGripper).append("\ncomment=" + mComment + "\n");
        return buffer.toString();
    }

    @Override
    public Object clone(){
        // Cloning goes through cloneFWObject.
        return cloneFWObject();
    }

    public String getNodeNameText(){
        // Plugin name from the UI object's plugin info, or null when either is missing.
        IFWUIObject uiObject = getFWUIObject();
        if(uiObject == null){
            return null;
        }
        FWObjectPlgInfo plgInfo = (FWObjectPlgInfo) uiObject.getFWObjectPlgInfo();
        return plgInfo == null ? null : plgInfo.getPluginName();
    }

    public void connectRotate(double inAngle){
        // Turns about the absolute center as singleRotate does, but writes the combined matrix
        // straight into mCTM and then replaces the translation. The children, offset and link are
        // not touched.
        sizeCenter.setLocation(mSize.x / 2.0, mSize.y / 2.0);
        getAbsCenter(srcPt);
        bt.setToRotation(inAngle * Math.PI / 180.0);
        crt.setTransform(mCTM[0], mCTM[1], mCTM[2], mCTM[3], 0.0, 0.0);
        crt.concatenate(bt);
        crt.getMatrix(mCTM);
        transform(sizeCenter, dstPt, mCTM);
        mCTM[4] = srcPt.x - dstPt.x;
        mCTM[5] = srcPt.y - dstPt.y;
        updatePositionData();
    }

    public void setLocationLR(Point2D.Double inOffset, double inCenterX){
        // Sets the normal-gripper flag on the whole subtree even when this object is not movable;
        // only movable objects are then mirrored. The anchor codes swap left and right, offset x
        // becomes inCenterX - x (30 with center 100 gives 70), and the object and its children are
        // placed again.
        setChildReverseGripper(false);
        if(!mMovable){
            return;
        }
        setAttBasePtType(reverseLeftRight(mBasePtType));
        setAttParentBasePtType(reverseLeftRight(mParentBasePtType));
        inOffset.x = -inOffset.x + inCenterX;
        inOffset.y = inOffset.y;
        setAttOffset(inOffset);
        setLocation(mParent, mParentBasePtType, mExcludeGripper, mOffset, mBasePtType);
        if(mAnchorList != null){
            mAnchorList.setLocation();
        }
    }

    public void setLocationUD(Point2D.Double inOffset){
        // Sets the reversed-gripper flag on the subtree. For movable objects the own anchor swaps
        // left/right, the parent anchor swaps up/down and offset y is negated.
        setChildReverseGripper(true);
        if(!mMovable){
            return;
        }
        setAttBasePtType(reverseLeftRight(mBasePtType));
        setAttParentBasePtType(reverseUpDown(mParentBasePtType));
        inOffset.x = inOffset.x;
        inOffset.y = -inOffset.y;
        setAttOffset(inOffset);
        setLocation(mParent, mParentBasePtType, mExcludeGripper, mOffset, mBasePtType);
        if(mAnchorList != null){
            mAnchorList.setLocation();
        }
    }

    public void setChildLocation(){
        if(mAnchorList != null){
            mAnchorList.setLocation();
        }
    }

    public boolean setReverseLeftRight(double inCenterX){
        // Mirrors this object from its counterpart, then its children with a zero center; returns
        // false when there is no counterpart.
        if(!setSingleReverseLeftRight(inCenterX)){
            return false;
        }
        setChildReverseGripper(false);
        if(mAnchorList != null){
            mAnchorList.setReverseLeftRight(0.0);
        }
        return true;
    }

    public boolean setIntervalReverseLR(double inCenterX){
        // Same as setReverseLeftRight, but the children use the anchor list's interval variant.
        if(!setSingleReverseLeftRight(inCenterX)){
            return false;
        }
        setChildReverseGripper(false);
        if(mAnchorList != null){
            mAnchorList.setIntervalReverseLR(0.0);
        }
        return true;
    }

    public boolean setSingleReverseLeftRight(double inCenterX){
        // Takes the counterpart's settings. Fixed objects copy its anchor codes and offset;
        // movable ones take them mirrored left/right with offset x = inCenterX - x. The object is
        // then placed. Returns false without a counterpart.
        if(mConnectObject == null){
            return false;
        }
        mPaperReverseGripper = false;
        setAttExcludeGripper(mConnectObject.getAttExcludeGripper());
        if(!mMovable){
            setAttBasePtType(mConnectObject.getAttBasePtType());
            setAttParentBasePtType(mConnectObject.getAttParentBasePtType());
            setAttOffset(mConnectObject.getAttOffset());
        }else{
            setAttBasePtType(reverseLeftRight(mConnectObject.getAttBasePtType()));
            setAttParentBasePtType(reverseLeftRight(mConnectObject.getAttParentBasePtType()));
            Point2D.Double offset = new Point2D.Double();
            offset.setLocation(mConnectObject.getAttOffset());
            offset.x = -offset.x + inCenterX;
            offset.y = offset.y;
            setAttOffset(offset);
        }
        setLocation(mParent, mParentBasePtType, mExcludeGripper, mOffset, mBasePtType);
        return true;
    }

    public boolean setReverseUpDown(){
        if(!setSingleReverseUpDown()){
            return false;
        }
        setChildReverseGripper(true);
        if(mAnchorList != null){
            mAnchorList.setReverseUpDown();
        }
        return true;
    }

    public boolean setIntervalReverseUD(){
        // Up/down counterpart of setIntervalReverseLR.
        if(!setSingleReverseUpDown()){
            return false;
        }
        setChildReverseGripper(true);
        if(mAnchorList != null){
            mAnchorList.setIntervalReverseUD();
        }
        return true;
    }

    public boolean setSingleReverseUpDown(){
        // Up/down variant. Movable objects mirror their own anchor left/right, and the parent
        // anchor up/down when the parent is a Plate, Paper or FoldLayoutArea or left/right when it
        // is another part. Offset y is negated.
        if(mConnectObject == null){
            return false;
        }
        mPaperReverseGripper = true;
        setAttExcludeGripper(mConnectObject.getAttExcludeGripper());
        if(!mMovable){
            setAttBasePtType(mConnectObject.getAttBasePtType());
            setAttParentBasePtType(mConnectObject.getAttParentBasePtType());
            setAttOffset(mConnectObject.getAttOffset());
        }else{
            setAttBasePtType(reverseLeftRight(mConnectObject.getAttBasePtType()));
            if(!isParentObject()){
                setAttParentBasePtType(reverseUpDown(mConnectObject.getAttParentBasePtType()));
            }else{
                setAttParentBasePtType(reverseLeftRight(mConnectObject.getAttParentBasePtType()));
            }
            Point2D.Double offset = new Point2D.Double();
            offset.setLocation(mConnectObject.getAttOffset());
            offset.x = offset.x;
            offset.y = -offset.y;
            setAttOffset(offset);
        }
        setLocation(mParent, mParentBasePtType, mExcludeGripper, mOffset, mBasePtType);
        return true;
    }

    public boolean setValueBasePtType(int inPtType){
        // Receives the counterpart's anchor code; a movable object mirrors it left/right before
        // being placed.
        int ptType = inPtType;
        if(mMovable){
            ptType = reverseLeftRight(ptType);
        }
        setAttBasePtType(ptType);
        return setConnectLocation();
    }

    public boolean setValueParentBasePtType(int inPtType){
        // Movable with reversed gripper: up/down mirror under a Plate, Paper or FoldLayoutArea,
        // left/right under another part. Movable with normal gripper: left/right. Fixed:
        // unchanged.
        int ptType = inPtType;
        if(mMovable){
            if(mPaperReverseGripper){
                if(!isParentObject()){
                    ptType = reverseUpDown(ptType);
                }else{
                    ptType = reverseLeftRight(ptType);
                }
            }else{
                ptType = reverseLeftRight(ptType);
            }
        }
        setAttParentBasePtType(ptType);
        return setConnectLocation();
    }

    public boolean setValueExcludeGripper(boolean inExcludeGripper){
        setAttExcludeGripper(inExcludeGripper);
        return setConnectLocation();
    }

    public boolean setValueOffset(Point2D.Double inOffset){
        // Builds this object's offset from the counterpart's. Movable with reversed gripper
        // negates y. Movable with normal gripper mirrors x about twice the root plate's center
        // offset x, so the root parent must be a Plate. Fixed objects at 90 degrees add (w,-h), at
        // 270 add (-w,h), and otherwise copy. Example: offset (10,5), size 40x20, angle 90 gives
        // (50,-15).
        Point2D.Double offset = new Point2D.Double();
        offset.setLocation(inOffset);
        if(mMovable){
            if(mPaperReverseGripper){
                offset.x = offset.x;
                offset.y = -offset.y;
            }else{
                Plate rootPlate = (Plate) getFWRootParent();
                if(rootPlate != null){
                    Point2D.Double centerOffset = rootPlate.getAttCenterOffset();
                    offset.x = -offset.x + (centerOffset == null ? 0.0 : centerOffset.x * 2.0);
                    offset.y = offset.y;
                }
            }
        }else{
            Point2D.Double size = getAttSize();
            double angle = getAngle();
            if(angle == 90.0){
                offset.x += size.x;
                offset.y -= size.y;
            }else if(angle == 270.0){
                offset.x -= size.x;
                offset.y += size.y;
            }
        }
        setAttOffset(offset);
        return setConnectLocation();
    }

    public boolean setConnectLocation(){
        // Places the object from its stored parameters; always returns true.
        setLocation(mParent, mParentBasePtType, mExcludeGripper, mOffset, mBasePtType);
        return true;
    }

    public boolean resetCenterOffset(IFWObject inObject){
        // Mirrors the given object's settings when this object is movable. With the normal
        // gripper, parent anchors 0, 1 and 2 mirror x about 0 and the others about twice the root
        // plate's center offset x; for example x 30 with center 50 gives -30 or 70. Fixed objects
        // only copy the offset.
        Point2D.Double offset = new Point2D.Double();
        offset.setLocation(inObject.getAttOffset());
        if(mMovable){
            setAttBasePtType(reverseLeftRight(inObject.getAttBasePtType()));
            if(mPaperReverseGripper){
                if(!inObject.isParentObject()){
                    setAttParentBasePtType(reverseUpDown(inObject.getAttParentBasePtType()));
                }else{
                    setAttParentBasePtType(reverseLeftRight(inObject.getAttParentBasePtType()));
                }
                offset.x = offset.x;
                offset.y = -offset.y;
            }else{
                setAttParentBasePtType(reverseLeftRight(inObject.getAttParentBasePtType()));
                Point2D.Double centerOffset = ((Plate) getFWRootParent()).getAttCenterOffset();
                if(getAttParentBasePtType() != 2 && getAttParentBasePtType() != 1 && getAttParentBasePtType() != 0){
                    offset.x = -offset.x + centerOffset.x * 2.0;
                    offset.y = offset.y;
                }else{
                    offset.x = -offset.x;
                    offset.y = offset.y;
                }
            }
        }
        setAttOffset(offset);
        return setConnectLocation();
    }

    public void setIsConnect(boolean inIsConnect){
        // Sets the flag and notifies, then passes it down the anchor list's modifyIsConnect.
        setAttIsConnect(inIsConnect);
        mAnchorList.modifyIsConnect(inIsConnect);
    }

    public IFWObject getConnectObject(){
        return mConnectObject;
    }

    public IFWObject getSuperParent(){
        // Scans ancestors nearest first. The outermost FoldLayoutArea wins; with none, the first
        // Paper or Plate met is kept; null if none is found.
        IFWObject result = null;
        List list = new ArrayList();
        getFWParentList(list);
        for(int i = 0; i < list.size(); i++){
            IFWObject parent = (IFWObject) list.get(i);
            if(parent.getNodeName().equals("FoldLayoutArea")){
                result = parent;
            }else if(parent.getNodeName().equals("Paper") && result == null){
                result = parent;
            }else if(parent.getNodeName().equals("Plate") && result == null){
                result = parent;
            }
        }
        return result;
    }

    public boolean resetConnectObject(IFWObject inObject){
        // Copies placement attributes from inObject and moves under the counterpart of inObject's
        // parent when that exists, then repeats for each child's counterpart. Returns false only
        // for null.
        if(inObject == null){
            return false;
        }
        setAttCTM(inObject.getAttCTM());
        setAttBasePt(inObject.getAttBasePt());
        setAttBasePtType(inObject.getAttBasePtType());
        setAttOffset(inObject.getAttOffset());
        setAttExcludeGripper(inObject.getAttExcludeGripper());
        setAttLayerID(inObject.getAttLayerID());
        setAttParentBasePtType(inObject.getAttParentBasePtType());
        setAttParentObjectType(inObject.getAttParentObjectType());
        if(inObject.getFWParent() != null && inObject.getFWParent().getConnectObject() != null){
            setFWParent(inObject.getFWParent().getConnectObject());
        }
        setAttExcludeInvalidArea(inObject.getAttExcludeInvalidArea());
        setPaperReverseGripper(inObject.getPaperReverseGripper());
        List list = new ArrayList();
        inObject.getFWChildList(list);
        for(int i = 0; i < list.size(); i++){
            IFWObject child = (IFWObject) list.get(i);
            IFWObject connect = child.getConnectObject();
            if(connect != null){
                connect.resetConnectObject(child);
            }
        }
        return true;
    }

    public boolean resetChildConnectObject(IFWObject inObject){
        // Resets only the children's counterparts; returns false when inObject, its parent or that
        // parent's counterpart is missing.
        if(inObject == null){
            return false;
        }
        if(inObject.getFWParent() == null){
            return false;
        }
        if(inObject.getFWParent().getConnectObject() == null){
            return false;
        }
        List list = new ArrayList();
        inObject.getFWChildList(list);
        for(int i = 0; i < list.size(); i++){
            IFWObject child = (IFWObject) list.get(i);
            IFWObject connect = child.getConnectObject();
            if(connect != null){
                connect.resetConnectObject(child);
            }
        }
        return true;
    }

    public boolean isConnect(){
        return mIsConnect;
    }

    public void setChildIsConnect(){
        // Passes this object's connect and movable flags down the anchor list.
        if(mAnchorList != null){
            mAnchorList.setChildIsConnect(mIsConnect, mMovable);
        }
    }

    public void setChildIsConnectSub(boolean inIsConnect, boolean inMovable){
        // Sets both flags directly, without notifying listeners.
        mIsConnect = inIsConnect;
        mMovable = inMovable;
    }

    public boolean isParentObject(){
        // True when the parent is another part rather than a Plate, Paper or FoldLayoutArea; a
        // parent is required.
        if(getFWParent().getNodeName().equals("Plate")){
            return false;
        }
        if(getFWParent().getNodeName().equals("Paper")){
            return false;
        }
        if(getFWParent().getNodeName().equals("FoldLayoutArea")){
            return false;
        }
        return true;
    }

    private void makeTextDocument_FilePath(StringBuffer buffer){
        // With a window open, the attribute is written as mark/ plus the file name and the
        // original path is queued in LayoutDocumentService's copy list. When a document is
        // selected, the stored path is also changed to that mark folder beside the document.
        // Without a window, the path is written as stored.
        if(SystemManager.window() != null){
            String filePath = getAttribute("FilePath");
            if(filePath == null){
                return;
            }
            String name = new File(filePath).getName();
            String markPath = "mark/" + name;
            buffer.append(" FilePath=\"" + markPath + "\"");
            List copyPath = LayoutDocumentService.getCopyPath();
            if(copyPath == null){
                copyPath = new ArrayList();
            }
            copyPath.add(filePath);
            LayoutDocumentService.setCopyPath(copyPath);
            if(SystemManager.window().getSelectDocument() != null){
                String docPath = SystemManager.window().getSelectDocument().getPath().getAbsoluteUNCPath().toString();
                // Example: document path dir/doc.xml and file name logo.eps give
                // dir/mark/logo.eps. The document path must contain a slash.
                setAttFilePath(docPath.substring(0, docPath.lastIndexOf("/")) + "/" + markPath);
            }
        }else{
            makeTextDocument(buffer, "FilePath");
        }
    }

    public IFWUIObject getFWUIObject(){
        // This base version has no UI object, which leaves the attribute key tree and config maps
        // empty.
        return null;
    }

    public boolean draw(ILayoutDrawer drawer){
        // Drawing is handed to the drawer with this object.
        return drawer.drawObject(this);
    }

    public Point2D.Double[] getTmpParentArea() {
        return mTmpParentArea;
    }
    public Point2D.Double[] getTmpPt() {
        return mTmpPt;
    }
    public Polygon getPoly_Parent() {
        return mPoly_Parent;
    }
    public Polygon getPoly() {
        return mPoly;
    }
    public Point2D.Double[] getTmpArea() {
        return mTmpArea;
    }

    //レンダリングの為に必要
    public Color getFillColor() {
        // These accessors return the live fields and scratch arrays, not copies.
        return mFillColor;
    }
    public Color getPrimarySelectColor() {
        return mPrimarySelectColor;
    }
    public Color getSuperSelectColor() {
        return mSuperSelectColor;
    }
    public Color getSecondarySelectColor() {
        return mSecondarySelectColor;
    }
    public Color getFrameColor() {
        return mFrameColor;
    }
    public Stroke getFrameStroke() {
        return frameStroke;
    }
    public Point2D.Double[] getTmpBleedArea() {
        return mTmpBleedArea;
    }
    public Stroke getStroke() {
        return stroke;
    }
    public Color getBleedColor() {
        return mBleedColor;
    }
    public Point2D.Double[] getArrow() {
        return mArrow;
    }
    public Point2D.Double[] getTmpArrow1() {
        return mTmpArrow1;
    }
    public Point2D.Double[] getTmpArrow2() {
        return mTmpArrow2;
    }
    public Color getArrowColor() {
        return mArrowColor;
    }
    public boolean getCuttingObject(){
    return mCuttingObject;
    }
    public Point2D.Double[] getMarkPt() {
        return mMarkPt;
    }
    public Point2D.Double[] getTmpMark1() {
        return mTmpMark1;
    }
    public Point2D.Double[] getTmpMark2() {
        return mTmpMark2;
    }
    public Color getMarkColor() {
        return mMarkColor;
    }
    public int getRepetitionStatus(){
        return mRepetitionStatus;
    }
    public void setRepetitionStatus(int inRepetitionStatus){
        mRepetitionStatus = inRepetitionStatus;
    }
    public int getFrameOverStatus(){
        return mFrameOverStatus;
    }
    public void setFrameOverStatus(int inFrameOverStatus){
        mFrameOverStatus = inFrameOverStatus;
    }

    /**
     * 対応付けられたオブジェクトの情報を元にオフセットの設定を行う
     */
    public void setReverseOffset() {
        // Starts from the counterpart's offset. When the counterpart sits directly on a Plate and
        // its parent anchor is not 0, 1 or 2, the mirror center is twice the plate's center offset
        // x, otherwise zero; calcReverseOffset then applies the flip.
        if (mConnectObject == null) {
            return;
        }

        double centerX = 0.0;
        Point2D.Double offset = new Point2D.Double();
        if (mConnectObject.getFWParent() instanceof Plate) {
            offset.setLocation(mConnectObject.getAttOffset());
            Point2D.Double centerOffset = ((Plate)mConnectObject.getFWParent()).getAttCenterOffset();
            if (mConnectObject.getAttParentBasePtType() != 2 &&
                mConnectObject.getAttParentBasePtType() != 1 &&
                mConnectObject.getAttParentBasePtType() != 0) {
                centerX = centerOffset.x * 2;
            } else {
                centerX = 0.0;
            }
        } else {
            offset.setLocation(mConnectObject.getAttOffset());
        }

        Point2D.Double ofs = calcReverseOffset(offset, centerX);
        setAttOffset(ofs);
    }

    /**
     * 対応付けすべきオフセットの設定を行う
     * @param offset この関数では編集されるオフセットの値
     * @param parentCenterX 左右反転時に加算する横方向の値
     */
    public Point2D.Double calcReverseOffset(Point2D.Double offset, double parentCenterX) {
        // Edits and returns the given point: state 1 keeps it, state 2 mirrors x as parentCenterX
        // - x, state 3 negates y. Example: (30,5) with center 100 in state 2 gives (70,5).
        switch(calcReverseTurningState()) {
        case 1: //基本
            offset.x = offset.x;
            offset.y = offset.y;
            break;
        case 2: //左右グリッパ
            offset.x = -offset.x + parentCenterX;
            offset.y = offset.y;
            break;
        case 3: //上下グリッパ
            offset.x = offset.x;
            offset.y = -offset.y;
            break;
        default:
            break;
        }

        return offset;
    }

    /**
     * 対応付けまでの角度設定を行う
     */
    public void setReverseTurningAngle() {
      // Applies the mirrored angle through the string setter, which sets an absolute angle.
      setAngle(Double.toString(getReverseTurningAngle()));
    }

    public double getReverseTurningAngle(){
      // Computes the counterpart's mirrored angle for the current turning state.
      int state = 0;
      double angle = 0.0;
      state = calcReverseTurningState();  //対応付けまでの状態を取得する
      if (state != 0) {
        angle = calcReverseAngle(state);
      }
      return angle;
    }
    
    /**
     * 対応付けまでの状態を判定する
     * @return 1:基本、2:左右グリッパ、3:上下グリッパ
     */
    public int calcReverseTurningState() { 
        // Returns 1 when fixed, 2 when movable with the normal gripper and 3 when movable with the
        // reversed gripper.
        boolean objectIsMovable = getAttMovable();
        boolean paperIsMovable = getPaperReverseGripper();
        
        if (objectIsMovable) {
            if (!paperIsMovable) {
                return 2; //左右反転
            } else {
                return 3; //上下反転
            }
        } else {
            return 1; //基本
        }
    }

    /**
     * 対応オブジェクトの回転角度から、対応付け後の回転角度を算出する
     * @param turningState
     * @return
     */
    protected double calcReverseAngle(int turningState) {
        // Mirrors the counterpart's angle: state 1 copies it, state 2 swaps 90 and 270, state 3
        // swaps 0 and 180. Only right angles are mapped, so any other angle gives 0 in states 2
        // and 3; no counterpart also gives 0.
        double angle = 0.0;
        if (mConnectObject == null) return angle;
        
        double targetAngle = mConnectObject.getAngle();
        switch(turningState) {
        case 1: //基本
            angle = targetAngle;
            break;
        case 2: //左右グリッパ
            if (targetAngle == 0.0) {
                angle = 0.0;
            } else if (targetAngle == 90.0) {
                angle = 270.0;
            } else if (targetAngle == 180.0) {
                angle = 180.0;
            } else if (targetAngle == 270.0) {
                angle = 90.0;
            }
            break;
        case 3: //上下グリッパ
            if (targetAngle == 0.0) {
                angle = 180.0; 
            } else if (targetAngle == 90.0) {
                angle = 90.0;
            } else if (targetAngle == 180.0) {
                angle = 0.0;
            } else if (targetAngle == 270.0) {
                angle = 270.0;
            }
            break;
        default:
            break;
        }
        
        return angle;
    }    
    
    /**
     * 対応付けまでの原点の設定を行う
     */
    public void setReverseBasePtType() {
        setAttBasePtType(getReverseBasePtType());
    }
    
    /**
     * 対応付けまでの原点の判定を行う
     */
    public int getReverseBasePtType(){
        // Both mirrored states swap the counterpart's anchor left/right only; no counterpart gives
        // 0.
        if (mConnectObject == null) return 0;

        int basePtType = 0;
        int baseType = mConnectObject.getAttBasePtType();
        int state = calcReverseTurningState();
        switch(state) {
        case 1: //基本
            basePtType = baseType;
            break;
        case 2: //左右グリッパ
        case 3: //上下グリッパ
          basePtType = reverseLeftRight(baseType);
          break;
        default:
            break;
        }
        
        return basePtType;
    }
    
    /**
     * 対応付けまでの揃え位置の設定を行う
     */
    public void setReverseParentBasePtType() {
        setAttParentBasePtType(getReverseParentBasePtType());
    }
    
    /**
     * 対応付けまでの揃え位置の判定を行う
     */
    public int getReverseParentBasePtType(){
        // State 2 mirrors the parent anchor left/right and state 3 up/down; no counterpart gives
        // 0.
        if (mConnectObject == null) return 0;

        int parentBasePtType = 0;
        int baseType = mConnectObject.getAttParentBasePtType();
        
        int state = calcReverseTurningState();
        switch(state) {
        case 1: //基本
            parentBasePtType = baseType;
            break;
        case 2: //左右グリッパ
            parentBasePtType = reverseLeftRight(baseType);
            break;
        case 3: //上下グリッパ
            parentBasePtType = reverseUpDown(baseType);
            break;
        default:
            break;
        }
        return parentBasePtType;
    }

    /**
     * 対応付け後のオブジェクトに対して、情報を書き込む
     */
    public void setReverseInfo() {
        // The angle comes first because the anchor points used in placement depend on the matrix.
        // Offset and anchor codes follow, then the anchor list gets the same treatment, and
        // finally the object is placed from the new values when it has a parent.
        setReverseTurningAngle();
        setReverseOffset();
        setReverseBasePtType();
        setReverseParentBasePtType();
        if (mAnchorList != null) {
            mAnchorList.setReverseInfo();
        }
        
        //Parentがある場合
        if(mParent != null){

            this.setLocation(mParent, mParentBasePtType, mExcludeGripper, mOffset, mBasePtType);
        }
    }
    
    /**
     * 左右位置マッピング
     * @param inPosition
     * @return
     */
    protected int reverseLeftRight(int inPosition) {
        // Swaps 3/4, 5/6 and 7/8; codes 0, 1 and 2 and any unknown value are returned unchanged,
        // and applying it twice gives the original code.
        int basePtType = inPosition;
        switch (inPosition) {
        case 3:
            basePtType = 4;
            break;
        case 4:
            basePtType = 3;
            break;
        case 5:
            basePtType = 6;
            break;
        case 6:
            basePtType = 5;
            break;
        case 7:
            basePtType = 8;
            break;
        case 8:
            basePtType = 7;
            break;
        default:
            break;
        }
        
        return basePtType;
    }
    
    /**
     * 上下位置マッピング
     * @param inPosition
     * @return
     */
    protected int reverseUpDown(int inPosition) {
        // Swaps 1/2, 5/7 and 6/8; 0, 3 and 4 are unchanged.
        int basePtType = inPosition;
        switch (inPosition) {
        case 1:
            basePtType = 2;
            break;
        case 2:
            basePtType = 1;
            break;
        case 5:
            basePtType = 7;
            break;
        case 6:
            basePtType = 8;
            break;
        case 7:
            basePtType = 5;
            break;
        case 8:   
            basePtType = 6;
            break;
        default:
            break;
        }
            
        return basePtType;
    }

    /**
     * 裏面作成の値を設定し、必要に応じて裏面のオブジェクトを作成する
     * @param IsConnectFlag 裏面作成の値
     */
    public void setCreateBackValue(boolean IsConnectFlag){

        // Needs SystemManager.window() and a selected document. Turning the flag on creates a
        // counterpart by cloning when none exists, mirrors it by its gripper flag and links it,
        // then marks both sides connected. Turning it off clears the flag through setIsConnect.
        IFWObject io = null;
        boolean no_create = true;
        ILayoutDocument oDoc = SystemManager.window().getSelectDocument();

        setAttIsConnect(IsConnectFlag);
        if(this.isConnect()){

            // 裏面作成先パーツが作られていなかった場合は、表面のオブジェクトをクローンする
            if(this.getConnectObject()==null){
                // no_create becomes false only when a new counterpart is made here, and only then
                // is it inserted into the back surface below.
                io = cloneFWObject(true);
                if(io.getPaperReverseGripper()){
                  io.setReverseUpDown();
                }else{
                  io.setReverseLeftRight(new Double(0.0));
                }
                io.setReverseInfo();
                this.setAttConnectObject(io);
                no_create = false;
            }
            this.setIsConnect(true);
            this.getConnectObject().setIsConnect(true);

        }else{
            // 裏面作成無しの設定がされていたら、属性フラグを裏面作成無しに設定する。
            this.setIsConnect(false);
        }

        ISurface connectSurface = null;
        // Runs only when the back surface exists. A new counterpart takes the back face, is moved
        // under this parent's counterpart and inserted into a layer; when the flag is off, the
        // counterpart's connect flag is cleared too.
        if(oDoc.getAttIsBackCreated()){
          connectSurface = oDoc.getConnectSurface();
          if (isConnect()) {

            // 裏面作成対象であれば、作成したBackSurfaceにオブジェクトを挿入
            if (!no_create) {
              getConnectObject().setFace(connectSurface.getAttFace());
              // Detaching first releases the clone from the parent reference it copied from this
              // object, so the next call attaches it to the counterpart parent.
              getConnectObject().setFWParent(null);
              getConnectObject().setFWParent(this.getFWParent().getConnectObject());
              oDoc.getSelectSurface().connectInsertLayer(io);
            }
          } else {
            // 裏面作成対象外の場合には、対応付けフラグをfalseに設定しておく
            IFWObject connect = this.getConnectObject();
            if(connect != null)
            {
                connect.setAttIsConnect(false);
            }
          }
        }

        this.notifyFWObjectUpdate();
    }


    /**
     * 自分自身の対応をはずす
     */
    public void removeConnectObject(){
      // Acts only when the connect flag is off: it clears the counterpart's RefID and
      // back-reference, then this object's own. On a connected object it does nothing.
      if(!this.isConnect()){
        if((this instanceof IFWObject) && this.getConnectObject() != null){
          this.getConnectObject().setAttRefID(-1);
          this.getConnectObject().setAttConnectObject(null);
        }
        this.setAttRefID(-1);
        this.setAttConnectObject(null);
      }
    }


    /**
     * ConnectObjectプロパティをセットし、相互に持たせる
     */
    public void setConnectObject(FWObject node){
      // Links both objects: each gets its connect flag set, references the other and stores the
      // other's ID as RefID.
      this.setIsConnect(true);
      this.setAttConnectObject(node);
      this.setAttRefID(node.getAttID());
      node.setIsConnect(true);
      node.setAttConnectObject(this);
      node.setAttRefID(this.getAttID());
    }

    @Override
    public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor){
        // Visitor variant of makeTextDocument that adds OutputType and OutputCondition; the file
        // path goes to the visitor through notify instead of into the text.
        if(visitor == null){
            return;
        }
        StringBuffer buffer = new StringBuffer();
        makeTextDocument(buffer, "ID");
        makeTextDocument(buffer, "RefID");
        makeTextDocument(buffer, "CTM");
        makeTextDocument(buffer, "ClipBox");
        makeTextDocument(buffer, "Size");
        makeTextDocument(buffer, "Bleed");
        makeTextDocument(buffer, "Ord");
        makeTextDocument(buffer, "LayerID");
        makeTextDocument(buffer, "Type");
        makeTextDocument(buffer, "BasePt");
        makeTextDocument(buffer, "BasePtType");
        makeTextDocument(buffer, "ParentBasePtType");
        makeTextDocument(buffer, "ExcludeGripper");
        makeTextDocument(buffer, "ExcludeInvalidArea");
        makeTextDocument(buffer, "Offset");
        makeTextDocument(buffer, "Comment");
        makeTextDocument(buffer, "Unit");
        makeTextDocument(buffer, "IsConnect");
        makeTextDocument(buffer, "Movable");
        makeTextDocument(buffer, "ObjOriginOffset");
        makeTextDocument(buffer, "OutputType");
        makeTextDocument(buffer, "OutputCondition");
        visitor.appentXmlString(buffer.toString());
        makeTextDocument_FilePath(visitor);
    }

    private void makeTextDocument_FilePath(IImpositionDocumentSaveVisitor visitor){
        if(visitor == null){
            return;
        }
        visitor.notify(this);
    }

    public CheckFWObjectParamInfo check(String inValue){
        // The base version runs no check and returns null.
        return null;
    }

    protected boolean isReserveCheck(){
        // Edits are copied to the counterpart only when the connect flag is on and a counterpart
        // is set.
        boolean result = false;
        if(isConnect() && mConnectObject != null){
            result = true;
        }
        return result;
    }

    private void setObjectTerritoryCheck(){
        // Runs the territory check on the selected document's front surface and, when created, its
        // back surface; does nothing without a window.
        if(SystemManager.window() == null){
            return;
        }
        ILayoutDocument selectDocument = SystemManager.window().getSelectDocument();
        if(selectDocument != null){
            selectDocument.getFrontSurface().setObjectTerritoryCheck();
            if(selectDocument.isBackSurfaceCreated()){
                selectDocument.getBackSurface().setObjectTerritoryCheck();
            }
        }
    }

    public void setOrgURL(String inOrgURL){
        mOrgURL = inOrgURL;
    }

    public String getOrgURL(){
        return mOrgURL;
    }

    public void setAttObjOriginOffset(Point2D.Double inOffset){
        // A null input clears the offset; otherwise the value is copied into a new point.
        if(inOffset == null){
            mObjOriginOffset = null;
        }
        if(inOffset != null){
            mObjOriginOffset = new FWPoint2D();
            mObjOriginOffset.setLocation(inOffset);
        }
    }

    public Point2D.Double getAttObjOriginOffset(){
        return mObjOriginOffset;
    }

    public void updateObjOriginOffset(){}

    public void setObjectID(int inObjectID){
        mObjectID = inObjectID;
    }

    public int getObjectID(){
        return mObjectID;
    }

    public void setDisabled(boolean inDisabled){
        mDisabled = inDisabled;
    }

    public boolean isDisabled(){
        return mDisabled;
    }

    public void setIsEditGroup(boolean inIsEditGroup){
        mIsEditGroup = inIsEditGroup;
    }

    public boolean isEditGroup(){
        return mIsEditGroup;
    }

    public int getMHighlightStatus(){
        return mHighlightStatus;
    }

    public void setMHighlightStatus(int inHighlightStatus){
        mHighlightStatus = inHighlightStatus;
    }

    public void setAttOutputType(String inOutputType){
        mOutputType = inOutputType;
    }

    public String getAttOutputType(){
        return mOutputType;
    }

    public void setAttOutputCondition(String inOutputCondition){
        mOutputCondition = inOutputCondition;
    }

    public String getAttOutputCondition(){
        return mOutputCondition;
    }

    public boolean isDisplay(){
        return mIsDisplay;
    }

    public void setIsDisplay(boolean inIsDisplay){
        mIsDisplay = inIsDisplay;
    }

    /** 検査例外を宣言せずにそのまま送出する */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original Throwable leaves as is while the
        // compiler sees no checked exception; the declared return value is never produced.
        throw (T) thrown;
    }

    /*=======================================================
     * ****************** 以下永続化不要・描画用オブジェクト  ******************
    =======================================================*/

    Polygon gripperPoly = new Polygon();
    /**
     * Drawing scratch, not saved; reused by the draw methods above.
     */
    Polygon bleedPoly = new Polygon();
    Polygon arrowPoly = new Polygon();
    FWRectangle2D ordArea = new FWRectangle2D();
    FWPoint2D ordPt = new FWPoint2D();
    FWPoint2D ordTmpPt = new FWPoint2D();
    Polygon parentMarkPoly = new Polygon();

    class FWObjectListnerManager implements Serializable {
        /**
         * Plain list: a listener added twice is notified twice, and remove drops only the first
         * match.
         */
        private List mFWObjectListeners = new ArrayList();

        public void clearFWObjectListner(){
            mFWObjectListeners.clear();
        }

        public void addFWObjectListner(IFWObjectListener listener){
            mFWObjectListeners.add(listener);
        }

        public void removeFWObjectListner(IFWObjectListener listener){
            mFWObjectListeners.remove(listener);
        }

        public IFWObjectListener[] getWObjectListener(){
            // Copies the listeners into a new array.
            IFWObjectListener[] listeners = new IFWObjectListener[mFWObjectListeners.size()];
            for(int i = 0; i < listeners.length; i++){
                listeners[i] = (IFWObjectListener) mFWObjectListeners.get(i);
            }
            return listeners;
        }

        public void notify(FWObject object, int inType){
            // Calls each listener in the order added, with the object and the type code.
            for(int i = 0; i < mFWObjectListeners.size(); i++){
                ((IFWObjectListener) mFWObjectListeners.get(i)).notify(object, inType);
            }
        }
    }

    public class Point2DDouble extends FWPoint2D {
        /**
         * Point whose text getters format x and y for display, optionally with the system unit.
         */
        public Point2DDouble(){}

        public Point2DDouble(Point2DDouble pdd){
            if(pdd != null){
                setLocation(pdd);
            }
        }

        public String getTextX(boolean withUnit){
            String text = JFWUtil.convViewNumber1(String.valueOf(x));
            if(withUnit){
                return FWObject.this.appendUnit(text);
            }
            return text;
        }

        public String getTextY(boolean withUnit){
            String text = JFWUtil.convViewNumber1(String.valueOf(y));
            if(withUnit){
                return FWObject.this.appendUnit(text);
            }
            return text;
        }

        public String getTextXY(boolean withUnit){
            String textX = getTextX(withUnit);
            String textY = getTextY(withUnit);
            if(withUnit){
                // With units the text comes from EntityKeyMapper's XY resource; without, it reads
                // [x , y].
                return EntityKeyMapper.createResXY(new String[]{textX, textY});
            }
            return "[" + textX + " , " + textY + "]";
        }

        public String getTextWH(boolean withUnit){
            String textX = getTextX(withUnit);
            String textY = getTextY(withUnit);
            if(withUnit){
                // With units the text comes from EntityKeyMapper's WH resource; without, it reads
                // [x x y], as shown for Val.PartsDetail.Size.
                return EntityKeyMapper.createResWH(new String[]{textX, textY});
            }
            return "[" + textX + " x " + textY + "]";
        }
    }

    protected class Rect2DDouble extends FWRectangle2D {
        public Rect2DDouble(){}

        /**
         * @param values 上,下,左,右の順の値
         */
        public Rect2DDouble(double[] values){
            // Stores left as x, top as y, right as width and bottom as height, so the fields hold
            // margins rather than a rectangle. An array that is not four long leaves the defaults.
            if(values != null && values.length == 4){
                setRect(values[2], values[0], values[3], values[1]);
                return;
            }
        }

        public Rect2DDouble(double inX, double inY, double inWidth, double inHeight){
            setRect(inX, inY, inWidth, inHeight);
        }

        public Rect2DDouble(Rect2DDouble rdd){
            if(rdd != null){
                setRect(rdd);
            }
        }

        public String getTextTop(boolean withUnit){
            String text = JFWUtil.convViewNumber1(String.valueOf(y));
            if(withUnit){
                return FWObject.this.appendUnit(text);
            }
            return text;
        }

        public String getTextBottom(boolean withUnit){
            String text = JFWUtil.convViewNumber1(String.valueOf(height));
            if(withUnit){
                return FWObject.this.appendUnit(text);
            }
            return text;
        }

        public String getTextLeft(boolean withUnit){
            String text = JFWUtil.convViewNumber1(String.valueOf(x));
            if(withUnit){
                return FWObject.this.appendUnit(text);
            }
            return text;
        }

        public String getTextRight(boolean withUnit){
            String text = JFWUtil.convViewNumber1(String.valueOf(width));
            if(withUnit){
                return FWObject.this.appendUnit(text);
            }
            return text;
        }

        public String getText(boolean withUnit){
            // Text in top, bottom, left, right order, matching the margin arrays.
            String textTop = getTextTop(withUnit);
            String textBottom = getTextBottom(withUnit);
            String textLeft = getTextLeft(withUnit);
            String textRight = getTextRight(withUnit);
            if(withUnit){
                return EntityKeyMapper.createResTBLR(new String[]{textTop, textBottom, textLeft, textRight});
            }
            return "[" + textTop + " , " + textBottom + " , " + textLeft + " , " + textRight + "]";
        }
    }

    public class ValueElement2 extends ValueElement {
        /**
         * The key this element edits, the object it reads and writes, and its edit state.
         */
        private String mValueKey;
        private FWObject mFWObject;
        private int mEditedState;
        /**
         * Edit states: this class sets 1 for a direct edit and 4 on the counterpart's matching
         * element.
         */
        public static final int EDIT_STATE_NONEDITED = 0;
        public static final int EDIT_STATE_EDITED = 1;
        public static final int EDIT_STATE_CHILD_EDITED = 2;
        public static final int EDIT_STATE_RELATION_EDITED = 4;

        public ValueElement2(ValueElement2 element){
            super(element);
            mValueKey = element.mValueKey;
            // Binds the element to the enclosing object; setFWObject can point it at another.
            setFWObject(FWObject.this.getFWObject());
            mEditedState = element.mEditedState;
        }

        public ValueElement2(IInputConfig config, String inValueKey, IElement element){
            super(config, element);
            mValueKey = inValueKey;
            setFWObject(FWObject.this.getFWObject());
        }

        public void setFWObject(FWObject inFWObject){
            mFWObject = inFWObject;
        }

        @Override
        public Object clone(){
            return new ValueElement2(this);
        }

        @Override
        protected void fireChangeText(String inText){
            // Applies the edit through setValue and compares the display text before and after.
            // Only a real change marks this element edited (1) and the counterpart's matching
            // element relation-edited (4). The territory check runs in every case.
            String oldValue = mFWObject.getValue(mValueKey);
            mFWObject.setValue(mValueKey, inText);
            if(isNeedEditedStateUpdate(oldValue, mFWObject.getValue(mValueKey))){
                setEditedState(1);
                IFWObject connectObject = mFWObject.getConnectObject();
                if(connectObject != null){
                    // Same gripper-state encoding as in setActulValue.
                    int gripperState = 0;
                    if(FWObject.this.mMovable){
                        if(!FWObject.this.mPaperReverseGripper){
                            gripperState = 2;
                        }else{
                            gripperState = 3;
                        }
                    }else if(!FWObject.this.mPaperReverseGripper){
                        gripperState = 1;
                    }
                    // 左右が反転する場合は対応オブジェクト側のキーを入れ替える
                    String connectKey = mValueKey;
                    // For a mirrored counterpart, the key is compared by reference with the four
                    // left/right keys, and a match is swapped to the opposite side.
                    if(gripperState == 2 || gripperState == 3){
                        if(mValueKey == "Val.BleedLeft"){
                            connectKey = "Val.BleedRight";
                        }else if(mValueKey == "Val.BleedRight"){
                            connectKey = "Val.BleedLeft";
                        }else if(mValueKey == "Val.ClipLeft"){
                            connectKey = "Val.ClipRight";
                        }else if(mValueKey == "Val.ClipRight"){
                            connectKey = "Val.ClipLeft";
                        }
                    }
                    ((ValueElement2) connectObject.getAttributeElement(connectKey)).setEditedState(4);
                }
            }
            FWObject.this.setObjectTerritoryCheck();
        }

        @Override
        public String getText(){
            // Text is always read live from the object; with no object it is empty.
            if(mFWObject == null){
                return "";
            }
            return mFWObject.getValue(mValueKey);
        }

        private boolean isNeedEditedStateUpdate(String inOld, String inNew){
            // Null to non-null counts as a change; two non-null values are compared with equals.
            boolean result = false;
            if(inOld == null){
                if(inNew != null){
                    result = true;
                }
            }else if(!inOld.equals(inNew)){
                result = true;
            }
            return result;
        }

        @Override
        public int getEditedState(){
            return mEditedState;
        }

        @Override
        public void setEditedState(int inEditedState){
            mEditedState = inEditedState;
        }

        @Override
        public CheckFWObjectParamInfo check(String inValue){
            // Validation goes through the enclosing object's checkValue for this key.
            return FWObject.this.checkValue(mValueKey, inValue);
        }

        public String getHVTpye(){
            // Only Gutter objects have an HV type; for others this returns an empty string.
            String result = "";
            if(mFWObject != null && mFWObject instanceof Gutter){
                Gutter gutter = (Gutter) mFWObject;
                if(gutter != null){
                    result = gutter.getMHVType();
                }
            }
            return result;
        }
    }

}
