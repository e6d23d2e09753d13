/*
 * Tree node for one GangingMaterialSignature whose children are one surface node per fold,
 * flattened across all surfaces. Its label is a resource word followed by the signature ID, and
 * that ID is also cached in signatureID. After its children are set up, setupTreeNode links each
 * unlinked fold with the next unlinked fold on the same sheet, so every link made here joins
 * exactly two folds.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.window.joblist.treenode;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultTreeModel;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.gangingmaterial.GangingMaterialRefFold;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialFold;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialSignature;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialSurface;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.resource.icon.feature.ganging.IconKeyGanging;

/**
 * Signature用ツリーノード
 *
 */
public class GangingMaterialSignatureTreeNode extends AbstractJobTreeNode
{
    private Integer signatureID = null;

    /**
     * コンストラクタ
     *
     * @param userObject ユーザーオブジェクト
     */
    public GangingMaterialSignatureTreeNode(GangingMaterialSignature userObject) {
        super(userObject);

        initialize();
    }

    /**
     * 初期化
     */
    private void initialize() {
        //アイコンの設定
        putIcon("GENERAL", new ImageIcon(
                IconKeyGanging.GANGING_JOBLIST_TREENODE_SIGNATURE_16));
        putIcon("SENIOR", new ImageIcon(
                IconKeyGanging.GANGING_JOBLIST_TREENODE_SIGNATURE_26));

    }

    /**
     * 表示値セッタ
     */
    protected void setShowValue() {
        StringBuffer showValue = new StringBuffer();

        //Signatureの名前を保持
        GangingMaterialSignature signature = (GangingMaterialSignature) getUserObject();
        // With an ID of 3, the label is the word.Signature resource text followed by " #3".
        showValue.append(ImpDetailResource.getValue("word.Signature")+ " #" + signature.getSingnatureID());

        //ツリーノードへセット
        mShowValue = showValue.toString();
    }

    /**
     * 子ノードセッタ
     */
    public void setChildTreeNode(DefaultTreeModel treeModel) {
        GangingMaterialSignature signature = (GangingMaterialSignature) getUserObject();

        GangingMaterialSurface surface;
        GangingMaterialFold fold;
        GangingMaterialSurfaceTreeNode childNode;

        // One running index covers both loops. For example, surfaces with 2 and 1 folds give
        // children 0 and 1 for the first surface and child 2 for the second, each wrapping its
        // surface plus one fold.
        int index = 0;
        //Surface内のFoldごとに子ノードを展開する
        for (int i = 0; i < signature.sizeGangingMaterialSurface(); i++) {
            surface = signature.getGangingMaterialSurface(i);

            for (int j = 0; j < surface.sizeGangingMaterialFold(); j++) {
                fold = surface.getGangingMaterialFold(j);
                childNode = new GangingMaterialSurfaceTreeNode(surface);
                childNode.setGangingMaterialFold(fold);
                // No deeper level is built below these fold nodes.
                treeModel.insertNodeInto(childNode, this, index++);
            }
        }

    }

    public int getSignatureID() {
        // The ID is read from the signature on first use and then cached; setupTreeNode calls this
        // once to fill the cache.
        if (signatureID == null) {
            GangingMaterialSignature signature = (GangingMaterialSignature) getUserObject();
            signatureID = new Integer(signature.getSingnatureID());
        }
        return signatureID.intValue();
    }

    public void setupTreeNode() {
        setShowValue();
        getSignatureID();

        for (int i = 0; i < getChildCount(); i++) {
            AbstractJobTreeNode childNode = (AbstractJobTreeNode) getChildAt(i);
            childNode.setupTreeNode();
        }

        // Linking runs last, after every child has had its own set-up pass.
        setRefFoldConnectObjecttoSurface();
    }

    /**
     * シグネチャー内の未接続のFoldを、同じシート番号を持つ後続の未接続Foldと相互に接続する。
     * すでにConnectObjectがあるものはそのまま
     */
    private void setRefFoldConnectObjecttoSurface() {

        // The loop stops one short of the end because the last child has no later fold to pair
        // with, and with no children it does not run. Every child here is a surface node, since
        // setChildTreeNode inserts nothing else.
        for (int i = 0; i < getChildCount() - 1; i++) {
            GangingMaterialSurfaceTreeNode childNode1 = (GangingMaterialSurfaceTreeNode) getChildAt(i);
            GangingMaterialRefFold refFold1 = childNode1.getGangingMaterialRefFold();
            if (refFold1.getConnectObject() == null) {
                for (int j = i + 1; j < getChildCount(); j++) {
                    GangingMaterialSurfaceTreeNode childNode2 = (GangingMaterialSurfaceTreeNode) getChildAt(j);
                    GangingMaterialRefFold refFold2 = childNode2.getGangingMaterialRefFold();
                    // Only the first later match is taken; the link is set on both folds and both
                    // are marked connected. For example, with sheet indices 0, 0, 0, 1 and no
                    // earlier links, child 0 is linked to child 1, and child 2 then finds no later
                    // unlinked fold with sheet 0.
                    if (refFold2.getConnectObject() == null && refFold1.getMSheetIndex() == refFold2.getMSheetIndex()) {
                        refFold1.setAttConnectObject(refFold2);
                        refFold2.setAttConnectObject(refFold1);
                        refFold1.setAttIsConnect(true);
                        refFold2.setAttIsConnect(true);
                        break;
                    }
                }
            }
        }
    }
}
