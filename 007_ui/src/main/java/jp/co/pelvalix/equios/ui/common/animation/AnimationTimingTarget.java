package jp.co.pelvalix.equios.ui.common.animation;

import org.jdesktop.animation.timing.TimingTargetAdapter;

/**
 * アニメーション用の基底Targetです。
 */
public class AnimationTimingTarget extends TimingTargetAdapter {

	/**
	 * リサイズ方向を表します。
	 */
	public enum ResizeDirection {
		/** 縦方向 */
		VERTICAL,
		/** 横方向 */
		HORIZONTAL,
		/** 両方 */
		BOTH;
	}
}
