/*
 * Moves the selection of the current layout document by a fixed offset each time the action fires,
 * then calls LayoutActionMap.setProviderToRecipient. It extends AbstractAction directly rather
 * than JFWAction, and it returns early when disabled.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

public class DownArrowAction extends AbstractAction {
	/**
	 * The offset applied on each call is dx 0 and dy -20; the same instance is passed to translate
	 * every time.
	 */
	Point2D.Double mOffset = new Point2D.Double(0,-20);
	public DownArrowAction(String name) {
		super(name);
	}
	public DownArrowAction(String name,Icon icon) {
		super(name,icon);
	}
	public void actionPerformed(ActionEvent e) {
		if (!isEnabled()) {
			return;
		}
		Dialog dialog = SystemManager.window().getDialog();
		try {
			ILayoutDocument doc =
				SystemManager.window().getSelectDocument();
			doc.translate(mOffset);
			LayoutActionMap.setProviderToRecipient();
		} catch(ServiceException ex) {
			SystemManager.message().showErrorMessageDialog(
					dialog,
					ex,
					"title.Error.Arrow");
		} catch(Exception ex) {
			SystemManager.message().showErrorMessageDialog(
					dialog,
					"title.Error.Arrow",
					"msg.err.UnexceptedError");
		}

	}

}
