/*
 * Writes a PressGenerateIDTable to XML text with one sheet ID, 15, stored under keys that hold an
 * ampersand, double quotes and "<". The text is parsed with DOM, and a fresh table filled from the
 * root element must return 15 for the same keys.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The text document of the ID table is read back with the IDs it holds.
 */
public class PressGenerateIDTableTest {

	@Test
	public void theTextDocumentKeepsEveryIdAndName() throws Exception {
		PressGenerateIDTable table = new PressGenerateIDTable();
		table.setSheetID("R&D", "Job \"1\"", "A<B", "S1", 1, 2, 15);

		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(table.makeTextDocument()))).getDocumentElement();
		PressGenerateIDTable read = new PressGenerateIDTable();
		read.setChildNode(root);

		assertEquals(15, read.getSheetID("R&D", "Job \"1\"", "A<B", "S1", 1, 2));
	}
}
