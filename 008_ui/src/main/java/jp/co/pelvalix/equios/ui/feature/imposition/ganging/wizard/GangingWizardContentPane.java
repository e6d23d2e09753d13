/*
 * Builds the content of the ganging wizard from five setting boards: basic, print, layout, mark
 * edit and accessory layout. Each board is created lazily with a toggle button from the shared
 * operation bar and prepared through initSettingBoard with its manager's model. Every board except
 * the basic one also gets the shared work area panel. The boards are stacked in a CardPanel under
 * their own IDs and listed in a SettingBoardManager in a fixed order with the basic board first,
 * which isSeetingSignatureData relies on.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.ui.common.bean.setting.framework.CardPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SettingBoard;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SettingBoardManager;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.accessory.GangingAccessoryLayoutBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.basic.GangingBasicBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.layout.GangingLayoutBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.mark.GangingMarkEditBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.print.GangingPrintBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.view.sheet.GangingPreviewArea;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.PrintBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardContentPane;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardModel;

public class GangingWizardContentPane extends ImpWizardContentPane {

	// OperationBar
    private GangingWizardOperationBar mOperationBar;

	// BasicBoard/PrintBoard/LayoutBoard/MarkEditBoard/AccessoryLayoutBoard
    private CardPanel mSettingAreaPanel;
    private SettingBoardManager mSettingBoardManager;

    // SettingBoard
	private GangingBasicBoard mFreeBasicBoard;
	private PrintBoard mPrintBoard;
	private GangingLayoutBoard mFreeLayoutBoard;
	private GangingMarkEditBoard mMarkEditBoard;
	private GangingAccessoryLayoutBoard mAccessoryLayoutBoard;

	/**
	 * コンストラクタです。
	 *
	 * @param signatureEditModel 面付モデル
	 */
	public GangingWizardContentPane(ImpWizardModel signatureEditModel) {
        // Passes the wizard dialog's GUI property key; the layout board is given the same key.
        super(signatureEditModel, GangingWizardDlg.KEY_GUI_PROP);
	}

	/**
	 * GangingWizardOperationBar を取得します。
	 *
	 * @return GangingWizardOperationBar
	 */
	@Override
    public GangingWizardOperationBar getOperationBar() {
		if (mOperationBar == null) {
			mOperationBar = new GangingWizardOperationBar();
		}
		return mOperationBar;
	}

	/**
	 * 設定項目パネルを取得します。
	 *
	 * @return 設定項目パネル
	 */
	@Override
    public CardPanel getSettingAreaPanel() {
		if (mSettingAreaPanel == null) {
			// Each getter below creates its board, and on first use also the operation bar and the
			// work area panel. Each board's getID value becomes its card name.
			mSettingAreaPanel = new CardPanel();
			// 基本設定
			mSettingAreaPanel.add(getBasicBoard(), getBasicBoard().getID());
			// 印刷設定
			mSettingAreaPanel.add(getPrintBoard(), getPrintBoard().getID());
			// レイアウト
			mSettingAreaPanel.add(getLayoutBoard(), getLayoutBoard().getID());
			// マーク編集
			mSettingAreaPanel.add(getMarkEditBoard(), getMarkEditBoard().getID());
			// マークレイアウト
			mSettingAreaPanel.add(getAccessoryLayoutBoard(), getAccessoryLayoutBoard().getID());
		}
		return mSettingAreaPanel;
	}

	/**
	 * GangingBasicBoard を取得します。
	 *
	 * @return BasicBoard
	 */
    @Override
    public GangingBasicBoard getBasicBoard() {
		if (mFreeBasicBoard == null) {
			mFreeBasicBoard = new GangingBasicBoard(getOperationBar().getTglBtnBasicSet());
			initSettingBoard(mFreeBasicBoard.getBasicManager().getModel());
		}
		return mFreeBasicBoard;
	}

	/**
	 * PrintBoard を取得します。
	 *
	 * @return PrintBoard
	 */
	@Override
    public PrintBoard getPrintBoard() {
		if (mPrintBoard == null) {
			// The field is typed PrintBoard but holds a GangingPrintBoard built on the model's
			// imposition service, the print toggle and the shared work area panel.
			mPrintBoard = new GangingPrintBoard(
					getModel().getEQImpositionService(),
								getOperationBar().getTglBtnPrintSet(),
								getWorkAreaPanel());
			initSettingBoard(mPrintBoard.getPrintManager().getModel());
		}
		return mPrintBoard;
	}

	/**
	 * GangingLayoutBoardを取得します。
	 *
	 * @return GangingLayoutBoard
	 */
	public GangingLayoutBoard getLayoutBoard() {
		if (mFreeLayoutBoard == null) {
			mFreeLayoutBoard = new GangingLayoutBoard(getOperationBar().getTglBtnLayoutSet(),
										getWorkAreaPanel(),
										GangingWizardDlg.KEY_GUI_PROP);
			initSettingBoard(mFreeLayoutBoard.getLayoutManager().getModel());
		}
		return mFreeLayoutBoard;
	}

	/**
	 * MarkEditBoardを取得します。
	 *
	 * @return GangingMarkEditBoard
	 */
	@Override
    public GangingMarkEditBoard getMarkEditBoard() {
		if (mMarkEditBoard == null) {
			// This board and the accessory layout board both take the accessory toggle button, so
			// one button is tied to two boards.
			mMarkEditBoard = new GangingMarkEditBoard(getModel().getEQImpositionService(),
					getOperationBar().getTglBtnAccessorySet(), getWorkAreaPanel());
			initSettingBoard(mMarkEditBoard.getMarkEditManager().getModel());
		}
		return mMarkEditBoard;
	}

	/**
	 * MarkLayoutBoardを取得します。
	 *
	 * @return GangingAccessoryLayoutBoard
	 */
	@Override
    public GangingAccessoryLayoutBoard getAccessoryLayoutBoard() {
		if (mAccessoryLayoutBoard == null) {
			mAccessoryLayoutBoard = new GangingAccessoryLayoutBoard(getOperationBar().getTglBtnAccessorySet(), getWorkAreaPanel());
			initSettingBoard(mAccessoryLayoutBoard.getMarkLayoutManager().getModel());
		}
		return mAccessoryLayoutBoard;
	}

    /**
     * Setting Board Manager を取得します
     *
     * @return SettingBoardManager
     */
	@Override
    public SettingBoardManager getSettingBoardManager() {
        if (mSettingBoardManager == null) {
            // The order is basic, print, layout, mark edit, accessory layout;
            // isSeetingSignatureData skips index 0, so moving the basic board from the first slot
            // changes its result.
            mSettingBoardManager = new SettingBoardManager(
            									new SettingBoard[]{
            											getBasicBoard(),
            											getPrintBoard(),
            											getLayoutBoard(),
            											getMarkEditBoard(),
            											getAccessoryLayoutBoard()
            										});
        }
        return mSettingBoardManager;
	}

	/**
	 * 基本設定以外の設定ボードが開かれているかを返します。
	 *
	 * @return 開かれている場合true
	 */
	@Override
    public boolean isSeetingSignatureData() {
		SettingBoard[] settingBoards = getSettingBoardManager().getSettingBoards();
		boolean isSetting = false;
		// Starting at 1 skips the basic board: with only the basic board open the result is false,
		// and with the print board or any later board open it is true.
		for (int i = 1; i < settingBoards.length; i++) {
			if (settingBoards[i].isOpened()) {
				isSetting = true;
				break;
			}
		}
		return isSetting;
	}

	/**
	 * WorkAreaPanelを取得します。
	 *
	 * @return WorkAreaPanel
	 */
	@Override
	public WorkAreaPanel getWorkAreaPanel() {
		if (mWorkAreaPanel == null) {
			// This one GangingPreviewArea is shared by the print, layout, mark edit and accessory
			// layout boards, and its select tool toggle is made visible once, at creation.
			mWorkAreaPanel = new GangingPreviewArea(getGUIProp(), false);
			mWorkAreaPanel.getWorkAreaOperationPanel().getToggleBtnSelectTool().setVisible(true);
		}
		return mWorkAreaPanel;
	}

	/**
	 * 設定項目に応じたImageToolBarを取得します。
	 * @param tabID ボードのID
	 * @return ImageToolbar
	 */
	@Override
	public JComponent getToolBar(String tabID) {
		// A null ID returns null without creating any board; otherwise each comparison calls a
		// getter that may create boards. Only the layout and accessory layout IDs yield an edit
		// toolbar, and any other ID gives null.
		if (tabID != null) {
			if (tabID.equals(getBasicBoard().getID())) {
				return null;
			} else if (tabID.equals(getPrintBoard().getID())) {
				return null;
			} else if (tabID.equals(getLayoutBoard().getID())) {
				return getLayoutBoard().getToolBarMgr().getEditToolBar();
			} else if (tabID.equals(getMarkEditBoard().getID())) {
				return null;
			} else if (tabID.equals(getAccessoryLayoutBoard().getID())) {
				return getAccessoryLayoutBoard().getToolBarMgr().getEditToolBar();
			}
		}
		return null;
	}

}
