/*
 * Supplies the lazily built toggle buttons for the bottom operation area of the ganging imposition
 * wizard, extending the base operation bar. Each getter creates its control on the first call and
 * returns the same instance afterwards, so the setting actions can fetch a button many times and
 * attach themselves to it. getToggleButtons fixes the order of the bar's toggle buttons as basic,
 * print, layout and accessory. The accessory button is a menu button whose two items come from the
 * mark setting and mark edit getters. The accessory edit button is built separately and is not in
 * that array.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard;

import java.awt.Color;

import javax.swing.JMenuItem;
import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.ui.common.bean.button.JMenuItemExAction;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingMenuButton;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardOperationBar;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * GangingWizardOperationBarクラス<br>
 * 面付ウィザードダイアログの下部操作エリアクラス(集約面付け版)<br>
 *
 */
public class GangingWizardOperationBar extends ImpWizardOperationBar {
	/** 印刷本数設定トグルボタン*/
	private JToggleButton mTglBtnPrintSet;
	/** 面付設定トグルボタン */
	private JToggleButton mTglBtnLayoutSet;
	/** トグルボタンリスト */
	private JToggleButton[] mToggleButtons;
	/**マーク設定ボタン */
	private ImpSettingMenuButton mTglBtnAccessorySet;
	/**マーク編集トグルボタン */
	private JToggleButton mTglBtnAccessoryEdit;
	/**マーク設定アクション */
	private JMenuItemExAction mItemMarkSetting;
	/**マーク編集アクション */
	private JMenuItemExAction mItemMarkEdit;

	/**
	 * 印刷本数設定トグルボタンを取得する<br>
	 * @return 印刷本数設定トグルボタン
	 */
	public JToggleButton getTglBtnPrintSet() {
		// Built only on the first call; later calls return the cached button, so any action or
		// listener set on it stays in place.
		if (mTglBtnPrintSet == null) {
			// 設定ボタン
			JToggleButton btnSetting = new SettingButton(
					ImageLoader.getImageIcon(IconKeyImposition.PLATE_PAPER_SETUP_40),
					ImageLoader.getImageIcon(IconKeyImposition.PLATE_PAPER_SETUP_PRESSED_40));

			mTglBtnPrintSet = btnSetting;
		}
		return mTglBtnPrintSet;
	}

	/**
	 * 面付設定トグルボタンを取得する<br>
	 * @return 面付設定トグルボタン
	 */
	public JToggleButton getTglBtnLayoutSet() {
		// Same lazy pattern as the print button, using the layout setup icon pair for the normal
		// and pressed states.
		if (mTglBtnLayoutSet == null) {
			JToggleButton btnSetting = new SettingButton(
					ImageLoader.getImageIcon(IconKeyImposition.LAYOUT_SETUP_40),
					ImageLoader.getImageIcon(IconKeyImposition.LAYOUT_SETUP_PRESSED_40));
			mTglBtnLayoutSet = btnSetting;
		}
		return mTglBtnLayoutSet;
	}

	/**
	 * 該当ボタンを取得する (集約面付け版)<br>
	 * @return 該当ボタン
	 */
	public ImpSettingMenuButton getTglBtnAccessorySet() {
		if (mTglBtnAccessorySet == null) {
			// The boolean arguments are the same as those given to both mark menu items below.
			mTglBtnAccessorySet = new ImpSettingMenuButton(
					null, false, true, true, false, false, true);
			// The model is replaced before the icons are set; the selected icon shows only while
			// the model reports the button as selected.
			mTglBtnAccessorySet.setModel(new ToggleButtonModelEx());
			mTglBtnAccessorySet.setIcon(
					ImageLoader.getImageIcon(IconKeyImposition.ACCESSORIES_SETUP_40));
			mTglBtnAccessorySet.setSelectedIcon(
					ImageLoader.getImageIcon(IconKeyImposition.ACCESSORIES_SETUP_PRESSED_40));
			// With no filled content area and no focus painting or focus, only the icon is drawn;
			// white is the colour for any text on the button.
			mTglBtnAccessorySet.setContentAreaFilled(false);
			mTglBtnAccessorySet.setForeground(Color.white);
            mTglBtnAccessorySet.setFocusPainted(false);
            mTglBtnAccessorySet.setFocusable(false);

			// Calling the item getters here creates both menu items, so they exist as soon as this
			// button does; the menu order is mark setting, then mark edit.
			mTglBtnAccessorySet.addMenuItem(getMenuItemMarkSetting());
			mTglBtnAccessorySet.addMenuItem(getMenuItemMarkEdit());
		}
		return mTglBtnAccessorySet;
	}

	/**
	 * マーク設定メニューアイテムを取得する<br>
	 * @return マーク設定メニューアイテム
	 */
	public JMenuItem getMenuItemMarkSetting() {
		if (mItemMarkSetting == null) {
			// Created once and reused, so the menu button and every caller share this same
			// instance.
			mItemMarkSetting = new JMenuItemExAction(
					null, false, true, true, false, false, true);
		}
		return mItemMarkSetting;
	}

	/**
	 * マーク編集メニューアイテムを取得する<br>
	 * @return マーク編集メニューアイテム
	 */
	public JMenuItem getMenuItemMarkEdit() {
		if (mItemMarkEdit == null) {
			mItemMarkEdit = new JMenuItemExAction(
					null, false, true, true, false, false, true);
		}
		return mItemMarkEdit;
	}

	/**
	 * 該当ボタンを取得する (集約面付け版)<br>
	 * @return 該当ボタン
	 */
	public JToggleButton getTglBtnAccessoryEdit() {
		if (mTglBtnAccessoryEdit == null) {
			// Uses the same accessories icon pair as the accessory menu button, but as a plain
			// SettingButton with no menu items.
			mTglBtnAccessoryEdit = new SettingButton(
					ImageLoader.getImageIcon(IconKeyImposition.ACCESSORIES_SETUP_40),
					ImageLoader.getImageIcon(IconKeyImposition.ACCESSORIES_SETUP_PRESSED_40));
		}

		return mTglBtnAccessoryEdit;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardOperationBar#getToggleButtons()
	 */
	@Override
	public JToggleButton[] getToggleButtons() {
		// Built once from the getters, so the array holds the same instances they return, in the
		// order the base class receives them.
		if (mToggleButtons == null) {
			mToggleButtons = new JToggleButton[] {
					getTglBtnBasicSet(),
					getTglBtnPrintSet(),
					getTglBtnLayoutSet(),
					getTglBtnAccessorySet()
			};
		}
		return mToggleButtons;
	}
}
