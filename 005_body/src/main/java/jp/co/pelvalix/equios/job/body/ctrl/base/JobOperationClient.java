package jp.co.pelvalix.equios.job.body.ctrl.base;

/**
 * クライアント側のオペレーションの実装クラス
 * 
 */
public class JobOperationClient implements JobOperationInterface {
}
