/*
 * Connects a Swing component to AWT drag and drop so that file-list drops reach a
 * DragDropListener. The constructor makes one spare DropTarget that carries an inner
 * DropTargetAdapter. setTarget uses that DropTarget if the component has none; otherwise it moves
 * the adapter onto the component's own target. On drop, the adapter reads the file list, converts
 * FileInfo entries, and notifies the listener on a new thread. Enter and exit events go straight
 * to the listener on the event thread.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.dnd;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.TooManyListenersException;

import jp.co.pelvalix.egleg.coreutil.FileInfo;
import jp.co.pelvalix.equios.ui.feature.ticket.exception.GuiException;

/**
 * DropTargetを用いたドラッグ＆ドロップの実装
 */
public class DragDropAdapterWin implements DragDropInterface {

	/**
	 * ドロップターゲット
	 */
	private DropTarget m_Target;

	/**
	 * listener
	 */
	protected DragDropListener m_DragDropListener;

	/**
	 * target component
	 */
	protected Component m_Component;

	/**
	 * DropTargetAdapter
	 */
	private DropTargetAdapter m_DropTargetAdapter;

	/**
	 * Constructor
	 * @throws GuiException
	 */
	public DragDropAdapterWin() throws GuiException {

		try {
			this.m_DropTargetAdapter = new DropTargetAdapter();
			// A DropTarget built without a component stays unattached until setTarget installs it.
			this.m_Target = new DropTarget();
			this.m_Target.addDropTargetListener(this.m_DropTargetAdapter);
		} catch (TooManyListenersException ex) {
			throw new GuiException("too many Listeners Exception", 500, "DragDropAdapterWin", "DragDropAdapterWin");
		}
	}

	/**
	 * set dragdrop listener
	 * @param dragdroplistener dragdrop listener
	 */
	public void addDragDropListener(final DragDropListener dragdroplistener) {

		this.m_DragDropListener = dragdroplistener;
	}

