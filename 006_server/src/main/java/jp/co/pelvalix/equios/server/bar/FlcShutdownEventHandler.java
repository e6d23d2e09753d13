/*
 * Keeps a list of shutdown listeners and, when notifyShutdown is called, hands each listener to
 * its own new thread that calls the listener's notifyShutdown. Listeners therefore run
 * concurrently, and the caller does not wait for them.
 */
package jp.co.pelvalix.equios.server.bar;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.ShutdownListener;

public class FlcShutdownEventHandler {

    private List mShutdownListenerList = new ArrayList();


    protected FlcShutdownEventHandler() {

    }


    protected void addShutdownListener(ShutdownListener shutdownListener) {


        // A null listener is ignored, and a listener already in the list (by equals) is not added
        // twice, so each is notified once per notifyShutdown call.
        if (shutdownListener == null) {
            return;
        }
        if (!mShutdownListenerList.contains(shutdownListener)) {
            mShutdownListenerList.add(shutdownListener);
        }


    }


    protected void notifyShutdown() {


        for (int i=0; i<mShutdownListenerList.size(); i++) {
            // The threads are started but not joined, so this returns at once and the listeners
            // finish in no fixed order.
            new ShutdownProcess((ShutdownListener)mShutdownListenerList.get(i)).start();
        }

    }


    private class ShutdownProcess extends Thread {

        private ShutdownListener mShutdownListener;


        private ShutdownProcess(ShutdownListener shutdownListener) {

            this.mShutdownListener = shutdownListener;

        }


        public void run() {

            this.mShutdownListener.notifyShutdown();

        }

    }

}
