/*
 * Simple-accessory list panel for built-in items. Its title is the localised word.BuiltIn text and
 * its icon is GLOBAL_20. Its column settings are keyed by Original.SimpleAccessory, and the table
 * itself comes from AbstractSimpleAccessoryTablePanel.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.simpleaccessory;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impositionmgr.IconKeyImpositionMgr;

/**
 * 組み込みのシンプルアクセサリー一覧。
 * 
 */
public class OriginalSimpleAccessoryTablePanel extends
		AbstractSimpleAccessoryTablePanel {

	public OriginalSimpleAccessoryTablePanel(String name, JPopupMenu popupMenu) {
		super(name, popupMenu);
	}

	@Override
	public String getTitle() {
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res").getProperty("word.BuiltIn");
	}

	/*
	 * @see
	 * jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.simpleaccessory
	 * .AbstractSimpleAccessoryTablePanel#getTableColumnPropertyName()
	 */
	@Override
	protected String getTableColumnPropertyName() {
		// Passed to TableDefaultInfo in getTable; it differs from the custom panel's
		// Custom.SimpleAccessory, so the two lists are configured under separate names.
		return "Original.SimpleAccessory";
	}

	@Override
	public Icon getTitleIcon() {
		return ImageLoader.getImageIcon(IconKeyImpositionMgr.GLOBAL_20);
	}

}
