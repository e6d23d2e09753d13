/*
 * Checked exception that InputFileManager.removeLinkItem throws with ReturnCode 6 when the given
 * path is null or is not among the submitted (linked) files; the path is kept exactly as the
 * caller passed it.
 */
package jp.co.pelvalix.egleg.flc.ifm;

/**
 * 候補ファイルの登録を外せなかった。
 */
public class IFMRemoveLinkItemException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String mItemID;
	private final int mJMFReturnCode;

	public IFMRemoveLinkItemException(String message, String itemID, int jmfReturnCode) {
		super(message);
		mItemID = itemID;
		mJMFReturnCode = jmfReturnCode;
	}

	public String getItemID() {
		return mItemID;
	}

	/** @return 応答のReturnCode */
	public int getJMFReturnCode() {
		return mJMFReturnCode;
	}
}
