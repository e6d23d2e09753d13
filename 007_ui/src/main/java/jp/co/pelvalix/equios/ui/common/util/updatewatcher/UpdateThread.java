/*
 * Polls one or more URLs on a background daemon thread and notifies registered observers when a
 * resource is reported removed or updated. The constructor builds one ResourceReader per URL but
 * does not start the thread. The first resumePolling call starts it. Each pass of run reads every
 * reader only while both the local flag and the manager's global suspension flag allow it.
 * updateForcibly reads all readers at once on the caller's thread, setURL swaps in a fresh set of
 * readers, and finish makes the loop return after its current pass.
 */
package jp.co.pelvalix.equios.ui.common.util.updatewatcher;

import java.net.URL;
import java.util.ArrayList;

import jp.co.pelvalix.swc.net.rac.ResourceReader;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * <pre>
 * 指定されたURLのポーリングを行う<br>
 * </pre>
 */
public class UpdateThread implements Runnable, UpdateWatcher {
    /** ポーリングを行うスレッド */
    protected Thread mThread;

    /** ポーリングするかしないかのフラグ。 */
    protected boolean mIsPolling;

    /** 今現在ポーリング中しているリソース */
    protected ResourceReader mResources[];

    /** ポーリング対象とした URL */
    protected URL mURLs[];

    /** Update を監視する Observer からなる List */
    protected ArrayList<UpdateObserver> mUpdateObserverList =
        new ArrayList<UpdateObserver>();

    /** Remove を監視する Observer からなる List */
    protected ArrayList<RemoveObserver> mRemoveObserverList =
        new ArrayList<RemoveObserver>();

    /**
     * スレッドを実行済みなら true
     */
    protected boolean mInitialized;

    /**
     * 終了ステータス
     */
    protected boolean mIsFinished;

    /**
     * ポーリング間隔
     */
    protected int mInterval;

    /**
     * コンストラクタ
     * 
     * @param url URL チェック対象URL
     * @param interval int チェック間隔
     */
    public UpdateThread(URL url, int interval) {
        // Wraps the single URL in a one-element array so the rest of the class only deals with
        // arrays.
        this(new URL[] { url }, interval);
    }

    /**
     * コンストラクタ
     * 
     * @param urls URL[] チェック対象URLリスト
     * @param interval int チェック間隔
     */
    public UpdateThread(URL[] urls, int interval) {
        // The array is stored as given and readers are built from it once below, so changing its
        // elements later alters only the URLs shown in log messages, not what is polled.
        mURLs = urls;
        // Milliseconds passed to Thread.sleep between passes. A value of 0 makes the loop repeat
        // with no pause. A negative value makes sleep throw IllegalArgumentException, which the
        // loop does not catch, so the thread ends.
        mInterval = interval;
        mThread = new Thread(this);
        // A daemon thread does not keep the JVM alive, so a watcher that was never finished cannot
        // hold up application exit.
        mThread.setDaemon(true);

        // Readers line up with the URLs index by index.
        mResources = new ResourceReader[urls.length];
        for (int i = 0; i < mResources.length; i++) {
            mResources[i] = new ResourceReader(urls[i]);
        }
    }

