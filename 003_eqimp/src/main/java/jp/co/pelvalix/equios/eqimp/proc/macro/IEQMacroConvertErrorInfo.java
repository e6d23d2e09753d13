package jp.co.pelvalix.equios.eqimp.proc.macro;

/**
 * Convert Error Info Interface
 */
public interface IEQMacroConvertErrorInfo {
    /** マクロ置換エラー（マクロ文字)列無し */
    public static final int MACROCONVERT_ERR_NOT_REPLACE = 1001;

    /**
     * エラーIDを取得します．
     * @return　エラーID
     */
    public abstract int getErrorID();

    /**
     * エラーIDを設定します．
     * @param errId エラーID
     */
    public abstract void setErrorID(int errId);

}
