package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rec;

import jp.co.pelvalix.equios.ui.feature.ticket.plugin.piece.NickNameListener;

/**
 * このクラスは、レコーダ変更イベントです。<br>
 *
 */
public class RecorderChangeEvent {

    /** ニックネーム */
    private String mNickName;

    /** ニックネームリスナ */
    private NickNameListener mNickNameListener;

    /**
     * オブジェクトを生成します。
     * @param nickName ニックネーム
     * @param listener ニックネームリスナ
     */
    public RecorderChangeEvent(String nickName, NickNameListener listener) {
        // Both values are stored as given, without copying or null checks, so either one may be
        // null.
        mNickName = nickName;
        mNickNameListener = listener;
    }

    /**
     * ニックネームを取得します。
     * @return ニックネーム
     */
    public String getNickName() {
        return mNickName;
    }

    /**
     * ニックネームリスナを取得します。
     * @return ニックネームリスナ
     */
    public NickNameListener getNickNameListener() {
        return mNickNameListener;
    }
}
