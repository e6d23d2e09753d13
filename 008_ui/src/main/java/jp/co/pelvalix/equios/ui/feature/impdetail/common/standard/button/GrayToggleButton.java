/*
 * Draws a flat toggle button whose background appears only while the button is selected, pressed
 * or hovered. That background is a left and a right end image joined by a banded gray middle. The
 * icon and a shadowed text are centered over it. paintComponent computes the inner rectangle once
 * and passes it, with the model state, to paintBackground, paintIcon and paintText in that order,
 * so each later layer draws over the earlier one. The two end images live in static fields, so
 * every instance shares them. SystemManager.font() must be loaded before construction, because
 * initialize reads its default font.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.button;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.GraphicUtil;

/**
 * インスタンス生成時は必ずSystemManager.font()でフォントを読み込んでから使用してください
 */
public class GrayToggleButton extends JToggleButton {
	/**
	 * Shared by all instances and loaded lazily, on the first paint of a highlighted button.
	 */
	private static ImageIcon mLeftButtonIcon = null;
	private static ImageIcon mRightButtonIcon = null;

	static final Color COLOR1 = new Color(0x69, 0x69, 0x69);
	static final Color COLOR2 = new Color(0x80, 0x80, 0x80);
	static final Color COLOR3 = new Color(0x87, 0x87, 0x87);
	static final Color COLOR4 = new Color(0xe6, 0xe6, 0xe6);

	static final Color FOREGROUND1 = Color.BLACK;
	static final Color FOREGROUND2 = new Color(0xdf, 0xdf, 0xdf);
	static final Color SEL_FOREGROUND1 = Color.WHITE;
	static final Color SEL_FOREGROUND2 = new Color(0x58, 0x58, 0x58);

	// Constructor **********************************
	public GrayToggleButton() {
		super();
		this.initialize();
	}

	public GrayToggleButton(String text) {
		super(text);
		this.initialize();
	}

	// Initialize**********************************
	private void initialize() {
		// Non-opaque, so the parent shows through in the idle state, when paintBackground draws
		// nothing.
		this.setOpaque(false);
		this.setFont(SystemManager.font().getDefaultFont());
		// An empty border keeps the insets at zero, so the painting rectangle covers the whole
		// component unless a border is set later.
		this.setBorder(new EmptyBorder(0, 0, 0, 0));
	}

	// Paint**********************************
	@Override
	protected void paintComponent(Graphics g) {
		// Built from the full bounds at the origin and the current insets, as adjusted by
		// GraphicUtil.getValidRect; all three painters share this one rectangle.
		Rectangle rect = new Rectangle(GraphicUtil.getValidRect(new Rectangle(new Point(0, 0), this.getSize()),
				this.getInsets()));
		this.paintBackground(g, rect, this.isSelected(), this.getModel().isRollover(), this.getModel().isPressed());
		this.paintIcon(g, rect, this.isSelected(), this.isEnabled(), this.getModel().isRollover(), this.getModel()
				.isPressed());
		this.paintText(g, rect, this.isSelected(), this.isEnabled(), this.getModel().isRollover(), this.getModel()
				.isPressed());
	}

	private void paintText(Graphics g, Rectangle rect, boolean selected, boolean enabled, boolean mouseOnFocus,
			boolean pressed) {
		String text = this.getText();
		if (text == null) {
			return;
		}
		FontMetrics fm = this.getFontMetrics();
		Dimension size = this.getTextSize(fm, text);
		int width = rect.width;
		int height = rect.height;
		ImageIcon icon = (ImageIcon) this.getIcon();
		int iconWidth = 0;

		// Text is centered in the width left after the icon and a 2-pixel gap, then shifted right
		// past them. Example: width 100, icon 16, text 40 gives 82, then drawX = 21 + 18 = 39.
		// This step uses getIcon() only, not the state-specific icon chosen in paintIcon.
		if (icon != null) {
			iconWidth = icon.getIconWidth();
			width += -(iconWidth + 2);
		}
		int drawX = rect.x + ((width - size.width) / 2);
		if (icon != null) {
			drawX += iconWidth + 2;
		}
		// Centers the text box vertically, then adds the ascent to reach the baseline. Example:
		// height 17, text height 13 and ascent 10 give drawY = 2 + 10 = 12.
		int drawY = rect.y + ((height - size.height) / 2) + fm.getAscent();
		// Idle text is drawn black over a light shadow one pixel lower; any highlighted state is
		// drawn white over a dark shadow. The enabled flag does not change the text colors.
		if (!selected && !pressed && !mouseOnFocus) {
			g.setColor(FOREGROUND2);
			g.drawString(text, drawX, drawY + 1);
			g.setColor(FOREGROUND1);
			g.drawString(text, drawX, drawY);
		} else {
			g.setColor(SEL_FOREGROUND2);
			g.drawString(text, drawX, drawY + 1);
			g.setColor(SEL_FOREGROUND1);
			g.drawString(text, drawX, drawY);
		}
	}

