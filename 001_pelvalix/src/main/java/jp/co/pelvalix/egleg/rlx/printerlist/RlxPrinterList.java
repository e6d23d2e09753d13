package jp.co.pelvalix.egleg.rlx.printerlist;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Element PrinterList: the printers registered under printermanage (printerlist.xml).
 */
public class RlxPrinterList implements Serializable {
	/** Holds RlxPrinterEntry objects only. */
	private List printerEntry_ = new ArrayList();

	/**
	 * Parses the file and throws if it cannot be read or is not well-formed XML.
	 */
	public RlxPrinterList(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file, 0));
	}

	public void setup(Document doc) {
		setup(doc.getDocumentElement());
	}

	public void setup(Element element) {
		RStack stack = new RStack(element);
		printerEntry_.clear();
		while (RlxPrinterEntry.isMatch(stack)) {
			printerEntry_.add(new RlxPrinterEntry(stack));
		}
	}

	public final RlxPrinterEntry[] getPrinterEntry() {
		return (RlxPrinterEntry[])printerEntry_.toArray(new RlxPrinterEntry[printerEntry_.size()]);
	}
}
