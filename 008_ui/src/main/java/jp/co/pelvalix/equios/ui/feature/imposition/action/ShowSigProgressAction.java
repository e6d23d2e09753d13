/*
 * Loads the signature progress table from the imposition service and shows the progress card. It
 * pushes the basic setting and fold-pair array into the table model and hands the service to the
 * panel. It then sizes each row to a measured preview panel height times that signature's layout
 * count. The single-row selection taken before the reload is restored afterwards if that row still
 * exists. Finally it re-enables the top-menu actions and refreshes signature info.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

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
import jp.co.pelvalix.equios.ui.feature.imposition.view.progress.SigProgressPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.progress.SigProgressTableModel;

/**
 * ツールバーの折順一覧表示ボタンのアクションクラスです。
 */
public class ShowSigProgressAction extends AbstractAuthorizedAction {

	/** ダイアログ */
	private ImpositionEditDlg mFrame;

	/**
	 * コンストラクタ
	 *
	 * @param frame
	 */
	public ShowSigProgressAction(ImpositionEditDlg frame) {
		super(new AuthorizationKey(),
				LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.show.SigProgress"));

		putValue(Action.SHORT_DESCRIPTION, LangResourceHolder
				.getResource("/feature/imposition/imposition.res").getProperty("word.show.SigProgress"));
		this.mFrame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		SigProgressPanel progPanel = mFrame.getView().getSigProgressBoard().getSigProgressPanel();
		SigProgressTableModel model = progPanel.getTableModel();
		JXTableEx table = progPanel.getTable();
		// The cast needs the concrete EQImpositionDataService for impositionDocument(...); any
		// other implementation would throw ClassCastException here.
		EQImpositionDataService impService = (EQImpositionDataService)mFrame.getEQImpositionService();

		// Read before the model is refreshed, so the old selection is still available to restore
		// at the end.
		int[] rows = table.getSelectedRows();

		model.setBasicSettingData(impService.getBasicSetting());
		model.setSignatureData(impService.getFoldPairDataAry());
		progPanel.setEQImpositionService(impService);
		// Passing Integer.MAX_VALUE as the last row covers every row, whatever the new row count
		// is.
		model.fireTableRowsUpdated(0, Integer.MAX_VALUE);
		// 行の高さ設定
        if(model.getSignatureData() != null){
            // Signatures are numbered from 1 in the service, so table row i uses signature i + 1.
            for (int i = 0, length = model.getSignatureData().length; i < length; i++) {
            	// プレビュー配置面数分設定
            	PageProgressPanel ppp = LayoutWindowFactory.getLayoutWindowFactory().createProgressLayoutPanel(true, progPanel.getViewScale());
            	ppp.setImpositionDocument(impService, i + 1, 0);
        	    ppp.setDrawScale(progPanel.getViewScale());

            	ImpositionDocument doc = impService.impositionDocument(i + 1, true);

                // The 12*2 adds 12 pixels above and below each preview. For example, a preferred
                // height of 200 with 2 layouts gives (200 + 24) * 2 = 448 pixels.
                table.setRowHeight(i,
                		(ppp.getPreferredSize().height + 12*2)
                		* doc.getLayoutNum()
                		);
            }
        }

        mFrame.getView().showCardPanel("ViewProgress");
        changeButtonStatus();

        // A selection is restored only if exactly one row was selected and that index is below the
        // new signature count; multi-row selections are dropped.
        if(rows != null && rows.length == 1 && rows[0] < model.getSignatureData().length) {
        	table.getSelectionModel().setSelectionInterval(rows[0], rows[0]);
        }

		mFrame.updateSignatureInfo();
	}

    /**
     * とっぷメニュー間のボタン状態切り替え
     */
    private void changeButtonStatus() {
    	mFrame.setActionEnabled(true
    			, "Basic Setting"
    			, "Signature Setting"
    			, "Cancel"
    			, "Close"
    			, "Detail Edit"
    			, "OK"
    			, "Progress Print"
    			, "Signature PageProperty"
    			);
	}

}
