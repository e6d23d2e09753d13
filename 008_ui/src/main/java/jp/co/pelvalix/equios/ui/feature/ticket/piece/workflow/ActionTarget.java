package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow;

import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

/**
 * <p>タイトル: ActionTarget </p>
 * <p>説明: Actionの管理を行う</p>
 */
public interface ActionTarget {

    /**
     * Actionを追加する.<br>
     * @param action 追加するAction
     */
    public void addAction(TicketProcessUIEx action);

}
