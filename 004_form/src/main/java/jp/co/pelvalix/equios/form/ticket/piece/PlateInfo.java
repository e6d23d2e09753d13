package jp.co.pelvalix.equios.form.ticket.piece;

/**
 * 出力指定データクラス
 *
 */
public class PlateInfo {


    /**
     * Plate 名
     */
    private String mPlateName;

    /**
     * Holds the AngleCode attribute of a ScreeningSpec element, kept as the raw string.
     */
    private String mAngleCode;

    /**
     * Holds the DpiCode attribute of a ScreeningSpec element, kept as the raw string.
     */
    private String mDpiCode;

    /**
     * Holds the LineCode attribute of a ScreeningSpec element, kept as the raw string.
     */
    private String mLineCode;

    /**
     * 網点の形状を格納するコード
     */
    private String mShapeCode;


    /**
     * constructor
     * @param pPlateName
     * @param pAngleCode
     * @param pDpiCode
     * @param pLineCode
     * @param pShapeCode
     */
    public PlateInfo(String pPlateName, String pAngleCode, String pDpiCode, String pLineCode, String pShapeCode) {
                // Any value may be null. When written back to JDF, a null value leaves its
                // attribute off the ScreeningSpec element, and each code is stored without
                // validation.
                mPlateName = pPlateName;
                mAngleCode = pAngleCode;
                mDpiCode = pDpiCode;
                mLineCode = pLineCode;
                mShapeCode = pShapeCode;

    }

    /**
     * getPlateName
     * @return String
     */
    public String getPlateName() {
        return mPlateName;
    }

    /**
     * setPlateName
     * @param pPlateName String
     */
    public void setPlateName(String pPlateName) {
        mPlateName = pPlateName;
    }

    /**
     * getAngleCode
     * @return String
     */
    public String getAngleCode() {
        return mAngleCode;
    }

    /**
     * setAngleCode
     * @param pAngleCode String
     */
    public void setAngleCode(String pAngleCode) {
        mAngleCode = pAngleCode;
    }

    /**
     * getDpiCode
     * @return String
     */
    public String getDpiCode() {
        return mDpiCode;
    }

    /**
     * setDpiCode
     * @param pDpiCode String
     */
    public void setDpiCode(String pDpiCode) {
        mDpiCode = pDpiCode;
    }

    /**
     * getLineCode
     * @return String
     */
    public String getLineCode() {
        return mLineCode;
    }

    /**
     * setLineCode
     * @param pLineCode String
     */
    public void setLineCode(String pLineCode) {
        mLineCode = pLineCode;
    }

    /**
     * getShapeCode
     * @return String
     */
    public String getShapeCode() {
        return mShapeCode;
    }

    /**
     * setShapeCode
     * @param pShapeCode String
     */
    public void setShapeCode(String pShapeCode) {
        mShapeCode = pShapeCode;
    }

}
