package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow;

import java.awt.Component;
import java.awt.Point;

import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

/**
 * <p>タイトル: ProcessTarget </p>
 * <p>説明: Process，Actionの管理を行う</p>
 */
public interface ProcessTarget {
    /**
     * コンポーネントを取得する.<br>
     * @return コンポーネント
     */
    public Component getComponent();

    /**
     * Processを追加する.<br>
     * @param process 追加するProcess
     * @param location process追加時のコンポーネントの位置
     */
    public void addProcess(TicketProcessUIEx process, Point location);

}
