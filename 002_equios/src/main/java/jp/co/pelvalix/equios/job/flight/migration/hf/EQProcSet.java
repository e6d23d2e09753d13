/*
 * Wraps a recipe root loaded from a JDF map file together with its ProcSet type, imposition type
 * and approval flag. The constructor strips every process from the loaded root, so callers rebuild
 * the process list through addRecipeProcess in their own order. updateResources swaps in resources
 * from another root where their IDs match.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapRoot;

public class EQProcSet implements ProcSet {
	private RecipeRoot m_RecipeRoot;

	ProcSetType m_Type;
	ImpositionType m_ImpType;
	boolean mIsUseApprove;

	public boolean useApprove(){
		return mIsUseApprove;
	}

	public RecipeRoot getRecipeRoot() {
		return m_RecipeRoot;
	}

	public ImpositionType impType(){
		return m_ImpType;
	}

	public ProcSetType type() {
		return m_Type;
	}

	public EQProcSet(File file, ProcSetType type)throws
	IOException{
		this.m_RecipeRoot = new JdfMapRoot(file);
		m_Type = type;
		//delete all process
		RecipeProcess[] procs = this.m_RecipeRoot.getProcessChildren();
		for(int i = 0;i < procs.length; i++){
			procs[i].remove();
		}
	}

	public void addRecipeProcess(RecipeProcess proc){
		// Processes are appended after any already added, so call order decides process order.
		this.m_RecipeRoot.appendChildProcess(proc);
	}

	public void setImpType(ImpositionType impType) {
		m_ImpType = impType;
	}

	public void setUseApprove(boolean useApprove) {
		mIsUseApprove = useApprove;
	}

	/**
	 * replace resource which has the same id. Resources from given root are kept as is. Matching resources of this RecipeRoot are removed.
	 * @param hotFolderRoot the RecipeRoot whose resources will be adopted.
	 */
	public void updateResources(RecipeRoot hotFolderRoot){
		RecipeResource[] mResources = hotFolderRoot.getResources();
		for(int i=0; i< mResources.length; i++){
			RecipeResource mPendingResource = mResources[i];
			// Current resources are re-read for each pending one, so replacements made earlier in
			// the outer loop are seen.
			RecipeResource[] mCurrentResources = this.m_RecipeRoot.getResources();
			for(int j=0; j< mCurrentResources.length; j++){
				RecipeResource mCurrentResource = mCurrentResources[j];
				// Only the first resource with a matching ID is replaced (break). A pending
				// resource with no match is not added at all.
				if(mPendingResource.getID().equals(mCurrentResource.getID())){
					mCurrentResource.remove();
					this.m_RecipeRoot.appendResource(mPendingResource);
					break;
				}
			}
		}
	}
}
