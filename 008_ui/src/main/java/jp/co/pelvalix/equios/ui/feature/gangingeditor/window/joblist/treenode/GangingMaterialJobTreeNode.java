/*
 * Tree node for one GangingMaterialJob. It registers a GENERAL and a SENIOR icon, shows the job
 * name as its label, and inserts one section node per section of the job. The job name and root
 * name are read from the job once and then cached. setupTreeNode fills both caches along with the
 * label before passing the set-up pass down to the sections.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.window.joblist.treenode;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultTreeModel;

import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialSection;
import jp.co.pelvalix.equios.ui.resource.icon.feature.ganging.IconKeyGanging;

/**
 * Job用ツリーノード
 *
 */
public class GangingMaterialJobTreeNode extends AbstractJobTreeNode{

    /** Job名 */
    private String jobName = null;

    /** ルートJob名 */
    private String jobRootName = null;

    /**
     * コンストラクタ
     * @param userObject ユーザーオブジェクト
     */
    public GangingMaterialJobTreeNode(GangingMaterialJob userObject){
        super(userObject);
        initialize();
    }

    /**
     * 初期化
     */
    private void initialize(){
        //アイコンの設定
        putIcon("GENERAL", new ImageIcon(
                IconKeyGanging.GANGING_JOBLIST_TREENODE_JOB_16));
        // These two keys must match what the tree's getLogicalAge returns; otherwise getIcon
        // yields null for this node.
        putIcon("SENIOR", new ImageIcon(
                IconKeyGanging.GANGING_JOBLIST_TREENODE_JOB_26));

    }

    /**
     * 表示値セッタ
     */
    protected void setShowValue(){
        StringBuffer showValue = new StringBuffer();

        //Jobの名前を保持
        GangingMaterialJob job = (GangingMaterialJob)getUserObject();
        // StringBuffer.append of a null name writes the text null, so a job without a name is
        // labelled that way.
        showValue.append(job.getJobName());

        //ツリーノードへセット
        mShowValue = showValue.toString();
    }

    /**
     * 子ノードセッタ
     */
    public void setChildTreeNode(DefaultTreeModel treeModel){
        GangingMaterialJob job = (GangingMaterialJob) getUserObject();

        GangingMaterialSection uo;
        GangingMaterialSectionTreeNode childNode;

        for (int i = 0; i < job.sizeGangingMaterialSection(); i++) {
            uo = job.getGangingMaterialSection(i);
            childNode = new GangingMaterialSectionTreeNode(uo);
            // Sections go in at their index in the job, and each one builds its signatures right
            // away.
            treeModel.insertNodeInto(childNode, this, i);

            childNode.setChildTreeNode(treeModel);
        }

    }

    public String getJobName(){
        // A null name is not cached, so the job is asked again on every call.
        if (jobName == null)
            jobName = ((GangingMaterialJob)getUserObject()).getJobName();
        return jobName;
    }

    public String getJobRootName(){
        if (jobRootName == null)
            jobRootName = ((GangingMaterialJob)getUserObject()).getJobRootName();
        return jobRootName;
    }

    public void setupTreeNode() {
        setShowValue();
        // These calls only fill the caches; their return values are dropped.
        getJobRootName();
        getJobName();

        for (int i = 0; i < getChildCount(); i++) {
            AbstractJobTreeNode childNode = (AbstractJobTreeNode)getChildAt(i);
            childNode.setupTreeNode();
        }

    }


}
