/*
 * Reads the Ord value of each ContentObject that collect finds under a Surface element into an int
 * array, in that order. Ord is trimmed before parsing, and a missing or non-numeric Ord throws
 * NumberFormatException.
 */
package jp.co.pelvalix.egleg.flc.jdf;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.cfw.scope.RecipeSurface;

import org.w3c.dom.Element;

/**
 * レシピの面付けの面(Surface 要素)
 */
public class JdfMapSurface extends JdfMapResource implements RecipeSurface {

	/**
	 * @param element Surface 要素
	 */
	public JdfMapSurface(Element element) {
		super(element);
	}

	public int[] getContentOrders() {
		List<Element> objects = new ArrayList<Element>();
		collect(getElement(), "ContentObject", objects);
		int[] orders = new int[objects.size()];
		for (int i = 0; i < orders.length; i++) {
			orders[i] = Integer.parseInt(objects.get(i).getAttribute("Ord").trim());
		}
		return orders;
	}
}
