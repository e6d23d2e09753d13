/*
 * Holds one page's placement data in an imposition layout: page location, in-panel margin, creep
 * box and offset, print flags, rotation, four edge bleed types and optional cell parameters.
 * Values enter as text through setAttribute, which parses each one and passes it to the matching
 * setter. They leave through getAttribute as space-separated text, and the two serializers write
 * them as attributes of a PageBox element followed by the anchor list. The three copying
 * constructors share copy(), which gives the new box its own location, margin, creep box, offset
 * and bleed holders. draw and updatePositionData build on the inherited FWObject drawing, child
 * list and transform.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox;

import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.common.DoubleRect;
import jp.co.pelvalix.equios.eqimp.common.ImpAffineTransform;
import jp.co.pelvalix.equios.eqimp.common.IntXyPair;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_CellParams;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawer;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWPoint2D;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.IPartsable;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foliomark.FolioMark;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * ページボックス
 */
public class PageBox extends FWObject implements IPageBoxValueKey, IPartsable {
    /** ノード名 */
    public static final String NODE_PAGEBOX = "PageBox";

    /** 帳合せ位置属性 */
    public static final String ATT_PAGELOCATION = "PageLocation";

    /** 面内配置余白属性 */
    public static final String ATT_PAGEMARGIN = "PageMargin";

    /** 面付け後の仕上がり枠属性 */
    public static final String ATT_CREEPBOX = "CreepBox";

    /** 面付け時のクリープ調整値属性 */
    public static final String ATT_CREEPOFFSET = "CreepOffset";

    /** overprintflagの値属性 */
    public static final String ATT_OVERPRINT = "OverPrint";

    /** ドットゲインの値属性 */
    public static final String ATT_DOTGAIN = "DotGain";

    /** ブランクの値属性 */
    public static final String ATT_ISBLANK = "IsBlank";

    /** 後白の値属性 */
    public static final String ATT_ISSUCCESSION = "IsSuccession";

    /** 回転の値属性 */
    public static final String ATT_ROTATE = "Rotate";

    /** BleedTypeの値属性 */
    public static final String ATT_BLEED_TYPE = "BleedType";

    /** 編集フラグ属性 */
    public static final String ATT_IS_EDITED = "IsEdited";

    /** Value BleedTypeの設定値：なし */
    public static final int VAL_NONE = -1;
    /** Value BleedTypeの設定値：天 */
    public static final int VAL_HEAD = 0;
    /** Value BleedTypeの設定値：地 */
    public static final int VAL_BOTTOM = 1;
    /** Value BleedTypeの設定値：ノド */
    public static final int VAL_GUTTER = 2;
    /** Value BleedTypeの設定値：小口 */
    public static final int VAL_FOLD_EDGE = 3;

    /** 帳合せ位置X，Y座標 */
    private IntXyPair mPageLocation = new IntXyPair(0, 0);

    /** 面内配置余白 */
    private double[] mPageMargin = {0.0d, 0.0d, 0.0d, 0.0d};

    /** 面付け後の仕上がり枠 */
    private FWObject.Rect2DDouble mCreepBox = new FWObject.Rect2DDouble();

    /** 面付け時のクリープ調整値 */
    private FWPoint2D mCreepOffset = new FWPoint2D();

    /** overprintflag */
    private boolean mOverPrint = false;

    /** ドットゲイン */
    private boolean mDotGain = false;

    /** ブランク */
    private boolean mIsBlank = false;

    /** 後白 */
    private boolean mIsSuccession = false;

    /** 回転 */
    private long mRotate = 0;

    /** 代表ページか? */
    private boolean mIsPresentivePage = false;

    /** 編集フラグ */
    private boolean mIsEdited = false;

    /** ページ番号 */
    private int mPageNumber = 0;

    /** セルパラメータ */
    private DS_CellParams mCellParams = null;

    /**
     * BleedType<br>
     * <br>
     */
    private class BleedType implements Serializable {
        /** 天BleedType */
        public int topBleedType = VAL_NONE;

        /** 地BleedType */
        public int bottomBleedType = VAL_NONE;

        /** ノドBleedType */
        public int leftBleedType = VAL_NONE;

        /** 小口BleedType */
        public int rightBleedType = VAL_NONE;
    }

    /** BleedType */
    private BleedType mBleedType = new BleedType();

