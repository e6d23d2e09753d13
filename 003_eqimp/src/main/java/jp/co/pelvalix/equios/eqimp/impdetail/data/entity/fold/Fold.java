/*
 * Models one fold layout in an imposition document. It holds the fold settings: catalog name,
 * number-up, fold type, four-sided margin arrays, flags, binding and jog sides, sheet side and
 * alignment, per-type rotations, two gutter lists and PageBox anchor children. Settings move three
 * ways: getAttribute and setAttribute convert them to and from space-separated XML attribute text;
 * makeTextDocument and makeTextChildNode write the whole Fold element with its gutter lists and
 * anchors; getValue and setActulValue serve "Val." keys for the edit UI and copy each edit to
 * mConnectObject when the connection check passes. Most setters refresh the matching attribute
 * element and then call notifyFWObjectUpdate. draw renders the gutters first, then the PageBoxes,
 * then the gutter selections, and records each drawn PageBox's frame in mAnchorObjLocateInfoList.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.common.DoubleXyPair;
import jp.co.pelvalix.equios.eqimp.common.IntXyPair;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_CellParams;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.FWObjectUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectListener;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawer;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.Gutter;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GutterDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GutterInformation;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GutterList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFoldAnchorObjectInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * ID, RefID, CTM, size, bleed, anchors, connection and listeners come from FWObject; any attribute
 * name or "Val." key not matched in this class falls through to the super implementation.
 */
public class Fold extends FWObject implements IFoldValueKey
{
    /**
     * Element name used for both the opening and the closing tag by makeTextDocument and
     * makeTextChildNode.
     */
    public static final String NODE_FOLD = "Fold";

    /**
     * The names in this block are the keys shared by getAttribute, setAttribute and both XML
     * writers, so renaming one changes the saved format, and documents that use the old name are
     * no longer matched by setAttribute.
     */
    public static final String ATT_FOLDCATALOG_NAME = "FoldCatalogName";
    /**
     * Written and read as two space-separated integers, for example "2 3" for a 2 by 3 number-up.
     */
    public static final String ATT_NUMBERUP = "NumberUp";
    public static final String ATT_FOLDTYPE = "FoldType";
    /**
     * Booleans in this block are written as "true" or "false" and read back with Boolean.valueOf,
     * so any other text loads as false.
     */
    public static final String ATT_FOLDMARGIN_FLAG = "FoldMarginFlag";
    /**
     * The three margin attributes are written as four space-separated doubles in array order; for
     * example {1, 2, 0, 0} becomes "1.0 2.0 0.0 0.0".
     */
    public static final String ATT_FOLDMARGIN = "FoldMargin";
    public static final String ATT_FOLDBLANKMARGIN = "FoldBlankMargin";
    public static final String ATT_FOLDOVERFOLD = "FoldOverFold";
    public static final String ATT_FOLDBLEED_FLAG = "FoldBleedFlag";
    public static final String ATT_BINDING_DIRECTION = "BindingDirection";
    public static final String ATT_JOGSIDE = "JogSide";
    /**
     * Holds FRONT or BACK in practice; isFront and isBack compare against these constants, and
     * this class's getValue has no "Val." key for it.
     */
    public static final String ATT_SIDE = "Side";
    /**
     * Written as "x y" doubles and parsed back into a new DoubleXyPair by
     * setMDefaultPageSize(double[]).
     */
    public static final String ATT_DEFAULT_PAGESIZE = "DefaultPageSize";
    public static final String ATT_SHEETALIGNMENT = "SheetAlignment";
    public static final String ATT_SHEETALIGNMENTPOS = "SheetAlignmentPos";
    public static final String ATT_BEF_FOLD = "BefFold";
    public static final String ATT_OVERPRINT = "OverPrint";
    public static final String ATT_DOTGAIN = "DotGain";

    /** 折り畳み済み */
    public static final String ATT_DIVIDELINE = "DividedLine";

    /** 面付け面（表） */
    public static final String FRONT = "Front";
    /** 面付け面（裏） */
    public static final String BACK = "Back";
    // カタログ名
    private String mFoldCatalogName = "";
    // 面付け数
    private IntXyPair mNumberUp = new IntXyPair(0, 0);
    // 折り種別
    private String mFoldType = "Normal";
    // 版面折り仕上がり線フラグ
    private boolean mFoldMaginFlag = false;
    // 版面余白
    private double[] mFoldMargin =
    { 0, 0, 0, 0 }; // left, right, top, bottom
    // 版面折り流し
    private double[] mFoldBlankMargin =
    { 0, 0, 0, 0 }; // left, right, top, bottom
    // 版面折り返し
    private double[] mFoldOverFold =
    { 0, 0, 0, 0 }; // left, right, top, bottom
    // 版面折り塗りたし
    private boolean mFoldBleedFlag = false;
    // 丁合い方向
    private String mBindingDirection = "Left";
    // 丁数出し側
    private String mJogSide = "Left";
    // 面付け面
    private String mSide = FRONT;
    // デフォルト用紙サイズ
    private DoubleXyPair mDefaultPageSize = new DoubleXyPair(0, 0);

    // 左右の中心をそろえる
    private IntXyPair mSheetAlignment = new IntXyPair(0, 0);
    // 天地の中心をそろえる
    private IntXyPair mSheetAlignmentPos = new IntXyPair(0, 0);

    // 先折り
    private boolean mBefFold = false;
    // 版面重ね刷り
    private boolean mOverPrint = false;
    // 版面
    private boolean mDotGain = false;

    // 折り種別ごとの回転値
    private Map<Long, Long> mRotateMap = new HashMap<Long, Long>();

    // 折標入力時の折り位置X座標リスト[mm]
    private GutterList mVerticalGutterList = new GutterList(
            GutterList.GutterListType.Vertical);
    // 折標入力時の折り位置Y座標リスト[mm]
    private GutterList mHorizontalGutterList = new GutterList(
            GutterList.GutterListType.Horizontal);

    // anchorobjectの相対座標を保持するオブジェクト
    protected List<RefFoldAnchorObjectInfo> mAnchorObjLocateInfoList = new ArrayList<RefFoldAnchorObjectInfo>();

    /**
     * Read by draw to decide whether one PageBox is marked as the representative page; copy() does
     * not carry it, so clones start with it false.
     */
    private boolean isDrawRepresntivePage = false;

    // 折り畳み済みフラグ
    private IntXyPair mDivideLine = new IntXyPair(0, 0);

    /**
     * Passes the node name "Fold", which matches NODE_FOLD; every other field keeps its declared
     * default.
     */
    public Fold()
    {
        super("Fold");
        mLayerID = 4;
    }

    /**
     * The base constructor copies the shared FWObject state first, then copy() duplicates the
     * fold-specific settings and gutters.
     */
    public Fold(Fold org)
    {
        super(org);
        copy(org);
    }

    /**
     * Used by cloneFWObjectToConnect, which hands the parent object to the base constructor as the
     * bbox argument.
     */
    public Fold(Fold org, IFWObject bbox)
    {
        super(org, bbox);
        copy(org);
    }

    /**
     * isIDChange only reaches the base constructor; the fold settings are copied the same way in
     * every copy constructor.
     */
    public Fold(Fold org, boolean isIDChange)
    {
        super(org, isIDChange);
        copy(org);
    }

    /**
     * Copies settings into this object's own pairs and arrays, so later edits to the clone do not
     * reach org. The rotate map, the anchor locate list and the representative-page flag are not
     * copied, and the clone keeps their defaults.
     */
    private void copy(Fold org)
    {
        // new String(null) throws, so org must have a non-null catalog name and fold type.
        mFoldCatalogName = new String(org.getMFoldCatalogName());
        mNumberUp = new IntXyPair(org.getMNumberUp().getX(), org.getMNumberUp()
                .getY());
        mFoldType = new String(org.getMFoldType());
        mFoldMaginFlag = org.isMFoldMaginFlag();

        // Elements are written into this object's own four-element arrays instead of sharing org's
        // array; org's arrays must hold at least four values.
        mFoldMargin[0] = org.getMFoldMargin()[0];
        mFoldMargin[1] = org.getMFoldMargin()[1];
        mFoldMargin[2] = org.getMFoldMargin()[2];
        mFoldMargin[3] = org.getMFoldMargin()[3];

        mFoldBlankMargin[0] = org.getMFoldBlankMargin()[0];
        mFoldBlankMargin[1] = org.getMFoldBlankMargin()[1];
        mFoldBlankMargin[2] = org.getMFoldBlankMargin()[2];
        mFoldBlankMargin[3] = org.getMFoldBlankMargin()[3];

        mFoldOverFold[0] = org.getMFoldOverFold()[0];
        mFoldOverFold[1] = org.getMFoldOverFold()[1];
        mFoldOverFold[2] = org.getMFoldOverFold()[2];
        mFoldOverFold[3] = org.getMFoldOverFold()[3];

        mFoldBleedFlag = org.isMFoldBleedFlag();
        // Strings are immutable, so these references are shared directly.
        mBindingDirection = org.getMBindingDirection();
        mJogSide = org.getMJogSide();
        mSide = org.getMSide();
        mDefaultPageSize = new DoubleXyPair(org.getMDefaultPageSize().getX(),
                org.getMDefaultPageSize().getY());

        mSheetAlignment = new IntXyPair(org.getMSheetAlignment().getX(), org
                .getMSheetAlignment().getY());
        mSheetAlignmentPos = new IntXyPair(org.getMSheetAlignmentPos().getX(),
                org.getMSheetAlignmentPos().getY());
        mBefFold = org.isMBefFold();
        mOverPrint = org.isMOverPrint();
        mDotGain = org.isMDotGain();
        // Reads the pair through getDivideLine; a null pair on org would throw here.
        mDivideLine = new IntXyPair(org.getDivideLine().getX(), org.getDivideLine().getY());
        // Each gutter is wrapped in a new Gutter and appended in index order to the lists created
        // at field initialisation, which are still empty at this point.
        for (int i = 0; i < org.getMHorizontalGutterList().getGutterNum(); i++)
        {
            this.addHorizontalGutter(new Gutter(org.getHorizontalGutter(i)));
        }
        for (int i = 0; i < org.getMVerticalGutterList().getGutterNum(); i++)
        {
            this.addVerticalGutter(new Gutter(org.getVerticalGutter(i)));
        }
    }

