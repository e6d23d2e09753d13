/*
 * Reacts when a layout area on the LayoutBoard becomes active, and from any direct call, by
 * bringing the job detail actions and dialogs in line with the current selection.
 * notifyLayoutSelectionChanged is the single entry point. It sets the open page PDF action only
 * while the layout toggle button is selected, refreshes the print process panel, zoom dialog and
 * plate output action, and asks the frame to re-evaluate its other action states. No selection
 * state is kept here: everything is read from the frame on each call.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail;

import jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.ZoomLayoutDlg;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.LayoutBoard;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.SurfaceInfo;
import jp.co.pelvalix.equios.ui.feature.jobdetail.util.OutputFileViewerUtil;

public class LayoutSelectionMediator implements LayoutBoard.LayoutActiveListener{
	private JobDetailFrame mFrame;
	
	public LayoutSelectionMediator(JobDetailFrame frame) {
		mFrame = frame;
	}
	/*
	 * 
	 * @see jp.co.pelvalix.equios.ui.feature.jobdetail.layout.LayoutBoard.LayoutActiveListener#actived(jp.co.pelvalix.equios.ui.feature.jobdetail.layout.LayoutBoard.AREA)
	 */
	@Override
	public void actived(LayoutBoard.AREA area) {
		// The area argument is not used, so activating any area runs the full refresh.
		notifyLayoutSelectionChanged();
	}

	/**
	 * The selection of layout has been changed.
	 */
	public void notifyLayoutSelectionChanged() {
		// When the layout toggle is not selected, this method leaves the open page PDF action
		// unchanged.
		if (mFrame.getView().getOperationBar().getTglBtnLayout().isSelected()) {
			mFrame.getJobDetailActionMap().get("open page PDF").setEnabled(isEnabledOpenPagePDF());
		}
		resetPrintTicketExeDlgBtnEnabled();
		resetZoomLayoutDialog();
		mFrame.setEnableApproveActions();
		mFrame.setEnableOffsetAdjustmentAction();
		mFrame.setEnableNombreSetupAction();
		mFrame.setEnableBlankSetAction();
		mFrame.setEnableReleaseAssignAction();
		resetOuputPlateSettingBtnEnabled();
		mFrame.setEnableEndEditingAction();
		mFrame.setEnableEditAndSelectImpositionAction();
		mFrame.setEnableEditSectionAction();
		mFrame.setEnableLayerTypeAction();
		mFrame.setEnableVersioningPlanning();
	}

	public boolean isEnabledOpenPagePDF() {
		// True when the view has exactly one selected page and the frame reports exactly one
		// selected page property. For example, two selected pages fail here and fall through to
		// the surface check.
		if (mFrame.getView().getLayoutBoard().getLayoutView().getSelectionModel().getSelectionPages() != null &&
			mFrame.getView().getLayoutBoard().getLayoutView().getSelectionModel().getSelectionPages().size() == 1 &&
			mFrame.getSelectedPagePropertyList().size() == 1) {
			return true;
		}
		// Exactly one selected surface defers to OutputFileViewerUtil.canOpen for its surface
		// entry. Zero or several surfaces give false.
		if (mFrame.getSelectedSurfaceInfoList().size() == 1) {
			return OutputFileViewerUtil.canOpen(mFrame.getSelectedSurfaceInfoList().get(0).getSurfaceEntry());
		}
		return false;
	}
	
	
	/**
	 * 印刷プロセスのセクション名・選択状態を選択対象に合わせて更新する
	 */
	private void resetPrintTicketExeDlgBtnEnabled() {
		// If the print process operation is not valid, the panel is left as it was.
		if (!mFrame.getPrintProcessOperation().isValid()) {
			return;
		}

		mFrame.getPrintProcessOperation().getPnlPrintProcess().setSelectedSectionName(mFrame.getSelectedSectionNames());
		// The target flag is true as soon as at least one surface is selected.
		mFrame.getPrintProcessOperation().getPnlPrintProcess().setTargetSectionSelected(!mFrame.getSelectedSurfaceInfoList().isEmpty());
	}

	private void resetZoomLayoutDialog() {
		ZoomLayoutDlg zoomLayoutDlg = mFrame.getZoomLayoutDlg();
		// A hidden dialog is not updated, so its fields reflect only the selection changes made
		// while it was visible.
		if (zoomLayoutDlg.isVisible()) {
			// ズーム対象面を取り出す
			SurfaceInfo zoomSurface = mFrame.getView().getLayoutBoard().getLayoutView().getLayoutViewTable().getModel().getZoomSurface();
			if (zoomSurface != null) {
				// ズーム対象面を選択している場合
				zoomLayoutDlg.setSectionName(zoomSurface.getSectionName());
				zoomLayoutDlg.setSigNumber(zoomSurface.getSigNumber());
				zoomLayoutDlg.setSheetNumber(zoomSurface.getSheetNumber());
				zoomLayoutDlg.setFront(zoomSurface.isFront());
			} else {
				// 何も選択されていない場合
				zoomLayoutDlg.setSectionName(null);
				// With no zoom surface, the signature is set to -1 and the sheet to 0. The front
				// flag is not reset and keeps its last value.
				zoomLayoutDlg.setSigNumber(-1);
				zoomLayoutDlg.setSheetNumber(0);
			}
			// データ更新
			zoomLayoutDlg.fireChangedData();
		}
	}

	/**
	 * Enables "ouput plate setting" only when at least one surface is selected.
	 */
	private void resetOuputPlateSettingBtnEnabled() {
		// ここでのプレート出力はポップアップメニューの制御をしているだけ
		mFrame.getJobDetailActionMap().get("ouput plate setting").setEnabled(!mFrame.getSelectedSurfaceInfoList().isEmpty());
	}
}
