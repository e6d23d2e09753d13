/*
 * White panel holding a single IconPanel made from the given icon and positioned by
 * ProcessPanelLayout. It reports ActionTarget as its drop class.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.prslist;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.ui.feature.ticket.common.IconPanel;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ActionTarget;

public class ActionPanel extends AbstractProcessPanel {

    private IconPanel m_PrsIcon;

    public ActionPanel(ImageIcon imgIcon) {
        super();
        m_PrsIcon = new IconPanel(imgIcon);
        this.setLayout(new ProcessPanelLayout());
        ((ProcessPanelLayout) this.getLayout()).addProcess(m_PrsIcon);
        this.add(m_PrsIcon);
        setBackground(Color.WHITE);
    }

    @Override
    public IconPanel getProcessComponent() {
        return m_PrsIcon;
    }

    @Override
    public Dimension getPreferredSize() {
        // Uses the icon panel's current size, not its preferred size, so the result depends on
        // that panel having been sized already.
        Dimension preferredSize = new Dimension(m_PrsIcon.getSize());
        return preferredSize;
    }

    @Override
    public Class getDropClass() {
        return ActionTarget.class;
    }

}
