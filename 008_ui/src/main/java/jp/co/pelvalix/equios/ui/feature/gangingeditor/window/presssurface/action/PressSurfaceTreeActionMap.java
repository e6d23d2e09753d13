package jp.co.pelvalix.equios.ui.feature.gangingeditor.window.presssurface.action;

import javax.swing.ActionMap;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.actionmap.JFWActionMap;

/**
 * PressSurfaceTree's ActionMap
 * 
 *
 */
public class PressSurfaceTreeActionMap extends JFWActionMap
    implements TreeSelectionListener {

    //******************************************************//
    // constants
    //******************************************************//
    /** delete action key for Action Map  */
    public static final String ACTION_DELETE = "ACTION_DELETE";

    /** commit action key for Action Map */
    public static final String ACTION_COMMIT = "ACTION_COMMIT";

    //******************************************************//
    // instance variables
    //******************************************************//
    /** selected path */
    private TreePath selectedPath = null;

    //******************************************************//
    // Constructors
    //******************************************************//
    /**
     * Create an instance of ActionMap
     * @param parent ActionMap
     */
    public PressSurfaceTreeActionMap(ActionMap parent) {
        // Both actions are stored in this map itself, so get() below finds them here. setEnabled
        // casts them to IPressSurfaceTreeAction, so any action put under these keys must implement
        // it.
        super(parent);
        super.put(ACTION_DELETE, new PressSurfaceTreeDeleteAction());
        super.put(ACTION_COMMIT, new PressSurfaceTreeCommitAction());
    }

    //******************************************************//
    // public methods.
    //******************************************************//
    /**
     * <p>
     * this method only enables/disables the delete/commit actions.
     * this is not perform process of delete/commit sheet.
     * </p>
     * 
     * {@inheritDoc}
     */
    @Override
    public void valueChanged(TreeSelectionEvent e) {
        // The event source must be a JTree; any other source fails this cast.
        JTree tree = (JTree) (e.getSource());
        // JTree returns null when nothing is selected, and the actions treat null as an empty
        // selection.
        TreePath[] paths = tree.getSelectionPaths();
        this.setEnabled(paths);
    }

    /**
     * Activates this argument's tree paths.
     * @param treePaths TreePaths
     */
    public void setEnabled(TreePath[] treePaths) {
        // Each action works out its own press number and enablement from the same paths. Delete is
        // updated before commit, but neither reads the other's state.
        IPressSurfaceTreeAction action = (IPressSurfaceTreeAction) get(ACTION_DELETE);
        action.setEnabled(treePaths);
        action = (IPressSurfaceTreeAction) get(ACTION_COMMIT);
        action.setEnabled(treePaths);
    }

    //******************************************************//
    // properties methods.
    //******************************************************//
    /**
     * returns the selectedPath.
     * 
     * @return selectedPath
     */
    public TreePath getSelectedPath() {
        return selectedPath;
    }

    /**
     * Sets selectedPath.
     * 
     * @param selectedPath
     *            selectedPath to set
     */
    public void setSelectedPath(TreePath selectedPath) {
        this.selectedPath = selectedPath;
    }
}
