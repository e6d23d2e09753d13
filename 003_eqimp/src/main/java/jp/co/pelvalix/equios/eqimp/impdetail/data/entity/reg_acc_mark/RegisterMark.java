/*
 * Models one register mark in an imposition layout: its mark shapes, colour data, bleed and
 * cutting widths, mirror flags, angle and grid point. It loads from XML child nodes and
 * attributes, writes itself back as XML text, and draws its shapes through a coordinate helper and
 * the view transform. A draw pass runs in a fixed order: reset the helper, shift the CTM for any
 * change in the parent's bleed, measure the shapes, draw each shape, then record the parent's
 * bleed and recompute this mark's bleed. A second RegisterMark can be attached for editing; while
 * it is set, the node getters and setters read and write its lists instead of this mark's own. The
 * repositioning methods choose a placement from mark category, mirror flags and angle, then
 * restore the previous offset.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub.RegisterMarkPosition;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawer;
import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.IRegisterMarkDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWPoint2D;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.EntityKeyMapper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.IPartsable;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.IInputConfig;

import org.w3c.dom.Element;

/**
 * レジスターマーク.
 */
public class RegisterMark extends FWObject implements IRegisterMarkValueKey, IPartsable, IRegAccCommon {

	// tag名
	public static final String NODE_REGISTERMARK = "RegisterMark";

	// 色見本
	public static final String NODE_SPOTCOLOR = "SpotColor";

	// マーク
	public static final String NODE_MARKDATA = "MarkData";

	// マーク共通情報
	public static final String NODE_MARKINFO = "MarkInfo";

	// 属性名
	public static final String ATT_SRCMARKPATH = "SrcMarkPath";

	/**
	 * Name of the grid point attribute. getAttribute writes it as "x y", and setAttribute parses
	 * it back with StrTo.StrToPoint.
	 */
	public static final String ATT_GRIDPOINT = "GridPoint";

	/**
	 * Constant value that getMarkType returns for every register mark.
	 */
	private static final int MARK_TYPE = 2;

	 /** valueLFでのフラグ*/
    static boolean[] sMove = new boolean[12];

	// 色見本リスト
	private List<SpotColor> mSpotColorList = new ArrayList<SpotColor>();

	// マークデータリスト
	private List<MarkData> mMarkDataList = new ArrayList<MarkData>();

	// マーク情報
	private MarkInfo mMarkInfo = new MarkInfo();

	// 塗り足し
	private FWPoint2D mBleedXY = new FWPoint2D(-1.0, 0.0);

	// 塗り足し幅
	private double mBleedWidth;

	// 断裁幅(カットライン幅)
	private double mCuttingWidth;

	// 反転
	private boolean mMirror;

	// 反転軸
	private boolean mMirrorAxis;

	// マーク元ファイル
	private String mSrcMarkPath = new String();

	// グリッドポイント
	private Point mGridPoint = new Point(-1, -1);

	// 吸着マークか判別する用のフラグ
	private boolean mIsAdsorption = false;

	// 変形用のマークを保持しておくためのフィールド
	private RegisterMark mTransformRegisterMark = null;

	// 角度
	private double mAngle;

	/**
	 * Endpoint pairs of the current chained line: even index is a start point, the next odd index
	 * its end point. setLineEnd creates a new list when a mark's line-end value is 1, and drawLine
	 * appends to it.
	 */
	private List mLineList;

	/**
	 * Rebuilt by getContinueList at the start of each Graphics2D draw pass.
	 */
	private List mContiList;

	/**
	 * Start point of each chained segment, in device pixels. drawLine fills it when a filled chain
	 * ends.
	 */
	private Polygon mPolygon = new Polygon();

	/**
	 * Colours of the mark being drawn: index 0 is the line colour and index 1 the fill colour.
	 * Either entry is null when the draw attribute has no such colour.
	 */
	private Color[] mColorLF;

	/**
	 * Draw attribute of the mark that readMarkData is currently processing. The shape drawing
	 * methods read it for fill, line end and closed flags.
	 */
	private DrawAttribute mDrawAtt;

	/**
	 * Re-initialized on each draw. readMarkData hands it a copy of each mark, and after all shapes
	 * are drawn its offset and bleeds are written into MarkInfo.
	 */
	private RegInfo mRegInfo = new RegInfo();

	/**
	 * MarkData currently being drawn. It is shared by drawShape, updatePositionDataMark and
	 * setLineEnd during the readMarkData loop.
	 */
	private MarkData mMark;

	/**
	 * Coordinate helper, re-initialized with this mark at the start of every draw before any
	 * geometry is computed.
	 */
	private Coordinater mCoord = new Coordinater(null);

	/**
	 * Parent bleed (four sides) recorded at the end of the last draw. A first entry of -1.0 means
	 * no draw has recorded it yet, and changeRegCTM returns without shifting.
	 */
	private double[] mPrePBleed = { -1.0, 0, 0, 0 };

	/**
	 * Device-space points produced by transform followed by lb.convert. In draw, slot 0 first
	 * holds the offset point and is then overwritten with a range corner.
	 */
	private FWPoint2D[] mTmpD = new FWPoint2D[4];

	/**
	 * Mark-local points for the current shape, set by updatePositionDataMark: a line uses slots 0
	 * and 1, a polygon 0 to 3, and a circle only slot 0.
	 */
	private FWPoint2D[] mTmpPt1 = new FWPoint2D[4];

	/**
	 * Local points used by draw: slots 0 to 3 are the bounding rectangle corners and slot 4 is the
	 * offset point.
	 */
	private FWPoint2D[] mTmpPt2 = new FWPoint2D[12];

	/**
	 * Off-screen 10x10 grayscale graphics shared by all instances. changeSize draws into it, so a
	 * full draw pass can recompute geometry without painting on screen.
	 */
	private static transient Graphics2D mGR = new BufferedImage(10, 10,
			BufferedImage.TYPE_BYTE_GRAY).createGraphics();

	/**
	 * Face flag. Its accessors forward to the transform mark when one is attached.
	 */
	private boolean mIsLocatedFace = false;

	// 描画用の作業オブジェクト
	private transient Ellipse2D.Double ellipse = new Ellipse2D.Double();

	/**
	 * Fill colour for the offset dot drawn on selected marks.
	 */
	private transient Color blackColor = new Color(0, 0, 0);

	/**
	 * Reused by drawLine to hold one segment at a time while the segments are appended to the
	 * path.
	 */
	private transient Line2D.Double line2D = new Line2D.Double();

	/**
	 * Path that drawLine resets and refills for each unfilled chained line.
	 */
	private transient GeneralPath general = new GeneralPath();

	// CTM変更用の作業領域
	private double[] ctm = new double[6];

	/**
	 * Shift in the mark's own frame that changeRegCTM builds from the parent's bleed change.
	 */
	private FWPoint2D tmpS = new FWPoint2D();

	/**
	 * The shift from tmpS after the linear part of the CTM is applied; it is then added to the CTM
	 * translation.
	 */
	private FWPoint2D tmpD = new FWPoint2D();

	/**
	 * コンストラクタ.
	 */
	public RegisterMark() {
		// The node name passed here is the XML tag that this object reads and writes.
		super(NODE_REGISTERMARK);
		// Scratch points are allocated up front because the drawing code only calls setLocation on
		// them and never creates them.
		for (int i = 0; i < 12; i++) {
			mTmpPt2[i] = new FWPoint2D();
		}
		for (int i = 0; i < 4; i++) {
			mTmpPt1[i] = new FWPoint2D();
			mTmpD[i] = new FWPoint2D();
		}
		// A new mark starts unconnected and not movable, with base point types of 0.
		mBasePtType = 0;
		mParentBasePtType = 0;
		mIsConnect = false;
		mMovable = false;
		mConnectObject = null;
	}

	/**
	 * コンストラクタ.
	 * 
	 * @param iregisterMark
	 */
	public RegisterMark(RegisterMark iregisterMark) {
		// The super constructor copies the common object state; copy then adds the mark-specific
		// fields and deep-copies the mark data.
		super(iregisterMark);
		copy(iregisterMark);
	}

	/**
	 * コンストラクタ.
	 * 
	 * @param iregisterMark
	 * @param iparent
	 */
	public RegisterMark(RegisterMark iregisterMark, IFWObject iparent) {
		super(iregisterMark, iparent);
		copy(iregisterMark);
	}

	/**
	 * コンストラクタ.
	 * 
	 * @param iregisterMark
	 * @param copyChild
	 */
	public RegisterMark(RegisterMark iregisterMark, boolean copyChild) {
		super(iregisterMark, copyChild);
		copy(iregisterMark);
	}

