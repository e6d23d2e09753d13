package jp.co.pelvalix.equios.eqimp.common;

/**
* PlaneTrfに対するユーティリティメソッドです。<br>
*/
public class PlaneTrfUtility {

    /**
     * 指定のPlaneTrfインスタンスの回転角度を取得します。
     * 
     * @param inTrf　任意のPlaneTrfインスタンス
     * @throws TrfArithmeticException
     *             回転角度を算出できない場合
     * @return 回転角度
     */
    public static double getRotateDeg( PlaneTrf inTrf ) throws TrfArithmeticException {
        // Delegates only; a null inTrf throws NullPointerException.
        return inTrf.getRotateDeg();
    }

    /**
     * 歪んでいるかどうかを取得します。
     * 
     * @param inTrf　任意のPlaneTrfインスタンス 
     * @return 歪んでいる場合true
     */
    public static boolean isAlternate( PlaneTrf inTrf ) {
        // Delegates only; a null inTrf throws NullPointerException.
        return inTrf.isAlternate();
    }

}