    /**
     * The UI peer is found by this fully qualified class-name string, so moving or renaming FoldUI
     * requires changing the literal.
     */
    public IFWUIObject getFWUIObject()
    {
        return FWUIObject
                .getUIObject(
                        "jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.FoldUI",
                        this);
    }

    /**
     * Empties only the two gutter lists; fold settings, the rotate map and anchor children stay as
     * they are.
     */
    public void clear()
    {
        clearGutterList();
    }

    private void clearGutterList()
    {
        mVerticalGutterList.clear();
        mHorizontalGutterList.clear();
    }

    /**
     * Converts each fold attribute to its saved text; pairs and arrays become space-separated
     * values, and null pairs or arrays give null.
     */
    public String getAttribute(String name)
    {
        if (name.equals(ATT_FOLDCATALOG_NAME))
        {
            return mFoldCatalogName;
        }
        else if (name.equals(ATT_NUMBERUP))
        {
            // For mNumberUp = (2, 3) this returns "2 3", the same form setAttribute parses back.
            return ((mNumberUp == null) ? null : (mNumberUp.getX() + " " + mNumberUp
                    .getY()));
        }
        else if (name.equals(ATT_FOLDTYPE))
        {
            return mFoldType;
        }
        else if (name.equals(ATT_FOLDMARGIN_FLAG))
        {
            // Concatenation with "" turns the boolean into "true" or "false".
            return (mFoldMaginFlag + "");
        }
        else if (name.equals(ATT_FOLDMARGIN))
        {
            return ((mFoldMargin == null) ? null : (mFoldMargin[0] + " "
                    + mFoldMargin[1] + " " + mFoldMargin[2] + " " + mFoldMargin[3]));
        }
        else if (name.equals(ATT_FOLDBLANKMARGIN))
        {
            return ((mFoldBlankMargin == null) ? null : (mFoldBlankMargin[0]
                    + " " + mFoldBlankMargin[1] + " " + mFoldBlankMargin[2] + " " + mFoldBlankMargin[3]));
        }
        else if (name.equals(ATT_FOLDOVERFOLD))
        {
            return ((mFoldOverFold == null) ? null : (mFoldOverFold[0] + " "
                    + mFoldOverFold[1] + " " + mFoldOverFold[2] + " " + mFoldOverFold[3]));
        }
        else if (name.equals(ATT_FOLDBLEED_FLAG))
        {
            return (mFoldBleedFlag + "");
        }
        else if (name.equals(ATT_BINDING_DIRECTION))
        {
            return mBindingDirection;
        }
        else if (name.equals(ATT_JOGSIDE))
        {
            return mJogSide;
        }
        else if (name.equals(ATT_SIDE))
        {
            return mSide;
        }
        else if (name.equals(ATT_DEFAULT_PAGESIZE))
        {
            return ((mDefaultPageSize == null) ? null : (mDefaultPageSize.getX() + " " + mDefaultPageSize
                    .getY()));
        }
        else if (name.equals(ATT_SHEETALIGNMENT))
        {
            return ((mSheetAlignment == null) ? null : (mSheetAlignment.getX()
                    + " " + mSheetAlignment.getY()));
        }
        else if (name.equals(ATT_SHEETALIGNMENTPOS))
        {
            return ((mSheetAlignmentPos == null) ? null : (mSheetAlignmentPos
                    .getX()
                    + " " + mSheetAlignmentPos.getY()));
        }
        else if (name.equals(ATT_BEF_FOLD))
        {
            return (mBefFold + "");
        }
        else if (name.equals(ATT_OVERPRINT))
        {
            return (mOverPrint + "");
        }
        else if (name.equals(ATT_DOTGAIN))
        {
            return (mDotGain + "");
        }
        else if (name.equals(ATT_DIVIDELINE))
        {
            return ((mDivideLine == null) ? null : (mDivideLine.getX()
                    + " " + mDivideLine.getY()));
        }
        else
        {
            // Common names such as ID, CTM, Size, Bleed and Offset are answered by the base class.
            return (super.getAttribute(name));
        }
    }

    /**
     * Answers the edit UI's "Val." keys; numeric fields go through convertViewNumber, while names,
     * types and flags are returned as plain strings.
     */
    public String getValue(String name)
    {
        if (JFWUtil.isEqual(name, "Val.FoldCatalogName"))
        {
            return getMFoldCatalogName();
        }
        else if (JFWUtil.isEqual(name, "Val.FoldType"))
        {
            return getMFoldType();
        }
        else if (JFWUtil.isEqual(name, "Val.FoldMarginFlag"))
        {
            return Boolean.toString(isMFoldMaginFlag());
        }
        else if (JFWUtil.isEqual(name, "Val.FoldMargin.left"))
        {
            // Index 0 is left, 1 right, 2 top and 3 bottom, the same layout for all three margin
            // arrays.
            return convertViewNumber(getMFoldMargin()[0]);
        }
        else if (JFWUtil.isEqual(name, "Val.FoldMargin.right"))
        {
            return convertViewNumber(getMFoldMargin()[1]);
        }
        else if (JFWUtil.isEqual(name, "Val.FoldMargin.top"))
        {
            return convertViewNumber(getMFoldMargin()[2]);
        }
        else if (JFWUtil.isEqual(name, "Val.FoldMargin.bottom"))
        {
            return convertViewNumber(getMFoldMargin()[3]);
        }
        else if (JFWUtil.isEqual(name, "Val.FoldBlankMargin.left"))
        {
            return convertViewNumber(getMFoldBlankMargin()[0]);
        }
        else if (JFWUtil.isEqual(name, "Val.FoldBlankMargin.right"))
        {
            return convertViewNumber(getMFoldBlankMargin()[1]);
        }
        else if (JFWUtil.isEqual(name, "Val.FoldBlankMargin.top"))
        {
            return convertViewNumber(getMFoldBlankMargin()[2]);
        }
        else if (JFWUtil.isEqual(name, "Val.FoldBlankMargin.bottom"))
        {
            return convertViewNumber(getMFoldBlankMargin()[3]);
        }
        else if (JFWUtil.isEqual(name, "Val.FoldOverFold.left"))
        {
            return convertViewNumber(getMFoldOverFold()[0]);
        }
        else if (JFWUtil.isEqual(name, "Val.FoldOverFold.right"))
        {
            return convertViewNumber(getMFoldOverFold()[1]);
        }
        else if (JFWUtil.isEqual(name, "Val.FoldOverFold.top"))
        {
            return convertViewNumber(getMFoldOverFold()[2]);
        }
        else if (JFWUtil.isEqual(name, "Val.FoldOverFold.bottom"))
        {
            return convertViewNumber(getMFoldOverFold()[3]);
        }
        else if (JFWUtil.isEqual(name, "Val.FoldBleedFlag"))
        {
            return Boolean.toString(isMFoldBleedFlag());
        }
        else if (JFWUtil.isEqual(name, "Val.BindingDirection"))
        {
            return getMBindingDirection();
        }
        else if (JFWUtil.isEqual(name, "Val.JogSide"))
        {
            return getMJogSide();
        }
        else if (JFWUtil.isEqual(name, "Val.DefaultPageSize.x"))
        {
            return convertViewNumber(getMDefaultPageSize().getX());
        }
        else if (JFWUtil.isEqual(name, "Val.DefaultPageSize.y"))
        {
            return convertViewNumber(getMDefaultPageSize().getY());
        }
        else if (JFWUtil.isEqual(name, "Val.SheetAlignment.x"))
        {
            return convertViewNumber(getMSheetAlignment().getX());
        }
        else if (JFWUtil.isEqual(name, "Val.SheetAlignment.y"))
        {
            return convertViewNumber(getMSheetAlignment().getY());
        }
        else if (JFWUtil.isEqual(name, "Val.SheetAlignmentPos.x"))
        {
            return convertViewNumber(getMSheetAlignmentPos().getX());
        }
        else if (JFWUtil.isEqual(name, "Val.SheetAlignmentPos.y"))
        {
            return convertViewNumber(getMSheetAlignmentPos().getY());
        }
        else if (JFWUtil.isEqual(name, "Val.BefFold"))
        {
            return Boolean.toString(isMBefFold());
        }
        else if (JFWUtil.isEqual(name, "Val.OverPrint"))
        {
            return Boolean.toString(isMOverPrint());
        }
        else if (JFWUtil.isEqual(name, "Val.DotGain"))
        {
            return Boolean.toString(isMDotGain());
        }
        else
        {
            // Keys not listed here, including any for the side, the number-up and the divide line,
            // are resolved by the base class.
            return (super.getValue(name));
        }
    }

