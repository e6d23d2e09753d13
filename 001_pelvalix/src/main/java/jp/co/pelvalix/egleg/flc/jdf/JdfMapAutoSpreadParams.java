/*
 * Read-only view of a scr:AutoSpreadParams element that returns four scr-prefixed attributes by
 * qualified name through the inherited getAttribute; as with DOM getAttribute, an absent attribute
 * comes back as an empty string rather than null.
 */
package jp.co.pelvalix.egleg.flc.jdf;

import jp.co.pelvalix.egleg.cfw.scope.RecipeAutoSpreadParams;

import org.w3c.dom.Element;

/**
 * レシピの自動見開き設定(scr:AutoSpreadParams リソース)
 */
public class JdfMapAutoSpreadParams extends JdfMapResource implements RecipeAutoSpreadParams {

	/**
	 * @param element scr:AutoSpreadParams 要素
	 */
	public JdfMapAutoSpreadParams(Element element) {
		super(element);
	}

	public String getScrAutoSpreadFlag() {
		return getAttribute("scr:AutoSpreadFlag");
	}

	public String getScrSpreadHeadAndTail() {
		return getAttribute("scr:SpreadHeadAndTail");
	}

	public String getScrPageAdaptationScheme() {
		return getAttribute("scr:PageAdaptationScheme");
	}

	public String getScrPageArrangeManner() {
		return getAttribute("scr:PageArrangeManner");
	}
}
