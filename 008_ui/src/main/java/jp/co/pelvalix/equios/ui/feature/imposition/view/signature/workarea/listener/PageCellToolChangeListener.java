/*
 * Decides whether the X and Y page-cell offset toggles in the overlap number panel are shown, each
 * time the controlling toggle changes. A toggle is shown only when the controlling toggle is
 * selected and enabled and the base point fits that axis. The base point is read from the current
 * paper of the front work area. The work-and-turn/tumble and back-side flags are read from the
 * event panel of the current work area.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.listener;

import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jp.co.pelvalix.equios.eqimp.data.bean.PressConst.LayoutBasePoint;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.FreeLayoutEventPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * PageCellOffset用オーバーラップUI変化時に呼ばれるイベント処理
 */
public class PageCellToolChangeListener implements ChangeListener {
	private WorkAreaPanel mWorkAreaPanel;

	/**
	 * コンストラクタ
	 * @param workAreaPanel ワークエリアパネル
	 */
	public PageCellToolChangeListener(WorkAreaPanel workAreaPanel) {
		mWorkAreaPanel = workAreaPanel;
	}

	/** {@inheritDoc} */
	@Override
	public void stateChanged(ChangeEvent e) {
		JToggleButton tglBtn = (JToggleButton)e.getSource();
		// Both selected and enabled are needed, so a disabled but selected toggle hides both
		// offset buttons.
		boolean visib = (tglBtn.isSelected() && tglBtn.isEnabled());

		// 基準点
		LayoutBasePoint lbp = getLayoutBasePoint();

		FreeLayoutEventPanel target = (FreeLayoutEventPanel)mWorkAreaPanel.getCurrentWorkArea().getLayoutScrollPane().getLayeredPane().getLayoutEventPanel();
		boolean isWorkAndTumbleOrTurn = target.isWorkAndTurnOrTumble();
		boolean isWorkAndBack = target.isWorkAndBack();

		// X
		boolean isActiveCenterX = (visib && (lbp == LayoutBasePoint.CENTER || lbp == LayoutBasePoint.GRIPPER_CENTER));


		// 裏面入力かつ表裏or裏面カスタム回転設定の場合、基準点がセンター、グリッパーセンターでも非表示
		if (isWorkAndTumbleOrTurn && isWorkAndBack) {
			// Example: with base point CENTER, turn/tumble and back input, X is hidden while Y
			// still shows.
			isActiveCenterX = false;
		}
		mWorkAreaPanel.getOverlapNumberPanel().getTglBtnPageCellOffsetX().setVisible(isActiveCenterX);

		// Y
		boolean isActiveCenterY = (visib && lbp == LayoutBasePoint.CENTER);

		// 裏面入力＜＞表裏or裏面カスタム回転設定の場合非表示
		if (isWorkAndTumbleOrTurn && !isWorkAndBack) {
			// Y is hidden for turn/tumble when the input is not the back side. X accepts CENTER or
			// GRIPPER_CENTER, but Y accepts only CENTER.
			isActiveCenterY = false;
		}
		mWorkAreaPanel.getOverlapNumberPanel().getTglBtnPageCellOffsetY().setVisible(isActiveCenterY);
	}

	/**
	 * 現在の基準点を取得する
	 * @return 現在の基準点
	 */
	private LayoutBasePoint getLayoutBasePoint() {
		// Null is returned if any exception occurs while reading. Null matches no base point, so
		// both buttons end up hidden.
		LayoutBasePoint basePoint = null;
		try {
			FreeLayoutEventPanel target = (FreeLayoutEventPanel)mWorkAreaPanel.getFrontWorkArea().getLayoutScrollPane().getLayeredPane().getLayoutEventPanel();
			basePoint = LayoutBasePoint.get(target.getCurrentPaper().getFoldLayoutBasePtType());
		} catch (Exception e) {
			//DO NOTHING
		}
		return basePoint;
	}

}
