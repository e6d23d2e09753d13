package jp.co.pelvalix.equios.ui.common.util.updatewatcher;

/**
 * 
 * アップデートを監視するインターフェイス<br><br>
 * 目的：<br>
 * 実装ポーリングに対して，ポーリングの処理だけを要求する<br>
 *
 */
public interface UpdateWatcher {
	/**
	 * ポーリングを一時停止する
	 */
	public void suspendPolling();
	
	/**
	 * ポーリング停止状態から再開する
	 */
	public void resumePolling();
}
