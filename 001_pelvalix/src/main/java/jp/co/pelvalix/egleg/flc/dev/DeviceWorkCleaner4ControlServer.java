/*
 * Periodically removes entries in the device work folder older than the configured dispose time.
 */
package jp.co.pelvalix.egleg.flc.dev;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.cln.OldFileRemover;

/**
 * 制御サーバの周期処理: デバイスの作業フォルダから、破棄の時間より前のものを消す。
 */
public class DeviceWorkCleaner4ControlServer extends OldFileRemover {

	/**
	 * @param interval 処理の間隔(ミリ秒)
	 */
	public DeviceWorkCleaner4ControlServer(long interval) {
		// The dispose time is passed without conversion, unlike the day count used by
		// DeviceWorkCleaner.
		super(interval, new File(FlcConfigMap.getDeviceWorkDir()), FlcConfigMap.getDisposeTime());
	}
}
