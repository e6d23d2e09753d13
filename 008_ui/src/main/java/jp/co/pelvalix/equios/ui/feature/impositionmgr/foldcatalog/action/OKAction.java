/*
 * Narrows the shared imposition manager OK action so it can be enabled only when a target
 * directory panel exists and exactly one row of its table is selected; zero or several selected
 * rows keep it disabled.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.action;

import jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerPanel;

public class OKAction extends jp.co.pelvalix.equios.ui.feature.impositionmgr.common.action.OKAction {

	public OKAction(AbstractDirectoryManagerPanel panel) {
		super(panel);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled((enabled && enabled()));
	}

	protected boolean enabled() {
		boolean isEnabled = false;
		if(getTargetDirectoryPanel() != null){
			if(getTargetDirectoryPanel().getTable().getSelectedRowCount() == 1){
				isEnabled = true;
			}
		}
		return isEnabled;
	}
}
