/*
 * Implements ProcSet by loading the recipe in the constructor and returning the stored values
 * unchanged.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.cfw.scope.RecipeTikcet;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapOpener;

/**
 * Process Scheme 				XML対応のTicketを表すクラス
 */
public class ProcSetImp implements ProcSet {
	private RecipeRoot mRoot;
	private ProcSetType mProcSetType;
	private ImpositionType mImpType;
	private boolean mUseApproval;

	public ProcSetImp(String rootPath,ProcSetType procSetType,ImpositionType impType,boolean useApproval) throws IOException{
		// The ticket file at rootPath is opened with JdfMapOpener and only its RecipeRoot is kept;
		// a read failure throws IOException out of the constructor, so no object is created.
		mRoot = new RecipeTikcet(new File(rootPath),new JdfMapOpener()).getRecipeRoot();
		mProcSetType = procSetType;
		mImpType = impType;
		mUseApproval = useApproval;
	}

	@Override
	public boolean useApprove() {
		return mUseApproval;
	}
	@Override
	public RecipeRoot getRecipeRoot() {
		return mRoot;
	}
	@Override
	public ImpositionType impType() {
		return mImpType;
	}
	@Override
	public ProcSetType type() {
		return mProcSetType;
	}

}
