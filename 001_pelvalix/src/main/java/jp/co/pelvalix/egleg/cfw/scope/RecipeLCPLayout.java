package jp.co.pelvalix.egleg.cfw.scope;

/**
 * レシピ(JDF)の面付けデータ(scr:LCPLayout リソース)
 */
public interface RecipeLCPLayout extends RecipeResource {

	/** @param directory 面付けデータの格納先(Directory 属性) */
	void setDirectory(String directory);
}
