/*
 * Carries only the connection values for a row data request and adds no fields of its own.
 */
package jp.co.pelvalix.equios.job.body.ctrl.model;

/**
 * TJobControllerインタフェースの行データ取得メソッドの引数をカプセル化する形でまとめたModelクラスです。<br>
 */
public class GetOptionalJobListModel extends ParentJobControllerModel {
    
    /**
     * コンストラクタです。<br>
     * 
     * @param in_serverURL
     * @param in_senderID
     * @param in_senderIP
     * @param in_loginUserName
     */
    public GetOptionalJobListModel(
        String in_serverURL, String in_senderID, String in_senderIP,
        String in_loginUserName) {
        super(in_serverURL, in_senderID, in_senderIP, in_loginUserName);
    }

    @Override
    protected boolean validateDetail() {
        // There are no extra fields to check, so validate() depends only on the parent's four
        // connection checks.
        return true;
    }
}
