/*
 * Builds the view of the normal imposition wizard, creating each part lazily on first request and
 * keeping it for the rest of the pane's life. Each board getter creates its board, binds it to the
 * matching toggle button of the operation bar and registers the board's model once through
 * initSettingBoard. getSettingAreaPanel stacks five boards into a CardPanel keyed by board ID, and
 * getSettingBoardManager groups the same five in the same order. Every board getter casts the
 * operation bar to NormalWizardOperationBar, so getOperationBar has to keep returning that
 * subclass.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.wizard;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.ui.common.bean.setting.framework.CardPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SettingBoard;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SettingBoardManager;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.NormalBasicBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.NormalFoldLayoutBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.page.NormalPageBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.basic.BasicModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.MarkEditBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.MarkLayoutBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.page.PageBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.PrintBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardContentPane;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardModel;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardOperationBar;

/**
 * [h2]一般面付けウィザードコンテンツペイン 。
 * 設定エリア
 * 基本設定ページ：NormalBasicBoard
 * 印刷設定ページ : PrintBoard
 * 面設定ページ   : NormalPageBoard
 * 折設定ページ   : NormalFoldLayoutBoard
 * 札設定ページ   : MarkLayoutBoard
 *
 */
public class NormalWizardContentPane extends ImpWizardContentPane {

	// 操作バー
	private ImpWizardOperationBar     mOperationBar;
	// 設定エリアパネル
	private CardPanel                 mSettingAreaPanel;
	// 設定ボードマネージャ
	private SettingBoardManager       mSettingBoardManager;
	// 各ボード
	private NormalBasicBoard         mBasicBoard;
	private PrintBoard               mPrintBoard;
	private PageBoard                mPageBoard;
	private NormalFoldLayoutBoard    mFoldLayoutBoard;
	private MarkEditBoard                mMarkEditBoard;
	/**
	 * Created only by getMarkEditBoard; unlike the other boards it is not placed in the card panel
	 * or the board manager.
	 */
	private MarkLayoutBoard             mAccessoryLayoutBoard;

	/**
	 * インスタンスを生成します。
	 * @param model モデル
	 */
	public NormalWizardContentPane(ImpWizardModel model) {
		super(model, "NormalWizardDlg");
	}

	/**
	 * Each board is added under its own ID, so showing a card by a board's ID switches the visible
	 * settings page. The first call creates all five boards and, through their getters, the
	 * operation bar.
	 */
	@Override
	public CardPanel getSettingAreaPanel() {
		if (mSettingAreaPanel == null) {
			mSettingAreaPanel = new CardPanel();
			mSettingAreaPanel.add(getBasicBoard(), getBasicBoard().getID());
			mSettingAreaPanel.add(getPrintBoard(), getPrintBoard().getID());
			mSettingAreaPanel.add(getPageBoard(), getPageBoard().getID());
			mSettingAreaPanel.add(getFoldLayoutBoard(), getFoldLayoutBoard().getID());
			mSettingAreaPanel.add(getAccessoryLayoutBoard(), getAccessoryLayoutBoard().getID());
		}
		return mSettingAreaPanel;
	}

	@Override
	public NormalBasicBoard getBasicBoard() {
		if (mBasicBoard == null) {
			// The basic board opens in NEW_BASIC mode; because creation sits inside the null
			// check, its model goes through initSettingBoard only once however often this getter
			// runs.
			mBasicBoard =  new NormalBasicBoard( BasicModel.MODE.NEW_BASIC
					                           , ((NormalWizardOperationBar) getOperationBar()).getTglBtnBasicSet());
			initSettingBoard(mBasicBoard.getBasicManager().getModel());
		}
		return mBasicBoard;
	}