	/**
	 * Copies the register-mark state from the argument into this object. It gives this object its
	 * own scratch points and bleed point, so the two marks share no mutable scratch state.
	 */
	public void copy(RegisterMark iregisterMark) {

		for (int i = 0; i < 12; i++) {
			mTmpPt2[i] = new FWPoint2D();
		}
		for (int i = 0; i < 4; i++) {
			mTmpPt1[i] = new FWPoint2D();
			mTmpD[i] = new FWPoint2D();
		}
		// A fresh point is created and the values are copied in, so later changes to either mark's
		// bleed point do not affect the other.
		mBleedXY = new FWPoint2D();
		mBleedXY.setLocation(iregisterMark.mBleedXY);
		mBleedWidth = iregisterMark.mBleedWidth;
		mCuttingWidth = iregisterMark.mCuttingWidth;
		this.mIsAdsorption = iregisterMark.mIsAdsorption;
		this.mMirror = iregisterMark.mMirror;
		this.mMirrorAxis = iregisterMark.mMirrorAxis;
		this.mAngle = iregisterMark.mAngle;
		this.mSrcMarkPath = iregisterMark.mSrcMarkPath;
		// Copies the coordinates into this mark's own Point instead of sharing the source's
		// instance.
		mGridPoint.setLocation(iregisterMark.mGridPoint);
		if (iregisterMark.mTransformRegisterMark != null) {
			// The transform mark is cloned. Its own nested reference is then cleared, so the clone
			// holds no transform mark of its own.
			mTransformRegisterMark = (RegisterMark) iregisterMark.mTransformRegisterMark
					.cloneFWObject();
			this.mTransformRegisterMark.mTransformRegisterMark = null;
		}
		this.mIsLocatedFace = iregisterMark.mIsLocatedFace;

		// Reads the source's own mark lists directly, not the lists the getters would return
		// through its transform mark.
		copyMarkData(iregisterMark);

		// Transient fields are not restored by Java deserialization, so the drawing work objects
		// are re-created when they are missing.
		if(general == null){
			general = new GeneralPath();
		}

		if(line2D == null){
			line2D = new Line2D.Double();
		}

		if(ellipse == null){
			ellipse = new Ellipse2D.Double();
		}

		if(blackColor == null){
			blackColor = new Color(0, 0, 0);
		}
	}

	@Override
	protected void aftload() throws ServiceException {
	    	// The base load runs first, so MarkInfo is populated before the origin offset is
	    	// derived from its area and offset.
	    	super.aftload();
	    	updateObjOriginOffset();
	}

	/**
	 * マーク情報コピー 元のデータはいじらずにコピーする
	 */
	public void copyMarkData(RegisterMark iregisterMark) {
		// マークデータリスト
		mMarkDataList = new ArrayList<MarkData>();
		// Each MarkData is copied with copy(), so later edits to this mark's list do not change
		// the source mark's data.
		for (int i = 0; i < iregisterMark.mMarkDataList.size(); i++) {
			MarkData markData = iregisterMark.mMarkDataList.get(i).copy();
			mMarkDataList.add(markData);
		}
		// マーク情報
		mMarkInfo = iregisterMark.mMarkInfo.copy();
	}

	public void resetMarkData() {
		// Without a transform mark there is nothing to refresh. Otherwise the transform mark's
		// fields and mark data are overwritten from this mark.
		if (mTransformRegisterMark == null) {
			return;
		}
		mTransformRegisterMark.copy(this);
	}

	public RegisterMark getRegisterMarkForOutput() {

		// Builds a clone for output. When an edited transform mark exists, its mark data and mark
		// info replace the clone's own, so the output carries the edited shapes.
		RegisterMark result = (RegisterMark) this.cloneFWObject();

		if (result.mTransformRegisterMark == null) {
			return result;
		}

		result.copyMarkData(result.mTransformRegisterMark);

		return result;

	}


	/**
	 * レジスターマーク描画メソッド.
	 */
	@Override
	public void draw(Graphics2D g, LB_AffinTransform lb) {
		// Marks that are not drawable are skipped entirely; their CTM, size and bleed are then
		// left unchanged.
		if( !isDrawable()){
			return;
		}

		// 座標計算
		mCoord.initialize(this);

		// CTMの変更
		changeRegCTM();


		// 重複チェック
		// 前回と同じだった場合色分け処理
		mContiList = getContinueList();

		// valueLFでのフラグ初期化
		for (int i = 0; i < 12; i++) {
			// The shared static flags are cleared at the start of every pass, so values from
			// another instance's draw do not carry over.
			sMove[i] = false;
		}

		// The helper returns the shape bounds as minX, minY, maxX, maxY in mark coordinates.
		double[] dd = mCoord.calcMarkDataMinMax(this);
		Point2D.Double pmin = new Point2D.Double(dd[0], dd[1]);
		Point2D.Double pmax = new Point2D.Double(dd[2], dd[3]);

		// サイズ設定
		mSize.setLocation(pmax.x - pmin.x, pmax.y - pmin.y);

		double w = pmax.x - pmin.x;
		double h = pmax.y - pmin.y;
		// mSize keeps the true extent, but a zero width or height is raised to 1 for the range
		// rectangle. For example, a single horizontal line from (0,5) to (10,5) gives h = 0, which
		// becomes 1, so the selection outline is still visible.
		if(0.0 == w){
			w += 1;
		}
		if(0.0 == h){
			h += 1;
		}

		// Corners of the bounding box relative to the minimum point, in mark-local coordinates.
		mTmpPt2[0].setLocation(0.0, 0.0);
		mTmpPt2[1].setLocation(w, 0.0);
		mTmpPt2[2].setLocation(w, h);
		mTmpPt2[3].setLocation(0.0, h);

		// readMarkData must run after mRegInfo is reset, because drawing each shape fills
		// mRegInfo; the values it gathered are then copied into MarkInfo.
		mRegInfo.initialize(this);
		readMarkData(g,lb);
		MarkInfo marki = getNodeMarkInfo();
		RegisterMarkInfo regmi = marki.getNodeRegisterMarkInfo();
		marki.setAttOffset(mRegInfo.getOffset());
		regmi.setAttHBleed(mRegInfo.getHBleed());
		regmi.setAttVBleed(mRegInfo.getVBleed());

		Point2D.Double regoffset = getNodeMarkInfo().getAttOffset();

		// Offset point relative to the minimum corner. For example, an offset of (5,5) with pmin
		// (2,3) gives the local point (3,2).
		mTmpPt2[4].setLocation(regoffset.x - pmin.x, regoffset.y - pmin.y);

		FWPoint2D tmpFW = new FWPoint2D();
		transform(mTmpPt2[4], tmpFW);
		lb.convert(tmpFW, mTmpD[0]);
		drawOffset(g, lb);

		// drawOffset has already used slot 0, so all four slots can now be replaced by the device
		// corners that drawRange outlines.
		for (int i = 0; i < 4; i++) {

			transform(mTmpPt2[i], tmpFW);

			lb.convert(tmpFW, mTmpD[i]);
		}

		drawRange(g,lb);


		// World-space corners stored for updatePolygon, which later turns them into the hit-test
		// polygon.
		transform(mTmpPt2[0], mTmpArea[0]);
		transform(mTmpPt2[1], mTmpArea[1]);
		transform(mTmpPt2[2], mTmpArea[2]);
		transform(mTmpPt2[3], mTmpArea[3]);

		// The parent's current bleed is recorded so the next changeRegCTM can compare against it.
		// This is also what replaces the -1.0 sentinel.
		double[] bled = getFWParent().getAttBleed();
		mPrePBleed[0] = bled[0];
		mPrePBleed[1] = bled[1];
		mPrePBleed[2] = bled[2];
		mPrePBleed[3] = bled[3];

		// 塗り足し
		setRegBleed();

		resetLocation(2);

	}


	/**
	 * レジスターマーク塗り足し情報の設定 本体とCTMをSetするので、Changeを呼ばないと画面に描画されない
	 */
	private void setRegBleed() {
		// The bleed point comes from the coordinate helper for the parent's base point type; the
		// bleed width is its x component.
		mBleedXY = FWPoint2D.convPoint2FWPoint(mCoord
				.getBleedAllReg(mParentBasePtType));
		mBleedWidth = mBleedXY.x;
		mCuttingWidth = mCoord.getCuttingWidth(mParentBasePtType);
	}

	/**
	 * マークデータの読み込み.
	 *
	 * @param g
	 * @param lb
	 */
	private void readMarkData(Graphics2D g, LB_AffinTransform lb) {
		// Each mark may install its own stroke, so the caller's stroke is restored after every
		// shape.
		Stroke baseStroke = g.getStroke();
		for (int i = 0; i < getNodeMarkData().size(); i++) {
			// The list is fetched on each iteration through getNodeMarkData, so while a transform
			// mark is attached the edited shapes are the ones drawn.
			List markDataList = getNodeMarkData();
			mMark = (MarkData) markDataList.get(i);
			mRegInfo.setMarkDataCopy(mMark.copy());
			mDrawAtt = mMark.getNodeDrawAttribute();
			mColorLF = getColorLineFill();

			// The order matters: colours and local points first, then stroke and line-chain state,
			// and then drawing.
			updatePositionDataMark();

			setLineWidth(g, lb);
			setLineEnd();
			drawShape(g, lb, i);
			g.setStroke(baseStroke);

			markDataList.set(i, mRegInfo.getMarkDataCopy());

		}
	}

	/**
	 * 丸型描画.
	 *
	 * 将来的に独立して欲しい
	 *
	 * @param g
	 */
	private void drawCircle(Graphics2D g, LB_AffinTransform lb) {

		// The radius is in mark units and is scaled by the view zoom. For example, radius 2 at
		// zoom 3 gives a 12x12 frame centred on the converted centre point.
		double radius = Coordinater.getCircleRadius(mMark);

		// 半径を描画倍率（モニター特性も加味）を考慮
		double zoom = lb.getZoom();

		ellipse.setFrame(mTmpD[0].x - radius*zoom, mTmpD[0].y - radius*zoom,
				radius * 2 * zoom, radius * 2 * zoom);

		// fillがtrueの場合
		if (mDrawAtt.getAttIsFill() == 1) {
			g.setPaint(mColorLF[1]);
			g.fill(ellipse);
		}

		g.setPaint(mColorLF[0]);
		g.draw(ellipse);

	}

