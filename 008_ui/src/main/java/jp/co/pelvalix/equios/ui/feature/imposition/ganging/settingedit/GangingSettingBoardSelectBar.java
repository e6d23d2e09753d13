/*
 * Builds the toolbar of toggle buttons that switch between setting boards in the ganging editor,
 * adding a layout setup button to the inherited ones. The button array is built once, on first
 * request, and its content depends on the fold-edit flag given to the constructor. With fold
 * editing on, the order is print, ganging layout, accessory; otherwise only the basic button
 * appears.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.settingedit;

import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingBoardSelectBar;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingPageSelectButton;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

@SuppressWarnings("serial")
public class GangingSettingBoardSelectBar extends ImpSettingBoardSelectBar {
	private ImpSettingPageSelectButton mTglBtnGangingLayoutSet;
	private JToggleButton[] mSettingBoardButtons;
	
	public GangingSettingBoardSelectBar(boolean isEditFold) {
		super(isEditFold);
	}

	/**
	 * @return 「レイアウト設定」タブチャンネルボタン
	 */
	public ImpSettingPageSelectButton getTglBtnGangingLayoutSet() {
		// Created once and cached, so the same button is given to the ganging layout board and
		// later receives the dialog's layout action.
		if (mTglBtnGangingLayoutSet == null) {
			mTglBtnGangingLayoutSet = new ImpSettingPageSelectButton();
			mTglBtnGangingLayoutSet.setIcon(ImageLoader
					.getImageIcon(IconKeyImposition.LAYOUT_SETUP_40));
			mTglBtnGangingLayoutSet
					.setSelectedIcon(ImageLoader
							.getImageIcon(IconKeyImposition.LAYOUT_SETUP_PRESSED_40));
			mTglBtnGangingLayoutSet.setMarkON(true);
		}
		return mTglBtnGangingLayoutSet;
	}

	@Override
	public JToggleButton[] getSettingBoardButtons() {
		if (mSettingBoardButtons == null) {
			if (isEditFold()) {
				mSettingBoardButtons = new JToggleButton[] { getTglBtnPrintSet(),
						getTglBtnGangingLayoutSet(), getTglBtnAccessorySet() };
			} else {
				mSettingBoardButtons = new JToggleButton[] { getTglBtnBasicSet() };
			}
		}
		return mSettingBoardButtons;
	}
}
