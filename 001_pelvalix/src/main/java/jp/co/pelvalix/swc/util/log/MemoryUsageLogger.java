/*
 * Starts one daemon thread that writes a timestamped line every minute, giving the VM's used,
 * total and max heap bytes, to each added stream. write and appendOutput synchronize on the
 * instance, so a stream added while the thread runs is picked up on the next tick.
 */
package jp.co.pelvalix.swc.util.log;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * VMのメモリの使用量を、1分ごとに加えたストリームへ書く。
 */
public class MemoryUsageLogger {

	/** 書く間隔(ミリ秒) */
	private static final long INTERVAL = 60 * 1000;
	/** 改行文字列 */
	private static final String LINE_SP = System.getProperty("line.separator");

	/** 出力先 */
	private final List<OutputStream> mOutputs = new ArrayList<OutputStream>();
	/** 書くスレッド */
	private Thread mThread;

	/** @param stream 出力先 */
	public synchronized void appendOutput(OutputStream stream) {
		mOutputs.add(stream);
	}

	/**
	 * 書き始める(既に始めていれば何もしない)。
	 */
	public synchronized void startLogging() {
		if (mThread != null) {
			return;
		}
		mThread = new Thread("MemoryUsageLogger") {
			public void run() {
				// The first line is written at once, before any wait; an interrupt during the
				// sleep ends the thread.
				while (!isInterrupted()) {
					write();
					try {
						sleep(INTERVAL);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		mThread.setDaemon(true);
		mThread.start();
	}

	private synchronized void write() {
		Runtime rt = Runtime.getRuntime();
		// used is computed as total minus free memory at the moment of the call.
		String line = new SimpleDateFormat("dd/MM/yy HH:mm:ss").format(new Date()) + " used="
				+ (rt.totalMemory() - rt.freeMemory()) + " total=" + rt.totalMemory() + " max=" + rt.maxMemory() + LINE_SP;
		for (OutputStream out : mOutputs) {
			try {
				out.write(line.getBytes("UTF-8"));
				out.flush();
			} catch (IOException e) {
				// 書けない出力先は飛ばす
			}
		}
	}
}
