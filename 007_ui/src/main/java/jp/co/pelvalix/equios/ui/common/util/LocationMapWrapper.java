/*
 * Answers device and group lookups over a single LocationMap held from construction. Input and
 * output groups are filtered by taking each group's first selected device link as a device ID.
 * That ID is looked up among the devices of device pool entries whose type is "PrePress", and the
 * device's name (ignoring case) or IP address (exact) is compared with the given string. The
 * remaining methods search only PrePress devices by IP address or pass the group arrays through
 * unfiltered.
 */
package jp.co.pelvalix.equios.ui.common.util;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.cdr.LocationMap;
import jp.co.pelvalix.egleg.rlx.locationmap.RlxDevice;
import jp.co.pelvalix.egleg.rlx.locationmap.RlxDeviceInfo;
import jp.co.pelvalix.egleg.rlx.locationmap.RlxDeviceLink;
import jp.co.pelvalix.egleg.rlx.locationmap.RlxGroup;

/**
 * LocationMapのRLXラッパクラス<br>
 * <br>
 *
 */
public class LocationMapWrapper {

	/**
	 * Every lookup reads through this map at call time, so results follow its current contents and
	 * nothing is cached here.
	 */
	private LocationMap mLocationMap;

	/**
	 * コンストラクタ<br>
	 * @param aLocationMap LocationMap
	 */
	public LocationMapWrapper(LocationMap aLocationMap) {
		mLocationMap = aLocationMap;
	}

	/**
	 * 指定したデバイスに紐づく入力グループを取得します。<br>
	 * IPアドレスもしくはデバイス名が指定できます。
	 *
	 * @param aName デバイス名またはIPアドレス
	 * @return グループ
	 */
	public RlxGroup[] getInputGroupsByDevice(String aName) {
		// The result keeps the map's group order; when no group matches, an empty array is
		// returned rather than null.
		RlxGroup[] groups = mLocationMap.getInputGroups();
		List<RlxGroup> list = new ArrayList<RlxGroup>();
		for (RlxGroup group : groups) {
			if (isMatch(group, aName)) {
				// 一致するグループを追加
				list.add(group);
			}
		}
		return list.toArray(new RlxGroup[0]);
	}

	/**
	 * 指定したデバイスに紐づく出力グループを取得します。<br>
	 * IPアドレスもしくはデバイス名が指定できます。
	 *
	 * @param aName デバイス名またはIPアドレス
	 * @return グループ
	 */
	public RlxGroup[] getOutputGroupsByDevice(String aName) {
		// Same filter as for input groups, applied to the output groups of the map.
		RlxGroup[] groups = mLocationMap.getOutputGroups();
		List<RlxGroup> list = new ArrayList<RlxGroup>();
		for (RlxGroup group : groups) {
			if (isMatch(group, aName)) {
				// 一致するグループを追加
				list.add(group);
			}
		}
		return list.toArray(new RlxGroup[0]);
	}

	/**
	 * RlxGroupが指定したデバイスに紐づくかを判定する
	 *
	 * @param aGroup
	 * @param aName デバイス名またはIPアドレス
	 * @return true:紐づく、false:紐づかない
	 */
	private boolean isMatch(RlxGroup aGroup, String aName) {
		String lGroupDeviceID = null;
		// Only the first link marked selected counts; if no link is selected the group matches
		// nothing.
		for (RlxDeviceLink link : aGroup.getDeviceLink()) {
			if (link.getSelected()) {
				lGroupDeviceID = link.getRRef();
				break;
			}
		}
		if (lGroupDeviceID != null) {
			// デバイス取得
			RlxDeviceInfo[] devInfo = mLocationMap.getDevicePool().getDeviceInfo();
			for (RlxDeviceInfo info : devInfo) {
				// Devices listed under any other device type are never considered, even when their
				// ID matches the link.
				if (info.getDeviceType().equals("PrePress")) {
					for (RlxDevice device : info.getDevice()) {
						// The name comparison ignores case but the IP comparison is exact, so
						// "PRINTER1" matches a device named "printer1", while an address must
						// match character for character.
						if (device.getID().equals(lGroupDeviceID)) {
							// グループに紐づくデバイス
							if (device.getDeviceName().equalsIgnoreCase(aName)
								|| device.getIPAddress().equals(aName)) {
								// デバイス名もしくはIPアドレスが一致する
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * 指定したRlxGroupに紐づくRlxDeviceを取得する
	 *
	 * @param aGroup グループ
	 * @return RlxDevice デバイス
	 */
	public RlxDevice getDeviceFromGroup(RlxGroup aGroup) {
		// Resolves the device the same way as isMatch but returns it; null when no link is
		// selected or no PrePress device carries that ID.
		String lGroupDeviceID = null;
		for (RlxDeviceLink link : aGroup.getDeviceLink()) {
			if (link.getSelected()) {
				lGroupDeviceID = link.getRRef();
				break;
			}
		}
		if (lGroupDeviceID != null) {
			// デバイス取得
			RlxDeviceInfo[] devInfo = mLocationMap.getDevicePool().getDeviceInfo();
			for (RlxDeviceInfo info : devInfo) {
				if (info.getDeviceType().equals("PrePress")) {
					for (RlxDevice device : info.getDevice()) {
						if (device.getID().equals(lGroupDeviceID)) {
							return device;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * IPアドレスから、PrePress種別のRLXデバイスを取得します。<br>
	 * 見つからない場合は、nullを返却します。
	 *
	 * @param aIpAddress デバイスのIPアドレス
	 * @return RlxDevice デバイス
	 */
	public RlxDevice getPrepressDevice(String aIpAddress) {
		RlxDeviceInfo[] devInfo = mLocationMap.getDevicePool().getDeviceInfo();
		for (RlxDeviceInfo info : devInfo) {
			if (info.getDeviceType().equals("PrePress")) {
				for (RlxDevice device : info.getDevice()) {
					// The first PrePress device whose IP string equals the argument is returned;
					// null if there is none.
					if (device.getIPAddress().equals(aIpAddress)) {
						return device;
					}
				}
			}
		}
		return null;
	}

	/**
	 * PrePress種別である、RLXデバイスの配列を取得します。<br>
	 * 見つからない場合は、nullを返却します。
	 *
	 * @return RlxDevice デバイスの配列
	 */
	public RlxDevice[] getPrepressDevices() {
		RlxDeviceInfo[] devInfo = mLocationMap.getDevicePool().getDeviceInfo();
		for (RlxDeviceInfo info : devInfo) {
			// Only the first PrePress entry's devices are returned; any later entry of the same
			// type is ignored.
			if (info.getDeviceType().equals("PrePress")) {
				return info.getDevice();
			}
		}
		return null;
	}

	/**
	 * 入力グループを取得します。<br>
	 * @return 入力グループ
	 */
	public RlxGroup[] getInputGroups() {
		// Unfiltered counterpart of getInputGroupsByDevice.
		return mLocationMap.getInputGroups();
	}

	/**
	 * 出力グループを取得します。
	 *
	 * @return 出力グループ
	 */
	public RlxGroup[] getOutputGroups() {
		return mLocationMap.getOutputGroups();
	}

}
