package jp.co.pelvalix.equios.ui.common.animation;

import javax.swing.JComponent;

/**
 * 不透明度を変更し再描画可能にします。<br>
 * 透明度の変更や、開始終了状態などアニメーションに基づく再描画を行う場合に用います。
 */
public interface OpacityRepaintable {



	/**
	 * 不透明度を変更します。
	 * @param opacity 不透明度
	 */
	public void setOpacity(float opacity);

	/**
	 * 再描画対象を取得します。
	 * @return 再描画対象
	 */
	public JComponent getRepaintTarget();
}
