/*
 * Describes PageBox objects to the FWObjectPlgInfo base: the type and default names "PageBox", the
 * ".pgb" extension, the attribute settings, and the key trees for the parts list, parts detail and
 * layout views, plus the parts list popup menu. The base reaches all of these through the
 * overridden methods, and the private helpers only build subtrees of the layout tree. The size and
 * bleed subtrees come from inherited getters and appear in both the parts tree and the layout
 * tree.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox;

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
 * PageBox情報
 */
public class PageBoxPlgInfo extends FWObjectPlgInfo implements IPageBoxValueKey {

	private static final String TYPE = "PageBox";

	/**
	 * createExtensions returns this array as is, so a caller that writes into it changes it for
	 * every later call.
	 */
	private static final String[] EXTENSIONS = new String[] { ".pgb" };

	/**
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo#createDefRootPath()
	 */
	@Override
	protected String createDefRootPath() {
		return "PageBox";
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
		return "PageBox";
	}

	/**
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo#createExtensions()
	 */
	@Override
	protected String[] createExtensions() {
		return EXTENSIONS;
	}

	/**
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo#createAttConfigMap()
	 */
	@Override
	protected Map createAttConfigMap() {
		Map attConfigMap = new HashMap();
		// Only OverPrint is configured here, and the four bleed entries are added afterwards in
		// getAttConfigMap.
		attConfigMap.put("Val.OverPrint", createAttributeConfig("OverPrint"));
		return attConfigMap;
	}

	/**
	 * @return AttConfigMap
	 */
	@Override
	public Map getAttConfigMap() {
		// Adds the four bleed sides to the base map with the same 1000.0 and -1000.0 pair, so all
		// four sides are configured the same way; the returned map is written to directly and is
		// not copied here.
		Map attConfigMap = super.getAttConfigMap();
		attConfigMap.put("Val.BleedTop", createAttributeConfig(
				1000.0, -1000.0));
		attConfigMap.put("Val.BleedBottom", createAttributeConfig(
				1000.0, -1000.0));
		attConfigMap.put("Val.BleedLeft", createAttributeConfig(
				1000.0, -1000.0));
		attConfigMap.put("Val.BleedRight", createAttributeConfig(
				1000.0, -1000.0));
		return attConfigMap;
	}

	/**
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo#createPartsAttKeyNode()
	 */
	@Override
	protected AttributeKeyNode createPartsAttKeyNode() {
		// The property-name root is called with true here and with false in the layout tree, and
		// it holds file name, size, bleed and overprint in that order.
		AttributeKeyNode partsKeyNode = getPropertyNameAttKeyNode(true);
		partsKeyNode.add(getFileNameAttKeyNode());
		partsKeyNode.add(getSizeAttKeyNode());
		partsKeyNode.add(getBleedAttKeyNode());
		partsKeyNode.add(createAttributeKeyNode("Val.OverPrint", true));
		return partsKeyNode;
	}


	/**
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo#createPartsDetailAttKeyNode()
	 */
	@Override
	protected AttributeKeyNode createPartsDetailAttKeyNode() {
		// A blank, unnamed root whose four leaves mirror the parts list attributes; only the bleed
		// key is also returned by createPartsDetailUnitAttKeyNode.
		AttributeKeyNode partsKeyNode = new AttributeKeyNode(false, "", "");
		partsKeyNode.add(createPartsDetailAttKeyNode("Val.PartsDetail.FileName", true));
		partsKeyNode.add(createPartsDetailAttKeyNode("Val.PartsDetail.Size", true));
		partsKeyNode.add(createPartsDetailAttKeyNode("Val.PartsDetail.Bleed", true));
		partsKeyNode.add(createPartsDetailAttKeyNode("Val.PartsDetail.OverPrint", true));
		return partsKeyNode;
	}

	/**
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo#createLayoutAttKeyNode()
	 */
	@Override
	protected AttributeKeyNode createLayoutAttKeyNode() {
		AttributeKeyNode layoutKeyNode = getPropertyNameAttKeyNode(false);
		layoutKeyNode.add(getObjectInfoAttKeyNode());
		layoutKeyNode.add(getLayoutInfoAttKeyNode());
		return layoutKeyNode;
	}

