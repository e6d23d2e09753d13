/*
 * Parses a WebDAV multistatus body into FileProperty objects, kept in document order. The
 * constructor does all the work: it builds a namespace-aware DOM, walks every DAV: response
 * element, resolves its href against the optional base, and reads the collection marker, content
 * length, etag and last-modified values. getFilePropertyList then returns the finished list.
 */
package jp.co.pelvalix.swc.net.rac.dav;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import jp.co.pelvalix.swc.net.rac.FileProperty;
import jp.co.pelvalix.swc.net.rac.util.RacUtil;

/**
 * WebDAVのPROPFINDの応答(multistatus)のXMLを解析し、{@link FileProperty}の一覧にする。
 */
public class HttpPropFindAnalyzer {

	/** WebDAVの名前空間 */
	private static final String DAV = "DAV:";

	/** 解析結果 */
	private final List<FileProperty> mList = new ArrayList<FileProperty>();

	/**
	 * @param in multistatusのXML(hrefは完全なURL)
	 * @throws FileNotFoundException inがnullの場合
	 */
	public HttpPropFindAnalyzer(InputStream in) throws FileNotFoundException {
		this(in, null);
	}

	/**
	 * @param in multistatusのXML
	 * @param base hrefがパスだけの場合に補うURL
	 * @throws FileNotFoundException inがnullの場合
	 */
	public HttpPropFindAnalyzer(InputStream in, URL base) throws FileNotFoundException {
		// A null stream is reported as FileNotFoundException before any parsing starts.
		if (in == null) {
			throw new FileNotFoundException("no PROPFIND response");
		}
		Document doc;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			// Namespace awareness is required, because every lookup below uses the DAV: namespace
			// and would find nothing otherwise.
			f.setNamespaceAware(true);
			// External general and parameter entities, external DTD loading, XInclude and entity
			// expansion are all switched off, so the parser reads only the response stream itself.
			f.setFeature("http://xml.org/sax/features/external-general-entities", false);
			f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			f.setXIncludeAware(false);
			f.setExpandEntityReferences(false);
			DocumentBuilder b = f.newDocumentBuilder();
			doc = b.parse(in);
		} catch (Exception e) {
			// Any failure in parser setup or parsing becomes an unchecked IllegalArgumentException
			// with the original as its cause.
			throw new IllegalArgumentException("invalid PROPFIND response", e);
		}
		NodeList responses = doc.getElementsByTagNameNS(DAV, "response");
		for (int i = 0; i < responses.getLength(); i++) {
			Element res = (Element) responses.item(i);
			String href = text(res, "href");
			// A response without an href is skipped.
			if (href == null) {
				continue;
			}
			URL url;
			try {
				// the href's path decoded: its last part is the resource's name, as the callers take it
				url = base == null ? new URL(RacUtil.decode(href)) : new URL(base, RacUtil.decode(href));
			} catch (MalformedURLException e) {
				throw new IllegalArgumentException("invalid href: " + href, e);
			}
			// Any DAV:collection element anywhere inside the response marks it as a collection.
			boolean collection = res.getElementsByTagNameNS(DAV, "collection").getLength() > 0;
			String length = text(res, "getcontentlength");
			// The time comes from HttpProtocolService.parseTag, which receives the etag text and
			// the parsed last-modified time.
			long modified = HttpProtocolService.parseTag(text(res, "getetag"), parseDate(text(res, "getlastmodified")));
			// A missing content length gives 0, while a non-numeric one throws
			// NumberFormatException.
			mList.add(new FileProperty(url, collection, modified,
					length == null ? 0L : Long.parseLong(length.trim())));
		}
	}

	/** @return 解析したプロパティの一覧(応答の順) */
	public List<FileProperty> getFilePropertyList() {
		// The list itself is returned, not a copy.
		return mList;
	}

	/**
	 * Returns the trimmed text of the first matching DAV: element anywhere under e, or null when
	 * there is none.
	 */
	private static String text(Element e, String name) {
		NodeList l = e.getElementsByTagNameNS(DAV, name);
		return l.getLength() == 0 ? null : l.item(0).getTextContent().trim();
	}

	/**
	 * Parses the HTTP date form "EEE, dd MMM yyyy HH:mm:ss zzz" with US locale in GMT. Missing,
	 * empty or unparsable values give 0.
	 */
	private static long parseDate(String s) {
		if (s == null || s.length() == 0) {
			return 0L;
		}
		SimpleDateFormat fmt = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
		fmt.setTimeZone(TimeZone.getTimeZone("GMT"));
		try {
			return fmt.parse(s).getTime();
		} catch (ParseException e) {
			return 0L;
		}
	}
}
