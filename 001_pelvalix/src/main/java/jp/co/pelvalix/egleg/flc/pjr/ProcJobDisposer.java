/*
 * A periodic remover set up with the repository's dispose folder and its dispose time in
 * milliseconds; ProcJobFileRepository.remove moves jobs into that folder.
 */
package jp.co.pelvalix.egleg.flc.pjr;

import jp.co.pelvalix.egleg.flc.cln.OldFileRemover;

/**
 * 削除の場所から、残す時間を過ぎたプロセスジョブを消す周期処理。
 */
public class ProcJobDisposer extends OldFileRemover {

	/**
	 * @param interval 処理の間隔(ミリ秒)
	 * @param repository 保管場所
	 */
	public ProcJobDisposer(long interval, ProcJobFileRepository repository) {
		// Both settings are copied once here, so later changes to the environment do not reach
		// this remover.
		super(interval, repository.getEnvironment().getDisposeRoot(), repository.getEnvironment().getDisposeTime());
	}
}
