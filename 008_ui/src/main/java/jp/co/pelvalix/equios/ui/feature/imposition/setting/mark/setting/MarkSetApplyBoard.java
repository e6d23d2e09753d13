/*
 * Board for the mark-set tab of the imposition editing screen. It connects a MarkSetApplyPanel to
 * a MarkSetApplyManager and registers that manager as the board's settings manager. The panel and
 * the manager are each created lazily, once, and the manager is built around the panel.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingBoard;

/**
 * マークセットBOARDクラス.
 * このクラスはインポージョン編集画面の左の部分のウィンドウ
 * (マーク・その他処理等を作成するタブ画面）の中の
 * マークセットタブに対応する所である。
 */
public class MarkSetApplyBoard extends AbstractImpositionSettingBoard {

	/**
	 * マーク＆その他処理等を実行のBoard ID
	 */
	public static final String ID = "MarkSetApply";
	
	/** マークセット適用パネル*/
	private MarkSetApplyPanel mMarkSetApplyPanel;

	/** マークセット管理クラス*/
	private MarkSetApplyManager mMarkSetApplyManager;

	/**
	 * コンストラクタ(ヘルプ付き版）.
	 * @param help ヘルプ
	 */
	public MarkSetApplyBoard(LineHelp help){
		super(ID);
		setLineHelp(help);
		
		// init must follow setLineHelp, because creating the manager creates the panel from
		// getLineHelp().
		init();
	}

	/**
	 * 内部初期化処理.
	 * MarkSetApplyPanelを持つマークセット管理クラスを設定する。
	 */
	private void init(){
		// ボードを不透明にする。
		this.setOpaque(true);
		
		setSimpleSettingManager(getMarkSetApplyManager());
	}
	
	/**
	 * マークセット管理クラス.
	 * @return MarkSetApplyManagerマークセット管理クラス.
	 */
	public MarkSetApplyManager getMarkSetApplyManager() {
		// Created on first access, so init and later callers share one manager bound to the single
		// panel.
		if (mMarkSetApplyManager == null) {
			mMarkSetApplyManager = new MarkSetApplyManager(getMarkSetApplyPanel());
		}
		
		return mMarkSetApplyManager;
	}


	/**
	 * マークセット用パネル.
	 * @return マークセット用パネルMarkSetApplyPanel
	 */
	public MarkSetApplyPanel getMarkSetApplyPanel() {
		if (mMarkSetApplyPanel == null) {
			mMarkSetApplyPanel = new MarkSetApplyPanel(getLineHelp());
		}
		
		return mMarkSetApplyPanel;
	}
	
}
