package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.parameter;

/**
 * プラグイン共有パラメータ用マネージャーの I/Fクラス.
 *
 */
public interface IPluginParamMng {

	/**
	 * 同一BNF、BSMで共有するパラメータのマネージャーを取得する.
	 *
	 * @param usePlugin
	 *            共有しようとしているプラグイン
	 * @return 共有パラメータ用マネージャー
	 */
	public IRecCommonParam getRecCommonParam(Object usePlugin, Object otherPlugin, boolean isCreate);

	/**
	 * 同一BNFで共有するパラメータを取得する.
	 *
	 * @param usePlugin
	 *            共有しようとしているプラグイン
	 * @return 共有パラメータ
	 */
	public IPlateCommonParam getPlateCommonParam(Object usePlugin);

	/**
	 * プラグインの共有を終了する.
	 *
	 * @param plugin
	 *            終了するプラグイン
	 */
	public void endUsePluginParams(Object plugin);
}
