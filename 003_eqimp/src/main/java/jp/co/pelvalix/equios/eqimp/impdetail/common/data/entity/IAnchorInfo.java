package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

import java.awt.geom.Point2D;

/**
 * オブジェクトが持つアンカー情報を定義するインタフェースです。
 */
public interface IAnchorInfo {
	/**
	 * 基準点の位置タイプを返却します。( ORIGIN_CENTER：中央、ORIGIN_LEFT_TOP：左上、ORIGIN_TOP_CENTER：上中央、ORIGIN_RIGHT_TOP：右上、ORIGIN_LEFT_CENTER：左中央、ORIGIN_RIGHT_CENTER：右中央、ORIGIN_LEFT_BOTTOM：左下、ORIGIN_BOTTOM_CENTER：下中央、ORIGIN_RIGHT_BOTTOM：右下 )
	 *
	 * @return 基準点タイプ(EntityKeys.ORIGIN〜)
	 */
	public int getBasePtType();

	/**
	 * 親オブジェクトの位置タイプを返却します。
	 *
	 * @return 親オブジェクトの位置タイプ
	 */
	public int getParentBasePtType();

	/**
	 * アンカーの親オブジェクトタイプを返却します
	 *
	 * @return 親オブジェクトタイプ
	 */
	public int getParentObjectType();

	/**
	 * アンカーの親オブジェクトタイプの名称を取得します。
	 *
	 * @return アンカーの親オブジェクトタイプの名称
	 */
	public String getParentObjectTypeName();

	/**
	 * アンカーの親上の水平座標オフセット値、もしくは親から見た自身の基準点位置のオフセット値を返却します。
	 *
	 * @return 水平座標オフセット値
	 */
	public double getOffsetX();

	/**
	 * アンカーの親上の垂直座標オフセット値、もしくは親から見た自身の基準点位置のオフセット値を返却します。
	 *
	 * @return 垂直座標オフセット値
	 */
	public double getOffsetY();

	/**
	 * アンカーの親上の座標オフセット値、もしくは親から見た自身の基準点位置のオフセット値を返却します。
	 *
	 * @return アンカーの親上の座標オフセット値、もしくは親から見た自身の基準点位置のオフセット値
	 */
	public Point2D.Double getOffset();

	/**
	 * id:UNITキーを取得します
	 *
	 * @return id:UNITキー
	 */
	public int getUnit();

	/**
	 * true...グリッバーを除外、false...グリッバーを考慮する
	 *
	 * @return true/false
	 */
	public boolean isExcludeGripper();

	/**
	 * true...禁止領域を除外、false...禁止領域を考慮
	 *
	 * @return true/false
	 */
	public boolean isExcludeInvalidArea();

	/**
	 * リンクの有無を取得します。
	 *
	 * @return リンクの有無
	 */
	public boolean isLink();

	/**
	 * 移動の有無を取得します。
	 *
	 * @return 移動の有無
	 */
	public boolean isMove();

	/**
	 * 角度
	 *
	 * @return 角度
	 */
	public double getAngle();

	/**
	 * LayoutDocumentの単位から本IAnchorInfoを変換
	 *
	 * @return nullも返ります。内部データをnullに合わせるわけではないので注意
	 */
	public IAnchorInfo convertLayoutDocumentToModel( ILayoutDocument doc );
}
