/*
 * Shows only the global ticket list, filling the whole panel. After the superclass constructor
 * runs, it widens the list's scroll pane to 50 pixels over its preferred width and fixes the
 * preferred height at 200.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.TargetDirectoryURLHolder;

/**
 *
 * システムチケットの一覧を表示するフラットパネルです。
 *
 */
public class GlobalTicketListBasePanel extends AbstractTicketListBasePanel {

	/**
	 * @param property
	 * @param popupMenu
	 * @param holder
	 */
	public GlobalTicketListBasePanel(String property, JPopupMenu popupMenu,
			TargetDirectoryURLHolder holder) {
		super(property, popupMenu, holder);

		Dimension dim = new Dimension(getGlobalList().getTableScrollPane()
				.getPreferredSize().width + 50, 200);
		getGlobalList().getTableScrollPane().setPreferredSize(dim);

	}

	/**
	 *
	 * 各コンポーネントの配置、初期化をします。
	 *
	 */
	@Override
	protected void initializeComponents() {
		setLayout(new BorderLayout());
		add(getGlobalList(), BorderLayout.CENTER);
	}

}
