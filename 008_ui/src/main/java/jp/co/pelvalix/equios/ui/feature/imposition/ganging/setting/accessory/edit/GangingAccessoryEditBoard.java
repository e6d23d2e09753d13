/*
 * Edit board for ganged imposition that overrides getAccessoryEditPanel so the inherited board
 * works with a GangingAccessoryEditPanel, created on first request and reused afterwards.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.accessory.edit;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.AccessoryEditBoard;

/**
 * 付帯情報編集パネルのボードを表すクラスです。<br>
 *
 */
public class GangingAccessoryEditBoard extends AccessoryEditBoard {

	private GangingAccessoryEditPanel mPanel;

	/**
	 * コンストラクタ
	 * @param lineHelp ヘルプを表すオブジェクト
	 */
	public GangingAccessoryEditBoard(LineHelp lineHelp) {
		super(lineHelp);
	}

	/**
	 * 付帯情報編集パネルを取得する
	 * @return 付帯情報編集パネル
	 */
	@Override
	public GangingAccessoryEditPanel getAccessoryEditPanel(){
		// The panel is built with getLineHelp() as read on the first call, and a different help
		// object returned later is not passed to the existing panel.
		if(mPanel == null){
			mPanel = new GangingAccessoryEditPanel(getLineHelp());
		}

		return mPanel;
	}
}
