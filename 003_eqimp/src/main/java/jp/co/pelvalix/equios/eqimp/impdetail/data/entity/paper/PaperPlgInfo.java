/*
 * Supplies the Paper object type's settings to FWObjectPlgInfo by overriding its create hooks. The
 * type, default root path and content name are all "Paper", the file extension is ".ppr", and no
 * settings dialog is offered. The other hooks build trees of attribute keys for the parts list,
 * parts detail and layout views, a map of value rules, and popup menu entries.
 * getFoldLayoutAreaBasePtConfig reads that map back through getAttConfigMap and picks one of two
 * select configurations by work style and side.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper;

import java.awt.Window;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeConfig;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.PopupMenuKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.IFWObjectDialog;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.data.WorkStyleEnum;

/**
 * PaperPlgInfoを表す情報宣言クラス<br>
 * 
 */
public class PaperPlgInfo extends FWObjectPlgInfo implements IPaperValueKey {
	private static final String TYPE = "Paper";
	private static final String[] EXTENSIONS = {".ppr"};

	/**
	 * コンストラクタ
	 */
	public PaperPlgInfo() {
	}

	/**
	 * 作成用のコンテンツルートパスを提供する
	 * 
	 * @return rootPath 作成用のコンテンツルートパス
	 */
	protected String createDefRootPath() {
		return TYPE;
	}

