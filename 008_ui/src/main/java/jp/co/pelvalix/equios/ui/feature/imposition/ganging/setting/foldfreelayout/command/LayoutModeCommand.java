/*
 * Switches the editor's auto layout mode on or off as an undoable command. execute reads the
 * current mode from the event panel, records it through saveUndo with UndoType.LayoutMode, sets
 * the opposite mode and sends an empty notification. notify re-applies the panel's current mode to
 * the manager. Both notify and cancel refresh the visibility of the fold gap panel.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command;

import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.FreeLayoutEventPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;

@SuppressWarnings("serial")
public class LayoutModeCommand extends AbstractFoldCommand {

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.AbstractFoldCommand#getName()
	 */
	@Override
	public String getName() {
    	return "Layout Mode";
    }

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.AbstractFoldCommand#isPopupMenuEnabled(jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager)
	 */
	@Override
	boolean isPopupMenuEnabled(ImpositionEditCommandManager mgr) {
		// 実行可否を返す
		return isEnalbed(mgr);
	}


	/**
	 * 本アクションの有効無効判定処理.
	 * @param mgr
	 * @return true:有効、false:無効
	 */
	private boolean isEnalbed(ImpositionEditCommandManager mgr) {

		// OKを返す
		return true;
	}
    
	/**
	 * isEnalbed always returns true, so the guard never stops execution.
	 */
	@Override
    public void execute(ImpositionEditCommandManager mgr) {
		
		// 有効判定
        if(!isEnalbed(mgr)) {
        	// 無効であれば処理しない
        	return;
        }
		
		// イベントパネル取得
		FreeLayoutEventPanel eventpanel = mgr.getEventPanel();
    	// Without an event panel, no undo entry is recorded and the mode stays unchanged. The undo
    	// entry is saved before the change so it holds the old mode. For example, if the old mode
    	// is true, true is saved and false is set.
    	if(eventpanel != null) {

    		// 現在のオートレイアウトモード取得
    		boolean oldmode = eventpanel.isAutoLayoutMode();
    		// UNDO登録
    		mgr.saveUndo(ImpositonEditCommandKey.UndoType.LayoutMode, oldmode);
    		
    		// レイアウトモード変更
    		mgr.setLayoutMode(!oldmode);
    		// 選択中の折の再選択処理
    		mgr.sendNotifyNone();
    	}
    }

	@Override
    public void notify(ImpositionEditCommandManager mgr, SelectEditTargetData editdata) {

		// イベントパネル取得
		FreeLayoutEventPanel eventpanel = mgr.getEventPanel();
    	// This keeps the manager's mode in step with the panel's mode. With no panel, only the
    	// visibility refresh runs.
    	if(eventpanel != null){
    		// レイアウトモード設定
    		mgr.setLayoutMode(eventpanel.isAutoLayoutMode());
    	}
    	
        mgr.updateFoldGapPanelVisible();
    }

    public void cancel(ImpositionEditCommandManager mgr) {
    	
        mgr.updateFoldGapPanelVisible();
    }

}
