/*
 * Forwards item events from the component it listens to into
 * GrayzingControlModel.changeColorMatching, without looking at the event.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.control;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.model.GrayzingControlModel;


public class ColorMatchingItemListener implements ItemListener
{
	private GrayzingControlModel m_GrayzingModel = null;
	public ColorMatchingItemListener(GrayzingControlModel model)
	{
		m_GrayzingModel = model;
	}

	/**
	 * Runs for both SELECTED and DESELECTED events, because the event's state is ignored.
	 */
	public void itemStateChanged(ItemEvent e) 
	{
		getGrayzingModel().changeColorMatching();
	}
	
	private GrayzingControlModel getGrayzingModel()
	{
		return m_GrayzingModel;
	}

}
