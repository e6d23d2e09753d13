/*
 * Describes the color bar object type to the framework by answering the base class's factory
 * hooks. The type, default root path and contents name are all "ColorBar", files use the .eps and
 * .main extensions, and several files may share one folder. The hooks build attribute key trees
 * for the parts list, the parts detail table and the layout panel, plus a config map for the
 * auto-clip and escape-amount keys and the popup menus. getAttConfigMap then takes the inherited
 * map and blanks out the width and height entries.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar;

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
 * 
 * カラーバーのインフォーメーションをまとめたエンティティークラス
 *
 */
public class ColorBarPlgInfo extends FWObjectPlgInfo 
	implements IColorBarValueKey {

	/** タイプ */
	private final static String TYPE = "ColorBar";
	/** 拡張子 */
	private static final String [] EXTENSIONS = new String[]{".eps",".main"};
	
	/**
	 * 複数ファイルを同じフォルダに入れるオブジェクトかどうかのフラグ
	 */
	public boolean isSupportedMulitFile() {
		return true;
	}
	
	protected String createDefRootPath() {
		return TYPE;
	}

	protected String createType() {
		return TYPE;
	}

	protected String createDefContentsName() {
		return TYPE;
	}

	protected String[] createExtensions() {
		return EXTENSIONS;
	}

	protected IFWObjectDialog createFWObjectDialog(Window owner) {
		//TODO:ダイアログ未作成
		return null;
	}

	protected AttributeKeyNode createPartsAttKeyNode() {
		// Parts list tree under the property-name root, holding file name, size and dot gain in
		// that order.
		AttributeKeyNode node = getPropertyNameAttKeyNode(true);
		node.add(getFileNameAttKeyNode());
		node.add(getSizeAttKeyNode());
		node.add(getDotGainAttKeyNode());
		return node;
	}

	protected List createPartsDetailUnitAttKeyNode() {
		// Returns a new empty list on each call, so no detail-unit columns are offered.
		return new Vector();
	}

	protected AttributeKeyNode createPartsDetailAttKeyNode() {
		// The root node with empty texts serves only as a container; its three children use the
		// "Val.PartsDetail." keys, not the plain keys used in the parts list tree.
		AttributeKeyNode node = new AttributeKeyNode(false,"","");
		node.add(createPartsDetailAttKeyNode("Val.PartsDetail.FileName",true));
		node.add(createPartsDetailAttKeyNode("Val.PartsDetail.Size",true));
		node.add(createPartsDetailAttKeyNode(VAL_PARTSDETAIL_DOTGAIN,true));
		return node;
	}

	protected AttributeKeyNode createLayoutAttKeyNode() {
		AttributeKeyNode node = getPropertyNameAttKeyNode(false);
		node.add(getObjectInfoAttKeyNode());
		node.add(getLayoutInfoAttKeyNode());
		return node;
	}

	protected Map createAttConfigMap() {
		Map map = new HashMap();
		map.put(VAL_AUTO_CLIP,createAttributeConfig("AutoClip"));
		// The escape amount gets a numeric config built from 999.0 and 0.0, while auto clip gets
		// one built from the name "AutoClip".
		map.put(VAL_ESCAPE_AMOUNT,createAttributeConfig(999.0d,0.0d));
		return map;
	}

	protected PopupMenuKeyNode createPartsListPopupMenuKeyNode() {
		PopupMenuKeyNode menu = new PopupMenuKeyNode(false,"","");
		menu.add(createInsertPopupMenuKeyNode());
		return menu;
	}

	protected PopupMenuKeyNode createNewFilePopupMenuKeyNode() {
		PopupMenuKeyNode menu = createNewFilePopupMenuKeyNode(
			new PopupMenuKeyNode[]{
				createCreateFolderPopupMenuKeyNode()
			}
		);
		return menu;
	}
	
	public Map getAttConfigMap(){
		Map map = super.getAttConfigMap();
		//カラーバーのオブジェクトにはサイズ変更は動作させないようにする
		map.put("Val.Size.x",null);
		map.put("Val.Size.y",null);
		return map;
	}
	
	private AttributeKeyNode getObjectInfoAttKeyNode(){
		// The object info group pairs the inherited create-back node with the two
		// "Val.createBack." keys from IColorBarValueKey, followed by the clip area node.
		AttributeKeyNode node = createAttributeKeyNode("Val.Object.info",false);
		node.add(createAttributeKeyNode("Val.FileName",true));
		node.add(getSizeAttKeyNode());
		node.add(getCreateBackAttNode()); //コピー
		node.add(createAttributeKeyNode(VAL_AUTO_CLIP,true));
		node.add(createAttributeKeyNode(VAL_ESCAPE_AMOUNT,true));
		node.add(getClipAreaAttKeyNode());
		return node;
	}

	private AttributeKeyNode getSpotColorAttKeyNode(){
		return createAttributeKeyNode(VAL_SPOT_COLOR,true);
	}
	
	private AttributeKeyNode getDotGainAttKeyNode(){
		return createAttributeKeyNode(VAL_DOTGAIN,true);
	}
	
	private AttributeKeyNode getLayoutInfoAttKeyNode(){
		// The layout group holds parent object, base point type, the x/y offset pair and the
		// angle.
		AttributeKeyNode node = createAttributeKeyNode("Val.Layout.info",false);
		node.add(getParentObjectAttKeyNode());
		node.add(createAttributeKeyNode("Val.BasePtType",true));
		node.add(getOffsetAttKeyNode());
		node.add(createAttributeKeyNode("Val.angle",true));
		return node;
	}
	
	private AttributeKeyNode getOffsetAttKeyNode(){
		AttributeKeyNode node = createAttributeKeyNode("Val.Offset",false);
		node.add(createAttributeKeyNode("Val.Offset.x",true));
		node.add(createAttributeKeyNode("Val.Offset.y",true));
		return node;
	}
}
