/*
 * Reacts to changes in the overlap count while the free-layout board is open. Any count other than
 * one pauses the active edit command, remembering its name, and shows the navigation text for two
 * or more sheets. A return to one resumes the remembered command if no command is active. In both
 * cases, selections on the front and back event panels are cleared. When the board is closed, the
 * remembered name is dropped. Exceptions are caught and printed, so the listener never throws.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.listener;

import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.FreeLayoutEventPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.FreeLayoutBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.FreeLayoutManager;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi.NaviType;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.OverlapNumberPanel;

/**
 * 重なり枚数の変更リスナクラスです。
 * <p>
 * 重なり枚数が変更された際の、メッセージ表示等を行います。
 * </p>
 *
 */
public class OverlapChangeListener implements OverlapNumberPanel.OverlapNumChangeListener {

    /** フリーレイアウトボード */
    private FreeLayoutBoard mFreeLayoutBoard;

    /** ポーズコマンド名 */
    private String mPauseCmdName;

    /**
     * コンストラクタ
     *
     * @param freeLayoutBoard フリーレイアウトボード
     */
    public OverlapChangeListener(FreeLayoutBoard freeLayoutBoard) {

        mFreeLayoutBoard = freeLayoutBoard;
    }

    /**
     * 重なり枚数の変更時の処理を行います。
     *
     * @param overlapNum 重なり枚数（重なり枚数パネルで設定された枚数）
     */
    @Override
    public void changed(int overlapNum) {

        // ボードが開いている場合
        try {
            if (mFreeLayoutBoard.isOpening()) {
                // The cast assumes the board's manager is a FreeLayoutManager.
                ImpositionEditCommandManager editCmdManager =
                        ((FreeLayoutManager)mFreeLayoutBoard.getManager()).getFoldEditToolBarManager().getEditCommandManager();
    
                // 変更枚数が1枚以外
                if (overlapNum != 1) {
    
                    // Overwritten only while a command is active, so a further non-one change with
                    // no command running keeps the earlier name.
                    if (editCmdManager.getCmdName() != null) {
                        mPauseCmdName = editCmdManager.getCmdName();
                    }
    
                    // Runs with a null command name; the one-sheet branch later treats a null
                    // current command as the state to resume from.
                    editCmdManager.execute(null);
    
                    // The navigation text changes only when a navigation manager exists.
                    if (editCmdManager.getNaviManager() != null) {
                        editCmdManager.getNaviManager().changeNaviText(NaviType.OVERTWOSHEET_WEBFOLD);
                    }
                }
                // 変更枚数が 1枚
                else {
    
                    if (mPauseCmdName != null) {
                        // 現在のコマンドがnullの時は直前まで実行していたコマンドに戻す。
                        if (editCmdManager.getCmdName() == null) {
                            editCmdManager.execute(mPauseCmdName);
                        }
                        // Cleared whether or not the command was re-executed, so the stale name is
                        // never reused if another command started in the meantime.
                        mPauseCmdName = null;
                    }
                }
    
                // ハイライト オブジェクトをクリアする
                clearSelectObjects(editCmdManager.getEventPanel(true));
                // Both sides are cleared after either branch; clearSelectObjects skips a null
                // panel.
                clearSelectObjects(editCmdManager.getEventPanel(false));
            } else {
                // Closing the board discards any paused command, so reopening never resumes it.
                mPauseCmdName = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 選択中のオブジェクトをクリアします。
     *
     * @param ePanel イベントパネル
     */
    private void clearSelectObjects(FreeLayoutEventPanel ePanel) {

        if (ePanel != null) {
            ePanel.clearSelectObjects(true);
        }
    }
}
