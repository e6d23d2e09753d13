/*
 * Builds the reorder settings panel: a row of command buttons and a panel with an upper and a
 * lower order table, both placed through the base class's addComponent. Six reorder actions live
 * in one lazily built ActionMap under fixed string keys, and each is constructed with this panel.
 * The same Action objects are bound to the buttons and toggled by setActionEnabled. Selection
 * listeners on both tables keep rows selected in at most one table and then recompute which
 * actions are enabled. The order in init matters: the tables must exist before listeners are
 * attached to their selection models.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.configuration.sub;

import java.awt.Insets;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.configuration.action.AccessoryOrderBottomAction;
import jp.co.pelvalix.equios.ui.feature.imposition.configuration.action.AccessoryOrderDownAction;
import jp.co.pelvalix.equios.ui.feature.imposition.configuration.action.AccessoryOrderToLowerAction;
import jp.co.pelvalix.equios.ui.feature.imposition.configuration.action.AccessoryOrderToUpperAction;
import jp.co.pelvalix.equios.ui.feature.imposition.configuration.action.AccessoryOrderTopAction;
import jp.co.pelvalix.equios.ui.feature.imposition.configuration.action.AccessoryOrderUpAction;

/**
 * 刷版物設定用のテーブルを持つパネルです。
 *
 */
public class AccessoryConfigurationPanel extends SimpleSettingPanel {

	/**
	 * Created on first call to getPnlAccessoryOrderCommand; read it through that getter, not
	 * directly.
	 */
	private AccessoryOrderCommandPanel mPnlAccessoryOrderCommand;

	/**
	 * 刷版物設定パネルを保持するクラスです。
	 */
	protected AccessoryOrderTablePanel mPnlAccessoryOrderTable;

	/**
	 * Created on first call to getChangeOrderActionMap; the key strings used here must match those
	 * passed to setActionEnabled exactly.
	 */
	private ActionMap mChangeOrderActionMap;

	/**
	 * コンストラクタです。
	 * @param help ヘルプを設定します。
	 */
	public AccessoryConfigurationPanel(LineHelp help) {
		// AWT Insets take top, left, bottom, right, so this gives a 10 pixel top margin and 15 on
		// the other sides.
		super(help, new Insets(10, 15, 15, 15));
		init();
	}

	/**
	 * 初期化を行います。
	 */
	public void init() {
		addComponent(0, 0, getPnlAccessoryOrderCommand());
		addComponent(0, 1, getPnlAccessoryOrderTable());
		// Starts with all six actions disabled, the same state controllChangeOrderCommand picks
		// when neither table has a selection. Disabling first also builds the action map that
		// installActionsToButton reads next.
		setActionEnabled(false, "Accessory Order Top","Accessory Order Bottom","Accessory Order Up","Accessory Order Down","Accessory Order To Upper","Accessory Order To Lower");
		installActionsToButton();

		installListeners();
	}

