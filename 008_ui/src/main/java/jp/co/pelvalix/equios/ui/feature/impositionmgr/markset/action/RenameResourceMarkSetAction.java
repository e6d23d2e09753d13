/*
 * Renames a mark set resource by filling in the hooks of the shared rename action: the name byte
 * limit, a temporary work folder, the response object, the language resource, the class name and
 * the operation log entry. Its enabled state is gated twice. Each setEnabled call is ANDed with
 * enabled(), which passes only while the target directory panel is the GlobalTablePanel. The panel
 * passed in must be a MarkSetManagerPanel, because createResponse casts it to that type.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.action;

import java.io.File;
import java.util.ArrayList;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.collaborator.GlobalTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.dialog.MarkSetManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.response.ResourceMarkSetCopyResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractRenameResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;

/**
 * Action class of rename for {@link ResourceMarkSet}.
 */
public class RenameResourceMarkSetAction extends AbstractRenameResourceImageAction {
	/**
	 * Creates this instance.
	 * @param panel {@link AbstractImpManagerPanel}.
     * @param function {@link AuthorizationKey}.
	 */
	public RenameResourceMarkSetAction(AbstractImpManagerPanel panel, AuthorizationKey function) {
		super(panel, function);
		
        // Starts disabled. Because enable is false, the && short-circuits and enabled() is not
        // consulted here, so the target panel need not exist yet.
        setEnabled(false);
	}

    /**
     * Creates this instance.
     * @param panel {@link AbstractImpManagerPanel}.
     * @param function {@link AuthorizationKey}.
     * @param actionKey key for this Action instance.
     */
    public RenameResourceMarkSetAction(AbstractImpManagerPanel panel, AuthorizationKey function, String actionKey){
    	super(panel, function, actionKey);
    	// Same starting state as the other constructor; actionKey is only handed on to the
    	// superclass.
    	setEnabled(false);
    }

	/**
	 * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractResourceImageNameConflictAction#getMaxByteLengthOfName()
	 */
	@Override
	protected int getMaxByteLengthOfName() {
		// The limit is read on every call from the common system resource key
		// max.byte.length.imp.name.
		return SysResourceHolder.getCommonResource().getPropertyInt("max.byte.length.imp.name");
	}

	/**
	 * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractResourceImageNameConflictAction#getTempFolderPath()
	 */
	@Override
	protected String getTempFolderPath() {
		        // Joins the temp work directory, a separator, the folder name from the
		        // tempfolder.NewMarkSet property and a trailing separator; for a folder name T
		        // this gives <temp>/T/ before canonicalization.
		        String path = ClientConfigMap.getWorkDirTemp() + File.separator + getSyeResource().getPropertyString("tempfolder.NewMarkSet") + 
		        File.separator;
		        return ClientConfigMap.getCanonicalPath(path);
	}

	/**
	 * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractResourceImageNameConflictAction#createResponse()
	 */
	@Override
	protected AbstractResourceImageOperationResponse createResponse() {
		ResourceMarkSetCopyResponse response = new ResourceMarkSetCopyResponse(true);
		// This cast throws ClassCastException unless the panel given to the constructor is a
		// MarkSetManagerPanel.
		response.setPanel((MarkSetManagerPanel)getPanel());
		return response;
	}
	
	/**
	 * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractResourceImageNameConflictAction#getLangResource()
	 */
	@Override
	protected LangResource getLangResource() {
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
	}
	
    /**
     * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractResourceImageNameConflictAction#getClassName()
     */
	@Override
	protected String getClassName() {
		// Names this class directly rather than using getClass(), so subclasses still return
		// RenameResourceMarkSetAction.
		return RenameResourceMarkSetAction.class.getSimpleName();
	}
	
	
    /**
     * @see javax.swing.Action#setEnabled(boolean)
     */
	@Override
	public void setEnabled(boolean enable) {
		super.setEnabled(enable && enabled());
	}

	/**
	 * Judges the state.
	 * @return Returns whether the action is enabled.
	 */
	protected boolean enabled(){
		// Any other panel, including null, yields false, so the action cannot be enabled outside
		// the mark set list.
		if(getTargetDirectoryPanel() instanceof GlobalTablePanel){
			return true;
		}
		return false;
	}
	
    
    /**
     * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractResourceImageNameConflictAction#writeOperationLog(java.util.ArrayList)
     */
    @Override
    protected void writeOperationLog(ArrayList<String> resourceNames) {
        // The list is copied into an array of exactly its size and logged under the Mark Set
        // category with the eqlog.MarkSet.Rename message key.
        writeOperationLog("Mark Set", 
                "eqlog.MarkSet.Rename", 
                resourceNames.toArray(new String[resourceNames.size()]), 
                "rename mark set");       
    }
}
