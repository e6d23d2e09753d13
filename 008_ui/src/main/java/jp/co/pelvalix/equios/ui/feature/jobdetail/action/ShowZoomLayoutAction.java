/*
 * Shows or hides the layout zoom dialog to match the selected state of the toggle or checkbox menu
 * item that fired the event. When turning on with the dialog hidden, it fills the dialog with the
 * section, signature, sheet and side of the current selection. It then shows the dialog, puts the
 * layout view table model into zoom mode and redraws the table. Turning off hides the dialog and
 * clears zoom mode. The icon and thumbnail actions call it with the zoom toggle as the event
 * source.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;

import jp.co.pelvalix.equios.ui.common.bean.button.JToggleButtonExAction;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.ZoomLayoutDlg;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.LayoutPageInfo;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.SurfaceInfo;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * レイアウトの拡大表示画面を表示します.<br>
 */
public class ShowZoomLayoutAction extends AbstractAuthorizedAction {

	/** ジョブ詳細画面 */
	private JobDetailFrame mFrame;

	/**
	 * コンストラクタ.<br>
	 * @param frame ジョブ詳細画面
	 */
	public ShowZoomLayoutAction(JobDetailFrame frame) {
		// 拡大表示
		super(FunctionKeys.getFunction_Preview_Zoom(), LangResourceHolder.getResource(
				"/feature/jobdetail/jobdetail.res").getPropertyAdd3Period("word.ZoomView"));
		this.putValue(SHORT_DESCRIPTION, LangResourceHolder.getResource(
				"/feature/jobdetail/jobdetail.res").getPropertyAdd3Period("word.ZoomView"));
		this.mFrame = frame;
	}

	/** {@inheritDoc} */
	@Override
	public void actionPerformed(ActionEvent e) {
		// デバッグログ
		LoggerHolder.getLogger().verbose(new LogMessage("-- begin --", "actionPerformed(ActionEvent)",
				ShowZoomLayoutAction.class.getSimpleName()));

		// 呼び出し元の選択状態を取得
		boolean isOn = false;
		// Only a JToggleButtonExAction or JCheckBoxMenuItem source can turn zoom on; any other
		// source leaves isOn false and takes the hide path.
		if (e.getSource() instanceof JToggleButtonExAction) {
			isOn = ((JToggleButtonExAction) e.getSource()).isSelected();
		}
		if (e.getSource() instanceof JCheckBoxMenuItem) {
			isOn = ((JCheckBoxMenuItem) e.getSource()).isSelected();
		}

		// 画面取得
		ZoomLayoutDlg dlg = mFrame.getZoomLayoutDlg();

		// Repeated calls change nothing: turning on while the dialog is visible, or off while it
		// is hidden, is a no-op.
		if (isOn) {
			// 選択状態で画面が非表示なら表示する
			if (!dlg.isVisible()) {
				// 面情報取得
				this.mFrame.getView().getLayoutBoard().getLayoutView().
						getLayoutViewTable().getModel().getZoomSurface();

				// 選択情報取得
				List selectionPages = this.mFrame.getView().getLayoutBoard().getLayoutView()
						.getSelectionModel().getSelectionPages();
				List layoutSelectionSurface = this.mFrame.getView().getLayoutBoard().getLayoutView()
						.getSelectionModel().getSelectionSurfaceInfoList();
				List surfaceSelection = this.mFrame.getView().getLayoutBoard().getSectionList()
						.getModel().getSelectionSurfaceInfoList();

				// Selection sources are tried in order: selected pages in the layout view, then
				// selected surfaces in the layout view, then selected surfaces in the section
				// list. Only the first element of the first non-null, non-empty list is used.
				if (selectionPages != null && selectionPages.size() != 0) {
					// ページ単位（１件目）
					LayoutPageInfo pageInfo = (LayoutPageInfo) selectionPages.get(0);
					dlg.setSectionName(pageInfo.getSectionName());
					dlg.setSigNumber(pageInfo.getSigNumber());
					dlg.setSheetNumber(pageInfo.getSheetNumber());
					dlg.setFront(pageInfo.isFront());
				} else if (layoutSelectionSurface != null && layoutSelectionSurface.size() != 0) {
					// 面単位
					SurfaceInfo sectionInfo = (SurfaceInfo) layoutSelectionSurface.get(0);
					// A null first surface leaves the dialog's previous section, signature, sheet
					// and side in place.
					if (sectionInfo != null) {
						dlg.setSectionName(sectionInfo.getSectionName());
						dlg.setSigNumber(sectionInfo.getSigNumber());
						dlg.setSheetNumber(sectionInfo.getSheetNumber());
						dlg.setFront(sectionInfo.isFront());
					}
				} else if (surfaceSelection != null && surfaceSelection.size() != 0) {
					// 面単位

					SurfaceInfo sectionInfo = (SurfaceInfo) surfaceSelection.get(0);
					if (sectionInfo != null) {
					dlg.setSectionName(sectionInfo.getSectionName());
					dlg.setSigNumber(sectionInfo.getSigNumber());
					dlg.setSheetNumber(sectionInfo.getSheetNumber());
					dlg.setFront(sectionInfo.isFront());
					}
				} else {
					// クリア
					dlg.setSectionName(null);
					// With no selection at all, the section name is cleared, the signature is set
					// to -1 and the sheet is set to 0.
					dlg.setSigNumber(-1);
					dlg.setSheetNumber(0);
				}
				// 表示有効化
				dlg.fireChangedData();
				// Dialog data is refreshed before it is shown, and zoom mode is set on the model
				// before the table redraw, so the redraw sees zoom on.
				dlg.setVisible(true);
				// ズーム状態をONに変更
				this.mFrame.getView().getLayoutBoard().getLayoutView().
						getLayoutViewTable().getModel().setZoomMode(true);
				// レイアウト面再描画
				this.mFrame.getView().getLayoutBoard().getLayoutView().getLayoutViewTable()
						.fireChangedData(false);
			}
		} else {
			// Hiding mirrors showing: the dialog is hidden first, then zoom mode is turned off,
			// then the table is redrawn.
			if (dlg.isVisible()) {
				// 非表示化
				dlg.setVisible(false);
				// ズーム状態をOFFに変更
				this.mFrame.getView().getLayoutBoard().getLayoutView().
						getLayoutViewTable().getModel().setZoomMode(false);
				// レイアウト面再描画
				this.mFrame.getView().getLayoutBoard().getLayoutView().getLayoutViewTable()
						.fireChangedData(false);
			}
		}

		// デバッグログ
		LoggerHolder.getLogger().verbose(new LogMessage("-- end --", "actionPerformed(ActionEvent)",
				ShowZoomLayoutAction.class.getSimpleName()));
	}
}
