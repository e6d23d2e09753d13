/*
 * Draws a one-pixel translucent gray line that is painted only while its linked checkbox is
 * selected, or always when no checkbox is given.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.framework;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.checkbox.ClosingCheckBox;

public class ClosingLine extends JPanel {
    private ClosingCheckBox mClosingCheckBox;
    private static final Color GRAY_LINE_COLOR = new Color(100, 100, 100, 160);

    public ClosingLine(ClosingCheckBox checkbox) {
        mClosingCheckBox = checkbox;
        if(checkbox != null) {
            checkbox.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Repaints on each toggle so the line appears or vanishes at once.
                    ClosingLine.this.repaint();                    
                }
            });
        }
        setOpaque(true);
        setBackground(GRAY_LINE_COLOR);
        setPreferredSize(new Dimension(1, 1));
    }

    @Override
    public boolean isOpaque() { 
        if(mClosingCheckBox == null) {
            return true;
        }
        // Reporting the panel as not opaque stops Swing from filling the background, which is the
        // line's only drawing, so the line disappears.
        return mClosingCheckBox.isSelected() && super.isOpaque();
    }

}
