package jp.co.pelvalix.equios.ui.feature.indicator.bean;

import jp.co.pelvalix.equios.ui.feature.indicator.control.IIndicator;

/**
 * インディケーターを保持するクラス(I/F) <br>
 * インディケーターの追加、削除、検索を行う。<br>
 */
public interface IIndicatorHolder {
	/**
	 * インジゲータを追加します。<br>
	 * @param indicator インジゲータ
	 */
	public void appendIndicator(IIndicator indicator);

	/**
	 * インジゲータを削除します。<br>
	 * @param indicator インジゲータ
	 */
	public void removeIndicator(IIndicator indicator);

	/**
	 * 該当Indicatorを取得します
	 * 存在しないときはnull
	 * @param indicateType インジゲータタイプ
	 * @return インジゲータ
	 */
	public IIndicator getIndicator(String indicateType);

}
