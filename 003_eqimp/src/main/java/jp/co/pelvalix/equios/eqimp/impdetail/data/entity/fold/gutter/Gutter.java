/*
 * Models one gutter of a fold layout. It keeps its own identity and orientation attributes and a
 * two-slot over-fold flag array, and it holds a GutterInformation that stores the gap widths in
 * GapInformation entries looked up by a boolean and a GapList.WidthDirection. Plain width getters
 * read the entry fetched with false first and fall back to the one fetched with true. Custom
 * getters read only the false entry, plain setters write the true entry, and Custom setters write
 * the false entry. Most property setters then rebuild the matching attribute element text through
 * getValue and call notifyFWObjectUpdate. String keys come in through setAttribute and
 * setActulValue and go out through getAttribute, getValue, makeTextDocument and makeTextChildNode,
 * while draw, drawSelect and containsSelectMark use the HV type to place a triangular selection
 * mark.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter;

import java.awt.Polygon;
import java.awt.geom.Point2D;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawer;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * Gap1 getters read the Left direction and Gap2 getters the Right, except for a gutter whose
 * gutter type is All, FB type is Back and HV type is Horizontal, where the getters swap them. The
 * gutter type also decides which gaps respond at all: a Gap2 gutter answers 0.0 to every Gap1
 * query and ignores Gap1 writes, and the reverse holds for Gap1.
 */
public class Gutter extends FWObject implements IGutterValueKey
{
    /**
     * Element name opened and closed by makeTextDocument and makeTextChildNode, and handed to the
     * FWObject constructor by the no-argument constructor.
     */
    public static final String NODE_GUTTER = "Gutter";
    /**
     * Attribute names accepted by getAttribute and setAttribute; makeTextDocument writes them
     * after ID, RefID, CTM and Size in the order GutterID, FBType, GutterType, HVType, Index,
     * Synchronization, UsedOverFold.
     */
    public static final String ATT_GUTTERID = "GutterID";
    public static final String ATT_FBTYPE = "FBType";
    public static final String ATT_GUTTERTYPE = "GutterType";
    public static final String ATT_HVTYPE = "HVType";
    public static final String ATT_INDEX = "Index";
    /**
     * Synchronization has no branch in this class's getAttribute or setAttribute, so reading or
     * writing it always falls through to the FWObject implementation.
     */
    public static final String ATT_SINCHRONIZATION = "Synchronization";
    public static final String ATT_USEDOVERFOLD = "UsedOverFold";

    /**
     * Values of mFBType; only VAL_BACK is tested, as one of the three conditions that swap the
     * Left and Right directions in the Gap1 and Gap2 getters.
     */
    public static final String VAL_FRONT = "Front";
    public static final String VAL_BACK = "Back";

    /**
     * VAL_VERTICAL and VAL_HORIZONTAL are HV type values that orient the selection mark and the
     * position data and choose which Cut keys apply. VAL_ALL, VAL_GAP1 and VAL_GAP2 are gutter
     * type values: All lets both Gap1 and Gap2 accessors act, while Gap1 or Gap2 lets only that
     * one act.
     */
    public static final String VAL_VERTICAL = "Vertical";
    public static final String VAL_HORIZONTAL = "Horizontal";
    public static final String VAL_ALL = "All";
    public static final String VAL_GAP1 = "Gap1";
    public static final String VAL_GAP2 = "Gap2";

    // Synchronization or UsedOverFold
    public static final int VAL_ON = 1;
    public static final int VAL_OFF = 0;

    // UsedOverFold
    public static final int VAL_USED_GAP1 = 0;
    public static final int VAL_USED_GAP2 = 1;

    /**
     * Side length, in local layout units, of the triangle tested by containsSelectMark. It is a
     * mutable static shared by every instance and is halved with integer division, so 160 gives a
     * half base of 80 and an odd value such as 161 would also give 80.
     */
    public static int SELECT_MARK_SIZE = 160;

    // Property
    private long mGutterID = 0;
    private String mFBType = VAL_FRONT;
    private String mGutterType = VAL_ALL;
    private String mHVType = VAL_VERTICAL;
    private long mIndex = 0;

    /**
     * Holds the gap width entries, the type, link target and stitch type. It stays null until
     * setGutterInfo is called. While it is null, draw and drawSelect do nothing, but the width,
     * type and Prop accessors dereference it directly, so it must be set before they are used.
     */
    private GutterInformation mGutterInfo = null;

    // Used Blank Gap Over Fold Width.
    private int[] mUsedOverFold = new int[2];

    // 選択表示とその他表示の切り替え
    private boolean mSelectDraw = false;

    /**
     * コンストラクタ
     */
    public Gutter()
    {
        // Registers the node name with FWObject and clears both over-fold flags; mGutterInfo stays
        // null here.
        super(NODE_GUTTER);
        mUsedOverFold[0] = VAL_OFF;
        mUsedOverFold[1] = VAL_OFF;
    }

    /**
     * コンストラクタ
     */
    public Gutter(Gutter source)
    {
        // Each copy constructor lets FWObject copy its own state first, then copy replicates this
        // class's fields from the source.
        super(source);
        copy(source);
    }

    /**
     * コンストラクタ
     */
    public Gutter(Gutter source, IFWObject connectSource)
    {
        // Passes a connection source through to FWObject; cloneFWObjectToConnect uses this
        // variant.
        super(source, connectSource);
        copy(source);
    }

    /**
     * コンストラクタ
     */
    public Gutter(Gutter source, boolean subowner)
    {
        // Passes the subowner flag through to FWObject; cloneFWObject(boolean) uses this variant.
        super(source, subowner);
        copy(source);
    }

    /**
     * The strings and the two flags are copied by value, so later changes to them stay separate
     * between source and copy. mGutterInfo receives the same GutterInformation reference the
     * source holds, so both objects read and write their widths, type and link target through that
     * one object.
     */
    private void copy(Gutter source)
    {
        mGutterID = source.getMGutterID();
        mFBType = new String(source.getMFBType());
        mGutterType = new String(source.getMGutterType());
        mHVType = new String(source.getMHVType());
        mIndex = source.getMIndex();
        mUsedOverFold[0] = source.getGap1UsedOverFold();
        mUsedOverFold[1] = source.getGap2UsedOverFold();
        mGutterInfo = source.getMGutterInfo();
    }

    /**
     * Returns slot 0, the same flag getGap1UsedOverFold returns, because the Blank gap and Gap1
     * share that slot.
     */
    public int getGapUsedBlankOverFold()
    {
        return mUsedOverFold[0];
    }

    public int getGap1UsedOverFold()
    {
        return mUsedOverFold[0];
    }

    public int getGap2UsedOverFold()
    {
        return mUsedOverFold[1];
    }

    /**
     * Replaces the flag array reference with the given array instead of copying into the existing
     * one. Every later read uses indices 0 and 1 of whatever array is stored here.
     */
    private void setUsedOverFold(int[] overFold)
    {
        mUsedOverFold = overFold;
    }

    public IFWUIObject getFWUIObject()
    {
        // Resolves the UI companion by its fully qualified class name through
        // FWUIObject.getUIObject. getFWObjectPlgInfo and getMarkType both repeat this lookup on
        // each call.
        return FWUIObject.getUIObject("jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GutterUI", this);
    }
    /**
     * getFWObjectPlgInfo()
     * @see jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject#getFWObjectPlgInfo()
     */
    public FWObjectPlgInfo getFWObjectPlgInfo()
    {
        return (FWObjectPlgInfo) getFWUIObject().getFWObjectPlgInfo();
    }

    public int getMarkType()
    {
        return getFWUIObject().getMarkType();
    }

    /**
     * クローンを作成する
     */
    public IFWObject cloneFWObject()
    {
        // Clones through the copy constructor. Like the other two clone methods, the result shares
        // mGutterInfo with this object.
        return new Gutter(this);
    }

    /**
     * クローンを作成する
     */
    public IFWObject cloneFWObject(boolean subowner)
    {
        return new Gutter(this, subowner);
    }

    /**
     * 接続用インターフェースの作成
     * @see jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject#cloneFWObjectToConnect(jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject)
     */
    public IFWObject cloneFWObjectToConnect(IFWObject connectSource)
    {
        return new Gutter(this, connectSource);
    }

    public long getMGutterID()
    {
        return mGutterID;
    }

    public void setGutterID(long id)
    {
        this.mGutterID = id;
        // The field is assigned before getValue runs, so the attribute element text is rebuilt
        // from the new value; notifyFWObjectUpdate then signals the change. The FB type, gutter
        // type, HV type and index setters follow the same three steps.
        getAttributeElement("Val.GutterID").setText(getValue("Val.GutterID"));
        notifyFWObjectUpdate();
    }

    public String getMType()
    {
        // Type and link target live in GutterInformation rather than in this object, so they are
        // shared with any clone made from it.
        return mGutterInfo.getMType();
    }

    public void setMType(String type)
    {
        mGutterInfo.setMType(type);
        getAttributeElement("Val.Type").setText(getValue("Val.Type"));
        notifyFWObjectUpdate();
    }

    public String getMFBType()
    {
        return mFBType;
    }

    public void setFBType(String fbType)
    {
        this.mFBType = fbType;
        getAttributeElement("Val.FBType").setText(getValue("Val.FBType"));
        notifyFWObjectUpdate();
    }

    public String getMGutterType()
    {
        return mGutterType;
    }

    public void setGutterType(String guttertype)
    {
        this.mGutterType = guttertype;
        getAttributeElement("Val.GutterType").setText(getValue("Val.GutterType"));
        notifyFWObjectUpdate();
    }

    public String getMHVType()
    {
        return mHVType;
    }

    public void setHVType(String hvType)
    {
        this.mHVType = hvType;
        getAttributeElement("Val.HVType").setText(getValue("Val.HVType"));
        notifyFWObjectUpdate();
    }

    public long getMIndex()
    {
        return mIndex;
    }

    public void setIndex(long index)
    {
        this.mIndex = index;
        getAttributeElement("Val.Index").setText(getValue("Val.Index"));
        notifyFWObjectUpdate();
    }

	public String getMLinkTo()
    {
        return mGutterInfo.getLinkTo();
    }

    public void setMLinkTo(String value)
    {
        mGutterInfo.setLinkTo(value);
        getAttributeElement("Val.LinkTo").setText(getValue("Val.LinkTo"));
        notifyFWObjectUpdate();
    }

    /**
     * Returns the spine width of the false Blank entry when that entry and its width exist,
     * otherwise the spine width of the true Blank entry, otherwise 0.0. For example, a false entry
     * with a null width and a true entry holding 4.0 give 4.0.
     */
    public java.lang.Double getMGapBlankWidth()
    {
        // Blank-Gutterは、Gapが1つの為ShadowGapに格納されていた場合、Trueが渡されるのでそのまま処理する。
        GapInformation Gap = null;
        Gap = mGutterInfo.getGapInformation(false, GapList.WidthDirection.Blank);
        if (null != Gap && null != Gap.getMSpineWidth()) {
            return Gap.getMSpineWidth();
        }
        else {
            if (null != mGutterInfo.getGapInformation(true, GapList.WidthDirection.Blank).getMSpineWidth()) {
                return mGutterInfo.getGapInformation(true, GapList.WidthDirection.Blank).getMSpineWidth();
            }
            else {
                return 0.0;
            }
        }
    }

