/*
 * Lays out a horizontal bar of setting-board toggle buttons, supplied by a subclass through
 * getSettingBoardButtons, with a right-arrow label between each adjacent pair. Buttons, menu items
 * and arrows are created lazily by their getters, so the subclass can return the same instances
 * that init then places. Because init runs from the constructor, getSettingBoardButtons is called
 * before any subclass field initializers run. setImpUIStateSetting shows or hides the print and
 * accessory buttons from a state object, then realigns the arrows with the visible buttons.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.settingedit;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.ui.common.bean.button.JMenuItemExAction;
import jp.co.pelvalix.equios.ui.common.design.GradientPanelUI;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpUIStateSetting;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * ページ設定／アクセサリ設定のメニューバー
 */
public abstract class ImpSettingBoardSelectBar extends JPanel {
	private ImpSettingPageSelectButton mTglBtnBasicSet;
	private ImpSettingPageSelectButton mTglBtnPrintSet;
	private ImpSettingMenuButton mTglBtnAccessorySet;
	private ImpSettingPageSelectButton mTglBtnAccessoryEdit;
	private JMenuItemExAction mItemMarkSetting;
	private JMenuItemExAction mItemMarkEdit;
	private boolean mIsEditFold;
	// 矢印部分
	private JLabel[] mLblArrows;

	/**
	 * <code>ImpSettingBoardSelectBar</code>オブジェクトを生成します．
	 */
	public ImpSettingBoardSelectBar(boolean isEditFold) {
		// Stored before init so a subclass's getSettingBoardButtons can already read isEditFold()
		// while the bar is being built.
		mIsEditFold = isEditFold;
		init();

	}