    /**
     * PageBoxコンストラクタ<br>
     * <br>
     */
    public PageBox() {
        // Sets the element name that both serializers also write as the opening and closing tag.
        super(NODE_PAGEBOX);
        // Only the no-argument constructor assigns layer 4 here; the copying constructors leave
        // mLayerID to the superclass constructor.
        mLayerID = 4;
    }

    /**
     * PageBox<br>
     * <br>
     *
     * @param pageBox ページボックス
     */
    public PageBox(PageBox pageBox){
        super(pageBox);
        // copy runs after super so that the page-box fields are filled on an object the parent
        // class has already set up.
        copy(pageBox);
    }

    /**
     * PageBoxコンストラクタ<br>
     * <br>
     *
     * @param pageBox コピー元オブジェクト：対象オブジェクト
     * @param parent  対象親オブジェクト
     */
    public PageBox(PageBox pageBox, IFWObject parent) {
        // Same copy as above, but the superclass constructor also receives the parent to attach
        // the new box to.
        super(pageBox, parent);
        copy(pageBox);
    }

    /**
     * PageBoxコンストラクタ<br>
     * <br>
     *
     * @param pageBox ページボックスデータ
     */
    public PageBox(PageBox pageBox, boolean isCopy) {
        // isCopy is passed only to the superclass; the page-box fields are copied the same way
        // whatever its value.
        super(pageBox, isCopy);
        copy(pageBox);
    }

    /**
     * PageBox<br>
     * <br>
     *
     * @param pageBox ページボックス
     */
    private void copy(PageBox pageBox) {
        // A new IntXyPair is built so the two boxes do not share one location object; a null
        // location on the source would fail on getX here. mPageNumber and mIsPresentivePage are
        // not copied, so a copy starts with page number 0 and not representative.
        this.mPageLocation = new IntXyPair(pageBox.getMPageLocation().getX(), pageBox.getMPageLocation().getY());
        // Elements are copied into this box's own array, so the source's margin array must have at
        // least four elements.
        this.mPageMargin[0] = pageBox.getMPageMargin()[0];
        this.mPageMargin[1] = pageBox.getMPageMargin()[1];
        this.mPageMargin[2] = pageBox.getMPageMargin()[2];
        this.mPageMargin[3] = pageBox.getMPageMargin()[3];

        // getMCreepBox builds a new array on each call, so the source's creep box is read four
        // times without being changed.
        this.mCreepBox.x = pageBox.getMCreepBox()[0];
        this.mCreepBox.y = pageBox.getMCreepBox()[1];
        this.mCreepBox.width = pageBox.getMCreepBox()[2];
        this.mCreepBox.height = pageBox.getMCreepBox()[3];

        // Only the coordinates are copied, so later edits to either offset do not reach the other
        // box.
        this.mCreepOffset.x = pageBox.getMCreepOffset().x;
        this.mCreepOffset.y = pageBox.getMCreepOffset().y;
        this.mOverPrint = pageBox.isMOverPrint();
        this.mDotGain = pageBox.isMDotGain();
        this.mIsBlank = pageBox.isMIsBlank();
        this.mIsSuccession = pageBox.isMIsSuccession();
        this.mRotate = pageBox.getMRotate();
        // The values go into this box's own BleedType instance, so the two boxes do not share it.
        this.mBleedType.topBleedType = pageBox.getTopBleedType();
        this.mBleedType.bottomBleedType = pageBox.getBottomBleedType();
        this.mBleedType.leftBleedType = pageBox.getLeftBleedType();
        this.mBleedType.rightBleedType = pageBox.getRightBleedType();
        this.mIsEdited = pageBox.isMIsEdited();

        // Cell parameters are copied through their own copy(); a null on the source stays null.
        this.mCellParams = pageBox.getCellParams() == null ? null : pageBox.getCellParams().copy();
    }

    /**
     * FWObjectPlgInfoの取得<br>
     * <br>
     *
     * @return nullを返します。
     */
    public FWObjectPlgInfo getFWObjectPlgInfo() {
        // A page box carries no plug-in info; this always returns null.
        return null;
    }

    /**
     * MarkTypeの取得<br>
     * <br>
     *
     * @return MarkTypeを返します。
     */
    public int getMarkType() {
        // The mark type is a fixed 0 for every page box.
        return 0;
    }

    /**
     * オブジェクトのクローン作成<br>
     * <br>
     *
     * @return オブジェクトのクローンを作成します。
     */
    public IFWObject cloneFWObject() {
        // Builds the clone through the copy constructor, so it gets the same field copying as
        // copy().
        return (IFWObject) new PageBox(this);
    }

