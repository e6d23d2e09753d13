/*
 * Builds the mark settings area: a titled reference-anchor selector on top and a titled CardLayout
 * container below that holds one accessory panel per anchor type (fold, finished area, sheet,
 * plate). Each card is registered under the anchor name reported by the matching button panel of
 * RefAnchorSelectPanel, and a listener on each anchor toggle button shows the card with that same
 * name, so selector and cards stay in step only while those names match. Sub-panels and accessory
 * boards are created lazily and cached, and the accessory boards receive the help line given to
 * the constructor.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.TitlePanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.finishedarea.FinishedAreaAccessoryBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.fold.FoldAccessoryBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.plate.PlateAccessoryBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.sheet.SheetAccessoryBoard;

/**
 * マークの設定レイアウトの構成パネル
 * 
 */
public class MarkSettingBoard extends JPanel {

	private RefAnchorSelectPanel	mRefAnchorSelectPanel;		// 基準アンカー選択パネル
	private JPanel					mMarkSettingPanel; 			// マーク群ごとの設定パネルの入れ物
	private FoldAccessoryBoard		mFoldAccessoryBoard;		// 折の付属ボード
	private JPanel					mPnlFoldAccessory;			// 折の付属パネル
	private FinishedAreaAccessoryBoard mFinishedAreaAccessoryBoard; 	// 完成サイズの付属ボード
	private JPanel					mPnlFinishedAreaAccessory;	// 完成サイズの付属パネル
	private SheetAccessoryBoard		mSheetAccessoryBoard;		// 用紙の付属ボード
	private JPanel					mPnlSheetAccessory;			// 用紙の付属パネル
	private PlateAccessoryBoard		mPlateAccessoryBoard;		// 版の付属ボード
	private JPanel					mPnlPlateAccessory;			// 版の付属パネル

	private LineHelp mLineHelp;

	/**
	 * コンストラクター
	 * <br>マークの設定ボード作成
	 * @param line ヘルプ行
	 */
	public MarkSettingBoard(LineHelp line) {
		// Must be stored before init runs, because init builds the accessory boards and they read
		// the help line through getLineHelp.
		mLineHelp = line;

		init();
	}

	/**
	 * 初期化
	 */
	public void init() {
		setOpaque(true);
		setLayout(new BorderLayout());

		// 基準アンカー選択パネルの作成
		add(getRefAnchorPanel(), BorderLayout.NORTH);

		// アクセサリ設定パネルの作成
		add(getAccessorySettingPanel(), BorderLayout.CENTER);

		// Listeners are attached after the layout is built; by then the selector and its buttons
		// already exist through the lazy getters.
		installActionListeners();
	}

	/**
	 * アクションリスナの設定を行います.
	 */
	public void installActionListeners() {
		// Each of the four anchor toggle buttons gets its own listener instance; the listener
		// identifies the firing button by reference, so every instance behaves the same.
		RefAnchorSelectPanel panel = getRefAnchorSelectPanel();
		panel.getFoldButtonPanel().getRefAnchorButton().addActionListener(
				new RefAnchorButtonActionListener());
		panel.getFinishedAreaButtonPanel().getRefAnchorButton().addActionListener(
				new RefAnchorButtonActionListener());
		panel.getSheetButtonPanel().getRefAnchorButton().addActionListener(
				new RefAnchorButtonActionListener());
		panel.getPlateButtonPanel().getRefAnchorButton().addActionListener(
				new RefAnchorButtonActionListener());
	}

	/**
	 * ヘルプ行のオブジェクトを取得します.
	 * @return ヘルプ行のオブジェクト
	 */
	public LineHelp getLineHelp() {
		return mLineHelp;
	}

	/**
	 * 基準アンカー選択パネルの作成
	 * @return 基準アンカー選択パネル
	 */
	private JPanel getRefAnchorPanel() {
		JPanel pane = new JPanel();
		pane.setLayout(new BorderLayout());

		pane.add(new TitlePanel(false, getResource().getProperty("word.Basis")),
				BorderLayout.NORTH);
		pane.add(getRefAnchorSelectPanel(), BorderLayout.CENTER);

		return pane;
	}

