/*
 * Defines how layout objects are drawn. A drawer draws one object per drawObject call and returns
 * a boolean for success. It exposes the ILayoutDrawGraphics it draws with and returns an
 * ILayoutDrawParam chosen by object name. The string constants are those object names, and
 * OBJECTNAME_ALL gathers them so callers can loop over every kind, for instance to fetch each
 * kind's drawing parameters. Setters take a positional correction CTM and a clip rectangle, and a
 * query reports whether the fold layout positional correction CTM is in effect.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.draw;

import java.awt.geom.Rectangle2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;

/**
 * レイアウトオブジェクトの描画を行います。<br>
 */
public interface ILayoutDrawer {

	/**
	 * Object name strings of the kind getLayoutDrawParam takes. Code comparing names must use
	 * these values, because a value can be spelled differently from its constant, as with
	 * OBJECTNAME_SIMPLEACCESSARY holding "SimpleAccessory".
	 */
	public static final String OBJECTNAME_PRESSSURFACE = "PressSurface";
	public static final String OBJECTNAME_PREPRESSSURFACE = "PrepressSurface";
	public static final String OBJECTNAME_PLATE = "Plate";
    public static final String OBJECTNAME_PAPER = "Paper";
	public static final String OBJECTNAME_REFFOLD = "RefFold";
	public static final String OBJECTNAME_FOLD = "Fold";
	public static final String OBJECTNAME_PAGEBOX = "PageBox";
	public static final String OBJECTNAME_COLORBAR = "ColorBar";
	public static final String OBJECTNAME_ACCESSORY = "Accessory";
	public static final String OBJECTNAME_SIMPLEACCESSARY = "SimpleAccessory";
	public static final String OBJECTNAME_COMMENT = "Comment";
	public static final String OBJECTNAME_INFORMATION = "Information";
	public static final String OBJECTNAME_REGISTERMARK = "RegisterMark";
	public static final String OBJECTNAME_ACCESSORYMARK = "AccessoryMark";
	public static final String OBJECTNAME_GUTTER = "Gutter";
	public static final String OBJECTNAME_FOLDLAYOUTAREA = "FoldLayoutArea";
	public static final String OBJECTNAME_LAYOUTPROHIBITEDAREA = "LayoutProhibitedArea";
	public static final String OBJECTNAME_SPINEMARK = "SpineMark";
	public static final String OBJECTNAME_FOLIOMARK = "FolioMark";
    public static final String OBJECTNAME_BARCODE = "Barcode";
    public static final String OBJECTNAME_GANGINGMATELIAL_REFFOLD = "GangingMaterialRefFold";
    public static final String OBJECTNAME_DUMMYREFFOLD = "DummyRefFold";
	
	/**
	 * Holds all 22 names declared above, each once and in declaration order. A new name constant
	 * is seen by loops over this array only if it is also added here.
	 */
	public static final String[] OBJECTNAME_ALL = {
		ILayoutDrawer.OBJECTNAME_PRESSSURFACE, 
		ILayoutDrawer.OBJECTNAME_PREPRESSSURFACE, 
		ILayoutDrawer.OBJECTNAME_PLATE,
		ILayoutDrawer.OBJECTNAME_PAPER,
		ILayoutDrawer.OBJECTNAME_REFFOLD,
		ILayoutDrawer.OBJECTNAME_FOLD, 
		ILayoutDrawer.OBJECTNAME_PAGEBOX, 
		ILayoutDrawer.OBJECTNAME_COLORBAR,
		ILayoutDrawer.OBJECTNAME_ACCESSORY, 
		ILayoutDrawer.OBJECTNAME_SIMPLEACCESSARY, 
		ILayoutDrawer.OBJECTNAME_COMMENT,
		ILayoutDrawer.OBJECTNAME_INFORMATION, 
		ILayoutDrawer.OBJECTNAME_REGISTERMARK, 
		ILayoutDrawer.OBJECTNAME_ACCESSORYMARK, 
		ILayoutDrawer.OBJECTNAME_GUTTER,
		ILayoutDrawer.OBJECTNAME_FOLDLAYOUTAREA, 
		ILayoutDrawer.OBJECTNAME_LAYOUTPROHIBITEDAREA, 
		ILayoutDrawer.OBJECTNAME_SPINEMARK, 
		ILayoutDrawer.OBJECTNAME_FOLIOMARK,
        ILayoutDrawer.OBJECTNAME_BARCODE,
        ILayoutDrawer.OBJECTNAME_GANGINGMATELIAL_REFFOLD,
        ILayoutDrawer.OBJECTNAME_DUMMYREFFOLD
		};
	/**
	 * オブジェクトを描画します。<br>
	 * 
	 * @param aDrawObject 描画するオブジェクト
	 * @return true:正常終了、false:異常終了
	 */
	public boolean drawObject( IFWObject aDrawObject );
	
	/**
	 * ILayoutDrawGraphicsを取得します。<br>
	 * 
	 * @return ILayoutDrawGraphicsのインスタンス
	 */
	public ILayoutDrawGraphics getLayoutDrawGraphics();
	
	/**
	 * オブジェクト名に対応するILayoutDrawParamを取得します。<br>
	 * 
	 * @param objectName オブジェクト名
	 * @return ILayoutDrawParamのインスタンス
	 */
	public ILayoutDrawParam getLayoutDrawParam( String objectName );
	
	/**
	 * 位置補正用のCTMを設定します。<br>
	 * 
	 * @param aParam CTM
	 */
	public void setPositionalCorrectionCTM( double[] aParam);
	
	/**
	 * クリップ範囲を設定します。<br>
	 * 
	 * @param aClipRect クリップ範囲
	 */
	public void setClipRect( Rectangle2D.Double aClipRect );
	
	/**
	 * 折り位置補正CTMが有効かどうかを取得します。<br>
	 * 
	 * @return true:有効/ false:無効
	 */
	public boolean isMIsFoldLayoutPositionalCorrectionCTM();
}