	/**
	 * オフセット描画
	 *
	 * 将来的に独立して欲しい
	 *
	 * @param g
	 */
	private void drawOffset(Graphics2D g, LB_AffinTransform lb) {

		// Only primary or secondary selected marks show the offset. The dot is a fixed 6-pixel
		// circle whatever the zoom.
		if (mSelectStatus == SELECT_PRIMARY || mSelectStatus == SELECT_SECONDARY){

		int w = 3;

		ellipse.setFrame( mTmpD[0].x - w,
				mTmpD[0].y - w,
				w * 2 ,
				w * 2 );

			g.setPaint(blackColor);
			g.fill(ellipse);
		}
	}

	/**
	 * ポリゴン描画
	 *
	 * 将来的に独立して欲しい
	 *
	 * @param g
	 */
	private void drawPolygon(Graphics2D g, LB_AffinTransform lb) {
		// The four corners come from update() and are truncated to int pixels. Fill happens only
		// when the fill flag is 1, and the outline follows.
		mPoly.reset();
		mPoly.addPoint((int) mTmpD[0].x, (int) mTmpD[0].y);
		mPoly.addPoint((int) mTmpD[1].x, (int) mTmpD[1].y);
		mPoly.addPoint((int) mTmpD[2].x, (int) mTmpD[2].y);
		mPoly.addPoint((int) mTmpD[3].x, (int) mTmpD[3].y);
		if (mDrawAtt.getAttIsFill() == 1) {
			g.setPaint(mColorLF[1]);
			g.fill(mPoly);
		}
		g.setPaint(mColorLF[0]);
		g.draw(mPoly);
	}
	
	/**
	 * 編集範囲描画
	 * 
	 * @param g
	 */
	private void drawRange(Graphics2D g, LB_AffinTransform lb) {
		// Unselected marks get no overlay. A super selection takes precedence over the primary and
		// secondary colours, and the caller's composite is restored after the fill.
		if (mSelectStatus == NO_SELECT || mSelectStatus == NO_SELECT_ALL)
			return;

		mPoly.reset();
		mPoly.addPoint((int) mTmpD[0].x, (int) mTmpD[0].y);
		mPoly.addPoint((int) mTmpD[1].x, (int) mTmpD[1].y);
		mPoly.addPoint((int) mTmpD[2].x, (int) mTmpD[2].y);
		mPoly.addPoint((int) mTmpD[3].x, (int) mTmpD[3].y);

		// スーパー選択か判別用フラグ
		if (mSuperSelect) {
			Composite comp = g.getComposite();

			g.setComposite(mSelComp);
			g.setPaint(mSuperSelectColor);
			g.fill(mPoly);
			g.setComposite(comp);
		} else if (mSelectStatus == SELECT_PRIMARY) {
			Composite comp = g.getComposite();

			g.setComposite(mSelComp);
			g.setPaint(mPrimarySelectColor);
			g.fill(mPoly);
			g.setComposite(comp);
		} else if (mSelectStatus == SELECT_SECONDARY) {
			Composite comp = g.getComposite();
			g.setComposite(mSelComp);
			g.setPaint(mSecondarySelectColor);
			g.fill(mPoly);
			g.setComposite(comp);
		}
	}

	
	/**
	 * 図形描画.
	 * 
	 * 将来的に独立して欲しい
	 * 
	 * @param g
	 * @param index
	 */
	private void drawShape(Graphics2D g, LB_AffinTransform lb, int index) {

		// 線分
		if (mMark.getAttID().equals("1")) {
			update(lb);
			drawLine(g, lb);
		}

		// ポリゴン
		if (mMark.getAttID().equals("2")) {
			update(lb);
			drawPolygon(g, lb);
		}

		// 丸型
		if (mMark.getAttID().equals("3")) {
			update(lb);
			drawCircle(g, lb);
		}

	}

	/**
	 * 線分描画.
	 * 
	 * 将来的に独立して欲しい
	 */
	private void drawLine(Graphics2D g, LB_AffinTransform lb) {
		// A line-end value of 0 draws a stand-alone segment immediately. Any other value adds the
		// segment to the current chain: its start point goes into mPolygon, and both endpoints go
		// into mLineList.
		int pointNum = mDrawAtt.getAttIsLineEnd();

		if (pointNum == 0) {
			g.setPaint(mColorLF[0]);
			g.draw(new Line2D.Double(mTmpD[0].x, mTmpD[0].y, mTmpD[1].x,
					mTmpD[1].y));
		} else {
			mPolygon.addPoint(new Integer((int) mTmpD[0].x), new Integer(
					(int) mTmpD[0].y));
			mLineList.add(new FWPoint2D(mTmpD[0].x, mTmpD[0].y));
			mLineList.add(new FWPoint2D(mTmpD[1].x, mTmpD[1].y));
		}

		// A value of 3 ends the chain. When the closed flag is 1, the first pair is appended
		// again; the chain is then either filled as a polygon of the start points or stroked as a
		// path.
		if (pointNum == 3) {
			if (mDrawAtt.getAttIsClosed() == 1) {
				mLineList.add(new FWPoint2D(
						((Point2D.Double) mLineList.get(0)).x,
						((Point2D.Double) mLineList.get(0)).y));
				mLineList.add(new FWPoint2D(
						((Point2D.Double) mLineList.get(1)).x,
						((Point2D.Double) mLineList.get(1)).y));
			}

			if (mDrawAtt.getAttIsFill() == 1) {
				g.setPaint(mColorLF[1]);
				g.fill(mPolygon);
			} else {
				// mLineListをGeneralPathに代入して描画
				general.reset();
				// The segments are read in pairs. Appending with connect set to true joins
				// consecutive segments into a single path.
				for (int i = 0; i < mLineList.size(); i += 2) {
					line2D.setLine((Point2D) mLineList.get(i),
							(Point2D) mLineList.get(i + 1));
					general.append(line2D, true);
				}

				g.setPaint(mColorLF[0]);
				g.draw(general);
			}
		}

	}

	/**
	 * 描画座標の更新.
	 */
	private void update(LB_AffinTransform lb) {
		// All four slots are converted even when the shape uses fewer; the unused slots hold
		// values left over from an earlier shape.
		FWPoint2D tmpFW = new FWPoint2D();

		for (int i = 0; i < 4; i++) {
			transform(mTmpPt1[i], tmpFW);
			lb.convert(tmpFW, mTmpD[i]);
		}

	}

	/**
	 * マークデータの仕分け.
	 */
	private void updatePositionDataMark() {
		Point2D.Double start = mMark.getAttStartPt();
		Point2D.Double end = mMark.getAttEndPt();
		Point2D.Double center = mMark.getAttCenterPt();

		Rectangle2D.Double rect = mMark.getAttArea();

		// For a line, the helper returns a rectangle whose x,y is the start point and whose
		// width,height is the end point, so those two fields are read as a second point, not as a
		// size.
		if (mMark.getAttID().equals("1")) {
			rect = mCoord.changeLBLine(start, end);
			mTmpPt1[0].setLocation(rect.x, rect.y);
			mTmpPt1[1].setLocation(rect.width, rect.height);
		}

		if (mMark.getAttID().equals("2")) {
			// For a polygon, x,y and width,height are opposite corners. For example, (1,2,5,6)
			// gives the corners (1,2), (5,2), (5,6), (1,6).
			rect = mCoord.changeLBPolygon(rect);
			mTmpPt1[0].setLocation(rect.x, rect.y);
			mTmpPt1[1].setLocation(rect.width, rect.y);
			mTmpPt1[2].setLocation(rect.width, rect.height);
			mTmpPt1[3].setLocation(rect.x, rect.height);
		}

		if (mMark.getAttID().equals("3")) {
			// A circle needs only its converted centre, in slot 0; drawCircle gets the radius
			// separately.
			rect = mCoord.changeLBCircle(center);
			mTmpPt1[0].setLocation(rect.x, rect.y);
		}
	}

	/**
	 * レジスターマークCTM変更.
	 *
	 * 親の基準点種別: 1=上 2=下 3=左 4=右 5=左上 7=左下 8=右下
	 */
	public void changeRegCTM() {
		// parentとの最初の関連付け時をcancel
		if (mPrePBleed[0] == -1.0)
			return;

		// Compares the parent's bleed with the recorded value and checks the sides in order top,
		// bottom, left, right; only the first side found changed can produce a shift. Whether it
		// shifts depends on the parent base point type and on whether the mark type is "1".
		double[] bleed = getFWParent().getAttBleed(); // parentのbleed
		String jmt = getNodeMarkInfo().getNodeRegisterMarkInfo().getAttType(); // jmtype

		// Only the linear part of the CTM is copied, with zero translation, so the shift is
		// rotated and scaled into the mark's frame but not translated twice.
		ctm[0] = mCTM[0];
		ctm[1] = mCTM[1];
		ctm[2] = mCTM[2];
		ctm[3] = mCTM[3];
		ctm[4] = 0;
		ctm[5] = 0;
		tmpS.setLocation(0, 0);
		tmpD.setLocation(0, 0);

		if (getFWParent() instanceof Fold
				|| getFWParent() instanceof FoldLayoutArea) {
			if (mPrePBleed[0] != bleed[0]) {
				if (jmt.equals("1")) {
					tmpS.setLocation(0, 0);
				} else {

					if (mParentBasePtType == 1) {
						// For example, with base type 1, a mark type other than "1", and a top
						// bleed changed from 3 to 5, the shift is (0,2); under an identity linear
						// part, the CTM y translation grows by 2.
						tmpS.setLocation(0, bleed[0] - mPrePBleed[0]);
					}

				}

			} else {
				if (mPrePBleed[1] != bleed[1]) {
					if (mParentBasePtType == 2
							|| mParentBasePtType == 7
							|| mParentBasePtType == 8) {

						tmpS.setLocation(0, mPrePBleed[1] - bleed[1]);
					}
				} else {
					if (mPrePBleed[2] != bleed[2]) {
						if (jmt.equals("1")) {
							if (mParentBasePtType == 7 || mParentBasePtType == 5) {
								tmpS.setLocation(mPrePBleed[2] - bleed[2], 0);
							}
						} else {
							if (mParentBasePtType == 3) {
								tmpS.setLocation(mPrePBleed[2] - bleed[2], 0);
							}
						}
					} else {
						if (mPrePBleed[3] != bleed[3]) {
							if (jmt.equals("1")) {
								tmpS.setLocation(0, 0);
							} else {
								if (mParentBasePtType == 4) {
									tmpS.setLocation(bleed[3] - mPrePBleed[3], 0);
								}
							}
						}
					}
				}
			}

		} else {
			// Marks under any other kind of parent never get a bleed-driven shift.
			return;
		}
		transform(tmpS, tmpD, ctm);
		mCTM[4] += tmpD.x;
		mCTM[5] += tmpD.y;
	}

