/*
 * Shows one of two mark-setting screens, edit or add, in a card layout inside a padded setting
 * panel. The card panel, the edit board and the add board are built lazily on first request and
 * then cached. The edit board's panel is wrapped in a borderless scroll pane and added under
 * CARD_EDIT, while the add board's panel goes in directly under CARD_ADD. Both boards get this
 * panel's line help.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.AccessoryEditBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.add.MarkAddBoard;

/**
 * マークのレイアウトパネルです。
 * 
 */
@SuppressWarnings("serial")
public class MarkLayoutPanel extends SimpleSettingPanel {

	/** カードレイアウトID(編集) */
	public static final String CARD_EDIT = "edit";
	/** カードレイアウトID(追加) */
	public static final String CARD_ADD = "add";

	/** メインパネル */
	private JPanel mPanelMain;
	/** アクセサリ・編集ボード */
	private AccessoryEditBoard mMarkEditBoard;
	/** アクセサリ・追加ボード */
	private MarkAddBoard mMarkAddBoard;

	/**
	 * The insets are top 20, left 10, bottom 20, right 10. init must run after the super call,
	 * because building the boards reads getLineHelp.
	 */
	public MarkLayoutPanel(LineHelp lineHelp) {
		super(lineHelp, new Insets(20, 10, 20, 10));
		init();
	}

	/**
	 * 初期化処理です。
	 * 
	 */
	private void init() {
		setLayout(new BorderLayout());
		add(getPnlMain(), BorderLayout.CENTER);
	}

	/**
	 * 対象画面に切り替えます。
	 * 
	 * @param id
	 *            画面ID
	 */
	public void showPanel(String id) {
		// The cast holds because getPnlMain installs a CardLayout. An id other than CARD_EDIT or
		// CARD_ADD leaves the shown card unchanged.
		CardLayout cardLayout = (CardLayout) getPnlMain().getLayout();
		cardLayout.show(getPnlMain(), id);
	}

	/**
	 * メインパネルを取得します。
	 * 
	 * @return メインパネル
	 */
	public JPanel getPnlMain() {
		// The panel is built once, so both cards and both boards exist from the first call onward.
		if (mPanelMain == null) {
			mPanelMain = new JPanel();
			mPanelMain.setLayout(new CardLayout());
			mPanelMain.add(getInnerPanel(getMarkEditBoard().getAccessoryEditPanel()), CARD_EDIT);
			mPanelMain.add(getMarkAddBoard().getMarkAddPanel(), CARD_ADD);
		}
		return mPanelMain;
	}

	/**
	 * 内包パネルを取得します。
	 */
	private JPanel getInnerPanel(JPanel inner) {
		// The edit panel can scroll when it is taller than the card, and no frame is drawn around
		// it.
		JScrollPane scroll = new JScrollPane(inner);
		scroll.setBorder(BorderFactory.createEmptyBorder());
		GuiUtilities.installDefaultIncrement(scroll);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(scroll, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * アクセサリ・編集ボードを取得します。
	 * 
	 * @return アクセサリ・編集ボード
	 */
	public AccessoryEditBoard getMarkEditBoard() {
		if (mMarkEditBoard == null) {
			mMarkEditBoard = new AccessoryEditBoard(getLineHelp());
		}
		return mMarkEditBoard;
	}

	/**
	 * アクセサリ・追加ボードを取得します。
	 * 
	 * @return アクセサリ・追加ボード
	 */
	public MarkAddBoard getMarkAddBoard() {
		if (mMarkAddBoard == null) {
			mMarkAddBoard = new MarkAddBoard(getLineHelp());
		}
		return mMarkAddBoard;
	}

}
