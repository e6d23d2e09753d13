package jp.co.pelvalix.egleg.rlx.accessory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element Group of the default accessory file: a work style and its priority lists, tried in
 * order.
 */
public class RlxGroup implements Serializable {
	private String workStyle_;
	/** Holds RlxPriorityList objects only. */
	private List priorityList_ = new ArrayList();

	public RlxGroup(RStack stack) {
		setup(stack.popElement());
	}

	public void setup(Element element) {
		workStyle_ = URelaxer.getAttributePropertyAsString(element, "WorkStyle");
		RStack stack = new RStack(element);
		priorityList_.clear();
		while (RlxPriorityList.isMatch(stack)) {
			priorityList_.add(new RlxPriorityList(stack));
		}
	}

	/**
	 * @return the WorkStyle attribute, or null when absent
	 */
	public final String getWorkStyle() {
		return workStyle_;
	}

	public final RlxPriorityList[] getPriorityList() {
		return (RlxPriorityList[])priorityList_.toArray(new RlxPriorityList[priorityList_.size()]);
	}

	/**
	 * Looks at the next element without taking it.
	 */
	public static boolean isMatch(RStack stack) {
		Element element = stack.peekElement();
		return element != null && URelaxer.isTargetElement(element, "Group");
	}
}
