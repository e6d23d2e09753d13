/*
 * Shrinks a component to nothing on one or both axes and then removes it from its parent. begin
 * disables the component and records its preferred size, and each timingEvent scales that size by
 * the fraction. createAnimator runs the fraction backward from 1, so the size falls from full to
 * zero. end removes the component, then lays out and repaints around it.
 */
package jp.co.pelvalix.equios.ui.common.animation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;

import org.jdesktop.animation.timing.Animator;

/**
 * サイズを変えて消すアニメーションです。<br>
 */
public class ShrinkAndRemoveTimingTarget extends AnimationTimingTarget {

	/** アニメーションをさせるセレクタ */
	private ShrinkAndRemoveTimingTarget.ResizeDirection mDirection;

	/**
	 * アニメーション対象コンポーネント。
	 */
	private Component mComponent;

	/** 自分の大きさを知っておく必要があるのでどこかにもつ */
	private Dimension mPreferredSize;

	public ShrinkAndRemoveTimingTarget(ResizeDirection direction, JComponent component) {
		this.mDirection = direction;
		this.mComponent = component;
	}
	public ShrinkAndRemoveTimingTarget(ResizeDirection direction, Container parent, int componentIndex) {
		this.mDirection = direction;
		// The component at componentIndex must be a JComponent, or this cast throws
		// ClassCastException.
		this.mComponent = (JComponent) parent.getComponent(componentIndex);
	}

	/**
	 * 開始時、対象を無効にし現在のサイズを保持します。
	 */
	public void begin() {
		this.mComponent.setEnabled(false);
		this.mPreferredSize = mComponent.getPreferredSize();

	}

	// fractionは 0.0 ～ 1.0 の値で、インターバルごとに呼び出される
	public void timingEvent(float fraction) {
		// For example, 300 by 60 with BOTH at fraction 0.25 gives 75 by 15. mPreferredSize stays
		// null until begin runs.
		Dimension newSize = new Dimension(this.mPreferredSize);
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
		// Setting the minimum size as well lets layouts that respect minimum sizes shrink the
		// component.
		mComponent.setMinimumSize(newSize);
		mComponent.getParent().validate();
		mComponent.repaint();
	}

	public void end() {
		Container parent = mComponent.getParent();
		parent.remove(mComponent);
		if (parent instanceof JComponent) {
			((JComponent) parent).revalidate();
		} else {
			parent.getParent().validate();
		}
		parent.getParent().repaint();
	}

	public static Animator createAnimator(int duration, ShrinkAndRemoveTimingTarget target) {
		Animator animator = new Animator(duration, target);
		animator.setStartFraction(1.0F);
		animator.setStartDirection(Animator.Direction.BACKWARD);
		return animator;
	}
}
