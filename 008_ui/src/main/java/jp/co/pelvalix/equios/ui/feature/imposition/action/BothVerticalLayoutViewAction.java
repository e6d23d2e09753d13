/*
 * Switches the work area to show the front and back layouts one above the other. It refreshes the
 * panel and then centres the split pane's divider vertically between the two sides.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.event.ActionEvent;

import javax.swing.JSplitPane;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * ワークエリアの表面背面上下に配置へ切替えアクション
 */
public class BothVerticalLayoutViewAction extends AbstractAuthorizedAction {
	
	/** ワークエリア */
	private WorkAreaPanel mWorkAreaPanel;

	/**
	 * コンストラクタ
	 * @param workAreaPanel ワークエリア
	 */
	public BothVerticalLayoutViewAction(WorkAreaPanel workAreaPanel) {
		super(new AuthorizationKey(), "Change View Layout to BothVertical");
		putValue(SHORT_DESCRIPTION, "Change View Layout to BothVertical");
		
		mWorkAreaPanel = workAreaPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		mWorkAreaPanel.setWorkAreaLayout(WorkAreaPanel.WORKAREA_LAYOUT.BOTH_VERTICAL);
		mWorkAreaPanel.fireChangedData();
		
		JSplitPane splitPane = mWorkAreaPanel.getSplitPane();
		// The divider is placed at half of the height that is left once the divider itself is
		// taken out. For example, a pane 600 pixels high with an 8-pixel divider gives (600 - 8) /
		// 2 = 296.
		splitPane.setDividerLocation((splitPane.getHeight() - splitPane.getDividerSize()) / 2);
	}

}
