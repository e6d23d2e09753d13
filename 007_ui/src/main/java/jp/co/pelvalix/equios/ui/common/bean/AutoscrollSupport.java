/*
 * Autoscroll helper for drag and drop. When the cursor is within the insets of a visible edge, it
 * asks the JComponent to show a 1x1 rectangle just past that edge.
 */
package jp.co.pelvalix.equios.ui.common.bean;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.Autoscroll;

import javax.swing.JComponent;

/**
 * ドラッグ中の自動スクロールを提供するクラス<br>
 * 対象コンポーネントの可視領域の端(インセットの範囲)にカーソルがある場合、その方向へスクロールする。
 */
public class AutoscrollSupport implements Autoscroll {

	/** 対象コンポーネント */
	private Component mComponent;

	/** 自動スクロールを行う端の幅 */
	private Insets mInsets;

	/**
	 * コンストラクタ
	 * @param component 対象コンポーネント
	 * @param insets 自動スクロールを行う端の幅
	 */
	public AutoscrollSupport(Component component, Insets insets) {
		mComponent = component;
		mInsets = insets;
	}

	/**
	 * 自動スクロールを行う端の幅を返す
	 * @return インセット
	 */
	public Insets getAutoscrollInsets() {
		return mInsets;
	}

	/**
	 * カーソル位置が可視領域の端にあれば、その方向へスクロールする
	 * @param cursorLocn 対象コンポーネント上のカーソル位置
	 */
	public void autoscroll(Point cursorLocn) {
		// Other components have no scrollRectToVisible, so nothing happens.
		if (!(mComponent instanceof JComponent)) {
			return;
		}
		JComponent comp = (JComponent) mComponent;
		Rectangle visible = comp.getVisibleRect();
		Rectangle target = new Rectangle(cursorLocn.x, cursorLocn.y, 1, 1);
		// Example: visible y 100, height 200, top inset 20. A cursor at y 110 sets target y to 80,
		// so the view scrolls up. A cursor from 120 to 280 keeps y at 100, which is already
		// visible, so there is no vertical scroll.
		if (cursorLocn.y < visible.y + mInsets.top) {
			target.y = visible.y - mInsets.top;
		} else if (cursorLocn.y > visible.y + visible.height - mInsets.bottom) {
			target.y = visible.y + visible.height + mInsets.bottom;
		} else {
			target.y = visible.y;
		}
		if (cursorLocn.x < visible.x + mInsets.left) {
			target.x = visible.x - mInsets.left;
		} else if (cursorLocn.x > visible.x + visible.width - mInsets.right) {
			target.x = visible.x + visible.width + mInsets.right;
		} else {
			target.x = visible.x;
		}
		comp.scrollRectToVisible(target);
	}
}
