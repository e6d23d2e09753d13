/*
 * Checks two ImageUtil operations on small in-memory ARGB images. cutThumbnailImage cuts a
 * rectangle from a source whose pixels encode their own coordinates. createTransparenceImage
 * clears the alpha of pixels whose colour lies between two bounds.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Canvas;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import org.junit.Test;

/**
 * Thumbnails cut from an image and images with a colour range made transparent.
 */
public class ImageUtilTest {

	@Test
	public void aCutInsideTheImageHasTheRequestedSize() {
		BufferedImage src = new BufferedImage(100, 50, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < 50; y++) {
			for (int x = 0; x < 100; x++) {
				// Green holds y and blue holds x, so any pixel of the cut tells where in the
				// source it came from.
				src.setRGB(x, y, 0xFF000000 | (y << 8) | x);
			}
		}

		ImageIcon cut = new ImageIcon(ImageUtil.cutThumbnailImage(src, 10, 5, 30, 20, 0));

		assertEquals(30, cut.getIconWidth());
		assertEquals(20, cut.getIconHeight());
		// The first pixel is source pixel (10, 5), so the cut starts at the given x and y.
		assertEquals(0xFF000000 | (5 << 8) | 10, ImageUtil.getPixel(cut)[0]);
	}

	@Test
	public void pixelsBetweenTheTwoColoursBecomeTransparent() {
		BufferedImage src = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
		src.setRGB(0, 0, 0xFF080808);
		src.setRGB(1, 0, 0xFF808080);

		ImageIcon result = new ImageIcon(ImageUtil.createTransparenceImage(new Canvas(), src, 0xFF000000, 0xFF101010));

		// 0xFF080808 lies between 0xFF000000 and 0xFF101010 and loses its alpha; 0xFF808080 is
		// outside the range and stays opaque.
		assertArrayEquals(new int[] { 0x00080808, 0xFF808080 }, ImageUtil.getPixel(result));
	}
}