	/**
	 * 基準アンカー選択パネルの取得
	 * @return 基準アンカー選択パネル
	 */
	public RefAnchorSelectPanel getRefAnchorSelectPanel() {
		if (mRefAnchorSelectPanel == null) {
			// Created with a null help line, independent of mLineHelp.
			mRefAnchorSelectPanel = new RefAnchorSelectPanel(null);
		}

		return mRefAnchorSelectPanel;
	}
	
	/**
	 * アンカー名に対応するMarkSettingPanelを表示します
	 * @param anchorName アンカー名
	 */
	public void showSettingPanel(String anchorName){
		// Card names are the anchor names registered in getMarkSettingPanel; a name with no card
		// leaves the current card showing, since CardLayout.show does nothing in that case.
		CardLayout layout = (CardLayout)getMarkSettingPanel().getLayout();
		layout.show(getMarkSettingPanel(), anchorName);
	}
	
	/**
	 * アクセサリ設定パネルの作成
	 * @return アクセサリ設定パネル
	 */
	private JPanel getAccessorySettingPanel() {
		JPanel pane = new JPanel();
		pane.setLayout(new BorderLayout());

		pane.add(new TitlePanel(false, getResource().getProperty("word.Setting")),
				BorderLayout.NORTH);
		pane.add(getMarkSettingPanel(), BorderLayout.CENTER);

		return pane;
	}

	/**
	 * マークの設定パネルの取得
	 * @return マークの設定パネル
	 */
	public JPanel getMarkSettingPanel() {
		if (mMarkSettingPanel == null) {
			mMarkSettingPanel = new JPanel();
			// Cards are added in the order fold, finished area, sheet, plate; CardLayout initially
			// shows the first one added, so the fold accessory panel is visible until a button is
			// pressed.
			mMarkSettingPanel.setLayout(new CardLayout());

			
			mMarkSettingPanel.add(this.getRefAnchorSelectPanel().getFoldButtonPanel().getAnchorName(),this.getPnlFoldAccessory());
			mMarkSettingPanel.add(this.getRefAnchorSelectPanel().getFinishedAreaButtonPanel().getAnchorName(),this.getPnlFinishedAreaAccessory());
			mMarkSettingPanel.add(this.getRefAnchorSelectPanel().getSheetButtonPanel().getAnchorName(),this.getPnlSheetAccessory());
			mMarkSettingPanel.add(this.getRefAnchorSelectPanel().getPlateButtonPanel().getAnchorName(),this.getPnlPlateAccessory());
		}

		return mMarkSettingPanel;
	}

	/**
	 * 折のアクセサリを取得します
	 * @return 折のアクセサリパネル
	 */
	public JPanel getPnlFoldAccessory() {
		// The panel is taken from the fold accessory board once and cached, so later calls return
		// the same instance that was registered as a card.
		if (mPnlFinishedAreaAccessory == null) {
			mPnlFinishedAreaAccessory = getFoldAccessoryBoard().getFoldAccessoryPanel();
		}

		return mPnlFinishedAreaAccessory;
	}

	/**
	 * 完成サイズアクセサリを取得します
	 * @return 完成サイズアクセサリパネル
	 */
	public JPanel getPnlFinishedAreaAccessory() {
		// Taken once from the finished-area accessory board and cached like the other card panels.
		if (mPnlFoldAccessory == null) {
			mPnlFoldAccessory = getFinishedAreaAccessoryBoard().getFinishedAreaAccessoryPanel();
		}

		return mPnlFoldAccessory;
	}

	/**
	 * 用紙アクセサリを取得します
	 * @return 用紙アクセサリパネル
	 */
	public JPanel getPnlSheetAccessory() {
		if (mPnlSheetAccessory == null) {
			mPnlSheetAccessory = getSheetAccessoryBoard().getSheetAccessoryPanel();
		}

		return mPnlSheetAccessory;
	}

	/**
	 * 版アクセサリを取得します
	 * @return 版アクセサリパネル
	 */
	public JPanel getPnlPlateAccessory() {
		if (mPnlPlateAccessory == null) {
			mPnlPlateAccessory = getPlateAccessoryBoard().getPlateAccessoryPanel();
		}

		return mPnlPlateAccessory;
	}

