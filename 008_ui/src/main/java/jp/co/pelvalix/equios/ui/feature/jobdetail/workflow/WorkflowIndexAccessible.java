package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

/**
 * PI用：ワークフロー
 * 
 *
 */
interface WorkflowIndexAccessible {
    
    /**
     * ワークフローインデックス設定
     * @param index
     */
    void setWorkflowIndex(int index);

    /**
     * ワークフローインデックス取得
     * @return
     */
    int getWorkflowIndex();
    
    /**
     * ラストのワークフローかどうかの取得
     * @return
     */
    boolean isLastWorkflow();
    
    /**
     * ラストのワークフローかどうかの設定
     * @param lastWorkflow
     */
    void setLastWorkflow(boolean lastWorkflow);
}
