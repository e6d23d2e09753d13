/*
 * Carries one assignment condition through drag and drop under a single DataFlavor. A receiver
 * asking for that flavor gets the condition object itself, and any other flavor is refused with
 * UnsupportedFlavorException.
 */
package jp.co.pelvalix.equios.ui.common.transferable;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import jp.co.pelvalix.equios.eqimp.pageassigner.AssignCondition;

/**
 * ページ割付けのドラッグで運ぶデータ(割付け条件 {@link AssignCondition})。
 */
public class PageAssignTransferable implements Transferable {

	/** 割付け条件の転送用DataFlavor */
	public static final DataFlavor DATAFLAVOR = new DataFlavor(AssignCondition.class, "AssignCondition");

	/** 割付け条件 */
	private AssignCondition mCondition;

	/**
	 * コンストラクタ
	 * @param condition 割付け条件
	 */
	public PageAssignTransferable(AssignCondition condition) {
		mCondition = condition;
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		return mCondition;
	}

	/**
	 * A new array is built on each call, so callers cannot change a flavor list shared between
	 * instances.
	 */
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] {DATAFLAVOR};
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return DATAFLAVOR.equals(flavor);
	}
}
