/*
 * Gives one shared background thread for blinking, created only when first requested.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.blink;

import jp.co.pelvalix.equios.ui.feature.ticket.common.thread.CommonThread;

/**
 * BlinkThread
 * <br>
 */
public class BlinkThread extends CommonThread {

    private static BlinkThread m_Instance = null;

    protected BlinkThread(){
        super();

    }

    public static BlinkThread getDefaultBlinkThread() {

        if ( m_Instance == null ) {
            synchronized ( BlinkThread.class ) {
                // The second check under the class lock keeps two first callers from each creating
                // and starting a thread. The instance is configured and started before it is
                // returned.
                if ( m_Instance == null ) {

                    m_Instance = new BlinkThread();
                    m_Instance.setSleepTime( 500 ); // 0.5 秒間隔でスレッド処理を行う.
                    m_Instance.start();
                }
            }
        }
        return m_Instance;
    }

}
