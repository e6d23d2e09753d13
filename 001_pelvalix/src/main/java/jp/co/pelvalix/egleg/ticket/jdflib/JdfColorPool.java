/*
 * Reads and replaces the Color children of a ColorPool element. Each color is wrapped as a
 * JdfColor in document order.
 */
package jp.co.pelvalix.egleg.ticket.jdflib;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;

/**
 * チケットの色の一覧(ColorPool 要素)
 */
public class JdfColorPool {

	/** 要素名 */
	public static final String ELEMENT_NAME = "ColorPool";

	private final KElement mElement;

	/**
	 * @param element ColorPool 要素
	 */
	public JdfColorPool(KElement element) {
		mElement = element;
	}

	/**
	 * @return 色(記載順)
	 */
	public JdfColor[] getJdfColors() {
		VElement colors = mElement.getChildElementVector("Color", null);
		JdfColor[] result = new JdfColor[colors.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = new JdfColor(colors.get(i));
		}
		return result;
	}

	/**
	 * 色をすべて置き換える。
	 * @param names 色名
	 * @param cmyks CMYK の値(色名と同じ順)
	 */
	public void setColors(String[] names, String[] cmyks) {
		// All existing colors are removed first. cmyks must be at least as long as names, and a
		// null entry leaves that color without a CMYK attribute.
		mElement.removeChildren("Color", null, null);
		for (int i = 0; i < names.length; i++) {
			KElement color = mElement.appendElement("Color");
			color.setAttribute("Name", names[i]);
			if (null != cmyks[i]) {
				color.setAttribute("CMYK", cmyks[i]);
			}
		}
	}
}
