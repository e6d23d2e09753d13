package jp.co.pelvalix.egleg.rlx.procjobrecord;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.rlx.base.UDOM;
import jp.co.pelvalix.egleg.rlx.base.UJAXP;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Element ProcJobRecord (ProcJobRecord.xml, written by the processing device for a proc job): the
 * progress of each part and the output of each document part. The element read is kept whole, so
 * makeTextDocument gives back everything the file held.
 */
public class RlxProcJobRecord {
	/** The element read, kept whole. */
	private Element element_;

	public RlxProcJobRecord() {
	}

	/**
	 * Reads the file; throws if it cannot be read or is not well-formed XML.
	 */
	public RlxProcJobRecord(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(file);
	}

	/**
	 * Reads the file; throws if it cannot be read or is not well-formed XML.
	 */
	public RlxProcJobRecord(String file) throws IOException, SAXException, ParserConfigurationException {
		setup(file);
	}

	public void setup(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file, 0).getDocumentElement());
	}

	public void setup(String file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file, 0).getDocumentElement());
	}

	public void setup(Element element) {
		element_ = element;
	}

	/**
	 * @return the ProgressRecord child, or null when absent
	 */
	public final RlxProgressRecord getProgressRecord() {
		Element child = UDOM.getChild(element_, "ProgressRecord");
		return child == null ? null : new RlxProgressRecord(child);
	}

	/**
	 * @return the DocumentRecord child, or null when absent
	 */
	public final RlxDocumentRecord getDocumentRecord() {
		Element child = UDOM.getChild(element_, "DocumentRecord");
		return child == null ? null : new RlxDocumentRecord(child);
	}

	/**
	 * The element read, as XML text without an XML declaration ("" before setup).
	 */
	public String makeTextDocument() {
		return UDOM.makeText(element_);
	}
}