	/**
	 * 初期化処理を行います．
	 */
	private void init() {
		setUI(new GradientPanelUI());
		// 全体レイアウト
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		// A 13 px left margin whose 46 px height also fixes the bar's minimum height.
		add(Box.createRigidArea(new Dimension(13, 46)));

		// Draws only a 1 px line along the bottom edge.
		setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0,
				ComponentUtilities.getToolbarBorderColor()));

		// 各セットアップボタン
		for (int i = 0; i < getSettingBoardButtons().length; i++) {

			// There is one arrow fewer than buttons, so three buttons give the order b0, a0, b1,
			// a1, b2 with no arrow after the last.
			add(getSettingBoardButtons()[i]);
			if (i < getLblArrows().length)
				add(getLblArrows()[i]);
		}

		// Glue takes the leftover width so the buttons stay packed at the left.
		add(Box.createGlue());
	}

	/**
	 * ページ設定ボタンを取得します。
	 *
	 * @return basicSetButtonを戻します。
	 */
	public ImpSettingPageSelectButton getTglBtnBasicSet() {
		// Created once on first call; later calls return the same instance, which both init and
		// subclasses rely on.
		if (mTglBtnBasicSet == null) {
			mTglBtnBasicSet = new ImpSettingPageSelectButton();
			mTglBtnBasicSet.setIcon(ImageLoader
					.getImageIcon(IconKeyImposition.BASIC_SETUP_40));
			mTglBtnBasicSet.setSelectedIcon(ImageLoader
					.getImageIcon(IconKeyImposition.BASIC_SETUP_PRES_40));
		}
		return mTglBtnBasicSet;
	}

	/**
	 * 刷版用紙設定ボタンを取得します。
	 *
	 * @return printSetButtonを戻します。
	 */
	public ImpSettingPageSelectButton getTglBtnPrintSet() {

		if (mTglBtnPrintSet == null) {
			mTglBtnPrintSet = new ImpSettingPageSelectButton();
			mTglBtnPrintSet.setIcon(ImageLoader
					.getImageIcon(IconKeyImposition.PLATE_PAPER_SETUP_40));
			mTglBtnPrintSet.setSelectedIcon(ImageLoader
					.getImageIcon(IconKeyImposition.PLATE_PAPER_SETUP_PRESSED_40));

		}
		return mTglBtnPrintSet;
	}

	/**
	 * アクセサリ設定ボタンを取得します。
	 *
	 * @return accessorySetButtonを戻します。
	 */
	public ImpSettingMenuButton getTglBtnAccessorySet() {

		if (mTglBtnAccessorySet == null) {
			mTglBtnAccessorySet = new ImpSettingMenuButton(null, false, true,
					true, false, false, true);
			// Uses the model below so a selected button keeps its pressed state when clicked
			// again.
			mTglBtnAccessorySet.setModel(new ToggleButtonModelEx());
			mTglBtnAccessorySet
					.setIcon(ImageLoader
							.getImageIcon(IconKeyImposition.ACCESSORIES_SETUP_40));
			mTglBtnAccessorySet
					.setSelectedIcon(ImageLoader
							.getImageIcon(IconKeyImposition.ACCESSORIES_SETUP_PRESSED_40));

			// Only the icons are painted, with no button background.
			mTglBtnAccessorySet.setContentAreaFilled(false);

			mTglBtnAccessorySet.setForeground(Color.white);
			mTglBtnAccessorySet.setFocusPainted(false);
			mTglBtnAccessorySet.setFocusable(false);

			// メニューアイテムの設定
			mTglBtnAccessorySet.addMenuItem(getMenuItemMarkSetting());
			// The two menu items are added in this order: mark setting, then mark edit.
			mTglBtnAccessorySet.addMenuItem(getMenuItemMarkEdit());

		}
		return mTglBtnAccessorySet;
	}

	/**
	 * 選択中は押下状態を変更しないトグルボタンモデル
	 */
	public class ToggleButtonModelEx extends JToggleButton.ToggleButtonModel {
		/**
		 * While the button is selected, press changes are ignored, so the pressed look does not
		 * flicker when a selected button is clicked again.
		 */
		@Override
		public void setPressed(boolean b) {
			if (!isSelected()) {
				super.setPressed(b);
			}
		}

		/**
		 * Bypasses the selected check for callers that must change the pressed state anyway.
		 */
		public void setEnforcedPressed(boolean b) {
			super.setPressed(b);
		}
	}

	/**
	 * アクセサリエディタボタンを取得します。
	 *
	 * @return accessoryEditButtonを戻します。
	 */
	public JToggleButton getTglBtnAccessoryEdit() {
		if (mTglBtnAccessoryEdit == null) {
			// Uses the same icons as the accessory setting button, but it is a plain page-select
			// button without menu items.
			mTglBtnAccessoryEdit = new ImpSettingPageSelectButton();
			mTglBtnAccessoryEdit.setIcon(ImageLoader
					.getImageIcon(IconKeyImposition.ACCESSORIES_SETUP_40));
			mTglBtnAccessoryEdit.setSelectedIcon(ImageLoader
					.getImageIcon(IconKeyImposition.ACCESSORIES_SETUP_PRESSED_40));
		}
		return mTglBtnAccessoryEdit;
	}

	/**
	 * マーク設定メニューアイテムを取得します。
	 */
	public JMenuItem getMenuItemMarkSetting() {
		if (mItemMarkSetting == null) {
			mItemMarkSetting = new JMenuItemExAction(null, false, true, true, false, false, true);
		}
		return mItemMarkSetting;
	}

	/**
	 * マーク編集メニューアイテムを取得します。
	 */
	public JMenuItem getMenuItemMarkEdit() {
		if (mItemMarkEdit == null) {
			mItemMarkEdit = new JMenuItemExAction(null, false, true, true, false, false, true);
		}
		return mItemMarkEdit;
	}

	/**
	 * このセットアップバーが含むセットアップボタンを取得します。
	 *
	 * @return トグルボタン
	 */
	public abstract JToggleButton[] getSettingBoardButtons();

	/**
	 * アクセサリ編集が折込編集からの場合はTrueを返します。
	 */
	protected boolean isEditFold() {
		return mIsEditFold;
	}

	/**
	 * 矢印部分を取得します。
	 *
	 * @return lblArrow
	 */
	public JLabel[] getLblArrows() {
		if (mLblArrows == null) {
			// Sized to one less than the button count, so an empty button array gives size -1 and
			// array creation throws.
			mLblArrows = new JLabel[getSettingBoardButtons().length - 1];
			for (int i = 0; i < mLblArrows.length; i++) {
				mLblArrows[i] = new JLabel(ImageLoader
						.getImageIcon(IconKeyImposition.ARROW_RIGHT_21_41));
				// Adds 5 px of space on each side of every arrow.
				mLblArrows[i].setBorder(BorderFactory.createEmptyBorder(0, 5,
						0, 5));
			}
		}
		return mLblArrows;
	}

	/**
	 * アクション名に一致するセットアップボタンを取得します。
	 * @param name アクション名
	 * @return 一致するボタン．無ければnull
	 */
	public JToggleButton getToggleButton(String name) {
		// A null name returns null without scanning the buttons.
		if (name == null)
			return null;
		for (JToggleButton element : getSettingBoardButtons()) {
			// Each button must carry an action with a "Name" value, or this call throws; the first
			// match is returned.
			if (element.getAction().getValue("Name").equals(name))
				return element;
		}
		return null;
	}

	/**
	 * ImpUIStateSettingを適用します。
	 * @param state
	 */
	public void setImpUIStateSetting(ImpUIStateSetting state) {

		boolean visibleState;

		// 印刷設定ボタンの表示設定
		visibleState = state.isVisibleControl("PrintSetting");
		// The basic setting button is never hidden here; only the print and accessory buttons
		// follow the state.
		getTglBtnPrintSet().setVisible(visibleState);

		// アクセサリ設定ボタンの表示設定
		boolean accesorySettingState = state
				.isVisibleControl("AccessorySetting");
		getTglBtnAccessorySet().setVisible(accesorySettingState);

		// 矢印部分
		JToggleButton[] buttons = getSettingBoardButtons();
		for (int i = 0; i < buttons.length - 1; i++) {
			// Arrow i follows the button to its left. For example, with [basic, print, accessory]
			// and print hidden, the arrows become [shown, hidden], which reads "basic >
			// accessory".
			getLblArrows()[i].setVisible(buttons[i].isVisible());
		}

		// If the last button is hidden, the last visible arrow would point at nothing, so only the
		// highest-index visible arrow is hidden. With accessory hidden, the arrows [shown, shown]
		// become [shown, hidden].
		if (!buttons[buttons.length - 1].isVisible()) {
			// 最後だけ消した場合に
			for (int i = getLblArrows().length - 1; i >= 0; i--) {
				if (getLblArrows()[i].isVisible()) {
					getLblArrows()[i].setVisible(false);
					return;
				}
			}
		}

	}

}
