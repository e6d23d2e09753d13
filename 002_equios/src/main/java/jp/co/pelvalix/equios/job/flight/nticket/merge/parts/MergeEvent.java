/*
 * Holds one event record: a local event code and its extended parameters. The constructor stores a
 * clone of the given array, or an empty array when null is passed, so getAdditional never returns
 * null.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.parts;

/**
 * イベントテーブル内の1レコードに相当するデータを保持します。
 *
 */
public class MergeEvent {

    /** イベントのローカルイベントコード */
    private String mLocalEventCode;
    /** イベントの拡張パラメータ情報 */
    private String[] mAdditilnal;

    /**
     * コンストラクタです。
     *
     * @param localEventCode ローカルイベントコード
     * @param additional 拡張パラメータ
     */
    public MergeEvent(String localEventCode, String[] additional) {
        // The empty default stays in place when additional is null, leaving a zero-length
        // parameter list.
        mAdditilnal = new String[0];
        mLocalEventCode = localEventCode;
        if (null != additional) {
            mAdditilnal = additional.clone();
        }
    }

    /**
     * ローカルイベントコードを取得します。
     * @return ローカルイベントコード
     */
    public String getLocalEventCode() {
        return mLocalEventCode;
    }

    /**
     * イベントの拡張パラメータ情報を取得します。
     * @return 拡張パラメータの配列
     */
    public String[] getAdditional() {
        return mAdditilnal;
    }

}
