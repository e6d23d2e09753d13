/*
 * Holds one fold layout area: an enable flag and four margin values read and written as XML
 * attributes, plus the RefFold children placed inside it. Its position is a translation in mCTM[4]
 * and mCTM[5]; setLocation and resetLocation move that translation so a chosen base point sits at
 * the parent's base point plus mOffset, and the anchor list is moved with it. The offset methods
 * move the area's translation to the lowest RefFold rectangle corner and return the shift as a
 * two-element array; changeRefFoldOffset and updateRefFoldOffset subtract an array of that shape
 * from the children. changeFoldLayout sizes the area to the union of the RefFold rectangles. The
 * register mark methods build a RegisterMarkPositionCalculator from the RefFolds and the absolute
 * area; spread and cross mark results are cached in fields that the getters return.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.Anchor;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpPressLayoutCommon;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub.AbsoluteBoxCreator;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub.RegMarkCutWidthInfo;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub.RegMarkCutWidthInfoList;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub.RegisterMarkPosition;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub.RegisterMarkPosition.AllocateRegisterType;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub.RegisterMarkPositionCalculator;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.FWObjectUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawer;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWRootObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * 折レイアウト領域を処理するクラスです。
 */
public class FoldLayoutArea extends FWRootObject implements IFoldLayoutAreaValueKey {

    // NODE名
    public static final String NODE_FOLDLAYOUTAREA = "FoldLayoutArea";
    /**
     * Node name matched by getRefFoldList, getChildObjectList and loadVerUp to pick the RefFold
     * children out of the full child list.
     */
    public static final String NODE_REFFOLD = "RefFold";

    // 属性
    public static final String ATT_ISENABLE = "IsEnable";

    /**
     * Attribute holding the four margin values as one space-separated string, in the index order
     * of mMargin.
     */
    public static final String ATT_MARGIN = "Margin";

    // 有効フラグ

    private boolean mIsEnable = true;

    // マージン

    private double[] mMargin = new double[] {0d, 0d, 0d, 0d};

    /** スプレッドレジマークの情報リスト */
    private RegMarkCutWidthInfoList  mSpreadRegMarkCutWidthInfoList = null;

    /** クロスマークの座標リスト */
    private List<RegisterMarkPosition> mCrossRegisterMarkPositionList = null;

    /**
     * Starts enabled, with all four margins zero and both base point types 0; the cached mark
     * lists stay null until a create method fills them.
     */
    public FoldLayoutArea() {
        super(NODE_FOLDLAYOUTAREA);
        initialize();
    }

    /**
     * コンストラクタ
     */
    public FoldLayoutArea(FoldLayoutArea src) {
        // Copies only the enable flag and the margin values; the cached spread and cross mark
        // lists are not copied and start as null in the new object.
        super(src);
        copy(src);
    }

    /**
     * Same copy as above; the flag is passed on to the parent class constructor only.
     */
    public FoldLayoutArea(FoldLayoutArea src, boolean addToModelBean) {
        super(src, addToModelBean);
        copy(src);
    }

    /**
     * コンストラクタ
     *
     * @param src
     * @param newParent
     */
    public FoldLayoutArea(FoldLayoutArea src, IFWObject newParent) {
        // Same copy as above, with the new parent handed to the parent class constructor.
        super(src, newParent);
        copy(src);
    }

    /**
     *
     * データをコピーする。
     *
     * @param src
     */
    private void copy(FoldLayoutArea src) {
        // Copies the margin element by element into this object's own array, so later edits to one
        // object's array do not reach the other; the source margin must hold at least four values.
        this.mIsEnable = src.mIsEnable;
        this.mMargin[0] = src.getMMargin()[0];
        this.mMargin[1] = src.getMMargin()[1];
        this.mMargin[2] = src.getMMargin()[2];
        this.mMargin[3] = src.getMMargin()[3];
    }

    /**
     * クリア
     *
     */
    @Override
    public void clear() {
        // After the parent class clears its state, the area is disabled, so draw no longer draws
        // it until setIsEnable(true) is called.
        super.clear();
        this.mIsEnable = false;
    }

    /**
     * 初期化
     *
     */
    private void initialize() {
        // Sets inherited placement fields: no connection, movable, gripper excluded and invalid
        // area included when base points are looked up.
        this.mBasePtType = 0;
        this.mParentBasePtType = 0;
        this.mIsConnect = false;
        this.mMovable = true;
        this.mConnectObject = null;
        mExcludeGripper = true;
        this.mExcludeInvalidArea = false;
    }

    public boolean isEnable() {
        return mIsEnable;
    }

    public void setIsEnable(boolean isEnable) {
        this.mIsEnable = isEnable;
    }

    /**
     * Returns the live array, so a caller writing into it changes this margin directly and without
     * notifyFWObjectUpdate.
     */
    public double[] getMMargin() {
        return mMargin;
    }

    public void setMMargin(double[] mMargin) {
        // Keeps the passed array itself rather than a copy; getAttribute and the copy step read
        // indices 0 to 3, so a non-null array needs at least four entries.
        this.mMargin = mMargin;
        notifyFWObjectUpdate();
    }

    /**
     * XMLの属性設定する。
     *
     * @param name
     * @param value
     */
    public void setAttribute(String name, String value) {

        // A null name or value is ignored without an error, leaving the current values unchanged.
        if (null == name || null == value) {
            return;
        }
        // Boolean.valueOf gives true only for "true" in any letter case; any other text disables
        // the area.
        if (ATT_ISENABLE.equals(name)) {
            this.setIsEnable(Boolean.valueOf(value));
        }
        else if (name.equals(ATT_MARGIN)) {
            // Goes through setMMargin, so listeners are notified after the parsed array is stored.
            this.setMMargin(StrTo.StrToDoubleArray(value));
        }
        else {
            super.setAttribute(name, value);
        }
    }

    /**
     * XMLの属性を取得する。
     *
     * @param name
     * @return
     */
    public String getAttribute(String name) {

        // A null or empty name returns null before any lookup; names not handled here fall through
        // to the parent class.
        if (null == name || "".equals(name)) {
            return null;
        }
        if (ATT_ISENABLE.equals(name)) {
            return String.valueOf(this.isEnable());
        }
        if (name.equals(ATT_MARGIN)) {
            // Builds the string from Java's double-to-text conversion, for example margins {1, 2,
            // 3, 4} give "1.0 2.0 3.0 4.0"; a null margin gives null.
            return mMargin == null ? null : mMargin[0] + " " + mMargin[1] + " " + mMargin[2] + " " + mMargin[3];
        }
        else {
            return super.getAttribute(name);
        }
    }

    /**
     * 子NODEを設定する。
     *
     * @param node
     * @return
     */
    public boolean setChildNode(Element node) throws ServiceException {
        return super.setChildNode(node);
    }

    protected void setActulValue(String name, String value) {
        super.setActulValue(name, value);
    }

