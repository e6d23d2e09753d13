/*
 * Builds the setting editor: the select bar sits on top, and below it a top area holding a toolbar
 * and the navigation panel. Under that, a horizontal split puts the board cards on the left and,
 * on the right, a vertical split of the work area over the imposition info board. Subclasses
 * supply the board manager, select bar, boards and toolbars by id. Construction first pushes the
 * model's service, checker and signature data, plus this pane's navigation panel, into every
 * board's SettingModel, and only then builds the layout. showCardPanel switches the visible board,
 * swaps the toolbar, adapts the work-area tools to the accessory layout board and refreshes the
 * edit marks on the select buttons.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.settingedit;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.AccessoryLayoutObjectSelector;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessageDialog;
import jp.co.pelvalix.equios.ui.common.bean.divider.AnimationSplitPane;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.CardPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SettingBoard;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SettingBoardListener;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SettingBoardManager;
import jp.co.pelvalix.equios.ui.common.design.GraySplitPaneUI;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.ImpositionInfoBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi.NaviPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.MarkEditBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.MarkLayoutBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.PrintBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.EditableWorkAreaPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaOperationPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * 標準折編集の本体クラス
 */
public abstract class ImpSettingEditContentPane extends JPanel {

	// GUIPropertiesのキー定数
	public static final String KEY_SEPARATOR_V = "WizardPrev.vertical";
	/**
	 * Keys read through getGUIProp for the saved divider positions; the default locations below
	 * are passed as the fallback value.
	 */
	public static final String KEY_SEPARATOR_H = "WizardPrev.Horizontal";

	// セパレータのサイズ
	public static final int SPLITPANE_DIVIDER_SIZE = 13;

	/** 水平方向の基準位置 */
	public static final int SEPARATOR_H_DEFAULT_LOCATION = 495;
	/** 垂直方向の基準位置 */
	public static final int SEPARATOR_V_DEFAULT_LOCATION = 555;

	/**
	 * Holds one card per board, keyed by the board's getName, which is the same key showCardPanel
	 * uses.
	 */
	protected CardPanel mCardPanel;

	private AnimationSplitPane mHorizontalSplitPane;
	private JSplitPane mVerticalSplitPane;

	// 共通機能
	protected MarkLayoutBoard mAccessoryLayoutBoard;
	protected MarkEditBoard mAccessorySettingBoard;
	private ErrorMessageDialog mDlgErrorMessage;
	private ImpSettingEditModel mModel;
	/**
	 * Lazily created list that only the add and remove methods below change.
	 */
	private ArrayList<SettingBoardListener> mListSettingBoradListner;
	private boolean mIsEditFold;

	protected WorkAreaPanel mWorkAreaPanel;
	private ImpositionInfoBoard mImpositionInfoBoard;
	private JPanel mMainPanel;
	private JPanel mTopPanel;
	private NaviPanel mNaviPanel;
	private JComponent mToolBar;
	protected String mGuiPropKey;

	/**
	 * ImpSettingEditContentPaneオブジェクトを生成します．
	 * @param model 使用するモデル
	 * @param guiPropKey 使用するGUIPropertiesのキー
	 * @param editFold アクセサリエディタが折込編集内での呼び出しならtrueそれ以外でfalse
	 */
	public ImpSettingEditContentPane(ImpSettingEditModel model,
			String guiPropKey, boolean editFold) {
		super();
		// The fields are assigned before init because init reaches getModel and, through the split
		// panes, getGUIProp with this key. init also calls abstract methods before subclass field
		// initializers have run.
		mModel = model;
		mGuiPropKey = guiPropKey;
		mIsEditFold = editFold;
		init();
	}

