/*
 * Periodically removes entries in the device work folder older than the configured process job
 * keeping days.
 */
package jp.co.pelvalix.egleg.flc.dev;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.cln.OldFileRemover;

/**
 * 実行サーバの周期処理: デバイスの作業フォルダから、プロセスジョブを残す日数より前のものを消す。
 */
public class DeviceWorkCleaner extends OldFileRemover {

	/** 1日(ミリ秒) */
	static final long DAY = 24L * 60 * 60 * 1000;

	/**
	 * @param interval 処理の間隔(ミリ秒)
	 */
	public DeviceWorkCleaner(long interval) {
		// Example: 3 keeping days gives 3 * 86,400,000 = 259,200,000 milliseconds.
		super(interval, new File(FlcConfigMap.getDeviceWorkDir()), FlcConfigMap.getProcJobKeepingDays() * DAY);
	}
}
