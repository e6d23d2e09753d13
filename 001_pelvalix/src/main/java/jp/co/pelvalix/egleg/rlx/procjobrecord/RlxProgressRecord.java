package jp.co.pelvalix.egleg.rlx.procjobrecord;

import jp.co.pelvalix.egleg.rlx.base.UDOM;

import org.w3c.dom.Element;

/**
 * Element ProgressRecord of ProcJobRecord.xml: the progress of each part of the proc job.
 */
public class RlxProgressRecord {
	/** The element read, kept whole. */
	private Element element_;

	public RlxProgressRecord(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		element_ = element;
	}

	/**
	 * @return the PartProgress children, in document order
	 */
	public final RlxPartProgress[] getPartProgress() {
		Element[] children = UDOM.getChildren(element_, "PartProgress");
		RlxPartProgress[] result = new RlxPartProgress[children.length];
		for (int i = 0; i < children.length; i++) {
			result[i] = new RlxPartProgress(children[i]);
		}
		return result;
	}

	public final RlxPartProgress getPartProgress(int index) {
		return new RlxPartProgress(UDOM.getChildren(element_, "PartProgress")[index]);
	}

	public final int sizePartProgress() {
		return UDOM.getChildren(element_, "PartProgress").length;
	}
}
