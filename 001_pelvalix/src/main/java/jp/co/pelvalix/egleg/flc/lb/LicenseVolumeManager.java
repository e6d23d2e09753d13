/*
 * Turns the licence volume that RAPI reports for a process type into device names, one per
 * licensed unit, through one lazily created shared instance.
 */
package jp.co.pelvalix.egleg.flc.lb;

import jp.co.pelvalix.egleg.rapi.RapiAccessor;
import jp.co.pelvalix.egleg.rapi.RapiAccessorHolder;

/**
 * プロセス種別ごとのライセンス数(ボリューム)を、装置に割り当てるクラス
 * <p>
 * ライセンス数はライセンス(RAPI)のプロセス種別の項目の値です。ライセンスがない、
 * エラーである、または項目がない場合は割り当てません。
 */
public class LicenseVolumeManager {

	private static LicenseVolumeManager sInstance;

	private LicenseVolumeManager() {
	}

	/**
	 * @return 管理クラス
	 */
	public static synchronized LicenseVolumeManager getInstance() {
		if (null == sInstance) {
			sInstance = new LicenseVolumeManager();
		}
		return sInstance;
	}

	/**
	 * サーバの起動を受け取るものを登録する。サーバの起動のときに呼ばれるので、登録したものには
	 * すぐに起動を知らせる。
	 * @param handler サーバの起動を受け取るもの
	 */
	public void addServerStartEventHandler(ServerStartEventHandler handler) {
		// The handler is called at once and not stored, so it gets exactly one notification.
		handler.notifyServerStart();
	}

	/**
	 * @param processType プロセス種別
	 * @return ライセンスを割り当てた装置(割り当てがなければnull)
	 */
	public DeviceLicenseAllocationList getDeviceLicenseAllocationList(String processType) {
		RapiAccessor rapi = RapiAccessorHolder.get();
		if (null == rapi || rapi.isLicenceError()) {
			return null;
		}
		String value = rapi.getRapi(processType);
		int volume;
		try {
			volume = (null == value) ? 0 : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return null;
		}
		// A missing item gives a volume of 0. Zero, negative and unparsable volumes all return
		// null rather than an empty list.
		if (volume <= 0) {
			return null;
		}
		String[] devices = new String[volume];
		for (int i = 0; i < volume; i++) {
			// Names are numbered from 1: type TypeA with volume 3 gives TypeA_1, TypeA_2 and
			// TypeA_3.
			devices[i] = processType + "_" + (i + 1);
		}
		return new DeviceLicenseAllocationList(devices);
	}
}
