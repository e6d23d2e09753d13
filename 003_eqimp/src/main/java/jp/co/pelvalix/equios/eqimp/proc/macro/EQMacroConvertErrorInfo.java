package jp.co.pelvalix.equios.eqimp.proc.macro;

/**
 * Convert Error Info
 */
public class EQMacroConvertErrorInfo implements IEQMacroConvertErrorInfo {

    private int mErrorID;

    private String mMacro;

    /**
     * Constructor
     * 
     * @param errorId error id
     * @param macro macro string
     */
    public EQMacroConvertErrorInfo(int errorId, String macro) {
        mErrorID = errorId;
        // The macro must not be null, or new String throws NullPointerException. setMacro stores
        // the reference as given and accepts null.
        mMacro = new String(macro);
    }

    /* (non-Javadoc)
     * @see jp.co.pelvalix.equios.eqimp.proc.macro.IEQMacroConvertErrorInfo#getErrorID()
     */
    public int getErrorID() {
        return mErrorID;
    }

    /* (non-Javadoc)
     * @see jp.co.pelvalix.equios.eqimp.proc.macro.IEQMacroConvertErrorInfo#setErrorID(int)
     */
    public void setErrorID(int errorId) {
        mErrorID = errorId;
    }

    /**
     * マクロ文字列を取得します．
     * 
     * @return マクロ文字列
     */
    public String getMacro() {
        return mMacro;
    }

    /**
     * マクロ文字列を設定します．
     * @param macro マクロ文字列
     */
    public void setMacro(String macro) {
        mMacro = macro;
    }
    
}
