package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;

/**
 * オブジェクト処理のユーティリティクラスです。各種ユーティリティメソッドを提供します。
 */
public class FWObjectUtil {

	/**
	 * 渡されたオブジェクトがPlateオブジェクトであればtrue、そうでない場合にfalseを返却します。
	 *
	 * @param obj チェック対象 IFWObject
	 *
	 * @return true ... plateObjectの場合 false ... 上記以外
	 */
	public static final boolean isPlate( IFWObject obj ) {
		// Exact, case-sensitive match on the node name. obj must not be null.
		return obj.getNodeName().equals( "Plate" );
	}

	/**
	 * 渡されたオブジェクトがPaperオブジェクトであればtrue、そうでない場合にfalseを返却します。
	 *
	 * @param obj チェック対象 IFWObject
	 *
	 * @return true ... paperObjectの場合 false ... 上記以外
	 */
	public static final boolean isPaper( IFWObject obj ) {
		return obj.getNodeName().equals( "Paper" );
	}

	/**
	 * 渡された配列の中に、指定のオブジェクトが含まれているかどうかを返却します。配列の属性名と指定属性名が一致した場合にtrueが返却されます。
	 *
	 * @param objs 検索対象配列
	 * @param key 属性名
	 *
	 * @return true ... 含まれていた場合 false ... 含まれていない場合
	 */
	public static final boolean isContain( IFWObject objs[], String key ) {
		// A null array is treated like an empty one and gives false. A null element throws on
		// getNodeName.
		for ( int i = 0; objs != null && i < objs.length; i++ ) {
			if ( JFWUtil.isEqual( objs[ i ].getNodeName(), key ) ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 渡されたオブジェクトの折戻し状態を判別し、その値を返却します。
	 *
	 * @param obj 対象となるオブジェクト
	 *
	 * @return 折戻し状態(1:Paper以外、2:Paper、3:グリッパー反転が設定されたPaper)
	 */
	public static final int calcTurningState( IFWObject obj ) {
		int turningState;

		// Decided by runtime type, not by node name as in isPaper. A null obj fails instanceof and
		// gives 1.
		if ( obj instanceof Paper ) {
			Paper paperObject = (Paper) obj;

			if ( paperObject.getDocumentPaperReverseGripper() ) {
				// グリッパー反転が設定されている場合
				turningState = 3;
			} else {
				// グリッパー反転が設定されていない場合
				turningState = 2;
			}
		} else {
			// Paper 以外のオブジェクト
			turningState = 1;
		}
		return turningState;
	}
}
