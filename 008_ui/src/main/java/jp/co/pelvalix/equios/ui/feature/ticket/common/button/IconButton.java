/*
 * A JButton that shows only its icons: border, content fill and focus outline are switched off and
 * the margins are zeroed, with a separate icon shown while the button is pressed.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.button;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * アイコンボタン<br>
 * 枠と背景を描画せず、押下時のイメージ変更を行う。
 */
public class IconButton extends JButton {
	/**
	 * コンストラクタ
	 */
	public IconButton() {
		super();
		super.setBorderPainted(false);
		super.setContentAreaFilled(false);
		super.setFocusPainted(false);
		super.setMargin(new Insets(0, 0, 0, 0));
	}

	/**
	 * コンストラクタ
	 */
	public IconButton(ImageIcon icon, ImageIcon pressIcon) {
		super();
		super.setBorderPainted(false);
		super.setContentAreaFilled(false);
		super.setFocusPainted(false);
		super.setMargin(new Insets(0, 0, 0, 0));

		ImageIcon mainImg = null;
		ImageIcon pressImg = null;
		Dimension size = null;

		mainImg = icon;
		pressImg = pressIcon;

		// icon must not be null, because its size sets both the preferred and the current size of
		// the button; pressIcon is never measured.
		size = new Dimension(mainImg.getIconWidth(), mainImg.getIconHeight());
		setImageIcon(mainImg);
		setPressedIcon(pressImg);

		this.setPreferredSize(size);
		this.setSize(size);
	}

	public void setImageIcon(ImageIcon icon) {
		super.setIcon(icon);
	}

}
