package jp.co.pelvalix.egleg.cfw.scope;

/**
 * レシピ(JDF)の面付け(Layout リソース)
 */
public interface RecipeLayout extends RecipeResource {
}
