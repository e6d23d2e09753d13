package jp.co.pelvalix.equios.ui.common.bean.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

/**
 * Circle of diameter mSize; width and height are always equal.
 */
public class FillOvalIcon implements Icon {
	private Color mColor = null;
	private int mSize = 0;

	/**
	 * コンストラクタ
	 * @param aIconSize 指定アイコンサイズ（正方形・長方形不可）
	 */
	public FillOvalIcon(int aIconSize) {
		mSize = aIconSize;
	}

	/**
	 * アイコンの高さを返す。
	 * @return int アイコンの高さ
	 */
	public int getIconHeight() {

		return mSize;
	}

	/**
	 * アイコンの幅を返す。
	 * @return int アイコンの幅
	 */
	public int getIconWidth() {

		return mSize;
	}

	/**
	 * 色をセットする。nullを指定すると、未塗りつぶし状態となる。
	 * @param aColor
	 */
	public void setColor(Color aColor) {
		mColor = aColor;
	}

	/**
	 * アイコンを描画する。
	 * @param c アイコンを表示するコンポーネント
	 * @param g 描画するためのグラフィックス
	 * @param x アイコンが表示されるx座標
	 * @param y アイコンが表示されるy座標
	 * @return void
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {
		Graphics2D g2 = (Graphics2D) g;
		// A null colour still reports the full size, so the icon keeps its space while painting
		// nothing.
		if (mColor == null) {
			// クリアモードの場合は、何もせずにリターンする。
			return;
		}

		RenderingHints before = g2.getRenderingHints();

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(mColor);
		g2.fillOval(x, y, mSize, mSize);
		// Restoring the hints keeps antialiasing from carrying over into whatever the caller
		// paints next with the same Graphics.
		g2.setRenderingHints(before);
	}

}
