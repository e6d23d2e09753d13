/*
 * Draws a table header cell as a new opaque, light grey label with a raised bevel border and the
 * cell value as its text.
 */
package jp.co.pelvalix.equios.ui.feature.jdfreport.resourcelist;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Each call returns a newly built label, not this instance.
 */
public class ResourceListHeaderRenderer extends JLabel
        implements TableCellRenderer {
	
	private Color bgColor_Odd = new Color(255,255,255);
	private Color bgColor_Even = new Color(240,240,240);

    public ResourceListHeaderRenderer() {
    }

    public Component getTableCellRendererComponent(JTable table,
                        Object value, boolean isSelected,
                            boolean hasFocus, int row, int col) {
        Color bgcolor= null;
		if(row % 2 == 0){
			bgcolor = bgColor_Odd;
		}else{
			bgcolor = bgColor_Even;
		}
		
		JLabel keyLabel = new JLabel();
    	keyLabel.setOpaque(true);
    	keyLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.LIGHT_GRAY, new Color(80, 80, 80)));
    	keyLabel.setBackground(Color.LIGHT_GRAY);
    	// The value must be a String or null; any other type throws ClassCastException.
    	keyLabel.setText((String)value);
      return keyLabel;
    }
}
