package jp.co.pelvalix.egleg.flc.jdf;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeOpener;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.cfw.scope.WrongRecipeElementTypeException;

import org.cip4.jdflib.core.JDFDoc;
import org.cip4.jdflib.core.JDFParser;

/**
 * JDFファイルをレシピとして開くクラス
 */
public class JdfMapOpener implements RecipeOpener {

	/**
	 * @param file JDFファイル
	 * @return レシピのルート
	 * @throws IOException 読み込めない場合
	 */
	public RecipeRoot openRecipe(File file) throws IOException {
		return new JdfMapRoot(file);
	}

	/**
	 * リソースだけのXMLファイルを開きます。
	 * @param file XMLファイル(ルート要素がリソース)
	 * @return リソース
	 * @throws IOException 読み込めない場合
	 */
	public RecipeResource openRecipeResource(File file) throws IOException {
		JDFDoc doc = new JDFParser().parseFile(file.getPath());
		if (null == doc || null == doc.getRoot()) {
			throw new IOException("Failed to read resource: " + file);
		}
		return new JdfMapResource(doc.getRoot());
	}

	/**
	 * リソースだけのXMLを読み込みます。
	 * @param xml XML(ルート要素がリソース)
	 * @return リソース
	 * @throws WrongRecipeElementTypeException XMLとして読めない場合
	 */
	public RecipeResource parseRecipeResource(String xml) {
		JDFDoc doc = new JDFParser().parseString(xml);
		if (null == doc || null == doc.getRoot()) {
			throw new WrongRecipeElementTypeException("Not a resource: " + xml);
		}
		return new JdfMapResource(doc.getRoot());
	}
}
