/*
 * Menu action that closes the launcher frame by sending it a window-closing event; its label is
 * read from the launcher frame's language resource.
 */
package jp.co.pelvalix.equios.ui.feature.launcherframe.action;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.launcherframe.LauncherFrameAccessor;

/**
 * ランチャフレームを閉じる挙動を定義するアクション
 *
 */
public class ExitAction extends AbstractAuthorizedAction {

	/**
	 * Loaded once when the class initializes and shared by every instance; in this class it is
	 * used only for the action's label.
	 */
	private static LangResource mResource = LangResourceHolder.getResource("/feature/launcherframe/launcherframe.res");


	/**
	 * コンストラクタ
	 */
	public ExitAction() {
		super(new AuthorizationKey(), mResource.getProperty("word.Exit"));
	}

	/**
	 * メニュー選択時の挙動を定義する
	 */
    public void actionPerformed(ActionEvent e) {

    	// Dispatching WINDOW_CLOSING, rather than disposing the frame directly, runs the frame's
    	// own window listeners and close handling, just as a click on its close button would.
    	Window launcherFrame = LauncherFrameAccessor.getLauncherFrame();
    	launcherFrame.dispatchEvent(
    			new WindowEvent(launcherFrame, WindowEvent.WINDOW_CLOSING));

    }
}
