/*
 * Ends the dialog with return mode 3 when execute is clicked. If the model's current mode is 3, it
 * first runs the shared save logic, so changes are stored before the model is disposed.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 実行ボタンのActionListener
 */
public class ExecuteButtonCtrl implements ActionListener {
	/** HFView */
	private AbsTicketCreatorView m_View;
	/** 保存ボタンの動作クラス */
	private SaveButtonCtrl mSaveButtonCtrl;

	/**
	 * コンストラクタ
	 *
	 * @param view チケット作成View
	 */
	public ExecuteButtonCtrl(AbsTicketCreatorView view) {
		m_View = view;
		mSaveButtonCtrl = new SaveButtonCtrl(m_View);
	}

	/**
	 * ExecuteButtonが押されたとき
	 * {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent e) {
		// 現在のモードが3であれば保存してから実行する
		if (m_View.getModel().getMode() == 3) {
			mSaveButtonCtrl.save();
		}
		m_View.getModel().setReturnMode(3);
		m_View.getModel().dispose();
	}

}
