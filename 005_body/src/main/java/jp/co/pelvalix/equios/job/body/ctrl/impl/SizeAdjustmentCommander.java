/*
 * Command side of the size adjustment job: construction passes the gatekeeper and operation parts
 * straight to AbstractJobCommander, and the only specialisation is that createJobResponse supplies
 * a new SizeAdjustResponse as the response part.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * <p>サイズ調整(サイズ調整)処理 司令部です。</p>
 * 
 *
 */
public class SizeAdjustmentCommander extends AbstractJobCommander{
	/**
	 * <p>コンストラクタです。</p>
	 * @param inGk 制御部
	 * @param inOpe 操作部
	 */
	public SizeAdjustmentCommander(GatekeeperInterface inGk , JobOperationInterface inOpe){
		super(inGk , inOpe);
	}
	/**
	 * <p>サイズ調整(サイズ調整)応答部を作成します。</p>
	 * @return サイズ調整(サイズ調整)応答部
	 */
	@Override
	protected JobResponseInterface createJobResponse(){
		return new SizeAdjustResponse();
	}
}
