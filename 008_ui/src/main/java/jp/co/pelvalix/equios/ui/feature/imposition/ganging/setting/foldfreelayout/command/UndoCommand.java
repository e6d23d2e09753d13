/*
 * Implements the Undo command, which is enabled whenever the command manager reports an undo count
 * above zero. cancel and notify keep the toolbar button in step with that count, and the popup
 * entry follows the same rule. execute runs the manager's undo and then returns focus to the event
 * panel.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command;

import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;

/**
 * Undoコマンド
 * @see AbstractFoldCommand
 */
public class UndoCommand extends AbstractFoldCommand {
	/**
	 * @{inheritDoc}
	 */
	public void cancel(ImpositionEditCommandManager commandManager) {
		//ツールバーボタンの状態を更新
		commandManager.setToolBarButtonEnable(getName(), isEnabled(commandManager));
	}

	/**
	 * @{inheritDoc}
	 */
	public void execute(ImpositionEditCommandManager commandManager) {
		// Nothing happens when there is nothing to undo.
		if (!isEnabled(commandManager)) {
			return;
		}
		commandManager.executeUndo();

		// Puts keyboard focus back on the event panel after the undo.
		commandManager.getEventPanel().requestFocusInWindow();
	}

	/**
	 * @return String Undoボタン名
	 */
	public String getName() {
		return "Undo";
	}

	/**
	 * @{inheritDoc}
	 */
	public void notify(
			ImpositionEditCommandManager commandManager, SelectEditTargetData mTargetData) {
		commandManager.setToolBarButtonEnable(getName(), isEnabled(commandManager));
	}

	/**
	 * @{inheritDoc}
	 */
	@Override
	public boolean isPopupMenuEnabled(ImpositionEditCommandManager commandManager) {
		return isEnabled(commandManager);
	}
	/**
	 * @param commandManager
	 * @return boolean
	 */
	private boolean isEnabled(ImpositionEditCommandManager commandManager) {
		// For example, an undo count of 0 disables the button and popup entry, and a count of 1
		// enables them.
		return commandManager.getUndoCount() > 0;
	}
}
