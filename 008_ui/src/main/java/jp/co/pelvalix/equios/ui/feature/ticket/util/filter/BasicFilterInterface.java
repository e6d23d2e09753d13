package jp.co.pelvalix.equios.ui.feature.ticket.util.filter;

import java.awt.Dimension;

import jp.co.pelvalix.equios.ui.feature.ticket.exception.GuiException;

/**
 * 基底フィルタクラスインタフェース
 */
public interface BasicFilterInterface {

	/**
	 * ピクセルデータをセットする
	 *
	 * @param size	画像サイズ
	 * @param pixels	PixelGrabberで得られたピクセルデータ
	 */
	public void setPixels( Dimension size, int[] pixels ) throws GuiException;

	/**
	 * ピクセルデータを取り出す
	 *
	 * @return int[]	ピクセルデータ
	 */
	public int[] getPixels() throws GuiException;

	/**
	 * 画像サイズを取り出す
	 *
	 * @return Dimension	画像サイズ
	 */
	public Dimension getSize() throws GuiException;

	/**
	 * 画像データにフィルタをかける
	 */
	public void startFilter() throws GuiException;
}
