package jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo;

import java.util.List;

/**
 * Information that is passed to the update processing of the upper layer.
 *
 * <p>This class includes the documents which have been added, removed or updated
 */
public class DocumentChangedInfo implements ExtraInfo {

	/**List to the added document */
	private List<String> mAddedList;

	/**List to the removed document */
	private List<String> mRemovedList;

	/**List to the updated document */
	private List<String> mUpdatedList;

	/**
	 * Get the added document
	 * @return document which is being added
	 */
	public List<String> getAddedList() {
		// Null until setAddedList is called; this returns the stored list itself, not a copy.
		return mAddedList;
	}

	/**
	 * Get the removed document
	 * @return document which is being removed
	 */
	public List<String> getRemovedList() {
		return mRemovedList;
	}

	/**
	 * The document which is being updated is got.
	 * @return document which is being updated
	 */
	public List<String> getUpdatedList() {
		return mUpdatedList;
	}

	/**
	 * Set the document which is added
	 * @param addedList document which is being added
	 */
	public void setAddedList(List<String> addedList) {
		// The list is stored as given, not copied. DocumentWatcher passes its own working lists,
		// which it clears at the start of its next watch.
		this.mAddedList = addedList;
	}

	/**
	 * Set the document list which is being removed
	 * @param removedList document list which is being removed
	 */
	public void setRemovedList(List<String> removedList) {
		this.mRemovedList = removedList;
	}

	/**
	 * The document list which is being updated is set
	 * @param updatedList document list which is being updated
	 */
	public void setUpdatedList(List<String> updatedList) {
		// Same ownership as the other setters: the caller's list is kept by reference.
		this.mUpdatedList = updatedList;
	}


}
