/*
 * Forwards item events from the component it listens to into GrayzingControlModel.changeProfile,
 * without filtering.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.control;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.model.GrayzingControlModel;


public class ProfileItemListener implements ItemListener
{
	private GrayzingControlModel m_GrayzingModel = null;
	public ProfileItemListener(GrayzingControlModel model)
	{
		m_GrayzingModel = model;
	}

	/**
	 * Runs for every item event, whether it selects or deselects.
	 */
	public void itemStateChanged(ItemEvent e) 
	{
		getGrayzingModel().changeProfile();
	}
	
	private GrayzingControlModel getGrayzingModel()
	{
		return m_GrayzingModel;
	}
}
