/*
 * Board for the sheet accessory settings that builds its own SheetAccessoryManager around a
 * SheetAccessoryPanel and installs it as the board's simple setting manager during construction.
 * Both objects are created lazily and reused after.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.sheet;

import javax.swing.AbstractButton;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingBoard;

/**
 * NQAノード[フィルム設定]
 *
 */
public class SheetAccessoryBoard extends AbstractImpositionSettingBoard {

	/** BOARD ID */
	public static final String ID = "SheetAccessory";

	/** 簡易設定マネージャ */
	private SheetAccessoryManager mManager;

	/** フィルム設定パネル */
	private SheetAccessoryPanel mPanel;

	/**
	 * コンストラクタ（２）<p>
	 * ボタンに張り付けるために、任意で指定されたボタン
	 */
	public SheetAccessoryBoard(AbstractButton at) {
		super(ID, at);
		init();
	}

	/**
	 * コンストラクタ（３）<p>
	 * 直接ヘルプを指定できるようにするもの
	 */
	public SheetAccessoryBoard(LineHelp lineHelp) {
		// The help is set before init, so the panel created inside init picks it up through
		// getLineHelp.
		super(ID);
		this.setLineHelp(lineHelp);
		init();
	}

	/**
	 * 初期化
	 */
	private void init() {

		/*
		 * ボード設定
		 */
		this.setOpaque(true);

		/*
		 * ボードに簡易設定マネージャを設定
		 */
		this.setSimpleSettingManager(this.getSheetAccessoryManager());
	}

	/**
	 * 簡易設定マネージャの取得
	 */
	public SheetAccessoryManager getSheetAccessoryManager() {
		// The manager wraps the panel from getSheetAccessoryPanel, so the first request for the
		// manager also creates the panel.
		if (mManager == null) {
			mManager = new SheetAccessoryManager(this.getSheetAccessoryPanel());
		}
		return mManager;
	}

	/**
	 * 設定パネルの取得
	 */
	public SheetAccessoryPanel getSheetAccessoryPanel() {
		if (mPanel == null) {
			mPanel = new SheetAccessoryPanel(this.getLineHelp());
		}
		return mPanel;
	}
}
