/*
 * Fades a component in while adding it to a container, acting as the timing target of an Animator.
 * begin sets the opacity to zero before inserting the target at the given index or at the end, so
 * the target never appears fully opaque first. Each timingEvent passes the fraction straight to
 * setOpacity, and end lays out and repaints once more.
 */
package jp.co.pelvalix.equios.ui.common.animation;

import java.awt.Container;

/**
 * フェードインして追加するアニメーションです。<br>
 * アニメーションでパネルを次々フェードインさせるようなときに用います。
 */
public class FadeinAndAddTimingTarget extends AnimationTimingTarget {

	private  OpacityRepaintable mRepaintable;

	/** 再描画対象を追加するコンテナ */
	private  Container mParent;
	/** 追加位置 */
	private  Integer mIndex;

	public FadeinAndAddTimingTarget(OpacityRepaintable repaintable, Container parent, Integer index) {
		this.mRepaintable = repaintable;
		this.mParent = parent;
		this.mIndex = index;
	}
	public FadeinAndAddTimingTarget(OpacityRepaintable repaintable, Container parent) {
		// A null index makes begin append the target at the end of the container.
		this(repaintable, parent, null);
	}

	public void begin() {
		mRepaintable.setOpacity(0f);
		if (mIndex == null) {
			mParent.add(mRepaintable.getRepaintTarget());
		} else {
			mParent.add(mRepaintable.getRepaintTarget(), mIndex.intValue());
		}
		mRepaintable.getRepaintTarget().revalidate();
		mRepaintable.getRepaintTarget().repaint();
		mParent.validate();
	}

	// fractionは 0.0 ～ 1.0 の値で、インターバルごとに呼び出される
	public void timingEvent(float fraction) {
		mRepaintable.setOpacity(fraction);
		mParent.validate();
		mRepaintable.getRepaintTarget().revalidate();
		mRepaintable.getRepaintTarget().repaint();
	}

	public void end() {
		mParent.validate();
		mRepaintable.getRepaintTarget().revalidate();
		mRepaintable.getRepaintTarget().repaint();
	}
}
