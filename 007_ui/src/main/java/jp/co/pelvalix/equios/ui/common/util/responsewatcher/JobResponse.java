/*
 * Simulates a job for exercising the watcher UI: creating one starts a thread that sleeps four
 * times 400 ms (1600 ms) and then sets a random final status. The is methods read status 0 as
 * running, 1 as completed, 2 as aborted and 3 as canceled.
 */
package jp.co.pelvalix.equios.ui.common.util.responsewatcher;

/**
 * 暫定版JobResponseクラス。<br />
 *
 */
public class JobResponse implements Runnable {

	private int mStatus = 0;

	private int mPhase;

	private String mDetail;

	public JobResponse() {

		new Thread(this).start();
	}

	@Override
	public void run() {

		for (int i = 0; i < 4; i++) {
			try {
				Thread.sleep(400);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Math.random()*3 lies in [0,3); the cast gives 0, 1 or 2, so the status becomes 1, 2 or
		// 3.
		mStatus = ((int) (Math.random() * 3)) + 1;
	}

	public void cancel() {

		mStatus = 3;
	}

	public boolean isRunning() {

		return mStatus == 0;
	}

	public boolean isCompleted() {

		return mStatus == 1;
	}

	public boolean isAborted() {

		return mStatus == 2;
	}

	public boolean isCanceled() {

		return mStatus == 3;
	}

	public String getDetail() {

		return "A\n" + "B\n" + "C\n" + "S\n" + "DSDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD\n"
				+ "adsfasdfasfasdfadsfasfasdfadfadsfasdfasf\n";
	}
}
