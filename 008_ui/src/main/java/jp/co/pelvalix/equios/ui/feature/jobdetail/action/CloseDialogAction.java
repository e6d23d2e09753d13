/*
 * Closes the job detail frame by posting a window-closing event to it. The close is then handled
 * by the frame's own window listeners and default close operation, just as when the window's close
 * button is used. The action is built with a fresh AuthorizationKey rather than a specific
 * function key.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ジョブ詳細ダイアログを閉じるAction
 */
public class CloseDialogAction extends AbstractAuthorizedAction {

	private JobDetailFrame mFrame;

	// コンストラクタ
	// （フレームを取得する）
	public CloseDialogAction(JobDetailFrame frame) {
		super(new AuthorizationKey(), LangResourceHolder.getResource(
				"/feature/jobdetail/jobdetail.res").getProperty("word.Close"));

		putValue(Action.SHORT_DESCRIPTION, LangResourceHolder.getResource(
				"/feature/jobdetail/jobdetail.res").getProperty("word.Close"));
		// Ctrl+W accelerator, which takes effect where the action is installed on a menu item.
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
				KeyEvent.VK_W, KeyEvent.CTRL_MASK));
		mFrame = frame;
	}

	// 実行
	@Override
	public void actionPerformed(ActionEvent e) {
		LoggerHolder.getLogger().verbose(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "CloseDialogAction"));
		// dispatchEvent processes the event on the calling thread, so the closing listeners finish
		// before the end log line is written.
		mFrame.dispatchEvent(new WindowEvent(mFrame, WindowEvent.WINDOW_CLOSING));
		LoggerHolder.getLogger().verbose(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "CloseDialogAction"));
	}
}
