package jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog;

import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerDialog;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerPanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.JobAutoTicketObserver;

/**
 * Ticket manager dialog base class.<br>
 *
 */
public abstract class AbstractTicketDialog extends AbstractDirectoryManagerDialog {

	/** Page ticket type */
	public static final int	TYPE_PAGE	= 1;

	/** Print ticket type */
	public static final int	TYPE_PRINT	= 2;


	/**
	 * Constructor.<br>
	 *
	 * @param parent
	 *            parent frame
	 * @param panel
	 *            panel
	 */
	public AbstractTicketDialog(final JFrame parent,
			final AbstractDirectoryManagerPanel panel) {
		super(parent, panel);
	}

	/**
	 * Constructor.<br>
	 *
	 * @param parent
	 *            parent dialog
	 * @param panel
	 *            panel
	 */
	public AbstractTicketDialog(final JDialog parent,
			final AbstractDirectoryManagerPanel panel) {
		super(parent, panel);
	}

	/**
	 * Page ticket or not.<br>
	 *
	 * @return page ticket or not
	 */
	public boolean isDealPageTicket() {
		// The panel given to the constructor must be an AbstractTicketPanel, or these casts throw
		// ClassCastException.
		return ((AbstractTicketPanel) getPanel()).isDealPageTicket();
	}

	/**
	 * Print ticket or not.<br>
	 *
	 * @return print ticket or not
	 */
	public boolean isDealPrintTicket() {
		return ((AbstractTicketPanel) getPanel()).isDealPrintTicket();
	}

	/**
	 * Redeclared abstract, so every concrete ticket dialog must supply its own title.
	 */
	@Override
	protected abstract String getDialogTitle();

	/**
	 * Set job auto ticket observer.<br>
	 *
	 * @param mainObserver
	 *            main job auto ticket observer
	 * @param subObserver
	 *            sub job auto ticket observer
	 */
	public void setJobAutoTicketObserver(final JobAutoTicketObserver mainObserver,
			final JobAutoTicketObserver subObserver) {
		((AbstractTicketPanel) getPanel()).setJobAutoTicketObserver(mainObserver, subObserver);
	}

	/**
	 * Get main job auto ticket observer.<br>
	 *
	 * @return main job auto ticket observer
	 */
	public JobAutoTicketObserver getMainJobAutoTicketObserver() {
		// Only the main observer is exposed here; the sub observer is read from the panel through
		// getSubJobAutoTicketObserver.
		return ((AbstractTicketPanel) getPanel()).getMainJobAutoTicketObserver();
	}
}
