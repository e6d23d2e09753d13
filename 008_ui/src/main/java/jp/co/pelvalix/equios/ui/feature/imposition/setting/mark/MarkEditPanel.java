/*
 * Switches between two cards in a CardLayout: the mark setting edit panel and the mark set apply
 * panel. The mark set button loads the apply manager's values and shows the apply card. OK applies
 * the mark set to the imposition, reloads the edit manager and returns to the edit card. Cancel
 * resets the mark set simulation, refreshes the preview and returns. Both boards are created
 * lazily and share the panel's line help.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting.MarkSetApplyBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting.MarkSettingEditBoard;

/**
 * マークエディットパネル
 */
public class MarkEditPanel extends SimpleSettingPanel {

	public static final String CARD_SETTING = "setting";

	public static final String CARD_MARKSET = "markset";

	private JPanel mPanelMain;

	/** マーク設定編集ボード */
	private MarkSettingEditBoard mMarkSettingEditBoard;

	/** マークセット適用ボード */
	private MarkSetApplyBoard mMarkSetApplyBoard;

	/** ラインヘルプ */
	private LineHelp mLineHelp;

	/**
	 * コンストラクタ。
	 * @param lineHelp LineHelp
	 */
	public MarkEditPanel(LineHelp lineHelp) {
		// The insets give the margin passed to SimpleSettingPanel: 20 at top and bottom, 10 at
		// left and right.
		super(lineHelp, new Insets(20, 10, 20, 10));
		mLineHelp = lineHelp;
		init();
	}

	/**
	 * 初期化。
	 */
	private void init() {
		setLayout(new BorderLayout());
		// Building the main panel here creates both boards, so they exist before installListener
		// attaches to their buttons.
		add(getPnlMain(), BorderLayout.CENTER);

		installListener();
	}

	/**
	 * リスナーをインストールします。
	 */
	private void installListener() {

		// マークセットボタンのADD
		getMarkSettingEditBoard().getMarkSettingEditPanel().getMarkSetApplyButton().addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {

						// マークセット適用ボードのセットを実施
						getMarkSetApplyBoard().getMarkSetApplyManager().setParam();
						showPanel(CARD_MARKSET);
					}
			}
		);

		// マークセットテキストボックスOKボタンのADD
		getMarkSetApplyBoard().getMarkSetApplyPanel().getOKButton().addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Apply first, then reload the edit manager, so the edit card shows the
						// state after the mark set was applied.
						getMarkSetApplyBoard().getMarkSetApplyManager().updateImpositionByMarkSetting();	// 画面 → 水心UPDATE
						getMarkSettingEditBoard().getMarkSettingEditManager().setParam(); 					// 水心 → 画面SET

						showPanel(CARD_SETTING);
					}
			}
		);

		// マークセットテキストボックスCANCEL<リセット>ボタンのADD
		getMarkSetApplyBoard().getMarkSetApplyPanel().getCancelButton().addActionListener(
			new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Undoes the mark set simulation on the edit manager; the preview is redrawn
					// next to match.
					getMarkSettingEditBoard().getMarkSettingEditManager().resetMarksetSimulation(); 	// 水心 → 画面SET
					getMarkSettingEditBoard().getMarkSettingEditManager().updatePreview();			// プレビューの更新
					showPanel(CARD_SETTING);
				}
			}
		);
	}

	/**
	 * 指定されたカードを表示します。
	 * @param cardName カード名
	 */
	public void showPanel(String cardName) {
		((CardLayout)getPnlMain().getLayout()).show(getPnlMain(), cardName);
	}

	/**
	 * @return mPanelMain;
	 */
	public JPanel getPnlMain() {
		if (mPanelMain == null) {
			mPanelMain = new JPanel();
			// CardLayout first shows the component added first, so the setting card is visible at
			// start. The card names must match the CARD_ constants used by showPanel.
			mPanelMain.setLayout(new CardLayout());
			mPanelMain.add(getMarkSettingEditBoard().getMarkSettingEditPanel(), CARD_SETTING);
			mPanelMain.add(getMarkSetApplyBoard().getMarkSetApplyPanel(), CARD_MARKSET);
		}
		return mPanelMain;
	}

	/**
	 * マーク設定編集ボードを取得します。
	 * @return マーク設定編集ボード
	 */
	public MarkSettingEditBoard getMarkSettingEditBoard() {
		if (mMarkSettingEditBoard == null) {
			mMarkSettingEditBoard = new MarkSettingEditBoard(getLineHelp());
		}
		return mMarkSettingEditBoard;
	}

	/**
	 * マークセット適用ボードを取得します。
	 * @return マークセット適用ボード
	 */
	public MarkSetApplyBoard getMarkSetApplyBoard() {
		if (mMarkSetApplyBoard == null) {
			mMarkSetApplyBoard = new MarkSetApplyBoard(getLineHelp());
		}
		return mMarkSetApplyBoard;
	}

	/**
	 * Wraps the given panel in a borderless scroll pane with the default scroll increment, placed
	 * at the centre of a new BorderLayout panel.
	 */
	private JPanel getInnerPanel(JPanel containedPane) {
		JScrollPane scroll = new JScrollPane(containedPane);
		scroll.setBorder(BorderFactory.createEmptyBorder());
		GuiUtilities.installDefaultIncrement(scroll);

		JPanel innerPanel = new JPanel(new BorderLayout());
		innerPanel.add(scroll, BorderLayout.CENTER);
		return innerPanel;
	}
}
