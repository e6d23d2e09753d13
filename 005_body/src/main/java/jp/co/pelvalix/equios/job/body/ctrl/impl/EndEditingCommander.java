/*
 * Ties the end-editing command to EndEditingResponse: the constructor forwards both interfaces to
 * AbstractJobCommander, and createJobResponse provides the response.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * <p>編集終了コマンダークラス。<br>
 * </p>
 */
public class EndEditingCommander extends AbstractJobCommander {

    /**
     * コンストラクター。
     * @param gatekeeperInterface Gatekeeperインターフェイス
     * @param jobOperationInterface JobOperationインターフェイス
     */
    public EndEditingCommander(GatekeeperInterface gatekeeperInterface,
            JobOperationInterface jobOperationInterface) {
        super(gatekeeperInterface, jobOperationInterface);
    }

    /**
     * <p>編集終了レスポンス生成。<br>
     * </p>
     * @return 編集終了レスポンス
     * @see jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander#createJobResponse()
     */
    @Override
    protected JobResponseInterface createJobResponse() {
        // A new EndEditingResponse is created on every call, so responses are never shared between
        // calls.
        return new EndEditingResponse();
    }

}
