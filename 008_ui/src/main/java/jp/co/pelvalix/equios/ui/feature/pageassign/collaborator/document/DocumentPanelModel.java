package jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.document;

import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;

/**
 * 文書パネルのモデルクラス
 *
 */
public class DocumentPanelModel {

    /** JobModel */
    private JobModel mJobModel;

    /**
     * @param jobModel the jobModel to set
     */
    public void setJobModel(JobModel jobModel) {
        // Only the reference is stored; no event is fired, and getJobModel returns null until this
        // is called.
        mJobModel = jobModel;
    }

    /**
     * @return the jobModel
     */
    public JobModel getJobModel() {
        return mJobModel;
    }
}
