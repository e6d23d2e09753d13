package jp.co.pelvalix.egleg.rlx.locationmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element Group of the location map: an input or output group (its ID and name) and its links to
 * devices, of which the selected one serves the group.
 */
public class RlxGroup implements Serializable {
	private String id_;
	private String groupName_;
	/** Holds RlxDeviceLink objects only. */
	private List deviceLink_ = new ArrayList();

	public RlxGroup(Element element) {
		setup(element);
	}

	public RlxGroup(RStack stack) {
		setup(stack.popElement());
	}

	public void setup(Element element) {
		id_ = URelaxer.getAttributePropertyAsString(element, "ID");
		groupName_ = URelaxer.getAttributePropertyAsString(element, "GroupName");
		RStack stack = new RStack(element);
		deviceLink_.clear();
		while (RlxDeviceLink.isMatch(stack)) {
			deviceLink_.add(new RlxDeviceLink(stack));
		}
	}

	/**
	 * @return the ID attribute, or null when absent
	 */
	public final String getID() {
		return id_;
	}

	/**
	 * @return the GroupName attribute, or null when absent
	 */
	public final String getGroupName() {
		return groupName_;
	}

	public final RlxDeviceLink[] getDeviceLink() {
		return (RlxDeviceLink[])deviceLink_.toArray(new RlxDeviceLink[deviceLink_.size()]);
	}

	/**
	 * True when the element is a Group element.
	 */
	public static boolean isMatch(Element element) {
		return URelaxer.isTargetElement(element, "Group");
	}

	/**
	 * Looks at the next element without taking it.
	 */
	public static boolean isMatch(RStack stack) {
		Element element = stack.peekElement();
		return element != null && isMatch(element);
	}
}
