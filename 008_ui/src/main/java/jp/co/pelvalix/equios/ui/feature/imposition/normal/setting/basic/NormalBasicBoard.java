/*
 * Shows the basic settings of the standard imposition setting, pairing one panel with a
 * NormalBasicManager that is built in the constructor and registered as the board's setting
 * manager.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic;

import javax.swing.AbstractButton;

import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.basic.BasicBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.basic.BasicModel;

/**
 * 頒布設定の基本設定を表示するボードです。
 */
public class NormalBasicBoard extends AbstractImpositionSettingBoard implements BasicBoard {

	/** Manager */
	private NormalBasicManager mBasicManager;

	/** 頒布設定基本設定画面パネル */
	protected NormalBasicPanel mBaicPanel;

	/** 基本設定画面ID */
	public static final String ID = "NormalBasic";

	/**
	 * インスタンスを生成します。
	 * @param mode モード
	 * @param anchor アンカーボタン
	 */
	public NormalBasicBoard(BasicModel.MODE mode, AbstractButton anchor) {
		// The public constructor always uses the ID NormalBasic; subclasses pass their own ID
		// through the protected constructor.
		this(ID, mode, anchor);
	}

	/**
	 * インスタンスを生成します。
	 * @param id ID
	 * @param mode モード
	 * @param anchor アンカーボタン
	 */
	protected NormalBasicBoard(String id, BasicModel.MODE mode, AbstractButton anchor) {
		super(id, anchor);
		setOpaque(true);
		// Calling getBasicPanel here creates the panel, so the manager and every later
		// getBasicPanel call share one instance.
		mBasicManager = new NormalBasicManager(mode, getBasicPanel());
		setSimpleSettingManager(mBasicManager);
	}

	/**
	 * 頒布設定基本設定用Managerを取得します。
	 * @return 頒布設定基本設定用Manager
	 */
	public NormalBasicManager getBasicManager() {
		return mBasicManager;
	}

	/**
	 * 頒布設定基本設定パネルを取得します。
	 * @return 頒布設定基本設定パネル
	 */
	public NormalBasicPanel getBasicPanel() {
		if (mBaicPanel == null) {
			mBaicPanel = new NormalBasicPanel(getLineHelp());
		}
		return mBaicPanel;
	}
}
