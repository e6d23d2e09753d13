/*
 * Lists built-in spine marks. It differs from the customized panel only in its "word.BuiltIn"
 * title and the "Original.SpineMark" property name, which the base class uses when it first builds
 * the table; both panels show the same icon.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.spinemark;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impositionmgr.IconKeyImpositionMgr;

public class OriginalSpineMarkTablePanel extends AbstractSpineMarkTablePanel {

	public OriginalSpineMarkTablePanel(String _id, JPopupMenu _popup) {
		super(_id, _popup);
	}
	

	@Override
	public String getTitle() {
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res").getProperty("word.BuiltIn");
	}

	@Override
	public Icon getTitleIcon() {
		return ImageLoader.getImageIcon(IconKeyImpositionMgr.GLOBAL_20);
	}
	
	@Override
	protected String getTableColumnPropertyName() {
		return "Original.SpineMark";
	}
}
