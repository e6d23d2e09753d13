/*
 * Issues input tickets automatically by passing the alias, ticket pool path, input workflow list
 * and input number unchanged to a new AutoInputTicketPublisher on each call. No state is kept
 * between calls.
 */
package jp.co.pelvalix.equios.job.pilot.brain.impl;

import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.InputWorkFlowList;
import jp.co.pelvalix.equios.job.flight.nticket.publish.AutoInputTicketPublisher;

public class InputTicketPublisher 
{

    /* -------------------------------------------------
     * 公開処理群
     ------------------------------------------------- */
    /**
     * 入力チケットを自動発行します
     * @param inAlias エイリアス
     * @param inTicketPoolPath チケットプールのパス
     * @param inInputWorkFlowList 入力ワークフローリスト
     * @param inInputNo 入力番号
     */
    public void doAction(String inAlias, String inTicketPoolPath, InputWorkFlowList inInputWorkFlowList, int inInputNo) 
    {
        new AutoInputTicketPublisher().execute(inAlias, inTicketPoolPath, inInputWorkFlowList, inInputNo);
    }
    
}
