/*
 * Wraps one JDF node element and works on its DOM directly. It reads and sets the node's
 * attributes, walks child JDF nodes, and reaches resources through the node's ResourcePool and
 * ResourceLinkPool. A link is resolved by searching the whole owning document for the element
 * whose ID equals its rRef, so a linked resource may sit in any node. Pools are created only when
 * something is added, always as the node's first child. The package-level static helpers at the
 * end are also used by JdfMapColorPool and the other JdfMap classes.
 */
package jp.co.pelvalix.egleg.flc.jdf;

import java.util.ArrayList;
import java.util.List;

import com.heidelberg.JDFLib.node.JDFNode;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResourceLink;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRunList;
import jp.co.pelvalix.egleg.cfw.scope.RecipeSurface;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * レシピの工程(JDFノード)
 * <p>
 * 工程の子の工程、リソースリンクと、リンクされたランリスト・面の取得もここにあり、
 * ルート({@link JdfMapRoot})も同じものを使えます。
 */
public class JdfMapProcess implements RecipeProcess {
	private static final String JDF = "JDF";
	private static final String RESOURCE_POOL = "ResourcePool";
	private static final String RESOURCE_LINK_POOL = "ResourceLinkPool";
	private static final String LINK_SUFFIX = "Link";
	/**
	 * Read from JMFUtility once when the class loads; the prefixed names built here, such as
	 * SubType and TypeExtension, use it.
	 */
	private static final String SCR = JMFUtility.getScrNamespacePrefix();

	/** JDFノード */
	private final Element mNode;

	/**
	 * @param node JDFノード
	 */
	public JdfMapProcess(JDFNode node) {
		// Works on the element returned by node.getNode(), so edits made here change that element.
		this((Element) node.getNode());
	}

	JdfMapProcess(Element node) {
		mNode = node;
	}

	// ---- 工程として

	public String getID() {
		return getAttribute("ID");
	}

	public String getType() {
		return getAttribute("Type");
	}

	public String getSubType() {
		return getAttribute(SCR + ":SubType");
	}

	public String getTypeExtension() {
		return getAttribute(SCR + ":TypeExtension");
	}

	/**
	 * As in DOM, an absent attribute gives an empty string, not null.
	 */
	public String getAttribute(String name) {
		return mNode.getAttribute(name);
	}

	public boolean hasAttribute(String name) {
		return mNode.hasAttribute(name);
	}

	public void setAttribute(String name, String value) {
		// When a scr: attribute is set on a node where the prefix is not yet in scope, an xmlns
		// declaration is added first, so JdfMapResource.setAttribute can resolve the prefix and
		// store a namespaced attribute.
		if (name.startsWith(SCR + ":") && null == mNode.lookupNamespaceURI(SCR)) {
			mNode.setAttribute("xmlns:" + SCR, JMFUtility.getScrNamespaceURI());
		}
		JdfMapResource.setAttribute(mNode, name, value);
	}

	public void removeAttribute(String name) {
		mNode.removeAttribute(name);
	}

	public JDFNode getNode() {
		// Each call wraps the same element in a new JDFNode.
		return new JDFNode(mNode);
	}

	public RecipeResource[] getResources() {
		// Looked up without creating, so a node with no ResourcePool returns an empty array and
		// the DOM stays unchanged.
		Element pool = getPool(mNode, RESOURCE_POOL, false);
		return JdfMapResource.toResources(null == pool ? new ArrayList<Element>()
				: JdfMapResource.childElements(pool, null));
	}

	public RecipeResource[] getInputResource() {
		// Every input-linked resource of any type and ProcessUsage, in link order.
		return JdfMapResource.toResources(linkedResources(mNode, true, null, null));
	}

	public void appendResource(RecipeResource resource) {
		Element pool = getPool(mNode, RESOURCE_POOL, true);
		// A deep copy (cloned, or imported from another document) is appended, so the given
		// resource's element stays where it was.
		pool.appendChild(JdfMapResource.importElement(pool, ((JdfMapResource) resource).getElement()));
	}

	public RecipeResourceLink addResourceLink(String type, String refID, boolean isInput) {
		return addResourceLink(type, refID, isInput, null);
	}

