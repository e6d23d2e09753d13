/*
 * Supplies job-delete responses: it passes the gatekeeper and gate to AbstractJobCommander, and
 * each time a response is requested it builds a JobDeleteResponse carrying the request type given
 * at construction.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * JobDelete機能のJobCommander実装クラス.<br>
 */
public class JobDeleteCommander extends AbstractJobCommander {

    /**
     * リクエストタイプを表す列挙型.<br>
     *
     */
    public enum RequestType {

        /* 1. ロック */
        LOCK,
        /* 2. 削除 */
        DELETE,
        /* 3. キャンセル */
        CANCEL
    }

    /* リクエストタイプ */
    private RequestType mRequestType = RequestType.LOCK;

    /**
     * コンストラクタ.<br>
     *
     * @param gatekeeper Gatekeeper接続クラス
     * @param gate Gate操作クラス
     * @param type リクエストタイプ
     */
    public JobDeleteCommander(GatekeeperInterface gatekeeper,
            JobOperationInterface gate,RequestType type) {
        // The gatekeeper and gate objects are passed unchanged to the base commander.
        super(gatekeeper, gate);
        // Replaces the LOCK default; a null type would be stored and passed on as is.
        mRequestType = type;
    }

    /**
     * JobResponseインスタンスを生成.<br>
     *
     * @return JobResponseインスタンス<br>
     */
    protected JobResponseInterface createJobResponse() {
        // JobDeleteResponseインスタンスを生成
        JobDeleteResponse response = new JobDeleteResponse();
        // リクエストタイプを設定
        response.setRequestType(mRequestType);
        // A new response is created on each call, so each one carries its own copy of the request
        // type setting.
        return response;
    }
}
