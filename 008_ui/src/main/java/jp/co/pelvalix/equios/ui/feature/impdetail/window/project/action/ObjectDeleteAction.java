/*
 * Provides the object tree's delete command. When triggered, it reads the current selection from
 * the layout document held by ObjectTreeAction. It builds a confirmation title and message from
 * whether all selected objects share one node name and whether the first one is a Paper. After a
 * Yes, it asks the document to remove the selection. The separate setEnabled(TreePath[]) decides
 * whether the command is available and is driven by ObjectTreeActionMap on every tree selection
 * change.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.project.action;

import java.awt.event.ActionEvent;

import javax.swing.tree.TreePath;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.project.ObjectTreeNode;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.project.ObjectTreeNodeUtil;

public class ObjectDeleteAction extends ObjectTreeAction {

	public ObjectDeleteAction() {
		super(
				ImpDetailResource.getValue("word.Delete"), //$NON-NLS-1$
				206);
		
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction#syncActionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	protected void syncActionPerformed(ActionEvent e) {
		
		SystemManager.log().debug(
				"削除が押されました。", "actionPerformed", this.getClass()); //$NON-NLS-1$ //$NON-NLS-2$
		
		// The objects to delete come from the document's own selection, not from tree paths, so
		// the tree selection only affects enablement.
		IFWObject[] objects = getLayoutDocument().getSelectObject();
		
		if(UiUtil.isEmpty(objects)) return;
		
		boolean isSameNode = this.isSameNode(objects);
		
		// When every selected object shares a node name, the title names the first object's
		// plugin; otherwise it uses the generic word for an object.
		String nodeName = isSameNode ? 
				((FWObject) objects[0]).getFWObjectPlgInfo().getPluginName() : 
				ImpDetailResource.getValue("word.Object"); //$NON-NLS-1$
		
		String title = ImpDetailResource.getValue("title.Confirm.DeleteParts", nodeName); //$NON-NLS-1$
		
		// The paper-specific warning is chosen only when all selected objects share a node name
		// and the first is a Paper; mixed selections get the relational-objects warning.
		String message = isSameNode && objects[0] instanceof Paper ?
				ImpDetailResource.getValue("msg.inf.ConfirmRemoveAllPaper") : //$NON-NLS-1$
				ImpDetailResource.getValue("msg.inf.ConfirmRemoveAllRelationalObjects"); //$NON-NLS-1$
				
		// Answering No leaves the document untouched.
		if(!UiUtil.showYesNoDialog(SystemManager.window().getDialog(), title, message)) return;
		
		if(getLayoutDocument() != null){
			try {
				// removeObject takes no arguments and acts on the document's current selection.
				getLayoutDocument().removeObject();
			} catch (ServiceException ex) {
				// A failed removal is reported with the exception message and nothing else is
				// done.
				UiUtil.showErrorDialog(SystemManager.window().getDialog(), "Remove Error", ex.getMessage()); //$NON-NLS-1$
				return;
			}
		}
		
	}

	/**
	 * objects中のnodeNameが同一か判断します。
	 */
	private boolean isSameNode(IFWObject[] objects){
		
		if(UiUtil.isEmpty(objects)) return false;
		
		IFWObject obj = objects[0];
		
		// Each later node name is compared with the first; for names A, A, B the check fails at
		// index 2, and a single-element array skips the loop and counts as same.
		for(int i=1;i<objects.length;i++){
			if(!UiUtil.isEqual(obj.getNodeName(), objects[i].getNodeName()))
				return false;
		}
		
		return true;
	}

	/**
	 * [削除]操作可否の設定
	 */
	public void setEnabled(TreePath[] tps) {
		// A null path array, or one with no FWObject nodes, disables the command.
		if (tps != null) {
			ObjectTreeNode[] selectedObj = ObjectTreeNodeUtil.getObjectTreeNodeOfTypeFWObject(tps);
			if (!UiUtil.isEmpty(selectedObj)) {
				// plate含む
				if (ObjectTreeNodeUtil.isContainFWObject(selectedObj, "Plate")) { //$NON-NLS-1$
					// １つ選択,かつpaperがある場合は有効(paperが必須)
					if (selectedObj.length == 1) {
						if (this.getLayoutDocument().hasPaper()) {
							// plate, paperのみ選択(OK)
							this.setEnabled(true);
						} else {
							// plate, paperのみ選択(NG)
							this.setEnabled(false);
						}
					} else {
						// plateかつplate以外のオブジェクトが選択された(NG)
						this.setEnabled(false);
					}
				} else if (ObjectTreeNodeUtil.isContainFWObject(selectedObj, Paper.class.getSimpleName())) {
					// paper含む
					if (selectedObj.length == 1) {
						if (this.getLayoutDocument().hasPlate()) {
							// plate, paperのみ選択(OK)
							this.setEnabled(true);
						} else {
							// plate, paperのみ選択(NG)
							this.setEnabled(false);
						}
					} else {
						// paper かつ paper以外のオブジェクトが選択された(NG)
						this.setEnabled(false);
					}
				} else {
					// OK
					this.setEnabled(true);
				}
			} else {
				this.setEnabled(false);
			}
		} else {
			this.setEnabled(false);
		}
	}
	
}
