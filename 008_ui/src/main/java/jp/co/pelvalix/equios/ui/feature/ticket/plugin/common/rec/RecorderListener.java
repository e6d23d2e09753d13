package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rec;

/**
 * このインターフェースは、レコーダに依存する情報の通知を受取るための機能を定義します。<br>
 * 
 */
public interface RecorderListener {
    
    /**
     * レコーダ設定変更時に呼び出されます。
     * @param event ニックネーム変更イベント
     */
    void notifyRecorderChanged(RecorderChangeEvent event);
    
    /**
     * 選択された印刷モードリスナを追加します。
     * @param listener 印刷モードリスナ
     */
    void addPrintingModeListener(PrintingModeListener listener);
    
    /**
     * 選択された印刷モードリスナを削除します。
     * @param listener 印刷モードリスナ
     */
    void removePrintingModeListener(PrintingModeListener listener);
}
