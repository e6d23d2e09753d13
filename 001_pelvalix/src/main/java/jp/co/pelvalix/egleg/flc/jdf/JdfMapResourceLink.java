/*
 * Wraps the DOM element of one JDF resource link, such as RunListLink, and answers questions about
 * it straight from the element's tag name and attributes. The linked resource type is the tag name
 * with a trailing Link removed, and each is…Link test compares that type with one name. Reads go
 * straight to the DOM, writes go through JdfMapResource.setAttribute, and remove detaches the
 * element from its parent.
 */
package jp.co.pelvalix.egleg.flc.jdf;

import com.heidelberg.JDFLib.core.JDFResourceLink;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResourceLink;

import org.w3c.dom.Element;

/**
 * レシピの工程のリソースリンク(…Link 要素)
 */
public class JdfMapResourceLink implements RecipeResourceLink {
	private static final String LINK_SUFFIX = "Link";

	/** リンク要素 */
	private final Element mElement;

	/**
	 * @param link リンク要素
	 */
	public JdfMapResourceLink(JDFResourceLink link) {
		this((Element) link.getNode());
	}

	JdfMapResourceLink(Element element) {
		mElement = element;
	}

	public String getID() {
		return getAttribute("ID");
	}

	public String getRefID() {
		return getAttribute("rRef");
	}

	public String getTargetType() {
		String name = mElement.getNodeName();
		// Strips the suffix only when it is present: RunListLink gives RunList and
		// scr:ProcessedDocumentLink gives scr:ProcessedDocument, while a tag without the suffix is
		// returned unchanged.
		return name.endsWith(LINK_SUFFIX) ? name.substring(0, name.length() - LINK_SUFFIX.length()) : name;
	}

	public String getProcessUsage() {
		return getAttribute("ProcessUsage");
	}

	public String getAttribute(String name) {
		return mElement.getAttribute(name);
	}

	public void setAttribute(String name, String value) {
		JdfMapResource.setAttribute(mElement, name, value);
	}

	public boolean isInput() {
		return "Input".equals(getAttribute("Usage"));
	}

	public boolean isDocument() {
		return "Document".equals(getProcessUsage());
	}

	public boolean isRunListLink() {
		return "RunList".equals(getTargetType());
	}

	public boolean isLayoutLink() {
		return "Layout".equals(getTargetType());
	}

	public boolean isColorSpaceConversionParamsLink() {
		return "ColorSpaceConversionParams".equals(getTargetType());
	}

	public boolean isDeviceLink() {
		return "Device".equals(getTargetType());
	}

	public boolean isDigitalPrintingParamsLink() {
		return "DigitalPrintingParams".equals(getTargetType());
	}

	public boolean isExposedMedia() {
		return "ExposedMedia".equals(getTargetType());
	}

	public boolean isApprovalSuccessLink() {
		return "ApprovalSuccess".equals(getTargetType());
	}

	public boolean isProcessedDocumentLink() {
		return "scr:ProcessedDocument".equals(getTargetType());
	}

	public void remove() {
		// A link that is already detached has no parent, so the call does nothing.
		if (null != mElement.getParentNode()) {
			mElement.getParentNode().removeChild(mElement);
		}
	}
}
