package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.manager.dataflow;

import java.util.Vector;

/**
 * DataFlowで使用するデータリストから処理するためのインターフェイス
 * 
 */
public interface DataFlowInterface {
    /**
     * 入力データのリストを取得する
     * @return 入力データのリスト
     */
    public Vector getInputDataList();
    
    /**
     * 出力データのリストを取得する
     * @return 出力データのリスト
     */
    public Vector getOutputDataList();
    
}
