/*
 * Holds the ordered GapInformation entries of a GapList XML element and answers lookups by side
 * through the nested WidthDirection enum, whose value is the list index. Entries arrive through
 * setChildNode, one per GapInformation element, or through addGapInfomation. They are written back
 * in list order, either as one string or streamed into a save visitor. CustomGapList keeps the
 * same structure and uses this class's WidthDirection.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter;

import java.util.ArrayList;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * 面付け情報エンティティの中で保持するGap情報を行方向・列方向毎に保存したリストです。これをListに保持します。<br/>
 * 
 */
public class GapList extends XMLEntity {
    /** XMLノード : GapList */
    public static final String NODE_GAPLIST = "GapList";

    /** 属性 : GapNum */
    public static final String ATT_GAPNUM = "GapNum";

    /** Gapの空白幅方向用文字列 */
    public static final String VAL_BLANK = "Blank";
    /** Gapの折り幅方向用文字列 */
    public static final String VAL_FOLD = "Fold";
    /** Gapのカット幅方向用文字列 */
    public static final String VAL_CUT = "Cut";


    // GapInformationエンティティリスト
    private ArrayList<GapInformation> mGapInfoList = new ArrayList<GapInformation>();

    /**
     * コンストラクタ
     */
    public GapList() {
        super(NODE_GAPLIST, "");
    }

    /**
     * 指定の方向の面付け情報エンティティの中で保持するGap情報を取得します。<br/>
     * 
     * @param gapID 幅方向
     * @return 取得したGapエンティティ情報
     */
    public GapInformation getGapInfomation(WidthDirection gapID) {

        // 取得処理
        // 要素が1件のみで白版以外を指定された場合はnullを返す
        if (mGapInfoList.size() == 1 && !gapID.equals(WidthDirection.Blank)) {
            // A single entry serves only Blank, and any other side gets null. With two entries,
            // index 0 answers Left, Bottom and Blank, and index 1 answers Right and Top. An empty
            // list makes get throw IndexOutOfBoundsException, and no direction ever reaches a
            // third entry.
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

        if (attrName.equals(ATT_GAPNUM)) {
            // Gap数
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
     * @return GapListのXMLデータ
     */
    @Override
    public String makeTextDocument() throws ServiceException {
        StringBuffer v_sbuf = new StringBuffer();
        // GapListノードを作る
        v_sbuf.append("<" + NODE_GAPLIST);
        // 属性
        makeTextDocument(v_sbuf, ATT_GAPNUM);
        v_sbuf.append(">\n");
        // GapInfomationノード
        for (int i = 0; i < mGapInfoList.size(); i++) {
            GapInformation mGapInfo = mGapInfoList.get(i);

            if (mGapInfo == null) {
                // A null entry produces no element, and the entries after it are still written.
                continue;

            }
            v_sbuf.append(mGapInfo.makeTextDocument());

        }
        v_sbuf.append("</" + NODE_GAPLIST + ">\n");

        return v_sbuf.toString();
    }

    /**
     * 自ノードのXML文字列を作成し、appenderに追加する。
     * 
     * @param appender 自ノードのXMLを追加する出力先
     */
    @Override
    public void makeTextChildNode(IImpositionDocumentSaveVisitor appender) {

        // A null visitor means nothing is written at all.
        if (appender == null)
            return;

        StringBuffer v_sbuf = new StringBuffer();
        // GapListノードを作る
        appender.appentXmlString("<" + NODE_GAPLIST);
        // 属性
        makeTextDocument(v_sbuf, ATT_GAPNUM);
        // The inherited helper takes a StringBuffer, so the attribute text is collected locally
        // and then passed to the visitor between the tag name and the closing bracket.
        appender.appentXmlString(v_sbuf.toString());
        appender.appentXmlString(">\n");
        // GapInfomationノード
        for (int i = 0; i < mGapInfoList.size(); i++) {
            GapInformation mGapInfo = mGapInfoList.get(i);

            if (mGapInfo == null) {
                continue;
            }
            mGapInfo.makeTextChildNode(appender);

        }
        appender.appentXmlString("</" + NODE_GAPLIST + ">\n");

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
            // Appending keeps arrival order, which fixes which WidthDirection value reaches each
            // entry. Any other element name is refused with false.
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

    /**
     * 幅方向.<br>
     * 値はリスト内のインデックスを表す。
     */
    public enum WidthDirection {

        /** 左 */
        Left(0),
        /** 右 */
        Right(1),
        /** 上 */
        Top(1),
        /** 下 */
        Bottom(0),
        /** 白版 */
        Blank(0);

        /**
         * Several constants share an index: Left and Bottom use 0 together with Blank, and Right
         * and Top use 1. The value is a list position, not an identity, so getValue cannot tell
         * Left from Bottom.
         */
        private int value;

        private WidthDirection(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


}
