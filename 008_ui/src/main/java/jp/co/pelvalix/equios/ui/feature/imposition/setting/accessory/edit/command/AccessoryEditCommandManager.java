/*
 * Coordinates accessory and mark editing for a layout work area. It keeps the current selection
 * from edit-target events, passes each change to the layout manager and then to every command, and
 * runs commands by name from the toolbar or from keyboard shortcuts. Commands are built once, in a
 * fixed order, and each call passes this manager in, so commands can reach the service, the
 * selection, the toolbar buttons and the event panels through it. Event-panel lookups return null
 * until a work area panel has been set.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.FreeLayoutEventPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutEventPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutLayeredPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutScrollPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.IEditTargetSelectEventListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpMainFrame;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.AccessoryEditToolBarManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.toolbar.AccessoryEditToolBar;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ApplyCommand;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.MarkLayoutManager;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.OverlapNumberModel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkArea;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * Accessory編集用のコマンドを管理するクラスです。
 */
public class AccessoryEditCommandManager implements IEditTargetSelectEventListener, KeyListener, PopupMenuListener {
	/** Accessory 編集パネル */
	private MarkLayoutManager mAccessoryLayoutManager = null;
	/** アクションコマンドリスト */
	private ArrayList<IAccessoryEditCommand> mCommandList = null;
	/** インポジサービス */
	private EQImpositionService mEQImpositionService = null;
	/** ターゲットとなる面付け矩形ID */
	private int mTargetSignatureID = 0;
	/** ターゲット台紙位置のインデクッス */
	private OverlapNumberModel mSigPreviewOperationModel;
	/** 選択オブジェクトリスト */
	private java.util.List<IFWObject> mSelectAccessoryList = new java.util.ArrayList<IFWObject>();
	/** 適用ボタンコマンド */
	private ApplyCommand mApplyCommand = null;
	/** ワークエリアパネル */
	private WorkAreaPanel mWorkAreaPanel;


	/**
	 * コンストラクタ
	 *
	 * @param layoutManager マークレイアウトマネージャー
	 * @param ipzService インポジサービス
	 */
	public AccessoryEditCommandManager(MarkLayoutManager layoutManager,
			EQImpositionService ipzService) {
		// マークレイアウトマネージャーを設定する。
		mAccessoryLayoutManager = layoutManager;
		// インポジサービスを設定する。
		mEQImpositionService = ipzService;
	}

	/**
	 * Accessory 編集パネルを取得します。
	 *
	 * @return accessoryLayoutManager Accessory 編集パネル
	 */
	public MarkLayoutManager getAccessoryLayoutManager() {
		return mAccessoryLayoutManager;
	}

	/**
	 * インポジサービスを取得します。
	 *
	 * @return EQImpositionService インポジサービス
	 */
	public EQImpositionService getEQImpositionService() {
		return mEQImpositionService;
	}

	/**
	 * 選択オブジェクトリストを取得します。
	 *
	 * @return 選択オブジェクトリスト
	 */
	public List<IFWObject> getSelectAccessoryList() {
		// The same list instance is returned on every call, and notify clears and refills it, so a
		// caller holding it sees later selections.
		return mSelectAccessoryList;
	}

	/**
	 * インポジサービスを設定します。
	 *
	 * @param impositionService
	 *            インポジサービス
	 */
	public void setEQImpositionService(EQImpositionService impositionService) {
		mEQImpositionService = impositionService;
	}

	/**
	 * ターゲットとなる面付け矩形IDを取得します。
	 *
	 * @return 面付け矩形ID
	 */
	public int getTargetSignatureID() {
		return mTargetSignatureID;
	}

	/**
	 * ターゲットとなる面付け矩形IDを設定します。
	 *
	 * @param signatureID
	 *            面付け矩形ID
	 */
	public void setTargetSignatureID(int signatureID) {
		mTargetSignatureID = signatureID;
	}

	/**
	 * 適用ボタンアクションコマンドを設定する。
	 * @param command アクションコマンド
	 */
	public void setApplyCommand(ApplyCommand command ){
		mApplyCommand = command;
	}

	/**
	 * アクションコマンドを実行する
	 */
	public void execApplyAction(){

		if( mApplyCommand != null ){

			// The selection is recorded before applyParam and re-selected afterwards, so the
			// objects selected before the apply are selected again once it finishes.
			KeepSelectAccessory selectAccessory =
				new KeepSelectAccessory( getEventPanel() );

			selectAccessory.entrySelectObject( getSelectAccessoryList() );
			mApplyCommand.applyParam(true);
			selectAccessory.reSelectObject();

			// Gives keyboard focus back to the current event panel after the apply.
			getEventPanel().requestFocusInWindow();
		}
	}

