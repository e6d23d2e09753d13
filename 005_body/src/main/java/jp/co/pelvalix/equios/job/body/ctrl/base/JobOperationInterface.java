package jp.co.pelvalix.equios.job.body.ctrl.base;

/**
 * オペレーションのインターフェース
 * server : JobOperationServer で実装、client : JobOperationClient で実装。<br>
 * 
 */
public interface JobOperationInterface {

}
