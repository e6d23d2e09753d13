package jp.co.pelvalix.equios.ui.common.bean.icon;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * 他のアイコンを置いた場合、他アイコンの大きさを変更しても、元のアイコン位置を補正しながら描画する。
 *
 */
public class PaintWithOffsetIcon implements Icon {
	
	/** アイコンの大きさ */
	private int mIconSizeW = 0;
	private int mIconSizeH = 0;
	/** セットするアイコン */
	private Icon mSetIcon;

	/**
	 * コンストラクタ
	 * @param  h   アイコンの高さ
	 * @param  w   アイコンの幅
	 */
	public PaintWithOffsetIcon(int w, int h) {
		mIconSizeW = w;
		mIconSizeH = h;

	}

	/**
	 * コンストラクタ
	 * @param  h   アイコンの高さ
	 * @param  w   アイコンの幅
	 */
	public PaintWithOffsetIcon(int w, int h, Icon setIcon) {
		mIconSizeW = w;
		mIconSizeH = h;
		mSetIcon = setIcon;
	}

	/**
	 * アイコンの高さを返す。
	 * @return アイコンの高さ
	 */
	public int getIconHeight() {

		return mIconSizeH;
	}

	/**
	 * アイコンの幅を返す。
	 * @return アイコンの幅
	 */
	public int getIconWidth() {

		return mIconSizeW;
	}


	/**
	 * アイコンを描画する。
	 * @param c アイコンを表示するコンポーネント
	 * @param g 描画するためのグラフィックス
	 * @param x アイコンが表示されるx座標
	 * @param y アイコンが表示されるy座標
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// With no icon set nothing is painted, but the size is still reported.
		if(mSetIcon != null) {
			// 中心位置に補正
			int x_offset = (mIconSizeW - mSetIcon.getIconWidth()) / 2;
			int y_offset = (mIconSizeH - mSetIcon.getIconHeight()) / 2;
			
			mSetIcon.paintIcon(c, g, x + x_offset, y + y_offset);
		}
	}



	/**
	 * setIconを設定する
	 * @param setIcon
	 */
	public void setIcon(Icon setIcon) {
		mSetIcon = setIcon;
	}
}
