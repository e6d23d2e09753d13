package jp.co.pelvalix.equios.job.flight.progress.status.type.parts;

import java.util.ArrayList;
import java.util.List;

/**
 * Page Proof Data model
 * 
 */
public class PageProofModel {

	/** Process Type **/
	private String mProcessType;

	/** Process Sub Type **/
	private String mProcessSubType;

	/** QueueEntryID **/
	private String mQueueEntryID;

	/** Composite? **/
	private boolean mIsComposite;

	/** ProofFile List **/
	private List<ProofFileModel> mProofFileList = new ArrayList<ProofFileModel>();


	/**
	 * Process Type set
	 * 
	 * @param processType
	 */
	public void setProcessType(String processType) {
		mProcessType = processType;
	}


	/**
	 * Process Type get
	 * 
	 * @return Process Type
	 */
	public String getProcessType() {
		return mProcessType;
	}


	/**
	 * Process Sub Type set
	 * 
	 * @param processSubType
	 */
	public void setProcessSubType(String processSubType) {
		mProcessSubType = processSubType;
	}


	/**
	 * Process Sub Type get
	 * 
	 * @return Process Sub Type
	 */
	public String getProcessSubType() {
		return mProcessSubType;
	}


	/**
	 * QueueEntryID set
	 * 
	 * @param queueEntryID
	 */
	public void setQueueEntryID(String queueEntryID) {
		mQueueEntryID = queueEntryID;
	}


	/**
	 * QueueEntryID get
	 * 
	 * @return queueEntryID
	 */
	public String getQueueEntryID() {
		return mQueueEntryID;
	}


	/**
	 * Composite set
	 * 
	 * @param isComposite
	 */
	public void setIsComposite(boolean isComposite) {
		mIsComposite = isComposite;
	}


	/**
	 * Composite get
	 * 
	 * @return isComposite
	 */
	public boolean getIsComposite() {
		return mIsComposite;
	}


	/**
	 *  PageProofModel ProofFileModel add
	 * 
	 * @param proofFile
	 */
	public void addProofFile(ProofFileModel proofFile) {
		mProofFileList.add(proofFile);
	}


	/**
	 * Index ProofFileModel get
	 * 
	 * @param index
	 * @return ProofFileModel
	 */
	public ProofFileModel getProofFile(int index) {
		// Position 0 is used as the template path when a composite proof is split, so the first
		// file added matters.
		return mProofFileList.get(index);
	}


	/**
	 * ProofFileModel Array get
	 * 
	 * @return ProofFileModel[]
	 */
	public ProofFileModel[] getProofFiles() {
		// Returns a new array on each call; the ProofFileModel objects in it are the same ones the
		// model holds.
		return mProofFileList.toArray(new ProofFileModel[mProofFileList.size()]);
	}


	/**
	 * Index ProofFile Model remove
	 * 
	 * @param index
	 */
	public void removeProofFile(int index) {
		// Later entries shift down one index, so position 0 changes when the first file is
		// removed.
		mProofFileList.remove(index);
	}


	/**
	 * ProofFileList clear
	 */
	public void clearProofFile() {
		mProofFileList.clear();
	}


	/**
	 * ProofFile count
	 * 
	 * @return size
	 */
	public int sizeProofFile() {
		return mProofFileList.size();
	}
}