    /**
     * オブジェクトのクローン作成<br>
     * <br>
     *
     * @return オブジェクトのクローンを作成します。
     */
    public IFWObject cloneFWObject(boolean isCopy) {
        // Passes isCopy through the matching constructor; the page-box fields are copied the same
        // way either way.
        return (IFWObject) new PageBox(this, isCopy);
    }

    /**
     * オブジェクトのクローン作成(親オブジェクト指定)<br>
     * <br>
     *
     * @return オブジェクトのクローンを作成します。
     */
    public IFWObject cloneFWObjectToConnect(IFWObject parent) {
        // The clone is created already attached to the given parent.
        return (IFWObject) new PageBox(this, parent);
    }

    /**
     * 帳合せ位置X，Y座標<br>
     * <br>
     *
     * @return 帳合せ位置X，Y座標を返します。
     */
    public IntXyPair getMPageLocation() {
        // Returns the stored object itself, not a copy.
        return this.mPageLocation;
    }

    /**
     * 帳合せ位置X，Y座標<br>
     * <br>
     *
     * @param pageLocation 帳合せ位置X，Y座標を指定します。
     */
    public void setMPageLocation(IntXyPair pageLocation) {
        // Stores the reference as given. A null here makes getAttribute(PageLocation) return null,
        // and copying this box would then fail.
        this.mPageLocation = pageLocation;
    }

    /**
     * 帳合せ位置X，Y座標<br>
     * <br>
     *
     * @param pageLocation 帳合せ位置X，Y座標を指定します。
     */
    public void setMPageLocation(int[] pageLocation) {
        // Reads only elements 0 and 1, so the array needs at least two; for example {10, 20}
        // becomes X 10, Y 20.
        this.mPageLocation = new IntXyPair(pageLocation[0], pageLocation[1]);
    }

    /**
     * 面内配置余白<br>
     * <br>
     *
     * @return 面内配置余白を返します。
     */
    public double[] getMPageMargin() {
        // Returns the internal array, so a caller writing into it changes this box's margin.
        return this.mPageMargin;
    }

    /**
     * 面内配置余白<br>
     * <br>
     *
     * @param pageMargin 面内配置余白
     */
    public void setMPageMargin(double[] pageMargin) {
        // Stores the array without copying it, and any length is accepted. getAttribute and copy
        // read indices 0 to 3, so fewer than four elements makes them throw.
        this.mPageMargin = pageMargin;
    }

    /**
     * 面付け後の仕上がり枠<br>
     * <br>
     *
     * @return 面付け後の仕上がり枠を返します。
     */
    public double[] getMCreepBox() {
        // Builds a new array in the order x, y, width, height on each call, so callers cannot
        // change mCreepBox through the result.
        double[] doubleArray = new double[4];
        doubleArray[0] = this.mCreepBox.x;
        doubleArray[1] = this.mCreepBox.y;
        doubleArray[2] = this.mCreepBox.width;
        doubleArray[3] = this.mCreepBox.height;

        return doubleArray;
    }

    /**
     * 面付け後の仕上がり枠<br>
     * <br>
     *
     * @param creepBox 面付け後の仕上がり枠
     */
    public void setMCreepBox(double[] creepBox) {
        // Replaces the rectangle with one built from elements 0 to 3, so the array needs at least
        // four values.
        this.mCreepBox = new FWObject.Rect2DDouble(creepBox[0],
                creepBox[1], creepBox[2], creepBox[3]);
    }

    /**
     * 面付け時のクリープ調整値<br>
     * <br>
     *
     * @return 面付け時のクリープ調整値を返します。
     */
    public Point2D.Double getMCreepOffset() {
        // Returns the internal point, so a caller changing the result changes this box's offset.
        return this.mCreepOffset;
    }

    /**
     * 面付け時のクリープ調整値<br>
     * <br>
     *
     * @param creepOffset 面付け時のクリープ調整値を指定します。
     */
    public void setMCreepOffset(Point2D.Double creepOffset) {
        // Copies the coordinates into the existing point instead of keeping the caller's object; a
        // null argument throws from setLocation.
        this.mCreepOffset.setLocation(creepOffset);
    }

    /**
     * overprintflag<br>
     * <br>
     *
     * @return overprintflagを返します。
     */
    public boolean isMOverPrint() {
        // Written and read back as the OverPrint attribute text "true" or "false".
        return this.mOverPrint;
    }

