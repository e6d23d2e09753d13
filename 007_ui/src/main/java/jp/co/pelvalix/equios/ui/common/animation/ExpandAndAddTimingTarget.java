/*
 * Grows a component from zero to its preferred size while inserting it into a container, acting as
 * the timing target of an Animator. The constructor records the preferred size before begin sets
 * it to zero. begin adds the component at the given index or at the end, and each timingEvent
 * scales the recorded size on the chosen axes. end removes the size overrides so the normal layout
 * takes over again.
 */
package jp.co.pelvalix.equios.ui.common.animation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * サイズを変え追加するアニメーションです。<br>
 */
public class ExpandAndAddTimingTarget extends AnimationTimingTarget {

	/** アニメーションをさせるセレクタ */
	private ExpandAndAddTimingTarget.ResizeDirection mDirection;

	/**
	 * アニメーション対象コンポーネント。
	 */
	private Component mComponent;
	/** 追加位置 */
	private Integer mIndex;

	/**
	 * 対象コンポーネントを追加するコンテナ
	 */
	private Container mParent;

	/** 自分の大きさを知っておく必要があるのでどこかにもつ */
	private Dimension mPreferredSize;

	/**
	 * コンストラクタです。
	 * @param direction アニメーションを行うセレクタ
	 * @param component アニメーション対象コンポーネント
	 * @param parent 対象コンポーネントを追加するコンテナ
	 */
	public ExpandAndAddTimingTarget(
			ResizeDirection direction,
			Component component,
			Container parent) {
		this(direction, component, null, parent);
	}

	/**
	 * コンストラクタです。
	 *
	 * @param direction アニメーションを行うセレクタ
	 * @param component アニメーション対象コンポーネント
	 * @param index 追加位置（nullの場合は末尾）
	 * @param parent 対象コンポーネントを追加するコンテナ
	 */
	public ExpandAndAddTimingTarget(
			ExpandAndAddTimingTarget.ResizeDirection direction,
			Component component,
			Integer index,
			Container parent) {
		this.mDirection = direction;
		this.mComponent = component;
		this.mIndex = index;
		this.mParent = parent;
		// 最終的なサイズを保持しておく
		this.mPreferredSize = component.getPreferredSize();
	}

	/**
	 * 開始時、サイズを0にリセットします。
	 */
	public void begin() {
		// サイズをリセット
		mComponent.setPreferredSize(new Dimension(0, 0));
		// Setting the maximum and minimum to zero as well keeps layouts that honour those limits
		// from showing the component at full size on its first layout.
		mComponent.setMaximumSize(new Dimension(0, 0));
		mComponent.setMinimumSize(new Dimension(0, 0));
		mComponent.setSize(new Dimension(0, 0));
		if (mIndex == null) {
			mParent.add(mComponent);
		} else {
			mParent.add(mComponent, mIndex.intValue());
		}
	}

	// fractionは 0.0 ～ 1.0 の値で、インターバルごとに呼び出される
	public void timingEvent(float fraction) {
		Dimension newSize = new Dimension(this.mPreferredSize);
		// For example, a 200 by 40 preferred size with VERTICAL at fraction 0.5 gives 200 by 20.
		// The unscaled axis keeps its full size, and the scaled value is truncated toward zero.
		if (mDirection == ResizeDirection.HORIZONTAL
				|| mDirection == ResizeDirection.BOTH) {
			newSize.width = (int) (mPreferredSize.width * fraction);
		}
		if (mDirection == ResizeDirection.VERTICAL
				|| mDirection == ResizeDirection.BOTH) {
			newSize.height = (int) (mPreferredSize.height * fraction);
		}
		mComponent.setSize(newSize);
		mComponent.setPreferredSize(newSize);
		mComponent.setMaximumSize(newSize);
		// The minimum size stays at the zero set in begin, so only the preferred and maximum sizes
		// follow the growing size.
		if (mComponent.getParent() instanceof JComponent) {
			((JComponent) mComponent.getParent()).revalidate();
		} else {
			mComponent.getParent().validate();
		}
		mComponent.repaint();
	}

	public void end() {
		// Passing null clears each override, so later layouts use the component's own computed
		// sizes instead of the last animated one.
		mComponent.setPreferredSize(null);
		mComponent.setMaximumSize(null);
		mComponent.setMinimumSize(null);
		if (mParent instanceof JComponent) {
			((JComponent) mParent).revalidate();
		} else {
			mParent.validate();
		}
		mParent.repaint();
	}
}
