/*
 * Runs the registered CommonThreadListener callbacks repeatedly on one low-priority background
 * thread, pausing m_SleepTime milliseconds before each round. start creates the LocalThread on
 * first use and later wakes it. stop clears its status flag so that it waits on its own monitor
 * after its next sleep, and destroy clears its alive flag and wakes it so the loop ends. The
 * caller and the worker thread share the listener Vector, and the worker reads it by index each
 * round. m_Thread is never reset, so after destroy the instance cannot run listeners again.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.thread;

import java.util.Vector;

/**
 * <p>
 * 代理店チケット画面専用の、スレッド処理共通クラスです。<br>
 * 
 * 登録された<code>CommonThreadListener</code>を、設定されたスリープ間隔ごとに<br>
 * 一つのスレッド内で実行します。<br>
 * スリープ間隔は変更できます。<br>
 * 
 *
 */
public class CommonThread {

    /** スレッド実行間隔 */
    private int m_SleepTime;
    
    /** アクションリスナー配列 */
    private Vector m_ThreadListenerList;
    
    /** スレッド保存用オブジェクト */
    private LocalThread m_Thread;
    
    /**
     * コンストラクタです。<br>
     * 
     */
    public CommonThread() {

        // 実行間隔
        m_SleepTime = 200;
 
        // リスナーリスト
        m_ThreadListenerList = new Vector();
        
        // スレッドは start() で生成
        m_Thread = null;
    }

    /**
     * スレッド内に処理を行う<code>{@link CommonThreadListener}</code>を追加します。<br>
     * 
     * 既に登録されている<code>CommonThreadListener</code>は追加しません。<br>
     * 
     * また、この登録で<code>CommonThreadListener</code>の内容を実行する実際のスレッドが<br>
     * 生成されないことに注意すること。あくまでも既に登録されているスレッド内の処理として<br>
     * リスナーの処理内容を実行するだけである。<br>
     * 
     * @param listener 登録したい<code>CommonTreadListener</code>
     */
    public void addCommonThreadListener(CommonThreadListener listener) {

        // 不正な値はスルー
        if (listener == null) { return; }
        // 既にリストに登録されているリスナーならばスルー
        if (m_ThreadListenerList.contains(listener)) { return; }

        // Vector.contains uses equals, so a listener equal to one already registered is also
        // skipped.
        m_ThreadListenerList.addElement(listener);
    }

    /**
     * 指定した<code>CommonThreadListener</code>を本クラスから削除します。<br>
     * 
     * <code>CommonThreadListener</code>が登録されている場合はその処理を削除しますが、<br>
     * 登録されていないリスナーを明示的に削除しようとする場合は何もせずにスルーする。<br>
     * 
     * @param listener 削除対象の<code>CommonTreadListener</code>
     */
    public void removeCommonThreadListener(CommonThreadListener listener) {

        // 不正な値はスルー
        if (listener == null) { return; }
        // リストに登録されていないリスナーならばスルー
        if (m_ThreadListenerList.contains(listener) == false) { return; }

        m_ThreadListenerList.removeElement(listener);
    }

    /**
     * CommonThreadListenerが一つも登録されていない場合はtrueを返します。<br>
     * 
     * @return <code>CommonThreadListener</code>の存在確認
     */
    public boolean isEmpty() {
        // 処理リスナーなし
        if (m_ThreadListenerList.size() == 0) { 
            return true;
        }
        return false;
    }
    
    /**
     * スレッドの実行間隔を設定します。<Br>
     * 
     * <br>
     * @param sleeptime スレッド実行間隔
     */
    public void setSleepTime(int sleeptime) {
    	// sleepThread reads this field on every round, so a new value applies from the next sleep.
    	m_SleepTime = sleeptime;
    }
    
    /**
     * スレッドを開始します。<p>
     * 
     * スレッドが生成されていない場合は生成して開始し、<br>
     * 一時停止中の場合は再開します。<br>
     * 
     */
    public void start() {

        // On the first call the worker is created and started with its status already true, so it
        // runs listeners after its first sleep.
        if (m_Thread == null) {
            m_Thread = new LocalThread();
            // スレッドのプライオリティを最低にする
            m_Thread.setPriority(Thread.MIN_PRIORITY);
            m_Thread.setThreadStatus(true);
            m_Thread.start();
        } else if (m_Thread.getThreadStatus() == false) {
            // 既に生成済みの場合は、一時停止状態のスレッドを続行させる
            synchronized (m_Thread) {
                // The status is checked again under the monitor, and notify is sent while holding
                // it, as wait and notify require. If the worker is still sleeping, the notify is
                // lost, but the status, now true, makes it run listeners once the sleep ends.
                if (m_Thread.getThreadStatus() == false) {
                    m_Thread.setThreadStatus(true);
                    m_Thread.notify();
                }
            }
            
        }
    }

