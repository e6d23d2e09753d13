/*
 * Creates DocListResponse objects for the job commander framework: the constructor only forwards
 * both interfaces to AbstractJobCommander, and createJobResponse supplies the response.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * <p>doclist取得コマンダークラス。<br>
 * </p>
 */
public class DocListCommander extends AbstractJobCommander {

    /**
     * コンストラクター。
     * @param gatekeeperInterface Gatekeeperインターフェイス
     * @param jobOperationInterface JobOperationインターフェイス
     */
    public DocListCommander(GatekeeperInterface gatekeeperInterface,
            JobOperationInterface jobOperationInterface) {
        super(gatekeeperInterface, jobOperationInterface);
    }

    /**
     * <p>doclist取得レスポンス生成。<br>
     * </p>
     * @return doclist取得レスポンス
     * @see jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander#createJobResponse()
     */
    @Override
    protected JobResponseInterface createJobResponse() {
        // Each call returns a fresh DocListResponse, so no downloaded doclist or status is shared
        // between responses.
        return new DocListResponse();
    }

}
