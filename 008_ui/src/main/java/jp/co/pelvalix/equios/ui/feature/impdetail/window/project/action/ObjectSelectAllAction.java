/*
 * Provides the object tree's select-all command, which asks the layout document to select
 * everything. Its enablement ignores the tree paths passed in and looks only at whether the
 * document's selected surface holds objects on any of layers 1 to 7.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.project.action;

import java.awt.event.ActionEvent;

import javax.swing.tree.TreePath;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ISurface;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

/**
 * オブジェクトの全選択アクション
 */
public class ObjectSelectAllAction extends ObjectTreeAction {
	
	/**
	 * The label is empty, so only the id 208 and the key binding identify this action.
	 */
	public ObjectSelectAllAction() {
		super(
				"", //$NON-NLS-1$
				208);
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction#syncActionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	protected void syncActionPerformed(ActionEvent e) {
		
		SystemManager.log().debug(
				"全選択が押されました。", "actionPerformed", this.getClass()); //$NON-NLS-1$ //$NON-NLS-2$

		if(this.getLayoutDocument() != null){
			try {
				this.getLayoutDocument().selectAll();
			} catch (ServiceException ex) {
				// A failed selection is reported with the exception message only.
				UiUtil.showErrorDialog(SystemManager.window().getDialog(), "SelectAll Error", ex.getMessage()); //$NON-NLS-1$
			}
		}

	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.project.action.ObjectTreeAction#setEnabled(javax.swing.tree.TreePath[])
	 */
	public void setEnabled(TreePath[] tps) {
		
		boolean enabled = false;
		
		if(this.getLayoutDocument() != null){
			ISurface surface = this.getLayoutDocument().getSelectSurface();
			
			if(surface != null){
				// レイヤ1～7のいずれかにオブジェクトがあれば有効
				for(int i=1;i<8;i++){
					if(!UiUtil.isEmpty(surface.getLayerObject(i))){
						enabled = true;
						break;
					}
				}
			}
		}
		
		// The command is disabled when there is no document, no selected surface, or every checked
		// layer is empty.
		this.setEnabled(enabled);
		
	}
	
}
