/*
 * Border feedback for a single toggle button whose parent is a ToolBarButton. An unselected button
 * shows raised on hover, lowered on press and empty outside, while a selected one stays lowered on
 * exit and enter. The parent's drag flag makes entering look pressed and is cleared on every
 * release, whether or not the button is enabled.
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
 * 概要: ツールバーボタン（トグルボタン）マウスアダプタークラス<br/>
 * 説明: ツールバー上のボタンの使用箇所にて用いる<br/>
 */
class ToggleButtonMouseAdapter extends MouseAdapter {

	/**
	 * マウスエクジットイベント
	 * @param e MouseEvent
	 */
	@Override
	public void mouseExited(MouseEvent e) {
		if ( ((AbstractButton)e.getSource()).isEnabled()) {
			// Exit empties the border only when the toggle is unselected; a selected one keeps its
			// lowered border.
			if ( ((AbstractButton)e.getSource()).isSelected() == false) {
				((AbstractButton)e.getSource()).setBorder(new EmptyBorder(0, 0, 0, 0));
			} else {
				((AbstractButton)e.getSource()).setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
			}
		}
	}
	/**
	 * マウスエンターイベント
	 * @param e MouseEvent
	 */
	@Override
	public void mouseEntered(MouseEvent e) {
		if (((AbstractButton)e.getSource()).isEnabled() ) {
			// Both a drag in progress and a selected state give a lowered border; only an
			// unselected button outside a drag becomes raised on enter.
			if ( ((ToolBarButton)((AbstractButton)e.getSource()).getParent()).getDragFlag() ) {
				((AbstractButton)e.getSource()).setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
			} else if (((AbstractButton)e.getSource()).isSelected() ) {
				((AbstractButton)e.getSource()).setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
			} else {
				((AbstractButton)e.getSource()).setBorder(new SoftBevelBorder(BevelBorder.RAISED));
			}
		}
	}

	/**
	 * マウスプレスイベント
	 * @param e MouseEvent
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		// A selected toggle already shows a lowered border, so a press changes only unselected
		// ones.
		if (((AbstractButton)e.getSource()).isEnabled() && ((AbstractButton)e.getSource()).isSelected() == false) {
			((AbstractButton)e.getSource()).setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
		}
	}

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
			if (releasePos.getX() < pos.getX() &&
					pos.getX() < releasePos.getY() + button.getWidth() &&
					releasePos.getY() < pos.getY() &&
					pos.getY() < releasePos.getY() + button.getHeight()) {
				// Inside the bounds, the border follows isSelected: lowered when selected, raised
				// otherwise. Outside the bounds it becomes empty.
				if (button.isSelected()) {
					button.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
				} else {
					button.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
				}
			} else {
				button.setBorder(new EmptyBorder(0, 0, 0, 0));
			}
		}
		// The drag flag is cleared outside the enabled check, so a disabled button also resets it;
		// the cast requires the parent to be a ToolBarButton.
		parent = (ToolBarButton)button.getParent();
		parent.setDragFlag(false);
	}
}
