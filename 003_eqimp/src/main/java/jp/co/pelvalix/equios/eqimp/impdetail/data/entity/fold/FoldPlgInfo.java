/*
 * Supplies the definition data for the Fold object type through protected create methods: the
 * type, default contents name and root path are all "Fold", and no file extensions and no modeless
 * dialog are provided. The remaining methods build configuration for property display. One is a
 * map from Val.* keys to attribute configurations. The others are AttributeKeyNode trees in which
 * group nodes are created with false and their entries with true. The layout tree holds an
 * object-info group (bleed, fold settings, default page size) and an empty layout-info group.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold;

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
 * <pre>
 * Foldプラグイン情報定義クラス
 * </pre>
 *
 */
public class FoldPlgInfo extends FWObjectPlgInfo implements IFoldValueKey{

	/** タイプ　*/
	private static final String TYPE = "Fold";

	/*
	 * from abstract PlgInfo
	 *
	 */
	protected String createType(){
		return TYPE;
	}
	protected String createDefContentsName(){
		return TYPE;
	}
	protected String createDefRootPath(){
		return TYPE;
	}
	protected String[] createExtensions(){
		return null;
	}

	/**
	 * モードレスのダイアログを生成.
	 * @param
	 * @return IFWObjectDialog
	 */
	protected IFWObjectDialog createFWObjectDialog(Window container){
		return null;
	}

	/**
	 * 属性情報マップを生成.
	 * @param
	 * @return Map
	 */
	protected Map createAttConfigMap(){
		Map result = new HashMap();

		// Display key and configuration name match, except that the margin and bleed flags map to
		// FoldMarginSelectionType and FoldBleedSelectionType.
		result.put("Val.FoldType",createAttributeConfig("FoldType"));
		result.put("Val.FoldMarginFlag",createAttributeConfig("FoldMarginSelectionType"));
		result.put("Val.FoldBleedFlag",createAttributeConfig("FoldBleedSelectionType"));
		result.put("Val.BindingDirection",createAttributeConfig("BindingDirection"));
		result.put("Val.JogSide",createAttributeConfig("JogSide"));
		result.put("Val.OverPrint", createAttributeConfig("OverPrint"));
		result.put("Val.DotGain", createAttributeConfig("DotGain"));

		return result;
	}

	protected AttributeKeyNode createPartsAttKeyNode(){
		// The parts tree reuses the property-name node built with true; the layout tree builds it
		// with false.
		return getPropertyNameAttKeyNode(true);
	}
	protected AttributeKeyNode createPartsDetailAttKeyNode(){
		// The detail node is blank and the unit list below is empty, so Fold parts carry no detail
		// attributes.
		return new AttributeKeyNode(false,"","");
	}
	protected List createPartsDetailUnitAttKeyNode(){
		return new Vector();
	}
	protected AttributeKeyNode createLayoutAttKeyNode(){
		// Object info is added before layout info, and that order is the order of the children
		// under the root.
		AttributeKeyNode root = getPropertyNameAttKeyNode(false);
		root.add(getObjectInfoAttKeyNode());
		root.add(getLayoutInfoAttKeyNode());

		return root;
	}
	/**
	 * Propertyパネルのポップアップメニュー情報を生成.
	 * @param
	 * @return PopupMenuKeyNode Propertyパネルのポップアップメニュー情報
	 */
	protected PopupMenuKeyNode createPartsListPopupMenuKeyNode(){
		// A blank node, so the parts list offers no popup entries for Fold.
		return new PopupMenuKeyNode(false,"","");
	}

	//******************************************************************************************************//
	/**
	 * ObjectInfo属性情報を生成
	 * @param	void
	 * @return	AttributeKeyNode
	 */
	private AttributeKeyNode getObjectInfoAttKeyNode(){
		// Children appear in the order they are added: bleed group, catalog name, fold type,
		// margin group, bleed flag, binding direction, jog side, default page size, overprint, dot
		// gain.
		AttributeKeyNode object = createAttributeKeyNode("Val.Object.info", false);
		object.add(getBleedAttKeyNode());
		object.add(createAttributeKeyNode("Val.FoldCatalogName", true));
		object.add(createAttributeKeyNode("Val.FoldType", true));
		object.add(getFoldMarginAttKeyNode());
		object.add(createAttributeKeyNode("Val.FoldBleedFlag", true));
		object.add(createAttributeKeyNode("Val.BindingDirection", true));
		object.add(createAttributeKeyNode("Val.JogSide", true));
		object.add(getDefaultPageSizeAttKeyNode());
		object.add(createAttributeKeyNode("Val.OverPrint", true));
		object.add(createAttributeKeyNode("Val.DotGain", true));

		return object;
	}
	/**
	 * Bleed属性情報を生成
	 * @param	void
	 * @return	AttributeKeyNode
	 */
	protected AttributeKeyNode getBleedAttKeyNode(){
		// This method is protected, unlike the other group builders, so a subclass can replace the
		// bleed group.
		AttributeKeyNode node = createAttributeKeyNode( "Val.Bleed", false );
		node.add( createAttributeKeyNode( "Val.BleedLeft", true ) );
		node.add( createAttributeKeyNode( "Val.BleedRight",true ) );
		node.add( createAttributeKeyNode( "Val.BleedTop", true ) );
		node.add( createAttributeKeyNode( "Val.BleedBottom", true ) );
		return node;
	}
	/**
	 * 紙折り余白属性情報を生成
	 * @param	void
	 * @return	AttributeKeyNode
	 */
	private AttributeKeyNode getFoldMarginAttKeyNode(){
		AttributeKeyNode node = createAttributeKeyNode( "Val.FoldMargin", false );
		node.add( createAttributeKeyNode( "Val.FoldMargin.left", true ) );
		node.add( createAttributeKeyNode( "Val.FoldMargin.right",true ) );
		node.add( createAttributeKeyNode( "Val.FoldMargin.top", true ) );
		node.add( createAttributeKeyNode( "Val.FoldMargin.bottom", true ) );
		return node;
	}
	/**
	 * デフォルトPageSize属性情報を生成
	 * @param	void
	 * @return	AttributeKeyNode
	 */
	private AttributeKeyNode getDefaultPageSizeAttKeyNode(){
		AttributeKeyNode node = createAttributeKeyNode( "Val.DefaultPageSize", false );
		node.add( createAttributeKeyNode( "Val.DefaultPageSize.x", true ) );
		node.add( createAttributeKeyNode( "Val.DefaultPageSize.y", true ) );
		return node;
	}
	/*-- Layout属性情報 --------------------------------*/
	/**
	 * Layout属性情報を生成
	 * @param void
	 * @return AttributeKeyNode
	 */
	private AttributeKeyNode getLayoutInfoAttKeyNode(){
		// The layout-info group is created without children.
		AttributeKeyNode node = createAttributeKeyNode("Val.Layout.info", false );
		return node;
	}
}
