/*
 * Writes a FileSpec whose URL holds a percent-encoded ampersand in its ImpJDF form and parses the
 * XML text back with the standard DOM parser, checking the URL attribute.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * Writes a page's FileSpec into an ImpJDF and reads the element back.
 */
public class FileSpecTest {

	@Test
	public void impJDFFileSpecKeepsAnAmpersandInTheURL() throws Exception {
		FileSpec spec = new FileSpec();
		// %26 is the encoded ampersand; the attribute read back should hold a literal "&" in its
		// place.
		spec.setAttURL("file:///jobs/R%26D/page.pdf");
		spec.toImpJDF();

		String xml = spec.makeTextDocument();

		String url = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement().getAttribute("URL");
		assertEquals("file:///jobs/R&D/page.pdf", url);
	}
}
