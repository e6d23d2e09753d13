package jp.co.pelvalix.egleg.rlx.finisherprops;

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
 * Element FinisherProps (FinisherProps.xml in a finishing device's folder): the parameters and
 * their default values for each post press category the device can do.
 */
public class FinisherProps {
	/** Holds ProcessProps objects only. */
	private List processProps_ = new ArrayList();

	/**
	 * Reads the file; throws if it cannot be read or is not well-formed XML.
	 */
	public FinisherProps(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file, 0).getDocumentElement());
	}

	public void setup(Element element) {
		RStack stack = new RStack(element);
		processProps_.clear();
		while (ProcessProps.isMatch(stack)) {
			processProps_.add(new ProcessProps(stack));
		}
	}

	public final ProcessProps[] getProcessProps() {
		return (ProcessProps[])processProps_.toArray(new ProcessProps[processProps_.size()]);
	}
}
