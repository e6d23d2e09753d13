/*
 * Assembles the main pane of the ganging settings editor: a preview work area, a bar of selector
 * buttons, and the setting boards tied to those buttons. Every part is created lazily on first
 * request and cached. Each board is built with its selector button and the shared work area, so
 * asking for any board also creates the bar and the preview. The board manager gets four boards in
 * fold-edit mode and only the basic board otherwise, and getToolBar maps a board ID to that
 * board's edit toolbar.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.settingedit;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SettingBoard;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SettingBoardManager;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.accessory.GangingAccessoryLayoutBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.basic.GangingBasicBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.layout.GangingLayoutBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.mark.GangingMarkEditBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.print.GangingPrintBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.view.sheet.GangingPreviewArea;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.MarkLayoutBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.PrintBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditContentPane;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditModel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

@SuppressWarnings("serial")
public class GangingSettingEditContentPane extends ImpSettingEditContentPane {
	/** 設定ボードマネージャ */
	private SettingBoardManager mSettingBoardManager;

	/** 基本タブボード */
	private GangingBasicBoard mBasicBoard;
	
	/** 印刷設定タブボード */
	private PrintBoard mPrintBoard;
	
	/** レイアウト設定タブボード */
	private GangingLayoutBoard mGangingLayoutBoard;

	/** 設定ボード切り替えを行うツールバー */
	private GangingSettingBoardSelectBar mSettingBoardSelectBar;

	/** アクセサリ設定タブボード */
	private GangingMarkEditBoard mAccessorySettingBoard;
	

	/**
	 * コンストラクタ
	 * 
	 * @param model
	 *            設定編集モデル
	 * @param guiPropKey
	 *            設定編集画面のGUIPropertyのキー
	 */
	public GangingSettingEditContentPane(ImpSettingEditModel model, String guiPropKey, boolean isSheetMode) {
		super(model, guiPropKey, isSheetMode);
	}

	@Override
	public SettingBoardManager getSettingBoardManager() {
		// The manager and its board list are fixed at first call, so the fold-edit state at that
		// moment decides the boards for the life of this pane.
		if (mSettingBoardManager == null) {
			if (isEditFold()) {
				// The accessory setting board and the accessory layout board are both bound to the
				// same accessory button, so four boards share the three buttons of the fold-edit
				// bar.
				mSettingBoardManager = new SettingBoardManager(new SettingBoard[] { 
						getPrintBoard(), 
						getGangingLayoutBoard(),
						getAccessorySettingBoard(),
						getAccessoryLayoutBoard(),
						});
			} else {
				mSettingBoardManager = new SettingBoardManager(
						new SettingBoard[] { getBasicBoard() });
			}
		}
		return mSettingBoardManager;
	}
	
	/**
	 * @return 基本タブボード
	 */
	@Override
	public GangingBasicBoard getBasicBoard() {
		if (mBasicBoard == null) {
			mBasicBoard = new GangingBasicBoard(getSettingBoardSelectBar()
					.getTglBtnBasicSet());
		}
		return mBasicBoard;
	}

	@Override
	public PrintBoard getPrintBoard() {
		if (null == mPrintBoard) {
			mPrintBoard = new GangingPrintBoard(getModel().getEQImpositionService(), getSettingBoardSelectBar().getTglBtnPrintSet(), getWorkAreaPanel());
		}
		return mPrintBoard;
	}
	
	@Override
	public MarkLayoutBoard getAccessoryLayoutBoard() {
		// Uses the inherited field, so a board already stored there is returned without creating a
		// ganging one.
		if (null == mAccessoryLayoutBoard) {
			mAccessoryLayoutBoard = new GangingAccessoryLayoutBoard(getSettingBoardSelectBar().getTglBtnAccessorySet(), getWorkAreaPanel());
		}
		return mAccessoryLayoutBoard;
	}
	
	@Override
	public GangingMarkEditBoard getAccessorySettingBoard() {
		if (null == mAccessorySettingBoard) {
			mAccessorySettingBoard = new GangingMarkEditBoard(getModel().getEQImpositionService(), getSettingBoardSelectBar().getTglBtnAccessorySet(), getWorkAreaPanel());
		}
		return mAccessorySettingBoard;
	}
	/**
	 * @return レイアウト設定タブボード
	 */
	public GangingLayoutBoard getGangingLayoutBoard() {
		if (mGangingLayoutBoard == null) {
			mGangingLayoutBoard = new GangingLayoutBoard(
					getSettingBoardSelectBar().getTglBtnGangingLayoutSet(),
					getWorkAreaPanel(), mGuiPropKey);
		}
		return mGangingLayoutBoard;
	}

	@Override
	public GangingSettingBoardSelectBar getSettingBoardSelectBar() {
		if (null == mSettingBoardSelectBar) {
			mSettingBoardSelectBar = new GangingSettingBoardSelectBar(isEditFold());
		}
		return mSettingBoardSelectBar;
	}

	@Override
	public WorkAreaPanel getWorkAreaPanel() {
		if (null == mWorkAreaPanel) {
			// The work area is created with this pane's GUI properties, and the select tool button
			// is made visible right after creation.
			mWorkAreaPanel = new GangingPreviewArea(getGUIProp(), false);
			mWorkAreaPanel.getWorkAreaOperationPanel().getToggleBtnSelectTool().setVisible(true);
		}
		return mWorkAreaPanel;
	}

	/**
	 * A null ID is treated as the basic tab. Each branch calls a board getter, so checking an ID
	 * creates every board tested before the match, even boards the manager was not built with.
	 * Only the ganging layout and mark layout boards return a toolbar; every other ID, including
	 * an unknown one, gives null.
	 */
	@Override
	public JComponent getToolBar(String id) {
		// IDから対応したツールバーを返す。
		if (id == null || id.equals(getBasicBoard().getID())) {
			// 基本タブ
			return null;

		} else if (id.equals(getPrintBoard().getID())) {
			// 印刷設定タブ
			return null;

		} else if (id.equals(getGangingLayoutBoard().getID())) {
			// ギャングレイアウト設定タブ
			return getGangingLayoutBoard().getToolBarMgr().getEditToolBar();
			
		} else if (id.equals(getAccessorySettingBoard().getID())) {
			// マーク編集タブ
			return null;

		} else if (id.equals(getAccessoryLayoutBoard().getID())) {
			// マークレイアウトタブ
			return getAccessoryLayoutBoard().getToolBarMgr().getEditToolBar();
			
		} else {
			// 該当なし
			return null;
		}
	}

}
