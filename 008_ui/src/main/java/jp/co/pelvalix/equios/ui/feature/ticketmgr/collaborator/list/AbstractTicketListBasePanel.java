/*
 * Lazily builds and caches the three ticket list panels (local, global and history) that concrete
 * subclasses lay out. Each panel shares this panel's property key and popup menu. Each getter
 * creates its panel on the first call. Only if the URL holder has an entry under the matching key
 * does it point the panel at that directory with a new ResourceTicketFactory; otherwise the panel
 * is returned with no target. Subclasses decide which of the lists to show and where.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list;

import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.TargetDirectoryURLHolder;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryBasePanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.ResourceTicketFactory;

public abstract class AbstractTicketListBasePanel extends
		AbstractDirectoryBasePanel {
	private AbstractDirectoryPanel mLocalTicket;
	private AbstractDirectoryPanel mGlobalTicket;
	private AbstractDirectoryPanel mHistoryTicket;

	/**
	 * Keys looked up in the TargetDirectoryURLHolder to find each list's directory; a key with no
	 * URL leaves that list without a target.
	 */
	public static final String URL_TICKET_LOCAL = "ticket_local";
	public static final String URL_TICKET_GLOBAL = "ticket_global";
	public static final String URL_TICKET_HISITORY = "ticket_history";

	/**
	 * @param property
	 * @param popupMenu
	 * @param holder
	 */
	public AbstractTicketListBasePanel(String property, JPopupMenu popupMenu,
			TargetDirectoryURLHolder holder) {
		super(property, popupMenu, holder);
	}

	@Override
	protected abstract void initializeComponents();

	/**
	 * @return the localList
	 */
	public AbstractDirectoryPanel getLocalList() {
		// Created once, so the holder's URL is read only on the first call; changing the holder
		// afterwards does not retarget an existing panel.
		if (mLocalTicket == null) {
			mLocalTicket = new LocalTicketPanel(mPropKey, mPopupMenu);
			if (this.getTargetDirectoryURLHolder().getURL(URL_TICKET_LOCAL) != null) {
				mLocalTicket
						.setTargetURL(
								this.getTargetDirectoryURLHolder().getURL(
										URL_TICKET_LOCAL),
								new ResourceTicketFactory());
			}
		}
		return mLocalTicket;
	}

	/**
	 * @return the globalList
	 */
	public AbstractDirectoryPanel getGlobalList() {
		if (mGlobalTicket == null) {
			mGlobalTicket = new GlobalTicketPanel(mPropKey, mPopupMenu);
			// The global and history lists hide their title bars, while the local list keeps its
			// own.
			mGlobalTicket.getTitleBar().setVisible(false);
			if (this.getTargetDirectoryURLHolder().getURL(URL_TICKET_GLOBAL) != null) {
				mGlobalTicket.setTargetURL(this
						.getTargetDirectoryURLHolder()
						.getURL(URL_TICKET_GLOBAL), new ResourceTicketFactory());
			}
		}
		return mGlobalTicket;
	}

	/**
	 * @return the historyList
	 */
	public AbstractDirectoryPanel getHistoryList() {
		if (mHistoryTicket == null) {
			mHistoryTicket = new HistoryTicketPanel(mPropKey, mPopupMenu);
			mHistoryTicket.getTitleBar().setVisible(false);
			if (this.getTargetDirectoryURLHolder().getURL(URL_TICKET_HISITORY) != null) {
				mHistoryTicket.setTargetURL(this
						.getTargetDirectoryURLHolder().getURL(
								URL_TICKET_HISITORY),
						new ResourceTicketFactory());
			}
		}
		return mHistoryTicket;
	}

}
