/*
 * Issues output tickets automatically. It builds product structure information from the job file
 * path, then passes it with the alias, output workflow part and ticket pool path to a new
 * AutoOutputTicketPublisher. Both objects are created afresh on every call, and nothing is kept
 * between calls.
 */
package jp.co.pelvalix.equios.job.pilot.brain.impl;

import java.io.File;

import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.nmodel.ProductStructureInfo;
import jp.co.pelvalix.equios.job.flight.nticket.publish.AutoOutputTicketPublisher;

public class OutputTicketPublisher 
{

    /* -------------------------------------------------
     * 公開処理群
     ------------------------------------------------- */
    /**
     * 出力チケットを自動発行します
     * @param inJobFilePath ジョブファイルパス
     * @param inAlias エイリアス
     * @param inOutputWorkFlowPart 出力ワークフロー
     * @param inTicketPoolPath チケットプールのパス
     */
    public void doAction(String inJobFilePath, String inAlias, OutputWorkFlowPart inOutputWorkFlowPart, String inTicketPoolPath) 
    {
        ProductStructureInfo structureInfo = new ProductStructureInfo(new File(inJobFilePath));
        new AutoOutputTicketPublisher().execute(structureInfo, inAlias, inOutputWorkFlowPart, inTicketPoolPath);
    }
    
}
