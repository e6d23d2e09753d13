/*
 * Keeps one process-wide product info object that may be set once and must be set before it is
 * read.
 */
package jp.co.pelvalix.equios.unit.env;

/**
 * SystemProductInfoのホルダークラス
 * 
 */
public class SystemProductInfoHolder {
    
    /**
     * 製品情報インターフェース
     */
    private static SystemProductInfoInterface mSystemProductInfo;

    /**
     * 製品情報を設定する。
     * 
     * @param inSystemProductInfo 製品情報
     */
    public static void setSystemProductInfo(SystemProductInfoInterface inSystemProductInfo) {
        // A null argument leaves the holder unset, so a later call may still set it.
        if (null == mSystemProductInfo) {
            mSystemProductInfo = inSystemProductInfo;
        } else {
            throw new IllegalStateException("already set the SystemProductInfo");
        }
    }

    /**
     * 製品情報を取得する。
     * 
     * @return 製品情報
     */
    public static SystemProductInfoInterface getSystemProductInfo() {
        // Throws when nothing has been set yet, so callers never receive null.
        if (null == mSystemProductInfo) {
            throw new IllegalStateException("not set the SystemProductInfo");
        }
        return mSystemProductInfo;
    }
}
