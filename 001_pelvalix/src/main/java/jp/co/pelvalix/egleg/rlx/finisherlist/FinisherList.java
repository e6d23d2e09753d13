package jp.co.pelvalix.egleg.rlx.finisherlist;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.UJAXP;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Element FinisherList (FinisherList.xml): the finishing devices and the post press
 * categories each of them can do.
 */
public class FinisherList {
	/** Holds FinisherEntry objects only. */
	private List finisherEntry_ = new ArrayList();

	/**
	 * Reads the file; throws if it cannot be read or is not well-formed XML.
	 */
	public FinisherList(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file, 0).getDocumentElement());
	}

	public void setup(Element element) {
		RStack stack = new RStack(element);
		finisherEntry_.clear();
		while (FinisherEntry.isMatch(stack)) {
			finisherEntry_.add(new FinisherEntry(stack));
		}
	}

	public final FinisherEntry[] getFinisherEntry() {
		return (FinisherEntry[])finisherEntry_.toArray(new FinisherEntry[finisherEntry_.size()]);
	}
}