	public RecipeResourceLink addResourceLink(String type, String refID, boolean isInput, String processUsage) {
		// The link element name is the type plus "Link", for example RunList gives RunListLink and
		// scr:LCPLayout gives scr:LCPLayoutLink, with the prefix resolved by createElement.
		Element link = createElement(mNode, type + LINK_SUFFIX);
		link.setAttribute("rRef", refID);
		link.setAttribute("Usage", isInput ? "Input" : "Output");
		if (null != processUsage) {
			link.setAttribute("ProcessUsage", processUsage);
		}
		// The link is appended at the end of the pool, creating the pool first if the node has
		// none.
		getPool(mNode, RESOURCE_LINK_POOL, true).appendChild(link);
		return new JdfMapResourceLink(link);
	}

	public RecipeResource addResourceAndLink(String type, boolean isParameter, boolean isInput) {
		Element res = createElement(mNode, type);
		Element root = mNode.getOwnerDocument().getDocumentElement();
		int count = 0;
		String id;
		// Builds IDs until one is unused anywhere in the document. Example: type "scr:LCPLayout"
		// on node ID "P1" tries "rLCPLayout_P1_1", then "rLCPLayout_P1_2" if that is taken; a type
		// with no colon is used whole.
		do {
			id = "r" + type.substring(type.indexOf(':') + 1) + "_" + getID() + "_" + (++count);
		} while (null != JdfMapResource.findByID(root, id));
		res.setAttribute("ID", id);
		// Only two classes are produced here: Parameter when isParameter is true, otherwise
		// Consumable.
		res.setAttribute("Class", isParameter ? "Parameter" : "Consumable");
		res.setAttribute("Status", RecipeResource.STAT_AVAILABLE);
		getPool(mNode, RESOURCE_POOL, true).appendChild(res);
		// The matching link is added without a ProcessUsage.
		addResourceLink(type, id, isInput);
		return new JdfMapResource(res);
	}

	public void remove() {
		// Only removes the node when its parent is an element, so a node that is the document root
		// stays in place.
		if (null != mNode.getParentNode() && mNode.getParentNode() instanceof Element) {
			mNode.getParentNode().removeChild(mNode);
		}
	}

	// ---- リンクと、リンクされたランリスト

	/** @return 入力のリソースリンク */
	public RecipeResourceLink[] getInputResourceLink() {
		return getResourceLinks(mNode, true);
	}

	/** @return 出力のリソースリンク */
	public RecipeResourceLink[] getOutputResourceLink() {
		return getResourceLinks(mNode, false);
	}

	/** @return 入力のランリスト */
	public RecipeRunList[] getInputRunList() {
		// Keeps input links whose target type is RunList; dangling rRefs are skipped.
		return toRunLists(linkedResources(mNode, true, "RunList", null));
	}

	/** @return 出力のランリスト */
	public RecipeRunList[] getOutputRunList() {
		return toRunLists(linkedResources(mNode, false, "RunList", null));
	}

	/** @return 入力のランリストの、ページ(RunPage)ごとの部分 */
	public RecipeRunList[] getInputPagedRunList() {
		// Only the nested RunList elements below each linked RunList are examined, not the linked
		// RunList itself.
		return toRunLists(pagedRunLists(linkedResources(mNode, true, "RunList", null)));
	}

	/** @return 入力の文書(ProcessUsage="Document")のランリストの、ページ(RunPage)ごとの部分 */
	public RecipeRunList[] getInputDocumentPagedRunList() {
		return toRunLists(pagedRunLists(linkedResources(mNode, true, "RunList", "Document")));
	}

	/** @return 入力の面付け(Layout)の面(文書順) */
	public RecipeSurface[] getInputSurface() {
		List<Element> surfaces = new ArrayList<Element>();
		// Surfaces at any depth in every input-linked Layout, taken layout by layout in link
		// order.
		for (Element layout : linkedResources(mNode, true, "Layout", null)) {
			JdfMapResource.collect(layout, "Surface", surfaces);
		}
		RecipeSurface[] result = new RecipeSurface[surfaces.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = new JdfMapSurface(surfaces.get(i));
		}
		return result;
	}

	// ---- 子の工程

	/** @return 子の工程(子のJDFノード、文書順) */
	public RecipeProcess[] getProcessChildren() {
		// Only direct children named JDF; deeper descendants come through the children's own
		// calls.
		List<Element> nodes = JdfMapResource.childElements(mNode, JDF);
		RecipeProcess[] result = new RecipeProcess[nodes.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = new JdfMapProcess(nodes.get(i));
		}
		return result;
	}

