/*
 * Generic wrapper over any element of a JDF document, used to read, edit, copy and remove recipe
 * resources and to cast them to the narrower JdfMap views. Type tests compare the element's
 * qualified node name exactly, so "scr:LCPLayout" only matches with that very prefix. Each cast
 * method checks the type first and throws WrongRecipeElementTypeException when it does not match.
 * The package-level static helpers for namespace-aware attributes, child lists, depth-first search
 * by name or ID, and copying between documents are also used by JdfMapProcess and the other JdfMap
 * classes, so a change to them affects all of these.
 */
package jp.co.pelvalix.egleg.flc.jdf;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.heidelberg.JDFLib.resource.JDFResource;

import jp.co.pelvalix.egleg.cfw.scope.RecipeAutoSpreadParams;
import jp.co.pelvalix.egleg.cfw.scope.RecipeColorPool;
import jp.co.pelvalix.egleg.cfw.scope.RecipeLCPLayout;
import jp.co.pelvalix.egleg.cfw.scope.RecipeLayout;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRunList;
import jp.co.pelvalix.egleg.cfw.scope.WrongRecipeElementTypeException;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * JDF文書の要素を見せるリソース
 */
public class JdfMapResource implements RecipeResource {

	/** 参照要素の接尾辞 */
	private static final String REF_SUFFIX = "Ref";

	/** 要素 */
	private final Element mElement;

	/**
	 * @param element JDF文書の要素
	 */
	public JdfMapResource(Element element) {
		mElement = element;
	}

	/**
	 * @param resource JDFのリソース
	 * @return リソースの見え方
	 */
	public static RecipeResource createRecipeResource(JDFResource resource) {
		// Wraps the element that resource.getNode() returns, so edits go to the same DOM tree.
		return new JdfMapResource((Element) resource.getNode());
	}

	/** @return JDF文書の要素 */
	public Element getElement() {
		return mElement;
	}

	public String getType() {
		// The qualified node name, prefix included, for example "scr:LCPLayout".
		return mElement.getNodeName();
	}

	public String getName() {
		return getAttribute("Name");
	}

	public String getID() {
		return getAttribute("ID");
	}

	public void setID(String id) {
		setAttribute("ID", id);
	}

	public void setStatus(String status) {
		setAttribute("Status", status);
	}

	public String getAttribute(String name) {
		return mElement.getAttribute(name);
	}

	public boolean hasAttribute(String name) {
		return mElement.hasAttribute(name);
	}

	public void setAttribute(String name, String value) {
		setAttribute(mElement, name, value);
	}

	public void setAttribute(String name, boolean value) {
		// Stored as the text "true" or "false".
		setAttribute(name, String.valueOf(value));
	}

	public void removeAttribute(String name) {
		mElement.removeAttribute(name);
	}

	public Map<String, String> getAttributeMap() {
		// Keys are qualified names; any xmlns declarations present as attributes are included too.
		return getAttributeMap(mElement);
	}

	public RecipeResource[] getChildren() {
		return toResources(childElements(mElement, null));
	}

	/**
	 * Matches descendants at any depth in document order, never the element itself.
	 */
	public RecipeResource[] getDeepChildren(String type) {
		List<Element> list = new ArrayList<Element>();
		collect(mElement, type, list);
		return toResources(list);
	}

	public RecipeResource[] getRefResources() {
		List<Element> list = new ArrayList<Element>();
		for (Element child : childElements(mElement, null)) {
			// Example: a ColorPoolRef child with rRef="r1" adds the element with ID "r1" found
			// anywhere in the document; an rRef that matches nothing is skipped.
			if (child.getNodeName().endsWith(REF_SUFFIX) && child.hasAttribute("rRef")) {
				Element ref = findByID(mElement.getOwnerDocument().getDocumentElement(), child.getAttribute("rRef"));
				if (null != ref) {
					list.add(ref);
				}
			}
		}
		return toResources(list);
	}

	public void appendChildResource(RecipeResource child) {
		// Appends a deep copy of the child's element, so the child's own tree is left as it was.
		mElement.appendChild(importElement(mElement, ((JdfMapResource) child).mElement));
	}

	public void remove() {
		// Unlike JdfMapProcess.remove, this also removes the element when its parent is the
		// document itself.
		if (null != mElement.getParentNode()) {
			mElement.getParentNode().removeChild(mElement);
		}
	}

	public String toXMLString() {
		return JdfMapRoot.toXML(mElement);
	}

	public boolean isColor() {
		return isType("Color");
	}

	public boolean isColorPool() {
		return isType("ColorPool");
	}

