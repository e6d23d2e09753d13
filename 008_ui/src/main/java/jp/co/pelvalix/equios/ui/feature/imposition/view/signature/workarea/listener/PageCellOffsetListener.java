/*
 * Handles the X or Y page-cell offset toggle by writing an offset into the layout event panels of
 * both the front and back work areas. Each instance is bound to one axis at construction.
 * actionPerformed passes the toggle's state to setPageCellOffset once per side.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.listener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.FreeLayoutEventPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutScrollPane;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * PageCell Offset部品に対するイベント処理
 *
 */
public class PageCellOffsetListener implements ActionListener {
	private WorkAreaPanel mWorkAreaPanel;
	private TYPE mType;

	/**
	 * コンストラクタ
	 * @param workAreaPanel ワークエリアパネル
	 * @param type {@link .TYPE}
	 */
	public PageCellOffsetListener(WorkAreaPanel workAreaPanel, TYPE type) {
		mWorkAreaPanel = workAreaPanel;
		mType = type;
	}

	/** {@inheritDoc} */
	@Override
	public void actionPerformed(ActionEvent e) {
		// The event source must be a JToggleButton, and its selected state decides the offset.
		JToggleButton tglBtn = (JToggleButton)e.getSource();
		boolean selected = tglBtn.isSelected();

		// 表面、裏面
		setPageCellOffset(mWorkAreaPanel.getFrontWorkArea().getLayoutScrollPane(), mType, selected);
		setPageCellOffset(mWorkAreaPanel.getBackWorkArea().getLayoutScrollPane(), mType, selected);
	}

	/**
	 * PageCellのオフセット値をセット
	 * @param layoutScrollPane 対象割り付け
	 * @param type {@link .TYPE}
	 * @param isOffset PageCellのオフセット表示
	 */
	public void setPageCellOffset(LayoutScrollPane layoutScrollPane, TYPE type, boolean isOffset) {
		FreeLayoutEventPanel target = (FreeLayoutEventPanel)layoutScrollPane.getLayeredPane().getLayoutEventPanel();

		// Any type other than X, including null, takes the Y branch. Selected gives 0.5 and
		// cleared gives 0.0, on that axis only.
		if (type == TYPE.X) {
			target.setPageCellOffsetX(isOffset ? 0.5 : 0.0);
		} else {
			target.setPageCellOffsetY(isOffset ? 0.5 : 0.0);
		}
		// Repaints so the new offset shows at once.
		target.repaint();
	}

	/**
	 * PageCellオフセットのタイプ
	 *
	 */
	public enum TYPE {
		X,
		Y,
	}
}