    /**
     * XMLの属性を連結して、XMLの属性を作成する。
     *
     * @return
     */
    public String makeTextDocument() throws ServiceException {
        // The attributes from the parent class, IsEnable and Margin must all be appended before
        // the ">" that closes the start tag; the anchor list is written as the only child content.
        StringBuffer sb = new StringBuffer();
        sb.append("<" + NODE_FOLDLAYOUTAREA);
        sb.append(super.makeTextDocument());
        makeTextDocument(sb, ATT_ISENABLE);
        makeTextDocument(sb, ATT_MARGIN);
        sb.append(">\n");
        // With no anchor list the element has no child content, only the start and end tags.
        if (null != mAnchorList) {
            sb.append(mAnchorList.makeTextDocument());
        }

        sb.append("</" + NODE_FOLDLAYOUTAREA + ">\n");

        return sb.toString();
    }

    /**
     * 子ノードを作成する。
     *
     * @param fWDOMWrite
     */
    @Override
    public void makeTextChildNode(IImpositionDocumentSaveVisitor fWDOMWrite) {
        // A null visitor writes nothing at all, not even the element tags.
        if (null == fWDOMWrite) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        fWDOMWrite.appentXmlString("<" + NODE_FOLDLAYOUTAREA);
        super.makeTextChildNode(fWDOMWrite);
        // IsEnable and Margin are collected into a local buffer and written after the parent class
        // attributes, which keeps the same attribute order as makeTextDocument.
        makeTextDocument(sb, ATT_ISENABLE);
        makeTextDocument(sb, ATT_MARGIN);
        fWDOMWrite.appentXmlString(sb.toString());
        fWDOMWrite.appentXmlString(">\n");

        if (null != mAnchorList) {
            mAnchorList.makeTextChildNode(fWDOMWrite);
        }

        fWDOMWrite.appentXmlString("</" + NODE_FOLDLAYOUTAREA + ">\n");
    }

    /**
     * The UI class is looked up by its fully qualified name as a string, so moving or renaming
     * that class needs this string changed too.
     */
    public IFWUIObject getFWUIObject() {
        // UIクラスはクラス名で取得する
        return FWUIObject.getUIObject(
            "jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutAreaUI", this);
    }

    /**
     * The stored base point types, offset and gripper flag set here are the ones resetLocation
     * reads later.
     */
    public void setLocation(IFWObject axisObj, int parentBai, boolean isExcludeGripper, Point2D.Double offset,
                            int childBai) {
        // 親の基準点が変わってくるので、基準点を更新する。
        this.mParentBasePtType = parentBai;
        this.mOffset.setLocation(offset);
        this.mBasePtType = childBai;
        this.mExcludeGripper = isExcludeGripper;
        // The parent's turning state is used for both base point lookups, so both points are taken
        // under the same orientation.
        int state = FWObjectUtil.calcTurningState(this.mParent);
        Point2D.Double pPt = this.mParent.getAbsBasePoint(mParentBasePtType, mExcludeGripper, this.mExcludeInvalidArea,
                                                          state);
        Point2D.Double cPt = this.getAbsBasePoint(mBasePtType, mExcludeGripper, this.mExcludeInvalidArea,
                                                  state);

        // getAbsBasePoint(int, ...) returns the point with the CTM translation removed, so mCTM[4]
        // and mCTM[5] are added back here; for example pPt (100, 50), cPt (10, 5), translation
        // (20, 30) and offset (2, 0) give (72, 15), a new translation of (92, 45), and a base
        // point at (102, 50), which is pPt plus the offset.
        Point2D.Double trance = new Point2D.Double(pPt.x - (cPt.x + this.mCTM[4]) + mOffset.x,
                                                   pPt.y - (cPt.y + this.mCTM[5]) + mOffset.y);

        // The corner points are recomputed right after the translation changes so mTmpArea matches
        // the new position.
        this.mCTM[4] += trance.x;
        this.mCTM[5] += trance.y;
        updatePositionData();

        // Anchorの座標更新
        if (mAnchorList != null) {
            // Anchors are shifted by the same amount so they keep their place relative to the
            // area.
            mAnchorList.translate(trance, false);
        }

    }

    /**
     * Uses only the CTM translation and the size, not any rotation or scale; despite their names,
     * width and height here hold the far edge coordinates (translation plus size), not the extent.
     */
    private Point2D.Double getAbsBasePoint() {

        // 自身の領域

        FWObject.Rect2DDouble parent = new FWObject.Rect2DDouble();
        // x,y
        parent.x = this.getAttCTM()[4];
        // With translation (10, 20) and size (100, 40) the rectangle becomes x 10, y 20, width
        // 110, height 60, so type 0 gives the centre (60, 40).
        parent.y = this.getAttCTM()[5];
        // width,height
        parent.width = this.getAttCTM()[4] + this.getAttSize().x;
        // Types 0 to 8 pick the centre, edge midpoints or corners of this rectangle; any other
        // type leaves the point at (0, 0).
        parent.height = this.getAttCTM()[5] + this.getAttSize().y;

        Point2D.Double pPt = new Point2D.Double(0, 0);

        // 基準点座標を求める
        switch (this.getAttBasePtType()) {
        // The formulas mix x and the far edge, for example (x + width) / 2 is the midpoint because
        // width already holds the far edge coordinate.
        case 0:
            pPt.setLocation((parent.x + parent.width) / 2, (parent.y + parent.height) / 2);
            break;
        case 1:
            pPt.setLocation((parent.x + parent.width) / 2, parent.height);
            break;
        case 2:
            pPt.setLocation((parent.x + parent.width) / 2, parent.y);
            break;
        case 3:
            pPt.setLocation(parent.x, (parent.y + parent.height) / 2);
            break;
        case 4:
            pPt.setLocation(parent.width, (parent.y + parent.height) / 2);
            break;
        case 5:
            pPt.setLocation(parent.x, parent.height);
            break;
        case 6:
            pPt.setLocation(parent.width, parent.height);
            break;
        case 7:
            pPt.setLocation(parent.x, parent.y);
            break;
        case 8:
            pPt.setLocation(parent.width, parent.y);
            break;
        }
        return pPt;
    }

    /**
     * Finds the base point in the area's own size coordinates, transforms it, and removes the CTM
     * translation, so the result is independent of the current translation and callers add it back
     * themselves.
     */
    public Point2D.Double getAbsBasePoint(int bstType, boolean isGripper, boolean isExcludeInvalidArea, int mainState) {
        Point2D.Double pt = new Point2D.Double();
        // マージン
        double[] margin = new double[4];
        // The local margins are all zero, so each formula below reduces to a plain fraction of
        // mSize; the stored mMargin is not read here.
        margin[0] = 0;
        margin[1] = 0;
        margin[2] = 0;
        margin[3] = 0;
        //
        Point2D.Double cBasePt = new Point2D.Double();
        // With mSize (100, 40), type 0 gives (50, 20), type 6 gives (100, 40) and type 7 gives (0,
        // 0); an unknown type leaves the local point at (0, 0).
        switch (bstType) {
        case 0:
            cBasePt.setLocation(margin[2] + (mSize.x - margin[2] - margin[3]) / 2,
                                margin[1] + (mSize.y - margin[1] - margin[0]) / 2);
            break;
        case 1:
            cBasePt.setLocation(margin[2] + (mSize.x - margin[2] - margin[3]) / 2, mSize.y - margin[0]);
            break;
        case 2:
            cBasePt.setLocation(margin[2] + (mSize.x - margin[2] - margin[3]) / 2, margin[1]);
            break;
        case 3:
            cBasePt.setLocation(margin[2], margin[1] + (mSize.y - margin[1] - margin[0]) / 2);
            break;
        case 4:
            cBasePt.setLocation(mSize.x - margin[3], margin[1] + (mSize.y - margin[1] - margin[0]) / 2);
            break;
        case 5:
            cBasePt.setLocation(margin[2], mSize.y - margin[0]);
            break;
        case 6:
            cBasePt.setLocation(mSize.x - margin[3], mSize.y - margin[0]);
            break;
        case 7:
            cBasePt.setLocation(margin[2], margin[1]);
            break;
        case 8:
            cBasePt.setLocation(mSize.x - margin[3], margin[1]);
            break;
        }

        // マークの合成座標に変換
        // cBasePtを合成座標PointからcPtに変換
        transform(cBasePt, pt);
        // Removing the translation here is why setLocation adds mCTM[4] and mCTM[5] to cPt before
        // comparing it with the parent point.
        pt.x -= this.mCTM[4];
        pt.y -= this.mCTM[5];

        return pt;
    }

