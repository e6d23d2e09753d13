/*
 * Plug-in description for the AccessoryMark type: the type and contents name, the .mrk extension,
 * a default root path, and the attribute-key trees for the parts list, the parts detail and the
 * layout views. The private helpers build the nested object-info, layout-info and offset groups
 * used by the layout tree. No object dialog is supplied, and the type's own attribute config map
 * is empty. getAttConfigMap starts from the superclass map and sets the two size keys to null.
 * Popup menus offer only insert in the parts list, plus create-folder in the new-file menu.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark;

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
 * AccessoryMarkPlgInfo
 *
 *
 */
public class AccessoryMarkPlgInfo extends FWObjectPlgInfo implements IAccessoryMarkValueKey {

	private static final String TYPE = "AccessoryMark";
	/**
	 * createExtensions returns this array itself, so a caller who writes into it changes it for
	 * every later caller.
	 */
	private static final String[] EXTENSIONS = {".mrk"};

	/**
	 * コンストラクタ
	 *
	 */
	public AccessoryMarkPlgInfo() {
		super();
	}

	//======[OVERRIDE BEGIN]===============================================================
	// Overrides extended protecteds.
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObjectPlgInfo#createDefRootPath()
	 */
	protected String createDefRootPath() {
		return "SimpleAccessory";
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObjectPlgInfo#createType()
	 */
	protected String createType() {
		return TYPE;
	}

	/* 非 Javadoc
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObjectPlgInfo#createDefContentsName()
	 */
	protected String createDefContentsName() {
		return TYPE;
	}

	/* 非 Javadoc
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObjectPlgInfo#createExtensions()
	 */
	protected String[] createExtensions() {
		return EXTENSIONS;
	}



	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObjectPlgInfo#createFWObjectDialog(java.awt.Window)
	 */
	protected IFWObjectDialog createFWObjectDialog(Window owner) {
		return null;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObjectPlgInfo#createPartsAttKeyNode()
	 */
	protected AttributeKeyNode createPartsAttKeyNode() {
		// The parts-list tree is a property-name root (flag true) with file name and size beneath
		// it.
		AttributeKeyNode root = getPropertyNameAttKeyNode(true);
		root.add(getFileNameAttKeyNode());
		root.add(getSizeAttKeyNode());

		return root;
	}

	/* 非 Javadoc
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObjectPlgInfo#createPartsDetailAttKeyNode()
	 */
	protected AttributeKeyNode createPartsDetailAttKeyNode() {
		// The root has empty key and label; the two detail leaves, file name and size, both pass
		// true.
		final AttributeKeyNode root = new AttributeKeyNode(false, "", "");

		root.add(createPartsDetailAttKeyNode("Val.PartsDetail.FileName", true));
		root.add(createPartsDetailAttKeyNode("Val.PartsDetail.Size", true));

		return root;
	}

	/* 非 Javadoc
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObjectPlgInfo#createLayoutAttKeyNode()
	 */
	protected AttributeKeyNode createLayoutAttKeyNode() {
		// The layout tree is a property-name root (flag false) holding the object-info and
		// layout-info groups defined below.
		final AttributeKeyNode root = getPropertyNameAttKeyNode(false);

		root.add(getObjectInfoAttKeyNode());
		root.add(getLayoutInfoAttKeyNode());

		return root;
	}

	/* 非 Javadoc
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObjectPlgInfo#createAttConfigMap()
	 */
	protected Map createAttConfigMap() {
		// Always a new, empty map, so this type adds no config entries of its own here.
		final Map map = new HashMap();

		return map;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo#createPartsListPopupMenuKeyNode()
	 */
	protected PopupMenuKeyNode createPartsListPopupMenuKeyNode() {
		// The only entry in the parts-list popup is insert.
		final PopupMenuKeyNode root = new PopupMenuKeyNode(false, "", "");

		root.add(createInsertPopupMenuKeyNode());

		return root;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObjectPlgInfo#createNewFilePopupMenuKeyNode()
	 */
	protected PopupMenuKeyNode createNewFilePopupMenuKeyNode() {
		// The one extra item passed to the new-file menu is create-folder.
		return createNewFilePopupMenuKeyNode(new PopupMenuKeyNode[] {createCreateFolderPopupMenuKeyNode()});
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObjectPlgInfo#createPartsDetailUnitAttKeyNode()
	 */
	protected List createPartsDetailUnitAttKeyNode() {
		// An empty Vector, so no unit attribute rows are listed for parts detail.
		return new Vector();
	}
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectPlgInfo#getAttConfigMap()
	 */
	public Map getAttConfigMap() {
		final Map map = super.getAttConfigMap();

		// AccessoryMark の size はエディットボックスにしない。
		map.put("Val.Size.x", null);
		// Together with the line above, both size keys stay in the map but now map to null,
		// replacing whatever the superclass supplied for them.
		map.put("Val.Size.y", null);

		return map;
	}

	//======[OVERRIDE END]=================================================================

	//======[USER DEFINED BEGIN]===========================================================
	// User defined methods.
	/**
	 * @return AttributeKeyNode
	 */
	private AttributeKeyNode getObjectInfoAttKeyNode() {
		// The children are added in this order: file name, size, create-back, clip area, bleed.
		final AttributeKeyNode root = createAttributeKeyNode("Val.Object.info", false);

		root.add(createAttributeKeyNode("Val.FileName", true));
		root.add(getSizeAttKeyNode());
		root.add(getCreateBackAttNode());
		root.add(getClipAreaAttKeyNode());
		root.add(getBleedAttKeyNode());

		return root;
	}

	/**
	 * @return AttributeKeyNode
	 */
	private AttributeKeyNode getLayoutInfoAttKeyNode() {
		// The children are added in this order: parent object, base point type, the offset group,
		// angle.
		final AttributeKeyNode root = createAttributeKeyNode("Val.Layout.info", false);

		root.add(getParentObjectAttKeyNode());
		root.add(createAttributeKeyNode("Val.BasePtType", true));
		root.add(getOffsetAttKeyNode());
		root.add(createAttributeKeyNode("Val.angle", true));

		return root;
	}

	/**
	 * @return AttributeKeyNode
	 */
	private AttributeKeyNode getOffsetAttKeyNode() {
		// Groups the x and y offset keys under a single non-leaf node.
		final AttributeKeyNode root = createAttributeKeyNode("Val.Offset", false);

		root.add(createAttributeKeyNode("Val.Offset.x", true));
		root.add(createAttributeKeyNode("Val.Offset.y", true));

		return root;
	}

	//======[USER DEFINED END]=============================================================
}
