package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command;

/**
 * 面付編集Undo情報インターフェース
 * 
 */
public interface ImpositionEditUndoData {

    /**
     * Undo 処理
     */
    void undo();

    /**
     * Redo 処理
     */
    void redo();

    /**
     * Undo,Redoバッファクリア
     */
    void clear();
}