    /**
     * overprintflag<br>
     * <br>
     *
     * @param overPrint overprintflagを指定します。
     */
    public void setMOverPrint(boolean overPrint) {
        this.mOverPrint = overPrint;
    }

    /**
     * ドットゲイン<br>
     * <br>
     *
     * @return ドットゲインを返します。
     */
    public boolean isMDotGain() {
        return this.mDotGain;
    }

    /**
     * ドットゲイン<br>
     * <br>
     *
     * @param dotGain ドットゲインを指定します。
     */
    public void setMDotGain(boolean dotGain) {
        this.mDotGain = dotGain;
    }

    /**
     * ブランク<br>
     * <br>
     *
     * @return ブランクを返します。
     */
    public boolean isMIsBlank() {
        return this.mIsBlank;
    }

    /**
     * ブランク<br>
     * <br>
     *
     * @param isBlank ブランクを指定します。
     */
    public void setMIsBlank(boolean isBlank) {
        this.mIsBlank = isBlank;
    }

    /**
     * 後白<br>
     * <br>
     *
     * @return 後白を返します。
     */
    public boolean isMIsSuccession() {
        return this.mIsSuccession;
    }

    /**
     * 後白<br>
     * <br>
     *
     * @param isSuccession 後白を指定します。
     */
    public void setMIsSuccession(boolean isSuccession) {
        this.mIsSuccession = isSuccession;
    }

    /**
     * 回転<br>
     * <br>
     *
     * @return 回転を返します。
     */
    public long getMRotate() {
        // Held as a long, but setAttribute parses it with Integer.parseInt, so only int-range text
        // can be loaded.
        return this.mRotate;
    }

    /**
     * 回転<br>
     * <br>
     *
     * @param rotate 回転を指定します。
     */
    public void setMRotate(long rotate) {
        this.mRotate = rotate;
    }

    /**
     * BleedType<br>
     * <br>
     *
     * @return BleedTypeを返します。
     */
    public int[] getBleedType() {
        // The order top, bottom, left, right matches setBleedType and the BleedType attribute
        // text; a new box gives {-1, -1, -1, -1}, i.e. VAL_NONE on every edge.
        int[] bleedType = new int[4];

        bleedType[0] = this.mBleedType.topBleedType;
        bleedType[1] = this.mBleedType.bottomBleedType;
        bleedType[2] = this.mBleedType.leftBleedType;
        bleedType[3] = this.mBleedType.rightBleedType;

        return bleedType;
    }

    /**
     * 天BleedType<br>
     * <br>
     *
     * @return 天BleedTypeを返します。
     */
    public int getTopBleedType() {
        return this.mBleedType.topBleedType;
    }

    /**
     * 地BleedType<br>
     * <br>
     *
     * @return 地BleedTypeを返します。
     */
    public int getBottomBleedType() {
        return this.mBleedType.bottomBleedType;
    }

    /**
     * ノドBleedType<br>
     * <br>
     *
     * @return ノドBleedTypeを返します。
     */
    public int getLeftBleedType() {
        return this.mBleedType.leftBleedType;
    }

    /**
     * 小口BleedType<br>
     * <br>
     *
     * @return 小口BleedTypeを返します。
     */
    public int getRightBleedType() {
        return this.mBleedType.rightBleedType;
    }

    /**
     * BleedType<br>
     * <br>
     *
     * @param bleedType BleedType
     */
    public void setBleedType(int[] bleedType) {
        // Needs at least four elements, in the same top, bottom, left, right order that
        // getBleedType returns; the values are not range-checked against VAL_NONE to
        // VAL_FOLD_EDGE.
        this.mBleedType.topBleedType = bleedType[0];
        this.mBleedType.bottomBleedType = bleedType[1];
        this.mBleedType.leftBleedType = bleedType[2];
        this.mBleedType.rightBleedType = bleedType[3];
    }

    /**
     * 天BleedType<br>
     * <br>
     *
     * @param topBleedType 天BleedType
     */
    public void setTopBleedType(int topBleedType) {
        this.mBleedType.topBleedType = topBleedType;
    }

    /**
     * 地BleedType<br>
     * <br>
     *
     * @param bottomBleedType 地BleedType
     */
    public void setBottomBleedType(int bottomBleedType) {
        this.mBleedType.bottomBleedType = bottomBleedType;
    }

