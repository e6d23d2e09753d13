/*
 * Creates one set of named Swing actions and binds each to an accessory edit tool bar button and,
 * for most of them, to a popup menu item, so a button and its item share one Action object. The
 * constructor installs these bindings at once, and the first lookup fills the action map lazily.
 * Callers switch features on and off by command name through setActionEnabled. That call changes
 * the shared Action, and with it both the button and the menu item.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit;

import javax.swing.Action;
import javax.swing.ActionMap;

import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.action.AccessorySettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.action.ChangeOrderAccessoryAction;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.action.DeleteAccessoryAction;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.action.DisposeMarkAction;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.action.EditMarkAction;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.action.MoveMarkAction;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.action.MoveSpineMarkAction;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.action.RotateLeftMarkAction;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.action.RotateOppositeMarkAction;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.action.RotateRightMarkAction;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.popup.AccessoryEditPopupMenu;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.toolbar.AccessoryEditToolBar;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ToolBarMgr;

/**
 * 本紙編集追加ツールバーマネージャー
 */
public class AccessoryEditToolBarManager implements ToolBarMgr {

	/** ActionMap */
	private ActionMap mActionMap;

	/** ツールバー部品 */
	private AccessoryEditToolBar mAccessoryEditToolBar;

	/** ポップアップメニュー部品 */
	private AccessoryEditPopupMenu mAccessoryEditPopupMenu;

	/**
	 * コンストラクタ
	 */
	public AccessoryEditToolBarManager() {

		// Actionのインストール
		installEditToolBarActions();
	}

	/** ActionMapを取得する。 * */
	public ActionMap getActionMap() {
		if (mActionMap == null) {
			// The actions go into the tool bar's own ActionMap rather than a new map. Ten command
			// names are registered here, and every lookup elsewhere must spell them exactly as
			// they appear here.
			mActionMap = getEditToolBar().getActionMap();

			// パネルに対するActionのセット
			mActionMap.put("Accessory Setting", new AccessorySettingAction());
			mActionMap.put("Delete Accessory",
					new DeleteAccessoryAction());

			mActionMap
					.put("Change Order", new ChangeOrderAccessoryAction());
			mActionMap.put("Move SpneMark", new MoveSpineMarkAction());

			mActionMap.put("Dispose Mark", new DisposeMarkAction());
			mActionMap.put("Edit Mark", new EditMarkAction());

			mActionMap.put("Move Mark", new MoveMarkAction());

			mActionMap.put("Left Rotate Mark", new RotateLeftMarkAction());
			mActionMap.put("Opposite Rotate Mark",
					new RotateOppositeMarkAction());
			mActionMap.put("Right Rotate Mark", new RotateRightMarkAction());

		}
		return mActionMap;
	}

	/** ツールバー部品を取得する。 */
	public AccessoryEditToolBar getEditToolBar() {
		if (mAccessoryEditToolBar == null) {
			mAccessoryEditToolBar = new AccessoryEditToolBar();
		}
		return mAccessoryEditToolBar;
	}

	/** ポップアップメニューを取得する。 */
	public AccessoryEditPopupMenu getEditPopupMenu() {
		if (mAccessoryEditPopupMenu == null) {
			mAccessoryEditPopupMenu = new AccessoryEditPopupMenu();
		}
		return mAccessoryEditPopupMenu;
	}

	/** Actionのインストールを行う。 **/
	private void installEditToolBarActions() {
		// Each of the ten actions is set on a tool bar button, with Move SpneMark on a toggle
		// button. setAction configures the button from the action's properties and keeps tracking
		// later changes, including the enabled state.
		AccessoryEditToolBar toolBar = getEditToolBar();

		// ToolBarに対するActionの割り当て
		toolBar.getBtnSettingAccessory().setAction(
				getActionMap().get("Accessory Setting"));
		toolBar.getBtnDeleteAccessory().setAction(
				getActionMap().get("Delete Accessory"));

		toolBar.getBtnChangeOrderAccessory().setAction(
				getActionMap().get("Change Order"));

		toolBar.getTglBtnMoveSpineMark().setAction(
				getActionMap().get("Move SpneMark"));

		toolBar.getBtnMarkList().setAction(getActionMap().get("Edit Mark"));
		toolBar.getBtnAddMark().setAction(getActionMap().get("Dispose Mark"));

		toolBar.getBtnMoveMark()
				.setAction(getActionMap().get("Move Mark"));

		// Left, opposite and right rotation go to the buttons whose getters are named Rotate,
		// Rotate180 and Rotate270.
		toolBar.getBtnRotateMark().setAction(
				getActionMap().get("Left Rotate Mark"));
		toolBar.getBtnRotate180Mark().setAction(
				getActionMap().get("Opposite Rotate Mark"));
		toolBar.getBtnRotate270Mark().setAction(
				getActionMap().get("Right Rotate Mark"));

		// 項目アイテムに対するActionの割り当て
		getEditPopupMenu().getMenuItemProperty().setAction(
				getActionMap().get("Accessory Setting"));

		// The popup menu shares the same Action instances for eight items, covering every action
		// except Edit Mark and Dispose Mark, so disabling one greys out its button and its menu
		// item alike.
		getEditPopupMenu().getMenuItemDeleteAccessory().setAction(
				getActionMap().get("Delete Accessory"));

		getEditPopupMenu().getMenuItemChangeOrder().setAction(
				getActionMap().get("Change Order"));

		getEditPopupMenu().getMenuItemMoveSpineMark().setAction(
				getActionMap().get("Move SpneMark"));
		getEditPopupMenu().getMenuItemMoveMark().setAction(
				getActionMap().get("Move Mark"));

		getEditPopupMenu().getMenuItemRotaleLeftMark().setAction(
				getActionMap().get("Left Rotate Mark"));
		getEditPopupMenu().getMenuItemRotateOppositeMark().setAction(
				getActionMap().get("Opposite Rotate Mark"));
		getEditPopupMenu().getMenuItemRotaleRightMark().setAction(
				getActionMap().get("Right Rotate Mark"));

	}

	/**
	 * コマンド名に対応する Action オブジェクトを取得する。
	 * @param key キー（コマンド名）
	 * @return ActionMap に登録された Action オブジェクト
	 */
	public Action getCommandAction(String key) {
		// A null key returns null before the map is consulted, and ActionMap.get also returns null
		// for an unregistered key.
		if (key == null) {
			return null;
		}

		return getActionMap().get(key);
	}

	/**
	 * 指定したコマンド名のボタンの使用可不可を設定する。
	 * @param enable 使用可不可
	 * @param actionkeys コマンド名（可変長）
	 */
	public void setActionEnabled(boolean enable, String... actionkeys) {
		// Each key goes through getCommandAction, so it must be a registered command name. For
		// example, setActionEnabled(false, "Accessory Setting", "Delete Accessory") disables both
		// actions and thus two buttons and two menu items.
		for (String key : actionkeys) {
			getCommandAction(key).setEnabled(enable);
		}
	}

}
