/*
 * Builds the remote side's device set once, at construction. It reads a properties file that maps
 * device names to counts and turns each positive count into a StaticDeviceInfo. It asks
 * DeviceCollector for the matching Device instances, then wraps each one in a SimpleDeviceProxy
 * and registers it as a JMF message receiver. The constructor fails with NoDeviceException when
 * the file cannot be read or no proxy was created. The inspector's scheduling methods do nothing,
 * and the getters expose the state built during construction.
 */
package jp.co.pelvalix.equios.server.dev;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import jp.co.pelvalix.egleg.dfw.dif.Device;
import jp.co.pelvalix.egleg.flc.call.JmfMessenger;
import jp.co.pelvalix.egleg.flc.dev.DeviceCollector;
import jp.co.pelvalix.egleg.flc.dev.DeviceMngInspector;
import jp.co.pelvalix.egleg.flc.dev.NoDeviceException;
import jp.co.pelvalix.egleg.flc.dev.SimpleDeviceProxy;
import jp.co.pelvalix.egleg.flc.dev.StaticDeviceInfo;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapOpener;
import jp.co.pelvalix.egleg.util.fstr.RipServerFolderStructure;
import jp.co.pelvalix.swc.util.IPManager;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * リモート用デバイスマネージャです。
 */
public class RemoteDeviceManager implements DeviceMngInspector {

	
	/** クラス名 */
	private static final String CLASS_NAME = "RemoteDeviceManager";
	
	/**
	 * Prefix of the JMF receiver path; a device named "X" is registered under "device/X".
	 */
	private static final String DEVICE = "device";

	/** デバイスプラグイン設定ファイルから読み込んだproperties */
	private Properties mDevicePluginInfo = null;
	
	/** 生成したデバイスのリストです. */
	private List<SimpleDeviceProxy> mSimpleDeviceProxyList = 
			new ArrayList<SimpleDeviceProxy>();
	
	/** 利用可能なデバイス名をキーとするMapです。 */
	private Map<String, Device> mDeviceMap = new HashMap<String, Device>();

	/**
	 * Assigned in createDevice. It also keeps entries whose proxy could not be created.
	 */
	private List<StaticDeviceInfo> mStaticDeviceInfoList = null;
	
	/**
	 * RemoteDeviceManagerを生成します.
	 * @throws NoDeviceException
	 */
	public RemoteDeviceManager() 
	throws NoDeviceException{

		try {
			// Must run before createDevice, because getStaticDeviceInfoList iterates
			// mDevicePluginInfo.
			loadSettingFile();
		} catch (IOException e) {
			throw new NoDeviceException(e.getMessage());
		}
		
		createDevice();
		
		// Counts proxies, not device infos, so construction also fails when every device was
		// listed but none could be wrapped or registered.
		int deviceNum = mSimpleDeviceProxyList.size();
		if (0 == deviceNum) {
			throw new NoDeviceException("Connection Device is nothing.");	
		}
	}

	
	/**
	 * 初期化したSimpleDeviceProxy一覧を取得します.
	 * @return 初期化したSimpleDeviceProxy一覧
	 */
	public List<SimpleDeviceProxy> getSimpleDeviceProxyList() {
		return mSimpleDeviceProxyList;
	}

	
	/**
	 * デバイスプラグイン設定ファイルからプロパティ情報を読み込みます
	 * @throws IOException 設定ファイルの読み込みに失敗した場合
	 */
	private void loadSettingFile() throws IOException {
		String fileName = RipServerFolderStructure.getLoadDevicePluginFile();
		File loadFile = new File(fileName);
		
		//
		// プロパティのセット
		//
		FileInputStream fis = null;
    	try {
			// ファイルを読み込むInputStreamを作成
	        fis = new FileInputStream(loadFile);

	        // properties作成
	        mDevicePluginInfo = new Properties();
	        // ファイル読み込み
	        mDevicePluginInfo.load(fis);
		} catch (Exception e) {
			// Any failure, including one from Properties.load, becomes an IOException that names
			// the file path; the constructor turns it into NoDeviceException.
			throw new IOException(
					"Failed load file. [loadFle=" + loadFile + "]");
		} finally{
			// Closing happens in finally, and an IOException from close propagates to the caller.
			if (fis != null) {
				fis.close();
			}
		}
	}
	
