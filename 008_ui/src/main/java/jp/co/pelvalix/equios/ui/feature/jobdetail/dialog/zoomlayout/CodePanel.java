/*
 * Draws one centred line of bold 18-point text, the localized "Code" label plus a barcode code, on
 * a white panel, in black or in red. setCode builds the string and picks the colour.
 * paintComponent centres that string inside the border insets, and getPreferredSize measures the
 * same string plus those insets, so both follow the text. Only paintComponent changes the
 * anti-aliasing hint, and it restores the previous hints before returning.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.zoomlayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * Barcode characters panel.
 *
 */
public class CodePanel extends JPanel {

    /** Margin of panel */
    static final Border MARGIN = new EmptyBorder(1, 3, 5, 3);

    /** Default font */
    public static final Font CODE_FONT = new Font(new JLabel().getFont().getName(), Font.BOLD, 18);

    /** Code */
    private String mCode = null;

    /**
     * Constructor.
     */
    public CodePanel() {
        super();

        setBorder(MARGIN);
        setOpaque(true);
        setBackground(Color.WHITE);
        // Sets mCode before the panel can be painted or measured, so it shows the label with an
        // empty code in black.
        setCode("", false);
        setFont(CODE_FONT);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        // anti-aliases
        RenderingHints hints = ((Graphics2D)g).getRenderingHints();
        ((Graphics2D)g).setRenderingHint(
                RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        // set pixel position
        int xview = 0;
        // The insets of MARGIN (1, 3, 5, 3) shrink the drawable area, so a 100 by 40 panel leaves
        // 94 by 34 starting at (3, 1).
        int yview = 0;
        int width = getWidth();
        int height = getHeight();
        Insets insets = getInsets();
        if (insets != null) {
            xview = insets.left;
            yview = insets.top;
            width -= insets.left + insets.right;
            height -= insets.top + insets.bottom;
        }

        // draw a string
        FontMetrics fm = getFontMetrics(getFont());
        // Centring uses half the spare space on each axis. With 94 pixels free and text 60 wide,
        // xpos is 3 + 34 / 2 = 20. The ascent is added because drawString places the baseline, not
        // the top of the text. Text wider than the area gets a negative offset and overflows both
        // sides equally.
        int tWidth = (int)Math.ceil(fm.getStringBounds(mCode, getGraphics()).getWidth());
        int tHeight = fm.getAscent() + fm.getDescent();
        int offsetWidth = width - tWidth;
        int offsetHeight = height - tHeight;
        int xpos = xview + offsetWidth / 2;
        int ypos = yview + offsetHeight / 2 + fm.getAscent();
        g.setColor(getForeground());
        g.drawString(mCode, xpos, ypos);

        // restore the setting of anti-aliases
        ((Graphics2D)g).setRenderingHints(hints);
    }

    /**
     * Sets barcode characters. If <code>nullCode</code> is null, an empty character string is drawn.
     * @param nullCode Nullable.
     * @param red <code>true</code> if it wants to hilight a character string in red.
     */
    public void setCode(String nullCode, boolean red) {
        // The colour is applied before the text changes, so each call resets red back to black
        // unless red is requested again.
        setForeground(red ? Color.RED : Color.BLACK);
        String code = nullCode == null ? "" : nullCode;
        // A null code becomes empty, so the stored text is never null and always starts with the
        // resource label and a space.
        mCode = getResource().getPropertyAddColon("word.Code") + " " + code;
    }

    /**
     * Gets resource of job detail.
     * @return the resource of job detail.
     */
    private LangResource getResource(){
        return LangResourceHolder.getResource(
                "/feature/jobdetail/jobdetail.res");
    }

    @Override
    public Dimension getPreferredSize() {
        // Measures a single space if no text has been set, which keeps the returned size non-zero.
        String code = mCode == null ? " " : mCode;
        Rectangle2D bounds = getFontMetrics(getFont()).getStringBounds(code, getGraphics());
        int width = (int)Math.ceil(bounds.getWidth());
        // The height comes from the string bounds rather than ascent plus descent, and the insets
        // are added on top, as in painting.
        int height = (int)Math.ceil(bounds.getHeight());
        Insets insets = getInsets();
        if (insets != null) {
            width += insets.left + insets.right;
            height += insets.top + insets.bottom;
        }
        return new Dimension(width, height);
    }
}
