/*
 * Shows the local, global and history ticket lists as three tabs of one tabbed pane, restoring the
 * last shown tab from GUI properties and saving it back. The constructor gives all three lists'
 * scroll panes the same preferred size and hides the local list's title bar. getTabbedPane builds
 * the pane once, on its first call. The tab order it sets (local 0, global 1, history 2) is the
 * order that both the mouse listener and the saved SHOWN_LIST index rely on.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;

import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.TargetDirectoryURLHolder;

/**
 * リソースチケット一覧を提供するパネル
 *
 */
public class TicketExecutorBasePanel extends AbstractTicketListBasePanel {

	private JTabbedPane mTabbedPane;

	/** グローバルリスト用カード */
	public static final String CARD_GLOBAL			= "global";
	/** チケット履歴カード */
	public static final String CARD_HISTORY			= "history";

	/**
	 * Property key that holds the selected tab index between sessions; getTabbedPane reads it and
	 * saveGUIProperties writes it.
	 */
	private static final String						SHOWN_LIST 							= "shownlist";

	/**
	 * コンストラクタ
	 * @param guiPropId
	 * @param popupMenu
	 * @param targetDirURLHolder
	 */
	public TicketExecutorBasePanel(String guiPropId, JPopupMenu popupMenu,
			TargetDirectoryURLHolder targetDirURLHolder) {
		super(guiPropId, popupMenu,targetDirURLHolder);

		// Width is the global list's preferred width plus 50 and height is fixed at 120; for
		// example, a 400-pixel-wide list gives 450×120 for all three lists.
		Dimension d = new Dimension(getGlobalList().getTableScrollPane().getPreferredSize().width + 50, 120);
		getGlobalList().getTableScrollPane().setPreferredSize(d);
		getLocalList().getTableScrollPane().setPreferredSize(d);
		getHistoryList().getTableScrollPane().setPreferredSize(d);

		getLocalList().getTitleBar().setVisible(false);

	}

	@Override
	protected void initializeComponents() {

		setLayout(new BorderLayout());
		add(getTabbedPane());

	}

	private JTabbedPane getTabbedPane() {
		if (mTabbedPane == null) {
			// TODO テスト用
			mTabbedPane = new TEST();
			mTabbedPane.addTab(getLocalList().getTitle(), getLocalList().getTitleIcon(), getLocalList());
			mTabbedPane.addTab(getGlobalList().getTitle(), getGlobalList().getTitleIcon(), getGlobalList());
			mTabbedPane.addTab(getHistoryList().getTitle(), getHistoryList().getTitleIcon(), getHistoryList());
			// Restores the last tab, or 0 (local) when nothing is stored; JTabbedPane throws
			// IndexOutOfBoundsException for a stored value outside -1..2.
			mTabbedPane.setSelectedIndex(getGuiProp().getPropertyInt(SHOWN_LIST, 0));
			mTabbedPane.addMouseListener(new MouseAdapter() {

				@Override
				public void mousePressed(MouseEvent e) {
					// Maps the currently selected tab index to its list so that the panel marks
					// that list as selected; any index other than 0 or 1 falls to history.
					if(mTabbedPane.getSelectedIndex() == 0) {
						setSelected(getLocalList());
					} else if(mTabbedPane.getSelectedIndex() == 1) {
						setSelected(getGlobalList());
					} else {
						setSelected(getHistoryList());
					}
				}

			});
		}
		return mTabbedPane;
	}

	@Override
	public  void saveGUIProperties() {
		super.saveGUIProperties();
		// Stores the selected tab index under SHOWN_LIST after the superclass has saved its own
		// properties.
		getGuiProp().setProperty(SHOWN_LIST, getTabbedPane().getSelectedIndex());
	}

	class TEST extends JTabbedPane {
		@Override
		public void setSelectedIndex(int index) {
			super.setSelectedIndex(index);
		}
	}

}
