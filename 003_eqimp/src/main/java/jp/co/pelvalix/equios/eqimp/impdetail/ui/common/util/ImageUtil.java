/*
 * Static helpers for AWT images. Most image methods follow the same path: grab the image into an
 * int ARGB array with PixelGrabber, pass that array through a PixelFilter with one or more filter
 * objects, then rebuild an Image from the result with MemoryImageSource. Sizes are read either
 * through the shared DEF_OBSERVER or through a caller's Component, so the image's dimensions must
 * already be known when these methods run. Image.getWidth and getHeight return -1 until they are.
 * The class also decodes 24-bit BMP data from bytes, files or URLs, crops thumbnails, renders text
 * into images, and alpha-blends one ImageIcon onto another using the channel helpers. No state is
 * kept between calls beyond the stateless observer.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util;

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

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.MathUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.filter.BasicFilterInterface;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.filter.ChangeColorFilter;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.filter.PermeateFilter;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.filter.PixelFilter;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.filter.ShadeFilter;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.filter.TransparenceFilter;

/**
 * 画像操作に関するユーティリティーです。
 */
public class ImageUtil {

	/** オブザーバー */
	private static ImageObserverEx DEF_OBSERVER = new ImageObserverEx();

	/**
	 * 指定された画像を透明化させた画像を生成します。
	 *
	 * @param image   透明化を適用する画像。
	 * @param alpha   アルファ値
	 * @return 透明化を施した画像。
	 */
	public static Image createPermeateImage(Image image, int alpha) {
		// Goes through the single-filter overload, which wraps the filter in a one-element Vector
		// and uses the default toolkit and observer.
		return startImageFitler(image, new PermeateFilter(alpha));
	}

	/**
	 * 指定した画像の色味を変更して生成します。
	 * ※帯域white,blackを持つ画像に対して実行して下さい。
	 * @param image 変更する画像
	 * @param color 色の変更に使用する色
	 * @return 色味を変更した画像
	 */
	public static Image createChangeColorImage(Image image, Color color) {
		// Shallow Copy しておく
		Image src = image;

		// 画像のピクセルデータを取得する
		int[] pximage = getImagePixels(src, true);

		// 結果画像のピクセル
		int[] trg_pximage = null;

		// フィルター生成
		PixelFilter cce = new PixelFilter(src.getWidth(DEF_OBSERVER), src
				.getHeight(DEF_OBSERVER), pximage);

		// 色味を変更するフィルターを適用する
		cce.startFilter(new ChangeColorFilter(color.getRed(), color.getGreen(),
				color.getBlue()));
		// 画像のピクセルを取得する
		trg_pximage = cce.getPixels();
		// ピクセルから画像を生成して結果画像とする
		return Toolkit.getDefaultToolkit().createImage(
				new MemoryImageSource(src.getWidth(DEF_OBSERVER), src
						.getHeight(DEF_OBSERVER), trg_pximage, 0, src
						.getWidth(DEF_OBSERVER)));
	}

	/**
	 * 元画像のアスペクト比を保持したまま、高さが指定のサイズになるように画像を拡大縮小します。
	 *
	 * @param src 元画像
	 * @param size 変更後の高さ
	 * @return 変更後の画像
	 */
	public static Image reductionSize(Image src, int size) {

		// A null image or a negative target height returns the input unchanged rather than
		// throwing.
		if ((src == null) || (size < 0)) {
			return src;
		}
		// 現在の画像サイズ取得
		int cur_height = src.getHeight(DEF_OBSERVER);
		int cur_width = src.getWidth(DEF_OBSERVER);

		// 縮小サイズ取得
		int new_height = size; // 高さ指定の場合
		// Multiplying before dividing keeps integer precision. A 400x300 image at size 100 gives
		// 400*100/300 = 133, truncated. A very narrow image such as 10x1000 at size 50 computes 0,
		// so the width is raised to 1 to keep a drawable size.
		int new_width = cur_width * new_height / cur_height;
		if (new_width == 0) {
			new_width = 1;
		}

		// サイズ変更
		return src.getScaledInstance(new_width, new_height,
				Image.SCALE_FAST);
	}

