/*
 * White panel with a one-pixel black bottom line that shows process icons with name labels under
 * them, in a grid managed by CategoryPanelLayout.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.prslist;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class CategoryPanel extends JPanel {

    public CategoryPanel() {
        super();
        setBackground(Color.white);
        setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLACK));
        this.setLayout(new CategoryPanelLayout());
    }

    public void addProcess(ProcessPanel pp, ProcessNamePanel pnp) {
        if (pp == null || pnp == null) {
            return;
        }
        ((CategoryPanelLayout) this.getLayout()).addProcess(pp, pnp);
        this.add(pp);
        this.add(pnp);
    }

    @Override
    public Dimension getPreferredSize() {
        // Always asks the layout, so any value given to setPreferredSize is ignored.
        return this.getLayout().preferredLayoutSize(this);
    }

}
