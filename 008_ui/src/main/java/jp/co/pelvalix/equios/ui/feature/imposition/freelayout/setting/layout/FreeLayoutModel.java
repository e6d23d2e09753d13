/*
 * Extends the shared SettingModel with the page settings edited on the free-layout page, and sets
 * up its navigator with fold-layout resources. The page settings start null until the manager
 * fills them from the defaults or from the signature.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout;

import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi.FoldLayoutNaviResourceGetter;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi.NaviManager;

/**
 * 自由配置設定パネル モデルクラス
 *
 */
public class FreeLayoutModel extends SettingModel
{
	/** ページ設定情報 */
	private PageSettingData		mPageSettingData;


	/**
	 * コンストラクタ
	 */
	public FreeLayoutModel()
	{
		super(new NaviManager(new FoldLayoutNaviResourceGetter()));
	}

	
	/**
	 * ページ設定情報を取得します。
	 *
	 * @return ページ設定情報
	 */
	public PageSettingData getPageSettingData()
	{
		return mPageSettingData;
	}

	/**
	 * ページ設定情報を設定します。
	 *
	 * @param data ページ設定情報
	 */
	public void setPageSettingData(PageSettingData data)
	{
		// Keeps the reference it is given, without copying, and accepts null.
		mPageSettingData = data;
	}
	
}
