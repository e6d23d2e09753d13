/*
 * Shows a page's colors in three labels laid out on one line. A set of color entries is reduced to
 * its names and handed to ColorInfoAnalyzer. The analyzer's icons fill the labels first, then a
 * spot-color count is shown as text, and any labels left over are cleared. getColorNames gives the
 * same colors as a comma-separated string.
 */
package jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.pagedata;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.ColorEntry;
import jp.co.pelvalix.equios.ui.common.bean.layoutmgr.LineLayout3;
import jp.co.pelvalix.equios.ui.common.util.ColorInfoAnalyzer;

/**
 * ColorEntryの表示。<BR>
 * <BR>
 */
public class ColorEntryLabel extends JPanel {

    private ColorInfoAnalyzer mColorInfoAnalyzer;

    /**
     * Holds a fixed three slots, filled first by the analyzer's icons and then by the spot-color
     * count.
     */
    private JLabel[] mLabels = new JLabel[3];

    
    /**
     * インスタンス生成
     */
    public ColorEntryLabel() {
        super();

        LineLayout3 layout = new LineLayout3();
        layout.getVerticalLineLayout2().setNextLineLeading(2);
        setLayout(layout);
        for (int i = 0; i < mLabels.length; i++) {
            mLabels[i] = new JLabel();
            // Each label is registered with the layout at position (i, 0) and also added to the
            // panel, because the layout does not add components itself.
            layout.add(mLabels[i], i, 0);
            add(mLabels[i]);
        }
    }

    public void setColorEntries(ColorEntry[] pEntrys) {
        // A null or empty array sets the analyzer to null, which clears all three labels.
        if (pEntrys != null && pEntrys.length > 0) {
            String[] colornames = new String[pEntrys.length];
            for (int i = 0; i < colornames.length; i++) {
                colornames[i] = pEntrys[i].getColorName();
            }
            setColorInfoAnalyzer(new ColorInfoAnalyzer(colornames));
            
        } else {
            setColorInfoAnalyzer(null);
        }
    }
    
    public void setColorInfoAnalyzer(ColorInfoAnalyzer pInfo) {
        mColorInfoAnalyzer = pInfo;


        // colors 
        int idx = 0;
        // Without an analyzer, idx stays 0 and the loop below blanks every label.
        if (mColorInfoAnalyzer != null) {
            
            Icon[] icons = mColorInfoAnalyzer.getIconArray();
            for (int i = 0; icons != null && i < icons.length; i++) {
                mLabels[idx].setIcon(icons[i]);
                mLabels[idx].setText(null);
                idx++;
            }

            // Spot color count
            if (mColorInfoAnalyzer.getSpotColorNum() > 0) {
                // Example: two icons and one spot color put icons in labels 0 and 1 and the text
                // "1" in label 2.
                mLabels[idx].setIcon(null);
                mLabels[idx++].setText(String.valueOf(mColorInfoAnalyzer.getSpotColorNum()));
            }
        }
        // clear icons
        for (int i = idx; i < mLabels.length; i++) {
            mLabels[i].setIcon(null);
            mLabels[i].setText(null);
        }
        
        validate();
    }
    
    public String getColorNames() {
        // Returns null when no colors are set, and otherwise an empty or comma-separated string.
        // Process color names come first, then spot names; for example, process "Cyan" and spot
        // "Gold" give "Cyan, Gold".
        if (mColorInfoAnalyzer == null) return null;

        String names = "";
        
        for (String colorName : mColorInfoAnalyzer.getProcessColorNameArray()) {
            if (names.length() > 0) names += ", ";
            names += colorName;
        }
        
        // spot color
        for (String colorName : mColorInfoAnalyzer.getSpotNameArray()) {
            if (names.length() > 0) names += ", ";
            names += colorName;
        }
        
        
        return names;
    }

    /* (非 Javadoc)
     * @see javax.swing.JComponent#setForeground(java.awt.Color)
     */
    public void setForeground(Color fg) {

        // This can run from the superclass constructor before mLabels is assigned, which is why
        // both the array and its elements are checked for null. Only the labels' colors change,
        // not the panel's own foreground.
        for (int i = 0; mLabels != null && i < mLabels.length; i++) {
            if (mLabels[i] != null) mLabels[i].setForeground(fg);
        }
    }

}
