/*
 * Draws layout objects by handing each one to the viewer that FWObjectViewer finds for it.
 * drawObject first asks the subclass whether the object is drawable and then looks up the viewer.
 * It fetches the object's draw settings by node name, lets the subclass add per-object settings,
 * runs the viewer, optionally overlays measurement lines, and then undoes the per-object settings.
 * Draw settings are built lazily, once for each name, and reused for every later object with that
 * name. Anything left in a cached settings object therefore carries over to the next draw unless
 * clearDrawParam or the param's clear removes it. All draws share one graphics object, which also
 * receives the positional-correction CTM and the clip rectangle.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawGraphics;
import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawer;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBarDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GutterDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFoldDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMarkDrawParam;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.param.FolioMarkDrawParam;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.param.PageBoxDrawParam;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer.FWObjectViewer;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer.MeasureViewer;

/**
 * <p>
 * {@link FWObjectViewer}の各Viewを使って、各オブジェクトを描画するDrawer
 *
 */
public abstract class LayoutDrawer implements ILayoutDrawer {

	// 選択描画のモード
	private LayoutDrawEnum.SelectDrawMode mSelectDrawMode;

	/**
	 * Lazily filled cache keyed by node name. Each entry lives as long as the drawer and is shared
	 * by every object of that name, so values set on it persist between draws.
	 */
	private Map<String, LayoutDrawParam> m_drawParamMap = new HashMap<String, LayoutDrawParam>();

	/**
	 * Shared drawing target for all objects. When it is null, setPositionalCorrectionCTM and
	 * setClipRect do nothing.
	 */
	private LayoutDrawGraphics m_graphics = null;

	// 計測線表示・非表示
	private boolean mIsDrawMeasure = false;

	/**
	 * コンストラクタ
	 * @param aDrawGraphics 描画用グラフィクス
	 */
	public LayoutDrawer(LayoutDrawGraphics aDrawGraphics) {
		// With a null selection mode, drawObject never overwrites the selection mode already held
		// by a cached param.
		this(aDrawGraphics, null);
	}

	/**
	 * コンストラクタ
	 * @param aDrawGraphics 描画用グラフィクス
	 * @param aSelectDrawMode 選択描画モード
	 */
	public LayoutDrawer(LayoutDrawGraphics aDrawGraphics, LayoutDrawEnum.SelectDrawMode aSelectDrawMode) {
		setLayoutDrawGraphics(aDrawGraphics);
		mSelectDrawMode = aSelectDrawMode;
	}

	public void setLayoutDrawGraphics(LayoutDrawGraphics aDrawGraphics) {
		m_graphics = aDrawGraphics;
	}

	@Override
	public ILayoutDrawGraphics getLayoutDrawGraphics() {
		return m_graphics;
	}

	@Override
	public ILayoutDrawParam getLayoutDrawParam(String aName) {
		// A cache hit returns the same instance every time. On a miss the name is matched exactly
		// and case-sensitively to a factory. For example, the first "ColorBar" lookup builds a
		// ColorBarDrawParam with a 0.3-alpha selection composite and stores it, and the second
		// lookup returns that stored object. A null name passes the map lookup and then throws at
		// the first equals call.
		LayoutDrawParam drawParam = m_drawParamMap.get(aName);

		if (drawParam == null) {
			if (aName.equals("Plate")) {
				drawParam = createPlateParam();
			} else if (aName.equals("Paper")) {
				drawParam = createPaperParam();
			} else if (aName.equals("RefFold")) {
				drawParam = createRefFoldParam();
			} else if (aName.equals("Fold")) {
				drawParam = createFoldParam();
			} else if (aName.equals("PageBox")) {
				drawParam = createPageBoxParam();
			} else if (aName.equals("Accessory")) {
				drawParam = createAccessoryParam();
			} else if (aName.equals("ColorBar")) {
				drawParam = createColorBarParam();
			} else if (aName.equals("Comment")) {
				drawParam = createCommentParam();
			} else if (aName.equals("Information")) {
				drawParam = createInformationParam();
			} else if (aName.equals("SimpleAccessory")) {
				drawParam = createSimpleAccessoryParam();
			} else if (aName.equals("AccessoryMark")) {
				drawParam = createAccessoryMarkParam();
			} else if (aName.equals("RegisterMark")) {
				drawParam = createRegisterMarkParam();
			} else if (aName.equals("Gutter")) {
				drawParam = createGutterParam();
			} else if (aName.equals("FoldLayoutArea")) {
				drawParam = createFoldLayoutAreaParam();
			} else if (aName.equals("LayoutProhibitedArea")) {
				drawParam = createLayoutProhibitedArea();
			} else if (aName.equals("SpineMark")) {
				drawParam = createSpineMarkParam();
			} else if (aName.equals("FolioMark")) {
				drawParam = createFolioMarkParam();
			} else if (aName.equals("GangingMaterialRefFold")) {
				drawParam = createGangingMaterialRefFoldParam();
			} else if (aName.equals("Barcode")) {
				drawParam = createBarcodeParam();
			} else {
				// Unrecognised names return null without caching, so every later lookup of that
				// name runs the whole comparison chain again.
				return null;
			}
			// Only names that produced a param are stored.
			m_drawParamMap.put(aName, drawParam);
		}

		return drawParam;
	}

