/*
 * Forwards selection and item-list calls to the bound ComboBoxLine, turning string arrays into
 * label/value combo objects; setComboBoxLine must run before any other method.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.piece;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;

public class DefaultComboBoxLineModel {

	private ComboBoxLine mComboBoxLine;

	public DefaultComboBoxLineModel() {
	}

	public String getSelectedItem() {
		return mComboBoxLine.getSelectedItem();
	}

	public void setSelectedItem(String value) {
		mComboBoxLine.setSelectedItem(value);
	}

	public void updateItemList(JComboBoxObject[] items) {
		mComboBoxLine.updateItemList(items);
	}

	public void updateItemList(String[] items) {
		// Each string serves as both its label and its value.
		updateItemList(items, items);
	}

	public void updateItemList(String[] labels, String[] values) {
		List<JComboBoxObject> list = new ArrayList<JComboBoxObject>();
		// If either array is null, the combo is cleared; the loop runs over values, so labels must
		// be at least as long as values.
		if (labels != null && values != null) {
			for (int i = 0; i < values.length; i++) {
				list.add(new JComboBoxObject(labels[i], values[i]));
			}
		}	
		mComboBoxLine.updateItemList(list.toArray(new JComboBoxObject[0]));
	}

	protected void setComboBoxLine(ComboBoxLine line) {
		mComboBoxLine = line;
	}

}
