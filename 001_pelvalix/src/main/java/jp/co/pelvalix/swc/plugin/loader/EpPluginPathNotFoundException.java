/*
 * Checked exception that addPluginPath throws when the given path does not exist.
 */
package jp.co.pelvalix.swc.plugin.loader;

/**
 * プラグインのフォルダが見つからない場合の例外。
 */
public class EpPluginPathNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public EpPluginPathNotFoundException(String message) {
		super(message);
	}
}