	/**
	 * 画像のサイズを変更します
	 *
	 * @param image
	 * @param width
	 *            変更後の幅
	 * @param height
	 *            変更後の高さ
	 * @param renderingHint
	 *            変形タイプ（Image.SCALE_*）
	 *
	 * @return 変形された画像
	 */
	public static Image reductionSize(Image image, int width, int height,
			int renderingHint) {
		// Only negative sizes are rejected. Zero passes straight through to getScaledInstance.
		if ((image == null) || (height < 0) || width < 0) {
			return image;
		}

		// サイズ変更
		return image.getScaledInstance(width, height, renderingHint);
	}

	/**
	 * 指定した画像の色味を変更して生成します。
	 * ※帯域white,blackを持つ画像に対して実行して下さい。
	 * @param client 画像情報の取得に使用するコンポーネント
	 * @param image 変更する画像
	 * @param color 色の変更に使用する色
	 * @return 色味を変更した画像
	 */
	public static Image createChangeColorImage(Component client, Image image,
			Color color) {
		// Shallow Copy しておく
		Image src = image;

		// 画像のピクセルデータを取得する
		int[] pximage = getImagePixels(client, src, true);
		// 結果画像のピクセル
		int[] trg_pximage = null;

		// フィルター生成
		PixelFilter cce = new PixelFilter(src.getWidth(client), src
				.getHeight(client), pximage);
		// 色味を変更するフィルターを適用する
		cce.startFilter(new ChangeColorFilter(color.getRed(), color.getGreen(),
				color.getBlue()));
		// 画像のピクセルを取得する
		trg_pximage = cce.getPixels();
		// ピクセルから画像を生成して結果画像とする
		return client.createImage(new MemoryImageSource(src.getWidth(client),
				src.getHeight(client), trg_pximage, 0, src.getWidth(client)));
	}

	/**
	 * 指定した画像に陰影をつけて生成します。
	 *
	 * @param image   陰影をつける画像。<br>
	 * 黒と白の2種類のみ使用して作って下さい。
	 * @param level レベル
	 * @return 陰影をつけた画像
	 */
	public static Image createShadeImage(Component client, Image image, int level) {
		// 画像のピクセルデータを取得する
		int[] pximage = getImagePixels(client, image, true);
		// Width and height come from the client component so the pixel count matches the grabbed
		// array. The result is rebuilt at the source image's own size, not at a size reported by
		// the filter.
		PixelFilter shade = new PixelFilter(image.getWidth(client), image
				.getHeight(client), pximage);
		// Level is passed unchanged to ShadeFilter.
		shade.startFilter(new ShadeFilter(level));
		int[] trg_pximage = shade.getPixels();
		// ピクセルから画像を生成して結果画像とする

		return client.createImage(new MemoryImageSource(
				image.getWidth(client), image.getHeight(client), trg_pximage, 0,
				image.getWidth(client)));
	}

