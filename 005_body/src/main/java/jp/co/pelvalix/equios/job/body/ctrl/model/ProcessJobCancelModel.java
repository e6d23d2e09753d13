/*
 * Carries the arguments of a job cancel request: the connection values plus arrays of process job
 * IDs, host names and port numbers, each stored by reference exactly as passed to its setter.
 * Validation adds one rule to the parent's checks: at least one process job ID must be present.
 */
package jp.co.pelvalix.equios.job.body.ctrl.model;

/**
 * TJobControllerインタフェースのキャンセルメソッドの引数をカプセル化する形でまとめたModelクラスです。<br>
 */
public class ProcessJobCancelModel extends ParentJobControllerModel {
    /**
     * ProcessJobIDです。<br>
     */
    private String[] mProcessJobIDs = null;
    
    /**
     * ホスト名です。<br>
     */
    private String[] mHosts = null;
    
    /**
     * ポート番号です。<br>
     */
    private String[] mPorts = null;
    
    /**
     * コンストラクタです。<br>
     * 
     * @param in_serverURL
     * @param in_senderID
     * @param in_senderIP
     * @param in_loginUserName
     */
    public ProcessJobCancelModel(
        String in_serverURL, String in_senderID, String in_senderIP, String in_loginUserName) {
        super(in_serverURL, in_senderID, in_senderIP, in_loginUserName);
    }

    /**
     * ProcessJobIDを取得します。<br>
     * @return ProcessJobIDs
     */
    public String[] getProcessJobIDs() {
        return mProcessJobIDs;
    }

    /**
     * ProcessJobIDを設定します。<br>
     * @param processJobIDs ProcessJobIDs
     */
    public void setProcessJobIDs(String[] processJobIDs) {
        mProcessJobIDs = processJobIDs;
    }

    /**
     * Hostsを設定します。<br>
     * @param hosts Hosts
     */
    public void setHosts(String[] hosts) {
        mHosts = hosts;
    }

    /**
     * Hostsを取得します。<br>
     * @return Hosts
     */
    public String[] getHosts() {
        return mHosts;
    }

    /**
     * Portsを設定します。<br>
     * @param ports Ports
     */
    public void setPorts(String[] ports) {
        mPorts = ports;
    }

    /**
     * Portsを取得します。<br>
     * @return Ports
     */
    public String[] getPorts() {
        return mPorts;
    }

    @Override
    protected boolean validateDetail() {
        // A null or zero-length ID array fails; hosts and ports are not checked, so they may be
        // null, or differ in length from the ID array, while validate() still returns true.
        if(this.mProcessJobIDs == null || this.mProcessJobIDs.length == 0) {
            return false;
        }
        
        return true;
    }
}
