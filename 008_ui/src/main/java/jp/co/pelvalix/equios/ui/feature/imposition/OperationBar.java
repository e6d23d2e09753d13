/*
 * Builds the toolbar strip of the imposition editor. On the left are three large setting buttons,
 * one of which opens a menu of four items; on the right is a pair of small display toggles that a
 * ButtonGroup makes mutually exclusive. Every component is created lazily by its getter and then
 * reused, and init calls the panel getters, so all of them exist once the constructor returns. The
 * inner border paints a bottom rule with a gap under the selected display toggle, and the toggles'
 * listeners repaint the bar so the gap follows a click.
 */
package jp.co.pelvalix.equios.ui.feature.imposition;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SpringLayout;

import jp.co.pelvalix.equios.ui.common.bean.button.JMenuItemExAction;
import jp.co.pelvalix.equios.ui.common.bean.button.JToggleButtonExAction;
import jp.co.pelvalix.equios.ui.common.design.DisplayChangeToggleButtonUI;
import jp.co.pelvalix.equios.ui.common.design.GradientPanelUI;
import jp.co.pelvalix.equios.ui.common.design.LineBorderEx;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingMenuButton;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

public class OperationBar extends JPanel {

	private JToggleButton mTglBtnBasicSet;														// 面付表示図設定
	private ImpSettingMenuButton mTglBtnSignatureSet;												// 印刷物設定
	private JToggleButton mTglBtnShowSigPreview;												// 印刷物設定時に面付のプレビューを表示
	private JToggleButton mTglBtnShowSigProgress;												// 印刷物設定時に面付のジョブ予測を表示
	private JToggleButton mBtnShowSigProperty;											// ページ情報表示

	/**
	 * Entries of the signature setting button's menu, created by their getters on first use and
	 * returned typed as JMenuItem.
	 */
	private JMenuItemExAction itemPrintSetting;
	private JMenuItemExAction itemFoldBasicSetting;
	private JMenuItemExAction itemAccessorySetting;
	private JMenuItemExAction itemPageSetting;

	/**
	 * Left group of setting buttons and right group of display toggles; both are made transparent
	 * so the bar's gradient shows through.
	 */
	private JPanel mPnlSettingOperation;
	private JPanel mDisplayChangePanel;

	public OperationBar() {
		this.init();
	}

	/**
	 * このコンポーネントの初期化を行います。
	 */
	private void init() {
		this.setUI(new GradientPanelUI());
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		// The 46-tall rigid area keeps the bar at least 46 pixels high and leaves a 13-pixel left
		// margin.
		this.add(Box.createRigidArea(new Dimension(13,46)));
		this.add(this.getPnlSettingOperation());
		// Glue absorbs any extra width, pushing the display toggles to the right end.
		this.add(Box.createGlue());
		this.add(this.getDisplayChangePanel());
		// This 10-wide trailing margin is one of the offsets OperationBarLineBorderEx assumes when
		// placing its gap. Changing it moves the toggles but not the gap.
		this.add(Box.createRigidArea(new Dimension(10,10)));
		this.setBorder(new OperationBarLineBorderEx());

		// 印刷物用表示切替ボタンをグループ化
		ButtonGroup group = new ButtonGroup();
		// Selecting one display toggle deselects the other; neither is selected until the first
		// click.
		group.add(this.getTglBtnShowSigPreview());
		group.add(this.getTglBtnShowSigProgress());
	}

