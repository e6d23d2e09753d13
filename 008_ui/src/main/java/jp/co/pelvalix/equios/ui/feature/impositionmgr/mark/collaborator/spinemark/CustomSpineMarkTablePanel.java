/*
 * Lists customized spine marks. It takes its title from the "word.Customize" resource entry and
 * shares its icon with the built-in panel. It supplies "Custom.SpineMark" as the column property
 * name, which the base class passes to TableDefaultInfo when it first builds the table.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.spinemark;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impositionmgr.IconKeyImpositionMgr;

public class CustomSpineMarkTablePanel extends AbstractSpineMarkTablePanel {

	public CustomSpineMarkTablePanel(String _id, JPopupMenu _popup) {
		super(_id, _popup);
	}

	@Override
	public String getTitle() {
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res").getProperty("word.Customize");
	}

	@Override
	public Icon getTitleIcon() {
		return ImageLoader.getImageIcon(IconKeyImpositionMgr.GLOBAL_20);
	}
	
	@Override
	protected String getTableColumnPropertyName() {
		return "Custom.SpineMark";
	}
}
