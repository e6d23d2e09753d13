/*
 * Checks TiffViewer on two inputs. The first is a binary EPS built in memory whose 32-byte header
 * points at an embedded PNG preview that getImage must decode. The second is a text-only EPS file
 * without a bounding box comment, for which getImageSize returns null.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The preview and the size of an EPS file.
 */
public class TiffViewerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aPreviewStartingJustPastAChunkBoundaryIsRead() throws Exception {
		ByteArrayOutputStream preview = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", preview);
		// 1030 % 1024 is less than the 32 header bytes.
		int fpos = 1030;
		byte[] eps = new byte[fpos + preview.size()];
		// Header fields are little-endian: the fixed leading value at byte 0, the preview offset
		// at 20 and the preview length at 24.
		ByteBuffer.wrap(eps).order(ByteOrder.LITTLE_ENDIAN)
				.putInt(0, 0xC6D3D0C5).putInt(20, fpos).putInt(24, preview.size());
		System.arraycopy(preview.toByteArray(), 0, eps, fpos, preview.size());

		Image image = TiffViewer.getImage(new ByteArrayInputStream(eps));
		assertNotNull(image);
		// A width of 4 shows the whole PNG was read from offset 1030.
		assertEquals(4, image.getWidth(null));
	}

	@Test
	public void anEpsWithoutABoundingBoxHasNoSize() throws Exception {
		File eps = tmp.newFile("plain.eps");
		Files.write(eps.toPath(), "%!PS-Adobe-3.0 EPSF-3.0\n%%Title: plain\n%%EndComments\n".getBytes("US-ASCII"));

		assertNull(TiffViewer.getImageSize(eps.getPath()));
	}
}