	/**
	 * リスナを設定します。
	 */
	public void installListeners() {

		// Selecting in the lower table clears the upper one. That clear fires the upper listener,
		// which finds its own table empty, clears nothing and only recomputes, so the two
		// listeners do not loop.
		getPnlAccessoryOrderTable().getTblAccessoryLowerOrder().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				ListSelectionModel model = getPnlAccessoryOrderTable().getTblAccessoryUpperOrder().getSelectionModel();
				if(! getPnlAccessoryOrderTable().getTblAccessoryLowerOrder().getSelectionModel().isSelectionEmpty()) {
					model.clearSelection();
				}
				// Runs even when the event emptied the selection, so deselecting the last row
				// disables every action again.
				controllChangeOrderCommand();
			}
		});

		getPnlAccessoryOrderTable().getTblAccessoryUpperOrder().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent e) {
				ListSelectionModel model1 = getPnlAccessoryOrderTable().getTblAccessoryUpperOrder().getSelectionModel();
				ListSelectionModel model2 = getPnlAccessoryOrderTable().getTblAccessoryLowerOrder().getSelectionModel();
				// Mirrors the lower listener: only a non-empty upper selection clears the lower
				// table.
				if(! model1.isSelectionEmpty()) {
					model2.clearSelection();
				}
				controllChangeOrderCommand();
			}
		});

	}

	/**
	 * コマンドの設定を行います。
	 */
	public void controllChangeOrderCommand() {
		ListSelectionModel model1 = getPnlAccessoryOrderTable().getTblAccessoryUpperOrder().getSelectionModel();
		ListSelectionModel model2 = getPnlAccessoryOrderTable().getTblAccessoryLowerOrder().getSelectionModel();
		// Chooses the enabled set from which tables have a selection. Example: the user picks a
		// row in the upper table, the listener clears the lower one, and the last branch runs: To
		// Lower is enabled, To Upper is disabled, and Top, Bottom, Up and Down are enabled.
		if(model1.isSelectionEmpty() && model2.isSelectionEmpty()) {
			setActionEnabled(false, "Accessory Order Top","Accessory Order Bottom","Accessory Order Up","Accessory Order Down","Accessory Order To Upper","Accessory Order To Lower");
		} else if(! (model1.isSelectionEmpty()) && !(model2.isSelectionEmpty())) {
			setActionEnabled(false, "Accessory Order Top","Accessory Order Bottom","Accessory Order Up","Accessory Order Down","Accessory Order To Upper","Accessory Order To Lower");
		}else if(model1.isSelectionEmpty()) {
			setActionEnabled(true, "Accessory Order To Upper");
			setActionEnabled(false, "Accessory Order To Lower");
			setActionEnabled(true, "Accessory Order Top","Accessory Order Bottom","Accessory Order Up","Accessory Order Down");
		}else if(model2.isSelectionEmpty()) {
			setActionEnabled(false, "Accessory Order To Upper");
			setActionEnabled(true, "Accessory Order To Lower");
			setActionEnabled(true, "Accessory Order Top","Accessory Order Bottom","Accessory Order Up","Accessory Order Down");
		}
	}

	/**
	 * 刷版物設定のコマンドを保持するクラスのゲッターを取得します。
	 * @return 刷版物設定のコマンドを保持するクラス
	 */
	public AccessoryOrderCommandPanel getPnlAccessoryOrderCommand() {
		if(mPnlAccessoryOrderCommand == null) {
			mPnlAccessoryOrderCommand = new AccessoryOrderCommandPanel();
			mPnlAccessoryOrderCommand.setOpaque(true);
		}
		return mPnlAccessoryOrderCommand;
	}

	/**
	 * 刷版物設定パネルを保持するクラスのゲッターを取得します。
	 * @return 刷版物設定パネルを保持するクラス
	 */
	public AccessoryOrderTablePanel getPnlAccessoryOrderTable() {
		if(mPnlAccessoryOrderTable == null) {
			// Declared as AccessoryOrderTablePanel but built as an AccessoryTypeOrderTablePanel.
			// Every later getter call returns this same instance, which the listeners depend on.
			mPnlAccessoryOrderTable = new AccessoryTypeOrderTablePanel(null);
			mPnlAccessoryOrderTable.setOpaque(true);
		}
		return mPnlAccessoryOrderTable;
	}

	/**
	 * ボタンにアクションを設置します。
	 */
	private void installActionsToButton() {
		// Each button receives the Action object held in the map, so enabling or disabling that
		// object through setActionEnabled affects the button bound to it.
		ActionMap actionMap = getChangeOrderActionMap();
		getPnlAccessoryOrderCommand().getBtnTopOrder().setAction(actionMap.get("Accessory Order Top"));
		getPnlAccessoryOrderCommand().getBtnBottomOrder().setAction(actionMap.get("Accessory Order Bottom"));
		getPnlAccessoryOrderCommand().getBtnUpOrder().setAction(actionMap.get("Accessory Order Up"));
		getPnlAccessoryOrderCommand().getBtnDownOrder().setAction(actionMap.get("Accessory Order Down"));
		getPnlAccessoryOrderCommand().getBtnToUpperLayer().setAction(actionMap.get("Accessory Order To Upper"));
		getPnlAccessoryOrderCommand().getBtnToLowerLayer().setAction(actionMap.get("Accessory Order To Lower"));
	}

	/**
	 * アクションマップのゲッターを取得します。
	 * @return アクションマップ
	 */
	public ActionMap getChangeOrderActionMap() {
		if(mChangeOrderActionMap == null) {
			// A new ActionMap has no parent, so get returns only the six entries put here.
			mChangeOrderActionMap = new ActionMap();
			mChangeOrderActionMap.put("Accessory Order Top", new AccessoryOrderTopAction(this));
			mChangeOrderActionMap.put("Accessory Order Bottom", new AccessoryOrderBottomAction(this));
			mChangeOrderActionMap.put("Accessory Order Up", new AccessoryOrderUpAction(this));
			mChangeOrderActionMap.put("Accessory Order Down", new AccessoryOrderDownAction(this));
			mChangeOrderActionMap.put("Accessory Order To Upper", new AccessoryOrderToUpperAction(this));
			mChangeOrderActionMap.put("Accessory Order To Lower", new AccessoryOrderToLowerAction(this));

		}
		return mChangeOrderActionMap;
	}

	/**
	 * 指定されたキーに該当するアクションの有効フラグをセットします。
	 * @param isEnabled 有効フラグ
	 * @param keys アクションのキー
	 */
	public void setActionEnabled(boolean isEnabled, String... keys) {
		// Every key must be one of the six registered in getChangeOrderActionMap. An unknown key
		// makes get return null and setEnabled then fails. An empty key list changes nothing.
		for(String key : keys) {
			Action action = getChangeOrderActionMap().get(key);
			action.setEnabled(isEnabled);
		}
	}
}
