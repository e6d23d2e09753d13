/*
 * Deletes the selected objects of the current layout document after the user confirms.
 * actionPerformed guards against reentry with m_SynchroFlag. It builds a confirmation title from
 * either the shared plugin name of the selection or a generic word, chosen by isSameNode. On
 * confirmation it removes the objects, refreshes the menu, calls
 * LayoutActionMap.setProviderToRecipient and updates all windows.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.LayoutWindow;

public class DeleteAction extends JFWAction {
	private String mTitle;
	/**
	 * The resource strings are looked up once per instance at construction; mCaption is passed to
	 * the confirmation dialog.
	 */
	private String mCaption;
	public DeleteAction(String name) {
		super(name, 206);
		mTitle = ImpDetailResource.getValue("word.MainTitle");
		mCaption =
			ImpDetailResource.getValue("msg.inf.ConfirmRemoveAllRelationalObjects");
	}
	public DeleteAction(String name,Icon icon) {
		super(name, icon,206);
		mTitle = ImpDetailResource.getValue("word.MainTitle");
		mCaption =
			ImpDetailResource.getValue("msg.inf.ConfirmRemoveAllRelationalObjects");
	}
	public void actionPerformed(ActionEvent e) {
		// Stops a second delete from starting while the first one's confirmation is still open.
		// The finally block clears the flag on every exit from the try, including the early
		// returns.
		if( m_SynchroFlag ){
			return;	
		}
		m_SynchroFlag = true;
		Dialog dialog = SystemManager.window().getDialog();
		try {
			LayoutWindow window =
				LayoutActionMap.getLayoutWindow();
			ILayoutDocument doc =
				SystemManager.window().getSelectDocument();
			IFWObject[] objs = doc.getSelectObject();
			if(UiUtil.isEmpty(objs)){
				return;
			}
			// Example: node names A and A give true, so the title uses the first object's plugin
			// name; A and B give false and the generic word. A single object always gives true.
			boolean flag = isSameNode(objs);
			String name = "";
			if (!flag) {
				name = ImpDetailResource.getValue("word.Object");
			} else {
				FWObject obj = (FWObject)objs[0];
				name = obj.getFWObjectPlgInfo().getPluginName();
			}
			String message = ImpDetailResource.getValue("title.Confirm.DeleteParts",name);
			int option = 0;
			option = JOptionPaneEx.showExDialog(
					dialog,
					mCaption,
					1,
					0,
					message,
					false,
					false,
					JOptionPaneEx.TEXT_NO,
					null);
			// Any option other than 0 cancels and leaves the document unchanged.
			if (option != 0) {
				return;
			}
			doc.removeObject();
			window.updateMenu();
			LayoutActionMap.setProviderToRecipient();
			SystemManager.window().updateAllWindows();
		} catch(ServiceException ex) {
			SystemManager.message().showErrorMessageDialog(
					dialog,
					ex,
					"title.Error.Delete");
		} catch(Exception ex) {
			SystemManager.message().showErrorMessageDialog(
					dialog,
					"title.Error.Delete",
					"msg.err.UnexceptedError");
		}finally{
			m_SynchroFlag = false;
		}
	}
	private boolean isSameNode(IFWObject[] objs) {
		if (UiUtil.isEmpty(objs)) {
			return false;
		}
		IFWObject first = objs[0];
		// Each later element is compared with the first only, using UiUtil.isEqual on node names;
		// the loop starts at 1 because element 0 is the reference.
		for (int i = 1;i < objs.length;i++) {
			IFWObject t = objs[i];
			if (!UiUtil.isEqual(first.getNodeName(),t.getNodeName())) {
				return false;
			}
		}
		return true;
	}
}
