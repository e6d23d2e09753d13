/*
 * Plain Swing label that serves as the frame's "Default" card and shows until a launcher card is
 * selected.
 */
package jp.co.pelvalix.equios.ui.feature.launcherframe;

import javax.swing.JLabel;

/**
 * ランチャーコンポーネントがない場合に表示するデフォルトコンポーネントです。
 */
class DefalutLauncherComponent extends JLabel {
	/**
	 * コンストラクタです。
	 */
	public DefalutLauncherComponent() {
		super("デフォルト画面");
	}
	
}