    // =================================================================
    // XML出力
    // =================================================================
    public String makeTextDocument() throws ServiceException
    {
        // Builds the whole element in memory: attributes in a fixed order, then the vertical
        // gutters, the horizontal gutters and the anchor children, then the closing tag.
        StringBuffer buf = new StringBuffer();

        buf.append("<" + NODE_FOLD);
        // The base helper appends one attribute for the given name; the call order here sets the
        // attribute order in the output.
        makeTextDocument(buf, "ID");
        makeTextDocument(buf, "RefID");
        makeTextDocument(buf, "CTM");
        makeTextDocument(buf, "ClipBox");
        makeTextDocument(buf, "Size");
        makeTextDocument(buf, "Bleed");
        makeTextDocument(buf, "LayerID");
        makeTextDocument(buf, ATT_FOLDCATALOG_NAME);
        makeTextDocument(buf, ATT_NUMBERUP);
        makeTextDocument(buf, ATT_FOLDTYPE);
        makeTextDocument(buf, ATT_FOLDMARGIN_FLAG);
        makeTextDocument(buf, ATT_FOLDMARGIN);
        makeTextDocument(buf, ATT_FOLDBLANKMARGIN);
        makeTextDocument(buf, ATT_FOLDOVERFOLD);
        makeTextDocument(buf, ATT_FOLDBLEED_FLAG);
        makeTextDocument(buf, ATT_BINDING_DIRECTION);
        makeTextDocument(buf, ATT_JOGSIDE);
        makeTextDocument(buf, ATT_SIDE);
        makeTextDocument(buf, ATT_DEFAULT_PAGESIZE);
        makeTextDocument(buf, ATT_SHEETALIGNMENT);
        makeTextDocument(buf, ATT_SHEETALIGNMENTPOS);
        makeTextDocument(buf, ATT_BEF_FOLD);
        makeTextDocument(buf, ATT_OVERPRINT);
        makeTextDocument(buf, ATT_DOTGAIN);
        makeTextDocument(buf, "BasePtType");
        makeTextDocument(buf, "ParentBasePtType");
        makeTextDocument(buf, "Offset");
        makeTextDocument(buf, ATT_DIVIDELINE);

        // 閉じ
        buf.append(">\n");

        // 縦罫
        buf.append(mVerticalGutterList.makeTextDocument());
        // 横罫
        buf.append(mHorizontalGutterList.makeTextDocument());

        // 配下のアンカーオブジェクト
        buf.append(mAnchorList.makeTextDocument());

        // 終了
        buf.append("</" + NODE_FOLD + ">");
        return (buf.toString());
    }