	/**
	 * 文字による色付けを行います。
	 *
	 * @param client 座標取得元
	 * @param src   元文字列
	 * @param font  使用フォント
	 * @param drawColor　文字の色
	 * @param bgColor  背景色
	 * @param level レベル
	 * @return 色付けした文字列
	 */
	public static Image createStringShadowImage(Component client, String src,
			Font font, Color drawColor, Color bgColor, int level) {
		// Metrics come from the client component, so the measured size depends on that component's
		// graphics setup.
		FontMetrics metrics = client.getFontMetrics(font);
		int str_len = metrics.stringWidth(src);
		// Full line height including leading. Together with the padding below it, this sets the
		// canvas height.
		int str_height = metrics.getHeight();

		// ずらす分だけ幅を広くして、画像を作成する
		Image image = client.createImage((str_len
				+ (level * 2)), (str_height + (level * 2)));

		// Offscreen drawing context of the image just created. The canvas is padded by level on
		// every side, so a 50x12 string with level 3 yields a 56x18 image.
		Graphics g = image.getGraphics();
		// The white fill together with the black text below it forms a two-colour mask. The loop
		// further down relies on exact white and exact black to tell background from glyph.
		g.setColor(Color.white);
		g.fillRect(0, 0, str_len + (level * 2), str_height + (level * 2));

		// Text is drawn offset by level on both axes, leaving room for the shading on every edge.
		GraphicUtil.drawString(g, src, level, level, metrics, Color.black);

		// 画像のピクセルデータを取得する
		int[] pximage = getImagePixels(client, image, true);

		// Background channels are turned into 0..1 ratios so that edge pixels, which are neither
		// pure black nor pure white, can be tinted toward the background colour.
		double rr = bgColor.getRed() / 255.0;
		double rg = bgColor.getGreen() / 255.0;
		double rb = bgColor.getBlue() / 255.0;

		// Exact black becomes the text colour and exact white becomes the background colour. Any
		// other value has each channel multiplied by the matching ratio and is forced opaque. For
		// example, 0x808080 with a pure red background (rr=1, rg=0, rb=0) becomes 0xFF800000.
		for (int i = 0; i < pximage.length; i++) {
			if (pximage[i] == Color.black.getRGB()) {
				// 書き込み色
				pximage[i] = drawColor.getRGB();
			} else if (pximage[i] == Color.white.getRGB()) {
				// 背景色
				pximage[i] = bgColor.getRGB();
			} else {
				// 輝度変更
				pximage[i] = 0xFF000000
						| ((((int) (((pximage[i] >> 16) & 0xff) * rr)) << 16)
								| (((int) (((pximage[i] >> 8) & 0xff) * rg)) << 8) | (((int) (((pximage[i] >> 0) & 0xff) * rb)) << 0));
			}
		}

		// 陰影フィルターを適用する
		PixelFilter shade = new PixelFilter(image.getWidth(client), image
				.getHeight(client), pximage);
		// Shading runs after recolouring, and the same level that padded the canvas is used here.
		shade.startFilter(new ShadeFilter(level));
		int[] trg_pximage = shade.getPixels();
		// ピクセルから画像を生成して結果画像とする

		return client.createImage(new MemoryImageSource(
				image.getWidth(client), image.getHeight(client), trg_pximage, 0,
				image.getWidth(client)));
	}

	/**
	 * 文字画像を生成します。
	 *
	 * @param client 幅・高さ取得先のcompoonentの情報
	 * @param text テキスト
	 * @param font　文字フォント
	 * @param fColor 文字色
	 * @param bColor　背景色
	 * @return テキスト画像
	 */
	public static Image createTextImage(Component client, String text,
			Font font, Color fColor, Color bColor) {
		// The string's advance width becomes the image width.
		FontMetrics metrics = client.getFontMetrics(font);
		int str_len = metrics.stringWidth(text);
		// Leading is subtracted, so the image is only as tall as the glyph area and has no
		// interline gap.
		int str_height = metrics.getHeight() - metrics.getLeading();

		// 文字列の大きさで画像を作成する
		Image image = client.createImage(str_len, str_height);
		Graphics g = image.getGraphics();
		g.setColor(bColor);
		// Fills the whole canvas with the background colour before the text is drawn on top.
		g.fillRect(0, 0, str_len, str_height);

		GraphicUtil.drawString(g, text, 0, 0, metrics, fColor);

		// Returned as drawn, without a pixel pass, so no filter is applied here.
		return image;
	}

	/**
	 * 指定したイメージの透明度を変更します <br>
	 *
	 * @param client
	 *            画像情報の取得に使用するコンポーネント
	 * @param src
	 *            変更対象のイメージ
	 * @param maxLevel
	 *            最大レベル
	 * @param effectPoint
	 *            適用ポイント
	 * @return 透明度変更済みのイメージ
	 */
	public static Image createTransparenceImage(Component client, Image src,
			int maxLevel, int effectPoint) {

		// 画像のピクセルデータを取得する
		int[] pximage = getImagePixels(client, src, true);
		// 結果画像のピクセル
		int[] trg_pximage = null;

		// 透過フィルターを適用する
		PixelFilter pf = new PixelFilter(src.getWidth(client), src
				.getHeight(client), pximage);
		// maxLevel and effectPoint are handed to TransparenceFilter unchanged.
		pf.startFilter(new TransparenceFilter(maxLevel, effectPoint));
		trg_pximage = pf.getPixels();

		// ピクセルから画像を生成して結果画像とする

		return client.createImage(new MemoryImageSource(
				src.getWidth(client), src.getHeight(client), trg_pximage, 0,
				src.getWidth(client)));
	}

