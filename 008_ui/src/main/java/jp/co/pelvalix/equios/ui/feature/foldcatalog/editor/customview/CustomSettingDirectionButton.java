package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.customview;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JToggleButton;

/**
 * Toggle button showing a page direction image.
 *
 */
public class CustomSettingDirectionButton extends JToggleButton {

  /**
   * These are used only to centre the image, and should match the 45 by 25 preferred size the
   * dialog sets.
   */
  private int widthButton = 45;

  private int heightButton = 25;

  /**
   * Image drawn on the button.
   */
  private Image icon = null;

  /**
   * @param image	image drawn on the button, may be null
   */
  public CustomSettingDirectionButton(Image image) {
    icon = image;
  }

  /* (non-Javadoc)
   * @see javax.swing.JComponent#paint(java.awt.Graphics)
   */
  @Override
  public void paint(Graphics g) {
    super.paint(g);
    // With no image, only the standard toggle button look is painted.
    if (icon == null) {
      return;
    }

    // These are -1 while the image is not yet loaded, which moves the drawn position.
    int widthIcon = icon.getWidth(this);
    int heightIcon = icon.getHeight(this);

    // centre the image on the button
    g.drawImage(icon, ((widthButton - widthIcon) / 2), ((heightButton - heightIcon) / 2) + 1,
        this);
  }

  /**
   * Replaces the image drawn on the button.
   * @param image	new image
   */
  public void setIconImage(Image image) {
    this.icon = image;
  }
}
