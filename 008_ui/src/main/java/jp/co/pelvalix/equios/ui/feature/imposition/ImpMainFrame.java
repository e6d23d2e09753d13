package jp.co.pelvalix.equios.ui.feature.imposition;

/**
 * 面付けメイン画面で実装するインターフェイスです。
 *
 */
public interface ImpMainFrame {
	/**
	 * メイン画面での表示状態が最大化の状態か最大化でない状態にするかを指定します。
	 */
	public void maximizeMainPanel(boolean maximize);

	/**
	 * メイン画面での表示状態が最大化かどうかを取得します。
	 */
	public boolean isMaximizeMainPanel();

}
