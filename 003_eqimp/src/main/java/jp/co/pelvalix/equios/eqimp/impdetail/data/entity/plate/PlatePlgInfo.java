/*
 * Describes the plate object type to the FWObjectPlgInfo base by overriding its create methods:
 * the type, default root path and default contents name are all "Plate", files use the ".plt"
 * extension, and no placement dialog is built. The parts-list, parts-detail and layout attribute
 * trees are built from shared private helpers, so the centre-offset, gripper and collection-area
 * groups carry the same keys in both the parts tree and the layout tree. Numeric settings for the
 * gripper width and the four area edges are kept in a separate config map, and two parts-detail
 * keys are also returned as unit keys.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate;

import java.awt.Window;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.PopupMenuKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.IFWObjectDialog;

/**
 * プレート情報クラス
 */
public class PlatePlgInfo extends FWObjectPlgInfo implements IPlateValueKey {

    /** 種類 */
    private static final String TYPE = "Plate";
    /** 拡張子の配列 */
    private static final String[] EXTENSIONS = { ".plt" };

    @Override
    protected String createDefRootPath() {
        return TYPE;
    }
    @Override
    protected String createType() {
        return TYPE;
    }
    @Override
    protected String createDefContentsName() {
        return TYPE;
    }
    @Override
    protected String[] createExtensions() {
        return EXTENSIONS;
    }
    @Override
    protected IFWObjectDialog createFWObjectDialog(Window mOwner) {
        // 本要素では配置ダイアログ生成しない
        return null;
    }

    @Override
    protected AttributeKeyNode createPartsAttKeyNode() {
        // The parts tree starts from the property-name node built with true, while
        // createLayoutAttKeyNode starts from the one built with false.
        AttributeKeyNode attKeyNode = getPropertyNameAttKeyNode(true);
        attKeyNode.add(getFileNameAttKeyNode()); // ファイル名
        attKeyNode.add(getSizeAttKeyNode()); // サイズ
        // Each helper runs createAttributeKeyNode again rather than reusing a stored node, so the
        // groups added here are separate objects from those added to the layout tree.
        attKeyNode.add(getCenterOffsetAttKeyNode()); // 重心オフセット
        attKeyNode.add(getGripperAttKeyNode()); // グリッパ
        attKeyNode.add(getAreaAttKeyNode()); // 回収範囲
        attKeyNode.add(getCommentAttKeyNode()); // コメント
        return attKeyNode;
    }

    @Override
    protected AttributeKeyNode createPartsDetailAttKeyNode() {
        // 種類名
        AttributeKeyNode attKeyNode = new AttributeKeyNode(false, "", "");
        // The centre-offset and gripper keys are the same constants that
        // createPartsDetailUnitAttKeyNode returns, so renaming one must be matched there.
        attKeyNode.add(createPartsDetailAttKeyNode("Val.PartsDetail.FileName", true)); // ファイル名
        attKeyNode.add(createPartsDetailAttKeyNode("Val.PartsDetail.Size", true)); // サイズ
        attKeyNode.add(createPartsDetailAttKeyNode(VAL_PARTSDETAIL_CENTEROFFSET, true)); // 重心オフセット
        attKeyNode.add(createPartsDetailAttKeyNode(VAL_PARTSDETAIL_GRIPPER, true)); // グリッパ
        attKeyNode.add(createPartsDetailAttKeyNode("Val.PartsDetail.Area", true)); // 回収範囲
        attKeyNode.add(createPartsDetailAttKeyNode("Val.PartsDetail.Comment", true)); // コメント

        return attKeyNode;
    }
    @Override
    protected AttributeKeyNode createLayoutAttKeyNode() {
        AttributeKeyNode attKeyNode = getPropertyNameAttKeyNode(false);
        attKeyNode.add(getObjectInfoAttKeyNode()); // オブジェクト情報
        attKeyNode.add(getLayoutInfoAttKeyNode()); // レイアウト情報

        return attKeyNode;
    }
    @Override
    protected Map createAttConfigMap() {
        // The keys here must match the leaf keys in the gripper and area groups. The area edges
        // are inserted left, top, right, bottom while the tree lists top, bottom, left, right;
        // this order does not matter because a HashMap keeps no order. Every entry is built from
        // the same pair of values, 999.0 and 0.0.
        Map map = new HashMap<>();
        map.put(VAL_GRIPPERWIDTH, createAttributeConfig(999.0, 0.0)); // グリッパ幅
        map.put("Val.Area.left", createAttributeConfig(999.0, 0.0)); // 面付け ワーク回収範囲 一番左
        map.put("Val.Area.top", createAttributeConfig(999.0, 0.0)); // 面付け ワーク回収範囲 一番上
        map.put("Val.Area.right", createAttributeConfig(999.0, 0.0)); // 面付け ワーク回収範囲 一番右
        map.put("Val.Area.bottom", createAttributeConfig(999.0, 0.0)); // 面付け ワーク回収範囲 一番下
        return map;
    }