    /** 相対座標をリセットします。 */
    public void resetLocation(int calcMode) {

        // Without a parent there is no point to align with, so only the anchors are reset.
        if (mParent == null) {
            if (mAnchorList != null) {
                mAnchorList.resetLocation(calcMode);
            }
            return;
        }

        int state = FWObjectUtil.calcTurningState(this.mParent);
        Point2D.Double pPt = mParent.getAbsBasePoint(mParentBasePtType, mExcludeGripper, this.mExcludeInvalidArea,
                                                     state);
        // A null parent point stops the reset, so neither the offset nor the anchors change.
        if (pPt == null) {
            return;
        }

        Point2D.Double cPt = getAbsBasePoint();

        // Mode 2 keeps the current position and recomputes the offset from it; for example cPt
        // (90, 45) and pPt (100, 50) give an offset of (-10, -5).
        if (calcMode == 2) {
            // オフセットを再計算する
            mOffset.x = cPt.x - pPt.x;
            mOffset.y = cPt.y - pPt.y;
            if (mAnchorList != null) {
                mAnchorList.resetLocation(calcMode);
            }
        }
        else if (calcMode == 1) {
            // オフセットに合わせて位置を移動する
            Point2D.Double trance = new Point2D.Double(pPt.x - cPt.x + mOffset.x, pPt.y - cPt.y + mOffset.y);

            // Mode 1 moves the area back onto its stored offset; cPt already includes the
            // translation here, so, unlike setLocation, the translation is not added; pPt (100,
            // 50), cPt (90, 45) and offset (5, 5) give a shift of (15, 10). Any mode other than 1
            // or 2 changes nothing.
            this.mCTM[4] += trance.x;
            this.mCTM[5] += trance.y;
            updatePositionData();
            if (mAnchorList != null) {
                mAnchorList.resetLocation(calcMode);
            }
        }
    }

    /**
     * 折レイアウト領域はマーク種別を持たない。
     */
    public int getMarkType() {
        // -1 is returned because the area carries no mark type.
        return -1;
    }

    /** 自身のクローンを作成し、返します。 */
    public IFWObject cloneFWObject() {
        // Copies through the copy constructor, so the clone has no cached mark lists.
        return new FoldLayoutArea(this);
    }

    /** 自身のクローンを作成し、返します。 */
    public IFWObject cloneFWObject(boolean isAddModelBean) {
        return new FoldLayoutArea(this, isAddModelBean);
    }

    public IFWObject cloneFWObjectToConnect(IFWObject parent) {
        // FWObjectやRectangle2DAreaの継承のオブジェクトを
        // 作成し、返す。
        return new FoldLayoutArea(this, parent);
    }

    /** 自身の描画処理を行います。 */
    public boolean draw(ILayoutDrawer ld) {
        // Returns true whether or not anything was drawn; a disabled area is simply skipped.
        if (mIsEnable) {
            super.draw(ld);
        }
        //
        return true;
    }

    /** CTM（台紙の対する相対座標）から台紙の絶対座標を求めます。 */
    public void updatePositionData() {

        // The four corners of the local rectangle are taken in the order (0,0), (w,0), (w,h),
        // (0,h); this needs rerunning after any change to mCTM or mSize.
        mTmpPt[0].setLocation(0, 0);
        mTmpPt[1].setLocation(mSize.x, 0);
        mTmpPt[2].setLocation(mSize.x, mSize.y);
        mTmpPt[3].setLocation(0, mSize.y);

        // Each transformed corner goes into the slot of mTmpArea with the same index, so the two
        // arrays stay paired.
        transform(mTmpPt[0], mTmpArea[0]);
        transform(mTmpPt[1], mTmpArea[1]);
        transform(mTmpPt[2], mTmpArea[2]);
        transform(mTmpPt[3], mTmpArea[3]);
    }

    /** 基準点種別情報を反転させます。 */
    public void setReverseInfo() {
        // Only the anchors are reversed; the area's own base point types are left as they are.
        if (mAnchorList != null) {
            mAnchorList.setReverseInfo();
        }
    }

    /** 自身の子のObjectから連結先のReverse情報を考慮した再設定を行う。 */
    public boolean resetConnectObject(IFWObject obj) {
        // Walks the children of the given object, not of this area, and for each one with a
        // connect object asks that object to realign to it; the result is always true.
        List plst = new ArrayList();
        obj.getFWChildList(plst);
        IFWObject placePt;
        for (int i = 0; i < plst.size(); i++) {
            placePt = (IFWObject) plst.get(i);
            IFWObject co = placePt.getConnectObject();
            if (co != null) {
                co.resetConnectObject(placePt);
            }
        }
        return true;
    }

    /** 自身の反転時の基準点種別を取得し、返します。 */
    public int getReverseBasePtType() {

        // mConnectObject must be set, because its base point type is read with no null check.
        int bt = 0;
        int ibt = mConnectObject.getAttBasePtType();
        int state = FWObjectUtil.calcTurningState(this.mParent);
        // State 1 keeps the type, 2 mirrors it left to right and 3 mirrors it top to bottom; any
        // other state returns type 0.
        switch (state) {
        case 1:
            bt = ibt;
            break;
        case 2:
            bt = reverseLeftRight(ibt);
            break;
        case 3:
            bt = reverseUpDown(ibt);
            break;
        }

        return bt;
    }

    /** 選択状態が変更された場合の選択処理をします。 */
    public void setSelectStatus(int selectStatus) {
        // NO_SELECT_ALL is handled like NO_SELECT, and both clear the super select flag; any other
        // status leaves this object unchanged.
        if (selectStatus == NO_SELECT_ALL) {
            selectStatus = NO_SELECT;
        }
        if (selectStatus == NO_SELECT) {
            mSuperSelect = false;
        }

    }

