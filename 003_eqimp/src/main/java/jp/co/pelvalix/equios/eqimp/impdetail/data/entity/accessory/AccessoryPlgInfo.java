/*
 * Supplies the Accessory plugin settings that FWObjectPlgInfo asks for through its create hooks:
 * type and default contents name are both the Accessory node name, the root path is "Accessory",
 * ".eps" and ".main" files are accepted, several files are supported, and no object dialog is
 * created. The attribute key trees group the file name and size for the parts views, and object
 * and layout information (clip area, parent object, base point, offset, angle) for the layout
 * view. getAttConfigMap takes the inherited map and overrides the two size entries.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory;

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
 * <p>タイトル: Accessoryプラグイン設定</p>
 * <p>説明:  Accessoryのプラグイン設定を行う</p>
 */
public class AccessoryPlgInfo extends FWObjectPlgInfo implements IAccessoryValueKey {
	private static final String TYPE          = Accessory.NODE_ACCESSORY;		
	private static final String CONTENTS_NAME = Accessory.NODE_ACCESSORY;
	
    private static final String ROOT_PATH   = "Accessory";

    private static final String[] EXTENSIONS  = { ".eps", ".main" };

	/** 複数ファイルに対応しているか */
	@Override
	public boolean isSupportedMulitFile() {
		return true;
	}

	/**
	 * デフォルトルートパスの生成
	 * @return
	 */
	@Override
	protected String createDefRootPath() {
		return ROOT_PATH;
	}
	
	/**
	 * 種別の生成 
	 * @return
	 */
	@Override
	protected String createType() {
		return TYPE;
	}

	/**
	 * デフォルトコンテンツ名の生成
	 * @return
	 */
	@Override
	protected String createDefContentsName() {
		return CONTENTS_NAME;
	}

	/**
	 * 拡張子群の生成
	 * @return
	 */
	@Override
	protected String[] createExtensions() {
		return EXTENSIONS;
	}
	
	/**
	 * オブジェクトダイアログの生成
	 * @return
	 */
	@Override
	protected IFWObjectDialog createFWObjectDialog(Window owner) {
		// Returns null, so no object dialog is offered for accessories.
		return null;
	}

	/**
	 * パーツ属性の属性キーノードの生成 
	 * @return
	 */
	@Override
	protected AttributeKeyNode createPartsAttKeyNode() {
		// Parts attribute tree: the property-name node with file name and size added beneath it.
		AttributeKeyNode node = getPropertyNameAttKeyNode(true);
		node.add(getFileNameAttKeyNode());

		node.add(getSizeAttKeyNode());

		return node;
	}
	
	/**
	 * パーツ詳細属性の属性キーノードの生成 
	 * @return
	 */
	@Override
	protected AttributeKeyNode createPartsDetailAttKeyNode() {
		// Unlabelled root node used only to hold the two detail entries below it.
		AttributeKeyNode node = new AttributeKeyNode(false,"","");
		
		// 名称
		node.add(createPartsDetailAttKeyNode("Val.PartsDetail.FileName", true));
		// サイズ
		node.add(createPartsDetailAttKeyNode("Val.PartsDetail.Size", true));

		return node;
	}
	
	/**
	 * レイアウト属性の属性キーノードの生成
	 * 
	 */
	@Override
	protected AttributeKeyNode createLayoutAttKeyNode() {
		AttributeKeyNode node = getPropertyNameAttKeyNode(false);
		
		node.add(getObjectInfoAttKeyNode());
		node.add(getLayoutInfoAttKeyNode());
		
		return node;
	}
	
	 
	/**
	 * 表示・非表示設定の生成
	 * @return
	 */
	@Override
	protected Map createAttConfigMap() {
		// Starts with an empty map, so this hook adds no display settings of its own.
		Map map = new HashMap();
		return map;
	}
	
	/**
	 * パーツリストのポップアップメニューキーノードの生成 
	 * @return
	 */
	@Override
	protected PopupMenuKeyNode createPartsListPopupMenuKeyNode() {
		PopupMenuKeyNode node = new PopupMenuKeyNode(false,"","");
		
		PopupMenuKeyNode menuKey = createInsertPopupMenuKeyNode();
		// The parts list popup has only the insert entry.
		node.add(menuKey);
		
		return node;
	}

	/**
	 * 新規ファイルメニューキーノードの生成
	 * @return
	 */
	protected PopupMenuKeyNode createNewFilePopupMenuKeyNode() {
		// The new-file menu gets exactly one sub-entry, the create-folder item.
		return createNewFilePopupMenuKeyNode(new PopupMenuKeyNode[] { createCreateFolderPopupMenuKeyNode() });
	}
	
	/**
	 * 設定値名称と入力コンポーネントを対応させるリストの生成
	 */
	@Override
	protected List createPartsDetailUnitAttKeyNode() {
		// No unit attribute entries are defined for parts details.
		return new Vector();
	}
	
	/**
	 * Viewにてnoviewプロパティ設定を持っていない項目のリスト用属性情報を取得
	 */
	@Override
	public Map getAttConfigMap() {
		Map map = super.getAttConfigMap();
		
		// Sizeの表示設定を上書きする
		map.put("Val.Size.x", null);
		map.put("Val.Size.y", null);

		return map;
	}
	
	
	//---------------------------------------------------------------------------
	// 個別追加メソッド群
	//---------------------------------------------------------------------------
	
	/**
	 * オブジェクト情報属性キーノードの生成
	 * @return
	 */
	private AttributeKeyNode getObjectInfoAttKeyNode() {
		// Object information group: file name, size, background creation and clip area, in this
		// order.
		AttributeKeyNode node = createAttributeKeyNode("Val.Object.info", false);
		node.add(createAttributeKeyNode("Val.FileName", true));
		node.add(getSizeAttKeyNode());
		node.add(getCreateBackAttNode());
		node.add(getClipAreaAttKeyNode());
		return node;
	}

	/**
	 * レイアウトInformation属性の生成
	 * @return
	 */
	private AttributeKeyNode getLayoutInfoAttKeyNode() {
		// Layout group: parent object, base point type, x/y offset and angle, in this order.
		AttributeKeyNode node = createAttributeKeyNode("Val.Layout.info", false);
		
		// 親の出力ファイル名
		node.add(getParentObjectAttKeyNode());
		// ベースポイントID
		node.add(createAttributeKeyNode("Val.BasePtType", true));
		// OFFSET属性キーノードの取得
		node.add(getOffsetAttKeyNode());
		// 角度
		node.add(createAttributeKeyNode("Val.angle", true));

		return node;
	}

	/**
	 * OFFSET属性キーノードの取得
	 * @return
	 */
	private AttributeKeyNode getOffsetAttKeyNode() {
		AttributeKeyNode node = createAttributeKeyNode("Val.Offset", false);
		node.add(createAttributeKeyNode("Val.Offset.x", true));
		node.add(createAttributeKeyNode("Val.Offset.y", true));
		return node;
	}

}
