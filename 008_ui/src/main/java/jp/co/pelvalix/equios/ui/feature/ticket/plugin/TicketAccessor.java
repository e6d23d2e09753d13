package jp.co.pelvalix.equios.ui.feature.ticket.plugin;

import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.parameter.IPluginParamMng;

/**
 * 間接的にArtworkTicketにアクセスするための<br>
 * クラス
 */
public interface TicketAccessor {

    /**
     * 後続枝のTicketProcessUIの配列を取得する
     * @param ticket 基点
     */
    public TicketProcessUI[] getNextTicket( TicketProcessUI ticket );
    
    /**
     * 指定チケットを基点とした木構造から直結した前のTicketProcessUI(1つ)を取得する
     * @param ticket 基点
     */
    public TicketProcessUI getPreviousTicket( TicketProcessUI ticket );
    
    /**
     * 木構造から順方向のTicketProcessUI(1つ)を取得する
     * @param ticket 基点
     */
    public TicketProcessUI getFowardTicket( TicketProcessUI ticket );    
    
    /**
     * 木構造から逆方向のTicketProcessUI(1つ)を取得する
     * @param ticket 基点
     */
    public TicketProcessUI getBackwardTicket( TicketProcessUI ticket );
    
    /**
     * 指定のワークフローに含まれるTicketActionUIの配列を取得する
     * 
     * @param workflow 指定のワークフロー
     */
    public TicketActionUI[] getTicketActions( TicketProcessUI workflow );

    /**
     * プラグイン用パラメータ管理用クラスを取得する
     */
    public IPluginParamMng getPluginParamMng();
    

}
