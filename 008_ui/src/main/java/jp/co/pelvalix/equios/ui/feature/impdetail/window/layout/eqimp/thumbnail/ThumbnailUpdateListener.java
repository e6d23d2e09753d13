package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.thumbnail;

/**
 * サムネイル更新を通知するリスナー
 */
public interface ThumbnailUpdateListener {
	/**
	 * 粗サムネイル更新時に呼び出される<br>
	 * 
	 * @param sectionName セクション名
	 * @param num 更新したサムネイル番号
	 */
	public void notifyRoughImageUpdate(String sectionName, int num);

	/**
	 * 高精度サムネイル更新時に呼び出される<br>
	 * 
	 * @param sectionName セクション名
	 * @param num 更新したサムネイル番号
	 */
	public void notifyFineImageUpdate(String sectionName, int num);

	/**
	 * 情報更新時に呼び出される<br>
	 * 
	 * @param sectionName セクション名
	 * @param num 更新したサムネイル番号
	 */
	public void notifyUpdate(String sectionName, int num);
}
