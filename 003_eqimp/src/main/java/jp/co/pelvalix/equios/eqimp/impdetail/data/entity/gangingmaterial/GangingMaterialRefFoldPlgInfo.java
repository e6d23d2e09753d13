/*
 * Describes ganging-material fold references to the plug-in info inherited from RefFoldPlgInfo.
 * One TYPE string serves as the type name, the definition contents name and the definition root
 * path. Two attribute key trees are built from the keys in IGangingMaterialRefFoldValueKey plus a
 * few shared keys. The layout tree holds the property name node, object information and layout
 * information, and the parts tree holds the same without layout information. In both trees, group
 * nodes are created with false and the keys under them with true.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.gangingmaterial;

import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFoldPlgInfo;

public class GangingMaterialRefFoldPlgInfo extends RefFoldPlgInfo implements IGangingMaterialRefFoldValueKey {
    private static final String TYPE = "GangingMaterialRefFold";

    /**
     * 属性名に対する属性設定値を返却可能なMapのインスタンスを返す。
     * @return 属性名に対する属性設定値を返却可能なMap。
     */
    @Override
    protected Map createAttConfigMap() {
        // Returns a new empty map on every call, so no attribute settings are preset for this
        // type.
        return new HashMap();
    }

    /**
     * 補正子定義コンテンツ名を生成する。
     * @return 補正子定義コンテンツ名。
     */
    @Override
    protected String createDefContentsName() {
        return TYPE;
    }

    /**
     * 補正子定義ルートパスを生成する。
     * @return 補正子定義ルートパス。
     */
    @Override
    protected String createDefRootPath() {
        return TYPE;
    }

    /**
     * 補正子の対象となる種別名を生成する。
     * @return 種別名。
     */
    @Override
    protected String createType() {
        return TYPE;
    }


    @Override
    protected AttributeKeyNode createLayoutAttKeyNode() {
        AttributeKeyNode anode;
        // The property name node is the root, and the object and layout groups are added under it
        // in that order.
        anode = getPropertyNameAttKeyNode(false);
        anode.add(getObjectInfoAttKeyNode());
        anode.add(getLayoutInfoAttKeyNode());
        return anode;
    }

    @Override
    protected AttributeKeyNode createPartsAttKeyNode() {
        AttributeKeyNode anode;
        // Same root as the layout tree, but with object information only.
        anode = getPropertyNameAttKeyNode(false);
        anode.add(getObjectInfoAttKeyNode());
        return anode;
    }

    private AttributeKeyNode getObjectInfoAttKeyNode() {
        // GangingMaterialRefFold.getValue does not match JobName, SectionName or SignatureName, so
        // RefFold.getValue answers them.
        AttributeKeyNode anode = createAttributeKeyNode("Val.Object.info", false);

        anode.add(createAttributeKeyNode("Val.JobName", true));
        anode.add(createAttributeKeyNode("Val.SectionName", true));
        anode.add(createAttributeKeyNode("Val.SignatureName", true));
        anode.add(createAttributeKeyNode("Val.SheetIndex", true));
        anode.add(createAttributeKeyNode("Val.Side", true));
        anode.add(createAttributeKeyNode(VAL_DIRECTION, true));

        // These five groups follow the key families in IGangingMaterialRefFoldValueKey.
        anode.add(getFinishSizeAttKeyNode());
        anode.add(getFoldMarginAttKeyNode());
        anode.add(getFinishAndFoldMarginAttKeyNode());
        anode.add(getNumberUpAttKeyNode());
        anode.add(getPlateInformationAttKeyNode());

        return anode;
    }

    private AttributeKeyNode getFinishSizeAttKeyNode() {
        AttributeKeyNode anode = createAttributeKeyNode(VAL_FINISH_SIZE, false);

        anode.add(createAttributeKeyNode(VAL_FINISH_SIZE_X, true));
        anode.add(createAttributeKeyNode(VAL_FINISH_SIZE_Y, true));

        return anode;
    }

    private AttributeKeyNode getFoldMarginAttKeyNode() {
        AttributeKeyNode anode = createAttributeKeyNode(VAL_FOLDMARGIN, false);

        anode.add(createAttributeKeyNode(VAL_FOLDMARGIN_LEFT, true));
        anode.add(createAttributeKeyNode(VAL_FOLDMARGIN_RIGHT, true));
        anode.add(createAttributeKeyNode(VAL_FOLDMARGIN_TOP, true));
        anode.add(createAttributeKeyNode(VAL_FOLDMARGIN_BOTTOM, true));

        return anode;
    }

    private AttributeKeyNode getFinishAndFoldMarginAttKeyNode() {
        AttributeKeyNode anode = createAttributeKeyNode(VAL_FINISH_AND_FOLDMARGIN, false);

        anode.add(createAttributeKeyNode(VAL_FINISH_AND_FOLDMARGIN_X, true));
        anode.add(createAttributeKeyNode(VAL_FINISH_AND_FOLDMARGIN_Y, true));

        return anode;
    }

    private AttributeKeyNode getNumberUpAttKeyNode(){
        AttributeKeyNode anode = createAttributeKeyNode(VAL_NUMBER_UP, false);

        // The vartical key reads the y count of the number-up pair and the horizontal key reads x.
        anode.add(createAttributeKeyNode(VAL_NUMBER_UP_VARTICAL, true));
        anode.add(createAttributeKeyNode(VAL_NUMBER_UP_HORIZONTAL, true));

        return anode;
    }

    private AttributeKeyNode getPlateInformationAttKeyNode() {
        AttributeKeyNode anode = createAttributeKeyNode(VAL_PLATE_INFORMATION, false);

        anode.add(createAttributeKeyNode(VAL_PLATE_INFORMATION_PLATE_COUNT, true));
        anode.add(createAttributeKeyNode(VAL_PLATE_INFORMATION_PLATE_NAME, true));

        return anode;
    }

    private AttributeKeyNode getLayoutInfoAttKeyNode() {
        // GangingMaterialRefFold.getValue matches none of the base point type, angle or offset
        // keys, so RefFold answers them.
        AttributeKeyNode anode = createAttributeKeyNode("Val.Layout.info", false);

        anode.add(getParentObjectAttKeyNode());
        anode.add(createAttributeKeyNode("Val.BasePtType", true));

        anode.add(getOffsetAttKeyNode());
        anode.add(createAttributeKeyNode("Val.angle", true));

        return anode;
    }

    private AttributeKeyNode getOffsetAttKeyNode() {
        AttributeKeyNode anode = createAttributeKeyNode("Val.Offset", false);

        anode.add(createAttributeKeyNode("Val.Offset.x", true));
        anode.add(createAttributeKeyNode("Val.Offset.y", true));

        return anode;
    }
}
