/*
 * Tree node for one GangingMaterialSection. It registers GENERAL and SENIOR icons, labels itself
 * with the section name and inserts one signature node per signature. The section ID, product name
 * and section name are copied from the section when the node is built and can be changed through
 * the setters, while the label is read from the section object itself.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.window.joblist.treenode;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultTreeModel;

import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialSignature;
import jp.co.pelvalix.equios.ui.resource.icon.feature.ganging.IconKeyGanging;

/**
 * Section用ツリーノード
 *
 */
public class GangingMaterialSectionTreeNode extends AbstractJobTreeNode{

    /** Section番号 */
    private Integer sectionID = null;

    /** 商品名 */
    private String productName = null;

    /** セクション名 */
    private String sectionName = null;

    /**
     * コンストラクタ
     * @param userObject ユーザーオブジェクト
     */
    public GangingMaterialSectionTreeNode(GangingMaterialSection userObject){
        super(userObject);
        // These copies are taken once, here; later changes to the section object are not seen by
        // the getters.
        sectionID = userObject.getSectionID();
        // new String throws NullPointerException when the product name or section name is null, so
        // both must be set before the node is made.
        productName = new String(userObject.getProductName());
        sectionName = new String(userObject.getSectionName());

        initialize();
    }

    /**
     * 初期化
     */
    private void initialize(){
        //アイコンの設定
        putIcon("GENERAL", new ImageIcon(
                IconKeyGanging.GANGING_JOBLIST_TREENODE_SECTION_16));
        putIcon("SENIOR", new ImageIcon(
                IconKeyGanging.GANGING_JOBLIST_TREENODE_SECTION_26));
    }

    /**
     * 表示値セッタ
     */
    protected void setShowValue(){
        StringBuffer showValue = new StringBuffer();

        //セクション名称を保持
        GangingMaterialSection section = (GangingMaterialSection)getUserObject();
        // The label is read from the section object, not from the sectionName field, so
        // setSectionName does not change the label shown.
        showValue.append(section.getSectionName());

        //ツリーノードへセット
        mShowValue = showValue.toString();
    }

    /**
     * 子ノードセッタ
     */
    public void setChildTreeNode(DefaultTreeModel treeModel){
        GangingMaterialSection section = (GangingMaterialSection) getUserObject();

        GangingMaterialSignature uo;
        GangingMaterialSignatureTreeNode childNode;

        for (int i = 0; i < section.sizeGangingMaterialSignature(); i++) {
            uo = section.getGangingMaterialSignature(i);
            childNode = new GangingMaterialSignatureTreeNode(uo);
            // Signatures keep their order in the section, and each one builds its fold nodes right
            // away.
            treeModel.insertNodeInto(childNode, this, i);

            childNode.setChildTreeNode(treeModel);
        }

    }

    public void setupTreeNode() {
        setShowValue();

        // Recurses into the signature nodes, where folds of the same sheet get linked.
        for (int i = 0; i < getChildCount(); i++) {
            AbstractJobTreeNode childNode = (AbstractJobTreeNode)getChildAt(i);
            childNode.setupTreeNode();
        }

    }

    /**
     * @return sectionIDを返します。
     */
    public Integer getSectionID() {
        return sectionID;
    }

    /**
     * @param pSectionID セットする sectionID。
     */
    public void setSectionID(Integer pSectionID) {
        // Only the stored copy changes; the section object and the label are untouched.
        sectionID = pSectionID;
    }

    /**
     * @return productNameを返します。
     */
    public String getProductName() {
        return productName;
    }

    /**
     * @param pProductName セットする productName。
     */
    public void setProductName(String pProductName) {
        productName = pProductName;
    }

    /**
     * @return sectionNameを返します。
     */
    public String getSectionName() {
        return sectionName;
    }

    /**
     * @param pSectionName セットする sectionName。
     */
    public void setSectionName(String pSectionName) {
        sectionName = pSectionName;
    }

}
