/*
 * Abstract base for the node classes in this package. It holds the shared element names, attribute
 * names and the "Available" status value as constants, and declares the `clear` method each
 * subclass uses to drop its references and children. `ATT_TABLE_ID` and `ATT_SCR_TABLE_ID` hold
 * the same string. ContentTableRef uses the first, while ContentInfoRef uses the second.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.node;

/**
 * VNodeBase クラスです。
 * <li>すべてのVnodeがこのクラスを継承
 * <p>
 * RectangleやLabmanager.fxdから取得できる各NodeがxmlNodeであり、<br />
 * Treeを模擬表現でもっている。<br />
 * このVNodeは、出力後にはTreeを維持しないような設計であり、<br />
 * Node数は少ないが、現段階では、Node間で一方向にしか<br />
 * コントロールの流れが引き継がれないからである。<br />
 * また、xmlNodeのような配下要素による順序処理を、<br />
 * 内部のArrayで保持しているが、Order属性値はそこから取得する。
 * </p>
 *
 */
public abstract class VNodeBase {

    /** Content Table要素名*/
    protected static final String NODE_CNTS_TBL = "scr:ContentTable";
    /** ContentTableRef要素*/
    protected static final String NODE_CNTS_TBL_REF = "scr:ContentTableRef";
    /** ContentInfo要素*/
    protected static final String NODE_CNTS = "scr:ContentInfo";
    /** ContentInfoRef要素*/
    protected static final String NODE_CNTS_REF = "scr:ContentInfoRef";
    /** Runlist要素*/
    protected static final String NODE_RUNLIST = "RunList";

    /** ID属性*/
    protected static final String ATT_ID = "ID";
    /** 順序を表すscr:Order属性*/
    protected static final String ATT_SCR_ORDER = "scr:Order";
    /** テーブルIDを示すscr:TableID属性*/
    protected static final String ATT_TABLE_ID = "scr:TableID";
    /** カットアンドスタック時スタックの開始位置を表す属性*/
    protected static final String ATT_STARTPOSFORSTACK = "scr:StartPosForStack";
    /** カットアンドスタック時にログリカルステーションまとめに指定される属性*/
    protected static final String ATT_BROCHURE_SET_INDEX = "scr:BrochureSetIndex";
    /** カットアンドスタック時にログリカルステーションまとめに指定される属性*/
    protected static final String ATT_BROCHURE_SET_NUM = "scr:BrochureSetNum";
    /** ドキュメントIDを示すscr:DocID属性*/
    protected static final String ATT_DOC_ID = "scr:DocID";
    /** ページ数を表すNPage属性*/
    protected static final String ATT_NPAGE = "NPage";
    /** ページ範囲を表すPages属性*/
    protected static final String ATT_PAGES = "Pages";
    /**  処理ステータスを表すStatus属性*/
    protected static final String ATT_STATUS = "Status";
    /**  ログリカルステーションまとめとして選別される。 */
    protected static final String ATT_LOGICAL_PAGE = "LogicalPage";
    /**  RunSetIDを表す。 */
    protected static final String ATT_RUNSET = "RunSet";
    /**  スタートポジションを表すStartPos属性*/
    protected static final String ATT_START_POS = "scr:StartPos";
    /**  TableIDを表す属性*/
    protected static final String ATT_SCR_TABLE_ID = "scr:TableID";

    /**
     * This is the Status value written on ContentTable, ContentTableRef and RunList elements.
     */
    protected static final String VALUE_AVAILABLE = "Available";

    /**
     * コンストラクタ
     */
    public VNodeBase() {
    }

    /**
     * 内部リソースをクリアします。
     */
    public abstract void clear();
}
