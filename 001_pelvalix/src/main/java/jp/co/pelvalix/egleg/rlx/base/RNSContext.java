package jp.co.pelvalix.egleg.rlx.base;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * The namespace prefixes of one bound object. It keeps the xmlns declarations read from the
 * object's element (declareNamespace) and writes them again on output (setupNamespace for DOM,
 * makeNSMappings for text). A prefix is looked up in this object's declarations first, then in
 * those of its parent objects. An object whose namespace no declaration around it binds writes
 * that namespace as the default one. Each binding package that uses namespaces has a
 * subclass of the same name that finds the parent through the package's IRNode.
 */
public class RNSContext {
	private static final String XMLNS_URI = "http://www.w3.org/2000/xmlns/";

	private final Object owner_;
	private final String uri_;
	/** prefix ("" for the default namespace) to namespace URI */
	private final Map mappings_ = new LinkedHashMap();

	public RNSContext(Object owner, String uri) {
		owner_ = owner;
		uri_ = uri;
	}

	public Object getOwner() {
		return owner_;
	}

	/** The context of the parent object, or null for an outermost object. */
	protected RNSContext getParentContext() {
		return null;
	}

	/** Takes over the xmlns declarations of the element read. */
	public void declareNamespace(Element element) {
		NamedNodeMap attrs = element.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			Attr attr = (Attr)attrs.item(i);
			String name = attr.getName();
			if (name.equals("xmlns")) {
				mappings_.put("", attr.getValue());
			} else if (name.startsWith("xmlns:")) {
				mappings_.put(name.substring(6), attr.getValue());
			}
		}
	}

	/** Declares one prefix ("" for the default namespace) for the URI. */
	public void declareNamespace(String prefix, String uri) {
		mappings_.put(prefix, uri);
	}

	/** The prefix bound to the URI ("" for the default namespace), or null when none is. */
	public String getPrefixByUri(String uri) {
		if (uri == null || uri.length() == 0) {
			return null;
		}
		Map scope = getScope(this);
		for (Iterator it = scope.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry)it.next();
			if (uri.equals(entry.getValue())) {
				return (String)entry.getKey();
			}
		}
		return null;
	}

	/**
	 * The prefixes in force at the context (prefix to URI): the declarations written by it and by
	 * the objects around it, a nearer one replacing the same prefix further out.
	 */
	private static Map getScope(RNSContext context) {
		LinkedList chain = new LinkedList();
		for (RNSContext c = context; c != null; c = c.getParentContext()) {
			chain.addFirst(c);
		}
		Map scope = new LinkedHashMap();
		for (Iterator it = chain.iterator(); it.hasNext();) {
			scope.putAll(((RNSContext)it.next()).getWrittenMappings(scope));
		}
		return scope;
	}

	/** The declarations this object writes. */
	private Map getWrittenMappings() {
		return getWrittenMappings(null == getParentContext() ? new LinkedHashMap() : getScope(getParentContext()));
	}

	/**
	 * The declarations this object writes, inside the prefixes in force around it: its own, plus
	 * its namespace as the default one when neither it nor an object around it binds that
	 * namespace.
	 */
	private Map getWrittenMappings(Map outer) {
		Map map = new LinkedHashMap();
		if (uri_ != null && uri_.length() > 0 && !mappings_.containsKey("") && !mappings_.containsValue(uri_)
				&& !isBound(outer, uri_)) {
			map.put("", uri_);
		}
		map.putAll(mappings_);
		return map;
	}

	/** Whether a prefix of the scope, not declared again by this object, binds the URI. */
	private boolean isBound(Map outer, String uri) {
		for (Iterator it = outer.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry)it.next();
			if (uri.equals(entry.getValue()) && !mappings_.containsKey(entry.getKey())) {
				return true;
			}
		}
		return false;
	}

	public void setupNamespace(Element element) {
		Map map = getWrittenMappings();
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry)it.next();
			String prefix = (String)entry.getKey();
			element.setAttributeNS(XMLNS_URI, prefix.length() == 0 ? "xmlns" : "xmlns:" + prefix, (String)entry.getValue());
		}
		String prefix = getPrefixByUri(element.getNamespaceURI());
		if (prefix != null && prefix.length() > 0) {
			element.setPrefix(prefix);
		}
	}

	private String getNSMappings() {
		StringBuffer buffer = new StringBuffer();
		Map map = getWrittenMappings();
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry)it.next();
			String prefix = (String)entry.getKey();
			buffer.append(prefix.length() == 0 ? " xmlns" : " xmlns:" + prefix);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot((String)entry.getValue()));
			buffer.append("\"");
		}
		return buffer.toString();
	}

	public void makeNSMappings(StringBuffer buffer) {
		buffer.append(getNSMappings());
	}

	public void makeNSMappings(Writer writer) throws IOException {
		writer.write(getNSMappings());
	}

	public void makeNSMappings(PrintWriter writer) {
		writer.print(getNSMappings());
	}

	/** The qualified name for the namespace URI ("" or null for none) and local name. */
	public String getQName(String uri, String name) {
		return URelaxer.getQName(getPrefixByUri(uri), name);
	}

	public void makeQName(String uri, String name, StringBuffer buffer) {
		buffer.append(getQName(uri, name));
	}

	public void makeQName(String uri, String name, Writer writer) throws IOException {
		writer.write(getQName(uri, name));
	}

	public void makeQName(String uri, String name, PrintWriter writer) {
		writer.print(getQName(uri, name));
	}
}
