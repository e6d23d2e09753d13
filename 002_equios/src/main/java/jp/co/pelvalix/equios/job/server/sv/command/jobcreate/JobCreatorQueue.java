/*
 * Serializes job creation. Callers put models into a static queue of capacity one, and a single
 * background thread, started on first use, takes them one at a time and runs DigitalJobCreator on
 * each.
 */
package jp.co.pelvalix.equios.job.server.sv.command.jobcreate;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * {@link JobCreateModel}を受け付けるキューを管理するクラスです。<br>
 * キューに入ったモデルは監視スレッドで1件ずつ取り出され、
 * {@link DigitalJobCreator}でジョブが作成されます。<br>
 * これにより、ジョブ作成処理が同時に複数実行されないようにしています。
 */
public class JobCreatorQueue extends Thread {

	private static BlockingQueue<JobCreateModel> mQueue = null;
	

	/**
	 * ジョブ作成用のモデルをキューに投入します。<br>
	 * 初回呼び出し時にキューを作成し、監視スレッドを開始します。<br>
	 * キューの容量は1なので、前のモデルが取り出されるまで待ちます。
	 * @param pModel ジョブを作成するためのJDFデータのモデルです。
	 */
	synchronized public static void  addQueue(JobCreateModel pModel){
		// Because the method is static and synchronized, only one queue and one watcher thread are
		// ever created. Callers also wait on the class lock while put blocks.
		if ( mQueue == null ) { // キューが未作成なら容量1で作成し、監視スレッドを開始
			mQueue = new LinkedBlockingQueue<JobCreateModel>(1);
			startQueueWatcher();
		}
		try {
			mQueue.put(pModel);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return ;
	}

	/**
	 * キューを監視するスレッドを開始します。<br>
	 * スレッドはキューからモデルを取り出してジョブ作成を繰り返します。
	 * 例外が発生しても監視を続けます。<br>
	 */
	private static void startQueueWatcher() {
		(new Thread(new Runnable() {
			public void run() {
				// The loop never ends. Each exception is printed, and the next take follows.
				for ( ;; ) {
					try {
						JobCreatorQueue.createJob();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		})).start();
	}

	/**
	 * キューからモデルを取り出し(空なら待機)、{@link DigitalJobCreator}でジョブを作成します。<br>
	 * @throws Exception 
	 */
	private static void createJob() throws Exception {

		// Blocks until a model arrives, which in turn frees room for the next put in addQueue.
		JobCreateModel model = mQueue.take();

		(new DigitalJobCreator(model)).createJob();

		return ;
	}

}
