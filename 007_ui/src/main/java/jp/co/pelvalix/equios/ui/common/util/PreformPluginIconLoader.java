/*
 * Reads an icon list resource from the preform plugin directory and registers three PNG icons per
 * entry in the shared PluginIconInfos registry. Entries whose files don't exist are still
 * registered; the missing files are only logged at notice level.
 */
package jp.co.pelvalix.equios.ui.common.util;

import java.io.File;

import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.ui.common.resource.Resource;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * アイコンロード
 *
 */
public class PreformPluginIconLoader {

	/**
	 * Fixed from the client configuration when the class is first loaded.
	 */
	private final static String PATH = ClientConfigMap.getSysDirPluginPreform() + File.separator;

	/**
	 * コンストラクタ
	 */
	public PreformPluginIconLoader() {
	}

	/**
	 * UIプラグインアイコンをロードする。
	 */
	public static void loadPreformIcon() {
		Resource iconlist = new Resource(PATH + File.separator + "iconlist.res", "UTF-8");

		for (Object key : iconlist.getKeySet()) { // キー(この中の値をリードする)
			String[] keyElement = key.toString().split("\\.");
			// Only keys with exactly two dot-separated parts are used. Each part loses its first
			// and last character, so it needs at least two characters. The second part's inner
			// text is the ID, or the first part's when the second is empty.
			if (keyElement != null && keyElement.length == 2) {
				String keyID = keyElement[0].substring(1, keyElement[0].length() - 1);
				String valueID = keyElement[1].substring(1, keyElement[1].length() - 1);
				String ticketIconFile = PATH + iconlist.getProperty(key.toString()) + File.separator + "ticket.png";
				String progressIconFile = PATH + iconlist.getProperty(key.toString()) + File.separator + "workflow_progress.png";
				String endIconFile = PATH + iconlist.getProperty(key.toString()) + File.separator + "workflow_finished.png";
				// addInfo never replaces an entry, so loading twice adds each ID again, and
				// lookups by ID return the first one added.
				PluginIconInfos.getInstance().addInfo((valueID.length() > 0) ? valueID : keyID,
						new ImageIcon(ticketIconFile),
						new ImageIcon(progressIconFile),
						new ImageIcon(endIconFile));
				if (!(new File(ticketIconFile).exists())) {
					LoggerHolder.getLogger().notice(new LogMessage("File not found.[" + ticketIconFile + "]", "loadPreformIcon()", "PreformPluginIconLoader"));
				}
				if (!(new File(progressIconFile).exists())) {
					LoggerHolder.getLogger().notice(new LogMessage("File not found.[" + progressIconFile + "]", "loadPreformIcon()", "PreformPluginIconLoader"));
				}
				if (!(new File(endIconFile).exists())) {
					LoggerHolder.getLogger().notice(new LogMessage("File not found.[" + endIconFile + "]", "loadPreformIcon()", "PreformPluginIconLoader"));
				}
			}
		}
	}

}
