/*
 * Switches the layout into mark-editing mode. execute opens the left side of the main split pane
 * when one is found and presses this command's toolbar button, and cancel releases that button.
 * notify ignores selection changes, and both execute and cancel return false.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command;

import jp.co.pelvalix.equios.ui.common.bean.divider.AnimationSplitPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;

/**
 * 付属を編集するコマンド
 *
 */
public class EditMarkCommand extends AbstractMarkCommand {

    /**
     * 名前を取得する
     *
     * @return 名前
     */
    @Override
    public String getName() {
        return "Edit Mark";
    }

    /**
     * コマンド実行
     *
     * @param manager AccessoryEditCommandManagerオブジェクト
     * @return true:正常、false:異常
     */
    @Override
    public boolean execute(final AccessoryEditCommandManager manager) {
        AnimationSplitPane splitPane = getMainSplitPane(manager);
        if (splitPane != null) {
            splitPane.setVisibleLeft(true);
        }

        manager.setToolBarButtonState(getName(), true);

        return false;
    }

    /**
     * コマンドキャンセル
     *
     * @param manager AccessoryEditCommandManagerオブジェクト
     * @return true:正常、false:異常
     */
    @Override
    public boolean cancel(final AccessoryEditCommandManager manager) {
        // Cancel only releases the toolbar button and leaves the left pane open.
        manager.setToolBarButtonState(getName(), false);
        return false;
    }

    /**
     * 選択状態の変化の通知
     *
     * @param manager AccessoryEditCommandManagerオブジェクト
     * @param data SelectEditTargetData
     */
    @Override
    public void notify(final AccessoryEditCommandManager manager, final SelectEditTargetData data) {
    }

}
