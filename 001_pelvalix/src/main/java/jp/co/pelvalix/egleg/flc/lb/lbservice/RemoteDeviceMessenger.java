/*
 * Reads the connected control server's host from ConnectedServer.properties in the config folder
 * and posts a JMF Status signal to it, reporting this server's device as Idle. A missing file, an
 * unreadable file or a blank host ends the call quietly. Only a failure to reach the server is
 * logged, as a warning.
 */
package jp.co.pelvalix.egleg.flc.lb.lbservice;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.dav.MessageClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 実行サーバから、接続している制御サーバ(設定フォルダの ConnectedServer.properties の
 * ConnectedServer)へ、このサーバのデバイスが動いていることをJMFのシグナル(Status)で知らせる。
 */
public class RemoteDeviceMessenger {

	private static final String CLASS_NAME = "RemoteDeviceMessenger";

	/**
	 * 知らせる。接続している制御サーバが無ければ何もしない。
	 */
	public void notifyDeviceStatus() {
		File file = new File(new File(FlcConfigMap.getSystemDir(), SystemFolderStructure.getConfigPath()),
				"ConnectedServer.properties");
		if (!file.isFile()) {
			return;
		}
		Properties p = new Properties();
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				p.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// A read failure is handled like having no connected server, and nothing is logged.
			return;
		}
		// Surrounding spaces are trimmed, so a value of only blanks counts as no server.
		String server = p.getProperty("ConnectedServer", "").trim();
		if (server.length() == 0) {
			return;
		}
		// The signal ID is "S" followed by the current millisecond count, so each call sends a
		// different ID. The sender ID wraps this server's IP address in "Flc[...]".
		String jmf = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<JMF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" SenderID=\"Flc[" + FlcConfigMap.getIPAdress()
				+ "]\" Version=\"1.3\"><Signal ID=\"S" + System.currentTimeMillis() + "\" Type=\"Status\">"
				+ "<DeviceInfo DeviceID=\"" + FlcConfigMap.getDeviceID() + "\" DeviceStatus=\"Idle\"/></Signal></JMF>";
		try {
			// The URL is built from the host, the configured EQ port and the /flc path.
			new MessageClient().post("http://" + server + ":" + FlcConfigMap.getEQPortNo() + "/flc", jmf);
		} catch (ConnectException e) {
			// Only ConnectException is caught here; the caller is never told whether the post
			// succeeded.
			LoggerHolder.getLogger().warning(new LogMessage("cannot reach " + server + ": " + e,
					"notifyDeviceStatus", CLASS_NAME));
		}
	}
}
