/*
 * Lets the user edit fold catalogs in a modal manager dialog, then refreshes the fold catalog list
 * panel so it reflects the edits. Before the dialog opens, the newest fold catalog history entry
 * is noted. After the dialog closes, the list's show-combo index and selected catalog are noted,
 * the repository is reloaded and the table model refilled. The selection then moves to a newly
 * added catalog if the history head changed, or else back to the previous one by name. Finally,
 * each catalog the dialog reports as updated is swapped into the parts management data when its
 * format check passes.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.listener;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PartsManagementData;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlgFactory;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub.FoldCatalogListPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub.FoldCatalogListTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.NormalFoldLayoutManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.FoldCatalogRepository;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.dialog.FoldCatalogManagerDlg;

/**
 * 折カタログマネージャを開くボタンのアクションリスナーです。
 *
 */
public class BtnFoldCatalogMgrActionListener implements ActionListener {

	/** 折カタログリスト表示パネル */
	private FoldCatalogListPanel mFoldCatalogListPanel;

	/** 折マネージャサービス */
	private EQImpositionService mEQImpositionService;

	/**
	 * コンストラクタ
	 * @param mFoldCatalogListPanel 折カタログリスト表示パネル
	 * @param mEQImpositionService 折マネージャサービス
	 */
	public BtnFoldCatalogMgrActionListener(FoldCatalogListPanel mFoldCatalogListPanel, EQImpositionService mEQImpositionService) {
		this.mEQImpositionService = mEQImpositionService;
		this.mFoldCatalogListPanel = mFoldCatalogListPanel;
	}

	public void actionPerformed(ActionEvent e) {
		// The history head is read before the dialog opens so that it can be compared with the
		// head after closing, to detect a catalog added in the dialog.
		ArrayList<String> cList = FoldCatalogRepository.getFoldCatalogHistory().getHistory();
		String lastFoldCatalogName = null;
		if (cList.size() != 0) {
			lastFoldCatalogName = cList.get(0);
		}
		FoldCatalogManagerDlg dlg = createDlgFoldCatalog(
				(JDialog) SwingUtilities.getWindowAncestor((JComponent) e.getSource()));
		dlg.setMode(AbstractImpManagerDlg.MODE.EDITONLY);
		dlg.setModal(true);
		// A modal dialog blocks here until it is closed, so every line below runs after editing is
		// finished.
		dlg.setVisible(true);
		// The combo index and selected row are read before the reload and restored afterwards,
		// because refilling the model replaces its rows.
		int beforeIndex = mFoldCatalogListPanel.getCmbShow().getSelectedIndex();
		JXTableEx table = mFoldCatalogListPanel.getFoldCatalogListTable();
		FoldCatalogListTableModel model =
			mFoldCatalogListPanel.getFoldCatalogListTableModel();
		int row = table.getSelectedRow();
		FoldCatalogData foldCatalog = null;
		// The row is checked against the view row count before it is converted to a model index,
		// so a stale selection yields no catalog instead of an exception.
		if (row != -1 && row < table.getRowCount()) {
			foldCatalog = model.getValueAt(table.convertRowIndexToModel(row));
		}
		FoldCatalogRepository.loadFoldCatalogList();
		FoldCatalogRepository.setFoldCatalogDataList(mEQImpositionService);
		model.setFoldCatalogDataList(FoldCatalogRepository.getFoldCatalogDataList());
		mFoldCatalogListPanel.getCmbShow().setSelectedIndex(beforeIndex);
		if (foldCatalog != null) {
			ArrayList<String> list = FoldCatalogRepository.getFoldCatalogHistory().getHistory();
			String newestFoldCatalogName = null;
			if (list.size() != 0) {
				newestFoldCatalogName = list.get(0);
			}
			FoldCatalogData newestFoldCatalog = null;
			// Example: the history head was "A" and is now "B", so catalog "B" is selected. If the
			// head is unchanged, or the history was empty before, the old selection is looked up
			// again by its name.
			if (cList.size() != 0 && !lastFoldCatalogName.equals(newestFoldCatalogName)) {
				// 追加されて更新されたカタログを選択状態にします。
				newestFoldCatalog = FoldCatalogRepository.getFoldCatalog(newestFoldCatalogName);
			} else {
				// 更新前の「選択されたカタログ」を選択状態にします。
				newestFoldCatalog = FoldCatalogRepository.getFoldCatalog(foldCatalog.getName());
			}
			int targetRow = -1;
			if (newestFoldCatalog != null) {
				// The repository returns a fresh object, so its row is found in the refilled
				// model. The view index then accounts for sorting and filtering.
				targetRow = model.getTableModelRowIndex(newestFoldCatalog);
			}
			if (targetRow != -1) {
				int tmpRow = -1;
				tmpRow = table.convertRowIndexToView(targetRow);
				if (tmpRow != -1) {
					setSelectedRowAndViewPosition(tmpRow);
				}
			} else if (table.getRowCount() > 0) {
				table.setRowSelectionInterval(0, 0);
			}
		}

		ArrayList<String> changedFoldCatalogDataNameList = dlg.getUpdateNameList();
		// Only names still present in the parts data are processed. Each one is replaced by
		// getNewFoldCatalogData's result, but only after checkFoldCatalogFormat accepts the
		// old/new pair.
		if (changedFoldCatalogDataNameList != null) {
			PartsManagementData data = mEQImpositionService.getPartsManagementData();
			for (String name : changedFoldCatalogDataNameList) {
				FoldCatalogData oldData = data.getFoldCatalogData(name);
				if (oldData != null) {
					FoldCatalogData foldCatalogData = data.getNewFoldCatalogData(oldData);
					if (foldCatalogData != null) {
						if (NormalFoldLayoutManager.checkFoldCatalogFormat(
								SwingUtilities.getWindowAncestor(mFoldCatalogListPanel),
								oldData, foldCatalogData)) {
							data.setFoldCatalogData(foldCatalogData, true);
						}
					}
				}
			}
		}
	}

	public void setSelectedRowAndViewPosition(int row) {
		JXTableEx table = mFoldCatalogListPanel.getFoldCatalogListTable();
		// Rows outside the current view are ignored, including -1 for no row.
		if (row == -1 || row >= table.getRowCount()) {
			return;
		}

		// 表示位置の設定
		table.setRowSelectionInterval(row, row);
		int converted = table.getSelectedRow();
		if (converted != -1) {
			// The model conversion is used only as a validity check. Scrolling uses the view row.
			int converted2 = table.convertRowIndexToModel(converted);
			if (converted2 == -1 || converted2 >= table.getRowCount()) {
				return;
			}
			JViewport view = mFoldCatalogListPanel.getTableScrollPane().getViewport();
			Point p = view.getViewPosition();
			// The view is scrolled so that the row is at the top, assuming uniform row height. For
			// example, row 5 at height 20 gives y = 100, while x is kept unchanged.
			p.y = row * table.getRowHeight();
			view.setViewPosition(p);
		}
	}

	/**
	 * Each call builds a new dialog with its own factory, so no dialog state carries over between
	 * clicks.
	 */
	public FoldCatalogManagerDlg createDlgFoldCatalog(JDialog parent) {
		return new FoldCatalogManagerDlg(parent, new ImpositionEditDlgFactory());
	}
}
