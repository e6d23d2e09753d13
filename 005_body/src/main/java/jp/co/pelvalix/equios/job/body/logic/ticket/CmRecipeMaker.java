/*
 * Builds an empty recipe resource with a given element name. It parses a tiny XML string, wraps
 * the resulting DOM element in a JDF resource and converts it with the JDF mapping helper. The
 * ticket editors use it to create new Color, SeparationSpec, ColorantAlias and ColorantOrder
 * nodes.
 */
package jp.co.pelvalix.equios.job.body.logic.ticket;

import com.heidelberg.JDFLib.resource.JDFResource;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapResource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * CmRecipeMakerのクラス。<br>
 * メッセージクラスに対応するRecipeResourceクラスを取得します。<br>
 * ex) RecipeResource resource = createResource("Comment");<br><br>
 */
class CmRecipeMaker {
	/**
	 * @param name String
	 * @return RecipeResource
	 * @throws Exception Exception
	 */
	public static RecipeResource createResource(String name) throws Exception {
		try {
			Element element = createElement(name);

			JDFResource jdftrResource = new JDFResource(element);
			return JdfMapResource.createRecipeResource(jdftrResource);
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Elementを取得します。<br>
	 * <li>Recipeの構造に合致していない場合、正確な処理ができないため、<br>
	 * 親となる要素も含めたXMLをロードしてElementを取得します。
	 * @param name String
	 * @return Element
	 * @throws Exception Exception
	 */
	private static Element createElement(String name) throws Exception {
		// For the name "Color" the string is "<Dummy><Color></Color></Dummy>"; the name is
		// inserted unescaped, so it must be a legal XML element name or parsing throws.
		StringBuilder sb = new StringBuilder();
		sb.append("<");
		sb.append("Dummy");
		sb.append(">");
		sb.append("<");
		sb.append(name);
		sb.append(">");
		sb.append("</");
		sb.append(name);
		sb.append(">");
		sb.append("</");
		sb.append("Dummy");
		sb.append(">");
		String xml = sb.toString();

		InputStream inputStream = null;
		try {
			Element element = null;
			inputStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document doc = builder.parse(inputStream);
			// The string has no whitespace between tags, so the root's first child is the named
			// element itself.
			element = (Element)doc.getDocumentElement().getFirstChild();
			return element;
		} catch (Exception e) {
			throw e;
		}
	}

}
