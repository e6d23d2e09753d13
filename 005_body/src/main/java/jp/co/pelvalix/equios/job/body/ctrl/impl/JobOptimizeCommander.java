/*
 * Builds the optimize request's response: the request type given at construction is kept and
 * copied into each JobOptimizeResponse that the base commander asks for through createJobResponse.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * ジョブ最適化機能のJobCommander実装クラス.<br>
 * リクエストタイプはジョブ削除と同じ {@link JobDeleteCommander.RequestType} を使う。
 */
public class JobOptimizeCommander extends AbstractJobCommander {

    /* リクエストタイプ */
    private JobDeleteCommander.RequestType mRequestType = JobDeleteCommander.RequestType.LOCK;

    /**
     * コンストラクタ.<br>
     *
     * @param gatekeeper Gatekeeper接続クラス
     * @param gate Gate操作クラス
     * @param type リクエストタイプ
     */
    public JobOptimizeCommander(GatekeeperInterface gatekeeper,
            JobOperationInterface gate, JobDeleteCommander.RequestType type) {
        super(gatekeeper, gate);
        // Replaces the LOCK default unconditionally, so a null type passed here is what each
        // response receives.
        mRequestType = type;
    }

    /**
     * JobResponseインスタンスを生成.<br>
     *
     * @return JobOptimizeResponseインスタンス<br>
     */
    protected JobResponseInterface createJobResponse() {
        JobOptimizeResponse response = new JobOptimizeResponse();
        // Set on each new response so that the response reports the same request type as this
        // commander.
        response.setRequestType(mRequestType);
        return response;
    }
}
