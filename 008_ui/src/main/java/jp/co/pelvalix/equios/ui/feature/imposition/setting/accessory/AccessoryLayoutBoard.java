/*
 * Builds the Accessory Layout board and wires its panel and manager into the work area. The
 * constructors create a panel and a manager over it, register that manager as the simple-setting
 * manager, and attach listeners to the Setting and Edit mode buttons and to the accessory
 * catalogue table. Which of those buttons is selected decides the object selector the board
 * reports. installSubEditTool connects the manager's edit-command manager to the work area and
 * activates the select tool. uninstallEditTool cancels any pending add command and detaches that
 * command manager from selection events.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory;

import java.awt.BorderLayout;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.AccessoryLayoutObjectSelector;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.FWObjectSelector;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.FreeLayoutObjectSelector;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.TitlePanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.AccessoryEditManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.acclist.AccessoryCatalogueTabel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.listener.AccessoryCatalogueSelectionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.listener.AccessoryEditModeBtnItemListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.fold.FoldAccessoryManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ApplyCommand;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.DetailEditableBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ToolBarMgr;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * Accessory Layoutの板クラス
 */
public class AccessoryLayoutBoard extends DetailEditableBoard {

	/**
	 * ボードの固有ID(Accessory Layout板)
	 */
	public static final String ID = "AccessoryLayout";

	/** Accessory Layoutのmanager */
	private AccessoryLayoutManager mManager;

	/** Accessory Layoutのpanel */
	private AccessoryLayoutPanel mPanel;

	/**
	 * コンストラクタ<br>
	 * @param selectBtn 板選択ボタン
	 * @param workAreaPanel ワークエリアパネル
	 */
	public AccessoryLayoutBoard(AbstractButton selectBtn,
			WorkAreaPanel workAreaPanel) {
		super(ID, selectBtn, workAreaPanel);
		// Runs after the superclass constructor, so the line help that the panel needs is
		// available.
		init();
	}
	
	/**
	 * コンストラクタ
	 * @param id ボードid
	 * @param selectBtn 板選択ボタン
	 * @param workAreaPanel ワークエリアパネル
	 */
	protected AccessoryLayoutBoard(String id, AbstractButton selectBtn,
			WorkAreaPanel workAreaPanel) {
		super(id, selectBtn, workAreaPanel);
		init();
	}

	/**
	 * 初期化
	 */
	private void init() {
		setOpaque(true);
		// Fetching the manager here also creates the panel first, because the manager is built
		// over it; installListeners, which runs next, depends on both already existing.
		setSimpleSettingManager(getAccessoryLayoutManager());
		installListeners();
	}

	/**
	 * リスナ取付
	 */
	private void installListeners() {
		// Each mode button gets its own listener instance, and both are bound to this board.
		getAccessoryLayoutPanel().getBtnSetting().addItemListener(
				new AccessoryEditModeBtnItemListener(this));
		getAccessoryLayoutPanel().getBtnEdit().addItemListener(
				new AccessoryEditModeBtnItemListener(this));
		
		// AccessoryEditPanelのテーブルに各種リスナを取り付け
		AccessoryCatalogueTabel tabel = getAccessoryLayoutPanel().getAccessoryEditBoard().getAccessoryEditPanel().getTable();
		// 編集マネージャはリストの0番目のものを使用する
		tabel.getSelectionModel().addListSelectionListener(new AccessoryCatalogueSelectionListener(tabel, getWorkAreaPanel(),
				(AccessoryEditManager) mManager.getEditManagerList().get(0)));
	}

	/**
	 * Accessory Layoutの設定マネージャを返す
	 * @return Accessory Layoutの設定マネージャ
	 */
	public AccessoryLayoutManager getAccessoryLayoutManager() {
		// Lazily created once and then reused; calling getAccessoryLayoutPanel inside the
		// constructor argument guarantees the panel exists before the manager.
		if (mManager == null) {
			mManager = new AccessoryLayoutManager(getAccessoryLayoutPanel());
		}
		return mManager;
	}

