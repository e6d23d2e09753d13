/*
 * Wraps an LCPSheet element of another KElement type and parses its DefaultPageSize attribute.
 */
package jp.co.pelvalix.egleg.ticket.jdflib;

import jp.co.pelvalix.egleg.ticket.impif.LCPSheet;

import com.heidelberg.JDFLib.core.KElement;

/**
 * 面付データのシート(scr:LCPSheet 要素)
 */
public class JdfLCPSheet implements LCPSheet {

	private final KElement mElement;

	/**
	 * @param element scr:LCPSheet 要素
	 */
	public JdfLCPSheet(KElement element) {
		mElement = element;
	}

	public org.cip4.jdflib.core.KElement getElement() {
		return mElement.k();
	}

	/**
	 * @return 既定のページサイズ {幅, 高さ}(DefaultPageSize 属性、pt)
	 */
	public double[] getDefaultPageSize() {
		double[] size = new double[2];
		String value = mElement.getAttribute("DefaultPageSize");
		// A missing value gives {0, 0}, one token fills only the width, extra tokens are ignored,
		// and a non-number throws NumberFormatException.
		if (value != null && value.trim().length() > 0) {
			String[] tokens = value.trim().split("\\s+");
			for (int i = 0; i < size.length && i < tokens.length; i++) {
				size[i] = Double.parseDouble(tokens[i]);
			}
		}
		return size;
	}
}
