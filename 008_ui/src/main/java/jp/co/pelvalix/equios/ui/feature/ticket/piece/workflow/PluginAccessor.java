package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow;

import jp.co.pelvalix.egleg.ticket.TicketProcess;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

/**
 * <p>タイトル: PluginAccessor </p>
 * <p>説明: 「パッケージ単位からプラグイン単位へのインスタンスの取得」を行う</p>
 */
public interface PluginAccessor {

    /**
     * workFlowPanelで保持するTicketProcessに対応する {@link TicketProcessUIEx} を取得する．<br>
     * @param ticketProcess 取得対象のTicketProcess
     * @return ticketProcessに対応する {@link TicketProcessUIEx}
     */
    public TicketProcessUIEx getTicketProcessUIEx(TicketProcess ticketProcess);

}
