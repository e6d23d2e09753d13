/*
 * Queues model synchronization signals and delivers them to a fresh SynchronizeModelUpdater, one
 * at a time in array order. Each delivery gets up to UPPER_LIMIT_SEND_RETRY attempts. A failed
 * attempt is logged, its stack trace is written to a text file in the log directory, and the next
 * attempt follows after 100 ms.
 */
package jp.co.pelvalix.equios.auto.synchroModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.Date;

import jp.co.pelvalix.equios.unit.gk.automation.BaseQueue;
import jp.co.pelvalix.equios.unit.gk.automation.signal.UpdateSignal;
import jp.co.pelvalix.equios.unit.gk.automation.signalHandler.SignalReceiver;
import jp.co.pelvalix.equios.unit.gk.automation.synchronizeModel.SynchronizeModelSignal;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * モデル同期信号のキュー<br>
 *
 */
public class SynchronizeModelUpdaterQueue extends BaseQueue {

	/** リトライ上限 */
	protected static int UPPER_LIMIT_SEND_RETRY = 5;

	/** コンストラクタ */
	public SynchronizeModelUpdaterQueue() {
		super();
		// Sets the inherited CLASS_NAME so the log messages in this class carry its name.
		CLASS_NAME = SynchronizeModelUpdaterQueue.class.getSimpleName();
	}

	@Override
	protected SignalReceiver createSignalReceiver() {
		return new SynchronizeModelUpdater();
	}

	/**
	 * 信号の送信処理<br>
	 */
	public void sendSignal() {
		// One receiver serves the whole run: it is passed to getSignals and then receives every
		// returned signal.
		SignalReceiver recv = createSignalReceiver();
		UpdateSignal[] signals = getSignals(recv);

		LoggerHolder.getLogger().verbose(new LogMessage("## start send process ##", "sendSignal()", CLASS_NAME));

		// 実際の送信
		for(int i=0;i < signals.length; i++) {
			LoggerHolder.getLogger().verbose(new LogMessage(
					"## send Signal:"+signals[i].getClass().getName()+" ("+ signals.length +")##", "sendSignal()", CLASS_NAME));
			sendSignalWithRetry(recv, signals[i]);
		}
		LoggerHolder.getLogger().verbose(new LogMessage("## end send process ##", "sendSignal()", CLASS_NAME));
	}

	/**
	 * リトライ付きの信号送信処理<br>
	 * @param recv SignalReceiver
	 * @param currentSignal UpdateSignal
	 */
	protected void sendSignalWithRetry(SignalReceiver recv, UpdateSignal currentSignal) {
		int retryCount = 0;
		// With the limit at 5 there are at most five calls, and a normal return breaks out.
		// signalReceive returns normally after its own logged failures, so only exceptions that
		// escape it cause a retry.
		while(retryCount < UPPER_LIMIT_SEND_RETRY) {
			try{
				recv.signalReceive(currentSignal);
				break;
			} catch (Exception e) {
				LoggerHolder.getLogger().verbose(new LogMessage(
						e.toString()+" occurs. Try again ("+retryCount+") for"
								+((SynchronizeModelSignal)currentSignal).getData().getSourcePath(),
								"sendSignalWithRetry()", CLASS_NAME));
				e.printStackTrace();
				try {
					String date = (new Date()).toString();
					// Date.toString contains spaces and colons; replacing them with hyphens gives
					// a file name that Windows also accepts, one per second.
					date = date.replace(" ", "-");
					date = date.replace(":", "-");
					PrintWriter pw = new PrintWriter(new File(FlcConfigMap.getLogDir(), date+".txt"));
					pw.println("@sendSignalWithRetry()#"+CLASS_NAME+" Exception occurs.");
					pw.println("Date: " + (date));
					pw.println("Target File:" + ((SynchronizeModelSignal)currentSignal).getData().getSourcePath());
					e.printStackTrace(pw);
					pw.flush();
					pw.close();
				} catch (FileNotFoundException fe) {
					// Failing to create the trace file is only printed; the retry loop continues.
					fe.printStackTrace();
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				} // 待ち時間
				retryCount++;
			}
		}

		// リトライ数が上限に達した場合は警告を出力
		if(retryCount == UPPER_LIMIT_SEND_RETRY) {
			LoggerHolder.getLogger().warning(new LogMessage("Retry count is over. So handling for this signal is"
					+" gave up. Signal:"+((SynchronizeModelSignal)currentSignal).getData().getSourcePath(), "sendSignalWithRetry()", CLASS_NAME));
		}
	}
}
