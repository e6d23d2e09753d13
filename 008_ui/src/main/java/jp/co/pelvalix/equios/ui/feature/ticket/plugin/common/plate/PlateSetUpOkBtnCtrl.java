/*
 * Runs when OK is pressed: validates the typed plate name, may warn and rewrite it, then writes
 * the name and the four CMYK strings to the model. All three messages are computed up front from
 * the name as typed. A hard error shows an error dialog and stops. Each warning asks OK/Cancel,
 * and only a result of 0 lets processing go on. The model is filled and operation set to 1 before
 * dispose() is called, so those values are in place when it is disposed.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.message.ErrorOKOptionMessageDialog;
import jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.message.UIDialog;
import jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.message.WarningOKCancelOptionMessageDialog;
import jp.co.pelvalix.equios.ui.feature.ticket.util.ErrorChecker;
import jp.co.pelvalix.equios.ui.feature.ticket.util.PlateUtilities;
import jp.co.pelvalix.swc.util.ConverterCreater;
import jp.co.pelvalix.swc.util.DefaultColorUtil;

/**
 * OKボタン押下時のコントローラです。<p>
 */
public class PlateSetUpOkBtnCtrl implements ActionListener {

	private PlateSetUpDlgView m_View;

	/**
	 * コンストラクタ<p>
	 * 
	 * @param view ビュー
	 */
	public PlateSetUpOkBtnCtrl(PlateSetUpDlgView view) {
		m_View = view;
	}

	/**
	 * OKボタンを押下します。<p>
	 * 
	 * @param e イベント
	 */
	public void actionPerformed(ActionEvent e) {
		String plateName = m_View.getPlateName();

		// メッセージ文字列取得
		String msg1 = getError(plateName);
		String msg2 = ErrorChecker.getRenameHardProhibitError(plateName, m_View
				.getLabelPalteName());
		//パレット頭の半角スペースエラー
		String msg3 = ErrorChecker.getRenameTopHalfSizeSpaceError(plateName);

		// An empty name, a special name or a process colour name is rejected outright and the
		// model is not touched.
		if (msg1 != null) {
			//エラーダイアログ
			new ErrorOKOptionMessageDialog().showDlg(m_View.getComponent(), msg1);
			return;
		}

		if (msg2 != null) {
			//警告ダイアログ
			// OK押下時処理
			if (0 != showWarningOkCancelDlg(msg2)) {
				// Any result other than 0 aborts without writing anything to the model.
				return;
			}
			//入力した文字列をエンコードする
			plateName = ConverterCreater.getConverter().encode(plateName);
		}

		//パレット頭の半角スペースエラー
		if (msg3 != null) {

			// OK押下時処理
			if (0 != showWarningOkCancelDlg(msg3)) {
				// Same rule for the leading-space warning; accepting it replaces the first
				// character.
				return;
			}
			//先頭の文字を#に置き換える
			plateName = convertTopHalfSizeSpace(plateName);
		}

		// モデルの制御
		m_View.getModel().setPlateName(plateName);
		m_View.getModel().setC(m_View.getC());
		m_View.getModel().setM(m_View.getM());
		m_View.getModel().setY(m_View.getY());
		m_View.getModel().setK(m_View.getK());
		// Set after all values are stored and before dispose().
		m_View.getModel().setOperation(1);

		m_View.getModel().dispose();
	}

	/**
	 * エラーチェック<p>
	 */
	private String getError(String plateName) {
		String msg = null;
		String name = plateName;

		// The empty-name message is a fixed string and is not read from the resource file.
		if (name.length() == 0) {
			msg = "The name is null<<default>>";
		} else if (PlateUtilities.isSpecialName(name)
				|| DefaultColorUtil.getInstance().isProcessColor(name)) {
			msg = LangResourceHolder.getResource(
					"/feature/ticket/ticket.res").getProperty(
					"msg.err.PlateNameInvalid");
		}
		return msg;
	}

	/**
	 * 警告ダイアログを表示します<p>
	 * 
	 * @param msg メッセージ
	 */
	private int showWarningOkCancelDlg(String msg) {
		// Returns the dialog's result; callers treat 0 as acceptance.
		return UIDialog.showDlg(new WarningOKCancelOptionMessageDialog(), m_View.getComponent(), msg);
	}

	/**
	 * 先頭の文字を#に置換します。<p>
	 * 
	 * @param msg パレット名
	 */
	private String convertTopHalfSizeSpace(String msg) {
		// Replaces only the first character, so " abc" becomes "#abc". It expects a non-empty
		// name, which getError() has already required.
		msg = "#" + msg.substring(1, msg.length());
		return msg;
	}

}
