/*
 * Keeps a single process-wide manager that loads each device listed in the connection XML through
 * DeviceCollector and tracks per-device task sets. getInstance builds it once; later calls return
 * that instance and ignore their arguments. Callers reserve capacity with setAssigning, move a
 * task to executing with addExecutingTask, and release it with removeExecutingTask, while
 * hasThroughputMargin compares the size of both sets against the device's MaxTask. The task maps
 * are shared state guarded by this instance's monitor, and getDeviceInfoListAsString reads them
 * under the same lock to report Idle or Running.
 */
package jp.co.pelvalix.egleg.flc.dev;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import jp.co.pelvalix.egleg.cfw.chef.DeviceMgrController;
import jp.co.pelvalix.egleg.dfw.dif.Device;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapOpener;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 接続設定(デバイス接続ファイル)にあるデバイスを読み込み、タスクの割り当てを管理する。
 * <pre>
 * &lt;DeviceConnection&gt;
 *   &lt;Device Name="DotTiffRecording" ID="REC001" Number="1" Type="Recorder" Host="localhost"
 *           URL="" JmfSupport="true" MaxTask="2"/&gt;
 * &lt;/DeviceConnection&gt;
 * </pre>
 */
public class DeviceManager implements DeviceMngInspector, DeviceMgrController {

	private static final String CLASS_NAME = "DeviceManager";

	/** 唯一のインスタンス */
	private static DeviceManager sInstance;

	/** 読み込んだデバイス */
	private final List<DeviceProxy> mLoaded = new ArrayList<DeviceProxy>();
	/** デバイス名 → デバイス */
	private final Map<String, Device> mDeviceMap = new HashMap<String, Device>();
	/** デバイス名 → 実行中のタスク */
	private final Map<String, Set<String>> mExecuting = new HashMap<String, Set<String>>();
	/** デバイス名 → 割り当て中のタスク */
	private final Map<String, Set<String>> mAssigning = new HashMap<String, Set<String>>();

	private DeviceManager() {
	}

	/**
	 * 初回は接続設定のデバイスを読み込んで作る。以後は同じインスタンスを返す。
	 * @param loadBalancePath 負荷分散の設定フォルダ
	 * @param connectionPath デバイス接続ファイル
	 * @param pluginPath デバイスプラグインのフォルダ
	 * @param watcher 稼働を見守るもの
	 * @param opener チケットを開くもの
	 * @param collector プラグインの読み込み
	 * @return デバイスの管理
	 * @throws NoDeviceException 接続ファイルが読めない場合
	 */
	public static synchronized DeviceManager getInstance(String loadBalancePath, String connectionPath,
			String pluginPath, DeviceActivityWatcher watcher, JdfMapOpener opener, DeviceCollector collector)
			throws NoDeviceException {
		if (sInstance != null) {
			return sInstance;
		}
		DeviceManager manager = new DeviceManager();
		// If readConnection throws, no instance is stored, so a later call tries the whole load
		// again.
		for (StaticDeviceInfo info : readConnection(new File(connectionPath))) {
			try {
				// A device whose plugin fails to load is logged and left out of both mDeviceMap
				// and mLoaded, so it never appears in the device list.
				Device device = collector.createDevice(pluginPath, info, opener);
				manager.mDeviceMap.put(info.getDeviceName(), device);
				// Each proxy reports SubmitQueueEntry messages back to this manager as executing
				// tasks.
				manager.mLoaded.add(new DeviceProxy(info, device, watcher, manager));
			} catch (NoDeviceException e) {
				LoggerHolder.getLogger().error(new LogMessage(e.getMessage(), "getInstance", CLASS_NAME));
			}
		}
		sInstance = manager;
		return manager;
	}

	/**
	 * @param file デバイス接続ファイル
	 * @return 接続するデバイスの情報
	 * @throws NoDeviceException 読めない場合
	 */
	static List<StaticDeviceInfo> readConnection(File file) throws NoDeviceException {
		List<StaticDeviceInfo> list = new ArrayList<StaticDeviceInfo>();
		NodeList devices;
		try {
			// getElementsByTagName finds Device elements at any depth under the root, in document
			// order.
			devices = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
					.getDocumentElement().getElementsByTagName("Device");
		} catch (Exception e) {
			throw new NoDeviceException("cannot read " + file + ": " + e);
		}
		for (int i = 0; i < devices.getLength(); i++) {
			Element e = (Element) devices.item(i);
			// Missing attributes come back as empty strings; Number falls back to 0 and MaxTask to
			// -1 (no limit) when absent or not an integer, and JmfSupport is true only for "true"
			// in any letter case.
			list.add(new StaticDeviceInfo(e.getAttribute("Name"), e.getAttribute("ID"),
					number(e.getAttribute("Number"), 0), e.getAttribute("Type"), e.getAttribute("Host"),
					e.getAttribute("URL"), "true".equalsIgnoreCase(e.getAttribute("JmfSupport")),
					number(e.getAttribute("MaxTask"), -1)));
		}
		return list;
	}

