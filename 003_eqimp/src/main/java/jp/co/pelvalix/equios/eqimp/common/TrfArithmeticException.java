/*
 * Checked exception raised when a calculation used to decide whether items may be placed next to
 * each other produces no valid result.
 */
package jp.co.pelvalix.equios.eqimp.common;

/**
 * 隣接配置可否の判定に用いる、成立しない算出結果時に投げる例外クラスです。
 */
@SuppressWarnings("serial")
public class TrfArithmeticException extends Exception {

    /**
     * コンストラクタ(メッセージのみ)
     * @param strMessage メッセージ文字列
     */
    public TrfArithmeticException(String strMessage) {
        super(strMessage);
    }

    /**
     * デフォルトコンストラクタ
     */
    public TrfArithmeticException() {
        super();
    }
}
