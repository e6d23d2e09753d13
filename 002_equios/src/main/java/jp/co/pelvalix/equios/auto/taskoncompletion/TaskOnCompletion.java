/*
 * Runs the completion steps for one job on its own thread. It writes the post-press JDF first, and
 * only if that returns true does it wait 5 seconds and then start auto-deletion.
 */
package jp.co.pelvalix.equios.auto.taskoncompletion;

import jp.co.pelvalix.equios.unit.gk.automation.signal.JobOperatorSignal;

public class TaskOnCompletion extends Thread {

    private JobOperatorSignal mJobPerationSignal;

    public TaskOnCompletion(JobOperatorSignal inJobPerationSignal) {
        super();
        this.mJobPerationSignal = inJobPerationSignal;
    }

	@Override
	public void run() {
	    if (new PostProcessJDFTask().execute(mJobPerationSignal)) {
		    try {
		    // An interrupt only shortens this wait; disposal still runs.
		    Thread.sleep(5000);
		    } catch (InterruptedException e) {
		    }
		    new JobDisposerTask().execute(mJobPerationSignal);
	    }
	}
}
