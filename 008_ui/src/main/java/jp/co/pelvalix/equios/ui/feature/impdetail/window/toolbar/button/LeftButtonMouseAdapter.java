/*
 * Drives the border feedback of the left half of a group button and copies each state to the right
 * half through the ToolBarGroupButton that is the button's parent: raised on enter, lowered on
 * press and empty on exit. The ToolBarButtonLeft given to the constructor holds the drag flag,
 * which is read on enter and cleared on every release. Each border change happens only while the
 * button is enabled; the flag reset always runs.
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
 * 概要: ツールバーボタン（左ボタン）マウスアダプタークラス<br/>
 * 説明: ツールバー上のボタンの使用箇所にて用いる<br/>
 */
class LeftButtonMouseAdapter extends MouseAdapter {

	/** 着目対象親インスタンス */
	private ToolBarButtonLeft mParent = null;

	/*
	 * インスタンス生成
	 * @param parent 親インスタンス
	 */
	public LeftButtonMouseAdapter(ToolBarButtonLeft parent) {
		// The drag flag is read from this instance, while the right-half updates go through
		// button.getParent() cast to ToolBarGroupButton; the two need not be the same object.
		mParent = parent;
	}

	/**
	 * マウスリリースイベント
	 * @param e MouseEvent
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		AbstractButton button = (AbstractButton)e.getSource();
		if (button.isEnabled()) {
			Point pos = e.getPoint();
			Point releasePos = button.getLocation();

			// Inside the bounds both halves become raised and outside both become empty, so the
			// left and right halves stay in step.
			if (releasePos.getX() < pos.getX() && pos.getX() < releasePos.getY() + button.getWidth() &&
					releasePos.getY() < pos.getY() && pos.getY() < releasePos.getY() + button.getHeight()) {
				button.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
				((ToolBarGroupButton)button.getParent()).setRaisedRight();
			} else {
				button.setBorder(new EmptyBorder(0, 0, 0, 0));
				((ToolBarGroupButton)button.getParent()).setEmptyRight();
			}
		}
		// Unlike ButtonMouseAdapter, the flag is cleared even for a disabled button, so a drag
		// that ends there does not leave the flag set.
		mParent.setDragFlag(false);
	}

	/**
	 * マウスプレスイベント
	 * @param e MouseEvent
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		if ( ((AbstractButton)e.getSource()).isEnabled() ) {
			((AbstractButton)e.getSource()).setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
			((ToolBarGroupButton)((AbstractButton)e.getSource()).getParent()).setLoweredRight();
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
			((ToolBarGroupButton)((AbstractButton)e.getSource()).getParent()).setEmptyRight();
		}
	}

	/**
	 * マウスエンターイベント
	 * @param e MouseEvent
	 */
	@Override
	public void mouseEntered(MouseEvent e) {
		if ( ((AbstractButton)e.getSource()).isEnabled() ) {
			// During a drag, entering shows both halves pressed.
			if (mParent.getDragFlag()) {
				((AbstractButton)e.getSource()).setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
				((ToolBarGroupButton)((AbstractButton)e.getSource()).getParent()).setLoweredRight();
			} else {
				((AbstractButton)e.getSource()).setBorder(new SoftBevelBorder(BevelBorder.RAISED));
				((ToolBarGroupButton)((AbstractButton)e.getSource()).getParent()).setRaisedRight();
			}
		}
	}
}