    /**
     * スレッドを一時停止します。<br>
     * 
     * 停止指示を出したとしても、現在実行中の<code>CommonTreadListener</code><br>
     * 実行処理まで完了します。<br>
     * 
     */
    public void stop() {

        if (m_Thread == null) { return; }

        synchronized (m_Thread) {
            // Only the flag changes; the worker finishes its current round and its next sleep
            // before it sees false and waits.
            m_Thread.setThreadStatus(false);
        }
    }
    
    /**
     * スレッドを破棄します。<br>
     * 
     * このメソッドの呼び出し以降、本クラスのメソッドを呼び出した際に、<br>
     * 生成されたスレッドの状態によっては思っていた動作を行わないので注意すること。<br>
     * 
     */
    public void destroy() {

        if (m_Thread == null) { return; }
        // kill only clears the alive flag; a running worker leaves its loop after the next sleep,
        // when run checks isAlived.
        m_Thread.kill();
        
        // 一時停止中のスレッドを起こして終了させる
	    if ((m_Thread.getThreadStatus()) == false) {
	        synchronized (m_Thread) {
	            if ((m_Thread.getThreadStatus()) == false) {
	                // A paused worker is blocked in wait, so it has to be notified to reach the
	                // alive check; it then leaves the loop without running listeners.
	                m_Thread.notify();
	            }
	        }
	    }
    }

    /**
     * 終了処理です。<br>
     * 
     * @see java.lang.Object#finalize()
     */
    protected void finalize() throws Throwable {
        m_Thread.destroy();
        super.finalize();
    }
    
    
    /**
     * 
     * <p>
     * 代理店チケット画面のカスタマイズされた、<br>
     * スレッドクラスです。<br>
     * このクラス専用の処理が実行可能です。<br>
     * 
     * 
     */
    private class LocalThread extends Thread {
        
        /** スレッドステータスを示します。 */
        private boolean m_Status;
        
        /** Threadの死活チェック */
        private boolean m_Alived;
        
        /**
         * コンストラクタです。<br>
         * 
         */
        public LocalThread() {
            super();

            // A new worker starts paused; start sets the status to true before starting it.
            m_Status = false;
            m_Alived = true;
        }

        /**
         * スレッドステータスを設定します。<br>
         * 
         * 
         * @param status スレッドステータス
         */
        public void setThreadStatus(boolean status) {
            m_Status = status;
        }

        /**
         * スレッドステータスを取得します。<br>
         * 
         * 
         * @return スレッドステータス
         */
        public boolean getThreadStatus() {
            return m_Status;
        }

        /**
         * スレッドステータスを死亡に設定します。<BR>
         * 
         * このメソッドを呼び出すと同時にThreadのアイドル処理は<Br>
         * 終了しなくてはなりません。<br>
         * 
         */
        public void kill() {
            m_Alived = false;
        }
        
        /**
         * スレッドの生死でチェックを行います。<br>
         * 
         * <Br>
         * @return Threadの状態（alive：true）
         */
        public boolean isAlived() {
            return m_Alived;
        }

        /**
         * スレッドの実行部分を定義します。<br>
         * 
         * 
         * @see java.lang.Runnable#run()
         */
        public void run() {

            // Each round sleeps first, then either runs the listeners or waits, depending on the
            // status, and the loop ends once kill has been called. The first listener round
            // therefore comes one sleep interval after start.
            while (true) {
                sleepThread();
                if (m_Status) {
                    if (isAlived()) {
                        runThread();
                    } else { break; }
                } else {
                    if (isAlived()) {
                        waitThread();
                    } else { break; }
                }
                
                if (isAlived() == false) { break; }
            }
        }

        //-----------------------------------------------------------------------------------

        /**
         * スレッドの処理部分です。<br>
         * 
         */
        private void runThread() {

            CommonThreadListener action = null;
            // The size is read once per round, and listeners are called in registration order on
            // this worker thread, so any Swing work inside action runs off the event dispatch
            // thread.
            int size = m_ThreadListenerList.size();

            // リスナーがある場合
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    action = (CommonThreadListener)m_ThreadListenerList.elementAt(i);
                    action.action();
                }
            }
        }

        /**
         * スレッドの処理を行わない部分です。<br>
         * 
         */
        private void waitThread() {
            // wait is called once, without a loop. Any wake-up returns to run, which sleeps again
            // before rechecking the status, unless destroy has cleared the alive flag.
            try {
                synchronized (this) {
                    // スレッド再開条件だけを待つ段階へ
                    wait();
                }

            } catch (InterruptedException ie) {}
        }

        /**
         * スレッドを規定時間ひたすら待たすための処理です。<Br>
         * 
         */
        private void sleepThread() {
            // An interrupt only cuts the sleep short; the exception is ignored and the round goes
            // ahead.
            try {
            	// 規定時間スリープ
            	sleep(m_SleepTime);
            } catch (InterruptedException ie) {}
        }
    }
}
