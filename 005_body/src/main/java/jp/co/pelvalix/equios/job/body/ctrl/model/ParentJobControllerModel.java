/*
 * Holds the connection values shared by the request models (server URL, sender ID, sender IP,
 * login user name) and, with the six-argument constructor, a job ID and job name. Subclasses add
 * their own fields and implement validateDetail. Callers invoke validate(), which checks the
 * connection values first and only then asks the subclass, so validate() reaches validateDetail
 * only for a model whose connection data is complete.
 */
package jp.co.pelvalix.equios.job.body.ctrl.model;

/**
 * TJobControllerインタフェースのメソッドの引数をカプセル化する形でまとめたModelクラスの親クラスです。<br>
 * 接続情報のみを扱います。
 */
public abstract class ParentJobControllerModel {
    
    /**
     * サーバURLです。<br>
     */
    private String mServerURL = null;
    
    /**
     * 送信者IDです。<br>
     */
    private String mSenderID = null;

    /**
     * 送信者IPです。<br>
     */
    private String mSenderIP = null;
    
    /**
     * ログインユーザ名です。<br>
     */
    private String mLoginUserName = null;
    
    /**
     * ジョブIDです。<br>
     */
    protected String mJobID = null;
    
    /**
     * ジョブ名です。<br>
     */
    protected String mJobName = null;
    
    /**
     * コンストラクタです。<br>
     * 
     * @param in_serverURL
     * @param in_senderID
     * @param in_senderIP
     * @param in_loginUserName
     */
    public ParentJobControllerModel(String in_serverURL, String in_senderID, String in_senderIP, String in_loginUserName) {
        // This form leaves mJobID and mJobName null; this class has no setters for them, so only
        // the six-argument constructor fills them.
        mServerURL = in_serverURL;
        mSenderID = in_senderID;
        mSenderIP = in_senderIP;
        mLoginUserName = in_loginUserName;
    }
    
    /**
     * コンストラクタです。<br>
     * 
     * @param in_serverURL
     * @param in_senderID
     * @param in_senderIP
     * @param in_loginUserName
     * @param in_jobID
     * @param in_jobName
     */
    public ParentJobControllerModel(String in_serverURL, String in_senderID, String in_senderIP, String in_loginUserName, String in_jobID, String in_jobName) {
        mServerURL = in_serverURL;
        mSenderID = in_senderID;
        mSenderIP = in_senderIP;
        mLoginUserName = in_loginUserName;
        mJobID = in_jobID;
        mJobName = in_jobName;
    }
    
    /**
     * チェック処理の詳細を行う抽象メソッドです。<br>
     * @return 結果
     */
    protected abstract boolean validateDetail();
    
    /**
     * チェック処理です。<br>
     * @return 結果
     */
    public boolean validate() {
        // Each connection value must be non-null and non-empty; the checks run in this order and
        // stop at the first failure, so an empty server URL returns false without testing the rest
        // or calling validateDetail.
        if(this.mServerURL == null || this.mServerURL.equals("")) {
            return false;
        }
        
        if(this.mSenderID == null || this.mSenderID.equals("")) {
            return false;
        }
        
        if(this.mSenderIP == null || this.mSenderIP.equals("")) {
            return false;
        }
        
        if(this.mLoginUserName == null || this.mLoginUserName.equals("")) {
            return false;
        }
        
        // Reached only when all four connection values are present; the subclass result becomes
        // the overall result.
        return validateDetail();
    }
    
    /**
     * ジョブIDを取得します。
     * @return ジョブID
     */
    public String getJobID() {
        return mJobID;
    }

    /**
     * ジョブ名を取得します。
     * @return ジョブ名
     */
    public String getJobName() {
        return mJobName;
    }

    /**
     * 送信者IDを取得します。
     * @return 送信者ID
     */
    public String getSenderID() {
        return mSenderID;
    }

    /**
     * 送信者IPを取得します。
     * @return 送信者IP
     */
    public String getSenderIP() {
        return mSenderIP;
    }

    /**
     * サーバURLを取得します。
     * @return サーバURL
     */
    public String getServerURL() {
        return mServerURL;
    }

    /**
     * ログインユーザ名を取得します。
     * @return ログインユーザ名
     */
    public String getLoginUserName() {
        return mLoginUserName;
    }
}
