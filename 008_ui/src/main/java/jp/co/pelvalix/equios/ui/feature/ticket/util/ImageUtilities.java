/*
 * Converts AWT images by reading them into ARGB int arrays with PixelGrabber, running a
 * PixelFilter over the array with one or more filter objects, and wrapping the result back into an
 * Image through MemoryImageSource. Recoloring, shading, transparency and permeate effects all take
 * that path, as do the startImageFitler overloads, which accept a single filter or a Vector of
 * them. Text images are first drawn onto an offscreen image from a component, then grabbed and
 * recolored. Other helpers scale, crop, decode 24-bit BMP bytes from a file or URL, alpha-blend
 * one icon onto another and split or pack ARGB components. The shared DEF_OBSERVER stands in as
 * image observer wherever no component is supplied.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.util.MathUtil;
import jp.co.pelvalix.equios.ui.feature.ticket.exception.GuiException;
import jp.co.pelvalix.equios.ui.feature.ticket.util.filter.BasicFilterInterface;
import jp.co.pelvalix.equios.ui.feature.ticket.util.filter.ChangeColorFilter;
import jp.co.pelvalix.equios.ui.feature.ticket.util.filter.PermeateFilter;
import jp.co.pelvalix.equios.ui.feature.ticket.util.filter.PixelFilter;
import jp.co.pelvalix.equios.ui.feature.ticket.util.filter.ShadeFilter;
import jp.co.pelvalix.equios.ui.feature.ticket.util.filter.TransparenceFilter;

/**
 * 画像変換ユーティリティクラス
 */
public class ImageUtilities {
	/**
	 * Observer whose imageUpdate always returns true, used for size and grab calls that have no
	 * component; getWidth and getHeight return -1 for an image whose size is not yet known, so
	 * callers need images that are already loaded.
	 */
	private static ImageObserverEx DEF_OBSERVER = new ImageObserverEx();

	/**
	 * 指定された画像に対して半透明化フィルターをかけた新しい画像を生成します．
	 * @param image 処理対象となる画像
	 * @param degree 半透明化を行う強度
	 * @return 半透明化された画像
	 * @throws GuiException [Imageがnull]
	 *                       [半透明化処理の内部エラー]
	 */
	public static Image createPermeateImage(Image image, int degree) throws GuiException {
		// A null image is rejected with code 201 before any pixels are read; degree is passed to
		// PermeateFilter unchecked.
		if(image == null)
			throw new GuiException("Image is null", 201);

		// Goes through the single-filter startImageFitler, which wraps the filter in a Vector and
		// uses the default observer.
		return startImageFitler(image, new PermeateFilter(degree));
	}

	/**
	 * 指定された画像に対するカラー変換処理を行ないます。
	 * @param image 元画像
	 * @param changeColor 変換する色
	 * @return 変換後の画像オブジェクト
	 * @throws GuiException
	 */
	public static Image createChangeColorImage(Image image, Color changeColor) throws GuiException {
		// Pixels are grabbed with color conversion on, so the array holds default-model ARGB ints,
		// one per pixel in row order.
		try {
			Image reslut = null;
			PixelFilter pFilter = null;
			// Null arguments become a GuiException so the first catch below can tag it with this
			// method's name and rethrow it.
			if(image == null || changeColor == null)
				throw new GuiException(new NullPointerException());

			int[] iPixels = getImagePixels(image, true);
			pFilter = new PixelFilter(image.getWidth(DEF_OBSERVER), image.getHeight(DEF_OBSERVER), iPixels);
			// Only the RGB channels of changeColor reach ChangeColorFilter; its alpha is not
			// passed on.
			pFilter.startFilter(new ChangeColorFilter(changeColor.getRed(), changeColor.getGreen(), changeColor.getBlue()));

			iPixels = pFilter.getPixels();
			// Scan size equals the width, so the filtered array is read back as unpadded rows of
			// exactly that width.
			return Toolkit.getDefaultToolkit().createImage(
					new MemoryImageSource(image.getWidth(DEF_OBSERVER),
					image.getHeight(DEF_OBSERVER),
					iPixels, 0, image.getWidth(DEF_OBSERVER)));

		} catch(GuiException guie) {
			// Records this class and method on the exception before rethrowing; any other
			// exception is wrapped into a new GuiException with the same names.
			guie.addClassMethod("ImageUtilities", "createChangeColorImage");
			throw guie;
		} catch(Exception exce) {
			throw new GuiException(exce, "ImageUtilities", "createChangeColorImage");
		}
	}

