/*
 * Reads the Dimension elements of a dimensions file into RlxDimension objects, in order. setup
 * walks the root's children with an RStack and stops at the first child that is not a Dimension,
 * so Dimension elements after it are not read.
 */
package jp.co.pelvalix.egleg.rlx.dimensionlist;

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
 * Element DimensionList: the named sheet sizes of a dimensions file (Dimension elements).
 */
public class RlxDimensionList implements Serializable {
	/** Holds RlxDimension objects only. */
	private List<RlxDimension> dimension_ = new ArrayList<RlxDimension>();

	public RlxDimensionList(File file) throws IOException, SAXException, ParserConfigurationException {
		// Flags 0 parse without namespace awareness, so names match on the part after any prefix.
		setup(UJAXP.getDocument(file, 0).getDocumentElement());
	}

	public void setup(Element element) {
		RStack stack = new RStack(element);
		// Clearing first lets a repeated setup replace the list.
		dimension_.clear();
		while (RlxDimension.isMatch(stack)) {
			dimension_.add(new RlxDimension(stack));
		}
	}

	public final RlxDimension[] getDimension() {
		return dimension_.toArray(new RlxDimension[dimension_.size()]);
	}
}
