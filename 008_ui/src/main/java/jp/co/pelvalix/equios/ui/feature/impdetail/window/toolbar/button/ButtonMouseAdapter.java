/*
 * Gives a plain toolbar button hover and press feedback by swapping its border: raised on enter,
 * lowered on press or when the button is entered while the parent ToolBarButton's drag flag is
 * set, and empty on exit. On release, a position test picks a raised or empty border and the
 * parent's drag flag is cleared, so the button's parent must be a ToolBarButton or the cast fails.
 * Every handler acts only while the button is enabled.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.button;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * 概要: ツールバーボタン マウスアダプタークラス<br/>
 * 説明: ツールバー上のボタンの使用箇所にて用いる<br/>
 */
class ButtonMouseAdapter extends MouseAdapter {

	/**
	 * マウスリリースイベント
	 * @param e MouseEvent
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		ToolBarButton parent;
		AbstractButton button = (AbstractButton)e.getSource();
		if (button.isEnabled()) {
			Point pos = e.getPoint();
			Point releasePos = button.getLocation();
			// The test compares e.getPoint() with the button's location and size; inside gives a
			// raised border and outside an empty one.
			if (releasePos.getX() < pos.getX() && pos.getX() < releasePos.getY() + button.getWidth() &&
					releasePos.getY() < pos.getY() && pos.getY() < releasePos.getY() + button.getHeight()) {
				button.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
			} else {
				button.setBorder(new EmptyBorder(0, 0, 0, 0));
			}
			parent = (ToolBarButton)button.getParent();
			// The flag is cleared only for an enabled button; releasing a disabled one leaves it
			// as it was.
			parent.setDragFlag(false);
		}
	}

	/**
	 * マウスプレスイベント
	 * @param e MouseEvent
	 */
	@Override
	public void mousePressed(MouseEvent e) {

		if ( ((AbstractButton)e.getSource()).isEnabled() ) {
			((AbstractButton)e.getSource()).setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
		}
	}

	/**
	 * マウスエクジットイベント
	 * @param e MouseEvent
	 */
	@Override
	public void mouseExited(MouseEvent e) {
		if ( ((AbstractButton)e.getSource()).isEnabled()) {
			((AbstractButton)e.getSource()).setBorder(new EmptyBorder(0, 0, 0, 0));
		}
	}

	/**
	 * マウスエンターイベント
	 * @param e MouseEvent
	 */
	@Override
	public void mouseEntered(MouseEvent e) {
		ToolBarButton parent;
		if ( ((AbstractButton)e.getSource()).isEnabled() ) {
			parent = (ToolBarButton)((AbstractButton)e.getSource()).getParent();

			// While the parent's drag flag is set, entering makes the button look pressed.
			if (parent.getDragFlag()) {
				((AbstractButton)e.getSource()).setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
			} else {
				((AbstractButton)e.getSource()).setBorder(new SoftBevelBorder(BevelBorder.RAISED));
			}
		}
	}
}