	/** @param process 子に加える工程(写しを加えます) */
	public void appendChildProcess(RecipeProcess process) {
		// Appends a deep copy of the given process's element, so the source tree is not changed.
		mNode.appendChild(JdfMapResource.importElement(mNode, (Element) process.getNode().getNode()));
	}

	// ---- 共用(JdfMapRoot、JdfMapRunList と共用)

	/** 要素と同じ文書に、名前空間の接頭辞を解決した要素を作ります。 */
	static Element createElement(Element context, String name) {
		// Example: "scr:LCPLayout" takes the URI declared for scr in scope, or the JMFUtility URI
		// if none is declared. Any other undeclared prefix leaves the URI null, which makes DOM
		// createElementNS throw a NAMESPACE_ERR. A name without a prefix gets the context
		// element's namespace.
		int colon = name.indexOf(':');
		if (0 < colon) {
			String prefix = name.substring(0, colon);
			String uri = context.lookupNamespaceURI(prefix);
			if (null == uri && SCR.equals(prefix)) {
				uri = JMFUtility.getScrNamespaceURI();
			}
			return context.getOwnerDocument().createElementNS(uri, name);
		}
		return context.getOwnerDocument().createElementNS(context.getNamespaceURI(), name);
	}

	/** ノードのプール(ResourcePool、ResourceLinkPool)。なければ作るか、null。 */
	static Element getPool(Element node, String name, boolean create) {
		// If several pools of the same name exist, the first in document order is used.
		List<Element> pools = JdfMapResource.childElements(node, name);
		if (!pools.isEmpty()) {
			return pools.get(0);
		}
		if (!create) {
			return null;
		}
		Element pool = createElement(node, name);
		Node first = node.getFirstChild();
		// Inserted before the current first child; when the node has no children insertBefore with
		// null simply appends.
		node.insertBefore(pool, first);
		return pool;
	}

	/** ノードのリソースリンク(入力または出力) */
	static RecipeResourceLink[] getResourceLinks(Element node, boolean isInput) {
		List<RecipeResourceLink> list = new ArrayList<RecipeResourceLink>();
		Element links = getPool(node, RESOURCE_LINK_POOL, false);
		if (null != links) {
			for (Element link : JdfMapResource.childElements(links, null)) {
				// Usage must equal Input or Output exactly; links with any other or no Usage are
				// returned by neither direction.
				if ((isInput ? "Input" : "Output").equals(link.getAttribute("Usage"))) {
					list.add(new JdfMapResourceLink(link));
				}
			}
		}
		return list.toArray(new RecipeResourceLink[list.size()]);
	}

	/**
	 * ノードが入力(出力)としてリンクするリソース。
	 * @param type リソースの要素名(nullなら全て)
	 * @param processUsage リンクの ProcessUsage(nullなら問わない)
	 */
	static List<Element> linkedResources(Element node, boolean isInput, String type, String processUsage) {
		List<Element> list = new ArrayList<Element>();
		Element root = node.getOwnerDocument().getDocumentElement();
		// Results follow link order; a link whose rRef matches no element is dropped without
		// error.
		for (RecipeResourceLink link : getResourceLinks(node, isInput)) {
			if ((null == type || type.equals(link.getTargetType()))
					&& (null == processUsage || processUsage.equals(link.getProcessUsage()))) {
				// Depth-first search from the document element, so IDs anywhere in the document
				// resolve.
				Element res = JdfMapResource.findByID(root, link.getRefID());
				if (null != res) {
					list.add(res);
				}
			}
		}
		return list;
	}

	/** ランリストの、RunPage を持つ部分(子孫の RunList、文書順) */
	static List<Element> pagedRunLists(List<Element> runLists) {
		List<Element> all = new ArrayList<Element>();
		for (Element runList : runLists) {
			JdfMapResource.collect(runList, "RunList", all);
		}
		List<Element> paged = new ArrayList<Element>();
		for (Element e : all) {
			// Only elements carrying a RunPage attribute are kept, in document order.
			if (e.hasAttribute("RunPage")) {
				paged.add(e);
			}
		}
		return paged;
	}

	/**
	 * Wraps each element in a new JdfMapRunList, keeping the list order.
	 */
	static RecipeRunList[] toRunLists(List<Element> list) {
		RecipeRunList[] result = new RecipeRunList[list.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = new JdfMapRunList(list.get(i));
		}
		return result;
	}
}
