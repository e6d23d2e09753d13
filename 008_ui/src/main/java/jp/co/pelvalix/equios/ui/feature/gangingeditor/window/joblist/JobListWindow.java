/*
 * Shows the ganging job list as a Swing tree inside a scroll pane and pushes each change of
 * selection to the property recipients. The constructor creates the JobListTree lazily through
 * getScrollPane. setJobTreeNode then builds a DefaultTreeModel from the GangingImpositionManager's
 * job list and installs it on that same tree instance, so getTree must keep returning one cached
 * tree. Every selection change calls updateProperty, which hands this window and a new
 * JobListTreeTransaction to each recipient, and getCurrentProperties answers from the tree. The
 * root node kept in mJobTreeNode is also what JobListTree falls back to when a click hits no row.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.window.joblist;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.dnd.DropTarget;

import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IProperty;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ITransaction;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.gangingmaterial.GangingMaterialRefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.IButtonIcon;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPropertyProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPropertyRecipient;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialJobList;
import jp.co.pelvalix.equios.ui.common.bean.table.DefaultTreeCellRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.manager.GangingImpositionManager;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.window.joblist.treenode.AbstractJobTreeNode;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.window.joblist.treenode.GangingMaterialJobListTreeNode;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.window.joblist.treenode.GangingMaterialSurfaceTreeNode;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.JFWTree;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.tree.JFWTreeDragDropListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.common.FWWindow;

/**
 * Job一覧ウィンドウ
 *
 */
public class JobListWindow extends FWWindow implements IPropertyProvider {

    /** Job一覧ツリー表示パネル */
    private JScrollPane mScrollPane;

    /** Job一覧ツリーコンポーネント */
    private JobListTree mJobListTree;

    /** ジョブのツリーノード */
    private GangingMaterialJobListTreeNode mJobTreeNode;

    /**
     * コンストラクタ
     */
    public JobListWindow() {

        // レイアウト設定
        setLayout(new BorderLayout());

        // ScrollPane追加
        add(getScrollPane());

        //Jobのツリーノード生成
        setJobTreeNode(GangingImpositionManager.getGangingImpositionManager()
                .getGangingMaterialJobList());

        // フォーカスリスナーの設定
        setFocusListenerToComponents();

    }

    /**

     * ScrollPaneを返します。
     *

     * @return ScrollPane
     */
    private JScrollPane getScrollPane() {

        // The pane is created once and reused, and the tree inside it is the same instance that
        // setJobTreeNode later gives its model.
        if (mScrollPane == null) {

            // ScrollPane生成
            mScrollPane = new JScrollPane(getTree());
        }

        return mScrollPane;
    }

    /**
     * ツリーを返します。

     *

     * @return ツリー
     */
    private JobListTree getTree() {

        // Lazy creation matters because both getScrollPane and setJobTreeNode call this method. A
        // second tree built here would receive the model but never be shown.
        if (mJobListTree == null) {

            // ツリー
            mJobListTree = new JobListTree(this);
            // Drag and drop questions are answered by JobListTreeDragDropListener: dragging is
            // always allowed, and dropping is allowed only for a single assigned surface node.
            mJobListTree.addDragDropListener(new JobListTreeDragDropListener());

            //TreeSelectionListerの追加
            mJobListTree.addTreeSelectionListener(new JobListTreeSelectionListener());

            mJobListTree.setReducedSelectionChange(false);
            mJobListTree.setDropTarget(new DropTarget());

            //セルレンダラーの設定
            mJobListTree.setCellRenderer(new JobListTreeCellRenderer());

        }

        return mJobListTree;
    }

    /**
     * Job一覧のルートツリーノードを取得する
     *
     * @return Job一覧のルートツリーノード
     */
    public AbstractJobTreeNode getTreeNode() {
        // This is the hidden root built by setJobTreeNode. It is null only until the constructor
        // has run setJobTreeNode, and JobListTree wraps it in a TreePath whenever a location has
        // no row.
        return mJobTreeNode;
    }

    /**
     * mJobTreeNodeに値をセットする
     */
    private void setTreeNode(GangingMaterialJobListTreeNode node) {
        mJobTreeNode = node;
    }

    //■抽象メソッド定義


    /**
     * {@inheritDoc}

     */
    @Override
    protected int getDefaultPriority() {
        return 2;
    }

