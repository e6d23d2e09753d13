/*
 * Indicator model for logs that holds a LogIndicateBean and takes the indicator notifier from it;
 * getIndicatorNotifier needs the bean to be set first.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.model;

import jp.co.pelvalix.equios.ui.feature.indicator.bean.LogIndicateBean;
import jp.co.pelvalix.equios.ui.feature.indicator.event.AbstractIndicatorNotifier;

public class LogIndicateModel extends IndicateModel {

	private LogIndicateBean m_IndicateBean = null;

	public LogIndicateBean getIndicateBean() {
		return m_IndicateBean;
	}

	public void setIndicateBean(LogIndicateBean beanCtrl) {
		m_IndicateBean = beanCtrl;
	}

	protected AbstractIndicatorNotifier getIndicatorNotifier(){
		AbstractIndicatorNotifier notifier = null;
		notifier = getIndicateBean().getIndicatorNotifier();
		return notifier;
	}
}
