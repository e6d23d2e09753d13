package jp.co.pelvalix.egleg.cfw.scope;

/**
 * レシピ(JDF)の面付けの面(Surface)
 */
public interface RecipeSurface extends RecipeResource {

	/** @return 面に置かれるページの順番(ContentObject の Ord 属性、文書順) */
	int[] getContentOrders();
}
