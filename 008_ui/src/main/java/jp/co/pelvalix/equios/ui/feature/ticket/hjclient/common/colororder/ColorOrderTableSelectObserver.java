package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.colororder;

import javax.swing.event.ListSelectionEvent;

/**
 * <code>ColorOrderTableSelectObserver</code>は、カラーオーダーテーブルの選択が変更された場合、
 * 通知を行うオブザーバーです。<BR>
 * 
 * @see ColorOrderTable
 * @see ColorOrderTableView
 */
public interface ColorOrderTableSelectObserver
{

    /**
     * このメソッドを実装することでイベントを受け取ることができます。<BR>
     * 値についてのコメントは、ListSelectionListenerのメソッド参照
     * 
     * @param e イベント
     */
    void valueChanged(ListSelectionEvent e);
}