	public boolean isColorSpaceConversionOp() {
		return isType("ColorSpaceConversionOp");
	}

	public boolean isColorSpaceConversionParams() {
		return isType("ColorSpaceConversionParams");
	}

	public boolean isDevice() {
		return isType("Device");
	}

	public boolean isFileSpec() {
		return isType("FileSpec");
	}

	public boolean isLayout() {
		return isType("Layout");
	}

	public boolean isLCPLayout() {
		return isType("scr:LCPLayout");
	}

	public boolean isRunList() {
		return isType("RunList");
	}

	public boolean isScrPDLInterpretingParams() {
		return isType("scr:PDLInterpretingParams");
	}

	public boolean isSpotConversionOption() {
		return isType("scr:SpotConversionOption");
	}

	public RecipeRunList toRunList() {
		// For a Layout element this throws WrongRecipeElementTypeException with the message
		// "Layout is not RunList".
		check(isRunList(), "RunList");
		return new JdfMapRunList(mElement);
	}

	public RecipeColorPool toColorPool() {
		check(isColorPool(), "ColorPool");
		return new JdfMapColorPool(mElement);
	}

	public RecipeLayout toLayout() {
		check(isLayout(), "Layout");
		return new JdfMapLayout(mElement);
	}

	public RecipeLCPLayout toLCPLayout() {
		check(isLCPLayout(), "scr:LCPLayout");
		return new JdfMapLCPLayout(mElement);
	}

	public RecipeAutoSpreadParams toAutoSpreadParams() {
		check(isType("scr:AutoSpreadParams"), "scr:AutoSpreadParams");
		return new JdfMapAutoSpreadParams(mElement);
	}

	private void check(boolean isType, String type) {
		if (!isType) {
			throw new WrongRecipeElementTypeException(getType() + " is not " + type);
		}
	}

	private boolean isType(String type) {
		return type.equals(mElement.getNodeName());
	}

	// ---- 要素の操作(JdfMapRoot と共用)

	static void setAttribute(Element element, String name, String value) {
		int colon = name.indexOf(':');
		// Names of the form prefix:local, other than xmlns declarations, are stored as namespaced
		// attributes when the prefix is in scope. Example: "scr:SubType" with scr declared becomes
		// a setAttributeNS call; with scr undeclared it falls back to a plain attribute named
		// "scr:SubType".
		if (0 < colon && !name.startsWith("xmlns")) {
			String uri = element.lookupNamespaceURI(name.substring(0, colon));
			if (null != uri) {
				element.setAttributeNS(uri, name, value);
				return;
			}
		}
		element.setAttribute(name, value);
	}

	static Map<String, String> getAttributeMap(Element element) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		NamedNodeMap attrs = element.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			Attr a = (Attr) attrs.item(i);
			map.put(a.getName(), a.getValue());
		}
		return map;
	}

	static List<Element> childElements(Element parent, String name) {
		List<Element> list = new ArrayList<Element>();
		// Direct children only; text and comment nodes are skipped, and a null name matches every
		// element.
		for (Node n = parent.getFirstChild(); null != n; n = n.getNextSibling()) {
			if (n instanceof Element && (null == name || name.equals(n.getNodeName()))) {
				list.add((Element) n);
			}
		}
		return list;
	}

	/**
	 * Pre-order depth-first, so results follow document order; the parent itself is never tested.
	 */
	static void collect(Element parent, String name, List<Element> list) {
		for (Element child : childElements(parent, null)) {
			if (name.equals(child.getNodeName())) {
				list.add(child);
			}
			collect(child, name, list);
		}
	}

	static Element findByID(Element root, String id) {
		// The first element in pre-order with this ID wins, and an element only matches when it
		// really carries an ID attribute.
		if (id.equals(root.getAttribute("ID")) && root.hasAttribute("ID")) {
			return root;
		}
		for (Element child : childElements(root, null)) {
			Element found = findByID(child, id);
			if (null != found) {
				return found;
			}
		}
		return null;
	}

	static Node importElement(Element target, Element source) {
		// A deep copy either way: a clone within the same document, or an import into the target's
		// document. The copy is not attached until the caller appends it.
		return (source.getOwnerDocument() == target.getOwnerDocument())
				? source.cloneNode(true) : target.getOwnerDocument().importNode(source, true);
	}

	/**
	 * Wraps each element as a plain JdfMapResource, keeping the list order.
	 */
	static RecipeResource[] toResources(List<Element> list) {
		RecipeResource[] result = new RecipeResource[list.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = new JdfMapResource(list.get(i));
		}
		return result;
	}
}
