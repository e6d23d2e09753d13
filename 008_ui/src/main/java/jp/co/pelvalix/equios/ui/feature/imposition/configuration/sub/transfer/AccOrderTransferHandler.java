/*
 * Provides the drag-source side of moving a row in the accessory order tables. Each handler is
 * bound to one panel and to either its upper or its lower table. When a drag starts, it reads that
 * table's selected row, converts the row to a model index and fetches the row's AccessoryOrder
 * from the matching table model. It then wraps the order, the model row and the layer flag in an
 * AccOrderTransferData inside an AccOrderTransferable. The handler overrides only the export
 * methods, so it produces drag data and offers nothing but a move.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.configuration.sub.transfer;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrder;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.feature.imposition.configuration.sub.AccessoryOrderTablePanel;

public class AccOrderTransferHandler extends TransferHandler {
	
	/** 付加物順序表パネル */
	private AccessoryOrderTablePanel mAccessoryOrderTablePanel = null;
	
	/** 上層フラグ */
	private boolean mIsUpperLayer = false;

	/**
	 * コンストラクタ.
	 * @param accessoryOrderTablePanel 付加物順序表パネル
	 * @param isUpperLayer 上層フラグ
	 */
	public AccOrderTransferHandler(AccessoryOrderTablePanel accessoryOrderTablePanel, boolean isUpperLayer) {
		this.mAccessoryOrderTablePanel = accessoryOrderTablePanel;
		mIsUpperLayer = isUpperLayer;
	}

	/* (非 Javadoc)
	 * @see javax.swing.TransferHandler#getSourceActions(javax.swing.JComponent)
	 */
	@Override
	public int getSourceActions(JComponent c) {
		// Only MOVE is advertised, so a drag from these tables can never be offered as a copy or a
		// link.
		return MOVE;
	}

	/* (非 Javadoc)
	 * @see javax.swing.TransferHandler#createTransferable(javax.swing.JComponent)
	 */
	@Override
	protected Transferable createTransferable(JComponent c) {
		// Without a panel there is no table to read, so no transferable is produced and no drag
		// data is exported.
		if (mAccessoryOrderTablePanel == null) {
			return null;
		}

		JXTableEx tbl = null;
		if (mIsUpperLayer) {
			tbl = mAccessoryOrderTablePanel.getTblAccessoryUpperOrder();
		} else {
			tbl = mAccessoryOrderTablePanel.getTblAccessoryLowerOrder();
		}
		// The selection is a view index, and it can differ from the model index once the table is
		// sorted or filtered. Converting first keeps the fetched AccessoryOrder and the stored row
		// pointing at the same model entry. For example, if sorting reverses three rows, view row
		// 0 maps to model row 2.
		int row = tbl.convertRowIndexToModel(tbl.getSelectedRow());
		AccessoryOrder order = null;
		if (mIsUpperLayer) {
			order = mAccessoryOrderTablePanel.getTblModelUpperOrder().getAccessoryOrder(row);
		} else {
			order = mAccessoryOrderTablePanel.getTblModelLowerOrder().getAccessoryOrder(row);
		}
		// The layer flag comes from this handler, so the data records which of the two tables the
		// drag began in.
		AccOrderTransferData orderTransferData = new AccOrderTransferData(order, row, mIsUpperLayer);
		AccOrderTransferable orderTransferable = new AccOrderTransferable(orderTransferData);
		return orderTransferable;
	}

	
}