    /** 子要素に選択状態要素を変更するのを指示します。 */
    public void setSelectStatusToChild(int selectStatus) {
        // Only SELECT_PRIMARY keeps the super select flag; a status not listed sends -1 to the
        // children.
        int childStatus = -1;
        switch (selectStatus) {
        case NO_SELECT:
            childStatus = NO_SELECT_SECONDARY;
            mSuperSelect = false;
            break;
        case SELECT_PRIMARY:
            childStatus = SELECT_SECONDARY;
            break;
        case SELECT_SECONDARY:
            childStatus = SELECT_SECONDARY;
            mSuperSelect = false;
            break;
        case NO_SELECT_ALL:
            childStatus = NO_SELECT_ALL;
            mSuperSelect = false;
            break;
        case NO_SELECT_SECONDARY:
            childStatus = NO_SELECT_SECONDARY;
            mSuperSelect = false;
            break;
        }
        // 各子供の対処
        if (mAnchorList != null) {
            // The status goes only to the anchor list, not to the RefFold children.
            mAnchorList.setSelectStatusToChild(childStatus);
        }
    }

    /**
     * 連絡折を追加します
     */
    public void addRefFold(RefFold refFold) {
        // Only sets the parent; the area's offset and size are not updated here, which is done by
        // the offset and changeFoldLayout methods.
        refFold.setFWParent(this);
    }

    /**
     * 連絡折のリストを取得します
     */
    public List<RefFold> getRefFoldList() {
        // Builds a new list on each call, so changing it does not change the children; a child
        // with the RefFold node name is cast to RefFold.
        List<RefFold> refFoldList = new ArrayList<RefFold>();
        List pList = new ArrayList();
        getFWChildList(pList);
        for (int i = 0; i < pList.size(); i++) {
            IFWObject obj = (IFWObject) pList.get(i);
            String nodeName = obj.getNodeName();
            // A child whose node name is null would throw here, because equals is called on the
            // name.
            if (nodeName.equals(NODE_REFFOLD)) {
                refFoldList.add((RefFold)obj);
            }
        }
        return refFoldList;
    }

    /**
     * 特定の連絡折の絶対位置を取得します
     */
    public Rectangle2D.Double getArea(RefFold refFold) {
        // Places the fold rectangle by adding the fold's own translation, rotated by the RefFold
        // angle, to the RefFold's translation.
        double[] refFoldCTM = refFold.getAttCTM();
        // The angle is cut to an int, so only exactly 0, 90, 180 or 270 are handled; any other
        // value, such as 89.9 or -90, returns an empty rectangle at (0, 0).
        int tempRotate = (int) refFold.getAngle();
        Fold fold = refFold.getFold();
        double[] foldCTM = fold.getAttCTM();
        Point2D.Double foldSize = fold.getAttSize();
        // 初期化
        Rectangle2D.Double area = new Rectangle2D.Double();
        // 連絡折の回転角度によって計算
        switch (tempRotate) {
        case 0:
            area.x = refFoldCTM[4] + foldCTM[4];
            area.y = refFoldCTM[5] + foldCTM[5];
            area.width = foldSize.x;
            area.height = foldSize.y;
            break;
        // For 90 degrees the fold offsets turn and width and height swap; RefFold translation
        // (100, 200), fold translation (10, 20) and size (50, 30) give x 50, y 210, width 30,
        // height 50.
        case 90:
            area.x = refFoldCTM[4] - foldCTM[5] - foldSize.y;
            area.y = refFoldCTM[5] + foldCTM[4];
            area.width = foldSize.y;
            area.height = foldSize.x;
            break;
        case 180:
            area.x = refFoldCTM[4] - foldCTM[4] - foldSize.x;
            area.y = refFoldCTM[5] - foldCTM[5] - foldSize.y;
            area.width = foldSize.x;
            area.height = foldSize.y;
            break;
        case 270:
            area.x = refFoldCTM[4] + foldCTM[5];
            area.y = refFoldCTM[5] - foldCTM[4] - foldSize.x;
            area.width = foldSize.y;
            area.height = foldSize.x;
            break;
        // An unhandled angle leaves all four fields at zero, which the callers then treat as a
        // real rectangle at the origin.
        default:
            break;
        }
        return area;
    }

    /**
     * 連絡折の位置新規追加又は削除された時の変更
     */
    public double[] changeFoldLayoutOffset(RefFold refFold) {
        // Moves the area's translation to cover the given RefFold and returns how far it moved as
        // {dx, dy}, the shape changeRefFoldOffset subtracts from the children.
        Rectangle2D.Double area = getArea(refFold);
        double[] offset = new double[2];
        double[] ctm = this.getAttCTM();
        // With no RefFold children yet, the translation jumps to the rectangle's origin and the
        // returned offset is that origin itself, not a difference.
        if (getRefFoldList().size() == 0) {
            offset[0] = area.x;
            offset[1] = area.y;
            ctm[4] = area.x;
            ctm[5] = area.y;
        } else {
            // Each axis moves only when the rectangle lies further toward the smaller side;
            // translation (50, 80) and a rectangle at (30, 100) give offset (-20, 0) and
            // translation (30, 80).
            if (ctm[4] > area.x) {
                offset[0] = area.x - ctm[4];
                ctm[4] = area.x;
            }
            if (ctm[5] > area.y) {
                offset[1] = area.y - ctm[5];
                ctm[5] = area.y;
            }
        }
        this.setAttCTM(ctm);
        return offset;
    }

    /**
     * 連絡折の位置移動後の変更
     */
    public double[] updateFoldLayoutOffset(RefFold excludeRefFold) {
        // 折レイアウト領域の座標を変更
        double[] offset = new double[2];
        // The returned offset stays {0, 0} for any axis that does not move, and in the whole
        // branch where excludeRefFold is null.
        double[] ctm = this.getAttCTM();
        if (excludeRefFold != null) {
            Rectangle2D.Double excludeRefFoldArea = getArea(excludeRefFold);
            List<RefFold> refFoldList = getRefFoldList();
            // A list of one means the excluded RefFold is the only child, so the translation takes
            // its origin and the offset is that origin.
            if (refFoldList.size() == 1) {
                offset[0] = excludeRefFoldArea.x;
                offset[1] = excludeRefFoldArea.y;
                ctm[4] = excludeRefFoldArea.x;
                ctm[5] = excludeRefFoldArea.y;
            } else {
                boolean flag1 = true;
                boolean flag2 = true;
                for (RefFold refFold : refFoldList) {
                    if (refFold == excludeRefFold) {
                        continue;
                    }
                    Rectangle2D.Double temDouble = getArea(refFold);
                    // Another RefFold rectangle, with the current translation added, lying below
                    // the excluded one's coordinate on an axis keeps that axis from moving.
                    if (temDouble.x + mCTM[4] < excludeRefFoldArea.x) {
                        flag1 = false;
                    }
                    if (temDouble.y + mCTM[5] < excludeRefFoldArea.y) {
                        flag2 = false;
                    }
                }
                // When no other RefFold lies further out, the translation moves to the excluded
                // rectangle's coordinate and the offset is that difference.
                if (flag1 == true) {
                    offset[0] = excludeRefFoldArea.x - ctm[4];
                    ctm[4] = excludeRefFoldArea.x;
                }
                if (flag2 == true) {
                    offset[1] = excludeRefFoldArea.y - ctm[5];
                    ctm[5] = excludeRefFoldArea.y;
                }
            }
        } else {
            // The smallest x and y over all RefFold rectangles, each with the translation added,
            // become the new translation; translation (10, 10) and rectangles at (5, 40) and (20,
            // 15) give (15, 25).
            double[] temp = new double[2];
            boolean flag = true;
            for (RefFold refFold : getRefFoldList()) {
                Rectangle2D.Double tempArea = getArea(refFold);
                if (flag == true) {
                    flag = false;
                    temp[0] = tempArea.x + mCTM[4];
                    temp[1] = tempArea.y + mCTM[5];
                } else {
                    if (tempArea.x + mCTM[4] < temp[0]) {
                        temp[0] = tempArea.x + mCTM[4];
                    }
                    if (tempArea.y + mCTM[5] < temp[1]) {
                        temp[1] = tempArea.y + mCTM[5];
                    }
                }
            }
            // With no RefFold children the loop never runs, so the translation is set to (0, 0).
            ctm[4] = temp[0];
            ctm[5] = temp[1];
        }
        this.setAttCTM(ctm);
        return offset;
    }