	/**
	 * Same pipeline as the Image-only overload, but the component serves as image observer and
	 * creates the result image instead of the default Toolkit.
	 */
	public static Image createChangeColorImage(Component component, Image image, Color changeColor) throws GuiException {
		try {
			Image reslut = null;
			PixelFilter pFilter = null;
			if(component == null || image == null || changeColor == null)
				throw new GuiException(new NullPointerException());

			int[] iPixels = getImagePixels(component, image, true);
			pFilter = new PixelFilter(image.getWidth(component), image.getHeight(component), iPixels);
			pFilter.startFilter(new ChangeColorFilter(changeColor.getRed(), changeColor.getGreen(), changeColor.getBlue()));

			iPixels = pFilter.getPixels();
			return component.createImage(
					new MemoryImageSource(image.getWidth(component),
					image.getHeight(component),
					iPixels, 0, image.getWidth(component)));

		} catch(GuiException guie) {
			guie.addClassMethod("ImageUtilities", "createChangeColorImage");
		} catch(Exception exce) {
			throw new GuiException(exce, "ImageUtilities", "createChangeColorImage");
		}

		// Reached when a GuiException was caught above, so null or bad arguments end with a null
		// result rather than an exception.
		return null;
	}

	/**
	 * Scales to the given height keeping the aspect ratio; a null image or negative height returns
	 * the input unchanged.
	 */
	public static Image reductionSize(Image image,int reductionHeight){
		if(image == null || reductionHeight < 0)
			return image;

		int h = image.getHeight(DEF_OBSERVER);
		int w = image.getWidth(DEF_OBSERVER);
		int nh = reductionHeight;
		// Integer arithmetic: 400x300 reduced to height 100 gives 400*100/300 = 133; the source
		// height must be positive for the division.
		int nw = w * nh/h;

		// Extreme ratios can round the width to 0, which is clamped to 1, e.g. 2x300 to height 100
		// gives 200/300 = 0, then 1.
		if(nw == 0)
			nw = 1;

		// SCALE_FAST favors speed over smoothness; the toolkit produces the scaled pixels lazily.
		image = image.getScaledInstance(nw,nh,Image.SCALE_FAST);

		return image;

	}

	/**
	 * 指定された画像に対する濃淡処理を行ないます。
	 * @param image 処理対象となる画像
	 * @param gradation 濃淡レベル
	 * @return 濃淡処理された画像。パラメータ不正時はnull
	 */
	public static Image createShadeImage(Component component, Image image, int gradation)
	throws GuiException {
		try {
			if(component == null || image == null)
				throw new GuiException(new NullPointerException());

			// Negative gradation is rejected with code 201; zero is accepted.
			if(gradation < 0)
				throw new GuiException(
					"Parameter error", 201);

			int[] iPixels = getImagePixels(component, image, true);
			PixelFilter pFilter = new PixelFilter(image.getWidth(component), image.getHeight(component), iPixels);
			pFilter.startFilter(new ShadeFilter(gradation));

			iPixels = pFilter.getPixels();
			return component.createImage(
					new MemoryImageSource(image.getWidth(component),
					image.getHeight(component),
					iPixels, 0, image.getWidth(component)));

		} catch(GuiException guie) {
			guie.addClassMethod("ImageUtilities", "createShadeImage");
		} catch(Exception exce) {
			throw new GuiException(exce, "ImageUtilities", "createShadeImage");
		}

		// A caught GuiException is tagged and not rethrown, so a null or negative argument yields
		// null as the doc comment states.
		return null;
	}

