/*
 * Mutable holder for a status-update signal's target path, event category and content arrays, and
 * sender ID; StatusUpdaterSignal wraps one instance.
 */
package jp.co.pelvalix.equios.unit.gk.automation.status;

/**
 * ステータス更新用シグナルデータ
 *
 */
public class StatusUpdaterSignalData {

    /**ターゲットパス*/
    private String _TargetPath = "";
    /**イベント情報カテゴリ*/
    private String[] _EventType = null;
    /**イベント情報内容*/
    private String[] _EventTarget = null;
    /**シグナル送信者ID*/
    private String _SenderID = null;
    
    
    /**
     * The arrays are stored and returned as the same reference, not copied.
     */
    public String[] get_EventTarget() {
        return _EventTarget;
    }
    public void set_EventTarget(String[] _eventTarget) {
        _EventTarget = _eventTarget;
    }
    public String[] get_EventType() {
        return _EventType;
    }
    public void set_EventType(String[] _eventType) {
        _EventType = _eventType;
    }
    /**
     * Starts as an empty string rather than null, unlike the array and ID fields, so this returns
     * non-null until null is set.
     */
    public String get_TargetPath() {
        return _TargetPath;
    }
    public void set_TargetPath(String _targetPath) {
        _TargetPath = _targetPath;
    }
    public String getSenderID() {
        return _SenderID;
    }
    public void setSenderID(String _senderID) {
        _SenderID = _senderID;
    }

    
}//class end
