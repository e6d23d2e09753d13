/*
 * A button that paints its own flat raised or sunken face and a centred icon instead of using the
 * look-and-feel. Insets are held in a field, 2 px top and bottom and 6 px left and right by
 * default, and they drive the preferred size. The disabled icon is built from the normal icon
 * through SystemManager's image helper on first request and then kept.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.minitoolbar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.GraphicUtil;

/**
 * ボタン
 * 
 *
 */
public class MiniToolButton extends JButton {

	private Icon mDisabledIcon;

	/**
	 * Returned by getInsets in place of the border's insets; with the defaults, a 16x16 icon gives
	 * a preferred size of 28x20.
	 */
	private Insets mInsets = new Insets(2, 6, 2, 6);

	public MiniToolButton() {
		super();
		this.setOpaque(true);
	}

	public MiniToolButton(Insets insets) {
		this();
		setInsets(insets);
	}

    public void paint(Graphics g) {
    	if (!isShowing()){
            return;
    	}
        // Uses the whole component area; the border and insets are neither painted nor subtracted.
        Rectangle viewRect = new Rectangle(new Point(0, 0), getSize());
	    paintBackground(g, viewRect, getModel().isPressed());
 	    paintIcon(g, viewRect, getModel().isPressed(), isEnabled());
   }

    private void paintIcon(Graphics g, Rectangle viewRect, boolean isPressed,
    		boolean isEnabled){
    	ImageIcon icon = null;

    	// A pressed button shows the selected icon when one is set; there is no rollover icon.
    	if (!isEnabled) {
    		icon = (ImageIcon)getDisabledIcon();
    	}else {
    		if (isPressed) {
    			icon = (ImageIcon)getSelectedIcon();
    		}
    		if (icon == null) {
    			icon = (ImageIcon)getIcon();
    		}
    	}

    	if (icon != null) {
            int x = viewRect.x + (viewRect.width - icon.getIconWidth()) / 2;
            int y = viewRect.y + (viewRect.height - icon.getIconHeight()) / 2;
            if (isPressed) {
            	y++;
            }

            g.drawImage(icon.getImage(), x, y, this);
    	}
    }

    private void paintBackground(Graphics g, Rectangle viewRect, boolean isPressed){
    	if (isPressed) {

            g.setColor(new Color(0xAC, 0xA8, 0x99));
            GraphicUtil.drawHorizontalLine(g, viewRect.x, viewRect.y, viewRect.width);
            GraphicUtil.drawVerticalLine(g, viewRect.x, viewRect.y, viewRect.height);

            g.setColor(Color.WHITE);
            g.fillRect(viewRect.x + 1, viewRect.y + 1, viewRect.width - 1,
    			viewRect.height - 1);
    	}else {

            g.setColor(Color.WHITE);
            GraphicUtil.drawHorizontalLine(g, viewRect.x, viewRect.y, viewRect.width);
            GraphicUtil.drawVerticalLine(g, viewRect.x, viewRect.y, viewRect.height);

            g.setColor(new Color(0xEC, 0xE9, 0xD8));
            g.fillRect(viewRect.x + 1, viewRect.y + 1, viewRect.width - 2, viewRect.height - 2);

            g.setColor(new Color(0xAC, 0xA8, 0x99));
            GraphicUtil.drawHorizontalLine(g, viewRect.x, viewRect.y + viewRect.height - 1, viewRect.width);
            GraphicUtil.drawVerticalLine(g, viewRect.x + viewRect.width - 1, viewRect.y, viewRect.height);
    	}
    }

    @Override
    public Dimension getPreferredSize() {
    	Icon icon = getIcon();
    	if (icon == null) {
    		return super.getPreferredSize();
    	}
    	Insets insets = getInsets();
    	int horizontalInset = 0;
    	int verticalInset = 0;
    	// Null insets, which setInsets allows, count as zero.
    	if (insets != null) {
    		horizontalInset = insets.left + insets.right;
    		verticalInset = insets.top + insets.bottom;
    	}
    	return new Dimension(icon.getIconWidth() + horizontalInset,
    			icon.getIconHeight() + verticalInset);
    	
    }

	public void setDisabledIcon(Icon icon) {
		mDisabledIcon = icon;
	}

	/**
	 * Built once from the current icon, which must be an ImageIcon, and reused until
	 * setDisabledIcon replaces it.
	 */
	public Icon getDisabledIcon() {
		if (mDisabledIcon == null) {
			mDisabledIcon = SystemManager.image().getGrayIcon(
					(ImageIcon)getIcon());
		}
		return mDisabledIcon;
	}

	public void setInsets(Insets insets) {
		mInsets = insets;
	}

	/**
	 * Anything asking this component for its insets, including getPreferredSize, gets these values
	 * rather than the border's.
	 */
	public Insets getInsets() {
		return mInsets;
	}

}
