package jp.co.pelvalix.egleg.flc.jdf;

import jp.co.pelvalix.egleg.cfw.scope.RecipeLayout;

import org.w3c.dom.Element;

/**
 * レシピの面付け(Layout リソース)
 */
public class JdfMapLayout extends JdfMapResource implements RecipeLayout {

	/**
	 * @param element Layout 要素
	 */
	public JdfMapLayout(Element element) {
		super(element);
	}
}
