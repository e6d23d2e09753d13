package jp.co.pelvalix.equios.ui.feature.launcherframe;

import java.util.ArrayList;
import java.util.List;

/**
 * ランチャーコンテナです。
 */
public class LauncherHolder {
	
	/** ランチャーリスト */
	private List<LauncherInterface> mLauncherList;
	
	/**
	 * コンストラクタ
	 */
	public LauncherHolder() {
		mLauncherList = new ArrayList<LauncherInterface>();
	}
	
	/**
	 * ランチャーコンテナのサイズを返します。
	 * @return ランチャーコンテナのサイズ
	 */
	public int getSize() {
		return mLauncherList.size();
	}
	
	/**
	 * 指定インデックスのランチャーを取得します。
	 * @param ndx インデックス
	 * @return ランチャー
	 */
	public LauncherInterface get(int ndx) {
		// An index outside 0..getSize()-1 throws IndexOutOfBoundsException.
		return mLauncherList.get(ndx);
	}
	
	/**
	 * 指定タイプのランチャーを取得します。
	 * @param type ランチャータイプ
	 * @return ランチャー
	 */
	public LauncherInterface get(String type) {
		for (int i=0; i<mLauncherList.size(); i++) {
			LauncherInterface li = mLauncherList.get(i);
			// Returns the first launcher with a matching type. Every stored launcher must have a
			// non-null type.
			if (li.getLauncherType().equals(type)) {
				return li;
			}
		}
		
		// null when no launcher has that type.
		return null;
	}
	
	/**
	 * ランチャーを追加します。
	 * @param launcher ランチャー
	 */
	public void add(LauncherInterface launcher) {
		// Duplicates are kept. Insertion order is the order buttons are built in.
		mLauncherList.add(launcher);
	}
	
}
