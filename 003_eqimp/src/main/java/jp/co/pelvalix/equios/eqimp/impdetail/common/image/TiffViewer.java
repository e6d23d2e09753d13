/*
 * Loads preview and raster images and reads EPS page sizes for display. An EPS file given by path
 * goes through TiffMaker. The static path is set before the header is read and the preview is
 * extracted. For an EPS stream, the embedded TIFF preview is located from the binary header and
 * decoded by hand into an ARGB image, with an ImageIO fallback. Other files are read through an
 * ImageIO reader with subsampling, a source region and a zoom applied in turn. Bounding-box sizes
 * come from TiffMaker.readElements using KEYS.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.image;

import com.sun.media.jai.codec.SeekableStream;
import com.sun.media.jai.codec.TIFFDirectory;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class TiffViewer {

    protected final static String VAL_IMG_SIZE_DATA_P = "HiResBoundingBox";
    protected final static String VAL_IMG_SIZE_DATA_S = "BoundingBox";

	/**
	 * Keys passed to TiffMaker.readElements, with HiResBoundingBox listed before BoundingBox.
	 */
	private static final String[] KEYS = new String[] {
		VAL_IMG_SIZE_DATA_P,
		VAL_IMG_SIZE_DATA_S
	};

    public static Image getImage( String path )
	{
		Image img = null;
		try {
			byte[] ad = null;
			TiffMaker.setPath(path);
			// readHeader failing short-circuits to null, so a file without a header and a file
			// without a preview both end in this IOException and a null result.
			if ( ( ad = !TiffMaker.readHeader() ? null : TiffMaker.abstractTiff() ) == null ) throw new IOException( "No EPS or No EPS Preview" );
			img = ImageIO.read( new ByteArrayInputStream( ad ) );
		} catch( IOException e ) {
			e.printStackTrace();
			img = null;
		} catch( Exception ex ){
			ex.printStackTrace();
			img = null;
		}
		return img;
	}


	/**
	 * Copies everything left in the stream into a byte array in 1 KB chunks and closes the stream
	 * afterwards; any exception gives null.
	 */
	private static byte[] getStreamData( InputStream is) {

		TiffMaker.ImageOutputStream baos = null;
		BufferedInputStream bis = null;

		try {
			baos = new TiffMaker.ImageOutputStream();
			bis = new BufferedInputStream( is, 1024 );
			byte[] buf = new byte[1024];
			int cnt = 0;
			while ( -1 !=  (cnt = bis.read(buf))) {
				baos.write( buf, 0, cnt );
				baos.flush();
			}
			return baos.getData();
		} catch(Exception e) {
			return null;
		} finally {
			try { if (bis != null) bis.close(); if (baos != null) baos.close(); } catch(Exception e) {}
		}
	}


	/**
	 * Performs a single read of at most size bytes, which is enough for the 32-byte header. The
	 * stream stays open so the caller can go on reading after it.
	 */
	private static byte[] getTopStreamData( InputStream is, int size ) {
		TiffMaker.ImageOutputStream baos = null;
		BufferedInputStream bis = null;

		try {
			baos = new TiffMaker.ImageOutputStream();
			bis = new BufferedInputStream( is, size );
			byte[] buf = new byte[size];
			int cnt = 0;
			cnt = bis.read(buf);
			if( cnt != -1 ) {
				baos.write( buf, 0, cnt );
				baos.flush();
			}
			return baos.getData();
		} catch(Exception e) {
			return null;
		}
	}


	/**
	 * Reads to the end in bufSize chunks and keeps only the chunks from index skip / bufSize
	 * onward. The caller recovers the remainder skip % bufSize as the offset into the result.
	 */
	private static byte[] getRangeStreamData( InputStream is, int bufSize, int skip ) {
		TiffMaker.ImageOutputStream baos = null;
		BufferedInputStream bis = null;

		try {
			baos = new TiffMaker.ImageOutputStream();
			bis = new BufferedInputStream( is, bufSize );
			byte[] buf = new byte[bufSize];
			int cnt = 0;

			int count = skip / bufSize;	// ヘッダの出力開始位置
			int i = 0;
			while ( -1 !=  (cnt = bis.read(buf))) {
				if( i >= count ) {	// ヘッダの出力開始位置
					baos.write( buf, 0, cnt );
					baos.flush();
				}
				i++;
			}
			return baos.getData();
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try { if (bis != null) bis.close(); if (baos != null) baos.close(); } catch(Exception e) {}
		}
	}

    public static Image getImage( InputStream is )
	{
		Image img = null;
		byte[] ad = null;
		ByteArrayInputStream target_is = null;
		SeekableStream seekable_is = null;;
		BufferedImage tiffimage = null;

		int fpos = 0;
		int size = 0;
		// The header fields needed are bytes 20–27, so at least 29 bytes are required before
		// anything is parsed. Otherwise the method returns null.
		ad = getTopStreamData( is, 32 );
		if( ad != null && ad.length > 28 ) {
			// ヘッダからTIFFプレビューの開始位置とサイズを取得（リトルエンディアン）
			long uc = 0x0ffL;
			// Example: bytes 20–23 of B8 0B 00 00 give fpos 0x0BB8 = 3000.
			fpos += ( ( (int)(ad[20] & uc) ) << 0 )
				+ ( ( (int)(ad[21] & uc) ) << 8 )
				+ ( ( (int)(ad[22] & uc) ) << 16 )
				+ ( ( (int)(ad[23] & uc) ) << 24 );
			size += ( ( (int)(ad[24] & uc) ) << 0 )
				+ ( ( (int)(ad[25] & uc) ) << 8 )
				+ ( ( (int)(ad[26] & uc) ) << 16 )
				+ ( ( (int)(ad[27] & uc) ) << 24 );

			try {
				int readsize = 1024;
				ad = getRangeStreamData( is, readsize, fpos - 32 );
				// The 32 header bytes were already read, so chunk 0 starts at file offset 32. With
				// fpos 3000, chunks 0 and 1 are dropped and the kept data starts at offset 2080.
				// The preview is then at 3000 - 2080 = 920, which equals (3000 - 32) % 1024.
				target_is = new ByteArrayInputStream( ad, (fpos - 32) % readsize, size );
				seekable_is = SeekableStream.wrapInputStream( target_is, true );
				TIFFDirectory ifd = new TIFFDirectory(seekable_is, 0);

long width = ifd.getFieldAsLong(256);	// ImageWidth
long height = ifd.getFieldAsLong(257);	// ImageLength
long strip_offsets = ifd.getFieldAsLong(273);	// StripOffsets
char[] colormap = ifd.getField(320).getAsChars();	// ColorMap
long samples_per_pixel = ifd.getFieldAsLong(277);	// SamplesPerPixel
long planar_configuration = ifd.getFieldAsLong(284);	// PlanarConfiguration
long extra_samples = ifd.getFieldAsLong(338);	// ExtraSamples
				// Only pixel data with two interleaved samples per pixel and one extra sample is
				// decoded here. Any other layout leaves tiffimage null and drops to the ImageIO
				// path.
				if( (samples_per_pixel != 2) || (planar_configuration != 1) || (extra_samples != 1) ) {
					;//非対応の形式であるためbufferedimageで対応不可
				}
				else {
					// The ColorMap stores all red entries, then all green, then all blue. Example:
					// 768 entries give gr_pos 256, so index 5 reads red at 5, green at 261 and
					// blue at 517.
					int gr_pos = colormap.length / 3;
					// A ByteArrayInputStream built with an offset has its mark at that offset, so
					// reset rewinds to the preview start. kdata therefore holds the preview alone,
					// and StripOffsets counts from its first byte.
					target_is.reset();
					byte[] kdata = getStreamData( target_is );
					// Each pixel takes two bytes after the strip offset. Example: 1000 bytes with
					// offset 200 leave 400 pairs, so with height 10 the width may be at most 40.
					if( kdata != null
							&& width > 0 && height > 0
							&& strip_offsets >= 0 && strip_offsets <= kdata.length
							&& width <= ( ( kdata.length - strip_offsets ) / 2 ) / height ) {
						BufferedImage tiffimg = new BufferedImage((int)width, (int)height, BufferedImage.TYPE_INT_ARGB);
						SeekableStream st_is = SeekableStream.wrapInputStream(new ByteArrayInputStream( kdata, (int)strip_offsets, (int)( size - strip_offsets ) ), false );
						for( long y = 0; y < height; y++ ) {
							for( long x = 0; x < width; x++ ) {
								// The first byte of each pair indexes the palette and the second
								// is used directly as alpha.
								int r = st_is.readByte() & 0xff;
								int a = st_is.readByte() & 0xff;
								int g = r + gr_pos;
								int b = r + (gr_pos * 2);
								// Each 16-bit ColorMap entry contributes its high byte. Red is
								// shifted to bits 16–23, green stays at 8–15, blue moves to 0–7,
								// and alpha goes to 24–31.
								int cost = (((colormap[r] & 0xff00) << 8) + (colormap[g] & 0xff00) +  ((colormap[b] & 0xff00) >> 8 ) + ((a & 0xff) << 24) );
								tiffimg.setRGB( (int)x, (int)y,  cost);
							}
						}
						tiffimage = tiffimg;
					}
				}
			} catch( Exception ex2 ) {

			}
			// Reached when the TIFF was not decodable above, including any exception, which is
			// swallowed. The same byte range is handed to ImageIO, and whatever it decodes is
			// copied pixel by pixel into a TYPE_INT_ARGB image.
			if( tiffimage == null ) {
				try {
					BufferedImage gifbi = ImageIO.read( new ByteArrayInputStream( ad, (fpos - 32) % 1024, size ) );
					if( gifbi != null && gifbi instanceof BufferedImage ) {
						BufferedImage bufimg = gifbi;
						int w = bufimg.getWidth();
						int h = bufimg.getHeight();
						BufferedImage tiffimg = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
						for( int y = 0; y < h; y++ ) {
							for( int x = 0; x < w; x++ ) {
								tiffimg.setRGB(x,y, bufimg.getRGB(x, y));
							}
						}
						tiffimage = tiffimg;
					}
				} catch( Exception ex1 ) {

				}

			}

		}
		return (Image)tiffimage;
	}


	public static Image getImage(
			File file,
			String ext,
			int sampling,
			double zoom,
			int region) {

		Image resultImage = null;
		// The first reader registered for the suffix is used. If none exists, it.next() throws
		// before the try, so that exception reaches the caller instead of null.
		Iterator it = ImageIO.getImageReadersBySuffix(ext);
		ImageReader iReader = (ImageReader)it.next();
		try {
			ImageInputStream input = ImageIO.createImageInputStream(file);
			iReader.setInput(input, true);

			ImageReadParam param = iReader.getDefaultReadParam();
			subSampling(param, sampling);
			reSize(iReader, param, region);
			// The subsampling and region are applied to the read parameters before read(0), so the
			// decoder skips pixels. The zoom then scales the already reduced image.
			resultImage = doZoom(iReader.read(0, param), zoom);

		} catch(Exception e) {
			e.printStackTrace();
			resultImage = null;
		}
		return resultImage;
	}

	/**
	 * The same period is used for both axes with zero offsets. A value of 1 reads every pixel and
	 * 2 reads every other row and column.
	 */
	public static void subSampling(ImageReadParam prm, int sampling) {
		prm.setSourceSubsampling(sampling, sampling, 0, 0);
	}

	public static void reSize(ImageReader iReader, ImageReadParam prm, int region) {
		Rectangle rect = getRectangle(iReader,region);
		prm.setSourceRegion(rect);
	}

	/**
	 * Scaled sizes are truncated to int, so a result below one pixel gives null. Example: width 3
	 * at ratio 0.2 gives 0.6, then 0.
	 */
	static BufferedImage doZoom(BufferedImage src, double ratio) {
		BufferedImage image = null;
		int width = src.getWidth();
		int height = src.getHeight();
		int w = (int)(width * ratio);
		int h = (int)(height * ratio);
		if (w <= 0 || h <= 0) {
			image = null;
		} else {
			image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2 = (Graphics2D) image.getGraphics();
			AffineTransform af = AffineTransform.getScaleInstance(ratio,
					ratio);
			g2.drawImage(src, af, null);
			g2.dispose();
		}
		return image;
	}


	/**
	 * EPSのバウンディングボックスから画像サイズを取得
	 *
	 * @param path
	 * @return (x = 右 - 左, y = 上 - 下) / 取得できなかった場合は null
	 */
	public static Point2D getImageSize(String path) {
		Point2D res = null;

		String size = TiffMaker.readElements( path, KEYS );
		// A blank result counts as no bounding box.
		if( size != null && size.trim().length() > 0 ) {
			StringTokenizer st = new StringTokenizer( size, " " );
			double[] nums = new double[st.countTokens()];
			int num = 0;
			while( st.hasMoreElements() ) {
				nums[num] = Double.parseDouble( st.nextToken() );
				num++;
			}
			// Tokens are read as left, bottom, right, top. Example: "0 0 595 842" gives (595,
			// 842). Fewer than four tokens throws an index exception that is not caught.
			res = new Point2D.Double( nums[2] - nums[0], nums[3] - nums[1] );
		}
		return res;
	}


	/**
	 * EPSのバウンディングボックスから画像サイズを取得
	 *
	 * @param stream
	 * @return (x = 右 - 左, y = 上 - 下) / 取得できなかった場合は null
	 */
	public static Point2D getImageSize(InputStream stream) {
	    // The stream is marked before readElements consumes it.
	    stream.mark(0);
		Point2D res = null;

		String size = TiffMaker.readElements( stream, KEYS, true );
		if( size != null && size.trim().length() > 0 ) {
			StringTokenizer st = new StringTokenizer( size, " " );
			double[] nums = new double[st.countTokens()];
			int num = 0;
			while( st.hasMoreElements() ) {
				nums[num] = Double.parseDouble( st.nextToken() );
				num++;
			}
			res = new Point2D.Double( nums[2] - nums[0], nums[3] - nums[1] );
		}
		return res;
	}


	/**
	 * Region 0 covers the whole first image and 1 its top-left quarter. Regions 2–4 start at the
	 * horizontal midpoint, the vertical midpoint, or both. Any other value gives null, which
	 * reSize passes to setSourceRegion and so clears the region.
	 */
	public static Rectangle getRectangle(ImageReader r_iReader, int region) {
		try {
			Rectangle rect = null;
			switch(region) {
			case 0:
				rect = new Rectangle(0,0,r_iReader.getWidth(0),r_iReader.getHeight(0));
			break;
			case 1:
				rect = new Rectangle(0,0,r_iReader.getWidth(0) / 2,r_iReader.getHeight(0) / 2);
			break;
			case 2:
				rect = new Rectangle(r_iReader.getWidth(0) / 2,0,r_iReader.getWidth(0),r_iReader.getHeight(0) / 2);
			break;
			case 3:
				rect = new Rectangle(0,r_iReader.getHeight(0) / 2,r_iReader.getWidth(0) / 2,r_iReader.getHeight(0));
			break;
			case 4:
				rect = new Rectangle(r_iReader.getWidth(0) / 2,r_iReader.getHeight(0) / 2,r_iReader.getWidth(0),r_iReader.getHeight(0));
			break;
			}
			return rect;
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
