package jp.co.pelvalix.egleg.ticket.jdflib;

import org.cip4.jdflib.core.KElement;

/**
 * チケットの ColorPool の色(Color 要素: Name と CMYK)
 */
public class JdfColor {

	private final KElement mElement;

	/**
	 * @param element Color 要素
	 */
	public JdfColor(KElement element) {
		mElement = element;
	}

	public String getName() {
		return mElement.getAttribute("Name", null, null);
	}

	/**
	 * @return CMYK の値("C M Y K"、無ければ null)
	 */
	public String getCMYKString() {
		return mElement.getAttribute("CMYK", null, null);
	}
}
