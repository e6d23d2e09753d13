/*
 * Accessory table panel for customized accessories, titled with word.Customize from the imposition
 * manager bundle and shown with the GLOBAL_20 icon.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.accessory;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impositionmgr.IconKeyImpositionMgr;

public class CustomAccessoryTablePanel extends AbstractAccessoryTablePanel {

	public CustomAccessoryTablePanel(String id_, JPopupMenu parent_) {
		super(id_, parent_);
	}

	@Override
	protected String getTableColumnPropertyName() {
		// The base class passes this to TableDefaultInfo when it first builds the table.
		return "Custom.Accessory";
	}

	@Override
	public String getTitle() {
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res").getProperty("word.Customize");
	}

	@Override
	public Icon getTitleIcon() {
		return ImageLoader.getImageIcon(IconKeyImpositionMgr.GLOBAL_20);
	}

}
