/*
 * Decides whether a button group may switch to the both-sides print button. When a new button is
 * selected, it reads the signature data through the print manager's model. It cancels the switch
 * with an error dialog and a false result in two cases: folds are placed while the model forbids
 * style changes, or reverse stripping is set. Otherwise, and also when newButton is null, it
 * refreshes the enabled state of the work-and-turn-or-tumble check box from the print manager and
 * returns true.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.listener;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.bean.button.ButtonGroupActionListener;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.PrintBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.PrintManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.PrintModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.PrintPanel;

public class BothSideActionListener extends ButtonGroupActionListener {

	/**
	 * Board from which the panel, the manager and its model are read on every event.
	 */
	private PrintBoard mPrintBoard;
	
	public BothSideActionListener(PrintBoard printBoard) {
		this.mPrintBoard = printBoard;
	}

	@Override
	public boolean actionPerformed(AbstractButton oldButton, AbstractButton newButton) {
		
		// Fetched before the null check because the check box update at the end also runs when
		// newButton is null.
		PrintPanel pnlPrint = this.mPrintBoard.getPrintPanel();
		
		// ボタンが選択された場合のみチェックする
		if (newButton != null) {

			// 状態を取得
			PrintModel printingModel = ((PrintManager) this.mPrintBoard.getManager()).getModel();
			SignatureData signatureData = printingModel.getSignatureData();
			
			// 折り位置がある場合、印刷方法を変更できない
			if (printingModel.canChangePrintStyleOnFoldLocated() == false && signatureData.getFoldNum() > 0) {
				// The dialog is parented on the panel's root window; returning false marks the
				// switch as cancelled.
				JOptionPaneEx.showExDialog(SwingUtilities.getRoot(pnlPrint),
						this.getResource().getProperty("msg.war.ChangeWorkStyleFoldLocated"), 
						0, -1,
						this.getResource().getProperty("word.Error"), false, false, "", null);
				// キャンセル
				return false;
			}
			
			// 裏折・表抜きが指定されている場合は変更不可
			if (signatureData.isReverseStripping() == true) {
				// Reached only after the fold test passes, so when both conditions hold the fold
				// message is the one shown.
				JOptionPaneEx.showExDialog(SwingUtilities.getRoot(pnlPrint),
						this.getResource().getProperty("msg.war.WorkAndTurnWorkAndTumbleIsSet"), 
						0, -1,
						this.getResource().getProperty("word.Error"), false, false, "", null);
				return false;
			}

		}
		
		// 裏折・表抜きチェックボックスの有効状態を設定
		pnlPrint.getChkWorkAndTurnOrTumble().setEnabled(this.mPrintBoard.getPrintManager().isEnableControl("WorkAndTurnOrTumble"));
		
		return true;
	}
	
	/** リソース */
	private LangResource getResource() {
		// Message texts come from the imposition resource bundle, looked up again on each call.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}
}
