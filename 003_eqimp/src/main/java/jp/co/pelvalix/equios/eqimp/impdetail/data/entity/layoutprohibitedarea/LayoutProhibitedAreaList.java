/*
 * Holds the prohibited-type areas of one layout as a list element that also carries a preset name,
 * an enable flag and a direction. setChildNode builds each area from its XML element, and
 * calcLayoutProhibitedArea passes the layout rectangle to every area so each one recomputes its
 * own size and place. Serialising an empty list produces nothing, so no empty element is written.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layoutprohibitedarea;

import java.awt.geom.Rectangle2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectList;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * 禁止活字エリアList<br>
 */
public class LayoutProhibitedAreaList extends FWObjectList {

	// ****************************************
	// 定数定義
	// ****************************************

	// 禁止活字エリアリストノード
	public static final String NODE_LAYOUTPROHIBITEDAREALIST = "LayoutProhibitedAreaList";

	////////////////////////////////////
	// 属性ノード
	////////////////////////////////////

	/** 値：プリセット名 */
	public static final String ATT_PRESETNAME = "PresetName";
	/** 値：プリセット有効 */
	public static final String ATT_ISENABLE = "IsEnable";

	// リスト向き
	public final static String ATT_DIRECTION = LayoutProhibitedArea.ATT_DIRECTION;

	//////////////////////////////////////////////////
	// リスト向き
	//////////////////////////////////////////////////

	// 縦向き
	public final static int DIRECTION_VERTICAL = 0;

	// 横向き
	public final static int DIRECTION_HORIZONAL = 1;

	//////////////////////////////////////////////////
	// メンバ変数
	//////////////////////////////////////////////////

	/** 禁止活字エリアリストのプリセット名 */
	private String mPresetName = "";

	/** 禁止活字エリアリスト向き */
	private int mDirection = DIRECTION_VERTICAL;

	/** 禁止活字エリアリストプリセットが有効かどうか */
	private boolean mIsEnable = false;

	// ****************************************
	// public method
	// ****************************************

	/**
	 * 継承コンストラクタ
	 * 
	 * @param parent
	 *            親クラス
	 */
	public LayoutProhibitedAreaList(IFWObject parent) {
		super(parent);
		// Every constructor sets the node name after the base constructor, so getNodeName always
		// returns the list element name.
		setNodeName(NODE_LAYOUTPROHIBITEDAREALIST);
	}

	/**
	 * 継承コンストラクタ
	 * 
	 * @param parent
	 *            親クラス
	 */
	public LayoutProhibitedAreaList(IFWObject parent, int direction) {
		super(parent, direction);
		setNodeName(NODE_LAYOUTPROHIBITEDAREALIST);
	}

	/**
	 * コピーコンストラクタ
	 * 
	 * @param parent
	 *            親クラス
	 * @param obj
	 *            コピー元オブジェクト
	 */
	public LayoutProhibitedAreaList(IFWObject parent,
			LayoutProhibitedAreaList obj) {
		super(parent, obj);
		setNodeName(NODE_LAYOUTPROHIBITEDAREALIST);
		// Only the preset name, direction and enable flag are copied here. The base constructor
		// handles the list contents.
		copy(obj);
	}

	/**
	 * コピーコンストラクタ
	 * 
	 * @param parent
	 *            親オブジェクト
	 * @param srcObj
	 *            コピー元オブジェクト
	 * @param connectObj
	 *            接続先オブジェクト
	 */
	public LayoutProhibitedAreaList(IFWObject parent,
			LayoutProhibitedAreaList srcObj, LayoutProhibitedAreaList connectObj) {
		super(parent, srcObj, connectObj);
		setNodeName(NODE_LAYOUTPROHIBITEDAREALIST);
		copy(srcObj);
	}

	/**
	 * コピーコンストラクタ
	 * 
	 * @param parent
	 *            親オブジェクト
	 * @param srcObj
	 *            コピー元オブジェクト
	 * @param isCopyConfig
	 *            コンフィグもコピーするかどうか
	 */
	public LayoutProhibitedAreaList(IFWObject parent,
			LayoutProhibitedAreaList srcObj, boolean isCopyConfig) {
		super(parent, srcObj, isCopyConfig);
		setNodeName(NODE_LAYOUTPROHIBITEDAREALIST);
		copy(srcObj);
	}

	/**
	 * コピー
	 * 
	 * @param obj
	 *            コピー元クラス
	 */
	private void copy(LayoutProhibitedAreaList obj) {
		mPresetName = obj.mPresetName;
		mDirection = obj.mDirection;
		mIsEnable = obj.mIsEnable;
	}

	/**
	 * 禁止活字エリアリスト向きを取得します.
	 * 
	 * @return 禁止活字エリアリスト向き
	 */
	public int getDirection() {
		return mDirection;
	}

	/**
	 * 禁止活字エリアリスト向きを設定します.
	 * 
	 * @param direction
	 *            禁止活字エリアリスト向き
	 */
	public void setDirection(int direction) {
		mDirection = direction;
	}

