/*
 * Decides whether a button group may switch to the front-only print button. On a new selection it
 * first cancels with an error dialog when folds exist and the model forbids style changes. It then
 * branches on the signature's reverse-stripping flag to one of two protected hooks, and either
 * hook can veto by returning false. When the switch is accepted, or newButton is null, the
 * work-and-turn-or-tumble check box is cleared and disabled. Subclasses can override the hooks and
 * can reach the board through the protected field.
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

public class FrontOnlyActionListener extends ButtonGroupActionListener {

	protected PrintBoard mPrintBoard;

	public FrontOnlyActionListener(PrintBoard printBoard) {
		this.mPrintBoard = printBoard;
	}

	@Override
	public boolean actionPerformed(AbstractButton oldButton, AbstractButton newButton) {

		PrintPanel pnlPrint = this.mPrintBoard.getPrintPanel();

		// ボタンが選択された場合のみチェックする
		if (newButton != null) {

			// 状態を取得
			PrintModel printingModel = ((PrintManager) this.mPrintBoard.getManager())
					.getModel();
			SignatureData signatureData = printingModel.getSignatureData();

			// 折り位置がある場合、印刷方法を変更できない
			if (printingModel.canChangePrintStyleOnFoldLocated() == false
					&& signatureData.getFoldNum() > 0) {
				// Unlike the other dialogs in these listeners, this one is parented on the print
				// panel itself rather than on its root window.
				JOptionPaneEx.showExDialog(this.mPrintBoard.getPrintPanel(),
						this.getResource().getProperty(
								"msg.war.ChangeWorkStyleFoldLocated"),
						0, -1,
						this.getResource().getProperty("word.Error"), false,
						false, "", null);
				// キャンセル
				return false;
			}

			// 裏折・表抜きが指定されている場合
			if (signatureData.isReverseStripping() == true) {
				// With reverse stripping on, the hook as written always warns and returns false,
				// so front-only cannot be chosen in that state.
				if (this.onReverseStrippingON(signatureData) == false) {
					return false;
				}
			} else {
				// 裏折・表抜きが指定されていない場合
				if (this.onReverseStrippingOFF(signatureData) == false) {
					return false;
				}
			}
		}

		// 解除
		pnlPrint.getChkWorkAndTurnOrTumble().setSelected(false);
		// 押下不可
		pnlPrint.getChkWorkAndTurnOrTumble().setEnabled(false);

		return true;
	}

	/** 裏折・表抜き指定時のイベント */
	protected boolean onReverseStrippingON(SignatureData signatureData) {

		// Ignores its argument: it always shows the work-and-turn-or-tumble warning and cancels.
		JOptionPaneEx.showExDialog(
				SwingUtilities.getRoot(this.mPrintBoard.getPrintPanel()),
				this.getResource().getProperty(
						"msg.war.WorkAndTurnWorkAndTumbleIsSet"),
				0, -1,
				this.getResource().getProperty("word.Error"), false, false, "",
				null);

		return false;
	}

	/** 裏折・表抜き指定時で無い場合のイベント */
	protected boolean onReverseStrippingOFF(SignatureData signatureData) {

		// 片面で裏面設定が無効、かつ表折が存在する場合はメッセージを表示して変更しない
		if (((PrintManager) mPrintBoard.getManager()).getModel()
				.isSetBackSideOnFrontOnly() == false
				&& signatureData.existsFlipFold()) {
			// Cancels only when the model disallows a back side for front-only printing and the
			// signature also has a flip fold; either condition alone lets the switch through.
			JOptionPaneEx.showExDialog(
					SwingUtilities.getRoot(this.mPrintBoard.getPrintPanel()),
					this.getResource().getProperty("msg.err.SetSingleSide"),
					0, -1,
					this.getResource().getProperty("word.Error"), false, false,
					"", null);

			return false;
		}

		// Reaching here lets actionPerformed clear and disable the check box.
		return true;
	}

	/** リソース */
	protected LangResource getResource() {
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}
}
