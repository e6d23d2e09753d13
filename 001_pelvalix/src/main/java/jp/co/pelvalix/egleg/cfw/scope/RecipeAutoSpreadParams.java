package jp.co.pelvalix.egleg.cfw.scope;

/**
 * レシピ(JDF)の自動見開き設定(scr:AutoSpreadParams リソース)
 */
public interface RecipeAutoSpreadParams extends RecipeResource {

	/** @return scr:AutoSpreadFlag 属性 */
	String getScrAutoSpreadFlag();

	/** @return scr:SpreadHeadAndTail 属性 */
	String getScrSpreadHeadAndTail();

	/** @return scr:PageAdaptationScheme 属性 */
	String getScrPageAdaptationScheme();

	/** @return scr:PageArrangeManner 属性 */
	String getScrPageArrangeManner();
}
