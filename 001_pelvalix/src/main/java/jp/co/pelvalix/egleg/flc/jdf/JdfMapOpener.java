package jp.co.pelvalix.egleg.flc.jdf;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;

import org.cip4.jdflib.core.JDFDoc;
import org.cip4.jdflib.core.JDFParser;

/**
 * JDFファイルをレシピとして開くクラス
 * <p>
 * parseRecipeResource(String) は、その例外(WrongRecipeElementTypeException: 002_equios の課題)が
 * できたときに加えます。
 */
public class JdfMapOpener {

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
}
