/*
 * Calls zoomWhole on the layout window's selected frame. As a plain JFWAction, it resets no
 * cursor, refreshes no menu and updates no radio group.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.LayoutFrame;

/**
 * 全体表示切替のアクションクラスです。
 * 
 *
 */
public class ZoomWholeAction extends JFWAction {

	/**
	 * コンストラクタです
	 * 
	 * @param name メニューionに設定する文字列
	 */
	public ZoomWholeAction(String name) {
		super(name, 3041);
	}

	/**
	 * コンストラクタです
	 * 
	 * @param name メニューionに設定する文字列
	 * @param icon ツールバーアイコンに設定するアイコンオブジェクト
	 */
	public ZoomWholeAction(String name, Icon icon)    {
		super(name, icon, 3041);
	}


	/**
	 * GUIをクリックした時の処理です
	 * <p>全体表示切替処理を呼び出します。</p>
	 */
	@Override
	public void actionPerformed(ActionEvent event) {

		LayoutFrame selectFrame
			= (LayoutFrame)LayoutActionMap.getLayoutWindow().getSelectedFrame()
			;

		// With no selected frame the click is ignored.
		if (selectFrame == null) {
			return;
		}

		selectFrame.zoomWhole();

	}
}
