/*
 * Swing action that shows the page property dialog held by the imposition editor and marks the
 * editor as being in property-edit mode. The dialog instance comes from the frame, so repeated
 * clicks reuse it, and the invoking toggle button is reset afterwards. setEnabled allows the
 * action only when the frame exists and neither preview nor property editing is in progress.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.property.SigPropertyEditDialog;

/**
 * ページプロパティ設定を表示するアクションクラス。
 *
 */
public class ShowGangingPagePropertyAction extends AbstractAuthorizedAction {
	
	/**
	 * 本クラスを呼び出すフレームウィンドウ
	 */
	private ImpositionEditDlg mFrame;
	
	/**
	 * コンストラクタ
	 * @param frame 本クラスを呼び出すフレームウィンドウ
	 */
	public ShowGangingPagePropertyAction(ImpositionEditDlg frame) {
		super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.PageProperty"));		
		putValue(Action.SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.PageProperty"));
		mFrame = frame;
	}
	
	/**
	 * アクションを実行する。
	 * @param e イベント
	 */
	public void actionPerformed(ActionEvent e) {
		SigPropertyEditDialog dlg = mFrame.getPropertyEditDialog();

		// An already visible dialog is left as it is; only the toggle button reset below still
		// runs.
		if (!dlg.isVisible()) {
			dlg.setLocationRelativeTo(mFrame.getView());
			dlg.pack();
			dlg.setVisible(true);
			// Setting property-edit mode makes enabled() return false, so the action stays
			// disabled while the dialog is open.
			mFrame.setPropertyEditMode(true);
		}
		
		// ボタンの状態を復元
		if (e.getSource() instanceof JToggleButton) {
			((JToggleButton)e.getSource()).setSelected(false);			
		}
	}
	
	/**
	 * グレーキー判定
	 */
	public void setEnabled(boolean enable) {
		// The requested state is combined with enabled(), so setEnabled(true) can still disable
		// the action.
		super.setEnabled(enable && enabled());
	}
	
	/**
	 * グレーキーの判断
	 * @return グレーキー
	 */
	private boolean enabled() {

		// フレームがnullの場合はfalse
		if(mFrame == null) {
			return false;
		}

		// プレビュー中、ページプロパティ設定中はfalse
		if (mFrame.isPreviewMode() || mFrame.isPropertyEditMode()) {
			return false;
		}
		
		return true;
	}
}
