package jp.co.pelvalix.equios.job.flight.progress.status.type.parts.eqo;

/**
 * 面情報
 */
class SurfaceInformation {
	private final int mID;
	private final String mPageOrder;

	/**
	 * コンストラクタ
	 *
	 * @param id 面ID
	 * @param order ページ順序
	 */
	public SurfaceInformation(int id, String order) {
		this.mID = id;
		this.mPageOrder = order;
	}

	/**
	 * 面IDを取得する。
	 * @return 面ID
	 */
	public int getID() {
		return mID;
	}

	/**
	 * ページオーダーを取得する。
	 * @return ページオーダー
	 */
	public String getPageOrder() {
		return mPageOrder;
	}
}