	/**
	 * ピクセルイメージを取得します。
	 *
	 * @param src 対象画像
	 * @return ピクセルデータ
	 */
	private static int[] getImagePixels(Image src, boolean isDrawNow) {
		// 画像のピクセルデータを取得する
		PixelGrabber grab = new PixelGrabber(src, 0, 0, src
				.getWidth(DEF_OBSERVER), src.getHeight(DEF_OBSERVER), isDrawNow);
		// Sizes come from DEF_OBSERVER. The boolean is passed as PixelGrabber's forceRGB flag;
		// with true, pixels arrive in the default RGB model as an int array.
		try {
			// Blocks until all pixels have been delivered or the thread is interrupted.
			grab.grabPixels();
		} catch (InterruptedException e) {
			// On interruption this returns null instead of an array.
			return null;
		}

		// The cast to int[] depends on forceRGB being true. Without it, PixelGrabber may return a
		// byte array.
		return (int[]) grab.getPixels();
	}

	/**
	 * ピクセルイメージを取得します。
	 *
	 * @param src 対象画像
	 * @return ピクセルデータ
	 */
	private static int[] getImagePixels(Component c, Image src, boolean isDrawNow) {
		// 画像のピクセルデータを取得する
		PixelGrabber grab = new PixelGrabber(src, 0, 0, src.getWidth(c), src.getHeight(c), isDrawNow);
		// Same as the overload above, except that width and height are read through the given
		// component.
		try {
			grab.grabPixels();
		} catch (InterruptedException e) {
			return null;
		}

		return (int[]) grab.getPixels();
	}

	/**
	 * 指定したフィルターを適用して画像を加工します。
	 *
	 * @param lst
	 *            フィルターリスト
	 * @param image
	 *            対象image
	 * @return 加工後image
	 */
	public static Image startImageFitler(Image image, Vector lst) {
		// 画像サイズ取得
		int i_width = image.getWidth(DEF_OBSERVER);
		int i_height = image.getHeight(DEF_OBSERVER);

		// 画像のピクセルデータを取得する
		int[] src_pximage = getImagePixels(image, true);
		// ｱﾙｺﾞﾘﾇ実行
		PixelFilter pf = new PixelFilter(i_width, i_height, src_pximage);
		// Every filter in the Vector is applied to the same PixelFilter's pixel buffer.
		pf.startFilter(lst);
		// ピクセルデータから結果画像を生成
		int[] trg_pximage = pf.getPixels();
		// The result image uses the filter's reported size, so filters in the list may change the
		// dimensions.
		Dimension size = pf.getSize();

		// Built with the default toolkit, so no component is needed.
		return Toolkit.getDefaultToolkit().createImage(
				new MemoryImageSource(size.width, size.height, trg_pximage, 0,
						size.width));
	}

	/**
	 * The observer is used only to read width and height. Pixels are still grabbed through the
	 * DEF_OBSERVER path. Component overloads reach this method because Component implements
	 * ImageObserver.
	 */
	public static Image startImageFitler(ImageObserver observer, Image image,
			Vector lst) {
		int src_width = 0;
		int src_height = 0;
		int[] src_pximage = null;
		int[] trg_pximage = null;
		Dimension trg_size = null;

		// 画像サイズ取得
		src_width = image.getWidth(observer);

		src_height = image.getHeight(observer);

		// 画像のピクセルデータを取得する
		src_pximage = getImagePixels(image, true);

		// ｱﾙｺﾞﾘﾇ実行
		PixelFilter alg_shorten = new PixelFilter(src_width, src_height,
				src_pximage);

		// Same as the DEF_OBSERVER overload: all filters in the list run over one buffer.
		alg_shorten.startFilter(lst);

		// ピクセルデータから結果画像を生成
		trg_pximage = alg_shorten.getPixels();
		// The output size comes from the filter, not from the source dimensions.
		trg_size = alg_shorten.getSize();

		return Toolkit.getDefaultToolkit().createImage(
				new MemoryImageSource(trg_size.width, trg_size.height,
						trg_pximage, 0, trg_size.width));
	}