	@Override
	public MarkLayoutBoard getAccessoryLayoutBoard() {
		if (mAccessoryLayoutBoard == null){
			// Unlike the basic and page boards, the mark layout board also receives the shared
			// work area panel.
			mAccessoryLayoutBoard  = new MarkLayoutBoard(((NormalWizardOperationBar) getOperationBar()).getTglBtnAccessorySet(),getWorkAreaPanel());
			initSettingBoard(mAccessoryLayoutBoard.getMarkLayoutManager().getModel() );
		}
		return mAccessoryLayoutBoard;
	}

	@Override
	public MarkEditBoard getMarkEditBoard() {
		if (mMarkEditBoard == null){
			// Bound to the separate accessory edit toggle, not the accessory set toggle, and takes
			// the imposition service from the wizard model.
			mMarkEditBoard  = new MarkEditBoard(getModel().getEQImpositionService(),((NormalWizardOperationBar) getOperationBar()).getTglBtnAccessoryEdit(),getWorkAreaPanel());
			initSettingBoard(mMarkEditBoard.getMarkEditManager().getModel() );
		}
		return mMarkEditBoard;
	}
	@Override
	public PrintBoard getPrintBoard() {
		if (mPrintBoard == null) {
			mPrintBoard = new PrintBoard( getModel().getEQImpositionService()
                                        , ((NormalWizardOperationBar) getOperationBar()).getTglBtnPrintSet()
                                        , getWorkAreaPanel());
			initSettingBoard(mPrintBoard.getPrintManager().getModel());
		}
		return mPrintBoard;
	}
	/**
	 * 面設定ボードを返します。
	 * @return 面設定ボード
	 */
	public PageBoard getPageBoard() {
		if (mPageBoard == null) {
			// The field is typed as the general PageBoard, but the instance is always a
			// NormalPageBoard built around the page toggle button.
			mPageBoard = new NormalPageBoard( ((NormalWizardOperationBar) getOperationBar()).getTglBtnPageSet());
			initSettingBoard(mPageBoard.getPageManager().getModel());
		}
		return mPageBoard;
	}
	/**
	 * 折設定ボードを返します。
	 * @return 折設定ボード
	 */
	public NormalFoldLayoutBoard getFoldLayoutBoard() {
		if (mFoldLayoutBoard == null) {
			// The fold board is the only board here that receives the model's dialog item update
			// checker.
			mFoldLayoutBoard = new NormalFoldLayoutBoard( getModel().getEQImpositionService()
					                                    , ((NormalWizardOperationBar) getOperationBar()).getTglBtnFoldSet()
					                                    , getModel().getDlgItemUpdateChecker());
			initSettingBoard(mFoldLayoutBoard.getFoldLayoutManager().getModel());
		}
		return mFoldLayoutBoard;
	}
	@Override
	public SettingBoardManager getSettingBoardManager() {
		if (mSettingBoardManager == null) {
			// Order is basic, print, page, fold, accessory, the same as the card panel and the
			// operation bar's toggle button array.
			mSettingBoardManager =  new SettingBoardManager(new SettingBoard[] {getBasicBoard(), getPrintBoard(),getPageBoard(),getFoldLayoutBoard(),getAccessoryLayoutBoard()});
		}
		return mSettingBoardManager;
	}
	@Override
	public ImpWizardOperationBar getOperationBar() {
		if (mOperationBar == null) {
			// Must stay a NormalWizardOperationBar, because every board getter casts it to reach
			// the specific toggle buttons.
			mOperationBar = new NormalWizardOperationBar();
		}
		return mOperationBar;
	}

	@Override
	public JComponent getToolBar(String id) {
		// Only the accessory layout board's ID returns a toolbar, its edit toolbar; a null id, the
		// basic or print IDs, or any other ID give null. Each comparison calls a board getter, so
		// this can create boards.
		if (id == null || id.equals(getBasicBoard().getID())) {
			return null;
		} else if (id.equals(getPrintBoard().getID())) {
			return null;
		} else if (id.equals(getAccessoryLayoutBoard().getID())) {
			return getAccessoryLayoutBoard().getToolBarMgr().getEditToolBar();
		}
		return null;
	}
}