    @Override
    protected PopupMenuKeyNode createPartsListPopupMenuKeyNode() {
        PopupMenuKeyNode menu = new PopupMenuKeyNode(false, "", "");
        menu.add(createInsertPopupMenuKeyNode()); // 挿入

        return menu;
    }

    /**
     * Offers two entries under the new-file menu, in this order: creating plate contents, then
     * creating a folder.
     */
    protected PopupMenuKeyNode createNewFilePopupMenuKeyNode() {
        PopupMenuKeyNode menu = createNewFilePopupMenuKeyNode(new PopupMenuKeyNode[] {
                                    createCreateContentsPopupMenuKeyNode(), // プレート作成
                                    createCreateFolderPopupMenuKeyNode()}); // フォルダ作成
        return menu;
    }

    @Override
    protected List createPartsDetailUnitAttKeyNode() {
        // Only the gripper and centre-offset parts-detail keys are listed. The file name, size,
        // area and comment entries of createPartsDetailAttKeyNode are left out.
        List list = new Vector();
        list.add(VAL_PARTSDETAIL_GRIPPER);
        list.add(VAL_PARTSDETAIL_CENTEROFFSET);
        return list;
    }

    /**
     * オブジェクト情報属性キーノードを取得します。
     * @return オブジェクト情報属性キーノード
     */
    private AttributeKeyNode getObjectInfoAttKeyNode() {
        // オブジェクト情報
        AttributeKeyNode attKeyNode = createAttributeKeyNode("Val.Object.info", false);
        // ファイル名
        attKeyNode.add(createAttributeKeyNode("Val.FileName", true));
        // サイズ
        attKeyNode.add(getSizeAttKeyNode());

        // File name is a plain Val.FileName leaf here, whereas the parts tree adds the
        // getFileNameAttKeyNode result. Size uses the same helper in both trees.
        return attKeyNode;
    }

    /**
     * レイアウト情報属性キーノードを取得します。
     * @return レイアウト情報属性ノード
     */
    private AttributeKeyNode getLayoutInfoAttKeyNode() {
        // レイアウト情報
        AttributeKeyNode attKeyNode = createAttributeKeyNode("Val.Layout.info", false);
        // プレート原点
        attKeyNode.add(createAttributeKeyNode(VAL_PLATEORIGIN, true));
        // 重心補正量
        attKeyNode.add(getCenterOffsetAttKeyNode());
        // グリッパ
        attKeyNode.add(getGripperAttKeyNode());
        // 回収範囲
        attKeyNode.add(getAreaAttKeyNode());

        // Plate origin is the only leaf this group builds itself. The other three come from
        // helpers that createPartsAttKeyNode also calls, so changing a helper alters both trees.
        return attKeyNode;
    }
    /**
     * グリッパ属性キーノードを取得します。
     * @return グリッパ属性キーノード
     */
    private AttributeKeyNode getGripperAttKeyNode() {
        // グリッパ
        AttributeKeyNode attKeyNode = createAttributeKeyNode(VAL_GRIPPER, false);
        attKeyNode.add(createAttributeKeyNode(VAL_GRIPPERTYPE, true)); // グリッパ種類
        attKeyNode.add(createAttributeKeyNode(VAL_GRIPPERWIDTH, true)); //グリッパ幅

        return attKeyNode;
    }
    /**
     * 面付け回収範囲属性キーノードを取得します。
     * @return 回収範囲属性キーノード
     */
    private AttributeKeyNode getAreaAttKeyNode() {
        // 回収範囲
        AttributeKeyNode attKeyNode = createAttributeKeyNode("Val.Area", false);
        attKeyNode.add(createAttributeKeyNode("Val.Area.top", true)); //上
        attKeyNode.add(createAttributeKeyNode("Val.Area.bottom", true)); //下
        attKeyNode.add(createAttributeKeyNode("Val.Area.left", true)); //左
        attKeyNode.add(createAttributeKeyNode("Val.Area.right", true)); //右

        // The four edge keys are the same ones that createAttConfigMap gives settings to.
        return attKeyNode;
    }

    /**
     * 重心補正量属性キーノードを取得します。
     * @return 重心補正量属性キーノード
     */
    private AttributeKeyNode getCenterOffsetAttKeyNode() {
        AttributeKeyNode attKeyNode = createAttributeKeyNode("Val.CenterOffset", false);
        attKeyNode.add(createAttributeKeyNode(VAL_CENTEROFFSET_X, true));
        attKeyNode.add(createAttributeKeyNode(VAL_CENTEROFFSET_Y, true));
        // Groups the x and y correction leaves under one Val.CenterOffset node. The parts tree and
        // the layout tree each get their own node from this method.
        return attKeyNode;
    }
}
