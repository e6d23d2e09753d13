package jp.co.pelvalix.equios.ui.feature.gangingeditor.window.presssurface.action;

import javax.swing.tree.TreePath;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.manager.GangingImpositionManager;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.window.presssurface.PressSurfaceTreePressLayoutNode;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;

/**
 * Press surface tree's actions.(JFWAction)
 * 
 *
 */
public class PressSurfaceTreeAction extends JFWAction
    implements IPressSurfaceTreeAction {

    //******************************************************//
    // instance variables
    //******************************************************//
    /** selected press no, default is "-1" */
    private int selectedPressNo = -1;

    //******************************************************//
    // constructors
    //******************************************************//
    /**
     * Creates a new PressSurfaceTreeAction with argument's resource key and commandId.
     * 
     * @param resourceKey
     * @param commandId
     */
    public PressSurfaceTreeAction(String resourceKey, int commandId) {
        // Callers pass a key from the ganging resource file, not display text; the label is looked
        // up here.
        super(getResourceValue(resourceKey), commandId);
    }

    //******************************************************//
    // IPressSurfaceTreeAction
    //******************************************************//
    /**
     * {@inheritDoc}.
     */
    @Override
    public void setEnabled(TreePath[] treePaths) {
        // Reset first, so a selection that no longer qualifies never keeps an earlier press
        // number.
        setSelectedPressNo(-1);
        // A null selection counts as empty: the action is disabled and the press number stays -1.
        int length = (treePaths == null ? 0 : treePaths.length);
        boolean isEnabled = false;
        // Two or more selected paths also disable the action, even if every one is a press layout
        // node.
        if (length == 1) {
            Object obj = treePaths[0].getLastPathComponent();
            if (obj instanceof PressSurfaceTreePressLayoutNode) {
                setSelectedPressNo(
                    ((PressSurfaceTreePressLayoutNode) obj).getPressNo());
                isEnabled = true;
            }
        }
        // This calls the inherited boolean setEnabled, not this array overload. Subclasses may
        // overwrite the result afterwards.
        setEnabled(isEnabled);
    }

    //******************************************************//
    // protected methods.
    //******************************************************//
    /**
     * Returns the GangingImpositionManager.
     * 
     * @return mgr GangingImpositionManager
     */
    protected GangingImpositionManager getManager() {
        // The manager is fetched on every call and not kept in a field.
        return GangingImpositionManager.getGangingImpositionManager();
    }

    //******************************************************//
    // properties methods
    //******************************************************//
    /**
     * Returns the selectedPressNo.
     * 
     * @return selectedPressNo
     */
    protected int getSelectedPressNo() {
        return selectedPressNo;
    }

    /**
     * Sets selectedPressNo.
     * 
     * @param selectedPressNo
     *            selectedPressNo to set
     */
    protected void setSelectedPressNo(int selectedPressNo) {
        this.selectedPressNo = selectedPressNo;
    }

    //******************************************************//
    // protected static methods
    //******************************************************//
    /**
     * returns the resource value.
     * 
     * @param key key
     * @return resource value
     */
    protected static String getResourceValue(String key) {
        // Every key, including dialog messages used by subclasses, comes from this one resource
        // file.
        return LangResourceHolder
            .getResource("/feature/ganging/ganging.res").getProperty(key);
    }
}
