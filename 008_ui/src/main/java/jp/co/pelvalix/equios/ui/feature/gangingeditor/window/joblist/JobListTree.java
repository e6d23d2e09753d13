package jp.co.pelvalix.equios.ui.feature.gangingeditor.window.joblist;

import javax.swing.tree.TreePath;

import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.JFWPropertyProviderTree;

/**
 * Job一覧ツリーコンポーネントです。
 *
 */
public class JobListTree extends JFWPropertyProviderTree {

    /** TreePathが null の場合に、代替のTreePathとして使用されるウィンドウ */
    JobListWindow mWindow = null;

    /**
     * コンストラクタ
     * @param window {@link JobListWindow}
     */
    public JobListTree(JobListWindow window) {
        mWindow = window;
    }

    /*
     * (非 Javadoc)
     * @see javax.swing.JTree#getPathForLocation(int, int)
     */
    public TreePath getPathForLocation(int x, int y) {
        // When the point lies on no row, the path of the window's root node is returned instead of
        // null. The root is hidden, so a click on empty space acts on the whole job list.
        TreePath res = super.getPathForLocation(x, y);
        if (null == res) {
            /* View上のTree要素以外の領域でクリック or 要素選択が無い場合、
             * Treeの Root Node を選択させる処理 */
            res = new TreePath(mWindow.getTreeNode());
        }
        return res;
    }

}
