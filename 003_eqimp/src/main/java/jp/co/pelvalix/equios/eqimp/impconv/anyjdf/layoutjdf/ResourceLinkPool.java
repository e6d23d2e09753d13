/*
 * Collects the resource link children of a JDF node and answers lookups over them. `setChildNode`
 * builds each child through `EntityFactory` from the element name, initializes it and sets this
 * pool as its parent. `getRunListLink` and `getLayoutLink` scan the list in insertion order and
 * return the first link whose Usage is "Input" and whose ProcessUsage matches. `makeTextDocument`
 * wraps each child's markup in the pool element, and `clear` passes the clear down to each child
 * before emptying the list.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity;

import org.w3c.dom.Element;

/**
 * ResourceLinkPoolノード
 */
public class ResourceLinkPool extends XMLEntity {
	/** ノード名(ResourceLinkPool) */
	public static final String NODE_RESOURCELINKPOOL = "ResourceLinkPool";

	/** 属性関係 */
	// Resourceノードリスト
	private List mNodeList = new ArrayList();

	// 親ノード(JDF)
	private JDF mParent = null;


	/**
	 * コンストラクタ
	 */
	public ResourceLinkPool() {
		super(NODE_RESOURCELINKPOOL, "");
	}


	/**
	 * ResourceLinkPoolオブジェクトのキャッシュブロックを破棄します。
	 */
	public void clear() {
		// Children are cleared first, then the list is emptied and the parent link dropped, so the
		// pool can be reused.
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


	/**
	 * ResourceLinkノードリスト<br>
	 *
	 * @return ResourceLinkノードリスト
	 */
	public List getAtt() {
		return mNodeList;
	}


	/**
	 * RunListLinkノードを検索する. <br>
	 * Usage属性="Input" ProcessUsage属性="Document"(または"Marks")の
	 * ノードを見つけて返す。<br>
	 * 見つからなかった場合は、nullを返す。<br>
	 *
	 * @param subet リソースサブセット(0 = Document, 1 = Marks)
	 * @return RunListLinkノード
	 */
	public RunListLink getRunListLink(int subet) {
		// Any subset number other than 0 or 1 returns null without scanning.
		RunListLink link = null;
		XMLEntity node = null;

		if (subet == 0) {
			for (int i = 0; i < mNodeList.size(); i++) {
				node = (XMLEntity)mNodeList.get(i);

				if (node instanceof RunListLink) {
					link = (RunListLink)node;

					// The constants are on the left of equals, so a link with a null Usage or
					// ProcessUsage is simply skipped.
					if ("Input".equals(link.getAttUsage()) &&
						"Document".equals(link.getAttProcessUsage())) {
						// タイプがDocumentのノードを見つけた
						return link;
					}
				}
			}
		} else if (subet == 1) {
			for (int i = 0; i < mNodeList.size(); i++) {
				node = (XMLEntity)mNodeList.get(i);

				if (node instanceof RunListLink) {
					link = (RunListLink)node;

					if ("Input".equals(link.getAttUsage()) &&
						"Marks".equals(link.getAttProcessUsage())) {
						// タイプがMarksのノードを見つけた
						return link;
					}
				}
			}
		}

		return null;
	}


	/**
	 * LayoutLinkノードを検索する. <br>
	 * Usage属性="Input" ProcessUsage属性=引数で
	 * 指定するものノードを見つけて返す。<br>
	 * 見つからなかった場合は、nullを返す。<br>
	 *
	 * @param subetType リソースサブセット
	 * @return LayoutLinkノード
	 */
	public LayoutLink getLayoutLink(String subetType) {
		LayoutLink link = null;
		XMLEntity node = null;

		// Unlike getRunListLink, this calls subetType.equals, so a null argument throws
		// NullPointerException as soon as a LayoutLink is in the list.
		for (int i = 0; i < mNodeList.size(); i++) {
			node = (XMLEntity)mNodeList.get(i);

			if (node instanceof LayoutLink) {
				link = (LayoutLink)node;

				if ("Input".equals(link.getAttUsage()) &&
					subetType.equals(link.getAttProcessUsage())) {
					// 引数と同じリソースタイプノードを見つけた
					return link;
				}
			}
		}

		return null;
	}


	/**
	 * parentノードを指定します。<br>
	 *
	 * @param node parentノード
	 */
	public void setParent(JDF node) {
		mParent = node;
	}


	/** {@inheritDoc} */
	public void setAttribute(String attName, String attValue) {
	}


	/** {@inheritDoc} */
	public boolean setChildNode(Element element) throws ServiceImplException {
		// The factory result is cast to ResourceLink, so every element name reaching here must map
		// to a ResourceLink subtype. A null result is skipped, yet true is still returned, so
		// every child element counts as handled.
		ResourceLink node = (ResourceLink)EntityFactory.createEntity(element.getNodeName());

		if (node != null) {
			node.init(element);
			node.setParent(this);

			mNodeList.add(node);
		}

		return true;
	}


	/** {@inheritDoc} */
	public String makeTextDocument() throws ServiceImplException {
		StringBuffer buf = new StringBuffer();
		XMLEntity entity = null;

		// The pool element itself has no attributes. Each child is handed the shared buffer
		// through makeTextDocument(StringBuffer) and writes its own markup inside the tags.
		buf.append("<" + NODE_RESOURCELINKPOOL);
		buf.append(">" + "\n");

		for (int i = 0; i < mNodeList.size(); i++) {
			entity = (XMLEntity)mNodeList.get(i);
			entity.makeTextDocument(buf);
		}

		buf.append("</" + NODE_RESOURCELINKPOOL + ">" + "\n");

		return buf.toString();
	}
}
