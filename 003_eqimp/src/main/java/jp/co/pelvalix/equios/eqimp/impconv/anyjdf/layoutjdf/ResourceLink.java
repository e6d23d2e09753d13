/*
 * Holds the rRef, Usage and ProcessUsage attributes of a link element that points at a resource.
 * `setAttribute` fills these values while the element is read, and the element has no children.
 * `makeTextDocument` writes them back as attributes, leaving out any that are null.
 * `ResourceLinkPool` creates these objects and sets the pool as their parent.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity;

import org.w3c.dom.Element;

/**
 * ResourceLinkノード<br>
 */
public class ResourceLink extends XMLEntity {
	/** ノード名(ResourceLink) */
	public static final String NODE_RESOURCELINK = "ResourceLink";

	/** rRef属性 */
	public static final String ATT_RREF = "rRef";
	/** Usage属性 */
	public static final String ATT_USAGE = "Usage";
	/** ProcessUsage属性 */
	public static final String ATT_PROCESSUSAGE = "ProcessUsage";

	/** 属性関係 */
	// rRef属性
	private String mRRef = "";
	// Usage属性
	private String mUsage = "";
	// Processタイプ
	private String mProcessUsage = null;
	// 親ノード
	private ResourceLinkPool mParent = null;


	/**
	 * コンストラクタ <br>
	 */
	public ResourceLink() {
		super(NODE_RESOURCELINK, "");
	}


	/**
	 * コンストラクタ <br>
	 *
	 * @param name ノード名
	 */
	public ResourceLink(String name) {
		super(name, "");
	}


	/**
	 * ResourceLinkオブジェクトのキャッシュブロックを破棄します。
	 */
	public void clear() {
		// Nulls every attribute, so a later makeTextDocument returns an empty string. A freshly
		// built link differs from this: rRef and Usage start as "" and are written as empty
		// attributes.
		mRRef = null;
		mUsage = null;
		mProcessUsage = null;
	}


	/**
	 * リンクリソース(Path名)<br>
	 *
	 * @return リソース Path名
	 */
	public String getAttrRef() {
		return mRRef;
	}


	/**
	 * タイプ <br>
	 *
	 * @return タイプ
	 */
	public String getAttUsage() {
		return mUsage;
	}


	/**
	 * プロセスタイプ。 <br>
	 *
	 * @return プロセスタイプ
	 */
	public String getAttProcessUsage() {
		return mProcessUsage;
	}


	/**
	 * リンクリソースを設定します。<br>
	 *
	 * @param value リソースPath名
	 */
	public void setAttrRef(String value) {
		mRRef = value;
	}


	/**
	 * タイプを設定します。<br>
	 *
	 * @param value タイプ
	 */
	public void setAttUsage(String value) {
		mUsage = value;
	}


	/**
	 * プロセスタイプを設定します。<br>
	 *
	 * @param value プロセスタイプ
	 */
	public void setAttProcessUsage(String value) {
		mProcessUsage = value;
	}


	/**
	 * ResourceLinkPoolノードのparentノードを指定する.<br>
	 *
	 * @param node parentノード
	 */
	public void setParent(ResourceLinkPool node) {
		mParent = node;
	}


	/** {@inheritDoc} */
	public void setAttribute(String attName, String attValue) {
		// Matching is exact and case-sensitive; other attribute names are dropped without effect.
		if (attName.equals(ATT_RREF)) {
			setAttrRef(attValue);
		} else if (attName.equals(ATT_USAGE)) {
			setAttUsage(attValue);
		} else if (attName.equals(ATT_PROCESSUSAGE)) {
			setAttProcessUsage(attValue);
		}
	}


	/** {@inheritDoc} */
	public boolean setChildNode(Element element) throws ServiceImplException {
		// 子コンポーネントはない
		// なにもせずにreturnする
		return false;
	}


	/** {@inheritDoc} */
	public String makeTextDocument() throws ServiceImplException {
		// Output order is Usage, ProcessUsage, rRef, whatever order they were read in. Values are
		// appended exactly as stored.
		StringBuffer buf = new StringBuffer();

		if (mUsage != null) {
			buf.append(" " + ATT_USAGE + "=\"");
			buf.append(mUsage);
			buf.append("\"");
		}

		if (mProcessUsage != null) {
			buf.append(" " + ATT_PROCESSUSAGE + "=\"");
			buf.append(mProcessUsage);
			buf.append("\"");
		}

		if (mRRef != null) {
			buf.append(" " + ATT_RREF + "=\"");
			buf.append(mRRef);
			buf.append("\"");
		}

		return buf.toString();
	}
}
