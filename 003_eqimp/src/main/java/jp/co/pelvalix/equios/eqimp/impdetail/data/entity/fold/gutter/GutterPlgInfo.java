/*
 * Describes the plug-in metadata of the Gutter object: which attributes it has, what configuration
 * each gets, and how they appear in the layout and parts attribute trees. The overrides of
 * FWObjectPlgInfo hooks supply these pieces. One TYPE string serves as type, default contents name
 * and default root path. createAttConfigMap registers three identity attributes by config name,
 * getAttConfigMap adds 18 width properties to the base map, and the layout tree lists those same
 * 18 keys, so a new width must be added in both places. Extensions, dialog and parts detail are
 * not provided: those hooks return null or empty placeholders.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter;

import java.awt.Window;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.PopupMenuKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.IFWObjectDialog;

public class GutterPlgInfo extends FWObjectPlgInfo implements IGutterValueKey {

    /**
     * Returned by createDefContentsName, createDefRootPath and createType, so changing it changes
     * all three at once.
     */
    private static final String TYPE = "Gutter";

    /**
     * Keys are Val.* constants from IGutterValueKey and values are built from config names, e.g.
     * VAL_TYPE ("Val.Type") is paired with the config named "GutterType".
     */
    @Override
    protected Map createAttConfigMap() {
        Map map = new HashMap();
        map.put(VAL_TYPE , createAttributeConfig("GutterType"));
        map.put(VAL_SYNCHRONIZATION , createAttributeConfig("GutterSynchronization"));
        map.put(VAL_LINK_TO , createAttributeConfig("GutterLinkTo"));
        return map;
    }

    /**
     * Each call puts 18 width entries into the map returned by super, replacing any base entry
     * with the same key. All 18 use the same pair 9999.0 and 0.0, so giving one width other values
     * needs its own call.
     */
    @Override
    public Map getAttConfigMap() {
        Map map = super.getAttConfigMap();
        map.put(VAL_PROP_GAP_BLEED_WIDTH, createAttributeConfig(9999.0,0.0));
        map.put(VAL_PROP_GAP1_SPINE_WIDTH, createAttributeConfig(9999.0,0.0));
        map.put(VAL_PROP_GAP2_SPINE_WIDTH, createAttributeConfig(9999.0,0.0));
        map.put(VAL_PROP_GAP1_MILLING_WIDTH, createAttributeConfig(9999.0,0.0));
        map.put(VAL_PROP_GAP2_MILLING_WIDTH, createAttributeConfig(9999.0,0.0));
        map.put(VAL_PROP_GAP_FACE_WIDTH, createAttributeConfig(9999.0,0.0));
        map.put(VAL_PROP_GAP1_PAGE_TOP_WIDTH, createAttributeConfig(9999.0,0.0));
        map.put(VAL_PROP_GAP2_PAGE_TOP_WIDTH, createAttributeConfig(9999.0,0.0));
        map.put(VAL_PROP_GAP1_PAGE_BOTTOM_WIDTH, createAttributeConfig(9999.0,0.0));
        map.put(VAL_PROP_GAP2_PAGE_BOTTOM_WIDTH, createAttributeConfig(9999.0,0.0));
        map.put(VAL_PROP_GAP1_PAGE_LEFT_WIDTH, createAttributeConfig(9999.0,0.0));
        map.put(VAL_PROP_GAP2_PAGE_LEFT_WIDTH, createAttributeConfig(9999.0,0.0));
        map.put(VAL_PROP_GAP1_PAGE_RIGHT_WIDTH, createAttributeConfig(9999.0,0.0));
        map.put(VAL_PROP_GAP2_PAGE_RIGHT_WIDTH, createAttributeConfig(9999.0,0.0));
        map.put(VAL_PROP_CUT_TOP_WIDTH, createAttributeConfig(9999.0,0.0));
        map.put(VAL_PROP_CUT_BOTTOM_WIDTH, createAttributeConfig(9999.0,0.0));
        map.put(VAL_PROP_CUT_RIGHT_WIDTH, createAttributeConfig(9999.0,0.0));
        map.put(VAL_PROP_CUT_LEFT_WIDTH, createAttributeConfig(9999.0,0.0));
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

    /**
     * Returns null rather than an empty array.
     */
    @Override
    protected String[] createExtensions() {
        return null;
    }

    /**
     * No dialog is created for this object type; the hook yields null.
     */
    @Override
    protected IFWObjectDialog createFWObjectDialog(Window aParent) {
        return null;
    }

    /**
     * The root comes from getPropertyNameAttKeyNode with false, and its only added child is the
     * object-info group holding the width keys.
     */
    @Override
    protected AttributeKeyNode createLayoutAttKeyNode() {
        final AttributeKeyNode node = getPropertyNameAttKeyNode(false);
        node.add(getObjectInfoAttKeyNode());
        return node;
    }

    /**
     * Builds a "Val.Object.info" group, created with false, whose children are the 18 width keys,
     * each created with true. They are added in this order. CUT_LEFT comes before CUT_RIGHT here,
     * while the config map's order is irrelevant because it is a HashMap.
     */
    private AttributeKeyNode getObjectInfoAttKeyNode() {
        final AttributeKeyNode node = createAttributeKeyNode("Val.Object.info", false);
        node.add(createAttributeKeyNode(VAL_PROP_GAP_BLEED_WIDTH, true));
        node.add(createAttributeKeyNode(VAL_PROP_GAP1_SPINE_WIDTH, true));
        node.add(createAttributeKeyNode(VAL_PROP_GAP2_SPINE_WIDTH, true));
        node.add(createAttributeKeyNode(VAL_PROP_GAP1_MILLING_WIDTH, true));
        node.add(createAttributeKeyNode(VAL_PROP_GAP2_MILLING_WIDTH, true));
        node.add(createAttributeKeyNode(VAL_PROP_GAP_FACE_WIDTH, true));
        node.add(createAttributeKeyNode(VAL_PROP_GAP1_PAGE_TOP_WIDTH, true));
        node.add(createAttributeKeyNode(VAL_PROP_GAP2_PAGE_TOP_WIDTH, true));
        node.add(createAttributeKeyNode(VAL_PROP_GAP1_PAGE_BOTTOM_WIDTH, true));
        node.add(createAttributeKeyNode(VAL_PROP_GAP2_PAGE_BOTTOM_WIDTH, true));
        node.add(createAttributeKeyNode(VAL_PROP_GAP1_PAGE_LEFT_WIDTH, true));
        node.add(createAttributeKeyNode(VAL_PROP_GAP2_PAGE_LEFT_WIDTH, true));
        node.add(createAttributeKeyNode(VAL_PROP_GAP1_PAGE_RIGHT_WIDTH, true));
        node.add(createAttributeKeyNode(VAL_PROP_GAP2_PAGE_RIGHT_WIDTH, true));
        node.add(createAttributeKeyNode(VAL_PROP_CUT_TOP_WIDTH, true));
        node.add(createAttributeKeyNode(VAL_PROP_CUT_BOTTOM_WIDTH, true));
        node.add(createAttributeKeyNode(VAL_PROP_CUT_LEFT_WIDTH, true));
        node.add(createAttributeKeyNode(VAL_PROP_CUT_RIGHT_WIDTH, true));
        return node;
    }

    /**
     * Creates a "Val.Layout.info" group node and adds no children to it.
     */
    private AttributeKeyNode getLayoutInfoAttKeyNode() {
        final AttributeKeyNode node = createAttributeKeyNode("Val.Layout.info", false);
        return node;
    }

    /**
     * The parts tree uses the property-name node with true, unlike the layout tree's false. No
     * object-info group is added to it.
     */
    @Override
    protected AttributeKeyNode createPartsAttKeyNode() {
        return getPropertyNameAttKeyNode(true);
    }

    /**
     * Placeholder node with false and two empty strings, so the parts detail has no content.
     */
    @Override
    protected AttributeKeyNode createPartsDetailAttKeyNode() {
        return new AttributeKeyNode(false, "", "");
    }

    /**
     * Fresh empty Vector on each call, so there are no parts detail units.
     */
    @Override
    protected List createPartsDetailUnitAttKeyNode() {
        return new Vector();
    }

    /**
     * Placeholder popup menu node with false and empty strings, giving the parts list no menu
     * entries.
     */
    @Override
    protected PopupMenuKeyNode createPartsListPopupMenuKeyNode() {
        return new PopupMenuKeyNode(false, "", "");
    }

    @Override
    protected String createType() {
        return TYPE;
    }

}