    /**
     * 連絡折の位置を更新
     */
    public void changeRefFoldOffset(double[] offset) {
        // Subtracting the offset from each child's translation while the area's translation grows
        // by the same amount keeps their sum unchanged; offset (-20, 0) moves every child +20 in
        // x. The writes go through the array and point that the getters return.
        for (RefFold refFold : getRefFoldList()) {
            refFold.getAttCTM()[4] -= offset[0];
            refFold.getAttCTM()[5] -= offset[1];
            refFold.getAttOffset().x -= offset[0];
            refFold.getAttOffset().y -= offset[1];
        }
    }

    /**
     * 連絡折の位置を更新(複数削除時）
     */
    public void updateRefFoldOffset(double[] offset, RefFold excludeRefFold) {
        // Unlike changeRefFoldOffset, this skips excludeRefFold and rebuilds each offset from the
        // new translation and the rotation instead of shifting the old offset.
        Iterator<RefFold> iterator = getRefFoldList().iterator();
        while (iterator.hasNext()) {
            RefFold refFold = iterator.next();
            if (refFold == excludeRefFold) {
                continue;
            }
            refFold.getAttCTM()[4] -= offset[0];
            refFold.getAttCTM()[5] -= offset[1];
            // 連絡折の回転角度
            int angle = (int)refFold.getMRotate();
            // Uses getMRotate cut to an int; 90 degrees, translation (100, 50) and size (40, 30)
            // give offset (70, 50); other angles leave the offset as it was.
            switch (angle) {
            case 0:
                refFold.setAttOffset(new Point2D.Double(refFold.getAttCTM()[4], refFold.getAttCTM()[5]));
                break;
            case 90:
                refFold.setAttOffset(new Point2D.Double(refFold.getAttCTM()[4] - refFold.getAttSize().y,
                                       refFold.getAttCTM()[5]));
                break;
            case 180:
                refFold.setAttOffset(new Point2D.Double(refFold.getAttCTM()[4] - refFold.getAttSize().x,
                                       refFold.getAttCTM()[5] - refFold.getAttSize().y));
                break;
            case 270:
                refFold.setAttOffset(new Point2D.Double(refFold.getAttCTM()[4],
                                       refFold.getAttCTM()[5] - refFold.getAttSize().x));
                break;
            }
        }
    }

    /**
     * 新規追加連絡折の位置を更新
     */
    public void setRefFoldOffset(RefFold refFold) {
        // Makes the new RefFold's translation relative to this area by subtracting the area's
        // translation before its offset is derived.
        refFold.getAttCTM()[4] -= this.mCTM[4];
        refFold.getAttCTM()[5] -= this.mCTM[5];
        // 連絡折の回転角度
        int angle = (int)refFold.getMRotate();
        // The offset depends on the rotation in the same way as in updateRefFoldOffset; an angle
        // outside the four cases keeps the old offset.
        switch (angle) {
        case 0:
            refFold.setAttOffset(new Point2D.Double(refFold.getAttCTM()[4], refFold.getAttCTM()[5]));
            break;
        case 90:
            refFold.setAttOffset(new Point2D.Double(refFold.getAttCTM()[4] - refFold.getAttSize().y,
                                   refFold.getAttCTM()[5]));
            break;
        case 180:
            refFold.setAttOffset(new Point2D.Double(refFold.getAttCTM()[4] - refFold.getAttSize().x,
                                   refFold.getAttCTM()[5] - refFold.getAttSize().y));
            break;
        case 270:
            refFold.setAttOffset(new Point2D.Double(refFold.getAttCTM()[4],
                                   refFold.getAttCTM()[5] - refFold.getAttSize().x));
            break;
        default:
            break;
        }
    }

    /**
     * 折レイアウト領域サイズを変える
     */
    public void changeFoldLayout() {
        // 連絡折領域の座標から最大領域を計算する
        Rectangle2D.Double area = null;
        // getArea returns a new rectangle each time, so the first one can serve as the running
        // union; rectangles (0, 0, 100, 50) and (100, 0, 80, 60) combine to (0, 0, 180, 60).
        for (RefFold refFold : getRefFoldList()) {
            Rectangle2D.Double tempArea = getArea(refFold);
            if (area == null) {
                area = tempArea;
            } else {
                area.add(tempArea);
            }
        }
        // 折レイアウト領域のサイズを変更
        Point2D.Double newSize = new Point2D.Double();
        // Only the size is changed, to the union's width and height; the position is left to the
        // offset methods, and no RefFolds gives size (0, 0).
        if (area != null) {
            newSize.x = area.width;
            newSize.y = area.height;
        } else {
            newSize.x = 0;
            newSize.y = 0;
        }
        this.setAttSize(newSize);
    }

    /**
     * 連絡折の子リストを取得します
     */
    public List<FWObject> getChildObjectList() {
        // Uses the node name filter of the inherited child lookup and does not cast, unlike
        // getRefFoldList.
        List<FWObject> list = new ArrayList<FWObject>();
        getFWChildList(list, NODE_REFFOLD);
        return list;
    }

    /**
     * 旧形式の折レイアウトの場合、連絡折以外の子オブジェクトの座標から
     * 折レイアウト領域の座標を差し引く。
     */
    public void loadVerUp() {
        // The parent must be a Paper, because it is cast without a check.
        if (((Paper)getFWParent()).checkOldFoldLayout() == false) {
            // 旧形式の折レイアウトではない
            return;
        }
        List list = new ArrayList();
        getFWChildList(list);
        for (int i = 0; i < list.size(); i++) {
            IFWObject tmpObj = (IFWObject) list.get(i);
            // Only objects whose parent is a FoldLayoutArea are shifted, and RefFold children are
            // skipped.
            if (tmpObj.getFWParent() instanceof FoldLayoutArea) {
                // 連絡折の場合座標を変更しない
                if (tmpObj.getNodeName().equals(NODE_REFFOLD)) {
                    continue;
                }
                // Each call subtracts the area translation again, so running this twice on the
                // same data shifts the objects twice.
                tmpObj.getAttCTM()[4] -= this.mCTM[4];
                tmpObj.getAttCTM()[5] -= this.mCTM[5];
            }
        }
    }

