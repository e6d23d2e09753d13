/*
 * Requests a repaint of the window manager's dialog and changes nothing in the layout. Swing only
 * schedules the repaint, which runs later on the event dispatch thread.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;

/**
 * 画面更新のアクションクラスです。
 * 
 *
 */
public class UpdateAction extends JFWAction {

	/**
	 * コンストラクタです
	 * 
	 * @param name メニューionに設定する文字列
	 */
	public UpdateAction(String name) {
		super(name, 305);
	}

	/**
	 * コンストラクタです
	 * 
	 * @param name メニューionに設定する文字列
	 * @param icon ツールバーアイコンに設定するアイコンオブジェクト
	 */
	public UpdateAction(String name, Icon icon) {
		super(name, icon, 305);
	}

	/**
	 * GUIクリック時の処理です。
	 * <p>ダイアログの再描画処理を発行します。</p>
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// 再描画処理を発行
		SystemManager.window().getDialog().repaint();
	}
}
