/*
 * Pairs a job URL with a list of content names for a content optimization job; the list reference
 * is stored as given, so later changes by the caller show through.
 */
package jp.co.pelvalix.equios.job.body.ctrl.base;

import java.util.List;

/**
 * コンテント最適化をするJobに登録されたモデル。
 * 
 */
public class OptimizeJobModel {
    /**ジョブURL  */
    private String mJobUrl = null;
    /**
     * Null after the no-argument constructor until set.
     */
    private List<String> mContentNameList = null;
    /**
     * コンストラクタ
     */
    public OptimizeJobModel() {
    }

    /**
     * コンストラクタ
     * @param inJobUrl ジョブURL
     * @param inContentNameList コンテント名リスト
     */
    public OptimizeJobModel(String inJobUrl, List<String> inContentNameList) {
        this.mJobUrl = inJobUrl;
        this.mContentNameList = inContentNameList;
    }

    public List<String> getContentNameList() {
        return mContentNameList;
    }

    public void setContentNameList(List<String> inContentNameList) {
        this.mContentNameList = inContentNameList;
    }

    public String getJobUrl() {
        return mJobUrl;
    }

    public void setJobUrl(String inJobUrl) {
        this.mJobUrl = inJobUrl;
    }
    
}
