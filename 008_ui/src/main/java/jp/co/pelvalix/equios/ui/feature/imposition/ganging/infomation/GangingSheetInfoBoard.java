/*
 * Wraps the sheet information panel in a border layout so that it fills the board, creating the
 * panel once and reusing it.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.infomation;

import java.awt.BorderLayout;

import jp.co.pelvalix.equios.ui.feature.imposition.infomation.SignatureInfoBoard;

/**
 * 連携イメージイメージ面付場：面情報ボード
 */
public class GangingSheetInfoBoard extends SignatureInfoBoard{


	/** 面情報パネル */
	private GangingSheetInfoPanel mSheetInfoPanel;

	/**
	 * コンストラクタ。
	 */
	public GangingSheetInfoBoard() {

		init();
	}

	/**
	 * 初期化。
	 */
	private void init(){

		setLayout(new BorderLayout());
		// The panel is added first and its table's columns are then packed; getSheetInfoPanel
		// creates the panel, and with it the table, on its first call.
		add(getSheetInfoPanel(), BorderLayout.CENTER);

		// テーブルの列幅をパックする
		getSheetInfoPanel().getTable().packAll();
	}

	/**
	 * 面情報パネルを取得。
	 *
	 * @return 面情報パネル
	 */
	public GangingSheetInfoPanel getSheetInfoPanel(){

		if(mSheetInfoPanel == null){
			mSheetInfoPanel = new GangingSheetInfoPanel();
		}

		return mSheetInfoPanel;
	}
}
