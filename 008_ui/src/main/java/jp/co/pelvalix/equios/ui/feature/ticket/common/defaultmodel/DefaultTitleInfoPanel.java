/*
 * Applies a fixed look to TitleInfoPanel: background RGB 120,184,221, black text, line colour RGB
 * 167,194,201, a line space of 4, and title insets of 3 at top and bottom and 16 at left and
 * right.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.defaultmodel;

import java.awt.Color;
import java.awt.Insets;

import jp.co.pelvalix.equios.ui.feature.ticket.common.TitleInfoPanel;

public class DefaultTitleInfoPanel extends TitleInfoPanel {

    private final Color  TITLE_PANEL_BACKCOLOR = new Color(120,184,221);
    private final Color  TITLE_PANEL_LINECOLOR = new Color(167,194,201);
    private final Color  TITLE_PANEL_TEXTCOLOR = new Color(0,0,0);

    private final Insets TITLE_TEXT_INSETS     = new Insets(3,16,3,16);

    private final int    LINE_SPACE            = 4;

    public DefaultTitleInfoPanel() {
        super();

        super.setBackground(TITLE_PANEL_BACKCOLOR);
        super.setForeground(TITLE_PANEL_TEXTCOLOR);
        super.setLineColor(TITLE_PANEL_LINECOLOR);
        super.setLineSpace(LINE_SPACE);
        super.setTitleInsets(TITLE_TEXT_INSETS);
    }

}
