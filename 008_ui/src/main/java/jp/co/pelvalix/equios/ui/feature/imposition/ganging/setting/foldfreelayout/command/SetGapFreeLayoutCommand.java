/*
 * Implements the "Set Gap" command, which spaces selected folds apart in the free-layout editor.
 * execute stores the command manager and shows a dialog that is created once and then reused. Each
 * execute, notify or updateUIData call rebuilds the gap data from the current selection and the
 * dialog's model, then redraws a preview on the event panel. gapExecute applies the gap and reruns
 * auto layout, while cancel hides the dialog, clears the preview and resets the guidance text. The
 * command is enabled only when the overlap index is at most 1 and the signature has enough fold
 * lines.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.divider.AnimationSplitPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.FreeLayoutEventPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.dialog.GapFreeLayoutDataModel;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.dialog.GapFreeLayoutDialog;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi.NaviType;

/**
 * 間隔指定コマンド
 */
public class SetGapFreeLayoutCommand extends AbstractFoldCommand {

	/** 間隔指定ダイアログ */
	GapFreeLayoutDialog mDlgBox = null;

	/** 選択対象データ */
	SelectEditTargetData mTargetData = null;

	/** コマンドマネージャ */
	ImpositionEditCommandManager mCommandManager = null;

	/**
	 * @{inheritDoc}
	 */
	public void cancel(ImpositionEditCommandManager commandManager) {
		// The dialog exists only after execute has run at least once, so a cancel before that
		// skips hiding it.
		if (mDlgBox != null) {
			mDlgBox.setVisible(false);
		}

		//ツールバーボタンの状態を更新
		commandManager.setToolBarButtonState(getName(), false);

		//仮想面のシミュレーション情報をクリア
		clearSimulationInfo(commandManager);

		// Without a navi manager the guidance text is left unchanged; otherwise it goes back to
		// the prompt for choosing a command.
		if (commandManager.getNaviManager() != null) {
			commandManager.getNaviManager().changeNaviText(NaviType.PLEASE_CMD);

		}
	}

	/** 間隔指定データ */
	GapFreeLayoutData mGapFreeLayData = new GapFreeLayoutData();

	/**
	 * @{inheritDoc}
	 */
	public void execute(ImpositionEditCommandManager commandManager) {
		// Rechecks the same rule that drives toolbar and popup enablement, so a call while
		// disabled changes nothing.
		if (!isEnabled(commandManager)) {
			return;
		}

		// Hides the left side of the main split pane while the command is active; this is skipped
		// when no split pane is found.
		AnimationSplitPane mainSplitPane = getMainSplitPane(commandManager);
		if (mainSplitPane != null) {
			mainSplitPane.setVisibleLeft(false);
		}

		//ツールバーボタンの状態を更新
		commandManager.setToolBarButtonState(getName(), true);

		//面付け処理に渡す
		mCommandManager = commandManager;

		//間隔指定ダイアログの生成＆表示
		if (mDlgBox == null) {
			// The dialog is owned by the fold panel's top-level ancestor, and the cast throws
			// ClassCastException if that window is not a JDialog.
			final JDialog dialog
					= (JDialog) commandManager.getFoldPanel().getTopLevelAncestor();
			mDlgBox = new GapFreeLayoutDialog(dialog);
			mDlgBox.pack();
		}

		if(mDlgBox != null){
			mDlgBox.setVisible(true);
			// The refresh needs mCommandManager, which is set above, and a selection stored by an
			// earlier notify; without a selection it returns early and the previous gap data goes
			// to updateStatus.
			updateGapFreeLayoutData();//間隔指定処理データの更新
			mDlgBox.updateStatus(mTargetData, mGapFreeLayData);
			mDlgBox.setCommandManager(commandManager);

		}
		if (commandManager.getNaviManager() != null) {
			// Switches the guidance text to the fold gap prompt.
			commandManager.getNaviManager().changeNaviText(NaviType.FOLD_GAP);

		}

		// 面セル選択ツール使用可能フラグ変更（Edit）
		setPageCellSelectToolEnabled(commandManager, false);


	}


	/**
	 * Shows an OK-only error over the event panel and returns false when the selected folds are on
	 * both sides; any other side passes. The parameter hides the field of the same name.
	 */
	private boolean check(ImpositionEditCommandManager commandManager, SelectEditTargetData mTargetData){

		//-両面は処理対象外
		SIDE side =getSelectedFoldSide(commandManager,mTargetData);
		if(side == SIDE.BOTH){
			JOptionPaneEx.showExDialog(commandManager.getEventPanel(),
					getResource("msg.err.CannotGapFoldToSelectBothSide"),
					0,
					-1,
					getResource("word.Error"),
					false,
					false,
					JOptionPaneEx.TEXT_OK,
					null);
			return false;
		}
		return true;

	}