	/**
	 * 初期化処理を行います．
	 */
	private void init() {
		setOpaque(true);

		// 各設定ボードに初期データを渡す
		SettingBoard[] boards = this.getSettingBoardManager().getSettingBoards();
		for (SettingBoard b : boards) {
			// Each board's manager must be an AbstractImpositionSettingManager, or this cast
			// throws.
			AbstractImpositionSettingManager manager = (AbstractImpositionSettingManager) b.getManager();
			SettingModel model = manager.getSettingModel();
			// Passes true as isAllInit, which setSetting receives after the shared data has been
			// set.
			initSettingModel(model, true);
		}
		// The layout is built after the models are seeded, so the boards placed into the card
		// panel already have their data.
		setLayout(new BorderLayout());
		add(getSettingBoardSelectBar(), BorderLayout.NORTH);
		add(getMainPanel(), BorderLayout.CENTER);
	}

	/**
	 * カードパネルを取得します。
	 * @return カードパネル
	 */
	public CardPanel getCardPanel() {
		if (mCardPanel == null) {
			mCardPanel = new CardPanel();
			SettingBoard[] boards = this.getSettingBoardManager().getSettingBoards();
			for (SettingBoard b : boards) {
				// The card name comes from board.getName, so boards with the same name would share
				// one key.
				mCardPanel.add(b, b.getName());
			}
		}
		return mCardPanel;
	}

	/**
	 * 表示するCardを切り替えます。
	 * @param board 表示したいボード
	 */
	public void showCardPanel(SettingBoard board) {
		if (board != null) {
			getCardPanel().show(board.getName());
		}

		// ツールバーの入れ替え
		JComponent nextToolBar = getToolBar(board.getID());
		// The toolbar is swapped if either toolbar is null or the two differ; when the same
		// toolbar is already shown, it stays in place and no relayout happens.
		if (nextToolBar == null || mToolBar == null || !nextToolBar.equals(mToolBar)) {
			// 入れ替える場合
			if (mToolBar != null) {
				getTopPanel().remove(mToolBar);
			}
			if (nextToolBar != null) {
				getTopPanel().add(nextToolBar, BorderLayout.NORTH);
				nextToolBar.setVisible(true);
			}
			// The current toolbar is recorded so that the next switch can remove it.
			mToolBar = nextToolBar;
			// validate and repaint are needed because components were added or removed after the
			// panel was displayed.
			getMainPanel().validate();
			getMainPanel().repaint();
		}

		// アクセサリエディタ表示時の選択ツールの設定
		WorkAreaOperationPanel woperationPanel = getWorkAreaPanel()
				.getWorkAreaOperationPanel();
		// The accessory layout board is recognised by its name, not by instance.
		boolean showAccessoryEditor = board.getName().equals(
				getAccessoryLayoutBoard().getName());
		woperationPanel.getToggleBtnSelectTool().setVisible(
				showAccessoryEditor);
		if (showAccessoryEditor == false) {
			// When leaving the accessory editor with the select tool active, clicking the hand
			// tool switches tools and clears page selection before the selector is dropped.
			if (woperationPanel.getToggleBtnSelectTool().isSelected()) {
				woperationPanel.getToggleBtnHand().doClick();
				getWorkAreaPanel().clearPageSelection();
			}
			getWorkAreaPanel().setSelector(null);
			getWorkAreaPanel().setPopupMenu(null);
		} else {
			// A new selector is created on every switch to the accessory editor. The popup menu
			// comes from that board's accessory edit toolbar manager.
			getWorkAreaPanel().setSelector(new AccessoryLayoutObjectSelector());
			getWorkAreaPanel().setPopupMenu(
					getAccessoryLayoutBoard().getMarkLayoutPanel().getMarkEditBoard().getAccessoryEditPanel().getAccessoryEditToolBarManager());
		}

		// 操作メニューを更新
		updateOparationBar();
	}

