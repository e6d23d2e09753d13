/*
 * Switches the job detail layout board to the icon view. A menu-item source is turned into clicks
 * on the layout toggle and on the icon toggle of the view change bar. Any other source does the
 * switch itself: it closes the page list, shows the "view" card, puts the table model in ICON
 * mode, reloads the panel data, then opens or updates the layout view. Afterwards it enables the
 * "show scale up" action and replays it when the zoom toggle is on, so the zoom dialog follows the
 * new view.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

import jp.co.pelvalix.equios.ui.common.bean.button.JToggleButtonExAction;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.LayoutBoard;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.view.LayoutViewTableModel;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * レイアウトをアイコン表示に切り替えるアクションクラス.<br>
 * ジョブ一覧画面を表示時のイベント処理<br>
 */
public class ShowLayoutIconAction extends AbstractAuthorizedAction {

	/** ジョブ詳細画面 */
	private JobDetailFrame mFrame;

	/**
	 * コンストラクタ.<br>
	 *
	 * @param frame ジョブ詳細画面
	 */
	public ShowLayoutIconAction(JobDetailFrame frame) {
		// アイコン
		super(new AuthorizationKey(), LangResourceHolder.getResource(
				"/feature/jobdetail/jobdetail.res").getProperty("word.Icon"));
		// The label text is reused as the tooltip text.
		this.putValue(SHORT_DESCRIPTION, LangResourceHolder.getResource(
				"/feature/jobdetail/jobdetail.res").getProperty("word.Icon"));
		this.mFrame = frame;
	}

	/** {@inheritDoc} */
	@Override
	public void actionPerformed(ActionEvent e) {

		// デバッグログ
		LoggerHolder.getLogger().verbose(
				new LogMessage("-- begin --", "actionPerformed(ActionEvent)",
						"ShowIconAction"));

		// Menu items do not switch the view here; they simulate clicks on the toggle buttons so
		// that the buttons' selection matches the chosen view.
		if (e.getSource() instanceof JMenuItem) {
			this.mFrame.getView().getOperationBar().getTglBtnLayout()
					.doClick();
			this.mFrame.getView().getLayoutBoard().getViewChangeBar()
					.getTglIcon().doClick();
		} else {

			// レイアウトボード
			LayoutBoard layoutBoard = this.mFrame.getView().getLayoutBoard();

			// ページリスト表示状態
			boolean isOpenPageList = layoutBoard.getLayoutList().isShowing();

			// 棒読み表示状態
			boolean isOpenLayoutView = layoutBoard.getLayoutView().isShowing();

			// 一覧閉じる
			if (isOpenPageList) {
				// Both showing states were read before this close, so the branch further down
				// still sees the state the board was in on entry.
				layoutBoard.getLayoutList().close();
			}

			// カードレイアウト初期化
			((CardLayout) layoutBoard.getCardPanel().getLayout()).show(
					layoutBoard.getCardPanel(), "view");

			// アイコン表示
			layoutBoard.getLayoutView().getLayoutViewTable().getModel()
					.setViewMode(LayoutViewTableModel.MODE.ICON);

			// データ更新
			layoutBoard.updateLayoutPanelData(true);

			// If the list was open, the view is opened fresh; if only the view was open, its mode
			// is switched in place; if neither was showing, nothing is opened.
			if (isOpenPageList) {
				// 棒読み開く
				layoutBoard.getLayoutView().open();
			} else if (isOpenLayoutView) {
				// アイコンに変更
				layoutBoard.getLayoutView().changeViewMode();
			}

			// レイアウト拡大表示アクション有効化
			this.mFrame.getJobDetailActionMap().get("show scale up").setEnabled(
					true);

			// 拡大表示ボタンが選択されていたら決定イベント発生
			JToggleButtonExAction tglBtnZoomLayout = this.mFrame.getView()
					.getToolBar().getTglBtnZoomLayout();
			// Replays the zoom action with the toggle as the event source, because
			// ShowZoomLayoutAction reads isSelected from a JToggleButtonExAction source; it only
			// shows the dialog when the dialog is not already visible.
			if (tglBtnZoomLayout.isEnabled() && tglBtnZoomLayout.isSelected()) {
				this.mFrame.getJobDetailActionMap().get("show scale up")
						.actionPerformed(
								new ActionEvent(tglBtnZoomLayout, ActionEvent.ACTION_FIRST, ""));
			}
		}

		// デバッグログ
		LoggerHolder.getLogger().verbose(
				new LogMessage("-- end --", "actionPerformed(ActionEvent)",
						"ShowIconAction"));
	}
}
