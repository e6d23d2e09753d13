/*
 * Makes a panel a drag-and-drop target for page-assignment data, and the panel must implement
 * IPageAssignHandler. addListenerToComponent installs a DropTarget that reports to this listener.
 * dragEnter accepts or rejects according to the first offered flavor. drop requires
 * PageAssignTransferable.DATAFLAVOR among the offered flavors, reads an AssignCondition, and hands
 * it with the drop location to the panel. Drops with no panel, no transferable or no matching
 * flavor are rejected.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;

import jp.co.pelvalix.equios.eqimp.pageassigner.AssignCondition;
import jp.co.pelvalix.equios.ui.common.transferable.PageAssignTransferable;

/**
 *
 * 【PageAssignEventListener】.<br>
 * 1) テーブルへのデータの割り当て対するリスナを定義する.
 *
 */
public class PageAssignEventListener extends LayoutPanelEventListener implements DropTargetListener {
    /**
     * コンストラクタ.
     */
    public PageAssignEventListener() {
        super();
    }

    /* (非 Javadoc)
     * @see LayoutPanelEventListener#addListenerToComponent()
     */
    public void addListenerToComponent() {
        if(mEventPanel != null) {
            // The DropTarget constructor ties the panel to this listener, so drag events over the
            // panel arrive at the methods below.
            mEventPanel.setDropTarget(new DropTarget(mEventPanel, this));
        }
    }
    /* (非 Javadoc)
     * @see LayoutPanelEventListener#removeListenerFromComponent()
     */
    public void removeListenerFromComponent() {
    }

    /* (非 Javadoc)
     * @see java.awt.dnd.DropTargetListener#dragEnter(java.awt.dnd.DropTargetDragEvent)
     */
    public void dragEnter(DropTargetDragEvent dtde) {
        // Acceptance depends on the first current data flavor alone; when accepted, the drag keeps
        // its own chosen drop action.
        if(isDragAcceptable(dtde)) {
            dtde.acceptDrag(dtde.getDropAction());
        }else{
            dtde.rejectDrag();
        }
    }

    /* (非 Javadoc)
     * @see java.awt.dnd.DropTargetListener#dragExit(java.awt.dnd.DropTargetEvent)
     */
    public void dragExit(DropTargetEvent dte) {
    }

    /* (Non-Javadoc)
     * @see java.awt.dnd.DropTargetListener#dragOver(java.awt.dnd.DropTargetDragEvent)
     */
    public void dragOver(DropTargetDragEvent dtde) {}

    /* (Non-Javadoc)
     * @see java.awt.dnd.DropTargetListener#drop(java.awt.dnd.DropTargetDropEvent)
     */
    public void drop(DropTargetDropEvent evt) {
    	System.err.println("PageAssignEventListener Drop!!");
        if(mEventPanel != null) {
            Transferable trans = evt.getTransferable();

            if (trans != null) {
                DataFlavor[] flavors = trans.getTransferDataFlavors();

                boolean isSupport = false;
                // Here every offered flavor is scanned, and one match is enough to continue.
                for (DataFlavor flavor : flavors) {
                    if (PageAssignTransferable.DATAFLAVOR.equals(flavor)) {
                        isSupport = true;
                        break;
                    }
                }
                if (!isSupport) {
                    evt.rejectDrop();
                    return;
                }

                // The drop must be accepted before getTransferData is called, as the drag-and-drop
                // API requires.
                evt.acceptDrop(evt.getDropAction());
                AssignCondition assCond = null;
                // If reading fails, the exception is printed and assCond stays null, so the panel
                // is not notified.
                try {
                    assCond = (AssignCondition)trans.getTransferData(flavors[0]);
                } catch (UnsupportedFlavorException ufe) {
                    ufe.printStackTrace();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }

                if (assCond != null) {
                    ((IPageAssignHandler)mEventPanel).assignDataNotify(evt.getLocation(), assCond);
                }
                // Completion reports success only when data was read and passed to the panel.
                evt.dropComplete(assCond != null);
            } else {
                evt.rejectDrop();
            }
        } else {
            evt.rejectDrop();
        }
    }

    /* (Non-Javadoc)
     * @see java.awt.dnd.DropTargetListener#dropActionChanged(java.awt.dnd.DropTargetDragEvent)
     */
    public void dropActionChanged(DropTargetDragEvent dtde) {
    }

    public boolean isDragAcceptable(DropTargetDragEvent e) {
        DataFlavor[] dataFlavor = e.getCurrentDataFlavors();
        return isDataFlavorSupported(dataFlavor[0]);
    }

    /**
     * Equality with PageAssignTransferable.DATAFLAVOR is the only test applied.
     */
    public boolean isDataFlavorSupported(DataFlavor so) {
        return so.equals(PageAssignTransferable.DATAFLAVOR);
    }
}
