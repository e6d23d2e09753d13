package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow;

import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

/**
 * <p>タイトル: SelectionListener </p>
 * <p>説明: Processの選択リスナ</p>
 */
public interface SelectionListener {

    /**
     * 選択されたプロセスを通知する.<br>
     * @param process 選択されたプロセス
     */
    public void selectedProcess(TicketProcessUIEx process);

    /**
     * フォルダが選択されたのを通知する.<br>
     */
    public void selectedFolder();

}
