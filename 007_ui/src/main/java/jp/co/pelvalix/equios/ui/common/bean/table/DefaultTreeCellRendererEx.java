package jp.co.pelvalix.equios.ui.common.bean.table;

import java.awt.Dimension;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Tree cell renderer whose preferred width is the icon and text width plus a fixed margin.
 */
public class DefaultTreeCellRendererEx extends DefaultTreeCellRenderer {

	@Override
	public Dimension getPreferredSize() {
		// A fixed 200 pixels is added to the width. Example: icon 16 + gap 4 + text 60 gives 280.
		int leftMargin = 200;
		Dimension dimension = super.getPreferredSize();
		
		if (getIcon() != null) {
			dimension.width = getIcon().getIconWidth() + getIconTextGap() + SwingUtilities.computeStringWidth(getFontMetrics(getFont()), getText()) + leftMargin;
			// With an icon the height is the icon's height; without one, the default height is
			// kept.
			dimension.height = getIcon().getIconHeight();
		} else {
			dimension.width = SwingUtilities.computeStringWidth(getFontMetrics(getFont()), getText()) + leftMargin;
		}
		return dimension;
	}

}