    /**
     * ノドBleedType<br>
     * <br>
     *
     * @param leftBleedType ノドBleedType
     */
    public void setLeftBleedType(int leftBleedType) {
        this.mBleedType.leftBleedType = leftBleedType;
    }

    /**
     * 小口BleedType<br>
     * <br>
     *
     * @param rightBleedType 小口BleedType
     */
    public void setRightBleedType(int rightBleedType) {
        this.mBleedType.rightBleedType = rightBleedType;
    }

    /**
     * 編集フラグ<br>
     * <br>
     *
     * @return 編集フラグを返します。
     */
    public boolean isMIsEdited() {
        return this.mIsEdited;
    }

    /**
     * 編集フラグ<br>
     * <br>
     *
     * @param isEdited 編集フラグを指定します。
     */
    public void setMIsEdited(boolean isEdited) {
        this.mIsEdited = isEdited;
    }

    /**
     * セルパラメータ<br>
     * <br>
     *
     * @param cellParams セルパラメータを指定します。
     */
    public void setCellParams(DS_CellParams cellParams) {
        // Stores the reference as given; only the copying constructors make a separate copy.
        this.mCellParams = cellParams;
    }

    /**
     * セルパラメータ<br>
     * <br>
     *
     * @return セルパラメータを返します。
     */
    public DS_CellParams getCellParams() {
        return mCellParams;
    }

    /**
     * 対象属性情報を取得<br>
     * <br>
     *
     * @param attributeName 属性名<br>
     * @return 属性情報を返します。<br>
     */
    public String getAttribute(final String attributeName){
        // Each known name is turned into text; a null attributeName throws from equals. For
        // example, location (3, 5) gives "3 5".
        if(attributeName.equals(ATT_PAGELOCATION)) {
            return this.mPageLocation == null ?
            		null :
            		this.mPageLocation.getX() + " " +
                    this.mPageLocation.getY();
        }else if(attributeName.equals(ATT_PAGEMARGIN)) {
            // Margins print in Java double form, so a new box gives "0.0 0.0 0.0 0.0".
            return this.mPageMargin == null ?
            		null :
            		this.mPageMargin[0] + " " +
                        this.mPageMargin[1] + " " +
                        this.mPageMargin[2] + " " +
                        this.mPageMargin[3];
        }else if(attributeName.equals(ATT_CREEPBOX)) {
            return this.mCreepBox == null ?
            		null :
            		this.mCreepBox.x + " " +
                    this.mCreepBox.y + " " +
                    this.mCreepBox.width + " " +
                    this.mCreepBox.height;
        }else if(attributeName.equals(ATT_CREEPOFFSET)) {
            return this.mCreepOffset == null ?
            		null :
            		this.mCreepOffset.x + " " +
                    this.mCreepOffset.y;
        }else if(attributeName.equals(ATT_OVERPRINT)) {
            // Concatenating with "" turns the boolean into "true" or "false", which setAttribute
            // reads back with Boolean.valueOf.
            return "" + this.mOverPrint;
        }else if(attributeName.equals(ATT_DOTGAIN)) {
            return "" + this.mDotGain;
        }else if(attributeName.equals(ATT_ISBLANK)) {
            return "" + this.mIsBlank;
        }else if(attributeName.equals(ATT_ISSUCCESSION)) {
            return "" + this.mIsSuccession;
        }else if(attributeName.equals(ATT_ROTATE)) {
            return "" + this.mRotate;
        }else if(attributeName.equals(ATT_BLEED_TYPE)) {
            // No null check here, because mBleedType is set when the box is created and no shown
            // code reassigns it.
            return this.mBleedType.topBleedType + " " +
                    this.mBleedType.bottomBleedType + " " +
                    this.mBleedType.leftBleedType + " " +
                    this.mBleedType.rightBleedType;
        }else if(attributeName.equals(ATT_IS_EDITED)) {
            return "" + this.mIsEdited;
        }else {
            // Any other name, including ID, CTM and Size, is answered by FWObject.
            return super.getAttribute(attributeName);
        }
    }

