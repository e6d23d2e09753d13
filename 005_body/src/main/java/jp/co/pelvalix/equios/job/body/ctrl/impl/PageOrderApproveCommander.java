/*
 * Job commander for page order approval. It hands the gatekeeper input and the operation interface
 * to AbstractJobCommander and supplies a PageOrderApproveResponse as the response it creates.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * PageOrderApproveCommander.
 *
 */
public class PageOrderApproveCommander extends AbstractJobCommander {

    /**
     * コンストラクタ ＜br>
     * コマンダ 追加、コールバックインターフェース.
     *
     * @param input ゲートキーパ入力インターフェース
     * @param ope 操作インターフェース
     */
    public PageOrderApproveCommander(GatekeeperInterface input, JobOperationInterface ope) {
        super(input,ope);
    }

    @Override
    protected JobResponseInterface createJobResponse() {
        // A new response object is built on every call, so calls never share a response.
        return new PageOrderApproveResponse();
    }
}
