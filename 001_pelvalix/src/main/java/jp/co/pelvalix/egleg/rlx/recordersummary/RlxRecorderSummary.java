package jp.co.pelvalix.egleg.rlx.recordersummary;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.rlx.base.UDOM;
import jp.co.pelvalix.egleg.rlx.base.UJAXP;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Element RecorderSummary (the summary file a recorder writes for a proc job). The element read is
 * kept whole, so makeTextDocument gives back everything the file held.
 */
public class RlxRecorderSummary {
	/** The element read, kept whole. */
	private Element element_;

	public RlxRecorderSummary() {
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
	 * The element read, as XML text without an XML declaration ("" before setup).
	 */
	public String makeTextDocument() {
		return UDOM.makeText(element_);
	}
}
