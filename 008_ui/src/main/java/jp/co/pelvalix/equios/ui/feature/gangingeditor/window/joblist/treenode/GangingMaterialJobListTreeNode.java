/*
 * Root node of the job-list tree, wrapping a GangingMaterialJobList. It adds one job node per job
 * in list order and passes the set-up pass down to them, while its own label is a fixed string and
 * it registers no icons itself.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.window.joblist.treenode;

import javax.swing.tree.DefaultTreeModel;

import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialJobList;

/**
 * JobList用ツリーノード
 *
 */
public class GangingMaterialJobListTreeNode extends AbstractJobTreeNode
{
    private String jobName = null;

    /**
     * コンストラクタ
     *
     * @param userObject ユーザーオブジェクト
     */
    public GangingMaterialJobListTreeNode(GangingMaterialJobList userObject) {
        super(userObject);
        initialize();
    }

    /**
     * 初期化
     */
    private void initialize() {

    }

    /**
     * 表示値セッタ
     */
    protected void setShowValue() {
        // The label never depends on the list data, and the window hides the root row anyway.
        mShowValue = "joblist";
    }

    /**
     * 子ノードセッタ
     *
     * @param treeModel Treeモデル
     */
    public void setChildTreeNode(DefaultTreeModel treeModel) {

        GangingMaterialJobList jobList = (GangingMaterialJobList) getUserObject();

        GangingMaterialJob gangingMaterialJob;
        GangingMaterialJobTreeNode childNode;

        for (int i = 0; i < jobList.sizeGangingMaterialJob(); i++) {
            gangingMaterialJob = jobList.getGangingMaterialJob(i);
            childNode = new GangingMaterialJobTreeNode(gangingMaterialJob);
            // Index i keeps the model's child order equal to the list order. Each job node then
            // builds its own sections at once, so the tree is filled depth-first.
            treeModel.insertNodeInto(childNode, this, i);

            childNode.setChildTreeNode(treeModel);
        }

    }

    public void setupTreeNode() {
        setShowValue();

        // This must run after setChildTreeNode, because it reaches only children that are already
        // inserted.
        for (int i = 0; i < getChildCount(); i++) {
            AbstractJobTreeNode childNode = (AbstractJobTreeNode)getChildAt(i);
            childNode.setupTreeNode();
        }

    }


}
