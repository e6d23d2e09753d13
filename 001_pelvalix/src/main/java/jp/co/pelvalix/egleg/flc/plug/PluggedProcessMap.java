/*
 * A static registry that initialize fills by mapping each subfolder name of the plugin folder to
 * that subfolder, and that also records the capability folder. initialize is synchronized and
 * rebuilds the map from scratch on each call. The TreeMap keeps the process names sorted.
 */
package jp.co.pelvalix.egleg.flc.plug;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import jp.co.pelvalix.swc.plugin.loader.EpPluginPathNotFoundException;

/**
 * 処理のプラグイン(プラグインフォルダの下のフォルダ1つが1つの処理)と、その能力の記述
 * (能力フォルダの &lt;処理名&gt;.xml)の対応。
 */
public class PluggedProcessMap {

	/** 処理名 → プラグインのフォルダ */
	private static final Map<String, File> sPlugins = new TreeMap<String, File>();
	/** 能力の記述のフォルダ */
	private static File sCapabilityDir;

	/**
	 * A private constructor, so the class serves only through its static members.
	 */
	private PluggedProcessMap() {
	}

	/**
	 * @param pluginPath プラグインのフォルダ
	 * @param capabilityPath 能力の記述のフォルダ
	 * @throws EpPluginPathNotFoundException プラグインのフォルダが無い場合
	 */
	public static synchronized void initialize(String pluginPath, String capabilityPath)
			throws EpPluginPathNotFoundException {
		File dir = new File(pluginPath);
		// The check comes before clear, so a failed re-initialization leaves the previous map in
		// place.
		if (!dir.isDirectory()) {
			throw new EpPluginPathNotFoundException(dir.getPath());
		}
		sPlugins.clear();
		File[] folders = dir.listFiles();
		for (int i = 0; folders != null && i < folders.length; i++) {
			// Plain files are skipped, and only folders count as processes.
			if (folders[i].isDirectory()) {
				sPlugins.put(folders[i].getName(), folders[i]);
			}
		}
		// The capability path is stored without checking that it exists.
		sCapabilityDir = new File(capabilityPath);
	}
}
