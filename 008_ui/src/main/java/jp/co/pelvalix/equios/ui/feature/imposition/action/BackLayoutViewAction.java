/*
 * Switches the work area so that only the back layout is shown. The action keeps the panel it was
 * built with, and when fired it sets that panel's layout mode to BACK and then asks the panel to
 * refresh.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * ワークエリアの背面表示のみへ切替えアクション
 */
public class BackLayoutViewAction extends AbstractAuthorizedAction {
	
	/** ワークエリア */
	private WorkAreaPanel mWorkAreaPanel;

	/**
	 * コンストラクタ
	 * @param workAreaPanel ワークエリア
	 */
	public BackLayoutViewAction(WorkAreaPanel workAreaPanel) {
		super(new AuthorizationKey(), "Change View Layout to Back");
		putValue(SHORT_DESCRIPTION, "Change View Layout to Back");
		
		mWorkAreaPanel = workAreaPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		System.err.println("BackLayoutViewAction actionPerformed!");
		mWorkAreaPanel.setWorkAreaLayout(WorkAreaPanel.WORKAREA_LAYOUT.BACK);
		// The refresh comes after the layout change, so it runs against the new BACK mode.
		mWorkAreaPanel.fireChangedData();
	}

}
