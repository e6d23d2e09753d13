/*
 * Immutable rule naming the categories a connected process must belong to, and whether it connects
 * before the process and right next to it. The array is cloned on entry and on each get, so
 * callers cannot change the held categories; a null array throws NullPointerException.
 */
package jp.co.pelvalix.egleg.ticket;

/**
 * 工程に必ずつなぐ工程の規則: つなぐ工程が属する分類、前につなぐか、隣につなぐか。
 */
public class ForceConnectInfo {

	private final String[] mCategoryNames;
	private final boolean mBeforeProcess;
	private final boolean mNeighbor;

	/**
	 * @param categoryNames つなぐ工程が属する分類(すべてに属するもの)
	 * @param beforeProcess 前につなぐなら true
	 * @param neighbor 隣につなぐなら true
	 */
	public ForceConnectInfo(String[] categoryNames, boolean beforeProcess, boolean neighbor) {
		mCategoryNames = categoryNames.clone();
		mBeforeProcess = beforeProcess;
		mNeighbor = neighbor;
	}

	public String[] getCategoryNames() {
		return mCategoryNames.clone();
	}

	public boolean isBeforeProcess() {
		return mBeforeProcess;
	}

	public boolean isNeighbor() {
		return mNeighbor;
	}
}
