/*
 * A button that cycles through an array of icons and paints its own flat face. getIcon returns the
 * icon at the current index and falls back to the JButton icon when the array is null or the index
 * is out of range. nextIcon and previousIcon move that index with wraparound. paint replaces
 * look-and-feel painting: it draws the border, clears the inner area, draws a raised or sunken
 * face depending on the press state, then draws the chosen icon centred.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.minitoolbar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.GraphicUtil;

/**
 * アイコンを切り替えるボタン
 * 
 *
 */
public class ChangeIconButton extends JButton {

	private Icon[] mIcons;

	/**
	 * Starts at 0. With no icons set, previousIcon leaves it at -1, and getIcon then falls back to
	 * the button's own icon.
	 */
	private int mIconIndex;

	public ChangeIconButton() {
		super();
		initialize();
	}
	public ChangeIconButton(String text) {
		super(text);
		initialize();
	}
	public ChangeIconButton(Action a) {
	    super(a);
		initialize();
	}
	
	public ChangeIconButton(Icon[] icon) {
	    // Uses this() rather than super() so that initialize runs before the icons are stored.
	    this();
		mIcons = icon;
	}
	
	public ChangeIconButton(String text, Icon[] icon) {
	    super(text);
		initialize();
		mIcons = icon;
	}	
	
	private void initialize(){
		setOpaque(true);
	}

	public void setIcons(Icon[] icon) {
		mIcons = icon;
	}

	public Icon[] getIcons() {
		return mIcons;
	}

	/**
	 * An index outside 0..count-1, or a null array, returns the icon set through JButton.
	 */
	public Icon getIcon(int index) {
		if (index >= 0 && getIconCount() > index) {
			return getIcons()[index];
		}
		return super.getIcon();
	}

	private int getIconCount() {
		if (getIcons() == null) {
			return 0;
		}
		return getIcons().length;
	}

	public Icon getIcon() {
		return getIcon(mIconIndex);
	}

	/**
	 * Wraps around, so with 3 icons index 2 goes to 0; no repaint is requested here.
	 */
	public Icon nextIcon() {
		mIconIndex++;
		if (mIconIndex >= getIconCount()) {
			mIconIndex = 0;
		}
		return getIcon(mIconIndex);
	}

	public Icon previousIcon() {
		mIconIndex--;
		if (mIconIndex < 0) {
			mIconIndex = getIconCount() - 1;
		}
		return getIcon(mIconIndex);
	}

	/**
	 * Looks ahead without moving mIconIndex.
	 */
	private Icon getNextIcon() {
		int index = mIconIndex;
		index++;
		if (index >= getIconCount()) {
			index = 0;
		}
		return getIcon(index);
	}

	private Icon getPreviousIcon() {
		int index = mIconIndex;
		index--;
		if (index < 0) {
			index = getIconCount() - 1;
		}
		return getIcon(index);
	}


    /**
     * Painting is skipped when the button is not showing; the face is drawn before the icon so the
     * icon lands on top.
     */
    public void paint(Graphics g) {
    	if (!isShowing()){
            return;
    	}
    	if (getBorder() != null) {
    		getBorder().paintBorder(this, g, 0, 0, getWidth(), getHeight());
    	}
        Rectangle viewRect = new Rectangle(GraphicUtil.getValidRect(
					new Rectangle(new Point(0, 0), getSize()),
					getInsets()));
        g.clearRect(viewRect.x, viewRect.y, viewRect.width, viewRect.height);
	    paintBackground(g, viewRect, getModel().isPressed());
 	    paintIcon(g, viewRect, getModel().isPressed(), getModel().isRollover(), isEnabled());
   }

    private void paintIcon(Graphics g, Rectangle viewRect, boolean isPressed, boolean isRollover,
    		boolean isEnabled){
    	ImageIcon icon = null;

    	// Every icon used here must be an ImageIcon or the cast throws; while enabled, the pressed
    	// and rollover icons take priority over the current array icon.
    	if (!isEnabled) {
    		icon = (ImageIcon)getDisabledIcon();
    	}else {
    		if (isPressed) {
    			icon = (ImageIcon)getPressedIcon();
    		}else if (isRollover) {
    			icon = (ImageIcon)getRolloverIcon();
    		}
    		if (icon == null) {
    			icon = (ImageIcon)getIcon();
    		}
    	}

    	if (icon != null) {
            // Centres the icon, so a 40 px area with a 16 px icon gives an offset of 12; a pressed
            // button shifts it down 1 px.
            int x = viewRect.x + (viewRect.width - icon.getIconWidth()) / 2;
            int y = viewRect.y + (viewRect.height - icon.getIconHeight()) / 2;
            if (isPressed) {
            	y++;
            }

            g.drawImage(icon.getImage(), x, y, this);
    	}
    }

    private void paintBackground(Graphics g, Rectangle viewRect, boolean isPressed){
    	// Pressed draws dark top and left edges over a white fill for a sunken look; otherwise
    	// white top and left with dark bottom and right give a raised look.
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
    	// Adds 12 px across and 4 px down to the current icon, so a 16x16 icon gives 28x20.
    	Icon icon = getIcon();
    	if (icon == null) {
    		return super.getPreferredSize();
    	}
    	return new Dimension(icon.getIconWidth() + 12, icon.getIconHeight() + 4);
    }



}
