/*
 * Register-mark list panel for user-customised marks. Its title is the localised word.Customize
 * text and its icon is GLOBAL_20. Its column settings are keyed by Custom.RegisterMark, and the
 * table itself comes from AbstractRegisterMarkTablePanel.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.registermark;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impositionmgr.IconKeyImpositionMgr;

/**
 * ユーザのグローバルフォルダ。
 * 
 */
public class CustomRegisterMarkTablePanel extends
		AbstractRegisterMarkTablePanel {

	public CustomRegisterMarkTablePanel(String name, JPopupMenu popupMenu) {
		super(name, popupMenu);
	}

	@Override
	public String getTitle() {
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res").getProperty("word.Customize");
	}

	/*
	 * @see
	 * jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.registermark
	 * .AbstractRegisterMarkTablePanel#getTableColumnPropertyName()
	 */
	@Override
	protected String getTableColumnPropertyName() {
		// Passed to TableDefaultInfo in getTable; it differs from the built-in panel's
		// Original.RegisterMark, so the two lists are configured under separate names.
		return "Custom.RegisterMark";
	}

	@Override
	public Icon getTitleIcon() {
		return ImageLoader.getImageIcon(IconKeyImpositionMgr.GLOBAL_20);
	}

}
