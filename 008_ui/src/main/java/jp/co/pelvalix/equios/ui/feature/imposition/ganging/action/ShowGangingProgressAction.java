/*
 * Switches the imposition editor to the progress preview card and fills the ganging progress table
 * from the current imposition service. actionPerformed first enables the editor's buttons, then
 * loads the basic setting and fold-pair signatures into the table model. It sizes each row from a
 * temporary layout panel, shows the card, restores a single selection and refreshes signature
 * info. It casts the view's progress board to GangingProgressBoard and the service to
 * EQImpositionDataService, so the editor must supply those types.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutWindowFactory;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.PageProgressPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.view.progress.GangingProgressBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.view.progress.GangingProgressPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.view.progress.GangingProgressTableModel;

/**
 * 面付け結果進捗確認プレビューに画面を切り替えるアクションクラス。
 *
 */
public class ShowGangingProgressAction extends AbstractAuthorizedAction {
	
	/** ImpositionDlgのフレーム */
	private ImpositionEditDlg mFrame;
	
	/**
	 * コンストラクタ
	 * 
	 * @param dlg フレームウィンドウ　※VIEW側ではない
	 */
	public ShowGangingProgressAction(ImpositionEditDlg dlg) {
		super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.show.SigProgress"));		
		putValue(Action.SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.show.SigProgress"));
		mFrame = dlg;
	}
	

	/**
	 * アクションを実行する
	 * 
	 * @param e イベント
	 */
	public void actionPerformed(ActionEvent e) {
		changeButtonStatus();
		GangingProgressPanel panel = ((GangingProgressBoard)mFrame.getView().getSigProgressBoard()).getGangingProgressPanel();
		GangingProgressTableModel model = panel.getTableModel();
		JXTableEx table = panel.getTable();
		EQImpositionDataService service = (EQImpositionDataService)mFrame.getEQImpositionService();
		// The selection is read before the model is reloaded so it can be restored after the rows
		// change.
		int[] rows = table.getSelectedRows();
		
		// 面付け結果をＵＩ部品にセット
		model.setBasicSettingData(service.getBasicSetting());
		model.setSignatureData(service.getFoldPairDataAry());
		panel.setEQImpositionService(service);
		
		// 全てのレイアウトパネルを作成して再描画
		model.fireTableRowsUpdated(0, Integer.MAX_VALUE);
		// テーブルの行高さがページパネルの高さに応じて可変するように設定
		if(model.getSignatureData()!=null) {
			// There is one table row per signature; each pass builds a throwaway progress panel at
			// the view scale only to measure its preferred height.
			int sigCount = model.getSignatureData().length;
			for (int cnt = 0; cnt < sigCount; cnt++) {
				PageProgressPanel ppp = LayoutWindowFactory.getLayoutWindowFactory().createProgressLayoutPanel(true,panel.getViewScale());

				// Signature numbers passed to the service are 1-based, hence cnt + 1 against the
				// 0-based row index.
				ppp.setImpositionDocument(service, cnt + 1, 0);
				ppp.setDrawScale(panel.getViewScale());
				
				// 行高さを設定
				ImpositionDocument doc = service.impositionDocument(cnt + 1 , true);
				// Row height is (panel height + 24) times the layout count; for example, a
				// 200-pixel panel with 3 layouts gives (200 + 24) * 3 = 672 pixels.
				table.setRowHeight(cnt, (ppp.getPreferredSize().height + 24) * doc.getLayoutNum());
			}
		}

		// 進捗確認プレビュー画面に切り替え
		mFrame.getView().showCardPanel("ViewProgress");

		// 選択インデックスをセット
		if (rows != null  
				&& rows.length == 1
				&& rows[0] < model.getSignatureData().length) {
			// The old selection is restored only if exactly one row was selected and that index
			// still exists in the new data.
			table.getSelectionModel().setSelectionInterval(rows[0], rows[0]);
		}
		// シグネチャ情報を更新
		mFrame.updateSignatureInfo();

	}
	
	/**
	 * ボタンの状態を変更する
	 */
	private void changeButtonStatus() {

		// 基本設定、シグネチャ設定、キャンセル、閉じる、細部設定、ＯＫ
		mFrame.setActionEnabled(true, 
								"Basic Setting",
								"Signature Setting",
								"Cancel",
								"Close",
								"Detail Edit",
								"OK",
								// 面付け結果進捗印刷
								"Progress Print",
								// ページプロパティ
								"Signature PageProperty");
	}
	
}