	/**
	 * 指定したフィルターを適用して画像を加工します。
	 *
	 * @param client Compoonent
	 * @param image　
	 * @param filter　対象フィルター
	 * @return　フィルター適用後イメージ
	 */
	public static Image startImageFitler(Component client, Image image,
			BasicFilterInterface filter) {
		// Wraps the single filter so the list-based path can be reused.
		Vector lst = new Vector();
		lst.addElement(filter);
		// The client is passed as an ImageObserver, so it only determines the source size.
		return startImageFitler(client, image, lst);
	}

	/**
	 * 指定したフィルターを適用して画像を加工します。
	 *
	 * @param image　
	 * @param filter　対象フィルター
	 * @return　フィルター適用後イメージ
	 */
	public static Image startImageFitler(Image image,
			BasicFilterInterface filter) {
		Vector lst = new Vector();
		lst.addElement(filter);
		// Resolves to the DEF_OBSERVER list overload.
		return startImageFitler( image, lst);
	}

	/**
	 * サムネイル画像の切り抜きを行います。
	 *
	 * @param src
	 * @param x
	 * @param y
	 * @param width_offset
	 * @param height_offset
	 * @param thumbnailOriginPosition
	 * @return
	 */
	public static Image cutThumbnailImage(Image src, double x, double y,
			double width_offset, double height_offset, int thumbnailOriginPosition) {

		double _x = 0;
		double _y = 0;
		double _width = 0;
		double _height = 0;

		// 原点位置が1の場合は高さ分だけ始点yをずらす
		if (thumbnailOriginPosition == 1) {

			_x = x;
			// With origin position 1, the given y is treated as the crop's top edge minus its
			// height. For example, y=10 and height 40 start the cut at row 50.
			_y = y + height_offset;
			_width = width_offset;
			_height = height_offset;

		} else {

			// Any other origin value uses x and y as the top-left corner directly.
			_x = x;
			_y = y;
			_width = width_offset;
			_height = height_offset;

		}

		return cutThumbnailImage(src, _x, _y, _width, _height);
	}

	/**
	 * サムネイル画像切り抜き
	 *
	 * @param image
	 *            元画像
	 * @param x
	 *            始点x
	 * @param y
	 *            始点y
	 * @param width_offset
	 *            画像サイズw
	 * @param height_offset
	 *            画像サイズh
	 * @return
	 */
	private static Image cutThumbnailImage(Image image, double x, double y,
			double width_offset, double height_offset) {
		int[] pixels = null;

		pixels = getImagePixels(image, true);
		int i_width = image.getWidth(DEF_OBSERVER);
		int i_height = image.getHeight(DEF_OBSERVER);

		double width = 0;
		double height = 0;
		// Columns left of the crop's right edge. For a 100-wide image with x=80 and width 30, this
		// is 100-110 = -10.
		double width_rest = i_width - (width_offset + x);
		if (width_rest < 0) {
			width = width_offset + width_rest;
		} else {
			width = width_offset;
		}

		double height_rest = i_height - (height_offset + y);

		if (height_rest < 0) {
			height = height_offset + height_rest;
		} else {
			height = height_offset;
		}

		// 画像からはみ出す場合は元画像を返す
		if ((height_rest < 0) || (width_rest < 0)) {
			return image;
		}

		int[] new_pixels = null;
		// One int per cropped pixel, in row-major order.
		new_pixels = new int[(int) Math.abs((width * height))];

		int new_index = 0;
		int old_index = 0;
		// old_index walks the source in row-major order. Rows outside the crop are skipped a full
		// row at a time. Inside the crop, every column advances the index, and only columns in [x,
		// x+width) are copied. Comparisons use doubles, so x=2.5 starts copying at column 3.
		for (int i = 0; i < i_height; i++) {
			if ((y <= i) && (i < y + height)) {

				for (int k = 0; k < i_width; k++) {
					if ((x <= k) && (k < x + width)) {
						new_pixels[new_index] = pixels[old_index];
						new_index += 1;
					}
					old_index += 1;
				}
			} else {
				old_index += i_width;
			}
		}

		// Scan width equals the crop width because new_pixels holds no padding.
		return Toolkit.getDefaultToolkit().createImage(
				new MemoryImageSource((int) width, (int) height, new_pixels, 0,
						(int) width));

	}

