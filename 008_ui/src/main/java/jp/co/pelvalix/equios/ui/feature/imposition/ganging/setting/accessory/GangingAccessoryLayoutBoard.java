/*
 * Mark layout board for ganged imposition: it passes its ID, tab and work area to MarkLayoutBoard
 * and builds its GangingAccessoryLayoutPanel only when the panel is first requested.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.accessory;

import javax.swing.AbstractButton;

import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.MarkLayoutBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * ガング面付用 付帯情報・マーク配置設定ボードクラスです。
 *
 */
public class GangingAccessoryLayoutBoard extends MarkLayoutBoard {
	/** 付帯情報設定パネルのID */
	public static final String ID = "GangingAccessoryLayout";

	private GangingAccessoryLayoutPanel mPanel = null;

	/**
	 * @param tab 自身が表示されるJTab
	 */
	public GangingAccessoryLayoutBoard(AbstractButton tab, WorkAreaPanel workArea) {
		super(ID, tab, workArea);
	}

	/**
	 * 付帯情報設定パネルを取得する<br>
	 * @return 付帯情報設定パネル
	 */
	public GangingAccessoryLayoutPanel getAccessoryLayoutPanel(){
		// The panel is created on the first call with the help object from getLineHelp, and later
		// calls return that same panel.
		if(mPanel == null){
			mPanel = new GangingAccessoryLayoutPanel(getLineHelp());
		}

		return mPanel;
	}
}
