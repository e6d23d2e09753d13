/*
 * Split-button feedback for the left half of a toggle group button: the left border also reflects
 * isSelected and stays lowered while the button is selected, and the right half is set through the
 * parent ToolBarGroupButton. The ToolBarButtonLeft passed in holds the drag flag, which is read on
 * enter and cleared on every release. Unlike the other handlers, release and exit also update
 * parts of the button when it is disabled.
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
 * 概要: ツールバーボタン（左トグルボタン）マウスアダプタークラス<br/>
 * 説明: ツールバー上のボタンの使用箇所にて用いる<br/>
 */
class LeftToggleButtonMouseAdapter extends MouseAdapter {

	/** 着目対象親インスタンス */
	private ToolBarButtonLeft mParent = null;

	/*
	 * インスタンス生成
	 * @param parent 親インスタンス
	 */
	public LeftToggleButtonMouseAdapter(ToolBarButtonLeft parent) {
		mParent = parent;
	}

	/**
	 * マウスリリースイベント
	 * @param e MouseEvent
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		AbstractButton button = (AbstractButton)e.getSource();
		Point pos = e.getPoint();
		// Position and location are read before the enabled check, because the disabled branch
		// below uses the same bounds test.
		Point releasePos = button.getLocation();
		if (button.isEnabled()) {
			if (releasePos.getX() < pos.getX() && pos.getX() < releasePos.getY() + button.getWidth() &&
					releasePos.getY() < pos.getY() && pos.getY() < releasePos.getY() + button.getHeight()) {
				// After a release inside the bounds, a selected toggle stays lowered and an
				// unselected one becomes raised; the right half is raised in both cases.
				if (button.isSelected()) {
					button.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
				} else {
					button.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
				}
				((ToolBarGroupButton)button.getParent()).setRaisedRight();
			} else {
				button.setBorder(new EmptyBorder(0, 0, 0, 0));
				((ToolBarGroupButton)button.getParent()).setEmptyRight();
			}
		} else {
			// For a disabled button, a release inside the bounds leaves the left border alone and
			// only raises the right half; outside the bounds, the left border is emptied and the
			// right half is left unchanged.
			if (releasePos.getX() < pos.getX() && pos.getX() < releasePos.getY() + button.getWidth()
					&& releasePos.getY() < pos.getY() && pos.getY() < releasePos.getY() + button.getHeight()) {
				((ToolBarGroupButton)button.getParent()).setRaisedRight();
			} else {
				button.setBorder(new EmptyBorder(0, 0, 0, 0));
			}
		}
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
		// The right half is emptied on every exit, whether or not the button is enabled.
		if ( ((AbstractButton)e.getSource()).isEnabled()) {
			// On exit a selected toggle keeps a lowered border, while an unselected one becomes
			// empty.
			if (((AbstractButton)e.getSource()).isSelected()) {
				((AbstractButton)e.getSource()).setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
			} else {
				((AbstractButton)e.getSource()).setBorder(new EmptyBorder(0, 0, 0, 0));
			}
		}
		((ToolBarGroupButton)((AbstractButton)e.getSource()).getParent()).setEmptyRight();
	}

	/**
	 * マウスエンターイベント
	 * @param e MouseEvent
	 */
	@Override
	public void mouseEntered(MouseEvent e) {
		if ( ((AbstractButton)e.getSource()).isEnabled() ) {
			// A drag in progress overrides the selection and lowers both halves; otherwise the
			// left border follows isSelected and the right half is raised.
			if (mParent.getDragFlag()) {
				((AbstractButton)e.getSource()).setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
				((ToolBarGroupButton)((AbstractButton)e.getSource()).getParent()).setLoweredRight();
			} else {
				if (((AbstractButton)e.getSource()).isSelected()) {
					((AbstractButton)e.getSource()).setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
				} else {
					((AbstractButton)e.getSource()).setBorder(new SoftBevelBorder(BevelBorder.RAISED));
				}
				((ToolBarGroupButton)((AbstractButton)e.getSource()).getParent()).setRaisedRight();
			}
		}
	}
}
