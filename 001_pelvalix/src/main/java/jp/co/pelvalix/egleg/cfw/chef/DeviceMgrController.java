package jp.co.pelvalix.egleg.cfw.chef;

/**
 * ジョブの管理から見たデバイスの管理。
 */
public interface DeviceMgrController {

	/**
	 * @param serverID このサーバのID
	 * @param requestedOutputs 求めるデバイス種別(null なら全て)
	 * @return デバイスの一覧(XML)
	 */
	String getDeviceInfoListAsString(String serverID, String requestedOutputs);
}