	/**
	 * 禁止活字エリアリストプリセットが有効かどうかを取得します.
	 * 
	 * @return true 有効 false 無効
	 */
	public boolean isEnable() {
		return mIsEnable;
	}

	/**
	 * 禁止活字エリアリストプリセットを設定します.
	 * 
	 * @param isEnable
	 *            trueの場合有効 falseの場合無効
	 */
	public void setIsEnable(boolean isEnable) {
		mIsEnable = isEnable;
	}

	/**
	 * 禁止活字エリアリストプリセット名を取得します.
	 * 
	 * @return 禁止活字エリアリストプリセット名
	 */
	public String getPresetName() {
		return mPresetName;
	}

	/**
	 * 禁止活字エリアリストプリセット名を設定します.
	 * 
	 * @param name
	 *            禁止活字エリアリストプリセット名
	 */
	public void setPresetName(String name) {
		mPresetName = name;
	}

	/** {@inheritDoc} */
	public void setAttribute(String name, String value) {

		// The three checks are independent and unknown names are ignored, not passed to the base
		// class. name must not be null.
		if (name.equals(ATT_PRESETNAME)) {
			setPresetName(value);
		}

		if (name.equals(ATT_ISENABLE)) {
			// Boolean.valueOf gives true only for "true" in any letter case. Any other text,
			// including null, gives false.
			setIsEnable(Boolean.valueOf(value));
		}

		// Direction is matched ignoring letter case. It shares its attribute name with
		// LayoutProhibitedArea.
		if (name.equalsIgnoreCase(ATT_DIRECTION)) {
			setDirection(Integer.valueOf(value));
		}

	}

	/** {@inheritDoc} */
	public boolean setChildNode(Element node) throws ServiceException {

		// Only area elements are accepted. Returning false tells the caller that this list did not
		// take the node.
		if (node.getNodeName().equals(
				LayoutProhibitedArea.NODE_LAYOUTPROHIBITEDAREA)) {
			LayoutProhibitedArea tmp = new LayoutProhibitedArea();
			tmp.init(node);
			// A loaded area gets the list's own parent, not the list, as its parent.
			tmp.setFWParent(mParent);
			mList.add(tmp);

			return true;
		}
		return false;
	}

	/** {@inheritDoc} */
	public String getAttribute(String name) {
		if (name.equals(ATT_PRESETNAME)) {
			return mPresetName + "";
		}

		if (name.equals(ATT_ISENABLE)) {
			return mIsEnable + "";
		}

		if (name.equalsIgnoreCase(ATT_DIRECTION)) {
			return mDirection + "";
		}

		// Names other than the three list attributes give null.
		return null;
	}

	/** {@inheritDoc} */
	public String makeTextDocument() throws ServiceException {
		// Listの中身がない場合は空文字を返す。
		if (mList.size() <= 0) {
			// An empty list writes no element at all, not an empty tag.
			return "";
		}

		StringBuffer sb = new StringBuffer();

		sb.append("<" + getNodeName());

		makeTextDocument(sb, ATT_PRESETNAME);
		makeTextDocument(sb, ATT_ISENABLE);
		makeTextDocument(sb, ATT_DIRECTION);

		sb.append(">\n");

		if (mList != null) {
			IFWObject tmp = null;
			for (int i = 0; i < mList.size(); i++) {
				tmp = (IFWObject) mList.get(i);
				// Each area appends its own element into the same buffer, in list order.
				tmp.makeTextDocument(sb);
			}
		}

		sb.append("</" + getNodeName() + ">\n");

		return sb.toString();
	}

	/** {@inheritDoc} */
	public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {
		if (visitor == null) {
			return;
		}

		// Listの中身がない場合は何も出力しない。
		if (mList.size() <= 0) {
			// As in makeTextDocument, an empty list sends nothing to the visitor.
			return;
		}

		StringBuffer sb = new StringBuffer();
		visitor.appentXmlString("<" + getNodeName());

		makeTextDocument(sb, ATT_PRESETNAME);
		makeTextDocument(sb, ATT_ISENABLE);
		makeTextDocument(sb, ATT_DIRECTION);

		visitor.appentXmlString(sb.toString());

		visitor.appentXmlString(">\n");

		if (mList != null) {
			IFWObject tmp = null;
			for (int i = 0; i < mList.size(); i++) {
				tmp = (IFWObject) mList.get(i);
				tmp.makeTextDocument(visitor);
			}
		}

		visitor.appentXmlString("</" + getNodeName() + ">\n");
	}

	/**
	 * 禁止活字エリア要素にレイアウト情報をセットします.<br>
	 * 
	 * @param layoutSize
	 *            レイアウトサイズ
	 */
	public void calcLayoutProhibitedArea(Rectangle2D.Double layoutSize) {
		for (int i = 0; i < mList.size(); i++) {
			LayoutProhibitedArea area = (LayoutProhibitedArea) mList.get(i);
			// Every element must be a LayoutProhibitedArea, or the cast fails. Each area then
			// recomputes its size and offset from the same layout rectangle.
			area.calcFWObjectData(layoutSize);
		}
	}
}
