/*
 * Puts one image into a cache whose maximum size is zero and checks that the same instance comes
 * back under its key.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util.image;

import static org.junit.Assert.assertSame;

import java.awt.Image;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * Images stored in the layered image cache.
 */
public class ImageCashTest {

	@Test
	public void anImageIsStoredWithTheMaxSizeZero() {
		ImageCash cash = new ImageCash();
		// Zero is the edge case, since a limit this small could drop the image as soon as it is
		// stored.
		cash.setMaxSize(0);
		Image image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);

		cash.putImage("a", image);

		assertSame(image, cash.getImage("a"));
	}
}
