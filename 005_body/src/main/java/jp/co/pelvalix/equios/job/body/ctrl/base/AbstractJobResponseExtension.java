package jp.co.pelvalix.equios.job.body.ctrl.base;

import java.util.List;

import jp.co.pelvalix.equios.job.body.ctrl.model.ParentJobControllerModel;

/**
 * Responses of this kind take their input through setModel; the argument list passed to them is
 * ignored.
 */
abstract public class AbstractJobResponseExtension extends AbstractJobResponse {

	/**
	 * 引数はモデルで受け取るため、引数リストは使用しない。
	 * @param inParams 不要
	 */
	public void setArgumentList(final List inParams) {
		// 何もしない
	}
	
	/**
	 * 複数の引数をまとめたモデルをセットする。
	 * @param inModel 各種情報を格納
	 */
	abstract public void setModel(ParentJobControllerModel inModel);
	
}
