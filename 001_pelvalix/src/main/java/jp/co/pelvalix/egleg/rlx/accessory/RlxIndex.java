package jp.co.pelvalix.egleg.rlx.accessory;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.UJAXP;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Root element of the default accessory file (DefaultAccessory.xml): the groups of accessory
 * (mark) presets, each chosen by work style and then by its priority list.
 */
public class RlxIndex implements Serializable {
	/** Holds RlxGroup objects only. */
	private List group_ = new ArrayList();

	/**
	 * Parses the file and throws if it cannot be read or is not well-formed XML.
	 */
	public RlxIndex(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file, 0).getDocumentElement());
	}

	public void setup(Element element) {
		RStack stack = new RStack(element);
		group_.clear();
		while (RlxGroup.isMatch(stack)) {
			group_.add(new RlxGroup(stack));
		}
	}

	public final RlxGroup[] getGroup() {
		return (RlxGroup[])group_.toArray(new RlxGroup[group_.size()]);
	}
}
