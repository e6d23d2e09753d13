/*
 * Builds a job response through the subclass's createJobResponse, hands it the gatekeeper and job
 * operation given at construction, loads either an argument list or a model into it, and runs it.
 * The four public entry points differ only in the kind of input and in whether the response runs
 * on the calling thread or on a new thread. Both paths return the same response object, so an
 * asynchronous caller polls its status and phase while it runs. The list path casts the created
 * response to AbstractJobResponse and the model path to AbstractJobResponseExtension, so
 * createJobResponse must return the matching subtype or a ClassCastException is thrown.
 */
package jp.co.pelvalix.equios.job.body.ctrl.base;

import java.util.List;

import jp.co.pelvalix.equios.job.body.ctrl.model.ParentJobControllerModel;

/**
 * ジョブ発令者。JobResponseを生成し、ゲートキーパーとオペレーションを設定して実行する。
 * <br>
 */
abstract public class AbstractJobCommander implements JobCommanderInterface {

    /**
     * ロックを管理するゲートキーパーを保持する。
     * <br>
     */
    protected GatekeeperInterface mGatekeeper = null;
    
    /**
     * ジョブのオペレーションを保持する
     * <br>
     */
    protected JobOperationInterface mJobOperation = null;
    
    /**
     * コンストラクタ
     * @param inGatekeeper ゲートキーパーへのアクセサ
     * @param inJobOperation JOB Operation へのアクセサ
     */
    public AbstractJobCommander(GatekeeperInterface inGatekeeper, 
            JobOperationInterface inJobOperation) {
        // Both references are stored as given without a null check and are passed unchanged to
        // every response this commander creates.
        mGatekeeper = inGatekeeper;
        mJobOperation = inJobOperation;
    }
    
    /**
     * 同期呼び出しを行う。
     * @param inParams
     * @return
     */
    public JobResponseInterface executeSync(List inParams) {
        return execute(inParams, true);
    }
    
    /**
     * 非同期呼び出しを行う。
     * @param inParams
     * @return
     */
    public JobResponseInterface executeAsync(List inParams) {
        return execute(inParams, false);
    }
    
    /**
     * 同期呼び出しを行う。
     * @param inModel
     * @return
     */
    public JobResponseInterface executeSync(ParentJobControllerModel inModel) {
        return execute(inModel, true);
    }
    
    /**
     * 非同期呼び出しを行う。
     * @param inModel
     * @return
     */
    public JobResponseInterface executeAsync(ParentJobControllerModel inModel) {
        return execute(inModel, false);
    }
    
    /**
     * 引数リストを指定してJobResponseを実行する。
     * @param inParams
     * @param inRunSynchronously
     */
    private JobResponseInterface execute(List inParams, boolean inRunSynchronously) {
        
        // レスポンサーに対してゲートキーパーを設定する
        AbstractJobResponse response = (AbstractJobResponse)createJobResponse();
        // Gatekeeper, operation and arguments are all set before run or Thread.start, so the
        // response has them when its work begins; Thread.start makes these writes visible to the
        // new thread.
        response.setGatekeeper(mGatekeeper);
        
        response.setJobOperation(mJobOperation);
        response.setArgumentList(inParams);
        // When synchronous, the response has finished run before it is returned; when
        // asynchronous, it is returned at once and may still be running.
        if (inRunSynchronously) {
            // 同期的
            response.run();
        }
        else {
            // 非同期的
            new Thread(response).start();
        }
        return response;
    }
    
    /**
     * モデルを指定してJobResponseを実行する。
     * @param inModel
     * @param inRunSynchronously
     */
    private JobResponseInterface execute(ParentJobControllerModel inModel, boolean inRunSynchronously) {
		// レスポンサーに対してゲートキーパーを設定する
        AbstractJobResponseExtension response =(AbstractJobResponseExtension) createJobResponse();
        // Same order as the list path, but the input goes through setModel; setArgumentList on
        // this subtype does nothing.
        response.setGatekeeper(mGatekeeper);
        response.setJobOperation(mJobOperation);
        response.setModel(inModel);
        if (inRunSynchronously) {
            // 同期的
            response.run();
        }
        else {
            // 非同期的
            new Thread(response).start();
        }
        return response;
    }
    
    /**
     * JobResponseを生成する抽象メソッド。
     * @return
     */
    abstract protected JobResponseInterface createJobResponse();
    
}
