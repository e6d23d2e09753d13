/*
 * Base for imposition setting boards that edit details on a shared work area panel.
 * installEditTool points the panel at the subclass's selector and toolbar manager, then lets the
 * subclass install its own tools. The open and close notifications switch the navigation display
 * through the owning manager's setting model, and on open it shows only when isNaviVisible returns
 * true.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.common;

import javax.swing.AbstractButton;

import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.FWObjectSelector;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi.NaviManager;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * 詳細設定の編集が可能なボード
 *
 */
public abstract class DetailEditableBoard extends AbstractImpositionSettingBoard {

	/** ワークエリアパネル */
	private WorkAreaPanel mWorkAreaPanel;

	/**
	 * コンストラクタ
	 *
	 * @param name ボード名
	 * @param button ボードと紐づくボタン
	 * @param workAreaPanel ワークエリアパネル
	 */
	public DetailEditableBoard(String name, AbstractButton button, WorkAreaPanel workAreaPanel) {
		super(name, button);
		mWorkAreaPanel = workAreaPanel;
	}

	/**
	 * ワークエリアパネルを返す
	 * @return ワークエリアパネル
	 */
	public WorkAreaPanel getWorkAreaPanel() {
		return mWorkAreaPanel;
	}

	/**
	 * 詳細編集に必要なツールを設定する
	 */
	public void installEditTool(ApplyCommand applyCommand) {
		// The selector and popup menu go on the panel first, and then the subclass hook runs with
		// the same apply command.
		getWorkAreaPanel().setSelector(getFWObjectSelector());
		getWorkAreaPanel().setPopupMenu(getToolBarMgr());

		installSubEditTool(applyCommand);
	}

	/**
	 * 各ボードの詳細編集用ツールを設定する
	 */
	protected abstract void installSubEditTool(ApplyCommand applyCommand) ;

	/**
	 * 各ボードの詳細編集用ツールを削除する
	 */
	public abstract void uninstallEditTool();

	/**
	 * 各ボードのツールバーマネージャーを返す
	 * @return ツールバーマネージャー
	 */
	public abstract ToolBarMgr getToolBarMgr();

	/**
	 * 各ボードのセレクターを返す
	 * @return 各ボードのセレクター
	 */
	public abstract FWObjectSelector getFWObjectSelector();

	/**
	 * オーナーマネージャを返す
	 */
	@Override
	public AbstractImpositionSettingManager getManager() {
		// The board must be owned by an AbstractImpositionSettingManager, or this cast throws
		// ClassCastException.
		return (AbstractImpositionSettingManager)super.getManager();
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.common.bean.setting.framework.AbstractSettingBoard#notifyOpen()
	 */
	@Override
	public void notifyOpen() {
		// ボードが開いた場合
		NaviManager naviMgr =
						 getManager().getSettingModel().getNaviManager();
		// The panel receives the model's navigation manager on each open, before visibility is set
		// and before the superclass is notified.
		mWorkAreaPanel.setNaviManager(naviMgr);

		// ナビの表示制御
		naviMgr.getNaviViewer().setNaviVisible(isNaviVisible());

		super.notifyOpen();
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.common.bean.setting.framework.AbstractSettingBoard#notifyClose()
	 */
	@Override
	public void notifyClose() {
		// ナビを非表示にする
		NaviManager naviMgr =
				getManager().getSettingModel().getNaviManager();
		// Navigation is hidden on every close, whatever isNaviVisible returns.
		naviMgr.getNaviViewer().setNaviVisible(false);

		super.notifyClose();
	}

	/**
	 * ナビの表示可否を返す
	 */
	protected boolean isNaviVisible() {
		// The default keeps the navigation hidden; subclasses return true to show it on open.
		return false;
	}

}
