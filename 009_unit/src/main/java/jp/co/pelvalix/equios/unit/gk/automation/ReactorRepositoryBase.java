package jp.co.pelvalix.equios.unit.gk.automation;

/**
 * ReactorRepositoryクラスの基底クラス
 *
 */
public abstract class ReactorRepositoryBase {

    /** インスタンス. */
    private static ReactorRepositoryBase sReactorRepositoryBase;

    /** コンストラクタ. */
    public ReactorRepositoryBase() {
    }

    /**
     * インスタンス取得メソッド.
     * @return ReactorRepositoryインスタンス
     */
    public static ReactorRepositoryBase getInstance() {
        // Returns null until setInstance has been called.
        return sReactorRepositoryBase;
    }

    /**
     * インスタンスセットメソッド.
     * @param reactorRepositoryBase セットするインスタンス
     */
    public static void setInstance(ReactorRepositoryBase reactorRepositoryBase) {
        // Later calls replace the held instance; there is no one-time check as in JobBrainHolder.
        ReactorRepositoryBase.sReactorRepositoryBase = reactorRepositoryBase;
    }

    /**
     * Signal送信メソッド（拡張してください）
     * @param obj 送信するSignal
     * @return 送信成功／失敗
     */
    public abstract boolean sendSignal(Object obj);

}
