/*
 * An immutable, inclusive range of zero-based page numbers, used by ContentInfoRefV_PageRange to
 * count pages and to build the Pages attribute of its JDF element.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.node.variable;

public class PageRangeInfo {
	
	/** 開始ページ番号(0オリジン) */
	private final int mStartPageNo;
	
	/** 終了ページ番号(0オリジン) */
	private final int mEndPageNo;

	/**
	 * コンストラクタ
	 * @param startPageNo 開始ページ番号(0オリジン)
	 * @param endPageNo 終了ページ番号(0オリジン)
	 */
	public PageRangeInfo(int startPageNo, int endPageNo) {
		this.mStartPageNo = startPageNo;
		this.mEndPageNo = endPageNo;
	}


	/**
	 * 開始ページ番号を返す。
	 * @return 開始ページ番号(0オリジン)
	 */
	public int getStartPageNo() {
		return this.mStartPageNo;
	}
	
	/**
	 * 終了ページ番号を返す。
	 * @return 終了ページ番号(0オリジン)
	 */
	public int getEndPageNo() {
		return this.mEndPageNo;
	}
	
	/**
	 * 当該オブジェクトで管理しているページ範囲のページ数を取得する。
	 * @return ページ数
	 */
	public int getNPage() {
		// Both ends count, so range 3~11 has 11 - 3 + 1 = 9 pages.
		return (this.mEndPageNo - this.mStartPageNo) + 1;
	}
	
	/**
	 * Pages属性の範囲文字列を作成して返す。
	 * @return Pages文字列
	 */
	public String getPageRangeString() {
		StringBuffer buff = new StringBuffer();
		
		// The output is the start and end joined by a tilde, such as 3~11;
		// ContentInfoRefV_PageRange then joins several of these with spaces.
		buff.append(this.mStartPageNo);
		buff.append("~");
		buff.append(this.mEndPageNo);
		
		return buff.toString();
	}

	/* (非 Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append(this.getClass().getSimpleName());
		buff.append("@");
		buff.append(Integer.toHexString(this.hashCode()));

		buff.append("]\t:Range=[");
		buff.append(getPageRangeString());

		buff.append("]\n");
		
		return buff.toString();
	}
}
