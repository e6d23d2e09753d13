package jp.co.pelvalix.egleg.rlx.dimensionlist;

import java.io.Serializable;

import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element Dimension: a named sheet size (Name, Width, Height).
 */
public class RlxDimension implements Serializable {
	private String name_;
	private double width_;
	private double height_;

	public RlxDimension(RStack stack) {
		setup(stack.popElement());
	}

	public void setup(Element element) {
		name_ = URelaxer.getAttributePropertyAsString(element, "Name");
		width_ = URelaxer.getAttributePropertyAsDouble(element, "Width");
		height_ = URelaxer.getAttributePropertyAsDouble(element, "Height");
	}

	/**
	 * @return the Name attribute, or null when absent
	 */
	public final String getName() {
		return name_;
	}

	/**
	 * @return the Width attribute, 0 when absent
	 */
	public final double getWidth() {
		return width_;
	}

	/**
	 * @return the Height attribute, 0 when absent
	 */
	public final double getHeight() {
		return height_;
	}

	/**
	 * True when the element is a Dimension element.
	 */
	public static boolean isMatch(Element element) {
		return URelaxer.isTargetElement(element, "Dimension");
	}

	/**
	 * Looks at the next element without taking it.
	 */
	public static boolean isMatch(RStack stack) {
		Element element = stack.peekElement();
		return element != null && isMatch(element);
	}
}
