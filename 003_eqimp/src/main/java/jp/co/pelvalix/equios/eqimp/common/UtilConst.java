package jp.co.pelvalix.equios.eqimp.common;

/**
 * 数値の定数的な扱いをする変数等をまとめたクラスです
 *
 */
public class UtilConst {

    /**
     * 誤差条件
     * ほぼ0に等しいとする条件
     */
    public static final double DBL_EPSILON = 1.0E-6;
}
