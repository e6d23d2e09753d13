/*
 * Hosts the finished-area accessory settings as an imposition setting board. init registers a
 * manager, and getting the manager first builds the panel it wraps, so panel and manager are
 * created together and then kept. One constructor ties the board to a button. The other sets a
 * line help bar before init, so the panel receives it through getLineHelp.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.finishedarea;

import javax.swing.AbstractButton;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingBoard;

public class FinishedAreaAccessoryBoard extends AbstractImpositionSettingBoard {

	/**
	 * ID
	 */
	public static final String ID = "FinishedAreaAccessory";

	/**
	 * 出来上がり側折込マネージャー
	 */
	private FinishedAreaAccessoryManager mManager = null;

	/**
	 * 出来上がり側折込パネル
	 */
	private FinishedAreaAccessoryPanel mPanel = null;

	/**
	 * コンストラクタ
	 * @param srcButton ダイアログが関連付けされているボタン。
	 */
	public FinishedAreaAccessoryBoard(AbstractButton srcButton) {

		// No line help is set here before init, so the panel gets whatever getLineHelp returns
		// from the base class.
		super(ID, srcButton);
		this.init();
	}
	/**
	 * コンストラクタ
	 * @param helpBar  ラインヘルプバー
	 */
	public FinishedAreaAccessoryBoard(LineHelp helpBar) {
		super(ID);
		// This must come before init, because init creates the panel, and the panel reads
		// getLineHelp when it is constructed.
		this.setLineHelp(helpBar);
		this.init();
	}
	/**
	 * 初期化
	 */
	private void init() {
		this.setOpaque(true);
		// マネージャ設定
		this.setSimpleSettingManager(this.getFinishedAreaAccessoryManager());

	}

	/**
	 * マネージャ
	 * @return FinishedAreaAccessoryManager
	 */
	public FinishedAreaAccessoryManager getFinishedAreaAccessoryManager() {
		if (this.mManager == null) {
			// The panel is created first, through its getter, so the manager always wraps this
			// board's stored panel.
			this.mManager = new FinishedAreaAccessoryManager(this.getFinishedAreaAccessoryPanel());
		}
		return this.mManager;
	}

	/**
	 * 出来上がり側折込パネルを取得
	 * @return FinishedAreaAccessoryPanel
	 */
	public FinishedAreaAccessoryPanel getFinishedAreaAccessoryPanel() {
		if (this.mPanel == null) {
			// The panel is built once, with the line help the board holds at that moment.
			this.mPanel = new FinishedAreaAccessoryPanel(this.getLineHelp());
		}
		return this.mPanel;
	}
}
