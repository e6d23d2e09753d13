/*
 * Supplies the normal wizard's setting toggle buttons on top of the basic button inherited from
 * ImpWizardOperationBar. Each getter creates its SettingButton on first call from a normal and a
 * pressed 40 icon, then returns the same instance. getToggleButtons lists five buttons in step
 * order basic, print, page, fold, accessory, the same order as the boards in
 * NormalWizardContentPane; the accessory edit button is left out of that array.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.wizard;

import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardOperationBar;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * [h2]ウィザード操作バー 。
 * ツールバー
 * 　└印刷設定ボタン     : JToggleButton mTglBtnPrintSet;
 * 　└面設定ボタン       : JToggleButton mTglBtnPageSet;
 * 　└折り設定ボタン     : JToggleButton mTglBtnFoldSet;
 * 　└札設定ボタン       : JToggleButton mTglBtnAccessorySet;
 * 　└札編集ボタン       : JToggleButton mTglBtnAccessoryEdit;
 *
 */
public class NormalWizardOperationBar extends ImpWizardOperationBar {

	//ボタン :印刷設定
	private JToggleButton mTglBtnPrintSet;
	// ボタン :折設定
	private JToggleButton mTglBtnFoldSet;
	// ボタン :札設定
	private JToggleButton mTglBtnAccessorySet;
	// ボタン :札編集
	private JToggleButton mTglBtnAccessoryEdit;
	// ボタン :面設定
	private JToggleButton mTglBtnPageSet;
	// 状態配列
	private JToggleButton[] mToggleButtons;
	/**
	 * インスタンスを生成します。
	 *
	 */
	public NormalWizardOperationBar() {
		super();
	}
	/**
	 * 印刷設定ボタンを返します。
	 * @return 印刷設定ボタン
	 */
	public JToggleButton getTglBtnPrintSet() {
		if (mTglBtnPrintSet == null) {
			mTglBtnPrintSet = new SettingButton(ImageLoader.getImageIcon(IconKeyImposition.PLATE_PAPER_SETUP_40),
                                                ImageLoader.getImageIcon(IconKeyImposition.PLATE_PAPER_SETUP_PRESSED_40));
		}
		return mTglBtnPrintSet;
	}
	/**
	 * 折設定ボタンを返します。
	 * @return 折設定ボタン
	 */
	public JToggleButton getTglBtnFoldSet() {
		if (mTglBtnFoldSet == null) {
			mTglBtnFoldSet = new SettingButton(ImageLoader.getImageIcon(IconKeyImposition.SIGNATURE_SETUP_40),
                                               ImageLoader.getImageIcon(IconKeyImposition.SIGNATURE_SETUP_PRESSED_40));
		}
		return mTglBtnFoldSet;
	}

	/**
	 * 札設定ボタンを返します。
	 * @return 札設定ボタン
	 */
	public JToggleButton getTglBtnAccessorySet() {
		if (mTglBtnAccessorySet == null) {
			mTglBtnAccessorySet = new SettingButton(
					ImageLoader.getImageIcon(IconKeyImposition.ACCESSORIES_SETUP_40),
					ImageLoader.getImageIcon(IconKeyImposition.ACCESSORIES_SETUP_PRESSED_40));
		}
		return mTglBtnAccessorySet;
	}

	/**
	 * 札編集ボタンを返す。
	 * @return 札編集ボタン
	 */
	public JToggleButton getTglBtnAccessoryEdit() {
		if (mTglBtnAccessoryEdit == null) {
			// Uses the same icon pair as the accessory set button, so the two buttons look alike
			// and differ only in the action the dialog attaches.
			mTglBtnAccessoryEdit = new SettingButton(ImageLoader.getImageIcon(IconKeyImposition.ACCESSORIES_SETUP_40),
                           									ImageLoader.getImageIcon(IconKeyImposition.ACCESSORIES_SETUP_PRESSED_40));
		}
		return mTglBtnAccessoryEdit;
	}

	/**
	 * 面設定ボタンを返します。
	 * @return 面設定ボタン
	 */
	public JToggleButton getTglBtnPageSet() {
		if (mTglBtnPageSet == null) {
			mTglBtnPageSet = new SettingButton(ImageLoader.getImageIcon(IconKeyImposition.PAGE_SETUP_40),
                                               ImageLoader.getImageIcon(IconKeyImposition.PAGE_SETUP_PRESSED_40));
		}
		return mTglBtnPageSet;
	}

	@Override
	public JToggleButton[] getToggleButtons() {
		if (mToggleButtons == null) {
			// Built once from the lazy getters, so it holds the same button instances that the
			// dialog binds actions to.
			mToggleButtons =  new JToggleButton[] {getTglBtnBasicSet(), getTglBtnPrintSet(), getTglBtnPageSet(), getTglBtnFoldSet(), getTglBtnAccessorySet()};
		}
		return mToggleButtons;
	}
}
