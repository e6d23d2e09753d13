/*
 * Wraps a scr:LCPLayout element; setDirectory writes its unprefixed Directory attribute through
 * the shared JdfMapResource.setAttribute.
 */
package jp.co.pelvalix.egleg.flc.jdf;

import jp.co.pelvalix.egleg.cfw.scope.RecipeLCPLayout;

import org.w3c.dom.Element;

/**
 * レシピの面付けデータ(scr:LCPLayout リソース)
 */
public class JdfMapLCPLayout extends JdfMapResource implements RecipeLCPLayout {

	/**
	 * @param element scr:LCPLayout 要素
	 */
	public JdfMapLCPLayout(Element element) {
		super(element);
	}

	public void setDirectory(String directory) {
		setAttribute("Directory", directory);
	}
}
