package jp.co.pelvalix.equios.ui.feature.gangingeditor.window.presssurface.action;

import javax.swing.tree.TreePath;

/**
 * Every action in the press surface tree's action map must implement this, because the map casts
 * its delete and commit entries to this type.
 */
public interface IPressSurfaceTreeAction {

    //******************************************************//
    // public methods.
    //******************************************************//

    /**
     * Activates this argument's tree paths.
     * <p>
     * When argument's paths is only one and instance of PressSurfaceTreePressLayoutNode,
     * this method activate selected press number.
     * </p>
     * <p>
     * When argument's paths is not only one or not instanceof PressSurfaceTreePressLayoutNode,
     * this method sets selected press number to -1 and disables this action.
     * </p>
     * @param paths paths
     */
    public void setEnabled(TreePath[] paths);
}
