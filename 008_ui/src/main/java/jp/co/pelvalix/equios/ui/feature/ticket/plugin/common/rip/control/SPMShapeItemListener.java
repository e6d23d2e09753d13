/*
 * Passes every item-state change from a shape control to the SPM model's changeSPMShape. A
 * combo-box change fires both a deselect and a select event, so the model may be called twice for
 * one change.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rip.control;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rip.SPMModelInterface;

/**
 * SPMの形状アイテムリスナ
 */
public class SPMShapeItemListener implements ItemListener {
	/**
	 * SPMモデル
	 */
	private SPMModelInterface m_SPMModel = null;

	/**
	 * コンストラクタ
	 * 
	 * @param spmmodel SPMモデルインタフェース
	 */
	public SPMShapeItemListener(SPMModelInterface spmmodel) {
		super();

		// The model is fixed for the listener's lifetime.
		m_SPMModel = spmmodel;
	}

	/**
	 * 形状の変更をSPMモデルに通知する。
	 */
	public void itemStateChanged(ItemEvent e) {
		// The event's details and state are not checked.
		changeSPMShape();
	}

	/**
	 * @return SPMモデルインタフェース
	 */
	private SPMModelInterface getSPMModel() {
		return m_SPMModel;
	}

	/**
	 * SPMモデルインタフェースを制御する。
	 */
	private void changeSPMShape() {
		// SPMモデルインタフェースを制御
		getSPMModel().changeSPMShape();
	}
}
