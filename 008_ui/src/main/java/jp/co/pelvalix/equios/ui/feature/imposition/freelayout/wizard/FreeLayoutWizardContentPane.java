/*
 * Builds the free-layout wizard's view: an operation bar of toggle buttons, five setting boards
 * (basic, print, layout, mark edit and accessory layout), a card panel that holds them, and a
 * manager over them. Each getter creates its part on first call and caches it in a field. Each
 * board is built with a toggle button taken from the operation bar, and every board except the
 * basic one also gets the work area panel; the board's manager model is then passed to
 * initSettingBoard. Because the getters call one another, the first call to getSettingAreaPanel or
 * getSettingBoardManager builds the whole set.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.wizard;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.ui.common.bean.setting.framework.CardPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SettingBoard;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SettingBoardManager;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.basic.FreeLayoutBasicBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.FreeLayoutBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard.GangingWizardOperationBar;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.basic.BasicModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.MarkEditBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.MarkLayoutBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.PrintBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardContentPane;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardModel;

/**
 *
 * 自由配置ダイアログの画面部品全般を定義したクラスです
 *
 */
public class FreeLayoutWizardContentPane extends ImpWizardContentPane{

	// オペレーションバー
	private GangingWizardOperationBar 	mOperationBar;
	// 設定エリアパネル
	private CardPanel 					mSettingAreaPanel;
	// シートボード管理
	private SettingBoardManager 		mSettingBoardManager;
	// 基本設定ボード
	private FreeLayoutBasicBoard 		mFreeBasicBoard;
	// 印刷調整ボード
	private PrintBoard 					mPrintBoard;
	// 自由配置ボード
	private FreeLayoutBoard 			mFreeLayoutBoard;
	// マーク編集ボード
	private MarkEditBoard 				mMarkEditBoard;
	// 付属物管理ボード
	private MarkLayoutBoard				mAccessoryLayoutBoard;

	/**
	 * コンストラクタ
	 * @param model モデル
	 */
	public FreeLayoutWizardContentPane(ImpWizardModel model) {
		// KEY_GUI_PROP is the same key the dialog uses, and it is also given to the layout board.
		super(model, FreeLayoutWizardDlg.KEY_GUI_PROP);
	}

	/**
	 * オペレーションバーを取得します。<br>
	 * @return 　オペレーションバー
	 */
	public GangingWizardOperationBar getOperationBar(){
		// Every board fetches its toggle button from this bar, so the bar is created first
		// whenever a board getter runs.
		if(mOperationBar == null){
			mOperationBar =
				new GangingWizardOperationBar();
		}
		return mOperationBar;
	}

	/**
	 * 設定エリアパネルを取得します。<br>
	 * @return　設定エリアパネル
	 */
	public CardPanel getSettingAreaPanel(){
		if(mSettingAreaPanel == null){
			mSettingAreaPanel = new CardPanel();
			// Each card is keyed by its board's ID, the same ID that getToolBar compares against.
			mSettingAreaPanel.add(getBasicBoard(), getBasicBoard().getID());
			mSettingAreaPanel.add(getPrintBoard(), getPrintBoard().getID());
			mSettingAreaPanel.add(getLayoutBoard(), getLayoutBoard().getID());
			mSettingAreaPanel.add(getMarkEditBoard(), getMarkEditBoard().getID());
			mSettingAreaPanel.add(getAccessoryLayoutBoard(), getAccessoryLayoutBoard().getID());
		}
		return mSettingAreaPanel;
	}

	/**
	 * 基本設定ボードを取得します。<br>
	 * @return　基本設定ボード
	 */
	public FreeLayoutBasicBoard getBasicBoard() {
		if(mFreeBasicBoard == null){
			// The basic board is built in NEW_BASIC mode and is tied to the basic-setting toggle
			// button.
			mFreeBasicBoard = new FreeLayoutBasicBoard(
												BasicModel.MODE.NEW_BASIC,getOperationBar().getTglBtnBasicSet());
			// initSettingBoard runs once per board, right after the board is constructed, and
			// receives the model of the board's manager.
			initSettingBoard(mFreeBasicBoard.getBasicManager().getModel());
		}

		return mFreeBasicBoard;
	}

