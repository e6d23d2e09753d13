/*
 * Reads the cleanup XML file and makes one OldFileRemover for each Folder entry that applies to
 * this server type. All removers share the interval and keep time given to the constructor.
 * Relative paths are resolved against the work folder.
 */
package jp.co.pelvalix.egleg.flc.cln;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 後片付けの設定から、フォルダごとの破棄の周期処理を作る。
 * <pre>
 * &lt;Cleanup&gt;
 *   &lt;Folder Path="temp" Server="all"/&gt;   (Path はワークフォルダから、Server は control・satellite・all)
 * &lt;/Cleanup&gt;
 * </pre>
 */
public class FolderTreeDisposerCreater {

	private static final String CLASS_NAME = "FolderTreeDisposerCreater";

	private final long mInterval;
	private final long mDisposeTime;
	private final String mConfigPath;

	/**
	 * @param interval 処理の間隔(ミリ秒)
	 * @param disposeTime 残す時間(ミリ秒)
	 * @param configPath 後片付けの設定ファイル
	 */
	public FolderTreeDisposerCreater(long interval, long disposeTime, String configPath) {
		mInterval = interval;
		mDisposeTime = disposeTime;
		mConfigPath = configPath;
	}

	/**
	 * @param isSatellite 実行サーバの場合true(制御サーバならfalse)
	 * @return このサーバの分の破棄の周期処理(設定が読めなければ空)
	 */
	public PeriodicReceiver[] createFolderTreeDisposer(boolean isSatellite) {
		List<PeriodicReceiver> list = new ArrayList<PeriodicReceiver>();
		try {
			// Every Folder element at any depth under the root is used.
			NodeList folders = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(mConfigPath))
					.getDocumentElement().getElementsByTagName("Folder");
			for (int i = 0; i < folders.getLength(); i++) {
				Element e = (Element) folders.item(i);
				String server = e.getAttribute("Server");
				// An entry with no Server attribute reads as an empty string and applies to both
				// server types.
				if ("all".equals(server) || server.length() == 0
						|| (isSatellite ? "satellite" : "control").equals(server)) {
					File dir = new File(e.getAttribute("Path"));
					// Server="all" with Path="temp" becomes the temp folder under the work folder.
					// An absolute path is used as given.
					if (!dir.isAbsolute()) {
						dir = new File(FlcConfigMap.getWorkDir(), dir.getPath());
					}
					list.add(new OldFileRemover(mInterval, dir, mDisposeTime));
				}
			}
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(new LogMessage("cannot read " + mConfigPath + ": " + e,
					"createFolderTreeDisposer", CLASS_NAME));
		}
		return list.toArray(new PeriodicReceiver[list.size()]);
	}
}
