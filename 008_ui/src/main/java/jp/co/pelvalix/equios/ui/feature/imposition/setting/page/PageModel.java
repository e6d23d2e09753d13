package jp.co.pelvalix.equios.ui.feature.imposition.setting.page;

import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;

/**
 * Subclasses supply the page data and the binding type. PageManager calls getStichType while page
 * data exists, so it must not return null.
 */
public abstract class PageModel extends SettingModel {

    /** 編集のフラグ */
    private boolean mIsEdit = false;

	/**
	 * 編集しているかどうかを返します。
	 * 初期状態ではfalseを返します。
	 * @return 編集状態 編集している場合：true 
	 * 					編集していない場合：false
	 */
	public boolean isEdit() {
		return mIsEdit;
	}
	
	/**
	 * 編集しているかどうかをセットします。
	 *
	 * @param isEdit 編集状態	編集している場合：true 
	 * 						編集していない場合：false
	 */
	public void setEdit(boolean isEdit) {
		// The edit flag starts false and only changes through this method.
		this.mIsEdit = isEdit;
	}
	
	/**
	 * ページ設定データをセットします
	 * @param data ページ設定データ
	 */
	public abstract void setPageSettingData(PageSettingData data);
	
	/**
	 * ページ設定データを取得します
	 * @return ページ設定データ
	 */
	public abstract PageSettingData getPageSettingData();

	/**
	 * 綴じの種類を取得します
	 * @return 綴じの種類
	 */
	public abstract String getStichType();
	
}