	/**
	 * データエリア領域上に影付き文字画像を生成します。
	 * @param drawControl 文字列を描画する際に使用するコンポーネント
	 * @param text 影付き文字として描画する文字列
	 * @param font 影付き文字を表示する際に使用するフォント
	 * @param primaryColor 文字の描画色（ベースの色）
	 * @param altaColor 影の色
	 * @param shadowGap 影付き文字の幅
	 * @return 影付き文字画像。パラメータ不正時はnull
	 */
	public static Image createStringShadowImage(Component drawControl, String text, Font font, Color primaryColor, Color altaColor, int shadowGap)
	throws GuiException {
		try {
			if(drawControl == null || text == null || font == null || primaryColor == null || altaColor == null)
				throw new GuiException(new NullPointerException());

			if(shadowGap < 0)
				throw new GuiException("Parameter error");


			// テキストスクリーンの描画準備
			FontMetrics metrics = drawControl.getFontMetrics(font);
			// The canvas is the text width and line height each grown by shadowGap on both sides,
			// e.g. text 50x12 with gap 3 gives 56x18.
			int strWidth = metrics.stringWidth(text);
			int strHeight = metrics.getHeight();

			// テキストスクリーンの領域を確保
			strWidth += shadowGap * 2;
			strHeight += shadowGap * 2;

			// The component must be displayable, as createImage returns null otherwise and the
			// next call throws, which the generic catch wraps.
			Image drawableScreen = drawControl.createImage(strWidth, strHeight);
			Graphics g = drawableScreen.getGraphics();
			// White background and black text give two known colors that the loop below swaps for
			// the requested ones.
			g.setColor(Color.white);
			g.fillRect(0, 0, strWidth, strHeight);

			// 文字列の描画
			GraphicUtilities.drawString(g, text, shadowGap, shadowGap, metrics, Color.black);

			// 文字を描画したイメージをPixel情報へ変換するとともに
			// ベース色とThema色に置き換える
			int[] iPixels = getImagePixels(drawControl, drawableScreen, true);
			// Per-channel rates of altaColor darken anti-aliased edge pixels, e.g. a gray edge of
			// 128 with altaColor red 200 gives red (int)(128*0.784) = 100.
			final double p_rRate = ((double)altaColor.getRed() / 255.0);
			final double p_gRate = ((double)altaColor.getGreen() / 255.0);
			final double p_bRate = ((double)altaColor.getBlue() / 255.0);

			for(int n = 0; n < iPixels.length; n++) {
				// Matches are exact: pure black becomes primaryColor, pure white becomes
				// altaColor, every other value is scaled per channel with alpha forced to opaque.
				if(iPixels[n] == Color.black.getRGB()) {
					// 黒を文字列色（モデル色）に置き換える
					iPixels[n] = primaryColor.getRGB();
				} else if(iPixels[n] == Color.white.getRGB()) {
					// 白をベース色に置き換える
					iPixels[n] = altaColor.getRGB();
				} else {
					// 中間色をRate参照のうえ暗くする
					iPixels[n]
						= 0xff000000
						| ((int)((iPixels[n] >> 16 & 0xff) * p_rRate)) << 16
						| ((int)((iPixels[n] >>  8 & 0xff) * p_gRate)) << 8
						| ((int)((iPixels[n] >>  0 & 0xff) * p_bRate)) << 0;
				}
			}

			PixelFilter pFilter = new PixelFilter(drawableScreen.getWidth(drawControl), drawableScreen.getHeight(drawControl), iPixels);
			// ShadeFilter reuses shadowGap as its gradation level on the recolored pixels.
			pFilter.startFilter(new ShadeFilter(shadowGap));

			iPixels = pFilter.getPixels();
			return drawControl.createImage(
					new MemoryImageSource(drawableScreen.getWidth(drawControl),
					drawableScreen.getHeight(drawControl),
					iPixels, 0, drawableScreen.getWidth(drawControl)));
		} catch(GuiException guie) {
			guie.addClassMethod("ImageUtilities", "createStringShadowImage");
		} catch(Exception exce) {
			throw new GuiException(exce, "ImageUtilities", "createStringShadowImage");
		}

		// Null when a GuiException was caught above, matching the documented result for invalid
		// parameters.
		return null;
	}


