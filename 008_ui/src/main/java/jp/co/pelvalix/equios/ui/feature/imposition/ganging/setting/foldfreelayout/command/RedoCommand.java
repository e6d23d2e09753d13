/*
 * Redoes the last undone edit through the command manager, and keeps its toolbar button enabled
 * only while getRedoCount is positive. cancel and notify both just refresh that button. The
 * selection passed to notify is ignored, because redo depends only on the manager's redo count.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command;

import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;

/**
 * ユーザーからのアクションをComandManagerを介して受け取る。
 * また、ユーザーに操作結果はココで通知する。
 */
public class RedoCommand extends AbstractFoldCommand {

	/**
	 * Default Constructor
	 */
	public RedoCommand() {
	}

	/**
	 * undo前の確認ダイアログでキャンセルされたことを通知する。
	 */
	@Override
	public void cancel(ImpositionEditCommandManager commandManager) {

		//実行可能フラグを更新する。
		commandManager.setToolBarButtonEnable(getName(), isEnabled(commandManager));
	}

	/**
	 * 繰り返しモデルにコマンドの実行を指示する。
	 */
	@Override
	public void execute(ImpositionEditCommandManager cmdMgr) {

		//実行可能ではない場合は終わる
		if (isEnabled(cmdMgr) == false) {
			return;
		}

		//コントローラーへ実行要請
		cmdMgr.executeRedo();

		//フォーカスを当てる
		cmdMgr.getEventPanel().requestFocusInWindow();
	}

	/**
	 * ユーザーにComand名を通知する。
	 */
	@Override
	public String getName() {
		return "Redo";
	}

	/**
	 * 選択状態が変化したことをComandに通知する。
	 * @param data ターゲットデータ
	 */
	@Override
	public void notify(
			ImpositionEditCommandManager commandManager,
			SelectEditTargetData data) {
		//実行可能フラグを更新する。
		commandManager.setToolBarButtonEnable(getName(), isEnabled(commandManager));
	}

	//ポップアップメニューの更新処理
	@Override
	boolean isPopupMenuEnabled(ImpositionEditCommandManager commandManager) {
		return isEnabled(commandManager);
	}

	/**
	 * Redoが可能かどうかを判断する
	 * @param cmdMgr コマンドマネージャ
	 * @return true/実行可能
	 */
	private boolean isEnabled(ImpositionEditCommandManager cmdMgr) {
		// A count of zero or below disables the command, and execute then does nothing.
		return cmdMgr.getRedoCount() > 0;
	}
}
