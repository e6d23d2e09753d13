/*
 * Holds, for one log indicator, the indicator option and the notifier it reads from; both start as
 * null and are filled only through the setters.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.bean;

import jp.co.pelvalix.equios.ui.feature.indicator.event.AbstractIndicatorNotifier;

/**
 * インディケータオプションクラス <br>
 */
public class LogIndicateBean {

	private IndicatorOption  m_IndicatorOption = null;
	/**
	 * AbstractLogIndicator sets this in its constructor and later casts it to
	 * AbstractEventIndicatorNotifier, so it must be of that type.
	 */
	private AbstractIndicatorNotifier m_IndicatorNotifier = null;

	/**
	 * コンストラクタ
	 */
	public LogIndicateBean() {}

	/**
	 * インジケータオプションを取得する。<br>
	 * @return インジケータオプション
	 */
	public IndicatorOption getIndicatorOption() {
		return m_IndicatorOption;
	}

	/**
	 * インジケータNotifierを取得する。<br>
	 * @return インジケータNotifier
	 */
	public AbstractIndicatorNotifier getIndicatorNotifier() {
		return m_IndicatorNotifier;
	}

	/**
	 * インジケータオプションを設定する。<br>
	 * @param indicatorOption インジケータオプション
	 */
	public void setIndicatorOption(IndicatorOption indicatorOption) {
		m_IndicatorOption = indicatorOption;
	}

	/**
	 * インジケータNotifierを設定する。<br>
	 * @param indicatorNotifier インジケータNotifier
	 */
	public void setIndicatorNotifier(AbstractIndicatorNotifier indicatorNotifier) {
		m_IndicatorNotifier = indicatorNotifier;
	}


}
