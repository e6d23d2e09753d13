/*
 * Builds a two-view accessory settings screen. Two mutually exclusive toggle buttons along the top
 * switch a CardLayout panel below between the overall setting board and the scrollable individual
 * edit panel. Each child part is created lazily by its getter on first use and then cached, so
 * later calls return the same instance. The constructor lays the parts out and then attaches the
 * button listeners that call showPanel.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.AccessoryEditBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.AccessorySettingBoard;

/**
 * 本紙設定ボックスを表示するパネルクラス
 */
public class AccessoryLayoutPanel extends SimpleSettingPanel {

	/** 全体設定画面 */
	public static final String CARD_SETTING = "setting";

	/** 個別編集画面 */
	public static final String CARD_EDIT = "edit";

	/** パネル */
	private JPanel mPanelMain;

	/** 本紙設定ボード */
	private AccessorySettingBoard mAccessorySettingBoard;

	/** 丁合設定ボード */
	private AccessoryEditBoard mAccessoryEditBoard;

	/** ボタンパネル */
	private JPanel mButtonPanel;

	/** 本紙配置切り替えボタン */
	private JToggleButton mBtnSetting;

	/** 丁合設定切り替えボタン */
	private JToggleButton mBtnEdit;

	/**
	 * コンストラクタ
	 * @param lineHelp 説明表示用画面パーツ
	 */
	public AccessoryLayoutPanel(LineHelp lineHelp) {
		super(lineHelp, new Insets(20, 10, 20, 10));

		init();
		installListener();
	}

	/** 画面の初期化を行う。 */
	private void init() {

		// At the north edge only the button row's preferred height is used, and the card panel
		// takes all the remaining space.
		setLayout(new BorderLayout());

		add(getButtonPanel(), BorderLayout.NORTH);
		add(getPnlMain(), BorderLayout.CENTER);

		/** グループ */
		ButtonGroup btnGroup = new ButtonGroup();
		// In a ButtonGroup, selecting one button clears the other, so only one view button shows
		// as active at a time.
		btnGroup.add(getBtnSetting());
		btnGroup.add(getBtnEdit());

		/** 本紙配置を表示 */
		getBtnSetting().setSelected(true);
	}

	/** 各種リスナーを設置する。 */
	private void installListener() {

		/** 本紙配置ボタン→本紙配置画面 */
		getBtnSetting().addActionListener(new ActionListener() {
			// The card names passed to showPanel are the same constants used as constraints in
			// getPnlMain. A name with no matching card leaves the current view unchanged.
			public void actionPerformed(ActionEvent e) {
				showPanel(CARD_SETTING); // 全体設定画面へ変更
			}
		});

		/** 個別編集ボタン → 個別編集画面 */
		getBtnEdit().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showPanel(CARD_EDIT); // 個別編集画面へ
			}
		});
	}

	/**
	 * 画面切替
	 * 
	 * @param nm 表示パネル名
	 */
	public void showPanel(String nm) {
		((CardLayout) getPnlMain().getLayout()).show(getPnlMain(), nm);
	}

	/** メインパネル */
	public JPanel getPnlMain() {
		// The layout must stay a CardLayout because showPanel casts it back to one.
		if (mPanelMain == null) {
			mPanelMain = new JPanel();
			mPanelMain.setLayout(new CardLayout());
			// CardLayout first shows the first card added, so the setting board is visible at
			// start. This matches the button that init selects, even though selecting it does not
			// fire its listener.
			mPanelMain.add(getAccessorySettingBoard(), CARD_SETTING);// 本紙配置
			// Only the edit board's panel is placed in the card, wrapped in a scroll pane; the
			// board object itself is reached through getAccessoryEditBoard.
			mPanelMain.add(getInnerPanel(getAccessoryEditBoard()
					.getAccessoryEditPanel()), CARD_EDIT);// 丁合
		}

		return mPanelMain;
	}

	/**
	 * パネルを内包するパネル取得
	 * @param innerPnl 内包パネル（スクロールで内包される）
	 */
	private JPanel getInnerPanel(JPanel innerPnl) {
		// The empty border keeps the scroll pane from drawing a frame of its own around the edit
		// panel.
		JScrollPane scrollPane = new JScrollPane(innerPnl);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		GuiUtilities.installDefaultIncrement(scrollPane);

		JPanel newPnl = new JPanel(new BorderLayout());
		newPnl.add(scrollPane, BorderLayout.CENTER);

		return newPnl;
	}

	/** 本紙配置ボードを取得する。 */
	public AccessorySettingBoard getAccessorySettingBoard() {
		if (mAccessorySettingBoard == null) {
			mAccessorySettingBoard = new AccessorySettingBoard(getLineHelp());
		}

		return mAccessorySettingBoard;
	}

	/** 丁合設定ボードを取得する。 */
	public AccessoryEditBoard getAccessoryEditBoard() {
		if (mAccessoryEditBoard == null) {
			mAccessoryEditBoard = new AccessoryEditBoard(getLineHelp());
		}

		return mAccessoryEditBoard;
	}

	/** ボタンパネルを取得する。 */
	public JPanel getButtonPanel() {
		if (mButtonPanel == null) {
			// The SimpleSettingPanel's layout is replaced by FlowLayout so the two buttons sit
			// side by side, centered.
			mButtonPanel = new SimpleSettingPanel(getLineHelp());
			mButtonPanel.setLayout(new FlowLayout());
			mButtonPanel.add(getBtnSetting());
			mButtonPanel.add(getBtnEdit());
		}

		return mButtonPanel;
	}

	/** 本紙配置ボタン取得 */
	public JToggleButton getBtnSetting() {
		if (mBtnSetting == null) {

			// The caption comes from the imposition language resource, which each button getter
			// looks up again.
			LangResource langRes = LangResourceHolder
					.getResource("/feature/imposition/imposition.res");
			mBtnSetting = new JToggleButton(langRes
					.getProperty("word.AllSetting"));
		}
		return mBtnSetting;
	}

	/** 丁合設定ボタン取得 */
	public JToggleButton getBtnEdit() {
		if (mBtnEdit == null) {

			LangResource langRes = LangResourceHolder
					.getResource("/feature/imposition/imposition.res");
			mBtnEdit = new JToggleButton(langRes
					.getProperty("word.IndividualEdit"));
		}
		return mBtnEdit;
	}

}
