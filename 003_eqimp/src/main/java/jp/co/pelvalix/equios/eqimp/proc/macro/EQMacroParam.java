package jp.co.pelvalix.equios.eqimp.proc.macro;

/**
 * EQMacro Parameter
 */
public class EQMacroParam {
    /** 折りNo */
    private int mFoldNo = -1;
    /** 全折り数 */
    private int mAllFoldNum = -1;
    /** シートNo */
    private int mSheetNo = -1;
    /** 全シート数 */
    private int mAllSheetNum = -1;
    /** JobID */
    private String mJobID = "";
    /** JobName */
    private String mJobName = "";
    /** 予備 */
    private int mCutting = -1;
    /** 印刷重複箇所No */
    private int mSignatureNo = -1;
    /** 印刷重複箇所数 */
    private int mAllSignatureNum = -1;
    /** 終印フラグ */
    private int mEndSignature = -1;
    /** バーコードレイアウト */
    private String mBarCodeType = "";
    /** バーコードタイプ */
    private String mBarcodeSymbology = "";

    /**
     * @return mAllFoldNum
     */
    public int getMAllFoldNum() {
        return mAllFoldNum;
    }

    /**
     * @param mAllFoldNum セットする mAllFoldNum
     */
    public void setMAllFoldNum(int mAllFoldNum) {
        this.mAllFoldNum = mAllFoldNum;
    }

    /**
     * @return mAllSheetNum
     */
    public int getMAllSheetNum() {
        // -1 is the unset value; the proxy forces it for barcodes whose parent is a Fold.
        return mAllSheetNum;
    }

    /**
     * @param mAllSheetNum セットする mAllSheetNum
     */
    public void setMAllSheetNum(int mAllSheetNum) {
        this.mAllSheetNum = mAllSheetNum;
    }

    /**
     * @return mCutting
     */
    public int getMCutting() {
        return mCutting;
    }

    /**
     * @param mCutting セットする mCutting
     */
    public void setMCutting(int mCutting) {
        this.mCutting = mCutting;
    }

    /**
     * @return mEndSignature
     */
    public int getMEndSignature() {
        // Added into the Muller value as (2 * job % 100 + this) * 100, so an unset -1 takes part
        // in the sum.
        return mEndSignature;
    }

    /**
     * @param mEndSignature セットする mEndSignature
     */
    public void setMEndSignature(int mEndSignature) {
        this.mEndSignature = mEndSignature;
    }

    /**
     * @return mFoldNo
     */
    public int getMFoldNo() {
        // The Muller conversion uses only the last two decimal digits.
        return mFoldNo;
    }

    /**
     * @param mFoldNo セットする mFoldNo
     */
    public void setMFoldNo(int mFoldNo) {
        this.mFoldNo = mFoldNo;
    }

    /**
     * @return mJobID
     */
    public String getMJobID() {
        // The Muller conversion needs this non-null, with its last four characters (or all, if
        // shorter) being digits.
        return mJobID;
    }

    /**
     * @param mJobID セットする mJobID
     */
    public void setMJobID(String mJobID) {
        this.mJobID = mJobID;
    }

    /**
     * @return mJobName
     */
    public String getMJobName() {
        return mJobName;
    }

    /**
     * @param mJobName セットする mJobName
     */
    public void setMJobName(String mJobName) {
        this.mJobName = mJobName;
    }

    /**
     * @return mSheetNo
     */
    public int getMSheetNo() {
        return mSheetNo;
    }

    /**
     * @param mSheetNo セットする mSheetNo
     */
    public void setMSheetNo(int mSheetNo) {
        this.mSheetNo = mSheetNo;
    }

    /**
     * @return mSignatureNo
     */
    public int getMSignatureNo() {
        return mSignatureNo;
    }

    /**
     * @param mSignatureNo セットする mSignatureNo
     */
    public void setMSignatureNo(int mSignatureNo) {
        this.mSignatureNo = mSignatureNo;
    }

    /**
     * @return mAllSignatureNum
     */
    public int getMAllSignatureNum() {
        return mAllSignatureNum;
    }

    /**
     * @param mAllSignatureNum セットする mAllSignatureNum
     */
    public void setMAllSignatureNum(int mAllSignatureNum) {
        this.mAllSignatureNum = mAllSignatureNum;
    }

    /**
     * @return mBarCodeType
     */
    public String getMBarCodeType() {
        // Exact matches on Horizon, IBIS and IBIS (Option) replace the macro with a fixed one;
        // Muller replaces the whole output. Null skips all of these.
        return mBarCodeType;
    }

    /**
     * @param barCodeType セットする mBarCodeType
     */
    public void setMBarCodeType(String barCodeType) {
        mBarCodeType = barCodeType;
    }

    /**
     * @return mBarcodeSymbology 
     */
    public String getBarcodeSymbology() {
        // Must not be null, since EQMacroConverter.convert calls equals on it. "Code39"
        // upper-cases the result.
        return mBarcodeSymbology;
    }
    
    /**
     * @param barcodeSymbology セットする mBarcodeSymbology
     */
    public void setBarcodeSymbology(String barcodeSymbology) {
        mBarcodeSymbology = barcodeSymbology;
    }

}
