/*
 * Fades a component out and then removes it from its parent. createAnimator starts at fraction 1
 * and runs backward, and timingEvent uses the fraction as the opacity, so the opacity falls from 1
 * to 0. begin disables the target so it takes no input while it fades.
 */
package jp.co.pelvalix.equios.ui.common.animation;

import java.awt.Container;

import javax.swing.JComponent;

import org.jdesktop.animation.timing.Animator;

/**
 * フェードアウトしそのまま消すアニメーションです。<br>
 */
public class FadeoutAndRemoveTimingTarget extends AnimationTimingTarget {

	private  OpacityRepaintable mRepaintable;

	public FadeoutAndRemoveTimingTarget(OpacityRepaintable repaintable) {
		this.mRepaintable = repaintable;
	}

	/**
	 * 開始時、再描画対象を無効にします。
	 */
	public void begin() {
		mRepaintable.getRepaintTarget().setEnabled(false);
	}

	// fractionは 0.0 ～ 1.0 の値で、インターバルごとに呼び出される
	public void timingEvent(float fraction) {
		mRepaintable.setOpacity(fraction);
		mRepaintable.getRepaintTarget().repaint();
	}

	public void end() {
		Container parent = mRepaintable.getRepaintTarget().getParent();
		parent.remove(mRepaintable.getRepaintTarget());
		if (parent instanceof JComponent) {
			((JComponent) parent).revalidate();
		} else {
			parent.getParent().validate();
		}
		// The parent must itself sit inside a container, because the repaint goes to the parent's
		// parent.
		parent.getParent().repaint();
	}

	public static Animator createAnimator(int duration, FadeoutAndRemoveTimingTarget target) {
		Animator animator = new Animator(duration, target);
		animator.setStartFraction(1.0F);
		animator.setStartDirection(Animator.Direction.BACKWARD);
		return animator;
	}
}
