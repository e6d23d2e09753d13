/*
 * Reacts to the fold catalog list's filter combo. It stores the chosen filter type, re-runs the
 * table filters and shows the page-number panel only for the "Filtering" choice. It then clears
 * the page cell selection on both the front and back work areas and repaints.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.listener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.FreeLayoutEventPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub.FoldCatalogListPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkArea;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

public class FoldCatalogListFilterActionListener implements ActionListener {

	/** 折カタログリスト表示パネル */
	private FoldCatalogListPanel mFoldCatalogListPanel;

	/** 作業領域（表、裏）表示パネル */
	private WorkAreaPanel mWorkAreaPanel;

	/**
	 * コンストラクタ
	 * @param panel 折カタログリスト表示パネル
	 * @param workAreaPanel 作業領域（表、裏）表示パネル
	 */
	public FoldCatalogListFilterActionListener(
			FoldCatalogListPanel panel, WorkAreaPanel workAreaPanel) {
		mFoldCatalogListPanel = panel;
		mWorkAreaPanel = workAreaPanel;
	}

	public void actionPerformed(ActionEvent e) {
		JComboBoxEx combo = (JComboBoxEx) e.getSource();
		mFoldCatalogListPanel.getFoldCatalogListFilter().setFilterType(combo.getValue());
		// The filter type is changed first, and flushing makes the table re-evaluate its rows with
		// the new type.
		mFoldCatalogListPanel.getFoldCatalogListTable().getFilters().flush();

		// This is an exact string match on the combo value, so any other value hides the
		// page-number panel.
		boolean isFiltering = combo.getValue().equals("Filtering");
		mFoldCatalogListPanel.getPageNumberUpPanel().setVisible(isFiltering);

		// ページ選択状態のクリア
		getFreeLayoutEventPanel(mWorkAreaPanel, true).
			getPageCellSelector().clearSelection(false);
		getFreeLayoutEventPanel(mWorkAreaPanel, false).
			getPageCellSelector().clearSelection(false);
		// A single repaint covers both sides after both selections are cleared.
		mWorkAreaPanel.repaint();
	}

	private FreeLayoutEventPanel getFreeLayoutEventPanel(WorkAreaPanel workPanel,
			boolean isFront) {
		// The work area's layout event panel is cast to FreeLayoutEventPanel, so this listener is
		// only valid in free layout mode.
		WorkArea workArea = isFront ?
				workPanel.getFrontWorkArea() : workPanel.getBackWorkArea();
		return (FreeLayoutEventPanel) workArea.getLayoutScrollPane()
			.getLayeredPane().getLayoutEventPanel();
	}
}
