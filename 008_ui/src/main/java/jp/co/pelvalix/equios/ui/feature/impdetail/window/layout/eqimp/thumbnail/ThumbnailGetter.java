package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.thumbnail;

/**
 * サムネイルインフォメーションを取得するクラス
 */
public interface ThumbnailGetter {
	/**
	 * サムネイルインフォメーションを取得する<br>
	 * 
	 * @param order オーダー
	 * @param direction 順送りか、逆送りか
	 * @return サムネイルインフォメーションの配列
	 * @throws IllegalAccessException
	 */
	public ThumbnailInfo[] getRoughThumbnailInfo(int order, boolean direction) throws IllegalAccessException;

	/**
	 * サムネイルインフォメーションを取得する<br>
	 * 
	 * @param order オーダー
	 * @param num サムネイル取得枚数
	 * @param direction 順送りか、逆送りか
	 * @return サムネイルインフォメーションの配列
	 * @throws IllegalAccessException
	 */
	public ThumbnailInfo[] getRoughThumbnailInfo(int order, int num, boolean direction) throws IllegalAccessException;

	/**
	 * リスナーを追加する<br>
	 * 
	 * @param listener リスナー
	 */
	public void addThumbnailUpdateListener(ThumbnailUpdateListener listener);
}
