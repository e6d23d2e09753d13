/*
 * Opens the fold catalog manager as a modal, edit-only dialog from the fold catalog selection
 * dialog, then brings the selection dialog back in line with the edited catalogs. actionPerformed
 * reads the history head, the combo index and the selected row's data before reloading
 * FoldCatalogRepository. It then puts the reloaded list into the table model and restores the
 * combo index and a selected row. Finally, catalog names the manager reports as updated are
 * checked against the parts management data and written back when their format check passes.
 * setSelectedRowAndViewPosition selects a view row and scrolls it to the top of the viewport.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.listener;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PartsManagementData;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlgFactory;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.NormalFoldLayoutManager;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.SelectFoldCatalogDialog;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.SelectFoldCatalogPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.FoldCatalogRepository;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.FoldCatalogSelectTableModel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.dialog.FoldCatalogManagerDlg;

/**
 * 折本マスタ管理アクションリスナー
 *
 *
 */
public class BtnFoldCatalogMgrActionListener implements ActionListener {

	/** 折本選択ダイアログ */
	private SelectFoldCatalogDialog mSelectFoldCatalogDialog;
	/** 基幹 */
	private EQImpositionService mEQImpositionService;

	/**
	 * コンストラクタ
	 *
	 * @param dialog 折本選択ダイアログ
	 * @param eQImpositionService 基幹
	 */
	public BtnFoldCatalogMgrActionListener(
			SelectFoldCatalogDialog dialog,
			EQImpositionService eQImpositionService) {

		// The dialog is the only route to the selection panel, its table, model and scroll pane;
		// the service supplies the parts management data checked after editing.
		this.mSelectFoldCatalogDialog = dialog;
		this.mEQImpositionService = eQImpositionService;
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
	 * )
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		// 更新前の折本履歴の先頭を取得する
		ArrayList<String> oldFcHistory = FoldCatalogRepository
				.getFoldCatalogHistory().getHistory();
		// Stays null when the history is empty; the later comparison reads it only after checking
		// that the history was non-empty.
		String oldFcHistoryName = null;
		if (oldFcHistory.size() != 0) {
			oldFcHistoryName = oldFcHistory.get(0);
		}

		// 折本マスタ管理ダイアログを生成する
		FoldCatalogManagerDlg fcMgrDlg = createDlgFoldCatalog((JDialog) SwingUtilities
				.getWindowAncestor((JComponent) e.getSource()));
		// 編集のみ許可
		fcMgrDlg.setMode(AbstractImpManagerDlg.MODE.EDITONLY);
		// Because the dialog is modal, setVisible blocks until the manager closes, so everything
		// below sees the edited catalogs. The cast above throws ClassCastException unless the
		// event source is a JComponent inside a JDialog.
		fcMgrDlg.setModal(true);
		// 折本マスタ管理ダイアログを表示させる
		fcMgrDlg.setVisible(true);

		SelectFoldCatalogPanel pnl = mSelectFoldCatalogDialog
				.getPnlSelectFoldCatalog();
		// 選択テーブル
		JXTableEx table = pnl.getPnlFoldCatalogSelect().getTable();
		// 選択テーブルモデル
		FoldCatalogSelectTableModel tbModel = pnl
				.getPnlFoldCatalogSelect().getTableModel();

		// 折本更新前のコンボボックスインデックスを取得する
		int cmbIndex = pnl.getCmbShowFoldCatalog().getSelectedIndex();

		// 更新前の選択行を取得する
		int oldRowIndex = table.getSelectedRow();
		FoldCatalogData updateFoldCatalogData = null;
		// The selected row's data is read before the reload, while the model still holds the
		// pre-edit entries; -1 (no selection) skips restoring any selection below.
		if (oldRowIndex != -1 && oldRowIndex < table.getRowCount()) {
			int modelIndex = table.convertRowIndexToModel(oldRowIndex);
			// 更新する前のデータ
			updateFoldCatalogData = tbModel.getFoldCatalogData(modelIndex);
		}

		// 折本マスタ編集後、折本マスタデータを最新の状態に更新する
		FoldCatalogRepository.loadFoldCatalogList();
		FoldCatalogRepository.setFoldCatalogDataList(pnl
				.getSettingModel().getEQImpositionService());
		// The reloaded list replaces the table model's data, and the combo index read before the
		// reload is set back right after.
		tbModel.setFoldCatalogDataList(FoldCatalogRepository
				.getFoldCatalogDataList());

		// 折本マスタコンボボックスは
		// 更新前の状態に戻す
		pnl.getCmbShowFoldCatalog().setSelectedIndex(cmbIndex);

