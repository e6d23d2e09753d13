package jp.co.pelvalix.equios.eqimp.ifc.data;

import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpErrorNumber;

/**
 * IMP DOC のエラーを管理するクラス
 */
public class ImpDocErrorData extends EQImpErrorNumber implements IImpError {

    /***/
    private static final long serialVersionUID = 4980999809960307879L;
    /**
    *  エラーの種別
    * */
    private int mErrorType;


    /**
     *  エラーコード
     * */
    private int mErrorCode;


    /**
     *  エラー時に表示する文字列
     * */
    private String mErrorText;

    /**
     * コンストラクタ
     * @param errorCode エラーコード
     * @param errorText エラー時に表示する文字列
     */
    public ImpDocErrorData(int errorCode, String errorText) {
        mErrorCode = errorCode;
        mErrorText = errorText;
        // The type is derived from the code only here. setErrorCode later does not recompute it.
        mErrorType = getErrorType(errorCode);

    }



    /**
     * エラーコードからエラーの種別を取得します
     * @param errorCode エラーコード
     * @return エラーの種別
     */
    public int getErrorType(int errorCode) {

        // 該当しないエラーコードの場合は0とします。
        int errorType = 0;
        // 13004 is the only code that maps to a nonzero type; every other code gives 0.
        switch (errorCode) {
            case 13004 :
                errorType = 16777216;
                break;

            default:
                break;
        }

        return errorType;
    }




    @Override
    public ImpDocErrorData clone() {
        // The constructor derives a type from the code. Copying mErrorType afterwards keeps any
        // type set through setErrorType. The text is copied in the same way, because this
        // constructor leaves it null.
        ImpDocErrorData error = new ImpDocErrorData(mErrorCode);
        error.setErrorType(mErrorType);
        error.setErrorText(mErrorText);
        return error;
    }



    /**
     * コンストラクタ
     * @param errorCode エラーコード
     */
    public ImpDocErrorData(int errorCode) {
        // Leaves the error text null until setErrorText is called.
        this(errorCode, null);
    }



    /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.eqimp.ifc.data.IImpError#getErrorGroup()
     */
    @Override
    public ErrorGroup getErrorGroup() {

        // IMP固有のエラーとなります。
        return ErrorGroup.IMPOSITION;
    }




    /**
     *  エラーの種別を取得します。
     *  @return エラーの種別
     */
    public int getErrorType() {
        return mErrorType;
    }



    /**
     *  エラーコードを取得します。
     *  @return エラーコード
     */
    public int getErrorCode() {
        return mErrorCode;
    }



    /**
     * エラー時に表示する文字列を取得します
     * @return エラー時に表示する文字列
     */
    public String getErrorText() {
        return mErrorText;
    }


    /**
     * エラーの種別を設定します。
     * @param errorType エラーの種別
     */
    public void setErrorType(int errorType) {
        mErrorType = errorType;
    }

    /**
     * エラーコードを設定します。
     * @param errorCode エラーコード
     */
    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    /**
     * 表示する文字が指定がある場合はこのメソッドで設定します。
     * @param errorText 表示する文字列
     */
    public void setErrorText(String errorText) {
        mErrorText = errorText;
    }
}