    /**
     * run メソッドの override. ポーリングのループ処理を行う。
     *
     * @see Runnable#run()
     */
    public void run() {
        // Each pass polls if allowed, then checks the finish flag, then sleeps.
        while (true) {
            // Rechecked at the start of every pass, so suspendPolling, updateForcibly or the
            // manager's suspendAll take effect at the next pass, not in the middle of one.
            if (isPolling()) {
                for (ResourceReader r : mResources) {
                    // Locks each reader on its own rather than the array, so this pass does not
                    // contend with updateForcibly or setURL, which lock the array.
                    synchronized (r) {
                        try {
                            r.readResource();
                            // The update flag is read before removal observers run, and removal is
                            // reported first. A reader that is both removed and updated therefore
                            // notifies RemoveObservers and then UpdateObservers in the same pass.
                            boolean isUpdated = r.isUpdatedResource();
                            if (r.isRemovedResource()) {
                                notifyRemoved();
                            }
                            if (isUpdated) {
                                notifyUpdated();
                                // getResource is called only after every UpdateObserver has
                                // returned.
                                r.getResource();
                            }
                        } catch (Exception e) {
                            // An exception from one reader is logged with its URL and the loop
                            // moves on to the next reader, so one failing URL does not stop the
                            // others from being polled.
                            LoggerHolder.getLogger().notice(
                                            new LogMessage("caught Exception"
                                                            + " from "
                                                            + "ResourceReader"
                                                            + " for ["
                                                            + r.getURL()
                                                                    .toString()
                                                            + "]",
                                                            "run()",
                                                            getClassName()));
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Checked after the pass and before sleeping. If finish is called during a sleep, the
            // thread wakes, runs one more pass when polling is allowed, and then returns.
            if (mIsFinished) {
                return;
            }
            try {
                Thread.sleep(mInterval);
            } catch (InterruptedException e) {
                // An interrupt only cuts the current sleep short; the loop continues and polls
                // again.
                e.printStackTrace();
            }
        }
    }

    /**
     * ポーリングを一時停止する
     */
    public void suspendPolling() {
        // Only the local flag changes. The thread keeps looping and sleeping but skips reads, and
        // a pass already under way runs to the end.
        mIsPolling = false;
        for (int i = 0; mURLs != null && i < mURLs.length; i++) {
            LoggerHolder.getLogger().debug(
                            new LogMessage("Suspend polling  ["
                                            + mURLs[i].toString() + "]",
                                            "suspendPolling()", getClassName()));
        }
    }

    /**
     * ポーリングを再開する。初回呼び出し時はスレッドを開始する
     */
    public void resumePolling() {
        // The thread is started once; later calls only set the flag, since starting a Thread twice
        // throws IllegalThreadStateException.
        if (!mInitialized) {
            mThread.start();
            mInitialized = true;
        }
        mIsPolling = true;
        for (int i = 0; mURLs != null && i < mURLs.length; i++) {
            LoggerHolder.getLogger().debug(
                            new LogMessage("Resume polling  ["
                                            + mURLs[i].toString() + "]",
                                            "resumePolling()", getClassName()));
        }
    }

    /**
     * Update を監視する Observer を追加する
     * 
     * @param observer Updateを監視する Observer
     */
    public void addUpdateObserver(UpdateObserver observer) {
        synchronized (mUpdateObserverList) {
            // Duplicates are ignored, so an observer added twice is still notified once per
            // update.
            if (!mUpdateObserverList.contains(observer)) {
                mUpdateObserverList.add(observer);
            }
        }
    }

    /**
     * Update を監視する Observer を削除する
     * 
     * @param observer 登録済みの Update を監視する Observer
     */
    public void removeUpdateObserver(UpdateObserver observer) {
        synchronized (mUpdateObserverList) {
            // ArrayList.remove(Object) drops the first equal entry; an observer that is not
            // registered is ignored.
            mUpdateObserverList.remove(observer);
        }
    }

    /**
     * Update を監視する Observer を全て削除する
     */
    public void removeAllUpdateObserver() {
        synchronized (mUpdateObserverList) {
            mUpdateObserverList.clear();
        }
    }

    /**
     * Remove を監視する Observer を追加する<br>
     * サーバ側でリソースが消えた<br>
     * (業務的にはメンテナンス中を意味する)ことを<br>
     * 通知したい場合に使う
     * 
     * @param observer Removeを監視する Observer
     */
    public void addRemoveObserver(RemoveObserver observer) {
        synchronized (mRemoveObserverList) {
            // Unlike addUpdateObserver there is no duplicate check. A RemoveObserver added twice
            // is notified twice per removal and must be removed twice.
            mRemoveObserverList.add(observer);
        }
    }

    /**
     * Remove を監視する Observer を消す
     * 
     * @param observer 登録済みの Remoe を監視する Observer
     */
    public void removeRemoveObserver(RemoveObserver observer) {
        synchronized (mRemoveObserverList) {
            mRemoveObserverList.remove(observer);
        }
    }

    /**
     * Remove を監視する Observer を全て消す
     */
    public void removeAllRemoveObserver() {
        synchronized (mRemoveObserverList) {
            mRemoveObserverList.clear();
        }
    }

    /**
     * 終了する
     */
    public void finish() {
        // The loop sees this after its current pass or sleep. If resumePolling was never called,
        // the thread was never started and nothing else happens.
        mIsFinished = true;

        mThread = null;
    }

    /**
     * 無条件にポーリングを行う
     * 
     * @param onlyIfUpdated 無条件に Update を通知するなら false
     */
    public void updateForcibly(boolean onlyIfUpdated) {
        // Calls the two-argument form with notifyUpdate true, so update observers are notified.
        updateForcibly(onlyIfUpdated, true);
    }

    /**
     * 無条件にポーリングを行う
     * 
     * @param onlyIfUpdated 無条件に Update を通知するなら false
     * @param notifyUpdate Update を通知するなら true. notifyRemove は爪弾く。
     */
    public void updateForcibly(boolean onlyIfUpdated, boolean notifyUpdate) {
        // Locks the reader array so that two forced updates, or a forced update and setURL, do not
        // overlap. It does not take the per-reader locks that run uses.
        synchronized (mResources) {
            // With an empty URL array, mURLs[0] throws here, before the polling flag is touched.
            LoggerHolder.getLogger().debug(
                            new LogMessage("-- begin -- ["
                                            + mURLs[0].toString()
                                            + " etc.]",
                                            "updateForcibly(boolean:"
                                                            + onlyIfUpdated
                                                            + ",boolean:"
                                                            + notifyUpdate
                                                            + ")",
                                            getClassName()));
            // The local flag is cleared for the duration so that run begins no new pass while the
            // forced reads go on. A pass already begun may still be finishing.
            boolean old = mIsPolling;
            mIsPolling = false;
            for (ResourceReader r : mResources) {
                try {
                    r.readResource(true); // 強制実行
                    // Example: with three URLs, one of them updated, and notifyUpdate true,
                    // onlyIfUpdated true gives one round of notifyUpdated and false gives three.
                    if (onlyIfUpdated) {
                        if (r.isUpdatedResource()) {
                            if (notifyUpdate) {
                                notifyUpdated();
                            }
                            r.getResource();
                        }
                    } else {
                        // Removal is never checked or reported on this path, whatever the
                        // arguments.
                        if (notifyUpdate) {
                            notifyUpdated();
                        }
                        r.getResource();
                    }
                } catch (Exception e) {
                    // A failing reader is logged and skipped, as in run, and the rest are still
                    // read.
                    LoggerHolder.getLogger().notice(
                                    new LogMessage("caught Exception "
                                                    + "from ResourceReader for ["
                                                    + r.getURL().toString()
                                                    + "]",
                                                    "updateForcibly(boolean:"
                                                                    + onlyIfUpdated
                                                                    + ",boolean:"
                                                                    + notifyUpdate
                                                                    + ")",
                                                    getClassName()));
                    e.printStackTrace();
                }
            }
            // Restores the value captured at the start, which overwrites any suspendPolling or
            // resumePolling call made from another thread in the meantime.
            mIsPolling = old;
            LoggerHolder.getLogger().debug(
                            new LogMessage("-- end -- ["
                                            + mURLs[0].toString()
                                            + " etc.]",
                                            "updateForcibly(boolean:"
                                                            + onlyIfUpdated
                                                            + ",boolean:"
                                                            + notifyUpdate
                                                            + ")",
                                            getClassName()));
        }
    }

    /**
     * チェック対象の URL を変更する
     * 
     * @param urls URL[] 新URLリスト
     */
    public void setURL(URL[] urls) {
        // Waits for any forced update that holds the current array before replacing the readers.
        synchronized (mResources) {
            // Every URL gets a fresh reader, including URLs that were already being polled; the
            // previous readers are dropped.
            mResources = new ResourceReader[urls.length];
            for (int i = 0; i < urls.length; i++) {
                mResources[i] = new ResourceReader(urls[i]);
            }
            mURLs = urls;
            for (int i = 0; mURLs != null && i < mURLs.length; i++) {
                LoggerHolder.getLogger().debug(
                                new LogMessage("New URL:["
                                                + mURLs[i].toString()
                                                + "]",
                                                "setURL(URL)",
                                                getClassName()));
            }
        }
    }

    /**
     * チェック対象の URL を変更する
     * 
     * @param url URL 新URL
     */
    public void setURL(URL url) {
        setURL(new URL[] { url });
    }

    /**
     * ローカル側の設定でポーリングするなら true
     * 
     * @return boolean ポーリングステータス
     */
    public boolean isLocalPollingFlg() {
        // Reports only the local flag. Unlike isPolling it ignores the manager's global
        // suspension, so it can be true while no reads happen.
        return mIsPolling;
    }

    /**
     * Update を監視する Observer にアップデートを通知する
     */
    protected void notifyUpdated() {
        // Runs on the polling thread or on the caller of updateForcibly, with the list locked for
        // every callback. A slow observer therefore delays the rest and holds off add and remove
        // calls from other threads.
        synchronized (mUpdateObserverList) {
            // Uses an index rather than an iterator and rereads the size at each step. Because the
            // lock is reentrant, a callback that changes this list on the same thread raises no
            // ConcurrentModificationException.
            for (int i = 0; i < mUpdateObserverList.size(); i++) {
                mUpdateObserverList.get(i).notifyUpdated();
            }
        }
    }

    /**
     * Remove を監視する Observer に削除を通知する
     */
    protected void notifyRemoved() {
        // Same locking and calling thread as notifyUpdated, applied to the removal list.
        synchronized (mRemoveObserverList) {
            for (int i = 0; i < mRemoveObserverList.size(); i++) {
                mRemoveObserverList.get(i).notifyRemoved();
            }
        }
    }

    /**
     * ポーリング中なら true
     * 
     * @return boolean ポーリングステータス
     */
    protected boolean isPolling() {
        // Both conditions must hold. The manager's suspendAll overrides a local resumePolling, and
        // resumeAll does not restart a watcher that was suspended locally.
        return !UpdateWatcherManager.getInstance().isAllPollingSuspended()
                        && mIsPolling;
    }

    /**
     * Used as the source name in every log message of this class; a subclass can override it.
     */
    protected String getClassName() {
        return "UpdateWatcher";
    }
}
