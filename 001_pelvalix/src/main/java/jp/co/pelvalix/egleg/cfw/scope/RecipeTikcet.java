package jp.co.pelvalix.egleg.cfw.scope;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.flc.jdf.JdfMapOpener;

/**
 * チケットファイルと、そのレシピ
 */
public class RecipeTikcet {

	/** チケットファイル */
	private final File mTicketFile;
	/** レシピ */
	private final RecipeRoot mRecipeRoot;

	/**
	 * チケットファイルを開きます。
	 * @param ticketFile チケットファイル
	 * @param opener 開くもの
	 * @throws IOException 読み込めない場合
	 */
	public RecipeTikcet(File ticketFile, JdfMapOpener opener) throws IOException {
		this(ticketFile, opener.openRecipe(ticketFile));
	}

	/**
	 * @param ticketFile チケットファイル(保存先)
	 * @param recipeRoot レシピ
	 */
	public RecipeTikcet(File ticketFile, RecipeRoot recipeRoot) {
		mTicketFile = ticketFile;
		mRecipeRoot = recipeRoot;
	}

	/** @return チケットファイル */
	public File getTicketFile() {
		return mTicketFile;
	}

	/** @return レシピ */
	public RecipeRoot getRecipeRoot() {
		return mRecipeRoot;
	}

	/**
	 * レシピをチケットファイルに保存します。
	 * @throws IOException 書き出せない場合
	 */
	public void flush() throws IOException {
		flushTo(mTicketFile);
	}

	/**
	 * レシピを指定のファイルに保存します。
	 * @param file ファイル
	 * @throws IOException 書き出せない場合
	 */
	public void flushTo(File file) throws IOException {
		mRecipeRoot.flushTo(file);
	}
}
