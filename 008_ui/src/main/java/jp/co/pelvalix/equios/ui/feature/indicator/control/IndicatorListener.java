package jp.co.pelvalix.equios.ui.feature.indicator.control;

/**
 * イベントインジケータリスナ
 */
public interface IndicatorListener {

	/**
	 * イベントインジケータアクションを実行するメソッド
	 * @param type インジケータタイプ
	 */
	public void actionIndicate(String type);
}
