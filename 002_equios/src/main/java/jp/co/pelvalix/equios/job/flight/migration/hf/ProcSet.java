/*
 * Describes one recipe set: its RecipeRoot, whether it uses approval, its imposition type, and its
 * stage of input, page or output.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf;

import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;

/**
 * Process Schemeによるレシピとそのプロパティを表すクラス
 */
public interface ProcSet {
	enum ProcSetType{
		Input,
		Page,
		Output

	}

	enum ImpositionType{
		LinkFinalOut,
		FinalOut,
		Page
	}

	boolean useApprove();
	RecipeRoot getRecipeRoot();
	ImpositionType impType();
	ProcSetType type();

}
