package jp.co.pelvalix.equios.ui.common.util.updatewatcher;

/**
 * 
 * リソース削除を監視するObserver<br><br>
 * <b>目的</b><br>
 * 監視対処のリソースが削除されたことを通知する<br>
 *
 */
public interface RemoveObserver {
	
	/**
	 * 監視対処のリソースが削除されたことを通知する
	 */
	public void notifyRemoved();

}
