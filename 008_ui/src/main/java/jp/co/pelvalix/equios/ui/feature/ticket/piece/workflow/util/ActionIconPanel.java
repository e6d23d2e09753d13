/*
 * IconPanel variant that takes zero to three icons and passes them straight to the superclass. It
 * also carries a PluginActionBox reference that callers set and read back, and adds no behavior of
 * its own.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.util;

import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.ui.feature.ticket.common.IconPanel;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ui.PluginActionBox;

/**
 * <p>
 * アクション用アイコンパネル
 * </p>
 */
public class ActionIconPanel extends IconPanel {

    /**
     * No constructor sets this, so it stays null until setPluginActionBox is called.
     */
    private PluginActionBox m_PluginActionBox;

    public ActionIconPanel() {
        super();
    }
    public ActionIconPanel(ImageIcon inIcon1) {
        super(inIcon1);
    }
    public ActionIconPanel(ImageIcon inIcon1, ImageIcon inIcon2) {
        super(inIcon1, inIcon2);
    }
    public ActionIconPanel(ImageIcon inIcon1, ImageIcon inIcon2, ImageIcon inIcon3) {
        super(inIcon1, inIcon2, inIcon3);
    }
    public PluginActionBox getPluginActionBox() {
        return m_PluginActionBox;
    }
    public void setPluginActionBox(PluginActionBox inPluginActionBox) {
        m_PluginActionBox = inPluginActionBox;
    }
}
