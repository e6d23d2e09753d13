package jp.co.pelvalix.equios.eqimp.ifc.data;

/**
* エラーインタフェース
*/
public interface IImpError {
    /**
     * エラーグループ
     */
    public enum ErrorGroup {
        /** エラーグループ=IMPOSITION */
        IMPOSITION,
        /** エラーグループ=FLATTING */
        FLATTING,
        /** エラーグループ=DEVICE_MEDIA */
        DEVICE_MEDIA
        };

    /**
    * エラーグループを返します。
    * @return エラーグループ
    */
   public ErrorGroup getErrorGroup();


    /**
     *  エラーの種別を取得します。
     *  @return エラーの種別
     */
    public int getErrorType();


    /**
     *  エラーコードを取得します。
     * @return エラーコード
     */
    public int getErrorCode();


    /**
     * エラー時に表示する文字列を取得します
     * @return エラー時に表示する文字列
     */
    public String getErrorText();
}
