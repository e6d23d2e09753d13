/*
 * Describes FoldLayoutArea objects to the FWObjectPlgInfo base and uses the type name as the root
 * path, type and contents name. It supplies almost nothing beyond that: no extensions, no
 * attribute settings, empty detail and unit lists, an empty popup root and no dialog. Its one
 * visible attribute is the "Val.IsEnable" flag, placed under the object info group of the layout
 * tree.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea;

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
 * FoldLayoutArea情報
 */
public class FoldLayoutAreaPlgInfo extends FWObjectPlgInfo implements IFoldLayoutAreaValueKey {

	private static final String TYPE = "FoldLayoutArea";
	/**
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo#createDefRootPath()
	 */
	@Override
	protected String createDefRootPath() {
		return TYPE;
	}
	/**
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo#createType()
	 */
	@Override
	protected String createType() {
		return TYPE;
	}
	/**
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo#createDefContentsName()
	 */
	@Override
	protected String createDefContentsName() {
		return TYPE;
	}
	/**
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo#createExtensions()
	 */
	@Override
	protected String[] createExtensions() {
		// Returns null, not a zero-length array, so whatever reads the extensions gets no array at
		// all for this type.
		return null;
	}
	
	/**
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo#createAttConfigMap()
	 */
	@Override
	protected Map createAttConfigMap() {
		// Returns a new empty map on each call because no attribute here needs a configuration.
		Map attConfigMap = new HashMap();
		return attConfigMap;
	}
	/**
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo#createPartsAttKeyNode()
	 */
	@Override
	protected AttributeKeyNode createPartsAttKeyNode() {
		// The parts list tree is only the property-name root, with no children added.
		AttributeKeyNode partsKeyNode = getPropertyNameAttKeyNode(true);
		return partsKeyNode;
	}

	/**
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo#createPartsDetailAttKeyNode()
	 */
	@Override
	protected AttributeKeyNode createPartsDetailAttKeyNode() {
		// A blank, unnamed root that is left without leaves.
		AttributeKeyNode partsKeyNode = new AttributeKeyNode(false, "", "");
		return partsKeyNode;
	}
	/**
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo#createLayoutAttKeyNode()
	 */
	@Override
	protected AttributeKeyNode createLayoutAttKeyNode() {
		// Here the layout root is the object info group itself rather than the property-name node,
		// and its only leaf is the enable flag.
		AttributeKeyNode layoutKeyNode = createAttributeKeyNode("Val.Object.info", false);
		layoutKeyNode.add(createAttributeKeyNode(VAL_ISENABLE, true)); // 配置可
		return layoutKeyNode;
	}
	/**
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo#createPartsDetailUnitAttKeyNode()
	 */
	@Override
	protected List createPartsDetailUnitAttKeyNode() {
		List unitList = new Vector();
		return unitList;
	}
	/**
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo#createPartsListPopupMenuKeyNode()
	 */
	@Override
	protected PopupMenuKeyNode createPartsListPopupMenuKeyNode() {
		PopupMenuKeyNode node = new PopupMenuKeyNode(false, "", "");
		return node;
	}
	/**
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo#createFWObjectDialog(java.awt.Window)
	 */
	@Override
	protected IFWObjectDialog createFWObjectDialog(Window owner) {
		return null;
	}
}
