package jp.co.pelvalix.egleg.cfw.scope;

import java.io.File;
import java.io.IOException;

/**
 * チケット(JDF)を開くもの。
 */
public interface RecipeOpener {

	/**
	 * @param file チケットのファイル
	 * @return チケットの根
	 * @throws IOException 開けない場合
	 */
	RecipeRoot openRecipe(File file) throws IOException;
}
