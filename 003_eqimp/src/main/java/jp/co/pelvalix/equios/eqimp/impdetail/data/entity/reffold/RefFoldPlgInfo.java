/*
 * Describes the RefFold object type to FWObjectPlgInfo with a minimal set of overrides: the type,
 * default root path and default contents name are all "RefFold", and the extension array and
 * placement dialog are both null. The attribute config map, parts-detail node, unit-key list and
 * parts-list popup menu are all returned empty. Only the layout tree has content: a single
 * object-info group holding the Fold ID.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold;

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
 * Ref折情報クラス<br>
 */
public class RefFoldPlgInfo extends FWObjectPlgInfo implements IRefFoldValueKey {

    /** 種類 */
    private static final String TYPE = "RefFold";

    @Override
    protected Map createAttConfigMap() {
        Map map = new HashMap<>();
        // A new empty map is returned on each call, so no attribute of this type has configured
        // settings.
        return map;
    }

    @Override
    protected String createDefContentsName() {
        return TYPE;
    }

    @Override
    protected String createDefRootPath() {
        return TYPE;
    }

    @Override
    protected String[] createExtensions() {
        // Returns null rather than an empty array, so callers get null for this type's extensions.
        return null;
    }

    @Override
    protected IFWObjectDialog createFWObjectDialog(Window mOwner) {
        // 本要素では配置ダイアログ生成しない
        return null;
    }

    @Override
    protected AttributeKeyNode createLayoutAttKeyNode() {
        AttributeKeyNode attKeyNode = getPropertyNameAttKeyNode(false);
        attKeyNode.add(getObjectInfoAttKeyNode()); // オブジェクト情報
        return attKeyNode;
    }

    @Override
    protected AttributeKeyNode createPartsAttKeyNode() {
        AttributeKeyNode attKeyNode = getPropertyNameAttKeyNode(true);
        // Returns the property-name node built with true, with nothing added under it.
        return attKeyNode;
    }

    @Override
    protected AttributeKeyNode createPartsDetailAttKeyNode() {
        AttributeKeyNode attKeyNode = new AttributeKeyNode(false, "", "");
        return attKeyNode;
    }

    @Override
    protected List createPartsDetailUnitAttKeyNode() {
        List list = new Vector();
        return list;
    }

    @Override
    protected PopupMenuKeyNode createPartsListPopupMenuKeyNode() {
        PopupMenuKeyNode menu = new PopupMenuKeyNode(false, "", "");
        return menu;
    }

    @Override
    protected String createType() {
        return TYPE;
    }

    /**
     * オブジェクト情報属性キーノードを取得します。
     * @return オブジェクト情報属性キーノード
     */
    private AttributeKeyNode getObjectInfoAttKeyNode() {
        // オブジェクト情報
        AttributeKeyNode attKeyNode = createAttributeKeyNode("Val.Object.info", false);
        // Fold ID
        attKeyNode.add(createAttributeKeyNode(VAL_FOLDID, true));
        // The object-info group holds only the Fold ID leaf.
        return attKeyNode;
    }

}
