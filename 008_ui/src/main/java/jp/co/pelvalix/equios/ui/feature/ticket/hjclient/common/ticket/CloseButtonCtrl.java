/*
 * Handles a click on the close button the same way the cancel handler does: it sets return mode 1
 * on the view's model and then disposes the model.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 閉じるボタンのActionListener
 */
public class CloseButtonCtrl implements ActionListener {
	/** チケット作成View */
	private AbsTicketCreatorView mView;

	/**
	 * コンストラクタ
	 *
	 * @param view チケット作成View
	 */
	public CloseButtonCtrl(AbsTicketCreatorView view) {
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
