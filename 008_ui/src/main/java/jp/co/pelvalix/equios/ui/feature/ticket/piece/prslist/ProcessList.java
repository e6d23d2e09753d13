/*
 * Pairs a ProcessListModel with the ProcessListView built on it. The setters pass through to the
 * model, setEditable updates both, and getComponent returns the view to embed.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.prslist;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JRootPane;

import jp.co.pelvalix.egleg.ticket.TicketRoot;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

public class ProcessList {

    private ProcessListModel mModel;

    private ProcessListView mView;

    public ProcessList(ProcessListInterface i, JRootPane root) {
        mModel = new ProcessListModel(i, root);
        mView = new ProcessListView(mModel);
        // The list starts editable, although the model alone defaults to false.
        setEditable(true);
    }

    public boolean setTicketProcessUIExList(
            Vector<TicketProcessUIEx> plugList) {
        // Returns false for a null list and keeps the previous one.
        return mModel.setTicketProcessUIEx(plugList);
    }

    public void setUsablePlugins(TicketRoot ticketRoot) {
        mModel.setUsablePlugins(ticketRoot);
    }
    public void setEditable(boolean editable) {
        mView.setEditable(editable);
        mModel.setEditable(editable);
    }

    public JComponent getComponent() {
        return mView;
    }
}