	/*
	 * Bitmapファイルのバイト列からImageオブジェクトを生成して返す。
	 * @param bmpImage Bitmapファイルのバイト列。
	 * @return 画像イメージオブジェクト。24bit BMPでない場合はnull。
	 */
	private static Image readBMP(byte[] bmpImage) {
		byte[] byteImage;
		int lineByteSize;
		int w, h, padSize, pos;

		// if file is not BMP format
		if ((bmpImage[0] != 0x42) || (bmpImage[1] != 0x4D)
				|| (bmpImage[28] != 0x18)) {
			return null;
		}
		// 画像データ開始位置のオフセット
		padSize = bmpImage[0x0A];
		// Width is read little-endian from 0x12 and 0x13. A negative low byte, which is how Java
		// reads values 128..255, is corrected by adding 256. For example, bytes 0xC8 and 0x00 give
		// -56+256 = 200.
		if (bmpImage[0x12] < 0) {
			w = 256 + bmpImage[0x12] + (bmpImage[0x13] * 256);
		} else {
			w = bmpImage[0x12] + (bmpImage[0x13] * 256);
		}
		if (bmpImage[0x16] < 0) {
			h = 256 + bmpImage[0x16] + (bmpImage[0x17] * 256);
		} else {
			h = bmpImage[0x16] + (bmpImage[0x17] * 256);
		}

		// 1行ブロックのサイズを求める
		// 1行のサイズは4バイト境界に揃えられるため、w*3が4で割り切れない場合は切り上げる。
		if ((w * 3 % 4) == 0) {
			lineByteSize = w * 3;
		} else {
			lineByteSize = (w * 3) + (4 - (w * 3 % 4));
		}

		// The unpacked buffer is tightly packed: three bytes per pixel and no row padding.
		byteImage = new byte[w * 3 * h];

		// Rows are stored bottom-up, so source row i is written to row h-i-1. Each pixel's three
		// bytes are written in reverse of their order in the file.
		for (int i = 0; i < h; i++) {
			for (int j = 0; j < w; j++) {
				pos = padSize + j * 3 + i * lineByteSize;
				byteImage[j * 3 + (h - i - 1) * w * 3] = bmpImage[pos + 2];
				byteImage[j * 3 + 1 + (h - i - 1) * w * 3] = bmpImage[pos + 1];
				byteImage[j * 3 + 2 + (h - i - 1) * w * 3] = bmpImage[pos];
			}
		}
		BufferedImage bufImage = new BufferedImage(w, h,
				BufferedImage.TYPE_3BYTE_BGR);
		// 画素イメージをとり込む
		bufImage.getRaster().setDataElements(0, 0, w, h, byteImage);

		// A BufferedImage has its size available immediately, unlike toolkit-loaded images.
		return bufImage;
	}

	/*
	 * 渡されたパスからBitmapファイルを読み込みImageオブジェクトで返す。
	 * @param dir 読み込む画像ファイルのパス。
	 * @return 画像イメージオブジェクト。
	 */
	public static Image readBMP(String dir) {
		File bmpFile;
		FileInputStream fs = null;
		byte[] bmpImage;
		Image image;

		bmpFile = new File(dir);
		if (bmpFile == null) return null;

		try {
			// The buffer is sized to the file length and filled with a single read call.
			bmpImage = new byte[(int) bmpFile.length()];
			fs = new FileInputStream(bmpFile);
			fs.read(bmpImage);
			fs.close();
			// Nulling the stream after a successful close keeps the finally block from closing it
			// again.
			fs = null;
			image = readBMP(bmpImage);
			return image;
		} catch (FileNotFoundException e) {
			// Missing files and read errors both yield null rather than an exception.
			return null;
		} catch (IOException e) {
			return null;
		} finally {
			try {
				if (fs != null) {
					fs.close();
				}
			} catch (Exception e2) {
			}
		}
	}

