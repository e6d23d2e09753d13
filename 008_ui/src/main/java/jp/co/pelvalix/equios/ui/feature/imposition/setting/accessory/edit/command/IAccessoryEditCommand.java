package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command;

import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;

/**
 * 付属コマンドインターフェース
 *
 */
public interface IAccessoryEditCommand {

    /**
     * 名前を取得します
     *
     * @return 名前
     */
    String getName();

    /**
     * 実行
     *
     * @param manager AccessoryEditCommandManagerオブジェクト
     * @return true:正常、false(異常)
     */
    boolean execute(AccessoryEditCommandManager manager);

    /**
     * キャンセル
     *
     * @param manager AccessoryEditCommandManagerオブジェクト
     * @return true:正常、false(異常)
     */
    boolean cancel(AccessoryEditCommandManager manager);

    /**
     * 選択状態が変わったことを通知されます
     *
     * @param manager AccessoryEditCommandManagerオブジェクト
     * @param data SelectEditTargetData
     */
    void notify(AccessoryEditCommandManager manager, SelectEditTargetData data);
}
