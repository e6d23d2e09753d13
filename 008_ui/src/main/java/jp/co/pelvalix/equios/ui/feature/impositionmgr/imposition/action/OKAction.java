/*
 * Extends the shared OKAction so that it can be enabled only while the target directory panel
 * exists and exactly one row of its table is selected; each setEnabled request is combined with
 * that check.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.action;

import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerPanel;

/**
 * 
 * 　OKアクションを表すクラス<br>
 * 　　1行だけ選択されている場合に有効になります。<br>
 * 
 */
public class OKAction extends jp.co.pelvalix.equios.ui.feature.impositionmgr.common.action.OKAction {

	/**
	 * コンストラクタ<br>
	 * 
	 * @param panel
	 */
	public OKAction(AbstractDirectoryManagerPanel panel) {
		super(panel);
	}

	@Override
	public void setEnabled(boolean enable) {
		super.setEnabled(enable && enabled());
	}

	protected boolean enabled() {
		AbstractDirectoryPanel panel = getTargetDirectoryPanel();
		// Zero selected rows or two or more, e.g. a multi-row selection of 2, give false, as does
		// a missing panel.
		if (panel == null || panel.getTable().getSelectedRowCount() != 1) {
			return false;
		} else {
			return true;
		}
	}
}