		// 選択テーブルは編集前の選択行を復元させる
		if (updateFoldCatalogData != null) {

			// 更新後の折本履歴の先頭を取得する
			ArrayList<String> newFcHistory = FoldCatalogRepository
					.getFoldCatalogHistory().getHistory();
			String newFcHistoryName = null;
			if (newFcHistory.size() != 0) {
				newFcHistoryName = newFcHistory.get(0);
			}

			// 編集前後で折本履歴の先頭が異なる場合、編集後の履歴の先頭の折本データを取得する
			FoldCatalogData fcData = null;
			// Example: head "A" before and "B" after selects B's row; if the head is still "A", or
			// the history was empty, the row with the previously selected name is looked up
			// instead. The size check also guarantees oldFcHistoryName is non-null here.
			if (oldFcHistory.size() != 0
					&& !oldFcHistoryName.equals(newFcHistoryName)) {
				fcData = FoldCatalogRepository.getFoldCatalog(newFcHistoryName);
			} else {
				// 編集前に選択されていた折本データと同じ名前のデータを取得する
				fcData = FoldCatalogRepository
						.getFoldCatalog(updateFoldCatalogData.getName());
			}

			int newRowIndex = -1;
			if (fcData != null) {
				// 該当の折本マスタデータが編集後のテーブルモデルに対応する行インデックスを取得する
				newRowIndex = tbModel.getTableModelRowIndex(fcData);
			}

			// A catalog that is missing from the new model falls back to the first row, and an
			// empty table is left with no selection.
			if (newRowIndex != -1) {
				int rowIndex = -1;
				rowIndex = table.convertRowIndexToView(newRowIndex);
				if (rowIndex != -1) {
					// 編集前に対する行を選択させる
					setSelectedRowAndViewPosition(rowIndex);
				}
			} else if (table.getRowCount() > 0) {
				// 一番目のデータを選択させる。
				table.setRowSelectionInterval(0, 0);
			}
		}

		// Format checking runs only when the service holds parts management data and the manager
		// returns a non-null list of updated names.
		PartsManagementData pmData = mEQImpositionService.getPartsManagementData();
		
		if(pmData != null) {
			ArrayList<String> updateFoldCatalogNameList = fcMgrDlg.getUpdateNameList();
			// 折本形式チェックを行う
			if(updateFoldCatalogNameList != null) {
				
				FoldCatalogData oldFoldCatalogData = null;
				FoldCatalogData newFoldCatalogData = null;
				for(String name : updateFoldCatalogNameList) {
					// 基幹内部の折本マスタデータから折本データを取得する
					oldFoldCatalogData = pmData.getFoldCatalogData(name);
					
					if(oldFoldCatalogData != null) {
						// Names absent from the parts management data are skipped; a null
						// replacement or a failed format check means setFoldCatalogData is not
						// called for that name.
						newFoldCatalogData = pmData.getNewFoldCatalogData(oldFoldCatalogData);
						// 更新後の折本データの形式に問題がなければ、基幹内部の折本マスタを更新させる
						if(newFoldCatalogData != null
								&& NormalFoldLayoutManager.checkFoldCatalogFormat(
										SwingUtilities.getWindowAncestor(pnl.getPnlFoldCatalogSelect()),
										oldFoldCatalogData,
										newFoldCatalogData)) {
							pmData.setFoldCatalogData(newFoldCatalogData, true);
						}
					}
				}
				
			}
		}
		
	}

	/**
	 * 編集前に状態を維持する
	 * 
	 * @param rowIndex
	 */
	public void setSelectedRowAndViewPosition(final int rowIndex) {

		// rowIndex is a view index; anything outside 0 to rowCount - 1, including -1, is ignored.
		JXTableEx table = mSelectFoldCatalogDialog.getPnlSelectFoldCatalog()
				.getPnlFoldCatalogSelect().getTable();

		// 編集前に状態を維持する
		// 編集前の折本データの位置に移動させる
		if (rowIndex != -1 && rowIndex < table.getRowCount()) {

			table.setRowSelectionInterval(rowIndex, rowIndex);

			int row = table.getSelectedRow();

			if (row != -1) {
				int modelIndex = table.convertRowIndexToModel(row);
				if (modelIndex != -1 && modelIndex < table.getRowCount()) {

					JScrollPane pane = mSelectFoldCatalogDialog
							.getPnlSelectFoldCatalog()
							.getPnlFoldCatalogSelect().getScrollPane();

					JViewport viewport = pane.getViewport();
					Point pt = viewport.getViewPosition();
					// Puts the selected row at the top of the viewport, assuming every row has the
					// table's single row height: row 5 with height 20 gives y = 100, and x is
					// kept.
					pt.y = rowIndex * table.getRowHeight();
					
					viewport.setViewPosition(pt);
				}

			}
		}
	}

	/**
	 * 折本マスタ管理ダイアログを生成する
	 * 
	 * @param parent
	 * @return 折本マスタ管理ダイアログ
	 */
	public FoldCatalogManagerDlg createDlgFoldCatalog(JDialog parent) {

		// Builds a new dialog and a new ImpositionEditDlgFactory on each call; the parent is the
		// window that holds the clicked button.
		return new FoldCatalogManagerDlg(parent,
				new ImpositionEditDlgFactory());
	}

}
