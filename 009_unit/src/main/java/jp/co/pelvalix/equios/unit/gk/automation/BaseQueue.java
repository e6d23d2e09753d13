/*
 * An abstract thread that buffers UpdateSignal objects added by other threads and delivers them to
 * a SignalReceiver chosen by the subclass. add appends to mQueue under the object's monitor and
 * wakes the delivery thread. run loops forever on sendSignal: each pass creates a receiver, takes
 * a batch through getSignals (merged when more than one signal is queued), and passes each signal
 * in order to signalReceive. mQueue is touched only inside the synchronized add and getSignals.
 */
package jp.co.pelvalix.equios.unit.gk.automation;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.unit.gk.automation.signal.UpdateSignal;
import jp.co.pelvalix.equios.unit.gk.automation.signalHandler.SignalReceiver;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Signal通知時にSignalReceiverに対して通知を送信するクラス
 *
 */
public abstract class BaseQueue extends Thread {
    
    /** シグナルキュー */
    protected List<UpdateSignal> mQueue = new ArrayList<UpdateSignal>();
    
    /** クラス名 */
    protected String CLASS_NAME = BaseQueue.class.getSimpleName();

    /**
     * スレッド処理
     */
    public void run() {
        // The loop has no exit. An exception from one pass is logged, and the thread goes on to
        // the next pass.
        while (true) {
            try {
                sendSignal();
            } catch (Exception e) {
                e.printStackTrace();
                LoggerHolder.getLogger().warning(new LogMessage(
                        "Exception:" + e.getMessage() + " occurs.", "run()", CLASS_NAME));
            }
        }
    }

    /**
     * キューのシグナルをサービスに送信する.
     * キューから取り出したシグナルを必要に応じてマージし,
     * 受信先へ順に送信する.
     */
    public void sendSignal() {
        // A new receiver each pass; that same instance both merges and receives the batch.
        SignalReceiver receiver = createSignalReceiver();
        UpdateSignal[] dataObjects = getSignals(receiver);

        LoggerHolder.getLogger().verbose(
                new LogMessage("## start send process ##", "sendSignal()", CLASS_NAME));

        // An empty batch, returned after waking on an empty queue, sends nothing.
        for (int i = 0; i < dataObjects.length; i++) {
            LoggerHolder.getLogger().verbose(
                    new LogMessage("## send Signal:" + dataObjects[i].getClass().getName()
                            + " (" + dataObjects.length + ")##",
                            "sendSignal()", CLASS_NAME));
            receiver.signalReceive(dataObjects[i]);
        }
        LoggerHolder.getLogger().verbose(
                new LogMessage("## end send process ##", "sendSignal()", CLASS_NAME));
    }

    /**
     * キューのシグナルを受信するクラスを生成する（サブクラスで実装）
     * @return シグナル受信クラス
     */
    protected abstract SignalReceiver createSignalReceiver();

    /**
     * キューに通知を追加する
     * @param dataObject 追加するSignalオブジェクト
     */
    public synchronized void add(UpdateSignal dataObject) {
        LoggerHolder.getLogger().verbose(
                new LogMessage("## add Signal:" + dataObject.getClass().getName()
                        + " to Queue ##", "add()", CLASS_NAME));
        mQueue.add(dataObject);
        // Wakes the delivery thread if it is waiting in getSignals.
        notify();
    }

    /**
     * キューからデータオブジェクトを取得して, マージする.
     * @param receiver マージチェックに用いる受信先サービス
     * @return キューから取得し, マージしたデータオブジェクト
     */
    protected synchronized UpdateSignal[] getSignals(SignalReceiver receiver) {
        // size is not re-read after wait. If the queue was empty, the call returns an empty array
        // after waking, and the signal that woke it is taken on the next pass.
        int size = mQueue.size();

        if (size == 0) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        UpdateSignal[] signals = new UpdateSignal[0];

        // sizeが二つ以上のとき、マージ
        if (size > 1) {
            // With two or more queued, the receiver may return fewer signals than it got; for
            // example, three near-duplicates can come back as one.
            signals = receiver.checkMerge(mQueue.toArray(new Object[size]));
            // The lock has been held since size was read, so this tail is empty and mQueue becomes
            // a new empty list.
            List<UpdateSignal> newQueue = mQueue.subList(size, mQueue.size());
            mQueue = copyQueue(newQueue);

        // sizeが一つのとき、そのままcall
        } else if (size == 1) {
            // A single signal goes through as is, without calling checkMerge.
            signals = new UpdateSignal[1];
            signals[0] = mQueue.get(0);
            List<UpdateSignal> newQueue = mQueue.subList(size, mQueue.size());
            mQueue = copyQueue(newQueue);
        }

        return signals;
    }

    /**
     * キューをコピーします
     * subListの参照を残さないよう, 要素を新しいリストに詰め替える
     * @param newQueue SignalQueue
     * @return コピーデータ
     */
    public List<UpdateSignal> copyQueue(List<UpdateSignal> newQueue) {
        // Copies into a new ArrayList so mQueue is not a view backed by the old list.
        List<UpdateSignal> copyQueue = new ArrayList<UpdateSignal>();
        for (UpdateSignal update : newQueue) {
            copyQueue.add(update);
        }
        return copyQueue;
    }
    
}
