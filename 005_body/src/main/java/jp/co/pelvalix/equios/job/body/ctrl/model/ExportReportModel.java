/*
 * Carries the arguments of a report export request: the connection values from
 * ParentJobControllerModel plus an output folder path, a job name list and an output item name
 * flag. Callers fill the three values through the setters and then call the inherited validate(),
 * which reaches validateDetail here only after the connection checks pass.
 */
package jp.co.pelvalix.equios.job.body.ctrl.model;

import java.util.List;

/**
 * TJobControllerインタフェースのReport出力メソッドの引数をカプセル化する形でまとめたModelクラスです。<br>
 */
public class ExportReportModel extends ParentJobControllerModel {

    /**
     * 出力フォルダパスです。
     */
    private String mOutputFolderPath = null;

    /**
     * ジョブ出力項目名フラグです。<br>
     */
    private Boolean mOutputItemName = null;

    /**
     * ジョブ名リストです。
     */
    private List<String> mJobNameList = null;

    /**
     * コンストラクタです。<br>
     * 
     * @param in_serverURL
     * @param in_senderID
     * @param in_senderIP
     * @param in_loginUserName
     */
    public ExportReportModel(
        String in_serverURL, String in_senderID, String in_senderIP,
        String in_loginUserName) {
        // Only the four connection values go to the parent, so the inherited job ID and job name
        // stay null for this model.
        super(in_serverURL, in_senderID, in_senderIP, in_loginUserName);
    }

    /**
     * ジョブ名リストを取得します。
     * @return List<String> ジョブ名リスト
     */
    public List<String> getJobNameList() {
        return mJobNameList;
    }

    /**
     * ジョブ名リストを設定します。
     * @param list ジョブ名リスト
     */
    public void setJobNameList(List<String> list) {
        mJobNameList = list;
    }

    /**
     * 出力フォルダパスを取得します。<br>
     * @return 出力フォルダパス
     */
    public String getOutputFolderPath() {
        return mOutputFolderPath;
    }

    /**
     * 出力フォルダパスを設定します。<br>
     * @param folderPath 出力フォルダパス
     */
    public void setOutputFolderPath(String folderPath) {
        mOutputFolderPath = folderPath;
    }

    /**
     * ジョブ出力項目名フラグを取得します。<br>
     * @return Boolean ジョブ出力項目名フラグ
     */
    public Boolean getOutputItemName() {
        return mOutputItemName;
    }

    /**
     * ジョブ出力項目名フラグを設定します。<br>
     * @param flag ジョブ出力項目名フラグ
     */
    public void setOutputItemName(Boolean flag) {
        mOutputItemName = flag;
    }

    @Override
    protected boolean validateDetail() {
        // Only null is rejected: an empty job name list, an empty folder path or a flag of false
        // all pass, so a model given setJobNameList(new ArrayList<>()) still validates.
        if ( mJobNameList == null
            || mOutputFolderPath == null
            || mOutputItemName == null) {
            return false;
        } else {
            return true;
        }
    }
}
