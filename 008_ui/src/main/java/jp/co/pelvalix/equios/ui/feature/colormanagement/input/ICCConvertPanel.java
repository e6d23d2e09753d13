/*
 * Builds a settings panel holding two controls, an ICC conversion method combo box and a priority
 * selector, placed through addComponent at (0,0) and (1,0). Each getter creates its control only
 * on the first call, registers help text for it with the parent's LineHelp, and returns that same
 * instance on every later call. The color space passed to the constructor decides which save menu
 * items of the priority selector are enabled, so it must be stored before that getter first runs.
 */
package jp.co.pelvalix.equios.ui.feature.colormanagement.input;

import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.colormanagement.PrioritySelector;

/**
 * ICC Profileによる変換パネル
 */
public class ICCConvertPanel extends SimpleSettingPanel
{
	/**
	 * ICCカラー処理方式SelectBox
	 */
	private JComboBoxEx mCmbICCConvertMethod;

	/**
	 * プライオリティセレクタ
	 */
	private PrioritySelector mPrioritySelector;

	/**
	 * カラー画像色空間
	 */
	private ColorSettingConst.COLORSPACE mColorSpace;

	/**
	 * 色空間プロファイルの対象オブジェクト
	 */
	private ColorSettingConst.COLOROBJECT mColorObject;





	/**
	 * コンストラクタ
	 * @param colorSpace カラー画像色空間
	 * @param colorObject 色空間プロファイルの対象オブジェクト
	 * @param help 設定項目ヘルプ
	 */
	public ICCConvertPanel(
		final ColorSettingConst.COLORSPACE colorSpace,
		final ColorSettingConst.COLOROBJECT colorObject,
		final LineHelp help)
	{
		// 親クラスのコンストラクタの呼び出し
		super(help);

		this.setOpaque(false);

		// Must be assigned before getPrioritySelector is first called below, because that getter
		// reads the color space to enable or disable menu items.
		this.mColorSpace = colorSpace;
		this.mColorObject = colorObject;

		// ICCカラー処理方式SelectBoxの取得
		addComponent(0, 0, getCmbICCConvertMethod());

		// プライオリティセレクタの取得
		addComponent(1, 0, getPrioritySelector());

	}





	/**
	 * ICCカラー処理方式SelectBoxの取得
	 * @return ICCカラー処理方式SelectBox
	 */
	public JComboBoxEx getCmbICCConvertMethod()
	{
		// Lazy creation, so the combo items are loaded once; later calls return the same box
		// without reloading them.
		if(this.mCmbICCConvertMethod == null)
		{
			// ICCカラー処理方式SelectBoxの生成
			this.mCmbICCConvertMethod = new JComboBoxEx();
			this.mCmbICCConvertMethod.setEnabled(true);
			this.getLineHelp().add(mCmbICCConvertMethod, this.getResource("help.input.ICCConversionMethod"));

			// 初期値の設定
			SysResourceHolder.getResource("feature/colormanagement/colormanagement.res")
				.setCobmoBoxObject(mCmbICCConvertMethod, "/feature/colormanagement/colormanagement.res","item.ICCMethod");

		}
		return this.mCmbICCConvertMethod;
	}





	/**
	 * プライオリティセレクタの取得
	 * @return プライオリティセレクタ
	 */
	public PrioritySelector getPrioritySelector()
	{
		// Menu item states are set only here, at creation, so changing mColorSpace afterwards has
		// no effect. Paper and ink save are always enabled; pure color and black priority only for
		// CMYK; black-only for CMYK, GRAY or RGB. For example, with RGB the black-only item is
		// enabled but the other two CMYK items are disabled.
		if(this.mPrioritySelector == null)
		{
			// プライオリティセレクタの生成
			this.mPrioritySelector = new PrioritySelector(this.getLineHelp());
			this.getLineHelp().add(mPrioritySelector, this.getResource("help.input.ICCConversionMethodOption"));

			// 項目の設定
			PrioritySelector.SavePopupMenu savePopupMenu = mPrioritySelector.getSavePopupMenu();

			// 紙質
			savePopupMenu.getMenuItemSavePaper().setEnabled(true);

			// 正色画像保護
			savePopupMenu.getMenuItemPureColorSave().setEnabled(this.mColorSpace == ColorSettingConst.COLORSPACE.CMYK);

			// インクベタ
			savePopupMenu.getMenuItemInkBetaSave().setEnabled(true);

			// 黒優先
			savePopupMenu.getMenuItemBlackSave().setEnabled(this.mColorSpace == ColorSettingConst.COLORSPACE.CMYK);

			// 黒点のみ
			savePopupMenu.getMenuItemBlackOnlySave().setEnabled(
				this.mColorSpace == ColorSettingConst.COLORSPACE.CMYK ||
				this.mColorSpace == ColorSettingConst.COLORSPACE.GRAY ||
				this.mColorSpace == ColorSettingConst.COLORSPACE.RGB
			);
		}
		return this.mPrioritySelector;
	}





	/**
	 * リソースキーによるリソース値の取得
	 * @param key リソースキー
	 * @return リソース値
	 */
	private String getResource(final String key)
	{
		// The language resource is looked up again on every call rather than cached in a field.
		return LangResourceHolder.getResource("/feature/colormanagement/colormanagement.res").getProperty(key);
	}

}