	/**
	 * @return String 間隔指定ボタン名
	 */
	public String getName() {
		// This name keys the toolbar button state and is compared with commandManager.getCmdName()
		// in notify to tell whether this command is the active one.
		return "Set Gap";
	}

	/**
	 * @{inheritDoc}
	 */
	public void notify(
			ImpositionEditCommandManager commandManager, SelectEditTargetData mTargetData) {
		// Toolbar enablement is refreshed on every notification, whatever the event type.
		UpdateToolBarButtonEnable(commandManager, mTargetData);

		// Events of type None do not replace the stored selection, so the last real selection is
		// kept.
		if (mTargetData.getEventType() != SelectEditTargetData.EventType.None) {
			this.mTargetData = mTargetData;
		}

		// The dialog and preview are refreshed only while this command is active and its dialog
		// has been created.
		if(commandManager.getCmdName() != null && commandManager.getCmdName().equals(getName()) && mDlgBox != null){
			updateGapFreeLayoutData();
			mDlgBox.updateStatus(this.mTargetData, mGapFreeLayData);
		}

	}

	/**
	 * @param mTargetData
	 */
	private void UpdateToolBarButtonEnable(ImpositionEditCommandManager commandManager, SelectEditTargetData mTargetData) {
		commandManager.setToolBarButtonEnable(getName(), this.isEnabled(commandManager));
	}

	/**
	 * @{inheritDoc}
	 */
	@Override
	boolean isPopupMenuEnabled(ImpositionEditCommandManager commandManager) {
		// The popup menu entry follows the same rule as the toolbar button.
		return isEnabled(commandManager);
	}

	/**
	 * @param commandManager
	 * @return boolean
	 */
	private boolean isEnabled(ImpositionEditCommandManager commandManager) {
		//オーバーラップが複数ある場合は無効とする
		if(commandManager.getWorkAreaPanel().getOverlapNumberPanel().getModel().getOverlapIndex() > 1){
			return false;
		}
		SignatureData signatureData = commandManager.getSignatureData();

		//折線が２本以上ある場合 または 折線が１本 かつ 繰り返し折数が２以上の場合に有効
		if (signatureData.getFoldNum() >= 2) {
			//2本以上の折線がある場合
			return true;
			//折線が1本も無い
		} else if (signatureData.getFoldNum() == 0) {
			return false;
			//折線が1本ある場合
		} else {
			// Example with one fold line: repeat count 3 enables the command, repeat count 2
			// enables it only without reverse stripping, and repeat count 1 disables it.
			int repeatFoldNum = signatureData.getRepeatFoldNum(0, 0);
			//リバース紙取りで繰り返し折数が2の場合
			if (signatureData.isReverseStripping() && repeatFoldNum == 2) {
				return false;
			//繰り返し折数が2以上の場合(→折線が複数本ある)
			} else if (repeatFoldNum > 1) {
				return true;
			//繰り返し折数が1の場合
			} else {
				return false;
			}
		}
	}
	/**
	 * 間隔指定ダイアログからの入力値を間隔指定処理データクラスに反映
	 */
	private void updateGapFreeLayoutData() {
		// If any input is missing (the manager from execute, the selection from notify, or the
		// dialog), the gap data and preview stay unchanged.
		if(mCommandManager == null || mTargetData == null || mDlgBox == null || mGapFreeLayData == null){
			return;
		}

		final GapFreeLayoutDataModel dataModel = mDlgBox.getGapFreeLayoutDataModel();
		if (dataModel == null) {
			return;
		}

		// Only RefFold objects are collected and any other selected objects are skipped, so this
		// list can be empty.
		final List<RefFold> selectFolds = new ArrayList<RefFold>();
		for(int ii=0; ii < mTargetData.getSelectObjectNum(); ii++){
			IFWObject refFold = mTargetData.getSelectObject(ii);
			if(refFold instanceof RefFold){
				selectFolds.add((RefFold)refFold);
			}
		}

		//間隔モード(折幅 or 折中心距離)
		GapFreeLayoutData.MODE mode = GapFreeLayoutData.MODE.FOLD_SPACE;
		// Maps the dialog's mode to the gap data's mode; any other value keeps the FOLD_SPACE
		// default.
		switch (dataModel.getGapMode()) {
        case WIDTH:
			mode = GapFreeLayoutData.MODE.FOLD_SPACE;
			break;
		case CENTERDISTANCE:
			mode = GapFreeLayoutData.MODE.CENTER_SPACE;
			break;
		default:
			break;
        }

		//間隔処理の方向(縦 or 横)
		GapFreeLayoutData.DIRECTION direction = GapFreeLayoutData.DIRECTION.HORIZONTAL;
		// Maps the direction the same way, with HORIZONTAL as the default.
		switch (dataModel.getGapDir()) {
        case HORIZONTAL:
        	direction = GapFreeLayoutData.DIRECTION.HORIZONTAL;
        	break;
        case VERTICAL:
	        direction = GapFreeLayoutData.DIRECTION.VERTICAL;
	        break;
        default:
	        break;
        }

		//間隔指定処理方向
		mGapFreeLayData.setSelectItem(mCommandManager, selectFolds, mode,direction);

		// 間隔指定処理時の中間マージン反映有無
		mGapFreeLayData.setIsIgnoreMargin(mode == GapFreeLayoutData.MODE.FOLD_SPACE ? dataModel.isIgnoreMargin() : false);

		//プレビュー表示
		this.setSimulationInfo(dataModel.getGapValue());
	}