	/**
	 * スクロールパネルを取得します
	 * @param pane スクロールするパネル
	 * @return スクロールパネル
	 */
	private JPanel getInnerPanel(JPanel pane) {
		JScrollPane scrollPane = new JScrollPane(pane);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		GuiUtilities.installDefaultIncrement(scrollPane);

		JPanel panel = new JPanel(new BorderLayout());
		panel.setOpaque(true);
		panel.add(scrollPane, BorderLayout.CENTER);

		return panel;
	}

	/**
	 * 折のアクセサリボードを取得します
	 * @return 折のアクセサリボード
	 */
	public FoldAccessoryBoard getFoldAccessoryBoard() {
		if (mFoldAccessoryBoard == null) {
			// Lazily created with the constructor's help line, which is null when the board is
			// built by MarkSetApplyPanel.
			mFoldAccessoryBoard = new FoldAccessoryBoard(getLineHelp());
		}
		return mFoldAccessoryBoard;
	}

	/**
	 * 完成サイズアクセサリボードを取得します
	 * @return 完成サイズアクセサリボード
	 */
	public FinishedAreaAccessoryBoard getFinishedAreaAccessoryBoard() {
		if (mFinishedAreaAccessoryBoard == null) {
			mFinishedAreaAccessoryBoard = new FinishedAreaAccessoryBoard(getLineHelp());
		}
		return mFinishedAreaAccessoryBoard;
	}

	/**
	 * 用紙アクセサリボードを取得します
	 * @return 用紙アクセサリボード
	 */
	public SheetAccessoryBoard getSheetAccessoryBoard() {
		if (mSheetAccessoryBoard == null) {
			mSheetAccessoryBoard = new SheetAccessoryBoard(getLineHelp());
		}
		return mSheetAccessoryBoard;
	}

	/**
	 * 版アクセサリボードを取得します
	 * @return 版アクセサリボード
	 */
	public PlateAccessoryBoard getPlateAccessoryBoard() {
		if (mPlateAccessoryBoard == null) {
			mPlateAccessoryBoard = new PlateAccessoryBoard(getLineHelp());
		}
		return mPlateAccessoryBoard;
	}

	/**
	 * リソースを返します.
	 * @return リソース
	 */
	protected static LangResource getResource() {
		// Same imposition resource path as MarkSetApplyPanel; the titles of the anchor and setting
		// sections come from here.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

	/**
	 * 基準アンカー選択ボタンのアクションリスナ
	 *
	 */
	public class RefAnchorButtonActionListener implements ActionListener {

		/**
		 * コンストラクタ
		 */
		public RefAnchorButtonActionListener() {
			super();
		}

		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			// Only toggle-button sources are handled; any other source returns without changing
			// cards or icons.
			if (!(e.getSource() instanceof JToggleButton)) {
				return;
			}

			JToggleButton button = (JToggleButton) e.getSource();
			// The getter returns the same cached selector whose buttons received these listeners;
			// after the card switch its icons are refreshed even when no button matched.
			RefAnchorSelectPanel selectPanel = getRefAnchorSelectPanel();
			
			// Matched by reference against each button panel's toggle, and the card shown uses the
			// same anchor name that was used when cards were added; for example, pressing the
			// sheet button shows the sheet accessory card.
			if (selectPanel.getFoldButtonPanel().getRefAnchorButton() == button) {
				showSettingPanel(selectPanel.getFoldButtonPanel().getAnchorName());
			} else if (selectPanel.getFinishedAreaButtonPanel().getRefAnchorButton() == button) {
				showSettingPanel(selectPanel.getFinishedAreaButtonPanel().getAnchorName());
			} else if (selectPanel.getSheetButtonPanel().getRefAnchorButton() == button) {
				showSettingPanel(selectPanel.getSheetButtonPanel().getAnchorName());
			} else if (selectPanel.getPlateButtonPanel().getRefAnchorButton() == button) {
				showSettingPanel(selectPanel.getPlateButtonPanel().getAnchorName());
			}

			// アイコンの更新
			selectPanel.updateRefAnchorIcon();
		}

	}

}