    /**
     * {@inheritDoc}
     */
    public String getTitle() {
        // The title is read from the imposition resource file under the key word.Job on each call
        // and is not stored.
        return LangResourceHolder.getResource(
                "/feature/imposition/imposition.res").getProperty(
                        "word.Job");
    }

    /**
     * {@inheritDoc}

     */
    public IButtonIcon getIcon() {
        return null;
    }

    //■IPropertyProviderメソッド群
    /**
     * プロパティを更新する
     */
    public void updateProperty() {
        // Runs on every tree selection change through JobListTreeSelectionListener.
        IPropertyRecipient[] recipients = SystemManager.window()
                .getPropertyRecipient();
        // When UiUtil.isEmpty reports no recipients, there is nobody to notify and the method ends
        // here.
        if (UiUtil.isEmpty(recipients)) {
            return;
        }

        for (int i = 0; i < recipients.length; i++) {

            // Each recipient gets its own new transaction object together with this window as the
            // provider, so no transaction flag is shared between recipients.
            recipients[i].setPropertyProvider(this,
                    new JobListTreeTransaction());
        }
    }

    /**
     * {@inheritDoc}
     */
    public IProperty[] getCurrentProperties() {
        // Delegates to the tree, so the result follows whatever rows are selected at the moment of
        // the call.
        return getTree().getCurrentProperties();
    }

    //■プライベートクラス


    /**
     *
     * Job一覧コンポーネントのTreeSelectionListener
     *
     */
    private class JobListTreeSelectionListener implements TreeSelectionListener {
        public void valueChanged(TreeSelectionEvent e) {
            // Any selection change, including clearing the selection, pushes the provider to all
            // recipients again.
            updateProperty();
        }
    }

    /**
     * ツリー用 Transaction
     *
     */
    private class JobListTreeTransaction implements ITransaction {

        /** トランザクションのフラグ */
        public boolean mTransaction = false;

        /**
         * {@inheritDoc}
         *
         * @see ITransaction#endTransaction()
         */
        public void endTransaction() {
            mTransaction = false;
        }

        /**
         * {@inheritDoc}
         *
         * @see ITransaction#startTransaction()
         */
        public void startTransaction() {
            mTransaction = true;
        }
    }

    /**
     * Job一覧コンポーネントのドラッグアンドドロップリスナー
     *
     */
    private class JobListTreeDragDropListener implements JFWTreeDragDropListener {

        /**
         * {@inheritDoc}
         */
        public boolean canDrag(TreeNode dragNode) {
            // A single node is never refused for dragging; every restriction is applied at drop
            // time in canDrop.
            return true;
        }

        /**
         * {@inheritDoc}
         */
        public boolean canDrag(TreeNode[] dragNodes) {

            return true;
        }

        /**
         * {@inheritDoc}
         */
        public boolean canDrop(TreeNode targetNode, TreeNode[] nodes) {

            // When UiUtil.isEmpty reports no dragged nodes, the drop is refused.
            if (UiUtil.isEmpty(nodes)) {
                return false;
            }

            // 割り当て済みのGangingMaterialSurfaceTreeNode 1件のみDropを許可する
            if (nodes.length != 1
                    || !(nodes[0] instanceof GangingMaterialSurfaceTreeNode)
                    || !((GangingMaterialSurfaceTreeNode) nodes[0])
                    .isAssigned()) {
                // For example, dragging two surface nodes, a section node, or one surface node
                // whose isAssigned is false all end here with false. The target node is never
                // consulted.
                return false;
            }

            // The connect object, if there is one, is the fold this one is linked with. When it is
            // null, the drop is allowed.
            GangingMaterialRefFold connectObject = (GangingMaterialRefFold) (((GangingMaterialSurfaceTreeNode) nodes[0])
                    .getGangingMaterialRefFold().getConnectObject());
            if (connectObject != null) {

                // A linked fold may be dropped only when its partner's assign status equals the
                // string Full exactly; any other status refuses the drop.
                if (!connectObject.getAssignStatus().equals("Full")) {
                    return false;
                }

            }

            return true;
        }

        /**
         * {@inheritDoc}
         */
        public void drop(TreeNode targetNode, TreeNode[] dragNodes) {

        }

    }

    /**
     * JobList用のセルレンダリングメソッド
     *
     * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree,
     *      java.lang.Object, boolean, boolean, boolean, int, boolean)
     */
    private class JobListTreeCellRenderer extends DefaultTreeCellRendererEx {