	/**
	 * 静的デバイス情報を生成します.
	 * @param deviceName デバイス名
	 * @param deviceNumber デバイス数
	 * @return デバイス情報オブジェクト
	 */
	public StaticDeviceInfo createStaticDeviceInfo(String deviceName, int deviceNumber)
			throws IllegalArgumentException {
		
		// The id is "name@ip" when the private IP lookup succeeds; if the lookup throws, the id
		// stays the bare device name.
		String deviceId = deviceName;
		try {
			String ip = IPManager.getInstance().getPrivateIPAddress();
			deviceId += "@" + ip;
		} catch (Exception e) {
			// IPの取得に失敗した場合は、デバイス名のみをセットする。
		}
		
		StaticDeviceInfo info = new StaticDeviceInfo(deviceName, deviceId, deviceNumber, null, null, null, false);
		
		return info;
	}
	
	
	/**
	 * Yields one info per property whose value parses to a positive int; for example "3" gives
	 * count 3, while "0", "-2" or "abc" are skipped. Order follows the Properties key set, not the
	 * file.
	 */
	private List<StaticDeviceInfo> getStaticDeviceInfoList() {
		
		List<StaticDeviceInfo> list = new ArrayList<StaticDeviceInfo>();
		
		for (Iterator<Object> i = mDevicePluginInfo.keySet().iterator(); i.hasNext();) {
			String deviceName = (String) i.next();
			String deviceNumberStr = (String) mDevicePluginInfo.get(deviceName);
			
			int deviceNumber = 0;
			try {
				deviceNumber = Integer.valueOf(deviceNumberStr);
			} catch (NumberFormatException e2) {
				// 数値でない場合はデバイス数0として扱う
			}
			// デバイス数が0以下の場合は、デバイス情報を作らない
			if (0 < deviceNumber) {
				try {
					// デバイス情報を作成
					StaticDeviceInfo info = createStaticDeviceInfo(deviceName, deviceNumber);
					list.add(info);
				} catch (IllegalArgumentException e) {
					// デバイス情報が作成できない情報はスルーする
				}
			}
		}
		return list;
	}
	
	/**
	 * デバイスを作成します。
	 */
	private void createDevice() {
		
		// デバイス情報の作成
		List<StaticDeviceInfo> staticDeviceList = getStaticDeviceInfoList();
		mStaticDeviceInfoList = staticDeviceList;
		
		// Folder handed to DeviceCollector, from which the Device instances are loaded.
		String simDevicePath = RipServerFolderStructure.getPluginsDevicePath();
		DeviceCollector deviceCollector = new DeviceCollector();
		JdfMapOpener mapOpener = new JdfMapOpener();
		
		
		// デバイスのインスタンスを作成
		mDeviceMap = deviceCollector.getDeviceMap(simDevicePath, staticDeviceList, mapOpener);

	
		// Each info is looked up by device name; a name missing from the map passes null to the
		// proxy constructor. Any exception is logged and only that device is skipped, so the loop
		// continues.
		for (StaticDeviceInfo staticDeviceInfo : staticDeviceList) {
			
			String deviceName = staticDeviceInfo.getDeviceName();
			Device device = mDeviceMap.get(deviceName);
			
			try {
				SimpleDeviceProxy sdp = new SimpleDeviceProxy(device);
				// The proxy is added before registration, so it stays in the list even if
				// registering it throws.
				mSimpleDeviceProxyList.add(sdp);

				// JMFメッセージのコールバック先となるデバイスを登録。
				JmfMessenger.setMessageReceiver(DEVICE + "/" + deviceName, sdp, true);
				
			} catch (IllegalArgumentException e) {
				// デバイスの生成に失敗した場合には、そのデバイス情報はスルーする。
				LoggerHolder.getLogger().error(
					new LogMessage(e.getMessage(), "createDevice()", CLASS_NAME));
			} catch (Exception e) {
				LoggerHolder.getLogger().error(
					new LogMessage(e.getMessage(), "createDevice()", CLASS_NAME));
			}
		}
	}
	
	
	//---------------------------------------------------------------------------------------
	//
	// 以下、処理を行わない実装
	//
	//---------------------------------------------------------------------------------------
	/** 常にfalseを返します.
     * {@link DeviceMngInspector#hasThroughputMargin(String deviceName, String myID)}
	 */
	public boolean hasThroughputMargin(String deviceName, String myID) {
		// Has no throughput tracking, so it never reports a margin.
		return false;
	}
	
	/**
	 * 常にfalseを返します.
     * {@link DeviceMngInspector#setAssigning(String deviceName, String myID, String taskID, boolean isAssigning)}
	 */
	public boolean setAssigning(String deviceName, String myID,
			String taskID, boolean isAssigning) {
		// Assignment is not tracked here, so the result is always false.
		return false;
	}

	/**
	 * 何もしません.
     * {@link DeviceMngInspector#addExecutingTask(String deviceName, String taskName)}
     * {@link DeviceMngInspector#removeExecutingTask(String deviceName, String taskName)}
	 */
	public void addExecutingTask(String deviceName, String taskName) {
	}

	public void removeExecutingTask(String deviceName, String taskName) {	
	}

	/**
	 * Does nothing, like the other task methods.
	 */
	public void removeAllExecutingTasks(String deviceName) {
	}

	/**
	 * デバイスのマップを返します。
     * {@link DeviceMngInspector#getDeviceMap()}
	 */
	public Map<String, Device> getDeviceMap() {
		// Returns the map produced by DeviceCollector, which replaces the initial empty HashMap
		// during construction.
		return mDeviceMap;
	}
	
	/** デバイス情報リストを返します。 @return デバイス情報リスト */
	public List<StaticDeviceInfo> getStaticDeviceInfoList2() {
		// Returns the list of device infos built during construction.
		return mStaticDeviceInfoList;
	}
}
