/*
 * Adapts a ticket read from file as a ProcSet of type Input. The recipe root and approval flag
 * come from the ticket's root, and it carries no imposition type.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf;

import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.cfw.scope.RecipeTikcet;

public class InputProcSet implements ProcSet{

	private RecipeRoot mRoot = null;

	public InputProcSet(RecipeTikcet fileTicket){
		mRoot = fileTicket.getRecipeRoot();
	}

	@Override
	public boolean useApprove() {
		return mRoot.isApproval();
	}

	@Override
	public RecipeRoot getRecipeRoot() {
		return mRoot;
	}

	@Override
	public ImpositionType impType() {
		// Callers get null here, unlike EQProcSet, which returns whatever was set.
		return null;
	}

	@Override
	public ProcSetType type() {
		return ProcSetType.Input;
	}

}