    /**
     * Reads only the false Blank entry and returns 0.0 instead of falling back, so a width stored
     * only in the true entry reads as 0.0 here.
     */
    public java.lang.Double getMCustomGapBlankWidth()
    {
        // Blank-Gutterは、Gapが1つの為ShadowGapに格納されていた場合、Trueが渡されるのでそのまま処理する。
        GapInformation Gap = null;
        Gap = mGutterInfo.getGapInformation(false, GapList.WidthDirection.Blank);
        if (null != Gap && null != Gap.getMSpineWidth()) {
            return Gap.getMSpineWidth();
        }
        else {
            return 0.0;
        }
    }

    /**
     * Writes the true Blank entry. The plain getter consults that entry only when the false entry
     * has no spine width, so a value set here stays hidden while a Custom width is present.
     */
    public void setMGapBlankWidth(java.lang.Double blankwidth)
    {
        mGutterInfo.getGapInformation(true, GapList.WidthDirection.Blank).setSpineWidth(blankwidth);
        getAttributeElement("Val.GapBlankWidth").setText(getValue("Val.GapBlankWidth"));
        notifyFWObjectUpdate();
    }

    /**
     * Writes the false Blank entry, which takes precedence in getMGapBlankWidth and is the only
     * entry read by getMCustomGapBlankWidth.
     */
    public void setMCustomGapBlankWidth(java.lang.Double blankwidth)
    {
        mGutterInfo.getGapInformation(false, GapList.WidthDirection.Blank).setSpineWidth(blankwidth);
        getAttributeElement("Val.CustomGapBlankWidth").setText(getValue("Val.CustomGapBlankWidth"));
        notifyFWObjectUpdate();
    }

    /**
     * Applies the same false, then true, then 0.0 lookup as getMGapBlankWidth, but to the margin
     * width.
     */
    public java.lang.Double getMGapBlankMarginWidth()
    {
        // Blank-Gutterは、Gapが1つの為ShadowGapに格納されていた場合、Trueが渡されるのでそのまま処理する。
        GapInformation Gap = null;
        Gap = mGutterInfo.getGapInformation(false, GapList.WidthDirection.Blank);
        if (null != Gap && null != Gap.getMMarginWidth()) {
            return Gap.getMMarginWidth();
        }
        else {
            if (null != mGutterInfo.getGapInformation(true, GapList.WidthDirection.Blank).getMMarginWidth()) {
                return mGutterInfo.getGapInformation(true, GapList.WidthDirection.Blank).getMMarginWidth();
            }
            else {
                return 0.0;
            }
        }
    }

    /**
     * Margin lookup limited to the false Blank entry, giving 0.0 when that entry or its margin is
     * missing.
     */
    public java.lang.Double getMCustomGapBlankMarginWidth()
    {
        // Blank-Gutterは、Gapが1つの為ShadowGapに格納されていた場合、Trueが渡されるのでそのまま処理する。
        GapInformation Gap = null;
        Gap = mGutterInfo.getGapInformation(false, GapList.WidthDirection.Blank);
        if (null != Gap && null != Gap.getMMarginWidth()) {
            return Gap.getMMarginWidth();
        }
        else {
            return 0.0;
        }
    }

    /**
     * Margin counterpart of setMGapBlankWidth: writes the true Blank entry, then refreshes
     * Val.GapBlankMarginWidth and notifies.
     */
    public void setMGapBlankMaringWidth(java.lang.Double value)
    {
        mGutterInfo.getGapInformation(true, GapList.WidthDirection.Blank).setMarginWidth(value);
        getAttributeElement("Val.GapBlankMarginWidth").setText(getValue("Val.GapBlankMarginWidth"));
        notifyFWObjectUpdate();
    }

    public void setMCustomGapBlankMaringWidth(java.lang.Double value)
    {
        mGutterInfo.getGapInformation(false, GapList.WidthDirection.Blank).setMarginWidth(value);
        getAttributeElement("Val.CustomGapBlankMarginWidth").setText(getValue("Val.CustomGapBlankMarginWidth"));
        notifyFWObjectUpdate();
    }

    /**
     * Applies the same two-step lookup to the milling width.
     */
    public java.lang.Double getMGapBlankMillingWidth()
    {
        // Blank-Gutterは、Gapが1つの為ShadowGapに格納されていた場合、Trueが渡されるのでそのまま処理する。
        GapInformation Gap = null;
        Gap = mGutterInfo.getGapInformation(false, GapList.WidthDirection.Blank);
        if (null != Gap && null != Gap.getMillingWidth()) {
            return Gap.getMillingWidth();
        }
        else {
            if (null != mGutterInfo.getGapInformation(true, GapList.WidthDirection.Blank).getMillingWidth()) {
                return mGutterInfo.getGapInformation(true, GapList.WidthDirection.Blank).getMillingWidth();
            }
            else {
                return 0.0;
            }
        }
    }

    public java.lang.Double getMCustomGapBlankMillingWidth()
    {
        // Blank-Gutterは、Gapが1つの為ShadowGapに格納されていた場合、Trueが渡されるのでそのまま処理する。
        GapInformation Gap = null;
        Gap = mGutterInfo.getGapInformation(false, GapList.WidthDirection.Blank);
        if (null != Gap && null != Gap.getMillingWidth()) {
            return Gap.getMillingWidth();
        }
        else {
            return 0.0;
        }
    }

    public void setMGapBlankMillingWidth(java.lang.Double width)
    {
        mGutterInfo.getGapInformation(true, GapList.WidthDirection.Blank).setMillingWidth(width);
        // Both Blank milling setters refresh the element keyed Val.UsedGapBlankMilling. That key
        // has no branch in this class's getValue, so its text comes from the FWObject getValue.
        getAttributeElement("Val.UsedGapBlankMilling").setText(getValue("Val.UsedGapBlankMilling"));
        notifyFWObjectUpdate();
    }

    public void setMCustomGapBlankMillingWidth(java.lang.Double width)
    {
        mGutterInfo.getGapInformation(false, GapList.WidthDirection.Blank).setMillingWidth(width);
        getAttributeElement("Val.UsedGapBlankMilling").setText(getValue("Val.UsedGapBlankMilling"));
        notifyFWObjectUpdate();
    }

    /**
     * A non-null over-fold in the false Blank entry is returned first. Otherwise flag slot 0
     * decides: VAL_OFF gives 0.0, and VAL_ON gives the true entry's over-fold or 0.0. For example,
     * with no false entry, slot 0 on and a true entry of 1.5, the result is 1.5; the same setup
     * with slot 0 off gives 0.0.
     */
    public java.lang.Double getMGapBlankOverFoldWidth()
    {
        // Blank-Gutterは、Gapが1つの為ShadowGapに格納されていた場合、Trueが渡されるのでそのまま処理する。
        GapInformation Gap = null;
        Gap = mGutterInfo.getGapInformation(false, GapList.WidthDirection.Blank);
        if (null != Gap && null != Gap.getOverFoldWidth()) {
            return Gap.getOverFoldWidth();
        }
        else {
            if (mUsedOverFold[0] == VAL_OFF) {
                return 0.0;
            }
            else {
                if (null != mGutterInfo.getGapInformation(true, GapList.WidthDirection.Blank).getOverFoldWidth()) {
                    return mGutterInfo.getGapInformation(true, GapList.WidthDirection.Blank).getOverFoldWidth();
                }
                else {
                    return 0.0;
                }
            }
        }
    }

    public java.lang.Double getMCustomGapBlankOverFoldWidth()
    {
        // Blank-Gutterは、Gapが1つの為ShadowGapに格納されていた場合、Trueが渡されるのでそのまま処理する。
        GapInformation Gap = null;
        Gap = mGutterInfo.getGapInformation(false, GapList.WidthDirection.Blank);
        if (null != Gap && null != Gap.getOverFoldWidth()) {
            return Gap.getOverFoldWidth();
        }
        else {
            return 0.0;
        }
    }

    /**
     * Turns slot 0 on before storing the width. While the slot is off, getValue for
     * Val.UsedGapBlankOverFold returns a fixed 0.0, so this order makes the refreshed text come
     * from getMGapBlankOverFoldWidth instead. Because slot 0 is shared, this also enables the Gap1
     * over-fold fallback.
     */
    public void setMGapBlankOverFoldWidth(java.lang.Double width)
    {
        mUsedOverFold[0] = VAL_ON;
        mGutterInfo.getGapInformation(true, GapList.WidthDirection.Blank).setOverFoldWidth(width);
        getAttributeElement("Val.UsedGapBlankOverFold").setText(getValue("Val.UsedGapBlankOverFold"));
        notifyFWObjectUpdate();
    }

    /**
     * The Custom over-fold setter leaves both flags alone; its value is read back from the false
     * entry whatever slot 0 holds.
     */
    public void setMCustomGapBlankOverFoldWidth(java.lang.Double width)
    {
        mGutterInfo.getGapInformation(false, GapList.WidthDirection.Blank).setOverFoldWidth(width);
        getAttributeElement("Val.UsedCustomGapBlankOverFold").setText(getValue("Val.UsedCustomGapBlankOverFold"));
        notifyFWObjectUpdate();
    }

