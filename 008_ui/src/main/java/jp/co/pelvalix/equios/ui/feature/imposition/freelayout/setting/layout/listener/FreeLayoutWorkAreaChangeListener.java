/*
 * Resets the free layout editing state when the work area panel switches between its front and
 * back sides. The panel on the side opposite isFront has its selected object, simulation info and
 * page cell selection cleared. The scale control is then set to auto in whole-view mode, or to the
 * draw scale of the isFront side otherwise.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.listener;

import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.FreeLayoutEventPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkArea;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * 作業領域（表、裏）表示パネルの表、裏変更リスナー
 *
 */
public class FreeLayoutWorkAreaChangeListener implements WorkAreaPanel.ChangeListener {

	/**
	 * コンストラクタ
	 *
	 */
	public FreeLayoutWorkAreaChangeListener() {
	}

	public void changeCurrent(WorkAreaPanel workAreaPanel, boolean isFront) {
		FreeLayoutEventPanel eventPanel =
			getFreeLayoutEventPanel(workAreaPanel, !isFront);
		eventPanel.clearSelectObject();
		eventPanel.clearSimulationInfo();
		eventPanel.getPageCellSelector().clearSelection(true);
		// In whole-view mode, auto scale is used instead of copying a fixed draw scale.
		if (getWorkArea(workAreaPanel, isFront).getLayoutScrollPane().isWholeViewMode()) {
			workAreaPanel.getWorkAreaOperationPanel().setAutoScale();
		} else {
			workAreaPanel.getWorkAreaOperationPanel().setScale(
					getWorkArea(workAreaPanel,isFront).getLayoutScrollPane().getDrawScale());
		}
	}

	public FreeLayoutEventPanel getFreeLayoutEventPanel(WorkAreaPanel workPanel,
			boolean isFront) {
		WorkArea workArea = getWorkArea(workPanel, isFront);
		// The cast assumes the layered pane holds a FreeLayoutEventPanel, as it does in free
		// layout mode.
		return (FreeLayoutEventPanel) workArea.getLayoutScrollPane()
			.getLayeredPane().getLayoutEventPanel();
	}

	public WorkArea getWorkArea(WorkAreaPanel workPanel, boolean isFront) {
		return isFront ?
				workPanel.getFrontWorkArea() : workPanel.getBackWorkArea();
	}
}