	/**
	 * dataリスト重複チェック.
	 *
	 * @return
	 */
	List getContinueList() {
		// Builds one Boolean per mark. The value is true when a mark with a nonzero line end has a
		// next mark whose line end is above 1, or a previous mark whose line end is above 0.
		List list = new ArrayList(); // markFilelistのcontinue用
		for (int i = 0; i < getNodeMarkData().size(); i++) {
			list.add(i, new Boolean(false));
			int jLineEnd = (getNodeMarkData().get(i))
					.getNodeDrawAttribute().getAttIsLineEnd();
			if (jLineEnd > 0) {
				if (i != getNodeMarkData().size() - 1) {
					MarkData markNextData = getNodeMarkData().get(
							i + 1);
					if (markNextData != null) {
						int iAttNcont = markNextData.getNodeDrawAttribute()
								.getAttIsLineEnd();
						if (iAttNcont > 1) {
							list.add(i, new Boolean(true));
						}
					}
				}
				if (i != 0) {
					MarkData markBackData = getNodeMarkData().get(
							i - 1);
					if (markBackData != null) {
						int iAttNcont = markBackData.getNodeDrawAttribute()
								.getAttIsLineEnd();
						if (iAttNcont > 0) {
							list.add(i, new Boolean(true));
						}
					}
				}
			}

		}
		return list;
	}

	/**
	 * LineEndをセット.
	 */
	private void setLineEnd() {
		// Only a line-end value of 1 starts a new chain, discarding the previous chain's points.
		// Later nonzero values append to the most recently started chain.
		if (mMark.getNodeDrawAttribute().getAttIsLineEnd() == 1) {
			mLineList = new ArrayList<Point2D>();
			mPolygon.reset();
		}

	}

	/**
	 * LineWidthの設定.
	 */
	private void setLineWidth(Graphics2D g, LB_AffinTransform lb) {

		// A width of -1.0 leaves the current stroke in place.
		if (mDrawAtt.getAttLineWidth() == -1.0) {
			return;
		}

		// The width is scaled by the view's x scale, clamped to at least 1 and then truncated to
		// int. For example, 0.3 x 2 = 0.6 gives 1, and 1.7 x 2 = 3.4 gives 3.
		double width = mDrawAtt.getAttLineWidth() * lb.getScaleX();

		// 低いscaleでも最低1は表示する
		if (width < 1) {
			width = 1;
		}


		g.setStroke(new BasicStroke((int) width,BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,10, null, 0));
	}

	/**
	 * 色分け.
	 *
	 * @return
	 */
	private Color[] getColorLineFill() {
		Color[] color = new Color[2];
		// The four fields of the Rectangle carry CMYK components in x, y, width, height order, and
		// are converted to an RGB Color.
		Rectangle ra = mDrawAtt.getAttLineColor();
		if (ra != null) {
			color[0] = Coordinater.toRGBfromCMYK(ra.x, ra.y, ra.width,
					ra.height);
		}
		ra = mDrawAtt.getAttFillColor();
		if (ra != null) {
			color[1] = Coordinater.toRGBfromCMYK(ra.x, ra.y, ra.width,
					ra.height);
		}
		return color;
	}

	/**
	 * サイズ変更
	 */
	public void changeSize() {
		// Runs a full draw onto the shared off-screen graphics with a default view transform, so
		// size, CTM and bleed are recomputed without any visible output.
		draw(mGR,new LB_AffinTransform());
	}

	/**
	 * オブジェクトをクリアする.<br>
	 *
	 * 子要素も含め、FWObjectに関するすべての要素を全消去する。
	 */
	@Override
	public void clear() {
		// Releases all lists, helpers and scratch arrays. Drawing or copying this mark afterwards
		// would meet null fields.
		super.clear();

		if (mSpotColorList != null) {
			mSpotColorList.clear();
			mSpotColorList = null;
		}

		if (mMarkDataList != null) {
			mMarkDataList.clear();
			mMarkDataList = null;
		}

		if (mMarkInfo != null) {
			mMarkInfo.clear();
			mMarkInfo = null;
		}

		mBleedXY = null;

		if( mTransformRegisterMark != null ){
			mTransformRegisterMark.clear();
			mTransformRegisterMark = null;
		}

		if( mLineList != null ){
			mLineList.clear();
			mLineList = null;
		}

		if( mContiList != null ){
			mContiList.clear();
			mContiList = null;
		}

		if( mPolygon != null ){
			mPolygon.reset();
			mPolygon = null;
		}

		mColorLF = null;
		if( mDrawAtt != null ){
			mDrawAtt.clear();
			mDrawAtt = null;
		}

		if( mRegInfo != null ){
			mRegInfo.clear();
			mRegInfo = null;
		}

		if( mMark != null ){
			mMark.clear();
			mMark = null;
		}

		if( mCoord != null ){
			mCoord.clear();
			mCoord = null;
		}

		mPrePBleed = null;
		mTmpD = null;
		mTmpPt1 = null;
		mTmpPt2 = null;

		if( mSpotColorList != null ){

			SpotColor wkSpotColor = null;
			int ver = 0;

			for( ver = 0; ver < mSpotColorList.size(); ver++ ){
				wkSpotColor =  mSpotColorList.get(ver);
				wkSpotColor.clear();
			}
			mSpotColorList.clear();

		}
		mSpotColorList = null;

		if( mMarkDataList != null ){

			MarkData wkMarkData = null;
			int markDataIndex = 0;

			for( markDataIndex = 0; markDataIndex < mMarkDataList.size(); markDataIndex++ ){
				wkMarkData = mMarkDataList.get(markDataIndex);
				wkMarkData.clear();
			}
			mMarkDataList.clear();

		}
		mMarkDataList = null;

		mMarkInfo = null;

	}

	public List getNodeSpotColor() {
		// Like the other node getters and setters, this one works on the transform mark's data
		// while one is attached, and on this mark's own data otherwise.
		if (mTransformRegisterMark != null) {
			return mTransformRegisterMark.mSpotColorList;
		} else {
			return mSpotColorList;
		}
	}

	public List<MarkData> getNodeMarkData() {
		if (mTransformRegisterMark != null) {
			return mTransformRegisterMark.mMarkDataList;
		} else {
			return mMarkDataList;
		}
	}

	public MarkInfo getNodeMarkInfo() {
		if (mTransformRegisterMark != null) {
			return mTransformRegisterMark.mMarkInfo;
		} else {
			return mMarkInfo;
		}
	}

	public double getAttBleedWidth() {
		return mBleedWidth;
	}

	public double getAttCuttingWidth() {
		return mCuttingWidth;
	}

	/**
	 * Returns the field object itself, so changes made by the caller alter this mark directly;
	 * setActulValue depends on this.
	 */
	public Point2D.Double getAttXYBleed() {
		return mBleedXY;
	}

	public boolean getAttMirror() {
		return mMirror;
	}

	public boolean getAttMirrorAxis() {
		return mMirrorAxis;
	}

	public double getAttAngle() {
		return mAngle;
	}

	/**
	 * Returns the internal Point itself, not a copy.
	 */
	public Point getAttGridPoint() {
		return mGridPoint;
	}

	public String getAttSrcMarkPath() {
		return mSrcMarkPath;
	}

	public void setNodeSpotColor(List isetnodespotcolor) {
		// The setters store the given list or object as is, then notify listeners of the update.
		if (mTransformRegisterMark != null) {
			mTransformRegisterMark.mSpotColorList = isetnodespotcolor;
		} else {
			mSpotColorList = isetnodespotcolor;
		}
		notifyFWObjectUpdate();
	}

	/**
	 *
	 * @param isetnodemarkdata
	 */
	public void setNodeMarkData(List isetnodemarkdata) {
		if (mTransformRegisterMark != null) {
			mTransformRegisterMark.mMarkDataList = isetnodemarkdata;
		} else {
			mMarkDataList = isetnodemarkdata;
		}
		notifyFWObjectUpdate();
	}

	public void setNodeMarkInfo(MarkInfo isetnodemarkinfo) {
		if (mTransformRegisterMark != null) {
			mTransformRegisterMark.mMarkInfo = isetnodemarkinfo;
		} else {
			mMarkInfo = isetnodemarkinfo;
		}
		notifyFWObjectUpdate();
	}

	public void setAttBleedWidth(double isetattbleedwidth) {
		mBleedWidth = isetattbleedwidth;
		// After storing the value, refreshes the text of the "Val.BleedWidth" attribute element
		// from getValue, then notifies.
		getAttributeElement("Val.BleedWidth").setText(getValue("Val.BleedWidth"));
		notifyFWObjectUpdate();
	}

