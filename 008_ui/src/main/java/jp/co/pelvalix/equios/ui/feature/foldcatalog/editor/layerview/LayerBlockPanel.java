/*
 * A block panel that is both a drag source and a drop target. Dropping one block on another calls
 * replaceBindOrder with the dragged panel's bindery index and the target's, then refreshes the
 * view. The drag carries no data: the source index travels through a static field that is set when
 * the drag starts and reset to 0 after the drop. Painting is done by LayerBlockDrawer using
 * numberUpX and reverse.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.layerview;

import java.awt.Graphics;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;

import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.WindowUpdateManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;

public class LayerBlockPanel extends JPanel {
	/**
	 * Static and shared by all panels, so it holds the index of the most recent drag source; after
	 * a drop it reads 0 until the next drag starts.
	 */
	private static int transferBinderyIndex;
	private int binderyIndex;
	private int numberUpX;
	private boolean reverse;
	/**
	 * Starts the drag with a Transferable that reports no flavors and returns no data; the index
	 * handoff goes only through transferBinderyIndex.
	 */
	private DragGestureListener dgl = new DragGestureListener() {
		public void dragGestureRecognized(DragGestureEvent dge) {
			dge.startDrag(DragSource.DefaultCopyDrop,
				new Transferable() {
					public Object getTransferData(DataFlavor transferFlavor)
							throws UnsupportedFlavorException, IOException {
						return null;
					}

					public DataFlavor[] getTransferDataFlavors() {
						return null;
					}

					public boolean isDataFlavorSupported(DataFlavor transferfFlavor) {
						return false;
					}
			});
			transferBinderyIndex = binderyIndex;
		}
	};

	/**
	 * 3 matches DnDConstants.ACTION_COPY_OR_MOVE, and it is used for both the gesture recognizer
	 * and the drop target.
	 */
	private static int dragAction = 3;
	private DropTargetListener dropTargetListener = new DropTargetListener() {
		public void dragEnter(DropTargetDragEvent dtde) {
		}

		public void dragExit(DropTargetEvent dte) {
		}

		public void dragOver(DropTargetDragEvent dtde) {
		}

		public void dropActionChanged(DropTargetDragEvent dtde) {
		}

		public void drop(DropTargetDropEvent dtde) {
			// The drop is accepted before the bind order changes and the view is refreshed.
			dtde.acceptDrop(dragAction);
			FoldCatalogHolder.getInstance().replaceBindOrder(
					transferBinderyIndex, binderyIndex);
			transferBinderyIndex = 0;

			WindowUpdateManager.updateDragAndDrop();
		}
	};

	/**
	 * The recognizer and drop target bind themselves to this panel when created, so they are not
	 * kept in fields.
	 */
	public LayerBlockPanel() {
		DragSource dragSource = new DragSource();
		DragGestureRecognizer dgr = dragSource
				.createDefaultDragGestureRecognizer(LayerBlockPanel.this,
						dragAction, dgl);
		DropTarget target = new DropTarget(this, dragAction, dropTargetListener);
	}

	public void setNumberUp(int numberUpX) {
		this.numberUpX = numberUpX;
	}

	public void setReverse(boolean reverse) {
		this.reverse = reverse;
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		LayerBlockDrawer drawer = new LayerBlockDrawer(g);
		drawer.drawBlock(numberUpX, reverse);
	}

	public void setBinderyIndex(int binderyIndex) {
		this.binderyIndex = binderyIndex;
	}
}
