/*
 * Reorders the register-file table by moving a contiguous block of rows with drag and drop.
 * createTransferable packs the row numbers from the first to the last selected row and sets the
 * shared mIsDragged flag. The static drop listener reads that range and works out the target start
 * row. It then has RegisterFileTableModel move the block, reselects the block and clears the flag.
 * exportDone also clears the flag when a drag ends.
 */
package jp.co.pelvalix.equios.ui.feature.registerfile.dialog.dnd;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetListener;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

import jp.co.pelvalix.equios.ui.feature.registerfile.dialog.AbstRegisterFileDialog;
import jp.co.pelvalix.equios.ui.feature.registerfile.dialog.RegisterFileTableModel;

/**
 * ファイル一覧の行のドラッグアンドドロップ(行の並べ替え)を行うTransferHandler。<br>
 * ドラッグでは選択行(先頭行から最終行まで)の行番号を運び、
 * ドロップではその行をドロップ位置の行へ移動する。
 */
public class DataObjectTransferHandler extends TransferHandler {

	/** ファイル一覧へのドロップの処理 */
	private static final DropTargetListener DROP_HANDLER = new DropTargetAdapter() {
		public void drop(DropTargetDropEvent dtde) {
			JTable table = (JTable) dtde.getDropTargetContext().getComponent();
			Transferable t = dtde.getTransferable();
			// The drop is refused when it carries another flavor or when the table has a different
			// model.
			if (!t.isDataFlavorSupported(AbstRegisterFileDialog.listFlavor)
					|| !(table.getModel() instanceof RegisterFileTableModel)) {
				dtde.rejectDrop();
				return;
			}
			dtde.acceptDrop(DnDConstants.ACTION_MOVE);
			try {
				List rows = (List) t.getTransferData(AbstRegisterFileDialog.listFlavor);
				int first = ((Integer) rows.get(0)).intValue();
				int last = ((Integer) rows.get(rows.size() - 1)).intValue();
				int size = table.getRowCount();
				int drop = table.rowAtPoint(dtde.getLocation());
				// 行のない位置へのドロップは末尾へ移動する。移動後の先頭位置は範囲内に収める
				if (drop < 0) {
					drop = size - 1;
				}
				// The start row is clamped so the block still fits. With 10 rows, a block of rows
				// 2..4 (three rows) dropped on row 9 gives insert = min(9, 7) = 7, placing the
				// block at rows 7..9.
				int insert = Math.min(drop, size - (last - first + 1));
				// Dropping at the block's own start changes neither the rows nor the selection.
				if (insert != first) {
					((RegisterFileTableModel) table.getModel()).moveRow(first, last, insert);
					table.getSelectionModel().setSelectionInterval(insert, insert + last - first);
				}
				dtde.dropComplete(true);
			} catch (Exception e) {
				// Any failure, such as unreadable transfer data, completes the drop as
				// unsuccessful.
				dtde.dropComplete(false);
			} finally {
				// The flag is cleared in finally, so it is reset on success and on failure alike.
				AbstRegisterFileDialog.mIsDragged = false;
			}
		}
	};

	/**
	 * ファイル一覧へのドロップの処理を返す
	 * @return ドロップの処理
	 */
	public static DropTargetListener getDropHandler() {
		return DROP_HANDLER;
	}

	@Override
	public int getSourceActions(JComponent c) {
		// Only moving is offered as a drag action.
		return MOVE;
	}

	@Override
	protected Transferable createTransferable(JComponent c) {
		JTable table = (JTable) c;
		int[] selected = table.getSelectedRows();
		// With no rows selected, no transferable is created and the drag does not start.
		if (selected.length == 0) {
			return null;
		}
		AbstRegisterFileDialog.mIsDragged = true;
		// 選択の先頭行から最終行までを運ぶ
		Integer[] rows = new Integer[selected[selected.length - 1] - selected[0] + 1];
		// Every row between the first and the last selected row is carried. For example, a
		// selection of rows 1 and 4 is sent as 1, 2, 3, 4.
		for (int i = 0; i < rows.length; i++) {
			rows[i] = Integer.valueOf(selected[0] + i);
		}
		return new ListTransferable(rows);
	}

	@Override
	protected void exportDone(JComponent source, Transferable data, int action) {
		// This also resets the flag for drags that never reach a drop.
		AbstRegisterFileDialog.mIsDragged = false;
	}
}
