/*
 * Job commander that is built from a gatekeeper interface and a job operation interface and passes
 * both to its base class; its only own behaviour is to supply an OpenFileResponse through the
 * createJobResponse hook.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * 
 * OpenFileコマンダコントローラ
 * 
 * 
 */
public class OpenFileCommander extends AbstractJobCommander {

	//****************************************************************
	// Public constructor
	//****************************************************************
	
	/**
	 * コンストラクタ<br>
	 * 
	 * @param gk ゲートキーパーインターフェイス
	 * @param op ジョブオペレーションインターフェイス
	 */
	public OpenFileCommander(GatekeeperInterface gk, JobOperationInterface op) {
		super(gk, op);
	}
	
	//****************************************************************
	// Protected methods
	//****************************************************************
	
	@Override
	protected JobResponseInterface createJobResponse() {
		// A new response object is created on each call, so no response state is shared between
		// calls.
		return new OpenFileResponse();
	}
}
