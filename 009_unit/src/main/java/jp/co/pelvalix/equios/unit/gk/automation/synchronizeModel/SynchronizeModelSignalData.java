/*
 * Mutable holder for a synchronization-model signal's source path and event content array; the
 * path starts as an empty string, the array as null, and both are stored by reference.
 */
package jp.co.pelvalix.equios.unit.gk.automation.synchronizeModel;

/**
 * 同期モデル用シグナルデータ
 *
 */
public class SynchronizeModelSignalData {

    /**ソースパス*/
    private String mSourcePath = "";

    /**イベント情報内容*/
    private String[] mEventTarget = null;
    
    public String getSourcePath() {
        return mSourcePath;
    }
    public void setSourcePath(String mSourcePath) {
        this.mSourcePath = mSourcePath;
    }
    public String[] getEventTarget() {
        return mEventTarget;
    }
    public void setEventTarget(String[] mEventTarget) {
        this.mEventTarget = mEventTarget;
    }
}//class end
