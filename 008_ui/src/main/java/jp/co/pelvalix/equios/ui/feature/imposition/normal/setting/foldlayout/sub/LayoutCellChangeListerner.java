package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub;

/**
 * レイアウトセル変更のリスナー
 */
public interface LayoutCellChangeListerner {
	/**
	 * 変更通知
	 */
	public void notifyChanged();

}
