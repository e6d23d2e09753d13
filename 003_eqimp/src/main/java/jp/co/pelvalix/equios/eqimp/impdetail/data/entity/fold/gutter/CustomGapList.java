/*
 * Holds an ordered list of GapInformation entries under a CustomGapList XML element. The list is
 * built up by setChildNode as GapInformation elements are read, and it is written back either as
 * one string through makeTextDocument or piece by piece into a save visitor through
 * makeTextChildNode. Lookup by GapList.WidthDirection uses the enum's value as the list index, so
 * the position at which each entry was added decides which direction it answers for. The list is
 * the only state: clear empties it, no attribute can be set, and the one readable attribute is the
 * entry count.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter;

import java.util.ArrayList;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * 面付け情報エンティティの中で保持するCustomGap情報を行方向・列方向毎に保存したリストです。これをListに保持します。<br/>
 * 
 */
public class CustomGapList extends XMLEntity {
    /** XMLノード : CustomGapList */
    public static final String NODE_CUSTOMGAPLIST = "CustomGapList";

    /** 属性 : CustomGapNum */
    public static final String ATT_CUSTOMGAPNUM = "CustomGapNum";

    /** CustomGapの空白幅方向用文字列 */
    public static final String VAL_BLANK = "Blank";
    /** CustomGapの折り幅方向用文字列 */
    public static final String VAL_FOLD = "Fold";
    /** CustomGapのカット幅方向用文字列 */
    public static final String VAL_CUT = "Cut";


    // GapInformationエンティティリスト
    private ArrayList<GapInformation> mGapInfoList = new ArrayList<GapInformation>();

    /**
     * コンストラクタ
     */
    public CustomGapList() {
        super(NODE_CUSTOMGAPLIST, "");
    }

    /**
     * 指定の方向の面付け情報エンティティの中で保持するGAP情報を取得します。<br/>
     * 
     * @param gapID 幅方向
     * @return 取得したCustomGapエンティティ情報
     */
    public GapInformation getGapInfomation(GapList.WidthDirection gapID) {

        // 取得処理
        // 要素が1件のみで白版以外を指定された場合はnullを返す
        if (mGapInfoList.size() == 1 && !gapID.equals(GapList.WidthDirection.Blank)) {
            // With exactly one entry, only Blank is answered; Left, Bottom, Top and Right all
            // return null, even though Left and Bottom map to index 0. With two entries, Top and
            // Right both return element 1, while Left, Bottom and Blank return element 0. An empty
            // list makes get throw IndexOutOfBoundsException.
            return null;
        }
        return mGapInfoList.get(gapID.getValue());

    }

    /**
     * GapInfomation情報を設定します。<br/>
     * 
     * @param mGapInfomation セットGapInfomation情報
     */
    public void addGapInfomation(GapInformation mGapInfomation) {
        mGapInfoList.add(mGapInfomation);
    }

    /**
     * Gap情報数を取得します。<br/>
     * 
     * @return 保持しているGap情報の数
     */
    public int getGapNum() {
        return mGapInfoList.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clear() {
        mGapInfoList.clear();

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAttribute(String attrName) {

        if (attrName.equals(ATT_CUSTOMGAPNUM)) {
            // CustomGap数
            return "" + mGapInfoList.size();
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAttribute(String attrName, String attrValue) throws ServiceException {
        // 設定する属性は無い
    }

    /**
     * XMLドキュメントを作成して返します。<br/>
     * 
     * @return CustomGapListのXMLデータ
     */
    @Override
    public String makeTextDocument() throws ServiceException {
        StringBuffer v_sbuf = new StringBuffer();
        // CustomGapListノードを作る
        v_sbuf.append("<" + NODE_CUSTOMGAPLIST);
        // 属性
        makeTextDocument(v_sbuf, ATT_CUSTOMGAPNUM);
        v_sbuf.append(">\n");
        // GapInfomationノード
        for (int i = 0; i < mGapInfoList.size(); i++) {
            GapInformation mGapInfo = mGapInfoList.get(i);

            if (mGapInfo == null) {
                // A null slot writes no element, and the entries after it are still written.
                continue;

            }
            v_sbuf.append(mGapInfo.makeTextDocument());

        }
        v_sbuf.append("</" + NODE_CUSTOMGAPLIST + ">\n");

        return v_sbuf.toString();
    }

    /**
     * 自ノードのXML文字列を作成し、appenderに追加する。
     * 
     * @param appender 自ノードのXMLを追加する出力先
     */
    @Override
    public void makeTextChildNode(IImpositionDocumentSaveVisitor appender) {

        // With no visitor nothing is written, not even the opening tag.
        if (appender == null)
            return;

        StringBuffer v_sbuf = new StringBuffer();
        // CustomGapListノードを作る
        appender.appentXmlString("<" + NODE_CUSTOMGAPLIST);
        // 属性
        makeTextDocument(v_sbuf, ATT_CUSTOMGAPNUM);
        // The inherited helper fills a StringBuffer, so the attribute text is collected in a local
        // buffer first and then handed to the visitor in one piece.
        appender.appentXmlString(v_sbuf.toString());
        appender.appentXmlString(">\n");
        // CustomGapInfomationノード
        for (int i = 0; i < mGapInfoList.size(); i++) {
            GapInformation mCustomGapInfo = mGapInfoList.get(i);

            if (mCustomGapInfo == null) {
                continue;
            }
            mCustomGapInfo.makeTextChildNode(appender);

        }
        appender.appentXmlString("</" + NODE_CUSTOMGAPLIST + ">\n");

    }



    /**
     * {@inheritDoc}
     * <br/>
     * GapInformationノードのみ設定する。
     */
    @Override
    public boolean setChildNode(Element node) throws ServiceException {

        // 各子ノード（第一階層）を設定する
        if (node.getNodeName().equals(GapInformation.NODE_GAP_INFOMATION)) {
            // Each accepted element is appended at the end of the list. Its index, and so which
            // WidthDirection reaches it, therefore follows the order in which elements are passed
            // in.
            GapInformation mGapInfomation = new GapInformation();

            // エンティティがnullでない場合のみ、リストに追加する
            if (mGapInfomation != null) {
                // 追加対象のノードから初期化する（データ取得）
                mGapInfomation.init(node);
                // Gap情報をリストに確保しておく
                addGapInfomation(mGapInfomation);
                return true;
            }

        }

        // 未対応の子ノードの場合は設定失敗とする
        return false;

    }


}