	public static Image readBMP(URL dir) {
		InputStream is = null;
		byte[] bmpImage = null;
		BufferedInputStream bfs = null;
		int size = 0;

		try {
			URLConnection urlCon = dir.openConnection();
			// Content length is -1 when the server does not report it. In that case the method
			// returns null below.
			size = urlCon.getContentLength();
			is = urlCon.getInputStream();
		} catch (IOException e) {
			try {
				if (is != null)
					is.close();
			} catch (Exception ex) {}
			return null;
		}

		if (size < 0)
			return null;

		try {
			bmpImage = new byte[size];
			bfs = new BufferedInputStream(is);
			int bytesRead = 0;
			// Data is read in 64000-byte chunks until exactly size bytes have been collected.
			byte[] byteBuff = new byte[64000];

			while (bytesRead < size) {
				int inByte;
				inByte = bfs.read(byteBuff);
				// 途中でストリームが終了した場合は読み込み失敗とする
				if (inByte < 0)
					throw new IOException("unexpected end of stream");
				for (int count = 0; count < inByte; count++)
					bmpImage[bytesRead++] = byteBuff[count];
			}
			is.close();
			bfs.close();
			bfs = null;
			// Decoding follows the same rules as the byte-array overload, so non-24-bit data also
			// returns null.
			return readBMP(bmpImage);

		} catch (IOException e) {
			try {
				if (bfs != null)
					bfs.close();
			} catch (Exception ex) {}
			return null;

		}

	}

	public static void main(String[] args) {
		// Stand-alone demo: scales an image to height 100 and shows it at (300,300) in a panel
		// with a null layout.
		ImageIcon icon = new ImageIcon(
				"system/resource/launcher/common/recorder_progress/sample/h-goh1.jpg");
		ImageIcon scaledIcon = new ImageIcon(ImageUtil.reductionSize(icon
				.getImage(), 100));
		JPanel panel = new JPanel();
		JLabel label = new JLabel(scaledIcon);
		panel.add(label);
		label.setSize(label.getPreferredSize());
		label.setLocation(300, 300);
		panel.setLayout(null);
		JFrame frame = new JFrame();
		frame.getContentPane().add(panel);
		frame.setSize(400, 400);
		frame.setVisible(true);
	}

	/**
	 * 画像を読み込んでImageオブジェクトを返します。<br>
	 * BMPの場合は、readBMPを用いて読み込みます。
	 *
	 * @param filePath ファイルパス名（ファイルまで指定）
	 * @return 読み込んだイメージ
	 */
	public static Image loadImage(String filePath) {
		if (filePath == null)
			return null;

		Image image = null;
		// The extension test ignores case, so ".BMP" also goes to readBMP. Other formats come from
		// Toolkit.createImage, which loads asynchronously, so their size may still be -1 when
		// first read.
		if (filePath.toLowerCase().endsWith(".bmp"))
			image = readBMP(filePath);
		else
			image = Toolkit.getDefaultToolkit().createImage(filePath);
		return image;
	}

	/**
	 * 画像を読み込んでImageオブジェクトを返します。<br>
	 * BMPの場合は、readBMPを用いて読み込みます。
	 *
	 * @param imageUrl　画像のURL
	 * @return 読み込んだイメージ
	 */
	public static Image loadImage(URL imageUrl) {
		if (imageUrl == null)
			return null;

		Image image = null;
		// getFile includes any query string, so a URL ending in "?x" after ".bmp" is not treated
		// as a BMP.
		if (imageUrl.getFile().toLowerCase().endsWith(".bmp"))
			image = readBMP(imageUrl);
		else
			image = Toolkit.getDefaultToolkit().createImage(imageUrl);
		return image;
	}

