package jp.co.pelvalix.egleg.rlx.partsinfo;

import java.io.Serializable;

import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element MatchingRule: a key and value a core plugin matches on.
 */
public class MatchingRule implements Serializable {
	private String key_;
	private String value_;

	public MatchingRule(RStack stack) {
		setup(stack.popElement());
	}

	public void setup(Element element) {
		key_ = URelaxer.getAttributePropertyAsString(element, "Key");
		value_ = URelaxer.getAttributePropertyAsString(element, "Value");
	}

	public final String getKey() {
		return key_;
	}

	public final String getValue() {
		return value_;
	}

	public static boolean isMatch(Element element) {
		return URelaxer.isTargetElement(element, "MatchingRule");
	}

	public static boolean isMatch(RStack stack) {
		Element element = stack.peekElement();
		return element != null && isMatch(element);
	}
}