        /**
         * コンストラクタ
         */
        public JobListTreeCellRenderer(){

        }

        /**
         * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree,
         *      java.lang.Object, boolean, boolean, boolean, int, boolean)
         */
        public Component getTreeCellRendererComponent(JTree tree,
                Object value, boolean sel, boolean expanded, boolean leaf,
                int row, boolean hasFocus) {

            // Surface nodes are drawn in two styles depending on isAssigned. The colors and icons
            // are set on this renderer itself before the superclass builds the label, and the same
            // renderer instance draws every row.
            if (value instanceof GangingMaterialSurfaceTreeNode) {
                Object name = null;
                Icon icon = null;

                //Colorは表固定
                final Color normalBlack = Color.BLACK;
                final Color normalWhite = Color.WHITE;
                final Color normalGray = Color.GRAY;

                // Assigned folds get black text, white text when selected, and the node's normal
                // icon for the tree's logical age. Unassigned folds are gray in both states and
                // use the disabled icon.
                if (((GangingMaterialSurfaceTreeNode) value).isAssigned()) {
                    // 正常表示
                    super.setTextNonSelectionColor(normalBlack);
                    super.setTextSelectionColor(normalWhite);
                    icon = ((GangingMaterialSurfaceTreeNode) value).getIcon((JFWTree)tree);
                } else {
                    // Disable表示
                    super.setTextNonSelectionColor(normalGray);
                    super.setTextSelectionColor(normalGray);
                    icon = ((GangingMaterialSurfaceTreeNode) value)
                            .getDisableIcon((JFWTree)tree);
                }

                // The superclass draws the leaf icon for leaves and the open or closed icon
                // otherwise, so the chosen icon goes into whichever slot will be used. For a
                // non-leaf both slots get it, so expanding the node does not change the picture.
                if (leaf) {
                    super.setLeafIcon(icon);
                } else {
                    super.setClosedIcon(icon);
                    super.setOpenIcon(icon);
                }

                // The label text is the node's show value, not its toString.
                return super.getTreeCellRendererComponent(tree, ((GangingMaterialSurfaceTreeNode) value).getShowValue(), sel,
                        expanded, leaf, row, hasFocus);

            } else if (value instanceof AbstractJobTreeNode) {
                Object name = null;
                Icon icon = null;

                // 正常表示
                name = ((AbstractJobTreeNode) value).getShowValue();

                // For other job-tree nodes only the icon and label are chosen here. The icon comes
                // from the node's map, keyed by the tree's logical age, and can be null when
                // nothing was registered for that key.
                icon = ((AbstractJobTreeNode) value).getIcon((JFWTree)tree);

                if (leaf) {
                    super.setLeafIcon(icon);
                } else {
                    super.setClosedIcon(icon);
                    super.setOpenIcon(icon);
                }

                return super.getTreeCellRendererComponent(tree, name, sel,
                        expanded, leaf, row, hasFocus);

            }

            // Values that are not job-tree nodes are drawn as the superclass would draw them.
            return super.getTreeCellRendererComponent(tree, value, sel,
                    expanded, leaf, row, hasFocus);
        }

    }

    /**
     *
     * Job一覧のTreeNodeセットメソッド
     *

     * @param jobList

     *

     */
    protected void setJobTreeNode(GangingMaterialJobList jobList) {
        //ジョブの情報を保持するツリーノード
        GangingMaterialJobListTreeNode jobListNode = new GangingMaterialJobListTreeNode(
                jobList);
        DefaultTreeModel treeModel = new DefaultTreeModel(jobListNode);
        // Builds the whole tree depth-first, one level per node class, down to one node per fold,
        // inserting children through the model.
        jobListNode.setChildTreeNode(treeModel);
        // This must follow setChildTreeNode. It walks getChildCount to fill every node's show
        // value and, at signature level, links folds of the same sheet; with no children inserted,
        // only the root label would be set.
        jobListNode.setupTreeNode();

        //TreeModelをReload
        treeModel.reload();

        //ツリーノードの設定
        setTreeNode(jobListNode);
        // getTree returns the tree already placed in the scroll pane, so the new model replaces
        // what that visible tree shows.
        JobListTree source = getTree();
        source.setModel(treeModel);
        //JobList用にRootNodeをセット
        source.setRoot(jobListNode);
        // The root row itself is hidden, so the jobs appear as the top-level rows.
        source.setRootVisible(false);
    }

}
