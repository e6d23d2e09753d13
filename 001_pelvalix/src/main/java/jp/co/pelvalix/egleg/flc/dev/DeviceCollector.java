/*
 * Loads one device plugin per device name from a plugin folder and returns it as a Device, either
 * directly or wrapped through reflection. createDevice reads the folder's properties file for the
 * class name, builds a class loader over any jar files in that folder, and creates the class with
 * its no-argument constructor. It adapts the object when the class does not implement Device.
 * getDeviceMap repeats this for a list of device infos, logging and skipping each failure, so the
 * returned map holds only the devices that loaded.
 */
package jp.co.pelvalix.egleg.flc.dev;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import jp.co.pelvalix.egleg.dfw.dif.Device;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapOpener;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * デバイスプラグインを読み込む。プラグインはデバイスプラグインのフォルダの下の
 * &lt;デバイス名&gt;/device.properties に、クラス名(DeviceClass)を書く。同じフォルダの jar は
 * クラスパスに加わる。クラスは引数なしで作り、{@link Device}を実装していなければ
 * String receiveJMF(String) を持つものを{@link Device}として使う。
 */
public class DeviceCollector {

	private static final String CLASS_NAME = "DeviceCollector";

	/** プラグインの設定ファイル */
	public static final String PLUGIN_FILE = "device.properties";

	/**
	 * @param pluginPath デバイスプラグインのフォルダ
	 * @param info デバイスの情報
	 * @param opener チケットを開くもの(プラグインに渡す)
	 * @return デバイス
	 * @throws NoDeviceException プラグインを読み込めない場合
	 */
	public Device createDevice(String pluginPath, StaticDeviceInfo info, JdfMapOpener opener)
			throws NoDeviceException {
		// The plugin folder is the device name under pluginPath, e.g. plugins/Rec1 for a device
		// named Rec1.
		File dir = new File(pluginPath, info.getDeviceName());
		Properties p = new Properties();
		try {
			FileInputStream in = new FileInputStream(new File(dir, PLUGIN_FILE));
			try {
				p.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// A missing or unreadable properties file becomes NoDeviceException naming the folder.
			throw new NoDeviceException("no device plugin: " + dir + " (" + e + ")");
		}
		// A missing DeviceClass key yields an empty name, which makes Class.forName fail and ends
		// in the generic NoDeviceException below.
		String className = p.getProperty("DeviceClass", "").trim();
		try {
			List<URL> jars = new ArrayList<URL>();
			File[] files = dir.listFiles();
			// listFiles returns null when dir cannot be listed; the null check then leaves jars
			// empty instead of failing.
			for (int i = 0; files != null && i < files.length; i++) {
				if (files[i].getName().endsWith(".jar")) {
					jars.add(files[i].toURI().toURL());
				}
			}
			// With no jars the plugin class must be reachable from this class's own loader;
			// otherwise the new loader uses it as parent, so shared types such as Device resolve
			// to one class.
			ClassLoader loader = jars.isEmpty() ? getClass().getClassLoader()
					: new URLClassLoader(jars.toArray(new URL[jars.size()]), getClass().getClassLoader());
			final Object plugin = Class.forName(className, true, loader).newInstance();
			if (plugin instanceof Device) {
				return (Device) plugin;
			}
			// The plugin only needs a public receiveJMF(String); without one, getMethod throws
			// NoSuchMethodException, which is reported by the generic catch below.
			final Method receive = plugin.getClass().getMethod("receiveJMF", String.class);
			return new Device() {
				public String receiveJMF(String jmf) {
					try {
						// Exceptions thrown by the plugin reach the caller of receiveJMF wrapped
						// in IllegalStateException.
						return (String) receive.invoke(plugin, jmf);
					} catch (Exception e) {
						throw new IllegalStateException(e);
					}
				}
			};
		} catch (MalformedURLException e) {
			throw new NoDeviceException(e.toString());
		} catch (Exception e) {
			throw new NoDeviceException("cannot load " + className + " for " + info.getDeviceName() + ": " + e);
		}
	}

	/**
	 * 複数のデバイスを読み込む。読み込めないものは記録して飛ばす。
	 * @param pluginPath デバイスプラグインのフォルダ
	 * @param infos デバイスの情報
	 * @param opener チケットを開くもの
	 * @return デバイス名 → デバイス
	 */
	public Map<String, Device> getDeviceMap(String pluginPath, List<StaticDeviceInfo> infos, JdfMapOpener opener) {
		Map<String, Device> map = new HashMap<String, Device>();
		// A later info with the same device name replaces the device stored for an earlier one.
		for (StaticDeviceInfo info : infos) {
			try {
				map.put(info.getDeviceName(), createDevice(pluginPath, info, opener));
			} catch (NoDeviceException e) {
				LoggerHolder.getLogger().error(new LogMessage(e.getMessage(), "getDeviceMap", CLASS_NAME));
			}
		}
		return map;
	}
}
