/*
 * Holds the resource children of a JDF node, such as Layout and RunList objects, and serves them
 * as a Swing TreeNode. `setChildNode` creates each child through `EntityFactory`, gives it a Path
 * built from this pool's path, initializes it, links Layout and RunList children back to the pool,
 * and appends it. Lookups return the first Layout, or a Layout or RunList by ID, while
 * `getRunList(int)` delegates to the parent JDF, which must be set first. `setTreeNodeID` numbers
 * the pool and then its Layout and RunList children in list order. `makeTextDocument` writes the
 * children inside the pool element.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.Path;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity;

import org.w3c.dom.Element;

/**
 * ResourcePoolノード<br>
 */
public class ResourcePool extends XMLEntity implements TreeNode {
	// ノード名
	public static final String NODE_RESOURCEPOOL = "ResourcePool";

	/**
	 * Children are kept in the order they were read. setNodeList can replace this list wholesale.
	 */
	private List mNodeList = new ArrayList();

	// 読込みファイル名
	private String mFileName = null;
	// 親ノード(JDFオブジェクト)
	private JDF mParent = null;
	// コンポーネントツリーノードID
	private int mTreeNodeID = 0;


	/**
	 * コンストラクタ <br>
	 */
	public ResourcePool() {
		super(NODE_RESOURCEPOOL, "");
	}


	/**
	 * ResourcePoolオブジェクトのキャッシュブロックを破棄します。
	 */
	public void clear() {
		if (mNodeList != null) {
			XMLEntity node = null;

			for (int i = 0; i < mNodeList.size(); i++) {
				node = (XMLEntity)mNodeList.get(i);
				node.clear();
			}

			mNodeList.clear();
		}

		mParent = null;
	}

	public List getNodeList() {
		return mNodeList;
	}

	public String getFileName() {
		return mFileName;
	}

	/**
	 * Uses only the first Layout node. With no Layout node, an empty array is returned.
	 */
	public String[] getAllMarkFiles() {
		// 先頭のLayoutノードからマークファイルを取得する
		Layout layout = getLayout();
		// Only the first Layout is consulted; later Layout nodes contribute no mark files.
		if (layout == null) {
			return new String[0];
		}
		return layout.getAllMarkFiles();
	}

	/**
	 * Layoutノードを取得します。
	 * @return Layoutオブジェクト(Layoutオブジェクトがない場合はnull)
	 */
	public Layout getLayout() {
		// A child is recognised by its node name "Layout" and then cast. The first such child in
		// list order is returned.
		Layout layout = null;
		XMLEntity node = null;

		for (int i = 0; i < mNodeList.size(); i++) {
			node = (XMLEntity)mNodeList.get(i);

			if ("Layout".equals(node.getNodeName())) {
				layout = (Layout)node;
				return layout;
			}
		}

		return null;
	}

	/**
	 * 指定IDのLayoutノードを取得します。
	 * @param id LayoutノードID
	 * @return Layoutオブジェクト(見つからない場合はnull)
	 */
	public Layout getLayout(String id) {
		Layout layout = null;
		XMLEntity node = null;

		for (int i = 0; i < mNodeList.size(); i++) {
			node = (XMLEntity)mNodeList.get(i);

			if ("Layout".equals(node.getNodeName())) {
				layout = (Layout)node;

				// Calls equals on the Layout's ID, so each Layout checked needs a non-null ID. The
				// first match in list order is returned.
				if (layout.getAttID().equals(id)) {
					return layout;
				}
			}
		}

		return null;
	}

	/**
	 * ランリストノードを取得します。
	 * @param id ランリストノードID
	 * @return ランリストノードオブジェクト(見つからない場合はnull）
	 */
	public RunList getRunList(String id) {
		RunList runList = null;
		XMLEntity node = null;

		for (int i = 0; i < mNodeList.size(); i++) {
			node = (XMLEntity)mNodeList.get(i);

			// Here RunList children are picked by type, and id.equals is used, so a null id throws
			// while a RunList with a null ID just fails to match.
			if (node instanceof RunList) {
				runList = (RunList)node;

				if (id.equals(runList.getAttID())) {
					return runList;
				}
			}
		}

		return null;
	}


	/**
	 * 親ノードからランリストノードを取得します。
	 *
	 * @param no ランリストファイル番号
	 * @return ランリストノード
	 */
	public RunList getRunList(int no) {
		// The parent JDF resolves the number. mParent must be set through setParent beforehand;
		// clear() sets it back to null.
		return mParent.getRunList(no);
	}

	/**
	 * 先頭のLayoutオブジェクトのSignatureオブジェクト数を取得します。<br>
	 * @return Signatureオブジェクト数(Layoutがない場合は0)<br>
	 */
	public int getSignatureCount() {
		Layout layout = getLayout();
		if (layout == null) {
			return 0;
		}
		return layout.getSignatureCount();
	}

