/*
 * A static helper that passes the local ticket file and status of a finished process job to the
 * configured JdfRetoucher. finish reads the retoucher under the class lock, so it sees the latest
 * value set from any thread. The write itself runs outside the lock.
 */
package jp.co.pelvalix.egleg.flc.porter;

import java.io.File;
import java.io.IOException;
import java.net.URI;

import jp.co.pelvalix.egleg.cfw.chef.ProcJob;
import jp.co.pelvalix.egleg.flc.jdf.JdfRetoucher;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 終わったプロセスジョブの、このサーバにあるチケット(file: のURL)に結果を書き込む。
 */
public class TicketFinisher {

	private static final String CLASS_NAME = "TicketFinisher";

	/** チケットに書き込むもの */
	private static JdfRetoucher sRetoucher;

	private TicketFinisher() {
	}

	/** @param retoucher チケットに書き込むもの */
	public static synchronized void setTicketRetoucher(JdfRetoucher retoucher) {
		sRetoucher = retoucher;
	}

	/**
	 * @param job 終わったプロセスジョブ
	 */
	public static void finish(ProcJob job) {
		JdfRetoucher retoucher;
		synchronized (TicketFinisher.class) {
			retoucher = sRetoucher;
		}
		// Does nothing until a retoucher is set, and skips tickets whose URL is not a file: URL.
		if (retoucher == null || !job.getTicketURL().startsWith("file:")) {
			return;
		}
		try {
			// URI.create and the File(URI) constructor throw IllegalArgumentException for
			// malformed or unusable URIs, which is logged below like an I/O failure.
			retoucher.retouch(new File(URI.create(job.getTicketURL())), job.getStatus());
		} catch (IOException e) {
			LoggerHolder.getLogger().warning(new LogMessage(job.getID() + ": " + e, "finish", CLASS_NAME));
		} catch (IllegalArgumentException e) {
			LoggerHolder.getLogger().warning(new LogMessage(job.getID() + ": " + e, "finish", CLASS_NAME));
		}
	}
}
