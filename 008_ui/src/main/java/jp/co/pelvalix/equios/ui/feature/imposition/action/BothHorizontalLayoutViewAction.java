/*
 * Switches the work area to show the front and back layouts side by side. It refreshes the panel
 * and then centres the split pane's divider horizontally between the two sides.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.event.ActionEvent;

import javax.swing.JSplitPane;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * ワークエリアの表面背面左右に配置へ切替えアクション
 */
public class BothHorizontalLayoutViewAction extends AbstractAuthorizedAction {
	
	/** ワークエリア */
	private WorkAreaPanel mWorkAreaPanel;

	/**
	 * コンストラクタ
	 * @param workAreaPanel ワークエリア
	 */
	public BothHorizontalLayoutViewAction(WorkAreaPanel workAreaPanel) {
		super(new AuthorizationKey(), "Change View Layout to BothHorizontal");
		putValue(SHORT_DESCRIPTION, "Change View Layout to BothHorizontal");
		
		mWorkAreaPanel = workAreaPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		mWorkAreaPanel.setWorkAreaLayout(WorkAreaPanel.WORKAREA_LAYOUT.BOTH_HORIZONTAL);
		mWorkAreaPanel.fireChangedData();
		
		JSplitPane splitPane = mWorkAreaPanel.getSplitPane();
		// The divider is placed at half of the width that is left once the divider itself is taken
		// out. For example, a pane 1000 pixels wide with a 10-pixel divider gives (1000 - 10) / 2
		// = 495.
		splitPane.setDividerLocation((splitPane.getWidth() - splitPane.getDividerSize()) / 2);
	}
}