	@Override
	public boolean drawObject(IFWObject aObject) {
		// The subclass filter runs before any viewer or param lookup, so a rejected object creates
		// nothing and leaves the cache unchanged.
		if (!isDrawableObject(aObject)) {
			return false;
		}

		// An object with no viewer is reported as not drawn, and no param is created for it.
		FWObjectViewer viewer = FWObjectViewer.getViewer(aObject);
		if (viewer == null) {
			return false;
		}

		String name = aObject.getNodeName();

		// 描画設定に各種情報を設定
		LayoutDrawGraphics drawGraphics = (LayoutDrawGraphics)getLayoutDrawGraphics();
		// The cast relies on every factory above returning a LayoutDrawParam or one of its
		// subclasses.
		LayoutDrawParam drawParam = (LayoutDrawParam)getLayoutDrawParam(name);
		// The drawer's selection mode, when present, is written into the shared cached param
		// before each draw.
		if (mSelectDrawMode != null) {
			drawParam.setSelectDrawMode(mSelectDrawMode);
		}
		// The subclass hook runs after the selection mode is set and before the viewer draws, so
		// the viewer sees both.
		setDrawParam(name, aObject, drawParam);

		viewer.drawObject(aObject, drawGraphics, drawParam);

		// The measurement overlay is drawn after the object itself and uses the same param, so the
		// subclass's per-object settings still apply to it.
		if (mIsDrawMeasure) {
			MeasureViewer aMeasureViewer = FWObjectViewer.getMeasureViewer();
			if (aMeasureViewer != null) {
				if (aObject instanceof Paper) {
					// Entries 4 and 5 of the paper's CTM become the measurement origin. Only Paper
					// objects update it, so the viewer keeps the last paper's origin for the
					// objects drawn after it.
					aMeasureViewer.setMPaperOrgin(new Point2D.Double(aObject.getAttCTM()[4], aObject.getAttCTM()[5]));
				}
				aMeasureViewer.drawObject(aObject, drawGraphics, drawParam);
			}
		}

		// 一時的に設定した描画設定情報をクリア
		clearDrawParam(name, aObject, drawParam);
		// The subclass hook runs first, then the param's own clear. For PageBoxDrawParam, that
		// clear drops the first thumbnail's rough image.
		drawParam.clear();
		return true;
	}

	/**
	 * 描画可能なオブジェクトかを判定する。
	 *
	 * @param aObject 判定対象オブジェクト
	 * @return true：描画可、false：描画不可
	 */
	public abstract boolean isDrawableObject(IFWObject aObject);

	/**
	 * 各オブジェクト固有の描画情報をを設定する。
	 *
	 * @param aNodeName オブジェクトタイプ
	 * @param aObject オブジェクト
	 * @param aDrawParam 描画共通情報
	 */
	protected void setDrawParam(String aNodeName, IFWObject aObject, LayoutDrawParam aDrawParam) {
	}

	/**
	 * 各オブジェクト固有の描画情報をクリアする。
	 *
	 * @param aNodeName オブジェクトタイプ
	 * @param aObject オブジェクト
	 * @param aDrawParam 描画共通情報
	 */
	protected void clearDrawParam(String aNodeName, IFWObject aObject, LayoutDrawParam aDrawParam) {
	}

	/**
	 * The CTM is forwarded to the shared graphics and affects every later draw through it.
	 */
	@Override
	public void setPositionalCorrectionCTM(double[] aCTM) {
		if (m_graphics != null) {
			m_graphics.setMCTM(aCTM);
		}
	}

	/**
	 * 折り位置補正CTMが有効かどうかを取得します。<br>
	 * Children of a FoldLayoutArea keep their positions in the area's coordinates, as RefFold does
	 * with its parent, so both editors draw them through the area's CTM.
	 *
	 * @return true:有効
	 */
	@Override
	public boolean isMIsFoldLayoutPositionalCorrectionCTM() {
		// Returns true for every drawer, whatever its state.
		return true;
	}

