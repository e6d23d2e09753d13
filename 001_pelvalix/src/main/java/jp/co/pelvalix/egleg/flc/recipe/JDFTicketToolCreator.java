/*
 * A ticket tool creator that passes openTicket to a RecipeOpener set through the setter. Without
 * an opener, every open fails with IOException, which ProcJobFileRepository.canOpenTicket turns
 * into false.
 */
package jp.co.pelvalix.egleg.flc.recipe;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.cfw.chef.TicketToolCreator;
import jp.co.pelvalix.egleg.cfw.scope.RecipeOpener;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;

/**
 * JDFのチケットを、設定されたオープナーで開く。
 */
public class JDFTicketToolCreator implements TicketToolCreator {

	/** チケットのオープナー */
	private RecipeOpener mOpener;

	/** @param opener チケットのオープナー */
	public void setTicketOpener(RecipeOpener opener) {
		mOpener = opener;
	}

	public RecipeRoot openTicket(File ticket) throws IOException {
		// Fails as an IOException rather than a NullPointerException, so callers that handle
		// IOException cover the unset case too.
		if (mOpener == null) {
			throw new IOException("no ticket opener");
		}
		return mOpener.openRecipe(ticket);
	}
}
