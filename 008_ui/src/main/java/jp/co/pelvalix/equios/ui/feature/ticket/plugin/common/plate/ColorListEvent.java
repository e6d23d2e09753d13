/*
 * Carries the table contents, a list of PlateData, from ColorListDlgModel.setColorTable to
 * ColorListListeners as an untyped parameter.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

/**
 * 色データ追加通知.
 *
 */
public class ColorListEvent {

	public Object m_Param;

	public ColorListEvent(Object param) {
		m_Param = param;
	}

	public Object getParam() {
		return m_Param;
	}

	protected void setParam(Object param) {
		m_Param = param;
	}
}
