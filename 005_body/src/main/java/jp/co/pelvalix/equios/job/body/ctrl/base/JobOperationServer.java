package jp.co.pelvalix.equios.job.body.ctrl.base;

/**
 * サーバー側のオペレーションの実装クラス
 * 
 */
public class JobOperationServer implements JobOperationInterface {

	/**
	 * コンストラクタ
	 * @param inServerName
	 */
    public JobOperationServer(String inServerName) {
    }
}