	public void setAttCuttingWidth(double isetattcuttingwidth) {
		mCuttingWidth = isetattcuttingwidth;
		getAttributeElement("Val.BleedWidth").setText(getValue("Val.BleedWidth"));
		notifyFWObjectUpdate();
	}

	public void setAttBleedXY(Point2D.Double isetxybleed) {
		// Stored through convPoint2FWPoint, so the field keeps its FWPoint2D type.
		mBleedXY = FWPoint2D.convPoint2FWPoint(isetxybleed);
		notifyFWObjectUpdate();
	}

	/**
	 *
	 * @param isetattmirror
	 */
	public void setAttMirror(boolean isetattmirror) {
		mMirror = isetattmirror;
		notifyFWObjectUpdate();
	}

	/**
	 *
	 * @param isetattmirroraxis
	 */
	public void setAttMirrorAxis(boolean isetattmirroraxis) {
		mMirrorAxis = isetattmirroraxis;
		notifyFWObjectUpdate();
	}

	public void setAttAngle(double isetattangle) {
		mAngle = isetattangle;
		notifyFWObjectUpdate();
	}

	public void setAttAngle(String isetattangle) {
		// A null or empty string leaves the angle unchanged. Unlike the double overload, this one
		// does not notify listeners.
		if (isetattangle == null || isetattangle.length() == 0) {
			return;
		}
		// Malformed text raises NumberFormatException from the Double parse.
		mAngle = new java.lang.Double(isetattangle).doubleValue();

	}

	public void setAttIsAdsorption(boolean isetattisadsorption) {
		mIsAdsorption = isetattisadsorption;
		notifyFWObjectUpdate();
	}

	public void setAttGridPoint(Point isetattgridpoint) {
		mGridPoint = isetattgridpoint;
		notifyFWObjectUpdate();
	}

	public void setAttSrcMarkPath(String isetattsrcmarkpath) {
		mSrcMarkPath = isetattsrcmarkpath;
		notifyFWObjectUpdate();
	}

	/**
	 * 指定のキーに対応する値を取得する.
	 *
	 * @param idstmpkey
	 * @return
	 */
	@Override
	public String getValue(String idstmpkey) {

		String value = null;
		// 判別文字列読み替える
		if (JFWUtil.isEqual(idstmpkey, "Val.Type")
				|| JFWUtil.isEqual(idstmpkey, "Val.PartsDetail.Type"))
	    {
			// Both type keys return the name text of the register mark info.
			return getNodeMarkInfo().getNodeRegisterMarkInfo()
					.getNodeNameText();
		}

		else if (JFWUtil.isEqual(idstmpkey, "Val.Bleed.x"))
		{
			// Bleed and cutting values are formatted for display with convertViewNumber.
			value = convertViewNumber(mBleedXY.x);
		} else if (JFWUtil.isEqual(idstmpkey, "Val.Bleed.y"))
		{
			value = convertViewNumber(mBleedXY.y);
		}
		else if (JFWUtil.isEqual(idstmpkey, "Val.BleedWidthValue")) {
			value = convertViewNumber(mBleedWidth);
		} else if (JFWUtil.isEqual(idstmpkey, "Val.CuttingWidth")) {
			value = convertViewNumber(mCuttingWidth);
		}

		else if (JFWUtil.isEqual(idstmpkey, "Val.Mirror")){
			// true maps to 0 and false to 1 before EntityKeyMapper turns the flag into display
			// text.
			return EntityKeyMapper.convertMirror(mMirror ? 0 : 1);
		}
		else if (JFWUtil.isEqual(idstmpkey, "Val.MirrorAxis")){
			return EntityKeyMapper.convertMirrorAxis(mMirrorAxis ? 0 : 1);
		}
		else if (JFWUtil.isEqual(idstmpkey, "Val.angle")){
			value = new String();
			// The angle is truncated to a whole number, so 89.6 is shown as "89".
			return String.valueOf((int)getAttAngle());
		}


		else {

			value = super.getValue(idstmpkey);
		}
		return value;
	}

	/**
	 * 指定のキーに実値をセットする.
	 */
	@Override
	protected void setActulValue(String idstmpkey, String istrvalueactual) {
		// BleedX
		if (JFWUtil.isEqual(idstmpkey, "Val.Bleed.x"))
	    {
			// getAttXYBleed returns the live bleed point, so x is changed in place before
			// setAttBleedXY stores it and notifies. Non-numeric input throws
			// NumberFormatException.
			Point2D.Double wkbleed = getAttXYBleed();
			wkbleed.x = java.lang.Double.parseDouble(istrvalueactual);
			setAttBleedXY(wkbleed);
			return;
		}

		// BleedY
		if (JFWUtil.isEqual(idstmpkey, "Val.Bleed.y"))
	    {
			Point2D.Double wkbleed = getAttXYBleed();
			wkbleed.y = java.lang.Double.parseDouble(istrvalueactual);
			setAttBleedXY(wkbleed);
			return;
		}


		//BleedWidthValue
		if (JFWUtil.isEqual(idstmpkey, "Val.BleedWidthValue")){
			setAttBleedWidth(java.lang.Double.parseDouble(istrvalueactual));
			return;
		}

		//CuttingWidthValue
		if (JFWUtil.isEqual(idstmpkey, "Val.CuttingWidth")){
			setAttCuttingWidth(java.lang.Double.parseDouble(istrvalueactual));
			return;
		}
		// EntityKeyMapper turns the display text back into flags. Any key not handled here is
		// passed to the superclass.
		if (JFWUtil.isEqual(idstmpkey, "Val.Mirror")){
			setAttMirror(EntityKeyMapper.isMirrorON(istrvalueactual));
		}
		else if (JFWUtil.isEqual(idstmpkey, "Val.MirrorAxis")){
			setAttMirrorAxis(EntityKeyMapper.isAxisX(istrvalueactual));
		}
		else{
			super.setActulValue(idstmpkey, istrvalueactual);
		}
	}

	/**
	 * 属性名に対応する値をセットする.
	 *
	 * @param idstattrname
	 * @param idststrattrvalue
	 */
	@Override
	public void setAttribute(String idstattrname, String idststrattrvalue) {

		// Attribute values from XML. Empty or null values are ignored, so the field keeps its
		// current value.
		if (idstattrname.equals("Angle")) {
			setAttAngle(idststrattrvalue);
			return;
		}

		if (idstattrname.equals("Mirror")) {
			if (idststrattrvalue == null || idststrattrvalue.length() == 0) {
				return;
			}
			// Boolean.valueOf gives true only for "true", ignoring case; any other text sets
			// false.
			setAttMirror(Boolean.valueOf(idststrattrvalue).booleanValue());
			return;
		}

		if (idstattrname.equals("MirrorAxis")) {
			if (idststrattrvalue == null || idststrattrvalue.length() == 0) {
				return;
			}
			setAttMirrorAxis(Boolean.valueOf(idststrattrvalue).booleanValue());
			return;
		}

		if (idstattrname.equals("IsAdsorption")) {
			if (idststrattrvalue == null || idststrattrvalue.length() == 0) {
				return;
			}
			setAttIsAdsorption(Boolean.valueOf(idststrattrvalue).booleanValue());
			return;
		}

		if (idstattrname.equals(RegisterMark.ATT_SRCMARKPATH)) {
			if (idststrattrvalue == null || idststrattrvalue.length() == 0) {
				return;
			}
			setAttSrcMarkPath(idststrattrvalue);
			return;
		}

		if (idstattrname.equals(RegisterMark.ATT_GRIDPOINT)) {
			if (idststrattrvalue == null || idststrattrvalue.length() == 0) {
				return;
			}
			setAttGridPoint(StrTo.StrToPoint(idststrattrvalue));
			return;
		}
		super.setAttribute(idstattrname, idststrattrvalue);
	}

	/**
	 * エレメントの子要素をセットする.
	 *
	 * @param node
	 */
	@Override
	public boolean setChildNode(Element node) throws ServiceException {

		String nodeName = node.getNodeName();

		// Spot colours and mark data are appended to this mark's own lists, not through the
		// transform-aware setters.
		if (nodeName.equals(RegisterMark.NODE_SPOTCOLOR)) {
			SpotColor spotcolor = new SpotColor();
			spotcolor.init(node);
			mSpotColorList.add(spotcolor);
			return true;
		}

		if (nodeName.equals(RegisterMark.NODE_MARKDATA)) {
			MarkData markdata = new MarkData();
			markdata.init(node);
			mMarkDataList.add(markdata);

			return true;
		}

		if (nodeName.equals(RegisterMark.NODE_MARKINFO)) {
			MarkInfo wkmarkinfo = new MarkInfo();
			wkmarkinfo.init(node);
			// Set through the setter, but the area is then read from the mMarkInfo field. The
			// area's x,y is treated as the minimum and width,height as the maximum, so
			// (10,20,50,60) gives a size of (40,40).
			setNodeMarkInfo(wkmarkinfo);
			Rectangle2D.Double wkrdouble = mMarkInfo.getAttArea();
			if (wkrdouble != null) {
				mSize.setLocation(new Point2D.Double(wkrdouble.width
						- wkrdouble.x, wkrdouble.height - wkrdouble.y));
			}
			return true;
		}

		// Returns true when this class handled the node; other nodes go to the superclass.
		return super.setChildNode(node);
	}