	/**
	 * マークレイアウトボードを取得します。
	 * @return マークレイアウトボード
	 */
	public MarkLayoutBoard getAccessoryLayoutBoard() {
		if (mAccessoryLayoutBoard == null) {
			// Wires the layout board to the accessory edit button and the shared work area.
			mAccessoryLayoutBoard = new MarkLayoutBoard(
					getSettingBoardSelectBar().getTglBtnAccessoryEdit(),
					this.getWorkAreaPanel());
		}
		return mAccessoryLayoutBoard;
	}

	/**
	 * アクセサリ設定パネルを取得します。
	 * @return アクセサリ設定パネル
	 */
	public MarkEditBoard getAccessorySettingBoard() {
		if (mAccessorySettingBoard == null) {
			// Wires the accessory setting board to the model's service, the accessory setting menu
			// button and the shared work area.
			mAccessorySettingBoard = new MarkEditBoard(
					getModel().getEQImpositionService(),
					getSettingBoardSelectBar().getTglBtnAccessorySet(),
					getWorkAreaPanel());
		}
		return mAccessorySettingBoard;
	}

	/**
	 * 操作メニューを更新します。
	 */
	public void updateOparationBar() {
		SettingBoard box[] = getSettingBoardManager().getSettingBoards();
		for (SettingBoard element : box) {
			// The button is looked up by board name and cast, so any button that matches a board
			// name must be an ImpSettingPageSelectButton.
			ImpSettingPageSelectButton tempB = (ImpSettingPageSelectButton) getSettingBoardSelectBar().getToggleButton(
					element.getName());
			if (tempB != null) {
				// Hidden buttons keep whatever mark state they had.
				if (tempB.isVisible()) {
					// The mark is on only when both isResetLayout and isDetailEdited are true.
					tempB.setMarkON(
							element.getManager().isResetLayout() &&
							element.getManager().isDetailEdited());

				}
			}
		}

	}

	/**
	 * リスナーのリストを取得します。
	 * @return List
	 */
	public ArrayList<SettingBoardListener> getListSettingBoradListner() {
		if (mListSettingBoradListner == null) {
			mListSettingBoradListner = new ArrayList<SettingBoardListener>();
		}
		return mListSettingBoradListner;
	}

	/**
	 * リスナーを追加します。
	 * @param l
	 */
	public void addSettingBoardListener(SettingBoardListener l) {
		getListSettingBoradListner().add(l);
	}

	/**
	 * リスナーを削除します。
	 * @param l
	 */
	public void removeSettingBoardListener(SettingBoardListener l) {
		getListSettingBoradListner().remove(l);
	}

	// エラーダイアログ
	/**
	 * エラーダイアログを取得します．
	 *
	 * @return ErrorMessageDialog
	 */
	public ErrorMessageDialog getDlgErrorMessage() {
		if (mDlgErrorMessage == null) {
			// The owner is found by walking the parents. If this pane is not inside a Frame or
			// Dialog, nothing is created, null is returned, and a later call tries again.
			if (getOwnerWindoew() instanceof Frame) {
				mDlgErrorMessage = new ErrorMessageDialog(
						(Frame) getOwnerWindoew());
			} else if (getOwnerWindoew() instanceof Dialog) {
				mDlgErrorMessage = new ErrorMessageDialog(
						(Dialog) getOwnerWindoew());

			}
		}
		return mDlgErrorMessage;
	}

	protected ImpSettingEditModel getModel() {
		return mModel;
	}

	/**
	 * アクセサリエディタ編集か折込編集からの変更かを取得します。
	 * @return アクセサリエディタ編集か折込編集ならtrueそれ以外ならfalse
	 */
	protected boolean isEditFold() {
		return mIsEditFold;
	}

	/**
	 * ボードモデルに初期データを渡します。
	 * @param sm
	 */
	private void initSettingModel(SettingModel sm) {
		if (sm != null) {
			// A null model is skipped, and each model receives the same service, checker and
			// signature data held by this pane's model.
			sm.setEQImpositionService(getModel().getEQImpositionService());
			sm.setDlgItemUpdateChecker(getModel().getDlgItemUpdateChecker());
			// Connects the model's navigation to the single navigation panel in this pane's top
			// area.
			sm.getNaviManager().setNaviViewer(this.getNaviPanel());
			sm.setSignatureData(getModel().getSignatureData());
		}
	}

