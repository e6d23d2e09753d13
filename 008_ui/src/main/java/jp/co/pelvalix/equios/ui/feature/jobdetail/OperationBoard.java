/*
 * Stacks the page assignment board and the file reinput, page and print process panels as cards in
 * one panel. Each card is created lazily from the shared JobDetailRepository and is named by a
 * public CARD_ constant. The constructor runs init, which calls every getter, so all four panels
 * exist once construction ends. saveGUIInfo forwards saving to the page assign board and the print
 * panel only. The active flag is only stored and returned here.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail;

import java.awt.BorderLayout;
import java.awt.CardLayout;

import javax.swing.Box;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.feature.jobdetail.filelist.FileReinputProcessPanel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.filelist.PageProcessPanel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.printprocess.PrintProcessPanel;
import jp.co.pelvalix.equios.ui.feature.pageassign.PageAssignBoard;

public class OperationBoard extends JPanel {
	private PageAssignBoard mPageAssignBoard;
	private FileReinputProcessPanel mPnlFileReinputProcess;
	private PageProcessPanel mPnlPageProcess;
	private PrintProcessPanel mPnlPrintProcess;
	private JobDetailRepository mJobDetailRepository;
	
	/**
	 * These strings are the CardLayout keys that init uses. Code that switches cards by name must
	 * pass the same values.
	 */
	public static final String CARD_PAGEASSIGN = "PageAssigne"; //$NON-NLS-1$
	public static final String CARD_TICKET_REINIPUT = "Ticket-Reinput"; //$NON-NLS-1$
	public static final String CARD_TICKET_PAGE = "Ticket-Page"; //$NON-NLS-1$
	public static final String CARD_TICKET_OUTPUT = "Ticket-Output"; //$NON-NLS-1$

	/**
	 * Starts false and changes only through setIsActive. Nothing in this class reads it for its
	 * own behaviour.
	 */
	private boolean mIsActive = false;

	public OperationBoard(JobDetailRepository jobDetailRepository) {
		mJobDetailRepository = jobDetailRepository;
		init();
	}
	
	public void init() {
		setLayout(new BorderLayout());
		// The CardLayout replaces the BorderLayout set on the previous line, so cards show one at
		// a time and are switched by name.
		setLayout(new CardLayout());

		// add a dummy panel before the other cards
		add(Box.createGlue(), "DUMMY"); //$NON-NLS-1$

		// CardLayout shows the first added component at the start, so the glue card named "DUMMY"
		// shows and the board stays blank until a card is picked by name.
		add(getPageAssignBoard() , CARD_PAGEASSIGN);
		add(getPnlFileReinputProcess() , CARD_TICKET_REINIPUT);
		add(getPnlPageProcess() , CARD_TICKET_PAGE);
		add(getPnlPrintProcessPanel() , CARD_TICKET_OUTPUT);
	}

	public PageAssignBoard getPageAssignBoard() {
		if (mPageAssignBoard == null) {
			mPageAssignBoard = new PageAssignBoard(mJobDetailRepository);
		}
		return mPageAssignBoard;
	}
	
	public FileReinputProcessPanel getPnlFileReinputProcess() {
		if (mPnlFileReinputProcess == null) {
			mPnlFileReinputProcess = new FileReinputProcessPanel(mJobDetailRepository);
		}
		return mPnlFileReinputProcess;
	}

	public PageProcessPanel getPnlPageProcess() {
		if (mPnlPageProcess == null) {
			mPnlPageProcess = new PageProcessPanel(mJobDetailRepository);
		}
		return mPnlPageProcess;
	}

	public PrintProcessPanel getPnlPrintProcessPanel() {
		if (mPnlPrintProcess == null) {
			mPnlPrintProcess = new PrintProcessPanel(mJobDetailRepository);
		}
		return mPnlPrintProcess;
	}

	/**
	 * Only the page assign board and the print process panel save settings here. The reinput and
	 * page process panels are not asked to save.
	 */
	public void saveGUIInfo() {
		getPageAssignBoard().saveGUIInfo();
		getPnlPrintProcessPanel().saveGUIProperties();
	}

	public boolean isActive() {
		return mIsActive;
	}

	public void setIsActive(boolean isActive) {
		mIsActive = isActive;
	}

}