	/**
	 * src上に、つぶしながらappendする
	 * @param src 元イメージ
	 * @param append 合成に使用するイメージ
	 * @param x srcにおけるappend位置X
	 * @param y srcにおけるappend位置Y
	 * @return 合成された画像
	 */
	public static ImageIcon unionImage(ImageIcon src, ImageIcon append, int x, int y) {

		// Both icons are flattened to ARGB arrays. dest_c is modified in place and becomes the
		// result.
		int[] dest_c = getPixel(src);
		int[] src_c = getPixel(append);

		// 幅取得
		int width = Math.min(src.getIconWidth() - x, append.getIconWidth());
		// 高さ
		int height = Math.min((src.getIconHeight()) - y, append.getIconHeight());

		// 合成処理
		for (int h = 0; h < height; ++h) {
			for (int w = 0; w < width; ++w) {
				// 元
				int index = w + (h * append.getIconWidth());
				// destでの座標変換
				int dindex = (x + w) + ((y + h) * src.getIconWidth());

				// とりあえず範囲チェック
				if (!((dindex < 0) || (dindex >= dest_c.length))) {

					// 0 〜1 アルファ値取得
					double alpha = getAlpha(src_c[index]) / 255.0;
					// 加算 α値
					dest_c[dindex] = createPixel((int) MathUtil.roundOff((alpha * getRed(src_c[index])) + ((1 - alpha) * getRed(dest_c[dindex]))),
							(int) MathUtil.roundOff((alpha * getGreen(src_c[index])) + ((1 - alpha) * getGreen(dest_c[dindex]))),
							(int) MathUtil.roundOff((alpha * getBlue(src_c[index])) + ((1 - alpha) * getBlue(dest_c[dindex]))),
							Math.max(getAlpha (src_c[index]), getAlpha(dest_c[dindex])));
				}
			}
		}

		// 画像生成
		MemoryImageSource mis = new MemoryImageSource(
				src.getIconWidth(), src.getIconHeight(), dest_c, 0, src
						.getIconWidth());
		// A throwaway JPanel serves only as the factory that turns the pixel source into an Image.
		Image image = new JPanel().createImage(mis);
		return new ImageIcon(image);
	}

	/**
	 * 赤を取得します
	 * @param c 色
	 * @return 赤要素
	 */
	public static int getRed(int c) {
		// The unsigned shift and mask keep each channel in 0..255 whatever the sign of the packed
		// int.
		return (c & 0x00ff0000) >>> 16;
	}

	/**
	 * 緑を取得します
	 * @param c 色
	 * @return 緑要素
	 */
	public static int getGreen(int c) {
		return (c & 0x0000ff00) >>> 8;
	}

	/**
	 * 青を取得します
	 * @param c 色
	 * @return 青要素
	 */
	public static int getBlue(int c) {
		return (c & 0x000000ff);
	}

	/**
	 * α値を取得します
	 * @param c 色
	 * @return α値
	 */
	public static int getAlpha(int c) {
		// Using >>> means opaque 0xFF alpha gives 255 rather than -1.
		return (c & 0xff000000) >>> 24;
	}

	/**
	 * ピクセルを作成します
	 * @param red 赤
	 * @param green 緑
	 * @param blue 青
	 * @param alpha α値
	 * @return ピクセルデータ
	 */
	public static int createPixel(int red, int green, int blue, int alpha) {
		// Inputs are not masked, so each must already be in 0..255. For example,
		// createPixel(255,128,0,255) gives 0xFFFF8000.
		return (alpha << 24) | (red << 16) | (green << 8) | blue;
	}

	/**
	 * 画像を16進数の色で表現した配列を返します
	 * @param icon ImageIcon
	 * @return 色配列。
	 */
	public static int[] getPixel(ImageIcon icon) {
		// The array is sized from the icon's reported dimensions. If the icon has no image, the
		// array is returned still all zero.
		int[] c = new int[icon.getIconWidth() * icon.getIconHeight()];
		Image img = icon.getImage();
		if (img == null)
			return c;

		PixelGrabber pg = new PixelGrabber(img, 0, 0, icon.getIconWidth(), icon
				.getIconHeight(), c, 0, icon.getIconWidth());

		try {
			pg.grabPixels();
		} catch (InterruptedException e) {
			// Interruption returns null, whereas a missing image returns a zero-filled array.
			return null;
		}

		return c;
	}

	// 常にtrueを返す共用のオブザーバー
	private static class ImageObserverEx implements ImageObserver {

		/**
		 * The observer records nothing, so sizes read through it stay -1 until the image itself
		 * knows them.
		 */
		public boolean imageUpdate(
			Image img,
			int infoflags,
			int x,
			int y,
			int width,
			int height) {
		  return true;
		}

	}


}
