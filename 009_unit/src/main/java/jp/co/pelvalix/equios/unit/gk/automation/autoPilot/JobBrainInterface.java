package jp.co.pelvalix.equios.unit.gk.automation.autoPilot;

/**
 * ジョブイベント制御を行う「頭脳」のインターフェース.
 *
 */
public interface JobBrainInterface {

    /**
     * イベントを通知する.
     * @param signal イベント
     */
    void notifyEvent(AutoPilotSignalData signal);

    /**
     * XMLのパス名からジョブを取得する.
     * @param xmlPath ファイル名
     * @return ジョブ名
     */
    String getJobNameFromXMLPath(String xmlPath);

}
