/*
 * Answers the console request with the XML device list that DeviceManager builds for this server's
 * ID.
 */
package jp.co.pelvalix.egleg.flc.dev;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.swc.net.http.HttpRequest;
import jp.co.pelvalix.swc.net.http.HttpResponse;
import jp.co.pelvalix.swc.net.http.servlet.UserServlet;

/**
 * コンソールのページ(GET system/console/device): 読み込んだデバイスの一覧をXMLで返す。
 */
public class DeviceInformation extends UserServlet {

	/** デバイスの管理 */
	private final DeviceManager mDeviceManager;

	/**
	 * @param deviceManager デバイスの管理
	 */
	public DeviceInformation(DeviceManager deviceManager) {
		mDeviceManager = deviceManager;
	}

	public void doAction(HttpRequest request, HttpResponse response) {
		response.setContentType("text/xml; charset=UTF-8");
		// Passing null as the requested outputs asks for every loaded device regardless of its
		// type.
		response.setAttachedDocument(mDeviceManager.getDeviceInfoListAsString(FlcConfigMap.getDeviceID(), null), false);
	}
}
