/*
 * A mutable holder for one auto-pilot event: the XML target path, which starts as an empty string,
 * and the event type and target tag arrays, which start as null. AutoPilot compares the path and
 * the first array elements when merging.
 */
package jp.co.pelvalix.equios.unit.gk.automation.autoPilot;

/**
 * AutoPilotSignalのイベント対象データを保持するクラス
 *
 */
public class AutoPilotSignalData {

    /** イベント発生対象のXMLパス. */   
    private String _TargetPath = "";
    public String get_TargetPath() { return _TargetPath; }
    public void set_TargetPath(String TargetPath) { _TargetPath = TargetPath; }

    /** 発生したイベントの種類. */   
    private String[] _EventType = null;
    public String[] get_EventType() { return _EventType; }
    public void set_EventType(String[] EventType) { _EventType = EventType; }
    
    /** イベントを通知するファイル所在ノードタグ. */
    private String[] _EventTarget = null;
    public String[] get_EventTarget() { return _EventTarget; }
    public void set_EventTarget(String[] EventTarget) { _EventTarget = EventTarget; }
}