    /**
     * スプレッドのレジマークを作成します。<br>
     * <br>
     * 出力結果は、<br>
     * 展開図上に配置された左右「各辺のレジマーク」と<br>
     * それに伴うカットインフォメーション<br>
     * （カットするかどうか、するのであれば、どこまでカットするかの位置情報）<br>
     * <br>
     * この折りレイアウト領域について、レジマークと位置情報を算出し、フィールドに保持して返します。<br>
     * （配置するレジマークがない場合は、保持している情報をそのまま返します。）
     * @param threshholdWidth レジマーク配置可能判定幅の設定値。<br>
     * このサイズ以上であればレジマーク設置可能とします。
     * @param mode 四角判定形状モード<br>
     * @return スプレッドレジマークの情報（標準判定幅分の情報も含まれます）リストを返す。
     */
    public RegMarkCutWidthInfoList createSpreadRegMarkCutWidthInfoList(double threshholdWidth, AbsoluteBoxCreator.BoxCreateMode mode) {
        // The bleed indices are used as 0 top, 1 bottom, 2 left and 3 right when the marks are
        // moved out below.
        double cutBleed[] = getAttBleed();    // 仕上がり領域の三方抜き設定
        // 折レイアウト領域に含まれる連絡折のリスト
        List refFoldList = getRefFoldList();
        // 絶対座標で折レイアウト領域エリアを作成する。
        Rectangle2D.Double area = new Rectangle2D.Double();
        // area.width and area.height are compared below as the right and top edge coordinates, the
        // same far edge form that createAnyRegisterMarkPositionList converts.
        getAbsArea(area, false);
        // レジマーク計算機を作成する。
        RegisterMarkPositionCalculator calculator = new RegisterMarkPositionCalculator(refFoldList, area);
        // If the calculation fails or yields no spread marks, the earlier cached list, possibly
        // null, is returned unchanged.
        boolean ret = calculator.calculateRegisterMarkPosition(mode);
        if (ret == true) {  // 正常に計算された場合
            // 計算された、スプレッドマークリストを取得する。
            calculator.setMThreshHoldWidth(threshholdWidth);
            // The threshold is set after the calculation and before the spread marks and cut
            // widths are read.
            List spreadMarkList = calculator.getSpreadMarkPosition();
            // 0以下の場合、スプレッドレジマークの配置はない。
            int spreadMarkCount = spreadMarkList.size();
            // The cache is replaced only after at least one spread mark exists.
            if (spreadMarkCount <= 0) {
                return mSpreadRegMarkCutWidthInfoList;
            }
            // 得られた結果リスト
            mSpreadRegMarkCutWidthInfoList = new RegMarkCutWidthInfoList();
            // 得られたレジマークの切り幅を算出し、座標位置を移動する。
            for (int mode2 = 0; mode2 < 2; mode2++) {
                // The outer pass 0 uses side-specific cut widths and pass 1 the general horizontal
                // or vertical ones; a width already found in pass 0 is rejected in pass 1 by the
                // duplicate check.
                for (int i = 0; i < spreadMarkCount; i++) {
                    // スプレッドレジマークを取り出す
                    RegisterMarkPosition spreadMark = (RegisterMarkPosition) spreadMarkList.get(i);
                    // レジマーク座標を取得する。
                    Point2D.Double regPt = (Point2D.Double) spreadMark.getAllocatePt().clone();
                    // The point is a clone, so moving it outward below does not change the spread
                    // mark's own point.
                    double[] cutWidth = null;
                    // モードにより、処理を分ける。
                    // モード0（標準幅）＝0、モード1（最大幅）=1
                    if (mode2 == 0) {
                        // 座標の位置が、折レイアウト領域の境界にあるかどうかで、判断する。
                        if (regPt.x == area.x) {
                            // 横方向座標で、左辺
                            cutWidth = calculator.calculateCutBleedWidthHorizontalLeft(regPt);
                        } else if (regPt.x == area.width) {
                            // 横方向座標で、右辺
                            cutWidth = calculator.calculateCutBleedWidthHorizontalRight(regPt);
                        } else  if (regPt.y == area.height) {
                            // 縦方向座標、上部
                            cutWidth = calculator.calculateCutBleedWidthVerticalTop(regPt);
                        } else {
                            // 縦方向座標、下部
                            cutWidth = calculator.calculateCutBleedWidthVerticalBottom(regPt);
                        }
                    } else {
                        // 座標の位置が、折レイアウト領域の境界にあるかどうかで、判断する。
                        if (regPt.x == area.x) {
                            // 横方向座標で、左辺
                            cutWidth = calculator.calculateCutBleedWidthHorizontal(regPt);
                        } else if (regPt.x == area.width) {
                            // 横方向座標で、右辺
                            cutWidth = calculator.calculateCutBleedWidthHorizontal(regPt);
                        } else  if (regPt.y == area.height) {
                            // 縦方向座標、上部
                            cutWidth = calculator.calculateCutBleedWidthVertical(regPt);
                        } else {
                            // 縦方向座標、下部
                            cutWidth = calculator.calculateCutBleedWidthVertical(regPt);
                        }
                    }
                    // A width of -1 on either side means no cut position was found, so the mark is
                    // left out.
                    if (cutWidth[0] == -1 || cutWidth[1] == -1) {
                        // どちらかが-1の場合はセットできない。
                        continue;
                    }

                    // 得られた、レジマークの切り幅について、すでにセットされている
                    // （幅が重複している）かどうかを調べる。そうであればセットできない。
                    if (mSpreadRegMarkCutWidthInfoList.isEntry(regPt, cutWidth) == true) {
                        // The duplicate check uses the point before it is moved outward by the
                        // bleed.
                        continue;
                    }

                    // レジマークの配置点がどの辺にあるかを判断する。
                    double[] refAnchorPoint = null;
                    int offsetAngle = 0;
                    String refAnchor = null;
                    // Edges are matched by exact double equality, so any point not exactly on the
                    // left, right or top edge is handled as a bottom mark.
                    if (regPt.x == area.x) {
                        // 左辺の場合は、レジマークは左側に配置しなければならない。
                        regPt.x -= cutBleed[2];
                        refAnchorPoint = new double[2];
                        refAnchorPoint[0] = regPt.x;
                        refAnchorPoint[1] = regPt.y - cutWidth[0];
                        offsetAngle = 90;   // 90度回転
                        refAnchor = DSStrippingEnum.Anchor.CENTER_LEFT.getValue();
                    } else if (regPt.x == area.width) {
                        // 右辺の場合は、レジマークは右側に配置しなければならない。
                        regPt.x += cutBleed[3];
                        refAnchorPoint = new double[2];
                        refAnchorPoint[0] = regPt.x;
                        refAnchorPoint[1] = regPt.y - cutWidth[0];
                        offsetAngle = 90;   // 90度回転
                        refAnchor = DSStrippingEnum.Anchor.CENTER_RIGHT.getValue();
                    } else if (regPt.y == area.height) { // 上辺の場合は、レジマークは上側に配置しなければならない。
                        // A left mark at x 10 with y 100, left bleed 3 and cutWidth[0] 20 moves to
                        // x 7 and gets anchor point (7, 80); a top mark moves up by the top bleed
                        // instead.
                        regPt.y += cutBleed[0];
                        refAnchorPoint = new double[2];
                        refAnchorPoint[0] = regPt.x - cutWidth[0];
                        refAnchorPoint[1] = regPt.y;
                        offsetAngle = 0;   // 0度補正
                        refAnchor = DSStrippingEnum.Anchor.TOP_CENTER.getValue();
                    } else {
                        // 残りは下辺になる。
                        regPt.y -= cutBleed[1];
                        // The bottom case moves the point down by the bottom bleed and shifts the
                        // anchor point left by cutWidth[0].
                        refAnchorPoint = new double[2];
                        refAnchorPoint[0] = regPt.x - cutWidth[0];
                        refAnchorPoint[1] = regPt.y;
                        offsetAngle = 0;   // 0度補正
                        refAnchor = DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue();
                    }
                    // リストにセットする。
                    mSpreadRegMarkCutWidthInfoList.addRegMarkCutWidthInfo(spreadMark, cutWidth, refAnchorPoint,
                                                                          offsetAngle, refAnchor);
                }
            }
        }
        // スプレッドレジマークの情報を返す。
        return mSpreadRegMarkCutWidthInfoList;
    }

