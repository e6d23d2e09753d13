package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.customview;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

/**
 * Icon that draws a direction image.
 *
 */
class BoxIcon implements Icon {

  /**
   * Image drawn as the direction mark.
   */
  BufferedImage imageDirection = null;

  /**
   * Sets the direction image.
   * @param lineImage	image to draw
   */
  public void setImageDirection(BufferedImage lineImage) {
    imageDirection = lineImage;
  }
 
  public BufferedImage getImageDirection() {
    return imageDirection;
  }

    public BoxIcon() {
        super();
    }


    /*
     * (non-Javadoc)
     * @see javax.swing.Icon#getIconWidth()
     */
    public int getIconWidth() {
        return 20;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.Icon#getIconHeight()
     */
    public int getIconHeight() {
        return 20;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {

      // With no image set, nothing is painted and the icon stays a blank 20 by 20 area.
      if(imageDirection != null) {
        final int imageWidth = imageDirection.getWidth();
        final int imageHeight = imageDirection.getHeight();
        // The image is drawn at its natural size, inset 5 pixels from the icon origin. For
        // example, a 10 by 10 image covers 5 to 15 of the 20 pixel icon.
        g.drawImage(imageDirection, 5, 5, 5 + imageWidth, 5 + imageHeight, 0, 0, imageWidth, imageHeight, null);
      }
    }
}
