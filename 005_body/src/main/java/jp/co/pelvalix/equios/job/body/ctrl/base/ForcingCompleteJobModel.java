/*
 * Holds a job URL and that job's temporary path as a pair, set either through the two-argument
 * constructor or through setters; with the no-argument constructor both start as null.
 */
package jp.co.pelvalix.equios.job.body.ctrl.base;

/**
 * 強制完了するJobに登録されたモデル。
 * 
 */
public class ForcingCompleteJobModel {
    /** ジョブURL　*/
    private String mJobUrl = null;
    /** ジョブテンポラリパス　*/
    private String mJobTmpPath = null;

    /**
     * コンストラクタ
     */
    public ForcingCompleteJobModel() {
    }

    /**
     * コンストラクタ
     * @param inJobUrl ジョブURL
     * @param inJobTmpPath ジョブのテンポラリパス
     */
    public ForcingCompleteJobModel(String inJobUrl, String inJobTmpPath) {
        // Values are stored without checks, so null is kept as given.
        this.mJobUrl = inJobUrl;
        this.mJobTmpPath = inJobTmpPath;
    }

    public String getJobUrl() {
        return mJobUrl;
    }

    public void setJobUrl(String inJobUrl) {
        this.mJobUrl = inJobUrl;
    }

    public String getJobTmpPath() {
        return mJobTmpPath;
    }

    public void setJobTmpPath(String inJobTmpPath) {
        this.mJobTmpPath = inJobTmpPath;
    }
}
