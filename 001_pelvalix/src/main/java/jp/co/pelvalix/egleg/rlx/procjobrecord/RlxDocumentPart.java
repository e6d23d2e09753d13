package jp.co.pelvalix.egleg.rlx.procjobrecord;

import jp.co.pelvalix.egleg.rlx.base.UDOM;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element DocumentPart of ProcJobRecord.xml: one page (zero-based PageID) of an input file and
 * the outputs made from it.
 */
public class RlxDocumentPart {
	/** The element read, kept whole. */
	private Element element_;

	public RlxDocumentPart(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		element_ = element;
	}

	/**
	 * @return the FileName attribute, or null when absent
	 */
	public final String getFileName() {
		return URelaxer.getAttributePropertyAsString(element_, "FileName");
	}

	/**
	 * @return the PageID attribute (0 when absent)
	 */
	public final int getPageID() {
		return URelaxer.getAttributePropertyAsInt(element_, "PageID");
	}

	/**
	 * @return the ProgressLink children, in document order
	 */
	public final RlxProgressLink[] getProgressLink() {
		Element[] children = UDOM.getChildren(element_, "ProgressLink");
		RlxProgressLink[] result = new RlxProgressLink[children.length];
		for (int i = 0; i < children.length; i++) {
			result[i] = new RlxProgressLink(children[i]);
		}
		return result;
	}

	public final RlxProgressLink getProgressLink(int index) {
		return new RlxProgressLink(UDOM.getChildren(element_, "ProgressLink")[index]);
	}

	public final int sizeProgressLink() {
		return UDOM.getChildren(element_, "ProgressLink").length;
	}
}
