package jp.co.pelvalix.egleg.flc.lb;

/**
 * The devices that hold a licence of one process type, as {@link LicenseVolumeManager} allocates
 * them.
 */
public class DeviceLicenseAllocationList {

	/** ライセンスを割り当てた装置 */
	private final String[] mDevices;

	/**
	 * @param devices ライセンスを割り当てた装置
	 */
	public DeviceLicenseAllocationList(String[] devices) {
		mDevices = devices.clone();
	}

	/**
	 * @return ライセンスを割り当てた装置
	 */
	public String[] getDeviceLicenseAllocationArray() {
		return mDevices.clone();
	}
}