    /**
     * コンテンツデータの出力(テキスト)<br>
     * <br>
     *
     * @return テキスト形式のコンテンツデータを返します。
     * @throws ServiceException 出力に失敗した場合にスローされます。
     */
    public String makeTextDocument(
            ) throws ServiceException {
        // Builds the whole element in one buffer: the opening tag, its attributes, the closing '>'
        // with a newline, any anchor-list text, and then the end tag.
        StringBuffer strBuff = new StringBuffer() ;

        strBuff.append("<" + NODE_PAGEBOX) ;
            // Each call asks the inherited helper to append one named attribute, so the order of
            // these calls is the attribute order in the output.
            makeTextDocument(strBuff, "ID");
            makeTextDocument(strBuff, "RefID");
            makeTextDocument(strBuff, "CTM");
            makeTextDocument(strBuff, "ClipBox");
            makeTextDocument(strBuff, "Size");
            makeTextDocument(strBuff, "Bleed");
            makeTextDocument(strBuff, "LayerID");
            // The page-box-specific attributes sit between the inherited layer ID and the
            // base-point attributes; makeTextChildNode repeats this same list.
            makeTextDocument(strBuff, ATT_PAGELOCATION);
            makeTextDocument(strBuff, ATT_PAGEMARGIN);
            makeTextDocument(strBuff, ATT_CREEPBOX);
            makeTextDocument(strBuff, ATT_CREEPOFFSET);
            makeTextDocument(strBuff, ATT_OVERPRINT);
            makeTextDocument(strBuff, ATT_DOTGAIN);
            makeTextDocument(strBuff, ATT_ISBLANK);
            makeTextDocument(strBuff, ATT_ISSUCCESSION);
            makeTextDocument(strBuff, ATT_ROTATE);
            makeTextDocument(strBuff, ATT_BLEED_TYPE);
            makeTextDocument(strBuff, ATT_IS_EDITED);
            makeTextDocument(strBuff, "BasePtType");
            makeTextDocument(strBuff, "ParentBasePtType");
            makeTextDocument(strBuff, "Offset");
        strBuff.append(">\n");

        // With no anchor list, the element has no content between its tags.
        if(this.mAnchorList != null) {
            // アンカーリストデータの出力(テキスト)　(あれば)
            strBuff.append(mAnchorList.makeTextDocument());
        }
        strBuff.append("</" + NODE_PAGEBOX + ">");

        return strBuff.toString();
    }

    /**
     * 対称属性の設定値<br>
     * <br>
     *
     * @param attributeName 属性名<br>
     * @param attributeValue 属性の値を設定します。<br>
     */
    public void setAttribute(final String attributeName, final String attributeValue){
        // A null or empty value is ignored, so the current value (or the constructor default)
        // stays in place.
        if (attributeValue == null || attributeValue.length() == 0) {
            return;
        }

        if(attributeName.equals(ATT_PAGELOCATION)) {
            // Each branch passes the parsed value to the matching setter, so that setter's length
            // rules apply. Page location needs two numbers; creep box and bleed type need four.
            this.setMPageLocation(StrTo.StrToIntegerArray(attributeValue));
        }else if(attributeName.equals(ATT_PAGEMARGIN)) {
            this.setMPageMargin(StrTo.StrToDoubleArray(attributeValue));
        }else if(attributeName.equals(ATT_CREEPBOX)) {
            this.setMCreepBox(StrTo.StrToDoubleArray(attributeValue));
        }else if(attributeName.equals(ATT_CREEPOFFSET)) {
            this.setMCreepOffset(StrTo.StrToPoint2DDouble(attributeValue));
        }else if(attributeName.equals(ATT_OVERPRINT)) {
            // Boolean.valueOf gives true only for "true", ignoring case; any other text sets
            // false.
            this.setMOverPrint(Boolean.valueOf(attributeValue).booleanValue());
        }else if(attributeName.equals(ATT_DOTGAIN)) {
            this.setMDotGain(Boolean.valueOf(attributeValue).booleanValue());
        }else if(attributeName.equals(ATT_ISBLANK)) {
            this.setMIsBlank(Boolean.valueOf(attributeValue).booleanValue());
        }else if(attributeName.equals(ATT_ISSUCCESSION)) {
            this.setMIsSuccession(Boolean.valueOf(attributeValue).booleanValue());
        }else if(attributeName.equals(ATT_ROTATE)) {
            // Non-integer or out-of-int-range text throws NumberFormatException. For example, "90"
            // stores 90.
            this.setMRotate(Integer.parseInt(attributeValue));
        }else if(attributeName.equals(ATT_BLEED_TYPE)) {
            this.setBleedType(StrTo.StrToIntegerArray(attributeValue));
        }else if(attributeName.equals(ATT_IS_EDITED)) {
            this.setMIsEdited(Boolean.valueOf(attributeValue).booleanValue());
        }else {
            // Names not handled here, such as ID or CTM, are set by FWObject.
            super.setAttribute(attributeName, attributeValue);
        }
    }