	private FontMetrics getFontMetrics() {
		return this.getFontMetrics(this.getFont());
	}

	private Dimension getTextSize(FontMetrics fm, String text) {
		int width = 0;
		int height = 0;
		if (text != null) {
			width = fm.stringWidth(text);
			// Leading is excluded, so vertical centering uses only ascent plus descent.
			height = fm.getHeight() - fm.getLeading();
		}
		return new Dimension(width, height);
	}

	private void paintIcon(Graphics g, Rectangle rect, boolean selected, boolean enabled, boolean mouseOnFocus,
			boolean pressed) {
		ImageIcon icon = null;
		// A disabled button uses only the disabled icon. An enabled one prefers the selected, then
		// pressed, then rollover icon, and falls back to the default icon if that one is unset.
		if (!enabled) {
			icon = (ImageIcon) this.getDisabledIcon();
		} else {
			if (selected) {
				icon = (ImageIcon) this.getSelectedIcon();
			} else if (pressed) {
				icon = (ImageIcon) this.getPressedIcon();
			} else if (mouseOnFocus) {
				icon = (ImageIcon) this.getRolloverIcon();
			}
			if (icon == null) {
				icon = (ImageIcon) this.getIcon();
			}
		}
		if (icon == null) {
			return;
		}
		Dimension textSize = this.getTextSize(this.getFontMetrics(), this.getText());
		// Adds the same 2-pixel gap used by paintText, so icon, gap and text are centered as one
		// block. Example: width 100, icon 16, text 40 gives 42, then drawX = (100 - 16 - 42) / 2 =
		// 21, which lines up with the text at 39.
		if (this.getText() != null) {
			textSize.width += 2;
		}

		int drawX = rect.x + ((rect.width - icon.getIconWidth() - textSize.width) / 2);
		int drawY = rect.y + ((rect.height - icon.getIconHeight()) / 2);
		// A one-pixel shift down and right gives the selected or pressed look.
		if (selected || pressed) {
			drawX += 1;
			drawY += 1;
		}
		g.drawImage(icon.getImage(), drawX, drawY, this);
	}

	private void paintBackground(Graphics g, Rectangle rect, boolean selected, boolean mouseOnFocus, boolean pressed) {

		// Nothing is drawn when the button is idle, so the parent shows through.
		if (selected || pressed || mouseOnFocus) {

			int drawX = rect.x;
			int drawY = rect.y;
			g.drawImage(this.getLeftButtonIcon().getImage(), drawX, drawY, this);

			// The right cap sits flush with the right edge of the rectangle.
			drawX = rect.x + rect.width - this.getRightButtonIcon().getIconWidth();
			g.drawImage(this.getRightButtonIcon().getImage(), drawX, drawY, this);

			drawX = rect.x + this.getLeftButtonIcon().getIconWidth();
			drawY = rect.y;

			int iconHeight = this.getLeftButtonIcon().getIconHeight();
			// The middle band fills the space between the two caps. For a cap height of h, its
			// rows are a COLOR1 line at y, a COLOR2 line at y+1, a fill from y+2 to y+h-2, and a
			// COLOR4 line at y+h-1: h rows in total, matching the caps.
			int middleWidth = rect.width - this.getRightButtonIcon().getIconWidth()
					- this.getLeftButtonIcon().getIconWidth();

			g.setColor(COLOR1);
			GraphicUtil.drawHorizontalLine(g, drawX, drawY++, middleWidth);

			g.setColor(COLOR2);
			GraphicUtil.drawHorizontalLine(g, drawX, drawY++, middleWidth);

			g.setColor(COLOR3);
			g.fillRect(drawX, drawY, middleWidth, iconHeight - 3);

			g.setColor(COLOR4);
			int height = iconHeight - 3;
			GraphicUtil.drawHorizontalLine(g, drawX, drawY + height, middleWidth);

		}
	}

	private ImageIcon getLeftButtonIcon() {
		if (mLeftButtonIcon == null) {
			// Resolved against SystemManager's resource directory.
			mLeftButtonIcon = new ImageIcon(new File(SystemManager.getResourceDirectory().getAbsolutePath(),
					"com/other/standard/button/button_left_17pix.png").getPath());
		}
		return mLeftButtonIcon;
	}

	private ImageIcon getRightButtonIcon() {
		if (mRightButtonIcon == null) {
			mRightButtonIcon = new ImageIcon(new File(SystemManager.getResourceDirectory().getAbsolutePath(),
					"com/other/standard/button/button_right_17pix.png").getPath());
		}
		return mRightButtonIcon;
	}

	@Override
	public Dimension getPreferredSize() {
		// The preferred width is 14 plus the text width. The height is fixed at 17 whatever the
		// font or icon.
		int width = 14;
		int height = 17;
		String text = this.getText();
		if (text != null) {
			width += this.getTextSize(this.getFontMetrics(), text).width;
		}
		return new Dimension(width, height);
	}
}
