package jp.co.pelvalix.egleg.rlx.base;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses XML sources into DOM documents for the binding classes. Each binding package has a thin
 * subclass of the same name.
 */
public class UJAXP {
	/** Flag bit: parse namespace aware (element and attribute namespace URIs are kept). */
	public static final int FLAG_NAMESPACE_AWARE = 2;

	protected UJAXP() {
	}

	public static DocumentBuilder getDocumentBuilder(int flags) throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware((flags & FLAG_NAMESPACE_AWARE) != 0);
		factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setXIncludeAware(false);
		factory.setExpandEntityReferences(false);
		return factory.newDocumentBuilder();
	}

	public static Document getDocument(File file, int flags) throws IOException, SAXException, ParserConfigurationException {
		return getDocumentBuilder(flags).parse(file);
	}

	/**
	 * Parses a URI, or a file path (the callers pass both).
	 */
	public static Document getDocument(String uri, int flags) throws IOException, SAXException, ParserConfigurationException {
		File file = new File(uri);
		if (file.isFile()) {
			return getDocument(file, flags);
		}
		return getDocumentBuilder(flags).parse(uri);
	}

	public static Document getDocument(URL url, int flags) throws IOException, SAXException, ParserConfigurationException {
		return getDocumentBuilder(flags).parse(url.toExternalForm());
	}

	public static Document getDocument(InputStream in, int flags) throws IOException, SAXException, ParserConfigurationException {
		return getDocumentBuilder(flags).parse(in);
	}

	public static Document getDocument(InputSource is, int flags) throws IOException, SAXException, ParserConfigurationException {
		return getDocumentBuilder(flags).parse(is);
	}

	public static Document getDocument(Reader reader, int flags) throws IOException, SAXException, ParserConfigurationException {
		return getDocumentBuilder(flags).parse(new InputSource(reader));
	}

	/** A new empty document, namespace aware, for makeElement to fill. */
	public static Document makeDocument() throws ParserConfigurationException {
		return getDocumentBuilder(FLAG_NAMESPACE_AWARE).newDocument();
	}
}
