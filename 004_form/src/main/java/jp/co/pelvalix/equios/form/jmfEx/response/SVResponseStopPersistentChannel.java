package jp.co.pelvalix.equios.form.jmfEx.response;

/**
 * JMFのStopPersistentChannelを表現するクラスです。
 * 
 */
public class SVResponseStopPersistentChannel extends ResponseStopPersistentChannel {

    /**
     * コンストラクタ
     */
    public SVResponseStopPersistentChannel() {
        // 処理なし
    }

}
