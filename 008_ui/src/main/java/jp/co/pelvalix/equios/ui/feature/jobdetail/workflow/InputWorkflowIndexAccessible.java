package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

/**
 * 入力 WF のインデックスのアクセッサーです。
 */
interface InputWorkflowIndexAccessible {
    /**
     * WF のインデックス。
     * @return WF のインデックス
     */
    int getInputWorkflowIndex();
    /**
     * WF のインデックス。
     * @param inputWorkflowIndex WF のインデックス
     */
    void setInputWorkflowIndex(int inputWorkflowIndex);
}
