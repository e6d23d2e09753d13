/*
 * Turns item events into GrayzingControlModel.changeGrayzing calls, but only when the checkbox
 * selection differs from the last one seen. Repeated events with the same state therefore trigger
 * nothing.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.control;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.model.GrayzingControlModel;


public class GrayzingItemListener implements ItemListener
{

	private GrayzingControlModel m_GrayzingModel = null;
	/**
	 * The last selection passed on to the model. It starts false, so a first event that reports an
	 * unselected box does not call the model.
	 */
	private boolean mOldSelected;
	
	public GrayzingItemListener(GrayzingControlModel model)
	{
		m_GrayzingModel = model;

	}

	public void itemStateChanged(ItemEvent e) 
	{
		Object obj = e.getItem();
		boolean select = false;
		// A source that is not a JCheckBox counts as unselected, which can still toggle the model
		// if the last state was selected.
		if (obj instanceof JCheckBox) 
		{
			select = ((JCheckBox)obj).isSelected();
		}

		if ( select != mOldSelected )
		{
			mOldSelected = select;
			getGrayzingModel().changeGrayzing();
		}
	}
	
	private GrayzingControlModel getGrayzingModel()
	{
		return m_GrayzingModel;
	}
}
