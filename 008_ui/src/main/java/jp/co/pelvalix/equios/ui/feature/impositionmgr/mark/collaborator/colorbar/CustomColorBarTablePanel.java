/*
 * Color bar table panel for customized resources, with its own column mapping key, a title read
 * from the language resource, and an icon. All table construction is inherited from
 * AbstractColorBarTablePanel.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.colorbar;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impositionmgr.IconKeyImpositionMgr;

/**
 * カスタムカラーバーのテーブル表示のパネルクラス
 *
 */
public class CustomColorBarTablePanel extends AbstractColorBarTablePanel {

	/**
	 * コンストラクタ
	 *
	 * @param ownerName オーナー名
	 * @param popupMenu ポップアップメニュー
	 */
	public CustomColorBarTablePanel(String ownerName, JPopupMenu popupMenu) {
		super(ownerName, popupMenu);
	}

	/**
	 * テーブルのカラムのプロパティの名前を取得します。
	 * @return テーブルのカラムのプロパティの名前
	 */
	@Override
	protected String getTableColumnPropertyName() {
		// A key distinct from "Original.ColorBar", so the column mapping of this table is kept
		// apart from the built-in panel's.
		return "Custom.ColorBar";
	}

	@Override
	public String getTitle() {
		// The title is read from the resource file on every call.
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res").getProperty("word.Customize");
	}

	@Override
	public Icon getTitleIcon() {
		return ImageLoader.getImageIcon(IconKeyImpositionMgr.GLOBAL_20);
	}

}
