/*
 * Connects the ganging layout settings to the detail-editing board framework. During construction
 * the board builds one GangingLayoutPanel, wraps it in a GangingLayoutManager and registers that
 * manager as its simple setting manager. The panel's edit command manager is the shared working
 * state. installSubEditTool connects it to the work area and navigation, starts the edit, and
 * hands it the apply command and gap parameters. uninstallEditTool and finalize end that edit. The
 * toolbar reported to the framework is the panel's fold edit toolbar.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.layout;

import javax.swing.AbstractButton;

import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.FWObjectSelector;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.FreeLayoutObjectSelector;
import jp.co.pelvalix.equios.ui.common.bean.divider.AnimationSplitPane;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ApplyCommand;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.DetailEditableBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ToolBarMgr;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * 連動レイアウト設定ボード
 *
 */
public class GangingLayoutBoard extends DetailEditableBoard {

	//////////////////////////////////////////////////
	//
	//  定数
	//
	//////////////////////////////////////////////////

	/** ボードのID */
	public static final String ID = "GangingLayout";

	////////////////////////////////////////////////////////////////////////////
	//  フィールド
	////////////////////////////////////////////////////////////////////////////

	/** マネージャ */
	private GangingLayoutManager mLayoutManager;

	/** 定型外レイアウト設定パネル */
	private GangingLayoutPanel mLayoutPanel;

	/** GUI情報を保存するためのKey */
	private String mGUIPropKey;

	//////////////////////////////////////////////////
	//  コンストラクタ
	//////////////////////////////////////////////////

	/**
	 * コンストラクタ
	 * @param btnNaviSetting 設定エリアナビ表示ボタン
	 * @param workAreaPanel ワークエリアパネル
	 * @param GUIPropKey GUI情報を保存するためのKey
	 */
	public GangingLayoutBoard(AbstractButton btnNaviSetting, WorkAreaPanel workAreaPanel, String GUIPropKey) {
		super(ID,btnNaviSetting,workAreaPanel);
		// The key must be stored before init, because init creates the panel through
		// getLayoutPanel, which passes mGUIPropKey into the panel constructor.
		this.mGUIPropKey = GUIPropKey;
		init();
	}

	/**
	 * 初期化を行う
	 */
	private void init() {
		setOpaque(true);
		// Calling getLayoutManager here creates both the panel and the manager, so every later
		// getter returns these same instances.
		setSimpleSettingManager(getLayoutManager());
	}

	//////////////////////////////////////////////////
	//  機能メソッド
	//////////////////////////////////////////////////

	/**
	 * レイアウトマネージャを取得する(not null)
	 * @return レイアウトマネージャ
	 */
	public GangingLayoutManager getLayoutManager() {
		if (mLayoutManager == null) {
			// The manager's constructor reads the panel's fold list table, so getLayoutPanel
			// builds the panel before the manager exists.
			mLayoutManager = new GangingLayoutManager(getLayoutPanel());
		}
		return mLayoutManager;
	}

	/**
	 * 定型外レイアウト設定パネルを取得する(not null)
	 * @return パネル
	 */
	public GangingLayoutPanel getLayoutPanel() {
		if (mLayoutPanel == null) {
			// getLineHelp comes from the base board; the panel restores its saved GUI state inside
			// its own constructor.
			mLayoutPanel = new GangingLayoutPanel(getLineHelp(),mGUIPropKey);
		}
		return mLayoutPanel;
	}

	/**
	 * 終了処理を行う。<br>
	 * GUI情報を保存し、編集を終了する。
	 *
	 */
	@Override
	public void finalize() {
		// Saves the fold list and gap panel state first, then ends the edit session that
		// installSubEditTool started.
		getLayoutPanel().saveGUIInfo();
		getLayoutPanel().getEditCommandManager().endEdit();
	}

	/**
	 * ツールバーマネージャを取得する
	 * @return ツールバーマネージャ
	 */
	@Override
	public ToolBarMgr getToolBarMgr() {
		return getLayoutPanel().getFoldEditToolBarManager();
	}

	/**
	 * フォーカスマネージャ用のオブジェクトセレクタを取得する。
	 *
	 * @return フォーカスマネージャ用のオブジェクトセレクタ
	 */
	@Override
	public FWObjectSelector getFWObjectSelector() {
		// A new selector is created on every call; nothing is cached.
		return new FreeLayoutObjectSelector();
	}

	/**
	 * 編集ツールをインストールする
	 *
	 * @param applyCommand Apply時の動作クラス
	 */
	@Override
	protected void installSubEditTool(ApplyCommand applyCommand) {
		// The command manager gets the work area and the navigation manager from this board's
		// setting model before startEdit. It receives the apply command only after the edit has
		// started.
		ImpositionEditCommandManager editCommandManager = getLayoutPanel().getEditCommandManager();

		editCommandManager.setWorkAreaPanel(getWorkAreaPanel());
		// コマンドマネージャにナビマネージャをセット
		editCommandManager.setNaviManager(getManager().getSettingModel().getNaviManager());
		editCommandManager.startEdit();
		editCommandManager.setApplyCommand(applyCommand);

		// 裁落ち設定値をセット
		editCommandManager.setSetGapParam(getLayoutPanel().getGapPanel().getSetGapParam());

		// 「選択ツール」ボタンを表示
		getWorkAreaPanel().getWorkAreaOperationPanel().getToggleBtnSelectTool().setVisible(true);
		// 「選択ツール」ボタンを選択
		getWorkAreaPanel().getWorkAreaOperationPanel().getToggleBtnSelectTool().doClick();
		// 選択状態をリセット
		getWorkAreaPanel().clearPageSelection();

		// 逆丁合の場合はレイアウトモードをOFFにする
		if (editCommandManager.getPrintSettingData().isReverseStripping()) {

			// レイアウトモードがONになっている場合
			AbstractButton toggleModeBtn = editCommandManager.getToolBarButton("Layout Mode");
			// The button is clicked only when it is already selected, so an OFF mode stays OFF.
			// doClick runs the button's normal action rather than only changing its selection
			// state.
			if (toggleModeBtn.isSelected()) {
				// レイアウトモードをOFF
				toggleModeBtn.doClick();
			}
		}

		// レイアウトモードのコマンドを有効にする
			editCommandManager.getCommandAction("Layout Mode").setEnabled(true);
	}

	/**
	 * 編集ツールのアンインストール。
	 */
	@Override
	public void uninstallEditTool() {
		// Only ends the edit; unlike finalize, it does not save GUI information.
		getLayoutPanel().getEditCommandManager().endEdit();
	}

	/**
	 * 設定パネルのアニメーションを有効にするか？
	 * @return 有効の場合true
	 */
	protected boolean isCloseSettingPanelEnabled() {
		// Fixed to true for this board.
		return true;
	}

	/**
	 * 通知を受ける。
	 */
	@Override
	public void notifyClose() {
		// The base close handling runs first. After that, the left settings side of the main split
		// pane is shown again if a split pane exists.
		super.notifyClose();
		AnimationSplitPane animationSplitPane = getMainSplitPane();
		if (animationSplitPane != null) {
			// 設定エリアを表示する
			animationSplitPane.setVisibleLeft(true);
		}
	}

	/**
	 * ナビ表示ボタンが有効か？
	 * @return 有効ならtrue。
	 */
	@Override
	protected boolean isNaviVisible() {
		// Fixed to true for this board.
		return true;
	}

}
