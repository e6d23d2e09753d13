/*
 * Collects formatted log lines in memory and writes them to a file from a background thread every
 * ten seconds. log formats each entry at once and appends it to the queue under mQueueLock. The
 * writer thread swaps in an empty queue under the same lock, writes the batch followed by a GMT
 * timestamp line, and flushes. close stops new entries, wakes the thread, and waits until it has
 * written the last batch and closed the file.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.TimeZone;

/** ログをキューにためて、一定間隔でファイルに書き込むクラスです。
 *
 */
public class QueuingLogger extends Logger {

	private ArrayList mQueue = new ArrayList();
	private final Object mQueueLock = new Object();
	/**
	 * 10 * 1000 milliseconds, that is, ten seconds between batches.
	 */
	private static final long LOG_WRITE_INTERVAL = 10 * 1000;
	private boolean isClosed = false;
	private QueuingLogWriter mQueueLogWriter = null;

	public QueuingLogger(int logLevel, File logFile) throws IllegalArgumentException, IOException {
		super(logLevel);
		if (logFile == null) {
			throw new IllegalArgumentException("LogFile is null.");
		}
		mQueueLogWriter = new QueuingLogWriter(logFile);
		// The thread starts here, so the first batch is due ten seconds after construction.
		mQueueLogWriter.start();
	}

	@Override
	protected synchronized void log(int logLevel, LogFormatter formatter) {
		// Entries that arrive after close are dropped.
		if (!isClosed) {
			String entry = getLogFormatString(logLevel, formatter);
			synchronized (mQueueLock) {
				mQueue.add(entry);
			}
		}
	}

	public synchronized void close() {
		isClosed = true;
		synchronized (mQueueLogWriter) {
			try {
				// interrupt cuts the sleep short, so the thread drains the queue once more, sees
				// isClosed, and closes the writer; join waits for all of that.
				mQueueLogWriter.interrupt();
				mQueueLogWriter.join();
			} catch (InterruptedException e) {
			}
		}
	}

	protected String getLogFormatString(int logLevel, LogFormatter formatter) {
		// The label comes from getLogLevelMeesage, for example "[*] " for notice or "[ WARNING ] "
		// for warning.
		return "[" + getLogLevelMeesage(logLevel) + "] " + formatter.format();
	}

	class QueuingLogWriter extends Thread {
		private BufferedWriter mWriter = null;

		public QueuingLogWriter(File logFile) throws IOException {
			if (!logFile.exists()) {
				File parent = logFile.getParentFile();
				if (parent != null) {
					parent.mkdirs();
				}
				logFile.createNewFile();
			}
			// Opened in append mode, so existing content is kept.
			mWriter = new BufferedWriter(new FileWriter(logFile.getAbsolutePath(), true));
		}

		@Override
		public void run() {
			while (!isClosed) {
				try {
					sleep(LOG_WRITE_INTERVAL);
				} catch (InterruptedException e) {
				}
				// The lock is held only for the swap, not while the file is written, so log calls
				// are not blocked by file I/O.
				ArrayList logQueue = null;
				synchronized (mQueueLock) {
					logQueue = mQueue;
					mQueue = new ArrayList();
				}
				writeLog(logQueue);
			}
			close();
		}

		private void writeLog(List logs) {
			if (mWriter == null) {
				return;
			}
			Date date = new Date();
			long time = date.getTime();
			try {
				ListIterator iterator = logs.listIterator();
				while (iterator.hasNext()) {
					String log = (String) iterator.next();
					mWriter.write(log);
					mWriter.newLine();
				}
				SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
				dateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
				// Written after every batch, even an empty one, so the file gains a timestamp line
				// every ten seconds.
				mWriter.write("<" + dateTimeFormat.format(new Date(time)) + ">");
				mWriter.newLine();
				mWriter.flush();
			} catch (IOException e) {
			}
		}

		private void close() {
			try {
				mWriter.close();
			} catch (IOException | NullPointerException e) {

			} finally {
				// With the writer set to null, any later writeLog call returns at once.
				mWriter = null;
			}
		}
	}
}
