/*
 * Drives the periodic work. A single daemon thread calls onPeriod on every registered receiver
 * about once a second, and each receiver decides from the time whether to act. The receiver list
 * is shared with addReceiver under the instance lock. notifyShutdown interrupts the thread, and a
 * later launchPeridodicProcess starts a new one.
 */
package jp.co.pelvalix.egleg.flc.cln;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.ShutdownListener;

/**
 * 登録された{@link PeriodicReceiver}に、1秒ごとに周期を通知する(各受け手が自分の間隔で処理する)。
 * サーバの停止で止まる。
 */
public class PeriodicPublisher implements ShutdownListener {

	/** 通知の間隔(ミリ秒) */
	private static final long TICK = 1000;

	/** 受け手 */
	private final List<PeriodicReceiver> mReceivers = new ArrayList<PeriodicReceiver>();
	/** 通知するスレッド */
	private Thread mThread;

	/** @param receiver 受け手 */
	public synchronized void addReceiver(PeriodicReceiver receiver) {
		mReceivers.add(receiver);
	}

	/**
	 * 通知を始める(既に始めていれば何もしない)。
	 */
	public synchronized void launchPeridodicProcess() {
		if (mThread != null) {
			return;
		}
		// Each cycle copies the list under the lock and calls receivers outside it. Receivers
		// added while a cycle runs are used from the next cycle, and a slow receiver does not
		// block addReceiver.
		mThread = new Thread("PeriodicPublisher") {
			public void run() {
				while (!isInterrupted()) {
					List<PeriodicReceiver> receivers;
					synchronized (PeriodicPublisher.this) {
						receivers = new ArrayList<PeriodicReceiver>(mReceivers);
					}
					for (PeriodicReceiver r : receivers) {
						// Each receiver gets the time at its own call, so later receivers in a
						// cycle see a slightly later time.
						r.onPeriod(System.currentTimeMillis());
					}
					try {
						sleep(TICK);
					} catch (InterruptedException e) {
						// An interrupt during the sleep ends the thread. An interrupt during the
						// receiver calls is seen by the loop check.
						return;
					}
				}
			}
		};
		// As a daemon, the thread does not keep the JVM alive.
		mThread.setDaemon(true);
		mThread.start();
	}

	public synchronized void notifyShutdown() {
		if (mThread != null) {
			mThread.interrupt();
			// Cleared so that launchPeridodicProcess can start a fresh thread after a shutdown.
			mThread = null;
		}
	}
}
