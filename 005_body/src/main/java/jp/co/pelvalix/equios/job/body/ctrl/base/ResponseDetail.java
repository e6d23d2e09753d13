package jp.co.pelvalix.equios.job.body.ctrl.base;

import java.util.List;

/**
 * レスポンスの詳細情報を持つクラス.
 */
public class ResponseDetail {

    /** 対象を表す識別子. 用紙のIDなど. */
    private String mTargetKey = null;

    /** APPの処理ステータスを表す識別子. */
    private EventType mEventType = EventType.NORMAL;

    /** 任意の追加情報 */
    private List mExtensionList = null;

    /**
     * コンストラクタ
     * @param targetKey 対象を表す識別子
     * @param eventType APPの処理ステータスを表す識別子
     */
    public ResponseDetail(String targetKey, EventType eventType) {
        super();
        mTargetKey = targetKey;
        // Overwrites the NORMAL default, so passing a null eventType leaves the event type null.
        mEventType = eventType;
    }

    /**
     * 対象を表す識別子のゲッタ.
     * 
     * @return 対象を表す識別子
     */
    public String getTargetKey() {
        return mTargetKey;
    }

    /**
     * APPの処理ステータスを表す識別子のゲッタ.
     * 
     * @return APPの処理ステータスを表す識別子
     */
    public EventType getEventType() {
        return mEventType;
    }

    /**
     * 追加情報のゲッタ.
     * 
     * @return 追加情報
     */
    public List getExtensionList() {
        // Stays null until setExtensionList is called. The raw List fixes no element type, so
        // callers cast the entries themselves.
        return mExtensionList;
    }

    /**
     * 追加情報のセッタ.
     * 
     * @param extensionList 追加情報
     */
    public void setExtensionList(List extensionList) {
        mExtensionList = extensionList;
    }

    /**
     * イベントの列挙体
     */
    public enum EventType {

        /** キャンセルなしで正常終了 */
        NORMAL,

        /** ユーザによるキャンセルあり */
        CANCELED,

        /** キャンセル指示は受けたが無視された */
        ABORTED;
    }
}