    /**
     * Streaming form of makeTextDocument with the same attribute list in the same order; a change
     * to one list needs the same change in the other.
     */
    @Override
    public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor)
    {
        // Without a visitor there is nowhere to write, so nothing is emitted.
        if (visitor == null)
        {
            return;
        }
        StringBuffer buf = new StringBuffer();

        visitor.appentXmlString("<" + NODE_FOLD);

        makeTextDocument(buf, "ID");
        makeTextDocument(buf, "RefID");
        makeTextDocument(buf, "CTM");
        makeTextDocument(buf, "ClipBox");
        makeTextDocument(buf, "Size");
        makeTextDocument(buf, "Bleed");
        makeTextDocument(buf, "LayerID");
        makeTextDocument(buf, ATT_FOLDCATALOG_NAME);
        makeTextDocument(buf, ATT_NUMBERUP);
        makeTextDocument(buf, ATT_FOLDTYPE);
        makeTextDocument(buf, ATT_FOLDMARGIN_FLAG);
        makeTextDocument(buf, ATT_FOLDMARGIN);
        makeTextDocument(buf, ATT_FOLDBLANKMARGIN);
        makeTextDocument(buf, ATT_FOLDOVERFOLD);
        makeTextDocument(buf, ATT_FOLDBLEED_FLAG);
        makeTextDocument(buf, ATT_BINDING_DIRECTION);
        makeTextDocument(buf, ATT_JOGSIDE);
        makeTextDocument(buf, ATT_SIDE);
        makeTextDocument(buf, ATT_DEFAULT_PAGESIZE);
        makeTextDocument(buf, ATT_SHEETALIGNMENT);
        makeTextDocument(buf, ATT_SHEETALIGNMENTPOS);
        makeTextDocument(buf, ATT_BEF_FOLD);
        makeTextDocument(buf, ATT_OVERPRINT);
        makeTextDocument(buf, ATT_DOTGAIN);
        makeTextDocument(buf, "BasePtType");
        makeTextDocument(buf, "ParentBasePtType");
        makeTextDocument(buf, "Offset");
        makeTextDocument(buf, ATT_DIVIDELINE);
        // The attributes are collected in buf and handed to the visitor in one piece after the tag
        // name.
        visitor.appentXmlString(buf.toString());
        // 閉じ
        visitor.appentXmlString(">\n");

        // 縦罫
        mVerticalGutterList.makeTextChildNode(visitor);
        // 横罫
        mHorizontalGutterList.makeTextChildNode(visitor);
        // 配下のアンカーオブジェクト
        if (mAnchorList != null)
        {
            // Unlike makeTextDocument, this path checks mAnchorList for null before writing the
            // children.
            mAnchorList.makeTextChildNode(visitor);
        }
        // 終了
        visitor.appentXmlString("</" + NODE_FOLD + ">");
    }

    /**
     * Parses saved attribute text back into fields through the setters, so most of them also
     * refresh the UI element and notify listeners.
     */
    public void setAttribute(String name, String val)
    {
        // A null or empty value is skipped, so an empty attribute cannot reset a field; the field
        // keeps its current or default value.
        if (val == null || val.length() == 0)
            return;
        if (name.equals(ATT_FOLDCATALOG_NAME))
        {
            setMFoldCatalogName(val);
        }
        else if (name.equals(ATT_NUMBERUP))
        {
            // "2 3" is parsed to an int array and setMNumberUp(int[]) reads indexes 0 and 1, so
            // the text must carry at least two numbers.
            setMNumberUp(StrTo.StrToIntegerArray(val));
        }
        else if (name.equals(ATT_FOLDTYPE))
        {
            setMFoldType(val);
        }
        else if (name.equals(ATT_FOLDMARGIN_FLAG))
        {
            // Boolean.valueOf gives true only for "true" in any letter case; every other text
            // gives false.
            setMFoldMaginFlag(Boolean.valueOf(val).booleanValue());
        }
        else if (name.equals(ATT_FOLDMARGIN))
        {
            // The parsed array replaces the default array as it is; its length is not checked
            // here, although getAttribute and copy read four elements.
            setMFoldMargin(StrTo.StrToDoubleArray(val));
        }
        else if (name.equals(ATT_FOLDBLANKMARGIN))
        {
            setMFoldBlankMargin(StrTo.StrToDoubleArray(val));
        }
        else if (name.equals(ATT_FOLDOVERFOLD))
        {
            setMFoldOverFold(StrTo.StrToDoubleArray(val));
        }
        else if (name.equals(ATT_FOLDBLEED_FLAG))
        {
            setMFoldBleedFlag(Boolean.valueOf(val).booleanValue());
        }
        else if (name.equals(ATT_BINDING_DIRECTION))
        {
            setMBindingDirection(val);
        }
        else if (name.equals(ATT_JOGSIDE))
        {
            setMJogSide(val);
        }
        else if (name.equals(ATT_SIDE))
        {
            setMSide(val);
        }
        else if (name.equals(ATT_DEFAULT_PAGESIZE))
        {
            // setMDefaultPageSize(double[]) reads the first two parsed values into a new
            // DoubleXyPair.
            setMDefaultPageSize(StrTo.StrToDoubleArray(val));
        }
        else if (name.equals(ATT_SHEETALIGNMENT))
        {
            setMSheetAlignment(StrTo.StrToIntegerArray(val));
        }
        else if (name.equals(ATT_SHEETALIGNMENTPOS))
        {
            setMSheetAlignmentPos(StrTo.StrToIntegerArray(val));
        }
        else if (name.equals(ATT_BEF_FOLD))
        {
            setMBefFold(Boolean.valueOf(val).booleanValue());
        }
        else if (name.equals(ATT_OVERPRINT))
        {
            setMOverPrint(Boolean.valueOf(val).booleanValue());
        }
        else if (name.equals(ATT_DOTGAIN))
        {
            setMDotGain(Boolean.valueOf(val).booleanValue());
        }
        else if (name.equals(ATT_DIVIDELINE))
        {
            setDivideLine(StrTo.StrToIntArray(val));
        }
        else
        {
            // Names not handled here, such as ID or CTM, are parsed by the base class.
            super.setAttribute(name, val);
        }
    }

    /**
     * Applies one UI edit given by a "Val." key. Each branch sets this object's field first and
     * then, when isReserveCheck() is true, sets the same value on mConnectObject, which is cast to
     * Fold.
     */
    protected void setActulValue(String key, String val)
    {
        if (JFWUtil.isEqual(key, "Val.FoldCatalogName"))
        {
            setMFoldCatalogName(val);
            if (isReserveCheck())
            {
                ((Fold) mConnectObject).setMFoldCatalogName(val);
            }
        }
        else if (JFWUtil.isEqual(key, "Val.FoldType"))
        {
            setMFoldType(val);
            if (isReserveCheck())
            {
                ((Fold) mConnectObject).setMFoldType(val);
            }
        }
        else if (JFWUtil.isEqual(key, "Val.FoldMarginFlag"))
        {
            // parseBoolean gives true only for "true" in any letter case, so other text clears the
            // flag.
            boolean flag = Boolean.parseBoolean(val);
            setMFoldMaginFlag(flag);
            if (isReserveCheck())
            {
                ((Fold) mConnectObject).setMFoldMaginFlag(flag);
            }
        }
        else if (JFWUtil.isEqual(key, "Val.FoldMargin.left"))
        {
            // The current array is changed in place and then passed back to the setter, so the
            // update notification fires. For example, "3.5" on {0, 0, 0, 0} gives {3.5, 0, 0, 0}.
            // Text that is not a number throws NumberFormatException before anything changes.
            double[] foldMargins = getMFoldMargin();
            foldMargins[0] = java.lang.Double.parseDouble(val);
            setMFoldMargin(foldMargins);
            if (isReserveCheck())
            {
                // The connected fold's own array is edited the same way, so the two objects do not
                // share one array.
                double[] foldMargins2 = ((Fold) mConnectObject)
                        .getMFoldMargin();
                foldMargins2[0] = java.lang.Double.parseDouble(val);
                ((Fold) mConnectObject).setMFoldMargin(foldMargins2);
            }
        }
        else if (JFWUtil.isEqual(key, "Val.FoldMargin.right"))
        {
            double[] foldMargins = getMFoldMargin();
            foldMargins[1] = java.lang.Double.parseDouble(val);
            setMFoldMargin(foldMargins);
            if (isReserveCheck())
            {
                double[] foldMargins2 = ((Fold) mConnectObject)
                        .getMFoldMargin();
                foldMargins2[1] = java.lang.Double.parseDouble(val);
                ((Fold) mConnectObject).setMFoldMargin(foldMargins2);
            }
        }
        else if (JFWUtil.isEqual(key, "Val.FoldMargin.top"))
        {
            double[] foldMargins = getMFoldMargin();
            foldMargins[2] = java.lang.Double.parseDouble(val);
            setMFoldMargin(foldMargins);
            if (isReserveCheck())
            {
                double[] foldMargins2 = ((Fold) mConnectObject)
                        .getMFoldMargin();
                foldMargins2[2] = java.lang.Double.parseDouble(val);
                ((Fold) mConnectObject).setMFoldMargin(foldMargins2);
            }
        }
        else if (JFWUtil.isEqual(key, "Val.FoldMargin.bottom"))
        {
            double[] foldMargins = getMFoldMargin();
            foldMargins[3] = java.lang.Double.parseDouble(val);
            setMFoldMargin(foldMargins);
            if (isReserveCheck())
            {
                double[] foldMargins2 = ((Fold) mConnectObject)
                        .getMFoldMargin();
                foldMargins2[3] = java.lang.Double.parseDouble(val);
                ((Fold) mConnectObject).setMFoldMargin(foldMargins2);
            }
        }
        else if (JFWUtil.isEqual(key, "Val.FoldBleedFlag"))
        {
            boolean flag = Boolean.parseBoolean(val);
            setMFoldBleedFlag(flag);
            if (isReserveCheck())
            {
                ((Fold) mConnectObject).setMFoldBleedFlag(flag);
            }
        }
        else if (JFWUtil.isEqual(key, "Val.BindingDirection"))
        {
            setMBindingDirection(val);
            if (isReserveCheck())
            {
                ((Fold) mConnectObject).setMBindingDirection(val);
            }
        }
        else if (JFWUtil.isEqual(key, "Val.JogSide"))
        {
            setMJogSide(val);
            if (isReserveCheck())
            {
                ((Fold) mConnectObject).setMJogSide(val);
            }
        }
        else if (JFWUtil.isEqual(key, "Val.DefaultPageSize.x"))
        {
            // toArray gives a plain array; one component is replaced and the array-taking setter
            // builds a new pair. If the pair is null, the edit is dropped without notice.
            DoubleXyPair doublePair = getMDefaultPageSize();
            if (doublePair != null)
            {
                double[] doubleArray = doublePair.toArray();
                doubleArray[0] = java.lang.Double.parseDouble(val);
                setMDefaultPageSize(doubleArray);
                if (isReserveCheck())
                {
                    DoubleXyPair doublePair2 = ((Fold) mConnectObject)
                            .getMDefaultPageSize();
                    if (doublePair2 != null)
                    {
                        double[] doubleArray2 = doublePair2.toArray();
                        // Parsed again for the connected fold, with the same failure on text that
                        // is not a number.
                        doubleArray2[0] = java.lang.Double.parseDouble(val);
                        ((Fold) mConnectObject).setMDefaultPageSize(doubleArray2);
                    }
                }
            }
        }
        else if (JFWUtil.isEqual(key, "Val.DefaultPageSize.y"))
        {
            DoubleXyPair doublePair = getMDefaultPageSize();
            if (doublePair != null)
            {
                double[] doubleArray = doublePair.toArray();
                doubleArray[1] = java.lang.Double.parseDouble(val);
                setMDefaultPageSize(doubleArray);
                if (isReserveCheck())
                {
                    DoubleXyPair doublePair2 = ((Fold) mConnectObject)
                            .getMDefaultPageSize();
                    if (doublePair2 != null)
                    {
                        double[] doubleArray2 = doublePair2.toArray();
                        doubleArray2[1] = java.lang.Double.parseDouble(val);
                        ((Fold) mConnectObject).setMDefaultPageSize(doubleArray2);
                    }
                }
            }
        }
        else if (JFWUtil.isEqual(key, "Val.SheetAlignment.x"))
        {
            // Sheet alignment values are integers, so Integer.parseInt rejects text such as "1.5"
            // with NumberFormatException.
            IntXyPair intPair = getMSheetAlignment();
            if (intPair != null)
            {
                int[] intArray = intPair.toArray();
                intArray[0] = Integer.parseInt(val);
                setMSheetAlignment(intArray);
                if (isReserveCheck())
                {
                    IntXyPair intPair2 = ((Fold) mConnectObject)
                            .getMSheetAlignment();
                    if (intPair2 != null)
                    {
                        int[] intArray2 = intPair2.toArray();
                        intArray2[0] = Integer.parseInt(val);
                        ((Fold) mConnectObject).setMSheetAlignment(intArray2);
                    }
                }
            }
        }
        else if (JFWUtil.isEqual(key, "Val.SheetAlignment.y"))
        {
            IntXyPair intPair = getMSheetAlignment();
            if (intPair != null)
            {
                int[] intArray = intPair.toArray();
                intArray[1] = Integer.parseInt(val);
                setMSheetAlignment(intArray);
                if (isReserveCheck())
                {
                    IntXyPair intPair2 = ((Fold) mConnectObject)
                            .getMSheetAlignment();
                    if (intPair2 != null)
                    {
                        int[] intArray2 = intPair2.toArray();
                        intArray2[1] = Integer.parseInt(val);
                        ((Fold) mConnectObject).setMSheetAlignment(intArray2);
                    }
                }
            }
        }
        else if (JFWUtil.isEqual(key, "Val.SheetAlignmentPos.x"))
        {
            // Same replace-one-component path as SheetAlignment, applied to the alignment position
            // pair.
            IntXyPair intPair = getMSheetAlignmentPos();
            if (intPair != null)
            {
                int[] intArray = intPair.toArray();
                intArray[0] = Integer.parseInt(val);
                setMSheetAlignmentPos(intArray);
                if (isReserveCheck())
                {
                    IntXyPair intPair2 = ((Fold) mConnectObject)
                            .getMSheetAlignmentPos();
                    if (intPair2 != null)
                    {
                        int[] intArray2 = intPair2.toArray();
                        intArray2[0] = Integer.parseInt(val);
                        ((Fold) mConnectObject).setMSheetAlignmentPos(intArray2);
                    }
                }
            }
        }
        else if (JFWUtil.isEqual(key, "Val.SheetAlignmentPos.y"))
        {
            IntXyPair intPair = getMSheetAlignmentPos();
            if (intPair != null)
            {
                int[] intArray = intPair.toArray();
                intArray[1] = Integer.parseInt(val);
                setMSheetAlignmentPos(intArray);
                if (isReserveCheck())
                {
                    IntXyPair intPair2 = ((Fold) mConnectObject)
                            .getMSheetAlignmentPos();
                    if (intPair2 != null)
                    {
                        int[] intArray2 = intPair2.toArray();
                        intArray2[1] = Integer.parseInt(val);
                        ((Fold) mConnectObject).setMSheetAlignmentPos(intArray2);
                    }
                }
            }
        }
        else if (JFWUtil.isEqual(key, "Val.BefFold"))
        {
            // The flag is parsed once and reused for both objects.
            boolean flag = Boolean.parseBoolean(val);
            setMBefFold(flag);
            // This key alone is mirrored when isConnect() is true, rather than under
            // isReserveCheck().
            if (isConnect())
            {
                ((Fold) mConnectObject).setMBefFold(flag);
            }
        }
        else if (JFWUtil.isEqual(key, "Val.OverPrint"))
        {
            boolean flag = Boolean.parseBoolean(val);
            setMOverPrint(flag);
            if (isReserveCheck())
            {
                ((Fold) mConnectObject).setMOverPrint(flag);
            }
        }
        else if (JFWUtil.isEqual(key, "Val.DotGain"))
        {
            boolean flag = Boolean.parseBoolean(val);
            setMDotGain(flag);
            if (isReserveCheck())
            {
                ((Fold) mConnectObject).setMDotGain(flag);
            }
        }
        else
        {
            // Other keys, for example the blank-margin and overfold components, are left to the
            // base class.
            super.setActulValue(key, val);
        }
    }

    /**
     * Loads child elements from a saved document. Each gutter-list element is parsed into a new
     * list that replaces the current one. It returns true only for these two element names; other
     * names go to the base class, and false is returned whatever the base class does.
     */
    public boolean setChildNode(Element element) throws ServiceException
    {
        String lNodeName = element.getNodeName();
        if (lNodeName.equals("VerticalGutterList"))
        {
            GutterList tempObj = new GutterList(
                    GutterList.GutterListType.Vertical);
            if (tempObj != null)
            {
                // init fills the list from the element before it is installed, so the field never
                // holds a half-read list.
                tempObj.init(element);
                mVerticalGutterList = tempObj;
                return true;
            }
        }
        else if (lNodeName.equals("HorizontalGutterList"))
        {
            GutterList tempObj = new GutterList(
                    GutterList.GutterListType.Horizontal);
            if (tempObj != null)
            {
                tempObj.init(element);
                mHorizontalGutterList = tempObj;
                return true;
            }
        }
        else
        {
            super.setChildNode(element);
        }
        return false;
    }

    /**
     * Plugin info and mark type are taken from the UI peer found by getFWUIObject.
     */
    public FWObjectPlgInfo getFWObjectPlgInfo()
    {
        return ((FWObjectPlgInfo) getFWUIObject().getFWObjectPlgInfo());
    }

    public int getMarkType()
    {
        return (getFWUIObject().getMarkType());
    }

    /**
     * Each clone goes through a copy constructor, so it gets its own copies of the pairs, arrays
     * and gutters.
     */
    public IFWObject cloneFWObject()
    {
        return (new Fold(this));
    }

    public IFWObject cloneFWObject(boolean isIDChange)
    {
        return (new Fold(this, isIDChange));
    }

    /**
     * The parent is passed as the bbox argument of the two-argument copy constructor.
     */
    public IFWObject cloneFWObjectToConnect(IFWObject parent)
    {
        return (new Fold(this, parent));
    }

    /**
     * The bleed array is stored as given, without a copy. The corner arrays are recomputed before
     * the display text is refreshed and listeners are told the outline changed.
     */
    @Override
    public void setAttBleed(double[] bleed)
    {
        mBleed = bleed;
        updatePositionData();
        getAttributeElement("Val.Bleed").setText(getValue("Val.Bleed"));
        // オブジェクトの外形が変化通知
        notifyFWObjectUpdate();
    }

    public String getMFoldCatalogName()
    {
        return mFoldCatalogName;
    }

    /**
     * Pattern for most setters here: store the value, rewrite the matching "Val." attribute
     * element with getValue's text, then notify. getAttributeElement must return an element for
     * the key, or the call throws.
     */
    public void setMFoldCatalogName(String mFoldCatalogName)
    {
        this.mFoldCatalogName = mFoldCatalogName;
        getAttributeElement("Val.FoldCatalogName").setText(getValue("Val.FoldCatalogName"));
        // オブジェクトの外形が変化通知
        notifyFWObjectUpdate();
    }

    public IntXyPair getMNumberUp()
    {
        return mNumberUp;
    }

    /**
     * Stores the pair as given, with no element refresh or notification; the int[] overload below
     * behaves the same way.
     */
    public void setMNumberUp(IntXyPair mNumberUp)
    {
        this.mNumberUp = mNumberUp;
    }

    /**
     * Needs at least two entries; index 0 becomes x and index 1 becomes y.
     */
    public void setMNumberUp(int[] num)
    {
        mNumberUp = new IntXyPair(num[0], num[1]);

    }

    public String getMFoldType()
    {
        return mFoldType;
    }

    public void setMFoldType(String mFoldType)
    {
        this.mFoldType = mFoldType;
        getAttributeElement("Val.FoldType").setText(getValue("Val.FoldType"));
        // オブジェクトの外形が変化通知
        notifyFWObjectUpdate();
    }

    public boolean isMFoldMaginFlag()
    {
        return mFoldMaginFlag;
    }

    public void setMFoldMaginFlag(boolean mFoldMaginFlag)
    {
        this.mFoldMaginFlag = mFoldMaginFlag;
        getAttributeElement("Val.FoldMarginFlag").setText(getValue("Val.FoldMarginFlag"));
        // オブジェクトの外形が変化通知
        notifyFWObjectUpdate();
    }

    public double[] getMFoldMargin()
    {
        return mFoldMargin;
    }

    /**
     * Stores the caller's array reference and notifies, but does not refresh any "Val." element;
     * the blank-margin and overfold setters below work the same way.
     */
    public void setMFoldMargin(double[] mFoldMargin)
    {
        this.mFoldMargin = mFoldMargin;

        // オブジェクトの外形が変化通知
        notifyFWObjectUpdate();
    }

    public double[] getMFoldBlankMargin()
    {
        return mFoldBlankMargin;
    }

    public void setMFoldBlankMargin(double[] mFoldBlankMargin)
    {
        this.mFoldBlankMargin = mFoldBlankMargin;

        // オブジェクトの外形が変化通知
        notifyFWObjectUpdate();
    }

    public double[] getMFoldOverFold()
    {
        return mFoldOverFold;
    }

    public void setMFoldOverFold(double[] mFoldOverFold)
    {
        this.mFoldOverFold = mFoldOverFold;

        // オブジェクトの外形が変化通知
        notifyFWObjectUpdate();
    }

    public boolean isMFoldBleedFlag()
    {
        return mFoldBleedFlag;
    }

    public void setMFoldBleedFlag(boolean mFoldBleedFlag)
    {
        this.mFoldBleedFlag = mFoldBleedFlag;
        getAttributeElement("Val.FoldBleedFlag").setText(getValue("Val.FoldBleedFlag"));
        // オブジェクトの外形が変化通知
        notifyFWObjectUpdate();
    }

    public String getMBindingDirection()
    {
        return mBindingDirection;
    }

    public void setMBindingDirection(String mBindingDirection)
    {
        this.mBindingDirection = mBindingDirection;
        getAttributeElement("Val.BindingDirection").setText(getValue("Val.BindingDirection"));
        // オブジェクトの外形が変化通知
        notifyFWObjectUpdate();
    }

    public String getMJogSide()
    {
        return mJogSide;
    }

    public void setMJogSide(String mJogSide)
    {
        this.mJogSide = mJogSide;
        getAttributeElement("Val.JogSide").setText(getValue("Val.JogSide"));
        // オブジェクトの外形が変化通知
        notifyFWObjectUpdate();
    }

    public String getMSide()
    {
        return mSide;
    }

    /**
     * No notification or element refresh; the value is only compared later by isFront and isBack.
     */
    public void setMSide(String side)
    {
        this.mSide = side;

    }

    /**
     * オブジェクトのサイド（表）を判定します。
     * 
     * @return オブジェクトのサイド（表）の場合、true
     */
    public boolean isFront()
    {
        // Calls equals on getMSide(), so a null side throws. A side other than "Front" or "Back"
        // makes both isFront and isBack false.
        return getMSide().equals(FRONT);
    }

    /**
     * オブジェクトのサイド（裏）を判定します。
     * 
     * @return オブジェクトのサイド（裏）の場合、true
     */
    public boolean isBack()
    {
        return getMSide().equals(BACK);
    }

    public DoubleXyPair getMDefaultPageSize()
    {
        return mDefaultPageSize;
    }

    /**
     * Shares the caller's pair; the double[] overload builds a new pair from indexes 0 and 1
     * instead.
     */
    public void setMDefaultPageSize(DoubleXyPair mDefaultPageSize)
    {
        this.mDefaultPageSize = mDefaultPageSize;

        // オブジェクトの外形が変化通知
        notifyFWObjectUpdate();
    }

    public void setMDefaultPageSize(double[] size)
    {
        mDefaultPageSize = new DoubleXyPair(size[0], size[1]);

        // オブジェクトの外形が変化通知
        notifyFWObjectUpdate();
    }

    public IntXyPair getMSheetAlignment()
    {
        return mSheetAlignment;
    }

    public void setMSheetAlignment(IntXyPair mSheetAlignment)
    {
        this.mSheetAlignment = mSheetAlignment;

        // オブジェクトの外形が変化通知
        notifyFWObjectUpdate();
    }

    /**
     * Index 0 becomes x and index 1 becomes y; fewer than two entries throws.
     */
    public void setMSheetAlignment(int[] num)
    {
        mSheetAlignment = new IntXyPair(num[0], num[1]);

        // オブジェクトの外形が変化通知
        notifyFWObjectUpdate();
    }

    public IntXyPair getMSheetAlignmentPos()
    {
        return mSheetAlignmentPos;
    }

    public void setMSheetAlignmentPos(IntXyPair mSheetAlignmentPos)
    {
        this.mSheetAlignmentPos = mSheetAlignmentPos;

        // オブジェクトの外形が変化通知
        notifyFWObjectUpdate();
    }

    public void setMSheetAlignmentPos(int[] num)
    {
        mSheetAlignmentPos = new IntXyPair(num[0], num[1]);

        // オブジェクトの外形が変化通知
        notifyFWObjectUpdate();
    }

    public boolean isMOverPrint()
    {
        return mOverPrint;
    }

    public void setMOverPrint(boolean mOverPrint)
    {
        this.mOverPrint = mOverPrint;
        getAttributeElement("Val.OverPrint").setText(getValue("Val.OverPrint"));
        // オブジェクトの外形が変化通知
        notifyFWObjectUpdate();
    }

    public boolean isMBefFold()
    {
        return mBefFold;
    }

    public void setMBefFold(boolean mBefFold)
    {
        this.mBefFold = mBefFold;
        getAttributeElement("Val.BefFold").setText(getValue("Val.BefFold"));
        // オブジェクトの外形が変化通知
        notifyFWObjectUpdate();
    }

    public boolean isMDotGain()
    {
        return mDotGain;
    }

    public void setMDotGain(boolean mDotGain)
    {
        this.mDotGain = mDotGain;
        getAttributeElement("Val.DotGain").setText(getValue("Val.DotGain"));
        // オブジェクトの外形が変化通知
        notifyFWObjectUpdate();
    }

    /**
     * Foldに折り種別ごとの回転値を追加する。
     *
     * @param id 折り種別
     * @param rotate 0以下の場合は処理を行わない
     */
    public void setMRotate(long id, long rotate)
    {
        // A rotation of zero or less is ignored and leaves any existing entry for the id in place;
        // a positive value replaces the old one.
        if (rotate > 0)
        {
            if (mRotateMap.get(new Long(id)) != null)
            {
                mRotateMap.remove(new Long(id));
            }
            mRotateMap.put(new Long(id), new Long(rotate));
        }
    }

    /**
     * Foldに定義されている回転値を返す。 Foldの折り種別ごとの回転値はすべて等しいと想定する。
     *
     * @return 最後に見つかった正の回転値。無い場合は0
     */
    public long getMRotate()
    {
        // Every stored value is positive, because setMRotate rejects the others, so the loop
        // returns whichever value the HashMap iteration reaches last. For example, {1 → 90, 2 →
        // 90} gives 90, while {1 → 90, 2 → 180} gives 90 or 180 depending on iteration order. An
        // empty map gives 0.
        long rotate = 0;

        if (mRotateMap.size() > 0)
        {
            Collection<Long> collection = mRotateMap.values();
            // Collectionを配列に変換
            Long[] longArray = collection.toArray(new Long[collection.size()]);

            for (int i = 0; i < longArray.length; i++)
            {
                if (longArray[i] > 0)
                {
                    rotate = longArray[i];
                }
            }
        }
        return rotate;
    }

    /**
     * Foldに定義されている指定折り種別の回転値を返す。
     *
     * @param id 折り種別
     * @return 0の場合は、mRotateMapに含まれない
     */
    public long getMRotate(long id)
    {
        // A missing id and a stored zero cannot be told apart from the result, but setMRotate
        // never stores zero.
        Long value = mRotateMap.get(new Long(id));

        if (value == null)
        {
            return 0;
        }
        else
        {
            return value;
        }
    }

    /**
     * Foldに定義されている指定折り種別の回転値を削除する。
     *
     * @param id 折り種別
     */
    public void delMRotate(long id)
    {
        // Removing an absent id has no effect.
        if (mRotateMap.get(new Long(id)) != null)
        {
            mRotateMap.remove(new Long(id));
        }

    }

    /**
     * 指定の列、行位置にあるPageBoxを返す。
     *
     * @param columnPos 列位置
     * @param rowPos 行位置
     * @return 該当するPageBox。無い場合はnull
     */
    public PageBox getPageBox(int columnPos, int rowPos)
    {
        // Linear scan of the anchor children in list order; the first PageBox whose page location
        // matches both column and row is returned. Children whose node name is "PageBox" are
        // assumed to be PageBox instances.
        List childList = mAnchorList.getObjectList();
        for (int childCount = 0; childCount < childList.size(); childCount++)
        {
            FWObject obj = (FWObject) childList.get(childCount);

            if (obj.getNodeName().equals("PageBox"))
            {
                IntXyPair loc = ((PageBox) childList.get(childCount))
                        .getMPageLocation();

                if ((loc.getX() == columnPos) && (loc.getY() == rowPos))
                {
                    return ((PageBox) childList.get(childCount));
                }
            }
        }
        return null;
    }

    /**
     * 縦罫リストを返します。
     * 
     * @return 縦罫リスト
     */
    public GutterList getMVerticalGutterList()
    {
        return mVerticalGutterList;
    }

    /**
     * 縦罫リストを設定します。
     * 
     * @param verticalGutterList 縦罫リスト
     */
    public void setMVerticalGutterList(GutterList verticalGutterList)
    {
        mVerticalGutterList = verticalGutterList;
    }

    /**
     * 横罫リストを返します。
     * 
     * @return 横罫リスト
     */
    public GutterList getMHorizontalGutterList()
    {
        return mHorizontalGutterList;
    }

    /**
     * 横罫リストを設定します。
     * 
     * @param horizontalGutterList 横罫リスト
     */
    public void setMHorizontalGutterList(GutterList horizontalGutterList)
    {
        mHorizontalGutterList = horizontalGutterList;
    }

    /**
     * 全ての罫を返します。
     * 
     * @return 全ての罫
     */
    public List<Gutter> getAllGutter()
    {
        // Vertical gutters come first, then horizontal, and null entries are skipped. The list is
        // new, but it holds the same Gutter objects as the gutter lists.
        List<Gutter> gutterList = new ArrayList<>();
        for (int i = 0; i < mVerticalGutterList.getGutterNum(); i++)
        {
            Gutter gutter = mVerticalGutterList.getGutter(i);
            if (gutter != null)
            {
                gutterList.add(gutter);
            }
        }
        for (int i = 0; i < mHorizontalGutterList.getGutterNum(); i++)
        {
            Gutter gutter = mHorizontalGutterList.getGutter(i);
            if (gutter != null)
            {
                gutterList.add(gutter);
            }
        }
        return gutterList;
    }

    /**
     * 罫を追加します。
     * 
     * @param gutter 追加する罫
     */
    public void addGutter(Gutter gutter)
    {
        // Gutters whose HV type is neither "Vertical" nor "Horizontal", including null, are
        // dropped without notice.
        if ("Vertical".equals(gutter.getMHVType()))
        {
            addVerticalGutter(gutter);
        }
        else if ("Horizontal".equals(gutter.getMHVType()))
        {
            addHorizontalGutter(gutter);
        }
    }

    /**
     * 縦罫を追加します。
     * 
     * @param gutter 追加する縦罫
     */
    public void addVerticalGutter(Gutter gutter)
    {
        mVerticalGutterList.addGutter(gutter);
    }

    /**
     * 縦罫を取得します。
     * 
     * @param i 縦罫の位置
     * 
     * @return Gutterクラス
     */
    public Gutter getVerticalGutter(int i)
    {
        return mVerticalGutterList.getGutter(i);
    }

    /**
     * 横罫を追加します。
     * 
     * @param gutter 追加する横罫
     */
    public void addHorizontalGutter(Gutter gutter)
    {
        mHorizontalGutterList.addGutter(gutter);
    }

    /**
     * 横罫を取得します。
     * 
     * @param i 横罫の位置
     * 
     * @return 横罫
     */
    public Gutter getHorizontalGutter(int i)
    {
        return mHorizontalGutterList.getGutter(i);
    }

    /**
     * 折標情報リストを取得します。
     * 
     * @return GutterInformationリスト
     */
    public List<GutterInformation> getGutterInfoList()
    {
        // Collects one GutterInformation per distinct gutter ID, scanning horizontal gutters first
        // and then vertical ones, and skips ID -1. For example, horizontal IDs 5, 5, -1 and
        // vertical IDs 7, 5 give [info 5, info 7], where info 5 comes from the first horizontal
        // gutter. Each candidate is checked against every collected entry.
        List<GutterInformation> infoList = new ArrayList<GutterInformation>();
        long targetId = -1;
        boolean insertFlag;
        for (int i = 0; i < mHorizontalGutterList.getGutterNum(); i++)
        {
            // getMGutterInfo must be non-null for every gutter, since its ID is read without a
            // check.
            targetId = mHorizontalGutterList.getGutter(i).getMGutterInfo()
                    .getGutterID();
            insertFlag = true;
            for (int j = 0; j < infoList.size(); j++)
            {
                if (targetId == infoList.get(j).getGutterID())
                {
                    insertFlag = false;
                    break;
                }
            }
            if (insertFlag == true && targetId != -1)
            {
                infoList.add(mHorizontalGutterList.getGutter(i)
                        .getMGutterInfo());
            }
        }
        for (int i = 0; i < mVerticalGutterList.getGutterNum(); i++)
        {
            targetId = mVerticalGutterList.getGutter(i).getMGutterInfo()
                    .getGutterID();
            insertFlag = true;
            for (int j = 0; j < infoList.size(); j++)
            {
                if (targetId == infoList.get(j).getGutterID())
                {
                    insertFlag = false;
                    break;
                }
            }
            if (insertFlag == true && targetId != -1)
            {
                infoList.add(mVerticalGutterList.getGutter(i).getMGutterInfo());
            }
        }
        return infoList;
    }

    public void modifyGenerateID(int count)
    {
    }

    /**
     * 折り畳み済みを取得します。
     * 
     * @return 折り畳み済みフラグ
     */
    public IntXyPair getDivideLine()
    {
        return mDivideLine;
    }

    /**
     * 折り畳み済みを設定します。
     * 
     * @param mDivideLine 折り畳み済み
     */
    public void setDivideLine(IntXyPair mDivideLine)
    {
        this.mDivideLine = mDivideLine;
        // オブジェクトの外形が変化通知
        notifyFWObjectUpdate();
    }

    /**
     * 折り畳み済みを設定します。
     * 
     * @param num 折り畳み済み
     */
    public void setDivideLine(int[] num)
    {
        // Index 0 becomes x and index 1 becomes y; this is the overload setAttribute uses for
        // DividedLine.
        mDivideLine = new IntXyPair(num[0], num[1]);
        // オブジェクトの外形が変化通知
        notifyFWObjectUpdate();
    }

    /**
     * The order is fixed: base drawing, gutter parameters, gutter lines, PageBoxes, and then
     * gutter selection marks last so they are drawn after the pages. It always returns true.
     */
    public boolean draw(ILayoutDrawer drawer)
    {
        super.draw(drawer);

        // The gutter parameters are set before the gutter lists draw, so the gutters see this
        // fold's current side and rotation. A "Gutter" parameter is assumed to be a
        // GutterDrawParam.
        ILayoutDrawParam param = drawer.getLayoutDrawParam("Gutter");
        if (param != null)
        {
            ((GutterDrawParam) param).setFrontSurface(isFront());
            ((GutterDrawParam) param).setmRotate(getMRotate());
        }
        if (mVerticalGutterList != null)
        {
            mVerticalGutterList.draw(drawer);
        }
        if (mHorizontalGutterList != null)
        {
            mHorizontalGutterList.draw(drawer);
        }

        // When isDrawRepresntivePage is set, the first PageBox not edited for ATT_TIMSIZE is
        // marked and every other PageBox is unmarked. For example, children A (edited), B and C
        // mark only B; with the flag off, all three are unmarked.
        boolean isDrawedPresentivePage = false;
        List pageList = new ArrayList();
        // Only PageBox children are drawn in this loop; other children in the list are skipped.
        getFWChildList(pageList);
        for (int i = 0; i < pageList.size(); i++)
        {
            FWObject child = (FWObject) pageList.get(i);
            if (child != null && child instanceof PageBox)
            {
                // 詳細編集されていない最初のPageBoxを代表ページとする
                if (this.isDrawRepresntivePage
                        && !this.isDetailEdit((PageBox) child, DS_CellParams.DS_ATT_TYPE.ATT_TIMSIZE)
                        && !isDrawedPresentivePage)
                {
                    ((PageBox) child).setmIsPresentivePage(true);
                    isDrawedPresentivePage = true;
                }
                else
                {
                    ((PageBox) child).setmIsPresentivePage(false);
                }
                child.draw(drawer);
                // One entry per drawn PageBox is appended on every draw, and the list is not
                // cleared here, so repeated draws add further entries.
                if (mAnchorObjLocateInfoList != null)
                {
                    RefFoldAnchorObjectInfo info = new RefFoldAnchorObjectInfo(
                            child, child.getFrameMinmax());
                    mAnchorObjLocateInfoList.add(info);
                }
            }
        }
        if (mVerticalGutterList != null)
        {
            mVerticalGutterList.drawSelect(drawer);
        }
        if (mHorizontalGutterList != null)
        {
            mHorizontalGutterList.drawSelect(drawer);
        }
        return true;
    }

    /**
     * A null page box or missing cell parameters count as not edited, so such a page can still
     * become the representative page.
     */
    private boolean isDetailEdit(PageBox pageBox, DS_CellParams.DS_ATT_TYPE attType)
    {
        if (pageBox == null)
        {
            return false;
        }
        boolean edite = false;
        DS_CellParams param = pageBox.getCellParams();
        if (param != null)
        {
            edite = param.isEdit(attType);
        }
        return edite;
    }

    public boolean isDrawRepresntivePage()
    {
        return isDrawRepresntivePage;
    }

    public void setDrawRepresntivePage(boolean isDrawRepresntivePage)
    {
        this.isDrawRepresntivePage = isDrawRepresntivePage;
    }

    /**
     * Each anchor child adds its own objects for the layer to list; the gutters are not visited
     * here.
     */
    protected void getLayerChildObject(List list, int layerId)
    {
        if (mAnchorList != null)
        {
            List childList = mAnchorList.getObjectList();
            if (childList != null)
            {
                FWObject child = null;
                for (int index = 0; index < childList.size(); index++)
                {
                    child = (FWObject) childList.get(index);
                    child.getLayerObject(list, layerId);
                }
            }
        }
    }

    /**
     * Computes the four corners of the fold rectangle through the CTM into mTmpArea, then the
     * corners widened by bleed into mTmpBleedArea; mTmpPt is scratch space that both passes reuse.
     */
    public void updatePositionData()
    {
        mTmpPt[0].setLocation(0, 0);
        mTmpPt[1].setLocation(mSize.x, 0);
        mTmpPt[2].setLocation(mSize.x, mSize.y);
        mTmpPt[3].setLocation(0, mSize.y);

        transform(mTmpPt[0], mTmpArea[0]);
        transform(mTmpPt[1], mTmpArea[1]);
        transform(mTmpPt[2], mTmpArea[2]);
        transform(mTmpPt[3], mTmpArea[3]);

        // Bleed indexes are used as 2 = left, 1 = top, 3 = right and 0 = bottom. For a size of
        // (100, 200) and mBleed {1, 2, 3, 4}, the untransformed corners are (-3, -2), (104, -2),
        // (104, 201) and (-3, 201).
        mTmpPt[0].setLocation(
                -mBleed[2],
                -mBleed[1]);
        mTmpPt[1].setLocation(
                mSize.x + mBleed[3],
                -mBleed[1]);
        mTmpPt[2].setLocation(
                mSize.x + mBleed[3],
                mSize.y + mBleed[0]);
        mTmpPt[3].setLocation(
                -mBleed[2],
                mSize.y + mBleed[0]);

        transform(mTmpPt[0], mTmpBleedArea[0]);
        transform(mTmpPt[1], mTmpBleedArea[1]);
        transform(mTmpPt[2], mTmpBleedArea[2]);
        transform(mTmpPt[3], mTmpBleedArea[3]);
    }

    public List<RefFoldAnchorObjectInfo> getAnchorObjLocateInfoList()
    {
        return mAnchorObjLocateInfoList;
    }

    public void setAnchorObjLocateInfoList(
            List<RefFoldAnchorObjectInfo> mAnchorObjLocateInfoList)
    {
        this.mAnchorObjLocateInfoList = mAnchorObjLocateInfoList;
    }

    /**
     * 折罫位置合わせ又は復元処理。
     * 
     * @param mode 1: 復元（オフセットに従って罫のCTMを戻す）、
     * 2: 合わせ（現在の位置からオフセットを求め直す）
     */
    public void resetLocation(int mode)
    {
        // After the base class handles the fold itself, each gutter is either moved back to its
        // stored offset (mode 1) or has its offset recomputed from where it now sits (mode 2). Any
        // other mode leaves the gutters unchanged.
        super.resetLocation(mode);
        //親の回転状態を計算
        int turning = 0;
        FWObject box = null;
        FWObject parentBox = null;
        IFWObject bbox = null;
        IFWObject wbox = null;
        for (int i = 0; i < mVerticalGutterList.getGutterNum(); i++)
        {
            Gutter gutter = mVerticalGutterList.getGutter(i);
            // The turning state depends only on this fold, so every gutter gets the same value.
            turning = FWObjectUtil.calcTurningState(this);
            //自分と親のOriginを合わせる
            Point2D.Double parentPt = getAbsBasePoint(
                    gutter.getAttParentBasePtType(),
                    gutter.getAttExcludeGripper(),
                    gutter.getAttExcludeInvalidArea(), turning);
            // A missing parent base point ends the whole method, leaving the remaining vertical
            // gutters and all horizontal gutters untouched.
            if (parentPt == null)
            {
                return;
            }
            //自分を回転をかけずに置く。
            Point2D.Double selfPt = gutter.getAbsBasePoint(
                    gutter.getAttBasePtType(), false, false, 1);
            // The new offset is written into the Point2D that getAttOffset returns. For example,
            // selfPt (15, 22) and parentPt (10, 20) give an offset of (5, 2).
            if (mode == 2)
            {
                Point2D.Double selfOffset = gutter
                        .getAttOffset();
                selfOffset.x = selfPt.x - parentPt.x;
                selfOffset.y = selfPt.y - parentPt.y;
            }
            else if (mode == 1)
            {
                // The CTM translation moves by parentPt − selfPt + offset. With the offset (5, 2)
                // stored above and the parent point moved to (12, 20), the shift is 12 − 15 + 5 =
                // 2 in x and 0 in y, which restores the offset. updatePositionData then recomputes
                // the gutter's corners.
                Point2D.Double selfOffset = gutter
                        .getAttOffset();
                double[] selfctm = gutter.getAttCTM();
                Point2D.Double diffPt = new Point2D.Double(parentPt.x - selfPt.x
                        + selfOffset.x, parentPt.y - selfPt.y + selfOffset.y);
                selfctm[4] += diffPt.x;
                selfctm[5] += diffPt.y;
                gutter.updatePositionData();
            }
        }
        // Same steps for the horizontal gutters; it runs only if no vertical gutter hit the
        // null-parent-point return.
        for (int i = 0; i < mHorizontalGutterList.getGutterNum(); i++)
        {
            Gutter gutter = mHorizontalGutterList.getGutter(i);
            turning = FWObjectUtil.calcTurningState(this);
            //自分と親のOriginを合わせる
            Point2D.Double parentPt = getAbsBasePoint(
                    gutter.getAttParentBasePtType(),
                    gutter.getAttExcludeGripper(),
                    gutter.getAttExcludeInvalidArea(), turning);
            if (parentPt == null)
            {
                return;
            }
            //自分を回転をかけずに置く。
            Point2D.Double selfPt = gutter.getAbsBasePoint(
                    gutter.getAttBasePtType(), false, false, 1);
            if (mode == 2)
            {
                Point2D.Double selfOffset = gutter
                        .getAttOffset();
                selfOffset.x = selfPt.x - parentPt.x;
                selfOffset.y = selfPt.y - parentPt.y;
            }
            else if (mode == 1)
            {
                Point2D.Double selfOffset = gutter
                        .getAttOffset();
                double[] selfctm = gutter.getAttCTM();
                Point2D.Double diffPt = new Point2D.Double(parentPt.x - selfPt.x
                        + selfOffset.x, parentPt.y - selfPt.y + selfOffset.y);
                selfctm[4] += diffPt.x;
                selfctm[5] += diffPt.y;
                gutter.updatePositionData();
            }
        }
    }

    /**
     * PageBox以外のアンカーオブジェクトをリストから取り除く。
     */
    public void removeObjectList()
    {
        // Drops every non-PageBox child from the list returned by getObjectList. After each
        // removal the index steps back, so the element that moves into the freed slot is also
        // checked. For example, [P, X, Y, P] becomes [P, P].
        FWObject child = null;
        if (mAnchorList != null)
        {
            List childList = mAnchorList.getObjectList();
            for (int index = 0; index < childList.size(); index++)
            {
                child = (FWObject) childList.get(index);
                if (!child.getNodeName().equals("PageBox"))
                {
                    childList.remove(index);
                    index--;
                }
            }
        }
    }

    /**
     * The base listeners are cleared, and so are those of every gutter in both lists.
     */
    public void clearFWObjectListner()
    {
        super.clearFWObjectListner();
        int count = 0;
        if (mVerticalGutterList != null)
        {
            count = mVerticalGutterList.getGutterNum();
            for (int index = 0; index < count; index++)
            {
                Gutter gutter = mVerticalGutterList.getGutter(index);
                if (gutter != null)
                {
                    gutter.clearFWObjectListner();
                }
            }
        }
        if (mHorizontalGutterList != null)
        {
            count = mHorizontalGutterList.getGutterNum();
            for (int index = 0; index < count; index++)
            {
                Gutter gutter = mHorizontalGutterList.getGutter(index);
                if (gutter != null)
                {
                    gutter.clearFWObjectListner();
                }
            }
        }
    }

    /**
     * The listener is registered on the fold and on every current gutter. Gutters added later are
     * not registered by this method.
     */
    public void addFWObjectListner(IFWObjectListener listener)
    {
        super.addFWObjectListner(listener);
        int count = 0;
        if (mVerticalGutterList != null)
        {
            count = mVerticalGutterList.getGutterNum();
            for (int index = 0; index < count; index++)
            {
                Gutter gutter = mVerticalGutterList.getGutter(index);
                if (gutter != null)
                {
                    gutter.addFWObjectListner(listener);
                }
            }
        }
        if (mHorizontalGutterList != null)
        {
            count = mHorizontalGutterList.getGutterNum();
            for (int index = 0; index < count; index++)
            {
                Gutter gutter = mHorizontalGutterList.getGutter(index);
                if (gutter != null)
                {
                    gutter.addFWObjectListner(listener);
                }
            }
        }
    }

    /**
     * Removes the listener from the fold and from every current gutter, mirroring
     * addFWObjectListner.
     */
    public void removeFWObjectListner(IFWObjectListener listener)
    {
        super.removeFWObjectListner(listener);
        int count = 0;
        if (mVerticalGutterList != null)
        {
            count = mVerticalGutterList.getGutterNum();
            for (int index = 0; index < count; index++)
            {
                Gutter gutter = mVerticalGutterList.getGutter(index);
                if (gutter != null)
                {
                    gutter.removeFWObjectListner(listener);
                }
            }
        }
        if (mHorizontalGutterList != null)
        {
            count = mHorizontalGutterList.getGutterNum();
            for (int index = 0; index < count; index++)
            {
                Gutter gutter = mHorizontalGutterList.getGutter(index);
                if (gutter != null)
                {
                    gutter.removeFWObjectListner(listener);
                }
            }
        }
    }

    /**
     * Tears the fold down in this order: release anchor children, detach from the parent, drop the
     * connection, then clear the gutter lists.
     */
    public void remove()
    {
        // アンカーオブジェクトのremove
        if (mAnchorList != null)
        {
            List childList = mAnchorList.getNodeList();

            // Walks backwards so that releasing a child does not shift the indexes still to be
            // visited, in case releaseObject shrinks this list.
            for (int index = (childList.size() - 1); index >= 0; index--)
            {
                FWObject child = (FWObject) childList.get(index);
                if (child instanceof PageBox)
                {
                    // 配下のノードで紐付けを持っているノードのアンカーオブジェクトをremove
                    FWObject cNode = null;
                    List cChildList = new ArrayList();
                    // Before a PageBox is released and cleared, the anchor objects of each node
                    // under it are released.
                    child.getFWChildList(cChildList);
                    for (int i = 0; i < cChildList.size(); i++)
                    {
                        cNode = (FWObject) cChildList.get(i);
                        child.releaseAnchorObject(cNode);
                    }
                    mAnchorList.releaseObject(child);
                    child.clear();
                }
                mAnchorList.releaseObject(child);
            }
        }

        if (mParent != null)
        {
            mParent.removeFWObject(this);
        }
        // 紐付けのremove
        removeConnectObject();

        // データのclear
        clear();
    }

    /**
     * A null pair gives null; otherwise this is the same lookup as getPageBox(column, row).
     */
    public PageBox getPageBox(IntXyPair pair)
    {
        if (pair == null)
        {
            return null;
        }
        return getPageBox(pair.getX(), pair.getY());
    }
}