	/**
	 * The clip rectangle is stored on the shared graphics, so it applies to all subsequent draws
	 * until it is replaced.
	 */
	@Override
	public void setClipRect(Rectangle2D.Double aClipRect) {
		if (m_graphics != null) {
			m_graphics.setMClipRect(aClipRect);
		}
	}

	/**
	 * Plate and Paper params differ from the plain base param only in their fill and gripper
	 * colours.
	 */
	private LayoutDrawParam createPlateParam() {
		LayoutDrawParam drawParam = new LayoutDrawParam();
		drawParam.setFillColor(new Color(220, 220, 220));
		drawParam.setGripperColor(new Color(0, 130, 130));
		return drawParam;
	}

	private LayoutDrawParam createPaperParam() {
		LayoutDrawParam drawParam = new LayoutDrawParam();
		drawParam.setFillColor(new Color(250, 250, 250));
		drawParam.setGripperColor(new Color(140, 5, 1));
		return drawParam;
	}

	private LayoutDrawParam createFoldParam() {
		LayoutDrawParam drawParam = new LayoutDrawParam();
		return drawParam;
	}

	private LayoutDrawParam createPageBoxParam() {
		return new PageBoxDrawParam();
	}

	private LayoutDrawParam createAccessoryParam() {
		LayoutDrawParam drawParam = new LayoutDrawParam();
		return drawParam;
	}

	/**
	 * Selected colour bars are composited SRC_OVER at alpha 0.3.
	 */
	private LayoutDrawParam createColorBarParam() {
		ColorBarDrawParam drawParam = new ColorBarDrawParam();
		drawParam.setSelComp(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
		return drawParam;
	}

	private LayoutDrawParam createCommentParam() {
		LayoutDrawParam drawParam = new LayoutDrawParam();
		return drawParam;
	}

	private LayoutDrawParam createInformationParam() {
		LayoutDrawParam drawParam = new LayoutDrawParam();
		return drawParam;
	}

	private LayoutDrawParam createSimpleAccessoryParam() {
		LayoutDrawParam drawParam = new LayoutDrawParam();
		return drawParam;
	}

	private LayoutDrawParam createRefFoldParam() {
		RefFoldDrawParam drawParam = new RefFoldDrawParam();
		return drawParam;
	}

	private LayoutDrawParam createAccessoryMarkParam() {
		LayoutDrawParam drawParam = new LayoutDrawParam();
		return drawParam;
	}

	private LayoutDrawParam createRegisterMarkParam() {
		RegisterMarkDrawParam drawParam = new RegisterMarkDrawParam();
		return drawParam;
	}

	private LayoutDrawParam createGutterParam() {
		GutterDrawParam drawParam = new GutterDrawParam();
		return drawParam;
	}

	private LayoutDrawParam createFoldLayoutAreaParam() {
		LayoutDrawParam drawParam = new LayoutDrawParam();
		return drawParam;
	}

	private LayoutDrawParam createLayoutProhibitedArea() {
		LayoutDrawParam drawParam = new LayoutDrawParam();
		return drawParam;
	}

	private LayoutDrawParam createSpineMarkParam() {
		LayoutDrawParam drawParam = new LayoutDrawParam();
		return drawParam;
	}

	private LayoutDrawParam createFolioMarkParam() {
		// The yellow fill is set on the base colour; the FolioMarkDrawParam background keeps its
		// own white default.
		LayoutDrawParam drawParam = new FolioMarkDrawParam();
		drawParam.setFillColor(Color.YELLOW);
		return drawParam;
	}

	/**
	 * This uses the same param type as RefFold but is cached under its own name, so the two never
	 * share an instance.
	 */
	private LayoutDrawParam createGangingMaterialRefFoldParam() {
		RefFoldDrawParam drawParam = new RefFoldDrawParam();
		return drawParam;
	}

	/** バーコードタイプには何もしない */
	private LayoutDrawParam createBarcodeParam(){
		LayoutDrawParam drawParam = new LayoutDrawParam();
		return drawParam;
	}
	/**
	 * @param aIsDrawMeasure 計測線表示・非表示:true：表示、false：非表示
	 */
	public void setMIsDrawMeasure(boolean aIsDrawMeasure) {
		// The flag is read on every drawObject call, so a change takes effect from the next object
		// drawn.
		mIsDrawMeasure = aIsDrawMeasure;
	}

}
