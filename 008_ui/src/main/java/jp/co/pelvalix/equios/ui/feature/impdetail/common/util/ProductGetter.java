/*
 * Answers product-type questions for UI code: two checks compare the system product family code
 * read from SystemProductInfoHolder with fixed values, and two return constants whatever the
 * system is.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.util;

import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

/**
 * Product種別確認用クラス
 */
public class ProductGetter {
    /**
     * File Execution編集
     * @return 判定結果
     */
    public static boolean isDFE() {
        // True only when the family code equals 200; the holder is read again on every call, and
        // nothing is cached.
        return (SystemProductInfoHolder.getSystemProductInfo().getSystemProductFamilyCode() == 200);
    }

    /**
     * ImpEditor判定
     * @return 判定結果
     */
    public static boolean isImpEditor() {
        // Always false.
        return false;
    }

    /**
     * Plate Editing編集
     * @return 判定結果
     */
    public static boolean isPTR() {
        // Always true.
        return true;
    }

    /**
     * GX編集
     * @return 判定結果
     */
    public static boolean isPre4m() {
        return (SystemProductInfoHolder.getSystemProductInfo().getSystemProductFamilyCode() == 100);
    }

}
