package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold;

/**
 * Ref-Fold オブジェクトクラス<br>
 */
public class DummyRefFold extends RefFold {

    /** Node名  DummyRefFoldオブジェクト */
    public static final String NODE_DUMMYREFFOLD = "DummyRefFold";

    /**
     * コンストラクタ
     */
    public DummyRefFold() {
        // Passes NODE_DUMMYREFFOLD to RefFold, so this object carries the node name DummyRefFold.
        super(NODE_DUMMYREFFOLD);
    }
    /**
     * コンストラクタ
     * @param refFold 複製元オブジェクト
     */
    public DummyRefFold(DummyRefFold refFold) {
        super(refFold);
        // コピー処理
        copy(refFold);
    }

}