    /**
     * レジマークのポイントリストを作成する。<br>
     * @param mode
     * @return
     */
    public List<RegisterMarkPosition> createAnyRegisterMarkPositionList(AllocateRegisterType mode) {
        // Always adds the centre and the four edge midpoints; the four corners are added too
        // unless the mode has Corner's value, giving 9 or 5 points.
        List<RegisterMarkPosition> regPointList = new ArrayList<RegisterMarkPosition>();
        // 折りレイアウト領域の座標点のリストを作成
        Rectangle2D.Double area = new Rectangle2D.Double();
        getAbsArea(area, false);

        Rectangle2D.Double areaInvasion = new Rectangle2D.Double();
        areaInvasion.x = area.x;
        areaInvasion.y = area.y;
        // Turns the far edge form into a real width and height; x 10, y 20, width 110 and height
        // 60 give a 100 by 40 rectangle centred at (60, 40).
        areaInvasion.width = area.width - area.x;
        areaInvasion.height = area.height - area.y;

        RegisterMarkPosition  regMarkPos = null;
        // 中心点
        regMarkPos = new RegisterMarkPosition();
        regMarkPos.setAllocateRegisterType(AllocateRegisterType.AnyOnFinishedArea);
        regMarkPos.setAllocatePt(new Point2D.Double(areaInvasion.getCenterX(), areaInvasion.getCenterY()));
        regMarkPos.setRefAnchor(Anchor.CENTER.getValue());
        regPointList.add(regMarkPos);
        // 左辺中央点
        regMarkPos = new RegisterMarkPosition();
        regMarkPos.setAllocateRegisterType(AllocateRegisterType.AnyOnFinishedArea);
        regMarkPos.setAllocatePt(new Point2D.Double(areaInvasion.getMinX(), areaInvasion.getCenterY()));
        regMarkPos.setRefAnchor(Anchor.CENTER_LEFT.getValue());
        regPointList.add(regMarkPos);
        // 右辺中央点
        regMarkPos = new RegisterMarkPosition();
        regMarkPos.setAllocateRegisterType(AllocateRegisterType.AnyOnFinishedArea);
        regMarkPos.setAllocatePt(new Point2D.Double(areaInvasion.getMaxX(), areaInvasion.getCenterY()));
        regMarkPos.setRefAnchor(Anchor.CENTER_RIGHT.getValue());
        regPointList.add(regMarkPos);
        // 上辺中央点
        regMarkPos = new RegisterMarkPosition();
        regMarkPos.setAllocateRegisterType(AllocateRegisterType.AnyOnFinishedArea);
        regMarkPos.setAllocatePt(new Point2D.Double(areaInvasion.getCenterX(), areaInvasion.getMaxY()));
        regMarkPos.setRefAnchor(Anchor.TOP_CENTER.getValue());
        regPointList.add(regMarkPos);
        // 下辺中央点
        regMarkPos = new RegisterMarkPosition();
        regMarkPos.setAllocateRegisterType(AllocateRegisterType.AnyOnFinishedArea);
        regMarkPos.setAllocatePt(new Point2D.Double(areaInvasion.getCenterX(), areaInvasion.getMinY()));
        regMarkPos.setRefAnchor(Anchor.BOTTOM_CENTER.getValue());
        regPointList.add(regMarkPos);

        // レジマーク配置モードがコーナーでない場合
        if (mode.getValue() != RegisterMarkPosition.AllocateRegisterType.Corner.getValue()) {
            // 左下隅
            regMarkPos = new RegisterMarkPosition();
            // Max Y is used as the top and min Y as the bottom, so y grows upward in these
            // positions.
            regMarkPos.setAllocateRegisterType(AllocateRegisterType.AnyOnFinishedArea);
            regMarkPos.setAllocatePt(new Point2D.Double(areaInvasion.getMinX(), areaInvasion.getMinY()));
            regMarkPos.setRefAnchor(Anchor.BOTTOM_LEFT.getValue());
            regPointList.add(regMarkPos);
            // 左上隅
            regMarkPos = new RegisterMarkPosition();
            regMarkPos.setAllocateRegisterType(AllocateRegisterType.AnyOnFinishedArea);
            regMarkPos.setAllocatePt(new Point2D.Double(areaInvasion.getMinX(), areaInvasion.getMaxY()));
            regMarkPos.setRefAnchor(Anchor.TOP_LEFT.getValue());
            regPointList.add(regMarkPos);
            // 右上隅
            regMarkPos = new RegisterMarkPosition();
            regMarkPos.setAllocateRegisterType(AllocateRegisterType.AnyOnFinishedArea);
            regMarkPos.setAllocatePt(new Point2D.Double(areaInvasion.getMaxX(), areaInvasion.getMaxY()));
            regMarkPos.setRefAnchor(Anchor.TOP_RIGHT.getValue());
            regPointList.add(regMarkPos);
            // 右下隅
            regMarkPos = new RegisterMarkPosition();
            regMarkPos.setAllocateRegisterType(AllocateRegisterType.AnyOnFinishedArea);
            regMarkPos.setAllocatePt(new Point2D.Double(areaInvasion.getMaxX(), areaInvasion.getMinY()));
            regMarkPos.setRefAnchor(Anchor.BOTTOM_RIGHT.getValue());
            regPointList.add(regMarkPos);
        }
        return regPointList;
    }

