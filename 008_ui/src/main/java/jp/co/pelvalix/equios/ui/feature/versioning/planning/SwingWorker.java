package jp.co.pelvalix.equios.ui.feature.versioning.planning;

import javax.swing.SwingUtilities;

/**
 * Runs {@link #construct()} on a thread of its own, then {@link #finished()} on the event
 * dispatch thread.
 */
abstract class SwingWorker {

	/** the worker thread */
	private Thread mThread;

	/**
	 * The work done in the background.
	 * @return the result (not used by the worker)
	 */
	public abstract Object construct();

	/**
	 * Called on the event dispatch thread after construct has returned.
	 */
	public void finished() {
	}

	/**
	 * Starts the worker thread.
	 */
	public void start() {
		mThread = new Thread(new Runnable() {
			public void run() {
				try {
					construct();
				} finally {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							finished();
						}
					});
				}
			}
		});
		mThread.start();
	}
}
