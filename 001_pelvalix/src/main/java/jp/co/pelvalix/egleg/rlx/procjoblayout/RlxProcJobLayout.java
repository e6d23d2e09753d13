package jp.co.pelvalix.egleg.rlx.procjoblayout;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.rlx.base.UDOM;
import jp.co.pelvalix.egleg.rlx.base.UJAXP;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Element ProcJobLayout (a layout file of a proc job, written by the processing device): the
 * surfaces and the pages placed on each. The element read is kept whole, so makeTextDocument gives
 * back everything the file held.
 */
public class RlxProcJobLayout {
	/** The element read, kept whole. */
	private Element element_;

	public RlxProcJobLayout() {
	}

	/**
	 * Reads the file; throws if it cannot be read or is not well-formed XML.
	 */
	public RlxProcJobLayout(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(file);
	}

	/**
	 * Reads the file; throws if it cannot be read or is not well-formed XML.
	 */
	public RlxProcJobLayout(String file) throws IOException, SAXException, ParserConfigurationException {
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
	 * @return the SurfaceObject children, in document order
	 */
	public final RlxSurfaceObject[] getSurfaceObject() {
		Element[] children = UDOM.getChildren(element_, "SurfaceObject");
		RlxSurfaceObject[] result = new RlxSurfaceObject[children.length];
		for (int i = 0; i < children.length; i++) {
			result[i] = new RlxSurfaceObject(children[i]);
		}
		return result;
	}

	public final RlxSurfaceObject getSurfaceObject(int index) {
		return new RlxSurfaceObject(UDOM.getChildren(element_, "SurfaceObject")[index]);
	}

	public final int sizeSurfaceObject() {
		return UDOM.getChildren(element_, "SurfaceObject").length;
	}

	/**
	 * The element read, as XML text without an XML declaration ("" before setup).
	 */
	public String makeTextDocument() {
		return UDOM.makeText(element_);
	}
}
