/*
 * Receives AutoPilotSignal objects and hands each one to the registered JobBrainInterface on its
 * own thread. checkMerge drops repeated signals before delivery, checkSignal accepts only
 * AUTO_TYPE, and signalReceive starts one EventHandlingThread per signal. The static
 * sExecutingJobMap, shared by all instances, makes events for the same job name run one at a time
 * while different jobs run in parallel. JobBrainHolder must already hold a brain when these
 * threads run.
 */
package jp.co.pelvalix.equios.unit.gk.automation.autoPilot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.unit.gk.automation.ExecuteBaseSignalLogic;
import jp.co.pelvalix.equios.unit.gk.automation.ServiceIF;
import jp.co.pelvalix.equios.unit.gk.automation.signal.AutoPilotSignal;
import jp.co.pelvalix.equios.unit.gk.automation.signal.UpdateSignal;
import jp.co.pelvalix.equios.unit.gk.automation.signalHandler.SignalReceiver;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 自動化ロジックのメインクラス.
 */
public class AutoPilot extends ExecuteBaseSignalLogic implements SignalReceiver, ServiceIF {

    /** クラス名. */
    private final String CLASS_NAME = "AutoPilot";

    /**
     * 現在イベント処理中のジョブ名をMapで保持する
     * ジョブ単位でのイベント実行タイミング制御を行う
     */
    private static Map<String, Object> sExecutingJobMap = new HashMap<String, Object>();

    /**
     * AutoPilotSignalを受け取るメソッド.
     * @param updateSignal 受け取ったSignal
     */
    public void signalReceive(Object updateSignal) {
        // Returns right after starting the thread, so the event is processed asynchronously.
        String methodName = "signalReceive()";
        LoggerHolder.getLogger().verbose(new LogMessage(
                "## start ##", methodName, CLASS_NAME));

        // The cast runs in the constructor, so a signal of another type throws ClassCastException
        // in the caller's thread.
        Thread thread = new EventHandlingThread(updateSignal);
        thread.start();

        LoggerHolder.getLogger().verbose(new LogMessage(
                "## end ##", methodName, CLASS_NAME));
    }

    /**
     * Signalをチェックする.
     */
    public int checkSignal(Object updateSignal) {
        // Any code other than AUTO_TYPE is reported as NOT_TYPE.
        int signalType = commonCheckLogic(updateSignal);
        if (signalType == AUTO_TYPE) {
            return signalType;
        }
        return NOT_TYPE;
    }

    /**
     * Signalをマージする.
     * 直前に採用したSignalと対象・イベントが同じものは除外する.
     */
    public UpdateSignal[] checkMerge(Object[] dataObjects) {
        AutoPilotSignal preSignal = null;
        AutoPilotSignal currentSignal = null;

        commonMergeLogic(dataObjects);
        List<UpdateSignal> result = new ArrayList<UpdateSignal>();
        for (int i = 0; i < dataObjects.length; i++) {
            // Every element is cast, so a non-AutoPilotSignal element throws ClassCastException.
            currentSignal = (AutoPilotSignal) dataObjects[i];

            // A signal is kept if it is first, if its target path differs from the last kept
            // signal, or if both have non-null type and target arrays whose first elements differ.
            // For example, A(p,x), B(p,x), C(p,y) keeps A and C. With the same path and any null
            // array, the signal is dropped.
            if (i == 0
                    || !currentSignal.get_Data().get_TargetPath()
                                .equals(preSignal.get_Data().get_TargetPath())
                    || (currentSignal.get_Data().get_EventType() != null
                            && preSignal.get_Data().get_EventType() != null
                            && currentSignal.get_Data().get_EventTarget() != null
                            && preSignal.get_Data().get_EventTarget() != null
                            && (!currentSignal.get_Data().get_EventType()[0]
                                    .equals(preSignal.get_Data().get_EventType()[0])
                                || !currentSignal.get_Data().get_EventTarget()[0]
                                    .equals(preSignal.get_Data().get_EventTarget()[0])))) {
                // Comparing with the last kept signal, not the one just before, collapses a run of
                // duplicates to its first member.
                preSignal = currentSignal;
                result.add(currentSignal);
            }
        }
        return result.toArray(new UpdateSignal[result.size()]);
    }

    /**
     * JobBrainを使って自動化の処理を行う。<br>
     * 1ジョブの連続したイベントを順番に処理するため<br>
     * 同一ジョブのイベント処理待ちで、他のジョブの処理をブロックしないこと<br>
     * スレッドで実装
     */
    protected class EventHandlingThread extends Thread {

        AutoPilotSignal mSignal;

        public EventHandlingThread(Object updateSignal) {
            mSignal = (AutoPilotSignal) updateSignal;
        }

        @Override
        public void run() {
            LoggerHolder.getLogger().verbose(
                new LogMessage("+++ Start Thread +++", "run()", CLASS_NAME + "#EventHandlingThread"));

            // Throws IllegalStateException when no brain is set, which ends this thread before any
            // key is claimed.
            JobBrainInterface jobBrain = JobBrainHolder.getJobBrain();
            // Signals whose paths map to the same job name share this key, so they run one at a
            // time.
            String jobKey = jobBrain.getJobNameFromXMLPath(mSignal.get_Data().get_TargetPath());
            synchronized (sExecutingJobMap) {
                // The key is re-checked after each wake, because notifyAll wakes every waiter and
                // only one can claim the key. An interrupt is printed and the thread waits again.
                while (sExecutingJobMap.containsKey(jobKey)) {
                    LoggerHolder.getLogger().verbose(
                        new LogMessage("+++ Wait Thread +++", "run()", CLASS_NAME + "#EventHandlingThread"));

                    try {
                        sExecutingJobMap.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The key is claimed while the monitor is still held, so no other thread can claim
                // it between the check and the put.
                sExecutingJobMap.put(jobKey, this);
            }

            LoggerHolder.getLogger().verbose(
                new LogMessage("+++ Restart Thread +++", "run()", CLASS_NAME + "#EventHandlingThread"));

            try {
                // Runs outside the lock, so events for other jobs are not blocked.
                jobBrain.notifyEvent(mSignal.get_Data());
            } finally {
                // The finally block releases the key even if notifyEvent throws. notifyAll wakes
                // the waiters for every key, and each re-checks its own.
                synchronized (sExecutingJobMap) {
                    sExecutingJobMap.remove(jobKey);
                    sExecutingJobMap.notifyAll();
                }
            }

            LoggerHolder.getLogger().verbose(
                new LogMessage("+++ End Thread +++", "run()", CLASS_NAME + "#EventHandlingThread"));
        }
    }
}
