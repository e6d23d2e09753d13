/*
 * Writes an ImpositionDocument whose comment holds an ampersand and double quotes to XML text and
 * parses it with DOM. The comment must come back unchanged, and the version attribute must parse
 * to DOC_CURRENT_VERSION.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The text that save() writes is parsed back with the comment and the document version.
 */
public class ImpositionDocumentTest {

	@Test
	public void savedTextKeepsCommentAndVersion() throws Exception {
		ImpositionDocument document = new ImpositionDocument();
		document.setAttComment("R&D \"A\"");

		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(document.makeTextDocument())))
				.getDocumentElement();

		assertEquals("R&D \"A\"", root.getAttribute(ImpositionDocument.ATT_COMMENT));
		// The version is stored as attribute text, so it is parsed to a double before the exact
		// comparison.
		assertEquals(ImpositionDocument.DOC_CURRENT_VERSION,
				Double.parseDouble(root.getAttribute(ImpositionDocument.ATT_VERSION)), 0);
	}
}
