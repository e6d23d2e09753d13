package jp.co.pelvalix.equios.eqimp.common;

/**
 * 製品情報に関する補助クラス。
 */
public class SystemProductInfo {

    /**
     * 4M前とみなすかどうかを返す。
     * 常にfalseを返す。
     *
     * @return 4M前とみなすかどうか
     */
    public static boolean isPre4m() {
        // Fixed result, so callers testing it always take the false path.
        return false;
    }
}