	/**
	 * 【implements】 DragDropInterfaceの実装 set target component
	 * @param component
	 *            target component
	 */
	public void setTarget(final Component component) {

		// The component is stored even when null, which makes a later removeTarget return at once.
		this.m_Component = component;
		if (component == null) {
			return;
		}

		final DropTarget target = component.getDropTarget();
		if (target == null) {
			// Attaching the spare target makes it the component's drop handler, and activating it
			// lets drag events arrive.
			component.setDropTarget(this.m_Target);
			this.m_Target.setActive(true);
		} else {
			try {
				// The adapter is removed first so it is never registered twice. A DropTarget holds
				// one listener, so if another listener is already there, the call throws and is
				// only printed.
				target.removeDropTargetListener(this.m_DropTargetAdapter);
				target.addDropTargetListener(this.m_DropTargetAdapter);
				target.setActive(true);
			} catch (TooManyListenersException ex) {
				ex.printStackTrace();
			} catch (IllegalArgumentException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 【implements】 DragDropInterfaceの実装 remove target component
	 */
	public void removeTarget() {

		if (this.m_Component == null) {
			return;
		}
		// The drop target is switched off in either case. The adapter is taken off only a target
		// that is not the adapter's own, so the own target keeps its single listener for reuse.
		final DropTarget target = this.m_Component.getDropTarget();
		if (target != null) {
			target.setActive(false);
			if (!this.isEqual(target, this.m_Target)) {
				try {
					target.removeDropTargetListener(this.m_DropTargetAdapter);
				} catch (IllegalArgumentException ex) {
					ex.printStackTrace();
				}
			}
		}
		this.m_Component = null;
	}

	/**
	 * 2つの値の比較を行う
	 * @param s1 値s1
	 * @param s2 値s2
	 * @return boolean true:2つの値は等しい false:2つの値は等しくない
	 */
	protected boolean isEqual(final Object s1, final Object s2) {

		// Strings compare by content, two nulls count as equal, and one null does not; other
		// objects fall back to equals.
		if (s1 instanceof String && s2 instanceof String) {
			return ((String) s1).equals(s2);
		}

		if (s1 == null && s2 == null) {
			return true;
		}

		if (s1 == null || s2 == null) {
			return false;
		}
		return s1.equals(s2);
	}

	/**
	 * 【implements】 DragDropInterfaceの実装 set enabled or disabled
	 * @param isEnabled
	 *            true or false
	 */
	public void setEnabled(final boolean isEnabled) {

		if (this.m_Component != null) {
			// Enabling puts the spare target on the component even if it had its own target
			// before; disabling removes any drop target.
			this.m_Component.setDropTarget(isEnabled ? this.m_Target : null);
		}
	}

	/**
	 * エラー出力（出力しない）
	 * @param ex GuiException
	 */
	private void ErrorOut(final GuiException ex) {

	}

	/**
	 * dragThread
	 */
	protected class DragDroppedThread extends Thread {

		/**
		 * dropped files
		 */
		protected File[] m_Files;

		/**
		 * start
		 * @param files dragged file
		 */
		public void start(final File[] files) {

			// This overload keeps the files and then calls the no-argument start, so run runs on
			// the new thread with m_Files set.
			this.m_Files = files;
			this.start();
		}

		/**
		 * 処理すべきThread処理を記述します。 【オーバーライド】
		 * @see java.lang.Thread#run()
		 */
		public void run() {

			// With no files there is nothing to report, and the thread ends.
			if (this.m_Files == null) {
				return;
			}
			GuiException ex = null;
			try {
				if (DragDropAdapterWin.this.m_DragDropListener != null) {
					// Any exception from the listener is caught below, so a failing handler only
					// prints a trace and never reaches the thread's uncaught handler.
					DragDropAdapterWin.this.m_DragDropListener.dragDroped(this.m_Files);
				}
			} catch (Exception e) {
				ex = new GuiException(e);
				if (ex != null) {
					ex.addClassMethod("DragDropAdapterWin$DragDroppedThread", "run");
					ErrorOut(ex);
					ex.printStackTrace();
				}
			}

		}
	}

	/**
	 * DropTargetListener
	 */
	protected class DropTargetAdapter implements DropTargetListener {

		/**
		 * 【implements】 DropTargetListenerの実装 drop処理
		 * @param event
		 *            DropTargetDropEvent
		 * @see java.awt.dnd.DropTargetListener#drop(java.awt.dnd.DropTargetDropEvent)
		 */
		public void drop(final DropTargetDropEvent event) {

			GuiException ex = null;
			try {
				// The drop is accepted with the action the user chose before the data is read,
				// which the drag and drop API needs for getTransferData to succeed.
				event.acceptDrop(event.getDropAction());
				Transferable transfer = event.getTransferable();
				// Only the file-list flavour is requested; a drag without it throws
				// UnsupportedFlavorException, which gives code 700.
				final List list = (List) transfer.getTransferData(DataFlavor.javaFileListFlavor);
				transfer = null;
				final File[] files = new File[list.size()];
				for (int ii = 0; ii < list.size(); ii++) {
					File file = (File) list.get(ii);
					// A FileInfo entry is replaced by the File that getDecodeThisFile returns. If
					// that call throws, the original entry is kept and only a trace is printed.
					if (file instanceof FileInfo) {
						try {
							file = ((FileInfo) file).getDecodeThisFile();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					files[ii] = file;
				}
				event.dropComplete(true);
				// The listener runs on a new thread, so a slow handler does not block the drag and
				// drop event thread.
				if (DragDropAdapterWin.this.m_DragDropListener != null) {
					// 別スレッドでリスナーに通知
					(new DragDroppedThread()).start(files);
				}
			} catch (IOException e) {
				ex = new GuiException(e.getMessage(), 600);
			} catch (UnsupportedFlavorException le) {
				ex = new GuiException(le.getMessage(), 700);
			} catch (Exception loe) {
				ex = new GuiException(loe);
			} finally {
				event.dropComplete(true);
			}
			// The codes are 600 for IOException and 700 for an unsupported flavour; other
			// exceptions are wrapped with no code.
			if (ex != null) {
				ex.addClassMethod("DragDropAdapterWin$DropTargetAdapter", "drop");
				ErrorOut(ex);
			}
		}

		/**
		 * 【implements】 DropTargetListenerの実装
		 * @see java.awt.dnd.DropTargetListener#dragEnter(java.awt.dnd.DropTargetDragEvent)
		 */
		public void dragEnter(final DropTargetDragEvent event) {

			// Enter and exit are forwarded on the event thread itself, unlike drops, which go
			// through DragDroppedThread.
			if (DragDropAdapterWin.this.m_DragDropListener != null) {
				DragDropAdapterWin.this.m_DragDropListener.dragEntered();
			}
		}

		/**
		 * 【implements】 DropTargetListenerの実装
		 * @see java.awt.dnd.DropTargetListener#dragOver(java.awt.dnd.DropTargetDragEvent)
		 */
		public void dragOver(final DropTargetDragEvent event) {
		}

		/**
		 * 【implements】 DropTargetListenerの実装
		 * @see java.awt.dnd.DropTargetListener#dropActionChanged(java.awt.dnd.DropTargetDragEvent)
		 */
		public void dropActionChanged(final DropTargetDragEvent event) {

		}

		/**
		 * 【implements】 DropTargetListenerの実装
		 * @see java.awt.dnd.DropTargetListener#dragExit(java.awt.dnd.DropTargetEvent)
		 */
		public void dragExit(final DropTargetEvent event) {

			if (DragDropAdapterWin.this.m_DragDropListener != null) {
				DragDropAdapterWin.this.m_DragDropListener.dragExited();
			}
		}
	}
}
