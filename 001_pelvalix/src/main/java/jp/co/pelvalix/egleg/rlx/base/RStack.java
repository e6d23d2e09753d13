package jp.co.pelvalix.egleg.rlx.base;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reading position inside one element, shared by the binding packages (each package has a thin
 * subclass of the same name). The child elements are taken one by one from the front; the
 * attributes of the element are taken by name, each at most once.
 */
public class RStack {
	private final Element context_;
	private final List elements_;
	private int index_;
	private final Set consumedAttributes_;

	public RStack(Element element) {
		context_ = element;
		elements_ = new ArrayList();
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				elements_.add(node);
			}
		}
		consumedAttributes_ = new HashSet();
	}

	/**
	 * A copy that reads on from the same position without moving the source.
	 */
	protected RStack(RStack source) {
		context_ = source.context_;
		elements_ = source.elements_;
		index_ = source.index_;
		consumedAttributes_ = new HashSet(source.consumedAttributes_);
	}

	public RStack makeClone() {
		return new RStack(this);
	}

	/** The element whose children and attributes this stack reads. */
	public Element getContextElement() {
		return context_;
	}

	/** The next child element, or null when none is left. */
	public Element peekElement() {
		return isEmptyElement() ? null : (Element)elements_.get(index_);
	}

	/** Takes the next child element, or gives null when none is left. */
	public Element popElement() {
		Element element = peekElement();
		if (element != null) {
			index_++;
		}
		return element;
	}

	public boolean isEmptyElement() {
		return index_ >= elements_.size();
	}

	/**
	 * Takes the attribute (namespace URI or null, local name) of the context element: true when
	 * it is there and was not taken before.
	 */
	public boolean consumeAttribute(String uri, String name) {
		if (URelaxer.getAttribute(context_, uri, name) == null) {
			return false;
		}
		return consumedAttributes_.add((uri == null ? "" : uri) + "}" + name);
	}
}
