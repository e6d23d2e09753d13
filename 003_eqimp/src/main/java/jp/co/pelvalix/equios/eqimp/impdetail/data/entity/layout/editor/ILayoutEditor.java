/*
 * Declares the editing commands for a layout's page surfaces. They cover clipboard-style copy,
 * cut, paste and removal, reordering and sorting, placement (insert, align, center, translate,
 * spacing, rotate, set location), connect-surface building and updating, fold settings and
 * layout-prohibited areas. Most commands return a boolean telling success from failure rather than
 * a result object, so callers must check it. The interface extends Serializable, so any
 * implementation's state must itself be serializable for an editor to be written out.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.editor;

import java.awt.geom.Point2D;
import java.io.Serializable;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectListener;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layoutprohibitedarea.LayoutProhibitedAreaList;

/**
 * レイアウト編集コマンドを提供する
 * @see LB_AffinTransform
 */
public interface ILayoutEditor extends Serializable
{
	/**
	 * Takes only the parent's identifier string, so an implementation must look the parent object
	 * up from that ID itself; like the documented commands below, it reports success as true and
	 * failure as false.
	 */
	public boolean resetParentObject( String parentId );

	/**
	 * 指定範囲内のページ面をコピーする
	 * @return true:コピー成功,false:コピー失敗
	 */
	public boolean copyObject();

	/**
	 * 指定範囲内のページ面をカットする
	 * @return true:カット成功,false:カット失敗
	 */
	public boolean cutObject();

	/**
	 * 指定された位置にページ面を貼り付ける
	 * @return true:貼り付け成功,false:貼り付け失敗
	 */
	public boolean pasteObject( Point2D.Double psLocation );

	/**
	 * 指定範囲内のページ面を削除する
	 * @return true:削除成功,false:削除失敗
	 */
	public boolean removeObject();

	/**
	 * ページ面の順序を変更する
	 * @return true:順序変更成功,false:順序変更失敗
	 */
	public boolean changeOrder( int iBefIndex, int iAfterIndex );

	/**
	 * ページ面をソートする
	 * @return true:ソート成功,false:ソート失敗
	 */
	public boolean sortObject();

	/**
	 * ページ面を挿入する
	 * @return true:挿入成功,false:挿入失敗
	 */
	public boolean insertObject( Point2D.Double psLocation, LB_AffinTransform xTransform,
		IFWObject pLayoutObj, boolean bContainedProhibitedArea );


	/**
	 * ページ面を揃える
	 * @return true:揃え成功,false:揃え失敗
	 */
	public boolean allignObject( int iSel );

	/**
	 * ページ面を中央に寄せる
	 * @return true:中央寄せ成功,false:中央寄せ失敗
	 */
	public boolean centerObject( String sPlatePaperId, int iHorizontal, boolean bGlueMargin );

	/**
	 * ページ面の位置を物理的な移動量だけ移動させる
	 * @return true:移動成功,false:移動失敗
	 */
	public boolean translate( Point2D.Double offset );

	/**
	 * ページ面の間隔をあける
	 * @return true:間隔移動成功,false:間隔移動失敗
	 */
	public boolean intervalObject( int iHorizontal, double dValue );

	/**
	 * 指定方向の中央基準で間隔をあける
	 * @return true:間隔移動成功,false:間隔移動失敗
	 */
	public boolean intervalObject_Center( int iHorizontal, double dValue );

	/**
	 * ページ面を回転する
	 * @return true:回転成功,false:回転失敗
	 */
	public boolean rotateObject( double dDegree );

	/**
	 * 中間点を探索する
	 * @return true:探索成功,false:探索失敗
	 */
	public boolean searchMiddlePoint();

	/**
	 * 指定プレート平面・ページ面に対して座標を設定する
	 * @return true:セット成功,false:セット失敗
	 */
	public boolean setObjectLocation( int iSel, int iPsPos, String sPlatePageId, Point2D.Double psLocation, boolean bFitWindow );

	/**
	 * 接続面を構築する
	 */
	public boolean createConnectSurface( IFWObjectListener listener );

	/**
	 * 接続面を更新する
	 */
	public boolean modifyConnectSurface();

	/**
	 * 裏面の接続面を削除する
	 */
	public boolean removeBackConnectSurface( IFWObjectListener listener );

	/**
	 * 指定範囲内のページ面に折情報を設定する
	 */
	public void setFoldLayoutArea( double[] dDst, int iFoldType, Point2D.Double dPoint );

	/**
	 * 指定配列中のページ面を削除する
	 * @return true:削除成功,false:削除失敗
	 */
	public boolean removeObject( IFWObject[] obj );

	/**
	 * レイアウト禁止エリアを設定する
	 */
	public void addLayoutProhibitedArea( LayoutProhibitedAreaList area, String sPaperID );

	/**
	 * Read counterpart to addLayoutProhibitedArea. Unlike that method it takes no paper ID, so it
	 * returns a single list rather than one chosen per paper.
	 */
	public LayoutProhibitedAreaList getLayoutProhibitedAreaList();

	/**
	 * 面をリセットする
	 */
	public void resetSurface();

	/**
	 * インクジェットフラグを設定する
	 */
	public void setIsInkJet( boolean bIsInkJet );

	/** インクジェットフラグ */
	public boolean isInkJet();
}
