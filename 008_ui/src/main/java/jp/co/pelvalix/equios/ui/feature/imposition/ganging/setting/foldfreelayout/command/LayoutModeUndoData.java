/*
 * Undo entry for a layout mode switch that holds only the mode from before the change. undo
 * restores that mode, and redo applies its negation through the command manager, which it reaches
 * via the undo manager.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command;

public class LayoutModeUndoData implements ImpositionEditUndoData {

	private ImpositionEditUndoManager mUndoManager = null;	// UNDOマネージャ
	private boolean mMode = false;	// 変更前のモード

	/**
	 * コンストラクタ.
	 * @param undomanager UNDOマネージャ
	 * @param oldmode 変更前のモード
	 */
	public LayoutModeUndoData(ImpositionEditUndoManager undomanager,boolean oldmode) {
		mUndoManager = undomanager;
		// For example, if mMode is true, undo sets true and redo sets false.
		mMode = oldmode;
	}
	
	/**
	 * There is nothing to release, because only a boolean and a manager reference are held.
	 */
	@Override
	public void clear() {
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditUndoData#redo()
	 */
	@Override
	public void redo() {
		// UNDOマネージャが存在するか
		if(mUndoManager != null) {
			
			// 面付け編集アクションマネージャが存在するか
			ImpositionEditCommandManager command = mUndoManager.getCommandManager();
			if(command != null) {
				// REDO処理(UNDOの逆処理)
				command.setLayoutMode(!mMode);
			}
		}
		
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditUndoData#undo()
	 */
	@Override
	public void undo() {
		// UNDOマネージャが存在するか
		if(mUndoManager != null) {
			
			// 面付け編集アクションマネージャが存在するか
			ImpositionEditCommandManager command = mUndoManager.getCommandManager();
			if(command != null) {
				// UNDO処理
				command.setLayoutMode(mMode);
			}
		}
		
	}

}