	/**
	 * コマンドリストを取得します。
	 *
	 * @return コマンドリスト
	 */
	private List<IAccessoryEditCommand> getEditCommandList() {
		// Built on first use only. getCommand and interruptExecute return the first command whose
		// name matches, so this order decides which command wins if two names are equal.
		if (mCommandList == null) {
			// コマンドリストを作成する
			mCommandList = new ArrayList<IAccessoryEditCommand>();
			mCommandList.add(new DeleteAccessoryCommand());
			mCommandList.add(new AccessoryPropertyCommand());
			mCommandList.add(new ChangeOrderAccessoryCommand());
			mCommandList.add(new MoveSpineMarkCommand());
			mCommandList.add(new EditMarkCommand());
			mCommandList.add(new DisposeMarkCommand());
			mCommandList.add(new MoveMarkCommand());
			mCommandList.add(new RotateMarkCommand(RotateMarkCommand.ROTATE.R90));
			mCommandList.add(new RotateMarkCommand(RotateMarkCommand.ROTATE.R180));
			mCommandList.add(new RotateMarkCommand(RotateMarkCommand.ROTATE.R270));
		}
		return mCommandList;
	}

	/**
	 * 割り込み実行されたアクションコマンドをキャンセルする。
	 */
	public void cancelAddCommand(){

		/** アクションコマンドリスト解析 */
		for (IAccessoryEditCommand command : getEditCommandList()) {
			// Every command gets cancel, not just the one that is running, so each command must
			// tolerate a cancel when it is idle.
			command.cancel(this);
		}
	}

	/**
	 * 指定された名前に該当するコマンドを実行します。
	 * @param name コマンド名
	 */
	public void execute(String name) {
		/* いま実行しているコマンドを止める */
		cancelAddCommand();
		// The cancel above runs even when the name is unknown, so an unknown name stops the
		// current command and starts nothing.
		IAccessoryEditCommand command = getCommand(name);
		if (command != null) {
			command.execute(this);
		}
	}

	/**
	 * 選択オブジェクトの変更通知を行う。
	 */
	public void notify(SelectEditTargetData data) {
		// A null event keeps the previous selection and notifies nobody.
		if (data == null) {
			return;
		}

		/** 選択オブジェクトを保持しておく */
		mSelectAccessoryList.clear();
		// The kept list is refreshed before anyone is notified, so the layout manager and the
		// commands can read the new selection through getSelectAccessoryList. The commands are
		// then notified in list order.
		for( int i = 0; i < data.getSelectObjectNum();i++ ){
			mSelectAccessoryList.add( data.getSelectObject(i) );
		}

		/** Accessoryレイアウトマネージャーに選択を通知する。 */
		getAccessoryLayoutManager().notifySelectObject(data);

		for (IAccessoryEditCommand command : getEditCommandList()) {
			command.notify(this, data);
		}
	}

	/**
	 * 台紙位置の選択インデクッスモデルを設定する
	 *
	 * @param model
	 */
	public void setSigPreviewOperationModel(OverlapNumberModel model) {
		mSigPreviewOperationModel = model;
	}

	/**
	 * ターゲットとなる台紙位置のインデックスを取得する
	 */
	public int getTargetSheetIndex() {
		// Falls back to index 0 when no overlap model has been set.
		int result = 0;

		if (mSigPreviewOperationModel != null) {
			result = mSigPreviewOperationModel.getOverlapIndex();
		}

		return result;
	}

	/**
	 * Accessory編集のツールバーマネージャーを取得します。
	 *
	 * @return Accessory編集のツールバーマネージャー
	 */
	public AccessoryEditToolBarManager getAccessoryEditToolBarManager() {
		// Resolved through the layout panel, edit board and edit panel on every call, so no
		// toolbar reference is held by this class.
		return getAccessoryLayoutManager().getMarkLayoutPanel()
				.getMarkEditBoard().getAccessoryEditPanel()
				.getAccessoryEditToolBarManager();
	}

	/**
	 * 指定された名前のコマンドを取得します。
	 *
	 * @param name コマンド名
	 *
	 * @return 指定されたコマンド
	 */
	public IAccessoryEditCommand getCommand(String name) {
		for (IAccessoryEditCommand command : getEditCommandList()) {
			// A null name never matches here, so getCommand(null) returns null.
			if (command.getName().equals(name)) {
				return command;
			}
		}
		return null;
	}