	/**
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo#createPartsDetailUnitAttKeyNode()
	 */
	@Override
	protected List createPartsDetailUnitAttKeyNode() {
		List unitList = new Vector();
		unitList.add("Val.PartsDetail.Bleed");
		return unitList;
	}

	/**
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo#createPartsListPopupMenuKeyNode()
	 */
	@Override
	protected PopupMenuKeyNode createPartsListPopupMenuKeyNode() {
		// Entries are added in this order; new file uses the local override below, and paste comes
		// from createPastPopupMenuKeyNode.
		PopupMenuKeyNode node = new PopupMenuKeyNode(false, "", "");
		node.add(createInsertPopupMenuKeyNode());
		node.add(createNewFilePopupMenuKeyNode());
		node.add(createEditPopupMenuKeyNode());
		node.add(createRenamePopupMenuKeyNode());
		node.add(createCutPopupMenuKeyNode());
		node.add(createCopyPopupMenuKeyNode());
		node.add(createPastPopupMenuKeyNode());
		node.add(createDeletePopupMenuKeyNode());
		return node;
	}
	/**
	 * 新規ファイルメニュー
	 */
	protected PopupMenuKeyNode createNewFilePopupMenuKeyNode() {
		// Builds two choices, create contents and then create folder, and hands them to the array
		// overload.
		PopupMenuKeyNode node1 = createCreateContentsPopupMenuKeyNode();
		PopupMenuKeyNode node2 = createCreateFolderPopupMenuKeyNode();
		return createNewFilePopupMenuKeyNode(new PopupMenuKeyNode[]{node1, node2});
	}

	/**
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo#createFWObjectDialog(java.awt.Window)
	 */
	@Override
	protected IFWObjectDialog createFWObjectDialog(Window owner) {
		// Returns null, so no object dialog is built here.
		return null;
	}

	/**
	 * オブジェクト情報
	 * @return AttributeKeyNode
	 */
	private AttributeKeyNode getObjectInfoAttKeyNode() {
		// Repeats the parts attributes and adds "Val.Val.pageNumber" after the file name; the file
		// name leaf is built directly here instead of through getFileNameAttKeyNode.
		AttributeKeyNode objectInfoNode = createAttributeKeyNode("Val.Object.info", false);
		objectInfoNode.add(createAttributeKeyNode("Val.FileName", true)); // ファイル名
		objectInfoNode.add(createAttributeKeyNode("Val.Val.pageNumber", true)); // ページ番号
		objectInfoNode.add(getSizeAttKeyNode()); // サイズ
		objectInfoNode.add(getBleedAttKeyNode()); // ブリード
		objectInfoNode.add(createAttributeKeyNode("Val.OverPrint", true)); // 印刷時の重ね設定
		return objectInfoNode;
	}

	/**
	 * レイアウト情報
	 * @return AttributeKeyNode
	 */
	private AttributeKeyNode getLayoutInfoAttKeyNode() {
		// A placement group holding the parent object, the base point type, an offset subtree with
		// x and y, and the angle.
		AttributeKeyNode layoutInfoNode = createAttributeKeyNode("Val.Layout.info", false);
		layoutInfoNode.add(getParentObjectAttKeyNode()); // 親オブジェクト
		layoutInfoNode.add(createAttributeKeyNode("Val.BasePtType", true)); // 基準ポイントタイプ
		layoutInfoNode.add(getOffsetAttKeyNode()); // オフセット
		layoutInfoNode.add(createAttributeKeyNode("Val.angle", true)); // 角度
		return layoutInfoNode;
	}

	/**
	 * オフセット
	 * @return AttributeKeyNode
	 */
	private AttributeKeyNode getOffsetAttKeyNode() {
		// In this file, nodes made with false get children and nodes made with true get none, as
		// this offset group and its two leaves show.
		AttributeKeyNode offsetNode = createAttributeKeyNode("Val.Offset", false);
		offsetNode.add(createAttributeKeyNode("Val.Offset.x", true)); // オフセットX
		offsetNode.add(createAttributeKeyNode("Val.Offset.y", true)); // オフセットY
		return offsetNode;
	}

}