    /**
     * The direction starts at Left and becomes Right only for an All, Back, Horizontal gutter.
     * Then, for gutter type All or Gap1, the false entry's spine width wins, the true entry's
     * spine width is the fallback, and 0.0 covers the rest. For example, in an All, Back,
     * Horizontal gutter with no false Right entry and a true Right entry of 3.0, the result is
     * 3.0.
     */
    public java.lang.Double getMGap1SpineWidth()
    {
        GapList.WidthDirection WidthDir = GapList.WidthDirection.Left;
        // This mirror rule is shared by every Gap1 and Gap2 getter. All three conditions must
        // hold, so a Back gutter that is Vertical keeps Left here.
        if (mGutterType.equals(VAL_ALL) && mFBType.equals(VAL_BACK) && mHVType.equals(VAL_HORIZONTAL)) {
            WidthDir = GapList.WidthDirection.Right;
        }

        // Gutter type Gap2 skips the lookup entirely and returns 0.0, even when entries hold a
        // width.
        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP1)) {
            // GutterTypeがAllの場合はGap1情報のみ処理する為、こちらの条件文となる。

            // ShadowGapの情報がある場合は、ShadowGapを優先する。
            GapInformation focusGap = null;
            focusGap = mGutterInfo.getGapInformation(false, WidthDir);
            if (null != focusGap && null != focusGap.getMSpineWidth()) {
                return focusGap.getMSpineWidth();
            }
            else {
                GapInformation oppGap = null;
                oppGap = mGutterInfo.getGapInformation(true, WidthDir);
                if (null != oppGap && null != oppGap.getMSpineWidth()) {
                    return oppGap.getMSpineWidth();
                }
                else {
                    return 0.0;
                }
            }
        }
        else {
            return 0.0;
        }
    }

    /**
     * Custom Gap1 spine width uses the same direction and gutter-type rules, but reads only the
     * false entry.
     */
    public java.lang.Double getMCustomGap1SpineWidth()
    {
        GapList.WidthDirection WidthDir = GapList.WidthDirection.Left;
        if (mGutterType.equals(VAL_ALL) && mFBType.equals(VAL_BACK) && mHVType.equals(VAL_HORIZONTAL)) {
            WidthDir = GapList.WidthDirection.Right;
        }

        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP1)) {
            // GutterTypeがAllの場合はGap1情報のみ処理する為、こちらの条件文となる。
            GapInformation Gap = null;
            Gap = mGutterInfo.getGapInformation(false, WidthDir);
            if (null != Gap && null != Gap.getMSpineWidth()) {
                return Gap.getMSpineWidth();
            }
            else {
                return 0.0;
            }
        }
        else {
            return 0.0;
        }
    }

    /**
     * Writes the true Left entry whatever the FB and HV types are; unlike the getters, there is no
     * mirroring here. A Gap2 gutter ignores the call without refreshing or notifying.
     */
    public void setMGap1SpineWidth(java.lang.Double spinewidth)
    {
        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP1)) {
            mGutterInfo.getGapInformation(true, GapList.WidthDirection.Left).setSpineWidth(spinewidth);
            getAttributeElement("Val.Gap1SpineWidth").setText(getValue("Val.Gap1SpineWidth"));
            notifyFWObjectUpdate();
        }
    }

    /**
     * The Custom write goes to the false Left entry, under the same gutter-type guard.
     */
    public void setMCustomGap1SpineWidth(java.lang.Double spinewidth)
    {
        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP1)) {
            mGutterInfo.getGapInformation(false, GapList.WidthDirection.Left).setSpineWidth(spinewidth);
            getAttributeElement("Val.CustomGap1SpineWidth").setText(getValue("Val.CustomGap1SpineWidth"));
            notifyFWObjectUpdate();
        }
    }

    /**
     * Margin version of getMGap1SpineWidth, with identical direction choice, guard and fallback
     * order.
     */
    public java.lang.Double getMGap1MarginWidth()
    {
        GapList.WidthDirection WidthDir = GapList.WidthDirection.Left;
        if (mGutterType.equals(VAL_ALL) && mFBType.equals(VAL_BACK) && mHVType.equals(VAL_HORIZONTAL)) {
            WidthDir = GapList.WidthDirection.Right;
        }

        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP1)) {
            // GutterTypeがAllの場合はGap1情報のみ処理する為、こちらの条件文となる。
            GapInformation focusGap = null;
            focusGap = mGutterInfo.getGapInformation(false, WidthDir);
            if (null != focusGap && null != focusGap.getMMarginWidth()) {
                return focusGap.getMMarginWidth();
            }
            else {
                GapInformation oppGap = null;
                oppGap = mGutterInfo.getGapInformation(true, WidthDir);
                if (null != oppGap && null != oppGap.getMMarginWidth()) {
                    return oppGap.getMMarginWidth();
                }
                else {
                    return 0.0;
                }
            }
        }
        else {
            return 0.0;
        }
    }

    public java.lang.Double getMCustomGap1MarginWidth()
    {
        GapList.WidthDirection WidthDir = GapList.WidthDirection.Left;
        if (mGutterType.equals(VAL_ALL) && mFBType.equals(VAL_BACK) && mHVType.equals(VAL_HORIZONTAL)) {
            WidthDir = GapList.WidthDirection.Right;
        }

        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP1)) {
            // GutterTypeがAllの場合はGap1情報のみ処理する為、こちらの条件文となる。
            GapInformation Gap = null;
            Gap = mGutterInfo.getGapInformation(false, WidthDir);
            if (null != Gap && null != Gap.getMMarginWidth()) {
                return Gap.getMMarginWidth();
            }
            else {
                return 0.0;
            }
        }
        else {
            return 0.0;
        }
    }

    public void setMGap1MarginWidth(java.lang.Double value)
    {
        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP1)) {
            mGutterInfo.getGapInformation(true, GapList.WidthDirection.Left).setMarginWidth(value);
            getAttributeElement("Val.Gap1MarginWidth").setText(getValue("Val.Gap1MarginWidth"));
            notifyFWObjectUpdate();
        }

    }

    public void setMCustomGap1MarginWidth(java.lang.Double value)
    {
        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP1)) {
            mGutterInfo.getGapInformation(false, GapList.WidthDirection.Left).setMarginWidth(value);
            getAttributeElement("Val.CustomGap1MarginWidth").setText(getValue("Val.CustomGap1MarginWidth"));
            notifyFWObjectUpdate();
        }
    }

    /**
     * Milling version of the Gap1 lookup, in the same order: false entry, then true entry, then
     * 0.0.
     */
    public java.lang.Double getMGap1MillingWidth()
    {
        GapList.WidthDirection WidthDir = GapList.WidthDirection.Left;
        if (mGutterType.equals(VAL_ALL) && mFBType.equals(VAL_BACK) && mHVType.equals(VAL_HORIZONTAL)) {
            WidthDir = GapList.WidthDirection.Right;
        }

        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP1)) {
            // GutterTypeがAllの場合はGap1情報のみ処理する為、こちらの条件文となる。
            GapInformation Gap = null;
            Gap = mGutterInfo.getGapInformation(false, WidthDir);
            if (null != Gap && null != Gap.getMillingWidth()) {
                return Gap.getMillingWidth();
            }
            else {
                GapInformation oppGap = null;
                oppGap = mGutterInfo.getGapInformation(true, WidthDir);
                if (null != oppGap && null != oppGap.getMillingWidth()) {
                    return oppGap.getMillingWidth();
                }
                else {
                    return 0.0;
                }
            }
        }
        else {
            return 0.0;
        }
    }

    public java.lang.Double getMCustomGap1MillingWidth()
    {
        GapList.WidthDirection WidthDir = GapList.WidthDirection.Left;
        if (mGutterType.equals(VAL_ALL) && mFBType.equals(VAL_BACK) && mHVType.equals(VAL_HORIZONTAL)) {
            WidthDir = GapList.WidthDirection.Right;
        }

        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP1)) {
            // GutterTypeがAllの場合はGap1情報のみ処理する為、こちらの条件文となる。
            GapInformation Gap = null;
            Gap = mGutterInfo.getGapInformation(false, WidthDir);
            if (null != Gap && null != Gap.getMillingWidth()) {
                return Gap.getMillingWidth();
            }
            else {
                return 0.0;
            }
        }
        else {
            return 0.0;
        }
    }

    public void setMGap1MillingWidth(java.lang.Double width)
    {
        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP1)) {
            mGutterInfo.getGapInformation(true, GapList.WidthDirection.Left).setMillingWidth(width);
            getAttributeElement("Val.Gap1MillingWidth").setText(getValue("Val.Gap1MillingWidth"));
            notifyFWObjectUpdate();
        }
    }

    public void setMCustomGap1MillingWidth(java.lang.Double width)
    {
        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP1)) {
            mGutterInfo.getGapInformation(false, GapList.WidthDirection.Left).setMillingWidth(width);
            getAttributeElement("Val.CustomGap1MillingWidth").setText(getValue("Val.CustomGap1MillingWidth"));
            notifyFWObjectUpdate();
        }
    }

    /**
     * Gap1 over-fold is looked up differently from the other Gap1 widths: once a false entry
     * exists, its answer is final.
     */
    public java.lang.Double getMGap1OverFoldWidth()
    {
        GapList.WidthDirection WidthDir = GapList.WidthDirection.Left;
        if (mGutterType.equals(VAL_ALL) && mFBType.equals(VAL_BACK) && mHVType.equals(VAL_HORIZONTAL)) {
            WidthDir = GapList.WidthDirection.Right;
        }
        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP1)) {
            // GutterTypeがAllの場合はGap1情報のみ処理する為、こちらの条件文となる。
            GapInformation Gap = null;
            Gap = mGutterInfo.getGapInformation(false, WidthDir);
            // A false entry that exists but has no over-fold gives 0.0 here, whereas the spine,
            // margin and milling getters would fall back to the true entry in that case.
            if (null != Gap) {
                if (null != Gap.getOverFoldWidth()) {
                    return Gap.getOverFoldWidth();
                }
                else {
                    return 0.0;
                }
            }
            else {
                // The true entry is reached only when there is no false entry at all and slot 0 is
                // VAL_ON. For example, with no false entry, slot 0 on and a true entry of 2.0, the
                // result is 2.0; with slot 0 off it is 0.0.
                if (mUsedOverFold[0] == VAL_OFF) {
                    return 0.0;
                }
                else {
                    GapInformation oppGap = null;
                    oppGap = mGutterInfo.getGapInformation(true, WidthDir);
                    if (null != oppGap && null != oppGap.getOverFoldWidth()) {
                        return oppGap.getOverFoldWidth();
                    }
                    else {
                        return 0.0;
                    }
                }
            }
        }
        else {
            return 0.0;
        }

    }

    public java.lang.Double getMCustomGap1OverFoldWidth()
    {
        GapList.WidthDirection WidthDir = GapList.WidthDirection.Left;
        if (mGutterType.equals(VAL_ALL) && mFBType.equals(VAL_BACK) && mHVType.equals(VAL_HORIZONTAL)) {
            WidthDir = GapList.WidthDirection.Right;
        }

        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP1)) {
            // GutterTypeがAllの場合はGap1情報のみ処理する為、こちらの条件文となる。
            GapInformation Gap = null;
            Gap = mGutterInfo.getGapInformation(false, WidthDir);
            if (null != Gap && null != Gap.getOverFoldWidth()) {
                return Gap.getOverFoldWidth();
            }
            else {
                return 0.0;
            }

        }
        else {
            return 0.0;
        }
    }

    /**
     * Inside the guard, slot 0 is turned on before the write, so the refresh of
     * Val.UsedGap1OverFold reads getMGap1OverFoldWidth instead of returning 0.0. A Gap2 gutter
     * leaves both the flag and the width untouched.
     */
    public void setMGap1OverFoldWidth(java.lang.Double width)
    {
        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP1)) {
            mUsedOverFold[0] = VAL_ON;
            mGutterInfo.getGapInformation(true, GapList.WidthDirection.Left).setOverFoldWidth(width);
            getAttributeElement("Val.UsedGap1OverFold").setText(getValue("Val.UsedGap1OverFold"));
            notifyFWObjectUpdate();
        }
    }

    /**
     * The Custom Gap1 over-fold setter leaves slot 0 as it is.
     */
    public void setMCustomGap1OverFoldWidth(java.lang.Double width)
    {
        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP1)) {
            mGutterInfo.getGapInformation(false, GapList.WidthDirection.Left).setOverFoldWidth(width);
            getAttributeElement("Val.UsedCustomGap1OverFold").setText(getValue("Val.UsedCustomGap1OverFold"));
            notifyFWObjectUpdate();
        }
    }

    /**
     * The Gap2 getters mirror Gap1: the direction starts at Right, flips to Left for an All, Back,
     * Horizontal gutter, and the getters answer only for gutter type All or Gap2.
     */
    public java.lang.Double getMGap2MarginWidth()
    {
        GapList.WidthDirection WidthDir = GapList.WidthDirection.Right;
        if (mGutterType.equals(VAL_ALL) && mFBType.equals(VAL_BACK) && mHVType.equals(VAL_HORIZONTAL)) {
            WidthDir = GapList.WidthDirection.Left;
        }

        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP2)) {
            // GutterTypeがAllまたはGap2の場合はGap2情報のみ処理する為、こちらの条件文となる。
            // ShadowGapの情報がある場合は、ShadowGapを優先する。
            GapInformation focusGap = null;
            focusGap = mGutterInfo.getGapInformation(false, WidthDir);
            if (null != focusGap && null != focusGap.getMMarginWidth()) {
                return focusGap.getMMarginWidth();
            }
            else {
                GapInformation oppGap = null;
                oppGap = mGutterInfo.getGapInformation(true, WidthDir);
                if (null != oppGap && null != oppGap.getMMarginWidth()) {
                    return oppGap.getMMarginWidth();
                }
                else {
                    return 0.0;
                }
            }

        }
        else {
            return 0.0;
        }

    }

    public java.lang.Double getMCustomGap2MarginWidth()
    {
        GapList.WidthDirection WidthDir = GapList.WidthDirection.Right;
        if (mGutterType.equals(VAL_ALL) && mFBType.equals(VAL_BACK) && mHVType.equals(VAL_HORIZONTAL)) {
            WidthDir = GapList.WidthDirection.Left;
        }

        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP2)) {
            // GutterTypeがAllまたはGap2の場合はGap2情報のみ処理する為、こちらの条件文となる。
            GapInformation Gap = null;
            Gap = mGutterInfo.getGapInformation(false, WidthDir);
            if (null != Gap && null != Gap.getMMarginWidth()) {
                return Gap.getMMarginWidth();
            }
            else {
                return 0.0;
            }
        }
        else {
            return 0.0;
        }

    }

    /**
     * Like every Gap2 setter, this writes the fixed Right direction without mirroring and is
     * guarded by gutter type All or Gap2.
     */
    public void setMGap2MarginWidth(java.lang.Double value)
    {
        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP2)) {
            mGutterInfo.getGapInformation(true, GapList.WidthDirection.Right).setMarginWidth(value);
            getAttributeElement("Val.Gap2MarginWidth").setText(getValue("Val.Gap2MarginWidth"));
            notifyFWObjectUpdate();
        }

    }

    public void setMCustomGap2MarginWidth(java.lang.Double value)
    {
        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP2)) {
            mGutterInfo.getGapInformation(false, GapList.WidthDirection.Right).setMarginWidth(value);
            getAttributeElement("Val.CustomGap2MarginWidth").setText(getValue("Val.CustomGap2MarginWidth"));
            notifyFWObjectUpdate();
        }

    }

    public java.lang.Double getMGap2SpineWidth()
    {
        GapList.WidthDirection WidthDir = GapList.WidthDirection.Right;
        if (mGutterType.equals(VAL_ALL) && mFBType.equals(VAL_BACK) && mHVType.equals(VAL_HORIZONTAL)) {
            WidthDir = GapList.WidthDirection.Left;
        }

        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP2)) {
            // GutterTypeがAllまたはGap2の場合はGap2情報のみ処理する為、こちらの条件文となる。
            // ShadowGapの情報がある場合は、ShadowGapを優先する。
            GapInformation focusGap = null;
            focusGap = mGutterInfo.getGapInformation(false, WidthDir);
            if (null != focusGap && null != focusGap.getMSpineWidth()) {
                return focusGap.getMSpineWidth();
            }
            else {
                GapInformation oppGap = null;
                oppGap = mGutterInfo.getGapInformation(true, WidthDir);
                if (null != oppGap && null != oppGap.getMSpineWidth()) {
                    return oppGap.getMSpineWidth();
                }
                else {
                    return 0.0;
                }
            }
        }
        else {
            return 0.0;
        }
    }

    public java.lang.Double getMCustomGap2SpineWidth()
    {
        GapList.WidthDirection WidthDir = GapList.WidthDirection.Right;
        if (mGutterType.equals(VAL_ALL) && mFBType.equals(VAL_BACK) && mHVType.equals(VAL_HORIZONTAL)) {
            WidthDir = GapList.WidthDirection.Left;
        }

        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP2)) {
            // GutterTypeがAllまたはGap2の場合はGap2情報のみ処理する為、こちらの条件文となる。
            GapInformation Gap = null;
            Gap = mGutterInfo.getGapInformation(false, WidthDir);
            if (null != Gap && null != Gap.getMSpineWidth()) {
                return Gap.getMSpineWidth();
            }
            else {
                return 0.0;
            }
        }
        else {
            return 0.0;
        }
    }

    public void setMGap2SpineWidth(java.lang.Double spinewidth)
    {
        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP2)) {
            mGutterInfo.getGapInformation(true, GapList.WidthDirection.Right).setSpineWidth(spinewidth);
            getAttributeElement("Val.Gap2SpineWidth").setText(getValue("Val.Gap2SpineWidth"));
            notifyFWObjectUpdate();
        }
    }

    public void setMCustomGap2SpineWidth(java.lang.Double spinewidth)
    {
        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP2)) {
            mGutterInfo.getGapInformation(false, GapList.WidthDirection.Right).setSpineWidth(spinewidth);
            getAttributeElement("Val.CustomGap2SpineWidth").setText(getValue("Val.CustomGap2SpineWidth"));
            notifyFWObjectUpdate();
        }
    }

    public java.lang.Double getMGap2MillingWidth()
    {
        GapList.WidthDirection WidthDir = GapList.WidthDirection.Right;
        if (mGutterType.equals(VAL_ALL) && mFBType.equals(VAL_BACK) && mHVType.equals(VAL_HORIZONTAL)) {
            WidthDir = GapList.WidthDirection.Left;
        }

        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP2)) {
            // GutterTypeがAllまたはGap2の場合はGap2情報のみ処理する為、こちらの条件文となる。
            // ShadowGapの情報がある場合は、ShadowGapを優先する。
            GapInformation focusGap = null;
            focusGap = mGutterInfo.getGapInformation(false, WidthDir);
            if (null != focusGap && null != focusGap.getMillingWidth()) {
                return focusGap.getMillingWidth();
            }
            else {
                GapInformation oppGap = null;
                oppGap = mGutterInfo.getGapInformation(true, WidthDir);
                if (null != oppGap && null != oppGap.getMillingWidth()) {
                    return oppGap.getMillingWidth();
                }
                else {
                    return 0.0;
                }
            }
        }
        else {
            return 0.0;
        }
    }

    public java.lang.Double getMCustomGap2MillingWidth()
    {
        GapList.WidthDirection WidthDir = GapList.WidthDirection.Right;
        if (mGutterType.equals(VAL_ALL) && mFBType.equals(VAL_BACK) && mHVType.equals(VAL_HORIZONTAL)) {
            WidthDir = GapList.WidthDirection.Left;
        }

        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP2)) {
            // GutterTypeがAllまたはGap2の場合はGap2情報のみ処理する為、こちらの条件文となる。
            GapInformation Gap = null;
            Gap = mGutterInfo.getGapInformation(false, WidthDir);
            if (null != Gap && null != Gap.getMillingWidth()) {
                return Gap.getMillingWidth();
            }
            else {
                return 0.0;
            }
        }
        else {
            return 0.0;
        }
    }

    public void setMGap2MillingWidth(java.lang.Double width)
    {
        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP2)) {
            mGutterInfo.getGapInformation(true, GapList.WidthDirection.Right).setMillingWidth(width);
            getAttributeElement("Val.Gap2MillingWidth").setText(getValue("Val.Gap2MillingWidth"));
            notifyFWObjectUpdate();
        }
    }

    public void setMCustomGap2MillingWidth(java.lang.Double width)
    {
        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP2)) {
            mGutterInfo.getGapInformation(false, GapList.WidthDirection.Right).setMillingWidth(width);
            getAttributeElement("Val.CustomGap2MillingWidth").setText(getValue("Val.CustomGap2MillingWidth"));
            notifyFWObjectUpdate();
        }
    }

    /**
     * Gap2 over-fold follows the Gap1 over-fold rules but uses flag slot 1: a present false entry
     * is final, and the true entry is read only when there is no false entry and slot 1 is on.
     */
    public java.lang.Double getMGap2OverFoldWidth()
    {
        GapList.WidthDirection WidthDir = GapList.WidthDirection.Right;
        if (mGutterType.equals(VAL_ALL) && mFBType.equals(VAL_BACK) && mHVType.equals(VAL_HORIZONTAL)) {
            WidthDir = GapList.WidthDirection.Left;
        }

        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP2)) {
            // GutterTypeがAllまたはGap2の場合はGap2情報のみ処理する為、こちらの条件文となる。
            // ShadowGapの情報がある場合は、ShadowGapを優先する。
            GapInformation focusGap = null;
            focusGap = mGutterInfo.getGapInformation(false, WidthDir);
            if (null != focusGap) {
                if (null != focusGap.getOverFoldWidth()) {
                    return focusGap.getOverFoldWidth();
                }
                else {
                    return 0.0;
                }
            }
            else {
                // Slot 1, not slot 0, gates the fallback for Gap2.
                if (mUsedOverFold[1] == VAL_OFF) {
                    return 0.0;
                }
                else {
                    GapInformation oppGap = null;
                    oppGap = mGutterInfo.getGapInformation(true, WidthDir);
                    if (null != oppGap && null != oppGap.getOverFoldWidth()) {
                        return oppGap.getOverFoldWidth();
                    }
                    else {
                        return 0.0;
                    }
                }
            }
        }
        else {
            return 0.0;
        }

    }

    public java.lang.Double getMCustomGap2OverFoldWidth()
    {
        GapList.WidthDirection WidthDir = GapList.WidthDirection.Right;
        if (mGutterType.equals(VAL_ALL) && mFBType.equals(VAL_BACK) && mHVType.equals(VAL_HORIZONTAL)) {
            WidthDir = GapList.WidthDirection.Left;
        }

        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP2)) {
            // GutterTypeがAllまたはGap2の場合はGap2情報のみ処理する為、こちらの条件文となる。
            GapInformation Gap = null;
            Gap = mGutterInfo.getGapInformation(false, WidthDir);
            if (null != Gap && null != Gap.getOverFoldWidth()) {
                return Gap.getOverFoldWidth();
            }
            else {
                return 0.0;
            }
        }
        else {
            return 0.0;
        }
    }

    /**
     * Turns slot 1 on before the write and refresh, for the same reason setMGap1OverFoldWidth
     * turns on slot 0.
     */
    public void setMGap2OverFoldWidth(java.lang.Double width)
    {
        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP2)) {
            mUsedOverFold[1] = VAL_ON;
            mGutterInfo.getGapInformation(true, GapList.WidthDirection.Right).setOverFoldWidth(width);
            getAttributeElement("Val.UsedGap2OverFold").setText(getValue("Val.UsedGap2OverFold"));
            notifyFWObjectUpdate();
        }
    }

    public void setMCustomGap2OverFoldWidth(java.lang.Double width)
    {
        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP2)) {
            mGutterInfo.getGapInformation(false, GapList.WidthDirection.Right).setOverFoldWidth(width);
            getAttributeElement("Val.UsedCustomGap2OverFold").setText(getValue("Val.UsedCustomGap2OverFold"));
            notifyFWObjectUpdate();
        }
    }

    /**
     * Reads the spine width of the true Left entry directly, with no mirroring and no false-entry
     * lookup, so Custom widths do not affect it. The page and Cut property keys in getValue show
     * this value.
     */
    public java.lang.Double getMGap1Width()
    {
        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP1)) {
            GapInformation gapInf = null;
            gapInf = mGutterInfo.getGapInformation(true, GapList.WidthDirection.Left);
            return gapInf.getMSpineWidth();
        }
        else {
            return 0.0;
        }
    }

    /**
     * Gap2 counterpart, reading the true Right entry.
     */
    public java.lang.Double getMGap2Width()
    {
        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP2)) {
            GapInformation gapInf = null;
            gapInf = mGutterInfo.getGapInformation(true, GapList.WidthDirection.Right);
            return gapInf.getMSpineWidth();
        }
        else {
            return 0.0;
        }
    }

    /**
     * Stores the spine width in the true Left entry and notifies, but refreshes no attribute
     * element. Nothing happens for a Gap2 gutter or when the entry is missing.
     */
    public void setMGap1Width(java.lang.Double value)
    {
        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP1)) {
            GapInformation Gap = null;
            Gap = mGutterInfo.getGapInformation(true, GapList.WidthDirection.Left);
            if (null != Gap) {
                Gap.setSpineWidth(value);
                notifyFWObjectUpdate();
            }
        }
    }

    public void setMGap2Width(java.lang.Double value)
    {
        if (mGutterType.equals(VAL_ALL) || mGutterType.equals(VAL_GAP2)) {
            GapInformation Gap = null;
            Gap = mGutterInfo.getGapInformation(true, GapList.WidthDirection.Right);
            if (null != Gap) {
                Gap.setSpineWidth(value);
                notifyFWObjectUpdate();
            }
        }
    }

    /**
     * Returns the held GutterInformation itself; copy relies on this to share it with clones.
     */
    public GutterInformation getMGutterInfo()
    {
        return mGutterInfo;
    }

    /**
     * Replaces the GutterInformation without notifying. It is needed before the width accessors,
     * the Prop keys or drawing can work.
     */
    public void setGutterInfo(GutterInformation gutterinfo)
    {
        mGutterInfo = gutterinfo;
    }

    /**
     * 指定属性名の属性値を返す。 該当属性が存在しない場合nullが返る <br>
     *
     * @param name
     * @return 該当属性のテキストデータ
     */
    public String getAttribute(String name)
    {
        // Converts each handled attribute to text; numeric fields are concatenated onto an empty
        // string, so an ID of 0 becomes "0". Names that match no branch fall through to FWObject.
        if (name.equals(ATT_GUTTERID))
        {
            return "" + mGutterID;
        }
        else if (name.equals(ATT_FBTYPE))
        {
            return mFBType;
        }
        else if (name.equals(ATT_GUTTERTYPE))
        {
            return mGutterType;
        }
        else if (name.equals(ATT_HVTYPE))
        {
            return mHVType;
        }
        else if (name.equals(ATT_INDEX))
        {
            return "" + mIndex;
        }
        else if (name.equals(ATT_USEDOVERFOLD))
        {
            // Writes both flags separated by a space, for example "1 0" when slot 0 is on and slot
            // 1 is off. setAttribute hands text of that form to StrTo.StrToIntArray.
            return (mUsedOverFold == null) ? null : mUsedOverFold[0] + " " + mUsedOverFold[1];
        }

        return super.getAttribute(name);
    }

    /**
     * Maps Val keys to display strings. Identity keys read the fields, plain width keys use the
     * fallback getters, and Custom keys use the false-entry getters. Prop keys are formatted with
     * convertViewNumber only when the gutter's type, link target or stitch type matches; a Prop
     * key whose condition fails leaves the chain and is answered by FWObject.getValue.
     */
    public String getValue(String name)
    {
        // 内包しているのGutterInformationクラスのみの判別処理
        if (JFWUtil.isEqual(name, "Val.GutterID"))
        {
            return getAttribute(ATT_GUTTERID);
        }
        else if (JFWUtil.isEqual(name, "Val.FBType"))
        {
            return getMFBType();
        }
        else if (JFWUtil.isEqual(name, "Val.GutterType"))
        {
            return getMGutterType();
        }
        else if (JFWUtil.isEqual(name, "Val.HVType"))
        {
            return getMHVType();
        }
        else if (JFWUtil.isEqual(name, "Val.Index"))
        {
            return Long.toString(getMIndex());
        }
        // Blank-GapDistance
        else if (JFWUtil.isEqual(name, "Val.GapBlankWidth"))
        {
            return java.lang.Double.toString(getMGapBlankWidth());
        }
        else if (JFWUtil.isEqual(name, "Val.GapBlankMarginWidth"))
        {
            return java.lang.Double.toString(getMGapBlankMarginWidth());
        }
        else if (JFWUtil.isEqual(name, "Val.UsedGapBlankOverFold"))
        {
            // Each over-fold key reports 0.0 while its flag is off, even when a false entry holds
            // an over-fold width.
            if (mUsedOverFold[0] == VAL_ON) {
                return java.lang.Double.toString(getMGapBlankOverFoldWidth());
            }
            else {
                return java.lang.Double.toString(0.0);
            }
        }
        // Gap-1GapDistance
        else if (JFWUtil.isEqual(name, "Val.Gap1SpineWidth"))
        {
            return java.lang.Double.toString(getMGap1SpineWidth());
        }
        else if (JFWUtil.isEqual(name, "Val.Gap1MarginWidth"))
        {
            return java.lang.Double.toString(getMGap1MarginWidth());
        }
        else if (JFWUtil.isEqual(name, "Val.Gap1MillingWidth"))
        {
            return java.lang.Double.toString(getMGap1MillingWidth());
        }
        else if (JFWUtil.isEqual(name, "Val.UsedGap1OverFold"))
        {
            if (mUsedOverFold[0] == VAL_ON) {
                return java.lang.Double.toString(getMGap1OverFoldWidth());
            }
            else {
                return java.lang.Double.toString(0.0);
            }
        }
        // Gap-2GapDistance
        else if (JFWUtil.isEqual(name, "Val.Gap2SpineWidth"))
        {
            return java.lang.Double.toString(getMGap2SpineWidth());
        }
        else if (JFWUtil.isEqual(name, "Val.Gap2MarginWidth"))
        {
            return java.lang.Double.toString(getMGap2MarginWidth());
        }
        else if (JFWUtil.isEqual(name, "Val.Gap2MillingWidth"))
        {
            return java.lang.Double.toString(getMGap2MillingWidth());
        }
        else if (JFWUtil.isEqual(name, "Val.UsedGap2OverFold"))
        {
            if (mUsedOverFold[1] == VAL_ON) {
                return java.lang.Double.toString(getMGap2OverFoldWidth());
            }
            else {
                return java.lang.Double.toString(0.0);
            }
        }
        // ShadowGap-Blank-Gap
        else if (JFWUtil.isEqual(name, "Val.CustomGapBlankWidth"))
        {
            return java.lang.Double.toString(getMCustomGapBlankWidth());
        }
        else if (JFWUtil.isEqual(name, "Val.CustomGapBlankMarginWidth"))
        {
            return java.lang.Double.toString(getMCustomGapBlankMarginWidth());
        }
        else if (JFWUtil.isEqual(name, "Val.UsedCustomGapBlankOverFold"))
        {
            return java.lang.Double.toString(getMCustomGapBlankOverFoldWidth());
        }
        // ShadowGap-Gap1
        else if (JFWUtil.isEqual(name, "Val.CustomGap1SpineWidth"))
        {
            return java.lang.Double.toString(getMCustomGap1SpineWidth());
        }
        else if (JFWUtil.isEqual(name, "Val.CustomGap1MarginWidth"))
        {
            return java.lang.Double.toString(getMCustomGap1MarginWidth());
        }
        else if (JFWUtil.isEqual(name, "Val.CustomGap1MillingWidth"))
        {
            return java.lang.Double.toString(getMCustomGap1MillingWidth());
        }
        else if (JFWUtil.isEqual(name, "Val.UsedCustomGap1OverFold"))
        {
            return java.lang.Double.toString(getMCustomGap1OverFoldWidth());
        }
        // Shadow-Gap-Gap2
        else if (JFWUtil.isEqual(name, "Val.CustomGap2SpineWidth"))
        {
            return java.lang.Double.toString(getMCustomGap2SpineWidth());
        }
        else if (JFWUtil.isEqual(name, "Val.CustomGap2MarginWidth"))
        {
            return java.lang.Double.toString(getMCustomGap2MarginWidth());
        }
        else if (JFWUtil.isEqual(name, "Val.CustomGap2MillingWidth"))
        {
            return java.lang.Double.toString(getMCustomGap2MillingWidth());
        }
        else if (JFWUtil.isEqual(name, "Val.UsedCustomGap2OverFold"))
        {
            return java.lang.Double.toString(getMCustomGap2OverFoldWidth());
        }
        // プロパティー用の純粋な情報のみ
        else if (JFWUtil.isEqual(name, "Val.PropGapBleedWidth"))
        {
            // The Bleed and Face keys both show getMGapBlankWidth for a Blank gutter. LinkTo
            // decides which key carries it: Face for Val.PropGapFaceWidth, and any other link for
            // Val.PropGapBleedWidth.
            if (mGutterInfo.getMType().equals("Blank") && (!mGutterInfo.getLinkTo().equals("Face")))
            {
                return convertViewNumber(getMGapBlankWidth());
            }
        }
        else if (JFWUtil.isEqual(name, "Val.PropGapBleedMarginWidth"))
        {
            if (mGutterInfo.getMType().equals("Blank") && (!mGutterInfo.getLinkTo().equals("Face")))
            {
                return convertViewNumber(getMGapBlankMarginWidth());
            }
        }
        else if (JFWUtil.isEqual(name, "Val.PropGap1SpineWidth"))
        {
            // The Gap1 and Gap2 spine, margin and milling Prop keys apply only to a Fold gutter
            // linked to Spine.
            if (mGutterInfo.getMType().equals("Fold") && (mGutterInfo.getLinkTo().equals("Spine")))
            {
                return convertViewNumber(getMGap1SpineWidth());
            }
        }
        else if (JFWUtil.isEqual(name, "Val.PropGap2SpineWidth"))
        {
            if (mGutterInfo.getMType().equals("Fold") && (mGutterInfo.getLinkTo().equals("Spine")))
            {
                return convertViewNumber(getMGap2SpineWidth());
            }
        }
        else if (JFWUtil.isEqual(name, "Val.PropGap1MarginWidth"))
        {
            if (mGutterInfo.getMType().equals("Fold") && (mGutterInfo.getLinkTo().equals("Spine")))
            {
                return convertViewNumber(getMGap1MarginWidth());
            }
        }
        else if (JFWUtil.isEqual(name, "Val.PropGap2MarginWidth"))
        {
            if (mGutterInfo.getMType().equals("Fold") && (mGutterInfo.getLinkTo().equals("Spine")))
            {
                return convertViewNumber(getMGap2MarginWidth());
            }
        }
        else if (JFWUtil.isEqual(name, "Val.PropGap1MillingWidth"))
        {
            if (mGutterInfo.getMType().equals("Fold") && (mGutterInfo.getLinkTo().equals("Spine")))
            {
                return convertViewNumber(getMGap1MillingWidth());
            }
        }
        else if (JFWUtil.isEqual(name, "Val.PropGap2MillingWidth"))
        {
            if (mGutterInfo.getMType().equals("Fold") && (mGutterInfo.getLinkTo().equals("Spine")))
            {
                return convertViewNumber(getMGap2MillingWidth());
            }
        }
        else if (JFWUtil.isEqual(name, "Val.PropGapFaceWidth"))
        {
            if (mGutterInfo.getMType().equals("Blank") && (mGutterInfo.getLinkTo().equals("Face")))
            {
                return convertViewNumber(getMGapBlankWidth());
            }
        }
        else if (JFWUtil.isEqual(name, "Val.PropGap1PageTopWidth"))
        {
            // The page keys show the raw Gap1 or Gap2 width from the true entries when the
            // matching isGapPage test passes. With a stitch type other than LEFT or RIGHT, a Fold
            // linked to Face passes both the top and bottom tests, so both key pairs answer.
            if (isGapPageTopWidth())
            {
                return convertViewNumber(getMGap1Width());
            }
        }
        else if (JFWUtil.isEqual(name, "Val.PropGap2PageTopWidth"))
        {
            if (isGapPageTopWidth())
            {
                return convertViewNumber(getMGap2Width());
            }
        }
        else if (JFWUtil.isEqual(name, "Val.Prop1GapPageBottomWidth"))
        {
            if (isGapPageBottomWidth())
            {
                return convertViewNumber(getMGap1Width());
            }
        }
        else if (JFWUtil.isEqual(name, "Val.Prop2GapPageBottomWidth"))
        {
            if (isGapPageBottomWidth())
            {
                return convertViewNumber(getMGap2Width());
            }
        }
        else if (JFWUtil.isEqual(name, "Val.Prop1GapPageLeftWidth"))
        {
            if (isGapPageLeftWidth())
            {
                return convertViewNumber(getMGap1Width());
            }
        }
        else if (JFWUtil.isEqual(name, "Val.Prop2GapPageLeftWidth"))
        {
            if (isGapPageLeftWidth())
            {
                return convertViewNumber(getMGap2Width());
            }
        }
        else if (JFWUtil.isEqual(name, "Val.Prop1GapPageRightWidth"))
        {
            if (isGapPageRightWidth())
            {
                return convertViewNumber(getMGap1Width());
            }
        }
        else if (JFWUtil.isEqual(name, "Val.Prop2GapPageRightWidth"))
        {
            if (isGapPageRightWidth())
            {
                return convertViewNumber(getMGap2Width());
            }
        }
        else if (JFWUtil.isEqual(name, "Val.PropCutTopWidth"))
        {
            // The Cut keys show the Gap1 width for Top and Left and the Gap2 width for Bottom and
            // Right. Vertical gutters answer the Top and Bottom keys, Horizontal gutters the Left
            // and Right keys.
            if (isCutTopWidth())
            {
                return convertViewNumber(getMGap1Width());
            }
        }
        else if (JFWUtil.isEqual(name, "Val.PropCutBottomWidth"))
        {
            if (isCutBottomWidth())
            {
                return convertViewNumber(getMGap2Width());
            }
        }
        else if (JFWUtil.isEqual(name, "Val.PropCutLeftWidth"))
        {
            if (isCutLeftWidth())
            {
                return convertViewNumber(getMGap1Width());
            }
        }
        else if (JFWUtil.isEqual(name, "Val.PropCutRightWidth"))
        {
            if (isCutRightWidth())
            {
                return convertViewNumber(getMGap2Width());
            }
        }
        // Reached for keys this class does not handle, and for Prop keys whose condition is false.
        return super.getValue(name);
    }

    // for value check
    private boolean isGapPageTopWidth()
    {
        // Decides whether the page-top keys apply. With LEFT or RIGHT stitching, it needs a Fold
        // linked to Head; with any other stitch type, a Fold linked to Face.
        boolean ret = false;
        String stichType = mGutterInfo.getStichType();
        if (stichType.equals(ImpConst.StichType.LEFT.getName()) || stichType.equals(ImpConst.StichType.RIGHT.getName())) {
            if (mGutterInfo.getMType().equals("Fold") && (mGutterInfo.getLinkTo().equals("Head")))
            {
                ret = true;
            }
        }
        else {
            // The stitch type is already known not to be LEFT here, so the extra stitch test
            // always passes and only Fold and Face matter.
            if (mGutterInfo.getMType().equals("Fold") && (mGutterInfo.getLinkTo().equals("Face"))
                    && !mGutterInfo.getStichType().equals(ImpConst.StichType.LEFT.getName()))
            {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * With LEFT or RIGHT stitching, the bottom keys need a Fold linked to Foot. Otherwise they
     * need a Fold linked to Face, since the RIGHT exclusion cannot fail in that branch.
     */
    private boolean isGapPageBottomWidth()
    {
        boolean ret = false;
        String stichType = mGutterInfo.getStichType();
        if (stichType.equals(ImpConst.StichType.LEFT.getName()) || stichType.equals(ImpConst.StichType.RIGHT.getName())) {
            if (mGutterInfo.getMType().equals("Fold") && (mGutterInfo.getLinkTo().equals("Foot")))
            {
                ret = true;
            }
        }
        else {
            if (mGutterInfo.getMType().equals("Fold") && (mGutterInfo.getLinkTo().equals("Face"))
                    && !mGutterInfo.getStichType().equals(ImpConst.StichType.RIGHT.getName()))
            {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * With LEFT or RIGHT stitching, the left keys need a Fold linked to Face and a stitch type
     * other than LEFT, which leaves RIGHT. With other stitch types, they need a Fold linked to
     * Head.
     */
    private boolean isGapPageLeftWidth()
    {
        boolean ret = false;
        String stichType = mGutterInfo.getStichType();
        if (stichType.equals(ImpConst.StichType.LEFT.getName()) || stichType.equals(ImpConst.StichType.RIGHT.getName())) {
            if (mGutterInfo.getMType().equals("Fold") && (mGutterInfo.getLinkTo().equals("Face"))
                    && !mGutterInfo.getStichType().equals(ImpConst.StichType.LEFT.getName()))
            {
                ret = true;
            }
        }
        else {
            if (mGutterInfo.getMType().equals("Fold") && (mGutterInfo.getLinkTo().equals("Head")))
            {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Mirror of isGapPageLeftWidth: a Fold linked to Face with LEFT stitching, or a Fold linked to
     * Foot with other stitch types.
     */
    private boolean isGapPageRightWidth()
    {
        boolean ret = false;
        String stichType = mGutterInfo.getStichType();
        if (stichType.equals(ImpConst.StichType.LEFT.getName()) || stichType.equals(ImpConst.StichType.RIGHT.getName())) {
            if (mGutterInfo.getMType().equals("Fold") && (mGutterInfo.getLinkTo().equals("Face"))
                    && !mGutterInfo.getStichType().equals(ImpConst.StichType.RIGHT.getName()))
            {
                ret = true;
            }
        }
        else {
            if (mGutterInfo.getMType().equals("Fold") && (mGutterInfo.getLinkTo().equals("Foot")))
            {
                ret = true;
            }
        }
        return ret;
    }

    private boolean isCutTopWidth()
    {
        boolean ret = false;
        // Cut top and Cut bottom share one test, a Cut type on a Vertical gutter; the left and
        // right tests below use Horizontal instead.
        if (mGutterInfo.getMType().equals("Cut") && (mHVType.equals(VAL_VERTICAL)))
        {
            ret = true;
        }
        return ret;
    }

    private boolean isCutBottomWidth()
    {
        boolean ret = false;
        if (mGutterInfo.getMType().equals("Cut") && (mHVType.equals(VAL_VERTICAL)))
        {
            ret = true;
        }
        return ret;
    }

    private boolean isCutLeftWidth()
    {
        boolean ret = false;
        if (mGutterInfo.getMType().equals("Cut") && (mHVType.equals(VAL_HORIZONTAL)))
        {
            ret = true;
        }
        return ret;
    }

    private boolean isCutRightWidth()
    {
        boolean ret = false;
        if (mGutterInfo.getMType().equals("Cut") && (mHVType.equals(VAL_HORIZONTAL)))
        {
            ret = true;
        }
        return ret;
    }

    /**
     * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject#makeTextDocument()
     */
    public String makeTextDocument() throws ServiceException
    {
        // Builds the element text in memory: the opening tag, then each listed attribute appended
        // by the inherited makeTextDocument(buffer, name) helper in a fixed order, then an empty
        // body and the closing tag.
        StringBuffer buffer = new StringBuffer();
        buffer.append("<" + NODE_GUTTER);
        makeTextDocument(buffer, "ID");
        makeTextDocument(buffer, "RefID");
        makeTextDocument(buffer, "CTM");
        makeTextDocument(buffer, "Size");
        makeTextDocument(buffer, ATT_GUTTERID);
        makeTextDocument(buffer, ATT_FBTYPE);
        makeTextDocument(buffer, ATT_GUTTERTYPE);
        makeTextDocument(buffer, ATT_HVTYPE);
        makeTextDocument(buffer, ATT_INDEX);
        makeTextDocument(buffer, ATT_SINCHRONIZATION);
        makeTextDocument(buffer, ATT_USEDOVERFOLD);
        makeTextDocument(buffer, "BasePtType");
        makeTextDocument(buffer, "ParentBasePtType");
        makeTextDocument(buffer, "Offset");

        // No child content is written; the element closes right after a newline.
        buffer.append(">\n");
        buffer.append("</" + NODE_GUTTER + ">");

        return buffer.toString();
    }

    /*
     * 引数の属性と属性値を設定する
     * @param name
     * @param value
     * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject#setAttribute(java.lang.String, java.lang.String)
     */
    public void setAttribute(String name, String value)
    {
        // 属性値を設定する
        if ((value == null) || (value.length() == 0)) return;
        // Null or empty values have already returned, so an empty attribute never clears a field.
        // GutterID and Index go through Long.parseLong, which throws NumberFormatException on
        // non-numeric text. Each handled name except UsedOverFold goes through its public setter,
        // so it also refreshes the attribute element and notifies.
        if (name.equals(ATT_GUTTERID))
        {
            setGutterID(Long.parseLong(value));
        }
        else if (name.equals(ATT_FBTYPE))
        {
            setFBType(value);
        }
        else if (name.equals(ATT_GUTTERTYPE))
        {
            setGutterType(value);
        }
        else if (name.equals(ATT_HVTYPE))
        {
            setHVType(value);
        }
        else if (name.equals(ATT_INDEX))
        {
            setIndex(Long.parseLong(value));
        }
        else if (name.equals(ATT_USEDOVERFOLD))
        {
            // UsedOverFold bypasses the public setters and notification, storing the array
            // produced from the space-separated text.
            setUsedOverFold(StrTo.StrToIntArray(value));
        }
        else
        {
            super.setAttribute(name, value);
        }
    }

    /**
     * Applies an edited Val key. Each branch parses the text, calls the matching setter on this
     * gutter, and when isReserveCheck() is true applies the same value to mConnectObject as a
     * Gutter. Prop keys pass through convActualNumber before parsing.
     */
    protected void setActulValue(String name, String value)
    {
        // 内包しているのGutterInformationクラスのみの判別処理
        if (JFWUtil.isEqual(name, "Val.GutterID"))
        {
            setGutterID(Long.parseLong(value));
            // For GutterID, the connected gutter gets its own parse of the text; the Index and
            // width branches parse once and reuse the value for both objects.
            if (isReserveCheck()) {
                ((Gutter) mConnectObject).setGutterID(Long.parseLong(value));
            }
        }
        else if (JFWUtil.isEqual(name, "Val.FBType"))
        {
            setFBType(value);
            if (isReserveCheck()) {
                ((Gutter) mConnectObject).setFBType(value);
            }
        }
        else if (JFWUtil.isEqual(name, "Val.GutterType"))
        {
            setGutterType(value);
            if (isReserveCheck()) {
                ((Gutter) mConnectObject).setGutterType(value);
            }

        }
        else if (JFWUtil.isEqual(name, "Val.HVType"))
        {
            setHVType(value);
            if (isReserveCheck()) {
                ((Gutter) mConnectObject).setHVType(value);
            }
        }
        else if (JFWUtil.isEqual(name, "Val.Index"))
        {
            long temp = Long.parseLong(value);
            setIndex(temp);
            if (isReserveCheck()) {
                ((Gutter) mConnectObject).setIndex(temp);
            }
        }
        else if (JFWUtil.isEqual(name, "Val.Gap1SpineWidth"))
        {
            double temp = java.lang.Double.parseDouble(value);
            setMGap1SpineWidth(temp);
            if (isReserveCheck()) {
                ((Gutter) mConnectObject).setMGap1SpineWidth(temp);
            }
        }
        else if (JFWUtil.isEqual(name, "Val.Gap1MillingWidth"))
        {
            double temp = java.lang.Double.parseDouble(value);
            setMGap1MillingWidth(temp);
            if (isReserveCheck()) {
                ((Gutter) mConnectObject).setMGap1MillingWidth(temp);
            }
        }
        else if (JFWUtil.isEqual(name, "Val.UsedGap1OverFold"))
        {
            double temp = java.lang.Double.parseDouble(value);
            // Slot 0 is turned on here even when the gutter-type guard in setMGap1OverFoldWidth
            // skips the write. The connected gutter's flag changes only through its own setter.
            mUsedOverFold[0] = VAL_ON;
            setMGap1OverFoldWidth(temp);
            if (isReserveCheck()) {
                ((Gutter) mConnectObject).setMGap1OverFoldWidth(temp);
            }
        }
        else if (JFWUtil.isEqual(name, "Val.Gap2SpineWidth"))
        {
            double temp = java.lang.Double.parseDouble(value);
            setMGap2SpineWidth(temp);
            if (isReserveCheck()) {
                ((Gutter) mConnectObject).setMGap2SpineWidth(temp);
            }
        }
        else if (JFWUtil.isEqual(name, "Val.Gap2MillingWidth"))
        {
            double temp = java.lang.Double.parseDouble(value);
            setMGap2MillingWidth(temp);
            if (isReserveCheck()) {
                ((Gutter) mConnectObject).setMGap2MillingWidth(temp);
            }
        }
        else if (JFWUtil.isEqual(name, "Val.UsedGap2OverFold"))
        {
            double temp = java.lang.Double.parseDouble(value);
            mUsedOverFold[1] = VAL_ON;
            setMGap2OverFoldWidth(temp);
            if (isReserveCheck()) {
                ((Gutter) mConnectObject).setMGap2OverFoldWidth(temp);
            }
        }
        else if (JFWUtil.isEqual(name, "Val.CustomGap1SpineWidth"))
        {
            double temp = java.lang.Double.parseDouble(value);
            setMCustomGap1SpineWidth(temp);
            if (isReserveCheck()) {
                ((Gutter) mConnectObject).setMCustomGap1SpineWidth(temp);
            }
        }
        else if (JFWUtil.isEqual(name, "Val.CustomGap1MillingWidth"))
        {
            double temp = java.lang.Double.parseDouble(value);
            setMCustomGap1MillingWidth(temp);
            if (isReserveCheck()) {
                ((Gutter) mConnectObject).setMCustomGap1MillingWidth(temp);
            }
        }
        else if (JFWUtil.isEqual(name, "Val.UsedCustomGap1OverFold"))
        {
            double temp = java.lang.Double.parseDouble(value);
            setMCustomGap1OverFoldWidth(temp);
            if (isReserveCheck()) {
                ((Gutter) mConnectObject).setMCustomGap1OverFoldWidth(temp);
            }
        }
        else if (JFWUtil.isEqual(name, "Val.CustomGap2SpineWidth"))
        {
            double temp = java.lang.Double.parseDouble(value);
            setMCustomGap2SpineWidth(temp);
            if (isReserveCheck()) {
                ((Gutter) mConnectObject).setMCustomGap2SpineWidth(temp);
            }
        }
        else if (JFWUtil.isEqual(name, "Val.CustomGap2MillingWidth"))
        {
            double temp = java.lang.Double.parseDouble(value);
            setMCustomGap2MillingWidth(temp);
            if (isReserveCheck()) {
                ((Gutter) mConnectObject).setMCustomGap2MillingWidth(temp);
            }
        }
        else if (JFWUtil.isEqual(name, "Val.UsedCustomGap2OverFold"))
        {
            double temp = java.lang.Double.parseDouble(value);
            setMCustomGap2OverFoldWidth(temp);
            if (isReserveCheck()) {
                ((Gutter) mConnectObject).setMCustomGap2OverFoldWidth(temp);
            }
        }
        // プロパティー用の純粋な情報のみ
        else if (JFWUtil.isEqual(name, "Val.PropGapBleedWidth"))
        {
            // Parsing happens before the type test, so a malformed value throws even when the key
            // does not apply to this gutter.
            double temp = java.lang.Double.parseDouble(convActualNumber(value));
            if (mGutterInfo.getMType().equals("Blank") && (!mGutterInfo.getLinkTo().equals("Face")))
            {
                setMGapBlankWidth(temp);
                if (isReserveCheck()) {
                    ((Gutter) mConnectObject).setMGapBlankWidth(temp);
                }
            }
        }
        else if (JFWUtil.isEqual(name, "Val.PropGap1SpineWidth"))
        {
            double temp = java.lang.Double.parseDouble(convActualNumber(value));
            if (mGutterInfo.getMType().equals("Fold") && (mGutterInfo.getLinkTo().equals("Spine")))
            {
                setMGap1SpineWidth(temp);
                if (isReserveCheck()) {
                    ((Gutter) mConnectObject).setMGap1SpineWidth(temp);
                }
            }
        }
        else if (JFWUtil.isEqual(name, "Val.PropGap2SpineWidth"))
        {
            double temp = java.lang.Double.parseDouble(convActualNumber(value));
            if (mGutterInfo.getMType().equals("Fold") && (mGutterInfo.getLinkTo().equals("Spine")))
            {
                setMGap2SpineWidth(temp);
                if (isReserveCheck()) {
                    ((Gutter) mConnectObject).setMGap2SpineWidth(temp);
                }
            }
        }
        else if (JFWUtil.isEqual(name, "Val.PropGap1MillingWidth"))
        {
            double temp = java.lang.Double.parseDouble(convActualNumber(value));
            if (mGutterInfo.getMType().equals("Fold") && (mGutterInfo.getLinkTo().equals("Spine")))
            {
                setMGap1MillingWidth(temp);
                if (isReserveCheck()) {
                    ((Gutter) mConnectObject).setMGap1MillingWidth(temp);
                }
            }
        }
        else if (JFWUtil.isEqual(name, "Val.PropGap2MillingWidth"))
        {
            double temp = java.lang.Double.parseDouble(convActualNumber(value));
            if (mGutterInfo.getMType().equals("Fold") && (mGutterInfo.getLinkTo().equals("Spine")))
            {
                setMGap2MillingWidth(temp);
                if (isReserveCheck()) {
                    ((Gutter) mConnectObject).setMGap2MillingWidth(temp);
                }
            }
        }
        else if (JFWUtil.isEqual(name, "Val.PropGapFaceWidth"))
        {
            double temp = java.lang.Double.parseDouble(convActualNumber(value));
            if (mGutterInfo.getMType().equals("Blank") && (mGutterInfo.getLinkTo().equals("Face")))
            {
                setMGapBlankWidth(temp);
                if (isReserveCheck()) {
                    ((Gutter) mConnectObject).setMGapBlankWidth(temp);
                }
            }
        }
        else if (JFWUtil.isEqual(name, "Val.PropGap1PageTopWidth"))
        {
            double temp = java.lang.Double.parseDouble(convActualNumber(value));
            // The page keys here check only that the type is Fold, not the link or stitch tests
            // that getValue applies. Any Fold gutter accepts them and writes its Gap1 or Gap2
            // width through setMGap1Width or setMGap2Width.
            if (mGutterInfo.getMType().equals("Fold"))
            {
                setMGap1Width(temp);
                if (isReserveCheck()) {
                    ((Gutter) mConnectObject).setMGap1Width(temp);
                }
            }
        }
        else if (JFWUtil.isEqual(name, "Val.PropGap2PageTopWidth"))
        {
            double temp = java.lang.Double.parseDouble(convActualNumber(value));
            if (mGutterInfo.getMType().equals("Fold"))
            {
                setMGap2Width(temp);
                if (isReserveCheck()) {
                    ((Gutter) mConnectObject).setMGap2Width(temp);
                }
            }
        }
        else if (JFWUtil.isEqual(name, "Val.Prop1GapPageBottomWidth"))
        {
            double temp = java.lang.Double.parseDouble(convActualNumber(value));
            if (mGutterInfo.getMType().equals("Fold"))
            {
                setMGap1Width(temp);
                if (isReserveCheck()) {
                    ((Gutter) mConnectObject).setMGap1Width(temp);
                }
            }
        }
        else if (JFWUtil.isEqual(name, "Val.Prop2GapPageBottomWidth"))
        {
            double temp = java.lang.Double.parseDouble(convActualNumber(value));
            if (mGutterInfo.getMType().equals("Fold"))
            {
                setMGap2Width(temp);
                if (isReserveCheck()) {
                    ((Gutter) mConnectObject).setMGap2Width(temp);
                }
            }
        }
        else if (JFWUtil.isEqual(name, "Val.Prop1GapPageLeftWidth"))
        {
            double temp = java.lang.Double.parseDouble(convActualNumber(value));
            if (mGutterInfo.getMType().equals("Fold"))
            {
                setMGap1Width(temp);
                if (isReserveCheck()) {
                    ((Gutter) mConnectObject).setMGap1Width(temp);
                }
            }
        }
        else if (JFWUtil.isEqual(name, "Val.Prop2GapPageLeftWidth"))
        {
            double temp = java.lang.Double.parseDouble(convActualNumber(value));
            if (mGutterInfo.getMType().equals("Fold"))
            {
                setMGap2Width(temp);
                if (isReserveCheck()) {
                    ((Gutter) mConnectObject).setMGap2Width(temp);
                }
            }
        }
        else if (JFWUtil.isEqual(name, "Val.Prop1GapPageRightWidth"))
        {
            double temp = java.lang.Double.parseDouble(convActualNumber(value));
            if (mGutterInfo.getMType().equals("Fold"))
            {
                setMGap1Width(temp);
                if (isReserveCheck()) {
                    ((Gutter) mConnectObject).setMGap1Width(temp);
                }
            }
        }
        else if (JFWUtil.isEqual(name, "Val.Prop2GapPageRightWidth"))
        {
            double temp = java.lang.Double.parseDouble(convActualNumber(value));
            if (mGutterInfo.getMType().equals("Fold"))
            {
                setMGap2Width(temp);
                if (isReserveCheck()) {
                    ((Gutter) mConnectObject).setMGap2Width(temp);
                }
            }
        }
        else if (JFWUtil.isEqual(name, "Val.PropCutTopWidth"))
        {
            // The Cut keys check only the Cut type, not the HV type that getValue requires. Top
            // and Left write Gap1; Bottom and Right write Gap2.
            double temp = java.lang.Double.parseDouble(convActualNumber(value));
            if (mGutterInfo.getMType().equals("Cut"))
            {
                setMGap1Width(temp);
                if (isReserveCheck()) {
                    ((Gutter) mConnectObject).setMGap1Width(temp);
                }
            }
        }
        else if (JFWUtil.isEqual(name, "Val.PropCutBottomWidth"))
        {
            double temp = java.lang.Double.parseDouble(convActualNumber(value));
            if (mGutterInfo.getMType().equals("Cut"))
            {
                setMGap2Width(temp);
                if (isReserveCheck()) {
                    ((Gutter) mConnectObject).setMGap2Width(temp);
                }
            }
        }
        else if (JFWUtil.isEqual(name, "Val.PropCutLeftWidth"))
        {
            double temp = java.lang.Double.parseDouble(convActualNumber(value));
            if (mGutterInfo.getMType().equals("Cut"))
            {
                setMGap1Width(temp);
                if (isReserveCheck()) {
                    ((Gutter) mConnectObject).setMGap1Width(temp);
                }
            }
        }
        else if (JFWUtil.isEqual(name, "Val.PropCutRightWidth"))
        {
            double temp = java.lang.Double.parseDouble(convActualNumber(value));
            if (mGutterInfo.getMType().equals("Cut"))
            {
                setMGap2Width(temp);
                if (isReserveCheck()) {
                    ((Gutter) mConnectObject).setMGap2Width(temp);
                }
            }
        }
        else
        {
            // Keys not listed here, including the Margin keys and the plain Blank width and
            // over-fold keys, are passed to FWObject.
            super.setActulValue(name, value);
        }
    }

    /**
     * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject#setChildNode(org.w3c.dom.Element)
     */
    public boolean setChildNode(Element subElement) throws ServiceException
    {
        // 本オブジェクトではサブのオブジェクトは生成しない
        return false;
    }

    /**
     * 描画メソッド
     * @see jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWNode#draw(jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawer)
     */
    public boolean draw(ILayoutDrawer layoutDrawer)
    {
        // Drawing is skipped until mGutterInfo is set; both draw methods return true either way.
        if (mGutterInfo != null)
        {
            // 通常状態の描画
            mSelectDraw = false;
            layoutDrawer.drawObject(this);
        }
        return true;
    }

    /**
     * Same as draw, but sets the selected flag before handing this gutter to the drawer.
     */
    public boolean drawSelect(ILayoutDrawer layoutDrawer)
    {
        if (mGutterInfo != null)
        {
            // 選択状態の描画
            mSelectDraw = true;
            layoutDrawer.drawObject(this);
        }
        return true;
    }

    /**
     * Hit test for the selection mark. It builds a triangle in local coordinates, maps it through
     * the object's CTM and then through cTrn to display coordinates, truncates the points to
     * integers, and asks java.awt.Polygon whether loc lies inside. With a null cTrn it returns
     * false.
     */
    public boolean containsSelectMark(Point2D.Double loc, LB_AffinTransform cTrn, double offsetX, double offsetY)
    {
        boolean ret = false;
        Polygon selectPolygon = new Polygon();
        Point2D.Double[] relPoint = new Point2D.Double[3];
        Point2D.Double[] relTrnPoint = new Point2D.Double[3];
        Point2D.Double[] absPoint = new Point2D.Double[3];
        for (int i = 0; i < 3; i++)
        {
            relPoint[i] = new Point2D.Double();
            relTrnPoint[i] = new Point2D.Double();
            absPoint[i] = new Point2D.Double();
        }

        if (cTrn != null) // ctmがnullでないか確認
        {
            getFrameMinmax();   // Layout/Printerの場合のサイズ
            double markXPos = -offsetX;
            double markYPos = -offsetY;

            // 選択マーク（三角形）の頂点
            if (getMHVType().equals(VAL_VERTICAL))
            {
                // Vertical gutter: the apex lies on the x axis at -offsetX, and the base is 160
                // further left, spanning y from -80 to 80. For example, offsetX 20 gives (-20,0),
                // (-180,-80) and (-180,80).
                relPoint[0].setLocation(markXPos, 0.0);
                relPoint[1].setLocation(markXPos - SELECT_MARK_SIZE, -(SELECT_MARK_SIZE / 2));
                relPoint[2].setLocation(markXPos - SELECT_MARK_SIZE, SELECT_MARK_SIZE / 2);
            }
            else
            {
                // Any other HV type: the apex lies on the y axis at -offsetY, and the base is 160
                // further toward negative y, spanning x from 80 to -80.
                relPoint[0].setLocation(0.0, markYPos);
                relPoint[1].setLocation(SELECT_MARK_SIZE / 2, markYPos - SELECT_MARK_SIZE);
                relPoint[2].setLocation(-(SELECT_MARK_SIZE / 2), markYPos - SELECT_MARK_SIZE);
            }

            // The local points go through this object's CTM first and only then through cTrn into
            // display space.
            double[] ctm = getAttCTM();

            // 配置座標にアフィン変換を行う
            transform(relPoint[0], relTrnPoint[0], ctm);
            transform(relPoint[1], relTrnPoint[1], ctm);
            transform(relPoint[2], relTrnPoint[2], ctm);

            // 表示座標に変換
            cTrn.convert(relTrnPoint, absPoint);

            // 実スキャン用の座標に変換する。
            for (int i = 0; i < absPoint.length; i++) {
                // The int cast truncates toward zero, so a display point at 10.9 lands on 10
                // before the containment test.
                selectPolygon.addPoint((int) absPoint[i].x, (int) absPoint[i].y);
            }

            // ヒットの判定を返す
            if (selectPolygon.contains(loc))
            {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Refreshes the two inherited mTmpArea points used for selection. It lays a segment across the
     * middle of the gutter's size, along the x direction for a Vertical gutter and along the y
     * direction otherwise, and maps it through the object transform.
     */
    public void updatePositionData()
    {
        // for Select
        if (!VAL_VERTICAL.equals(mHVType))
        {
            // Non-Vertical case: x is fixed at half the width and y runs from 0 to the height, so
            // a size of 100 by 40 gives (50,0) to (50,40).
            mTmpPt[0].setLocation(mSize.x / 2.0, 0.0);
            mTmpPt[1].setLocation(mSize.x / 2.0, mSize.y);
        }
        else
        {
            // Vertical case: y is fixed at half the height, so a size of 100 by 40 gives (0,20) to
            // (100,20).
            mTmpPt[0].setLocation(0.0, mSize.y / 2.0);
            mTmpPt[1].setLocation(mSize.x, mSize.y / 2.0);
        }

        // 配置座標にアフィン変換を行う
        transform(mTmpPt[0], mTmpArea[0]);
        transform(mTmpPt[1], mTmpArea[1]);
    }

    /**
     * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject#makeTextChildNode(jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor)
     * @param visitor
     */
    public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor)
    {
        // Streams the same element as makeTextDocument into the visitor; a null visitor writes
        // nothing.
        if (visitor == null)
        {
            return;
        }

        StringBuffer buffer = new StringBuffer();
        // The opening tag is sent first and the attributes collected in the buffer follow it, so
        // the visitor receives the tag, the attributes and then the close, in that order.
        visitor.appentXmlString("<" + NODE_GUTTER);
        makeTextDocument(buffer, "ID");
        makeTextDocument(buffer, "RefID");
        makeTextDocument(buffer, "CTM");
        makeTextDocument(buffer, "Size");
        makeTextDocument(buffer, ATT_GUTTERID);
        makeTextDocument(buffer, ATT_FBTYPE);
        makeTextDocument(buffer, ATT_GUTTERTYPE);
        makeTextDocument(buffer, ATT_HVTYPE);
        makeTextDocument(buffer, ATT_INDEX);
        makeTextDocument(buffer, ATT_SINCHRONIZATION);
        makeTextDocument(buffer, ATT_USEDOVERFOLD);
        makeTextDocument(buffer, "BasePtType");
        makeTextDocument(buffer, "ParentBasePtType");
        makeTextDocument(buffer, "Offset");

        visitor.appentXmlString(buffer.toString());

        visitor.appentXmlString(">\n");
        visitor.appentXmlString("</" + NODE_GUTTER + ">");
    }

    /**
     * Reports the flag last set by draw, drawSelect or setSelectDraw.
     */
    public boolean isSelectDraw()
    {
        return mSelectDraw;
    }

    /**
     * Sets the flag without drawing; the next draw or drawSelect call overwrites it.
     */
    public void setSelectDraw(boolean selectDraw)
    {
        mSelectDraw = selectDraw;
    }
}
