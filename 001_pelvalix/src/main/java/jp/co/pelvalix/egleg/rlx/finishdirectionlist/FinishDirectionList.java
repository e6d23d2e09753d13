package jp.co.pelvalix.egleg.rlx.finishdirectionlist;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Element FinishDirectionList (FinishDirectionList.xml in the postpress folder): the finish
 * directions of a job, each naming its folder (ID) and the sections it takes.
 */
public class FinishDirectionList {
	/** Holds FinishDirectionEntry objects only. */
	private List finishDirectionEntry_ = new ArrayList();

	public FinishDirectionList() {
	}

	/**
	 * Reads the file; throws if it cannot be read or is not well-formed XML.
	 */
	public FinishDirectionList(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file, 0).getDocumentElement());
	}

	public FinishDirectionList(String path) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(path, 0).getDocumentElement());
	}

	public void setup(Element element) {
		RStack stack = new RStack(element);
		finishDirectionEntry_.clear();
		while (FinishDirectionEntry.isMatch(stack)) {
			finishDirectionEntry_.add(new FinishDirectionEntry(stack));
		}
	}

	public final FinishDirectionEntry[] getFinishDirectionEntry() {
		return (FinishDirectionEntry[])finishDirectionEntry_.toArray(new FinishDirectionEntry[finishDirectionEntry_.size()]);
	}

	public final void addFinishDirectionEntry(FinishDirectionEntry value) {
		finishDirectionEntry_.add(value);
	}

	/**
	 * The element as XML text, without an XML declaration.
	 */
	public String makeTextDocument() {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		return buffer.toString();
	}

	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<FinishDirectionList");
		buffer.append(">");
		for (int i = 0; i < finishDirectionEntry_.size(); i++) {
			((FinishDirectionEntry)finishDirectionEntry_.get(i)).makeTextElement(buffer);
		}
		buffer.append("</FinishDirectionList>");
	}
}
