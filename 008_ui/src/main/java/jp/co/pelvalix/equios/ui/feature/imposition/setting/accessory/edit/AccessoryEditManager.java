/*
 * Drives the accessory edit table and its tool bar actions. Construction hooks the table's
 * selection so that a newly selected row is scrolled into view, and setParam loads the current
 * signature's accessory list into the table model. Each selection report through
 * notifySelectObject enables or disables actions by how many objects are selected and of which
 * kind. Unless isNotifyMyself is set, it also copies that selection into the table.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit;

import java.awt.Rectangle;

import javax.swing.JViewport;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foliomark.FolioMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;

/**
 * 本紙編集Manager
 */
public class AccessoryEditManager extends AbstractImpositionSettingManager {

	/** 自身からの更新通知に対するものかどうか */
	private boolean isNotifyMyself = false;

	/**
	 * コンストラクタ
	 * @param pnlSetting 設定画面パーツ
	 */
	public AccessoryEditManager(SimpleSettingPanel pnlSetting) {
		// The panel must be an AccessoryEditPanel, because getPanel casts the stored panel to that
		// type.
		super(pnlSetting, new SettingModel());
		installActionListeners();
	}

	/** 各種リスナーを設置する。 **/
	protected void installActionListeners() {
		//テーブル行が変更されたらリスナーが呼ばれるようにする
		getPanel().getTable().getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						// Only the final event of a selection change scrolls; intermediate
						// adjusting events are ignored.
						if (e.getValueIsAdjusting() == false) {
							// With no anchor the index is -1 and isSelectedIndex(-1) is false, so
							// nothing scrolls. The same happens when the anchor row was just
							// deselected.
							int index = getPanel().getTable()
									.getSelectionModel()
									.getAnchorSelectionIndex();

							//選択行が画面内に含まれなければ画面内が収まるようにスクロールする
							if (!getPanel().getTable().getSelectionModel()
									.isSelectedIndex(index))
								return;
							JViewport viewport = getPanel().getScrollPane()
									.getViewport();
							// The row's first cell is checked against the visible area. If it is
							// not fully visible, its top-left corner becomes the viewport's; for
							// example, with 20-pixel rows, anchoring row 40 moves the view to (0,
							// 800).
							Rectangle rect = getPanel().getTable()
									.getCellRect(index, 0, false);
							if (!viewport.getViewRect().contains(rect)) {
								viewport.setViewPosition(rect.getLocation());
							}
						}

					}
				});
	}

	/** 設定モデルを取得する。 */
	public SettingModel getModel() {
		return getSettingModel();
	}

	/** 編集Tabの名称を取得する。 */
	@Override
	public String getName() {

		LangResource langRes = LangResourceHolder
				.getResource("/feature/imposition/imposition.res");

		return langRes.getProperty("word.FoldAccessory");
	}

	/**
	 * 背景となるパラメータをセットアップする。
	 */
	@Override
	public void setParam() {

		// The model's imposition service builds the list from the signature ID, so the model needs
		// its service and signature data before this runs.
		getPanel().getTableModel().setAccessoryList(
				this.getModel().getEQImpositionService()
						.createAccessoryListInfo(
								this.getModel().getSignatureData().getSignatureID()));
	}

	/**
	 * 背景となるパラメータを更新する。
	 */
	@Override
	public void updateParam() {
	}

	/**
	 *画面のコンポーネントの編集状態に応じて、コントロールの使用可・不可を設定する。
	 */
	@Override
	public void setControlState() {
	}

	/** パネルを取得する。 */
	public AccessoryEditPanel getPanel() {
		return (AccessoryEditPanel) getSimpleSettingPanel();
	}

	/**
	 * オブジェクトの選択状態変更通知
	 * <p/>
	 * 選択状態に応じて各種アクションの使用可・不可を設定し、
	 * 自身からの通知でなければ選択されたオブジェクトを表上で選択する。
	 * @param editData 編集対象情報
	 */
	@Override
	public void notifySelectObject(SelectEditTargetData editData) {

		// ツール系ボタンの変更
		if (editData == null) {
			// A null report leaves the action states and the table selection untouched.
			return;
		}
		// Change Order is enabled for any non-null report, and Move SpneMark follows
		// panel.isEnabled(); both are set before the count rules below.
		AccessoryEditPanel panel = getPanel();

		//　選択順変更は無条件で使用可
		panel.getAccessoryEditToolBarManager().setActionEnabled(true,
				"Change Order");

		// スピンマーク位置ボタン
		panel.getAccessoryEditToolBarManager().setActionEnabled(
				panel.isEnabled(),
				"Move SpneMark");

		// With zero objects selected, Accessory Setting and Delete Accessory are both disabled.
		// With one selected, Delete follows panel.isEnabled(), and Accessory Setting is disabled
		// only when that object is a FolioMark.
		if (editData.getSelectObjectNum() == 0) {
			panel.getAccessoryEditToolBarManager().setActionEnabled(
					false,
					"Accessory Setting",
					"Delete Accessory");

		} else if (editData.getSelectObjectNum() == 1) {
			// パネルが使用可能なら使用可
			panel.getAccessoryEditToolBarManager().setActionEnabled(
					panel.isEnabled(),
					"Delete Accessory");

			IFWObject selObj = editData.getSelectObject(0);

			if (selObj instanceof RegisterMark) {
				//レジスターマークは使用可
				panel.getAccessoryEditToolBarManager().setActionEnabled(
						true,
						"Accessory Setting");

			} else if (selObj instanceof FolioMark) {
				//ノンブルマークは使用不可
				panel.getAccessoryEditToolBarManager().setActionEnabled(
						false,
						"Accessory Setting");

			} else if (selObj instanceof SpineMark) {
				//背ラベルは使用可
				panel.getAccessoryEditToolBarManager().setActionEnabled(
						true,
						"Accessory Setting");

			} else {
				//それ以外のマークは使用可
				panel.getAccessoryEditToolBarManager().setActionEnabled(
						true,
						"Accessory Setting");

			}
		} else {
			// パネルが編集可能な場合のみ
			panel.getAccessoryEditToolBarManager().setActionEnabled(
					panel.isEnabled(),
					"Delete Accessory");

			// Here the count is neither 0 nor 1. A pair enables Accessory Setting only when the
			// first object's connect object is the same instance as the second, checked in list
			// order only. Three or more disable it.
			if (editData.getSelectObjectNum() == 1) {
				//1つの本紙
				panel.getAccessoryEditToolBarManager().setActionEnabled(
						true,
						"Accessory Setting");

			} else if (editData.getSelectObjectNum() == 2) {
				// 互いに接続された組み合わせのみ処理可
				if (editData.getSelectObject(0).getConnectObject() == editData
						.getSelectObject(1)) {
					//組み合わせは使用可
					panel.getAccessoryEditToolBarManager().setActionEnabled(
							true,
							"Accessory Setting");

				} else {
					//以外は使用不可
					panel.getAccessoryEditToolBarManager().setActionEnabled(
							false,
							"Accessory Setting");

				}
			} else {
				//複数選択の場合使用不可
				panel.getAccessoryEditToolBarManager().setActionEnabled(
						false,
						"Accessory Setting");

			}
		}

		// 自分自身からの通知ではない場合
		if (!isNotifyMyself) {
			// When setNotifyMyself(true) is in effect this copy is skipped, so a selection that
			// started in the table is not written back into it.
			if (editData.getSelectObjectNum() >= 0) {
				panel.getTable().setSelectAccessorys(
						editData.getSelectObjectList());
			}
		}
	}

	/**
	 * 自身からの更新通知かを設定する。
	 * <p/>
	 * 自身から更新通知を行う場合は trueを指定し、false 
	 * で通知が来た状態に戻す必要がある。
	 * @param flag true: 自身から更新通知を行う
	 */
	public void setNotifyMyself(boolean flag) {
		// If the flag is left true, selections reported from elsewhere stop reaching the table,
		// though action states still update.
		this.isNotifyMyself = flag;
	}

}
