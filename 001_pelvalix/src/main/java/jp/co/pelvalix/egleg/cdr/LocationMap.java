/*
 * Parses a location map from a file or URL and keeps only its root element. The getters then look
 * up DevicePool, InputGroups and OutputGroups as direct children of that root. A load failure is
 * logged and leaves the root null, and every getter treats that as an empty map instead of
 * failing.
 */
package jp.co.pelvalix.egleg.cdr;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import jp.co.pelvalix.egleg.rlx.locationmap.RlxDevicePool;
import jp.co.pelvalix.egleg.rlx.locationmap.RlxGroup;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * ロケーションマップ(LocationMap.xml)
 * <p>
 * 形式: &lt;LocationMap&gt;&lt;DevicePool&gt;…&lt;/DevicePool&gt;&lt;InputGroups&gt;&lt;Group …/&gt;…&lt;/InputGroups&gt;
 * &lt;OutputGroups&gt;&lt;Group …/&gt;…&lt;/OutputGroups&gt;&lt;/LocationMap&gt;。読めないときは空のマップです。
 */
public class LocationMap {

	private static final String CLASS_NAME = LocationMap.class.getSimpleName();

	/** ルート要素(読めなければnull) */
	private Element mRoot;

	private LocationMap() {
	}

	/**
	 * @param file ロケーションマップのファイル
	 * @return ロケーションマップ
	 */
	public static LocationMap newInstance(File file) {
		LocationMap map = new LocationMap();
		try {
			// Only the root element is kept; the document stays reachable through it for the
			// RlxDevicePool and RlxGroup wrappers.
			map.mRoot = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(new LogMessage("Failed to read " + file, e, "newInstance(File)", CLASS_NAME));
		}
		return map;
	}

	/**
	 * @param url ロケーションマップのURL
	 * @return ロケーションマップ
	 */
	public static LocationMap newInstance(URL url) {
		LocationMap map = new LocationMap();
		try {
			InputStream in = url.openStream();
			try {
				Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
				map.mRoot = doc.getDocumentElement();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(new LogMessage("Failed to read " + url, e, "newInstance(URL)", CLASS_NAME));
		}
		return map;
	}

	/** @return 装置の一覧(DevicePool がなければ空) */
	public RlxDevicePool getDevicePool() {
		// getChild returns null both when the root is null and when there is no DevicePool child,
		// so either case falls back to an empty element.
		Element pool = getChild(mRoot, "DevicePool");
		if (null == pool) {
			pool = newElement("DevicePool");
		}
		return new RlxDevicePool(pool);
	}

	/**
	 * Builds a detached empty element in a fresh document, so RlxDevicePool always gets a non-null
	 * element. A parser configuration failure is rethrown unchecked.
	 */
	private static Element newElement(String name) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			return doc.createElement(name);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** @return 入力のグループ */
	public RlxGroup[] getInputGroups() {
		return getGroups("InputGroups");
	}

	/** @return 出力のグループ */
	public RlxGroup[] getOutputGroups() {
		return getGroups("OutputGroups");
	}

	private RlxGroup[] getGroups(String name) {
		List<RlxGroup> groups = new ArrayList<RlxGroup>();
		Element parent = getChild(mRoot, name);
		if (null != parent) {
			// Only direct element children are scanned, in document order. Text, comments and
			// elements that RlxGroup.isMatch rejects are skipped, and a missing parent yields an
			// empty array.
			for (Node n = parent.getFirstChild(); null != n; n = n.getNextSibling()) {
				if (n instanceof Element && RlxGroup.isMatch((Element) n)) {
					groups.add(new RlxGroup((Element) n));
				}
			}
		}
		return groups.toArray(new RlxGroup[groups.size()]);
	}

	/**
	 * Returns the first direct child element whose tag name matches exactly, or null when the
	 * parent is null or has no such child.
	 */
	private static Element getChild(Element parent, String name) {
		if (null == parent) {
			return null;
		}
		for (Node n = parent.getFirstChild(); null != n; n = n.getNextSibling()) {
			if (n instanceof Element && name.equals(((Element) n).getTagName())) {
				return (Element) n;
			}
		}
		return null;
	}
}
