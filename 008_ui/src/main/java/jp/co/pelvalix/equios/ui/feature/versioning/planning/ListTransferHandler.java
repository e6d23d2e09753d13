package jp.co.pelvalix.equios.ui.feature.versioning.planning;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;

/**
 * TransferHandler for the JList class
 *
 */
class ListTransferHandler extends StringTransferHandler {
	/** indices */
	private int[] indices = null;
	/** addIndex */
	private int addIndex = -1; //Location where items were added
	/** addCount */
	private int addCount = 0;  //Number of items added.

	/**
	 * Perform the actual data export.
	 * @param c component from which data should be exported
	 * @return the string to be used for the drop action
	 */
	protected String exportString(JComponent c) {
		// indices is non-null only between an export and its cleanup or refused import.
		this.addCount = 0;
		JList list = (JList)c;
		//Save selected indices which will be removed after we import data to drop location within this Jlist.
		indices=list.getSelectedIndices();
		Object[] values = list.getSelectedValues();

		StringBuffer buff = new StringBuffer();

		for (int i = 0; i < values.length; i++) {
			Object val = values[i];
			// A null entry still produces a line, so line positions stay aligned with the saved
			// indices.
			if(val == null) {
				buff.append("");
			} else {
				buff.append(val.toString());
			}

			if (i != values.length - 1) {
				buff.append("\n");
			}
		}
		return buff.toString();
	}

	/**
	 * Import the given string into the component.
	 * @param c component into which data should be imported
	 * @param value value to be dropped
	 */
	protected void importString(JComponent c, String value) {
		JList list = (JList)c;
		DefaultListModel listModel = (DefaultListModel)list.getModel();
		int index = list.getSelectedIndex();

		//If this is the source list for the drag then refuse to drop on what we're dragging.
		if(indices != null) {
			// A drop on the dragged block, or on the row just above it, is refused and the move is
			// cancelled.
			if((index >= (indices[0] -1) ) && (index <= indices[indices.length-1])) {
			    indices = null;
				return;
			}
		}

		// Items go after the selected entry, or at the end with no selection. For example,
		// selection 2 in a 5-item list inserts at 3.
		int max = listModel.getSize();
		if (index < 0) {
		    index = max;
		} else {
			index++;
			if(index > max) {
			    index = max;
			}
		}
	    this.addIndex =index;

		String strTmpArr ;
		if (!value.equals("")) {
			strTmpArr =value;
			String[] strItems = strTmpArr.split("\n");
			// This counts every line, including those skipped below for lacking "/".
			addCount =strItems.length;
			for (int i=0;i<strItems.length;i++){
				//JListからドロップする場合はフルパスで取得するされるのでチェック必要
				if(strItems[i] != null && strItems[i].indexOf("/") > -1){
					listModel.add(index++, strItems[i]);
				}
			}
		}
	}

	/**
	 * Remove the old data if the action was a move.
	 * @param c component from which data has been exported
	 * @param remove whether the exported data should be removed
	 */
	protected void cleanup(JComponent c, boolean remove) {
		if (remove && indices != null) {
		    JList source = (JList)c;
		    DefaultListModel model  = (DefaultListModel)source.getModel();

		    //If we are moving items around in the same list, we
		    //need to adjust the indices accordingly,
		    //since those after the insertion pointwill have moved.
		    if (addCount > 0) {
		        // Indices past the insertion point shift by the added count. For example, dragged
		        // [5,6] with 2 items inserted at 2 are removed as 7 and 8, last first.
		        for (int i = 0; i < indices.length; i++) {
			    if (indices[i] > addIndex) {
				indices[i] += addCount;
			    }
		        }
		    }

		    //List内削除
		    for (int i = indices.length - 1; i >= 0; i--) {
				model.remove(indices[i]);
		    }

		}

		indices = null;
		addCount = 0;
		addIndex = -1;
    }

}