	/**
	 * 属性名に対応する属性を取得する.
	 *
	 * @param idststrattrname
	 * @return
	 */
	@Override
	public String getAttribute(String idststrattrname) {
		if (idststrattrname.equals("IsAdsorption")) {
			// Flags and angle are written by string concatenation, for example "true" or "90.0".
			// The grid point is written as "x y", which is "-1 -1" by default.
			return "" + mIsAdsorption;
		}
		if (idststrattrname.equals("Mirror")) {
			return "" + mMirror;
		}
		if (idststrattrname.equals("MirrorAxis")) {
			return "" + mMirrorAxis;
		}
		if (idststrattrname.equals("Angle")) {
			return "" + mAngle;
		}
		if (idststrattrname.equals(RegisterMark.ATT_SRCMARKPATH)) {
			return mSrcMarkPath;
		}
		if (idststrattrname.equals(RegisterMark.ATT_GRIDPOINT)) {
			return mGridPoint.x + " " + mGridPoint.y;
		}
		return super.getAttribute(idststrattrname);

	}

	/**
	 * ドキュメント出力
	 *
	 * @throws ServiceException
	 */
	@Override
	public String makeTextDocument() throws ServiceException {
		// Builds the XML text: the opening tag, the base and mark attributes, then spot colours,
		// mark data, mark info and anchors. It uses this mark's own fields, not the transform
		// mark's.
		StringBuffer sb = new StringBuffer();

		sb.append("<RegisterMark");
		sb.append(super.makeTextDocument());
		makeTextDocument(sb, "IsAdsorption");
		makeTextDocument(sb, "Mirror");
		makeTextDocument(sb, "MirrorAxis");
		makeTextDocument(sb, RegisterMark.ATT_GRIDPOINT);
		makeTextDocument(sb, RegisterMark.ATT_SRCMARKPATH);
		sb.append(">\n");

		if (mSpotColorList != null) {
			SpotColor wkspotcolor = null;
			int i = 0;
			for (i = 0; i < mSpotColorList.size(); ++i) {
				wkspotcolor = mSpotColorList.get(i);
				wkspotcolor.makeTextDocument(sb);
			}
		}

		if (mMarkDataList != null) {
			MarkData wkmarkdata = null;
			int i = 0;
			for (i = 0; i < mMarkDataList.size(); ++i) {
				wkmarkdata = mMarkDataList.get(i);
				wkmarkdata.makeTextDocument(sb);
			}
		}

		if (mMarkInfo != null) {
			sb.append(mMarkInfo.makeTextDocument());
		}

		if (mAnchorList != null) {
			sb.append(mAnchorList.makeTextDocument());
		}

		sb.append("</RegisterMark>\n");
		String text = sb.toString();
		return text;
	}

	@Override
	public void updatePositionData() {
	}

	@Override
	public void updatePolygon(LB_AffinTransform lb) {
		// Rebuilds the device-space hit polygons: the parent's polygon only when the parent is
		// selected, and then this mark's from the corners stored in mTmpArea by draw.
		if (mSelectParent) {

			lb.convert(mTmpParentArea,mTmpPt);

			mPoly_Parent.reset();
			for (int i = 0; i < mTmpPt.length; i++) {

				mPoly_Parent.addPoint((int) mTmpPt[i].x, (int) mTmpPt[i].y);
			}
		}

		lb.convert(mTmpArea,mTmpPt);

		mPoly.reset();
		for (int i = 0; i < mTmpPt.length; i++) {
			mPoly.addPoint((int) mTmpPt[i].x, (int) mTmpPt[i].y);
		}
	}

	@Override
	protected String convertViewValue(String key, String value) {

		// The four bleed and cutting keys use numeric display conversion; all other keys use the
		// superclass rule.
		if(JFWUtil.isEqual(key, "Val.Bleed.x") ||
				JFWUtil.isEqual(key, "Val.Bleed.y") ||
				JFWUtil.isEqual(key, "Val.BleedWidthValue") ||
				JFWUtil.isEqual(key, "Val.CuttingWidth")){
			return convertViewNumber(value);
		}

		return super.convertViewValue(key, value);
	}

	@Override
	protected String convertActualValue(String key, String value) {

		// The inverse of convertViewValue: the same four keys are converted back to actual
		// numbers.
		if(JFWUtil.isEqual(key, "Val.Bleed.x") ||
				JFWUtil.isEqual(key, "Val.Bleed.y") ||
				JFWUtil.isEqual(key, "Val.BleedWidthValue") ||
				JFWUtil.isEqual(key, "Val.CuttingWidth")){
			return convActualNumber(value);
		}

		return super.convertActualValue(key, value);
	}

	/**
	 *
	 * {@inheritDoc}
	 */
	@Override
	protected ValueElement2 createValueElement2(IInputConfig inputConf, String key, IElement selected){
		// Without register mark info, the default input element is used. Otherwise some inputs get
		// an enabled state that depends on the mark type, read from the mMarkInfo field each time
		// isValid is called.
		MarkInfo markInfo = this.getNodeMarkInfo();
		if (markInfo.getNodeRegisterMarkInfo() == null) {
			return super.createValueElement2(inputConf, key, selected);
		}

		if(key.equals("Val.MirrorAxis")){
			// The mirror axis input is enabled only while mirroring is on.
			return new ValueElement2(inputConf, key, selected){

				@Override
				public boolean isValid(){
					return mMirror;
				}

			};

		}
		else if(key.equals("Val.BleedWidth")){ // レジスターマーク幅のInputの有効状態

			// The bleed width input is enabled for mark types "1", "2" and "3".
			return new ValueElement2(inputConf, key, selected){

				@Override
				public boolean isValid(){
					return valid();
				}

				// レジマークの種類による有効状態の設定
				private boolean valid() {
					RegisterMarkInfo info = mMarkInfo.getNodeRegisterMarkInfo();
					String markType = info.getAttType();

					return (JFWUtil.isEqual(markType, "1")
							|| JFWUtil.isEqual(markType, "2")
							|| JFWUtil.isEqual(markType, "3"));
				}
			};

		}
		else if(key.equals("Val.Bleed.y") || key.equals("Val.Bleed.x")){
			// Bleed x and y are editable only for mark type "1".
			return new ValueElement2(inputConf, key, selected){

				@Override
				public boolean isValid(){
					return valid();
				}

				// レジマークの種類による有効状態の設定
				private boolean valid() {
					RegisterMarkInfo info = mMarkInfo.getNodeRegisterMarkInfo();
					String markType = info.getAttType();

					return JFWUtil.isEqual(markType, "1");
				}
			};
		}
		else if(key.equals("Val.BleedWidthValue")){
			// The bleed width value input is enabled for types "2" and "3".
			return new ValueElement2(inputConf, key, selected){

				@Override
				public boolean isValid(){
					return valid();
				}

				// レジマークの種類による有効状態の設定
				private boolean valid() {
					RegisterMarkInfo info = mMarkInfo.getNodeRegisterMarkInfo();
					String markType = info.getAttType();

					return (JFWUtil.isEqual(markType, "2")
							|| JFWUtil.isEqual(markType, "3"));
				}
			};
		}
		else if(key.equals("Val.CuttingWidth")){
			// The cutting width input is enabled only for type "3".
			return new ValueElement2(inputConf, key, selected){

				@Override
				public boolean isValid(){
					return valid();
				}

				// レジマークの種類による有効状態の設定
				private boolean valid() {
					RegisterMarkInfo info = mMarkInfo.getNodeRegisterMarkInfo();
					String markType = info.getAttType();

					return JFWUtil.isEqual(markType, "3");
				}
			};
		}
		return super.createValueElement2(inputConf, key, selected);
	}

	public   String state() {
		// Text dump of the mark-specific fields, appended after the superclass's toString.
		StringBuffer sb = new StringBuffer();
		sb.append("xyBreed="+mBleedXY)
		.append("\nbleed="+mBleedWidth)
		.append("\ncuttingWidth="+mCuttingWidth)
		.append("\nmirror="+mMirror)
		.append("\nmirrorAxis="+mMirrorAxis)
		.append("\nparentObjectType="+getAttParentObjectType())
		.append("\nangle="+getAttAngle())
		;

		return super.toString() + sb.toString();
	}

	@Override
	protected boolean isResetLocation(String key) {
		return super.isResetLocation(key);
	}

	/**
	 * マークの種類を取得する.
	 */
	@Override
	public int getMarkType() {
		return MARK_TYPE;
	}

