/*
 * Puts the parts-list nodes staged for copy or cut onto a clipboard and records which action was
 * requested. A caller first stores the node array with setCopyCutObjects, and optionally a tab
 * type with setType. exportToClipboard then wraps that array in the private Transferable, which
 * offers one custom flavor and returns the same array reference. getAction afterwards reports the
 * action of the most recent export call.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode;

/**
 * 複写/切り取り時の転送を行います。
 *
 */
public class CopyCutTransferHandler extends TransferHandler {
	/**
	 * The only flavor the transferable offers; a requester must pass a DataFlavor equal to this
	 * one, or getTransferData throws UnsupportedFlavorException.
	 */
	public static final DataFlavor mCopyCutDataFlavor = new DataFlavor(Object.class, "CopyCutDataFlavor");

	/** コピー／切り取り対象リストノード */
	private PartsTreeNode[] mCopyCutObjects = null;

	/** パーツリストタブタイプ */
	private String mType = null;

	/** 扱う動作 */
	int mAction = NONE;

	/** コピー／切り取り対象リストノードをセットします。<br>
	 * 引数：リストノード
	 */
	public void setCopyCutObjects(PartsTreeNode[] objs) {
		mCopyCutObjects = objs;
	}

	/** 扱う動作をセットします。<br>
	 * 引数:動作
	 */
	private void setAction(int action) {
		mAction = action;
	}

	/** パーツリストタブタイプをセットします。<br>
	 * 引数:リストタブタイプ
	 */
	public void setType(String type) {
		mType = type;
	}

	/** 動作を取得します。<br>
	 * @return 動作
	 */
	public int getAction() {
		return mAction;
	};

	/** 対象リストタブタイプを取得します。<br>
	 * @return リストタブタイプ
	 */
	public String getType() {
		return mType;
	};

	/** コピー／切り取り対象リストノードを取得します。<br>
	 * @return リストノード
	 */
	private PartsTreeNode[] getCopyCutObjects() {
		return mCopyCutObjects;
	};

	/*
	 * (非 Javadoc)
	 * @see javax.swing.TransferHandler#exportToClipboard(javax.swing.JComponent, java.awt.datatransfer.Clipboard, int)
	 */
	public void exportToClipboard(JComponent comp, Clipboard clip, int action) {
		boolean isDone = false;
		Transferable t = null;
		// With NONE nothing reaches the clipboard, and exportDone is told NONE with null data.
		if (action == NONE) {
			//do nothing
		} else {
			t = createTransferable(comp);
			if (t != null) {
				// A component that implements ClipboardOwner is registered as owner, so it is the
				// one told when other contents replace these.
				if (comp instanceof ClipboardOwner) {
					clip.setContents(t, (ClipboardOwner)comp);
				} else {
					clip.setContents(t, null);
				}
				isDone = true;
			}
		}

		if (isDone) {
			exportDone(comp, t, action);
		} else {
			exportDone(comp, null, NONE);
		}
		// Stored after exportDone has run, so code inside exportDone that calls getAction still
		// sees the previous action.
		setAction(action);
	};

	/*
	 * (非 Javadoc)
	 * @see javax.swing.TransferHandler#createTransferable(javax.swing.JComponent)
	 */
	protected Transferable createTransferable(JComponent c) {
		// Wraps the array reference held at this moment; a later setCopyCutObjects call does not
		// change an exported transferable, but edits to the array's elements would show through.
		return new CopyCutTransferable(getCopyCutObjects());
	}

	/** Transferable オブジェクトに持たせます。 */
	private class CopyCutTransferable implements Transferable {
		/** リストノード */
		PartsTreeNode[] mData = null;

		/** コンストラクタ
		 * 引数:Transferable オブジェクトに持たせる データ(リストノード)
		 */
		public CopyCutTransferable(PartsTreeNode[] data) {
			mData = data;
		}

		/* (非 Javadoc)
		 * @see java.awt.datatransfer.Transferable#getTransferData(java.awt.datatransfer.DataFlavor)
		 */
		@Override
		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
			if (!isDataFlavorSupported(flavor)) {
				throw new UnsupportedFlavorException(flavor);
			}

			// Can be null when no nodes were set before export.
			return mData;

		}

		/* (非 Javadoc)
		 * @see java.awt.datatransfer.Transferable#getTransferDataFlavors()
		 */
		@Override
		public DataFlavor[] getTransferDataFlavors() {
			return new DataFlavor[] { mCopyCutDataFlavor };
		}

		/* (非 Javadoc)
		 * @see java.awt.datatransfer.Transferable#isDataFlavorSupported(java.awt.datatransfer.DataFlavor)
		 */
		@Override
		public boolean isDataFlavorSupported(DataFlavor flavor) {
			if (mCopyCutDataFlavor.equals(flavor)) {
				return true;
			}
			return false;
		}
	}
}