	/**
	 * createdType
	 * 作成されるFileのタイプを返す。
	 * @return タイプ
	 */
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
		// No dialog is created, and the owner window is not used.
		return null; // 設定用ダイアログなし
	}

	protected AttributeKeyNode createPartsAttKeyNode() {
		// The root comes from the property-name node, and its children are added in this order:
		// file name, paper type, size, gripper group, comment.
		AttributeKeyNode rtn = getPropertyNameAttKeyNode(true);
		rtn.add(getFileNameAttKeyNode());
		rtn.add(getPaperTypeAttKeyNode());
		rtn.add(getSizeAttKeyNode());
		rtn.add(getGripperAttKeyNode());
		rtn.add(getCommentAttKeyNode());
		return rtn;
	}

	protected AttributeKeyNode createPartsDetailAttKeyNode() {
		// Uses an unnamed root, so the five detail keys sit directly under it; gripper and paper
		// type come from IPaperValueKey, and the other three are literal keys.
		AttributeKeyNode rtn = new AttributeKeyNode(false, "", "");
		rtn.add(createPartsDetailAttKeyNode("Val.PartsDetail.FileName", true));
		rtn.add(createPartsDetailAttKeyNode(VAL_PARTSDETAIL_PAPER_TYPE, true));
		rtn.add(createPartsDetailAttKeyNode("Val.PartsDetail.Size", true));
		rtn.add(createPartsDetailAttKeyNode(VAL_PARTSDETAIL_GRIPPER, true));
		rtn.add(createPartsDetailAttKeyNode("Val.PartsDetail.Comment", true));
		return rtn;
	}

	protected AttributeKeyNode createLayoutAttKeyNode() {
		AttributeKeyNode rtn = getPropertyNameAttKeyNode(false);
		rtn.add(getObjectInfoAttKeyNode());
		rtn.add(getLayoutInfoAttKeyNode());
		return rtn;
	}

	protected Map createAttConfigMap() {
		// Maps each value key to its input rule. Gripper width and the four invalid-area edges get
		// bounds 999.0 and 0.0, and the fold layout offsets get 9999.0 and -9999.0. The other keys
		// get a config built from a single name such as "Origin" or "PaperDirection".
		Map rtn = new HashMap();

		rtn.put(VAL_GRIPPERWIDTH, createAttributeConfig(999.0, 0.0));
		rtn.put("Val.ParentBasePtType", createAttributeConfig("Origin"));
		rtn.put("Val.BasePtType", createAttributeConfig("Origin"));
		rtn.put("Val.ExcludeGripper", createAttributeConfig("ExcludeGripper"));
		rtn.put(VAL_INVALIDAREA_TOP, createAttributeConfig(999.0, 0.0));
		rtn.put(VAL_INVALIDAREA_BOTTOM, createAttributeConfig(999.0, 0.0));
		rtn.put(VAL_INVALIDAREA_LEFT, createAttributeConfig(999.0, 0.0));
		rtn.put(VAL_INVALIDAREA_RIGHT, createAttributeConfig(999.0, 0.0));
		rtn.put(VAL_DIRECTION, createAttributeConfig("PaperDirection"));

		// The fold layout base point is stored twice, under its plain key and under the key plus
		// ".reverse", so getFoldLayoutAreaBasePtConfig can choose by string alone.
		rtn.put(VAL_FOLDLAYOUTAREA_BASEPT, createFoldLayoutAreaBasePtConfig(false));
		rtn.put(VAL_FOLDLAYOUTAREA_BASEPT+".reverse", createFoldLayoutAreaBasePtConfig(true));
		rtn.put(VAL_FOLDLAYOUTAREA_OFFSET_X, createAttributeConfig(9999.0, -9999.0));
		rtn.put(VAL_FOLDLAYOUTAREA_OFFSET_Y, createAttributeConfig(9999.0, -9999.0));
		return rtn;
	}

	/**
	 * フォーム位置のselectボックスをつくる。<br>
	 * @param reverse 反転するか。true or false
	 * @return フォーム位置のselectボックス
	 */
	private AttributeConfig createFoldLayoutAreaBasePtConfig(boolean reverse) {

		// The face numbers serve both as the select values and as lookup keys for their display
		// names. The plain list is {2, 0} and the reverse list is {1, 0}.
		int[] faces = null;
		if (reverse) {
			faces = new int[] {1, 0};
		}
		else {
			faces = new int[] {2, 0};
		}
		
		String[] valueItems = new String[faces.length];
		String[] valueNameItems = new String[faces.length];

		// Example for reverse = false: valueItems becomes {"2", "0"}, and each display name is
		// fetched from the entity key resource under "FoldLayoutArea.BasePt" with the same number.
		// The two arrays therefore keep the same length and order.
		for (int i = 0; i < faces.length; i++) {
			valueItems[i] = "" + faces[i];
			valueNameItems[i] = SystemManager.getEntityKeyResource().getItemValue("FoldLayoutArea.BasePt", faces[i]);
		}

		AttributeConfig attConf = new AttributeConfig();
		attConf.setType("TYPE_SELECT");
		attConf.setValueItems(valueItems);
		attConf.setValueNameItems(valueNameItems);
		return attConf;
	}

	/**
	 * ワークスタイルと面からフォームBaseptのAttConfigを作る。<br>
	 * @param workStyle ワークスタイル
	 * @param side 面
	 */
	public AttributeConfig getFoldLayoutAreaBasePtConfig(String workStyle, String side) {
		// Reverse is chosen only for the back side in perfecting work, and both comparisons ignore
		// case. A null work style or side fails its comparison, so the plain config is returned.
		// Example: perfecting with side "back" builds the key "Val.FoldLayoutArea.BasePt.reverse"
		// and returns the select whose values are "1" and "0".
		boolean reverse = false;
		if (WorkStyleEnum.PERFECTING.getTypeName().equalsIgnoreCase(workStyle) && "Back".equalsIgnoreCase(side)) {
			reverse = true;
		}
		
		String key = VAL_FOLDLAYOUTAREA_BASEPT;
		if (reverse) {
			key = key + ".reverse";
		}

		// Returns whatever the inherited map holds for the key, cast to AttributeConfig; Map.get
		// gives null when the key is absent.
		return (AttributeConfig) getAttConfigMap().get(key);
	}

	protected PopupMenuKeyNode createPartsListPopupMenuKeyNode() {
		// Only an insert entry is offered in the parts list popup.
		PopupMenuKeyNode rtn = new PopupMenuKeyNode(false, "", "");
		rtn.add(createInsertPopupMenuKeyNode());
		return rtn;
	}

	protected PopupMenuKeyNode createNewFilePopupMenuKeyNode() {
		// Menu order is fixed: contents creation first, then folder creation.
		PopupMenuKeyNode[] nodes = new PopupMenuKeyNode[] {
		    createCreateContentsPopupMenuKeyNode(),                // コンテンツ作成
		    createCreateFolderPopupMenuKeyNode()                   // フォルダ作成
		};
		return createNewFilePopupMenuKeyNode(nodes);
	}


	protected List createPartsDetailUnitAttKeyNode() {
		// Only the gripper detail key is listed.
		List rtn = new Vector();
    	rtn.add(VAL_PARTSDETAIL_GRIPPER);
    	return rtn;	
	}

	private AttributeKeyNode getPaperTypeAttKeyNode() {
		return createAttributeKeyNode(VAL_PAPER_TYPE, true);
	}

	private AttributeKeyNode getObjectInfoAttKeyNode() {
		// Throughout this class, group nodes are created with false and leaf entries with true.
		// This group holds file name, paper type, size, gripper, invalid area, direction, fold
		// layout base point and fold layout offset, in that order.
		AttributeKeyNode rtn = createAttributeKeyNode("Val.Object.info", false);		//親attributeキーNode
		rtn.add(createAttributeKeyNode("Val.FileName", true));						//ファイル名
		rtn.add(getPaperTypeAttKeyNode());											//用紙種類
		rtn.add(getSizeAttKeyNode());												//紙サイズ
		rtn.add(getGripperAttKeyNode());
		rtn.add(getInvalidAreaAttKeyNode());
		rtn.add(getPaperDirection());
		rtn.add(getFoldLayoutBasePtNode());
		rtn.add(getFoldLayoutBaseOffsetNode());
		return rtn;
	}
	private AttributeKeyNode getLayoutInfoAttKeyNode() {
		// Layout group: parent object, base point type, then the x and y offset group.
		AttributeKeyNode rtn = createAttributeKeyNode("Val.Layout.info", false);		//親attributeキーNode
		rtn.add(getParentObjectAttKeyNode());										//parentオブジェクト名
		rtn.add(createAttributeKeyNode("Val.BasePtType", true));						//base座標原点
		rtn.add(getOriginAttKeyNode());												//原点の場合の距離
		return rtn;
	}
	private AttributeKeyNode getGripperAttKeyNode() {
		AttributeKeyNode rtn = createAttributeKeyNode(VAL_GRIPPER, false);
		rtn.add(createAttributeKeyNode(VAL_GRIPPERTYPE, true));
		rtn.add(createAttributeKeyNode(VAL_GRIPPERWIDTH, true));
		return rtn;
	}
	private AttributeKeyNode getOriginAttKeyNode() {
		AttributeKeyNode rtn = createAttributeKeyNode("Val.Offset", false);					//親attributeキーNode
		rtn.add(createAttributeKeyNode("Val.Offset.x", true));
		rtn.add(createAttributeKeyNode("Val.Offset.y", true));
		return rtn;
	}
	private AttributeKeyNode getInvalidAreaAttKeyNode() {
		AttributeKeyNode rtn = createAttributeKeyNode(VAL_INVALIDAREA, false);		//親attributeキーNode
		rtn.add(createAttributeKeyNode(VAL_INVALIDAREA_TOP, true));
		rtn.add(createAttributeKeyNode(VAL_INVALIDAREA_BOTTOM, true));
		rtn.add(createAttributeKeyNode(VAL_INVALIDAREA_LEFT, true));
		rtn.add(createAttributeKeyNode(VAL_INVALIDAREA_RIGHT, true));
		return rtn;
	}
	private AttributeKeyNode getFoldLayoutAreaAttKeyNode() {
		AttributeKeyNode rtn = createAttributeKeyNode(VAL_FOLDLAYOUTAREA, false);		//親attributeキーNode
		rtn.add(createAttributeKeyNode(VAL_FOLDLAYOUTAREA_TOP, true));
		rtn.add(createAttributeKeyNode(VAL_FOLDLAYOUTAREA_BOTTOM, true));
		rtn.add(createAttributeKeyNode(VAL_FOLDLAYOUTAREA_LEFT, true));
		rtn.add(createAttributeKeyNode(VAL_FOLDLAYOUTAREA_RIGHT, true));
		return rtn;
	}

	private AttributeKeyNode getFoldLayoutBasePtNode() {
		// A single leaf; its choices come from the select config registered under the same key in
		// createAttConfigMap.
		return createAttributeKeyNode(VAL_FOLDLAYOUTAREA_BASEPT, true);
	}

	private AttributeKeyNode getFoldLayoutBaseOffsetNode() {
		// Offset X and Y are the keys given the bounds 9999.0 and -9999.0 in createAttConfigMap.
		AttributeKeyNode rtn = createAttributeKeyNode(VAL_FOLDLAYOUTAREA_OFFSET, false);		//親attributeキーNode
		rtn.add(createAttributeKeyNode(VAL_FOLDLAYOUTAREA_OFFSET_X, true));
		rtn.add(createAttributeKeyNode(VAL_FOLDLAYOUTAREA_OFFSET_Y, true));
		return rtn;
	}

	
	private AttributeKeyNode getPaperDirection() {
		return createAttributeKeyNode(VAL_DIRECTION, true);
	}
}
