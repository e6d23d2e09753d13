/*
 * Builds the anchor tab's toolbar from three parts, added left to right by the constructor: a box
 * of three display mode toggle buttons (both, preview, nine), a transparent spacer, and a layout
 * switch button. Each part is created on the first call to its getter and kept in a field, so
 * later calls return the same instance. The three toggle buttons join one shared ButtonGroup
 * inside their getters, so at most one of them is selected at a time. The public getters let other
 * code reach the buttons after construction.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.anchor;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.minitoolbar.ChangeIconButton;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.minitoolbar.MiniToolBar;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.minitoolbar.MiniToolButtonBox;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.minitoolbar.MiniToolToggleButton;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetail;

/**
 * アンカータブに表示するツールバーの表示定義をするクラスです。
 *
 */
public class AnchorToolBarPanel extends MiniToolBar {

	/** 表示モード selector */
	private MiniToolButtonBox mButtonBox;

	/** 「両方」ボタン */
	private MiniToolToggleButton mBothButton;

	/** 「プレビュー」ボタン */
	private MiniToolToggleButton mPreviewButton;

	/** 「9画面」ボタン */
	private MiniToolToggleButton mNinePointButton;

	/** 「レイアウト切替」ボタン */
	private ChangeIconButton mLayoutButton;

	/** 仕切り用パネル */
	private JPanel mSplitPanel;

	/** グループ */
	private ButtonGroup mButtonGroup;


	/**
	 * コンストラクタです。
	 * <p>
	 * 画面初期化を行います。
	 * </p>
	 */
	public AnchorToolBarPanel() {

		// 「表示モード」
		this.add(getButtonBox());

		// 仕切り
		this.add(getSplitPanel());

		// 「レイアウト切替」
		this.add(getLayoutButton());
	}

	/**
	 * 仕切り用パネルを取得します。
	 *
	 * @return 仕切り用パネル
	 */
	private JPanel getSplitPanel() {

		// The spacer is left transparent so the toolbar background shows through, and its 16 by 10
		// preferred size keeps a gap between the mode box and the layout button.
		if (mSplitPanel == null) {
			mSplitPanel = new JPanel();
			mSplitPanel.setOpaque(false);
			mSplitPanel.setPreferredSize(new Dimension(16, 10));
		}

		return mSplitPanel;
	}

	/**
	 * 表示モード用tab コンポーネントを取得します。
	 *
	 * @return 表示モード用tab コンポーネント
	 */
	private MiniToolButtonBox getButtonBox() {

		// Adding the buttons here calls their getters, which create each button and put it in the
		// shared group, so the group holds all three once the box exists.
		if (mButtonBox == null) {
			mButtonBox = new MiniToolButtonBox();
			mButtonBox.add(getBothButton());
			mButtonBox.add(getPreviewButton());
			mButtonBox.add(getNinePointButton());
		}
		return mButtonBox;
	}

	/**
	 * 表示モード切替ボタンのボタングループを取得します。
	 *
	 * @return 表示モード切替ボタンのボタングループ
	 */
	private ButtonGroup getButtonGroup() {

		// One group is shared by all three mode buttons, and whichever button getter runs first
		// creates it.
		if (mButtonGroup == null) {
			mButtonGroup = new ButtonGroup();
		}
		return mButtonGroup;
	}

	/**
	 * 「両方」ボタンを取得します。
	 *
	 * @return 「両方」ボタン
	 */
	public MiniToolToggleButton getBothButton() {

		// The tooltip text and icon both come from the resource lookup by key.
		if (mBothButton == null) {
			mBothButton = new MiniToolToggleButton();
			mBothButton.setToolTipText(
					ImpDetailResource.getValue("word.LayoutAll"));
			mBothButton.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_ANCHOR_TOOL_BOTH));

			// Q.ButtonGroupを使わずに対応する方法はないのか
			this.getButtonGroup().add(mBothButton);
		}

		return mBothButton;
	}

	/**
	 * 「プレビュー」ボタンを取得します。
	 *
	 * @return 「プレビュー」ボタン
	 */
	public MiniToolToggleButton getPreviewButton() {

		if (mPreviewButton == null) {
			mPreviewButton = new MiniToolToggleButton();
			mPreviewButton.setToolTipText(
					ImpDetailResource.getValue("word.LayoutPreview"));
			mPreviewButton.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_ANCHOR_TOOL_PREVIEW));

			// Joining the group means that selecting this button clears whichever other mode
			// button was selected.
			this.getButtonGroup().add(mPreviewButton);
		}

		return mPreviewButton;
	}

	/**
	 * 「9画面」ボタンを取得します。
	 *
	 * @return 「9画面」ボタン
	 */
	public MiniToolToggleButton getNinePointButton() {

		if (mNinePointButton == null) {
			mNinePointButton = new MiniToolToggleButton();
			mNinePointButton.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_ANCHOR_TOOL_NINEPOINT));
			mNinePointButton.setToolTipText(
					ImpDetailResource.getValue("word.LayoutPoint"));

			this.getButtonGroup().add(mNinePointButton);
		}
		return mNinePointButton;
	}

	/**
	 * 「レイアウト切替」ボタンを取得します。
	 *
	 * @return 「レイアウト切替」ボタン
	 */
	public ChangeIconButton getLayoutButton() {

		if (mLayoutButton == null) {
			mLayoutButton = new ChangeIconButton();
			// The array order is horizontal, compact, vertical, which differs from the order of
			// the icon getters below; the button receives the icons in this array order.
			mLayoutButton.setIcons(
					new Icon[] {getLayoutHIcon(), getLayoutCIcon(), getLayoutVIcon()});
			mLayoutButton.setToolTipText(
					ImpDetailResource.getValue("word.ChangeLayout"));
			// The black border is one pixel wide on the left and right only, with none on top or
			// bottom.
			mLayoutButton.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, Color.BLACK));
		}
		return mLayoutButton;
	}

	/**
	 * 「レイアウト切替」ボタンの横分割アイコンを取得します。
	 *
	 * @return 「レイアウト切替」ボタンの横分割アイコン
	 */
	public Icon getLayoutHIcon() {
		// No field keeps this icon; each call asks the resource lookup again.
		return ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_ANCHOR_LAYOUT_H);
	}

	/**
	 * 「レイアウト切替」ボタンの縦分割アイコンを取得します。
	 *
	 * @return 「レイアウト切替」ボタンの縦分割アイコン
	 */
	public Icon getLayoutVIcon() {
		return ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_ANCHOR_LAYOUT_V);
	}

	/**
	 * 「レイアウト切替」ボタンの圧縮アイコンを取得します。
	 *
	 * @return 「レイアウト切替」ボタンの圧縮アイコン
	 */
	public Icon getLayoutCIcon() {
		return ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_ANCHOR_LAYOUT_C);
	}
}
