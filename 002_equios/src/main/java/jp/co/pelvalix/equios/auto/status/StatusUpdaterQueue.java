/*
 * Queue whose receiver is a StatusUpdater. Loading the class also appends a launch record to a
 * text file in the log directory. sendSignalOld passes the signals returned by getSignals to its
 * own StatusUpdater instead of one from createSignalReceiver.
 */
package jp.co.pelvalix.equios.auto.status;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Date;

import jp.co.pelvalix.equios.unit.gk.automation.BaseQueue;
import jp.co.pelvalix.equios.unit.gk.automation.signal.UpdateSignal;
import jp.co.pelvalix.equios.unit.gk.automation.signalHandler.SignalReceiver;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * <p>DESCRIPTION:StatusUpdaterへSignalを送信するためのクラス</p>
 */
public class StatusUpdaterQueue extends BaseQueue {
	//モジュール起動ログを出力する
	static{
		// Runs once, when the class is first initialised.
		FileOutputStream fos; PrintWriter pw; // save log.
		try {
			// The true argument opens the file in append mode, so earlier records stay. A
			// FileNotFoundException skips the record but lets class loading go on.
			fos = new FileOutputStream(new File(FlcConfigMap.getLogDir(), "special-version-launch-log.txt")
			, true);
			pw = new PrintWriter(fos);
			String dateTime = new Date().toString();
			pw.println("xxxxx SPECIAL MODULE LAUNCH LOG xxxxx");
			pw.println("Module Information");
			pw.println("    Name          : EQUIOS Online連携 安定化 Modules@2013.6.28");
			pw.println("    Target Version: EQUIOS Ver.2.01EQ105");
			pw.println("    Libraly files : app_unit.jar, job_server.jar");
			pw.println("Launch Date: " + dateTime);
			pw.println("xxxxx ------------------------- xxxxx");
			// close flushes the written lines and is reached only when opening succeeded.
			pw.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	public StatusUpdaterQueue(){
		CLASS_NAME = "StatusUpdaterQueue";
	}

	@Override
	protected SignalReceiver createSignalReceiver() {
		return new StatusUpdater();
	}

	/**
	 *
	 * 通知条件を保持したシグナルリセプター（Signal）を取得後、signalReceive()を実行する
	 *
	 */
	public synchronized void sendSignalOld() {
		//短時間待つ。
		try {
			// An interrupt during this short wait is printed, and the send goes ahead anyway.
			sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		StatusUpdater base = new StatusUpdater();
		// Signals are fetched with this fresh StatusUpdater and then handed to it one by one,
		// synchronously, in array order; synchronized keeps two callers on this queue from
		// interleaving.
		UpdateSignal[] signalForSend = getSignals(base);
		LoggerHolder.getLogger().verbose(new LogMessage("## start send process ##", "sendSignal()", CLASS_NAME));
		//通知条件を保持したシグナルをすべてシグナルリセプターに通知する
		for (int i = 0; i < signalForSend.length; i++) {
			LoggerHolder.getLogger().verbose(new LogMessage("## send StatusUpdateSignal(" + signalForSend.length + ")##", "sendSignal()", CLASS_NAME));
			base.signalReceive(signalForSend[i]);
		}
		LoggerHolder.getLogger().verbose(new LogMessage("## end send process ##", "sendSignal()", CLASS_NAME));
		return;
	}

}
