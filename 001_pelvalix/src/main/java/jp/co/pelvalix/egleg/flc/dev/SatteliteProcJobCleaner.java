/*
 * Periodic task that removes old entries from the process-job root folder, by setting up
 * OldFileRemover with the given interval and a keep time read from FlcConfigMap.
 */
package jp.co.pelvalix.egleg.flc.dev;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.cln.OldFileRemover;

/**
 * 実行サーバの周期処理: プロセスジョブのフォルダから、プロセスジョブを残す日数より前のものを消す。
 */
public class SatteliteProcJobCleaner extends OldFileRemover {

	/**
	 * @param interval 処理の間隔(ミリ秒)
	 */
	public SatteliteProcJobCleaner(long interval) {
		// The configured keep days times DeviceWorkCleaner.DAY becomes the keep time that
		// OldFileRemover takes as its third argument.
		super(interval, new File(FlcConfigMap.getProcessJobRoot()),
				FlcConfigMap.getProcJobKeepingDays() * DeviceWorkCleaner.DAY);
	}
}
