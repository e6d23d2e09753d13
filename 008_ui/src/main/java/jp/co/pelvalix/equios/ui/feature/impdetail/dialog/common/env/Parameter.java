package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.env;

/**
 *
 * このインターフェースは、<code>JDialog</code>の入出力を受け持ちます。<br>
 *
 */

public interface Parameter {

	//================================================================
	// パブリックメソッド
	//================================================================
	/**
	 * 環境情報を読み込みます。<br>
	 * <br>
	 */
	void input();

	/**
	 * 環境情報を書き込みます。<br>
	 * <br>
	 */
	void output();

}