    /**
     * XMLデータの読み込み<br>
     * <br>
     * XMLDataからテキスト形式のコンテンツデータを読み込みます。<br>
     * @param objectNode 親ノード<br>
     * @return 真偽値 (正常終了はtrue)<br>
     * @throws ServiceException 異常終了時にスローされます。<br>
     */
    public boolean setChildNode(Element objectNode
            ) throws ServiceException {
        // Reads only what FWObject reads; a page box adds no child elements of its own.
        boolean retFlag = super.setChildNode(objectNode);

        return retFlag;
    }

    /**
    * FWUIオブジェクトを取得します。
    */
    public IFWUIObject getFWUIObject(){
        // The UI class is named by a string, so the compiler does not check it; moving or renaming
        // that class needs this literal updated.
        return (IFWUIObject)FWUIObject.getUIObject(
                "jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBoxUI",
                this);
    }

    /**
     * 仕上領域<br>
     * <br>
     *
     */
    public void updatePositionData(){
		// When selected through the parent panel, the four corners are inset 10 units from each
		// edge. For mSize (100, 200) the corners are (10,10), (90,10), (90,190) and (10,190), each
		// transformed into mTmpParentArea.
		if(mSelectParent){
			// 親面に選択時の座標更新
			tmpSrc.setLocation(10, 10);
			// tmpSrc is one shared scratch point, so each setLocation must come right before its
			// transform.
			transform(tmpSrc, mTmpParentArea[0]);
			tmpSrc.setLocation(mSize.x - 10, 10);
			transform(tmpSrc, mTmpParentArea[1]);
			tmpSrc.setLocation(mSize.x - 10, mSize.y - 10);
			transform(tmpSrc, mTmpParentArea[2]);
			tmpSrc.setLocation(10, mSize.y - 10);
			transform(tmpSrc, mTmpParentArea[3]);
		}
		// 自オブジェクト選択時の座標更新
		tmpSrc.setLocation(0, 0);
        // The box's own corners go in the order (0,0), (w,0), (w,h), (0,h); for mSize (100, 200)
        // that is (0,0), (100,0), (100,200), (0,200).
        transform(tmpSrc, mTmpArea[0]);
        tmpSrc.setLocation(mSize.x, 0);
        transform(tmpSrc, mTmpArea[1]);
        tmpSrc.setLocation(mSize.x, mSize.y);
        transform(tmpSrc, mTmpArea[2]);
        tmpSrc.setLocation(0, mSize.y);
        transform(tmpSrc, mTmpArea[3]);
    }

    /**
     * データの出力(テキスト)<br>
     * <br>
     *
     * @param ivisitor 出力先ビジター
     */
    public void makeTextChildNode(
            IImpositionDocumentSaveVisitor ivisitor) {
        // With a null visitor, nothing is written.
        if(ivisitor == null) {
            return;
        }
        // Attributes are gathered in a local buffer and handed to the visitor in one call, after
        // the opening tag has been sent.
        StringBuffer strBuff = new StringBuffer() ;

        ivisitor.appentXmlString("<" + NODE_PAGEBOX) ;
            makeTextDocument(strBuff, "ID");
            makeTextDocument(strBuff, "RefID");
            makeTextDocument(strBuff, "CTM");
            makeTextDocument(strBuff, "ClipBox");
            makeTextDocument(strBuff, "Size");
            makeTextDocument(strBuff, "Bleed");
            makeTextDocument(strBuff, "LayerID");
            makeTextDocument(strBuff, ATT_PAGELOCATION);
            makeTextDocument(strBuff, ATT_PAGEMARGIN);
            makeTextDocument(strBuff, ATT_CREEPBOX);
            makeTextDocument(strBuff, ATT_CREEPOFFSET);
            makeTextDocument(strBuff, ATT_OVERPRINT);
            makeTextDocument(strBuff, ATT_DOTGAIN);
            makeTextDocument(strBuff, ATT_ISBLANK);
            makeTextDocument(strBuff, ATT_ISSUCCESSION);
            makeTextDocument(strBuff, ATT_ROTATE);
            makeTextDocument(strBuff, ATT_BLEED_TYPE);
            makeTextDocument(strBuff, ATT_IS_EDITED);
            makeTextDocument(strBuff, "BasePtType");
            makeTextDocument(strBuff, "ParentBasePtType");
            makeTextDocument(strBuff, "Offset");

        // The attribute text must follow the opening tag and come before '>', so the order of
        // these three visitor calls is required.
        ivisitor.appentXmlString(strBuff.toString());
        ivisitor.appentXmlString(">\n");

        // The anchor list writes itself through the same visitor, so its output lands inside this
        // element.
        if(this.mAnchorList != null) {
            // アンカーリストデータの出力(テキスト)　(あれば)
            this.mAnchorList.makeTextChildNode(ivisitor);
        }
        ivisitor.appentXmlString("</" + NODE_PAGEBOX + ">");
    }