	private static int number(String s, int otherwise) {
		try {
			// Surrounding whitespace is allowed, so " 2 " parses as 2, while "" or "two" returns
			// otherwise.
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** @return 読み込んだデバイス({@link DeviceProxy}) */
	public List getLoadedDeviceList() {
		// The internal list itself is returned, holding DeviceProxy elements.
		return mLoaded;
	}

	/**
	 * 読み込んだデバイスの一覧を、XMLの文字列で返す。
	 * @param serverID このサーバのID
	 * @param requestedOutputs 求めるデバイス種別(カンマ区切り。null・空なら全て)
	 * @return &lt;DeviceList ServerID=".."&gt;&lt;Device .../&gt;…&lt;/DeviceList&gt;
	 */
	public String getDeviceInfoListAsString(String serverID, String requestedOutputs) {
		// Wrapping the filter in commas makes matching whole-token: "Recorder, Printer" becomes
		// ",Recorder,Printer,", so type Printer matches ",Printer," but a type Print does not.
		// null gives "" and an empty string gives ",,", and both let every device through the
		// length check below.
		String wanted = requestedOutputs == null ? "" : "," + requestedOutputs.replace(" ", "") + ",";
		StringBuilder sb = new StringBuilder("<DeviceList ServerID=\"").append(xml(serverID)).append("\">");
		synchronized (this) {
			for (DeviceProxy proxy : mLoaded) {
				StaticDeviceInfo info = proxy.getStaticDeviceInfo();
				if (wanted.length() > 2 && !wanted.contains("," + info.getDeviceType() + ",")) {
					continue;
				}
				// A device with no set yet, or an empty one, reports Idle; tasks that are only
				// assigning do not count as Running.
				Set<String> running = mExecuting.get(info.getDeviceName());
				sb.append("<Device DeviceID=\"").append(xml(info.getDeviceID()))
						.append("\" DeviceName=\"").append(xml(info.getDeviceName()))
						.append("\" DeviceType=\"").append(xml(info.getDeviceType()))
						.append("\" HostName=\"").append(xml(info.getHostName()))
						.append("\" DeviceStatus=\"").append(running == null || running.isEmpty() ? "Idle" : "Running")
						.append("\"/>");
			}
		}
		return sb.append("</DeviceList>").toString();
	}

	private static String xml(String s) {
		// The ampersand is replaced first so the entities added afterward are not escaped twice;
		// null becomes an empty attribute value.
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	public synchronized boolean hasThroughputMargin(String deviceName, String myID) {
		// If no loaded device has this name, max stays -1 and the device counts as having margin;
		// if several share the name, the last one's limit wins.
		int max = -1;
		for (DeviceProxy proxy : mLoaded) {
			if (proxy.getStaticDeviceInfo().getDeviceName().equals(deviceName)) {
				max = proxy.getStaticDeviceInfo().getMaxTaskCount();
			}
		}
		// Example: MaxTask 2 with one executing and one assigning task gives 1 + 1 < 2, which is
		// false, so no more tasks are accepted.
		return max < 0 || tasks(mExecuting, deviceName).size() + tasks(mAssigning, deviceName).size() < max;
	}

	public synchronized boolean setAssigning(String deviceName, String myID, String taskID, boolean isAssigning) {
		// A release (isAssigning false) proceeds without any capacity check.
		if (isAssigning && !hasThroughputMargin(deviceName, myID)) {
			return false;
		}
		Set<String> set = tasks(mAssigning, deviceName);
		// Returns false when the task was already assigning or, on release, was not assigning.
		return isAssigning ? set.add(taskID) : set.remove(taskID);
	}

	public synchronized void addExecutingTask(String deviceName, String taskName) {
		// Moving a task to executing also takes it out of the assigning set, so the margin check
		// counts it once.
		tasks(mExecuting, deviceName).add(taskName);
		tasks(mAssigning, deviceName).remove(taskName);
	}

	public synchronized void removeExecutingTask(String deviceName, String taskName) {
		tasks(mExecuting, deviceName).remove(taskName);
	}

	public synchronized void removeAllExecutingTasks(String deviceName) {
		tasks(mExecuting, deviceName).clear();
	}

	public Map<String, Device> getDeviceMap() {
		return mDeviceMap;
	}

	/**
	 * Creates and stores an empty set on first access, so callers can add or remove without null
	 * checks; the map then keeps an entry for every name ever passed in.
	 */
	private static Set<String> tasks(Map<String, Set<String>> map, String deviceName) {
		Set<String> set = map.get(deviceName);
		if (set == null) {
			set = new HashSet<String>();
			map.put(deviceName, set);
		}
		return set;
	}
}
