package jp.co.pelvalix.equios.eqimp.impdetail.data.selector;

/**
 * ページ選択用情報クラス<br>
 * リファレンスフォルドIDとページNoのセットで管理する。<br>
 */
public class SelectPageInfo {

	/**
	 * リファレンスフォールドID
	 */
	private long					mRefFoldID;

	/**
	 * ページ番号
	 */
	private int						mPageNo;

	/**
	 * コンストラクタ
	 * 
	 * @param refFoldID
	 * @param pageNo
	 */
	public SelectPageInfo(final long refFoldID, final int pageNo) {
		this.mRefFoldID = refFoldID;
		this.mPageNo = pageNo;
	}

	/**
	 * コンストラクタ
	 * @param info
	 */
	public SelectPageInfo(final SelectPageInfo info){
		// Copies both fields, so the new object does not track later changes to info.
		mRefFoldID = info.getMRefFoldID();
		mPageNo = info.getMPageNo();
	}
	
	
	/**
	 * リファレンスフォルドIDの取得
	 * @return リファレンスフォルドID
	 */
	public long getMRefFoldID() {
		return mRefFoldID;
	}
	
	/**
	 * リファレンスフォルドIDの設定
	 * @param refFoldID リファレンスフォルドID
	 */
	public void setMRefFoldID(final long refFoldID) {
		this.mRefFoldID = refFoldID;
	}

	/**
	 * ページ番号の取得
	 * @return ページ番号
	 */
	public int getMPageNo() {
		return mPageNo;
	}

	/**
	 * ページ番号の設定
	 * @param pageNo ページ番号
	 */
	public void setMPageNo(final int pageNo) {
		this.mPageNo = pageNo;
	}
	
	/**
	 * オブジェクトの内容の比較
	 * return 正否（true：同じ内容が含まれている場合 , false：同じ内容が含まれていない場合）
	 */
	public boolean equals(final SelectPageInfo info){
		// Two entries match only when both the page number and the reference fold ID are equal.
		// info must not be null.
		if((info.getMPageNo()) == mPageNo &&(info.getMRefFoldID()) == mRefFoldID){
			
			return true;
		}
		
		return false;
	}

}