    /**
     * "仕上がり領域上にクロスマークと四隅にレジマーク"用の四隅の座標点のリストを作成する<br>
     */
    public List<RegisterMarkPosition> createCornerMarkPositionList() {
        // Always returns the four corners in the order bottom left, top left, top right, bottom
        // right, each typed CornerOnFinishedArea.
        List<RegisterMarkPosition> regPointList = new ArrayList<RegisterMarkPosition>();
        // 折りレイアウト領域の四隅の座標点のリストを作成
        Rectangle2D.Double area = new Rectangle2D.Double();
        getAbsArea(area, false);

        Rectangle2D.Double areaInvasion = new Rectangle2D.Double();
        areaInvasion.x = area.x;
        areaInvasion.y = area.y;
        // Converts the far edges into width and height as in createAnyRegisterMarkPositionList.
        areaInvasion.width = area.width - area.x;
        areaInvasion.height = area.height - area.y;

        RegisterMarkPosition  regMarkPos = null;
        // 左下隅
        regMarkPos = new RegisterMarkPosition();
        regMarkPos.setAllocateRegisterType(AllocateRegisterType.CornerOnFinishedArea);
        regMarkPos.setAllocatePt(new Point2D.Double(areaInvasion.getMinX(), areaInvasion.getMinY()));
        regMarkPos.setRefAnchor(Anchor.BOTTOM_LEFT.getValue());
        regPointList.add(regMarkPos);
        // 左上隅
        regMarkPos = new RegisterMarkPosition();
        regMarkPos.setAllocateRegisterType(AllocateRegisterType.CornerOnFinishedArea);
        regMarkPos.setAllocatePt(new Point2D.Double(areaInvasion.getMinX(), areaInvasion.getMaxY()));
        regMarkPos.setRefAnchor(Anchor.TOP_LEFT.getValue());
        regPointList.add(regMarkPos);
        // 右上隅
        regMarkPos = new RegisterMarkPosition();
        regMarkPos.setAllocateRegisterType(AllocateRegisterType.CornerOnFinishedArea);
        regMarkPos.setAllocatePt(new Point2D.Double(areaInvasion.getMaxX(), areaInvasion.getMaxY()));
        regMarkPos.setRefAnchor(Anchor.TOP_RIGHT.getValue());
        regPointList.add(regMarkPos);
        // 右下隅
        regMarkPos = new RegisterMarkPosition();
        regMarkPos.setAllocateRegisterType(AllocateRegisterType.CornerOnFinishedArea);
        regMarkPos.setAllocatePt(new Point2D.Double(areaInvasion.getMaxX(), areaInvasion.getMinY()));
        regMarkPos.setRefAnchor(Anchor.BOTTOM_RIGHT.getValue());
        regPointList.add(regMarkPos);
        return regPointList;
    }

    /**
     * クロスレジマークを作成します。<br>
     *
     * @param mode
     * @return
     */
    public List<RegisterMarkPosition> createCrossRegisterMarkPositionList(AbsoluteBoxCreator.BoxCreateMode mode) {
        // 折レイアウト領域に含まれる連絡折のリスト
        List refFoldList = getRefFoldList();
        // 絶対座標で折レイアウト領域エリアを作成する。
        Rectangle2D.Double area = new Rectangle2D.Double();
        // The calculator gets the same RefFold list and absolute area as the spread mark
        // calculation.
        getAbsArea(area, false);
        // レジマーク計算機を作成する。
        RegisterMarkPositionCalculator calculator = new RegisterMarkPositionCalculator(refFoldList, area);
        // If the calculation fails, the earlier cached cross list, possibly null, is returned
        // unchanged.
        boolean ret = calculator.calculateRegisterMarkPosition(mode);
        if (ret == true) {  // 正常に計算された場合
            // 計算された、クロスマークリストを取得する。
            mCrossRegisterMarkPositionList = calculator.getCrossMarkPosition();
            // 0以下の場合、クロスレジマークの配置はない。
            int crossMarkCount = mCrossRegisterMarkPositionList.size();
            // The cache has already been replaced by the calculator's list at this point, even
            // when that list is empty.
            if (crossMarkCount <= 0) {
                return mCrossRegisterMarkPositionList;
            }
            // 重複しているクロスレジマークを取り除く
            for (int i = 0; i < crossMarkCount; i++) {
                // Each mark is compared with every earlier mark by x and y within the tolerance of
                // equalDouble, so the first occurrence is kept.
                RegisterMarkPosition currentCrossMark = mCrossRegisterMarkPositionList.get(i);
                for (int j = 0; j < i; j++) {
                    RegisterMarkPosition temp = mCrossRegisterMarkPositionList.get(j);
                    Point2D.Double tempPoint = temp.getAllocatePt();
                    if (EQImpPressLayoutCommon.equalDouble(currentCrossMark.getAllocatePt().x, tempPoint.x)
                            && EQImpPressLayoutCommon.equalDouble(currentCrossMark.getAllocatePt().y, tempPoint.y)) {
                        // After the removal, the index and count both drop by one, so the next
                        // loop step checks the mark that moved into this slot; for A, B, A' with
                        // A' near A, A' is removed and A, B remain.
                        mCrossRegisterMarkPositionList.remove(i--);
                        crossMarkCount--;
                        break;
                    }
                }
            }
        }
        // クロスレジマークの情報を返す。
        return mCrossRegisterMarkPositionList;
    }

    /**
     * スプレッドレジマーク用のRegMarkCutWidthInfoList取得します。
     * @return スプレッドレジマーク用のRegMarkCutWidthInfoList
     */
    public RegMarkCutWidthInfoList getSpreadRegMarkCutWidthInfoList() {
        // Null until a spread calculation has found at least one mark.
        return mSpreadRegMarkCutWidthInfoList;
    }

    /**
     * スプレッドレジマークの座標リストを取得します。
     * @return スプレッドレジマークの座標リスト
     */
    public List<RegisterMarkPosition> getSpreadRegisterMarkPositionList() {
        // Returns a new list in the cache order, and an empty one when nothing is cached.
        List<RegisterMarkPosition> spreadList = new ArrayList<RegisterMarkPosition>();
        if (mSpreadRegMarkCutWidthInfoList == null) {
            return spreadList;
        }
        List<RegMarkCutWidthInfo> list = mSpreadRegMarkCutWidthInfoList.getRegMarkCutWidthInfoList();
        Iterator<RegMarkCutWidthInfo> iterator = list.iterator();
        while(iterator.hasNext()) {
            RegMarkCutWidthInfo regMarkCutWidthInfo = iterator.next();
            spreadList.add(regMarkCutWidthInfo.getRegisterMarkPosition());
        }
        return spreadList;
    }

    /**
     * クロスレジマークの座標リストを取得します。
     * @return クロスレジマークの座標リスト
     */
    List<RegisterMarkPosition> getCrossRegisterMarkPositionList() {
        // Null until createCrossRegisterMarkPositionList has run with a successful calculation.
        return mCrossRegisterMarkPositionList;
    }

    /**
     * 折上にあるレジマークの座標リストをタイプ別で取得します。
     */
    public List<List<RegisterMarkPosition>> createRegisterMarkPositionListOnFold(AllocateRegisterType mode) {
        // 折レイアウト領域に含まれる連絡折のリスト
        List refFoldList = getRefFoldList();
        // 絶対座標で折レイアウト領域エリアを作成する。
        Rectangle2D.Double area = new Rectangle2D.Double();
        // Builds the same RefFold list and absolute area as the other calculator methods, but
        // caches nothing.
        getAbsArea(area, false);
        // レジマーク計算機を作成する。
        RegisterMarkPositionCalculator calculator = new RegisterMarkPositionCalculator(refFoldList, area);
        // The result comes straight from the new calculator without calculateRegisterMarkPosition
        // being called first in this method.
        return calculator.getAllocatePointListOnFold(mode);
    }

}