	/**
	 * 指定された名前のツーバーボタンを取得します。
	 *
	 * @param name コマンド名
	 *
	 * @return 指定されたツーバーボタン
	 */
	public AbstractButton getToolBarButton(String name) {

		AccessoryEditToolBar toolBar = getAccessoryEditToolBarManager().getEditToolBar();

		// The name must not be null, because equals is called on it. The strings must match the
		// command names exactly, including "Move SpneMark". "Left Rotate Mark" maps to the plain
		// rotate button, "Right Rotate Mark" to the 270 button, and "Opposite Rotate Mark" to the
		// 180 button.
		if (name.equals("Accessory Setting")) {
			return toolBar.getBtnSettingAccessory();
		}else if (name.equals("Delete Accessory")) {
			return toolBar.getBtnDeleteAccessory();
		}else if (name.equals("Change Order")) {
			return toolBar.getBtnChangeOrderAccessory();
		}else if (name.equals("Move SpneMark")) {
			return toolBar.getTglBtnMoveSpineMark();
		}else if (name.equals("Dispose Mark")) {
			return toolBar.getBtnAddMark();
		}else if (name.equals("Edit Mark")) {
			return toolBar.getBtnMarkList();
		}else if (name.equals("Move Mark")) {
			return toolBar.getBtnMoveMark();
		}else if (name.equals("Left Rotate Mark")) {
			return toolBar.getBtnRotateMark();
		}else if (name.equals("Right Rotate Mark")) {
			return toolBar.getBtnRotate270Mark();
		}else if (name.equals("Opposite Rotate Mark")) {
			return toolBar.getBtnRotate180Mark();
		}
		// An unknown name yields null, which setToolBarButtonEnable and setToolBarButtonState turn
		// into a no-op.
		return null;
	}

	/**
	 * 指定された名前のツーバーボタンの有効無効を設定します。
	 * @param name コマンド名
	 *
	 * @param enable 有効：true 無効：false
	 */
	public void setToolBarButtonEnable(String name, boolean enable) {
		AbstractButton btn = getToolBarButton(name);
		if(btn != null){
			btn.setEnabled(enable);
		}
	}
	/**
	 * 指定された名前のツーバーボタンの選択状態を設定します。
	 * @param name コマンド名
	 *
	 * @param selected 選択:true 非選択:false
	 */
	public void setToolBarButtonState(String name, boolean selected) {
		AbstractButton btn = getToolBarButton(name);
		if(btn != null){
			btn.setSelected(selected);
		}
	}

	/**
	 * ワークエリアパネルを設定します。
	 * @param panel ワークエリアパネル
	 */
	public void setWorkAreaPanel(WorkAreaPanel panel) {
		mWorkAreaPanel = panel;
	}

	/**
	 * ワークエリアパネルを取得します。
	 * @return ワークエリアパネル
	 */
	public WorkAreaPanel getWorkAreaPanel() {
		return mWorkAreaPanel;
	}

	/**
	 * イベント処理用パネルを取得します。
	 * @param isFront true:front false:back
	 * @return free編集用イベントパネル
	 */
	public FreeLayoutEventPanel getEventPanel(boolean isFront) {
		if (getWorkAreaPanel() == null) {
			return null;
		}
		// Picks the front or the back work area. The result is still null when that work area has
		// no free-layout event panel.
		return getEventPanel( isFront ? getWorkAreaPanel().getFrontWorkArea() : getWorkAreaPanel().getBackWorkArea() );
	}

	/**
	 * Always returns an array of two: index 0 is front and index 1 is back, and either entry may
	 * be null.
	 */
	public FreeLayoutEventPanel[] getAllEventPanel() {

		// 全イベントパネルを保持
		FreeLayoutEventPanel[] eventPanels = new FreeLayoutEventPanel[2];
		eventPanels[0] = getEventPanel(true);
		eventPanels[1] = getEventPanel(false);

		return eventPanels;
	}

	/**
	 * イベント処理用パネルを取得します。
	 * @return free編集用イベントパネル
	 */
	public FreeLayoutEventPanel getEventPanel() {
		if (getWorkAreaPanel() == null) {
			return null;
		}
		return getEventPanel( getWorkAreaPanel().getCurrentWorkArea() );
	}

