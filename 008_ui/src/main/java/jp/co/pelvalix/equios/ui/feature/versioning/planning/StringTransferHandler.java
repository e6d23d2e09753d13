package jp.co.pelvalix.equios.ui.feature.versioning.planning;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * TransferHandler that moves or copies the data of a component as one string. Subclasses say how
 * the selection becomes a string, how a dropped string is put in, and what to clean up after a
 * move.
 */
abstract class StringTransferHandler extends TransferHandler {

	/**
	 * @param c component from which data should be exported
	 * @return the string to be used for the drop action
	 */
	protected abstract String exportString(JComponent c);

	/**
	 * @param c component into which data should be imported
	 * @param str value to be dropped
	 */
	protected abstract void importString(JComponent c, String str);

	/**
	 * @param c component from which data has been exported
	 * @param remove whether the exported data should be removed
	 */
	protected abstract void cleanup(JComponent c, boolean remove);

	@Override
	protected Transferable createTransferable(JComponent c) {
		return new StringSelection(exportString(c));
	}

	@Override
	public int getSourceActions(JComponent c) {
		return COPY_OR_MOVE;
	}

	@Override
	public boolean importData(JComponent c, Transferable t) {
		if (canImport(c, t.getTransferDataFlavors())) {
			try {
				importString(c, (String) t.getTransferData(DataFlavor.stringFlavor));
				return true;
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}

	@Override
	protected void exportDone(JComponent c, Transferable data, int action) {
		cleanup(c, action == MOVE);
	}

	@Override
	public boolean canImport(JComponent c, DataFlavor[] flavors) {
		for (DataFlavor flavor : flavors) {
			if (DataFlavor.stringFlavor.equals(flavor)) {
				return true;
			}
		}
		return false;
	}
}