    /**
     * リバース既設情報の設定<br>
     * <br>
     * 接続オブジェクトのBleedの3番目と4番目の値を入れ替えて設定します。<br>
     */
    public void setReverseInfo() {
    	// Boxオブジェクトと繋がっているObjectを取得し、Bleedを設定します。
        double[] bleed = getConnectObject().getAttBleed();
        // Reads the bleed of the connected object and writes it to this box with elements 2 and 3
        // swapped; for example {1, 2, 3, 4} becomes {1, 2, 4, 3}. The connected object must exist
        // and its bleed must have four elements.
        double[] newBleed = new double[4];
        newBleed[0] = bleed[0];
        newBleed[1] = bleed[1];
        newBleed[2] = bleed[3];
        newBleed[3] = bleed[2];
        setAttBleed(newBleed);

        // The inherited reverse handling runs after the bleed has been swapped.
        super.setReverseInfo();
    }

    /**
     * 描画処理<br>
     * <br>
     *
     * @param drawer 対象描画Drawerを設定します。<br>
     * @return 描画フラグを返します。<br>
    */
    public boolean draw(ILayoutDrawer drawer){
        // The superclass draws the box itself first; its return value is ignored, and this method
        // always returns true.
        super.draw(drawer);

        // Children are collected into a fresh list. Null entries and FolioMark children are
        // skipped, and the rest draw themselves in list order.
        List parts = new ArrayList();
        getFWChildList(parts);
        for(int i = 0; i < parts.size(); i++){
            FWObject obj = (FWObject) parts.get(i);
            if(obj != null && !(obj instanceof FolioMark)){
                obj.draw(drawer);
            }
        }
        return true;
    }

    /**
     * ページ番号<br>
     * <br>
     *
     * @return ページ番号を返します。
     */
    public int getMPageNumber() {
        return this.mPageNumber;
    }

    /**
     * ページ番号<br>
     * <br>
     *
     * @param pageNumber ページ番号を指定します。
     */
    public void setMPageNumber(int pageNumber) {
        // The page number is not set by copy(), not handled by getAttribute or setAttribute, and
        // not written by either serializer.
        this.mPageNumber = pageNumber;
    }

    /*
     * レイヤーオブジェクトの取得<br>
     * <br>
     * @param objs 対象オブジェクトリスト<br>
     * @param layerID　レイヤーID<br>
     */
    public void getLayerObject(
            List objs,
            int layerID){
    	// Delegates entirely to the inherited child search and adds no filtering of its own.
    	getLayerChildObject(objs, layerID);
    }

    /**
     * 代表ページか?<br>
     * <br>
     *
     * @return 代表ページかを返します。<br>
     */
    public boolean isPresentivePage() {
        // Like the page number, this flag is not copied and not serialized.
        return this.mIsPresentivePage;
    }

    /**
     * 代表ページか?<br>
     * <br>
     *
     * @param isPresentivePage 代表ページかを指定します。<br>
     */
    public void setmIsPresentivePage(boolean isPresentivePage) {
        this.mIsPresentivePage = isPresentivePage;
    }
    
    /**
     * CreepboxをDoubleRect型に変換して返す<br>
     * <br>
     * @return DoubleRect型のmCreepBox<br>
     */
    public DoubleRect getCreepBoxAsDouleRect() {
    	// Built from the fresh array returned by getMCreepBox, in the order x, y, width, height.
    	return DoubleRect.valueOf(this.getMCreepBox());
    }
    
    /**
     * CTMをImpAffineTransform型に変換して返す<br>
     * <br>
     * @return ImpAffineTransform型のCTM<br>
     */
    public ImpAffineTransform getCTMAsImpAffineTransform() {
    	// Converts the inherited CTM attribute value; this box's own fields do not take part.
    	return ImpAffineTransform.valueOf(this.getAttCTM());
    }
}
