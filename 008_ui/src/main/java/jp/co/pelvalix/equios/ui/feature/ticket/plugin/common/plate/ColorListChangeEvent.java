/*
 * Carries a color addition to ColorListChangeListeners; the model sends a two-element List array
 * holding color values and plate names.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

/**
 * プレートエリアでプレート色を変更したら呼ばれるイベント.
 *
 */
public class ColorListChangeEvent {

	public Object m_Param;

	public ColorListChangeEvent(Object param) {
		m_Param = param;
	}

	public Object getParam() {
		return m_Param;
	}

	protected void setParam(Object param) {
		m_Param = param;
	}
}
