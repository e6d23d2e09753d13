/*
 * Switches the layout board to the thumbnail view. A menu-item source is turned into clicks on the
 * layout toggle and on the thumbnail toggle. Any other source closes the page list, shows the
 * "view" card, sets THUMBNAIL mode on the table model, reloads the panel data, then opens or
 * updates the layout view. It then enables "show scale up" and replays that action when the zoom
 * toggle is selected.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

import jp.co.pelvalix.equios.ui.common.bean.button.JToggleButtonExAction;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.LayoutBoard;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.view.LayoutViewTableModel;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * レイアウトをサムネイル表示に切り替えるアクションクラス.<br>
 * ジョブ一覧画面を表示時のイベント処理<br>
 */
public class ShowLayoutThumbnailAction extends AbstractAuthorizedAction {

	/** ジョブ詳細画面 */
	private JobDetailFrame mFrame;

	/**
	 * コンストラクタ.<br>
	 *
	 * @param frame ジョブ詳細画面
	 */
	public ShowLayoutThumbnailAction(JobDetailFrame frame) {
		// サムネイル

		super(FunctionKeys.getFunction_Preview_Thumbnail(), 
				LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res")
				.getProperty("word.Thumbnail"));
		// Unlike the icon and list actions, authorization here uses the preview-thumbnail function
		// key; the label text is reused as the tooltip.
		this.putValue(SHORT_DESCRIPTION, LangResourceHolder.getResource(
				"/feature/jobdetail/jobdetail.res").getProperty(
				"word.Thumbnail"));
		this.mFrame = frame;
	}

	/** {@inheritDoc} */
	@Override
	public void actionPerformed(ActionEvent e) {

		// デバッグログ
		LoggerHolder.getLogger().verbose(
				new LogMessage("-- begin --", "actionPerformed(ActionEvent)",
						"ShowThumbnailAction"));

		// Menu items only simulate clicks on the toggle buttons instead of switching the view
		// directly.
		if (e.getSource() instanceof JMenuItem) {
			this.mFrame.getView().getOperationBar().getTglBtnLayout()
					.doClick();
			this.mFrame.getView().getLayoutBoard().getViewChangeBar()
					.getTglThumbnail().doClick();
		} else {
			// レイアウトボード
			LayoutBoard layoutBoard = this.mFrame.getView().getLayoutBoard();

			// ページリスト表示状態
			boolean isOpenPageList = layoutBoard.getLayoutList().isShowing();

			// 棒読み表示状態
			boolean isOpenLayoutView = layoutBoard.getLayoutView().isShowing();

			// Both showing states were captured before this close, so the later branch still sees
			// the state on entry.
			if (isOpenPageList) {
				// 一覧閉じる
				layoutBoard.getLayoutList().close();
			}

			// カードレイアウト初期化
			((CardLayout) layoutBoard.getCardPanel().getLayout()).show(
					layoutBoard.getCardPanel(), "view");

			// サムネイル表示
			layoutBoard.getLayoutView().getLayoutViewTable().getModel()
					.setViewMode(LayoutViewTableModel.MODE.THUMBNAIL);

			// データ更新
			layoutBoard.updateLayoutPanelData(true);

			// Differs from the icon action: when the view was not showing, it is opened whether or
			// not the list was open. For example, with both closed, the icon action leaves the
			// view closed, but this action opens it.
			if (isOpenLayoutView) {
				// サムネイルに変更
				layoutBoard.getLayoutView().changeViewMode();
			} else {
				// 棒読み開く
				layoutBoard.getLayoutView().open();
			}

			// レイアウト拡大表示アクション有効化
			this.mFrame.getJobDetailActionMap().get("show scale up").setEnabled(
					true);

			// 拡大表示ボタンが選択されていたら決定イベント発生
			JToggleButtonExAction tglBtnZoomLayout = this.mFrame.getView()
					.getToolBar().getTglBtnZoomLayout();
			// Replays the zoom action with the toggle as the event source, so that action reads
			// the toggle's selected state.
			if (tglBtnZoomLayout.isEnabled() && tglBtnZoomLayout.isSelected()) {
				this.mFrame.getJobDetailActionMap().get("show scale up")
						.actionPerformed(
								new ActionEvent(tglBtnZoomLayout, ActionEvent.ACTION_FIRST, ""));
			}
		}

		// デバッグログ
		LoggerHolder.getLogger().verbose(
				new LogMessage("-- end --", "actionPerformed(ActionEvent)",
						"ShowThumbnailAction"));
	}
}
