/*
 * Moves the selected signatures one row down. If the block already ends at the last row, it wraps
 * back to the top instead. The shift is computed in rows and passed with the selected data to the
 * service's move. The same shift is then added to the saved indexes to reselect the moved block
 * after the model reloads. When the model reports isWrapCover, row 0 stays fixed: wrapping lands
 * at row 1, and enabled() refuses selections that start at row 0.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.ListSelectionModelEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.siglist.SigListTableModel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 折を下に移動する際のアクションクラスです。
 */
public class SignatureDownAction extends AbstractAuthorizedAction {

	/** フレーム */
	private ImpositionEditDlg mFrame;

	/**
	 * コンストラクタ
	 * @param frame
	 *            フレーム
	 */
	public SignatureDownAction(ImpositionEditDlg frame) {
		super(new AuthorizationKey(), LangResourceHolder
				.getResource("/feature/imposition/imposition.res").getProperty(
						"word.ToDown"));

		putValue(Action.SHORT_DESCRIPTION, LangResourceHolder.getResource(
				"/feature/imposition/imposition.res").getProperty("word.ToDown"));
		mFrame = frame;
	}

	/**
	 * アクション実行
	 *
	 * @param e
	 *            イベント
	 */
	public void actionPerformed(ActionEvent e) {
		LoggerHolder.getLogger().notice(
				new LogMessage("-- begin --", "actionPerformed(ActionEvent)",
						"SignatureDownAction"));
		// 選択された行を一つ下へ
		JXTableEx table = mFrame.getView().getMainBoard().getSigListPanel()
				.getTable();
		SigListTableModel model = mFrame.getView().getMainBoard()
				.getSigListPanel().getTableModel();
		int[] rows = table.getSelectedRows();

		SignatureData[] copyAry = model.getSignatureDatas(rows);
		// The default shift is one row down. In a 5-row table, rows {3, 4} wrap with i = -3 and
		// land on {0, 1}; with isWrapCover, i = -3 + 1 = -2 and they land on {1, 2}.
		int i = 1;
		if (model.isWrapCover()) {
			if (rows[rows.length - 1] == table.getRowCount() - 1) {
				i = -rows[0] + 1;
			}
		} else {
			if (rows[rows.length - 1] == table.getRowCount() - 1) {
				i = -rows[0];
			}
		}
		// The block is moved by i rows, and the model is then reloaded from the service to show
		// the new order.
		mFrame.getEQImpositionService().move(copyAry, i);
		model.setSignatureData(mFrame.getEQImpositionService()
				.getFoldPairDataAry());
		model.fireTableDataChanged();
		// The same offset is applied to the saved indexes; for example rows {1, 2} with i = 1
		// become {2, 3}.
		for (int j = 0; j < rows.length; j++) {
			rows[j] += i;
		}
		((ListSelectionModelEx) table.getSelectionModel()).setSelection(rows);
		// Enabling OK lets the user commit the new order.
		mFrame.setActionEnabled(true, "OK");

		LoggerHolder.getLogger().notice(
				new LogMessage("-- end --", "actionPerformed(ActionEvent)",
						"SignatureDownAction"));
	}

	/**
	 * 有効状態設定
	 *
	 * @param enabled
	 *            有効状態
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// The requested state is ANDed with enabled(), so the action turns on only when a move is
		// possible.
		super.setEnabled(enabled && enabled());
	}

	/**
	 * 有効状態取得
	 *
	 * @return 有効
	 */
	private boolean enabled() {
		if (mFrame == null) {
			return false;
		}
		if (mFrame.getMode() == IImpEditor.MODE.VIEW) {
			return false;
		}
		if (mFrame.isPreviewMode()) {
			return false;
		}
		EQImpositionService service = mFrame.getEQImpositionService();
		if (service == null) {
			return false;
		}
		if (service.getBasicSetting() == null) {
			return false;
		}
		JXTableEx table = mFrame.getView().getMainBoard().getSigListPanel()
				.getTable();
		if (table.getRowCount() <= 0) {
			return false;
		}
		// The checks below treat rows[0] and the last element as the lowest and highest selected
		// rows, since getSelectedRows returns them in ascending order.
		int[] rows = table.getSelectedRows();
		if (rows == null || rows.length == 0) {
			return false;
		}
		if (mFrame.getView().getMainBoard().getSigListPanel().getTableModel()
				.isWrapCover()) {
			// 選択した最初の行が0なら移動しない
			// 選択した最初の行が1で、選択した最後の行が最終行なら移動しない
			if (rows[0] == 0) {
				return false;
			} else if (rows[0] == 1
					&& rows[rows.length - 1] == table.getRowCount() - 1) {
				return false;
			}
		} else {
			// 選択した最初の行が0で、選択した最後の行が最終行なら移動しない
			if (rows[0] == 0 && rows[rows.length - 1] == table.getRowCount() - 1) {
				return false;
			}
		}
		return true;
	}
}
