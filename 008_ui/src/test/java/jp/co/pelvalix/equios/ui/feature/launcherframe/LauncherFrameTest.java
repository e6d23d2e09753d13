package jp.co.pelvalix.equios.ui.feature.launcherframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;

import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.ui.common.bean.dialog.AboutDialog;
import jp.co.pelvalix.equios.ui.common.manual.OnlineManualPath;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.launcherframe.collaborator.DefaultLauncherMenuBar;

import org.junit.Test;

/**
 * The client's start (ClientLauncher) from the shipped client folder against the running server:
 * the frame comes up with the product name and the four launchers, the job list open; a click on
 * the job template launcher shows the server's templates, one on the imposition parts launcher
 * switches the selection, the shown card and the menu bar. The help menu's version item shows the
 * about dialog with the server's product and version, and its manual items open pages that the client folder holds.
 */
public class LauncherFrameTest {

	@Test
	public void clientStartsAgainstTheServerAndSwitchesBetweenLaunchers() throws Exception {
		final LauncherFrame frame = ClientFolder.frame();
		assertNotNull(frame);
		assertEquals("Client", frame.getTitle());
		LauncherHolder holder = frame.getModel().getLauncherHolder();
		String[] types = { "main_joblist", "main_jobtemplate", "main_obari", AbstractImpManagerPanel.LAUNCHER_TYPE };
		assertEquals(types.length, holder.getSize());
		for (int i = 0; i < types.length; i++) {
			assertEquals(types[i], holder.get(i).getLauncherType());
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.setVisible(true);
			}
		});
		assertSame(holder.get(0), frame.getModel().getSelectedLauncher());

		click("main_jobtemplate");
		LauncherInterface templates = holder.get("main_jobtemplate");
		assertSame(templates, frame.getModel().getSelectedLauncher());
		JList list = find((Container) templates.getLauncherComponent(), JList.class);
		assertTrue(list.isShowing());
		assertEquals("original", list.getModel().getElementAt(0));

		click(AbstractImpManagerPanel.LAUNCHER_TYPE);
		LauncherInterface parts = holder.get(AbstractImpManagerPanel.LAUNCHER_TYPE);
		assertSame(parts, frame.getModel().getSelectedLauncher());
		assertSame(parts.getMenuBar(), frame.getJMenuBar());
		assertTrue(parts.getLauncherComponent().isShowing());
		assertFalse(list.isShowing());
		frame.dispose();
	}

	@Test
	public void helpMenuShowsTheServersVersionAndTheManual() throws Exception {
		LauncherFrame frame = ClientFolder.frame();
		JMenu help = ((DefaultLauncherMenuBar) frame.getModel().getLauncherHolder().get(0).getMenuBar()).getHelpMenu();
		final JMenuItem version = help.getItem(help.getItemCount() - 1);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				version.doClick();
			}
		});
		final AboutDialog about = ShownWindows.await(AboutDialog.class);
		assertTrue(about.isModal());
		assertSame(frame, about.getOwner());
		final Component panel = about.getContentPane().getComponent(0);
		assertEquals(InetAddress.getByName("127.0.0.1").getHostName(), field(panel, "mServer"));
		// the product and version the server publishes from its sysinfo/OEMInfo.txt, inside the dialog
		assertEquals("EQUIOS-Pre4m", field(panel, "mProduct"));
		assertEquals("Ver. 1.0", field(panel, "mVersion"));
		assertTrue(about.getHeight() > 190 && about.getWidth() > 200);
		// a press anywhere on the dialog closes it
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 10, 1, false));
			}
		});
		assertFalse(about.isShowing());
		about.dispose();

		JMenu manual = (JMenu) help.getItem(0);
		assertEquals(3, manual.getItemCount());
		for (String page : new String[] { OnlineManualPath.MAIN_TOP_PAGE, OnlineManualPath.MAIN_JOBLIST,
				OnlineManualPath.MAIN_JOBTEMPLATE }) {
			assertTrue(page, new File(page).isFile());
		}
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static void click(final String launcherType) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				LauncherFrameAccessor.doClickLauncher(launcherType);
			}
		});
	}

	private static <T extends Component> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
