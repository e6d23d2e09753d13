package jp.co.pelvalix.equios.ui.feature.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.net.InetAddress;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.egleg.log.EventDetail;
import jp.co.pelvalix.equios.ui.feature.indicator.view.IndicatePanel;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ClientFolder;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ShownWindows;

import org.junit.Test;

/**
 * The launcher frame's indicator against the running server, which records the refusal of its
 * missing licence as a system event at its start: the indicator the client start sets up (with
 * the server's legacy settings) reads the server's event index and flashes, and a click on it
 * opens the event list with that event. The client's event definitions class that event, which
 * waits for an answer, as a system event, so the System indicator flashes too.
 */
public class IndicatorTest {

	@Test
	public void indicatorShowsTheServersEventAndOpensTheEventList() throws Exception {
		final Indicator indicator = ClientFolder.frame().getLauncherFrameContentPane().getIndicator();
		IndicatePanel flashing = null;
		for (int i = 0; flashing == null && i < 200; i++) {
			Thread.sleep(100);
			flashing = ShownWindows.onEdt(new Callable<IndicatePanel>() {
				public IndicatePanel call() {
					for (Component c : indicator.getComponents()) {
						if (c instanceof IndicatePanel && c.isVisible()) {
							return (IndicatePanel) c;
						}
					}
					return null;
				}
			});
		}
		final IndicatePanel panel = flashing;
		assertTrue("no indicator flashes", panel != null);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
				panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
			}
		});
		JDialog list = null;
		JTable table = null;
		for (int i = 0; table == null && i < 200; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && (table = find((Container) w)) != null && table.getRowCount() > 0) {
					list = (JDialog) w;
					break;
				}
				table = null;
			}
		}
		assertTrue("no event list", table != null);
		// the licence refusal the server records at its start, among any later ones
		EventDetail licence = null;
		for (int r = 0; r < table.getRowCount(); r++) {
			for (int c = 0; c < table.getColumnCount(); c++) {
				Object value = table.getValueAt(r, c);
				if (value instanceof EventDetail && "System".equals(((EventDetail) value).getType())) {
					licence = (EventDetail) value;
				}
			}
		}
		assertEquals("No licence was found. The system does not start.", licence.getDescription());
		// the Host column: the server's host, as its event log records it
		assertEquals(InetAddress.getLocalHost().getHostName(), licence.getHost());
		// every row paints, the system events' source included
		final JTable shownTable = table;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (int r = 0; r < shownTable.getRowCount(); r++) {
					for (int c = 0; c < shownTable.getColumnCount(); c++) {
						shownTable.prepareRenderer(shownTable.getCellRenderer(r, c), r, c);
					}
				}
			}
		});
		final JDialog shown = list;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				shown.dispose();
			}
		});
	}

	/**
	 * The licence refusal waits for an answer on the server (its option index); the client's event
	 * definitions (resource/errorfiles/ja) class its code as an error, not a request, so the
	 * System indicator flashes. LogMainControl lays the indicators out system, request, error.
	 */
	@Test
	public void definedServerEventFlashesTheSystemIndicator() throws Exception {
		final Indicator indicator = ClientFolder.frame().getLauncherFrameContentPane().getIndicator();
		Callable<Boolean> systemFlashes = new Callable<Boolean>() {
			public Boolean call() {
				return indicator.getComponentCount() == 3 && indicator.getComponent(0).isVisible();
			}
		};
		boolean flashes = false;
		for (int i = 0; !flashes && i < 200; i++) {
			Thread.sleep(100);
			flashes = ShownWindows.onEdt(systemFlashes);
		}
		assertTrue("the system indicator does not flash", flashes);
		assertFalse("the request indicator flashes", ShownWindows.onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return indicator.getComponent(1).isVisible();
			}
		}));
	}

	private static JTable find(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTable) {
				return (JTable) child;
			}
			if (child instanceof Container) {
				JTable found = find((Container) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
