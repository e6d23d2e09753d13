package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.resource.io;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egl.hjapi.HJEntity;
import jp.co.pelvalix.egl.hjapi.ServiceImplException;

import org.w3c.dom.Element;

/**
 *
 * レイアウト初期情報のルートなるクラス
 *
 * <?xml version="1.0" encoding="Shift_JIS"?> <root type="layout"> <map> <entry
 * key="desktop.background" value="102,204,255" /> <entry key="desktop.color"
 * value="102,204,255" /> <entry key="visual.margin" value="27,7,10,7" /> <entry
 * key="navigator.margin" value="27,7,21,7" /> <entry key="resetButton.visible"
 * value="false" /> </map>
 *
 */
public class Root extends HJEntity {

	/**
	 * rootを示す文字列
	 */
	public static final String NODE_ROOT = "root";

	/**
	 * 属性typeを示す文字列
	 */
	public static final String ATT_TYPE = "type";

	/**
	 * 属性langtypeを示す文字列
	 */
	public static final String LANG_TYPE = "langtype";

	// ルートクラスの保持するMap（＜root＞を親にもつ＜map＞要素
	private Map mMap = new Map();

	// type属性値
	private String mType = "";

	// langtype属性値
	private String m_LangType = "";

	// childrenには<node></node>要素
	private List mNodeList = new ArrayList();

    /**
     * コンストラクタ
     */
	public Root() {
		super(NODE_ROOT, null);
	}

	/**
     * オブジェクトのフィールドを初期化する
	 */
	public void clear() {
		mType = null;
		m_LangType = null;

		// nullクリア
		if (mNodeList != null) {
			Node node = null;
			for (int i = 0; i < mNodeList.size(); i++) {
				node = (Node) mNodeList.get(i);
				node.clear();
			}
			mNodeList.clear();
		}
		mNodeList = null;
		// After clear, mNodeList and mMap are null. makeTextDocument checks both, but searchNode
		// does not.
		mMap = null;
	}

	/**
	 * nodeノードリスト
	 */
	public List getNodeNode() {
		return mNodeList;
	}

	/**
	 * mapノード
	 */
	public Map getNodeMap() {
		return mMap;
	}

	/**
	 * type属性値
	 */
	public String getAtttype() {
		return mType;
	}

	/**
	 * LangType属性値
	 */
	public String getAttLangType() {
		return m_LangType;
	}

	/**
	 * nodeノードリスト
	 *
	 * @param nodeList
	 *            the NodeList to set
	 */
	public void setNodeNode(List nodeList) {
		mNodeList = nodeList;
	}

	/**
	 * mapノード
	 *
	 * @param daighanMap
	 *            the Map to set
	 */
	public void setNodeMap(Map daighanMap) {
		mMap = daighanMap;
	}

	/**
	 * type属性値
	 *
	 * @param typ
	 *            the type to set
	 */
	public void setAtttype(String typ) {
		mType = typ;
	}

	/**
	 * LangType属性値
	 *
	 * @param lang
	 *            the LangType to set
	 */
	public void setAttLangType(String lang) {
		m_LangType = lang;
	}

	/**
     * 属性値をセットする
	 */
	public void setAttribute(String name, String value) {

		// type and langtype are stored separately, but only type is written back by
		// makeTextDocument.
		if (name.equals(ATT_TYPE)) {
			setAtttype(toNormalString(value));
		}
		if (name.equals(LANG_TYPE)) {
			setAttLangType(toNormalString(value));
		}

	}

	/**
     * 子ノードを取得する
	 */
	public boolean setChildNode(Element ele) throws ServiceImplException {
		String nodeName = ele.getNodeName();

		//
		// Layout情報を小物にパーズする
		//
		if (nodeName.equals(Node.NODE_NODE)) {
			Node daighanNode = new Node();
			daighanNode.init(ele);
			mNodeList.add(daighanNode);
			return true;
		}// こちらはinitial情報を小物にパーズする
		else if (nodeName.equals(Map.NODE_MAP)) {
			// A later <map> child replaces any earlier one.
			Map daighanMap = new Map();
			daighanMap.init(ele);
			setNodeMap(daighanMap);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * XML形式のテキスト生成
	 *
	 * @return XMLコード
	 */
	public String makeTextDocument() throws ServiceImplException {
		StringBuffer strBuff = new StringBuffer();
		Node node = null;

		strBuff.append("<" + NODE_ROOT);
		if (mType != null) {
			strBuff
					.append(" " + ATT_TYPE + "=\""
							+ HJEntity.toXMLString(mType) + "\"");
		}
		strBuff.append(">" + "\n");

		// <map>
		if (mMap != null)
			strBuff.append(mMap.makeTextDocument());

		// <node>
		if (mNodeList != null) {
			// The map is written before the nodes, whatever their order in the input.
			for (int i = 0; i < mNodeList.size(); i++) {
				node = (Node) mNodeList.get(i);
				node.makeTextDocument(strBuff);
			}
		}

		strBuff.append("</" + NODE_ROOT + ">" + "\n");

		return strBuff.toString();
	}

	/**
	 * ターゲットのコンポーネント名から、その名前のコンポーネントのレイアウト情報をいれたnodeクラスを検索する
	 *
	 * @param componentName
	 *            コンポーネント名
	 * @return コンポーネント名が見つかった場合
	 *         Nodeクラス、見つからなかった場合 null
	 */
	public Node searchNode(String componentName) {
		Node node = null;
		Node dnode = null;
		// The full path goes to each top-level node, so its first segment must be a top-level
		// node's name. For example, "MainFrame/SubTitle" matches the node named MainFrame and then
		// its child SubTitle.
		for (int i = 0; i < mNodeList.size(); i++) {
			dnode = (Node) mNodeList.get(i);
			if ((node = dnode.searchNode(componentName)) != null)
				return node;
		}

		return null;
	}

}
