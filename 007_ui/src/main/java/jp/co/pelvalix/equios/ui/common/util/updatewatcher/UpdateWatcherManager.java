/*
 * Holds one process-wide flag that suspends polling of every UpdateThread at once, plus a set of
 * registered watchers. UpdateThread.isPolling reads the flag on each pass, so suspendAll and
 * resumeAll take effect without calling the watchers.
 */
package jp.co.pelvalix.equios.ui.common.util.updatewatcher;

import java.util.HashSet;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * チェック処理を管理しコントロールするクラス<br>
 * シングルトンとして利用できる<br><br>
 * 目的：<br>
 * アップデート処理をコントロールする
 * すべての UpdateWatcher に対して設定をかけることが出来る
 * 
 */
public class UpdateWatcherManager {
    /**
     * すべての監視対象をポーリング中断するかのステータス
     */
    private boolean mIsAllPolingSuspended = false;
    
    /**
     * 管理対象の UpdateWatcher
     */
    private HashSet<UpdateWatcher> mWatchableSet = new HashSet<UpdateWatcher>();
    
    /**
     * static のインタンス
     */
    private static UpdateWatcherManager mInstance = null;
    
    /**
     * クラス名
     */
    private static final String CLASS_NAME = "UpdateWatcherManager";

    /**
     * インスタンス取得メソッド
     */
    public static UpdateWatcherManager getInstance() {
        // Created on the first call and returned on every later call.
        if (mInstance == null) {
            mInstance = new UpdateWatcherManager();
        }
        return mInstance;
    }

    /**
     * コンストラクタ
     */
    private UpdateWatcherManager() {

    }

    /**
     * 監視対象をセットする
     */
    public void addWatcher(UpdateWatcher watcher) {
        // Because this is a HashSet, adding the same watcher twice keeps one entry. suspendAll and
        // resumeAll do not read the set.
        mWatchableSet.add(watcher);
    }

    /**
     * 監視対処を解除する
     */
    public void removeWatcher(UpdateWatcher watcher) {
        mWatchableSet.remove(watcher);
    }

    /**
     * すべてのUpdateWatcherに対してポーリング処理を一時停止させる
     */
    public void suspendAll() {
        // Each watcher picks this up at its next pass. A pass already running and updateForcibly
        // are not affected.
        mIsAllPolingSuspended = true;
        LoggerHolder.getLogger().notice(
            new LogMessage("Suspend All UpdateWatchers", "suspendAll()", CLASS_NAME));
    }

    /**
     * すべてのUpdateWatcherに対して一時停止されていたポーリング処理を再開させる
     */
    public void resumeAll() {
        mIsAllPolingSuspended = false;
        LoggerHolder.getLogger().notice(
            new LogMessage("Resume All UpdateWatchers", "resumeAll()", CLASS_NAME));
    }

    /**
     * すべての ポーリングが suspendAll されたら true を返す
     * 
     * @return boolea ポーリングステータス
     */
    public boolean isAllPollingSuspended() {
        return mIsAllPolingSuspended;
    }

}
