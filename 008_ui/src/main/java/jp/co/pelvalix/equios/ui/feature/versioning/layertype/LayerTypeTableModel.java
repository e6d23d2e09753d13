package jp.co.pelvalix.equios.ui.feature.versioning.layertype;

import java.util.List;

import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.LayerInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.AbstractTableModelEx;

/**
 * This class is tablemodel for layer types.
 */
class LayerTypeTableModel extends AbstractTableModelEx {

	/** The layer info list */
	private List<LayerInfo> mList;

	/**
	 * Returns the number of records managed by the data source object. A table
	 * model is not obliged to override this method.
	 * 
	 * @return the number of rows
	 * @see #getColumnCount
	 */
	public int getRowCount() {
		// With no list set, the table has no rows.
		return (mList == null) ? 0 : mList.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {

		String columnName = getColumnName(columnIndex);

		// Columns are matched by name, so these must equal the names added from the table default
		// info. The name column returns the whole LayerInfo, which the name renderer reads.
		if (columnName.equals("word.LayerName")) {
			return mList.get(rowIndex);
		}
		else if (columnName.equals("word.LayerType")) {

			// The checks run in the order Base, Ignore, Version. A layer matching none shows as
			// null.
			if (mList.get(rowIndex).isBaseLayer()) {
				return "Base";
			}
			else if (mList.get(rowIndex).isIgnoreLayer()) {
				return "Ignore";
			}
			else if (mList.get(rowIndex).isVersionLayer()) {
				return "Version";
			}
		}
		return null;
	}

	/**
	 * Set Value At.
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

		String columnName = getColumnName(columnIndex);
		// Only the layer type column is writable; the value's string form is stored as the type.
		// Other columns are ignored, but a data update is still signalled.
		if (columnName.equals("word.LayerType")) {
			mList.get(rowIndex).setLayerType(aValue.toString());
		}
		notifyDataUpdate();
	}

	/**
	 * set the layer information list.
	 * 
	 * @param list
	 *            layer information list
	 */
	void setLayerInfoList(List<LayerInfo> list) {
		// The list is kept as given, not copied.
		mList = list;
		notifyDataUpdate();
	}

	/**
	 * get the layer information list.
	 */
	List<LayerInfo> getLayerInfoList() {
		return mList;
	}

}
