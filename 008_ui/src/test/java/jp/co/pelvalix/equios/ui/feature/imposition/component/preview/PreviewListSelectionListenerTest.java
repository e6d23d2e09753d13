/*
 * Checks that PreviewListSelectionListener asks for preview data on the Swing event thread. An
 * anonymous subclass fixes the selected index at 1 and returns a null preview panel, and its
 * getPreviewData records which thread it runs on.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.component.preview;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;

import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.PopupPreviewManager;

import org.junit.Test;

public class PreviewListSelectionListenerTest {

	@Test
	public void previewIsBuiltOnTheEventThread() throws Exception {
		// The queue has one slot, so only the first call's answer is kept, because offer returns
		// false on a full queue.
		final BlockingQueue<Boolean> onEdt = new ArrayBlockingQueue<Boolean>(1);
		final JTable table = new JTable(3, 1);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				PreviewListSelectionListener listener = new PreviewListSelectionListener(new PopupPreviewManager()) {
					public int getSelectIndex(Object source) {
						return 1;
					}
					public PopupPreviewPanel getPreviewPanel() {
						return null;
					}
					public JComponent getTarget() {
						return table;
					}
					public Object getPreviewData(int index) {
						onEdt.offer(SwingUtilities.isEventDispatchThread());
						return null;
					}
				};
				listener.valueChanged(new ListSelectionEvent(table, 1, 1, false));
			}
		});
		// valueChanged runs on the event thread, so the poll waits up to five seconds for
		// getPreviewData. Null means it was never reached in time, and FALSE means it ran on
		// another thread.
		assertEquals(Boolean.TRUE, onEdt.poll(5, TimeUnit.SECONDS));
	}
}