	/**
	 * イベント処理用パネルを取得します。
	 * @param in_Workarea WorkArea
	 * @return free編集用イベントパネル
	 */
	private FreeLayoutEventPanel getEventPanel(WorkArea in_Workarea) {
		// Each step of the chain from work area to scroll pane, layered pane and event panel may
		// be missing. Any missing step ends the lookup with null.
		if (in_Workarea == null) {
			return null;
		}
		// スクロールペインを取得
		LayoutScrollPane pane_scroll = in_Workarea.getLayoutScrollPane();
		if (pane_scroll == null) {
			return null;
		}
		// 背景ペインを取得
		LayoutLayeredPane pane_layer = pane_scroll.getLayeredPane();
		if (pane_layer == null) {
			return null;
		}
		// イベントパネルを取得
		LayoutEventPanel mEventPanel = pane_layer.getLayoutEventPanel();
		if (mEventPanel == null) {
			return null;
		}
		// Only a free-layout event panel is returned. Any other LayoutEventPanel type gives null.
		if (mEventPanel instanceof FreeLayoutEventPanel) {
			return (FreeLayoutEventPanel) mEventPanel;
		}

		return null;
	}

	/**
	 * ショートカット用の割込み実行メソッドです。
	 * @param in_Name コマンド名
	 */
	public void interruptExecute(String in_Name) {
		// Unlike execute, this does not cancel the other commands first, so a command that is
		// already running stays active while the shortcut command runs.
		List<IAccessoryEditCommand> commandList = getEditCommandList();
		for (int iCounter = 0; iCounter < commandList.size(); iCounter++) {
			IAccessoryEditCommand ctrl = commandList.get(iCounter);
			if (ctrl.getName().equals(in_Name)) {
				ctrl.execute(this);
				break;
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public void keyPressed(KeyEvent in_Event) {
		ImpMainFrame frame = getImpMainFrame();
		if (frame != null) {
			// Shortcuts are ignored while the main panel is maximized. When no ImpMainFrame
			// ancestor is found, the keys are still handled.
			if (frame.isMaximizeMainPanel()) {
				return;
			}
		}
		boolean alt_flg = false;
		int mod_code = in_Event.getModifiersEx();
		// True only when Ctrl is the sole modifier held, because the mask is compared with ==. For
		// example, Ctrl+Shift+P gives CTRL_DOWN_MASK|SHIFT_DOWN_MASK, which is not equal to
		// CTRL_DOWN_MASK, so nothing runs.
		if (mod_code == InputEvent.CTRL_DOWN_MASK) {
			alt_flg = true;
		}
		int key_code = in_Event.getKeyCode();
		switch (key_code) {
		// Delete works with any modifiers, because alt_flg is not checked in this case.
		case KeyEvent.VK_DELETE:
			interruptExecute( "Delete Accessory" );
			break;
		/* ここからがCrtl系ショートカット */
		case KeyEvent.VK_P:
			if (alt_flg) {
				interruptExecute( "Accessory Setting" );
			}
			break;
		case KeyEvent.VK_O:
			if (alt_flg) {
				// Change Order, Move SpneMark and Move Mark go through execute, which cancels
				// running commands first. The other shortcuts use interruptExecute.
				execute( "Change Order" );
			}
			break;
		case KeyEvent.VK_S:
			if (alt_flg) {
				execute( "Move SpneMark" );
			}
			break;
		case KeyEvent.VK_Q:
			// Ctrl+Q runs "Right Rotate Mark" and Ctrl+R runs "Left Rotate Mark".
			if (alt_flg) {
				interruptExecute( "Right Rotate Mark" );
			}
			break;
		case KeyEvent.VK_R:
			if (alt_flg) {
				interruptExecute( "Left Rotate Mark" );
			}
			break;
		case KeyEvent.VK_T:
			if (alt_flg) {
				interruptExecute( "Opposite Rotate Mark" );
			}
			break;
		case KeyEvent.VK_M:
			if (alt_flg) {
				execute( "Move Mark" );
			}
			break;
		}
	}

	/** 関数は未実装です。 */
	@Override
	public void keyReleased(KeyEvent in_Event) {
	}

	/** 関数は未実装です。 */
	@Override
	public void keyTyped(KeyEvent in_Event) {
	}

	/** 関数は未実装です。 */
	@Override
	public void popupMenuCanceled(PopupMenuEvent e) {
	}

	/** 関数は未実装です。 */
	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	}

	/** 関数は未実装です。 */
	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
	}

	/**
	 * ImpMainFrameを取得する。
	 * @return ImpMainFrame
	 */
	public ImpMainFrame getImpMainFrame(){
		// Looks upward from the current event panel. The result is null when there is no event
		// panel or the panel is not inside an ImpMainFrame.
		return (ImpMainFrame) SwingUtilities.getAncestorOfClass(
			ImpMainFrame.class,
			getEventPanel());
	}
}
