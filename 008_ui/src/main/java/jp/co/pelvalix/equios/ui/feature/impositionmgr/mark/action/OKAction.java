/*
 * Specializes the shared OK button so that it is enabled only when a target directory panel exists
 * and exactly one row of its table is selected.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.action;

import jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerPanel;

/**
 * OKボタンのアクション実装
 * 
 * 
 *
 */
public class OKAction extends jp.co.pelvalix.equios.ui.feature.impositionmgr.common.action.OKAction  {

	/**
	 * コンストラクタ
	 * @param parent
	 */
	public OKAction(AbstractDirectoryManagerPanel parent ) {
		super(parent);
	}

	@Override
	public void setEnabled(boolean flag){
	    super.setEnabled(flag && enabled());
	}

	// 有効/無効チェック
	protected boolean enabled() {
		if (getTargetDirectoryPanel() == null) {
			return false;
		}
		// Zero rows or a multi-row selection both disable OK.
		if(getTargetDirectoryPanel().getTable().getSelectedRowCount() == 1) {
			return true;
		}
		return false;
	}
}