	/**
	 * Refreshes the gap data and dialog like notify does, but without checking which command is
	 * active.
	 */
	public void updateUIData(){
		if(mDlgBox != null){
			updateGapFreeLayoutData();//間隔指定処理データの更新
			mDlgBox.updateStatus(mTargetData, mGapFreeLayData);
		}

	}

	/**
	 * 間隔指定処理
	 */
	public void gapExecute(double gapValue) {
		//間隔指定処理実行(選択した折毎に間隔値を調整)

		if(mGapFreeLayData != null){
			// mCommandManager is set by execute, so this must run after execute. If the check
			// fails, the error dialog has already been shown and no gap is applied.
			if(!check(mCommandManager, mTargetData) ){
				return;
			}
			mGapFreeLayData.gapExecute( gapValue);
			// Auto layout runs again so the layout follows the new fold gaps.
			mCommandManager.moveAutoLayout();
		}

	}
	/**
	 * 間隔シミュレーション
	 * @param gapValue 折ギャップ値
	 */
	public void setSimulationInfo(double gapValue) {
		// The front side is the default whenever no parent fold is found, so the preview shows the
		// front.
		boolean isFlont = true;
		//まだ描画命令が来ていない場合は無視する
		final FreeLayoutEventPanel freeLayoutEventPanel = mCommandManager.getEventPanel();
		// If the event panel has not been set up yet, the existing preview is left as it is.
		if (freeLayoutEventPanel == null) {
			return;
		}

		// Both lists stay empty unless a simulation fills them. Passing empty lists clears the old
		// preview frames, which happens for example when only one object is selected.
		ArrayList positionList = new ArrayList<>();
		ArrayList refNupInfoList = new ArrayList<>();

		//間隔指定処理対象が選択されているかチェック
		if(mTargetData != null && mTargetData.getSelectObjectNum() >= 2){

			// At least two selected objects are needed, and their parent RefFold decides which
			// side is previewed.
			RefFold parentRefFold = mCommandManager.getParentRefFold(mTargetData.getSelectObjectList());
			if(parentRefFold != null){
				//表裏判定
				isFlont = parentRefFold.isFront();
				//間隔シミュレーション
				mGapFreeLayData.gapSimulation(positionList, gapValue, isFlont);
				//自動配置が設定されている場合はプレビュー表示
				if(mCommandManager.isLayoutMode()){
					// refNupInfoList is filled only in layout mode; otherwise only fold positions
					// are previewed.
					mCommandManager.moveAutoLayoutSimulation(isFlont, positionList, refNupInfoList);
				}
			}
		}
		//枠表示
		freeLayoutEventPanel.setSimulationList(positionList);
		freeLayoutEventPanel.setSimulationFrameList(refNupInfoList);

		//プレビュー面を変更
		freeLayoutEventPanel.setSimulationFlont(isFlont);
		// Repaints so the new preview lists and side are drawn.
		freeLayoutEventPanel.repaint();
	}

	/**
	 * シミュレーション情報をクリア
	 */
	public void clearSimulationInfo() {
		//シミュレーション情報クリア
		clearSimulationInfo(mCommandManager);
	}
}
