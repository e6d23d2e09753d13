package jp.co.pelvalix.equios.ui.common.util.image;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.util.List;

import jp.co.pelvalix.equios.ui.common.util.image.filter.BasicFilterInterface;
import jp.co.pelvalix.equios.ui.common.util.image.filter.PixelFilter;

/**
 * 画像のユーティリティクラス
 */
public class ImageUtilities {

	/**
	 * Passed to getWidth and getHeight, which return -1 while the size is unknown. Updates are
	 * accepted but not acted on.
	 */
	private static ImageObserverEx DEF_OBSERVER = new ImageObserverEx();

	/**
	 * スタート画像フィルタ。<br>
	 *
	 * @param image 元Image
	 * @param filter フィルターIF
	 * @return 変換したImage
	 */
	public static Image startImageFitler(Image image, List<BasicFilterInterface> filter) {
		try {
			// 幅と高さ
			int width = image.getWidth(DEF_OBSERVER);
			int height = image.getHeight(DEF_OBSERVER);
			// 対象画像のピクセルを取得
			int[] pixels = getImagePixels(image, true);
			// ピクセルフィルター
			PixelFilter filters = new PixelFilter(width, height, pixels);
			// フィルター開始。結果は、PixelFilterで保持
			filters.startFilter(filter);

			int[] dIntData = filters.getPixels();
			Dimension imageSize = filters.getSize();
			// The output size comes from the filter rather than the source, so filters may change
			// dimensions. Pixels are packed ints with scan width imageSize.width.
			return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(imageSize.width, imageSize.height, dIntData, 0, imageSize.width));
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure is printed and yields null, so callers must handle null.
			return null;
		}
	}

	/**
	 * 指定した画像のピクセルを取得する
	 *
	 * @param image Image
	 * @param forceRGB デフォルトRGBモデルに変換するかどうか
	 * @return 取得したピクセル
	 */
	private static int[] getImagePixels(Image image, boolean forceRGB) {
		try {
			if (image == null) {
				return null;
			}
			// forceRGB true yields an int[] in the default RGB model. Otherwise getPixels may give
			// a byte[], the cast fails and null is returned.
			PixelGrabber grabber = new PixelGrabber(image, 0, 0, image.getWidth(DEF_OBSERVER), image.getHeight(DEF_OBSERVER), forceRGB);
			grabber.grabPixels();
			return (int[]) grabber.getPixels();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 画像を拡張・縮小した画像を取得する
	 *
	 * @param srcImg ソース画像
	 * @param targetWidth 出力画像幅
	 * @param targetHeight 出力画像高さ
	 * @param hint レンダリングヒント
	 * @param higherQuality スケーリング方法
	 * @return 変換したImage
	 */
	public static Image getFasterScaledInstance(Image srcImg, int targetWidth, int targetHeight, Object hint, boolean higherQuality) {
		// With higherQuality, each pass halves a side and clamps it at the target: 800 wide to 300
		// goes 400, then 300. This loop only shrinks; a side smaller than its target starts at
		// the target, so enlarging takes a single pass for that side.
		int type = BufferedImage.TYPE_INT_ARGB;
		BufferedImage ret = null;
		Graphics2D g2 = null;
		int w, h;
		Image tmp = srcImg;
		int srcWidth = tmp.getWidth(null);
		int srcHeight = tmp.getHeight(null);

		// 高品質の場合は元のサイズから段階的に縮小する
		if (higherQuality) {
			w = Math.max(srcImg.getWidth(null), targetWidth);
			h = Math.max(srcImg.getHeight(null), targetHeight);
		} else {
			// 最終ターゲットサイズ
			w = targetWidth;
			h = targetHeight;
		}

		// ターゲットサイズになるまで繰り返す
		do {
			// 現在のターゲットサイズより大きかったら・・・
			if (higherQuality && w > targetWidth) {
				// 半分にする
				w /= 2;
				// ターゲットより小さくなっていたら
				if (w < targetWidth) {
					w = targetWidth;
				}
			}
			// 高さも大きかったら
			if (higherQuality && h > targetHeight) {
				// 半分にする
				h /= 2;
				// ターゲットより小さくなっていたら
				if (h < targetHeight) {
					h = targetHeight;
				}
			}
			// img が空の場合に新しい img を作成する
			if (ret == null) {
				// Sized by the first pass and then reused. Later, smaller passes draw into its
				// top-left corner, and the copy below cuts that corner out at the target size.
				ret = new BufferedImage(w, h, type);
				// 作成されたBufferedImageのGraphics2D
				g2 = ret.createGraphics();
			}
			// レンダリングヒントをセット
			g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, hint);
			// ImageをImageに描画
			g2.drawImage(tmp, 0, 0, w, h, 0, 0, srcWidth, srcHeight, null);
			srcWidth = w;
			srcHeight = h;
			// ImageをBufferImageにしてループ次の動作へ
			tmp = ret;

		} while (w != targetWidth || h != targetHeight);

		if (g2 != null) {
			g2.dispose();
		}
		if (targetWidth != ret.getWidth(null) || targetHeight != ret.getHeight(null)) {
			BufferedImage scaled = new BufferedImage(targetWidth, targetHeight, type);
			g2 = scaled.createGraphics();
			g2.drawImage(ret, 0, 0, null);
			g2.dispose();
			ret = scaled;
		}
		return ret;
	}
	/**
	 * 画像ロード状況の監視クラス
	 */
	private static class ImageObserverEx implements ImageObserver {

		public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
			return true;
		}
	}

}
