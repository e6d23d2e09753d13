package jp.co.pelvalix.egleg.rlx.procjobsummary;

import jp.co.pelvalix.egleg.rlx.base.UDOM;

import org.w3c.dom.Element;

/**
 * Element Workflow of a proc job summary: the processes the proc job ran.
 */
public class RlxWorkflow {
	/** The element read, kept whole. */
	private Element element_;

	public RlxWorkflow(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		element_ = element;
	}

	/**
	 * @return the ProcessSummary children, in document order
	 */
	public final RlxProcessSummary[] getProcessSummary() {
		Element[] children = UDOM.getChildren(element_, "ProcessSummary");
		RlxProcessSummary[] result = new RlxProcessSummary[children.length];
		for (int i = 0; i < children.length; i++) {
			result[i] = new RlxProcessSummary(children[i]);
		}
		return result;
	}

	public final RlxProcessSummary getProcessSummary(int index) {
		return new RlxProcessSummary(UDOM.getChildren(element_, "ProcessSummary")[index]);
	}

	public final int sizeProcessSummary() {
		return UDOM.getChildren(element_, "ProcessSummary").length;
	}
}
