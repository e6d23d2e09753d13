/*
 * Counts the process jobs reported as running and writes that count to a control file as an XML
 * properties document under the key ProcessingTaskNum. The method is synchronized, so concurrent
 * updates do not interleave their writes to the same file.
 */
package jp.co.pelvalix.egleg.cfw.chef;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Properties;

import jp.co.pelvalix.egleg.flc.pjm.FlcJobControllerIF;
import jp.co.pelvalix.egleg.flc.pjm.FlcJobException;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 実行中のプロセスジョブ(タスク)の数を数え、実行制御ファイル(XMLのプロパティ、
 * ProcessingTaskNum)に書き出す。
 */
public class FlcTaskCounter {

	private static final String CLASS_NAME = "FlcTaskCounter";

	/** 実行制御ファイル */
	private final File mControlFile;

	/**
	 * @param procExecControlPath 実行制御ファイル
	 */
	public FlcTaskCounter(String procExecControlPath) {
		mControlFile = new File(procExecControlPath);
	}

	/**
	 * 実行中のジョブを数え直し、実行制御ファイルに書き出す。
	 * @param controller プロセスジョブの制御
	 */
	public synchronized void updateProcessingContext(FlcJobControllerIF controller) {
		int count = 0;
		try {
			Iterator it = controller.getProcJobStatusJMF(null).getStatusMap().values().iterator();
			while (it.hasNext()) {
				// Only statuses exactly equal to ProcJob.RUNNING are counted.
				if (ProcJob.RUNNING.equals(it.next())) {
					count++;
				}
			}
		} catch (FlcJobException e) {
			LoggerHolder.getLogger().error(new LogMessage("cannot count: " + e.getMessage(),
					"updateProcessingContext", CLASS_NAME));
			// If the statuses cannot be read, the file is left untouched rather than overwritten
			// with a count of 0.
			return;
		}
		Properties p = new Properties();
		p.setProperty("ProcessingTaskNum", String.valueOf(count));
		try {
			// The absolute form is taken so that a bare file name still has a parent folder to
			// create.
			File dir = mControlFile.getAbsoluteFile().getParentFile();
			if (dir != null) {
				dir.mkdirs();
			}
			OutputStream out = new FileOutputStream(mControlFile);
			try {
				// The whole file is rewritten each time, so it holds only the latest count.
				p.storeToXML(out, null);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage("cannot write " + mControlFile + ": " + e,
					"updateProcessingContext", CLASS_NAME));
		}
	}
}
