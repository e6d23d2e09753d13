/*
 * Double-clicking a work area switches the panel between showing one side and showing both sides.
 * Each switch is followed by fireChangedData.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.listener;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkArea;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * WorkAreaのマウスリスナ（ワークエリアがダブルクリックされた時に
 * ワークエリアの表裏の表示を切り替える）
 *
 */
public class WorkAreaEdgeMouseListener extends MouseAdapter {

	private WorkAreaPanel mWorkAreaPanel;

	/**
	 * コンストラクタ
	 * @param workAreaPanel ワークエリアパネル
	 */
	public WorkAreaEdgeMouseListener(WorkAreaPanel workAreaPanel) {
		mWorkAreaPanel = workAreaPanel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Anything below two clicks is ignored.
		if (e.getClickCount() < 2) return;

		// Must be attached to WorkArea components, because the cast runs before the layout is
		// checked.
		WorkArea targetWorkArea = (WorkArea)e.getSource();

		switch (mWorkAreaPanel.getWorkAreaLayout()) {
			case FRONT:
			case BACK:
				// Without a back side, a one-side layout stays as it is and nothing is fired.
				if (mWorkAreaPanel.hasBack()) {
					mWorkAreaPanel.setWorkAreaLayout(mWorkAreaPanel.getDefaultBothWorkAreaLayout());
					mWorkAreaPanel.fireChangedData();
				}
				break;
			case BOTH_HORIZONTAL:
			case BOTH_VERTICAL:
				// The double-clicked side becomes the only one shown.
				mWorkAreaPanel.setWorkAreaLayout(targetWorkArea.isFront() ? WorkAreaPanel.WORKAREA_LAYOUT.FRONT : WorkAreaPanel.WORKAREA_LAYOUT.BACK);
				mWorkAreaPanel.fireChangedData();
				break;
			default:
				break;
		}
	}

}