	/**
	 * 面付表示図設定ボタンを取得します。
	 * @return {@link JToggleButton}
	 */
	public JToggleButton getTglBtnBasicSet() {
		// Created once. The ToggleButtonModelEx model means that once this button is selected, a
		// click cannot clear it.
		if(mTglBtnBasicSet == null){
			mTglBtnBasicSet = new JToggleButtonExAction(null, false, true, true, false, false, true);
			mTglBtnBasicSet.setModel(new ToggleButtonModelEx());
			mTglBtnBasicSet.setIcon(ImageLoader.getImageIcon(IconKeyImposition.BASIC_SETUP_40));
			mTglBtnBasicSet.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.BASIC_SETUP_PRES_40));
			mTglBtnBasicSet.setContentAreaFilled(false);
			mTglBtnBasicSet.setForeground(Color.white);
			mTglBtnBasicSet.setFocusPainted(false);
			// The empty border, no focus painting and no focusability leave just the icon, which
			// the selected icon replaces while selected.
			mTglBtnBasicSet.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			mTglBtnBasicSet.setFocusable(false);
		}
		return mTglBtnBasicSet;
	}

	/**
	 * 印刷物設定ボタンを取得します。
	 * @return {@link ImpSettingMenuButton}
	 */
	public ImpSettingMenuButton getTglBtnSignatureSet() {
		if(mTglBtnSignatureSet == null){
			// No ToggleButtonModelEx is installed here, unlike on the other two setting buttons.
			mTglBtnSignatureSet = new ImpSettingMenuButton(null, false, true, true, false, false, true);
			mTglBtnSignatureSet.setIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_SETUP_40));
			mTglBtnSignatureSet.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_SETUP_PRES_40));
			mTglBtnSignatureSet.setContentAreaFilled(false);
			mTglBtnSignatureSet.setForeground(Color.white);
			mTglBtnSignatureSet.setFocusPainted(false);

			// These are the same instances the public menu-item getters return, so code holding
			// either reference works on the same item.
			mTglBtnSignatureSet.addMenuItem(this.getMenuItemPrintSetting());
			mTglBtnSignatureSet.addMenuItem(this.getMenuItemPageSetting());
			mTglBtnSignatureSet.addMenuItem(this.getMenuItemFoldBasicSetting());
			mTglBtnSignatureSet.addMenuItem(this.getMenuItemAccessorySetting());

		}
		return mTglBtnSignatureSet;
	}

	/**
	 * 印刷設定のメニュー項目を取得します。
	 * @return メニュー項目
	 */
	public JMenuItem getMenuItemPrintSetting()
	{
		// Created on the first call; every later call returns that same item.
		if(itemPrintSetting == null)
		{
			itemPrintSetting = new JMenuItemExAction(null, false, true, true, false, false, true);
		}

		return itemPrintSetting;
	}

	/**
	 * 折り基本設定のメニュー項目を取得します。
	 * @return メニュー項目
	 */
	public JMenuItem getMenuItemFoldBasicSetting()
	{
		if(itemFoldBasicSetting == null)
		{
			itemFoldBasicSetting = new JMenuItemExAction(null, false, true, true, false, false, true);
		}

		return itemFoldBasicSetting;
	}

	/**
	 * 付帯設定のメニュー項目を取得します。
	 * @return メニュー項目
	 */
	public JMenuItem getMenuItemAccessorySetting()
	{
		if(itemAccessorySetting == null)
		{
			itemAccessorySetting = new JMenuItemExAction(null, false, true, true, false, false, true);
		}

		return itemAccessorySetting;
	}

	/**
	 * ページ情報のメニュー項目を取得します。
	 * @return メニュー項目
	 */
	public JMenuItem getMenuItemPageSetting()
	{
		if(itemPageSetting == null)
		{
			itemPageSetting = new JMenuItemExAction(null, false, true, true, false, false, true);
		}

		return itemPageSetting;
	}

	/**
	 * 面付設定部コンポーネントを取得します。
	 * @return 面付設定部コンポーネント
	 */
	private JPanel getPnlSettingOperation() {
		if (null == mPnlSettingOperation) {
			mPnlSettingOperation = new JPanel();
			mPnlSettingOperation.setOpaque(false);
			mPnlSettingOperation.setLayout(new BoxLayout(mPnlSettingOperation, BoxLayout.X_AXIS));
			mPnlSettingOperation.setOpaque(false);
			mPnlSettingOperation.add(this.getTglBtnBasicSet());
			// 30-pixel struts separate the three setting buttons.
			mPnlSettingOperation.add(Box.createHorizontalStrut(30));
			mPnlSettingOperation.add(this.getTglBtnSignatureSet());
			mPnlSettingOperation.add(Box.createHorizontalStrut(30));
			mPnlSettingOperation.add(this.getBtnShowSigProperty());
		}
		return mPnlSettingOperation;
	}

	/**
	 * 表示切替ボタンを設定したパネルを返す。
	 * @return 表示切替ボタンを設定したパネル
	 */
	private JPanel getDisplayChangePanel() {
		if(null == mDisplayChangePanel) {

			// SpringLayout
			SpringLayout sLayout = new SpringLayout();
			mDisplayChangePanel = new JPanel(sLayout);
			mDisplayChangePanel.setOpaque(false);

			// 印刷物設定時に面付のプレビューを表示ボタン（位置・サイズ）
			sLayout.putConstraint(SpringLayout.NORTH, this.getTglBtnShowSigPreview(), 10, SpringLayout.NORTH, mDisplayChangePanel);
			// Both toggles span from 10 pixels below the panel's top down to its bottom.
			sLayout.putConstraint(SpringLayout.SOUTH, this.getTglBtnShowSigPreview(), 0, SpringLayout.SOUTH, mDisplayChangePanel);
			// Preview's right edge sits 10 pixels left of progress's left edge, and progress's
			// right edge is flush with the panel's. No width is constrained, so each toggle keeps
			// its preferred width, which is what the border reads.
			sLayout.putConstraint(SpringLayout.EAST, this.getTglBtnShowSigPreview(), -10, SpringLayout.WEST, this.getTglBtnShowSigProgress());

			// 印刷物設定時に面付の進捗予測を表示ボタン（位置・サイズ）
			sLayout.putConstraint(SpringLayout.NORTH, this.getTglBtnShowSigProgress(), 10, SpringLayout.NORTH, mDisplayChangePanel);
			sLayout.putConstraint(SpringLayout.SOUTH, this.getTglBtnShowSigProgress(), 0, SpringLayout.SOUTH, mDisplayChangePanel);
			sLayout.putConstraint(SpringLayout.EAST, this.getTglBtnShowSigProgress(), 0, SpringLayout.EAST, mDisplayChangePanel);

			mDisplayChangePanel.add(this.getTglBtnShowSigPreview());
			mDisplayChangePanel.add(this.getTglBtnShowSigProgress());
		}
		return mDisplayChangePanel;
	}

	/**
	 * 印刷物設定時に面付のプレビューを表示ボタンを取得します。
	 * @return ボタン
	 */
	public JToggleButton getTglBtnShowSigPreview() {
		if (null != mTglBtnShowSigPreview) { return mTglBtnShowSigPreview; }

		// Built only on the first call, so the listener below is attached once however often the
		// getter runs.
		mTglBtnShowSigPreview = new JToggleButtonExAction(null, true, false, true, false, true, true);
		mTglBtnShowSigPreview.setIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_VIEW_26));
		mTglBtnShowSigPreview.setUI(new DisplayChangeToggleButtonUI());
		mTglBtnShowSigPreview.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Repaints the bar at once so OperationBarLineBorderEx redraws its gap under the
				// newly selected toggle.
				OperationBar.this.paintImmediately(OperationBar.this.getBounds());
			}
		});

		return mTglBtnShowSigPreview;
	}

	/**
	 * 印刷物設定時に面付の進捗予測を表示ボタンを取得します。
	 * @return ボタン
	 */
	public JToggleButton getTglBtnShowSigProgress() {
		if (null != mTglBtnShowSigProgress) { return mTglBtnShowSigProgress; }

		mTglBtnShowSigProgress = new JToggleButtonExAction(null, true, false, true, false, true, true);
		mTglBtnShowSigProgress.setIcon(ImageLoader.getImageIcon(IconKeyImposition.PROGRESS_VIEW_26));
		mTglBtnShowSigProgress.setUI(new DisplayChangeToggleButtonUI());

		mTglBtnShowSigProgress.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Same immediate repaint as the preview toggle, so the gap moves here as well.
				OperationBar.this.paintImmediately(OperationBar.this.getBounds());
			}
		});

		return mTglBtnShowSigProgress;
	}

	/**
	 * ページ情報を表示するためのボタンです。
	 * @return 作成したボタン
	 */
	public JToggleButton getBtnShowSigProperty() {
		if (mBtnShowSigProperty == null) {
			mBtnShowSigProperty = new JToggleButtonExAction(null, false, true, true, false, false, true);
			// Same styling as the basic setting button, including ToggleButtonModelEx.
			mBtnShowSigProperty.setModel(new ToggleButtonModelEx());
			mBtnShowSigProperty.setIcon(ImageLoader.getImageIcon(IconKeyImposition.PAGE_PROPERTY_40));
			mBtnShowSigProperty.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.PAGE_PROPERTY_PRES_40));
			mBtnShowSigProperty.setContentAreaFilled(false);
			mBtnShowSigProperty.setForeground(Color.white);
			mBtnShowSigProperty.setFocusPainted(false);
			mBtnShowSigProperty.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			mBtnShowSigProperty.setFocusable(false);
		}
		return mBtnShowSigProperty;
	}

	/**
	 * 選択中は押下状態を変更しないボタンモデルです。
	 */
	class ToggleButtonModelEx extends JToggleButton.ToggleButtonModel {
		/**
		 * JToggleButton.ToggleButtonModel flips the selection and fires the action inside
		 * setPressed(false). Ignoring setPressed while selected means a click on a selected button
		 * neither deselects it nor fires an action, so only code calling setSelected(false) clears
		 * it.
		 */
		public void setPressed(boolean pressed) {
			if(this.isSelected() == false) {
				super.setPressed(pressed);
			}
		}

	}

	class OperationBarLineBorderEx extends LineBorderEx {

		public OperationBarLineBorderEx() {
			// Grey 1-pixel line; this colour is the lineColor used in paintBorder.
			super(new Color(135,135,135),1);
		}

		@Override
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
			// The current colour is saved here and restored after drawing, so the line colour does
			// not carry into later painting.
			Color col    = g.getColor();
			// The gap positions use these preferred widths and assume the progress toggle ends 10
			// pixels before the bar's right edge. That 10 comes from the trailing rigid area added
			// in init.
			Dimension ret  = OperationBar.this.getTglBtnShowSigPreview().getPreferredSize();
			Dimension ret2 = OperationBar.this.getTglBtnShowSigProgress().getPreferredSize();

			g.setColor(lineColor);

			// Only the bottom line is drawn, with a gap under the selected display toggle.
			// Example: with a bar width of 800 and both toggles 30 wide, a selected preview leaves 720
			// to 750 open. Otherwise 760 to 790 is open, including when neither toggle is
			// selected. The 10s mirror the spacing in getDisplayChangePanel.
			if(OperationBar.this.getTglBtnShowSigPreview().isSelected()) {
				g.drawLine(x+1,         height-1, x + width - 10 - ret2.width - 10 - ret.width, height-1);
				g.drawLine(x + width - 10 - ret2.width - 10, height-1, width-1, height-1);
			} else {
				g.drawLine(x+1,         height-1, x + width - 10 - ret2.width, height-1);
				g.drawLine(x + width - 10, height-1, width-1, height-1);
			}

			g.setColor(col);
		}

	}

}
