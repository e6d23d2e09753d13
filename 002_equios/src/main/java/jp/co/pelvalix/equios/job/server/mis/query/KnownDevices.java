/*
 * Answers a KnownDevices query from a template response file. After the license check it loads
 * Response, plus the query type, plus .xml from the template folder. It then sets the refID to the
 * query ID and fills in this server's device ID and JMF URL. Without the license it returns the
 * query's own error response, built from createErrorResponse.
 */
package jp.co.pelvalix.equios.job.server.mis.query;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.ResErrInfo;
import jp.co.pelvalix.equios.form.jmfEx.part.Device;
import jp.co.pelvalix.equios.form.jmfEx.part.DeviceInfo;
import jp.co.pelvalix.equios.form.jmfEx.query.QueryKnownDevices;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseKnownDevices;
import jp.co.pelvalix.equios.job.server.mis.common.JMFTypeBase;

/**
 * <p>
 * タイトル: KnownDevices
 * </p>
 * <p>
 * 説明: クエリの中の一つKnownDevicesを実行する。
 * </p>
 */
public class KnownDevices extends JMFTypeBase {

	/**
	 * KnownDevices
	 *
	 * @param cmd
	 *            Message
	 * @return Response
	 * @exception MisException
	 *                MisException
	 */
	public Response executeCommand(Message cmd)
			throws MisException {

		//ライセンスチェックを行う。
		if (!checkLicence()) {
			// The cast is needed only for makeErrorResponse; createErrorResponse also reports the
			// license event to the event recorder.
			QueryKnownDevices knownDevices = (QueryKnownDevices) cmd;
			ResErrInfo errInfo = createErrorResponse(cmd.getFamily(),
					cmd.getType(), cmd.getScrSenderIP(), cmd.getID());
			return knownDevices.makeErrorResponse(errInfo.getReturnCode(),
					errInfo.getErrorID(), errInfo.getCommentTxt());
		}

		//テンプレートファイルを取得する。
		File templateXml = new File(TEMPLATE_FOLDER, RESPONSE + cmd.getType()
				+ ".xml");

		//テンプレートファイルが存在しない場合、テンプレートファイルの読み込みエラーとして例外を投げる。
		if (!templateXml.exists()) {
			// A missing template and an unparsable one both raise error ID 80000 with return code
			// 4 and an empty comment.
			throw new MisException(80000,4,"");
		}

		//テンプレートファイルを読み込む。
		ResponseKnownDevices responseKnownDevices = null;
		try {
			responseKnownDevices = (ResponseKnownDevices) loadTemplateXml(templateXml);
		} catch (Exception ex) {
			throw new MisException(80000,4,"");
		}

		//QueryKnownDevicesからrefIDを取得しrefIDに追加する。
		responseKnownDevices.setRefID(cmd.getID());

		//テンプレートファイルにIDやURL等、ユニークな文字を変換する。
		DeviceInfo deviceInfo = responseKnownDevices.getDeviceList().getDeviceInfo();
		// DeviceInfo and Device may be absent and are updated only when present, so a template
		// without them is returned with only its refID set.
		Device device = (deviceInfo != null) ? deviceInfo.getDevice() : null;
		if (deviceInfo != null) {
			deviceInfo.setDeviceID(DEVICE_ID);
		}

		if (device != null) {
			device.setJMFSenderID(DEVICE_ID);
			device.setDeviceID(DEVICE_ID);
			// The JMF URL uses the configured IP with the fixed port 6282 and path rc, not the
			// event recorder's port.
			device.setJmfUrl("http://" + FlcConfigMap.getIPAdress() + ":6282/rc");
		}
		return responseKnownDevices;
	}
}