	/**
	 * 指定のレジストレーションマークの反転・角度をもとにこのマークを配置し直す.
	 * オフセットは変更前の値を保持する。
	 */
	public void modifyMark(RegisterMark inputRegisterMark) {
		if (inputRegisterMark == null) {
			return;
		}

		// 反転変数
		boolean mirror = inputRegisterMark.getAttMirror();
		// 反転軸
		boolean axis = inputRegisterMark.getAttMirrorAxis();

		// The angle is the input's stored angle minus its geometric angle, folded into 0 to 360.
		// For example, 90 - 180 + 360 = 270.
		double angle = (360.0 + inputRegisterMark.mAngle - inputRegisterMark.getAngle()) % 360;
		this.mAngle = angle;

		// The placement is chosen by the mark category from the helper and by the input's mirror
		// and axis flags. An angle not listed for a category leaves the mark where it is.
		Coordinater currentCoord = new Coordinater(this);
		double tempX = this.mOffset.x;
		double tempY = this.mOffset.y;

		if (currentCoord.isCornerReg()) {

			if (!mirror) {
				if (angle == 0) {
					currentCoord.cornerRightBottom(this);
				} else if (angle == 180) {
					currentCoord.cornerLeftTop(this);
				}
			} else {
				if (!axis) {
					currentCoord.cornerLeftBottom(this);
				} else {
					currentCoord.cornerRightTop(this);
				}
			}
		}

		else if(currentCoord.isCenterReg()){
			// When a grid point has been assigned (both coordinates 0 or above), the page-centre
			// placements are used instead of the plain centre placements.
			if(this.mGridPoint.x >= 0 && this.mGridPoint.y >= 0){
				if (!inputRegisterMark.getAttMirror()) {
					if (angle == 0) {
						currentCoord.pageCenterBottom(this, this.getAttGridPoint().x, this.getAttGridPoint().y);
					}
					else if (angle == 90) {
						currentCoord.pageCenterRight(this, this.getAttGridPoint().x, this.getAttGridPoint().y);
					}
				}
				else {
					if (!inputRegisterMark.getAttMirrorAxis()) {
						currentCoord.pageCenterLeft(this, this.getAttGridPoint().x, this.getAttGridPoint().y);
					} else {
						currentCoord.pageCenterTop(this, this.getAttGridPoint().x, this.getAttGridPoint().y);
					}
				}
			}
			else{
				if (!inputRegisterMark.getAttMirror()) {
					if (angle == 0) {
						currentCoord.centerBottom(this);
					}
					else if (angle == 90) {
						currentCoord.centerLeft(this);
					}
				}
				else {
					if (!inputRegisterMark.getAttMirrorAxis()) {
						currentCoord.centerRight(this);
					} else {
						currentCoord.centerTop(this);
					}
				}
			}
		}

		else if(currentCoord.isCutReg()){
			if (!inputRegisterMark.getAttMirror()) {
				if (angle == 0) {
					currentCoord.spreadBottom(this);
				}
				else if (angle == 90) {
					currentCoord.spreadRight(this);
				}

			}
			else {
				if (!inputRegisterMark.getAttMirrorAxis()) {
					currentCoord.spreadLeft(this);
				} else {
					currentCoord.spreadTop(this);
				}
			}
		}
		else if(currentCoord.isCrossReg()){
			currentCoord.setCrossMark(this, (int) angle, this.getAttGridPoint().x, this.getAttGridPoint().y);
		}

		// The placement calls may change the offset. The new offset is removed from the CTM
		// translation and the old one added back; for example, a new x of 4 and an old x of 1
		// leave the CTM x translation 3 lower than after placement.
		this.mCTM[4] -= this.mOffset.x;
		this.mCTM[5] -= this.mOffset.y;
		this.mOffset.x = tempX;
		this.mOffset.y = tempY;
		this.mCTM[4] += this.mOffset.x;
		this.mCTM[5] += this.mOffset.y;
	}

