/*
 * Adds a model slot to the indicator base class, supplying the getIndicateModel and
 * setIndicateModel that AbstractIndicator's initialize, start, stop and action calls rely on.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.control;

import jp.co.pelvalix.equios.ui.feature.indicator.model.IIndicateModel;

/**
 * イベントIndicateを扱うクラス <br>
 */
public abstract class AbstractEventIndicator extends AbstractIndicator {

	/** インジゲータモデルクラス */
	private IIndicateModel m_IndicateModel = null;

	/**
	 * インジゲータモデルクラスを取得します。
	 * @return インジゲータモデルクラス
	 */
	public IIndicateModel getIndicateModel() {
		return m_IndicateModel;
	}

	/**
	 * インジゲータモデルクラスを設定します。
	 * @param indicateModel 設定する インジゲータモデルクラス
	 */
	public void setIndicateModel(IIndicateModel indicateModel) {

		m_IndicateModel = indicateModel;
	}


}
