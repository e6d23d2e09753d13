package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.resource.io;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egl.hjapi.HJEntity;
import jp.co.pelvalix.egl.hjapi.ServiceImplException;

import org.w3c.dom.Element;

/**
 *
 *ターゲットのレイアウト情報と初期転送情報を保持するクラス
 * XMLは
 * <node name="MainFrame" >
 *　 <node name="JFolderChooser" >
 *　 <node name="SubTitle" >
 *　 <node name="RemoveLog" >
 *　 :
 *  :
 *  <map>
 *      <entry key="point" value="(0,0)" />
 *      <entry key="size" value="(500,200)" />
 *      <entry key="title" value="ファイルの選択" />
 *      <entry key="approve.text" value="選択" />
 *      <entry key="cancel.text" value="キャンセル" />
 *      <entry key="approve.margin" value="90,21,6" />
 *      :
 *      :
 *　 </map>
 *【備考】
 * <node>内部にさらに<node>が存在する
 * <entry>要素は<map>要素の内部に存在する
 *
 */
public class Node extends HJEntity {

	/**
	 * nodeを示す文字列
	 */
	public static final String NODE_NODE = "node";

	/**
	 * name nodeを示す文字列
	 */
	public static final String ATT_NAME = "name";

	// The list corresponding to <node>
	private List mNodeList = new ArrayList();

	// The attribute 'name'
	private String mName = "";

	// The element <map>
	private Map mMap = new Map();

    /**
     * コンストラクタ
     */
	public Node() {
		super(NODE_NODE, null);
	}

	/**
     * オブジェクトのフィールドを初期化する
	 */
	public void clear() {
		// Child nodes are cleared recursively, but mMap is left as it is.
		mName = null;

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
	}

	/**
	 * The list corresponding to <node>
	 *
	 * @return nodeノードリスト
	 */
	public List getNodeNode() {
		return mNodeList;
	}

	/*
	 * The attribute 'name'
	 *
	 * @return name属性値
	 */
	public String getAttname() {
		return mName;
	}

	/*
	 * The element <map>
	 *
	 * @return mapノード
	 */
	public Map getNodeMap() {
		return mMap;
	}

	/**
	 * The list corresponding to <node>
	 *
	 * @param nodeList
	 *            nodeノードリスト
	 */
	public void setNodeNode(List nodeList) {
		mNodeList = nodeList;
	}

	/**
	 * The attribute 'name'
	 *
	 * @param nam
	 *            属性値name
	 */
	public void setAttname(String nam) {
		mName = nam;
	}

	/**
	 * The element<map>
	 *
	 * @param daighanMap
	 *            mapノード
	 */
	public void setNodeMap(Map daighanMap) {
		mMap = daighanMap;
	}

	/**
     * 属性値をセットする
	 *
	 */
	public void setAttribute(String name, String value) {

		if (name.equals(ATT_NAME)) {
			setAttname(toNormalString(value));
		}

	}

	/**
     * 子ノードを取得する
	 *
	 */
	public boolean setChildNode(Element ele) throws ServiceImplException {
		// 子ノードについてはNodeクラス内にNodeをもつ再帰構造と、内部にMapをもつこと以外考えなくてもいい。
		String nodeName = ele.getNodeName();

		//
		// そのNode内に<node>があるかもしれない
		//
		if (nodeName.equals(NODE_NODE)) {
			Node node = new Node();
			node.init(ele);
			mNodeList.add(node);
			return true;
		}

		//
		// <Node>に対応するMapが存在
		//
		else if (nodeName.equals(Map.NODE_MAP)) {
			// A later <map> child replaces any earlier one, so only the last is kept.
			mMap = new Map();
			mMap.init(ele);
			return true;
		} else {
			return false;
		}
	}

	/**
	 *　XML形式のテキスト生成
	 *
	 *
	 * @return XMLコード
	 */
	public String makeTextDocument() throws ServiceImplException {
		StringBuffer strBuff = new StringBuffer();
		Node node = null;

		strBuff.append("<" + NODE_NODE);
		// A null name, as after clear, leaves the attribute out.
		if (mName != null) {
			strBuff.append(" " + ATT_NAME + "=\""
					+ HJEntity.toXMLString(mName) + "\"");
		}
		strBuff.append(">" + "\n");

		// <map>
		if (mMap != null)
			mMap.makeTextDocument(strBuff);

		// <node>
		if (mNodeList != null) {
			// The map is always written before the child nodes, whatever their order in the input.
			for (int i = 0; i < mNodeList.size(); i++) {
				node = (Node) mNodeList.get(i);
				node.makeTextDocument(strBuff);
			}
		}

		strBuff.append("</" + NODE_NODE + ">" + "\n");

		return strBuff.toString();
	}

	/**
	 * ターゲットのコンポーネント名から、その名前のコンポーネントのレイアウト情報をいれたnodeクラスを検索する
	 *
	 * @param path
	 *            コンポーネントのパス
	 * @return コンポーネント名が見つかった場合　Nodeクラス、見つからなかった場合 null
	 */
	public Node searchNode(String path) {
		if (path == null)
			return null;

		Node node = null;

		// Only one leading separator is removed. Each child gets a path that starts with a
		// separator, so this strip runs again at every level.
		if (path.startsWith("/") || path.startsWith("\\")) {
			path = new String(path.substring(1));
		}

		String name = null;
		int i = 0;
		String thisPath = null;
		String nextPath = null;

		// 先頭の区切り文字は上ではずしたので、ここで見つかる区切り文字は
		// 自分の名前と次のパスとの境目である
		//
		if ((i = path.indexOf("/")) > 0) {
			// substringでまず最初のNodeである自分の名前をきりとる
			// 次のpathはさっき発見した"/"以降に残るすべての文字列となる
			thisPath = path.substring(0, i);
			// "/" is searched before "\": for "A\B/C" the first segment is "A\B". Example:
			// "MainFrame/SubTitle" gives thisPath "MainFrame" and nextPath "/SubTitle".
			nextPath = path.substring(i, path.length());
		}
		//
		else if ((i = path.indexOf("\\")) > 0) {
			// substringでまず最初のNodeである自分の名前をきりとる
			// 次のpathはさっき発見した"\"以降に残るすべての文字列となる
			thisPath = path.substring(0, i);
			nextPath = path.substring(i, path.length());
		} else
			thisPath = path;

		// 内部の変数とのチェック
		if (!mName.equals(thisPath))
			return null;

		// ここで、thisPathが最後のnodeだった場合(nextPathがない場合)
		// 自分を返す
		if (path.equals(thisPath)) {
			// path equals thisPath only when no separator followed the first segment, so this node
			// is the last one in the path.
			return this;
		}

		// ちがうなら、自分のノードのリストを検索
		else {
			Node dnode = null;
			path = nextPath;

			// This is a depth-first search in list order, and the first match found is returned.
			for (i = 0; i < mNodeList.size(); i++) {
				dnode = (Node) mNodeList.get(i);
				if ((node = dnode.searchNode(path)) != null)
					return node;
			}

			return null;
		}
	}

	/**
	 * エントリリスト内部をキーで検索して、キーに対応する値を戻す メソッド。LayoutDataクラスからキーだけをもとに値を検索するときに利用する
	 *
	 * @param key
	 *            キー文字列
	 * @return 値文字列。もしキーが見つからなければnullを返す。
	 */
	public String searchKeyValue(String key) {
		// mMap must not be null here. A <map> child or setNodeMap can replace it, and setNodeMap
		// may set it to null.
		return mMap.searchKeyValue(key);
	}

}
