/*
 * Job commander for the direct section folder rename job: it hands its gatekeeper and job
 * operation to the base class and supplies a DirectSectionRenameResponse as the response that
 * carries out the work.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * セクションフォルダ名変更ジョブを実装するクラス<br>
 * ジョブのコントローラとして機能し、所定の処理を進めるためのレスポンスの作成の指示を出します。
 *
 */
public class DirectSectionRenameCommander extends AbstractJobCommander {

    /**
     * コンストラクタ
     * 
     * @param pGatekeeper ゲートキーパインターフェース
     * @param pJobOperation ジョブオペレーションインターフェース
     */
    public DirectSectionRenameCommander(GatekeeperInterface pGatekeeper, JobOperationInterface pJobOperation) {
        super(pGatekeeper, pJobOperation);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected JobResponseInterface createJobResponse() {
        // Each call builds a fresh response object, so successive jobs share no response state.
        return new DirectSectionRenameResponse();
    }

}
