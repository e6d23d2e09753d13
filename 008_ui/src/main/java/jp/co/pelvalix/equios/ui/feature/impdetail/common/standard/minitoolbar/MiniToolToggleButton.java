/*
 * A toggle button drawn in the same flat style, with the selected state standing in for a press. A
 * selected button shows the sunken face, the selected icon if one is set, and an icon moved down
 * one pixel. It overrides paintComponent rather than paint, so Swing's own border and child
 * painting still run. The empty border leaves the whole area to the face, and the disabled icon
 * comes lazily from SystemManager's image helper.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.minitoolbar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.GraphicUtil;

/**
 * トグルボタン
 * 
 *
 */
public class MiniToolToggleButton extends JToggleButton {

	private Icon mDisabledIcon;

	public MiniToolToggleButton() {
		super();
		this.setOpaque(true);
		// A zero-width border makes the insets zero, so the face fills the component.
		setBorder(new EmptyBorder(0, 0, 0, 0));
	}


	@Override
	protected void paintComponent(Graphics g) {
        Rectangle viewRect = new Rectangle(GraphicUtil.getValidRect(
												new Rectangle(new Point(0, 0),
															  getSize()),
												getInsets()));
        g.clearRect(viewRect.x, viewRect.y, viewRect.width, viewRect.height);
	    // isSelected drives both the face and the icon, so a button that is switched on stays
	    // looking pressed until it is clicked again.
	    paintBackground(g, viewRect, isSelected());
 	    paintIcon(g, viewRect, isSelected(), isEnabled());
	}

    private void paintIcon(Graphics g, Rectangle viewRect, boolean isPressed,
						   boolean isEnabled){
    	ImageIcon icon = null;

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

	public void setDisabledIcon(Icon icon) {
		mDisabledIcon = icon;
	}

	/**
	 * Built once from the current icon, which must be an ImageIcon, and kept until setDisabledIcon
	 * replaces it.
	 */
	public Icon getDisabledIcon() {
		if (mDisabledIcon == null) {
			mDisabledIcon = SystemManager.image().getGrayIcon(
					(ImageIcon)getIcon());
		}
		return mDisabledIcon;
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
    	// Adds 12 px across and 4 px down to the icon, so a 16x16 icon gives 28x20; without an
    	// icon, the normal button size is used.
    	return new Dimension(icon.getIconWidth() + 12, icon.getIconHeight() + 4);
    }

}