	/**
	 * コンポーネントツリーノードIDを返します。
	 * @return ID
	 */
	public int getTreeNodeID() {
		return mTreeNodeID;
	}


	/**
	 * NodeListを指定します。<br>
	 *
	 * @param nodeList Nodeリスト
	 */
	public void setNodeList(List nodeList) {
		mNodeList = nodeList;
	}


	/**
	 * ファイル名を設定します。<br>
	 *
	 * @param value ファイル名
	 */
	public void setFileName(String value) {
		mFileName = value;
	}


	/**
	 * 親ノードを設定します。
	 * @param node JDFオブジェクト
	 */
	public void setParent(JDF node) {
		mParent = node;
	}


	/**
	 * コンポーネントノードIDを設定します。
	 * @param id コンポーネントノードID(開始ID)
	 * @return コンポーネントノードID(最終ID)
	 */
	public int setTreeNodeID(int id) {
		// The pool takes the incoming id, then each Layout or RunList child takes ids from the
		// value returned by the previous one. Other children get no id. With no such children,
		// setTreeNodeID(10) stores 10 and returns 11.
		mTreeNodeID = id++;
		XMLEntity node = null;

		for (int i = 0; i < mNodeList.size(); i++) {
			node = (XMLEntity)mNodeList.get(i);

			if (node instanceof Layout) {
				id = ((Layout)node).setTreeNodeID(id);
			} else if (node instanceof RunList) {
				id = ((RunList)node).setTreeNodeID(id);
			}
		}

		return id;
	}


	/** {@inheritDoc} */
	public void setAttribute(String attName, String attValue) {
		return;
	}


	/** {@inheritDoc} */
	public boolean setChildNode(Element element) throws ServiceImplException {
		String nodeName = element.getNodeName();

		// The child's Path is set before init(element), so it is already in place while the child
		// reads its element.
		XMLEntity node = EntityFactory.createEntity(nodeName);
		if (node != null) {
			node.setPath(new Path(getPath()));
			node.init(element);

			// Only Layout and RunList children get a back-reference to this pool; other entity
			// types are stored without one.
			if (node instanceof Layout) {
				((Layout)node).setParent(this);
			} else if (node instanceof RunList) {
				((RunList)node).setParent(this);
			}

			mNodeList.add(node);
		}

		// Returns true even when the factory gives null, so every child element is reported as
		// handled.
		return true;
	}


	/** {@inheritDoc} */
	public String makeTextDocument() throws ServiceImplException {
		StringBuffer buf = new StringBuffer();
		// The pool element is written with no attributes; the children append their own markup to
		// the same buffer.
		buf.append("<" + NODE_RESOURCEPOOL);
		buf.append(">" + "\n");

		XMLEntity node = null;
		for (int i = 0; i < mNodeList.size(); i++) {
			node = (XMLEntity)mNodeList.get(i);
			node.makeTextDocument(buf);
		}

		buf.append("</" + NODE_RESOURCEPOOL + ">" + "\n");


		return buf.toString();
	}


	/**
	 * ResourcePoolオブジェクトのストリングイメージを返します。
	 * @return ResourcePoolオブジェクトのストリングイメージ
	 */
	public String toString() {
		// Shows the file name set through setFileName, or "null" when none was set.
		return "ResourcePool [" + mFileName + "]";
	}


	/**
	 * Layoutノードの数を返します。
	 * @return Layoutノードの数
	 */
	private int getLayoutCount() {
		// Counts by type with instanceof, unlike getLayout, which matches by node name.
		int count = 0;

		for (int i = 0; i < mNodeList.size(); i++) {
			XMLEntity obj = (XMLEntity)mNodeList.get(i);
			if (obj instanceof Layout) {
				count++;
			}
		}

		return count;
	}


	/** {@inheritDoc} */
	public int getChildCount() {
		// Every stored child counts, not only Layout and RunList, so indices here match positions
		// in mNodeList.
		return mNodeList.size();
	}


	/** {@inheritDoc} */
	public boolean getAllowsChildren() {
		return true;
	}


	/** {@inheritDoc} */
	public boolean isLeaf() {
		return false;
	}


	/** {@inheritDoc} */
	public Enumeration children() {
		return null;
	}


	/** {@inheritDoc} */
	public TreeNode getParent() {
		return null;
	}


	/** {@inheritDoc} */
	public TreeNode getChildAt(int childIndex) {
		// An index at or past the end gives null. A negative index goes on to List.get, which
		// throws IndexOutOfBoundsException. The cast requires that the child implements TreeNode.
		if (childIndex >= mNodeList.size()) {
			return null;
		}

		return (TreeNode)mNodeList.get(childIndex);
	}


	/** {@inheritDoc} */
	public int getIndex(TreeNode node) {
		// 引数のノードが見つからない場合は-1を返す
		for (int i = 0; i < mNodeList.size(); i++) {
			// Matching is by identity, not equals, so only the very same object instance is found.
			if (node == mNodeList.get(i)) {
				return i;
			}
		}

		return -1;
	}
}
