/*
 * Ticket parameter key names for the three Fanout settings, used by RipFanout and inherited
 * through RipScrImpositionParamsKey.
 */
package jp.co.pelvalix.equios.form.ticket.piece;

public interface RipFanoutKey {
    
    
    /* Fanout */
    /**
     * Fanout調整
     */
    public static final String FANOUT_ADJUSTMENT_SW = "FANOUT_ADJUSTMENT_SW";

    /**
     * Fanout Adobe FanoutファイルにFullName形式でファイルを指定する.
     */
    public static final String FANOUT_FILE = "FANOUT_FILE";

    /** ドキュメントの境界ごとに指定する/ドキュメント全体で指定する */
    public static final String FANOUT_SIDES = "FANOUT_SIDES";

}
