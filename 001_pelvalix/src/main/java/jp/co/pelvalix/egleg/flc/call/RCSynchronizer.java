/*
 * Subscribes this server to queue-status signals from RC's job management. setMessageReceiver
 * registers a signal-only receiver path and stores it in a static field. executeSync then posts a
 * QueueStatus Query with a Subscription that points back to that path. Both methods lock on the
 * class, and executeSync sends nothing until a path has been registered.
 */
package jp.co.pelvalix.egleg.flc.call;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.dav.MessageClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Ritecontrol(RC)との同期。RCからのシグナルを受けるパスを登録し、RCのジョブ管理に
 * そのパスへキューの状態を送らせる(QueueStatus の問い合わせに Subscription を付けて送る)。
 * Ritecontrol で運用しない場合、またはジョブ管理のURLが無い場合は何も送らない。
 */
public class RCSynchronizer {

	private static final String CLASS_NAME = "RCSynchronizer";

	/** RCからのシグナルを受けるパス */
	private static String sReceiverPath;

	private RCSynchronizer() {
	}

	/**
	 * RCからのシグナルを受けるパスを登録する。
	 * @param path サーバのルートからのパス
	 */
	public static synchronized void setMessageReceiver(String path) {
		// The anonymous receiver has none of the operation methods, so Commands and Queries sent
		// here get ReturnCode 5. Signals still reach ProgressParser.
		JmfMessenger.setMessageReceiver(path, new JmfReceiver() {
		});
		sReceiverPath = path;
	}

	/**
	 * RCのジョブ管理に、キューの状態を登録したパスへ送るよう求める。失敗はログに残す。
	 */
	public static synchronized void executeSync() {
		String url = FlcConfigMap.getRCJobMngURL();
		// Nothing is sent when RC mode is off, the job-management URL is empty, or no path is
		// registered yet.
		if (!FlcConfigMap.isRitecontrol() || url.length() == 0 || sReceiverPath == null) {
			return;
		}
		String subscriber = "http://" + FlcConfigMap.getIPAdress() + ":" + FlcConfigMap.getEQPortNo() + "/"
				+ sReceiverPath;
		String jmf = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<JMF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" SenderID=\"Flc[" + FlcConfigMap.getIPAdress()
				+ "]\" Version=\"1.3\"><Query ID=\"Q" + System.currentTimeMillis() + "\" Type=\"QueueStatus\">"
				+ "<Subscription URL=\"" + subscriber + "\"/></Query></JMF>";
		try {
			new MessageClient().post(url, jmf);
			LoggerHolder.getLogger().notice(new LogMessage("subscribed " + subscriber + " at " + url,
					"executeSync", CLASS_NAME));
		} catch (ConnectException e) {
			LoggerHolder.getLogger().warning(new LogMessage("cannot reach " + url + ": " + e, "executeSync",
					CLASS_NAME));
		}
	}
}
