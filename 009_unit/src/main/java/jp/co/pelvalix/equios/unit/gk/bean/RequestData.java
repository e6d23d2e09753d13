/*
 * Request bean carrying sender, processing type, target paths, log and search info and event data,
 * filled through the full constructor or the setters. It also owns an optional SignalSynchronizer:
 * generateSingalSynchronizer creates one, getSignalSynchronizer hands it out, and a thread in
 * waitForSignalEnd blocks until another thread calls notifySignalEnd on the same instance. Because
 * the end flag is remembered, a notify that happens before the wait still releases it.
 */
package jp.co.pelvalix.equios.unit.gk.bean;

import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxLog;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxSearchInfo;

/**
 * リクエストデータ。<BR>
 * 値セットでコンストラクタを用意するか変数へset()を使ってセットする
 *
 */
public class RequestData {
        /** 送信元ID */
        private String _SenderID = null;
        /** 送信元IP */
        private String _SenderIP = null;
        /** 処理タイプ */
        private String _Type = null;
        /** 処理対象パス */
        private String[] _TargetPath = null;
        /** 処理タイプ */
        private String[] _ProcessType = null;
        /** 検索ログタイプ */
        private String _LogType = null;
        /** 更新ログ情報 */
        private RlxLog _Log = null;
        /** 検索ログ情報 */
        private RlxSearchInfo _SearchInfo = null;

        /** イベント情報カテゴリ */
        private String[] _EventType = null;
        /** イベント情報内容 */
        private String[] _EventTarget = null;
    
    /**
     * Null until generateSingalSynchronizer runs; each call replaces it, so callers who fetched
     * the old instance keep using an object the getter no longer returns.
     */
    protected SignalSynchronizer mSingalSynchronizer = null;

    public RequestData(){}

        
    /**
     * Stores each argument as given, arrays included, so later changes the caller makes to those
     * arrays show up here.
     */
    public RequestData(String _senderId,String _senderIp,String _type,String[] _targetPath,String[] _processType,String _logType
            ,RlxLog _log,RlxSearchInfo _searchInfo,String[] _eventType,String[] _eventTarget){
        this._SenderID = _senderId;
        this._SenderIP = _senderIp;
        this._Type = _type;
        this._TargetPath = _targetPath;
        this._ProcessType = _processType;
        this._LogType = _logType;
        this._Log = _log;
        this._SearchInfo = _searchInfo;
        
        this._EventType = _eventType;
        this._EventTarget = _eventTarget;
    }
    
    public RlxLog get_Log() {
        return _Log;
    }
    public RlxSearchInfo get_SearchInfo() {
        return _SearchInfo;
    }
    /**
     * Spelled get_SenderId while the setter is set_SenderID; both work on _SenderID.
     */
    public String get_SenderId() {
        return _SenderID;
    }
    public String get_SenderIp() {
        return _SenderIP;
    }
    public String[] get_TargetPath() {
        return _TargetPath;
    }
    public String[] get_ProcessType() {
        return _ProcessType;
    }
    public String get_Type() {
        return _Type;
    }
    public String get_LogType(){
        return _LogType;
    }
    public void set_Log(RlxLog log) {
        this._Log = log;
    }
    public void set_LogType(String _logType) {
        _LogType = _logType;
    }
    public void set_ProcessType(String[] _processType) {
        this._ProcessType = _processType;
    }
    public void set_SearchInfo(RlxSearchInfo _searchInfo) {
        this._SearchInfo = _searchInfo;
    }
    public void set_SenderID(String senderId) {
        _SenderID = senderId;
    }
    public void set_SenderIP(String senderIp) {
        _SenderIP = senderIp;
    }
    public void set_TargetPath(String[] targetPath) {
        _TargetPath = targetPath;
    }
    public void set_Type(String _type) {
        this._Type = _type;
    }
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
     * 同期信号用オブジェクを生成
     * @return 同期信号用オブジェクト
     */
    public SignalSynchronizer generateSingalSynchronizer() {
        mSingalSynchronizer = new SignalSynchronizer();
        
        return mSingalSynchronizer;
    }
    
    public SignalSynchronizer getSignalSynchronizer() {
        return mSingalSynchronizer;
    }

    /**
     * 同期信号を提供するクラス
     */
    public class SignalSynchronizer {

        /**
         * Set once and never cleared, so after notifySignalEnd every later wait returns at once.
         */
        private boolean mIsSignalEnd = false;

        /**
         * The flag is checked while holding this object's monitor, so a notify cannot slip in
         * between the check and the wait; an interrupt prints the stack trace and the method
         * returns normally without the flag being set.
         */
        public synchronized void waitForSignalEnd() {
            if(!mIsSignalEnd) {
                try{
                    this.wait();
                }catch(InterruptedException e){
                    e.printStackTrace();
                }
            }
        }

        /**
         * Sets the flag before waking all threads waiting on this object, so both woken threads
         * and later callers see the end.
         */
        public synchronized void notifySignalEnd() {
            mIsSignalEnd = true;
            this.notifyAll();
        }
    }
}
