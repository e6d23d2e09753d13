package jp.co.pelvalix.equios.ui.common.util.responsewatcher;

/**
 * ダイアログの自動終了時の最終アクションを実行するためのクラスインターフェース。<br />
 * 
 */
public interface FinalAction {

	/**
	 * 最終アクションを実行する。<br />
	 */
	public void actionFinal();
}
