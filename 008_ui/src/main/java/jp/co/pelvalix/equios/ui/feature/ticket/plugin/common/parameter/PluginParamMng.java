/*
 * Hands out shared parameter objects to plugins and drops each object once its last plugin stops
 * using it. getPlateCommonParam returns a plate object and getRecCommonParam returns a Rec object,
 * and each call registers the caller on the object it returns. Plugins must call
 * endUsePluginParams when they are done so that unused objects leave the list.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.parameter;

import java.util.ArrayList;
import java.util.List;

/**
 * プラグイン共有パラメータ用マネージャー.
 *
 */
public class PluginParamMng implements IPluginParamMng {

	/**
	 * Holds both plate and Rec objects. At most one plate object exists at a time, because
	 * getPlateCommonParam creates one only when its scan finds none.
	 */
	private List mPluginParamList = new ArrayList();

	/**
	 * プラグインの共有を終了する.
	 *
	 * @param plugin
	 *            終了するプラグイン
	 */
	public void endUsePluginParams(Object plugin) {
		// Emptied objects are collected first and removed after the scan, so the removals do not
		// shift the indexes the loop is walking. A plugin that is registered nowhere leaves the
		// list unchanged.
		List deleteList = new ArrayList();
		int totalPluginParamNum = mPluginParamList.size();

		for (int i = 0; i < totalPluginParamNum; i++) {
			PluginCommonParam pluginParam = (PluginCommonParam) mPluginParamList.get(i);
			if (pluginParam.isUse(plugin)) {
				pluginParam.removeUsePlugin(plugin);
				// 1つも使っていないパラメータはリストから削除する
				if (pluginParam.getUsePluginNum() == 0) {
					deleteList.add(pluginParam);
				}
			}
		}

		int deleteNum = deleteList.size();
		for (int j = 0; j < deleteNum; j++) {
			mPluginParamList.remove(deleteList.get(j));
		}
	}

	/**
	 * 同一BNFで共有するパラメータを取得する.
	 *
	 * @param plugin
	 *            共有しようとしているプラグイン
	 * @return 共有パラメータ
	 */
	public IPlateCommonParam getPlateCommonParam(Object plugin) {
		PluginCommonParam newParams = null;

		int totalPluginParamNum = mPluginParamList.size();
		for (int i = 0; i < totalPluginParamNum; i++) {
			PluginCommonParam pluginParam = (PluginCommonParam) mPluginParamList.get(i);
			// The first plate object found is shared with every caller; a plugin that is already
			// registered is not added a second time.
			if (pluginParam instanceof IPlateCommonParam) {
				if (pluginParam.isUse(plugin)) {
					newParams = pluginParam;
					break;
				}
				pluginParam.addUsePlugin(plugin);
				newParams = pluginParam;
				break;
			}
		}

		if (newParams == null) {
			// プレートを共有しているマネージャーが居なかったので、新規作成
			newParams = new PlateCommonParam();
			newParams.addUsePlugin(plugin);
			mPluginParamList.add(newParams);
		}

		return (IPlateCommonParam) newParams;
	}

	/**
	 * 同一BNF、BSMで共有するパラメータのマネージャーを取得する.
	 *
	 * @param usePlugin
	 *            共有しようとしているプラグイン
	 * @return 共有パラメータ用マネージャー
	 */
	public IRecCommonParam getRecCommonParam(Object usePlugin, Object otherPlugin, boolean isCreate) {
		IRecCommonParam ret = null;
		int mngNum = mPluginParamList.size();
		for (int i = 0; i < mngNum; i++) {
			PluginCommonParam paramMng = (PluginCommonParam) mPluginParamList.get(i);
			if (paramMng instanceof IRecCommonParam) {
				// A match through otherPlugin also registers usePlugin, so the parameter is
				// kept until usePlugin ends its use as well.
				if (paramMng.isUse(usePlugin) || paramMng.isUse(otherPlugin)) {
					if (!paramMng.isUse(usePlugin)) {
						paramMng.addUsePlugin(usePlugin);
					}
					ret = (IRecCommonParam) paramMng;
					break;
				}
			}
		}
		// When isCreate is false and nothing matches, null is returned. Example: A creates a Rec
		// object, then B calls with otherPlugin A and joins it. After A ends, the object stays for
		// B, and it is removed when B ends.
		if (ret == null && isCreate) {
			// Recを共有しているマネージャーが居なかったので、新規作成
			PluginCommonParam paramMng = new RecCommonParam();
			paramMng.addUsePlugin(usePlugin);
			mPluginParamList.add(paramMng);
			ret = (IRecCommonParam) paramMng;
		}
		return ret;
	}
}
