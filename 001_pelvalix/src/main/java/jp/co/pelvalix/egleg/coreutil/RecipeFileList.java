package jp.co.pelvalix.egleg.coreutil;

/**
 * レシピファイルの一覧
 */
public interface RecipeFileList {

	/** @return レシピファイル名の一覧 */
	String[] getRecipeFileNameList();

	/** @return レシピファイルのパスの一覧(名前と同じ順) */
	String[] getRecipePathList();
}
