/*
 * Hosts the mark editing screen as a detail-editable board. It lazily builds a MarkEditPanel and
 * then a MarkEditManager on that panel, and registers the manager as the board's simple setting
 * manager. The work area panel given to the superclass is pushed into the manager and its child
 * managers. While the edit tool is installed, the manager also listens for object selections in
 * that work area.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark;

import javax.swing.AbstractButton;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.FWObjectSelector;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.FreeLayoutObjectSelector;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ApplyCommand;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.DetailEditableBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ToolBarMgr;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

public class MarkEditBoard extends DetailEditableBoard implements MarkBoard {

	/** ID */
	public static final String ID = "MarkSetting";

	/** マークエディットマネージャー */
	private MarkEditManager mMarkEditManager;

	/** マークエディットパネル */
	private MarkEditPanel mMarkEditPanel;

	/** 面付サーバーサービス */
	private EQImpositionService mEQImpositionService;

	/**
	 * コンストラクタ。
	 * @param imposServerService EQIMPサーバーサービス
	 * @param selectedButton 選択タブ
	 * @param wrap ワークエリア
	 */
	public MarkEditBoard(EQImpositionService imposServerService, AbstractButton selectedButton, WorkAreaPanel wrap) {
		this(ID, imposServerService, selectedButton, wrap);
		mEQImpositionService = imposServerService;
		init();
	}

	/**
	 * コンストラクタ。
	 * @param id ボードID
	 * @param imposServerService EQIMPサーバーサービス
	 * @param selectedButton 選択タブ
	 * @param wrap ワークエリア
	 */
	public MarkEditBoard(String id, EQImpositionService imposServerService, AbstractButton selectedButton, WorkAreaPanel wrap) {
		super(id, selectedButton, wrap);
		mEQImpositionService = imposServerService;
		init();
	}

	/**
	 * 初期化します。
	 */
	private void init() {
		setOpaque(true);

		// getMarkEditManager builds the panel first, because the manager's constructor needs it,
		// so the panel, its child boards and the manager all exist after this line.
		setSimpleSettingManager(getMarkEditManager());

		// The manager stores the work area and forwards it to every child manager it collected
		// from the panel.
		getMarkEditManager().setWorkAreaPanel(getWorkAreaPanel());
	}

	/**
	 * マークエディットマネージャーを取得します。
	 * @return マークエディットマネージャー
	 */
	public MarkEditManager getMarkEditManager() {
		if (mMarkEditManager == null) {
			// The manager is built around the panel, so calling this getter also creates the panel
			// through getMarkEditPanel if it does not exist yet.
			mMarkEditManager = new MarkEditManager(getMarkEditPanel());
		}
		return mMarkEditManager;
	}

	/**
	 * マークエディットパネルを取得します。
	 * @return マークエディットパネル
	 */
	public MarkEditPanel getMarkEditPanel() {
		if (mMarkEditPanel == null) {
			// Line help comes from the base board; the panel passes it on to both child boards it
			// creates.
			mMarkEditPanel = new MarkEditPanel(getLineHelp());
		}
		return mMarkEditPanel;
	}

	/**
	 * FWオブジェクトセレクタを返します。
	 * @return FWオブジェクトセレクタ。
	 */
	@Override
	public FWObjectSelector getFWObjectSelector() {
		// Returns a new selector instance on every call rather than a shared one.
		return new FreeLayoutObjectSelector();
	}

	/**
	 * ツールバーマネージャを返します。
	 * @return 常にnull
	 */
	@Override
	public ToolBarMgr getToolBarMgr() {
		return null;
	}

	@Override
	protected void installSubEditTool(ApplyCommand applyCommand) {
		// From here on, selections in the work area reach the manager's notifySelectObject, which
		// passes each selection on to every child manager.
		getWorkAreaPanel().entryObjectSelectEventListener(getMarkEditManager());
		getWorkAreaPanel().getWorkAreaOperationPanel().getToggleBtnSelectTool().setVisible(true);
		// doClick fires the toggle's action as if the user had clicked it, so the select tool
		// becomes active as well as visible.
		getWorkAreaPanel().getWorkAreaOperationPanel().getToggleBtnSelectTool().doClick();

		// WorkAreaPanelをSetting配下の各マネージャーにセットする
		for (AbstractMarkSettingManager manager:getMarkEditManager().getSettingManagerList()) {
			// Each install hands the board's current work area to every child manager again.
			manager.setWorkAreaPanel(getWorkAreaPanel());
		}

	}

	@Override
	public void uninstallEditTool() {
		// Pairs with the registration in installSubEditTool, so the manager stops getting
		// selection events once the tool is removed.
		getWorkAreaPanel().removeObjectSelectEventListener(getMarkEditManager());
	}
}
