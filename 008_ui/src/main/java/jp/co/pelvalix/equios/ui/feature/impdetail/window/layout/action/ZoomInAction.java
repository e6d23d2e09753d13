/*
 * Switches the layout window's selected frame to zoom-in mode, then updates this action's radio
 * group. The frame's cursor is reset and its menu refreshed before zoomIn is called.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWRadioAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.LayoutFrame;

/**
 * 拡大表示切替のアクションクラスです。
 * 
 *
 */
public class ZoomInAction extends JFWRadioAction {

	/** ZoomOutActionのインスタンス */
	private ZoomOutAction mZoomOut = null;

	/**
	 * コンストラクタです
	 * 
	 * @param name メニューionに設定する文字列
	 */
	public ZoomInAction(String name){
		super(name,3031);
	}

	/**
	 * コンストラクタです
	 * 
	 * @param name メニューionに設定する文字列
	 * @param icon ツールバーアイコンに設定するアイコンオブジェクト
	 */
	public ZoomInAction(String name, Icon icon)    {
		super(name, icon, 3031);
	}

	/**
	 * GUIをクリックした時の処理です
	 * <p>選択フレームを拡大表示に切り替え、<br />
	 * グループのアクションを更新します。</p>
	 */
	public void actionPerformed(ActionEvent event)    {
		// The result is cast to LayoutFrame; with no frame selected the method returns before any
		// frame or group update.
		LayoutFrame selectFrame
			= (LayoutFrame)LayoutActionMap.getLayoutWindow().getSelectedFrame()
			;

		if (selectFrame == null) {
			return;
		}

		// カーソルを変更
		selectFrame.setDefaultCursor();

		// 更新ボタン・メニューを更新
		selectFrame.updateMenu();

		// 拡大切替開始
		selectFrame.zoomIn(true);

		// updateGroupAction, inherited from JFWRadioAction, runs only after zoomIn has been
		// started on a selected frame.
		updateGroupAction();
	}

}
