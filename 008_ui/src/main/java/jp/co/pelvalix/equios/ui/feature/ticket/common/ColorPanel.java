/*
 * A swatch panel that paints a color square, or an image when image mode is on, at the top left,
 * and places a name text field to its right. It has no layout manager, so reLayout positions the
 * field after every validate and validateTree. Insets come only from setInsets, not from the
 * border. Most setters forward to the text field so that it matches the panel.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;

public class ColorPanel extends JPanel {
	private JTextField m_txtName;
	private Color m_Color;
	/**
	 * Default edge length in pixels of the square, used for the initial color size.
	 */
	private int color_width = 30;
	/**
	 * The border the text field shows while editable; setBorder replaces it.
	 */
	private Border m_DefaultBorder;
	private Dimension m_ColorSize;
	private Insets m_Insets;
	/**
	 * Horizontal gap in pixels between the square and the text field.
	 */
	private int m_ColorNameSpace;
	/**
	 * At 0 the text field fills the inner height. A positive value gives the field that height and
	 * centers it vertically.
	 */
	private int m_NameHeight = 0;
	private Image m_Image;
	private boolean m_IsShowImage = false;
	private static final Border EMPTY_BORDER = BorderFactory.createEmptyBorder();

	public ColorPanel(Color aColor, String aName) {
		super();
		this.m_Color = aColor;
		this.m_txtName = new JTextField(aName);
		this.m_DefaultBorder = this.m_txtName.getBorder();
		// m_txtName is assigned before this point, so the overrides below that touch it find it
		// set.
		this.setColorSize(new Dimension(this.color_width, this.color_width));
		this.m_ColorNameSpace = 5;

		// 左上寄せとする。
		this.setLayout(null); // レイアウトマネージャはなし
		this.add(this.m_txtName);
		this.setOpaque(true);
	}

	/**
	 * Delegates to the no-argument constructor, so the panel starts white with an empty name. The
	 * image is painted only after setShowImage(true).
	 */
	public ColorPanel(Image aImage, String aName) {
		this();
		this.m_Image = aImage;
	}

	public ColorPanel() {
		this(Color.white, null);
	}


	@Override
	public void paint(Graphics g) {
		// super.paint runs first, so the square is drawn over the children and the background.
		Rectangle validRect = this.getValidRect(this.getInsets(), this.getSize());

		super.paint(g);
		if(!this.m_IsShowImage) {
			this.drawColor(g,this.m_Color,validRect, this.getColorSize());
		}
		else {
			if(this.m_Image != null) {
				g.drawImage(this.m_Image, validRect.y , validRect.x, this);
			}
		}
	}

	/**
	 * The square is vertically centered and clipped to the inner rectangle. Example: inner y 10,
	 * height 180 and square height 30 give y = 10 + 75 = 85. If the inner height is smaller than
	 * the square, max keeps the top at the inner y.
	 */
	private void drawColor(Graphics aGraphics, Color aColor, Rectangle aDrawRect, Dimension aSize) {
		aGraphics.setColor(this.m_Color);
		int x = aDrawRect.x;
		int y = Math.max(aDrawRect.y + (aDrawRect.height - aSize.height) / 2, aDrawRect.y);
		int height = Math.min(aDrawRect.height, this.getColorSize().height);
		int width = Math.min(aDrawRect.width, this.getColorSize().width);
		aGraphics.fillRect(x, y, width, height);
	}

	/**
	 * Null insets mean the whole size from the origin. Example: insets of 10 on every side and a
	 * size of 200x200 give (10, 10, 180, 180).
	 */
	private Rectangle getValidRect(Insets aInsets, Dimension aOuterSize) {
		if (aInsets == null) {
			return new Rectangle(new Point(0, 0), aOuterSize);
		}
		int x = aInsets.left;
		int y = aInsets.top;
		int width = aOuterSize.width - aInsets.left - aInsets.right;
		int height = aOuterSize.height - aInsets.top - aInsets.bottom;

		return new Rectangle(x, y, width, height);
	}

	/**
	 * Example using the values set in main, with insets 10, square 30, gap 20, name height 20 and
	 * a panel of 200x200. The field goes to x = 10 + 30 + 20 = 60 and y = 10 + (180 - 20) / 2 =
	 * 90, with size 130x20.
	 */
	private void reLayout() {
		Rectangle infoRect = this.getValidRect(this.getInsets(), this.getSize());

		// 名前TextFieldの位置
		int txtX = infoRect.x + this.getColorSize().width + this.m_ColorNameSpace;
		int txtY = infoRect.y;
		if (this.m_NameHeight > 0) {
			txtY = Math.max(infoRect.y + (infoRect.height - this.m_NameHeight) / 2, infoRect.y);
		}
		// 段書きにならないようにする。
		this.m_txtName.setLocation(txtX, txtY);
		// 名前TextFieldのサイズ
		int txtWidth = infoRect.width - this.getColorSize().width - this.m_ColorNameSpace;
		int txtHeight = infoRect.height;

		if (this.m_NameHeight > 0) {
			txtHeight = Math.min(infoRect.height, this.m_NameHeight);
		}
		this.m_txtName.setSize(txtWidth, txtHeight);
	}


	@Override
	public void validate() {
		super.validate();

		// reLayout runs after super.validate, so the field follows the panel's current size and
		// insets.
		this.reLayout();
	}

	@Override
	protected void validateTree() {
		super.validateTree();

		this.reLayout();
	}

	/**
	 * The component name and the text field's text are the same value, so setName changes the
	 * displayed text.
	 */
	@Override
	public String getName() {
		return this.m_txtName.getText();
	}

	@Override
	public void setName(String aName) {
		this.m_txtName.setText(aName);
	}

	public void setColor(Color aColor) {
		this.m_Color = aColor;
		this.repaint();
	}

	public Color getColor() {
		return this.m_Color;
	}

	/**
	 * A null array, or one whose length is not 4, is ignored without any change.
	 */
	public void setCMYK(float[] aCMYK) {
		if(aCMYK == null || aCMYK.length != 4) {
			return;
		}
		this.setCMYK(aCMYK[0], aCMYK[1], aCMYK[2], aCMYK[3]);
		return;
	}
	/**
	 * Converts CMYK to RGB with GuiUtilities, then repaints so the new color shows.
	 */
	public void setCMYK(float aCyan , float aMagenta , float aYellow , float aBlack ) {
		this.m_Color = GuiUtilities.getRGB(aCyan, aMagenta, aYellow, aBlack);
		this.repaint();
	}

	/**
	 * A null argument is ignored, so this method cannot clear an image once it is set.
	 */
	public void setImage(Image aImage) {
		if(aImage != null) {
			this.m_Image = aImage;
		}
	}

	/**
	 * Does not repaint, so the change shows at the next paint.
	 */
	public void setShowImage(boolean aIsShowImage) {
		this.m_IsShowImage = aIsShowImage;
	}

	/**
	 * The null check covers calls made before m_txtName has been assigned, during construction of
	 * the superclass.
	 */
	public void setOpaque(boolean isOpaque) {
			super.setOpaque(isOpaque);
			if (this.m_txtName != null) {
				this.m_txtName.setOpaque(isOpaque);
			}
	}

	/**
	 * Has no null check, so it relies on the text field having been created in the constructor.
	 */
	public void setEnabled(boolean aIsEnable) {
		super.setEnabled(aIsEnable);
		this.m_txtName.setEnabled(aIsEnable);
	}

	@Override
	public void setBackground(Color aBusColor) {
		// The text field gets the same background so the panel looks like a single area. The null
		// check covers calls from the superclass constructor.
		super.setBackground(aBusColor);
		if (this.m_txtName != null) {
			this.m_txtName.setBackground(aBusColor);
		}
	}

	@Override
	public void setForeground(Color aBusColor) {
		super.setForeground(aBusColor);
		if (this.m_txtName != null) {
			this.m_txtName.setForeground(aBusColor);
		}
	}

	/**
	 * An editable field shows m_DefaultBorder and a read-only one shows no border.
	 */
	public void setEditabled(boolean aIsChangeble) {
		this.m_txtName.setEditable(aIsChangeble);
		if (aIsChangeble) {
			this.m_txtName.setBorder(this.m_DefaultBorder);
		} else {
			this.m_txtName.setBorder(EMPTY_BORDER);
		}
	}

	public void setInsets(Insets aInsets) {
		this.m_Insets = aInsets;
	}

	/**
	 * Returns only the value stored by setInsets and ignores the border. The result is null until
	 * setInsets is called.
	 */
	@Override
	public Insets getInsets() {
		return this.m_Insets;
	}

	public void setColorSize(Dimension aSize) {
		this.m_ColorSize = aSize;
	}

	public Dimension getColorSize() {
		return this.m_ColorSize;
	}

	public void setNameHeight(int height) {
		this.m_NameHeight = height;

	}

	public void setColorNameSpace(int aColorNameSpace) {
		this.m_ColorNameSpace = aColorNameSpace;
	}

	/**
	 * The new border becomes the text field's editable border as well, but it is applied right
	 * away only if the field is editable.
	 */
	@Override
	public void setBorder(Border border) {
		super.setBorder(border);
		this.m_DefaultBorder = border;
		if(this.m_txtName != null){
			if (this.m_txtName.isEditable()) {
				this.m_txtName.setBorder(this.m_DefaultBorder);
			}
		}
	}
	/**
	 * Demo harness: a red swatch with 10-pixel insets and an editable name in a 200x200 frame.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();

		ColorPanel panel = new ColorPanel();
		panel.setInsets(new Insets(10,10,10,10));
		panel.setNameHeight(20);
		panel.setColorNameSpace(20);
		panel.setEditabled(true);
		panel.setName("jfaksjdl");
		panel.setBackground(Color.WHITE);
		panel.setColor(Color.RED);
		frame.getContentPane().add(panel);
		frame.setSize(200, 200);
		frame.setVisible(true);
	}
}
