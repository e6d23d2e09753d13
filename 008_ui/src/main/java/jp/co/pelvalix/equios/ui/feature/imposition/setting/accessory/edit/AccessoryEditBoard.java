/*
 * Wraps the accessory edit panel and its manager into one imposition setting board identified by
 * ID. The LineHelp is stored before init because building the panel reads it. Init then registers
 * the manager, which is created on the same lazily built panel that this board returns.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingBoard;

/**
 * 本紙設定ボード
 */
public class AccessoryEditBoard extends AbstractImpositionSettingBoard {

	/** GUI構成を外部化するためのツール用ID */
	public static final String ID = "AccessoryEdit";

	/** 本紙編集Manager */
	private AccessoryEditManager mManager;

	/** 本紙編集画面パーツ */
	private AccessoryEditPanel mPanel;

	/**
	 * コンストラクタ
	 * @param lineHelp 説明表示用画面パーツ
	 */
	public AccessoryEditBoard(LineHelp lineHelp) {
		super(ID);
		setLineHelp(lineHelp);

		init();
	}

	/** AccessoryEditBoardの初期化を行う。 */
	public void init() {
		setOpaque(true);

		/** 設定管理クラスのセット */
		setSimpleSettingManager(getAccessoryEditManager());
	}

	/** 本紙編集Managerを取得する。 */
	public AccessoryEditManager getAccessoryEditManager() {
		if (mManager == null) {
			mManager = new AccessoryEditManager(getAccessoryEditPanel());
		}

		return mManager;
	}

	/** 本紙編集パーツを取得する。 **/
	public AccessoryEditPanel getAccessoryEditPanel() {
		if (mPanel == null) {
			mPanel = new AccessoryEditPanel(getLineHelp());
		}

		return mPanel;
	}

}
