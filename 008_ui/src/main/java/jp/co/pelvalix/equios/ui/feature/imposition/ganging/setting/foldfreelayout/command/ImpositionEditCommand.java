package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command;

import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;

/**
 * 面付編集コマンドインターフェース
 * 
 */
public interface ImpositionEditCommand {

    /**
     * コマンド名称取得
     * 
     * @return コマンド名称
     */
    String getName();

    /**
     * 実行 処理
     * 
     * @param cmdMan コマンドマネージャ
     */
    void execute(ImpositionEditCommandManager cmdMan);

    /**
     * キャンセル 処理
     * 
     * @param cmdMan コマンドマネージャ
     */
    void cancel(ImpositionEditCommandManager cmdMan);

    /**
     * 通知処理
     * 
     * @param cmdMan コマンドマネージャ
     * @param eventData イベントデータ
     */
    void notify(ImpositionEditCommandManager cmdMan, SelectEditTargetData eventData);

    /**
     * ポップアップ有効化処理
     * 
     * @param cmdMan コマンドマネージャ
     */
    void popupMenuEnabled(ImpositionEditCommandManager cmdMan);
}
