/*
 * Checks that four spine mark data classes write text that the standard DOM parser accepts. For
 * FoldNoInfo, RepeatDirectionInfo and RepeatMarkInfo, the type attribute comes back as it was set,
 * and a new OrientaionMarkData holds exactly one ColorInfo node.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The text of the spine mark parts is well-formed XML that keeps its values.
 */
public class SpineMarkTextTest {

	/**
	 * Returns the root element; text that is not well-formed throws here and fails the test.
	 */
	private static Element parse(String text) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(text))).getDocumentElement();
	}

	@Test
	public void partsAreWrittenAsWellFormedXml() throws Exception {
		FoldNoInfo foldNo = new FoldNoInfo();
		foldNo.setAttType(1);
		assertEquals("1", parse(foldNo.makeTextDocument()).getAttribute(FoldNoInfo.ATT_TYPE));

		RepeatDirectionInfo direction = new RepeatDirectionInfo();
		direction.setAttType(1);
		assertEquals("1", parse(direction.makeTextDocument()).getAttribute(RepeatDirectionInfo.ATT_TYPE));

		RepeatMarkInfo repeat = new RepeatMarkInfo();
		repeat.setAttType(2);
		assertEquals("2", parse(repeat.makeTextDocument()).getAttribute(RepeatMarkInfo.ATT_TYPE));

		OrientaionMarkData orientation = new OrientaionMarkData();
		// Nothing is set on this object, yet its text already holds one colour info element.
		assertEquals(1, parse(orientation.makeTextDocument()).getElementsByTagName(ColorInfo.NODE_COLORINFO).getLength());
	}
}
