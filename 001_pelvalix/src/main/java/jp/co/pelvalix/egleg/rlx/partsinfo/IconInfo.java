package jp.co.pelvalix.egleg.rlx.partsinfo;

import java.io.Serializable;

import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element IconInfo: an icon of the plugin, its id (attribute Id) and its path relative to the
 * parts information file (the element's text).
 */
public class IconInfo implements Serializable {
	private String id_;
	private String content_;

	public IconInfo(RStack stack) {
		setup(stack.popElement());
	}

	public void setup(Element element) {
		id_ = URelaxer.getAttributePropertyAsString(element, "Id");
		content_ = element.getTextContent().trim();
	}

	public final String getId() {
		return id_;
	}

	public final String getContent() {
		return content_;
	}

	public static boolean isMatch(Element element) {
		return URelaxer.isTargetElement(element, "IconInfo");
	}

	public static boolean isMatch(RStack stack) {
		Element element = stack.peekElement();
		return element != null && isMatch(element);
	}
}
