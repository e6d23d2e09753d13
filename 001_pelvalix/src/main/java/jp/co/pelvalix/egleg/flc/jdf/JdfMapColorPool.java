/*
 * Wraps a ColorPool element and works on its direct Color children: it returns them as JDFColor
 * objects, and adds or updates one by name after checking that the CMYK text holds exactly four
 * numbers.
 */
package jp.co.pelvalix.egleg.flc.jdf;

import java.util.List;
import java.util.zip.DataFormatException;

import com.heidelberg.JDFLib.resource.process.JDFColor;

import jp.co.pelvalix.egleg.cfw.scope.RecipeColorPool;

import org.w3c.dom.Element;

/**
 * レシピの ColorPool リソース
 */
public class JdfMapColorPool extends JdfMapResource implements RecipeColorPool {

	/**
	 * @param element ColorPool 要素
	 */
	public JdfMapColorPool(Element element) {
		super(element);
	}

	public JDFColor[] getAllColor() {
		// Only direct children named exactly Color, in document order; deeper Color elements are
		// not returned.
		List<Element> colors = childElements(getElement(), "Color");
		JDFColor[] result = new JDFColor[colors.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = new JDFColor(colors.get(i));
		}
		return result;
	}

	public void appendColor(String name, String cmyk, String colorType) throws DataFormatException {
		// Example: " 0 0.5 1 0 " is trimmed and split on whitespace into 4 values and passes; "0
		// 0.5 1" gives 3 values and "0 0.5 x 0" fails to parse, and both throw
		// DataFormatException.
		String[] values = cmyk.trim().split("\\s+");
		if (4 != values.length) {
			throw new DataFormatException("not a CMYK value: " + cmyk);
		}
		for (String v : values) {
			try {
				Double.parseDouble(v);
			} catch (NumberFormatException e) {
				throw new DataFormatException("not a CMYK value: " + cmyk);
			}
		}
		Element color = null;
		// If several Color children share the name, the loop keeps the last one, and only that one
		// is updated.
		for (Element c : childElements(getElement(), "Color")) {
			if (name.equals(c.getAttribute("Name"))) {
				color = c;
			}
		}
		if (null == color) {
			// A new Color is created in the pool's namespace and appended after any existing
			// children.
			color = JdfMapProcess.createElement(getElement(), "Color");
			getElement().appendChild(color);
		}
		color.setAttribute("Name", name);
		color.setAttribute("CMYK", cmyk.trim());
		// ColorType is only written when non-empty; otherwise an existing ColorType on an updated
		// Color stays as it was.
		if (null != colorType && 0 < colorType.length()) {
			color.setAttribute("ColorType", colorType);
		}
	}
}