	/**
	 * 印刷調整ボードを取得します。<br>
	 * @return 印刷調整ボード
	 */
	public PrintBoard getPrintBoard(){
		if(mPrintBoard == null){
			mPrintBoard = new PrintBoard(getModel().getEQImpositionService(),
										 getOperationBar().getTglBtnPrintSet(),
										 getWorkAreaPanel()
					);
			initSettingBoard(mPrintBoard.getPrintManager().getModel());
		}
		return mPrintBoard;
	}

	/**
	 * 自由配置ボードを取得します。<br>
	 * @return 配置ボード
	 */
	public FreeLayoutBoard getLayoutBoard(){
		if(mFreeLayoutBoard == null){
			// Unlike the other boards, the layout board also receives the GUI property key.
			mFreeLayoutBoard = new FreeLayoutBoard(getModel().getEQImpositionService(),
													   getOperationBar().getTglBtnLayoutSet(),
													   getWorkAreaPanel(),
													   FreeLayoutWizardDlg.KEY_GUI_PROP
										);
			initSettingBoard(mFreeLayoutBoard.getLayoutManager().getModel());
		}
		return mFreeLayoutBoard;
	}

	/**
	 * マーク編集ボードを取得します。<br>
	 * @return 付属物編集ボード
	 */
	public MarkEditBoard getMarkEditBoard(){
		if(mMarkEditBoard == null){
			mMarkEditBoard =
				new MarkEditBoard(getModel().getEQImpositionService(),
								  getOperationBar().getTglBtnAccessorySet(),
								  getWorkAreaPanel()
				);
			initSettingBoard(mMarkEditBoard.getMarkEditManager().getModel());
		}
		return mMarkEditBoard;
	}

	/**
	 * 付属物管理ボードを取得します。<br>
	 * @return　付属物配置ボード
	 */
	public MarkLayoutBoard getAccessoryLayoutBoard(){
		if(mAccessoryLayoutBoard == null){
			// The accessory layout board takes no imposition service, only its toggle button and
			// the work area panel.
			mAccessoryLayoutBoard = new MarkLayoutBoard(getOperationBar().getTglBtnAccessoryEdit(),getWorkAreaPanel());
			initSettingBoard(mAccessoryLayoutBoard.getMarkLayoutManager().getModel());
		}

		return mAccessoryLayoutBoard;
	}

	/**
	 * 設定ボード管理を取得します。<br>
	 */
	public SettingBoardManager getSettingBoardManager() {
		if(mSettingBoardManager == null){
			// The array order matters: index 0 is the basic board, and isSeetingSignatureData
			// skips that index.
			mSettingBoardManager =
				new SettingBoardManager(
						new SettingBoard[]{getBasicBoard(),
										   getPrintBoard(),
										   getLayoutBoard(),
										   getMarkEditBoard(),
										   getAccessoryLayoutBoard()
										}
				);
		}
		return mSettingBoardManager;
	}

	/**
	 * シートレイアウトのボードが開いているか否か
	 * @return true:開いている false:開いていない
	 */
	public boolean isSeetingSignatureData(){

		boolean isSeetingSignatureBoard = false;
		SettingBoard[] settingBoards = getSettingBoardManager().getSettingBoards();

		// The loop starts at 1, skipping the basic board. The method returns true as soon as any
		// of the print, layout, mark edit or accessory boards is open. For example, with only the
		// basic board open it returns false; with the print board open it returns true.
		for(int i=1;i<settingBoards.length;i++){
			if(settingBoards[i].isOpened()){
				isSeetingSignatureBoard = true;
				break;
			}
		}

		return isSeetingSignatureBoard;

	}

    /**
     * IDに対応するツールバーコンポーネントを取得します。<br>
     * @param id ボードID
     * @return ボードに対応したツールバーコンポーネント
     */
    @Override
    public JComponent getToolBar(String id) {

    	// A null id returns before any board getter runs. Any other id may construct boards as it
    	// is compared against each ID.
    	if(id == null){
            return null;
        }else if(id.equals(getBasicBoard().getID())){
            return null;
        }else if(id.equals(getPrintBoard().getID())){
            return null;
        }else if(id.equals(getLayoutBoard().getID())){
            // Only the layout board and the accessory layout board supply an edit toolbar.
            return getLayoutBoard().getToolBarMgr().getEditToolBar();
        }else if(id.equals(getMarkEditBoard().getID())){
        	return null;
        }else if(id.equals(getAccessoryLayoutBoard().getID())){
        	return getAccessoryLayoutBoard().getToolBarMgr().getEditToolBar();
        }else{
            // An id that matches no board gives null, the same as a board that has no toolbar.
            return null;
        }

    }

}
