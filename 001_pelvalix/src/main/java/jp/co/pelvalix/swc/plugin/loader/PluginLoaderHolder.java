/*
 * Gives the whole application one EpPluginLoader, created when this class initializes and never
 * replaced.
 */
package jp.co.pelvalix.swc.plugin.loader;

/**
 * アプリケーションで共有するプラグインローダ
 */
public class PluginLoaderHolder {

	/** プラグインローダ */
	private static final EpPluginLoader LOADER = new EpPluginLoader();

	private PluginLoaderHolder() {
	}

	/**
	 * @return プラグインローダ
	 */
	public static EpPluginLoader getPluginLoader() {
		return LOADER;
	}
}
