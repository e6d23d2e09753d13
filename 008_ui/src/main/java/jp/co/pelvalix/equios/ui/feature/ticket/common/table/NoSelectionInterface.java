package jp.co.pelvalix.equios.ui.feature.ticket.common.table;

/**
 * <div lang="ja">選択状態判定インターフェース</div>
 * 
 */
public interface NoSelectionInterface {

    /**
     * <div lang="ja">選択状態の判定</div>
     * 
     * @return true:選択状態　false:選択解除状態
     */
    public boolean isSelection();
}
