package jp.co.pelvalix.equios.ui.common.util.image.filter;

import java.awt.Dimension;

/**
 * [BasicFilterInterface] フィルタの共通インターフェイス
 *
 */
public interface BasicFilterInterface {

	/**
	 * 該当クラスのフィルタリング処理を実行する
	 */
	public void startFilter();

	/**
	 * フィルタリングを行う画像空間の幅と高さを取得する
	 * @return 画像空間の幅と高さ
	 */
	public Dimension getSize();

	/**
	 * フィルタリングを行う画像情報の各ピクセル情報取得する
	 * @return 画像情報の各ピクセル情報
	 */
	public int[] getPixels();

	/**
	 * フィルタリングを行う画像空間の幅と高さ、グラフィックの各ピクセル情報を設定する
	 * @param imageSize 画像空間の幅と高さ
	 * @param pixels 画像情報の各ピクセル情報
	 */
	public void setPixels(Dimension imageSize, int[] pixels);
}