	/**
	 * Unlike the shadow version, no pixels are grabbed or filtered: the text is drawn in
	 * primaryColor on an altaColor background and the offscreen image itself is returned.
	 */
	public static Image createTextImage(Component drawControl, String text, Font font, Color primaryColor, Color altaColor) throws GuiException {
		if(drawControl == null || text == null || font == null || primaryColor == null || altaColor == null)
			throw new GuiException(new NullPointerException());

		// テキストスクリーンの描画準備
		FontMetrics metrics = drawControl.getFontMetrics(font);
		int strWidth = metrics.stringWidth(text);
		// Leading is dropped, so the canvas is ascent plus descent with no padding around the
		// text.
		int strHeight = metrics.getHeight() - metrics.getLeading();

		// テキストスクリーンの領域を確保
		Image drawableScreen = drawControl.createImage(strWidth, strHeight);
		Graphics g = drawableScreen.getGraphics();
		g.setColor(altaColor);
		g.fillRect(0, 0, strWidth, strHeight);

		// 文字列の描画
		GraphicUtilities.drawString(g, text, 0, 0, metrics, primaryColor);

		return drawableScreen;
	}


	/**
	 * 指定されたImageの任意の値のピクセルに対して透明度を設定します。
	 * @param image ソースイメージ
	 * @param baseColorValue 透明化する元となる色の値
	 * @param marginValue 透明化フィルター強度
	 * @return 透明化されたイメージ。componentまたはImageがnullの場合はnull
	 * @throws GuiException [透明化処理の内部エラー]
	 */
	public static Image createTransparenceImage(Component component, Image image, int baseColorValue, int marginValue)
			throws GuiException {
		try {
			if(component == null || image == null)
				throw new GuiException(new NullPointerException());

			int[] iPixels = getImagePixels(component, image, true);
			PixelFilter pFilter = new PixelFilter(image.getWidth(component), image.getHeight(component), iPixels);
			// baseColorValue and marginValue are handed to TransparenceFilter unchecked.
			pFilter.startFilter(new TransparenceFilter(baseColorValue, marginValue));

			iPixels = pFilter.getPixels();
			return component.createImage(
					new MemoryImageSource(image.getWidth(component),
					image.getHeight(component),
					iPixels, 0, image.getWidth(component)));

		} catch(GuiException e) {
			e.addClassMethod("ImageUtilities", "createTransparenceImage");
		} catch(Exception exce) {
			throw new GuiException(exce, "ImageUtilities", "createTransparenceImage");
		}

		// Null when a GuiException was caught, as documented for a null component or image.
		return null;
	}

	// ====================================================================================================
	// Pixel取得
	// ====================================================================================================
	private static int[] getImagePixels(Image image, boolean isColorConv) throws GuiException {
		// Grabs the whole image in one blocking call; with isColorConv true PixelGrabber delivers
		// an int[] in the default ARGB model, which the cast relies on, and every caller here
		// passes true.
		try {
			if(image == null)
				throw new GuiException(new NullPointerException());

			PixelGrabber pixelGrabber = new PixelGrabber(
								image,
								0, 0,
								image.getWidth(DEF_OBSERVER),
								image.getHeight(DEF_OBSERVER),
								isColorConv
								);
			pixelGrabber.grabPixels();
			return (int[])pixelGrabber.getPixels();
		} catch(Exception e) {
			throw new GuiException(e, "ImageUtilities", "createTransparenceImage");
		}
	}

	/**
	 * Same as the overload above, but the size is read through the given component as observer.
	 */
	private static int[] getImagePixels(Component component, Image image, boolean isColorConv) throws GuiException {
		try {
			if(component == null || image == null)
				throw new GuiException(new NullPointerException());

			PixelGrabber pixelGrabber = new PixelGrabber(
								image,
								0, 0,
								image.getWidth(component),
								image.getHeight(component),
								isColorConv
								);
			pixelGrabber.grabPixels();
			return (int[])pixelGrabber.getPixels();
		} catch(Exception e) {
			throw new GuiException(e, "ImageUtilities", "createTransparenceImage");
		}
	}


