package jp.co.pelvalix.equios.ui.feature.impdetail.window.project.action;

import javax.swing.Icon;
import javax.swing.tree.TreePath;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;

/**
 * Base class for object tree actions. It holds the document the action works on, which stays null
 * until setLayoutDocument is called, so subclasses check it for null.
 */
public abstract class ObjectTreeAction extends JFWAction {

	private ILayoutDocument mLayoutDocument;
	
	/**
	 * 
	 * @param title
	 * @param icon
	 * @param id
	 */
	public ObjectTreeAction(String title, Icon icon, int id) {
		super(title, icon, id);
	}

	/**
	 * 
	 * @param title
	 * @param id
	 */
	public ObjectTreeAction(String title, int id) {
		super(title, id);
	}

	/**
	 * 処理の対象とするドキュメントをセットします。
	 * 
	 * @param doc
	 */
	public void setLayoutDocument(ILayoutDocument doc){
		this.mLayoutDocument = doc;
	}
	
	/**
	 * @return mLayoutDocument を戻します。
	 */
	public ILayoutDocument getLayoutDocument() {
		return mLayoutDocument;
	}
	
	/**
	 * Enableの可否判定を行う。
	 * 
	 * @param treePaths　
	 */
	public abstract void setEnabled(TreePath[] treePaths);
}
