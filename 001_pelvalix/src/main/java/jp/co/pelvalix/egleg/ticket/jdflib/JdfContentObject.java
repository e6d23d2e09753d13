/*
 * Reads a ContentObject element's Ord, PageOrd and PageLocation attributes.
 */
package jp.co.pelvalix.egleg.ticket.jdflib;

import jp.co.pelvalix.egleg.ticket.impif.PlacedObject;

import org.cip4.jdflib.core.KElement;

/**
 * 面に置かれたページ(ContentObject 要素)
 */
public class JdfContentObject implements PlacedObject {

	private final KElement mElement;

	/**
	 * @param element ContentObject 要素
	 */
	public JdfContentObject(KElement element) {
		mElement = element;
	}

	public int getOrd() {
		return mElement.getIntAttribute("Ord", null, 0);
	}

	/** @return ページの順番(PageOrd 属性、無ければ Ord) */
	public int getPageOrd() {
		// A missing PageOrd falls back to Ord.
		return mElement.getIntAttribute("PageOrd", null, getOrd());
	}

	/** @return ページ枠の位置 {x, y}(PageLocation 属性) */
	public int[] getPageLocation() {
		int[] location = new int[2];
		String value = mElement.getAttribute("PageLocation", null, null);
		// Reads up to two integers. A missing value gives {0, 0}, "10" gives {10, 0}, and a
		// non-integer token throws NumberFormatException.
		if (value != null && value.trim().length() > 0) {
			String[] tokens = value.trim().split("\\s+");
			for (int i = 0; i < location.length && i < tokens.length; i++) {
				location[i] = Integer.parseInt(tokens[i]);
			}
		}
		return location;
	}
}
