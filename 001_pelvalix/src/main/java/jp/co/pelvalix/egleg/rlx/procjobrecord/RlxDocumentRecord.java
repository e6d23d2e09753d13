package jp.co.pelvalix.egleg.rlx.procjobrecord;

import jp.co.pelvalix.egleg.rlx.base.UDOM;

import org.w3c.dom.Element;

/**
 * Element DocumentRecord of ProcJobRecord.xml: the document parts of the proc job.
 */
public class RlxDocumentRecord {
	/** The element read, kept whole. */
	private Element element_;

	public RlxDocumentRecord(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		element_ = element;
	}

	/**
	 * @return the DocumentPart children, in document order
	 */
	public final RlxDocumentPart[] getDocumentPart() {
		Element[] children = UDOM.getChildren(element_, "DocumentPart");
		RlxDocumentPart[] result = new RlxDocumentPart[children.length];
		for (int i = 0; i < children.length; i++) {
			result[i] = new RlxDocumentPart(children[i]);
		}
		return result;
	}

	public final RlxDocumentPart getDocumentPart(int index) {
		return new RlxDocumentPart(UDOM.getChildren(element_, "DocumentPart")[index]);
	}

	public final int sizeDocumentPart() {
		return UDOM.getChildren(element_, "DocumentPart").length;
	}
}
