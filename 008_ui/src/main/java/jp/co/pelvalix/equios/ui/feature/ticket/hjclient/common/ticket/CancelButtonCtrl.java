/*
 * Handles a click on the cancel button by setting return mode 1 on the view's model and then
 * disposing the model, so the mode is already stored when disposal runs.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * キャンセルボタンのActionListener
 */
public class CancelButtonCtrl implements ActionListener {
	/** チケット作成View */
	private AbsTicketCreatorView mView;

	/**
	 * コンストラクタ
	 *
	 * @param view チケット作成View
	 */
	public CancelButtonCtrl(AbsTicketCreatorView view) {
		mView = view;
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent e) {
		mView.getModel().setReturnMode(1);
		mView.getModel().dispose();
	}
}
