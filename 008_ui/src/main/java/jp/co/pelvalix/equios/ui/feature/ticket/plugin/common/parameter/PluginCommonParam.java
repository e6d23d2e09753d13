/*
 * Base class for shared parameter objects that records which plugin objects are using them, so a
 * manager can tell when none remain. Membership is checked and removed with List.contains and
 * List.remove, which compare with equals.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.parameter;

import java.util.ArrayList;
import java.util.List;

/**
 * プラグインの共有パラメータ.
 *
 *
 */
public class PluginCommonParam {

	/**
	 * Plugins are kept in insertion order; add does not check for duplicates, and remove drops
	 * only the first equal entry.
	 */
	private List mUsePluginList = new ArrayList();

	/**
	 * プラグインを使用リストに加える.
	 *
	 * @param addPlugin
	 */
	public void addUsePlugin(Object addPlugin) {
		mUsePluginList.add(addPlugin);
	}

	/**
	 * 使用リストからプラグインを外す.
	 *
	 * @param removePlugin
	 */
	public void removeUsePlugin(Object removePlugin) {
		mUsePluginList.remove(removePlugin);
	}

	/**
	 * 使用しているプラグインが何個あるか調べる.
	 *
	 * @return
	 */
	protected int getUsePluginNum() {
		return mUsePluginList.size();
	}

	/**
	 * プラグインが使用しているか調べる.
	 *
	 * @param checkPlugin
	 * @return
	 */
	protected boolean isUse(Object checkPlugin) {
		boolean result = false;

		if (mUsePluginList.contains(checkPlugin)) {
			result = true;
		}
		return result;
	}
}