	/**
	 * Accessory Layoutのパネルを返す
	 * @return Accessory Layoutのパネル
	 */
	public AccessoryLayoutPanel getAccessoryLayoutPanel() {
		if (mPanel == null) {
			mPanel = new AccessoryLayoutPanel(getLineHelp());
		}
		return mPanel;
	}

	/**
	 * 簡易設定のパネルを作成する。
	 */
	protected void makeSettingPanel() {
		getPanelSetting().removeAll();
		// The old content is removed before this check, so with no manager the setting area is
		// left empty.
		if (getManager() == null) {
			return;
		}
		// 簡易設定の枠を作成
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		// 簡易設定にタイトルを追加
		panel.add(new TitlePanel(getManager().getName()), BorderLayout.NORTH);
		// マネージャから簡易設定用のコンポーネントを取得
		panel.add(getManager().getSimpleSettingPanel(), BorderLayout.CENTER);
		// 簡易設定パネルに追加
		getPanelSetting().add(panel, getManager().getName());
	}

	/**
	 * ツールバー設定を返す
	 * @return ツールバーマネージャ
	 */
	@Override
	public ToolBarMgr getToolBarMgr() {
		return getAccessoryLayoutPanel().getAccessoryEditBoard()
				.getAccessoryEditPanel().getAccessoryEditToolBarManager();
	}

	/**
	 * このボードが選択しているオブジェクトタイプセレクタのインスタンスを返す。<br>
	 * 設定ボタンが選択されている場合はフリーレイアウト用、それ以外はAccessory Layout用のセレクタを返す。
	 * @return FWObject種別選択条件
	 */
	@Override
	public FWObjectSelector getFWObjectSelector() {
		// A new selector is created on every call; when neither button is selected, the Accessory
		// Layout selector is returned.
		if (getAccessoryLayoutPanel().getBtnSetting().isSelected()) {
			return new FreeLayoutObjectSelector();
		}
		return new AccessoryLayoutObjectSelector();
	}
	
	/**
	 * 固有の板編集ツールを設定する。
	 * 
	 * @param command 適用コマンド
	 * 
	 */
	@Override
	protected void installSubEditTool(ApplyCommand command) {

		// Before the select tool is shown and clicked, the edit-command manager is registered for
		// object-select events and given the apply command, the overlap-number model and the work
		// area.
		getWorkAreaPanel().entryObjectSelectEventListener(
				getAccessoryLayoutManager().getMAccessoryEditCommandManager());

		getAccessoryLayoutManager().getMAccessoryEditCommandManager()
				.setApplyCommand(command);

		getAccessoryLayoutManager().getMAccessoryEditCommandManager()
				.setSigPreviewOperationModel(
						getWorkAreaPanel().getOverlapNumberPanel().getModel());

		getAccessoryLayoutManager().getMAccessoryEditCommandManager()
				.setWorkAreaPanel(getWorkAreaPanel());

		getWorkAreaPanel().getWorkAreaOperationPanel()
				.getToggleBtnSelectTool().setVisible(true);
		// doClick fires the toggle as if the user had pressed it, so selecting the tool runs its
		// normal listeners.
		getWorkAreaPanel().getWorkAreaOperationPanel()
				.getToggleBtnSelectTool().doClick();

		// Clears any page selection carried over from earlier work in the work area.
		getWorkAreaPanel().clearPageSelection();
		
		// 各マネージャにWorkAreaPanelをiterateして入れる。
		for (AbstractImpositionSettingManager manager : getAccessoryLayoutManager().getSettingManagerList()) {
			// Only FoldAccessoryManager instances receive the work area; every other setting
			// manager in the list is skipped.
			if (manager instanceof FoldAccessoryManager) {
					((FoldAccessoryManager) manager).setWorkAreaPanel(getWorkAreaPanel());
			}
		}

	}

	@Override
	public void uninstallEditTool() {

		// A pending add is cancelled first, and then the listener registered in installSubEditTool
		// is removed, so leaving the board keeps no half-finished add.
		getAccessoryLayoutManager().getMAccessoryEditCommandManager()
				.cancelAddCommand();

		getWorkAreaPanel().removeObjectSelectEventListener(
				getAccessoryLayoutManager().getMAccessoryEditCommandManager());

	}
}
