/*
 * Opens the detailed editor for the one signature selected in the editor's signature list. When
 * fired with exactly one selected row, it loads the imposition service and that signature into the
 * ImpDetailEditManager, creates the dialog through ImpDetailEditorFactory and shows it. Afterwards
 * it reloads the signature table from the service. setEnabled keeps the action disabled unless
 * exactly one row is selected.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.detail.editor.factory.ImpDetailEditorFactory;
import jp.co.pelvalix.equios.ui.feature.imposition.detail.editor.manager.ImpDetailEditManager;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.siglist.SigListTableModel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;

/**
 * 詳細編集アクション
 */
public class DetailEditAction extends AbstractAuthorizedAction {

	/**
	 * 割付編集画面
	 */
	private ImpositionEditDlg mFrame;

	/**
	 * コンストラクタ
	 *
	 * @param frame 割付編集画面
	 */
	public DetailEditAction(ImpositionEditDlg frame){
		super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.DetailEdit"));
		putValue(SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.DetailEdit"));

		mFrame = frame;
	}

	/**
	 * ActionPerformed
	 * @param e ActionEvent
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		System.err.println("call DetailEditAction");

		// 送り用変数の取得データ取り出し
		EQImpositionService eqImpositionService = this.mFrame.getEQImpositionService();	// 割付設定情報
		JXTableEx jxTable = mFrame.getView().getMainBoard().getSigListPanel().getTable();
		SigListTableModel tableModel = mFrame.getView().getMainBoard().getSigListPanel().getTableModel();
		// getSignatureDatas maps the selected table rows to their signature data; the action does
		// nothing unless this gives exactly one entry.
		SignatureData[] updSigDataAry = tableModel.getSignatureDatas(jxTable.getSelectedRows());

		if(updSigDataAry != null && updSigDataAry.length == 1){
			// マネージャー設定
			ImpDetailEditManager manager = ImpDetailEditManager.getImpDetailEditManager();
			// The manager is filled before the factory creates the dialog, so the service and the
			// signature are set by the time the dialog is built.
			manager.setMImpDataService(eqImpositionService);
			manager.setMSignatureData(updSigDataAry[0]);

			// ファクトリーよりダイアログをGET
			ImpDetailEditorFactory factory = new ImpDetailEditorFactory();

			if(factory != null){
				IImpEditor dlg = null;
				if(mFrame.isDialog()){
					// The owner follows how the editor is hosted, as either its dialog or its
					// frame; both string arguments are empty, and the argument array holds a
					// single null.
					dlg = factory.createDlg(mFrame.getDialog(), "", "", IImpEditor.MODE.EDIT, new Object[]{ null });
				}else{
					dlg = factory.createDlg(mFrame.getFrame(), "", "", IImpEditor.MODE.EDIT, new Object[]{ null });
				}

				if(dlg != null){
					// 画面表示
					IImpEditor.RETURN retVal = dlg.showDlg();

					// OK以外で閉じられた場合はレイアウトを再展開する
					if(!IImpEditor.RETURN.OK.equals(retVal)){
						// Both the prepress and the press layouts are flattened again for any
						// non-OK result. This includes a null result, because OK.equals(null) is
						// false.
						eqImpositionService.prepressLayoutFlattingAll();
						eqImpositionService.pressLayoutFlattingAll();
					}
					//テーブルデータを書き換え後のものに更新する。
					tableModel.setSignatureData(this.mFrame.getEQImpositionService().getFoldPairDataAry());
					// Firing a full data change makes the table redraw every row from the reloaded
					// signature data.
					tableModel.fireTableDataChanged();
				}
			}
		}
	}

	/**
	 * 委譲元画面「キャンセル」「閉じる」「詳細編集」「OK」「進行プリント」ボタン非活性化
	 */
	private void changeButtonStatus() {
		// 割付編集のツールバーの各ボタンを非活性にする
		String[] actionNames = new String[]{
				"Cancel",
				"Close",
				"Detail Edit",
				"OK",
				"Progress Print"
		};

		// Disables, on the editor, the toolbar actions named in the array above.
		mFrame.setActionEnabled(false, actionNames);
	}

	/**
	 * 状態設定
	 * @param enabled 実行フラグ
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// The requested state is ANDed with enabled(), so with zero rows or several rows selected
		// the action stays disabled even when the caller passes true.
		super.setEnabled(enabled && this.enabled());
	}

	/**
	 * 実行可否判定
	 *
	 * @return 実行可否
	 */
	private boolean enabled() {
		if(mFrame == null){
			return false;
		}

		// 1件選択時のみクリック可
		JXTableEx jxTable = mFrame.getView().getMainBoard().getSigListPanel().getTable();
		// This uses the same row-to-signature lookup as actionPerformed, so the enabled state and
		// the run condition agree on what counts as one selection.
		SignatureData[] updSigDataAry = mFrame.getView().getMainBoard().getSigListPanel().getTableModel().getSignatureDatas(jxTable.getSelectedRows());

		if(updSigDataAry == null || updSigDataAry.length != 1){
			return false;
		}

		return true;
	}

}
