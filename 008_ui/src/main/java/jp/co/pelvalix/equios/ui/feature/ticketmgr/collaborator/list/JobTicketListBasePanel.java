/*
 * Arranges the local ticket list above a tabbed pane holding the global and history lists, divided
 * by a vertical JSplitPane. The tab index and divider location are restored from the GUI
 * properties when the components are first built, and written back in saveGUIProperties. Selection
 * highlighting comes from decorators registered in initializeComponents. One marks the top panel
 * when the local list is selected; the other marks the tabbed pane when either the global or the
 * history list is. Pressing the mouse on the tabbed pane selects the list whose tab is showing.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.TargetDirectoryURLHolder;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.ComponentDecorator;

/**
 *
 * ジョブ内チケットを表示するパネルです。<br>
 * チケットの一覧をローカルリスト／グローバルリスト／ヒストリーリストの3種類から選択できます。
 *
 */
public class JobTicketListBasePanel extends AbstractTicketListBasePanel {

	private JSplitPane mSplitPane;
	private JPanel mTopPanel;
	private JTabbedPane mTabbedPane;

	public static final String CARD_GLOBAL = "global";
	public static final String CARD_HISTORY = "history";
	private static final String SHOWN_LIST = "shownlist";
	private static final String TICKET_SEPARATOR = "ticketlist";

	/**
	 * @param property
	 * @param popupMenu
	 * @param holder
	 */
	public JobTicketListBasePanel(String property, JPopupMenu popupMenu,
			TargetDirectoryURLHolder holder) {
		super(property, popupMenu, holder);

		// All three scroll panes share one size: the global list's preferred width plus 50, and a
		// height of 120.
		Dimension dim = new Dimension(getGlobalList().getTableScrollPane()
				.getPreferredSize().width + 50, 120);
		getGlobalList().getTableScrollPane().setPreferredSize(dim);
		getLocalList().getTableScrollPane().setPreferredSize(dim);
		getHistoryList().getTableScrollPane().setPreferredSize(dim);

	}

	/**
	 *
	 * 各コンポーネントの配置、初期化をします。
	 *
	 */
	@Override
	protected void initializeComponents() {
		setLayout(new BorderLayout());
		add(getSplitPane());

		addDirectoryPanelSelectionListener(new ComponentDecorator(
				getLocalList(), getTopPanel()));
		CustomizedComponentDecorator decorator = new CustomizedComponentDecorator(
				getGlobalList(), getHistoryList(), getTabbedPane());
		addDirectoryPanelSelectionListener(decorator);
		addDirectoryPanelSelectionListener(decorator);
	}

	public JSplitPane getSplitPane() {
		if (mSplitPane == null) {
			mSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			mSplitPane.add(getTopPanel());
			mSplitPane.add(getTabbedPane());
			mSplitPane.setOneTouchExpandable(true);
			mSplitPane.setDividerSize(10);

			// 分割位置を設定します。
			int loc = this.getGuiProp().getSeparatorLocation(TICKET_SEPARATOR,
					-1);
			mSplitPane.setDividerLocation(loc);
			mSplitPane.setBorder(new EmptyBorder(0, 0, 0, 0));
			mSplitPane.setOpaque(false);
		}
		return mSplitPane;
	}

	private JPanel getTopPanel() {
		if (mTopPanel == null) {
			mTopPanel = new JPanel(new BorderLayout());
			mTopPanel.add(getLocalList(), BorderLayout.CENTER);
		}
		return mTopPanel;
	}

	private JTabbedPane getTabbedPane() {
		if (mTabbedPane == null) {
			mTabbedPane = new JTabbedPane();
			mTabbedPane.addTab(getGlobalList().getTitle(),
					getGlobalList().getTitleIcon(), getGlobalList());
			mTabbedPane.addTab(getHistoryList().getTitle(),
					getHistoryList().getTitleIcon(), getHistoryList());
			// Restores the last shown tab and defaults to the first one. Index 0 is global and 1
			// is history, the same mapping the mouse listener and saveGUIProperties rely on.
			mTabbedPane.setSelectedIndex(getGuiProp().getPropertyInt(
					SHOWN_LIST, 0));
			// On a mouse press in the tab area, reads the tab index at that moment and marks the
			// matching list as selected.
			mTabbedPane.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					if (mTabbedPane.getSelectedIndex() == 0) {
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
	public void saveGUIProperties() {
		super.saveGUIProperties();

		getGuiProp().setProperty(SHOWN_LIST, getTabbedPane().getSelectedIndex());
		getGuiProp().setSeparatorLocation(TICKET_SEPARATOR,
				getSplitPane().getDividerLocation());
	}

	/**
	 * グローバルリスト/ヒストリーリストの各チケット一覧について、選択状態の制御を行います。
	 *
	 */
	private static class CustomizedComponentDecorator extends
			ComponentDecorator {

		private AbstractDirectoryPanel mGlobal;
		private AbstractDirectoryPanel mHistory;

		/**
		 * @param panel1
		 * @param panel2
		 * @param component
		 */
		CustomizedComponentDecorator(AbstractDirectoryPanel panel1,
				AbstractDirectoryPanel panel2, JComponent component) {
			super(component);
			mGlobal = panel1;
			mHistory = panel2;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void selectionChanged(AbstractDirectoryPanel panel) {
			// Highlights the tabbed pane if the newly selected panel is either of the two lists it
			// holds, and clears the highlight otherwise.
			boolean selected = (mGlobal == panel) || (mHistory == panel);
			decorate(mJComponent, selected);
		}
	}

}
