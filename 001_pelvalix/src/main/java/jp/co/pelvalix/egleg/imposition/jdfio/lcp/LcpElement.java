/*
 * Static helpers that find child elements of LCP XML by local name, ignoring any namespace prefix.
 * They convert attribute text into strings, numbers, booleans and X/Y pairs. Each reader treats a
 * null element, or an absent or empty attribute, as missing and returns the caller's default, so
 * callers can chain lookups without null checks.
 */
package jp.co.pelvalix.egleg.imposition.jdfio.lcp;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.imposition.common.DoubleXyPair;
import jp.co.pelvalix.egleg.imposition.common.IntXyPair;

import org.cip4.jdflib.core.KElement;

/**
 * LCP(scr:LCPLayout, scr:LCPSheet とその子要素)の属性と子要素を読み出します。
 * 要素名は接頭辞(scr:)を除いた名前で比べます。
 */
public final class LcpElement {

	private LcpElement() {
	}

	/**
	 * @param element 要素
	 * @return 接頭辞を除いた要素名
	 */
	public static String localName(KElement element) {
		String name = element.getLocalName();
		// When the DOM reports no local name, the prefix is cut off the node name, so
		// "scr:PageCell" becomes "PageCell".
		if (name == null) {
			name = element.getNodeName();
			int colon = name.indexOf(':');
			if (colon >= 0) {
				name = name.substring(colon + 1);
			}
		}
		return name;
	}

	/**
	 * @param parent 親要素(null可)
	 * @param name 接頭辞を除いた要素名
	 * @return 子要素の一覧(文書順)
	 */
	public static List<KElement> children(KElement parent, String name) {
		List<KElement> list = new ArrayList<KElement>();
		if (parent != null) {
			for (KElement e : parent.getChildElementArray()) {
				if (name.equals(localName(e))) {
					list.add(e);
				}
			}
		}
		return list;
	}

	/**
	 * @param parent 親要素(null可)
	 * @param name 接頭辞を除いた要素名
	 * @return 子孫要素の一覧(文書順)
	 */
	public static List<KElement> descendants(KElement parent, String name) {
		List<KElement> list = new ArrayList<KElement>();
		if (parent != null) {
			for (KElement e : parent.getChildElementArray()) {
				if (name.equals(localName(e))) {
					list.add(e);
				}
				// The search continues below a matching element too, so nested matches are listed
				// after their ancestor, in document order.
				list.addAll(descendants(e, name));
			}
		}
		return list;
	}

	/**
	 * @param parent 親要素
	 * @param name 要素名
	 * @param side 表面ならtrue
	 * @return Side 属性(Front/Back)が合う子要素。無ければnull
	 */
	public static KElement sideChild(KElement parent, String name, boolean side) {
		for (KElement e : children(parent, name)) {
			// A child with no Side attribute counts as the front side.
			if ((side ? "Front" : "Back").equals(string(e, "Side", "Front"))) {
				return e;
			}
		}
		return null;
	}

	public static String string(KElement e, String key, String def) {
		if (e == null) {
			return def;
		}
		String v = e.getAttribute(key, null, null);
		return v == null || v.length() == 0 ? def : v;
	}

	public static int integer(KElement e, String key, int def) {
		String v = string(e, key, null);
		// The text is parsed as a double and truncated, so "2.9" gives 2 and "-1.5" gives -1;
		// non-numeric text throws NumberFormatException.
		return v == null ? def : (int) Double.parseDouble(v.trim());
	}

	public static double real(KElement e, String key, double def) {
		String v = string(e, key, null);
		return v == null ? def : Double.parseDouble(v.trim());
	}

	public static boolean bool(KElement e, String key, boolean def) {
		String v = string(e, key, null);
		// Anything other than "true", in any letter case, reads as false.
		return v == null ? def : "true".equalsIgnoreCase(v.trim());
	}

	/**
	 * @return 空白区切りの数値の並び(足りない分は0)
	 */
	public static double[] reals(KElement e, String key, int count) {
		double[] values = new double[count];
		String v = string(e, key, null);
		if (v != null) {
			String[] tokens = v.trim().split("\\s+");
			// Extra tokens are ignored and missing ones stay 0: "210" with count 2 gives {210, 0}.
			for (int i = 0; i < count && i < tokens.length; i++) {
				values[i] = Double.parseDouble(tokens[i]);
			}
		}
		return values;
	}

	public static DoubleXyPair pair(KElement e, String key) {
		double[] v = reals(e, key, 2);
		return new DoubleXyPair(v[0], v[1]);
	}

	public static IntXyPair intPair(KElement e, String key) {
		double[] v = reals(e, key, 2);
		return new IntXyPair((int) v[0], (int) v[1]);
	}
}
