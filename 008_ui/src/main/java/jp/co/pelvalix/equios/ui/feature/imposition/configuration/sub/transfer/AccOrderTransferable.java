/*
 * Wraps one AccOrderTransferData for Swing data transfer under a single custom flavor, DATAFLAVOR.
 * A receiver lists the flavors, checks support by equality with that constant, and then receives
 * the exact data object passed to the constructor, as the same reference.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.configuration.sub.transfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * 付加物順序表DND.
 */
public class AccOrderTransferable implements Transferable {
	/** フレーバー */
	public static final  DataFlavor DATAFLAVOR = new DataFlavor(Object.class, "AccOrderTransferData");
	
	/** 転送データ */
	private AccOrderTransferData mAccOrderTransferData;
	
	/**
	 * コンストラクタ.
	 * @param accOrderTransferData 転送データ
	 */
	public AccOrderTransferable(AccOrderTransferData accOrderTransferData) {
		setMAccOrderTransferData(accOrderTransferData);
	}

	/**
	 * mAccOrderTransferDataを設定します。
	 * @param accOrderTransferData mAccOrderTransferData
	 */
	public void setMAccOrderTransferData(AccOrderTransferData accOrderTransferData) {
		mAccOrderTransferData = accOrderTransferData;
	}

	/**
	 * (非 Javadoc)
	 * @see java.awt.datatransfer.Transferable#getTransferData(java.awt.datatransfer.DataFlavor)
	 */
	@Override
	public Object getTransferData(DataFlavor flavor)
			throws UnsupportedFlavorException, IOException {
		// Any other flavor fails with UnsupportedFlavorException instead of returning null.
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		return mAccOrderTransferData;
	}

	/**
	 * (非 Javadoc)
	 * @see java.awt.datatransfer.Transferable#getTransferDataFlavors()
	 */
	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[]{DATAFLAVOR};
	}

	/**
	 * (非 Javadoc)
	 * @see java.awt.datatransfer.Transferable#isDataFlavorSupported(java.awt.datatransfer.DataFlavor)
	 */
	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		// DATAFLAVOR is the receiver of equals, so a null flavor yields false instead of throwing.
		if (DATAFLAVOR.equals(flavor)) {
			return true;
		}
		return false;
	}

}