	// ====================================================================================================
	// ユーティリティ系
	// ====================================================================================================

	/**
	 * 指定された画像にフィルタ処理を行って新しい画像を生成します。
	 */
	public static Image startImageFitler(Image image, Vector filters) throws GuiException {
		try {
			// A null image fails here with NullPointerException, which the generic catch wraps
			// into a GuiException.
			int w = image.getWidth(DEF_OBSERVER);
			int h = image.getHeight(DEF_OBSERVER);
			int[] iPixels = getImagePixels(image, true);
			PixelFilter pFilter = new PixelFilter(w, h, iPixels);
			pFilter.startFilter(filters);

			iPixels = pFilter.getPixels();
			// Output dimensions come from pFilter.getSize() rather than from w and h.
			Dimension dim = pFilter.getSize();
			return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(dim.width, dim.height, iPixels, 0, dim.width));
		} catch(GuiException e) {
			e.addClassMethod("ImageUtilities", "startImageFitler");
		} catch(Exception eee) {
			throw new GuiException(eee, "ImageUtiliities", "startImageFilter");
		}

		// Null when a GuiException was caught and tagged above.
		return null;
	}

	/**
	 * 指定された画像にフィルタ処理を行って新しい画像を生成します。
	 */
	public static Image startImageFitler(ImageObserver observer, Image image, Vector filters) throws GuiException {
		try {
			int w = 0;
			int h = 0;
			int[] iPixels = null;

			// The observer only supplies width and height; pixels are still grabbed through the
			// default observer.
			w = image.getWidth(observer);
			h = image.getHeight(observer);

			iPixels = getImagePixels(image, true);

			PixelFilter pFilter = new PixelFilter(w, h, iPixels);
			pFilter.startFilter(filters);

			iPixels = pFilter.getPixels();
			Dimension dim = pFilter.getSize();
			return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(dim.width, dim.height, iPixels, 0, dim.width));
		} catch(GuiException e) {
			e.addClassMethod("ImageUtilities", "startImageFitler");
		} catch(Exception eee) {
			throw new GuiException(eee, "ImageUtiliities", "startImageFilter");
		}

		return null;
	}


	/**
	 * フィルタ処理を行って新しい画像を生成します
	 */
	public static Image startImageFitler(Component observer, Image image, BasicFilterInterface filter) throws GuiException {
		// Every Component is an ImageObserver, so the cast always succeeds.
		Vector v = new Vector();
		v.addElement(filter);
		return startImageFitler((ImageObserver)observer, image, v);
	}

	/**
	 * フィルタ処理を行って新しい画像を生成します
	 */
	public static Image startImageFitler(Image image, BasicFilterInterface filter) throws GuiException {
		// Wraps the one filter in a Vector for the list-based overload.
		Vector v = new Vector();
		v.addElement(filter);
		return startImageFitler(image, v);
	}

	// ====================================================================================================
	// カット系
	// ====================================================================================================
	public static Image cutThumbnailImage(Image u, double x, double y, double w, double h, int cutState) {
		double cx = 0;
		double cy = 0;

		// TOP moves the origin down by h, e.g. y=10 and h=40 crop from row 50; BOTTOM and any
		// other value crop from (x, y).
		if(cutState == javax.swing.SwingConstants.TOP) {
			cx = x;
			cy = y + h;

		} else if(cutState == javax.swing.SwingConstants.BOTTOM) {
			cx = x;
			cy = y;

		} else {
			cx = x;
			cy = y;
		}

		return cutThumbnailImage(u, cx, cy, w, h);
	}

	private static Image cutThumbnailImage(Image u, double x, double y, double w, double h) {
		int[] iPixels = null;

		try {
			// A failed grab gives null instead of an exception.
			iPixels = getImagePixels(u, true);
		} catch(GuiException e) {
			return null;

		}

		int sw = u.getWidth(DEF_OBSERVER);
		int sh = u.getHeight(DEF_OBSERVER);

		double lx = 0;
		double ly = 0;

		// restW and restH count the pixels left right of and below the crop; a negative value
		// means the crop runs past the image edge.
		double restW = sw - (w + x);
		double lw = w;
		if(restW < 0)
			lw = w + restW;

		double restH = sh - (h + y);
		double lh = h;
		if(restH < 0)
			lh = h + restH;

		// 切り出し範囲が画像からはみ出す場合は元画像を返す
		if(restH < 0 || restW < 0)
			return u;

		// Past the edge check lw and lh equal w and h, so the array holds one int per cropped
		// pixel, e.g. 30x20 gives 600.
		int[] thumbPixels = new int[(int)Math.abs(lw * lh)];
		int place = 0;
		int index = 0;
		// index walks the source array in row order, skipping a full row of sw entries outside the
		// crop, while place fills the crop in row order.
		for(int j = 0; j < sh; j++) {
			if(y <= j && j < y + lh) {
				for(int i = 0; i < sw; i++) {
					if(x <= i && i < x + lw) {
						thumbPixels[place] = iPixels[index];
						place++;
					}

					index++;
				}
			} else {
				index += sw;
			}
		}

		return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource((int)lw, (int)lh, thumbPixels, 0, (int)lw));
	}

	/**
	 * 24ビットBMPのバイト列から画像を生成します。BMPでない場合はnull。
	 */
	private static Image readBMP(byte[] array) {
		// At least 29 bytes are needed so index 28, the bits-per-pixel byte, can be read.
		if(array == null || array.length < 29) {
			return null;
		}

		// Requires the BMP signature bytes and a bit count of 24 (0x18); anything else gives null.
		if((array[0] != (byte)0x42) || (array[1] != (byte)0x4d) || (array[28] != 0x18)) {
			return null;
		}

		// Only the single byte at offset 10 is taken as the pixel-data offset, and a negative
		// value (128 or more unsigned) gives null.
		byte readPoint = array[10];
		if(readPoint < 0) {
			return null;
		}
		int iWidth = 0;
		int iHeight = 0;
		int iPadding = 0;

		// Width is the little-endian 16-bit value at bytes 18-19; a negative low byte is lifted by
		// 256, e.g. bytes -56 and 1 give 256*1 + 200 = 456, and a negative high byte yields a
		// width rejected below.
		if(array[18] < 0) {
			iWidth = 256 * array[19] + (256 + array[18]);
		} else {
			iWidth = 256 * array[19] + array[18];
		}

		if(array[22] < 0) {
			iHeight = 256 * array[23] + (256 + array[22]);
		} else {
			iHeight = 256 * array[23] + array[22];
		}

		if(iWidth <= 0 || iHeight <= 0) {
			return null;
		}

		// iPadding is the row stride, rounded up to a multiple of 4 bytes, e.g. width 5 gives 15
		// bytes, then 16.
		if((iWidth * 3 % 4) == 0) {
			iPadding = iWidth * 3;
		} else {
			iPadding = iWidth * 3 + (4 - iWidth * 3 % 4);
		}

		// Long arithmetic keeps the size check from overflowing; data shorter than offset plus
		// stride times height gives null.
		if((long)readPoint + (long)iPadding * (long)iHeight > (long)array.length) {
			return null;
		}

		byte[] rgb = new byte[iWidth * 3 * iHeight];
		for(int i = 0; i < iHeight; i++) {
			for(int j = 0; j < iWidth; j++) {
				// Source row i goes to row iHeight-i-1, flipping the bottom-up BMP rows, and each
				// pixel's three bytes are reversed from the file's B, G, R order.
				rgb[j * 3 + (iHeight-i-1)*iWidth*3] = array[readPoint + j * 3 + i * iPadding + 2];
				rgb[j * 3 + (iHeight-i-1)*iWidth*3 + 1] = array[readPoint + j * 3 + i * iPadding + 1];
				rgb[j * 3 + (iHeight-i-1)*iWidth*3 + 2] = array[readPoint + j * 3 + i * iPadding];
			}
		}

		BufferedImage imArrBi = new BufferedImage(iWidth, iHeight, BufferedImage.TYPE_3BYTE_BGR);
		// The raster takes the samples per pixel in R, G, B band order, which is how rgb was
		// filled.
		imArrBi.getRaster().setDataElements(0, 0, iWidth, iHeight, rgb);

		return imArrBi;
	}

	/**
	 * Sizes the buffer from the file length and decodes it; a missing file or I/O error gives
	 * null.
	 */
	public static Image readBMP(String path) {
		File f = new File(path);
		if(f == null)
			return null;

		FileInputStream fis = null;
		byte[] imgArray = null;
		try {
			imgArray = new byte[(int)f.length()];
			fis = new FileInputStream(f);
			fis.read(imgArray);
			fis.close();
			fis = null;
			return readBMP(imgArray);

		} catch(FileNotFoundException e) {

		} catch(IOException ee) {

		} finally {
			// Closes the stream if an exception came before the normal close.
			try {
				if(fis != null)
					fis.close();
			} catch(Exception ignore) {}
		}

		return null;
	}

	public static Image readBMP(URL path) {
		byte[] data = null;
		InputStream is = null;
		BufferedInputStream bis = null;
		int contentLength = 0;

		try {
			URLConnection urlConnection = null;

			urlConnection = path.openConnection();
			// The reported content length sizes the buffer, so a server that reports none (-1)
			// gives null.
			contentLength = urlConnection.getContentLength();

			is = urlConnection.getInputStream();

		} catch(IOException e) {
			try {
				if(is != null)
					is.close();
			} catch(Exception ignore) {
			}
			return null;
		}

		if(contentLength < 0)
			return null;

		data = new byte[contentLength];
		int pos = 0;
		try {
			bis = new BufferedInputStream(is);
			byte[] iSeed = new byte[64000];

			int recvedCount = 0;

			// Reads in 64000-byte chunks until contentLength bytes are stored; an early end of
			// stream becomes an IOException and a null result.
			while(pos < contentLength) {
				recvedCount = bis.read(iSeed);
				if(recvedCount < 0)
					throw new IOException("unexpected end of stream");
				for(int i = 0; i < recvedCount; i++) {
					data[pos++] = iSeed[i];
				}
			}

			is.close();
			bis.close();
			bis = null;

		} catch(IOException e) {
			try {
				if(bis != null)
					bis.close();
			} catch(Exception ignore) {
			}
			return null;
		}

		return readBMP(data);
	}


	//確認用
	public static void main(String[] args) {
		ImageIcon imageIcon = new ImageIcon("system/resource/launcher/common/recorder_progress/sample/h-goh1.jpg");
		ImageIcon thumbNailIcon = new ImageIcon(reductionSize(imageIcon.getImage(), 100));
		JPanel parent = new JPanel();
		JLabel jlabel = new JLabel(thumbNailIcon);
		parent.add(jlabel);
		jlabel.setSize(jlabel.getPreferredSize());
		jlabel.setLocation(300, 300);
		parent.setLayout(null);
		JFrame jframe = new JFrame();
		jframe.getContentPane().add(parent);
		jframe.setSize(400,400);
		jframe.setVisible(true);
	}

	/**
	 * Returning true asks the producer for further updates; no state is kept, so the shared
	 * instance can serve every call.
	 */
	private static class ImageObserverEx implements ImageObserver {
		public boolean imageUpdate(Image image, int infoflags, int x, int y, int width, int height) {
			return true;
		}
	}


	public static Image loadImage(String path) {
		if(path == null)
			return null;

		// The suffix test ignores case; anything not ending in .bmp goes to Toolkit.createImage,
		// which loads asynchronously.
		if(path.toLowerCase().endsWith(".bmp")) {
			return readBMP(path);
		}

		return Toolkit.getDefaultToolkit().createImage(path);
	}

	public static Image loadImage(URL path) {
		if(path == null)
			return null;

		// getFile includes any query string, so a name like x.bmp?v=1 is not taken as BMP.
		if(path.getFile().toLowerCase().endsWith(".bmp")) {
			return readBMP(path);
		}

		return Toolkit.getDefaultToolkit().createImage(path);
	}

	/**
	 * Alpha-blends drawIcon onto baseIcon's pixels at the offset and returns a new icon the size
	 * of baseIcon.
	 */
	public static ImageIcon unionImage(ImageIcon baseIcon, ImageIcon drawIcon, int offsetX, int offsetY) {
		int[] pixBase = getPixel(baseIcon);
		int[] pixDraw = getPixel(drawIcon);
		// Only the overlap is visited, e.g. base width 100, offsetX 80 and draw width 50 give 20
		// columns.
		int w = Math.min(baseIcon.getIconWidth() - offsetX, drawIcon.getIconWidth());
		int h = Math.min(baseIcon.getIconHeight() - offsetY, drawIcon.getIconHeight());
		int base = 0;
		int draw = 0;

		for(int i = 0; i < h; i++) {
			for(int j = 0; j < w; j++) {
				draw = j + i * drawIcon.getIconWidth();
				base = offsetX + j + (offsetY + i) * baseIcon.getIconWidth();

				// Skips positions outside the base array, which negative offsets can produce.
				if(base < 0 || base >= pixBase.length) {
					continue;
				}

				// Blends by the draw pixel's alpha with rounding and keeps the larger alpha, e.g.
				// red 255 at alpha 128 over red 0 gives 255*0.502 = 128.
				final double rate = getAlpha(pixDraw[draw]) / 255.0;
				pixBase[base] = createPixel(
								(int)MathUtil.roundOff(getRed(pixDraw[draw]) * rate + getRed(pixBase[base]) * (1 - rate)),
								(int)MathUtil.roundOff(getGreen(pixDraw[draw]) * rate + getGreen(pixBase[base]) * (1 - rate)),
								(int)MathUtil.roundOff(getBlue(pixDraw[draw]) * rate + getBlue(pixBase[base]) * (1 - rate)),
								Math.max(getAlpha(pixDraw[draw]), getAlpha(pixBase[base])));
			}
		}

		MemoryImageSource ms = new MemoryImageSource(baseIcon.getIconWidth(), baseIcon.getIconHeight(), pixBase, 0, baseIcon.getIconWidth());
		Image img = (new JPanel()).createImage(ms);

		return new ImageIcon(img);
	}


	/**
	 * 赤色成分を取得します。
	 *
	 */
	public static int getRed(int argb){
		return (argb & 0xff0000) >>> 16;
	}
	/**
	 * 緑色成分を取得します。
	 *
	 */
	public static int getGreen(int argb){
		return (argb & 0xff00) >>> 8;
	}
	/**
	 * 青色成分を取得します。
	 *
	 */
	public static int getBlue(int argb){
		return (argb & 0xff) >>> 0;
	}
	/**
	 * 不透明度（アルファ値）を取得します。
	 *
	 */
	public static int getAlpha(int argb){
		// The unsigned shift keeps alpha in 0-255 even when the top bit is set.
		return (argb & 0xff000000) >>> 24;
	}

	/**
	 * 色成分から色を作成します。
	 * @return 0x[a][r][g][b]
	 */
	public static int createPixel(int rr, int gg, int bb, int aa) {
		// Components are shifted but not masked, so each must lie in 0-255; e.g. (255, 0, 0, 255)
		// gives 0xFFFF0000.
		final int a = aa << 24;
		final int r = rr << 16;
		final int g = gg << 8;
		final int b = bb << 0;

		return a | r | g | b;
	}


	/**
	 * Returns a width*height ARGB array, all zeros if the icon has no image, or null if the grab
	 * is interrupted.
	 */
	public static int[] getPixel(ImageIcon icon) {
		int[] pix = new int[icon.getIconWidth() * icon.getIconHeight()];
		if(icon.getImage() == null)
			return pix;

		// Writes into pix in the default RGB model with scan size equal to the width.
		PixelGrabber pg = new PixelGrabber(icon.getImage(), 0, 0, icon.getIconWidth(), icon.getIconHeight(), pix, 0, icon.getIconWidth());

		try {
			pg.grabPixels();
		} catch(InterruptedException e) {
			return null;
		}

		return pix;
	}
}
