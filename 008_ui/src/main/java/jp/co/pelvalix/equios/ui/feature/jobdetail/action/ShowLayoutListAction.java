/*
 * Switches the layout board to the page list. A menu-item source is turned into clicks on the
 * layout toggle and on the list toggle. Any other source closes a showing layout view, shows the
 * "list" card, reloads the panel data and opens the list. Zoom is not offered for the list, so the
 * "show scale up" action is disabled and a visible zoom dialog is hidden.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.LayoutBoard;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * レイアウトをリスト表示に切り替えるアクションクラス.<br>
 * ジョブ一覧画面を表示時のイベント処理<br>
 */
public class ShowLayoutListAction extends AbstractAuthorizedAction {

	/** ジョブ詳細画面 */
	private JobDetailFrame mFrame;

	/**
	 * コンストラクタ.<br>
	 *
	 * @param frame ジョブ詳細画面
	 */
	public ShowLayoutListAction(JobDetailFrame frame) {
		// リスト
		super(new AuthorizationKey(), LangResourceHolder.getResource(
				"/feature/jobdetail/jobdetail.res").getProperty(
				"word.PageList"));
		// The label text doubles as the tooltip text.
		this.putValue(SHORT_DESCRIPTION, LangResourceHolder.getResource(
				"/feature/jobdetail/jobdetail.res").getProperty(
				"word.PageList"));
		// The action starts disabled when the job property's ganging flag is true; this flag is
		// checked only once, at construction.
		this.mFrame = frame;

		// 連結の場合は無効化
		if (this.mFrame.getJobDetailRepository().getJobProperty().getGanging()) {

			// ボタンを無効にする
			this.setEnabled(false);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void actionPerformed(ActionEvent e) {

		// デバッグログ
		LoggerHolder.getLogger().verbose(
				new LogMessage("-- begin --", "actionPerformed(ActionEvent)",
						"ShowListAction"));

		// Menu items delegate to the toggle buttons instead of switching the view directly.
		if (e.getSource() instanceof JMenuItem) {
			this.mFrame.getView().getOperationBar().getTglBtnLayout().doClick();
			this.mFrame.getView().getLayoutBoard().getViewChangeBar()
					.getTglList().doClick();
		} else {
			// レイアウトボード
			LayoutBoard layoutBoard = this.mFrame.getView().getLayoutBoard();

			// 棒読み表示状態チェック
			if (layoutBoard.getLayoutView().isShowing()) {
				// 棒読み閉じる
				layoutBoard.getLayoutView().close();
			}

			// カードレイアウト初期化
			((CardLayout) layoutBoard.getCardPanel().getLayout()).show(
					layoutBoard.getCardPanel(), "list");

			// データ更新
			layoutBoard.updateLayoutPanelData(true);

			// 一覧開く
			layoutBoard.getLayoutList().open();

			// レイアウト拡大表示アクション無効化
			this.mFrame.getJobDetailActionMap().get("show scale up").setEnabled(
					false);

			// 拡大表示画面が表示されていたら非表示化
			if (this.mFrame.getZoomLayoutDlg().isVisible()) {
				// The dialog is hidden directly here, not by calling the zoom action.
				this.mFrame.getZoomLayoutDlg().setVisible(false);
			}
		}

		// デバッグログ
		LoggerHolder.getLogger().verbose(
				new LogMessage("-- end --", "actionPerformed(ActionEvent)",
						"ShowListAction"));
	}
}