	public void setRotate (double angle) {
		// Accumulates rotation folded into 0 to 360. For example, 300 + 90 gives 30, and 0 - 90
		// gives 270.
		this.mAngle = (360.0 + this.mAngle + angle) % 360;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean resetConnectObject(IFWObject connectObject) {
		// Returns false when the object, its parent, or the parent's connect object is missing.
		// Otherwise this mark copies its placement and then asks each child to reconnect.
		if (connectObject == null) {
			return false;
		}

		if (connectObject.getFWParent() == null) {
			return false;
		}

		if (connectObject.getFWParent().getConnectObject() == null) {
			return false;
		}

		// reference
		this.setAttBasePt(connectObject.getAttBasePt());
		this.setAttBasePtType(connectObject.getAttBasePtType());
		this.setAttOffset(connectObject.getAttOffset());
		this.setAttParentBasePtType(connectObject.getAttParentBasePtType());
		this.setAttExcludeGripper(connectObject.getAttExcludeGripper());

		List wklist = new ArrayList();
		connectObject.getFWChildList(wklist);
		for (int i = 0; i < wklist.size(); i++) {
			IFWObject objects = (IFWObject) wklist.get(i);
			objects.getConnectObject().resetConnectObject(objects);
		}

		return true;

	}

	@Override
	public void rotate(double angle) {
		// The superclass rotates the geometry first; the stored angle then follows the same
		// rotation.
		super.rotate(angle);
		setRotate(angle);
	}

	@Override
	public void rotate(double angle, Point2D.Double basePt) {
		super.rotate(angle, basePt);
		setRotate(angle);
	}

	/**
	 * 変形用オブジェクトをRegisterMark内に保持.
	 *
	 * @param iregisterMarkCopy
	 */
	public void setTransformRegisterMark(IFWObject iregisterMarkCopy) {
		// Any previous transform mark is cleared. The given object is stored by reference, cast to
		// RegisterMark, and its own transform reference is cut.
		if (mTransformRegisterMark != null) {
			// 一応Clear
			mTransformRegisterMark.clear();
		}
		mTransformRegisterMark = (RegisterMark) iregisterMarkCopy;
		mTransformRegisterMark.mTransformRegisterMark = null;
	}

	/**
	 * 変形用Orgレジマークを変形.
	 */
	public void makeTransRegisterMark() {

		// Does nothing without a transform mark. The placement is chosen from this mark's own
		// mirror, axis and angle, using the mirror-image corners of modifyMark.
		if (mTransformRegisterMark == null) {
			return;
		}
		boolean mirror = getAttMirror();
		boolean axis = getAttMirrorAxis();
		double angle = (360.0 + mAngle - getAngle()) % 360;
		Coordinater currentCoord = new Coordinater(this);

		double tempX = mOffset.x;
		double tempY = mOffset.y;

		if (currentCoord.isCornerReg()) {
			if (!mirror) {
				if (angle == 0) {
					currentCoord.cornerLeftBottom(this);
				} else if (angle == 180) {
					currentCoord.cornerRightTop(this);
				}
			} else {
				if (!axis) {
					currentCoord.cornerRightBottom(this);
				} else {
					currentCoord.cornerLeftTop(this);
				}
			}
		} else if (currentCoord.isCenterReg()) {
			if(this.mGridPoint.x >= 0 && this.mGridPoint.y >= 0){
				if (!getAttMirror()) {
					if (mAngle == 0) {
						currentCoord.pageCenterBottom(this, this.getAttGridPoint().x, this.getAttGridPoint().y);
					}
					else if (mAngle == 90) {
						currentCoord.pageCenterRight(this, this.getAttGridPoint().x, this.getAttGridPoint().y);
					}
				}
				else {
					if (!getAttMirrorAxis()) {
						currentCoord.pageCenterLeft(this, this.getAttGridPoint().x, this.getAttGridPoint().y);
					} else {
						currentCoord.pageCenterTop(this, this.getAttGridPoint().x, this.getAttGridPoint().y);
					}
				}
			}
			else{
				if (!mirror) {
					if (angle == 0) {
						currentCoord.centerBottom(this);
					}
					else if (angle == 90) {
						currentCoord.centerRight(this);
					}
				}
				else {
					if (!axis) {
						currentCoord.centerLeft(this);
					} else {
						currentCoord.centerTop(this);
					}
				}
			}

		} else if (currentCoord.isCutReg()) {
			if (!mirror) {
				if (mAngle == 0) {
					currentCoord.spreadBottom(this);
				}
				else if (mAngle == 90) {
					currentCoord.spreadRight(this);
				}
			}
			else {
				if (!axis) {
					currentCoord.spreadLeft(this);
				} else {
					currentCoord.spreadTop(this);
				}
			}
		} else if (currentCoord.isCrossReg()) {
		    	// A cross mark is placed only when a grid point has been assigned.
		    	if(getAttGridPoint().x >= 0 && getAttGridPoint().y >= 0){
		    		currentCoord.setCrossMark(this, (int) angle,
				getAttGridPoint().x, getAttGridPoint().y);
		    	}
		}

		// Redraws off screen before the offset is restored, so size and bleed reflect the new
		// placement.
		changeSize();

		mCTM[4] -= mOffset.x;
		mCTM[5] -= mOffset.y;
		mOffset.x = tempX;
		mOffset.y = tempY;
		mCTM[4] += mOffset.x;
		mCTM[5] += mOffset.y;

	}

	@Override
	public IFWUIObject getFWUIObject() {

		// The UI object is looked up by a fully qualified class name string, so moving or renaming
		// that class breaks the lookup.
		return FWUIObject
				.getUIObject(
						"jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMarkUI", this);
	}



    	public IFWObject cloneFWObject(){

		// The copy constructor deep-copies the mark data and clones any transform mark.
		return new RegisterMark(this);
	}

    public IFWObject cloneFWObjectToConnect(IFWObject objectReference) {

	    return new RegisterMark(this,objectReference);
	}

    	public IFWObject cloneFWObject(boolean is_MuToDan){

		return new RegisterMark(this,is_MuToDan);
	}

	@Override
	public String getNodeNameText() {
		String result = "";
		// A missing mark info or register mark info yields an empty name, with the stack trace
		// printed.
		try{
			result = getNodeMarkInfo().getNodeRegisterMarkInfo().getNodeNameText();
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}


	@Override
	public boolean draw(ILayoutDrawer drawer) {

		// 座標計算
		mCoord.initialize(this);

		// CTMの変更
		changeRegCTM();

		// Same preparation as the Graphics2D draw. The coordinate helper and the min/max corners
		// are passed to the drawer's register mark parameters, and super.draw does the rendering.
		IRegisterMarkDrawParam drawParam = (IRegisterMarkDrawParam)drawer.getLayoutDrawParam(RegisterMark.NODE_REGISTERMARK);
		drawParam.setMCoordinater(mCoord);

		double[] dd = mCoord.calcMarkDataMinMax(this);
		Point2D.Double pmin = new Point2D.Double(dd[0], dd[1]);
		Point2D.Double pmax = new Point2D.Double(dd[2], dd[3]);

		mRegInfo.initialize(this);

		drawParam.setMLeftBottom(pmin);
		drawParam.setMRightTop(pmax);

		boolean ret = super.draw(drawer);

		// The parent bleed is recorded only when a parent exists; without one the sentinel in
		// mPrePBleed stays.
		if (getFWParent() != null) {

			double[] bled = getFWParent().getAttBleed();
			mPrePBleed[0] = bled[0];
			mPrePBleed[1] = bled[1];
			mPrePBleed[2] = bled[2];
			mPrePBleed[3] = bled[3];
		}
		// 塗り足し
		setRegBleed();

		resetLocation(2);

		return ret;
	}


	public RegInfo getRegInfo() {
		return mRegInfo;
	}


	/**
	 * ドキュメント出力
	 */
	@Override
    	public void makeTextChildNode(final IImpositionDocumentSaveVisitor iimpositiondocumentsavevisitor) {
    		// A null visitor writes nothing. The base attributes go straight to the visitor, this
    		// class's attributes (including Angle) are buffered, and the child nodes follow in the
    		// same order as makeTextDocument.
    		if (iimpositiondocumentsavevisitor == null) {
    			return;
    		}

		StringBuffer sb = new StringBuffer();

		iimpositiondocumentsavevisitor.appentXmlString("<RegisterMark");
		super.makeTextChildNode(iimpositiondocumentsavevisitor);
		makeTextDocument(sb, "IsAdsorption");
		makeTextDocument(sb, "Mirror");
		makeTextDocument(sb, "MirrorAxis");
		makeTextDocument(sb, "Angle");
		makeTextDocument(sb, RegisterMark.ATT_GRIDPOINT);
		makeTextDocument(sb, RegisterMark.ATT_SRCMARKPATH);
    		iimpositiondocumentsavevisitor.appentXmlString(sb.toString());
    		iimpositiondocumentsavevisitor.appentXmlString(">\n");

		if (mSpotColorList != null) {
			SpotColor wkspotcolor = null;
			int i = 0;
			for (i = 0; i < mSpotColorList.size(); ++i) {
				wkspotcolor = mSpotColorList.get(i);
				wkspotcolor.makeTextDocument(iimpositiondocumentsavevisitor);
			}
		}

		if (mMarkDataList != null) {
			MarkData wkmarkdata = null;
			int i = 0;
			for (i = 0; i < mMarkDataList.size(); ++i) {
				wkmarkdata = mMarkDataList.get(i);
				wkmarkdata.makeTextDocument(iimpositiondocumentsavevisitor);
			}
		}

		if (mMarkInfo != null) {
			mMarkInfo.makeTextChildNode(iimpositiondocumentsavevisitor);
		}

		if (mAnchorList != null) {
			mAnchorList.makeTextChildNode(iimpositiondocumentsavevisitor);
		}

    		iimpositiondocumentsavevisitor.appentXmlString("</RegisterMark>\n");
    	}


	public RegisterMark getMTransformRegisterMark() {
		return mTransformRegisterMark;
	}

	/**
	 * 原点オフセットの更新.
	 */
	@Override
	public void updateObjOriginOffset() {
		// The origin offset is the mark info offset minus the area's x,y. For example, an offset
		// of (5,5) with an area origin of (2,1) gives (3,4).
		Rectangle2D.Double area = getNodeMarkInfo().getAttArea();
		Point2D.Double offset = getNodeMarkInfo().getAttOffset();
		setAttObjOriginOffset(new Point2D.Double(offset.x - area.x, offset.y
				- area.y));

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setReverseInfo(){
		// Reverses angle, offset and base point types, then the anchors' own reverse info.
		setReverseTurningAngle();
		setReverseOffset();
		setReverseBasePtType();
		this.setReverseParentBasePtType();

		if(mAnchorList != null){
			mAnchorList.setReverseInfo();
		}

		if(mParent != null){
			// Since && binds tighter than ||, the mark is relocated when the parent is a Plate or
			// Paper, or when the parent is a FoldLayoutArea with gripper reversal.
			if(getPaperReverseGripper()
					&& mParent instanceof FoldLayoutArea
					|| mParent instanceof Plate
					|| mParent instanceof Paper){
				this.setLocation(this.mParent, this.mParentBasePtType,
							 this.mExcludeGripper,
							 this.mOffset,
							 this.mBasePtType);
			}

		}

	}

	public boolean isMIsLocatedFace() {

		if (mTransformRegisterMark != null) {
			return mTransformRegisterMark.isMIsLocatedFace();
		}

		return mIsLocatedFace;
	}


	public void setMIsLocatedFace(boolean isLocatedFace) {
		if (mTransformRegisterMark != null) {
			mTransformRegisterMark.setMIsLocatedFace(isLocatedFace);
		}
		this.mIsLocatedFace = isLocatedFace;
	}

	/**
	 * マークList絶対Area設定.
	 */
	public void getAbsMarkArea(Rectangle2D.Double twodAreaToSet) {
		// Transforms the local origin and the far corner (area width minus x, height minus y) to
		// absolute coordinates. The result keeps two corners in x,y and width,height, not a size.
		tmpSrcArea.setLocation(0.0, 0.0);
		transform(tmpSrcArea, tmpDstArea);
		twodAreaToSet.x = tmpDstArea.x;
		twodAreaToSet.y = tmpDstArea.y;
		tmpSrcArea.setLocation(
				((getNodeMarkInfo().getAttArea()).width) - ((getNodeMarkInfo().getAttArea()).x),
				((getNodeMarkInfo().getAttArea()).height) - ((getNodeMarkInfo().getAttArea()).y));

		transform(tmpSrcArea, tmpDstArea);
		twodAreaToSet.width = tmpDstArea.x;
		twodAreaToSet.height = tmpDstArea.y;

		// A rotation or mirror can swap the corners, so they are reordered to keep x <= width and
		// y <= height.
		if(twodAreaToSet.x > twodAreaToSet.width){
			double wk = twodAreaToSet.x;
			twodAreaToSet.x = twodAreaToSet.width;
			twodAreaToSet.width = wk;
		}
		if(twodAreaToSet.y > twodAreaToSet.height){
			double wk = twodAreaToSet.y;
			twodAreaToSet.y = twodAreaToSet.height;
			twodAreaToSet.height = wk;
		}

	}

	/**
	 * 絶対座標.
	 *
	 * tm: 0=上 1=下 2=左 3=右 の余白
	 */
	@Override
	public Point2D.Double getAbsBasePoint(int jBPtype, boolean bf, boolean isBleed, int iMargin) {
		Rect2DDouble aFrame = new Rect2DDouble();
		getAbsArea(bf, aFrame, isBleed, iMargin);
		Point2D.Double r = new Point2D.Double();
		// All margins are zero here, so each case resolves to a corner or edge midpoint of mSize.
		// For example, with a size of (20,10), type 1 gives (10,10); an unknown type leaves (0,0).
		double[] tm = new double[4];
		tm[0] = 0;
		tm[3] = 0;
		tm[1] = 0;
		tm[2] = 0;
		Point2D.Double pt = new Point2D.Double();

		switch (jBPtype) {
			case 0: // 中央
				pt.setLocation(tm[2] + ((mSize.x - tm[2] - tm[3]) / 2),
						tm[1] + ((mSize.y - tm[1] - tm[0]) / 2));
				break;
			case 1: // 上
				pt.setLocation(tm[2] + ((mSize.x - tm[2] - tm[3]) / 2),
						mSize.y - tm[0]);
				break;
			case 2: // 下
				pt.setLocation(tm[2] + ((mSize.x - tm[2] - tm[3]) / 2),
						tm[1]);
				break;
			case 3: // 左
				pt.setLocation(tm[2],
						tm[1] + ((mSize.y - tm[1] - tm[0]) / 2));
				break;
			case 4: // 右
				pt.setLocation(mSize.x - tm[3],
						tm[1] + ((mSize.y - tm[1] - tm[0]) / 2));
				break;
			case 5: // 左上
				pt.setLocation(tm[2],
						mSize.y - tm[0]);
				break;
			case 6: // 右上
				pt.setLocation(mSize.x - tm[3],
						mSize.y - tm[0]);
				break;
			case 7: // 左下
				pt.setLocation(tm[2],
						tm[1]);
				break;
			case 8: // 右下
				pt.setLocation(mSize.x - tm[3],
						tm[1]);
				break;
		}
		// The local point is mapped through this mark's transform to get the absolute point.
		transform(pt, r);
		return r;
	}

	public RegisterMarkPosition.AllocateRegisterType getRegitserMarkType() {
		/** レジマークのタイプを見て判断 */
		String type = this.getNodeMarkInfo().getNodeRegisterMarkInfo().getAttType();
		// Type "1" gives Corner, "2" Center, "3" Spread whichever face is set, and "4" Cross; any
		// other type gives AnyOnFinishedArea.
		if (type.equals("1")) {
			return RegisterMarkPosition.AllocateRegisterType.Corner;
		} else if (type.equals("2")) {
			return RegisterMarkPosition.AllocateRegisterType.Center;
		} else if (type.equals("3")) {
			/** 表か裏かを見る */
			if (this.isMIsLocatedFace()) {
				return RegisterMarkPosition.AllocateRegisterType.Spread;
			} else {
				return RegisterMarkPosition.AllocateRegisterType.Spread;
			}
		} else if (type.equals("4")) {
			return RegisterMarkPosition.AllocateRegisterType.Cross;
		}
		/** その他のレジマーク */
		return RegisterMarkPosition.AllocateRegisterType.AnyOnFinishedArea;
	}

}
