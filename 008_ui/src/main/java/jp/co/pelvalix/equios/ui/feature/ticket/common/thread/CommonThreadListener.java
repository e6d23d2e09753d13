package jp.co.pelvalix.equios.ui.feature.ticket.common.thread;

/**
 * <p>
 * 代理店チケット画面専用の、スレッド処理共通に登録する<br>
 * リスナークラスです。<br>
 * 
 *
 */
public interface CommonThreadListener {

    /**
     * 登録されたリスナー内のsleep処理終了後に実行するアクションを定義します。<br>
     * 
     * 
     */
    public void action();
    
}
