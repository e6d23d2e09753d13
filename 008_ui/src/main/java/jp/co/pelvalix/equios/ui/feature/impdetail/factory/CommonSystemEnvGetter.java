/*
 * Returns the system unit string by delegating to the common UnitUtil, for the edit factory to
 * apply.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.factory;

import jp.co.pelvalix.equios.ui.common.util.UnitUtil;

/**
 * システム環境を取得するクラス
 *
 */
public class CommonSystemEnvGetter {

    /**
     * システム単位を取得する
     * @return   システム単位
     */
    public static String getSystemUnit() {
        return UnitUtil.getSystemUnit();
    }

}