	/**
	 * オーバーロード
	 * @param sm	モデル
	 * @param isAllInit	setSettingに渡す値
	 */
	private void initSettingModel(SettingModel sm, boolean isAllInit) {
		// Shared data is set first, so setSetting runs with the service and signature data already
		// in place.
		initSettingModel(sm);
		if (sm != null) {
			sm.setSetting(isAllInit);
		}
	}

	private Window getOwnerWindoew() {
		Container parent = this.getParent();
		// Climbs the container tree until a Window is found, and returns null if the pane is not
		// yet attached to one.
		while (parent != null && !(parent instanceof Window)) {
			parent = parent.getParent();
		}
		return parent == null ? null : (Window) parent;
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see java.awt.Component#setEnabled(boolean)
	 */
	@Override
	public void setEnabled(boolean newValue) {
		super.setEnabled(newValue);
		SettingBoard[] boards = this.getSettingBoardManager().getSettingBoards();
		for (SettingBoard b : boards) {
			// Enabling or disabling the pane also sets every board's simple setting panel to
			// editable or read-only.
			b.getManager().getSimpleSettingPanel().setEditable(newValue);
		}

	}

	/**
	 * 横分割ペインを取得します。
	 *
	 * @return 横分割ペイン
	 */
	public AnimationSplitPane getHorizontalSplitPane() {

		if (mHorizontalSplitPane == null) {
			mHorizontalSplitPane = new AnimationSplitPane(
					JSplitPane.HORIZONTAL_SPLIT);
			mHorizontalSplitPane.setUI(new GraySplitPaneUI());
			// Uses the saved position under KEY_SEPARATOR_H, falling back to 495.
			int sizePos = getGUIProp().getPropertyInt(
					KEY_SEPARATOR_H, SEPARATOR_H_DEFAULT_LOCATION);
			mHorizontalSplitPane.setDividerLocation(sizePos);

			mHorizontalSplitPane.setDividerSize(SPLITPANE_DIVIDER_SIZE);
			mHorizontalSplitPane.setBorder(BorderFactory
					.createEmptyBorder());

			// スプリットの左側に設定ボードのカードパネルを設定
			mHorizontalSplitPane.add(getCardPanel());
			// スプリットの右側に動的プレビューを表示しているペイン
			mHorizontalSplitPane.add(getVerticalSplitPane());
			// Lets the user collapse or expand the board list with one click, unlike the vertical
			// split.
			mHorizontalSplitPane.setOneTouchExpandable(true);

		}
		return mHorizontalSplitPane;
	}

	/**
	 * 縦分割スプリットペインを取得します。
	 * @return スプリットペイン
	 */
	public JSplitPane getVerticalSplitPane() {
		if (mVerticalSplitPane == null) {
			mVerticalSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			mVerticalSplitPane.setUI(new GraySplitPaneUI());
			mVerticalSplitPane
					.setDividerLocation(getGUIProp().getPropertyInt(
							KEY_SEPARATOR_V, SEPARATOR_V_DEFAULT_LOCATION));
			mVerticalSplitPane.setDividerSize(SPLITPANE_DIVIDER_SIZE);
			// サイズ変更分はすべて上側のワークエリアに割り当てる
			mVerticalSplitPane.setResizeWeight(1d);
			mVerticalSplitPane
					.setBorder(BorderFactory.createEmptyBorder());
			// The work area is added first, so it becomes the top component and receives all
			// resize changes.
			mVerticalSplitPane.add(getWorkAreaPanel());
			mVerticalSplitPane.add(getImpositionInfoBoard());
			mVerticalSplitPane.setOneTouchExpandable(false);
		}
		return mVerticalSplitPane;
	}

	/**
	 * 割付数等表示テーブルを取得します。
	 * @return 割付数等表示テーブル
	 */
	public ImpositionInfoBoard getImpositionInfoBoard() {
		if (mImpositionInfoBoard == null) {
			mImpositionInfoBoard = new ImpositionInfoBoard();
		}
		return mImpositionInfoBoard;
	}

	/**
	 * ワークエリアパネルを取得します。
	 * @return ワークエリアパネル
	 */
	public WorkAreaPanel getWorkAreaPanel() {
		if (mWorkAreaPanel == null) {
			// Shared by the layout board, the setting board and the vertical split, so all of them
			// act on one work area.
			mWorkAreaPanel = new EditableWorkAreaPanel(getGUIProp(), true);

			// 初期状態では選択ツールボタンを非表示
			mWorkAreaPanel.getWorkAreaOperationPanel()
					.getToggleBtnSelectTool().setVisible(false);
		}
		return mWorkAreaPanel;
	}

	/**
	 * メインパネルを取得します。
	 * @return メインパネル
	 */
	public JPanel getMainPanel() {
		if (mMainPanel == null) {
			mMainPanel = new JPanel(new BorderLayout());
			// The toolbar and navigation area sit above the split, so swapping toolbars never
			// shifts the split contents.
			mMainPanel.add(getTopPanel(), BorderLayout.NORTH);
			mMainPanel.add(getHorizontalSplitPane(), BorderLayout.CENTER);
		}
		return mMainPanel;
	}

	/**
	 * 上部にあるナビゲーションとツールバーのパネルを取得します。
	 * @return メインパネルの最上部
	 */
	public JPanel getTopPanel() {
		if (mTopPanel == null) {
			mTopPanel = new JPanel(new BorderLayout());
			// getToolBar(null) gives the initial toolbar; it is kept in mToolBar so showCardPanel
			// can later remove it.
			mToolBar = getToolBar(null);
			if (mToolBar != null) {
				mTopPanel.add(mToolBar, BorderLayout.NORTH);
			}
			// Added without a constraint, so the navigation panel takes the center of the top
			// panel, below the toolbar.
			mTopPanel.add(getNaviPanel());
		}
		return mTopPanel;
	}

	/**
	 * ナビゲーションパネルを取得します。
	 * @return ナビゲーションパネル
	 */
	public NaviPanel getNaviPanel() {
		if (mNaviPanel == null) {
			mNaviPanel = new NaviPanel();
		}
		return mNaviPanel;
	}

	/**
	 * GUIPropertiesを取得します。
	 * @return GUIProperties
	 */
	protected GUIProperties getGUIProp() {
		// Looked up on each call by the key given at construction, so all divider and work-area
		// settings share one GUIProperties.
		return GUIPropHolder.getGUIProp(mGuiPropKey);
	}

	/**
	 * 現在使用中のツールバーを取得します。
	 * @return ツールバー
	 */
	public JComponent getCurrentToolBar() {
		return mToolBar;
	}

	/**
	 * ボードマネージャーを取得します。
	 * @return ボードマネージャー
	 */
	public abstract SettingBoardManager getSettingBoardManager();

	/**
	 * メニューバーを取得します。
	 * @return メニューバー
	 */
	public abstract ImpSettingBoardSelectBar getSettingBoardSelectBar();

	/**
	 * ページ設定ボードを取得します。
	 * @return ページ設定ボード
	 */
	public abstract SettingBoard getBasicBoard();

	/**
	 * 印刷設定ボードを取得します。
	 * @return 印刷設定ボード
	 */
	public abstract PrintBoard getPrintBoard();

	/**
	 * 指定したIDに対応するツールバーを取得します。
	 * @param id ツールバーのID
	 * @return ツールバー
	 */
	public abstract JComponent getToolBar(String id);


}
