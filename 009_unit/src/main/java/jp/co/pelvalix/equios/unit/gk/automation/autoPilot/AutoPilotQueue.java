/*
 * A BaseQueue whose delivery thread sends queued signals to a new AutoPilot on each pass.
 * sendSignalOld performs the same take-merge-deliver steps after a 200 ms pause, with its own log
 * text.
 */
package jp.co.pelvalix.equios.unit.gk.automation.autoPilot;

import jp.co.pelvalix.equios.unit.gk.automation.BaseQueue;
import jp.co.pelvalix.equios.unit.gk.automation.signal.UpdateSignal;
import jp.co.pelvalix.equios.unit.gk.automation.signalHandler.SignalReceiver;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * EventChecker時に、Signal発行を行うクラス
 *
 */
public class AutoPilotQueue extends BaseQueue {

    /**
     * コンストラクタ
     */
    public AutoPilotQueue() {
        // Replaces the inherited name so log messages carry this class name.
        CLASS_NAME = "AutoPilotQueue";
    }

    /**
     * {@inheritDoc}
     * 受信先としてAutoPilotを生成する
     */
    @Override
    protected SignalReceiver createSignalReceiver() {
        // A new AutoPilot each time; because the job map is static, one-at-a-time handling per job
        // still holds across instances.
        return new AutoPilot();
    }

    /**
     * 旧方式の送信処理（200ms待機後、キューのシグナルをAutoPilotへ送信する）
     */
    public void sendSignalOld() {
        
        try {
            // Signals added during the pause join the batch that getSignals takes and merges.
            sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        
        AutoPilot autoPilot = new AutoPilot();
        UpdateSignal[] dataObjects = getSignals(autoPilot);

        LoggerHolder.getLogger().verbose(
                new LogMessage("## start send process ##", "sendSignal()", CLASS_NAME));

        for (int i = 0; i < dataObjects.length; i++) {
            LoggerHolder.getLogger().verbose(
                    new LogMessage("## send AutoPilotSignal(" + dataObjects.length + ")##", "sendSignal()",
                            CLASS_NAME));
            // Each signal starts its own handling thread, so this loop does not wait for
            // processing.
            autoPilot.signalReceive(dataObjects[i]);
        }

        LoggerHolder.getLogger().verbose(
                new LogMessage("## end send process ##", "sendSignal()", CLASS_NAME));
    }   
}
