package jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.action;

import jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerPanel;

/**
 * Action class of OK for {@link ResourceMarkSet}.
 */
public class OKAction extends jp.co.pelvalix.equios.ui.feature.impositionmgr.common.action.OKAction {
    /**
     * Creates this instance with setting the {@link AbstractDirectoryManagerPanel}.
     * @param panel {@link AbstractDirectoryManagerPanel}.
     */
    public OKAction(AbstractDirectoryManagerPanel panel) {
        super(panel);
    }

    /**
     * @see javax.swing.AbstractAction#setEnabled(boolean)
     */
	@Override
	public void setEnabled(boolean enable) {
		// The requested state is combined with the selection check, so setEnabled(true) still
		// leaves OK disabled unless exactly one row is selected.
		super.setEnabled(enable && enabled());
        
	}

	/**
	 * Judges the state.
	 * @return Returns whether the action is enabled.
	 */
	protected boolean enabled(){
		// A null target panel, no selected rows or several selected rows all disable OK.
		if(getTargetDirectoryPanel() != null 
				&& getTargetDirectoryPanel().getTable().getSelectedRowCount() == 1){
			return true;
		}
		return false;
	}
}
